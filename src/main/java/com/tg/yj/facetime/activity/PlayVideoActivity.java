/*
 * Plays one camera's video, either full screen in landscape or in a 16:9 box in portrait, with
 * menu controls for play, sound, snapshot, recording, PTZ and talk-back. onCreate reads the camera
 * id, sub id, name and live flag from the Intent, then builds the title, the inflated menu and the
 * main views, in that order, before calling startPlay. Playback steps are handed to mHandler as
 * numbered, delayed messages. The static isPlaying flag is the shared state that startPlay and
 * stopPlay set and that cutPicture, getLastFrame and the play checkbox follow. Rotation switches
 * between the portrait and landscape layouts and recentres the PTZ pad, and onPause stops any
 * recording before stopping playback.
 */
package com.tg.yj.facetime.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.CameraInfo;
import com.tg.yj.facetime.adapter.InitStreamParams;
import com.tg.yj.facetime.request.SnapshotRequest;
import com.tg.yj.facetime.request.StartRecordRequest;
import com.tg.yj.facetime.service.PersonManager;
import com.tg.yj.facetime.utils.IPCListUtils;
import com.tg.yj.facetime.utils.LogUtil;
import com.tg.yj.facetime.utils.PreferencesHelper;
import com.tg.yj.facetime.utils.ToolUtils;
import com.tongguan.yuanjian.family.Utils.PlayVideoUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PlayVideoActivity extends BaseActivity {

    /*-----------------------最外层-----------------------*/
    private RelativeLayout titleBar;//标题
    /*-----------------------已经连接的设备title-----------------------*/
    private ImageView titleLeftIcon;//返回
    private TextView titleCenterText;//连接设备名
    private TextView titleRightText;//设置
    /*-----------------------内容-----------------------*/
    private boolean isLive; // 是否直播
    protected long ipcId; //Camera编号
    protected int cid; // 子ID
    String ipcName; //摄像机名
    /**
     * Drives both record checkboxes; onKeyDown and onPause call stopRecordVideo only while it is
     * true, and resetRecordVideo clears it.
     */
    boolean isRecording = false;
    protected CameraInfo ci;
    protected long lastTotalBytes = 0;
    protected ImageView iv_loading;
    protected TextView tv_loadText;
    //保存截图的路径
    String snapshotFilePath;
    //录像路径
    String recordFilePath;
    long startTime, endTime;

    protected LinearLayout ll_menu_progress;
    protected SeekBar sb_menu_progress;
    protected TextView tv_menu_progress_start, tv_menu_progress_end;

    protected CheckBox cb_menu_play;
    protected CheckBox cb_menu_sound;
    // 横屏下截屏
    protected ImageButton ib_menu_take_photo;
    // 横屏下录像
    protected CheckBox cb_menu_record_video;
    // 遥控杆
    protected TextView iv_menu_ptz;
    protected ImageView iv_menu_traffic_anim;
    protected TextView tv_menu_traffic;
    protected Button btn_history_video;

    protected ImageButton ib_play;

    /**
     * Copied into every record and snapshot request, and chooses the doplay branch.
     */
    protected int playtype = 0;

    protected View menuView;

    protected int progress = 0;

    protected int target = 0;

    protected int former = 0;

    protected SurfaceView surfaceView;//显示视频的surfaceView

    int pendingState;

    int retryCount;

    // 判断播放器是否在播放
    public static boolean isPlaying = true;

    /*----------------------宽高（通过比例调整宽）----------------------*/

    RelativeLayout playVideoLayout;//最外层的RelativeLayout

    ImageView thumbnailView;

    RelativeLayout ptzMenuLayout;//云台控制菜单
    private Button ptzLeftButton;
    private Button ptzRightButton;
    private Button ptzTopButton;
    private Button ptzBottomButton;
    LinearLayout bottomMenuLayout;//屏幕下方

    private TextView recordAudioText;//语音对讲

    private ImageButton closeRecordAudioButton;//语音对讲标题关闭
    ImageButton pressTalkButton;//语音对讲按住说话
    TextView pressTalkText;//按住说话状态
    RelativeLayout pressTalkLayout;//语音对讲


    CheckBox cbRecordVideo;
    private TextView takePhotoText; // 截测
    private TextView shareText;
    TextView recordTimeText;

    int videoWidth;

    int videoHeight;

    // 屏幕宽
    int screenWidth = 0;

    // 屏幕高
    int screenHeight = 0;

    private LinearLayout functionLayout;

    // 是否开启历史视频回放

    protected boolean playback = false;

    /**
     * Keeps the PTZ pad position under the keys lastx and lasty, written in onConfigurationChanged
     * and read back in initViews.
     */
    protected PreferencesHelper helper;

    boolean isPortrait = true;//当前手机方向，true代表竖屏，false代表横屏

    //手机状态栏高度
    int statusBarHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lets the screen follow the sensor in all directions; pressing back in landscape later
        // replaces this with a fixed portrait request.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        helper = new PreferencesHelper(this);
        /*--------------------------获取参数--------------------------*/
        Intent intent = getIntent();
        // Missing extras fall back to id 0, sub id 1 and not live.
        ipcId = intent.getLongExtra("ipc_id", 0);
        ipcName = intent.getStringExtra("ipc_name");
        cid = intent.getIntExtra("cid", 1);
        isLive = intent.getBooleanExtra("is_live", false);/*直播需要判断是视频还是直播*/
        // Looked up on every start, but only the live branch of startPlay reads it, calling
        // isOnline and isOpen, so in live mode it must not be null.
        ci = IPCListUtils.getCameraInfoById(ipcId + "", cid);/*直播需要判断是视频还是直播*/
        /*--------------------------获取参数end------------------------*/

        //保持屏幕高亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //创建录像及截屏存储文件夹
        ToolUtils.mkDirs(PlayVideoActivity.this,
                ToolUtils.getUserParh(PlayVideoActivity.this, true));//录屏文件夹
        ToolUtils.mkDirs(PlayVideoActivity.this,
                ToolUtils.getUserParh(PlayVideoActivity.this, false));//截图文件夹

        // The order matters. initViews adds menuView to the bottom bar and the layout methods
        // restyle titleBar and the menu controls, so initTitle and initMenuView must run first.
        // startPlay comes last because it uses ib_play, cb_menu_play and the loading views that
        // initViews looks up.
        initTitle();

        initMenuView();

        initViews();

        startPlay(); // 开始播放

    }

    /**
     * 初始化头部
     */
    public void initTitle() {

        titleBar = (RelativeLayout) findViewById(R.id.include_play_video_title);

        titleLeftIcon = (ImageView) findViewById(R.id.iv_inner_title_left);
        titleLeftIcon.setOnClickListener(new TitleBackClickListener(this));

        titleCenterText = (TextView) findViewById(R.id.tv_inner_title_center);
        titleCenterText.setText(ipcName);

        titleRightText = (TextView) findViewById(R.id.tv_inner_title_right);
        titleRightText.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(
                R.drawable.common_setup_normal);
        // setCompoundDrawables draws nothing without explicit bounds, so the icon is given a 45 px
        // square here.
        drawable.setBounds(0, 0, 45, 45);
        titleRightText.setCompoundDrawables(null, null, drawable, null);
        titleRightText.setOnClickListener(new TitleSetupClickListener(this));

    }


    @SuppressLint("InflateParams")
    private void initMenuView() {

        // Inflated without a parent; initViews attaches it to bottomMenuLayout at full width.
        menuView = LayoutInflater.from(this).inflate(
                R.layout.menu_play_video, null);
        ll_menu_progress = (LinearLayout) menuView.findViewById(R.id.ll_menu_progress);
        tv_menu_progress_start = (TextView) menuView.findViewById(R.id.tv_menu_progress_start);
        tv_menu_progress_end = (TextView) menuView.findViewById(R.id.tv_menu_progress_end);
        sb_menu_progress = (SeekBar) menuView.findViewById(R.id.sb_menu_progress);
        sb_menu_progress.setOnSeekBarChangeListener(new ProgressChangeListener(this));
        cb_menu_play = (CheckBox) menuView.findViewById(R.id.cb_menu_play);
        // The checkbox starts from the static isPlaying, which can still hold a value left by an
        // earlier instance; startPlay overwrites both.
        cb_menu_play.setChecked(isPlaying);
        cb_menu_play.setOnClickListener(new PlayCheckClickListener(this));
        cb_menu_sound = (CheckBox) menuView
                .findViewById(R.id.cb_menu_sound);
        // The sound checkbox starts from the player singleton's switch state.
        boolean isSoundCheck = PlayVideoUtil.getInstance()
                .isSoundSwitcherOn();
        cb_menu_sound.setChecked(isSoundCheck);
        cb_menu_sound.setOnCheckedChangeListener(new SoundCheckChangeListener(this));
        ib_menu_take_photo = (ImageButton) menuView
                .findViewById(R.id.ib_menu_take_photo);
        ib_menu_take_photo.setOnClickListener(new TakePhotoClickListener(this));
        cb_menu_record_video = (CheckBox) menuView
                .findViewById(R.id.cb_menu_record_video);
        cb_menu_record_video.setChecked(isRecording);
        cb_menu_record_video.setOnClickListener(new RecordCheckClickListener(this));
        iv_menu_ptz = (TextView) menuView.findViewById(R.id.iv_menu_ptz);
        iv_menu_ptz.setOnClickListener(new PtzClickListener(this));

        tv_menu_traffic = (TextView) menuView.findViewById(R.id.tv_menu_traffic);
        tv_menu_traffic.setText(getString(R.string.internet_speed, 0.00));

        iv_menu_traffic_anim = (ImageView) menuView.findViewById(R.id.iv_menu_traffic_anim);

    }


    /**
     * Starts a stream only when the network is up. It shows the loading spinner and passes the
     * surface, node id, sub id and login handle to the player singleton, which reports back
     * through InitStreamCallback. When offline it cancels pending message 3, marks playback
     * stopped and shows the network message in place of the spinner.
     */
    final void initStream(int loginHandle, String nid, int cid) {
        if (ToolUtils.isNetworkAvailable(this)) {
            showLoading();
            InitStreamParams initStreamParams = new InitStreamParams();
            initStreamParams.setSurface(surfaceView);
            initStreamParams.setNid(nid);
            initStreamParams.setCid(cid);
            initStreamParams.setStarttime("");
            initStreamParams.setEndtime("");
            initStreamParams.setLoginHandle(loginHandle);

            PlayVideoUtil.getInstance().init(initStreamParams, new InitStreamCallback(this), 0);
        } else {
            // Re-enables the checkbox that doplay disabled, so the user can try again.
            cb_menu_play.setEnabled(true);
            mHandler.removeMessages(3);
            isPlaying = false;
            tv_loadText.setText(getString(R.string.family_networkconnent));
            tv_loadText.setVisibility(View.VISIBLE);
            cb_menu_play.setChecked(false);
            iv_loading.setVisibility(View.GONE);
            iv_loading.clearAnimation();
        }
    }

    /**
     * Created as a field initializer, so it exists before onCreate runs and before any listener or
     * method posts to it.
     */
    @SuppressLint("HandlerLeak")
    protected Handler mHandler = new PlayVideoHandler(this);


    private void initViews() {


        iv_loading = (ImageView) findViewById(R.id.loading);
        tv_loadText = (TextView) findViewById(R.id.loadText);

        playVideoLayout = (RelativeLayout) findViewById(R.id.rl_play_video);

        thumbnailView = (ImageView) findViewById(R.id.iv_thumbnail);

        ptzMenuLayout = (RelativeLayout) findViewById(R.id.rl_ptz_menu);
        //ptz参数的设置
        RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) ptzMenuLayout.getLayoutParams();
        // screenWidth and screenHeight are still 0 here, because the layout methods further down
        // set them. With nothing saved, both margins therefore default to -50.
        rParams.leftMargin = helper.getInt("lastx", screenWidth / 2 - 50);
        rParams.topMargin = helper.getInt("lasty", screenHeight / 2 - 50);
        LogUtil.i("ptz Margin " + rParams.leftMargin + "-----" + rParams.topMargin);
        ptzMenuLayout.setLayoutParams(rParams);
        // The same touch listener is also set on playVideoLayout below, so touches on the video
        // and on the pad share one handler.
        ptzMenuLayout.setOnTouchListener(ptzMenuTouchListener);

        ptzLeftButton = (Button) findViewById(R.id.btn_ptz_left);
        ptzRightButton = (Button) findViewById(R.id.btn_ptz_right);
        ptzTopButton = (Button) findViewById(R.id.btn_ptz_top);
        ptzBottomButton = (Button) findViewById(R.id.btn_ptz_bottom);
        // All four direction buttons share one listener. Like the other listener fields, it is
        // created at construction, before onCreate, even though it is declared at the end of the
        // class.
        ptzLeftButton.setOnTouchListener(ptzButtonTouchListener);
        ptzRightButton.setOnTouchListener(ptzButtonTouchListener);
        ptzTopButton.setOnTouchListener(ptzButtonTouchListener);
        ptzBottomButton.setOnTouchListener(ptzButtonTouchListener);

        functionLayout = (LinearLayout) findViewById(R.id.ll_function);
        recordAudioText = (TextView) findViewById(R.id.tv_record_audio);
        cbRecordVideo = (CheckBox) findViewById(R.id.cb_record_video);
        takePhotoText = (TextView) findViewById(R.id.tv_take_photo);
        shareText = (TextView) findViewById(R.id.tv_share);
        btn_history_video = (Button) findViewById(R.id.btn_history_video);
        recordTimeText = (TextView) findViewById(R.id.tv_record_time);

        bottomMenuLayout = (LinearLayout) findViewById(R.id.ll_bottom_menu);
        // Cleared first so that menuView is the bar's only child.
        bottomMenuLayout.removeAllViews();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomMenuLayout.addView(menuView, lp);

        //---设置竖屏横屏样式
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            // Applies the layout for the orientation the activity starts in. Any other orientation
            // value leaves isPortrait true and the screen size at 0.
            isPortrait = false;
            setLandscapeLayout();
        } else if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
            setPortraitLayout();
        }


        ib_play = (ImageButton) findViewById(R.id.play);
        ib_play.setOnClickListener(new PlayClickListener(this));

        //初始化画面
        surfaceView = (SurfaceView) findViewById(R.id.surface);

        //为播放层添加手势（显示菜单及隐藏）
        playVideoLayout.setOnTouchListener(ptzMenuTouchListener);

        pressTalkLayout = (RelativeLayout) findViewById(R.id.rl_press_talk);
        //点击语音对讲
        recordAudioText.setOnClickListener(new RecordAudioClickListener(this));
        //关闭对讲
        closeRecordAudioButton = (ImageButton) findViewById(R.id.ib_close_record_audio);
        //对讲按钮
        pressTalkButton = (ImageButton) findViewById(R.id.ib_press_talk);
        //对讲状态显示
        pressTalkText = (TextView) findViewById(R.id.duijiangtext);
        closeRecordAudioButton.setOnClickListener(new CloseRecordAudioClickListener(this));
        // A touch listener rather than a click listener, so the button sees both press and release
        // for hold-to-talk.
        pressTalkButton.setOnTouchListener(new PressTalkTouchListener(this));

        cbRecordVideo.setChecked(isRecording);
        cbRecordVideo.setOnClickListener(new RecordVideoClickListener(this));
        takePhotoText.setOnClickListener(new TakePhotoTextClickListener(this));
        shareText.setOnClickListener(new ShareClickListener(this));
        btn_history_video = (Button) findViewById(R.id.btn_history_video);
        btn_history_video.setOnClickListener(new HistoryVideoClickListener(this));
    }


    //开启历史视频的接口
    public interface OnPlaybackListeners {
        public void onPlayback();
    }

    OnPlaybackListeners onPlaybackListeners;

    /**
     * Holds a single playback listener and replaces any earlier one; the getter returns null until
     * it is set.
     */
    public void setPlaybackCallback(OnPlaybackListeners onPlaybackListeners) {
        this.onPlaybackListeners = onPlaybackListeners;
    }

    public OnPlaybackListeners getPlaybackCallback() {
        return onPlaybackListeners;
    }

    /**
     * 切换为竖屏时调用
     */
    private void setPortraitLayout() {

        // Re-reads the display metrics on each switch so that screenWidth and screenHeight match
        // the new orientation.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        //标题栏
        titleBar.setVisibility(View.VISIBLE);
        //底部功能栏
        functionLayout.setVisibility(View.VISIBLE);
        //历史视频按钮
        btn_history_video.setVisibility(View.VISIBLE);
        //菜单栏样式
        cb_menu_play.setBackgroundResource(R.drawable.selector_cb_menu_play_portrait);
        cb_menu_sound.setBackgroundResource(R.drawable.selector_cb_sound_portrait);
        // The menu's snapshot and record buttons are hidden in portrait.
        ib_menu_take_photo.setVisibility(View.GONE);
        cb_menu_record_video.setVisibility(View.GONE);
        // The animation is stopped before the view is hidden, because the landscape layout starts
        // it.
        iv_menu_traffic_anim.clearAnimation();
        iv_menu_traffic_anim.setVisibility(View.GONE);
        //取消全屏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) playVideoLayout.getLayoutParams();
        rp.width = screenWidth;
        // Height is width × 9 / 16 with integer division; for example, 1080 px wide gives 607 px.
        rp.height = screenWidth * 9 / 16;
        playVideoLayout.setLayoutParams(rp);

    }

    /**
     * 切换为横屏时调用
     */
    private void setLandscapeLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        //标题栏
        titleBar.setVisibility(View.GONE);
        //底部功能栏
        functionLayout.setVisibility(View.GONE);
        //历史视频按钮
        btn_history_video.setVisibility(View.GONE);
        //菜单栏样式
        cb_menu_play.setBackgroundResource(R.drawable.selector_cb_menu_play_landscape);
        cb_menu_sound.setBackgroundResource(R.drawable.selector_cb_sound_landscape);
        ib_menu_take_photo.setVisibility(View.VISIBLE);
        cb_menu_record_video.setVisibility(View.VISIBLE);
        iv_menu_traffic_anim.setVisibility(View.VISIBLE);
        // The drawable is cast to AnimationDrawable and started, so anim_network_status must be an
        // animation list.
        iv_menu_traffic_anim.setImageResource(R.drawable.anim_network_status);
        ((AnimationDrawable) iv_menu_traffic_anim.getDrawable()).start();
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //设置播放界面的大小为全屏
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) playVideoLayout.getLayoutParams();
        rp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        rp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        playVideoLayout.setLayoutParams(rp);

    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
            setPortraitLayout();
        } else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait = false;
            setLandscapeLayout();
        }

        //更新ptz位置
        RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) ptzMenuLayout.getLayoutParams();
        // Recentres the pad with an offset of 100, where initViews uses 50. For example, 1920 ×
        // 1080 gives margins of 860 and 440. The values are saved so that the next onCreate
        // restores them.
        rParams.leftMargin = screenWidth / 2 - 100;
        rParams.topMargin = screenHeight / 2 - 100;
        ptzMenuLayout.setLayoutParams(rParams);
        helper.put("lastx", rParams.leftMargin);
        helper.put("lasty", rParams.topMargin);
        //切换方向时，下方菜单隐藏。
        if (bottomMenuLayout.getVisibility() == View.VISIBLE) {
            // The bottom menu is always hidden after a rotation.
            bottomMenuLayout.setVisibility(View.GONE);
        }
    }

    /*---------设置手机按钮返回事件---------*/

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back press is handled; auto-repeat events fall through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            int orientation = getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape, back rotates to portrait instead of leaving, and posts message 5
                // after 3 s.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mHandler.sendEmptyMessageDelayed(5, 3000);
                return true;
            }

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // An open talk-back panel is closed first, and a second press then leaves.
                if(pressTalkLayout.getVisibility() == View.VISIBLE){
                    pressTalkLayout.setVisibility(View.GONE);
                    return true;
                }

                // Leaving: recording is stopped and a last-frame snapshot is requested while
                // isPlaying is still true. This must happen before finish, because finish leads to
                // onPause, where stopPlay clears the flag.
                mHandler.removeMessages(3);
                if (isRecording) {
                    stopRecordVideo();
                }
                getLastFrame();
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Stores the top of the visible window frame as the status bar height; super is not
        // called.
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        LogUtil.d(" status bar height : " + statusBarHeight);
    }


    /**
     * 触摸显示菜单
     */
    @SuppressLint("ClickableViewAccessibility")
    View.OnTouchListener ptzMenuTouchListener = new PtzMenuTouchListener(this);

    long lastFrameTime = 0;

    /**
     * A live stream plays only when ci reports the camera online and open. Otherwise the play
     * button stays hidden and the load text shows the camera-off or camera-offline message.
     * Non-live playback starts with no checks. Both playing paths call doplay and post message 1
     * after 5 s.
     */
    public void startPlay() {
        // 开始播放
        if (isLive) {/*直播需要判断设备是否在线以及摄像机是否开启*/
            if (ci.isOnline()) {
                if (ci.isOpen()) {
                    doplay();
                    mHandler.sendEmptyMessageDelayed(1, 5000);

                    ib_play.setVisibility(View.GONE);

                    isPlaying = true;
                    cb_menu_play.setChecked(isPlaying);

                } else {
                    isPlaying = false;
                    cb_menu_play.setChecked(isPlaying);
                    ib_play.setVisibility(View.GONE);
                    tv_loadText.setText(getString(R.string.cam_off));
                    tv_loadText.setVisibility(View.VISIBLE);
                    iv_loading.setVisibility(View.GONE);
                    iv_loading.clearAnimation();
                }
            } else {
                isPlaying = false;
                cb_menu_play.setChecked(isPlaying);
                ib_play.setVisibility(View.GONE);
                tv_loadText.setText(getString(R.string.camera_offline));
                tv_loadText.setVisibility(View.VISIBLE);
                iv_loading.setVisibility(View.GONE);
                iv_loading.clearAnimation();
            }


        } else {
            doplay();
            isPlaying = true;
            mHandler.sendEmptyMessageDelayed(1, 5000);

            ib_play.setVisibility(View.GONE);
            cb_menu_play.setChecked(isPlaying);
        }

    }

    /**
     * Disables the play checkbox, then schedules the start by playtype. A playtype of 1 or 2 posts
     * message 10 after 10 ms. Any other value first cancels pending message 3, then posts message
     * 2 after 100 ms.
     */
    protected void doplay() {
        cb_menu_play.setEnabled(false);
        switch (playtype) {
            case 1:
                mHandler.sendEmptyMessageDelayed(10, 10);
                break;
            case 2:
                mHandler.sendEmptyMessageDelayed(10, 10);
                break;
            default:
                mHandler.removeMessages(3);
                mHandler.sendEmptyMessageDelayed(2, 100);
                break;
        }


    }

    /**
     * Shows the loading text and the spinning loading image.
     */
    protected void showLoading() {
        tv_loadText.setVisibility(View.VISIBLE);
        tv_loadText.setText(getString(R.string.video_loading));
        Animation loadingAnimation = AnimationUtils.loadAnimation(
                PlayVideoActivity.this, R.anim.anim_loading);
        iv_loading.startAnimation(loadingAnimation);
        iv_loading.setVisibility(View.VISIBLE);
    }

    /**
     * Tells the player to stop only when isPlaying is true. The UI, the player's fileTime and
     * playTime, pending messages 1 and 3, and the flag are reset in every case, so a second call
     * only repeats the reset.
     */
    public void stopPlay() {
        if (isPlaying) {
            PlayVideoUtil.getInstance().stopPlay();
        }
        tv_loadText.setVisibility(View.GONE);
        iv_loading.setVisibility(View.GONE);
        iv_loading.clearAnimation();
        mHandler.removeMessages(1);
        mHandler.removeMessages(3);
        ib_play.setVisibility(View.VISIBLE);
        PlayVideoUtil.getInstance().fileTime = 0;
        PlayVideoUtil.getInstance().playTime = 0;
        isPlaying = false;
        cb_menu_play.setChecked(isPlaying);
    }

    // 录像

    public void startRecordVideo() {

        // The path is built from the SD path, the record folder, a millisecond timestamp followed
        // by ipcName, and .mp4. Any file already at that path is deleted before PersonManager
        // starts recording, and StartRecordCallback receives the result.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMddHHmmssSSS", Locale.getDefault());
        Date date = new Date();
        String strTime = dateFormat.format(date);
        /*设备名称*/
        String filename = strTime + ipcName;

        String filePath = ToolUtils.getSDPath(PlayVideoActivity.this) + ToolUtils.getUserParh(PlayVideoActivity.this, true);
        // 创建录像文件
        recordFilePath = filePath + "/" + filename + ".mp4";

        File file = new File(recordFilePath);
        if (file != null) {
            ToolUtils.deleteFile(file);
        }

        //初始化录屏配置
        StartRecordRequest recordRequest = new StartRecordRequest();
        recordRequest.setFullFileName(recordFilePath);
        recordRequest.setPlayType(playtype);
        PersonManager.getPersonManager().doStartRecord(recordRequest, new StartRecordCallback(this));
    }

    public void stopRecordVideo() {
        StartRecordRequest recordRequest = new StartRecordRequest();
        // Reuses recordFilePath from the last startRecordVideo, so the stop request names the same
        // file.
        recordRequest.setFullFileName(recordFilePath);
        recordRequest.setPlayType(playtype);
        PersonManager.getPersonManager().doStopRecord(recordRequest, new StopRecordCallback(this));
    }

    /**
     * Returns both record checkboxes and the timer text to idle and cancels pending message 6.
     */
    public void resetRecordVideo() {
        isRecording = false;
        cbRecordVideo.setChecked(isRecording);
        cb_menu_record_video.setChecked(isRecording);
        mHandler.removeMessages(6);
        recordTimeText.setText(ToolUtils.formatTime(0l));
        recordTimeText.setVisibility(View.GONE);
    }

    /**
     * @description 抓图
     */
    public void cutPicture() {

        // Does nothing unless playing. Otherwise it saves a .bmp named by ToolUtils.getImageName,
        // with SnapshotCallback receiving the result. It shares snapshotFilePath with
        // getLastFrame.
        if (isPlaying) {

            String filePath = ToolUtils.getSDPath(PlayVideoActivity.this) + ToolUtils.getUserParh(PlayVideoActivity.this, false);

            String filename = ToolUtils.getImageName();
            snapshotFilePath = filePath + "/" + filename + ".bmp";
            //抓图，准备请求
            SnapshotRequest snapshotRequest = new SnapshotRequest();
            snapshotRequest.setFullFileName(snapshotFilePath);
            snapshotRequest.setPlayType(playtype);
            PersonManager.getPersonManager().doSnapshot(snapshotRequest, new SnapshotCallback(this));
        }
    }

    public void getLastFrame() {

        if (isPlaying) {
            String filePath = ToolUtils.getSDPath(PlayVideoActivity.this) + ToolUtils.getUserParh(PlayVideoActivity.this, false);
            // A fixed name made of ipcId followed by cid; for example, 123 and 1 give 1231.bmp, so
            // a given camera's last frame always goes to the same path.
            String fileName = "" + ipcId + cid;
            snapshotFilePath = filePath + "/" + fileName + ".bmp";
            //抓图，准备请求
            SnapshotRequest request = new SnapshotRequest();
            request.setFullFileName(snapshotFilePath);
            request.setPlayType(playtype);
            PersonManager.getPersonManager().doSnapshot(request, new LastFrameSnapshotCallback(this));

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Any recording is stopped before playback, while the stream is still running.
        if (isRecording) {
            stopRecordVideo();
        }
        stopPlay();

        surfaceView.destroyDrawingCache();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops the surface reference once the activity is destroyed.
        surfaceView = null;
        super.onDestroy();
    }

    //PTZ按钮触摸事件
    View.OnTouchListener ptzButtonTouchListener = new PtzButtonTouchListener(this);


}
