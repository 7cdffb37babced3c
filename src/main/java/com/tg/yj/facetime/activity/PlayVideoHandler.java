/*
 * Runs PlayVideoActivity's timed and deferred work on the main looper, reading and writing the
 * activity's fields directly. Messages 3 and 6 reschedule themselves every second, so each one
 * repeats until it is removed from the queue. Message 2 resets lastFrameTime to 0 before
 * requesting a new stream; the stream listener sets it on frames, and message 1 checks it.
 */
package com.tg.yj.facetime.activity;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.service.PersonManager;
import com.tg.yj.facetime.utils.ToolUtils;
import com.tongguan.yuanjian.family.Utils.PlayVideoUtil;

/**
 * PlayVideoActivity's handler. 1 first-frame watchdog, 2 live play, 3 speed and progress tick,
 * 5 orientation back to the sensor, 6 record clock, 10 playback start.
 */
class PlayVideoHandler extends Handler {
    final PlayVideoActivity activity;

    PlayVideoHandler(PlayVideoActivity activity) {
        // Main looper, so every case may touch views no matter which thread sent the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // No first frame 5 seconds after a live play request: back to the stopped state.
                if (activity.playtype == 0 && activity.lastFrameTime == 0) {
                    activity.stopPlay();
                    activity.tv_loadText.setText(activity.getString(R.string.Re_request));
                    activity.tv_loadText.setVisibility(View.VISIBLE);
                    activity.cb_menu_play.setEnabled(true);
                }
                break;
            case 2:
                activity.lastFrameTime = 0;
                activity.initStream(PersonManager.getPersonManager().getLoginHandle(), "" + activity.ipcId, activity.cid);
                break;
            case 3:
                long total = ToolUtils.getTotalBytes(activity);
                // Speed is the byte delta over the one-second tick, shown in KB; for example,
                // 524288 more bytes gives 512.0.
                activity.tv_menu_traffic.setText(activity.getString(R.string.internet_speed, (total - activity.lastTotalBytes) / 1024.0));
                activity.lastTotalBytes = total;
                if (activity.playtype != 0) {
                    // Progress in milliseconds, as the player counts.
                    long fileTime = PlayVideoUtil.getInstance().fileTime;
                    long playTime = PlayVideoUtil.getInstance().playTime;
                    // Durations are in milliseconds and are cast to int for the seek bar.
                    activity.sb_menu_progress.setMax((int) fileTime);
                    activity.sb_menu_progress.setProgress((int) playTime);
                    activity.tv_menu_progress_end.setText(ToolUtils.formatTime(fileTime));
                    activity.tv_menu_progress_start.setText(ToolUtils.formatTime(playTime));
                }
                // The tick repeats until message 3 is removed from the queue.
                sendEmptyMessageDelayed(3, 1000);
                break;
            case 5:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                break;
            case 6:
                // The label shows the milliseconds since startTime; for example, 65000 ms is
                // passed to formatTime.
                activity.recordTimeText.setText(ToolUtils.formatTime(System.currentTimeMillis() - activity.startTime));
                sendEmptyMessageDelayed(6, 1000);
                break;
            case 10:
                if (activity.getPlaybackCallback() != null) {
                    activity.getPlaybackCallback().onPlayback();
                }
                break;
            default:
                break;
        }
    }
}
