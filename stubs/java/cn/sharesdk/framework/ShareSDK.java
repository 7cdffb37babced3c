package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's third-party sign-in entry point. There is no sign-in service: every
 * platform it hands out reports an error.
 */
public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
