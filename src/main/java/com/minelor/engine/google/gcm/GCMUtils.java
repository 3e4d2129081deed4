/*
 * Starts a push registration by sending a REGISTER intent to the GSF package's service, and
 * registers a GCMIntentService on the application context to catch the reply. context and receiver
 * are static and shared by registerGCMService and purge. purge undoes only a registration that
 * actually happened.
 */
package com.minelor.engine.google.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.minelor.engine.GCMIntentService;
import com.minelor.engine.R;
import com.minelor.engine.utils.data.DataUtils;
import com.minelor.engine.utils.system.DebugUtil;

public class GCMUtils {

	private static final String TAG = "GCMUtils";

	private static final String ACTION_REGISTER = "com.google.android.c2dm.intent.REGISTER";

	private static final String GSF_PACKAGE = "com.google.android.gsf";

	private static Context context = null;

	private static GCMIntentService receiver = null;

	/**
	 * Unless a registration id is saved, asks the push service for one and listens for its reply.
	 */
	public static void registerGCMService(Context ctx) {
		// Returning here registers no receiver, so a later purge does nothing.
		if (DataUtils.getSharedPreferences().getString(GCMIntentService.KEY_REGISTRATION_ID, null) != null) {
			return;
		}
		// The application context is kept so that purge unregisters from the same context that
		// registered.
		context = ctx.getApplicationContext();
		receiver = new GCMIntentService();
		context.registerReceiver(receiver, new IntentFilter(GCMIntentService.ACTION_REGISTRATION));

		Intent intent = new Intent(ACTION_REGISTER);
		intent.setPackage(GSF_PACKAGE);
		// The app extra carries a PendingIntent that the service uses to identify the calling
		// package.
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		intent.putExtra("sender", context.getString(R.string.gms_app_id));
		DebugUtil.LogInfo(TAG, "registering with sender " + intent.getStringExtra("sender"));
		context.startService(intent);
	}

	public static void purge() {
		if (receiver != null) {
			// Clearing receiver makes a second purge a no-op; unregistering the same receiver
			// twice would throw.
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
