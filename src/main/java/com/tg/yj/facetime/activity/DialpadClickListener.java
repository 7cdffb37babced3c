/*
 * Dispatches dial pad clicks by view id, ignoring ids it does not list. Digit keys append their
 * string resource through inputNumber, and delete goes through deleteNumber. Call dials the typed
 * text, clear empties the input and hides the clear button, and hide closes the popup keyboard.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

import com.tg.yj.facetime.R;

class DialpadClickListener implements android.view.View.OnClickListener {
    final CommunicateFragment fragment;

    DialpadClickListener(CommunicateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        default:
            return;

        case R.id.btn_clear:
            // The clear button is hidden here directly as well as by emptying the text.
            fragment.phoneInput.setText("");
            fragment.clearButton.setVisibility(View.GONE);
            return;

        case R.id.num0:
            // The appended text is whatever the dial_0 string resource holds; the other digits
            // follow the same pattern.
            fragment.inputNumber(fragment.getString(R.string.dial_0));
            return;

        case R.id.num1:
            fragment.inputNumber(fragment.getString(R.string.dial_1));
            return;

        case R.id.num2:
            fragment.inputNumber(fragment.getString(R.string.dial_2));
            return;

        case R.id.num3:
            fragment.inputNumber(fragment.getString(R.string.dial_3));
            return;

        case R.id.num4:
            fragment.inputNumber(fragment.getString(R.string.dial_4));
            return;

        case R.id.num5:
            fragment.inputNumber(fragment.getString(R.string.dial_5));
            return;

        case R.id.num6:
            fragment.inputNumber(fragment.getString(R.string.dial_6));
            return;

        case R.id.num7:
            fragment.inputNumber(fragment.getString(R.string.dial_7));
            return;

        case R.id.num8:
            fragment.inputNumber(fragment.getString(R.string.dial_8));
            return;

        case R.id.num9:
            fragment.inputNumber(fragment.getString(R.string.dial_9));
            return;

        case R.id.btn_delete:
            fragment.deleteNumber();
            return;

        case R.id.btn_call:
            // Calls with the raw input text, which may be empty.
            fragment.call(fragment.phoneInput.getText().toString());
            return;

        case R.id.btn_hide_keboard:
            // Dismisses the popup built by DialpadShowClickListener.
            fragment.keyboardWindow.dismiss();
            return;
        }
    }
}
