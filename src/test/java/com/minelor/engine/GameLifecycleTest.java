/*
 * Robolectric tests of the activity's life cycle, checked through dialogs, shadow state and native
 * calls logged under the T4FEngine tag. The native Lua pause and resume run on the GL thread, so
 * those tests poll the log with waitFor instead of relying on the main looper.
 */
package com.minelor.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Process;

import com.minelor.project.CustomGameActivity;
import com.minelor.store.util.GameAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameLifecycleTest {

	@Test
	public void backKeyAsksBeforeExit() throws Exception {
		CustomGameActivity activity = GameTestSupport.launch().get();
		// Same name and folder as CommonUtils' icon, so the test can check that confirming the
		// exit deletes it.
		File fbIcon = new File(GameAppInfo.getExternalDocDir(), "fb_icon.png");
		fbIcon.getParentFile().mkdirs();
		assertTrue(fbIcon.createNewFile());

		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.dialog_msg_exit_game), shadowOf(dialog).getMessage());
		// Cancelling only closes the dialog; the activity keeps running.
		GameTestSupport.click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		// The same dialog object is clicked again, because showDialog reuses the dialog it built
		// for that id.
		GameTestSupport.click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertFalse(fbIcon.exists());
	}

	@Test
	public void backgroundStartsLocalPushOnceAndForegroundResumes() throws Exception {
		ActivityController<CustomGameActivity> controller = GameTestSupport.launch();
		ShadowLog.clear();

		// The screen-off broadcast comes on top of stop, yet the local push service must start
		// only once.
		controller.pause().stop();
		controller.get().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		GameTestSupport.waitFor(() -> GameTestSupport.logs("T4FEngine").contains("CommonUtils.nativeOnLuaPause"));
		controller.restart().resume();
		GameTestSupport.waitFor(() -> GameTestSupport.logs("T4FEngine").contains("CommonUtils.nativeOnLuaResume"));

		List<String> calls = GameTestSupport.logs("T4FEngine");
		// The Lua calls run on the GL thread with their own timing, so they are removed before the
		// order of the main-thread calls is checked.
		calls.removeAll(Arrays.asList("CommonUtils.nativeOnLuaPause", "CommonUtils.nativeOnLuaResume"));
		assertEquals(Arrays.asList("VideoEngine.pause", "AudioEngine.pause", "NotificationUtils.startLocalPushService",
				"NotificationUtils.stopLocalPushService", "VideoEngine.resume", "AudioEngine.resume"), calls);
	}

	@Test
	public void shakeReachesEngineAfterARunOfStrongSamples() throws Exception {
		// The activity is built but not launched, so the accelerometer exists before it registers
		// its listener.
		ActivityController<CustomGameActivity> controller = GameTestSupport.build();
		SensorManager sensorManager = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		GameTestSupport.launch(controller);
		controller.get().enableAccelerometer(true, 5, 15);

		// Four strong samples broken by quiet ones, or quiet samples alone, never reach the
		// engine.
		shake(sensorManager, 4, 15);
		shake(sensorManager, 0, 15);
		shake(sensorManager, 4, 0);
		assertFalse(GameTestSupport.logs("T4FEngine").toString().contains("accelerometerEvent"));
		// The fifth strong sample in a row does. The logged values match that sample divided by
		// 9.81 and negated: 15 becomes -1.529052 and 9.81 becomes -1.000000.
		shake(sensorManager, 1, 0);
		assertTrue(GameTestSupport.logs("T4FEngine").contains("GL2JNILib.accelerometerEvent -1.529052 -0.000000 -1.000000"));

		// Pausing removes the sensor listener, and resuming adds back exactly one.
		controller.pause();
		assertTrue(shadowOf(sensorManager).getListeners().isEmpty());
		controller.resume();
		assertEquals(1, shadowOf(sensorManager).getListeners().size());
	}

	private static void shake(SensorManager sensorManager, int strongSamples, int quietSamples) {
		for (int i = 0; i < strongSamples + quietSamples; i++) {
			// Strong samples set x to 15 and quiet ones set it to 0, while z stays at 9.81.
			float x = i < strongSamples ? 15f : 0f;
			shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
					.setValues(new float[] {x, 0f, 9.81f}).build());
		}
	}

	@Test
	public void destroyReleasesAllAndKillsProcess() throws Exception {
		ActivityController<CustomGameActivity> controller = GameTestSupport.launch();

		// Destroying must kill the process, clear the static activity and leave no screen-off or
		// registration receiver registered.
		controller.destroy();

		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertNull(GameActivity.gameActivity);
		for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertFalse(receiver.getIntentFilter().hasAction(Intent.ACTION_SCREEN_OFF));
			assertFalse(receiver.getIntentFilter().hasAction(GCMIntentService.ACTION_REGISTRATION));
		}
	}
}
