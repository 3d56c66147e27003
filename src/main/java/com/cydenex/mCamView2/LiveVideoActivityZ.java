package com.cydenex.mCamView2;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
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
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.PTZSeries.PTZModel;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Live video screen with its Z-Wave room and device controls, the patrol
 * panel, the temperature charts and the firmware upgrade.
 */
public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener,
        ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

    /**
     * Non-static inner class, so every instance keeps a reference to the enclosing activity and
     * can only be created through an activity instance.
     */
    public class auto_upgrade_v {

        public String clientModelID;
        public String model;
        public int version;
        public int auto_upgrade_model;
        public String type;
        public List<String> devices;
        public String FW_version;
        public String FW_filename;
        public String Config_version;
        public String Config_filename;
        public int use_http;
        public String http_url;
        public String md5;
        /**
         * One upgrade entry. FW_* and Config_* are version and filename pairs. When use_http is
         * set, http_url and md5 describe the download instead.
         */
        public List<Integer> source;

    }
    static final String _TAG = "LiveVideoActivityZ";
    /**
     * Static, so it is shared with any other code that reads the current camera id.
     */
    public static String now_play_camID;
    public static Activity mLiveVideoActivityZ;
    /**
     * Upper bound for mProgress, which counts upward to 100 as a percentage.
     */
    private static final int MAX_PROGRESS = 100;
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 200;

    private static final int SWITCH_MUTILEVEL_DIALOG = 9;
    private static final int THERMOSTAT_TEMPERATURE_DIALOG = 10;
    private static final int forPhilioSirenDialog = 11;

    private static final int forPhilioSiren6Dialog = 13;
    /**
     * Shares value 3 with FW_YES_NO_MESSAGE, so the two ids must be dispatched in separate
     * switches or they will be confused.
     */
    private static final int INPUT_VIDEOPW = 3;

    /**
     * Shares value 2 with set_auto_upgrade_dialog; keep the two in separate dispatch paths.
     */
    private static final int START_CONNECT = 2;

    /**
     * Static and mutable, so a change made here is seen by every instance.
     */
    public static int settings_channel_number = 13;
    /**
     * Eleven slots, indexed from 0 to 10. Any index outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] room_index = new int[11];

    /**
     * Static, so its value carries over between instances of this activity.
     */
    static int sessionID = 0;

    static ToggleButton select_switch_change;

    private static final int set_password_dialog = 1;

    /**
     * Dialog ids 1 to 14 below are matched by value. Several values repeat (2, 3 and 4), so a new
     * id must not reuse a value that the same switch already handles.
     */
    private static final int set_auto_upgrade_dialog = 2;

    private static final int FW_YES_NO_MESSAGE = 3;

    private static final int MONTH = 431;
    private static final int DAY = 663;

    /**
     * Shares value 4 with CHANGE_STATUS; the two must not meet in the same handler switch.
     */
    private static final int CONFIG_YES_NO_MESSAGE = 4;

    private static final int CHANGE_STATUS = 4;


    private static final int DIALOG_PROGRESS = 5;
    private static final int DIALOG2_KEY = 6;
    private static final int Authentication_dialog = 8;



    static final int FPS_UPDATE_TIME = 2;
    /**
     * 10000 ms, so the FPS value is refreshed every 10 seconds.
     */
    static final int FPS_UPDATE_TIME_MS = 10000;

    /*
     * The number of zoom levels
     */
    static final int zoomMaxLevels = 8;

    /* The zoom values corresponding to each of the levels */
    static final float zoomValue[] =  {1.0f, 1.5f, 2.0f, 2.5f, 3.0f, 3.5f, 4.0f, 5.5f, 6.0f};

    /**
     * Pan/tilt/zoom capability levels, ordered from none (0) to full (2), so a check like ">=
     * PT_ONLY" covers both pan-only and full units.
     */
    static final int PTZ_NONE 	= 0;
    static final int PT_ONLY	= 1;
    static final int PTZ_ALL	= 2;

    /**
     * Used for fling detection. Distance is in pixels and velocity in pixels per second, the units
     * GestureDetector hands to onFling.
     */
    static final int FLING_MIN_DISTANCE = 100;
    static final int FLING_MIN_VELOCITY = 200;
    private static final int CONFIG_YES_NO_MESSAGE_HTTP = 14;
    private static final int Show_Video_local_dialog =  12;

    private static final int MAX_CLICK_DISTANCE = 15;
    static boolean power_on = false;

    // audio capture settings
    private static final int RECORDER_SAMPLERATE = 8000;
    /**
     * Passed to the audio setup as raw ints. The encoding value 2 equals
     * AudioFormat.ENCODING_PCM_16BIT, so each sample takes two bytes.
     */
    private static final int RECORDER_CHANNELS = 2;
    private static final int RECORDER_AUDIO_ENCODING = 2;
    /**
     * Recorder state is static, so it is shared by every instance of this activity. Only one
     * capture can run at a time across the whole class.
     */
    private static AudioRecord recorder = null;
    private static Thread recordingThread = null;
    private static boolean isRecording = false;
    /**
     * Button does not override equals or hashCode, so the keys are the exact view instances.
     * Entries stay in this static map until they are removed.
     */
    static Map<Button, Integer> image_map = new HashMap<Button, Integer>();

    /**
     * Static, so one socket is shared by all instances and is not released when a single activity
     * instance goes away.
     */
    static DatagramSocket socket = null;


    private static boolean isForDimmerPlugIcon = false;
    private static boolean isForGarageNoOffIcon = false;
    private static boolean isForMultiChannel = false;
    /**
     * Static playback state, shared the same way as the recorder fields above.
     */
    static int minBufferSize = 0;
    static AudioTrack audioPlayer = null;
    static int audio_recvdBytes = 0;

    private int currentAuthority;
    private ViewGroup root;

    private TextureView textureView;
    LinearLayout dotLayout;
    ImageView[] dotViews;
    private Button roomInsideBackBtn;
    private TextView roomInsideTitleText;
    private RelativeLayout insideTitleLayout;
    private RelativeLayout insideUpDeviceLayout;
    private RelativeLayout insideDownDeviceLayout;
    private CameraData gatewayCameraData;
    private int mProgress;
    private Handler mProgressHandler;
    private ProgressDialog mProgressDialog;

    private FirmwareUpgradeHelper firmwareUpgradHelper;
    private Thread fwUpdateThread;
    private long pressStartTime;
    private int originalMutilevelSwitchValue;

    private RelativeLayout roomInsideMainLayout;
    private LinearLayout roomInsideLayout;

    private String ftp_tag;
    private String ftp_username;
    private String ftp_password;
    private String ftp_server;

    private TextView showTimer;

    CameraData cd;
    String cd_clientModelID;
    CountDownTimer timeOutTimer;
    boolean isWaittingStatus;
    AudioManager audioManager;

    View view;
    View view2;
    View view3;
    View view4;
    View view5;
    View view6;
    View view7;

    View v1;
    View v2;
    View v3;
    View v4;
    View v5;
    View v6;
    View v7;

    int screen_status;
    String temp_show;

    MsgDialog md;
    MobileSettingsData msd_get;

    TemperatureData temp_data;
    int status;
    int set_cmd_node_id;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    ZwaveAllInfoData.CmdStatus colorfulCmdClass;
    ArrayList<ZwaveAllInfoData> node_list;
    ArrayList<ZwaveRoomInfoData> room_list;
    int[] set_node_data;

    // for temperature chart
    Double data_day[];
    /**
     * Day and month series are kept in pairs. The f_ prefixed arrays and bounds are a parallel set
     * for the second temperature scale, so both sets must be refilled together.
     */
    Double data_month[];
    String day_y_array[];
    String month_y_array[];
    Double f_data_day[];
    Double f_data_month[];
    String f_day_y_array[];
    String f_month_y_array[];
    int day_low_temp;
    int day_high_temp;
    int day_tmp_temp;
    int month_low_temp;
    int month_high_temp;
    int month_tmp_temp;
    int f_day_low_temp;
    int f_day_high_temp;
    int f_day_tmp_temp;
    int f_month_low_temp;
    int f_month_high_temp;
    int f_month_tmp_temp;
    /**
     * Spread between the high and the low value of each series. For example, a low of 18 and a
     * high of 26 give a range of 8.
     */
    int day_temp_range;
    int month_temp_range;
    int f_day_temp_range;
    int f_month_temp_range;

    String db_path;

    int screen_h;
    int screen_w;
    float fpsValueOfPerSecond;
    String now_epoch_time;
    int now_time;
    String day_header;
    String day_epoch_time;
    String month_header;
    String month_epoch_time;
    int position_temp;
    Handler gen_handler;
    ProgressDialog mDialog2;
    LiveLoadingWheel dialog;
    Timer recordingTimer;
    Handler record_handler;




    RelativeLayout Zwave_room_page_1;
    RelativeLayout Zwave_room_page_2;
    RelativeLayout Zwave_room_page_3;
    RelativeLayout Zwave_room_page_4;
    RelativeLayout Zwave_room_page_5;
    RelativeLayout Zwave_room_page_6;

    /**
     * Each room slot has the same eleven views. Code that touches one slot is expected to handle
     * all of them alike.
     */
    RelativeLayout Room_item_1;
    Button Room_main_button_1;
    TextView Room_temperature_text_1;
    Button Room_temperature_scale_1;
    Button Room_main_progress_button_1;
    TextView Room_luminance_text_1;
    Button Room_luminance_scale_1;
    TextView Room_humidity_text_1;
    Button Room_humidity_scale_1;
    Button Room_power_button_1;
    Button Room_alarm_button_1;

    RelativeLayout Room_item_2;
    Button Room_main_button_2;
    TextView Room_temperature_text_2;
    Button Room_temperature_scale_2;
    Button Room_main_progress_button_2;
    TextView Room_luminance_text_2;
    Button Room_luminance_scale_2;
    TextView Room_humidity_text_2;
    Button Room_humidity_scale_2;
    Button Room_power_button_2;
    Button Room_alarm_button_2;

    RelativeLayout Room_item_3;
    Button Room_main_button_3;
    TextView Room_temperature_text_3;
    Button Room_temperature_scale_3;
    Button Room_main_progress_button_3;
    TextView Room_luminance_text_3;
    Button Room_luminance_scale_3;
    TextView Room_humidity_text_3;
    Button Room_humidity_scale_3;
    Button Room_power_button_3;
    Button Room_alarm_button_3;

    RelativeLayout Room_item_4;
    Button Room_main_button_4;
    TextView Room_temperature_text_4;
    Button Room_temperature_scale_4;
    Button Room_main_progress_button_4;
    TextView Room_luminance_text_4;
    Button Room_luminance_scale_4;
    TextView Room_humidity_text_4;
    Button Room_humidity_scale_4;
    Button Room_power_button_4;
    Button Room_alarm_button_4;


    RelativeLayout Room_item_5;
    Button Room_main_button_5;
    TextView Room_temperature_text_5;
    Button Room_temperature_scale_5;
    Button Room_main_progress_button_5;
    TextView Room_luminance_text_5;
    Button Room_luminance_scale_5;
    TextView Room_humidity_text_5;
    Button Room_humidity_scale_5;
    Button Room_power_button_5;
    Button Room_alarm_button_5;


    RelativeLayout Room_item_6;
    Button Room_main_button_6;
    TextView Room_temperature_text_6;
    Button Room_temperature_scale_6;
    Button Room_main_progress_button_6;
    TextView Room_luminance_text_6;
    Button Room_luminance_scale_6;
    TextView Room_humidity_text_6;
    Button Room_humidity_scale_6;
    Button Room_power_button_6;
    Button Room_alarm_button_6;



    RelativeLayout Room_item_7;
    Button Room_main_button_7;
    TextView Room_temperature_text_7;
    Button Room_temperature_scale_7;
    Button Room_main_progress_button_7;
    TextView Room_luminance_text_7;
    Button Room_luminance_scale_7;
    TextView Room_humidity_text_7;
    Button Room_humidity_scale_7;
    Button Room_power_button_7;
    Button Room_alarm_button_7;



    RelativeLayout Room_item_8;
    Button Room_main_button_8;
    TextView Room_temperature_text_8;
    Button Room_temperature_scale_8;
    Button Room_main_progress_button_8;
    TextView Room_luminance_text_8;
    Button Room_luminance_scale_8;
    TextView Room_humidity_text_8;
    Button Room_humidity_scale_8;
    Button Room_power_button_8;
    Button Room_alarm_button_8;


    RelativeLayout Room_item_9;
    Button Room_main_button_9;
    TextView Room_temperature_text_9;
    Button Room_temperature_scale_9;
    Button Room_main_progress_button_9;
    TextView Room_luminance_text_9;
    Button Room_luminance_scale_9;
    TextView Room_humidity_text_9;
    Button Room_humidity_scale_9;
    Button Room_power_button_9;
    Button Room_alarm_button_9;



    RelativeLayout Room_item_10;
    Button Room_main_button_10;
    TextView Room_temperature_text_10;
    Button Room_temperature_scale_10;
    Button Room_main_progress_button_10;
    TextView Room_luminance_text_10;
    Button Room_luminance_scale_10;
    TextView Room_humidity_text_10;
    Button Room_humidity_scale_10;
    Button Room_power_button_10;
    Button Room_alarm_button_10;



    RelativeLayout Room_item_11;
    Button Room_main_button_11;
    TextView Room_temperature_text_11;
    Button Room_temperature_scale_11;
    Button Room_main_progress_button_11;
    TextView Room_luminance_text_11;
    Button Room_luminance_scale_11;
    TextView Room_humidity_text_11;
    Button Room_humidity_scale_11;
    Button Room_power_button_11;
    Button Room_alarm_button_11;



    RelativeLayout Room_item_12;
    Button Room_main_button_12;
    TextView Room_temperature_text_12;
    Button Room_temperature_scale_12;
    Button Room_main_progress_button_12;
    TextView Room_luminance_text_12;
    Button Room_luminance_scale_12;
    TextView Room_humidity_text_12;
    Button Room_humidity_scale_12;
    Button Room_power_button_12;
    Button Room_alarm_button_12;


    RelativeLayout Room_item_13;
    Button Room_main_button_13;
    TextView Room_temperature_text_13;
    Button Room_temperature_scale_13;
    Button Room_main_progress_button_13;
    TextView Room_luminance_text_13;
    Button Room_luminance_scale_13;
    TextView Room_humidity_text_13;
    Button Room_humidity_scale_13;
    Button Room_power_button_13;
    Button Room_alarm_button_13;


    RelativeLayout Room_item_14;
    Button Room_main_button_14;
    TextView Room_temperature_text_14;
    Button Room_temperature_scale_14;
    Button Room_main_progress_button_14;
    TextView Room_luminance_text_14;
    Button Room_luminance_scale_14;
    TextView Room_humidity_text_14;
    Button Room_humidity_scale_14;
    Button Room_power_button_14;
    Button Room_alarm_button_14;


    RelativeLayout Room_item_15;
    Button Room_main_button_15;
    TextView Room_temperature_text_15;
    Button Room_temperature_scale_15;
    Button Room_main_progress_button_15;
    TextView Room_luminance_text_15;
    Button Room_luminance_scale_15;
    TextView Room_humidity_text_15;
    Button Room_humidity_scale_15;
    Button Room_power_button_15;
    Button Room_alarm_button_15;


    RelativeLayout Room_item_16;
    Button Room_main_button_16;
    TextView Room_temperature_text_16;
    Button Room_temperature_scale_16;
    Button Room_main_progress_button_16;
    TextView Room_luminance_text_16;
    Button Room_luminance_scale_16;
    TextView Room_humidity_text_16;
    Button Room_humidity_scale_16;
    Button Room_power_button_16;
    Button Room_alarm_button_16;


    RelativeLayout Room_item_17;
    Button Room_main_button_17;
    TextView Room_temperature_text_17;
    Button Room_temperature_scale_17;
    Button Room_main_progress_button_17;
    TextView Room_luminance_text_17;
    Button Room_luminance_scale_17;
    TextView Room_humidity_text_17;
    Button Room_humidity_scale_17;
    Button Room_power_button_17;
    Button Room_alarm_button_17;


    RelativeLayout Room_item_18;
    Button Room_main_button_18;
    TextView Room_temperature_text_18;
    Button Room_temperature_scale_18;
    Button Room_main_progress_button_18;
    TextView Room_luminance_text_18;
    Button Room_luminance_scale_18;
    TextView Room_humidity_text_18;
    Button Room_humidity_scale_18;
    Button Room_power_button_18;
    Button Room_alarm_button_18;

    RelativeLayout Room_item_19;
    Button Room_main_button_19;
    TextView Room_temperature_text_19;
    Button Room_temperature_scale_19;
    Button Room_main_progress_button_19;
    TextView Room_luminance_text_19;
    Button Room_luminance_scale_19;
    TextView Room_humidity_text_19;
    Button Room_humidity_scale_19;
    Button Room_power_button_19;
    Button Room_alarm_button_19;

    RelativeLayout Room_item_20;
    Button Room_main_button_20;
    TextView Room_temperature_text_20;
    Button Room_temperature_scale_20;
    Button Room_main_progress_button_20;
    TextView Room_luminance_text_20;
    Button Room_luminance_scale_20;
    TextView Room_humidity_text_20;
    Button Room_humidity_scale_20;
    Button Room_power_button_20;
    Button Room_alarm_button_20;

    RelativeLayout Room_item_21;
    Button Room_main_button_21;
    TextView Room_temperature_text_21;
    Button Room_temperature_scale_21;
    Button Room_main_progress_button_21;
    TextView Room_luminance_text_21;
    Button Room_luminance_scale_21;
    TextView Room_humidity_text_21;
    Button Room_humidity_scale_21;
    Button Room_power_button_21;
    Button Room_alarm_button_21;

    RelativeLayout Room_item_22;
    Button Room_main_button_22;
    TextView Room_temperature_text_22;
    Button Room_temperature_scale_22;
    Button Room_main_progress_button_22;
    TextView Room_luminance_text_22;
    Button Room_luminance_scale_22;
    TextView Room_humidity_text_22;
    Button Room_humidity_scale_22;
    Button Room_power_button_22;
    Button Room_alarm_button_22;

    RelativeLayout Room_item_23;
    Button Room_main_button_23;
    TextView Room_temperature_text_23;
    Button Room_temperature_scale_23;
    Button Room_main_progress_button_23;
    TextView Room_luminance_text_23;
    Button Room_luminance_scale_23;
    TextView Room_humidity_text_23;
    Button Room_humidity_scale_23;
    Button Room_power_button_23;
    Button Room_alarm_button_23;

    RelativeLayout Room_item_24;
    Button Room_main_button_24;
    TextView Room_temperature_text_24;
    Button Room_temperature_scale_24;
    Button Room_main_progress_button_24;
    TextView Room_luminance_text_24;
    Button Room_luminance_scale_24;
    TextView Room_humidity_text_24;
    Button Room_humidity_scale_24;
    Button Room_power_button_24;
    Button Room_alarm_button_24;

    Button Room_leave_button_page_1;
    Button Room_leave_button_page_2;
    Button Room_leave_button_page_3;

    String selete_room_camera_id;
    int selete_room_id;
    String gen_clientModeID;
    int thermostat_scale;

    /**
     * Image resource ids. The set_node_data arrays hold per-node values for the commands built
     * from them.
     */
    int[] images;
    int[] set_node_data1;
    int[] set_node_data2;
    int[] set_node_data3;
    int muti_switch_value;
    int switch_muti_node_id;
    boolean push;
    int check_push;



    int upgrade_responseCode;
    int use_auto_upgrade;
    /**
     * Two upgrade lists: this one holds the entries read for the plain download path, and the next
     * one holds the entries that use HTTP.
     */
    private List<auto_upgrade_v> auto_upgrade_list;
    private List<auto_upgrade_v> auto_upgrade_list_http;
    int switch_thermostat_node_id;
    String path;
    int percentage;
    String nat_info;
    TextView debug_nat;

    // patrol_panel

    RelativeLayout patrol_panel;
    TextView patrol_x1;
    TextView patrol_x2;
    TextView patrol_x3;
    TextView patrol_x4;
    TextView patrol_x5;
    TextView patrol_y1;
    TextView patrol_y2;
    TextView patrol_y3;
    TextView patrol_y4;
    TextView patrol_y5;

    /**
     * Patrol point coordinates. Entry n pairs with the views patrol_xn and patrol_yn and with the
     * buttons gon and setn.
     */
    int p_x1;
    int p_x2;
    int p_x3;
    int p_x4;
    int p_x5;
    int p_y1;
    int p_y2;
    int p_y3;
    int p_y4;
    int p_y5;

    Button go1;
    Button go2;
    Button go3;
    Button go4;
    Button go5;
    Button set1;
    Button set2;
    Button set3;
    Button set4;
    Button set5;

    Bundle bundle;


    RelativeLayout temperaturelayout;

    RelativeLayout portaitbutton;

    String push_play_status;

    private NetworkStateReceiver networkStateReceiver; // 增加的网络广播接收器
    SVideoPlayer2 livePlayer;
    ImageView ialarm;
    ImageView isnapshot;
    ImageView ifps;
    ImageView imic;
    ImageView anim_pan_tilt;
    ImageView irecord;
    LineChart chart;
    LinearLayout glview_left_lyout;
    LinearLayout glview_right_lyout;
    ViewPagerListen mViewPager;
    ViewFlipper live_flip;
    /**
     * Tracks which child of live_flip is showing, so it must change whenever the flipper moves to
     * another child.
     */
    int live_current_flip_state;
    GestureDetector live_gesture;

    PTZView ptzView;
    PTZModel ptzModel;

    RelativeLayout Relativelayout_landscape;
    SeekBar switch_seek_bar;

    ToggleButton c_or_f_tb;

    String title;
    ZwaveAllInfoData.CmdStatus color_switch_cmdstatus;

    int liveHeightLandscape;

    int liveWidthLandscape;
    Button open_bt;
    Button close_bt;
    Button disconnect;
    Button disconnect_landspace;
    RelativeLayout icon_feature_layout;
    TextView connectionTypeTxt;
    TextView displayText;
    TextView camname;
    TextView camname_landspace;
    RelativeLayout buttonlayout;
    GestureDetector gestureDetector;
    // Temperature_chart_layout
    RelativeLayout temperature_chart_layout;
    Button temperature_chart;
    Button button_temp_leave;

    RelativeLayout reserved_0;
    RelativeLayout reserved_1;
    Button reserved_2;
    Button reserved_3;
    Button reserved_4;

    TextView reserved_5;
    TextView reserved_6;
    TextView reserved_7;

    Button reserved_8;
    Button reserved_9;
    Button reserved_10;
    Button reserved_11;

    /**
     * Live view size in portrait. The landscape pair above is kept separately so that rotation can
     * switch between the two sizes.
     */
    int liveWidthPortrait;

    int liveHeightPortrait;

    RelativeLayout SB_layout_landspace;
    RelativeLayout buttonlayout_landspace;
    RelativeLayout icon_feature_layout_landspace;
    ImageView ialarm_landspace;
    ImageView ifps_landspace;
    ImageView imic_landspace;
    ImageView irecord_landspace;
    ImageView isnapshot_landspace;

    Button layout_test_bt;

    int rs485_enabled;

    RelativeLayout SB_layout;

    Typeface font;

    ObjectAnimator scaleXDevice;
    ObjectAnimator scaleYDevice;
    ObjectAnimator fadeInOutDevice;

    Intent intent;
}
