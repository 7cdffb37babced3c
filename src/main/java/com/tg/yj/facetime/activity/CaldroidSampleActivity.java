/*
 * Shows a CalendarView and closes as soon as the selected day changes, returning that day to the
 * caller.
 */
package com.tg.yj.facetime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CalendarView;

import com.tg.yj.facetime.R;

import java.util.Locale;

/**
 * Date picker for CloudVideoActivity: the chosen day goes back as the extra "date", "yyyy-MM-dd".
 */
public class CaldroidSampleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_view);
        CalendarView calendarView = (CalendarView) findViewById(R.id.calendar1);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // CalendarView months count from 0, hence month + 1. For example, year 7, month 0,
                // day 5 becomes 0007-01-05.
                String date = String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                setResult(RESULT_OK, new Intent().putExtra("date", date));
                finish();
            }
        });
    }
}
