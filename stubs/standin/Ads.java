/* Stand-in for the ad service, which is not rebuilt here: it shows nothing and keeps the units
 * it was asked for in a list. */
package standin;

import java.util.ArrayList;
import java.util.List;

public class Ads {
	public static final String MORE_GAMES = "more_games";
	public static final List<String> shown = new ArrayList<String>();

	public static void show(String unit) {
		shown.add(unit);
	}
}
