/* Stand-in for the cocos2d-android engine (not served on Maven Central): a menu holds its items;
 * touches are not dispatched, so an item is tapped by calling its activate(). */
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;

public class CCMenu extends CCLayer {
	public static CCMenu menu(CCMenuItem... items) {
		// Left at 0,0, while the engine centres a new menu on the screen.
		CCMenu menu = new CCMenu();
		for (CCMenuItem item : items)
			menu.addChild(item);
		return menu;
	}
}
