package com.tg.yj.facetime.activity;

import com.tg.yj.facetime.service.LoginCallback;

import org.json.JSONObject;

class LoginResultCallback implements LoginCallback {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onLoginResult(JSONObject json) {
        // Called off the main thread; the handler's case 2 handles the answer.
        activity.loginHandler.obtainMessage(2, json).sendToTarget();
    }
}
