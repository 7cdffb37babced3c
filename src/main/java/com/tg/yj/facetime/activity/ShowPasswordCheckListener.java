/*
 * Switches LoginActivity's password field between masked and readable text as the show-password
 * box is checked.
 */
package com.tg.yj.facetime.activity;

import android.graphics.Typeface;
import android.text.InputType;
import android.widget.CompoundButton;

class ShowPasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    ShowPasswordCheckListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.mPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            activity.mPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // The cursor goes to the trimmed length: for "abc  " it lands at 3, before the two
        // trailing spaces.
        activity.mPasswordEditText.setSelection(activity.mPasswordEditText.getText().toString().trim().length());
        // setInputType changes the typeface; restore the one onCreate sets.
        activity.mPasswordEditText.setTypeface(Typeface.SANS_SERIF);
    }
}
