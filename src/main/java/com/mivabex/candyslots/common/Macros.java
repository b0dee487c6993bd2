package com.mivabex.candyslots.common;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class Macros {

	/**
	 * Replaces the running scene, the one holding "from", with a new scene holding "to".
	 */
	public static void REPLACE_LAYER(CCNode from, CCLayer to) {
		// Each call builds a new scene. The replaced scene is not kept to return to, unlike
		// pushScene.
		CCScene scene = CCScene.node();
		scene.addChild(to);
		CCDirector.sharedDirector().replaceScene(scene);
	}
}
