/*
 * Hosts the cocos2d engine in an OpenGL view, starts it on the main menu, and runs the daily bonus
 * at most once per calendar day. The static fields hold the signed-in user's name and profile
 * picture for the menu. storeProfile fills them after sign-in and saves the profile to the shared
 * preferences before asking the menu to refresh. The remaining public methods are entry points the
 * menu calls on the activity, each handing off to sign-in, ads or a store page.
 */
package com.mivabex.candyslots;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.garbenor.royalkingslots.BuildConfig;
import com.garbenor.royalkingslots.R;
import com.mivabex.candyslots.Layers.MainMenuLayer;
import com.mivabex.candyslots.common.SharedPref;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

import standin.Ads;
import standin.SignIn;

/**
 * The slots screen: runs the engine with the main menu and offers the menu the services it
 * calls (sign-in, invites, ads and store pages).
 */
public class VegasSlotsActivity extends Activity {

	public static String UserFirstName;
	public static String UserLastName;
	/**
	 * Profile picture shared with the menu. It is replaced from a background thread once a
	 * download and save succeed.
	 */
	public static Bitmap icon;
	public static boolean isDebug = BuildConfig.DEBUG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The splash leaves no picture on a first launch; the menu builds a sprite from it.
		if (icon == null)
			icon = BitmapFactory.decodeResource(getResources(), R.drawable.fbicon);

		CCGLSurfaceView view = new CCGLSurfaceView(this);
		setContentView(view);
		CCDirector.sharedDirector().attachInView(view);

		CCScene scene = CCScene.node();
		MainMenuLayer menu = new MainMenuLayer();
		scene.addChild(menu);
		CCDirector.sharedDirector().runWithScene(scene);

		// The daily bonus runs once a calendar day, over the menu.
		String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
		// The stored yyyyMMdd string is only compared for equality, so any other day, and the
		// empty default on a first launch, runs the bonus. The new day is stored before the bonus
		// starts.
		if (!today.equals(SharedPref.getStringValue("dailybonus", ""))) {
			SharedPref.putValue("dailybonus", today);
			menu.DailyBonus(null);
		}
	}

	/**
	 * Signs in; when connected already, the answer reloads the profile. The 50 coins are given
	 * only on the first connection.
	 */
	public static void requestFacebookLogin() {
		// The callback answers later, so the activity is captured now from the director, which
		// must be running this class.
		final VegasSlotsActivity activity = (VegasSlotsActivity) CCDirector.sharedDirector().getActivity();
		SignIn.signIn(new SignIn.Callback() {
			@Override
			public void signedIn(SignIn.Profile profile) {
				activity.storeProfile(profile);
			}

			@Override
			public void cancelled() {
				Log.i("facebook", "cancelled");
			}
		});
	}

	void storeProfile(final SignIn.Profile profile) {
		// A first connection is one with no stored FBid, checked before the new id is written. A
		// later sign-in replaces the profile without the 50 coins.
		boolean firstConnection = SharedPref.getStringValue("FBid", "").length() == 0;
		SharedPref.putValue("FBid", profile.id);
		SharedPref.putValue("FBname", profile.firstName + " " + profile.lastName);
		SharedPref.putValue("FBemail", profile.email);
		SharedPref.putValue("a", "called");
		SharedPref.putValue("UserFirstName", profile.firstName);
		SharedPref.putValue("UserLastName", profile.lastName);
		UserFirstName = profile.firstName;
		UserLastName = profile.lastName;
		if (firstConnection)
			MainMenuLayer.addFiftyCoin();
		MainMenuLayer.updateUserName();

		// The picture is fetched and saved off the main thread. It becomes the icon only after the
		// PNG is written, so a failed fetch or write leaves the current icon.
		final File file = new File(getFilesDir(), "slot_profile.png");
		new Thread() {
			@Override
			public void run() {
				try {
					Bitmap picture = SplashActivity.getFacebookProfilePicture(profile.id);
					FileOutputStream out = new FileOutputStream(file);
					picture.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					icon = picture;
				} catch (Exception e) {
					// Offline or no picture: the current icon stays.
					Log.i("facebook", "no picture: " + e);
				}
			}
		}.start();
	}

	public void facebookCall() {
		requestFacebookLogin();
	}

	public void inviteRunThread() {
		new Thread() {
			@Override
			public void run() {
				// The invite runs on its own thread with the app name as its text.
				SignIn.invite(getString(R.string.app_name));
			}
		}.start();
	}

	public void moreGamesPH() {
		Ads.show(Ads.MORE_GAMES);
	}

	public void showReEnganementad() {
		Ads.show(AdverdInfo.LeadBold_Engagement);
	}

	public void rateApplication() {
		openStorePage(getPackageName());
	}

	public void SlotApplication1() {
		openStorePage(getString(R.string.slot_app_1));
	}

	public void SlotApplication2() {
		openStorePage(getString(R.string.slot_app_2));
	}

	public void SlotApplication3() {
		openStorePage(getString(R.string.slot_app_3));
	}

	public void SlotApplication4() {
		openStorePage(getString(R.string.slot_app_4));
	}

	private void openStorePage(String packageName) {
		// Opens the market details URI for a package. The same helper serves rating this app and
		// the four slot apps whose packages come from string resources.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}
}
