/*
 * Starts native social support on the caller's thread; it has no release step.
 */
package com.minelor.engine.utils.socail;

public class SoCailUtils {

	public static void init() {
		initJNI();
	}

	private static native void initJNI();
}
