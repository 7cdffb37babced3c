/*
 * Receives the outcome of a third-party sign-in for LoginActivity. Every outcome first closes the
 * loading dialog. Success copies the user id and nickname into the activity and starts its login.
 * A cancel or an error only shows a tip, and each has its own message.
 */
package com.tg.yj.facetime.activity;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.thirdlogin.OnLoginListener;
import com.tg.yj.facetime.utils.ToolUtils;

class ThirdLoginListener implements OnLoginListener {
    final LoginActivity activity;

    ThirdLoginListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    /**
     * The platform's user id serves as both account and password.
     */
    @Override
    public void onLogin(String platform, String userId, String nickname) {
        activity.dismissLoadingDialog();
        activity.account = userId;
        activity.nickname = nickname;
        activity.password = userId;
        // 2: third-party login
        activity.startLogin(2);
    }

    @Override
    public void onCancel(String platform) {
        activity.dismissLoadingDialog();
        ToolUtils.showTip(activity, R.string.canceled_third_login);
    }

    @Override
    public void onError(String platform, Throwable t) {
        activity.dismissLoadingDialog();
        ToolUtils.showTip(activity, R.string.family_login_fail);
    }
}
