/*
 * Row click handler for the call history that redials the phone number of the record at its
 * position through the fragment's call method.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

class DialRecordClickListener implements android.view.View.OnClickListener {
    final CommunicateFragment.DialRecordAdapter adapter;
    final int position;

    DialRecordClickListener(CommunicateFragment.DialRecordAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
	   // position is looked up in the fragment's current dialList at click time.
	   adapter.fragment.call(adapter.fragment.dialList.get(position).getPhone());
    }
}
