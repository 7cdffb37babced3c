/*
 * Sends the player's latest snapshot to another app through the system chooser, using the path
 * PlayVideoActivity keeps in snapshotFilePath.
 */
package com.tg.yj.facetime.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.ToolUtils;

import java.io.File;

/**
 * Shares the last snapshot. file:// Uris need targetSdkVersion below 24.
 */
class ShareClickListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    ShareClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no snapshot yet (null path), or a file deleted since, a tip is shown instead of an
        // empty share.
        if (activity.snapshotFilePath == null || !new File(activity.snapshotFilePath).exists()) {
            ToolUtils.showTip(activity, R.string.no_image);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The image goes as EXTRA_STREAM under the wildcard image type, so any app accepting
        // images can be offered.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.snapshotFilePath)));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }
}
