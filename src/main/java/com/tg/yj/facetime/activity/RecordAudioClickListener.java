/*
 * On click, makes the player's press-to-talk panel visible. It only changes visibility and starts
 * no audio itself.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

class RecordAudioClickListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    RecordAudioClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pressTalkLayout.setVisibility(View.VISIBLE);
    }
}
