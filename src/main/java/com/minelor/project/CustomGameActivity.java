/*
 * Sets up the game activity by copying three path strings from resources into the shared
 * DeviceInfo fields before the base setup runs, then registers itself with GameAppInfo so static
 * helpers can reach it. The configuration getters return either resource strings or fixed
 * literals. Resume and pause forward to the Facebook event logger, and each activity result goes
 * to FacebookInterface after the base class has had its chance.
 */
package com.minelor.project;

import android.content.Intent;
import android.os.Bundle;

import com.minelor.engine.GameActivity;
import com.minelor.engine.R;
import com.minelor.engine.utils.system.DebugUtil;
import com.minelor.engine.utils.system.DeviceInfo;
import com.minelor.facebook.FacebookAppEventLogger;
import com.minelor.facebook.FacebookInterface;
import com.minelor.store.util.GameAppInfo;

public class CustomGameActivity extends GameActivity {
	private static final String TAG = "CustomGameActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static gameActivity field is set first because the getString calls below, and
		// getProjectID, read through it.
		gameActivity = this;
		
		//initialize namespace first
		DeviceInfo.APP_SUB_PATH = gameActivity.getString(R.string.APP_SUB_PATH);
		DeviceInfo.DOC_SUB_PATH = gameActivity.getString(R.string.DOC_SUB_PATH);
		DeviceInfo.AUTOUP_SUB_PATH =  gameActivity.getString(R.string.AUTOUP_SUB_PATH);
		DebugUtil.LogVerbose(TAG, "apppath "+DeviceInfo.APP_SUB_PATH + " " + R.string.APP_SUB_PATH);
		DebugUtil.LogVerbose(TAG, "docpath "+DeviceInfo.DOC_SUB_PATH + " " + R.string.DOC_SUB_PATH);
		DebugUtil.LogVerbose(TAG, "cachepath "+DeviceInfo.AUTOUP_SUB_PATH + " " + R.string.AUTOUP_SUB_PATH);
	    // The three DeviceInfo paths are assigned before the base onCreate runs, so its setup
	    // already sees them.
	    super.onCreate(savedInstanceState);
	    GameAppInfo.setMainActivity(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	///////////Configurations
	@Override
	public String getProjectID() {
		// Reads the same resource as DeviceInfo.APP_SUB_PATH, so the project ID and the app
		// sub-path stay equal.
		return gameActivity.getString(R.string.APP_SUB_PATH);
	}

	@Override
	public String getSharedPreferenceName() {
		return gameActivity.getString(R.string.PreferenceName);
	}
	
	@Override
	public String getAppsflyerKey() {
		return "YOUR_APPSFLYER_KEY";
	}

	@Override
	public String getFlurryKey() {
		return "YOUR_FLURRY_KEY";
	}
	
	@Override
	public String getFacebookAppID() {
		return getString(R.string.facebook_app_id);
	}

	@Override
	public String getUmengKey() {
		return "YOUR_UMENG_KEY";
	}

	@Override
	public String getUmengChannel() {
		return "GooglePlay";
	}
	///////////
	
	@Override
	protected void onResume() {
		super.onResume();
		FacebookAppEventLogger.activateApp();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		FacebookAppEventLogger.deactivateApp();
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// skip the base handling only for a cancelled Facebook request without data
		if(requestCode != 64206 || resultCode != RESULT_CANCELED || data != null) {
			super.onActivityResult(requestCode, resultCode, data);
		}
		// Runs for every result, including the ones the base class skipped.
		FacebookInterface.handleActivityResult(requestCode, resultCode, data);
	}
}
