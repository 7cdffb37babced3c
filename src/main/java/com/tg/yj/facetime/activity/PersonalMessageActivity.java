/*
 * Loads the last account and nickname from PreferencesHelper into the form. Confirm writes the
 * edited nickname back under the same key before returning. Back finishes without setting a
 * result, so the caller gets the default canceled result.
 */
package com.tg.yj.facetime.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.PreferencesHelper;

/**
 * 个人信息：显示账号，修改昵称。保存后返回RESULT_OK，主界面据此刷新信息页。
 */
public class PersonalMessageActivity extends BaseActivity implements OnClickListener {

	private ImageView backButton;
	private TextView titleText;
	private TextView saveText;
	private TextView phoneText;
	private EditText nameInput;

	private PreferencesHelper preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_manage);
		// preferences must exist before initViews, which reads both keys from it.
		preferences = new PreferencesHelper(this);
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_inner_title_left);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_inner_title_center);
		titleText.setText(R.string.personmessage);
		saveText = (TextView) findViewById(R.id.tv_inner_title_right);
		saveText.setText(R.string.confirm);
		saveText.setVisibility(View.VISIBLE);
		saveText.setOnClickListener(this);

		phoneText = (TextView) findViewById(R.id.phone);
		// The account is shown read-only in a TextView; only the nickname is editable.
		phoneText.setText(preferences.getString("lately_account"));
		nameInput = (EditText) findViewById(R.id.name);
		nameInput.setText(preferences.getString("lately_nickname"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_inner_title_left:
			finish();
			break;
		case R.id.tv_inner_title_right:
			// Stored exactly as typed, with no trim or empty check, so a blank nickname is saved
			// too.
			preferences.put("lately_nickname", nameInput.getText().toString());
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}
}
