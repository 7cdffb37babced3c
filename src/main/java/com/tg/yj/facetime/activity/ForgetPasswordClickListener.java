/*
 * Opens the forgotten-password screen from the login page. The login activity is not finished, so
 * back returns to it.
 */
package com.tg.yj.facetime.activity;

import android.content.Intent;
import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ForgetPasswordClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ForgetPwdActivity.class));
    }
}
