package com.tg.yj.facetime.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * What 1 (talk asked for by the server): shows the text in obj and lets audio play.
 */
class ESClientHandler extends Handler {

	ESClientHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			ToastUtil.showToast((String) msg.obj);
			ESClient.playAudio = true;
		}
	}
}
