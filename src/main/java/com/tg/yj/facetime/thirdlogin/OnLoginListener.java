package com.tg.yj.facetime.thirdlogin;

/**
 * Result of a third-party sign-in, delivered on the main thread.
 */
public interface OnLoginListener {
    void onLogin(String platform, String userId, String nickname);

    void onCancel(String platform);

    void onError(String platform, Throwable t);
}
