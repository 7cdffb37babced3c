/*
 * Plays a call sound through one shared MediaPlayer: init picks and prepares the sound, start
 * plays it, and stop ends and frees it. Calls must come in that order, and after stop, init is
 * needed again before start.
 */
package com.tg.yj.facetime.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * 呼叫铃声。type 1 来电铃声(系统铃声)，type 0 拨出回铃音(系统通知音)，播完一秒后重播。
 */
public class PlayAudioFileUtil {

	static MediaPlayer mediaPlayer;

	public static void init(Context context, int type) {
		Uri uri;
		int streamType;
		// Type 1 gives the default ringtone on the ring stream; every other type gives the default
		// notification sound on the music stream.
		if (type == 1) {
			uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			streamType = AudioManager.STREAM_RING;
		} else {
			uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			streamType = AudioManager.STREAM_MUSIC;
		}
		MediaPlayer player = new MediaPlayer();
		try {
			player.setAudioStreamType(streamType);
			player.setDataSource(context, uri);
			player.setOnCompletionListener(new AudioCompletionListener());
			// prepare() runs synchronously, so the player is ready once mediaPlayer is assigned;
			// on any failure the field stays null, and start and stop then do nothing.
			player.prepare();
			mediaPlayer = player;
		} catch (Exception e) {
			LogUtil.e("PlayAudioFileUtil init " + e);
			player.release();
			mediaPlayer = null;
		}
	}

	public static void start() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	public static void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
