/*
 * Re-checks the clear-password button on each edit, using the same rule as PasswordFocusListener:
 * text present and the field focused.
 */
package com.tg.yj.facetime.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PasswordTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PasswordTextWatcher(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The focus check matters when the text changes while another field has focus; the button
        // then stays hidden.
        if (s.length() > 0 && activity.mPasswordEditText.hasFocus()) {
            activity.mClearPasswordButton.setVisibility(View.VISIBLE);
        } else {
            activity.mClearPasswordButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
