/*
 * Helpers that launch CustomGameActivity with the package's own launch intent and step
 * Robolectric's paused main looper. build restores shared state and creates the controller. launch
 * runs setup and then waitFor, polling until mGLView exists. click presses a dialog button and
 * runs what it posted. logs collects the message texts logged under one tag.
 */
package com.minelor.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.minelor.project.CustomGameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the game as the launcher would, and reads the log.
 */
class GameTestSupport {

	/**
	 * releaseData nulls the static handler, and Robolectric keeps statics across tests.
	 */
	private static final Handler GAME_HANDLER = GameActivity.gameHandler;

	/**
	 * Every test creates its activity here, so each one sees the handler and mounted storage
	 * regardless of what an earlier test left. A test that needs another storage state sets it
	 * after this call.
	 */
	static ActivityController<CustomGameActivity> build() {
		GameActivity.gameHandler = GAME_HANDLER;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(CustomGameActivity.class, launch);
	}

	/**
	 * Launches the game and waits until it runs, unzipping on first launch.
	 */
	static ActivityController<CustomGameActivity> launch() throws Exception {
		return launch(build());
	}

	static ActivityController<CustomGameActivity> launch(final ActivityController<CustomGameActivity> controller) throws Exception {
		controller.setup();
		// controller.get() is read on every check, so the condition sees the activity as setup and
		// looper work change it.
		waitFor(() -> controller.get().mGLView != null);
		return controller;
	}

	/**
	 * Polls with a 10 s deadline. A condition that is already true returns at once without idling,
	 * and an exception thrown by the condition passes straight up.
	 */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				// The deadline is checked only after a false result, so a condition that turns
				// true late still wins.
				throw new AssertionError("timed out");
			}
			// The short sleep gives background work time to run; idling then runs everything it
			// posted to the main looper.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void click(AlertDialog dialog, int whichButton) {
		dialog.getButton(whichButton).performClick();
		// Work the click posted, such as finishing the activity or starting another one, runs
		// before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * What was logged under tag: the engine stand-in logs under "T4FEngine".
	 */
	static List<String> logs(String tag) {
		// Returns a new list of message texts in logged order.
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
