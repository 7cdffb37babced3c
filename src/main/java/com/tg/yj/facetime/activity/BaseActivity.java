package com.tg.yj.facetime.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's screens: registers each screen with ActivityManager and keeps the screen
 * created or resumed last.
 */
public class BaseActivity extends Activity {
    private static Activity currentActivity;

    public static Activity getActivity() {
        return currentActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        ActivityManager.getActivityManager(this).putActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getActivityManager(this).removeActivity(this);
        super.onDestroy();
    }

    public void exitActivity() {
        ActivityManager.getActivityManager(this).exitActivity();
    }
}
