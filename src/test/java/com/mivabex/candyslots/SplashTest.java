/*
 * Checks the splash step that loads the player's profile from default shared preferences and from
 * a picture file in the app's files dir. A first launch writes guest defaults and deletes any
 * stored picture. A later launch, marked by firstTime true, reads the stored names and the
 * picture, and falls back to a 70-pixel-wide drawable when the file is gone.
 */
package com.mivabex.candyslots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final File picture = new File(app.getFilesDir(), "slot_profile.png");

	@Test
	public void firstLaunchWritesGuestDefaultsAndDropsThePicture() throws Exception {
		// A 5×5 picture is saved and the icon cleared, so the test sees the first launch delete
		// the file and set a new icon.
		save(Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888));
		VegasSlotsActivity.icon = null;
		Launch.toMenu();
		assertEquals("Guest", PreferenceManager.getDefaultSharedPreferences(app).getString("UserName", null));
		assertEquals("User", VegasSlotsActivity.UserLastName);
		assertFalse(picture.exists());
		// the menu's profile sprite falls back to the fbicon drawable
		assertEquals(70, VegasSlotsActivity.icon.getWidth());
	}

	@Test
	public void laterLaunchLoadsNamesAndPictureElseTheIcon() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstTime", true)
				.putString("UserFirstName", "Ann").putString("UserLastName", "Lee").commit();
		save(Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888));
		// An icon 5 pixels wide shows the saved picture was loaded; once the file is deleted, the
		// next splash must fall back to the drawable.
		Launch.splash();
		assertEquals("Ann", VegasSlotsActivity.UserFirstName);
		assertEquals("Lee", VegasSlotsActivity.UserLastName);
		assertEquals(5, VegasSlotsActivity.icon.getWidth());

		picture.delete();
		Launch.splash();
		assertEquals(70, VegasSlotsActivity.icon.getWidth());
	}

	/**
	 * Writes the bitmap as PNG to the file the splash reads, and try-with-resources closes the
	 * stream.
	 */
	private void save(Bitmap bitmap) throws Exception {
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
