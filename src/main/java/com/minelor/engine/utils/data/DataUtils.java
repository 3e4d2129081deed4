/*
 * Owns the game's shared preferences and the folder where game data lives, and unpacks the bundled
 * data there. initGameSettings must run first: it sets RESOURCE_ROOT_DIRECTORY and
 * sharedPreferences, which the other methods read. purge clears the preferences again.
 * isAppVersionExpired compares the versionCode stored at the last unzip with the installed one, so
 * an update triggers a fresh unzip. unzipGameData does the work on its own thread and reports
 * every stage as a message to GameActivity.gameHandler.
 */
package com.minelor.engine.utils.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Handler;

import com.minelor.engine.GameActivity;
import com.minelor.engine.utils.system.DebugUtil;
import com.minelor.engine.utils.system.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DataUtils {

	private static final String TAG = "DataUtils";

	/**
	 * The game data that ships in the APK's assets and is unzipped into RESOURCE_ROOT_DIRECTORY.
	 */
	private static final String GAME_DATA_ZIP = "gamedata.zip";

	/**
	 * Written only after every entry has been unzipped, together with the versionCode.
	 */
	public static final String KEY_HAS_UNZIP_DATA = "KEY_HAS_UNZIP_DATA";

	/**
	 * The versionCode of the app that last unzipped the game data.
	 */
	private static final String KEY_UNZIP_APP_VERSION = "KEY_UNZIP_APP_VERSION";

	/**
	 * External storage root plus DeviceInfo.APP_SUB_PATH; null until initGameSettings runs.
	 */
	public static String RESOURCE_ROOT_DIRECTORY = null;

	private static SharedPreferences sharedPreferences = null;

	public static void initGameSettings() {
		GameActivity activity = GameActivity.gameActivity;
		RESOURCE_ROOT_DIRECTORY = new File(Environment.getExternalStorageDirectory(), DeviceInfo.APP_SUB_PATH).getAbsolutePath();
		sharedPreferences = activity.getSharedPreferences(activity.getSharedPreferenceName(), Context.MODE_PRIVATE);
	}

	public static SharedPreferences getSharedPreferences() {
		return sharedPreferences;
	}

	public static boolean isStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isAppVersionExpired() {
		// A key never written reads as -1, so a first run counts as expired. If the data was
		// unzipped at versionCode 12, an update to 13 makes this true again.
		return sharedPreferences.getInt(KEY_UNZIP_APP_VERSION, -1) != getAppVersionCode();
	}

	private static int getAppVersionCode() {
		GameActivity activity = GameActivity.gameActivity;
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			DebugUtil.LogException(TAG, e);
			// A failed lookup yields 0; unzipGameData then stores 0, and later checks compare
			// against 0.
			return 0;
		}
	}

	/**
	 * Unzips the game data on a worker thread. gameHandler gets the loading dialog, the percentage
	 * after each entry, and then success or failure.
	 */
	public static void unzipGameData() {
		final AssetManager assets = GameActivity.gameActivity.getAssets();
		// Read on the calling thread and captured, so the worker stores the version that was
		// current when the unzip began.
		final int versionCode = getAppVersionCode();
		// Sent before the thread starts, so the handler gets the dialog request ahead of any
		// progress message.
		sendMessage(GameActivity.MSG_UNZIP_DATA_SHOW_LOADING_DIALOG, 0);
		new Thread(new Runnable() {

			public void run() {
				try {
					// The stream cannot report how many entries it holds, so a first pass counts
					// them and the asset is opened again for the real pass.
					int total = 0;
					ZipInputStream zip = new ZipInputStream(assets.open(GAME_DATA_ZIP));
					while (zip.getNextEntry() != null) {
						total++;
					}
					zip.close();

					File root = new File(RESOURCE_ROOT_DIRECTORY);
					byte[] buffer = new byte[8192];
					int done = 0;
					zip = new ZipInputStream(assets.open(GAME_DATA_ZIP));
					// An empty archive leaves total at 0, and this loop never runs, so the
					// percentage below never divides by zero.
					for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
						File file = new File(root, entry.getName());
						if (entry.isDirectory()) {
							file.mkdirs();
						} else {
							// Parent folders are created for each file, because a file entry may
							// come before, or without, its directory entry.
							file.getParentFile().mkdirs();
							FileOutputStream out = new FileOutputStream(file);
							// Reads only the current entry's data; read returns -1 at the entry's
							// end, which ends the copy.
							for (int count = zip.read(buffer); count > 0; count = zip.read(buffer)) {
								out.write(buffer, 0, count);
							}
							out.close();
						}
						done++;
						// Integer percentage: after 3 of 8 entries, 3 * 100 / 8 = 37.
						DebugUtil.LogInfo(TAG, "unzipped " + entry.getName() + ", " + done * 100 / total + "%");
						sendMessage(GameActivity.MSG_UNZIP_DATA_SET_PROGRESS, done * 100 / total);
					}
					zip.close();

					// Both flags are saved only after the last entry, so a failure partway leaves
					// the data marked as not unzipped and the next start unzips again.
					sharedPreferences.edit().putBoolean(KEY_HAS_UNZIP_DATA, true).putInt(KEY_UNZIP_APP_VERSION, versionCode).commit();
					sendMessage(GameActivity.MSG_UNZIP_DATA_SUCCEEDED, 0);
				} catch (IOException e) {
					DebugUtil.LogException(TAG, e);
					sendMessage(GameActivity.MSG_UNZIP_DATA_FAILED, 0);
				}
			}
		}).start();
	}

	private static void sendMessage(int what, int arg1) {
		Handler handler = GameActivity.gameHandler;
		// Runs on the worker thread; the handler delivers the message on its own looper thread,
		// with arg2 always 0.
		handler.sendMessage(handler.obtainMessage(what, arg1, 0));
	}

	public static void purge() {
		// getSharedPreferences returns null after this until initGameSettings runs again.
		sharedPreferences = null;
	}
}
