/*
 * Gives Java access to the native engine and to actions for the whole game. runOnGLThread is the
 * shared route onto the renderer thread: purge and the Lua pause and resume hooks, and the purge
 * methods of the other engine classes, all queue their native calls through it. It needs
 * GL2JNILib.createView to have set GameActivity.gameActivity.mGLView. The other methods act
 * directly on the caller's thread.
 */
package com.minelor.engine.utils.common;

import com.minelor.engine.GameActivity;
import com.minelor.store.util.GameAppInfo;

import java.io.File;

public class CommonUtils {

	/**
	 * The Facebook profile icon that the game keeps in its doc folder.
	 */
	private static final String FB_ICON_FILE = "fb_icon.png";

	public static void init() {
		initJNI();
	}

	public static void purge() {
		runOnGLThread(new Runnable() {

			@Override
			public void run() {
				releaseJNI();
			}
		});
	}

	public static void onBackKeyPressed() {
		GameActivity.gameActivity.showDialog(GameActivity.DIALOG_EXIT_GAME);
	}

	public static void runOnGLThread(Runnable runnable) {
		// GLSurfaceView.queueEvent runs the runnable later on the render thread, so the caller
		// does not wait for it.
		GameActivity.gameActivity.mGLView.queueEvent(runnable);
	}

	public static void deleteFBIcon() {
		File icon = new File(GameAppInfo.getExternalDocDir(), FB_ICON_FILE);
		// A missing icon is skipped; the result of delete is not checked.
		if (icon.exists()) {
			icon.delete();
		}
	}

	public static void killSelf() {
		// Ends the whole process at once; nothing after this call runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void onLuaPause() {
		runOnGLThread(new Runnable() {

			@Override
			public void run() {
				nativeOnLuaPause();
			}
		});
	}

	public static void onLuaResume() {
		runOnGLThread(new Runnable() {

			@Override
			public void run() {
				nativeOnLuaResume();
			}
		});
	}

	private static native void nativeOnLuaPause();

	private static native void nativeOnLuaResume();

	private static native void releaseJNI();

	private static native void initJNI();
}
