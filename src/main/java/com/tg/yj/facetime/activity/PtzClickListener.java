/*
 * Shows or hides the PTZ panel on click; any visibility other than VISIBLE, including INVISIBLE,
 * counts as hidden.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

class PtzClickListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    PtzClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.ptzMenuLayout.getVisibility() == View.VISIBLE) {
            activity.ptzMenuLayout.setVisibility(View.GONE);
        } else {
            activity.ptzMenuLayout.setVisibility(View.VISIBLE);
        }
    }
}
