/*
 * Plays one cloud recording on top of PlayVideoActivity and registers itself as the playback
 * callback. onPlayback sends a video-on-demand request for fileId, drawn into surfaceView, and
 * hands the result code to PlayCallback. stopPlay asks the server to stop before the base class
 * stops.
 */
package com.tg.yj.facetime.activity;

import android.os.Bundle;
import android.view.View;

import com.tg.yj.facetime.adapter.PDialogListener;
import com.tg.yj.facetime.request.CloudVodFileRequest;
import com.tg.yj.facetime.request.StopCloudVodRequest;
import com.tg.yj.facetime.service.PersonManager;

/**
 * Plays one cloud recording, the extra "file_id" (playtype 2).
 */
public class CloudplayActivity extends PlayVideoActivity implements PlayVideoActivity.OnPlaybackListeners {

    String fileId;

    {
        // Set before onCreate's startPlay reads it.
        playtype = 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so fileId is already set for anything the base onCreate
        // starts.
        fileId = getIntent().getStringExtra("file_id");
        super.onCreate(savedInstanceState);
        setPlaybackCallback(this);
        ll_menu_progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayback() {
        showLoading();
        CloudVodFileRequest request = new CloudVodFileRequest();
        request.setIpcId(ipcId);
        request.setFileId(fileId);
        request.setHwnd(surfaceView);
        PersonManager.getPersonManager().doCloudVodFile(request, new PDialogListener() {
            @Override
            public void onPostExecute(int result) {
                new PlayCallback(CloudplayActivity.this).callBack(result);
            }
        });
    }

    @Override
    public void stopPlay() {
        // The stop request goes out only while a playback is active.
        if (isPlaying) {
            PersonManager.getPersonManager().doStopCloudVod(new StopCloudVodRequest(), null);
        }
        super.stopPlay();
    }
}
