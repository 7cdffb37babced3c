/*
 * Robolectric tests that drive the login, remembered-account, registration, password-reset,
 * settings and logout screens through their views. Private helpers type into fields, click or send
 * touch events, and idle the main looper, then check toasts, started intents and values read
 * through PreferencesHelper. AccountStore holds registered accounts and an outbox of sent SMS,
 * which sendCode reads to get verification codes. Tests that need SMS start AccountSmsServer, and
 * the @After hook stops it after every test. Results that may arrive later are polled with
 * TestSupport.waitUntil instead of being asserted right away.
 */
package com.tg.yj.facetime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.TestSupport;
import com.tg.yj.facetime.utils.PreferencesHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.AccountSmsServer;
import standin.AccountStore;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Class name of the main screen, compared with the value waitStarted and logIn return after a
     * successful login.
     */
    private static final String MAIN = MainActivity.class.getName();

    @After
    public void stopServer() {
        // Runs after every test, including tests that never started the server, so one test's
        // server cannot leak into the next.
        AccountSmsServer.stop();
    }

    @Test
    public void launcherShowsWelcomeThenLogin() {
        LauncherActivity welcome = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Police mode starts off here; moreTabSettingsAndPages is the test that switches it on.
        assertFalse(LauncherActivity.MODE_POLICE);
        // Nothing is started while the clock stands still, so the switch to login depends on the
        // looper time idled below.
        assertNull(TestSupport.nextStarted());
        // Moving the main looper clock forward by 1500 ms runs the launcher's delayed step, which
        // starts LoginActivity and finishes the welcome screen.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), waitStarted());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void registeredAccountLogsInAndIsRemembered() {
        PreferencesHelper prefs = new PreferencesHelper(TestSupport.login("13900000001", "secret1"));
        // With no nickname set, the account number is also saved as the nickname.
        assertEquals("13900000001", prefs.getString("lately_account"));
        assertEquals("13900000001", prefs.getString("lately_nickname"));
        assertEquals("secret1", prefs.getString("lately_password"));
        assertEquals("127.0.0.1", prefs.getString("login_ip_addr"));
        // The first remembered-account slot holds the only account logged in so far.
        assertEquals("13900000001", prefs.getString("account_1"));
    }

    @Test
    public void loginTipsAndServerField() {
        AccountStore.register("13900000002", "right");
        LoginActivity login = loginScreen();
        // The account field is left empty, so the login button gives the empty-field tip before
        // anything is sent.
        type(login, R.id.et_login_password, "right");
        click(login, R.id.btn_login_logbutton);
        assertTip(R.string.account_or_password_null);
        // A null result from logIn means the tip appeared and no screen was started.
        assertNull(logIn(login, "13900000002", "wrong", R.string.family_account_fail));
        AccountStore.register("13900000003", "right");
        // A registered account that has been stopped gets its own tip, separate from a wrong
        // password.
        AccountStore.stop("13900000003");
        assertNull(logIn(login, "13900000003", "right", R.string.family_account_stop));
        // serverField clicks the logo three times, which shows the server-address field.
        View ip = serverField(login);
        assertEquals(View.VISIBLE, ip.getVisibility());
        // Clicking the other logo hides the address field again.
        click(login, R.id.tong_logo_img);
        assertEquals(View.GONE, ip.getVisibility());
        serverField(login);
        // "300.1.1" has only three parts and 300 is out of range, so login stops with the
        // bad-address tip.
        type(login, R.id.et_login_ipaddress, "300.1.1");
        assertNull(logIn(login, "13900000002", "right", R.string.family_erroripaddr));
        type(login, R.id.et_login_ipaddress, "127.0.0.1");
        // Once the address is valid again, the same account reaches MainActivity.
        assertEquals(MAIN, logIn(login, "13900000002", "right", 0));
    }

    @Test
    public void atMostFiveAccountsRemembered() {
        LoginActivity login = loginScreen();
        // Six accounts fill five slots, then account 3 logs in again. After 1 to 5 the slots are
        // [1,2,3,4,5]. Account 6 drops the oldest, giving [2,3,4,5,6]. Logging in 3 again moves it
        // to the end, giving [2,4,5,6,3], the order the loop below checks.
        for (int i : new int[] { 1, 2, 3, 4, 5, 6, 3 }) {
            AccountStore.register("1390000010" + i, "p");
            logIn(login, "1390000010" + i, "p", 0);
        }
        PreferencesHelper prefs = new PreferencesHelper(login);
        assertEquals(5, prefs.getInt("accountcount", 0));
        int[] kept = { 2, 4, 5, 6, 3 };
        for (int i = 0; i < 5; i++) {
            assertEquals("1390000010" + kept[i], prefs.getString("account_" + (i + 1)));
        }
    }

    @Test
    public void rememberedAccountsDropDownAndFieldButtons() {
        TestSupport.login("13900000201", "p1");
        TestSupport.login("13900000202", "p2");
        // windowFocusChanged(true) is applied before the dropdown popup is opened from this
        // screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().windowFocusChanged(true).get();
        // Row 0 holds the first remembered account, and choosing it leaves the password field
        // blank. Row 1, chosen next, fills in p2.
        row(login, 0, R.id.item_text);
        assertEquals("13900000201", text(login, R.id.et_login_account));
        assertEquals("", text(login, R.id.et_login_password));
        row(login, 1, R.id.item_text);
        assertEquals("p2", text(login, R.id.et_login_password));
        // Clicking the delete image on row 0 leaves one row. The slots are renumbered, so
        // account_1 now holds the remaining account and accountcount is 1.
        assertEquals(1, row(login, 0, R.id.delImage).getAdapter().getCount());
        PreferencesHelper prefs = new PreferencesHelper(login);
        assertEquals(1, prefs.getInt("accountcount", 0));
        assertEquals("13900000202", prefs.getString("account_1"));
        EditText pwd = login.findViewById(R.id.et_login_password);
        click(login, R.id.cb_login_show_password);
        // Masking with TYPE_MASK_VARIATION keeps only the variation bits, so the check ignores the
        // class and flag bits of the input type.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType() & InputType.TYPE_MASK_VARIATION);
        click(login, R.id.cb_login_show_password);
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType() & InputType.TYPE_MASK_VARIATION);
        // Each pair is a text field and its clear button. The button shows while the focused field
        // holds text, empties the field when clicked, and hides again.
        for (int[] ids : new int[][] { { R.id.et_login_account, R.id.ib_login_clear_account },
                { R.id.et_login_password, R.id.ib_login_clear_password } }) {
            EditText field = login.findViewById(ids[0]);
            field.requestFocus();
            field.setText("abc");
            View clear = login.findViewById(ids[1]);
            assertEquals(View.VISIBLE, clear.getVisibility());
            clear.performClick();
            assertEquals("", field.getText().toString());
            assertEquals(View.GONE, clear.getVisibility());
        }
    }

    @Test
    public void autoLoginWithSavedAccount() {
        // More-tab item 1 opens the settings screen. Ticking auto-login there makes the next login
        // screen go straight to MainActivity without its button being pressed.
        FunctionSetActivity settings = open(moreItem(TestSupport.login("13900000301", "auto"), 1));
        click(settings, R.id.cbx_auto_login);
        loginScreen();
        assertEquals(MAIN, waitStarted());
    }

    @Test
    public void thirdPartyLoginShowsFailure() {
        LoginActivity login = loginScreen();
        // tap sends a touch down/up pair instead of calling performClick.
        tap(login.findViewById(R.id.btn_login_third));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((GridView) menu.getContentView().findViewById(R.id.pop_gv_third_login)).performItemClick(null, 1, 1);
        waitTip(str(R.string.family_login_fail));
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void registerNewPhone() throws Exception {
        AccountSmsServer.start();
        // TestSupport.bindMsgService is called before LoginActivity is built, as loginScreen also
        // does.
        TestSupport.bindMsgService();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        tap(login.findViewById(R.id.btn_login_register));
        // Pausing and stopping the login screen is the lifecycle it would go through while the
        // register screen covers it. It is restarted and resumed below, around receiving the
        // result.
        screen.pause().stop();
        // The register flow opens step 2 for result with request code 1. Step 2 opens step 3 with
        // request code 2.
        IntentForResult toStep2 = startedForResult(login);
        assertEquals(1, toStep2.requestCode);
        PhoneRegisterActivity2 step2 = open(toStep2.intent);
        type(step2, R.id.et_register_verification_code, sendCode(step2, "13900000401"));
        click(step2, R.id.btn_register_next);
        IntentForResult toStep3 = startedForResult(step2);
        assertEquals(2, toStep3.requestCode);
        PhoneRegisterActivity3 step3 = open(toStep3.intent);
        type(step3, R.id.et_set_pwd_1, "newpass");
        type(step3, R.id.et_set_pwd_2, "newpass");
        click(step3, R.id.btn_register_submit);
        // Results are handed back in reverse: step 3's result goes to step 2, then step 2's result
        // goes to the restarted login screen. This fills in the new password, leads to the main
        // screen and stores the password in AccountStore.
        shadowOf(step2).receiveResult(toStep3.intent, Activity.RESULT_OK, shadowOf(step3).getResultIntent());
        screen.restart();
        shadowOf(login).receiveResult(toStep2.intent, Activity.RESULT_OK, shadowOf(step2).getResultIntent());
        screen.resume();
        assertEquals("newpass", text(login, R.id.et_login_password));
        assertEquals(MAIN, waitStarted());
        assertTrue(AccountStore.checkPassword("13900000401", "newpass"));
    }

    @Test
    public void registrationTips() throws Exception {
        AccountSmsServer.start();
        PhoneRegisterActivity2 step2 = Robolectric.buildActivity(PhoneRegisterActivity2.class).setup().get();
        // An empty phone gives phone_error1. An eleven-digit number starting with 12 gives
        // phone_error2, both for the code button and for Next.
        click(step2, R.id.btn_get_verification_code);
        assertTip(R.string.phone_error1);
        type(step2, R.id.et_account, "12345678901");
        click(step2, R.id.btn_get_verification_code);
        assertTip(R.string.phone_error2);
        // The toast is reset so the next assertTip sees a new toast and not the one left by the
        // code button.
        ShadowToast.reset();
        click(step2, R.id.btn_register_next);
        assertTip(R.string.phone_error2);
        refusedCode(step2, "13900000501", "0"); // no code sent yet
        refusedCode(step2, "13900000501", "");
        String code = sendCode(step2, "13900000501");
        // Prefixing "1" makes a five-digit code, which must be refused even though it ends with
        // the real code.
        refusedCode(step2, "13900000501", "1" + code);
        refusedCode(step2, "13900000503", code); // the code went to another phone
        assertNull(TestSupport.nextStarted());
        // Step 3 is opened directly to check its empty-password and mismatch tips, which keep it
        // open.
        PhoneRegisterActivity3 step3 = open(new Intent(step2, PhoneRegisterActivity3.class));
        click(step3, R.id.btn_register_submit);
        assertTip(R.string.password_cannot_null);
        type(step3, R.id.et_set_pwd_1, "a");
        type(step3, R.id.et_set_pwd_2, "b");
        click(step3, R.id.btn_register_submit);
        assertTip(R.string.password_input_not_match);
        assertFalse(step3.isFinishing());
        AccountStore.register("13900000502", "old");
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.btn_login_register));
        // The login screen gets a register result naming an account that already exists. It shows
        // the server's tip and starts no screen.
        shadowOf(login).receiveResult(startedForResult(login).intent, Activity.RESULT_OK,
                new Intent().putExtra("account", "13900000502").putExtra("password", "x"));
        waitTip("该账号已注册");
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        AccountSmsServer.start();
        AccountStore.register("13900000601", "old");
        LoginActivity login = loginScreen();
        click(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = open(TestSupport.nextStarted());
        type(forget, R.id.et_verification_code, sendCode(forget, "13900000601"));
        type(forget, R.id.et_set_pwd_1, "new");
        type(forget, R.id.et_set_pwd_2, "new");
        click(forget, R.id.btn_pwd_confirm);
        waitTip(str(R.string.update_success));
        assertTrue(forget.isFinishing());
        // After the reset the old password is refused and the new one logs in.
        assertNull(logIn(login, "13900000601", "old", R.string.family_account_fail));
        assertEquals(MAIN, logIn(login, "13900000601", "new", 0));
    }

    @Test
    public void forgottenPasswordTips() throws Exception {
        AccountSmsServer.start();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.et_account, "12345");
        click(forget, R.id.btn_get_verification_code);
        assertTip(R.string.right_phone);
        type(forget, R.id.et_account, "");
        // Each row is {field to fill first, expected tip}, where 0 means nothing is filled.
        // Filling one more field each time moves the tip on to the next empty field.
        int[][] steps = { { 0, R.string.phone_number_hint }, { R.id.et_account, R.string.vertify_code_null },
                { R.id.et_verification_code, R.string.new_pwd }, { R.id.et_set_pwd_1, R.string.return_pwd },
                { R.id.et_set_pwd_2, R.string.password_input_not_match } };
        for (int[] step : steps) {
            if (step[0] != 0) {
                // The phone field gets a valid number. The other fields get "x" plus their own id,
                // so the two password fields differ and the last row expects the mismatch tip.
                type(forget, step[0], step[0] == R.id.et_account ? "13900000701" : "x" + step[0]);
            }
            click(forget, R.id.btn_pwd_confirm);
            assertTip(step[1]);
        }
        // Copying the first password into the second makes them match, so the made-up code is now
        // what fails.
        type(forget, R.id.et_set_pwd_2, text(forget, R.id.et_set_pwd_1));
        click(forget, R.id.btn_pwd_confirm);
        assertTip(R.string.vertify_failure);
        type(forget, R.id.et_verification_code, "0"); // no code sent yet
        ShadowToast.reset();
        click(forget, R.id.btn_pwd_confirm);
        assertTip(R.string.vertify_failure);
        // A code is sent to 702, but the account field is then set to 701, so the code does not
        // match that phone.
        type(forget, R.id.et_verification_code, sendCode(forget, "13900000702"));
        type(forget, R.id.et_account, "13900000701"); // the code went to another phone
        ShadowToast.reset();
        click(forget, R.id.btn_pwd_confirm);
        assertTip(R.string.vertify_failure);
        type(forget, R.id.et_account, "13900000702");
        click(forget, R.id.btn_pwd_confirm);
        // With the code and phone matching, an unregistered number gets the server's tip and the
        // screen stays open.
        waitTip("账号不存在");
        assertFalse(forget.isFinishing());
    }

    @Test
    public void findReturnPwdTabsCountdownsAndNext() {
        FindReturnPwdActivity find = Robolectric.buildActivity(FindReturnPwdActivity.class).setup().get();
        ViewFlipper flipper = find.findViewById(R.id.view_flipper_find);
        // The two tab labels switch the flipper between child 1 and child 0.
        click(find, R.id.Text_station_find);
        assertEquals(1, flipper.getDisplayedChild());
        click(find, R.id.Text_lines_find);
        assertEquals(0, flipper.getDisplayedChild());
        click(find, R.id.getyanzheng_find_bt);
        assertTip(R.string.right_phone);
        click(find, R.id.getyanzheng_mail_bt);
        assertTip(R.string.right_mail);
        type(find, R.id.writenumber_find, "13812345678");
        type(find, R.id.writemail_find, "user@example.com");
        // Each pair is a send-code button and the layout it reveals. After 2 seconds the button is
        // disabled and its label is get_verify_code followed by 4. After 7 seconds in all it is
        // enabled again, reads send_again, and the layout is visible.
        for (int[] ids : new int[][] { { R.id.getyanzheng_find_bt, R.id.zhanghao_text_layout },
                { R.id.getyanzheng_mail_bt, R.id.zhanghao_text_layout_find } }) {
            View button = find.findViewById(ids[0]);
            button.performClick();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertFalse(button.isClickable());
            assertEquals(str(R.string.get_verify_code) + "4", text(find, ids[0]));
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertTrue(button.isClickable());
            assertEquals(str(R.string.send_again), text(find, ids[0]));
            assertEquals(View.VISIBLE, find.findViewById(ids[1]).getVisibility());
        }
        // Without a mail code, the title's right action starts nothing. With "1234" typed it opens
        // SetPwdActivity.
        click(find, R.id.tv_inner_title_right);
        assertNull(TestSupport.nextStarted());
        type(find, R.id.mail_yanzhengma_find, "1234");
        click(find, R.id.tv_inner_title_right);
        SetPwdActivity set = open(TestSupport.nextStarted());
        assertEquals(str(R.string.set_account_pwd), text(set, R.id.tv_inner_title_center));
    }

    @Test
    public void accountScreenChangesPassword() throws Exception {
        AccountSmsServer.start();
        MainActivity main = TestSupport.login("13900000801", "before");
        // More-tab item 0 opens the account screen. Its layout6 row opens the password-change
        // screen.
        AccountManagementActivity account = open(moreItem(main, 0));
        assertEquals("13900000801", text(account, R.id.nickname_tv));
        click(account, R.id.layout6);
        AccountPwdActivity pwd = open(TestSupport.nextStarted());
        changePassword(pwd, "before", "after", "after");
        waitTip(str(R.string.update_success));
        assertTrue(pwd.isFinishing());
        assertTrue(AccountStore.checkPassword("13900000801", "after"));
        LoginActivity login = loginScreen();
        // A new login screen shows the changed password for the remembered account.
        assertEquals("after", text(login, R.id.et_login_password));
        assertEquals(MAIN, logIn(login, "13900000801", "after", 0));
        click(open(moreItem(main, 1)), R.id.cbx_auto_login);
        loginScreen();
        assertEquals(MAIN, waitStarted());
    }

    @Test
    public void accountPasswordTips() throws Exception {
        AccountSmsServer.start();
        MainActivity main = TestSupport.login("13900000901", "before");
        AccountPwdActivity pwd = open(new Intent(main, AccountPwdActivity.class));
        // Three failures are checked in order: new password equal to the old one, mismatched
        // repeat, and a wrong old password. The last one is refused by the server, so the stored
        // password stays "before".
        changePassword(pwd, "before", "before", "before");
        assertTip(R.string.newpwd_does_not_equal_oldpwd);
        changePassword(pwd, "before", "after", "other");
        assertTip(R.string.password_input_not_match);
        changePassword(pwd, "wrong", "after", "after");
        waitTip("原密码错误");
        assertFalse(pwd.isFinishing());
        assertTrue(AccountStore.checkPassword("13900000901", "before"));
    }

    @Test
    public void moreTabSettingsAndPages() {
        MainActivity main = TestSupport.login("13900001001", "keep");
        FunctionSetActivity settings = open(moreItem(main, 1));
        click(settings, R.id.cbx_multiuser_login);
        // The default passed is true, so false proves the unticked value was written.
        assertFalse(new PreferencesHelper(main).getBoolean("morelogin", true));
        click(settings, R.id.ll_clear_password);
        // Confirming the clear-password dialog changes the row's label and blanks the saved
        // password shown on the next login screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(str(R.string.cleared_pwd), text(settings, R.id.tv_clear_login));
        LoginActivity login = loginScreen();
        assertEquals("13900001001", text(login, R.id.et_login_account));
        assertEquals("", text(login, R.id.et_login_password));
        ProtocolActivity help = open(moreItem(main, 4));
        assertEquals(str(R.string.more_help), text(help, R.id.tv_inner_title_center));
        click(help, R.id.iv_inner_title_left);
        assertTrue(help.isFinishing());
        FeedBackActivity feedback = open(moreItem(main, 5));
        type(feedback, R.id.suggest_edt, "画面清楚");
        click(feedback, R.id.tv_inner_title_right);
        waitTip(str(R.string.submit_successfully));
        assertTrue(feedback.isFinishing());
        AboutActivity about = open(moreItem(main, 6));
        assertEquals("1.0", text(about, R.id.version));
        // Each pair is a check box and the section it sizes. The first click sets the section
        // height to R.dimen.visible and the second sets it to 0.
        for (int[] ids : new int[][] { { R.id.cb_sevice, R.id.sc0 }, { R.id.cb_service_item, R.id.sc1 } }) {
            ViewGroup.LayoutParams section = about.findViewById(ids[1]).getLayoutParams();
            click(about, ids[0]);
            assertEquals(about.getResources().getDimensionPixelSize(R.dimen.visible), section.height);
            click(about, ids[0]);
            assertEquals(0, section.height);
        }
        click(about, R.id.rel0);
        assertEquals(AgreementCountActivity.class.getName(), waitStarted());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(str(R.string.yuanjian_website)));
        // With nothing registered to handle the website intent, the click starts nothing. After a
        // ResolveInfo is added for it, the same click starts the view intent.
        click(about, R.id.web);
        assertNull(TestSupport.nextStarted());
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(web, browser());
        click(about, R.id.web);
        assertEquals(web.getData(), TestSupport.nextStarted().getData());
        // Clicking the image shows the switch tip, finishes the about screen and starts a screen.
        // Opening that screen turns police mode on.
        click(about, R.id.image);
        assertTip(R.string.switch_to_pol);
        assertTrue(about.isFinishing());
        open(TestSupport.nextStarted());
        assertTrue(LauncherActivity.MODE_POLICE);
    }

    @Test
    public void logoutEndsSessionAndReturnsToLogin() {
        MainActivity main = TestSupport.login("13900001101", "bye");
        // moreTab returns the decor view, so the logout button is looked up across the whole
        // window.
        moreTab(main).findViewById(R.id.btn_more_logout).performClick();
        assertEquals(LoginActivity.class.getName(), waitStarted());
        assertTrue(main.isFinishing());
        FeedBackActivity feedback = open(new Intent(main, FeedBackActivity.class));
        type(feedback, R.id.suggest_edt, "text");
        click(feedback, R.id.tv_inner_title_right);
        // After logout the feedback submission fails with submit_false.
        waitTip(str(R.string.submit_false));
    }
    /**
     * Polls until TestSupport.nextStarted returns an intent, which is captured through a
     * one-element array because the lambda cannot assign a local, and returns its target class
     * name.
     */
    private static String waitStarted() {
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = TestSupport.nextStarted()) != null);
        return next[0].getComponent().getClassName();
    }
    /**
     * The entry is first taken off TestSupport's started queue, so later nextStarted checks do not
     * see it. The request code and intent are then read from the shadow's for-result record.
     */
    private static IntentForResult startedForResult(Activity a) {
        TestSupport.nextStarted();
        return shadowOf(a).getNextStartedActivityForResult();
    }
    /**
     * A made-up browser entry, registered with the shadow package manager so the website intent
     * has a handler.
     */
    private static ResolveInfo browser() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.example";
        browser.activityInfo.name = "browser.example.Browser";
        return browser;
    }
    private static <T extends Activity> T open(Intent intent) {
        return TestSupport.open(intent);
    }
    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
    /**
     * Idling after the click runs work the click posted to the main looper before the test checks
     * the result.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }
    private static void tap(View v) {
        // Down then up at (1,1) with zero times, a complete tap for views that react to touch
        // events.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }
    /**
     * Checks the latest toast at once. waitTip polls instead, for tips that arrive after
     * background work.
     */
    private static void assertTip(int id) {
        assertEquals(str(id), ShadowToast.getTextOfLatestToast());
    }
    private static void waitTip(String tip) {
        TestSupport.waitUntil(() -> tip.equals(ShadowToast.getTextOfLatestToast()));
    }
    private static LoginActivity loginScreen() {
        TestSupport.bindMsgService();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }
    private static View serverField(LoginActivity login) {
        // Three clicks on this logo reveal the server-address field.
        for (int i = 0; i < 3; i++) {
            click(login, R.id.yuan_jian_logo_img);
        }
        return login.findViewById(R.id.et_login_ipaddress);
    }

    /** Waits for the next screen (tip 0) or the tip; null when none opened. */
    private static String logIn(LoginActivity login, String account, String password, int tip) {
        // Resetting first keeps an older toast with the same text from satisfying waitTip.
        ShadowToast.reset();
        type(login, R.id.et_login_account, account);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login_logbutton);
        if (tip == 0) {
            return waitStarted();
        }
        waitTip(str(tip));
        // An empty string, unlike null, tells the caller a screen was started even though the tip
        // appeared.
        return TestSupport.nextStarted() == null ? null : "";
    }

    private static String sendCode(Activity a, String phone) {
        type(a, R.id.et_account, phone);
        click(a, R.id.btn_get_verification_code);
        // The two screens use different success strings for a sent code.
        waitTip(str(a instanceof ForgetPwdActivity ? R.string.code_send_success : R.string.send_code_success));
        List<AccountStore.Sms> sent = AccountStore.smsOutbox();
        AccountStore.Sms last = sent.get(sent.size() - 1);
        assertEquals(phone, last.mobile);
        // Takes the last run of four digits followed only by non-digits up to the end, so a
        // message ending in "1234." yields "1234".
        Matcher m = Pattern.compile("(\\d{4})\\D*$").matcher(last.content);
        assertTrue(m.find());
        return m.group(1);
    }

    private static void refusedCode(PhoneRegisterActivity2 step2, String phone, String code) {
        type(step2, R.id.et_account, phone);
        type(step2, R.id.et_register_verification_code, code);
        // Reset before each attempt so each assertTip checks that attempt's own toast.
        ShadowToast.reset();
        click(step2, R.id.btn_register_next);
        assertTip(R.string.verify_code_error);
    }

    private static ListView row(LoginActivity login, int position, int view) {
        click(login, R.id.iv_login_dropdown_account);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.lv_dropDown);
        // Idling lets the popup's list lay out its rows before getChildAt is used.
        ShadowLooper.idleMainLooper();
        list.getChildAt(position).findViewById(view).performClick();
        ShadowLooper.idleMainLooper();
        return list;
    }

    /** Robolectric's TabHost keeps the indicators out of the TabWidget: select as their click does. */
    private static View moreTab(MainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        ShadowLooper.idleMainLooper();
        return main.getWindow().getDecorView();
    }
    private static Intent moreItem(MainActivity main, int position) {
        GridView grid = moreTab(main).findViewById(R.id.gv_more);
        // The click lands on the item's inner layout, and the intent it starts is returned for
        // open to build.
        grid.getChildAt(position).findViewById(R.id.grid_item_ll).performClick();
        return TestSupport.nextStarted();
    }
    private static void changePassword(AccountPwdActivity pwd, String old, String next, String again) {
        ShadowToast.reset();
        type(pwd, R.id.pwd_old, old);
        type(pwd, R.id.pwd_new, next);
        type(pwd, R.id.pwd_new_return, again);
        click(pwd, R.id.tv_inner_title_right);
    }
}
