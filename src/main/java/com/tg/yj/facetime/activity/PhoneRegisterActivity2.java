/*
 * Handles the first step of phone registration: checking the number, sending an SMS verification
 * code and checking the code the user types. The get-code button validates the number, starts a
 * 60-second countdown and runs VerifyCodeThread, which creates a four-digit code, records the
 * target phone in codePhone and sends the SMS; the result is posted to handler on the main thread.
 * A failed send cancels the countdown and re-enables the button. The next button requires the
 * number to equal codePhone and the typed code to equal verifyCode, then opens the next step and
 * passes its OK result back.
 */
package com.tg.yj.facetime.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.HttpUtil;
import com.tg.yj.facetime.utils.LogUtil;
import com.tg.yj.facetime.utils.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册 注册第一步 发送验证码
 * 
 */

public class PhoneRegisterActivity2 extends Activity {
	ImageView leftImage;
	TextView titleView;
	EditText accountEdit, codeEdit;
	Button nextButton,getCodeButton;
	VerifyCodeTimer countDownTimer;
	ProgressDialog progressDialog;
	/**
	 * Set by VerifyCodeThread to a value from 1000 to 9999 and compared as its decimal string with
	 * the typed code.
	 */
	int verifyCode;
	/**
	 * Phone number the last code was sent to; null until the first send, so the Next check fails
	 * until a code has been requested.
	 */
	String codePhone;
	/**
	 * Cleared by startCountDown and set again by onFinish or by handler; while false, taps on the
	 * get-code button pass validation and then do nothing.
	 */
	boolean canSendCode = true;
	ImageButton deleteButton;

	final boolean isPhoneNumber(String num) {
		Pattern phoneNumPattern;
		// Requires 11 digits starting with 1 and a restricted second and third digit: 13812345678
		// matches through "38", 17012345678 through "70", but 12012345678 fails at "20".
		phoneNumPattern = Pattern.compile("^1(3[0-9]|4[57]|5[0-35-9]|8[0-9]|70)\\d{8}$");
		Matcher m = phoneNumPattern.matcher(num);
		return m.matches();
	}

	public void initTitle() {
		leftImage = (ImageView) findViewById(R.id.iv_inner_title_left);
		leftImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleView = (TextView) findViewById(R.id.tv_inner_title_center);
		titleView.setText(getString(R.string.register));
	}

	public void initView() {
		accountEdit = (EditText) findViewById(R.id.et_account);
		deleteButton=(ImageButton)findViewById(R.id.account_delete);
		accountEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the clear button only while the field holds text.
				if (!"".equals(s.toString())) {
					deleteButton.setVisibility(View.VISIBLE);
				}else{
					deleteButton.setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		deleteButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				accountEdit.setText("");
			}
		});
		codeEdit = (EditText)findViewById(R.id.et_register_verification_code);
		getCodeButton = (Button)findViewById(R.id.btn_get_verification_code);
		getCodeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String phone = accountEdit.getText().toString();
				// Empty input and a bad format get different messages; canSendCode is checked
				// last, so a tap during the countdown is ignored without a message.
				if("".equals(phone)){
					Toast.makeText(PhoneRegisterActivity2.this, R.string.phone_error1, 3000).show();
					return;
				}
				if(!isPhoneNumber(phone)){
					Toast.makeText(PhoneRegisterActivity2.this, R.string.phone_error2, 3000).show();
					return;
				}
				if(!canSendCode){
					return;
				}
				// The countdown starts before the request thread, so canSendCode is already false
				// if the button is tapped again.
				countDownTimer.startCountDown();
				VerifyCodeThread verifyCodeThread = new VerifyCodeThread(phone);
				verifyCodeThread.start();
				progressDialog.setText(R.string.sending_verification_code);
				progressDialog.showProgress();
			}
		});
		nextButton = (Button)findViewById(R.id.btn_register_next);
		nextButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String phoneNum = accountEdit.getText().toString();
				if(!isPhoneNumber(phoneNum)){
					Toast.makeText(PhoneRegisterActivity2.this, R.string.phone_error2, 3000).show();
					return;
				}else if(!phoneNum.equals(codePhone) || !codeEdit.getText().toString().equals(verifyCode + "")){
					Toast.makeText(PhoneRegisterActivity2.this, R.string.verify_code_error, 3000).show();
					return;
				}
								
				Intent intent = new Intent(PhoneRegisterActivity2.this, PhoneRegisterActivity3.class);
				intent.putExtra("phoneNumber", phoneNum);
				// Request code 2; onActivityResult relays an OK result and its data to this
				// screen's caller and closes.
				startActivityForResult(intent, 2);
			}
		});
		progressDialog = new ProgressDialog(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == 2){
			setResult(RESULT_OK, data);
			finish();
		}
	}

	class VerifyCodeThread extends Thread {
		String phone;
						
		public VerifyCodeThread(String phone) {
			super();
			this.phone = phone;
		}

		@Override
		public void run() {
			super.run();
			long time = System.currentTimeMillis();
			// nextInt(9000) gives 0 to 8999, so adding 1000 always yields four digits: 0 becomes
			// 1000 and 8999 becomes 9999.
			verifyCode = new SecureRandom().nextInt(9000) + 1000;
			// Written on this worker thread and read later by the Next button on the main thread.
			codePhone = phone;
			String content = "尊敬的"+phone+"手机用户，您的验证码是:"+verifyCode+"，欢迎使用！";
			try {
				content = new String(content.getBytes(),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Blocking network call, which is why it runs off the main thread; the raw response
			// string goes to handler as message 2, where null counts as a failed send.
			String resultJson = HttpUtil.sendVerificationCode(477, "YOUR_SMS_ACCOUNT",time, "YOUR_SMS_PASSWORD", 1, 1, phone, content);
			LogUtil.d("resultJson -- "+resultJson);
			Message msg = handler.obtainMessage();
			msg.what = 2;
			msg.obj = resultJson;
			handler.sendMessage(msg);
		}

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(final Message msg) {
			// A "result" field of 0 means success and leaves the countdown running; any other
			// value, JSON that cannot be parsed, or a null response cancels the timer and calls
			// onFinish directly so the button reads "send again" and is enabled at once.
			switch (msg.what) {
			case 2:
				progressDialog.closeProgress();
				String resultJson = (String)msg.obj;
				if(resultJson != null){
					try {
						JSONObject resultJsonObject = new JSONObject(resultJson);
						String result = resultJsonObject.getString("result");
						if(Integer.parseInt(result)==0){
							canSendCode = true;
							Toast.makeText(PhoneRegisterActivity2.this, getString(R.string.send_code_success), Toast.LENGTH_SHORT).show();
						}else{
							canSendCode = true;
							countDownTimer.cancel();
							countDownTimer.onFinish();
							Toast.makeText(PhoneRegisterActivity2.this, getString(R.string.send_code_error), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						canSendCode = true;
						countDownTimer.cancel();
						countDownTimer.onFinish();
						Toast.makeText(PhoneRegisterActivity2.this, getString(R.string.send_code_error), Toast.LENGTH_SHORT).show();
					}
				}else{
					canSendCode = true;
					countDownTimer.cancel();
					countDownTimer.onFinish();
					Toast.makeText(PhoneRegisterActivity2.this, getString(R.string.send_again), Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_register);
		// 60000 ms in steps of 1000 ms; onTick shows the label followed by whole seconds left,
		// e.g. 45300 ms remaining shows 45.
		countDownTimer = new VerifyCodeTimer(60000, 1000);
		initTitle();
		initView();
	}

	@Override
	protected void onDestroy() {
		// Stops ticks that would otherwise keep updating getCodeButton after the screen is gone.
		countDownTimer.cancel();
		super.onDestroy();
	}

	class VerifyCodeTimer extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to {@link #start()} until the countdown is done and {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive {@link #onTick(long)} callbacks.
		 */
		public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		// 开始计时
		public void startCountDown() {
			// Clears canSendCode before start so a repeat tap is blocked for the whole countdown.
			canSendCode = false;
			start();
		}

		/**
		 * Callback fired when the time is up.
		 */
		@Override
		public void onFinish() {
			// 计时完毕时触发
			getCodeButton.setText(getResources().getString(R.string.send_again));
			// Runs both when the time runs out and when handler calls it after a failed send.
			getCodeButton.setEnabled(true);
			canSendCode = true;
		}

		/**
		 * Callback fired on regular interval.
		 * 
		 * @param millisUntilFinished
		 *            The amount of time until finished.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			// 计时过程显示
			getCodeButton.setText(getResources().getString(R.string.get_verify_code) + millisUntilFinished / 1000);
		}

	}
}
