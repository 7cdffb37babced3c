/*
 * Leaves the player from the title bar's back button. It drops pending message 3, stops a running
 * recording, grabs the last frame, then finishes the activity.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    TitleBackClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // As the back key in portrait.
        activity.mHandler.removeMessages(3);
        if (activity.isRecording) {
            activity.stopRecordVideo();
        }
        activity.getLastFrame();
        activity.finish();
    }
}
