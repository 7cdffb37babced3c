/*
 * Opens PhotoSettingActivity for the camera being played. The activity's ipcName, ipcId and cid go
 * as the "ipc_name", "ipc_id" and "cid" extras, keys the receiving screen must read.
 */
package com.tg.yj.facetime.activity;

import android.content.Intent;
import android.view.View;

class TitleSetupClickListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    TitleSetupClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PhotoSettingActivity.class);
        intent.putExtra("ipc_name", activity.ipcName);
        intent.putExtra("ipc_id", activity.ipcId);
        intent.putExtra("cid", activity.cid);
        activity.startActivity(intent);
    }
}
