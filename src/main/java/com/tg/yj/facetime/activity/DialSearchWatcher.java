/*
 * Filters the call history as the user types. After each change it reloads dialList from the
 * database, unfiltered for empty text and filtered by the text otherwise, shows or hides the clear
 * button and redraws the list.
 */
package com.tg.yj.facetime.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tg.yj.facetime.db.DatabaseStore;

class DialSearchWatcher implements TextWatcher {
    final CommunicateFragment fragment;

    DialSearchWatcher(CommunicateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty input restores the full list and hides the clear button.
        if (s.toString().length() == 0) {
            fragment.dialList = DatabaseStore.getInstance(fragment.getActivity()).getDialList();
            fragment.clearButton.setVisibility(View.GONE);
        } else {
            fragment.dialList = DatabaseStore.getInstance(fragment.getActivity()).getDialList(s.toString());
            fragment.clearButton.setVisibility(View.VISIBLE);
        }

            // The redraw runs in both cases because dialList was replaced.
            fragment.dialAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
