/*
 * Login button handler that validates the trimmed account and password and checks the network,
 * then stores the credentials on LoginActivity and starts a manual login.
 */
package com.tg.yj.facetime.activity;

import android.text.TextUtils;
import android.view.View;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.ToolUtils;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        String account = activity.mAccountEditText.getText().toString().trim();
        String password = activity.mPasswordEditText.getText().toString().trim();
        // Whitespace-only input counts as empty because of the trim; each failed check only shows
        // a tip and leaves the activity's fields unchanged.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToolUtils.showTip(activity, R.string.account_or_password_null);
        } else if (!ToolUtils.isNetworkAvailable(activity)) {
            ToolUtils.showTip(activity, R.string.family_networkconnent);
        } else {
            activity.account = account;
            activity.password = password;
            // A manual login uses the account as the nickname.
            activity.nickname = account;
            // 0: manual login
            activity.startLogin(0);
        }
    }
}
