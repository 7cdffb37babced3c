/*
 * Applies a playback request's outcome to BackplayActivity's views. The play box is enabled again
 * in every case. Error 0 shows the re-request text, unchecks the box and marks PlayVideoActivity
 * as not playing. Any other value hides the loading views and queues message 3 one second later.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.CallBackInterface;
import com.tg.yj.facetime.utils.ToolUtils;

class BackplayCallBack implements CallBackInterface{
    /*=====================外部类===========================*/
    final BackplayActivity activity;

    /*=======================构造函数=======================*/
    BackplayCallBack(BackplayActivity activity){
        super();
        this.activity=activity;
    }

    /*=======================父类函数========================*/
    public void callBack(int error){
        // doplay disabled the play box; either way the user can use it again.
        this.activity.cb_menu_play.setEnabled(true);
        if(error==0){
            // Dropping a pending message 3 means it cannot fire after the screen has been reset.
            this.activity.mHandler.removeMessages(3);
            this.activity.tv_loadText.setText(this.activity.getString(R.string.Re_request));
            this.activity.tv_loadText.setVisibility(View.VISIBLE);
            this.activity.cb_menu_play.setChecked(false);
            this.activity.iv_loading.setVisibility(View.GONE);
            this.activity.iv_loading.clearAnimation();
            PlayVideoActivity.isPlaying = false;
        }else{
            this.activity.tv_loadText.setVisibility(View.GONE);
            this.activity.iv_loading.setVisibility(View.GONE);
            this.activity.iv_loading.clearAnimation();
            this.activity.lastTotalBytes=ToolUtils.getTotalBytes(BaseActivity.getActivity());
            // Removing any queued message 3 before sending a new one keeps repeated callbacks from
            // stacking several timers.
            this.activity.mHandler.removeMessages(3);
            this.activity.mHandler.sendEmptyMessageDelayed(3, 1000);
        }
    }
}
