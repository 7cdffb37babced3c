/*
 * Shows an incoming call, with the caller's name, an answer button and a hang-up button, while a
 * ringtone plays. onCreate reads the call details from intent extras, looks the caller up in local
 * contacts and posts message 4 to a DialInHandler built with this activity. Answer sends an accept
 * response (status 0) and opens FacetimeActivity. Any pause, including the one after hang-up or
 * after answering, stops the ring and writes a call record. It also sends a refusal (status 1) if
 * the call was not answered, then finishes the screen. MsgService is bound from onStart to onStop.
 */
package com.tg.yj.facetime.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.db.ContactsInfo;
import com.tg.yj.facetime.db.DatabaseStore;
import com.tg.yj.facetime.db.DialInfo;
import com.tg.yj.facetime.request.SendMeetingRespRequest;
import com.tg.yj.facetime.service.MainCallback;
import com.tg.yj.facetime.service.MsgService;
import com.tg.yj.facetime.service.PersonManager;
import com.tg.yj.facetime.utils.PlayAudioFileUtil;
import com.tg.yj.facetime.utils.TgApplication;
import com.tg.yj.facetime.utils.ToolUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class DialInActivity extends BaseActivity implements View.OnClickListener {
    private TextView nameText;
    private ImageButton handUpButton;
    private ImageButton answerButton;

    private TextView toastText;

    /**
     * While true, the hang-up button does nothing; onCreate resets it to false.
     */
    private boolean callFinished;
    /**
     * Set once the remote side refuses, so a later tap on Answer sends no accept and opens no call
     * screen.
     */
    private boolean answerLocked;

    private ContactsInfo contact;

    // 对方用户名
    private String remoteUsername;
    // 用户id
    private long deviceId;
    // 通道ID
    private int channel = 0;
    // 邀请状态ID
    private int context = 0;
    // 呼叫，被叫
    private int dialType = 0;
    // 已发送的邀请回应状态
    private int responseStatus = -1;

    /**
     * Cleared wherever the ring is stopped: on answer, on remote refusal and on pause.
     */
    boolean ringing = true;
    /**
     * Set only by the answer button. onPause reads it to decide whether a refusal must still be
     * sent.
     */
    boolean answeredByUser = false;
    int timeoutSeconds = 60;

    /**
     * Message handling lives in DialInHandler, which receives this activity. The package-private
     * fields here are open to it and to the connection and callback objects.
     */
    Handler handler = new DialInHandler(this);
    MsgService msgService;
    private ServiceConnection serviceConnection = new DialInServiceConnection(this);

    MainCallback mainCallback = new DialInCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_dial_in);
        callFinished = false;
        answerLocked = false;
        TgApplication.setDial(true);


        remoteUsername = getIntent().getStringExtra("username");
        // A missing username becomes empty, so the contact lookup, the displayed name and the
        // requests never receive null.
        remoteUsername = remoteUsername == null ? "" : remoteUsername;
        // Missing numeric extras fall back to 0; dialType then matches neither 3 nor 4 in
        // saveDialRecord.
        deviceId = getIntent().getLongExtra("userid", 0);
        channel = getIntent().getIntExtra("channel", 0);
        context = getIntent().getIntExtra("context", 0);
        dialType = getIntent().getIntExtra("status", 0);
        initViews();

        // 在本地联系人中查找，找不到就显示用户名
        contact = DatabaseStore.getInstance(this).getContacts(remoteUsername);
        if (contact != null) {
            nameText.setText(contact.getName());
        } else {
            nameText.setText(remoteUsername);
        }
        // 设置音频输入输出模式
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        PlayAudioFileUtil.init(this, 1);
        ringing = true;
        // onPause removes any pending message 4 and message 3, so no handler work outlives this
        // screen.
        handler.sendEmptyMessage(4);
    }

    private void initViews() {
        nameText = (TextView) findViewById(R.id.name);
        handUpButton = (ImageButton) findViewById(R.id.img_dial_hand_up);
        handUpButton.setOnClickListener(this);
        answerButton = (ImageButton) findViewById(R.id.img_dial_answer);
        answerButton.setOnClickListener(this);

        toastText = (TextView) findViewById(R.id.txt_toast);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause ends this screen: the ring stops, the record is saved, a refusal may be sent,
        // and finish() follows.
        ringing = false;
        handler.removeMessages(3);
        PlayAudioFileUtil.stop();
        // Runs before sendMeetingResp(1). An unanswered call therefore still has responseStatus -1
        // here and is logged as missed, while an answered one already holds 0 from the answer
        // button.
        saveDialRecord();
        TgApplication.setDial(false);
        if (!answeredByUser) {
            sendMeetingResp(1);
        }
        handler.removeMessages(4);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        Intent intent = new Intent(this, MsgService.class);
        // BIND_AUTO_CREATE starts MsgService if needed; the matching unbind is in onStop.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        unbindService(serviceConnection);
    }

    /**
     * 发送邀请响应
     *
     * @param status 0-同意，1-拒绝
     */
    private void sendMeetingResp(int status) {
        // Recorded even when there is no network and nothing is sent, so the call log shows the
        // choice made.
        responseStatus = status;
        SendMeetingRespRequest request = new SendMeetingRespRequest();
        request.setChannel(channel);
        request.setStatus(status);
        request.setUserid(0);
        request.setUsername(remoteUsername);
        request.setContext(context);

        // Without a network the response is dropped and the null callback gets nothing.
        if (ToolUtils.isNetworkAvailable(this)) {
            PersonManager.getPersonManager().doSendMeetingResp(request, null);
        }
    }

    /**
     * Static entry point, so other classes in this package can reach the private method with an
     * activity reference.
     */
    static void sendMeetingRespFromJson(DialInActivity activity, JSONObject jsonObject) {
        activity.sendMeetingRespFromJson(jsonObject);
    }

    /**
     * Answers the invitation named in the JSON, not the one on this screen, with status 2 instead
     * of this screen's 0 or 1. A missing key or a wrong type throws inside the try, which prints
     * the trace and sends nothing.
     */
    private void sendMeetingRespFromJson(JSONObject jsonObject) {
        try {
            String username = jsonObject.getString("username");
            int channel = jsonObject.getInt("channel");
            int context = jsonObject.getInt("context");
            SendMeetingRespRequest request = new SendMeetingRespRequest();
            request.setChannel(channel);
            request.setStatus(2);
            request.setUserid(0);
            request.setUsername(username);
            request.setContext(context);

            if (ToolUtils.isNetworkAvailable(this)) {
                PersonManager.getPersonManager().doSendMeetingResp(request, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startFacetimeActivity() {
        // finish() below triggers onPause. answeredByUser is already true by then, so no refusal
        // follows, and responseStatus 0 marks the record as answered.
        Intent intent = new Intent(this, FacetimeActivity.class);
        intent.putExtra("phone", remoteUsername);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel", channel);
        intent.putExtra("dial_type", dialType);
        startActivity(intent);
        finish();
    }

    final void showToast(int resId) {
        toastText.setVisibility(View.VISIBLE);
        toastText.setText(resId);
    }

    /**
     * The status depends on dialType and responseStatus. dialType 3 stores 2 when accepted
     * (responseStatus 0) and 3 otherwise, and dialType 4 stores 5 or 6. For example, dialType 4
     * with responseStatus still -1 stores 6, and any other dialType leaves the status unset. An
     * unknown caller is named with R.string.unname, while the username still goes in the phone
     * field.
     */
    private void saveDialRecord() {
        DialInfo dialInfo = new DialInfo();
        if (contact != null) {
            dialInfo.setName(contact.getName());
        } else {
            dialInfo.setName(getString(R.string.unname));
        }
        dialInfo.setPhone(remoteUsername);
        if (dialType == 3) {
            if (responseStatus == 0) {
                dialInfo.setStatus(2);// 接听
            } else {
                dialInfo.setStatus(3);// 未接听
            }
        } else if (dialType == 4) {
            if (responseStatus == 0) {
                dialInfo.setStatus(5);// 接听
            } else {
                dialInfo.setStatus(6);// 未接听
            }
        }
        // The time string uses the default locale and time zone, with Chinese date characters in
        // the pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        dialInfo.setTime(sdf.format(new Date()));
        DatabaseStore.getInstance(this).addDial(dialInfo);
    }

    /**
     * The JSON content is not read. It locks Answer, shows the refusal text, stops ringing, then
     * posts message 2 after 1000 ms.
     */
    protected void getDialInResult(JSONObject jsonObject) {
        try {
            // Locking Answer first means a tap during the one-second delay cannot accept a refused
            // call.
            answerLocked = true;
            ringing = false;
            handler.removeMessages(3);
            PlayAudioFileUtil.stop();
            showToast(R.string.other_refuse);
            Message msg = handler.obtainMessage(2);
            handler.sendMessageDelayed(msg, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_dial_hand_up:
                // Hang-up only finishes. The following onPause sends the refusal, because
                // answeredByUser is still false.
                if (!callFinished) {
                    finish();
                }
                break;
            case R.id.img_dial_answer:
                if (!answerLocked) {
                    // Set before finishing, so onPause skips the refusal; sendMeetingResp(0) also
                    // leaves responseStatus 0 for the record.
                    answeredByUser = true;
                    ringing = false;
                    PlayAudioFileUtil.stop();
                    sendMeetingResp(0);
                    startFacetimeActivity();
                }
                break;
            default:
                break;
        }
    }
}
