/*
 * Covers the menu's links to outside services: sign-in through SignIn, invites, ad requests
 * recorded by Ads, and store pages opened by an ACTION_VIEW intent. SignIn.hand sets the profile
 * the next sign-in returns, and @After clears it so no profile carries into another test. Store
 * links are read from Robolectric's record of started activities.
 */
package com.mivabex.candyslots.Layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.mivabex.candyslots.AdverdInfo;
import com.mivabex.candyslots.Launch;
import com.mivabex.candyslots.VegasSlotsActivity;
import com.mivabex.candyslots.common.SharedPref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Ads;
import standin.SignIn;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	/**
	 * Holds the id, first name, last name and email in the order the asserts read them back.
	 */
	private final SignIn.Profile ann = new SignIn.Profile("100004567890123", "Ann", "Lee", "ann@example.com");

	@After
	public void signOut() {
		SignIn.hand(null);
	}

	@Test
	public void connectStoresTheProfileAndGivesFiftyCoinsOnce() {
		Launch.toMenu();
		// The icon is kept so the test can check that signing in offline leaves it unchanged.
		Bitmap icon = VegasSlotsActivity.icon;
		SignIn.hand(ann);
		// Connect stores the id, the joined full name and the email, sets key "a" to "called", and
		// adds 50 coins to 3000.
		Launch.tap("menu_connect_facebook@2x.png");
		assertEquals("100004567890123", SharedPref.getStringValue("FBid", ""));
		assertEquals("Ann Lee", SharedPref.getStringValue("FBname", ""));
		assertEquals("ann@example.com", SharedPref.getStringValue("FBemail", ""));
		assertEquals("called", SharedPref.getStringValue("a", ""));
		assertEquals(3050, SharedPref.getIntValue("coins", 0));
		assertEquals("3050", MainMenuLayer.displayCoins.getString());
		assertEquals("Ann", MainMenuLayer.lblDisplayName.getString());
		assertSame("offline, the icon stays", icon, VegasSlotsActivity.icon);

		// A second sign-in with a new last name updates the stored name but adds no coins, since
		// the bonus is given once.
		SignIn.hand(new SignIn.Profile("100004567890123", "Ann", "Moss", "ann@example.com"));
		Launch.tap("menu_bottom_profile@2x.png");
		assertEquals("Ann Moss", SharedPref.getStringValue("FBname", ""));
		assertEquals(3050, SharedPref.getIntValue("coins", 0));
		// The last-name label and the efbid key are checked only after the menu is rebuilt.
		Launch.toMenu();
		assertEquals("Moss", MainMenuLayer.lblDisplayLastName.getString());
		assertEquals("100004567890123", SharedPref.getStringValue("efbid", ""));
	}

	@Test
	public void cancelledSignInChangesNothing() {
		Launch.toMenu();
		// With no profile handed, the id, coins and name keep their first-run values.
		Launch.tap("menu_botton_empty@2x.png");
		assertEquals("", SharedPref.getStringValue("FBid", ""));
		assertEquals(3000, SharedPref.getIntValue("coins", 0));
		assertEquals("Guest", MainMenuLayer.lblDisplayName.getString());
	}

	@Test
	public void invitesReachTheSignInService() throws Exception {
		Launch.toMenu();
		SignIn.invites.clear();
		Launch.tap("game14@2x.png");
		Launch.tap("menu_botton_freecoins@2x.png");
		// Invites may land after the taps return, so the list is polled for up to 1 s (50 × 20 ms)
		// until both arrive.
		for (int i = 0; i < 50 && SignIn.invites.size() < 2; i++)
			Thread.sleep(20);
		assertEquals(2, SignIn.invites.size());
	}

	@Test
	public void adUnitsAreAskedFor() {
		Launch.toMenu();
		// The more-games tap must request its unit first, and opening a game the engagement unit
		// second.
		Ads.shown.clear();
		Launch.tap("menu_botton_moregames@2x.png");
		Launch.tap("game1@2x.png");
		Launch.top(GameLayer.class);
		assertEquals(Ads.MORE_GAMES, Ads.shown.get(0));
		assertEquals(AdverdInfo.LeadBold_Engagement, Ads.shown.get(1));
	}

	@Test
	public void rateAndOtherSlotAppsOpenTheirStorePages() {
		// Each button for another app must start an ACTION_VIEW intent for that app's store page.
		VegasSlotsActivity activity = Launch.toMenu();
		Launch.tap("game6@2x.png");
		assertEquals("market://details?id=com.garbenor.royalkingslots", next(activity));
		Launch.tap("game21@2x.png");
		assertEquals("market://details?id=YOUR_SLOT_APP_1_PACKAGE", next(activity));
		Launch.tap("game24@2x.png");
		assertEquals("market://details?id=YOUR_SLOT_APP_4_PACKAGE", next(activity));
	}

	@Test
	public void downloadPromptShowsOncePerReleaseAndCloses() {
		Launch.toMenu();
		// A new adrelease makes the next menu show the download prompt at x = 0; download now
		// opens the store and slides the prompt off screen.
		SharedPref.putValue("adrelease", "7");
		VegasSlotsActivity activity = Launch.toMenu();
		MainMenuLayer menu = Launch.top(MainMenuLayer.class);
		assertEquals(0, menu.viewDownload.getPosition().x, 0);
		menu.btnDownloadNow.activate();
		assertEquals("market://details?id=com.garbenor.royalkingslots", next(activity));
		assertEquals(2 * menu.winSize.width, menu.viewDownload.getPosition().x, 0);

		// Rebuilding with the same release keeps the prompt hidden. On a new release, cancel hides
		// it without starting any activity.
		Launch.toMenu();
		assertEquals(2 * menu.winSize.width, Launch.top(MainMenuLayer.class).viewDownload.getPosition().x, 0);
		SharedPref.putValue("adrelease", "8");
		activity = Launch.toMenu();
		menu = Launch.top(MainMenuLayer.class);
		menu.btnDownloadCancel.activate();
		assertEquals(2 * menu.winSize.width, menu.viewDownload.getPosition().x, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * Takes the next started activity, fails unless its action is ACTION_VIEW, and returns its
	 * data URI.
	 */
	private static String next(VegasSlotsActivity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}
}
