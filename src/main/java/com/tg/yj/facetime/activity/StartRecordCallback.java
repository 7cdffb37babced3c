/*
 * Handles the result of a start-recording request. On 0 it marks the activity as recording, checks
 * both record boxes, notes the start time and kicks off handler message 6. On failure it shows a
 * tip and resets the recording state.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.PDialogListener;
import com.tg.yj.facetime.utils.ToolUtils;

class StartRecordCallback extends PDialogListener {
    final PlayVideoActivity activity;

    StartRecordCallback(PlayVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPostExecute(int result) {
        if (result == 0) {
            activity.isRecording = true;
            activity.cbRecordVideo.setChecked(true);
            activity.cb_menu_record_video.setChecked(true);
            activity.startTime = System.currentTimeMillis();
            activity.recordTimeText.setVisibility(View.VISIBLE);
            // Clearing any queued message 6 first leaves exactly one pending after this call.
            activity.mHandler.removeMessages(6);
            activity.mHandler.sendEmptyMessage(6);
        } else {
            ToolUtils.showTip(activity, R.string.start_record_failed);
            activity.resetRecordVideo();
        }
    }
}
