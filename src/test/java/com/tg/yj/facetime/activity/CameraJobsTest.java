/*
 * Robolectric tests that drive the camera features through the app's own screens: the camera list,
 * live view, snapshots, recording, pan-tilt, talk, share, rotation and the per-camera settings
 * screens. Each step of navigation takes the next started intent with next() and opens or builds
 * that activity. Helpers must therefore run in the order the UI starts screens, or a later next()
 * picks up the wrong intent. login keeps the MainActivity controller in main, and addCamera, tab,
 * cameraTab and moreItem all work through it. State shared across steps includes AccountStore
 * accounts, the IPCListUtils camera list and the toast shadow.
 */
package com.tg.yj.facetime.activity;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static com.tg.yj.facetime.TestSupport.nextStarted;
import static com.tg.yj.facetime.TestSupport.open;
import static com.tg.yj.facetime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.TestSupport;
import com.tg.yj.facetime.adapter.CameraInfo;
import com.tg.yj.facetime.utils.IPCListUtils;
import com.tg.yj.facetime.utils.ToolUtils;
import com.tongguan.yuanjian.family.Utils.PlayVideoUtil;
import com.tongguan.yuanjian.family.Utils.TGClientSDK;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.AccountSmsServer;
import standin.AccountStore;

@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    /**
     * Set only by login, so every helper that reads it needs a login first; a second login
     * replaces it with the new account's MainActivity.
     */
    private ActivityController<MainActivity> main;

    @After
    public void stopServer() {
        // Runs after every test, including those that never started the server, so the cloud
        // storage test cannot leave it running for later tests.
        AccountSmsServer.stop();
    }

    /** TestSupport.login, keeping MainActivity's controller for its later intents. */
    private void login(String user) {
        // Registers the account with password "pw" before the same password is typed, so the login
        // below can succeed.
        AccountStore.register(user, "pw");
        TestSupport.bindMsgService();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_account, user);
        type(login, R.id.et_login_password, "pw");
        click(login, R.id.btn_login_logbutton);
        // next() blocks until the login has started its intent, and MainActivity is built from
        // that intent.
        main = Robolectric.buildActivity(MainActivity.class, next()).setup();
    }

    /** Adds a camera from the dial tab's add button through the serial and Wi-Fi screens. */
    private CameraInfo addCamera(String name) {
        // Tab 0's title-right button opens the dialog whose dialog_input entry leads to the
        // serial-number screen.
        tab(0);
        click(main.get(), R.id.iv_title_right);
        click(ShadowDialog.getLatestDialog(), R.id.dialog_input);
        AddDeviceSerialNumberActivity add = open(next());
        type(add, R.id.device_series, "SN-" + name);
        type(add, R.id.device_name, name);
        click(add, R.id.confirm_add);
        // This screen is opened but not used; its intent must still be taken here, so that the
        // next() below gets the Wi-Fi screen's intent.
        open(next());
        SetWifiActivity wifi = open(next());
        type(wifi, R.id.et_wifi_sssid, "home");
        click(wifi, R.id.btn_wifi_next);
        // The last intent goes to the existing MainActivity as a new intent instead of building
        // another one, so main stays the controller the later helpers use.
        main.newIntent(next());
        // Polls until a camera with this name appears; its serial is "SN-" plus the name, for
        // example "SN-cam1".
        waitUntil(() -> camera(name) != null);
        return camera(name);
    }

    /**
     * The one name serves as both the account user and the camera name, so each test's camera sits
     * under its own account.
     */
    private CameraInfo loginWithCamera(String name) {
        login(name);
        return addCamera(name);
    }

    /**
     * The one-element array lets the polling lambda keep the intent it took, because nextStarted()
     * hands each started intent out only once.
     */
    private static Intent next() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /**
     * Returns the first camera whose name equals name exactly, or null when none matches or the
     * list is empty; the null result is what waitUntil polls on.
     */
    private static CameraInfo camera(String name) {
        for (CameraInfo ci : IPCListUtils.getCameraList()) {
            if (name.equals(ci.getName())) {
                return ci;
            }
        }
        return null;
    }

    private void tab(int i) {
        ((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(i);
        // Runs the work posted by the tab switch before any caller reads that tab's views.
        ShadowLooper.idleMainLooper();
    }

    private ListView cameraTab() {
        // Tab 1 holds the camera list.
        tab(1);
        return (ListView) main.get().findViewById(R.id.lv_camera_list);
    }

    private static View row(AdapterView<?> list, int i) {
        // Asks the adapter for a new row view with no view to reuse, so a row can be read or
        // clicked without any layout pass.
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * An object that is not an Activity or a Dialog is cast to View, so any other type throws
     * ClassCastException.
     */
    private static View find(Object o, int id) {
        return o instanceof Activity ? ((Activity) o).findViewById(id)
                : o instanceof Dialog ? ((Dialog) o).findViewById(id) : ((View) o).findViewById(id);
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    private static String text(Object o, int id) {
        return ((TextView) find(o, id)).getText().toString();
    }

    /**
     * Throws if the id is missing or is not an EditText.
     */
    private static void type(Object o, int id, String text) {
        ((EditText) find(o, id)).setText(text);
    }

    private static void click(Object o, int id) {
        find(o, id).performClick();
    }

    /**
     * Returns one of VISIBLE, INVISIBLE or GONE, which the tests compare directly.
     */
    private static int shown(Object o, int id) {
        return find(o, id).getVisibility();
    }

    /** Taps the camera's row on the camera tab and opens the live view it starts. */
    private ActivityController<PlayVideoActivity> play(String name) {
        ListView list = cameraTab();
        // The loop clicks every row with a matching label and does not stop at the first; with
        // unique names that is exactly one click.
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(text(row(list, i), R.id.list_item_tv_camera_label))) {
                // The position i is passed as both the position and the row id.
                list.performItemClick(row(list, i), i, i);
            }
        }
        // Builds the live view from the intent that the row click started; playback is not yet
        // confirmed at this point.
        return Robolectric.buildActivity(PlayVideoActivity.class, next()).setup();
    }

    private static PlayVideoActivity started(PlayVideoActivity a) {
        // Runs 200 ms of posted main-looper work first, then polls until the play box is enabled,
        // which the tests treat as playback having started.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        waitUntil(() -> a.cb_menu_play.isEnabled());
        return a;
    }

    private PlayVideoActivity watch(String name) {
        loginWithCamera(name);
        return started(play(name).get());
    }

    /** The camera's settings, from the live view's title button. */
    private PhotoSettingActivity settings(String name) {
        // The live view's title-right button leads to the settings screen; the live view itself is
        // left open.
        click(play(name).get(), R.id.tv_inner_title_right);
        return open(next());
    }

    /** Opens the More tab's item and returns the intent it starts. */
    private Intent moreItem(int i) {
        tab(3);
        // Tab 3 is the More grid; the tests use item 2 for images and item 3 for videos.
        click(row((AdapterView<?>) main.get().findViewById(R.id.gv_more), i), R.id.grid_item_ll);
        return next();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void waitToast(int id) {
        waitToast(str(id));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void waitToast(String text) {
        // Waits for the exact text and then clears the toast shadow, so a later wait cannot match
        // a stale toast and shownToastCount() counts from zero again.
        waitUntil(() -> text.equals(toast()));
        ShadowToast.reset();
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time, event time and meta state are all 0, and x, y are relative to the view.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void back(Activity a) {
        // Sends only the key-down event with no key-up; the tests expect the activity to act on
        // the key-down alone.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * A microphone giving a chunk every ms milliseconds. The recorder's one thread lives on through the
     * later tests, reading whichever microphone is set.
     */
    static class Mic implements ShadowAudioRecord.AudioRecordSource {
        /**
         * The delay before each read returns, which sets the chunk rate: 5 ms gives about 200
         * chunks a second.
         */
        final int ms;

        Mic(int ms) {
            this.ms = ms;
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            try {
                // The delay paces the recorder; afterwards the read reports the full size without
                // writing any bytes, and returns -1 if the sleep is interrupted.
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                return -1;
            }
            return size;
        }
    }

    @Test
    public void cameraTabListsCamerasWithOfflineMarkAndOpensLiveView() {
        CameraInfo door = loginWithCamera("cam1");
        // Account cam1b has no camera, so the list is empty and the no-camera view shows; logging
        // in as cam1 again replaces main.
        login("cam1b");
        assertEquals(0, cameraTab().getCount());
        assertEquals(VISIBLE, shown(main.get(), R.id.rl_content_no_camera));
        login("cam1");
        ListView list = cameraTab();
        assertEquals(1, list.getCount());
        assertEquals(GONE, shown(main.get(), R.id.rl_content_no_camera));
        assertEquals(GONE, shown(row(list, 0), R.id.list_item_iv_camera_offline));
        // The offline mark is only checked after another addCamera and the return to the camera
        // tab.
        TGClientSDK.deviceOnline(door.getIpcId(), false);
        addCamera("cam1c");
        list = cameraTab();
        assertEquals(2, list.getCount());
        assertEquals(VISIBLE, shown(row(list, 0), R.id.list_item_iv_camera_offline));
        // Row 1 is cam1c, so the new camera comes after cam1 in the list; its intent carries
        // "ipc_id" and "is_live".
        list.performItemClick(row(list, 1), 1, 1);
        Intent intent = nextStarted();
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(camera("cam1c").getIpcId(), intent.getLongExtra("ipc_id", 0));
        assertTrue(intent.getBooleanExtra("is_live", false));
    }

    @Test
    public void liveViewStartsStopsRestartsAndSwitchesSound() {
        PlayVideoActivity a = watch("cam2");
        // Laid out at Robolectric's phone size: the title keeps 48dp and the play box lies in the window.
        float dp = a.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(48 * dp), a.findViewById(R.id.include_play_video_title).getHeight());
        int[] at = new int[2];
        a.cb_menu_play.getLocationInWindow(at);
        assertTrue(at[1] > 0 && at[1] + a.cb_menu_play.getHeight() <= a.getWindow().getDecorView().getHeight());
        assertEquals(GONE, a.tv_loadText.getVisibility());
        assertEquals(GONE, a.iv_loading.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // While playing, a handler message with what 3 is queued after one second; stopping
        // removes it.
        assertTrue(a.mHandler.hasMessages(3));
        a.cb_menu_play.performClick();
        assertFalse(PlayVideoActivity.isPlaying);
        assertEquals(VISIBLE, a.ib_play.getVisibility());
        assertFalse(a.mHandler.hasMessages(3));
        // A second click starts playback again, and started() waits for it before isPlaying and
        // message 3 are checked.
        a.cb_menu_play.performClick();
        started(a);
        assertTrue(PlayVideoActivity.isPlaying && a.mHandler.hasMessages(3));
        // Sound starts on; the first click turns it off and the second turns it back on.
        a.cb_menu_sound.performClick();
        assertFalse(PlayVideoUtil.getInstance().isSoundSwitcherOn());
        a.cb_menu_sound.performClick();
        assertTrue(PlayVideoUtil.getInstance().isSoundSwitcherOn());
    }

    @Test
    public void liveViewShowsNoNetworkSwitchedOffAndOfflineTexts() {
        CameraInfo ci = loginWithCamera("cam2e");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the device look disconnected; the original is saved and
        // restored before the settings steps.
        shadowOf(cm).setActiveNetworkInfo(null);
        PlayVideoActivity a = play("cam2e").get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // Without a network the live view shows the no-network text, yet the play box stays
        // enabled.
        assertEquals(str(R.string.family_networkconnent), text(a.tv_loadText));
        assertTrue(a.cb_menu_play.isEnabled());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Switching the camera off in settings makes the next live view show the cam_off text.
        click(settings("cam2e"), R.id.cbx_camera_storage);
        waitToast("关闭摄像头成功!");
        assertEquals(str(R.string.cam_off), text(play("cam2e").get().tv_loadText));
        // After marking the camera offline, another addCamera round runs before the live view is
        // expected to show the offline text.
        TGClientSDK.deviceOnline(ci.getIpcId(), false);
        addCamera("cam2f");
        a = play("cam2e").get();
        assertEquals(str(R.string.camera_offline), text(a.tv_loadText));
        assertEquals(VISIBLE, a.tv_loadText.getVisibility());
    }

    @Test
    public void snapshotsAreWrittenTippedAndListedInImages() {
        PlayVideoActivity a = watch("cam3");
        click(a, R.id.tv_take_photo);
        waitToast(R.string.cut_photo);
        // The snapshot's folder must be the SD path joined with the user's folder path.
        File shot = new File(a.snapshotFilePath);
        assertTrue(shot.exists());
        assertEquals(ToolUtils.getSDPath(a) + ToolUtils.getUserParh(a, false), shot.getParent());
        // The second snapshot comes from the other photo button, and the image grid must then
        // count exactly two.
        a.ib_menu_take_photo.performClick();
        waitToast(R.string.cut_photo);
        ImageListActivity images = open(moreItem(2));
        assertEquals(2, ((AdapterView<?>) images.findViewById(R.id.gv_image)).getCount());
    }

    @Test
    public void recordingFromBothBoxesRunsClockAndIsListedInVideos() throws Exception {
        PlayVideoActivity a = watch("cam4");
        a.cbRecordVideo.performClick();
        waitUntil(() -> a.isRecording);
        assertTrue(a.cb_menu_record_video.isChecked());
        assertEquals(VISIBLE, a.recordTimeText.getVisibility());
        // A real 1.1 s sleep followed by one second of looper time lets the record clock reach a
        // value from 00:00:01 to 00:00:09.
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(text(a.recordTimeText).matches("00:00:0[1-9]"));
        // Stopping from the menu box must also uncheck the other box and hide the clock; the next
        // steps start from the menu box and stop from the other box.
        a.cb_menu_record_video.performClick();
        waitToast(R.string.record_finish);
        assertFalse(a.cbRecordVideo.isChecked());
        assertEquals(GONE, a.recordTimeText.getVisibility());
        a.cb_menu_record_video.performClick();
        waitUntil(() -> a.isRecording);
        a.cbRecordVideo.performClick();
        waitToast(R.string.record_finish);
        VideoListActivity videos = open(moreItem(3));
        ListView list = (ListView) videos.findViewById(R.id.lv_video_list);
        assertEquals(2, list.getCount());
        // Both recordings are listed, and row 0 carries the camera name.
        assertEquals("cam4", text(row(list, 0), R.id.list_item_tv_video_camera));
    }

    @Test
    public void ptzPanelTogglesDragsKeepsPlaceAndSendsEachDirection() {
        PlayVideoActivity a = watch("cam5");
        long ipcId = a.ipcId;
        a.iv_menu_ptz.performClick();
        assertEquals(VISIBLE, a.ptzMenuLayout.getVisibility());
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) a.ptzMenuLayout.getLayoutParams();
        // A drag from (1,1) to (31,51) moves the panel by 30 and 50, so those offsets are the
        // expected margins.
        int x = p.leftMargin + 30, y = p.topMargin + 50;
        touch(a.ptzMenuLayout, ACTION_DOWN, 1, 1);
        touch(a.ptzMenuLayout, ACTION_MOVE, 31, 51);
        touch(a.ptzMenuLayout, ACTION_UP, 31, 51);
        // p is the same LayoutParams object read before the drag, so it shows the updated margins.
        assertEquals(x, p.leftMargin);
        assertEquals(y, p.topMargin);
        int[] buttons = {R.id.btn_ptz_top, R.id.btn_ptz_bottom, R.id.btn_ptz_left, R.id.btn_ptz_right};
        // Button index i is the expected command: top 0, bottom 1, left 2, right 3. After release
        // the value must return to -1.
        for (int i = 0; i < 4; i++) {
            int cmd = i;
            touch(a.findViewById(buttons[i]), ACTION_DOWN, 1, 1);
            waitUntil(() -> TGClientSDK.devicePtz(ipcId, 1) == cmd);
            touch(a.findViewById(buttons[i]), ACTION_UP, 1, 1);
            waitUntil(() -> TGClientSDK.devicePtz(ipcId, 1) == -1);
        }
        a.iv_menu_ptz.performClick();
        assertEquals(GONE, a.ptzMenuLayout.getVisibility());
        // A newly opened live view for the same camera must place the panel at the dragged
        // margins.
        p = (RelativeLayout.LayoutParams) play("cam5").get().ptzMenuLayout.getLayoutParams();
        assertEquals(x, p.leftMargin);
        assertEquals(y, p.topMargin);
    }

    @Test
    public void pressToTalkPanelOpensClosesAndSendsAudioWhilePressed() throws Exception {
        PlayVideoActivity a = watch("cam6");
        // The microphone gives a chunk every 5 ms while the talk button is held.
        ShadowAudioRecord.setSource(new Mic(5));
        click(a, R.id.tv_record_audio);
        assertEquals(VISIBLE, a.pressTalkLayout.getVisibility());
        int before = TGClientSDK.streamFrames();
        touch(a.pressTalkButton, ACTION_DOWN, 1, 1);
        assertEquals(str(R.string.record_release_end_talk), text(a.pressTalkText));
        waitUntil(() -> TGClientSDK.streamFrames() > before);
        touch(a.pressTalkButton, ACTION_UP, 1, 1);
        assertEquals(str(R.string.record_press_talk), text(a.pressTalkText));
        // The first 100 ms lets any chunks still in flight go out; the count must then stay the
        // same over the next 100 ms.
        Thread.sleep(100);
        int sent = TGClientSDK.streamFrames();
        Thread.sleep(100);
        assertEquals(sent, TGClientSDK.streamFrames());
        click(a, R.id.ib_close_record_audio);
        assertEquals(GONE, a.pressTalkLayout.getVisibility());
    }

    @Test
    public void shareSendsLastSnapshotOrTipsWhenNone() {
        PlayVideoActivity a = watch("cam7");
        click(a, R.id.tv_share);
        // With no snapshot yet, the no_image toast is read at once, without waiting, so it must be
        // shown during the click itself.
        assertEquals(str(R.string.no_image), toast());
        click(a, R.id.tv_take_photo);
        waitToast(R.string.cut_photo);
        click(a, R.id.tv_share);
        // Sharing starts a chooser that wraps a send intent whose stream is the file URI of the
        // latest snapshot.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(a.snapshotFilePath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void rotationSwitchesLayoutsAndBackTurnsPortraitClosesTalkThenLeaves() {
        loginWithCamera("cam8");
        ActivityController<PlayVideoActivity> c = play("cam8");
        PlayVideoActivity a = c.get();
        // After the landscape change the title hides and the menu photo button shows; the test
        // keeps using the same object a.
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        assertEquals(GONE, shown(a, R.id.include_play_video_title));
        assertEquals(VISIBLE, a.ib_menu_take_photo.getVisibility());
        // In landscape, back only requests portrait; three seconds later the request returns to
        // full sensor.
        back(a);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, a.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        c.configurationChange();
        assertEquals(VISIBLE, shown(a, R.id.include_play_video_title));
        assertEquals(GONE, a.ib_menu_take_photo.getVisibility());
        // With the talk panel open, the first back only closes the panel and the second back
        // finishes the activity.
        click(a, R.id.tv_record_audio);
        back(a);
        assertEquals(GONE, a.pressTalkLayout.getVisibility());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void renameTipsEmptyNameAndNewNameReachesStandInAndList() {
        loginWithCamera("cam9r");
        PhotoSettingActivity s = settings("cam9r");
        assertEquals("cam9r", text(s, R.id.camname));
        click(s, R.id.change_camera_layout);
        ReNameActivity r = open(next());
        // Clearing the name hides the clear button, and saving an empty name only shows the hint
        // toast.
        r.deleteNameButton.performClick();
        assertEquals(INVISIBLE, r.deleteNameButton.getVisibility());
        click(r, R.id.tv_inner_title_right);
        assertEquals(str(R.string.family_rename_hint), toast());
        // The name has spaces around it, but the list later shows it without them, so it is
        // trimmed before saving.
        r.nameEditText.setText(" 新名 ");
        assertEquals(VISIBLE, r.deleteNameButton.getVisibility());
        click(r, R.id.tv_inner_title_right);
        waitToast(R.string.set_successfully);
        assertTrue(r.isFinishing());
        waitUntil(() -> camera("新名") != null);
        // Pause then resume makes MainActivity show the renamed camera.
        main.pause().resume();
        assertEquals("新名", text(row(cameraTab(), 0), R.id.list_item_tv_camera_label));
    }

    @Test
    public void cameraAndCloudSwitchesGoThroughOnlineQueryOrTipAndRestoreWhenOffline() {
        CameraInfo ci = loginWithCamera("cam9s");
        PhotoSettingActivity s = settings("cam9s");
        CheckBox camera = (CheckBox) s.findViewById(R.id.cbx_camera_storage);
        CheckBox cloud = (CheckBox) s.findViewById(R.id.cbx_cloud_storage);
        // The camera switch starts on and the cloud switch starts off.
        assertTrue(camera.isChecked() && !cloud.isChecked());
        camera.performClick();
        waitToast("关闭摄像头成功!");
        assertFalse(ci.isOpen());
        cloud.performClick();
        waitToast("云存储开关已打开!");
        assertTrue(ci.isCloudStorageOpen());
        camera.performClick();
        waitToast("开启摄像头成功!");
        assertTrue(ci.isOpen());
        // The second cloud click shows the same toast text as the first, but it turns cloud
        // storage off.
        cloud.performClick();
        waitToast("云存储开关已打开!");
        assertFalse(ci.isCloudStorageOpen());
        // While offline, a camera click is undone (the box stays checked and the camera open), and
        // a cloud click leaves cloud storage off.
        TGClientSDK.deviceOnline(ci.getIpcId(), false);
        camera.performClick();
        waitToast("摄像头不在线请检查网络！");
        assertTrue(camera.isChecked() && ci.isOpen());
        cloud.performClick();
        waitToast("摄像头不在线,请检查网络!");
        assertFalse(cloud.isChecked() || ci.isCloudStorageOpen());
        TGClientSDK.deviceOnline(ci.getIpcId(), true);
        cloud.performClick();
        waitToast("云存储开关已打开!");
        // Cloud is turned on while online; the click made offline shows the tip, and the box goes
        // back on.
        TGClientSDK.deviceOnline(ci.getIpcId(), false);
        cloud.performClick();
        waitToast("摄像头不在线,请检查网络!");
        // Waits 300 ms of real time, during which no further toast may appear.
        long end = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(0, ShadowToast.shownToastCount()); // the box went back on once and stays
        assertTrue(cloud.isChecked() && ci.isCloudStorageOpen());
    }

    @Test
    public void autoRemindSwitchIsSentForThisCameraAndKept() {
        CameraInfo ci = loginWithCamera("cam9a");
        PhotoSettingActivity s = settings("cam9a");
        // The settings row shows its off text until the reminder is switched on.
        assertEquals("关闭", text(s, R.id.alarmswitch));
        click(s, R.id.alarmrelativelayout);
        Intent intent = next();
        assertEquals(ci.getIpcId(), intent.getLongExtra("ipc_id", 0));
        AutomaticallyRemindActivity r = open(intent);
        CheckBox box = (CheckBox) r.findViewById(R.id.alarmswitch);
        assertFalse(box.isChecked());
        // The time rows stay hidden while the switch is off, and switching on shows the end-time
        // row.
        assertEquals(INVISIBLE, r.startTimeLayout.getVisibility());
        box.performClick();
        assertEquals(VISIBLE, r.endTimeLayout.getVisibility());
        // The switch is stored in preferences under "alarmactivityswitch"; reopening both screens
        // must show it on.
        waitUntil(() -> r.settings.getBoolean("alarmactivityswitch", false));
        assertEquals("开启", text(open(s.getIntent()), R.id.alarmswitch));
        assertTrue(((CheckBox) open(intent).findViewById(R.id.alarmswitch)).isChecked());
    }

    @Test
    public void cloudStorageTimesAndDaysAreSavedOnServerOrErrorShows() throws Exception {
        // The cloud storage screen loads from and saves to this server.
        AccountSmsServer.start();
        loginWithCamera("cam9c");
        click(settings("cam9c"), R.id.cloud_storage);
        Intent intent = next();
        CloudStorageActivity c = open(intent);
        ListView list = (ListView) c.findViewById(R.id.lv_cloud_storage);
        waitUntil(() -> list.getAdapter() != null);
        // The list has four rows, and clicking row 1 marks check state 1.
        assertEquals(4, list.getCount());
        assertEquals(VISIBLE, c.contentLayout.getVisibility());
        row(list, 1).performClick();
        assertTrue(c.checkStates.get(1));
        click(c, R.id.tv_inner_title_right);
        waitToast(R.string.submit_successfully);
        // The days dialog takes "7"; after it is saved, a reopened screen must load 7 again.
        click(c, R.id.layout_storage_time);
        Dialog d = ShadowDialog.getLatestDialog();
        type(d, R.id.dialog_et_content, "7");
        click(d, R.id.dialog_btn_confirm);
        waitToast(R.string.submit_successfully);
        assertEquals("7", text(c.daysText));
        CloudStorageActivity again = open(intent);
        waitUntil(() -> "7".equals(text(again.daysText)));
        // With the server stopped, a reopened screen must show its error view.
        AccountSmsServer.stop();
        CloudStorageActivity down = open(intent);
        waitUntil(() -> down.errorView.getVisibility() == VISIBLE);
    }

    @Test
    public void deleteDeviceAfterConfirmLeavesListAndStandIn() {
        loginWithCamera("cam9d");
        PhotoSettingActivity s = settings("cam9d");
        click(s, R.id.confirm_delete);
        // Cancel leaves the settings screen open; only confirm finishes it.
        click(ShadowDialog.getLatestDialog(), R.id.dialog_cancel);
        assertFalse(s.isFinishing());
        click(s, R.id.confirm_delete);
        click(ShadowDialog.getLatestDialog(), R.id.tv_confirm);
        assertTrue(s.isFinishing());
        // After pause and resume, and again after a new login, the camera list is empty and the
        // camera list search finds nothing.
        main.pause().resume();
        assertEquals(0, cameraTab().getCount());
        login("cam9d");
        assertEquals(0, cameraTab().getCount());
        assertNull(camera("cam9d"));
    }
}
