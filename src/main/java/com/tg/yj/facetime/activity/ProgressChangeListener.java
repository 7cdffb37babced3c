/*
 * Tracks the playback seek bar. Each change updates the shown start time and activity.progress,
 * and the drag's start and end go to former and target. On release, a seek request is sent only
 * for recorded playback.
 */
package com.tg.yj.facetime.activity;

import android.widget.SeekBar;

import com.tg.yj.facetime.request.SeekVodRequest;
import com.tg.yj.facetime.service.PersonManager;
import com.tg.yj.facetime.utils.ToolUtils;

class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
    final PlayVideoActivity activity;

    ProgressChangeListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.progress = progress;
        activity.tv_menu_progress_start.setText(ToolUtils.formatTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.former = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.target = seekBar.getProgress();
        // In live view (playtype 0) the target is stored but no seek is sent.
        if (activity.playtype != 0) {
            int max = seekBar.getMax();
            SeekVodRequest request = new SeekVodRequest();
            request.setSeekTime(activity.target);
            // Integer percent: a target of 30000 with a max of 120000 gives 25; a zero max gives 0
            // so nothing is divided by zero.
            request.setFilePercent(max == 0 ? 0 : activity.target * 100 / max);
            request.setFilePos(0);
            request.setFileTime(max);
            PersonManager.getPersonManager().doSeekVod(request, null);
        }
    }
}
