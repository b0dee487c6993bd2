/*
 * Drives the cupcake slot game under Robolectric and checks three things: a spin charges lines ×
 * bet, pays the sum of lineWin over the played lines, and adds lines × bet to the stored exp.
 * Other tests write symbols straight into game.reels and call lineWin or endSpin, so payouts and
 * the bonus hand-off are checked without random reels. Coins, lines, bet and exp are all read back
 * from SharedPref.
 */
package com.mivabex.candyslots.Layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivabex.candyslots.Launch;
import com.mivabex.candyslots.common.SharedPref;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameLayerTest {
	private GameLayer game;

	/**
	 * Each test starts on a GameLayer opened from the menu, so the values the menu stores on a
	 * first run are in place before the game reads them.
	 */
	@Before
	public void openCupcakeGame() {
		Launch.toMenu();
		Launch.tap("game1@2x.png");
		game = Launch.top(GameLayer.class);
	}

	@Test
	public void spinTakesTheBetThenPaysThePlayedLinesOfTheStoppedReels() {
		assertEquals("cupcake (20)", game.lblAlert1.getString());
		// One minus tap takes lines from 20 to 19 and betPlus makes the bet 2, and both are stored
		// at once.
		Launch.tap("minus@2x.png");
		game.betPlus(null);
		assertEquals(19, SharedPref.getIntValue("optionLines", 0));
		assertEquals(2, SharedPref.getIntValue("optionBet", 0));
		int start = coins();
		// The first activate charges 19 × 2 = 38 coins up front; the second comes while spinning
		// is still true and must charge nothing.
		game.btnSpin.activate();
		assertEquals(start - game.lines * game.bet, coins());
		game.btnSpin.activate();
		assertEquals("no second spin while rolling", start - game.lines * game.bet, coins());

		// Moves the clock in tenths of a second for at most 5 s, until the reels stop.
		for (int i = 0; i < 50 && game.spinning; i++)
			Launch.advance(0.1f);
		assertFalse(game.spinning);
		// The payout is rebuilt from the played lines only, so coins must equal start − 38 + win.
		int win = 0;
		for (int l = 0; l < game.lines; l++)
			win += game.lineWin(l);
		assertEquals(start - game.lines * game.bet + win, coins());
		assertEquals(game.countBonus() >= 3, running() instanceof BonusChestView);
		assertEquals("exp grows by the bet", game.lines * game.bet, SharedPref.getIntValue("exp", 0));
		Launch.tap("home@2x.png");
		Launch.top(MainMenuLayer.class);
	}

	@Test
	public void aLinePaysTheRunFromTheLeftWithWildsStandingIn() {
		// lineWin(0) reads row 1 here, and fill keeps the other lines from paying, so each pattern
		// is priced alone at bet 2.
		game.bet = 2;
		fill(1);
		// The 7 counts as a 4, giving four 4s from the left; the 5 ends the run.
		setRow(1, 4, 7, 4, 4, 5);
		assertEquals("four 4s", 2 * 25, game.lineWin(0));
		setRow(1, 7, 7, 7, 2, 3);
		assertEquals("three wilds pay as wild", 2 * 50, game.lineWin(0));
		// The 5 on the third reel stops the run after two symbols, which pays nothing.
		setRow(1, 4, 7, 5, 4, 4);
		assertEquals(0, game.lineWin(0));
		// Symbol 8 is the bonus and does not count as a wild, so the run is only two wilds.
		setRow(1, 7, 7, 8, 2, 2);
		assertEquals("the bonus is no wild", 0, game.lineWin(0));
	}

	@Test
	public void tooFewCoinsTakeNothingAndSaySo() {
		// With one coin too few, the spin takes nothing, does not start, and the alert mentions
		// coins.
		SharedPref.putValue("coins", game.lines * game.bet - 1);
		game.btnSpin.activate();
		assertEquals(game.lines * game.bet - 1, coins());
		assertFalse(game.spinning);
		assertTrue(game.lblAlert1.getString().contains("coins"));
	}

	@Test
	public void threeBonusSymbolsOpenTheBonusGameThatClosesBackWithItsWin() {
		fill(1);
		// Places three 8s on three different reels, then calls endSpin directly so the bonus check
		// runs without a real spin.
		game.reels[0][0] = 8;
		game.reels[2][2] = 8;
		game.reels[4][1] = 8;
		game.endSpin();
		Launch.top(BonusChestView.class);
		BonusTest.chest(BonusTest.flashChests()).activate();
		Launch.advance(2.6f);
		Launch.top(GameLayer.class);
		assertTrue("the game shows the coins won", Launch.shows(String.valueOf(coins())));
	}

	@Test
	public void storedLinesAreCappedByTheGame() {
		// A stored 30 is capped to 20 when the layer is built, linesPlus at the cap keeps 20, and
		// the capped value is written back.
		SharedPref.putValue("optionLines", 30);
		GameLayer capped = new GameLayer();
		assertEquals(20, capped.lines);
		capped.linesPlus(null);
		assertEquals(20, capped.lines);
		assertEquals(20, SharedPref.getIntValue("optionLines", 0));
	}

	private void fill(int symbol) {
		for (int[] reel : game.reels)
			java.util.Arrays.fill(reel, symbol);
		// 1 2 1 2 1 on the top row and 2 1 2 1 2 at the bottom keep other lines from paying.
		for (int i = 0; i < 5; i++) {
			game.reels[i][0] = 1 + i % 2;
			game.reels[i][2] = 2 - i % 2;
		}
	}

	private void setRow(int row, int... symbols) {
		for (int i = 0; i < 5; i++)
			game.reels[i][row] = symbols[i];
	}

	/**
	 * The layer shown is the running scene's first child; the spin test checks whether it is the
	 * bonus view.
	 */
	private static CCNode running() {
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	private static int coins() {
		return SharedPref.getIntValue("coins", 0);
	}
}
