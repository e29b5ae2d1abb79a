package com.talvero.meco.util;

import android.util.Log;

import com.talvero.meco.BuildConfig;

/**
 * Debug log: writes only in a debug build.
 */
public class MLog {

	public static final boolean EnDebug = BuildConfig.DEBUG;

	private static final String TAG = "Meco";

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (EnDebug) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
