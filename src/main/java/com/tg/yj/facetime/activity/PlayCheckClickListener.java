/*
 * Toggles play from the play checkbox, using the static PlayVideoActivity.isPlaying flag to choose
 * stop or start.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

class PlayCheckClickListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    PlayCheckClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PlayVideoActivity.isPlaying) {
            // Any recording is closed before its stream stops.
            if (activity.isRecording) {
                activity.stopRecordVideo();
            }
            activity.stopPlay();
        } else {
            activity.startPlay();
        }
    }
}
