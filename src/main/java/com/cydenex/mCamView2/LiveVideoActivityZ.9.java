package com.cydenex.mCamView2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.Dialog.FixedPresetSettingDialog;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.List;

public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener,
	NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener{

	static DatagramSocket socket=null;

	private LiveVideoActivityZViewModel viewModel;

	CameraData cd, zwave_Camera;
	Bundle bundle;
	ImageView ialarm, isnapshot, imic,irecord;

	SVideoPlayer2 livePlayer;
	Intent intent;
	int resultCode = -1;

	LiveLoadingWheel dialog;

	// flipper
	List<View> viewList;
	ViewPagerListen mViewPager;
	LinearLayout dotLayout;
	PTZView ptzView;

	int src_width =0, src_height =0;
	Button currentProgressBtn =null;
	View v1, v2;
	View view;

	boolean start_rendering = false;
	boolean end = false, end_6666 = false;
	boolean external_storage_available = false;
	boolean audioPlayStarted = false;
	
	CountDownTimer timeOutTimer;
	
	String snapshotPath = null;

	int [] set_node_data;

	ZwaveParseData zData_get;
	ZwaveRoomInfoData zRoomData_get;
	int [] req_type ={0,0,0,0,0};
	Handler mmmHandler = null;
	int send_type = -1;
	ZwaveShareData shareData =ZwaveShareData.instance();
	boolean is_wait_progress_btn = false;

	boolean record_close_status =false;
	private CameraData gatewayCameraData;  //Used for gateway camera
	boolean isWaitRecording = false;
    /*Setup progress bar*/
    ObjectAnimator fadeInOutDevice, scaleYDevice, scaleXDevice;
    AnimatorSet setAnim = new AnimatorSet();

	/*Setup for inside room layout*/
	private RelativeLayout roomInsideMainLayout;
    private LinearLayout roomInsideLayout;
    private RelativeLayout insideTitleLayout;
    private Button roomInsideBackBtn;
    private TextView roomInsideTitleText;
    private RelativeLayout insideUpDeviceLayout;
    private RelativeLayout insideDownDeviceLayout;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private void setFixedPreset(FixedPresetSettingDialog settingDialog, int presetID, int pValue, int tValue) {
		// Runs the preset request on an io thread and reports back on the main thread. Each id and
		// angle is cast to a byte, so only the low 8 bits are sent, e.g. presetID 300 goes out as
		// 44.
		Observable<CameraFailReasonParseData> observable = Observable.create(e -> {
			DatagramSocket udp_socket = new DatagramSocket();
			try {
				byte [] send_data ={(byte)presetID, (byte)pValue, (byte)tValue};
				byte[] send = CameraRequestDataFactory.setFixedPresetRequestData(cd.camId,
						cd.save_account, cd.save_password, send_data);
				// The request goes to port 6037 on the local host, and the reply is read from the
				// same socket.
				DatagramPacket outPacket = new DatagramPacket(send, send.length, InetAddress.getLocalHost(), 6037);
				udp_socket.send(outPacket);

				byte[] receive = new byte[1024];
				DatagramPacket inPacket = new DatagramPacket(receive, receive.length);
				// This blocks the io thread until a datagram arrives. Replies longer than 1024
				// bytes are cut to fit the buffer.
				udp_socket.receive(inPacket);
				CameraFailReasonParseData camData = new CameraFailReasonParseData(receive);
				if(camData.responseCode == 0) {
					e.onNext(camData);
				} else {
					e.onError(new RuntimeException("Send error!!!"));
				}
			} finally { udp_socket.close(); e.onComplete();}
		});

		// Adding the subscription to mCompositeDisposable lets it be disposed together with the
		// others the activity holds.
		mCompositeDisposable.add(observable
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(camData -> {
					settingDialog.dismiss();
					ToastUtil.getInstance().showToast(LiveVideoActivityZ.this, getResources().getText(R.string.success).toString());
					// The dialog is dismissed and the PTZ display updated only on a zero response
					// code. Any other code, or an exception, shows the failure toast instead.
					ptzView.setPresetInfoDisplayValue(presetID, pValue, tValue);
				}, error -> ToastUtil.getInstance().showToast(LiveVideoActivityZ.this, getResources().getText(R.string.setsettings_set_video_settings_failed).toString()),
						() -> Log.i("SamDebug", "setFixedPreset: complete")));
	}

	private void sendRoomDoAction(int roomId, boolean turnOn) {
		// Only two slots change per call: index 4 takes roomId and index 8 takes the on/off value,
		// 255 for on and 0 for off. Every other byte of the template stays fixed.
		set_node_data = new int []{0,239,0,5,6,3,37,1,255};
		set_node_data[4] = roomId;
		set_node_data[8] = turnOn ? 255 : 0;
		// send_type and req_type[0] are set before the task starts so it can read which request it
		// is sending.
		send_type= 22;
		req_type[0]=1;
		new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
	}

	private void doSnapshotEvent() {
		if (!external_storage_available) {
			Toast.makeText(LiveVideoActivityZ.this, getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
			return;
		}
		// Get the current time
		CharSequence s = DateFormat.format("yyyy_MM_dd_kk_mm_ss", Calendar.getInstance().getTime());

		// Using the current time for the snapshot file name
		final String snapshot_file_name = snapshotPath + s + ".png";
		livePlayer.takePhoto(snapshot_file_name);
		// Delay the media scanner to make the snapshot shown in phone library
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				new MediaScannerNotifier(LiveVideoActivityZ.this, snapshot_file_name, null);
			}
			
		},1500);
	}

	private void doDisconnectEvent() {
		// Nothing happens while record_close_status is true, so neither the result nor finish() is
		// reached.
		if (!record_close_status) {
			setMainPageIcon();
			stopLivePlayerAndUnregister();

			// While a recording is still closing, stopConnection is held back by 500 ms. The
			// result is still set and finish() called right away.
			if (isWaitRecording) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						stopConnection();
					}
				},500);
			} else {
				stopConnection();
			}
			bundle = new Bundle();
			intent = new Intent();

			//set the return item
			bundle.putSerializable("CameraData", gatewayCameraData ==null ? cd : gatewayCameraData);
			bundle.putSerializable("width", src_width);
			bundle.putSerializable("height", src_height);
			intent.putExtras(bundle);
			setResult(resultCode, intent);
			finish();
		}
	}

	private void initMainFunctionStatus(boolean enable) {
		isnapshot.setEnabled(enable);
		imic.setEnabled(enable);
		ialarm.setEnabled(enable);
		irecord.setEnabled(enable);
	}

	private void changeBackgroudColor() {
		// Colours are changed only in dark mode. Otherwise the layout's own colours stay in place.
		if(AppUtils.checkIsInDarkMode(this)) {

			int backgroudColor = getResources().getColor(R.color.black);
			int txtColor = getResources().getColor(R.color.white);

			//LiveVideoActivityZ
			((LinearLayout) findViewById(R.id.mainLayoutLive)).setBackgroundColor(backgroudColor);
			((ViewPagerListen) findViewById(R.id.viewpager)).setBackgroundColor(backgroudColor);
			((LinearLayout) findViewById(R.id.dotLayout)).setBackgroundColor(backgroudColor);
			((RelativeLayout) findViewById(R.id.buttonlayout)).setBackgroundColor(backgroudColor);

			//v1
			((RelativeLayout) v1.findViewById(R.id.RelativeLayout1)).setBackgroundColor(backgroudColor);
			((RelativeLayout) v1.findViewById(R.id.temperature_info)).setBackgroundColor(backgroudColor);
			v1.findViewById(R.id.split_view).setBackgroundColor(backgroudColor);
			((RelativeLayout) v1.findViewById(R.id.temp_chart)).setBackgroundColor(backgroudColor);
			((RelativeLayout) v1.findViewById(R.id.patrol_panel)).setBackgroundColor(backgroudColor);

			//v2
			((LinearLayout) v2.findViewById(R.id.layout2)).setBackgroundColor(backgroudColor);
			((RelativeLayout) v2.findViewById(R.id.zwave_relative_up_all_device)).setBackgroundColor(backgroudColor);
			((RelativeLayout) v2.findViewById(R.id.zwave_relative_down_all_device)).setBackgroundColor(backgroudColor);
			((RelativeLayout) v2.findViewById(R.id.zwave_relative_up_1)).setBackgroundColor(backgroudColor);
			((TextView) v2.findViewById(R.id.zwave_roomname_inside_1)).setTextColor(txtColor);

		}
	}

	private void gotoRoomPageWithSubCamera(RoomEvent event) {
		setMainPageIcon();
		pauseConnection();
		unRegisterUpdateListener();
		// These flags are cleared before leaving so the streaming loops on this page stop while
		// the room page owns the channel.
		end =true;
		end_6666= true;
		audioPlayStarted =false;
		start_rendering= false;
		shareData.zData_for_live_use = zData_get;
		shareData.deviceData = zData_get;
		shareData.roomData = zRoomData_get;
		createChannel(event.getSubCamId(), VideoChannelManager.ChannelStatus.NORMAL);
		// If no camera in the shared list matches, the loop leaves a fresh CameraData behind. Its
		// camId is then tested below, so a missing id ends in a RuntimeException.
		CameraData subCameraData = new CameraData();
		for(CameraData cameraData :shareData.camDataArrayList){
			if(cameraData.camId.equals(event.getSubCamId())){
				subCameraData = cameraData;
				break;
			}
		}

		if(subCameraData.camId.isEmpty()) throw new RuntimeException("subCameraData isn't exist.");

		int roomNumber = -1;
		// The loop does not break, so if room ids repeat, the last matching index wins.
		for(int i=0;i<zRoomData_get.ZwaveRoomAllInfoDataArray.size();i++){
			if(zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id ==event.getRoomId())
				roomNumber =i;
		}
		if(roomNumber == -1) {
			throw new RuntimeException("Room Id isn't existed.");
		}

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("room_camera", subCameraData);
		bundle.putSerializable("zRoomData_get", zRoomData_get);
		bundle.putSerializable("zwave_Camera",gatewayCameraData == null ? zwave_Camera : gatewayCameraData );

		bundle.putInt("used_room_number",roomNumber);
		intent.putExtras(bundle);
		intent.setClass(LiveVideoActivityZ.this,LiveVideoActivityForRoomCamera.class);
		// Request code 2 tells onActivityResult that the result is coming back from the room
		// camera page.
		startActivityForResult(intent,2);
	}

	/**
	 * Returns true only for a non-empty sub camera id that is neither this page's camera nor, with
	 * a gateway, cd. It must also appear in the shared list under the same homeId.
	 */
	private boolean hasSubCame(RoomEvent event) {
		boolean hasSubCam = false;
		if(event.getSubCamId() == null || event.getSubCamId().equals("")) return hasSubCam;

		CameraData temp = gatewayCameraData ==null ? cd : gatewayCameraData;
		Log.i("AlexTest", "RoomEvent.camId:" + event.getSubCamId()
				+ ",hasSubCame: temp.camId" + temp.camId
				+ ",cd.camId:" + cd.camId
		);
		if(event.getSubCamId().equals(temp.camId)) return hasSubCam;

		if(gatewayCameraData != null &&  event.getSubCamId().equals(cd.camId)) {
			return hasSubCam;
		}


		for(CameraData cameraData : shareData.camDataArrayList){
			if(cameraData.camId.equals(event.getSubCamId()) && cameraData.homeId.equals(temp.homeId) ){
				hasSubCam = true;
				break;
			}
		}
		return hasSubCam;
	}

	/**
	 * Returns the index of the first room with a matching id. If none matches, it returns the list
	 * size, which is one past the last index.
	 */
	private int getRoomPosition(RoomEvent event) {
		int target_room =0;
		for(ZwaveRoomInfoData zr: zRoomData_get.ZwaveRoomAllInfoDataArray){
			if(zr.room_id == event.getRoomId())
				break;
			++target_room;
		}
		return target_room;
	}

	private void setupInsideRoomLayout() {
		roomInsideMainLayout = findViewById(R.id.room_inside_main_layout);
		roomInsideLayout = findViewById(R.id.room_inside_layout);
		insideTitleLayout = findViewById(R.id.inside_room_title_layout);
		roomInsideBackBtn = findViewById(R.id.inside_room_back_btn);
		roomInsideTitleText = findViewById(R.id.inside_room_name);
		insideUpDeviceLayout = findViewById(R.id.room_inside_device_up_layout);
		insideDownDeviceLayout = findViewById(R.id.room_inside_device_down_layout);

		if(AppUtils.checkIsInDarkMode(this)) {
			insideUpDeviceLayout.setBackgroundColor(getResources().getColor(R.color.black));
			insideDownDeviceLayout.setBackgroundColor(getResources().getColor(R.color.black));
			roomInsideTitleText.setTextColor(getResources().getColor(R.color.white));
		}

		// The back button returns from the room view to the pager. It clears the device views,
		// refreshes the temperature and redraws the room grids.
		roomInsideBackBtn.setOnClickListener(v -> {
			mViewPager.setVisibility(View.VISIBLE);
			dotLayout.setVisibility(View.VISIBLE);
			roomInsideLayout.setVisibility(View.GONE);
			insideUpDeviceLayout.removeAllViews();
			insideDownDeviceLayout.removeAllViews();
			// Scrolling is reset after 100 ms so it runs once the removed views have been laid out
			// again.
			new Handler().postDelayed(() -> {
				findViewById(R.id.room_scroll_up_layout).scrollTo(0,0);
				findViewById(R.id.room_scroll_down_layout).scrollTo(0,0);
			}, 100);
			CameraData cameraData = gatewayCameraData ==null ? cd : gatewayCameraData;
			//update temperature
			viewModel.updeateTemperature(cameraData, cd.temperature_scale_is_Celsius);
			notifyRoomItem();
		});

	}

	private void notifyRoomItem() {
		// Index 0 is skipped, and only GridView pages are touched. Each of their adapters is cast
		// to RoomGridViewAdapter.
		for(int i =1 ; i< viewList.size(); i++) {
			if(viewList.get(i) instanceof GridView) {
				RoomGridViewAdapter adapter = (RoomGridViewAdapter)((GridView)viewList.get(i)).getAdapter();
				adapter.notifyDataSetChanged();
			}
		}
		Log.i("AlexTest", "notifyRoomItem all done");
	}

	private void stopRoomItemAnimation() {
		for(int i =1 ; i< viewList.size(); i++)
		{
			if(viewList.get(i) instanceof GridView) {
                RoomGridViewAdapter adapter =(RoomGridViewAdapter)((GridView)viewList.get(i)).getAdapter();
				adapter.stopProgressAnimation();
				adapter.setClickable(true);
			}
		}
		// Paging is turned back on here once every grid is clickable again.
		mViewPager.setScrollble(true);
	}

	private void showInputPwDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.video_pw_dialog, null);

		EditText pwEdit = view.findViewById(R.id.password_edit);
		AlertDialog alertDialogialog =
				new AlertDialogiOSLike(this).setTitle(R.string.please_input_video_pw)
						.setView(view)
						.setCancelable(false)
						.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						})
						.create();
		alertDialogialog.show();
		// The positive button's listener is replaced after show(), so the dialog stays open while
		// the password is empty. It closes only after a valid entry.
		alertDialogialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isPassSettingData = true;
				String password = pwEdit.getText().toString();
				if (password.isEmpty()) {
					isPassSettingData = false;
					pwEdit.setHint(R.string.video_password_cant_empty);
				}
				if (isPassSettingData) {
					// The password is stored in encrypted form. Message 2 then goes to mmmHandler,
					// and the loading dialog and timeout timer start.
					cd.password = AESUtils.encryptDecryptString(password);
					viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
					Message msg = mmmHandler.obtainMessage();
					msg.what = 2;
					msg.sendToTarget();

					alertDialogialog.dismiss();
					dialog.show();
					timeOutTimer.start();
				}
			}
		});
	}

	//make the animation
	private void setFadeOutAnim(final Button fade_btn){
		fade_btn.setVisibility(View.VISIBLE);
		// Alpha and scaleY run in the shared setAnim for 900 ms. scaleX runs alone with its own
		// listener, and its repeat callback controls the set.
		fadeInOutDevice = ObjectAnimator.ofFloat(fade_btn, "alpha", 0f, 0.5f);
		fadeInOutDevice.setInterpolator(new LinearInterpolator());
		fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
		fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);

		scaleYDevice = ObjectAnimator.ofFloat(fade_btn, "scaleY", 0.5f, 1.4f);
		scaleYDevice.setInterpolator(new LinearInterpolator());
		scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
		scaleYDevice.setRepeatMode(ValueAnimator.RESTART);

		scaleXDevice = ObjectAnimator.ofFloat(fade_btn, "scaleX", 0.5f, 1.4f);
		scaleXDevice.setInterpolator(new LinearInterpolator());
		scaleXDevice.setDuration(900);
		scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
		scaleXDevice.setRepeatMode(ValueAnimator.RESTART);

		setAnim.setDuration(900);
		// setAnim is a single field shared by both animation methods, so each call adds its
		// animators to the same set.
		setAnim.play(fadeInOutDevice).with(scaleYDevice);
		if (scaleXDevice != null){
			scaleXDevice.removeAllListeners();
		}

		// The hardware layer is kept only while the set runs. It is reset to none when the set is
		// cancelled.
		fade_btn.setLayerType(View.LAYER_TYPE_HARDWARE,null);
		setAnim.start();
		scaleXDevice.start();

		scaleXDevice.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				Log.e("Alex","scaleXDevice - onStart");
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				Log.e("Alex","scaleXDevice - onEnd");
				// Hides currentProgressBtn, which may be a different button from fade_btn.
				currentProgressBtn.setVisibility(View.GONE);
				scaleXDevice.removeAllListeners();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				Log.e("Alex","scaleXDevice - onCancel");
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				Log.v("Alex","scaleXDevice - onRepeat");
				Log.v("Alex","setAnim = "+setAnim.isRunning());
				Log.v("Alex","is_wait_progress_btn = "+is_wait_progress_btn);
				// is_wait_progress_btn lets only the first repeat cancel the set. scaleX itself
				// repeats without end until something else stops it.
				if(!is_wait_progress_btn){
					is_wait_progress_btn = true;
					Log.v("Alex","into is_wait_progress_btn - onRepeat");
					fade_btn.setLayerType(View.LAYER_TYPE_NONE,null);
					setAnim.cancel();
				}
			}
		});
	}

	private void setFadeInAnim(final Button fade_btn){
		fade_btn.setVisibility(View.VISIBLE);
		// Same as setFadeOutAnim, but runs in reverse: alpha goes from 0.8 to 0 and scale from 1.4
		// to 0.5.
		fadeInOutDevice = ObjectAnimator.ofFloat(fade_btn, "alpha", 0.8f, 0f);
		fadeInOutDevice.setInterpolator(new LinearInterpolator());
		fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
		fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);

		scaleYDevice = ObjectAnimator.ofFloat(fade_btn, "scaleY", 1.4f, 0.5f);
		scaleYDevice.setInterpolator(new LinearInterpolator());
		scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
		scaleYDevice.setRepeatMode(ValueAnimator.RESTART);

		scaleXDevice = ObjectAnimator.ofFloat(fade_btn, "scaleX", 1.4f, 0.5f);
		scaleXDevice.setInterpolator(new LinearInterpolator());
		scaleXDevice.setDuration(900);
		scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
		scaleXDevice.setRepeatMode(ValueAnimator.RESTART);

		setAnim.setDuration(900);
		setAnim.play(fadeInOutDevice).with(scaleYDevice);
		if (scaleXDevice != null){
			scaleXDevice.removeAllListeners();
		}

		fade_btn.setLayerType(View.LAYER_TYPE_HARDWARE,null);
		setAnim.start();
		scaleXDevice.start();

		scaleXDevice.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				Log.e("Alex","scaleXDevice - onStart");
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				Log.e("Alex","scaleXDevice - onEnd");
				currentProgressBtn.setVisibility(View.GONE);
				scaleXDevice.removeAllListeners();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				Log.e("Alex","scaleXDevice - onCancel");
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				Log.e("Alex","scaleXDevice - onRepeat");
				Log.e("Alex","setAnim = "+setAnim.isRunning());
				Log.e("Alex","is_wait_progress_btn = "+is_wait_progress_btn);
				// As in setFadeOutAnim, only the first repeat cancels the shared set and drops the
				// hardware layer.
				if(!is_wait_progress_btn ){
					is_wait_progress_btn = true;
					Log.e("Alex","into is_wait_progress_btn - onRepeat");
					fade_btn.setLayerType(View.LAYER_TYPE_NONE,null);
					setAnim.cancel();
				}
			}
		});
	}
}
