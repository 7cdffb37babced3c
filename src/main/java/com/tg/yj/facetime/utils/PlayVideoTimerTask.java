/*
 * Timer task that, while the stream plays and checkOrientation is set, clears the flag and posts
 * message 2, so each setting of the flag triggers one orientation check.
 */
package com.tg.yj.facetime.utils;

import java.util.TimerTask;

/**
 * 定时任务
 * 
 */
class PlayVideoTimerTask extends TimerTask {

	final PlayVideoStream.OrientationChecker owner;
	
	PlayVideoTimerTask(PlayVideoStream.OrientationChecker owner)
	{
		
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if(owner.stream.isPlaying && owner.stream.checkOrientation){
			owner.stream.checkOrientation = false;
			owner.stream.handler.sendEmptyMessage(2);
		}
	}
}
