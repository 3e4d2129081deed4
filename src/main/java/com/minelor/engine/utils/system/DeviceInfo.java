/*
 * Holds path parts that DataUtils.initGameSettings and GL2JNILib.setupPaths read, so they must be
 * set before either runs. The native link works like the other engine classes: init runs on the
 * caller's thread, and purge runs on the GL thread.
 */
package com.minelor.engine.utils.system;

import com.minelor.engine.utils.common.CommonUtils;

public class DeviceInfo {

	/**
	 * Set by CustomGameActivity from its string resources before the game starts.
	 * DOC_SUB_PATH and AUTOUP_SUB_PATH begin with a separator.
	 */
	public static String APP_SUB_PATH = null;

	public static String DOC_SUB_PATH = null;

	public static String AUTOUP_SUB_PATH = null;

	public static void init() {
		initJNI();
	}

	public static void purge() {
		CommonUtils.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				releaseJNI();
			}
		});
	}

	private static native void releaseJNI();

	private static native void initJNI();
}
