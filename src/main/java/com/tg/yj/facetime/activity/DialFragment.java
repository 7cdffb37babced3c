/*
 * Hosts the dial screen's two tabs in one content frame: the call log (CommunicateFragment) and
 * the friend list (FriendListFragment). Taps on the two tab labels, or toggleManageMode, lead to
 * showCommunicateTab or showFriendListTab. Each of these closes any open keypad popup, recolors
 * the labels and indicators, and swaps its child into the frame. A child is created on first use,
 * kept in a field and reused on every later switch. onKeyDown and onActivityResult are plain
 * methods, not framework overrides, so they run only when something calls them.
 */
package com.tg.yj.facetime.activity;

import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tg.yj.facetime.R;

public class DialFragment extends Fragment implements View.OnClickListener {
	private View communicateIndicator, friendListIndicator;
	private TextView communicateTab, friendListTab;
	private FrameLayout contentFrame;

	private CommunicateFragment communicateFragment;
	private FriendListFragment friendListFragment;

	/** Set by PhotoSettingActivity; nothing reads it. */
	public static boolean autoAddCamera;
	/** The live dial tab, for clearSelection(). */
	private static DialFragment instance;

	/**
	 * Each new dial tab replaces the static reference, so clearSelection acts on the most recently
	 * created one.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	/**
	 * Closes the keypads of the live dial tab: they are separate windows and would stay over the
	 * other tabs.
	 */
	public static void clearSelection() {
		if (instance != null) {
			instance.menuWindowDismiss();
		}
	}

	/**
	 * The dial tab has no checkable rows: Manage switches between the call log and the friend list.
	 */
	public void toggleManageMode() {
		// isAdded tells which tab is showing. If the call log child is attached, Manage switches
		// to the friend list; otherwise, even before either child exists, it shows the call log.
		if (communicateFragment != null && communicateFragment.isAdded()) {
			showFriendListTab();
		} else {
			showCommunicateTab();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_communicate:
			showCommunicateTab();
			break;
		case R.id.txt_frend_list:
			showFriendListTab();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated without a parent; the fragment framework attaches the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.activity_dial, null);
		initViews(view);
		return view;
	}


	private void initViews(View view) {
		contentFrame = (FrameLayout) view.findViewById(R.id.dial_content);

		communicateTab = (TextView) view.findViewById(R.id.txt_communicate);
		communicateTab.setOnClickListener(this);
		friendListTab = (TextView) view.findViewById(R.id.txt_frend_list);
		friendListTab.setOnClickListener(this);

		communicateIndicator = view.findViewById(R.id.view_communicate);
		friendListIndicator = view.findViewById(R.id.view_frend_list);
		// The call log tab is the default every time the view is rebuilt.
		showCommunicateTab();
	}

	private void showCommunicateTab() {
		// Closed before the swap, otherwise a keypad opened on the outgoing tab would remain on
		// screen.
		menuWindowDismiss();
		communicateIndicator.setBackgroundColor(getResources().getColor(
				R.color.white));
		friendListIndicator.setBackgroundColor(getResources().getColor(
				R.color.transparent));

		communicateTab.setTextColor(getResources().getColor(R.color.white));
		friendListTab.setTextColor(getResources().getColor(R.color.white_60));
		// Created once and kept, so switching back reuses the same child instance and its state.
		if (communicateFragment == null) {
			communicateFragment = new CommunicateFragment();
		}
		// replace removes whatever child is in dial_content. commit schedules the change instead
		// of applying it at once, so isAdded can still report the old child just after this call.
		FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
		transaction.replace(R.id.dial_content, communicateFragment);
		transaction.commit();
	}

	private void showFriendListTab() {
		menuWindowDismiss();
		communicateIndicator.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		friendListIndicator.setBackgroundColor(getResources().getColor(
				R.color.white));

		communicateTab.setTextColor(getResources().getColor(R.color.white_60));

		friendListTab.setTextColor(getResources().getColor(R.color.white));
		if (friendListFragment == null) {
			friendListFragment = new FriendListFragment();
		}
		FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
		transaction.replace(R.id.dial_content, friendListFragment);
		transaction.commit();
	}

	/**
	 * Asks each child that has been created to call its setPhoneFocus; a child never opened is
	 * skipped.
	 */
	public void disableShowSoft(Context context) {
		if (communicateFragment != null) {
			communicateFragment.setPhoneFocus();
		}
		if (friendListFragment != null) {
			friendListFragment.setPhoneFocus();
		}
	}

	/**
	 * Only a popup that exists and is showing is dismissed. Null children or windows are skipped,
	 * so this can run before either tab was opened.
	 */
	public void menuWindowDismiss() {
		if (communicateFragment != null) {
			if (communicateFragment.getMenuWindow() != null
					&& communicateFragment.getMenuWindow().isShowing()) {
				communicateFragment.getMenuWindow().dismiss();
			}
		}
		if (friendListFragment != null) {
			if (friendListFragment.getMenuWindow() != null
					&& friendListFragment.getMenuWindow().isShowing()) {
				friendListFragment.getMenuWindow().dismiss();
			}
		}
	}

	/**
	 * Takes no arguments, unlike the framework callback. Refreshes the friend list only once that
	 * child exists.
	 */
	public void onActivityResult() {
		if (friendListFragment != null) {
			friendListFragment.refreshData();
		}
	}

	/**
	 * Returns false only when Back closed a popup. The friend list popup is checked first, so one
	 * press closes at most one popup. Other keys, or Back with no popup showing, return true.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (friendListFragment != null) {
				if (friendListFragment.getMenuWindow() != null
						&& friendListFragment.getMenuWindow().isShowing()) {
					friendListFragment.getMenuWindow().dismiss();
					return false;
				}
			}
			if (communicateFragment != null) {

				if (communicateFragment.getMenuWindow() != null
						&& communicateFragment.getMenuWindow().isShowing()) {
					communicateFragment.getMenuWindow().dismiss();
					return false;
				}
			}
		}
		return true;
	}
}
