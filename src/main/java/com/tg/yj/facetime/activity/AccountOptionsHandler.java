package com.tg.yj.facetime.activity;

import android.os.Handler;
import android.os.Message;

class AccountOptionsHandler extends Handler {
    final LoginActivity activity;

    AccountOptionsHandler(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Sent by OptionsAdapter with arg1 = row. 1: pick the account; the saved password is filled in
     * only for the latest account. 2: delete the account (its keys account_1..n are 1-based).
     */
    @Override
    public void handleMessage(Message msg) {
        int row = msg.arg1;
        switch (msg.what) {
        case 1:
            String account = activity.mLatelyUserList.get(row);
            activity.mAccountEditText.setText(account);
            if (account.equals(activity.mPreferences.getString("lately_account", ""))) {
                activity.mPasswordEditText.setText(activity.mPreferences.getString("lately_password", ""));
            } else {
                activity.mPasswordEditText.setText("");
            }
            activity.mDropDownMenuPopupWindow.dismiss();
            break;
        case 2:
            activity.removeAccount(row + 1);
            activity.mLatelyUserList.remove(row);
            activity.adapter.notifyDataSetChanged();
            if (activity.mLatelyUserList.isEmpty()) {
                activity.mDropDownMenuPopupWindow.dismiss();
            }
            break;
        }
    }
}
