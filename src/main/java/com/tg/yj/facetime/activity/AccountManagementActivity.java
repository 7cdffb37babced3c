/*
 * Shows the account screen with the nickname saved under lately_nickname. Taps on the back button
 * and the layout6 row go to the shared onClick, which either closes the screen or opens
 * AccountPwdActivity. The nickname, layout3 and update-password rows get listeners with empty
 * bodies, so tapping them does nothing.
 */
package com.tg.yj.facetime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.PreferencesHelper;

public class AccountManagementActivity extends BaseActivity implements OnClickListener{
	
	private TextView titleText;
	private TextView nicknameText;
	
	private ImageView backButton;
	private LinearLayout nicknameLayout;
	private LinearLayout updatePwdLayout;
	
	private RelativeLayout accountPwdLayout;
	private RelativeLayout layoutThree;
	PreferencesHelper prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = new PreferencesHelper(this);
		setContentView(R.layout.activity_account_registration_activity);
		titleText = (TextView) findViewById(R.id.tv_inner_title_center);
		titleText.setText(R.string.more_account);
		
		backButton = (ImageView) findViewById(R.id.iv_inner_title_left);
		backButton.setOnClickListener(this);
		
		nicknameText = (TextView) findViewById(R.id.nickname_tv);
		String nick = prefs.getString("lately_nickname");
		nicknameText.setText(nick);
		
		nicknameLayout = (LinearLayout) findViewById(R.id.ll_acount_nickname);
		nicknameLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		accountPwdLayout = (RelativeLayout) findViewById(R.id.layout6);
		accountPwdLayout.setOnClickListener(this);
		
		layoutThree = (RelativeLayout) findViewById(R.id.layout3);
		TextView tvthree = (TextView) findViewById(R.id.textview2);
		layoutThree.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		updatePwdLayout = (LinearLayout) findViewById(R.id.ll_update_pwd);
		updatePwdLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		

	}

	/**
	 * Handles only the views registered with this listener, back and layout6; any other id is
	 * ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout6:
			startActivity(new Intent(AccountManagementActivity.this, AccountPwdActivity.class));
			break;
			
		case R.id.iv_inner_title_left:
			finish();
			break;
		}
	}

}
