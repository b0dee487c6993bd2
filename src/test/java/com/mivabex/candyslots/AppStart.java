package com.mivabex.candyslots;

import com.mivabex.candyslots.Layers.MainMenuLayer;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app (README: the start command): splash, then the main menu, and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() {
		Launch.toMenu();
		MainMenuLayer menu = Launch.top(MainMenuLayer.class);
		// Prints the screen at 2, 4 and 6 seconds after the menu starts.
		for (int second = 0; second < 6; second += 2) {
			Launch.advance(2);
			System.out.println("Screen after " + (second + 2) + " s:");
			print(menu, "  ");
		}
	}

	/** Prints the labels on screen: parked views and hidden labels are left out. */
	private static void print(CCNode node, String indent) {
		// A node at or past the right edge is taken as parked and skipped with all its children.
		if (node.getPosition().x >= CCDirector.sharedDirector().winSize().width)
			return;
		// A label with opacity 0 counts as hidden.
		if (node instanceof CCLabel && ((CCLabel) node).getOpacity() > 0)
			System.out.println(indent + ((CCLabel) node).getString());
		for (CCNode child : node.getChildren())
			print(child, indent);
	}
}
