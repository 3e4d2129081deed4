/*
 * Links local notifications to the native engine. Start and stop of the local push service are
 * native calls; purge releases on the GL thread.
 */
package com.minelor.engine.utils.notification;

import com.minelor.engine.utils.common.CommonUtils;

public class NotificationUtils {

	public static void init() {
		initJNI();
	}

	public static native void startLocalPushService();

	public static native void stopLocalPushService();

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
