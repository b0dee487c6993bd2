/*
 * Drives the bonus-chest game from a fresh launch with the daily bonus forced on. The helpers wait
 * out the flashing rounds, note which chest last showed the gold, and find chests by tag anywhere
 * under the running BonusChestView. The tests then pick the gold chest, a wrong chest, or the
 * top-bar buttons, and check stored coins, labels and which layer is on top.
 */
package com.mivabex.candyslots.Layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivabex.candyslots.Launch;
import com.mivabex.candyslots.common.SharedPref;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BonusTest {
	@Test
	public void dailyBonusRunsOnceADayAndClosesBackToTheMenu() {
		Launch.toMenu(true);
		int winner = flashChests();
		// winner % 10 + 1 always picks a different chest in 1..10: a winner of 10 gives 1, and 3
		// gives 4.
		int missed = winner % 10 + 1;
		chest(missed).activate();
		assertTrue(Launch.shows("That's the wrong box!"));
		Launch.advance(2.6f);
		Launch.top(MainMenuLayer.class);

		// A second launch on the same day finds the bonus already marked, so the menu is on top at
		// once.
		Launch.toMenu(true);
		Launch.top(MainMenuLayer.class);
	}

	@Test
	public void theGoldChestCountsItsCoinsUp() {
		Launch.toMenu(true);
		int coins = SharedPref.getIntValue("coins", 0);
		chest(flashChests()).activate();
		Launch.advance(1.5f);
		int won = SharedPref.getIntValue("coins", 0) - coins;
		assertTrue(won >= 10);
		assertEquals(won, SharedPref.getIntValue("won", 0));
		assertTrue(Launch.shows(won + " coins won!"));
		Launch.advance(1.1f);
		Launch.top(MainMenuLayer.class);
		assertEquals(String.valueOf(coins + won), MainMenuLayer.displayCoins.getString());
	}

	@Test
	public void topBarButtonsWork() {
		Launch.toMenu(true);
		Launch.tap("sound_on@2x.png");
		assertEquals(false, SharedPref.getBooleanValue("sound", true));
		Launch.tap("coin_behind@2x.png");
		Launch.tap("buttonClose@2x.png");
		Launch.top(BonusChestView.class);
		Launch.tap("home@2x.png");
		Launch.top(MainMenuLayer.class);
	}

	/** Lets the four rounds run and returns the tag of the chest last shown with the gold. */
	static int flashChests() {
		int winner = 0;
		Launch.advance(1.1f);
		// Chests stay disabled while the rounds flash. The loop ends once chest 1 can be tapped,
		// keeping the last tag seen with the open-coins image.
		while (!chest(1).isEnabled()) {
			Launch.advance(0.05f);
			for (int tag = 1; tag <= 10; tag++)
				if ("chest_open_coins@2x.png".equals(((CCSprite) chest(tag).getNormalImage()).getTexture().file))
					winner = tag;
		}
		return winner;
	}

	static CCMenuItemSprite chest(int tag) {
		return chest(Launch.top(BonusChestView.class), tag);
	}

	private static CCMenuItemSprite chest(CCNode node, int tag) {
		if (node instanceof CCMenuItemSprite && node.getTag() == tag)
			return (CCMenuItemSprite) node;
		for (CCNode child : node.getChildren())
			if (chest(child, tag) != null)
				return chest(child, tag);
		return null;
	}
}
