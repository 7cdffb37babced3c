/*
 * Recorded-video screen that reuses PlayVideoActivity's player and registers itself as its
 * playback listener. onPlayback asks PersonManager to start a VOD stream for ipcId and cid over
 * the intent's time range, and stopPlay ends it.
 */
package com.tg.yj.facetime.activity;

import android.os.Bundle;
import android.view.View;

import com.tg.yj.facetime.adapter.PDialogListener;
import com.tg.yj.facetime.request.StartVodPlayRequest;
import com.tg.yj.facetime.request.StopVodPlayRequest;
import com.tg.yj.facetime.service.PersonManager;

/**
 * Plays a camera's recording between the extras "start_time" and "end_time" (playtype 1).
 */
public class BackplayActivity extends PlayVideoActivity implements PlayVideoActivity.OnPlaybackListeners {

    {
        // Set before onCreate's startPlay reads it.
        playtype = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPlaybackCallback(this);
        ll_menu_progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayback() {
        showLoading();
        StartVodPlayRequest request = new StartVodPlayRequest();
        request.setLlIpcId(ipcId);
        request.setChnID(cid);
        request.setStartTime(getIntent().getStringExtra("start_time"));
        request.setEndTime(getIntent().getStringExtra("end_time"));
        request.setRecordType(0);
        PersonManager.getPersonManager().doStartVodPlay(request, new PDialogListener() {
            @Override
            public void onPostExecute(int result) {
                // Each result gets a new BackplayCallBack bound to this activity.
                new BackplayCallBack(BackplayActivity.this).callBack(result);
            }
        });
    }

    @Override
    public void stopPlay() {
        // A stop request goes to the server only while isPlaying is set. super.stopPlay runs on
        // every call.
        if (isPlaying) {
            PersonManager.getPersonManager().doStopVodPlay(new StopVodPlayRequest(), null);
        }
        super.stopPlay();
    }
}
