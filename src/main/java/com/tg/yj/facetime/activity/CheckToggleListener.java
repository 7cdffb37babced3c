/*
 * Per-row click handler that flips the checked flag stored for its row position in the activity's
 * shared checkStates map and redraws the list.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

class CheckToggleListener implements android.view.View.OnClickListener {
    final CloudStorageActivity.CloudStorageAdapter adapter;
    final int position;

    CheckToggleListener(CloudStorageActivity.CloudStorageAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Inverts the stored flag: true becomes false and false becomes true.
        if (adapter.activity.checkStates.get(position))
            adapter.activity.checkStates.put(position, false);
        else
            adapter.activity.checkStates.put(position, true);
        // Rows read checkStates when drawn, so the adapter is told to redraw.
        adapter.notifyDataSetChanged();
    }
}
