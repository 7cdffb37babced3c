/*
 * Opens the cloud recording list for the camera being played. It passes PlayVideoActivity's ipcId
 * and cid as the "ipc_id" and "cid" extras that CloudVideoActivity reads.
 */
package com.tg.yj.facetime.activity;

import android.content.Intent;
import android.view.View;

class HistoryVideoClickListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    HistoryVideoClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CloudVideoActivity.class);
        intent.putExtra("ipc_id", activity.ipcId);
        intent.putExtra("cid", activity.cid);
        activity.startActivity(intent);
    }
}
