/*
 * Runs one call screen, either a video call (dial type 3) or a voice call (dial type 4), for the
 * peer, device and channel passed in the starting intent. In onResume it binds MsgService so that
 * mainCallback receives hang-up and mode-switch events from the service, and it queues message 2
 * so playback of the peer's main stream through PlayVideoUtil starts on the main-thread handler.
 * The local camera (avcSurface), AudioRecorder2 and the PersonManager send flag are switched
 * between video and voice as the user or the peer asks, and PersonManager carries the requests and
 * replies. onPause reverses everything set up in onResume and onCreate and then finishes the
 * activity, so leaving the screen always ends the call. stopPlay tells the server about the
 * hang-up unless the peer already stopped the meeting.
 */
package com.tg.yj.facetime.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg.essdk.showcase.avc.AudioRecorder2;
import com.tg.essdk.showcase.avc.AvcSurfaceView;
import com.tg.essdk.showcase.avc.VideoQuality;
import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.InitStreamParams;
import com.tg.yj.facetime.gl2_0.VideoGlSurfaceView;
import com.tg.yj.facetime.request.SendMeetingRespRequest;
import com.tg.yj.facetime.request.StopMeetingRequest;
import com.tg.yj.facetime.service.MainCallback;
import com.tg.yj.facetime.service.MsgService;
import com.tg.yj.facetime.service.PersonManager;
import com.tg.yj.facetime.service.RemoteCallback;
import com.tg.yj.facetime.utils.LogUtil;
import com.tg.yj.facetime.utils.TgApplication;
import com.tg.yj.facetime.utils.ToolUtils;
import com.tongguan.yuanjian.family.Utils.OnReceiveDataListener;
import com.tongguan.yuanjian.family.Utils.PlayVideoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FacetimeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 长连接后台服务
     */
    MsgService msgService;

    /**
     * 正在播放主流
     */
    boolean mainPlaying = false;

    /**
     * 电话号码
     */
    private String phoneNumber = "";

    /**
     * 设备ID
     */
    private long deviceId = 0;

    /**
     * 通道号
     */
    private int channel = 0;

    /**
     * 主流画面质量
     */
    private VideoQuality videoQuality = new VideoQuality(640, 480, 10, 500000);

    /**
     * Set true in onCreate and cleared the first time a voice call starts the recorder, so
     * startRecord runs at most once from onCreate.
     */
    boolean recordPending;
    /**
     * Mute state for outgoing audio; true means AudioRecorder2 is told not to send. The mute
     * button shows the opposite icon, voice_sound_on while muted.
     */
    boolean soundOff = false;

    /**
     * Mirrors the speakerphone state: read from AudioManager in refreshHandsFree and flipped in
     * onClick only when toggleSpeaker returns 1.
     */
    boolean handsFree = false;

    /**
     * Set on each resume.
     */
    long lastResumeTime = 0;

    /**
     * dialType 3 视频通话 4 语音通话
     */
    int dialType;

    /**
     * 对方已挂断，不必再发送挂断协议
     */
    private boolean meetingStopped = false;

    /**
     * toggleSpeaker 的返回值
     */
    int speakerMode = 0;

    int pendingStatus = 0;

    /**
     * While true, stopPlay also clears the PersonManager and AudioRecorder2 send flags. A remote
     * hang-up (getDialStopResult, or videoChatChanged with status 0) clears it, and message 8 sets
     * it again.
     */
    private boolean sendStreamActive = true;


    LinearLayout dialCameraLayout;
    private ImageView switchVideoView;

    /**
     * 视频通话画面
     */
    AvcSurfaceView avcSurface;


    /**
     * 拨号成功后视频通话控件
     */
    private RelativeLayout dialFacetimeLayout;


    /**
     * 切换到语音模式
     */
    private ImageButton toVoiceButton;

    /**
     * 切换摄像头
     */
    private ImageButton cutPhotoButton;

    /**
     * 挂机按钮
     */
    private ImageButton hangUpButton;

    // 语音 ------begin-------

    /**
     * 拨号成功后语音通话控件
     */
    private RelativeLayout dialVoiceLayout;
    /**
     * 语音消息提示
     */
    TextView voiceToast;
    /**
     * 语音通话静音按钮
     */
    private ImageButton voiceSoundButton;
    /**
     * 免提按钮
     */
    ImageButton handsFreeButton;
    /**
     * 通话时间
     */
    TextView callTime;
    /**
     * 视频通话时间
     */
    TextView videoCallTime;
    /**
     * 挂机按钮
     */
    private ImageButton voiceHangUpButton;
    /**
     * 加载动画
     */
    ImageView loadingImage;

    /**
     * 主流视频播放View
     */
    VideoGlSurfaceView videoSurface;

    /**
     * 主流加载提示
     */
    TextView loadText;
    /**
     * Kept current by headsetReceiver; while true the hands-free button only shows a tip.
     */
    boolean headsetPlugged = false;


    /**
     * Built during activity construction, so every message is handled on the main thread. Message
     * 2 starts playback or shows the voice layout, 3 closes the screen, 5 switches to voice mode
     * and 8 resumes sending and restarts playback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Queued by onResume, so the choice between video playback and the voice layout is
                // made after the resume finishes.
                case 2:
                    LogUtil.d("****DIAL_TYPE_SURFACE****" + dialType);
                    if (dialType == 3) {
                        startMainPlay();
                    } else {
                        // The video layout keeps its space while the voice
                        // layout covers it.
                        dialFacetimeLayout.setVisibility(View.INVISIBLE);
                        dialVoiceLayout.setVisibility(View.VISIBLE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
                // Sent one second after a remote stop so the "over" text stays visible before the
                // screen closes.
                case 3:
                    finish();
                    break;

                // Queued by receiveSendMeeting when the peer asks for voice mode; onPause removes
                // any still pending.
                case 5:
                    LogUtil.d("msg 5 切换到语音模式");
                    switchToVoiceMode(true);
                    break;


                // Restores the "ongoing" text on both time labels and restarts the peer's main
                // stream.
                case 8:
                    sendStreamActive = true;
                    callTime.setText(R.string.ongoing_chat);
                    videoCallTime.setText(R.string.ongoing_chat);
                    startMainPlay();

                    break;
                default:
                    break;
            }

        }
    };

    /*------主流-----*/

    /**
     * 设置视频通话画面
     */
    private AvcSurfaceView.SurfaceCreated surfaceCallback = new AvcSurfaceView.SurfaceCreated() {

        // Video calls also start playback once the local capture surface exists; voice calls
        // ignore this callback.
        @Override
        public void onSurfaceCreated() {
            if (dialType == 3) {
                startMainPlay();
            }
        }
    };

    ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            FacetimeActivity.this.msgService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast only when it is the service's own MsgBinder. Registering
            // mainCallback here is what routes service events to this screen.
            if (service instanceof MsgService.MsgBinder) {
                FacetimeActivity.this.msgService = ((MsgService.MsgBinder) service).getService();
                FacetimeActivity.this.msgService.setMainCallback(mainCallback);
            }
        }
    };


    MainCallback mainCallback = new MainCallback() {

        @Override
        public void videoChatChanged(String agent, int status) {
            LogUtil.d("videoChatChanged agent:" + agent + ",status:" + status);
            // Events for any other agent, or when no phone number was passed in (phoneNumber is
            // then ""), are ignored.
            if (phoneNumber != null && !"".equals(phoneNumber) && phoneNumber.equals(agent)) {
                // Status 0 for the current peer shows the hang-up text and clears
                // sendStreamActive, so stopPlay later leaves the send flags untouched.
                if (status == 0) {
                    callTime.setText(R.string.handup_chat);
                    videoCallTime.setText(R.string.handup_chat);
                    sendStreamActive = false;
                }
            }
        }

        @Override
        public void receiveStopMeeting(JSONObject obj) {
            LogUtil.d("receiveStopMeeting" + obj.toString() + "facetime dial " + TgApplication.isDial());
            // TgApplication.isDial() is true from onCreate until onPause, so stop events that
            // arrive after the screen pauses are dropped.
            if (TgApplication.isDial()) {
                getDialStopResult(obj);
            }
        }

        @Override
        public void receiveSendMeeting(JSONObject obj) {
            LogUtil.d("messageserver receiveSendMeeting " + obj + TgApplication.isDial());
            if (TgApplication.isDial()) {
                int status = 0;
                try {
                    status = obj.getInt("status");
                    // If the "status" key is missing, getInt throws and nothing is switched.
                    // Status 4 is switched through message 5 so the UI work runs on the handler's
                    // thread, and the request is acknowledged with a status-2 reply.
                    if (status == 4) {
                        //请求切换到语音模式
                        pendingStatus = 4;
                        handler.sendEmptyMessage(5);
                        sendMeetingReply(obj);
                    } else if (status == 3) {
                        //挂机或者请求切换到视频模式----自动切换直接切换
                        if (obj.getInt("context") == 1) {
                            //回复 切换到视频模式
                            pendingStatus = 3;
                        } else {
                            //请求切换到视频，直接切换
                            switchToVideoMode(false);
                            // A status-3 message whose context is not 1 is a request from the
                            // peer: the screen switches to video without sending its own request,
                            // then acknowledges it. Context 1 marks a reply and only records
                            // pendingStatus.
                            sendMeetingReply(obj);
                            PersonManager.getPersonManager().setSendStream(true);
                        }

                    }
                } catch (JSONException e) {
                    // Also catches a status-3 message that lacks "context"; in that case neither
                    // branch runs.
                    e.printStackTrace();
                }


            }
        }
    };

    private AudioManager audioManager;

    private boolean finishing;

    /**
     * Must run before refreshHandsFree and any handler message, since those use the views looked
     * up here.
     */
    private void initViews() {

        /**
         * 视频通话
         */
        videoSurface = (VideoGlSurfaceView) findViewById(R.id.surface_1);
        loadText = (TextView) findViewById(R.id.tv_loadText);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        avcSurface = (AvcSurfaceView) findViewById(R.id.surface_2);
        avcSurface.setCallback(surfaceCallback);
        // Draws the local camera preview above the peer's videoSurface.
        avcSurface.setZOrderOnTop(true);
        toVoiceButton = (ImageButton) findViewById(R.id.img_to_voice);
        toVoiceButton.setOnClickListener(this);

        hangUpButton = (ImageButton) findViewById(R.id.img_dial_hand_up);
        hangUpButton.setOnClickListener(this);

        cutPhotoButton = (ImageButton) findViewById(R.id.img_cut_photo);
        cutPhotoButton.setOnClickListener(this);

        dialFacetimeLayout = (RelativeLayout) findViewById(R.id.layout_dial_facetime);
        // The video layout is shown first; onCreate swaps in the voice layout for dial type 4.
        dialFacetimeLayout.setVisibility(View.VISIBLE);

        /**
         * 语音通话
         */
        dialVoiceLayout = (RelativeLayout) findViewById(R.id.layout_dial_voice);
        dialVoiceLayout.setVisibility(View.GONE);
        voiceToast = (TextView) findViewById(R.id.txt_voice_toast);
        voiceSoundButton = (ImageButton) findViewById(R.id.img_voice_sound);
        voiceSoundButton.setOnClickListener(this);
        // soundOff is still false at this point in onCreate, so the unmuted icon is set unless the
        // field was changed beforehand.
        if (soundOff) {
            voiceSoundButton.setImageResource(R.drawable.voice_sound_on);
            showVoiceToast(R.string.is_sound_off);
        } else {
            voiceSoundButton.setImageResource(R.drawable.voice_sound_off);
        }

        handsFreeButton = (ImageButton) findViewById(R.id.img_voice_hands_free);
        handsFreeButton.setOnClickListener(this);

        voiceHangUpButton = (ImageButton) findViewById(R.id.img_voice_hand_up);
        voiceHangUpButton.setOnClickListener(this);

        callTime = (TextView) findViewById(R.id.tv_call_time);
        videoCallTime = (TextView) findViewById(R.id.tv_video_call_time);


        dialCameraLayout = (LinearLayout) findViewById(R.id.layout_dial_camera);
        switchVideoView = (ImageView) findViewById(R.id.switch_video);

        switchVideoView.setOnClickListener(this);
    }

    /**
     * 请求切换成 4 到语音模式，3 到视频模式。
     *
     * @param status
     */
    private void sendMeetingStatus(int status) {
        // Sends a mode request with channel 1, user id 0 and context 0. Context 0 marks it as a
        // request, the counterpart of the context-1 replies that receiveSendMeeting only records.
        SendMeetingRespRequest smr = new SendMeetingRespRequest();
        smr.setChannel(1);
        smr.setStatus(status);
        smr.setUserid(0L);
        smr.setUsername(phoneNumber);
        smr.setContext(0);
        LogUtil.d("status" + " " + status);
        LogUtil.d("phone" + " " + phoneNumber);
        // Without a network only a tip is shown and the request is not sent, while the caller
        // still switches its own layout.
        if (ToolUtils.isNetworkAvailable(FacetimeActivity.this)) {
            PersonManager.getPersonManager().doSendMeetingResp(smr, null);
        } else {
            ToolUtils.showTip(FacetimeActivity.this, R.string.family_networkconnent);
        }
    }

    /**
     * 与SendMeetingResp被动切换不同，直接切换
     *
     * @param jsonObject
     */
    private void handleStatusMessage(JSONObject jsonObject) {
        // Switches directly, without sending a request or a reply. Statuses other than 3 or 4 are
        // ignored, and a missing "status" key is only logged.
        try {
            int status = jsonObject.getInt("status");
            if (status == 4) {
                switchToVoiceMode(false);
            } else if (status == 3) {
                switchToVideoMode(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换到语音模式并发送协议给设备
     */
    private void switchToVoiceMode(boolean send) {
        // send is true for the "to voice" button and message 5, so both send status 4 before the
        // local switch.
        if (send) {
            //单向切换
            sendMeetingStatus(4);
        }
        dialFacetimeLayout.setVisibility(View.GONE);
        dialVoiceLayout.setVisibility(View.VISIBLE);
        // Local camera capture stops before the video send flag is cleared. Voice calls are shown
        // in portrait, video calls in landscape.
        avcSurface.stop();
        PersonManager.getPersonManager().setSendStream(false);
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 通话被挂断，显示结束提示并延时关闭页面
     */
    protected void getDialStopResult(JSONObject jsonObject) {
        try {
            // meetingStopped stops stopPlay from sending a StopMeetingRequest for a meeting the
            // peer already ended.
            meetingStopped = true;
            sendStreamActive = false;
            // The "over" text goes into whichever layout is showing: the load text for video, the
            // voice toast for voice.
            if (dialFacetimeLayout.getVisibility() == View.VISIBLE) {
                loadText.setVisibility(View.VISIBLE);
                loadText.setText(R.string.over_chat);
            } else {
                showVoiceToast(R.string.over_chat);
            }
            // Closing is delayed 1000 ms through message 3; finish then leads to onPause, which
            // does the teardown.
            Message msg = handler.obtainMessage(3);
            handler.sendMessageDelayed(msg, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 挂机
            case R.id.img_dial_hand_up:
            case R.id.img_voice_hand_up:
                // Guards against a second tap calling finish again while the screen is closing.
                if (!finishing) {
                    finish();
                    finishing = true;
                }
                break;
            //切换到视频模式
            case R.id.switch_video:
                switchToVideoMode(true);
                break;
            // 静音
            case R.id.img_voice_sound:
                // Unmuting re-enables audio sending and starts the recorder. The toast then falls
                // back to the hands-free notice, or is hidden if the speaker is off.
                if (soundOff) {
                    voiceSoundButton.setImageResource(R.drawable.voice_sound_off);
                    soundOff = false;
                    AudioRecorder2.getInstance().setIsSendStream(true);
                    AudioRecorder2.getInstance().startRecord();
                    LogUtil.d("关闭静音");
                    if (handsFree) {
                        showVoiceToast(R.string.is_hands_free);
                    } else {
                        voiceToast.setVisibility(View.GONE);
                    }
                } else {
                    voiceSoundButton.setImageResource(R.drawable.voice_sound_on);
                    soundOff = true;
                    // Muting only clears the send flag; the recorder keeps running until onPause
                    // stops it.
                    AudioRecorder2.getInstance().setIsSendStream(false);
                    LogUtil.d("打开静音");
                    if (handsFree) {
                        showVoiceToast(R.string.is_sound_off_hands_free);
                    } else {
                        showVoiceToast(R.string.is_sound_off);
                    }
                }
                break;

            case R.id.img_voice_hands_free:
                // With a headset plugged in the speaker is not toggled and only a tip is shown.
                if (headsetPlugged) {
                    ToolUtils.showTip(FacetimeActivity.this, R.string.headset);
                    return;
                }
                speakerMode = PlayVideoUtil.getInstance().toggleSpeaker();
                // Only a return value of 1 from toggleSpeaker flips handsFree; any other value
                // leaves the button, stream and toast as they were.
                if (speakerMode == 1) {
                    if (handsFree) {
                        handsFreeButton.setImageResource(R.drawable.hands_free_off);
                        handsFree = false;
                        // Hardware volume keys then control the call stream, while the speaker
                        // mode below switches them to the music stream.
                        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                        if (soundOff) {
                            showVoiceToast(R.string.is_sound_off);
                        } else {
                            voiceToast.setVisibility(View.GONE);
                        }
                    } else {
                        handsFreeButton.setImageResource(R.drawable.hands_free_on);
                        handsFree = true;
                        setVolumeControlStream(AudioManager.STREAM_MUSIC);
                        if (soundOff) {
                            showVoiceToast(R.string.is_sound_off_hands_free);
                        } else {
                            showVoiceToast(R.string.is_hands_free);
                        }

                    }
                }

                break;

            case R.id.img_to_voice:
                switchToVoiceMode(true);
                break;
            case R.id.img_cut_photo:
                avcSurface.switchCamera();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen stays on and fullscreen for the whole call.
        super.onCreate(savedInstanceState);
        //打电话期间，屏幕一直亮，不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_facetime);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        recordPending = true;
        finishing = false;
        // Marks a call as active so mainCallback handles stop and mode events; onPause sets it
        // back to false.
        TgApplication.setDial(true);
        phoneNumber = getIntent().getStringExtra("phone");
        // A missing "phone" extra becomes "", which makes videoChatChanged ignore every agent and
        // sends an empty username in requests.
        phoneNumber = phoneNumber == null ? "" : phoneNumber;

        // Missing extras default to 0. A dial type of 0 matches neither branch below, leaving the
        // video layout in its current orientation.
        deviceId = getIntent().getLongExtra("device_id", 0);
        channel = getIntent().getIntExtra("channel", 0);
        dialType = getIntent().getIntExtra("dial_type", 0);

        initViews();

        if (dialType == 3) {
            //视频通话默认是横屏显示
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (dialType == 4) {
            // Voice calls keep the video layout INVISIBLE rather than GONE, turn off video sending
            // and start sending audio.
            dialFacetimeLayout.setVisibility(View.INVISIBLE);
            dialVoiceLayout.setVisibility(View.VISIBLE);
            PersonManager.getPersonManager().setSendStream(false);

            //开启音频部分
            AudioRecorder2.getInstance().setIsSendStream(true);
            if (recordPending) {
                AudioRecorder2.getInstance().startRecord();
                recordPending = false;
            }

            //音频通话改为竖屏显示
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // Must follow initViews, because it updates handsFreeButton and the voice toast.
        refreshHandsFree();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume binds the service again, and onPause unbinds it. Because onPause also
        // finishes the activity, one bind pairs with one unbind.
        bindService(new Intent(this, MsgService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        lastResumeTime = System.currentTimeMillis();
        handler.sendEmptyMessage(2);
        handler.sendEmptyMessage(7);

        // ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the current headset
        // state at once and headsetPlugged is correct before the first tap.
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));

    }

    public void resizeSurface() {
        // Sizes the local preview to the display width, with height = width × resX / resY. For
        // example, with resX 640 and resY 480 a 1080 px wide display gives 1080 × 640 / 480 = 1440
        // px. Multiplying before dividing keeps integer precision.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int dispWidth = dm.widthPixels;

        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) avcSurface.getLayoutParams();
        p.width = dispWidth;
        p.height = dispWidth * videoQuality.resX / videoQuality.resY;
        avcSurface.setLayoutParams(p);
    }

    public void startMainPlay() {
        // Without a network no stream is requested: mainPlaying stays false, so stopPlay will not
        // ask PlayVideoUtil to stop, and the network text replaces the loading spinner.
        if (ToolUtils.isNetworkAvailable(FacetimeActivity.this)) {
            //设置开始播放时间
            PlayVideoUtil.lastFrameTime = 0;

            // The stream is identified by the device id as a decimal string, the channel and the
            // current login handle, and it is drawn into videoSurface.
            InitStreamParams initParams = new InitStreamParams();
            initParams.setSurface(videoSurface);
            initParams.setNid("" + deviceId);
            initParams.setCid(channel);
            initParams.setLoginHandle(PersonManager.getPersonManager().getLoginHandle());
            // The loading animation runs until onReceiveFirstVideo hides it.
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_loading);

            loadingImage.startAnimation(operatingAnim);
            loadingImage.setVisibility(View.VISIBLE);
            mainPlaying = true;
            LogUtil.d("deviceId" + " " + deviceId + " " + ",channel" + " " + channel);
            PlayVideoUtil.getInstance().init(initParams, new OnReceiveDataListener() {
                @Override
                public void onReceiveStreamHeader(String headerString) {
                    //JSON数据头
                }

                @Override
                public void onReceiveFirstVideo(int width, int height) {
                    //获取第一帧数据后，处理加载UI
                    LogUtil.d("onReceiveFirstVideo");
                    // UI updates are posted to the main-thread handler. The first frame resets
                    // both time labels to 00:00, and the loading views are cleared only if still
                    // visible, so later first-frame callbacks change only the labels.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            videoCallTime.setText("00:00");
                            callTime.setText("00:00");
                            if (loadingImage != null && loadingImage.getVisibility() == View.VISIBLE) {
                                loadText.setVisibility(View.INVISIBLE);
                                loadingImage.clearAnimation();
                                loadingImage.setKeepScreenOn(true);
                                loadingImage.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                @Override
                public void onReceiveFrameData(int frameLen) {

                }

                @Override
                public void onReceiveAlarmPush(String jsonMessage) {

                }

                @Override
                public void onReceivePPPPMsg(String from, String data) {

                }
            }, 0);
        } else {
            mainPlaying = false;
            loadText.setText(getString(R.string.family_networkconnent));
            loadText.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.GONE);
            loadingImage.clearAnimation();

        }
    }

    private void showVoiceToast(int id) {
        voiceToast.setVisibility(View.VISIBLE);
        voiceToast.setText(id);
    }

    private void refreshHandsFree() {
        // Takes the current system speakerphone state rather than a stored flag. Speaker on pairs
        // MODE_NORMAL with the music stream; speaker off pairs MODE_IN_CALL with the call stream.
        handsFree = audioManager.isSpeakerphoneOn();
        LogUtil.d("isHandsFree" + " " + handsFree);

        if (handsFree) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            handsFreeButton.setImageResource(R.drawable.hands_free_on);
            showVoiceToast(R.string.is_hands_free);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            handsFreeButton.setImageResource(R.drawable.hands_free_off);
            if (dialType == 3) {
                handler.sendEmptyMessageDelayed(4, 1000);
            }
        }
    }

    public void stopPlay() {
        //单向接受视频流，需要向服务器发送挂机通知
        if (!meetingStopped && ToolUtils.isNetworkAvailable(FacetimeActivity.this)) {
            LogUtil.d("facetime stopmeeting");
            // The hang-up is sent only when the peer has not already stopped the meeting and a
            // network is available. It uses the device id and channel from the starting intent.
            StopMeetingRequest request = new StopMeetingRequest();
            request.setChannel(channel);
            request.setUserid(deviceId);
            request.setUsername(phoneNumber);
            PersonManager.getPersonManager().doStopMeetingReq(request, new RemoteCallback() {
                @Override
                public void onResult(Bundle bundle) {
                    LogUtil.d("远程stop meeting成功");
                }

                @Override
                public void pushNotify(Bundle paramBundle) {

                }
            });
        }
        // PlayVideoUtil is stopped only if startMainPlay actually started a stream.
        if (mainPlaying) {
            //关闭播放
            PlayVideoUtil.getInstance().stopPlay();

        }
        mainPlaying = false;
        // Skipped after a remote hang-up, which already cleared sendStreamActive.
        if (sendStreamActive) {
            //停止发送音视频流
            PersonManager.getPersonManager().setSendStream(false);
            AudioRecorder2.getInstance().setIsSendStream(false);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Teardown mirrors onResume and onCreate: unbind the service, stop playback and capture,
        // end the dial state, drop pending messages 5 and 7, unregister the headset receiver, stop
        // recording and restore normal audio mode.
        unbindService(serviceConnection);
        stopPlay();
        avcSurface.stop();
        // Cleared before mainCallback can see further events, so stop or mode messages arriving
        // during teardown are ignored.
        TgApplication.setDial(false);
        handler.removeMessages(5);
        handler.removeMessages(7);
        unregisterReceiver(headsetReceiver);
        AudioRecorder2.getInstance().stopRecord();
        audioManager.setMode(AudioManager.MODE_NORMAL);
        // Finishing here means the call screen never survives going to the background.
        finish();

    }

    /**
     * 回复会议请求，状态为 2
     *
     * @param jsonObject
     */
    private void sendMeetingReply(JSONObject jsonObject) {
        try {
            // Echoes the incoming username, channel and context with status 2. If any key is
            // missing the exception is caught and no reply is sent. The local channel shadows the
            // field.
            String username = jsonObject.getString("username");
            int channel = jsonObject.getInt("channel");
            int context = jsonObject.getInt("context");
            SendMeetingRespRequest smr = new SendMeetingRespRequest();
            smr.setChannel(channel);
            smr.setStatus(2);
            smr.setUserid(0L);
            smr.setUsername(username);
            smr.setContext(context);
            // Without a network the reply is silently dropped.
            if (ToolUtils.isNetworkAvailable(FacetimeActivity.this)) {
                PersonManager.getPersonManager().doSendMeetingResp(smr, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 从语音切成视频模式
     *
     * @param send
     */
    private void switchToVideoMode(boolean send) {
        if (send) {
            //发送切换到视频模式
            sendMeetingStatus(3);
        }
        // send is true only for the switch_video button; peer-initiated switches pass false so no
        // request is echoed back.
        dialFacetimeLayout.setVisibility(View.VISIBLE);
        dialVoiceLayout.setVisibility(View.GONE);
        // Video sending and local capture resume, and the screen returns to landscape, matching
        // onCreate for dial type 3.
        PersonManager.getPersonManager().setSendStream(true);
        //视频部分重绘
        avcSurface.start();

        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

    // Headset plug receive the broadcast
    private final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without a "state" extra are ignored. State 0 marks the headset as unplugged
            // and 1 as plugged; other values leave the flag unchanged.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    //没有耳机插入
                    headsetPlugged = false;
                } else if (intent.getIntExtra("state", 0) == 1) {
                    //有耳机插入
                    headsetPlugged = true;
                }
            }

        }
    };


}
