/*
 * TabHost whose tabs show fragments in a separate container. setup must run first to store the
 * FragmentManager and container; each addTab then creates or reuses the tab's fragment, and
 * onTabChanged shows the chosen fragment and hides the rest. Fragments are never removed or
 * replaced, so each keeps its state while hidden. The tag-to-fragment map, in adding order, is the
 * state these methods share.
 */
package com.tg.yj.facetime.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 以Fragment为内容的TabHost。每个TAB的Fragment在addTab时创建并加入容器（恢复时沿用已保存的），切换时只隐藏和显示。
 */
public class CustomFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
	private Context context;
	private FragmentManager fragmentManager;
	private int containerId;
	private final Map<String, Fragment> fragments = new LinkedHashMap<String, Fragment>();
	private OnTabChangeListener onTabChangeListener;

	public CustomFragmentTabHost(Context context) {
		super(context);
	}

	public CustomFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		super.setup();
		this.context = context;
		this.fragmentManager = manager;
		this.containerId = containerId;
		// The real TabHost listener is this object; the override below only stores the caller's
		// listener, which onTabChanged calls after switching fragments.
		super.setOnTabChangedListener(this);
	}

	public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
		tabSpec.setContent(new TabContentFactory() {

			@Override
			public View createTabContent(String tag) {
				// The tab's own content is an empty view, since the fragment is drawn in
				// containerId.
				View view = new View(context);
				view.setMinimumWidth(0);
				view.setMinimumHeight(0);
				return view;
			}
		});
		String tag = tabSpec.getTag();
		// After a restore the FragmentManager already holds the fragment under this tag, so it is
		// reused rather than added a second time.
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (fragment == null) {
			fragment = Fragment.instantiate(context, clss.getName(), args);
			transaction.add(containerId, fragment, tag);
		}
		// Only the first tab added starts visible; later ones stay hidden until selected.
		if (!fragments.isEmpty()) {
			transaction.hide(fragment);
		}
		transaction.commit();
		// Stored before super.addTab, so onTabChanged already knows the fragment if adding the tab
		// selects it.
		fragments.put(tag, fragment);
		super.addTab(tabSpec);
	}

	@Override
	public void setOnTabChangedListener(OnTabChangeListener l) {
		onTabChangeListener = l;
	}

	@Override
	public void onTabChanged(String tabId) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (Map.Entry<String, Fragment> entry : fragments.entrySet()) {
			if (entry.getKey().equals(tabId)) {
				transaction.show(entry.getValue());
			} else {
				transaction.hide(entry.getValue());
			}
		}
		transaction.commit();
		if (onTabChangeListener != null) {
			onTabChangeListener.onTabChanged(tabId);
		}
	}
}
