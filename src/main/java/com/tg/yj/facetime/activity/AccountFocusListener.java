/*
 * Shows the account field's clear button only while that field has focus and holds text, and hides
 * it otherwise.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

class AccountFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    AccountFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && activity.mAccountEditText.getText().length() > 0) {
            activity.mClearAccountButton.setVisibility(View.VISIBLE);
        } else {
            activity.mClearAccountButton.setVisibility(View.GONE);
        }
    }
}
