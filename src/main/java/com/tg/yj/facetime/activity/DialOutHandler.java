/*
 * Handler for the outgoing call screen. Code 1 counts timeoutSeconds down each second until the
 * call is answered. At zero it marks the call answered, cancels the meeting and shows a
 * not-answered result. Code 3 plays the ring sound while ringing is set, code 2 closes the screen
 * and code 4 shows a network tip.
 */
package com.tg.yj.facetime.activity;

import android.os.Handler;
import android.os.Message;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.PlayAudioFileUtil;
import com.tg.yj.facetime.utils.ToolUtils;

class DialOutHandler extends Handler {
    final DialOutActivity activity;

    DialOutHandler(DialOutActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            return;

        case 1:
            if (!activity.answered) {
                // Example: with 2 left, one tick re-posts at 1, and the next reaches 0 and cancels
                // the meeting.
                activity.timeoutSeconds--;
                if (activity.timeoutSeconds > 0) {
                    activity.handler.sendMessageDelayed(activity.handler.obtainMessage(1), 1000L);
                    return;
                } else {
                    // Marking answered makes any later tick fall through without counting.
                    activity.answered = true;
                    activity.cancelMeeting();
                    DialOutActivity.showDialResultToast(activity, R.string.not_answer);
                    return;
                }
            }
            break;

        case 3:
            if (activity.ringing)
                PlayAudioFileUtil.start();
            return;

        case 2:
            activity.finish();
            return;

        case 4:
            ToolUtils.showTip(activity, R.string.family_networkconnent);
            return;
        }
    }
}
