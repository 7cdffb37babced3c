/*
 * Opens playback for a tapped cloud video. It starts CloudplayActivity with the activity's ipcId
 * and cid, the chosen file's id, and the cloud storage string as ipc_name.
 */
package com.tg.yj.facetime.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tg.yj.facetime.R;

class VideoItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final CloudVideoActivity activity;

    VideoItemClickListener(CloudVideoActivity cloudVideoActivity) {
        activity = cloudVideoActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent;
        intent = new Intent(activity, CloudplayActivity.class);
        intent.putExtra("ipc_id", activity.ipcId);
        intent.putExtra("cid", activity.cid);
        // position indexes videoList directly, so the list must stay in step with the rows the
        // adapter shows.
        intent.putExtra("file_id", activity.videoList.get(position).getId());
        intent.putExtra("ipc_name", activity.getString(R.string.cloud_storage));
        activity.startActivity(intent);
        return;
    }
}
