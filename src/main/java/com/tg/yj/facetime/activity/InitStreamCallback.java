/*
 * Feeds the live player's stream events into PlayVideoActivity's fields and handler. Frame times
 * are written to lastFrameTime on whatever thread the player calls back on, while the first-frame
 * view changes are posted to mHandler. Header, alarm and PPPP messages are ignored.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

import com.tg.yj.facetime.utils.ToolUtils;
import com.tongguan.yuanjian.family.Utils.OnReceiveDataListener;

/**
 * The live player's listener. The first frame leaves the loading state and starts the speed
 * tick (message 3); every frame refreshes lastFrameTime, which the watchdog (message 1) reads.
 */
class InitStreamCallback implements OnReceiveDataListener {
    final PlayVideoActivity activity;

    InitStreamCallback(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveStreamHeader(String header) {
    }

    @Override
    public void onReceiveFirstVideo(int width, int height) {
        activity.videoWidth = width;
        activity.videoHeight = height;
        // Set here as well as on frame data, so the watchdog sees a nonzero time as soon as the
        // first video arrives.
        activity.lastFrameTime = System.currentTimeMillis();
        // The view changes are posted to mHandler rather than run on the listener's calling
        // thread.
        activity.mHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.tv_loadText.setVisibility(View.GONE);
                activity.iv_loading.setVisibility(View.GONE);
                activity.iv_loading.clearAnimation();
                activity.cb_menu_play.setEnabled(true);
                // Baseline for the first speed tick, so its delta counts only bytes received after
                // the first frame.
                activity.lastTotalBytes = ToolUtils.getTotalBytes(activity);
                // Clearing message 3 before sending it keeps a repeated first-frame callback from
                // starting a second one-second tick chain beside the first.
                activity.mHandler.removeMessages(3);
                activity.mHandler.sendEmptyMessageDelayed(3, 1000);
            }
        });
    }

    @Override
    public void onReceiveFrameData(int length) {
        activity.lastFrameTime = System.currentTimeMillis();
    }

    @Override
    public void onReceiveAlarmPush(String alarm) {
    }

    @Override
    public void onReceivePPPPMsg(String type, String msg) {
    }
}
