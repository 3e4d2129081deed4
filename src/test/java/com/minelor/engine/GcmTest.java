/*
 * Tests of push-service registration from the game. A launch sends a registration request unless
 * an id is already saved. A registration_id reply is stored in the shared preferences. An error
 * reply shows a dialog that either opens add-account settings or mutes later error alerts. reply
 * imitates the service's answer by broadcasting ACTION_REGISTRATION and idling the main looper so
 * the receiver runs.
 */
package com.minelor.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.minelor.engine.utils.data.DataUtils;
import com.minelor.project.CustomGameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GcmTest {

	/**
	 * The broadcasts, started-service queries and receivers all go through this application.
	 */
	private final Application application = RuntimeEnvironment.getApplication();

	@After
	public void unmute() {
		// isAlertMute is static and the negative button in one test sets it, so clearing it keeps
		// later tests' error dialogs from being silenced.
		GCMIntentService.isAlertMute = false;
	}

	private void reply(String extra, String value) {
		application.sendBroadcast(new Intent(GCMIntentService.ACTION_REGISTRATION).putExtra(extra, value));
		// Idling delivers the broadcast, so any stored id or dialog exists before the test reads
		// it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startAsksThePushServiceForARegistration() throws Exception {
		GameTestSupport.launch();

		// The registration request is the first service the launch starts.
		Intent request = shadowOf(application).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
		assertEquals("com.google.android.gsf", request.getPackage());
		assertEquals("YOUR_GCM_SENDER_ID", request.getStringExtra("sender"));
		assertNotNull(request.getParcelableExtra("app", PendingIntent.class));
	}

	@Test
	public void savedRegistrationIdStopsLaterRequests() throws Exception {
		GameTestSupport.launch();
		reply("registration_id", "id-1");
		assertEquals("id-1", DataUtils.getSharedPreferences().getString(GCMIntentService.KEY_REGISTRATION_ID, null));
		// Clearing the queue means only services started by the second launch are counted.
		shadowOf(application).clearStartedServices();

		GameTestSupport.launch();

		// No started service at all: the saved id made the second launch skip registering.
		assertNull(shadowOf(application).getNextStartedService());
	}

	@Test
	public void accountMissingAsksToAddAnAccount() throws Exception {
		CustomGameActivity activity = GameTestSupport.launch().get();

		reply("error", "ACCOUNT_MISSING");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.dialog_msg_gcm_error_account_missing), shadowOf(dialog).getMessage());
		// The positive button opens the system screen for adding an account.
		GameTestSupport.click(dialog, AlertDialog.BUTTON_POSITIVE);

		assertEquals(Settings.ACTION_ADD_ACCOUNT, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void remindMeLaterSilencesTheNextError() throws Exception {
		GameTestSupport.launch();
		reply("error", "ACCOUNT_MISSING");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button dismisses the dialog and sets the mute flag that unmute clears.
		GameTestSupport.click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());

		// A different error arrives after muting. The latest dialog is still the old one, so no
		// new dialog was made.
		reply("error", "AUTHENTICATION_FAILED");

		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}
}
