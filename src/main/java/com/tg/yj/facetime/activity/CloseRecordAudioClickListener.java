/*
 * Click handler that hides PlayVideoActivity's press-to-talk panel by setting it GONE; it changes
 * nothing else.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

class CloseRecordAudioClickListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    CloseRecordAudioClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pressTalkLayout.setVisibility(View.GONE);
    }
}
