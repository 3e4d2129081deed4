package com.minelor.facebook;

import android.content.Intent;
import android.util.Log;

import com.minelor.engine.GameActivity;

/**
 * Stand-in for the Facebook sign-in module, which is not part of this project: it logs the
 * activity results it gets, with the game's Facebook app id.
 */
public class FacebookInterface {

	private static final String TAG = "FacebookInterface";

	public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "handleActivityResult " + GameActivity.gameActivity.getFacebookAppID() + " " + requestCode + " " + resultCode + " " + data);
	}
}
