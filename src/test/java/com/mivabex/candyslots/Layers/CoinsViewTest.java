/*
 * Opens the coin store from the main menu and checks that the billing result alone decides the
 * balance, starting from 3000 stored coins.
 */
package com.mivabex.candyslots.Layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivabex.candyslots.Launch;
import com.mivabex.candyslots.common.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Billing;

@RunWith(RobolectricTestRunner.class)
public class CoinsViewTest {
	@Test
	public void unpaidPackLeavesTheCoinsAndCloseReturnsToTheMenu() {
		Launch.toMenu();
		Launch.tap("coin_behind@2x.png");
		Launch.top(CoinsView.class);
		Launch.tap("coinpack@2x.png");
		assertEquals(3000, SharedPref.getIntValue("coins", 0));
		assertTrue(Launch.shows("Purchase not completed: no coins were added"));
		Launch.tap("buttonClose@2x.png");
		Launch.top(MainMenuLayer.class);
	}

	@Test
	public void paidPackAddsItsCoins() {
		Launch.toMenu();
		Launch.tap("menu_botton_buycoins@2x.png");
		// Billing pays only around this tap and is reset in finally, so a failing tap cannot leave
		// later tests paid.
		Billing.setPaid(true);
		try {
			Launch.tap("coinpack@2x.png");
		} finally {
			Billing.setPaid(false);
		}
		assertEquals(3000 + CoinsView.PACK_COINS[0], SharedPref.getIntValue("coins", 0));
		assertTrue(Launch.shows((3000 + CoinsView.PACK_COINS[0]) + " coins"));
		Launch.tap("buttonClose@2x.png");
		// After the store closes, the menu's coin label shows the raised balance.
		assertEquals(String.valueOf(3000 + CoinsView.PACK_COINS[0]), MainMenuLayer.displayCoins.getString());
	}
}
