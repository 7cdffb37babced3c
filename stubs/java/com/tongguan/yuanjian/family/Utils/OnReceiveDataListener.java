package com.tongguan.yuanjian.family.Utils;

/**
 * Stand-in for the vendor player's stream listener (what PlayVideoUtil reports to a screen).
 */
public interface OnReceiveDataListener {
    void onReceiveStreamHeader(String headerString);

    void onReceiveFirstVideo(int width, int height);

    void onReceiveFrameData(int frameLen);

    void onReceiveAlarmPush(String jsonMessage);

    void onReceivePPPPMsg(String from, String data);
}
