/*
 * Robolectric tests for ESClient and the LibUtil singleton. Each test logs in through ESClient
 * with a LoginActivity as context, waits on LibUtil for the result, and drains the main looper. It
 * then pushes JSON messages and media frames through the callbacks that the LoginReq holds after
 * login. Assertions read LibUtil's login handle, stream handle and send flag, the activity
 * started, toasts, the audio formats played and the frame counts from EsServer. A message service
 * is bound before every test, and finish() makes getInstance() build a new LibUtil.
 */
package com.tg.yj.facetime.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.AudioFormat;

import com.tg.essdk.showcase.lib.LibUtil;
import com.tg.essdk.showcase.lib.LoginReq;
import com.tg.essdk.showcase.lib.TaskCallback;
import com.tg.libes.LibES;
import com.tg.yj.facetime.TestSupport;
import com.tg.yj.facetime.activity.FacetimeActivity;
import com.tg.yj.facetime.activity.LoginActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.EsServer;

@RunWith(RobolectricTestRunner.class)
public class EsClientJobsTest {

    @Before
    public void bindService() {
        // Binds the message service before each test runs.
        TestSupport.bindMsgService();
    }

    /**
     * Every request uses the same server, port, password and node id, so only the username
     * differs; an empty name is refused.
     */
    private static LoginReq req(String user) {
        LoginReq req = new LoginReq();
        req.setServerIP("server.example");
        req.setServerPort((short) 9000);
        req.setSzUsername(user);
        req.setSzPwd("pw");
        req.setLlNodeId(1L);
        return req;
    }

    /** Logs in as a caller would, from a screen, and waits for the result on the main thread. */
    private static ESClient login(LoginReq req) throws Exception {
        ESClient client = new ESClient();
        // The login needs a live screen, so a LoginActivity is built and set up just to be the
        // context.
        client.login(Robolectric.buildActivity(LoginActivity.class).setup().get(), req);
        // Waits up to five seconds on LibUtil for the login to finish.
        LibUtil.getInstance().get(5, TimeUnit.SECONDS);
        // Runs the results posted to the main thread, such as starting the next screen.
        ShadowLooper.idleMainLooper();
        return client;
    }

    private static int gps() {
        // -2 is returned if the callback has not run by the time doUploadGPS returns, so the
        // result is read at once without waiting.
        int[] result = {-2};
        LibUtil.getInstance().doUploadGPS(7, 120, 30, new TaskCallback() {
            @Override
            public void onPostExecute(int r) {
                result[0] = r;
            }
        });
        return result[0];
    }

    private static String video(int stream) {
        // A message of type 8224 with errCode 0 whose data carries the given stream handle.
        return "{\"errCode\":0,\"msgType\":8224,\"data\":{\"streamhandle\":" + stream + "}}";
    }

    @Test
    public void esLoginOpensFacetimeAndSecondLoginLogsFirstOut() throws Exception {
        ESClient first = login(req("es-a"));
        assertTrue(first.isLogined);
        // A successful login leaves a positive login handle and starts FacetimeActivity.
        int handle = LibUtil.getInstance().getLoginHandle();
        assertTrue(handle > 0);
        Intent next = TestSupport.nextStarted();
        assertEquals(FacetimeActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(TestSupport.open(next));

        ESClient second = login(req("es-b"));
        assertTrue(second.isLogined);
        // The stand-in hands out the lowest free handle: the same one means the first was logged out.
        assertEquals(handle, LibUtil.getInstance().getLoginHandle());
    }

    @Test
    public void refusedEsLoginOpensNothing() throws Exception {
        // An empty username is refused: nothing starts, the handle stays -1 and GPS upload fails
        // with -1.
        ESClient client = login(req(""));
        assertFalse(client.isLogined);
        assertNull(TestSupport.nextStarted());
        assertEquals(-1, LibUtil.getInstance().getLoginHandle());
        assertEquals(-1, gps());
    }

    @Test
    public void esVideoRequestAndStopSwitchTheStream() throws Exception {
        LoginReq r = req("es-c");
        login(r);
        int login = LibUtil.getInstance().getLoginHandle();
        int stream = EsServer.openStream(login);
        // The 8224 message makes LibUtil take the stream handle and turn sending on; the 8223
        // message turns it off.
        r.getCallback().onCallback(video(stream), login);
        assertEquals(stream, LibUtil.getInstance().getStreamHandle());
        assertTrue(LibUtil.getInstance().getSendStream());
        r.getCallback().onCallback("{\"errCode\":0,\"msgType\":8223,\"data\":{}}", login);
        assertFalse(LibUtil.getInstance().getSendStream());
    }

    @Test
    public void malformedOrFailedEsMessagesAreDropped() throws Exception {
        LoginReq r = req("es-d");
        login(r);
        int login = LibUtil.getInstance().getLoginHandle();
        int stream = EsServer.openStream(login);
        LibES.MsgCallBack server = r.getCallback();
        server.onCallback(video(stream), login);
        // Non-JSON text, a message with no errCode, a non-numeric handle, a non-zero errCode and
        // an empty string are all ignored, so the stream and send flag stay unchanged.
        server.onCallback("not json", login);
        server.onCallback("{\"msgType\":8223}", login);
        server.onCallback("{\"errCode\":0,\"msgType\":8224,\"data\":{\"streamhandle\":\"x1\"}}", login);
        server.onCallback("{\"errCode\":5,\"msgType\":8224,\"data\":{\"streamhandle\":99}}", login);
        server.onCallback("", login);
        assertEquals(stream, LibUtil.getInstance().getStreamHandle());
        assertTrue(LibUtil.getInstance().getSendStream());
        // A message of type 8223 stops sending even though its errCode is 1.
        server.onCallback("{\"errCode\":1,\"msgType\":8223}", login);
        assertFalse(LibUtil.getInstance().getSendStream());
    }

    @Test
    public void esAudioPlaysAfterTalkRequest() throws Exception {
        LoginReq r = req("es-e");
        ESClient client = login(r);
        TestSupport.open(TestSupport.nextStarted());
        List<AudioFormat> played = new ArrayList<>();
        // Records the format of every buffer written to an AudioTrack.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.add(format));
        LibES.YuvCallBack frames = r.getStreamCallback();
        int login = LibUtil.getInstance().getLoginHandle();
        byte[] pcm = new byte[320];
        // A PCM frame that arrives before a talk request creates the player but plays nothing.
        frames.onYuvCallback(login, pcm, 320, LibES.TG_DATA_TYPE_PCM, LibES.TG_FRAME_AUDIO, 8000, 1, 16, 0L, 0);
        AudioPlayer2 player = client.audioPlayer;
        assertNotNull(player);
        assertTrue(played.isEmpty());

        // The 8307 message shows its toast and turns audio on for the frames that follow.
        r.getCallback().onCallback("{\"errCode\":0,\"msgType\":8307,\"data\":{}}", login);
        ShadowLooper.idleMainLooper();
        assertEquals("请求对讲", ShadowToast.getTextOfLatestToast());
        // The video frame plays no audio; the later PCM frame does, yet the player keeps the
        // format from the first frame, 8000 Hz 16-bit, not 16000 Hz with 2 channels and 8 bits.
        frames.onYuvCallback(login, new byte[64], 64, LibES.TG_DATA_TYPE_H264, LibES.TG_FRAME_VIDEO_I, 0, 0, 0, 20L, 1);
        frames.onYuvCallback(login, pcm, 320, LibES.TG_DATA_TYPE_PCM, LibES.TG_FRAME_AUDIO, 16000, 2, 8, 40L, 2);
        assertSame(player, client.audioPlayer);
        assertEquals(1, played.size());
        assertEquals(8000, played.get(0).getSampleRate());
        assertEquals(AudioFormat.ENCODING_PCM_16BIT, played.get(0).getEncoding());
    }

    @Test
    public void libUtilReportsGpsAndSendsThenStopsTheStream() throws Exception {
        LoginReq r = req("es-f");
        login(r);
        // Once logged in, GPS upload returns 0.
        assertEquals(0, gps());
        int login = LibUtil.getInstance().getLoginHandle();
        int stream = EsServer.openStream(login);
        r.getCallback().onCallback(video(stream), login);
        // One frame sent reaches the open stream; after stopRealStream, EsServer reports -1 for
        // that stream.
        LibUtil.getInstance().sendRealStream(new byte[64], 0, 0, 64, 0, 1L);
        assertEquals(1, EsServer.framesReceived(stream));
        LibUtil.getInstance().stopRealStream();
        assertEquals(-1, EsServer.framesReceived(stream));
    }

    @Test
    public void finishStartsTheNextLoginAfresh() throws Exception {
        login(req("es-g"));
        LibUtil old = LibUtil.getInstance();
        // finish() drops the singleton, so the next getInstance() gives a new object with no login
        // handle.
        old.finish();
        LibUtil fresh = LibUtil.getInstance();
        assertNotSame(old, fresh);
        assertEquals(-1, fresh.getLoginHandle());
        assertEquals(-1, gps()); // no session: the call reaches the library with handle -1
        // A weak reference shows whether the old instance has been collected.
        WeakReference<LibUtil> collected = new WeakReference<>(old);
        old = null;

        ESClient client = login(req("es-h"));
        assertTrue(client.isLogined);
        // The destroyed SDK starts with an empty handle table.
        assertEquals(1, fresh.getLoginHandle());
        // The finished instance, once collected, must leave the new session alone.
        for (int i = 0; i < 20 && collected.get() != null; i++) {
            System.gc();
        }
        for (int i = 0; i < 5; i++) {
            System.runFinalization();
            Thread.sleep(20);
        }
        assertSame(fresh, LibUtil.getInstance());
        assertEquals(0, gps());
    }
}
