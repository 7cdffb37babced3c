/*
 * MsgService calls this with the login answer's data object, after storing its Cookie in
 * TgApplication.
 */
package com.tg.yj.facetime.service;

import org.json.JSONObject;

public interface LoginCallback {
    void onLoginResult(JSONObject json);
}
