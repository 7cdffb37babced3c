/*
 * Password step of phone registration. It takes the phone number from the launching intent,
 * requires a non-empty password typed twice identically, and returns the number and password to
 * the caller as the account and password extras with RESULT_OK. The back arrow finishes with no
 * data.
 */
package com.tg.yj.facetime.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.ToolUtils;

/**
 * 注册 注册第二步 设置密码，账号和密码交回上一步
 * 
 */
public class PhoneRegisterActivity3 extends Activity {
	ImageView leftImage;
	TextView titleView;
	EditText pwdEdit, pwdConfirmEdit;
	Button submitButton;
	String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpwd_activity);
		// Null when the caller passed no phoneNumber extra; it is returned unchanged as the
		// account.
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		leftImage = (ImageView) findViewById(R.id.iv_inner_title_left);
		leftImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleView = (TextView) findViewById(R.id.tv_inner_title_center);
		titleView.setText(getString(R.string.register));
		pwdEdit = (EditText) findViewById(R.id.et_set_pwd_1);
		pwdConfirmEdit = (EditText) findViewById(R.id.et_set_pwd_2);
		submitButton = (Button) findViewById(R.id.btn_register_submit);
		submitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String pwd = pwdEdit.getText().toString();
				// Unlike the login screen, the password is not trimmed, so spaces count as
				// characters.
				if (TextUtils.isEmpty(pwd)) {
					ToolUtils.showTip(PhoneRegisterActivity3.this, R.string.password_cannot_null);
				} else if (!pwd.equals(pwdConfirmEdit.getText().toString())) {
					ToolUtils.showTip(PhoneRegisterActivity3.this, R.string.password_input_not_match);
				} else {
					Intent data = new Intent();
					data.putExtra("account", phoneNumber);
					data.putExtra("password", pwd);
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});
	}
}
