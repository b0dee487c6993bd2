/* Stand-in for the cocos2d-android engine (not served on Maven Central): a menu item made from
 * two images of the app's assets. */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItemSprite {
	public static CCMenuItemImage item(String normal, String selected) {
		return item(normal, selected, null, null);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		CCMenuItemImage item = new CCMenuItemImage();
		item.setNormalImage(CCSprite.sprite(normal));
		item.setSelectedImage(CCSprite.sprite(selected));
		item.setTarget(target, selector);
		return item;
	}
}
