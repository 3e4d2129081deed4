/*
 * Receives the push service's reply to a registration request and either saves the registration id
 * or reports the error. A saved id is what makes GCMUtils.registerGCMService skip later requests.
 * It writes through DataUtils.getSharedPreferences, so DataUtils.initGameSettings must already
 * have run.
 */
package com.minelor.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minelor.engine.utils.data.DataUtils;
import com.minelor.engine.utils.system.DebugUtil;

/**
 * Takes the push service's reply to the registration request that GCMUtils sends.
 */
public class GCMIntentService extends BroadcastReceiver {

	private static final String TAG = "GCMIntentService";

	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	public static final String KEY_REGISTRATION_ID = "KEY_GCM_REGISTRATION_ID";

	/**
	 * Set by the dialogs' Remind me later: later errors show no dialog.
	 */
	public static boolean isAlertMute = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		// If a reply carries both an id and an error, the id wins and the error is ignored.
		String registrationId = intent.getStringExtra("registration_id");
		String error = intent.getStringExtra("error");
		if (registrationId != null) {
			DataUtils.getSharedPreferences().edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
		} else if ("ACCOUNT_MISSING".equals(error)) {
			showErrorDialog(GameActivity.DIALOG_GCM_ERROR_ACCOUNT_MISSING);
		} else if ("AUTHENTICATION_FAILED".equals(error)) {
			showErrorDialog(GameActivity.DIALOG_GCM_ERROR_AUTHENTICATION_FAILED);
		} else {
			// Any error other than the two handled above, including a reply with neither extra
			// (error is then null), is only logged and never shown to the user.
			DebugUtil.LogWarn(TAG, "registration error " + error);
		}
	}

	private void showErrorDialog(int id) {
		// isAlertMute is static, so once muted, both error dialogs stay silent for the rest of the
		// process.
		if (!isAlertMute) {
			GameActivity.gameActivity.showDialog(id);
		}
	}
}
