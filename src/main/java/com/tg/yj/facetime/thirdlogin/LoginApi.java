/*
 * login looks up the named platform, makes this object its action listener and asks for the user.
 * ShareSDK answers later through onComplete, onError or onCancel. Each of those posts a Runnable
 * to a main-looper Handler, which calls the matching OnLoginListener method with the platform's
 * name. setPlatform must run before login, and setOnLoginListener must run before any answer's
 * Runnable does, because each field is read only at that point.
 */
package com.tg.yj.facetime.thirdlogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * Signs in through ShareSDK on the chosen platform and hands the result to the
 * OnLoginListener on the main thread.
 */
public class LoginApi implements PlatformActionListener {
    private String platform;
    private OnLoginListener loginListener;
    /**
     * Bound to the main looper, so every listener call runs on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOnLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void login(Context context) {
        Platform p = ShareSDK.getPlatform(context, platform);
        p.setPlatformActionListener(this);
        p.showUser(null);
    }

    @Override
    public void onComplete(final Platform p, int action, HashMap<String, Object> res) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // userId and nickname come from the platform's stored db and are read when the
                // Runnable runs.
                loginListener.onLogin(p.getName(), p.getDb().getUserId(), p.getDb().getUserName());
            }
        });
    }

    @Override
    public void onError(final Platform p, int action, final Throwable t) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loginListener.onError(p.getName(), t);
            }
        });
    }

    @Override
    public void onCancel(final Platform p, int action) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loginListener.onCancel(p.getName());
            }
        });
    }
}
