package com.cydenex.mCamView2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Live view for a camera shown inside a Z-Wave room. It pairs the video player with a pager of
 * room and device pages, and it also handles firmware upgrade progress, mic and talk-back state,
 * and the disconnect dialog.
 */
public class LiveVideoActivityForRoomCamera extends Activity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		NetworkStateReceiver.NetworkStateReceiverListener,
		SVideoPlayer2.SimpleOnGestureListener,
		OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
	public static Activity LiveVideoActivityZForRoomCamera;
	public static String now_play_camID;
	static int sessionID;
	private static boolean isRecording = false;
	RelativeLayout Relativelayout_landscape;
	RelativeLayout SB_layout;
	RelativeLayout SB_layout_landspace;
	ImageView anim_pan_tilt;
	AudioManager audioManager;
	Bundle bundle;
	Button button_temp_leave;
	RelativeLayout buttonlayout;
	RelativeLayout buttonlayout_landspace;
	TextView camname;
	TextView camname_landspace;
	CameraData cd;
	LoadingDialog custom_dialog;
	TextView debug_nat;
	RelativeLayout deviceLayout;
	Button disconnect;
	Button disconnect_landspace;
	LinearLayout dotLayout;
	GestureDetector gestureDetector;
	LinearLayout glview_left_lyout;
	LinearLayout glview_right_lyout;
	ImageView ialarm;
	ImageView ialarm_landspace;
	ImageView iback;
	RelativeLayout icon_feature_layout;
	RelativeLayout icon_feature_layout_landspace;
	ImageView imic;
	ImageView imic_landspace;
	Intent intent;
	ImageView irecord;
	ImageView irecord_landspace;
	ImageView isnapshot;
	ImageView isnapshot_landspace;
	private int liveHeight;
	private int liveWidth;
	private int mProgress;
	private ProgressDialog mProgressDialog;
	private Handler mProgressHandler;
	ViewPagerListen mViewPager;
	MsgDialog md;
	String nat_info;
	private NetworkStateReceiver networkStateReceiver;
	String path;
	int percentage;
	RelativeLayout portaitbutton;
	String push_play_status;
	ZwaveRoomInfoData roomData;
	String room_name;
	ObjectAnimator scaleXDevice;
	int showRoomPosition;
	private TextView showTimer;
	int status;
	SVideoPlayer2 subLivePlayer;
	Button temperature_chart;
	RelativeLayout temperature_chart_layout;
	RelativeLayout temperaturelayout;
	private TextureView textureView;
	private CountDownTimer timeOutTimer;
	String title;
	int use_channel_number;
	View v1;
	View v2;
	View v3;
	View v4;
	private TextView videoStatusTextView;
	View view;
	List<View> viewList;
	SeekBar volumeSeekBar;
	SeekBar volumeSeekBar_landspace;
	ZwaveParseData zData_get;
	ZwaveRoomInfoData zRoomData_get;
	ImageView zoom_outin;
	CameraData zwave_control_Camera;
	int closed_channel_number = -1;
	int record_status = 0;
	int current_width = 0;
	int current_height = 0;
	int current_sessionID = 0;
	int titleBarHeight = 0;
	int resultCode = 0;
	int config_open = 0;
	boolean start_rendering = false;
	boolean end = false;
	boolean end_6666 = false;
	boolean external_storage_available = false;
	boolean audioPlayStarted = false;
	boolean upgrade_syn = false;
	boolean support_alarm_two_way = false;
	String snapshotPath = null;
	String[] Admin_data = new String[2];
	Handler mHandler = null;
	Handler mmmHandler = null;
	int audio_command_control = -1;
	int button_status = 1;
	ZwaveShareData shareData = ZwaveShareData.instance();
	boolean show_change_pw = false;
	boolean show_disconnect_dialog = false;
	Handler make_Connection_Handler = null;
	boolean isWaitRecording = false;
	AnimatorSet setAnim = new AnimatorSet();
	private ArrayList<Button> leaveBtnArray = new ArrayList<>();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MessageReceivedActivity.CamID_message != null) {
			// The push status extra is read only when a pushed message has set a camera ID.
			push_play_status = (String) getIntent().getExtras().getSerializable("push_status");

		}
		Log.i("LiveVideoForRoom","onCreate");
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		titleBarHeight = CameraList.statusBarHeight;
		// Each instance takes a new number from the static counter, so work started by an earlier
		// instance can be told apart from this one's.
		current_sessionID = ++sessionID;
		// This is set before anything else so the home list does not run its own network check
		// while this screen is up.
		NewHomeListPage.skip_check_network = true;
		LiveVideoActivityZForRoomCamera = this;
		// Keeps the screen on and lets the live view show over the lock screen and wake the
		// display. This matters when the screen is opened from a push message.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		Display display = this.getWindowManager().getDefaultDisplay();
		current_width = display.getWidth();
		current_height = display.getHeight();
		setContentView(R.layout.live_videoz);
		if (Configuration.ORIENTATION_LANDSCAPE == this.getResources()
				.getConfiguration().orientation) {
			if (start_rendering == false) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		// The crash handler is installed only when the splash screen has not turned crash handling
		// off.
		if (SplashScreen.disable_chash_handle != true) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		}
		// If registering fails, only a log line is written. The screen then gets no connectivity
		// callbacks.
		try {
			networkStateReceiver = new NetworkStateReceiver();
			networkStateReceiver.addListener(this);
			this.registerReceiver(networkStateReceiver, new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION));
		} catch (Exception e) {
			Log.i("LiveVideoForRoom","NetworkStateReceiver crash");
		}
		ViewGroup currentView=findViewById(R.id.relayout);
		shareData.setFont(currentView, AppUtils.getTypefaceByCustom(this.getAssets()));

		dotLayout=(LinearLayout)findViewById(R.id.dotLayout);
		// Two cameras come in. cd is the one being viewed. zwave_control_Camera is the one handed
		// back in the result and used for the admin account.
		cd = (CameraData) this.getIntent().getExtras().getSerializable("room_camera");
		zwave_control_Camera = (CameraData) this.getIntent().getExtras().getSerializable("zwave_Camera");
		Log.d("LiveVideoForRoom","zwave_control_Camera.camId = "+zwave_control_Camera.camId);
		Log.d("LiveVideoForRoom","zwave_control_Camera.password = ***");
		Log.d("LiveVideoForRoom","zwave_control_Camera.admin_account = "+zwave_control_Camera.admin_account);
		Log.d("LiveVideoForRoom","zwave_control_Camera.save_password = ***");
		Log.d("LiveVideoForRoom","zwave_control_Camera.save_account = "+zwave_control_Camera.save_account);
		Log.d("LiveVideoForRoom","zwave_control_Camera.save_admin = "+zwave_control_Camera.save_admin);

		// Device data prepared for the live view takes priority. The general device data is used
		// only when none was prepared.
		if (shareData.zData_for_live_use == null) {
            zData_get = shareData.deviceData;
		} else {
            zData_get = shareData.zData_for_live_use;
		}

        zRoomData_get = shareData.roomData;

        // When the index equals the list size, the name comes from entry 0. The index one past the
        // end is treated as "first room" for the title.
        showRoomPosition = use_channel_number = Integer.valueOf(getIntent().getExtras().getInt("used_room_number"));

        if (zRoomData_get.ZwaveRoomAllInfoDataArray.size() == use_channel_number) {
            room_name = zRoomData_get.ZwaveRoomAllInfoDataArray.get(0).room_name;
        } else {
            room_name = zRoomData_get.ZwaveRoomAllInfoDataArray.get(use_channel_number).room_name;
        }

        // This lookup uses the index before the mapping below. For example, with index 13,
        // roomData is entry 13, while use_channel_number becomes 3.
        roomData = zRoomData_get.ZwaveRoomAllInfoDataArray.get(use_channel_number);

        if (roomData.room_id == 0 && CameraUtils.isSupportRenameUnassigned() && room_name.equalsIgnoreCase(getResources().getString(R.string.unassigned))) {
            room_name = getResources().getString(R.string.unassigned);
        }

		// Indexes of 11 and above are shifted down by 10, for example 12 becomes 2.
		if (use_channel_number >= 11)
			use_channel_number = use_channel_number - 10;

		LayoutInflater mLi = this.getLayoutInflater();

		mLi = LayoutInflater.from(this);
		v1 = mLi.inflate(R.layout.layout1z, null);
		v2 = mLi.inflate(R.layout.layout2z, null);
		v3 = mLi.inflate(R.layout.layout3z, null);
		v4 = mLi.inflate(R.layout.layout4z, null);

		viewList = new ArrayList<View>();
		deviceLayout=(RelativeLayout)findViewById(R.id.room_inside_main_layout);
		mViewPager = (ViewPagerListen) findViewById(R.id.viewpager);
		// The adapter holds this list, so the page added next must be announced with
		// notifyDataSetChanged before the pager shows it.
		mViewPager.setAdapter(new ScreenPagerAdapter(viewList));
		viewList.add(v1);
		mViewPager.getAdapter().notifyDataSetChanged();
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(this);

		create_zwave_device_and_room_ui();
		show_zwave_device_ui();

		// Most controls below are looked up inside this first page, not in the activity layout.
		// They exist only once v1 has been added.
		view=viewList.get(0);

		custom_dialog = new LoadingDialog(this, Gravity.TOP);


		temperaturelayout =  (RelativeLayout) view.findViewById(R.id.temperature_info);
		temperature_chart_layout =  (RelativeLayout) view.findViewById(R.id.temp_chart);
		SB_layout = (RelativeLayout) view.findViewById(R.id.seekbarLayout);

		SB_layout_landspace = (RelativeLayout) this.findViewById(R.id.seekbarLayout_landspace);
		portaitbutton = (RelativeLayout)view.findViewById(R.id.icon_layout);
		icon_feature_layout = (RelativeLayout)view.findViewById(R.id.icon_and_seekbar_layout);
		icon_feature_layout_landspace = (RelativeLayout)this.findViewById(R.id.icon_and_seekbar_layout_landspace);
		volumeSeekBar = (SeekBar)view.findViewById(R.id.volumeSeekBar);
		volumeSeekBar_landspace = (SeekBar) this.findViewById(R.id.volumeSeekBar_landspace);
		buttonlayout_landspace = (RelativeLayout) this
				.findViewById(R.id.buttonlayout_landspace);
		videoStatusTextView = (TextView)findViewById(R.id.video_status_info_text);

		setVideoPlayer();
		gestureDetector = new GestureDetector(
				new MyGestureDetector());

		// The saved account and password come from the Z-Wave control camera, not from the camera
		// being viewed.
		Admin_data[0] = zwave_control_Camera.save_account;
		Admin_data[1] = zwave_control_Camera.save_password;

		Log.i("LiveVideoForRoom", "CamID = " + cd.camId);
		Log.i("LiveVideoForRoom", "model_id = " + cd.model_id);
		Log.i("LiveVideoForRoom", "password = ***");
		Log.i("LiveVideoForRoom", "cd.save_account = " + Admin_data[0]);
		Log.i("LiveVideoForRoom", "cd.save_password = ***");

		now_play_camID = cd.camId;

		title = String.format("%s / %s", cd.name, cd.camId);
		setTitle(title);

		SB_layout = (RelativeLayout) view.findViewById(R.id.seekbarLayout);
		Relativelayout_landscape = (RelativeLayout) this
				.findViewById(R.id.RelativeLayout1);

		// Check orientation
		if (Configuration.ORIENTATION_LANDSCAPE == this.getResources()
				.getConfiguration().orientation) {

			// The view size is captured while still in landscape, before portrait is forced. After
			// the rotation these values would reflect the new layout.
			if (start_rendering == false) {
				liveHeight = textureView.getHeight();
				liveWidth = textureView.getWidth();
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			portaitbutton = (RelativeLayout) view.findViewById(R.id.icon_layout);
			buttonlayout = (RelativeLayout) this.findViewById(R.id.buttonlayout);
			portaitbutton.setVisibility(View.INVISIBLE);
			buttonlayout.setVisibility(View.GONE);
			SB_layout.setVisibility(View.INVISIBLE);
			SB_layout_landspace.setVisibility(View.INVISIBLE);
			SB_layout_landspace.setVisibility(View.INVISIBLE);
			
			buttonlayout = (RelativeLayout) this.findViewById(R.id.buttonlayout);
			buttonlayout.setVisibility(View.GONE);
			buttonlayout_landspace.setVisibility(View.INVISIBLE);
			icon_feature_layout.setVisibility(View.GONE);
			temperaturelayout.setVisibility(View.GONE);
			icon_feature_layout_landspace.setVisibility(View.INVISIBLE);

			temperature_chart_layout.setVisibility(View.GONE);
			mViewPager.setVisibility(View.GONE);
			dotLayout.setVisibility(View.GONE);

			
				
			// In landscape the volume bar is shown only while talk-back is on
			// (audio_command_control is 1), and then only the landscape copy.
			if (audio_command_control != 1) {
				if (isRecording == false) {
					SB_layout_landspace.setVisibility(View.INVISIBLE);
					SB_layout.setVisibility(View.INVISIBLE);
				}

			} else {

				SB_layout_landspace.setVisibility(View.VISIBLE);
				SB_layout.setVisibility(View.INVISIBLE);
			}
		} else {
			portaitbutton.setVisibility(View.VISIBLE);
		}
		camname = (TextView) this.findViewById(R.id.camname);
		camname.setSelected(true);
		camname.setText(cd.name);
		camname_landspace = (TextView) this.findViewById(R.id.camname_landspace);
		camname_landspace.setSelected(true);
		camname_landspace.setText(cd.name);
		external_storage_available = Utility.isExternalStorageAvailable();
		
		
		
		debug_nat = (TextView) view.findViewById(R.id.debug_txt);
		debug_nat.setVisibility(View.INVISIBLE);
		// In debug builds the camera name labels are replaced by viewer and camera NAT and UPnP
		// values.
		if (NewHomeListPage.Debug_only) {
			nat_info = String.format("v - %d, v upnp - %d, c - %d",
					NativeGSSc.native_get_viewer_nat_type(),
					NativeGSSc.native_get_viewer_upnp_status(),
					NativeGSSc.native_get_camera_nat_type());
			camname.setSelected(true);
			camname.setText(nat_info);
			camname_landspace.setSelected(true);
			camname_landspace.setText(nat_info);
			debug_nat.setVisibility(View.VISIBLE);
		}

		// Snapshots go to DCIM/<app name>/<camera name>/ on external storage. mkdirs does nothing
		// if the directory already exists.
		if (external_storage_available == true) {
			snapshotPath = Environment
					.getExternalStorageDirectory().getPath()
					+ "/DCIM/"
					+ NewHomeListPage.app_name + "/" + cd.name + "/";
			File PATH = new File(snapshotPath);
			PATH.mkdirs();
		}

		disconnect =(Button) this.findViewById(R.id.disconnect);
		disconnect_landspace =(Button) this.findViewById(R.id.disconnect_landspace);
		isnapshot = (ImageView) view.findViewById(R.id.snapshot_liveVideo);
		isnapshot_landspace = (ImageView) this.findViewById(R.id.snapshot_liveVideo_landspace);
		iback = (ImageView) view.findViewById(R.id.close_tool);
		iback.setVisibility(View.VISIBLE);
		irecord = (ImageView) view.findViewById(R.id.recording_normal);
		irecord_landspace = (ImageView) this.findViewById(R.id.recording_normal_landspace);
		showTimer = (TextView) this.findViewById(R.id.showtimer);
		imic = (ImageView) view.findViewById(R.id.mic);
		imic_landspace = (ImageView) this.findViewById(R.id.mic_landspace);
		ialarm = (ImageView) view.findViewById(R.id.alarm);
		ialarm_landspace = (ImageView) this.findViewById(R.id.alarm_landspace);
		zoom_outin = (ImageView) this.findViewById(R.id.zoom_inout_landspace);

		glview_left_lyout = (LinearLayout) this
				.findViewById(R.id.glview_left_lyout);
		glview_right_lyout = (LinearLayout) this
				.findViewById(R.id.glview_right_lyout);

		temperature_chart =(Button) view.findViewById(R.id.Temperature_chart_live);
		button_temp_leave = (Button)view.findViewById(R.id.temp_chart_leave);

		changeBackground();
		// Pan/tilt models show a hint animation, which is stopped and hidden 10 seconds later.
		if (cd.model_id == 151 || cd.model_id == 152 || cd.model_id == 6
				|| cd.model_id == 5 || cd.model_id == 26 || cd.model_id == 25
				|| cd.model_id == 113 || cd.model_id == 114 || cd.model_id == 134 || cd.model_id == 131 || cd.model_id == 133 || cd.model_id == 135 || cd.model_id == 136 || cd.model_id == 132 || cd.model_id == 12 || cd.model_id == 10
				|| cd.model_id == 7 || cd.model_id == 11) {
			// show the pan/tilt hint animation for 10 seconds
			anim_pan_tilt =  (ImageView) findViewById(R.id.anim_pan_tilt);
			anim_pan_tilt.setVisibility(View.VISIBLE);
			anim_pan_tilt.setBackgroundResource(R.drawable.anim_pan_tilt);
			final AnimationDrawable an_p_t = (AnimationDrawable) anim_pan_tilt
					.getBackground();
			an_p_t.start();

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					an_p_t.stop();
					anim_pan_tilt.setVisibility(View.INVISIBLE);
				}
			}, 10000);
		}

		Log.i("LiveVideoForRoom", "support speaker  ====" + cd.support_speaker);
		// The mic and alarm icons are hidden only when the camera reports no speaker and its model
		// is not a mic model. Either one is enough to show them.
		if (cd.support_speaker != 1
				&& !CameraUtils.supportMicModel(cd.model_id)) {
			imic.setVisibility(View.INVISIBLE);
			imic_landspace.setVisibility(View.INVISIBLE);
			ialarm.setVisibility(View.INVISIBLE);
			ialarm_landspace.setVisibility(View.INVISIBLE);
			support_alarm_two_way = false;
		} else {
			imic.setVisibility(View.VISIBLE);
			imic_landspace.setVisibility(View.VISIBLE);
			ialarm.setVisibility(View.VISIBLE);
			ialarm_landspace.setVisibility(View.VISIBLE);
			support_alarm_two_way = true;
		}
		Log.i("LiveVideoForRoom", "support speaker  ====" + cd.support_speaker);
		// Polls the upgrade state. While mProgress is below 100, each message updates the dialog
		// and schedules the next one 800 ms later. Status 4, a -1 percentage, and status -31 stop
		// the polling.
		mProgressHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				if (mProgress < 100) {

					String comma = ",";
					Configuration config = getResources().getConfiguration();

					// Japanese locales join the two title parts with the ideographic full stop
					// instead of a comma.
					if (config.locale.getLanguage().contains("ja")) {
						comma = "。";
					}
					// Statuses 1 to 3 name the upgrade phase: downloading, erasing flash, writing
					// flash. Statuses 5 to 10 name the error.
					if (1 == status) {

						mProgressDialog
								.setTitle(getResources()
										.getString(
												R.string.upgrade_in_progress_please_do_not_close)
										+ comma
										+ getResources().getString(
												R.string.admin_downloading));
					}
					if (2 == status) {

						mProgressDialog
								.setTitle(getResources()
										.getString(
												R.string.upgrade_in_progress_please_do_not_close)
										+ comma
										+ getResources().getString(
												R.string.admin_erasingFlash));
					}
					if (3 == status) {

						mProgressDialog
								.setTitle(getResources()
										.getString(
												R.string.upgrade_in_progress_please_do_not_close)
										+ comma
										+ getResources().getString(
												R.string.admin_writingFlash));
					}

					// Status 4 means a stage has finished. If upgrade_syn is set, a follow-up
					// upgrade starts from status 1 with progress reset. Otherwise dialog 6 is
					// shown and the global upgrade flags are cleared.
					if (4 == status) {

						Log.i("LiveVideoForRoom", "upgrade_syn in upgrade finished");
						if (!upgrade_syn) {

							mProgressDialog.setProgress(100);
							if (100 == percentage) {
								mProgressDialog.dismiss();
								showDialog(6);

							} else {
								mProgressDialog.dismiss();
								showDialog(6);
							}

							NewHomeListPage.upgrade_config_status = false;
							NewHomeListPage.upgrade_fm_status = false;
							return;
						} else {
							upgrade_syn = false;
							mProgress = 0;
							status = 1;
							config_open = 0;
							new SetUpgradeTask().execute(cd.camId);
						}

					}
					if (status == -31) {
						mProgressDialog.dismiss();
					}
					if (5 == status) {
						mProgressDialog.setTitle(R.string.admin_failed);

					}
					if (6 == status) {
						mProgressDialog.setTitle(R.string.admin_fileError);

					}
					if (7 == status) {
						mProgressDialog.setTitle(R.string.admin_modelError);

					}
					if (8 == status) {
						mProgressDialog.setTitle(R.string.admin_flashError);

					}
					if (9 == status) {
						mProgressDialog.setTitle(R.string.admin_downloadError);

					}
					if (10 == status) {
						mProgressDialog.setTitle(R.string.admin_memoryError);

					}

					// A percentage of -1 ends polling. When config_open is 1, it also leaves the
					// screen through a warning dialog that returns the control camera with result
					// code 0.
					if (percentage == -1) {
						if (config_open == 1) {
							end_6666 = true;
							end = true;
							unRegisterUpdateListener();
							mProgressDialog.dismiss();
							new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.warning,R.string.admin_upgrade_tip, false, R.string.ok,(dialog, which) -> {
								resultCode = 0;
								audioPlayStarted = false;
								start_rendering = false;
								end_6666 = true;
								end = true;
								bundle = new Bundle();
								intent = new Intent();
								bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
								intent.putExtras(bundle);
								setResult(resultCode, intent);
								System.runFinalization();
								Runtime.getRuntime().gc();
								System.gc();
								finish();
							}).Show();
						}

					} else {

						mProgressDialog.setProgress(percentage);
						mProgressHandler.sendEmptyMessageDelayed(0, 800);
					}
				}
			}
		};

		// Mic messages. A message with what 0 turns the mic off and stops an active recording. A
		// message with what 1 turns it on only when audio_command_control is already 1; any other
		// value shows the disabled icon.
		mmmHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {

				case 0:// turn off mic

					imic.setImageDrawable((getResources().getDrawable(
							R.drawable.icon_mic_disable)));
					imic_landspace.setImageDrawable((getResources().getDrawable(
							R.drawable.icon_mic_disable)));
					if (isRecording) {
						// status deal by start recording or stop recording .
						stopRecording();
						button_status = 1;
						 
						SB_layout.setVisibility(View.INVISIBLE);
						SB_layout_landspace.setVisibility(View.INVISIBLE);
						
						audio_command_control = 0;
					}

					break;

				case 1:// turn on mic

					if (1 == audio_command_control) {

						imic.setImageDrawable((getResources().getDrawable(
								R.drawable.icon_mic_enable)));
						imic_landspace.setImageDrawable((getResources()
								.getDrawable(R.drawable.icon_mic_enable)));

						// status deal by start recording or stop recording .
						if (!isRecording) {
							
							if (Configuration.ORIENTATION_LANDSCAPE == LiveVideoActivityForRoomCamera.this
									.getResources().getConfiguration().orientation) {
								SB_layout.setVisibility(View.INVISIBLE);
								SB_layout_landspace.setVisibility(View.VISIBLE);
							} else {
								SB_layout.setVisibility(View.VISIBLE);
								SB_layout_landspace.setVisibility(View.INVISIBLE);
							}
							// A speaker volume of -1 means no stored value, so both bars start at
							// 50.
							if (cd.speaker_volume == -1) {

								volumeSeekBar.setProgress(50);
								volumeSeekBar_landspace.setProgress(50);

							} else {
								volumeSeekBar.setProgress(cd.speaker_volume);
								volumeSeekBar_landspace
										.setProgress(cd.speaker_volume);
							}
							startRecording();

						}

					} else {// turn off mic

						imic.setImageDrawable((getResources().getDrawable(
								R.drawable.icon_mic_disable)));
						imic_landspace.setImageDrawable((getResources()
								.getDrawable(R.drawable.icon_mic_disable)));
					}

					break;

				}

				super.handleMessage(msg);
			}

		};

		// Connection-lost messages. Message 242 is ignored while a password-change or disconnect
		// dialog is already on screen.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 242:
					if (show_change_pw == false && show_disconnect_dialog == false) {
						// An unsaved recording is handed to support_recording first. The finish
						// below is then delayed 200 ms so that task can start.
						if (1 == record_status) {
							record_status = 0;
							path = getFileStreamPath(cd.camId).toString();
							new support_recording().execute(cd.camId);
							isWaitRecording = true;
						}
						if (isRecording) {
							stopRecording();
						}

						md = new MsgDialog(LiveVideoActivityForRoomCamera.this, -1,
								R.string.lvideo_disconnected, false, R.string.ok,
								(dialog, which) -> {
									// Result code 1 tells the caller that channel 0 was the one
									// closed. Any other channel returns 0.
									if (closed_channel_number == 0) {
										resultCode = 1;
									} else {
										resultCode = 0;
									}


									unRegisterUpdateListener();

									end_6666 = true;
									end = true;
									bundle = new Bundle();
									intent = new Intent();
									bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
									intent.putExtras(bundle);
									setResult(resultCode, intent);
									if(isWaitRecording){
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												finish();
											}
										}, 200);
									}else{
										finish();
									}
								});
						md.Show();

					}
				default:
					break;
				}

				super.handleMessage(msg);
			}
		};
		// path is assigned inside the call, so the native side and later recording code use the
		// same file-stream path for this camera ID.
		NativeGSSc.native_live_temp_path(
				path = getFileStreamPath(cd.camId).toString(), cd.camId);
		if (NewHomeListPage.Debug_only) {
			Log.i("LiveVideoForRoom"," recording path ===" + path);
		}
		if (custom_dialog != null) {
			
				if(!end && !isFinishing()) {
					try {
						if (custom_dialog != null) {
                            if (!custom_dialog.isShowing() && !LiveVideoActivityZForRoomCamera.isFinishing() && !isFinishing()) {
                                if(!end) {
                                    // Waits 60 seconds for the video. If it has not connected by
                                    // then, the loading dialog is closed and the offline status
                                    // text is shown. Nothing is done on each tick.
                                    timeOutTimer = new CountDownTimer(60 * 1000, 1000) {

                                        boolean isConnected;

                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                        }

                                        @Override
                                        public void onFinish() {
                                            // The static reference is checked because the timer
                                            // can outlive this activity.
                                            if (LiveVideoActivityZForRoomCamera == null || LiveVideoActivityZForRoomCamera.isFinishing())
                                                return;
                                            if (isConnected)
                                                return;
                                            if (custom_dialog.isShowing()) {
                                                custom_dialog.dismiss();
                                            }
                                            videoStatusTextView.setText(R.string.lvideo_status_offline);
                                            videoStatusTextView.setVisibility(View.VISIBLE);

                                        }
                                    }.start();
                                }
                            }
                        }
					} catch (NullPointerException ex) {
						Log.i("LiveVideoForRoom",ex.toString());
					} catch (IllegalArgumentException ex1) {
						Log.i("LiveVideoForRoom",ex1.toString());
					} catch (WindowManager.BadTokenException ex2) {
						Log.i("LiveVideoForRoom",ex2.toString());
					}
				}
		}
		// The connection starts 1000 ms later if this camera's channel is paused, otherwise 500 ms
		// later.
		final int TIME_DELAY = (VideoChannelManager.getInstance().getStatus(cd.camId) == VideoChannelManager.ChannelStatus.PAUSE) ? 1000 : 500;
		make_Connection_Handler = new Handler();
		make_Connection_Handler.postDelayed(() -> {
			// Device auto-update starts together with the connection setup, not earlier in
			// onCreate.
			ZwaveDeviceUpdateListener.instance().registerLiveUpdateState(LiveVideoActivityForRoomCamera.this);
			ZwaveDeviceUpdateListener.instance().startAutoUpdate();
			VideoChannelManager.OnChannelChangeListener listener = new VideoChannelManager.OnChannelChangeListener() {
				@Override
				public void onRemove(int channelIndex, ChannelData channelData) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							stopConnection();
						}
					}).start();
				}

			};
			new SetupConnectionTask().execute(cd);
		}, TIME_DELAY);

		// The leave buttons are disabled while the room animation runs and enabled again when it
		// ends. This stops a tap from leaving in the middle of a transition.
		setAnim.addListener(new Animator.AnimatorListener(){

			@Override
			public void onAnimationStart(Animator animation) {
				Log.i("ClementDebug", "onAnimationStart: leaveBtnArray.size() = " + leaveBtnArray.size());
				if(leaveBtnArray.size()!=0){
					for(Button btn:leaveBtnArray){
						btn.setEnabled(false);
					}
				}
				Log.e("Eric", "onStart");
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				Log.e("Eric", "onEnd");
				Log.i("ClementDebug", "onAnimationStart: leaveBtnArray.size() = " + leaveBtnArray.size());
				if(leaveBtnArray.size()!=0){
					for(Button btn:leaveBtnArray){
                        btn.setEnabled(true);
                    }
				}
				// Message 1 tells the animator handler that the set has finished. A still-running
				// device scale animation is then cancelled so it does not continue past the set.
				animatorHandler.sendEmptyMessage(1);
				if(scaleXDevice!=null&&scaleXDevice.isRunning()){
					scaleXDevice.cancel();
				}

			}

			@Override
			public void onAnimationCancel(Animator animation) {
				Log.e("Eric", "onCancel");

			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				Log.e("Eric", "onRepeat");

			}
		});
		// The player is registered last, after setVideoPlayer has created it and the connection
		// task has been scheduled.
		VideoCenter.getInstance().register(subLivePlayer);
	}
}
