/* Stand-in for the cocos2d-android engine (not served on Maven Central): a scene, the root of a
 * tree of nodes that the director runs. */
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
	public static CCScene node() {
		return new CCScene();
	}
}
