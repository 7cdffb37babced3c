package com.tg.yj.facetime.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tg.essdk.showcase.lib.LibUtil;
import com.tg.essdk.showcase.lib.LoginReq;

/**
 * Client of an ES server: logs in through LibUtil and plays the audio the server sends once talk
 * has been asked for.
 */
public class ESClient {
	public boolean isLogined;
	public AudioPlayer2 audioPlayer;
	/** Set when the server asks to talk; YuvFrameListener plays audio only after that. */
	public static boolean playAudio = false;
	public static Handler handler = new ESClientHandler(Looper.getMainLooper());

	public void login(Context ctx, LoginReq req) {
		req.setCallback(new MessageCallbackHandler(this));
		req.setStreamCallback(new YuvFrameListener(this));
		LibUtil.getInstance().doLogin(req, new LoginCallback2(this, ctx));
	}
}
