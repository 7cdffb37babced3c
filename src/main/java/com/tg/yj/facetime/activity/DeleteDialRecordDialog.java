/*
 * Confirmation dialog for a long-pressed call record. On yes it deletes the record matching the
 * phone and time at the listener's position, reloads dialList from the database and redraws the
 * adapter.
 */
package com.tg.yj.facetime.activity;

import android.content.Context;

import com.tg.yj.facetime.db.DatabaseStore;
import com.tg.yj.facetime.view.dialog.ConfirmDialog2;

class DeleteDialRecordDialog extends ConfirmDialog2 {
    final DialRecordLongClickListener listener;

    DeleteDialRecordDialog(DialRecordLongClickListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void confirmYes() {
        super.confirmYes();
        // Phone and time together select the rows to delete.
        DatabaseStore.getInstance(listener.adapter.fragment.getActivity()).deleteDial(listener.adapter.fragment.dialList.get(listener.position).getPhone(),
                                        listener.adapter.fragment.dialList.get(listener.position).getTime());
            // getDialList with no argument reloads the full list, so a search filter in effect
            // before the delete is not kept.
            listener.adapter.fragment.dialList = DatabaseStore.getInstance(listener.adapter.fragment.getActivity()).getDialList();
            listener.adapter.notifyDataSetChanged();
    }
}
