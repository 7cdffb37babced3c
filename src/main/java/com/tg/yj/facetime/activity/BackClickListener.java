/*
 * Closes the statistics activity when its view is clicked; which view was clicked is not checked.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {
    final DataStatisticsActivity activity;

    BackClickListener(DataStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
            activity.finish();
    }
}
