/* Stand-in for the cocos2d-android engine (not served on Maven Central): a layer of one colour
 * and a given size; nothing is drawn. */
package org.cocos2d.layers;

import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
	/**
	 * The colour is dropped; the engine fills the layer with it.
	 */
	public static CCColorLayer node(ccColor4B color, float width, float height) {
		CCColorLayer layer = new CCColorLayer();
		layer.setAnchorPoint(0, 0);
		layer.contentSize.width = width;
		layer.contentSize.height = height;
		return layer;
	}
}
