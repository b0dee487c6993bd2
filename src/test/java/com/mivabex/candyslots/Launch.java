package com.mivabex.candyslots;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a user does and follows it to the slots activity. */
public final class Launch {

	/** Runs the splash and waits for the activity it starts. */
	public static Intent splash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Polls for up to 60 × 100 ms = 6 s of real time for the splash to start its next
		// activity.
		for (int i = 0; i < 60; i++) {
			Intent next = shadowOf(splash).getNextStartedActivity();
			if (next != null)
				return next;
			try {
				// This is real time; the looper's clock does not move here.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("the splash started nothing");
	}

	/** From the splash to the main menu; with dailyBonus false, today's bonus is marked done. */
	public static VegasSlotsActivity toMenu(boolean dailyBonus) {
		Intent next = splash();
		assertEquals(VegasSlotsActivity.class.getName(), next.getComponent().getClassName());
		// Writes today's date in the same yyyyMMdd form onCreate compares, so onCreate skips
		// DailyBonus.
		if (!dailyBonus)
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("dailybonus", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())).commit();
		// Started with the splash's own intent, as the app does.
		return Robolectric.buildActivity(VegasSlotsActivity.class, next).setup().get();
	}

	public static VegasSlotsActivity toMenu() {
		return toMenu(false);
	}

	/** Lets director time run. */
	public static void advance(float seconds) {
		// Seconds are cut to whole milliseconds, e.g. 0.05 becomes 50 ms of looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** The running scene's layer of this type. */
	public static <T extends CCNode> T top(Class<T> type) {
		// Only direct children of the running scene are checked.
		for (CCNode child : CCDirector.sharedDirector().getRunningScene().getChildren())
			if (type.isInstance(child))
				return type.cast(child);
		throw new AssertionError("no " + type.getSimpleName() + " running");
	}

	/** Taps the running scene's first menu item that shows this image. */
	public static void tap(String image) {
		tap(CCDirector.sharedDirector().getRunningScene(), image);
	}

	/** Taps the first menu item under this node that shows this image. */
	public static void tap(CCNode root, String image) {
		CCMenuItem item = find(root, image);
		if (item == null)
			throw new AssertionError("no button " + image);
		// activate calls the item's selector as a tap would, without touch handling.
		item.activate();
	}

	/** A toggle is found by one of its images. */
	private static CCMenuItem find(CCNode node, String image) {
		if (node instanceof CCMenuItemSprite
				&& image.equals(((CCSprite) ((CCMenuItemSprite) node).getNormalImage()).getTexture().file))
			return (CCMenuItem) node;
		for (CCNode child : node.getChildren()) {
			CCMenuItem found = find(child, image);
			if (found != null)
				return node instanceof CCMenuItemToggle ? (CCMenuItem) node : found;
		}
		return null;
	}

	/** Whether a label of the running scene reads this text. */
	public static boolean shows(String text) {
		return shows(CCDirector.sharedDirector().getRunningScene(), text);
	}

	private static boolean shows(CCNode node, String text) {
		if (node instanceof CCLabel && text.equals(((CCLabel) node).getString()))
			return true;
		for (CCNode child : node.getChildren())
			if (shows(child, text))
				return true;
		return false;
	}
}
