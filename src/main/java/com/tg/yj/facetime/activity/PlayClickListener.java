/*
 * Starts play on click and does not check whether play is already running.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    PlayClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startPlay();
    }
}
