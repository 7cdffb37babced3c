/*
 * Receives the result of a play attempt on the cloud playback screen. Result 0 resets the screen
 * for a retry: the loading animation stops, the re-request text shows, the play box is unchecked
 * and the shared isPlaying flag is cleared. Any other result hides the loading views and records a
 * total byte count baseline. It also restarts message 3 one second later.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.CallBackInterface;
import com.tg.yj.facetime.utils.ToolUtils;

class PlayCallback implements CallBackInterface {
    final CloudplayActivity activity;

    PlayCallback(CloudplayActivity cloudplayActivity) {
        activity = cloudplayActivity;
    }

    @Override
    public void callBack(int result) {
        // doplay disabled the play box; either way the user can use it again.
        activity.cb_menu_play.setEnabled(true);
        if (result == 0) {
            // Drops any pending message 3 so nothing follows a failed start.
            activity.mHandler.removeMessages(3);
            activity.tv_loadText.setText(activity.getString(R.string.Re_request));
            activity.tv_loadText.setVisibility(View.VISIBLE);
            activity.cb_menu_play.setChecked(false);
            activity.iv_loading.setVisibility(View.GONE);
            activity.iv_loading.clearAnimation();
            PlayVideoActivity.isPlaying = false;
            return;
        } else {
            activity.tv_loadText.setVisibility(View.GONE);
            activity.iv_loading.setVisibility(View.GONE);
            activity.iv_loading.clearAnimation();
            // Stores the current total byte count from ToolUtils as the baseline.
            activity.lastTotalBytes = ToolUtils.getTotalBytes(BaseActivity.getActivity());
            // Removing first keeps only one message 3 pending, so repeated results do not stack
            // timers.
            activity.mHandler.removeMessages(3);
            activity.mHandler.sendEmptyMessageDelayed(3, 1000L);
            return;
        }
    }
}
