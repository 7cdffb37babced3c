/*
 * Receives decoded frames from LibES and plays PCM audio frames through the client's AudioPlayer2,
 * ignoring video frames and other codecs.
 */
package com.tg.yj.facetime.utils;

import com.tg.libes.LibES;

////////////////////////////////////////////////////////////////////////////////////////////
// 压缩帧回调函数
////////////////////////////////////////////////////////////////////////////////////////////
class YuvFrameListener implements LibES.YuvCallBack {

	final ESClient client;
	
	YuvFrameListener(ESClient client){
		
		this.client = client;
	}
	
	@Override
	public void onYuvCallback(final int streamhandle, byte[] yuvData, int length, int codecId, int streamType,
			int samplesPerSecond, int channels, int bitsPerSample, long dwTimestamp, int pictype) {
		// Only PCM audio frames are played; all others are ignored.
		if (streamType == LibES.TG_FRAME_AUDIO && codecId == LibES.TG_DATA_TYPE_PCM) {
			// The player is created once, from the first PCM frame's rate, bit depth and channels,
			// and later frames go to it whatever their format; when ESClient.playAudio is false,
			// frames are only dropped.
			if(null == client.audioPlayer){	
				client.audioPlayer = new AudioPlayer2(samplesPerSecond, bitsPerSample ,channels);
			}
			if(ESClient.playAudio){
				client.audioPlayer.play(yuvData,length);
			}
		}
	}
}
