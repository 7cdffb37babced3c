/*
 * Binds a PDialogListener to a LoginActivity, passing host and text to the base constructor and
 * overriding none of its callbacks.
 */
package com.tg.yj.facetime.activity;

import android.app.Activity;

import com.tg.yj.facetime.adapter.PDialogListener;

class LoadingDialogListener extends PDialogListener {
    final LoginActivity activity;

    LoadingDialogListener(LoginActivity loginActivity, Activity host, String text) {
        super(host, text);
        activity = loginActivity;
    }
}
