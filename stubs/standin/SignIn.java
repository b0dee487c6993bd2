/* Stand-in for the social sign-in service, which is not rebuilt here: a sign-in answers with the
 * profile that a test or a try handed it, and is cancelled when none was handed. Invites are
 * kept in a list instead of being sent. */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SignIn {
	public static class Profile {
		public final String id, firstName, lastName, email;

		public Profile(String id, String firstName, String lastName, String email) {
			this.id = id;
			this.firstName = firstName;
			this.lastName = lastName;
			this.email = email;
		}
	}

	public interface Callback {
		void signedIn(Profile profile);

		void cancelled();
	}

	private static Profile handed;
	public static final List<String> invites = Collections.synchronizedList(new ArrayList<String>());

	/** The profile that the next sign-ins answer with; null makes them cancel. */
	public static void hand(Profile profile) {
		handed = profile;
	}

	public static void signIn(Callback callback) {
		if (handed == null)
			callback.cancelled();
		else
			callback.signedIn(handed);
	}

	public static void invite(String message) {
		invites.add(message);
	}
}
