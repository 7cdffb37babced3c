/*
 * Shows an outgoing call while a ringback plays and lets the caller cancel it. onCreate reads the
 * number and dial type, shows the contact name or the number, and logs the call at once. It also
 * posts message 1 after one second to a DialOutHandler built with this activity. getDialOutResult
 * handles the remote result: codes 0, 3 and 4 open FacetimeActivity, and the refusal, busy,
 * offline and no-such-user codes show a message. Any pause unbinds MsgService, stops the ring,
 * sends a stop request unless a result arrived, and finishes; onResume binds the service.
 */
package com.tg.yj.facetime.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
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
import com.tg.yj.facetime.request.StartMeetingRequest;
import com.tg.yj.facetime.request.StopMeetingRequest;
import com.tg.yj.facetime.service.MainCallback;
import com.tg.yj.facetime.service.MsgService;
import com.tg.yj.facetime.service.PersonManager;
import com.tg.yj.facetime.utils.LogUtil;
import com.tg.yj.facetime.utils.PlayAudioFileUtil;
import com.tg.yj.facetime.utils.TgApplication;
import com.tg.yj.facetime.utils.ToolUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DialOutActivity extends BaseActivity implements View.OnClickListener {
    private TextView nameText;
    private ImageButton cancelButton;

    private TextView toastText;

    /**
     * While true, the cancel button does nothing; onCreate resets it to false.
     */
    private boolean callEnded;

    private ContactsInfo contact;

    String phone = "";
    /**
     * cancelMeeting sends deviceId and channel as they stand, which start at 0 and 1. They are
     * package-private, so other classes in this package can set them.
     */
    long deviceId = 0;
    StartMeetingRequest meetingRequest;
    int channel = 1;
    int dialType;
    /**
     * Set as soon as any result is handled, not only an accepted one; onPause then skips the stop
     * request.
     */
    boolean answered = false;
    int timeoutSeconds = 60; // 超时时间

    boolean ringing = true;

    Handler handler = new DialOutHandler(this);

    MsgService msgService;
    private ServiceConnection serviceConnection = new DialOutServiceConnection(this);

    MainCallback mainCallback = new DialOutMainCallback(this);

    /**
     * Static, so it outlives the activity: onCreate sets it to false and onDestroy sets it to
     * true, and classes in this package can read it.
     */
    static boolean isFinishing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FULL_SENSOR allows all four rotations, including upside-down, on this screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        setContentView(R.layout.activity_dial_out);
        isFinishing = false;
        callEnded = false;
        TgApplication.setDial(true);

        phone = getIntent().getStringExtra("phone");
        phone= phone == null ? "" : phone;
        dialType = getIntent().getIntExtra("dial_type", 0);
        initViews();

        LogUtil.e("-------isFinishing " + isFinishing);

        // 在本地联系人中查找，找不到就显示号码
        contact = DatabaseStore.getInstance(this).getContacts(phone);
        if (contact != null) {
            nameText.setText(contact.getName());
        } else {
            nameText.setText(phone);
        }
        // 保存拨叫记录
        saveDialRecord();

        // 设置音频输入输出模式
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        PlayAudioFileUtil.init(this, 0);
        ringing = true;
        // The first handler message goes out one second after the screen opens; onPause removes
        // only message 3.
        Message msg = handler.obtainMessage(1);
        handler.sendMessageDelayed(msg, 1000L);
    }

    private void initViews() {
        nameText = (TextView) findViewById(R.id.name);
        cancelButton = (ImageButton) findViewById(R.id.img_dial_cancel);
        cancelButton.setOnClickListener(this);
        toastText = (TextView) findViewById(R.id.txt_toast);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinishing = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the bind in onResume; each pause and resume cycle binds and unbinds once.
        unbindService(serviceConnection);
        ringing = false;
        handler.removeMessages(3);
        PlayAudioFileUtil.stop();
        TgApplication.setDial(false);
        // No result has arrived, so the call is still pending and the server is told to stop it.
        if (!answered) {
            cancelMeeting();
        }
        // Pausing always closes the screen, so cancel, going to the background and a finished
        // result all end here.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = new Intent(this, MsgService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    final void cancelMeeting() {
        // Without a network nothing is sent, and the pending call is not stopped from this side.
        if (ToolUtils.isNetworkAvailable(this)) {
            StopMeetingRequest request = new StopMeetingRequest();
            request.setChannel(channel);
            request.setUserid(deviceId);
            request.setUsername(phone);
            PersonManager.getPersonManager().doStopMeetingReq(request, null);
        }
    }

    static void showDialResultToast(DialOutActivity activity, int resId) {
        activity.showDialResultToast(resId);
    }

    /**
     * Shows the result text, then posts message 2 one second later so the text stays readable
     * before the handler acts.
     */
    private void showDialResultToast(int resId) {
        toastText.setVisibility(View.VISIBLE);
        toastText.setText(resId);
        Message msg = handler.obtainMessage(2);
        handler.sendMessageDelayed(msg, 1000L);
    }

    protected void getDialOutResult(JSONObject jsonObject) {
        try {
            // Set before the JSON is parsed, so even a parse failure or a refusal keeps onPause
            // from sending a stop request.
            answered = true;
            ringing = false;
            handler.removeMessages(3);
            PlayAudioFileUtil.stop();

            String username = jsonObject.getString("username");
            int channelId = jsonObject.getInt("channel");
            long userId = jsonObject.getLong("userid");
            int statusCode = jsonObject.getInt("status");  // 1 对方拒绝，2 对方在忙，5 对方不在线，6 对方不存在
            // Codes 0, 3 and 4 open the call screen with dial_type 3, 3 and 4: a 0 keeps the
            // default 3, and 3 or 4 pass through as they are.
            int status = 3;

            if (statusCode == 0
                    || statusCode == 3
                    || statusCode == 4) {
                if (statusCode != 0) {
                    status = statusCode;
                }
                Intent intent = new Intent(this, FacetimeActivity.class);
                intent.putExtra("phone", username);
                intent.putExtra("channel", channelId);
                intent.putExtra("device_id", userId);
                intent.putExtra("dial_type", status);
                startActivity(intent);
                finish();
            } else if (statusCode == 1) {
                showDialResultToast(R.string.other_refuse);
            } else if (statusCode == 2) {
                showDialResultToast(R.string.busing);
            } else if (statusCode == 5) {
                // 对方不在线
                showDialResultToast(R.string.not_online);
            } else if (statusCode == 6) {
                // 对方不存在
                showDialResultToast(R.string.not_exist);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存拨出记录
     */
    private void saveDialRecord() {
        DialInfo dialInfo = new DialInfo();
        if (contact != null) {
            dialInfo.setName(contact.getName());
        } else {
            dialInfo.setName(getString(R.string.unname));
        }
        dialInfo.setPhone(phone);
        // dialType 3 is logged as status 1 and 4 as status 4; any other value leaves the status
        // unset.
        if (dialType == 3) {
            dialInfo.setStatus(1);// 拨出
        } else if (dialType == 4) {
            dialInfo.setStatus(4);// 拨出
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        dialInfo.setTime(sdf.format(new Date()));
        DatabaseStore.getInstance(this).addDial(dialInfo);
    }

    static void sendMeetingRespFromJson(DialOutActivity activity, JSONObject jsonObject) {
        activity.sendMeetingRespFromJson(jsonObject);
    }

    /**
     * Replies with status 2 to the invitation named in the JSON, not to this outgoing call. Parse
     * errors or other exceptions are printed, and nothing is sent.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel stops the ring and finishes; the following onPause sends the stop request
            // while answered is still false.
            case R.id.img_dial_cancel:
                if (!callEnded) {
                    ringing = false;
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
