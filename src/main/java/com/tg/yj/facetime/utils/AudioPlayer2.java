/*
 * The constructor picks the channel mask and encoding, sizes the buffer to the platform minimum
 * and starts playback. play then writes each chunk into the track.
 */
package com.tg.yj.facetime.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays PCM audio as it arrives, on a streaming AudioTrack started at once.
 */
public class AudioPlayer2 {
	private AudioTrack audioTrack;

	public AudioPlayer2(int sampleRate, int bitsPerSample, int channels) {
		// Any count other than 2, such as 1 or 6, plays as mono.
		int channelConfig = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
		// Only 8 selects 8-bit; any other value is treated as 16-bit.
		int audioFormat = bitsPerSample == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
		int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat,
				bufferSize, AudioTrack.MODE_STREAM);
		audioTrack.play();
	}

	public void play(byte[] data, int length) {
		audioTrack.write(data, 0, length);
	}
}
