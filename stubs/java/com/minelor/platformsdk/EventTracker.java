package com.minelor.platformsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.minelor.engine.GameActivity;

/**
 * Stand-in for the analytics module, which is not part of this project: it logs the lifecycle
 * calls it gets, and at onCreate the keys and channel that the game configures.
 */
public class EventTracker {

	private static final String TAG = "EventTracker";

	public static void onCreate(Activity activity) {
		GameActivity game = (GameActivity) activity;
		Log.i(TAG, "onCreate appsflyer=" + game.getAppsflyerKey() + " flurry=" + game.getFlurryKey()
				+ " umeng=" + game.getUmengKey() + " channel=" + game.getUmengChannel());
	}

	public static void onStart() {
		Log.i(TAG, "onStart");
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}

	public static void onPause() {
		Log.i(TAG, "onPause");
	}

	public static void onStop() {
		Log.i(TAG, "onStop");
	}

	public static void onDestroy() {
		Log.i(TAG, "onDestroy");
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
	}
}
