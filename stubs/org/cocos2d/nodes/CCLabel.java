/* Stand-in for the cocos2d-android engine (not served on Maven Central): a text label that
 * keeps its text, colour and opacity; nothing is drawn. */
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
	private String text;
	private int opacity = 255;

	private CCLabel(String text) {
		this.text = text;
	}

	public static CCLabel makeLabel(String text, String font, float size) {
		return new CCLabel(text);
	}

	public static CCLabel makeLabel(String text, String font, float size, int alignment) {
		return new CCLabel(text);
	}

	public void setString(String text) {
		this.text = text;
	}

	public String getString() {
		return text;
	}

	/**
	 * Ignored here; the engine tints the label.
	 */
	public void setColor(ccColor3B color) {
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public int getOpacity() {
		return opacity;
	}
}
