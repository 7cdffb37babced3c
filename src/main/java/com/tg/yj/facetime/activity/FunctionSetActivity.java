/*
 * Settings screen that binds two checkboxes to boolean preferences, "autologin" defaulting to
 * false and "morelogin" defaulting to true, and writes each one as soon as it is toggled. A third
 * row, after a confirmation dialog, sets "clear" and removes "lately_password"; once "clear" is
 * true the row is shown greyed and no longer responds to taps.
 */
package com.tg.yj.facetime.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.PreferencesHelper;

public class FunctionSetActivity extends BaseActivity implements OnClickListener {
	private ImageView backButton;
	private TextView titleText;
	private CheckBox autoLoginCheck;
	private CheckBox multiUserCheck;
	LinearLayout clearPasswordLayout;
	TextView clearLoginText;
	PreferencesHelper preferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = new PreferencesHelper(this);
		setContentView(R.layout.activity_function_set_activity);
		
		backButton = (ImageView) findViewById(R.id.iv_inner_title_left);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_inner_title_center);
		titleText.setText(R.string.more_function);
		autoLoginCheck = (CheckBox) findViewById(R.id.cbx_auto_login);
		//默认不自动登录
		boolean autoLogin = preferences.getBoolean("autologin", false);
		// This listener is attached before setChecked, so restoring a stored true fires it and
		// writes the same value back.
		autoLoginCheck.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    preferences.putBoolean("autologin", isChecked);
			}
		});
		autoLoginCheck.setChecked(autoLogin); 
		multiUserCheck = (CheckBox) findViewById(R.id.cbx_multiuser_login);
		//默认多用户登录
		boolean multiuser = preferences.getBoolean("morelogin", true);
        // Here the state is restored before the listener is attached, so restoring it writes
        // nothing.
        multiUserCheck.setChecked(multiuser);
		multiUserCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    preferences.putBoolean("morelogin", isChecked);
				
			}
		});
		boolean isClear = preferences.getBoolean("clear", false);
		/**
		 *是否帐号密码
		 */
		clearPasswordLayout = (LinearLayout) findViewById(R.id.ll_clear_password);
		clearLoginText = (TextView) findViewById(R.id.tv_clear_login);
        // The row's text and colour reflect the stored "clear" flag each time the screen opens.
        if(isClear){
            clearPasswordLayout.setClickable(false);
            clearLoginText.setText(R.string.cleared_pwd);
            clearLoginText.setTextColor(getResources().getColor(R.color.title_Gray));
        }else{
            clearPasswordLayout.setClickable(true);
            clearLoginText.setText(R.string.clear_pwd);
            clearLoginText.setTextColor(getResources().getColor(R.color.loggin_orange));
        }
		/**
		 * 清楚密码
		 */
		clearPasswordLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing changes until the positive button is pressed; the negative button just
				// closes the dialog.
				AlertDialog.Builder dialog =  new AlertDialog.Builder(FunctionSetActivity.this);
				dialog.setTitle(getString(R.string.dialog_title));
				dialog.setMessage(getString(R.string.clear_password));
				dialog.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					    // The flag is saved and the stored password removed, then the row is
					    // updated in place to match without reopening the screen.
					    preferences.putBoolean("clear", true);
					    preferences.remove("lately_password");
						clearPasswordLayout.setClickable(false);
						clearLoginText.setText(R.string.cleared_pwd);
						clearLoginText.setTextColor(getResources().getColor(R.color.title_Gray));
					}
				});
				dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				dialog.show();
			}
		});
		// setOnClickListener makes a view clickable again, which would undo the
		// setClickable(false) above, so the stored state is reapplied afterwards.
		clearPasswordLayout.setClickable(!isClear);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_inner_title_left:
			finish();
			break;
		default:
			break;
		}
	}
}
