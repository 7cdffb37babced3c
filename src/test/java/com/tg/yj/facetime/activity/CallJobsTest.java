/*
 * Drives calls end to end. It covers outgoing dials from the main keypad with their refusals and
 * timeout, the call log, the call screen's video, voice, mute and hands-free controls, and
 * incoming calls answered or declined. TGClientSDK test helpers put peers online, make them
 * refuse, hang up or call in. The static helpers here wait for the next started activity, build
 * it, and read the newest stored call status. Before each test the default ringtone and
 * notification sounds get ten-minute media info, and the latest player shadow is kept for ring
 * checks.
 */
package com.tg.yj.facetime.activity;

import static com.tg.yj.facetime.activity.MainDialJobsTest.idle;
import static com.tg.yj.facetime.activity.MainDialJobsTest.tap;
import static com.tg.yj.facetime.activity.MainDialJobsTest.vis;
import static com.tg.yj.facetime.activity.MainDialJobsTest.phoneOf;
import static com.tg.yj.facetime.activity.MainDialJobsTest.row;
import static com.tg.yj.facetime.activity.MainDialJobsTest.startedPhone;
import static com.tg.yj.facetime.activity.MainDialJobsTest.popup;
import static com.tg.yj.facetime.activity.MainDialJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.TestSupport;
import com.tg.yj.facetime.db.DatabaseStore;
import com.tg.yj.facetime.service.PersonManager;
import com.tongguan.yuanjian.family.Utils.TGClientSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.AccountStore;

@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    /**
     * Replaced on every MediaPlayer creation, so it always refers to the most recently created
     * player, i.e. the latest ring.
     */
    private ShadowMediaPlayer ring;

    @Before
    public void ringtones() {
        Context app = RuntimeEnvironment.getApplication();
        for (int type : new int[] {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION}) {
            // ShadowMediaPlayer needs media info for a data source before it can be prepared.
            // 600000 ms keeps the ring from completing during a test.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(type)),
                    new ShadowMediaPlayer.MediaInfo(600000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> ring = shadow);
        ShadowAudioRecord.setSource(new CameraJobsTest.Mic(5));
    }

    static ActivityController<DialOutActivity> dialOut(String phone) {
        // Builds and shows the outgoing-call screen with the same dial_type value that the
        // keypad's call is checked to pass on.
        return Robolectric.buildActivity(DialOutActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DialOutActivity.class).putExtra("phone", phone).putExtra("dial_type", 3)).setup();
    }

    static Intent started(Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        // Polls because the start may come from another thread's callback. The class check fails
        // at once if a different screen opened.
        TestSupport.waitUntil(() -> (next[0] = TestSupport.nextStarted()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static <T extends Activity> ActivityController<T> next(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup();
    }

    /** The text the outgoing-call screen shows for the peer's answer; the screen closes a second later. */
    static String refusal(String phone) {
        // Waits for the toast view to appear and checks the screen is still open. After one more
        // second of looper time it checks the screen has finished, then returns the toast text.
        DialOutActivity out = dialOut(phone).get();
        View toast = out.findViewById(R.id.txt_toast);
        TestSupport.waitUntil(() -> toast.getVisibility() == View.VISIBLE);
        assertFalse(out.isFinishing());
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertTrue(out.isFinishing());
        return text(out, R.id.txt_toast);
    }

    static boolean sending() {
        return PersonManager.getPersonManager().isSendStream();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static int lastRecordStatus() {
        // Reads the first entry of the stored dial list, which these tests treat as the newest
        // call.
        return DatabaseStore.getInstance(RuntimeEnvironment.getApplication()).getDialList().get(0).getStatus();
    }

    @Test
    public void outgoingCallIsAnsweredOrRefused() {
        MainActivity main = TestSupport.login("13800000201", "pw201");
        TGClientSDK.peerOnline("13912340201");
        AccountStore.register("13912340202", "x");
        tap(main, R.id.dial_phone);
        MainDialJobsTest.type(main, popup(), "13912340201");
        tap(popup(), R.id.btn_call);
        ActivityController<DialOutActivity> out = next(DialOutActivity.class);
        assertEquals("13912340201", text(out.get(), R.id.name));
        Intent call = started(FacetimeActivity.class);
        assertEquals("13912340201", call.getStringExtra("phone"));
        assertEquals(3, call.getIntExtra("dial_type", 0));
        assertEquals(1, lastRecordStatus());

        // The first peer is still in the call dialed above, so a second dial to it gets the busy
        // text. A registered but offline account, an unregistered number and a peer set to refuse
        // each get their own text.
        assertEquals(str(R.string.busing), refusal("13912340201"));
        assertEquals(str(R.string.not_online), refusal("13912340202"));
        assertEquals(str(R.string.not_exist), refusal("13912340299"));
        TGClientSDK.peerRefuses("13912340204");
        assertEquals(str(R.string.other_refuse), refusal("13912340204"));
    }

    @Test
    public void outgoingCallTimesOutOrIsCancelled() {
        TestSupport.login("13800000202", "pw202");
        TGClientSDK.peerOnline("13912340203");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the dial screen shows the network toast but keeps waiting. Sixty
        // seconds of looper time reach the not-answered text, and the screen closes a second
        // later; the network is then restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        DialOutActivity out = dialOut("13912340203").get();
        idle();
        assertEquals(str(R.string.family_networkconnent), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(60, SECONDS);
        assertEquals(str(R.string.not_answer), text(out, R.id.txt_toast));
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertTrue(out.isFinishing());
        shadowOf(cm).setActiveNetworkInfo(network);

        ActivityController<DialOutActivity> cancelled;
        int stream = PersonManager.getPersonManager().getStreamHandle();
        // Holding the SDK instance's monitor blocks any code synchronized on it until the ring
        // check, cancel and pause are done.
        synchronized (TGClientSDK.getInstance()) {
            cancelled = dialOut("13912340203");
            assertEquals(STARTED, ring.getState());
            tap(cancelled.get(), R.id.img_dial_cancel);
            assertTrue(cancelled.get().isFinishing());
            cancelled.pause();
        }
        // The pause has ended the ring. The changed stream handle shows the cancelled dial
        // released its stream, so the next dial reaches the call screen with no toast.
        assertEquals(END, ring.getState());
        TestSupport.waitUntil(() -> PersonManager.getPersonManager().getStreamHandle() != stream);
        DialOutActivity again = dialOut("13912340203").get();
        started(FacetimeActivity.class);
        assertEquals(View.GONE, vis(again, R.id.txt_toast));
    }

    @Test
    public void callLogRecordsFiltersDialsAndDeletes() {
        MainActivity main = TestSupport.login("13800000205", "pw205");
        // Each number is dialed from the keypad, and clearing afterwards empties the input for the
        // next one.
        for (String phone : new String[] {"13912345051", "13912345052"}) {
            tap(main, R.id.dial_phone);
            MainDialJobsTest.type(main, popup(), phone);
            tap(popup(), R.id.btn_call);
            next(DialOutActivity.class);
            tap(main, R.id.btn_clear);
        }
        // Switching to the friends tab and back reloads the call log, so both dials appear with
        // the newest first.
        tap(main, R.id.txt_frend_list);
        idle();
        tap(main, R.id.txt_communicate);
        View newest = row(main, R.id.list_communicate, 0);
        ListView log = (ListView) main.findViewById(R.id.list_communicate);
        assertEquals(2, log.getAdapter().getCount());
        assertEquals("13912345052", phoneOf(newest));
        assertFalse(((TextView) newest.findViewById(R.id.time)).getText().toString().isEmpty());

        tap(main, R.id.dial_phone);
        // Typing digits into the keypad filters the log to numbers containing them. Clearing
        // restores both rows.
        MainDialJobsTest.type(main, popup(), "051");
        assertEquals(1, log.getAdapter().getCount());
        assertEquals("13912345051", phoneOf(row(main, R.id.list_communicate, 0)));
        tap(main, R.id.btn_clear);
        assertEquals(2, log.getAdapter().getCount());

        // Clicking a row dials its number. A long click opens a delete dialog whose confirm
        // removes that row, and deleting starts nothing.
        row(main, R.id.list_communicate, 1).performClick();
        assertEquals("13912345051", startedPhone());
        assertTrue(row(main, R.id.list_communicate, 0).performLongClick());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_btn_delete_confirm);
        assertEquals(1, log.getAdapter().getCount());
        assertEquals("13912345051", phoneOf(row(main, R.id.list_communicate, 0)));
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void callScreenSwitchesMutesAndEndsWhenPeerHangsUp() throws InterruptedException {
        TestSupport.login("13800000206", "pw206");
        TGClientSDK.peerOnline("13912340208");
        dialOut("13912340208");
        Intent video = started(FacetimeActivity.class);
        // The call screen is built only once the person manager is sending, so it starts in the
        // video layout.
        TestSupport.waitUntil(() -> sending());
        ActivityController<FacetimeActivity> screen = Robolectric.buildActivity(FacetimeActivity.class, video).setup();
        FacetimeActivity call = screen.get();
        idle();
        assertEquals(View.VISIBLE, vis(call, R.id.layout_dial_facetime));
        assertEquals(View.GONE, vis(call, R.id.layout_dial_voice));
        // Switching to voice stops sending the stream, and switching back to video resumes it.
        tap(call, R.id.img_to_voice);
        assertEquals(View.VISIBLE, vis(call, R.id.layout_dial_voice));
        assertFalse(sending());
        tap(call, R.id.switch_video);
        assertEquals(View.VISIBLE, vis(call, R.id.layout_dial_facetime));
        assertTrue(sending());
        tap(call, R.id.img_cut_photo);
        tap(call, R.id.img_to_voice);

        tap(call, R.id.img_voice_sound);
        assertEquals(str(R.string.is_sound_off), text(call, R.id.txt_voice_toast));
        tap(call, R.id.img_voice_sound);
        assertEquals(View.GONE, vis(call, R.id.txt_voice_toast));
        // headset broadcasts ACTION_HEADSET_PLUG with state 1 for plugged and 0 for unplugged.
        // While plugged, hands-free is refused with the headset toast.
        headset(1);
        tap(call, R.id.img_voice_hands_free);
        assertEquals(str(R.string.headset), ShadowToast.getTextOfLatestToast());
        headset(0);
        tap(call, R.id.img_voice_hands_free);
        assertEquals(str(R.string.is_hands_free), text(call, R.id.txt_voice_toast));

        tap(call, R.id.switch_video);
        TGClientSDK.peerHangUp("13912340208");
        // After the peer hangs up, the screen shows the over and hang-up texts and stops sending.
        // It finishes a second later, and after pause the audio mode is back to normal.
        TestSupport.waitUntil(() -> str(R.string.over_chat).equals(text(call, R.id.tv_loadText)));
        assertEquals(str(R.string.handup_chat), text(call, R.id.tv_video_call_time));
        assertFalse(sending());
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertTrue(call.isFinishing());
        screen.pause();
        assertEquals(AudioManager.MODE_NORMAL, ((AudioManager) call.getSystemService(Context.AUDIO_SERVICE)).getMode());

        TGClientSDK.peerCall("13912340209", 4);
        DialInActivity in = next(DialInActivity.class).get();
        tap(in, R.id.img_dial_answer);
        screen = next(FacetimeActivity.class);
        FacetimeActivity voice = screen.get();
        idle();
        assertEquals(View.VISIBLE, vis(voice, R.id.layout_dial_voice));
        tap(voice, R.id.img_voice_hand_up);
        assertTrue(voice.isFinishing());
        screen.pause();
        // recording() looks for a live thread named AudioRecorder2, so this waits until the
        // microphone thread has ended.
        TestSupport.waitUntil(() -> !recording()); // the microphone is let go

        TGClientSDK.peerCall("13912340210", 4);
        tap(next(DialInActivity.class).get(), R.id.img_dial_answer);
        FacetimeActivity talk = next(FacetimeActivity.class).get();
        // Waits until frames are flowing. After the hang-up, the count must stay fixed across 100
        // ms of real time, because the sender runs on its own thread.
        int before = TGClientSDK.streamFrames();
        TestSupport.waitUntil(() -> TGClientSDK.streamFrames() > before);
        TGClientSDK.peerHangUp("13912340210");
        TestSupport.waitUntil(() -> str(R.string.over_chat).equals(text(talk, R.id.txt_voice_toast)));
        Thread.sleep(50);
        int sent = TGClientSDK.streamFrames();
        Thread.sleep(100);
        assertEquals(sent, TGClientSDK.streamFrames());
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertTrue(talk.isFinishing());
    }

    static boolean recording() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("AudioRecorder2"));
    }

    static void headset(int state) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        idle();
    }

    @Test
    public void incomingCallRingsAndIsAnsweredOrDeclined() {
        TestSupport.login("13800000203", "pw203");
        TGClientSDK.peerCall("13912340204", 4);
        ActivityController<DialInActivity> in = next(DialInActivity.class);
        assertEquals("13912340204", text(in.get(), R.id.name));
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertEquals(STARTED, ring.getState());
        // A second caller arrives while the first still rings. The test waits until that caller is
        // no longer waiting before hanging up the first.
        TGClientSDK.peerCall("13912340205", 3);
        TestSupport.waitUntil(() -> !TGClientSDK.peerWaiting("13912340205"));
        TGClientSDK.peerHangUp("13912340204");
        View toast = in.get().findViewById(R.id.txt_toast);
        TestSupport.waitUntil(() -> toast.getVisibility() == View.VISIBLE);
        assertEquals(END, ring.getState());
        tap(in.get(), R.id.img_dial_answer); // the caller has hung up: Answer does nothing
        assertNull(TestSupport.nextStarted());
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertTrue(in.get().isFinishing());
        in.pause();
        // Each path leaves its own status in the newest record: the test expects 6 when the caller
        // hung up first, 3 after declining and 2 after answering.
        assertEquals(6, lastRecordStatus());

        TGClientSDK.peerCall("13912340206", 3);
        in = next(DialInActivity.class);
        tap(in.get(), R.id.img_dial_hand_up);
        assertTrue(in.get().isFinishing());
        in.pause();
        assertEquals(3, lastRecordStatus());

        TGClientSDK.peerCall("13912340207", 3);
        in = next(DialInActivity.class);
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertEquals(STARTED, ring.getState());
        tap(in.get(), R.id.img_dial_answer);
        assertEquals(END, ring.getState());
        Intent call = started(FacetimeActivity.class);
        assertEquals("13912340207", call.getStringExtra("phone"));
        in.pause();
        assertEquals(2, lastRecordStatus());
    }
}
