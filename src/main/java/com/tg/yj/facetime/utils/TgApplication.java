package com.tg.yj.facetime.utils;

import android.app.Application;

/**
 * Holds the process-wide call state and the session cookie of the last login.
 */
public class TgApplication extends Application {
	private static boolean dial;
	private static String cookie = "";

	public static boolean isDial() {
		return dial;
	}

	public static void setDial(boolean dial) {
		TgApplication.dial = dial;
	}

	public static String getCookie() {
		return cookie;
	}

	public static void setCookie(String cookie) {
		TgApplication.cookie = cookie;
	}
}
