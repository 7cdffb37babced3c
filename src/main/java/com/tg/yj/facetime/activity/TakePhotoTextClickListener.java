/*
 * Gives a second view the snapshot action: each click calls cutPicture on PlayVideoActivity, as
 * TakePhotoClickListener does.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

class TakePhotoTextClickListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    TakePhotoTextClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cutPicture();
    }
}
