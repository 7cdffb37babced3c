/*
 * Shows a grid of seven entries that each open another screen, plus logout and exit buttons. Grid
 * position p indexes the parallel arrays itemIcons, itemTitles and itemIntents, so they must keep
 * the same order and length. Intents are built in onCreate once the host activity is available as
 * context, and the adapter created there is attached in onCreateView. Logout sends a logout
 * request, opens the login screen and finishes the host; exit closes activities through
 * ActivityManager.
 */
package com.tg.yj.facetime.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.request.LogoutRequest;
import com.tg.yj.facetime.service.PersonManager;
import com.tg.yj.facetime.view.CustomGridView;

@SuppressWarnings("deprecation")
public class MoreFragment extends Fragment {
	private GridAdapter gridAdapter;
	private CustomGridView gridView;
	private Button logoutButton;
	private Button exitButton;
	
	private Context context;
	
	private int itemIcons[] = {
			R.drawable.more_account,
			R.drawable.more_function,
			R.drawable.more_picture,
			R.drawable.more_record,
			R.drawable.more_help,
			R.drawable.more_advice,
			R.drawable.more_aboutus
	};
	private int itemTitles[] = {
			R.string.more_account,
			R.string.more_function,
			R.string.more_image,
			R.string.more_record,
			R.string.more_help,
			R.string.more_advice,
			R.string.more_about
	};
	
	/**
	 * Eight nulls at first; onCreate replaces this through initIntent with seven intents, one per
	 * grid entry.
	 */
	Intent itemIntents[] = {
			null,null,null,null,null,null,null,null
	};
	
	/**
	 * Needs context to be set first, which onCreate does before calling it. Position 4 reuses
	 * ProtocolActivity with "protocolpage" set to "help".
	 */
	public void initIntent(){
		itemIntents = new Intent[7];
		itemIntents[0] = new Intent(context, AccountManagementActivity.class);
		itemIntents[1] = new Intent(context, FunctionSetActivity.class);
		itemIntents[2] = new Intent(context, ImageListActivity.class);
		itemIntents[3] = new Intent(context, VideoListActivity.class);
		itemIntents[4] = new Intent(context, ProtocolActivity.class);
		itemIntents[4].putExtra("protocolpage", "help");
		itemIntents[5] = new Intent(context, FeedBackActivity.class);
		itemIntents[6] = new Intent(context, AboutActivity.class);
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.context = getActivity();
		initIntent();
		gridAdapter = new GridAdapter();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_more_page, null);
		gridView = (CustomGridView)view.findViewById(R.id.gv_more);
		gridView.setAdapter(gridAdapter);
		logoutButton = (Button)view.findViewById(R.id.btn_more_logout);
		logoutButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the logout request with no callback; the login screen starts right away
				// without waiting for a reply.
				PersonManager.getPersonManager().doLogout(new LogoutRequest(), null);
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
				getActivity().finish();
			}
		});

		exitButton=(Button)view.findViewById(R.id.btn_more_exit);
		exitButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityManager activityManager = ActivityManager.getActivityManager(getActivity());
				activityManager.exitActivity();
			}
		});
		
		return view;
	}
	
	class GridAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The count comes from itemIcons, so seven cells; itemTitles and itemIntents must have
			// an entry at each of those positions.
			return itemIcons.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the string resource id, not the text.
			return itemTitles[position];
		}

		@Override
		public long getItemId(int position) {			
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a fresh cell on each call and ignores convertView; the click listener
			// captures position so a tap launches itemIntents[position].
			View gridView = LayoutInflater.from(context).inflate(R.layout.grid_item_more, null);
			ImageView iconImage = (ImageView)gridView.findViewById(R.id.grid_item_iv_more_icon);
			iconImage.setImageResource(itemIcons[position]);
			TextView titleText = (TextView)gridView.findViewById(R.id.grid_item_tv_more_label);
			titleText.setText(getString(itemTitles[position]));
			LinearLayout linearLayout = (LinearLayout)gridView.findViewById(R.id.grid_item_ll);
			linearLayout.setClickable(true);
			linearLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {	
					startActivity(itemIntents[position]);
				}
			});
			return gridView;
		}
		
	}
}
