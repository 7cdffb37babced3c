/*
 * Thin wrappers over android.util.Log: one-argument forms log under the fixed tag "facetime",
 * two-argument forms under the caller's tag.
 */
package com.tg.yj.facetime.utils;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "facetime";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
