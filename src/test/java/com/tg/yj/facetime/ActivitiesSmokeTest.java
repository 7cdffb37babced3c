/*
 * Launches every activity the manifest declares, one at a time, with a bound MsgService and a
 * one-camera list already parsed. It lets the main looper run for a second, then drives the
 * activity through pause, stop and destroy. Extras are chosen by each class's simple name. Any
 * runtime exception is rethrown as an assertion naming the activity, which ends the loop at the
 * first failing screen.
 */
package com.tg.yj.facetime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.tg.yj.facetime.activity.Constant;
import com.tg.yj.facetime.service.MsgService;
import com.tg.yj.facetime.utils.IPCListUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Opens every activity of the manifest with the extras its starter passes, and closes it again. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesSmokeTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everyActivityOpensAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binding is registered before any activity starts, so screens that call bindService
        // receive this service's binder.
        MsgService service = Robolectric.setupService(MsgService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MsgService.class),
                service.onBind(null));
        // Parsing a login answer holding one camera fills the shared camera list, so the ipc id
        // 100001 and channel 1 put in extras below match a listed camera.
        IPCListUtils.parseLoginJson(new JSONObject(
                "{\"ipcList\":[{\"ipcId\":100001,\"cid\":1,\"name\":\"客厅\",\"online\":true,\"open\":true,\"cloud\":false}]}"));
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // The unchecked cast relies on manifest activity entries naming Activity subclasses. A
            // missing class throws ClassNotFoundException, which the method's throws clause passes
            // on.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            Intent intent = new Intent(app, type);
            // The simple name is the text after the last dot, e.g.
            // com.tg.yj.facetime.activity.ReNameActivity gives ReNameActivity. With no dot,
            // lastIndexOf gives -1 and the whole name is used.
            extras(info.name.substring(info.name.lastIndexOf('.') + 1), intent);
            try {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                // Runs main-looper tasks due within one second of clock time, so delayed work
                // posted during creation runs before the screen is closed.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                if (info.name.endsWith(".WifiListActivity")) {
                    // The Wi-Fi list screen starts a listing thread that shows a spinner on its
                    // own. Waiting for that thread and quitting its looper keeps it from posting
                    // into teardown.
                    TestSupport.wifiListing().quitSafely(); // its thread has shown the spinner
                }
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                throw new AssertionError(info.name + " failed", e);
            }
        }
    }

    /** The extras each screen's starter passes. */
    private static void extras(String name, Intent intent) {
        // Screens not named here get no extras. PlayVideoActivity adds the live flag and falls
        // through to share the next cases' camera id, channel and name. The same id goes in as a
        // long for most screens, but as a string for CloudStorageActivity and
        // DataStatisticsActivity.
        switch (name) {
            case "PlayVideoActivity":
                intent.putExtra("is_live", true);
                // fall through: the camera's id, channel and name
            case "PhotoSettingActivity":
            case "ReNameActivity":
                intent.putExtra("ipc_id", 100001L).putExtra("cid", 1).putExtra("ipc_name", "客厅");
                break;
            case "CloudVideoActivity":
            case "BackplayActivity":
                intent.putExtra("ipc_id", 100001L).putExtra("cid", 1);
                break;
            case "CloudplayActivity":
                intent.putExtra("ipc_id", 100001L).putExtra("cid", 1).putExtra("ipc_name", "客厅")
                        .putExtra("file_id", "1");
                break;
            case "AutomaticallyRemindActivity":
                intent.putExtra("ipc_id", 100001L);
                break;
            case "CloudStorageActivity":
                intent.putExtra("ipcId", "100001").putExtra("cid", "1");
                break;
            case "DataStatisticsActivity":
                intent.putExtra("deviceId", "100001").putExtra("cid", "1");
                break;
            case "AlarmQueryActivity":
                intent.putExtra("query_mode", 1);
                break;
            case "ScanActivity":
                intent.putExtra("serial_num", "").putExtra("device_name", "门口");
                break;
            case "PhoneRegisterActivity3":
                intent.putExtra("phoneNumber", "13800000000");
                break;
            case "FriendDetailActivity":
                intent.putExtra(Constant.DATABASEID, 1).putExtra(Constant.PHONE_NUMBER, "13800000001")
                        .putExtra(Constant.NAME, "张三");
                break;
            case "DialOutActivity":
                intent.putExtra("phone", "13800000001").putExtra("dial_type", 3);
                break;
            case "DialInActivity":
                intent.putExtra("username", "13800000001").putExtra("userid", 100002L).putExtra("channel", 1)
                        .putExtra("context", 1).putExtra("status", 3);
                break;
            case "FacetimeActivity":
                intent.putExtra("phone", "13800000001").putExtra("channel", 1).putExtra("device_id", 100002L)
                        .putExtra("dial_type", 3);
                break;
            default:
                break;
        }
    }
}
