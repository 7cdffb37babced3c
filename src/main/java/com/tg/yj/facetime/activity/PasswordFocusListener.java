/*
 * Together with PasswordTextWatcher, shows the clear-password button only when the password field
 * has focus and holds text.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    PasswordFocusListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && activity.mPasswordEditText.getText().length() > 0) {
            activity.mClearPasswordButton.setVisibility(View.VISIBLE);
        } else {
            // Losing focus hides the button even when the field still has text.
            activity.mClearPasswordButton.setVisibility(View.GONE);
        }
    }
}
