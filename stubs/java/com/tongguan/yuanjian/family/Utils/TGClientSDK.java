/*
 * Each login makes a Session keyed by its handle, and the other calls find it through live(), so
 * an unknown or logged-out handle gets -1 from the status calls and 0 from the play starters.
 * Devices, cameras, alarms and pictures are matched to the session's user name, and device node
 * ids and peer user ids share one counter that starts at 100001. send() queues replies on the
 * single sender thread, so they reach the callback after the call returns, behind any first frame
 * startPlay queued earlier. The static run hooks lock the same instance as the synchronized calls,
 * and the VOD starters set PlayVideoUtil's fileTime and playTime.
 */
package com.tongguan.yuanjian.family.Utils;

import android.view.SurfaceView;

import com.tg.libes.LibES;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import standin.AccountStore;

/**
 * Stand-in for the vendor's client SDK (TGClientSDK) and the cloud server behind it, in process:
 * it keeps the sessions, each user's devices and cameras, alarm records, cloud-recording spans,
 * pictures and meetings, all computed from the requests and the static run hooks, and answers
 * through the MsgCallBack given at login with {"errCode","msgType","data"} envelopes, in order on
 * one daemon thread. It renders no video: a started play gets one first frame.
 */
public class TGClientSDK {

    public enum TGLoginType {
        TGLOGIN_Person(1);

        private final int type;

        TGLoginType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private static final int FRAME_WIDTH = 640;
    private static final int FRAME_HEIGHT = 480;
    /** Bytes a second of cloud recording, for the file sizes of the spans. */
    private static final long CLOUD_BYTES_PER_SECOND = 64 * 1024;

    private static TGClientSDK instance;

    private final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "TGClientSDK");
            t.setDaemon(true);
            return t;
        }
    });

    private final Map<Integer, Session> sessions = new HashMap<Integer, Session>();
    /** Bound devices by serial number. */
    private final Map<String, Device> devices = new LinkedHashMap<String, Device>();
    private final List<Alarm> alarms = new ArrayList<Alarm>();
    private final List<Picture> pictures = new ArrayList<Picture>();
    private final List<JSONObject> feedbacks = new ArrayList<JSONObject>();
    private final List<Meeting> meetings = new ArrayList<Meeting>();
    private final Map<Integer, Play> plays = new HashMap<Integer, Play>();
    /** User ids of the peers, by user name. */
    private final Map<String, Long> peerIds = new HashMap<String, Long>();
    private final List<String> onlinePeers = new ArrayList<String>();
    private final List<String> refusingPeers = new ArrayList<String>();

    private int nextLoginHandle = 1;
    private int nextPlayHandle = 1;
    private int nextStreamHandle = 1;
    private int nextContext = 1;
    private int streamFrames;
    private long nextNodeId = 100001;
    private long nextMsgId = 1;

    private static class Session {
        int handle;
        String user;
        LibES.MsgCallBack callback;
        boolean alive;
        int onlineNum;
    }

    private static class Device {
        long nodeId;
        String serial;
        String owner;
        boolean online = true;
        final TreeMap<Integer, Camera> cameras = new TreeMap<Integer, Camera>();
    }

    private static class Camera {
        int cid;
        String name;
        boolean open = true;
        boolean cloud;
        /** The PTZ command the camera is turning by, -1 while still. */
        int ptz = -1;
        /** Cloud-recording spans: {start, end} in ms, end 0 while recording. */
        final List<long[]> cloudSpans = new ArrayList<long[]>();
    }

    private static class Alarm {
        long msgId;
        String owner;
        long ipcId;
        int cid;
        long time;
        int type;
        boolean confirmed;
    }

    private static class Picture {
        String owner;
        long ipcId;
        int cid;
        String filename;
        long time;
    }

    private static class Meeting {
        Session session;
        String peer;
        long peerUserId;
        int channel;
        int mode;
        int context;
        boolean active;
        int streamHandle;
    }

    private static class Play {
        Session session;
        boolean recording;
    }

    private TGClientSDK() {
    }

    public static TGClientSDK getInstance() {
        if (instance == null) {
            synchronized (TGClientSDK.class) {
                if (instance == null) {
                    instance = new TGClientSDK();
                }
            }
        }
        return instance;
    }

    public static TGClientSDK getExistingInstance() {
        return instance;
    }

    // ---------------------------------------------------------------- sessions

    public synchronized int TGClient_AsyncLogin(String serverIp, short port, String user, String pwd, long nodeId,
                                                LibES.MsgCallBack callback, int loginType) {
        Session s = new Session();
        s.handle = nextLoginHandle++;
        s.user = user;
        s.callback = callback;
        s.alive = AccountStore.checkPassword(user, pwd);
        sessions.put(s.handle, s);
        JSONObject data = new JSONObject();
        try {
            data.put("returncode", s.alive ? 0 : 1);
            data.put("Flag", AccountStore.isStopped(user) ? 0 : 1);
            data.put("JSON", new JSONObject().put("ipcList", s.alive ? ipcList(user, 0, -1, "") : new JSONArray()));
            data.put("Cookie", s.alive ? "SID=" + s.handle : "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send(s, 59909, data);
        return s.handle;
    }

    public synchronized int TGClient_Logout(int loginHandle) {
        Session s = live(loginHandle);
        if (s == null) {
            return -1;
        }
        s.alive = false;
        for (Iterator<Meeting> it = meetings.iterator(); it.hasNext(); ) {
            if (it.next().session == s) {
                it.remove();
            }
        }
        for (Iterator<Play> it = plays.values().iterator(); it.hasNext(); ) {
            if (it.next().session == s) {
                it.remove();
            }
        }
        return 0;
    }

    public synchronized int TGClient_SetOnlineNum(int loginHandle, int onlineNum) {
        Session s = live(loginHandle);
        if (s == null) {
            return -1;
        }
        s.onlineNum = onlineNum;
        return 0;
    }

    public synchronized int TGClient_FeedBack(int loginHandle, String time, String softVersion, String backType, String content) {
        Session s = live(loginHandle);
        if (s == null) {
            return -1;
        }
        try {
            feedbacks.add(new JSONObject().put("user", s.user).put("time", time).put("version", softVersion)
                    .put("type", backType).put("content", content));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }

    // ---------------------------------------------------------------- devices

    public synchronized int TGClient_GetDeviceList(int loginHandle) {
        Session s = live(loginHandle);
        if (s == null) {
            return -1;
        }
        send(s, 40981, ipcListData(s.user, 0, -1, ""));
        return 0;
    }

    public synchronized int TGClient_GetCamerInfo(int loginHandle, long ipcId, int cid, String serial) {
        Session s = live(loginHandle);
        if (s == null) {
            return -1;
        }
        send(s, 8289, ipcListData(s.user, ipcId, cid, serial));
        return 0;
    }

    /**
     * The device is known by its serial number; the node id is assigned here (the caller's nodeId
     * is not read). 2: no serial; 3: the device is bound to another user.
     */
    public synchronized int TGClient_AddUserDevice(int loginHandle, long nodeId, int chnId, String serial, String name) {
        Session s = live(loginHandle);
        if (s == null) {
            return -1;
        }
        if (serial == null || serial.isEmpty()) {
            return 2;
        }
        Device d = devices.get(serial);
        if (d == null) {
            d = new Device();
            d.nodeId = nextNodeId++;
            d.serial = serial;
            d.owner = s.user;
            devices.put(serial, d);
        } else if (!d.owner.equals(s.user)) {
            return 3;
        }
        if (!d.cameras.containsKey(chnId)) {
            Camera c = new Camera();
            c.cid = chnId;
            c.name = name;
            d.cameras.put(chnId, c);
        }
        ack(s, 40978);
        return 0;
    }

    public synchronized int TGClient_DelUserDevice(int loginHandle, long nodeId, int chnId) {
        Session s = live(loginHandle);
        if (s == null) {
            return -1;
        }
        Device d = ownDevice(s, nodeId);
        if (d == null || d.cameras.remove(chnId) == null) {
            return 1;
        }
        if (d.cameras.isEmpty()) {
            devices.remove(d.serial);
        }
        ack(s, 40980);
        return 0;
    }

    public synchronized int TGClient_ModifyUserDevice(int loginHandle, long nodeId, int chnId, String name) {
        Session s = live(loginHandle);
        if (s == null) {
            return -1;
        }
        Camera c = ownCamera(s, nodeId, chnId);
        if (c == null) {
            return 1;
        }
        c.name = name;
        ack(s, 40979);
        return 0;
    }

    /** Turns every camera of the device on (nTurnOff 0) or off. */
    public synchronized int TGClient_SwitchCamer(int loginHandle, int nTurnOff, long ipcId) {
        Session s = live(loginHandle);
        if (s == null) {
            return -1;
        }
        Device d = ownDevice(s, ipcId);
        if (d == null) {
            return 1;
        }
        for (Camera c : d.cameras.values()) {
            c.open = nTurnOff == 0;
        }
        ack(s, 59913);
        return 0;
    }

    public synchronized int TGClient_StartPTZ(int loginHandle, long nodeId, int chnId, int cmd) {
        return ptz(loginHandle, nodeId, chnId, cmd);
    }

    public synchronized int TGClient_StopPTZ(int loginHandle, long nodeId, int chnId, int cmd) {
        return ptz(loginHandle, nodeId, chnId, -1);
    }

    private int ptz(int loginHandle, long nodeId, int chnId, int cmd) {
        Session s = live(loginHandle);
        if (s == null) {
            return -1;
        }
        Camera c = ownCamera(s, nodeId, chnId);
        if (c == null) {
            return 1;
        }
        c.ptz = cmd;
        return 0;
    }

    // ---------------------------------------------------------------- cloud storage

    /** Type 1 starts cloud recording (a new span), 0 ends it. */
    public synchronized int TGClient_SetCloud(int loginHandle, long ipcId, int chnId, int type) {
        Session s = live(loginHandle);
        if (s == null) {
            return -1;
        }
        Camera c = ownCamera(s, ipcId, chnId);
        if (c == null) {
            return 1;
        }
        boolean on = type == 1;
        if (on && !c.cloud) {
            c.cloudSpans.add(new long[]{System.currentTimeMillis(), 0});
        } else if (!on && c.cloud) {
            c.cloudSpans.get(c.cloudSpans.size() - 1)[1] = System.currentTimeMillis();
        }
        c.cloud = on;
        ack(s, 40971);
        return 0;
    }

    /** 8332 {list:[{fileid, begintime, endtime, filesize}]}: the camera's cloud spans that meet the range. */
    public synchronized int TGClient_GetVodPeriod(int loginHandle, long ipcId, int cid, String beginTime, String endTime,
                                                  int recordType, int type) {
        Session s = live(loginHandle);
        if (s == null) {
            return -1;
        }
        Camera c = ownCamera(s, ipcId, cid);
        long[] range = range(beginTime, endTime);
        if (c == null || range == null) {
            return 1;
        }
        JSONArray list = new JSONArray();
        long now = System.currentTimeMillis();
        try {
            for (long[] span : c.cloudSpans) {
                long end = span[1] == 0 ? now : span[1];
                if (span[0] <= range[1] && end >= range[0]) {
                    list.put(new JSONObject().put("fileid", fileId(ipcId, cid, span))
                            .put("begintime", format(span[0])).put("endtime", format(end))
                            .put("filesize", (end - span[0]) / 1000 * CLOUD_BYTES_PER_SECOND));
                }
            }
            send(s, 8332, new JSONObject().put("list", list));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }

    public synchronized int TGClient_StartCloudVodFileStream(int loginHandle, long ipcId, String fileId, SurfaceView hwnd,
                                                             LibES.DecCallBack dec, LibES.YuvCallBack yuv,
                                                             LibES.TGNotify notify, int context) {
        Session s = live(loginHandle);
        Device d = s == null ? null : ownDevice(s, ipcId);
        if (d == null) {
            return 0;
        }
        for (Camera c : d.cameras.values()) {
            for (long[] span : c.cloudSpans) {
                if (fileId(ipcId, c.cid, span).equals(fileId)) {
                    vodTimes(c, new long[]{span[0], span[1] == 0 ? System.currentTimeMillis() : span[1]});
                    return startPlay(s, c.cid, yuv, notify);
                }
            }
        }
        return 0;
    }

    public synchronized int TGClient_StartCloudVodTimeStream(int loginHandle, long ipcId, String startTime, String endTime,
                                                             SurfaceView hwnd, LibES.DecCallBack dec, LibES.YuvCallBack yuv,
                                                             LibES.TGNotify notify, int context) {
        Session s = live(loginHandle);
        Device d = s == null ? null : ownDevice(s, ipcId);
        long[] range = range(startTime, endTime);
        if (d == null || range == null) {
            return 0;
        }
        for (Camera c : d.cameras.values()) {
            if (recorded(c, range)) {
                vodTimes(c, range);
                return startPlay(s, c.cid, yuv, notify);
            }
        }
        return 0;
    }

    public synchronized int TGClient_StartVodPlay(int loginHandle, long ipcId, int chnId, String startTime, String endTime,
                                                  int recordType, LibES.DecCallBack dec, LibES.YuvCallBack yuv,
                                                  LibES.TGNotify notify, int context) {
        Session s = live(loginHandle);
        Camera c = s == null ? null : ownCamera(s, ipcId, chnId);
        long[] range = range(startTime, endTime);
        if (c == null || range == null || !recorded(c, range)) {
            return 0;
        }
        vodTimes(c, range);
        return startPlay(s, chnId, yuv, notify);
    }

    // ---------------------------------------------------------------- alarms and pictures

    /** 8276 {total, records:[...]}, newest first; an empty start or end is no bound. */
    public synchronized int TGClient_GetAlarmNotify(int loginHandle, int startIndex, int limit, String startTime, String endTime) {
        Session s = live(loginHandle);
        if (s == null) {
            return -1;
        }
        long[] range = range(startTime, endTime);
        if (range == null) {
            return 1;
        }
        List<Alarm> found = new ArrayList<Alarm>();
        for (int i = alarms.size() - 1; i >= 0; i--) {
            Alarm a = alarms.get(i);
            if (a.owner.equals(s.user) && a.time >= range[0] && a.time <= range[1]) {
                found.add(a);
            }
        }
        JSONArray records = new JSONArray();
        try {
            for (int i = startIndex; i < found.size() && i < startIndex + limit; i++) {
                records.put(alarmJson(found.get(i)));
            }
            send(s, 8276, new JSONObject().put("total", found.size()).put("records", records));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }

    public synchronized int TGClient_ConfirmAlarmNotify(int loginHandle, long msgId) {
        Session s = live(loginHandle);
        if (s == null) {
            return -1;
        }
        for (Alarm a : alarms) {
            if (a.msgId == msgId && a.owner.equals(s.user)) {
                a.confirmed = true;
                ack(s, 40982);
                return 0;
            }
        }
        return 1;
    }

    /** 40984 {files:[{ipcId, cid, filename, time}]} of the camera in the range. */
    public synchronized int TGClient_GetCapturePicFileList(int loginHandle, long nodeId, int cid, String startTime, String endTime, int type) {
        Session s = live(loginHandle);
        if (s == null) {
            return -1;
        }
        long[] range = range(startTime, endTime);
        if (range == null) {
            return 1;
        }
        JSONArray files = new JSONArray();
        try {
            for (Picture p : pictures) {
                if (p.owner.equals(s.user) && p.ipcId == nodeId && p.cid == cid && p.time >= range[0] && p.time <= range[1]) {
                    files.put(pictureJson(p));
                }
            }
            send(s, 40984, new JSONObject().put("files", files));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }

    /** Stores the picture; 40983 {tasks:[...]} lists the user's uploaded pictures. */
    public synchronized int TGClient_AddCapturePicFile(int loginHandle, long nodeId, int cid, String filename) {
        Session s = live(loginHandle);
        if (s == null) {
            return -1;
        }
        if (ownCamera(s, nodeId, cid) == null) {
            return 1;
        }
        Picture p = new Picture();
        p.owner = s.user;
        p.ipcId = nodeId;
        p.cid = cid;
        p.filename = filename;
        p.time = System.currentTimeMillis();
        pictures.add(p);
        JSONArray tasks = new JSONArray();
        try {
            for (Picture q : pictures) {
                if (q.owner.equals(s.user)) {
                    tasks.put(pictureJson(q));
                }
            }
            send(s, 40983, new JSONObject().put("tasks", tasks));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }

    // ---------------------------------------------------------------- meetings

    /** Answers 12290 with status 6 unknown user, 5 not online, 2 busy, else the mode (accepted). */
    public synchronized int TGClient_StartMeeting(int loginHandle, String username, int channel, long fromUserId, int mode) {
        Session s = live(loginHandle);
        if (s == null) {
            return -1;
        }
        int status;
        if (!AccountStore.exists(username) && !peerIds.containsKey(username)) {
            status = 6;
        } else if (!isOnline(username)) {
            status = 5;
        } else if (meetingWith(username) != null) {
            status = 2;
        } else if (refusingPeers.contains(username)) {
            status = 1;
        } else {
            status = mode;
        }
        long userId = status == 6 ? 0 : peerId(username);
        try {
            send(s, 12290, new JSONObject().put("username", username).put("channel", channel)
                    .put("userid", userId).put("status", status));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (status == mode) {
            Meeting m = new Meeting();
            m.session = s;
            m.peer = username;
            m.peerUserId = userId;
            m.channel = channel;
            m.mode = mode;
            meetings.add(m);
            activate(m);
        }
        return 0;
    }

    /**
     * To a pending call: 0 accepts it, any other status declines it. In a meeting: 3 or 4 is the
     * new mode.
     */
    public synchronized int TGClient_SendMeetingResponse(int loginHandle, String username, int channel, long userId,
                                                         int status, int context) {
        Session s = live(loginHandle);
        if (s == null) {
            return -1;
        }
        for (Meeting m : meetings) {
            if (m.session == s && m.peer.equals(username)) {
                if (!m.active) {
                    if (status == 0) {
                        activate(m);
                    } else {
                        meetings.remove(m);
                    }
                } else if (status == 3 || status == 4) {
                    m.mode = status;
                }
                return 0;
            }
        }
        return 1;
    }

    public synchronized int TGClient_StopMeeting(int loginHandle, String username, int channel, long userId) {
        Session s = live(loginHandle);
        if (s == null) {
            return -1;
        }
        for (Meeting m : meetings) {
            if (m.session == s && m.peer.equals(username)) {
                meetings.remove(m);
                return 0;
            }
        }
        return 1;
    }

    /** 0 while the stream handle's meeting is active. */
    public synchronized int TGClient_SendRealStream(int streamHandle, byte[] buffer, int offset, int length, int frameType,
                                                    int dataType, long frameIndex) {
        streamFrames++;
        for (Meeting m : meetings) {
            if (m.active && m.streamHandle == streamHandle) {
                return 0;
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------- plays

    /**
     * nid is the user id of a peer calling or in a meeting with this session (a caller sends its
     * stream from the start), or an own device's node id whose camera cid is online and open.
     * Returns the play handle, 0 when there is no such source.
     */
    public synchronized int TGClient_StartRealPlay(int loginHandle, String nid, int cid, LibES.DecCallBack dec,
                                                   LibES.YuvCallBack yuv, LibES.TGNotify notify, int context) {
        Session s = live(loginHandle);
        if (s == null) {
            return 0;
        }
        long id;
        try {
            id = Long.parseLong(nid);
        } catch (NumberFormatException e) {
            return 0;
        }
        boolean found = false;
        for (Meeting m : meetings) {
            if (m.session == s && m.peerUserId == id) {
                found = true;
            }
        }
        Device d = ownDevice(s, id);
        Camera c = d == null ? null : d.cameras.get(cid);
        if (c != null && d.online && c.open) {
            found = true;
        }
        if (!found) {
            return 0;
        }
        int handle = startPlay(s, cid, yuv, notify);
        try {
            send(s, 59917, new JSONObject().put("handle", handle).put("width", FRAME_WIDTH).put("height", FRAME_HEIGHT));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return handle;
    }

    public synchronized int TGClient_StopRealPlay(int loginHandle, int playHandle) {
        return stopPlay(loginHandle, playHandle);
    }

    public synchronized int TGClient_StopVodPlay(int loginHandle, int playHandle) {
        return stopPlay(loginHandle, playHandle);
    }

    public synchronized int TGClient_StopCloudVodStream(int loginHandle, int playHandle) {
        return stopPlay(loginHandle, playHandle);
    }

    public synchronized int TGClient_SeekVodStream(int loginHandle, int playHandle, long seekTime, int filePercent,
                                                   long filePos, long fileTime) {
        if (play(loginHandle, playHandle) == null) {
            return -1;
        }
        PlayVideoUtil.playTime = seekTime;
        return 0;
    }

    /** Writes a blank image (BMP) at the path. */
    public synchronized int TGClient_Snapshot(int loginHandle, int playHandle, String fullFileName, int playType) {
        if (play(loginHandle, playHandle) == null) {
            return -1;
        }
        return write(fullFileName, blankBmp(64, 48));
    }

    /** Starts an (empty) recording file at the path. */
    public synchronized int TGClient_StartRecord(int loginHandle, int playHandle, String fullFileName, int playType) {
        Play p = play(loginHandle, playHandle);
        if (p == null) {
            return -1;
        }
        int result = write(fullFileName, new byte[0]);
        p.recording = result == 0;
        return result;
    }

    public synchronized int TGClient_StopRecord(int loginHandle, int playHandle, int playType) {
        Play p = play(loginHandle, playHandle);
        if (p == null) {
            return -1;
        }
        p.recording = false;
        return 0;
    }

    // ---------------------------------------------------------------- run hooks

    /** The peer (a user of the service) comes online. */
    public static void peerOnline(String username) {
        TGClientSDK sdk = getInstance();
        synchronized (sdk) {
            sdk.peerId(username);
            if (!sdk.onlinePeers.contains(username)) {
                sdk.onlinePeers.add(username);
            }
        }
    }

    /** The peer comes online and refuses the calls it gets (answer status 1). */
    public static void peerRefuses(String username) {
        peerOnline(username);
        TGClientSDK sdk = getInstance();
        synchronized (sdk) {
            sdk.refusingPeers.add(username);
        }
    }

    /** The peer calls the user of the newest live session: 12289 {username, userid, channel, context, status}. */
    public static void peerCall(String username, int mode) {
        peerOnline(username);
        TGClientSDK sdk = getInstance();
        synchronized (sdk) {
            Session s = null;
            for (Session t : sdk.sessions.values()) {
                if (t.alive && (s == null || t.handle > s.handle)) {
                    s = t;
                }
            }
            if (s == null) {
                return;
            }
            Meeting m = new Meeting();
            m.session = s;
            m.peer = username;
            m.peerUserId = sdk.peerId(username);
            m.channel = 1;
            m.mode = mode;
            m.context = sdk.nextContext++;
            sdk.meetings.add(m);
            try {
                sdk.send(s, 12289, new JSONObject().put("username", username).put("userid", m.peerUserId)
                        .put("channel", m.channel).put("context", m.context).put("status", mode));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Whether the peer's call still waits for an answer. */
    public static boolean peerWaiting(String username) {
        TGClientSDK sdk = getInstance();
        synchronized (sdk) {
            Meeting m = sdk.meetingWith(username);
            return m != null && !m.active;
        }
    }

    /** The peer hangs up: 8223 {username}, then 12291 {username, userid, channel}, for each of its meetings. */
    public static void peerHangUp(String username) {
        TGClientSDK sdk = getInstance();
        synchronized (sdk) {
            for (Iterator<Meeting> it = sdk.meetings.iterator(); it.hasNext(); ) {
                Meeting m = it.next();
                if (m.peer.equals(username)) {
                    it.remove();
                    try {
                        sdk.send(m.session, 8223, new JSONObject().put("username", username));
                        sdk.send(m.session, 12291, new JSONObject().put("username", username)
                                .put("userid", m.peerUserId).put("channel", m.channel));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /** The camera raises an alarm: a record for the device's owner, and 8277 to the owner's live sessions. */
    public static void deviceAlarm(long ipcId, int cid) {
        TGClientSDK sdk = getInstance();
        synchronized (sdk) {
            Device d = sdk.deviceByNodeId(ipcId);
            if (d == null) {
                return;
            }
            Alarm a = new Alarm();
            a.msgId = sdk.nextMsgId++;
            a.owner = d.owner;
            a.ipcId = ipcId;
            a.cid = cid;
            a.time = System.currentTimeMillis();
            a.type = 1;
            sdk.alarms.add(a);
            for (Session s : sdk.sessions.values()) {
                if (s.alive && s.user.equals(d.owner)) {
                    try {
                        sdk.send(s, 8277, sdk.alarmJson(a));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /** The device goes online or offline. */
    public static void deviceOnline(long ipcId, boolean online) {
        TGClientSDK sdk = getInstance();
        synchronized (sdk) {
            Device d = sdk.deviceByNodeId(ipcId);
            if (d != null) {
                d.online = online;
            }
        }
    }

    /** The PTZ command the camera is turning by, -1 while still or unknown. */
    public static int devicePtz(long ipcId, int cid) {
        TGClientSDK sdk = getInstance();
        synchronized (sdk) {
            Device d = sdk.deviceByNodeId(ipcId);
            Camera c = d == null ? null : d.cameras.get(cid);
            return c == null ? -1 : c.ptz;
        }
    }

    /** How many frames SendRealStream has been given, for any stream handle. */
    public static int streamFrames() {
        TGClientSDK sdk = getInstance();
        synchronized (sdk) {
            return sdk.streamFrames;
        }
    }

    // ---------------------------------------------------------------- helpers

    private Session live(int loginHandle) {
        Session s = sessions.get(loginHandle);
        return s != null && s.alive ? s : null;
    }

    private void send(final Session s, int msgType, JSONObject data) {
        final String envelope;
        try {
            envelope = new JSONObject().put("errCode", 0).put("msgType", msgType).put("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (s.callback == null) {
            return;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                s.callback.onCallback(envelope, s.handle);
            }
        });
    }

    private void ack(Session s, int msgType) {
        send(s, msgType, new JSONObject());
    }

    private Device deviceByNodeId(long nodeId) {
        for (Device d : devices.values()) {
            if (d.nodeId == nodeId) {
                return d;
            }
        }
        return null;
    }

    private Device ownDevice(Session s, long nodeId) {
        Device d = deviceByNodeId(nodeId);
        return d != null && d.owner.equals(s.user) ? d : null;
    }

    private Camera ownCamera(Session s, long nodeId, int cid) {
        Device d = ownDevice(s, nodeId);
        return d == null ? null : d.cameras.get(cid);
    }

    /** The user's cameras as ipcList entries; ipcId 0, cid -1 and an empty serial select all. */
    private JSONArray ipcList(String user, long ipcId, int cid, String serial) throws JSONException {
        JSONArray list = new JSONArray();
        for (Device d : devices.values()) {
            if (!d.owner.equals(user) || (ipcId != 0 && d.nodeId != ipcId)
                    || (serial != null && !serial.isEmpty() && !d.serial.equals(serial))) {
                continue;
            }
            for (Camera c : d.cameras.values()) {
                if (cid == -1 || c.cid == cid) {
                    list.put(new JSONObject().put("ipcId", d.nodeId).put("cid", c.cid).put("name", c.name)
                            .put("online", d.online).put("open", c.open).put("cloud", c.cloud));
                }
            }
        }
        return list;
    }

    private JSONObject ipcListData(String user, long ipcId, int cid, String serial) {
        try {
            return new JSONObject().put("ipcList", ipcList(user, ipcId, cid, serial));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject alarmJson(Alarm a) throws JSONException {
        return new JSONObject().put("msgId", a.msgId).put("ipcId", a.ipcId).put("cid", a.cid)
                .put("time", format(a.time)).put("type", a.type).put("confirmed", a.confirmed);
    }

    private JSONObject pictureJson(Picture p) throws JSONException {
        return new JSONObject().put("ipcId", p.ipcId).put("cid", p.cid).put("filename", p.filename)
                .put("time", format(p.time));
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(time);
    }

    /** {from, to} in ms; a null or empty bound is open. Null when a bound does not parse. */
    private static long[] range(String start, String end) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            long from = start == null || start.isEmpty() ? Long.MIN_VALUE : f.parse(start).getTime();
            long to = end == null || end.isEmpty() ? Long.MAX_VALUE : f.parse(end).getTime();
            return new long[]{from, to};
        } catch (ParseException e) {
            return null;
        }
    }

    private static String fileId(long ipcId, int cid, long[] span) {
        return ipcId + "_" + cid + "_" + span[0];
    }

    private static boolean recorded(Camera c, long[] range) {
        long now = System.currentTimeMillis();
        for (long[] span : c.cloudSpans) {
            if (span[0] <= range[1] && (span[1] == 0 ? now : span[1]) >= range[0]) {
                return true;
            }
        }
        return false;
    }

    /** A VOD play's file is the recorded part of the range: its length to the player, played from 0. */
    private static void vodTimes(Camera c, long[] range) {
        long now = System.currentTimeMillis();
        long from = Long.MAX_VALUE;
        long to = Long.MIN_VALUE;
        for (long[] span : c.cloudSpans) {
            long end = span[1] == 0 ? now : span[1];
            if (span[0] <= range[1] && end >= range[0]) {
                from = Math.min(from, Math.max(span[0], range[0]));
                to = Math.max(to, Math.min(end, range[1]));
            }
        }
        PlayVideoUtil.fileTime = to - from;
        PlayVideoUtil.playTime = 0;
    }

    private boolean isOnline(String username) {
        if (onlinePeers.contains(username)) {
            return true;
        }
        for (Session s : sessions.values()) {
            if (s.alive && s.user.equals(username)) {
                return true;
            }
        }
        return false;
    }

    private Meeting meetingWith(String username) {
        for (Meeting m : meetings) {
            if (m.peer.equals(username)) {
                return m;
            }
        }
        return null;
    }

    private long peerId(String username) {
        Long id = peerIds.get(username);
        if (id == null) {
            id = nextNodeId++;
            peerIds.put(username, id);
        }
        return id;
    }

    /** The meeting starts: 8307 {username, streamhandle}, for a video call (mode 3) also 8224. */
    private void activate(Meeting m) {
        m.active = true;
        m.streamHandle = nextStreamHandle++;
        try {
            JSONObject data = new JSONObject().put("username", m.peer).put("streamhandle", m.streamHandle);
            send(m.session, 8307, data);
            if (m.mode == 3) {
                send(m.session, 8224, data);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new play handle; its first frame (640x480 YUV420, blank) follows on the message thread. */
    private int startPlay(Session s, final int cid, final LibES.YuvCallBack yuv, final LibES.TGNotify notify) {
        final int handle = nextPlayHandle++;
        Play p = new Play();
        p.session = s;
        plays.put(handle, p);
        sender.execute(new Runnable() {
            @Override
            public void run() {
                if (notify != null) {
                    notify.onCallback(handle, "start", 0, 0);
                }
                if (yuv != null) {
                    byte[] frame = new byte[FRAME_WIDTH * FRAME_HEIGHT * 3 / 2];
                    Arrays.fill(frame, 0, FRAME_WIDTH * FRAME_HEIGHT, (byte) 16);
                    Arrays.fill(frame, FRAME_WIDTH * FRAME_HEIGHT, frame.length, (byte) 128);
                    yuv.onYuvCallback(handle, frame, frame.length, FRAME_WIDTH, FRAME_HEIGHT, LibES.TG_FRAME_VIDEO_I,
                            LibES.TG_DATA_TYPE_YUV420, cid, System.currentTimeMillis(), 0);
                }
            }
        });
        return handle;
    }

    private Play play(int loginHandle, int playHandle) {
        Session s = live(loginHandle);
        Play p = plays.get(playHandle);
        return s != null && p != null && p.session == s ? p : null;
    }

    private int stopPlay(int loginHandle, int playHandle) {
        if (play(loginHandle, playHandle) == null) {
            return -1;
        }
        plays.remove(playHandle);
        return 0;
    }

    private static int write(String path, byte[] content) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            out.write(content);
            out.close();
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }

    /** A black 24-bit BMP of the given size (width * 3 a multiple of 4). */
    private static byte[] blankBmp(int width, int height) {
        int pixels = width * 3 * height;
        byte[] bmp = new byte[54 + pixels];
        bmp[0] = 'B';
        bmp[1] = 'M';
        putInt(bmp, 2, bmp.length);
        putInt(bmp, 10, 54);
        putInt(bmp, 14, 40);
        putInt(bmp, 18, width);
        putInt(bmp, 22, height);
        bmp[26] = 1;
        bmp[28] = 24;
        putInt(bmp, 34, pixels);
        return bmp;
    }

    private static void putInt(byte[] b, int at, int value) {
        b[at] = (byte) value;
        b[at + 1] = (byte) (value >> 8);
        b[at + 2] = (byte) (value >> 16);
        b[at + 3] = (byte) (value >> 24);
    }
}
