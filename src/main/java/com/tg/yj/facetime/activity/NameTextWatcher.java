/*
 * Shows ReNameActivity's clear-name button while the name field has text and hides it when the
 * field is empty.
 */
package com.tg.yj.facetime.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NameTextWatcher implements TextWatcher {
    final ReNameActivity activity;

    NameTextWatcher(ReNameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as it
        // toggles.
        activity.deleteNameButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
