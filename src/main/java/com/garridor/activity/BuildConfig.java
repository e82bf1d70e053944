package com.garridor.activity;

public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.garridor.activity";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "m_wandoujia";
	public static final int VERSION_CODE = 324;
	public static final String VERSION_NAME = "2.6.1.324";
}
