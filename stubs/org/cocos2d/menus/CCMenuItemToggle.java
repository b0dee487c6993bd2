/* Stand-in for the cocos2d-android engine (not served on Maven Central): a menu item that shows
 * one of its items and moves to the next before calling its target. */
package org.cocos2d.menus;

public class CCMenuItemToggle extends CCMenuItem {
	private CCMenuItem[] items;
	private int selected;

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
		CCMenuItemToggle toggle = new CCMenuItemToggle();
		toggle.items = items;
		toggle.setTarget(target, selector);
		for (CCMenuItem item : items)
			toggle.addChild(item);
		return toggle;
	}

	@Override
	public void activate() {
		if (isEnabled())
			setSelectedIndex((selected + 1) % items.length);
		super.activate();
	}

	public void setSelectedIndex(int index) {
		// Only the index changes; the engine also swaps which item is shown.
		selected = index;
	}

	public int selectedIndex() {
		return selected;
	}
}
