/*
 * Lets the user change their password. The title bar's right text acts as the confirm button, and
 * a tap checks the network, reads the three fields and validates them. The change request runs on
 * a new thread through HttpUtil, and its Result is handled back on the UI thread, where a failure
 * shows the server's description and a success saves the new password and closes the screen.
 */
package com.tg.yj.facetime.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.Result;
import com.tg.yj.facetime.utils.HttpUtil;
import com.tg.yj.facetime.utils.PreferencesHelper;
import com.tg.yj.facetime.utils.ToolUtils;

public class AccountPwdActivity extends BaseActivity implements OnClickListener{
		
		private TextView titleText;
		private TextView confirmText;
		
		private ImageView backButton;
		
		private EditText oldPwdInput;
		private EditText newPwdInput;
		private EditText newPwdConfirmInput;
		
		/**
		 * Set on each confirm tap and read by the worker thread when it runs, rather than copied
		 * into it.
		 */
		private String oldPwd;
		private String newPwd;
		private String confirmPwd;
		
		@Override
		public void onBackPressed() {
			finish();
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_account_pwd_activity);
			backButton = (ImageView) findViewById(R.id.iv_inner_title_left);
			backButton.setOnClickListener(this);
			
			titleText = (TextView) findViewById(R.id.tv_inner_title_center);
			titleText.setText(R.string.pedup);
			
			confirmText = (TextView) findViewById(R.id.tv_inner_title_right);
			// Made visible here so the right title text can serve as the confirm button.
			confirmText.setVisibility(View.VISIBLE);
			confirmText.setText(R.string.successful);
			confirmText.setOnClickListener(this);
			oldPwdInput = (EditText) findViewById(R.id.pwd_old);
			newPwdInput = (EditText) findViewById(R.id.pwd_new);
			newPwdConfirmInput = (EditText) findViewById(R.id.pwd_new_return);
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_inner_title_left:
				finish();
				break;
			case R.id.tv_inner_title_right:
					// Without a network, nothing is read or sent; only a tip is shown.
					if(ToolUtils.isNetworkAvailable(this)){
						oldPwd = oldPwdInput.getText().toString();
						newPwd = newPwdInput.getText().toString();
						confirmPwd = newPwdConfirmInput.getText().toString();
						
						// Checks run in order: the new password must differ from the old one, then
						// it must match the confirmation. A match sends the change for the latest
						// account on a worker thread; success closes the screen.
						if(oldPwd.equals(newPwd)){
							ToolUtils.showTip(AccountPwdActivity.this, "newpwd_does_not_equal_oldpwd", false);
						}else if(newPwd.equals(confirmPwd)){
							final PreferencesHelper preferences = new PreferencesHelper(this);
							// Gives an empty string if no account was saved.
							final String account = preferences.getString("lately_account", "");
							new Thread(new Runnable() {
								@Override
								public void run() {
									final Result result = HttpUtil.updateOrForgetPwd(account, 1, oldPwd, newPwd);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// Only is_success 2 counts as failure; any other
											// value, such as 1, is treated as success.
											if(result.getIs_success() == 2){
												ToolUtils.showTip(AccountPwdActivity.this, result.getDescription());
											}else{
												// The login screen and auto-login read the saved password, unless it was cleared.
												if(!preferences.getBoolean("clear", false)){
													preferences.put("lately_password", newPwd);
												}
												ToolUtils.showTip(AccountPwdActivity.this, R.string.update_success);
												finish();
											}
										}
									});
								}
							}).start();
						}else{
							ToolUtils.showTip(AccountPwdActivity.this, "password_input_not_match", false);
						}
					}else{
						ToolUtils.showTip(AccountPwdActivity.this, "family_networkconnent", false);
					}
				
				break;
			}
			
			
		}


}
