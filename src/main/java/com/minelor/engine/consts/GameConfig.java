/*
 * Holds build-wide static settings: a fixed store channel, and a billing-support flag that other
 * code changes at run time.
 */
package com.minelor.engine.consts;

public class GameConfig {

	/**
	 * This app is built for Google Play.
	 */
	private static final PlatformChannel PLATFORM_CHANNEL = PlatformChannel.gp_android;

	/**
	 * Starts false; BillingTest expects launching the game to set it to true.
	 */
	private static boolean isSupportGoogleBilling = false;

	public static PlatformChannel getPlatformChannel() {
		return PLATFORM_CHANNEL;
	}

	public static void setSupportGoogleBilling(boolean isSupport) {
		isSupportGoogleBilling = isSupport;
	}

	public static boolean isSupportGoogleBilling() {
		return isSupportGoogleBilling;
	}
}
