package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics: records nothing.
 */
public class MobclickAgent {

    public static void onProfileSignIn(String account) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
