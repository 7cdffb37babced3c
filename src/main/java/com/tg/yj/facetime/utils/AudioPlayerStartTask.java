/*
 * Runnable that sets the player's track to 40% volume on both channels, switches the audio mode to
 * in-call, then starts playback.
 */
package com.tg.yj.facetime.utils;

import android.media.AudioManager;
import android.media.AudioTrack;

class AudioPlayerStartTask implements Runnable {
	
	final AudioPlayer player;
	
	AudioPlayerStartTask(AudioPlayer player){
		
		this.player = player;
	}
	

	@Override
	public void run() {
		// 设置音量为最大音量的40%
		float streamVolume = AudioTrack.getMaxVolume() * 0.4f;
		// AudioTrack.getMaxVolume() is 1.0, so each channel gets 0.4.
		player.audioTrack.setStereoVolume(streamVolume, streamVolume);
		player.audioManager.setMode(AudioManager.MODE_IN_CALL);
		// 开始播放声音
		player.audioTrack.play();


	}

}
