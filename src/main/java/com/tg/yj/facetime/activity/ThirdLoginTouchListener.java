/*
 * Opens LoginActivity's third-party login menu at the bottom of the window when a touch on the
 * button ends.
 */
package com.tg.yj.facetime.activity;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

class ThirdLoginTouchListener implements View.OnTouchListener {
    final LoginActivity activity;

    ThirdLoginTouchListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Claiming ACTION_DOWN is what lets the later ACTION_UP reach this listener; other
            // actions return false and do nothing.
            return true;
        case MotionEvent.ACTION_UP:
            activity.mThiePartLoginMenu.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
            return true;
        }
        return false;
    }
}
