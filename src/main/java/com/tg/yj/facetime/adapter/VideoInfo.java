/*
 * Holds one recording entry as four strings. Nothing parses or checks them, so time keeps whatever
 * format the caller used, and each field is null until set.
 */
package com.tg.yj.facetime.adapter;

/**
 * 录像记录：标题(文件名)、摄像头名、时间、文件路径
 */
public class VideoInfo {
	private String title;
	private String camera;
	private String time;
	private String path;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCamera() {
		return camera;
	}

	public void setCamera(String camera) {
		this.camera = camera;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
