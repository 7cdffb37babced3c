/*
 * Bound clients get this instance through MsgBinder, register a MainCallback and a LoginCallback,
 * and start a login through onLoginClick, which attaches SdkMsgCallback to the request. Each SDK
 * message is then posted to the main-looper handler in a MsgDispatchRunnable and reaches dispatch.
 * dispatch parses the JSON, sends failures to onError and, depending on msgType, updates shared
 * state: the TgApplication cookie, the IPCListUtils camera list, the PersonManager stream handle
 * and send flag, and the static isRefresh flag. For other types it starts DialInActivity, sends a
 * broadcast or calls the registered MainCallback.
 */
package com.tg.yj.facetime.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.tg.essdk.showcase.avc.AudioRecorder2;
import com.tg.libes.LibES;
import com.tg.yj.facetime.activity.DialInActivity;
import com.tg.yj.facetime.activity.MainActivity;
import com.tg.yj.facetime.adapter.BaseRequest;
import com.tg.yj.facetime.adapter.CameraInfo;
import com.tg.yj.facetime.adapter.LoginRequest;
import com.tg.yj.facetime.adapter.PDialogListener;
import com.tg.yj.facetime.utils.IPCListUtils;
import com.tg.yj.facetime.utils.LogUtil;
import com.tg.yj.facetime.utils.TgApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the SDK's messages for the logged-in session and hands each, on the main thread, to
 * the one screen registered with setMainCallback (and the login answer to the LoginCallback).
 */
public class MsgService extends Service implements LoginListeners {

    /**
     * Set before a refresh the user asked for; the next device list answer clears it and tells
     * the registered screen.
     */
    public static boolean isRefresh = false;

    /**
     * Returned from onBind; getService gives a bound client this very instance.
     */
    private final MsgBinder binder = new MsgBinder();
    /**
     * Main-looper handler that SdkMsgCallback posts every message to, so dispatch and every
     * callback it makes run on the main thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One instance for the life of the service, attached to every LoginRequest in onLoginClick.
     */
    private final LibES.MsgCallBack sdkCallback = new SdkMsgCallback(this);
    private MainCallback mainCallback;
    private LoginCallback loginCallback;

    public class MsgBinder extends Binder {
        public MsgService getService() {
            return MsgService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * One slot: the last registration wins.
     */
    public void setMainCallback(MainCallback callback) {
        mainCallback = callback;
    }

    public void removeCallback(MainCallback callback) {
        // Empties the single slot, whatever callback is passed in.
        mainCallback = null;
    }

    public PersonManager getMainActionListener() {
        // The same PersonManager singleton whose stream handle and send flag dispatch sets.
        return PersonManager.getPersonManager();
    }

    public void setLoginCallback(LoginCallback callback) {
        loginCallback = callback;
    }

    @Override
    public void onLoginClick(LoginRequest request, PDialogListener listener) {
        // Attached before doLogin so that messages for the new session come back through
        // sdkCallback to dispatch.
        request.setCallback(sdkCallback);
        PersonManager.getPersonManager().doLogin(request, listener);
    }

    /**
     * Runs on the main thread. The message is {"errCode":int,"msgType":int,"data":{...}}; a
     * malformed one is logged and dropped.
     */
    void dispatch(String json) {
        try {
            JSONObject message = new JSONObject(json);
            // getInt throws if errCode or msgType is missing or not a number, and the catch below
            // then drops the whole message.
            int errCode = message.getInt("errCode");
            int msgType = message.getInt("msgType");
            // optJSONObject gives null when data is absent or is not an object.
            JSONObject data = message.optJSONObject("data");
            // Read once, so every call made for this message goes to the same screen.
            MainCallback cb = mainCallback;
            // The peer's stop-video notice may come with a nonzero errCode, as
            // MessageCallbackHandler reads it, so it is not taken for an error.
            if (errCode != 0 && msgType != 8223) {
                // For example, errCode 5 with msgType 8289 ends here as onError(5), and the camera
                // list is left unparsed.
                if (cb != null) {
                    cb.onError(errCode);
                }
                return;
            }
            // Errors have already returned above, so success is set true; only the 40981 and 8289
            // branches pass this object on.
            BaseRequest okRequest = new BaseRequest();
            okRequest.setSuccess(true);
            okRequest.setResultObj(data);
            switch (msgType) {
                case 59909:
                    // The cookie is stored before the login callback runs, so the callback already
                    // sees it.
                    TgApplication.setCookie(data.optString("Cookie"));
                    if (loginCallback != null) {
                        loginCallback.onLoginResult(data);
                    }
                    break;
                case 40981:
                    // Parsed on every such answer, but the screen is told only when a refresh was
                    // asked for.
                    IPCListUtils.parseLoginJson(data);
                    if (isRefresh) {
                        // Cleared before the calls, so one refresh request yields one
                        // notification.
                        isRefresh = false;
                        if (cb != null) {
                            cb.onRefreshDeviceList();
                            cb.onRefreshDeviceList(okRequest, IPCListUtils.getCameraList());
                        }
                    }
                    break;
                case 8289:
                    // Runs before onGetCameraInfo and the loop, so both see the list after
                    // parseLoginJson has handled data.
                    IPCListUtils.parseLoginJson(data);
                    if (cb != null) {
                        cb.onGetCameraInfo(data);
                    }
                    // Each camera that has an online-refresh callback gets the shared okRequest
                    // and its own isOnline value.
                    for (CameraInfo ci : IPCListUtils.getCameraList()) {
                        if (ci.getOnLineRefreshCallback() != null) {
                            ci.getOnLineRefreshCallback().onLineRefresh(okRequest, ci.isOnline());
                        }
                    }
                    break;
                case 8276:
                    if (cb != null) {
                        cb.onQueryAlarmRecordsSuccess(data);
                    }
                    break;
                case 8332:
                    if (cb != null) {
                        cb.onCloudStorageQuery(data);
                    }
                    break;
                case 40984:
                    if (cb != null) {
                        cb.onGetSnapshotFileList(data);
                    }
                    break;
                case 40983:
                    if (cb != null) {
                        cb.onGetSnapshotTaskList(data);
                    }
                    break;
                case 59917:
                    if (cb != null) {
                        cb.onStartRealPlaySuccess(data);
                    }
                    break;
                case 12289:
                    // A call while no call screen is up opens the incoming-call screen; during a
                    // call the screen in front answers busy.
                    if (!TgApplication.isDial()) {
                        Intent intent = new Intent(this, DialInActivity.class);
                        // Required because the activity is started from a Service context, not
                        // from an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("username", data.optString("username"));
                        // Absent keys become the optString, optLong or optInt defaults rather than
                        // errors.
                        intent.putExtra("userid", data.optLong("userid"));
                        intent.putExtra("channel", data.optInt("channel"));
                        intent.putExtra("context", data.optInt("context"));
                        intent.putExtra("status", data.optInt("status"));
                        startActivity(intent);
                    } else if (cb != null) {
                        cb.onGetMeetingRequest(data);
                    }
                    break;
                case 12290:
                    if (cb != null) {
                        // Both methods get the same data, in this order.
                        cb.onGetMeetingResponse(data);
                        cb.receiveSendMeeting(data);
                    }
                    break;
                case 12291:
                    if (cb != null) {
                        cb.onStopMeetingRequest(data);
                        cb.receiveStopMeeting(data);
                    }
                    break;
                case 8307:
                    // getInt throws if streamhandle is missing, so such a message is logged as bad
                    // and nothing changes.
                    PersonManager.getPersonManager().setStreamHandle(data.getInt("streamhandle"));
                    break;
                case 8224:
                    // Read before setSendStream, so a missing streamhandle leaves the send flag
                    // untouched.
                    PersonManager.getPersonManager().setStreamHandle(data.getInt("streamhandle"));
                    PersonManager.getPersonManager().setSendStream(true);
                    if (cb != null) {
                        cb.videoChatChanged(data.optString("username"), 1);
                    }
                    break;
                case 8223:
                    // Both send flags are turned off: PersonManager's and AudioRecorder2's.
                    PersonManager.getPersonManager().setSendStream(false);
                    AudioRecorder2.getInstance().setIsSendStream(false);
                    if (cb != null) {
                        // Status is 0 here and 1 in the 8224 branch; a null data gives a null
                        // name.
                        cb.videoChatChanged(data == null ? null : data.optString("username"), 0);
                    }
                    break;
                case 8277:
                    // setPackage limits the broadcast to this app's own receivers.
                    sendBroadcast(new Intent(MainActivity.ALARM_NOTIFY_ACTION).setPackage(getPackageName()));
                    break;
                default:
                    if (cb != null) {
                        // errCode is always 0 here, so only msgType is passed on.
                        cb.onCodeResponse(msgType);
                    }
                    break;
            }
        } catch (JSONException e) {
            // Only logged; no callback hears about a malformed message.
            LogUtil.e("MsgService", "bad message " + json);
        }
    }
}
