/*
 * Adds nothing to Fragment but OnFragmentService, whose calls pass a tab's checked-item count,
 * alone or with the change behind it.
 */
package com.tg.yj.facetime.activity;

import android.support.v4.app.Fragment;
import android.widget.CompoundButton;

/**
 * 主界面TAB页的基类，定义TAB页通知主界面的接口
 */
public class TabFragment extends Fragment {

	public interface OnFragmentService {
		void onNotifyCheckedCount(int checked);

		void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int checkedCount);
	}
}
