/* Stand-in for the cocos2d-android engine (not served on Maven Central): a layer; touches are
 * not dispatched by the stand-in. */
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	private boolean touchEnabled;

	public void setIsTouchEnabled(boolean enabled) {
		// Only stored; the engine registers the layer for touches.
		touchEnabled = enabled;
	}
}
