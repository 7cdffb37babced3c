package com.tg.yj.facetime.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.yj.facetime.R;

/**
 * Password page reached from FindReturnPwdActivity. It gets no account, so it only shows the
 * fields and goes back.
 */
public class SetPwdActivity extends BaseActivity {
	private TextView titleText;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpwd_activity);
		titleText = (TextView) findViewById(R.id.tv_inner_title_center);
		titleText.setText(R.string.set_account_pwd);
		backButton = (ImageView) findViewById(R.id.iv_inner_title_left);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
