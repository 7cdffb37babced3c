/*
 * Handler bound to the given looper, so PlayVideoStream's work runs on that thread: message 1
 * sends a keep-alive and message 2 adjusts the activity's requested orientation.
 * PlayVideoTimerTask posts message 2.
 */
package com.tg.yj.facetime.utils;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PlayVideoHandler extends Handler{

	final PlayVideoStream stream;
	
	PlayVideoHandler(PlayVideoStream stream, Looper looper){
		
		super(looper);
		this.stream = stream;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 建联心跳包
			stream.keepAlive();
			break;

		case 2:
			int ret = stream.getRotationSetting();
			// With a rotation setting of -1, portrait stays portrait, user becomes landscape and
			// any other orientation is left alone; any other setting hands orientation to the
			// sensor.
			if(ret == -1){
				if(stream.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
					stream.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}else if(stream.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER){
					stream.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}else{
				stream.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
			break;
		}
		super.handleMessage(msg);
	}
}
