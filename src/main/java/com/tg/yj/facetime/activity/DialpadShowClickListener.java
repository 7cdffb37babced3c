/*
 * Opens the dial pad popup. It turns off the soft keyboard through disableShowSoft, builds the
 * KeyboardPopupWindow on first use with the fragment's dialpadListener, and shows it.
 */
package com.tg.yj.facetime.activity;

import android.view.Gravity;
import android.view.View;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.view.KeyboardPopupWindow;

class DialpadShowClickListener implements android.view.View.OnClickListener {
    final CommunicateFragment fragment;

    DialpadShowClickListener(CommunicateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The popup is created once and reused, and it is not shown again while visible.
        fragment.disableShowSoft(fragment.getActivity());
        if (fragment.keyboardWindow == null)
            fragment.keyboardWindow = new KeyboardPopupWindow(fragment.getActivity(), fragment.dialpadListener);
        // showAtLocation uses the dial_phone view only to find its window; the popup sits at the
        // bottom centre with zero offset.
        if (!fragment.keyboardWindow.isShowing())
            fragment.keyboardWindow.showAtLocation((View) fragment.getActivity().findViewById(R.id.dial_phone), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
