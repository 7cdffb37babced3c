/*
 * Handles the connection task's result: 0 starts the keep-alive, anything else goes to
 * onConnectFailed, and in both cases the raw result is then passed to the stream's callback.
 */
package com.tg.yj.facetime.utils;

import com.tg.yj.facetime.adapter.PDialogListener;

/**
 * 建联任务结果回调
 * 
 */
class PlayVideoTaskCallback extends PDialogListener {

	final PlayVideoStream stream;
	PlayVideoTaskCallback(PlayVideoStream stream){
		
		this.stream = stream;
	}
	
	@Override
	public void onPostExecute(int result) {
		if (result == 0) {
			stream.keepAlive();
		} else {
			stream.onConnectFailed();
		}
		stream.callback.callBack(result);
	}

}
