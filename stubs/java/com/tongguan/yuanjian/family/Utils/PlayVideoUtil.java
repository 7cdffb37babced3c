package com.tongguan.yuanjian.family.Utils;

import android.content.Context;
import android.media.AudioManager;

import com.tg.libes.LibES;
import com.tg.yj.facetime.adapter.InitStreamParams;
import com.tg.yj.facetime.service.PersonManager;

/**
 * Stand-in for the vendor's live-video player (PlayVideoUtil): starts a real play through the
 * TGClientSDK stand-in and reports its frames to the screen's OnReceiveDataListener. It draws
 * nothing on the surface.
 */
public class PlayVideoUtil {

    /** Times in ms: the last frame's arrival, the file's length (playback), the time played. */
    public static long lastFrameTime;
    public static long fileTime;
    public static long playTime;

    private static PlayVideoUtil instance;

    private InitStreamParams params;
    private int playHandle;
    private boolean soundSwitcherOn = true;

    private PlayVideoUtil() {
    }

    public static synchronized PlayVideoUtil getInstance() {
        if (instance == null) {
            instance = new PlayVideoUtil();
        }
        return instance;
    }

    /**
     * Stops a running play and starts the stream params names. The handle also becomes
     * PersonManager's play handle, which its snapshot and record calls act on.
     */
    public void init(InitStreamParams p, OnReceiveDataListener listener, int playType) {
        stopPlay();
        params = p;
        playHandle = TGClientSDK.getInstance().TGClient_StartRealPlay(p.getLoginHandle(), p.getNid(), p.getCid(),
                null, new FrameListener(listener), null, 0);
        if (playHandle > 0) {
            PersonManager.getPersonManager().setPlayHandle(playHandle);
        }
    }

    public void stopPlay() {
        if (playHandle > 0) {
            TGClientSDK.getInstance().TGClient_StopRealPlay(params.getLoginHandle(), playHandle);
            playHandle = 0;
        }
    }

    /** Switches the audio between speaker and earpiece: 1, or 0 before any play was set up. */
    public int toggleSpeaker() {
        if (params == null) {
            return 0;
        }
        AudioManager audioManager = (AudioManager) params.getSurface().getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(!audioManager.isSpeakerphoneOn());
        return 1;
    }

    public boolean isSoundSwitcherOn() {
        return soundSwitcherOn;
    }

    public void setSoundSwitcherOn(boolean soundSwitcherOn) {
        this.soundSwitcherOn = soundSwitcherOn;
    }

    /** Turns one play's frames into the listener's calls: header and first video once, then data. */
    private static class FrameListener implements LibES.YuvCallBack {
        private final OnReceiveDataListener listener;
        private boolean started;

        FrameListener(OnReceiveDataListener listener) {
            this.listener = listener;
        }

        @Override
        public void onYuvCallback(int handle, byte[] data, int dataLen, int width, int height, int frameType,
                                  int dataType, int channel, long timestamp, int index) {
            if (!started) {
                started = true;
                listener.onReceiveStreamHeader("{\"width\":" + width + ",\"height\":" + height + "}");
                listener.onReceiveFirstVideo(width, height);
            }
            listener.onReceiveFrameData(dataLen);
            lastFrameTime = System.currentTimeMillis();
            playTime += 100;
        }
    }
}
