package com.tg.yj.facetime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.tg.yj.facetime.activity.LoginActivity;
import com.tg.yj.facetime.activity.MainActivity;
import com.tg.yj.facetime.service.MsgService;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.AccountStore;

/** What the job tests share: the bound service, waiting for the stand-ins' answers, and a login. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Makes bindService hand out the real MsgService, as Android does for the manifest's service. */
    public static MsgService bindMsgService() {
        Application app = RuntimeEnvironment.getApplication();
        MsgService service = Robolectric.setupService(MsgService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MsgService.class),
                service.onBind(null));
        return service;
    }

    /** Runs the main looper until the condition holds: the stand-ins answer from their own threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits until the Wi-Fi listing thread has run all that was posted to it: first its spinner's show,
     * then any dismissal. Returns its looper. The thread shows the spinner on its own, so a test that does
     * not wait for it may see the show land in Robolectric's teardown, which can hang the run.
     */
    public static Looper wifiListing() {
        Looper[] looper = new Looper[1];
        waitUntil(() -> (looper[0] = ShadowLooper.getAllLoopers().stream()
                .filter(l -> l.getThread().isAlive()
                        && l.getThread().getClass().getSimpleName().equals("WifiListingThread"))
                .findFirst().orElse(null)) != null);
        CountDownLatch ran = new CountDownLatch(1);
        new Handler(looper[0]).post(ran::countDown);
        waitUntil(() -> ran.getCount() == 0);
        return looper[0];
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates and shows the activity an intent names, as Android would on startActivity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers the account on the account stand-in, logs in on the login screen, opens MainActivity. */
    public static MainActivity login(String account, String password) {
        AccountStore.register(account, password);
        bindMsgService();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login_logbutton).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        if (!MainActivity.class.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("login opened " + next[0]);
        }
        return open(next[0]);
    }
}
