/*
 * Links video to the native engine. init runs on the caller's thread, while purge queues the
 * release on the GL thread.
 */
package com.minelor.engine.utils.video;

import com.minelor.engine.utils.common.CommonUtils;

public class VideoEngine {

	public static void init() {
		initJNI();
	}

	public static native void pause();

	public static native void resume();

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
