/*
 * Reports the outcome of a player snapshot. Result 0 shows the cut_photo tip, and any other value
 * shows the snapshot_fail tip.
 */
package com.tg.yj.facetime.activity;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.PDialogListener;
import com.tg.yj.facetime.utils.ToolUtils;

class SnapshotCallback extends PDialogListener {
    final PlayVideoActivity activity;

    SnapshotCallback(PlayVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPostExecute(int result) {
        if (result == 0) {
            ToolUtils.showTip(activity, R.string.cut_photo);
        } else {
            ToolUtils.showTip(activity, R.string.snapshot_fail);
        }
    }
}
