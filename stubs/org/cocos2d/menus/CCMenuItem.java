/* Stand-in for the cocos2d-android engine (not served on Maven Central): a menu item calls its
 * target's public method selector(Object sender) when activated while enabled. */
package org.cocos2d.menus;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private Object target;
	private String selector;
	private boolean enabled = true;

	protected void setTarget(Object target, String selector) {
		this.target = target;
		this.selector = selector;
	}

	/** Nothing happens when the target has no such method. */
	public void activate() {
		if (!enabled || target == null)
			return;
		Method method;
		try {
			method = target.getClass().getMethod(selector, Object.class);
		} catch (NoSuchMethodException e) {
			return;
		}
		CCDirector.call(method, target, this);
	}

	public void setIsEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
