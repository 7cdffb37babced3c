/*
 * Builds a month view in code: a header with two arrow buttons, a week-day row and a 6 by 7 grid
 * of TextViews made once in the constructor. showCalendar writes each cell's date and number for a
 * month. refreshDays then repaints backgrounds and bottom marks from dayBgColors and marks, which
 * the two setters fill with keys normalized to yyyy-MM-dd. Arrow clicks step the month and then
 * notify the date-changed listener. showCalendar on its own notifies no one, and the constructor
 * shows the current month before any listener can be set.
 */
package com.tg.yj.facetime.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.yj.facetime.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A month grid: a row with the buttons "prevMonth"/"nextMonth" (ids looked up by name), the week
 * days, then 6 rows of 7 days from Sunday, the neighbouring months' days included. Dates given to
 * it may pad the month or not ("2024-3-5", "2024-03-5"); a clicked day is reported as "yyyy-M-d".
 */
public class KCalendar extends LinearLayout {

    /**
     * Order must match showCalendar, which puts Sunday in column 0.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private int calendarYear;
    private int calendarMonth;
    /**
     * Cells and their dates share the [row][col] index; dayDates holds unpadded yyyy-M-d strings,
     * some of them from the previous or next month.
     */
    private final TextView[][] dayViews = new TextView[6][7];
    private final String[][] dayDates = new String[6][7];
    /**
     * Keyed by normalize output, so a date given as 2024-3-5 and the grid's own 2024-3-5 both
     * become 2024-03-05; a later call for the same day replaces the drawable.
     */
    private final Map<String, Integer> dayBgColors = new HashMap<String, Integer>();
    /**
     * Marks only accumulate: addMarks appends, nothing here removes them, and duplicates are kept.
     */
    private final List<String> marks = new ArrayList<String>();
    /**
     * One drawable for all marks; each addMarks call replaces it for earlier marks too.
     */
    private int markDrawable;
    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        ImageButton prevMonth = new ImageButton(context);
        prevMonth.setId(findId("prevMonth"));
        prevMonth.setImageResource(R.drawable.calendar_prev_arrow);
        prevMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // January wraps to December of the previous year, e.g. 2024-1 becomes 2023-12.
                if (calendarMonth == 1) {
                    showCalendar(calendarYear - 1, 12);
                } else {
                    showCalendar(calendarYear, calendarMonth - 1);
                }
                // Called after showCalendar so the listener reads the new year and month.
                fireDateChanged();
            }
        });
        ImageButton nextMonth = new ImageButton(context);
        nextMonth.setId(findId("nextMonth"));
        nextMonth.setImageResource(R.drawable.calendar_next_arrow);
        nextMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calendarMonth == 12) {
                    showCalendar(calendarYear + 1, 1);
                } else {
                    showCalendar(calendarYear, calendarMonth + 1);
                }
                fireDateChanged();
            }
        });
        header.addView(prevMonth, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(nextMonth, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekRow = new LinearLayout(context);
        for (String day : WEEK_DAYS) {
            weekRow.addView(newCell(context, day), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int row = 0; row < 6; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView cell = newCell(context, "");
                // Final copies of the loop indexes, because the anonymous listener can capture
                // only final locals; each cell reports its own position.
                final int r = row;
                final int c = col;
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCalendarClickListener != null) {
                            // Reads dayDates at click time, so the date is the one of the month
                            // shown at that moment.
                            onCalendarClickListener.onCalendarClick(r, c, dayDates[r][c]);
                        }
                    }
                });
                dayViews[row][col] = cell;
                rowLayout.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to fit the 1 to 12 range showCalendar takes.
        showCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    private int findId(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    private TextView newCell(Context context, String text) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 12, 0, 12);
        cell.setText(text);
        cell.setTextColor(Color.DKGRAY);
        return cell;
    }

    private void fireDateChanged() {
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
        }
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    public int getCalendarMonth() {
        return calendarMonth;
    }

    /**
     * Shows a month, 1 to 12.
     */
    public void showCalendar(int year, int month) {
        calendarYear = year;
        calendarMonth = month;
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month - 1, 1);
        // Moves back to the Sunday on or before the 1st: in March 2024 the 1st is a Friday
        // (DAY_OF_WEEK 6), so 1 - 6 = -5 days gives 25 February as the first cell.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        // 42 cells always cover the month: at most 6 leading days plus 31 days is 37.
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                int y = day.get(Calendar.YEAR);
                int m = day.get(Calendar.MONTH) + 1;
                int d = day.get(Calendar.DAY_OF_MONTH);
                // Stored unpadded, e.g. 2024-2-25; this string goes to click listeners and is
                // normalized by refreshDays.
                dayDates[row][col] = y + "-" + m + "-" + d;
                TextView cell = dayViews[row][col];
                cell.setText(String.valueOf(d));
                // Greys days of the neighbouring months; m and month are both 1 to 12.
                cell.setTextColor(m == month ? Color.DKGRAY : Color.LTGRAY);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        refreshDays();
    }

    /**
     * Gives one day a background drawable.
     */
    public void setCalendarDayBgColor(String date, int drawableRes) {
        // An unparseable date gives null and is ignored with no change.
        String key = normalize(date);
        if (key != null) {
            dayBgColors.put(key, drawableRes);
            refreshDays();
        }
    }

    /**
     * Marks days with a drawable under the number (0: none).
     */
    public void addMarks(List<String> dates, int markDrawable) {
        for (String date : dates) {
            String key = normalize(date);
            if (key != null) {
                marks.add(key);
            }
        }
        this.markDrawable = markDrawable;
        refreshDays();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        onCalendarClickListener = listener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        onCalendarDateChangedListener = listener;
    }

    private String normalize(String date) {
        // parse accepts unpadded fields such as 2024-3-5 and format pads them, so both spellings
        // give 2024-03-05.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            return format.format(format.parse(date));
        } catch (ParseException e) {
            return null;
        }
    }

    private void refreshDays() {
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                String key = normalize(dayDates[row][col]);
                TextView cell = dayViews[row][col];
                Integer bg = dayBgColors.get(key);
                // Resource 0 clears any background left from the month shown before.
                cell.setBackgroundResource(bg == null ? 0 : bg);
                int mark = marks.contains(key) ? markDrawable : 0;
                // The mark goes in the bottom drawable slot, below the number; 0 removes it.
                cell.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, mark);
            }
        }
    }
}
