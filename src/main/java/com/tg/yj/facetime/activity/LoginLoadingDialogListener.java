package com.tg.yj.facetime.activity;

import android.app.Activity;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.PDialogListener;
import com.tg.yj.facetime.utils.ToolUtils;

class LoginLoadingDialogListener extends PDialogListener {
    final LoginActivity activity;

    LoginLoadingDialogListener(LoginActivity loginActivity, Activity host, String text) {
        super(host, text);
        activity = loginActivity;
    }

    /**
     * result is the handle of the asynchronous login. A valid handle keeps the dialog until the
     * login answer arrives (LoginHandler case 2).
     */
    @Override
    public void onPostExecute(int result) {
        if (result < 0) {
            activity.dismissLoadingDialog();
            ToolUtils.showTip(activity, R.string.family_login_fail);
        }
    }
}
