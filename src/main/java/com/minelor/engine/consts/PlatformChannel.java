/*
 * gp_android is the only constant, so every build targets it.
 */
package com.minelor.engine.consts;

/**
 * The store channels a build can be made for.
 */
public enum PlatformChannel {
	gp_android;		//Google Play
}
