/*
 * Checks the main menu as Launch.toMenu rebuilds it: the defaults written on a first run, stored
 * values shown on later runs, the paging arrows, level-gated game buttons, and the sound and
 * notification switches. Runs share state only through SharedPref, so a test writes a value and
 * calls toMenu again to see it shown. Launch.advance drives the timed effects.
 */
package com.mivabex.candyslots.Layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mivabex.candyslots.Launch;
import com.mivabex.candyslots.VegasSlotsActivity;
import com.mivabex.candyslots.common.SharedPref;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void firstRunStoresDefaultsAndTheAlertsCycle() {
		Launch.toMenu();
		MainMenuLayer menu = Launch.top(MainMenuLayer.class);
		// A first run stores 3000 coins and 20 lines, and the labels show 3000 coins, level 1 and
		// the Guest name.
		assertEquals(3000, SharedPref.getIntValue("coins", 0));
		assertEquals(20, SharedPref.getIntValue("optionLines", 0));
		assertEquals("3000", MainMenuLayer.displayCoins.getString());
		assertEquals("1", menu.optionLvl.getString());
		assertEquals("Guest", MainMenuLayer.lblDisplayName.getString());
		float y = menu.moveCoin1.getPosition().y;
		// After 4.1 s the second alert is fully opaque and the falling coin has moved. After 2 s
		// more the third alert shows, and with no exp yet it asks for 50 XP.
		Launch.advance(4.1f);
		assertEquals(255, menu.lblAlert2.getOpacity());
		assertTrue("coins fall", menu.moveCoin1.getPosition().y != y);
		Launch.advance(2f);
		assertEquals(255, menu.lblAlert3.getOpacity());
		assertEquals("50 XP for Next Level", menu.lblAlert3.getString());
	}

	@Test
	public void laterRunKeepsStoredValuesAndShowsLevelFromExp() {
		Launch.toMenu();
		// Values written between two toMenu calls act as a later launch; exp 200 must show as
		// level 3.
		SharedPref.putValue("coins", 1234);
		SharedPref.putValue("exp", 200);
		Launch.toMenu();
		MainMenuLayer menu = Launch.top(MainMenuLayer.class);
		assertEquals("1234", MainMenuLayer.displayCoins.getString());
		assertEquals("3", menu.optionLvl.getString());
		assertEquals("200", menu.optionXP.getString());
		// level 3.37: the fourth bar image, 100 XP short of level 4 at 300
		assertEquals("level_4@2x.png", menu.showLevel.getTexture().file);
		assertEquals("100 XP for Next Level", menu.lblAlert3.getString());
	}

	@Test
	public void arrowsPageThroughSixPagesAndHideAtTheEnds() {
		Launch.toMenu();
		MainMenuLayer menu = Launch.top(MainMenuLayer.class);
		assertFalse(menu.btnMoveLeft.getVisible());
		// Five taps reach the sixth page at x = −5 × screen width, where the right arrow is both
		// hidden and disabled.
		for (int page = 1; page < 6; page++)
			Launch.tap("move_right@2x.png");
		assertEquals(-5 * menu.winSize.width, menu.viewScroll.getPosition().x, 0.01f);
		assertFalse(menu.btnMoveRight.getVisible());
		assertFalse(menu.btnMoveRight.isEnabled());
		// One step back from the last page shows both arrows again.
		Launch.tap("move_left@2x.png");
		assertTrue(menu.btnMoveRight.getVisible() && menu.btnMoveLeft.getVisible());
	}

	@Test
	public void gamesOpenByLevelAndAllInADebugBuild() {
		Launch.toMenu();
		MainMenuLayer menu = Launch.top(MainMenuLayer.class);
		assertTrue(menu.game1.isEnabled());
		// At level 1, game 3 is disabled and shows its locked image; exp 150 unlocks game 3 but
		// not game 4.
		assertLocked(menu.game3, 3, true);
		SharedPref.putValue("exp", 150);
		Launch.toMenu();
		menu = Launch.top(MainMenuLayer.class);
		assertLocked(menu.game3, 3, false);
		assertLocked(menu.game4, 4, true);
		// isDebug unlocks every game, and game 20 is checked. The finally resets the static flag
		// so later tests see a normal build.
		VegasSlotsActivity.isDebug = true;
		try {
			Launch.toMenu();
			assertLocked(Launch.top(MainMenuLayer.class).game20, 20, false);
		} finally {
			VegasSlotsActivity.isDebug = false;
		}
	}

	private static void assertLocked(Object button, int n, boolean locked) {
		CCMenuItemSprite item = (CCMenuItemSprite) button;
		assertEquals(!locked, item.isEnabled());
		assertEquals(String.format(locked ? "game%d_locked@2x.png" : "game%d@2x.png", n),
				((CCSprite) item.getNormalImage()).getTexture().file);
	}

	@Test
	public void soundAndSettingsSwitchesFlipTheStoredFlags() {
		Launch.toMenu();
		MainMenuLayer menu = Launch.top(MainMenuLayer.class);
		// The menu's sound button turns the stored flag off and moves to index 1. The settings
		// switch then shows index 1 too, so both controls follow one flag.
		Launch.tap("sound_on@2x.png");
		assertFalse(SharedPref.getBooleanValue("sound", true));
		assertEquals(1, menu.m_btnSound.selectedIndex());
		Launch.tap("menu_bottom_settings@2x.png");
		assertEquals(0, menu.viewSettings.getPosition().x, 0);
		assertEquals(1, menu.switchSound.selectedIndex());
		// A child added to a second node takes that node as its parent, so item nodes shared
		// between the two switches would fail this check.
		for (CCMenuItemToggle toggle : new CCMenuItemToggle[] { menu.switchSound, menu.switchNotif })
			for (CCNode item : toggle.getChildren())
				assertSame("each switch keeps its own images", toggle, item.getParent());
		// The settings switch turns sound back on and sets the menu button back to 0; the
		// notification switch turns its flag off.
		menu.switchSound.activate();
		assertTrue(SharedPref.getBooleanValue("sound", false));
		assertEquals(0, menu.m_btnSound.selectedIndex());
		menu.switchNotif.activate();
		assertFalse(SharedPref.getBooleanValue("notif", true));
		assertEquals(1, menu.switchNotif.selectedIndex());
		// Closing slides the settings view off screen to x = 2 × width.
		Launch.tap(menu.viewSettings, "buttonClose@2x.png");
		assertEquals(2 * menu.winSize.width, menu.viewSettings.getPosition().x, 0);
	}
}
