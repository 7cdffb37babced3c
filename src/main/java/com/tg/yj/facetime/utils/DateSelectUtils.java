package com.tg.yj.facetime.utils;

import android.widget.Button;

import com.tg.yj.facetime.adapter.CallBackInterface;
import com.tg.yj.facetime.view.wheelview.WheelView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date (year, month, day) selection state behind the DateSelect* listeners. Year item 0 is 1970.
 */
public class DateSelectUtils {

	String selectedDate;

	CallBackInterface callback;

	WheelView yearWheel;
	WheelView monthWheel;
	private WheelView dayWheel;

	void updateSelectedDate() {
		selectedDate = String.format(Locale.US, "%04d-%02d-%02d", 1970 + yearWheel.getCurrentItem(),
				monthWheel.getCurrentItem() + 1, dayWheel.getCurrentItem() + 1);
	}

	/**
	 * The day wheel offers the days of the given month.
	 */
	static void updateDays(DateSelectUtils dateSelectUtils, int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		WheelView dayWheel = dateSelectUtils.dayWheel;
		dayWheel.setMaxValue(dayWheel.getMinValue() + calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
	}

	/**
	 * Shows the date on the button, then reports 0 when callBackOnClick is true and a callback is set.
	 */
	static void notifyResult(DateSelectUtils dateSelectUtils, boolean callBackOnClick, Button button) {
		button.setText(dateSelectUtils.selectedDate);
		if (callBackOnClick && dateSelectUtils.callback != null) {
			dateSelectUtils.callback.callBack(0);
		}
	}
}
