/*
 * Settings screen for one camera channel, picked by the ipc_id and cid extras and looked up in
 * IPCListUtils as cameraInfo. The device switch and the cloud-storage switch both run a two-step
 * asynchronous flow: an online query through PersonManager answered through an
 * OnLineRefreshCallback on cameraInfo, then, if online, a set request whose CameraSetCallback
 * reports the outcome; an offline or failed result resets the check box. These callbacks live on
 * the shared cameraInfo, so each is cleared after use and both are cleared in onDestroy. Other
 * rows open rename, alarm and cloud storage screens, and the delete button confirms, removes the
 * camera locally and sends delete and refresh requests.
 */
package com.tg.yj.facetime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.BaseRequest;
import com.tg.yj.facetime.adapter.CameraInfo;
import com.tg.yj.facetime.request.DelDeviceRequest;
import com.tg.yj.facetime.service.CameraSetCallback;
import com.tg.yj.facetime.service.OnLineRefreshCallback;
import com.tg.yj.facetime.service.PersonManager;
import com.tg.yj.facetime.utils.IPCListUtils;
import com.tg.yj.facetime.utils.LogUtil;
import com.tg.yj.facetime.utils.PreferencesHelper;
import com.tg.yj.facetime.utils.ToastUtil;
import com.tg.yj.facetime.view.dialog.ConfirmDialog;

public class PhotoSettingActivity extends BaseActivity implements View.OnClickListener{

	private ImageView leftImage;
	private TextView titleText,camNameText,alarmSwitchText;
	private RelativeLayout cameraLayout,alarmLayout;//更改摄像机名 、自动提醒
	private PreferencesHelper preferences;
	private Button confirmButton;//删除设备
	private CheckBox storageCheckBox, cloudCheckBox;
	private String ipcName;
	/**
	 * ipcId and cid default to 0 and 1 when the extras are missing; together they select
	 * cameraInfo.
	 */
	Long ipcId;
	int cid;
	CameraInfo cameraInfo;
	/**
	 * Holds the value the device switch is reset to after a failed set request.
	 */
	boolean storageChecked;
	boolean cameraOpen;
	private ConfirmDialog confirmDialog;
	private Button cloudButton;//云存储
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = new PreferencesHelper(this);
		setContentView(R.layout.activity_setting_photo_activity);
		Intent intent = getIntent();
		ipcName = intent.getStringExtra("ipc_name");
		ipcId = intent.getLongExtra("ipc_id", 0);
		cid = intent.getIntExtra("cid", 1);
		cameraInfo = IPCListUtils.getCameraInfoById(ipcId+"", cid);
		leftImage = (ImageView) findViewById(R.id.iv_inner_title_left);
		titleText = (TextView) findViewById(R.id.tv_inner_title_center);
		titleText.setText(getResources().getString(R.string._set));
		cameraLayout = (RelativeLayout) findViewById(R.id.change_camera_layout);
		alarmLayout = (RelativeLayout) findViewById(R.id.alarmrelativelayout);
		confirmButton = (Button) findViewById(R.id.confirm_delete);
		camNameText = (TextView) findViewById(R.id.camname);
		camNameText.setText(ipcName);
		alarmSwitchText = (TextView) findViewById(R.id.alarmswitch);
		// Shows 开启 (on) or 关闭 (off) from the "alarmactivityswitch" preference, off by default.
		Boolean isAlarmOpen = preferences.getBoolean("alarmactivityswitch",false);
		alarmSwitchText.setText(isAlarmOpen?"开启":"关闭");
		storageCheckBox = (CheckBox) findViewById(R.id.cbx_camera_storage);
		cameraOpen = cameraInfo.isOpen();
		storageCheckBox.setChecked(cameraOpen);
		// A request goes out only when the new box state differs from cameraInfo.isOpen().
		// Resetting the box fires this listener again, but while the camera state is unchanged the
		// else branch returns: camera off, user checks, camera offline, box set back to false,
		// listener sees false and off and sends nothing.
		storageCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if(isChecked && !cameraInfo.isOpen()){
					PersonManager.getPersonManager().doIPCOnlineQuery(new BaseRequest(), cameraInfo.getIpcId());
					// The online callback is cleared as soon as the camera is reported online,
					// before the set request, so later online reports no longer reach it.
					cameraInfo.setOnLineRefreshCallback(new OnLineRefreshCallback() {
						@Override
						public void onLineRefresh(BaseRequest request, boolean isOnline) {
							if(isOnline){
								cameraInfo.setOnLineRefreshCallback(null);
								// Sends 1 for the open request, whose toasts report opening; the
								// closing branch sends 0.
								PersonManager.getPersonManager().doCameraSetOpen(new BaseRequest(), cameraInfo.getCid(), 1);
								cameraInfo.setCameraSetCallback(new CameraSetCallback() {
									@Override
									public void onCameraSet(BaseRequest request) {
										if(request.isSuccess()){
											ToastUtil.showToast("开启摄像头成功!");
											cameraInfo.setCameraSetCallback(null);
											return;
										}else{
											// A failed open puts the box back to unchecked; the
											// re-fired listener then matches the camera state and
											// does nothing more.
											storageChecked = false;
											storageCheckBox.setChecked(storageChecked);
											cameraInfo.setCameraSetCallback(null);
											ToastUtil.showToast("开启摄像头失败!");
											return;
										}
									}
								});
							}else{
								ToastUtil.showToast("摄像头不在线请检查网络！");
								storageCheckBox.setChecked(false);
								return;
							}
						}
					});
				}else if(!isChecked && cameraInfo.isOpen() ){
					PersonManager.getPersonManager().doIPCOnlineQuery(new BaseRequest(), cameraInfo.getIpcId());
					cameraInfo.setOnLineRefreshCallback(new OnLineRefreshCallback() {
						@Override
						public void onLineRefresh(BaseRequest request, boolean isOnline) {
							if(isOnline){
								cameraInfo.setOnLineRefreshCallback(null);
								PersonManager.getPersonManager().doCameraSetOpen(new BaseRequest(), cameraInfo.getCid(), 0);
								cameraInfo.setCameraSetCallback(new CameraSetCallback() {
									@Override
									public void onCameraSet(BaseRequest request) {
										if(request.isSuccess()){
											ToastUtil.showToast("关闭摄像头成功!");
											cameraInfo.setCameraSetCallback(null);
											return;
										}else{
											storageChecked = true;
											storageCheckBox.setChecked(storageChecked);
											cameraInfo.setCameraSetCallback(null);
											ToastUtil.showToast("关闭摄像头失败!");
											return;
										}
									}
								});
							}else{
								ToastUtil.showToast("摄像头不在线请检查网络！");
								storageCheckBox.setChecked(true);
								return;
							}
						}
					});
				}else{
					return;
				}
			}
		});
		cloudCheckBox = (CheckBox) findViewById(R.id.cbx_cloud_storage);
		cloudCheckBox.setChecked(cameraInfo.isCloudStorageOpen());
		cloudCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			// Shared by both cloud branches; success triggers a device list refresh, failure sets
			// the box from request.getResultObj(), which must hold a Boolean for the cast.
			CameraSetCallback cameraSetCallback1 = new CameraSetCallback() {
				@Override
				public void onCameraSet(BaseRequest request) {
					if(request.isSuccess()){
						ToastUtil.showToast("云存储开关已打开!");
						cameraInfo.setCameraSetCallback(null);
						cameraInfo.setOnLineRefreshCallback(null);
						PersonManager.getPersonManager().notifyRefreshDeviceList();
					}else{
						cloudCheckBox .setChecked((boolean)request.getResultObj());
						cameraInfo.setCameraSetCallback(null);
						cameraInfo.setOnLineRefreshCallback(null);
						ToastUtil.showToast("云存储开关打开失败!");
					}
				}
			};
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if(isChecked && !cameraInfo.isCloudStorageOpen()){
					// The cloud branches query by the ipcId extra, while the device branches use
					// cameraInfo.getIpcId().
					PersonManager.getPersonManager().doIPCOnlineQuery(new BaseRequest(), ipcId);
					LogUtil.i("aa  cameracloud="+cloudCheckBox.isChecked());
					cameraInfo.setOnLineRefreshCallback(new OnLineRefreshCallback() {
						@Override
						public void onLineRefresh(BaseRequest request, boolean isOnline) {
							if(isOnline){
								cameraInfo.setOnLineRefreshCallback(null);
								// Passes ipcId, cid and 1 to switch storage on; the off branch
								// passes 0 and shares cameraSetCallback1.
								PersonManager.getPersonManager().openCloudStorage(new BaseRequest(), ipcId, cid, 1);
								cameraInfo.setCameraSetCallback(cameraSetCallback1);
							}else{
								cloudCheckBox.setChecked(false);
								ToastUtil.showToast("摄像头不在线,请检查网络!");
								return;
							}
						}
					});
				}else if(!isChecked && cameraInfo.isCloudStorageOpen()){
					PersonManager.getPersonManager().doIPCOnlineQuery(new BaseRequest(), ipcId);
					cameraInfo.setOnLineRefreshCallback(new OnLineRefreshCallback() {
						@Override
						public void onLineRefresh(BaseRequest request, boolean isOnline) {
							if(isOnline){
								cameraInfo.setOnLineRefreshCallback(null);
								PersonManager.getPersonManager().openCloudStorage(new BaseRequest(), ipcId, cid, 0);
								cameraInfo.setCameraSetCallback(cameraSetCallback1);
							}else{	
								cloudCheckBox.setChecked(true);
								ToastUtil.showToast("摄像头不在线,请检查网络!");
								return;
							}
						}
					});
				}else{
					return;
				}
			}
		});
		leftImage.setOnClickListener(this);
		alarmLayout.setOnClickListener(this);
		cameraLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		cloudButton = (Button)findViewById(R.id.cloud_storage);
		cloudButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.iv_inner_title_left:
			finish();
			break;
		case R.id.change_camera_layout:
			Intent intent = new Intent(this, ReNameActivity.class);
			// The rename screen gets ipc_id as a long and cid as an int, while the cloud storage
			// screen gets both as strings under "cid" and "ipcId", so each receiver must read its
			// own types.
			intent.putExtra("ipc_id",ipcId);
			intent.putExtra("cid", cid);
			intent.putExtra("ipc_name", ipcName);
			startActivity(intent);
			break;
		case R.id.confirm_delete:
			showConfirmDialog();
			break;
		case R.id.alarmrelativelayout:
			startActivity(new Intent(this,AutomaticallyRemindActivity.class).putExtra("ipc_id", ipcId));
			break;
		case R.id.cloud_storage:
			Intent intent2 = new Intent(this, CloudStorageActivity.class);
			intent2.putExtra("cid", String.valueOf(cid));
			intent2.putExtra("ipcId", String.valueOf(ipcId));
			startActivity(intent2);
			break;
			default:
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Clears both callbacks so replies arriving after the screen closes do not reach its
		// views.
		cameraInfo.setOnLineRefreshCallback(null);
		cameraInfo.setCameraSetCallback(null);
		super.onDestroy();
	}

	private void showConfirmDialog(){		
		// The dialog is built on first use and reused on later deletes.
		if(confirmDialog == null){
			confirmDialog = new ConfirmDialog(this){
				@Override
				public void onClick(View v) {
					// Only the confirm id deletes, and dismiss runs for every click, so any other
					// button just closes the dialog. The camera is removed from IPCListUtils
					// first, then a delete request for ipcId and cid and a list refresh are sent
					// without callbacks, and the screen closes.
					switch(v.getId()){
					case R.id.tv_confirm:
						DeviceChoice.setAddCameraChoice(true);
						DialFragment.autoAddCamera = true;
						IPCListUtils.DeleteIPCByIPCId(cameraInfo.getIpcId());
						DelDeviceRequest delRequest = new DelDeviceRequest();
						delRequest.setNodeId(ipcId); delRequest.setChnId(cid);
						PersonManager.getPersonManager().doDelUserDevice(delRequest, null);
						PersonManager.getPersonManager().doRefreshDeviceList(new BaseRequest(), null);                                           
						finish();
						break;
					}
					dismiss();
				}
			};
		}
		confirmDialog.show();
	}
}
