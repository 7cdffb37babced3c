/*
 * On any wheel change, refreshes the days for the chosen year and 1-based month, then rebuilds the
 * selected date.
 */
package com.tg.yj.facetime.utils;

import com.tg.yj.facetime.view.wheelview.OnWheelChangedListener;
import com.tg.yj.facetime.view.wheelview.WheelView;

class DateSelectChangeListener implements OnWheelChangedListener {
	
	final DateSelectUtils dateSelectUtils;
	
	DateSelectChangeListener(DateSelectUtils dateSelectUtils){
		
		this.dateSelectUtils = dateSelectUtils;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

		// Year index 0 is 1970, so year index 54 with month index 0 gives updateDays(2024, 1).
		DateSelectUtils.updateDays(dateSelectUtils, dateSelectUtils.yearWheel.getCurrentItem() + 1970, dateSelectUtils.monthWheel.getCurrentItem() + 1); 
		dateSelectUtils.updateSelectedDate();
	}
}
