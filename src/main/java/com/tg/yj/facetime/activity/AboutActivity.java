/*
 * Builds the about screen. It shows the app version, lets a tap on the logo switch between police
 * and normal mode, opens the agreement page from the first row, and opens a web link through
 * AboutClickListener. Two checkboxes each expand or collapse a scrolling text section by changing
 * its height between two dimension resources and shifting the margin of the row below it. The logo
 * tap stores the new mode with ToolUtils, relaunches LauncherActivity and closes this screen.
 */
package com.tg.yj.facetime.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.ToolUtils;

public class AboutActivity extends BaseActivity {
	
	TextView textViewOne;

	TextView textViewTwo;
	
	ScrollView scrollViewOne;
	
	ScrollView scrollViewTwo;
	
	private CheckBox serviceCheckBox;
	private CheckBox serviceItemCheckBox;
	private RelativeLayout sectionLayout0;
	private RelativeLayout sectionLayout2;
	private RelativeLayout sectionLayout3;
	
	
	private TextView webText;
	private TextView versionText;
	private TextView titleText;
	private ImageView logoImage;
	private ImageView backButton;
	
	/**
	 * Language types 1 and 2 both get the same logo; any other value leaves the image's background
	 * unchanged.
	 */
	private void applyLogo(ImageView logo){
		if(ToolUtils.getLanguageType(this)== 1){
			logo.setBackgroundResource(R.drawable.yuanjian_logo);
		}else if (ToolUtils.getLanguageType(this)== 2){
			logo.setBackgroundResource(R.drawable.yuanjian_logo);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_activity);
		logoImage = (ImageView) this.findViewById(R.id.image);
		logoImage.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the current mode from LauncherActivity's flag and stores the opposite.
				// Both branches restart LauncherActivity and finish this screen, so it is not left
				// behind in the back stack.
				if(LauncherActivity.MODE_POLICE){
					Toast.makeText(AboutActivity.this, R.string.switch_to_normal, Toast.LENGTH_SHORT).show();
					ToolUtils.setModePolice(AboutActivity.this, false);
		            startActivity(new Intent(AboutActivity.this, LauncherActivity.class));
					finish();
				}else{
					Toast.makeText(AboutActivity.this, R.string.switch_to_pol, Toast.LENGTH_SHORT).show();
					ToolUtils.setModePolice(AboutActivity.this, true);
		            startActivity(new Intent(AboutActivity.this, LauncherActivity.class));
					finish();
				}
			}
		});
		applyLogo(logoImage);
		sectionLayout0 = (RelativeLayout) findViewById(R.id.rel0);
		sectionLayout0.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AboutActivity.this, AgreementCountActivity.class);
				startActivity(intent);
			}
		});
		serviceCheckBox = (CheckBox) findViewById(R.id.cb_sevice);
		serviceItemCheckBox = (CheckBox) findViewById(R.id.cb_service_item);
		versionText = (TextView) findViewById(R.id.version);
		versionText.setText(ToolUtils.getVersionName(AboutActivity.this));
		backButton = (ImageView) findViewById(R.id.iv_inner_title_left);
		titleText = (TextView) findViewById(R.id.tv_inner_title_center);
		titleText.setText(R.string.more_about);
		sectionLayout2 = (RelativeLayout) findViewById(R.id.rel2);
		sectionLayout3 = (RelativeLayout) findViewById(R.id.rel3);
		scrollViewOne = (ScrollView) findViewById(R.id.sc0);
		scrollViewTwo = (ScrollView) findViewById(R.id.sc1);
		textViewOne = (TextView) findViewById(R.id.tv0);
		textViewTwo = (TextView) findViewById(R.id.tv1);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		
		
		serviceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@SuppressLint("ResourceAsColor")
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
			     int padding = scrollViewOne.getPaddingRight();
			     // These casts need the views' parents to be LinearLayouts; otherwise they throw
			     // ClassCastException.
			     LayoutParams layout = (LayoutParams) scrollViewOne.getLayoutParams();
			     LayoutParams layoutTwo = (LayoutParams) textViewOne.getLayoutParams();
			     LayoutParams layoutThree = (LayoutParams) sectionLayout2.getLayoutParams();
			     layout.height = getResources().getDimensionPixelSize(R.dimen.visible);
			     // The scroll view's right padding is reused on all four sides of the text.
			     textViewOne.setPadding(padding, padding, padding, padding);
			     layoutTwo.width = LayoutParams.FILL_PARENT;
			     // Margins here are raw pixels, so the 10-pixel gap above the next row is not
			     // scaled by screen density.
			     layoutThree.setMargins(0, 10, 0, 0);
			     scrollViewOne.setBackgroundResource(R.color.service_text_background);
			   }else{
				   // Collapsing resets the height, margin and background but leaves the text's
				   // padding and width as the expanded branch set them.
				   LayoutParams layout = (LayoutParams)  scrollViewOne.getLayoutParams();
				   LayoutParams layoutThree = (LayoutParams) sectionLayout2.getLayoutParams();
				   layout.height = getResources().getDimensionPixelSize(R.dimen.hidden);
				   layoutThree.setMargins(0, 0, 0, 0);
				   scrollViewOne.setBackgroundResource(R.color.white);
			   }

				
			}
		});
		
		// Expands and collapses the second section the same way as the first, except the padding
		// goes on the scroll view itself and the background is not changed.
		serviceItemCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
				   int padding = scrollViewTwo.getPaddingRight();
				   LayoutParams layout = (LayoutParams)  scrollViewTwo.getLayoutParams();
				   LayoutParams layoutTwo = (LayoutParams)  textViewTwo.getLayoutParams();
				   LayoutParams layoutThree = (LayoutParams) sectionLayout3.getLayoutParams();
				   layout.height = getResources().getDimensionPixelSize(R.dimen.visible);
				   scrollViewTwo.setPadding(padding, padding, padding, padding);
				   layoutTwo.width = LayoutParams.FILL_PARENT;
				   layoutThree.setMargins(0, 10, 0, 0);
				}else{
					LayoutParams layout = (LayoutParams)  scrollViewTwo.getLayoutParams();
					LayoutParams layoutThree = (LayoutParams) sectionLayout3.getLayoutParams();
					layout.height = getResources().getDimensionPixelSize(R.dimen.hidden);
					layoutThree.setMargins(0, 0, 0, 0);
				}

				
			}
		});
		
		webText = (TextView) findViewById(R.id.web);
		webText.setOnClickListener(new AboutClickListener(this));
		webText.requestFocus();
		
	}

}
