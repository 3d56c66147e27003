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
	Typeface font;

	boolean isForcedToLeave;
	private static final int MAX_CLICK_DISTANCE = 15;
	
	 /**
	  * This is copied once, when this class is initialised. Later changes to
	  * LiveVideoActivityZ.settings_channel_number are not seen here unless the field is
	  * reassigned.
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

	 
	 static boolean power_on = false;
	 
	 /**
	  * The recorder and its thread are static and shared by every instance of this activity. Only
	  * one capture can be held at a time.
	  */
	 private static AudioRecord recorder = null;
	  private static Thread recordingThread = null;
	 
	 Timer recordingTimer;

	 
	 ViewFlipper live_flip;
	 GestureDetector live_gesture; 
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

	 boolean external_storage_available;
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
	 int [] req_type = {0, 0, 0, 0, 0};
	 View view, view2, view3, view4, view5, view6, view7;
	 View v1, v2, v3, v4, v5, v6, v7;
	 ZwaveRoomInfoData zRoomData_get;
	 
	 String day_header, month_header;
	 String month_epoch_time;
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
     String path;
     int check_push;
     int currentPage = 0;
     /**
      * Exactly two entries. Indexing past 1 throws.
      */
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
	 Timer T = new Timer();
	 boolean get_all_node_status = false;
	 boolean init_ui = true;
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
}
