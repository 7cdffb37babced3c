package com.tg.yj.facetime.activity;

import com.tg.yj.facetime.adapter.PDialogListener;

/**
 * The last frame is taken while the activity finishes, so there is nothing to show.
 */
class LastFrameSnapshotCallback extends PDialogListener {
    final PlayVideoActivity activity;

    LastFrameSnapshotCallback(PlayVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPostExecute(int result) {
    }
}
