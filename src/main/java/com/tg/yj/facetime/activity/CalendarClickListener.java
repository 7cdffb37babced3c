/*
 * Opens the calendar picker activity from the cloud video screen when its view is clicked.
 */
package com.tg.yj.facetime.activity;

import android.content.Intent;
import android.view.View;

class CalendarClickListener implements android.view.View.OnClickListener {
    final CloudVideoActivity activity;

    CalendarClickListener(CloudVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        intent = new Intent(activity, CaldroidSampleActivity.class);
        // Request code 0; the picked result returns through the cloud video activity's result
        // callback.
        activity.startActivityForResult(intent, 0);
    }
}
