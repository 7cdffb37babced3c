/*
 * One listener serves two views and tells them apart by identity against ptzMenuLayout. For the
 * panel, lastX and lastY hold the previous touch point between events, and each move shifts the
 * margins by the change.
 */
package com.tg.yj.facetime.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * On the PTZ panel a drag moves it and the place is saved for the next start; on the video
 * area a tap shows or hides the bottom menu.
 */
class PtzMenuTouchListener implements View.OnTouchListener {
    final PlayVideoActivity activity;

    /**
     * Kept across events; valid only from a DOWN on the panel through its later events.
     */
    int lastX;

    int lastY;

    PtzMenuTouchListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == activity.ptzMenuLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    // The status bar height is taken off here and on every move, so it cancels out
                    // in the delta.
                    lastY = (int) event.getRawY() - activity.statusBarHeight;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY() - activity.statusBarHeight;
                    // For example, moving from x 100 to x 130 raises leftMargin by 30.
                    params.leftMargin += x - lastX;
                    params.topMargin += y - lastY;
                    v.setLayoutParams(params);
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    // Saved only on release, not on every move.
                    activity.helper.put("lastx", params.leftMargin);
                    activity.helper.put("lasty", params.topMargin);
                    break;
                default:
                    break;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (activity.bottomMenuLayout.getVisibility() == View.VISIBLE) {
                activity.bottomMenuLayout.setVisibility(View.GONE);
            } else {
                activity.bottomMenuLayout.setVisibility(View.VISIBLE);
            }
        }
        // Consuming every event keeps the later MOVE and UP events coming to this listener.
        return true;
    }
}
