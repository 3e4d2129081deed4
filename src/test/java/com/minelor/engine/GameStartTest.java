/*
 * Robolectric tests of how the game activity starts. The first launch unpacks game data under a
 * progress dialog before the GL view is added. Later launches skip unpacking unless the stored
 * unzip version has changed. Unmounted storage asks for it and finishes the activity, and a failed
 * unpack shows an error dialog. Each activity comes from GameTestSupport, which resets the static
 * handler and mounts storage, and a launch returns only once mGLView exists.
 */
package com.minelor.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Environment;

import com.minelor.engine.utils.data.DataUtils;
import com.minelor.project.CustomGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void firstLaunchUnzipsWithProgressThenStartsGame() throws Exception {
		// launch waits until mGLView is set, so by here unpacking has finished and the game view
		// is in place.
		CustomGameActivity activity = GameTestSupport.launch().get();

		// In a fresh test the first dialog shown is the unpack progress. Its last message is the
		// full percentage, and it has been dismissed before the game runs.
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals("Unpacking game data: 100%", shadowOf(loading).getMessage().toString());
		assertFalse(loading.isShowing());
		assertTrue(new File(DataUtils.RESOURCE_ROOT_DIRECTORY, "scripts/main.lua").isFile());
		// The GL view is the first child of the game layout.
		assertSame(activity.mGLView, activity.getGameLayout().getChildAt(0));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		String external = Environment.getExternalStorageDirectory().getAbsolutePath();
		// The asset manager is the first thing handed to the engine, ahead of every other call
		// logged under this tag.
		assertTrue(GameTestSupport.logs("T4FEngine").get(0).startsWith("GameActivity.setAssetManager android.content.res.AssetManager"));
		// setupPaths gets four paths built from the external storage root and the app's internal
		// files folder: a game folder, the files folder, and that game folder's doc and autoupdate
		// subfolders.
		assertTrue(GameTestSupport.logs("T4FEngine").contains("GL2JNILib.setupPaths " + external + "/brutalempire "
				+ activity.getFilesDir().getAbsolutePath() + " " + external + "/brutalempire/doc " + external + "/brutalempire/autoupdate"));
	}

	@Test
	public void laterLaunchStartsAtOnce() throws Exception {
		GameTestSupport.launch();
		// Within one test the unpacked data and the stored unzip version persist, so the dialog
		// count after the first launch is the baseline.
		int shownDialogs = ShadowDialog.getShownDialogs().size();

		// There is no waitFor here: mGLView has to be set during setup itself, which shows the
		// game starts without unpacking.
		CustomGameActivity activity = GameTestSupport.build().setup().get();

		assertNotNull(activity.mGLView);
		assertEquals(shownDialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void newAppVersionUnzipsAgain() throws Exception {
		GameTestSupport.launch();
		// A stored unzip version of 0 no longer matches the app's, so the next launch unpacks
		// again. That gives two ProgressDialogs in total.
		DataUtils.getSharedPreferences().edit().putInt("KEY_UNZIP_APP_VERSION", 0).commit();

		GameTestSupport.launch();

		assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof ProgressDialog).count());
	}

	@Test
	public void storageNotMountedAsksForItAndFinishes() {
		ActivityController<CustomGameActivity> controller = GameTestSupport.build();
		// This has to come after build(), which always sets storage to mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		CustomGameActivity activity = controller.setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.dialog_msg_need_mount_sd), shadowOf(dialog).getMessage());
		// The launch stops at the dialog, so no game view is made.
		assertNull(activity.mGLView);

		GameTestSupport.click(dialog, AlertDialog.BUTTON_POSITIVE);

		assertTrue(activity.isFinishing());
	}

	@Test
	public void unzipFailureSaysSo() throws Exception {
		ActivityController<CustomGameActivity> controller = GameTestSupport.build();
		// A plain file takes the name of the game's external folder, so unpacking cannot create
		// that folder and fails.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "brutalempire").createNewFile());
		final CustomGameActivity activity = controller.setup().get();

		// The failure is reported later through the main looper, so this polls for the dialog
		// rather than checking right after setup.
		GameTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		assertEquals(activity.getString(R.string.dialog_msg_unzip_failed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(activity.mGLView);
	}
}
