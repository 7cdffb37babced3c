/*
 * Long-press handler for a call history row: it opens a DeleteDialRecordDialog for that row's
 * position, which deletes the record when confirmed.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.view.dialog.ConfirmDialog2;

class DialRecordLongClickListener implements android.view.View.OnLongClickListener {
    final CommunicateFragment.DialRecordAdapter adapter;
    final int position;

    DialRecordLongClickListener(CommunicateFragment.DialRecordAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        ConfirmDialog2 dialog = new DeleteDialRecordDialog(this, adapter.fragment.getActivity());
        dialog.setContent(R.string.delete_dial_record);
        dialog.show();
        // Returning true consumes the long press, so the row's normal click does not also fire.
        return true;
    }
}
