/*
 * Links the renderer to the native engine. createView must run before anything uses
 * CommonUtils.runOnGLThread, since it creates the view that queue posts to. setupPaths needs
 * DataUtils.initGameSettings and the DeviceInfo paths set first. init and step are called from the
 * view's render thread.
 */
package com.minelor.engine.utils.gl;

import android.os.Environment;

import com.minelor.engine.GameActivity;
import com.minelor.engine.utils.data.DataUtils;
import com.minelor.engine.utils.system.DeviceInfo;
import com.minelor.store.util.GameAppInfo;

public class GL2JNILib {

	/**
	 * Puts a new game view into gameActivity.mGLView and into the game layout.
	 */
	public static void createView() {
		GameActivity activity = GameActivity.gameActivity;
		activity.mGLView = new GL2JNIView(activity);
		// The view only starts rendering once it is attached to a window, which adding it to the
		// layout allows.
		activity.getGameLayout().addView(activity.mGLView);
	}

	/**
	 * Hands the engine its folders: the unzipped game data, the app's private files, the doc
	 * folder and the auto-update folder.
	 */
	public static void setupPaths() {
		String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		// AUTOUP_SUB_PATH begins with a separator, so it is joined to the storage path without
		// adding one.
		nativeSetupPaths(DataUtils.RESOURCE_ROOT_DIRECTORY, GameAppInfo.getAppDir(),
				GameAppInfo.getExternalDocDir(), externalPath + DeviceInfo.AUTOUP_SUB_PATH);
	}

	public static native void init(int width, int height);

	public static native void step();

	public static native void accelerometerEvent(float x, float y, float z);

	private static native void nativeSetupPaths(String resourceDir, String appDir, String docDir, String autoUpdateDir);
}
