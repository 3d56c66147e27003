/*
 * Runs the live view of one camera. UDP requests to a local service on loopback port 6037 open the
 * session, SVideoPlayer2 draws the stream, and a listener on UDP port 6038 receives upgrade,
 * pan-tilt, microphone, temperature and disconnect notices. onCreate builds both orientation
 * layouts and polls the native layer until the network is up; mmmHandler message 2 then runs
 * prepareConnection and SetupConnectionTask, whose parsed reply picks features and follow-up
 * settings requests. mUpdateConnectionInfoTask refreshes frame-rate, temperature and pan-tilt
 * status every second. Back, disconnect, playback and screen-off share a teardown that stops talk
 * and recording, returns CameraData through setResult and stops the connection; the shared end
 * flag halts the listener and the repeating task.
 */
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
import android.os.Message;
import android.util.Log;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.utility.AppUtils;
import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import android.Manifest;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import com.cydenex.svplayer.VideoCenter;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.util.DisplayMetrics;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import com.cydenex.utility.AESUtils;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import android.view.KeyEvent;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.cydenex.utility.AccountDialog;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import android.net.Uri;
import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.FixedPresetSettingDialog;
import com.cydenex.utility.OtherSettingsScheduleSpeakerAlarmData;
import com.cydenex.utility.PTZSeries.PTZModel;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.ToastUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.apache.http.util.EncodingUtils;
import com.cydenex.OtherSettingApi.OtherSettingRequestFactory;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.ChangeErrorPWDialog;

public class LiveVideoActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
		OnChartValueSelectedListener {

	/**
	 * Public static id of the camera on screen, copied from cd.camId in onCreate so other classes
	 * can read which camera is live.
	 */
	public static String now_play_camID;

	/**
	 * Written into the channel byte of the online-status request and of the supported-types
	 * request that GetOtherSettingsSupportinfoTask builds.
	 */
	public static int settings_channel_number = 13;

	/**
	 * Same id as case 8 of onCreateDialog, the authentication dialog that encrypts the entered
	 * account and password before asking the camera for its supported settings types.
	 */
	private static final int Authentication_dialog = 8;

	private static final int RECORDER_SAMPLERATE = 8000;
	private static final int RECORDER_CHANNELS = 2;
	private static final int RECORDER_AUDIO_ENCODING = 2;

	/**
	 * Supplies the video-settings request, the firmware reminder flags and password storage; its
	 * parseVideoSettingDoneEvent can grey out the patrol button.
	 */
	private LiveVideoActivityViewModel viewModel;

	static final String _TAG = "LiveVideoActivity";
    /**
     * Holds the fixed-preset request subscription; onStop clears it, which disposes the
     * subscription so its callbacks no longer run on this screen.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

	Button disconnect, live_partol, temperature_chart;

	ToggleButton c_or_f_tb;

	Button button_temp_leave;

	SeekBar volumeSeekBar;

	private TextView showTimer;

	TextView displayText;

	/**
	 * Player bound to the texture view; created in setVideoPlayer, used for snapshots and icon
	 * captures, and stopped and unregistered from VideoCenter in onStop.
	 */
	SVideoPlayer2 livePlayer;

	LinearLayout portaitbutton;

    /**
     * Static handle to the running instance, set in onCreate and cleared by resetStaticInstance
     * from onStop; networkUnavailable checks it before releasing audio.
     */
    public static Activity LiveVideoActivity_2 = null;

	RelativeLayout buttonlayout, temperaturelayout, SB_layout,
			icon_feature_layout, patrol_panel;

	ImageView iplayback, irecord, isnapshot, imic, imute, iAlarm;

	Typeface font;

	TextureView textureView;

	TextView resolution_status, pan_tilt_control_status, debug_nat,
			video_audio_status;

	/**
	 * Flipper that switchLayoutStateTo walks back to its first view, one animated step per unit of
	 * live_current_flip_state.
	 */
	ViewFlipper live_flip;

	private NetworkStateReceiver networkStateReceiver;

	/**
	 * Reports screen on and off; screen off runs noSoundToBack, which tears the session down and
	 * finishes the activity.
	 */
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

	/**
	 * Internal per-camera directory from getFileStreamPath(cd.camId); it is sent as TLV 0x44 in
	 * the setup and recording requests and is set to that value again before each recording-stop
	 * request.
	 */
	String path;

	/**
	 * External DCIM folder for snapshots, built only when external storage is available; without
	 * it this stays null and the snapshot buttons show a toast instead of capturing.
	 */
	String snapshotPath = null;

	/**
	 * mCustomProgressDialog is built by onCreateDialog(5) and retitled by mProgressHandler while
	 * an upgrade runs; load_dialog is created in onCreate and may be cancelled by touching
	 * outside.
	 */
	private ProgressDialog mCustomProgressDialog, load_dialog;

	LinearLayout connectionInfoLayout = null;

	ProgressDialog mDialog2;

    /**
     * Loading wheel shown while connecting or fetching temperature history; it is dismissed on the
     * first drawn frame, on failures and in onDestroy, where it is also set to null.
     */
    private LiveLoadingWheel dialog = null;

	int optical_pic = 0;

	/**
	 * Dialog ids; onCreateDialog builds ids 1, 2, 5, 6, 8 and 12 and returns null for any other
	 * id.
	 */
	private static final int CONFIG_YES_NO_MESSAGE = 4;

	private static final int DIALOG_PROGRESS = 5;

	private static final int DIALOG2_KEY = 6;

	private static final int CONFIG_YES_NO_MESSAGE_HTTP = 7;
	private static final int set_auto_upgrade_dialog = 2;
	private static final int Show_Video_local_dialog = 12;

	int use_auto_upgrade;

	String gen_clientModeID;

	/**
	 * Set in onCreate when CameraUtils reports patrol support for the model; SetupConnectionTask
	 * then keeps the first pager page and its dots visible.
	 */
	boolean needShowPartol;

	/**
	 * Pager of two pages: v1 with the controls, temperature readout, chart and patrol panels, and
	 * v2 with connection details, which showZwaveRoomUI adds.
	 */
	ViewPagerListen mViewPager;
	List<View> viewList;
	List<View> viewList2;
	List<View> viewList3;
	/**
	 * One dot per pager page, built by initDot; each dot's tag is its page index, which onClick
	 * reads back to switch pages.
	 */
	ImageView[] dotViews;

	/**
	 * Index of the page whose dot is lit; setCurrentDot dims this one before the caller stores the
	 * new position.
	 */
	int currentPage = 0;

	/**
	 * Upgrade progress loop: the handler reposts itself every 800 ms with the latest percentage;
	 * mProgress is seeded from percentage when the authentication dialog is confirmed.
	 */
	private Handler mProgressHandler;
	private int mProgress;
	private static final int MAX_PROGRESS = 100;

	/**
	 * Latest upgrade percentage parsed by showupgrade; -1 means the upgrade stopped, which ends
	 * the progress loop.
	 */
	int percentage;

	View view2, view3, view4, view5, view6, view7;
	View view, v1, v2;

	Bundle bundle;

	/**
	 * Audio bit rate derived from f_size by the info task once a second.
	 */
	int kbps = 0;

	RelativeLayout temperature_chart_layout;

    // Put all of this time values from camera into a chart directly.
	LineChart chart;

	/**
	 * Last parsed mobile-settings reply, read by GetMobileSettingsTask for the frame rate and
	 * microphone mode.
	 */
	MobileSettingsData msd_get;

	/**
	 * RS-485 flag from TLV 0x48 in isMotorControllable; it is reset to -1 on every parse, and a
	 * pan-tilt-zoom model counts as controllable only while it is above 0.
	 */
	int rs485_enabled;
    /**
     * Microphone mode from the settings replies, default 1; flowRunnable shows audio as off for 0,
     * shows the audio rate for 1 only on streaming type 0, and always shows it for 2.
     */
    int micEnabled = 1;

	/**
	 * Texture view size saved in portrait at the first drawn frame, or in onConfigurationChanged
	 * before rendering starts, for setPortalLayoutParams.
	 */
	private int liveWidth, liveHeight;

	/**
	 * Period codes for showTemperatureLineChart: 431 selects the month series and any other value
	 * the day series; callers pass the literals 431 and 663, which equal these constants.
	 */
	private static final int MONTH = 431;
	private static final int DAY = 663;

	/**
	 * Temperature series filled by day_graph_data from TemperatureData: Celsius month and day
	 * here, Fahrenheit in the f_ arrays below; showTemperatureLineChart picks one by scale and
	 * period.
	 */
	Double[] data_month;

	Double[] data_day;

	/**
	 * Y-axis label sets built by day_show_X_Y, six labels each, filled from index 5 downward
	 * starting at the padded low value.
	 */
	String[] month_y_array;

	String[] day_y_array;

	Double[] f_data_day;

	Double[] f_data_month;

	String[] f_month_y_array;

	String[] f_day_y_array;

	/**
	 * Axis bounds from day_show_X_Y: each low is the reported minimum less 5 and each high the
	 * reported maximum plus 5.
	 */
	int month_high_temp;
	int month_low_temp;
	int f_month_high_temp;
	int f_month_low_temp;
	int day_high_temp;
	int day_low_temp;
	int f_day_high_temp;
	int f_day_low_temp;

	/**
	 * The tmp values are the running label being written; each range is one fifth of the padded
	 * span, the step between the six Y labels.
	 */
	int month_tmp_temp;
	int month_temp_range;
	int f_month_tmp_temp;
	int f_month_temp_range;
	int day_tmp_temp;
	int day_temp_range;
	int f_day_tmp_temp;
	int f_day_temp_range;

	/**
	 * Formatted start times of the month and day windows, built in showTemperature and joined with
	 * now_epoch_time into month_header and day_header.
	 */
	String month_epoch_time;

	String day_epoch_time;

	/**
	 * X labels: day_x_array holds hours counted back from now_time, month_x_array seven empty
	 * strings.
	 */
	String[] month_x_array, day_x_array;

	/**
	 * Current hour from temp_data.now_time_v; day_show_X_Y decrements it while filling
	 * day_x_array.
	 */
	int now_time;

	String day_header;

	String now_epoch_time;
    /**
     * Audio byte counter; the info task turns it into kbps and resets it to 0 on each use.
     */
    int f_size = 0;
    /**
     * true while the chart shows the day series, false for month; the toggle button, the chart
     * button and value selection all read it.
     */
    boolean day_status = false;
    String[] month_temp_value = new String[720];

	/**
	 * Handler that re-enables the record and playback buttons 5 s after a toggle; every exit path
	 * cancels its callbacks and nulls it.
	 */
	Handler record_handler;

	/**
	 * Timer that runs ShowRecordingClickTimer every second while recording; cancelled on stop and
	 * in onDestroy.
	 */
	Timer recordingTimer;
    boolean c_choose = false;

	/**
	 * Parsed history from the last successful GetTemperatureInfoTask; chart drawing, axis labels
	 * and value selection read it.
	 */
	TemperatureData temp_data;

	/**
	 * Signed count of flips away from the flipper's first view; switchLayoutStateTo steps it back
	 * to 0.
	 */
	int live_current_flip_state;
    /**
     * True until the chart first opens; that first opening forces the day view.
     */
    boolean temperature_chart_firsttime = true;

	TextView temp_uni, temp_uni_landspace, temp_tv, temp_tv_landspace;

	/**
	 * current_temperature as text, re-read before each conversion or toggle.
	 */
	String temp_show;
    /**
     * True once the info task has made the temperature readout visible, so the reveal happens only
     * once.
     */
    boolean show_temperature_ui = false;
    /**
     * True until the first history fetch succeeds; after that the chart button redraws cached data
     * instead of fetching again.
     */
    boolean get_temperature_data = true;
    /**
     * Set when a history fetch fails so the info task sends it again on its next tick.
     */
    boolean needResendTemperatureData = false;

	int check_push;
    /**
     * Singleton that decides from the client model id and firmware version whether an upgrade
     * prompt is due after connecting.
     */
    private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();

	/**
	 * Created only when an upgrade is due and the reminder is on; its callbacks store the new
	 * version and finish, or turn the reminder off.
	 */
	private FirmwareUpgradeHelper firmwareUpgradHelper;

	/**
	 * Pan-tilt support levels, matching values returned by PTZSupportedLevel for known models.
	 */
	static final int PTZ_ALL = 2;

	static final int PT_ONLY = 1;

	static final int PTZ_NONE = 0;

	/**
	 * Camera being viewed: taken from the push extras, the shared list item or the launch extras,
	 * updated from replies, and returned to the caller in every result bundle.
	 */
	CameraData cd;

	String cd_clientModelID;

	/**
	 * Exit paths clear this handler's callbacks whenever it is set.
	 */
	Handler gen_handler;

    /**
     * Bumped on every onCreate; current_sessionID keeps this instance's value so
     * SetupConnectionTask drops its reply once a newer instance has started.
     */
    static int sessionID = 0;
    /**
     * Extra attempts left for the password-change request when no reply arrives; each empty reply
     * uses one until it reaches 0.
     */
    int resend_set_default_pw = 2;
    /**
     * Together with show_disconnect_dialog, keeps the disconnected dialog from stacking on message
     * 242.
     */
    boolean show_change_pw = false;
	//asynctask
    boolean isWaitRecording = false;

	boolean push;

	/**
	 * Upgrade state from TLV 0x1E: mProgressHandler titles 1 to 3 as download, erase and write,
	 * treats 4 as finished, 5 to 10 as failures, and dismisses the dialog at -31.
	 */
	int status;
    /**
     * Set when a network change has shown the disconnect dialog; message 242 then shows no second
     * one.
     */
    boolean show_disconnect_dialog = false;
    /**
     * True until a setup reply is parsed; the 6038 listener forwards message 242 only when this is
     * false.
     */
    boolean isConnecting = true;

    /**
     * True for 5 s after a record toggle; back, disconnect, the playback teardown and
     * noSoundToBack do nothing while it is set.
     */
    boolean record_close_status = false;

	/**
	 * Holds "open" when launched from a push notice; onCreate then reads CameraData and
	 * isSdPush2Live from the extras.
	 */
	String push_play_status = null;

	/**
	 * new_IPCPW is the trimmed new password from dialog 1, compared with its confirm copy before
	 * SetOtherSettingsAdminlogTask sends it encrypted.
	 */
	String new_IPCPW, account_L, pw_L, new_IPCPW_confirm;

    final String LOREX_DEFAULT_PASSWORD = "<default-password-1>";
    final String GEN_DEFAULT_PASSWORD = "<default-password-2>";
    final String PROLINK_DEFAULT_PASSWORD = "<default-password-3>";
    /**
     * Set by SetupConnectionTask when the stored password decrypts to a fixed literal; dialog 1
     * refuses a new password equal to it.
     */
    String defalutPassword = "";

	String selete_room_camera_id;

	int current_zoom_index = 0;

	private static final int FW_YES_NO_MESSAGE = 3;

    int skip_upgrade_version = 0;

	/**
	 * -1 until the first upgrade notice; showupgrade reads TLV 0x1E differently depending on
	 * whether it is still -1.
	 */
	int upgrade_failedReason = -1;

	private static final int set_password_dialog = 1;

	int[] images;

	boolean skip_zoom_out_once = false;

	boolean video_digital_scaled = false;

	boolean previous_zoom_state_in = true;

	/**
	 * Account at index 0 and password at index 1 for admin requests; loaded from cd, and copied
	 * back to cd on exit only when cd.save_admin is 1.
	 */
	String[] Admin_data = new String[2];
    /**
     * Speaker level in seek-bar tenths: progress 50 gives 5.0; stopping talk stores (int)(vvv*10)
     * in cd.speaker_volume, so 5.0 is saved as 50.
     */
    double vvv = 5.0;

	/**
	 * Audio state: SetupConnectionTask sets 0 or -1; at 1 the info task derives kbps from f_size.
	 */
	int audio_supported_state = -1;

	/**
	 * Value of isSdPush2Live from the push extras.
	 */
	int pLive = 0;

	/**
	 * Stream volume read in onCreate; unmuting raises it to half the stream maximum when it is 0.
	 */
	int old_voice_value;

	int voice_value;

	/**
	 * Gain passed to the µ-law encoder, chosen from the seek-bar band in onProgressChanged.
	 */
	int volume;

	int screen_w, screen_h;

	/**
	 * Frames counted as rendered; the info task shows half of this as fps until a previous tick
	 * has seen frames.
	 */
	int rendered_pics = 0;

	int current_width = 0;

	int current_height = 0;

    /**
     * Returned to the caller under rgb565_pic_size in every result bundle.
     */
    int rgb565_pic_size=0;

	/**
	 * Microphone capture shared with the static stopRecording; created by startRecording and
	 * released by stopRecording.
	 */
	private static AudioRecord recorder = null;

	private static Thread recordingThread = null;

    // recording
	private static boolean isRecording = false;

	/**
	 * Minimum AudioTrack buffer found by create_audio; the track itself gets four times this.
	 */
	static int minBufferSize = 0;

	/**
	 * Static playback track; every exit and disconnect path flushes, stops, releases and nulls it.
	 */
	static AudioTrack audioPlayer = null;

	/**
	 * Capture buffer size in bytes, computed on each mic start and never below 1600.
	 */
	private int bufferSize = 0;

	/**
	 * Nine zoom factors; zoomMaxLevels 8 is the last valid index into them.
	 */
	static final float[] zoomValue = { 1.0f, 1.5f, 2.0f, 2.5f, 3.0f,
			3.5f, 4.0f, 5.5f, 6.0f };

	static final int zoomMaxLevels = 8;

	Intent intent;

	int current_sessionID = 0;

	int prev_rendered_pics = 0;

	/**
	 * Model from the setup reply or TLV 0x28; -1 until known, and PTZSupportedLevel returns -1
	 * while it is.
	 */
	int modelID = -1;

	static final int FPS_UPDATE_TIME = 2;

	static final int FPS_UPDATE_TIME_MS = 1000; // milliseconds

	/**
	 * Frames per second read from NativeGSSc.fpsValue[0] and compared with the camera's configured
	 * rate for the signal icon.
	 */
	float fpsValueOfPerSecond;

	/**
	 * -1 unknown, 0 not controllable, 1 controllable; only the first known value is stored, and
	 * onFling ignores swipes at 0.
	 */
	int ptz_controllable = -1;

	/**
	 * 0 none, 1 pan-tilt, 2 pan-tilt-zoom, as returned by PTZSupportedLevel.
	 */
	int ptz_supported_level = 0;

	int titleBarHeight = 0;
    /**
     * 1 while the mic is idle, 0 while talking; exits send a stop command when it is 0.
     */
    int button_status = 1;
    int recorder_status = -1;
    int reconnect_count = 0;
    boolean volumeSeekBarBeingAdjusted = false;

	/**
	 * Ticks of the info task, one per second.
	 */
	int play_time_ms = 0;

	/**
	 * Result returned to the caller: 1 after a successful setup, a negative code per failure
	 * reason, -1 before either.
	 */
	int resultCode = -1;

	/**
	 * @var int width Rendering width
	 * @var int height Rendering height
	 */
	int src_width = 0;

	int src_height = 0;

	/**
	 * When 1, a stopped upgrade shows a warning and then finishes the activity.
	 */
	int config_open = 0;

	int cd_firmware = 0;

	int cd_config_version = 0;

	int gen_config_version = 0;

	int gen_firmware = 0;

	/**
	 * Last reading from TLV 0xAA; 200 means no reading, and the info task then blanks the readout.
	 */
	int current_temperature = 200;

	/**
	 * Unit of current_temperature: 0 Celsius, 1 Fahrenheit, -1 not yet reported; the display
	 * converts only when it differs from the chosen scale.
	 */
	int temperature_type = -1;

	/**
	 * Non-zero turns the temperature text red, zero blue.
	 */
	int temperature_alarm = 0;
	// speaker button
    int audio_command_control = -1;

	AudioManager audioManager;
    /**
     * Checked by SetupConnectionTask; when true its reply is dropped and end is set.
     */
    private boolean cancelled = false;

	/**
	 * Main-looper handler running flowRunnable every second to refresh the video and audio rates;
	 * onStop removes the runnable.
	 */
	Handler flowHandler;

	Runnable flowRunnable;

	private double flowSeconds;
    /**
     * Setup attempts that got no reply; one retry is made, then the failure dialog shows.
     */
    private int reconnectCount = 0;
    /**
     * Last audio state the info task saw, used to detect a change.
     */
    int lastAudioSupportedState = -1;
    /**
     * Main-thread handler: message 2 starts the connection, 1 starts mic capture, 0 stops it.
     */
    Handler mmmHandler = null;

	/**
	 * True during the 5 s lock after a landscape record toggle.
	 */
	boolean dismiss_landspace_irecode;

	/**
	 * True from the first drawn frame; it allows rotation and icon capture, and makes a network
	 * change count as a disconnect.
	 */
	boolean start_rendering = false;

	float rendered_width = 0f;

	float rendered_height = 0f;
    float oneThirdOf_renderedWidth = 0.0F;
    float oneThirdOf_renderedHeight = 0.0F;

	float x_shift = 0f;

	float y_shift = 0f;
    /**
     * Fling deltas and the direction code sent to the camera, filled by onFling.
     */
    float x_delta = 0.0F;
    float y_delta = 0.0F;
    float x_delta_abs = 0.0F;
    float y_delta_abs = 0.0F;
    int direction = 0;

	// audio related variables
	static int audio_recvdBytes = 0;

	boolean audioPlayStarted = false;
    /**
     * 0 sound on, 1 muted, from cd.mute_status; the mute buttons flip it together with mute_open.
     */
    int mute_status = -1;

    boolean mute_open = false;

	/**
	 * Decoder status from the native jitter buffer, read each info tick.
	 */
	int buffer_status = 1;

	int fps = 0;

	/**
	 * Frame rate configured on the camera, from the settings replies; while 0 the info task shows
	 * the middle signal icon.
	 */
	int fps_camsetting = 0;

	/**
	 * failedReason of the last temperature fetch; non-zero forces the day view when the chart
	 * opens.
	 */
	int failreason_for_temperature = 0;

	/**
	 * Received fps as a percentage of the target rate.
	 */
	float fps_ratio = 0f;

	float swipe_x_min_distance = 0f;
	float swipe_y_min_distance = 0f;

	View.OnTouchListener gestureListener;

    /**
     * Double-tap toggle: false means controls are shown, true hidden.
     */
    private boolean isDoubleClick = false;

	/**
	 * True in the lowest seek-bar band; writeAudioData then sends nothing.
	 */
	boolean mute = false;

	/**
	 * When set, a finished upgrade status restarts the progress loop instead of showing the reboot
	 * dialog.
	 */
	boolean upgrade_syn = false;

	/**
	 * Posts mUpdateConnectionInfoTask; on message 242 it shows the disconnected dialog.
	 */
	Handler mHandler = null;

	BroadcastReceiver liveReceiver = null;

	boolean change_network_show_disconnect = false;

	/**
	 * 1 for full screen, 0 with the side panels shown by the zoom button.
	 */
	int screen_status;

	/**
	 * True when the model reports temperature or the listener receives a temperature notice; the
	 * info task then shows the readout.
	 */
	boolean support_temperature = false;

	boolean support_alarm_two_way = false;
    // for back flag_off up
    boolean end = false;

	boolean show_buffer_progress = false;

	boolean landscape = false;

	/**
	 * True while the side panels around the video are hidden.
	 */
	boolean full_screen_status = true;

	boolean change_screen_status = false;

	/**
	 * Set by isMotorControllable when pan-tilt state changes; the info task rewrites the status
	 * text once and clears it.
	 */
	boolean update_ptz_info = false;

	/**
	 * Set when the setup reply names a pan-tilt model; the info task sends checkPtzStatus each
	 * tick until update_ptz_info is set.
	 */
	boolean checkPtzStatusAgagin = false;

	/**
	 * Keeps the info task from rewriting the resolution text after the first time.
	 */
	boolean resolution_updated = false;

	boolean support_http_auto_upgrade = false;

	/**
	 * Checked before each snapshot; without external storage a toast is shown instead.
	 */
	boolean external_storage_available = false;

	boolean use_http_auto_upgrade = false;

	int upgrade_responseCode;
    int no_data_count = 5;
    int speed = 0;

	String title;

	String nat_info;

	ImageView zoom_outin;

	String month_header;

	/**
	 * Audio timestamp queue, cleared when a new session starts from onActivityResult.
	 */
	Queue<Long> aduio_ptsms_Q = new LinkedList<>();

	/**
	 * Main-thread handler created in prepareConnection; the 6038 listener posts types 224 to 242
	 * to it, and 242 tears the session down. Before prepareConnection it is null and the listener
	 * logs "handler not ready".
	 */
	Handler mmHandler = null;

	boolean showLandSpaceTool = false;

	/**
	 * 0 not recording, 1 recording; support_recording sends its low byte in the background, so it
	 * must be updated before that task is started.
	 */
	int record_status = 0;
    /**
     * Greater than 0 makes the playback buttons open NewCameraMainPage instead of returning a
     * result.
     */
    int from_camera_list = -1;

	Timer T = new Timer();

	/**
	 * Singleton shared with the camera list: the current list item, the camera array and fonts.
	 */
	ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Polled by a thread in onCreate until non-zero; 1 starts the connection.
     */
    int network_connection = 0;
    /**
     * Runs on mHandler every second from onResume: updates fps and signal icons, audio kbps,
     * resolution, the temperature readout with its click handlers, the model lookup and pan-tilt
     * status, then reposts itself.
     */
    private Runnable mUpdateConnectionInfoTask = new Runnable() {

        @Override
        public void run() {
            // Once end is set the task stops reposting, which is what ends the loop;
            // stopConnection also removes any pending post.
            if (end == true) {
                return;
            }

            play_time_ms++;
            // After a tick that saw rendered frames, fps comes from the native jitter counter;
            // before that it is half of rendered_pics, so 30 frames give 15.
            if (prev_rendered_pics > 0) {
                fps = NativeGSSc.native_get_jitter_debug_fps();
            } else {
                fps = rendered_pics / 2;
            }

            // Negative counter values are shown as 0 fps.
            if (fps < 0) {
                fps = 0;
            }
            ((TextView) findViewById(R.id.fps_number)).setText(String.format("%d fps", fps));

            // The signal icons are looked up again on every tick.
            ifps = (ImageView) findViewById(R.id.LiveView);
            ifps_landspace = (ImageView) findViewById(R.id.LiveView_landspace);
            fpsValueOfPerSecond = NativeGSSc.fpsValue[0];
            if (fps_camsetting != 0 && fpsValueOfPerSecond != 0) {
                // received frame rate as a percentage of the camera's setting, capped at 15 fps
                int targetFPS;
                if (fps_camsetting <= 15) {
                    targetFPS = fps_camsetting;
                } else {
                    targetFPS = 15;
                }
                fps_ratio = (fpsValueOfPerSecond / targetFPS) * 100;
                // Bands of 25 points map the ratio to five icons, 5 the weakest and 1 the fullest:
                // a setting of 30 fps caps the target at 15, and 9 received fps give 60, which
                // shows icon 3.
                if (fps_ratio < 25) {
                    ifps.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_connection_status_5_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_connection_status_5));
                } else if (fps_ratio >= 25 && fps_ratio < 50) {
                    ifps.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_connection_status_4_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_connection_status_4));
                } else if (fps_ratio >= 50 && fps_ratio < 75) {
                    ifps.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_connection_status_3_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_connection_status_3));
                } else if (fps_ratio >= 75 && fps_ratio < 100) {
                    ifps.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_connection_status_2_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_connection_status_2));
                } else if (fps_ratio >= 100) {
                    ifps.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_connection_status_1_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_connection_status_1));
                }
            } else {
                // With no camera setting or no measured fps yet, the middle icon 3 is shown.
                ifps.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_connection_status_3_vertical));
                ifps_landspace.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_connection_status_3));
            }

            // With audio active the rate is f_size / 256 per tick, so 51200 bytes give 200; f_size
            // is cleared so each tick counts fresh bytes.
            if (1 == audio_supported_state) {
                kbps = (f_size >> 7) / 2;  //audio
                f_size = 0;
            }
            // On a change of audio state the rate is computed once with an 8-bit shift, and the
            // saved state is updated so this branch runs only once per change.
            if (lastAudioSupportedState != audio_supported_state) {
                lastAudioSupportedState = audio_supported_state;
                if (1 == audio_supported_state) {
                    kbps = f_size >> 8;  //audio
                    f_size = 0;
                }
            }

            font = AppUtils.getTypefaceByCustom(getAssets());
            // The resolution line is written only once, after frames start arriving.
            if (!resolution_updated && fps > 0) {
                resolution_status.setText(getString(R.string.resolution) + " : " + src_width + " x " + src_height);
                resolution_updated = true;
            }
            temp_tv = (TextView) view.findViewById(R.id.TemperatureSupport_liveVideo);
            temp_tv_landspace = (TextView) findViewById(R.id.TemperatureSupport_liveVideo_landspace);
            temp_uni = (TextView) view.findViewById(R.id.Celsius_Fahrenheit);
            temp_uni_landspace = (TextView) findViewById(R.id.Celsius_Fahrenheit_landspace);

            // Tapping the unit flips cd.temperature_scale_is_Celsius and converts
            // current_temperature for display: a Celsius reading of 25 shows as 25*9/5+32 = 77 °F;
            // a Fahrenheit reading of 77 shows as (77-32)*5/9 = 25 °C. A reading already in the
            // target unit is shown as is.
            temp_uni.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final double a;
                    final double b;
                    temp_show = String.valueOf(current_temperature);

                    double show = Integer.parseInt(temp_show);

                    if (cd.temperature_scale_is_Celsius == 1) {
                        cd.temperature_scale_is_Celsius = 0;
                        // F = (9 / 5) C + 32
                        if (temperature_type == 0) {
                            a = show * 9 / 5;
                            b = a + 32;
                            // The int cast drops the fraction: 26 °C gives 78.8 and is shown as
                            // 78.
                            temp_tv.setText(new Integer((int) b).toString());
                            temp_tv_landspace.setText(new Integer((int) b).toString());
                        } else {
                            temp_tv.setText(temp_show);
                            temp_tv_landspace.setText(temp_show);
                        }
                        temp_uni.setText(R.string.f);
                        temp_uni_landspace.setText(R.string.f);
                    } else {
                        cd.temperature_scale_is_Celsius = 1;
                        if (1 == temperature_type) {
                            a = show - 32;
                            b = a * 5 / 9;
                            temp_tv.setText(new Integer((int) b).toString());
                            temp_tv_landspace.setText(new Integer((int) b).toString());
                        } else {
                            temp_tv.setText(temp_show);
                            temp_tv_landspace.setText(temp_show);
                        }
                        temp_uni.setText(R.string.c);
                        temp_uni_landspace.setText(R.string.c);
                    }
                    // Message 0 reaches mmHandler, whose switch in prepareConnection has no case
                    // 0, so it takes the default branch.
                    final Message msg = mmHandler.obtainMessage();
                    msg.what = 0;
                    msg.sendToTarget();
                }
            });

            // Same toggle on the landscape unit label, keeping both orientations in step.
            temp_uni_landspace.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final double a;
                    final double b;
                    temp_show = String.valueOf(current_temperature);

                    double show = Integer.parseInt(temp_show);

                    if (cd.temperature_scale_is_Celsius == 1) {
                        cd.temperature_scale_is_Celsius = 0;
                        // F = (9 / 5) C + 32
                        if (temperature_type == 0) {
                            a = show * 9 / 5;
                            b = a + 32;
                            temp_tv.setText(new Integer((int) b).toString());
                            temp_tv_landspace.setText(new Integer((int) b).toString());
                        } else {
                            temp_tv.setText(temp_show);
                            temp_tv_landspace.setText(temp_show);
                        }
                        temp_uni.setText(R.string.f);
                        temp_uni_landspace.setText(R.string.f);
                    } else {
                        cd.temperature_scale_is_Celsius = 1;
                        if (1 == temperature_type) {
                            a = show - 32;
                            b = a * 5 / 9;
                            temp_tv.setText(new Integer((int) b).toString());
                            temp_tv_landspace.setText(new Integer((int) b).toString());
                        } else {
                            temp_tv.setText(temp_show);
                            temp_tv_landspace.setText(temp_show);
                        }
                        temp_uni.setText(R.string.c);
                        temp_uni_landspace.setText(R.string.c);
                    }
                    final Message msg = mmHandler.obtainMessage();
                    msg.what = 0;
                    msg.sendToTarget();
                }
            });

            // The readout block runs only for cameras with temperature support; the custom font is
            // re-applied each tick.
            if (support_temperature == true) {
                temp_tv.setTypeface(font);
                temp_tv_landspace.setTypeface(font);
                // text colour follows the temperature alarm state
                if (temperature_alarm != 0) {
                    temp_tv.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                    temp_tv_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                    temp_uni.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                    temp_uni_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                } else {
                    temp_tv.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                    temp_tv_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                    temp_uni.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                    temp_uni_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                }
                temp_show = String.valueOf(current_temperature);
                temp_tv.setTextSize(100);
                temp_tv_landspace.setTextSize(80);
                // current_temperature is an int, so parsing its own text back cannot fail.
                double show = Integer.parseInt(temp_show);

                // The shown value follows the saved scale, converting when the camera reports the
                // other unit, and the unit label is made visible.
                if (cd.temperature_scale_is_Celsius == 1) {
                    if (temperature_type == 0) {
                        temp_tv.setText(temp_show);
                        temp_tv_landspace.setText(temp_show);
                    } else {
                        final double a = show - 32;
                        final double b = a * 5 / 9;
                        temp_tv.setText(new Integer((int) b).toString());
                        temp_tv_landspace.setText(new Integer((int) b).toString());
                    }
                    temp_uni.setVisibility(View.VISIBLE);
                    temp_uni_landspace.setVisibility(View.VISIBLE);
                    temp_uni.setText(R.string.c);
                    temp_uni_landspace.setText(R.string.c);
                } else {
                    // F = (9 / 5) C + 32
                    if (1 == temperature_type) {
                        temp_tv.setText(temp_show);
                        temp_tv_landspace.setText(temp_show);
                    } else {
                        final double a = show * 9 / 5;
                        final double b = a + 32;
                        temp_tv.setText(new Integer((int) b).toString());
                        temp_tv_landspace.setText(new Integer((int) b).toString());
                    }
                    temp_uni.setVisibility(View.VISIBLE);
                    temp_uni_landspace.setVisibility(View.VISIBLE);
                    temp_uni.setText(R.string.f);
                    temp_uni_landspace.setText(R.string.f);
                }

                // The number itself is also a toggle, with the same logic as the unit label.
                temp_tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final double a;
                        final double b;
                        temp_show = String.valueOf(current_temperature);

                        double show = Integer.parseInt(temp_show);

                        if (cd.temperature_scale_is_Celsius == 1) {
                            cd.temperature_scale_is_Celsius = 0;
                            // F = (9 / 5) C + 32
                            if (temperature_type == 0) {
                                a = show * 9 / 5;
                                b = a + 32;
                                temp_tv.setText(new Integer((int) b).toString());
                                temp_tv_landspace.setText(new Integer((int) b).toString());
                            } else {
                                temp_tv.setText(temp_show);
                                temp_tv_landspace.setText(temp_show);
                            }
                            temp_uni.setText(R.string.f);
                            temp_uni_landspace.setText(R.string.f);
                        } else {
                            cd.temperature_scale_is_Celsius = 1;
                            if (1 == temperature_type) {
                                a = show - 32;
                                b = a * 5 / 9;
                                temp_tv.setText(new Integer((int) b).toString());
                                temp_tv_landspace.setText(new Integer((int) b).toString());
                            } else {
                                temp_tv.setText(temp_show);
                                temp_tv_landspace.setText(temp_show);
                            }
                            temp_uni.setText(R.string.c);
                            temp_uni_landspace.setText(R.string.c);
                        }
                        final Message msg = mmHandler.obtainMessage();
                        msg.what = 0;
                        msg.sendToTarget();
                    }
                });

                temp_tv_landspace.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final double a;
                        final double b;
                        temp_show = String.valueOf(current_temperature);

                        double show = Integer.parseInt(temp_show);

                        if (cd.temperature_scale_is_Celsius == 1) {
                            cd.temperature_scale_is_Celsius = 0;
                            // F = (9 / 5) C + 32
                            if (temperature_type == 0) {
                                a = show * 9 / 5;
                                b = a + 32;
                                temp_tv.setText(new Integer((int) b).toString());
                                temp_tv_landspace.setText(new Integer((int) b).toString());
                            } else {
                                temp_tv.setText(temp_show);
                                temp_tv_landspace.setText(temp_show);
                            }
                            temp_uni.setText(R.string.f);
                            temp_uni_landspace.setText(R.string.f);
                        } else {
                            cd.temperature_scale_is_Celsius = 1;
                            if (1 == temperature_type) {
                                a = show - 32;
                                b = a * 5 / 9;
                                temp_tv.setText(new Integer((int) b).toString());
                                temp_tv_landspace.setText(new Integer((int) b).toString());
                            } else {
                                temp_tv.setText(temp_show);
                                temp_tv_landspace.setText(temp_show);
                            }
                            temp_uni.setText(R.string.c);
                            temp_uni_landspace.setText(R.string.c);
                        }
                        final Message msg = mmHandler.obtainMessage();
                        msg.what = 0;
                        msg.sendToTarget();
                    }
                });

                // 200 is the no-reading value: the number and unit are blanked and the chart
                // button hidden.
                if (current_temperature == 200) {
                    temp_tv.setText("");
                    temp_tv_landspace.setText("");
                    temp_uni.setVisibility(View.INVISIBLE);
                    temp_uni_landspace.setVisibility(View.INVISIBLE);
                    temperature_chart.setVisibility(View.INVISIBLE);
                }

                // show the temperature UI once a reading is displayed
                if (!show_temperature_ui && !temp_tv.getText().toString().equalsIgnoreCase("")) {
                    temp_tv.setVisibility(View.VISIBLE);
                    temp_tv_landspace.setVisibility(View.VISIBLE);
                    temp_uni.setVisibility(View.VISIBLE);
                    temp_uni_landspace.setVisibility(View.VISIBLE);
                    temperature_chart.setVisibility(View.VISIBLE);
                    // The flag keeps this reveal to one time, so later hides by other controls are
                    // not undone each tick.
                    show_temperature_ui = true;
                    temperaturelayout.setVisibility(View.VISIBLE);
                }

                // A failed history fetch is sent again here once per failure, only while no fetch
                // has succeeded yet.
                if (get_temperature_data && needResendTemperatureData) {
                    needResendTemperatureData = false;
                    Log.i("LiveVideoActivity", "\u57f7\u884c\u7570\u6b65\u4efb\u52d9 2 ");
                    new GetTemperatureInfoTask().execute(new String[]{cd.camId});
                }

            } else {    //the device doesn't support temperature
                temp_tv.setVisibility(View.INVISIBLE);
                temp_tv_landspace.setVisibility(View.INVISIBLE);
                temperature_chart.setVisibility(View.INVISIBLE);
                temp_tv.setText(getString(R.string.temperature) + getString(R.string.lvideo_not_supported));
                temp_tv_landspace.setText(getString(R.string.temperature) + getString(R.string.lvideo_not_supported));
            }

            // While the model is unknown, an online-status query is sent and a non-zero model id
            // is copied from the matching entry of the shared camera list; this repeats each tick
            // until one is found.
            if (cd.model_id <= 0) {
                sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
                for (int j = 0; j < shareData.camDataArrayList.size(); j++) {
                    if (shareData.camDataArrayList.get(j).camId.equals(cd.camId)) {
                        int check_modelID = Integer.valueOf(shareData.camDataArrayList.get(j).model_id);
                        if (check_modelID != 0) {
                            cd.model_id = check_modelID;
                        }
                    }
                }
                Log.i("LiveVideoActivity", "check_modelID =" + cd.model_id);
            }

            // Rewrites the pan-tilt status once per change: level 1 reads as pan-tilt, level 2 as
            // pan-tilt-zoom, each marked enabled or disabled by ptz_controllable; level 0 leaves
            // the text as it was.
            if (update_ptz_info) {
                update_ptz_info = false;
                checkPtzStatusAgagin = false;
                if (1 == ptz_supported_level) {
                    //PTZ
                    if (1 == ptz_controllable) {
                        pan_tilt_control_status.setText(getString(R.string.pan_tilt_control) + " : " + getString(R.string.pan_tilt_enable));
                    } else {
                        pan_tilt_control_status.setText(getString(R.string.pan_tilt_control) + " : " + getString(R.string.pan_tilt_disable));
                    }
                } else if (2 == ptz_supported_level) {
                    //PTZ +zoom
                    if (1 == ptz_controllable) {
                        pan_tilt_control_status.setText(getString(R.string.pan_tilt_zoom) + " : " + getString(R.string.pan_tilt_enable));
                    } else {
                        pan_tilt_control_status.setText(getString(R.string.pan_tilt_zoom) + " : " + getString(R.string.pan_tilt_disable));
                    }
                }
            }
            // Keeps querying pan-tilt status each tick until a reply sets update_ptz_info, whose
            // branch above clears this flag.
            if (checkPtzStatusAgagin) {
                Log.i("LiveVideoActivity", "CheckPtzStatus 3s now!");
                checkPtzStatus();
            }
            // Remembered so the next tick knows frames were rendered before.
            prev_rendered_pics = rendered_pics;

            // fps is reused here for a third of the jitter buffer status; the fps text above is
            // already set, and the next tick recomputes fps before showing it.
            fps = NativeGSSc.native_get_jitter_debug_buffer_status();
            fps = fps / 3;
            buffer_status = NativeGSSc.native_get_jitter_decode_status();


            // Reposting is the only thing that keeps the task alive, so the early return on end
            // stops it.
            mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
        }
    };


	/**
	 * Forces the soft keyboard open; used before a password dialog is shown again after a warning.
	 */
	private void showKeyboard(){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * Override default back button
	 * @var int resultCode Activity close code
	 */
	@Override
	public void onBackPressed() {
		// The icon is captured first because setMainPageIcon needs start_rendering still true.
		setMainPageIcon();
		start_rendering=false;
		// During the 5 s record-toggle lock the back key is ignored entirely.
		if(!record_close_status) {
			//當recording的時候，不能允許close app
			if (isWaitRecording) {
				return;
			}

			if (record_handler != null) {
				// Cancels the pending button re-enable so it cannot run after teardown.
				record_handler.removeCallbacksAndMessages(null);
				record_handler = null;
			}

			//鏡頭的2-way talk
			if (button_status == 0) {
				// While talking, a stop is sent so the camera leaves two-way audio.
				audio_command_control = 0;
				new support_two_way().execute(cd.camId);
			}

			//鏡頭的video recording
			if (1 == record_status) {
				// record_status is set to 0 before the request starts so the packet carries the
				// stop; isWaitRecording then delays the real back by 500 ms.
				record_status = 0;
				path = getFileStreamPath(cd.camId).toString();
				new support_recording().execute(cd.camId);
				isWaitRecording = true;
			}
			// Credentials stay on the returned CameraData only when the user chose to save them;
			// otherwise they are blanked.
			if (1 == cd.save_admin) {
				cd.save_account = Admin_data[0];
				cd.save_password = Admin_data[1];
			} else {
				cd.save_account = "";
				cd.save_password = "";
			}
			if (isRecording) {
				stopRecording();
			}
			end = true;

			// Result bundle for the caller: rgb565_pic_size, the updated CameraData and the stream
			// size; every exit path uses the same keys.
			bundle = new Bundle();
			intent = new Intent();
			bundle.putInt("rgb565_pic_size", rgb565_pic_size);
			bundle.putSerializable("CameraData", cd);
			bundle.putSerializable("width", src_width);
			bundle.putSerializable("height", src_height);
			intent.putExtras(bundle);
			setResult(resultCode, intent);
			//需要走完功能，再切畫面
			if (isWaitRecording) {
				// Both branches stop the connection at once on back.
				stopConnection();
			} else {
				stopConnection();
			}

			//check the screen status
			if (push_play_status != null && push_play_status.equals("open")) {
				Log.e("LiveVideoActivity", "Screen turns ON!");
			}
			if (gen_handler != null) {
				gen_handler.removeCallbacksAndMessages(null);
			}
			// Requests finalization and garbage collection before leaving.
			System.runFinalization();
			Runtime.getRuntime().gc();
			System.gc();
			//====== 關閉Audio資源 ======
			try {
				// The static track is flushed, stopped and released, then nulled so later checks
				// see it gone.
				if (audioPlayer != null) {
					audioPlayer.flush();
					audioPlayer.stop();
					audioPlayer.release();
					audioPlayer = null;
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}
			// With a recording stop pending, the framework back runs 500 ms later through
			// implementBack.
			if (isWaitRecording) {
				new Handler().postDelayed(this::implementBack, 500);
			} else {
				super.onBackPressed();
			}
			Log.i("LiveVideoActivity", "onBackPressed");
		}
	}
	/**
	 * Calls the framework back handling; the delayed handler in onBackPressed uses it to reach
	 * super.onBackPressed.
	 */
	public void implementBack(){
		super.onBackPressed();

	}
	// Reconnect with the camera data returned for request code 2
	@Override
	protected void onActivityResult(int requestCode, final int resultCode, Intent intent) {

		// Request code 2 with result 0 and data means the camera was changed elsewhere: the GL
		// renderer is reinitialised, the updated CameraData taken, audio state reset and end
		// cleared so the new 6038 listener keeps running.
		if(requestCode == 2 ){
			Log.i("LiveVideoActivity"," onActivityResult resultCode = " + resultCode);
			if(resultCode == 0 && intent!=null) {
				NativeGSSc.native_gl_reInit_for_resume();
				cd = (CameraData) intent.getExtras().getSerializable("zwave_control_Camera");
				audioPlayStarted=false;
				aduio_ptsms_Q.clear();
				end=false;
				run_6038_thread();
				// The new session starts 1 s later through prepareConnection and
				// SetupConnectionTask, as the first connect does.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						prepareConnection();
						//start connecting
						new SetupConnectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd);
					}
				}, 1000);
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

    protected void onCreate(Bundle savedInstanceBundle) {
        // push_status is read only when a push message is pending.
        Bundle b = getIntent().getExtras();
        if(null != MessageReceivedActivity.CamID_message) {
            push_play_status = b.getString("push_status");
        }

        viewModel = new ViewModelProvider(this).get(LiveVideoActivityViewModel.class);
        Log.i("LiveVideoActivity", "onCreate");

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        voice_value = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        old_voice_value = voice_value;
        // The 6038 listener starts before the layout exists; notices that need mmHandler are
        // dropped with a log until prepareConnection creates it.
        run_6038_thread();
        titleBarHeight = CameraListActivity.statusBarHeight;
        // Each instance takes a new session number; a setup reply arriving for an older one is
        // ignored.
        sessionID ++;
        current_sessionID = sessionID;
        NewHomeListPage.skip_check_network = true;
        super.onCreate(savedInstanceBundle);
        LiveVideoActivity_2 = this;
        // Keeps the screen on and lets the activity show over the lock screen and turn the screen
        // on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        Display display = getWindowManager().getDefaultDisplay();
        // Window size used by onFling to grade swipe speed.
        current_width = display.getWidth();
        current_height = display.getHeight();
        setContentView(R.layout.live_video);
        // Before the first frame the activity is held in portrait (1).
        if (2 == getResources().getConfiguration().orientation && !start_rendering) {
            setRequestedOrientation(1);
        }
        // Network changes arrive as networkAvailable and networkUnavailable on this activity.
        try {
            networkStateReceiver = new NetworkStateReceiver();
            networkStateReceiver.addListener(this);
            this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        catch(Exception e){
            Log.i("LiveVideoActivity", "NetworkStateReceiver crash");
        }

        ViewGroup viewGrounp = findViewById(R.id.relayout);
        shareData.setFont(viewGrounp, AppUtils.getTypefaceByCustom(getAssets()));
        dotLayout = findViewById(R.id.dotLayout);
        LayoutInflater inflater = getLayoutInflater();
        inflater = LayoutInflater.from(this);
        // v1 holds the control, temperature, chart and patrol panels; v2 is added to the pager
        // later by showZwaveRoomUI.
        v1 = inflater.inflate(R.layout.layout1, null);
        v2 = inflater.inflate(R.layout.layout2, null);
        viewList = new ArrayList();
        viewList.add(v1);
        mViewPager = findViewById(R.id.viewpager);
        mViewPager.setAdapter(new ScreenPagerAdapter(viewList));
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);
        mViewPager.getAdapter().notifyDataSetChanged();
        // view is page 0; the temperature, chart and patrol controls are looked up in it rather
        // than in the activity.
        view = viewList.get(0);
        ImageView loadingWheel = findViewById(R.id.loadingWheel);
        dialog = new LiveLoadingWheel(loadingWheel);
        // Shows the loading wheel unless the activity is finishing or already ended.
        if (!end) {
            if (!end) {
                try {
                    if ((dialog.isShowing()) || (isFinishing()) || (dialog == null) || (isFinishing()) || (end)) {
                    } else {
                        dialog.show();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // CameraData comes from the push extras when opened by a push, otherwise from the shared
        // list item, falling back to the launch extras and caching them back there.
        if (push_play_status != null) {
            if (push_play_status.equals("open")) {
                cd = (CameraData) b.getSerializable("CameraData");
                pLive = ( Integer.valueOf(b.getInt("isSdPush2Live")));
            }
        } else {
            cd = shareData.cd_for_camList_item;
            if (null == cd) {
                cd = (CameraData) b.getSerializable("CameraData");
                shareData.cd_for_camList_item = cd;
            }
        }

        // The internal directory is handed to the native layer as this camera's live temp path.
        path = getFileStreamPath(cd.camId).toString();
        NativeGSSc.native_live_temp_path( path ,cd.camId);
        mmmHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    // Sent by the network polling thread: after 1 s the wheel and mmHandler are
                    // prepared and the setup request starts.
                    case 2:
                        new Handler().postDelayed(() -> {
                            prepareConnection();
                            new SetupConnectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd);
                        }, 1000);
                        break;
                    case 1:// audio button be pressed (on)
                        // Capture starts only if the user asked for talk; the seek bar appears for
                        // the current orientation, set to the saved speaker level or 50 when none
                        // is saved.
                        if (1 == audio_command_control) {
                            imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                            imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                            if (!isRecording) {
                                if (2 == getResources().getConfiguration().orientation) {
                                    SB_layout.setVisibility(View.INVISIBLE);
                                    SB_layout_landspace.setVisibility(View.VISIBLE);
                                } else {
                                    SB_layout.setVisibility(View.VISIBLE);
                                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                                }

                                if (cd.speaker_volume == -1) {
                                    volumeSeekBar.setProgress(50);
                                    volumeSeekBar_landspace.setProgress(50);
                                } else {
                                    volumeSeekBar.setProgress(cd.speaker_volume);
                                    volumeSeekBar_landspace.setProgress(cd.speaker_volume);
                                }
                                startRecording();
                            }
                        } else {
                            imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                            imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                        }
                        break;

                    // Stop from the camera: the mic icons return to disabled and, if capturing,
                    // capture stops and the talk state resets.
                    case 0:
                        imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                        imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                        if (isRecording) {
                            LiveVideoActivity.stopRecording();
                            button_status = 1;
                            SB_layout.setVisibility(View.INVISIBLE);
                            SB_layout_landspace.setVisibility(View.INVISIBLE);
                            audio_command_control = 0;
                        }
                        break;
                }
                super.handleMessage(msg);
            }

        };
        // Must follow setAdapter: it adds v2 to the pager and builds one dot per page.
        showZwaveRoomUI();

        b = getIntent().getExtras();
        // Decides where the playback buttons go.
        from_camera_list = b.getInt("from_camera_list");
        load_dialog = new ProgressDialog(LiveVideoActivity.this);
        load_dialog.setCanceledOnTouchOutside(true);
        // Page-0 panels are found through view because v1 lives inside the pager.
        temperaturelayout = view.findViewById(R.id.temperature_info);
        temperature_chart_layout = view.findViewById(R.id.temp_chart);
        SB_layout = findViewById(R.id.seekbarLayout);
        SB_layout_landspace = findViewById(R.id.seekbarLayout_landspace);
        portaitbutton = findViewById(R.id.icon_layout);
        icon_feature_layout = findViewById(R.id.icon_and_seekbar_layout);
        icon_feature_layout_landspace = findViewById(R.id.icon_and_seekbar_layout_landspace);
        volumeSeekBar = findViewById(R.id.volumeSeekBar);
        volumeSeekBar_landspace = findViewById(R.id.volumeSeekBar_landspace);
        buttonlayout_landspace = findViewById(R.id.buttonlayout_landspace);
        live_partol = view.findViewById(R.id.live_partol);
        if (CameraUtils.isSupportPartol(cd.model_id)) {
            live_partol.setVisibility(VISIBLE);
            needShowPartol = true;
        }
        // Binds the patrol panel of page 0; it needs live_partol found above.
        setPartolListener();
        // The player must exist before the snapshot, record and icon code can use it.
        setVideoPlayer();
        initScreenObserver();
        changeBackgroudColor();
        // Admin_data starts from the saved credentials.
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        now_play_camID = cd.camId;
        title = String.format("%s / %s", cd.name, cd.camId);
        setTitle(title);
        SB_layout = findViewById(R.id.seekbarLayout);
        Relativelayout_landscape = findViewById(R.id.RelativeLayout1);
        // Opened in landscape: before rendering the activity is forced to portrait, and the
        // portrait controls, pager and dots are hidden; the landscape seek bar stays visible only
        // while talk is on.
        if (2 == getResources().getConfiguration().orientation) {
            if (!start_rendering) {
                setRequestedOrientation(1);
            }
            portaitbutton = findViewById(R.id.icon_layout);
            buttonlayout = findViewById(R.id.buttonlayout);
            portaitbutton.setVisibility(View.INVISIBLE);
            buttonlayout.setVisibility(View.GONE);
            SB_layout.setVisibility(View.INVISIBLE);
            SB_layout_landspace.setVisibility(View.INVISIBLE);
            SB_layout_landspace.setVisibility(View.INVISIBLE);
            buttonlayout = findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            dotLayout.setVisibility(View.INVISIBLE);
            if (1 != audio_command_control) {
                if (!isRecording) {
                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                    SB_layout.setVisibility(View.INVISIBLE);
                }
            } else {
                SB_layout_landspace.setVisibility(View.VISIBLE);
                SB_layout.setVisibility(View.INVISIBLE);
            }
        } else {
            dotLayout = findViewById(R.id.dotLayout);
            // 0 is VISIBLE: the dots show in portrait for temperature cameras.
            if (1 == cd.support_temperature) {
                dotLayout.setVisibility(0);
            }
            portaitbutton.setVisibility(View.VISIBLE);
        }
        if (1 == cd.support_temperature) {
            support_temperature = true;
        }
        camname = findViewById(R.id.camname);
        camname.setSelected(true);
        camname.setText(cd.name);
        if(AppUtils.checkIsInDarkMode(this)) {
            camname.setTextColor(this.getResources().getColor(R.color.white));
        }
        camname_landspace = findViewById(R.id.camname_landspace);
        camname_landspace.setSelected(true);
        camname_landspace.setText(cd.name);
        external_storage_available = Utility.isExternalStorageAvailable();
        debug_nat =  view.findViewById(R.id.debug_txt);
        debug_nat.setVisibility(INVISIBLE);
        // Debug builds replace the camera name with viewer NAT type, UPnP status and camera NAT
        // type.
        if(NewHomeListPage.Debug_only) {
            nat_info = String.format("v - %d, v upnp - %d, c - %d",
                    NativeGSSc.native_get_viewer_nat_type(),NativeGSSc.native_get_viewer_upnp_status(),NativeGSSc.native_get_camera_nat_type());
            camname.setSelected(true);
            camname.setText(nat_info);
            camname_landspace.setSelected(true);
            camname_landspace.setText(nat_info);
            debug_nat.setVisibility(VISIBLE);
        }
        // Snapshots go to DCIM under the app name and the camera name; the folder is created up
        // front.
        if (external_storage_available) {
            snapshotPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + NewHomeListPage.app_name +  "/" + cd.name + "/";
            File filePath = new File(snapshotPath);
            filePath.mkdirs();
        }
        disconnect = findViewById(R.id.disconnect);
        disconnect_landspace = findViewById(R.id.disconnect_landspace);
        // Disconnect runs the full teardown and finishes; it is ignored during the 5 s lock or
        // while a recording stop is pending. With a stop just queued, stopConnection and finish
        // both wait 500 ms.
        disconnect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setMainPageIcon();
                start_rendering = false;
                if (!record_close_status) {
                    if (!isWaitRecording) {
                        if (record_handler != null) {
                            record_handler.removeCallbacksAndMessages(null);
                            record_handler = null;

                        }
                        if (button_status == 0) {
                            audio_command_control = 0;
                            new support_two_way().execute(cd.camId);
                        }
                        if (1 == record_status) {
                            record_status = 0;
                            path = getFileStreamPath(cd.camId).toString();
                            new support_recording().execute(cd.camId);
                            isWaitRecording = true;
                        }

                        if (1 == cd.save_admin) {
                            cd.save_account = Admin_data[0];
                            cd.save_password = Admin_data[1];

                        } else {
                            cd.save_account = "";
                            cd.save_password = "";
                        }
                        if (isRecording) {
                            LiveVideoActivity.stopRecording();
                        }
                        end = true;
                        bundle = new Bundle();
                        intent = new Intent();
                        bundle.putInt("rgb565_pic_size", rgb565_pic_size);
                        bundle.putSerializable("CameraData", cd);
                        bundle.putSerializable("width", src_width);
                        bundle.putSerializable("height", src_height);
                        intent.putExtras(bundle);
                        setResult(resultCode, intent);
                        if (isWaitRecording) {
                            // give the pending recording task time before stopping the connection
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    stopConnection();
                                }
                            }, 500);
                        } else {
                            stopConnection();
                        }
                        if (push_play_status != null) {
                            if (push_play_status.equals("open")) {
                                Log.e("LiveVideoActivity", "Screen turns ON!");
                            }
                        }

                        if (gen_handler != null) {
                            gen_handler.removeCallbacksAndMessages(null);
                        }
                        System.runFinalization();
                        Runtime.getRuntime().gc();
                        System.gc();
                        try {
                            if (audioPlayer != null) {
                                audioPlayer.flush();
                                audioPlayer.stop();
                                audioPlayer.release();
                                audioPlayer = null;
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                        }
                        if (isWaitRecording) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    LiveVideoActivity.this.finish();
                                }
                            }, 500);
                        } else {
                            LiveVideoActivity.this.finish();
                        }
                    }
                }
            }
        });

        // Landscape counterpart of the disconnect button, with the same steps and the button shown
        // pressed.
        disconnect_landspace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setMainPageIcon();
                start_rendering = false;
                if (!record_close_status) {
                    if (!isWaitRecording) {
                        if (record_handler != null) {
                            record_handler.removeCallbacksAndMessages(null);
                            record_handler = null;
                        }
                        if (button_status == 0) {
                            audio_command_control = 0;
                            new support_two_way().execute(cd.camId);
                        }
                        if (1 == record_status) {
                            record_status = 0;
                            path = getFileStreamPath(cd.camId).toString();
                            new support_recording().execute(cd.camId);
                            isWaitRecording = true;
                        }

                        if (1 == cd.save_admin) {
                            cd.save_account = Admin_data[0];
                            cd.save_password = Admin_data[1];

                        } else {
                            cd.save_account = "";
                            cd.save_password = "";
                        }
                        disconnect_landspace.setPressed(true);
                        if (isRecording) {
                            LiveVideoActivity.stopRecording();
                        }
                        end = true;
                        bundle = new Bundle();
                        intent = new Intent();
                        bundle.putInt("rgb565_pic_size", rgb565_pic_size);
                        bundle.putSerializable("CameraData", cd);
                        bundle.putSerializable("width", src_width);
                        bundle.putSerializable("height", src_height);
                        intent.putExtras(bundle);
                        setResult(resultCode, intent);
                        if (isWaitRecording) {
                            // give the pending recording task time before stopping the connection
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    stopConnection();
                                }
                            }, 500);
                        } else {
                            stopConnection();
                        }
                        if (push_play_status != null) {
                            if (push_play_status.equals("open")) {
                                Log.e("LiveVideoActivity", "Screen turns ON!");
                            }
                        }

                        if (gen_handler != null) {
                            gen_handler.removeCallbacksAndMessages(null);
                        }
                        System.runFinalization();
                        Runtime.getRuntime().gc();
                        System.gc();
                        try {
                            if (audioPlayer != null) {
                                audioPlayer.flush();
                                audioPlayer.stop();
                                audioPlayer.release();
                                audioPlayer = null;
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                        }
                        if (isWaitRecording) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    LiveVideoActivity.this.finish();
                                }
                            }, 500);
                        } else {
                            LiveVideoActivity.this.finish();
                        }
                    }
                }
            }
        });

        isnapshot = findViewById(R.id.snapshot_liveVideo);
        isnapshot_landspace = findViewById(R.id.snapshot_liveVideo_landspace);
        // The snapshot name is the current time to the second plus .png; the media scan runs 1.5 s
        // after the capture request.
        isnapshot.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!external_storage_available) {

                    Toast.makeText(LiveVideoActivity.this, getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();

                    return;
                }
                final Context context = getApplicationContext();
                CharSequence cs = DateFormat.format("yyyy_MM_dd_kk_mm_ss", Calendar.getInstance().getTime());
                String SnapshotImgPath = snapshotPath + cs + ".png";
                livePlayer.takePhoto( SnapshotImgPath );
                new Handler().postDelayed(() -> new MediaScannerNotifier(context ,SnapshotImgPath, null), 1500);
            }

        });
        isnapshot_landspace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!external_storage_available) {

                    Toast.makeText(LiveVideoActivity.this, getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();

                    return;
                }
                final Context context1 = getApplicationContext();
                CharSequence cs = DateFormat.format("yyyy_MM_dd_kk_mm_ss", Calendar.getInstance().getTime());
                String SnapshotImgPath = snapshotPath + cs + ".png";
                livePlayer.takePhoto( SnapshotImgPath );
                new Handler().postDelayed(() -> new MediaScannerNotifier(context1 ,SnapshotImgPath, null), 1500);
            }

        });
        irecord = findViewById(R.id.recording_normal);
        irecord_landspace = findViewById(R.id.recording_normal_landspace);
        showTimer = findViewById(R.id.showtimer);
        // Toggles local recording. Start: a one-second timer, a still for the playback list, a 5 s
        // lock of record and playback buttons and the selected icon. Stop: the reverse, plus tip
        // dialog 12 unless turned off. Both send the new record_status through support_recording
        // at the end.
        irecord.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                if (record_status == 0) {
                    recordingTimer = new Timer();
                    showTimer.setVisibility(VISIBLE);
                    recordingTimer.schedule(new ShowRecordingClickTimer(showTimer),0 , 1000);
                    // Saves a still to cd.path for the local playback list.
                    save_image_for_local_playback();

                    record_close_status = true;
                    irecord.setEnabled(false);
                    irecord_landspace.setEnabled(false);
                    iplayback.setEnabled(false);
                    iplayback_landspace.setEnabled(false);
                    record_handler = new Handler();
                    // The buttons come back after 5 s; until then exits are blocked by
                    // record_close_status.
                    record_handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            record_close_status = false;
                            irecord.setEnabled(true);
                            irecord_landspace.setEnabled(true);
                            iplayback.setEnabled(true);
                            iplayback_landspace.setEnabled(true);
                        }
                    }, 5000);

                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
                    // Set before support_recording runs below, which reads and sends this value.
                    record_status = 1;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.schedule_disable_record)
                            , Toast.LENGTH_LONG).show();
                } else {
                    showTimer.setVisibility(View.GONE);
                    recordingTimer.cancel();
                    record_close_status = true;
                    irecord.setEnabled(false);
                    irecord_landspace.setEnabled(false);
                    iplayback.setEnabled(false);
                    iplayback_landspace.setEnabled(false);
                    record_handler = new Handler();
                    record_handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            record_close_status = false;
                            irecord.setEnabled(true);
                            irecord_landspace.setEnabled(true);
                            iplayback.setEnabled(true);
                            iplayback_landspace.setEnabled(true);
                        }
                    }, 5000);

                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                    record_status = 0;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.schedule_stop_record), Toast.LENGTH_LONG).show();
                    // Tip about local videos, shown until the user ticks its checkbox.
                    if (AppUtils.showDialog(LiveVideoActivity.this)) {
                        onCreateDialog(12).show();
                    }
                }
                new support_recording().execute(cd.camId);
            }

        });
        // Landscape record toggle: like the portrait one, but it locks only the record buttons and
        // marks the lock with dismiss_landspace_irecode.
        irecord_landspace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (record_status == 0) {
                    recordingTimer = new Timer();
                    showTimer.setVisibility(VISIBLE);
                    recordingTimer.schedule(new ShowRecordingClickTimer(showTimer),0 , 1000);
                    save_image_for_local_playback();
                    dismiss_landspace_irecode = true;
                    record_close_status = true;
                    irecord.setEnabled(false);
                    irecord_landspace.setEnabled(false);
                    record_handler = new Handler();
                    record_handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            record_close_status = false;
                            irecord.setEnabled(true);
                            irecord_landspace.setEnabled(true);
                            dismiss_landspace_irecode = false;
                        }
                    }, 5000);

                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
                    record_status = 1;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.schedule_disable_record)
                            , Toast.LENGTH_LONG).show();
                } else {
                    showTimer.setVisibility(View.GONE);
                    recordingTimer.cancel();
                    dismiss_landspace_irecode = false;
                    record_close_status = true;
                    irecord.setEnabled(false);
                    irecord_landspace.setEnabled(false);
                    record_handler = new Handler();
                    record_handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            record_close_status = false;
                            irecord.setEnabled(true);
                            irecord_landspace.setEnabled(true);
                            dismiss_landspace_irecode = false;
                        }
                    }, 5000);

                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                    record_status = 0;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.schedule_stop_record), Toast.LENGTH_LONG).show();
                    if (AppUtils.showDialog(LiveVideoActivity.this)) {
                        onCreateDialog(12).show();
                    }
                }
                new support_recording().execute(cd.camId);
            }

        });

        imic = findViewById(R.id.mic);
        imic_landspace = findViewById(R.id.mic_landspace);
        imute = findViewById(R.id.mute);
        imute_landspace = findViewById(R.id.mute_landspace);
        iAlarm = findViewById(R.id.alarm);
        iAlarm_landspace = findViewById(R.id.alarm_landspace);

        // Needs imic and iAlarm found above; it runs again after setup learns the model.
        checkCameraSupportFunction();

        iplayback = findViewById(R.id.goto_sd_playback);
        iplayback_landspace = findViewById(R.id.goto_sd_playback_landspace);
        // Goes to SD playback: runs the teardown unless the 5 s lock is on, then either opens
        // NewCameraMainPage 1.1 s later with show_sd_playback, or returns CameraData with
        // show_sd_playback=1. The navigation below runs whether or not the teardown ran.
        iplayback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!record_close_status) {
                    if (button_status == 0) {
                        audio_command_control = 0;
                        new support_two_way().execute(cd.camId);
                    }
                    if (1 == record_status) {
                        record_status = 0;
                        path = getFileStreamPath(cd.camId).toString();
                        new support_recording().execute(cd.camId);
                        isWaitRecording = true;
                    }
                    if (1 == cd.save_admin) {
                        cd.save_account = Admin_data[0];
                        cd.save_password = Admin_data[1];
                    }
                    if (isRecording) {
                        LiveVideoActivity.stopRecording();
                    }
                    end = true;
                    if (isWaitRecording) {
                        // give the pending recording task time before stopping the connection
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                stopConnection();
                            }
                        }, 500);
                    } else {
                        stopConnection();
                    }
                    if (push_play_status != null) {
                        if (push_play_status.equals("open")) {
                            Log.e("LiveVideoActivity", "Screen turns ON!");
                        }
                    }

                    if (gen_handler != null) {
                        gen_handler.removeCallbacksAndMessages(null);
                    }
                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();
                    try {
                        if (audioPlayer != null) {
                            audioPlayer.flush();
                            audioPlayer.stop();
                            audioPlayer.release();
                            audioPlayer = null;
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                    }
                }



                final Intent _intent = new Intent();
                final Bundle _bundle = new Bundle();
                if (from_camera_list > 0) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            shareData.cd_for_camList_item = cd;
                            _bundle.putSerializable("CameraData", cd);
                            _bundle.putInt("show_sd_playback", 1);
                            _intent.putExtras(_bundle);
                            _intent.setClass(LiveVideoActivity.this, NewCameraMainPage.class);
                            startActivity(_intent);
                        }
                    }, 1100);

                } else {
                    _bundle.putSerializable("CameraData", cd);
                    _bundle.putSerializable("width", src_width);
                    _bundle.putSerializable("height", src_height);
                    _bundle.putInt("show_sd_playback", 1);
                    _intent.putExtras(_bundle);
                    setResult(resultCode, _intent);
                }
                // give the pending recording task time before finishing
                if (isWaitRecording) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            finish();
                        }
                    }, 500);
                } else {
                    finish();
                }
            }
        });

        // Landscape counterpart of the playback button.
        iplayback_landspace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!record_close_status) {
                    if (button_status == 0) {
                        audio_command_control = 0;
                        new support_two_way().execute(cd.camId);
                    }
                    if (1 == record_status) {
                        record_status = 0;
                        path = getFileStreamPath(cd.camId).toString();
                        new support_recording().execute(cd.camId);
                        isWaitRecording = true;
                    }
                    if (1 == cd.save_admin) {
                        cd.save_account = Admin_data[0];
                        cd.save_password = Admin_data[1];
                    }
                    if (isRecording) {
                        LiveVideoActivity.stopRecording();
                    }
                    end = true;
                    if (isWaitRecording) {
                        // give the pending recording task time before stopping the connection
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                stopConnection();
                            }
                        }, 500);
                    } else {
                        stopConnection();
                    }
                    if (push_play_status != null) {
                        if (push_play_status.equals("open")) {
                            Log.e("LiveVideoActivity", "Screen turns ON!");
                        }
                    }

                    if (gen_handler != null) {
                        gen_handler.removeCallbacksAndMessages(null);
                    }
                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();
                    try {
                        if (audioPlayer != null) {
                            audioPlayer.flush();
                            audioPlayer.stop();
                            audioPlayer.release();
                            audioPlayer = null;
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                    }
                }


                final Intent _intent = new Intent();
                final Bundle _bundle = new Bundle();
                if (from_camera_list > 0) {
                    new Handler().postDelayed(() -> {
                        shareData.cd_for_camList_item = cd;
                        _bundle.putSerializable("CameraData", cd);
                        _bundle.putInt("show_sd_playback", 1);
                        _intent.putExtras(_bundle);
                        _intent.setClass(LiveVideoActivity.this, NewCameraMainPage.class);
                        startActivity(_intent);
                    }, 1100);

                } else {
                    _bundle.putSerializable("CameraData", cd);
                    _bundle.putSerializable("width", src_width);
                    _bundle.putSerializable("height", src_height);
                    _bundle.putInt("show_sd_playback", 1);
                    _intent.putExtras(_bundle);
                    setResult(resultCode, _intent);
                }
                // give the pending recording task time before finishing
                if (isWaitRecording) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            finish();
                        }
                    }, 500);
                } else {
                    finish();
                }
            }
        });

        // Mute and playback controls start hidden.
        imute.setVisibility(GONE);
        imute_landspace.setVisibility(GONE);
        iplayback.setVisibility(GONE);
        iplayback_landspace.setVisibility(GONE);

        // Sends one test-alarm request and shows the alarm icon on for 3.5 s; no reply is read.
        iAlarm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iAlarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
                new SetTestAlarmTask().execute(cd.camId);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        iAlarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));
                    }
                }, 3500);
            }

        });

        iAlarm_landspace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iAlarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
                new SetTestAlarmTask().execute(cd.camId);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        iAlarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));
                    }
                }, 3500);
            }

        });

        // Mute state comes from the saved camera. In both branches voice_value equals the stream
        // volume read earlier, so the write below keeps the current level.
        mute_status = cd.mute_status;
        if (cd.mute_status == 0) {
            mute_open = false;
            mute_status = 0;
            imute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
            imute_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));

        } else {
            voice_value = old_voice_value;
            mute_open = true;
            mute_status = 1;
            imute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
            imute_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voice_value, 0);
        // Pan-tilt models show a gesture hint animation for 3.8 s.
        if (   cd.model_id == 151 || cd.model_id == 152
                || cd.model_id == 6 || cd.model_id == 5 ||
                cd.model_id == 26 || cd.model_id == 25 ||
                cd.model_id == 131 || cd.model_id == 133 || cd.model_id == 134 || cd.model_id == 135 ||
                cd.model_id == 136|| cd.model_id == 132 || cd.model_id == 12|| cd.model_id == 10 || cd.model_id == 7
                || cd.model_id == 11
            )
        {
            anim_pan_tilt = findViewById(R.id.anim_pan_tilt);
            anim_pan_tilt.setVisibility(VISIBLE);
            anim_pan_tilt.setBackgroundResource(R.drawable.anim_pan_tilt);
            final AnimationDrawable an = (AnimationDrawable) anim_pan_tilt.getBackground();
            an.start();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    an.stop();
                    anim_pan_tilt.setVisibility(INVISIBLE);
                }
            }, 3800);
        }

        Log.i("LiveVideoActivity", "support speaker  ===="+cd.support_speaker);
        imic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Without microphone permission the request is made and the click ends; the user
                // taps again after granting it.
                if (ContextCompat.checkSelfPermission(LiveVideoActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {


                    ActivityCompat.shouldShowRequestPermissionRationale(LiveVideoActivity.this, Manifest.permission.RECORD_AUDIO);

                    ActivityCompat.requestPermissions(LiveVideoActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    // request the record-audio permission first
                    return;
                }

                // Both mic buttons are disabled for 2 s to ignore repeated taps.
                imic.setClickable(false);
                imic_landspace.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        imic.setClickable(true);
                        imic_landspace.setClickable(true);

                    }
                }, 2000);
                // Start talk: capture size is the platform minimum rounded up to a multiple of 800
                // and doubled, or 1600 when the minimum is at most 800. Minimum 1000: 1000 % 800 =
                // 200, so (1000-200+800)*2 = 3200; minimum 1600 stays 1600; minimum 640 gives
                // 1600.
                if (1 == button_status) {
                    bufferSize = AudioRecord.getMinBufferSize(8000,
                            AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    if(bufferSize > 800) {
                        int i = bufferSize % 800;
                        if( i > 0 ){
                            bufferSize = ( bufferSize -i + 800 )*2 ;
                        }
                    }
                    else{
                        bufferSize = 1600;
                    }
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoActivity", "bufferSize = " + bufferSize);
                    imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                    // Only the request is sent here; capture starts when the camera answers with
                    // mic message 1 through isMicControl and mmmHandler.
                    audio_command_control = button_status;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.lvideo_check_audio), Toast.LENGTH_SHORT).show();
                    button_status = 0;
                } else {
                    SB_layout.setVisibility(View.INVISIBLE);
                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                    imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                    audio_command_control = button_status;
                    cd.speaker_volume = (int) (vvv * 10) ;          // back to the seek bar progress value
                    if ( shareData.updateCamera2DB(cd.camId, cd)) {
                        cd.path = getFileStreamPath(cd.camId).toString();
                    }
                    isRecording = false;
                    LiveVideoActivity.stopRecording();
                    button_status = 1;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();
                }
                // Sends audio_command_control: 1 to start talk, 0 to stop.
                new support_two_way().execute(cd.camId);
            }
        });

        imic_landspace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (ContextCompat.checkSelfPermission(LiveVideoActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {


                    ActivityCompat.shouldShowRequestPermissionRationale(LiveVideoActivity.this, Manifest.permission.RECORD_AUDIO);

                    ActivityCompat.requestPermissions(LiveVideoActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    // request the record-audio permission first
                    return;
                }

                imic.setClickable(false);
                imic_landspace.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        imic.setClickable(true);
                        imic_landspace.setClickable(true);

                    }
                }, 2000);
                if (1 == button_status) {

                    bufferSize = AudioRecord.getMinBufferSize(8000,
                            AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    if(bufferSize > 800) {
                        int i = bufferSize % 800;
                        if( i > 0 ){
                            bufferSize = ( bufferSize -i + 800 )*2 ;
                        }
                    }
                    else{
                        bufferSize = 1600;
                    }
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoActivity", "bufferSize = " + bufferSize);
                    imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                    audio_command_control = button_status;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.lvideo_check_audio), Toast.LENGTH_SHORT).show();
                    button_status = 0;
                } else {
                    SB_layout.setVisibility(View.INVISIBLE);
                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                    imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                    audio_command_control = button_status;
                    cd.speaker_volume = (int) (vvv * 10) ;          // back to the seek bar progress value
                    if ( shareData.updateCamera2DB(cd.camId, cd)) {
                        cd.path = getFileStreamPath(cd.camId).toString();
                    }
                    isRecording = false;

                    LiveVideoActivity.stopRecording();
                    button_status = 1;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();

                }
                new support_two_way().execute(cd.camId);
            }
        });

        // Mute toggle, locked for 300 ms. Muting sets voice_value 0; unmuting sets it to the
        // stream maximum and, when old_voice_value is 0, sets that to half the maximum. The track
        // gets 0 while muted and voice_value otherwise.
        imute.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imute.setClickable(false);
                imute_landspace.setClickable(false);
                if (mute_status == 0) {
                    imute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
                    imute_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
                    voice_value = 0;
                    mute_open = true;
                    cd.mute_status = 1;
                    mute_status = 1;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.lvideo_for_lorex_mute_on), Toast.LENGTH_SHORT).show();
                } else {
                    imute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
                    imute_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
                    if (old_voice_value == 0)
                        old_voice_value = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;//1/2最大音量
                    voice_value = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    mute_open = false;
                    cd.mute_status = 0;
                    mute_status = 0;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.lvideo_for_lorex_mute_off), Toast.LENGTH_SHORT).show();
                }
                if (audioPlayer != null) {
                    if (mute_open) {
                        audioPlayer.setVolume((float) 0.0);

                    } else {

                        audioPlayer.setVolume(voice_value);
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        imute.setClickable(true);
                        imute_landspace.setClickable(true);
                    }
                }, 300);
            }
        });

        imute_landspace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imute.setClickable(false);
                imute_landspace.setClickable(false);
                if (mute_status == 0) {
                    imute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
                    imute_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
                    voice_value = 0;
                    mute_open = true;
                    cd.mute_status = 1;
                    mute_status = 1;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.lvideo_for_lorex_mute_on), Toast.LENGTH_SHORT).show();
                } else {
                    imute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
                    imute_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
                    if (old_voice_value == 0)
                        old_voice_value = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;//1/2最大音量
                    voice_value = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    mute_open = false;
                    cd.mute_status = 0;
                    mute_status = 0;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.lvideo_for_lorex_mute_off), Toast.LENGTH_SHORT).show();
                }
                if (audioPlayer != null) {
                    if (mute_open) {
                        audioPlayer.setVolume((float) 0.0);

                    } else {

                        audioPlayer.setVolume(voice_value);
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        imute.setClickable(true);
                        imute_landspace.setClickable(true);
                    }
                }, 300);
            }
        });

        zoom_outin= findViewById(R.id.zoom_inout_landspace);
        glview_left_lyout =  findViewById(R.id.glview_left_lyout);
        glview_right_lyout =  findViewById(R.id.glview_right_lyout);
        // Toggles the side panels: leaving full screen sets screen_status 0 and shows them, and
        // the next tap reverses it.
        zoom_outin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(full_screen_status){
                    screen_status =0;
                    full_screen_status = false;
                    glviewLyoutControlforZoonInOut(true);
                }
                else{
                    screen_status =1;
                    full_screen_status = true;
                    glviewLyoutControlforZoonInOut(false);
                }
                change_screen_status  = true;
            }
        });

        temperature_chart =  view.findViewById(R.id.Temperature_chart_live);
        // The first tap fetches the history with the wheel shown and pager swiping locked; later
        // taps redraw from cached data in the current day or month mode and open the chart panel.
        temperature_chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setScrollble(false);
                if (get_temperature_data) {
                    try {
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }

                    } catch (NullPointerException e) {
                        Log.i("LiveVideoActivity", e.toString());
                    } catch (IllegalArgumentException e2) {
                        Log.i("LiveVideoActivity", e2.toString());
                    } catch (WindowManager.BadTokenException e3) {
                        Log.i("LiveVideoActivity", e3.toString());
                    }
                    Log.i("LiveVideoActivity", "\u57f7\u884c\u7570\u6b65\u4efb\u52d9 1 ");
                    day_status = true;
                    new GetTemperatureInfoTask().execute(cd.camId);


                } else {
                    chart.removeAllViews();
                    displayText.setText("");
                    if (day_status) {
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius, 663);
                    } else {
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius, 431);
                    }

                    temperaturelayout.setVisibility(INVISIBLE);
                    icon_feature_layout.setVisibility(INVISIBLE);
                    temperature_chart_layout.setVisibility(View.VISIBLE);
                    if (temperature_chart_firsttime) {
                        day_status = true;
                        temperature_chart_firsttime = false;
                    }
                    if (failreason_for_temperature != 0) {
                        day_status = true;
                    }
                }
            }
        });
        button_temp_leave = view.findViewById(R.id.temp_chart_leave);
        // Back from the chart: restores the readout and controls, unlocks swiping and hides the
        // patrol panel.
        button_temp_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                temperaturelayout.setVisibility(View.VISIBLE);
                icon_feature_layout.setVisibility(View.VISIBLE);
                temperature_chart_layout.setVisibility(View.INVISIBLE);
                mViewPager.setScrollble(true);
                patrol_panel.setVisibility(GONE);
            }
        });

        Log.i("LiveVideoActivity", "support speaker  ===="+cd.support_speaker);
        // Maps progress to encoder gain. vvv is progress/10 and its integer part picks a band: 37
        // gives 3.7, band 3, gain 121000. Bands 1 to 15 step from 400000 down to 5000. Band 0
        // always sets mute, so progress 0 to 9 sends nothing; values with no band keep the
        // previous gain.
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekbar, int progress, boolean frombyte) {
                vvv = progress / 10.0;
                int zz = (int) vvv;
                if(NewHomeListPage.Debug_only)
                    Log.i("LiveVideoActivity", "voice value ===" + vvv);
                mute = false;
                switch (zz) {
                    case 1:
                        volume = 400000;

                        break;

                    case 2:
                        volume = 131000;
                        break;

                    case 3:
                        volume = 121000;
                        break;

                    case 4:
                        volume = 111000;
                        break;

                    case 5:
                        volume = 101000;
                        break;

                    case 6:
                        volume = 91000;

                        break;

                    case 7:
                        volume = 81000;
                        break;

                    case 8:
                        volume = 71000;
                        break;

                    case 9:
                        volume = 61000;

                        break;

                    case 10:
                        volume = 51000;

                        break;

                    case 11:
                        volume = 41000;

                        break;

                    case 12:
                        volume = 31000;

                        break;

                    case 13:
                        volume = 21000;

                        break;

                    case 14:
                        volume = 11000;

                        break;
                    case 15:
                        volume = 5000;

                        break;
                    case 0:
                        mute = true;
                        if (0.0 == vvv) {
                            mute = true;
                        } else {
                            volume = (int) (vvv * 300000)+400000;
                        }

                        break;
                }

            }

            // Marks a drag in progress on the seek bar.
            public void onStartTrackingTouch(SeekBar arg0) {
                volumeSeekBarBeingAdjusted = true;
            }

            public void onStopTrackingTouch(SeekBar arg0) {
                volumeSeekBarBeingAdjusted = false;
            }

        });

        // Landscape seek bar with the same mapping.
        volumeSeekBar_landspace.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekbar, int progress, boolean frombyte) {
                vvv = progress / 10.0;
                int zz = (int) vvv;
                if(NewHomeListPage.Debug_only)
                    Log.i("LiveVideoActivity", "voice value ===" + vvv);
                mute = false;
                switch (zz) {
                    case 1:
                        volume = 400000;

                        break;

                    case 2:
                        volume = 131000;
                        break;

                    case 3:
                        volume = 121000;
                        break;

                    case 4:
                        volume = 111000;
                        break;

                    case 5:
                        volume = 101000;
                        break;

                    case 6:
                        volume = 91000;

                        break;

                    case 7:
                        volume = 81000;
                        break;

                    case 8:
                        volume = 71000;
                        break;

                    case 9:
                        volume = 61000;

                        break;

                    case 10:
                        volume = 51000;

                        break;

                    case 11:
                        volume = 41000;

                        break;

                    case 12:
                        volume = 31000;

                        break;

                    case 13:
                        volume = 21000;

                        break;

                    case 14:
                        volume = 11000;

                        break;
                    case 15:
                        volume = 5000;

                        break;
                    case 0:
                        mute = true;
                        if (0.0 == vvv) {
                            mute = true;
                        } else {
                            volume = (int) (vvv * 300000)+400000;
                        }

                        break;
                }

            }

            public void onStartTrackingTouch(SeekBar arg0) {
                volumeSeekBarBeingAdjusted = true;
            }

            public void onStopTrackingTouch(SeekBar arg0) {
                volumeSeekBarBeingAdjusted = false;
            }

        });



/*
 * 更新進度
 * */

        mProgressHandler = new Handler() {
            // Titles the dialog from status and ends on status 4 (reboot dialog, or a restart when
            // upgrade_syn) or percentage -1; otherwise it shows the percentage and reposts in 800
            // ms. Failure statuses 5 to 10 make the dialog cancelable but keep the loop running.
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (mProgress < 100) {
                    String com =",";
                    // Japanese locales use a different separator between the two title parts.
                    if(getResources().getConfiguration().locale.getLanguage().contains("ja")){
                        com  = "\u3002";
                    }
                    if (1==(status)) {
                        mCustomProgressDialog.setTitle(getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + ","+getResources().getString(R.string.admin_downloading));
                    }
                    if (2==(status)) {
                        mCustomProgressDialog.setTitle(getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + com+getResources().getString(R.string.admin_erasingFlash));
                    }
                    if (3==(status)) {
                        mCustomProgressDialog.setTitle(getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + com +getResources().getString(R.string.admin_writingFlash));
                    }
                    if (4==(status)) {       // upgrade finish
                        Log.i("LiveVideoActivity", "upgrade_syn in upgrade finished");
                        // Without a pending sync the dialog closes and dialog 6 shows the reboot
                        // notice, which finishes after 45 s; both percentage branches do the same.
                        if (! upgrade_syn ){
                            mCustomProgressDialog.setProgress(100);
                            if (100 == percentage) {
                                mCustomProgressDialog.dismiss();
                                showDialog(6);
                            } else {
                                mCustomProgressDialog.dismiss();
                                showDialog(6);
                            }
                            NewHomeListPage.upgrade_config_status = false;
                            NewHomeListPage.upgrade_fm_status = false;
                            return;
                        }
                        else{
                            // With a sync pending, the loop restarts at status 1 with no progress.
                            upgrade_syn = false;
                            mProgress = 0;
                            status = 1;
                            config_open = 0;
                        }
                    }
                    if (status == -31) {
                        mCustomProgressDialog.dismiss();
                    }
                    if (5==(status)) {     // fail
                        mCustomProgressDialog.setTitle(R.string.admin_failed);
                        mCustomProgressDialog.setCancelable(true);
                    }
                    if(6==(status)){    //file error
                        mCustomProgressDialog.setTitle(R.string.admin_fileError);
                        mCustomProgressDialog.setCancelable(true);
                    }
                    if (7==(status)) {    // model error
                        mCustomProgressDialog.setTitle(R.string.admin_modelError);
                        mCustomProgressDialog.setCancelable(true);
                    }
                    if(8==(status)){     // flash error
                        mCustomProgressDialog.setTitle(R.string.admin_flashError);
                        mCustomProgressDialog.setCancelable(true);
                    }
                    if(9==(status)){    // download error
                        mCustomProgressDialog.setTitle(R.string.admin_downloadError);
                        mCustomProgressDialog.setCancelable(true);
                    }
                    if(10==(status)){    // memory error
                        mCustomProgressDialog.setTitle(R.string.admin_memoryError);
                        mCustomProgressDialog.setCancelable(true);
                    }
                    if (percentage == -1) {  // stop


                        // Only when a config upgrade was opened does the stop end the session with
                        // a warning that finishes.
                        if (config_open == 1) {
                            end = true;
                            mCustomProgressDialog.dismiss();
                            new MsgDialog(LiveVideoActivity.this,
                                    R.string.warning,
                                    R.string.admin_upgrade_tip,
                                    false,
                                    R.string.ok,
                                    (dialog, which) -> {
                                        System.runFinalization();
                                        Runtime.getRuntime().gc();
                                        System.gc();
                                        finish();
                                    }).Show();
                        }
                    } else {
                        // Progress shown and the loop continues.
                        mCustomProgressDialog.setProgress(percentage);
                        mProgressHandler.sendEmptyMessageDelayed(0, 800);
                    }
                }
            }
        };

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 242: unless another dialog is up, recording and mic are stopped and the
                // disconnected dialog shown.
                if(msg.what == 242 &&!show_change_pw &&!show_disconnect_dialog){
                    if (1 == record_status) {
                        record_status = 0;
                        path = getFileStreamPath(cd.camId).toString();
                        new support_recording().execute(cd.camId);
                        isWaitRecording = true;
                    }
                    if (isRecording) {
                        LiveVideoActivity.stopRecording();
                    }
                    showFailDialog(getResources().getString(R.string.lvideo_disconnected));
                }
                super.handleMessage(msg);
            }
        };

        if(NewHomeListPage.Debug_only )  Log.i("LiveVideoActivity"," recording path ==="+path);

        // Polls the native layer in a tight loop until it reports a non-zero state; only 1 posts
        // message 2, so any other non-zero value ends the loop without connecting.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (network_connection == 0) {
                    try {
                        network_connection = NativeGSSc.native_get_network_connection();
                        Log.i("LiveVideoActivity","network_connecntion = " + network_connection);
                        if(1 ==network_connection){
                            final Message m = mmmHandler.obtainMessage();
                            m.what = 2;
                            m.sendToTarget();
                        }
                    } catch(NullPointerException e){
                        Log.i("LiveVideoActivity",e.toString());
                    }
                }
            }
        }).start();
        flowSeconds = 0;
        flowHandler = new Handler(Looper.getMainLooper());
        flowRunnable = new Runnable() {
            @Override
            public void run() {
                // Mic mode 0 shows audio off; 1 shows the audio rate only on streaming type 0; 2
                // always shows it. The runnable reposts every second until onStop removes it.
                if( micEnabled == 0){

                    video_audio_status.setText(String.format("%s / %s : %d kbps / %s",getString(R.string.video) , getString(R.string.audio) ,
                            livePlayer.videoKbs , getString(R.string.off)));

                }

                else if (1 ==micEnabled){
                    if( 0 == cd.streamingType)
                    video_audio_status.setText(String.format("%s / %s : %d kbps / %d kbps", getString(R.string.video) , getString(R.string.audio) ,
                                            livePlayer.videoKbs , livePlayer.audioKbs));
                    else
                        video_audio_status.setText(String.format("%s / %s : %d kbps / %s", getString(R.string.video) , getString(R.string.audio) ,
                                            livePlayer.videoKbs , getString(R.string.off)));
                }
                else if (2 ==micEnabled){
                    video_audio_status.setText(String.format("%s / %s : %d kbps / %d kbps", getString(R.string.video),getString(R.string.audio),
                                            livePlayer.videoKbs , livePlayer.audioKbs));
                }
                flowHandler.postDelayed(flowRunnable, 1000);
            }
        };
        flowHandler.postDelayed(flowRunnable, 1000);
        // When video settings report the motor as not controllable, the patrol button is greyed
        // and made unclickable.
        viewModel.parseVideoSettingDoneEvent.observe(this, result -> {
            if(result==null){
                return;
            }
            if(result.remoteMotorControllable == 0) {
                live_partol.setBackgroundResource(R.drawable.live_partol_off);
                live_partol.setClickable(false);
            }
        });
    }

	/**
	 * Shows the alarm and mic buttons only for models CameraUtils lists; otherwise they become
	 * INVISIBLE and keep their space.
	 */
	private void checkCameraSupportFunction() {
		if(CameraUtils.supportSpeakerModel(cd.model_id)) {
            iAlarm.setVisibility(View.VISIBLE);
			iAlarm_landspace.setVisibility(View.VISIBLE);
        }else{
			iAlarm.setVisibility(View.INVISIBLE);
			iAlarm_landspace.setVisibility(View.INVISIBLE);
		}
		if(CameraUtils.supportMicModel(cd.model_id)) {
			imic.setVisibility(View.VISIBLE);
			imic_landspace.setVisibility(View.VISIBLE);
        }else{
			imic.setVisibility(View.INVISIBLE);
			imic_landspace.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * In dark mode the backgrounds of the layout and both pages turn black and the connection
	 * texts white.
	 */
	private void changeBackgroudColor() {
		if(AppUtils.checkIsInDarkMode(LiveVideoActivity.this)) {
			int color = getResources().getColor(R.color.black);
			((LinearLayout)findViewById(R.id.dotLayout)).setBackgroundColor(color);
			((LinearLayout)findViewById(R.id.mainLayoutSubLive)).setBackgroundColor(color);
			((LinearLayout)findViewById(R.id.icon_layout)).setBackgroundColor(color);
			((RelativeLayout)findViewById(R.id.buttonlayout)).setBackgroundColor(color);
			((View)findViewById(R.id.split_view)).setBackgroundColor(color);
			((ViewPagerListen)findViewById(R.id.viewpager)).setBackgroundColor(color);
			((RelativeLayout)v1.findViewById(R.id.RelativeLayout1)).setBackgroundColor(color);
			((RelativeLayout)v1.findViewById(R.id.temperature_info)).setBackgroundColor(color);
			((RelativeLayout)v1.findViewById(R.id.temp_chart)).setBackgroundColor(color);
			((RelativeLayout)v1.findViewById(R.id.patrol_panel)).setBackgroundColor(color);
			((LinearLayout)v2.findViewById(R.id.connectionInfoLayout)).setBackgroundColor(color);
			color = getResources().getColor(R.color.white);
			((TextView)v2.findViewById(R.id.videoFps_liveVideo)).setTextColor(color);
			((TextView)v2.findViewById(R.id.panTiltSupport_liveVideo)).setTextColor(color);
			((TextView)v2.findViewById(R.id.resolution_liveVideo)).setTextColor(color);
			
		}
	}

	/**
	 * Creates the player with playback buffering, registers it with VideoCenter and routes
	 * gestures to this activity. Double tap stays locked until the first frame; LAN cameras get
	 * setIsInLan.
	 */
	private void setVideoPlayer() {
		textureView = (TextureView) findViewById(R.id.liveVideoView);
		livePlayer = new SVideoPlayer2(this,textureView,true);
		livePlayer.enablePlaybackBuffer();
		VideoCenter.getInstance().register(livePlayer);
		livePlayer.setSimpleOnGestureListener(this);
		livePlayer.lockDoubleClick();
		if (NativeGSSc.native_checkCameraIsInLan(cd.camId)) {
			livePlayer.setIsInLan();
		}
		livePlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
			@Override
			public void onInitCodecError() {

			}

			@Override
			public void onFileFinish() {

			}

			@Override
			public void onWaitData() {
			}

			@Override
			public void onTimeout() {
			}

			@Override
			public void onDrawStart() {
				// The portrait size is saved at the first frame for setPortalLayoutParams.
				if(Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
					liveHeight = textureView.getHeight();
					liveWidth = textureView.getWidth();
				}
				// From here rotation is allowed and the stream size is known.
				start_rendering = true;
				// allow orientation changes once the live video is drawn
				setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				src_width = livePlayer.getVideoResolution().fakeWidth;
				src_height = livePlayer.getVideoResolution().fakeHeight;

				// UI changes go through runOnUiThread: double tap is unlocked, the wheel closed
				// and the resolution shown.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						livePlayer.unlockDoubleClick();
						if(dialog.isShowing())
							dialog.dismiss();
						resolution_status.setText(getString(R.string.resolution)+" : "+src_width+" x "+src_height);
					}
				});
			}
		});
	}

	/**
	 * Starts a thread listening on UDP port 6038 for notices until end is set.
	 */
	public void run_6038_thread() {
		Thread listen_6038 = new Thread() {
			@Override
			public void run() {
				int msg_type;
				DatagramSocket socket = null;
				try {
					Log.i("LiveVideoActivity", "Thread listen on 6038 start!");
					// setReuseAddress must be set before bind to take effect.
					socket = new DatagramSocket(null);
					socket.setReuseAddress(true);
					socket.setBroadcast(false);
					socket.bind(new InetSocketAddress(6038));
					// Packet
					byte buf[] = new byte[1514];
					DatagramPacket recv = new DatagramPacket(buf, buf.length);
					// The 100 ms timeout wakes receive so the loop sees end quickly; each timeout
					// is swallowed as InterruptedIOException.
					socket.setSoTimeout(100);
					
					while (!end) {
						try {
							socket.receive(recv);

							// Byte 5 is the message type. 26 and 27 go to showupgrade, 31, 62 and
							// 87 to isMotorControllable, 143 to isMicControl, 154 to
							// isTemperatureInformation; 224 to 226, 228, 232 and 242 are forwarded
							// to mmHandler, 242 only after setup finished.
							msg_type = Utility.toUnsigned(buf[5]);
							Log.d("LiveVideoActivity", String.format("msg_type = 0x%x", msg_type));
							switch (msg_type) {
							case 27: 
							case 26:
								showupgrade(buf, msg_type);
								break;

							case 62: 
							case 31:
							case 87:
								isMotorControllable(buf, msg_type);
								break;
							case 143:
								if(NewHomeListPage.Debug_only){
									Log.d("LiveVideoActivity", String.format("mic______msg_type = 0x%x", msg_type));
									}
								isMicControl(buf, msg_type);
								break;
							case 154:
								isTemperatureInformation(buf, msg_type);
								support_temperature = true;
								if(NewHomeListPage.Debug_only){
									Log.d("LiveVideoActivity", String.format("TEMP______msg_type = 0x%x", msg_type));
									}
								break;
								case 224:
								case 225:
								case 226:
									Message m6 = mmHandler.obtainMessage();
									m6.what = msg_type;
									m6.sendToTarget();
									if(NewHomeListPage.Debug_only){
										Log.d("LiveVideoActivity", String.format("ss______msg_type = 0x%x", msg_type));
									}
									break;
								case 228:
									Message m3 = mmHandler.obtainMessage();
									m3.what = msg_type;
									m3.sendToTarget();

									break;
									
								case 242:
									if(!isConnecting)
								{
									Message m = mmHandler.obtainMessage();
									m.what = msg_type;
									m.sendToTarget();

								}
								
								break;
								
								case 232:
									
									Message m2 = mmHandler.obtainMessage();
									m2.what = msg_type;
									m2.sendToTarget();
									
									break;
								
							default:
								break;

							}

						} catch (InterruptedIOException e) {
							;
						} catch (NullPointerException e) {
							// A NullPointerException here means mmHandler did not exist yet; the
							// notice is dropped.
							Log.e("LiveVideoActivity", "handler not ready: " + e);
						}
					}

				} catch (Exception e) {
					Log.e("LiveVideoActivity", "S: Error: " + e);
				
				} finally {
					// Closing the socket frees port 6038 for a later listener.
					if (socket != null) {
						socket.close();
					}
					Log.i("LiveVideoActivity", "Thread listen on 6038 ended!");
				}
			}
		};
		listen_6038.start();
	}

	/**
	 * Steps the flipper one view at a time until live_current_flip_state is 0: positive counts go
	 * back with left-to-right slides, negative go forward with right-to-left. A state of 2 takes
	 * two showPrevious calls.
	 */
	public void switchLayoutStateTo(int state) {
		while (true) {
			if (live_current_flip_state == 0) {
				break;
			} else if (live_current_flip_state > 0) {
				live_current_flip_state--;
				live_flip.setInAnimation(inFromLeftAnimation());
				live_flip.setOutAnimation(outToRightAnimation());
				live_flip.showPrevious();
			} else {
				live_current_flip_state++;
				live_flip.setInAnimation(inFromRightAnimation());
				live_flip.setOutAnimation(outToLeftAnimation());
				live_flip.showNext();
			}
		}
	}

	/**
	 * The animation of slide out to the left
	 */
	Animation outToLeftAnimation() {
		Log.i("LiveVideoActivity", "outToLeftAnimation");
		// Positions are fractions of the parent width: 0 to -1 slides one full width left over 500
		// ms, accelerating.
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				-1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	/**
	 * The animation of slide in from right to left
	 */
	private Animation inFromRightAnimation() {
		Log.i("LiveVideoActivity", "inFromRightAnimation");
		Animation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	/**
	 * The animation of slide out to the right
	 */
	private Animation outToRightAnimation() {
		Log.i("LiveVideoActivity", "outToRightAnimation");
		Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(500);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}

	/**
	 * The animation of slide in from left to right
	 */
	private Animation inFromLeftAnimation() {
		Log.i("LiveVideoActivity", "inFromLeftAnimation");
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	/**
	 * Returning false leaves the touch unconsumed.
	 */
	public boolean onDown(MotionEvent e) {
		Log.i("LiveVideoActivity","vendor onDown ");
		return false;
	}

	@Override
	public boolean onFling(View v, MotionEvent e1, MotionEvent e2, float vX, float vY) {

		float x1 = e1.getX();
		float y1 = e1.getY();
		float x2 = e2.getX();
		float y2 = e2.getY();

		// Swipes are ignored for models without pan-tilt or known as uncontrollable; an unknown -1
		// still passes.
		if ((ptz_supported_level == 0) || (ptz_controllable == 0)) {
			Log.e("LiveVideoActivity", "Camera doesn't support PTZ or not controllable");
			return false;
		}

		try {
			Log.e("LiveVideoActivity", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", x1, y1, x2, y2));
			x_delta = x2 - x1;
			y_delta = y2 - y1;
			x_delta_abs = Math.abs(x_delta);
			y_delta_abs = Math.abs(y_delta);
			Log.e("tester", "scroll:x_delta_abs = "+x_delta_abs+"  y_delta_abs = "+y_delta_abs);

			direction = 5;
			speed = 1;
			// The dominant axis picks the direction: 8 right, 9 left, 6 down, 7 up. Speed grades
			// against a quarter of the window width or height: at 1080 px wide the steps are 270
			// and 540, so a 300 px right swipe sends direction 8, speed 1.
			if (x_delta_abs >= y_delta_abs) {
				if (0 < x_delta) {
					direction = 8; // Right
				} else {
					direction = 9; // Left
				}
				oneThirdOf_renderedWidth = current_width / 4;
				if (x_delta_abs < oneThirdOf_renderedWidth) {
					speed = 0;
				} else if (x_delta_abs < (oneThirdOf_renderedWidth * 2)) {
					speed = 1;
				} else {
					speed = 2;
				}
			} else {
				if (0 < y_delta) {
					direction = 6; // Down
				} else {
					direction = 7; // Up
				}
				oneThirdOf_renderedHeight = current_height / 4;
				if (y_delta_abs < oneThirdOf_renderedHeight) {
					speed = 0;
				} else if (y_delta_abs < (oneThirdOf_renderedHeight * 2)) {
					speed = 1;
				} else {
					speed = 2;
				}
			}
			// Sent on a background thread; the method returns false either way.
			panTiltCamear(direction, speed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean onDoubleTap(View v, MotionEvent e) {
		// Double tap does nothing in landscape.
		if(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation)
		{
			Log.e("LiveVideoActivity", "ORIENTATION_LANDSCAPE return");
			return true;
		}
		mViewPager.setScrollble(true);
		// The first double tap hides every control and the pager; the next restores them, shows
		// dots only for patrol models, locks swiping otherwise, and resets the frame.
		if (!isDoubleClick) {
			buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
			buttonlayout.setVisibility(View.GONE);
			buttonlayout_landspace.setVisibility(View.GONE);
			icon_feature_layout.setVisibility(View.GONE);
			temperaturelayout.setVisibility(View.GONE);
			icon_feature_layout_landspace.setVisibility(View.GONE);
			temperature_chart_layout.setVisibility(View.GONE);
			mViewPager.setVisibility(View.GONE);
			dotLayout.setVisibility(View.GONE);
			video_digital_scaled = true;
			isDoubleClick = true;
		} else {
			buttonlayout.setVisibility(View.VISIBLE);
			buttonlayout_landspace.setVisibility(View.INVISIBLE);
			icon_feature_layout.setVisibility(View.VISIBLE);
			temperaturelayout.setVisibility(View.VISIBLE);
			icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
			mViewPager.setVisibility(View.VISIBLE);
			if(CameraUtils.isSupportPartol(cd.model_id))
				dotLayout.setVisibility(View.VISIBLE);
			else
			{
				mViewPager.setScrollble(false);
			}
			patrol_panel.setVisibility(View.GONE);
			isDoubleClick = false;
			livePlayer.resetFrameWhenDeviceRotated();
		}
		return false;

	}

	@Override
	public void onViewTap(View v, float x, float y) {
		// In landscape a tap toggles the overlay buttons and the feature icons.
		if(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
			if (buttonlayout_landspace.getVisibility() == View.VISIBLE) {
				buttonlayout_landspace.setVisibility(View.INVISIBLE);
			} else {
				buttonlayout_landspace.setVisibility(View.VISIBLE);
			}

			if (icon_feature_layout_landspace.getVisibility() == View.VISIBLE) {
				icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
			} else {
				icon_feature_layout_landspace.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	/**
	 * Opens 8 kHz mono 16-bit capture with bufferSize from the mic click and starts the sender
	 * thread; isRecording turns true only after capture starts, so a failure leaves it false.
	 */
	private void startRecording()
	{
		try {
			recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			recorder.startRecording();
			isRecording = true;
			recordingThread = new Thread(new Runnable() {
				public void run() {
					writeAudioData();
				}
			}, "AudioRecorder Thread");
			recordingThread.start();
		} catch (Exception e) {
			Log.e("LiveVideoActivity","Exception, keep trying.",e);
		}
	}
	/**
	 * Reads 1600 bytes (800 samples, 100 ms at 8 kHz), encodes them to 800 µ-law bytes with the
	 * current gain and sends each block at offset 11 of an 814-byte packet to port 6037 on the
	 * local host. Nothing is sent while muted.
	 */
	private void writeAudioData() {
		byte resultBuffer[] = new byte[1600];
		byte ulaw[] = new byte[800];
		byte sendpoint[] = new byte[814];
		// The first two bytes are the magic the reply parsers check; bytes 2 and 3 give 0x032A =
		// 810, the packet size less the four leading bytes, and byte 811 0xFE closes it.
		sendpoint[0] = (byte) 0xAB;
		sendpoint[1] = (byte) 0xCD;
		sendpoint[2] = (byte) 0x03;
		sendpoint[3] = (byte) 0x2A;
		sendpoint[4] = (byte) 0x01;
		sendpoint[5] = (byte) 0x90;
		sendpoint[6] = (byte) 0x01;
		sendpoint[7] = (byte) 0x01;
		sendpoint[8] = (byte) 0x00;
		sendpoint[9] = (byte) 0xB2;
		sendpoint[10] = (byte) 0x20;
		sendpoint[811] = (byte) 0xFE;
		sendpoint[812] = (byte) 0x00;
		sendpoint[813] = (byte) 0x00;
		
		try (DatagramSocket socket = new DatagramSocket()){
			while (isRecording) {
				int r = recorder.read(resultBuffer, 0, resultBuffer.length);
				// -3 is AudioRecord.ERROR_INVALID_OPERATION; such a read is skipped.
				if (-3 != r && !mute) {
					UlawEncoderInputStream.encode(resultBuffer, 0, ulaw, 0, 1600, volume);
					System.arraycopy(ulaw, 0, sendpoint, 11, ulaw.length);

					DatagramPacket recv = new DatagramPacket(sendpoint,
							sendpoint.length, InetAddress.getLocalHost(), 6037);
					try {
						socket.send(recv);
					} catch (NullPointerException np) {
						Log.e("LiveVideoActivity","NullPointerException, n = "+np.toString());
					} catch (IOException ie) {
						Log.e("LiveVideoActivity","IOException, ie = "+ie.toString());
					}
				}

			}
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static so handlers and exits can stop capture; clearing isRecording first makes the sender
	 * loop end. Without a recorder it does nothing.
	 */
	public static void stopRecording() {
		if (null != recorder) {
			isRecording = false;
			try {
				recorder.stop();
				recorder.release();
				recorder = null;
			}catch(IllegalStateException e){
				e.printStackTrace();
			}
			recordingThread = null;
		}
	}

	/*
	 * Parses the camera info variables (type, length, value) and updates
	 * the PTZ state of this camera.
	 */
	int isMotorControllable(byte b[], int cmd_type) {
		int offset, temp_model_id = -1, temp_moving_speed = 0;
		int controllable = -1;

		rs485_enabled = -1;
		// Length is the big-endian pair at bytes 2 and 3; the walk stops at that length or two
		// bytes before the buffer end so the value byte stays inside. Each step skips type, length
		// and value.
		int total_len = ((b[2] & 0xFF) << 8) + (b[3] & 0xFF);
		int limit = Math.min(total_len, b.length - 2);
		for (offset = 6; offset < limit; offset += (2 + Utility.toUnsigned(b[offset + 1]))) {
			switch (b[offset]) {
			case 0x2b: // CAMERA_PARSE_PT
				controllable = b[offset + 2];
				break;

			case 0x28:
				temp_model_id = Utility.toUnsigned(b[offset + 2]);
				break;

			case 0x2a:
				temp_moving_speed = b[offset + 2];
				break;

			case 0x48: // CAMERA_PARSE_RS485
				rs485_enabled = b[offset + 2];
				break;

			case 0x01: // CAMERA_PARSE_ID
				break;

			default:
				Log.e("LiveVideoActivity", String.format("unknown variable 0x%x", b[offset]));
				break;
			}
		}
		// Only the first model id seen is kept.
		if (modelID <= 0) {
			modelID = temp_model_id;
		}

		// Type 87 answers a status query: the first positive value v is stored as v-1, so 1 means
		// not controllable and 2 controllable, and the level is recomputed.
		if (87 == cmd_type) {
			if ((ptz_controllable < 0) && (0 < controllable)) {
				ptz_controllable = controllable - 1;
				ptz_supported_level = PTZSupportedLevel();
				update_ptz_info = true;
			}
			return 0;
		}
		Log.d("LiveVideoActivity",String.format("isMotorControllable Parse done. controllable = %d, model_id = %d, moving_speed = %d", controllable, temp_model_id, temp_moving_speed));

		// For pan-tilt-zoom models control needs RS-485: with rs485_enabled 0 or -1 the result is
		// forced to 0.
		if ((temp_model_id > 0) && (2 == (ptz_supported_level = PTZSupportedLevel()))) {
			controllable = ((rs485_enabled > 0) ? controllable : 0); // Camera is controllable iff 485 is enabled
			update_ptz_info = true;
		}
		// Only the first known value is stored; the return value is this message's own.
		if ((ptz_controllable < 0) && (controllable >= 0)) {
			ptz_controllable = controllable;
			update_ptz_info = true;
		}

		return controllable;
	}

    /**
     * Walks a temperature notice from offset 6: 0xAD gives the unit, 0xAF the alarm and 0xAA the
     * reading as a signed byte, -128 to 127. Returns the index after the last TLV read; the walk
     * stops at the stated length or near the buffer end.
     */
    int isTemperatureInformation(byte[] pkt, int offset) {
        int pktLen = pkt.length >= 4 ? ((pkt[2] & 0xFF) << 8) + (pkt[3] & 0xFF) : 0;
        int i;
        for(i=6; i < pktLen && i + 2 < pkt.length;) {
            switch (pkt[i]) {
                case (byte)0xAD:
                    temperature_type = pkt[i+2];
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoActivity", "temperature_type ====== " + temperature_type);
                    break;
                case (byte)0xAF:
                    temperature_alarm = pkt[i+2];
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoActivity", "temperature_alarm ====== " + temperature_alarm);
                    break;
                case (byte)0xAA:
                    current_temperature = pkt[i+2];
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoActivity", "current_temperature ====== " + current_temperature);
                    break;
                case 1:
                    // known variable, nothing to store
                    break;
                default:
                    Log.e("LiveVideoActivity", String.format("unknown variable 0x%x", pkt[i]));
                    break;
            }

            i += 2 + Utility.toUnsigned(pkt[i + 1]);
        }

        return (i);
    }


    /**
     * Returns the channel from TLV 1 of a disconnect notice, or 0 when there is none.
     */
    int isDisconnectInformation(byte[] pkt, int offset) {
        int pktLen = pkt.length >= 4 ? ((pkt[2] & 0xFF) << 8) + (pkt[3] & 0xFF) : 0;
        int i;
        int channel = 0;
        for(i=6; i < pktLen && i + 2 < pkt.length;) {
            switch (pkt[i]) {
                case 1:
                    channel = pkt[i+2];
                    Log.i("LiveVideoActivity", "Disconnection camera channel number = " + channel);
                    break;
                default:
                    Log.e("LiveVideoActivity", String.format("unknown variable 0x%x", pkt[i]));
                    break;
            }

            i += 2 + Utility.toUnsigned(pkt[i + 1]);
        }

        return channel;
    }


    /**
     * Sends one pan-tilt command on a new thread: TLV 0x29 carries the direction and 0x2A the
     * speed in a 16-byte packet whose length byte 12 is 16 less four. No reply is awaited.
     */
    void panTiltCamear(int command , int level) {

        final int cmd = command;
        final int lev = level;
        Thread sendCmdThread = new Thread() {
            @Override
            public void run() {
                try (DatagramSocket sktGssm = new DatagramSocket()) {

                    byte[] sendMsg = {(byte)0xAB, (byte)0xCD, 0x00, 12, 1, 0x20, 1, 1, 0, 0x29, 1, (byte)cmd, 0x2A, 0x01, (byte)lev, (byte)0xFE};
                    try {
                        InetAddress inetAddr = InetAddress.getByName("127.0.0.1");
                        DatagramPacket packet = new DatagramPacket(sendMsg,  sendMsg.length, inetAddr, 6037);
                        try {
                            sktGssm.send(packet);

                        } catch (IOException ie) {
                            Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
                        }
                    } catch (UnknownHostException uhe) {
                        Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
        };

        sendCmdThread.start();
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        // Every rotation resets the frame and zoom panels and hides the keyboard. Landscape before
        // rendering forces portrait back; otherwise portrait controls hide, native full screen is
        // set and the landscape seek bar shows only while talk is on. Portrait restores the
        // controls; without temperature or patrol support the pager sticks to the info page.
        mViewPager.setScrollble(true);
        livePlayer.resetFrameWhenDeviceRotated();
        super.onConfigurationChanged(newConfig);
        Log.i("LiveVideoActivity","onConfigurationChanged");
        if(connectionInfoLayout == null )
            connectionInfoLayout = (LinearLayout) findViewById(R.id.connectionInfoLayout);

        glviewLyoutControlforZoonInOut(false); // INIT

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        Relativelayout_landscape = (RelativeLayout) findViewById(R.id.RelativeLayout1);

        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation)
        {
            // Before the first frame landscape is refused: the size is saved and portrait
            // requested.
            if(start_rendering == false) {
                liveHeight = textureView.getHeight();
                liveWidth = textureView.getWidth();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            SB_layout_landspace.setVisibility(View.INVISIBLE);
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(android.view.View.INVISIBLE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            temperature_chart_layout.setVisibility(View.GONE);

            mViewPager.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);
            if(full_screen_status == false) {
                screen_status = 1;
                NativeGSSc.native_set_live_full_screen(screen_status);
                full_screen_status = true;
            }

            if(audio_command_control == 1) {
                volumeSeekBar_landspace.setProgress((int) (vvv * 10));
                SB_layout_landspace.setVisibility(View.VISIBLE);
                SB_layout.setVisibility(View.INVISIBLE);
            } else {
                if(isRecording == false) {
                    volumeSeekBar_landspace.setProgress((int) (vvv * 10));
                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                    SB_layout.setVisibility(View.INVISIBLE);
                }
            }

            titleBarHeight = buttonlayout.getHeight();

        }
        else {

            screen_status = 1;
            NativeGSSc.native_set_live_full_screen(screen_status);

            if(audio_command_control == 1) {
                volumeSeekBar.setProgress((int) (vvv * 10));
                SB_layout.setVisibility(View.VISIBLE);
                SB_layout_landspace.setVisibility(View.GONE);
            } else {

                if (isRecording == false) {
                    volumeSeekBar.setProgress((int) (vvv * 10));
                    SB_layout.setVisibility(View.GONE);
                    SB_layout_landspace.setVisibility(View.GONE);
                }
            }

            RelativeLayout temp = (RelativeLayout) findViewById(R.id.buttonlayout);
            dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
            temp.setVisibility(View.VISIBLE);
            portaitbutton.setVisibility(View.VISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            buttonlayout_landspace.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);

            mViewPager.setVisibility(View.VISIBLE);
            patrol_panel.setVisibility(View.GONE);

            if(support_temperature == true || CameraUtils.isSupportPartol(cd.model_id) == true)
            {
                dotLayout.setVisibility(View.VISIBLE);
            } else {
                mViewPager.setCurrentItem(1);
                mViewPager.getAdapter().notifyDataSetChanged();
                dotLayout.setVisibility(View.GONE);
                mViewPager.setScrollble(false);
            }

            titleBarHeight = temp.getHeight();
        }
    }

    /**
     * Gives the main layout a top margin of the title bar height and sets the player's params to
     * the saved portrait size.
     */
    private void setPortalLayoutParams()
    {
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mainParams.setMargins(0, buttonlayout.getHeight(), 0, 0);
        findViewById(R.id.mainLayoutSubLive).setLayoutParams(mainParams);
        RelativeLayout.MarginLayoutParams playerParams = (RelativeLayout.MarginLayoutParams) textureView.getLayoutParams();
        playerParams.height = liveHeight;

        playerParams.width = liveWidth;

        playerParams.topMargin = 0;
        playerParams.leftMargin = 0;
    }

    /**
     * Fills the screen with the player using the current display metrics.
     */
    private void setLandscapeLayoutParams()
    {
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mainParams.setMargins(0, 0, 0, 0);
        findViewById(R.id.mainLayoutSubLive).setLayoutParams(mainParams);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int newWidth  = dm.widthPixels;
        int newHeight = dm.heightPixels;

        RelativeLayout.MarginLayoutParams playerParams = (RelativeLayout.MarginLayoutParams) textureView.getLayoutParams();
        playerParams.height = newHeight;
        playerParams.width = newWidth;
        playerParams.topMargin = 0;
        playerParams.leftMargin = 0;
        textureView.setLayoutParams(playerParams);

    }




    /**
     * Stops the info task and asks StopCameraConnecttion to end the session for cd.
     */
    private void stopConnection() {
        Log.i("LiveVideoActivity", "stopConnection");
        if(mHandler != null)
            mHandler.removeCallbacks(mUpdateConnectionInfoTask);

        StopCameraConnecttion task = new StopCameraConnecttion();
        task.execute(cd);
    }


    @Override
    protected void onDestroy() {
        // Stops screen observation, sets end so the listener exits, unregisters the network
        // receiver, clears mmHandler, closes the wheel and cancels the recording timer.
        if(mScreenObserver != null) {
            mScreenObserver.stopScreenStateUpdate();
        }
        end = true;
        if(networkStateReceiver != null) {
            this.unregisterReceiver(networkStateReceiver);
        }
        if(mmHandler != null)
        {
            mmHandler.removeCallbacksAndMessages(null);
        }
        if(dialog != null) {
            if(dialog.isShowing())
                dialog.dismiss();
            dialog = null;
        }
        if (recordingTimer != null) {
            recordingTimer.cancel();
            recordingTimer = null;
        }
        Log.i("LiveVideoActivity", "onDestroy");
        super.onDestroy();
    }

    /**
     * Fewer than 2304 received bytes (0.288 s at 8000 bytes/s) give an 8000 Hz track with a
     * 700-frame notice period, 87.5 ms; otherwise 32000 Hz with 280 frames, 8.75 ms. The buffer is
     * four times the minimum.
     */
    public static void create_audio() {
        if(audio_recvdBytes<2304/*8000*0.288*/ ) {
            minBufferSize = AudioTrack.getMinBufferSize(8000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC,
                    8000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize<<2,
                    AudioTrack.MODE_STREAM);
            audioPlayer.setPositionNotificationPeriod(700);
        } else {
            minBufferSize = AudioTrack.getMinBufferSize(32000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC,
                    32000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize<<2,
                    AudioTrack.MODE_STREAM);
            audioPlayer.setPositionNotificationPeriod(280);
        }
    }


    @Override
    protected void onPause() {
        // A landscape request is turned back to portrait when pausing.
        Log.i("LiveVideoActivity", "onPause");
        if(!disconnect.isClickable()) {
            disconnect_landspace.isClickable();
        }
        if(this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        }
        super.onPause();

    }



    @Override
    protected void onStop() {


        // Leaving the screen stops the player and runs noSoundToBack, which finishes the activity
        // unless the lock or a pending recording stop holds it.
        mCompositeDisposable.clear();
        flowHandler.removeCallbacks(flowRunnable);
        Log.i("LiveVideoActivity", "onStop");
        livePlayer.stop();
        VideoCenter.getInstance().unregister(livePlayer);
        noSoundToBack();
        resetStaticInstance();
        super.onStop();
    }

    private void resetStaticInstance() {
        LiveVideoActivity_2 = null;
    }

    /**
     * True when the top task reported by getRunningTasks(1) belongs to another package.
     */
    public static boolean isApplicationSentToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                Log.i("LiveVideoActivity","true");
                return true;
            }
        }
        Log.i("LiveVideoActivity","false");
        return false;
    }
    @Override
    protected void onResume() {
        Log.i("LiveVideoActivity", "onResume");
        // Restarts the info task 1 s after resume, removing any pending post first so only one
        // runs.
        mHandler.removeCallbacks(mUpdateConnectionInfoTask);
        mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);



        // 70 dp in pixels: at density 3 this is 210.
        titleBarHeight = (int) (70 * getResources().getDisplayMetrics().density);
        super.onResume();

    }

    //--------------------------------------------------------------------------
    // Parse the message of GSS_MSG_PLAY_REP.
    //--------------------------------------------------------------------------
    int parsePlayReply(byte[] pkt) {
        // Returns 0 on success, -1 for a short packet or bad magic, -2 for a wrong version, -3 for
        // a wrong type, otherwise the failure reason. Types 8, 6 and 0x0a count as success without
        // parsing.
        int r = 0;

        if (pkt.length < 6) {
            Log.e("LiveVideoActivity", "message too short, length = " + pkt.length);
            return -1;
        }

        // Check the magic number is correct
        if (pkt[0]!=(byte)0xAB || pkt[1]!=(byte)0xCD) {
            Log.e("LiveVideoActivity", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]) );
            return -1;
        }

        // check the msg format version
        if (1 != pkt[4]) {
            Log.e("LiveVideoActivity", String.format("message format version %d incorrect", pkt[4]) );
            return -2;
        }

        // check the msg type
        if ( 4 != pkt[5] ) {

            if(pkt[5] == 8 ||
                    pkt[5] == 6 ||
                    pkt[5] == (byte)0x0a) {

                return 0;
            }

            Log.e("LiveVideoActivity", String.format("message type 0x%x isn't GSS_MSG_PLAY_REP(0x%x)", pkt[5], 4));
            return -3;
        }

        byte responseCode = 1, failedReason = 1;
        byte model_id = -1;
        // Walks TLVs from offset 6 up to the length in bytes 2 and 3.
        int pktLen = ((pkt[2] & 0xFF) << 8) + (pkt[3] & 0xFF);
        for(int i=6; i<pktLen && i + 2 < pkt.length;) {
            switch (pkt[i]) {
                case 1:
                    // known variable, nothing to store
                    break;
                case 9:
                    responseCode = pkt[i+2];
                    break;
                case 10:
                    failedReason = pkt[i+2];
                    break;

                case 40:
                    model_id = pkt[i+2];
                    break;
                case (byte)0xC4:
                    if (i + 5 >= pkt.length)
                        break;
                    // Firmware is the big-endian pair at offsets 4 and 5 of the TLV: 0x01 and 0x2C
                    // give 300.
                    cd.firmware_version = (toUnsigned(pkt[i+4])<<8) + toUnsigned(pkt[i+5]);
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoActivity", "GSS_VAR_FW_VERSION ====== " + cd.firmware_version);
                    break;
                case (byte)0xC5:
                    if (i + 5 >= pkt.length)
                        break;
                    // Config version is the sum of the four value bytes, so 1, 2, 3, 4 give 10.
                    cd.config_version = toUnsigned(pkt[i+2]) + toUnsigned(pkt[i+3]) + toUnsigned(pkt[i+4]) + toUnsigned(pkt[i+5]);
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoActivity", "GSS_VAR_CONFIG_VERSION ====== " + cd.config_version);
                    break;
                default:
                    Log.e("LiveVideoActivity", String.format("unknown variable 0x%x", pkt[i]));
                    break;
                case (byte)0xC6:
                    int k = 0;
                    // The client model id is read as characters from the value start up to a zero
                    // byte.
                    for(int j=i+2; j < pkt.length && pkt[j]!=0; j++, k++) {
                        if (0 == k) {
                            try {
                                cd.clientModelID = String.format("%c", pkt[j]);
                            } catch (Exception e) {
                                cd.clientModelID = "";
                            }
                        } else cd.clientModelID += (char)pkt[j];
                    }
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoActivity", "GSS_VAR_CLIENT_MODEL_ID ====== " + cd.clientModelID);
                    break;
            }

            i += 2 + Utility.toUnsigned(pkt[i+1]);
        }

        Log.d("LiveVideoActivity","Parse done!");

        // On success a positive model id replaces modelID, and pan-tilt models start the repeating
        // status check.
        if (0 == responseCode) {
            r = 0;
            if(model_id > 0) {
                modelID = model_id;

                if(PTZSupportedLevel() >0) {
                    checkPtzStatusAgagin = true;
                }
           }
            Log.i("LiveVideoActivity", String.format("Play success! model_id = %d", modelID ));
        }
        else {
            Log.e("LiveVideoActivity", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            r = failedReason;
        }
        return r;
    }


    /**
     * Creates mmHandler when the wheel exists, then shows the wheel unless ended. Message 242
     * releases audio, sets end, stops recording and the connection and shows a dialog unless
     * another one is up; 232 counts reconnects in the debug text.
     */
    private void prepareConnection(){

        if(dialog!=null) {
            mmHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 242:
                            try {


                                if (audioPlayer != null) {
                                    audioPlayer.flush();
                                    audioPlayer.stop();
                                    audioPlayer.release();
                                    audioPlayer = null;
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (Exception e) {

                            }

                            end = true;

                            if (1 == record_status) {
                                record_status = 0;
                                path = getFileStreamPath(cd.camId).toString();
                                new support_recording().execute(cd.camId);

                                isWaitRecording = true;


                            }

                            if (isRecording == true)
                                stopRecording();

                            if(isWaitRecording == true) {
                                new Handler().postDelayed(() -> {
                                   stopConnection();
                                }, 500);
                            } else {
                                stopConnection();
                            }

                            if(show_change_pw == false&&show_disconnect_dialog == false)
                                showFailDialog(getResources().getString(R.string.lvideo_disconnected));
                            break;

                        case 232:
                            reconnect_count++;
                            debug_nat.setText(String.format("reconnect count = %d",reconnect_count));
                            break;
                        default:
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }

        if(dialog!=null) {


            try {
                if(!end && !this.isFinishing())
                    dialog.show();
            } catch (NullPointerException e) {


                Log.i("LiveVideoActivity", e.toString());

            }

        }


    }
    /**
     * Failure dialog whose OK finishes the activity.
     */
    private void showConnectionFail() {
        showFailDialog(getResources().getString(R.string.lvideo_connection_failed));

    }

    /**
     * Maps known models to pan-tilt levels: 1 pan-tilt, 2 pan-tilt-zoom, 0 for others, -1 while
     * the model is unknown.
     */
    int PTZSupportedLevel(){
        if(modelID==-1) return -1;

        switch(modelID) {
            case 5:
            case 6:
            case 25:
            case 26:
                return 1;
            case 131:
            case 132:
            case 133:
            case 134:
            case 135:
            case 136:
            case 151:
            case 152:
                return 1;
            case 7:
            case 10:
            case 11:
            case 12:
                return 2;
        }
        return 0;
    }

    /**
     * Sends a 10-byte status query, type 86 with length 6, on a new thread to port 6037; no answer
     * is read here.
     */
    void checkPtzStatus(){

        new Thread(() -> {
            byte[] sendMsg = new byte[]{
                    (byte) 171,
                    (byte) 205,
                    (byte) 0, (byte) 6,
                    (byte) 1,
                    (byte) 86,
                    (byte) 1,
                    (byte) 1, (byte) 0,
                    (byte) 254};
            try (DatagramSocket sktGssm = new DatagramSocket()){
                try {

                    InetAddress inetAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket packet = new DatagramPacket(sendMsg, sendMsg.length, inetAddr, 6037);
                    try {

                        sktGssm.send(packet);
                        Log.i("LiveVideoActivity", "checkPtzStatus sent!");

                    } catch (IOException ie) {
                        Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }).start();
    }

	/**
	 * Sends the online-status query on a thread and returns 0 at once. The 22-byte packet takes
	 * the nine bytes of the camera id at offset 11.
	 */
	public static int sendCheckOneCamIDsOnlineStatusRequst(
			final String camIDforCheck) {

		Thread thread = new Thread() {
			public void run() {

				// A wrong id length is only logged; the send still goes ahead.
				if (null == camIDforCheck || 9 != camIDforCheck.length()) {
					Log.e("LiveVideoActivity",
							"sendCheckOneCamIDsOnlineStatusRequst - camid is either null or len isn't 9");
				}

				final byte[] CheckLanOnlineStatusPkt = new byte[] {
						(byte) 0xab,
						(byte) 0xcd,
						(byte) 0x00,
						(byte) 18, // Payload Len

						(byte) 0x01,

						(byte) 19,
						(byte) 1,
						(byte) 1,
						(byte) settings_channel_number,
						(byte) 2,
						(byte) 10,

						// CamID, copied in below (9 bytes)
						0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,

						(byte) 0,
						(byte) 0xFE };

				System.arraycopy(camIDforCheck.getBytes(),
						0, // srcPos
						CheckLanOnlineStatusPkt, // dest
						11, // destPos
						9); // length

				try (DatagramSocket serverSocket = new DatagramSocket()) {
					InetAddress IPAddress = InetAddress
							.getByName("127.0.0.1");
					DatagramPacket sendPacket = new DatagramPacket(
							CheckLanOnlineStatusPkt,
							22,
							IPAddress, 6037);

					try {
						serverSocket.send(sendPacket);
						if (NewHomeListPage.Debug_only) {
							Log.i("LiveVideoActivity", String.format(
									"Get CamID %s online status request sent!",
									camIDforCheck));
						}
					} catch (IOException ie) {
						Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
					} catch (NullPointerException npe) {
						Log.e("LiveVideoActivity",
								"NullPointerException, ie = " + npe.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
				} catch (SocketException se) {
					Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + se.toString());
				}

			}
		};
		thread.start();
		return 0;
	}

	/**
	 * Forwards each TLV 0xB1 value to mmmHandler as its message code (1 starts capture, 0 stops)
	 * and returns the last one, or -1 when there is none.
	 */
	int isMicControl(byte[] dca_message, int len) {
		// Both length bytes are read unsigned, high byte first.
		int payload_len = ((dca_message[2] & 0xFF) << 8) + (dca_message[3] & 0xFF);
		int i = 6, ret;
		ret = -1;
		while (i < payload_len && i + 2 < dca_message.length) {
			switch (dca_message[i]) {
			case (byte) 0xB1:
				ret = dca_message[i + 2];
				Message msg = mmmHandler.obtainMessage();
				msg.what = ret;
				msg.sendToTarget();
				break;

			default:
				Log.e("LiveVideoActivity",
						String.format("unknown variable 0x%x", dca_message[i]));
				break;
			}
			i = i + Utility.toUnsigned(dca_message[i + 1]) + 2;
		}
		return ret;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The wheel is closed first; for ids other than 12, buffer progress is cleared and
		// audioPlayer set to null.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (id != 12) {
			show_buffer_progress = false;
			audioPlayer = null;
		}

		switch (id) {
		// Set new password: empty or over 18 characters reopens it with a warning; a match that
		// differs from defalutPassword sends SetOtherSettingsAdminlogTask; otherwise two literal
		// values get their own messages and the rest a mismatch message. Cancel finishes.
		case 1:
			LayoutInflater inflater_setpw = LayoutInflater
					.from(LiveVideoActivity.this);
			final View textEntryView_setpw = inflater_setpw.inflate(
					R.layout.set_password_dialog, null);
			final EditText ipcam_pw = (EditText) textEntryView_setpw
					.findViewById(R.id.set_ipcam_password);
			final EditText ipcam_pw_confirm = (EditText) textEntryView_setpw
					.findViewById(R.id.set_ipcam_password_confirm);
			return new AlertDialogiOSLike(LiveVideoActivity.this)

					.setView(textEntryView_setpw)
					.setCancelable(false)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									new_IPCPW = ipcam_pw.getText().toString()
											.trim();
									new_IPCPW_confirm = ipcam_pw_confirm
											.getText().toString();
									if (new_IPCPW.length() == 0) {
										MsgDialog msg = new MsgDialog(
												LiveVideoActivity.this,
												R.string.warning,
												R.string.admin_video_pw_not_empty,
												false,
												R.string.ok,
												(dialog12, which) -> {
													showKeyboard();
													showDialog(set_password_dialog);
												});

										try {
											msg.Show();
										} catch (WindowManager.BadTokenException e) {
											Log.i("LiveVideoActivity",
													"BadTokenException" + e);
										}
									} else if (new_IPCPW.length() > 18
											|| new_IPCPW_confirm.length() > 18) {
										MsgDialog msg = new MsgDialog(
												LiveVideoActivity.this,
												R.string.warning,
												R.string.admin_video_pw_too_long,
												false,
												R.string.ok,
												(dialog1, which) -> {
													showKeyboard();
													showDialog(set_password_dialog);
												});
										try {
											msg.Show();
										} catch (WindowManager.BadTokenException e) {
											Log.i("LiveVideoActivity",
													"BadTokenException" + e);
										}
									} else if (new_IPCPW
											.equals(new_IPCPW_confirm)
											&& !new_IPCPW
													.equals(defalutPassword)) {
										new SetOtherSettingsAdminlogTask()
												.execute(cd.camId);
									} else {
										if (new_IPCPW.equals("ipcam")) {
											MsgDialog msg = new MsgDialog(
													LiveVideoActivity.this,
													R.string.warning,
													R.string.gen_please_change_password_to_something_other_tnan,
													false,
													R.string.ok,
													(dialog1, which) -> {
														showKeyboard();
														showDialog(set_password_dialog);
													});
											try {
												msg.Show();
											} catch (WindowManager.BadTokenException e) {
												Log.i("LiveVideoActivity",
														"BadTokenException"
																+ e);
											}
										} else if (new_IPCPW.equals("samplecam")) {
											MsgDialog msg = new MsgDialog(
													LiveVideoActivity.this,
													R.string.warning,
													R.string.admin_login_pwConfirm_error,
													false,
													R.string.ok,
													(dialog1, which) -> {
														showKeyboard();
														showDialog(set_password_dialog);
													});
											try {
												msg.Show();
											} catch (WindowManager.BadTokenException e) {
												Log.i("LiveVideoActivity",
														"BadTokenException"
																+ e);
											}
										} else {
											MsgDialog msg = new MsgDialog(
													LiveVideoActivity.this,
													R.string.warning,
													R.string.admin_login_pwConfirm_error,
													false,
													R.string.ok,
													(dialog1, which) -> {
														showKeyboard();
														showDialog(set_password_dialog);
													});
											try {
												msg.Show();
											} catch (WindowManager.BadTokenException e) {
												Log.i("LiveVideoActivity",
														"BadTokenException"
																+ e);
											}
										}
									}
									((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
											.hideSoftInputFromWindow(
													ipcam_pw.getWindowToken(),
													0);
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
											.hideSoftInputFromWindow(
													ipcam_pw.getWindowToken(),
													0);
									System.runFinalization();
									Runtime.getRuntime().gc();
									System.gc();
									finish();
								}
							}).create();
		// Authentication: a non-empty account opens progress dialog 5 and starts the loop from the
		// current percentage; an empty one reopens this dialog. Cancel finishes.
		case 2:
			LayoutInflater inflater = LayoutInflater
					.from(LiveVideoActivity.this);
			final View textEntryView = inflater.inflate(
					R.layout.authentication_dialog, null);
			final EditText auth_admin_account = (EditText) textEntryView
					.findViewById(R.id.username_edit);
			final EditText auth_admin_pw = (EditText) textEntryView
					.findViewById(R.id.password_edit);
			return new AlertDialogiOSLike(LiveVideoActivity.this)
					.setTitle(R.string.authentication)
					.setView(textEntryView)
					.setCancelable(false)
					.setPositiveButton(R.string.ok,
							(dialog011, whichButton) -> {
								Admin_data[0] = auth_admin_account.getText()
										.toString();
								Admin_data[1] = auth_admin_pw.getText()
										.toString();
								if (!Admin_data[0].equals("")) {
									showDialog(5);
									mProgress = percentage;
									mCustomProgressDialog.setProgress(0);
									mProgressHandler.sendEmptyMessage(0);
								} else {
									MsgDialog msg = new MsgDialog(
											LiveVideoActivity.this,
											R.string.warning,
											R.string.authnotnull,
											false,
											R.string.ok,
											(dialog1, which) -> showDialog(2));

									try {
										msg.Show();
									} catch (WindowManager.BadTokenException e) {
										Log.i("LiveVideoActivity", "BadTokenException" + e);
									}
								}
								((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
										.hideSoftInputFromWindow(
												auth_admin_account
														.getWindowToken(), 0);
							})
					.setNegativeButton(
							R.string.cancel,
							(dialog1, whichButton) -> {
								System.runFinalization();
								Runtime.getRuntime().gc();
								System.gc();
								finish();
							}).create();
		// Non-cancelable horizontal progress up to 100, retitled by mProgressHandler.
		case 5:
			mCustomProgressDialog = new ProgressDialog(
					LiveVideoActivity.this,
					R.style.Theme_AppCompat_Light_Dialog_Alert);
			mCustomProgressDialog.setCancelable(false);
			mCustomProgressDialog
					.setTitle(R.string.upgrade_in_progress_please_do_not_close);
			mCustomProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mCustomProgressDialog.setMax(100);

			return mCustomProgressDialog;
		// Reboot notice; 45 s later it closes, sets end and finishes.
		case 6:
			mDialog2 = new ProgressDialog(LiveVideoActivity.this,
					R.style.Theme_AppCompat_Light_Dialog_Alert);
			mDialog2.setCancelable(false);
			mDialog2.setMessage(getString(R.string.admin_reboot));
			new android.os.Handler().postDelayed(new Runnable() {
				public void run() {
					mDialog2.dismiss();
					end = true;
					System.runFinalization();
					Runtime.getRuntime().gc();
					System.gc();
					finish();
				}
			}, 45000);

			return mDialog2;
		// Both fields are encrypted before use; a non-empty account asks for supported types, an
		// empty one reopens dialog 8.
		case 8:
			LayoutInflater inflater1 = LayoutInflater
					.from(LiveVideoActivity.this);
			final View textEntryView11 = inflater1.inflate(
					R.layout.authentication_dialog, null);
			final EditText auth_admin_account1 = (EditText) textEntryView11
					.findViewById(R.id.username_edit);
			final EditText auth_admin_pw1 = (EditText) textEntryView11
					.findViewById(R.id.password_edit);
			return new AlertDialogiOSLike(LiveVideoActivity.this)
					.setTitle(R.string.authentication)
					.setView(textEntryView11)
					.setCancelable(false)
					.setPositiveButton(R.string.ok,
							(dialog1, whichButton) -> {
								Admin_data[0] = AESUtils
										.encryptDecryptString(auth_admin_account1
												.getText().toString()
												.getBytes());
								Admin_data[1] = AESUtils
										.encryptDecryptString(auth_admin_pw1.getText()
												.toString()
												.getBytes());
								if (cd != null) {
									if (Admin_data[0] != null
											&& !Admin_data[0].equals("")) {
										new GetOtherSettingsSupportinfoTask()
												.execute(cd.camId);
									} else {
										MsgDialog msg = new MsgDialog(
												LiveVideoActivity.this,
												R.string.error,
												R.string.authnotnull,
												false,
												R.string.ok,
												(dialog12, which) -> showDialog(8));
										try {
											msg.Show();
										} catch (WindowManager.BadTokenException e) {
											Log.i("LiveVideoActivity", "BadTokenException" + e);
										}
									}
								} else {
									Log.e("LiveVideoActivity", "Error - CameraData is NULL");
								}
								((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
										.hideSoftInputFromWindow(
												auth_admin_account1
														.getWindowToken(), 0);
							})
					.setNegativeButton(
							R.string.cancel,
							(dialog1, whichButton) -> ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
									.hideSoftInputFromWindow(
											auth_admin_account1
													.getWindowToken(), 0)).create();
		// Local video tip; ticking the box turns it off for later recordings.
		case 12:
			LayoutInflater show_sdcard_inflater = LayoutInflater
					.from(LiveVideoActivity.this);
			View show_sdcard_layout = show_sdcard_inflater.inflate(
					R.layout.show_video_local_dialog, null);
			final CheckBox noShowDialog = (CheckBox) show_sdcard_layout.findViewById(R.id.no_show_dialog);
			TextView show_video_tv = (TextView)show_sdcard_layout.findViewById(R.id.player_1);
		    ImageSpan image = new ImageSpan(this, R.drawable.btn_playback);
		    Resources res = getResources();
		    String text = res.getString(R.string.mcamview2_show_video_local_dialog);
		    Spannable spannable = new SpannableString(text);
		    show_video_tv.setText(spannable);
			return new AlertDialogiOSLike(LiveVideoActivity.this)
			.setView(show_sdcard_layout)
			.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							if(noShowDialog.isChecked()){
								AppUtils.noShowDialog(LiveVideoActivity.this);
							}
						}
					})
			.setCancelable(false)
			.create();
		}
		return null;
	}

	/**
	 * Big-endian four bytes: 1 gives 00 00 00 01, so index 3 holds the low byte that callers send
	 * as a one-byte value; -1 gives FF FF FF FF.
	 */
	public byte[] toByteArray(int value) {
		byte[] ret_buffer = new byte[4];
		for (int i = 3; i > -1; i--) {
			ret_buffer[i] = new Integer(0xFF & value).byteValue();
			value = value >> 8;
		}
		return ret_buffer;
	}

	/**
	 * Parses an upgrade notice into status, percentage and reasons and returns status, which is
	 * reset to 0 on each call.
	 */
	int showupgrade(byte[] dca_message, int len) {
		status = 0;
		int payload_len = ((dca_message[2] & 0xFF) << 8) + (dca_message[3] & 0xFF);
		int i = 6;
		while (i < payload_len && i + 2 < dca_message.length) {
			switch (dca_message[i]) {
			case (byte) 0x09:
				upgrade_responseCode = dca_message[i + 2];
				Log.i("LiveVideoActivity", "upgrade_responseCode == " + upgrade_responseCode);
				break;
			case (byte) 0x0A:
				upgrade_failedReason = dca_message[i + 2];
				Log.i("LiveVideoActivity", "upgrade_failedReason == " + upgrade_failedReason);
				break;
			// While the reason is still -1, a status becomes 0 for success or 5 for any other
			// value, and the reason is set to 1; after that the raw status is kept and percentage
			// set to -1, stopping the loop.
			case (byte) 0x1E:
				if (-1 == upgrade_failedReason) {
					status = dca_message[i + 2];
					if (0 != status) {
						status = 5;
					}
					upgrade_failedReason = 1;
				} else {
					percentage = -1;
					status = dca_message[i + 2];
				}
				Log.i("LiveVideoActivity", "upgrade_status == " + status);
				break;
			case (byte) 0x1F:
				percentage = dca_message[i + 2];
				Log.i("LiveVideoActivity", "percentage == " + percentage);
				break;
			}
			i = i + Utility.toUnsigned(dca_message[i + 1]) + 2;
		}
		Log.i("LiveVideoActivity", "upgrade status = " + status);
		return status;
	}

	/**
	 * Reads the first eight bytes little-endian: 01 00 00 00 00 00 00 00 gives 1. Fewer than eight
	 * bytes throw BufferUnderflowException.
	 */
	static public long byteArrayTolong(byte[] bytes) {
		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		return buffer.getLong();
	}

	/**
	 * Builds one dot per page; dotLayout must be empty, as getChildAt(i) is taken as the dot just
	 * added. Page 0 starts lit.
	 */
	public void initDot() {
		dotViews = new ImageView[viewList.size()];
		for (int i = 0; i < dotViews.length; ++i) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			ImageView imageView = new ImageView(LiveVideoActivity.this);

			imageView.setBackground(getResources().getDrawable(R.drawable.dot));
			imageView.setLayoutParams(params);
			dotLayout.addView(imageView);

			dotViews[i] = (ImageView) dotLayout.getChildAt(i);
			dotViews[i].setBackground(getResources().getDrawable(R.drawable.dot_off));
			dotViews[i].setOnClickListener(this);
			dotViews[i].setTag(i);
		}

		currentPage = 0;
		dotViews[currentPage].setBackground(getResources().getDrawable(R.drawable.dot_on));
	}

	/***
	 * set pager current point
	 * 
	 * @param position
	 */
	public void setCurrentPage(int position) {
		Log.i("LiveVideoActivity", "setCurrentPage position = " + position);
		// Out-of-range positions are ignored.
		if (position < 0 || position >= viewList.size())
			return;

		mViewPager.setCurrentItem(position);
		mViewPager.getAdapter().notifyDataSetChanged();
	}

	/***
	 * set current dot
	 * 
	 * @param positon
	 */
	public void setCurrentDot(int positon) {
		// Lights the new dot and dims currentPage; callers store the new position afterwards, so
		// this must run first.
		if (positon < 0 || positon > viewList.size() - 1 || currentPage == positon) {
			return;
		}

		dotViews[positon].setBackground(getResources().getDrawable(R.drawable.dot_on));
		dotViews[currentPage].setBackground(getResources().getDrawable(R.drawable.dot_off));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		Log.i("LiveVideoActivity", "onPageScrollStateChanged");

	}

	@Override
	public void onPageSelected(int position) {
		Log.i("LiveVideoActivity", "onpageselected = " + position);

		setCurrentDot(position);
		currentPage = position;

	}

	@Override
	public void onClick(View v) {
		Log.i("LiveVideoActivity", "onclick");

		// Dot tags are page indexes set in initDot.
		int position = (Integer) v.getTag();
		setCurrentPage(position);
		setCurrentDot(position);
		currentPage = position;

	}

	/**
	 * Adds the info page, binds its three status views and builds the dots; it must run after the
	 * pager has its adapter.
	 */
	public void showZwaveRoomUI() {
		viewList.add(v2);
		view2 = (View) viewList.get(1);
		mViewPager.getAdapter().notifyDataSetChanged();
		video_audio_status = (TextView) view2.findViewById(R.id.videoFps_liveVideo);
		pan_tilt_control_status = (TextView) view2.findViewById(R.id.panTiltSupport_liveVideo);
		resolution_status = (TextView) view2.findViewById(R.id.resolution_liveVideo);
		resolution_status.setText(getString(R.string.resolution) + " : ");
		font = AppUtils.getTypefaceByCustom(getAssets());
		initDot();
	}

	/**
	 * Needs at least seven bytes and the magic, checks byte 6 for version 1, then walks TLVs from
	 * offset 6 for response and reason. Returns 0, -1, -2 or the reason.
	 */
	int parse_fail_code(byte[] dca_message) {
		if (dca_message == null || dca_message.length < 7) {
			Log.e("LiveVideoActivity", "message too short");
			return -1;
		}
		if ((byte) 0xab != dca_message[0] || (byte) 0xcd != dca_message[1]) {
			Log.e("LiveVideoActivity", String.format(
					"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
					dca_message[0], dca_message[1]));
			return -1;
		}

		if (1 != dca_message[6]) {
			Log.e("LiveVideoActivity", String.format("message format version %d incorrect",
					dca_message[6]));
			return -2;
		}

		int payload_len = (Utility.toUnsigned(dca_message[2]) << 8)
				+ Utility.toUnsigned(dca_message[3]);
		byte responseCode = 1;
		byte failedReason = 1;
		int i = 6;
		while (i < payload_len && i + 2 < dca_message.length) {
			switch (dca_message[i]) {
			case (byte) 0x09:
				responseCode = dca_message[i + 2];
				break;
			case (byte) 0x0A:
				failedReason = dca_message[i + 2];
				break;
			}
			i = i + Utility.toUnsigned(dca_message[i + 1]) + 2;
		}
		Log.d("LiveVideoActivity", "Parse done!");
		if (0 == responseCode) {
			byte modelID = 0;
			Log.i("LiveVideoActivity", String.format("Play success! modelID = %d", modelID));
			return 0;
		} else {
			Log.e("Qoo", String.format(
					"responseCode = %d, failedReason = %d",
					responseCode, failedReason));
			return failedReason;
		}

	}

	@Override
	public void networkAvailable() {
		// A connectivity change while video is on is treated as a disconnect: the wheel closes,
		// the dialog shows and audio is released. Before rendering it is ignored.
		if (this.isFinishing()) {
			return;
		}
		change_network_show_disconnect = false;
		if (start_rendering) {
			start_rendering = false;
			change_network_show_disconnect = true;
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			showFailDialog(getResources().getString(R.string.disconnect));
			if (!this.isFinishing()) {
				show_disconnect_dialog = true;
				try {
					if (audioPlayer != null) {
						audioPlayer.flush();
						audioPlayer.stop();
						audioPlayer.release();
						audioPlayer = null;
					}
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
				}

			}
			Log.d("LiveVideoActivity", "Check network again!!  "
					+ NetworkStateReceiver.connetced_name);
		}
	}

    @Override
    public void networkUnavailable() {
        // Same as networkAvailable, but the connection is also stopped before the dialog.
        if (isFinishing()) {
            return;
        }
        change_network_show_disconnect = false;
        if (start_rendering) {
            start_rendering = false;
            change_network_show_disconnect = true;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Log.d("LiveVideoActivity", "networkUnavailable: wifi was broken........");
            stopConnection();
            showFailDialog(getResources().getString(R.string.disconnect));
            if (LiveVideoActivity_2 != null && !LiveVideoActivity_2.isFinishing()) {
                show_disconnect_dialog = true;
                try {
                    if (audioPlayer != null) {
                        audioPlayer.flush();
                        audioPlayer.stop();
                        audioPlayer.release();
                        audioPlayer = null;
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }
        }
        Log.d("LiveVideoActivity", "network is disconnected");
    }// networkUnavailable

    /**
     * Draws one series: scale 1 is Celsius and anything else Fahrenheit; period 431 is month and
     * anything else day. Each point's x is its index. Month allows 5x zoom and day 3x, with y
     * fixed, and the newest point is highlighted.
     */
    private void showTemperatureLineChart(int scale, int time_period) {
        List<Entry> values = new ArrayList<Entry>();
        Double[] temp_array;
        float var;

        // scale (1 - Celsius , otherwise Fahrenheit) , time_period (431 - month , otherwise day)
        if (scale == 1) {

            // celsius
            if (time_period == 431) {
                temp_array = data_month;
            } else {
                temp_array = data_day;
            }

        } else {

            // fahrenheit
            if (time_period == 431) {
                temp_array = f_data_month;
            } else {
                temp_array = f_data_day;
            }

        }

        for (int i = 0; i < temp_array.length; i++) {

            var = temp_array[i].floatValue();

            values.add(new Entry(i, var));

        }

        LineDataSet set1;
        set1 = new LineDataSet(values, getResources().getString(R.string.zwave_device_temperature));

        // customize
        set1.setColor(getResources().getColor(R.color.black));
        set1.setValueTextColor(getResources().getColor(R.color.black));
        set1.setDrawFilled(true);
        set1.setDrawCircles(false);
        set1.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_blue));

        // show line chart
        LineData data = new LineData(set1);
        data.setDrawValues(false); // default true
        chart.setData(data);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false); // disable , we don't want to change y range
        if (time_period == 431) {
            chart.getViewPortHandler().setMaximumScaleX(5f); // set month scale x
        } else {
            chart.getViewPortHandler().setMaximumScaleX(3f); // set day scale x
        }
        chart.setBorderColor(getResources().getColor(R.color.black)); // border color
        chart.animateX(1000); // x direction animation
        chart.setOnChartValueSelectedListener(this); // onclick

        // y-axis value
        MyYAxisValueFormatter mf = new MyYAxisValueFormatter(); // y value formatter

        if (scale == 0) { // fahrenheit

            mf.setScale(MyYAxisValueFormatter.SCALE.FAHRENHEIT);

        } else { // celsius

            mf.setScale(MyYAxisValueFormatter.SCALE.CELSIUS);

        }

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setGridColor(getResources().getColor(R.color.transparent));
        yAxis.setValueFormatter(mf); // set value type
        yAxis.setTextColor(getResources().getColor(R.color.black)); // set text color
        yAxis.setTextSize(8f);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        // x-axis value
        MyXAxisValueFormatter xf =
                new MyXAxisValueFormatter(time_period == 663 ? MyXAxisValueFormatter.DateType.DAY
                        : MyXAxisValueFormatter.DateType.MONTH, temp_data.camera_epoch_time);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(xf);
        xAxis.setGridColor(getResources().getColor(R.color.transparent));

        if (time_period == 431) {
            xAxis.setTextColor(getResources().getColor(R.color.black));
        } else {
            xAxis.setTextColor(getResources().getColor(R.color.black));
        }

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // set xAxis value to bottom

        YAxis yAxis_right = chart.getAxisRight();
        yAxis_right.setDrawAxisLine(false); // hide right axis line
        yAxis_right.setTextColor(getResources().getColor(R.color.transparent));
        yAxis_right.setDrawGridLines(false);

        Legend l = chart.getLegend();
        l.setTextColor(getResources().getColor(R.color.black));
        l.setForm(Legend.LegendForm.LINE);


        selectChartHighlightTolastData();

        chart.invalidate();
    }// showTemperatureLineChart

    /**
     * Highlights the newest point so its value is selected when the chart opens. An empty series
     * has no point to highlight.
     */
    private void selectChartHighlightTolastData() {
        LineData lineData = chart.getLineData();
        int count_data = lineData.getEntryCount();
        if (count_data == 0) {
            return;
        }

        // Only one data set exists; its last entry is highlighted with listeners called, so
        // onValueSelected fills the value line.
        ILineDataSet iLineDataSet = (ILineDataSet) lineData.getDataSetByIndex(0);
        // get the last data
        Entry entry = iLineDataSet.getEntryForIndex(count_data - 1);

        // highlight the last data
        Highlight lastHighlight = new Highlight(entry.getX(), entry.getY(), 0);
        chart.highlightValue(lastHighlight, true);
    }

    public void day_show_X_Y()
    {
        // Builds axis labels. A day_v_null of 24 gives seven hour labels 4 hours apart, any other
        // count one per hour. From now_time 10: 10, 6, 2, then -2 wraps to 22, giving 10, 14, 18,
        // 22, 2, 6, 10 left to right.
        try {
            int day_null = temp_data.day_v_null;
            if (day_null == 24) {
                day_null = 7;
                day_x_array = new String[day_null];
            } else {
                day_x_array = new String[temp_data.day_v_null];
            }

            now_time = Integer.valueOf(temp_data.now_time_v).intValue();

            day_y_array = new String[6];
            // Y bounds pad 5 degrees each side and step a fifth: low 20 and high 30 give 15 to 35
            // in steps of 4, that is 15, 19, 23, 27, 31, 35, filled from index 5 down.
            day_low_temp = Integer.valueOf(temp_data.c_day_low_temp).intValue() - 5;
            day_high_temp = Integer.valueOf(temp_data.c_day_high_temp).intValue() + 5;
            day_temp_range = (day_high_temp - day_low_temp) / 5;
            day_tmp_temp = day_low_temp;

            month_low_temp = Integer.valueOf(temp_data.c_month_low_temp).intValue() - 5;
            month_high_temp = Integer.valueOf(temp_data.c_month_high_temp).intValue() + 5;
            month_temp_range = (month_high_temp - month_low_temp) / 5;
            month_tmp_temp = month_low_temp;

            f_day_low_temp = Integer.valueOf(temp_data.f_day_low_temp).intValue() - 5;
            f_day_high_temp = Integer.valueOf(temp_data.f_day_high_temp).intValue() + 5;
            f_day_temp_range = (f_day_high_temp - f_day_low_temp) / 5;
            f_day_tmp_temp = f_day_low_temp;

            f_month_low_temp = Integer.valueOf(temp_data.f_month_low_temp).intValue() - 5;
            f_month_high_temp = Integer.valueOf(temp_data.f_month_high_temp).intValue() + 5;
            f_month_temp_range = (f_month_high_temp - f_month_low_temp) / 5;
            f_month_tmp_temp = f_month_low_temp;

            for (int i = 0; i < day_null; i++) {
                if (i == 0) {
                    day_x_array[day_null - 1] = String.valueOf(now_time);
                } else {
                    if (now_time < 0) {
                        now_time = now_time + 24;
                    }

                    day_x_array[(day_null - 1) - i] = String.valueOf(now_time);
                }

                if (day_null > 6) {
                    now_time -= 4;
                } else {
                    now_time -= 1;
                }
            }// for loop

            month_x_array = new String[7];
            for (int i = 0; i < 7; i++) {
                month_x_array[i] = "";
            }

            for (int i = 5; i > -1; i--) {
                if (5 == i) {
                    day_y_array[i] = String.valueOf(day_tmp_temp);
                    Log.e("ChartDebug", String.format("day_y_array[ %s ]= %s ", i, day_y_array[i]));
                } else {
                    day_y_array[i] = String.valueOf(day_tmp_temp);
                    Log.e("ChartDebug", String.format("day_y_array[ %s ]= %s ", i, day_y_array[i]));
                }

                day_tmp_temp += day_temp_range;
            }

            Log.i("LiveVideoActivity", String.format("day high temp = %d, day low temp  = %d, day temp_rang = %d",
                    day_high_temp, day_low_temp, day_temp_range));

            // show F temperature
            f_day_y_array = new String[6];

            for (int i = 5; i > -1; i--) {
                if (5 == i) {
                    f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
                    Log.e("ChartDebug", String.format("f_day_y_array[ %s ]= %s ", i, f_day_y_array[i]));
                } else {
                    f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
                    Log.e("ChartDebug", String.format("f_day_y_array[ %s ]= %s ", i, f_day_y_array[i]));
                }

                f_day_tmp_temp += f_day_temp_range;
            }

            Log.i("LiveVideoActivity", String.format("fff day high temp = %d, day low temp  = %d, day temp_rang = %d",
                    f_day_high_temp, f_day_low_temp, f_day_temp_range));

            month_y_array = new String[6];

            for (int i = 5; i > -1; i--) {
                if (5 == i) {
                    month_y_array[i] = String.valueOf(month_tmp_temp);
                    Log.e("ChartDebug", String.format("month_y_array[ %s ]= %s ", i, month_y_array[i]));
                } else {
                    month_y_array[i] = String.valueOf(month_tmp_temp);
                    Log.e("ChartDebug", String.format("month_y_array[ %s ]= %s ", i, month_y_array[i]));
                }

                month_tmp_temp += month_temp_range;
            }

            Log.i("LiveVideoActivity", String.format("month high temp = %d, month low temp  = %d, month temp_rang = %d",
                    month_high_temp, month_low_temp, month_temp_range));

            // show F temperature
            f_month_y_array = new String[6];
            for (int i = 5; i > -1; i--) {
                if (5 == i) {
                    f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
                    Log.e("ChartDebug", String.format("f_month_y_array[ %s ]= %s ", i, f_month_y_array[i]));
                } else {
                    f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
                    Log.e("ChartDebug", String.format("f_month_y_array[ %s ]= %s ", i, f_month_y_array[i]));
                }

                f_month_tmp_temp += f_month_temp_range;
            }

            Log.i("LiveVideoActivity",
                    String.format("fff month high temp = %d, month low temp  = %d, month temp_rang = %d",
                            f_month_high_temp, f_month_low_temp, f_month_temp_range));

        } catch (NumberFormatException e) {
            // A non-number stops label building, leaving later arrays as they were.
            Log.i("LiveVideoActivity", e.toString());
        }

    }// day_show_X_Y

    /**
     * Converts the history strings to Doubles sized by day_v_null and mom_v_null; both scales are
     * kept so switching units needs no new fetch.
     */
    public void day_graph_data() {
        // initial data
        int day_null = temp_data.day_v_null;
        int month_null = temp_data.mom_v_null;

        data_day = new Double[day_null];

        // celsius
        for (int i = 0; i < day_null; i++) {
            data_day[i] = new Double(Double.valueOf(temp_data.c_temp_day_value_array[i]));
        }

        data_month = new Double[month_null];

        for (int i = 0; i < month_null; i++) {
            data_month[i] = new Double(Double.valueOf(temp_data.c_temp_value_array[i]));
        }

        // fahrenheit
        f_data_day = new Double[day_null];

        for (int i = 0; i < day_null; i++) {
            f_data_day[i] = new Double(Double.valueOf(temp_data.f_temp_day_value_array[i]));
        }

        f_data_month = new Double[month_null];

        for (int i = 0; i < month_null; i++) {
            f_data_month[i] = new Double(Double.valueOf(temp_data.f_temp_value_array[i]));
        }
    }// day_graph_data

    /**
     * Formats epoch seconds as yyyy-MM-dd HH:mm in the device time zone.
     */
    public static String spilt_time(long time_long) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        fmt.setTimeZone(TimeZone.getDefault());

        String date_time = fmt.format(new Date(time_long * 1000L));

        return date_time;
    }

    /**
     * @Description:take a picture when video preview
     */
    public void save_image_for_local_playback() {
        // Snapshot buttons pause for 500 ms; the still is stored in cd.path for the playback list.
        isnapshot.setClickable(false);
        isnapshot_landspace.setClickable(false);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                isnapshot.setClickable(true);
                isnapshot_landspace.setClickable(true);
            }
        }, 500);

        String store_path = cd.path + "/loacl_image.png";
        livePlayer.takeLocalIcon(store_path);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu is reported unhandled; home and power capture the icon and tear down before
        // reporting unhandled too.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_HOME) { // home key
            setMainPageIcon(); // camera icon
            noSoundToBack(); // stop video
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_POWER) { // power off key
            setMainPageIcon(); // camera icon
            noSoundToBack(); // stop video
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }// onKeyDown

    /**
     * Shared teardown: returns at once during the lock or a pending recording stop; otherwise
     * stops talk and recording, saves or clears credentials, returns the result, stops the
     * connection, releases audio and finishes, 500 ms later if a stop was just queued.
     */
    public void noSoundToBack() {
        // If the record close is pressed
        if (record_close_status) {
            return;
        }

        // the recording is still being saved
        if (isWaitRecording) {
            return;
        }

        if (record_handler != null) {
            record_handler.removeCallbacksAndMessages(null);
            record_handler = null;
        }

        // if the speaker was pressed, need to release the button
        if (button_status == 0) {
            // stop read audio data
            audio_command_control = 0;
            new support_two_way().execute(cd.camId);
        }

        // If recording then stop it before leaving
        if (1 == record_status) {
            record_status = 0;
            path = getFileStreamPath(cd.camId).toString();
            new support_recording().execute(cd.camId);
            isWaitRecording = true;
        }

        // save the admin account
        if (1 == cd.save_admin) {
            cd.save_account = Admin_data[0];
            cd.save_password = Admin_data[1];
        } else {
            cd.save_account = "";
            cd.save_password = "";
        }

        if (isRecording) {
            stopRecording();
        }

        end = true;

        bundle = new Bundle();
        intent = new Intent();
        bundle.putInt("rgb565_pic_size", rgb565_pic_size);
        bundle.putSerializable("CameraData", cd);
        bundle.putSerializable("width", src_width);
        bundle.putSerializable("height", src_height);
        intent.putExtras(bundle);
        LiveVideoActivity.this.setResult(resultCode, intent);// activity
        // Unlike the button paths, the connection stops immediately here even with a recording
        // stop queued.
        stopConnection();

        if (push_play_status != null) {
            if (push_play_status.equals("open")) {
                Log.e("LiveVideoActivity", "Screen turns ON!");
            }
        }

        if (gen_handler != null) {
            gen_handler.removeCallbacksAndMessages(null);
        }

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

        try {
            if (audioPlayer != null) {
                audioPlayer.flush();
                audioPlayer.stop();
                audioPlayer.release();
                audioPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

        if (isWaitRecording) {
            // give the recording task time before finishing
            new Handler().postDelayed(() -> finish(), 500);
        } else {
            finish();
        }
    }// noSoundToBack

    /**
     * Pauses audio and shows the change-password notice; OK opens dialog 1 when credentials are
     * saved, otherwise asks for them first and encrypts both.
     */
    private void showPasswordDefalutDialog(int id) {
        if (audioPlayer != null) {
            audioPlayer.pause();
        }

        new MsgDialog(LiveVideoActivity.this, R.string.lvideo_for_gen_change_pw_title, id, false, R.string.ok,
                (dialogInterface, which) -> {
                    showKeyboard();
                    if ((cd.save_account != null) && (cd.save_password != null)) {
                        LiveVideoActivity.this.showDialog(1);
                    } else {
                        AccountDialog account_dialog = new AccountDialog(LiveVideoActivity.this,
                                new AccountDialog.Callback() {

                                    @Override
                                    public void onPositiveButton(String account, String password) {
                                        // encrypt account and password
                                        Admin_data[0] = AESUtils.encryptDecryptString(account);
                                        Admin_data[1] = AESUtils.encryptDecryptString(password);
                                        LiveVideoActivity.this.showDialog(1);
                                    }

                                    @Override
                                    public void onNegativeButton() {
                                    }
                                });

                        account_dialog.createDialog().show();
                    }
                }).Show();
    }

    /**
     * Screen off runs noSoundToBack; screen on only logs.
     */
    private void initScreenObserver() {
        mScreenObserver = new ScreenObserver(this);
        mScreenObserver.observerScreenStateUpdate(new ScreenObserver.observerScreenStateUpdateListener() {
            @Override
            public void onScreenOn() {
                whenScreenOn();
            }

            @Override
            public void onScreenOff() {
                whenScreenOnOff();
            }
        });
    }// initScreenObserver

    private void whenScreenOn() {
        Log.e("ScreenDebug", "ON");
    }// whenScreenOn

    private void whenScreenOnOff() {
        Log.e("ScreenDebug", "OFF");
        noSoundToBack();
    }// whenScreenOnOff

    // show the side layouts and the zoom-in icon, or hide them and show the zoom-out icon
    public void glviewLyoutControlforZoonInOut(boolean show) {
        if (show) {
            glview_left_lyout.setVisibility(View.VISIBLE);
            glview_right_lyout.setVisibility(View.VISIBLE);
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_in));
        } else {
            glview_left_lyout.setVisibility(View.GONE);
            glview_right_lyout.setVisibility(View.GONE);
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_out));
        }
    }

    /**
     * Captures the current frame as camIcon.jpg when cd asks for icon updates and video is
     * drawing.
     */
    public void setMainPageIcon() {
        if (1 == cd.updateIcon && start_rendering) {
            String icon_path = cd.path + "/camIcon.jpg";
            livePlayer.takeIconPhoto(icon_path);
        } else {
            Log.e("LiveVideoActivity", "rgb565_pic_size < 0 !");
        }
    }

    /**
     * Binds the patrol panel. Bit 4 of function byte 3 swaps in the editable preset layout.
     * PTZModel and PTZView share cd, and credentials saved by the model flow back to cd and
     * Admin_data. The patrol button opens the panel and asks for the current position.
     */
    private void setPartolListener() {
        patrol_panel = (RelativeLayout) view.findViewById(R.id.patrol_panel);

        boolean bSetFixedPresetPos = Utility.byteToBit(cd.function_bits[3]).get(4);
        if (bSetFixedPresetPos) {
            patrol_panel.removeView(view.findViewById(R.id.patrol_include));
            View vPatrolPanelEdit = LayoutInflater.from(this).inflate(R.layout.patrol_panel_edit, null);
            patrol_panel.addView(vPatrolPanelEdit);
        }

        final PTZModel mm = new PTZModel(cd);

        final PTZView mv = new PTZView(view, mm, bSetFixedPresetPos);
        mv.setOnFixedPresetClickListener((one, two, three) -> _lambda$setPartolListener$13(mv, one, two, three));
        mm.setCallback(new PTZModel.Callback() {
            @Override
            public void onCallSaveAdmin(String save_account, String save_password) {
                cd.save_account = Admin_data[0] = save_account;
                cd.save_password = Admin_data[1] = save_password;
            }
        });

        live_partol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patrol_panel.setVisibility(View.VISIBLE);
                temperaturelayout.setVisibility(View.INVISIBLE);
                icon_feature_layout.setVisibility(View.INVISIBLE);
                mm.SetUpdater(mv);
                mm.CallGetPTZXY();
            }

        });

        Button patrol_leave = (Button) view.findViewById(R.id.patrol_panel_leave);
        patrol_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                temperaturelayout.setVisibility(View.VISIBLE);
                icon_feature_layout.setVisibility(View.VISIBLE);
                temperature_chart_layout.setVisibility(View.INVISIBLE);
                patrol_panel.setVisibility(View.GONE);
                //for hidding the keyboard after click leave the patrol
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });


    }

    /**
     * Sends a fixed preset of three values with the saved credentials on an io thread and reads
     * one reply: responseCode 0 emits the parsed data, anything else an error. The finally closes
     * the socket and completes; after an error Rx ignores that completion. Success dismisses the
     * dialog and updates the preset display.
     */
    private void _lambda$setPartolListener$12(FixedPresetSettingDialog dialog, PTZView mv, int one,
                                     int two, int three) {
        Observable<CameraFailReasonParseData> observable = Observable.create(observableEmitter -> {
            DatagramSocket sock = new DatagramSocket();
            try {
                // Dest data set
                byte[] data = new byte[3];
                data[0] = (byte) one;
                data[1] = (byte) two;
                data[2] = (byte) three;
                byte[] pkt = CameraRequestDataFactory.setFixedPresetRequestData(cd.camId, cd.save_account, cd.save_password, data);
                InetAddress servAddr = InetAddress.getLocalHost();
                DatagramPacket dp = new DatagramPacket(pkt, pkt.length, servAddr, 6037);
                sock.send(dp);

                byte[] inData = new byte[1024];
                DatagramPacket rept = new DatagramPacket(inData, inData.length);
                sock.receive(rept);
                CameraFailReasonParseData camera = new CameraFailReasonParseData(inData);
                if (camera.responseCode==0){
                    observableEmitter.onNext(camera);
                }else {
                    observableEmitter.onError(new RuntimeException("Send error!!!"));
                }
            } finally {
                sock.close();
                observableEmitter.onComplete();
            }
        });
        mCompositeDisposable.add(
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                it -> {
                                    dialog.dismiss();
                                    ToastUtil.getInstance().showToast(this, getResources().getText(R.string.success).toString());
                                    mv.setPresetInfoDisplayValue(one, two, three);
                                },
                                error -> ToastUtil.getInstance().showToast(this, getResources().getText(R.string.setsettings_set_video_settings_failed).toString())
                                ,
                                () -> {
                                    Log.i("OrlandoDebug", "setFixedPreset: complete");
                                })
        );

    }

    private void _lambda$setPartolListener$13(PTZView mv, String one, String two, String three) {
    }

    /**
     * Requests speaker schedule settings (type 0x92) and disables the alarm buttons when the
     * trigger type is 0.
     */
    private class GetOtherSettingsScheduleSpeakerAlarmTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... param) {
            Admin_data[0] = cd.save_account;
            Admin_data[1] = cd.save_password;
            String dstCamID = param[0];
            DatagramSocket sock = null;
            byte[] inBuf = new byte[1514];

            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(10 * 1000);

                byte[] tmpbuf = EncodingUtils.getBytes(dstCamID, "UTF-8");
                byte[] USER = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] PWD = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                // Size is four leading bytes, 30 fixed bytes of TLVs and terminators, plus the
                // credentials: a 5-byte account and 8-byte password give 47.
                int len = 4 + 30 + USER.length + PWD.length; // include magic

                byte[] buf = new byte[len];
                int idx = 0;
                // magic part
                buf[idx++] = (byte) 0xAB;
                buf[idx++] = (byte) 0xCD;
                // body size part
                buf[idx++] = 0;
                buf[idx++] = (byte) (len - 4);
                // msg format version
                buf[idx++] = 1;
                // msg type
                buf[idx++] = (byte) 0x92;
                // - 服務器端 ID (必須欄位)
                buf[idx++] = 01; // type
                buf[idx++] = 01; // length
                buf[idx++] = 01; // value
                // - UDP小廣播服務 對象設定 (必須欄位)
                buf[idx++] = 02; // type
                buf[idx++] = 0x0A; // length
                // - CAMID (9 bytes, zero terminated)
                System.arraycopy(tmpbuf, 0, buf, idx, 9);
                idx += 9;
                buf[idx++] = 00;
                // - 使用者 ID (出去的 Request)
                buf[idx++] = 0x0E; // type
                buf[idx++] = (byte) (USER.length + 1); // length
                System.arraycopy(USER, 0, buf, idx, USER.length);
                idx += USER.length;
                buf[idx++] = 00;
                // - 使用者 密碼 (出去的 Request)
                buf[idx++] = 0x0F; // type
                buf[idx++] = (byte) (PWD.length + 1); // length
                System.arraycopy(PWD, 0, buf, idx, PWD.length);
                idx += PWD.length;
                buf[idx++] = 00;
                // - 喇叭音量
                buf[idx++] = (byte) 0xB5; // type
                buf[idx++] = 01; // length
                buf[idx++] = 00; // value
                // - 喇叭觸發
                buf[idx++] = (byte) 0xB6; // type
                buf[idx++] = 01; // length
                buf[idx++] = 00; // value
                buf[idx] = (byte) 0xFE;


                InetAddress servAddr = InetAddress.getByName("127.0.0.1");
                DatagramPacket pkt = new DatagramPacket(buf, len, servAddr,
                        6037);
                try {
                    sock.send(pkt);
                    // get length of response
                    DatagramPacket rcvPkt = new DatagramPacket(inBuf, inBuf.length);

                    // Waits up to 10 s for one reply; the whole 1514-byte buffer is returned.
                    sock.receive(rcvPkt);
                    sock.close();
                    return inBuf;
                } catch (InterruptedIOException ie) {
                    Log.i("LiveVideoActivity", "sock.receive timeout!!!");
                } catch (IOException ie) {
                    Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
                }
            } catch (SocketException e) {
                Log.e("LiveVideoActivity", "SocketException = " + e.toString());
            } catch (UnknownHostException uhe) {
                Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
            } finally {
                if (sock != null)
                    sock.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            // No reply shows an error that finishes the activity.
            if (result == null) {
                MsgDialog md = new MsgDialog(LiveVideoActivity.this,
                        R.string.error, R.string.settings_updated_failed,
                        false, R.string.ok, (dialog, which) -> finish());
                md.Show();
                return;
            }

            // A failure shows an error that finishes on OK; parsing still continues below.
            int failedReason = parseReply(result);
            if (failedReason != 0) {
                int resId = R.string.getsettings_get_Other_settings_failed;
                switch (failedReason) {
                    case 5:
                        resId = R.string.get_settings_failed;
                        break;
                    case 4:
                        resId = R.string.settings_updated_failed;
                        break;
                    default:
                        break;
                }
                Log.e("LiveVideoActivity",
                        "Faield reason = " + failedReason + ". errId = "
                                + resId);

                MsgDialog md = new MsgDialog(LiveVideoActivity.this,
                        R.string.error, resId, false, R.string.ok, (dialog, which) -> finish());
                md.Show();
            }

            OtherSettingsScheduleSpeakerAlarmData oss = new OtherSettingsScheduleSpeakerAlarmData();
            oss.Parse(result);

            if (oss.SpeakerTriggerType == 0) {
                iAlarm.setImageDrawable(getResources().getDrawable(R.drawable.live_alarmoff_solid));
                iAlarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_alarmoff_solid));
                iAlarm.setClickable(false);
                iAlarm_landspace.setClickable(false);
            }

        }

        /**
         * Checks magic, version and type 147, then walks TLVs for response, reason and model up to
         * the length read from bytes 2 and 3.
         */
        int parseReply(byte[] pkt) {
            int idx = 0;
            if (pkt[idx++] != (byte) 0xAB || pkt[idx++] != (byte) 0xCD) {
                Log.e("LiveVideoActivity", String.format(
                        "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[0], pkt[1]));
                return -1;
            }
            int len = (pkt[idx++] << 8) + pkt[idx++];

            if (1 != pkt[idx]) {
                Log.e("LiveVideoActivity", String.format(
                        "message format version %d incorrect", pkt[idx]));
                return -2;
            }
            idx += 1;
            if (147 != Utility.toUnsigned(pkt[idx])) {
                Log.e("LiveVideoActivity", String.format(
                        "message type %d isn't GSS_MSG_GET_SPEAKER_SETTINGS_REP(%d)",
                        pkt[idx], 147));
                return -3;
            }
            idx += 1;

            int responseCode = 1;
            int failedReason = 1;
            int modelID = 0;
            while (idx < len) {
                switch (pkt[idx]) {
                    case 9: // responseCode
                        responseCode = pkt[idx + 2];
                        break;
                    case 10:
                        failedReason = pkt[idx + 2];
                        break;
                    case 40:
                        modelID = pkt[idx + 2];
                        break;
                    default:
                        break;
                }
                idx += Utility.toUnsigned(pkt[idx + 1]) + 2; // type + length + value
            }
            Log.d("LiveVideoActivity", "Parse done!");
            if (responseCode == 0) {
                Log.i("LiveVideoActivity", String.format("Play success! modelID = %d", modelID));
                return 0;
            }

            Log.e("LiveVideoActivity",
                    String.format(
                            "responseCode = %d, failedReason = %d",
                            responseCode, failedReason));
            return failedReason;
        }
    }

    /**
     * Unit suffix for the value line, from the saved scale.
     */
    private String getCurrentSensorScale() {
        return cd.temperature_scale_is_Celsius == 1 ? "°C" : "°F";
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        // Turns a point index into a time: with 24 day points, x = 20 is 3 hours before the
        // camera's time; the label uses UTC hours plus the value and current unit.
        int x = (int) e.getX();
        // hours between the selected entry and the camera's current time
        int hoursAgo = day_status ? data_day.length - 1 - x : data_month.length - 1 - x;

        long curr_time = (temp_data.camera_epoch_time - hoursAgo * 3600);
        Date date = new Date(curr_time * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:00");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));


        String formattedDate = sdf.format(date) + "  " + e.getY() + getCurrentSensorScale();
        displayText.setText(formattedDate);
    }

    @Override
    public void onNothingSelected() {

    }


    /**
     * Message dialog without cancel whose OK finishes the activity.
     */
    private void showFailDialog(String msg) {
        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this);
        alertCustomDialog.setMessage(msg);
        alertCustomDialog.setCancelButtonGone();
        alertCustomDialog.setPositiveButton(R.string.ok, (dialog, which) -> {
            finish();
        });

        if (!isFinishing() || !isDestroyed()){
            alertCustomDialog.create().show();
        }
    }

    private void _lambda$showFailDialog$15(DialogInterface dialog, int which){
        finish();
        Intent viewIntent = new Intent("android.intent.action.VIEW",
                Uri.parse("https://support.vendor.example/cgi/help/trouble/index.cgi?c=zoom&pk=10"));
        startActivity(viewIntent);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    public void onShowPress(MotionEvent e) {

    }

    public void onLongPress(MotionEvent e) {

    }

    /**
     * Same as a & 0xFF: -1 gives 128 + 127 = 255.
     */
    int toUnsigned(byte a) {
        return (a & 0x80) + (a & 0x7F);
    }

    /**
     * Changes the camera password: sends either the TLV form or, for user-management models, the
     * factory package, both with the encrypted new password; the reply leads to a retry, an error
     * or the new password being returned.
     */
    private class SetOtherSettingsAdminlogTask extends AsyncTask<String, Void, byte[]> {
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            try{
                if (dialog != null) {
                    if (!dialog.isShowing())
                        dialog.show();
                }
            }catch (NullPointerException ne){
                Log.i("LiveVideoActivity", ne.toString());
            }catch (IllegalArgumentException ie){
                Log.i("LiveVideoActivity", ie.toString());
            }catch (WindowManager.BadTokenException be){
                Log.i("LiveVideoActivity", be.toString());
            }
        }

        @Override
        protected byte[] doInBackground(String... params) {
            String MACAddr = params[0];
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(10 * 1000);
                /*
                * offset: bytes field
                * 0------: magic id 0xABCD
                * 2------: length of the rest of the packet
                * 4------: version
                * 5------: type
                * 6~20---: variables 0x01 and 0x02 (camera ID)
                * 21-----: variable type 0x0E - login username, length, content
                * then---: variable type 0x0F - login password, length, content
                * then---: variable type 0x03 - new password, length, content
                * last---: variable type 0xFE - end-of-variation
                * each content is followed by a 0x00 terminator
                */
                byte[] bytesMAC = EncodingUtils.getBytes(MACAddr, "UTF-8");
                byte[] bytesUsername = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] bytesPassword = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                byte[] bytesNewPassword = EncodingUtils.getBytes(AESUtils.encryptDecryptString(new_IPCPW.getBytes()), "UTF-8");

                // The fixed part is 21 bytes: four leading, version, type, three for TLV 1, two
                // TLV headers and ten id bytes; each credential adds type, length, value and a
                // zero, and one byte ends it. Only byte 3 holds the length.
                int packetSize = 4 + 1 + 1 + 3 + 2 + 10   // Header, IO ID, Cam ID
                        + (1 + 1 + bytesUsername.length + 1)
                        + (1 + 1 + bytesPassword.length + 1)
                        + (1 + 1 + bytesNewPassword.length + 1) + 1;
                int index = 0;
                byte[] tcpipPkt = new byte[packetSize];
                tcpipPkt[index++] = (byte) 0xAB;
                tcpipPkt[index++] = (byte) 0xCD;
                tcpipPkt[index++] = (byte) 0;
                tcpipPkt[index++] = (byte) ((packetSize - 4) >> 0 & 0xFF);
                tcpipPkt[index++] = (byte) 0x01;
                tcpipPkt[index++] = (byte) 0x7E;
                tcpipPkt[index++] = (byte) 0x01;
                tcpipPkt[index++] = (byte) 0x01;
                tcpipPkt[index++] = (byte) 0x01;
                tcpipPkt[index++] = (byte) 0x02;
                tcpipPkt[index++] = (byte) 0x0A;
                tcpipPkt[index++] = bytesMAC[0];
                tcpipPkt[index++] = bytesMAC[1];
                tcpipPkt[index++] = bytesMAC[2];
                tcpipPkt[index++] = bytesMAC[3];
                tcpipPkt[index++] = bytesMAC[4];
                tcpipPkt[index++] = bytesMAC[5];
                tcpipPkt[index++] = bytesMAC[6];
                tcpipPkt[index++] = bytesMAC[7];
                tcpipPkt[index++] = bytesMAC[8];

                tcpipPkt[index++] = (byte) 0x00;    // end of camera ID
                tcpipPkt[index++] = (byte) 0x0E;
                tcpipPkt[index++] = (byte) (bytesUsername.length + 1);
                for (int i = 0; i < bytesUsername.length; i++)
                    tcpipPkt[index + i] = bytesUsername[i];
                index += bytesUsername.length;
                tcpipPkt[index++] = (byte) 0;
                tcpipPkt[index++] = (byte) 0x0F;
                tcpipPkt[index++] = (byte) (bytesPassword.length + 1);
                for (int i = 0; i < bytesPassword.length; i++)
                    tcpipPkt[index + i] = bytesPassword[i];
                index += bytesPassword.length;
                tcpipPkt[index++] = (byte) 0;
                tcpipPkt[index++] = (byte) 0x03;
                tcpipPkt[index++] = (byte) (bytesNewPassword.length + 1);
                for (int i = 0; i < bytesNewPassword.length; i++)
                    tcpipPkt[index + i] = bytesNewPassword[i];
                index += bytesNewPassword.length;
                tcpipPkt[index++] = (byte) 0;

                tcpipPkt[index++] = (byte) 0xFE;    // end of parameters

                byte[] JSONPkt = null;
                JSONPkt = OtherSettingRequestFactory.getChangePasswordPackage(cd.camId, Admin_data[0],
                        Admin_data[1], AESUtils.encryptDecryptString(new_IPCPW));

                DatagramPacket reqPkt = null;
                InetAddress localhost = InetAddress.getByName("127.0.0.1");
                if (CameraUtils.isSupportUserManagement(cd))
                    reqPkt = new DatagramPacket(JSONPkt, JSONPkt.length, localhost, 6037);
                else
                    reqPkt = new DatagramPacket(tcpipPkt, tcpipPkt.length, localhost, 6037);

                try {
                    sock.send(reqPkt);

                    byte[] inBuf = new byte[1514];
                    DatagramPacket respPkt = new DatagramPacket(inBuf, inBuf.length);
                    sock.receive(respPkt);
                    sock.close();
                    return inBuf;
                } catch (InterruptedIOException ioe) {
                    Log.i("LiveVideoActivity", "sock.receive timeout!!!");
                } catch (IOException ie) {
                    Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
                }
            } catch (UnknownHostException uhe) {
                Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
            } catch (SocketException se) {
                Log.e("LiveVideoActivity", "SocketException = " + se.toString());
            } finally {
                if (sock != null)
                    sock.close();
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            if (cancelled)
                return;

            if (null == result) {
                AlertCustomDialog.positiveClick pClick = (dialogInterface, which) -> {
                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();
                    finish();
                };
                MsgDialog msg = new MsgDialog(LiveVideoActivity.this, R.string.settings_updated_failed,
                        R.string.null_string, false, R.string.ok, pClick);

                // No reply retries up to resend_set_default_pw times, then shows an error that
                // finishes.
                if (resend_set_default_pw > 0) {
                    SetOtherSettingsAdminlogTask setOtherSettingsAdminlogTask = new SetOtherSettingsAdminlogTask();
                    setOtherSettingsAdminlogTask.execute(cd.camId);
                    Log.i("LiveVideoActivity", "resend count = " + resend_set_default_pw);
                    resend_set_default_pw--;
                } else {
                    try {
                        if (dialog.isShowing())
                            dialog.dismiss();

                        msg.Show();
                    } catch (WindowManager.BadTokenException be) {
                        Log.i("LiveVideoActivity", "BadTokenException" + be);
                    }

                }
            } else {
                int failedReason = parseReply(result);
                int errId = R.string.setsettings_set_video_settings_failed;

                // Success stores the encrypted new password in cd, returns it with change_default,
                // stops recording and the connection, and finishes, 500 ms later if a recording
                // stop was queued.
                if (0 == failedReason) {
                    if (dialog.isShowing())
                        dialog.dismiss();

                    if (1 == cd.save_admin) {
                        cd.save_account = Admin_data[0];
                        cd.save_password = Admin_data[1];
                    } else {
                        cd.save_account = "";
                        cd.save_password = "";
                    }

                    cd.password = AESUtils.encryptDecryptString(new_IPCPW.getBytes());
                    bundle = new Bundle();
                    intent = new Intent();
                    bundle.putSerializable("CameraData", cd);
                    bundle.putString("change_default", "change_default");
                    bundle.putSerializable("width", src_width);
                    bundle.putSerializable("height", src_height);
                    intent.putExtras(bundle);
                    setResult(resultCode, intent);
                    if (1 == record_status) {
                        record_status = 0;

                        path = getFileStreamPath(cd.camId).toString();
                        (new support_recording()).execute(cd.camId);
                        isWaitRecording = true;
                    }
                    if (isRecording)
                        stopRecording();

                    if (isWaitRecording) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopConnection();
                            }
                        }, 500);
                    } else
                        stopConnection();

                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();

                    if (isWaitRecording) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    } else
                        finish();
                } else {
                    // The failure code chooses the message; 1 also sets resultCode -2 and 26
                    // clears the entered credentials.
                    switch (failedReason) {
                        case 1:
                            errId = R.string.lvideo_password_error;
                            resultCode = -2;
                            break;

                        case 2:
                            errId = R.string.lvideo_user_full;
                            break;

                        case 3:
                            errId = R.string.lvideo_subcamera_offline;
                            break;

                        case 4:
                            errId = R.string.settings_updated_failed;
                            break;

                        case 5:
                            errId = R.string.get_settings_failed;
                            break;

                        case 7:
                            errId = R.string.lvideo_reject;
                            break;

                        case 8:
                            errId = R.string.error;
                            break;

                        case 15:
                            errId = R.string.lvideo_access_denied;
                            break;

                        case 26:
                            Admin_data[0] = null;
                            Admin_data[1] = null;
                            break;

                        default:
                            break;
                    }

                    Log.e("LiveVideoActivity", "Faield reason = " + failedReason + ". errId = " + errId);
                    if (!isFinishing()) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                    }
                    showFailDialog(getResources().getString(errId));
                }
            }
        }

        int parseReply(byte[] pkt) {
            // Checks magic, version 1 and type 127, then walks TLVs for response, reason and
            // model.
            if (!(((byte) 0xAB == pkt[0]) && ((byte) 0xCD == pkt[1]))) {
                Log.e("LiveVideoActivity", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            // Both length bytes are read unsigned, high byte first.
            int packetSize = ((pkt[2] & 0xFF) << 8) + (pkt[3] & 0xFF);
            int reasonCode = 1;
            byte responseCode = 1;
            byte modelID = 0;
            if (1 == pkt[4]) {
                if (127 == pkt[5]) {
                    for (int index = 6; index < packetSize; index += 2 + Utility.toUnsigned(pkt[index + 1])) {
                        switch (pkt[index]) {
                            case 0x09:
                                responseCode = pkt[index + 2];
                                break;

                            case 0x0A:
                                reasonCode = pkt[index + 2];
                                break;

                            case 0x28:
                                modelID = pkt[index + 2];
                                break;

                            case 0x01:
                                break;

                            default:
                                Log.e("LiveVideoActivity", String.format("unknown variable 0x%x", pkt[index]));
                                break;
                        }
                    }
                    Log.d("LiveVideoActivity", "Parse done!");

                    if (responseCode == 0) {
                        Log.i("LiveVideoActivity", String.format("Play success! modelID = %d", modelID));
                        return 0;
                    } else {
                        Log.e("LiveVideoActivity", String.format("responseCode = %d, failedReason = %d", responseCode, reasonCode));
                        return reasonCode;
                    }
                } else {
                    Log.e("LiveVideoActivity", String.format("message type %d isn't GSS_MSG_SET_ADMIN_LOGIN_INFO_REP(%d)", pkt[5],
                            127));
                    return -3;
                }
            } else {
                Log.e("LiveVideoActivity", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
        }
    }

    /**
     * Requests normal stream settings (type 11) with up to 25 s wait; a type-12 success reply sets
     * fps_camsetting and micEnabled.
     */
    private class GetNormalSettingsTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            String MACAddr = params[0];

            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(25 * 1000);
                /*
				 * offset: bytes field
				 * 0------: magic id 0xABCD
				 * 2------: length of the rest of the packet
				 * 4------: version
				 * 5------: type
				 * 6~20---: variables 0x01 and 0x02 (camera ID)
				 * 21-----: variable type 0x03, length 1, 1-byte value
				 * 24-----: variable type 0xFE - end-of-variation
				 */
                byte[] bytesMAC = EncodingUtils.getBytes(MACAddr, "UTF-8");

                // The packet is 25 bytes and byte 3 is 21, the size less four.
                byte[] tcpipPkt = {
                        (byte) 0xAB, (byte) 0xCD, (byte) 0, (byte) 21, (byte) 1, (byte) 11,
                        (byte) 1, (byte) 1, (byte) 7, (byte) 2, (byte) 10, bytesMAC[0],
                        bytesMAC[1], bytesMAC[2], bytesMAC[3], bytesMAC[4], bytesMAC[5],
                        bytesMAC[6], bytesMAC[7], bytesMAC[8], (byte) 0, (byte) 3,
                        (byte) 1, (byte) 0, (byte) 0xFE
                };
                DatagramPacket reqPkt = new DatagramPacket(tcpipPkt, tcpipPkt.length, InetAddress.getByName("127.0.0.1"), 6037);
                try {
                    sock.send(reqPkt);

                    byte[] inBuf = new byte[1514];
                    DatagramPacket respPkt = new DatagramPacket(inBuf, inBuf.length);
                    sock.receive(respPkt);
                    sock.close();
                    return inBuf;
                } catch (InterruptedIOException ioe) {
                    Log.i("LiveVideoActivity", "sock.receive timeout!!!");
                } catch (IOException ie) {
                    Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
                }
            } catch (UnknownHostException uhe) {
                Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
            } catch (SocketException se) {
                Log.e("LiveVideoActivity", "SocketException = " + se.toString());
            } finally {
                if (sock != null)
                    sock.close();
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            // Ignored once the activity is finishing.
            if (isFinishing())
                return;

            if (result != null)
                if (0 == parseReply(result)) {
                    VideoSettingsData vsd = new VideoSettingsData();
                    vsd.Parse(result);
                    fps_camsetting = vsd.frameRate;
                    micEnabled = vsd.micEnabled;
                    Log.i("LiveVideoActivity", "fps = " + fps_camsetting + " micEnabled " + micEnabled);
                }
        }

        int parseReply(byte[] pkt) {
            if (!(((byte) 0xAB == pkt[0]) && ((byte) 0xCD == pkt[1]))) {
                Log.e("LiveVideoActivity", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            // Both length bytes are read unsigned, as in the admin login parser.
            int packetSize = ((pkt[2] & 0xFF) << 8) + (pkt[3] & 0xFF);
            byte responseCode = 1;
            int failedReason = 1;
            byte modelID = 0;
            if (1 == pkt[4]) {
                if (12 == pkt[5]) {
                    for (int index = 6; index < packetSize; index += 2 + Utility.toUnsigned(pkt[index + 1])) {
                        switch (pkt[index]) {
                            case 0x09:
                                responseCode = pkt[index + 2];
                                break;

                            case 0x0A:
                                failedReason = pkt[index + 2];
                                break;

                            case 0x28:
                                modelID = pkt[index + 2];
                                break;

                            case 0x01:
                                break;

                            default:
                                Log.e("LiveVideoActivity", String.format("unknown variable 0x%x", pkt[index]));
                                break;
                        }
                    }
                    Log.d("LiveVideoActivity", "Parse done!");

                    if (responseCode == 0) {
                        Log.i("LiveVideoActivity", String.format("Play success! modelID = %d", modelID));
                        return 0;
                    } else {
                        Log.e("LiveVideoActivity", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                        return failedReason;
                    }
                } else {
                    Log.e("LiveVideoActivity", String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", pkt[5],
                            4));
                    return -3;
                }
            } else {
                Log.e("LiveVideoActivity", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
        }
    }

    /**
     * Requests mobile stream settings (type 0x2b), waits up to 10 s, and on success sets
     * fps_camsetting and micEnabled.
     */
    private class GetMobileSettingsTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... params) {
            String deviceid = params[0];
            byte[] pkt;
            try (DatagramSocket sock = new DatagramSocket()) {
                sock.setSoTimeout(10000);
                byte[] deviceidByte = EncodingUtils.getBytes(deviceid, "UTF-8");

                byte[] msg = {
                        (byte) 0xab, (byte) 0xcd,    // magic
                        0x00, 0x15,        // length
                        0x01,            // version
                        0x2b,            // message type
                        0x01, 0x01,        // control index
                        0x07, 0x02,        // encoding: ULPDID
                        0x0a,

                        // ASCII serial number
                        (byte) deviceidByte[0], (byte) deviceidByte[1], (byte) deviceidByte[2], (byte) deviceidByte[3],
                        (byte) deviceidByte[4], (byte) deviceidByte[5], (byte) deviceidByte[6], (byte) deviceidByte[7],
                        (byte) deviceidByte[8],

                        0x00, 0x03,        // UE ID Type
                        0x01,            // length
                        0x00,            // IMSI
                        (byte) 0xfe,
                };

                try {
                    InetAddress destAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket datagramPacket = new DatagramPacket(msg, msg.length, destAddr, 6037);
                    try {
                        sock.send(datagramPacket);
                        pkt = new byte[1514];
                        DatagramPacket dp = new DatagramPacket(pkt,pkt.length);
                        sock.receive(dp);
                    } catch (InterruptedIOException iioe) {
                        Log.i("LiveVideoActivity", "6 sock.receive timeout!!!");
                        return null;
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
                        return null;
                    } catch (NullPointerException e) {
                        Log.e("LiveVideoActivity", "NullPointerException, e = " + e.toString());
                        return null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
                    return null;
                }
                return pkt;
            } catch (NullPointerException e) {
                Log.e("LiveVideoActivity", "NullPointerException, e = " + e.toString());
            } catch (SocketException e) {
                Log.e("LiveVideoActivity", "SocketException = " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            if (isFinishing()) {
                return;
            }

            int failedReason;
            if (result == null) {
                return;
            } else {
                failedReason = parseReply(result);
                if(failedReason != 0)
                {
                    return;
                }
            }

            msd_get = new MobileSettingsData();
            msd_get.Parse(result);
            fps_camsetting = msd_get.frameRate;
            micEnabled = msd_get.micEnabled;
            Log.i("LiveVideoActivity","!!!sibo sibo fps = "+fps_camsetting+"micEnabled "+micEnabled);


            msd_get = new MobileSettingsData();
            msd_get.Parse(result);
            fps_camsetting = msd_get.frameRate;
            Log.i("LiveVideoActivity","sibo sibo fps = "+fps_camsetting);

        }

        int parseReply(byte[] pkt) {
            int i;

            if (pkt[0] != (byte) 0xab || pkt[1] != (byte) 0xcd) {
                Log.e("LiveVideoActivity", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[4]) {
                Log.e("LiveVideoActivity", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            // A type-4 reply is accepted as success without TLV parsing.
            if (44 != pkt[5]) {
                // Message type 4 counts as success, any other type is rejected.
                if (4 == pkt[5]) {
                    return 0;
                }
                Log.e("LiveVideoActivity", String.format("message type %d isn't GSS_MSG_GET_3GPP_SETTINGS_REP(%d)",
                        pkt[5], 44));
                return -3;
            }


            int msgLen = ((pkt[2] & 0xFF) << 8) + (pkt[3] & 0xFF);
            byte responseCode = 0x01;
            byte failedReason = 0x01;
            byte modelId = 00;
            for (i = 6; i < msgLen && i + 2 < pkt.length; i += 2 + Utility.toUnsigned(pkt[i + 1])) {
                switch (pkt[i]) {
                    case 0x01: /* no reply required*/
                        break;
                    case 0x09:
                        responseCode = pkt[i + 2];
                        break;
                    case 0x0a:
                        failedReason = pkt[i + 2];
                        break;
                    case 0x28:
                        modelId = pkt[i + 2];
                        break;
                    default:
                        Log.e("LiveVideoActivity", String.format("unknown variable 0x%x", pkt[i]));
                        break;
                }
            }
            Log.d("LiveVideoActivity", "Parse done!");

            if (responseCode == 0x00) {
                Log.i("LiveVideoActivity", String.format("Play success! modelID = %d", modelId));
                return 0;
            }
            Log.e("LiveVideoActivity", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }
    /**
     * Fetches temperature history (type 0x9e, reply 0x9f) and draws it; failures set
     * needResendTemperatureData for the info task.
     */
    private class GetTemperatureInfoTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... params) {
            String deviceid = params[0];
            byte[] pkt;
            try (DatagramSocket sock = new DatagramSocket()) {
                sock.setSoTimeout(10000);
                byte[] deviceidByte = EncodingUtils.getBytes(deviceid, "UTF-8");

                byte[] msg = {
                        (byte)0xab, (byte)0xcd,	// magic
                        0x00, 0x15,		// length
                        0x01,			// version
                        (byte)0x9e,			// message type
                        0x01, 0x01,		// control index
                        0x00, 0x02,		// encoding: ULPDID
                        0x0a,

                        // ASCII serial number
                        (byte)deviceidByte[0], (byte)deviceidByte[1], (byte)deviceidByte[2], (byte)deviceidByte[3],
                        (byte)deviceidByte[4], (byte)deviceidByte[5], (byte)deviceidByte[6], (byte)deviceidByte[7],
                        (byte)deviceidByte[8],

                        0x00, (byte)0xe4,		// Temperature THLD
                        0x01,			// length
                        0x00,			// current temperature
                        (byte)0xfe
                };

                try {
                    InetAddress destAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket datagramPacket = new DatagramPacket(msg, msg.length, destAddr, 6037);
                    try {
                        sock.send(datagramPacket);
                        pkt = new byte[1514];
                        DatagramPacket dp = new DatagramPacket(pkt,pkt.length);
                        sock.receive(dp);
                    } catch (InterruptedIOException iioe) {
                        Log.i("LiveVideoActivity", "5 sock.receive timeout!!!");
                        return null;
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
                        return null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
                    return null;
                }
                return pkt;
            } catch (NullPointerException e) {
                Log.e("LiveVideoActivity", "SocketException = " + e.toString());
            } catch (SocketException e) {
                Log.e("LiveVideoActivity", "SocketException = " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            Log.i("LiveVideoActivity", "into onPostExecute");
            // parseReply returns -1 for a null result, so a timeout counts as a failure.
            int failedReason = parseReply(result);
            Log.i("LiveVideoActivity", "failedReason : " + failedReason);
            failreason_for_temperature =failedReason;
            int errId;
            try {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            } catch (final NullPointerException e) {
                Log.i("LiveVideoActivity", e.toString());
            } catch (final IllegalArgumentException e) {
                Log.i("LiveVideoActivity", e.toString());
            } catch (final WindowManager.BadTokenException e) {
                Log.i("LiveVideoActivity", e.toString());
            }

            // Reason 10 is handled like success; history with day_v_null 1 is too short and shows
            // a dialog that finishes.
            if (failedReason == 0 || failedReason ==10) {
                temp_data = new TemperatureData();
                temp_data.Parse(result);
                Log.i("LiveVideoActivity","temp_data.day_v_null = "+temp_data.day_v_null);
                if(temp_data.day_v_null == 1)
                {

                    // Create the dialog.
                    MsgDialog m = new MsgDialog(LiveVideoActivity.this,
                            R.string.error,
                            R.string.insuffient_data_temperature,
                            false,
                            R.string.ok,
                            (dialog, which) -> LiveVideoActivity.this.finish());

                    try {
                        m.Show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("LiveVideoActivity", "BadTokenException" + e);
                    }
                }
                else
                    showTemperature();
            } else {
                needResendTemperatureData = true;

                switch (failedReason) {
                    case 0x04:
                        errId = R.string.settings_updated_failed;
                        break;
                    case 0x05:
                        errId = R.string.get_settings_failed;
                        break;
                    case 0x1a:
                        errId = R.string.usernameerror;
                        break;
                    default:
                        errId = R.string.getsettings_get_Other_settings_failed;
                        break;
                }
                Log.e("LiveVideoActivity", "Failed reason = " + failedReason+", errId = " + errId);
            }
        }

        int parseReply(byte[] pkt) {
            int i;
            if (pkt == null)
                return -1;

            if (pkt[0] != (byte) 0xab || pkt[1] != (byte) 0xcd) {
                Log.e("LiveVideoActivity", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[4]) {
                Log.e("LiveVideoActivity", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            if (0x9f != Utility.toUnsigned(pkt[5])) {
                Log.e("LiveVideoActivity", String.format("message type %d isn't GSS_MSG_GET_TEMPERATURE_RECORDS_REP(%d)",
                        pkt[5], 159));
                return -3;
            }

            int msgLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            byte responseCode = 0x01;
            byte failedReason = 0x01;
            byte modelId = 00;
            for (i = 6; i < msgLen && i + 2 < pkt.length; i += 2 + Utility.toUnsigned(pkt[i + 1])) {
                switch (pkt[i]) {
                    case 0x09:
                        responseCode = pkt[i + 2];
                        break;
                    case 0x0a:
                        failedReason = pkt[i + 2];
                        break;
                    case 0x28:
                        modelId = pkt[i + 2];
                        break;
                    default:
                        break;
                }
            }
            Log.d("LiveVideoActivity", "Parse done!");

            if (responseCode == 0x00) {
                Log.i("LiveVideoActivity", String.format("Play success! modelID = %d", modelId));
                return 0;
            }
            Log.e("LiveVideoActivity", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }

        /**
         * Builds the headers, the day/month toggle, axis labels and data, then draws the day
         * chart; the first successful fetch also opens the chart panel.
         */
        public void showTemperature() {
            needResendTemperatureData = false;
            now_epoch_time = spilt_time(temp_data.now_epoch_time);
            // With no count the day window starts 23 h back; otherwise n/24 blocks of 82800 s plus
            // n%24 hours: n = 30 gives 82800 + 21600 = 104400 s.
            if(temp_data.day_v_null == 0)
                day_epoch_time = spilt_time(temp_data.now_epoch_time - 82800L);//23hr = 82800 sec
            else
            {
                long first_time_in_day = (long) Math.floor(temp_data.day_v_null /24);
                long remain_time_in_next_day = 3600*(temp_data.day_v_null %24);
                day_epoch_time = spilt_time(temp_data.now_epoch_time - (82800L*first_time_in_day) - remain_time_in_next_day);
                Log.i("LiveVideoActivity"," day time "+day_epoch_time);
            }
            Log.i("LiveVideoActivity","temp_data.mom_v_null = "+temp_data.mom_v_null);
            // The month window uses the same rule, with 30 days (2592000 s) when the count is 0.
            if(temp_data.mom_v_null == 0)
                month_epoch_time = spilt_time(temp_data.now_epoch_time - 2592000L);//30days  = 2592000 sec
            else
            {
                long first_time_in_day = (long) Math.floor(temp_data.mom_v_null /24);
                long remain_time_in_next_day = 3600*(temp_data.mom_v_null %24);
                month_epoch_time = spilt_time(temp_data.now_epoch_time - (82800L*first_time_in_day) - remain_time_in_next_day);
            }
            day_header = day_epoch_time+"~"+now_epoch_time;
            month_header = month_epoch_time+"~"+now_epoch_time;

            final ImageView month_bt = (ImageView)view.findViewById(R.id.day_or_hour_live);
            month_bt.setSelected(true);
            // The toggle flips day_status and redraws; the icon shows which side is active.
            month_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chart.removeAllViews();
                    displayText.setText("");
                    if(day_status == true) {
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
                        day_status = false;
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius, 431);
                    }
                    else {
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
                        day_status = true;
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius, 663);
                    }
                }
            });
            // Labels and data must exist before the chart is drawn.
            day_show_X_Y();
            day_graph_data();

            displayText = (TextView) findViewById(R.id.valueDisplayText);
            chart = (LineChart) findViewById(R.id.lineChart);
            showTemperatureLineChart(cd.temperature_scale_is_Celsius, 663);
            if (get_temperature_data) {
                get_temperature_data = false;
                temperaturelayout.setVisibility(View.INVISIBLE);
                icon_feature_layout.setVisibility(View.INVISIBLE);
                temperature_chart_layout.setVisibility(View.VISIBLE);
                if (temperature_chart_firsttime || failreason_for_temperature != 0) {
                    day_status = true;
                    temperature_chart_firsttime = false;
                }
            }
        }

    }
	/**
	 * Asks for supported settings types (88, reply 89) with the entered credentials; success saves
	 * them to cd, reason 26 reopens dialog 8, and other reasons show an error.
	 */
	private class GetOtherSettingsSupportinfoTask extends
			AsyncTask<String, Void, byte[]> {

		protected byte[] doInBackground(String... args) {
			byte[] reply_packet = null;

			String IP_ADDR = args[0];
			byte[] receiveData = new byte[1514];
			final int REVERSE_SESSION = 1;
			final int PORT_FWD_PASSIVE = 1;
			byte[] Sendbuff;
			boolean isDataReceived = false;

			try {
				try (DatagramSocket sock = new DatagramSocket();) {
					sock.setSoTimeout(10000);

					// A fresh list in the static ByteArrayList; index 3 is set to the size less
					// four once all TLVs are added.
					ByteArrayList.list = new ArrayList<Byte>();
					/* Store the data information within a array list */

					ByteArrayList.list.add((byte) 0xAB);
					ByteArrayList.list.add((byte) 0xCD);
					ByteArrayList.list.add((byte) 0x00);
					ByteArrayList.list.add((byte) 0x00);
					ByteArrayList.list.add((byte) REVERSE_SESSION);
					ByteArrayList.list.add((byte) 88);
					ByteArrayList.list.add((byte) PORT_FWD_PASSIVE);
					ByteArrayList.list.add((byte) 0x01);
					ByteArrayList.list.add((byte) settings_channel_number);
					ByteArrayList.add(2, IP_ADDR);
					ByteArrayList.add(14, Admin_data[0]);
					ByteArrayList.add(15, Admin_data[1]);
					ByteArrayList.list.add((byte) 0xFE);
					int packetLen = ByteArrayList.list.size();
					ByteArrayList.list.set(3, (byte) (packetLen - 4));
					/* move data from list to a array */
					Sendbuff = ByteArrayList.getByteArray();

					try {
						InetAddress local = InetAddress.getByName("127.0.0.1");

						DatagramPacket sendPckt= new DatagramPacket(Sendbuff,
								packetLen, local, 6037);

						try {
							sock.send(sendPckt);
							DatagramPacket rcvPckt2 = new DatagramPacket(
									receiveData, receiveData.length);

							sock.receive(rcvPckt2);
							isDataReceived = true;

						} catch (InterruptedIOException ioe) {
							Log.i("LiveVideoActivity", "4 sock.receive timeout!!!");

						} catch (IOException ie) {
								Log.e("LiveVideoActivity",
										"IOException, ie = " + ie.toString());
						}
					} catch (UnknownHostException uhe) {
						Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());

					}
				}

			} catch (SocketException se) {
				Log.e("LiveVideoActivity", "SocketException = " + se.toString());
			}

			// Only a received reply is returned; on a timeout null is returned and onPostExecute
			// does nothing.
			if (isDataReceived) {
				reply_packet = receiveData;
			}
			return reply_packet;
		}

		protected void onPostExecute(byte[] reply_packet) {
			int failedReason;
			int errMsgId;
			if (reply_packet != null) {
				failedReason = parseReply(reply_packet);

				if (failedReason == 0) {

					cd.save_account= Admin_data[0];
					cd.save_password= Admin_data[1];

				} else {
					switch (failedReason) {

						case 4:
							errMsgId = R.string.settings_updated_failed;
							break;

						case 5:
							errMsgId = R.string.get_settings_failed;
							break;
							case 26:
								errMsgId = R.string.usernameerror;
								break;
						default:
							errMsgId = R.string.getsettings_get_Other_settings_failed;
							break;

					}
					Log.e("LiveVideoActivity","Faield reason = " + failedReason + ". errId = " + errMsgId);

					if(failedReason==26   )
					{
						MsgDialog pd1 = new MsgDialog( LiveVideoActivity.this, R.string.error, errMsgId, false,
								R.string.ok, (dialog, which) -> {

								showDialog(8);

						});
						try {
							pd1.Show();
						} catch (WindowManager.BadTokenException e) {
							Log.i("LiveVideoActivity", "BadTokenException" + e);
						}
									}else {
						MsgDialog pd1 = new MsgDialog( LiveVideoActivity.this, R.string.error,
								errMsgId, false, R.string.ok, (dialog, which) -> {
						});
						try {
							pd1.Show();
						} catch (WindowManager.BadTokenException e) {
							Log.i("LiveVideoActivity", "BadTokenException" + e);
						}


					}


				}
			}
		}

		int parseReply(byte[] pkt) {
			int failedReason = 0;
			final int GS_MSG_GET_ALL_SUPPORTED_TYPES_REP = 89;
			if(pkt[0] != (byte)0xAB || pkt[1] != (byte)0xCD){
				Log.e("LiveVideoActivity", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}

			if(1 != pkt[4]){
				Log.e("LiveVideoActivity", String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}

			if(GS_MSG_GET_ALL_SUPPORTED_TYPES_REP != Utility.toUnsigned(pkt[5])){
				Log.e("LiveVideoActivity", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", pkt[5], GS_MSG_GET_ALL_SUPPORTED_TYPES_REP));
				return -3;
			}

			/* packet length from bytes 2 and 3 (big-endian) */
			int currentPktLenLimit = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
			byte responseCode = 1;
			byte failedReason_f = 1;
			int modelId = 0;
			/* walk the TLV entries: type, length, value */
			for( int i = 6; i < currentPktLenLimit && i + 2 < pkt.length; i += Utility.toUnsigned(pkt[i+1]) + 2){
				switch (pkt[i + 0]) {
					case 9:
						responseCode = pkt[i + 2];
						break;
					case 10:
						failedReason_f = pkt[i + 2];
						break;
					case 40:
						modelId = pkt[i + 2];
						break;
					default:

						break;
				}
			}
			failedReason = failedReason_f;

			Log.d("LiveVideoActivity", "Parse done!");

			if( responseCode == 0 ){
				Log.i("LiveVideoActivity", String.format("Play success! modelID = %d", modelId));
				failedReason = 0;
			}else{

				Log.e("LiveVideoActivity",
						String.format("admin responseCode = %d, failedReason = %d", responseCode, failedReason));
			}

			return failedReason;
		}
	} // AsyncTask

	/**
	 * Sends a test alarm (type 0x94) with TLV 0xB7 holding the four-byte value 1; no reply is read
	 * and the result is null.
	 */
	private class SetTestAlarmTask extends
			AsyncTask<String, Void, byte[]> {

		protected byte[] doInBackground(String... args) {
			byte[] reply_packet = null;

			String IP_ADDR = args[0];

			try {
				try (DatagramSocket sock = new DatagramSocket();) {
					sock.setSoTimeout(20000);
					byte[] acc_usr = EncodingUtils.getBytes(IP_ADDR, "UTF-8");

					// Length 0x18 = 24 is the 28-byte packet less four.
					byte[] Sendbuff = {

							/* STX */
							(byte) 0xAB, (byte) 0xCD,
							/* packet length */
							(byte) 0x00, (byte) 0x18,
							/* version */
							(byte) 0x01,
							/* message type */
							(byte) 0x94,
							/* flag for indicating reverse session */
							(byte) 0x01,
							/* data[0:8] is token */
							(byte) 0x01, (byte) 0x00, (byte) 0x02, (byte) 0x0A, (byte)acc_usr[0] , (byte)acc_usr[1], (byte)acc_usr[2],
							(byte)acc_usr[3],(byte)acc_usr[4],(byte)acc_usr[5],(byte)acc_usr[6], (byte)acc_usr[7], (byte)acc_usr[8],
							/* mid */
							(byte) 0x00, (byte) 0xB7,
							/* model id length */
							(byte) 0x04,
							/* model id to indicate the event setting modification */
							toByteArray(1)[0], toByteArray(1)[1], toByteArray(1)[2],toByteArray(1)[3],
							/* end */
							(byte) 0xFE

					};
					try {

						InetAddress local = InetAddress.getByName("127.0.0.1");

						DatagramPacket sendPckt = new DatagramPacket(Sendbuff,
								Sendbuff.length, local, 6037);
						try {
							sock.send(sendPckt);

						} catch (InterruptedIOException ioe) {
							Log.i("LiveVideoActivity", "2 sock.receive timeout!!!");

						} catch (IOException ie) {
							Log.e("LiveVideoActivity",
									"IOException, ie = " + ie.toString());
						}
					} catch (UnknownHostException uhe) {
						Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());

					}
				}

			} catch (SocketException se) {
				Log.e("LiveVideoActivity", "SocketException = " + se.toString());
			}

			return reply_packet;
		}
	} // AsyncTask


    /**
     * Sends the recording command: the first nine bytes of the argument as id, record_status's low
     * byte under TLV 0x14, the camera name under 0xB0 and the path under 0x44. No reply is read.
     */
    private class support_recording extends AsyncTask<String, Void, byte[]>{

        @Override
        protected byte[] doInBackground(String... params) {
            byte[] rece = null;
            Log.i("Qoo","Recording_path = "+path);
            byte[] fileprefix = EncodingUtils.getAsciiBytes(path);
            byte[] deviceName = EncodingUtils.getBytes(cd.name, "UTF-8");
            String mode = params[0];
            int lenPrefix = fileprefix.length;
            int lenName = deviceName.length;
            try (DatagramSocket sock = new DatagramSocket()) {
                byte[] startRecording = EncodingUtils.getBytes(mode, "UTF-8");
                sock.setSoTimeout(300);

                byte[] comm;

                // 31 fixed bytes: four leading, five header bytes, the id TLV's two plus nine and
                // a zero, three for 0x14, three framing bytes each for name and path, and the end
                // byte.
                comm = new byte[31+lenPrefix + lenName];
                int index = 0;
                comm[index++] = (byte) 0xab;
                comm[index++] = (byte) 0xcd;
                // header len
                comm[index++] = 0x00;
                comm[index++] = (byte) (comm.length - 4);

                // requestId
                comm[index++] = 0x01;// LSB
                comm[index++] = 0x39;// MSB

                comm[index++] = 0x01;
                // commID
                comm[index++] = 0x01;// LSB
                comm[index++] = 0x00;// MSB

                // type
                comm[index++] = 0x02;
                // size
                comm[index++] = 0x0a;

                comm[index++] = startRecording[0];
                comm[index++] = startRecording[1];
                comm[index++] = startRecording[2];
                comm[index++] = startRecording[3];
                comm[index++] = startRecording[4];
                comm[index++] = startRecording[5];
                comm[index++] = startRecording[6];
                comm[index++] = startRecording[7];
                comm[index++] = startRecording[8];

                comm[index++] = 0x00;
                comm[index++] = 0x14;

                comm[index++] = 0x01;
                comm[index++] = toByteArray(record_status)[3];

                // camName
                comm[index++] = (byte) 0xb0;// LSB
                comm[index++] = (byte) (deviceName.length + 1);// MSB
                for (int i = 0; i < deviceName.length; i++)
                    comm[index + i] = deviceName[i];
                index += deviceName.length;
                // delemeter
                comm[index++] = 0x00;

                // path
                comm[index++] = 0x44;// LSB
                comm[index++] = (byte) (fileprefix.length + 1);// MSB
                for (int i = 0; i < fileprefix.length; i++)
                    comm[index + i] = fileprefix[i];

                index += fileprefix.length;
                // delemeter
                comm[index++] = 0x00;

                // send delemeter
                comm[index++] = (byte) 0xfe;


                try {
                    InetAddress host = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sk_out = new DatagramPacket(comm, comm.length, host, 6037);
                    try {
                        sock.send(sk_out);
                    } catch (InterruptedIOException iioe) {

                    } catch (IOException ie) {
                        Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e("LiveVideoActivity", "SocketException = " + se.toString());
            } catch (NullPointerException ne) {
                Log.e("LiveVideoActivity", "NullPointerException = " + ne.toString());
            }
            return rece;
        }

    }
    /**
     * Sends the two-way audio command to the local agent.
     */
    private class support_two_way extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... params) {
            byte[] rece = null;
            try (DatagramSocket sock = new DatagramSocket()) {

                sock.setSoTimeout(300);

                byte[] comm;

                // 13 bytes with length 9; TLV 0xB1 carries audio_command_control's low byte, the
                // same TLV type the camera uses in mic notices.
                comm = new byte[0x0d];
                int index = 0;
                comm[index++] = (byte) 0xab;
                comm[index++] = (byte) 0xcd;
                // header len
                comm[index++] = 0x00;
                comm[index++] = 0x09;

                // requestId
                comm[index++] = 0x01;// LSB
                comm[index++] = (byte) 0x8e;// MSB

                comm[index++] = 0x01;
                // commID == 0x01
                comm[index++] = 0x01;// LSB
                comm[index++] = 0x00;// MSB

                // type
                comm[index++] = (byte) 0xb1;
                // size
                comm[index++] = 0x01;
                // command
                comm[index++] = toByteArray(audio_command_control)[3];
                // delemeter
                comm[index] = (byte) 0xfe;


                try {
                    InetAddress host = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sk_out = new DatagramPacket(comm, comm.length, host, 6037);
                    try {
                        sock.send(sk_out);
                    } catch (InterruptedIOException iioe) {
                        iioe.printStackTrace();
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (NullPointerException ne) {
                Log.e("LiveVideoActivity", "NullPointerException = " + ne.toString());
            } catch (SocketException se) {
                Log.e("LiveVideoActivity", "SocketException = " + se.toString());
            }
            return rece;
        }
    }

    /**
     * Opens the live session and reacts to the reply.
     */
    private class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected byte[] doInBackground(CameraData... params) {
            // isConnecting holds back disconnect notices until the reply is parsed.
            isConnecting = true;
            NativeGSSc.native_start_callback();
            byte[] rece = null;
            CameraData cd = params[0];

            try (DatagramSocket sock = new DatagramSocket()) {
                sock.setSoTimeout(15000);

                byte[] comm;

                ByteArrayList.list = new ArrayList<Byte>();

                ByteArrayList.list.add((byte) 0xab);
                ByteArrayList.list.add((byte) 0xcd);
                // header len
                ByteArrayList.list.add((byte) 0x00);// LSB
                ByteArrayList.list.add((byte) 0x00);// MSB

                // requestId = 0x0301
                ByteArrayList.list.add((byte) 0x01);// LSB
                ByteArrayList.list.add((byte) 0x03);// MSB

                ByteArrayList.list.add((byte) 0x01);
                // commID == 0x0001
                ByteArrayList.list.add((byte) 0x01);// LSB
                ByteArrayList.list.add((byte) 0x00);// MSB

                // cam id
                ByteArrayList.add(0x02, cd.camId);
                // cam password
                ByteArrayList.add(0x03, cd.password);

                ByteArrayList.list.add((byte) 0xD1); // type = stream select
                ByteArrayList.list.add((byte) 0x01); //len =1

                // For dual-stream models streamingType 0 asks for mobile (1) and any other value
                // normal (0); normal-only models get 0, all others 1.
                if (CameraUtils.getStreamType(cd.model_id) == CameraUtils.streamType.NORMAL_AND_MOBILE) {
                    if (cd.streamingType == 0) {
                        ByteArrayList.list.add((byte) 0x01); // 1:mobile (default)
                    } else {
                        ByteArrayList.list.add((byte) 0x00); // 0:normal
                    }
                } else if (CameraUtils.getStreamType(cd.model_id) == CameraUtils.streamType.NORMAL) {
                    ByteArrayList.list.add((byte) 0x00); //normal
                } else {
                    ByteArrayList.list.add((byte) 0x01); // 1:mobile (default)
                }
                // Add file stream path
                path = getFileStreamPath(cd.camId).toString();
                ByteArrayList.add(0x44, path);

                ByteArrayList.list.add((byte) (0xFE));
                int size = ByteArrayList.list.size();
                // Byte 2 gets the low byte and byte 3 the high byte of the size less four.
                ByteArrayList.list.set(2, (byte) ((size - 4) & 0xFF));
                ByteArrayList.list.set(3, (byte) ((size - 4) >> 8));

                comm = ByteArrayList.getByteArray();

                try {
                    InetAddress host = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sk_out = new DatagramPacket(comm, size, host, 6037);
                    try {
                        sock.send(sk_out);
                        rece = new byte[1514];
                        DatagramPacket sk_in = new DatagramPacket(rece, rece.length);
                        // Waits up to 15 s for the reply.
                        sock.receive(sk_in);
                        Log.i("LiveVideoActivity", "SetupConnectionTask receive reply!");
                    } catch (java.lang.NullPointerException e) {
                        Log.i("LiveVideoActivity", "1 sock.receive NullPointerException!!!");
                        rece = null;
                    } catch (InterruptedIOException iioe) {
                        Log.i("LiveVideoActivity", "1 sock.receive timeout!!!");
                        rece = null;
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
                        rece = null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e("LiveVideoActivity", "SocketException = " + se.toString());
            } catch (java.lang.NullPointerException ne) {
                Log.e("LiveVideoActivity", "NullException = " + ne.toString());
            }
            return rece;
        }

        @Override
        protected void onPostExecute(byte[] rxMsg) {
            // A newer instance or cancellation ends this one and drops the reply.
            if (current_sessionID != sessionID || cancelled) {
                end = true;
                return;
            }

            if (LiveVideoActivity.this.isFinishing()) {
                return;
            }
            // The first empty reply stops the session and retries after 1.5 s; the second stops it
            // and shows the failure, resetting the count.
            if (rxMsg == null) {
                reconnectCount++;
                if (reconnectCount < 2) {
                    Log.e("LiveVideoActivity", "SetupConnectionTask rxMsg is null retry!!!");
                    new StopCameraConnecttion().execute(cd);
                    mViewPager.postDelayed(new Runnable() {
                        public void run() {
                            Log.e("LiveVideoActivity", "SetupConnectionTask rxMsg is null so send retry request!!!");
                            new SetupConnectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd);
                        }
                    }, 1500);
                } else {
                    reconnectCount = 0;
                    Log.e("LiveVideoActivity", "SetupConnectionTask rxMsg is null show failed!!!");
                    new StopCameraConnecttion().execute(cd);
                    showConnectionFail();
                }
            } else {
                int response = parsePlayReply(rxMsg);
                // Any parsed reply, good or bad, ends the connecting phase.
                isConnecting = false;
                if (response == 0) {
                    Log.i("LiveVideoActivity", "SetupConnectionTask receive reply parse OK!");

                    Log.i("LiveVideoActivity", "MODELID == " + modelID);
                    if (cd.model_id <= 0) {
                        cd.model_id = modelID;
                    }
                    checkCameraSupportFunction();
                    // These models or patrol support keep page 0 with dots in portrait; others
                    // jump to the info page and lock swiping.
                    if (cd.model_id == 131 || cd.model_id == 113 || cd.model_id == 133 || cd.model_id == 151 || cd.model_id == 152 || cd.model_id == 132 || modelID == 141 || cd.model_id == 142|| cd.model_id == 111 || needShowPartol) {
                        support_temperature = true;
                        if (Configuration.ORIENTATION_LANDSCAPE != getResources().getConfiguration().orientation) {
                            dotLayout.setVisibility(View.VISIBLE);
                            mViewPager.setCurrentItem(0);
                            mViewPager.getAdapter().notifyDataSetChanged();

                        }
                    } else {
                        mViewPager.setCurrentItem(1);
                        mViewPager.getAdapter().notifyDataSetChanged();
                        mViewPager.setScrollble(false);
                        dotLayout.setVisibility(View.GONE);
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    // Streaming type 1 and the listed models get audio state 0; others get 0 with
                    // a speaker and -1 without.
                    if (1 == cd.streamingType) {
                        audio_supported_state = 0;
                    } else {
                        if (cd.model_id == 101 || cd.model_id == 102 || cd.model_id == 26 || cd.model_id == 25 || cd.model_id == 24 || cd.model_id == 23 || cd.model_id == 113 || cd.model_id == 114 || cd.model_id == 132 || cd.model_id == 131 || cd.model_id == 133 || cd.model_id == 134 || cd.model_id == 135 || cd.model_id == 136 || cd.model_id == 151 || cd.model_id == 152|| cd.model_id == 142 ||cd.model_id == 141
                                || cd.model_id == 111 || cd.model_id == 112 || cd.model_id == 121 || cd.model_id == 110){
                            audio_supported_state = 0;
                        }else{
                            if (cd.support_speaker == 1) {
                                audio_supported_state = 0;
                            } else {
                                audio_supported_state = -1;
                            }
                        }
                    }


                    Log.i("LiveVideoActivity", "Streaming type === " + cd.streamingType);
                    // Follows with the mobile or normal settings request, matching the stream
                    // chosen in the request.
                    if (CameraUtils.getStreamType(cd.model_id) == CameraUtils.streamType.NORMAL_AND_MOBILE) {
                        if (cd.streamingType == 0) {
                            Log.e("LiveVideoActivity", "ready to GetMobileSettingsTask !");
                            new GetMobileSettingsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
                        } else {
                            Log.e("LiveVideoActivity", "ready to GetNormalSettingsTask !");
                            new GetNormalSettingsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
                        }
                    } else if (CameraUtils.getStreamType(cd.model_id) == CameraUtils.streamType.NORMAL) {
                        Log.e("LiveVideoActivity", "ready to GetNormalSettingsTask !");
                        new GetNormalSettingsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
                    } else {
                        Log.e("LiveVideoActivity", "ready to GetMobileSettingsTask !");
                        new GetMobileSettingsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
                    }

                    viewModel.getVideoSettings(cd.camId);
                    resultCode = 1;

                    if (CameraUtils.isSupportHttpUpgrade(cd.function_bits)) {
                        support_http_auto_upgrade = true;
                    }
                    // A password that decrypts to a fixed literal prompts a change; otherwise an
                    // upgrade is offered when newer firmware exists and its reminder is on.
                    String decryptStr = AESUtils.encryptDecryptString(cd.password);
                    if (decryptStr.equals("ipcam")) {
                        showPasswordDefalutDialog(R.string.lvideo_for_gen_change_pw_gen);
                        defalutPassword = "ipcam";
                    } else if (firmwareUpgradeParser.canUpdateFW
                            (cd.clientModelID, String.valueOf(cd.firmware_version))) {
                        if (viewModel.getFwRemind(cd.camId)) {
                            //should upgrade
                            firmwareUpgradHelper = new FirmwareUpgradeHelper(LiveVideoActivity.this,
                                    cd.camId, new FirmwareUpgradeHelper.onCallBack() {
                                @Override
                                public void upgradeFinish() {
                                    Log.e("FwUpgrade", "call upgrade finish callBack");
                                    viewModel.updateFwVer(cd.camId,
                                            firmwareUpgradeParser.getNewFWVersion(cd.clientModelID));
                                    finish();
                                }

                                @Override
                                public void pressCancel() {
                                    viewModel.disableFwRemind(cd.camId);
                                }
                            });
                        }
                    }
                } else {
                    // The reason picks the message and resultCode; 15 and 27 keep the
                    // access-denied message with -6. A password error opens a change dialog that
                    // returns the updated cd with result 1; the session is always stopped.
                    int errId = R.string.lvideo_access_denied;
                    switch (response) {
                        case 1:
                            errId = R.string.lvideo_password_error;
                            resultCode = -2;
                            break;
                        case 2:
                            errId = R.string.lvideo_user_full;
                            resultCode = -4;
                            break;
                        case 3:
                            errId = R.string.lvideo_subcamera_offline;
                            resultCode = -3;
                            break;
                        case 7:
                            errId = R.string.lvideo_connection_failed;
                            resultCode = -5;
                            break;
                        case 15:
                        case 27:
                            resultCode = -6;
                            break;
                        default:
                            errId = R.string.lvideo_connection_failed;
                            resultCode = -1;
                            break;
                    }

                    Log.e("LiveVideoActivity", "Faield reason = " + response + ". errId = " + errId);

                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (response == 1) {
                        if (null != dialog && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (!LiveVideoActivity.this.isFinishing()) {
                            ChangeErrorPWDialog.Callback callback = new ChangeErrorPWDialog.Callback() {
                                @Override
                                public void onPositiveButton(String newPassword) {
                                    //update cam info and return it
                                    cd.password = AESUtils.encryptDecryptString(newPassword.getBytes());
                                    viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                                    Bundle bundle = new Bundle();
                                    Intent returnIntent = new Intent();
                                    bundle.putSerializable("CameraData", cd);
                                    returnIntent.putExtras(bundle);
                                    setResult(1, returnIntent);
                                    finish();
                                }

                                @Override
                                public void onNegativeButton() {
                                    finish();
                                }
                            };
                            ChangeErrorPWDialog change = new ChangeErrorPWDialog(LiveVideoActivity.this, callback);
                            change.createDialog();
                            change.show();
                        }
                    } else {
                        showFailDialog(getResources().getString(errId));
                    }

                    new StopCameraConnecttion().execute(cd);
                }

            }
        }

    }
}
