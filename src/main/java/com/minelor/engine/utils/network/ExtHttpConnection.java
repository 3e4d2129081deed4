/*
 * Starts native HTTP support on the caller's thread; it has no release step.
 */
package com.minelor.engine.utils.network;

public class ExtHttpConnection {

	public static void init() {
		initJNI();
	}

	private static native void initJNI();
}
