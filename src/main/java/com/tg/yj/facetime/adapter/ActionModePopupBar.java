/*
 * Wraps a framework ActionMode in a show and dismiss pair. show starts the mode once. The callback
 * adds three menu items and forwards their clicks to the listener, and it clears the mode field
 * when the mode ends. The dismissing flag tells onDestroyActionMode whether the end came from
 * dismiss() or from the user. Only a user close reports onRefreshAction by itself, while
 * dismiss(true) reports it explicitly.
 */
package com.tg.yj.facetime.adapter;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.tg.yj.facetime.R;

/**
 * 主界面标题栏的操作模式条：消息推送、管理、添加好友三项。
 */
public class ActionModePopupBar {

	public interface OnPopupModeActionListeners {
		void onRefreshAction(ActionMode mode);

		void onMsgpushAction(ActionMode mode);

		void onManageAction(ActionMode mode);

		void onAddFriendAction(ActionMode mode);
	}

	private static final int ITEM_MSGPUSH = 1;
	private static final int ITEM_MANAGE = 2;
	private static final int ITEM_ADD_FRIEND = 3;

	private final Activity activity;
	/**
	 * Set by show and cleared in onDestroyActionMode; null means no mode is showing.
	 */
	private ActionMode mode;
	private OnPopupModeActionListeners listener;
	// dismiss()关闭时为true，用户关闭(完成/返回)时为false
	private boolean dismissing = false;

	public ActionModePopupBar(Activity activity) {
		this.activity = activity;
	}

	public void setOnPopupModeActionListener(OnPopupModeActionListeners listener) {
		this.listener = listener;
	}

	public void show() {
		// A second show while a mode is active does nothing, so at most one mode exists at a time.
		if (mode == null) {
			mode = activity.startActionMode(callback);
		}
	}

	public boolean isShowing() {
		return mode != null;
	}

	public void changeChecked(int checked) {
		if (mode != null) {
			// The title is R.string.choosed formatted with the count, e.g. 3 when three items are
			// checked.
			mode.setTitle(activity.getString(R.string.choosed, checked));
		}
	}

	public void dismiss() {
		if (mode != null) {
			// The flag is true only during finish(), so it suppresses the refresh only when
			// onDestroyActionMode runs inside that call.
			dismissing = true;
			mode.finish();
			dismissing = false;
		}
	}

	public void dismiss(boolean refresh) {
		// The mode is saved first because dismiss clears the field. The listener gets the finished
		// mode, or null if none was showing.
		ActionMode current = mode;
		dismiss();
		if (refresh && listener != null) {
			listener.onRefreshAction(current);
		}
	}

	private final ActionMode.Callback callback = new ActionMode.Callback() {

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			menu.add(Menu.NONE, ITEM_MSGPUSH, 0, R.string.alarm_to_remind)
					.setIcon(R.drawable.new_message)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			menu.add(Menu.NONE, ITEM_MANAGE, 1, R.string._set)
					.setIcon(R.drawable.common_setup_normal)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			menu.add(Menu.NONE, ITEM_ADD_FRIEND, 2, R.string.add_frend)
					.setIcon(R.drawable.add_friends)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returning false means the menu is never changed after creation.
			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			// With no listener, every click is reported as unhandled.
			if (listener == null) {
				return false;
			}
			switch (item.getItemId()) {
			case ITEM_MSGPUSH:
				listener.onMsgpushAction(mode);
				return true;
			case ITEM_MANAGE:
				listener.onManageAction(mode);
				return true;
			case ITEM_ADD_FRIEND:
				listener.onAddFriendAction(mode);
				return true;
			default:
				return false;
			}
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			ActionModePopupBar.this.mode = null;
			if (!dismissing && listener != null) {
				listener.onRefreshAction(mode);
			}
		}
	};
}
