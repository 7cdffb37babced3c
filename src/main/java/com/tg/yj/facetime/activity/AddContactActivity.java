/*
 * Collects a name and phone number and adds them as a contact in the local DatabaseStore. When add
 * is tapped, the checks run in a fixed order and the first failure shows its tip: empty name,
 * empty phone, invalid phone format, then a number already stored. Only when all checks pass is
 * the trimmed record saved and the screen closed.
 */
package com.tg.yj.facetime.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.db.ContactsInfo;
import com.tg.yj.facetime.db.DatabaseStore;
import com.tg.yj.facetime.utils.ToolUtils;

public class AddContactActivity extends BaseActivity implements OnClickListener {
	
	private EditText phoneInput;
	private EditText nameInput;
	
	private Button addButton;

	private RelativeLayout titleLayout;
	private ImageView backButton;
	private TextView titleText;
	
	private void initViews(){
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		titleLayout.setBackgroundColor(getResources().getColor(R.color.dial_title_color));
		backButton = (ImageView) findViewById(R.id.iv_inner_title_left);
		backButton.setImageResource(R.drawable.dial_back);
		backButton.setOnClickListener(this);
		
		titleText = (TextView) findViewById(R.id.tv_inner_title_center);
		titleText.setText(R.string.add_frend);
		titleText.setTextColor(getResources().getColor(R.color.white));
		
		phoneInput = (EditText) findViewById(R.id.friend_phone);
		nameInput = (EditText) findViewById(R.id.friend_name);
		addButton = (Button) findViewById(R.id.btn_add_friend);
		addButton.setOnClickListener(this);
		
		
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contacts);
        initViews();
        
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_friend:
			// For example, a name of Ann with an empty phone passes the first check, stops at the
			// second and shows the phone hint.
			if(TextUtils.isEmpty(nameInput.getText())){
				ToolUtils.showTip(this, R.string.dial_name_hint);
			}else if(TextUtils.isEmpty(phoneInput.getText())){
				ToolUtils.showTip(this, R.string.dial_phone_hint);
			}else if(!ToolUtils.isPhone(phoneInput.getText().toString())){
				ToolUtils.showTip(this, R.string.right_phone);
			}else if(DatabaseStore.getInstance(this).isExist(phoneInput.getText().toString())){
				ToolUtils.showTip(this, R.string.phone_exist);
			}else{
				ContactsInfo constact = new ContactsInfo();
				constact.setName(nameInput.getText().toString().trim());
				constact.setPhone(phoneInput.getText().toString().trim());
				DatabaseStore.getInstance(this).addContacts(constact);
				// The caller gets RESULT_CANCELED both after a save and after the back button,
				// since finish without setResult also reports it.
				this.setResult(RESULT_CANCELED);
				finish();
			}
			break;
		case R.id.iv_inner_title_left:
			finish();
			break;
		default:
			break;
		}
		
	}
}
