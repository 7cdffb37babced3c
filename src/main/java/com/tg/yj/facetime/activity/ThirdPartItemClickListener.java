/*
 * Starts a third-party login from the platform grid. The menu closes, a logining dialog appears,
 * and the tapped row's platform goes to thirdPartLogin.
 */
package com.tg.yj.facetime.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tg.yj.facetime.R;

class ThirdPartItemClickListener implements AdapterView.OnItemClickListener {
    final LoginActivity activity;

    ThirdPartItemClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    /**
     * The grid's rows follow mPlatforms: QQ, WeChat, Weibo.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.mThiePartLoginMenu.dismiss();
        activity.showLoadingDialog(activity.getString(R.string.logining));
        // position indexes mPlatforms directly, so the grid must have no more rows than that
        // array, in the same order.
        activity.thirdPartLogin(activity.mPlatforms[position]);
    }
}
