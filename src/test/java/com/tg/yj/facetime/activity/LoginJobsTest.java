package com.tg.yj.facetime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tg.yj.facetime.TestSupport;
import com.tg.yj.facetime.utils.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Test
    public void registeredAccountLogsInAndIsRemembered() {
        MainActivity main = TestSupport.login("13900000001", "secret1");
        assertNotNull(main);
        PreferencesHelper prefs = new PreferencesHelper(main);
        assertEquals("13900000001", prefs.getString("lately_account"));
        assertEquals("secret1", prefs.getString("lately_password"));
    }
}
