/*
 * Maps the touched PTZ button to a direction code, then starts camera movement on press and stops
 * it on release or cancel. Each event builds a new request for the activity's ipcId and cid.
 */
package com.tg.yj.facetime.activity;

import android.view.MotionEvent;
import android.view.View;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.request.PTZControlRequest;
import com.tg.yj.facetime.service.PersonManager;

/**
 * Turns the camera while a PTZ button is held: top 0, bottom 1, left 2, right 3.
 */
class PtzButtonTouchListener implements View.OnTouchListener {
    final PlayVideoActivity activity;

    PtzButtonTouchListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int cmd;
        switch (v.getId()) {
            case R.id.btn_ptz_top:
                cmd = 0;
                break;
            case R.id.btn_ptz_bottom:
                cmd = 1;
                break;
            case R.id.btn_ptz_left:
                cmd = 2;
                break;
            // Any other view id, not only the right button, lands here and turns right.
            default:
                cmd = 3;
                break;
        }
        // The request is built on every touch event, including moves that send nothing.
        PTZControlRequest request = new PTZControlRequest();
        request.setNodeId(activity.ipcId);
        request.setChnId(activity.cid);
        request.setCmd(cmd);
        // Move events send nothing, so one press gives one start and one stop.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                PersonManager.getPersonManager().doStartPTZControl(request, null);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                PersonManager.getPersonManager().doStopPTZControl(request, null);
                break;
            default:
                break;
        }
        // false keeps the button's own pressed state.
        return false;
    }
}
