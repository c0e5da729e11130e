package com.prilatec.teddy;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
