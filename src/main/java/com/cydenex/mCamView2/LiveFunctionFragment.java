/*
 * Builds the control area under a camera's live view. It has a fixed bar for record, snapshot,
 * alarm, talk-back and volume, plus ViewPager pages for video information, patrol/temperature and
 * motion-detector access, chosen from the camera's model and function bits. Button handlers act
 * through the hosting CameraLivePage's SVLivePlayer and copy each icon change onto that activity's
 * own binding. After onConnectSuccess, refreshUIRunnable reposts itself every second to redraw
 * bitrate, pan-tilt and temperature text from fields that onTemperatureUpdate fills. Temperature
 * history comes from a UDP request to the loopback host; the reply is parsed into TemperatureData,
 * turned into day and month arrays and drawn as an MPAndroidChart line chart.
 */
package com.cydenex.mCamView2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.databinding.LiveFunctionControlLayoutBinding;
import com.cydenex.mCamView2.databinding.LiveFunctionFragmentLayoutBinding;
import com.cydenex.mCamView2.databinding.LiveFunctionMotiondetectorLayoutBinding;
import com.cydenex.mCamView2.databinding.LiveFunctionPartolTemperatureLayoutBinding;
import com.cydenex.mCamView2.databinding.LiveFunctionVideoinfoLayoutBinding;
import com.cydenex.svplayer.AudioRecordingManager;
import com.cydenex.svplayer.SVLivePlayer;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.FixedPresetSettingDialog;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.PTZSeries.PTZModel;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.utility.rectangleLayoutSeries.MotionDetectorVIewFragment;
import com.cydenex.viewmodel.CameraLivePageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.http.util.EncodingUtils;

/**
 * Registered for Z-Wave device updates only between onResume and onStop. It also acts as the line
 * chart's value-selection listener, so selecting a point writes its hour and reading into
 * valueDisplayText.
 */
public class LiveFunctionFragment extends SVFragment implements
		ZwaveDeviceUpdateListener.UpdateListener, OnChartValueSelectedListener {
	private final String TAG = "LiveFunctionFragment";
	/**
	 * Both are process-wide singletons. shareData.playingLiveCamId decides which camera this
	 * fragment describes, and it also names the snapshot folder.
	 */
	private ZwaveDeviceUpdateListener listener = ZwaveDeviceUpdateListener.instance();
	private ZwaveShareData shareData=ZwaveShareData.instance();
	/**
	 * Only attaches the bundle; nothing in this class reads the arguments back, because the camera
	 * is taken from shareData.playingLiveCamId instead.
	 */
	public static LiveFunctionFragment newInstance(Bundle bundle) {
		LiveFunctionFragment fragment = new LiveFunctionFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * Scoped to the activity through ViewModelProvider(getActivity()), so it is the same instance
	 * the hosting page uses. It supplies the camera record and delivers the motion-detector
	 * results observed in onCreateView.
	 */
	CameraLivePageViewModel viewModel;


	/**
	 * Looked up once when the view is created. The model id, function bits, saved credentials and
	 * temperature scale used throughout this class all come from this record.
	 */
	private CameraInfo liveCd;
	/**
	 * True selects the day chart and false the month chart. It starts false and flips on every tap
	 * of the day/month toggle wired up in showTemperature.
	 */
	private boolean day_status;
	public LiveFunctionMotiondetectorLayoutBinding motionDetectorBinding;
	public LiveFunctionPartolTemperatureLayoutBinding partolTemperatureBinding;
	public LiveFunctionControlLayoutBinding videoControlBinding;
	public LiveFunctionVideoinfoLayoutBinding videoInfoBinging;
	public LiveFunctionFragmentLayoutBinding binding;

	/**
	 * Written only by onTemperatureUpdate. refreshUIRunnable shows the temperature readout and
	 * chart button only while this is true, and hides them otherwise.
	 */
	boolean support_temperature= false;
	/**
	 * Pages for the ViewPager in display order. Its size also fixes how many indicator dots
	 * initDot creates and bounds the index accepted by setCurrentDot.
	 */
	ArrayList viewList;
	/**
	 * Cached temperature history. It stays null until a fetch succeeds and is set back to null
	 * when the reply reports too little data, so the chart button fetches again on its next tap.
	 */
	private TemperatureData temp_data;
	String day_header, month_header;
	String now_epoch_time,month_epoch_time,day_epoch_time;
	/**
	 * Patrol panel layouts, each inflated at most once and then reused on later opens. The edit
	 * variant is used when bit 4 of function byte 3 is set, the normal one otherwise.
	 */
	View customView_normal=null;
	View customView_setname=null;
	/**
	 * Drives the once-a-second refresh loop. It is created in onCreateView on the main thread, so
	 * the posted runnable runs there and may touch views.
	 */
	private Handler videoInformationHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		binding = LiveFunctionFragmentLayoutBinding.inflate(inflater);

		viewModel = new ViewModelProvider(getActivity()).get(CameraLivePageViewModel.class);
		// Needs shareData.playingLiveCamId to be set before this fragment is shown; every later
		// use of liveCd assumes the lookup found a camera.
		liveCd =viewModel.getCameraInfoByCamId(shareData.playingLiveCamId);


		videoInformationHandler = new Handler();

		unregisterBackPressedEvent();
		unregisterKeyDownEvent();

		viewList = new ArrayList();
		getLayoutInflater();
		// One inflater built from the root view's context serves all four page bindings below.
		LayoutInflater broi= LayoutInflater.from(binding.getRoot().getContext());

		// All four bindings are inflated even when their page is not added to the pager, because
		// the click handlers and refreshUIRunnable reference them unconditionally.
		videoControlBinding = LiveFunctionControlLayoutBinding.inflate(broi);
		videoInfoBinging = LiveFunctionVideoinfoLayoutBinding.inflate(broi);
		partolTemperatureBinding =  LiveFunctionPartolTemperatureLayoutBinding.inflate(broi);
		motionDetectorBinding =  LiveFunctionMotiondetectorLayoutBinding.inflate(broi);


		// Both calls dereference the bindings just inflated, so they must come after the inflation
		// lines.
		doVideoControlAction();
		checkIsDarkModeAndChangeUI();

		// The control bar is not a pager page; it sits in injectedLayout, which the chart and
		// patrol panels hide while they are open.
		binding.injectedLayout.addView(videoControlBinding.getRoot());

		// Chooses the pages. For example, a camera that supports temperature and motion detection
		// gets three pages (patrol/temperature, video info, motion detector), while one with
		// neither feature gets the video-info page alone.
		if(CameraUtils.isSupportTemperature(liveCd.getModel_id()) || CameraUtils.isSupportPartol(liveCd.getModel_id())) {
			viewList.add(partolTemperatureBinding.getRoot());
			viewList.add(videoInfoBinging.getRoot());
			if (CameraUtils.isSupportPartol(liveCd.getModel_id())) {
				partolTemperatureBinding.livePartol.setVisibility(View.VISIBLE);
			}
		}else{
			viewList.add(videoInfoBinging.getRoot());
		}

		// Motion detection is decided from the function bits, not from the model id used just
		// above.
		if (CameraUtils.isSupportMotionDetector(liveCd.getFunction_bits())){
			viewList.add(motionDetectorBinding.getRoot());
		}
		binding.viewpager.setAdapter(new ScreenPagerAdapter(viewList));
		binding.viewpager.getAdapter().notifyDataSetChanged();

		// Closing the chart brings the control bar back, undoing what the chart button hid.
		partolTemperatureBinding.tempChartLeave.setOnClickListener(v -> {
			partolTemperatureBinding.tempChart.setVisibility(View.GONE);
			binding.injectedLayout.setVisibility(View.VISIBLE);
		});

		// Admin_data is shared with the getMotionDetectorDone observer, which saves these
		// credentials back when save_admin is 1. Without saved credentials the user is asked for
		// them first.
		motionDetectorBinding.motionDetector.setOnClickListener(v -> {
			if(liveCd.getSave_admin() != 0 && liveCd.getSave_account() != null && liveCd.getSave_password() != null){
				Admin_data[0] = liveCd.getSave_account();
				Admin_data[1] = liveCd.getSave_password();
				showLoadingDialog();
				viewModel.getMotiondetectorSettings(liveCd.getCamId(), Admin_data[0], Admin_data[1]);
			}else{
				showAuthenticationDialog();
			}
		});

		partolTemperatureBinding.livePartol.setOnClickListener(v -> {
			// The same bit chooses the layout here and tells PTZView which mode to run in, so the
			// two always agree.
			if(!Utility.byteToBit(liveCd.getFunction_bits()[3]).get(4)){
				// The panel is cleared first so that repeated opens never stack a second copy of
				// the cached layout.
				partolTemperatureBinding.patrolPanel.removeAllViews();
				if(null == customView_normal) {
					customView_normal = LayoutInflater.from(getActivity()).inflate(R.layout.patrol_panel, null);
				}
				partolTemperatureBinding.patrolPanel.addView(customView_normal);
			}
			else {
				partolTemperatureBinding.patrolPanel.removeAllViews();
				if(null == customView_setname) {
					customView_setname = LayoutInflater.from(getActivity()).inflate(R.layout.patrol_panel_edit, null);
				}
				partolTemperatureBinding.patrolPanel.addView(customView_setname);
			}

			// The leave button is looked up in whichever layout was just added, and its listener
			// is set again on every open.
			partolTemperatureBinding.patrolPanel.findViewById(R.id.patrol_panel_leave).setOnClickListener(v2 -> {
				binding.injectedLayout.setVisibility(View.VISIBLE);
				partolTemperatureBinding.patrolPanel.setVisibility(View.GONE);
				// Hides the keyboard, which the editable layout may have opened.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(partolTemperatureBinding.tempChart.getWindowToken(), 0);
			});

			partolTemperatureBinding.patrolPanel.setVisibility(View.VISIBLE);
			binding.injectedLayout.setVisibility(View.GONE);

			// A fresh PTZModel and PTZView are built on every open. They are bound to the current
			// playback channel, and CallGetPTZXY then requests the camera's position so the view
			// can show it.
			PTZModel pmode = new PTZModel(CameraInfoConverter.convertToCameraData(liveCd));
			PTZView pView = new PTZView(partolTemperatureBinding.patrolPanel, pmode,Utility.byteToBit(liveCd.getFunction_bits()[3]).get(4));
			pmode.SetUpdater(pView);
			pmode.setChannel(getLivePlayer().getPlayChannel());
			pmode.CallGetPTZXY();

			pView.setOnFixedPresetClickListener((p1, p2, p3) -> {
			});
		});

		// With cached data the chart is drawn straight away from arrays built during the earlier
		// fetch. Without it, a background fetch is started and showTemperature draws the chart
		// when the reply arrives.
		partolTemperatureBinding.TemperatureChartLive.setOnClickListener(v -> {
			if(temp_data!=null) {
				binding.injectedLayout.setVisibility(View.GONE);
				partolTemperatureBinding.tempChart.setVisibility(View.VISIBLE);
				partolTemperatureBinding.lineChart.removeAllViews();
				// The literals 663 and 431 equal the DAY and MONTH constants, which
				// showTemperatureLineChart compares against.
				if (day_status == true) {
					showTemperatureLineChart(liveCd.getTemperature_scale_is_Celsius(),663);
				} else {
					showTemperatureLineChart(liveCd.getTemperature_scale_is_Celsius(),431);
				}
			}else{
				showLoadingDialog();
				new GetTemperatureInfoTask().execute(liveCd.getCamId());
			}
		});

		// Only a remoteMotorControllable of 0 changes anything: the patrol button gets its off
		// image and stops taking clicks. Other values leave the button as it is.
		viewModel.parseVideoSettingDoneEvent.observe(getViewLifecycleOwner(),stateChanged->{
			if(stateChanged!=null){
				if(stateChanged.remoteMotorControllable==0){
					partolTemperatureBinding.livePartol.setBackgroundResource(R.drawable.live_partol_off);
					partolTemperatureBinding.livePartol.setClickable(false);
				}
			}
		});

		// Runs when the view model has fetched the motion-detector settings. It saves the
		// credentials if requested, stops if the activity is gone, and then opens the
		// motion-detector editor in rightFrameLayout with slide animations.
		viewModel.getMotionDetectorDone.observe(getViewLifecycleOwner(),data->{
			dismissAllLoadingDialog();

			if (liveCd.getSave_admin() ==1){
				viewModel.updateSelectCameraInfoAdmin(liveCd.getCamId(),Admin_data[0],Admin_data[1]);
			}
			Log.e("MotionDebug", "viewModel.max_x = " + viewModel.max_x);
			Log.e("MotionDebug", "viewModel.max_y = " + viewModel.max_y);
			Log.e("MotionDebug", "viewModel.cnts = " + viewModel.cnts);
			if (getLivePlayer() == null) {
				return;
			}

			startFragmentForResultWithCustomAnim(
					R.id.rightFrameLayout,
					MotionDetectorVIewFragment.newInstance(new Bundle()),
					0,
					R.anim.slide_in_right_newpage,
					R.anim.slide_in_right_outpage
			);

		});


		// Fail reason 26 shows a username error whose OK button reopens the credential dialog. Any
		// other reason shows the generic failure dialog and then finishes this fragment.
		viewModel.getMotionDetectorFail.observe(getViewLifecycleOwner(),data->{
			dismissAllLoadingDialog();
			if(data.failReason == 26) {
				String error = getResources().getString(R.string.error);
				String message = getResources().getString(R.string.usernameerror);
				new AlertCustomDialog(getActivity())
						.setTitle(error)
						.setMessage(message)
						.setPositiveButton(R.string.ok, (dialog, which) -> showAuthenticationDialog())
						.setCancelButtonGone().create().show();
			}else{
				showGetSettingFailDialog(this::finish);
			}
		});

		binding.viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}
			@Override
			public void onPageSelected(int position) {
				Log.i(TAG, "onpageselected = " + position);
				// setCurrentDot compares p with the old currentPage to turn its dot off, so it
				// must run before currentPage is updated.
				setCurrentDot(position);
				currentPage = position;
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		initDot(); //初始化圓點

		return binding.getRoot();

	}

	/**
	 * Sends three preset bytes, built by CameraRequestDataFactory, to port 6037 on the local host
	 * and waits for one reply. The work runs on the io scheduler and the result is handled on the
	 * main thread. A responseCode of 0 closes the dialog, shows a success toast and updates the
	 * PTZView display; any other outcome shows a failure toast.
	 */
	private void sendFixedPresetRequest(String username, String password, String channelName, FixedPresetSettingDialog setFixedPresetSettingDialog, PTZView pModel, int p1, int p2, int p3) {
		Observable.create((ObservableOnSubscribe<CameraFailReasonParseData>) emitter -> {
			DatagramSocket sock = new DatagramSocket();
			try {
				// Narrowing to byte keeps only the low eight bits. For example, 200 is stored as
				// -56, but the same bit pattern is what gets sent.
				byte[] presetData = {(byte)p1,(byte)p2,(byte)p3};
				byte[] outData = CameraRequestDataFactory.setFixedPresetRequestData(username, password, channelName, presetData);
				DatagramPacket pkt = new DatagramPacket(outData, outData.length, InetAddress.getLocalHost(), 6037);
				sock.send(pkt);
				byte[] inData = new byte[1024];
				DatagramPacket inPkt = new DatagramPacket(inData, inData.length);
				sock.receive(inPkt);
				    CameraFailReasonParseData cFailParseData = new CameraFailReasonParseData(inData);
				    if (cFailParseData.responseCode == 0) { // success
					    emitter.onNext(cFailParseData);
				    } else {
					    emitter.onError(new RuntimeException("Send error!!!"));
				    }

			} finally {
				sock.close();
				emitter.onComplete();
			}

		}).subscribeOn(Schedulers.io())
		        .observeOn(AndroidSchedulers.mainThread())
		        .subscribe(o -> {
			        setFixedPresetSettingDialog.dismiss();
			        ToastUtil.getInstance().showToast(getActivity(), getResources().getText(R.string.success).toString());
			        pModel.setPresetInfoDisplayValue(p1,p2,p3);
			       }, e -> {
                        ToastUtil.getInstance()
                                .showToast(getActivity(), getResources().getText(R.string.setsettings_set_video_settings_failed).toString());
					}, ()->{

			});

	}

	/**
	 * Index 0 holds the account and index 1 the password for the motion-detector request. They are
	 * filled either from the saved camera record or from the authentication dialog.
	 */
	String[] Admin_data= new String[2];

	/**
	 * Forces the soft keyboard up for the dialog. The entered username and password are passed
	 * through AESUtils.encryptDecryptString before being stored and sent.
	 */
	private void showAuthenticationDialog() {
		((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
		new AccountDialog(getActivity(),new AccountDialog.Callback() {
			public void onPositiveButton(String username, String password) {
				Admin_data[0] = AESUtils.encryptDecryptString(username);
				Admin_data[1] = AESUtils.encryptDecryptString(password);
				showLoadingDialog();
				viewModel.getMotiondetectorSettings(
						liveCd.getCamId(),Admin_data[0],
                        Admin_data[1]);
			}
			public void onNegativeButton() {
			}
		}).createDialog().show();
	}

	/**
	 * Runs only when AppUtils reports dark mode, turning page backgrounds black and text white. In
	 * light mode the layout's own colours stay.
	 */
	private void checkIsDarkModeAndChangeUI() {
		if(AppUtils.checkIsInDarkMode(getActivity())) {
			videoControlBinding.relayout.setBackgroundColor(Color.BLACK);
			videoInfoBinging.layout2.setBackgroundColor(Color.BLACK);

			videoInfoBinging.panTiltSupportLiveVideo.setTextColor(Color.WHITE);
			videoInfoBinging.videoFpsLiveVideo.setTextColor(Color.WHITE);
			videoInfoBinging.resolutionLiveVideo.setTextColor(Color.WHITE);

			partolTemperatureBinding.RelativeLayout1.setBackgroundColor(Color.BLACK);

			partolTemperatureBinding.patrolPanel.setBackgroundColor(Color.BLACK);
			partolTemperatureBinding.tempChart.setBackgroundColor(Color.BLACK);
			partolTemperatureBinding.valueDisplayText.setTextColor(Color.WHITE);

			binding.dotLayout.setBackgroundColor(Color.BLACK);
		}
	}

	/**
	 * Wires the control-bar buttons. Each handler does nothing while no live player is available,
	 * for example after the activity has gone.
	 */
	public void doVideoControlAction() {
		// throttleFirst lets only the first tap in each 5000 ms window through. For example, taps
		// at 0 s and 3 s give one toggle, and a tap at 6 s gives another.
		RxView.clicks(videoControlBinding.recording).throttleFirst(5000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
				.subscribe(aVoid -> {
					if (getLivePlayer() == null) {
						return;
					}
					setVideoRecordingStatus();
				});

		videoControlBinding.snapshot.setOnClickListener(v -> {
			if (getLivePlayer() == null) {
				return;
			}
			snapshotPhoto();
		});

		videoControlBinding.alarm.setOnClickListener(v -> {
			if (getLivePlayer() == null) {
				return;
			}
			changeAlarmStatus();
		});

		videoControlBinding.mic.setOnClickListener(v -> {
			if (getLivePlayer() == null) {
				return;
			}
			change2WayOnOffStatus();
		});

		// Every progress change sets the volume immediately. The matching seek bar on
		// CameraLivePage is synced only when the user lets go.
		videoControlBinding.volumeSeekBar.setOnSeekBarChangeListener(
				new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						changeVolumeValue(progress);
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						if(getActivity() != null && getActivity() instanceof CameraLivePage) {
							((CameraLivePage) getActivity()).binding.volumeSeekBarLap.setProgress(seekBar.getProgress());
						}
					}
				}
		);
	}

	/**
	 * Forwards the seek-bar value unchanged to AudioRecordingManager's volume.
	 */
	public void changeVolumeValue(int volumeValue) {
		AudioRecordingManager.getInstance().setVolume(volumeValue);
	}

	/**
	 * Tracks two-way audio (talk-back), not video recording, whose state is kept by the player. It
	 * is flipped only by change2WayOnOffStatus.
	 */
	private boolean isRecording = false;

	/**
	 * Without RECORD_AUDIO permission this call only requests it with request code 1 and does not
	 * toggle audio, so the user has to tap again after granting. With permission it switches
	 * talk-back on or off and updates both sets of icons.
	 */
	public void change2WayOnOffStatus() {
		if (ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.RECORD_AUDIO)
				!= PackageManager.PERMISSION_GRANTED) {

			ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
					Manifest.permission.RECORD_AUDIO);

			final String[] permission = {Manifest.permission.RECORD_AUDIO};
			requestPermissions(permission, 1);
		} else {
			// The mic button stops taking clicks for 2000 ms so quick repeated taps cannot send
			// start and stop commands back to back.
			videoControlBinding.mic.setClickable(false);
			videoControlBinding.mic.postDelayed(() -> videoControlBinding.mic.setClickable(true), 2000);

			if (!isRecording) {
				videoControlBinding.seekbarLayout.setVisibility(View.VISIBLE);
				videoControlBinding.mic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
				if(getActivity() != null && getActivity() instanceof CameraLivePage) {
					((CameraLivePage) getActivity()).binding.micLap.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
					((CameraLivePage) getActivity()).binding.seekbarLayoutLap.setVisibility(View.VISIBLE);
				}

				Toast.makeText(getActivity(), getString(R.string.lvideo_check_audio), Toast.LENGTH_SHORT).show();
				getLivePlayer().sendStartTwoWayAudioCmd();
				isRecording = true;
			} else {
				videoControlBinding.seekbarLayout.setVisibility(View.INVISIBLE);
				videoControlBinding.mic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
				if(getActivity() != null && getActivity() instanceof CameraLivePage) {
					((CameraLivePage) getActivity()).binding.micLap.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
					((CameraLivePage) getActivity()).binding.seekbarLayoutLap.setVisibility(View.INVISIBLE);
				}
				Toast.makeText(getActivity(), getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();
				getLivePlayer().sendStopTwoWayAudioCmd();
				isRecording = false;
			}
		}
	}

	/**
	 * Sends one alarm trigger and shows the "on" icon for 500 ms before switching back to "off",
	 * on both this bar and CameraLivePage.
	 */
	public void changeAlarmStatus() {

		videoControlBinding.alarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
		if(getActivity() != null && getActivity() instanceof CameraLivePage) {
			((CameraLivePage) getActivity()).binding.alarmLap.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
		}
		getLivePlayer().triggerCameraSpeakerAlarm();

		videoControlBinding.alarm.postDelayed(() -> {
			videoControlBinding.alarm.setImageResource(R.drawable.icon_alarm_off);
			if(getActivity() != null && getActivity() instanceof CameraLivePage) {
				((CameraLivePage) getActivity()).binding.alarmLap.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));
			}
		}, 500);
	}

	/**
	 * Recording state is read from the player each time rather than kept here, so the icons follow
	 * whatever the player reports.
	 */
	public void setVideoRecordingStatus() {

		if (!getLivePlayer().isLocalRecording()) {
			getLivePlayer().startLocalRecording();
			videoControlBinding.recording.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
			if(getActivity() != null && getActivity() instanceof CameraLivePage) {
				((CameraLivePage) getActivity()).binding.recordingNormalLap.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
			}
			Toast.makeText(getActivity(), getString(R.string.schedule_disable_record), Toast.LENGTH_LONG).show();
		} else {
			getLivePlayer().stopLocalRecording();
			videoControlBinding.recording.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
			if(getActivity() != null && getActivity() instanceof CameraLivePage) {
				((CameraLivePage) getActivity()).binding.recordingNormalLap.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
			}
			Toast.makeText(getActivity(), getString(R.string.schedule_stop_record), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Saves a PNG named by the capture time in the pattern yyyyMMdd_HHmmss under
	 * DCIM/<app_name>/<camera id>/. It gives up with a toast when external storage is not
	 * available.
	 */
	public void snapshotPhoto() {
		if (!Utility.isExternalStorageAvailable()) {
			Toast.makeText(getActivity(), getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
			return;
		}

		String dir = android.os.Environment.getExternalStorageDirectory().getPath()
				+ "/DCIM/" + NewHomeListPage.app_name + "/" + shareData.playingLiveCamId+"/";

		File d = new File(dir);
		if (!d.exists())
			d.mkdirs();
		String fileName = dir
				+ DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance()
				.getTime()) + ".png";
		getLivePlayer().snapshot(fileName);
		// The application context is taken now, so the delayed media-scan callback does not need
		// this fragment to still be attached.
		Context context = getActivity().getApplicationContext();
		new Handler().postDelayed(() ->
		new MediaScannerNotifier(context, fileName, null), 1500);
	}

	@Override
	public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState updateState, byte[] threeData, ZwaveDeviceUpdateListener.DeviceType type) {
		Log.e("DeviceDebug","Device deviceUpdateStatus:"+updateState.toString());
		if (updateState == ZwaveDeviceUpdateListener.UpdateState.UPDATE|| updateState == ZwaveDeviceUpdateListener.UpdateState.RECONNECT)
		{

		}
		else if (updateState == ZwaveDeviceUpdateListener.UpdateState.VIDEO_PW_ERROR)
		{

		}
	}

	/**
	 * Registration lasts from onResume to onStop, so updates may still arrive while the fragment
	 * is paused.
	 */
	@Override
	public void onResume() {
		Log.d(TAG, "onResume");
		listener.registerUpdateState(this);
		super.onResume();
	}

	@Override
	public void onStop() {
		Log.d(TAG, "onStop");
		listener.unRegisterUpdateState(this);
		super.onStop();
	}

	/**
	 * Drops pending posts so refreshUIRunnable stops rescheduling itself and no longer touches
	 * bindings after the view is gone.
	 */
	@Override
	public void onDestroyView() {
		if (videoInformationHandler != null) {
			videoInformationHandler.removeCallbacksAndMessages(null);
		}

		super.onDestroyView();
	}

	/**
	 * Each run redraws the info and temperature text and then reposts itself after 1000 ms. The
	 * loop is started by onConnectSuccess and ended by onDestroyView.
	 */
	private Runnable refreshUIRunnable = new Runnable() {
		@SuppressLint("SetTextI18n")
		public void run() {

			if(getLivePlayer().isCanPanTile()){
				String text = getString(R.string.pan_tilt_control) + " : " + getString(R.string.pan_tilt_enable);
				videoInfoBinging.panTiltSupportLiveVideo.setText(text);


			}else{
				String text = getString(R.string.pan_tilt_control) + " : " + getString(R.string.pan_tilt_disable);
				videoInfoBinging.panTiltSupportLiveVideo.setText(text);

			}


			// A mic value of 0 shows audio off. A value of 1 shows the audio bitrate only when the
			// streaming type is 1, and off otherwise. A value of 2 always shows the audio bitrate.
			// Any other value leaves the previous text in place.
			if (getLivePlayer().getMicEnabled() == 0) {
				videoInfoBinging.videoFpsLiveVideo.setText(String.format("%s / %s : %d kbps / %s", getString(R.string.video),
						getString(R.string.audio), getLivePlayer().getVideoKbs(), getString(R.string.off)));
			} else if (1 == getLivePlayer().getMicEnabled()) {
				if (getLivePlayer().getStreamingType() == 1) {
					videoInfoBinging.videoFpsLiveVideo.setText(String.format("%s / %s : %d kbps / %d kbps", getString(R.string.video),
								getString(R.string.audio), getLivePlayer().getVideoKbs(), getLivePlayer().getAudioKbs()));
				} else {
					videoInfoBinging.videoFpsLiveVideo.setText(String.format("%s / %s : %d kbps / %s", getString(R.string.video),
							getString(R.string.audio), getLivePlayer().getVideoKbs(), getString(R.string.off)));
				}
			} else if (2 == getLivePlayer().getMicEnabled()) {
				videoInfoBinging.videoFpsLiveVideo.setText(String.format("%s / %s : %d kbps / %d kbps", getString(R.string.video),
						getString(R.string.audio), getLivePlayer().getVideoKbs(), getLivePlayer().getAudioKbs()));
			}


			// A non-zero alarm colours the reading red and zero colours it blue, on this page and
			// on CameraLivePage alike.
			if(support_temperature == true) {
				if (temperature_alarm != 0) {
					partolTemperatureBinding.TemperatureSupportLiveVideo.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
					partolTemperatureBinding.CelsiusFahrenheit.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));

					if(getActivity() != null && getActivity() instanceof CameraLivePage) {
						((CameraLivePage) getActivity()).binding.TemperatureSupportLiveVideo.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
						((CameraLivePage) getActivity()).binding.CelsiusFahrenheit.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
					}

				} else {
					partolTemperatureBinding.TemperatureSupportLiveVideo.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
					partolTemperatureBinding.CelsiusFahrenheit.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));

					if(getActivity() != null && getActivity() instanceof CameraLivePage) {
						((CameraLivePage) getActivity()).binding.TemperatureSupportLiveVideo.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
						((CameraLivePage) getActivity()).binding.CelsiusFahrenheit.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
					}

				}

				partolTemperatureBinding.TemperatureSupportLiveVideo.setTextSize(100);
			if (partolTemperatureBinding.TemperatureSupportLiveVideo.getVisibility() != View.VISIBLE) {
				partolTemperatureBinding.TemperatureSupportLiveVideo.setVisibility(View.VISIBLE);
			}

			if(getActivity() != null && getActivity() instanceof CameraLivePage) {
				if (((CameraLivePage) getActivity()).binding.TemperatureSupportLiveVideo.getVisibility() != View.VISIBLE) {
					((CameraLivePage) getActivity()).binding.TemperatureSupportLiveVideo.setVisibility(View.VISIBLE);
				}
			}

			if (partolTemperatureBinding.TemperatureChartLive.getVisibility() != View.VISIBLE) {
				partolTemperatureBinding.TemperatureChartLive.setVisibility(View.VISIBLE);
			}

			// A temperature_type of 0 means the reading is in Celsius and 1 means Fahrenheit; it
			// is converted when it differs from the camera's scale. Integer maths truncates: 98 °F
			// becomes (66*5)/9 = 36 °C, and 21 °C becomes 189/5 + 32 = 69 °F.
			if (liveCd.getTemperature_scale_is_Celsius() == 1) {
				if (temperature_type == 0) {
					partolTemperatureBinding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));
					if(getActivity() != null && getActivity() instanceof CameraLivePage) {
						((CameraLivePage) getActivity()).binding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));
					}
				} else {
					partolTemperatureBinding.TemperatureSupportLiveVideo.setText(new Integer((current_temperature - 32) * 5 / 9).toString());

					if(getActivity() != null && getActivity() instanceof CameraLivePage) {
						((CameraLivePage) getActivity()).binding.TemperatureSupportLiveVideo.setText(new Integer((current_temperature - 32) * 5 / 9).toString());
					}

				}
				partolTemperatureBinding.CelsiusFahrenheit.setVisibility(View.VISIBLE);
				partolTemperatureBinding.CelsiusFahrenheit.setText(R.string.c);

				if(getActivity() != null && getActivity() instanceof CameraLivePage) {
					((CameraLivePage) getActivity()).binding.CelsiusFahrenheit.setVisibility(View.VISIBLE);
					((CameraLivePage) getActivity()).binding.CelsiusFahrenheit.setText(R.string.c);
				}

			} else {
				if (1 == temperature_type) {
					partolTemperatureBinding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));
					if(getActivity() != null && getActivity() instanceof CameraLivePage) {
						((CameraLivePage) getActivity()).binding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));
					}

				} else {
					partolTemperatureBinding.TemperatureSupportLiveVideo.setText(new Integer((current_temperature * 9 / 5) + 32).toString());
					if(getActivity() != null && getActivity() instanceof CameraLivePage) {
						((CameraLivePage) getActivity()).binding.TemperatureSupportLiveVideo.setText(new Integer((current_temperature * 9 / 5) + 32).toString());
					}

				}
				partolTemperatureBinding.CelsiusFahrenheit.setVisibility(View.VISIBLE);
				partolTemperatureBinding.CelsiusFahrenheit.setText(R.string.f);
				if(getActivity() != null && getActivity() instanceof CameraLivePage) {
					((CameraLivePage) getActivity()).binding.CelsiusFahrenheit.setVisibility(View.VISIBLE);
					((CameraLivePage) getActivity()).binding.CelsiusFahrenheit.setText(R.string.f);
				}

			}

			// A reading of exactly 200 blanks the number and hides the unit and the chart button.
			// This overrides whatever the branches above wrote.
			if (current_temperature == 200) {
				partolTemperatureBinding.TemperatureSupportLiveVideo.setText("");
				partolTemperatureBinding.CelsiusFahrenheit.setVisibility(View.INVISIBLE);
				partolTemperatureBinding.TemperatureChartLive.setVisibility(View.INVISIBLE);

				if(getActivity() != null && getActivity() instanceof CameraLivePage) {
					((CameraLivePage) getActivity()).binding.TemperatureSupportLiveVideo.setText("");
					((CameraLivePage) getActivity()).binding.CelsiusFahrenheit.setVisibility(View.INVISIBLE);
				}
			}

		} else {
			// Temperature is unsupported: the readout, unit and chart button are hidden on this
			// page, and the readout and unit on CameraLivePage.
			partolTemperatureBinding.TemperatureSupportLiveVideo.setVisibility(View.INVISIBLE);
			partolTemperatureBinding.TemperatureChartLive.setVisibility(View.INVISIBLE);
			partolTemperatureBinding.CelsiusFahrenheit.setVisibility(View.INVISIBLE);

			if(getActivity() != null && getActivity() instanceof CameraLivePage) {
				((CameraLivePage) getActivity()).binding.TemperatureSupportLiveVideo.setVisibility(View.INVISIBLE);
				((CameraLivePage) getActivity()).binding.CelsiusFahrenheit.setVisibility(View.INVISIBLE);
			}

		}


			// The hosting page's frame-rate icon is refreshed on the same one-second tick.
			if(getActivity()!=null && getActivity() instanceof CameraLivePage){

				((CameraLivePage) getActivity()).setFpsImage();
			}

			videoInformationHandler.postDelayed(refreshUIRunnable, 1000);
		}

	};

	/**
	 * Checks for a null binding, so it can be called before onCreateView without failing.
	 */
	public void setResolution(int width, int height) {
		if(videoInfoBinging !=null){
			String text = getString(R.string.resolution) + " : " + width + " x " + height;
			videoInfoBinging.resolutionLiveVideo.setText(text);
		}
	}

	/**
	 * Returns null while the fragment is detached. It assumes the host activity is a
	 * CameraLivePage, and any other host fails the cast.
	 */
	private SVLivePlayer getLivePlayer() {
		SVLivePlayer livePlayer = null;
		if (getActivity() != null) {
			livePlayer = ((CameraLivePage) getActivity()).getLivePlayer();
		}
		return livePlayer;
	}

	int current_temperature;
	int temperature_type;
	int temperature_alarm;
	/**
	 * Only stores the values; the screen changes on the next refreshUIRunnable tick, up to a
	 * second later. The channel argument is not used.
	 */
	public void onTemperatureUpdate(int channel,boolean supportTemperature,int currentTemperature,int temperatureType,int temperatureAlarm){
		support_temperature = supportTemperature;
		current_temperature = currentTemperature;
		temperature_type = temperatureType;
		temperature_alarm = temperatureAlarm;
	}

	/**
	 * Removing pending callbacks first means repeated connect events restart a single loop instead
	 * of running several loops side by side.
	 */
	public void onConnectSuccess(int channel) {
		videoInformationHandler.removeCallbacksAndMessages(null);
		videoInformationHandler.postDelayed(refreshUIRunnable, 1000);
	}


	/**
	 * Fetches temperature history on a background thread and handles the reply on the main thread.
	 * doInBackground returns the raw reply buffer, or null on timeout or error, and onPostExecute
	 * decides what to show.
	 */
	private class GetTemperatureInfoTask extends AsyncTask<String, Void, byte[]> {

		protected byte[] doInBackground(String... args) {
			// The argument is the camera id passed by the chart button.
			String channelName = args[0];
			DatagramSocket sock = null;
			try {

				sock = new DatagramSocket();
				// receive gives up after 10 seconds and raises InterruptedIOException, which is
				// handled below by returning null.
				sock.setSoTimeout(10000);
				// The id must encode to at least nine UTF-8 bytes, because exactly the first nine
				// are copied into indexes 11 to 19.
				byte[] header = EncodingUtils.getBytes(channelName, "UTF-8");
				byte[] pkt = new byte[25];

				// The request is a fixed 25-byte frame written as-is. Only the channel at index 8
				// and the nine id bytes change from call to call.
				pkt[0] = (byte) 0xab;
				pkt[1] = (byte) 0xcd;
				pkt[2] = 0x00;
				pkt[3] = 0x15;
				pkt[4] = 0x01;
				pkt[5] = (byte) 0x9e;   //msg type
				pkt[6] = 1;
				pkt[7] = 1;
				// If no live player is available this throws NullPointerException, which the outer
				// catch turns into a null result.
				pkt[8] = (byte) getLivePlayer().getPlayChannel();  //channel
				pkt[9] = 2;
				pkt[10] = 10;
				for (int i = 0; i < 9; i++) {
					pkt[11 + i] = header[i];
				}

				pkt[20] = 0x00;
				pkt[21] = (byte) 0xe4;
				pkt[22] = 0x01;
				pkt[23] = 0x00;
				pkt[24] =  (byte) 0xfe;

				try {


					InetAddress addr = InetAddress.getByName("127.0.0.1");

					DatagramPacket out = new DatagramPacket(pkt, pkt.length, addr, 6037);
					try {
						sock.send(out);
						// The buffer is returned whole, not trimmed to the received length;
						// parseReply uses the length field inside the message instead.
						byte[] ret = new byte[1514];
						DatagramPacket in = new DatagramPacket(ret, ret.length);
						sock.receive(in);
						return ret;
					} catch (InterruptedIOException iioe) {
						Log.i(TAG, "5 sock.receive timeout!!!");
						return null;
					} catch (IOException ie) {
						// Other I/O errors are logged and fall through to the final return null.
						Log.e(TAG, "IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e(TAG, "UnknownHostException, uhe = " + uhe.toString());
				}

			} catch (NullPointerException e) {
				Log.e(TAG, "SocketException = " + e.toString());
			} catch (SocketException se) {
				Log.e(TAG, "SocketException = " + se.toString());
			} finally {
				if (sock != null) {
					sock.close();
				}
			}


			return null;
		}

		/**
		 * A result of 0 or 10 counts as usable data. temp_data is then parsed from the raw reply,
		 * and a day_v_null of 1 is treated as too little data.
		 */
		protected void onPostExecute(byte[] ret) {
			Log.i(TAG, "into onPostExecute");
			int failedReason = 0;
			failedReason = parseReply(ret);

			Log.i(TAG, "failedReason : " + failedReason);

			if (failedReason == 0 || failedReason == 10) {

				temp_data = new TemperatureData();
				temp_data.Parse(ret);
				if (temp_data.day_v_null == 1) {
					temp_data = null;
					dismissLoadingDialog();
					MsgDialog msgDlg = new MsgDialog(getActivity(), R.string.error, R.string.insuffient_data_temperature, false, R.string.ok, (dialog, wchich) -> {
					});
					try {
						msgDlg.Show();
					} catch (WindowManager.BadTokenException ex) {
						Log.i(TAG, "BadTokenException" + ex);
					}

				} else {

					binding.injectedLayout.setVisibility(View.GONE);
					showTemperature();
				}


			} else {


				int errId = 0;
				// Maps device failure codes to messages. The negative codes from parseReply, such
				// as -1 for a null or malformed reply, fall to the default message.
				switch (failedReason) {
					case 4:
						errId = R.string.settings_updated_failed;
						break;
					case 5:
						errId = R.string.get_settings_failed;
						break;
					case 26:
						errId = R.string.usernameerror;
						break;
					default:
						errId = R.string.getsettings_get_Other_settings_failed;
						break;
				}

				Log.e(TAG, "Failed reason = " + failedReason + ", errId = " + errId);
				dismissLoadingDialog();
				MsgDialog errDlg = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog, which) -> {
				});
				try {
					errDlg.Show();
				} catch (WindowManager.BadTokenException ex) {
					Log.i(TAG, "BadTokenException" + ex);
				}

			}

		}

		/**
		 * Checks the magic bytes, the version (1) and the message type (159), returning -1, -2 or
		 * -3 on a mismatch. It then walks type-length-value fields from index 6, taking type 9 as
		 * responseCode, 10 as failedReason and 40 as modelId. It returns 0 when responseCode is 0;
		 * otherwise it returns failedReason, which is 1 if the reply never set it.
		 */
		int parseReply(byte ret[]) {

			// Header: [0..1] magic code, [2..3] message length, [4] format version, [5] message id

			int messageIndex = 6;

			byte responseCode = 1;
			byte failedReason = 1;
			int modelId = 0;


			if (null == ret) return -1;

			if (ret[0] != (byte) 0xab || ret[1] != (byte) 0xcd) {
				Log.e(TAG,
						String.format(
								"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
								ret[0], ret[1]));
				return -1;
			}

			if (1 != ret[4]) {
				Log.e(TAG, String.format("message format version %d incorrect", ret[4]));
				return -2; // Version Error
			}

			if (159 != Utility.toUnsigned(ret[5])) {

				Log.e(TAG,
						String.format(
								"message type %d isn't GSS_MSG_GET_TEMPERATURE_RECORDS_REP(%d)",
								ret[5], 159)
				);
				return -3; // Message Type Error
			}

			// Big-endian length from bytes 2 and 3. For example, 0x00 and 0x30 give 48, and fields
			// are read only while their start index is below that value.
			int messageLength = (Utility.toUnsigned(ret[2]) << 8) + Utility.toUnsigned(ret[3]);

			while (messageIndex < messageLength) {
				switch (ret[messageIndex]) {
					case 9:
						responseCode = ret[messageIndex + 2];
						break;
					case 10:
						failedReason = ret[messageIndex + 2];
						break;
					case 40:
						modelId = ret[messageIndex + 2];
						break;
					default:
						break;
				}

				// Each field is [type][length][value…], so the index moves forward by length plus
				// two. For example, the bytes 9, 1, 0 at index 6 set responseCode to 0 and move to
				// index 9.
				messageIndex += Utility.toUnsigned(ret[messageIndex + 1]) + 2;
			}

			Log.d(TAG, "Parse done!");

			if (0 == responseCode) {
				Log.i(TAG, String.format("Play success! modelID = %d", modelId));
				return 0;

			}

			Log.e(TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			return (int) failedReason;
		}

		/**
		 * Builds the range header strings, wires the day/month toggle, prepares the axis and data
		 * arrays, and shows the chart for the current day_status. It ends by dismissing the
		 * loading dialog.
		 */
		public void showTemperature() {
			now_epoch_time = spilt_time(temp_data.now_epoch_time);
			if(temp_data.day_v_null == 0){
				day_epoch_time = spilt_time(temp_data.now_epoch_time - 23*3600);
			}else{

				// The offset is 82800 s per whole 24 samples plus 3600 s per remaining sample. For
				// example, a count of 30 gives 1*82800 + 6*3600 = 104400 s before now_epoch_time.
				long m = ((long) Math.floor(temp_data.day_v_null/24));
				long n = (temp_data.day_v_null) % 24;
				long m_n = m*82800 + n*3600;
				day_epoch_time = spilt_time(temp_data.now_epoch_time - m_n);
				Log.i(TAG, " day time " + day_epoch_time);


			}
			if(temp_data.mom_v_null == 0){
				month_epoch_time = spilt_time(temp_data.now_epoch_time - 30*24*3600);
			}else{
				long m = ((long) Math.floor(temp_data.mom_v_null/24));
				long n = (temp_data.mom_v_null) % 24;
				long m_n = m*82800 + n*3600;
				month_epoch_time = spilt_time(temp_data.now_epoch_time - m_n);
			}

			day_header = day_epoch_time + "~" + now_epoch_time;
			month_header = month_epoch_time + "~" + now_epoch_time;

			// Every tap clears the old chart, flips day_status and redraws with the matching data
			// and toggle image.
			final ImageView month_bt = partolTemperatureBinding.dayOrHourLive;
			month_bt.setSelected(true);
			month_bt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {


					partolTemperatureBinding.lineChart.removeAllViews();

					if (day_status == true) {
						month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
						day_status = false;
						showTemperatureLineChart(liveCd.getTemperature_scale_is_Celsius(),431);
					} else {
						month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
						day_status = true;
						showTemperatureLineChart(liveCd.getTemperature_scale_is_Celsius(),663);
					}
				}
			});
			// Both preparation steps must run first, because showTemperatureLineChart reads the
			// data arrays they fill.
			day_show_X_Y();
			day_graph_data();
			showTemperatureLineChart(liveCd.getTemperature_scale_is_Celsius(),day_status==true? DAY : MONTH);

			partolTemperatureBinding.tempChart.setVisibility(View.VISIBLE);

			if (day_status == true) {
				month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
			} else {
				month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
			}
			dismissLoadingDialog();
		}
	}

	/**
	 * The axis bounds are the reading range widened by 5 on each side. range is the step between
	 * six tick labels, and tmp is the running label value used while the arrays are filled.
	 */
	int month_high_temp, month_low_temp, month_temp_range, month_tmp_temp;
	int day_high_temp, day_low_temp, day_temp_range, day_tmp_temp;
	int f_month_high_temp, f_month_low_temp, f_month_temp_range, f_month_tmp_temp;
	int f_day_high_temp, f_day_low_temp, f_day_temp_range, f_day_tmp_temp;

	int now_time;


	/**
	 * Starts with seven slots; day_show_X_Y replaces it with one sized to the sample count unless
	 * that count is 24.
	 */
	String[] day_x_array = new String[7];
	String[] month_x_array = new String[7];

	String[] day_y_array,f_day_y_array;
	String[] month_y_array,f_month_y_array;

	Double[] data_day,f_data_day;
	Double[] data_month,f_data_month;




	/**
	 * These are only flag values. showTemperatureLineChart treats any value other than MONTH as
	 * the day chart.
	 */
	private static final int MONTH = 431;
	private static final int DAY = 663;


	/**
	 * Fills the hour labels counting back from now_time, plus six y labels for each scale and
	 * period. A NumberFormatException stops it partway and is only logged, so some fields can keep
	 * their old values.
	 */
	public void day_show_X_Y() {

		try {
			int day_v_null = temp_data.day_v_null;
			if (day_v_null == 24) {
				day_v_null = 7;
			} else {
				day_x_array = new String[temp_data.day_v_null];
			}
			String now_time_v = temp_data.now_time_v;
			now_time = Integer.valueOf(now_time_v);

			day_y_array = new String[6];

			String c_day_low_temp = temp_data.c_day_low_temp;
			day_low_temp = Integer.valueOf(c_day_low_temp) - 5;

			String c_day_high_temp = temp_data.c_day_high_temp;
			day_high_temp = Integer.valueOf(c_day_high_temp) + 5;
			day_temp_range = (day_high_temp - day_low_temp) / 5;
			day_tmp_temp = day_low_temp;

			String c_month_low_temp = temp_data.c_month_low_temp;
			month_low_temp = Integer.valueOf(c_month_low_temp) - 5;

			String c_month_high_temp = temp_data.c_month_high_temp;
			month_high_temp = Integer.valueOf(c_month_high_temp) + 5;
			month_temp_range = (month_high_temp - month_low_temp) / 5;
			month_tmp_temp = month_low_temp;

			String f_day_low_temp = temp_data.f_day_low_temp;
			this.f_day_low_temp = Integer.valueOf(f_day_low_temp) - 5;

			String f_day_high_temp = temp_data.f_day_high_temp;
			this.f_day_high_temp = Integer.valueOf(f_day_high_temp) + 5;
			f_day_temp_range = (this.f_day_high_temp - this.f_day_low_temp) / 5;
			f_day_tmp_temp = this.f_day_low_temp;

			String f_month_low_temp = temp_data.f_month_low_temp;
			this.f_month_low_temp = Integer.valueOf(f_month_low_temp) - 5;

			String f_month_high_temp = temp_data.f_month_high_temp;
			this.f_month_high_temp = Integer.valueOf(f_month_high_temp) + 5;
			f_month_temp_range = (this.f_month_high_temp - this.f_month_low_temp) / 5;
			f_month_tmp_temp = this.f_month_low_temp;

			// With 24 samples there are seven labels, 4 hours apart. For example, now_time 10
			// fills the array as 10, 14, 18, 22, 2, 6, 10, with negatives wrapped by adding 24.
			// Counts of six or fewer step by 1.
			for (int i = 0; i < day_v_null; i++) {

				if (i == 0) {
					day_x_array[day_v_null - 1] = String.valueOf(now_time);
				} else {
					if (now_time < 0) {
						now_time = now_time + 24;
					}

					day_x_array[day_v_null - 1 - i] = String.valueOf(now_time);
				}

				if (day_v_null > 6) {
					now_time = now_time - 4;
				} else {
					now_time = now_time - 1;
				}
			}

			for (int i = 0; i < 7; i++) {
				month_x_array[i] = "";
			}

			// Labels are filled from index 5 down, so index 0 holds the highest value. For
			// example, readings between 20 and 30 give bounds 15 and 35, a step of 4, and labels
			// 35, 31, 27, 23, 19, 15.
			for (int i = 5; i > -1; i--) {
				if (5 == i) {
					day_y_array[i] = String.valueOf(day_tmp_temp);
					Log.e("TempDebug", String.format("day_y_array[ %s ]= %s ", i ,day_y_array[i]));
				} else {
					day_y_array[i] = String.valueOf(day_tmp_temp);
					Log.e("TempDebug", String.format("day_y_array[ %s ]= %s ", i ,day_y_array[i]));
				}
				day_tmp_temp = day_tmp_temp + day_temp_range;
			}
			Log.i(TAG, String.format("day high temp = %d, day low temp  = %d, day temp_rang = %d",day_high_temp,day_low_temp, day_temp_range));

			f_day_y_array = new String[6];
			for (int i = 5; i > -1; i--) {
				if (5 == i) {
					f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
					Log.e("TempDebug", String.format("f_day_y_array[ %s ]= %s ", i ,f_day_y_array[i]));
				} else {
					f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
					Log.e("TempDebug", String.format("f_day_y_array[ %s ]= %s ", i ,f_day_y_array[i]));
				}
				f_day_tmp_temp = f_day_tmp_temp + f_day_temp_range;
			}
			Log.i(TAG, String.format("fff day high temp = %d, day low temp  = %d, day temp_rang = %d",this.f_day_high_temp,this.f_day_low_temp, f_day_temp_range));

			month_y_array = new String[6];
			for (int i = 5; i > -1; i--) {
				if (5 == i) {
					month_y_array[i] = String.valueOf(month_tmp_temp);
					Log.e("TempDebug", String.format("month_y_array[ %s ]= %s ", i ,month_y_array[i]));
				} else {
					month_y_array[i] = String.valueOf(month_tmp_temp);
					Log.e("TempDebug", String.format("month_y_array[ %s ]= %s ", i ,month_y_array[i]));
				}

				month_tmp_temp = month_tmp_temp + month_temp_range;
			}
			Log.i(TAG, String.format("month high temp = %d, month low temp  = %d, month temp_rang = %d",month_high_temp,month_low_temp,month_temp_range));

			f_month_y_array = new String[6];
			for (int i = 5; i > -1; i--) {
				if (5 == i) {
					f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
					Log.e("TempDebug", String.format("f_month_y_array[ %s ]= %s ", i ,f_month_y_array[i]));
				} else {
					f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
					Log.e("TempDebug", String.format("f_month_y_array[ %s ]= %s ", i ,f_month_y_array[i]));
				}

				f_month_tmp_temp = f_month_tmp_temp + f_month_temp_range;
			}
			Log.i(TAG, String.format("fff month high temp = %d, month low temp  = %d, month temp_rang = %d",this.f_month_high_temp,this.f_month_low_temp,f_month_temp_range));
		} catch (NumberFormatException e) {

			Log.i(TAG, e.toString());
		}

	}


	/**
	 * Parses the text readings into Double arrays sized by day_v_null and mom_v_null. The source
	 * arrays must hold at least that many entries, and a non-numeric entry throws
	 * NumberFormatException here.
	 */
	public void day_graph_data() {
		int day_v_null = temp_data.day_v_null;
		int mom_v_null = temp_data.mom_v_null;
		data_day = new Double[day_v_null];

		for (int i = 0; i < day_v_null; i++) {
			data_day[i] = new Double(Double.valueOf(temp_data.c_temp_day_value_array[i]).doubleValue());
		}
		data_month = new Double[mom_v_null];

		for (int i = 0; i < mom_v_null; i++) {
			data_month[i] = new Double(Double.valueOf(temp_data.c_temp_value_array[i]).doubleValue());
		}


		f_data_day = new Double[day_v_null];
		for (int i = 0; i < day_v_null; i++) {
			f_data_day[i] = new Double(Double.valueOf(temp_data.f_temp_day_value_array[i]).doubleValue());
		}
		f_data_month = new Double[mom_v_null];
		for (int i = 0; i < mom_v_null; i++) {
			f_data_month[i] = new Double(Double.valueOf(temp_data.f_temp_value_array[i]).doubleValue());
		}
	}



	/**
	 * Takes epoch seconds, multiplied by 1000 because Date expects milliseconds, and formats the
	 * result in the device's default time zone.
	 */
	public static String spilt_time(long epoch) {
		java.text.DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		format.setTimeZone(TimeZone.getDefault());
		Date date = new Date(epoch * 1000);

		return format.format(date);
	}


	private String getCurrentSensorScale() {

		return(liveCd.getTemperature_scale_is_Celsius() == 1) ? "°C" : "°F";

	}

	// Line Chart
	private void showTemperatureLineChart(int Isceisus_or_f,int key_flag) {

		List<Entry> yVals = new ArrayList<>();
		int day_month ;
		if(Isceisus_or_f == 1){
			if(key_flag == MONTH){
				day_month = data_month.length;
			}else{
				day_month = data_day.length;
			}
		}else{
			if(key_flag == MONTH){
				day_month = f_data_month.length;
			}else{
				day_month = f_data_day.length;
			}
		}

		for( int h=0; h < day_month; h++){
			if(Isceisus_or_f == 1){
				if(key_flag == MONTH) {

					yVals.add(new Entry((float) h, data_month[h].floatValue()));
				}else{

					yVals.add(new Entry((float) h, data_day[h].floatValue()));
				}
			}else{
				if(key_flag == MONTH) {

					yVals.add(new Entry((float) h, f_data_month[h].floatValue()));
				}else{

					yVals.add(new Entry((float) h, f_data_day[h].floatValue()));
				}
			}



		}

		LineDataSet mLineDataSet = new LineDataSet(yVals, getResources().getString(R.string.zwave_device_temperature));
		mLineDataSet.setColor(getResources().getColor(R.color.black));
		mLineDataSet.setValueTextColor(getResources().getColor(R.color.black));

		mLineDataSet.setDrawFilled(true);

		mLineDataSet.setDrawCircles(false);
		mLineDataSet.setFillDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.fade_blue));


		LineData mLineData = new LineData(mLineDataSet);
		mLineData.setDrawValues(false);
		partolTemperatureBinding.lineChart.setData(mLineData);
		partolTemperatureBinding.lineChart.getDescription().setEnabled(false);
		partolTemperatureBinding.lineChart.setTouchEnabled(true);
		partolTemperatureBinding.lineChart.setDoubleTapToZoomEnabled(false);
		partolTemperatureBinding.lineChart.setScaleYEnabled(false);
		if(key_flag == DAY){
			partolTemperatureBinding.lineChart.getViewPortHandler().setMaximumScaleX(3);
		}else{
			partolTemperatureBinding.lineChart.getViewPortHandler().setMaximumScaleX(5);
		}
		partolTemperatureBinding.lineChart.setBorderColor(getResources().getColor(R.color.black));
		partolTemperatureBinding.lineChart.animateX(1000);
		partolTemperatureBinding.lineChart.setOnChartValueSelectedListener(this);



		MyYAxisValueFormatter myValueFormatter = new MyYAxisValueFormatter();
		myValueFormatter.setScale( Isceisus_or_f == 0? MyYAxisValueFormatter.SCALE.FAHRENHEIT:MyYAxisValueFormatter.SCALE.CELSIUS);

		YAxis   leftyAxis = partolTemperatureBinding.lineChart.getAxisLeft();

		leftyAxis.setGridColor(getResources().getColor(R.color.transparent));
		leftyAxis.setValueFormatter(myValueFormatter);
		leftyAxis.setTextColor(getResources().getColor(R.color.black));
		leftyAxis.setTextSize(8f);
		leftyAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

		MyXAxisValueFormatter formatter = new MyXAxisValueFormatter(key_flag==DAY ?MyXAxisValueFormatter.DateType.DAY : MyXAxisValueFormatter.DateType.MONTH,temp_data.camera_epoch_time);

		XAxis   xAxis = partolTemperatureBinding.lineChart.getXAxis();
		xAxis.setDrawGridLines(false);
		xAxis.setValueFormatter(formatter);
		xAxis.setGridColor(getResources().getColor(R.color.transparent));
		if(key_flag==DAY){
			xAxis.setTextColor(getResources().getColor(R.color.black));
		}else{
			xAxis.setTextColor(getResources().getColor(R.color.black));
		}

		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

		YAxis rightAxis = partolTemperatureBinding.lineChart.getAxisRight();
		rightAxis.setDrawAxisLine(false);
		rightAxis.setTextColor(getResources().getColor(R.color.transparent));
		rightAxis.setDrawGridLines(false);
		Legend mlegend = partolTemperatureBinding.lineChart.getLegend();
		mlegend.setTextColor(getResources().getColor(R.color.black));
		mlegend.setForm(Legend.LegendForm.LINE);

		// highlightValue is called with its listener flag set, which runs onValueSelected, so the
		// newest reading is shown as soon as the chart appears.
		selectChartHighlightTolastData();
		partolTemperatureBinding.lineChart.invalidate();

		// Dark mode overrides the black line, border, axis and legend colours set above with
		// white.
		if (AppUtils.checkIsInDarkMode(getActivity())){
			mLineDataSet.setColor(getResources().getColor(R.color.white));
			mLineDataSet.setValueTextColor(getResources().getColor(R.color.white));
			partolTemperatureBinding.lineChart.setBorderColor(getResources().getColor(R.color.white));
			leftyAxis.setTextColor(getResources().getColor(R.color.white));
			xAxis.setTextColor(getResources().getColor(R.color.white));
			mlegend.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * Takes the last entry of the first data set. An empty chart has no entry to highlight.
	 */
	private void selectChartHighlightTolastData(){

		LineData mLineData = partolTemperatureBinding.lineChart.getLineData();
		final int count = mLineData.getEntryCount();
		if (count == 0) {
			return;
		}

		// Note: If entries in the set are added dynamically, you should add
		// them in a way that they are ordered by x-value
		ILineDataSet maxDataSet = mLineData.getDataSetByIndex(0);
		Entry e = maxDataSet.getEntryForIndex(count -1);

		Highlight h_max = new Highlight(e.getX(), e.getY(), 0);
		partolTemperatureBinding.lineChart.highlightValue(h_max, true);
	}

	/**
	 * Maps a sample index to its hour counted back from the camera time: the last index less x.
	 * For example, of 24 day samples x = 20 gives n = 3, three hours before camera_epoch_time. The
	 * time is formatted in UTC, unlike spilt_time, which uses the device zone.
	 */
	@Override
	public void onValueSelected(Entry e, Highlight h) {

		// The Celsius arrays give the count even when a Fahrenheit chart is shown; both are sized
		// from the same sample counts, so the lengths match.
		int n = day_status  ? (data_day.length - 1 - (int) e.getX()):(data_month.length - 1 - (int) e.getX());
		long epoch_targethr = (temp_data.camera_epoch_time - 3600 * n);

		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:00");
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

		String date = formatter.format(new Date(epoch_targethr * 1000));
		date = date + "  " + e.getY() + getCurrentSensorScale();

		partolTemperatureBinding.valueDisplayText.setText(date);
	}

	@Override
	public void onNothingSelected() {

	}

	/**
	 * One dot per pager page. currentPage is the index whose dot is lit.
	 */
	ImageView[] dotViews;
	int currentPage;

	/**
	 * Creates one dot per page, for example three dots for three pages, all off, then lights the
	 * first. Reading each dot back with getChildAt(i) assumes dotLayout starts empty.
	 */
	public void initDot() {
		dotViews = new ImageView[viewList.size()];

		for (int i = 0; i < dotViews.length; i++) {


			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			);


			ImageView imageView = new ImageView(getActivity());
			imageView.setBackground(getResources().getDrawable(R.drawable.dot));
			imageView.setLayoutParams(layoutParams);

			binding.dotLayout.addView(imageView);


			dotViews[i] = (ImageView) binding.dotLayout.getChildAt(i);
			dotViews[i].setBackground(getResources().getDrawable(R.drawable.dot_off));


			dotViews[i].setTag(i);
		}

		currentPage = 0 ;
		dotViews[currentPage].setBackground(getResources().getDrawable(R.drawable.dot_on));
	}

	/**
	 * Ignores indexes outside the pager and the page already shown. It lights the new dot and dims
	 * the current one, leaving currentPage for the caller to update.
	 */
	public void setCurrentDot(int p) {
		if (p < 0 || p > viewList.size() - 1 || currentPage == p) {
			return;
		}


		dotViews[p].setBackground(getResources().getDrawable(R.drawable.dot_on));
		dotViews[currentPage].setBackground(getResources().getDrawable(R.drawable.dot_off));
	}
}
