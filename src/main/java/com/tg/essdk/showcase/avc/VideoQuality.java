/*
 * Mutable holder of width and height in pixels, frames per second and bit rate, with no checks on
 * any value.
 */
package com.tg.essdk.showcase.avc;

/**
 * 视频画面质量：分辨率、帧率、码率
 */
public class VideoQuality {
	public int resX;
	public int resY;
	public int framerate;
	public int bitrate;

	public VideoQuality(int resX, int resY, int framerate, int bitrate) {
		this.resX = resX;
		this.resY = resY;
		this.framerate = framerate;
		this.bitrate = bitrate;
	}
}
