/*
 * Exercises the alarm and add-device flows end to end. Each test logs in a fresh account and
 * presses the main screen's buttons. It opens each started activity by hand from its intent, then
 * checks lists, tabs and toasts. A camera gets bound by going through serial entry, the scan
 * screen and the Wi-Fi step, after which MainActivity receives a refresh intent. Alarms raised
 * with TGClientSDK.deviceAlarm for that camera's ipc id then appear on the info tab. The helpers
 * at the end turn the time picker's wheels and read list rows by building fresh views from the
 * adapter.
 */
package com.tg.yj.facetime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TabHost;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.TestSupport;
import com.tg.yj.facetime.adapter.CameraInfo;
import com.tg.yj.facetime.utils.IPCListUtils;
import com.tongguan.yuanjian.family.Utils.TGClientSDK;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AccountStore;

@RunWith(RobolectricTestRunner.class)
public class AlarmDeviceJobsTest {

    @Test
    public void alarmIsListedOnInfoTabAndConfirmed() {
        ActivityController<MainActivity> main = login("alarm_a");
        ListView list = (ListView) main.get().findViewById(R.id.lv_alarm);
        // A fresh account has no alarms, so the empty placeholder shows before any camera is
        // bound.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.ll_no_alarm).getVisibility());
        long ipcId = bindCamera(main, "SN-ALARM-1", "前门");
        TGClientSDK.deviceAlarm(ipcId, 1);
        // The alarm is answered on another thread, so the count is polled while the main looper
        // runs, up to waitUntil's ten-second limit.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        // The test expects a new alarm to switch the main screen to the info tab, whose tag is the
        // info string, and to hide the placeholder.
        assertEquals(getString(R.string.info), tabs(main).getCurrentTabTag());
        assertEquals(View.GONE, main.get().findViewById(R.id.ll_no_alarm).getVisibility());
        View row = row(list, 0);
        assertEquals("前门", text(row, R.id.list_item_tv_alarm_title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.list_item_iv_alarm_is_read).getVisibility());
        // Clicking an unread row confirms the alarm, and the unread mark must disappear.
        list.performItemClick(row, 0, 0);
        // row() builds a new view on every poll, so the check reads the adapter's current data
        // rather than the stale row.
        TestSupport.waitUntil(() -> row(list, 0).findViewById(R.id.list_item_iv_alarm_is_read).getVisibility() == View.GONE);
    }

    @Test
    public void alarmRangeQueryReturnsRecords() {
        ActivityController<MainActivity> main = login("alarm_b");
        long ipcId = bindCamera(main, "SN-ALARM-2", "后院");
        TGClientSDK.deviceAlarm(ipcId, 1);
        ListView list = (ListView) main.get().findViewById(R.id.lv_alarm);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        // The start is fixed by queryRange and the end's clock wheels are turned to the last
        // second of the day. The alarm just raised is expected within that range, so exactly one
        // record returns.
        queryRange(main, R.id.wv_hour, 23, R.id.wv_minute, 59, R.id.wv_secend, 59);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("后院", text(row(list, 0), R.id.list_item_tv_alarm_title));
        // An end year only one year after the start lies before the alarm, so the query returns no
        // rows.
        queryRange(main, R.id.wv_year, 2001);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void rangeTipsAndCancel() {
        TestSupport.bindMsgService();
        AlarmQueryActivity query = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), AlarmQueryActivity.class)
                .putExtra("query_mode", 1));
        // With no period chosen the query button only shows the select-period tip. With only the
        // start chosen it shows the same tip again.
        query.findViewById(R.id.ll_alarm_query).performClick();
        assertEquals(getString(R.string.tip_select_period), ShadowToast.getTextOfLatestToast());
        pick(query, R.id.btn_alarm_query_start_time, R.id.wv_year, 2005);
        query.findViewById(R.id.ll_alarm_query).performClick();
        assertEquals(getString(R.string.tip_select_period), ShadowToast.getTextOfLatestToast());
        String start = query.startTimeText.getText().toString();
        assertTrue(start.startsWith("2005-"));
        // An end earlier than the start is rejected with a toast and the end field stays empty.
        // Likewise, a start later than an existing end is rejected and the earlier start text is
        // kept.
        pick(query, R.id.btn_alarm_query_end_time, R.id.wv_year, 2001);
        assertEquals(getString(R.string.end_more_start), ShadowToast.getTextOfLatestToast());
        assertEquals("", query.endTimeText.getText().toString());
        pick(query, R.id.btn_alarm_query_end_time, R.id.wv_year, 2010);
        pick(query, R.id.btn_alarm_query_start_time, R.id.wv_year, 2011);
        assertEquals(getString(R.string.start_less_end), ShadowToast.getTextOfLatestToast());
        assertEquals(start, query.startTimeText.getText().toString());
        // Cancelling the picker must leave the start text unchanged.
        query.findViewById(R.id.btn_alarm_query_start_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_set_time_cancel).performClick();
        assertEquals(start, query.startTimeText.getText().toString());
        // The title's back button finishes with RESULT_CANCELED and no data, so the caller
        // receives no query.
        query.findViewById(R.id.iv_inner_title_left).performClick();
        assertTrue(query.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(query).getResultCode());
        assertNull(shadowOf(query).getResultIntent());
    }

    @Test
    public void addDeviceBySerialGoesToWifiStep() {
        ActivityController<MainActivity> main = login("device_a");
        Intent wifi = addDevice(main, "SN-DEV-1", "客厅");
        assertEquals(SetWifiActivity.class.getName(), wifi.getComponent().getClassName());
        assertEquals(getString(R.string.addevice_tip_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addDeviceAnswersShowTheirTips() {
        // device_b binds the serial first, so device_c's attempt with the same serial gets the
        // already-bound tip. An empty serial gets the not-exist tip, and neither opens the Wi-Fi
        // step.
        addDevice(login("device_b"), "SN-DEV-2", "书房");
        ActivityController<MainActivity> main = login("device_c");
        assertNull(addDevice(main, "", "空"));
        assertEquals(getString(R.string.addevice_tip_device_not_exist), ShadowToast.getTextOfLatestToast());
        assertNull(addDevice(main, "SN-DEV-2", "别人的"));
        assertEquals(getString(R.string.addevice_tip_device_binded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiStepPicksNetworkAndShowsNewCamera() {
        // The connected SSID is set before login so SetWifiActivity can prefill its name field
        // with it.
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(wm).setConnectionInfo(info);
        ActivityController<MainActivity> main = login("wifi_a");
        SetWifiActivity setWifi = TestSupport.open(addDevice(main, "SN-WIFI-1", "车库"));
        EditText ssid = (EditText) setWifi.findViewById(R.id.et_wifi_sssid);
        assertEquals("HomeNet", ssid.getText().toString());
        setWifi.findViewById(R.id.tv_switch_wifi).performClick();
        Intent request = TestSupport.nextStarted();
        // Scan results are set before the list screen opens. A capabilities string with WPA2
        // should show the locked icon, and plain ESS the open one.
        shadowOf(wm).setScanResults(Arrays.asList(network("Open", "[ESS]"), network("Locked", "[WPA2-PSK-CCMP][ESS]")));
        WifiListActivity wifiList = TestSupport.open(request);
        // Waiting for the listing thread makes sure its spinner has shown before the broadcast.
        // The scan rows then end that thread, which is checked through its liveness.
        Looper listing = TestSupport.wifiListing(); // the spinner shows
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        TestSupport.waitUntil(() -> !listing.getThread().isAlive()); // the scan's rows end the spinner's thread
        assertFalse(wifiList.progressDialog.isShowing());

        ListView list = (ListView) wifiList.findViewById(R.id.lv_wifi);
        assertEquals(2, list.getAdapter().getCount());
        View open = row(list, 0);
        View locked = row(list, 1);
        assertEquals("Open", text(open, R.id.list_item_tv_wifi_name));
        assertEquals(R.drawable.wifi_4, icon(open));
        assertEquals(R.drawable.wifi_4_lock, icon(locked));
        // Choosing the locked row finishes the list screen. Its result is passed to
        // SetWifiActivity by hand because each activity was built separately.
        list.performItemClick(locked, 1, 1);
        assertTrue(wifiList.isFinishing());
        shadowOf(setWifi).receiveResult(request, Activity.RESULT_OK, shadowOf(wifiList).getResultIntent());
        assertEquals("Locked", ssid.getText().toString());
        // An empty SSID gets the empty-name toast and starts no activity.
        ssid.setText("");
        setWifi.findViewById(R.id.btn_wifi_next).performClick();
        assertEquals(getString(R.string.sssid_is_empty), ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted());
        ssid.setText("Locked");
        backToMain(main, setWifi);
        TestSupport.waitUntil(() -> IPCListUtils.getCameraList().size() == 1);
        tabs(main).setCurrentTab(1);
        // A condition that is already true just runs the main looper once more, flushing work
        // posted by the tab switch.
        TestSupport.waitUntil(() -> true);
        ListView cameras = (ListView) main.get().findViewById(R.id.lv_camera_list);
        assertEquals(1, cameras.getAdapter().getCount());
        assertEquals("车库", text(row(cameras, 0), R.id.list_item_tv_camera_label));
    }

    private static ActivityController<MainActivity> login(String account) {
        AccountStore.register(account, "pw");
        TestSupport.bindMsgService();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("pw");
        login.findViewById(R.id.btn_login_logbutton).performClick();
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = TestSupport.nextStarted()) != null);
        // MainActivity is built from the intent the login screen started, so it sees whatever
        // extras that intent carries.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        TestSupport.waitUntil(() -> true);
        return main;
    }

    /** From the main title's add button to the answer: the Wi-Fi step's intent, or null when it stays. */
    private static Intent addDevice(ActivityController<MainActivity> main, String serial, String name) {
        // The title's add button opens a dialog whose input item starts the serial screen. Main is
        // then paused and stopped, as it would be while covered.
        main.get().findViewById(R.id.iv_title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input).performClick();
        main.pause().stop();
        Activity sign = TestSupport.open(TestSupport.nextStarted());
        ((EditText) sign.findViewById(R.id.device_series)).setText(serial);
        ((EditText) sign.findViewById(R.id.device_name)).setText(name);
        sign.findViewById(R.id.confirm_add).performClick();
        // The toast count is read before the scan screen opens, so the wait below ends on the
        // scan's answer rather than an earlier toast.
        int toasts = ShadowToast.shownToastCount();
        Intent scan = TestSupport.nextStarted();
        assertEquals(serial, scan.getStringExtra("serial_num"));
        TestSupport.open(scan);
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        Intent next = TestSupport.nextStarted();
        // A failed add starts nothing, so main is restarted and resumed to come back to the front.
        // On success main stays stopped under the Wi-Fi step.
        if (next == null) {
            main.restart().resume();
        }
        return next;
    }

    private static void backToMain(ActivityController<MainActivity> main, Activity setWifi) {
        setWifi.findViewById(R.id.btn_wifi_next).performClick();
        Intent intent = TestSupport.nextStarted();
        // The Wi-Fi step's next button must start main with device set to "refresh". That intent
        // is delivered through newIntent between restart and resume.
        assertEquals("refresh", intent.getStringExtra("device"));
        main.restart().newIntent(intent).resume();
    }

    /** Binds a camera through the add-device flow and returns its ipc id from the refreshed list. */
    private static long bindCamera(ActivityController<MainActivity> main, String serial, String name) {
        Activity setWifi = TestSupport.open(addDevice(main, serial, name));
        ((EditText) setWifi.findViewById(R.id.et_wifi_sssid)).setText("HomeNet");
        backToMain(main, setWifi);
        CameraInfo[] found = new CameraInfo[1];
        // Polls the refreshed camera list for the given name. If several cameras share the name,
        // the last match wins.
        TestSupport.waitUntil(() -> {
            for (CameraInfo c : IPCListUtils.getCameraList()) {
                if (name.equals(c.getName())) {
                    found[0] = c;
                }
            }
            return found[0] != null;
        });
        return found[0].getIpcId();
    }

    /** From the info tab's query button, start in 2000 and the end's wheels turned, back with the result. */
    private static void queryRange(ActivityController<MainActivity> main, int... endWheels) {
        // Main is paused and stopped while the query screen runs. Afterwards it is restarted,
        // given the result for the same request intent, and resumed, matching the order in which a
        // result arrives before onResume.
        main.get().findViewById(R.id.common_query).performClick();
        Intent request = TestSupport.nextStarted();
        main.pause().stop();
        AlarmQueryActivity query = TestSupport.open(request);
        pick(query, R.id.btn_alarm_query_start_time, R.id.wv_year, 2000);
        pick(query, R.id.btn_alarm_query_end_time, endWheels);
        query.findViewById(R.id.ll_alarm_query).performClick();
        TestSupport.waitUntil(query::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(query).getResultCode());
        main.restart();
        shadowOf(main.get()).receiveResult(request, Activity.RESULT_OK, shadowOf(query).getResultIntent());
        main.resume();
        TestSupport.waitUntil(() -> true);
    }

    /** Opens the picker from the button, turns the wheels to the values (wheel id, value, ...), confirms. */
    private static void pick(Activity activity, int button, int... wheelValues) {
        activity.findViewById(button).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Values come in (wheel id, value) pairs, e.g. (R.id.wv_hour, 23, R.id.wv_minute, 59)
        // turns two wheels. An odd count reads past the array and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < wheelValues.length; i += 2) {
            ((NumberPicker) picker.findViewById(wheelValues[i])).setValue(wheelValues[i + 1]);
        }
        picker.findViewById(R.id.btn_dialog_set_time_confirm).performClick();
        TestSupport.waitUntil(() -> true);
    }

    private static ScanResult network(String ssid, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        return result;
    }

    private static View row(ListView list, int position) {
        // Passing no recycled view makes the adapter build a new row that reflects its data at
        // call time.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // Reads the resource id the icon drawable was created from, so tests can compare against
        // drawable ids such as wifi_4_lock.
        return shadowOf(((ImageView) row.findViewById(R.id.list_item_iv_wifi_signal)).getDrawable()).getCreatedFromResId();
    }

    private static TabHost tabs(ActivityController<MainActivity> main) {
        return (TabHost) main.get().findViewById(android.R.id.tabhost);
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
