/*
 * Robolectric tests for the main screen's tabs and title popup, its action-bar items, adding
 * contacts, the dial keypad and the friend list with its detail screen. Static helpers find views
 * by visible text or content description, tap them, and idle the main looper so posted work runs
 * before checks. Contact rows are built straight from a list's adapter, and started calls are read
 * as DialOutActivity intents carrying a "phone" extra.
 */
package com.tg.yj.facetime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.TestSupport;

import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainDialJobsTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Depth-first search that returns the first view, parent before children, whose content
     * description or TextView text equals s. String.valueOf turns a missing description into
     * "null".
     */
    static View withText(View v, String s) {
        if (s.equals(String.valueOf(v.getContentDescription()))
                || v instanceof TextView && s.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), s);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchWithTitlesAndSavedNicknameShows() {
        MainActivity main = TestSupport.login("13800000101", "pw101");
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        assertEquals(main.getString(R.string.tab_dial), text(main, R.id.tv_tab_title));
        tabs.setCurrentTab(1);
        // The second tab hides the title bar instead of changing its title.
        assertEquals(View.GONE, vis(main, R.id.layout_main_title));
        tabs.setCurrentTab(2);
        assertEquals(main.getString(R.string.info), text(main, R.id.tv_tab_title));
        tabs.setCurrentTab(3);
        assertEquals(main.getString(R.string.tab_indicator_more), text(main, R.id.tv_tab_title));
        tabs.setCurrentTab(0);
        assertEquals(main.getString(R.string.tab_dial), text(main, R.id.tv_tab_title));

        tap(main, R.id.cb_title_pop_window);
        tap(popup(), R.id.tv_pop_personal_message);
        // The popup's personal-message entry opens the profile screen for result.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        PersonalMessageActivity personal = TestSupport.open(started);
        assertEquals("13800000101", text(personal, R.id.phone));
        ((EditText) personal.findViewById(R.id.name)).setText("小明");
        tap(personal, R.id.tv_inner_title_right);
        assertTrue(personal.isFinishing());
        // Passing the profile screen's result code back updates the nickname shown on the title
        // check box.
        shadowOf(main).receiveResult(started, shadowOf(personal).getResultCode(), null);
        assertEquals("小明", ((CheckBox) main.findViewById(R.id.cb_title_pop_window)).getText().toString());

        Bundle saved = new Bundle(); // the system saves the screen before it ends the process
        // onSaveInstanceState is called directly so the bundle holds the view hierarchy state that
        // the restored screen is then set up from.
        main.onSaveInstanceState(saved);
        assertNotNull(saved.getBundle("android:viewHierarchyState"));
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        assertEquals(4, ((ViewGroup) restored.findViewById(R.id.realtabcontent)).getChildCount()); // a page a tab
    }

    /**
     * Clicks an action-bar item by its title. If it is not shown, the "More options" overflow is
     * opened and the matching list row is clicked through performItemClick with its position and
     * id.
     */
    static void action(Activity a, int title) {
        View bar = a.getWindow().getDecorView();
        View item = withText(bar, a.getString(title));
        if (item == null) {
            withText(bar, "More options").performClick();
            idle();
            ListView list = (ListView) popup();
            item = withText(list, a.getString(title));
            // The text view found in the overflow is inside a row, so the search climbs until it
            // reaches the list's direct child and can find its position.
            while (item.getParent() != list) {
                item = (View) item.getParent();
            }
            int pos = list.indexOfChild(item);
            list.performItemClick(item, pos, list.getItemIdAtPosition(pos));
        } else {
            item.performClick();
        }
        idle();
    }

    static void type(Activity a, View keys, String digits) {
        for (char c : digits.toCharArray()) {
            // Each character c maps to the view id named "num" plus c, such as "num7" for '7'.
            keys.findViewById(a.getResources().getIdentifier("num" + c, "id", a.getPackageName())).performClick();
        }
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void tap(View v, int id) {
        v.findViewById(id).performClick();
    }

    static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AddContactActivity addContact(Intent intent, String name, String phone) {
        // With no intent, a fresh AddContactActivity is built. Otherwise the screen the intent
        // names is opened.
        AddContactActivity add = intent == null ? Robolectric.buildActivity(AddContactActivity.class).setup().get()
                : TestSupport.open(intent);
        ((EditText) add.findViewById(R.id.friend_name)).setText(name);
        ((EditText) add.findViewById(R.id.friend_phone)).setText(phone);
        tap(add, R.id.btn_add_friend);
        return add;
    }

    static View row(Activity a, int listId, int pos) {
        idle();
        ListView list = (ListView) a.findViewById(listId);
        // getView with a null convertView builds a new row from the adapter, so no laid-out list
        // children are needed.
        return list.getAdapter().getView(pos, null, list);
    }

    static String phoneOf(View row) {
        return ((TextView) row.findViewById(R.id.phone)).getText().toString();
    }

    static String startedPhone() {
        Intent next = TestSupport.nextStarted();
        assertEquals(DialOutActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("phone");
    }

    @Test
    public void actionBarManagesListsAndAddsFriend() {
        MainActivity main = TestSupport.login("13800000102", "pw102");
        tap(main, R.id.btn_title_left);
        // The alarm item starts nothing. Each _set item switches the list shown, first to the
        // friend list and then to the communication list.
        action(main, R.string.alarm_to_remind);
        assertNull(TestSupport.nextStarted());
        action(main, R.string._set);
        assertNotNull(main.findViewById(R.id.list_frend_list));
        action(main, R.string._set);
        assertNotNull(main.findViewById(R.id.list_communicate));
        action(main, R.string._set);
        action(main, R.string.add_frend);
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        AddContactActivity add = addContact(started, "老王", "13912340102");
        assertTrue(add.isFinishing());
        // Returning the add screen's result code makes the main screen's friend list show the new
        // contact.
        shadowOf(main).receiveResult(started, shadowOf(add).getResultCode(), null);
        assertEquals("13912340102", phoneOf(row(main, R.id.list_frend_list, 0)));
    }

    @Test
    public void addContactChecksItsFields() {
        AddContactActivity add = addContact(null, "", "13912340103");
        assertEquals(add.getString(R.string.dial_name_hint), ShadowToast.getTextOfLatestToast());
        add = addContact(null, "甲", "");
        assertEquals(add.getString(R.string.dial_phone_hint), ShadowToast.getTextOfLatestToast());
        // Five digits is refused as a phone number and the screen stays open. A valid number
        // closes it, and adding the same number again under another name gives phone_exist.
        add = addContact(null, "甲", "12345");
        assertEquals(add.getString(R.string.right_phone), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(addContact(null, "甲", "13912340103").isFinishing());
        add = addContact(null, "乙", "13912340103");
        assertEquals(add.getString(R.string.phone_exist), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void friendListKeypadRowsAndDetail() {
        MainActivity main = TestSupport.login("13800000104", "pw104");
        addContact(null, "小张", "13912340104");
        tap(main, R.id.txt_frend_list);
        idle();
        EditText phone = (EditText) main.findViewById(R.id.dial_phone);
        phone.performClick();
        View keys = popup();
        // Twelve digits are typed but the field keeps only the first eleven: "139123401059"
        // becomes "13912340105".
        type(main, keys, "139123401059");
        assertEquals("13912340105", phone.getText().toString());
        tap(keys, R.id.btn_delete);
        tap(main, R.id.btn_clear);
        // The delete key and the clear button together take two digits off, leaving nine. Keys 0
        // and 6 then make "13912340106".
        assertEquals("139123401", phone.getText().toString());
        tap(keys, R.id.num0);
        tap(keys, R.id.num6);
        tap(keys, R.id.btn_call);
        assertEquals("13912340106", startedPhone());

        phone.setText("13800000104");
        tap(keys, R.id.btn_call);
        // Dialing the logged-in account's own number shows the myself_phone tip and starts
        // nothing.
        assertEquals(main.getString(R.string.myself_phone), ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted());

        row(main, R.id.list_frend_list, 0).performClick();
        assertEquals("13912340104", startedPhone());
        // A click on a row dials its number, and a long click opens the contact's detail screen.
        assertTrue(row(main, R.id.list_frend_list, 0).performLongClick());
        FriendDetailActivity detail = TestSupport.open(TestSupport.nextStarted());
        tap(detail, R.id.btn_call);
        assertEquals("13912340104", startedPhone());
        tap(detail, R.id.btn_delete);
        // Confirming the delete dialog closes the detail screen. After switching tabs away and
        // back the friend list is empty.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_btn_delete_confirm);
        assertTrue(detail.isFinishing());
        tap(main, R.id.txt_communicate);
        idle();
        tap(main, R.id.txt_frend_list);
        idle();
        assertEquals(0, ((ListView) main.findViewById(R.id.list_frend_list)).getAdapter().getCount());
    }
}
