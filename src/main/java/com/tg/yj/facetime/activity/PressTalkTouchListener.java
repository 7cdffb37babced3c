/*
 * Push-to-talk on PlayVideoActivity. A press changes the label, turns on sending and starts the
 * recorder. Release or cancel restores the label and turns sending off.
 */
package com.tg.yj.facetime.activity;

import android.view.MotionEvent;
import android.view.View;

import com.tg.essdk.showcase.avc.AudioRecorder2;
import com.tg.yj.facetime.R;

/**
 * Sends the microphone while the talk button is held.
 */
class PressTalkTouchListener implements View.OnTouchListener {
    final PlayVideoActivity activity;

    PressTalkTouchListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.pressTalkText.setText(R.string.record_release_end_talk);
                AudioRecorder2.getInstance().setIsSendStream(true);
                AudioRecorder2.getInstance().startRecord();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.pressTalkText.setText(R.string.record_press_talk);
                // Only the send flag is cleared on release.
                AudioRecorder2.getInstance().setIsSendStream(false);
                break;
            default:
                break;
        }
        // Returning false leaves the event to the view, so its own pressed and click handling
        // still run.
        return false;
    }
}
