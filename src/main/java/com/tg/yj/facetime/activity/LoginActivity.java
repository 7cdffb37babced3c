/*
 * Runs the login screen: it restores saved credentials, then logs in by hand, by auto-login,
 * through a third-party platform, or after registration. startLogin records the login type and
 * prepares a loading dialog, then IpResolveTask works out the server address on a background
 * thread and posts a status code to loginHandler. requestLogin packs the shared account, password
 * and mServerIp fields into a LoginRequest for whatever LoginListeners was set. On success,
 * handleLoginResponse keeps a most-recent-last list of up to five accounts in preferences slots
 * "account_1".."account_N", with the count stored under "accountcount", and then opens
 * MainActivity.
 */
package com.tg.yj.facetime.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.LoginRequest;
import com.tg.yj.facetime.adapter.OptionsAdapter;
import com.tg.yj.facetime.adapter.PDialogListener;
import com.tg.yj.facetime.adapter.Result;
import com.tg.yj.facetime.service.LoginCallback;
import com.tg.yj.facetime.service.LoginListeners;
import com.tg.yj.facetime.service.MsgService;
import com.tg.yj.facetime.thirdlogin.LoginApi;
import com.tg.yj.facetime.utils.HttpUtil;
import com.tg.yj.facetime.utils.IPCListUtils;
import com.tg.yj.facetime.utils.PreferencesHelper;
import com.tg.yj.facetime.utils.ToolUtils;
import com.tg.yj.facetime.view.ThirdPartLoginPopWindow;
import com.tongguan.yuanjian.family.Utils.TGClientSDK;
import com.umeng.analytics.MobclickAgent;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements Handler.Callback {
	/**
	 * Static, so the value outlives any one instance of this activity for the life of the process;
	 * this class only ever sets it to true, in handleLoginResponse.
	 */
	public static boolean isLoginSuccess = false;
	public static boolean isExistAlarm = false;
	public static long beginTotalBytes = 0L;
	private ImageView mDropDownImg;
	EditText mAccountEditText;
	EditText mPasswordEditText;
	PreferencesHelper mPreferences;
	private EditText mIPAdressEditText;
	private Button mRegisterButton;
	private PDialogListener mPDListener;
	private ImageView mImgViewIcon;
	MsgService mMsgService;
	ThirdPartLoginPopWindow mThiePartLoginMenu;
	ArrayList<String> mLatelyUserList = new ArrayList<String>();
	private CheckBox mPwdShowCheckBox;
	private ImageView mFlagImg;
	ImageButton mClearAccountButton;
	ImageButton mClearPasswordButton;
	LinearLayout mAccountLayout;
	PopupWindow mDropDownMenuPopupWindow = null;
	OptionsAdapter adapter = null;
	boolean mWasInit = false;
	String account;
	String nickname;
	String password;
	String mServerIp = "";
	String[] mPlatforms = new String[] { QQ.NAME, Wechat.NAME, SinaWeibo.NAME };
	private LoginListeners mLoginListener;
	/**
	 * Value 1 is set by autoLoginRunnable; value 2 skips prefilling the fields in initView and
	 * stores only the nickname after a successful login.
	 */
	private int mLoginRequestType = 0;// 登录方式，默认为手动登录
	private Button mForgetPasswordButton;
	private int mAccountCount = 0;// 当前账号数量
	private int mIpClickCount = 0;
	private int mDropDownWidth = 0;// 滑动菜单的宽度
	/**
	 * Cleared on the first auto-login attempt, so auto-login runs at most once per activity
	 * instance.
	 */
	private boolean mFirstEntryFromExitPopupWindow = true;
	boolean mTouchEnabled = true;
	boolean mTouchHandled = false;
	/**
	 * Once this many accounts are saved, pushAccount drops the oldest slot to make room for a new
	 * account.
	 */
	public static final int MAXACCOUNTCOUNT = 5;// 账号数最大值
	private TextView mThirdLoginTextView;
	LoginCallback mLoginCallback = new LoginResultCallback(this);
	@SuppressLint("HandlerLeak")
	Handler optionsHandler = new AccountOptionsHandler(this);

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 产品logo
		mFlagImg = (ImageView) findViewById(R.id.yuan_jian_logo_img);
		setProductLogo(mFlagImg);

		// 公司logo
		mImgViewIcon = (ImageView) findViewById(R.id.tong_logo_img);
		setCompanyLogo(mImgViewIcon);

		// IP地址
		mIPAdressEditText = (EditText) findViewById(R.id.et_login_ipaddress);

		// 账号
		mAccountLayout = (LinearLayout) findViewById(R.id.ll_login_account);
		mAccountEditText = (EditText) findViewById(R.id.et_login_account);
		mClearAccountButton = (ImageButton) findViewById(R.id.ib_login_clear_account);
		mAccountEditText.addTextChangedListener(new AccountTextWatcher(this));
		mAccountEditText.setOnFocusChangeListener(new AccountFocusListener(
				this));

		// 密码
		mPasswordEditText = (EditText) findViewById(R.id.et_login_password);
		mPasswordEditText.setTypeface(Typeface.SANS_SERIF);
		mClearPasswordButton = (ImageButton) findViewById(R.id.ib_login_clear_password);
		mPasswordEditText.addTextChangedListener(new PasswordTextWatcher(this));
		mPasswordEditText
				.setOnFocusChangeListener(new PasswordFocusListener(this));

		// 是否显示密码
		mPwdShowCheckBox = (CheckBox) findViewById(R.id.cb_login_show_password);
		mPwdShowCheckBox
				.setOnCheckedChangeListener(new ShowPasswordCheckListener(this));

		// 下拉按钮
		mDropDownImg = (ImageView) findViewById(R.id.iv_login_dropdown_account);
		// Saved credentials are prefilled only when no account is already set; with zero saved
		// accounts, both fields are blanked.
		if (TextUtils.isEmpty(account)) {
			// 账号为空
			mAccountCount = mPreferences.getInt("accountcount", 0);
			if (mAccountCount == 0) {
				mAccountEditText.setText("");
				mPasswordEditText.setText("");
			} else {
				if (mLoginRequestType != 2) {
					mAccountEditText.setText(mPreferences.getString(
							"lately_account", ""));
					// Places the cursor at the trimmed length, which is the end of the text unless
					// it has trailing spaces.
					mAccountEditText.setSelection(mAccountEditText.getText()
							.toString().trim().length());
					mPasswordEditText.setText(mPreferences.getString(
							"lately_password", ""));
					mPasswordEditText.setSelection(mPasswordEditText.getText()
							.toString().trim().length());
				}
			}
		}

		// 登录按钮
		findViewById(R.id.btn_login_logbutton)
				.setOnClickListener(new LoginClickListener(this));

		// 注册按钮
		mRegisterButton = (Button) findViewById(R.id.btn_login_register);
		mRegisterButton.setOnTouchListener(new RegisterTouchListener(this));

		// 三方登录按钮
		mThiePartLoginMenu = new ThirdPartLoginPopWindow(LoginActivity.this,
				mItemClickListener);
		mThirdLoginTextView = (TextView) findViewById(R.id.btn_login_third);
		mThirdLoginTextView
				.setOnTouchListener(new ThirdLoginTouchListener(this));

		// 忘记密码按钮
		mForgetPasswordButton = (Button) findViewById(R.id.tv_forget_pwd);
		mForgetPasswordButton
				.setOnClickListener(new ForgetPasswordClickListener(this));
	}

	/**
	 * 触发自动登录条件
	 * 
	 */
	public void autoLoginRunnable() {
		// Auto-login needs the saved "autologin" flag and must be the first attempt; the flag is
		// cleared before the network check, so a failed attempt is not retried.
		if (mPreferences.getBoolean("autologin", false)
				&& mFirstEntryFromExitPopupWindow) {
			mFirstEntryFromExitPopupWindow = false;
			if (ToolUtils.isNetworkAvailable(LoginActivity.this)) {
				account = mPreferences.getString("lately_account", "");
				password = mPreferences.getString("lately_password", "");
				nickname = account;
				// Both stored values must be non-empty; otherwise nothing happens and no tip is
				// shown.
				if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
					startLogin(1);
				}
			} else {
				ToolUtils.showTip(LoginActivity.this,
						R.string.family_networkconnent);
			}
		}
	}

	/**
	 * 启动登录
	 */
	void startLogin(int loginType) {
		// Resets the hidden IP-entry tap counter and hides the IP field, so the field is closed
		// again after every login attempt.
		mIpClickCount = 0;
		mLoginRequestType = loginType;
		mIPAdressEditText.setVisibility(View.GONE);
		mPDListener = new LoginLoadingDialogListener(this, this,
				getString(R.string.logining));
		// Name resolution runs off the main thread because Android rejects network access on the
		// UI thread; the outcome comes back through loginHandler.
		new Thread(new IpResolveTask()).start();
	}

	AdapterView.OnItemClickListener mItemClickListener = new ThirdPartItemClickListener(
			this);

	/**
	 * 设置产品logo
	 * 
	 */
	private void setProductLogo(ImageView logoImg) {
		// Both language types use the same drawable; any other language value leaves the
		// background unchanged.
		if (ToolUtils.getLanguageType(this) == 1) {
			logoImg.setBackgroundResource(R.drawable.yuanjian_logo);
		} else if (ToolUtils.getLanguageType(this) == 2) {
			logoImg.setBackgroundResource(R.drawable.yuanjian_logo);
		}
	}

	/**
	 * 设置公司logo
	 * 
	 */
	private void setCompanyLogo(ImageView logoImg) {
		// Type 1 gets tongguan_logo and type 2 gets the _en variant; any other value leaves the
		// view unchanged.
		if (ToolUtils.getLanguageType(this) == 1) {
			logoImg.setBackgroundResource(R.drawable.tongguan_logo);
		} else if (ToolUtils.getLanguageType(this) == 2) {
			logoImg.setBackgroundResource(R.drawable.tongguan_logo_en);
		}
	}

	void setLoginListeners(LoginListeners listeners) {
		mLoginListener = listeners;
	}

	/**
	 * jsonObject： returncode 后台服务器返回状态，0 成功；Flag 1 表示账号正常；JSON
	 * 交由 IPCListUtils 解析
	 * 
	 */
	void handleLoginResponse(JSONObject jobj) throws JSONException {
		// A null object is rejected here; a missing "returncode" or "Flag" key makes getInt throw
		// JSONException to the caller.
		if (jobj == null)
			throw new IllegalArgumentException("参数异常");
		int returncode = jobj.getInt("returncode");
		// "Flag" is read before returncode is checked, so an error response without this key
		// throws instead of reaching getErrorInfo.
		int familyAccount = jobj.getInt("Flag");
		if (returncode == 0) {
			isLoginSuccess = true;
			// The alias uses the upper-cased account, so account must be non-null at this point.
			ToolUtils.setAliasAndTags(this, account.toUpperCase());
			MobclickAgent.onProfileSignIn(account);// 友盟云账号登录
			if (familyAccount == 1) {
				// rememberAccount also reloads mAccountCount from preferences, and the capacity
				// check below relies on that. It returns true only for an account not yet saved.
				if (rememberAccount(account)) {
					// Example: with 5 saved accounts, pushAccount shifts the list; with 3, the
					// count becomes 4 and the account is written to "account_4".
					if (mAccountCount + 1 > MAXACCOUNTCOUNT) {
						pushAccount(account);
					} else {
						mPreferences.put("accountcount", ++mAccountCount);
						mPreferences.put("account_" + mAccountCount, account);
					}
				}

				// For type 2, lately_account and lately_password keep their earlier values.
				if (mLoginRequestType == 2) {
					mPreferences.put("lately_nickname", nickname);
				} else {
					mPreferences.put("lately_account", account);
					mPreferences.put("lately_nickname", nickname);
					mPreferences.put("lately_password", password);
				}
				mPreferences.putBoolean("clear", false);
				// Saving the resolved address lets IpResolveTask reuse it the next time the IP
				// field is empty.
				mPreferences.put("login_ip_addr", mServerIp);
				HttpUtil.setWebServiceAdress(mServerIp);

				// 启动第二个页面
				JSONObject listobj = jobj.getJSONObject("JSON");
				IPCListUtils.parseLoginJson(listobj);
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, MainActivity.class);
				startActivity(intent);
			} else {
				ToolUtils.showTip(LoginActivity.this,
						R.string.family_account_stop);
			}
		} else {
			ToolUtils.getErrorInfo(this, returncode);
		}
	}

	/**
	 * 判断是否存在当前账号 并将之后的数据往前移一位 空出最大值位置 为传入的账号
	 * 
	 */
	private boolean rememberAccount(String account) {
		// Example: slots [a,b,c] and account b. Slot 2 gets c, the loop stops at i=3, then slot 3
		// gets b, giving [a,c,b]. The method returns false, so the caller adds nothing.
		boolean rs = true;
		mAccountCount = mPreferences.getInt("accountcount", 0);
		if (mAccountCount != 0) {
			for (int i = 1; i <= mAccountCount; i++) {
				String name = mPreferences.getString("account_" + i, "");
				if (account.equals(name)) {
					// 当前遍历的账号，比要放在最后（最大值）位置的账号数小，则后面的账号数字依次前移
					while (i < mAccountCount) {
						mPreferences.remove("account_" + i);
						mPreferences.put("account_" + i, mPreferences
								.getString("account_" + (i + 1), ""));
						i++;
					}
					mPreferences.put("account_" + mAccountCount, account);
					rs = false;
					break;
				}
			}
		}

		return rs;
	}

	/**
	 * 加载账号列表
	 * 
	 */
	private void loadAccountList() {
		// The list is cleared and refilled in place, because this same list object was handed to
		// the drop-down adapter.
		mLatelyUserList.clear();
		mAccountCount = mPreferences.getInt("accountcount", 0);
		if (mAccountCount > 0) {
			for (int i = 1; i <= mAccountCount; i++) {
				mLatelyUserList.add(mPreferences.getString(
						"account_" + i, ""));
			}
		}
	}

	/**
	 * 根据位置进行移除账号数
	 * 
	 */
	void removeAccount(int position) {
		// position is a 1-based slot number. Example: count 4, remove 2: slots 3 and 4 move to 2
		// and 3, slot 4 is removed, and the count becomes 3. When the last slot is removed, only
		// the count drops.
		if (position == mAccountCount) {
			// Called before any shifting so it compares against the account still in that slot.
			clearLatelyIfMatches(position);
		} else {
			clearLatelyIfMatches(position);
			for (int i = position; i < mAccountCount; i++) {
				mPreferences.remove("account_" + i);
				mPreferences.put("account_" + i,
						mPreferences.getString("account_" + (i + 1), ""));
			}
			mPreferences.remove("account_" + mAccountCount);
		}
		mPreferences.put("accountcount", --mAccountCount);
	}

	/**
	 * 账号数已满时移除最早的账号并追加新账号
	 * 
	 */
	private void pushAccount(String account) {
		// Example: full slots [a,b,c,d,e] plus f: slots 1 to 4 become b to e, and slot 5 becomes
		// f, so a is dropped.
		for (int i = 1; i < MAXACCOUNTCOUNT; i++) {
			mPreferences.remove("account_" + i);
			mPreferences.put("account_" + i,
					mPreferences.getString("account_" + (i + 1), ""));
		}
		mPreferences.put("account_" + MAXACCOUNTCOUNT, account);
		mPreferences.put("accountcount", MAXACCOUNTCOUNT);
	}

	/**
	 * 设置下滑菜单
	 * 
	 */
	private void setupDropDown() {
		// The account row's width is only known after layout, which is why this runs from
		// onWindowFocusChanged; before layout, getWidth returns 0.
		mDropDownWidth = mAccountLayout.getWidth();
		mDropDownImg.setOnClickListener(new DropDownButtonClickListener(
				this));
		createDropDownMenu();
	}

	/**
	 * 注册线程
	 * 
	 */
	class RegisterThread extends Thread {
		/**
		 * The outer fields are written on the constructing thread before start, so run sees them.
		 */
		public RegisterThread(String account, String password) {
			LoginActivity.this.account = account;
			LoginActivity.this.password = password;
		}

		@Override
		public void run() {
			super.run();
			Result result = HttpUtil.register(
					LoginActivity.this.account, LoginActivity.this.password,
					"");
			// Message what=1 carries the registration Result as its obj.
			loginHandler.obtainMessage(1, result).sendToTarget();
		}
	}

	/**
	 * 解析IP地址线程
	 *
	 */
	class IpResolveTask implements Runnable {
		@Override
		public void run() {
			// Address priority: the typed IP, then the saved "login_ip_addr", then the built-in
			// default host.
			String ipaddr = mIPAdressEditText.getText().toString();
			if (TextUtils.isEmpty(ipaddr)) {
				mServerIp = mPreferences.getString("login_ip_addr", "");
				if (TextUtils.isEmpty(mServerIp)) {
					mServerIp = "server.example";
				}
			} else {
				mServerIp = ipaddr;
			}

			// A host name goes through DNS. On failure, the backup host is tried; if that also
			// fails, what=-1 is posted with the error string id in arg1 and the task stops.
			if (ToolUtils.checkIsHostName(mServerIp)) {
				try {
					InetAddress inetAddr = InetAddress.getByName(mServerIp);
					mServerIp = inetAddr.getHostAddress();
				} catch (UnknownHostException e) {
					e.printStackTrace();
					try {
						InetAddress inetAddr = InetAddress
								.getByName("backup.example");
						mServerIp = inetAddr.getHostAddress();
					} catch (UnknownHostException e1) {
						e1.printStackTrace();
						loginHandler.obtainMessage(-1,
								R.string.family_errordomain, 0).sendToTarget();
						return;
					}
				}
			} else if (!ToolUtils.checkIsIp(mServerIp)) {
				loginHandler
						.obtainMessage(-1, R.string.family_erroripaddr, 0)
						.sendToTarget();
				return;
			}

			// what=0 signals that mServerIp now holds a usable numeric address.
			loginHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 连续点击logo显示服务器IP地址输入框
	 * 
	 */
	public void click_yuanjian_logo(View v) {
		// Counts 0, 1, 2: the third tap reveals the IP field and resets the counter.
		if (mIpClickCount >= 2) {
			mIpClickCount = 0;
			mIPAdressEditText.setVisibility(View.VISIBLE);
		} else {
			mIpClickCount++;
		}
	}

	/**
	 * 隐藏服务器IP地址输入框
	 * 
	 */
	public void click_tongguan_logo(View v) {
		mIpClickCount = 0;
		mIPAdressEditText.setVisibility(View.GONE);
	}

	/**
	 * 清空密码按钮点击事件处理方法
	 * 
	 */
	public void clear_password(View v) {
		mPasswordEditText.setText("");
		mClearPasswordButton.setVisibility(View.GONE);
	}

	/**
	 * 清空账号按钮点击事件处理方法
	 * 
	 */
	public void clear_username(View v) {
		mAccountEditText.setText("");
		mClearAccountButton.setVisibility(View.GONE);
	}

	Handler loginHandler = new LoginHandler(this);
	private ServiceConnection serviceConnection = new LoginServiceConnection(
			this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 1 is handled. The returned credentials fill
		// the fields and start registration, whose Result reaches loginHandler as what=1.
		if (resultCode == RESULT_OK && requestCode == 1) {
			mAccountEditText.setText(data.getStringExtra("account"));
			mPasswordEditText.setText(data.getStringExtra("password"));
			showLoadingDialog(getString(R.string.registing));
			new RegisterThread(data.getStringExtra("account"), data.getStringExtra("password")).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens, even though the account field can
		// take focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_login);
		// Must be created before initView, which reads saved accounts from it.
		mPreferences = new PreferencesHelper(this);
		initView();
		ShareSDK.initSDK(this);
		// Started here so the service runs independently of the bind and unbind in onStart and
		// onStop.
		startService(new Intent(this, MsgService.class));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first, non-repeated back press stops the message service before the screen
		// exits.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			unbindService(serviceConnection);
			stopService(new Intent(this, MsgService.class));

			exitActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the saved accounts on each resume; the password is restored only when the
		// account field still shows the latest account.
		loadAccountList();
		if (mPasswordEditText != null && mAccountEditText.getText().toString()
				.equals(mPreferences.getString("lately_account", ""))) {
			mPasswordEditText
					.setText(mPreferences.getString("lately_password", ""));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Intent intent = new Intent(this, MsgService.class);
		// BIND_AUTO_CREATE creates the service if it is not already running.
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onStop() {
		super.onStop();
		unbindService(serviceConnection);
	}

	/**
	 * 点击空白处实现关闭软键盘
	 * 
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 事件处理机制，这个回调主要是在在activity启动或恢复完成后被调用
	 * 
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The flag makes this loop run at most once, so the drop-down is built on the first focus
		// gain, after layout sizes are known.
		while (!mWasInit) {
			setupDropDown();
			mWasInit = true;
		}
	}

	/**
	 * 构造登录请求
	 * 
	 */
	public void requestLogin() {
		LoginRequest request = new LoginRequest();
		request.setServerIP(mServerIp);
		// The port is fixed; only the address comes from IpResolveTask.
		request.setServerPort((short) 13000);
		request.setUser(account);
		request.setPwd(password);
		// The node id comes from a per-device unique id, so the server can tell devices apart.
		request.setNodeID(ToolUtils.getUniqueId(LoginActivity.this));
		request.setLoginType(TGClientSDK.TGLoginType.TGLOGIN_Person.getType());
		// With no listener set, the request is built but not sent anywhere.
		if (mLoginListener != null) {
			mLoginListener.onLoginClick(request, mPDListener);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns false for every message, so this callback handles nothing itself.
		return false;
	}

	/**
	 * 如果该账号是最新登录账号则清除最新账号信息
	 * 
	 */
	private void clearLatelyIfMatches(int position) {
		// Compares the account field with the stored slot; callers must call this before the slot
		// is overwritten.
		if (mAccountEditText.getText().toString()
				.equals(mPreferences.getString("account_" + position, ""))) {
			mPreferences.remove("lately_account");
			mPreferences.remove("lately_password");
		}
	}

	/**
	 * 
	 * @param platform
	 *            要授权的平台
	 */
	void thirdPartLogin(String platform) {
		// A new LoginApi is built per attempt, and its outcome is delivered to ThirdLoginListener.
		LoginApi login = new LoginApi();
		login.setPlatform(platform);
		login.setOnLoginListener(new ThirdLoginListener(this));
		login.login(this);
	}

	/**
	 * 创建下滑列表
	 */
	@SuppressLint("InflateParams")
	private void createDropDownMenu() {
		View view = getLayoutInflater().inflate(R.layout.drop_down_menu, null);
		ListView lvDropDownMenu = (ListView) view
				.findViewById(R.id.lv_dropDown);
		adapter = new OptionsAdapter(this, optionsHandler, mLatelyUserList,
				true);
		lvDropDownMenu.setAdapter(adapter);
		// The popup is focusable and as wide as the account row. A non-null background drawable is
		// needed for outside touches to dismiss it on older Android versions.
		mDropDownMenuPopupWindow = new PopupWindow(view, mDropDownWidth,
				LayoutParams.WRAP_CONTENT, true);
		mDropDownMenuPopupWindow.setOutsideTouchable(true);
		mDropDownMenuPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 在进行登录注册及第三方登录连接服务器操作时，弹出加载框
	 * 
	 */
	final void showLoadingDialog(String text) {
		// An existing dialog that is still showing is reused; otherwise a new listener with the
		// new text replaces it.
		if (mPDListener == null || !mPDListener.isShowing()) {
			mPDListener = new LoadingDialogListener(this, this, text);
		}
	}

	/**
	 * 在进行登录注册及第三方登录连接服务器操作时，销毁加载框
	 * 
	 */
	final void dismissLoadingDialog() {
		// The listener is nulled after dismissal, so the next showLoadingDialog always creates a
		// fresh one.
		if (mPDListener != null) {
			mPDListener.dismissPD();
			mPDListener = null;
		}
	}
}
