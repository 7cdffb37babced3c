/*
 * showDialog builds a new dialog and sets six wheels to the current time. It attaches scroll
 * listeners to the year and month wheels and click listeners to both buttons, each listener given
 * this instance. The year wheel runs from 2000 to the current year, and updateDays later changes
 * the top of the day wheel. When the dialog is dismissed with confirmed true, the six wheel values
 * become a Date and a formatted String for the listener.
 */
package com.tg.yj.facetime.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.view.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date-and-time picker dialog. One picker shows at a time (the dialog is static); the listener
 * hears the picked time only when the dialog closes through confirm.
 */
public class DatePickerUtils {

	public interface OnDatetimeSetListener {
		void onDatetimeSet(String time, Date date);
	}

	/**
	 * Shared by every instance. Each showDialog replaces it and initWheel reads it, so wheels must
	 * be set up after the assignment.
	 */
	static Dialog dialog;

	/**
	 * False until set; a dismissal while it is false reports nothing.
	 */
	boolean confirmed;

	WheelView yearWheel;
	WheelView monthWheel;
	private WheelView dayWheel;
	private WheelView hourWheel;
	private WheelView minuteWheel;
	private WheelView secondWheel;

	private final Context context;
	private final OnDatetimeSetListener listener;

	private static final NumberPicker.Formatter TWO_DIGITS = new NumberPicker.Formatter() {
		@Override
		public String format(int value) {
			// Locale.US keeps the digits ASCII; 5 shows as 05 and 2000 stays 2000.
			return String.format(Locale.US, "%02d", value);
		}
	};

	public DatePickerUtils(Context context, OnDatetimeSetListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void showDialog(int titleRes) {
		dialog = new Dialog(context, R.style.myDialog);
		dialog.setContentView(R.layout.dialog_date_time_picker);
		((TextView) dialog.findViewById(R.id.tv_dialog_title_set_time)).setText(titleRes);

		Calendar now = Calendar.getInstance();
		// Year item 0 is 2000, as DatePickerScrollListener counts.
		yearWheel = initWheel(R.id.wv_year, 2000, now.get(Calendar.YEAR), now.get(Calendar.YEAR));
		// Calendar months count from 0, so the wheel shows 1 to 12 and the dismiss handler
		// subtracts 1 again.
		monthWheel = initWheel(R.id.wv_month, 1, 12, now.get(Calendar.MONTH) + 1);
		// Starts at the current month's length, such as 30 for a 30-day month.
		dayWheel = initWheel(R.id.wv_day, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
		hourWheel = initWheel(R.id.wv_hour, 0, 23, now.get(Calendar.HOUR_OF_DAY));
		minuteWheel = initWheel(R.id.wv_minute, 0, 59, now.get(Calendar.MINUTE));
		secondWheel = initWheel(R.id.wv_secend, 0, 59, now.get(Calendar.SECOND));
		yearWheel.addScrollingListener(new DatePickerScrollListener(this));
		monthWheel.addScrollingListener(new DatePickerScrollListener(this));

		dialog.findViewById(R.id.btn_dialog_set_time_cancel).setOnClickListener(new DatePickerClickListener(this));
		dialog.findViewById(R.id.btn_dialog_set_time_confirm).setOnClickListener(new DatePickerClickListener(this));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (confirmed) {
					Calendar picked = Calendar.getInstance();
					// clear() zeroes the milliseconds and other fields, so the Date holds whole
					// seconds; wheel month 2 goes in as Calendar month 1.
					picked.clear();
					picked.set(yearWheel.getValue(), monthWheel.getValue() - 1, dayWheel.getValue(),
							hourWheel.getValue(), minuteWheel.getValue(), secondWheel.getValue());
					Date date = picked.getTime();
					// HH is 24-hour, so hour 9, minute 5 and second 7 format as 09:05:07.
					listener.onDatetimeSet(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date), date);
				}
			}
		});
		dialog.show();
	}

	private WheelView initWheel(int id, int min, int max, int value) {
		WheelView wheel = (WheelView) dialog.findViewById(id);
		wheel.setMinValue(min);
		wheel.setMaxValue(max);
		wheel.setFormatter(TWO_DIGITS);
		wheel.setValue(value);
		return wheel;
	}

	/**
	 * The day wheel offers the days of the given month; a later day falls back to the month's last.
	 */
	static void updateDays(DatePickerUtils picker, int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// clear() drops the current time, and the date is set to day 1 of the chosen month,
		// converted from the 1-based month. A leap year's February gives 29 and other Februaries
		// give 28.
		calendar.set(year, month - 1, 1);
		picker.dayWheel.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}
}
