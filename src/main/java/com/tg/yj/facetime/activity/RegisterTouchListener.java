/*
 * Drives the login screen's register button through raw touch events instead of a click listener.
 * The button's background switches between the selected and normal drawables as the finger goes
 * down and comes back up.
 */
package com.tg.yj.facetime.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.tg.yj.facetime.R;

class RegisterTouchListener implements View.OnTouchListener {
    final LoginActivity activity;

    RegisterTouchListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    /**
     * Pressed look while down; releasing opens registration, whose result comes back as request 1.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            v.setBackgroundResource(R.drawable.register_btn_selected);
            break;
        case MotionEvent.ACTION_UP:
            v.setBackgroundResource(R.drawable.register_btn_normal);
            activity.startActivityForResult(new Intent(activity, PhoneRegisterActivity2.class), 1);
            break;
        // A cancelled gesture restores the normal look without opening registration.
        case MotionEvent.ACTION_CANCEL:
            v.setBackgroundResource(R.drawable.register_btn_normal);
            break;
        }
        // Returning true for every action, including those not handled above, consumes the whole
        // gesture, so the view's own click handling never runs.
        return true;
    }
}
