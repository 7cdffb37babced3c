/*
 * Calls PlayVideoActivity.cutPicture on each click, so this button takes a picture of the current
 * video.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    TakePhotoClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cutPicture();
    }
}
