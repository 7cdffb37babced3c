/*
 * Runnable that tears down the player's AudioTrack in the order pause, flush, stop, release, then
 * quits its handler's looper and clears both references.
 */
package com.tg.yj.facetime.utils;

class AudioPlayerStopTask implements Runnable {

	final AudioPlayer player;
	
	AudioPlayerStopTask(AudioPlayer player){
		
		this.player = player;
	}
	
	@Override
	public void run() {
		// 暂停播放
		player.audioTrack.pause();
		// 清空AudioTrack里的音频数据
		player.audioTrack.flush();
		// 停止AudioTrack
		player.audioTrack.stop();
		// 释放AudioTrack
		player.audioTrack.release();
		
		player.audioTrack = null;
		
		// Quitting the looper ends that thread's message loop, so messages still queued there are
		// not handled.
		player.handler.getLooper().quit();
		player.handler =  null;
	}

}
