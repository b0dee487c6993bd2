/*
 * Wraps the default shared preferences of the director's activity in typed getters and setters
 * keyed by name, so every layer reads and writes one store. Each call looks the preferences up
 * again, and each put commits at once, so the value is stored by the time the call returns.
 */
package com.mivabex.candyslots.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.cocos2d.nodes.CCDirector;

/**
 * The game's stored values: the default shared preferences of the running activity, the same
 * ones that SplashActivity writes.
 */
public class SharedPref {

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(CCDirector.sharedDirector().getActivity());
	}

	public static int getIntValue(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}

	public static boolean getBooleanValue(String key, boolean defValue) {
		return prefs().getBoolean(key, defValue);
	}

	public static String getStringValue(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public static void putValue(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}

	public static void putValue(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public static void putValue(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}
}
