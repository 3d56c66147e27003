/*
 * Shows the home page for one camera: a circular live-view thumbnail, a strip of function buttons
 * for SD-card playback, local playback, schedules and settings, and a fragment area that opens
 * under a collapsible header. onCreate loads the camera record into the static cd, wires the
 * listeners, and sends a push-registration datagram to a local service on port 6037. selectFrag,
 * gotoFragment, fragment_selete_show_view, reflashUI and translateAnimation share
 * click_button_type, old_click_button_type and four cached fragment references, and reflashUI must
 * refresh those references before the others branch on them. createDialog builds the
 * schedule-naming and admin-login dialogs; a confirmed login goes through
 * GetOtherSettingsSupportinfoTask to the same local port, and the tag-length-value reply decides
 * whether the schedule list rereads. Much of the UI work is posted with delays, and the handler
 * field holds the latest poster so the back paths and onDestroy can cancel its pending work.
 */
package com.cydenex.mCamView2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.HDFragments.NewHomeControlInfoFragment;
import com.cydenex.mCamView2.LocalPlayback.CalendarLocalPlaybackFragment;
import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackGetter;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.OtherSettingsscheduleingData;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneParseData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewCameraMainPageViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewCameraMainPage extends SVBaseActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
	Animation animSlide_up;
	private static final String _TAG = "NewCameraMainPage";
	public static SimpleDateFormat sdf = null;

	/**
	 * Selected function: 0 SD-card playback, 1 local playback, 2 schedule, 3 settings, -1 none.
	 * Being static it outlives this activity, which is why onCreate and onBackPressed reset it to
	 * -1.
	 */
	public static int click_button_type = -1;
	/**
	 * Copy of cropBitmap placed in a static field just before the settings fragment or the menu
	 * activity opens.
	 */
	public static Bitmap cropBitmap_new = null;
	/**
	 * Thumbnail decoded from the camera's folder; null when the file is missing or can't be
	 * decoded. In onActivityResult it may be blurred and scaled to the live button's size.
	 */
	public static Bitmap cropBitmap;
	/**
	 * Raised by the tip-button path in selectFrag when it re-adds a fragment; reflashUI clears all
	 * four.
	 */
	public static boolean show_sd_playback_title, show_local_playback_title, show_schedule_title, show_settings_title;
	/**
	 * Set while the name watcher restores the old text with setText, so the nested text callbacks
	 * skip their check; the flag clears itself in the nested onTextChanged.
	 */
	boolean resetText;
	
	/**
	 * Type codes for createDialog; a code with no case makes it return null.
	 */
	private static final int Time_Out = 1;
	private static final int MODIFY_NODE_NAME_DIALOG = 2;
	private static final int Authentication_dialog = 3;
	private static final int GETTING_FAILED_DIALOG = 4;
	private static final int MODIFY_NODE_NAME_DIALOG_JP = 6;


	/**
	 * Also a createDialog code; it opens the name prompt for a new schedule.
	 */
	private static final int NAME_SCHEDULE = 0;

	private static final int ADD_SCHEDULE_MAX_ERROR = 5;
	private static final String UTF8 = "UTF-8";

	/**
	 * Set from the fragment manager by tag in reflashUI; null means no fragment of that kind is
	 * attached. selectFrag and fragment_selete_show_view branch on these values.
	 */
	Fragment sdcard_playback_fr;
	Fragment local_playback_fr;

	/**
	 * Static, unlike its siblings, so the reference outlives this instance until the next
	 * reflashUI overwrites it.
	 */
	static Fragment schedule_fr;
	Fragment settings_fr;
	private String GATEWAY_SETTING_FRAGMENT_TAG = "gw_setting_fragment";
	Intent intent = new Intent();
	Bundle bundle = new Bundle();
	Handler handler;
	FragmentManager fm = getSupportFragmentManager();
	FragmentTransaction fragmentTransaction = fm.beginTransaction();


	String sdcard_playback_frAGMENT_TAG = "sdcard_playback_fragment";
	String playback_list_frAGMENT_TAG = "playback_list_fragment";
	String local_playback_frAGMENT_TAG = "local_playback_fragment";
	String schedule_frAGMENT_TAG = "schedule_fragment";
	String settings_frAGMENT_TAG = "settings_fragment";
	/**
	 * Previous selection, used to decide header movement. A negative value makes gotoFragment
	 * collapse the header (translateAnimation then stores the current selection here) and makes
	 * fragment_selete_show_view only clear the back stack.
	 */
	int old_click_button_type = -1;


	/**
	 * Current camera, static and also stored in shareData.cd_for_camList_item; replaced whenever
	 * the record is reread from the view model or returned by the live page.
	 */
	public static CameraData cd;
	private NewCameraMainPageViewModel viewModel;
	static Button alarm_button;
	boolean is_wait_alarm_btn = false;
	AnimationDrawable load_AnimationDrawable = null;
	TextView home_txt;
	TextView sd_playback_txt;
	TextView local_playback_txt;
	TextView schedule_txt;
	TextView settings_txt;
	/**
	 * True after a back press, false again after the next function-button press.
	 */
	boolean onback_touch = false;
	/**
	 * Automatic resends left for the login task; each resend from onPostExecute decrements it.
	 */
	int resend_count = 1;

	/**
	 * A positive value opens SD-card playback; read from the starting intent and again from the
	 * live page's result.
	 */
	int show_sd_playback = -1;
	public static String currentCamId;
	Bitmap mIcon = null;
	static Button tip_button;
	static Button add_schedule_button;
	Button back_button;
	RelativeLayout fragment_layout, face_layout, center_layout, fore_layout, block_layout,
					fore_button_layout, title_layout, home_layout;
	CircleImageView live_play_button;
	Button schedule_btn, settings_btn, local_playback_btn, sd_playback_btn;
	FrameLayout frame_place;

	/**
	 * Static flag set by gotoFragment(1) and cleared by gotoFragment(0) and onCreate. With it on
	 * and no local playback fragment attached, returning from the live page re-adds that fragment.
	 */
	public static boolean isLocalPlayMode = false;
	/**
	 * Intrinsic size of the live button's drawable, used to scale cropBitmap in onActivityResult.
	 */
	int home_width;
	int home_height;
	int home_alarm_status;

	private NetworkStateReceiver networkStateReceiver;

	String new_admin_user;
	String new_pw;
	int push_resend_status;
	int send_zwave_type;
	String schedule_name;
	EditText schedule_name_edit;
	/**
	 * Request code 100; onActivityResult matches the literal 100 and, on RESULT_OK, presses the
	 * schedule button again.
	 */
	private final int schedule_schedule_add_schedule = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The view model has to exist before the camera record is read from it below.
		viewModel = new ViewModelProvider(this).get(NewCameraMainPageViewModel.class);
		// Sets the content view, which every findViewById call after it needs.
		setupCustomLayout();
		
		// A selection left by an earlier instance would otherwise survive in the static field, so
		// it is reset before any button can be pressed.
		click_button_type = -1;
		
		// 更改全部字型
		AssetManager mgr = getAssets();//取得assets資源
		Typeface tf = Typeface.createFromAsset(mgr, "fonts/HELVETICANEUELTPRO-TH.ttf");
		ViewGroup content = (ViewGroup) findViewById(R.id.relayout);
		shareData.setFont(content, AppUtils.getTypefaceByCustom( mgr ) );
		// The starting intent must carry extras, since getInt is called on this bundle directly;
		// absent keys read as 0.
		Bundle bd = getIntent().getExtras();
		// checkCameraData swaps in a blank default record when the store returns null, so the
		// field reads that follow don't throw.
		cd = shareData.cd_for_camList_item = viewModel.getCurrentCameraDataFromRealm();
		checkCameraData();
		// 153 or -103, together with support_schedule_v2 == 1, blocks live view in the touch
		// listener below.
		privacyModeStatus = bd.getInt("camIsPrivacy");
		Log.e(_TAG,"privacy mode is " + privacyModeStatus);

		show_sd_playback = bd.getInt("show_sd_playback");
		// Display density; translateAnimation turns its dp heights into pixels with it, e.g. 100
		// dp at density 2.0 gives 200 px.
		scale = NewCameraMainPage.this.getResources().getDisplayMetrics().density;

		// Seeds the login fields with the saved credentials; the authentication dialog overwrites
		// both.
		Admin_data[0] = cd.save_account;
		Admin_data[1] = cd.save_password;

		cropBitmap_new = null;
		cropBitmap = null;
		home_txt = (TextView) findViewById(R.id.home_txt);
		sd_playback_txt = (TextView) findViewById(R.id.sd_playback_txt);
		local_playback_txt = (TextView) findViewById(R.id.local_playback_txt);
		schedule_txt = (TextView) findViewById(R.id.schedule_txt);
		settings_txt = (TextView) findViewById(R.id.settings_txt);
		// Only the camera name in home_txt stays visible at first.
		sd_playback_txt.setVisibility(View.INVISIBLE);
		local_playback_txt.setVisibility(View.INVISIBLE);
		schedule_txt.setVisibility(View.INVISIBLE);
		settings_txt.setVisibility(View.INVISIBLE);
		home_txt.setText(cd.name);
		sd_playback_btn = (Button) findViewById(R.id.sd_playback_btn);
		local_playback_btn = (Button) findViewById(R.id.local_playback_btn);
		schedule_btn = (Button) findViewById(R.id.schedule_btn);
		settings_btn = (Button) findViewById(R.id.settings_btn);
		alarm_button = (Button) findViewById(R.id.alarm_btn);
		//set settings click

		settings_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Publishes the thumbnail, then passes cd under "CameraData" to the settings
				// fragment, which startFragment places in rightFrameLayout.
				cropBitmap_new = cropBitmap;
				Bundle bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				startFragment(R.id.rightFrameLayout, NewHomeControlInfoFragment.newInstance(bundle));
			}
		});
		fragment_layout = (RelativeLayout) findViewById(R.id.fragment_layout);
		face_layout = (RelativeLayout) findViewById(R.id.relayout);
		frame_place = (FrameLayout) findViewById(R.id.fragment_place);
		alarm_button.setVisibility(View.INVISIBLE);
		tip_button = (Button) findViewById(R.id.tip_btn);
		add_schedule_button = (Button) findViewById(R.id.add_schedule_btn);
		fore_layout = (RelativeLayout) findViewById(R.id.fore_layout);
		title_layout = (RelativeLayout) findViewById(R.id.title_relative);
		home_layout = (RelativeLayout) findViewById(R.id.home_layout);
		fore_button_layout = (RelativeLayout) findViewById(R.id.fore_button_layout);
		center_layout = (RelativeLayout) findViewById(R.id.home_center_layout);
		block_layout = (RelativeLayout) findViewById(R.id.home_top_layout);
		back_button = (Button) findViewById(R.id.back_btn);
		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancels delayed work posted through handler so none of it touches views after
				// finish; -1 is RESULT_OK.
				if (null != handler)
					handler.removeCallbacksAndMessages(null);
				setResult(-1);
				finish();
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		});

		Button playback_btn = (Button) findViewById(R.id.playback_bt);
		playback_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(NewCameraMainPage.this, SeleteForePlaybackFunction.class);
				startActivity(intent);
			}
		});
		live_play_button = (CircleImageView) findViewById(R.id.home_btn);
		Drawable src = live_play_button.getDrawable();
		home_width = src.getIntrinsicWidth();
		home_height = src.getIntrinsicHeight();
		// One options object serves both decodes below.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		mIcon = BitmapFactory.decodeResource(NewCameraMainPage.this.getResources(),
				R.drawable.default_cam_img, options);
		// Gallery-picked icons are stored as cropIcon.png and camera snapshots as camIcon.jpg,
		// both in cd.path; decodeFile gives null when the file is absent.
		String imgFileName = cd.path + "/" + "camIcon.jpg";
		if (cd.is_use_gallery == 1) {
			imgFileName = cd.path + "/" + "cropIcon.png";
		}
		File imgFile = new File(imgFileName);
		cropBitmap = BitmapFactory.decodeFile(imgFileName, options);
		Log.e(_TAG,"v2 is " + cd.support_schedule_v2);
		// Also sets fileSize, so a later call reloads only when the file's length has changed.
		reflashLiveImage();

		// Returning true consumes every event, so no click is dispatched. The DOWN event tints the
		// button gray for 500 ms and the UP event opens live view.
		live_play_button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//防連續點選
				if (returnLiveClick)
					return true;
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					live_play_button.setColorFilter(android.graphics.Color.GRAY, PorterDuff.Mode.MULTIPLY);
					live_play_button.postDelayed(() -> {
						live_play_button.clearColorFilter();
					}, 500);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Privacy mode (status 153 or -103 on a schedule-v2 camera) shows a toast
					// instead of opening live view.
					if ((153 == privacyModeStatus || -103 == privacyModeStatus) && 1 == cd.support_schedule_v2) {
						Toast.makeText(NewCameraMainPage.this, R.string.privacy_mode, Toast.LENGTH_SHORT).show();
					} else {
						//防連續點選
						live_play_button.postDelayed(new Runnable() {
							@Override
							public void run() {
								returnLiveClick = true;
								//check network
								if (NetworkUtil.getConnectivityStatus(NewCameraMainPage.this) == 0)
									return;
								Intent intent_live = new Intent();
								Bundle bundle = new Bundle();
								bundle.putSerializable("CameraData",cd);
								bundle.putInt("from_camera_list", 0);
								intent_live.putExtras(bundle);
								// SINGLE_TOP stops a second copy of the target activity from
								// starting when one is already on top.
								intent_live.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								// Doorbell models open the incoming-call page; other models record
								// the camera as playing and open the live page.
								if (CameraUtils.isSupportDoorBell(cd.model_id)) {
									intent_live.setClass(NewCameraMainPage.this, IncomingCallPage.class);
								} else {
									shareData.playingLiveCamId = cd.camId;
									intent_live.setClass(NewCameraMainPage.this, CameraLivePage.class);
								}
								ActivityOptionsCompat options1 = ActivityOptionsCompat.makeCustomAnimation(NewCameraMainPage.this,R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage);
								// Request code 2: onActivityResult takes the edited camera record
								// from the result and restores local playback.
								startActivityForResult(intent_live, 2, options1.toBundle());
								// In local playback mode with no fragment attached the back stack
								// is cleared; onActivityResult case 2 adds the local playback
								// fragment back on return.
								if (local_playback_fr == null && isLocalPlayMode) {
									getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
								}
							}
						},10);

						live_play_button.postDelayed(()->{ live_play_button.clearColorFilter();},20);
						//防連點丟訊息
						live_play_button.postDelayed( ()->{returnLiveClick = false;},300);

					}
				}
				return true;
			}
		});

		Button menu_btn = (Button) findViewById(R.id.menu_btn);
		// Opens the control-info activity with request code 1; onActivityResult then rereads the
		// camera record, the thumbnail and the title.
		menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				cropBitmap_new = cropBitmap;
				Intent intent = new Intent();
				Bundle bd = new Bundle();
				intent.putExtras(bd);
				intent.setClass(NewCameraMainPage.this, NewHomeControlInfo.class);
                startActivityForResult(intent, 1);
            }
        });

		// A caller can ask for SD-card playback up front; selectFrag is reused, so the normal
		// debounce and fragment setup apply.
		if ( show_sd_playback > 0 ) {
			selectFrag(findViewById(R.id.sd_playback_btn));
		}

		// Must exist before the login task runs, since onPreExecute shows it.
		get_info_dialog = new LoadingDialog(this, Gravity.CENTER);

		//force close local playback mode.
		isLocalPlayMode = false;

		// The firmware prompt appears only for doorbell models whose reminder is on and whose
		// version the parser reports as updatable. Finishing the upgrade stores the new version;
		// cancelling turns the reminder off.
		if (CameraUtils.isSupportDoorBell(cd.model_id) && viewModel.getFwRemind(cd.camId)) {
	        final FirmwareUpgradeParser updateParser = FirmwareUpgradeParser.getInstance();
			if (updateParser.canUpdateFW(cd.clientModelID, String.valueOf(cd.firmware_version))){
				new FirmwareUpgradeHelper(this, cd.camId, new FirmwareUpgradeHelper.onCallBack() {
					@Override
					public void upgradeFinish() {
						Log.e("FirmwareUpgradeHelper","call upgrade finish callBack");
						viewModel.updateFwVer(cd.camId, updateParser.getNewFWVersion(cd.clientModelID));
					}

					@Override
					public void pressCancel() {
						viewModel.disableFwRemind(cd.camId);
					}
				});
			}
		}
		// Runs last, after cd is settled, because the registration packet is built from it.
		registerPushNotification();
	}

	/**
	 * Once NetworkManager reports a connection, sends one datagram, built by
	 * CameraRequestDataFactory from cd's id, name and push_event, to port 6037 on the local host
	 * and waits for no reply. The try-with-resources closes the socket, and send errors are only
	 * printed.
	 */
	private void registerPushNotification() {
		new NetworkManager(isConnected -> {
			if(isConnected) {
				try(DatagramSocket sock = new DatagramSocket()) {
					InetAddress local = InetAddress.getLocalHost();

					int function = cd.push_event;
					byte[] registerMsg = CameraRequestDataFactory.setPushNotification(cd.camId, cd.name, function);
					DatagramPacket dp = new DatagramPacket(registerMsg, registerMsg.length, local, 6037);
					sock.send(dp);
					Log.d("EricTest", "registerPushNotification has send data for register Push Notification:" +  cd.camId);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).checkNetwork();
	}

	/**
	 * Loads the thumbnail file into the live button through Glide, choosing the file the same way
	 * onCreate does. The timestamp signature and the skipped memory cache make Glide read the file
	 * again instead of serving an earlier decode, and the current drawable is the placeholder so
	 * the button doesn't flash.
	 */
	public void reflashLiveImage() {
		Drawable src = live_play_button.getDrawable();
		// Without a drawable there is no placeholder and no size to read, so nothing is done.
		if (src == null) return;
		home_width = src.getIntrinsicWidth();
		home_height = src.getIntrinsicHeight();
		try {
			if (cd.is_use_gallery == 0) {
				String imgFileName = cd.path + "/" + "camIcon.jpg";
				File file = new File(imgFileName);
				if (file.exists()) {
					// The file is reloaded only when its size changes. A snapshot of 20480 bytes
					// replacing one of 18432 is reloaded, but a replacement of exactly equal
					// length is skipped.
					if (fileSize != file.length()) {
						fileSize = file.length();
						Glide.with(live_play_button)
								.load(Uri.fromFile(file))
								.placeholder(src)
								.signature(new ObjectKey(System.currentTimeMillis()))
								.dontAnimate()
								.skipMemoryCache(true)
								.error(R.drawable.home_tolive)
								.into(live_play_button);
					}
				} else {
					// Resetting to 0 means the next file that appears differs in length and gets
					// loaded.
					fileSize = 0;
					live_play_button.setImageResource(R.drawable.home_tolive);
				}
			} else {
				String imgFileName = cd.path + "/" + "cropIcon.png";
				File file = new File(imgFileName);
				if (file.exists()){
					if (fileSize != file.length()) {
						fileSize = file.length();
						Glide.with(live_play_button)
								.load(Uri.fromFile(file))
								.placeholder(src)
								.signature(new ObjectKey(System.currentTimeMillis()))
								.dontAnimate()
								.skipMemoryCache(true)
								.error(R.drawable.home_tolive)
								.into(live_play_button);
					}
				}else {
					fileSize = 0;
					live_play_button.setImageResource(R.drawable.home_tolive);
				}
			}
		} catch (OutOfMemoryError | NullPointerException err) {
			// Decode and null failures are logged, and the button keeps what it showed.
			Log.i(_TAG,err.toString());
		}
	}

	/**
	 * Length in bytes of the thumbnail file last given to Glide; 0 when there is none.
	 */
	private long fileSize = 0;

	/**
	 * Leaves a non-null cd alone. Otherwise it installs a blank record with an empty camera id and
	 * copies that id into CameraListActivity.last_connection_name.
	 */
	private void checkCameraData() {
		if (cd != null) {
			return;
		}
		Log.e(_TAG, "CameraData is null.");
		cd = new CameraData();// default one.
		cd.camId = "";
		CameraListActivity.last_connection_name = cd.camId;
	}

	private void setupCustomLayout() {
		setContentView(R.layout.new_home_main_page);
		return;
	}
	int old_pixels;
	int pixels;
	float scale;
	/**
	 * Attaches a listener to myanim. When the animation ends, the listener turns toX/toY into
	 * margins on fore_button_layout and clears the animation, so the final frame becomes the
	 * view's real position. The margins go to fore_button_layout even when the animation ran on
	 * title_layout and fore_layout, as in translateAnimation(true).
	 */
	private void setMoveAnimLinster(final TranslateAnimation myanim, final int fromX, final int fromY, final int toX, final int toY){
		myanim.setAnimationListener(new TranslateAnimation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation arg0) {
				//調整後目標位置
                RelativeLayout.LayoutParams lp;
                lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.leftMargin = 0;
				lp.topMargin = 0;
            }

			@Override
			public void onAnimationEnd(Animation arg0) {
				//調整後目標位置
                RelativeLayout.LayoutParams lp;
                lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.leftMargin = toX;//移動後目標的左上角 X 坐標值
				lp.topMargin = toY;//移動後目標的左上角 Y 坐標值
                fore_button_layout.setLayoutParams(lp);

				//先執行調整邊界動作才會立即生效，否則 Layout xml 設定的靜態位置無效。
				//平移 Animation 執行的過程其實並不會真的移動目標的 View ，只是產生移動的圖像效果。
				fore_button_layout.clearAnimation();//此處先清除平移 Animation　所產生的移動圖像效果。

            }

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
		}); 
	}

	/**
	 * Routes a press on one of the function buttons; views are told apart by comparing them with
	 * findViewById results. After reflashUI refreshes the fragment references, it either restores
	 * the previous fragment with a slide-up (tip button) or opens, switches or closes one
	 * function.
	 */
	public void selectFrag(View view) {
		// The add button goes straight to the attached schedule list and skips the debounce below.
		if(view == findViewById(R.id.add_schedule_btn)){
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(schedule_frAGMENT_TAG);
			if (fragment instanceof ScheduleingListPage){
				((ScheduleingListPage)fragment).addSchedule();
			}
			return;
		} else if (useNewGUI() && view == findViewById(R.id.local_playback_btn)) {
			gotoGetLocalPlaybackFiles();
			return;
		}

		// A record with no function bits or with model 0 is reread from the store, and shareData
		// is pointed at the fresh copy.
		if (CameraUtils.isFunctionBitNull(cd.function_bits) || cd.model_id == 0)  {
			Log.e("william", "reget model " + cd.model_id);
			Log.e("william", "reget functuinBit " + java.util.Arrays.toString(cd.function_bits));
			cd = viewModel.getCurrentCameraDataFromRealm();
			cd = shareData.cd_for_camList_item = cd;
		}

		//防連續點選
		if(!stop_touch){
			stop_touch = true;
			new Handler().postDelayed(new Runnable() {
	        	@Override
	            public void run() {// UI Thread
					stop_touch = false;
	            }
	       }, 400);
		}else return;
		// Must run before the branches below, which test the fragment references it refreshes.
		reflashUI();
		onback_touch = false;
		//判斷按下的按鈕，並用 case 進行區分
		if(view == findViewById(R.id.tip_btn)){
			title_layout.setVisibility(View.GONE);
			
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					translateAnimation(false);
				}
			}, 100);
			
			// 替換成要被呈現的Fragment
        	try{
        		FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
				tx.setCustomAnimations(0, 0);
				if (null != sdcard_playback_fr) {
					tx.remove(sdcard_playback_fr);
				} else if (null != local_playback_fr) {
					tx.remove(local_playback_fr);
				} else if (null != schedule_fr) {
					tx.remove(schedule_fr);
				} else if (null != settings_fr) {
					tx.remove(settings_fr);
				}
				tx.commit();
				getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        	}catch (IllegalStateException ex) {
				Toast.makeText(NewCameraMainPage.this, ex.toString(), 100);
				Log.e("NewCameraMainPage", ex.toString());
            } 
	        // A 0 ms post runs on a later main-loop pass, after the removal and back-stack pop
	        // queued above.
	        new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					frame_place.setVisibility(View.VISIBLE);
					if(null != sdcard_playback_fr){
						show_sd_playback_title = true;
						is_Schedule = false;
						getSupportFragmentManager().beginTransaction()
								.setCustomAnimations(R.anim.slide_up,
										R.anim.slide_down,
										R.anim.slide_up,
										R.anim.slide_down)
								.replace(R.id.fragment_place,
										PlaybackList.instantiate(NewCameraMainPage.this, PlaybackList.class.getName()),
										sdcard_playback_frAGMENT_TAG).addToBackStack(null).commitAllowingStateLoss();
					}else if(null != local_playback_fr){
						show_local_playback_title = true;
						is_Schedule = false;
						getSupportFragmentManager().beginTransaction()
								.setCustomAnimations(R.anim.slide_up,
										R.anim.slide_down,
										R.anim.slide_up,
										R.anim.slide_down)
								.replace(R.id.fragment_place,
										CalendarLocalPlayback.instantiate(NewCameraMainPage.this, CalendarLocalPlayback.class.getName()),
										local_playback_frAGMENT_TAG).addToBackStack(null).commitAllowingStateLoss();
					}else if(null != schedule_fr){
						// Marks schedule mode so onBackPressed reopens the schedule list once.
						ScheduleingListPage.is_do_not_inpust_admin = true;
						is_Schedule = true;
						show_schedule_title = true;
						getSupportFragmentManager().beginTransaction()
								.setCustomAnimations(R.anim.slide_up,
										R.anim.slide_down,
										R.anim.slide_up,
										R.anim.slide_down)
								.replace(R.id.fragment_place,
										ScheduleingListPage.instantiate(NewCameraMainPage.this, ScheduleingListPage.class.getName()),
										schedule_frAGMENT_TAG).addToBackStack(null).commitAllowingStateLoss();
					}else if(null != settings_fr){
						show_settings_title = true;
						is_Schedule = false;
						getSupportFragmentManager().beginTransaction()
								.setCustomAnimations(R.anim.slide_up,
										R.anim.slide_down,
										R.anim.slide_up,
										R.anim.slide_down)
								.replace(R.id.fragment_place,
										ScheduleingListPage.instantiate(NewCameraMainPage.this, ScheduleingListPage.class.getName()),
										settings_frAGMENT_TAG).addToBackStack(null).commitAllowingStateLoss();
					}
				}
	        }, 0);
			// Hidden until the posted runnable shows it again with the new fragment.
			frame_place.setVisibility(View.INVISIBLE);
			tip_button.setVisibility(View.INVISIBLE);
			
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					back_button.setVisibility(View.GONE);
					fore_layout.setVisibility(View.GONE);
					live_play_button.setClickable(false);
				}
			}, 200);
			alarm_button.setVisibility(View.GONE);
		}else{
			// Updated only when a previous selection is already recorded; a negative value stays
			// negative until translateAnimation stores one.
			if (-1 < old_click_button_type)
				old_click_button_type = click_button_type;
			
			if(view == findViewById(R.id.sd_playback_btn)){
				if (153 == cd.isPrivacy && 1 == cd.support_schedule_v2) {
					Toast.makeText(this, R.string.privacy_mode, Toast.LENGTH_SHORT).show();
				} else {
					// Example: the first SD press leaves old at -1, so fragment_selete_show_view
					// clears the stack and gotoFragment(0) adds the list and collapses the header,
					// storing 0. A second SD press copies 0, matches click 0 and resets old to -1.
					// The fragment is cleared and, because reflashUI found it attached, the header
					// expands after 200 ms, closing the function.
					click_button_type = 0;
					if(old_click_button_type == click_button_type)
						old_click_button_type = -1;
					fragment_selete_show_view();
					// A fragment of this kind was attached and has just been removed, so the
					// header returns to its expanded position.
					if(null != sdcard_playback_fr){
						handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								translateAnimation(true);
							}
						}, 200);
					}else{
						alarm_button.setVisibility(View.GONE);
						try{
							gotoFragment(click_button_type);
							add_schedule_button.setVisibility(View.GONE);
							tip_button.setVisibility(View.GONE);
						}catch (IllegalStateException ex){
						}
					}
				}
			}else if(view== findViewById(R.id.local_playback_btn)){
				click_button_type = 1;
				if(old_click_button_type == click_button_type)
					old_click_button_type = -1;
				fragment_selete_show_view();
				if(null != local_playback_fr){
					handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							translateAnimation(true);
						}
					}, 200);
				}else{
					alarm_button.setVisibility(View.GONE);
					try{
					gotoFragment(click_button_type);
					add_schedule_button.setVisibility(View.GONE);
					tip_button.setVisibility(View.GONE);
				}catch (IllegalStateException ex) {
					Toast.makeText(NewCameraMainPage.this, ex.toString(), 100);
					Log.e("NewCameraMainPage", ex.toString());
				}
				}
			}else if(view == findViewById(R.id.schedule_btn)){
				click_button_type = 2;
				if(old_click_button_type == click_button_type)
					old_click_button_type = -1;
				fragment_selete_show_view();
				if(null != schedule_fr){
					handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							translateAnimation(true);
						}
					}, 200);
				}else{
					show_schedule_title = false;
					alarm_button.setVisibility(View.GONE);
					try{
					gotoFragment(click_button_type);
				}catch (IllegalStateException ex) {
					Toast.makeText(NewCameraMainPage.this, ex.toString(), 100);
					Log.e("NewCameraMainPage", ex.toString());
				}
					handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							add_schedule_button.setVisibility(View.GONE);
							tip_button.setVisibility(View.GONE);
						}
					}, 200);
				}
			}else{
				// Any other view counts as the settings button (3); here old_click_button_type is
				// not reset on a repeated press.
				click_button_type = 3;
				fragment_selete_show_view();
				if(null != settings_fr){
					handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							translateAnimation(true);
						}
					}, 200);
				}else{
					alarm_button.setVisibility(View.GONE);
					try{
					gotoFragment(click_button_type); 
				}catch (IllegalStateException ex) {
					Toast.makeText(NewCameraMainPage.this, ex.toString(), 100);
					Log.e("NewCameraMainPage", ex.toString());
				}
					handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							back_button.setVisibility(View.GONE);
							fore_layout.setVisibility(View.GONE);
							live_play_button.setClickable(false);
						}
					}, 200);
					
				}
			}
		}
	}

	/**
	 * Shows the loading dialog, opens the getter's database helper (onDestroy closes it) and asks
	 * for this camera's recordings. Both callbacks post to the main looper, so dialog and fragment
	 * work runs on the UI thread whichever thread reports. loadSuccess opens the calendar fragment
	 * with cd; noFile shows a message.
	 */
	private void gotoGetLocalPlaybackFiles() {
		showLoadingDialog();
		LocalPlaybackGetter.getInstance().initDbHelper(this);
		LocalPlaybackGetter.getInstance().getLocalPlaybackFileByCamId(cd.camId, new LocalPlaybackGetter.Callback() {
			@Override
			public void loadSuccess() {
				new Handler(Looper.getMainLooper()).post(() -> {
					dismissAllLoadingDialog();
					Bundle bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					startFragment(R.id.rightFrameLayout, CalendarLocalPlaybackFragment.newInstance(bundle));
				});
			}

			@Override
			public void noFile() {
				new Handler(Looper.getMainLooper()).post(() -> {
					dismissAllLoadingDialog();
					new AlertCustomDialog(NewCameraMainPage.this).setMessage(R.string.no_recorded_files)
							.setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
				});
			}
		});
	}

	/**
	 * Live-button guard, set 10 ms after a tap and cleared 300 ms after it.
	 */
	boolean returnLiveClick = false;

	/**
	 * Function-button debounce flag, cleared 400 ms after it is set.
	 */
	boolean stop_touch = false;
	/**
	 * True after the tip button re-created the schedule list; onBackPressed consumes it to add the
	 * list again.
	 */
	boolean is_Schedule = false;

	/**
	 * Highlights the chosen button and adds its fragment to fragment_place on the back stack with
	 * slide animations. It uses add rather than replace, so a back press removes the fragment.
	 * Codes 0 to 2 add a fragment; any other code adds none. Afterwards a negative
	 * old_click_button_type collapses the header; otherwise only the title is hidden.
	 */
	public void gotoFragment (int button_type){
		switch (button_type){
			case 0:
				isLocalPlayMode = false;
				handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						sd_playback_btn.setBackground(getResources().getDrawable(R.drawable.btn_remoteplayback_s));
						getSupportFragmentManager().beginTransaction()
								.setCustomAnimations(R.anim.slide_up,
										R.anim.slide_down,
										R.anim.slide_up,
										R.anim.slide_down)
								.add(R.id.fragment_place, PlaybackList.instantiate(NewCameraMainPage.this, PlaybackList.class.getName()),
										sdcard_playback_frAGMENT_TAG).addToBackStack(null).commitAllowingStateLoss();
					}
				}, 0);
				break;
			case 1:
				isLocalPlayMode = true;
				local_playback_btn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_local_playback_s));
				handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						getSupportFragmentManager().beginTransaction()
								.setCustomAnimations(R.anim.slide_up,
										R.anim.slide_down,
										R.anim.slide_up,
										R.anim.slide_down)
								.add(R.id.fragment_place, CalendarLocalPlayback.instantiate(NewCameraMainPage.this, CalendarLocalPlayback.class.getName()),
										local_playback_frAGMENT_TAG).addToBackStack(null).commitAllowingStateLoss();
					}
				}, 0);
				break;
			case 2:
				// Cleared here; the tip-button path sets it true before it re-creates the list.
				ScheduleingListPage.is_do_not_inpust_admin = false;
				schedule_btn.setBackground( getResources().getDrawable(R.drawable.new_home_fore_icon_editcam_calendar_s));
				handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						getSupportFragmentManager().beginTransaction()
								.setCustomAnimations(R.anim.slide_up,
										R.anim.slide_down,
										R.anim.slide_up,
										R.anim.slide_down)
								.add(R.id.fragment_place, ScheduleingListPage.instantiate(NewCameraMainPage.this, ScheduleingListPage.class.getName()),
										schedule_frAGMENT_TAG).addToBackStack(null).commitAllowingStateLoss();
					}
				}, 0);
				break;
			default :
				break;
		}
		if(old_click_button_type < 0){
			animSlide_up = AnimationUtils.loadAnimation(getApplicationContext(),
	                R.anim.exit);
			translateAnimation(false);
		}
		else
			title_layout.setVisibility(View.GONE);
		
	}

	/**
	 * Only logs the command and error and stores the error in fail_number; no dialog is shown.
	 */
	public void selete_show_dialog_type(int data, int error_code){
		Log.i(_TAG, String.format("show error msg -> cmd = %d, fail code = %d", data, error_code));
		fail_number = error_code;
		Log.e(_TAG, "show Err " + data);
		isFinishing();
	}

	/** Asks for the admin login that the schedule list's camera refused; once it is taken, the list reads with it. */
	void askLogin() {
		createDialog(Authentication_dialog).show();
	}

	/**
	 * Builds the dialog for one of the type codes. Any code without a case returns null.
	 */
	private AlertCustomDialog createDialog(int type) {
		switch (type) {
			case Authentication_dialog:
				// The typed fields go through AESUtils.encryptDecryptString into Admin_data before
				// the task sends them. An empty user name shows an error whose OK reopens this
				// dialog, and cancelling or dismissing finishes the activity.
				LayoutInflater factory = LayoutInflater.from(this);
				View layout = factory.inflate(R.layout.authentication_dialog, null);
				EditText Username_edit = (EditText) layout.findViewById(R.id.username_edit);
				EditText Password_edit = (EditText) layout.findViewById(R.id.password_edit);
				return new AlertCustomDialog(this).setTitle(R.string.authentication).setView(layout).setCancelable(false).setPositiveButton(R.string.ok, (dialog, which) -> {
					Admin_data[0] = AESUtils.encryptDecryptString(Username_edit.getText().toString().getBytes());
					Admin_data[1] = AESUtils.encryptDecryptString(Password_edit.getText().toString().getBytes());
					if (cd != null && Admin_data[0] != null && !Admin_data[0].equals("")) {
						new GetOtherSettingsSupportinfoTask().execute(new String[]{cd.camId});
					} else if (cd != null) {
						new MsgDialog(NewCameraMainPage.this, R.string.error, R.string.authnotnull, false, R.string.ok, (whichButton, value) -> createDialog(Authentication_dialog).show()).Show();
					} else {
						Log.e(_TAG, "Error - CameraData is NULL");
					}
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(Username_edit.getWindowToken(), 0);
				}).setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(Username_edit.getWindowToken(), 0);
					finish();
				}).overrideCustomCancelListener(dlg -> {
				    dlg.dismiss();
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(Username_edit.getWindowToken(), 0);
					finish();
                }).create();
			case MODIFY_NODE_NAME_DIALOG:
				// This message and the other two length and count messages put the tip and add
				// buttons back on OK.
				return new AlertCustomDialog(this).setTitle(R.string.schedule_name_exceeds_max_length).setPositiveButton(R.string.ok, (dialog, which) -> {
					tip_button.setVisibility(View.VISIBLE);
					add_schedule_button.setVisibility(View.VISIBLE);
				}).create();
			case GETTING_FAILED_DIALOG:
				return new AlertCustomDialog(this).setTitle(R.string.getsettings_get_Other_settings_failed).setPositiveButton(R.string.ok, null).create();
			case Time_Out:
				// OK on the timeout message cancels everything posted through handler.
				return new AlertCustomDialog(this).setTitle(R.string.zwave_time_out).setPositiveButton(R.string.ok, (dialog, which) -> {
					if (null != handler) {
						handler.removeCallbacksAndMessages(null);
					}
				}).create();
			case ADD_SCHEDULE_MAX_ERROR:
				return new AlertCustomDialog(this).setTitle(R.string.schedule_exceeded_the_maximum_number_of_list).setPositiveButton(R.string.ok, (dialog, which) -> {
					tip_button.setVisibility(View.VISIBLE);
					add_schedule_button.setVisibility(View.VISIBLE);
				}).create();
			case MODIFY_NODE_NAME_DIALOG_JP:
				return new AlertCustomDialog(this).setTitle(R.string.schedule_jp_name_exceeds_max_length).setPositiveButton(R.string.ok, (dialog, which) -> {
					tip_button.setVisibility(View.VISIBLE);
					add_schedule_button.setVisibility(View.VISIBLE);
					}).create();
			case NAME_SCHEDULE:
				// Each call makes a fresh layout and watcher, so reopening after an error binds
				// the watcher to the new edit text.
				LayoutInflater inflater = LayoutInflater.from(NewCameraMainPage.this);
				View name_layout = inflater.inflate(R.layout.zwave_change_node_name, null);
				schedule_name_edit = (EditText)name_layout.findViewById(R.id.node_name);
				schedule_name_edit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				TextView type_name_txt = (TextView)name_layout.findViewById(R.id.support_type_name_txt);
			    type_name_txt.setVisibility(View.GONE);
				// reject multi-character inserts (e.g. pastes) that don't match the name pattern
				TextWatcher mTextWatcher = new TextWatcher() {
					// Only growth of two or more characters is checked, using the tmp_str and
					// cursorPos taken in beforeTextChanged. Example: "ab" with the cursor at 2 and
					// "xyz" pasted gives len 5 and count2 3, so "xyz" must match; a single typed
					// key gives count2 1 and passes. When the match fails, resetText is set and
					// the old text is restored.
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						if(!resetText){
							int len = s.toString().length();
							int count2 = len - tmp_str.length();
							if(count2 >= 2){
								String editString = s.toString().substring(cursorPos, len);
								Matcher matcher = pattern_for_nodeName.matcher(editString);
								if(!matcher.matches()){
									resetText = true;
									schedule_name_edit.setText(tmp_str);
									schedule_name_edit.invalidate();
								}
							}
						}else{
							resetText = false;
						}
					}
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						if(!resetText){
							cursorPos = schedule_name_edit.getSelectionEnd();
							tmp_str = s.toString();
						}
					}
					public void afterTextChanged(Editable s) { }
				};
				schedule_name_edit.addTextChangedListener(mTextWatcher);
				
				TextView title_name = new TextView(this);
				title_name.setText(getResources().getString(R.string.schedule_schedule_add_schedule));
				title_name.setBackgroundColor(R.color.white);
				title_name.setGravity(Gravity.CENTER);
				title_name.setTextSize(25);
				return  new AlertCustomDialog(this)
                    .setView(title_name)
					.setMessage(getResources().getString(R.string.please_name_this_schedule))
					.setView(name_layout).setCancelable(false)
					.setPositiveButton(R.string.ok, (dialog, which) -> {
						InputMethodManager imm = (InputMethodManager) name_layout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(schedule_name_edit.getWindowToken(), 0);

						// The typed name is trimmed before the duplicate check, which compares it
						// case-insensitively with the trimmed names in the schedule list's ossd.
						schedule_name = schedule_name_edit.getText().toString();
						schedule_name = schedule_name.trim();
						Log.i(_TAG, schedule_name.toString());
						int len = 0;
						boolean is_dis_sema = false;
						if( ScheduleingListPage.ossd != null ){
							for (int h = 0; h < ScheduleingListPage.ossd.schedule_list.size(); h++ ){
								String compare_name = ScheduleingListPage.ossd.schedule_list.get(h).schedule_name.trim();
								Log.i("Qoo", "compare_name = " + compare_name + ", schedule_name = " + ScheduleingListPage.ossd.schedule_list.get(h).schedule_name );
								if (compare_name.equalsIgnoreCase(schedule_name))
									is_dis_sema = true;
							}
						}
						// A NUL terminator is appended, so len counts UTF-8 bytes including it,
						// and the limit below is 16 such bytes. "Kitchen" gives 8 bytes and
						// passes. 16 ASCII letters give 17 bytes and 17 chars, the general
						// too-long message. 6 CJK characters give 19 bytes and 7 chars, the JP
						// message. An empty name gives 1 byte.
						schedule_name += "\0";
						try {
							byte[] name_list = schedule_name.getBytes(UTF8);
							len = name_list.length;
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}
						Log.i(_TAG, "schedule_name = " + schedule_name + " len = " + len);
						if (is_dis_sema) {
							new AlertCustomDialog(this).setTitle(R.string.schedule_name_cannot_be_the_same)
									.setPositiveButton(R.string.ok, (schdeluleNameDialog, i) -> {
										schedule_name_edit.setText( "" );
										createDialog(NAME_SCHEDULE).show();
									}).create().show();
							return ;
						}
						// trim also strips the appended NUL, since it is below U+0020, so a blank
						// name reads as length 0 here.
						if (1 == len || schedule_name.equalsIgnoreCase("") ||  schedule_name.trim().length() ==0) {
							new AlertCustomDialog(this).setTitle(R.string.schedule_cannot_be_empty)
									.setPositiveButton(R.string.ok, (schdeluleEmptyDialog, i) -> {
										schedule_name_edit.setText( "" );
										createDialog(NAME_SCHEDULE).show();
									}).create().show();
						} else if (16 < len && 16 >= schedule_name.length()) {
							schedule_name_edit.setText( "" );
							createDialog(MODIFY_NODE_NAME_DIALOG_JP).show();
						} else if (16 < len) {
							schedule_name_edit.setText( "" );
							createDialog(MODIFY_NODE_NAME_DIALOG).show();
						}else {
							// Closes the current page first. 400 ms later the schedule is added,
							// and the event-selection fragment opens at index size - 1 of the list
							// that add_schedule just changed.
							onBackPressed();
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									schedule_name_edit.setText( "" );
									OtherSettingsscheduleingData.add_schedule(cd.support_schedule_v2, schedule_name);
									int position = OtherSettingsscheduleingData.schedule_list.size() - 1;
									Bundle bundle = new Bundle();
									bundle.putInt("position", position);
									bundle.putSerializable("CameraData", cd);
									bundle.putSerializable("SupportModelData", ScheduleingListPage.smd);
									bundle.putBoolean("isFrist", true);
									startFragment(R.id.rightFrameLayout, ScheduleingEventSelete.newInstance(bundle));
								}
							}, 400);
						}
					})
					.setNegativeButton(R.string.cancel, (dialog,which) -> {
						schedule_name_edit.setText( "" );
						InputMethodManager imm = (InputMethodManager) name_layout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(schedule_name_edit.getWindowToken(), 0);
						// The tip and add buttons come back only when schedule_size is positive.
						if(schedule_size > 0){
							tip_button.setVisibility(View.VISIBLE);
							add_schedule_button.setVisibility(View.VISIBLE);
						}
					}).overrideCustomCancelListener(dlg -> {
					    schedule_name_edit.setText( "" );
						InputMethodManager imm = (InputMethodManager) name_layout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(schedule_name_edit.getWindowToken(), 0);
						if(schedule_size > 0){
							tip_button.setVisibility(View.VISIBLE);
							add_schedule_button.setVisibility(View.VISIBLE);
						}
                    }).create();
		}
		
		// Reached for codes without a case.
		return null;
	}

	/**
	 * Re-reads the four fragment references by tag and the main views, then resets everything to
	 * the no-selection look. The back button, fragment area and fore layout become visible; the
	 * tip, add and alarm buttons are hidden; the title flags are false; and the buttons show their
	 * unselected images. Callers rely on the refreshed references right after it returns.
	 */
	public void reflashUI(){
		live_play_button.setClickable(true);
		sdcard_playback_fr = getSupportFragmentManager().findFragmentByTag(sdcard_playback_frAGMENT_TAG);
		local_playback_fr = getSupportFragmentManager().findFragmentByTag(local_playback_frAGMENT_TAG);
		schedule_fr = getSupportFragmentManager().findFragmentByTag(schedule_frAGMENT_TAG);
		settings_fr = getSupportFragmentManager().findFragmentByTag(settings_frAGMENT_TAG);
		center_layout = (RelativeLayout) findViewById(R.id.home_center_layout);
		frame_place = (FrameLayout) findViewById(R.id.fragment_place);
		tip_button = (Button) findViewById(R.id.tip_btn);
		fore_layout = (RelativeLayout) findViewById(R.id.fore_layout);
		title_layout = (RelativeLayout) findViewById(R.id.title_relative);
		alarm_button = (Button) findViewById(R.id.alarm_btn);
		back_button = (Button) findViewById(R.id.back_btn);
		back_button.setVisibility(View.VISIBLE);
		frame_place.setVisibility(View.VISIBLE);
		tip_button.setVisibility(View.INVISIBLE);
		add_schedule_button.setVisibility(View.INVISIBLE);
		fore_layout.setVisibility(View.VISIBLE);
		alarm_button.setVisibility(View.GONE);
		show_sd_playback_title = false;
		show_local_playback_title = false;
		show_schedule_title = false;
		show_settings_title = false;
		sd_playback_btn.setBackground(getResources().getDrawable(R.drawable.btn_remoteplayback));
		local_playback_btn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_local_playback));
		schedule_btn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_editcam_calendar));
		return ;
	}
	/**
	 * Back presses registered with the base activity are handled there first. Otherwise this
	 * resets the button state, pops the stack, and 600 ms later rebuilds the header. Schedule mode
	 * (the expanded list) reopens the schedule list once, so the next back press closes it.
	 */
	@Override
	public void onBackPressed() {
		home_txt.setText(cd.name);
		if (getBackPressRegisterCounts() > 0) {
			super.onBackPressed();
			return;
		}

		click_button_type = -1;
		old_click_button_type = -1;
		if (null != handler)
			handler.removeCallbacksAndMessages(null);
		// Only the SD reference is refreshed here; reflashUI refreshes the others 600 ms later.
		sdcard_playback_fr = getSupportFragmentManager().findFragmentByTag(sdcard_playback_frAGMENT_TAG);
		onback_touch = true;
		Log.i(_TAG, "onback");
		try{
			// Fragment-manager exceptions are logged, so the delayed rebuild below is still
			// scheduled.
			super.onBackPressed();
		} catch (IllegalStateException ex) {
			Log.i(_TAG,ex.toString());
		}
		setResult(RESULT_OK);
		handler = new Handler();
		// After 600 ms this resets the views, expands the header and pops one more back-stack
		// entry if any remain. In schedule mode it then adds the schedule list again.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				reflashUI();
				translateAnimation(true);
				if(getSupportFragmentManager().getBackStackEntryCount()>0){
					getSupportFragmentManager().popBackStackImmediate();
				}
				if(is_Schedule){
					is_Schedule = false;
					gotoFragment(2);
				}
			}
		},600);

	}
	
	@Override
	public void onResume(){
		Log.i(_TAG,"onresume");
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(_TAG, "onActivityResult");
		switch (requestCode) {
			// Back from the control-info activity: rereads the record and decodes the thumbnail.
			// For privacy-mode schedule-v2 cameras the thumbnail is blurred with radius blur_value
			// (25). It is then scaled to the button's intrinsic size, and the button is refreshed
			// from the file.
			case 1: {
				cd = shareData.cd_for_camList_item = viewModel.getCurrentCameraDataFromRealm();
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = false;
				options.inPurgeable = true;
				String imgFileName = cd.path + "/" + "camIcon.jpg";
				if (cd.is_use_gallery == 1)
					imgFileName = cd.path + "/" + "cropIcon.png";
				cropBitmap = BitmapFactory.decodeFile(imgFileName, options);
				if (153 == cd.isPrivacy && 1 == cd.support_schedule_v2) {
					cropBitmap = BlurStack.fastblur(this, cropBitmap, blur_value);
				}
				if ( cropBitmap != null ) {
					cropBitmap = Bitmap.createScaledBitmap(cropBitmap, home_width, home_height, true);
					reflashLiveImage();
				}
				home_txt.setText(cd.name);
			}
			break;
			case 2:
				// Back from live view: if local playback mode is on but its fragment is gone (the
				// live-button handler clears the stack in that state), the fragment is added
				// again.
				if ((local_playback_fr == null) && (isLocalPlayMode)) {
					getSupportFragmentManager().beginTransaction()
							.add(R.id.fragment_place, CalendarLocalPlayback.instantiate(this, CalendarLocalPlayback.class.getName()),
									local_playback_frAGMENT_TAG).addToBackStack(null).commitAllowingStateLoss();
				}
				// Result 1 carries the edited record under "CameraData", so data must then be
				// non-null. The record is saved through the view model; on success its path is
				// recomputed, and it replaces cd and every entry with the same id in the shared
				// camera list.
				if (1 == resultCode) {
					Bundle bd = data.getExtras();
					CameraData tmp_cd = (CameraData) bd.getSerializable("CameraData");
					show_sd_playback = bd.getInt("show_sd_playback");
					Log.i(_TAG,"show_sd_playback = " + show_sd_playback);
					tmp_cd.camColor = 1;
					String change_default = bd.getString("change_default");
					if (viewModel.updateCameraInfo(tmp_cd)) {
						tmp_cd.path = getFileStreamPath(tmp_cd.camId).toString();
						for (int i = 0; i < shareData.camDataArrayList.size(); i++) {
							if (shareData.camDataArrayList.get(i).camId.equals(tmp_cd.camId)) {
								shareData.camDataArrayList.set(i, tmp_cd);
							}
						}
						cd = tmp_cd;
						shareData.cd_for_camList_item = cd;
					}

					// updateIcon == 1 means a new snapshot was saved; it is loaded 100 ms later.
					if (1 == tmp_cd.updateIcon) {
						final String dirPath = tmp_cd.path;
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								reflashLiveImage();
							}
						}, 100);
					} else {
						Log.e(_TAG,"rgb565_pic_size < 0 !");
					}
					// Reopens SD-card playback after 400 ms by calling the steps directly, which
					// bypasses selectFrag's debounce.
					if (show_sd_playback > 0) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								fragment_selete_show_view();
								reflashUI();
								gotoFragment(0);
							}
						}, 400);
					}
				}
				break;
			// On RESULT_OK the schedule button is pressed in code; the case then falls through to
			// an empty default.
			case 100:
				if (RESULT_OK == resultCode) {
					selectFrag(findViewById(R.id.schedule_btn));
				}
			default:
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	CustomProgressDialog progressBar1 ;
	int send_cmd_data[];
	int schedule_size = 0;
	int camera_size = -1,node_size = -1,room_size = -1 ,scene_size = -1;

	int fail_number = 0;
	boolean is_setting = false;
	ZwaveParseData zData_get;
	ZwaveRoomInfoData zRoomData_get;
	ZwaveSceneParseData zSceneData_get;
	/**
	 * Shared data singleton; cd is mirrored into its cd_for_camList_item.
	 */
	ZwaveShareData shareData = ZwaveShareData.instance();
	int privacyModeStatus;
	/**
	 * [0] account, [1] password; the login task sends them, and a successful reply saves them to
	 * cd.
	 */
	String Admin_data[] = new String[2];
	
	/**
	 * Text of the name field before the latest edit, captured by the watcher.
	 */
	String tmp_str;

	@Override
	protected void onStart() {
		// Registered only while the activity is started, so events posted while it is stopped
		// don't reach onMessageEvent.
		EventBus.getDefault().register(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventMessage event) {
		// Only events addressed to GatewayMainPageActivity's class name are handled.
		// RefreshCameraData rereads the record, title and thumbnail; RefreshSchedule causes no
		// work here.
		if (event.getReciveClass().equals(GatewayMainPageActivity.class.getName())) {
			if (event.getBoolean("RefreshCameraData") != null && event.getBoolean("RefreshCameraData")) {
				cd = viewModel.getCurrentCameraDataFromRealm();
				cd = shareData.cd_for_camList_item = cd;
				home_txt.setText(cd.name);
				reflashLiveImage();
			} else if(event.getBoolean("RefreshSchedule") != null) {
				if (event.getBoolean("RefreshSchedule"))
					return;
			}
		}
	}

	private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]>{
		boolean cancelled = false;
		public GetOtherSettingsSupportinfoTask(){
		}

		@Override
		protected void onPreExecute(){
			if (!get_info_dialog.isShowing())
				get_info_dialog.show();
		}

		@Override
		protected byte[] doInBackground(String... params) {
			String camId = params[0];
			DatagramSocket sock = null;
		    byte[] pkt;
		    try { 
		        sock = new DatagramSocket(); 
		        sock.setSoTimeout(10000);
                // The request is assembled in ByteArrayList's static list, reset here. It holds
                // two magic bytes, two length bytes, format version 1, type 88 and three fixed
                // bytes, then fields tagged 2 (camera id), 14 and 15 (Admin_data), and an end
                // byte.
                ByteArrayList.list = new ArrayList<Byte>();
                ByteArrayList.list.add((byte)0xAB); // magic
                ByteArrayList.list.add((byte)0xCD); // magic
                ByteArrayList.list.add((byte)0);    // remaining length
                ByteArrayList.list.add((byte)0);    // remaining length
                ByteArrayList.list.add((byte)0x01); // message format version
                ByteArrayList.list.add((byte)88); // message type
                ByteArrayList.list.add((byte)0x01);

                ByteArrayList.list.add((byte)0x01);
                ByteArrayList.list.add((byte)0x01);

                ByteArrayList.add(2, camId);
                ByteArrayList.add(14,Admin_data[0]);
				ByteArrayList.add(15,Admin_data[1]);// password

                ByteArrayList.list.add((byte)0xFE);
                
                int L = ByteArrayList.list.size();
                // Byte 3 gets the count after the 4-byte header: 60 bytes in all gives 56. The
                // cast keeps only the low 8 bits, and byte 2 stays 0.
                ByteArrayList.list.set(3, (byte)(L-4));
    		    pkt = ByteArrayList.getByteArray();
	        	InetAddress ip = InetAddress.getByName("127.0.0.1");
		        DatagramPacket dp = new DatagramPacket(pkt, L, ip, 6037);
		        try {
		        	sock.send(dp);
		        	// The reply lands in a 1514-byte buffer that is returned whole; parseReply
		        	// walks only the length the reply's own header gives.
		        	byte[] rep = new byte[1514];
		        	DatagramPacket rdp = new DatagramPacket(rep, rep.length);
		        	// Blocks until a reply arrives or the 10-second timeout expires; a timeout
		        	// arrives as the InterruptedIOException caught below.
		        	sock.receive(rdp);
		        	return rep;
		        } catch (InterruptedIOException iioe) { 
		        	Log.i(_TAG,"sock.receive timeout!!!");
		        } catch (IOException ie) { 
		        	Log.e(_TAG,"IOException, ie = " + ie.toString() );
		        } 
		    } catch (UnknownHostException e) { 
		    	Log.e(_TAG,"UnknownHostException, uhe = " + e.toString() );
		    } catch (SocketException se) { 
		    	Log.e(_TAG,"SocketException = " + se.toString() );
		    } finally { 
		    	if (sock != null) { 
		    		sock.close(); 
		    	} 
		    }
		    // A null result (timeout or socket error) sends onPostExecute down its retry path.
		    return null;
		}
		
		@Override
		protected void onPostExecute(byte[] result) {
			if (result != null) {
				int ret = parseReply(result);
				// The credentials stay on cd for this session and are written to the store only
				// when save_admin is 1.
				if (ret == 0) {
					cd.save_account = Admin_data[0] ;
					cd.save_password = Admin_data[1] ;
					if( 1 == cd.save_admin )
						viewModel.updateCameraInfo(cd);
					get_info_dialog.dismiss();
					Fragment schedules = getSupportFragmentManager().findFragmentByTag(schedule_frAGMENT_TAG);
					if (schedules instanceof ScheduleingListPage)
						((ScheduleingListPage) schedules).read();
				} else {
					int retMsg;
					// Reply codes are mapped to messages; 26 also leads back to the login dialog
					// below.
					if (ret == 26) {// ERR_USERNAME
						retMsg = R.string.usernameerror;
					} else if (ret == 5) {
						retMsg = R.string.get_zwave_info_failed;
					} else if (ret == 4) {
						retMsg = R.string.settings_updated_failed;
					} else {
						retMsg = R.string.getsettings_get_Other_settings_failed;
					}
					Log.e("NewCameraMainPage", "Faield reason = " + ret + ". errId = " + retMsg);
					// Here the failure dialog appears only once resend_count has reached 0 and the
					// loading dialog is still showing (resend_count starts at 1); a refusal other
					// than 26 ends in it below at once.
					if (get_info_dialog != null && get_info_dialog.isShowing() && resend_count == 0) {
						if (get_info_dialog.isShowing()) {
							get_info_dialog.dismiss();
							createDialog(GETTING_FAILED_DIALOG).show();
						} else{
							resend_count --;
							new GetOtherSettingsSupportinfoTask().execute(new String[]{cd.camId});
						}
					}

					// On OK the error message reopens the authentication dialog.
					if (ret == 26) { //ERR_USERNAME
						AlertCustomDialog.positiveClick dialogListener = (whichButton, value) -> createDialog(Authentication_dialog).show();
						MsgDialog msg_dialog = new MsgDialog(NewCameraMainPage.this, R.string.error, retMsg, false,
								R.string.ok, dialogListener);
						try {
							msg_dialog.Show();
						} catch (NullPointerException e) {
							Log.i(_TAG, e.toString());
						} catch (WindowManager.BadTokenException e) {
							Log.i(_TAG,e.toString());
						} catch (IllegalArgumentException e1) {
							Log.i(_TAG,e1.toString());
						}
					} else {
						if (get_info_dialog != null && get_info_dialog.isShowing()) {
							if (get_info_dialog.isShowing()) {
								get_info_dialog.dismiss();
								createDialog(GETTING_FAILED_DIALOG).show();
							} else{
								resend_count --;
								new GetOtherSettingsSupportinfoTask().execute(new String[]{cd.camId});
							}
						}
					}
				}
			} else {
				// Example with resend_count at its start value 1: the first empty result
				// decrements it to 0 and sends again. An empty second result, with the loading
				// dialog still up, shows the failure dialog.
				if (get_info_dialog != null && get_info_dialog.isShowing() && resend_count == 0) {
					if (get_info_dialog.isShowing()) {
						get_info_dialog.dismiss();
						createDialog(GETTING_FAILED_DIALOG).show();
					}
				} else {
					resend_count --;
					new GetOtherSettingsSupportinfoTask().execute(new String[]{cd.camId});
				}
			}
		}
		

		/**
		 * Returns -1, -2 or -3 for a wrong magic, format version or message type (89 expected).
		 * Otherwise it returns 0 when tag 9 holds 0, and tag 10's value (default 1) when it
		 * doesn't.
		 */
		int parseReply(byte[] input) {
			int i, TL, L, T, FT;
			int RC = 1; // response_code
			int TER = 1; // terminal_error
			int SM = 0; // supported_models
			// check magic id
			if (!(input[0] == (byte) 0xAB && input[1] == (byte) 0xCD)) {
				Log.e(_TAG, String.format(
						"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						input[0], input[1]));
				return -1;
			}

			// check format version
			if (1 != input[4]) {
				Log.e(_TAG, String.format(
						"message format version %d incorrect", input[4]));
				return -2;
			}

			// check message type
			if (89 != Utility
					.toUnsigned(input[5])) {
				Log.e(_TAG, String.format(
						"message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)",
						input[5], 89));
				return -3;
			}

			// get supported info
			TL = (Utility.toUnsigned(input[2]) << 8) + Utility.toUnsigned(input[3]);
			i = 6;
			while (i < TL) {
				T = Utility.toUnsigned(input[i]);
				L = Utility.toUnsigned(input[i + 1]);
				FT = input[i + 2];
				switch (T) {// get parameter
				case 9:
					RC = FT;
					break;
				case 10:
					TER = FT;
					break;
				case 40:
					SM = FT;
					break;
				}
				i += L + 2;
			}
			Log.d(_TAG, "Parse done!");

			// log about response code
			if (RC == 0) {
				Log.i(_TAG,
						String.format("Play success! modelID = %d", SM));
				return 0;
			} else {
				Log.e(_TAG, String.format(
						"zwave responseCode = %d, failedReason = %d", RC, TER));
				return TER;
			}
		}
	} 

	/**
	 * Returns true, which sends selectFrag's local playback press to gotoGetLocalPlaybackFiles.
	 */
	private boolean useNewGUI() {
		return true;
	}

	@Override
	public void onDestroy() {

		// Closes the helper opened by gotoGetLocalPlaybackFiles.
		LocalPlaybackGetter.getInstance().closeDbHelper();

		// Without save_admin, the typed credentials are wiped from the shared record when the page
		// goes away.
		if (cd.save_admin == 0) {
			cd.save_account = null;
			cd.save_password = null;
		}
		
		if (null != handler) {
			handler.removeCallbacksAndMessages(null);
		}

		try{

			// Unregister errors are logged, so super.onDestroy still runs.
			if( networkStateReceiver != null ) {
				this.unregisterReceiver(networkStateReceiver);
			}
		} catch (Exception ex) {
			Log.i("NewCameraMainPage",ex.toString());
		}

		super.onDestroy();

		Log.d("Qoo", "onDestroy");
	}

	int homeWidth, homeHeight, foreWidth, foreHeight, faceWidth, faceHeight, titleWidth,titleHeight;
	int fromX,toX, fromY,toY;
	/**
	 * Collapses (is_on false) or expands the header by setting block_layout's height to 60 dp or
	 * 100 dp in pixels. It then runs a 200 ms translate with fillAfter, whose listener pins the
	 * end position. At density 2.0 the collapsed height is 121 px and the expanded height 200 px.
	 * The offsets the shown code assigns are all 0, so the visible change comes from the height.
	 */
	public void translateAnimation( boolean is_on){// 移動按鈕
		faceWidth = face_layout.getWidth();
		faceHeight = face_layout.getHeight();
		homeWidth = home_layout.getWidth();
		homeHeight = home_layout.getHeight();
		foreWidth = fore_button_layout.getWidth();
		foreHeight = fore_button_layout.getHeight();
		titleWidth = title_layout.getWidth();
		titleHeight = title_layout.getHeight();

		old_pixels = (int) (100 * scale + 0.5f);
		pixels = (int) (60 * scale + 1.0f);
		if(!is_on){
			int old_h = block_layout.getLayoutParams().height;
	        block_layout.getLayoutParams().height = pixels;
			alarm_button.setVisibility(View.GONE);
			
	        fromX = 0;
	        fromY = 0;
	        Log.d(_TAG,"pixel =" +pixels +
					", fromY =" + fromY );
	        toX = 0;
	        toY = 0;
	        
			moveanim = new TranslateAnimation(
				    Animation.ABSOLUTE, fromX,
				    Animation.ABSOLUTE, toX,
				    Animation.ABSOLUTE, fromY,
				    Animation.ABSOLUTE, toY 
				);
			moveanim.setDuration( 200 );
			moveanim.setFillAfter( true ); //調整邊界 true
			fore_button_layout.startAnimation( moveanim );             
			setMoveAnimLinster( moveanim,fromX, fromY, toX, toY);
			// Records the selection, so later presses treat the header as collapsed.
			old_click_button_type = click_button_type;
		}else{
			// Restores the 100 dp height and shows the centre and fore layouts before the title
			// and fore layouts are animated.
			block_layout.getLayoutParams().height = old_pixels;
			center_layout.setVisibility(View.VISIBLE);
			fore_layout.setVisibility(View.VISIBLE);
			pixels = (int) (40 * scale + 0.5f);
			fromY = toY;
			toY = 0;
			
			moveanim = new TranslateAnimation(
				    Animation.ABSOLUTE, fromX,
				    Animation.ABSOLUTE, toX,
				    Animation.ABSOLUTE, fromY,
				    Animation.ABSOLUTE, toY
				);
			moveanim.setDuration( 200 );
			moveanim.setFillAfter( true ); //調整邊界 true

            title_layout.startAnimation( moveanim );
			fore_layout.startAnimation( moveanim );
			setMoveAnimLinster( moveanim,fromX, fromY,toX, toY);
		}
	}

	TranslateAnimation moveanim, title_moveanim ;
	/**
	 * Clears what is on screen before a new function opens. With no previous selection it only
	 * pops the whole back stack. Otherwise it also removes the first attached fragment in the
	 * order SD, local, schedule, settings, using the references reflashUI set. Both operations are
	 * queued and run in order on the main thread.
	 */
	public void fragment_selete_show_view(){
		try {
			if (old_click_button_type < 0) {
				getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			} else {
				FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
				tx.setCustomAnimations(0, 0);
				if (null != sdcard_playback_fr) {
					tx.remove(sdcard_playback_fr);
				} else if (null != local_playback_fr) {
					tx.remove(local_playback_fr);
				} else if (null != schedule_fr) {
					tx.remove(schedule_fr);
				} else if (null != settings_fr) {
					tx.remove(settings_fr);
				}
				tx.commit();
				getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		}catch (IllegalStateException ex) {
			Toast.makeText(NewCameraMainPage.this,ex.toString(),0);
			Log.e("NewCameraMainPage", ex.toString());
		}
		return ;
	}

	LoadingDialog get_info_dialog;
	int[] req_type;

	String reg = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
	/**
	 * Used by the name watcher; matches() needs the whole inserted text to fit the pattern.
	 */
	Pattern pattern_for_nodeName = Pattern.compile("^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$");
	/**
	 * blur_value is the radius passed to BlurStack.fastblur for privacy-mode thumbnails; cursorPos
	 * is the selection end before the latest edit.
	 */
	int cursorPos = 0,blur_value = 25;
	/**
	 * Serializes shareData.nodeID_map through ObjectSerializer into private preferences (mode 0)
	 * under one key and commits synchronously. The map must be Serializable or the cast throws. A
	 * serialization error is logged, and the unchanged editor is still committed.
	 */
	public void writeSettingsToFile() {
		SharedPreferences settings = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", 0);
		SharedPreferences.Editor editor = settings.edit();
		try {
			editor.putString("ZWAVE_PUSH_SETTING_INFO",
					ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
		} catch (IOException e) {
			Log.i("Qoo", e.getMessage());
		}
		editor.commit();
	}
	int[] channel_number = {0,0};
	int[] req_get_type = {0,0,0,0,0};
	int[] GET_ALL_NODES_INFO_DATA = {0,0xCF,0,4,0,0,0,0};
	int[] ROOM_GET_ALL_INFO_DATA = {0,0xDA,0,4,0,0,0,0};
	int[] SCENE_GET_ALL_INFO_DATA = {0,0xE3,0,4,0,0,0,0};

	@Override
	public void networkAvailable() {
		// Acts only when the connection name differs from the last one seen: it records the new
		// name and calls CameraListActivity.UpdateNic.
		if( !CameraListActivity.last_connection_name.equalsIgnoreCase(NetworkStateReceiver.connetced_name) ) {
			CameraListActivity.last_connection_name = NetworkStateReceiver.connetced_name;
			CameraListActivity.UpdateNic();
			Log.d("NewCameraMainPage", "Check network again!!  " + NetworkStateReceiver.connetced_name);
		}
	}

	@Override
	public void networkUnavailable() {
		// Clearing the name makes the next networkAvailable treat any connection as new.
		CameraListActivity.last_connection_name = "";
		Log.d("NewCameraMainPage","network is disconnected");
	}

}
