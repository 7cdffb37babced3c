/*
 * Dispatcher for LoginActivity's register and login flow. Background work posts messages here, and
 * every case except 0 first ends the loading dialog, then shows a tip or moves on to the next
 * step. A successful registration loops back into startLogin, so one user action can run through
 * register and then login.
 */
package com.tg.yj.facetime.activity;

import android.os.Handler;
import android.os.Message;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.Result;
import com.tg.yj.facetime.utils.ToolUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity loginActivity) {
        super();
        activity = loginActivity;
    }

    /**
     * 0: address resolved, send the login request; -1: arg1 is the tip's string id; 1: Result of
     * RegisterThread; 2: login answer from LoginResultCallback.
     */
    @Override
    public void handleMessage(Message msg) {
        // A what value not listed here is ignored.
        switch (msg.what) {
        case 0:
            activity.requestLogin();
            break;
        case -1:
            activity.dismissLoadingDialog();
            ToolUtils.showTip(activity, msg.arg1);
            break;
        case 1:
            activity.dismissLoadingDialog();
            Result result = (Result) msg.obj;
            // An is_success of 2 is the failure case, and its description is shown as received;
            // any other value counts as success.
            if (result.getIs_success() == 2) {
                ToolUtils.showTip(activity, result.getDescription());
            } else {
                ToolUtils.showTip(activity, R.string.register_success);
                // RegisterThread has set account and password.
                activity.nickname = activity.account;
                activity.startLogin(0);
            }
            break;
        case 2:
            activity.dismissLoadingDialog();
            // A malformed login answer shows the generic login-failure tip, so the exception does
            // not escape handleMessage.
            try {
                activity.handleLoginResponse((JSONObject) msg.obj);
            } catch (JSONException e) {
                e.printStackTrace();
                ToolUtils.showTip(activity, R.string.family_login_fail);
            }
            break;
        }
    }
}
