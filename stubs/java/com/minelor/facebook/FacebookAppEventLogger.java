package com.minelor.facebook;

import android.util.Log;

import com.minelor.engine.GameActivity;

/**
 * Stand-in for the Facebook app-events module, which is not part of this project: it logs the
 * calls it gets, with the game's Facebook app id.
 */
public class FacebookAppEventLogger {

	private static final String TAG = "FacebookAppEventLogger";

	public static void activateApp() {
		Log.i(TAG, "activateApp " + GameActivity.gameActivity.getFacebookAppID());
	}

	public static void deactivateApp() {
		Log.i(TAG, "deactivateApp " + GameActivity.gameActivity.getFacebookAppID());
	}
}
