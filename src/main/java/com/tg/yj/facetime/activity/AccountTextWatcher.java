/*
 * Keeps the clear button in step with the account text as it is edited. It uses the same rule as
 * AccountFocusListener.
 */
package com.tg.yj.facetime.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AccountTextWatcher implements TextWatcher {
    final LoginActivity activity;

    AccountTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The focus test means text set while the field lacks focus, such as a saved account
        // picked from the menu, leaves the button hidden.
        if (s.length() > 0 && activity.mAccountEditText.hasFocus()) {
            activity.mClearAccountButton.setVisibility(View.VISIBLE);
        } else {
            activity.mClearAccountButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
