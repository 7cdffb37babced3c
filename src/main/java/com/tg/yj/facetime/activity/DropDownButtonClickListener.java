/*
 * Toggles LoginActivity's recent-account menu under the account field. A click hides the menu if
 * it is showing. Otherwise it shows the menu after refreshing its adapter, but only when recent
 * users exist.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

class DropDownButtonClickListener implements View.OnClickListener {
    final LoginActivity activity;

    DropDownButtonClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mDropDownMenuPopupWindow.isShowing()) {
            activity.mDropDownMenuPopupWindow.dismiss();
        } else if (!activity.mLatelyUserList.isEmpty()) {
            activity.adapter.notifyDataSetChanged();
            activity.mDropDownMenuPopupWindow.showAsDropDown(activity.mAccountLayout);
        }
    }
}
