package com.tg.yj.facetime.activity;

import android.app.Activity;

import com.tg.yj.facetime.adapter.PDialogListener;

class LoadingDialogListener extends PDialogListener {
    final LoginActivity activity;

    LoadingDialogListener(LoginActivity loginactivity, Activity activity1, String s) {
        super(activity1, s);
        activity = loginactivity;
    }
}
