/* Stand-in for the cocos2d-android engine (not served on Maven Central): a menu item shown by a
 * normal and a selected image. */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItemSprite extends CCMenuItem {
	private CCNode normalImage;

	public void setNormalImage(CCNode image) {
		normalImage = image;
		contentSize = image.getBoundingBox().size;
	}

	public CCNode getNormalImage() {
		return normalImage;
	}

	/**
	 * Ignored here; the engine keeps the image to show while selected.
	 */
	public void setSelectedImage(CCNode image) {
	}
}
