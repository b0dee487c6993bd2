package com.mivabex.candyslots.Layers;

import static org.junit.Assert.assertEquals;

import com.mivabex.candyslots.Launch;
import com.mivabex.candyslots.common.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void firstRunStoresDefaults() {
		Launch.toMenu();
		MainMenuLayer menu = Launch.top(MainMenuLayer.class);
		assertEquals(3000, SharedPref.getIntValue("coins", 0));
		assertEquals("3000", MainMenuLayer.displayCoins.getString());
		assertEquals("1", menu.optionLvl.getString());
		Launch.advance(4.1f);
		assertEquals(255, menu.lblAlert2.getOpacity());
		Launch.advance(2f);
		assertEquals(255, menu.lblAlert3.getOpacity());
		assertEquals("50 XP for Next Level", menu.lblAlert3.getString());
	}
}
