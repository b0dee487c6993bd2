package com.mivabex.candyslots;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;

import com.garbenor.royalkingslots.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SplashActivity extends Activity {

	// Set the delay for splash screen 
	protected int _splashTime = 4000;
	// Thread for the splash screen
	private Thread splashTread;
	/**
	 * Set to true once the stored profile has been loaded into VegasSlotsActivity in onCreate.
	 */
	public static boolean boolSplash = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removing Window titleBar. 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_layout);
		

		// Cached profile picture in internal storage; on first launch it is deleted so a new
		// install starts without a picture.
		File commonPath = getFilesDir();
		String fileName = "slot_profile.png";
		File subFile = new File(commonPath, fileName);
		
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// "firstTime" is false only until the first launch writes the Guest defaults, so this
		// branch runs once per stored preferences.
		if (!prefs.getBoolean("firstTime", false)) { 
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("firstTime", true);
			editor.putString("UserName", "Guest");
			editor.putString("UserFirstName", "Guest");
			editor.putString("UserLastName", "User");
			
			// commit() writes synchronously, so the defaults exist before the slots screen reads
			// them.
			editor.commit();        
			VegasSlotsActivity.UserFirstName = "Guest";
			VegasSlotsActivity.UserLastName = "User";
			if(subFile.exists())
				subFile.delete();
		}
		else{
			// Falls back to null if the keys are missing.
			VegasSlotsActivity.UserFirstName = prefs.getString("UserFirstName", null);
			VegasSlotsActivity.UserLastName = prefs.getString("UserLastName", null);
			// Uses the saved picture if present, otherwise the bundled fbicon drawable.
			if(subFile.exists())
				VegasSlotsActivity.icon = BitmapFactory.decodeFile(subFile.getAbsolutePath());
			else
				VegasSlotsActivity.icon = BitmapFactory.decodeResource(getResources(), R.drawable.fbicon);
		}
		boolSplash = true;
		
		// Thread for displaying the SplashScreen
		splashTread = new Thread() {
			@Override
			public void run() {
				try {
					// wait() needs the monitor of this thread object; nothing notifies it, so it
					// returns after _splashTime or on interrupt.
					synchronized (this) {
						wait(_splashTime);
					}

				} catch (InterruptedException e) {}
				
				finally {

					// Runs in finally, so an interrupt still moves on to the slots screen.
					finish();
					// Create a new normal launch intent for the desired Activity
					Intent i = new Intent();
					i.setClass(SplashActivity.this, VegasSlotsActivity.class);

					startActivity(i);
					finish();
				}

			}
		};

		splashTread.start();

	}

	/**
	 * Gets the image of profile picture based on facebook ID.
	 * @param userID The user ID of the user from which you wish to retrieve the profile picture
	 * @return A Bitmap containing the profile picture, scaled to 70x70
	 * @throws IOException
	 */
	public static Bitmap getFacebookProfilePicture(String userID) throws IOException {
		// Fetches the large Graph API picture over the network, so this must not run on the UI
		// thread.
		URL imageURL = new URL("https://graph.facebook.com/" + userID + "/picture?type=large");
		InputStream in = imageURL.openConnection().getInputStream();
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
		// Scaled to a fixed 70x70 without filtering; the aspect ratio is not kept.
		return Bitmap.createScaledBitmap(bitmap,70, 70, false);

	}

	// Method called at START time
	@Override
	protected void onStart() {
		super.onStart();
	}

	// Method called on resume
	@Override
	protected void onResume() {
		super.onResume();
	}

	// On pressing the Back Button
	@Override
	public void onBackPressed() {}


	// When the splash is ended
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
