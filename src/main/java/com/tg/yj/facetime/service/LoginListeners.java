/*
 * MsgService implements this by attaching its SDK callback to the request before logging in
 * through PersonManager.
 */
package com.tg.yj.facetime.service;

import com.tg.yj.facetime.adapter.LoginRequest;
import com.tg.yj.facetime.adapter.PDialogListener;

public interface LoginListeners {
    void onLoginClick(LoginRequest request, PDialogListener listener);
}
