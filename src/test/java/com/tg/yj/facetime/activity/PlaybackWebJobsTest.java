/*
 * Robolectric tests that drive the camera playback, cloud recording list, history calendar and web
 * screens from their views. Each playback test first binds a camera under its own account through
 * camera(), which waits on PersonManager callbacks and polls IPCListUtils until the camera is
 * listed. Screens are then opened with TestSupport.open, usually on an intent built by screen() or
 * taken from TestSupport.nextStarted(). Virtual time on the main looper moves only through idle()
 * or ShadowLooper, so polling with TestSupport.waitUntil and explicit idling decide when
 * asynchronous results become visible. Assertions read widgets, toasts, dialogs, popups, activity
 * results and WebView shadows.
 */
package com.tg.yj.facetime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.TestSupport;
import com.tg.yj.facetime.adapter.BaseRequest;
import com.tg.yj.facetime.adapter.CameraInfo;
import com.tg.yj.facetime.adapter.PDialogListener;
import com.tg.yj.facetime.request.CloudVodTimeRequest;
import com.tg.yj.facetime.request.DeviceRequest;
import com.tg.yj.facetime.request.LogoutRequest;
import com.tg.yj.facetime.request.StopCloudVodRequest;
import com.tg.yj.facetime.service.PersonManager;
import com.tg.yj.facetime.utils.IPCListUtils;
import com.tg.yj.facetime.utils.TgApplication;
import com.tg.yj.facetime.utils.ToolUtils;
import com.tongguan.yuanjian.family.Utils.PlayVideoUtil;
import com.tongguan.yuanjian.family.Utils.TGClientSDK;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaybackWebJobsTest {

    /**
     * The application context; it builds every intent and resolves strings, resource ids and
     * system services.
     */
    private static final Context APP = RuntimeEnvironment.getApplication();
    /**
     * Today's date as yyyy-MM-dd, fixed when the class loads; it is compared with list rows and
     * the picked date, and is joined with 00:00:00 and 23:59:59 to make full-day playback ranges.
     */
    private static final String DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

    /** Logs in and binds a camera (channel 1) as AddDeviceTask does; cloud storage on if asked. */
    private static CameraInfo camera(String account, String serial, boolean cloud) {
        TestSupport.login(account, "pw6");
        DeviceRequest request = new DeviceRequest();
        request.setChnId(1);
        request.setSerrialNum(serial);
        request.setDeviceName(serial);
        // -9 marks that no callback has arrived yet; the wait below ends only when the add reports
        // 0.
        int[] result = {-9};
        PersonManager.getPersonManager().doAddUserDevice(request, new PDialogListener() {
            @Override
            public void onPostExecute(int r) {
                result[0] = r;
            }
        });
        TestSupport.waitUntil(() -> result[0] == 0);
        // The add reports only a code, so the device list is refreshed and polled instead; the
        // null listener means this call is not awaited directly.
        PersonManager.getPersonManager().doRefreshDeviceList(new BaseRequest(), null);
        CameraInfo[] ci = new CameraInfo[1];
        TestSupport.waitUntil(() -> (ci[0] = find(serial)) != null);
        if (cloud) {
            PersonManager.getPersonManager().openCloudStorage(new BaseRequest(), ci[0].getIpcId(), 1, 1);
            // Each poll repeats the lookup by name instead of reading ci[0], and stops once that
            // entry reports cloud storage open.
            TestSupport.waitUntil(() -> find(serial).isCloudStorageOpen());
        }
        return ci[0];
    }

    /**
     * Linear search of the current camera list by display name, returning the first match or null.
     * The camera() helper names each device after its serial, so find(serial) locates it.
     */
    private static CameraInfo find(String name) {
        for (CameraInfo ci : IPCListUtils.getCameraList()) {
            if (name.equals(ci.getName())) {
                return ci;
            }
        }
        return null;
    }

    private static Intent screen(Class<? extends Activity> type, long ipcId) {
        // Channel 1 here matches the channel that camera() binds.
        return new Intent(APP, type).putExtra("ipc_id", ipcId).putExtra("cid", 1);
    }

    private static int id(String name) {
        // Looks ids up by resource name at run time; the calendar popup views are found this way,
        // not through R.id.
        return ToolUtils.findIdByResName(APP, "id", name);
    }

    private static void idle(long ms) {
        // Runs every main-looper task due within the next ms of virtual time and moves the clock
        // forward by that amount.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static String text(View root, int id) {
        // Throws if the id is missing from root or names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Sends a down and an up 50 ms apart at horizontal position x and half the view's height,
     * which a widget takes as a single tap at that point.
     */
    private static void tap(View v, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, v.getHeight() / 2f, 0));
    }

    @Test
    public void historyButtonListsCloudRecordingsAndCalendarQueriesAgain() {
        CameraInfo ci = camera("13960000001", "SN6-LIST", true);
        PlayVideoActivity live = TestSupport.open(screen(PlayVideoActivity.class, ci.getIpcId())
                .putExtra("ipc_name", ci.getName()).putExtra("is_live", true));
        // The history button on the live screen starts the cloud list screen, and its intent is
        // taken from the queue of started activities.
        live.findViewById(R.id.btn_history_video).performClick();
        CloudVideoActivity cloud = TestSupport.open(TestSupport.nextStarted());
        ListView list = cloud.findViewById(R.id.lv_cloud_video);
        // The adapter stays null until the recording query answers.
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(DAY, text(row, R.id.list_item_cloud_video_day));
        // Each row shows a start and an end time, both as HH:mm:ss, joined by " - ".
        assertTrue(text(row, R.id.list_item_cloud_video_time).matches("\\d\\d:\\d\\d:\\d\\d - \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.GONE, cloud.findViewById(R.id.iv_no_cloud_img).getVisibility());
        // The loading dialog must already be closed once the list is filled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        cloud.findViewById(R.id.tv_inner_title_right).performClick();
        Intent pick = TestSupport.nextStarted();
        CaldroidSampleActivity calendar = TestSupport.open(pick);
        // Walks a fixed path through the calendar layout, its first child and then that child's
        // fourth child, to reach the row of weeks; a change to that layout changes these indexes.
        ViewGroup weeks = (ViewGroup) ((ViewGroup) ((ViewGroup) calendar.findViewById(R.id.calendar1)).getChildAt(0)).getChildAt(3);
        int firstWeek = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) <= 7 ? 2 : 0;
        tap(weeks.getChildAt(firstWeek), weeks.getWidth() - 10);
        assertTrue(calendar.isFinishing());
        String chosen = shadowOf(calendar).getResultIntent().getStringExtra("date");
        assertTrue(chosen.matches("\\d{4}-\\d\\d-\\d\\d") && !chosen.equals(DAY));
        // Hands the picker's result code and intent back to the list screen the way
        // onActivityResult would be called.
        shadowOf(cloud).receiveResult(pick, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        // The query for the picked day finds nothing, so the list empties and the empty-state
        // image appears.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, cloud.findViewById(R.id.iv_no_cloud_img).getVisibility());
    }

    @Test
    public void refusedCloudQueryClosesTheDialogWithItsTip() {
        CameraInfo ci = camera("13960000002", "SN6-ERR", true);
        int[] out = {-9};
        // With the session logged out before the screen opens, the recording query is refused; the
        // screen then shows the server_not_response toast and closes its dialog.
        PersonManager.getPersonManager().doLogout(new LogoutRequest(), new PDialogListener() {
            @Override
            public void onPostExecute(int r) {
                out[0] = r;
            }
        });
        TestSupport.waitUntil(() -> out[0] == 0);
        TestSupport.open(screen(CloudVideoActivity.class, ci.getIpcId()));
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(APP.getString(R.string.server_not_response), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void listedRecordingPlaysSeeksAndStops() {
        CameraInfo ci = camera("13960000003", "SN6-CPLAY", true);
        CloudVideoActivity cloud = TestSupport.open(screen(CloudVideoActivity.class, ci.getIpcId()));
        ListView list = cloud.findViewById(R.id.lv_cloud_video);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        // Clicking the first row starts the cloud player screen for that recording.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        CloudplayActivity play = TestSupport.open(TestSupport.nextStarted());
        // Runs the player's start-up tasks before polling for the enabled play box.
        idle(10);
        TestSupport.waitUntil(() -> play.findViewById(R.id.cb_menu_play).isEnabled());
        assertEquals(View.GONE, play.findViewById(R.id.loadText).getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.loading).getVisibility());
        // One second of virtual time lets the periodic progress and traffic updates run at least
        // once.
        idle(1000);
        SeekBar bar = play.findViewById(R.id.sb_menu_progress);
        assertTrue(bar.getMax() > 0);
        // The seek bar's maximum is the recording length kept in PlayVideoUtil.fileTime.
        assertEquals(PlayVideoUtil.fileTime, bar.getMax());
        assertTrue(text(play, R.id.tv_menu_traffic).endsWith(" KB/s"));

        // A tap at the bar's middle sets the progress from the touch position, and the start label
        // shows it through ToolUtils.formatTime.
        tap(bar, bar.getWidth() / 2f);
        int target = bar.getProgress();
        assertTrue(target > 0);
        assertEquals(ToolUtils.formatTime(target), text(play, R.id.tv_menu_progress_start));
        // Advances a second per poll until the progress reported from the stream equals the
        // position sought.
        TestSupport.waitUntil(() -> {
            idle(1000);
            return bar.getProgress() == target;
        });

        // The handle is read before the stop, so the probe below aims at the stream that was
        // playing.
        int handle = PersonManager.getPersonManager().getPlayHandle();
        play.findViewById(R.id.cb_menu_play).performClick();
        assertFalse(((CheckBox) play.findViewById(R.id.cb_menu_play)).isChecked());
        assertEquals(View.VISIBLE, play.findViewById(R.id.play).getVisibility());
        int login = PersonManager.getPersonManager().getLoginHandle();
        // Seeking on the old handle returns -1 once the stream is closed, and that is used here as
        // proof that it was released.
        TestSupport.waitUntil(() -> TGClientSDK.getInstance().TGClient_SeekVodStream(login, handle, 0, 0, 0, 0) == -1);

        // a play by time range is the one the next stop ends
        CloudVodTimeRequest byTime = new CloudVodTimeRequest();
        byTime.setIpcId(ci.getIpcId());
        byTime.setStartTime(DAY + " 00:00:00");
        byTime.setEndTime(DAY + " 23:59:59");
        // One slot per callback, both starting at -9 to mean no answer yet.
        int[] out = {-9, -9};
        PersonManager.getPersonManager().doCloudVodTime(byTime, new PDialogListener() {
            @Override
            public void onPostExecute(int r) {
                out[0] = r;
            }
        });
        PersonManager.getPersonManager().doStopCloudVod(new StopCloudVodRequest(), new PDialogListener() {
            @Override
            public void onPostExecute(int r) {
                out[1] = r;
            }
        });
        // Only the stop is awaited; the assertion on out[0] relies on the time-range play having
        // answered first.
        TestSupport.waitUntil(() -> out[1] != -9);
        assertTrue(out[0] > 0);
        assertEquals(0, out[1]);
    }

    @Test
    public void devicePlaybackPlaysTheRangeAndStops() {
        CameraInfo ci = camera("13960000004", "SN6-BPLAY", true);
        BackplayActivity play = TestSupport.open(screen(BackplayActivity.class, ci.getIpcId())
                .putExtra("start_time", DAY + " 00:00:00").putExtra("end_time", DAY + " 23:59:59"));
        idle(10);
        TestSupport.waitUntil(() -> play.findViewById(R.id.cb_menu_play).isEnabled());
        assertEquals(View.GONE, play.findViewById(R.id.loadText).getVisibility());
        // A checked play box means playback started on its own from the range in the intent.
        assertTrue(((CheckBox) play.findViewById(R.id.cb_menu_play)).isChecked());
        int handle = PersonManager.getPersonManager().getPlayHandle();
        assertTrue(handle > 0);
        play.findViewById(R.id.cb_menu_play).performClick();
        assertFalse(((CheckBox) play.findViewById(R.id.cb_menu_play)).isChecked());
        int login = PersonManager.getPersonManager().getLoginHandle();
        // Same release probe as in the cloud test: -1 from a seek on the closed handle.
        TestSupport.waitUntil(() -> TGClientSDK.getInstance().TGClient_SeekVodStream(login, handle, 0, 0, 0, 0) == -1);
    }

    @Test
    public void playbackThatCannotStartShowsRetryText() {
        CameraInfo ci = camera("13960000005", "SN6-NOPLAY", true);
        // Both screens are typed as PlayVideoActivity; a file id of "none" and a range on a past
        // day give them nothing to play. Both are opened before idle(10), so their start-up tasks
        // run in the same pass.
        PlayVideoActivity cloud = TestSupport.open(screen(CloudplayActivity.class, ci.getIpcId()).putExtra("file_id", "none"));
        PlayVideoActivity device = TestSupport.open(screen(BackplayActivity.class, ci.getIpcId())
                .putExtra("start_time", "2000-01-01 00:00:00").putExtra("end_time", "2000-01-01 23:59:59"));
        idle(10);
        for (PlayVideoActivity play : new PlayVideoActivity[]{cloud, device}) {
            TestSupport.waitUntil(() -> play.findViewById(R.id.cb_menu_play).isEnabled());
            // Each screen falls back to the Re_request text, shown and with the play box
            // unchecked.
            assertEquals(APP.getString(R.string.Re_request), text(play, R.id.loadText));
            assertEquals(View.VISIBLE, play.findViewById(R.id.loadText).getVisibility());
            assertFalse(((CheckBox) play.findViewById(R.id.cb_menu_play)).isChecked());
        }
    }

    @Test
    public void historyCalendarPopupNavigatesPicksAndConfirms() {
        HistoryActivity history = TestSupport.open(new Intent(APP, HistoryActivity.class));
        Calendar now = Calendar.getInstance();
        int y = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the title.
        int m = now.get(Calendar.MONTH) + 1;
        history.findViewById(R.id.common_down).performClick();
        // The popup is taken from the shadow application as the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View v = popup.getContentView();
        TextView title = v.findViewById(id("popupwindow_calendar_month"));
        // The title is the year, then the month without zero padding, each followed by a Chinese
        // unit character.
        assertEquals(y + "年" + m + "月", title.getText().toString());
        v.findViewById(id("popupwindow_calendar_last_month")).performClick();
        // For example m = 1 goes back to month 12 of y - 1; any other month just drops by one.
        assertEquals((m == 1 ? y - 1 : y) + "年" + (m == 1 ? 12 : m - 1) + "月", title.getText().toString());
        v.findViewById(id("popupwindow_calendar_next_month")).performClick();
        // Two forward clicks from last month land one month after now; for example m = 12 gives
        // month 1 of y + 1.
        v.findViewById(id("popupwindow_calendar_next_month")).performClick();
        assertEquals((m == 12 ? y + 1 : y) + "年" + (m == 12 ? 1 : m + 1) + "月", title.getText().toString());
        // The today button brings the title back to the current month.
        v.findViewById(id("today")).performClick();
        assertEquals(y + "年" + m + "月", title.getText().toString());

        ViewGroup grid = v.findViewById(id("popupwindow_calendar"));
        // A fixed cell, child 3 of grid row 4; its text is used unpadded in the expected date.
        TextView cell = (TextView) ((ViewGroup) grid.getChildAt(4)).getChildAt(3);
        cell.performClick();
        v.findViewById(id("popupwindow_calendar_bt_enter")).performClick();
        // For example y = Y, m = 3 and a cell reading 15 give "Y-03-15": the month is padded to
        // two digits and the day is used as shown.
        String picked = String.format(Locale.US, "%d-%02d-%s", y, m, cell.getText());
        assertEquals("你选择了：" + picked, ShadowToast.getTextOfLatestToast());

        // Clicking the title text also opens the calendar, as a new PopupWindow each time.
        history.findViewById(R.id.common_title_text).performClick();
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotSame(popup, again);
        assertTrue(again.isShowing());
        ViewGroup grid2 = again.getContentView().findViewById(id("popupwindow_calendar"));
        // The same cell in the new popup carries a background, so the earlier pick is remembered
        // across popups.
        assertTrue(((ViewGroup) grid2.getChildAt(4)).getChildAt(3).getBackground() != null);
    }

    @Test
    public void calendarMovesToAClickedNeighbourMonthAndAcrossTheYear() {
        HistoryActivity history = TestSupport.open(new Intent(APP, HistoryActivity.class));
        history.findViewById(R.id.common_down).performClick();
        View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView title = v.findViewById(id("popupwindow_calendar_month"));
        ViewGroup grid = v.findViewById(id("popupwindow_calendar"));
        Calendar now = Calendar.getInstance();
        int y = now.get(Calendar.YEAR);
        int m = now.get(Calendar.MONTH) + 1;
        ((ViewGroup) grid.getChildAt(7)).getChildAt(6).performClick();
        assertEquals((m == 12 ? y + 1 : y) + "年" + (m == 12 ? 1 : m + 1) + "月", title.getText().toString());
        // Back clicks from that next month to December of last year: for m = 3, four clicks go
        // from month 4 to month 12 of y - 1; for m = 12, thirteen clicks go from month 1 of y + 1
        // to month 12 of y - 1.
        for (int i = 0; i < (m == 12 ? 13 : m + 1); i++) {
            v.findViewById(id("popupwindow_calendar_last_month")).performClick();
        }
        assertEquals((y - 1) + "年12月", title.getText().toString());
    }

    @Test
    public void statisticsPageLoadsWithDeviceAndCookieAndCloses() {
        TestSupport.login("13960000006", "pw6");
        // Device id and channel are passed as strings, and the page joins them with an underscore,
        // as in 7_2.
        Intent intent = new Intent(APP, DataStatisticsActivity.class).putExtra("deviceId", "7").putExtra("cid", "2");
        String url = "http://main-server.example:8080/statistics?deviceNodeId=7_2";
        // Two visits check that each new page loads the URL and sets the cookie again.
        for (int visit = 0; visit < 2; visit++) {
            DataStatisticsActivity page = TestSupport.open(intent);
            ShadowLooper.idleMainLooper();
            assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
            // The cookie stored for the statistics URL must equal the session cookie kept by
            // TgApplication.
            assertEquals(TgApplication.getCookie(), CookieManager.getInstance().getCookie(url));
            page.findViewById(R.id.iv_inner_title_left).performClick();
            assertTrue(page.isFinishing());
        }
        assertTrue(TgApplication.getCookie().startsWith("SID="));
    }

    @Test
    public void statisticsPageWithoutNetworkShowsLoadError() {
        ConnectivityManager cm = (ConnectivityManager) APP.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the page must not load.
        shadowOf(cm).setActiveNetworkInfo(null);
        DataStatisticsActivity page = TestSupport.open(new Intent(APP, DataStatisticsActivity.class)
                .putExtra("deviceId", "7").putExtra("cid", "2"));
        ShadowLooper.idleMainLooper();
        // The page shows a loading_error toast instead, with its dialog closed and no URL loaded.
        assertEquals(APP.getString(R.string.loading_error), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void webPageLoadsKeepsLinksInsideAndCloses() {
        YuanJianWebViewActivity page = TestSupport.open(new Intent(APP, YuanJianWebViewActivity.class));
        WebView web = page.findViewById(R.id.webview);
        // With no extras, the page loads the website address from resources.
        assertEquals(APP.getString(R.string.yuanjian_website), shadowOf(web).getLastLoadedUrl());
        String link = APP.getString(R.string.yuanjian_website) + "about";
        // Returning true means the WebView client handles the link itself, loading it in the same
        // WebView instead of leaving the app.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.iv_inner_title_left).performClick();
        assertTrue(page.isFinishing());
    }
}
