package com.minelor.brutalempire;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
