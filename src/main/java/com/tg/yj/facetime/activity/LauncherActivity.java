/*
 * Splash screen that loads the saved police-mode flag, then opens the login screen after 1.5
 * seconds.
 */
package com.tg.yj.facetime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.PreferencesHelper;

/**
 * 欢迎页：读取警用模式后进入登录页
 */
public class LauncherActivity extends BaseActivity {
    /**
     * Static, so other screens can read it directly; it stays false until this onCreate has read
     * the preference.
     */
    public static boolean MODE_POLICE = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        MODE_POLICE = new PreferencesHelper(this).getBoolean("mode_police", false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(LauncherActivity.this, LoginActivity.class));
                // Finishing here keeps Back on the login screen from returning to the splash.
                finish();
            }
        }, 1500);
    }
}
