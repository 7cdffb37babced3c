/*
 * Runs when a recording stops. It stamps endTime and resets the recording state for every result.
 * On result 0 it adds a VideoInfo for recordFilePath to the record list file and writes the whole
 * list back.
 */
package com.tg.yj.facetime.activity;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.PDialogListener;
import com.tg.yj.facetime.adapter.VideoInfo;
import com.tg.yj.facetime.utils.ToolUtils;
import com.tg.yj.facetime.utils.XmlParser;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A finished recording is added to video_info.xml in the record folder, the list VideoListActivity
 * shows.
 */
class StopRecordCallback extends PDialogListener {
    final PlayVideoActivity activity;

    StopRecordCallback(PlayVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPostExecute(int result) {
        activity.endTime = System.currentTimeMillis();
        // The reset comes before the result check, so a failed stop still clears the recording
        // state.
        activity.resetRecordVideo();
        if (result == 0) {
            File infoFile = new File(ToolUtils.getSDPath(activity) + ToolUtils.getUserParh(activity, true), XmlParser.FILENAME);
            // The list is read in full, one entry is added, and XmlParser.modifyFile rewrites the
            // file with the whole list.
            List list = XmlParser.getVideoList(infoFile);
            VideoInfo info = new VideoInfo();
            // The title is the bare file name, without its folders.
            info.setTitle(new File(activity.recordFilePath).getName());
            info.setCamera(activity.ipcName);
            // The stored time is when recording began, formatted year-month-day with a 24-hour
            // clock in the device locale.
            info.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(activity.startTime)));
            info.setPath(activity.recordFilePath);
            list.add(info);
            XmlParser.modifyFile(infoFile, list);
            ToolUtils.showTip(activity, R.string.record_finish);
        } else {
            ToolUtils.showTip(activity, R.string.record_error);
        }
    }
}
