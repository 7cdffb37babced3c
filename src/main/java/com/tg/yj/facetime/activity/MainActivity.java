/*
 * Hosts four tab fragments (dial, camera, info, more) under one title bar whose text, check box
 * and visibility change with the selected tab. The title check box opens a full-screen popup menu,
 * and the left title image opens an action-mode bar whose actions go to the fragment of the
 * current tab through tabIndex. Between onResume and onPause the activity binds to MsgService and
 * registers an alarm receiver, and onPause releases both, so each resume pairs with one pause. An
 * alarm broadcast, or an alarm intent delivered to onNewIntent, switches to the info tab and
 * starts an alarm query.
 */
package com.tg.yj.facetime.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.ActionModePopupBar;
import com.tg.yj.facetime.adapter.BaseRequest;
import com.tg.yj.facetime.adapter.CameraInfo;
import com.tg.yj.facetime.service.MainCallback;
import com.tg.yj.facetime.service.MsgService;
import com.tg.yj.facetime.service.PersonManager;
import com.tg.yj.facetime.utils.IPCListUtils;
import com.tg.yj.facetime.utils.LogUtil;
import com.tg.yj.facetime.utils.PreferencesHelper;
import com.tg.yj.facetime.view.CustomFragmentTabHost;
import com.tg.yj.facetime.view.dialog.AddDeviceDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 
 * 主界面类
 */
public class MainActivity extends FragmentActivity implements TabFragment.OnFragmentService {

	LayoutInflater inflater;
	
	/**
	 * Action matched both by AlarmNotifyReceiver and by onNewIntent, so a broadcast and a
	 * notification intent lead to the same info-tab handling.
	 */
	public static final String ALARM_NOTIFY_ACTION = "com.tg.yj.facetime.ALARM_NOTIFY_ACTION";

	ImageView titleRightImage;
	TextView titleTextView;
	PopupWindow popupWindow;
	CheckBox titleCheckBox;
	private LinearLayout popLayout;
	private TextView personalMessageView;
	private TextView exitAppView;
	
	PreferencesHelper preferences;
	private static String nickname;
	private ImageView titleLeftImage;
	private RelativeLayout titleLayout;
	// 通知告警接收广播
	private AlarmNotifyReceiver alarmReceiver;
	MsgService msgService;

	CustomFragmentTabHost tabHost;
	/**
	 * tabIcons, tabTitles and tabClasses are parallel arrays: index i gives the icon, title and
	 * fragment class of tab i, so all three must keep the same order and length.
	 */
	private int tabIcons[] = {
			R.drawable.selector_tab_dial, 
		 	R.drawable.selector_tab_camera, 
		 	R.drawable.selector_tab_info,
			R.drawable.selector_tab_more};
	/**
	 * Filled by initTabTitles; each title is also the tab's tag, which is how onTabChanged
	 * identifies the tab and how fragments are found with findFragmentByTag.
	 */
	String tabTitles[] = new String[4];
	private Class tabClasses[] = { 
			DialFragment.class,
			CameraFragment.class, 
			InfoFragment.class,
			MoreFragment.class 
	};
	AddDeviceDialog addDeviceDialog;
	ActionModePopupBar actionModeBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Registers with the app's ActivityManager so its exitActivity can close this screen;
		// onDestroy removes it again.
		ActivityManager.getActivityManager(this).putActivity(this);		
		inflater = LayoutInflater.from(this);
		preferences = new PreferencesHelper(this);
		// Order matters: the titles must exist before initTabs uses them as tags, and initTitle
		// must set up titleTextView, titleRightImage and titleCheckBox before initTabs and its tab
		// listener touch them.
		initTabTitles();
		initTitle();
		initPopWindow();
		initTabs();
		actionModeBar = new ActionModePopupBar(this);
		actionModeBar.setOnPopupModeActionListener(popupModeListener);
		// Set last, so it becomes true only after every view and the action bar exist.
		initialized = true;
	}
	
	private void initTabTitles(){
		tabTitles[0] = getResources().getString(R.string.tab_dial);
		tabTitles[1] = getResources().getString(R.string.tab_indicator_mycam);
		tabTitles[2] = getResources().getString(R.string.info);
		tabTitles[3] = getResources().getString(R.string.tab_indicator_more);
	}
	private void initTabs(){
		titleLayout = (RelativeLayout) findViewById(R.id.layout_main_title);
		tabHost = (CustomFragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// 添加tab标签
		for (int i = 0, size = tabClasses.length; i < size; i++) {
			// 创建TabSpec对象，并为当前TabSpec设置标签和指示器
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i])
					.setIndicator(createTabView(i));
			// 设置当前TabSpec的内容关联的Fragment类
			tabHost.addTab(tabSpec, tabClasses[i], null);
		}
		// Dismisses any open action bar, then sets the title and tabIndex for the chosen tab;
		// leaving the dial tab clears its selection, and an unknown tag falls back to tab 0.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if(actionModeBar != null && actionModeBar.isShowing()){
					actionModeBar.dismiss();
				}
				if (tabId.equals(tabTitles[0])) {
					LogUtil.d("Tab -- 1");
					titleTextView.setText(tabTitles[0]);
					tabIndex = 0;
					titleLayout.setVisibility(View.VISIBLE);
					titleCheckBox.setVisibility(View.VISIBLE);
				} else if (tabId.equals(tabTitles[1])) {
					LogUtil.d("Tab -- 2");
					DialFragment.clearSelection();
					// The camera tab hides the whole shared title bar rather than just changing
					// its text.
					titleLayout.setVisibility(View.GONE);
					titleCheckBox.setVisibility(View.GONE);
					tabIndex = 1;
				} else if (tabId.equals(tabTitles[2])) {
					DialFragment.clearSelection();
					LogUtil.d("Tab -- 3");
					titleTextView.setText(tabTitles[2]);
					titleLayout.setVisibility(View.VISIBLE);
					titleCheckBox.setVisibility(View.GONE);
					tabIndex = 2;
				} else if (tabId.equals(tabTitles[3])) {
					DialFragment.clearSelection();
					LogUtil.d("Tab -- 4");
					titleTextView.setText(tabTitles[3]);
					titleLayout.setVisibility(View.VISIBLE);
					titleCheckBox.setVisibility(View.GONE);
					tabIndex = 3;
				}else{
					tabHost.setCurrentTab(0);
				}
			}
		});
		// Overrides the camera title set in initTitle, since tab 0 (dial) is shown first; the
		// right image keeps addClickListener but gets the add_friends icon.
		titleTextView.setText(getString(R.string.tab_dial));
		titleRightImage.setImageResource(R.drawable.add_friends);
		titleRightImage.setVisibility(View.VISIBLE);
		titleCheckBox.setVisibility(View.VISIBLE);
		titleLeftImage = (ImageView) findViewById(R.id.btn_title_left);
		titleLeftImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				actionModeBar.show();
			}
		});
	}
	
	private View createTabView(int position){
		View view = inflater.inflate(R.layout.item_tab, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		imageView.setImageResource(tabIcons[position]);
		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(tabTitles[position]);
		return view;
	}

	/**
	 * The popup fills the screen over a transparent background; however it is dismissed,
	 * titleCheckBox is unchecked, which keeps the check box and the popup state in step.
	 */
	public void initPopWindow() {
		View popView = inflater.inflate(R.layout.dialog_pop, null);
		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				titleCheckBox.setChecked(false);
			}
		});

		popLayout = (LinearLayout) popView.findViewById(R.id.ll_pop_main);
		// Tapping the popup's outer layout unchecks the box, and the check listener in initTitle
		// then dismisses the popup.
		popLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				titleCheckBox.setChecked(false);
			}
		});

		personalMessageView = (TextView) popView.findViewById(R.id.tv_pop_personal_message);
		personalMessageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 1 is handled in onActivityResult, which rereads the nickname and
				// refreshes the info tab.
				startActivityForResult(new Intent(MainActivity.this, PersonalMessageActivity.class), 1);
			}
		});

		exitAppView = (TextView) popView.findViewById(R.id.tv_exit_app);
		exitAppView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the activities registered with ActivityManager, this one included.
				ActivityManager.getActivityManager(MainActivity.this).exitActivity();
			}
		});

	}

	public void initTitle() {
		titleCheckBox = (CheckBox) findViewById(R.id.cb_title_pop_window);
		// The nickname on the check box comes from the "lately_nickname" preference and is read
		// again after request 1 returns OK.
		nickname = preferences.getString("lately_nickname");
		titleCheckBox.setText(nickname);
		titleCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Relies on popupWindow existing; onCreate calls initPopWindow right after
					// initTitle, before any tap can arrive.
					popupWindow.showAtLocation(titleCheckBox, Gravity.NO_GRAVITY, 0, 0);
				} else {
					popupWindow.dismiss();
				}

			}
		});

		titleTextView = (TextView) findViewById(R.id.tv_tab_title);
		titleTextView.setText(getString(R.string.tab_indicator_mycam));
		titleRightImage = (ImageView) findViewById(R.id.iv_title_right);
		titleRightImage.setImageResource(R.drawable.selector_btn_add);
		titleRightImage.setOnClickListener(addClickListener);
	}

	/**
	 * Request 1 (personal info) with RESULT_OK updates the nickname and forwards the result to the
	 * info fragment; request 2 (add contact) returning RESULT_CANCELED while the dial tab is shown
	 * makes the dial fragment handle it through its no-argument onActivityResult.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == 1){
			//更新信息TAB后，刷新信息个人信息
			titleCheckBox.setText(preferences.getString("lately_nickname"));
			Fragment infoFragment = getSupportFragmentManager().findFragmentByTag(tabTitles[2]);
			infoFragment.onActivityResult(requestCode, resultCode, data);
		}
		if(tabHost.getCurrentTab() == 0){
			if(requestCode == 2 && resultCode == RESULT_CANCELED){
				((DialFragment)getSupportFragmentManager().findFragmentByTag(tabTitles[0])).onActivityResult();
			}
		}
	}
	
	View.OnClickListener addClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			addDeviceDialog = new AddDeviceDialog(MainActivity.this);
			addDeviceDialog.show();
		}
	};
	/**
	 * Each action looks up the fragment of the current tab by tabTitles[tabIndex]; only a
	 * DialFragment reacts to refresh and manage.
	 */
	private ActionModePopupBar.OnPopupModeActionListeners popupModeListener = new ActionModePopupBar.OnPopupModeActionListeners() {
		
		@Override
		public void onRefreshAction(ActionMode mode) {
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabTitles[tabIndex]);
			if(fragment instanceof DialFragment){
				DialFragment dialFragment = (DialFragment)fragment;
				dialFragment.clearSelection();
			}
		}
		
		@Override
		public void onMsgpushAction(ActionMode mode) {
		}
		
		@Override
		public void onManageAction(ActionMode mode) {
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabTitles[tabIndex]);
			if(fragment instanceof DialFragment){
				DialFragment dialFragment = (DialFragment)fragment;
				dialFragment.toggleManageMode();
			}
			
		}
		
		@Override
		public void onAddFriendAction(ActionMode mode) {
			Intent intent = new Intent(MainActivity.this, AddContactActivity.class);
			// Request code 2 is checked in onActivityResult.
			startActivityForResult(intent, 2);	
		}
	};
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy()
	{
		ActivityManager.getActivityManager(this).removeActivity(this);
		super.onDestroy();
	}
	
	/**
	 * Handles only the first down event of the back key; other keys go to the superclass. On the
	 * dial tab, DialFragment.onKeyDown decides whether leaving is allowed. An open action bar is
	 * dismissed instead of leaving; otherwise, if allowed, the home screen is launched so this
	 * activity stays in the background instead of finishing. Every back press handled here is
	 * consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
			boolean goHome = true;
			if(tabHost.getCurrentTab()==0){
				DialFragment dialFragment = (DialFragment)getSupportFragmentManager().findFragmentByTag(tabTitles[0]);
				goHome = dialFragment.onKeyDown(keyCode, event);
			}
			if(actionModeBar != null && actionModeBar.isShowing()){
				actionModeBar.dismiss();
			}else{
				if(goHome){
					Intent intent = new Intent(Intent.ACTION_MAIN);
			        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        intent.addCategory(Intent.CATEGORY_HOME);
			        startActivity(intent);
				}
			}
			return result;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * A count of zero hides the action bar; any other count updates the number it shows.
	 */
	@Override
	public void onNotifyCheckedCount(int checked) {
		if(checked == 0){
			actionModeBar.dismiss(true);
		}else{
			actionModeBar.changeChecked(checked);
		}	
	}
	/**
	 * Index into tabTitles of the selected tab; starts at 0 to match the first tab and is updated
	 * only in onTabChanged.
	 */
	private int tabIndex = 0;
	boolean initialized = false;
	
	/**
	 * Checking an item shows the action bar; the count is passed on whether the item was checked
	 * or unchecked.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked, int checkedCount) {
		if(isChecked){
			actionModeBar.show();
		}
		actionModeBar.changeChecked(checkedCount);
		
	}
	/**
	 * Reverses onSaveInstanceState: the camera list was stored as the only element of an outer
	 * list, so element 0 is the saved list handed back to IPCListUtils.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		LogUtil.i("aaaaaaaaaaa  onRestoreInstanceState ");
		super.onRestoreInstanceState(savedInstanceState);
		ArrayList cameraList = savedInstanceState.getParcelableArrayList("camera_list");
		IPCListUtils.setIPCList((ArrayList) cameraList.get(0));
	}
	/**
	 * Stores the camera list from IPCListUtils under "camera_list" as the single element of an
	 * outer parcelable list; onRestoreInstanceState reads element 0.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		LogUtil.i("aaaaaaaaaaa  onSaveInstanceState ");
		super.onSaveInstanceState(savedInstanceState);
		ArrayList cameraList = new ArrayList();
		cameraList.add(IPCListUtils.getCameraList());
		savedInstanceState.putParcelableArrayList("camera_list", cameraList);
	}
	/**
	 * Registers the receiver and binds to MsgService on each resume; onPause undoes both, so the
	 * two must stay balanced.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		registerAlarmReceiver();
		bindService(new Intent(this, MsgService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		MobclickAgent.onResume(this);
	}
	
	/**
	 * On connect, hands mainCallback to the service; msgService is null again after a disconnect.
	 */
	ServiceConnection serviceConnection = new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			msgService = null;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			msgService = ((MsgService.MsgBinder) service).getService();
			msgService.setMainCallback(mainCallback);
		}
	};
	
	MainCallback mainCallback = new MainCallback() {
		
		@Override
		public void onRefreshDeviceList(BaseRequest request, ArrayList<CameraInfo> cameraList) {
		}
	};
	
	@Override
	protected void onPause() {
		// Unbinding and unregistering here match the bind and register done in onResume.
		super.onPause();
		unbindService(serviceConnection);
		unregisterReceiver(alarmReceiver);
		MobclickAgent.onPause(this);
	}
	/**
	 * Same alarm handling as AlarmNotifyReceiver for intents delivered to the running activity; a
	 * "device" extra equal to "refresh" sets MsgService.isRefresh and requests a device list
	 * refresh.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 收到通知打开info页面
		if (ALARM_NOTIFY_ACTION.equals(intent.getAction())) {
			String tabTitle = getResources().getString(R.string.info);
			// 查询告警通知
			setCurrentTabByTag(tabTitle);
			InfoFragment.alarmNotifyQuery();
		}
		if("refresh".equals(intent.getStringExtra("device"))){
			MsgService.isRefresh=true;
			PersonManager.getPersonManager().doRefreshDeviceList(new BaseRequest(), null);
		}
	}
	public void setCurrentTabByTag(String tag) {
		// Switches only when the tag differs, so the selected tab is not selected again.
		if (!tabHost.getCurrentTabTag().equals(tag)) {
			tabHost.setCurrentTabByTag(tag);
		}
	}


	// 注册告警通知接收广播
	private void registerAlarmReceiver() {
		// The receiver object is created once and reused, while registration happens again on each
		// resume.
		if(alarmReceiver == null){
			alarmReceiver = new AlarmNotifyReceiver();
		}
		IntentFilter intentFilter = new IntentFilter(ALARM_NOTIFY_ACTION);
		registerReceiver(alarmReceiver, intentFilter);
	}

	// 通知告警接收广播
	private class AlarmNotifyReceiver extends BroadcastReceiver {

		/**
		 * Reaches this only while registered, between onResume and onPause; it then switches to
		 * the info tab and starts the alarm query.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			// 收到通知打开info页面
			if (ALARM_NOTIFY_ACTION.equals(intent.getAction())) {
				String tabTitle = context.getResources().getString(R.string.info);
				// 查询告警通知
				setCurrentTabByTag(tabTitle);
				InfoFragment.alarmNotifyQuery();
			}
		}
	}


}
