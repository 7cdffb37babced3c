/*
 * When a wheel stops scrolling, turns the year and month wheel positions into a year and a 1-based
 * month and has DatePickerUtils refresh the days for them.
 */
package com.tg.yj.facetime.utils;

import com.tg.yj.facetime.view.wheelview.OnWheelScrollListener;
import com.tg.yj.facetime.view.wheelview.WheelView;

class DatePickerScrollListener implements OnWheelScrollListener {

	final DatePickerUtils picker;
	
	DatePickerScrollListener(DatePickerUtils picker){
		
		this.picker = picker;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		
		// Year index 0 is 2000, so year index 24 with month index 1 gives updateDays(2024, 2).
		int year_num = picker.yearWheel.getCurrentItem() + 2000;
		// 月从0开始计数
		int month_num = picker.monthWheel.getCurrentItem() + 1;
		DatePickerUtils.updateDays(picker, year_num, month_num);
	}
}
