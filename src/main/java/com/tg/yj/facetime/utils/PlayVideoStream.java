/*
 * Keeps a video connection marked as live with a heartbeat timer on a main-thread handler, and
 * reads the system auto-rotate setting for the activity.
 */
package com.tg.yj.facetime.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.tg.yj.facetime.adapter.CallBackInterface;

/**
 * 视频建联：心跳与屏幕旋转设置。What 1 of the handler is the heartbeat, what 2 the rotation check.
 */
public class PlayVideoStream {

	/** 心跳间隔 (ms) */
	private static final long KEEP_ALIVE_INTERVAL = 10000;

	Activity activity;
	CallBackInterface callback;
	boolean isPlaying, checkOrientation;
	Handler handler = new PlayVideoHandler(this, Looper.getMainLooper());

	void keepAlive() {
		isPlaying = true;
		// Dropping any pending heartbeat first keeps at most one what-1 message queued, so each
		// call restarts the 10 s countdown.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, KEEP_ALIVE_INTERVAL);
	}

	void onConnectFailed() {
		isPlaying = false;
		// Cancels the pending heartbeat, so nothing more is sent until keepAlive runs again.
		handler.removeMessages(1);
	}

	/** -1 when the system's auto-rotate is off, else 1. */
	int getRotationSetting() {
		// A missing setting reads as 0 and so gives -1.
		int rotation = Settings.System.getInt(activity.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0);
		return rotation == 0 ? -1 : 1;
	}

	static class OrientationChecker {

		final PlayVideoStream stream;

		OrientationChecker(PlayVideoStream stream) {

			this.stream = stream;
		}
	}
}
