/*
 * Routes the popup keypad of FriendListFragment. Digit keys append their digit text, delete
 * removes the last character, call dials what the phone field holds, and the hide key dismisses
 * the keyboard window. Ids with no case fall to default and do nothing.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

import com.tg.yj.facetime.R;

class FriendDialpadClickListener implements android.view.View.OnClickListener {
    final FriendListFragment fragment;

    FriendDialpadClickListener(FriendListFragment friendListFragment) {
        fragment = friendListFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // Although listed first, default catches only ids with no matching case, because case
        // order does not affect matching.
        default:
            return;

        case R.id.num0:
            // Each digit comes from a string resource, so the appended text is whatever that
            // resource holds.
            fragment.appendDigit(fragment.getString(R.string.dial_0));
            return;

        case R.id.num1:
            fragment.appendDigit(fragment.getString(R.string.dial_1));
            return;

        case R.id.num2:
            fragment.appendDigit(fragment.getString(R.string.dial_2));
            return;

        case R.id.num3:
            fragment.appendDigit(fragment.getString(R.string.dial_3));
            return;

        case R.id.num4:
            fragment.appendDigit(fragment.getString(R.string.dial_4));
            return;

        case R.id.num5:
            fragment.appendDigit(fragment.getString(R.string.dial_5));
            return;

        case R.id.num6:
            fragment.appendDigit(fragment.getString(R.string.dial_6));
            return;

        case R.id.num7:
            fragment.appendDigit(fragment.getString(R.string.dial_7));
            return;

        case R.id.num8:
            fragment.appendDigit(fragment.getString(R.string.dial_8));
            return;

        case R.id.num9:
            fragment.appendDigit(fragment.getString(R.string.dial_9));
            return;

        case R.id.btn_delete:
            fragment.deleteLastChar();
            return;

        case R.id.btn_call:
            // The field is read at the moment of the press.
            fragment.dialPhone(fragment.phoneEdit.getText().toString());
            return;

        case R.id.btn_hide_keboard:
            fragment.keyboardWindow.dismiss();
            return;
        }
    }
}
