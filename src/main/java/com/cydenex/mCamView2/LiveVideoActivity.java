package com.cydenex.mCamView2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityViewModel;
import io.reactivex.disposables.CompositeDisposable;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;

public class LiveVideoActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
		OnChartValueSelectedListener {

	/**
	 * This is static, so it holds one camera id for the whole class, shared by every instance.
	 */
	public static String now_play_camID;

	public static int settings_channel_number = 13;

	private static final int Authentication_dialog = 8;

	/**
	 * At 8000 samples per second with 16-bit mono samples, the microphone produces 16000 bytes per
	 * second.
	 */
	private static final int RECORDER_SAMPLERATE = 8000;
	/**
	 * The value 2 is the mono channel constant from the older AudioFormat channel configuration
	 * API.
	 */
	private static final int RECORDER_CHANNELS = 2;
	/**
	 * The value 2 equals AudioFormat.ENCODING_PCM_16BIT, so each sample takes two bytes.
	 */
	private static final int RECORDER_AUDIO_ENCODING = 2;

	private LiveVideoActivityViewModel viewModel;

	static final String _TAG = "LiveVideoActivity";

	private CompositeDisposable mCompositeDisposable;

	Button disconnect, live_partol, temperature_chart;

	ToggleButton c_or_f_tb;

	Button button_temp_leave;

	SeekBar volumeSeekBar;

	private TextView showTimer;

	TextView displayText;

	SVideoPlayer2 livePlayer;

	LinearLayout portaitbutton;

	/**
	 * This is static, so it holds a reference to an activity beyond that activity's own lifetime.
	 */
	public static Activity LiveVideoActivity_2;

	RelativeLayout buttonlayout, temperaturelayout, SB_layout,
			icon_feature_layout, patrol_panel;

	ImageView iplayback, irecord, isnapshot, imic, imute, iAlarm;

	Typeface font;

	TextureView textureView;

	TextView resolution_status, pan_tilt_control_status, debug_nat,
			video_audio_status;

	ViewFlipper live_flip;

	private NetworkStateReceiver networkStateReceiver;

	private ScreenObserver mScreenObserver;

	LinearLayout glview_left_lyout, glview_right_lyout, dotLayout;

	Button disconnect_landspace;

	RelativeLayout buttonlayout_landspace, Relativelayout_landscape,
			SB_layout_landspace, icon_feature_layout_landspace;

	ImageView isnapshot_landspace, irecord_landspace, imic_landspace,
			imute_landspace, iAlarm_landspace, iplayback_landspace;

	SeekBar volumeSeekBar_landspace;

	TextView camname, camname_landspace;

	ImageView anim_pan_tilt;

	ImageView ifps;

	ImageView ifps_landspace;

	String db_path;

	String path;

	String snapshotPath = null;

	private ProgressDialog mCustomProgressDialog, load_dialog;

	LinearLayout connectionInfoLayout = null;

	ProgressDialog mDialog2;

	private LiveLoadingWheel dialog;

	/**
	 * These rendering and zoom values start at zero or false and describe the state before the
	 * first frame has been drawn.
	 */
	int optical_pic = 0;

	private static final int CONFIG_YES_NO_MESSAGE = 4;

	private static final int DIALOG_PROGRESS = 5;

	private static final int DIALOG2_KEY = 6;

	private static final int CONFIG_YES_NO_MESSAGE_HTTP = 7;
	private static final int set_auto_upgrade_dialog = 2;
	private static final int Show_Video_local_dialog = 12;

	int use_auto_upgrade;

	String gen_clientModeID;

	boolean needShowPartol;

	ViewPagerListen mViewPager;
	List<View> viewList;
	List<View> viewList2;
	List<View> viewList3;
	ImageView[] dotViews;

	int currentPage = 0;

	private Handler mProgressHandler;
	private int mProgress;
	/**
	 * Progress runs from 0 to this value, so mProgress reads directly as a percentage.
	 */
	private static final int MAX_PROGRESS = 100;

	int percentage;

	View view2, view3, view4, view5, view6, view7;
	View view, v1, v2;

	Bundle bundle;

	int kbps = 0;

	RelativeLayout temperature_chart_layout;

	LineChart chart;

	MobileSettingsData msd_get;

	int rs485_enabled;
	int micEnabled;

	private int liveWidth, liveHeight;

	private static final int MONTH = 431;
	private static final int DAY = 663;

	Double[] data_month;

	Double[] data_day;

	String[] month_y_array;

	String[] day_y_array;

	Double[] f_data_day;

	Double[] f_data_month;

	String[] f_month_y_array;

	String[] f_day_y_array;

	int month_high_temp;
	int month_low_temp;
	int f_month_high_temp;
	int f_month_low_temp;
	int day_high_temp;
	int day_low_temp;
	int f_day_high_temp;
	int f_day_low_temp;

	int month_tmp_temp;
	int month_temp_range;
	int f_month_tmp_temp;
	int f_month_temp_range;
	int day_tmp_temp;
	int day_temp_range;
	int f_day_tmp_temp;
	int f_day_temp_range;

	String month_epoch_time;

	String day_epoch_time;

	String[] month_x_array, day_x_array;

	int now_time;

	String day_header;

	String now_epoch_time;

	int f_size;

	boolean day_status;

	String[] month_temp_value;

	Handler record_handler;

	Timer recordingTimer;

	boolean c_choose;

	TemperatureData temp_data;

	int live_current_flip_state;

	boolean temperature_chart_firsttime;

	TextView temp_uni, temp_uni_landspace, temp_tv, temp_tv_landspace;

	String temp_show;

	boolean show_temperature_ui;

	boolean get_temperature_data;

	boolean needResendTemperatureData;

	int check_push;

	private FirmwareUpgradeParser firmwareUpgradeParser;

	private FirmwareUpgradeHelper firmwareUpgradHelper;

	/**
	 * PTZ support levels are ordered: PTZ_NONE (0) < PT_ONLY (1) < PTZ_ALL (2). A level can
	 * therefore be compared against another level.
	 */
	static final int PTZ_ALL = 2;

	static final int PT_ONLY = 1;

	static final int PTZ_NONE = 0;

	CameraData cd;

	String cd_clientModelID;

	Handler gen_handler;

	/**
	 * This is static and shared by all instances, unlike current_sessionID, which belongs to each
	 * instance.
	 */
	static int sessionID;

	int resend_set_default_pw;

	boolean show_change_pw;

	boolean isWaitRecording;

	boolean push;

	int status;

	boolean show_disconnect_dialog;

	boolean isConnecting;

	boolean record_close_status;

	String push_play_status = null;

	String new_IPCPW, account_L, pw_L, new_IPCPW_confirm;

	/**
	 * These three default password fields are final and have no initializer here. Every
	 * constructor must assign each of them exactly once, or the class will not compile.
	 */
	final String LOREX_DEFAULT_PASSWORD;
	final String GEN_DEFAULT_PASSWORD;
	final String PROLINK_DEFAULT_PASSWORD;

	String defalutPassword;

	String selete_room_camera_id;

	/**
	 * Zoom level index into zoomValue, kept within 0..zoomMaxLevels.
	 */
	int current_zoom_index = 0;

	private static final int FW_YES_NO_MESSAGE = 3;

	int skip_upgrade_version;

	int upgrade_failedReason = -1;

	/**
	 * The dialog ids in this class are 1 through 8 and 12. Each must stay unique, because the id
	 * alone tells which dialog to build or show.
	 */
	private static final int set_password_dialog = 1;

	int[] images;

	boolean skip_zoom_out_once = false;

	boolean video_digital_scaled = false;

	boolean previous_zoom_state_in = true;

	/**
	 * Holds exactly two strings.
	 */
	String[] Admin_data = new String[2];

	double vvv;

	int audio_supported_state = -1;

	int pLive = 0;

	int old_voice_value;

	int voice_value;

	int volume;

	int screen_w, screen_h;

	int rendered_pics = 0;

	int current_width = 0;

	int current_height = 0;

	int rgb565_pic_size;

	/**
	 * The recorder, its thread and the recording flag are static. They are shared by every
	 * instance of this activity and outlive a single instance, so a recreated activity sees the
	 * previous recording state.
	 */
	private static AudioRecord recorder = null;

	private static Thread recordingThread = null;

	private static boolean isRecording = false;

	static int minBufferSize = 0;

	/**
	 * This is static, so only one playback track exists for the whole class.
	 */
	static AudioTrack audioPlayer = null;

	private int bufferSize = 0;

	/**
	 * Zoom factors indexed by current_zoom_index. Index 0 is 1.0x, the starting zoom, and index 8
	 * is 6.0x, the last entry.
	 */
	static final float[] zoomValue = { 1.0f, 1.5f, 2.0f, 2.5f, 3.0f,
			3.5f, 4.0f, 5.5f, 6.0f };

	/**
	 * This is the highest valid index into zoomValue, not a count. The array has 9 entries, so
	 * indices 0..8 are usable, and any step past 8 would go outside the array.
	 */
	static final int zoomMaxLevels = 8;

	Intent intent;

	int current_sessionID = 0;

	int prev_rendered_pics = 0;

	int modelID = -1;

	static final int FPS_UPDATE_TIME = 2;

	static final int FPS_UPDATE_TIME_MS = 1000; // milliseconds

	float fpsValueOfPerSecond;

	int ptz_controllable = -1;

	/**
	 * Starts at PTZ_NONE until the camera reports a level.
	 */
	int ptz_supported_level = 0;

	int titleBarHeight = 0;

	int button_status;

	int recorder_status;

	int reconnect_count;

	boolean volumeSeekBarBeingAdjusted;

	int play_time_ms = 0;

	int resultCode = -1;

	int src_width = 0;

	int src_height = 0;

	int config_open = 0;

	int cd_firmware = 0;

	int cd_config_version = 0;

	int gen_config_version = 0;

	int gen_firmware = 0;

	int current_temperature = 200;

	int temperature_type = -1;

	int temperature_alarm = 0;

	int audio_command_control;

	AudioManager audioManager;

	private boolean cancelled;

	Handler flowHandler;

	Runnable flowRunnable;

	private double flowSeconds;

	private int reconnectCount;

	int lastAudioSupportedState;

	Handler mmmHandler;

	boolean dismiss_landspace_irecode;

	boolean start_rendering = false;

	float rendered_width = 0f;

	float rendered_height = 0f;

	float oneThirdOf_renderedWidth;

	float oneThirdOf_renderedHeight;

	float x_shift = 0f;

	float y_shift = 0f;

	float x_delta;
	float y_delta;
	float x_delta_abs;
	float y_delta_abs;

	int direction;

	// audio related variables
	static int audio_recvdBytes = 0;

	boolean audioPlayStarted = false;

	int mute_status;

	boolean mute_open;

	int buffer_status = 1;

	int fps = 0;

	int fps_camsetting = 0;

	int failreason_for_temperature = 0;

	float fps_ratio = 0f;

	float swipe_x_min_distance = 0f;
	float swipe_y_min_distance = 0f;

	View.OnTouchListener gestureListener;

	private boolean isDoubleClick;

	boolean mute = false;

	boolean upgrade_syn = false;

	Handler mHandler = null;

	BroadcastReceiver liveReceiver = null;

	boolean change_network_show_disconnect = false;

	int screen_status;

	boolean support_temperature = false;

	boolean support_alarm_two_way = false;

	boolean end;

	boolean show_buffer_progress = false;

	boolean landscape = false;

	boolean full_screen_status = true;

	boolean change_screen_status = false;

	boolean update_ptz_info = false;

	boolean checkPtzStatusAgagin = false;

	boolean resolution_updated = false;

	boolean support_http_auto_upgrade = false;

	boolean external_storage_available = false;

	boolean use_http_auto_upgrade = false;

	int upgrade_responseCode;

	int no_data_count;

	int speed;

	String title;

	String nat_info;

	ImageView zoom_outin;

	String month_header;

	/**
	 * Holds audio timestamps in milliseconds. LinkedList used as a Queue is FIFO, so the oldest
	 * value is read first. It has no synchronization of its own.
	 */
	Queue<Long> aduio_ptsms_Q = new LinkedList<>();

	Handler mmHandler = null;

	boolean showLandSpaceTool = false;

	int record_status = 0;

	int from_camera_list;

	/**
	 * A java.util.Timer starts its own background thread as soon as it is constructed. This one
	 * therefore exists from the moment the activity object is created, and it keeps running until
	 * it is cancelled.
	 */
	Timer T = new Timer();

	/**
	 * A shared instance obtained once at construction, not a copy owned by this activity.
	 */
	ZwaveShareData shareData = ZwaveShareData.instance();

	int network_connection;

	private Runnable mUpdateConnectionInfoTask;

}
