/*
 * Captures microphone audio on one background thread and, while sending is switched on, passes
 * each read chunk to PersonManager.sendRealStream as a PCM audio frame. startRecord and stopRecord
 * guard the thread reference. The worker keeps reading only while it is still the thread held in
 * that field. setIsSendStream can therefore mute the stream while capture goes on.
 */
package com.tg.essdk.showcase.avc;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tg.libes.LibES;
import com.tg.yj.facetime.service.PersonManager;
import com.tg.yj.facetime.utils.LogUtil;

/**
 * 通话录音：8000Hz 单声道 PCM16，每20ms一块。录音线程由startRecord启动、stopRecord结束，静音只停止发送。
 */
public class AudioRecorder2 {
	private static final int SAMPLE_RATE = 8000;
	// 20ms of 16-bit mono samples
	private static final int CHUNK_BYTES = SAMPLE_RATE * 2 / 50;

	private static AudioRecorder2 instance;

	private volatile boolean isSendStream = false;
	private volatile Thread thread;

	private AudioRecorder2() {
	}

	public static synchronized AudioRecorder2 getInstance() {
		if (instance == null) {
			instance = new AudioRecorder2();
		}
		return instance;
	}

	public void setIsSendStream(boolean isSendStream) {
		this.isSendStream = isSendStream;
	}

	public synchronized void startRecord() {
		if (thread != null) {
			// A second start while a worker exists does nothing, so only one thread is ever
			// started per run.
			return;
		}
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				record();
			}
		}, "AudioRecorder2");
		thread.setDaemon(true);
		thread.start();
	}

	/** 结束录音线程并释放麦克风 */
	public synchronized void stopRecord() {
		// Clearing the reference is the stop signal. The worker's loop test fails once its current
		// read returns, and its finally block releases the AudioRecord.
		thread = null;
	}

	private void record() {
		int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord audioRecord = null;
		try {
			// The buffer holds at least four chunks (1280 bytes), or the platform minimum if that
			// is larger.
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
					Math.max(minSize, CHUNK_BYTES * 4));
			audioRecord.startRecording();
			byte[] buffer = new byte[CHUNK_BYTES];
			long index = 0;
			while (Thread.currentThread() == thread) {
				int n = audioRecord.read(buffer, 0, CHUNK_BYTES);
				// A negative read result is an AudioRecord error code, so the loop ends and the
				// recorder is released.
				if (n < 0) {
					break;
				}
				if (n > 0 && isSendStream) {
					// index grows only when a chunk is sent, so chunks read while muted use no
					// sequence numbers.
					PersonManager.getPersonManager().sendRealStream(buffer, 0, n,
							LibES.TG_FRAME_AUDIO, LibES.TG_DATA_TYPE_PCM, index++);
				}
			}
		} catch (Exception e) {
			LogUtil.e("AudioRecorder2 " + e);
		} finally {
			if (audioRecord != null) {
				audioRecord.release();
			}
		}
	}
}
