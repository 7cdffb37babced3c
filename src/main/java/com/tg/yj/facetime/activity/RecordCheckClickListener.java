/*
 * Toggles video recording from the menu's record check box. A running recording is stopped;
 * otherwise recording starts only while a stream is playing.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

class RecordCheckClickListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    RecordCheckClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The box follows isRecording, which the record callbacks set.
        activity.cb_menu_record_video.setChecked(activity.isRecording);
        if (activity.isRecording) {
            activity.stopRecordVideo();
        } else if (PlayVideoActivity.isPlaying) {
            activity.startRecordVideo();
        }
    }
}
