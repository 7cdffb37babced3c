package com.tg.yj.facetime.utils;

/**
 * Plain per-channel holder; its fields stay null and 0 until set.
 */
class StreamConfig
{
	/** 通道label */
	String label;
	/** 通道音频帧率 */
	int sampleRate;
	/** 通道音频声道数 */
	int channels;
	/** 通道音频位深 */
	int bitDepth;
}
