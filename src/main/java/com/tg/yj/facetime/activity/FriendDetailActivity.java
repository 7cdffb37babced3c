/*
 * Shows one saved contact's name and number, read from the extras under the Constant keys, and
 * lets the user call or delete the contact. The activity handles every click itself, switching on
 * the view id. Back finishes the page, call opens DialOutActivity, and delete asks for
 * confirmation and removes the row by databaseId.
 */
package com.tg.yj.facetime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.db.DatabaseStore;
import com.tg.yj.facetime.view.dialog.ConfirmDialog2;

/**
 * 好友详情：显示姓名和号码，可视频呼叫或删除该好友。
 */
public class FriendDetailActivity extends BaseActivity implements OnClickListener {

	private int databaseId;
	private String phone;
	private String name;

	private RelativeLayout titleLayout;
	private ImageView backButton;
	private TextView titleText;
	private TextView nameText;
	private TextView phoneText;
	private Button callButton;
	private Button deleteButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_detail);
		// A missing id gives 0, and that value is what deleteContacts later receives.
		databaseId = getIntent().getIntExtra(Constant.DATABASEID, 0);
		phone = getIntent().getStringExtra(Constant.PHONE_NUMBER);
		name = getIntent().getStringExtra(Constant.NAME);
		initViews();
	}

	private void initViews() {
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		// The title bar gets its colour, the dial back icon and white title text here, in code.
		titleLayout.setBackgroundColor(getResources().getColor(R.color.dial_title_color));
		backButton = (ImageView) findViewById(R.id.iv_inner_title_left);
		backButton.setImageResource(R.drawable.dial_back);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.tv_inner_title_center);
		titleText.setText(name);
		titleText.setTextColor(getResources().getColor(R.color.white));

		nameText = (TextView) findViewById(R.id.name);
		nameText.setText(name);
		phoneText = (TextView) findViewById(R.id.phone);
		phoneText.setText(phone);

		callButton = (Button) findViewById(R.id.btn_call);
		callButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_inner_title_left:
			finish();
			break;
		case R.id.btn_call:
			// The number goes to DialOutActivity as received, with the same dial_type 3 the call
			// log uses.
			Intent intent = new Intent(this, DialOutActivity.class);
			intent.putExtra("phone", phone);
			intent.putExtra("dial_type", 3);
			startActivity(intent);
			break;
		case R.id.btn_delete:
			// The contact is deleted only when the user confirms. The page then closes, so it no
			// longer shows the removed contact.
			ConfirmDialog2 dialog = new ConfirmDialog2(this) {

				@Override
				public void confirmYes() {
					super.confirmYes();
					DatabaseStore.getInstance(FriendDetailActivity.this).deleteContacts(databaseId);
					finish();
				}
			};
			dialog.setContent(R.string.delete_dial_contacts);
			dialog.show();
			break;
		default:
			break;
		}
	}
}
