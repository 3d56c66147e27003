package com.cydenex.mCamView2;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.utility.ZwaveRoomInfoData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;

import javax.microedition.khronos.opengles.GL10;
import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.os.Message;
import com.cydenex.utility.ZwaveShareData;
import java.net.DatagramSocket;
import android.util.Log;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.TemperatureConverter;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import android.graphics.Bitmap;
import com.cydenex.utility.Snapshot;
import android.animation.Animator;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.Utility;
import java.io.File;
import android.animation.ValueAnimator;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder.AudioSource;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.WrapMotionEvent;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.view.inputmethod.InputMethodManager;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.util.NoSuchElementException;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import com.cydenex.utility.DeviceUtil;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.triggertrap.seekarc.SeekArc;
import java.util.concurrent.atomic.AtomicBoolean;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import org.apache.http.util.EncodingUtils;
import androidx.core.content.ContextCompat;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import android.Manifest;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.OtherSettingApi.OtherSettingRequestFactory;

public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
		ZwaveDeviceUpdateListener.LiveUpdateListener {
	static final String _TAG = "LiveVideoForRoom";
	/**
	 * PTZ support levels are ordered: PTZ_NONE 0, PT_ONLY 1 and PTZ_ALL 2. A comparison such as >=
	 * PT_ONLY therefore includes full PTZ.
	 */
	static final int PT_ONLY = 1;
	static final int PTZ_NONE = 0;
	static final int PTZ_ALL = 2;

	/**
	 * Dialog ids from 1 to 12 must stay distinct, because they are the keys that select which
	 * dialog to build.
	 */
	private static final int set_password_dialog = 1;
	private static final int set_auto_upgrade_dialog = 2;
	private static final int FW_YES_NO_MESSAGE = 3;
	private static final int CONFIG_YES_NO_MESSAGE = 4;
	private static final int DIALOG_PROGRESS = 5;

	private static final int DIALOG2_KEY = 6;
	private static final int COLOR_ON_OFF_DIALOG = 7;
	private static final int Authentication_dialog = 8;
	private static final int SWITCH_MUTILEVEL_DIALOG = 9;
	private static final int THERMOSTAT_TEMPERATURE_DIALOG = 10;
	private static final int forPhilioSirenDialog = 11;
	private static final int Show_Video_local_dialog = 12;

	/**
	 * At 8000 samples per second, mono, 16-bit PCM, capture produces 8000 × 1 × 2 = 16000 bytes
	 * per second.
	 */
	private static final int RECORDER_SAMPLERATE = 8000;
	private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
	private static final int MAX_PROGRESS = 100;
	private static final int DAY = 663;
	private static final int MONTH = 431;
	 //Intent
	Intent intent;
	LinearLayout glview_left_lyout;
	LinearLayout glview_right_lyout;
	RelativeLayout portaitbutton;
	TextView camname;
	TextView camname_landspace;
	ImageView zoom_outin;
	ImageView ialarm, iback, imic;
	ImageView ifps;
	ImageView isnapshot, irecord;
	ImageView ialarm_landspace, imic_landspace, ifps_landspace, isnapshot_landspace, irecord_landspace;
	RelativeLayout temperaturelayout;
	RelativeLayout icon_feature_layout;
	RelativeLayout icon_feature_layout_landspace;
	TextView displayText;
	TextView debug_nat;
	GL10 use_gl;

	ImageView anim_pan_tilt;
	 //Bundle 
	Bundle bundle;
	RelativeLayout buttonlayout;
	RelativeLayout SB_layout, SB_layout_landspace;
	RelativeLayout buttonlayout_landspace;
	String temp_show;
	TemperatureData temp_data;

	boolean landscape;
	boolean end, end_6666;
	int cd_firmware, gen_firmware;

	private int mProgress;
	private TextureView textureView;
	private ProgressDialog mProgressDialog;
	private TextView showTimer;
	private int originalMutilevelSwitchValue;
	ProgressDialog mDialog2;
	private long pressStartTime;
	private TextView videoStatusTextView;

	private Handler mProgressHandler;
	private NetworkStateReceiver networkStateReceiver;
	private CountDownTimer timeOutTimer;
	boolean change_network_show_disconnect = false;

	int set_cmd_node_id;
	int set_node_data[], set_node_data1[], set_node_data2[], set_node_data3[];;

	Handler gen_handler;
	/**
	 * Static fields like this one outlive a single activity instance. A new instance starts with
	 * the values the previous one left behind, not with the initialisers shown.
	 */
	private static boolean isRecording = false;

	@SuppressWarnings("deprecation")
	static Map<Button, Integer> image_map = new HashMap<Button, Integer>();

	/**
	 * Static, so the push flag carries over between launches of this activity until it is reset.
	 */
	private static boolean isFromPush = false;
	
	private static boolean isForDimmerPlugIcon = false;
	private static boolean isForGarageNoOffIcon = false;
	private static boolean isForMultiChannel = false;
	Map<String, Integer[]> powerAlarmState_map;
	Map<String, String> disable_nodeID_map;


	ColorPicker colorPicker;
	View.OnTouchListener gestureListener;
	GestureDetector gestureDetector;
	Double[] data_day;
	String[] day_y_array;
	Double[] f_data_day, f_data_month;
	String[] f_day_y_array, f_month_y_array, month_y_array;

	String db_path;
	ZwaveRoomInfoData roomData;
	ArrayList<ZwaveRoomInfoData> room_list;
	Button disconnect;
	Button disconnect_landspace;
	Button open_bt;
	Button close_bt;
	Button button_temp_leave;
	Button layout_test_bt;
	Button temperature_chart;
	RelativeLayout temperature_chart_layout;
	RelativeLayout deviceLayout;
	ToggleButton c_or_f_tb;
     //Font
	Typeface font;

	boolean isForcedToLeave;
	private static final int MAX_CLICK_DISTANCE = 15;
	
	 /**
	  * This is copied once, when this class is initialised. Later changes to
	  * LiveVideoActivityZ.settings_channel_number are not seen here unless the field is
	  * reassigned.
	  */
    /**
     * This is read once, when the class initialises. Later changes to LiveVideoActivityZ are not
     * seen here.
     */
	/**
	 * This is read once, when this class is initialised, so later changes to the source field are
	 * not seen here.
	 */
	/**
	 * This copies LiveVideoActivityZ's value once, when the class is initialized. Later changes to
	 * the source value are not seen here.
	 */
	 static int settings_channel_number = LiveVideoActivityZ.settings_channel_number;
	 static int sessionID = 0;
	 /**
	  * There are nine factors, so the valid indices run from 0 to 8. zoomMaxLevels is 8, the last
	  * valid index, so current_zoom_index must stay within 0..zoomMaxLevels. If a factor is added,
	  * zoomMaxLevels has to grow with it.
	  */
	 final static float zoomValue [] = new float[]{1.0f, 1.5f, 2.0f, 2.5f, 3.0f, 3.5f, 4.0f,5.5f,6.0f};
	 /**
	  * This is the highest index into zoomValue, not the number of entries.
	  */
	 final static int zoomMaxLevels = 8;	
	 final static int FLING_MIN_DISTANCE = 100;
	 final static int FLING_MIN_VELOCITY = 200;
	 final static int FPS_UPDATE_TIME = 2;
	 final static int FPS_UPDATE_TIME_MS = 1000;

	 
    /**
     * Static, so the colour bulb's power state is shared by every instance of this screen. The
     * colour picker branch sets it from the chosen node's colorful_power_on_off_status.
     */
	 static boolean power_on = false;
	 
	 /**
	  * The recorder and its thread are static and shared by every instance of this activity. Only
	  * one capture can be held at a time.
	  */
    /**
     * These fields are static, so they are shared by every instance of this activity.
     */
	 private static AudioRecord recorder = null;
	  private static Thread recordingThread = null;
	 
	 Timer recordingTimer;

	 
	 ViewFlipper live_flip;
	 GestureDetector live_gesture; 
    //私人影像控件
	 SVideoPlayer2 subLivePlayer;


	 float rendered_width = 0;
	 float rendered_height = 0;
	 float x_shift = 0;
	 float y_shift = 0;

	 float swipe_x_min_distance = 0;
	 float swipe_y_min_distance = 0;
	 float fpsValueOfPerSecond;

	 boolean start_rendering = false;
	 boolean update_ptz_info = false;
	 boolean resolution_updated = false;

	 boolean checkPtzStatusAgagin = false;
	boolean external_storage_available = false;
	 boolean video_digital_scaled = false;
	 boolean previous_zoom_state_in = true; 
	 boolean skip_zoom_out_once = false;
	 boolean audioPlayStarted = false; 
	 boolean mute = false; 
	 boolean upgrade_syn = false;
	 
	 boolean support_temperature = false;
	 boolean support_alarm_two_way = false; 
	 boolean show_buffer_progress = false;
	 boolean full_screen_status = true;
	 boolean change_screen_status = false;
			
	 boolean support_http_auto_upgrade = false;
	 boolean use_http_auto_upgrade = false;
	 boolean dismiss_landspace_irecode = false;
	 boolean show_color_picker = false;
	 boolean alarm_switch = false;
		
	 /**
	  * -1 means no upgrade failure has been reported.
	  */
	 int upgrade_failedReason = -1;
	 int upgrade_responseCode;
	 int use_auto_upgrade;
	 
	 int use_channel_number;
	 int switch_muti_node_id;
	 int switch_thermostat_node_id;
	 int muti_switch_value;
	 int volume; 
	 int voice_value; 

	 RelativeLayout reserved_0, reserved_1;
	 Button reserved_2, reserved_3, reserved_4, reserved_8, reserved_9, reserved_10, reserved_11;
	 TextView   reserved_5, reserved_6, reserved_7;
	 
	 RelativeLayout Zwave_room_page_1, Zwave_room_page_2, Zwave_room_page_3;
	 RelativeLayout Room_item_1, Room_item_2, Room_item_3, Room_item_4, Room_item_5, Room_item_6, Room_item_7, Room_item_8, Room_item_9, Room_item_10, Room_item_11;
	 Button Room_main_button_1, Room_main_button_2, Room_main_button_3, Room_main_button_4, Room_main_button_5, Room_main_button_6, Room_main_button_7, Room_main_button_8, Room_main_button_9, Room_main_button_10, Room_main_button_11;
	 Button Room_power_button_1, Room_power_button_2, Room_power_button_3, Room_power_button_4, Room_power_button_5, Room_power_button_6, Room_power_button_7, Room_power_button_8, Room_power_button_9, Room_power_button_10, Room_power_button_11;
	 Button Room_alarm_button_1, Room_alarm_button_2, Room_alarm_button_3, Room_alarm_button_4, Room_alarm_button_5, Room_alarm_button_6, Room_alarm_button_7, Room_alarm_button_8, Room_alarm_button_9, Room_alarm_button_10, Room_alarm_button_11;
	 Button Room_main_progress_button_1, Room_main_progress_button_2, Room_main_progress_button_3, Room_main_progress_button_4, Room_main_progress_button_5, Room_main_progress_button_6, Room_main_progress_button_7, Room_main_progress_button_8, Room_main_progress_button_9, Room_main_progress_button_10, Room_main_progress_button_11;
	 TextView Room_luminance_text_1, Room_luminance_text_2, Room_luminance_text_3, Room_luminance_text_4, Room_luminance_text_5, Room_luminance_text_6, Room_luminance_text_7, Room_luminance_text_8, Room_luminance_text_9, Room_luminance_text_10, Room_luminance_text_11;
	 TextView Room_temperature_text_1, Room_temperature_text_2, Room_temperature_text_3, Room_temperature_text_4, Room_temperature_text_5, Room_temperature_text_6, Room_temperature_text_7, Room_temperature_text_8, Room_temperature_text_9, Room_temperature_text_10, Room_temperature_text_11;
	 TextView Room_humidity_text_1, Room_humidity_text_2, Room_humidity_text_3, Room_humidity_text_4, Room_humidity_text_5, Room_humidity_text_6, Room_humidity_text_7, Room_humidity_text_8, Room_humidity_text_9, Room_humidity_text_10, Room_humidity_text_11;
	 Button Room_luminance_scale_1, Room_luminance_scale_2, Room_luminance_scale_3, Room_luminance_scale_4, Room_luminance_scale_5, Room_luminance_scale_6, Room_luminance_scale_7, Room_luminance_scale_8, Room_luminance_scale_9, Room_luminance_scale_10, Room_luminance_scale_11;
	 Button Room_temperature_scale_1, Room_temperature_scale_2, Room_temperature_scale_3, Room_temperature_scale_4, Room_temperature_scale_5, Room_temperature_scale_6, Room_temperature_scale_7, Room_temperature_scale_8, Room_temperature_scale_9, Room_temperature_scale_10, Room_temperature_scale_11;
	 Button Room_humidity_scale_1, Room_humidity_scale_2, Room_humidity_scale_3, Room_humidity_scale_4, Room_humidity_scale_5, Room_humidity_scale_6, Room_humidity_scale_7, Room_humidity_scale_8, Room_humidity_scale_9, Room_humidity_scale_10, Room_humidity_scale_11;
	 Button Room_leave_button_page_1, Room_leave_button_page_2, Room_leave_button_page_3;
	 Button[][] zwave_dialog;
	 
		//***********audio****************
 	static int minBufferSize = 0; static AudioTrack audioPlayer = null; static int audio_recvdBytes=0;
 	//***********audio****************
	 MsgDialog md;
	 
	 int status,cd_config_version, gen_config_version, optical_pic, screen_status;
	 int rs485_enabled;
	 String gen_clientModeID,cd_clientModelID,nat_info,day_epoch_time;
	 String now_epoch_time;
	
	 String push_play_status;
	 CameraData cd, zwave_control_Camera;
	 
    // 等待画面dialog;
     LoadingDialog custom_dialog;
	 ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch, color_switch_cmdstatus, colorfulCmdClass;
	 ZwaveAllInfoData z_Data_air;
	 /**
	  * Only msd_set is created here. msd_get stays null until it is assigned.
	  */
	 MobileSettingsData msd_get, msd_set = new MobileSettingsData();
	 ArrayList<ZwaveAllInfoData> node_list;
	 ZwaveParseData zData_get; 
	 ZwaveParseDataForLiveVideo  zData_get_for_live; 
	 int  zwave_node_count;int zwave_zdata_count;
	 /**
	  * Holds five slots, all starting at 0.
	  */
	/**
	 * The entire array is sent as the entry with id 248. Element 0 also decides whether
	 * credentials are included.
	 */
	 int [] req_type = {0, 0, 0, 0, 0};
	 View view, view2, view3, view4, view5, view6, view7;
	 View v1, v2, v3, v4, v5, v6, v7;
	 ZwaveRoomInfoData zRoomData_get;
	 
	 String day_header, month_header;
	 String month_epoch_time;
    // Graph view related
    //line char
	 LineChart chart;
	 Double [] data_month;
	 int day_low_temp,  day_high_temp, day_tmp_temp, day_temp_range;
	 int month_low_temp, month_high_temp, month_tmp_temp, month_temp_range;
	 int f_day_low_temp, f_day_high_temp, f_day_tmp_temp, f_day_temp_range;
	 int f_month_low_temp, f_month_high_temp, f_month_tmp_temp, f_month_temp_range;
	 LinearLayout layout_day, layout_month, dotLayout;
	 LinearLayout f_layout_day, f_layout_month;
	 RelativeLayout Relativelayout_landscape;
	 /**
	  * Each array is filled when the instance is constructed, before any of the named button
	  * fields is assigned, so every slot starts as null. Assigning a field such as
	  * Room_main_button_3 later does not change the array; the slot has to be written directly.
	  * Index 0 holds the reserved_ entry, so indices 1 to 11 match the numeric suffix of the field
	  * names.
	  */
	 Button Room_main_button[] = {reserved_2, Room_main_button_1, Room_main_button_2, Room_main_button_3,
			 Room_main_button_4, Room_main_button_5, Room_main_button_6, Room_main_button_7, Room_main_button_8,
			 Room_main_button_9, Room_main_button_10, Room_main_button_11},
			 Room_power_button[] = {reserved_3, Room_power_button_1, Room_power_button_2, Room_power_button_3,
			 Room_power_button_4, Room_power_button_5, Room_power_button_6, Room_power_button_7, Room_power_button_8,
			 Room_power_button_9, Room_power_button_10, Room_power_button_11},
			 Room_alarm_button[] = {reserved_4, Room_alarm_button_1, Room_alarm_button_2, Room_alarm_button_3,
			 Room_alarm_button_4, Room_alarm_button_5, Room_alarm_button_6, Room_alarm_button_7, Room_alarm_button_8,
			 Room_alarm_button_9, Room_alarm_button_10, Room_alarm_button_11};
	 ImageView[] dotViews;
	 int[] images;
	ViewPagerListen mViewPager;
    //View pager
	List<View> viewList;	
	List<View> viewList2;
	List<View> viewList3;
	/**
	 * Same rule as the button arrays: these slots hold whatever the fields referenced at
	 * construction, which is null, and index 0 is the reserved_ entry. Page indices 1 to 3 and
	 * item indices 1 to 11 match the field suffixes.
	 */
	RelativeLayout Zwave_room_page[] = {reserved_0, Zwave_room_page_1, Zwave_room_page_2, Zwave_room_page_3},
			Room_item[] = {reserved_1, Room_item_1, Room_item_2, Room_item_3, Room_item_4, Room_item_5,
			Room_item_6, Room_item_7, Room_item_8, Room_item_9, Room_item_10, Room_item_11};  
	 HorizontalScrollView zwave_hs_all_device, zwave_hs2_all_device, zwave_room_hs_up_1, zwave_room_hs_up_2, zwave_room_hs_up_3;
	 HorizontalScrollView  zwave_room_hs_down_1, zwave_room_hs_down_2, zwave_room_hs_down_3;
	 RelativeLayout  zwave_room_rl_up_1, zwave_room_rl_up_2, zwave_room_rl_up_3;
	 RelativeLayout  zwave_room_rl_down_1, zwave_room_rl_down_2, zwave_room_rl_down_3;
	 TextView  zwave_roomname_inside_1, zwave_roomname_inside_2, zwave_roomname_inside_3;
	 
	 SeekBar switch_seek_bar;
	 
	 RelativeLayout zwave_room_page_x1_page1, zwave_room_page_x1_page2, zwave_room_page_x1_page3;
	 RelativeLayout zwave_room_page_x2_page1, zwave_room_page_x2_page2, zwave_room_page_x2_page3;
	 RelativeLayout zwave_rl_all_device_down, zwave_rl_all_device_up, zwave_x1,  zwave_x2;
	 
	 SeekBar volumeSeekBar, volumeSeekBar_landspace;
	 boolean zwave_used = false;
	 /**
	  * -1 means no channel has been closed. Channel numbers compared against it are 0 or greater.
	  */
	 int closed_channel_number = -1;
	 int selete_room_id, now_time;
	 int position_temp;
	 
	 /**
	  * The queue is created empty. poll() returns null and peek() returns null on an empty queue,
	  * so callers must handle null.
	  */
	 Queue<Long> aduio_ptsms_Q = new LinkedList<Long>();
	 Handler record_handler;
    //////////////////////// use to recording ////////////////////
	 int record_status=0;
	 int current_zoom_index = 0;
	 int rendered_pics = 0;

	 int current_width = 0;
	 int current_height = 0;
	 int prev_rendered_pics = 0;
	 int current_sessionID = 0;
	 int kbps = 0;
	  
	 public static String now_play_camID;
	 
	 /**
	  * -1 marks a value that has not been received yet, as distinct from a real 0.
	  */
	 int modelID = -1;
	 int ptz_controllable = -1;
	 int ptz_supported_level = 0;
	 int titleBarHeight = 0;
	 int play_time_ms=0;
	 int live_current_flip_state, resultCode=0, src_width=0, src_height=0;
	 int thermostat_scale;
	 /**
	  * room_count starts at -1, so "not yet known" can be told apart from zero rooms.
	  */
	 int room_count=-1,showRoomPosition, send_type = -1;
	 int config_open = 0;
	 int percentage;
	 int current_temperature = 200;
	 int temperature_type = -1;
	 int temperature_alarm = 0;
	 int buffer_status = 1;
	 int fps = 0;
	 int fps_camsetting = 0;
	 int failreason_for_temperature = 0;
	 int color_switch_nodeid = 0;
	 int color_switch_position = 0;
	 int color_colorful_position = 0;
	 int color_node_position = 0;
	 Button muti_switch_porgressBtnButton = null;
	 AnimationDrawable muti_switch_AnimationDrawable = null;
	// region Variables
	 static ToggleButton select_switch_change;
	 boolean muti_switch_power_on = false;
		boolean is_setting_muti_switch_value = false;
		float fps_ratio = 0;
		
	 String title,room_name;
     String snapshotPath = null;
     String new_IPCPW = null;
     boolean push;
	 String account_L = null; 
	 String pw_L = null;
     String new_IPCPW_confirm = null;
    // local image path;
     String path;
     int check_push;
     int currentPage = 0;
     /**
      * Exactly two entries. Indexing past 1 throws.
      */
    // Admin密码
     String[] Admin_data = new String[2];
     /**
      * -1 is the unknown state, used before audio support has been determined.
      */
     int audio_supported_state = -1;
     AudioManager audioManager; 
	 ObjectAnimator  scaleYDevice, scaleXDevice, fadeInOutDevice;
	 Handler mHandler = null;
	 Handler mmHandler = null;
	 Handler mmmHandler = null;
	 Handler dialog_handler = null;
	 BroadcastReceiver liveReceiver = null;
	 /**
	  * java.util.Timer starts its background thread in its constructor. Each instance therefore
	  * owns a running thread from the moment it is created, until cancel() is called.
	  */
    /**
     * The Timer starts its own thread as soon as the activity is created.
     */
	 Timer T = new Timer();
	 boolean get_all_node_status = false;
    // force to init ui
	 boolean init_ui = true;
     //The flag for init Zwave room sensor UI is done or not
	 boolean isInitUI = false;
	 // Room command frames
	 int[] ROOM_ADD_DATA = {0, 212, 0, 4, 0, 0, 0, 0};
	 int[] ROOM_REMOVE_DATA = {0, 213, 0, 4, 0, 0, 0, 0};
	 int[] ROOM_ROOM_ADD_A_NODE_DATA = {0, 214, 0, 5, 0, 0, 0, 1, 61};
	 int[] ROOM_REMOVE_A_NODE_DATA = {0, 215, 0, 5, 0, 0, 0, 1, 103};
	 int[] ROOM_SET_NAME_DATA = {0, 216, 0, 4, 0, 0, 0, 0};
	 int[] ROOM_GET_INFO_DATA = {0, 217, 0, 4, 0, 0, 0, 1};
	 int[] ROOM_GET_ALL_INFO_DATA = {0, 218, 0, 4, 0, 0, 0, 0};
	 int[] ROOM_TOTAL_ROOMS_DATA = {0, 219, 0, 4, 0, 0, 0, 0};
	 int[] ROOM_SET_PARAMETERS = {0, 220, 0, 14, 0, 0, 0, 1, 5, 134, 3, 61, 61, 61, 0, 0, 0, 0};
	 /**
	  * This static reference keeps the last assigned activity reachable after that activity
	  * finishes, until it is overwritten or cleared.
	  */
	 public static Activity LiveVideoActivityZForRoomCamera;	
	int screen_w;
	int screen_h;
	
	private int liveWidth;
	private int liveHeight;
	/**
	 * Java copies the current field values into this array when the instance is constructed, so
	 * every slot starts null and later assignments to the named fields do not reach it. Views must
	 * be stored through the array index for the array to see them. Slot 0 is a placeholder so the
	 * slots line up with room numbers 1 to 11.
	 */
    //Text badge for temperature
	TextView[] Room_temperature_text = { reserved_5, Room_temperature_text_1,
			Room_temperature_text_2, Room_temperature_text_3,
			Room_temperature_text_4, Room_temperature_text_5,
			Room_temperature_text_6, Room_temperature_text_7,
			Room_temperature_text_8, Room_temperature_text_9,
			Room_temperature_text_10, Room_temperature_text_11 };

	/**
	 * Same layout as the temperature array: slot 0 is a placeholder, slots 1 to 11 match the
	 * rooms, and all slots are null until assigned through the array.
	 */
	TextView[] Room_humidity_text = { reserved_6, Room_humidity_text_1,
			Room_humidity_text_2, Room_humidity_text_3, Room_humidity_text_4,
			Room_humidity_text_5, Room_humidity_text_6, Room_humidity_text_7,
			Room_humidity_text_8, Room_humidity_text_9, Room_humidity_text_10,
			Room_humidity_text_11 };

	/**
	 * Same layout as the temperature array: slot 0 is a placeholder, slots 1 to 11 match the
	 * rooms, and all slots are null until assigned through the array.
	 */
	TextView[] Room_luminance_text = { reserved_7, Room_luminance_text_1,
			Room_luminance_text_2, Room_luminance_text_3, Room_luminance_text_4,
			Room_luminance_text_5, Room_luminance_text_6, Room_luminance_text_7,
			Room_luminance_text_8, Room_luminance_text_9, Room_luminance_text_10,
			Room_luminance_text_11 };

	/**
	 * Declared as TextView[] while holding Buttons; this compiles because Button extends TextView.
	 * As with the other arrays, its slots capture the null field values at construction.
	 */
	TextView[] Room_temperature_scale = { reserved_8,
			Room_temperature_scale_1, Room_temperature_scale_2,
			Room_temperature_scale_3, Room_temperature_scale_4,
			Room_temperature_scale_5, Room_temperature_scale_6,
			Room_temperature_scale_7, Room_temperature_scale_8,
			Room_temperature_scale_9, Room_temperature_scale_10,
			Room_temperature_scale_11 };

	/**
	 * Slot 0 is a placeholder so the index equals the room number; all entries are null until set
	 * through the array.
	 */
	Button[] Room_humidity_scale = { reserved_9, Room_humidity_scale_1,
			Room_humidity_scale_2, Room_humidity_scale_3, Room_humidity_scale_4,
			Room_humidity_scale_5, Room_humidity_scale_6, Room_humidity_scale_7,
			Room_humidity_scale_8, Room_humidity_scale_9, Room_humidity_scale_10,
			Room_humidity_scale_11 };

	/**
	 * Slot 0 is a placeholder so the index equals the room number; all entries are null until set
	 * through the array.
	 */
	Button[] Room_luminance_scale = { reserved_10, Room_luminance_scale_1,
			Room_luminance_scale_2, Room_luminance_scale_3,
			Room_luminance_scale_4, Room_luminance_scale_5,
			Room_luminance_scale_6, Room_luminance_scale_7,
			Room_luminance_scale_8, Room_luminance_scale_9,
			Room_luminance_scale_10, Room_luminance_scale_11 };

	/**
	 * Slot 0 is a placeholder so the index equals the room number; all entries are null until set
	 * through the array.
	 */
	Button[] Room_main_progress_button = { reserved_11,
			Room_main_progress_button_1, Room_main_progress_button_2,
			Room_main_progress_button_3, Room_main_progress_button_4,
			Room_main_progress_button_5, Room_main_progress_button_6,
			Room_main_progress_button_7, Room_main_progress_button_8,
			Room_main_progress_button_9, Room_main_progress_button_10,
			Room_main_progress_button_11 };

	/**
	 * Index 0 holds 0 rather than a view id so pages are addressed 1 to 3. A loop over this array
	 * must start at 1, because looking up id 0 does not find a page.
	 */
	int[] id_room_page = { 0, R.id.Zwave_room_page_1, R.id.Zwave_room_page_2,
			R.id.Zwave_room_page_3 };

	/**
	 * Room item ids indexed 1 to 11 in the same order as the view arrays above. The same index
	 * must select the same room in every id array.
	 */
	int[] id_room_item = { 0, R.id.Room_item_1, R.id.Room_item_2,
			R.id.Room_item_3, R.id.Room_item_4, R.id.Room_item_5,
			R.id.Room_item_6, R.id.Room_item_7, R.id.Room_item_8,
			R.id.Room_item_9, R.id.Room_item_10, R.id.Room_item_11 };
	/**
	 * Parallel to id_room_item: entry n belongs to room n, and entry 0 is unused.
	 */
	int[] id_main_button = { 0, R.id.Room_main_button_1,
			R.id.Room_main_button_2, R.id.Room_main_button_3,
			R.id.Room_main_button_4, R.id.Room_main_button_5,
			R.id.Room_main_button_6, R.id.Room_main_button_7,
			R.id.Room_main_button_8, R.id.Room_main_button_9,
			R.id.Room_main_button_10, R.id.Room_main_button_11 };

	/**
	 * Parallel to id_room_item: entry n belongs to room n, and entry 0 is unused.
	 */
	int[] id_power_button = { 0, R.id.Room_power_button_1,
			R.id.Room_power_button_2, R.id.Room_power_button_3,
			R.id.Room_power_button_4, R.id.Room_power_button_5,
			R.id.Room_power_button_6, R.id.Room_power_button_7,
			R.id.Room_power_button_8, R.id.Room_power_button_9,
			R.id.Room_power_button_10, R.id.Room_power_button_11 };

	/**
	 * Parallel to id_room_item: entry n belongs to room n, and entry 0 is unused.
	 */
	int[] id_alarm_button = { 0, R.id.Room_alarm_button_1,
			R.id.Room_alarm_button_2, R.id.Room_alarm_button_3,
			R.id.Room_alarm_button_4, R.id.Room_alarm_button_5,
			R.id.Room_alarm_button_6, R.id.Room_alarm_button_7,
			R.id.Room_alarm_button_8, R.id.Room_alarm_button_9,
			R.id.Room_alarm_button_10, R.id.Room_alarm_button_11 };

	/**
	 * Parallel to Room_temperature_text: entry n is the layout id for slot n.
	 */
	int[] id_temperature_text = { 0, R.id.Room_temperature_text_1,
			R.id.Room_temperature_text_2, R.id.Room_temperature_text_3,
			R.id.Room_temperature_text_4, R.id.Room_temperature_text_5,
			R.id.Room_temperature_text_6, R.id.Room_temperature_text_7,
			R.id.Room_temperature_text_8, R.id.Room_temperature_text_9,
			R.id.Room_temperature_text_10, R.id.Room_temperature_text_11 };

	/**
	 * Parallel to Room_humidity_text: entry n is the layout id for slot n.
	 */
	int[] id_humidity_text = { 0, R.id.Room_humidity_text_1,
			R.id.Room_humidity_text_2, R.id.Room_humidity_text_3,
			R.id.Room_humidity_text_4, R.id.Room_humidity_text_5,
			R.id.Room_humidity_text_6, R.id.Room_humidity_text_7,
			R.id.Room_humidity_text_8, R.id.Room_humidity_text_9,
			R.id.Room_humidity_text_10, R.id.Room_humidity_text_11 };

	/**
	 * Parallel to Room_luminance_text: entry n is the layout id for slot n.
	 */
	int[] id_luminance_text = { 0, R.id.Room_luminance_text_1,
			R.id.Room_luminance_text_2, R.id.Room_luminance_text_3,
			R.id.Room_luminance_text_4, R.id.Room_luminance_text_5,
			R.id.Room_luminance_text_6, R.id.Room_luminance_text_7,
			R.id.Room_luminance_text_8, R.id.Room_luminance_text_9,
			R.id.Room_luminance_text_10, R.id.Room_luminance_text_11 };

	/**
	 * Parallel to Room_temperature_scale: entry n is the layout id for slot n.
	 */
	int[] id_temperature_scale = { 0, R.id.Room_temperature_scale_1,
			R.id.Room_temperature_scale_2, R.id.Room_temperature_scale_3,
			R.id.Room_temperature_scale_4, R.id.Room_temperature_scale_5,
			R.id.Room_temperature_scale_6, R.id.Room_temperature_scale_7,
			R.id.Room_temperature_scale_8, R.id.Room_temperature_scale_9,
			R.id.Room_temperature_scale_10, R.id.Room_temperature_scale_11 };

	/**
	 * Parallel to Room_humidity_scale: entry n is the layout id for slot n.
	 */
	int[] id_humidity_scale = { 0, R.id.Room_humidity_scale_1,
			R.id.Room_humidity_scale_2, R.id.Room_humidity_scale_3,
			R.id.Room_humidity_scale_4, R.id.Room_humidity_scale_5,
			R.id.Room_humidity_scale_6, R.id.Room_humidity_scale_7,
			R.id.Room_humidity_scale_8, R.id.Room_humidity_scale_9,
			R.id.Room_humidity_scale_10, R.id.Room_humidity_scale_11 };

	/**
	 * Parallel to Room_luminance_scale: entry n is the layout id for slot n.
	 */
	int[] id_luminance_scale = { 0, R.id.Room_luminance_scale_1,
			R.id.Room_luminance_scale_2, R.id.Room_luminance_scale_3,
			R.id.Room_luminance_scale_4, R.id.Room_luminance_scale_5,
			R.id.Room_luminance_scale_6, R.id.Room_luminance_scale_7,
			R.id.Room_luminance_scale_8, R.id.Room_luminance_scale_9,
			R.id.Room_luminance_scale_10, R.id.Room_luminance_scale_11 };

	/**
	 * Parallel to Room_main_progress_button: entry n is the layout id for slot n.
	 */
	int[] id_Room_main_progress_button = { 0,
			R.id.Room_main_progress_button_1, R.id.Room_main_progress_button_2,
			R.id.Room_main_progress_button_3, R.id.Room_main_progress_button_4,
			R.id.Room_main_progress_button_5, R.id.Room_main_progress_button_6,
			R.id.Room_main_progress_button_7, R.id.Room_main_progress_button_8,
			R.id.Room_main_progress_button_9, R.id.Room_main_progress_button_10,
			R.id.Room_main_progress_button_11 };

	int live_zwave_sum = 31;
	int live_zwave_sum2 = 20;
	int live_zwave_control_c = 0;
	private int bufferSize = 0;
	int audio_command_control = -1;
	int button_status = 1;
	int recorder_status = -1;
	double vvv = 5;
	boolean volumeSeekBarBeingAdjusted = false;
	/**
	 * Uses the shared singleton, so state read or written here is also seen by any other holder of
	 * the instance.
	 */
	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * Fixed at 720 entries; index writes must stay below 720.
	 */
	String[] month_temp_value = new String[720];
	/**
	 * Fixed at 7 entries, so there is room for only seven x-axis labels.
	 */
	String[] day_x_array = new String[7];
	/**
	 * Fixed at 7 entries, so there is room for only seven x-axis labels.
	 */
	String[] month_x_array = new String[7];
	//temperature chart
	boolean day_status = false;
	boolean c_choose = false;
	boolean temperature_chart_firsttime = true;
	Map<String, Button> btn_map = new HashMap<String, Button>();
	Map<String, TextView> txt_map = new HashMap<String, TextView>();
	Map<String, Button> progress_btn_map = new HashMap<String, Button>();
	/**
	 * Keyed by Button object identity rather than by name, so an entry applies only to that exact
	 * view instance.
	 */
    /**
     * Maps each progress button shown while a command is pending to the time it was added, in
     * milliseconds. It is only filled when a toggle branch sets wait_for_progress.
     */
	Map<Button, Long> btn_waittime_map = new HashMap<Button, Long>();
	Map<String, ImageView> color_img_map = new HashMap<String, ImageView>();
    /**
     * Set once a progress button has been added. While it is true, the fallback branch ignores
     * further taps, so only one command can be pending at a time.
     */
	boolean is_wait_progress_btn = false;
	boolean is_wait_main_room_progress_btn = false;
	long room_progressBtn_wait_systime = 0;

	Button current_room_progressBtn = null;
	TextView temp_tv = null;
	TextView temp_tv_landspace = null;
	TextView temp_uni = null;
	TextView temp_uni_landspace = null;
	Button colorPicker_porgressBtnButton = null;
	boolean is_update_R = false;
	boolean is_update_G = false;
	boolean is_update_B = false;
	int color_R = 0;
	int color_G = 0;
	int color_B = 0;
	boolean isAlarmBtn = false;
	Integer[] current_room_stateArray = null;
	Button current_room_alarmBtn = null;
	AlertDialog colorAlertDialog = null;
	Map<String, Integer> cmd_ack_node_id_map = new HashMap<String, Integer>();
	ArrayList<ZwaveParseDataForLiveVideo> update_connection_status_obj_list = new ArrayList<ZwaveParseDataForLiveVideo>();
	boolean current_power_on_off = false;
	int resend_set_default_pw = 2;
	boolean show_change_pw = false;
	boolean show_disconnect_dialog = false;
	DatagramSocket socket_6666 = null;
	boolean is_upgrade = false;
	boolean record_close_status = false;
	int skip_upgrade_version = 0;
	Handler make_Connection_Handler = null;
	boolean show_temperature_ui = false;
	boolean get_temperature_data = true;
	boolean needResendTemperatureData = false;
	boolean isWaitRecording = false;
    /////////////////////////// Room Air condition /////////////////////////
	boolean is_reSend_cmd = false;
    /**
     * Holds -1 until a setpoint thermostat button is tapped. It then holds the live reading cast
     * to int, so 21.7 becomes 21.
     */
	int thermostatInitValue = -1;
	Button thermostat_porgressBtnButton = null;
	int multi_channel_switch_position = 0;
	private boolean isDoubleClick = false;
	AnimatorSet setAnim = new AnimatorSet();

	Button animCurrentBtn = null;
    //Zwave button flashes while waiting for refresh
	Button currentProgressBtn = null;
	// Message 1 ends the running button animation and clears the wait state
	private Handler animatorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Clears the button reference after removing the view, so a repeated message 1
				// becomes a no-op.
				if (animCurrentBtn != null)
					zwave_x1.removeView(animCurrentBtn);
				// Listeners are removed before the button reference is cleared, so an animation
				// callback that fires later cannot act on the removed button.
				if (scaleXDevice != null) scaleXDevice.removeAllListeners();
				animCurrentBtn = null;
				// Resetting this flag allows the next progress-button wait to start.
				is_wait_progress_btn = false;
			}
		}
	};
	int mode = 0;
	float oldDist = 1f;
	float down_e1_x = 0;
	float down_e1_y = 0;
	float up_e1_x = 0;
	float up_e1_y = 0;
	float e1_x = 0;
	float e1_y = 0;
	float e2_x = 0;
	float e2_y = 0;
	float x_delta = 0;
	float y_delta = 0;
	float x_delta_abs = 0;
	float y_delta_abs = 0;
	int direction = 0;
	int OpticalZoom = 0;
	int speed = 0;
	float oneThirdOf_renderedWidth = 0;
	float oneThirdOf_renderedHeight = 0;
	int f_size = 0;
	int lastAudioSupportedState = -1;
	int no_data_count = 5;
	
	// Runs once a second: refreshes the frame-rate icons, the temperature display,
	// the camera model lookup, the microphone/alarm controls and the PTZ status check.
	private Runnable mUpdateConnectionInfoTask = new Runnable() {
		public void run() {
			try{
				// Sweeps buttons that have waited more than 10 s (10000 ms) since their recorded
				// time, but only while scaleXDevice is still running. A button whose parent is
				// zwave_x1 becomes animCurrentBtn before it is dropped.
				Iterator<Button> it = btn_waittime_map.keySet().iterator();
				while(it.hasNext()){
					Button b = it.next();
					Long time = btn_waittime_map.get(b);
					if(time != null && 10000 < (System.currentTimeMillis() - time) ){
						if(scaleXDevice != null && scaleXDevice.isRunning()){
							if (zwave_x1 == b.getParent() ){
								animCurrentBtn = b;
							}                             
							// This removes through the map rather than the iterator, so the next
							// it.next() can throw ConcurrentModificationException. The catch below
							// ends the sweep at that point, and later buttons wait for the next
							// tick.
							btn_waittime_map.remove(b);
							is_wait_progress_btn = false;
						}
					}
				}
			}catch(ConcurrentModificationException e){
				// When the sweep is cut short by the exception, the waiting flag is cleared the
				// same way a normal removal clears it.
				is_wait_progress_btn = false;
			}
			// The button sweep runs even after end is set. This return comes before postDelayed at
			// the bottom, so setting end stops the once-a-second loop for good.
			if (end) {
				return;
			}
			// Incremented once per tick. With the 1000 ms repost, the modulo 3 test further down
			// fires on every third tick.
			play_time_ms++;
			// Uses the native jitter fps only once the previous tick saw rendered frames. Before
			// that it estimates from rendered_pics, e.g. 24 pictures gives 12 fps.
			if(prev_rendered_pics > 0){
				fps = NativeGSSc.native_get_jitter_debug_fps();
			} else {
				fps = rendered_pics/2;
			}
			
			if(fps < 0 )
				fps =0;
			
			((TextView) findViewById(R.id.fps_number)).setText(String.format("%d fps", fps));
			
			ifps = (ImageView) findViewById(R.id.LiveView);
			ifps_landspace = (ImageView) findViewById(R.id.LiveView_landspace);
			
			int i;

			fpsValueOfPerSecond = NativeGSSc.fpsValue[VideoChannelManager.getInstance().getChanel(cd.camId)];

			// Zero in either value shows the middle icon and also keeps the ratio below from
			// dividing by zero.
			if(fps_camsetting == 0 || fpsValueOfPerSecond == 0){
				ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3_vertical));
				ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3));
			} else {
				// The configured rate is capped at 15, so higher settings are judged against 15.
				// Example: setting 30, measured 9 gives 9/15*100 = 60, which selects status_3.
				// Setting 10, measured 10 gives 100, which selects status_1.
				if(fps_camsetting > 15){
					i = 15;
				} else {
					i = fps_camsetting;
				}
				
				fps_ratio = (fpsValueOfPerSecond / i) * 100;
				
				Log.e("LiveVideoForRoom", "\u6bcf\u4e00\u79d2\u7684fps : " + fpsValueOfPerSecond + " \u8a2d\u5b9a\u7684\u7e3d\u6578FPS : " + i + " \u63db\u6210\u767e\u5206\u6bd4\uff1a " + fps_ratio);
				
				
				// Bands are 0–25, 25–50, 50–75, 75–100 and 100 or more, from icon 5 down to icon
				// 1. Ratios above 100 are possible and take icon 1.
				if(fps_ratio < 25){
					ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_5_vertical));
					ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_5));
				}else if(fps_ratio >= 25 && fps_ratio < 50){
					ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_4_vertical));
					ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_4));
				}else if(fps_ratio >= 50 && fps_ratio < 75){
					ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3_vertical));
					ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3));
				}else if(fps_ratio >= 75 && fps_ratio < 100){
					ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_2_vertical));
					ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_2));
				}else if(fps_ratio >= 100 ){
					ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_1_vertical));
					ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_1));
				}
			}		
			
			if(1 == audio_supported_state){
				// Turns the byte count gathered since the last tick into the kbps figure, then
				// restarts the count. Example: f_size 25600 gives (25600 >> 7) / 2 = 100.
				kbps = (f_size >> 7) / 2;
				f_size = 0;
			}   
			
			// Runs only when the audio state changes since the previous tick. For non-negative
			// sizes, f_size >> 8 gives the same result as the line above.
			if(lastAudioSupportedState != audio_supported_state){
				lastAudioSupportedState = audio_supported_state;
				if(audio_supported_state == 0){
				}else if(1 == audio_supported_state){
					kbps = f_size >> 8;
					f_size = 0;
				}
			}
			
			font = AppUtils.getTypefaceByCustom(getAssets());
			temp_tv = (TextView)view.findViewById(R.id.TemperatureSupport_liveVideo);
			temp_tv_landspace = (TextView)findViewById(R.id.TemperatureSupport_liveVideo_landspace);
			temp_uni = (TextView)view.findViewById(R.id.Celsius_Fahrenheit);
			temp_uni_landspace = (TextView)findViewById(R.id.Celsius_Fahrenheit_landspace);
			
			// Only models outside this list force support_temperature off. For listed models the
			// flag keeps whatever value it already had.
			if (cd.model_id == 131 || cd.model_id == 133 
					|| cd.model_id == 113 || cd.model_id == 132
					|| modelID == 141 || cd.model_id == 142
					|| cd.model_id == 111) {
				if(NewHomeListPage.support_temperatur_chart){
					byte functionBits = cd.function_bits[1];
				}
			}else{
				support_temperature = false;
			}
			if (support_temperature) {
				temp_tv.setTypeface(font);
				temp_tv_landspace.setTypeface(font);
				
				if(temperature_alarm != 0){
					temp_tv.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
					temp_tv_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
					temp_uni.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
					temp_uni_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
				}else{
					temp_tv.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
					temp_tv_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
					temp_uni.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
					temp_uni_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
				}
				
				// current_temperature is an int, so this string round trip into temp gives the
				// same number as a double.
				temp_show = String.valueOf(current_temperature);
				temp_tv.setTextSize(100);
				temp_tv_landspace.setTextSize(80);
				
				double temp = Integer.parseInt(temp_show);
				
				// A scale byte of 1 means Celsius display. The reading is converted only when
				// temperature_type differs from the display scale. Converted values are rounded to
				// the nearest whole degree.
				if ((int) cd.temperature_scale_is_Celsius == 1) {
					// Display Celsius
					if(temperature_type == 0){        //Current temperature value is Celsius
						temp_tv.setText(temp_show);
						temp_tv_landspace.setText(temp_show);
					}else{
						temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
						temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
					}					
					temp_uni.setText(R.string.c);
					temp_uni_landspace.setText(R.string.c);
				} else {
					// Display Fahrenheit
					if(1 == temperature_type){        //Current temperature value is Fahrenheit
						temp_tv.setText(temp_show);
						temp_tv_landspace.setText(temp_show);
					}else{
						temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
						temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
					}					
					temp_uni.setText(R.string.f);
					temp_uni_landspace.setText(R.string.f);
				}
				
				// The listeners are set again on every tick, which replaces the previous ones.
				// Each click flips cd.temperature_scale_is_Celsius, redraws both orientations and
				// sends what = 0 to mmHandler.
				temp_tv.setOnClickListener(new View.OnClickListener() {
											
					@Override
					public void onClick(View v) {
						temp_show = String.valueOf(current_temperature);
						double temp = Integer.parseInt(temp_show);
						
						if(cd.temperature_scale_is_Celsius == (byte)0x01){			// Currently C degree
							cd.temperature_scale_is_Celsius = (byte)0x00;
							
							if(temperature_type == 0){        //Current temperature value is Celsius
								temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
								temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
							}else{
								temp_tv.setText(temp_show);
								temp_tv_landspace.setText(temp_show);
							}
							
							temp_uni.setText(R.string.f);
							temp_uni_landspace.setText(R.string.f);
						}else{
							cd.temperature_scale_is_Celsius = (byte)0x01;
							
							if(1 == temperature_type){        //Current temperature value is Fahrenheit
								temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
								temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
							}else{
								temp_tv.setText(temp_show);
								temp_tv_landspace.setText(temp_show);
							}
							
							temp_uni.setText(R.string.c);
							temp_uni_landspace.setText(R.string.c);
						}
						
						Message msg = mmHandler.obtainMessage();                    
						msg.what = 0;
						msg.sendToTarget();
					}
				
				});
				
				// Same toggle as the portrait view, so tapping either orientation changes the
				// shared scale byte.
				temp_tv_landspace.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						temp_show = String.valueOf(current_temperature);
						double temp = Integer.parseInt(temp_show);
						
						if(cd.temperature_scale_is_Celsius == (byte)0x01){			// Currently C degree
							cd.temperature_scale_is_Celsius = (byte)0x00;
							
							if(temperature_type == 0){        //Current temperature value is Celsius
								temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
								temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
							}else{
								temp_tv.setText(temp_show);
								temp_tv_landspace.setText(temp_show);
							}
							
							temp_uni.setText(R.string.f);
							temp_uni_landspace.setText(R.string.f);
							
						}else{
							cd.temperature_scale_is_Celsius = (byte)0x01;
							
							if(1 == temperature_type){        //Current temperature value is Fahrenheit
								temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
								temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
							}else{
								temp_tv.setText(temp_show);
								temp_tv_landspace.setText(temp_show);
							}
							
							temp_uni.setText(R.string.c);
							temp_uni_landspace.setText(R.string.c);
						}
						
						Message msg = mmHandler.obtainMessage();                    
						msg.what = 0;
						msg.sendToTarget();
					}
				});
				
				// 200 is the field's starting value and is treated as no reading yet. Clearing the
				// text also keeps the reveal step below from firing.
				if(current_temperature == 200){
					temp_tv.setText("");
					temp_tv_landspace.setText("");
					temp_uni.setVisibility(View.INVISIBLE);
					temp_uni_landspace.setVisibility(View.INVISIBLE);
					temperature_chart.setVisibility(View.INVISIBLE);
				}
				// Reveals the temperature views once, on the first tick with non-empty text. After
				// that show_temperature_ui stays true, so this block does not run again.
				if( !show_temperature_ui && !temp_tv.getText().toString().equalsIgnoreCase("")){
					temp_tv.setVisibility(View.VISIBLE);
					temp_tv_landspace.setVisibility(View.VISIBLE);
					temp_uni.setVisibility(View.VISIBLE);
					temp_uni_landspace.setVisibility(View.VISIBLE);
					temperature_chart.setVisibility(View.VISIBLE);
					show_temperature_ui = true;
				}
				
				// Requests temperature info once per set of needResendTemperatureData. The flag is
				// cleared before the task starts.
				if(get_temperature_data && needResendTemperatureData){
					needResendTemperatureData = false;
					new GetTemperatureInfoTask().execute(cd.camId);
				}
				
			}else{
				temp_tv.setVisibility(View.INVISIBLE);
				temp_tv_landspace.setVisibility(View.INVISIBLE);
				temperature_chart.setVisibility(View.INVISIBLE);
				temp_tv.setText(getString(R.string.temperature) + getString(R.string.lvideo_not_supported));
				temp_tv_landspace.setText(getString(R.string.temperature) + getString(R.string.lvideo_not_supported));

			}
			
			// Each tick with no model id sends a status request and copies the id from the shared
			// list. If several entries match, the last one with a non-zero id wins.
			if(cd.model_id <= 0){      //Model id not known yet: ask again and take it from the shared camera list
				sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
								
				for(i =0 ; i < shareData.camDataArrayList.size(); i++){
			            if(shareData.camDataArrayList.get(i).camId.equals(cd.camId)){
			            	int temp_modelID = Integer.valueOf(shareData.camDataArrayList.get(i).model_id);
			            	
			            	if(temp_modelID != 0){
			            		cd.model_id = temp_modelID;
							}
					}
				}	
				Log.i("LiveVideoForRoom","check_modelID ="+cd.model_id);
			}
			
			// Shows the microphone and alarm controls once. After that support_alarm_two_way
			// prevents this from repeating.
			if (!support_alarm_two_way && (cd.support_speaker==1 || CameraUtils.supportMicModel(cd.model_id))) {
				imic.setVisibility(View.VISIBLE);
				imic_landspace.setVisibility(View.VISIBLE);
				ialarm.setVisibility(View.VISIBLE);
				ialarm_landspace.setVisibility(View.VISIBLE);
				support_alarm_two_way = true;
			}
			
			if (checkPtzStatusAgagin && play_time_ms % 3 == 0) {
				Log.i("LiveVideoForRoom","CheckPtzStatus 3s now!");		
				checkPtzStatus();
			}

			// Saved for the fps source choice on the next tick.
			prev_rendered_pics = rendered_pics;
			buffer_status = NativeGSSc.native_get_jitter_decode_status();
			// Reschedules itself. Only the end check above stops the chain.
			mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
		}
	};
    /**
     * Returns 0 after the conversion is started, -1 when the source size is still unknown, and -2
     * when no raw frame was written.
     */
    private int takeSnapshot(String newFullPath, int snapWidth, int snapHeight, Bitmap.CompressFormat format, int levelInt) {
        // The source size is fetched from the native layer only while either value is 0. Once both
        // are known they are kept for later snapshots.
        if (src_width == 0 || src_height == 0) {
            src_width = NativeGSSc.native_get_width();
            src_height = NativeGSSc.native_get_height();
        }
        if (src_width == 0 || src_height == 0) {
            return -1;
        }
        // If either requested dimension is 0, the source size is used for both.
        if (snapWidth == 0 || snapHeight == 0) {
            snapWidth = src_width;
            snapHeight = src_height;
        }
        // The raw RGB565 frame is written to a fixed file under the camera path, so each snapshot
        // overwrites the last one. It is then converted to the requested format at newFullPath.
        String fileName = cd.path + "/" + "pic.rgb565";
        int TmpBufSize = NativeGSSc.saveRGB565ToDisk(fileName);
        if (TmpBufSize <= 0) {
            return -2;
        }
        Snapshot.RGB565ToImage(fileName, src_width, src_height, TmpBufSize, newFullPath, snapWidth, snapHeight, format, levelInt);
        return 0;
    }

    @Override
    public void onBackPressed() {
        backToControllerLive();
        Log.i("LiveVideoForRoom", "onBackPressed");
    }

    //Buttons disabled while the progress animation runs
    private ArrayList<Button> leaveBtnArray = new ArrayList<Button>();

    private Handler msgHandler = new Handler() {

         @Override
         public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                case 0:
                    // Drops the pending progress button, so the next command adds no view.
                    muti_switch_porgressBtnButton = null;
                    break;
                case 1:
                    set_node_data = data.getIntArray("multiSwitch");
                    // req_type[0] and send_type are set before the task starts, because the task
                    // is launched with only cd.camId and reads these fields for the request.
                    req_type[0] = 1;
                    send_type = 32;
                    setFadeOutAnim(currentProgressBtn);//----progress
                    new zwave_binery_on_off().execute(cd.camId);
                    if (muti_switch_porgressBtnButton != null) {
                        // The progress button is added to the layout and its start time is stored
                        // by button, so the wait on it can be timed. is_wait_progress_btn marks
                        // that a wait is open.
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long b = System.currentTimeMillis();

                        btn_waittime_map.put(muti_switch_porgressBtnButton, b);
                        is_wait_progress_btn = true;
                    }
                    break;
                case 2:
                    // arg1 of -1 sends nothing and drops the pending progress button, so the block
                    // below adds no view. arg2 of 1 sends code 30 and arg2 of 0 sends code 31.
                    if (msg.arg2 == 1 && msg.arg1 != -1) {
                        set_node_data = data.getIntArray("multiSwitch");
                        req_type[0] = 1;
                        send_type = 30;
                        setFadeOutAnim(currentProgressBtn);//----progress
                        new zwave_binery_on_off().execute(cd.camId);
                    } else if (msg.arg2 == 0 && msg.arg1 != -1) {
                        set_node_data = data.getIntArray("multiSwitch");
                        req_type[0] = 1;
                        send_type = 31;
                        setFadeInAnim(currentProgressBtn);//----progress
                        new zwave_binery_on_off().execute(cd.camId);
                    } else {
                        muti_switch_porgressBtnButton = null;
                    }
                    if (muti_switch_porgressBtnButton != null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long b = System.currentTimeMillis();

                        btn_waittime_map.put(muti_switch_porgressBtnButton, b);
                        is_wait_progress_btn = true;
                    }
                    break;
                case 3://on
                    set_node_data = data.getIntArray("multiSwitch");
                    req_type[0] = 1;
                    send_type = 30;
                    setFadeOutAnim(currentProgressBtn);//----progress
                    new zwave_binery_on_off().execute(cd.camId);
                    if (muti_switch_porgressBtnButton != null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long b = System.currentTimeMillis();

                        btn_waittime_map.put(muti_switch_porgressBtnButton, b);
                        is_wait_progress_btn = true;
                    }

                    break;
                case 4://off
                    set_node_data = data.getIntArray("multiSwitch");
                    req_type[0] = 1;
                    send_type = 31;

                    setFadeInAnim(currentProgressBtn);//----progress
                    new zwave_binery_on_off().execute(cd.camId);
                    if (muti_switch_porgressBtnButton != null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long b = System.currentTimeMillis();

                        btn_waittime_map.put(muti_switch_porgressBtnButton, b);
                        is_wait_progress_btn = true;
                    }
                    break;
                case 5:
                    muti_switch_porgressBtnButton = null;//----progress
                    break;
                case 6:
                    set_node_data = data.getIntArray("multiLevel");
                    // set_node_data must hold at least msg.arg1 * 13 ints. Each record gets
                    // switch_muti_node_id at offset 4 before the send, and when arg1 is 0 or less
                    // no record is touched.
                    for (int i = 0; i < msg.arg1; i++) {
                        // each device entry is 13 ints; index 4 holds the node id
                        set_node_data[i * 13 + 4] = switch_muti_node_id;
                    }
                    req_type[0] = 1;
                    send_type = 33;
                    new zwave_binery_on_off().execute(cd.camId);
                    if (muti_switch_porgressBtnButton != null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long b = System.currentTimeMillis();

                        btn_waittime_map.put(muti_switch_porgressBtnButton, b);
                        is_wait_progress_btn = true;
                    }

                    break;

            }
            Log.e("RoomCamDebug", "case:" + msg.what);
        }

    };
    /**
     * AirCondition Handler
     */
    private Handler airHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg){
            super.handleMessage(msg);
            // Missing extras read as 0. zwaveData must be present, because its node_id is read for
            // every command below.
            int temperature = msg.getData().getInt("newSetTemperature",0);
            int status = msg.getData().getInt("newAirStatus",0);
            int fanSpeed = msg.getData().getInt("newFanPower",0);
            ZwaveAllInfoData zwaveData = (ZwaveAllInfoData) msg.getData().getSerializable("zwaveData");
            // A non-zero status fades the progress button out; status 0 fades it in.
            if (status != 0){
                setFadeOutAnim(currentProgressBtn);
            }else{
                setFadeInAnim(currentProgressBtn);
            }
            // Four commands go to the same node in this order: temperature (111), status (222),
            // fan speed (333), then 999 with value 0.
            send_air_cmd(111,zwaveData.node_id,temperature);
            send_air_cmd(222,zwaveData.node_id,status);
            send_air_cmd(333,zwaveData.node_id,fanSpeed);
            send_air_cmd(999,zwaveData.node_id,0);


            if (muti_switch_porgressBtnButton != null) {
                zwave_x1.addView(muti_switch_porgressBtnButton);
                Long b = System.currentTimeMillis();

                btn_waittime_map.put(muti_switch_porgressBtnButton, b);
                is_wait_progress_btn = true;
            }
        };
    };

    SeekBar.OnSeekBarChangeListener seeklistener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // The progress is read in tenths and the integer part picks the level. Progress 35
            // gives vvv 3.5, level 3 and volume 121000. Higher levels map to smaller values, and
            // levels above 15 leave volume as it was.
            vvv = progress / 10.0;
            int level = (int) vvv;
            if (NewHomeListPage.Debug_only) {
                Log.i("LiveVideoForRoom", "voice value ===" + vvv);
            }
            // Mute is cleared first so that only level 0 turns it on.
            mute = false;
            switch (level) {
                case 0:
                    mute = true;
                    // Level 0 always mutes. At exactly 0.0 the volume stays unchanged; otherwise
                    // progress 5 gives vvv 0.5 and volume 0.5 * 300000 + 400000 = 550000, with
                    // mute still true.
                    if (0.0 == vvv) {
                        mute = true;
                        break;
                    }
                    volume = (int) (vvv * 300000.0) + 400000;
                    break;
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
                default:
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // This stays true only while the user is dragging the volume bar.
            volumeSeekBarBeingAdjusted = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            volumeSeekBarBeingAdjusted = false;
        }
    };

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MessageReceivedActivity.CamID_message != null) {
			// The push status extra is read only when a pushed message has set a camera ID.
			push_play_status = (String) getIntent().getExtras().getSerializable("push_status");

		}
		Log.i("LiveVideoForRoom","onCreate");
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		titleBarHeight = CameraListActivity.statusBarHeight;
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

    /**
     * Only dark mode repaints the views, including those inside the pager pages v1 and v2. In
     * light mode the colors from the layouts are kept.
     */
    private void changeBackground() {
        if (AppUtils.checkIsInDarkMode(this)) {
            camname.setTextColor(getResources().getColor(R.color.white));

            int color = getResources().getColor(R.color.black);
            ((LinearLayout) findViewById(R.id.mainLayoutLive)).setBackgroundColor(color);
            ((ViewPagerListen) findViewById(R.id.viewpager)).setBackgroundColor(color);
            ((LinearLayout) findViewById(R.id.dotLayout)).setBackgroundColor(color);
            ((RelativeLayout) findViewById(R.id.buttonlayout)).setBackgroundColor(color);

            ((RelativeLayout) v1.findViewById(R.id.RelativeLayout1)).setBackgroundColor(color);
            ((RelativeLayout) v1.findViewById(R.id.temperature_info)).setBackgroundColor(color);
            (v1.findViewById(R.id.split_view)).setBackgroundColor(color);
            ((RelativeLayout) v1.findViewById(R.id.temp_chart)).setBackgroundColor(color);
            ((RelativeLayout) v1.findViewById(R.id.patrol_panel)).setBackgroundColor(color);


            ((RelativeLayout) v2.findViewById(R.id.zwave_relative_up_1)).setBackgroundColor(color);
            ((RelativeLayout) v2.findViewById(R.id.zwave_relative_down_1)).setBackgroundColor(color);
            ((TextView) v2.findViewById(R.id.zwave_roomname_inside_1)).setTextColor(getResources().getColor(R.color.white));
            ((LinearLayout) v2.findViewById(R.id.layout2)).setBackgroundColor(color);
        }
    }

    /**
     * The button pulses by growing and fading in: alpha 0 to 0.5 and scale 0.5 to 1.4, every 900
     * ms, repeating.
     */
    private void setFadeOutAnim(final Button iFadeOutBtn) {
        //First set the button visible and then animate it
        iFadeOutBtn.setVisibility(View.VISIBLE);

        // alpha 0->0.5
        fadeInOutDevice = ObjectAnimator.ofFloat(iFadeOutBtn, "alpha", 0.0f, 0.5f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator()); // You can create a new interpolator to change the velocity of the alpha
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);    // Set to infinite loop
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);      // restart on each loop

        // scaleY 0.5->1.4 Scale Y by the center point from 0.5 times to 1.4 times
        scaleYDevice = ObjectAnimator.ofFloat(iFadeOutBtn, "scaleY", 0.5f, 1.4f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);

        // scaleX 0.5->1.4 Scale X by the center point from 0.5 times to 1.4 times
        scaleXDevice = ObjectAnimator.ofFloat(iFadeOutBtn, "scaleX", 0.5f, 1.4f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900L);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);

        // alpha and scaleY run together in setAnim. scaleX runs as its own animator with the same
        // 900 ms period, and its listener drives the state changes.
        setAnim.setDuration(900L);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        if (scaleXDevice != null) {
            scaleXDevice.removeAllListeners();
        }

        //set GPU
        iFadeOutBtn.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setAnim.start();

        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.i("ClementDebug", "onAnimationStart: leaveBtnArray.size() = " + leaveBtnArray.size());
                // Buttons in leaveBtnArray stay disabled from start to end of the pulse, so they
                // cannot be pressed while the progress animation is running.
                if(0 != leaveBtnArray.size()) {
                    for (Button btn : leaveBtnArray) {
                        btn.setEnabled(false);
                    }
                }
                Log.e("Eric", "scaleXDevice - onStart");
            }

            // For an ObjectAnimator, cancel() also ends up here. With infinite repeats, this runs
            // only after cancel() or end() is called.
            @Override
            public void onAnimationEnd(Animator animator) {
                Log.e("Eric", "scaleXDevice - onEnd");
                if(0 != leaveBtnArray.size()) {
                    for (Button btn : leaveBtnArray) {
                        btn.setEnabled(true);
                    }
                }

                // This hides currentProgressBtn, not necessarily the button being animated. It
                // must be non-null by the time the animation ends.
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Log.e("Eric", "scaleXDevice - onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Log.v("Eric", "scaleXDevice - onRepeat");
                Log.v("Eric", "setAnim = " + setAnim.isRunning());
                Log.v("Eric", "is_wait_progress_btn = " + is_wait_progress_btn);

                // On the first repeat only, setAnim is stopped and the flag is set. The flag is
                // never cleared here, so a later call acts on the first repeat only if the caller
                // resets it first.
                if(!is_wait_progress_btn) {
                    is_wait_progress_btn = true;
                    Log.v("Eric", "into is_wait_progress_btn - onRepeat");
                    iFadeOutBtn.setLayerType(View.LAYER_TYPE_NONE, null);
                    setAnim.cancel();
                }
            }
        });
    }

    /**
     * The mirror of setFadeOutAnim: the button shrinks and fades out, with alpha 0.8 to 0 and
     * scale 1.4 to 0.5, every 900 ms.
     */
    private void setFadeInAnim(final Button iFadeInBtn) {
        //First set the button visible and then animate it
        iFadeInBtn.setVisibility(View.VISIBLE);

        // alpha 0.8->0
        fadeInOutDevice = ObjectAnimator.ofFloat(iFadeInBtn, "alpha", 0.8f, 0.0f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator()); // You can create a new interpolator to change the velocity of the alpha
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);    // Set to infinite loop
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);      // restart on each loop

        scaleYDevice = ObjectAnimator.ofFloat(iFadeInBtn, "scaleY", 1.4f, 0.5f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);

        //scaleX from large to small
        scaleXDevice = ObjectAnimator.ofFloat(iFadeInBtn, "scaleX", 1.4f, 0.5f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900L);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);

        //set time
        setAnim.setDuration(900L);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        if (scaleXDevice != null) {
            scaleXDevice.removeAllListeners();
        }
        //set LAYER_TYPE_HARDWARE through GPU
        iFadeInBtn.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setAnim.start();

        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.i("Eric", "onAnimationStart: leaveBtnArray.size() = " + leaveBtnArray.size());
                if(0 != leaveBtnArray.size()) {
                    for (Button btn : leaveBtnArray) {
                        btn.setEnabled(false);
                    }
                }
                Log.e("Eric", "scaleXDevice - onStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Log.e("Eric", "scaleXDevice - onEnd");
                Log.i("Eric", "onAnimationStart: leaveBtnArray.size() = " + leaveBtnArray.size());
                if(0 != leaveBtnArray.size()) {
                    for (Button btn : leaveBtnArray) {
                        btn.setEnabled(true);
                    }
                }
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Log.e("Eric", "scaleXDevice - onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Log.e("Eric", "scaleXDevice - onRepeat");
                Log.e("Eric", "setAnim = " + setAnim.isRunning());
                Log.e("Eric", "is_wait_progress_btn = " + is_wait_progress_btn);

                if(!is_wait_progress_btn) {
                    is_wait_progress_btn = true;
                    Log.e("Eric", "into is_wait_progress_btn - onRepeat");
                    iFadeInBtn.setLayerType(View.LAYER_TYPE_NONE, null);
                    setAnim.cancel();
                }
            }
        });
    }

    /**
     * SVideoPlayer2 initialization
     */
    private void setVideoPlayer() {
        textureView = (TextureView)findViewById(R.id.videoView);
        subLivePlayer = new SVideoPlayer2(this, textureView, true);
        subLivePlayer.enablePlaybackBuffer(VideoChannelManager.getInstance().getChanel(cd.camId));
        subLivePlayer.setSimpleOnGestureListener(this);
        subLivePlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
            @Override
            public void onDrawStart() {
                Log.i("ClementDebug", "onDrawStart: room draw start");
                timeOutTimer.cancel();
                if (1 == getResources().getConfiguration().orientation) {
                    liveHeight = textureView.getHeight();
                    liveWidth = textureView.getWidth();
                }
                start_rendering = true;
                // Rotation is unlocked only once video is drawing.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                // The dialog is dismissed only while the activity is not finishing, because
                // dismissing a dialog of a finishing activity can throw.
                if (!LiveVideoActivityForRoomCamera.this.isFinishing() && custom_dialog.isShowing()) {
                    custom_dialog.dismiss();
                }

                runOnUiThread(()->{ initClickListener(); });

                // The overlays are hidden 100 ms later, so the placeholder stays up until the
                // first frame is on screen.
                textureView.postDelayed(() -> {
                    findViewById(R.id.blurview).setVisibility(View.GONE);
                    findViewById(R.id.loading).setVisibility(View.GONE);
                    findViewById(R.id.maskView).setVisibility(View.GONE);
                }, 100L);
            }



            @Override
            public void onWaitData() {

            }

            @Override
            public void onInitCodecError() {

            }

            @Override
            public void onFileFinish() {

            }

            @Override
            public void onTimeout() {

            }
        });

        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        drawImage(cd);
    }

    private void drawImage(CameraData cd) {

        String imagePath = cd.path+"/camIcon.jpg";

        // Gallery-chosen icons are stored as cropIcon.png. Otherwise camIcon.jpg is used.
        if(cd.is_use_gallery==1){
            imagePath = cd.path+"/cropIcon.png";
        }


        BitmapFactory.Options bfOptions=new BitmapFactory.Options();
        bfOptions.inScaled = false;
        bfOptions.inDither = false;                     //Disable Dithering mode
        bfOptions.inPurgeable = true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
        bfOptions.inJustDecodeBounds = false;
        bfOptions.inPreferredConfig = null;
        bfOptions.inInputShareable=true;
        // BitmapFactory rounds the sample size down to a power of two, so 5 decodes at 1/4 of the
        // width and height.
        bfOptions.inSampleSize = 5;

        File test = new File(imagePath);
        // A missing file, an out-of-memory error, or a failed decode all fall back to a black
        // placeholder.
        if(test.exists()) {

            try{
                Bitmap mIcon = BitmapFactory.decodeFile(imagePath,bfOptions);
                BitmapDrawable mIcon_drawable = new BitmapDrawable(mIcon);
                findViewById(R.id.maskView).setBackground(mIcon_drawable);

            }
            catch (OutOfMemoryError ome){
                //When OOM occurs, the background is directly set to black.
                findViewById(R.id.maskView).setBackgroundResource(R.color.black);
            }
            catch (NullPointerException npe){
                findViewById(R.id.maskView).setBackgroundResource(R.color.black);
            }


        }else{
            findViewById(R.id.maskView).setBackgroundResource(R.color.black);

        }

    }

    /**
     * Slides one full parent width to the left over 500 ms, speeding up as it goes. The other
     * three helpers differ only in their start and end offsets.
     */
    Animation outToLeftAnimation() {
        Log.i("LiveVideoForRoom", "outToLeftAnimation");
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(500);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    private Animation inFromRightAnimation() {
        Log.i("LiveVideoForRoom", "inFromRightAnimation");
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    private Animation outToRightAnimation() {
        Log.i("LiveVideoForRoom", "outToRightAnimation");
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(500);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    private Animation inFromLeftAnimation() {
        Log.i("LiveVideoForRoom", "inFromLeftAnimation");
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    @Override
    public boolean onFling(View view, MotionEvent e1, MotionEvent e2, float v1, float v2) {
        float first_x = e1.getX();
        float first_y = e1.getY();
        float second_x = e2.getX();
        float second_y = e2.getY();
        
        // This check only logs. The pan/tilt call below still runs either way.
        if (0 == ptz_supported_level || 0 == ptz_controllable) {
            Log.e("LiveVideoForRoom", "Camera doesn't support PTZ or not controllable");
        }

        try {
            Log.e("LiveVideoForRoom", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", first_x, first_y, second_x, second_y));
            x_delta = second_x - first_x;
            y_delta = second_y - first_y;
            
            x_delta_abs = Math.abs(x_delta);
            y_delta_abs = Math.abs(y_delta);

            direction = 5;
            speed = 1;
            
            // A drag counts as horizontal when |dx| >= |dy|, so an exact diagonal goes horizontal.
            // Codes 8/9 are horizontal, 6/7 are vertical, and 5 is used only if neither branch
            // assigns a code.
            if(x_delta_abs >= y_delta_abs) {
                if(0.0f < x_delta) {
                    direction = 8;
                } else {
                    direction = 9;
                }
                
                // The threshold is a quarter of the width, using integer division. For example,
                // with width 1200 the threshold is 300: a drag of 250 gives speed 0, 450 gives
                // speed 1, and 700 gives speed 2.
                oneThirdOf_renderedWidth = current_width/4;
                if(x_delta_abs < oneThirdOf_renderedWidth){
                    speed = 0;
                } else {
                    if(x_delta_abs < 2.0f*oneThirdOf_renderedWidth){
                        speed = 1;
                    } else{
                        speed = 2;
                    }
                }

            } else {
                if(0.0f < y_delta) {
                    direction = 6;
                } else {
                    direction = 7;
                }
                
                // The same quarter-size bands apply to height. With height 800 the bands are below
                // 200, from 200 to below 400, and 400 or more.
                oneThirdOf_renderedHeight = current_height/4;
                if(y_delta_abs < oneThirdOf_renderedHeight){
                    speed = 0;
                } else {
                    if(y_delta_abs < 2.0f*oneThirdOf_renderedHeight){
                        speed = 1;
                    } else{
                        speed=2;
                    }
                }
            }

            panTiltCamear(direction, speed);
        } catch (Exception ex) {
             ex.printStackTrace();
        }
        // The result is always false, whatever direction was sent.
        return false;
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent e) {
        // Landscape has no double-tap action. Returning true leaves every layout unchanged.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            // Currently in landspace mode, there's no double tap action, then simply return.
            Log.e("LiveVideoForRoom", "ORIENTATION_LANDSCAPE return");
            return true;
        }

        mViewPager.setScrollble(true);
        // isDoubleClick toggles between full-video mode (controls hidden) and the normal portrait
        // layout.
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
            isDoubleClick = true;
            video_digital_scaled = true;
        } else {
            buttonlayout.setVisibility(View.VISIBLE);
            buttonlayout_landspace.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.VISIBLE);
            isDoubleClick = false;
            // When the normal layout is restored, the player's frame is reset to fit the resized
            // view.
            subLivePlayer.resetFrameWhenDeviceRotated();
        }
        return false;
    }


    @Override
    public void onViewTap(View view, float v1, float v2) {
        // Taps only matter in landscape. Each of the two overlays flips between VISIBLE and
        // INVISIBLE on its own, so they stay in step only if they start in the same state.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            if (View.VISIBLE == buttonlayout_landspace.getVisibility()) {
                buttonlayout_landspace.setVisibility(View.INVISIBLE);
            } else {
                buttonlayout_landspace.setVisibility(View.VISIBLE);
            }
            if (View.VISIBLE == icon_feature_layout_landspace.getVisibility()) {
                icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            } else {
                icon_feature_layout_landspace.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * isRecording is set only after startRecording() returns without throwing. On an exception it
     * keeps its previous value and no thread is started.
     */
    private void startRecording() {
        try {
            // 8 kHz mono 16-bit PCM must match the 1600-byte frames that writeAudioData reads and
            // encodes.
            recorder = new AudioRecord(
                    AudioSource.MIC,
                    8000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize
            );
            recorder.startRecording();
            isRecording = true;

            recordingThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    writeAudioData();
                }
            }, "AudioRecorder Thread");
            recordingThread.start();
        } catch(Exception e) {
            Log.e("LiveVideoForRoom", "Exception, keep trying.", e);
        }
    }

    private void writeAudioData() {
        // 1600 bytes of 16-bit PCM is 800 samples. Each encodes to one u-law byte, so 800 bytes.
        // At 8000 Hz that is 100 ms of audio per packet.
        byte pcmDate[] = new byte[1600];
        byte ulawDate[] = new byte[800];
        byte sendDAta[] = new byte[813];
        // The packet is an 11-byte header, then 800 bytes of u-law audio from index 11 to 810,
        // then a closing byte at index 812 (813 bytes in all). Only byte 8 and the payload change
        // after setup.
        sendDAta[0] = (byte) 0xab;
        sendDAta[1] = (byte) 0xcd;
        sendDAta[2] = (byte) 0x00;
        sendDAta[3] = (byte) 0x0329;
        sendDAta[4] = (byte) 0x01;
        sendDAta[5] = (byte) 0x90;
        sendDAta[6] = (byte) 0x01;
        sendDAta[7] = (byte) 0x01;
        // The camera's channel number is cast to one byte, so only its low 8 bits are sent.
        sendDAta[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
        sendDAta[9] = (byte) 0xB2;
        sendDAta[10] = (byte) 0x00;
        sendDAta[812] = (byte) 0xFE;

        DatagramSocket send_audio_sock = null;

        try {
            send_audio_sock = new DatagramSocket();
        } catch (SocketException e) {
            Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
        }
        if (send_audio_sock == null) {
            Log.e("LiveVideoForRoom", "send_audio_sock error");
            return;
        }
        // If the lookup fails, test_server stays null and the packets below are built with a null
        // address.
        InetAddress test_server = null;
        try {
            test_server = InetAddress.getByName("127.0.0.1");
        } catch (UnknownHostException uhe) {
            Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
        }
        // The loop runs until isRecording is cleared from another thread. Each packet closes the
        // socket before it opens its own; the last one is closed after the loop exits.
        while(isRecording) {
            // -3 is AudioRecord.ERROR_INVALID_OPERATION. That read is skipped, and nothing is sent
            // for it.
            if (-3 == recorder.read(pcmDate, 0, pcmDate.length)) {
                continue;
            }
            // While muted the microphone is still read, so the recorder buffer keeps draining, but
            // nothing is encoded or sent.
            if(mute){
                continue;
            }
            UlawEncoderInputStream.encode(pcmDate, 0, ulawDate, 0, pcmDate.length, this.volume);

            try {
                send_audio_sock.close();
                send_audio_sock = new DatagramSocket();
            } catch (SocketException e) {
                e.printStackTrace();
            }

            // Only the payload region is overwritten, so the header bytes set above stay the same
            // for every packet.
            System.arraycopy(ulawDate, 0, sendDAta, 11, 800);
            // Audio is sent to the local host on UDP port 6037, not directly to the camera.
            DatagramPacket localDatagramPacket = new DatagramPacket(sendDAta, sendDAta.length, test_server, 6037);

            try {
                send_audio_sock.send(localDatagramPacket);
            } catch (IOException ie) {
                Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
            }
        }

        if (send_audio_sock != null) {
            send_audio_sock.close();
        }
    }

    /**
     * A static flag that is shared by all instances and is never cleared in this class.
     */
    public static void stopFromPush(){
        isFromPush = true;
    }

    /**
     * The flag is cleared before the recorder is stopped so that the recording loop sees it and
     * exits. The recorder and thread are static, so this stops recording for every instance.
     * Calling it when nothing is recording does nothing.
     */
    public static void stopRecording()
    {
        if(null != recorder){
            //Stop Recording.
            isRecording = false;

            // Stop AudioRecord.
            recorder.stop();

            // Release native resource.
            recorder.release();
            recorder = null;
            recordingThread = null;
        }
    }

    private void unRegisterUpdateListener(){
        ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
    }

    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] bytes, ZwaveDeviceUpdateListener.DeviceType deviceType) {
        // Byte 5 carries the message type, so anything shorter than six bytes cannot be dispatched
        // and is dropped.
        if (bytes == null || bytes.length < 6) {
            return;
        }
        int msg_type = Utility.toUnsigned(bytes[5]);
        Log.i("williamDebug", "run: msg_type = " + msg_type );
        switch (msg_type)
        {
            case 154:
                isTemperatureInformation(bytes, msg_type);
                break;

            case 143:
                isMicControl(bytes, msg_type);
                break;

            case 31:
            case 62:
            case 87:
                isMotorControllable(bytes, msg_type);
                break;

            // The parsed record is appended to the list before the handler is signalled, so the
            // handler always finds it there when it runs.
            case 228:
                zData_get_for_live = new ZwaveParseDataForLiveVideo();
                zData_get_for_live.Parse(bytes);
                update_connection_status_obj_list.add(zData_get_for_live);
                Message message_s = mmHandler.obtainMessage();
                message_s.what = msg_type;
                message_s.sendToTarget();
                break;
            case 224:
            case 225:
            case 226:
                message_s = mmHandler.obtainMessage();
                message_s.what = msg_type;
                message_s.sendToTarget();
                break;
            case 26:
            case 27:
                showupgrade(bytes, msg_type);
                break;
            case 242:
                closed_channel_number = isDisconnectInformation(bytes, msg_type);
                VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.NORMAL));
                // The channel number comes from the message, so it is range-checked before it is
                // used to index the shared room table.
                if (closed_channel_number >= 0 && closed_channel_number < LiveVideoActivityZ.room_index.length) {
                    LiveVideoActivityZ.room_index[closed_channel_number] = 0;
                }
                // Only a disconnect of this activity's own channel or of the master camera
                // (channel 0) is forwarded. During an upgrade it is not forwarded at all.
                if (closed_channel_number == use_channel_number || closed_channel_number == 0) {//room camera disconnect
                    if (!is_upgrade) {
                        message_s = mmHandler.obtainMessage();
                        message_s.what = msg_type;
                        message_s.sendToTarget();
                    }
                }
                break;
            default:
                break;
        }
    }

    int isMotorControllable(byte[] m, int type) {
        int current_control_index = 6, msg_total_len, body_len;
        int rcv_controllable = -1, rcv_modelID = -1, rcv_moving_speed = 0;
        rs485_enabled = -1;
        // Bytes 2 and 3 give the total message length, high byte first. Parsing starts at byte 6,
        // just past the header.
        msg_total_len = ((m[2] & 0xFF) << 8) + (m[3] & 0xFF);
        // The body is a run of tag, length, value entries. For example, tag 43, length 1, value 2
        // at index 6 sets the controllable value to 2, and the next entry starts at 6 + 2 + 1 = 9.
        while (current_control_index < msg_total_len)
        {
            // At least a tag, a length and one value byte must remain in the array, otherwise
            // parsing stops early.
            if (current_control_index + 2 >= m.length) {
                break;
            }
            body_len = Utility.toUnsigned(m[current_control_index+1]);
            switch (m[current_control_index])
            {
                case 1:
                    break;
                case 43:
                    rcv_controllable = m[current_control_index + 2];
                    break;
                case 40:
                    rcv_modelID = Utility.toUnsigned(m[current_control_index + 2]);
                    break;
                case 72:
                    rs485_enabled = m[current_control_index + 2];
                    break;
                case 42:
                    rcv_moving_speed = m[current_control_index + 2];
                    break;
                default:
                    Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", m[current_control_index]));
            }
            current_control_index = current_control_index + 2 + body_len;
        }
        // The model ID is taken only while none is known yet, so a later message cannot replace a
        // valid one.
        if (modelID <= 0) {
            modelID = rcv_modelID;
        }
        // In type 87 replies the controllable value is one higher than the stored flag: 2 becomes
        // 1 and 1 becomes 0. A value of 0 or less leaves the flag unset. The flag is only taken
        // while it is still -1, meaning not yet known.
        if (87 == type) {
            checkPtzStatusAgagin = false;
            if (ptz_controllable < 0 && rcv_controllable > 0) {
                ptz_controllable = rcv_controllable - 1;
                ptz_supported_level = PTZSupportedLevel();
                update_ptz_info = true;
            }
            return 0;
        }
        Log.d("LiveVideoForRoom", String.format("isMotorControllable Parse done. controllable = %d, model_id = %d, moving_speed = %d", rcv_controllable, rcv_modelID, rcv_moving_speed));
        if (rcv_modelID > 0) {
            ptz_supported_level = PTZSupportedLevel();
            // At support level 2 the camera counts as controllable only when RS485 is enabled.
            // Otherwise the value is forced to 0.
            if (2 == ptz_supported_level) {
                rcv_controllable = (rs485_enabled > 0)? rcv_controllable:0;
                update_ptz_info = true;
            }
        }
        // A known controllable state is never overwritten. A negative value here leaves it unset,
        // so it can still be queried again.
        if (ptz_controllable < 0 && rcv_controllable >= 0) {
            ptz_controllable = rcv_controllable;
            update_ptz_info = true;
        }
        return rcv_controllable;
    }

    /**
     * The same tag, length, value layout is parsed here. The tags compare as negative numbers
     * because Java bytes are signed. The return value is the index where parsing stopped.
     */
    int isTemperatureInformation(byte[] m, int type) {
        int current_control_index = 6, msg_total_len, body_len;
        msg_total_len = ((m[2] & 0xFF) << 8) + (m[3] & 0xFF);
        while (current_control_index < msg_total_len)
        {
            if (current_control_index + 2 >= m.length) {
                break;
            }
            body_len = Utility.toUnsigned(m[current_control_index+1]);
            switch (m[current_control_index])
            {
                case 1:
                    break;
                case -86:
                    current_temperature = m[current_control_index + 2];
                    if (NewHomeListPage.Debug_only) {
                        Log.i("LiveVideoForRoom", "current_temperature ====== " + current_temperature);
                    }
                    break;
                case -83:
                    temperature_type = m[current_control_index + 2];
                    if (NewHomeListPage.Debug_only) {
                        Log.i("LiveVideoForRoom", "temperature_type ====== " + temperature_type);
                    }
                    break;
                case -81:
                    temperature_alarm = m[current_control_index + 2];
                    if (NewHomeListPage.Debug_only) {
                        Log.i("LiveVideoForRoom", "temperature_alarm ====== " + temperature_alarm);
                    }
                    break;
                default:
                    Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", m[current_control_index]));
            }
            current_control_index = current_control_index + 2 + body_len;
        }
        return current_control_index;
    }

    /**
     * This returns 0 when no tag 1 entry is present. 0 is also the master camera's channel, so the
     * caller treats that case as a master disconnect.
     */
    int isDisconnectInformation(byte[] m, int type) {
        int socket_number = 0, msg_total_len, body_len, current_control_index = 6;

        msg_total_len = ((m[2] & 0xFF) << 8) + (m[3] & 0xFF);
        while (current_control_index < msg_total_len)
        {
            if (current_control_index + 2 >= m.length) {
                break;
            }
            body_len = Utility.toUnsigned(m[current_control_index+1]);
            switch (m[current_control_index]) {
                case 1:
                    socket_number = m[current_control_index + 2];
                    Log.i("LiveVideoForRoom", "Disconnection camera channel number = " + socket_number);
                    break;
                default:
                    Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", m[current_control_index]));
            }
            current_control_index = current_control_index + 2 + body_len;
        }
        return socket_number;
    }


    void panTiltZoomCamear(int zoom) {
        // The datagram is sent on its own thread because Android does not allow network I/O on the
        // main thread. The zoom value is cut down to one byte.
        Thread t = new Thread () {
            public void run() {
                DatagramSocket clientSocket = null;
                try {
                    clientSocket = new DatagramSocket();
                    // The fourth byte of the packet is its length field. The channel byte is
                    // looked up for this camera when the thread runs, not when this method is
                    // called.
                    byte[] sendData = {(byte)0xAB, (byte)0xCD, (byte)0x00, (byte)0x0C, (byte)0x01, (byte)0x21, (byte)0x01,
                            (byte)0x01, (byte)VideoChannelManager.getInstance().getChanel(cd.camId) , (byte)0x32,
                            (byte)0x01, (byte)0x09, (byte)0x52, (byte)0x01, (byte)zoom, (byte)0xFE};
                    // Commands go to a local service listening on UDP port 6037 on loopback. No
                    // reply is read.
                    InetAddress IPAddress = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, IPAddress, 6037);
                    try {
                        clientSocket.send(sendPacket);
                        clientSocket.close();
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }

                } catch (SocketException e) {
                    Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                }finally {
                    if(clientSocket != null){
                        clientSocket.close();
                    }
                }
            }
        };
        t.start();
    }


    /**
     * This works the same way as the zoom request, but carries a direction and a speed, each cut
     * down to one byte.
     */
    void panTiltCamear(int direction, int speed) {
        Thread t = new Thread () {
            public void run() {
                DatagramSocket clientSocket = null;
                try {
                    clientSocket = new DatagramSocket();
                    byte[] sendData = {(byte)0xAB, (byte)0xCD, (byte)0x00, (byte)0x0C, (byte)0x01, (byte)0x20, (byte)0x01,
                            (byte)0x01, (byte)VideoChannelManager.getInstance().getChanel(cd.camId) , (byte)0x29,
                    (byte)0x01, (byte)direction, (byte)0x2A, (byte)0x01, (byte)speed, (byte)0xFE};
                    InetAddress IPAddress = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, IPAddress, 6037);

                    try {
                        clientSocket.send(sendPacket);
                        clientSocket.close();
                        if (NewHomeListPage.Debug_only)
                            Log.i("LiveVideoForRoom", String.format("Moving motor request sent! direction = %d, speed = %d", direction, speed));
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }
                } catch (SocketException e) {
                    Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                }finally {
                    if(clientSocket != null){
                        clientSocket.close();
                    }
                }
            }
        };
        t.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        WrapMotionEvent e1_;
        float common_factor;

        e1_ = WrapMotionEvent.wrap(event);

        // Masking with ACTION_MASK strips the pointer index bits, so a second finger arrives as
        // ACTION_POINTER_DOWN and not as an unknown action.
        switch (e1_.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // Down position is kept apart from e1_x/e1_y because the pan code in ACTION_MOVE
                // overwrites e1 on every step, while the tap test on ACTION_UP needs the original
                // press point.
                pressStartTime = System.currentTimeMillis();
                this.e1_x = e1_.getX();
                this.e1_y = e1_.getY();
                down_e1_x = this.e1_x;
                down_e1_y = this.e1_y;

                mode = 1;
                Log.e("LiveVideoForRoom", String.format("ACTION_DOWN-- e1 = (%f, %f), onFling()", down_e1_x, this.e1_y));
                break;
            case MotionEvent.ACTION_UP:
                if (Configuration.ORIENTATION_LANDSCAPE == this.getResources()
                        .getConfiguration().orientation) {
                    up_e1_x = e1_.getX();
                    up_e1_y = e1_.getY();

                    // a short tap toggles the landscape controls
                    if ((40 > Math.abs(down_e1_x - up_e1_x))
                            && (40 > Math.abs(down_e1_y - up_e1_y))) {
                        Log.i("LiveVideoForRoom", "touch up 1");

                        if (View.INVISIBLE == buttonlayout_landspace
                                .getVisibility() ||View.GONE == buttonlayout_landspace.getVisibility() ) {

                            icon_feature_layout_landspace.setVisibility(View.VISIBLE);
                            buttonlayout_landspace.setVisibility(View.VISIBLE);

                        } else {
                            Log.i("LiveVideoForRoom", "touch up 2");
                            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
                            buttonlayout_landspace.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                // Digital scaling is only cleared when the zoom index is back at 0, so a picture
                // that is still zoomed keeps swallowing touches instead of passing them to the
                // gesture detector.
                if ((true == video_digital_scaled) && (current_zoom_index <= 0)) {
                    video_digital_scaled = false;
                }
                mode = 0;
                Log.e("LiveVideoForRoom", String.format("ACTION_UP-- e1 = (%f, %f); e2 = (%f, %f), onFling()", this.e1_x, this.e1_y, e2_x, e2_y));
                break;
            case MotionEvent.ACTION_OUTSIDE:
                Log.e("LiveVideoForRoom", "out side===");
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.e("LiveVideoForRoom", String.format("ACTION_CANCEL-- e1 = (%f, %f), onFling()", this.e1_x, this.e1_y));
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                try {
                    this.oldDist = spacing(e1_);
                } catch (java.lang.ClassCastException e) {
                    Log.e("LiveVideoForRoom", "motion event error!!!");
                }
                // A spacing of 10 pixels or less is treated as no real pinch; mode stays unchanged
                // and no zoom starts.
                if (oldDist > 10f) {
                    mode = 2;
                    video_digital_scaled = true;
                }
                Log.e("LiveVideoForRoom", String.format("ACTION_POINTER_DOWN-- e1 = (%f, %f), onFling()", this.e1_x, this.e1_y));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                Log.e("LiveVideoForRoom", String.format("ACTION_POINTER_UP-- e1 = (%f, %f), onFling()", this.e1_x, this.e1_y));

                break;
            case MotionEvent.ACTION_MOVE: {
                float newDist = 0;
                try {
                    newDist = spacing(e1_);
                } catch (java.lang.ClassCastException e) {
                    Log.e("LiveVideoForRoom", "motion event error!!!");
                }
                // Single-finger moves pan only while the picture is digitally scaled; an unscaled
                // picture leaves swipes to the gesture detector.
                if (mode == 1 && video_digital_scaled == true) {
                    Log.e("LiveVideoForRoom", "titleBarHeight = " + titleBarHeight);
                    // Touches above the title bar or outside the rendered video band (x_shift to
                    // x_shift + rendered_width) are dropped so they do not pan the picture.
                    if (this.e1_y < titleBarHeight) {
                        Log.e("LiveVideoForRoom", String.format(
                                "e1_y %f < titleBarHeight %d, ignore!",
                                this.e1_y, titleBarHeight));
                        return false;
                    } else if (this.e1_x < x_shift) {
                        Log.e("LiveVideoForRoom",
                                String.format("e1_x %f < x_shift %f, ignore",
                                        this.e1_x, x_shift));
                        return false;
                    } else if (this.e1_x > x_shift + rendered_width) {
                        Log.e("LiveVideoForRoom",
                                String.format(
                                        "e1_x %f > x_shift %f + rendered_width %f, ignore",
                                        this.e1_x, x_shift, rendered_width));
                        return false;
                    }
                    e2_x = e1_.getX();
                    e2_y = e1_.getY();
                    x_delta = (e2_x - this.e1_x);
                    y_delta = (e2_y - this.e1_y);
                    x_delta_abs = Math.abs(x_delta);
                    y_delta_abs = Math.abs(y_delta);

                    // A move counts only when at least one axis reaches its minimum swipe
                    // distance; both deltas below their minimums are ignored and e1 is left
                    // unchanged, so small moves add up until one crosses the threshold.
                    if ((x_delta_abs < swipe_x_min_distance)
                            && (y_delta_abs < swipe_y_min_distance)) {
                        Log.e("LiveVideoForRoom", "moved distance too small, ignore!");
                        return false;
                    }
                    direction = 5;
                    speed = 1;

                    // pan the scaled picture along the dominant axis
                    if (x_delta_abs >= y_delta_abs) {
                        common_factor = x_delta_abs / zoomValue[current_zoom_index];
                        if (0 < x_delta) {
                            direction = 8;
                            // The move is opposite in sign to the finger delta: a drag to the
                            // right passes a negative x.
                            NativeGSSc.native_gl_move(-common_factor, 0);
                        } else {
                            direction = 9;
                            NativeGSSc.native_gl_move(common_factor, 0);
                        }
                    } else {
                        common_factor = y_delta_abs / zoomValue[current_zoom_index];
                        if (0 < y_delta) {
                            direction = 6;
                            NativeGSSc.native_gl_move(0, -common_factor);
                        } else {
                            direction = 7;
                            NativeGSSc.native_gl_move(0, common_factor);
                        }
                    }
                    // e1 becomes the latest point, so the next move is measured from here and not
                    // from the first press.
                    this.e1_x = e2_x;
                    this.e1_y = e2_y;
                } else if (mode == 2) {
                    if (newDist >= oldDist) {
                        // With optical_pic set to 1, a pinch drives the camera's optical zoom
                        // through panTiltZoomCamear and the digital zoom index is left alone.
                        if (1 == optical_pic) {
                            OpticalZoom = 1;
                            panTiltZoomCamear(OpticalZoom);
                            Log.i("LiveVideoForRoom", "zoom in");
                        } else {
                            // The index changes one step each time the fingers spread more than 30
                            // pixels past oldDist; oldDist is then reset, so a long pinch steps
                            // through the table gradually.
                            if (30 < newDist - oldDist) {

                                current_zoom_index++;
                                previous_zoom_state_in = true;
                                skip_zoom_out_once = false;
                                // Clamped to 8, the last valid index of zoomValue (9 entries).
                                if (9 <= current_zoom_index) {
                                    current_zoom_index = 8;
                                }
                                video_digital_scaled = true;

                                oldDist = newDist;
                            }
                        }
                    } else {
                        if (1 == optical_pic) {
                            OpticalZoom = 0;
                            panTiltZoomCamear(OpticalZoom);
                            Log.i("LiveVideoForRoom", "zoom out");
                        } else {
                            if (30 < oldDist - newDist) {

                                current_zoom_index--;
                                skip_zoom_out_once = false;
                                // The first pinch-in after zooming in sets skip_zoom_out_once, so
                                // that step does not rescale; later pinch-in steps in the same
                                // direction rescale again.
                                if (true == previous_zoom_state_in) {
                                    skip_zoom_out_once = true;
                                }
                                previous_zoom_state_in = false;
                                // Clamped to 0, where zoomValue is 1.0, the unscaled picture.
                                if (0 > current_zoom_index) {
                                    current_zoom_index = 0;
                                }

                                oldDist = newDist;
                            }
                        }
                    }
                    if (!skip_zoom_out_once) {
                        NativeGSSc.native_gl_scale(zoomValue[current_zoom_index]);
                    }
                } else {
                    e2_x = e1_.getX();
                    e2_y = e1_.getY();
                }
                Log.e("LiveVideoForRoom", String.format("ACTION_MOVE-- e1 = (%f, %f); e2 = (%f, %f), onFling()", this.e1_x, this.e1_y, e2_x, e2_y));
                break;
            }
            default:
                break;
        }

        // While digitally scaled every touch is consumed here; otherwise the gesture detector
        // decides whether the event is handled.
        if (!video_digital_scaled) {
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }


    /**
     * With exactly two pointers this is the distance between the fingers; with any other count it
     * is the distance of the first pointer from the view origin.
     */
    private float spacing(WrapMotionEvent event) {
        float x = 0, y = 0;
        try {
            if (2 == event.getPointerCount()) {
                x = event.getX(0) - event.getX(1);
                y = event.getY(0) - event.getY(1);
            } else {
                x = event.getX(0);
                y = event.getY(0);
            }
        } catch (java.lang.ClassCastException e) {
            Log.e("LiveVideoForRoom", "motion event error!!!");
        }
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The player is reset before the layout changes for the new orientation.
        subLivePlayer.resetFrameWhenDeviceRotated();
        super.onConfigurationChanged(newConfig);
        Log.i("LiveVideoForRoom", "onConfigurationChanged");

        glviewLyoutControlforZoonInOut(false);

        mViewPager.setScrollble(true);
        // colorAlertDialog is dereferenced whenever colorPicker is set, so the two are expected to
        // be set together.
        if (colorPicker != null && colorAlertDialog.isShowing()) {
            Log.i("LiveVideoForRoom", "color picker init");
            colorPicker.init();
        }
        // Change based on orientation
        Relativelayout_landscape = (RelativeLayout) findViewById(R.id.RelativeLayout1);

        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            // When rotated to landscape before rendering has started, the portrait texture size is
            // recorded and the activity is forced back to portrait.
            if (!start_rendering) {
                liveHeight = textureView.getHeight();
                liveWidth = textureView.getWidth();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            SB_layout_landspace.setVisibility(View.INVISIBLE);

            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            deviceLayout.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);

            // In landscape the volume bar is shown only when audio_command_control is 1; otherwise
            // both bars are hidden unless recording is active. The seek bar position is vvv * 10,
            // so vvv = 5 gives 50.
            if (audio_command_control != 1) {
                if (!isRecording){
                    volumeSeekBar_landspace.setProgress((int) (vvv * 10));
                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                    SB_layout.setVisibility(View.INVISIBLE);
                }
            } else {
                volumeSeekBar_landspace.setProgress((int) (vvv * 10));
                SB_layout_landspace.setVisibility(View.VISIBLE);
                SB_layout.setVisibility(View.INVISIBLE);
            }

            // titleBarHeight comes from buttonlayout, which was set to GONE just above, so in
            // landscape it is likely 0 and touch filtering by title bar stops hiding the top of
            // the screen.
            titleBarHeight = buttonlayout.getHeight();

        } else {
            if (audio_command_control != 1) {
                if (!isRecording){
                    volumeSeekBar.setProgress((int) (vvv * 10));
                    SB_layout.setVisibility(View.GONE);
                    SB_layout_landspace.setVisibility(View.GONE);
                }
            } else {
                volumeSeekBar.setProgress((int) (vvv * 10));
                SB_layout.setVisibility(View.VISIBLE);
                SB_layout_landspace.setVisibility(View.GONE);
            }

            RelativeLayout buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.VISIBLE);

            portaitbutton.setVisibility(View.VISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            buttonlayout_landspace.setVisibility(View.GONE);

            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            deviceLayout.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.INVISIBLE);

            titleBarHeight = buttonlayout.getHeight();
        }
    }

    private void setPortalLayoutParams() {
        RelativeLayout.LayoutParams lp;
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The top margin equals the button bar height, so the video area starts below the bar.
        lp.setMargins(0, buttonlayout.getHeight(), 0, 0);
        findViewById(R.id.mainLayoutLive).setLayoutParams(lp);

        ViewGroup.MarginLayoutParams slp = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();
        // Restores the portrait size recorded in onConfigurationChanged. The params are changed in
        // place without setLayoutParams, so they take effect only on the next layout pass.
        slp.height = liveHeight;
        slp.width = liveWidth;
        slp.topMargin = 0;
        slp.leftMargin = 0;
    }

    private void setLandscapeLayoutParams() {
        RelativeLayout.LayoutParams lp;
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, 0, 0);
        findViewById(R.id.mainLayoutLive).setLayoutParams(lp);

        DisplayMetrics metrics = new DisplayMetrics();
        // The texture fills the full display in landscape.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        ViewGroup.MarginLayoutParams slp = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();
        slp.height = height;
        slp.width = width;
        slp.topMargin = 0;
        slp.leftMargin = 0;
        textureView.setLayoutParams(slp);
    }

    private void stopConnection(){

        // The room slot for this channel is cleared and the channel is marked NORMAL before the
        // camera connection is stopped in the background.
        LiveVideoActivityZ.room_index[use_channel_number] = 0;

        VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.NORMAL));

        end_6666 = true;
        Log.i("LiveVideoForRoom", "stopConnection");
        if(mHandler != null)
        {
            // The periodic connection info task is removed so it does not run after stopping.
            mHandler.removeCallbacks(mUpdateConnectionInfoTask);
        }
        new StopCameraConnecttion().execute(cd);
    }

    private void pauseConnection(){

        new pauseConnection().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onDestroy() {
        unRegisterUpdateListener();
        end = true;
        end_6666 = true;

        if(networkStateReceiver != null)
        {
            unregisterReceiver(networkStateReceiver);
        }
        if(make_Connection_Handler != null)
        {
            make_Connection_Handler.removeCallbacksAndMessages(null);
        }

        resultCode = Activity.RESULT_CANCELED;

        // A two-way audio session still open (button_status 0) is closed with command 0 before
        // leaving.
        if (button_status == 0) {
            audio_command_control = 0;
            new support_two_way().execute(cd.camId);
        }
        // A recording in progress is ended; the file path is named after the camera id.
        if (1 == record_status) {
            record_status = 0;

            path =  getFileStreamPath(cd.camId).toString();
            new support_recording().execute(cd.camId);
        }

        // For non-admin logins the stored credentials are cleared before the camera object is
        // returned to the caller.
        if (1 != zwave_control_Camera.save_admin) {
            zwave_control_Camera.save_account = "";
            zwave_control_Camera.save_password = "";
        }


        stopRecording();

        audioPlayStarted = false;
        start_rendering = false;

        bundle = new Bundle();
        intent = new Intent();
        bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
        intent.putExtras(bundle);

        // Opened from a push message: pause the connection.
        if (isFromPush == true)
        {
            pauseConnection();
        }
        // isFromPush is static, so it is reset here to keep the next instance from seeing the old
        // value.
        isFromPush = false;

        try {
            // audioPlayer is static and shared; flush, stop and release run before it is set to
            // null so the next create_audio starts from a fresh track.
            if (audioPlayer != null) {
                audioPlayer.flush();
                audioPlayer.stop();
                audioPlayer.release();
                audioPlayer = null;
            }
            if (socket_6666 != null && !socket_6666.isClosed()) {
                socket_6666.close();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        socket_6666 = null;

        if(null != push_play_status && push_play_status.equals("open"))
        {
            Log.e("LiveVideoForRoom","Screen turns ON!");
        }

        if(gen_handler != null)
        {
            gen_handler.removeCallbacksAndMessages(null);
        }

        // The result intent carries the camera object back, and the result code is always
        // RESULT_CANCELED.
        setResult(resultCode, intent);

        Log.i("LiveVideoForRoom", "onDestroy");
        super.onDestroy();
    }

    /**
     * The sample rate is chosen from the size of the received audio: under 2304 bytes uses 8000
     * Hz, otherwise 32000 Hz. The buffer is four times the platform minimum (minBufferSize << 2),
     * and the final argument 1 selects streaming mode.
     */
    public static void create_audio() {
        if (audio_recvdBytes < 2304) {
            minBufferSize = AudioTrack.getMinBufferSize(8000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minBufferSize << 2, 1);
            // 700 frames at 8000 Hz is about 87.5 ms between position notifications; 280 frames at
            // 32000 Hz is 8.75 ms.
            audioPlayer.setPositionNotificationPeriod(700);
        } else {
            minBufferSize = AudioTrack.getMinBufferSize(32000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 32000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minBufferSize << 2, 1);
            audioPlayer.setPositionNotificationPeriod(280);
        }
    }

    private void startAudioPlayback() {
        minBufferSize = 0;
//create the new audiotrack
        audioPlayer = null;
        audio_recvdBytes = 0;

        Thread AudioThread = new Thread() {
            public void run() {
                socket_6666 = null;
                try {
                    //////// For Receiving Audio Packets /////////////
                    byte[] recvBuffer = new byte[2400];
                    DatagramPacket p;
                    boolean isFirstTime = true;
                    byte[] ptsms = new byte[8];
                    int i = 0, j = 0;
                    long pts_ms = 0;
                    Log.i("LiveVideoForRoom", "Thread listen on 6666 start!");
                    // ini audio socket
                    socket_6666 = new DatagramSocket(null);
                    socket_6666.setReuseAddress(true);
                    socket_6666.setBroadcast(false);
                    socket_6666.bind(new InetSocketAddress(6666));

                    p = new DatagramPacket(recvBuffer, recvBuffer.length);
                    // The 300 ms timeout makes receive() return regularly, so the loop can see
                    // end_6666 being set. The timeout exception is swallowed by the inner catch.
                    socket_6666.setSoTimeout(300); //Receive Timeout value
                    while (end_6666 != true) {
                        try {
                            socket_6666.receive(p);
                            audio_recvdBytes = p.getLength();
                            if (isFirstTime) {
                                // The track is built only after the first datagram arrives, so no
                                // AudioTrack exists if nothing is ever received.
                                create_audio();
                                isFirstTime = false;
                            }
                            if (audio_recvdBytes >= ptsms.length) {
                                // Packets of 2304 bytes or more advance the frame count by 288,
                                // shorter ones by 800.
                                int add_audio_cnt = audio_recvdBytes < 2304 ? 800 : 288;

                                // the last 8 bytes of a packet hold its pts in ms
                                audioPlayer.write(recvBuffer, 0, (audio_recvdBytes - 8));

                                if (audioPlayStarted == false) {
                                    int oldRecvdByte = audio_recvdBytes;
                                    audioPlayStarted = true;
                                    // Playback is set up either way, but play() is skipped while
                                    // audio_command_control is 1.
                                    if (audio_command_control != 1)
                                        audioPlayer.play();

                                    audio_supported_state = 1;
                                    audioPlayer.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
                                        @Override
                                        public void onPeriodicNotification(AudioTrack track) {
                                            try {
                                                Long getData = aduio_ptsms_Q.peek();

                                                if (getData != null)
                                                {
                                                    NativeGSSc.native_to_gssc_audio_ptsms_time(getData);
                                                    aduio_ptsms_Q.poll();
                                                }
                                            } catch (NoSuchElementException nse) {
                                                aduio_ptsms_Q = new LinkedList<Long>((LinkedList) aduio_ptsms_Q);
                                            }


                                        }

                                        public void onMarkerReached(AudioTrack track) {
                                        }
                                    });
                                }

                                f_size += add_audio_cnt;

                                if (audioPlayStarted == true) {
                                    // Copies the trailing 8 bytes into ptsms. For a 2312-byte
                                    // packet that is bytes 2304 to 2311.
                                    for (i = (audio_recvdBytes - 8), j = 0; j < ptsms.length && i < audio_recvdBytes; ++i, ++j) {
                                        ptsms[j] = recvBuffer[i];
                                    }
                                    pts_ms = byteArrayTolong(ptsms);
                                    // One timestamp is queued per packet. Each periodic
                                    // notification hands the oldest one to native code and removes
                                    // it.
                                    aduio_ptsms_Q.offer(pts_ms);
                                }
                            }
                        } catch (InterruptedIOException iioe) {
                        }
                    } // end of while
                    // The track is flushed, stopped and released only after a normal loop exit. On
                    // an exception, only the socket is closed, in finally.
                    audioPlayer.flush();
                    audioPlayer.stop();
                    audioPlayer.release();
                    audioPlayer = null;
                } catch (NullPointerException npe) {
                    Log.e("LiveVideoForRoom", "S audio: Error: " + npe);
                } catch (IllegalStateException ise) {
                    Log.e("LiveVideoForRoom", "S audio: Error: " + ise);
                } catch (Exception e) {
                    Log.e("LiveVideoForRoom", "S audio: Error: " + e);
                } finally {
                    if (socket_6666 != null) {
                        try {
                            if (!socket_6666.isClosed()) socket_6666.close();
                        } catch (Exception e) {
                        }
                        socket_6666 = null;
                    }
                    Log.i("LiveVideoForRoom", "Thread listen on 6666 ended!");
                }
            }
        };
        AudioThread.start();
    }

    @Override
    protected void onPause() {
        Log.i("LiveVideoForRoom", "onPause");
        if (!(disconnect.isClickable()) && !(disconnect_landspace.isClickable())) {
        }

        // Leaving the screen ends the live view through the back-press path, unless the activity
        // is already being forced to leave.
        if (!isForcedToLeave) {
            onBackPressed();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.i("LiveVideoForRoom", "onStop");
        // The timeout timer must be cancelled here, or it could fire after the activity has
        // stopped.
        timeOutTimer.cancel();

        if (null != scaleXDevice) {
            if (scaleXDevice.isRunning())
                scaleXDevice.cancel();
        }

        subLivePlayer.stop();

        // The player is stopped before it is unregistered from the video center.
        VideoCenter.getInstance().unregister(subLivePlayer);

        // Clearing the static reference means other code no longer reaches this stopped activity.
        resetStaticInstance();

        super.onStop();
    }

    private void resetStaticInstance() {
        LiveVideoActivityZForRoomCamera = null;
    }

    public static boolean isApplicationSentToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is examined. The app counts as backgrounded when that task's top
        // activity belongs to another package.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                Log.i("LiveVideoForRoom", "true");
                return true;
            }
        }
        Log.i("LiveVideoForRoom", "false");
        return false;
    }

    @Override
    protected void onResume() {
        Log.i("LiveVideoForRoom", "onResume");

        if (mHandler != null) {
            // Removing the callback first keeps repeated resumes from stacking several
            // connection-info updates.
            mHandler.removeCallbacks(mUpdateConnectionInfoTask);
            mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
        }

        // The title bar is 70 dp, converted to pixels for the current screen density.
        titleBarHeight = (int) (70 * getResources().getDisplayMetrics().density);
        super.onResume();
    }

    /**
     * Returns -1 for a packet that is too short or has the wrong magic, -2 for a version other
     * than 1, and 0 for a message type other than 4 or for a success reply. Otherwise it returns
     * the failed reason, which is 1 when absent.
     */
    int parsePlayReply(byte[] pkt) {
        if (pkt == null || pkt.length < 6) {
            Log.e("LiveVideoForRoom", "reply too short");
            return -1;
        }
        if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
            Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        byte version = pkt[4];
        if (1 != version) {
            //unsupported message format version
            Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", version));
            return -2;
        }

        if (4 != pkt[5]) {
            //unsupport message type
            return 0;
        }

        // The body length is taken from bytes 2 and 3, high byte first. The TLV walk below stops
        // at this length or at the end of the packet, whichever comes first.
        int bodylen = ((pkt[2] & 0xFF) << 8) + (pkt[3] & 0xFF);
        byte responseCode = 1;
        byte failedReason = 1;
        byte modelID = -1;

        int pktIdx = 6;
        // Each entry is an id byte, an unsigned length byte and that many value bytes, so the
        // index moves by 2 + len. For example, 28 01 07 sets modelID to 7 and moves the index by
        // 3.
        while (pktIdx < bodylen && pktIdx + 1 < pkt.length) {
            byte id = pkt[pktIdx];
            int len = Utility.toUnsigned(pkt[pktIdx + 1]);
            // Only the first value byte of an entry is read. If the value would lie past the end
            // of the packet, the previous value is kept.
            boolean hasValue = pktIdx + 2 < pkt.length;
            switch (id) {
                case 0x01:
                    break;
                case 0x28:
                    if (hasValue)
                        modelID = pkt[pktIdx + 2];
                    break;
                case 0x09:
                    if (hasValue)
                        responseCode = pkt[pktIdx + 2];
                    break;
                case 0x0A:
                    if (hasValue)
                        failedReason = pkt[pktIdx + 2];
                    break;
                default:
                    Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", pkt[pktIdx]));
                    break;
            }
            pktIdx += (2 + len);
        }
        Log.d("LiveVideoForRoom", "Parse done!");
        if (responseCode == 0) {
            // The model id is only stored when it is positive. A PTZ-capable model also flags that
            // PTZ status should be checked again.
            if (modelID > 0) {
                this.modelID = modelID;
                if (PTZSupportedLevel() > 0)
                    this.checkPtzStatusAgagin = true;
            }
            Log.i("LiveVideoForRoom", String.format("Play success! model_id = %d", this.modelID));
            return 0;
        } else {
            Log.e("LiveVideoForRoom", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }
    /**
     * Returns -1 while the model is unknown, 0 for models without PTZ, and otherwise a support
     * level of 1 or 2.
     */
    int PTZSupportedLevel() {
        if (this.modelID != -1) {
            switch (this.modelID) {
                case 5:
                case 6:
                    return 1;
                case 7:
                case 10:
                case 11:
                case 12:
                    return 2;
                case 131:
                case 132:
                case 133:
                case 134:
                case 135:
                case 136:
                    return 1;
                case 25:
                case 26:
                case 151:
                case 152:
                    return 1;
                default:
                    return 0;
            }
        }
        return -1;
    }
    /**
     * Sends a PTZ status request to the local service on port 6037.
     */

    void checkPtzStatus() {
        Thread reqthread = new Thread() {
            @Override
            public void run() {
                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket();
                    InetAddress serverAddr;

                    // PTZ status request: magic, length, version, type, channel, request code
                    byte[] buf = {(byte) 0xAB, (byte) 0xCD, 0, 6, 1, 0x56, 1, 1,
                            (byte) VideoChannelManager.getInstance().getChanel(cd.camId), (byte) 0xFE};

                    // The request goes to a service on the loopback interface only.
                    serverAddr = InetAddress.getByName("127.0.0.1");
                    try {
                        DatagramPacket p = new DatagramPacket(buf, buf.length, serverAddr, 6037);
                        socket.send(p);
                        Log.i("LiveVideoForRoom", "checkPtzStatus sent!");
                        socket.close();
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                } catch (SocketException se) {
                    Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
                } finally {
                    if (socket != null)
                        socket.close();
                }
            }
        };
        reqthread.start();
    }

    public void send_zwave_cmd(int type,int node_id, int mode, int temp_unit, int temp_value){
        String hv = "0";
        String lv;

        // These arrays are rebuilt on every call, so the in-place writes below never leak into the
        // next command.
        int[] set_node_Dimmer9704 = {0, 0xCA, 0, 8, 0xE2, 6, 0x43, 1, 1, 0x2A, 2, 0xA8};
        int[] set_node_Dimmer52V2BF = {0, 0xCA, 0, 8, 0xE2, 6, 0x43, 1, 1, 0x2A, 2, 0xA8, 0, 0xCA, 0, 5, 0x65, 3, 0x40, 1, 1};
        int[] set_node_data_binary98 = {0,0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x00};
        if(type == 995){
            setFadeOutAnim(currentProgressBtn);
            set_node_data = set_node_Dimmer9704;
            req_type[0] = 1;
            // Index 4 carries the node id. Indices 10 and 11 carry the setpoint high and low
            // bytes.
            set_node_data[4] = node_id;
            if(temp_unit == 0){
                // Celsius
                set_node_data[9] = 0x22;
                // The setpoint is sent in tenths, split as hex text. For example, 26 C gives 260 =
                // 0x104, which splits into hv "1" and lv "04". 25 C gives 250 = 0xFA, which
                // becomes lv "FA" with hv left at "0".
                if(temp_value >= 26){
                    hv = Integer.toHexString(temp_value * 10).substring(0, 1);
                    lv = Integer.toHexString(temp_value * 10).substring(1, 3);
                }
                else{
                    lv = Integer.toHexString(temp_value * 10).substring(0, 2);
                }
            }
            else{
                // Fahrenheit
                temp_value = (int) Math.round(temp_value * 1.8 + 32);
                hv = Integer.toHexString(temp_value * 10).substring(0, 1);
                lv = Integer.toHexString(temp_value * 10).substring(1, 3);
            }
            String str = hv;
            int HL = Integer.parseInt(str,16);
            str = lv;
            int LL = Integer.parseInt(str,16);
            set_node_data[10] = HL;
            set_node_data[11] = LL;
        }
        else if(type == 996){
            if(mode == 0){
                setFadeInAnim(currentProgressBtn);
                set_node_data = set_node_data_binary98;
                req_type[0] = 1;
                set_node_data[4] = node_id;
            }
            else{
                setFadeOutAnim(currentProgressBtn);
                set_node_data = set_node_Dimmer52V2BF;
                req_type[0] = 1;
                set_node_data[4] = node_id;
                if(temp_unit == 0){
                    // Celsius
                    set_node_data[9] = 0x22;
                    if(temp_value >= 26){
                        hv = Integer.toHexString(temp_value * 10).substring(0, 1);
                        lv = Integer.toHexString(temp_value * 10).substring(1, 3);
                    }
                    else{
                        lv = Integer.toHexString(temp_value * 10).substring(0, 2);
                    }
                }
                else{
                    // Fahrenheit
                    temp_value = (int) Math.round(temp_value * 1.8 + 32);
                    hv = Integer.toHexString(temp_value * 10).substring(0, 1);
                    lv = Integer.toHexString(temp_value * 10).substring(1, 3);
                }
                String str = hv;
                int HL = Integer.parseInt(str,16);
                str = lv;
                int LL = Integer.parseInt(str,16);
                set_node_data[10] = HL;
                set_node_data[11] = LL;
                // The second command in this array repeats the node id at index 16 and carries the
                // mode at index 20.
                set_node_data[16] = node_id;
                set_node_data[20] = mode;
            }
        }

        send_type = type;
        // The command is sent at once only when a saved account exists. Otherwise a dialog is
        // shown and is_reSend_cmd marks the command for sending again.
        if(zwave_control_Camera.save_account != null && !zwave_control_Camera.save_account.equals("")){
            new zwave_binery_on_off().execute(zwave_control_Camera.camId);
        }
        else{
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            is_reSend_cmd = true;
            onCreateDialog(8).show();
        }
    }

    /**
     * Picks one prebuilt frame into set_node_data by cmd_code and sets req_type[0] (1 = write, 0 =
     * read). Then it either sends, or asks for an account first.
     */
    public void send_zwave_cmd(final int cmd_code, final int nodeId, final int node_class, final int value, final int value1, final int value2) {

        // The templates are built fresh on every call, so the patches below do not carry over to
        // later calls. The ROOM_* fields are instance arrays, and any slot written into them
        // persists.
        int[] cmd_get_node_status = new int[]{0x0, 0xcf, 0x0, 0x04, 0x0, 0x0, 0x0, 0x0};// cmd to get status zwave device.
        int[] data_switch_binary_on = {0x0, 0xca, 0x0, 0x5, 0x6, 0x3, 0x26, 0x1, 0x63};// swiftch binary on
        int[] data_switch_binary_off = {0x0, 0xca, 0x0, 0x5, 0x6, 0x3, 0x26, 0x1, 0x0};
        int[] data_switch_multilevel = {0x0, 0xca, 0x0, 0x0f, 0xe, 0xd, 0x33, 0x5, 0xa, 0x2, 0x35, 0x3, 0xf, 0x4, 0x35, 0x0, 0x0, 0x1, 0x0};
        int[] data_switch_muti_off = {0x0, 0xca, 0x0, 0x9, 0x17, 0x7, 0x60, 0xd, 0x0, 0x1, 0x25, 0x1, 0xff};
        int[] data_switch_muti_on = {0x0, 0xca, 0x0, 0x9, 0x17, 0x7, 0x60, 0xd, 0x0, 0x0, 0x25, 0x1, 0x0};
        int[] data_switch_muti_on_off = {
                0x0, 0xca, 0x0, 0x9, 0x17, 0x7, 0x60, 0xd, 0x0, 0x1, 0x25, 0x1, 0xff,
                0x0, 0xca, 0x0, 0x9, 0x17, 0x7, 0x60, 0xd, 0x0, 0x0, 0x25, 0x1, 0x0};

        // send_type is recorded before the switch, so an unknown code is stored too. An unknown
        // code falls to default and reuses the previous set_node_data and req_type[0].
        send_type = cmd_code;
        switch (cmd_code) {

            case 11: //switch ON
            {
                //Z-wave BINARY_SWITCH ON
                set_node_data = data_switch_binary_on;
                req_type[0] = 1;
                set_node_data[4] = nodeId;
                set_node_data[6] = node_class;
                Log.e("LiveVideoForRoom", "node_class : " + node_class);
                if (0x62 == node_class ||
                        0x66 == node_class) {// lock unlock
                    setFadeInAnim(currentProgressBtn);
                    set_node_data[8] = 0xff;
                } else if (0x25 == node_class) {//binary switch
                    setFadeOutAnim(currentProgressBtn);
                    set_node_data[8] = 0xff;
                } else if (0x26 == node_class) {//muti switch
                    if(muti_switch_value == 0)
                        setFadeInAnim(currentProgressBtn);
                    else
                        setFadeOutAnim(currentProgressBtn);

                    // A stored muti_switch_value is used only once. The flag is cleared here, so
                    // later ON commands fall back to 0x63.
                    if(is_setting_muti_switch_value){
                        set_node_data[8] = muti_switch_value;
                        is_setting_muti_switch_value = false;
                    }
                    else
                        set_node_data[8] = 0x63;
                }
            }
            break;

            case 12: //switch OFF
            {
                //Z-wave BINARY_SWITCH OFF
                set_node_data = data_switch_binary_off;
                req_type[0] = 1;
                data_switch_binary_off[4] = nodeId;
                data_switch_binary_off[6] = node_class;
                if(node_class == 0x62) {// lock unlock
                    setFadeOutAnim(currentProgressBtn);
                } else {
                    setFadeInAnim(currentProgressBtn);
                }

            }
            break;

            case 17: // set room name
            {
                //Set name of room_id
                set_node_data = ROOM_SET_NAME_DATA;
                // Case 17 writes the room field at index 7 from set_cmd_node_id, but case 14 uses
                // selete_room_id.
                set_node_data[7] = set_cmd_node_id;
                req_type[0] = 1;
                get_all_node_status = true;
            }
            break;

            case 14: // delete room
            {
                //( room_id) ROOM_REMOVE_DATA chage [7] to room_id
                set_node_data = ROOM_REMOVE_DATA;
                set_node_data[7] = selete_room_id;
                req_type[0] = 1;
                get_all_node_status = true;
            }
            break;

            case 15: // room add a node
            {
                set_node_data = ROOM_ROOM_ADD_A_NODE_DATA;
                req_type[0] = 1;
                get_all_node_status = true;
            }
            break;

            case 16: // room remove a node
            {
                set_node_data = ROOM_REMOVE_A_NODE_DATA;
                req_type[0] = 1;
                get_all_node_status = true;
            }
            break;

            case 18://get room info
            {
                set_node_data = ROOM_GET_INFO_DATA;
                req_type[0] = 0;
                get_all_node_status = true;
            }
            break;

            case 19://get all info
            {
                set_node_data = ROOM_GET_ALL_INFO_DATA;
                req_type[0] = 0;
            }
            break;

            case 20: // total rooms
            {
                set_node_data = ROOM_TOTAL_ROOMS_DATA;
                req_type[0] = 1;
            }
            break;

            case 21: // set room parameters
            {
                set_node_data = ROOM_SET_PARAMETERS;
                req_type[0] = 1;
            }
            break;

            // Case 13 leaves set_node_data as it was, so it resends whichever frame the previous
            // command selected.
            case 13: // update get all info
            {
                req_type[0] = 1;
                get_all_node_status = true;
            }
            break;

            case 5: // get node status
            {
                set_node_data = cmd_get_node_status;
                req_type[0] = 0;
            }
            break;

            case 30 : // muti-switch off
            {
                setFadeOutAnim(currentProgressBtn);
                set_node_data = data_switch_muti_off;
                req_type[0] = 1;
                data_switch_muti_off[4] = switch_muti_node_id;
                data_switch_muti_off[9] = value;
            }
            break;

            case 31 : // muti-switch on
            {
                setFadeInAnim(currentProgressBtn);

                set_node_data = data_switch_muti_on;
                req_type[0] = 1;
                data_switch_muti_on[4] = switch_muti_node_id;
                data_switch_muti_on[9] = value;
            }
            break;


            case 32 : // muti-switch on off
            {
                setFadeOutAnim((currentProgressBtn));
                set_node_data = data_switch_muti_on_off;
                req_type[0] = 1;
                data_switch_muti_on_off[4] = switch_muti_node_id;
                // The on/off pair is two 13-int frames; [4]/[9] patch the first and [17]/[22]
                // patch the same positions in the second.
                data_switch_muti_on_off[9] = value;
                data_switch_muti_on_off[17] = switch_muti_node_id;
                data_switch_muti_on_off[22] = value1;
            }
            break;

            case 4: { //set level
                //Z-wave SWITCH MULTILEVEL  v2
                set_node_data = data_switch_multilevel;
                req_type[0] = 1;

                data_switch_multilevel[4] = nodeId;
                data_switch_multilevel[6] = node_class;
                data_switch_multilevel[8] = 0x05;
                // Only index 8 is forced to 0x05. Other template bytes, such as [16] and [18],
                // stay at their template values.
                data_switch_multilevel[10] = value;
                data_switch_multilevel[12] = value1;
                data_switch_multilevel[14] = value2;

                setFadeOutAnim(currentProgressBtn);
            }
            break;

            default:
                break;
        }

        // Reads (req_type 0) skip the account check and are always sent. zwave_control_Camera must
        // be non-null on both paths.
        if (1 == req_type[0]) {
            if (zwave_control_Camera.save_account == null || zwave_control_Camera.save_account.equals("")) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                showDialog(8);
            } else {
                new zwave_binery_on_off().execute(zwave_control_Camera.camId);
            }
        } else {
            new zwave_binery_on_off().execute(zwave_control_Camera.camId);
        }

    }

    public void send_zwave_cmd(final int cmd_code, final int device_cmd, final int nodeId, final int value, final int value1
            , final int value2, ArrayList<Integer> node_id, ArrayList<Integer> node_class, boolean is_on_off) {

        zwave_used = true;
        int[] data_switch_binary_off = {0x0, 0xca, 0x0, 0x5, 0x6, 0x3, 0x26, 0x1, 0x63};

        switch (cmd_code) {
            case 23: //set level
            {
                //Z-wave SWITCH MULTILEVEL  v2

                req_type[0] = 1;

                // This builds two frames in one buffer: a multilevel set for node_id[0] (ints
                // 0-18), then a 9-int frame for node_id[1] (ints 19-27). Both lists must hold at
                // least two entries, or get(1) throws.
                set_node_data = new int[]{0x0, 0xca, 0x0, 0x0f, 0xe, 0xd, 0x33, 0x5, 0xa, 0x2, 0x35, 0x3, 0xf, 0x4, 0x35, 0x0, 0x0, 0x1, 0x0, 0x0, 0xca, 0x0, 0x5, 0x3b, 0x3, 0x26, 0x1, 0x63};
                set_node_data[4] = node_id.get(0);
                set_node_data[6] = node_class.get(0);
                set_node_data[10] = value;
                set_node_data[12] = value1;
                set_node_data[14] = value2;

                set_node_data[23] = node_id.get(1);
                set_node_data[25] = node_class.get(1);

                setFadeOutAnim(currentProgressBtn);
            }
            break;

            case 22 : //for muti node on and off
            {
                req_type[0] = 1;
                int node_id_len = node_id.size();
                int node_data_len = 0;
                int node_data_id = 0;

                // With a single node id the simple 9-int frame below is used. An empty node_id
                // list throws at get(0) in that branch.
                if(1 < node_id_len) {//muti node
                    ArrayList<Integer> switch_node_id = new ArrayList<>();
                    ArrayList<Integer> mulitlevel_switch_node_id = new ArrayList<>();
                    int switch_node_num = 0;
                    int mulitlevel_switch_node_num = 0;

                    for(int i = 0; i < node_id_len; i++){

                        if(0x25 == node_class.get(i)){
                            switch_node_id.add(node_id.get(i));
                        }else if(0x26 == node_class.get(i)){
                            mulitlevel_switch_node_id.add(node_id.get(i));
                        }
                    }

                    switch_node_num = switch_node_id.size();
                    mulitlevel_switch_node_num = mulitlevel_switch_node_id.size();

                    int on_off_node_type = 0;
                    int flags_and_reserved_byte = 0;

                    if(0 < switch_node_num) {
                        on_off_node_type += switch_node_num + 9;
                        if (is_on_off)
                            flags_and_reserved_byte = 0xff;
                    }
                    if(0 < mulitlevel_switch_node_num) {
                        on_off_node_type += mulitlevel_switch_node_num + 9;
                        if (is_on_off)
                            flags_and_reserved_byte = 99;//0x63
                    }

                    // The buffer is sized as 9 fixed bytes per class group plus one byte per node
                    // id. Two binary and one multilevel node give (2+9)+(1+9) = 22 ints. If no
                    // node has class 0x25 or 0x26, the length is 0 and every write below throws.
                    data_switch_binary_off = new int[on_off_node_type];

                    set_node_data = data_switch_binary_off;


                    // This branch writes two full single-node frames back to back, 10 + 10 = 20
                    // ints, which exactly fills the buffer sized above.
                    if(1 == switch_node_num && 1 == mulitlevel_switch_node_num) {
                        set_node_data[node_data_len++] = 0x0;
                        set_node_data[node_data_len++] = 0xca;
                        set_node_data[node_data_len++] = 0x0;
                        set_node_data[node_data_len++] = switch_node_num + 5;
                        set_node_data[node_data_len++] = switch_node_num;

                        for(int i = 0; i < switch_node_num; i++){
                            set_node_data[node_data_len++] = (int) switch_node_id.get(i);
                        }

                        set_node_data[node_data_len++] = 0x3;
                        set_node_data[node_data_len++] = 0x25;
                        set_node_data[node_data_len++] = 0x01;
                        set_node_data[node_data_len++] = is_on_off ? 0xff : 0;

                        set_node_data[node_data_len++] = 0x0;
                        set_node_data[node_data_len++] = 0xca;
                        set_node_data[node_data_len++] = 0x0;
                        set_node_data[node_data_len++] = mulitlevel_switch_node_num + 5;// total num + multilevel_switch secs + cmd class port
                        set_node_data[node_data_len++] = mulitlevel_switch_node_num;

                        for(int i = 0; i < mulitlevel_switch_node_num; i++){
                            set_node_data[node_data_len++] = (int) mulitlevel_switch_node_id.get(i);
                        }

                        set_node_data[node_data_len++] = 0x3;
                        set_node_data[node_data_len++] = 0x26;
                        set_node_data[node_data_len++] = 0x01;
                        set_node_data[node_data_len++] = flags_and_reserved_byte;
                    }
                    else {

                        // The mixed or many-node layout writes the binary group first at a fixed
                        // offset 5. Index 0 is left at the array default of 0, and so is index 2.
                        if(0 < switch_node_num) {
                            node_data_id = 5;
                            flags_and_reserved_byte = is_on_off ? 0xff : 0;

                            // A group with one node uses opcode 0xca and a group with several uses
                            // 0xdd. The same rule is applied to the multilevel group below.
                            if(1 == switch_node_num)
                                set_node_data[1] = 0xca;
                            else
                                set_node_data[1] = 0xdd;

                            set_node_data[3] = switch_node_num + 5;
                            set_node_data[4] = switch_node_num;
                            for (int i = 0; i < switch_node_num; i++) {
                                set_node_data[node_data_id++] = (int) switch_node_id.get(i);
                            }

                            set_node_data[node_data_id++] = 0x3;
                            set_node_data[node_data_id++] = 0x25;
                            set_node_data[node_data_id++] = 0x01;
                            set_node_data[node_data_id++] = flags_and_reserved_byte;
                        }

                        // When only multilevel nodes exist, node_data_id is still 0, so this group
                        // starts at index 0. If binary nodes came first, it starts right after
                        // them.
                        if(0 < mulitlevel_switch_node_num) {
                            set_node_data[node_data_id++] = 0x0;

                            if(1 == mulitlevel_switch_node_num)
                                set_node_data[node_data_id] = 0xca;
                            else
                                set_node_data[node_data_id] = 0xdd;
                            node_data_id++;

                            // This skips one slot, which keeps its default of 0 in the new array,
                            // so the length byte lands one past the opcode.
                            node_data_id++;// for cmd class port
                            set_node_data[node_data_id++] = mulitlevel_switch_node_num + 5;// total num + multilevel_switch secs + cmd class port
                            set_node_data[node_data_id++] = mulitlevel_switch_node_num;
                            // 99 (0x63) is used as the on level for multilevel nodes, while binary
                            // nodes use 0xff.
                            flags_and_reserved_byte = is_on_off ? 99 : 0;//0x63

                            for (int i = 0; i < mulitlevel_switch_node_num; i++) {
                                set_node_data[node_data_id++] = (int) mulitlevel_switch_node_id.get(i);
                            }

                            set_node_data[node_data_id++] = 0x3;
                            set_node_data[node_data_id++] = 0x26;
                            set_node_data[node_data_id++] = 0x01;
                            set_node_data[node_data_id++] = flags_and_reserved_byte;
                        }
                    }

                } else {// for single node on and off

                    // A single node reuses the 9-int template local to this call and patches the
                    // node id at [4] and the class at [6]. When is_on_off is false, [8] keeps the
                    // template value 0x63 for either class. A class other than 0x25 or 0x26 also
                    // keeps 0x63 even when is_on_off is true.
                    set_node_data = data_switch_binary_off;
                    data_switch_binary_off[4] = node_id.get(0);
                    data_switch_binary_off[6] = node_class.get(0);
                    if(is_on_off) {
                        if (0x25 == node_class.get(0)) {
                            set_node_data[8] = 0xff;
                        } else if(0x26 == node_class.get(0)){
                            set_node_data[8] = 99;//0x63
                        }

                    }
                }
            }
            break;

            default:
                break;
        }

        // Write requests go through the account check first. With no saved account the soft
        // keyboard is toggled and dialog 8 is shown, and nothing is sent.
        if (1 == req_type[0]) {

            if (zwave_control_Camera.save_account == null || zwave_control_Camera.save_account.equals("")){
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                showDialog(8);
            } else {
                // Unlike the six-argument overload, an accepted write here runs
                // GetOtherSettingsSupportinfoTask rather than zwave_binery_on_off.
                new GetOtherSettingsSupportinfoTask().execute(zwave_control_Camera.camId);
            }
        } else {
            new zwave_binery_on_off().execute(zwave_control_Camera.camId);
        }

    }

    /**
     * Returns 1 when the list marks the local camera, else 0. A first entry of "*" matches at
     * once; otherwise each entry is turned into a camera id and compared with cd.camId. An empty
     * list throws on get(0).
     */
    int convert_mac_to_camID(List mac_list_add){

        int res = 0;
        int camera_num_add = mac_list_add.size();
        int[] temp_int = new int[3];
        String mac_convert_to_camid = "";
        boolean is_local_camera = false;

        if(mac_list_add.get(0).equals(("*"))){
            is_local_camera = true;
        }else{
            for (int i = 0; i < camera_num_add; i++) {
                // Only the last three octets are used. Each is parsed as hex, raised by one and
                // zero-padded to three digits, so "00:1b:c7:0a:ff:01" gives "011" + "256" + "002"
                // = "011256002".
                String mac_16 = mac_list_add.get(i).toString().replaceAll("00:1b:c7:", "");
                // An entry with fewer than three octets left after the replace throws
                // ArrayIndexOutOfBoundsException, and a non-hex octet throws
                // NumberFormatException.
                String[] mac16 =mac_16.split(":");
                temp_int[0] = Integer.parseInt(mac16[0], 16);
                temp_int[1] = Integer.parseInt(mac16[1], 16);
                temp_int[2] = Integer.parseInt(mac16[2], 16);
                mac_convert_to_camid = String.format("%03d", temp_int[0] + 1);
                mac_convert_to_camid += String.format("%03d", temp_int[1] + 1);
                mac_convert_to_camid += String.format("%03d", temp_int[2] + 1);
                // The loop does not stop on a match; later entries are still converted and logged,
                // but is_local_camera stays true once set.
                if(cd.camId.equals(mac_convert_to_camid))
                    is_local_camera = true;
                Log.i("LiveVideoForRoom", "mac_convert_to_camid = " + mac_convert_to_camid);
            }
        }

        if(is_local_camera)
            res = 1;

        return res;
    }

        /**
         * Picks the icon and any overlaid text for one live sensor button from its type code,
         * status and reading. The button's type is recorded in image_map first, so it is kept even
         * for codes no case handles. The static flags and power_on are shared by every instance of
         * this activity and persist between calls.
         */
        public void selete_zwave_image(int live_sensor_type, int status, double live_numbers, String live_string, Button live_sensor, TextView zwave_sensor_numbers, CameraData control_camera, ZwaveAllInfoData.CmdStatus z_Data) {
            // This runs before the switch, so the mapping is refreshed on every call whatever the
            // type turns out to be.
            image_map.put(live_sensor, live_sensor_type);
            Log.i("eddie", "type = "+ live_sensor_type+", live_string = "+live_numbers+", status = "+status);
            switch (live_sensor_type) {
                // Status is read as a percentage: 91 and up shows fully open, 31 to 90 shows the
                // half icon, 0 or -1 shows closed. Everything else, including 1 to 30 and
                // negatives below -1, falls through to the quarter icon.
                case 0:  // curtain
                    if (status > 90)
                        live_sensor.setBackgroundResource(R.drawable.zwave_curtain_on);
                    else if (status <= 90 && status > 30)
                        live_sensor.setBackgroundResource(R.drawable.zwave_curtain_off50);
                    else if (status == 0 || status == -1)
                        live_sensor.setBackgroundResource(R.drawable.zwave_curtain_off);
                    else
                        live_sensor.setBackgroundResource(R.drawable.zwave_curtain_off25);
                    break;

                case 1:  // switch
                    // This branch is matched on the generic and specific class pair, ahead of the
                    // wall switch and power management checks, so a device that reports both gets
                    // the basic set icon.
                    if (z_Data.generic == 64 && z_Data.specific == 7) {
                        // A negative status sets no icon here, so the button keeps whatever
                        // background it had before.
                        if (status > 0)
                            live_sensor.setBackgroundResource(R.drawable.basicset_on_live);
                        else if (status == 0)
                            live_sensor.setBackgroundResource(R.drawable.basicset_off_live);

                        // Clears the one-shot garage flag only on this branch; the other switch
                        // branches leave it unchanged.
                        isForGarageNoOffIcon = false;

                    } else if (z_Data.support_wall_switch == 1) {
                        if (status > 0)
                            live_sensor.setBackgroundResource(R.drawable.water_valve_on_live);
                        else
                            live_sensor.setBackgroundResource(R.drawable.water_valve_off_live);
                    } else if (z_Data.support_power_management == 1) {
                        if (status > 0)
                            live_sensor.setBackgroundResource(R.drawable.zwave_wall_on);
                        else
                            live_sensor.setBackgroundResource(R.drawable.zwave_wall_off);
                    } else {

                        if (status > 0)
                            live_sensor.setBackgroundResource(R.drawable.zwave_switch_on);
                        else
                            live_sensor.setBackgroundResource(R.drawable.zwave_switch_off);
                    }
                    break;

                case 2:  // dimmer
                    Log.e("LiveVideoForRoom", "status : " + status);
                    // power_on is set true here but never set false on this path, so it stays true
                    // until another case clears it.
                    if (status > 0) {
                        live_sensor.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
                        power_on = true;
                        // A reading of 99 is shown as 100%, so a dimmer at full level reads 100
                        // and not 99.
                        if (status == 99) {
                            status = 100;
                        }
                    } else {
                        live_sensor.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
                    }

                    // Shows the level after the 99 to 100 change, for example "100" followed by a
                    // half-size "%".
                    SpannableString number_m = new SpannableString(String.format("%d", status));
                    SpannableString number_m1 = new SpannableString("%");

                    // Padding and bottom-right gravity pin the percentage to the lower right
                    // corner of the icon.
                    live_sensor.setPadding(0,0, 20,50);
                    live_sensor.setGravity(Gravity.BOTTOM+Gravity.RIGHT);
                    number_m.setSpan(new RelativeSizeSpan(1f), 0, number_m.length(), 0);
                    number_m1.setSpan(new RelativeSizeSpan(0.5f), 0, number_m1.length(), 0);
                    live_sensor.setText(TextUtils.concat(number_m, Html.fromHtml("<font face=\"arial\">" + number_m1)));
                    live_sensor.setTextColor(getResources().getColor(R.color.dimmer_text));

                    break;

                // A negative status sets no icon and leaves the previous background.
                case 3:  // buzzer
                    if (status > 0)
                        live_sensor.setBackgroundResource(R.drawable.zwave_alarm_on);
                    else if (status == 0)
                        live_sensor.setBackgroundResource(R.drawable.live_buzzer_d);
                    break;

                case 4:  // color
                    // This is the only case that sets power_on back to false.
                    if (status > 0) {
                        power_on = true;
                        live_sensor.setBackgroundResource(R.drawable.zwave_colorful_on);
                    } else {
                        power_on = false;
                        live_sensor.setBackgroundResource(R.drawable.zwave_colorful_off);
                    }
                    break;

                case 5:  // door lock
                    if (1 == status){
                        live_sensor.setBackgroundResource(R.drawable.zwave_locked);
                    } else{
                        live_sensor.setBackgroundResource(R.drawable.zwave_unlocked);
                    }
                    break;

                case 6:  // wall
                    if (1 == status)
                        live_sensor.setBackgroundResource(R.drawable.zwave_wall_on);
                    else
                        live_sensor.setBackgroundResource(R.drawable.zwave_wall_off);
                    break;

                case 7:  // dimmer, or plug with dimmer when isForDimmerPlugIcon is set
                    // isForDimmerPlugIcon is a one-shot flag: it changes the icon for exactly one
                    // call and is cleared here. The break skips the percentage text, so a plug
                    // keeps whatever text the button had before.
                    if (isForDimmerPlugIcon) {
                        if (status > 0)
                            live_sensor.setBackgroundResource(R.drawable.zwave_switch_on);
                        else if (status == 0)
                            live_sensor.setBackgroundResource(R.drawable.zwave_switch_off);
                        isForDimmerPlugIcon = false;
                        break;
                    }
                    // Unlike case 2, a negative status sets no icon, but the percentage text below
                    // is still written with that negative value.
                    if (status > 0) {
                        live_sensor.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
                        power_on = true;
                        // As in case 2, a reading of 99 is shown as 100.
                        if (status == 99) {
                            status = 100;
                        }
                    } else if (status == 0) {
                        live_sensor.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
                    }

                    SpannableString number_p = new SpannableString(String.format("%d", status));
                    SpannableString number_p1 = new SpannableString("%");

                    live_sensor.setPadding(0,0, 20,50);
                    live_sensor.setGravity(Gravity.BOTTOM+Gravity.RIGHT);
                    number_p.setSpan(new RelativeSizeSpan(1f), 0, number_p.length(), 0);
                    number_p1.setSpan(new RelativeSizeSpan(0.5f), 0, number_p1.length(), 0);
                    live_sensor.setText(TextUtils.concat(number_p, Html.fromHtml("<font face=\"arial\">" + number_p1)));
                    live_sensor.setTextColor(getResources().getColor(R.color.dimmer_text));
                    break;

                case 100:  // smoke
                    if (1 == status)
                        live_sensor.setBackgroundResource(R.drawable.zwave_smoke_on);
                    else
                        live_sensor.setBackgroundResource(R.drawable.zwave_smoke_off);
                    break;

                case 101:  // motion
                    if (1 == status)
                        live_sensor.setBackgroundResource(R.drawable.zwave_motion_trigger);
                    else{
                        live_sensor.setBackgroundResource(R.drawable.zwave_motion_normal);

                    }
                    break;

                case 102:  //contact
                    if (1 == status){
                        live_sensor.setBackgroundResource(R.drawable.zwave_window_open);
                    }else if(status == 0){
                        live_sensor.setBackgroundResource(R.drawable.zwave_window_close);
                    }
                    break;

                case 103:  // lux
                    // The cast cuts off toward zero, so 12.9 lux shows as 12.
                    SpannableString intValueStr = new SpannableString(String.valueOf((int) live_numbers));
                    SpannableString intUnitStr = new SpannableString(live_string);


                    // Four-digit readings use a smaller font and more right padding so they fit on
                    // the icon. Readings of 10 or less get less padding. The unit string gets a
                    // span but is never added to the text; the background icon carries the unit.
                    if (live_numbers >= 1000) {
                        intValueStr.setSpan(new RelativeSizeSpan(2f), 0, intValueStr.length(), 0);
                        intUnitStr.setSpan(new RelativeSizeSpan(1f), 0, intUnitStr.length(), 0);
                        live_sensor.setPadding(0, 15, 50, 0);
                    } else {

                        intValueStr.setSpan(new RelativeSizeSpan(3f), 0, intValueStr.length(), 0);
                        intUnitStr.setSpan(new RelativeSizeSpan(2.8f), 0, intUnitStr.length(), 0);
                        live_sensor.setPadding(0, 15, 30, 0);
                        if (live_numbers <= 10) {
                            live_sensor.setPadding(0, 15, 15, 0);
                        }
                    }

                    live_sensor.setText(TextUtils.concat(intValueStr, Html.fromHtml("<font face=\"arial\"><big></big>")));
                    live_sensor.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                    live_sensor.setBackgroundResource(R.drawable.new_home_lux_t_live);
                    break;

                case 104:  // temperature
                    SpannableString intString = null;
                    // The scale comes from the zwave_control_Camera field, not from the
                    // control_camera argument. That field must be set before a temperature reading
                    // arrives.
                    if(1 == zwave_control_Camera.temperature_scale_is_Celsius){
                        live_sensor.setBackgroundResource(R.drawable.new_home_c_live);
                        // Converts only when the unit reported with the reading differs from the
                        // display scale, then rounds to a whole degree. For example, 77 °F shown
                        // in Celsius gives 25.
                        if(live_string.equalsIgnoreCase("°F")){
                            intString = new SpannableString(new Integer((int)Math.round(
                                    new TemperatureConverter(live_numbers, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius()
                            )).toString());
                        }else{
                            intString = new SpannableString(new Integer((int)Math.round(
                                    new TemperatureConverter(live_numbers, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toCelsius()
                            )).toString());
                        }
                    }else{
                        live_sensor.setBackgroundResource(R.drawable.new_home_f_live);
                        if(live_string.equalsIgnoreCase("°C")){
                            intString = new SpannableString(new Integer((int)Math.round(
                                    new TemperatureConverter(live_numbers, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit()
                            )).toString());

                        }else{
                            intString = new SpannableString(new Integer((int)Math.round(
                                    new TemperatureConverter(live_numbers, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toFahrenheit()
                            )).toString());
                        }
                    }

                    // Only the number is shown. The empty font tag adds no visible text, and the
                    // degree sign comes from the background icon for the chosen scale.
                    intString.setSpan(new RelativeSizeSpan(3f), 0, intString.length(), 0);

                    live_sensor.setText(TextUtils.concat(intString, Html.fromHtml("<font face=\"arial\"><big></big>")));
                    live_sensor.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                    live_sensor.setPadding(0,15, 30,0);
                    break;

                case 105: //humidity
                    // The unit string is given a span but not shown; only the integer reading
                    // appears over the humidity icon.
                    SpannableString intKPa = new SpannableString(String.valueOf((int) live_numbers));
                    SpannableString intString1 = new SpannableString(live_string);
                    intKPa.setSpan(new RelativeSizeSpan(3f), 0, intKPa.length(), 0);
                    intString1.setSpan(new RelativeSizeSpan(2.8f), 0, intString1.length(), 0);
                    Log.e("LiveVideoForRoom", "s1 : " + intKPa + " s2 : " + intString1);


                    live_sensor.setText(TextUtils.concat(intKPa, Html.fromHtml("<font face=\"arial\"><big></big>")));
                    live_sensor.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                    live_sensor.setBackgroundResource(R.drawable.zwave_humidity);
                    live_sensor.setPadding(0,15, 30,0);
                    break;

                case 106:  // co
                    if (1 == status) {
                        live_sensor.setBackgroundResource(R.drawable.live_co_on);
                    } else if (status == 0) {
                        live_sensor.setBackgroundResource(R.drawable.live_co_off);
                    }
                    break;

                case 107:  // co2
                    // Set as a default first, then replaced when the status is exactly 0 or 1.
                    live_sensor.setBackgroundResource(R.drawable.zwave_info);
                    if (1 == status) {
                        live_sensor.setBackgroundResource(R.drawable.live_co_on);
                    } else if (status == 0) {
                        live_sensor.setBackgroundResource(R.drawable.live_co_off);
                    }
                    break;

                case 108:  // ch2o
                    live_sensor.setBackgroundResource(R.drawable.zwave_info);
                    break;

                case 109:  // water
                    if (1 == status) {
                        live_sensor.setBackgroundResource(R.drawable.zwave_flooded);
                    } else if (status == 0) {
                        live_sensor.setBackgroundResource(R.drawable.live_housenonflooding);
                    }
                    break;

                case 110:  // microphone
                    live_sensor.setBackgroundResource(R.drawable.zwave_info);
                    break;

                case 111:  // tamper
                    if (1 == status) {
                        live_sensor.setBackgroundResource(R.drawable.tamper_on_live);
                    } else {
                        live_sensor.setBackgroundResource(R.drawable.tamper_off_live);
                    }
                    break;

                case 112:  // hub
                    live_sensor.setBackgroundResource(R.drawable.zwave_info);
                    break;

                case 113:  // air
                    live_sensor.setBackgroundResource(R.drawable.zwave_info);
                    break;

                case 114:  // keypad
                    live_sensor.setBackgroundResource(R.drawable.zwave_info);
                    break;

                case 115:  // battery
                    live_sensor.setTextColor(this.getResources().getColor(R.color.zwave_new_live_numbers));
                    // Every branch below sets the same color, so the text color does not depend on
                    // the level.
                    int i = (int) live_numbers;
                    if (i != 100 && (i < 75 || i >= 100) && (i < 50 || i >= 75)) {
                        if (25 <= i && i < 50) {
                            live_sensor.setTextColor(this.getResources().getColor(R.color.zwave_new_live_numbers));
                        } else if (0 <= i && i < 25) {
                            live_sensor.setTextColor(this.getResources().getColor(R.color.zwave_new_live_numbers));
                        }
                    }

                    // The percentage is cut off to an integer. As with the other readings, only
                    // the number is added to the text.
                    SpannableString intKPaB = new SpannableString(String.valueOf(i));
                    SpannableString intString1B = new SpannableString(live_string);
                    intKPaB.setSpan(new RelativeSizeSpan(3f), 0, intKPaB.length(), 0);
                    intString1B.setSpan(new RelativeSizeSpan(2.8f), 0, intString1B.length(), 0);

                    live_sensor.setText(TextUtils.concat(intKPaB, Html.fromHtml("<font face=\"arial\"><big></big>")));
                    live_sensor.setBackgroundResource(R.drawable.new_home_battery_live);

                    live_sensor.setPadding(0,15, 30,0);
                    break;

                case 116:  // power meter
                    // The displayed text comes from DeviceUtil's formatter, but the size
                    // thresholds below test the raw reading.
                    SpannableString intValueString = new SpannableString(DeviceUtil.convertDoubleValueforPowerMeter(live_numbers));
                    SpannableString intUnitString = new SpannableString(live_string);
                    Log.e("william", "parse_str = " + z_Data.parse_str);
                    Log.e("william", "scale_str = " + z_Data.scale_str);
                    // Checked in order: water meter first, then kWh by parse or scale string, then
                    // volts, amps and kVAh by exact scale match. Anything else uses the plain
                    // power icon. parse_str and scale_str must not be null.
                    if ((z_Data.parse_str.equals(this.getResources().getString(R.string.zwave_device_water_meter))) || (z_Data.parse_str.contains("Water"))) {
                        // 水表
                        live_sensor.setBackgroundResource(R.drawable.water_m3_live);
                    } else if (z_Data.parse_str.equals(this.getResources().getString(R.string.zwave_device_kwh)) || (z_Data.parse_str.contains("kwh")) || (z_Data.scale_str.contains("kWh"))) {
                        // kWh
                        live_sensor.setBackgroundResource(R.drawable.new_home_power_kwh_live);
                    } else if (z_Data.scale_str.equals("V")) {
                        // 电压，单位V
                        live_sensor.setBackgroundResource(R.drawable.new_home_volt_live);
                    } else if (z_Data.scale_str.equals("A")) {
                        // 电流，单位A
                        live_sensor.setBackgroundResource(R.drawable.new_home_ampere_live);
                    } else if (z_Data.scale_str.equals("kVAh")) {
                        // 单位kVAh
                        live_sensor.setBackgroundResource(R.drawable.zwave_live_power_kvah);
                    } else {
                        // 其他单位，默认使用功率的图标
                        live_sensor.setBackgroundResource(R.drawable.new_home_power_live);
                    }

                    // Readings of 100 and up use a smaller font and wider padding. Readings of 9
                    // or less get the narrowest padding.
                    if(live_numbers>=100){
                        intValueString.setSpan(new RelativeSizeSpan(2f), 0, intValueString.length(), 0);
                        intUnitString.setSpan(new RelativeSizeSpan(1f), 0, intUnitString.length(), 0);
                        live_sensor.setPadding(0,15, 50, 0);
                    }else{
                        intValueString.setSpan(new RelativeSizeSpan(3f), 0, intValueString.length(), 0);
                        intUnitString.setSpan(new RelativeSizeSpan(2.3f), 0, intUnitString.length(), 0);
                        live_sensor.setPadding(0,15, 30,0);
                        if(live_numbers<=9){
                            live_sensor.setPadding(0,15, 15,0);
                        }
                    }
                    live_sensor.setText(TextUtils.concat(intValueString, Html.fromHtml("<font face=\"arial\"><big></big>")));
                    live_sensor.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                    break;

                case 117:  // vibration
                    // The parameters decide whether a triggered state shows a vibration icon or
                    // the motion icon.
                    boolean isVibartion = DeviceUtil.isVibration(z_Data.parameters);
                    if (1 == status){
                        if(isVibartion)
                            live_sensor.setBackgroundResource(R.drawable.zwave_live_vibration_on);
                        else
                            live_sensor.setBackgroundResource(R.drawable.zwave_motion_trigger);
                    } else{
                        if(isVibartion)
                            live_sensor.setBackgroundResource(R.drawable.zwave_live_vibration_off);
                        else
                            live_sensor.setBackgroundResource(R.drawable.zwave_motion_normal);
                    }
                    break;

                case 118: //aeon clamp meter
                    if (1 == status)
                        live_sensor.setBackgroundResource(R.drawable.sensorc_on_live);
                    else if (status == 0)
                        live_sensor.setBackgroundResource(R.drawable.sensorc_off_live);
                    break;

                case 119:  // panic
                    if (status == 1)
                        live_sensor.setBackgroundResource(R.drawable.panic_on_live);
                    else
                        live_sensor.setBackgroundResource(R.drawable.panic_off_live);
                    break;

                case 120:  // thermostat
                    SpannableString thermo_fahrenheit;
                    // Uses the control_camera argument, unlike case 104, which reads the field.
                    if(1 == control_camera.temperature_scale_is_Celsius){
                        live_sensor.setBackgroundResource(R.drawable.thermostat_c_live);
                        if(live_string.equalsIgnoreCase("°F")){
                            // Converts inline rather than with TemperatureConverter and rounds to
                            // a whole degree. For example, 77 °F gives (77 - 32) * 5 / 9 = 25.
                            // live_numbers is a double, so nothing is cut off before the rounding.
                            thermo_fahrenheit = new SpannableString(new Integer((int)Math.round((live_numbers - 32) * 5 / 9)).toString());

                        }else{
                            // If the units already match, the value is cut off toward zero and not
                            // rounded, so 21.7 shows as 21.
                            thermo_fahrenheit = new SpannableString(String.valueOf((int)live_numbers));

                        }
                    }else{
                        live_sensor.setBackgroundResource(R.drawable.thermostat_f_live);
                        if(live_string.equalsIgnoreCase("°C")){
                            // For example, 25 °C gives 25 * 9 / 5 + 32 = 77.
                            thermo_fahrenheit = new SpannableString(new Integer((int)Math.round(live_numbers * 9/5 + 32)).toString());
                        }else{
                            thermo_fahrenheit = new SpannableString(String.valueOf((int)live_numbers));
                        }
                    }

                    Log.e("clement", "scale : " + live_string + "cd : " + control_camera.temperature_scale_is_Celsius);

                    live_sensor.setPadding(0,20, 20,0);
                    live_sensor.setGravity(Gravity.CENTER);
                    thermo_fahrenheit.setSpan(new RelativeSizeSpan(1.6f), 0, thermo_fahrenheit.length(), 0);
                    live_sensor.setText(thermo_fahrenheit);
                    live_sensor.setTextColor(getResources().getColor(android.R.color.white));
                    break;

                // Statuses 1 and 2 each have their own icon, and any other value shows idle.
                case 121:  // remote
                    if(status == 1){
                        live_sensor.setBackgroundResource(R.drawable.zwave_remote_live_1);
                    }else if(status == 2){
                        live_sensor.setBackgroundResource(R.drawable.zwave_remote_live_2);
                    }else{
                        live_sensor.setBackgroundResource(R.drawable.zwave_remote_live_idle);
                    }
                    break;

                case 122:  // scene control
                    int scene_status_i = (int)live_numbers;
                    // Only a scene control value of 8 takes the scene number from the parameters.
                    // Any other value uses the integer part of live_numbers.
                    if(z_Data.support_scene_control == 8){
                        if(z_Data.parameters[1] == 3 && z_Data.parameters[2] != 0){
                            // When parameters[1] is 3 and parameters[2] is not zero, the scene
                            // number moves up by 8. For example, parameters[2] = 0x05 gives 5 + 8
                            // = 13. The & 0xff reads the value as 0 to 255 rather than a signed
                            // byte.
                            scene_status_i = (z_Data.parameters[2] & 0xff) + 8;
                        }else{
                            scene_status_i = z_Data.parameters[2] & 0xff;
                        }
                    }
                    // Indexes 1 and 2 are read above only when the value is 8. This call receives
                    // the full parameters whatever the value.
                    SceneControlforVariousDevice(z_Data.parameters, z_Data.support_scene_control, scene_status_i, live_sensor);



                    break;

                case 123:  // garage door
                    if (status == 1){
                        live_sensor.setBackgroundResource(R.drawable.garage_door_open_live);
                    } else{
                        live_sensor.setBackgroundResource(R.drawable.garage_door_close_live);
                    }
                    break;

                case 124:  // smart color
                    SpannableString smart_value = new SpannableString(String.valueOf((int)live_numbers));
                    live_sensor.setPadding(0,25, 0,0);
                    live_sensor.setGravity(Gravity.CENTER);
                    smart_value.setSpan(new RelativeSizeSpan(2.3f), 0, smart_value.length(), 0);
                    Log.e("eddie", "s1=" + smart_value);
                    live_sensor.setText(smart_value);
                    live_sensor.setTextColor(getResources().getColor(R.color.deepskyblue));
                    live_sensor.setBackgroundResource(R.drawable.smart_color_button_live);
                    break;

                case 126:  // multi function outlet
                    SpannableString s1 = new SpannableString(String.valueOf((int)live_numbers));
                    live_sensor.setPadding(0,10, 90,0);
                    s1.setSpan(new RelativeSizeSpan(2f), 0, s1.length(), 0);

                    live_sensor.setText(s1);
                    live_sensor.setBackgroundResource(R.drawable.mol_live);
                    break;

                case 125: // air conditioner
                    // Clears any text a previous type left on this reused button.
                    SpannableString f1 = new SpannableString("");
                    SpannableString f2 = new SpannableString("");
                    live_sensor.setText(f1);
                    live_sensor.setText(f2);
                    // The state comes from the z_Data_air field, not from status, so the field
                    // must be set before this type is drawn. The two setText calls leave the
                    // button with empty text.
                    if ( z_Data_air.airStatus > 0 ) {
                        live_sensor.setBackgroundResource(R.drawable.airconditioner_live);
                    } else {
                        live_sensor.setBackgroundResource(R.drawable.airconditioner_live_off);
                    }
                    break;

                case 127:  // multi channel wall switch
                    // isForMultiChannel is one-shot: one call shows the on icon and clears it, so
                    // the next call shows off unless the flag is set again.
                    if (isForMultiChannel) {
                        live_sensor.setBackgroundResource(R.drawable.zwave_wall_on);
                        isForMultiChannel = false;
                    } else {
                        live_sensor.setBackgroundResource(R.drawable.zwave_wall_off);
                    }
                    break;

                case 135:  // tilt
                    if (status != 0) {
                        live_sensor.setBackgroundResource(R.drawable.zwave_tilt_on_live);
                    } else {
                        live_sensor.setBackgroundResource(R.drawable.zwave_tilt_off_live);
                    }
                    break;

                case 133:  // mold
                    if (status != 0) {
                        live_sensor.setBackgroundResource(R.drawable.zwave_mold_on_live);
                    } else {
                        live_sensor.setBackgroundResource(R.drawable.zwave_mold_off_live);
                    }
                    break;

                case 134:  // door lock event
                    // Manual lock and unlock share one icon, as do the button and app pairs. User
                    // and master unlocks both show the PIN icon. Other event types leave the
                    // background unchanged.
                    switch (z_Data.doorLockEventType) {
                        case Unlocked_manually:
                        case Locked_manually:
                            live_sensor.setBackgroundResource(R.drawable.zwave_locked_manually_live);
                            break;
                        case Unlocked_by_button:
                        case Locked_by_button:
                            live_sensor.setBackgroundResource(R.drawable.zwave_unlocked_by_button_live);
                            break;
                        case Unlocked_by_app:
                        case Locked_by_app:
                            live_sensor.setBackgroundResource(R.drawable.zwave_unlocked_by_app_live);
                            break;
                        case Unlocked_by_user:
                            live_sensor.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
                            break;
                        case Unlocked_by_master:
                            live_sensor.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
                            break;
                        case Unlocked_by_card:
                            live_sensor.setBackgroundResource(R.drawable.zwave_unlocked_by_card_live);
                            break;
                        case Unlocked_by_fingerprint:
                            live_sensor.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint_live);
                            break;
                        case Relocked_automatically:
                            live_sensor.setBackgroundResource(R.drawable.zwave_relocked_automatically_live);
                            break;
                        case Low_battery:
                            live_sensor.setBackgroundResource(R.drawable.zwave_door_low_battery_live);
                            break;
                        case Break_in_alarm:
                            live_sensor.setBackgroundResource(R.drawable.zwave_door_break_in_alarm_live);
                            break;
                        default:
                            break;
                    }
                    break;

                case 136:  // ness inactive
                    // The mapping is inverted compared with the other cases: a non-zero status
                    // shows the "off" icon and zero shows the "on" icon.
                    if (status != 0) {
                        live_sensor.setBackgroundResource(R.drawable.zwave_ness_inactive_off_live);
                    } else {
                        live_sensor.setBackgroundResource(R.drawable.zwave_ness_inactive_on_live);
                    }
                    break;

                case 137:  // ness d16 zone
                    live_sensor.setBackgroundResource(R.drawable.zwave_ness_d16_zone_live);
                    break;

                case 138:  // ness d16
                    live_sensor.setBackgroundResource(R.drawable.zwave_ness_d16_live);
                    break;

                case 139:  // sound switch
                    live_sensor.setBackgroundResource(R.drawable.zwave_sound_switch_live);
                    break;

                case 140:  // doorbell
                    if (status != 0) {
                        live_sensor.setBackgroundResource(R.drawable.zwave_doorbell_trigger_live);
                    } else {
                        live_sensor.setBackgroundResource(R.drawable.zwave_doorbell_idle_live);
                    }
                    break;

                case 128:  // value with unit
                    // The trailing space separates the value from the unit. With it, a length over
                    // 4 means three or more digits (or a sign plus two), for example "1234 " has
                    // length 5, and these use the smaller spans.
                    SpannableString info_value = new SpannableString(String.valueOf((int)live_numbers) + " ");
                    SpannableString info_unit = new SpannableString(live_string);
                    live_sensor.setPadding(20,10, 0,0);
                    if (info_value.length() > 4) {
                        info_value.setSpan(new RelativeSizeSpan(1.5f), 0, info_value.length(), 0);
                        info_unit.setSpan(new RelativeSizeSpan(0.3f), 0, info_unit.length(), 0);
                    } else {
                        info_value.setSpan(new RelativeSizeSpan(2f), 0, info_value.length(), 0);
                        info_unit.setSpan(new RelativeSizeSpan(0.5f), 0, info_unit.length(), 0);
                    }
                    live_sensor.setText(TextUtils.concat(info_value, Html.fromHtml("<font face=\"arial\">" + info_unit)));
                    live_sensor.setBackgroundResource(R.drawable.zwave_info);
                    live_sensor.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                    break;

                case 1271:  // multi channel dimmer
                    // Uses the same one-shot flag as case 127, so whichever of the two runs first
                    // takes it.
                    if (isForMultiChannel) {
                        live_sensor.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
                        isForMultiChannel = false;
                    } else {
                        live_sensor.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
                    }
                    break;




            }
            // Mirrors power_on onto the shared toggle after every call, whichever type was drawn.
            // Because power_on is static and cleared only by case 4, a dimmer that was once on
            // keeps the toggle checked.
            if (select_switch_change != null) {
                if (power_on)
                    select_switch_change.setChecked(true);
                else
                    select_switch_change.setChecked(false);
            }
        }

    // Parses a transparent reply packet; returns 0 on success, a negative value on a malformed
    // packet, or the failure reason reported by the server.
    int   parseReply( byte pkt[] ) {

        if (pkt == null || pkt.length < 7) {
            Log.e("LiveVideoForRoom", "packet too short");
            return -1;
        }

        // magic ID checking
        if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
            Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1])  );
            return -1;
        }

        if (pkt[6] != 1) {
            Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", pkt[6])  );
            return -2;
        }

        // GSS_MSG_TRANSPARENT_REP = 0xfe
        if (254 != Utility.toUnsigned( pkt[5] ) ) {
            Log.e("LiveVideoForRoom", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254)   );
            return -3;
        }

        // The declared message length is read big-endian from bytes 2 and 3, so 0x00 0x12 gives
        // 18.
        int message_len = (((pkt[2] & 0xFF) << 8) + (pkt[3] & 0xFF) );

        // Success requires a variable with id 9. Without one, the failure path is taken.
        byte responseCode = 1;
        byte modelID = 0;
        // If no variable 10 is present, the failure reason stays 1, so a reply with no id 9
        // returns 1.
        byte failedReason = 1;

        // The loop stops at the declared length or the real array end, whichever is smaller, so a
        // length field larger than the packet cannot push reads past the array.
        int limit = Math.min(message_len, pkt.length);

        // each variable: id byte, length byte, then data
        for (int i = 6; i < limit; ) {
            // Each variable needs at least its id byte and its length byte before its length can
            // be read to step forward.
            if (i + 1 >= pkt.length) {
                break;
            }
            switch (pkt[i]) {

                case 9:
                    responseCode = 0;
                    break;

                case 10:
                    if (i + 2 < pkt.length) {
                        // The reason is the first data byte, after the id and length bytes.
                        failedReason = pkt[i + 2];
                    }
                    break;

                default:
                    Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", pkt[i])   );
            }
            // This skips the id byte, the length byte and the data. A length byte of 2 advances i
            // by 4. toUnsigned keeps lengths from 128 to 255 moving forward instead of backward.
            i += Utility.toUnsigned(pkt[i + 1]) + 2;
        }
        Log.d("LiveVideoForRoom", "Parse done!");

        if (responseCode == 0) {
            Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", modelID)  );
            return 0;
        } else {
            Log.e("LiveVideoForRoom", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason)  );
            // A negative reason byte gives a negative result, which overlaps the -1 to -3 codes
            // for malformed packets.
            return (int)failedReason;
        }
    }

    /**
     * The request is sent on a new thread. The method always returns 0 at once, before any send
     * happens, and reports no send errors.
     */
    public static int sendCheckOneCamIDsOnlineStatusRequst(final String camid ) {
        new Thread() {
            public void run() {

                if (null == camid || 9 != camid.length()) {
                    Log.e("LiveVideoForRoom", "sendCheckOneCamIDsOnlineStatusRequst - camid is either null or len isn't 9" );
                    // continue with wrong input...
                }

                DatagramSocket sendSocket = null;
                try {
                    sendSocket = new DatagramSocket();
                    String NVR_ip_addr = "127.0.0.1";

                    // Layout: 2 magic, 2 length, 3 header, 4 channel variable, 9 camera ID, 2
                    // trailer bytes, making 22 in total.
                    byte[] msg_control_buf = new byte[22];
                    int index = 0;

                    // magic ID
                    msg_control_buf[index++] = (byte) 0xab;
                    msg_control_buf[index++] = (byte) 0xcd;

                    msg_control_buf[index++] = (byte) 0;
                    // Length field 18 is the buffer size minus the 4 magic and length bytes.
                    msg_control_buf[index++] = (byte) 18;

                    msg_control_buf[index++] = (byte) 1;

                    // message type
                    msg_control_buf[index++] = (byte) 19;

                    // message format version
                    msg_control_buf[index++] = (byte) 1;

                    msg_control_buf[index++] = (byte) 1;
                    msg_control_buf[index++] = (byte) settings_channel_number;
                    msg_control_buf[index++] = (byte) 2;
                    msg_control_buf[index++] = (byte) 10;

                    // 9-character camera ID
                    System.arraycopy( camid.getBytes(), 0, msg_control_buf, index, 9 );
                    index += 9;

                    msg_control_buf[index++] = (byte) 0;
                    // Only the low byte is kept by the cast, so this stores 0xFE.
                    msg_control_buf[index++] = (byte) 0xffffffFE;

                    try {
                        InetAddress inetAddress = InetAddress.getByName(NVR_ip_addr);

                        DatagramPacket outPacket = new DatagramPacket(msg_control_buf, msg_control_buf.length,
                                inetAddress, 6037 /*port*/ );
                        sendSocket.send(outPacket);
                        // The finally block closes the socket again. A second close on a
                        // DatagramSocket has no effect.
                        sendSocket.close();
                        if (NewHomeListPage.Debug_only) {
                            Log.i("LiveVideoForRoom", String.format("Get CamID %s online status request sent!", camid));
                        }
                    } catch (UnknownHostException uhe) {
                        Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }

                } catch (SocketException e) {
                    Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
                } finally {
                    if (sendSocket != null) {
                        sendSocket.close();
                    }
                }
            }
        }.start();

        return 0;
    }

    // Scans the packet for the mic control variable (0xb1), forwards each value to mmmHandler
    // and returns the last one, or -1 if none was found.
    int   isMicControl( byte pkt[], int isMicControl ) {
        // Bytes 2 and 3 hold the length, so shorter packets cannot be scanned.
        if (pkt == null || pkt.length < 4) {
            return -1;
        }
        int message_len = (((pkt[2] & 0xFF) << 8) + (pkt[3] & 0xFF) );

        int isMicOn = -1;

        int limit = Math.min(message_len, pkt.length);

        for (int i = 6; i < limit; ) {
            if (i + 1 >= pkt.length) {
                break;
            }
            switch (pkt[i]) {

                case (byte) 0xb1:
                    if (i + 2 >= pkt.length) {
                        break;
                    }
                    isMicOn = pkt[i + 2];

                    // mmmHandler must be set before this runs. Each mic value found is posted as
                    // the message's what field.
                    Message mg = mmmHandler.obtainMessage();
                    mg.what = isMicOn;
                    mg.sendToTarget();

                    break;

                default:
                    Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", pkt[i])   );
            }
            // This advances past the id, length and data bytes, in the same way as parseReply.
            i += Utility.toUnsigned(pkt[i + 1]) + 2;
        }

        return isMicOn;
    }

	@Override
	protected Dialog onCreateDialog(int id) {
		//Dismiss loading progress
		if (custom_dialog != null && custom_dialog.isShowing())
		{
			try
			{
				// Dismissing while the activity is finishing, or after its window is gone, can
				// throw. The three exceptions caught below are logged and the build goes on.
				if (custom_dialog != null && !LiveVideoActivityZForRoomCamera.isFinishing())
				{
					if (custom_dialog.isShowing())
					{
						custom_dialog.dismiss();
					}
				}
			}
			catch (NullPointerException e) {
				Log.i("LiveVideoForRoom", e.toString());
			}
			catch (IllegalArgumentException e) {
				Log.i("LiveVideoForRoom", e.toString());
			}
			catch (WindowManager.BadTokenException e) {
				Log.i("LiveVideoForRoom", e.toString());
			}
		}
		// Showing any dialog turns off the buffering indicator flag.
		show_buffer_progress = false;

		switch (id) {

		case 1:
			// 输入ipcam密码
			View login_view = LayoutInflater.from(LiveVideoActivityForRoomCamera.this).inflate(R.layout.change_vedio_password_dialog, null);
			EditText ipcam_pw = (EditText) login_view.findViewById(R.id.set_ipcam_password);
			EditText ipcam_pw_confirm = (EditText) login_view.findViewById(R.id.set_ipcam_password_confirm);
			return new AlertDialogiOSLike(LiveVideoActivityForRoomCamera.this).setTitle(R.string.authentication)
					.setView(login_view)
					.setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                  new_IPCPW = ipcam_pw.getText().toString();
                  new_IPCPW_confirm = ipcam_pw_confirm.getText().toString();

                  // An empty password re-opens this same dialog after the warning.
                  if (new_IPCPW.length() == 0) {
                    MsgDialog IP_Cam_pwEmpty;
                    if (new_IPCPW.equals("lorex") || new_IPCPW.equals("ipcam")) {
                      IP_Cam_pwEmpty = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.warning, R.string.admin_video_pw_not_empty
                          , false, R.string.ok, (dialog1, which) -> showDialog(1));
                    } else {
                      IP_Cam_pwEmpty = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.warning, R.string.admin_video_pw_not_empty
                          , false, R.string.ok, (dialog1, which) -> showDialog(1));
                    }

                    try {
                      IP_Cam_pwEmpty.Show();
                    } catch (WindowManager.BadTokenException err) {
                      Log.i("LiveVideoForRoom", "BadTokenException" + err);
                    }
                  } else if (!new_IPCPW.equals(new_IPCPW_confirm) || new_IPCPW.equals("lorex") ||new_IPCPW.equals("yescam") || new_IPCPW.equalsIgnoreCase("ipcam") ) {
                    int message;
                    if (new_IPCPW.equals("lorex")) {
                      message = R.string.lorex_please_change_password_to_something_other_tnan;
                    } else if (new_IPCPW.equals("ipcam")) {
                      message = R.string.ipcam_please_change_password_to_something_other_tnan;
                    } else {
                      message = R.string.admin_login_pwConfirm_error;
                    }

                    MsgDialog IP_Cam_pwErrorMsg = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.warning, message
                        , false, R.string.ok, (dialog12, which) -> showDialog(1));
                    IP_Cam_pwErrorMsg.Show();
                  } else {
                    new SetOtherSettingsAdminlogTask().execute(new String[] { cd.camId });
                  }

                  InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                  // The keyboard is hidden on every path, including the error paths that re-open
                  // the dialog.
                  imm.hideSoftInputFromWindow(ipcam_pw.getWindowToken(), 0);
                }
              })
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Cancel here only finishes the activity. It does not set a result or stop the
					// connection as the other exits do.
					System.runFinalization();
					Runtime.getRuntime().gc();
					System.gc();
					finish();
				}
			}).create();

		case 2:
			// 输入帐号密码
			View authentication_view = LayoutInflater.from(LiveVideoActivityForRoomCamera.this).inflate(R.layout.authentication_dialog, null);
			EditText admin_account = (EditText) authentication_view.findViewById(R.id.username_edit);
			EditText admin_pw = (EditText) authentication_view.findViewById(R.id.password_edit);

			return new AlertDialog.Builder(LiveVideoActivityForRoomCamera.this)
					.setTitle(R.string.authentication)
					.setView(authentication_view)
					.setCancelable(false)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Both fields go through AESUtils before they are stored in
							// Admin_data, and later checks use the stored result.
							Admin_data[0] = AESUtils.encryptDecryptString(admin_account.getText().toString().getBytes());
							Admin_data[1] = AESUtils.encryptDecryptString(admin_pw.getText().toString().getBytes());

							// An empty account re-shows this dialog. Otherwise the upgrade starts
							// and progress dialog 5 is shown.
							if (!Admin_data[0].equals("")) {
								new SetUpgradeTask().execute(new String[] { cd.camId });
								// Dialog 5 must be created by showDialog before mProgressDialog is
								// used on the next lines.
								showDialog(5);
								mProgress = percentage;
								mProgressDialog.setProgress(0);
								// 启动一个操作，在完成时，会更新进度条
								mProgressHandler.sendEmptyMessage(0);
							} else {
								MsgDialog authnotnull = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.warning, R.string.authnotnull, false, R.string.ok,
										(dialog1, which) -> {
											showDialog(2);
										});
								authnotnull.Show();
							}
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(admin_account.getWindowToken(), 0);
						}
					})
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Every exit path stops the connection and listener, sets the end
							// flags, and returns zwave_control_Camera to the caller with result 0.
							resultCode = 0;
							pauseConnection();
							unRegisterUpdateListener();
							audioPlayStarted = false;
							start_rendering = false;
							end_6666 = true;
							end = true;
							bundle = new Bundle();
							intent = new Intent();
							bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
							intent.putExtras(bundle);
							setResult(resultCode, intent);

							finish();
						}
					}).create();
		case 3:
			// 韌體升級
			return new AlertDialog.Builder(LiveVideoActivityForRoomCamera.this).setIcon(R.drawable.alert_dialog_icon)
					.setCancelable(false).setTitle(getString(R.string.lvideo_for_gen_fm_need_upgrade) + " v." + (use_http_auto_upgrade ? String.valueOf(CameraList.auto_upgrade_list_http.get(use_auto_upgrade).version) : CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_version) + " " + getString(R.string.lvideo_for_gen_upgrade_msg))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// With no stored admin account, the user is asked for credentials
							// first through dialog 2.
							if (cd.admin_account == null) {
								showDialog(2);
							} else {
								new SetUpgradeTask().execute(new String[] { cd.camId });
								showDialog(5);
								mProgress = percentage;
								mProgressDialog.setProgress(0);
								// 启动一个操作，在完成时，会更新进度条
								mProgressHandler.sendEmptyMessage(0);
							}
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							end = false;
							// Declining clears the upgrade-pending flag on NewHomeListPage.
							NewHomeListPage.upgrade_fm_status = false;
						}
					}).create();

		case 4:
			// 配置更新
			return new AlertDialog.Builder(LiveVideoActivityForRoomCamera.this).setIcon(R.drawable.alert_dialog_icon)
					.setCancelable(false).setTitle(getString(R.string.lvideo_for_gen_config_need_upgrade) + " v." + CameraList.auto_upgrade_list.get(use_auto_upgrade).Config_version + " " + getString(R.string.lvideo_for_gen_upgrade_msg))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							if (cd.admin_account == null) {
								showDialog(2);
								// config_open is set on both branches, so the config upgrade is
								// remembered even when credentials are asked for first.
								config_open = 1;
							} else {
								new SetUpgradeTask().execute(new String[] { cd.camId });
								showDialog(5);
								mProgress = percentage;
								mProgressDialog.setProgress(0);
								// 启动一个操作，在完成时，会更新进度条
								mProgressHandler.sendEmptyMessage(0);
								config_open = 1;
							}
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							end = false;
							NewHomeListPage.upgrade_config_status = false;
						}
					}).create();

		case 5:
			// 升級進度條
			mProgressDialog = new ProgressDialog(LiveVideoActivityForRoomCamera.this);
			// The title is set only when status is 0; otherwise the dialog has no title.
			if (status == 0) {
				mProgressDialog.setTitle(R.string.admin_idle);
			}
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setMax(100);
			mProgressDialog.setButton(getText(R.string.admin_dismiss),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							resultCode = 0;
							unRegisterUpdateListener();
							pauseConnection();
							audioPlayStarted = false;
							start_rendering = false;
							end_6666 = true;
							end = true;

							bundle = new Bundle();
							intent = new Intent();
							bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
							intent.putExtras(bundle);
							setResult(resultCode, intent);
							finish();
						}
					});
			return mProgressDialog;

		case 6:
			//重啟
			mDialog2 = new ProgressDialog(LiveVideoActivityForRoomCamera.this);
			mDialog2.setMessage(getText(R.string.admin_reboot));
			// 45秒候finish
			new Handler().postDelayed(new Runnable() {
				public void run() {
					mDialog2.dismiss();
					end_6666 = true;
					unRegisterUpdateListener();
					end = true;

					resultCode = 0;
					pauseConnection();
					audioPlayStarted = false;
					start_rendering = false;

					bundle = new Bundle();
					intent = new Intent();
					bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
					intent.putExtras(bundle);
					setResult(resultCode, intent);
					finish();
				}
			}, 45000);
			
			return mDialog2;
		// 七彩灯
		case 7:
            Log.i("LiveVideoForRoom", "color_node_position = " + color_node_position + "node count = " + node_list.size());
            ZwaveAllInfoData z_Data = node_list.get(color_node_position);
			View view = LayoutInflater.from(this).inflate(R.layout.act_picker_live, null);
			colorPicker = view.findViewById(R.id.colorPicker);
			float[] hsv = new float[3];
				// The picker opens on the node's cached RGB, passed through HSV and back.
				Color.RGBToHSV(z_Data.is_Red, z_Data.is_Green, z_Data.is_Blue, hsv);
				Log.i("HSV_H", "Hue=" + hsv[0]);
				Log.i("HSV_H", "Saturation=" + hsv[1]);
				Log.i("HSV_H", "Value=" + hsv[2]);
				int cc = Color.HSVToColor(hsv);
			colorPicker.setColor(cc);
			select_switch_change = view.findViewById(R.id.color_select_switch_change_bt);
			if (power_on) {
				select_switch_change.setChecked(true);
			} else {
				select_switch_change.setChecked(false);
			}
			return colorAlertDialog = new AlertDialog.Builder(this).setView(view)
					.setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
						// Compares the switch against power_on, the light's state when the dialog
						// opened, giving four cases. Only an off-to-off change does nothing at
						// all.
						if (select_switch_change.isChecked() && power_on){
							//original is on and now is on ==> change the color
							int color = colorPicker.getColor();
							// If on-to-on keeps the same colour, no command is sent and the dialog
							// just closes.
							if ((z_Data.is_Red == Color.red(color)) && (z_Data.is_Green == Color.green(color)) && (z_Data.is_Blue == Color.blue(color))){
								return;
							}
							String ms = "R: " + Color.red(color) + " G: " + Color.green(color) + " B: " + Color.blue(color);
							send_zwave_cmd(4, z_Data.node_id,
									z_Data.cmd_Status_list.get(color_colorful_position).cmd_class,
									Color.red(color), Color.green(color), Color.blue(color));
							Toast.makeText(LiveVideoActivityForRoomCamera.this,ms,Toast.LENGTH_SHORT).show();

						}else if(!select_switch_change.isChecked() && power_on){
							//original is on and now is off ==> turn off the light
							Toast.makeText(LiveVideoActivityForRoomCamera.this,"off",Toast.LENGTH_SHORT).show();
							// Turning off sends command 12 with class 38, and the cached status
							// and power_on are updated straight away.
							send_zwave_cmd(12, z_Data.node_id,38, 0, 0, 0);
							z_Data.cmd_Status_list.get(color_switch_position).cmd_on_off_status = 0;
							power_on = false;
						}else if(select_switch_change.isChecked() && !power_on){
							//original is off and now is on ==> turn on the light and change color
							Toast.makeText(LiveVideoActivityForRoomCamera.this,"on",Toast.LENGTH_SHORT).show();
							int color = colorPicker.getColor();
							// Turning on sends one batched command 23 with two node/class pairs on
							// the same node. The colour class comes first and class 38 second, so
							// the colour and the power-on travel together.
							ArrayList<Integer> node_id_list = new ArrayList<Integer>();
							ArrayList<Integer> cmd_class_list = new ArrayList<Integer>();
							node_id_list.add(new Integer(z_Data.node_id));
							cmd_class_list.add(new Integer(z_Data.cmd_Status_list.get(color_colorful_position).cmd_class));

							node_id_list.add(new Integer(z_Data.node_id));
                            cmd_class_list.add(new Integer(38));

							send_zwave_cmd(23, 0, 0,
									Color.red(color), Color.green(color), Color.blue(color), node_id_list, cmd_class_list, true);
                            z_Data.cmd_Status_list.get(color_switch_position).cmd_on_off_status = 1;
                            power_on = true;
						}else if (!select_switch_change.isChecked() && !power_on){
							//original is off and now is off ==> do nothing
							return;
						}

					// After a send, the progress button is put back into the layout and timed from
					// now. btn_waittime_map holds its start time.
					show_color_picker = false;
					if (colorPicker_porgressBtnButton != null) {
						zwave_x1.addView(colorPicker_porgressBtnButton);
						Long start = System.currentTimeMillis();
						btn_waittime_map.put(colorPicker_porgressBtnButton, start);
						is_wait_progress_btn = true;
					}

				}
			}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					show_color_picker = false;
					// Cancel drops the pending progress button, so no waiting indicator is added.
					colorPicker_porgressBtnButton = null;
				}
			}).create();

		case 8:
			// 輸入admin密碼(for VSetting)
			View confirm_admin_view = LayoutInflater.from(this).inflate(R.layout.authentication_dialog, null);
			EditText auth_admin_account = (EditText) confirm_admin_view.findViewById(R.id.username_edit);
			EditText auth_admin_pw = (EditText) confirm_admin_view.findViewById(R.id.password_edit);

			return new AlertDialogiOSLike(this).setTitle(R.string.authentication).setView(confirm_admin_view).setCancelable(false)
							.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									Admin_data[0] = AESUtils.encryptDecryptString(auth_admin_account.getText().toString().getBytes());
									Admin_data[1] = AESUtils.encryptDecryptString(auth_admin_pw.getText().toString().getBytes());
									if (cd != null) {
										// A null or empty account re-opens this dialog with an
										// error.
										boolean userInputErr = (Admin_data[0] == null || Admin_data[0].equals(""));
										if (userInputErr) {
											new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error, R.string.authnotnull,
													false, R.string.ok,
													(dialog1, which) -> {showDialog(8);}).Show();
										} else {
											// When Z-Wave is in use, the credentials are saved on
											// the Z-Wave camera and the query runs for that
											// camera's id.
											if (zwave_used) {
												zwave_control_Camera.save_account = Admin_data[0];
												zwave_control_Camera.save_password = Admin_data[1];
												new GetOtherSettingsSupportinfoTask().execute(new String[] { zwave_control_Camera.camId });
											} else {
												new GetOtherSettingsSupportinfoTask().execute(new String[] { cd.camId });
											}
										}
									} else {
										Log.e("LiveVideoForRoom", "Error - CameraData is NULL");
									}

									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);
								}
							}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);

									resultCode = 0;
									pauseConnection();
									unRegisterUpdateListener();
									audioPlayStarted = false;
									start_rendering = false;
									end_6666 = true;
									end = true;

									bundle = new Bundle();
									intent = new Intent();
									bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
									intent.putExtras(bundle);
									setResult(resultCode, intent);
									finish();
								}
							}).create();  

		case 9:
			// zwave multi level switch
			View confirm_muti_level_view = LayoutInflater.from(this).inflate(R.layout.zwave_switch_muti_level_dialog, null);
			switch_seek_bar = confirm_muti_level_view.findViewById(R.id.switch_muti_level_seekbar);
			final TextView muti_switch_txt = confirm_muti_level_view.findViewById(R.id.muti_switch_value_txt);

            final TextView title_txt = confirm_muti_level_view.findViewById(R.id.title_txt);
			show_sensor_string(cmd_data_for_muti_switch.sensor_type_value, title_txt);
			title_txt.setText(title_txt.getText().toString() + " " +
					getResources().getString(R.string.vsettings_control));

			Log.e("LiveVideoForRoom", "support_curtain : " + cmd_data_for_muti_switch.support_curtain);
			close_bt = confirm_muti_level_view.findViewById(R.id.close_button);
			open_bt = confirm_muti_level_view.findViewById(R.id.open_button);
            // Curtains swap the open and close labels to match the inverted slider. Buzzer and
            // alarm devices keep the layout's own texts.
            if (cmd_data_for_muti_switch.support_curtain == 1) {
                close_bt.setText(R.string.schedule_open_circuit);
				open_bt.setText(R.string.schedule_close_circuit);
			} else if (cmd_data_for_muti_switch.support_colorful_switch == 1) {
			    close_bt.setText(R.string.off);
				open_bt.setText(R.string.on);
			} else if ((cmd_data_for_muti_switch.support_buzzer == 1) || cmd_data_for_muti_switch.support_alarm == 1) {
				//do nothing
			} else {
				close_bt.setText(R.string.schedule_close_circuit);
				open_bt.setText(R.string.schedule_open_circuit);
			}

			close_bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Close and open jump straight to the ends of the slider, 0 and 100, in slider
					// terms.
					switch_seek_bar.setProgress(0);
					muti_switch_value = 0;
				}
			});
			open_bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch_seek_bar.setProgress(100);
					muti_switch_value = 100;
				}
			});

			// Records the value before any curtain inversion. OK compares against it so that no
			// command is sent when nothing changed.
			originalMutilevelSwitchValue = muti_switch_value;
			if (cmd_data_for_muti_switch.support_curtain == 1){
				// For a curtain the slider runs the other way. Progress 0 means open, so a stored
				// 30 is shown as 70 (|30 - 100|).
				switch_seek_bar.setProgress(Math.abs(muti_switch_value - 100)); //for curtain, progress 0 == open
				// The working value is kept in the same inverted form as the slider, so the label
				// and later comparisons use what the user sees.
				muti_switch_value = Math.abs(muti_switch_value - 100);	//for curtain, percentage 0 == open, 100 ==close;
			} else {
				switch_seek_bar.setProgress(muti_switch_value);
			}
			muti_switch_txt.setText(muti_switch_value + " %");

			switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					int current_progress_rounding = seekBar.getProgress();
					// Only the label is rounded down to a multiple of 10 while dragging; the
					// stored value is not. For example, 47 shows as "40 %".
					current_progress_rounding = (current_progress_rounding/10)*10;
					muti_switch_txt.setText(current_progress_rounding + " %");

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// On release, the thumb snaps to the rounded step and the value is stored with
					// a precision of 10. For example, 99 becomes 90.
					seekBar.setProgress((seekBar.getProgress()/10)*10);
					muti_switch_value = (seekBar.getProgress()/10)*10;// 控制精度为10
				}
			});

			return new AlertDialogiOSLike(this).setView(confirm_muti_level_view).setCancelable(false)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							if (cmd_data_for_muti_switch.support_curtain == 1){
								// Turns the inverted curtain value back into device form before
								// the compare and send. For example, a slider at 70 becomes 30
								// again.
								muti_switch_value = Math.abs(muti_switch_value - 100); //for curtain, percentage 0 == open, 100 ==close; 
							}
							if (originalMutilevelSwitchValue != muti_switch_value) {
								if (100 == muti_switch_value) {
									// The top level is sent as 99. Before that, the compare above
									// has already been made with 100.
									muti_switch_value = 99;// the top level is sent as 99
								}

								// This flag tells the command path that the value to send is
								// muti_switch_value. Command 11 itself carries only zeros for the
								// colour arguments.
								is_setting_muti_switch_value = true;
								send_zwave_cmd(11, switch_muti_node_id,
										cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
								if (muti_switch_porgressBtnButton != null) {
									zwave_x1.addView(muti_switch_porgressBtnButton);
									Long start = System.currentTimeMillis();
									btn_waittime_map.put(muti_switch_porgressBtnButton, start);
									is_wait_progress_btn = true;
								}
							}
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							muti_switch_porgressBtnButton = null;
							is_wait_progress_btn = false;
						}
					}).setCancelable(false).create();

		case 10:   // thermostat
			View thermostat_view = LayoutInflater.from(this).inflate(R.layout.zwave_thermostat_dialog, null);
			EditText temperature_edit = (EditText) thermostat_view.findViewById(R.id.temperature_edit);
			RelativeLayout seekArcLayout = (RelativeLayout) thermostat_view.findViewById(R.id.seekArcLayout);
			SeekArc seekArc = (SeekArc) thermostat_view.findViewById(R.id.seekArc);
			TextView progressText = (TextView) thermostat_view.findViewById(R.id.progressText);

			ImageView thermostatBackground = (ImageView) thermostat_view.findViewById(R.id.thermostatBackground);
			ImageView thermostatOn = (ImageView) thermostat_view.findViewById(R.id.thermostat_on);

			TextView leftDegree = (TextView) thermostat_view.findViewById(R.id.leftDegree);
			TextView rightDegree = (TextView) thermostat_view.findViewById(R.id.rightDegree);

			//set the initial temperature
			String temperature_scale_initial = "\u00b0F";   //Default is 'F, Value as follow: 0:F; 1:C
			// Scale 0 is Fahrenheit and anything else is Celsius. The end labels are 43 to 82 °F
			// and 6 to 28 °C.
			if (cd.temperature_scale_is_Celsius == 0){  // F
				leftDegree.setText("43" + "\u00b0F");
				rightDegree.setText("82");
			}else{  //C
				temperature_scale_initial = "\u00b0C";
				leftDegree.setText("6" + "\u00b0C");
				rightDegree.setText("28");
			}
			TextView switchDegree = (TextView) thermostat_view.findViewById(R.id.switchDegree);
			switchDegree.setText(temperature_scale_initial);
			switchDegree.setOnClickListener(l->{
				// Flipping the unit rewrites cd's scale. The current arc progress is then re-read
				// through the converter, so the displayed target follows the new scale.
				if (cd.temperature_scale_is_Celsius == 0) {
					cd.temperature_scale_is_Celsius = 1;
				} else {
					cd.temperature_scale_is_Celsius = 0;
				}
				int targetTemperature = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
				String degreesUnit = "\u00b0F";   //Default is 'F, Value as follow: 0:F; 1:C
				if (cd.temperature_scale_is_Celsius == 0){  // F
					//do nothing
				}else{  //C
					degreesUnit = "\u00b0C";
				}
				progressText.setText(String.valueOf(targetTemperature)+degreesUnit);
				if (cd.temperature_scale_is_Celsius == 0){  // F
					leftDegree.setText("43" + "\u00b0F");
					rightDegree.setText("82");
				}else{  //C
					leftDegree.setText("6" + "\u00b0C");
					rightDegree.setText("28");
				}
				switchDegree.setText(cd.temperature_scale_is_Celsius == 0?"\u00b0F":"\u00b0C");
			});


			// The listeners below change these flags after this method returns, so they are held
			// in atomic holders rather than locals.
			AtomicBoolean isPowerOn = new AtomicBoolean(false);
			AtomicBoolean isSupportOnOff = new AtomicBoolean(false);
			ZwaveAllInfoData zwaveAllInfoData = null;
			// Finds the thermostat's node by id. If no node matches, the data stays null: power is
			// treated as on and no on/off button is shown.
			for (ZwaveAllInfoData it : node_list) {
				if (it.node_id == switch_thermostat_node_id) {
					zwaveAllInfoData = it;
					break;
				}
			}

			// when the current device is thermostat and current airStatus is off,
			// show off icon
			if (zwaveAllInfoData != null && zwaveAllInfoData.airStatus == 0){
				isPowerOn.set(false);
			} else {
				isPowerOn.set(true);
			}
			if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(zwaveAllInfoData)) {
				isSupportOnOff.set(true);
				thermostatOn.setVisibility(View.VISIBLE);
				if (isPowerOn.get()) {
					thermostatOn.setBackgroundResource(R.drawable.airc_on);
				} else {
					thermostatOn.setBackgroundResource(R.drawable.airc_off);
					thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
					seekArc.setVisibility(View.INVISIBLE);
				}
				thermostatOn.setOnClickListener(e -> {
					// This only toggles local state and icons. Nothing is sent until OK.
					isPowerOn.set(!isPowerOn.get());
					if (isPowerOn.get()) {
						thermostatOn.setBackgroundResource(R.drawable.airc_on);
						thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
						seekArc.setVisibility(View.VISIBLE);
					} else {
						thermostatOn.setBackgroundResource(R.drawable.airc_off);
						thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
						seekArc.setVisibility(View.INVISIBLE);
					}
				});
			}
			temperature_edit.setVisibility(View.GONE);
			seekArcLayout.setVisibility(View.VISIBLE);


			//setup the seekArc
			setupSeekArc(seekArc, progressText);

			return new AlertDialogiOSLike(this).setView(thermostat_view)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							int temperature_degress = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
							// The seek arc value is in the current display scale. In Fahrenheit it
							// is converted and rounded to Celsius before sending, for example 77°F
							// becomes 25.
							int temperature_degress_sent = temperature_degress;
							if (cd.temperature_scale_is_Celsius == 0){  // F
								TemperatureConverter converterCelsius = new TemperatureConverter(temperature_degress, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
								temperature_degress_sent = (int) Math.round(converterCelsius.toCelsius());
							}
							// Command 996 carries the on/off state as well as the setpoint and is
							// only used for thermostats that report on/off support. Otherwise
							// command 995 sends 0 in that slot.
							if (isSupportOnOff.get()) {
								send_zwave_cmd(996, switch_thermostat_node_id, isPowerOn.get() ? 1 : 0,
										thermostat_scale, temperature_degress_sent);
							} else {
							  	send_zwave_cmd(995, switch_thermostat_node_id, 0,
									thermostat_scale, temperature_degress_sent);
							}

							// A progress button is shown only if one was prepared before the
							// dialog opened.
							if (thermostat_porgressBtnButton != null) {
								zwave_x1.addView(thermostat_porgressBtnButton);
								Long start = System.currentTimeMillis();
								btn_waittime_map.put(thermostat_porgressBtnButton, start);
								is_wait_progress_btn = true;
							}
						}
					}).setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									is_wait_progress_btn = false;
								}
							}).setCancelable(false).create();
		case 11:
			// Siren control
			View siren_layout = LayoutInflater.from(this).inflate(R.layout.zwave_thermostat_dialog, null);
			EditText philioSirenValue = siren_layout.findViewById(R.id.temperature_edit);
			TextView sirenTitle = siren_layout.findViewById(R.id.title_txt);
			TextView sirenInfo = siren_layout.findViewById(R.id.message_txt);

			sirenTitle.setText("Siren Control");
			sirenInfo.setText("Choose alarm sound");
			philioSirenValue.setHint("1~6");
			philioSirenValue.setText("");
			return new AlertDialogiOSLike(this).setView(siren_layout)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Blank input is treated as 0, which the range check below rejects.
							int siren_control_value = 0; //if user input blank value, set as 0
							if (philioSirenValue.getText().length() > 0){
								siren_control_value = Integer.valueOf(philioSirenValue.getText().toString());
							}

							// Only sound numbers 1 to 6 are accepted. Anything else shows an error
							// and clears the waiting-button flag.
							if (siren_control_value < 1 || siren_control_value > 6) {
								AlertCustomDialog.positiveClick okBack = (dialog1, which) -> is_wait_progress_btn = false;
								MsgDialog msgDialog = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error,
										R.string.siren_valueRange, false, R.string.ok, okBack);
								msgDialog.Show();
							} else {
								is_setting_muti_switch_value = true;
								muti_switch_value = siren_control_value;
								send_zwave_cmd(11, switch_muti_node_id,
										cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
								// The chosen sound is stored locally as the switch status as soon
								// as it is sent.
								cmd_data_for_muti_switch.cmd_on_off_status = muti_switch_value;
								if (muti_switch_porgressBtnButton != null) {
									zwave_x1.addView(muti_switch_porgressBtnButton);
									Long start = System.currentTimeMillis();
									btn_waittime_map.put(muti_switch_porgressBtnButton, start);
									is_wait_progress_btn = true;
								}
							}
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							muti_switch_porgressBtnButton = null;
						}
					}).setCancelable(false).create();

		case 12:
				View videoLocalDialog = LayoutInflater.from(this).inflate(R.layout.show_video_local_dialog, null);
				CheckBox localCheckbox = videoLocalDialog.findViewById(R.id.no_show_dialog);
				TextView msgTextview = videoLocalDialog.findViewById(R.id.player_1);
				ImageSpan span = new ImageSpan(this, R.drawable.btn_playback);
				// The string carries a "zzz" marker. It is removed from the text and an image span
				// is placed at its old position.
				String msg = getResources().getString(R.string.show_video_local_dialog).replaceAll("zzz","");
				SpannableString spStr = new SpannableString(msg);
				// The index is taken from the unremoved string, so it points at the character that
				// followed the marker. A string without the marker gives -1 here.
				int index = getResources().getString(R.string.show_video_local_dialog).indexOf("zzz");
				spStr.setSpan(span, index, index+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				msgTextview.setText(spStr);
				return new AlertDialogiOSLike(this).setView(videoLocalDialog)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// Ticking the box stores the choice through AppUtils so this
								// notice can be suppressed.
								if (localCheckbox.isChecked())
									AppUtils.noShowDialog(LiveVideoActivityForRoomCamera.this);
							}
						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								muti_switch_porgressBtnButton = null;
							}
						}).setCancelable(false).create();
		}

		return null;
	}

    private void changeThermostatProgress(SeekArc seekArc, int inputTemperature) {
        int target_temperature = inputTemperature;
        if (cd.temperature_scale_is_Celsius == 0) {
            // Clamps to the same Fahrenheit bounds used by
            // convertThermometerSeekArcProgressByScale, so the search loop below has a reachable
            // target.
            if (target_temperature < 43) {
                target_temperature = 43;
            } else if (target_temperature > 82) {
                target_temperature = 82;
            }
        } else if (cd.temperature_scale_is_Celsius == 1) {
            // Clamps to the Celsius bounds used by convertThermometerSeekArcProgressByScale.
            if (target_temperature < 6) {
                target_temperature = 6;
            } else if (target_temperature > 28) {
                target_temperature = 28;
            }
        }
        // Steps progress up by one until the converted value matches, so it only ever moves
        // forward; a target below the current reading, or one no progress value maps to, keeps the
        // loop running past the arc's range. The clamping above keeps targets inside the scale for
        // flags 0 and 1 only.
        while (convertThermometerSeekArcProgressByScale(seekArc.getProgress()) != target_temperature) {
            seekArc.setProgress(seekArc.getProgress() + 1);
        }
    }

    private void setupSeekArc(SeekArc seekArc, final TextView seekProgressText) {
        // -1 marks "not yet set"; it falls back to the scale's minimum, which is also progress 0
        // on the arc.
        if (this.thermostatInitValue == -1) {
            this.thermostatInitValue = cd.temperature_scale_is_Celsius == 0 ? 43 : 6;
        }
        String temperatureUnitScale = String.valueOf(this.thermostatInitValue);

        changeThermostatProgress(seekArc, this.thermostatInitValue);

        seekProgressText.setText(cd.temperature_scale_is_Celsius == 0 ? temperatureUnitScale + "°F" : temperatureUnitScale + "°C");
        seekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            public void onStopTrackingTouch(SeekArc seekArc) {
            }

            public void onStartTrackingTouch(SeekArc seekArc) {
            }

            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                // Label is recomputed from the arc's progress, so it always shows the quantized
                // temperature rather than the raw progress.
                seekProgressText.setText(String.valueOf(convertThermometerSeekArcProgressByScale(seekArc.getProgress())) + (cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C"));
            }
        });
    }

    private int convertThermometerSeekArcProgressByScale(int seekArcProgress) {
        int maxScale = 0;
        int minScale = 0;

        if (cd.temperature_scale_is_Celsius == 0) { // Fahrenheit
            /*
             * The minimum temperature is 43度F
             * The maximum temperature is 82度F
             */
            maxScale = 82;
            minScale = 43;
        } else if (cd.temperature_scale_is_Celsius == 1) { // Celsius
            /*
             * The minimum temperature is 6度C
             * The maximum temperature is 28度C
             */
            maxScale = 28;
            minScale = 6;
        }
        // Maps arc progress 0..100 linearly onto [minScale, maxScale]; e.g. Fahrenheit progress 50
        // gives 43 + round(39 * 0.5) = 43 + 20 = 63. If the scale flag is neither 0 nor 1 both
        // bounds stay 0 and the result is always 0.
        return minScale + (int)((float)Math.round((maxScale - minScale) * ((float)seekArcProgress/100f)));
    }

    public byte[] toByteArray(int value) {
        // Big-endian: the lowest byte lands at index 3, e.g. 0x01020304 gives {1, 2, 3, 4}.
        byte[] bRefArr = new byte[4];
        int i = 3;
        int i2 = value;
        while (i >= 0 ) {
            bRefArr[i] = new Integer(i2 & 255).byteValue();
            i2 >>= 8;
            i--;
        }
        return bRefArr;
    }


    int showupgrade(byte[] obj, int len) {
        status = 0;
        if (obj == null || obj.length < 4) {
            return status;
        }
        // Bytes 2..3 hold a big-endian total length; parsing stops at whichever is shorter, that
        // length or the array, so a short buffer is never overrun by the header's claim. The len
        // argument is not used.
        int total_len = ((obj[2] & 0xff) << 8) + (obj[3] & 0xff);
        int limit = Math.min(total_len, obj.length);
        // Entries start at offset 6, each laid out as type byte, length byte, then the value
        // starting at idx + 2; only the first value byte is read.
        int idx = 6;
        // Requires idx + 2 < limit so the value byte read below exists.
        while (idx + 2 < limit) {
            switch (obj[idx]) {
                case 9:
                    upgrade_responseCode = obj[idx + 2] + 0;
                    Log.i("LiveVideoForRoom", "upgrade_responseCode == " + upgrade_responseCode);
                    break;
                case 10:
                    upgrade_failedReason = obj[idx + 2] + 0;
                    Log.i("LiveVideoForRoom", "upgrade_failedReason == " + upgrade_failedReason);
                    break;
                case 30:
                    // While no failure reason has been reported (-1), any non-zero status is
                    // reported as 5 and the reason is set to 1, so later status entries take the
                    // else branch and also reset percentage to -1.
                    if (-1 == upgrade_failedReason) {
                        if (obj[idx + 2] + 0 != 0) {
                            status = 5;
                        } else {
                            status = obj[idx + 2] + 0;
                        }
                        upgrade_failedReason = 1;
                    } else {
                        status = obj[idx + 2] + 0;
                        percentage = -1;
                    }
                    Log.i("LiveVideoForRoom", "upgrade_status == " + status);
                    break;
                case 31:
                    percentage = obj[idx + 2] + 0;
                    Log.i("LiveVideoForRoom", "percentage == " + percentage);
                    break;
            }
            // The length byte is read unsigned so lengths above 127 advance forward instead of
            // going negative.
            idx += Utility.toUnsigned(obj[idx + 1]) + 2;
        }
        Log.i("LiveVideoForRoom", "upgrade status = " + status);
        return status;
    }

    public static long byteArrayTolong(byte[] b) {
        ByteBuffer buffer = ByteBuffer.wrap(b);
        // Reads the first 8 bytes as little-endian, the reverse of toByteArray; fewer than 8 bytes
        // throws BufferUnderflowException.
        buffer.order(ByteOrder.LITTLE_ENDIAN);//大小端是反过来
        return buffer.getLong();
    }

    public void initDot() {
        dotViews = new ImageView[viewList.size()];
        for (int i = 0; i < dotViews.length; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.dot);
            imageView.setLayoutParams(lp);
            dotLayout.addView(imageView);
            // The dot is read back by index, which matches the view just added only while
            // dotLayout starts with no children.
            dotViews[i] = (ImageView) dotLayout.getChildAt(i);
            dotViews[i].setSelected(false);
            dotViews[i].setOnClickListener(this);
            dotViews[i].setTag(i);
        }
        currentPage = 0;
        // Assumes viewList is non-empty; an empty list makes dotViews[0] throw.
        dotViews[0].setSelected(true);
    }

    //设置当前的页面，即当前显示哪个view
    public void setCurrentPage(int pager) {
        if (pager < 0 || pager >= viewList.size()) {
            return;
        }
        // Any page past the first opens the Z-Wave device UI instead of scrolling the pager.
        if (pager > 0) {
            show_zwave_device_ui();
        } else {
            mViewPager.setCurrentItem(pager);
        }
    }

    //这只当前的dot位置
    public void setCurrentDot(int positon) {
        // currentPage is not updated here; onPageSelected assigns it right after this call, so the
        // order of those two lines matters.
        if (positon < 0 || positon > viewList.size() - 1 || currentPage == positon) {
            return;
        }
        dotViews[positon].setSelected(true);
        dotViews[currentPage].setSelected(false);
    }

    public void onPageSelected(int position) {
        setCurrentDot(position);
        currentPage = position;
        if (position > 0) {
            show_zwave_device_ui();
        } else {
            mViewPager.setCurrentItem(position);
        }
    }

    public void onClick(View v) {
        // The tag is the dot index set in initDot, so only dots may use this listener.
        int position = (Integer) v.getTag();
        Log.i("LiveVideoForRoom", "onclick " + position);
        if (position > 0) {
            show_zwave_device_ui();
        } else {
            mViewPager.setCurrentItem(position);
        }
    }

    public void showZwaveRoomUI(int pageCount) {
        // v2 is appended before reading index 1: with a room it is the second page, which
        // show_zwave_device_ui opens.
        viewList.add(v2);
        mViewPager.getAdapter().notifyDataSetChanged();
        font = AppUtils.getTypefaceByCustom(getAssets());
        //开始新增room
        if (0 < pageCount) {
            /*
             * 取得zwave 房间view，显示。
             */
            view2 = viewList.get(1);

            Zwave_room_page[1] = (RelativeLayout) view2.findViewById(R.id.Zwave_room_page_1);
            zwave_room_rl_up_1 = (RelativeLayout) view2.findViewById(R.id.zwave_relative_up_1);
            zwave_room_rl_down_1 = (RelativeLayout) view2.findViewById(R.id.zwave_relative_down_1);
            zwave_roomname_inside_1 = (TextView) view2.findViewById(R.id.zwave_roomname_inside_1);

            zwave_room_hs_up_1 = new HorizontalScrollView(LiveVideoActivityForRoomCamera.this);
            zwave_room_hs_down_1 = new HorizontalScrollView(LiveVideoActivityForRoomCamera.this);

            zwave_room_page_x1_page1 = new RelativeLayout(LiveVideoActivityForRoomCamera.this);
            zwave_room_page_x2_page1 = new RelativeLayout(LiveVideoActivityForRoomCamera.this);

            zwave_room_hs_up_1.addView(zwave_room_page_x1_page1);
            zwave_room_hs_down_1.addView(zwave_room_page_x2_page1);
            zwave_room_rl_up_1.addView(zwave_room_hs_up_1);
            zwave_room_rl_down_1.addView(zwave_room_hs_down_1);

            Zwave_room_page[1].setVisibility(View.VISIBLE);
            zwave_room_rl_up_1.setVisibility(View.VISIBLE);
            zwave_room_rl_down_1.setVisibility(View.VISIBLE);
            //initdot
            initDot();
            isInitUI = true;
        }
    }

    // Lays out the controls of the selected room: controllable commands go to x1, sensors to x2.
    public void showAllDeviceForSingleRoom(int showAllRoom, RelativeLayout x1, RelativeLayout x2){
        // The showAllRoom argument is not read. The room shown comes from showRoomPosition, and a
        // position equal to room_count falls back to the first room.
        int showInfo = showRoomPosition;

        // Both containers are emptied before being rebuilt. The key maps are not cleared, so a key
        // that appears again is overwritten with the new view.
        x1.removeAllViews();
        x2.removeAllViews();
        DisplayMetrics metrics = new DisplayMetrics();
        LiveVideoActivityForRoomCamera.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int xPixels=metrics.widthPixels;
        int yPixels = metrics.heightPixels;
        // room_count starts at -1, so this fallback only applies once a count has been set.
        if(room_count == showInfo) {
            showInfo = 0;
        }
        ZwaveRoomInfoData info = room_list.get(showInfo);
        zwave_x1 = x1;
        // leftMargin moves right by one slot per control placed in x1. left_margin_right does the
        // same for x2. The slot width depends on the screen size.
        int leftMargin = 36;
        int left_margin_right  = 25;
        // Each node id of the room is matched against the first zwave_node_count entries of
        // node_list. A room id with no match adds nothing.
        for(int i=0;i<info.num_nodes;i++){
            for(int j=0;j<zwave_node_count;j++){
                ZwaveAllInfoData zAllInfoData = node_list.get(j);
                if(info.room_node_id[i] == zAllInfoData.node_id){
                    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_list = zAllInfoData.cmd_Status_list;
                    int cmd_list_size = cmd_list.size();
                    // temp is the icon code handed to selete_zwave_image. It is reset to 0 for
                    // each node, but not for each command, so a command that matches no branch
                    // keeps the previous code.
                    int temp = 0;
                    Button btn;
                    TextView text;
                    for (int k = 0; k < cmd_list_size; k++) {
                        btn = new Button(LiveVideoActivityForRoomCamera.this);
                        text = new TextView(LiveVideoActivityForRoomCamera.this);
                        int b_t = cmd_list.get(k).support_thermostat;
                        int temp_cmd_class = cmd_list.get(k).cmd_class;
                        // manufacturer specific entries are only shown for extenders
                        if(temp_cmd_class == 114 && cmd_list.get(k).support_avir_extender!=1){
                            continue;
                        }
                        // Commands whose isControllble is neither 0 nor -1 become controls in x1.
                        // Everything else goes through the sensor list for x2.
                        if (cmd_list.get(k).isControllble != 0 && -1 != cmd_list.get(k).isControllble ) {
                            // This one LayoutParams object is shared by the text, the button,
                            // progress_btn and iv. Setting topMargin afterwards therefore moves
                            // the text as well.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.leftMargin = leftMargin;
                            params.topMargin = 50;
                            text.setSingleLine();
                            text.setEllipsize(TextUtils.TruncateAt.END);
                            text.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
                            text.setText(zAllInfoData.node_name + "\n");

                            if(AppUtils.checkIsInDarkMode(LiveVideoActivityForRoomCamera.this)) {
                                text.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                text.setTextColor(getResources().getColor(R.color.black));
                            }

                            text.setTypeface(font);
                            text.setLayoutParams(params);
                            btn.setGravity(Gravity.CENTER);
                            params.topMargin = 110;
                            // Both orientations are checked, so a large screen matches in portrait
                            // and in landscape.
                            if ((xPixels > 1100 && yPixels > 2000) || (xPixels > 2000 && yPixels > 1100)) {
                                params.topMargin = 125;
                            }
                            btn.setLayoutParams(params);
                            // The branches are tested in order. A command with several support
                            // flags takes the first one that matches.
                            if ( 1 == cmd_list.get(k).support_curtain) {
                                temp = 0;
                            } else if ( 1 == cmd_list.get(k).support_garage) {
                                temp = 123;
                            } else if ( 1 == cmd_list.get(k).support_switch &&
                                    cmd_list.get(k).support_multichannal_switch !=1) {
                                int current_node_size = zAllInfoData.cmd_Status_list.size();
                                Log.e("LiveVideoForRoom","Command Class : "+cmd_list.get(k).cmd_class+ " generic : "+zAllInfoData.cmd_Status_list.get(k).generic
                                        + " specific : "+zAllInfoData.cmd_Status_list.get(k).specific);
                                temp = 1;
                                // Every command of the node is scanned, not just this one. A later
                                // colorful or multilevel entry overrides an earlier one, so the
                                // last match decides between codes 2 and 7.
                                for(int d=0;d<current_node_size;d++) {
                                    if (zAllInfoData.cmd_Status_list.get(d).support_colorful > 0) {
                                        temp = 2;
                                    }
                                    else if(zAllInfoData.cmd_Status_list.get(d).support_multilevel_switch > 0){

                                        // These icon flags are static. They keep their value
                                        // across calls and across activity instances until they
                                        // are set again.
                                        if (zAllInfoData.basic == 3) {
                                            isForDimmerPlugIcon = true;
                                        }
                                        else {
                                            isForDimmerPlugIcon = false;
                                        }
                                        temp = 7;
                                    }
                                }
                                // support_other_type takes priority over the colorful and dimmer
                                // codes chosen by the scan.
                                if(1 == zAllInfoData.support_other_type){
                                    temp = 6;
                                } else if(zAllInfoData.cmd_Status_list.get(k).generic == 0x40 && zAllInfoData.cmd_Status_list.get(k).specific == 0x07) {
                                    isForGarageNoOffIcon = true;
                                }
                            } else if ( 1 == cmd_list.get(k).support_multichannal_switch) {
                                temp = 127;
                                if(cmd_list.get(k).cmd_class == 96){
                                    if(DeviceUtil.isABUSZuno(zAllInfoData.manufacturerId)) {
                                        isForMultiChannel = false;
                                        // parameters must hold at least three entries here, or the
                                        // read throws.
                                        if(cmd_list.get(k).parameters[2] == 0x25){
                                            for(int aa=0;aa<zAllInfoData.multi_status.length;aa++){
                                                if(zAllInfoData.multi_status[aa]){
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                        }
                                        else {
                                            temp = 1271;
                                            for(int bb=3;bb<zAllInfoData.multi_status.length;bb++){
                                                if(zAllInfoData.multi_level_status[bb] > 0) {
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }else {
                                        // The binary status array is used when isMulti is at least
                                        // isMultiLevel. Otherwise the level array is used and the
                                        // code becomes 1271.
                                        if(zAllInfoData.isMulti >= zAllInfoData.isMultiLevel) {
                                            for (int bb = 0; bb < zAllInfoData.isMulti; bb++) {
                                                if (zAllInfoData.multi_status[bb]) {
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                        }
                                        else{
                                            for(int aa=0;aa<zAllInfoData.multi_status.length;aa++){
                                                if(zAllInfoData.multi_level_status[aa] > 0){
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                            temp = 1271;
                                        }

                                    }

                                }
                                // For these manufacturers the multichannel code is replaced
                                // regardless of what was chosen above.
                                if(DeviceUtil.isNessDevice(zAllInfoData.manufacturerId)) {
                                    if(DeviceUtil.isNessZone(zAllInfoData.manufacturerId)) {
                                        temp = 137;
                                    }
                                    else{
                                        temp = 138;
                                    }
                                }
                            } else if ( 1 == cmd_list.get(k).support_colorful_switch) {
                                // The colorful switch gets no visible slot. leftMargin is stepped
                                // back here by the same amount it is stepped forward after the
                                // listener. For example, on a large screen it goes -465 and then
                                // +465, so the next control lands where this one would have.
                                btn.setVisibility(View.GONE);
                                text.setVisibility(View.GONE);
                                temp = 2;
                                color_switch_position = k;
                                if((xPixels > 1100  &&  yPixels > 2000)||(xPixels > 2000  &&  yPixels > 1100))
                                    leftMargin -=465;
                                else if(xPixels <= 600  &&  yPixels <= 1024)
                                    leftMargin -=215;
                                else
                                    leftMargin -=355;
                                params.leftMargin = leftMargin;
                                text.setLayoutParams(params);
                            }
                            else if (1 == cmd_list.get(k).support_setpoint_thermostat){
                                temp  = 120;
                                Log.e("clement","set 120");
                            }
                            else if (1 == cmd_list.get(k).support_thermostat){
                                z_Data_air = zAllInfoData;
                                Log.e("clement","set 125");
                                temp = 125;
                            } else if ( 1 == cmd_list.get(k).support_alarm) {
                                temp = 3;
                            } else if ( 1 == cmd_list.get(k).support_colorful) {
                                // The node's colorful power state is copied into the command so
                                // that selete_zwave_image and the tint step below see it.
                                cmd_list.get(k).cmd_on_off_status = zAllInfoData.colorful_power_on_off_status;
                                Log.e("LiveVideoForRoom","zAllInfoData.colorful_power_on_off_status : "+zAllInfoData.colorful_power_on_off_status);
                                if(zAllInfoData.colorful_power_on_off_status > 0) {
                                    power_on = true;
                                    btn.setBackgroundResource(R.drawable.zwave_colorful_on);
                                }
                                else {
                                    power_on = false;
                                    btn.setBackgroundResource(R.drawable.zwave_colorful_off);
                                }
                                // These positions record which room node and command hold the
                                // colorful light, for use elsewhere in the class.
                                color_node_position = i;
                                color_colorful_position = k;
                                temp = 4;
                            } else if (1 == cmd_list.get(k).support_door_lock) {
                                temp = 5;
                            }
                            final Button progress_btn = new Button(LiveVideoActivityForRoomCamera.this);
                            progress_btn.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
                            progress_btn.setLayoutParams(params);
                            progress_btn.setBackgroundResource(R.drawable.zwave_contro_right_glow_live);
                            final ImageView iv = new ImageView(LiveVideoActivityForRoomCamera.this);
                            iv.setLayoutParams(params);
                            iv.setBackgroundResource(R.drawable.zwave_colorful_off);
                            //no need to deal with colorful dimmer...
                            if((cmd_list.get(k).support_multilevel_switch > 0 &&
                                    (isSuportMultiSwitchColorDimmer(zAllInfoData)))
                                    // deal with confio 4 channel
                                    || (cmd_list.get(k).support_multilevel_switch > 0 &&
                                    DeviceUtil.isConfioMultiChannel(zAllInfoData))
                                    || (cmd_list.get(k).cmd_class ==  37 &&
                                    DeviceUtil.isConfioMultiChannel(zAllInfoData))) {
                                continue;
                                } else if(x1!=null) {
                                // When x1 is null nothing is drawn or mapped, but the listener is
                                // still attached and the margin still advances.
                                selete_zwave_image(temp, cmd_list.get(k).cmd_on_off_status, cmd_list.get(k).live_str, cmd_list.get(k).scale_str, btn, text, cd, cmd_list.get(k));
                                x1.addView(btn);
                                // A colorful light that is on is drawn as an empty frame with a
                                // mask tinted to the node's RGB. mutate() keeps the tint from
                                // spreading to other users of the same drawable resource.
                                if(temp == 4 && cmd_list.get(k).cmd_on_off_status>0){
                                    btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                    Drawable d=getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                    LightingColorFilter filter=new LightingColorFilter(0xFF000000,Color.rgb(zAllInfoData.is_Red,zAllInfoData.is_Green,zAllInfoData.is_Blue)); //这里改颜色
                                    d.mutate();
                                    d.setColorFilter(filter);
                                    iv.setImageDrawable(d);
                                }
                                else {
                                    iv.setVisibility(ImageView.GONE);
                                }
                                x1.addView(iv);
                                x1.addView(text);
                                // The key is a plain concatenation. For example, node 5, class 37
                                // and an empty scale give "5370".
                                String t_cmd = "" + zAllInfoData.node_id + cmd_list.get(k).cmd_class + "0" + cmd_list.get(k).scale_str;
                                if(cmd_list.get(k).cmd_class == 96 ){
                                    // For class 96, parameters[2] values 0x25 and 0x26 are
                                    // appended so that channels of one node get different keys.
                                    if(cmd_list.get(k).parameters[2] == 0x25||cmd_list.get(k).parameters[2] == 0x26) {
                                        t_cmd = t_cmd + (int) cmd_list.get(k).parameters[2];
                                    }
                                }
                                Log.e("LiveVideoForRoom","x1 son camera show key put image = "+t_cmd);
                                btn_map.put(t_cmd, btn);
                                txt_map.put(t_cmd, text);
                                progress_btn_map.put(t_cmd, progress_btn);
                                color_img_map.put(t_cmd,iv);
                            }
                            btn.setOnClickListener(new SwitchButtonClickListener(cmd_list.get(k), btn, zAllInfoData.node_id, progress_btn));
                            if((xPixels > 1100  &&  yPixels > 2000)||(xPixels > 2000  &&  yPixels > 1100))
                                leftMargin +=465;
                            else if(xPixels <= 600  &&  yPixels <= 1024)
                                leftMargin +=215;
                            else
                                leftMargin +=355;
                        }
                        else{
                            // As in x1, one params object serves both the text and the button. The
                            // topMargin set below applies to both.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.leftMargin = left_margin_right;
                            params.rightMargin = 30;
                            text.setSingleLine();
                            text.setEllipsize(TextUtils.TruncateAt.END);
                            text.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);

                            if(AppUtils.checkIsInDarkMode(LiveVideoActivityForRoomCamera.this)) {
                                text.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                text.setTextColor(getResources().getColor(R.color.black));
                            }

                            text.setTypeface(font);
                            text.setLayoutParams(params);
                            params.topMargin = 50;
                            btn.setGravity(Gravity.CENTER);
                            // The top padding pushes the button content down inside the sensor
                            // slot.
                            btn.setPadding(0,25,0,0);
                            btn.setLayoutParams(params);
                            // Battery entries are classified but then skipped. They take no slot
                            // and get no key.
                            boolean bat = false;
                            if (1 == cmd_list.get(k).support_smoke) {
                                temp = 100;
                            } else if (1 == cmd_list.get(k).support_motion) {
                                temp = 101;
                            } else if (1 ==cmd_list.get(k).support_window_door) {
                                temp = 102;
                            } else if (1 ==cmd_list.get(k).support_luminance) {
                                temp = 103;
                            } else if (1 == cmd_list.get(k).support_temperature){
                                temp = 104;
                                // Temperature and thermostat sensors are clickable. The button
                                // itself is passed as the progress button.
                                btn.setOnClickListener(new SwitchButtonClickListener(cmd_list.get(k), btn, zAllInfoData.node_id, btn));
                            } else if (1 ==cmd_list.get(k).support_humidity) {
                                temp = 105;
                            } else if (1 ==cmd_list.get(k).support_co) {
                                temp = 106;
                            } else if (1 ==cmd_list.get(k).support_co2) {
                                temp = 107;
                            } else if (1 ==cmd_list.get(k).support_heat) {
                                temp = 108;
                            } else if (1 ==cmd_list.get(k).support_water) {
                                temp = 109;
                            } else if (1 ==cmd_list.get(k).support_freeze) {
                                temp = 110;
                            } else if (1 ==cmd_list.get(k).support_tamper) {
                                temp = 111;
                            } else if (1 ==cmd_list.get(k).support_aux) {
                                temp = 112;
                            } else if (1 ==cmd_list.get(k).support_tilt) {
                                temp = 113;
                            } else if (1 ==cmd_list.get(k).support_glass_break) {
                                temp = 114;
                            } else if (1 ==cmd_list.get(k).support_battery) {
                                temp = 115;
                                bat = true;
                            } else if (1 == cmd_list.get(k).support_power_meter) {
                                temp = 116;
                            } else if (1 == cmd_list.get(k).support_intrusion) {
                                temp = 117;
                            } else if (1 == cmd_list.get(k).suppor_wired_door_window_detector) {
                                temp = 118;
                            } else if (1 == cmd_list.get(k).support_panic) {
                                temp = 119;
                            }else if (1 == cmd_list.get(k).support_setpoint_thermostat) {
                                temp = 120;
                                Log.e("clement","set value 120");
                            }
                            else if (1 == cmd_list.get(k).support_remote_control) {
                                temp = 121;
                            }
                            else if (1 <= cmd_list.get(k).support_scene_control) {
                                temp = 122;
                            } else if (1 == cmd_list.get(k).support_garage) {
                                temp = 123;
                            }else if (1 == cmd_list.get(k).support_wall_controller) {
                                temp = 124;
                            }else if (1 == cmd_list.get(k).support_thermostat) {
                                temp = 125;
                                btn.setOnClickListener(new SwitchButtonClickListener(cmd_list.get(k), btn, zAllInfoData.node_id, btn));
                            }else if (1 ==cmd_list.get(k).support_ch4) {
                                temp = 126;
                            }else if (1 == cmd_list.get(k).support_multichannal_switch) {
                                if(DeviceUtil.isNessDevice(zAllInfoData .manufacturerId)) {
                                    if(DeviceUtil.isNessZone(zAllInfoData.manufacturerId)) {
                                        temp = 137;
                                    }
                                    else{
                                        temp = 138;
                                    }
                                }
                                else {
                                    temp = 127;
                                }
                            }
                            else if(1 ==cmd_list.get(k).support_multilevel_sensor){
                                temp = 128;
                            }
                            else if (1 == cmd_list.get(k).support_mold_detection) {
                                temp = 133;
                            }
                            else if(1 == cmd_list.get(k).support_door_lock_security)
                                temp = 134;
                            else if (1 == cmd_list.get(k).support_tilt_detection)
                                temp = 135;
                            else if(1 == cmd_list.get(k).support_inactive_alarm)
                                temp = 136;
                            else if(1 == cmd_list.get(k).support_doorbell_click_alarm)
                                temp = 140;
                            else {
                                // A command that matches none of these sensor kinds is skipped,
                                // with no slot and no key.
                                continue;
                            }
                            if(bat)
                                continue;
                            if(null!=x2) {
                                selete_zwave_image(temp,cmd_list.get(k).cmd_on_off_status, cmd_list.get(k).live_str, cmd_list.get(k).scale_str, btn, text, cd, cmd_list.get(k));
                                // Sensor keys embed temp where controls use "0". For example, node
                                // 5, class 49, code 104 and scale "C" give "549104C".
                                String t_cmd = "" + zAllInfoData.node_id + cmd_list.get(k).cmd_class + temp + cmd_list.get(k).scale_str;
                                Log.e("LiveVideoForRoom","x2 son camera show key put image = "+t_cmd+" parameters.length : "+ cmd_list.get(k).parameters.length);
                                if(cmd_list.get(k).cmd_class == 96 ){
                                    if(cmd_list.get(k).parameters[2] == 0x71||cmd_list.get(k).parameters[2] == 50) {
                                        // & 0xff reads the endpoint as unsigned, so a byte of -1
                                        // becomes 255.
                                        t_cmd = t_cmd + String.valueOf(cmd_list.get(k).parameters[0]&0xff);
                                    }
                                }
                                btn_map.put(t_cmd, btn);
                                txt_map.put(t_cmd, text);
                                if(cmd_list.get(k).cmd_class == 96 ){
                                    if(cmd_list.get(k).parameters[2] == 0x71||cmd_list.get(k).parameters[2] == 50
                                            ||cmd_list.get(k).parameters[2] == 49
                                            ||cmd_list.get(k).parameters[2] == 148
                                            ||cmd_list.get(k).parameters[2] == 67) {
                                        String temp_str;
                                        // The label uses the node name plus "#" and the endpoint.
                                        // If the endpoint has a channel name, it is added in
                                        // parentheses.
                                        if(zAllInfoData.multi_channel_name.get((int) cmd_list.get(k).parameters[0]) == null)
                                            temp_str = zAllInfoData.node_name+"#"+(int)cmd_list.get(k).parameters[0]+"\n";
                                        else
                                            temp_str = zAllInfoData.node_name+"#"+(int) cmd_list.get(k).parameters[0]+
                                                    "("+zAllInfoData.multi_channel_name.get((int) cmd_list.get(k).parameters[0])+")"+"\n";
                                        text.setText(temp_str);
                                    }
                                    else
                                        text.setText(zAllInfoData.node_name+"\n");
                                }else {
                                    text.setText(zAllInfoData.node_name + "\n");
                                }
                                x2.addView(btn);
                                x2.addView(text);
                                // The size thresholds here are 1080 by 1920, not the 1100 by 2000
                                // used for x1.
                                if ((xPixels > 1080 && yPixels > 1920) || (xPixels > 1920 && yPixels > 1080))
                                    left_margin_right += 465;
                                else if (xPixels <= 600 && yPixels <= 1024)
                                    left_margin_right += 215;
                                else
                                    left_margin_right += 355;
                            }
                        }
                    }
                }
            }
        }
    }

    private boolean isSuportMultiSwitchColorDimmer(ZwaveAllInfoData mCurrentData){

        for(int i=0;i<mCurrentData.cmd_Status_list.size();i++){

            ZwaveAllInfoData.CmdStatus mCurrentCmdStatus = mCurrentData.cmd_Status_list.get(i);
            // True when any command class of the node equals 51; only the first match matters.
            if(mCurrentCmdStatus.cmd_class == 51) {
                return true;
            }

        }
        return false;
    }


    private void resumeConnection() {
        Log.i("Qoo", "resumeConnection camer = " + cd.camId);

        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            byte[] camid = EncodingUtils.getBytes(cd.camId, "UTF-8");
            // Fixed 25-byte control frame: 0xAB 0xCD magic, then bytes 2-3 as a big-endian length
            // (0x0015 = 21), the channel number at index 8 and the first nine bytes of camId at
            // indexes 11-19. camId must encode to at least 9 UTF-8 bytes, or indexing camid throws
            // ArrayIndexOutOfBoundsException; only the first nine bytes are sent.
            byte[] data = {(byte) 0xAB, (byte) 0xCD, (byte) 0x00, (byte) 0x15, (byte) 0x01, (byte) 0x07, (byte) 0x01,
                    (byte) 0x01, (byte) use_channel_number,(byte) 0x02, (byte) 0x0A, camid[0], camid[1], camid[2], camid[3],
                    camid[4], camid[5], camid[6], camid[7],camid[8] , (byte) 0x00, (byte) 0x03, (byte) 0x01, (byte) 0x00,(byte) 0xFE};
            InetAddress address;

            try {
                address = InetAddress.getByName("127.0.0.1");
                // The frame goes only to the loopback address on UDP port 6037, so it reaches a
                // process on the same device; it is fire-and-forget, and no reply is read.
                DatagramPacket packet = new DatagramPacket(data, data.length,address, 6037);

                try {
                    socket.send(packet);
                    // The socket is closed and nulled on success so the finally block does not
                    // close it again; on any failure the finally block closes it.
                    socket.close();
                    socket = null;
                } catch (IOException ie) {
                    Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                }
            } catch (UnknownHostException uhe) {
                Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
            }
        } catch (SocketException se) {
            Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
        } finally {
            if (socket != null) {
                socket.close();
                socket = null;
            }
        }
    }

    public TextView show_sensor_string(int sensor_type, TextView this_text){
        this_text.setText("");
        switch (sensor_type){
            case 0:
                this_text.setText(getResources().getString(R.string.zwave_device_curtain));
                break;
            case 1:
                this_text.setText(getResources().getString(R.string.dimmer_control));
                break;
            case 2:
                this_text.setText(getResources().getString(R.string.zwave_device_color_bulb));
                break;
            case 3:
                this_text.setText(getResources().getString(R.string.zwave_device_siren));
                break;
            case 4:
                this_text.setText(getResources().getString(R.string.zwave_device_color_bulb));
                break;
            case 5:
                this_text.setText(getResources().getString(R.string.zwave_device_door_lock));
                break;
            case 7:
                this_text.setText(getResources().getString(R.string.dimmer_control));
                break;
            case 100:
                this_text.setText(getResources().getString(R.string.zwave_device_smoke));
                break;
            case 101:
                this_text.setText(getResources().getString(R.string.zwave_device_motion));
                break;
            case 102:
                this_text.setText(getResources().getString(R.string.zwave_device_door_window));
                break;
            case 103:
                this_text.setText(getResources().getString(R.string.zwave_device_luminance));
                break;
            case 104:
                this_text.setText(getResources().getString(R.string.zwave_device_temperature));
                break;
            case 105:
                this_text.setText(getResources().getString(R.string.zwave_device_humidity));
                break;
            case 106:
                this_text.setText(getResources().getString(R.string.zwave_device_co));
                break;
            case 107:
                this_text.setText(getResources().getString(R.string.zwave_device_co2));
                break;
            case 108:
                this_text.setText(getResources().getString(R.string.zwave_device_heat));
                break;
            case 109:
                this_text.setText(getResources().getString(R.string.zwave_device_water));
                break;
            case 110:
                this_text.setText(getResources().getString(R.string.zwave_device_freeze));
                break;
            case 111:
                this_text.setText(getResources().getString(R.string.zwave_device_tamper));
                break;
            case 112:
                this_text.setText(getResources().getString(R.string.zwave_device_aux));
                break;
            case 113:
                this_text.setText(getResources().getString(R.string.zwave_device_tilt));
                break;
            case 114:
                this_text.setText(getResources().getString(R.string.zwave_device_glass_break));
                break;
            case 115:
                this_text.setText(getResources().getString(R.string.zwave_device_battery));
                break;
            case 116:
                this_text.setText(getResources().getString(R.string.zwave_device_power_meter));
                break;
            case 117:
                this_text.setText(getResources().getString(R.string.zwave_device_intrusion));
                break;
        }
        return this_text;
    }
    /**
     *   Update Zwave Room Sensor UI
     *  */
    public void updateZwaveRoomSensorUI(){

        if(!isInitUI)
            return;

        for (int k = 1 ; k <= room_list.size() ; k++){
            View view = null;
            int current_room;
            // Rooms are numbered from 1, but room number room_count is stored at index 0 of
            // room_list, so that number is remapped to 0. Every other k is used directly, so a
            // list where room_count is not within 1..size reads past the end.
            if(k==room_count){ //The room numbered room_count is kept at index 0
                current_room = 0;
            }
            else{
                current_room = k;
            }
            ZwaveRoomInfoData tempRoomInfo = room_list.get(current_room);
            // Page 0 holds no rooms. Rooms 1-4 go on page 1, 5-8 on page 2 and 9 and above on page
            // 3, each only if the pager has that many pages.
            if(k != 0 && 4 >= k && viewList.size() >= 2){
                view = viewList.get(1);
            }
            else if(4 < k && k <= 8 && viewList.size() >= 3){
                view = viewList.get(2);
            }
            else if(8 < k && viewList.size() >= 4){
                view = viewList.get(3);
            }

            String[] sensor_value_split = getSensorValueForSingleRoom(tempRoomInfo).split(",");

            // If the page for this room does not exist, the whole update stops here, and no later
            // room is updated either.
            if(view == null)
                return;
            String temperature_str = "";
            String temperature_str_scale = "";
            String humidity_str = "";
            String humidity_str_scale = "";
            String luminance_str = "";
            String luminance_str_scale = "";
            // getSensorValueForSingleRoom writes -1 for a sensor with no reading, so the value is
            // blanked. Because contains is used, any reading whose text includes "-1", such as
            // -10.5, is blanked as well.
            if(sensor_value_split[0].contains("-1")){//No sensor value
                temperature_str = "";
                temperature_str_scale = "";
            }
            else{//Sensor value found
                temperature_str = sensor_value_split[0];
                temperature_str_scale = sensor_value_split[1];
            }
            if(sensor_value_split[2].contains("-1")){//No sensor value
                humidity_str = "";
                humidity_str_scale = "";
            }
            else{//Sensor value found
                humidity_str = sensor_value_split[2];
                humidity_str_scale = sensor_value_split[3];
            }
            if(sensor_value_split[4].contains("-1")){//No sensor value
                luminance_str = "";
                luminance_str_scale = "";
            }
            else{//Sensor value found
                luminance_str = sensor_value_split[4];
                luminance_str_scale = sensor_value_split[5];
            }

            font = AppUtils.getTypefaceByCustom(getAssets());

            // The view lookup result is stored back into the shared array slot for room k, so
            // arrays and id tables must have at least one more entry than the highest room number;
            // with 12 slots that is room 11.
            if((Room_temperature_text[k] = (TextView) view.findViewById(id_temperature_text[k])) != null){
                // Converts a Fahrenheit reading to Celsius when the camera is set to Celsius, e.g.
                // 77 °F gives (77-32)*5/9 = 25. The int cast truncates toward zero rather than
                // rounding.
                if(temperature_str_scale.equals("°F") && 1 == cd.temperature_scale_is_Celsius ){
                    double temperature_string = Double.parseDouble(temperature_str);
                    temperature_str = new Integer((int) ((temperature_string-32)*5/9)).toString();
                    temperature_str_scale = "°C";
                }

                // Converts a Celsius reading to Fahrenheit when the camera is set to Fahrenheit,
                // e.g. 25 °C gives 77. The label is not changed, since the scale is shown by the
                // badge background set below.
                if(temperature_str_scale.equals("°C") && 0 == cd.temperature_scale_is_Celsius){
                    double temperature_string = Double.parseDouble(temperature_str);
                    temperature_str = new Integer((int) (temperature_string*9/5+32)).toString();

                }
                Room_temperature_text[k].setText(temperature_str);
                Room_temperature_text[k].setTypeface(font);
            }

            if((Room_humidity_text[k] = (TextView) view.findViewById(id_humidity_text[k])) != null){
                Room_humidity_text[k].setText(humidity_str);
                Room_humidity_text[k].setTypeface(font);
            }

            if((Room_luminance_text[k] = (TextView) view.findViewById(id_luminance_text[k])) != null){
                Room_luminance_text[k].setText(luminance_str);
                Room_luminance_text[k].setTypeface(font);
            }

            if((Room_temperature_scale[k] = (TextView) view.findViewById(id_temperature_scale[k])) != null){
                if(1 == cd.temperature_scale_is_Celsius){
                    Room_temperature_scale[k].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_c_scale));
                }
                else{
                    Room_temperature_scale[k].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_f_scale));
                }
            }


        }
    }

    /**
     *   Get the Zwave sensor value
     *  @param temp_room_data the room whose sensor node ids are looked up
     *  @return the sensor values and scales, separated by commas
     */
    public String getSensorValueForSingleRoom(ZwaveRoomInfoData temp_room_data) {

        double temperature,temperature_pointed,luminance,luminance_pointed,humidity,humidity_pointed;
        String temperature_str = "null",luminance_str = "null",humidity_str = "null";

        temperature = temperature_pointed = luminance = luminance_pointed = humidity = humidity_pointed= -1;

        //Find the values of the room's sensor nodes
        for (int j =0; j < zwave_node_count; j++) {
            ZwaveAllInfoData temp_data = node_list.get(j);
            // These are not else-if checks, so a single node may supply several readings. If more
            // than one node matches, the last match in node_list wins.
            if (temp_room_data.temp_node_id == temp_data.node_id) {
                temperature_pointed = temp_data.temperature_str;
                temperature_str = temp_data.temperature_scale;
            }
            if (temp_room_data.humi_node_id == temp_data.node_id) {
                humidity_pointed = temp_data.humidity_str;
                humidity_str = temp_data.humidity_scale;
            }
            if (temp_room_data.lux_node_id == temp_data.node_id) {
                luminance_pointed = temp_data.luminance_str;
                luminance_str = temp_data.luminance_scale;
            }
        }
        temperature = temperature_pointed;
        luminance = luminance_pointed;
        humidity = humidity_pointed;
        // Output is always six comma-separated fields in the order temperature, scale, humidity,
        // scale, luminance, scale, which updateZwaveRoomSensorUI indexes as 0-5. Temperature keeps
        // its decimal, e.g. "22.5,°C,40,%,-1,null", while humidity and luminance are truncated to
        // int.
        return "" + temperature + ","+ temperature_str  + "," + (int)humidity + "," + humidity_str + "," + (int)luminance + "," + luminance_str;
    }

    // parsing incoming packet
    int parse_fail_code(byte[] pkt) {
        int data_offset = 0;
        int data_len = 0;
        int responseCode = 1;
        int failedReason = 1;

        // Every reply must start with the same 0xAB 0xCD magic as the frames this class sends; -1
        // and -2 are reserved for framing errors, so callers can tell them apart from a device
        // failure reason.
        if((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD) ){
            Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }
        // The version byte sits at offset 6; the walk over type-length-value entries also starts
        // here, so the version byte is itself read as the first entry's type.
        data_offset += 6;
        if (0x01 != pkt[data_offset]) {
            Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", pkt[data_offset]));
            return -2;
        }

        //calculate data length
        data_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
        if (NewHomeListPage.Debug_only){ 
	    	for (int i=0; i < data_len; i ++) {
	    		Log.i("LiveVideoForRoom", String.format("data [%d] = 0x%x", i, pkt[i]));
	    	}
        }

        // Each entry is type, length, then length value bytes, so the step is 2 + length, e.g.
        // type 0x09 with length 1 advances 3. A truncated or inconsistent length can index past
        // the end of pkt.
        while (data_offset < data_len) {
            switch (pkt[data_offset]) {
                case 0x09:
                    // For types 0x09 and 0x0A only the first value byte is read, as a signed byte,
                    // so values of 0x80 and above become negative.
                    responseCode = pkt[data_offset + 2];
                    break;
                case 0x0A:
                    failedReason = pkt[data_offset + 2];
                    break;
                default:
                    break;
            }
            data_offset += (2 + Utility.toUnsigned(pkt[data_offset + 1]));
        }

        Log.d("LiveVideoForRoom", "Parse done!");

        // parsing responseCode and failedReason
        if (0 == responseCode) {
            byte modelID = 0;
            Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", modelID));
            return 0;
        }
        else {
            Log.e("Qoo", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }

    @Override
    public void networkAvailable() {
        change_network_show_disconnect =false;

        // The dialog is raised only once per rendering session: start_rendering is cleared first,
        // so repeated network callbacks do not stack dialogs.
        if (start_rendering){
            start_rendering = false;

            change_network_show_disconnect =true;
            try {
                // Dismissing the loading dialog can throw while the window is going away, so these
                // exceptions are only logged.
                if (custom_dialog != null) {
                    if (custom_dialog.isShowing()) {
                        if (!isFinishing())
                            custom_dialog.dismiss();
                    }
                }
            } catch (NullPointerException npe) {
                                Log.i("LiveVideoForRoom",npe.toString());
            } catch (IllegalArgumentException iae) {
                                Log.i("LiveVideoForRoom",iae.toString());
            } catch (WindowManager.BadTokenException bte) {
                                Log.i("LiveVideoForRoom",bte.toString());
            }

            MsgDialog md = new MsgDialog(this, R.string.disconnect,R.string.error, false,R.string.ok,(dialog, which) -> {
                    // The whole teardown runs only when a recording close is not already in
                    // progress.
                    if (!record_close_status) {
                        if (0 == button_status) {
                            audio_command_control = 0;
                            new support_two_way().execute(cd.camId);
                        }

                        // An active recording is first told to stop asynchronously, and
                        // isWaitRecording then delays both stopConnection and finish by 500 ms to
                        // give it time to close.
                        if (1 == record_status) {
                            record_status = 0;

                            path = LiveVideoActivityForRoomCamera.this.getFileStreamPath(cd.camId).toString();
                            new support_recording().execute(cd.camId);
                            isWaitRecording = true;
                        }

                        // The result must be set before finish so the caller receives the camera
                        // data and video size.
                        disconnect.setPressed(true);


                        if(isRecording) {
                            stopRecording();
                        }
                        unRegisterUpdateListener();
                        end_6666 = true;
                        end = true;
                        bundle = new Bundle();
                        intent = new Intent();
                        bundle.putSerializable("CameraData", cd);
                        bundle.putSerializable("width", src_width);
                        bundle.putSerializable("height", src_height);

                        intent.putExtras(bundle);
                        LiveVideoActivityForRoomCamera.this.setResult(resultCode, intent);

                        // Delay the stop while the recording is being closed
                        if (isWaitRecording) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stopConnection();
                                }
                            }, 500);
                        } else {
                            stopConnection();
                        }

                        if(null != push_play_status) {
                            if(push_play_status.equals("open")) {
                                Log.e("LiveVideoForRoom", "Screen turns ON!");

                            }
                        }

                        if (gen_handler != null){
                            gen_handler.removeCallbacksAndMessages(null);
                        }

                        System.runFinalization();
                        Runtime.getRuntime().gc();
                        System.gc();

                        if (isWaitRecording) {
                            // The disconnect button is disabled during the 500 ms wait, so it
                            // cannot trigger a second teardown.
                            disconnect.setEnabled(false);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        } else {
                            finish();
                        }
                    }
            });

            // Checks the static activity reference, not this instance, so that field must be set
            // before networking callbacks arrive.
            if(! LiveVideoActivityZForRoomCamera.isFinishing()) {
                show_disconnect_dialog =true;
                md.Show();
            }

            Log.d("LiveVideoForRoom", "Check network again!!  "+ NetworkStateReceiver.connetced_name);
        }
    }

    @Override
    public void networkUnavailable() {
        change_network_show_disconnect =false;

        if (start_rendering){
            start_rendering = false;

            change_network_show_disconnect =true;
            try {
                if (custom_dialog != null) {
                    if (custom_dialog.isShowing()) {
                        if (!isFinishing())
                            custom_dialog.dismiss();
                    }
                }
            } catch (NullPointerException npe) {
                                Log.i("LiveVideoForRoom",npe.toString());
            } catch (IllegalArgumentException iae) {
                                Log.i("LiveVideoForRoom",iae.toString());
            } catch (WindowManager.BadTokenException bte) {
                                Log.i("LiveVideoForRoom",bte.toString());
            }

            // Same teardown as in networkAvailable; only the dialog message differs, so any change
            // to one should be made to both.
            MsgDialog md = new MsgDialog(this, R.string.disconnect,R.string.null_string, false,R.string.ok,(dialog, which) -> {

                    if (!record_close_status) {
                        if (0 == button_status) {
                            audio_command_control = 0;
                            new support_two_way().execute(cd.camId);
                        }

                        if (1 == record_status) {
                            record_status = 0;

                            path = LiveVideoActivityForRoomCamera.this.getFileStreamPath(cd.camId).toString();
                            new support_recording().execute(cd.camId);
                            isWaitRecording = true;
                        }

                        disconnect.setPressed(true);

                        if(isRecording) {
                            stopRecording();
                        }
                        unRegisterUpdateListener();
                        end_6666 = true;
                        end = true;
                        bundle = new Bundle();
                        intent = new Intent();
                        bundle.putSerializable("CameraData", cd);
                        bundle.putSerializable("width", src_width);
                        bundle.putSerializable("height", src_height);

                        intent.putExtras(bundle);
                        LiveVideoActivityForRoomCamera.this.setResult(resultCode, intent);

                        // Delay the stop while the recording is being closed
                        if (isWaitRecording) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stopConnection();
                                }
                            }, 500);
                        } else {
                            stopConnection();
                        }

                        if(null != push_play_status) {
                            if(push_play_status.equals("open")) {
                                Log.e("LiveVideoForRoom", "Screen turns ON!");

                            }
                        }

                        if (gen_handler != null){
                            gen_handler.removeCallbacksAndMessages(null);
                        }

                        System.runFinalization();
                        Runtime.getRuntime().gc();
                        System.gc();

                        if (isWaitRecording) {
                            disconnect.setEnabled(false);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        } else {
                            finish();
                        }
                    }
            });

            if(! LiveVideoActivityZForRoomCamera.isFinishing()) {
                show_disconnect_dialog =true;
                md.Show();
            }
        }
        Log.d("LiveVideoForRoom", "network is disconnected");
    }

    /*
     * Graph view related
     */
    private void showTemperatureLineChart(int scale_option, int chart_type) {

        Double[] y_value_array;

        List<Entry> entries = new ArrayList<Entry>();

        // scale_option 1 picks Celsius data; every other value, not only 0, picks Fahrenheit.
        // chart_type 431 picks month data, anything else day data.
        if (scale_option == 1) {
            // for c scale
            if (chart_type == 431)
                y_value_array = data_month;
            else
                y_value_array = data_day;
        } else {
            // for f scale
            if (chart_type == 431)
                y_value_array = f_data_month;
            else
                y_value_array = f_data_day;
        }

        for (int index = 0; index < y_value_array.length; index++) {
            entries.add(new Entry(index, y_value_array[index].floatValue()));
        }

        LineDataSet set = new LineDataSet(entries, getResources().getString(R.string.zwave_device_temperature));
        set.setColor(getResources().getColor(R.color.black));
        set.setValueTextColor(getResources().getColor(R.color.black));

        set.setDrawFilled(true);
        set.setDrawCircles(false);

        set.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_blue));

        LineData data = new LineData(set);
        data.setDrawValues(false);

        // add data
        chart.setData(data);

        // chart description
        chart.getDescription().setEnabled(false);

        // Touch is enabled, but no double-tap zoom and no Y scaling
        chart.setTouchEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);

        // Set max. X zoom
        if (chart_type == 431) {
            chart.getViewPortHandler().setMaximumScaleX(5f);
        } else {
            chart.getViewPortHandler().setMaximumScaleX(3f);
        }

        chart.setBorderColor(getResources().getColor(R.color.black));

        // animate
        chart.animateX(1000);

        chart.setOnChartValueSelectedListener(this);

        // setting data y
        MyYAxisValueFormatter y_formatter = new MyYAxisValueFormatter();
        // This test is the inverse of the data choice above: only 0 means Fahrenheit here, so
        // values other than 0 and 1 show Fahrenheit data with Celsius labels.
        if (scale_option == 0)
            y_formatter.setScale(MyYAxisValueFormatter.SCALE.FAHRENHEIT);
        else
            y_formatter.setScale(MyYAxisValueFormatter.SCALE.CELSIUS);

        YAxis leftYAxis = chart.getAxisLeft();
        leftYAxis.setGridColor(getResources().getColor(R.color.transparent));
        leftYAxis.setValueFormatter(y_formatter);
        leftYAxis.setTextColor(getResources().getColor(R.color.black));
        leftYAxis.setTextSize(8f);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        MyXAxisValueFormatter.DateType date_type;
        // Only 663 is treated as day here, while the data choice treats every non-431 value as
        // day; callers must pass 431 or 663 for labels and data to agree.
        if (chart_type == 663)
            date_type =  MyXAxisValueFormatter.DateType.DAY;
        else
            date_type = MyXAxisValueFormatter.DateType.MONTH;

        MyXAxisValueFormatter x_formatter = new MyXAxisValueFormatter(date_type, temp_data.camera_epoch_time);
        XAxis xl = chart.getXAxis();

        xl.setDrawGridLines(false);
        xl.setValueFormatter(x_formatter);
        xl.setGridColor(getResources().getColor(R.color.transparent));
        if (chart_type == 431) {
            xl.setTextColor(getResources().getColor(R.color.black));
        } else {
            xl.setTextColor(getResources().getColor(R.color.black));
        }

        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setDrawAxisLine(false);
        // hide right Y axis
        rightYAxis.setTextColor(getResources().getColor(R.color.transparent));
        rightYAxis.setDrawGridLines(false);

        // setup legends
        Legend legend = chart.getLegend();
        legend.setTextColor(getResources().getColor(R.color.black));
        legend.setForm(Legend.LegendForm.LINE);

        // Highlight the last data
        selectChartHighlightTolastData();

        chart.invalidate();
    }

    /**
     * Set the highlight to the last value
     */
    private void selectChartHighlightTolastData() {
        LineData lineData = chart.getLineData();
        int entryCount = lineData.getEntryCount();
        if (entryCount == 0) {
            return;
        }

        // get the last entry of the first data set
        Entry e = lineData.getDataSetByIndex(0).getEntryForIndex(entryCount - 1);
        // Highlight on data set 0 of the only set built.
        Highlight highlight = new Highlight(e.getX(), e.getY(), 0);
        chart.highlightValue(highlight, true);
    }

    /*
     * Graph view related
     */
    public void day_show_X_Y() {
        try {
            int num_inter;

            num_inter = temp_data.day_v_null;

            // A full day of 24 points is labelled with only 7 ticks, stepped 4 hours apart; any
            // other count gets one label per point, stepped 1 hour, in a freshly sized array.
            if (num_inter == 24) {
                num_inter = 7;
            } else {
                day_x_array = new String[temp_data.day_v_null];
            }

            now_time = Integer.valueOf(temp_data.now_time_v);
            day_y_array = new String[6];
            day_low_temp = Integer.valueOf(temp_data.c_day_low_temp) - 5;
            day_high_temp = Integer.valueOf(temp_data.c_day_high_temp) + 5;
            // Padding of 5 on each side plus integer division by 5 gives the tick step. Example:
            // low 20, high 30 becomes 15..35, step 4, ticks 15, 19, 23, 27, 31, 35.
            day_temp_range = (day_high_temp - day_low_temp) / 5;
            day_tmp_temp = day_low_temp;

            month_low_temp = Integer.valueOf(temp_data.c_month_low_temp) - 5;
            month_high_temp = Integer.valueOf(temp_data.c_month_high_temp) + 5;
            month_temp_range = (month_high_temp - month_low_temp) / 5;
            month_tmp_temp = month_low_temp;

            f_day_low_temp = Integer.valueOf(temp_data.f_day_low_temp) - 5;
            f_day_high_temp = Integer.valueOf(temp_data.f_day_high_temp) + 5;
            f_day_temp_range = (f_day_high_temp - f_day_low_temp) / 5;
            f_day_tmp_temp = f_day_low_temp;

            f_month_low_temp = Integer.valueOf(temp_data.f_month_low_temp) - 5;
            f_month_high_temp = Integer.valueOf(temp_data.f_month_high_temp) + 5;
            f_month_temp_range = (f_month_high_temp - f_month_low_temp) / 5;
            f_month_tmp_temp = f_month_low_temp;

            // Labels fill day_x_array from the last slot backwards, so the newest hour sits at the
            // right edge. Example: now_time 10 with 24 points gives 22, 2, 6, 10... wait, 14, 18,
            // 22... no: slots 6..0 hold 10, 6, 2, 22, 18, 14, 10.
            for (int inter_total = 0; inter_total < num_inter; inter_total++) {

                if (inter_total == 0) {
                    day_x_array[num_inter - 1] = String.valueOf(now_time);
                } else {
                    // Wraps past midnight once; the wrap runs only before a label is stored, so
                    // the value after the last subtraction may stay negative, which is harmless
                    // because the loop ends.
                    if (now_time < 0) {
                        now_time = now_time + 24;
                    }
                    day_x_array[(num_inter - 1) - inter_total] = String.valueOf(now_time);
                }

                // adjust to reduce display total number
                if (num_inter > 6) {
                    now_time = now_time - 4;
                } else {
                    now_time = now_time - 1;
                }
            }

            // ****** month *********************************************

            for (int k = 0; k < 7; k++) {
                month_x_array[k] = "";
            }

            // ****** day *********************************************

            for (int i = 5; i > -1; i--) {

                if (5 == i) {
                    day_y_array[i] = String.valueOf(day_tmp_temp);
                    day_tmp_temp = day_tmp_temp + day_temp_range;
                    continue;
                }
                day_y_array[i] = String.valueOf(day_tmp_temp);

                day_tmp_temp = day_tmp_temp + day_temp_range;
            }

            Log.i("LiveVideoForRoom", String.format("day high temp = %d, day low temp  = %d, day temp_rang = %d",
                    day_high_temp, day_low_temp, day_temp_range));

            // — fahrenheit — day
            f_day_y_array = new String[6];
            for (int i = 5; i > -1; i--) {

                if (5 == i) {
                    f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
                    f_day_tmp_temp = f_day_tmp_temp + f_day_temp_range;
                    continue;
                }
                f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
                f_day_tmp_temp = f_day_tmp_temp + f_day_temp_range;
            }

            Log.i("LiveVideoForRoom", String.format("fff day high temp = %d, day low temp  = %d, day temp_rang = %d",
                    f_day_high_temp, f_day_low_temp, f_day_temp_range));

            // ****** month *********************************************

            month_y_array = new String[6];
            for (int i = 5; i > -1; i--) {

                if (5 == i) {
                    month_y_array[i] = String.valueOf(month_tmp_temp);
                    month_tmp_temp = month_tmp_temp + month_temp_range;
                    continue;
                }
                month_y_array[i] = String.valueOf(month_tmp_temp);

                month_tmp_temp = month_tmp_temp + month_temp_range;
            }

            Log.i("LiveVideoForRoom", String.format("month high temp = %d, month low temp  = %d, month temp_rang = %d",
                    month_high_temp, month_low_temp, month_temp_range));

            // — fahrenheit — month
            f_month_y_array = new String[6];
            for (int i = 5; i > -1; i--) {

                if (5 == i) {
                    f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
                    f_month_tmp_temp = f_month_tmp_temp + f_month_temp_range;
                    continue;
                }
                f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
                f_month_tmp_temp = f_month_tmp_temp + f_month_temp_range;
            }

            Log.i("LiveVideoForRoom", String.format("fff month high temp = %d, month low temp  = %d, month temp_rang = %d",
                    f_month_high_temp, f_month_low_temp, f_month_temp_range));

        } catch (java.lang.NumberFormatException e) {
            Log.i("LiveVideoForRoom", e.toString());
        }
    }

    /**
     * Day arrays are sized by day_v_null and month arrays by mom_v_null; the source string arrays
     * must hold at least that many values, and each must parse with Double.valueOf or a
     * NumberFormatException escapes this method.
     */
    public void day_graph_data() {
        int y_point_nun, m_point_nun;
        Double temp_value = 0.0;
        y_point_nun = temp_data.day_v_null;
        m_point_nun = temp_data.mom_v_null;

        data_day = new Double[y_point_nun];
        for (int i = 0; i < y_point_nun; i++) {
            temp_value = Double.valueOf(temp_data.c_temp_day_value_array[i]);
            data_day[i] = new Double(temp_value);
        }

        data_month = new Double[m_point_nun];
        for (int i = 0; i < m_point_nun; i++) {
            temp_value = Double.valueOf(temp_data.c_temp_value_array[i]);
            data_month[i] = new Double(temp_value);
        }

        f_data_day = new Double[y_point_nun];
        for (int i = 0; i < y_point_nun; i++) {
            temp_value = Double.valueOf(temp_data.f_temp_day_value_array[i]);
            f_data_day[i] = new Double(temp_value);
        }

        f_data_month = new Double[m_point_nun];
        for (int i = 0; i < m_point_nun; i++) {
            temp_value = Double.valueOf(temp_data.f_temp_value_array[i]);
            f_data_month[i] = new Double(temp_value);
        }
    }

    /**
     * Takes seconds since the epoch and multiplies by 1000 for Date, which wants milliseconds; the
     * result is formatted in the device's default time zone.
     */
    public static String spilt_time(long spilt_data) {

        long back_time;
        back_time = spilt_data;
        back_time = back_time * 1000l;

        DateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdf2.setTimeZone(TimeZone.getDefault());
        String dateStr2 = sdf2.format(new Date(back_time));

        return dateStr2;
    }

    /**
     * Builds one tile per status entry of every node. Both room and node data must be loaded
     * before calling this, and repeated calls keep adding to the same rows and maps because the
     * cursors and maps are never reset.
     */
    public void create_zwave_device_and_room_ui(){


        // room_count starts at -1 until this runs, so -1 means the room UI has not been built yet.
        room_list=zRoomData_get.ZwaveRoomAllInfoDataArray ;
        room_count = room_list.size();

        Log.i("LiveVideoForRoom", "Set Room size = " + room_count);

        node_list = zData_get.ZwaveAllInfoDataArray;
        zwave_node_count = node_list.size();

        Log.i("LiveVideoForRoom", "zData_get.cmd_count_sensor =" +
                zData_get.cmd_count_sensor);

        showZwaveRoomUI(room_count);
        font=AppUtils.getTypefaceByCustom(getAssets());

        //create ui to show zwave data
        // Use display metrics to decide layout placement from hardcoded pixels
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // set button
        for (int i = 0; i < zData_get.node_count; i++) {
            ZwaveAllInfoData z_Data = node_list.get(i);
            alarm_switch = z_Data.alarm_switch;
            // This switch is playing several roles to show apps, like switch, curtain and so on,
            // and I'd decide one of the roles to get what I need
            int switch_role = 0;


            int qq = z_Data.cmd_Status_list.size();
            int scale_status = 0;

            if (NewHomeListPage.Debug_only)
                Log.i("LiveVideoForRoom", "numCmds = " + qq);

            for (int j = 0; j < qq; j++)
            {
                scale_status = z_Data.cmd_Status_list.get(j).cmd_on_off_status;
                Button btn = new Button(this);
                TextView txt = new TextView(this);

                // Statuses with isControllble neither 0 nor -1 go into the control row zwave_x1;
                // all others go into the sensor row zwave_x2.
                if (z_Data.cmd_Status_list.get(j).isControllble != 0 && -1 != z_Data.cmd_Status_list.get(j).isControllble){
                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);

                    params.leftMargin = live_zwave_sum;
                    params.topMargin = 50;


                    txt.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
                    txt.setText(z_Data.node_name + "\n");
                    txt.setSingleLine();
                  		   if (AppUtils.checkIsInDarkMode(this)) {
							txt.setTextColor(getResources().getColor(R.color.white));
						} else {
							txt.setTextColor(getResources().getColor(R.color.black));
						}
                    txt.setTypeface(font);
                    txt.setLayoutParams(params);

                    btn.setGravity(Gravity.CENTER);

                    btn.setLayoutParams(params);



                    // Branch order decides the role when a status advertises several capabilities.
                    // Curtain wins over garage, and garage wins over switch.
                    if (1 == z_Data.cmd_Status_list.get(j).support_curtain) { // Curtain
                        switch_role = 0;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_garage) {
                        switch_role = 123;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_switch) { // switch
                        if (NewHomeListPage.Debug_only)
                            Log.i("LiveVideoForRoom", "sibo qoo0 =" + btn.toString());

                        if (1 == z_Data.support_other_type) {
                            switch_role = 6;
                        } else if (1 == z_Data.cmd_Status_list.get(j).support_multilevel_switch) {
                            if ((int) node_list.get(i).basic == 3) {
                                // These flags are static and are only set on some paths, never
                                // reset per node. A value set for one device carries over to later
                                // devices and other activity instances.
                                isForDimmerPlugIcon = true;
                            } else {
                                isForDimmerPlugIcon = false;

                            }
                            switch_role = 7;


                        } else { // just on or off
                            if (z_Data.cmd_Status_list.get(j).cmd_class == 0x25) {
                                if ((int) node_list.get(i).generic == 0x40 && (int) node_list.get(i).specific == 7) {
                                    // Only ever set to true here, so once any such node is seen
                                    // every later plain switch sees it too.
                                    isForGarageNoOffIcon = true;
                                }
                            }
                            switch_role = 1;
                        }
                    }else if(z_Data.cmd_Status_list.get(j).support_multichannal_switch==1){
                        // This scans the list for the entry whose node id equals the current node,
                        // which is normally z_Data itself. It stops at the first match.
                        for(int multi_i=0;multi_i<node_list.size();multi_i++){
                            if(node_list.get(multi_i).node_id==z_Data.node_id &&
                                    z_Data.cmd_Status_list.get(j).cmd_class==0x60)
                            {
                                for(int multi_j=0;multi_j<node_list.get(multi_i).multi_status.length;multi_j++){
                                    // Any endpoint that is on or has a level above 0 marks the
                                    // node as multichannel active. The flag is never cleared
                                    // afterwards.
                                    if(node_list.get(multi_i).multi_status[multi_j]|| node_list.get(multi_i).multi_level_status[multi_j]>0){
                                        isForMultiChannel = true;
                                        break;
                                    }
                                }
                                // Equal counts choose the plain switch icon; only more multilevel
                                // than binary endpoints choose the dimmer icon.
                                if(node_list.get(multi_i).isMulti>=node_list.get(multi_i).isMultiLevel){
                                    isForDimmerPlugIcon = false;
                                }else{
                                    isForDimmerPlugIcon = true;
                                }
                                break;
                            }
                        }

                        if (DeviceUtil.isNessDevice(z_Data.manufacturerId)) {
                            if (DeviceUtil.isNessZone(z_Data.manufacturerId)) {
                                switch_role = 137;
                            } else {
                                switch_role = 138;
                            }
                        } else {
                            switch_role = 127;
                        }
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_setpoint_thermostat) { //setpoint_thermostat
                        switch_role = 120;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_thermostat) { //thermostat
                        switch_role = 125;
                        z_Data_air = z_Data;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_colorful_switch) { // special color and ball type
                        btn.setVisibility(View.GONE);
                        txt.setVisibility(View.GONE);
                                 switch_role = 2;
                        color_switch_position = j;
                               // A colourful switch tile is hidden and steps the cursor back by
                               // one column before the shared advance below moves it forward
                               // again, so its text ends up over the previous tile's column and
                               // the next tile is not shifted.
                               if(width>1080&&height>1920 || width>1920&&height>1080){
                                   live_zwave_sum=live_zwave_sum-465;
                        }else if(width<=600&&height<=1024){
                                   live_zwave_sum=live_zwave_sum-215;
                               }else{
                                   live_zwave_sum=live_zwave_sum-350;
                               }
                        // params is the same object given to btn and txt above, so changing
                        // leftMargin here also moves the hidden button.
                        params.leftMargin=live_zwave_sum;
                        txt.setLayoutParams(params);
                    }else if(1 == z_Data.cmd_Status_list.get(j).support_alarm){ //alarm in list
                        switch_role = 3;
                    }else if(1 == z_Data.cmd_Status_list.get(j).support_colorful){
                        if(1 == z_Data.colorful_power_on_off_status) //power on and off
                        {
                            power_on = true;
                            btn.setBackgroundResource(R.drawable.zwave_colorful_on);
                        }else
                        {
                            power_on = false;
                            btn.setBackgroundResource(R.drawable.zwave_colorful_off);
                        }
                        color_node_position = i;
                        color_colorful_position = j;
                        switch_role = 4;
                    }else if(1 == z_Data.cmd_Status_list.get(j).support_door_lock){
                        switch_role = 5;
                    }else if(1 == z_Data.cmd_Status_list.get(j).support_thermostat){
                        switch_role = 125;
                                    z_Data_air = z_Data;
                    }

                    // a multilevel switch of a colour dimmer gets no tile of its own
                    if(z_Data.cmd_Status_list.get(j).support_multilevel_switch >0){
                        if(isSuportMultiSwitchColorDimmer(z_Data)){
                            continue;
                        }
                    }

                    Button progress_btn=new Button(this);
                    progress_btn.setGravity(Gravity.CENTER);
                    progress_btn.setLayoutParams(params);
                    progress_btn.setBackgroundResource(R.drawable.zwave_contro_right_glow_live);

                    ImageView colorImg=new ImageView(this);
                    colorImg.setLayoutParams(params);
                    colorImg.setBackgroundResource(R.drawable.zwave_colorful_off);

                    if (zwave_x1 != null) {
                        selete_zwave_image(switch_role, scale_status,
                                z_Data.cmd_Status_list.get(j).live_str,
                                z_Data.cmd_Status_list.get(j).scale_str, btn, txt, cd,z_Data.cmd_Status_list.get(j)); // image visiable, button set image
                        zwave_x1.addView(btn);

                        // Colour roles with a nonzero status tint the mask with the node's RGB; a
                        // zero status tints it black. The mask is mutated first so the filter does
                        // not leak into other users of the same drawable.
                        if(switch_role==4 && scale_status>0){
                            btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);

                            Drawable colorMask = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);

                            LightingColorFilter colorFilter = new LightingColorFilter(0xFF000000,
                                    Color.rgb(z_Data.is_Red, z_Data.is_Green, z_Data.is_Blue));

                            colorMask.mutate();
                            colorMask.setColorFilter(colorFilter);
                            colorImg.setImageDrawable(colorMask);

                        } else if(switch_role==4){
                            btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);

                            Drawable colorMask = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);

                            LightingColorFilter colorFilter = new LightingColorFilter(0xFF000000,
                                    Color.rgb(0, 0, 0));

                            colorMask.mutate();
                            colorMask.setColorFilter(colorFilter);
                            colorImg.setImageDrawable(colorMask);
                        }else{
                            colorImg.setVisibility(View.GONE);
                        }
                        zwave_x1.addView(colorImg);
                        zwave_x1.addView(txt);



                        // Controllable keys always have a literal "0" where sensor keys carry the
                        // role, e.g. node 5, class 37, scale "" gives "5370". This must match
                        // whatever looks up btn_map later, so changing the format breaks live
                        // updates of these tiles.
                        String key = z_Data.node_id + "" + z_Data.cmd_Status_list.get(j).cmd_class
                                + "0"
                                + z_Data.cmd_Status_list.get(j).scale_str;
                        Log.i("LiveVideoForRoom", "sibo 5 key = " + key);
                        btn_map.put(key, btn);
                        txt_map.put(key, txt);

                        progress_btn_map.put(key,progress_btn);//make a progress if it is level switch
                        color_img_map.put(key,colorImg);

                    }

                    btn.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(j),
                                btn,
                            z_Data.node_id,
                                progress_btn
                    ));
                    // Every controllable entry advances the row cursor, including ones whose views
                    // were never added because zwave_x1 is null. An entry that skips via the
                    // colour dimmer continue does not advance it.
                    if(width>1080&&height>1920 || width>1920&&height>1080){
                        live_zwave_sum=live_zwave_sum+465;
                    }else if(width<=600&&height<=1024){
                        live_zwave_sum=live_zwave_sum+215;
                    }else{
                        live_zwave_sum=live_zwave_sum+350;
                    }
                }else{

                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);

                    params.leftMargin = live_zwave_sum2;
                    // The right margin reserves space after this tile so the next sensor tile does
                    // not touch it.
                    params.rightMargin = 50;//use to decide next block


                    txt.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                      		   if (AppUtils.checkIsInDarkMode(this)) {
							txt.setTextColor(getResources().getColor(R.color.white));
						} else {
							txt.setTextColor(getResources().getColor(R.color.black));
						}
                    txt.setSingleLine();
                    txt.setTypeface(font);
                    txt.setLayoutParams(params);

                    btn.setGravity(Gravity.CENTER);
                    int padding_pixel=25;
                    btn.setPadding(0,padding_pixel,0,0);
                    btn.setLayoutParams(params);


                    boolean shown2 = true;


                    if (1 == z_Data.cmd_Status_list.get(j).support_smoke) {
                        switch_role = 100;

                    } else if (1 == z_Data.cmd_Status_list.get(j).support_motion) {
                        switch_role = 101;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_window_door) {
                        switch_role = 102;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_luminance) {
                        switch_role = 103;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_temperature) {
                        // Temperature tiles get a listener whose progress button is the tile
                        // itself, so a tap updates that same button.
                        btn.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(j),
                                btn, z_Data.node_id, btn));
                        switch_role = 104;

                    } else if (1 == z_Data.cmd_Status_list.get(j).support_humidity) {
                        switch_role = 105;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_co) {
                        switch_role = 106;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_co2) {
                        switch_role = 107;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_heat) {
                        switch_role = 108;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_water) {
                        switch_role = 109;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_freeze) {
                        switch_role = 110;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_tamper) {
                        switch_role = 111;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_aux) {
                        switch_role = 112;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_tilt) {
                        switch_role = 113;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_glass_break) {
                        switch_role = 114;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_battery) {
                        // battery gets a role but no tile
                        switch_role = 115;
                        shown2 = false;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_power_meter) {
                        switch_role = 116;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_intrusion) {
                        switch_role = 117;
                    } else if (1 == z_Data.cmd_Status_list.get(j).suppor_wired_door_window_detector) {
                        switch_role = 118;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_panic) {
                        switch_role = 119;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_setpoint_thermostat) {
                        switch_role = 120;
                        Log.e("clement", "set value 120");
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_remote_control) {
                        switch_role = 121;
                    } else if (1 <= z_Data.cmd_Status_list.get(j).support_scene_control) {
                        switch_role = 122;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_garage) {
                        switch_role = 123;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_wall_controller) {
                        switch_role = 124;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_thermostat) {
                        switch_role = 125;
                        z_Data_air = z_Data;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_ch4) {
                        switch_role = 126;
                    }else if(z_Data.cmd_Status_list.get(j).support_multichannal_switch==1){
                        if (DeviceUtil.isNessDevice(z_Data.manufacturerId)) {
                            if (DeviceUtil.isNessZone(z_Data.manufacturerId)) {
                                switch_role = 137;
                            } else {
                                switch_role = 138;
                            }
                        } else {
                            switch_role = 127;
                        }

                    }else if (1 == z_Data.cmd_Status_list.get(j).support_multilevel_sensor) {

                        switch_role =128;

                    }else if(1 == z_Data.cmd_Status_list.get(j).support_mold_detection){
                        switch_role = 133;
                    }else if(1 == z_Data.cmd_Status_list.get(j).support_door_lock_security){
                        switch_role = 134;
                    }else if(1 == z_Data.cmd_Status_list.get(j).support_mold_detection){
                        switch_role = 135;
                    }else if(1 == z_Data.cmd_Status_list.get(j).support_inactive_alarm){
                        switch_role = 136;
                    }else if(1 == z_Data.cmd_Status_list.get(j).support_doorbell_click_alarm){
                        switch_role = 140;
                    }else {
                        // Unknown capabilities get no tile and leave the cursor where it is.
                        shown2 = false;
                        Log.i("LiveVideoForRoom", "what not increase");

                    }
                    if (zwave_x2 != null && shown2) {

                        selete_zwave_image(switch_role, z_Data.cmd_Status_list.get(j).cmd_on_off_status,
                                z_Data.cmd_Status_list.get(j).live_str,
                                z_Data.cmd_Status_list.get(j).scale_str, btn, txt, cd,z_Data.cmd_Status_list.get(j));
                        // Sensor keys embed switch_role between class and scale, e.g. node 5,
                        // class 49, role 104, scale "C" gives "549104C". Concatenation has no
                        // separators, so different fields can in principle produce the same key; a
                        // later put with the same key replaces the earlier tile in the maps.
                        String key = z_Data.node_id
                                +""
                                + z_Data.cmd_Status_list.get(j).cmd_class
                                + "" + switch_role
                                + z_Data.cmd_Status_list.get(j).scale_str;
                        // multi channel switch endpoints (binary 0x71, multilevel 0x32) get the endpoint in the key
                        if(z_Data.cmd_Status_list.get(j).cmd_class==0x60 &&
                                (z_Data.cmd_Status_list.get(j).parameters[2]==113 ||
                                        z_Data.cmd_Status_list.get(j).parameters[2]==50

                                )){
                            // The endpoint is masked with 0xff so a byte above 127 is appended as
                            // 0..255, not as a negative number.
                            key = key+String.valueOf(z_Data.cmd_Status_list.get(j).parameters[0] & 0xff);
                        }

                        Log.i("LiveVideoForRoom", "sibo 4 key = " + key);

                        if (NewHomeListPage.Debug_only) {
                            Log.i("LiveVideoForRoom", "put image key = " + key);
                        }

                        btn_map.put(key, btn);
                        txt_map.put(key, txt);

                        // This check accepts more inner classes than the key check above, so some
                        // endpoints get a per-endpoint label while sharing a key without the
                        // endpoint number.
                        if(z_Data.cmd_Status_list.get(j).cmd_class==0x60 &&
                                (z_Data.cmd_Status_list.get(j).parameters[2]==113 ||
                                        z_Data.cmd_Status_list.get(j).parameters[2]==50 ||
                                        z_Data.cmd_Status_list.get(j).parameters[2]==49 ||
                                        z_Data.cmd_Status_list.get(j).parameters[2]==148 ||
                                        z_Data.cmd_Status_list.get(j).parameters[2]==67)
                        ){
                            // The endpoint here is cast without masking, so endpoints above 127
                            // look up and show a negative number, unlike the key.
                            if(z_Data.multi_channel_name.get((int)(z_Data.cmd_Status_list.get(j).parameters[0]))==null){
                                txt.setText(z_Data.node_name + "#" +
                                        (int) (z_Data.cmd_Status_list.get(j).parameters[0])
                                        + "\n");
                            }else{
                                txt.setText(z_Data.node_name + "#" +
                                        (int) (z_Data.cmd_Status_list.get(j).parameters[0])
                                        +"("+
                                        z_Data.multi_channel_name.get(
                                                (int) (z_Data.cmd_Status_list.get(j).parameters[0])
                                        )+")"
                                        + "\n");
                            }

                        }else{
                            txt.setText(z_Data.node_name+ "\n");
                        }
                        zwave_x2.addView(btn);
                        zwave_x2.addView(txt);

                        // The sensor row only advances when a tile was actually added, so hidden
                        // roles such as battery leave no gap.
                        if(width>1080&&height>1920 || width>1920&&height>1080){
                            live_zwave_sum2=live_zwave_sum2+465;
                        }else if(width<=600&&height<=1024){
                            live_zwave_sum2=live_zwave_sum2+215;
                        }else{
                            live_zwave_sum2=live_zwave_sum2+350;
                        }
                    }
                }
            }
        }
    }

    /**
     * backToControllerLive 返回souces page
     */
    private void backToControllerLive() {
        // The icon snapshot runs first, while start_rendering is still true. setMainPageIcon skips
        // it once rendering is flagged off.
        setMainPageIcon();
        isForcedToLeave = true;
        start_rendering = false;
        resultCode = 0;
        Log.i("RoomDebug", "backToControllerLive: room index = 2");
        VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.PAUSE));

        // Marks this channel's room state as 2 in the shared array before leaving.
        LiveVideoActivityZ.room_index[use_channel_number] = 2;

        // button_status 0 means two-way audio is on, so a stop command (audio_command_control 0)
        // is sent.
        if (button_status == 0) {
            audio_command_control = 0;
            new support_two_way().execute(cd.camId);
        }
        // 暫停時，錄影狀態不變　＝＞ 1：為解開，0：為重新錄
        if (1 == record_status) {
            record_status = 0;
            path = getFileStreamPath(cd.camId).toString();
            new support_recording().execute(cd.camId);
        }
        // 當非勾選才消除帳號密碼
        if (1 != zwave_control_Camera.save_admin) {
            zwave_control_Camera.save_account = "";
            zwave_control_Camera.save_password = "";
        }
        stopRecording();
        unRegisterUpdateListener();
        audioPlayStarted = false;
        start_rendering = false;
        end_6666 = true;
        end = true;
        bundle = new Bundle();
        intent = new Intent();
        bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
        intent.putExtras(bundle);
        // ipcam pause stream
        pauseConnection();
        // The audio track is shared across instances because it is static, so it is nulled so that
        // no later screen reuses a released track.
        try {
            if (null != audioPlayer) {
                audioPlayer.flush();
                audioPlayer.stop();
                audioPlayer.release();
                audioPlayer = null;
            }
            if (null != socket_6666 && !socket_6666.isClosed()) {
                socket_6666.close();
            }
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        socket_6666 = null;
        // The result must be set before finish(), which the delayed runnable calls.
        setResult(resultCode, intent);
        // The 800 ms delay lets the pause, stop and recording tasks start before the activity
        // closes. Pending messages on gen_handler are cleared so none run after finish.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (push_play_status != null && push_play_status.equals("open")) {
                    Log.e("LiveVideoForRoom", "Screen turns ON!");
                }
                if (gen_handler != null) {
                    gen_handler.removeCallbacksAndMessages(null);
                }
                finish();
            }
        }, 800);
    }

    /**
     * set picture on main page
     */
    public void setMainPageIcon() {
        // An icon is saved only when the camera requests updates (updateIcon 1) and a frame has
        // been rendered.
        if ((1 == cd.updateIcon) && start_rendering) {
            String local_path = cd.path + "/camIcon.jpg";
            if(subLivePlayer != null){
                subLivePlayer.takeIconPhoto(local_path);
            }
        } else {
            Log.e("LiveVideoForRoom", "rgb565_pic_size < 0 !");
        }
    }

    /**
     * 房屋號碼內容顯示
     */
    public void show_zwave_device_ui() {
        mViewPager.setClickable(false);
        mViewPager.setFocusable(false);
        Button room_page_1_room_back = new Button(this);
        Button room_page_2_room_back = new Button(this);
        Button room_page_3_room_back = new Button(this);
        room_page_1_room_back.setBackgroundResource(R.drawable.button_room_back);
        room_page_2_room_back.setBackgroundResource(R.drawable.button_room_back);
        room_page_3_room_back.setBackgroundResource(R.drawable.button_room_back);
        //left
        RelativeLayout.LayoutParams room_page_back = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        room_page_back.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        room_page_back.addRule(RelativeLayout.ALIGN_TOP);
        room_page_1_room_back.setLayoutParams(room_page_back);
        room_page_2_room_back.setLayoutParams(room_page_back);
        room_page_3_room_back.setLayoutParams(room_page_back);
        //right
        RelativeLayout.LayoutParams room_page_tool = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Button room_page_1_room_tool = new Button(this);
        Button room_page_2_room_tool = new Button(this);
        Button room_page_3_room_tool = new Button(this);
        room_page_1_room_tool.setBackgroundResource(R.drawable.button_room_tool);
        room_page_2_room_tool.setBackgroundResource(R.drawable.button_room_tool);
        room_page_3_room_tool.setBackgroundResource(R.drawable.button_room_tool);
        room_page_tool.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        room_page_tool.addRule(RelativeLayout.ALIGN_TOP);
        room_page_1_room_tool.setLayoutParams(room_page_tool);
        room_page_2_room_tool.setLayoutParams(room_page_tool);
        room_page_3_room_tool.setLayoutParams(room_page_tool);
        //顯示對應的頁數
        mViewPager.setCurrentItem(1);
        mViewPager.setScrollble(false);
        LiveVideoActivityForRoomCamera.this.dotLayout.setVisibility(View.INVISIBLE);
        zwave_roomname_inside_1.setText(room_name);
        // Device views for the room are built only once. Later calls just toggle visibility.
        if (init_ui) {
            showAllDeviceForSingleRoom(1, zwave_room_page_x1_page1, zwave_room_page_x2_page1);
            init_ui = false;
        }
        Zwave_room_page[1].setVisibility(View.GONE);
        zwave_room_rl_up_1.setVisibility(View.VISIBLE);
        zwave_room_rl_down_1.setVisibility(View.VISIBLE);
        //==============================Button leave ZwaveRoom Activity=================
        room_page_1_room_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToControllerLive();
            }
        });

        //往zwave其他種裝置
        room_page_1_room_tool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveVideoActivityForRoomCamera.this.mViewPager.setCurrentItem(0);
                Zwave_room_page[1].setVisibility(View.VISIBLE);
                zwave_room_rl_up_1.setVisibility(View.GONE);
                zwave_room_rl_down_1.setVisibility(View.GONE);
                LiveVideoActivityForRoomCamera.this.dotLayout.setVisibility(View.INVISIBLE);
            }
        });
        // Each call creates and adds a new pair of buttons to the layout and to leaveBtnArray.
        leaveBtnArray.add(room_page_1_room_back);
        zwave_room_rl_up_1.addView(room_page_1_room_back);
        zwave_room_rl_up_1.addView(room_page_1_room_tool);
    }


    /**
     * save_image_for_local_playback 儲存異常截圖
     */
    public void save_image_for_local_playback() {
        // Both snapshot buttons are disabled for 500 ms so a double tap does not take two
        // captures.
        isnapshot.setClickable(false);
        isnapshot_landspace.setClickable(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isnapshot.setClickable(true);
                isnapshot_landspace.setClickable(true);
            }
        }, 500);
        String local_path = cd.path + "/loacl_image.png";
        subLivePlayer.takeLocalIcon(local_path);
    }

    /**
     * send_air_cmd 空調指令
     *
     * @param send_type 類別
     * @param value     參數
     * @param new_value 新參數值
     */
    public void send_air_cmd(int send_type, int value, int new_value) {
        int[] set_cmd_a = {0, 202, 0, 7, 101, 5, 0x43, 1, 2, 1, 21};
        int[] set_cmd_b = {0, 202, 0, 5, 101, 3, 0x40, 1, 1};
        int[] set_cmd_c = {0, 202, 0, 5, 101, 3, 0x44, 1, 2};

        switch (send_type) {
            case 111:
                // Index 4 holds the target value in every template, and the last index holds the
                // new setting (10 in a, 8 in b and c). The other bytes are fixed.
                set_cmd_a[4] = value;
                set_cmd_a[10] = new_value;
                set_node_data1 = set_cmd_a;
                // req_type[0] records that a frame is pending. Nothing is sent until case 999.
                req_type[0] = 1;
                Log.e("AirCmdDebug", " 111 setValue= " + new_value);
                break;
            case 222:
                set_cmd_b[4] = value;
                set_cmd_b[8] = new_value;
                set_node_data3 = set_cmd_b;
                req_type[0] = 1;
                Log.e("AirCmdDebug", " 222 setValue= " + new_value);
                break;
            case 333:
                set_cmd_c[4] = value;
                set_cmd_c[8] = new_value;
                set_node_data2 = set_cmd_c;
                req_type[0] = 1;
                Log.e("AirCmdDebug", " 333 setValue= " + new_value);
                break;
            case 999:
                // Joins the three stored frames in order a, c, b: set_node_data1, then
                // set_node_data2, then set_node_data3. With the default templates that is 11 + 9 +
                // 9 = 29 ints. All three must have been set by cases 111, 333 and 222 before 999
                // is sent.
                int total_len = set_node_data1.length + set_node_data2.length + set_node_data3.length;
                set_node_data = new int[total_len];
                // 組合成完整字串
                for (int i = 0; i < total_len; i++) {
                    if (i < set_node_data1.length) {
                        set_node_data[i] = set_node_data1[i];
                    } else if (i < set_node_data1.length + set_node_data2.length) {
                        set_node_data[i] = set_node_data2[i - set_node_data1.length];
                    } else {
                        set_node_data[i] = set_node_data3[i - (set_node_data1.length + set_node_data2.length)];
                    }
                }
                // set_node_data3[8] 為 0 時只送出 set_node_data3
                if (set_node_data3[8] == 0)
                {
                    set_node_data = set_node_data3;
                }
                // Stored on the field so the credential dialog path knows which command to resend.
                this.send_type = send_type;
                // The command is sent only when an admin credential is held. Otherwise the
                // keyboard and dialog 8 ask for it, and is_reSend_cmd marks that the command is
                // still waiting.
                if (Admin_data[0] != null && !Admin_data[0].equals("")) {
                    new zwave_binery_on_off().execute(zwave_control_Camera.camId);
                } else {
                    // 切换键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    is_reSend_cmd = true;
                    onCreateDialog(8).show();
                }

                break;
        }
    }


    /**
     * glviewLyoutControlforZoonInOut 拉霸控制大小的程式
     */
    public void glviewLyoutControlforZoonInOut(boolean status) {
        if (status) {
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
     * SceneControlforVariousDevice 場景設備的編輯
     *
     * @param config_info 取得IBO的資料
     * @param type        fun 種類
     * @param countesz    連續點選次數
     * @param textview    編輯物件
     */
    private void SceneControlforVariousDevice(byte[] config_info, int type, int countesz, Button textview) {

        if (type != 2) {
            textview.setPadding(0, 75, 0, 0);
            SpannableString scene_all_lock = new SpannableString(String.valueOf(countesz));
            // A zero count is shown as empty text rather than "0".
            if (countesz == 0) {
                scene_all_lock = new SpannableString("");
            }
            //中間對齊
            textview.setGravity(Gravity.CENTER);
            scene_all_lock.setSpan(new RelativeSizeSpan(2f), 0, scene_all_lock.length(), 0);
            textview.setText(scene_all_lock);
            textview.setTextColor(getResources().getColor(R.color.white));
        } else {
            textview.setPadding(0, 75, 0, 0);
            // 0 顯示為 1，1 與 2 顯示為 0，其餘減一
            int new_count = 0;

            if (countesz == 0) {
                new_count = 1;
            } else if (countesz >= 1 && countesz <= 2) {
                new_count = 0;
            } else {
                new_count = countesz - 1;
            }

            SpannableString scene_all_lock = new SpannableString(String.valueOf(new_count));
            if (new_count == 0) {
                scene_all_lock = new SpannableString("");
            }
            //中間對齊
            textview.setGravity(Gravity.CENTER);

            scene_all_lock.setSpan(new RelativeSizeSpan(2f), 0, scene_all_lock.length(), 0);
            textview.setText(scene_all_lock);

            textview.setTextColor(getResources().getColor(R.color.white));
        }
        switch (type) {
            //中央控制器補上事件
            case 8:
                // Counts above 8 are shown as repeats, e.g. 10 becomes "2x2".
                if (countesz > 8) {
                    textview.setText((countesz - 8) + "x2");
                }
                textview.setBackgroundResource(R.drawable.sceneremote_live);
                break;
            //安防
            case 9:
                switch (countesz) {
                    case 1:// fire
                        textview.setBackgroundResource(R.drawable.zwave_ness_status_fire_live);
                        break;
                    case 2:// panic
                        textview.setBackgroundResource(R.drawable.zwave_ness_status_panic_live);
                        break;
                    case 3:// medical
                        textview.setBackgroundResource(R.drawable.zwave_ness_status_medical_live);
                        break;
                    case 4:// duress
                        textview.setBackgroundResource(R.drawable.zwave_ness_status_duress_live);
                        break;
                    default:// nothing
                        textview.setBackgroundResource(R.drawable.zwave_ness_status_default_live);
                        break;
                }
                textview.setText("");
                break;
            //頁面切換 補上 判斷單擊 長按 多次連擊 放開
            case 10:
            case 11:
                if (config_info[1] == 1) {
                    textview.setBackgroundResource(R.drawable.sceneremote_live_up);
                } else if (config_info[1] == 2) {
                    textview.setBackgroundResource(R.drawable.sceneremote_live_down);
                } else {
                    textview.setBackgroundResource(R.drawable.sceneremote_live);
                }

                break;
            //子頁的頁面跳轉
            //補 連擊事件狀態
            case 13:
                if (config_info[1] == 3) {
                    textview.setText(countesz + "x2");
                }
                textview.setBackgroundResource(R.drawable.sceneremote);
                break;
            default:
                // config_info needs at least three entries here and at least two for types 10, 11
                // and 13. Index 1 holds the event kind: 1 up, 2 down, 3 to 6 repeated presses.
                if (config_info[1] == 1) {
                    textview.setBackgroundResource(R.drawable.sceneremote_live_up);
                } else if (config_info[1] == 2) {
                    textview.setBackgroundResource(R.drawable.sceneremote_live_down);
                } else {
                    if (config_info[2] != 0) {
                        // Masks the signed byte so values above 127 print correctly, e.g. -56
                        // prints 200.
                        int tcError = config_info[2] & 0xFF;
                        if (config_info[1] == 3) {
                            textview.setText(tcError + "x2");
                        } else if (config_info[1] == 4) {
                            textview.setText(tcError + "x3");
                        } else if (config_info[1] == 5) {
                            textview.setText(tcError + "x4");
                        } else if (config_info[1] == 6) {
                            textview.setText(tcError + "x5");
                        }
                    }
                    textview.setBackgroundResource(R.drawable.sceneremote_live);
                }
                break;
            //補:滑動的事件類別
            case 3:
                // Counts outside 0 to 6 keep whatever background the button already had.
                switch (countesz) {
                    case 0:
                        textview.setBackgroundResource(R.drawable.sceneremote_live_swipe_d4);
                        break;
                    case 1:
                        textview.setBackgroundResource(R.drawable.sceneremote_live_swipe_up);
                        break;
                    case 2:
                        textview.setBackgroundResource(R.drawable.sceneremote_live_swipe_down);
                        break;
                    case 3:
                        textview.setBackgroundResource(R.drawable.sceneremote_live_swipe_l);
                        break;
                    case 4:
                        textview.setBackgroundResource(R.drawable.sceneremote_live_swipe_r);
                        break;
                    case 5:
                        textview.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_r);
                        break;
                    case 6:
                        textview.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_l);
                        break;
                }
                textview.setText("");
                break;
            //補 按鍵事件狀態
            case 4:
                textview.setPadding(0, 0, 0, 0);
                textview.setTextColor(getResources().getColor(android.R.color.black));
                textview.setBackgroundResource(R.drawable.sceneremote_live_keypad);
                break;
            case 2: {
                // The bottom padding pushes the number above the icon, replacing the top padding
                // set earlier.
                textview.setPadding(0, 0, 0, 165);
                textview.setTextColor(getResources().getColor(android.R.color.black));
                int tcError = countesz;
                if (tcError == 1) {
                    textview.setBackgroundResource(R.drawable.sceneremote_live_button_release);
                } else if (tcError == 2) {
                    textview.setBackgroundResource(R.drawable.sceneremote_live_button_held_down);
                } else {
                    textview.setBackgroundResource(R.drawable.sceneremote_live_button);
                }
                break;
            }
        }
    }

    private String getCurrentSensorScale() {
        return (cd.temperature_scale_is_Celsius == 1) ? "°C" : "°F";
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The last index of the series is the newest hour: 23 in day mode of 24 hourly points, 719
        // in month mode of 720.
        int start_idx = day_status ? data_day.length - 1 : data_month.length - 1;
        int tTimeNamount = start_idx - (int) e.getX();
        // Hours back from the newest sample, times 3600 seconds. In day mode with x = 20 that is
        // 23 - 20 = 3 hours, so 10800 s earlier. The largest offset, 719 * 3600 = 2,588,400, still
        // fits in an int.
        long r_epoch_time = temp_data.camera_epoch_time - (tTimeNamount * 3600); //real epoch time
        SimpleDateFormat time_format = new SimpleDateFormat("MM/dd HH:00");
        // The epoch value is formatted in UTC, so the label shows camera time as given and not the
        // phone's zone. Minutes are always shown as 00 because samples are hourly.
        time_format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // camera_epoch_time is in seconds and Date expects milliseconds.
        String time = time_format.format(new Date(r_epoch_time * 1000));
        time += "  " + e.getY() + getCurrentSensorScale();
        displayText.setText(time);
    }


    public void initClickListener() {
        disconnect.setOnClickListener(v -> backToControllerLive());
        disconnect_landspace.setOnClickListener(v -> backToControllerLive());

        isnapshot.setOnClickListener(v -> doSnapShot());
        isnapshot_landspace.setOnClickListener(v -> doSnapShot());

        iback.setOnClickListener(v -> show_zwave_device_ui());

        irecord.setOnClickListener(v -> doLocalRecord());
        irecord_landspace.setOnClickListener(v -> doLocalRecord());

        imic.setOnClickListener(v -> do2way());
        imic_landspace.setOnClickListener(v -> do2way());

        ialarm.setOnClickListener(v -> doCameraAlarm());

        ialarm_landspace.setOnClickListener(v -> doCameraAlarm());

        zoom_outin.setOnClickListener(v -> doZoomInOut());

        temperature_chart.setOnClickListener(v -> doShowTemperature());

        button_temp_leave.setOnClickListener(v -> doDismissTemperature());
        volumeSeekBar.setOnSeekBarChangeListener(seeklistener);
        volumeSeekBar_landspace.setOnSeekBarChangeListener(seeklistener);

    }


    private void doDismissTemperature() {
        temperaturelayout.setVisibility(View.VISIBLE);
        icon_feature_layout.setVisibility(View.VISIBLE);
        mViewPager.setScrollble(true);
        temperature_chart_layout.setVisibility(View.INVISIBLE);
    }

    // 顯示溫度圖表
    private void doShowTemperature() {
        mViewPager.setScrollble(false);
        // The first open fetches data behind the loading dialog. Later opens redraw from data
        // already held.
        if (get_temperature_data) {
            try {
                // Showing the dialog can fail while the window is gone. Such failures are only
                // logged so the fetch still starts.
                if ((custom_dialog != null) && !custom_dialog.isShowing()) {
                    custom_dialog.show();
                }
            } catch (NullPointerException e) {
                Log.i("LiveVideoForRoom", e.toString());
            } catch (IllegalArgumentException ex) {
                Log.i("LiveVideoForRoom", ex.toString());
            } catch (WindowManager.BadTokenException ex) {
                Log.i("LiveVideoForRoom", ex.toString());
            }
            new GetTemperatureInfoTask().execute(cd.camId);
        } else {
            chart.removeAllViews();
            displayText.setText("");
            if (day_status) {
                showTemperatureLineChart(
                        cd.temperature_scale_is_Celsius,
                        431);
            } else {
                showTemperatureLineChart(
                        cd.temperature_scale_is_Celsius,
                        663);
            }
            temperaturelayout.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.INVISIBLE);
            temperature_chart_layout.setVisibility(View.VISIBLE);

            // Day mode is forced after the first showing or after a failed fetch.
            if (temperature_chart_firsttime || (failreason_for_temperature != 0)) {
                day_status = true;
                temperature_chart_firsttime = false;
            }
        }
    }

    private void doZoomInOut() {
        // full_screen_status toggles. screen_status is 0 when the side panels show and 1 when the
        // video fills the screen.
        if (full_screen_status) {
            screen_status = 0;
            zoom_outin.setBackgroundDrawable(getResources().getDrawable(R.drawable.zoom_in));
            full_screen_status = false;
            glviewLyoutControlforZoonInOut(true);
        } else {
            screen_status = 1;
            zoom_outin.setBackgroundDrawable(getResources().getDrawable(R.drawable.zoom_out));
            full_screen_status = true;
            glviewLyoutControlforZoonInOut(false);
        }
        // Flags a layout change for code that reacts to screen status.
        change_screen_status = true;
    }

    // 相机报警
    private void doCameraAlarm() {
        ialarm.setImageDrawable(
                getResources().getDrawable(R.drawable.icon_alarm_on));

        ialarm_landspace.setImageDrawable(
                getResources().getDrawable(R.drawable.icon_alarm_on));

        new SetTestAlarmTask().execute(cd.camId);

        // The alarm icon reverts after 3.5 s on a timer and does not wait for the task's result.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ialarm.setImageDrawable(
                        getResources().getDrawable(R.drawable.icon_alarm_off));

                ialarm_landspace.setImageDrawable(
                        getResources().getDrawable(R.drawable.icon_alarm_off));
            }
        }, 3500);
    }

	private void do2way(){
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.RECORD_AUDIO)
				!= PackageManager.PERMISSION_GRANTED) {
			// The return value is ignored, so the permission request is always made. When
			// permission is missing this press does nothing else, and the user has to tap again
			// after granting it.
			ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.RECORD_AUDIO);
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.RECORD_AUDIO},
					1);
		}else {
			// Both mic buttons ignore taps for 2 seconds so a double tap cannot start and stop
			// audio on top of a request that is still running.
			imic.setClickable(false);
			imic_landspace.setClickable(false);
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					imic.setClickable(true);
					imic_landspace.setClickable(true);
				}
			},2000);
			// button_status is 1 when two-way audio is off and this press starts it, and 0 when it
			// is on and this press stops it. audio_command_control takes the old value before the
			// flip.
			if(button_status == 1) {
				bufferSize = AudioRecord.getMinBufferSize(8000,
						AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
				int MINIMUM_BUFFER_SIZE = 800;
				if (bufferSize > MINIMUM_BUFFER_SIZE) {
					// Round a buffer above 800 bytes up to the next multiple of 800 and then
					// double it, e.g. 1000 becomes 1600 and then 3200. An exact multiple such as
					// 1600 is left unchanged and is not doubled.
					int offset = bufferSize % MINIMUM_BUFFER_SIZE;
					if (offset > 0) {
						bufferSize = ((bufferSize - offset + MINIMUM_BUFFER_SIZE) * 2);
					}
				} else {
					// At or below 800 bytes the buffer is fixed at 1600, i.e. 100 ms of 8 kHz
					// 16-bit mono audio.
					bufferSize = MINIMUM_BUFFER_SIZE * 2;
				}
				if (NewHomeListPage.Debug_only) {
					Log.i("LiveVideoForRoom", "bufferSize = " + bufferSize);
				}
				imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
				audio_command_control = button_status;
				Toast.makeText(this,getString(R.string.lvideo_check_audio),Toast.LENGTH_SHORT).show();
				button_status = 0;
			}
			else {
				SB_layout.setVisibility(View.INVISIBLE);
				SB_layout_landspace.setVisibility(View.INVISIBLE);
				imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
				audio_command_control = button_status;
				// vvv is stored as a tenth of the saved volume, so 5.0 is written as 50.
				cd.speaker_volume = (int)(vvv*10);
				if(shareData.updateCamera2DB(cd.camId, cd)){
					cd.path = getFileStreamPath(cd.camId).toString();
				}
				isRecording = false;
				stopRecording();
				button_status = 1;
				Toast.makeText(this,getString(R.string.lvideo_stop_audio),Toast.LENGTH_SHORT).show();
			}
			// The two-way request is sent to the camera on both the start and the stop path. It
			// runs after the local state has already been flipped.
			support_two_way support_2way = new support_two_way();
			support_2way.execute(new String[]{cd.camId});
		}
    }
    private void doLocalRecord(){
		// record_status 0 means idle, so this press starts recording. Any other value stops it.
		if(0 == record_status) {

			recordingTimer = new Timer();
			showTimer.setVisibility(View.VISIBLE);
			recordingTimer.schedule(new ShowRecordingClickTimer(showTimer),0,1000);
			save_image_for_local_playback();
			record_close_status = true;
			// The record buttons stay disabled for 5 seconds after either a start or a stop.
			// record_close_status is true for that same window.
			irecord.setEnabled(false);
			irecord_landspace.setEnabled(false);

			record_handler = new Handler();
			record_handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					record_close_status = false;
					irecord.setEnabled(true);
					irecord_landspace.setEnabled(true);
					disconnect.setPressed(false);
					disconnect_landspace.setPressed(false);
				}
			},5000);
			irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
			irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
			record_status = 1;
			Toast.makeText(this,getString(R.string.schedule_disable_record),Toast.LENGTH_LONG).show();
		}
		else{

			showTimer.setVisibility(View.GONE);
			// recordingTimer is only created on the start path, so reaching here with
			// record_status set but no start since creation would throw.
			recordingTimer.cancel();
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
					disconnect.setPressed(false);
					disconnect_landspace.setPressed(false);
				}
			},5000);
			irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
			irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
			record_status = 0;

			Toast.makeText(this,getString(R.string.schedule_stop_record),Toast.LENGTH_LONG).show();


			if(AppUtils.showDialog(this)) {
				onCreateDialog(12).show();
			}
		}
		support_recording support_record = new support_recording();
		support_record.execute(new String[]{cd.camId});
    }

    private void doSnapShot(){
		// Snapshots need external storage. Without it the method only shows a message and returns.
		if(!external_storage_available ){
			Toast.makeText(this, getString(R.string.please_insert_an_sd_card),Toast.LENGTH_SHORT).show();
			return;
		}
		String sf = NewHomeListPage.sdf.format(new Date());
		final String snapshotFileName = snapshotPath+sf+".png";
		subLivePlayer.takePhoto(snapshotFileName);
		Log.i("LiveVideoForRoom", "snapshotFileName = "+snapshotFileName);
		// The media scan is delayed 1.5 s so that takePhoto has time to write the file before it
		// is indexed.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				new MediaScannerNotifier(LiveVideoActivityForRoomCamera.this, snapshotFileName, null);
			}
		}, 1500);
    }

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage);
	}

	public boolean onDown(MotionEvent event) {
		return false;
	}

	public void onLongPress(MotionEvent event) {}

	@Override
	public void onNothingSelected() {}

	@Override
	public void onPageScrollStateChanged(int i) {}

	@Override
	public void onPageScrolled(int i, float f, int i1) {}

	public boolean onScroll(MotionEvent event, MotionEvent event1, float f, float f1) {
		return false;
	}

    private class GetMobileSettingsTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... para) {
            byte pkt[] = null;
            InetAddress testAddr = null;
            DatagramSocket sock;
            try{
                sock =new DatagramSocket();
                int timeout = 10 * 1000;
                sock.setSoTimeout(timeout);
                // Exactly 9 bytes of the UTF-8 camera id are copied into the request. A shorter id
                // throws ArrayIndexOutOfBoundsException, and any bytes past the ninth are dropped.
                byte camid[] = EncodingUtils.getBytes(para[0], "UTF-8");
                // request for the camera's mobile settings, sent to the local relay
                byte tmp_msg[] = new byte[25];

                tmp_msg[0] = (byte)0xab;
                tmp_msg[1] = (byte)0xcd;

                tmp_msg[2] = (byte)0;
                tmp_msg[3] = (byte)21;

                tmp_msg[4] = (byte)1;

                tmp_msg[5] = (byte)0x2b;
                tmp_msg[6] = (byte)1;
                tmp_msg[7] = (byte)1;

                tmp_msg[8] = (byte)VideoChannelManager.getInstance().getChanel(cd.camId);

                tmp_msg[9] = 2;

                tmp_msg[10] = 10;
                tmp_msg[11] = camid[0];
                tmp_msg[12] = camid[1];
                tmp_msg[13] = camid[2];
                tmp_msg[14] = camid[3];
                tmp_msg[15] = camid[4];
                tmp_msg[16] = camid[5];
                tmp_msg[17] = camid[6];
                tmp_msg[18] = camid[7];
                tmp_msg[19] = camid[8];

                tmp_msg[20] = 0;
                tmp_msg[21] = (byte)3;
                tmp_msg[22] = (byte)1;
                tmp_msg[23] = (byte)0;
                tmp_msg[24] = (byte)0xfe;


                try {
                    testAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket dpk = new DatagramPacket(tmp_msg, tmp_msg.length,
                            testAddr, 6037);
                    try {
                        sock.send(dpk);
                        pkt = new byte[1514];
                        DatagramPacket receivedPacket = new DatagramPacket(pkt, pkt.length);
                        sock.receive(receivedPacket);
                        // The socket is closed only on this success path. A timeout or other error
                        // returns without closing it.
                        sock.close();
                        return pkt;
                    } catch (InterruptedIOException iioe) {
                        Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
                        return null;
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = "+ie.toString());
                        return null;
                    }

                } catch (UnknownHostException uhe) {

                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = "+uhe.toString());
                }
            }catch(SocketException sx){
                Log.e("LiveVideoForRoom", "SocketException = " + sx.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {

            // A null result covers a timeout, a send or receive error, or a socket that could not
            // be created. In all of these the current settings are kept.
            if (result == null) return;
            int r = parseReply(result);
            if (r == 0) {
                msd_get = new MobileSettingsData();
                msd_get.Parse(result);
                fps_camsetting = msd_get.frameRate;
                Log.i("LiveVideoForRoom", "!!!sibo sibo fps = "+fps_camsetting);
                msd_set = msd_get;
                    // This repeats the parse above with the same result, so the final state is the
                    // same as after a single parse.
                    msd_get = new MobileSettingsData();
                    msd_get.Parse(result);
                    fps_camsetting = msd_get.frameRate;
                    Log.i("LiveVideoForRoom", "sibo sibo fps = "+fps_camsetting);
                    msd_set = msd_get;
            }
        }

        int parseReply(byte pkt[]) {
            int idx = 0;
            int retval = 0;
            // Checks run in order, and the first failure returns a negative code: -1 for the magic
            // bytes, -2 for version 1, -3 for message type 44.
            if (pkt[idx++] != (byte)0xab ||
                    pkt[idx++] != (byte)0xcd) {
                Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[0], pkt[1]));
                return -1;
            }
            idx = 4;
            if (pkt[idx++] != 1) {
                Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
            if (pkt[idx++] != 44) {
                Log.e("LiveVideoForRoom", String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", pkt[5],
                        4));
                return -3;
            }
            // Both length bytes are read unsigned, high byte first.
            int msg_len = ((pkt[2] & 0xFF) << 8) + (pkt[3] & 0xFF);

            int responseCode = 1, failedReason = 1;
            byte modelID = 0;
            // entries are type, length, value
            while (idx < msg_len) {
                switch (pkt[idx]) {
                    case 1:
                        break;
                    case 40:
                        modelID = pkt[idx + 2];
                        break;
                    case 9:
                        responseCode = pkt[idx + 2];
                        break;
                    case 10:
                        failedReason = pkt[idx + 2];
                        break;
                    default:
                        Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", pkt[idx]));
                        break;
                }
                idx += Utility.toUnsigned(pkt[idx + 1]) + 2;
            }
            Log.d("LiveVideoForRoom", "Parse done!");
            // Returns 0 only when an entry of type 9 reported 0. Otherwise it returns the type 10
            // reason, which defaults to 1 when that entry is absent. A reason of 0 would read as
            // success to the caller.
            if (responseCode == 0) {
                Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", modelID));
            } else {
                retval = failedReason;
                Log.e("LiveVideoForRoom", String.format("responseCode = %d, failedReason = %d",
                        responseCode, failedReason));
            }
            return retval;
        }
    }


	private class SwitchButtonClickListener implements View.OnClickListener
	{
		ZwaveAllInfoData.CmdStatus cmd_data;
		Button btn, progress_btn;
		int node_id;

		public SwitchButtonClickListener()
		{

		}

		public SwitchButtonClickListener(ZwaveAllInfoData.CmdStatus cd, Button b, int node,Button p_btn)
		{
			this.cmd_data = cd;
			this.btn = b;
			this.node_id = node;
			this.progress_btn = p_btn;
		}


        @Override
        public void onClick(View v) {
            boolean wait_for_progress = false;
            Log.i("LiveVideoForRoom", String.format("node id = %d, cmd class = %d, cmd on off status = %d",
                    node_id, cmd_data.cmd_class, cmd_data.cmd_on_off_status));
            // Records the progress button for every tap, even when no command is sent.
            currentProgressBtn = progress_btn;

            if (cmd_data.support_thermostat == 1) {
                muti_switch_porgressBtnButton = progress_btn;

                // If no node matches, z_Data_air keeps whatever node the previous tap chose. If no
                // tap ever matched, it is still null and the next line throws.
                for (int i = 0; i < node_list.size(); i++) {
                    ZwaveAllInfoData zd = node_list.get(i);
                    if (zd.node_id == node_id) {
                        z_Data_air = zd;
                        break;
                    }
                }

                // Only the DARKIN_AC type opens the older AirControllPanel, which also gets
                // airHandler and a ZXT600 mode. Every other type opens AirNewControllPanel, which
                // receives neither.
                if (z_Data_air.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()) {
                    AirControllPanel AC_Panel;
                    AC_Panel = new AirControllPanel(LiveVideoActivityForRoomCamera.this, zwave_control_Camera, R.style.CustomProgressDialog);
                    if (DeviceUtil.isZXT600(z_Data_air.manufacturerId))
                        AC_Panel.enableZXT600();
                    AC_Panel.setData(z_Data_air);
                    AC_Panel.setHandler(airHandler);
                    AC_Panel.show();
                } else {
                    AirNewControllPanel AC_Panel = new AirNewControllPanel(LiveVideoActivityForRoomCamera.this, zwave_control_Camera, R.style.CustomProgressDialog);
                    AC_Panel.setData(z_Data_air);
                    AC_Panel.show();
                }
            } else if (cmd_data.support_setpoint_thermostat == 1) {
                switch_thermostat_node_id = node_id;
                thermostat_porgressBtnButton = progress_btn;
                // The cast truncates toward zero, so 22.9 becomes 22 and -0.5 becomes 0. A reading in
                // the other scale is converted to the page's and rounded: 23 °C starts a °F dialog
                // at 73.
                thermostatInitValue = (int) cmd_data.live_str;
                if (cd.temperature_scale_is_Celsius == 0 && cmd_data.scale_str.equalsIgnoreCase("\u00b0C"))
                    thermostatInitValue = (int) Math.round(cmd_data.live_str * 9 / 5 + 32);
                else if (cd.temperature_scale_is_Celsius == 1 && cmd_data.scale_str.equalsIgnoreCase("\u00b0F"))
                    thermostatInitValue = (int) Math.round((cmd_data.live_str - 32) * 5 / 9);
                // This is an exact, case-sensitive match. Any other unit string, including "°c",
                // is treated as Fahrenheit (scale 1).
                if (cmd_data.scale_str.equals("°C")) {
                    thermostat_scale = 0;
                } else {
                    thermostat_scale = 1;
                }
                // Dialog id 10 is the setpoint dialog. It reads switch_thermostat_node_id,
                // thermostat_scale and thermostatInitValue, so all three are set before it opens.
                onCreateDialog(10).show();
            } else if (1 == cmd_data.support_temperature) {
                wait_for_progress = false;
                double current_temperature;
                SpannableString temperature;
                current_temperature = cmd_data.live_str;
                // Each tap flips the camera's display unit and shows the reading in the new unit.
                // The reading is converted only when its own unit differs. For example, 20 °C
                // shows as 68 and 68 °F shows as 20.
                if (1 == zwave_control_Camera.temperature_scale_is_Celsius) {
                    btn.setBackgroundResource(R.drawable.new_home_f_live);
                    zwave_control_Camera.temperature_scale_is_Celsius = 0;
                    if (cmd_data.scale_str.equalsIgnoreCase("°C")) {
                        double value = new TemperatureConverter(current_temperature,
                                TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit();
                        temperature = new SpannableString((new Integer((int) Math.round(value))).toString());
                    } else {
                        // The reading is already in the target unit, so it is only rounded. 71.5
                        // becomes 72.
                        long value = Math.round(current_temperature);
                        temperature = new SpannableString(String.valueOf(value));
                    }
                } else {
                    zwave_control_Camera.temperature_scale_is_Celsius = 1;
                    btn.setBackgroundResource(R.drawable.new_home_c_live);
                    if (cmd_data.scale_str.equalsIgnoreCase("°F")) {
                        double value = new TemperatureConverter(current_temperature,
                                TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius();
                        temperature = new SpannableString((new Integer((int) Math.round(value))).toString());
                    } else {
                        long value = Math.round(current_temperature);
                        temperature = new SpannableString(String.valueOf(value));
                    }
                }
                // Triples the text size of the number alone. The HTML fragment appended below gets
                // no span.
                temperature.setSpan(new RelativeSizeSpan(3f), 0, temperature.length(), 0); // set size
                btn.setText(TextUtils.concat(temperature, Html.fromHtml("<font face=\"arial\"><big>")));
                if (true == NewHomeListPage.support_Zwave && cd.support_zwave == 1)
                    updateZwaveRoomSensorUI();

                // Sends message what=0 to mmHandler, which must already exist here. A null
                // mmHandler throws on this line.
                Message msg = mmHandler.obtainMessage();
                msg.what = 0;
                msg.sendToTarget();
            } else {
                // While a progress button is showing, taps that reach this branch are dropped. The
                // thermostat and temperature branches above are not gated by it.
                if (!is_wait_progress_btn) {
                    // send_zwave_cmd type 11 turns the device on, 12 turns it off
                    if (38 == cmd_data.cmd_class) //complex switch
                    {
                        muti_switch_porgressBtnButton = progress_btn;
                        muti_switch_value = cmd_data.cmd_on_off_status;
                        cmd_data_for_muti_switch = cmd_data;
                        switch_muti_node_id = node_id;
                        wait_for_progress = false;
                        // A multilevel switch reports 99 as its highest level. It is shown as 100
                        // so the seek bar reaches its end.
                        if (muti_switch_value == 99)
                            muti_switch_value = 100;
                        if (null != switch_seek_bar)
                            switch_seek_bar.setProgress(muti_switch_value);
                        // Flags the switch as colour-capable when any command class on the same
                        // node supports colour. The flag is never cleared here, so it stays set on
                        // later taps.
                        for (int i = 0; i < node_list.size(); i++) {
                            ZwaveAllInfoData zd = node_list.get(i);
                            if (switch_muti_node_id == zd.node_id) {
                                for (int j = 0; j < zd.cmd_Status_list.size(); j++) {
                                    if (1 == zd.cmd_Status_list.get(j).support_colorful) {
                                        cmd_data_for_muti_switch.support_colorful_switch = 1;
                                    }
                                }
                                break;
                            }
                        }
                        // A device with system, buzzer, alarm and access control toggles straight
                        // away. The local status is set before any reply arrives: 99 means on, 0
                        // means off.
                        if (cmd_data.support_system == 1 && cmd_data.support_buzzer == 1 && cmd_data.support_alarm == 1 &&
                                cmd_data.support_access_control == 1) {
                            if (0 == cmd_data.cmd_on_off_status) {
                                send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
                                cmd_data.cmd_on_off_status = 99;
                            } else {
                                send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                                cmd_data.cmd_on_off_status = 0;
                            }

                        } else if (cmd_data.support_buzzer == 1 && cmd_data.support_alarm == 1 &&
                                cmd_data.support_multilevel_switch == 1) {
                            wait_for_progress = false;
                            Log.e("LiveVideoForRoom", "cmd_on_off_status : " + cmd_data.cmd_on_off_status);
                            // When the siren is off, dialog 11 asks before it is switched on.
                            // Switching it off happens directly.
                            if (0 == cmd_data.cmd_on_off_status) {
                                LiveVideoActivityForRoomCamera.this.onCreateDialog(11).show();
                            } else {
                                send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                                cmd_data.cmd_on_off_status = 0;
                            }
                        } else {
                            ZwaveAllInfoData zw_all_info = null;
                            // The loop has no break, so if node ids repeat, the last matching node
                            // wins.
                            for (ZwaveAllInfoData zwaveAllInfoData : node_list) {
                                if(zwaveAllInfoData.node_id == node_id){
                                    zw_all_info = zwaveAllInfoData;
                                }
                            }
                            if (zw_all_info != null){
                                new SwitchMultiLevelDialog(LiveVideoActivityForRoomCamera.this, zw_all_info, zwave_control_Camera).show();
                            } else {
                                // No node matches this id, so dialog 9 is shown in place of the
                                // multilevel dialog.
                                onCreateDialog(9).show();
                            }
                        }
                    } else if (1 == cmd_data.support_alarm && 1 == cmd_data.isControllble &&
                            cmd_data.support_multilevel_switch != 1) // alarm
                    {
                        // The toggle branches below update cmd_on_off_status optimistically. A
                        // progress button is then shown until the device answers.
                        wait_for_progress = true;
                        if ((1 == cmd_data.cmd_on_off_status)) {
                            cmd_data.cmd_on_off_status = 0;
                            send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                        } else {

                            cmd_data.cmd_on_off_status = 1;
                            send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
                        }
                    } else if (1 == cmd_data.support_garage) // garage
                    {
                        wait_for_progress = true;
                        Log.e("LiveVideoForRoom", "status : " + cmd_data.cmd_on_off_status + " cmd class : " + cmd_data.cmd_class);
                        // The garage state is not changed locally. Any status other than 0 or 1
                        // sends no command, but a progress button is still added.
                        if (1 == cmd_data.cmd_on_off_status) {
                            send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                        } else if (0 == cmd_data.cmd_on_off_status)
                            send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);

                    } else if (1 == cmd_data.support_switch && 1 != cmd_data.support_multichannal_switch) // switch
                    {
                        wait_for_progress = true;
                        if ((1 == cmd_data.cmd_on_off_status)) {
                            cmd_data.cmd_on_off_status = 0;
                            send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                        } else {
                            cmd_data.cmd_on_off_status = 1;
                            send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
                        }
                    } else if (1 == cmd_data.support_switch && 1 == cmd_data.support_multichannal_switch) // mutichannel
                    {
                        wait_for_progress = false;
                        muti_switch_porgressBtnButton = progress_btn;
                        muti_switch_value = cmd_data.cmd_on_off_status;
                        cmd_data_for_muti_switch = cmd_data;
                        switch_muti_node_id = node_id;

                        // Without a break, the last node with this id sets the position. If none
                        // matches, the position from the previous tap is reused.
                        for (int i = 0; i < node_list.size(); i++) {
                            ZwaveAllInfoData zd = node_list.get(i);
                            if (node_id == zd.node_id) {
                                multi_channel_switch_position = i;
                            }
                        }
                        // parameters[2] and parameters[3] are passed to the panel as they stand.
                        // The array must hold at least four entries.
                        MultiChannelPanel devicePanel = new MultiChannelPanel(node_id, cmd_data.parameters[2], cmd_data.parameters[3], view.getContext(), R.style.CustomProgressDialog);
                        MultiChannelPanel multiChannelPanel = devicePanel;

                        multiChannelPanel.setZwaveData(node_list.get(multi_channel_switch_position));

                        // On ABUSZuno devices the panel style follows parameters[2]: 37 gives
                        // on/off channels and anything else gives level channels. On other
                        // devices, on/off is used unless there are more level channels than on/off
                        // channels.
                        if (DeviceUtil.isABUSZuno(node_list.get(multi_channel_switch_position).manufacturerId)) {
                            if (cmd_data.parameters[2] == 37)
                                multiChannelPanel.setonoff(node_list.get(multi_channel_switch_position).multi_status,
                                        node_list.get(multi_channel_switch_position).isMulti, false,
                                        node_list.get(multi_channel_switch_position).multi_channel_name);
                            else
                                multiChannelPanel.setLevel(node_list.get(multi_channel_switch_position).multi_level_status,
                                        node_list.get(multi_channel_switch_position).isMultiLevel, false,
                                        node_list.get(multi_channel_switch_position).multi_channel_name);
                        } else {
                            if (node_list.get(multi_channel_switch_position).isMulti >= node_list.get(multi_channel_switch_position).isMultiLevel)
                                multiChannelPanel.setonoff(node_list.get(multi_channel_switch_position).multi_status,
                                        node_list.get(multi_channel_switch_position).isMulti, false,
                                        node_list.get(multi_channel_switch_position).multi_channel_name);
                            else
                                multiChannelPanel.setLevel(node_list.get(multi_channel_switch_position).multi_level_status,
                                        node_list.get(multi_channel_switch_position).isMultiLevel, false,
                                        node_list.get(multi_channel_switch_position).multi_channel_name);
                        }

                        multiChannelPanel.setHandler(msgHandler);
                        multiChannelPanel.show();
                    } else if (1 == cmd_data.support_colorful) {//ColorPicker
                        wait_for_progress = false;
                        Log.d("LiveVideoForRoom", "彩色燈");
                        colorPicker_porgressBtnButton = progress_btn;
                        show_color_picker = true;
                        // Without a break, power_on follows the last node with this id. If none
                        // matches, color_node_position keeps its value from the previous tap.
                        for (int i = 0; i < node_list.size(); i++) {
                            ZwaveAllInfoData zd = node_list.get(i);
                            if (node_id == zd.node_id) {
                                color_node_position = i;
                                Log.e("LiveVideoForRoom", "node_id : " + node_id);
                                Log.e("LiveVideoForRoom", "colorful_power_on_off_status : " + node_list.get(i).colorful_power_on_off_status);
                                if (node_list.get(i).colorful_power_on_off_status > 0) {
                                    power_on = true;
                                } else {
                                    power_on = false;
                                }
                            }
                        }
                        colorfulCmdClass = cmd_data;
                        ZwaveAllInfoData mZwaveAllInfoData = node_list.get(color_node_position);
                        ColorPickerDialog mColorPickerDialog = new ColorPickerDialog(LiveVideoActivityForRoomCamera.this, zwave_control_Camera, mZwaveAllInfoData.node_id, mZwaveAllInfoData,
                                new ColorPickerDialog.CallBack() {
                                    @Override
                                    public void onReqSuccess() {
                                    }

                                    @Override
                                    public void onReqFail(int eCode) {

                                    }

                                    @Override
                                    public void onReqSend() {

                                    }
                                });
                        mColorPickerDialog.createColorPickerDialogWithSingleDevice();
                        mColorPickerDialog.show();
                    } else {
                        // wait_for_progress is set before the type checks. A device that is
                        // neither a lock nor a buzzer still gets a progress button, even though no
                        // command is sent.
                        wait_for_progress = true;
                        if ((1 == cmd_data.support_door_lock) && 1 == cmd_data.isControllble) {
                            if (1 == (cmd_data.cmd_on_off_status)) {
                                cmd_data.cmd_on_off_status = 0;
                                send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                            } else {
                                cmd_data.cmd_on_off_status = 1;
                                send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
                            }
                        } else if (1 == cmd_data.support_buzzer && cmd_data.support_multilevel_switch != 1) {
                            // Any positive status counts as on for a buzzer, but switching it on
                            // stores 1.
                            if (cmd_data.cmd_on_off_status > 0) {
                                cmd_data.cmd_on_off_status = 0;
                                send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                            } else {
                                cmd_data.cmd_on_off_status = 1;
                                send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
                            }
                        }
                    }
                    // Adds the progress button to zwave_x1 and records when it was added.
                    // is_wait_progress_btn then blocks new commands until something else clears
                    // it. Adding the same button again while it is already attached to a parent
                    // would throw.
                    if (wait_for_progress) {
                        zwave_x1.addView(progress_btn);
                        Long time = System.currentTimeMillis();
                        btn_waittime_map.put(progress_btn, time);
                        is_wait_progress_btn = true;
                    }
                }
            }
        }

	}
	private class GetTemperatureInfoTask extends AsyncTask<String, Void, byte[]> {

		private static final String TAG = "LiveVideoForRoom";

		@Override
		protected byte[] doInBackground(String... p) {
			String data = p[0];

			byte[] return_byte = null;
			DatagramSocket sock = null;
			// Sized for one full Ethernet frame; the reply is read into it whole.
			byte[] rep_pkt = new byte[1514];
			DatagramPacket recv_pkt = new DatagramPacket(rep_pkt, rep_pkt.length);

			// The request copies exactly the first nine bytes of this encoding, so the string
			// passed to the task must encode to at least nine bytes or the packet literal below
			// throws.
			byte[] ssid_random = EncodingUtils.getBytes(data, "UTF-8");
			// request for the temperature records, sent to the local service on port 6037
			byte[] pkt = {
					(byte)0xAB,(byte)0xCD,0x00,0x15,0x01,(byte)0x9e,
					0x01,0x01,(byte)LiveVideoActivityForRoomCamera.settings_channel_number,0x02,0x0A,
					ssid_random[0],ssid_random[1],ssid_random[2],ssid_random[3],ssid_random[4],
					ssid_random[5],ssid_random[6],ssid_random[7],ssid_random[8],0x00,(byte)0xE4,
					0x01,0x00,(byte)0xFE
			};
			DatagramPacket send_pkt = null;

			try {
				sock = new DatagramSocket();
				try {
					// A receive that waits 10 seconds without a reply lands in the
					// InterruptedIOException branch, leaves return_byte null, and onPostExecute
					// then returns without touching the UI.
					sock.setSoTimeout(10000);
					InetAddress server_addr = InetAddress.getByName("127.0.0.1");
					send_pkt = new DatagramPacket(pkt, pkt.length, server_addr, 6037);

					try {
						sock.send(send_pkt);
						sock.receive(recv_pkt);
						// The whole buffer is handed on, not just the received length, so the
						// parser relies on the length field in bytes 2 and 3 to know where the
						// reply ends.
						return_byte = rep_pkt;

					} catch (InterruptedIOException ste) {
						Log.i(TAG, "sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e(TAG, "IOException, ie = " + ie.toString());
						return null;
					}
				} catch (UnknownHostException uhe) {
					Log.e(TAG, "UnknownHostException, uhe = " + uhe.toString());
					return null;
				}
			} catch (SocketException se) {
				Log.e(TAG, "SocketException = " + se.toString());
				return null;
			} finally {
				if (sock != null) {
					sock.close();
				}
			}
			return return_byte;
		}

		@Override
		protected void onPostExecute(byte[] result)
		{
			if (result == null)
			{
				return;
			}
			int failreason;
			// The reply is parsed before the loading dialog is closed, and the result is kept for
			// showTemperature to check later.
			failreason = parseReply(result);
			failreason_for_temperature = failreason;
			try
			{
				if(null!=custom_dialog)
				{
					if (custom_dialog.isShowing())
					{
						// The dialog is dismissed only while the activity is alive; the window
						// errors caught below cover the activity going away between the check and
						// the dismiss.
						if(!LiveVideoActivityForRoomCamera.this.isFinishing())
							custom_dialog.dismiss();
					}
				}
			}
			catch (NullPointerException e)
			{
				Log.i(TAG,e.toString());
			}
			catch (IllegalArgumentException e)
			{
				Log.i(TAG,e.toString());
			}
			catch (WindowManager.BadTokenException e)
			{
				Log.i(TAG,e.toString());
			}

			if(0==failreason) {
				temp_data = new TemperatureData();
				temp_data.Parse(result);
				Log.i(TAG,"temp_data.day_v_null = "+temp_data.day_v_null);

				// A value of 1 makes the activity return the camera data to its caller and close
				// as soon as the user confirms.
				if(1==temp_data.day_v_null)
				{
					new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error,
							R.string.insuffient_data_temperature, false,R.string.ok,(dialog, which) -> {
								resultCode = 0;

								LiveVideoActivityForRoomCamera.this.pauseConnection();
								LiveVideoActivityForRoomCamera.this.unRegisterUpdateListener();
								LiveVideoActivityForRoomCamera.this.audioPlayStarted = false;
								LiveVideoActivityForRoomCamera.this.start_rendering = false;
								end_6666 = true;
								end = true;
								bundle = new Bundle();
								intent = new Intent();
								bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
								intent.putExtras(bundle);
								setResult(resultCode, intent);
								finish();

					}).Show();

				}
				else
				{
					showTemperature();
				}
			}
			else
			{
				// A non-zero reason only sets this flag; nothing here sends the request again.
				needResendTemperatureData = true;
			}
		}

		int parseReply(byte[] pkt) {
			if (pkt[0] == (byte) 0xAB && pkt[1] == (byte) 0xCD) {
			} else {
				Log.e(TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						pkt[0], pkt[1]));
				return -1;
			}

			if (0x01 == pkt[4]) {
			} else {
				Log.e(TAG, String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}

			if (159 == Utility.toUnsigned(pkt[5])) {
			} else {
				Log.e(TAG, String.format("message type %d isn't GSS_MSG_GET_TEMPERATURE_RECORDS_REP(%d)", pkt[5], 159));
				return -3;
			}

			// Both start as 1, so a reply with no response-code entry is treated as a failure with
			// a non-zero reason.
			byte responseCode = 0x01;
			byte failReason = 0x01;

			byte modelID = 0x00;
			// The length is big-endian, so bytes 0x00 and 0x15 give 21.
			int multi_reply_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);

			int TLV_Length;
			int TLV_Type;
			int i = 6;

			// walk the TLV entries: 9 = response code, 10 = fail reason, 40 = model id
			while (i < multi_reply_len && i + 2 < pkt.length) {
				// The type is read as a signed byte, so type codes above 127 become negative and
				// match no case.
				TLV_Type = pkt[i];
				TLV_Length = Utility.toUnsigned(pkt[i + 1]);
				switch (TLV_Type) {
					case 9:
						responseCode = pkt[i + 2];
						break;
					case 10:
						failReason = pkt[i + 2];
						break;
					case 40:
						modelID = pkt[i + 2];
						break;
				}

				// Each step skips the two header bytes plus the value length, so an entry of
				// length 1 moves i forward by 3.
				i = i + TLV_Length + 2;
			}
			Log.d(TAG, "Parse done!");
			if (0x00 == responseCode) {
				Log.i(TAG, String.format("Play success! modelID = %d", modelID));
				return 0;
			} else {
				Log.e(TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failReason));
				return failReason;
			}
		}


		public void showTemperature() {

			needResendTemperatureData = false;

			now_epoch_time = spilt_time(temp_data.now_epoch_time);

			if (0 == temp_data.day_v_null) {
				// 82800 seconds is 23 hours before the device's current time.
				day_epoch_time = spilt_time(temp_data.now_epoch_time - (long) 82800);
			} else {
				// The division is integer division, so the floor does not change the result. For
				// example, 30 gives 1 × 82800 plus 6 × 3600, which is 104400 seconds back from
				// now.
				long times_24_h = (long) Math.floor(temp_data.day_v_null / 24);
				long day_v_null_hours_value = (temp_data.day_v_null % 24) * 3600;

				day_epoch_time = spilt_time(
						temp_data.now_epoch_time - (times_24_h * 82800L) - day_v_null_hours_value);

				Log.i(TAG, " day time " + day_epoch_time);
			}

			Log.i(TAG,"temp_data.mom_v_null = "+temp_data.mom_v_null);
			if (0 == temp_data.mom_v_null) {
				// 2592000 seconds is 30 days.
				month_epoch_time = spilt_time(temp_data.now_epoch_time - (long) 2592000);
			} else {
				long times_24_h = (long) Math.floor(temp_data.mom_v_null / 24);
				long mom_v_null_hours_value = (temp_data.mom_v_null % 24) * 3600;

				month_epoch_time = spilt_time(
						temp_data.now_epoch_time - (times_24_h * 82800L) - mom_v_null_hours_value);

			}

			day_header = day_epoch_time + "~" + now_epoch_time;
			month_header = month_epoch_time + "~" + now_epoch_time;

			c_choose = true;

			// The click handler reads chart and displayText only when it runs, and by then the
			// lines below have assigned them.
			final ImageView month_bt = (ImageView) view.findViewById(R.id.day_or_hour_live);
			month_bt.setSelected(true);
			month_bt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					chart.removeAllViews();
					displayText.setText("");

					if (day_status) {
						month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
						day_status = false;

						showTemperatureLineChart(cd.temperature_scale_is_Celsius, 431);

					} else {
						month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
						day_status = true;

						showTemperatureLineChart(cd.temperature_scale_is_Celsius, 663);

					}
				}
			});

			day_show_X_Y();
			day_graph_data();

			// These must be set before showTemperatureLineChart is called just below.
			displayText = (TextView) findViewById(R.id.valueDisplayText);
			chart = (LineChart) findViewById(R.id.lineChart);
			showTemperatureLineChart(cd.temperature_scale_is_Celsius, 663);

			// No layout of this page holds these sections, so they stay unset.
			if (f_layout_day != null) f_layout_day.setVisibility(View.INVISIBLE);
			if (f_layout_month != null) f_layout_month.setVisibility(View.INVISIBLE);
			if (layout_month != null) layout_month.setVisibility(View.INVISIBLE);

			// The layouts are switched only the first time data arrives; later calls only redraw
			// the chart.
			if (get_temperature_data) {
				get_temperature_data = false;
				temperaturelayout.setVisibility(View.INVISIBLE);

				icon_feature_layout.setVisibility(View.INVISIBLE);
				temperature_chart_layout.setVisibility(View.VISIBLE);

				// The day view is forced after the first load or after a failed request.
				if(temperature_chart_firsttime || failreason_for_temperature != 0)
				{
					day_status = true;
					temperature_chart_firsttime = false;
				}
			}
		}
	}


	private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {

		@Override
		protected byte[] doInBackground(String... strings) {
			// 在背景作業中 執行網路相同
			String uid = strings[0];

			DatagramSocket sock = null;
			try {
				try {
					sock = new DatagramSocket();
				} catch (SocketException e) {
					Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
					return null;
				}
				// A receive that waits longer than 10 seconds throws, which is reported as a
				// timeout and returns null.
				sock.setSoTimeout(10 * 1000);

				//==========Prepare request data==============================
				ByteArrayList.list = new ArrayList<Byte>();

				ByteArrayList.list.add((byte)0xAB);
				ByteArrayList.list.add((byte)0xCD);

				ByteArrayList.list.add((byte)0x00);
				ByteArrayList.list.add((byte)0x00);

				ByteArrayList.list.add((byte)0x01);
				ByteArrayList.list.add((byte)0x58);

				ByteArrayList.list.add((byte)0x01);
				ByteArrayList.list.add((byte)0x01);
				ByteArrayList.list.add((byte) settings_channel_number);

				ByteArrayList.add(2, uid);
				if(zwave_used){
					ByteArrayList.add(14, zwave_control_Camera.save_account);
					ByteArrayList.add(15, zwave_control_Camera.save_password);
				}else{
					ByteArrayList.add(14, Admin_data[0]);
					ByteArrayList.add(15, Admin_data[1]);
				}

				// The override is consumed by this one request, so the next request falls back to
				// Admin_data unless the flag is set again.
				zwave_used = false;

				ByteArrayList.list.add((byte)0xFE);
				final int size = ByteArrayList.list.size();
				// Byte 3 holds the length of everything after the 4-byte header (magic and length
				// field), e.g. 40 bytes in total gives 36; only the low byte is set, so byte 2
				// stays 0 and lengths over 255 wrap.
				final int value = size - 4;
				ByteArrayList.list.set(3, (byte) value);
				byte[] cmd = ByteArrayList.getByteArray();

				try {
					InetAddress addr = InetAddress.getByName("127.0.0.1");
					final int PORT = 6037;
					DatagramPacket outPacket = new DatagramPacket(cmd, size, addr, PORT);

					try {
						// The buffer is sized to an Ethernet frame; a longer reply is cut to this
						// length.
						int SIZE_MAX = 1514;
						byte[] outBuffer = new byte[SIZE_MAX];
						DatagramPacket pkt = new DatagramPacket(outBuffer, outBuffer.length);

						sock.send(outPacket);
						sock.receive(pkt);

						// The whole buffer is returned, not just the received bytes, so parsing
						// relies on the length field.
						return pkt.getData();
					} catch (InterruptedIOException iioe) {
						Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
						return null;
					} catch (IOException ie) {
						Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
						return null;
					}
				} catch (UnknownHostException uhe) {
					Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
					return null;
				}
			} catch (SocketException e) {
				Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
				return null;
			}finally {
				if (sock != null) {
					sock.close();
				}
			}
		}

		@Override
		protected void onPostExecute(byte[] bytes) {
			// A null result from a socket error or timeout shows nothing to the user.
			if (bytes != null) {
				int reason = parseReply(bytes);
				if (reason == 0) {
					new zwave_binery_on_off().execute(zwave_control_Camera.camId);
				} else {
					int errId;
					switch (reason) {
						case 5:
							//error message for get settings failed.
							errId = R.string.get_settings_failed;
							break;
						case 4:
							// error message for set setting failed.
							errId = R.string.settings_updated_failed;
							break;
						case 26:
							//password error
							errId = R.string.usernameerror;
							break;
						default:
							errId = R.string.getsettings_get_Other_settings_failed;
							break;
					}
					Log.e("LiveVideoForRoom", "Faield reason = " + reason + ". errId = " + errId);
					// Only a password error leads on to showDialog(8) after OK is pressed.
					if(reason == 26){
						new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error, errId, false, R.string.ok, (dialog, which) -> {
							showDialog(8);
						}).Show();
					}else{
						new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error, errId, false, R.string.ok, (dialog, which) -> {
						}).Show();
					}
				}
			}
		}

		/**
		 * Returns 0 on success, a negative value for a bad header (-1 magic, -2 version, -3
		 * message type), else the device's failure reason.
		 */
		int parseReply(byte[] payload) {
			int result = -1;
			if (payload[0] != (byte) 0xAB ||
					payload[1] != (byte) 0xCD) {
				Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", payload[0], payload[1]));
				return result;
			}

			result = -2;
			if (0x01 != payload[4]) {
				Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", payload[4]));
				return result;
			}

			int pktLen;
			int idx;

			result = -3;
			if (0x59 != Utility.toUnsigned(payload[5])) {
				Log.e("LiveVideoForRoom", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", payload[5], 0x59));
				return result;
			}

			// The reply's length is big-endian in bytes 2 and 3, e.g. 0x00, 0x20 gives 32; the
			// loop stops there even if the datagram buffer is longer.
			pktLen = (Utility.toUnsigned(payload[2]) << 8) + Utility.toUnsigned(payload[3]);

			// If the reply carries no response-code field, respCode stays 1 and the result is
			// failedReason, itself 1 unless a reason field was present.
			int respCode = 1;   // 0 means success
			int failedReason = 1;
			int modelID = 0x0;

			idx = 6;    // skip magic id[2 bytes], version[1 byte], pkt len[2 bytes], msg type[1 byte]
			// Each field is type, length, value; idx + 2 < payload.length keeps the read of the
			// value byte inside the buffer even when the declared length is wrong.
			while (idx < pktLen && idx + 2 < payload.length) {
				switch (payload[idx]) {
					case 40:
						// Only the first value byte is taken for these fields, as a signed byte.
						modelID = payload[idx + 2];
						break;

					case 9:
						respCode = payload[idx + 2];
						break;

					case 10:
						failedReason = payload[idx + 2];
						break;
					default:
						break;
				}
				// Advance past the 2-byte header plus the declared value length, read unsigned so
				// a length byte of 0x80 or more still moves forward.
				idx += 2 + Utility.toUnsigned(payload[idx + 1]);
			}
			Log.d("LiveVideoForRoom", "Parse done!");
			if (respCode == 0) {
				//play success!
				Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", modelID));
				return 0;
			} else {
				Log.e("LiveVideoForRoom", String.format("admin responseCode = %d, failedReason = %d", respCode, failedReason));
				return failedReason;
			}
		}

	}


    /**
     * Builds one upgrade request packet from the camera UID, the admin account and the FTP
     * settings and sends it once over UDP to port 6037 on the loopback address. No reply is read,
     * so the result is always null.
     */
    private class SetUpgradeTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... param) {
            // Set at the start and never cleared in this method, so it stays true after the send
            // finishes or fails.
            is_upgrade = true;
            String UID = param[0];
            DatagramSocket sock = null;
            try {

                sock = new DatagramSocket();

                // The 150 second timeout only affects receive calls. This task only sends, so the
                // timeout never fires here.
                sock.setSoTimeout(150000);

                byte[] db = EncodingUtils.getBytes(UID, "UTF-8");

                byte[] account = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] password = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                byte[] ftp = EncodingUtils.getAsciiBytes(CameraList.ftp_server);
                byte[] username = EncodingUtils.getAsciiBytes(CameraList.ftp_username);
                byte[] ftppw = EncodingUtils.getAsciiBytes(CameraList.ftp_password);
                byte[] filename_array;
                Log.i("LiveVideoForRoom", "upgrade_syn funtion =" + upgrade_syn);
                // The entry is the one the prompt offered, from the HTTP list when that matched.
                CameraList.auto_upgrade_v entry = (use_http_auto_upgrade ? CameraList.auto_upgrade_list_http : CameraList.auto_upgrade_list).get(use_auto_upgrade);
                // A synchronized upgrade always sends the config file name and sets config_open,
                // so later non-sync upgrades also send the config file rather than the firmware
                // file.
                if (upgrade_syn) {
                    filename_array = EncodingUtils.getAsciiBytes(entry.Config_filename);
                    config_open = 1;
                } else {
                    if (config_open != 0)
                        filename_array = EncodingUtils.getAsciiBytes(entry.Config_filename);
                    else
                        filename_array = EncodingUtils.getAsciiBytes(entry.FW_filename);
                }

                // The fixed overhead is 46 bytes, or 52 when the sync field is added. For example,
                // with all six strings 5 bytes long, final_size is 30 and count is 76, or 82 for
                // sync.
                int final_size = ftp.length + username.length + ftppw.length + filename_array.length + account.length + password.length;
                int count = 0;
                if (upgrade_syn)
                    count = 52 + final_size;
                else
                    count = 46 + final_size;

                byte[] a = new byte[count];
                a[0] = (byte) 0xab;
                a[1] = (byte) 0xcd;
                a[2] = (byte) 0x00;
                // The length byte excludes the 4 header bytes and is cut to 8 bits, so a packet of
                // more than 259 bytes wraps. For example, count 76 gives 72.
                a[3] = (byte) (count - 4);//length
                a[4] = (byte) 0x01;
                a[5] = (byte) 0x19;//cmd
                a[6] = (byte) 0x01;
                a[7] = (byte) 0x01;
                a[8] = (byte) use_channel_number;//channel number
                a[9] = (byte) 0x02;
                a[10] = (byte) 0x0a;//NLEN
                // Copies exactly 9 UID bytes, so a UID shorter than 9 bytes throws
                // ArrayIndexOutOfBoundsException. NLEN 0x0a is the 9 bytes plus the zero that
                // follows.
                a[11] = db[0];
                a[12] = db[1];
                a[13] = db[2];
                a[14] = db[3];
                a[15] = db[4];
                a[16] = db[5];
                a[17] = db[6];
                a[18] = db[7];
                a[19] = db[8];
                // Each field is laid out as 0x00, a tag byte, a length that counts the string plus
                // one, then the string bytes. The extra byte is the zero that opens the next field
                // and also ends the string.
                a[20] = (byte) 0x00;
                a[21] = (byte) 0x0e;
                // A string of 255 bytes or more wraps this length byte, while the copy loop still
                // writes every byte.
                a[22] = (byte) (account.length + 1);//UNLEN
                int i;
                for (i = 0; i < account.length; i++) {
                    a[23 + i] = account[i];
                    if (NewHomeListPage.Debug_only)
                        Log.i("LiveVideoForRoom", String.format("account %c", account[i]));
                }
                // Each later index adds the lengths of all earlier strings plus a fixed step of
                // three header bytes. This offset arithmetic must match the base of 46 or 52 used
                // for count.
                a[23 + account.length] = (byte) 0x00;
                a[24 + account.length] = (byte) 0x0f;//PWLEN
                a[25 + account.length] = (byte) (password.length + 1);

                for (i = 0; i < password.length; i++) {
                    a[26 + i + account.length] = password[i];
                    if (NewHomeListPage.Debug_only)
                        Log.i("LiveVideoForRoom", String.format("account pw %c", password[i]));
                }
                a[26 + account.length + password.length] = (byte) 0x00;
                a[27 + account.length + password.length] = (byte) 0x1a;//FTPLEN
                a[28 + account.length + password.length] = (byte) (ftp.length + 1);
                for (i = 0; i < ftp.length; i++) {
                    a[29 + i + account.length + password.length] = ftp[i];
                    if (NewHomeListPage.Debug_only)
                        Log.i("LiveVideoForRoom", String.format("ftp %c", ftp[i]));
                }
                a[29 + ftp.length + account.length + password.length] = (byte) 0x00;
                a[30 + ftp.length + account.length + password.length] = (byte) 0x1b;//UNLEN
                a[31 + ftp.length + account.length + password.length] = (byte) (username.length + 1);
                for (i = 0; i < username.length; i++) {
                    a[32 + i + ftp.length + account.length + password.length] = username[i];
                    if (NewHomeListPage.Debug_only)
                        Log.i("LiveVideoForRoom", String.format("uname_array %c", username[i]));
                }
                a[32 + username.length + ftp.length + account.length + password.length] = (byte) 0x00;
                a[33 + username.length + ftp.length + account.length + password.length] = (byte) 0x1c;//PWLEN
                a[34 + username.length + ftp.length + account.length + password.length] = (byte) (ftppw.length + 1);
                for (i = 0; i < ftppw.length; i++) {
                    a[35 + i + username.length + ftp.length + account.length + password.length] = ftppw[i];
                    if (NewHomeListPage.Debug_only)
                        Log.i("LiveVideoForRoom", String.format("ftp pw %c", ftppw[i]));
                }
                a[35 + ftppw.length + username.length + ftp.length + account.length + password.length] = (byte) 0x00;
                a[36 + ftppw.length + username.length + ftp.length + account.length + password.length] = (byte) 0x1d;//filename
                a[37 + ftppw.length + username.length + ftp.length + account.length + password.length] = (byte) (filename_array.length + 1);
                for (i = 0; i < filename_array.length; i++) {
                    a[38 + i + ftppw.length + username.length + ftp.length + account.length + password.length] = filename_array[i];
                    if (NewHomeListPage.Debug_only)
                        Log.i("LiveVideoForRoom", String.format("filename_array %c", filename_array[i]));
                }
                a[38 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = (byte) 0x00;
                a[39 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = (byte) 0x1e;//VER
                // VER declares 4 bytes. Offsets 41 to 43 past the strings are never written, so
                // they stay zero, and the zero at offset 44 is the separator before the next tag.
                a[40 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = (byte) 0x04;//VER

                a[44 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = (byte) 0x00;//VER


                // The last byte of the packet is 0xfe. In sync mode, tag 0x20 comes first with a
                // 4-byte address.
                if (upgrade_syn == false) {
                    a[45 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = (byte) 0xfe;
                } else {
                    a[45 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = (byte) 0x20;

                    a[46 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = (byte) 0x04;//ip length
                    // The address bytes come from toByteArray(1) written in reverse index order.
                    byte[] temp_ip = toByteArray(1);
                    a[47 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = temp_ip[3];
                    a[48 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = temp_ip[2];
                    a[49 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = temp_ip[1];
                    a[50 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = temp_ip[0];

                    a[51 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = (byte) 0xfe;
                }
                // The packet always goes to a local process, never straight to the camera.
                InetAddress IPAddress = InetAddress.getByName("127.0.0.1");
                DatagramPacket Datapacket = new DatagramPacket(a, a.length, IPAddress, 6037);

                try {

                    sock.send(Datapacket);
                    // Setting sock to null after a successful close stops the finally block from
                    // closing it a second time.
                    sock.close();
                    sock = null;
                } catch (InterruptedIOException iioe) {
                    Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
                    sock.close();
                    return null;
                } catch (IOException ie) {
                    // Other send failures are only logged, and the task still returns null.
                    Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                }
            } catch (SocketException e) {
                Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
            } catch (UnknownHostException uhe) {
                Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                    sock = null;
                }
            }
            return null;
        }
    }

    private class SetTestAlarmTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... params) {
            String str = params[0];
            DatagramSocket sock = null;
            byte[] rxMsg = null;
            try { // open a socket to send the command
                sock = new DatagramSocket();
                sock.setSoTimeout(20000);

                // Encoding this string before sending
                byte[] tempAccountBytes = EncodingUtils.getBytes(str, "UTF-8");
                // The fixed size of 28 bytes is 21 bytes of header, command, version, channel and
                // account, plus 7 bytes for the alarm field and the 0xFE end marker. Adding a
                // field means changing both this size and the length byte below.
                byte[] toSendBytes
                        = new byte[24 + 4];
                int channelNumber = VideoChannelManager.getInstance().getChanel(cd.camId);

                int toSendByteIndex = 0;
                toSendBytes[toSendByteIndex++] = (byte) 0xAB;
                toSendBytes[toSendByteIndex++] = (byte) 0xCD;
                toSendBytes[toSendByteIndex++] = (byte) 0x00;
                // The length byte counts everything after this 4-byte header: 28 - 4 = 24 = 0x18.
                toSendBytes[toSendByteIndex++] = (byte) 0x18;//len

                //command
                toSendBytes[toSendByteIndex++] = (byte) 0x01;//type
                toSendBytes[toSendByteIndex++] = (byte) 0x94;//type
                //version
                toSendBytes[toSendByteIndex++] = (byte) 0x01;//type
                toSendBytes[toSendByteIndex++] = (byte) 0x01;//type

                // Only the low 8 bits of the channel number are sent; a channel above 255 wraps.
                toSendBytes[toSendByteIndex++] = (byte) channelNumber;//channel NUMBER

                toSendBytes[toSendByteIndex++] = (byte) 0x02;//type

                //COMPLETE account bytes
                toSendBytes[toSendByteIndex++] = (byte) 0x0A;//len
                toSendBytes[toSendByteIndex++] = tempAccountBytes[0];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[1];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[2];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[3];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[4];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[5];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[6];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[7];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[8];
                toSendBytes[toSendByteIndex++] = (byte) 0x00;//len    NULL

                // toByteArray(1) must return at least 4 bytes; exactly 4 are copied to match the
                // 0x04 length that follows.
                byte[] test_alarm = toByteArray(1);
                toSendBytes[toSendByteIndex++] = (byte) 0xB7;
                toSendBytes[toSendByteIndex++] = (byte) 0x04;//len
                toSendBytes[toSendByteIndex++] = test_alarm[0];//enable
                toSendBytes[toSendByteIndex++] = test_alarm[1];//enable
                toSendBytes[toSendByteIndex++] = test_alarm[2];//enable
                toSendBytes[toSendByteIndex++] = test_alarm[3];//enable
                toSendBytes[toSendByteIndex++] = (byte) 0xFE;
                // Get the IP address of the server. In our case the server and the
                // client are on the same device, Camera and MP are on the same
                // device

                try { // set the server address to 127.0.0.1

                    InetAddress serverIP = InetAddress.getByName("127.0.0.1");
                    // send the socket datagram (string command)

                    DatagramPacket localPacket = new DatagramPacket(toSendBytes,
                            toSendBytes.length, serverIP, 6037);

                    try {
                        // The socket is closed and nulled here, so the finally block does not
                        // close it a second time.
                        sock.send(localPacket);
                        sock.close();
                        sock = null;

                    } catch (InterruptedIOException e) {
                        Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
                        sock.close();
                        return null;
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException e) { // if failed, result = nULL
                Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
            } catch (NullPointerException e) {
                Log.i("LiveVideoForRoom", e.toString());
            } finally {
                if (sock != null) // close the socket
                {
                    sock.close();
                }
            }
            return rxMsg;
        }
    }

    private class SetOtherSettingsAdminlogTask extends
            AsyncTask<String, Void, byte[]> {
        /**
         * onPostExecute ignores the result whenever this flag is true.
         */
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            // The loading dialog stays visible across retries and is only dismissed once a final
            // outcome is known. These catches cover showing it after the activity's window has
            // gone.
            try {
                if (custom_dialog != null && !custom_dialog.isShowing())
                    custom_dialog.show();
            } catch (NullPointerException e) {
                Log.i("LiveVideoForRoom", e.toString());
            } catch (IllegalArgumentException e) {
                Log.i("LiveVideoForRoom", e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i("LiveVideoForRoom", e.toString());
            }
        }

        @Override
        protected byte[] doInBackground(String... params) {
            String str = params[0];
            DatagramSocket sock = null;
            byte[] rxMsg = null;
            try { // open a socket to send the command
                sock = new DatagramSocket();
                sock.setSoTimeout(10000);

                // Encoding this string before sending
                byte[] tempAccountBytes = EncodingUtils.getBytes(str, "UTF-8");
                // The username and password are always empty here. The size and length arithmetic
                // below still handles any length, as long as each string encodes to at most 254
                // bytes.
                byte[] tempUsernameBytes = EncodingUtils.getBytes("", "UTF-8");
                byte[] tempPasswordBytes = EncodingUtils.getBytes("", "UTF-8");
                byte[] new_byte = EncodingUtils.getBytes(AESUtils.encryptDecryptString(new_IPCPW.getBytes()), "UTF-8");
                // 31 is the fixed overhead: 21 bytes of header, command, version, channel and
                // account, then a tag, a length and a terminator for each of the three strings (9
                // bytes), plus the 0xFE end marker. With empty username and password and a 16-byte
                // new password, the packet is 47 bytes.
                byte[] toSendBytes
                        = new byte[tempUsernameBytes.length + 31 + tempPasswordBytes.length + new_byte.length];

                int toSendByteIndex = 0;
                toSendBytes[toSendByteIndex++] = (byte) 0xAB;
                toSendBytes[toSendByteIndex++] = (byte) 0xCD;
                toSendBytes[toSendByteIndex++] = (byte) 0x00;
                // The length byte excludes the 4-byte header. For the 47-byte example it is 43.
                // Because it is a single byte, a total above 259 bytes would wrap.
                toSendBytes[toSendByteIndex++] = (byte) (31 + tempUsernameBytes.length + tempPasswordBytes.length + new_byte.length - 4);//len

                //command
                toSendBytes[toSendByteIndex++] = (byte) 0x01;//type
                toSendBytes[toSendByteIndex++] = (byte) 0x7E;//type
                //version
                toSendBytes[toSendByteIndex++] = (byte) 0x01;//type
                toSendBytes[toSendByteIndex++] = (byte) 0x01;//type

                toSendBytes[toSendByteIndex++] = (byte) 0x01;//channel NUMBER

                toSendBytes[toSendByteIndex++] = (byte) 0x02;//type

                //COMPLETE account bytes
                toSendBytes[toSendByteIndex++] = (byte) 0x0A;//len
                toSendBytes[toSendByteIndex++] = tempAccountBytes[0];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[1];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[2];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[3];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[4];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[5];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[6];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[7];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[8];
                toSendBytes[toSendByteIndex++] = (byte) 0x00;//len    NULL
                //username
                toSendBytes[toSendByteIndex++] = (byte) 0x0E;
                // Each string length includes its 0x00 terminator. An empty username gives length
                // 1 and a lone 0x00.
                toSendBytes[toSendByteIndex++] = (byte) (tempUsernameBytes.length + 1);//LENGTH NO NULL
                for (int i = 0; i < tempUsernameBytes.length; i++) {
                    toSendBytes[toSendByteIndex++] = tempUsernameBytes[i];
                }
                toSendBytes[toSendByteIndex++] = (byte) 0x00;

                //password
                toSendBytes[toSendByteIndex++] = (byte) 0x0F;
                toSendBytes[toSendByteIndex++] = (byte) (tempPasswordBytes.length + 1);//LENGTH NO NULL
                for (int i = 0; i < tempPasswordBytes.length; i++) {
                    toSendBytes[toSendByteIndex++] = tempPasswordBytes[i];
                }
                toSendBytes[toSendByteIndex++] = (byte) 0x00;

                //new password
                toSendBytes[toSendByteIndex++] = (byte) 0x03;
                toSendBytes[toSendByteIndex++] = (byte) (new_byte.length + 1);//len
                for (int i = 0; i < new_byte.length; i++) {
                    toSendBytes[toSendByteIndex++] = (byte) new_byte[i];
                }
                toSendBytes[toSendByteIndex++] = (byte) 0x00;
                toSendBytes[toSendByteIndex++] = (byte) 0xFE;

                // Both packet forms are always built. Only one is sent: this factory packet when
                // the camera supports user management, otherwise the hand-built toSendBytes.
                byte[] buf = OtherSettingRequestFactory.getChangePasswordPackage(cd.camId, cd.save_account, cd.save_password, AESUtils.encryptDecryptString(new_IPCPW));

                // Get the IP address of the server. In our case the server and the
                // client are on the same device, Camera and MP are on the same
                // device
                try { // set the server address to 127.0.0.1

                    InetAddress serverIP = InetAddress.getByName("127.0.0.1");
                    // send the socket datagram (string command)

                    DatagramPacket localPacket = null;

                    if (CameraUtils.isSupportUserManagement(cd)) {
                        localPacket = new DatagramPacket(buf, buf.length, serverIP,
                                6037);
                    } else {
                        localPacket = new DatagramPacket(toSendBytes,
                                toSendBytes.length, serverIP, 6037);
                    }

                    try {
                        sock.send(localPacket);
                        // wait for the server replay packet
                        byte[] replyBuffer = new byte[1514];
                        DatagramPacket replyPack = new DatagramPacket(replyBuffer,
                                replyBuffer.length);
                        // try to receive the replay
                        sock.receive(replyPack);
                        sock.close();
                        rxMsg = replyBuffer;
                    } catch (InterruptedIOException e) {
                        Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
                        // the rxMsg is still a nULL string
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException e) { // if failed, result = nULL
                Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
            } finally {
                if (sock != null) // close the socket
                {
                    sock.close();
                }
            }
            return rxMsg;
        }

        @Override
        protected void onPostExecute(byte[] rxMsg) {
            if (cancelled)
                return;

            // No reply is treated as a failure. It is retried while resend_set_default_pw is above
            // 0, which starts at 2, so there are up to three attempts in total. The error dialog
            // appears only after the last attempt.
            if (rxMsg == null) {
                Log.e("asaCatchLog", "rxMsg == null");

                // Closing the failure dialog finishes the activity.
                AlertCustomDialog.positiveClick okTextClick = (dialog, which) -> {

                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();

                    finish();
                };

                MsgDialog NewDialog = new MsgDialog(
                        LiveVideoActivityForRoomCamera.this,
                        R.string.settings_updated_failed, R.string.null_string,
                        false, R.string.ok, okTextClick
                );

                if (resend_set_default_pw > 0) {
                    new SetOtherSettingsAdminlogTask()
                            .execute(cd.camId);
                    Log.i("LiveVideoForRoom", "resend count = " + resend_set_default_pw);
                    resend_set_default_pw--;
                } else {
                    try {
                        // The error dialog is shown only if the loading dialog is still up and the
                        // activity is not finishing. Otherwise nothing is shown and the activity
                        // stays open.
                        if (custom_dialog != null
                                && custom_dialog.isShowing() && !isFinishing()) {
                            custom_dialog.dismiss();
                            NewDialog.Show();
                        }
                    } catch (NullPointerException e) {
                        Log.i("LiveVideoForRoom", e.toString());
                    } catch (IllegalArgumentException e) {
                        Log.i("LiveVideoForRoom", e.toString());
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("LiveVideoForRoom", e.toString());
                    }
                }
            } else {

                // A reply value of 0 means the change was accepted; any other value selects the
                // error message below.
                int failedReason = parseAccountReply(rxMsg);

                Log.e("asaCatchLog", "failedReason == " + failedReason);
                // step 2, process the authentication
                if (failedReason == 0) {

                    try {
                        if (custom_dialog != null
                                && custom_dialog.isShowing() && !isFinishing()) {
                            custom_dialog.dismiss();
                        }
                    } catch (NullPointerException e) {
                        Log.i("LiveVideoForRoom", e.toString());
                    } catch (IllegalArgumentException e) {
                        Log.i("LiveVideoForRoom", e.toString());
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("LiveVideoForRoom", e.toString());
                    }

                    // The stored password is replaced only after the camera accepts it, so a
                    // failed change keeps the old one.
                    cd.password = AESUtils.encryptDecryptString(new_IPCPW.getBytes());

                    VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.PAUSE));

                    // Marks this room slot with state 2. use_channel_number must be a valid index
                    // into room_index.
                    LiveVideoActivityZ.room_index[use_channel_number] = 2;
                    // Close All resource
                    if (button_status == 0) {
                        audio_command_control = 0;
                        new support_two_way().execute(cd.camId);
                    }

                    if (1 == record_status) {
                        record_status = 0;
                        path = getFileStreamPath(cd.camId).toString();
                        new support_recording().execute(cd.camId);
                    }

                    // Unless the Z-Wave camera was saved as admin, its saved credentials are
                    // cleared so they are not passed back in the result.
                    if (1 != zwave_control_Camera.save_admin) {
                        zwave_control_Camera.save_account = "";
                        zwave_control_Camera.save_password = "";
                    }

                    stopRecording();
                    unRegisterUpdateListener();
                    audioPlayStarted = false;
                    start_rendering = false;
                    // The end flags tell the receive loops to stop before their socket and the
                    // audio track are released below.
                    end_6666 = true;
                    end = true;
                    pauseConnection();

                    try {
                        // audioPlayer is static and shared by every instance of this activity, so
                        // it is set back to null once released.
                        if (audioPlayer != null) // the resource already created
                        {
                            audioPlayer.flush();
                            audioPlayer.stop();
                            audioPlayer.release();
                            audioPlayer = null;
                        }

                        if (socket_6666 != null && !socket_6666.isClosed()) {
                            socket_6666.close(); // close the socket
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Nulled even if close() threw, so no later code reuses a closed socket.
                    socket_6666 = null;
                    // finish() is delayed 800 ms, which gives the teardown above time to settle.
                    // Pending handler messages are dropped first so none run against the finished
                    // activity.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (push_play_status != null
                                    && push_play_status.equals("open")) {
                                Log.e("LiveVideoForRoom", "Screen turns ON!");
                            }

                            if (gen_handler != null) {
                                gen_handler.removeCallbacksAndMessages(null);
                            }
                            finish();
                        }
                    }, 800);

                    // The result is set now, before the delayed finish(), so the caller receives
                    // result code 1 with the new camera data and the "change_default" marker.
                    bundle = new Bundle();
                    intent = new Intent();
                    bundle.putSerializable("CameraData", cd);
                    bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
                    bundle.putString("change_default", "change_default");

                    bundle.putSerializable("width", src_width);
                    bundle.putSerializable("height", src_height);
                    intent.putExtras(bundle);

                    resultCode = 1;
                    setResult(resultCode, intent);

                } else {
                    // Got error in AlertCustomDialog and
                    // finish this class
                    int errId;
                    // Maps the reply's failure code to a message. Codes without a case, including
                    // 6 and 9 to 14, fall to the generic failure text.
                    switch (failedReason) {
                        case 1:
                            errId = R.string.lvideo_password_error;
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
                        case 15:
                            errId = R.string.lvideo_access_denied;
                            break;
                        case 8:
                            errId = R.string.error;
                            break;
                        case 7:
                            errId = R.string.lvideo_reject;
                            break;
                        default:
                            errId = R.string.setsettings_set_video_settings_failed;
                            break;
                    }

                    Log.e("LiveVideoForRoom", "Faield reason1 = " + failedReason + ". errId = " + errId);

                    // The error path also stops the update listener and the receive loops before
                    // finishing, because the connection is not reused.
                    AlertCustomDialog.positiveClick okTextClick = (dialog, which) -> {

                        unRegisterUpdateListener();
                        end_6666 = true;
                        end = true;
                        System.runFinalization();
                        Runtime.getRuntime().gc();
                        System.gc();
                        finish();
                    };

                    MsgDialog NewDialog = new MsgDialog(
                            LiveVideoActivityForRoomCamera.this, errId,
                            R.string.null_string, false, R.string.ok, okTextClick
                    );

                    // A non-zero reply is retried with the same remaining count as a missing
                    // reply. The two kinds of failure share a single budget of two resends.
                    if (resend_set_default_pw > 0) {
                        new SetOtherSettingsAdminlogTask()
                                .execute(cd.camId);
                        Log.i("LiveVideoForRoom", "resend count = " + resend_set_default_pw);
                        resend_set_default_pw--;
                    } else {
                        try {
                            if (custom_dialog != null
                                    && custom_dialog.isShowing()
                                    && !isFinishing()) {
                                custom_dialog.dismiss();
                                NewDialog.Show();
                            }
                        } catch (NullPointerException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        } catch (IllegalArgumentException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        } catch (WindowManager.BadTokenException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        }
                    }

                }

            }

        }


		int parseAccountReply(byte[] pkt) {
			// return the reasion code of parsing result
			// 0: success
			// -1: magic id incorrect
			// -2: message format version incorrect
			// -3: message type incorrect
			int magicID = 0xabcd;
			if (!(pkt[0] == (byte) ((magicID >> 8) & 0x0ff) && pkt[1] == (byte) (magicID & 0x0ff))) {
				Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
			if (1 != pkt[4]) {
				Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}
			if (127 != pkt[5]) {
				Log.e("LiveVideoForRoom", String.format("message type %d isn't GSS_MSG_SET_ADMIN_LOGIN_INFO_REP(%d)", pkt[5], 127));
				return -3;
			}

			int msgLen = ((pkt[2] & 0xFF) << 8) + (pkt[3] & 0xFF);
			byte modelID = 0;
			byte gssResultCode = 1;
			byte gwResultCode = 1;
			// This uses the same id/length/payload walk as the Z-Wave reply. Unknown ids are
			// logged and skipped.
			for (int i = 6; i < msgLen; i += Utility.toUnsigned(pkt[i + 1])/*offset of payload*/ + 2/*offset of variable id and length*/) {
				switch (pkt[i]) {
					case 1:
						break;
					case 40: // model id
						modelID = pkt[i + 2];
						break;
					case 9: // gss result code
						gssResultCode = pkt[i + 2];
						break;
					case 10: // gw result code
						gwResultCode = pkt[i + 2];
						break;
					default:
						Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", pkt[i]));
						break;
				}
			}

			Log.d("LiveVideoForRoom", "Parse done!");

			if (0 == gssResultCode) {
				Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", modelID));
				return 0;
			}
			Log.e("LiveVideoForRoom", String.format("responseCode = %d, failedReason = %d",
					gssResultCode, gwResultCode));
			return gwResultCode;
		}
    }

	private class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {
		@Override
		protected byte[] doInBackground(String... params) {
			String camID = params[0];

			Log.i("LiveVideoForRoom", "zwave control camer = "+camID);

			// ByteArrayList.list is static and shared, so a fresh list is installed before each
			// message is built. Without this, bytes from an earlier message would be carried into
			// this one.
			ByteArrayList.list = new ArrayList<>();

			DatagramSocket udpSocket = null;
			try {
				udpSocket = new DatagramSocket();
				// If no reply arrives within 5 seconds, receive throws InterruptedIOException, and
				// the task returns null.
				udpSocket.setSoTimeout(5000);

				ByteArrayList.list.add((byte)0xab);
				ByteArrayList.list.add((byte)0xcd);

				// These two length bytes are placeholders that get overwritten once the final size
				// is known.
				ByteArrayList.list.add((byte)0x00);
				ByteArrayList.list.add((byte)0x00);

				ByteArrayList.list.add((byte)0x02);		// version

				ByteArrayList.add2(0xfd);

				ByteArrayList.add2(1, settings_channel_number);

				ByteArrayList.add2(2, camID);

				// Account and password go out only when the first request type is 1. Otherwise
				// both fields are still sent, but empty, so they are always present in the
				// message.
				if(1 == req_type[0]) {
					ByteArrayList.add2(14, zwave_control_Camera.save_account);
					ByteArrayList.add2(15, zwave_control_Camera.save_password);
				}
				else {
					ByteArrayList.add2(14, "");
					ByteArrayList.add2(15, "");
				}

				ByteArrayList.add2(248, req_type, req_type.length);
				ByteArrayList.add2(249, set_node_data, set_node_data.length);

				ByteArrayList.list.add((byte)0xfe);

				int len = ByteArrayList.list.size();

				int tmp_len = len - 4;

				// The length field is filled in only after the whole message is built, because it
				// counts every byte after the 4-byte magic/length header. For example, a 30-byte
				// message stores 26, written as 0x00 and 0x1a.
				ByteArrayList.list.set(2, (byte)(tmp_len>>8));
				ByteArrayList.list.set(3, (byte)(tmp_len&0xff));

				InetAddress serverAddress;
				byte[] data = ByteArrayList.getByteArray();

				Log.i("LiveVideoForRoom", "info camid  =" + camID );
				try {
					serverAddress = InetAddress.getByName("127.0.0.1");

					DatagramPacket sndPacket = new DatagramPacket(data, len, serverAddress, 6037);
					try {
						udpSocket.send(sndPacket);

						// wait for reply
						byte[] buf = new byte[1048576];
						DatagramPacket recvPacket = new DatagramPacket(buf, buf.length);
						udpSocket.setReceiveBufferSize(1048576);
						udpSocket.receive(recvPacket);
						return buf;
					}  catch (InterruptedIOException iioe) {
						Log.i("LiveVideoForRoom", "b sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
					}  catch (NullPointerException ie) {
						Log.e("LiveVideoForRoom", "NULL_Exception, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
				}

			} catch (SocketException e) {
				Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
			} finally {
				// The socket is closed on every path, including when the reply is returned from
				// inside the try.
				if (udpSocket != null) {
					udpSocket.close();
				}
			}

			return null;
		}
		@Override
		protected void onPostExecute(byte[] buf) {
			// A null result means the send or receive failed or timed out. Nothing is shown to the
			// user in that case.
			if(null == buf)
				return;
			// Any nonzero result, including the negative header-check codes, takes the failure
			// path.
			int zwaveRet = Parse_zwave_single_data(buf);
			if(0 != zwaveRet){
				int errId = R.string.setsettings_set_video_settings_failed;
				switch(zwaveRet){
					case 26:
						errId = R.string.usernameerror;
						break;

					default:
						errId = R.string.setsettings_set_video_settings_failed;
						break;
				}

				Log.e("LiveVideoForRoom", "Faield reason = " + zwaveRet+ ". errId = " + errId);
				// The toast or dialog depends on a separate code read by parse_fail_code, not on
				// zwaveRet. Codes without a case show nothing.
				int zwave_Feedback_Status = parse_fail_code(buf);
				switch(zwave_Feedback_Status) {
					case 0x01:
						Toast.makeText(LiveVideoActivityForRoomCamera.this, R.string.zwave_exceeded_the_maximum_number_of_node, Toast.LENGTH_SHORT).show();

						break;
					case 0x02:
						Toast.makeText(LiveVideoActivityForRoomCamera.this, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();

						break;
					case 0x03:
						Toast.makeText(LiveVideoActivityForRoomCamera.this, R.string.zwave_time_out, Toast.LENGTH_SHORT).show();

						break;
					case 0x04:
						Toast.makeText(LiveVideoActivityForRoomCamera.this, R.string.zwave_not_exist, Toast.LENGTH_SHORT).show();

						break;

					case 0x05:			// 0x05 是 ZWAVE DEVICE 上已有Processing Command 的處理
						Toast.makeText(LiveVideoActivityForRoomCamera.this, R.string.zwave_comfilicted_processing, Toast.LENGTH_SHORT).show();
						break;

					// After the user acknowledges the dialog, the saved account is cleared.
					case 0x1A:
						new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error, errId, false, R.string.ok, (dialog, which) -> {
							zwave_control_Camera.save_account = null;
						}).Show();
						break;

				}

				// A button's wait entry is dropped only while the device animation is running. The
				// button is remembered as animCurrentBtn only if it sits inside zwave_x1.
				if(0 != zwaveRet) {
					try {
						for (Button btn : btn_waittime_map.keySet()) {
							if (null != btn_waittime_map.get(btn)) {
								if(null != scaleXDevice && scaleXDevice.isRunning()){
									if (zwave_x1 == btn.getParent()) {
										animCurrentBtn = btn;
									}
									btn_waittime_map.remove(btn);
									is_wait_progress_btn = false;
								}
							}
						}
					} catch (ConcurrentModificationException e) {
						is_wait_progress_btn = false;
					}
				}

			}
		}

		int Parse_zwave_single_data(byte[] pkt) {
			// return the reasion code of parsing result
			// 0: success
			// -1: magic id incorrect
			// -2: message format version incorrect
			// -3: message type incorrect
			int magicID = 0xabcd;
			if (!(pkt[0] == (byte) ((magicID >> 8) & 0x0ff) && pkt[1] == (byte) (magicID & 0x0ff))) {
				Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
			if (1 != pkt[6]) {
				Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", pkt[6]));
				return -2;
			}

			if (254 != Utility.toUnsigned(pkt[5])) {
				Log.e("LiveVideoForRoom", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 0xfe));
				return -3;
			}

			// The message length is big-endian over bytes 2 and 3, with each byte taken as
			// unsigned.
			int msgLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
			if (NewHomeListPage.Debug_only) {
				for (int i = 0; i < msgLen; i++)
					Log.i("LiveVideoForRoom", String.format("data [%d] = 0x%x", i, pkt[i]));
			}
			byte modelID = 0;
			byte gssResultCode = 1;
			byte gwResultCode = 1;
			int len = 0;
			// This walks id/length/payload entries starting at offset 6. Each step skips the
			// payload length plus 2 bytes for the id and length. For example, an entry at 6 with
			// length 1 puts the next entry at 9.
			for (int i = 6; i < msgLen; i += Utility.toUnsigned(pkt[i + 1])/*offset of payload*/ + 2/*offset of variable id and length*/) {
				switch (pkt[i]) {
					case 9: // gss result code
						gssResultCode = pkt[i + 2];
						break;
					case 10: // gw result code
						gwResultCode = pkt[i + 2];
						break;

					case (byte)0x66: // next_value_len
					len = (Utility.toUnsigned(pkt[i + 2]) << 8) + Utility.toUnsigned(pkt[i + 3]);
					Log.i("LiveVideoForRoom","next_value_len" + len);
					break;

				}
			}
			// Any nonzero next_value_len counts as success, whatever result codes were read.
			if (len != 0)
			{
				gwResultCode = 0;
				gssResultCode = 0;
			}
			Log.d("LiveVideoForRoom", "Parse done!");

			// Only a gss result code of 0 means success. Otherwise the gw code is returned, and it
			// stays 1 if no gw entry was present.
			if (0 == gssResultCode) {
				Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", modelID));
				return 0;
			}
			Log.e("LiveVideoForRoom", String.format("responseCode = %d, failedReason = %d",
					gssResultCode, gwResultCode));
			return gwResultCode;
		}

	}
	private class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]> {
		boolean cancelled = false;
        @Override
        protected void onPreExecute() {
            // Start the native callback.
            NativeGSSc.native_start_callback();

            mmHandler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    switch (message.what) {
                        case 228:
                            // Falls back to the latest parsed update, but an update queued in
                            // update_connection_status_obj_list takes priority. Items are taken
                            // from the front, so queued updates are handled in arrival order, one
                            // per 228 message.
                            ZwaveParseDataForLiveVideo zData_get_for_live_copy = zData_get_for_live;
                            String key_value = "";

                            // Each 228 message takes at most one queued item. If more items are
                            // queued than 228 messages arrive, the rest wait for later messages.
                            if (update_connection_status_obj_list.size() > 0) {
                                zData_get_for_live_copy = update_connection_status_obj_list
                                        .get(0);
                                update_connection_status_obj_list.remove(0);
                            }

                            // The lookup key is built the same way the UI maps were keyed: node id
                            // + command class + sensor type + scale. For a controllable entry the
                            // sensor type part is the literal "0". For example, node 5, class 38,
                            // controllable, empty scale gives "5380".
                            if (zData_get_for_live_copy != null && zData_get_for_live_copy.zd_live != null) {
                                if (zData_get_for_live_copy.zd_live.isControllble == 0)
                                    key_value = key_value + zData_get_for_live_copy.zd_live.node_id +
                                            zData_get_for_live_copy.zd_live.cmd_class + zData_get_for_live_copy.zd_live.sensor_type_value + zData_get_for_live_copy.zd_live.scale_str;
                                else
                                    key_value = key_value + zData_get_for_live_copy.zd_live.node_id +
                                            zData_get_for_live_copy.zd_live.cmd_class + "0" + zData_get_for_live_copy.zd_live.scale_str;

                                // For class 0x60 updates whose third parameter is 0x71 or 0x32,
                                // the first parameter byte is appended to the key. It is masked
                                // with 0xff so a negative byte such as -1 appends "255", not "-1".
                                if (zData_get_for_live_copy.zd_live.cmd_class == 0x60 &&
                                        (zData_get_for_live_copy.zd_live.parameters[2] == 0x71 || zData_get_for_live_copy.zd_live.parameters[2] == 0x32)) {
                                    key_value = key_value + String.valueOf((int) (zData_get_for_live_copy.zd_live.parameters[0] & 0xff));
                                }

                                if (zData_get_for_live_copy.zd_live.cmd_class == 0x60 &&
                                        zData_get_for_live_copy.zd_live.parameters[2] == 0x26 || zData_get_for_live_copy.zd_live.parameters[2] == 0x25) {
                                    key_value = key_value + String.valueOf((int) (zData_get_for_live_copy.zd_live.parameters[2] & 0xff));
                                }

                                // Classes 0x40 and 0x44 (air and fan) replace the whole key with a
                                // fixed per-node key. For node 7 the key is "7670°C". Any earlier
                                // key parts are discarded.
                                if (zData_get_for_live_copy.zd_live.cmd_class == 0x40 || zData_get_for_live_copy.zd_live.cmd_class == 0x44) {
                                    key_value = zData_get_for_live_copy.zd_live.node_id + "670\u00b0C";//"670°C";
                                }

                                Log.e("LiveVideoForRoom", "key value = " + key_value);
                            } else if (zData_get_for_live_copy == null)
                                return;

                            // Without a node list there is nothing to match against, so the
                            // message is dropped before any view is touched.
                            if (node_list == null || node_list.size() == 0) {
                                return;
                            }

                            //=====================
                            Button btn = btn_map.get(key_value);
                            TextView txt = txt_map.get(key_value);
                            Button progressBtn = progress_btn_map.get(key_value);
                            //====================

                            if (btn == null) // 由攝氏轉成華式
                            {
                                if (zData_get_for_live_copy.zd_live.cmd_class == 0x40 ||
                                        zData_get_for_live_copy.zd_live.cmd_class == 0x44) {
                                    key_value = zData_get_for_live_copy.zd_live.node_id + "670\u00b0F";//"670°F";
                                }
                                btn = btn_map.get(key_value);
                                txt = txt_map.get(key_value);
                                progressBtn = progress_btn_map.get(key_value);
                            }
                            //------------

                            // node index and cmd status index used for the icon update below
                            int node_id_flag = 0, specific_flag = 0;

                            // Sensor types above 99 take the sensor path. Otherwise an on/off
                            // status of 0 or more takes the switch path. An update with a type of
                            // 99 or less and a status below 0 changes no stored state.
                            if (99 < zData_get_for_live_copy.zd_live.sensor_type_value) {
                                for (int node = 0; node < zwave_node_count; node++) {
                                    if ((zData_get_for_live_copy.zd_live.node_id == node_list.get(node).node_id)) {
                                        // The shared zwave_zdata_count field is reset to the
                                        // matched node's list size, so the inner loop below bounds
                                        // itself by this node's entries.
                                        zwave_zdata_count = node_list.get(node).cmd_Status_list.size();
                                        if (zData_get_for_live_copy.zd_live.sensor_type_value == 127 && zData_get_for_live_copy.zd_live.support_multichannal_switch == 1 && zData_get_for_live_copy.zd_live.isControllble == 1) {
                                            // cmd_on_off_status is used as a 1-based channel
                                            // number here. Channel 1 writes index 0, so a status
                                            // of 0 would index -1.
                                            node_list.get(node).multi_status[zData_get_for_live_copy.zd_live.cmd_on_off_status - 1] = zData_get_for_live_copy.zd_live.multi_status[zData_get_for_live_copy.zd_live.cmd_on_off_status - 1];
                                            node_list.get(node).multi_level_status[zData_get_for_live_copy.zd_live.cmd_on_off_status - 1] = zData_get_for_live_copy.zd_live.multi_level_status[zData_get_for_live_copy.zd_live.cmd_on_off_status - 1];
                                        }

                                        if (zData_get_for_live_copy.zd_live.sensor_type_value == 125 && zData_get_for_live_copy.zd_live.support_thermostat == 1) {
                                            if (zData_get_for_live_copy.zd_live.cmd_class == 0x44) {//fan
                                                node_list.get(node).fanPower = zData_get_for_live_copy.zd_live.fanPower;
                                                z_Data_air = node_list.get(node);
                                            }
                                            if (zData_get_for_live_copy.zd_live.cmd_class == 0x40)//air
                                            {
                                                node_list.get(node).airStatus = zData_get_for_live_copy.zd_live.airStatus;
                                                z_Data_air = node_list.get(node);
                                            }
                                            if (zData_get_for_live_copy.zd_live.cmd_class == 0x43)//Thermostat
                                            {
                                                node_list.get(node).temperature_str_Thermostat = zData_get_for_live_copy.zd_live.live_str;
                                                z_Data_air = node_list.get(node);
                                            }
                                        }

	                                    // For type 122 with scene support, only the first status
	                                    // entry with class 0x5b and cmd 3 is updated. For support
	                                    // level 8, a parameters[1] of 3 with a nonzero scene id is
	                                    // shifted by 8. Scene id 2 then shows as 10, while other
	                                    // cases show the raw id.
	                                    if (zData_get_for_live_copy.zd_live.sensor_type_value == 122 && zData_get_for_live_copy.zd_live.support_scene_control == 1) {
                                            for (ZwaveAllInfoData.CmdStatus cmd_status : node_list.get(node).cmd_Status_list) {
                                                if (cmd_status.cmd_class == (byte) 0x5b && cmd_status.cmd == 3 && zData_get_for_live_copy.zd_live.cmd == 3) {
                                                    if (cmd_status.support_scene_control == 8) {
                                                        cmd_status.parameters = zData_get_for_live_copy.zd_live.parameters;
                                                        if (zData_get_for_live_copy.zd_live.parameters[1] == 3 && zData_get_for_live_copy.zd_live.parameters[2] != 0x0) {
                                                            zData_get_for_live_copy.zd_live.live_str = 8 + ((int) (zData_get_for_live_copy.zd_live.parameters[2] & 0xff));
                                                        } else {
                                                            zData_get_for_live_copy.zd_live.live_str = (int) (zData_get_for_live_copy.zd_live.parameters[2] & 0xff);//Scene id
                                                        }
                                                    } else {
                                                        cmd_status.parameters = zData_get_for_live_copy.zd_live.parameters;
                                                        zData_get_for_live_copy.zd_live.live_str = (int) (zData_get_for_live_copy.zd_live.parameters[2] & 0xff);// Scene id
                                                    }
                                                    break;
                                                }
                                            }
                                        }

                                        // Vendor door-lock events are only parsed when both the
                                        // stored entry and the update have class 0x71 and a
                                        // command length of 4. The update's parameter array is
                                        // shared, not copied, with the stored entry.
                                        if (zData_get_for_live_copy.zd_live.sensor_type_value == 134 && zData_get_for_live_copy.zd_live.support_notification_v4 == 1) {
                                            for (ZwaveAllInfoData node_info : node_list) {
                                                if (zData_get_for_live_copy.zd_live.node_id == node_info.node_id) {
                                                    if (DeviceUtil.isYaleDevice(node_info.manufacturerId)) {
                                                        for (ZwaveAllInfoData.CmdStatus cmdStatus : node_info.cmd_Status_list) {
                                                            if (cmdStatus.cmd_class == 0x71 && cmdStatus.cmdLen == 4 && zData_get_for_live_copy.zd_live.cmdLen == 4) {
                                                                cmdStatus.parameters = zData_get_for_live_copy.zd_live.parameters;
                                                                cmdStatus.doorLockEventType = DeviceUtil.parseYaleEventTypes(zData_get_for_live_copy.zd_live.parameters);
                                                                Log.i("KaiTest", "cmdStatus.doorLockEventType: " + cmdStatus.doorLockEventType.toString());
                                                            }
                                                        }
                                                    }

                                                    break;
                                                }
                                            }
                                        }

	                                    // The inactive-alarm path stores parameters and status on
	                                    // every class 0xfe, cmd 3 entry of the first node with a
	                                    // matching id. It then stops scanning nodes.
	                                    if (zData_get_for_live_copy.zd_live.sensor_type_value == 136 && zData_get_for_live_copy.zd_live.support_inactive_alarm == 1) {
		                                    for (ZwaveAllInfoData node_info : node_list) {
			                                    if (zData_get_for_live_copy.zd_live.node_id == node_info.node_id) {
				                                    for (ZwaveAllInfoData.CmdStatus cmd_status : node_info.cmd_Status_list) {
					                                    if (cmd_status.cmd_class == 0xfe && cmd_status.cmd == 3 && zData_get_for_live_copy.zd_live.cmd == 3) {
																cmd_status.parameters = zData_get_for_live_copy.zd_live.parameters;
																cmd_status.cmd_on_off_status = zData_get_for_live_copy.zd_live.cmd_on_off_status;
				                                    }
				                                    }
				                                    break;
			                                    }
		                                    }
	                                    }

                                        // An entry matches when both command class and sensor type
                                        // are equal. Every matching entry is updated, and the last
                                        // match decides node_id_flag and specific_flag.
                                        for (int node_zdata = 0; node_zdata < zwave_zdata_count; node_zdata++) {
                                            if ((zData_get_for_live_copy.zd_live.cmd_class == node_list.get(node).cmd_Status_list
                                                    .get(node_zdata).cmd_class) && (zData_get_for_live_copy.zd_live.sensor_type_value == node_list.get(node).cmd_Status_list.get(node_zdata).sensor_type_value)) {
                                                node_list.get(node).cmd_Status_list.get(node_zdata).live_str = zData_get_for_live_copy.zd_live.live_str;
                                                node_list.get(node).cmd_Status_list.get(node_zdata).scale_str = zData_get_for_live_copy.zd_live.scale_str;

	                                            // For class 0x32 the scale is assigned just above,
	                                            // so the equality check always holds here. The last
	                                            // class 0x32 entry with a matching sensor type
	                                            // becomes the icon target.
	                                            if (zData_get_for_live_copy.zd_live.cmd_class == 0x32) {
                                                       if (zData_get_for_live_copy.zd_live.scale_str.equals(node_list.get(node).cmd_Status_list.get(node_zdata).scale_str)) {
                                                               node_list.get(node).cmd_Status_list.get(node_zdata).live_str = zData_get_for_live_copy.zd_live.live_str;
                                                               node_list.get(node).cmd_Status_list.get(node_zdata).scale_str = zData_get_for_live_copy.zd_live.scale_str;
                                                               node_id_flag = node;
                                                               specific_flag = node_zdata;
                                                       }
	                                            } else if (zData_get_for_live_copy.zd_live.cmd_class == 0x60 && zData_get_for_live_copy.zd_live.parameters[2] == 0x71) {
		                                            if (zData_get_for_live_copy.zd_live.parameters[0] == node_list.get(node).cmd_Status_list.get(node_zdata).parameters[0]) {
			                                            node_list.get(node).cmd_Status_list.get(node_zdata).cmd_on_off_status = zData_get_for_live_copy.zd_live.cmd_on_off_status;
			                                            node_id_flag = node;
			                                            specific_flag = node_zdata;
		                                            }
	                                            } else {
		                                            node_list.get(node).cmd_Status_list.get(node_zdata).live_str = zData_get_for_live_copy.zd_live.live_str;
		                                            node_list.get(node).cmd_Status_list.get(node_zdata).scale_str = zData_get_for_live_copy.zd_live.scale_str;
		                                            node_id_flag = node;
		                                            specific_flag = node_zdata;
	                                            }

                                                // Types 103, 104 and 105 are mirrored into
                                                // node-level fields (luminance, temperature,
                                                // humidity). The room sensor UI reads these fields.
                                                if (zData_get_for_live_copy.zd_live.sensor_type_value == 103) {
                                                    node_list.get(node).luminance_str = zData_get_for_live_copy.zd_live.live_str;
                                                    node_list.get(node).luminance_scale = zData_get_for_live_copy.zd_live.scale_str;
                                                } else if (zData_get_for_live_copy.zd_live.sensor_type_value == 104) {
                                                    node_list.get(node).temperature_str = zData_get_for_live_copy.zd_live.live_str;
                                                    node_list.get(node).temperature_scale = zData_get_for_live_copy.zd_live.scale_str;
                                                } else if (zData_get_for_live_copy.zd_live.sensor_type_value == 105) {
                                                    node_list.get(node).humidity_str = zData_get_for_live_copy.zd_live.live_str;
                                                    node_list.get(node).humidity_scale = zData_get_for_live_copy.zd_live.scale_str;
                                                } else if (zData_get_for_live_copy.zd_live.cmd_class == 0x5b) {
                                                    // With scene support level 2, only the low three
                                                    // bits of parameters[1] are kept. A byte of 0x0B
                                                    // therefore shows as 3. The same value is written
                                                    // back into the update so the icon matches the
                                                    // stored entry.
                                                    if (node_list.get(node).cmd_Status_list.get(node_zdata).support_scene_control == 2) {
                                                        node_list.get(node).cmd_Status_list.get(node_zdata).live_str = zData_get_for_live_copy.zd_live.parameters[1] & 0x07;
                                                        zData_get_for_live_copy.zd_live.live_str = zData_get_for_live_copy.zd_live.parameters[1] & 0x07;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (-1 < zData_get_for_live_copy.zd_live.cmd_on_off_status) {
                                int support_colorful = 0;
                                String colorful_key_value = null;

                                // Switch path. A node counts as colorful once any of its entries
                                // has support_colorful set. From then on, a class 38 update drives
                                // the global power_on flag and the colorful mask.
                                for (int node = 0; node < zwave_node_count; node++) {
                                    if ((zData_get_for_live_copy.zd_live.node_id == node_list.get(node).node_id)) {
                                        zwave_zdata_count = node_list.get(node).cmd_Status_list.size();
                                        for (int node_zdata = 0; node_zdata < zwave_zdata_count; node_zdata++) {
                                            if (1 == node_list.get(node).cmd_Status_list.get(node_zdata).support_colorful) {
                                                colorful_key_value = zData_get_for_live_copy.zd_live.node_id + "510";
                                                support_colorful = 1;
                                            }
                                            if ((1 == support_colorful) && (38 == zData_get_for_live_copy.zd_live.cmd_class)) {
                                                if (0 < zData_get_for_live_copy.zd_live.cmd_on_off_status) {
                                                    power_on = true;
                                                } else {
                                                    power_on = false;
                                                }
                                                zData_get_for_live_copy.zd_live.support_colorful = 1;

                                                // The tint comes from the node's stored RGB values.
                                                // mutate() keeps the colour filter from spreading to
                                                // other users of the same drawable. When power is
                                                // off, a black filter is applied instead of hiding
                                                // the mask.
                                                if (colorful_key_value != null) {
                                                    Button colorful_btn = btn_map.get(colorful_key_value);
                                                    ImageView colorful_mask_img = color_img_map.get(colorful_key_value);

                                                    if (colorful_btn != null) {
                                                        if (power_on == true) {
                                                            colorful_btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                        } else {
                                                            colorful_btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                        }
                                                    }

                                                    if (colorful_mask_img != null) {
                                                        if (power_on == true) {
                                                            colorful_btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                            Drawable drawalbe = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                                            LightingColorFilter mColorfilter = new LightingColorFilter(0xFF000000,
                                                                    Color.rgb(node_list.get(node).is_Red, node_list.get(node).is_Green,
                                                                            node_list.get(node).is_Blue));
                                                            drawalbe.mutate();
                                                            drawalbe.setColorFilter(mColorfilter);
                                                            colorful_mask_img.setImageDrawable(drawalbe);
                                                            colorful_mask_img.setVisibility(View.VISIBLE);


                                                        } else {
                                                            colorful_btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                            Drawable drawalbe = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                                            LightingColorFilter mColorfilter = new LightingColorFilter(0xFF000000, 0xFF000000);
                                                            drawalbe.mutate();
                                                            drawalbe.setColorFilter(mColorfilter);
                                                            colorful_mask_img.setImageDrawable(drawalbe);
                                                        }
                                                    }
                                                }
                                            }
                                            // Every entry with the same command class gets the new
                                            // on/off status. The node-level colorful power status
                                            // is also copied. The loop then stops at the first
                                            // node with a matching id.
                                            if (zData_get_for_live_copy.zd_live.cmd_class == node_list.get(node).cmd_Status_list.get(node_zdata).cmd_class) {
                                                node_list.get(node).cmd_Status_list.get(node_zdata).cmd_on_off_status = zData_get_for_live_copy.zd_live.cmd_on_off_status;
                                                node_list.get(node).colorful_power_on_off_status = zData_get_for_live_copy.zd_live.colorful_power_on_off_status;
                                                node_id_flag = node;
                                                specific_flag = node_zdata;
                                            }
                                        }
                                        break;
                                    }
                                }
                            }

                            //=============
                            if (1 == zData_get_for_live_copy.zd_live.support_colorful) {
                                // From here on the key is switched to the node's colorful key
                                // (node id + "510"). This leaves btn, txt and progressBtn from the
                                // earlier lookup unchanged.
                                key_value = zData_get_for_live_copy.zd_live.node_id + "510";

                                for (int node = 0; node < zwave_node_count; node++) {
                                    if (zData_get_for_live_copy.zd_live.node_id == node_list.get(node).node_id) {
                                        // Only one colour channel is applied per update, in the
                                        // order red, green, blue. A value of -1 means "not
                                        // carried".
                                        if (zData_get_for_live_copy.zd_live.is_Red != -1) {
                                            node_list.get(node).is_Red = zData_get_for_live_copy.zd_live.is_Red;
                                        } else if (zData_get_for_live_copy.zd_live.is_Green != -1) {
                                            node_list.get(node).is_Green = zData_get_for_live_copy.zd_live.is_Green;
                                        } else if (zData_get_for_live_copy.zd_live.is_Blue != -1) {
                                            node_list.get(node).is_Blue = zData_get_for_live_copy.zd_live.is_Blue;
                                        }
                                        // power_on is recomputed from the node's stored class 38
                                        // entries. The entry that comes last in the list sets the
                                        // final value.
                                        int support_colorful = 0;
                                        for (int zdata = 0; zdata < node_list.get(node).cmd_Status_list.size(); zdata++) {
                                            if (1 == node_list.get(node).cmd_Status_list.get(zdata).support_colorful) {
                                                support_colorful = 1;
                                            } else if (node_list.get(node).cmd_Status_list.get(zdata).cmd_class == 38) {
                                                if (0 < node_list.get(node).cmd_Status_list.get(zdata).cmd_on_off_status) {
                                                    power_on = true;
                                                } else {
                                                    power_on = false;
                                                }
                                            }
                                        }
                                        if ((1 == support_colorful) && (true == power_on)) {
                                            ImageView colorful_mask_img = color_img_map.get(key_value);

                                            if (colorful_mask_img != null) {
                                                Drawable drawalbe = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                                LightingColorFilter mColorfilter = new LightingColorFilter(0xFF000000, Color.rgb(node_list.get(node).is_Red, node_list.get(node).is_Green, node_list.get(node).is_Blue));
                                                drawalbe.mutate();
                                                drawalbe.setColorFilter(mColorfilter);
                                                colorful_mask_img.setImageDrawable(drawalbe);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            //===============

                            Log.d("LiveVideoForRoom", "R : " + zData_get_for_live_copy.zd_live.is_Red + " G : " + zData_get_for_live_copy.zd_live.is_Green + " B : " + zData_get_for_live_copy.zd_live.is_Blue);
                            Log.d("LiveVideoForRoom", "sensor_type_value : " + zData_get_for_live_copy.zd_live.sensor_type_value);
                            Log.d("LiveVideoForRoom", "cmd_on_off_status : " + zData_get_for_live_copy.zd_live.cmd_on_off_status);
                            Log.d("LiveVideoForRoom", "live_str : " + zData_get_for_live_copy.zd_live.live_str);
                            Log.d("LiveVideoForRoom", "cmd_class : " + zData_get_for_live_copy.zd_live.cmd_class);

                            Log.v("LiveVideoForRoom", "typesetting son camera －－－－－－－－－－－－－－－－－－－－ ");

                            int image_type;

                            // region icon variant flags
                            if (node_list != null) {
                                for (int i = 0; i < node_list.size(); i++) {
                                    // The dimmer-plug flag needs a class 0x26 update and a node
                                    // whose basic value is 3.
                                    if (!(node_list.get(i).node_id == zData_get_for_live_copy.zd_live.node_id) || !(node_list.get(i).basic == 3) || !(zData_get_for_live_copy.zd_live.cmd_class == 0x26)) {
                                        continue;
                                    }
                                    isForDimmerPlugIcon = true;
                                    break;
                                }

                                for (int i = 0; i < node_list.size(); i++) {
                                    if (!(node_list.get(i).node_id == zData_get_for_live_copy.zd_live.node_id) || !(zData_get_for_live_copy.zd_live.cmd_class == 0x25) || !(node_list.get(i).generic == 0x40) || !(node_list.get(i).specific == 0x07))
                                        continue;
                                    isForGarageNoOffIcon = true;
                                    break;
                                }

                                // The multi-channel flag is cleared first, then set if any channel
                                // of the node is on. One device family counts switch channels for
                                // parameter 0x25 and otherwise levels from index 3 upward. Other
                                // devices check whichever of isMulti and isMultiLevel is larger.
                                if ((zData_get_for_live_copy.zd_live.sensor_type_value == 127) && (zData_get_for_live_copy.zd_live.support_multichannal_switch == 1) && (zData_get_for_live_copy.zd_live.isControllble == 1)) {
                                    isForMultiChannel = false;
                                    for (int i = 0, j = node_list.size(); i < j; i++) {
                                        if (zData_get_for_live_copy.zd_live.node_id == node_list.get(i).node_id) {
                                            if (DeviceUtil.isABUSZuno(node_list.get(i).manufacturerId)) {
                                                if (zData_get_for_live_copy.zd_live.parameters[2] == (byte) 0x25) {
                                                    for (int switchIndex = 0; switchIndex < node_list.get(i).isMulti; switchIndex++) {
                                                        if (node_list.get(i).multi_status[switchIndex]) {
                                                            isForMultiChannel = true;
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    for (int levelIndex = 3; levelIndex < node_list.get(i).multi_level_status.length; levelIndex++) {
                                                        if (node_list.get(i).multi_level_status[levelIndex] > 0) {
                                                            isForMultiChannel = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (node_list.get(i).isMulti > node_list.get(i).isMultiLevel) {
                                                    for (int switchIndex = 0; switchIndex < node_list.get(i).isMulti; switchIndex++) {
                                                        if (node_list.get(i).multi_status[switchIndex]) {
                                                            isForMultiChannel = true;
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    for (int levelIndex = 0; levelIndex < node_list.get(i).isMultiLevel; levelIndex++) {
                                                        if (node_list.get(i).multi_level_status[levelIndex] > 0) {
                                                            isForMultiChannel = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                            // endregion

                            if (btn != null) {
                                Integer rs = image_map.get(btn);
                                image_type = rs.intValue();

                                Log.d("LiveVideoForRoom", "image_type : " + image_type);

                                if (rs != null) {
                                    if (99 < zData_get_for_live_copy.zd_live.sensor_type_value) {
                                        // On the sensor path, node_id_flag is 0 when nothing
                                        // matched. The node id check here tells a real match from
                                        // that default.
                                        if (node_list.get(node_id_flag).node_id == zData_get_for_live_copy.zd_live.node_id) {
                                            selete_zwave_image(image_type,
                                                    zData_get_for_live_copy.zd_live.cmd_on_off_status,
                                                    zData_get_for_live_copy.zd_live.live_str,
                                                    zData_get_for_live_copy.zd_live.scale_str, btn, txt,
                                                    cd, node_list.get(node_id_flag).cmd_Status_list.get(specific_flag));
                                        } else {
                                            // Class 0x60 entries are located again by their third
                                            // parameter. If no entry matches, specific_flag keeps
                                            // its earlier value.
                                            if (zData_get_for_live_copy.zd_live.cmd_class == 0x60) {
	                                            for (int i = 0, j = node_list.size(); i < j; i++) {
		                                            if (node_list.get(i).node_id == zData_get_for_live_copy.zd_live.node_id) {
			                                            node_id_flag = i;
			                                            for (int m = 0, n = node_list.get(i).cmd_Status_list.size(); m < n; m++) {
				                                            if ((node_list.get(i).cmd_Status_list.get(m).cmd_class == zData_get_for_live_copy.zd_live.cmd_class) && (node_list.get(i).cmd_Status_list.get(m).parameters[2] == zData_get_for_live_copy.zd_live.parameters[2])) {
					                                            specific_flag = m;
					                                            break;
				                                            }
			                                            }
			                                            break;
		                                            }
	                                            }
                                                selete_zwave_image(image_type,
                                                        zData_get_for_live_copy.zd_live.cmd_on_off_status,
                                                        zData_get_for_live_copy.zd_live.live_str,
                                                        zData_get_for_live_copy.zd_live.scale_str, btn,
                                                        txt, cd,
                                                        node_list.get(node_id_flag).cmd_Status_list
                                                                .get(specific_flag));

                                            }
                                        }

                                        // A reply for the button being waited on ends that wait:
                                        // its timeout entry is removed and the waiting flag
                                        // cleared. A progress button inside zwave_x1 is handed to
                                        // animCurrentBtn.
                                        if ((progressBtn != null) && (scaleXDevice != null) && scaleXDevice.isRunning()) {
                                            if (zwave_x1 == progressBtn.getParent()) {
                                                animCurrentBtn = progressBtn;
                                            }

                                            btn_waittime_map.remove(progressBtn);
                                            is_wait_progress_btn = false;
                                        }
                                    }
                                    else if (-1 < zData_get_for_live_copy.zd_live.cmd_on_off_status) {
                                        //for curtain start
                                            if ((38 == zData_get_for_live_copy.zd_live.cmd_class) &&
                                                    (null != cmd_data_for_muti_switch) &&
                                                    (1 == cmd_data_for_muti_switch.support_curtain)) {
												// This condition accepts any status, so every class
												// 38 reply for a curtain ends the wait.
												if ((muti_switch_value == zData_get_for_live_copy.zd_live.cmd_on_off_status) ||
												(muti_switch_value != zData_get_for_live_copy.zd_live.cmd_on_off_status)) {// the curtain value may rebound before settling, so either value ends the wait
													if ((scaleXDevice != null) && scaleXDevice.isRunning()) {
														if (zwave_x1 == progressBtn.getParent()) {
															animCurrentBtn = progressBtn;
														}
														btn_waittime_map.remove(progressBtn);
														is_wait_progress_btn = false;
													}
												}
                                            }
                                         else {
											if ((scaleXDevice != null) && scaleXDevice.isRunning()) {
												if (zwave_x1 == progressBtn.getParent()) {
													animCurrentBtn = progressBtn;
												}
												btn_waittime_map.remove(progressBtn);
												is_wait_progress_btn = false;
											}
                                        }
                                        //for curtain end

                                        selete_zwave_image(image_type,
                                                zData_get_for_live_copy.zd_live.cmd_on_off_status,
                                                zData_get_for_live_copy.zd_live.live_str,
                                                zData_get_for_live_copy.zd_live.scale_str, btn, txt,
                                                cd, node_list.get(node_id_flag).cmd_Status_list
                                                        .get(specific_flag));
                                    }
                                }

                            }
                            // Room sensor widgets are refreshed for every update, even when no
                            // button matched.
                            updateZwaveRoomSensorUI();
                            //--------------------------Start Colorful Set----------------------------
                            if (((51 == zData_get_for_live_copy.zd_live.cmd_class) || (38 == zData_get_for_live_copy.zd_live.cmd_class))) {
                                if ((colorPicker_porgressBtnButton != null) && (scaleXDevice != null) && scaleXDevice.isRunning()) {
                                    if (zwave_x1 == colorPicker_porgressBtnButton.getParent()) {
                                        animCurrentBtn = colorPicker_porgressBtnButton;
                                    }
                                    btn_waittime_map.remove(colorPicker_porgressBtnButton);
                                    is_wait_progress_btn = false;
                                    colorPicker_porgressBtnButton = null;
                                }
                                if ((zData_get_for_live_copy.zd_live.is_Red != -1) || (zData_get_for_live_copy.zd_live.is_Green != -1) || (zData_get_for_live_copy.zd_live.is_Blue != -1)) {
                                    Log.e("LiveVideoForRoom", "change R or G or B");
                                    for (int m = 0; m < node_list.size(); m++) {
                                        if (zData_get_for_live_copy.zd_live.node_id == node_list.get(m).node_id) {
                                            if (zData_get_for_live_copy.zd_live.is_Red != -1) {
                                                node_list.get(m).is_Red = zData_get_for_live_copy.zd_live.is_Red;
                                            } else if (zData_get_for_live_copy.zd_live.is_Green != -1) {
                                                node_list.get(m).is_Green = zData_get_for_live_copy.zd_live.is_Green;
                                            } else if (zData_get_for_live_copy.zd_live.is_Blue != -1) {
                                                node_list.get(m).is_Blue = zData_get_for_live_copy.zd_live.is_Blue;
                                            }
                                        }
                                    }
                                }
                                if ((select_switch_change != null) && (38 == zData_get_for_live_copy.zd_live.cmd_class)) {
                                    //for colorful multi-switch start
	                                if (muti_switch_porgressBtnButton != null) {
		                                // With a requested value of 0, only a reply reporting
		                                // power 0 ends the multi-switch wait. For any other
		                                // requested value, any class 38 reply ends it.
		                                if (muti_switch_value == 0) {
			                                if (zData_get_for_live_copy.zd_live.colorful_power_on_off_status == 0) {
				                                if ((scaleXDevice != null) && scaleXDevice.isRunning()) {
					                                if (zwave_x1 == muti_switch_porgressBtnButton.getParent()) {
						                                animCurrentBtn = muti_switch_porgressBtnButton;
					                                }
					                                btn_waittime_map.remove(muti_switch_porgressBtnButton);
					                                is_wait_progress_btn = false;
				                                }
				                                muti_switch_porgressBtnButton = null;
			                                }
		                                }
										else{
		                                    if ((scaleXDevice != null) && (scaleXDevice.isRunning())) {
			                                    if (zwave_x1 == muti_switch_porgressBtnButton.getParent()) {
				                                    animCurrentBtn = muti_switch_porgressBtnButton;
			                                    }
			                                    btn_waittime_map.remove(muti_switch_porgressBtnButton);
			                                    is_wait_progress_btn = false;
		                                    }

		                                    muti_switch_porgressBtnButton = null;
		                                }
	                                }

	                                for (int i = 0, l = node_list.size(); i < l; i++) {
		                                ZwaveAllInfoData nodeData = node_list.get(i);
		                                if (nodeData.node_id == zData_get_for_live_copy.zd_live.node_id) {
											nodeData.colorful_power_on_off_status = zData_get_for_live_copy.zd_live.colorful_power_on_off_status;
			                                break;
		                                }
	                                }

                                    // The toggle follows the reported power, where any value above
                                    // 0 means on. Changing it with setChecked may fire the
                                    // toggle's listeners.
                                    if(zData_get_for_live_copy.zd_live.colorful_power_on_off_status>0)
									{
										select_switch_change.setChecked(true);
									}
                                    else
									{
										select_switch_change.setChecked(false);
									}
                                    //for colorful multi-switch end
                                }

                            }
                            //----------------------------End Colorful Set--------------------------

                            if (current_room_progressBtn != null && !isAlarmBtn) {
                                // The room-wide button waits for one reply per node in
                                // cmd_ack_node_id_map, keyed by the node id as a string. A reply
                                // counts when it reports off (0), or reports 99, 100 or 255 while
                                // the command was "power on".
                                if (cmd_ack_node_id_map.size() > 0) {
                                    if (current_power_on_off == true && (99 == zData_get_for_live_copy.zd_live.colorful_power_on_off_status || 100 == zData_get_for_live_copy.zd_live.colorful_power_on_off_status || 255 == zData_get_for_live_copy.zd_live.colorful_power_on_off_status)) {
                                        cmd_ack_node_id_map.remove(zData_get_for_live_copy.zd_live.node_id + "");
                                    } else if (zData_get_for_live_copy.zd_live.colorful_power_on_off_status == 0) {
                                        cmd_ack_node_id_map.remove(zData_get_for_live_copy.zd_live.node_id + "");
                                    }
                                }

                                // The room spinner stops only once every node has replied. It is
                                // hidden and released only if its animation is still running.
                                if (cmd_ack_node_id_map.size() == 0) {
                                    room_progressBtn_wait_systime = 0;
                                    is_wait_main_room_progress_btn = false;
                                    AnimationDrawable drawable = (AnimationDrawable) current_room_progressBtn.getBackground();
                                    if (drawable.isRunning()) {
                                        drawable.stop();
                                        current_room_progressBtn.setVisibility(View.GONE);
                                        current_room_progressBtn = null;
                                    }
                                }
                            }

                            Log.i("LiveVideoForRoom", "node id = "
                                    + zData_get_for_live_copy.zd_live.node_id + ", cmdClass = "
                                    + zData_get_for_live_copy.zd_live.cmd_class
                                    + ", on_off_status = " + zData_get_for_live_copy.zd_live.colorful_power_on_off_status
                                    + ", door_lock_status = " + zData_get_for_live_copy.zd_live.cmd_on_off_status);
                            break;
                        // Message 0 refreshes every temperature-capable entry of the room's nodes,
                        // using keys of the form node + class + "104" + scale. For example:
                        // "949104°C".
                        case 0:
                            for (int room_node = 0; room_node < roomData.num_nodes; room_node++) {
                                for (int node = 0; node < zwave_node_count; node++) {
                                    ZwaveAllInfoData nodeData = node_list.get(node);
                                    if (roomData.room_node_id[room_node] == nodeData.node_id) {
                                        ArrayList<ZwaveAllInfoData.CmdStatus> cmdStatusList = nodeData.cmd_Status_list;
                                        int list_szie = cmdStatusList.size();
										if (roomData.room_node_id[room_node] == nodeData.node_id) {
											for (int n = 0; n < list_szie; n++) {
												if (1 == cmdStatusList.get(n).support_temperature) {
													String key_nn = nodeData.node_id + "" + cmdStatusList.get(n).cmd_class + "104" + cmdStatusList.get(n).scale_str;

													Log.i("LiveVideoForRoom", "acme 1 key = " + key_nn);

													Button btn_nn = btn_map.get(key_nn);
													TextView txt_nn = txt_map.get(key_nn);
													Integer rs_nn = image_map.get(btn_nn);
													if (btn_nn != null && rs_nn != null) {
														selete_zwave_image(rs_nn, cmdStatusList.get(n).cmd_on_off_status, cmdStatusList.get(n).live_str, cmdStatusList.get(n).scale_str,
																btn_nn, txt_nn, cd, cmdStatusList.get(n));
													}
												}
											}
										}
									}
                                }

                            }
                            break;
                        // Message 242 ends the session. It releases the audio track, dismisses the
                        // loading dialog, unregisters updates and pauses the connection. After
                        // that it shows the offline state unless a password or disconnect dialog
                        // is already showing.
                        case 242:
                            end = true;
                            end_6666 = true;

                            // flush, stop and release run in that order, and the static reference
                            // is then cleared so a released track is never reused. Any exception
                            // is only printed.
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
                                e.printStackTrace();
                            }
                            try {
                                if (custom_dialog != null) {
	                                // The dialog is only dismissed while the activity is not
	                                // finishing. Dismiss errors from a detached window are logged
	                                // and ignored.
	                                if (!isFinishing()) { //fix dialog crash
		                                if (custom_dialog.isShowing()) {
			                                custom_dialog.dismiss();
		                                }
	                                }
                                }
                            } catch(NullPointerException e) {
                                Log.i("LiveVideoForRoom", e.toString());
                            } catch(IllegalArgumentException e) {
                                Log.i("LiveVideoForRoom", e.toString());
                            } catch (WindowManager.BadTokenException e) {
                                Log.i("LiveVideoForRoom", e.toString());
                            }

                            unRegisterUpdateListener();
                            pauseConnection();
                            if (!show_change_pw && !show_disconnect_dialog) {
                                if (custom_dialog.isShowing() && !isFinishing()) { //fix dialog crash
                                    custom_dialog.dismiss();
                                }

                                videoStatusTextView.setText(R.string.lvideo_status_offline);
                                videoStatusTextView.setVisibility(View.VISIBLE);
                                md = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error, R.string.lvideo_disconnected, false,
                                        R.string.ok, (dialog, which) -> {
                                    if (custom_dialog.isShowing() && !isFinishing()) { //fix dialog crash
                                        custom_dialog.dismiss();
                                    }

                                    videoStatusTextView.setText(R.string.lvideo_status_offline);
                                    videoStatusTextView.setVisibility(View.VISIBLE);
                                });
                            }

                            break;
                    }
                    super.handleMessage(message);
                }
            };
        }
        @Override
        protected byte[] doInBackground(CameraData... params) {
            try {
                CameraData mCamData = params[0];
                DatagramSocket sock = null;
                try {
                    sock = new DatagramSocket();
                    sock.setSoTimeout(30000);

                    // The packet is built in a shared static list, so it is reset here before each
                    // request; two tasks building at once would mix their bytes.
                    ByteArrayList.list = new ArrayList<>();

                    ByteArrayList.list.add((byte) 0xAB);//[0]
                    ByteArrayList.list.add((byte) 0xCD);//[1]

                    // Placeholders for the little-endian payload length, patched once the whole
                    // packet is known.
                    ByteArrayList.list.add((byte) 0x00);//[2]
                    ByteArrayList.list.add((byte) 0x00);//[3]
                    ByteArrayList.list.add((byte) 0x01);//[4]

                    Log.i("DevDebug", "doInBackground: LiveVideoActivityZ.room_index[use_channel_number] = "+LiveVideoActivityZ.room_index[use_channel_number]);
                    Log.i("DevDebug", "doInBackground: use_channel_number = "+use_channel_number);

                    Log.i("DevDebug", "roomCheck: CamId = " + mCamData.camId );

                    // A paused channel is asked to resume, any other status to play.
                    if(VideoChannelManager.getInstance().getStatus(mCamData.camId)==VideoChannelManager.ChannelStatus.PAUSE){
                        Log.i("DevDebug", "sub controller: "+mCamData.camId+" resume");
                        ByteArrayList.list.add((byte) 0x07);// resume
                    }else {
                        Log.i("DevDebug", "sub controller: "+mCamData.camId+" play");
                        ByteArrayList.list.add((byte) 0x03);// play
                    }

                    Log.i("DevDebug", "sub channel: "+VideoChannelManager.getInstance().getChanel(mCamData.camId));
                    ByteArrayList.list.add((byte) 0x01);
                    ByteArrayList.list.add((byte) 0x01);
                    ByteArrayList.list.add((byte) VideoChannelManager.getInstance().getChanel(mCamData.camId));// sub channel

                    ByteArrayList.add(2, mCamData.camId);
                    ByteArrayList.add(3, mCamData.password);

                    ByteArrayList.list.add((byte) 0xD1);
                    ByteArrayList.list.add((byte) 0x01);

                    // Selects the stream flag: models with both streams honour streamingType (0
                    // gives 1, anything else 0), normal-only models always send 0, and every other
                    // model sends 1.
                    if (CameraUtils.getStreamType(mCamData.model_id) == CameraUtils.streamType.NORMAL_AND_MOBILE) {
                        if (mCamData.streamingType == 0) {
                            ByteArrayList.list.add((byte) 0x01);
                        }else {
                            ByteArrayList.list.add((byte) 0x00);
                        }
                    } else if (CameraUtils.getStreamType(mCamData.model_id) == CameraUtils.streamType.NORMAL) {
                        ByteArrayList.list.add((byte) 0x00);
                    } else {
                        ByteArrayList.list.add((byte) 0x01);
                    }
                    // The camera id names a file in the app's private files directory, and that
                    // path is sent so the service knows where to work with this camera's stream.
                    path = LiveVideoActivityForRoomCamera.this.getFileStreamPath(mCamData.camId).toString();
                    ByteArrayList.add(68, path);

                    ByteArrayList.list.add((byte) 0xFE); // End Byte for send

                    int packetLength = ByteArrayList.list.size();
                    // The length field counts every byte after the 4-byte header (two marker bytes
                    // plus two length bytes), so it is written only after the end byte has been
                    // appended; e.g. a 90-byte packet stores 86, low byte first at [2], high byte
                    // at [3].
                    ByteArrayList.list.set(2, (byte) (0xFF & (packetLength - 4)));//header:4 byte
                    ByteArrayList.list.set(3, (byte) (0xFF & ((packetLength - 4) >> 8)));


                    byte[] dstByte = ByteArrayList.getByteArray();
                    try {


                        InetAddress Ip = InetAddress.getByName("127.0.0.1");
                        DatagramPacket playPacket = new DatagramPacket(dstByte, packetLength, Ip, 6037);

                        try {
                            sock.send(playPacket );
                            byte[] recvBuff = new byte[1514];
                            DatagramPacket recv = new DatagramPacket(recvBuff, recvBuff.length);
                            // Blocks for at most the 30-second timeout set above; on timeout the
                            // task falls through and returns null.
                            sock.receive(recv);
                            // getData returns the whole 1514-byte buffer, not only the received
                            // bytes, so the caller sees trailing zeros past the reply's real
                            // length.
                            byte[] udpPack = recv.getData();
                            sock.close();
                            Log.i("LiveVideoForRoom", "live room Recv play reply!");
                            return udpPack;
                        } catch (InterruptedIOException e) {
                            Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
                        } catch (IOException e) {
                            Log.e("LiveVideoForRoom", "IOException, ie = " + e.toString());
                        } finally {
                            // Closes the socket on every exit from the send and receive, and
                            // clears it so the outer finally does not close it twice.
                            if (sock != null && !sock.isClosed()) {
                                sock.close();
                                sock = null;
                            }

                        }
                    } catch (UnknownHostException e) {
                        Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + e.toString());
                    }
                } catch (SocketException se) {
                    Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
                } catch (NullPointerException ne) {
                    Log.e("LiveVideoForRoom", "NullException = " + ne.toString());
                } finally {
                    if (sock != null) {
                        sock.close();
                    }
                }
                return null;
            } catch (Throwable thrown) {
                throw new RuntimeException(thrown);
            }
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            // Drops a result that belongs to an older session or a cancelled task; stale replies
            // must not touch the UI or start upgrade checks. The end flags are set so the loops
            // polling them stop.
            if ((LiveVideoActivityForRoomCamera.this.current_sessionID != sessionID || cancelled)) {
                LiveVideoActivityForRoomCamera.this.unRegisterUpdateListener();
                end_6666 = true;
                end = true;
                LoadingDialog loadingDialog = custom_dialog;
                return;
            }
            // The activity may already be finishing when the background work returns; building
            // dialogs or touching views then would act on a dying window.
            if (isFinishing())
                return;
            // A null reply means no answer came from the camera at all, as opposed to a parsed
            // failure reason further down.
            if (bytes == null) {
                // Only one connection-failed dialog is built per activity; if md already exists
                // the reply is ignored, so repeated null replies do not stack dialogs.
                if (md == null) {
                    md = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error, R.string.lvideo_connection_failed, false, R.string.ok, new AlertCustomDialog.positiveClick() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Pressing OK tears down the session and returns to the caller with
                            // resultCode 0, handing back zwave_control_Camera in the result bundle
                            // so the caller receives that object in its result intent.
                            LiveVideoActivityForRoomCamera.this.unRegisterUpdateListener();
                            end_6666 = true;
                            end = true;
                            dialog.dismiss();
                            //加入回傳值
                            resultCode = 0;

                            audioPlayStarted = false;
                            start_rendering = false;
                            bundle = new Bundle();
                            intent = new Intent();
                            bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
                            intent.putExtras(bundle);
                            setResult(resultCode, intent);
                            finish();
                        }
                    });
                    // The dialog is only created here, not shown; this block just clears the
                    // loading dialog and marks the camera offline in the status text.
                    if (!isFinishing() && (md != null)) {
                        if (custom_dialog.isShowing() && !isFinishing()) {
                            custom_dialog.dismiss();
                        }
                        videoStatusTextView.setText(R.string.lvideo_status_offline);
                        videoStatusTextView.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }

            // parsePlayReply returns 0 on success; any other value is a failure code mapped to a
            // message and a negative resultCode below.
            int failed_reason = parsePlayReply(bytes);
            if (failed_reason == 0) {
                Log.i("LiveVideoForRoom", "MODELID == " + modelID);
                // The model id learned from the reply fills in the camera record only when the
                // record has none, and a known record id overrides the activity's copy, so both
                // end up equal when either is positive.
                if (cd.model_id <= 0) {
                    cd.model_id = modelID;
                }

                if (cd.model_id > 0) {
                    modelID = cd.model_id;
                }

                // A positive PTZ level flags that pan/tilt state must be queried again once
                // streaming is running.
                int ptz_level = PTZSupportedLevel();

                if (ptz_level > 0) {
                    checkPtzStatusAgagin = true;
                }


                // Microphone and alarm buttons share one rule: shown when the camera reports a
                // speaker or its model is on the mic list, otherwise hidden but still laid out
                // (INVISIBLE, not GONE).
                if (cd.support_speaker == 1 || CameraUtils.supportMicModel(cd.model_id)) {
                    imic.setVisibility(View.VISIBLE);
                    imic_landspace.setVisibility(View.VISIBLE);
                    ialarm.setVisibility( View.VISIBLE);
                    ialarm_landspace.setVisibility( View.VISIBLE);
                } else {
                    imic.setVisibility(View.INVISIBLE);
                    imic_landspace.setVisibility(View.INVISIBLE);
                    ialarm.setVisibility( View.INVISIBLE);
                    ialarm_landspace.setVisibility( View.INVISIBLE);
                }
                // Only these models can carry a temperature chart; every other model has
                // support_temperature cleared. Note that 141 is tested against modelID, which
                // equals cd.model_id after the sync above whenever the record id is positive.
                if (cd.model_id == 131 ||
                        cd.model_id == 133 ||
                        cd.model_id == 113 ||
                        cd.model_id == 132 ||
                        modelID == 141 ||
                        cd.model_id == 142 ||
                        cd.model_id == 111) {
                    if (NewHomeListPage.support_temperatur_chart) {
                        byte[] dataRetrieveBuffer = cd.function_bits;
                        int alertItemMask1 = (int) dataRetrieveBuffer[1];
                    }
                } else {
                    support_temperature = false;
                }
                // Orientation is unlocked only after a successful reply, letting the user rotate
                // once video is available.
                LiveVideoActivityForRoomCamera.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                // Streaming type 1 keeps its value and enables audio. Listed models and cameras
                // reporting a speaker are forced to streaming type 0 with audio enabled; any other
                // camera gets audio state -1.
                if (1 == cd.streamingType) {
                    audio_supported_state = 0;
                } else if (cd.model_id == 101 ||
                        cd.model_id == 102 ||
                        cd.model_id == 26 ||
                        cd.model_id == 26 ||
                        cd.model_id == 25 ||
                        cd.model_id == 24 ||
                        cd.model_id == 23 ||
                        cd.model_id == 132 ||
                        cd.model_id == 113 ||
                        cd.model_id == 114 ||
                        cd.model_id == 134 ||
                        cd.model_id == 131 ||
                        cd.model_id == 133 ||
                        cd.model_id == 135 ||
                        cd.model_id == 136 ||
                        cd.model_id == 151 ||
                        cd.model_id == 152 ||
                        cd.model_id == 142 ||
                        cd.model_id == 141 ||
                        cd.model_id == 111 ||
                        cd.model_id == 112 ||
                        cd.model_id == 121 ||
                        cd.model_id == 110 ||
                        cd.model_id == 201 ||
                        cd.model_id == 221 ||
                        cd.model_id == 202 ||
                        cd.model_id == 210){
                    audio_supported_state = 0;
                    cd.streamingType = 0;
                } else if (cd.support_speaker == 1) {
                    audio_supported_state = 0;
                    cd.streamingType = 0;
                } else {
                    audio_supported_state = -1;
                }

                // Mobile settings are fetched for every successful connection, independent of the
                // upgrade checks that follow.
                new GetMobileSettingsTask().execute(cd.camId);


                Log.i("LiveVideoForRoom", "Streaming type === " + cd.streamingType);
                // Firmware 30605 and later use the HTTP upgrade list; older firmware uses
                // CameraList.auto_upgrade_list matched by model id.
                if (cd.firmware_version >= 30605)
                    support_http_auto_upgrade = true;
                // A camera whose decrypted password is still "ipcam" gets a prompt to change it
                // instead of any upgrade check in this branch; OK opens dialog 1 and pauses audio
                // playback.
                if (AESUtils.encryptDecryptString(cd.password).equalsIgnoreCase("ipcam")) {
                    new MsgDialog(LiveVideoActivityForRoomCamera.this,
                            R.string.lvideo_for_gen_change_pw_title,
                            R.string.lvideo_for_gen_change_pw, false, R.string.ok, new AlertCustomDialog.positiveClick() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            showDialog(1);
                            if (null != audioPlayer) {
                                audioPlayer.pause();
                            }
                        }
                    }).Show();
                } else {
                    cd_firmware = Integer.valueOf(cd.firmware_version);
                    Log.i("LiveVideoForRoom", "sssss cd_firmware =" + cd_firmware);
                    cd_config_version = Integer.valueOf(cd.config_version);
                    if( !support_http_auto_upgrade){
                        if (CameraList.auto_upgrade_list != null ){
                            // The last entry whose model equals cd.model_id wins. If none matches,
                            // use_auto_upgrade keeps its previous value (0 on first use), so entry
                            // 0 or a stale index is compared below.
                            int data_size = CameraList.auto_upgrade_list.size();
                            for(int a=0; a < data_size; a++){
                                if(CameraList.auto_upgrade_list.get(a).auto_upgrade_model == cd.model_id){
                                    use_auto_upgrade = a;
                                }
                            }
                            if (data_size != 0 ) {
                                if(CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_version != null ) {
                                    gen_firmware = Integer.valueOf(CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_version);
                                    gen_config_version = Integer.valueOf(CameraList.auto_upgrade_list.get(use_auto_upgrade).Config_version);
                                    Log.i("LiveVideoForRoom", "sssss cd_clientModelID =" + cd.clientModelID);
                                    // action_auto_upgrade of 0 means no upgrade action recorded; a
                                    // recorded value below the offered firmware still allows the
                                    // prompt. A camera with no clientModelID is skipped.
                                    if((cd.action_auto_upgrade == 0 || cd.action_auto_upgrade < gen_firmware) &&
                                            cd.clientModelID != null) {
                                        // Only the first two characters of clientModelID are
                                        // compared with the list entry; a one-character id is
                                        // compared whole. An empty id would throw on substring(0,
                                        // 1).
                                        if (cd.clientModelID.length() < 2) {
                                            cd_clientModelID = cd.clientModelID.substring(0, 1);
                                        } else {
                                            cd_clientModelID = cd.clientModelID.substring(0, 2);
                                        }
                                        gen_clientModeID = CameraList.auto_upgrade_list.get(use_auto_upgrade).clientModelID;
                                        Log.i("LiveVideoForRoom", "sssss cd_clientModelID =" + cd_clientModelID + "cd.clientModelID +" + gen_clientModeID);
                                        if (cd_clientModelID.equals(gen_clientModeID)) {
                                            gen_handler = new Handler();
                                            // The upgrade decision runs 2 s later. Firmware older
                                            // than the offer (and not 0) opens dialog 3, also
                                            // flagging upgrade_syn when config is older too;
                                            // otherwise an older config alone opens dialog 4. For
                                            // example, cd 30500/config 3 against 30600/config 4
                                            // sets upgrade_syn and opens dialog 3.
                                            gen_handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (cd_firmware < gen_firmware && cd_firmware != 0) {
                                                        //upgrade to the new version, and pop up the upgrade message
                                                        if (NewHomeListPage.upgrade_fm_status) {
                                                            if (cd_config_version < gen_config_version) {
                                                                Log.i("LiveVideoForRoom", " upgrade_syn in first");
                                                                upgrade_syn = true;
                                                            }
                                                            showDialog(3);
                                                        }
                                                    } else if (cd_firmware == gen_firmware && cd_config_version < gen_config_version) {
                                                        if (NewHomeListPage.upgrade_config_status) {
                                                            showDialog(4);
                                                        }
                                                    } else if (cd_firmware > gen_firmware && cd_config_version < gen_config_version) {
                                                        if (NewHomeListPage.upgrade_config_status) {
                                                            showDialog(4);
                                                        }
                                                    }
                                                    if (NewHomeListPage.Debug_only)
                                                        Log.i("LiveVideoForRoom", "cd.firmware_version  =" + cd_firmware + "shareData.FW_version = " + gen_firmware + "cd_config_version =" + cd_config_version + "gen_config_version =" + gen_config_version);
                                                }
                                            }, 2000);
                                            // Restarts the connection-info poll so exactly one
                                            // pending copy runs, 1 s from now.
                                            mHandler.removeCallbacks(mUpdateConnectionInfoTask);
                                            mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
                                        }
                                    }
                                }
                            }
                        }


                    }else{
                        if (CameraList.auto_upgrade_list_http != null ){
                            // Walks every HTTP list entry whose model matches the two-character
                            // client id; a later matching entry overwrites gen_firmware and
                            // use_auto_upgrade from an earlier one.
                            int affected_device_data_size = 0;
                            for(int a=0; a < CameraList.auto_upgrade_list_http.size(); a++){
                                if(cd.clientModelID != null) {
                                    if (cd.clientModelID.length() < 2) {
                                        cd_clientModelID = cd.clientModelID.substring(0, 1);
                                    } else {
                                        cd_clientModelID = cd.clientModelID.substring(0, 2);
                                    }

                                    gen_clientModeID = CameraList.auto_upgrade_list_http.get(a).model;
                                    if (cd_clientModelID.equals(gen_clientModeID)) {
                                        gen_firmware = CameraList.auto_upgrade_list_http.get(a).version;
                                        use_auto_upgrade = a;
                                        if( gen_firmware > cd_firmware ) {
                                            // mac_to_cam_id stays 1 when the entry lists no
                                            // devices; otherwise convert_mac_to_camID decides, and
                                            // only a result of 1 lets this camera qualify.
                                            int mac_to_cam_id = 1;
                                            if (CameraList.auto_upgrade_list_http.get(a).source != null){
                                                affected_device_data_size = CameraList.auto_upgrade_list_http.get(a).source.size();
                                            }
                                            if (CameraList.auto_upgrade_list_http.get(a).devices != null){
                                                if (CameraList.auto_upgrade_list_http.get(a).devices.size() > 0) {
                                                    mac_to_cam_id = convert_mac_to_camID(CameraList.auto_upgrade_list_http.get(a).devices);
                                                }
                                            }

                                            // A source entry of 0 means any firmware qualifies. A
                                            // non-zero entry qualifies only when it equals this
                                            // camera's firmware, and the first such entry ends the
                                            // scan whether it matched or not.
                                            for (int b = 0; b < affected_device_data_size; b++) {
                                                if (CameraList.auto_upgrade_list_http.get(a).source.get(b) == 0) {
                                                    //Affected version empty
                                                    //Check device list and if not empty, check proper device
                                                    //Else use update FW
                                                    if (1 == mac_to_cam_id) {
                                                        use_http_auto_upgrade = true;
                                                        break;
                                                    }
                                                } else {
                                                    //Affected version exist
                                                    //Check device list and if not empty, check proper device
                                                    //Else check for affected version
                                                    if (1 == mac_to_cam_id) {
                                                        if (cd_firmware ==
                                                                CameraList.auto_upgrade_list_http.get(a).source.get(b)) {
                                                            use_http_auto_upgrade = true;
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                            // An entry with no affected-source list qualifies
                                            // every camera that passes the device check.
                                            if ((affected_device_data_size == 0)) {
                                                if (1 == mac_to_cam_id) {
                                                    use_http_auto_upgrade = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // With HTTP upgrade only the firmware prompt (dialog 3) is offered,
                            // gated by the same action_auto_upgrade rule as the legacy path.
                            if(use_http_auto_upgrade == true ) {
                                if ( cd.action_auto_upgrade == 0 || cd.action_auto_upgrade < gen_firmware) {
                                    gen_handler = new Handler();
                                    gen_handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (NewHomeListPage.upgrade_fm_status) {
                                                showDialog(3);
                                            }
                                        }
                                    }, 2000);
                                    mHandler.removeCallbacks(mUpdateConnectionInfoTask);
                                    mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
                                }
                            }
                        }
                    }
                }
                // This legacy check runs again after the branch above for every successful
                // connection, including the default-password case and an HTTP-capable camera
                // that no HTTP entry matched, so the same prompts can be scheduled twice and
                // gen_handler is replaced by the second Runnable.
                if (!use_http_auto_upgrade && CameraList.auto_upgrade_list != null ) {
                    int data_size = CameraList.auto_upgrade_list.size();
                    for(int a=0; a < data_size; a++){
                        if(CameraList.auto_upgrade_list.get(a).auto_upgrade_model == cd.model_id){
                            use_auto_upgrade = a;
                        }
                    }
                    if (data_size != 0) {
                        if(CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_version != null ) {
                            // Integer.valueOf throws NumberFormatException if any of these version
                            // strings are not plain integers.
                            cd_firmware = Integer.valueOf(cd.firmware_version);
                            gen_firmware = Integer.valueOf(CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_version);
                            cd_config_version = Integer.valueOf(cd.config_version);
                            gen_config_version = Integer.valueOf(CameraList.auto_upgrade_list.get(use_auto_upgrade).Config_version);
                            Log.i("LiveVideoForRoom", "sssss cd_clientModelID =" + cd.clientModelID);
                            if(cd.clientModelID != null) {
                                if (cd.clientModelID.length() < 2) {
                                    cd_clientModelID = cd.clientModelID.substring(0, 1);
                                } else {
                                    cd_clientModelID = cd.clientModelID.substring(0, 2);
                                }
                                gen_clientModeID = CameraList.auto_upgrade_list.get(use_auto_upgrade).clientModelID;
                                Log.i("LiveVideoForRoom", "sssss cd_clientModelID =" + cd_clientModelID + "cd.clientModelID +" + gen_clientModeID);
                                if (cd_clientModelID.equals(gen_clientModeID)) {
                                    gen_handler = new Handler();
                                    gen_handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (cd_firmware < gen_firmware && cd_firmware != 0) {
                                                //upgrade to the new version, and pop up the upgrade message
                                                if (NewHomeListPage.upgrade_fm_status) {
                                                    if( cd_config_version < gen_config_version)
                                                    {
                                                        Log.i("LiveVideoForRoom", " upgrade_syn in first");
                                                        upgrade_syn = true;
                                                    }
                                                    showDialog(3);
                                                }
                                            } else if (cd_firmware == gen_firmware && cd_config_version < gen_config_version) {
                                                if (NewHomeListPage.upgrade_config_status) {
                                                    showDialog(4);
                                                }
                                            } else if (cd_firmware > gen_firmware && cd_config_version < gen_config_version) {
                                                if (NewHomeListPage.upgrade_config_status) {
                                                    showDialog(4);
                                                }
                                            }
                                            if (NewHomeListPage.Debug_only)
                                                Log.i("LiveVideoForRoom", "cd.firmware_version  =" + cd_firmware + "MCamView.FW_version = " + gen_firmware + "cd_config_version =" + cd_config_version + "gen_config_version =" + gen_config_version);
                                        }
                                    }, 2000);
                                    mHandler.removeCallbacks(mUpdateConnectionInfoTask);
                                    mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
                                }
                            }
                        }
                    }

                }
            } else {
                // On a failed reply the shared static audio player is released and cleared so a
                // later session creates its own.
                try {
                    if (null != audioPlayer) {
                        audioPlayer.flush();
                        audioPlayer.stop();
                        audioPlayer.release();
                        audioPlayer = null;
                    }
                } catch (IllegalStateException err) {
                    err.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int errId = R.string.lvideo_connection_failed;
                // Failure codes map to negative resultCodes for the caller: 1 password (-2), 2
                // user limit (-4), 3 sub-camera offline (-3), 7 rejected (-5), 15 and 27 access
                // denied (-6); anything else gives -1 with the generic message.
                switch (failed_reason) {
                    case 1: // Password
                        resultCode = -2;
                        errId = R.string.lvideo_password_error;
                        break;
                    case 2: // User Full
                        resultCode = -4;
                        errId = R.string.lvideo_user_full;
                        break;
                    case 3: // subcamera offline
                        resultCode = -3;
                        errId = R.string.lvideo_subcamera_offline;
                        break;
                    case 7:
                        resultCode = -5;
                        errId = R.string.lvideo_reject;
                        break;
                    case 27:
                        resultCode = -6;
                        errId = R.string.lvideo_access_denied;
                        break;
                    case 15:
                        resultCode = -6;
                        errId = R.string.lvideo_access_denied;
                        break;
                    default:
                        resultCode = -1;
                        break;
                }
                Log.e("LiveVideoForRoom", "Faield reason0 = " + failed_reason
                        + ". errId = " + errId);
                if (custom_dialog.isShowing() && !isFinishing()) {
                    custom_dialog.dismiss();
                }
                videoStatusTextView.setText(errId);
                videoStatusTextView.setVisibility(View.VISIBLE);
                // The failure dialog replaces any previous md; its OK handler only marks the
                // camera offline and does not finish the activity, unlike the null-reply dialog.
                md = new MsgDialog(LiveVideoActivityForRoomCamera.this,
                        errId, R.string.null_string,
                        false, R.string.ok,
                        (dialog, whichButton) -> {
                            if (custom_dialog.isShowing() && !isFinishing()) {
                                custom_dialog.dismiss();
                            }
                            videoStatusTextView.setText(R.string.lvideo_status_offline);
                            videoStatusTextView.setVisibility(View.VISIBLE);
                        });
            }
        }

        // Dialog button handler: shows dialog 1 and pauses the audio player
        private void onPostExecuteDialogOne(DialogInterface dialog, int which) {

            showDialog(1);

            // audioPlayer is static, so pausing here affects the shared player of every instance
            // of this activity.
            if (audioPlayer != null)
                audioPlayer.pause();
        }

        // Dialog button handler: shows dialog 1 and pauses the audio player
        private void onPostExecuteDialogTwo(DialogInterface dialog, int which) {

            showDialog(1);

            if (audioPlayer != null)
                audioPlayer.pause();
        }
	}

    private class pauseConnection extends AsyncTask<String, Void, byte[]> {

        protected byte[] doInBackground(String... rpIp) {

            Log.i("LiveVideoForRoom","pauseConnection");
            // The channel is marked PAUSE before the packet is built, so the local status changes
            // even if the send later fails.
            ChannelData channelData = new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.PAUSE);
            VideoChannelManager.getInstance().updateChannelStatus(channelData);

            // room_index slot use_channel_number is set to 2 here; use_channel_number must be
            // within the bounds of that array.
            LiveVideoActivityZ.room_index[use_channel_number] = 2;
            Log.i("RoomDebug","doInBackground: use_channel_number = "  + use_channel_number);
            Log.i("RoomDebug","roomCheck: CamId = "  + cd.camId);

            DatagramSocket dsocket = null;
            try {
                dsocket = new DatagramSocket();
            } catch (SocketException se) {
                Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
                return null;
            }

            try {
                // The camId must encode to at least 9 UTF-8 bytes, otherwise building the packet
                // throws; only the first 9 bytes are sent.
                byte[] cam_name = EncodingUtils.getBytes(cd.camId, "UTF-8");
                byte rpIdx = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);

                // AB CD 00 15 01 05 01 01 [channel] 02 0A [9 bytes of camId] 00 03 01 00 FE
                byte [] packet2bsent = new byte[] {
                        -85, -51, 0, 21, 1, 5,
                        1, 1, rpIdx, 2, 10,
                        cam_name[0], cam_name[1], cam_name[2],
                        cam_name[3], cam_name[4], cam_name[5],
                        cam_name[6], cam_name[7], cam_name[8],
                        0, 3, 1, 0, -2 };

                InetAddress IPAddress = null;
                try {
                    IPAddress = InetAddress.getByName("127.0.0.1");
                    // The packet goes only to the local host on port 6037, so the peer is another
                    // component on the same device; no reply is read.
                    DatagramPacket outdgpacket = new DatagramPacket(packet2bsent, packet2bsent.length, IPAddress, 6037);

                    try {
                        dsocket.send(outdgpacket);
                        dsocket.close();
                        dsocket = null;
                        Log.i("LiveVideoForRoom", "pauseConnection sent!");
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException ue) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + ue.toString());
                }
            } finally {
                if (dsocket != null)
                    dsocket.close();
            }
            return null;
        }
    }

    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        float e1_x = 0, e1_y = 0, e2_x = 0, e2_y = 0;
        float x_delta = 0, y_delta = 0;
        float x_delta_abs = 0, y_delta_abs = 0;
        int direction = 0;
        int speed = 0;
        float oneThirdOf_renderedWidth = 0, oneThirdOf_renderedHeight = 0;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.i("LiveVideoForRoom", "onFling");
            // Flings only drive the camera when PTZ is supported and controllable;
            // ptz_controllable starts at -1, which passes the non-zero check.
            if (ptz_supported_level != 0 && ptz_controllable != 0) {
                try {
                    e1_x = e1.getX();
                    e1_y = e1.getY();
                    Log.e("LiveVideoForRoom", "titleBarHeight = " + titleBarHeight);
                    // Swipes starting in the title bar or outside the horizontally rendered video
                    // area, from x_shift to x_shift + rendered_width, are ignored.
                    if (e1_y < titleBarHeight) {
                        Log.e("LiveVideoForRoom", String.format("e1_y %f < titleBarHeight %d, ignore!", e1_y, titleBarHeight));
                        return false;
                    }
                    if (e1_x < x_shift) {
                        Log.e("LiveVideoForRoom", String.format("e1_x %f < x_shift %f, ignore", e1_x, x_shift));
                        return false;
                    }
                    if (e1_x > rendered_width + x_shift) {
                        Log.e("LiveVideoForRoom", String.format("e1_x %f > x_shift %f + rendered_width %f, ignore",
                                e1_x, x_shift, rendered_width));
                        return false;
                    }

                    e2_x = e2.getX();
                    e2_y = e2.getY();
                    Log.e("LiveVideoForRoom", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", e1_x, e1_y, e2_x, e2_y));

                    x_delta = e2_x - e1_x;
                    y_delta = e2_y - e1_y;
                    x_delta_abs = Math.abs(x_delta);
                    y_delta_abs = Math.abs(y_delta);
                    // A swipe is dropped only when both axes are under their minimum distances;
                    // one long enough axis is enough.
                    if (x_delta_abs < swipe_x_min_distance && y_delta_abs < swipe_y_min_distance) {
                        Log.e("LiveVideoForRoom", "moved distance too small, ignore!");
                        return false;
                    }

                    // Direction 5 and speed 1 are defaults that are always overwritten below.
                    direction = 5;
                    speed = 1;
                    // The dominant axis picks the direction; the speed grows with the
                    // swipe length measured in thirds of the rendered size
                    if (x_delta_abs >= y_delta_abs) {
                        // A rightward swipe gives 8 and leftward gives 9; a tie between axes is
                        // treated as horizontal.
                        if (0 < x_delta)
                            direction = 8;
                        else
                            direction = 9;

                        // Speed examples: with rendered_width 900, a 200 px move gives speed 0,
                        // 450 px gives 1 and 600 px or more gives 2.
                        oneThirdOf_renderedWidth = rendered_width / 3;
                        if (x_delta_abs < oneThirdOf_renderedWidth)
                            speed = 0;
                        else if (x_delta_abs < oneThirdOf_renderedWidth * 2)
                            speed = 1;
                        else
                            speed = 2;
                    } else {
                        // A downward swipe gives 6 and upward gives 7, since screen y grows
                        // downward.
                        if (0 < y_delta)
                            direction = 6;
                        else
                            direction = 7;

                        oneThirdOf_renderedHeight = rendered_height / 3;
                        if (y_delta_abs < oneThirdOf_renderedHeight)
                            speed = 0;
                        else if (y_delta_abs < oneThirdOf_renderedHeight * 2)
                            speed = 1;
                        else
                            speed = 2;
                    }

                    // Any exception while reading the events or sending the command is swallowed,
                    // and the fling is always reported as unhandled.
                    panTiltCamear(direction, speed);
                } catch (Exception e) {
                }
                return false;
            }
            Log.e("LiveVideoForRoom", "Camera doesn't support PTZ or not controllable");
            return false;
        }
    }

    /**
     * Sends record_status together with the channel name and the path as a
     * UDP packet to 127.0.0.1:6037.
     */
    private class support_recording extends AsyncTask<String, Void, byte[]> {

        protected byte[] doInBackground(String... rpIp) {
            DatagramSocket dsocket = null;

            byte path_array[] = EncodingUtils.getAsciiBytes(path);
            byte channel_name[] = EncodingUtils.getBytes(cd.name, "UTF-8");
            int path_length = path_array.length;
            int channel_name_length = channel_name.length;

            byte cam_name[] = EncodingUtils.getBytes(rpIp[0], "UTF-8");

            try {
                dsocket = new DatagramSocket();
            } catch (SocketException se) {
                Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
                return null;
            }

            try {
                try {
                    // The 300 ms timeout only affects receive calls; a timeout during send is not
                    // expected here.
                    dsocket.setSoTimeout(300);
                } catch (SocketException se) {
                    Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
                    return null;
                }

                // Size is 31 fixed bytes plus the two variable fields, so with a 3-byte channel
                // name and a 5-byte path the packet is 39 bytes and byte 3 holds 35.
                byte [] packet2bsent = new byte[31 + path_length + channel_name_length];
                packet2bsent[0] = -85;
                packet2bsent[1] = -51;
                packet2bsent[2] = 0;
                // The length byte counts everything after the 4-byte header and is cast to a byte,
                // so it only holds correctly while the total stays under 260 bytes.
                packet2bsent[3] = (byte) (packet2bsent.length - 4);

                packet2bsent[4] = 1;

                packet2bsent[5] = 57;

                packet2bsent[6] = 1;
                packet2bsent[7] = 1;
                packet2bsent[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
                packet2bsent[9] = 2;
                packet2bsent[10] = 10;

                // Exactly 9 bytes of the third argument are copied; a shorter argument throws
                // ArrayIndexOutOfBoundsException before any socket send, and a longer one is cut
                // to 9 bytes.
                packet2bsent[11] = cam_name[0];
                packet2bsent[12] = cam_name[1];
                packet2bsent[13] = cam_name[2];
                packet2bsent[14] = cam_name[3];
                packet2bsent[15] = cam_name[4];
                packet2bsent[16] = cam_name[5];
                packet2bsent[17] = cam_name[6];
                packet2bsent[18] = cam_name[7];
                packet2bsent[19] = cam_name[8];

                packet2bsent[20] = 0;

                packet2bsent[21] = 20;

                packet2bsent[22] = 1;
                // Index 3 of toByteArray is taken as the low byte of record_status, so only values
                // 0 to 255 reach the packet unchanged.
                packet2bsent[23] = toByteArray(record_status)[3];
                packet2bsent[24] = -80; // 0xB0, followed by the channel name

                // offset starts at 24 and is pre-incremented, so writing begins at index 25 and
                // the last write lands at index length - 1, which is why the fixed size is 31.
                int offset = 24;
                // Each text field is preceded by its length plus one to count the trailing 0
                // written after it.
                packet2bsent[++offset] = (byte) (channel_name_length + 1);

                int i = 0;
                for (i = 0; i < channel_name.length; i++)
                    packet2bsent[++offset] = channel_name[i];

                packet2bsent[++offset] = 0;
                packet2bsent[++offset] = 68; // 0x44, followed by the path

                packet2bsent[++offset] = (byte) (path_length + 1);

                for (i = 0; i < path_array.length; i++)
                    packet2bsent[++offset] = path_array[i];

                packet2bsent[++offset] = 0;

                // 0xFE, end of the packet
                packet2bsent[++offset] = -2;

                InetAddress IPAddress = null;
                try {
                    IPAddress = InetAddress.getByName("127.0.0.1");

                    DatagramPacket outdgpacket = new DatagramPacket(packet2bsent, packet2bsent.length, IPAddress, 6037);
                    try {
                        dsocket.send(outdgpacket);

                        // The socket is closed and nulled on success so the finally block does not
                        // close it again; on any failure path finally closes it.
                        dsocket.close();
                        dsocket = null;
                    } catch (InterruptedIOException iioe) {
                        // Timeout while sending is ignored
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException e) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + e.toString());
                }
            } finally {
                if (dsocket != null)
                    dsocket.close();
            }
            return null;
        }
    }

    /**
     * Sends audio_command_control for this camera's channel as a UDP packet
     * to 127.0.0.1:6037.
     */
    private class support_two_way extends AsyncTask<String, Void, byte[]> {

        protected byte[] doInBackground(String... radsip) {
            DatagramSocket dsocket = null;

            try {
                dsocket = new DatagramSocket(); // Define the socket
            } catch (SocketException se) {
                Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
                return null;
            }

            try {
                try {
                    dsocket.setSoTimeout(300);
                } catch (SocketException se) {
                    Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
                    return null;
                }

                byte[] packet2bsent = null;
                packet2bsent = new byte[13];

                packet2bsent[0] = -85;
                packet2bsent[1] = -51;
                packet2bsent[2] = 0;
                // The length byte is 9 because the packet is 13 bytes and the 4-byte header is not
                // counted.
                packet2bsent[3] = 9;

                packet2bsent[4] = 1;

                packet2bsent[5] = (byte) 0x8e;

                packet2bsent[6] = 1;
                packet2bsent[7] = 1;
                // The channel index comes from VideoChannelManager, keyed by this camera's camId,
                // and is cast to a single byte.
                packet2bsent[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId); // Same as packet idx 8 of support_recording()

                packet2bsent[9] = (byte) 0xb1;
                packet2bsent[10] = 1;

                // Only the low byte of audio_command_control is sent; the initial -1 would go out
                // as 0xFF.
                packet2bsent[11] = toByteArray(audio_command_control)[3];
                packet2bsent[12] = -2;

                InetAddress IPAddress = null;
                try {
                    IPAddress = InetAddress.getByName("127.0.0.1");

                    DatagramPacket outdgpacket = new DatagramPacket(packet2bsent, packet2bsent.length, IPAddress, 6037);
                    try {
                        dsocket.send(outdgpacket);

                        dsocket.close();
                        dsocket = null;
                    } catch (InterruptedIOException iioe) {
                        // Timeout while sending is ignored
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException e) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + e.toString());
                }
            } finally {
                if (dsocket != null)
                    dsocket.close();
            }
            return null;
        }
    }
}
