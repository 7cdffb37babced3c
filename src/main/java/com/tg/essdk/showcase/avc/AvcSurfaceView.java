/*
 * Shows the selected camera's preview in this view and encodes each preview frame to H.264 with
 * MediaCodec, passing the output to PersonManager.sendRealStream. start opens the camera and the
 * encoder, and stop releases both. start runs once the surface is valid, either from
 * surfaceCreated or from a later call, and surfaceDestroyed stops. onPreviewFrame reorders NV21
 * chroma for the semi-planar encoder, feeds one input buffer, then drains every ready output.
 */
package com.tg.essdk.showcase.avc;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tg.libes.LibES;
import com.tg.yj.facetime.service.PersonManager;
import com.tg.yj.facetime.utils.LogUtil;

import java.nio.ByteBuffer;

/**
 * 本地摄像头画面：预览到本View，并把预览帧编码为H264发送给对方（仅当PersonManager.isSendStream()）。
 */
public class AvcSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

	public interface SurfaceCreated {
		void onSurfaceCreated();
	}

	private SurfaceCreated callback;
	private Camera camera;
	private MediaCodec encoder;
	/**
	 * Index into Camera.getNumberOfCameras(); switchCamera steps it.
	 */
	private int cameraId = 0;
	private final VideoQuality videoQuality = new VideoQuality(640, 480, 10, 500000);
	private byte[] nv12;
	private byte[] configData;
	/**
	 * Counts frames actually sent and serves as the stream index. Frames dropped or skipped while
	 * not sending do not advance it.
	 */
	private long frameIndex = 0;

	public AvcSurfaceView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public AvcSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setCallback(SurfaceCreated callback) {
		this.callback = callback;
	}

	public void start() {
		// 预览需要有效的Surface；Surface尚未创建时由surfaceCreated启动
		if (camera != null || getHolder().getSurface() == null || !getHolder().getSurface().isValid()) {
			return;
		}
		try {
			camera = Camera.open(cameraId);
			Camera.Parameters parameters = camera.getParameters();
			parameters.setPreviewSize(videoQuality.resX, videoQuality.resY);
			parameters.setPreviewFormat(ImageFormat.NV21);
			camera.setParameters(parameters);
			camera.setPreviewDisplay(getHolder());
			camera.setPreviewCallback(this);
			camera.startPreview();

			MediaFormat format = MediaFormat.createVideoFormat("video/avc", videoQuality.resX, videoQuality.resY);
			format.setInteger(MediaFormat.KEY_BIT_RATE, videoQuality.bitrate);
			format.setInteger(MediaFormat.KEY_FRAME_RATE, videoQuality.framerate);
			format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
					MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
			encoder = MediaCodec.createEncoderByType("video/avc");
			encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			encoder.start();
		} catch (Exception e) {
			LogUtil.e("AvcSurfaceView start " + e);
			// A failure at any step, such as Camera.open throwing for a busy camera or a rejected
			// encoder format, releases whatever was opened so a later start can retry.
			stop();
		}
	}

	public void stop() {
		if (camera != null) {
			// Detaching the callback before release keeps later preview frames from calling into
			// this view.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		if (encoder != null) {
			try {
				// MediaCodec.stop throws if the codec is not running; release still runs
				// afterwards.
				encoder.stop();
			} catch (Exception e) {
				LogUtil.e("AvcSurfaceView stop " + e);
			}
			encoder.release();
			encoder = null;
		}
	}

	public void switchCamera() {
		stop();
		int count = Camera.getNumberOfCameras();
		if (count > 0) {
			// Cycles through the cameras, e.g. with two it goes 0, 1, 0. With none the id stays,
			// and Camera.open in start fails into stop.
			cameraId = (cameraId + 1) % count;
		}
		start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		start();
		if (callback != null) {
			callback.onSurfaceCreated();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stop();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (encoder == null || !PersonManager.getPersonManager().isSendStream()) {
			return;
		}
		// NV21 (V,U交错) 转 NV12 (U,V交错)
		int ySize = videoQuality.resX * videoQuality.resY;
		// For 640x480 the Y plane is 307200 bytes and the interleaved chroma after it is 153600,
		// so data is 460800 bytes. nv12 is reused and reallocated only when the frame size
		// changes.
		if (nv12 == null || nv12.length != data.length) {
			nv12 = new byte[data.length];
		}
		// Luma is the same in both layouts and is copied unchanged.
		System.arraycopy(data, 0, nv12, 0, ySize);
		// Swaps each two-byte chroma pair after the Y plane. The i + 1 test keeps an odd trailing
		// byte from being read past the end.
		for (int i = ySize; i + 1 < data.length; i += 2) {
			nv12[i] = data[i + 1];
			nv12[i + 1] = data[i];
		}
		try {
			// A timeout of 0 means that when no input buffer is free, this frame is dropped rather
			// than blocking the camera callback.
			int inIndex = encoder.dequeueInputBuffer(0);
			if (inIndex >= 0) {
				ByteBuffer input = encoder.getInputBuffers()[inIndex];
				input.clear();
				// Copies at most what the input buffer holds, so an oversized frame is cut short
				// instead of overflowing.
				int length = Math.min(nv12.length, input.remaining());
				input.put(nv12, 0, length);
				// The presentation time is in microseconds, as MediaCodec expects.
				encoder.queueInputBuffer(inIndex, 0, length, System.nanoTime() / 1000, 0);
			}
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			int outIndex = encoder.dequeueOutputBuffer(info, 0);
			while (outIndex >= 0) {
				ByteBuffer output = encoder.getOutputBuffers()[outIndex];
				byte[] frame = new byte[info.size];
				// Encoded data starts at info.offset, so the buffer is positioned there before
				// info.size bytes are copied.
				output.position(info.offset);
				output.get(frame, 0, info.size);
				if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
					// SPS/PPS，随每个I帧一起发送
					configData = frame;
				} else {
					boolean key = (info.flags & MediaCodec.BUFFER_FLAG_SYNC_FRAME) != 0;
					if (key && configData != null) {
						byte[] withConfig = new byte[configData.length + frame.length];
						System.arraycopy(configData, 0, withConfig, 0, configData.length);
						System.arraycopy(frame, 0, withConfig, configData.length, frame.length);
						frame = withConfig;
					}
					PersonManager.getPersonManager().sendRealStream(frame, 0, frame.length,
							key ? LibES.TG_FRAME_VIDEO_I : LibES.TG_FRAME_VIDEO_P,
							LibES.TG_DATA_TYPE_H264, frameIndex++);
				}
				// Every output buffer must go back to the codec. The loop drains until dequeue
				// returns a negative status, including format-change notices.
				encoder.releaseOutputBuffer(outIndex, false);
				outIndex = encoder.dequeueOutputBuffer(info, 0);
			}
		} catch (Exception e) {
			LogUtil.e("AvcSurfaceView encode " + e);
		}
	}
}
