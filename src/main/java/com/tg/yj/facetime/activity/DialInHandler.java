/*
 * Runs the incoming call screen's timers on its handler. Code 3 plays the ring sound if ringing is
 * set. Code 4 counts timeoutSeconds down once a second until the user answers or the count reaches
 * zero. Code 2 closes the screen.
 */
package com.tg.yj.facetime.activity;

import android.os.Handler;
import android.os.Message;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.PlayAudioFileUtil;

class DialInHandler extends Handler {
    final DialInActivity activity;

    DialInHandler(DialInActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            return;

        case 3:
            if (activity.ringing)
                PlayAudioFileUtil.start();
            return;

        case 4:
            if (!activity.answeredByUser) {
                // Example: from 3, ticks re-post at 2 and 1; the third tick reaches 0, shows the
                // refusal toast and finishes.
                activity.timeoutSeconds--;
                if (activity.timeoutSeconds > 0) {
                    activity.handler.sendMessageDelayed(activity.handler.obtainMessage(4), 1000L);
                    return;
                } else {
                    // Setting answeredByUser makes any tick still queued skip the countdown.
                    activity.answeredByUser = true;
                    activity.showToast(R.string.other_refuse);
                    activity.finish();
                    return;
                }
            }
            // Once answered, the countdown stops with no re-post.
            break;

        case 2:
            activity.finish();
            return;
        }
    }
}
