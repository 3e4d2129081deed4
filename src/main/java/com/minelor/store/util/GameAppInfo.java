/*
 * Keeps a static main activity and derives the app context and files directory from it. Until
 * setMainActivity is called, each getter falls back to GameActivity.gameActivity.
 */
package com.minelor.store.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.minelor.engine.GameActivity;
import com.minelor.engine.utils.system.DeviceInfo;

public class GameAppInfo {
	private static Activity main_activity = null;
	public static void setMainActivity(Activity activity) {
		main_activity = activity;
	}
	
	public static Context getAppContext() {
		if(main_activity == null) {
			return GameActivity.gameActivity.getApplicationContext();
		}
		return main_activity.getApplicationContext();
	}
	
	public static String getAppDir() {
		String dir = null;
		if(main_activity == null) {
			dir= GameActivity.gameActivity.getFilesDir().getAbsolutePath();
		} else {
			dir = main_activity.getFilesDir().getAbsolutePath();
		}
		return dir;
	}
	
	public static String getExternalDocDir() {
		String external_path =  Environment.getExternalStorageDirectory().getAbsolutePath();
		// Plain concatenation with no separator, so DOC_SUB_PATH must start with its own slash:
		// "/root" + "/docs" gives "/root/docs".
		return external_path+DeviceInfo.DOC_SUB_PATH;
	}
	
	public static Activity getMainActivity() {
		if(main_activity == null) {
			return GameActivity.gameActivity;
		}
		return main_activity;
	}
	
	
}
