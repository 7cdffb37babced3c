package com.tg.yj.facetime.utils;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

/**
 * 音频播放：AudioPlayerStartTask / AudioPlayerStopTask run on handler's looper.
 */
public class AudioPlayer {

	AudioTrack audioTrack;
	AudioManager audioManager;
	Handler handler;
}
