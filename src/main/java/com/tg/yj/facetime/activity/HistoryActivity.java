/*
 * Shows today's date as a title that opens a full-screen calendar popup, where the user picks a
 * day that is kept in selectedDate. Layouts, views, drawables and animations are looked up by
 * resource name through ResourceUtils and ToolUtils rather than through R constants. Each tap on
 * the title or the arrow builds a new PopupWindows, which wires and shows itself inside its
 * constructor. The confirm button shows the chosen date in a toast.
 */
package com.tg.yj.facetime.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tg.yj.facetime.adapter.KCalendar;
import com.tg.yj.facetime.utils.ResourceUtils;
import com.tg.yj.facetime.utils.ToolUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class HistoryActivity extends BaseActivity {
	TextView dateText;
	/**
	 * Null until a day is picked; afterwards it holds year, month and day joined by dashes, with
	 * the month padded to two digits when it is below 10.
	 */
	String selectedDate = null;

	private void initViews() {
		ViewGroup view = (ViewGroup) getLayoutInflater().inflate(ResourceUtils.parseLayoutByResName("family_history_activity"), null);
		setContentView(view);

		ImageButton backBtn = (ImageButton) view.findViewById(ResourceUtils.parseIdByResName("common_back"));
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		dateText = (TextView) view.findViewById(ResourceUtils.parseIdByResName("common_title_text"));

		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, hence the +1; month and day are not padded, so a
		// zero-based month of 2 prints as 3.
		String today = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
		dateText.setText(today);

		dateText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new PopupWindows(HistoryActivity.this, v);
			}
		});

		final ImageButton titleDownBtn = (ImageButton) view.findViewById(ResourceUtils.parseIdByResName("common_down"));
		titleDownBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new PopupWindows(HistoryActivity.this, titleDownBtn);
				// Swaps the arrow image while the popup is open.
				titleDownBtn.setBackground(getResources().getDrawable(ToolUtils.findIdByResName(HistoryActivity.this, "drawable", "triangle_green_down")));
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	public class PopupWindows extends PopupWindow {

		/**
		 * Builds, animates and shows the popup in one step, so callers need only construct it.
		 */
		public PopupWindows(Context context, View parent) {
			View view = View.inflate(context, ResourceUtils.parseLayoutByResName("family_popupwindow_calendar"), null);
			view.startAnimation(AnimationUtils.loadAnimation(context, ToolUtils.findIdByResName(HistoryActivity.this, "anim", "family_fade_in")));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(ToolUtils.findIdByResName(HistoryActivity.this, "id", "ll_popup"));
			ll_popup.startAnimation(AnimationUtils.loadAnimation(context, ToolUtils.findIdByResName(HistoryActivity.this, "anim", "family_push_bottom_in_1")));

			// Full-screen size, so the popup covers the whole window it is shown over.
			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);

			// A background is set along with focus and outside touch so that touches outside the
			// content and the back key close the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			// The window is shown before the calendar's listeners are attached, which all happens
			// within this constructor.
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			final TextView popupwindow_calendar_month = (TextView) view
					.findViewById(ToolUtils.findIdByResName(HistoryActivity.this, "id", "popupwindow_calendar_month"));
			final KCalendar calendar = (KCalendar) view
					.findViewById(ToolUtils.findIdByResName(HistoryActivity.this, "id", "popupwindow_calendar"));
			Button btn_enter = (Button) view.findViewById(ToolUtils.findIdByResName(HistoryActivity.this, "id", "popupwindow_calendar_bt_enter"));

			// 获取日历中年月
			popupwindow_calendar_month.setText(calendar.getCalendarYear()
					+ getString(ResourceUtils.parseStringByResName("family_year"))
					+ calendar.getCalendarMonth() + getString(ResourceUtils.parseStringByResName("family_month")));
			// The year is the text before the first dash and the month the text between the first
			// and last dash, so a padded month such as "05" parses as 5.
			if (selectedDate != null) {
				int year = Integer.parseInt(selectedDate.substring(0, selectedDate.indexOf("-")));
				int month = Integer.parseInt(selectedDate.substring(selectedDate.indexOf("-") + 1, selectedDate.lastIndexOf("-")));
				popupwindow_calendar_month.setText(year
						+ getString(ResourceUtils.parseStringByResName("family_year"))
						+ month + getString(ResourceUtils.parseStringByResName("family_month")));

				calendar.showCalendar(year, month);
				// Reopening the popup jumps to the month of the earlier choice and highlights that
				// day.
				calendar.setCalendarDayBgColor(selectedDate, ToolUtils.findIdByResName(HistoryActivity.this, "drawable", "family_calendar_date_focused"));

			}

			// No days are marked, since an empty list is passed.
			calendar.addMarks(new ArrayList<String>(), 0);

			// 点击事件
			calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
				@Override
				public void onCalendarClick(int row, int col, String dateFormat) {
					// Only a day inside the displayed month is selected; a day from a later month
					// moves forward through the calendar's nextMonth button, and one from an
					// earlier month moves back through prevMonth, for example a cell from month 5
					// while month 4 is shown turns the page instead of selecting.
					int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
					int year = Integer.parseInt(dateFormat.substring(0, dateFormat.indexOf("-")));

					if (calendar.getCalendarYear() == year && calendar.getCalendarMonth() == month) {
						// A month of 10 or more is already two digits, so dateFormat is kept
						// unchanged.
						selectedDate = month < 10 ? (year + "-0" + month + "-" + dateFormat.substring(dateFormat.lastIndexOf("-") + 1)) : dateFormat;
					}else if ( (calendar.getCalendarYear() == year && calendar.getCalendarMonth() < month)
							|| (calendar.getCalendarYear() < year)) {
						((ImageButton) calendar.findViewById(ToolUtils.findIdByResName(HistoryActivity.this, "id", "nextMonth"))).performClick();
					}else if ( (calendar.getCalendarYear() == year && calendar.getCalendarMonth() > month)
							|| (calendar.getCalendarYear() > year) ) {
						((ImageButton) calendar.findViewById(ToolUtils.findIdByResName(HistoryActivity.this, "id", "prevMonth"))).performClick();
					}
				}
			});
			calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
				// 日期改变监听
				@Override
				public void onCalendarDateChanged(int year, int month) {
					// Keeps the header in step whenever the calendar changes month by any route.
					popupwindow_calendar_month.setText(year
							+ getString(ResourceUtils.parseStringByResName("family_year"))
							+ month + getString(ResourceUtils.parseStringByResName("family_month")));
				}
			});

			// 上个月
			RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) view
					.findViewById(ToolUtils.findIdByResName(HistoryActivity.this, "id", "popupwindow_calendar_last_month"));
			popupwindow_calendar_last_month.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Both arrow areas press the calendar's own buttons, so KCalendar changes its
					// month and fires the date-changed listener itself.
					ImageButton prevMonth = (ImageButton) calendar.findViewById(ToolUtils.findIdByResName(HistoryActivity.this, "id", "prevMonth"));
					prevMonth.performClick();
				}
			});
			// 下个月
			RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) view
					.findViewById(ToolUtils.findIdByResName(HistoryActivity.this, "id", "popupwindow_calendar_next_month"));
			popupwindow_calendar_next_month.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ImageButton nextMonth = (ImageButton) calendar.findViewById(ToolUtils.findIdByResName(HistoryActivity.this, "id", "nextMonth"));
					nextMonth.performClick();
				}
			});
			// 回今天
			Button btn_today = (Button) view.findViewById(ToolUtils.findIdByResName(HistoryActivity.this, "id", "today"));
			btn_today.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Calendar today = Calendar.getInstance();
					// MONTH is zero-based here too, hence the +1 before showing the current month.
					calendar.showCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
					// The highlight key is built from the calendar's year and month without
					// padding.
					calendar.setCalendarDayBgColor(calendar.getCalendarYear() + "-" + calendar.getCalendarMonth() + "-" + today.get(Calendar.DAY_OF_MONTH),
							ToolUtils.findIdByResName(HistoryActivity.this, "drawable", "family_calendar_date_focused"));
					int month = today.get(Calendar.MONTH) + 1;
					popupwindow_calendar_month.setText(today.get(Calendar.YEAR)
							+ getString(ResourceUtils.parseStringByResName("family_year"))
							+ month + getString(ResourceUtils.parseStringByResName("family_month")));
					// The month is padded here but the day is not.
					selectedDate = today.get(Calendar.YEAR) + "-" + (month < 10 ? ("0" + month) : month) + "-" + today.get(Calendar.DAY_OF_MONTH);

				}
			});
			// 确定
			btn_enter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no day picked, string concatenation puts "null" in the message.
					Toast.makeText(getBaseContext(), "你选择了：" + selectedDate, Toast.LENGTH_SHORT).show();
				}
			});

		}

	}
}
