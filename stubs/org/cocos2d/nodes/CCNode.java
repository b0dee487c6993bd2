/* Stand-in for the cocos2d-android engine (not served on Maven Central): a node of the scene
 * tree with position, anchor, scale, tag and visibility, and selectors scheduled on the
 * director's clock. Nothing is drawn. */
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	private CCNode parent;
	private final List<CCNode> children = new ArrayList<CCNode>();
	private CGPoint position = CGPoint.ccp(0, 0);
	private CGPoint anchor = CGPoint.ccp(0.5f, 0.5f);
	private float scaleX = 1, scaleY = 1;
	private int tag;
	private boolean visible = true;
	protected CGSize contentSize = CGSize.make(0, 0);

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	/** The real engine refuses a node that has a parent; here the last parent wins. */
	public void addChild(CCNode child, int z) {
		// z is dropped and children keep insertion order; the engine sorts them by z.
		child.parent = this;
		children.add(child);
	}

	/** Called when this node's scene becomes the running one again; handed on to the children. */
	public void onEnter() {
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onEnter();
	}

	public CCNode getParent() {
		return parent;
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(position.x, position.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchor = CGPoint.ccp(x, y);
	}

	public void setScale(float s) {
		scaleX = s;
		scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	public CGRect getBoundingBox() {
		float w = contentSize.width * scaleX, h = contentSize.height * scaleY;
		return CGRect.make(position.x - anchor.x * w, position.y - anchor.y * h, w, h);
	}

	/** Calls this node's public method selector(float dt) every interval of director time. */
	public void schedule(String selector, float interval) {
		CCDirector.sharedDirector().schedule(this, selector, interval);
	}

	public void unschedule(String selector) {
		CCDirector.sharedDirector().unschedule(this, selector);
	}
}
