/*
 * On completion, waits one second on the callback thread and then restarts the shared static
 * player, so it replays with a gap.
 */
package com.tg.yj.facetime.utils;

import android.media.MediaPlayer;

final class  AudioCompletionListener implements MediaPlayer.OnCompletionListener {
	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		PlayAudioFileUtil.mediaPlayer.start();
	}
}
