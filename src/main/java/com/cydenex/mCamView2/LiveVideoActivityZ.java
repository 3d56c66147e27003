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
import android.graphics.drawable.AnimationDrawable;
import android.widget.HorizontalScrollView;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import java.util.LinkedList;
import java.util.Queue;
import android.animation.AnimatorSet;
import android.os.Message;
import android.widget.Toast;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import io.reactivex.disposables.CompositeDisposable;
import android.util.Log;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.TemperatureConverter;
import java.util.ConcurrentModificationException;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.SpecialZwaveDeviceType;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.inputmethod.InputMethodManager;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.Snapshot;
import java.net.SocketException;
import android.Manifest;
import android.animation.Animator;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import com.cydenex.utility.Utility;
import java.io.File;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.GridView;
import androidx.appcompat.app.AlertDialog;
import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.Dialog.FixedPresetSettingDialog;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.ToastUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.Calendar;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import com.cydenex.utility.WrapMotionEvent;
import android.app.ActivityManager;
import android.content.ComponentName;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import org.apache.http.util.EncodingUtils;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import com.triggertrap.seekarc.SeekArc;
import java.util.concurrent.atomic.AtomicBoolean;
import android.content.SharedPreferences;
import java.io.Serializable;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import android.content.res.Resources;
import com.cydenex.OtherSettingApi.OtherSettingRequestFactory;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.FanControllerDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveAllInfoData.CmdStatus;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.ChangeErrorPWDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;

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
    /**
     * Static handle to the running instance. onCreateDialog checks it for isFinishing before it
     * dismisses the loading wheel, so that no dismiss is attempted on a window that is being torn
     * down.
     */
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
	//digital zoom levels, 1x, 1.5x, 2x, ...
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
    /* audio */
    private static AudioRecord recorder = null;
    private static Thread recordingThread = null;
    /**
     * Static, so the recording state outlives this activity instance; dis_bt stops any recording
     * still marked active.
     */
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
    /**
     * Static, so it is shared across instances; dis_bt closes it and sets it to null so the next
     * instance starts without it.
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

	/*Setup for inside room layout*/
    private RelativeLayout roomInsideMainLayout;
    private LinearLayout roomInsideLayout;

    private String ftp_tag;
    private String ftp_username;
    private String ftp_password;
    private String ftp_server;

    private TextView showTimer;

	//cd => camera data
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
    // flip part
    ViewFlipper live_flip;
    /**
     * Tracks which child of live_flip is showing, so it must change whenever the flipper moves to
     * another child.
     */
    int live_current_flip_state = 0;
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
	//landscape layouts toggled by a tap
    RelativeLayout buttonlayout_landspace;
    RelativeLayout icon_feature_layout_landspace;
    ImageView ialarm_landspace;
    ImageView ifps_landspace;
    ImageView imic_landspace;
	/** The image view of the record button in landscape mode */
    ImageView irecord_landspace;
    ImageView isnapshot_landspace;

    Button layout_test_bt;

	//rs485_enabled
    int rs485_enabled;

    RelativeLayout SB_layout;

    Typeface font;

    ObjectAnimator scaleXDevice;
    ObjectAnimator scaleYDevice;
    ObjectAnimator fadeInOutDevice;

    Intent intent;

    private LiveVideoActivityZViewModel viewModel;

    // UI
    ImageView zoom_outin ;
    RelativeLayout zwave_room_page_x1_page1,zwave_room_page_x1_page2,zwave_room_page_x1_page3,zwave_room_page_x1_page4,zwave_room_page_x1_page5,zwave_room_page_x1_page6;
    RelativeLayout zwave_room_page_x2_page1,zwave_room_page_x2_page2,zwave_room_page_x2_page3,zwave_room_page_x2_page4,zwave_room_page_x2_page5,zwave_room_page_x2_page6;
    RelativeLayout zwave_room_rl_up_1,zwave_room_rl_down_1,zwave_room_rl_up_2,zwave_room_rl_down_2,zwave_room_rl_up_3,zwave_room_rl_down_3,zwave_room_rl_up_4,zwave_room_rl_down_4,zwave_room_rl_up_5,zwave_room_rl_down_5,zwave_room_rl_up_6,zwave_room_rl_down_6;
    RelativeLayout zwave_rl_all_device_up,zwave_rl_all_device_down;
    RelativeLayout zwave_x1,zwave_x2;

    TextView zwave_roomname_inside_1,zwave_roomname_inside_2,zwave_roomname_inside_3,zwave_roomname_inside_4,zwave_roomname_inside_5,zwave_roomname_inside_6;
    List<View> viewList,viewList2,viewList3;
    Button [][] zwave_dialog;

    HorizontalScrollView zwave_hs2_all_device, zwave_hs_all_device,zwave_room_hs_up_1,zwave_room_hs_down_1,zwave_room_hs_up_2,zwave_room_hs_down_2,zwave_room_hs_up_3,zwave_room_hs_down_3,zwave_room_hs_up_4,zwave_room_hs_down_4,zwave_room_hs_up_5,zwave_room_hs_down_5,zwave_room_hs_up_6,zwave_room_hs_down_6;

    /**
     * Starts false, so no disconnect indication is shown until a network change sets it.
     */
    boolean change_network_show_disconnect = false;
    /**
     * -1 means no scale has been chosen yet. The thermostat dialog reads
     * cd.temperature_scale_is_Celsius, not this field, where 0 selects Fahrenheit and any other
     * value selects Celsius.
     */
	/*
	 * temperature_scale_is_Celsius : -1. Initial status: 0, Fahrenheit; 1,
	 * Celsius;
	 */
    public int temperature_scale_is_Celsius = -1;

    SeekBar volumeSeekBar;
    SeekBar volumeSeekBar_landspace;
    int volume;
    int voice_value;

    CameraData room_camera=  null;

    /**
     * A FIFO of audio timestamps in milliseconds. Values are taken in the order they were added.
     */
    Queue<Long> aduio_ptsms_Q = new LinkedList<Long>();
    int record_status = 0;
	//the index points to the current zoom level, defaulting to 0, i.e. 1x
    int current_zoom_index = 0;
    int rendered_pics = 0;
    int current_width = 0;
    int current_height= 0;
    int current_sessionID = 0;

    int kbps = 0;
    int prev_rendered_pics = 0;
    /**
     * Starts at -1, which lies outside the non-negative values it is compared with before any
     * model is known.
     */
	//model id & ptz controllable
    int modelID = -1;
    /**
     * Starts at -1 so that the undetermined state differs from both 0 and 1.
     */
    int ptz_controllable = -1;
    int ptz_supported_level = 0;
    int titleBarHeight = 0;
    int play_time_ms = 0;
    /**
     * Starts at -1 until a result is stored.
     */
    int resultCode = -1;

    int src_width = 0;
    int src_height= 0;
	//1 => zoom is done optically by the camera
    int optical_pic = 0;
    int config_open = 0;
    int cd_firmware = 0;

    int cd_config_version = 0;
    int gen_config_version = 0;
    int gen_firmware = 0;
    /**
     * 200 marks "no reading"; see the check in the update task.
     */
	//temperature
    int current_temperature = 200;
    /**
     * -1 until the unit of the reading is known: 0 is Celsius, 1 is Fahrenheit.
     */
    int temperature_type =-1;
    int temperature_alarm = 0;
    int buffer_status = 1;
    int fps = 0;
    int fps_camsetting = 0;
    int failreason_for_temperature = 0;
    int color_switch_nodeid = 0;
    int color_switch_position = 0;
    int color_colorful_position = 0;
    int color_node_position = 0;
    /**
     * Both progress buttons and the animation start as null until a multi-switch action assigns
     * them.
     */
    Button muti_switch_porgressBtnButton = null;
    Button currentProgressBtn = null;
    AnimationDrawable muti_switch_AnimationDrawable = null;
    boolean muti_switch_power_on = false;
    boolean is_setting_muti_switch_value = false;

    /**
     * The float fields below all start at 0.0, so any division by them before they are set yields
     * infinity or NaN rather than an exception.
     */
    float fps_ratio = (float)0.0;
	//rendered_width/height => the actual width/heigth of the video's displaying area
    float rendered_width = (float)0.0;
    float rendered_height = (float)0.0;
	//x_shift => distance between left border of layout holding video and possible empty space on left size.  
    float x_shift = (float)0.0;
    float y_shift = (float)0.0;
	//following 2 variables record min swipe unit
    float swipe_x_min_distance = (float)0.0;
    float swipe_y_min_distance = (float)0.0;


    boolean start_rendering = false;
    boolean update_ptz_info = false;
    boolean resolution_updated = false;
    boolean end = false;
    boolean end_6666 = false;
    boolean landscape = false;

    boolean checkPtzStatusAgagin = false;
    boolean external_storage_available = false;
	//true => digital scaled
    boolean video_digital_scaled = false;
    boolean previous_zoom_state_in = true;

    boolean skip_zoom_out_once = false;
    boolean audioPlayStarted = false;
    boolean mute = false;
    boolean upgrade_syn = false;
	//support_temperature => whether temperature feature is supported
    boolean support_temperature = false;
    boolean support_alarm_two_way = false;
    boolean show_buffer_progress = false;

    /**
     * Starts true, unlike the other state flags, which start false.
     */
    boolean full_screen_status = true;
    boolean change_screen_status = false;

    boolean support_http_auto_upgrade = false;
    boolean use_http_auto_upgrade = false;
    boolean dismiss_landspace_irecode = false;
    boolean show_color_picker = false;
    boolean alarm_switch = false;


    /**
     * Starts at -1 until a failure reason is recorded.
     */
    int upgrade_failedReason = -1;

    String snapshotPath = null;
    String camIconPath = null;
    String new_IPCPW = null;
    String account_L = null;
    String pw_L = null;
    String new_IPCPW_confirm = null;

    // Add for Z-wave camera
    ZwaveAllInfoData z_Data_air;
    ZwaveParseData zData_get;
    ZwaveParseDataForLiveVideo zData_get_for_live;
    ZwaveRoomInfoData zRoomData_get;
    CameraData zwave_Camera;

    /**
     * Starts false, so Z-wave information is fetched unless this flag is set.
     */
    boolean dontGetZwaveInfo = false;
    int zwave_node_count = 0 ;
    int zwave_zdata_count = 0;
    /**
     * Holds two values, and both start at 0.
     */
    int [] channel_number = {0,0};

    /**
     * Holds five values, and all start at 0.
     */
    /**
     * Only index 0 is ever set by the handlers shown, and always to 1.
     */
	/**
	 * Only slot 0 is used here: 1 means the command changes state and needs a saved account first,
	 * 0 means a query that is sent without that check.
	 */
    /**
     * Only index 0 is written here, and every command builder sets it to 1 before sending.
     */
    int [] req_type = {0,0,0,0,0};

    int currentPage = 0;
    /**
     * Holds two slots that start as null until they are assigned.
     */
	// Admin_data[0] : user_name; Admin_data[1] : user_password.
    String [] Admin_data = new String[2];

    int audio_supported_state = -1;

    Handler mHandler = null;
    Handler mmHandler = null;
    Handler mmmHandler = null;
	//for handling the alertdialog
    Handler dialog_handler = null;

    /**
     * java.util.Timer starts its background thread as soon as it is constructed, so this thread
     * exists from activity construction whether or not a task is ever scheduled.
     */
    Timer T = new Timer();
    MobileSettingsData msd_set = new MobileSettingsData();

    boolean get_all_node_status = false;


    /**
     * The command arrays share one layout. Element 1 is the command code (0xD4 to 0xDC) and
     * element 3 is the number of elements after it. This array has 8 elements, and the 4 after
     * index 3 give the value 4.
     */
    int ROOM_ADD_DATA[] = {0,0xD4,0,4,0,0,0,0};                        //room add
	/**
	 * Room command templates are fields, so index 7 written by one call (room id or node id) stays
	 * in place for later calls that leave it alone.
	 */
    int ROOM_REMOVE_DATA[] = {0,0xD5,0,4,0,0,0,0};                     //room remove
    /**
     * The length byte is 5 because five elements follow index 3: 0, 0, 0, 1, 61. Adding or
     * removing payload elements means updating element 3 to match.
     */
    int ROOM_ROOM_ADD_A_NODE_DATA[] = {0,0xD6,0,5,0,0,0,1,61};         //room add a node
    int ROOM_REMOVE_A_NODE_DATA[] = {0,0xD7,0,5,0,0,0,1,0x67};         //room remove a node
    int ROOM_SET_NAME_DATA[] = {0,0xD8,0,4,0,0,0,0};                   //room set name
    int ROOM_GET_INFO_DATA[] = {0,0xD9,0,4,0,0,0,1};                   //room get info
    int ROOM_GET_ALL_INFO_DATA[] = {0,0xDA,0,4,0,0,0,0};               //room get all info
    int ROOM_TOTAL_ROOMS_DATA[] = {0,0xDB,0,4,0,0,0,0};                //room total rooms
    /**
     * The length byte is 14 here because the array has 18 elements and 14 of them follow index 3.
     */
    int ROOM_SET_PARAMETERS[] = {0,0xDC,0,14,0,0,0,1,0x05,0x86,0x03,61,61,61,0,0,0,0};           //room set parameters

    /**
     * Starts at -1, so a count of zero rooms can be told apart from a count that has not arrived
     * yet.
     */
    int room_count = -1;

    /**
     * Starts as null. Code that reads these maps before they are assigned must check for null
     * first.
     */
	// Key: room id; value[0]: power (1 on, 0 off); value[1]: alarm (1 on, 0 off)
    Map<String, Integer[]> powerAlarmState_map = null;
	 // for non-disable item map table from Setting page. 
    Map<String, String> disable_nodeID_map = null;

    boolean isInitUI = false;

    /**
     * Starts at -1 until a command type is chosen.
     */
    /**
     * Stays -1 until a handler chooses a command code (30 to 33).
     */
    int send_type = -1;
    /**
     * Obtained once when the activity is constructed through ZwaveShareData.instance(), rather
     * than created per use.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();

    boolean is_reSend_cmd = false;

    /**
     * These array initializers run when the activity is constructed, so each slot holds the
     * field's value at that moment. Assigning a named field later, for example Zwave_room_page_1,
     * does not change the slot; a slot only changes when it is written through the array itself.
     */
    RelativeLayout Zwave_room_page[] = {reserved_0,Zwave_room_page_1,Zwave_room_page_2,Zwave_room_page_3,Zwave_room_page_4,Zwave_room_page_5,Zwave_room_page_6};
    /**
     * Every lookup array below puts a reserved slot at index 0, so a 1-based item number can be
     * used as the index directly. Room_item[1] is Room_item_1, and Room_item[24] is Room_item_24.
     * Loops over these arrays start at 1.
     */
    RelativeLayout Room_item[] = {reserved_1,Room_item_1,Room_item_2,Room_item_3,Room_item_4,Room_item_5,Room_item_6,Room_item_7,Room_item_8,Room_item_9,Room_item_10,Room_item_11,Room_item_12
            ,Room_item_13,Room_item_14,Room_item_15,Room_item_16,Room_item_17,Room_item_18,Room_item_19,Room_item_20,Room_item_21,Room_item_22,Room_item_23,Room_item_24};
    /**
     * Holds 25 slots for 24 buttons, matching the 24 room items, so the same index addresses an
     * item and its buttons.
     */
    Button Room_main_button[] = {reserved_2, Room_main_button_1, Room_main_button_2, Room_main_button_3, Room_main_button_4, Room_main_button_5,Room_main_button_6, Room_main_button_7
            , Room_main_button_8, Room_main_button_9, Room_main_button_10, Room_main_button_11, Room_main_button_12, Room_main_button_13, Room_main_button_14, Room_main_button_15
            , Room_main_button_16, Room_main_button_17, Room_main_button_18, Room_main_button_19, Room_main_button_20, Room_main_button_21, Room_main_button_22, Room_main_button_23
            , Room_main_button_24};
    Button Room_power_button[] = {reserved_3, Room_power_button_1, Room_power_button_2, Room_power_button_3, Room_power_button_4, Room_power_button_5, Room_power_button_6, Room_power_button_7
            , Room_power_button_8, Room_power_button_9, Room_power_button_10, Room_power_button_11, Room_power_button_12, Room_power_button_13, Room_power_button_14, Room_power_button_15
            , Room_power_button_16, Room_power_button_17, Room_power_button_18, Room_power_button_19, Room_power_button_20, Room_power_button_21, Room_power_button_22, Room_power_button_23
            , Room_power_button_24};
    Button Room_alarm_button[] = {reserved_4, Room_alarm_button_1, Room_alarm_button_2, Room_alarm_button_3, Room_alarm_button_4, Room_alarm_button_5, Room_alarm_button_6, Room_alarm_button_7
            , Room_alarm_button_8, Room_alarm_button_9, Room_alarm_button_10, Room_alarm_button_11, Room_alarm_button_12, Room_alarm_button_13, Room_alarm_button_14, Room_alarm_button_15
            , Room_alarm_button_16, Room_alarm_button_17, Room_alarm_button_18, Room_alarm_button_19, Room_alarm_button_20, Room_alarm_button_21, Room_alarm_button_22, Room_alarm_button_23
            , Room_alarm_button_24};
    TextView Room_temperature_text[] = {reserved_5,Room_temperature_text_1,Room_temperature_text_2,Room_temperature_text_3,Room_temperature_text_4,Room_temperature_text_5,Room_temperature_text_6
            ,Room_temperature_text_7,Room_temperature_text_8,Room_temperature_text_9,Room_temperature_text_10,Room_temperature_text_11,Room_temperature_text_12,Room_temperature_text_13,Room_temperature_text_14
            ,Room_temperature_text_15,Room_temperature_text_16,Room_temperature_text_17,Room_temperature_text_18,Room_temperature_text_19,Room_temperature_text_20,Room_temperature_text_21,Room_temperature_text_22
            ,Room_temperature_text_23,Room_temperature_text_24};
    TextView Room_humidity_text[] = {reserved_6, Room_humidity_text_1, Room_humidity_text_2, Room_humidity_text_3, Room_humidity_text_4, Room_humidity_text_5, Room_humidity_text_6
            , Room_humidity_text_7, Room_humidity_text_8, Room_humidity_text_9, Room_humidity_text_10, Room_humidity_text_11, Room_humidity_text_12, Room_humidity_text_13, Room_humidity_text_14
            , Room_humidity_text_15, Room_humidity_text_16, Room_humidity_text_17, Room_humidity_text_18, Room_humidity_text_19, Room_humidity_text_20, Room_humidity_text_21, Room_humidity_text_22
            , Room_humidity_text_23, Room_humidity_text_24};
    TextView Room_luminance_text[] = {reserved_7, Room_luminance_text_1, Room_luminance_text_2, Room_luminance_text_3, Room_luminance_text_4, Room_luminance_text_5, Room_luminance_text_6
            , Room_luminance_text_7, Room_luminance_text_8, Room_luminance_text_9, Room_luminance_text_10, Room_luminance_text_11, Room_luminance_text_12, Room_luminance_text_13, Room_luminance_text_14
            , Room_luminance_text_15, Room_luminance_text_16, Room_luminance_text_17, Room_luminance_text_18, Room_luminance_text_19, Room_luminance_text_20, Room_luminance_text_21, Room_luminance_text_22
            , Room_luminance_text_23, Room_luminance_text_24};
    TextView Room_temperature_scale[] = {reserved_8, Room_temperature_scale_1, Room_temperature_scale_2, Room_temperature_scale_3, Room_temperature_scale_4, Room_temperature_scale_5, Room_temperature_scale_6
            , Room_temperature_scale_7, Room_temperature_scale_8, Room_temperature_scale_9, Room_temperature_scale_10, Room_temperature_scale_11, Room_temperature_scale_12, Room_temperature_scale_13, Room_temperature_scale_14
            , Room_temperature_scale_15, Room_temperature_scale_16, Room_temperature_scale_17, Room_temperature_scale_18, Room_temperature_scale_19, Room_temperature_scale_20, Room_temperature_scale_21, Room_temperature_scale_22
            ,Room_temperature_scale_23,Room_temperature_scale_24};
    Button Room_humidity_scale[] = {reserved_9,Room_humidity_scale_1,Room_humidity_scale_2,Room_humidity_scale_3,Room_humidity_scale_4,Room_humidity_scale_5,Room_humidity_scale_6,Room_humidity_scale_7,
            Room_humidity_scale_8,Room_humidity_scale_9,Room_humidity_scale_10,Room_humidity_scale_11,Room_humidity_scale_12,Room_humidity_scale_13,Room_humidity_scale_14,Room_humidity_scale_15,
            Room_humidity_scale_16,Room_humidity_scale_17,Room_humidity_scale_18,Room_humidity_scale_19,Room_humidity_scale_20,Room_humidity_scale_21,Room_humidity_scale_22,Room_humidity_scale_23,
            Room_humidity_scale_24};
    Button Room_luminance_scale[] = {reserved_10,Room_luminance_scale_1,Room_luminance_scale_2,Room_luminance_scale_3,Room_luminance_scale_4,Room_luminance_scale_5,Room_luminance_scale_6,Room_luminance_scale_7,
            Room_luminance_scale_8,Room_luminance_scale_9,Room_luminance_scale_10,Room_luminance_scale_11,Room_luminance_scale_12,Room_luminance_scale_13,Room_luminance_scale_14,Room_luminance_scale_15,
            Room_luminance_scale_16,Room_luminance_scale_17,Room_luminance_scale_18,Room_luminance_scale_19,Room_luminance_scale_20,Room_luminance_scale_21,Room_luminance_scale_22,Room_luminance_scale_23,Room_luminance_scale_24};

    /**
     * Index 0 is a placeholder, so page N is at index N, from 1 to 6. Loops over these pages must
     * start at 1.
     */
    int[] id_room_page = {
            0,
            R.id.Zwave_room_page_1,
            R.id.Zwave_room_page_2,
            R.id.Zwave_room_page_3,
            R.id.Zwave_room_page_4,
            R.id.Zwave_room_page_5,
            R.id.Zwave_room_page_6
    };

    /**
     * This initializer copies the current values of the button fields when the activity is
     * constructed, and all of them are still null then. Assigning a Room_main_progress_button_N
     * field later does not change this array, so each slot must be written directly.
     */
    Button[] Room_main_progress_button = {reserved_11, Room_main_progress_button_1, Room_main_progress_button_2, Room_main_progress_button_3, Room_main_progress_button_4, Room_main_progress_button_5, Room_main_progress_button_6, Room_main_progress_button_7, Room_main_progress_button_8, Room_main_progress_button_9, Room_main_progress_button_10, Room_main_progress_button_11, Room_main_progress_button_12, Room_main_progress_button_13, Room_main_progress_button_14, Room_main_progress_button_15, Room_main_progress_button_16, Room_main_progress_button_17, Room_main_progress_button_18, Room_main_progress_button_19, Room_main_progress_button_20, Room_main_progress_button_21, Room_main_progress_button_22, Room_main_progress_button_23, Room_main_progress_button_24};



    /**
     * Index 0 is a placeholder, so item N is at index N, from 1 to 24. The same indexing applies
     * to every id_* array below, so the arrays must stay the same length and order.
     */
    int[] id_room_item = {
            0,
            R.id.Room_item_1,
            R.id.Room_item_2,
            R.id.Room_item_3,
            R.id.Room_item_4,
            R.id.Room_item_5,
            R.id.Room_item_6,
            R.id.Room_item_7,
            R.id.Room_item_8,
            R.id.Room_item_9,
            R.id.Room_item_10,
            R.id.Room_item_11,
            R.id.Room_item_12,
            R.id.Room_item_13,
            R.id.Room_item_14,
            R.id.Room_item_15,
            R.id.Room_item_16,
            R.id.Room_item_17,
            R.id.Room_item_18,
            R.id.Room_item_19,
            R.id.Room_item_20,
            R.id.Room_item_21,
            R.id.Room_item_22,
            R.id.Room_item_23,
            R.id.Room_item_24
    };

    /**
     * Main button N is at index N and belongs to the same room as id_room_item[N].
     */
    int[] id_main_button = {
            0,
            R.id.Room_main_button_1,
            R.id.Room_main_button_2,
            R.id.Room_main_button_3,
            R.id.Room_main_button_4,
            R.id.Room_main_button_5,
            R.id.Room_main_button_6,
            R.id.Room_main_button_7,
            R.id.Room_main_button_8,
            R.id.Room_main_button_9,
            R.id.Room_main_button_10,
            R.id.Room_main_button_11,
            R.id.Room_main_button_12,
            R.id.Room_main_button_13,
            R.id.Room_main_button_14,
            R.id.Room_main_button_15,
            R.id.Room_main_button_16,
            R.id.Room_main_button_17,
            R.id.Room_main_button_18,
            R.id.Room_main_button_19,
            R.id.Room_main_button_20,
            R.id.Room_main_button_21,
            R.id.Room_main_button_22,
            R.id.Room_main_button_23,
            R.id.Room_main_button_24
    };

    /**
     * Power button N is at index N and pairs with id_room_item[N].
     */
    int[] id_power_button = {
            0,
            R.id.Room_power_button_1,
            R.id.Room_power_button_2,
            R.id.Room_power_button_3,
            R.id.Room_power_button_4,
            R.id.Room_power_button_5,
            R.id.Room_power_button_6,
            R.id.Room_power_button_7,
            R.id.Room_power_button_8,
            R.id.Room_power_button_9,
            R.id.Room_power_button_10,
            R.id.Room_power_button_11,
            R.id.Room_power_button_12,
            R.id.Room_power_button_13,
            R.id.Room_power_button_14,
            R.id.Room_power_button_15,
            R.id.Room_power_button_16,
            R.id.Room_power_button_17,
            R.id.Room_power_button_18,
            R.id.Room_power_button_19,
            R.id.Room_power_button_20,
            R.id.Room_power_button_21,
            R.id.Room_power_button_22,
            R.id.Room_power_button_23,
            R.id.Room_power_button_24
    };

    /**
     * Alarm button N is at index N and pairs with id_room_item[N].
     */
    int[] id_alarm_button = {
            0,
            R.id.Room_alarm_button_1,
            R.id.Room_alarm_button_2,
            R.id.Room_alarm_button_3,
            R.id.Room_alarm_button_4,
            R.id.Room_alarm_button_5,
            R.id.Room_alarm_button_6,
            R.id.Room_alarm_button_7,
            R.id.Room_alarm_button_8,
            R.id.Room_alarm_button_9,
            R.id.Room_alarm_button_10,
            R.id.Room_alarm_button_11,
            R.id.Room_alarm_button_12,
            R.id.Room_alarm_button_13,
            R.id.Room_alarm_button_14,
            R.id.Room_alarm_button_15,
            R.id.Room_alarm_button_16,
            R.id.Room_alarm_button_17,
            R.id.Room_alarm_button_18,
            R.id.Room_alarm_button_19,
            R.id.Room_alarm_button_20,
            R.id.Room_alarm_button_21,
            R.id.Room_alarm_button_22,
            R.id.Room_alarm_button_23,
            R.id.Room_alarm_button_24
    };

    /**
     * Text view N is at index N. Its unit label is at the same index in id_temperature_scale.
     */
    int[] id_temperature_text = {
            0,
            R.id.Room_temperature_text_1,
            R.id.Room_temperature_text_2,
            R.id.Room_temperature_text_3,
            R.id.Room_temperature_text_4,
            R.id.Room_temperature_text_5,
            R.id.Room_temperature_text_6,
            R.id.Room_temperature_text_7,
            R.id.Room_temperature_text_8,
            R.id.Room_temperature_text_9,
            R.id.Room_temperature_text_10,
            R.id.Room_temperature_text_11,
            R.id.Room_temperature_text_12,
            R.id.Room_temperature_text_13,
            R.id.Room_temperature_text_14,
            R.id.Room_temperature_text_15,
            R.id.Room_temperature_text_16,
            R.id.Room_temperature_text_17,
            R.id.Room_temperature_text_18,
            R.id.Room_temperature_text_19,
            R.id.Room_temperature_text_20,
            R.id.Room_temperature_text_21,
            R.id.Room_temperature_text_22,
            R.id.Room_temperature_text_23,
            R.id.Room_temperature_text_24
    };

    /**
     * Text view N is at index N. Its unit label is at the same index in id_humidity_scale.
     */
    int[] id_humidity_text = {
            0,
            R.id.Room_humidity_text_1,
            R.id.Room_humidity_text_2,
            R.id.Room_humidity_text_3,
            R.id.Room_humidity_text_4,
            R.id.Room_humidity_text_5,
            R.id.Room_humidity_text_6,
            R.id.Room_humidity_text_7,
            R.id.Room_humidity_text_8,
            R.id.Room_humidity_text_9,
            R.id.Room_humidity_text_10,
            R.id.Room_humidity_text_11,
            R.id.Room_humidity_text_12,
            R.id.Room_humidity_text_13,
            R.id.Room_humidity_text_14,
            R.id.Room_humidity_text_15,
            R.id.Room_humidity_text_16,
            R.id.Room_humidity_text_17,
            R.id.Room_humidity_text_18,
            R.id.Room_humidity_text_19,
            R.id.Room_humidity_text_20,
            R.id.Room_humidity_text_21,
            R.id.Room_humidity_text_22,
            R.id.Room_humidity_text_23,
            R.id.Room_humidity_text_24
    };

    /**
     * Text view N is at index N. Its unit label is at the same index in id_luminance_scale.
     */
    int[] id_luminance_text = {
            0,
            R.id.Room_luminance_text_1,
            R.id.Room_luminance_text_2,
            R.id.Room_luminance_text_3,
            R.id.Room_luminance_text_4,
            R.id.Room_luminance_text_5,
            R.id.Room_luminance_text_6,
            R.id.Room_luminance_text_7,
            R.id.Room_luminance_text_8,
            R.id.Room_luminance_text_9,
            R.id.Room_luminance_text_10,
            R.id.Room_luminance_text_11,
            R.id.Room_luminance_text_12,
            R.id.Room_luminance_text_13,
            R.id.Room_luminance_text_14,
            R.id.Room_luminance_text_15,
            R.id.Room_luminance_text_16,
            R.id.Room_luminance_text_17,
            R.id.Room_luminance_text_18,
            R.id.Room_luminance_text_19,
            R.id.Room_luminance_text_20,
            R.id.Room_luminance_text_21,
            R.id.Room_luminance_text_22,
            R.id.Room_luminance_text_23,
            R.id.Room_luminance_text_24
    };

    int[] id_temperature_scale = {
            0,
            R.id.Room_temperature_scale_1,
            R.id.Room_temperature_scale_2,
            R.id.Room_temperature_scale_3,
            R.id.Room_temperature_scale_4,
            R.id.Room_temperature_scale_5,
            R.id.Room_temperature_scale_6,
            R.id.Room_temperature_scale_7,
            R.id.Room_temperature_scale_8,
            R.id.Room_temperature_scale_9,
            R.id.Room_temperature_scale_10,
            R.id.Room_temperature_scale_11,
            R.id.Room_temperature_scale_12,
            R.id.Room_temperature_scale_13,
            R.id.Room_temperature_scale_14,
            R.id.Room_temperature_scale_15,
            R.id.Room_temperature_scale_16,
            R.id.Room_temperature_scale_17,
            R.id.Room_temperature_scale_18,
            R.id.Room_temperature_scale_19,
            R.id.Room_temperature_scale_20,
            R.id.Room_temperature_scale_21,
            R.id.Room_temperature_scale_22,
            R.id.Room_temperature_scale_23,
            R.id.Room_temperature_scale_24
    };

    int[] id_humidity_scale = {
            0,
            R.id.Room_humidity_scale_1,
            R.id.Room_humidity_scale_2,
            R.id.Room_humidity_scale_3,
            R.id.Room_humidity_scale_4,
            R.id.Room_humidity_scale_5,
            R.id.Room_humidity_scale_6,
            R.id.Room_humidity_scale_7,
            R.id.Room_humidity_scale_8,
            R.id.Room_humidity_scale_9,
            R.id.Room_humidity_scale_10,
            R.id.Room_humidity_scale_11,
            R.id.Room_humidity_scale_12,
            R.id.Room_humidity_scale_13,
            R.id.Room_humidity_scale_14,
            R.id.Room_humidity_scale_15,
            R.id.Room_humidity_scale_16,
            R.id.Room_humidity_scale_17,
            R.id.Room_humidity_scale_18,
            R.id.Room_humidity_scale_19,
            R.id.Room_humidity_scale_20,
            R.id.Room_humidity_scale_21,
            R.id.Room_humidity_scale_22,
            R.id.Room_humidity_scale_23,
            R.id.Room_humidity_scale_24
    };

    int[] id_luminance_scale = {
            0,
            R.id.Room_luminance_scale_1,
            R.id.Room_luminance_scale_2,
            R.id.Room_luminance_scale_3,
            R.id.Room_luminance_scale_4,
            R.id.Room_luminance_scale_5,
            R.id.Room_luminance_scale_6,
            R.id.Room_luminance_scale_7,
            R.id.Room_luminance_scale_8,
            R.id.Room_luminance_scale_9,
            R.id.Room_luminance_scale_10,
            R.id.Room_luminance_scale_11,
            R.id.Room_luminance_scale_12,
            R.id.Room_luminance_scale_13,
            R.id.Room_luminance_scale_14,
            R.id.Room_luminance_scale_15,
            R.id.Room_luminance_scale_16,
            R.id.Room_luminance_scale_17,
            R.id.Room_luminance_scale_18,
            R.id.Room_luminance_scale_19,
            R.id.Room_luminance_scale_20,
            R.id.Room_luminance_scale_21,
            R.id.Room_luminance_scale_22,
            R.id.Room_luminance_scale_23,
            R.id.Room_luminance_scale_24
    };

    /**
     * These ids are listed in the same order as the Room_main_progress_button array, so both can
     * be walked with one index.
     */
    int[] id_Room_main_progress_button = {
            0,
            R.id.Room_main_progress_button_1,
            R.id.Room_main_progress_button_2,
            R.id.Room_main_progress_button_3,
            R.id.Room_main_progress_button_4,
            R.id.Room_main_progress_button_5,
            R.id.Room_main_progress_button_6,
            R.id.Room_main_progress_button_7,
            R.id.Room_main_progress_button_8,
            R.id.Room_main_progress_button_9,
            R.id.Room_main_progress_button_10,
            R.id.Room_main_progress_button_11,
            R.id.Room_main_progress_button_12,
            R.id.Room_main_progress_button_13,
            R.id.Room_main_progress_button_14,
            R.id.Room_main_progress_button_15,
            R.id.Room_main_progress_button_16,
            R.id.Room_main_progress_button_17,
            R.id.Room_main_progress_button_18,
            R.id.Room_main_progress_button_19,
            R.id.Room_main_progress_button_20,
            R.id.Room_main_progress_button_21,
            R.id.Room_main_progress_button_22,
            R.id.Room_main_progress_button_23,
            R.id.Room_main_progress_button_24
    };

    int live_zwave_sum = 31;
    int live_zwave_sum2 = 20;
    int live_zwave_control_c = 0;
    /*
     * End of Zwave UI variable*/

    private int bufferSize = 0;

    int audio_command_control = -1;
    int button_status = 1;

    int recorder_status = -1;

    double vvv = 5.0;
    int reconnect_count = 0;

    boolean volumeSeekBarBeingAdjusted = false;

    /**
     * This array has a fixed 720 slots. Writes past index 719 throw an exception.
     */
    String[] month_temp_value = new String[720];
    /**
     * Both x-axis label arrays have exactly 7 slots, one per chart label.
     */
    String[] day_x_array = new String[7];
    String[] month_x_array = new String[7];

    boolean day_status = false;
    boolean c_choose = false;
    boolean temperature_chart_firsttime = true;


	/**
	 * Keyed by node id, command class, image id and scale, as built in showAllDeviceForSingleRoom;
	 * each call adds to these maps without clearing them.
	 */
    Map<String, Button> btn_map = new HashMap<String, Button>();
    Map<String, TextView> txt_map = new HashMap<String, TextView>();
    Map<String, Button> progress_btn_map = new HashMap<String, Button>();
    Map<String, ImageView> color_img_map = new HashMap<String, ImageView>();
    /**
     * Each key is a Button, so the wait time is tracked separately for every button instance.
     */
    /**
     * Maps each Z-Wave button to the time its wait started. Entries are removed after 10 s by the
     * update task.
     */
    /**
     * Maps each progress button added to zwave_x1 to the wall-clock time in milliseconds when it
     * was added. This records how long a Z-Wave command has been pending for that button.
     */
    Map<Button, Long> btn_waittime_map = new HashMap<Button, Long>();
    boolean is_wait_progress_btn = false;
	// for currtent room Button status.
    boolean is_wait_main_room_progress_btn = false;

    /**
     * Time at which the room-level command started waiting, used for the 20 s timeout.
     */
	// for curr room push time !
    long room_progressBtn_wait_systime = 0;
    Button current_room_progressBtn = null;

    TextView temp_tv = null;
    TextView temp_tv_landspace = null;

    TextView temp_uni = null;
    TextView temp_uni_landspace = null;
    Button colorPicker_porgressBtnButton = null;
    boolean isAlarmBtn = false;

    /**
     * Slot 1 holds the room alarm state, 1 for on and 0 for off.
     */
    Integer[] current_room_stateArray = null;
    Button current_room_alarmBtn = null;

    /**
     * Keys are looked up by exact string, so a second entry with the same key replaces the stored
     * node id.
     */
    Map<String, Integer> cmd_ack_node_id_map = new HashMap<String, Integer>();

    ArrayList<ZwaveParseDataForLiveVideo> update_connection_status_obj_list = new ArrayList<ZwaveParseDataForLiveVideo>();

    boolean current_power_on_off = false;

    /**
     * This field starts at 2.
     */
    int resend_set_default_pw = 2;
    boolean show_change_pw = false;

    boolean show_disconnect_dialog = false;

    DatagramSocket socket_6666 = null;
    boolean is_upgrade = false;

    boolean record_close_status = false;
    int skip_upgrade_version = 0;
    int[] send_room_cmd_multicast_data_for_multilevel = null;
    int[] send_room_cmd_multicast_data_for_binary = null;
    int resend_cmd_data = 0;

    /* UDP zwave */
	//local UDP socket for motor commands on port 6037
    private DatagramSocket sock_6037 = null;

    int multi_channel_switch_position = 0;
    boolean show_temperature_ui = false;
    boolean get_temperature_data = true;
    boolean needResendTemperatureData = false;
    boolean isWaitRecording = false;

    int network_connection = 0;

    int thermostatInitValue = -1;


    Button thermostat_porgressBtnButton = null;

    boolean isDoubleClick = false;

    private boolean isFullScreen = false;

    private boolean fwUpdateThreadCancel = false;

    boolean auto_upgrade_http_parse_ok = false;

    /**
     * A single AnimatorSet is shared by the whole activity, so starting a new animation reuses the
     * same set.
     */
    AnimatorSet setAnim = new AnimatorSet();

    Button animCurrentBtn = null;

    private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();
    /**
     * Subscriptions added here stay alive until the composite is cleared or disposed.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private boolean isTimerRunning = false;

    // Gives up on a Z-Wave operation after 10 seconds and resets the room items
    private CountDownTimer zwaveTaskTimeout = new CountDownTimer(10000, 1000) {

        // The timer is built with a 10000 ms total and a 1000 ms interval, so it ticks about once
        // a second. The flag is set only from the first tick, not when start() is called.
        public void onTick(long millisUntilFinished) {
            isTimerRunning = true;
        }

        // On timeout the flag is cleared before the room items are reset, so code that runs during
        // the reset sees the timer as stopped.
        public void onFinish() {
            isTimerRunning = false;
            Toast.makeText(LiveVideoActivityZ.this, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
            stopRoomItemAnimation();
            notifyRoomItem();
        }
    };

    // Message 1 removes the animated button and ends the wait for it
    private Handler animatorHandler = new Handler() {
        // This Handler is built without a Looper argument, so it binds to the thread that creates
        // the activity. Messages therefore run on the main thread, where removing views is
        // allowed.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (animCurrentBtn != null){
                    // removeView is called only when a button is being animated. The wait flag is
                    // still cleared below even when nothing was animated.
                    zwave_x1.removeView(animCurrentBtn);
                }
                // scaleXDevice must already be assigned before message 1 arrives, because it is
                // used here without a null check.
                scaleXDevice.removeAllListeners();
                animCurrentBtn = null;
                is_wait_progress_btn = false;
            }
        }
    };

    private boolean isDrawStart = false;

	//touch mode: 0 => none, 1 => one-finger drag, 2 => two-finger pinch
    int mode = 0;

    // Remember some things for zooming

    float oldDist = 1.0f;

	//touch coordinates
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

    /**
     * These fields start at 0, so anything that divides by them before they are set would divide
     * by zero.
     */
    float oneThirdOf_renderedWidth = 0;
    float oneThirdOf_renderedHeight = 0;

    int f_size = 0;

    int lastAudioSupportedState = -1;
    int no_data_count = 5;

    private Runnable mUpdateConnectionInfoTask = new Runnable() {
        @Override
        public void run() {
            try {
                for (Button btn : btn_waittime_map.keySet()) {
                    Long _wait = btn_waittime_map.get(btn);
                    // A button's wait expires after 10 s, but only while the scaleXDevice
                    // animation is still running. Entries with no recorded time are skipped.
                    if (_wait != null && 10000 < (System.currentTimeMillis() - _wait) && scaleXDevice != null && scaleXDevice.isRunning()) {
                        if (zwave_x1 == btn.getParent())
                            animCurrentBtn = btn;
                        // Removing from the map inside its own keySet loop makes the next
                        // iteration throw ConcurrentModificationException. That is caught below,
                        // so at most one expired button is cleared per pass and the rest wait for
                        // a later pass.
                        btn_waittime_map.remove(btn);
                        is_wait_progress_btn = false;
                    }
                }
            } catch (ConcurrentModificationException e) {
                // Any concurrent change to the map also ends the single-button wait, even if no
                // entry has expired.
                is_wait_progress_btn = false;
            }

            // Room-level commands get a longer 20 s window, measured from
            // room_progressBtn_wait_systime. The check needs both the wait flag and a non-null
            // progress button.
            if (is_wait_main_room_progress_btn && current_room_progressBtn != null && 20000 < System.currentTimeMillis() - room_progressBtn_wait_systime) {
                // time over : time to stop
                send_room_cmd_multicast_data_for_binary = null;
                send_room_cmd_multicast_data_for_multilevel = null;
                resend_cmd_data = 0;
                room_progressBtn_wait_systime = 0;
                is_wait_main_room_progress_btn = false;

                Log.i("LiveVideoActivityZ", "End = " + current_room_progressBtn.toString());

                // Acks gathered for the timed-out command are dropped, so late acks cannot match a
                // new command.
                cmd_ack_node_id_map.clear();
                // The progress button's background must be an AnimationDrawable, or this cast
                // throws. The button is hidden and released only if its animation was still
                // running.
                AnimationDrawable rocketAnimation = (AnimationDrawable) current_room_progressBtn.getBackground();
                if (rocketAnimation.isRunning()) {
                    rocketAnimation.stop();
                    current_room_progressBtn.setVisibility(View.GONE);
                    current_room_progressBtn = null;
                }

                // When the command timed out on the alarm button, slot 1 of the room state is
                // flipped and saved with writeSettingsToFile().
                if (isAlarmBtn) {
                    if (1 == current_room_stateArray[1]) {
                        current_room_stateArray[1] = 0;
                        current_room_alarmBtn.setBackgroundResource(R.drawable.zwave_room_alarm_button_off);
                    } else {
                        current_room_stateArray[1] = 1;
                        current_room_alarmBtn.setBackgroundResource(R.drawable.zwave_room_alarm_button_on);
                    }
                    writeSettingsToFile();
                }
            }

            // This condition is true exactly when scaleXDevice is non-null and running. While a
            // device animation plays, the pass does only the timeout work above and reschedules
            // without touching the video stats.
            if ((scaleXDevice != null || is_wait_progress_btn) && (scaleXDevice != null && scaleXDevice.isRunning())) {
                mHandler.postDelayed(mUpdateConnectionInfoTask, 10000);
            } else {
                // Once end is set, the task stops re-posting itself and the loop ends.
                if (end)
                    return;

                // Counts passes of this task, one per 10 s post, not milliseconds. The PTZ check
                // below keys off it.
                play_time_ms++;

                // On the very first pass there is no previous count, so fps is estimated from
                // rendered_pics / 2. Later passes read the native jitter fps.
                if (prev_rendered_pics > 0) {
                    fps = NativeGSSc.native_get_jitter_debug_fps();
                } else {
                    fps = rendered_pics / 2;
                }
                // A negative value from the native side is shown as 0.
                if (fps < 0) {
                    fps = 0;
                }

                TextView fpsNumber = (TextView) findViewById(R.id.fps_number);
                fpsNumber.setText(String.format("%d fps", fps));
                ifps = (ImageView) findViewById(R.id.LiveView);
                ifps_landspace = (ImageView) findViewById(R.id.LiveView_landspace);

                // Per-second fps for this camera's channel, looked up by the channel index of
                // cd.camId.
                fpsValueOfPerSecond = NativeGSSc.fpsValue[VideoChannelManager.getInstance().getChanel(cd.camId)];
                // If either the configured or the measured fps is 0, no ratio is computed and the
                // middle (status_3) icon is shown.
                if (fps_camsetting != 0 && fpsValueOfPerSecond != 0) {
                    // expected frame rate is capped at 15
                    int defineFPS = fps_camsetting;
                    // The expected rate is the camera setting capped at 15.
                    if (defineFPS <= 15)
                        defineFPS = fps_camsetting;
                    else
                        defineFPS = 15;
                    // Measured fps as a percent of the expected rate. For example, a setting of 20
                    // is capped to 15, and 6 measured fps gives 6 / 15 × 100 = 40, which falls in
                    // the 25–50 band and shows status_4. The bands are below 25, 25–50, 50–75,
                    // 75–100 and 100 or more, from worst (5) to best (1).
                    fps_ratio = ((float) fpsValueOfPerSecond / (float) defineFPS) * 100;
                    if (fps_ratio < 25) {
                        ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_5_vertical));
                        ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_5));
                    } else if (fps_ratio >= 25 && fps_ratio < 50) {
                        ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_4_vertical));
                        ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_4));
                    } else if (fps_ratio >= 50 && fps_ratio < 75) {
                        ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3_vertical));
                        ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3));
                    } else if (fps_ratio >= 75 && fps_ratio < 100) {
                        ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_2_vertical));
                        ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_2));
                    } else if (fps_ratio >= 100) {
                        ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_1_vertical));
                        ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_1));
                    }
                } else {
                    ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3));
                }

                if (1 == audio_supported_state) {
                    // Byte count to rate: shift by 7 (÷128), then halve. For example, f_size 25600
                    // gives 200, then kbps 100. The counter is reset after each read.
                    kbps = (f_size >> 7) / 2;
                    f_size = 0;
                }

                // Runs only when the audio state changes from the previous pass.
                if (lastAudioSupportedState != audio_supported_state) {
                    lastAudioSupportedState = audio_supported_state;
                    if (0 == audio_supported_state) {
                    } else if (1 == audio_supported_state) {
                        kbps = f_size >> 8;
                        f_size = 0;
                    }
                }


                font = AppUtils.getTypefaceByCustom(getAssets());
                temp_tv = (TextView) view.findViewById(R.id.TemperatureSupport_liveVideo);
                temp_tv_landspace = (TextView) findViewById(R.id.TemperatureSupport_liveVideo_landspace);
                temp_uni = (TextView) view.findViewById(R.id.Celsius_Fahrenheit);
                temp_uni_landspace = (TextView) findViewById(R.id.Celsius_Fahrenheit_landspace);
                // The listeners are created again on every pass and replace the previous ones.
                // Each click toggles cd.temperature_scale_is_Celsius and redraws both
                // orientations.
                temp_uni.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // current_temperature is an int, so parsing its string form as double or
                        // as int gives the same value.
                        temp_show = String.valueOf(current_temperature);
                        double temp_show_double = Double.parseDouble(temp_show);
                        if (cd.temperature_scale_is_Celsius == 1) {
                            cd.temperature_scale_is_Celsius = 0;
                            // temperature_type 0 means the reading arrives in Celsius and 1 means
                            // Fahrenheit. The reading is converted only when its unit differs from
                            // the one being shown, and the result is rounded to a whole number.
                            if (temperature_type == 0) {
                                temp_tv.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                                temp_tv_landspace.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                            } else {
                                temp_tv.setText(temp_show);
                                temp_tv_landspace.setText(temp_show);
                            }
                            temp_uni.setText(R.string.f);
                            temp_uni_landspace.setText(R.string.f);

                        } else {
                            cd.temperature_scale_is_Celsius = 1;
                            if (1 == temperature_type) {
                                temp_tv.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                                temp_tv_landspace.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                            } else {
                                temp_tv.setText(temp_show);
                                temp_tv_landspace.setText(temp_show);
                            }
                            temp_uni.setText(R.string.c);
                            temp_uni_landspace.setText(R.string.c);
                        }

                        if (NewHomeListPage.support_Zwave && cd.support_zwave == 1)
                            updateZwaveRoomSensorUI();

                        // A null dialog_handler is tolerated here. The other temperature click
                        // handlers send the same message without this guard.
                        try {
                            Message msg = dialog_handler.obtainMessage();
                            msg.what = 0;
                            msg.sendToTarget();
                        } catch (NullPointerException e) {
                        } // Just ignore
                    }
                });

                temp_uni_landspace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        temp_show = String.valueOf(current_temperature);
                        double temp_show_double = Integer.parseInt(temp_show);
                        if (cd.temperature_scale_is_Celsius == 1) {
                            cd.temperature_scale_is_Celsius = 0;
                            if (temperature_type == 0) {
                                temp_tv.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                                temp_tv_landspace.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                            } else {
                                temp_tv.setText(temp_show);
                                temp_tv_landspace.setText(temp_show);
                            }
                            temp_uni.setText(R.string.f);
                            temp_uni_landspace.setText(R.string.f);

                        } else {
                            cd.temperature_scale_is_Celsius = 1;
                            if (1 == temperature_type) {
                                temp_tv.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                                temp_tv_landspace.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                            } else {
                                temp_tv.setText(temp_show);
                                temp_tv_landspace.setText(temp_show);
                            }
                            temp_uni.setText(R.string.c);
                            temp_uni_landspace.setText(R.string.c);
                        }

                        if (NewHomeListPage.support_Zwave && cd.support_zwave == 1)
                            updateZwaveRoomSensorUI();

                        Message msg = dialog_handler.obtainMessage();
                        msg.what = 0;
                        msg.sendToTarget();
                    }
                });

                // Temperature is offered only for these model ids, and only when the home list
                // enables charts and bit 0 of function_bits[1] is set. In the listed-model branch,
                // support_temperature is never reset to false, so once it is true it stays true.
                if (cd.model_id == 0x83 || cd.model_id == 0x85
                        || cd.model_id == 0x71 || cd.model_id == 0x84
                        || modelID == 0x8D
                        || cd.model_id == 0x8E || cd.model_id == 0x6F) {
                    if (NewHomeListPage.support_temperatur_chart && 1 == (cd.function_bits[1] & 0x01)) {
                        support_temperature = true;
                    }
                } else {
                    support_temperature = false;
                }


                if (support_temperature) {
                    temp_tv.setTypeface(font);
                    temp_tv_landspace.setTypeface(font);
                    if (temperature_alarm != 0) {// alarm: show the temperature in red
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
                    // The portrait view uses 100 sp and the landscape view 80 sp.
                    temp_tv.setTextSize(100);
                    temp_tv_landspace.setTextSize(80);
                    double temp_show_double = Integer.parseInt(temp_show);
                    if (cd.temperature_scale_is_Celsius == 1) {
                        if (temperature_type == 0) {    // celsius
                            temp_tv.setText(temp_show);
                            temp_tv_landspace.setText(temp_show);
                        } else {
                            temp_tv.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                            temp_tv_landspace.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                        }
                        temp_uni.setText(R.string.c);
                        temp_uni_landspace.setText(R.string.c);

                    } else {
                        if (1 == temperature_type) {      //fahrenheit
                            temp_tv.setText(temp_show);
                            temp_tv_landspace.setText(temp_show);
                        } else {
                            temp_tv.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                            temp_tv_landspace.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                        }
                        temp_uni.setText(R.string.f);
                        temp_uni_landspace.setText(R.string.f);
                    }

                    temp_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            temp_show = String.valueOf(current_temperature);
                            double temp_show_double = Integer.parseInt(temp_show);
                            if (cd.temperature_scale_is_Celsius == 1) {
                                cd.temperature_scale_is_Celsius = 0;

                                if (temperature_type == 0) {
                                    temp_tv.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                                    temp_tv_landspace.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                                } else {
                                    temp_tv.setText(temp_show);
                                    temp_tv_landspace.setText(temp_show);
                                }

                                temp_uni.setText(R.string.f);
                                temp_uni_landspace.setText(R.string.f);


                            } else {
                                cd.temperature_scale_is_Celsius = 1;

                                if (1 == temperature_type) {
                                    temp_tv.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                                    temp_tv_landspace.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                                } else {
                                    temp_tv.setText(temp_show);
                                    temp_tv_landspace.setText(temp_show);
                                }

                                temp_uni.setText(R.string.c);
                                temp_uni_landspace.setText(R.string.c);
                            }

                            if (NewHomeListPage.support_Zwave && cd.support_zwave == 1)
                                updateZwaveRoomSensorUI();

                            Message msg = dialog_handler.obtainMessage();
                            msg.what = 0;
                            msg.sendToTarget();

                        }
                    });

                    temp_tv_landspace.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            temp_show = String.valueOf(current_temperature);
                            double temp_show_double = Integer.parseInt(temp_show);
                            if (cd.temperature_scale_is_Celsius == 1) {
                                cd.temperature_scale_is_Celsius = 0;

                                if (temperature_type == 0) {
                                    temp_tv.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                                    temp_tv_landspace.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                                } else {
                                    temp_tv.setText(temp_show);
                                    temp_tv_landspace.setText(temp_show);
                                }

                                temp_uni.setText(R.string.f);
                                temp_uni_landspace.setText(R.string.f);


                            } else {
                                cd.temperature_scale_is_Celsius = 1;

                                if (1 == temperature_type) {
                                    temp_tv.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                                    temp_tv_landspace.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                                } else {
                                    temp_tv.setText(temp_show);
                                    temp_tv_landspace.setText(temp_show);
                                }

                                temp_uni.setText(R.string.c);
                                temp_uni_landspace.setText(R.string.c);
                            }

                            if (NewHomeListPage.support_Zwave && cd.support_zwave == 1)
                                updateZwaveRoomSensorUI();

                            Message msg = dialog_handler.obtainMessage();
                            msg.what = 0;
                            msg.sendToTarget();
                        }
                    });
                    // 200 is the initial value of current_temperature and is treated as "no
                    // reading yet". Text, unit and chart are hidden until a real value arrives.
                    if (current_temperature == 200) {
                        temp_tv.setText("");
                        temp_tv_landspace.setText("");
                        temp_uni.setVisibility(View.INVISIBLE);
                        temp_uni_landspace.setVisibility(View.INVISIBLE);
                        temperature_chart.setVisibility(View.INVISIBLE);
                    }
                    // The temperature UI is made visible once, on the first pass where a reading
                    // is shown. show_temperature_ui prevents repeated toggling.
                    if (show_temperature_ui == false && temp_tv.getText().toString().equalsIgnoreCase("") == false) {
                        temp_tv.setVisibility(View.VISIBLE);
                        temp_tv_landspace.setVisibility(View.VISIBLE);
                        temp_uni.setVisibility(View.VISIBLE);
                        temp_uni_landspace.setVisibility(View.VISIBLE);
                        temperature_chart.setVisibility(View.VISIBLE);
                        show_temperature_ui = true;

                    }

                    // A one-shot refetch. Clearing the flag first means only one
                    // GetTemperatureInfoTask starts per request.
                    if (get_temperature_data && needResendTemperatureData) {
                        needResendTemperatureData = false;
                        new GetTemperatureInfoTask().execute(cd.camId);
                    }
                } else {
                    temp_tv.setVisibility(View.INVISIBLE);
                    temp_tv_landspace.setVisibility(View.INVISIBLE);
                    temperature_chart.setVisibility(View.INVISIBLE);
                    // The "not supported" text is set even though the view is hidden, so it is
                    // ready if the view is shown elsewhere.
                    temp_tv.setText(getString(R.string.temperature) + getString(R.string.lvideo_not_supported));
                    temp_tv_landspace.setText(getString(R.string.temperature) + getString(R.string.lvideo_not_supported));
                }

                // While the model id is unknown (0 or less), an online-status request is sent, and
                // the id is copied from the shared camera list. A zero entry is ignored. If there
                // are several matches, the last non-zero one wins.
                if (cd.model_id <= 0) {
                    sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
                    for (int i = 0; i < shareData.camDataArrayList.size(); i++) {
                        if (shareData.camDataArrayList.get(i).camId.equals(cd.camId)) {
                            int tempModelID = Integer.valueOf(shareData.camDataArrayList.get(i).model_id);
                            if (tempModelID != 0) {
                                cd.model_id = tempModelID;
                            }
                        }
                    }
                    Log.i("LiveVideoActivityZ", "check_modelID =" + cd.model_id);
                }


                if (checkPtzStatusAgagin) {
                    // Runs on every third pass of this task.
                    if (play_time_ms % 3 == 0) {
                        Log.i("LiveVideoActivityZ", "CheckPtzStatus 3s now!");
                        checkPtzStatus();
                    }
                }

                // Stored so the next pass switches to the native fps reading. This must come
                // before re-posting.
                prev_rendered_pics = rendered_pics;
                mHandler.postDelayed(mUpdateConnectionInfoTask, 10000);
            }
        }
    };
    float[] mTriangleData = {-1.0f, -0.5f, 1.0f, -0.5f, -1.0f, 0.5f, 1.0f, 0.5f};
    private boolean initRoomFinish = false;

    // Turns multi-switch and multi-level requests into Z-Wave commands and shows the progress button.
    private Handler msgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bandle = msg.getData();
            switch (msg.what) {
                case 0:
                case 5:
                    // Clearing the pending button means no progress indicator gets added for this
                    // message.
                    muti_switch_porgressBtnButton = null;
                    break;
                case 1:
                    set_node_data = bandle.getIntArray("multiSwitch");
                    // The command fields have to be set before the task starts, because
                    // zwave_binery_on_off picks up set_node_data, req_type and send_type from the
                    // activity rather than from its arguments.
                    req_type[0] = 1;
                    send_type = 32;
                    setFadeOutAnim(currentProgressBtn);
                    // getCurrentZwaveCameraData must not return null here, or reading camId throws
                    // before any command is sent.
                    new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    if (muti_switch_porgressBtnButton != null && muti_switch_porgressBtnButton.getParent() == null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long now = System.currentTimeMillis();
                        // The add time is stored per button so the wait for this request can later
                        // be measured from it; putting the same button again replaces its earlier
                        // time.
                        btn_waittime_map.put(muti_switch_porgressBtnButton, now);
                        is_wait_progress_btn = true;
                    }
                    break;
                case 2:
                    // arg2 picks the command, 1 giving code 30 with a fade-out and 0 giving code
                    // 31 with a fade-in; an arg1 of -1 or any other arg2 sends nothing and drops
                    // the pending progress button.
                    if (msg.arg2 == 1 && msg.arg1 != -1) {

                        set_node_data = bandle.getIntArray("multiSwitch");

                        req_type[0] = 1;
                        send_type = 30;

                        setFadeOutAnim(currentProgressBtn);
                        new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    } else if (msg.arg2 == 0 && msg.arg1 != -1) {

                        set_node_data = bandle.getIntArray("multiSwitch");

                        req_type[0] = 1;
                        send_type = 31;
                        setFadeInAnim(currentProgressBtn);
                        new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    } else {
                        muti_switch_porgressBtnButton = null;
                    }
                    // The getParent check keeps the progress button from being added twice, since
                    // addView on a view that already has a parent throws IllegalStateException.
                    if (muti_switch_porgressBtnButton != null && muti_switch_porgressBtnButton.getParent() == null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long now = System.currentTimeMillis();
                        btn_waittime_map.put(muti_switch_porgressBtnButton, now);
                        is_wait_progress_btn = true;
                    }
                    break;
                case 3:
                    set_node_data = bandle.getIntArray("multiSwitch");

                    req_type[0] = 1;

                    send_type = 30;

                    setFadeOutAnim(currentProgressBtn);
                    new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);

                    if (muti_switch_porgressBtnButton != null && muti_switch_porgressBtnButton.getParent() == null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long now = System.currentTimeMillis();
                        btn_waittime_map.put(muti_switch_porgressBtnButton, now);
                        is_wait_progress_btn = true;
                    }
                    break;
                case 4:
                    set_node_data = bandle.getIntArray("multiSwitch");

                    req_type[0] = 1;

                    send_type = 31;

                    setFadeInAnim(currentProgressBtn);
                    new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);

                    if (muti_switch_porgressBtnButton != null && muti_switch_porgressBtnButton.getParent() == null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long now = System.currentTimeMillis();
                        btn_waittime_map.put(muti_switch_porgressBtnButton, now);
                        is_wait_progress_btn = true;
                    }
                    break;
                case 6:
                    set_node_data = bandle.getIntArray("multiLevel");
                    // each entry is 13 ints long; slot 4 holds the node id
                    for (int j = 0; j < msg.arg1; j++)
                        set_node_data[j * 13 + 4] = switch_muti_node_id;
                    req_type[0] = 1;
                    send_type = 33;

                    new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    if (muti_switch_porgressBtnButton != null && muti_switch_porgressBtnButton.getParent() == null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long now = System.currentTimeMillis();
                        btn_waittime_map.put(muti_switch_porgressBtnButton, now);
                        is_wait_progress_btn = true;
                    }
                    break;

                default:
                    break;
            }
            Log.e("Milo", "case:" + msg.what);

        }

    };

    // Sends the new air-conditioner settings to the selected node.
    private Handler airHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any missing key reads as 0, and a fan_cmd of 0 picks the fade-in instead of the
            // fade-out.
            int set_target_temp = msg.getData().getInt("newSetTemperature", 0);
            int fan_cmd = msg.getData().getInt("newAirStatus", 0);
            int fan_power = msg.getData().getInt("newFanPower", 0);
            // zwaveData has to be in the bundle; if it is missing, reading node_id below throws
            // NullPointerException.
            ZwaveAllInfoData zwaveAllInfoData = (ZwaveAllInfoData) msg.getData().getSerializable("zwaveData");

            if (fan_cmd != 0) {
                setFadeOutAnim(currentProgressBtn);
            } else {
                setFadeInAnim(currentProgressBtn);
            }
            // The four commands go out in a fixed order, temperature, mode, fan power, then code
            // 999 with a value of 0, all to the same node.
            send_air_cmd(111, zwaveAllInfoData.node_id, set_target_temp);
            send_air_cmd(222, zwaveAllInfoData.node_id, fan_cmd);
            send_air_cmd(333, zwaveAllInfoData.node_id, fan_power);
            send_air_cmd(999, zwaveAllInfoData.node_id, 0);

            // Unlike msgHandler, this does not check getParent, so a button that already has a
            // parent makes addView throw.
            if (muti_switch_porgressBtnButton != null) {
                zwave_x1.addView(muti_switch_porgressBtnButton);
                Long now = System.currentTimeMillis();
                btn_waittime_map.put(muti_switch_porgressBtnButton, now);
                is_wait_progress_btn = true;
            }
        }

    };
    final private int ON_DRAW_START = 2;

    // -1: build the Z-Wave device controls, 1: build the room panels, ON_DRAW_START: dismiss the loading dialog
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Runs after the view model has loaded the Z-Wave and room data. The
                // mobile-settings task starts before the isFinishing check, so it still runs when
                // the activity is closing; everything after the check reads view-model data and
                // builds views.
                case -1:
                    new GetMobileSettingsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
                    if (isFinishing()) {
                        return;
                    }
                    zData_get = viewModel.getZwaveParseData();
                    // node_count is reset to the real list size, so shared readers see a count
                    // that matches ZwaveAllInfoDataArray and not a value parsed earlier.
                    zData_get.node_count = zData_get.ZwaveAllInfoDataArray.size();
                    zRoomData_get = viewModel.getZwaveRoomInfoDatas();
                    // deviceData and zData_for_live_use are pointed at the same parse result, so a
                    // change made through one is seen through the other.
                    shareData.deviceData = zData_get;
                    shareData.zData_for_live_use = zData_get;
                    shareData.roomData = zRoomData_get;
                    node_list = zData_get.ZwaveAllInfoDataArray;
                    zwave_node_count = node_list.size();
                    room_list = zRoomData_get.ZwaveRoomAllInfoDataArray;
                    room_count = room_list.size();
                    // setupRoom runs after room_list and room_count are set, because it works from
                    // those fields.
                    setupRoom();
                    ZwaveAllInfoData z_Data;
                    font = AppUtils.getTypefaceByCustom(getAssets());
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int screenWidth = dm.widthPixels;
                    int screenHeight = dm.heightPixels;
                    // Each command class of each node becomes one button and label pair.
                    // Controllable commands are placed in zwave_x1 at x offset live_zwave_sum, and
                    // sensors are placed in zwave_x2 at live_zwave_sum2. Both offsets keep growing
                    // across every node, so a second run of this case starts from the offsets the
                    // first run left.
                    for (int i = 0; i < node_list.size(); i++) {
                        z_Data = node_list.get(i);
                        // alarm_switch is overwritten for every node, so after the loop it holds
                        // the value of the last node only.
                        alarm_switch = z_Data.alarm_switch;
                        int max_count = z_Data.cmd_Status_list.size();
                        Log.i("LiveVideoActivityZ", "Command class .size = " + max_count);
                        // the device type carries over between the commands of one node
                        int win_h_6 = 0;
                        for (int j = 0; j < max_count; j++) {
                            Button btn = new Button(LiveVideoActivityZ.this);
                            TextView txt = new TextView(LiveVideoActivityZ.this);
                            Log.d("LiveVideoActivityZ", "Command class : " + z_Data.cmd_Status_list.get(j).cmd_class);
                            int support_thermostat = z_Data.cmd_Status_list.get(j).support_thermostat;
                            // A 0x72 command class is skipped unless the node reports itself as an
                            // AVIR extender; otherwise it would produce an empty slot.
                            if (z_Data.cmd_Status_list.get(j).cmd_class == 0x72 && z_Data.cmd_Status_list.get(j).support_avir_extender != 1) {
                                continue;
                            }
                            // Any isControllble value other than 0 and -1 counts as controllable.
                            // Both 0 and -1 fall through to the sensor branch.
                            if (z_Data.cmd_Status_list.get(j).isControllble != 0 && -1 != z_Data.cmd_Status_list.get(j).isControllble) {    //controllable device
                                //region isControllable == 1
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                lp.leftMargin = live_zwave_sum;
                                lp.topMargin = 50;
                                txt.setMaxLines(1);
                                txt.setEllipsize(TextUtils.TruncateAt.END);
                                txt.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                txt.setText(z_Data.node_name + "\n");
                                if (AppUtils.checkIsInDarkMode(LiveVideoActivityZ.this)) {
                                    txt.setTextColor(getResources().getColor(R.color.white));
                                } else {
                                    txt.setTextColor(getResources().getColor(R.color.black));
                                }
                                txt.setTypeface(font);
                                txt.setLayoutParams(lp);
                                btn.setGravity(Gravity.CENTER);
                                btn.setStateListAnimator(null);
                                btn.setLayoutParams(lp);
                                //region isSupport by sub modules in air cat
                                if (1 == z_Data.cmd_Status_list.get(j).support_curtain) {
                                    win_h_6 = 0;    //WINDOW(WINDOW DOOR)
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_garage) {
                                    win_h_6 = 123;  //GARAGE_DOOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_switch && z_Data.cmd_Status_list.get(j).support_multichannal_switch != 1) {
                                    Log.e("LiveVideoActivityZ", "Command Class : " + z_Data.cmd_Status_list.get(j).cmd_class + " generic : " + node_list.get(i).generic +
                                            " specific : " + node_list.get(i).specific + " basic : " + node_list.get(i).basic);
                                    if (1 == z_Data.support_other_type) {
                                        win_h_6 = 6;    //OTHER_TYPE_SWITCH
                                    } else if (1 == z_Data.cmd_Status_list.get(j).support_multilevel_switch) {
                                        // isForDimmerPlugIcon is static and is set for every
                                        // multilevel switch. It therefore reflects the last such
                                        // command handled in any instance of this activity.
                                        win_h_6 = 7;    //OTHER_TYPE_SWITCH_MULTILEVEL
                                        if (node_list.get(i).basic == 3) {
                                            isForDimmerPlugIcon = true;
                                        } else {
                                            isForDimmerPlugIcon = false;
                                        }
                                    } else {
                                        win_h_6 = 1;    //SWITCH_BUTTON

                                        // isForGarageNoOffIcon is only ever set to true here and
                                        // never cleared in this method, so once a matching device
                                        // is seen the flag stays set for later devices.
                                        if (z_Data.cmd_Status_list.get(j).cmd_class == 0x25
                                                && node_list.get(i).generic == 0x40
                                                && node_list.get(i).specific == 0x07
                                        ) {
                                            isForGarageNoOffIcon = true;
                                        }
                                    }
                                }
                                else if (z_Data.cmd_Status_list.get(j).support_multichannal_switch == 1) {
                                    isForMultiChannel = false;
                                    if (DeviceUtil.isABUSZuno(z_Data.manufacturerId)) {
                                        if (z_Data.cmd_Status_list.get(j).parameters[2] == 0x25) {
                                            for (int e = 0; e < z_Data.multi_status.length; e++) {
                                                if (z_Data.multi_status[e]) {
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                            win_h_6 = 127;  //MULTI_CHANNEL_SWITCH
                                        } else {    //multi level
                                            // For this manufacturer the multilevel scan starts at
                                            // channel 3, so channels 0 to 2 never set
                                            // isForMultiChannel.
                                            for (int e = 3; e < z_Data.multi_status.length; e++) {
                                                if (z_Data.multi_level_status[e] > 0) {
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                            win_h_6 = 1271; //MULTI_CHANNEL_MULTI_LEVEL_SWITCH
                                        }
                                    } else {
                                        if (z_Data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                                            if (z_Data.cmd_Status_list.get(j).parameters[2] == 0x25) {
                                                for (int e = 0; e < z_Data.multi_status.length; e++) {
                                                    if (z_Data.multi_status[e]) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                win_h_6 = 127;  //MULTI_CHANNEL_SWITCH
                                            } else {    //multi level
                                                for (int e = 0; e < z_Data.multi_status.length; e++) {
                                                    if (z_Data.multi_level_status[e] > 0) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                win_h_6 = 1271; //MULTI_CHANNEL_MULTI_LEVEL_SWITCH
                                            }
                                        } else {
                                            // When isMultiLevel is greater than isMulti, the node
                                            // is shown as a multilevel multi-channel switch.
                                            // Otherwise only the first isMulti binary channels are
                                            // scanned.
                                            if (z_Data.isMulti < z_Data.isMultiLevel) {
                                                for (int e = 0; e < z_Data.multi_status.length; e++) {
                                                    if (z_Data.multi_level_status[e] > 0) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                win_h_6 = 1271; //MULTI_CHANNEL_MULTI_LEVEL_SWITCH
                                            } else {
                                                for (int e = 0; e < z_Data.isMulti; e++) {
                                                    if (z_Data.multi_status[e]) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                win_h_6 = 127;  //MULTI_CHANNEL_SWITCH
                                            }
                                        }
                                        // An unsigned 0x26 in parameters[2] forces the multilevel
                                        // type, even after the isMulti comparison above chose the
                                        // binary type.
                                        if ((z_Data.cmd_Status_list.get(j).parameters[2] & (0xff)) == 0x26) {
                                            win_h_6 = 1271; //MULTI_CHANNEL_MULTI_LEVEL_SWITCH
                                        }
                                    }   //end if(isABUSZuno) else case
                                    //region other devices
                                    if (DeviceUtil.isNessDevice(z_Data.manufacturerId)) {
                                        if (DeviceUtil.isNessZone(z_Data.manufacturerId)) {
                                            win_h_6 = 137;
                                        } else {
                                            win_h_6 = 138;
                                        }
                                    }
                                    //endregion other devices
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_setpoint_thermostat) {
                                    win_h_6 = 120;  //THERMOSTAT_SETPOINT
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_thermostat) {
                                    // z_Data_air keeps the last node that has a thermostat
                                    // command, whichever branch sets it.
                                    z_Data_air = z_Data;
                                    win_h_6 = 125;  //AIR_CONDITION
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_colorful_switch) {
                                    btn.setVisibility(View.GONE);
                                    txt.setVisibility(View.GONE);
                                    // The colorful switch is hidden, and the layout offset is
                                    // moved back by one slot first. Because the increment after
                                    // the controls adds the same step again, this entry uses no
                                    // horizontal space. For example, on a 1080x1920 screen the
                                    // step is 350: 31 becomes -319, is used as the margin, then
                                    // returns to 31.
                                    color_switch_position = j;
                                    // The step size depends on pixel size. It is 465 when the
                                    // screen is larger than 1080x1920 in either orientation, 215
                                    // when it is at most 600x1024, and 350 otherwise. The same
                                    // three values are used for every step, so the subtraction and
                                    // addition must stay in sync.
                                    if ((screenWidth > 1080 && screenHeight > 1920) || (screenWidth > 1920 && screenHeight > 1080)) {
                                        live_zwave_sum -= 465;
                                    } else {
                                        if (screenWidth <= 600 && screenHeight <= 1024) {
                                            live_zwave_sum -= 215;
                                        } else {
                                            live_zwave_sum -= 350;
                                        }
                                    }
                                    lp.leftMargin = live_zwave_sum;
                                    txt.setLayoutParams(lp);
                                    win_h_6 = 2; //COLORFUL_SWITCH
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_alarm) {
                                    win_h_6 = 3;
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_colorful) {
                                    Log.e("LiveVideoActivityZ", "colorful_power_on_off_status : " + z_Data.colorful_power_on_off_status);
                                    // When colorful_power_on_off_status is positive, it is copied
                                    // into the command's on/off status. The check below on
                                    // cmd_on_off_status then tints the icon with the node's RGB
                                    // color.
                                    if (z_Data.colorful_power_on_off_status > 0) {
                                        z_Data.cmd_Status_list.get(j).cmd_on_off_status = z_Data.colorful_power_on_off_status;
                                        power_on = true;
                                        btn.setBackgroundResource(R.drawable.zwave_colorful_on);
                                    } else {
                                        power_on = false;
                                        btn.setBackgroundResource(R.drawable.zwave_colorful_off);

                                    }
                                    // The node and command index of the colorful light are
                                    // recorded so that later code can find it again. Only the last
                                    // colorful command seen is kept.
                                    color_node_position = i;
                                    color_colorful_position = j;

                                    win_h_6 = 4;
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_door_lock) {
                                    win_h_6 = 5;
                                }
                                // Z-Wave sound switch
                                else if (1 == z_Data.cmd_Status_list.get(j).support_sound_switch) {
                                    win_h_6 = 139;
                                }

                                // Color-dimmer multilevel switches, and the multilevel or 0x25
                                // commands of isConfioMultiChannel devices, get no button of their
                                // own. The continue comes after the colorful-switch offset change
                                // above, so that change is not undone.
                                if ((z_Data.cmd_Status_list.get(j).support_multilevel_switch > 0 && isSuportMultiSwitchColorDimmer(z_Data))
                                        || (z_Data.cmd_Status_list.get(j).support_multilevel_switch > 0 && DeviceUtil.isConfioMultiChannel(z_Data))
                                        || (z_Data.cmd_Status_list.get(j).cmd_class == 0x25 && DeviceUtil.isConfioMultiChannel(z_Data))) {
                                    continue;
                                }
                                //#########################################################################################################
                                //region Switch button of Feature Control => brush
                                //#########################################################################################################
                                Button brush = new Button(LiveVideoActivityZ.this);
                                brush.setGravity(Gravity.CENTER);
                                brush.setLayoutParams(lp);
                                brush.setBackgroundResource(R.drawable.zwave_contro_right_glow_live);
                                ImageView img = new ImageView(LiveVideoActivityZ.this);
                                img.setLayoutParams(lp);
                                img.setBackgroundResource(R.drawable.zwave_colorful_off);
                                // Views are only added and registered when zwave_x1 exists. The
                                // click listener and the offset step after this block still run,
                                // so a slot is used up even when nothing is drawn.
                                if (zwave_x1 != null) {
                                    selete_zwave_image(win_h_6, z_Data.cmd_Status_list.get(j).cmd_on_off_status, z_Data.cmd_Status_list.get(j).live_str, z_Data.cmd_Status_list.get(j).scale_str, btn, txt, cd, z_Data.cmd_Status_list.get(j), z_Data.node_id);
                                    zwave_x1.addView(btn);
                                    if (win_h_6 == 4 && (z_Data.cmd_Status_list.get(j).cmd_on_off_status > 0)) {
                                        btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                        Drawable drawable = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                        // LightingColorFilter with multiply BLACK and add RGB
                                        // ignores the mask's own colors and fills it with the node
                                        // color. Calling mutate before setColorFilter keeps the
                                        // filter from reaching other users of the same drawable.
                                        LightingColorFilter lightingColorFilter = new LightingColorFilter(Color.BLACK, Color.rgb(z_Data.is_Red, z_Data.is_Green, z_Data.is_Blue));
                                        drawable.mutate();
                                        drawable.setColorFilter(lightingColorFilter);
                                        img.setImageDrawable(drawable);
                                    } else if (win_h_6 == 4) {
                                        btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                        Drawable drawable = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                        LightingColorFilter lightingColorFilter = new LightingColorFilter(Color.BLACK, Color.BLACK);
                                        drawable.mutate();
                                        drawable.setColorFilter(lightingColorFilter);
                                        img.setImageDrawable(drawable);
                                    } else {
                                        img.setVisibility(View.GONE);
                                    }
                                    zwave_x1.addView(img);
                                    zwave_x1.addView(txt);
                                    // The key is node_id, cmd_class, "0" and scale_str joined as
                                    // plain text, with no separators. For example, node 5, class
                                    // 37 and scale "" give "5370". Different parts can join into
                                    // the same key, and a later put replaces an earlier one.
                                    // Multi-channel 0x60 commands add the sub-class so that the
                                    // binary and multilevel entries stay apart.
                                    String key = "" + z_Data.node_id + z_Data.cmd_Status_list.get(j).cmd_class + "0" + z_Data.cmd_Status_list.get(j).scale_str;
                                    if (z_Data.cmd_Status_list.get(j).cmd_class == 0x60 && (z_Data.cmd_Status_list.get(j).parameters[2] == 0x25 || z_Data.cmd_Status_list.get(j).parameters[2] == 0x26)) {
                                        key += ((int) z_Data.cmd_Status_list.get(j).parameters[2]);
                                    }
                                    Log.e("LiveVideoActivityZ", "x1 put image key = " + key);
                                    btn_map.put(key, btn);
                                    txt_map.put(key, txt);
                                    progress_btn_map.put(key, brush);
                                    color_img_map.put(key, img);
                                }
                                // The listener gets the brush even when it was never added to a
                                // layout; brush is only stored in progress_btn_map.
                                SwitchButtonClickListener switchListener = new SwitchButtonClickListener(z_Data.cmd_Status_list.get(j), btn, z_Data.node_id, brush);
                                btn.setOnClickListener(switchListener);
                                if ((screenWidth > 1080 && screenHeight > 1920) || (screenWidth > 1920 && screenHeight > 1080)) {
                                    live_zwave_sum += 465;
                                } else {
                                    if (screenWidth <= 600 && screenHeight <= 1024) {
                                        live_zwave_sum += 215;
                                    } else {
                                        live_zwave_sum += 350;
                                    }
                                }
                                //#########################################################################################################
                                //endregion End switch button of Feature Control => brush
                                //#########################################################################################################
                                //endregion isControllable == 1
                            } else {
                                //region isControllable == -1
                                //can't control device => sensor
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                lp.leftMargin = live_zwave_sum2;
                                lp.rightMargin = 30;
                                txt.setMaxLines(1);
                                txt.setEllipsize(TextUtils.TruncateAt.END);
                                txt.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                if (AppUtils.checkIsInDarkMode(LiveVideoActivityZ.this)) {
                                    txt.setTextColor(getResources().getColor(R.color.white));
                                } else {
                                    txt.setTextColor(getResources().getColor(R.color.black));
                                }
                                txt.setTypeface(font);
                                txt.setLayoutParams(lp);
                                btn.setGravity(Gravity.CENTER);
                                // Sensors use their own offset, live_zwave_sum2, which starts at
                                // 20, and a 30 px right margin. The top padding of 25 pushes the
                                // button content down.
                                btn.setPadding(0, 25, 0, 0);
                                btn.setLayoutParams(lp);
                                btn.setStateListAnimator(null);
                                boolean need_add_image = true;
                                if (1 == z_Data.cmd_Status_list.get(j).support_smoke) {
                                    win_h_6 = 100;    //SMOKE_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_motion) {
                                    win_h_6 = 101;     //MOTION_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_window_door) {
                                    win_h_6 = 102;     //WINDOW_DOOR_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_luminance) {
                                    win_h_6 = 103;     //LUMINANCE_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_temperature) {
                                    win_h_6 = 104;     //TEMPRATURE_DETECTOR
                                    // Only the temperature sensor gets a click listener among the
                                    // sensors, and it passes btn as its own brush.
                                    SwitchButtonClickListener switchListener = new SwitchButtonClickListener(z_Data.cmd_Status_list.get(j), btn, z_Data.node_id, btn);
                                    btn.setOnClickListener(switchListener);
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_humidity) {
                                    win_h_6 = 105;     //HUMIDITY_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_co) {
                                    win_h_6 = 106;     //CO_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_co2) {
                                    win_h_6 = 107;     //CO2_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_heat) {
                                    win_h_6 = 108;     //HEAT_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_water) {
                                    win_h_6 = 109;     //WATER_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_freeze) {
                                    win_h_6 = 110;     //FREEZE_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_tamper) {
                                    win_h_6 = 111;     //TAMPER_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_aux) {
                                    win_h_6 = 112;     //AUX_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_tilt) {
                                    win_h_6 = 113;     //TILT_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_glass_break) {
                                    win_h_6 = 114;     //GLASS_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_battery) {
                                    // Battery and unmatched commands set need_add_image to false,
                                    // so they are neither drawn nor given a slot.
                                    win_h_6 = 115;     //BATTERY_DETECTOR
                                    need_add_image = false;
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_power_meter) {
                                    win_h_6 = 116;     //POWER_METER_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_intrusion) {
                                    win_h_6 = 117;     //INTRUSION_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).suppor_wired_door_window_detector) {
                                    win_h_6 = 118;     //WIRED_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_panic) {
                                    win_h_6 = 119;     //PANIC_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_setpoint_thermostat) {
                                    win_h_6 = 120;     //THERMOSTAT_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_remote_control) {
                                    win_h_6 = 121;     //REMOTE_CONTROL_DETECTOR
                                } else if (1 <= z_Data.cmd_Status_list.get(j).support_scene_control) {
                                    win_h_6 = 122;     //SCENE_CONTROL_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_garage) {
                                    win_h_6 = 123;     //GARAGE_DOOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_wall_controller) {
                                    win_h_6 = 124;     //WALL_CONTROLLER
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_thermostat) {
                                    win_h_6 = 125;     //AIR_CONDITION
                                    z_Data_air = z_Data;
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_ch4) {
                                    win_h_6 = 126;     //CH4_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_multichannal_switch) {
                                    win_h_6 = 127;     //MULTI_CHANNEL_SWITCH
                                    if (DeviceUtil.isNessDevice(z_Data.manufacturerId)) {
                                        if (DeviceUtil.isNessZone(z_Data.manufacturerId)) {
                                            win_h_6 = 137;
                                        } else {
                                            win_h_6 = 138;
                                        }
                                    }
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_multilevel_sensor) {
                                    win_h_6 = 128;     //MULTILEVEL_SENSOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_avir_extender) {
                                    win_h_6 = 129;     //AVIR_EXTENDER
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_mold_detection) {
                                    win_h_6 = 133;     //MOLD_DETECTION
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_door_lock_security) {
                                    win_h_6 = 134;     //DOOR_LOCK_SECURITY
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_tilt_detection) {
                                    win_h_6 = 135;     //TILT_DETECTION
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_inactive_alarm) {
                                    win_h_6 = 136;     //INACTIVE_ALARM
                                }
                                // Doorbell button
                                else if (1 == z_Data.cmd_Status_list.get(j).support_doorbell_click_alarm) {
                                    win_h_6 = 140;
                                }
                                else {
                                    need_add_image = false;
                                    Log.i("LiveVideoActivityZ", "what not increase");
                                }
                                if (zwave_x2 != null && need_add_image) {
                                    selete_zwave_image(win_h_6, z_Data.cmd_Status_list.get(j).cmd_on_off_status, z_Data.cmd_Status_list.get(j).live_str, z_Data.cmd_Status_list.get(j).scale_str, btn, txt, cd, z_Data.cmd_Status_list.get(j), z_Data.node_id);
                                    // Sensor keys include win_h_6 in place of the fixed "0" used
                                    // by controls, so a control and a sensor on the same node and
                                    // class get different keys. For 0x60 commands whose sub-class
                                    // is 0x71 or 0x32, the unsigned endpoint number in
                                    // parameters[0] is appended.
                                    String key = "" + z_Data.node_id + z_Data.cmd_Status_list.get(j).cmd_class + win_h_6 + z_Data.cmd_Status_list.get(j).scale_str;
                                    if (z_Data.cmd_Status_list.get(j).cmd_class == 0x60 && (z_Data.cmd_Status_list.get(j).parameters[2] == 0x71 || z_Data.cmd_Status_list.get(j).parameters[2] == 0x32)) {
                                        key += (String.valueOf(z_Data.cmd_Status_list.get(j).parameters[0] & (0xff)));
                                    }
                                    Log.e("LiveVideoActivityZ", "x2 put image key = " + key);
                                    btn_map.put(key, btn);
                                    txt_map.put(key, txt);

                                    if (z_Data.cmd_Status_list.get(j).cmd_class == 0x60 && (z_Data.cmd_Status_list.get(j).parameters[2] == 0x71 || z_Data.cmd_Status_list.get(j).parameters[2] == 0x32 || z_Data.cmd_Status_list.get(j).parameters[2] == 0x31 || z_Data.cmd_Status_list.get(j).parameters[2] == 0x94 || z_Data.cmd_Status_list.get(j).parameters[2] == 0x43)) {
                                        // The label for a multi-channel sensor is the node name,
                                        // "#", and the endpoint number, followed by the channel
                                        // name in brackets when multi_channel_name has one for
                                        // that endpoint.
                                        if (z_Data.multi_channel_name.get((int) z_Data.cmd_Status_list.get(j).parameters[0]) == null) {
                                            txt.setText(z_Data.node_name + "#" +
                                                    (int) z_Data.cmd_Status_list.get(j).parameters[0] + "\n");
                                        } else {
                                            txt.setText(z_Data.node_name + "#" +
                                                    (int) z_Data.cmd_Status_list.get(j).parameters[0] + "(" + z_Data.multi_channel_name.get((int) z_Data.cmd_Status_list.get(j).parameters[0]) + ")" + "\n");
                                        }
                                    } else {
                                        txt.setText(z_Data.node_name + "\n");
                                    }
                                    zwave_x2.addView(btn);
                                    zwave_x2.addView(txt);
                                    if ((screenWidth > 1080 && screenHeight > 1920) || (screenWidth > 1920 && screenHeight > 1080)) {
                                        live_zwave_sum2 += 465;
                                    } else {
                                        if (screenWidth <= 600 && screenHeight <= 1024) {
                                            live_zwave_sum2 += 215;
                                        } else {
                                            live_zwave_sum2 += 350;
                                        }
                                    }
                                }
                                //endregion isControllable == -1
                            }
                        }
                    }
                    // The patrol panel replaces the temperature and feature layouts only when the
                    // launching intent asked for it. This runs after all the device views are
                    // built.
                    Bundle bundle = getIntent().getExtras();
                    if(bundle!=null&&bundle.getInt("OpenPatrolPanel")==1){
                        temperaturelayout.setVisibility(View.INVISIBLE);
                        icon_feature_layout.setVisibility(View.INVISIBLE);
                        patrol_panel.setVisibility(View.VISIBLE);
                        ptzModel.SetUpdater(ptzView);
                        ptzModel.CallGetPTZXY();
                    }
                    break;
                case 1:
                    //region Connect all rooms
                    for (int i = 1; i <= room_count; i++) {
                        int room_idx = 0;
                        ZwaveRoomInfoData room;
                        if (i != room_count) {
                            room_idx = i;
                        }
                        room = room_list.get(room_idx);

                        String room_key = room.room_id + "";
                        // Each room's power and alarm state is kept in powerAlarmState_map under
                        // room_id, with 1 as the default for both. A new room gets an entry with
                        // the defaults added to the map.
                        Integer[] states = powerAlarmState_map.get(room_key);
                        int roomPowerStatus = 1;
                        int roomAlarmStatus = 1;
                        if (null == states) {
                            states = new Integer[2];
                            states[0] = 1;
                            states[1] = 1;
                            powerAlarmState_map.put(room_key, states);
                        } else {
                            roomPowerStatus = states[0];
                            roomAlarmStatus = states[1];
                        }

                        // checkPowerBtnStaus returns 1 when the stored power state should flip;
                        // the flip is then written to states[0] and saved with
                        // writeSettingsToFile. A return of -1 disables the power button further
                        // down.
                        int shouldDisable = checkPowerBtnStaus(room, roomPowerStatus);
                        if (1 == shouldDisable) {
                            roomPowerStatus = (1 == roomPowerStatus) ? (states[0] = 0) : (states[0] = 1);
                            writeSettingsToFile();
                        }

                        View view;
                        // Each page in viewList holds four rooms: slots 1 to 4 are on page 1, 5 to
                        // 8 on page 2, and so on up to 44 on page 11. Above 44, view is null.
                        if (i != 0 && 4 >= i) {
                            view = viewList.get(1);
                        } else if (4 < i && i <= 8) {
                            view = viewList.get(2);
                        } else if (8 < i && i <= 12) {
                            view = viewList.get(3);
                        } else if (12 < i && i <= 16) {
                            view = viewList.get(4);
                        } else if (16 < i && i <= 20) {
                            view = viewList.get(5);
                        } else if (20 < i && i <= 24) {
                            view = viewList.get(6);
                        } else if (24 < i && i <= 28) {
                            view = viewList.get(7);
                        } else if (28 < i && i <= 32) {
                            view = viewList.get(8);
                        } else if (32 < i && i <= 36) {
                            view = viewList.get(9);
                        } else if (36 < i && i <= 40) {
                            view = viewList.get(10);
                        } else if (40 < i && i <= 44) {
                            view = viewList.get(11);
                        } else {
                            view = null;
                        }
                        Room_item[i] = view.findViewById(id_room_item[i]);
                        if (null != Room_item[i]) {
                            Room_item[i].setVisibility(View.VISIBLE);
                            Room_main_progress_button[i] = view.findViewById(id_Room_main_progress_button[i]);
                            Room_main_progress_button[i].setVisibility(View.GONE);
                        }

                        //region #1 Read room sensor
                        String room_sensor_str = getSensorValueForSingleRoom(room);
                        // The sensor string is split by comma into value and scale pairs:
                        // temperature at 0 and 1, humidity at 2 and 3, luminance at 4 and 5. A
                        // value that contains "-1" means no reading and leaves both the value and
                        // the scale empty.
                        String[] array = room_sensor_str.split(",");

                        String temperature_value = "";
                        String temperature_scale = "";
                        if (!array[0].contains("-1")) {
                            temperature_value = array[0];
                            temperature_scale = array[1];
                        }
                        String humidity_value = "";
                        String humidity_scale = "";
                        if (!array[2].contains("-1")) {
                            humidity_value = array[2];
                            humidity_scale = array[3];
                        }

                        String luminance_value = "";
                        String luminance_scale = "";
                        if (!array[4].contains("-1")) {
                            luminance_value = array[4];
                            luminance_scale = array[5];
                        }
                        //endregion #1 Read room sensor

                        //region #2 Decorate Room button
                        font = AppUtils.getTypefaceByCustom(getAssets());
                        Room_main_button[i] = view.findViewById(id_main_button[i]);
                        if (null != Room_main_button[i]) {
                            RoomButtonClickListener click = new RoomButtonClickListener(i, 1, room.room_name);
                            Room_main_button[i].setOnClickListener(click);
                            Room_main_button[i].setText(room.room_name);
                            Room_main_button[i].setMaxWidth(100);
                            Room_main_button[i].setEllipsize(TextUtils.TruncateAt.END);
                            Room_main_button[i].setTypeface(font);
                        }
                        //endregion #2 Decorate Room button

                        //region #3 Decorate power image
                        Room_power_button[i] = view.findViewById(id_power_button[i]);
                        if (null != Room_power_button[i]) {
                            if (-1 == shouldDisable) {
                                Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_disable);
                                Room_power_button[i].setEnabled(false);
                            } else {
                                if (1 == roomPowerStatus) {
                                    Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_on);
                                } else {
                                    Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_off);
                                }
                            }
                            RoomButtonClickListener click = new RoomButtonClickListener(i, 2, "none");
                            Room_power_button[i].setOnClickListener(click);
                        }
                        //endregion #3 Decorate power image

                        //region #4 Decorate alarm image
                        Room_alarm_button[i] = view.findViewById(id_alarm_button[i]);
                        if (null != Room_alarm_button[i]) {
                            if (1 == roomAlarmStatus) {
                                Room_alarm_button[i].setBackgroundResource(R.drawable.zwave_room_alarm_button_on);
                            } else {
                                Room_alarm_button[i].setBackgroundResource(R.drawable.zwave_room_alarm_button_off);
                            }
                            RoomButtonClickListener click = new RoomButtonClickListener(i, 3, "none");
                            Room_alarm_button[i].setOnClickListener(click);
                        }
                        //endregion #4 Decorate alarm image

                        //region #5 Decorate temperature image
                        Room_temperature_text[i] = view.findViewById(id_temperature_text[i]);
                        if (null != Room_temperature_text[i]) {
                            if (temperature_value.equals("")) {
                                Room_temperature_text[i].setText(temperature_value);
                            } else {
                                // The temperature is converted to the camera's chosen scale and
                                // rounded to an integer. For example, 68°F becomes (68-32)*5/9 =
                                // 20°C, and 21°C becomes 21*9/5+32 = 69.8, shown as 70°F.
                                // temperature_scale is updated too, so the click listener gets the
                                // shown scale while it gets the unconverted temperature_value.
                                double temperature = Double.parseDouble(temperature_value);

                                if (temperature_scale.equals("°F") && cd.temperature_scale_is_Celsius == 1) {
                                    double Celsius_double_value = (temperature - 32) * 5 / 9;
                                    int Celsius_str_value = (int) Math.round(Celsius_double_value);
                                    temperature_scale = "°C";
                                    temperature = Celsius_str_value;

                                } else if (temperature_scale.equals("°C") && cd.temperature_scale_is_Celsius == 0) {
                                    double Fahrenheit_double_value = ((temperature * 9) / 5) + 32;
                                    int Fahrenheit_str_value = (int) Math.round(Fahrenheit_double_value);
                                    temperature_scale = "°F";
                                    temperature = Fahrenheit_str_value;
                                }
                                Room_temperature_text[i].setText(String.valueOf((int) temperature));
                            }
                            Room_temperature_text[i].setTypeface(font);
                            Room_temperature_text[i].setClickable(true);
                            Room_temperature_text[i].setFocusable(true);
                            RoomTempClickListener roomTempClickListener = new RoomTempClickListener(i, temperature_value, temperature_scale, room);
                            Room_temperature_text[i].setOnClickListener(roomTempClickListener);
                        }
                        //endregion #5 Decorate temperature image

                        //region #6 Decorate humidity image
                        Room_humidity_text[i] = view.findViewById(id_humidity_text[i]);
                        if (null != Room_humidity_text[i]) {
                            Room_humidity_text[i].setText(humidity_value);
                            Room_humidity_text[i].setTypeface(font);
                        }
                        //endregion #6 Decorate humidity image

                        //region #7 Decorate luminance image
                        Room_luminance_text[i] = view.findViewById(id_luminance_text[i]);
                        if (null != Room_luminance_text[i]) {
                            Room_luminance_text[i].setText(luminance_value);
                            Room_luminance_text[i].setTypeface(font);
                        }
                        //endregion #7 Decorate luminance image

                        font = Typeface.createFromAsset(getAssets(), "fonts/Arial.ttf");
                        //region #8 Decorate the temperature scale image
                        Room_temperature_scale[i] = view.findViewById(id_temperature_scale[i]);
                        if (null != Room_temperature_scale[i]) {
                            if (1 == cd.temperature_scale_is_Celsius) {
                                //Celsius
                                Room_temperature_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_c_scale));
                            } else {
                                //Fahrenheit
                                Room_temperature_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_f_scale));
                            }
                            // The scale icon follows the camera setting, not the sensor. It is
                            // hidden only when the room has no temperature reading.
                            if (temperature_scale.equals("")) {
                                Room_temperature_scale[i].setVisibility(View.INVISIBLE);
                            }
                        }
                        //endregion #8 Decorate the temperature scale image

                        //region #9 Decorate humidity scale image
                        Room_humidity_scale[i] = view.findViewById(id_humidity_scale[i]);
                        if (null != Room_humidity_scale[i]) {
                            if (humidity_scale.equals("")) {
                                Room_humidity_scale[i].setVisibility(View.INVISIBLE);
                            } else {
                                // A "%" scale uses the 100-percent artwork; any other non-empty
                                // scale uses the plain humidity icon.
                                if (humidity_scale.equalsIgnoreCase("%")) { //100%
                                    Room_humidity_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_humidity100_scale));
                                } else {
                                    Room_humidity_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_humidity_scale));
                                }
                            }
                        }
                        //endregion #9 Decorate humidity scale image
                        //region #10 Decorate luminance scale image
                        Room_luminance_scale[i] = view.findViewById(id_luminance_scale[i]);
                        if (null != Room_luminance_scale[i]) {
                            if (luminance_scale.equals("")) { //clear image
                                Room_luminance_scale[i].setVisibility(View.INVISIBLE);
                            } else {
                                //%或lux
                                if (luminance_scale.equalsIgnoreCase("%")) {
                                    //100%
                                    Room_luminance_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_lux100_scale));
                                } else { //lux
                                    Room_luminance_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_lux_scale));
                                }
                            }
                        }
                        //endregion #10 Decorate luminance scale image
                    }
                    //endregion Connect all rooms

                    break;
                case 2:
                    // Message 2 (ON_DRAW_START) acts only while the loading dialog is showing. It
                    // dismisses the dialog once, sets the mic and alarm icons from the speaker
                    // support, and then starts the Z-Wave load.
                    if (dialog.isShowing() && dialog != null) {
                        dialog.dismiss();

                        if (cd.support_speaker == 1 ||
                                CameraUtils.supportMicModel(cd.model_id)) {
                            imic.setVisibility(View.VISIBLE);
                            imic_landspace.setVisibility(View.VISIBLE);
                            ialarm.setVisibility(View.VISIBLE);
                            ialarm_landspace.setVisibility(View.VISIBLE);
                        } else {
                            imic.setVisibility(View.GONE);
                            imic_landspace.setVisibility(View.GONE);
                            ialarm.setVisibility(View.GONE);
                            ialarm_landspace.setVisibility(View.GONE);
                        }
                        // The view model request is made only on a normal default channel for
                        // Z-Wave capable cameras or gateways. Every other path goes straight to
                        // the mobile-settings task.
                        if (!dontGetZwaveInfo) {
                            if (gatewayCameraData != null || cd.support_zwave > 0) {
                                if (VideoChannelManager.getInstance().getDefaultChannelStatus() == VideoChannelManager.ChannelStatus.NORMAL) {
                                    viewModel.getAllZwaveAndRoomInfo();
                                } else {
                                    GetMobileSettingsTask getMobileSettings = new GetMobileSettingsTask();
                                    getMobileSettings.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
                                }
                            } else {
                                GetMobileSettingsTask getMobileSettings = new GetMobileSettingsTask();
                                getMobileSettings.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
                            }
                        }

                    }
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back does not leave directly; the disconnect path decides when to leave, and
        // implementBack performs the real back navigation.
        doDisconnectEvent();
    }

    /**
     * Bypasses this class's onBackPressed override so the platform back behaviour runs once
     * teardown is done.
     */
    public void implementBack(){
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only results from request code 2 are handled. resultCode 0 resumes with the current
        // camera, 1 resumes with the camera returned in the extras, and any other code tears the
        // screen down and finishes.
        if(requestCode==2)
        {
            Bundle extras = data != null ? data.getExtras() : null;
            Log.i("LiveVideoActivityZ"," onActivityResult resultCode = "+ resultCode);
            if(resultCode == 0)
            {
                if (data != null) {

                    setVideoPlayer();
                    timeOutTimer.start();
                    CameraData temperatureController = (CameraData) extras.getSerializable("zwave_control_Camera");
                    // Without a gateway, the returned controller replaces cd, so the delayed
                    // reconnect below uses it. With a gateway, only the gateway's temperature is
                    // updated.
                    if(gatewayCameraData==null) {
                        if (temperatureController != null) {
                            this.cd = temperatureController;
                            viewModel.updeateTemperature(cd, temperatureController.temperature_scale_is_Celsius);
                        }
                    } else {
                        if (temperatureController != null) {
                            viewModel.updeateTemperature(gatewayCameraData, temperatureController.temperature_scale_is_Celsius);
                        }
                    }
                    if (!isFinishing())
                        notifyRoomItem();
                    // Clears the stream-end and audio state from the previous session so the
                    // reconnect starts fresh.
                    end = end_6666 = audioPlayStarted = false;
                    aduio_ptsms_Q.clear();
                    updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.RESUME);
                    // The socket is created only when missing. If creation fails it stays null and
                    // the reconnect still goes ahead.
                    if(sock_6037==null)
                    {
                        try {
                            sock_6037 = new DatagramSocket();
                        } catch (SocketException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reconnect after a short delay
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            new SetupConnectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,cd);
                            is_wait_main_room_progress_btn =false;
                        }
                    }, 1500);
                }
            }
            else if(1 == resultCode)
            {

                // Re-initialises the native GL state before the player is set up again for this
                // resume.
                NativeGSSc.native_gl_reInit_for_resume();
                setVideoPlayer();
                final CameraData Camera2 = (CameraData) extras.getSerializable("CameraData");
                CameraData Camera3 = (CameraData) extras.getSerializable("zwave_control_Camera");
                aduio_ptsms_Q.clear();
                end = end_6666 = false;
                updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.RESUME);
                if(sock_6037==null)
                {
                    try {
                        sock_6037 = new DatagramSocket();
                    } catch (SocketException e) {
                        e.printStackTrace();
                    }

                }
                // This path reconnects to the camera from the extras after 1 s, not to cd. If that
                // extra is missing, the task receives null.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        new SetupConnectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,Camera2);
                        is_wait_main_room_progress_btn = false;
                    }
                }, 1000);


                String change_default = extras.getString("change_default");

                if(Camera2!=null)
                {
                    Camera2.camColor = 1;
                    // The returned camera is written to the database and the shared list only when
                    // its decoded password differs from "ipcam" and the caller set change_default.
                    if(!AESUtils.encryptDecryptString(Camera2.password).equals("ipcam"))
                    {
                        if(change_default!=null)
                        {
                            if(shareData.updateCamera2DB(Camera2.camId, Camera2))
                            {
                                Log.i("LiveVideoActivityZ", "change ipcam pw ===" + Camera2.password);
                                // Every list entry with a matching camId is replaced, so
                                // duplicates all receive the same object.
                                for (int stringsize = 0; stringsize < shareData.camDataArrayList.size(); stringsize++)
                                {
                                    if(shareData.camDataArrayList.get(stringsize).camId.equals(Camera2.camId)) {
                                        shareData.camDataArrayList.set(stringsize, Camera2);
                                    }
                                }
                            }
                        }
                    }

                    // When an icon refresh is requested, the native frame is dumped as RGB565. It
                    // is then converted to a 388x291 PNG at quality 100, using the width and
                    // height passed in the extras.
                    if(1==Camera2.updateIcon)
                    {
                        String pic_rgb565_path= Camera2.path+"/pic.rgb565";
                        String  icon_path = Camera2.path+"/camIcon.png";
                        int rgb565_pic_size = NativeGSSc.saveRGB565ToDisk(pic_rgb565_path);

                        int width = (Integer) extras.getSerializable("width");
                        int height = (Integer) extras.getSerializable("height");

                        // A size of zero or less means the dump failed, so no icon is written.
                        if(rgb565_pic_size>0)
                        {
                            Snapshot.RGB565ToImage(pic_rgb565_path,width,height, rgb565_pic_size,
                                    icon_path, 388, 291,Bitmap.CompressFormat.PNG, 100);
                        }
                        else
                        {
                            Log.e("LiveVideoActivityZ", "rgb565_pic_size < 0 !");
                        }
                    }
                       // The camera is saved again unconditionally, which persists camColor and
                       // the icon flag even when the password branch above was skipped.
                       if(shareData.updateCamera2DB(Camera2.camId, Camera2))
                       {
                           for (int stringsize = 0; stringsize < shareData.camDataArrayList.size(); stringsize++)
                           {
                               if(Camera2.camId.equals(shareData.camDataArrayList.get(stringsize).camId)) {
                                   shareData.camDataArrayList.set(stringsize, Camera2);
                               }
                           }
                       }
                }

            }else
            {
                /*** two way  ***/
                if (button_status == 0)
                {
                    // Stops two-way audio if it is active (button_status 0) before leaving.
                    audio_command_control = 0;
                    new support_two_way().execute(cd.camId);
                }
                /***   recording  ***/
                if(1==record_status)
                {
                    record_status = 0;
                    path = getFileStreamPath(cd.camId).toString();
                    new support_recording().execute(cd.camId);
                }
                // Restores the saved admin credentials into cd when save_admin is set.
                if(1 == cd.save_admin)
                {
                    cd.save_account = Admin_data[0];
                    cd.save_password = Admin_data[1];
                }
                stopRecording();
                unRegisterUpdateListener();
                // The end flags are set before the connections are stopped, so stream loops can
                // see that the session is ending.
                end_6666 = end = true;
                new Thread() {
                    public void run() {
                        if (room_list != null) {
                            String[] ids=VideoChannelManager.getInstance().getChannelArrayWithoutFixed();
                            // Channel indexes are offset past the fixed channels. The first
                            // non-fixed id maps to channel 2 when a gateway is present, otherwise
                            // to channel 1.
                            int addLength = gatewayCameraData !=null?2:1;
                            for(int i=0;i<ids.length;i++){
                                stopConnection(ids[i],i+addLength);
                            }
                        }
                    }
                }.start();
                stopConnection();
                if(push_play_status!=null)
                {
                    if (push_play_status.equals("open"))
                        Log.e("LiveVideoActivityZ", "Screen turns ON!");
                }
                // Drops pending messages so nothing posted earlier runs after finish.
                if(gen_handler !=null)
                {
                    gen_handler.removeCallbacksAndMessages(null);
                }
                finish();
            }
        }
        // The superclass is called for every request and result code, including the ones handled
        // above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Marks that a child screen is open before launching it, so other code can tell an
        // expected return from a real pause.
        isWaittingStatus = true;
        super.startActivityForResult(intent, requestCode);
    }

    private void updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus status) {
        String id = cd.camId;
        ChannelData data = new ChannelData(id, status);
        VideoChannelManager.getInstance().updateChannelStatus(data);
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles the keyboard rather than only showing it, so it hides the keyboard if it is
        // already visible.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The socket is created once per activity instance. If the first attempt throws, any
        // partly opened socket is disconnected and closed before one more try. If that retry also
        // fails, sock_6037 stays null.
        if (sock_6037 == null) {
            try {
                sock_6037 = new DatagramSocket();
            } catch (SocketException e) {
                if (sock_6037 != null) {
                    if (sock_6037.isConnected()) {
                        sock_6037.disconnect();
                    }

                    if (!sock_6037.isClosed()) {
                        sock_6037.close();
                    }
                }
                try {
                    sock_6037 = new DatagramSocket();
                } catch (SocketException ex) {
                    ex.printStackTrace();
                }
            }
        }
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        titleBarHeight = CameraListActivity.statusBarHeight;
        // Each new live view takes a fresh id from the static counter before super.onCreate runs.
        // Work started by an older instance can compare its own id against current_sessionID.
        current_sessionID = ++sessionID;
        // Tells the home list page to skip its own network check while this screen is opening.
        NewHomeListPage.skip_check_network = true;
        super.onCreate(savedInstanceState);
        mLiveVideoActivityZ = this;
        // Keeps the screen on for the live stream, and lets the view show over the lock screen and
        // wake the display, for example when opened from a push notification.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // These are the raw display dimensions when the activity is created. They are not
        // refreshed by later rotations in this method.
        Display display = getWindowManager().getDefaultDisplay();
        current_width = display.getWidth();
        current_height = display.getHeight();
        setContentView(R.layout.live_videoz);

        // The crash handler is installed only when the splash screen has not turned crash handling
        // off.
        if (!SplashScreen.disable_chash_handle) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }
        // Failing to register the connectivity receiver is only logged, so the live view still
        // opens without network change callbacks.
        try {
            networkStateReceiver = new NetworkStateReceiver();
            networkStateReceiver.addListener(this);
            this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            Log.i("LiveVideoActivityZ", "NetworkStateReceiver crash");
        }

        // Rendering has not started yet at this point, so a landscape start is forced back to
        // portrait. The same check runs again further down, after the layouts are bound.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation && start_rendering == false) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        root = (ViewGroup) findViewById(R.id.relayout);
        shareData.setFont(root, AppUtils.getTypefaceByCustom(getAssets()));


        viewModel = new ViewModelProvider(this).get(LiveVideoActivityZViewModel.class);
        currentAuthority = viewModel.getCurrentAuthority();

        dotLayout = findViewById(R.id.dotLayout);

        // Only the first page, v1, goes into the pager. v2 to v7 are inflated here but not added
        // to viewList in this method.
        getLayoutInflater();
        LayoutInflater mLi = LayoutInflater.from(LiveVideoActivityZ.this);
        v1 = mLi.inflate(R.layout.layout1z, null);
        v2 = mLi.inflate(R.layout.layout2z, null);
        v3 = mLi.inflate(R.layout.layout3z, null);
        v4 = mLi.inflate(R.layout.layout4z, null);

        v5 = mLi.inflate(R.layout.layout4z_show_room_in_live_4_page, null);
        v6 = mLi.inflate(R.layout.layout5z_show_room_in_live_5_page, null);
        v7 = mLi.inflate(R.layout.layout6z_show_room_in_live_6_page, null);



        viewList = new ArrayList<View>();
        viewList.add(v1);



        mViewPager = findViewById(R.id.viewpager);
        mViewPager.setAdapter(new ScreenPagerAdapter(viewList));

        mViewPager.setCurrentItem(0);

        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setOnPageChangeListener(this);
        // view is page 0. Every view.findViewById lookup below searches that page, while plain
        // findViewById searches the activity layout, which holds the landscape controls.
        view = viewList.get(0);

        // cd starts as the camera stored in Realm. For a gateway model it becomes the selected sub
        // camera (else the default camera), and gatewayCameraData keeps the gateway itself.
        CameraData currentCameraData = viewModel.getCurrentCameraDataFromRealm();
        cd = currentCameraData;

        if(CameraUtils.isSupportGateway(currentCameraData.model_id)){
           cd = viewModel.getDefaultCameraDataFromRealm();
        }

        // When the screen is opened from a push message, the intent extras replace cd. The extras
        // must then carry both "push_status" and a serialized "CameraData", or this line throws.
        if (null != MessageReceivedActivity.CamID_message) {
            push_play_status = this.getIntent().getExtras().getString("push_status");
            cd = (CameraData) getIntent().getExtras().getSerializable("CameraData");
        }
        // zwave_Camera is taken from the final cd, after any gateway or push override above.
        zwave_Camera = cd;

        CameraData gatewayCameraData = null;
        if(CameraUtils.isSupportGateway(currentCameraData.model_id)) {
            gatewayCameraData = currentCameraData;
            this.gatewayCameraData = gatewayCameraData;
        }

        // Both branches set GATEWAY mode and create two fixed channels. Without a gateway, both
        // channels use cd.camId.
        if(gatewayCameraData != null && CameraUtils.isSupportGateway(gatewayCameraData.model_id)) {
            VideoChannelManager.setMode(VideoChannelManager.Mode.GATEWAY);
            ChannelData gatewayData = new ChannelData(gatewayCameraData.camId, VideoChannelManager.ChannelStatus.NORMAL);
            ChannelData zigbeeCameraData = new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.NORMAL);
            VideoChannelManager.getInstance().createfixedChannel(gatewayData);
            VideoChannelManager.getInstance().createfixedChannel(zigbeeCameraData);
        } else {
            VideoChannelManager.setMode(VideoChannelManager.Mode.GATEWAY);
            ChannelData gatewayData = new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.NORMAL);
            ChannelData zigbeeCameraData = new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.NORMAL);
            VideoChannelManager.getInstance().createfixedChannel(gatewayData);
            VideoChannelManager.getInstance().createfixedChannel(zigbeeCameraData);
        }

        setVideoPlayer();
        // The room-device strip on page 0 jumps to pager item 1. With only one page in the
        // adapter, that call has no second page to reach.
        RelativeLayout moveRoomDeviceLayout = ((RelativeLayout) v1.findViewById(R.id.move_room_device_layout));
        moveRoomDeviceLayout.setOnClickListener(v -> {
            mViewPager.setCurrentItem(1);
        });
        moveRoomDeviceLayout.setVisibility(View.VISIBLE);
        if (AppUtils.checkIsInDarkMode(this)) {
            ((TextView) v1.findViewById(R.id.move_room_device_textview)).setTextColor(getResources().getColor(R.color.white));
        }

        patrol_panel = (RelativeLayout) view.findViewById(R.id.patrol_panel);
        temperaturelayout = (RelativeLayout) view.findViewById(R.id.temperature_info);
        temperature_chart_layout = (RelativeLayout) view.findViewById(R.id.temp_chart);
        
        SB_layout = (RelativeLayout) view.findViewById(R.id.seekbarLayout);
        SB_layout_landspace = (RelativeLayout) findViewById(R.id.seekbarLayout_landspace);
       
        portaitbutton = (RelativeLayout) view.findViewById(R.id.icon_layout);
        icon_feature_layout = (RelativeLayout) view.findViewById(R.id.icon_and_seekbar_layout);
        icon_feature_layout_landspace = (RelativeLayout) findViewById(R.id.icon_and_seekbar_layout_landspace);
        volumeSeekBar = (SeekBar) view.findViewById(R.id.volumeSeekBar);
        volumeSeekBar_landspace = (SeekBar) findViewById(R.id.volumeSeekBar_landspace);
        buttonlayout_landspace = findViewById(R.id.buttonlayout_landspace);
        portaitbutton = (RelativeLayout) view.findViewById(R.id.icon_layout);
        disconnect = (Button) findViewById(R.id.disconnect);
        disconnect_landspace = (Button) findViewById(R.id.disconnect_landspace);
        SB_layout = (RelativeLayout) view.findViewById(R.id.seekbarLayout);
        Relativelayout_landscape = findViewById(R.id.RelativeLayout1);

        isnapshot = view.findViewById(R.id.snapshot_liveVideo);
        isnapshot_landspace = findViewById(R.id.snapshot_liveVideo_landspace);
        irecord = (ImageView) view.findViewById(R.id.recording_normal);
        irecord_landspace = findViewById(R.id.recording_normal_landspace);
       
        showTimer = findViewById(R.id.showtimer);
        zoom_outin = findViewById(R.id.zoom_inout_landspace);
        glview_left_lyout = findViewById(R.id.glview_left_lyout);
        glview_right_lyout = findViewById(R.id.glview_right_lyout);
        temperature_chart = (Button) view.findViewById(R.id.Temperature_chart_live);
        button_temp_leave = (Button) view.findViewById(R.id.temp_chart_leave);
        changeBackgroudColor();
        // In landscape the portrait controls, pager and dots are hidden, and the landscape
        // controls stay invisible until needed. The volume bar shows only while two-way audio is
        // on (audio_command_control == 1).
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            if (start_rendering == false) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            portaitbutton = (RelativeLayout) view.findViewById(R.id.icon_layout);
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            portaitbutton.setVisibility(View.INVISIBLE);
            buttonlayout.setVisibility(View.GONE);
            SB_layout.setVisibility(View.INVISIBLE);
            SB_layout_landspace.setVisibility(View.INVISIBLE);
            SB_layout_landspace.setVisibility(View.INVISIBLE);
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            temperature_chart_layout.setVisibility(View.GONE);
            patrol_panel.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            dotLayout.setVisibility(View.INVISIBLE);
            // audio_command_control is still -1 during onCreate, so the else path runs here on
            // first creation.
            if (audio_command_control == 1) {
                SB_layout_landspace.setVisibility(View.VISIBLE);
                SB_layout.setVisibility(View.INVISIBLE);
            } else {
                if (isRecording == false) {
                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                    SB_layout.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            portaitbutton.setVisibility(View.VISIBLE);
        }
        imic = (ImageView) view.findViewById(R.id.mic);
        imic_landspace = findViewById(R.id.mic_landspace);
        ialarm = (ImageView) view.findViewById(R.id.alarm);
        ialarm_landspace = findViewById(R.id.alarm_landspace);
        Log.i("LiveVideoActivityZ", "support speaker  ====" + cd.support_speaker);
        // A camera gets the mic and alarm buttons if it reports a speaker or its model is on the
        // mic list. support_alarm_two_way records that choice for later code.
        if (cd.support_speaker == 1 || CameraUtils.supportMicModel(cd.model_id)) {
            imic.setVisibility(View.VISIBLE);
            imic_landspace.setVisibility(View.VISIBLE);
            ialarm.setVisibility(View.VISIBLE);
            ialarm_landspace.setVisibility(View.VISIBLE);
            support_alarm_two_way = true;
        } else {
            imic.setVisibility(View.GONE);
            imic_landspace.setVisibility(View.GONE);
            ialarm.setVisibility(View.GONE);
            ialarm_landspace.setVisibility(View.GONE);
            support_alarm_two_way = false;
        }
        camname = (TextView) findViewById(R.id.camname);
        // Selected state is set so a long camera name can scroll as a marquee.
        camname.setSelected(true);
        camname_landspace = (TextView) findViewById(R.id.camname_landspace);
        camname_landspace.setSelected(true);

        setUiText();

        initMainFunctionStatus(false);

        Button partolButton = view.findViewById(R.id.live_partol);
        // models that show the patrol button
        if (cd.model_id == 151 || cd.model_id == 6 || cd.model_id == 5 || cd.model_id == 26 || cd.model_id == 25 || cd.model_id == 131
                || cd.model_id == 133 || cd.model_id == 134 || cd.model_id == 135 || cd.model_id == 136
                || cd.model_id ==152 || cd.model_id == 132|| cd.model_id == 12 || cd.model_id == 10 || cd.model_id == 7|| cd.model_id == 11) {
            partolButton.setVisibility(View.VISIBLE);
        }

        connectionTypeTxt = findViewById(R.id.connectionType);

        ImageView loadingImage = (ImageView) findViewById(R.id.loadingWheel);
        dialog = new LiveLoadingWheel(loadingImage);

        // The timeout is armed only while the session has not ended and the loading wheel is not
        // already showing.
        if (end == false) {
            if (end == false) {
                try {
                    if (dialog != null && !dialog.isShowing() && !isFinishing()) {
                        if (dialog != null && !isFinishing()) {
                            if (!end) {
                                // If rendering has not started 15 s after creation, the loading
                                // wheel is dismissed and a disconnect dialog is shown. Pressing OK
                                // runs the same path as the disconnect button. mHandler is
                                // assigned later in onCreate, well before this 15 s timer fires.
                                timeOutTimer = new CountDownTimer(15000, 1000) {
                                    boolean isConnected = false;

                                    public void onTick(long millisUntilFinished) {
                                    }

                                    public void onFinish() {
                                        if (!isConnected && !start_rendering) {
                                            if (mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing() && dialog.isShowing())
                                                dialog.dismiss();
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    new MsgDialog(LiveVideoActivityZ.this, R.string.disconnect, R.string.null_string, false, R.string.ok, (dialog, which) -> disconnect.performClick()).Show();
                                                }
                                            });
                                        }
                                    }
                                }.start();
                            }

                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


        gestureDetector = new GestureDetector(new MyGestureDetector());


        // The stored account and password for this camera are copied for later admin calls.
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        // Static fields let other screens see which camera is playing now.
        now_play_camID = cd.camId;

        title = String.format("%s / %s", cd.name, cd.camId);
        setTitle(title);
        external_storage_available = Utility.isExternalStorageAvailable();
        debug_nat = view.findViewById(R.id.debug_txt);
        // Snapshots go under DCIM/<app name>/<camera name>/. The folder is created only when
        // external storage is available. Otherwise snapshotPath stays null.
        if (external_storage_available) {
            snapshotPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + NewHomeListPage.app_name + "/" + cd.name + "/";
            File folder = new File(snapshotPath);
            folder.mkdirs();
        }

        disconnect.setOnClickListener(v -> doDisconnectEvent());
        disconnect_landspace.setOnClickListener(v -> doDisconnectEvent());
        isnapshot.setOnClickListener(v -> doSnapshotEvent());
        isnapshot_landspace.setOnClickListener(v -> doSnapshotEvent());
        // record_status toggles between 0 (idle) and 1 (recording). Either way, both record
        // buttons are disabled for 5 s so a new toggle cannot start before the camera has handled
        // the last one.
        irecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (record_status == 0) {
                    // A new Timer is created for each start, and the stop branch cancels it. A
                    // stop with no earlier start would find recordingTimer null.
                    recordingTimer = new Timer();
                    showTimer.setVisibility(View.VISIBLE);
                    recordingTimer.schedule(new ShowRecordingClickTimer(showTimer), 0, 1000);
                    save_image_for_local_playback();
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
                        }
                    }, 5000);
                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
                    record_status = 1;

                    Toast.makeText(LiveVideoActivityZ.this, getString(R.string.schedule_disable_record), Toast.LENGTH_SHORT).show();
                    // The camera is told to change its recording state in both branches. The
                    // portrait button calls this inside each branch, and the landscape button
                    // calls it once after the branch.
                    new support_recording().execute(new String[]{cd.camId});
                } else {

                    showTimer.setVisibility(View.GONE);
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
                        }
                    }, 5000);
                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                    record_status = 0;


                    Toast.makeText(LiveVideoActivityZ.this, getString(R.string.schedule_stop_record), Toast.LENGTH_SHORT).show();
                    if (AppUtils.showDialog(LiveVideoActivityZ.this)) {
                        // After a stop, dialog 12 appears only when AppUtils.showDialog allows it.
                        onCreateDialog(12).show();
                    }
                    new support_recording().execute(new String[]{cd.camId});
                }
            }
        });
        irecord_landspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (record_status == 0) {
                    recordingTimer = new Timer();
                    showTimer.setVisibility(View.VISIBLE);
                    recordingTimer.schedule(new ShowRecordingClickTimer(showTimer), 0, 1000);
                    save_image_for_local_playback();
                    // dismiss_landspace_irecode stays true during the 5 s lock after a landscape
                    // start. It is cleared when that lock ends, or right away on stop.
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


                    Toast.makeText(LiveVideoActivityZ.this, getString(R.string.schedule_disable_record), Toast.LENGTH_LONG).show();


                } else {
                    showTimer.setVisibility(View.GONE);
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
                            dismiss_landspace_irecode = false;
                        }
                    }, 5000);
                    dismiss_landspace_irecode = false;
                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                    record_status = 0;
                    Toast.makeText(LiveVideoActivityZ.this, getString(R.string.schedule_stop_record), Toast.LENGTH_LONG).show();
                    if (AppUtils.showDialog(LiveVideoActivityZ.this)) {
                        onCreateDialog(12).show();
                    }
                }
                new support_recording().execute(new String[]{cd.camId});
            }
        });


        imic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int permissionCheck = ContextCompat.checkSelfPermission(LiveVideoActivityZ.this,
                        Manifest.permission.RECORD_AUDIO);
                // Without RECORD_AUDIO, the click only asks for the permission (request code 1).
                // The user must tap again after granting it.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.shouldShowRequestPermissionRationale(LiveVideoActivityZ.this,
                            Manifest.permission.RECORD_AUDIO);
                    ActivityCompat.requestPermissions(LiveVideoActivityZ.this,
                            new String[]{Manifest.
                                    permission.RECORD_AUDIO}, 1);
                } else {

                    // block repeated clicks for two seconds
                    imic.setClickable(false);
                    imic_landspace.setClickable(false);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            imic.setClickable(true);
                            imic_landspace.setClickable(true);
                        }
                    }, 2000);
                    // button_status 1 means the mic is off, so this tap turns it on.
                    // audio_command_control gets the value from before the flip, so 1 means an
                    // "on" request and 0 means an "off" request.
                    if (1 == button_status) {
                        // The buffer is rounded up to the next multiple of 800 bytes and then
                        // doubled. For example, a minimum of 1280 gives (1280 - 480 + 800) * 2 =
                        // 3200. An exact multiple such as 1600 stays as it is. Any result of 800
                        // or less, including a negative error code, becomes 1600.
                        bufferSize = AudioRecord.getMinBufferSize(8000,
                                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

                        if (bufferSize > 800) {
                            int buffer_mode = 0;
                            buffer_mode = bufferSize % 800;
                            if (buffer_mode > 0) {
                                bufferSize = ((bufferSize - buffer_mode + 800) * 2);
                            }
                        } else {
                            bufferSize = 1600;
                        }

                        if (NewHomeListPage.Debug_only)
                            Log.i("LiveVideoActivityZ", "bufferSize = " + bufferSize);
                        imic.setImageDrawable(getResources().getDrawable(
                                R.drawable.icon_mic_enable));
                        audio_command_control = button_status;
                        Toast.makeText(LiveVideoActivityZ.this, getString(R.string.lvideo_check_audio), Toast.LENGTH_SHORT).show();
                        button_status = 0;
                    } else {

                        SB_layout.setVisibility(View.INVISIBLE);
                        SB_layout_landspace.setVisibility(View.INVISIBLE);
                        imic.setImageDrawable(getResources().getDrawable(
                                R.drawable.icon_mic_disable));
                        audio_command_control = button_status;
                        // The slider value is saved as a 0–150 style progress number, so vvv 5.0
                        // is stored as 50. It is written to the camera record in the database
                        // before audio stops.
                        cd.speaker_volume = (int) (vvv * 10);
                        if (shareData.updateCamera2DB(cd.camId, cd)) {
                            cd.path = getFileStreamPath(cd.camId).toString();
                        }
                        // isRecording is cleared before stopRecording, so other code sees the mic
                        // as off even while the stop is still running.
                        isRecording = false;
                        stopRecording();
                        button_status = 1;
                        Toast.makeText(LiveVideoActivityZ.this, getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();
                    }
                    // The two-way request is sent on both the "on" and "off" taps. The result
                    // later reaches mmmHandler as message 1 or message 0.
                    new support_two_way().execute(new String[]{cd.camId});
                }
            }
        });
        imic_landspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int permissionCheck = ContextCompat.checkSelfPermission(LiveVideoActivityZ.this,
                        Manifest.permission.RECORD_AUDIO);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.shouldShowRequestPermissionRationale(LiveVideoActivityZ.this,
                            Manifest.permission.RECORD_AUDIO);
                    ActivityCompat.requestPermissions(LiveVideoActivityZ.this,
                            new String[]{Manifest.
                                    permission.RECORD_AUDIO}, 1);
                } else {

                    // block repeated clicks for two seconds
                    imic.setClickable(false);
                    imic_landspace.setClickable(false);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            imic.setClickable(true);
                            imic_landspace.setClickable(true);
                        }
                    }, 2000);
                    if (1 == button_status) {
                        // The landscape mic button follows the same rules as the portrait one, but
                        // here only the landscape icon is swapped.
                        bufferSize = AudioRecord.getMinBufferSize(8000,
                                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

                        if (bufferSize > 800) {
                            int buffer_mode = 0;
                            buffer_mode = bufferSize % 800;
                            if (buffer_mode > 0) {
                                bufferSize = ((bufferSize - buffer_mode + 800) * 2);
                            }
                        } else {
                            bufferSize = 1600;
                        }

                        if (NewHomeListPage.Debug_only)
                            Log.i("LiveVideoActivityZ", "bufferSize = " + bufferSize);
                        imic_landspace.setImageDrawable(getResources().getDrawable(
                                R.drawable.icon_mic_enable));
                        audio_command_control = button_status;
                        Toast.makeText(LiveVideoActivityZ.this, getString(R.string.lvideo_check_audio), Toast.LENGTH_SHORT).show();
                        button_status = 0;
                    } else {

                        SB_layout.setVisibility(View.INVISIBLE);
                        SB_layout_landspace.setVisibility(View.INVISIBLE);
                        imic_landspace.setImageDrawable(getResources().getDrawable(
                                R.drawable.icon_mic_disable));
                        audio_command_control = button_status;
                        cd.speaker_volume = (int) (vvv * 10);
                        if (shareData.updateCamera2DB(cd.camId, cd)) {
                            cd.path = getFileStreamPath(cd.camId).toString();
                        }
                        isRecording = false;
                        stopRecording();
                        button_status = 1;
                        Toast.makeText(LiveVideoActivityZ.this, getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();
                    }
                    new support_two_way().execute(new String[]{cd.camId});
                }
            }
        });
        ialarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon stays "on" for 3.5 s, no matter how or when the test alarm task
                // finishes.
                ialarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
                new SetTestAlarmTask().execute(cd.camId);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ialarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));
                    }
                }, 3500);
            }
        });
        ialarm_landspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ialarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
                new SetTestAlarmTask().execute(cd.camId);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ialarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));
                    }
                }, 3500);
            }
        });
        zoom_outin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // screen_status 0 shows the zoomed (non-full) layout and 1 shows full screen.
                // change_screen_status marks that the user has toggled it at least once.
                if (full_screen_status) {
                    screen_status = 0;
                    full_screen_status = false;
                    glviewLyoutControlforZoonInOut(true);
                } else {
                    screen_status = 1;
                    full_screen_status = true;
                    glviewLyoutControlforZoonInOut(false);
                }
                change_screen_status = true;
            }
        });
        temperature_chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Paging is locked while the temperature chart is open, and the leave button
                // unlocks it.
                mViewPager.setScrollble(false);
                // The first open fetches data from the camera. After that the cached chart is
                // redrawn, using one of two fixed sizes depending on day_status.
                if (get_temperature_data == true) {
                    try {
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }
                    } catch (NullPointerException e) {
                        Log.i("LiveVideoActivityZ", e.toString());
                    } catch (IllegalArgumentException e) {
                        Log.i("LiveVideoActivityZ", e.toString());
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("LiveVideoActivityZ", e.toString());
                    }
                    new GetTemperatureInfoTask().execute(cd.camId);
                } else {
                    chart.removeAllViews();
                    displayText.setText("");
                    if (day_status) {
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius, 431);
                    } else {
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius, 663);
                    }
                    temperaturelayout.setVisibility(View.INVISIBLE);
                    icon_feature_layout.setVisibility(View.INVISIBLE);
                    temperature_chart_layout.setVisibility(View.VISIBLE);

                    // After the first redraw, or after a failed fetch, the chart switches to the
                    // day view.
                    if (temperature_chart_firsttime == true || failreason_for_temperature != 0) {
                        day_status = true;
                        temperature_chart_firsttime = false;
                    }
                }
            }
        });

        button_temp_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                temperaturelayout.setVisibility(View.VISIBLE);
                icon_feature_layout.setVisibility(View.VISIBLE);
                mViewPager.setScrollble(true);
                temperature_chart_layout.setVisibility(View.INVISIBLE);
            }
        });



        // Bit 4 of function_bits[3] swaps the fixed patrol panel for the editable one. The same
        // bit is passed to PTZView, so both agree.
        if (Utility.byteToBit(cd.function_bits[3]).get(4)) {
            patrol_panel.removeView(view.findViewById(R.id.patrol_include));
            View patrolPanelEdit = LayoutInflater.from(this).inflate(R.layout.patrol_panel_edit, null);
            patrol_panel.addView(patrolPanelEdit);
        }
        ptzModel = new PTZModel(cd);
        ptzModel.setChannel(VideoChannelManager.getInstance().getChanel(cd.camId));
        ptzView = new PTZView(view, ptzModel, Utility.byteToBit(cd.function_bits[3]).get(4));
        ptzView.setOnFixedPresetClickListener( this::_lambda$onCreate$10);

        partolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                temperaturelayout.setVisibility(View.INVISIBLE);
                icon_feature_layout.setVisibility(View.INVISIBLE);
                patrol_panel.setVisibility(View.VISIBLE);
                // The PTZ model starts updating the panel only when it opens. It then reads the
                // current pan/tilt position at once.
                ptzModel.SetUpdater(ptzView);
                ptzModel.CallGetPTZXY();
            }
        });

        ((Button) view.findViewById(R.id.patrol_panel_leave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                temperaturelayout.setVisibility(View.VISIBLE);
                icon_feature_layout.setVisibility(View.VISIBLE);
                patrol_panel.setVisibility(View.INVISIBLE);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        Log.i("LiveVideoActivityZ", "support speaker  ====" + cd.support_speaker);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Progress is divided by 10 into vvv, and the whole part chooses the volume value.
                // Progress 0–9 always sets mute. For progress 1–9, volume is vvv*300000+400000,
                // for example progress 5 gives 550000. Progress 10–159 maps to the fixed steps
                // below. Anything higher leaves volume unchanged.
                vvv = (double) progress / 10;
                int vv;
                vv = (int) vvv;
                if (NewHomeListPage.Debug_only)
                    Log.i("LiveVideoActivityZ", "voice value ===" + vvv);
                mute = false;
                switch (vv) {
                    case 0:
                        mute = true;
                        if (0.0 == vvv)
                            mute = true;
                        else
                            volume = (int) ((vvv) * 300000) + 400000;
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
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                volumeSeekBarBeingAdjusted = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                volumeSeekBarBeingAdjusted = false;
            }
        });
        // The landscape slider uses the same mapping and writes the same vvv, mute and volume
        // fields as the portrait slider.
        volumeSeekBar_landspace.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                vvv = (double) progress / 10;
                int vv;
                vv = (int) vvv;
                if (NewHomeListPage.Debug_only)
                    Log.i("LiveVideoActivityZ", "voice value ===" + vvv);
                mute = false;
                switch (vv) {
                    case 0:
                        mute = true;
                        if (0.0 == vvv)
                            mute = true;
                        else
                            volume = (int) ((vvv) * 300000) + 400000;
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
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                volumeSeekBarBeingAdjusted = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                volumeSeekBarBeingAdjusted = false;
            }
        });

        // This handler polls upgrade progress every 800 ms while mProgress < 100, and updates the
        // dialog title for the current status. It stops rescheduling itself once status 4
        // completes or percentage reaches -1.
        mProgressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (mProgress < 100) {
                    String msg_doc;
                    // Japanese titles join their parts with "。", and all other languages use ",".
                    if (getResources().getConfiguration().locale.getLanguage().contains("ja")) {
                        msg_doc = "。";
                    } else {
                        msg_doc = ",";
                    }

                    if (1 == status) {
                        mProgressDialog.setTitle(getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + msg_doc + getResources().getString(R.string.admin_downloading));
                    }
                    if (2 == status) {
                        mProgressDialog.setTitle(getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + msg_doc + getResources().getString(R.string.admin_erasingFlash));
                    }
                    if (3 == status) {
                        mProgressDialog.setTitle(getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + msg_doc + getResources().getString(R.string.admin_writingFlash));
                    }
                    if (4 == status) {
                        Log.i("LiveVideoActivityZ", "upgrade_syn in upgrade finished");
                        // Status 4 ends the upgrade unless upgrade_syn is set. In that case the
                        // counters are reset and a second SetUpgradeTask runs, and polling
                        // continues.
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
                    if(status == -31)
                    {
                        mProgressDialog.dismiss();
                    }
                    if (5 == status) {
                        mProgressDialog.setTitle(R.string.admin_failed);
                        mProgressDialog.setCancelable(true);
                    }
                    if (6 == status) {
                        mProgressDialog.setTitle(R.string.admin_fileError);
                        mProgressDialog.setCancelable(true);
                    }
                    if (7 == status) {
                        mProgressDialog.setTitle(R.string.admin_modelError);
                        mProgressDialog.setCancelable(true);
                    }
                    if (8 == status) {
                        mProgressDialog.setTitle(R.string.admin_flashError);
                        mProgressDialog.setCancelable(true);
                    }
                    if (9 == status) {
                        mProgressDialog.setTitle(R.string.admin_downloadError);
                        mProgressDialog.setCancelable(true);
                    }
                    if (10 == status) {
                        mProgressDialog.setTitle(R.string.admin_memoryError);
                        mProgressDialog.setCancelable(true);
                    }
                    // percentage -1 during a config upgrade ends the session. OK then finishes the
                    // activity.
                    if (-1 == percentage) {
                        if (config_open == 1) {
                            unRegisterUpdateListener();
                            end_6666 = true;
                            end = true;
                            mProgressDialog.dismiss();
                            new MsgDialog(LiveVideoActivityZ.this, R.string.warning, R.string.admin_upgrade_tip, false, R.string.ok, (dialog, which) -> {
                                System.runFinalization();
                                Runtime.getRuntime().gc();//執行回收垃圾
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

        // mmmHandler message codes: 0 = mic turned off, 1 = two-way reply (starts audio only if
        // "on" was requested), 2 = network ready so start the connection, 3 = ask for the
        // password, 4 = enable the main functions.
        mmmHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        imic.setImageDrawable(getResources().getDrawable(
                                R.drawable.icon_mic_disable));
                        imic_landspace.setImageDrawable(getResources().getDrawable(
                                R.drawable.icon_mic_disable));
                        if (isRecording) {
                            stopRecording();
                            button_status = 1;
                            SB_layout.setVisibility(View.INVISIBLE);
                            SB_layout_landspace.setVisibility(View.INVISIBLE);
                            audio_command_control = 0;
                        }
                        break;
                    case 1:
                        if (1 == audio_command_control) {
                            imic.setImageDrawable(getResources().getDrawable(
                                    R.drawable.icon_mic_enable));
                            imic_landspace.setImageDrawable(getResources().getDrawable(
                                    R.drawable.icon_mic_enable));
                            if (isRecording == false) {
                                if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                                    SB_layout.setVisibility(View.INVISIBLE);
                                    SB_layout_landspace.setVisibility(View.VISIBLE);
                                } else {
                                    SB_layout.setVisibility(View.VISIBLE);
                                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                                }
                                // A stored speaker_volume of -1 means no value has been saved yet,
                                // and 50 is used. Setting the progress also calls the slider
                                // listener, so vvv and volume get updated too.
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
                            imic.setImageDrawable(getResources().getDrawable(
                                    R.drawable.icon_mic_disable));
                            imic_landspace.setImageDrawable(getResources().getDrawable(
                                    R.drawable.icon_mic_disable));
                        }
                        break;
                    case 2:
                        // The connection task is posted with no delay and runs on the thread pool,
                        // so several connection tasks can run side by side.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("ClementDebug","SetupConnectionTask : mmmHandler");
                                new SetupConnectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd);
                            }
                        }, 0);
                        break;
                    case 3:
                        showInputPwDialog();
                        break;
                    case 4:
                        initMainFunctionStatus(true);
                        break;

                }
                super.handleMessage(msg);
            }
        };

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 242:
                        // This handler reacts to message what == 242. It does nothing if the
                        // password or disconnect dialog is already showing. Otherwise it stops any
                        // camera and mic recording and shows a single disconnected dialog. OK on
                        // that dialog ends the session.
                        if (!show_change_pw && !show_disconnect_dialog) {
                            if (1 == record_status) {
                                record_status = 0;
                                path = getFileStreamPath(cd.camId).toString();
                                new support_recording().execute(new String[]{cd.camId});
                                // isWaitRecording marks that a recording stop was sent because the
                                // camera disconnected.
                                isWaitRecording = true;
                            }
                            if (isRecording == true) {
                                stopRecording();
                            }
                            md = new MsgDialog(LiveVideoActivityZ.this, -1, R.string.lvideo_disconnected, false, R.string.ok, (dialog, which) -> {
                                unRegisterUpdateListener();
                                end_6666 = true;
                                end = true;
                                stopConnection();
                            });
                            md.Show();
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };

        // When opened from a push with status "open", the connection starts after 10 s. Without a
        // push status, a background thread polls the native layer instead.
        if (push_play_status != null) {
            if (push_play_status.equals("open")) {
                if (null != mLiveVideoActivityZ && !mLiveVideoActivityZ.isFinishing()) {
                    new CountDownTimer(10 * 1000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            Log.i("ClementDebug","SetupConnectionTask : oncreate");
                            new SetupConnectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd);
                        }
                    }.start();
                }
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop polls with no pause until the native call returns a non-zero value.
                    // The connection starts only when that value is 1.
                    while (network_connection == 0) {
                        network_connection = NativeGSSc.native_get_network_connection();
                        Log.i("LiveVideoActivityZ", "network_connecntion = " + network_connection);
                        if (1 == network_connection) {
                            Message msg = mmmHandler.obtainMessage();
                            msg.what = 2;
                            msg.sendToTarget();
                        }
                    }
                }
            }).start();
        }

        // The temporary recording path is built from the camId and passed to the native layer
        // before any connection starts.
        path = getFileStreamPath(cd.camId).toString();
        NativeGSSc.native_live_temp_path(path, cd.camId);
        if (NewHomeListPage.Debug_only)
            Log.i("LiveVideoActivityZ", " recording path ===" + path);

        setAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("Eric", "onStart");

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("Eric", "onEnd");
                // When the device animation set ends, message 1 goes to animatorHandler, and the
                // single scale animation is stopped if it is still running.
                animatorHandler.sendEmptyMessage(1);

                if (scaleXDevice != null && scaleXDevice.isRunning()) {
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

        setupInsideRoomLayout();

        // A room with a sub camera opens that camera's room page. Otherwise the room list is shown
        // inside this screen. Room id 0 is titled "unassigned" unless renaming is supported and
        // the name differs from the default.
        viewModel.getRoomInsideEvent().observe(this, event -> {
            if(hasSubCame(event)){
               gotoRoomPageWithSubCamera(event);
            }else {
                if (event.getRoomId() == 0) {
                    if (CameraUtils.isSupportRenameUnassigned()) {
                        if (CameraUtils.isSupportRenameUnassigned() && event.getName().equalsIgnoreCase(getResources().getString(R.string.unassigned))) {
                            roomInsideTitleText.setText(R.string.unassigned);
                        } else {
                            roomInsideTitleText.setText(event.getName());
                        }
                    } else {
                        roomInsideTitleText.setText(R.string.unassigned);
                    }
                } else {
                    roomInsideTitleText.setText(event.getName());
                }
                mViewPager.setVisibility(View.GONE);
                dotLayout.setVisibility(View.INVISIBLE);
                roomInsideLayout.setVisibility(View.VISIBLE);
                showAllDeviceForSingleRoom(getRoomPosition(event), insideUpDeviceLayout, insideDownDeviceLayout);
                // Scrolling back to the top is delayed by 50 ms so it runs after the new device
                // rows have been laid out.
                new Handler().postDelayed(() -> {
                    findViewById(R.id.room_scroll_up_layout).scrollTo(0, 0);
                    findViewById(R.id.room_scroll_down_layout).scrollTo(0, 0);
                }, 50);
            }
        });

        // Only the room whose id matches the event is switched. The timeout starts before the
        // request is sent. Cameras that support room actions get one room action, and others
        // switch each power device.
        viewModel.getRoomPowerChangeEvent().observe(this, event -> {
            mViewPager.setScrollble(false);
            for (ZwaveRoomInfoData roomInfo : zRoomData_get.ZwaveRoomAllInfoDataArray) {
                if (roomInfo.room_id != event.getRoomId()) {
                    continue;
                }

                zwaveTaskTimeout.start();

                if (CameraUtils.isSupportRoomDoActionProcess(getCurrentZwaveCameraData().function_bits)) {
                    sendRoomDoAction(roomInfo.room_id, event.isChecked());
                } else {
                    changePowerSwitchStatus(roomInfo, event.isChecked());
                }
                break;
            }
            writeSettingsToFile(); // the tile's new state is kept, as the room buttons keep theirs
        });

        viewModel.getRoomAlarmChangeEvent().observe(this, event -> {
            mViewPager.setScrollble(false);
            updateAlarmNotificationStatus();
            writeSettingsToFile();
        });

        // When the Z-Wave info load finishes, uiHandler gets message -1 to refresh the views.
        viewModel.getGetZwaveInfoDoneEvent().observe(this, getRoomInfoDone -> {
            uiHandler.sendEmptyMessage(-1);
        });
    }

    /** A fixed preset tapped on the patrol panel opens the preset dialog: set sends the preset, view moves the camera there. */
    private void _lambda$onCreate$10(String camId, String account, String password) {
        FixedPresetSettingDialog[] dialog = new FixedPresetSettingDialog[1];
        dialog[0] = new FixedPresetSettingDialog(this, (presetA, presetB, presetC) -> setFixedPreset(dialog[0], presetA, presetB, presetC),
                (channel, presetType, presetNumber) -> ptzModel.callViewFixedPresetPosition(channel, presetType, presetNumber), mCompositeDisposable);
        dialog[0].show();
    }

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

    private void setUiText() {
        // The gateway camera's name takes precedence when it is present.
        String name = gatewayCameraData == null ? cd.name : gatewayCameraData.name;
        camname.setText(name);
        camname_landspace.setText(name);
        if (AppUtils.checkIsInDarkMode(this)) {
            camname.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void setVideoPlayer() {
        Log.i("ClementDebug", "setVideoPlayer: setup player");
        textureView = findViewById(R.id.videoView);
        livePlayer = new SVideoPlayer2(this, textureView, true);
        livePlayer.enablePlaybackBuffer(VideoChannelManager.getInstance().getChanel(cd.camId));
        VideoCenter.getInstance().

                register(livePlayer);

        livePlayer.setSimpleOnGestureListener(this);

        livePlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
            @Override
            public void onWaitData() {
            }

            @Override
            public void onDrawStart() {
                // Draw start can fire repeatedly, so only the first call cancels the timeout,
                // posts the messages and unlocks orientation.
                if (isDrawStart) return;
                timeOutTimer.cancel();
                mmmHandler.sendEmptyMessage(4);
                uiHandler.sendEmptyMessage(2);
                start_rendering = true;

                // In Configuration, 1 means portrait. The portrait size is captured only when the
                // first frame arrives in portrait.
                if(1 == getResources().getConfiguration().orientation){
                    liveHeightPortrait = textureView.getHeight();
                    liveWidthPortrait = textureView.getWidth();
                }
                // The orientation lock is released only after video starts rendering.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                isDrawStart = true;

                // The 100 ms delay keeps the thumbnail and loading overlay on screen until the
                // first frame is visible behind them.
                textureView.postDelayed(() -> {
                    findViewById(R.id.blurview).setVisibility(View.GONE);
                    findViewById(R.id.loading).setVisibility(View.GONE);
                    findViewById(R.id.maskView).setVisibility(View.GONE);
                }, 100);
            }

            @Override
            public void onFileFinish() {

            }

            @Override
            public void onInitCodecError() {

            }

            @Override
            public void onTimeout() {

            }

        });

        // The overlays are shown before the first frame arrives, and onDrawStart hides them again.
        findViewById(R.id.blurview).setVisibility(View.VISIBLE);
        findViewById(R.id.maskView).setVisibility(View.VISIBLE);
        findViewById(R.id.loading).setVisibility(View.VISIBLE);

        drawImage(cd);

    }

    // this method read image from local
    // cd : camera data
    private void drawImage(CameraData cd) {

        String imagePath = cd.path + "/" + "camIcon.jpg";
        if (cd.is_use_gallery == 1) {
            imagePath = cd.path + "/" + "cropIcon.png";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = null;
        options.inInputShareable = true;
        // A sample size of 5 decodes the image at about 1/5 of its width and height, which cuts
        // memory use roughly 25 times. This is only a blurred placeholder.
        options.inSampleSize = 5;

        if (new File(imagePath).exists()) {
            try {
                BitmapDrawable mDrawables = new BitmapDrawable(BitmapFactory.decodeFile(imagePath, options));
                findViewById(R.id.maskView).setBackground(mDrawables);
            } catch (OutOfMemoryError | NullPointerException e) {
                findViewById(R.id.maskView).setBackgroundResource(R.color.black);
            }
        } else {
            findViewById(R.id.maskView).setBackgroundResource(R.color.black);
        }
    }

    public void run_6038_thread() {
        Thread ttt = new Thread() {
            public void run() {
                try {
                    if (socket == null) {
                        Log.i("LiveVideoActivityZ", "Thread listen on 6038 start!");
                        Log.i("ClementDebug", "run: Thread listen on 6038 start!");
                        // The socket is static and bound to loopback port 6038 with address reuse,
                        // so later instances reuse the first bound socket instead of binding
                        // again.
                        socket = new DatagramSocket(null);
                        socket.setReuseAddress(true);
                        socket.setBroadcast(false);
                        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 6038));
                    }
                    // 1514 bytes is the largest Ethernet frame; a bigger datagram is cut short.
                    // The same buffer is reused for every receive, so any parser that keeps a
                    // reference to buf sees it overwritten by the next packet.
                    final byte[] buf = new byte[1514];
                    final DatagramPacket zDp = new DatagramPacket(buf, buf.length);
                    // The end flag is checked only between receives. A blocked receive keeps the
                    // thread alive until a packet arrives or the socket fails, and any exception
                    // other than InterruptedIOException ends the thread.
                    while (true)
                        if (end)
                            return;
                        else {
                            try {

                                socket.receive(zDp);
                                // Byte 5 of each datagram selects the message type, and every
                                // branch below dispatches on it. Packets shorter than 6 bytes
                                // would leave a stale byte from an earlier packet in that slot.
                                int msg_type = Utility.toUnsigned(buf[5]);
                                Log.i("ClementDebug", "6038 run: msg_type = " + msg_type);
                                if(msg_type == 0x1f || msg_type == 0x3e || msg_type == 0x57){
                                    isMotorControllable(buf, msg_type);
                                }
                                else if(msg_type == 0x9a){
                                    isTemperatureInformation(buf, msg_type);
                                    support_temperature=true;
                                    if (NewHomeListPage.Debug_only == true)
                                        Log.d("LiveVideoActivityZ", String.format("TEMP______msg_type = 0x%x", msg_type));
                                }
                                else if(msg_type == 0xf2){
                                    int isDeviceDisconnect = isDisconnectInformation(buf,msg_type);

                                    // A positive result means the device is still connected, so
                                    // the channel is reset to NORMAL. Otherwise a dialog message
                                    // is posted, but never while an upgrade is shown.
                                    if (isDeviceDisconnect > 0)
                                        updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.NORMAL);
                                    else if(!is_upgrade){
                                        Message msg = dialog_handler.obtainMessage();
                                        msg.what = msg_type;
                                        msg.sendToTarget();
                                    }
                                }else if (msg_type == 0xe4){
                                    Log.e("LiveVideoActivityZ","into case Enumerations.GSS_MSG_UPDATE_CONNECTION_STATUS");
                                    zData_get_for_live = new ZwaveParseDataForLiveVideo();
                                    zData_get_for_live.Parse(buf);
                                    // Parsed status objects are added from this background thread
                                    // and never removed here, so the list grows once per 0xe4
                                    // packet.
                                    update_connection_status_obj_list.add(zData_get_for_live);
                                    Message msg = dialog_handler.obtainMessage();
                                    msg.what = msg_type;
                                    msg.sendToTarget();
                                }
                                else if(msg_type == 0x8f){
                                    if (NewHomeListPage.Debug_only == true)
                                        Log.d("LiveVideoActivityZ", String.format("mic______msg_type = 0x%x", msg_type));
                                    Log.i("ClementDebug", "run: GSS_MSG_AUDIO_CONTROL_REP");
                                    isMicControl(buf, msg_type);
                                }
                                else if(msg_type == 0x1a || msg_type == 0x1b){
                                    showupgrade(buf,msg_type);
                                }
                                else if (msg_type == 0xe8) {
                                    Message msg = dialog_handler.obtainMessage();
                                    msg.what = msg_type;
                                    msg.sendToTarget();
                                }
                                else if (msg_type == 0xe0 || msg_type == 0xe1 || msg_type == 0xe2) {
                                    Message msg = dialog_handler.obtainMessage();
                                    msg.what = msg_type;
                                    msg.sendToTarget();
                                    if (NewHomeListPage.Debug_only == true)
                                        Log.d("LiveVideoActivityZ", String.format("ss______msg_type = 0x%x", msg_type));
                                }
                            } catch (InterruptedIOException iioe) {

                            }
                        }
                } catch (NullPointerException n) {
                    Log.e("Qoo", "S 6038 for live : Error: " + n);
                } catch (Exception e) {
                    Log.e("Qoo", "S 6038 for live : Error: " + e);
                }
            }
        };
        ttt.start();
    }

    // flip method: always flips back to the first page, the argument is not used
    public void switchLayoutStateTo(int next_state) {
        // Steps one page at a time toward state 0, with the animation chosen by the side it comes
        // from. next_state is ignored.
        while (live_current_flip_state != 0) {
            if (live_current_flip_state > 0) {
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


    Animation outToLeftAnimation() {
        Log.i("LiveVideoActivityZ", "outToLeftAnimation");
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f);
        outtoLeft.setDuration(500);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    private Animation inFromRightAnimation() {
        Log.i("LiveVideoActivityZ", "inFromRightAnimation");
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    private Animation outToRightAnimation() {
        Log.i("LiveVideoActivityZ", "outToRightAnimation");
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f);
        outtoRight.setDuration(500);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    private Animation inFromLeftAnimation() {
        Log.i("LiveVideoActivityZ", "inFromLeftAnimation");
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f);
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }


    // control ptz
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Only ACTION_DOWN is passed to the gesture detector, and every other action is consumed
        // here without being forwarded.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return live_gesture.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent event) {

        // In Configuration, 2 means landscape. Double tap does nothing in landscape.
        if (2 == getResources().getConfiguration().orientation) {
            Log.e("LiveVideoActivityZ", "ORIENTATION_LANDSCAPE return");
            return true;
        }
        mViewPager.setScrollble(true);

        if (!isDoubleClick) {
            // The portrait button layout is looked up again here because the restore branch below
            // relies on the reference saved at this point.
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.GONE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            roomInsideMainLayout.setVisibility(View.GONE);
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
            roomInsideMainLayout.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.VISIBLE);
            video_digital_scaled = false;
            isDoubleClick = false;

            // Leaving the zoomed state resets the frame so that the digital scale is undone.
            livePlayer.resetFrameWhenDeviceRotated();
        }
        return false;
    }

    @Override
    public boolean onFling(View view, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float x1 = e1.getX();
        float y1 = e1.getY();
        float x2 = e2.getX();
        float y2 = e2.getY();
        // camara doesn't support ptz
        if (ptz_supported_level == 0 || ptz_controllable == 0) {
            Log.e("LiveVideoActivityZ", "Camera doesn't support PTZ or not controllable");
        }
        try {
            Log.e("LiveVideoActivityZ", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", x1, y1, x2, y2));
            x_delta = x2 - x1;
            y_delta = y2 - y1;
            x_delta_abs = (float) Math.abs(x_delta);
            y_delta_abs = (float) Math.abs(y_delta);
            Log.e("william", "scroll :  + x_delta_abs = " + x_delta_abs + "  y_delta_abs = " + y_delta_abs);

            direction = 5;
            speed = 1;

            // Ties go to the horizontal axis. Direction 5 with speed 1 are the defaults, but every
            // path overwrites them before the command is sent.
            if (x_delta_abs >= y_delta_abs) {
                if (0 < x_delta)
                    direction = 8;
                else
                    direction = 9;
                // The thresholds are a quarter of the rendered size, despite the name. For
                // example, a width of 1280 gives 320, so a swipe under 320 px is speed 0, under
                // 640 px is speed 1, and anything longer is speed 2. Integer division also drops
                // the remainder.
                oneThirdOf_renderedWidth = current_width / 4;
                if (x_delta_abs < oneThirdOf_renderedWidth)
                    speed = 0;
                else if (x_delta_abs < (oneThirdOf_renderedWidth * 2))
                    speed = 1;
                else
                    speed = 2;
            } else {
                if (0 < y_delta)
                    direction = 6;
                else
                    direction = 7;
                oneThirdOf_renderedHeight = current_height / 4;
                if (y_delta_abs < oneThirdOf_renderedHeight)
                    speed = 0;
                else if (y_delta_abs < (oneThirdOf_renderedHeight * 2))
                    speed = 1;
                else
                    speed = 2;
            }

            Log.i("LiveVideoActivityZ", "onFling: speed = " + speed);


            panTiltCamear(direction, speed);
        } catch (Exception npe) {

        }

        return false;
    }


    @Override
    public void onViewTap(View view, float e1, float e2) {

        // In landscape, a tap toggles the two overlay layouts between VISIBLE and INVISIBLE, so
        // they keep their space in the layout.
        if (2 == getResources().getConfiguration().orientation) {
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

        if (1 == getResources().getConfiguration().orientation) {

        }
    }

    // audio
    private void startRecording() {
        try {
            // The buffer size passed here is the bufferSize field, which starts at 0 unless it is
            // set elsewhere. A failure to construct or start only logs, and isRecording stays
            // false.
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            recorder.startRecording();
            isRecording = true;
            recordingThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    writeAudioData();
                }
            }, "AudioRecorder Thread");
            recordingThread.start();

        } catch (Exception rec_err) {
            Log.e("LiveVideoActivityZ", "Exception, keep trying.", rec_err);

        }
    }

    private void writeAudioData() {
        byte[] audio = new byte[1600];
        byte[] data = new byte[800];
        // fixed header and trailer around the 800 encoded bytes, byte 8 is the channel
        byte[] sendData = new byte[814];
        // Header bytes 0 to 10 and trailer bytes 811 to 813 are constant, except byte 8, which
        // carries the camera's video channel.
        sendData[0] = -85;
        sendData[1] = -51;
        sendData[2] = 3;
        sendData[3] = 42;
        sendData[4] = 1;
        sendData[5] = -112;
        sendData[6] = 1;
        sendData[7] = 1;
        sendData[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
        sendData[9] = -78;
        sendData[10] = 32;
        sendData[811] = -2;
        sendData[812] = 0;
        sendData[813] = 0;


        InetAddress serverAddr = null;
        try {
            serverAddr = InetAddress.getByName("127.0.0.1");
        } catch (UnknownHostException e1) {
            Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + e1.toString());
        }
        DatagramPacket dp;

        // Runs until stopRecording clears isRecording. The flag is a plain static field, so the
        // loop may see the change one read late, and it ends only after the current read returns.
        while (true) {
            if (!isRecording)
                break;

            // Reads up to 1600 bytes of 16-bit mono PCM at 8000 Hz, i.e. 800 samples or 100 ms of
            // audio per pass. Only ERROR_INVALID_OPERATION is filtered out; any other return
            // value, including a short read, still goes on to encoding with the whole 1600-byte
            // buffer.
            int numberOfShort = recorder.read(audio, 0, audio.length);
            if (AudioRecord.ERROR_INVALID_OPERATION != numberOfShort) {
                if (!mute) {
                    // Encodes 1600 PCM bytes into 800 u-law bytes, one byte per 16-bit sample,
                    // scaled by the current volume. When muted, nothing is sent at all, so the
                    // receiver sees a gap rather than silence frames.
                    UlawEncoderInputStream.encode(audio, 0, data, 0, 1600, volume);
                    // The check always holds because data is allocated with exactly 800 bytes; the
                    // payload size is fixed by that allocation, not by the encoder.
                    if (data.length == 800) {
                        // The payload sits at offsets 11 to 810, between the 11-byte header and
                        // the 3-byte trailer at 811 to 813, giving 11 + 800 + 3 = 814 bytes.
                        System.arraycopy(data, 0, sendData, 11, 800);
                        // A new packet is built each pass but it wraps the same sendData array, so
                        // the header and trailer written once above are reused for every frame.
                        dp = new DatagramPacket(sendData, sendData.length, serverAddr, 6037);
                        try {

                            // Sends through sock_6037 to local port 6037. A null socket or a
                            // failed send only logs, and the loop keeps reading, so audio is
                            // dropped silently until the socket exists.
                            sock_6037.send(dp);
                        } catch (NullPointerException e) {
                            Log.e("LiveVideoActivityZ", "NullPointerException, n = " + e.toString());
                        } catch (IOException ioe) {
                            Log.e("LiveVideoActivityZ", "IOException, ie = " + ioe.toString());
                        }
                    }
                }

            }
        }
    }

    /**
     * The recorder, thread and flag are static, so one stop call ends recording started by any
     * instance of this activity.
     */
    public static void stopRecording() {
        if (null != recorder) {
            // The flag is cleared before stop and release so the recording loop leaves on its next
            // check. Because recorder is then set to null, a read already in progress may touch a
            // released or null recorder.
            isRecording = false;
            recorder.stop();
            recorder.release();
            recorder = null;
            recordingThread = null;
        }
    }

    private void connectStart() {
        if (this.gatewayCameraData != null) {
            Log.e("LiveVideoActivityZ", "deviceUpdateStatus - connectStart called");
            CamreaConnecttionTask startConnectTask = new CamreaConnecttionTask();
            startConnectTask.setAuthority(viewModel.getCurrentAuthority());
            // The connection task runs only for a gateway camera and uses the thread pool, so it
            // does not wait behind other AsyncTasks.
            startConnectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, gatewayCameraData);
        }
    }

	//This function receives device's update message
	@Override
	public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState evt, byte[] msgObj, ZwaveDeviceUpdateListener.DeviceType DevicAlTypeSmoke) {
		// The message type is read from index 5, so anything shorter than 6 bytes is dropped
		// before any parsing.
		if (msgObj == null || msgObj.length < 6) {
			Log.e("LiveVideoActivityZ", "deviceUpdateStatus: message too short");
			return;
		}
		int msg_type = Utility.toUnsigned(msgObj[5]);
		int iResult = 0;

		Log.i("william", "run: msg_type = " + msg_type);
		switch (msg_type) {
		case 0x1A:
		case 0x1B:
			//check if upgrading
			showupgrade(msgObj,msg_type);
			break;

		case 0xe0:
		case 0xe1:
		case 0xe2:

			Message msg = dialog_handler.obtainMessage();
			msg.what = msg_type;
			msg.sendToTarget();
			break;
		case 0xf2: //Message type of Enumerations.GSS_MSG_CMD_CAMERA_SET_VIDEOCONNECT_OR_DISCONNECT
			//if the message comes from elsewhere, then this camera is not supposed to be live and playing on this client
			iResult = isDisconnectInformation(msgObj, msg_type);
			// A positive channel number from the disconnect message puts the controller channel
			// back to NORMAL. The dialog is not raised while an upgrade is in progress.
			if ( iResult > 0) updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.NORMAL);
			if(!is_upgrade){
				Message msg_dis = dialog_handler.obtainMessage();
				msg_dis.what = msg_type;
				msg_dis.arg1 = iResult;
				msg_dis.sendToTarget();
			}
			break;

		case 0x9a:
			iResult = isTemperatureInformation(msgObj, msg_type);
			// Any 0x9a message marks temperature as supported, whatever entries it carries.
			support_temperature = true;
			break;
		case 0x8f://mic controlled		   
			iResult = isMicControl(msgObj, msg_type);		   
			break;
		case 0x1f:
		case 0x3e:
		case 0x57:
			iResult = isMotorControllable(msgObj, msg_type);
			break;
		case 0xE8:
			Message dialog = dialog_handler.obtainMessage();
			dialog.what = msg_type;
			dialog.sendToTarget();
			break;
		case 0xe4://Enumerations.GSS_MSG_UPDATE_CONNECTION_STATUS
			Log.e("LiveVideoActivityZ","into case Enumerations.GSS_MSG_UPDATE_CONNECTION_STATUS");
			zData_get_for_live = new ZwaveParseDataForLiveVideo();
			zData_get_for_live.Parse(msgObj);
			update_connection_status_obj_list.add(zData_get_for_live);
			Message uConStatus = dialog_handler.obtainMessage();
			uConStatus.what = msg_type;
			uConStatus.sendToTarget();
		// The 0xe4 case has no break and falls into default, which only breaks.
		default:
			break;
		}
	}

	int isMotorControllable(byte[] msgObj, int msg_type) {
		int model_id = -1;
		byte controllable = -1,moving_speed = 0;
		rs485_enabled = -1;

		int cursor = 6;
		// The body length is taken from bytes 2 and 3, high byte first. Entries start at offset 6,
		// each laid out as a type byte, a length byte L, then L value bytes. The loop also stops
		// once cursor + 2 would run past the array, so the first value byte can always be read.
		int length = ((msgObj[2] & 0xff) << 8) + (msgObj[3] & 0xff);

		while ( cursor < length && cursor + 2 < msgObj.length) {
			int L = Utility.toUnsigned(msgObj[cursor + 1]);
			int V = msgObj[cursor];

			switch (V) {
			case 0x01:
				break;
			case 0x28://model id
				model_id = (int)Utility.toUnsigned(msgObj[cursor + 2]);
				break;
			case 0x2a://moving speed
				moving_speed = msgObj[cursor + 2];
				break;
			case 0x2b://motor controllable
				controllable = msgObj[cursor + 2]; 
				break;
			case 0x48://RS485
				rs485_enabled = (int)msgObj[cursor + 2];
				break;
			default:
				// error!
				Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", msgObj[cursor]));
				break;
			}
			// This skips the type and length bytes plus L value bytes. For example, an entry at
			// offset 6 with L = 1 puts the next entry at offset 9.
			cursor += (L + 2);
			//load next variable
		}

		// The model id is taken only while none is known yet (modelID <= 0). Later messages cannot
		// overwrite it.
		if ( modelID <= 0)
			modelID = model_id;

		//0x57 carries the controllable flag shifted by one
		if ( 0x57 == msg_type) {
			checkPtzStatusAgagin = false;
			if (ptz_controllable < 0 && controllable > 0) {
				ptz_controllable = controllable - 1;
				ptz_supported_level = PTZSupportedLevel();
				update_ptz_info = true;
			}
			return 0;
		}
		Log.d("LiveVideoActivityZ", String.format("isMotorControllable Parse done. controllable = %d, model_id = %d, moving_speed = %d",
				controllable, model_id, moving_speed) );
		if (model_id > 0) {
			// At supported level 2, motor control also requires RS485 to be enabled. Otherwise
			// controllable is forced to 0.
			if (2 == (ptz_supported_level = PTZSupportedLevel())) {
				controllable = rs485_enabled > 0 ? controllable : 0;
				update_ptz_info = true;
			}
		}

		// ptz_controllable is set only once, from the first non-negative report. update_ptz_info
		// marks that the PTZ state has changed.
		if ( ptz_controllable < 0 && controllable >= 0) {
			ptz_controllable = controllable;
			update_ptz_info = true;
		}

		return controllable;		
	}

	int isTemperatureInformation(byte[] msgObj, int msg_type) {
		int cursor = 6;
		int length = ((msgObj[2] & 0xff) << 8) + (msgObj[3] & 0xff); 

		while ( cursor < length && cursor + 2 < msgObj.length ) {
			int L = Utility.toUnsigned(msgObj[cursor + 1]);
			int V = msgObj[cursor];

			switch (V) {
			case (byte) 0xaa://current temperature
				current_temperature = (int) msgObj[cursor + 2];
				if(NewHomeListPage.Debug_only){Log.i("LiveVideoActivityZ", "current_temperature ====== "+current_temperature);}
				break;
			case 0x01:
				break;	
			case (byte) 0xaf://temperature alarm state
				temperature_alarm = (int) msgObj[cursor + 2];
				if(NewHomeListPage.Debug_only){Log.i("LiveVideoActivityZ", "temperature_alarm ====== "+temperature_alarm);}
				break;	
			case (byte) 0xad://temperature unit
				temperature_type = (int) msgObj[cursor + 2];
				if(NewHomeListPage.Debug_only){Log.i("LiveVideoActivityZ", "temperature_type ====== "+temperature_type);}
				break;	
			default:
				// error!
				Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", msgObj[cursor]));
				break;
			}

			cursor += (L + 2);
			//load next variable
		}

		// Returns the offset reached after the last parsed entry, not a temperature value.
		return cursor;
	}


	int isDisconnectInformation(byte[] msgObj, int msg_type) {
		int cursor = 6;
		int length = ((msgObj[2] & 0xff) << 8) + (msgObj[3] & 0xff); 
		int camera_ch = 0;

		while (cursor < length && cursor + 2 < msgObj.length) {
			int L = Utility.toUnsigned(msgObj[cursor + 1]);
			int V = msgObj[cursor];

			switch (V) {
			case 0x01:
				camera_ch = (int) msgObj[cursor + 2];
				Log.i("LiveVideoActivityZ", "Disconnection camera channel number = " + camera_ch);
				break;	

			default:
				// error!
				Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", msgObj[cursor]));
				break;
			}

			cursor += (L + 2);
			//load next variable
		}

		// Returns 0 when no 0x01 entry is present.
		return camera_ch;
	}


	void panTiltZoomCamear(final int status) {
		new Thread(){
			public void run(){

				// The frame is 16 bytes: 0xab 0xcd, a 12 (0x000C) length field, a 0x01 0x21
				// header, the camera channel, two one-byte entries (0x32 = 9, 0x52 = status), then
				// the 0xfe terminator. The channel and status are cast to a byte, so only the low
				// 8 bits are sent.
				final byte []buffer={(byte)0xab,(byte)0xcd,0x0,0x0C,0x01,0x21,
						0x01, 0x01,
						(byte) ( VideoChannelManager.getInstance().getChanel(cd.camId) ),
						0x32, 1, (byte)0x09,
						0x52, 1, (byte)status,
						(byte)0xfe};

				InetAddress host;
				try {
					host = InetAddress.getByName("127.0.0.1");
					DatagramPacket pack=new DatagramPacket(buffer,buffer.length, host,6037);
					try {

						//sending UDP packet via  here 
						sock_6037.send(pack);
					} catch (IOException ie) {
						Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
				}
			}		
		}.start();
	}
    //direction => motor moving direction
	//speed => motor moving speed
	void panTiltCamear(final int direction,final int speed ) {
		new Thread(){
			public void run(){
				// Same 16-byte layout as the zoom frame, with header 0x20 and entries 0x29
				// (direction) and 0x2a (speed).
				final byte []buffer = 
					{(byte)0xab,(byte)0xcd,0x0,0x0C,0x01,0x20,
						0x01, 0x01,
						(byte) ( VideoChannelManager.getInstance().getChanel(cd.camId)  ),
						0x29, 1, (byte)direction,
						0x2a, 1, (byte)speed,
						(byte)0xfe}; 

				InetAddress host;
				try {
					host = InetAddress.getByName("127.0.0.1");
					DatagramPacket pack=new DatagramPacket(buffer,buffer.length, host,6037);
					try {
						//sending UDP packet via  here 
						if(null==sock_6037){
							try {
								sock_6037=new DatagramSocket();
							} catch (SocketException e) {
								e.printStackTrace();
							}
						}
						sock_6037.send(pack);
						if(NewHomeListPage.Debug_only) Log.i("LiveVideoActivityZ", String.format("Moving motor request sent! direction = %d, speed = %d",direction, speed));
					} catch (IOException ie) {
						Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
				}
			}		
		}.start();
	}


	// Event handler, processes MotionEvent from all possible actions
	@Override
	public boolean onTouchEvent(MotionEvent evt) {  	
		WrapMotionEvent event = WrapMotionEvent.wrap(evt);
		// ACTION_MASK strips the pointer index so that multi-touch events match the cases below.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			pressStartTime = System.currentTimeMillis();
			e1_x = event.getX();
			e1_y = event.getY();
			down_e1_x=e1_x;
			down_e1_y=e1_y;
			mode = 1;

			Log.e("LiveVideoActivityZ", String.format("ACTION_DOWN-- e1 = (%f, %f), onFling()", e1_x, e1_y) );
			break;
		case MotionEvent.ACTION_MOVE:
			float newDist=0;
			try {
				newDist = spacing(event);
			} catch (java.lang.ClassCastException cce) {
				Log.e("LiveVideoActivityZ", "motion event error!!!");
				newDist = 0;
			}

			//a double click switches to digital scaling
			if (true == isDoubleClick) {
				video_digital_scaled = true;
			}
			//tap screen with one finger and shift
			if ( 1 == mode && true == video_digital_scaled) {
                Log.e("LiveVideoActivityZ", "titleBarHeight = " + titleBarHeight);
				//ignore the touches on the top bar
				if ( e1_y < titleBarHeight ) {
					Log.e("LiveVideoActivityZ", String.format("e1_y %f < titleBarHeight %d, ignore!", e1_y, titleBarHeight) );
					return false;
				}

				if ((e1_y > (titleBarHeight+rendered_height) ) && (!isDoubleClick))
				{
					Log.e("LiveVideoActivityZ", String.format("e1_y %f > titleBarHeight %d + rendered_height %f, ignore!", e1_y, titleBarHeight, rendered_height) );
					return false;
				}
				if ( e1_x < x_shift ) {
					Log.e("LiveVideoActivityZ", String.format("e1_x %f < x_shift %f, ignore", e1_x, x_shift) );
					return false;
				}


				if ( ( e1_x > (x_shift + rendered_width) )	&& (!isDoubleClick) ) {
					Log.e("LiveVideoActivityZ", String.format("e1_x %f > x_shift %f + rendered_width %f, ignore", e1_x, x_shift, rendered_width) );
					return false;
				}

				//Obtain touching events
				e2_x = event.getX();
				e2_y = event.getY();

				x_delta = e2_x - e1_x;
				y_delta = e2_y - e1_y;
				x_delta_abs = Math.abs(x_delta);
				y_delta_abs = Math.abs(y_delta);

				//compare with min move distance, ignore the screen gesture if the distance that the user swiped is too small
				if ( x_delta_abs < swipe_x_min_distance && y_delta_abs < swipe_y_min_distance) {
					Log.e("LiveVideoActivityZ", "moved distance too small, ignore!");
					return false;
				}

				// 5 and 1 are the defaults. Horizontal moves overwrite the direction with 8 or 9,
				// and vertical moves with 6 or 7.
				direction = 5;
				speed = 1;

				//horizontal move
				if( x_delta_abs >= y_delta_abs) {
					// The step is divided by the zoom factor, so the picture tracks the finger. At
					// 2x, a 40 px swipe moves the view by 20. The sign is the opposite of the
					// finger direction.
					float step = x_delta_abs/zoomValue[current_zoom_index];
					if( 0 < x_delta) {//Move Right
						direction = 8;
						NativeGSSc.native_gl_move(-step, 0);
					}
					else
					{//Move Left
						direction = 9;
						NativeGSSc.native_gl_move(step, 0);
					}
				}
				else
				{
					float step = y_delta_abs/zoomValue[current_zoom_index];
					if ( 0 < y_delta) {//down
						direction = 6;
						NativeGSSc.native_gl_move(0, -step);
					} else {//up
						direction = 7;
						NativeGSSc.native_gl_move(0, step);
					}
				}

				// Moving the anchor to the current point makes each later move incremental rather
				// than measured from the first touch.
				e1_x = e2_x;
				e1_y = e2_y;
			} 
            else if (2 == mode) {
				// When the camera zooms optically, every pinch move sends a motor zoom command,
				// with no distance threshold.
				if ( newDist >= oldDist) {// zoom in
                    if (1 == optical_pic) {
                        OpticalZoom = 1;
                        panTiltZoomCamear(OpticalZoom);
                        Log.i("LiveVideoActivityZ", "zoom in");
                    } else {
                        // Digital zoom changes by one level for each 30 px change in finger
                        // spacing. The index is clamped to 0..8, the range of zoomValue.
                        if (30 < (newDist - oldDist)) {
                            ++current_zoom_index;
                            previous_zoom_state_in = true;
                            skip_zoom_out_once = false;
                            if (current_zoom_index > 8)
                                current_zoom_index = 8;
                            // The baseline is reset only after a step, so small movements add up
                            // until they pass 30 px.
                            oldDist = newDist;
                            video_digital_scaled = true;
                        }
                    }
                } else {
                    if (1 == optical_pic) {
                        OpticalZoom = 0;
                        panTiltZoomCamear(OpticalZoom);
                        Log.i("LiveVideoActivityZ", "zoom out");
					} else {
						if (30 < (oldDist - newDist)) {
							--current_zoom_index;
							skip_zoom_out_once = false;
							// On the first zoom-out step after zooming in, the native scale is not
							// updated. The next step out applies it.
							if (true == previous_zoom_state_in) skip_zoom_out_once = true;
							previous_zoom_state_in = false;
							if (current_zoom_index < 0)
								current_zoom_index = 0;
							oldDist = newDist;
						}
					}
				}

				if ( !skip_zoom_out_once) NativeGSSc.native_gl_scale(zoomValue[current_zoom_index]);
			} 
            else {
				e2_x = event.getX();
				e2_y = event.getY();
			}

			Log.e("LiveVideoActivityZ", String.format("ACTION_MOVE-- e1 = (%f, %f); e2 = (%f, %f), onFling()", e1_x, e1_y, e2_x, e2_y) );

			break;
		case MotionEvent.ACTION_CANCEL:
			Log.e("LiveVideoActivityZ", String.format("ACTION_CANCEL-- e1 = (%f, %f), onFling()", e1_x, e1_y) );
			break;
		case MotionEvent.ACTION_OUTSIDE:
			Log.e("LiveVideoActivityZ", "out side===");
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			try {
				oldDist=spacing(event);
			} catch (java.lang.ClassCastException cce) {
				Log.e("LiveVideoActivityZ", "motion event error!!!");
			}
			// Only two fingers more than 10 px apart start a pinch. Otherwise mode stays as it
			// was.
			if(oldDist > 10f){
				mode = 2;
				video_digital_scaled = true;
			}
			Log.e("LiveVideoActivityZ", String.format("ACTION_POINTER_DOWN-- e1 = (%f, %f), onFling()", e1_x, e1_y) );
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting the second finger stops both pinch and drag until the next ACTION_DOWN.
			mode = 0;
			Log.e("LiveVideoActivityZ", String.format("ACTION_POINTER_UP-- e1 = (%f, %f), onFling()", e1_x, e1_y) );
			break;
		case MotionEvent.ACTION_UP:

			// Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. The overlay toggle exists only
			// in landscape.
			if(2 == getResources().getConfiguration().orientation ){
				up_e1_x = event.getX();
				up_e1_y = event.getY();
				Log.i("LiveVideoActivityZ", String.format("pressDuration = %d touch x = %f, touch x = %f",(System.currentTimeMillis()-pressStartTime) ,Math.abs(e2_x - e1_x),Math.abs(e2_y - e1_y)));
				// A press that moved less than 40 px on both axes counts as a tap.
				if(40 > Math.abs(down_e1_x - up_e1_x) && 40 > Math.abs(down_e1_y - up_e1_y) ){   				
					Log.i("LiveVideoActivityZ", "touch up 1");
					// 4 and 8 are View.INVISIBLE and View.GONE. A tap shows the overlays when they
					// are hidden and hides them otherwise.
					if(4 == buttonlayout_landspace.getVisibility() || 8 == buttonlayout_landspace.getVisibility()){
						icon_feature_layout_landspace.setVisibility(View.VISIBLE);
						buttonlayout_landspace.setVisibility(View.VISIBLE);
					}else{ 					
						Log.i("LiveVideoActivityZ", "touch up 2");
						icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
						buttonlayout_landspace.setVisibility(View.INVISIBLE);
					}
				}
				
			}
			// Back at 1x, digital scaling ends, so later touches go to the gesture detector again.
			if ( true == video_digital_scaled && current_zoom_index <= 0) {
				video_digital_scaled = false;
			}
			mode = 0;
			Log.e("LiveVideoActivityZ", String.format("ACTION_UP-- e1 = (%f, %f); e2 = (%f, %f), onFling()", e1_x, e1_y, e2_x, e2_y) );
			break;
		default:
			break;


		}
		// The gesture detector sees events only while the video is not digitally scaled. Otherwise
		// the event is always consumed.
		if (false == video_digital_scaled) {
			if (gestureDetector.onTouchEvent(evt) == true) return true;//Used to detect some gestures that would not be detected using above method.
			else return false;
		}

		return true;
	}

	private float spacing(WrapMotionEvent event) {    //Used to calculate the distance before and after scaling fingers.
		float x = 0;
		float y = 0;
		try {
			// 判斷複數操作點
			if (2 == event.getPointerCount()) {
				x = event.getX(0) - event.getX(1);
				y = event.getY(0) - event.getY(1);
			} else {
				// With one pointer, the distance from the origin is returned instead. With a 0,0
				// fallback after a cast error, the result is 0.
				x = event.getX(0);
				y = event.getY(0);
			}
		} catch (java.lang.ClassCastException cce) {
			Log.e("LiveVideoActivityZ", "motion event error!!!");
		}
		return (float) Math.sqrt(x * x + y * y);
	}

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        Log.i("LiveVideoActivityZ", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);

        glviewLyoutControlforZoonInOut(false);
        mViewPager.setScrollble(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        Relativelayout_landscape = (RelativeLayout) findViewById(R.id.RelativeLayout1);

        livePlayer.resetFrameWhenDeviceRotated();
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {//Swtich to horizontal screen

            // Captures the portrait size of the texture view before any layout change, so
            // setPortalLayoutParams can restore it later. While rendering has not started, the
            // screen is forced back to portrait.
            if (start_rendering==false){
                liveHeightPortrait = textureView.getHeight();
                liveWidthPortrait = textureView.getWidth();

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }


            SB_layout_landspace.setVisibility(View.GONE);
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE); //ButtonLayout is the content of the top
            buttonlayout_landspace.setVisibility(View.GONE);
            icon_feature_layout.setVisibility(View.GONE);//Small icon layout for left, top and right
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            roomInsideMainLayout.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);

            isFullScreen = true;

            if (full_screen_status==false){

                screen_status=1;
                NativeGSSc.native_set_live_full_screen(1);

                Drawable img = getResources().getDrawable(R.drawable.zoom_out);
                zoom_outin.setBackground(img);
                full_screen_status=true;
            }
            if (audio_command_control != 1) {

                if (isRecording == false){
                    // The volume is stored as a double and shown on the seek bar scaled by 10; for
                    // example a volume of 5 becomes progress 50.
                    volumeSeekBar_landspace.setProgress((int) (vvv * 10));
                    SB_layout_landspace.setVisibility(View.GONE);
                    SB_layout.setVisibility(View.GONE);
                }
            } else {
                volumeSeekBar_landspace.setProgress((int) (vvv * 10));
                SB_layout_landspace.setVisibility(View.VISIBLE);
                SB_layout.setVisibility(View.GONE);
            }



        } else {//Switch to vertical screen
            ((RelativeLayout) findViewById(R.id.buttonlayout)).setVisibility(View.VISIBLE);
            portaitbutton.setVisibility(View.VISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            buttonlayout_landspace.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);
            patrol_panel.setVisibility(View.GONE);
            roomInsideMainLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.VISIBLE);

            // Leaving landscape resets the GL zoom to the first entry of zoomValue, which is 1x.
            NativeGSSc.native_gl_scale(zoomValue[0]);

            isDoubleClick = false;
            isFullScreen = false;
            // The volume bar is shown only when audio_command_control is 1.
            if (audio_command_control != 1)      //If not permitted to listen
            {
                if (isRecording == false){
                    volumeSeekBar.setProgress((int) (vvv * 10));
                    SB_layout.setVisibility(View.GONE);
                    SB_layout_landspace.setVisibility(View.GONE);
                }
            } else {
                volumeSeekBar.setProgress((int) (vvv * 10));
                SB_layout.setVisibility(View.VISIBLE);
                SB_layout_landspace.setVisibility(View.GONE);
            }
        }
    }

    private void setPortalLayoutParams() {

        RelativeLayout.LayoutParams mlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The top margin equals the button bar height, so the live view starts just below the bar.
        mlayoutParams.setMargins(0, buttonlayout.getHeight(), 0, 0);
        findViewById(R.id.mainLayoutLive).setLayoutParams(mlayoutParams);

        ViewGroup.MarginLayoutParams glSurFaceView_lp = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();

        glSurFaceView_lp.height = liveHeightPortrait;
        glSurFaceView_lp.width = liveWidthPortrait;
        glSurFaceView_lp.topMargin = 0;
        glSurFaceView_lp.leftMargin = 0;

        textureView.setLayoutParams(glSurFaceView_lp);

    }

    private void setLandscapeLayoutParams() {

        RelativeLayout.LayoutParams mlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mlayoutParams.setMargins(0,0,0,0);
        findViewById(R.id.mainLayoutLive).setLayoutParams(mlayoutParams);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        ViewGroup.MarginLayoutParams glSurFaceView_lp = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();

        glSurFaceView_lp.height = height;
        glSurFaceView_lp.width = width;
        glSurFaceView_lp.topMargin = 0;
        glSurFaceView_lp.leftMargin = 0;

        textureView.setLayoutParams(glSurFaceView_lp);
    }


    private void stopConnection() {
        // Flags the 6666 work as ended before channel 1 is stopped on the background task.
        end_6666 = true;
        Log.i("LiveVideoActivityZ", "stopConnection");
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        final StopCameraConnecttion mStopCameraConnecttion = new StopCameraConnecttion();
        mStopCameraConnecttion.setStopChannelNum(1);
        mStopCameraConnecttion.execute(cd);
    }

    /**
     * Asks the local service on UDP port 6037 to stop one channel of one camera. Nothing is sent
     * while sock_6037 is null, yet "Stop request sent!" is still logged.
     */
    private void stopConnection(String camID, int channel) {
        Log.i("LiveVideoActivityZ", "stopConnection all camera ! camer ID = " + camID + " channel = " + channel);
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        byte[] camid = EncodingUtils.getBytes(camID, "UTF-8");     //string to byte[]
        // Stop request (magic 0xABCD) for the given channel and camera ID, sent to the local port 6037
        byte[] stop_live = {(byte) 0xAB, (byte) 0xCD, (byte) 0x00, (byte) 21, (byte) 0x01, (byte) 0x09, (byte) 0x01, (byte) 0x01, (byte) channel, (byte) 0x02, (byte) 10, 
                camid[0], camid[1], camid[2], camid[3], camid[4], camid[5], camid[6], camid[7], camid[8],
                (byte) 0x00, (byte) 3, (byte) 0x01, (byte) 0x00,
                (byte) 0xfe
        };

        InetAddress adds = null;
        try {
            adds = InetAddress.getByName("127.0.0.1");
            DatagramPacket dgram_stop = new DatagramPacket(stop_live, stop_live.length, adds, 6037);

            try {

                if (sock_6037 != null)
                    sock_6037.send(dgram_stop);            //udp
                Log.i("LiveVideoActivityZ", "Stop request sent!");
            } catch (IOException e) {
                Log.e("LiveVideoActivityZ", "IOException, ie = " + e.toString());
            }
        } catch (UnknownHostException e) {
            Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + e.toString());
        }

    }


    @Override
    protected void onDestroy() {
        // Stops every video channel and the listeners before the sockets are closed, so later
        // callbacks have nothing left to send through.
        VideoChannelManager.getInstance().clear();
        zwaveTaskTimeout.cancel();
        unRegisterUpdateListener();
        end = true;
        end_6666 = true;

        if(networkStateReceiver != null)
        {
            unregisterReceiver(networkStateReceiver);
        }

        // The static socket is shared by all instances; it is set to null after closing so a new
        // activity can open it again.
        if (LiveVideoActivityZ.socket != null) {
            try {
                if (!socket.isClosed()) {
                    LiveVideoActivityZ.socket.close();
                }
            } catch (NullPointerException ex) {
                Log.i("LiveVideoActivityZ", ex.toString());
            } catch (IllegalStateException ex1) {
                Log.i("LiveVideoActivityZ", ex1.toString());
            } catch (Exception ex) {
                Log.i("LiveVideoActivityZ", ex.toString());
            }
            LiveVideoActivityZ.socket = null;
            Log.i("ED167", "Thread listen on 6038 ended!");
        }
        if(mmHandler != null)
        {
            mmHandler.removeCallbacksAndMessages(null);
        }

        try {
            if (dialog != null && dialog.isShowing()) {
                // Dismisses the dialog only while the activity is not finishing; a window that is
                // being torn down can throw BadTokenException.
                if (mLiveVideoActivityZ != null && !(mLiveVideoActivityZ.isFinishing())) {
                    dialog.dismiss();
                }
            }
        }catch (NullPointerException e){
            Log.i("LiveVideoActivityZ", e.toString());
        }catch (IllegalArgumentException ex1){
            Log.i("LiveVideoActivityZ", ex1.toString());
        }catch (WindowManager.BadTokenException ex3){
            Log.i("LiveVideoActivityZ", ex3.toString());
        }

        if (sock_6037 != null) {


            // A connected socket is disconnected before it is closed.
            if (sock_6037.isConnected()) {
                sock_6037.disconnect();
            }
            if (sock_6037 != null && !sock_6037.isClosed()) {
                sock_6037.close();
                Log.i("ED167", "sock_6037 close");
            }
            sock_6037 = null;
            Log.i("ED167", "sock_6037 = null");
        }

        Log.i("LiveVideoActivityZ", "onDestroy");
        MessageReceivedActivity.isOpen  = false;

        // Clears the static activity reference so the destroyed activity is not kept in memory by
        // it.
        resetStaticInstance();

        super.onDestroy();
    }

    /**
     * Replaces the static audioPlayer without releasing the previous instance.
     */
    public static void create_audio() {
        // At or below a threshold of 2304 received bytes the track plays 8 kHz mono 16-bit audio;
        // above it, 32 kHz. Both use four times the minimum buffer. The notification period is 700
        // frames at 8 kHz and 280 frames at 32 kHz, which is about 87 ms and about 9 ms.
        if (audio_recvdBytes < 2304) {
            minBufferSize = AudioTrack.getMinBufferSize(8000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize << 2, AudioTrack.MODE_STREAM);
            audioPlayer.setPositionNotificationPeriod(700);
            Log.d("LiveVideoActivityZ", "create_audio: " + minBufferSize);
        } else {
            minBufferSize = AudioTrack.getMinBufferSize(32000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 32000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize << 2, AudioTrack.MODE_STREAM);
            audioPlayer.setPositionNotificationPeriod(280);
        }

    }

    @Override
    protected void onPause() {
        Log.i("LiveVideoActivityZ", "onPause");
        super.onPause();


    }

    @Override
    protected void onStop() {
        mCompositeDisposable.clear();
        fwUpdateThreadCancel = true;
        timeOutTimer.cancel();
        if (dialog.isShowing())
            dialog.dismiss();
        // The connection is torn down on stop only when the activity is not waiting on a status;
        // onResume clears that flag again.
        if (!isWaittingStatus) {
            Log.i("ClementDebug", "onStop: dis_bt");
            dis_bt();
        }
        Log.i("NatDebug", "onStop");
        stopLivePlayerAndUnregister();

        isDrawStart = false;
        super.onStop();
    }

    private void resetStaticInstance() {
        mLiveVideoActivityZ = null;

    }

    private void stopLivePlayerAndUnregister() {
        // Nothing is done if the player was never created or was already stopped. The player is
        // unregistered from VideoCenter before it is stopped, then set to null so a repeat call
        // returns at once.
        if (livePlayer == null) return;
        Log.e("ClementDebug", "livePlayer.stop()");
        VideoCenter.getInstance().unregister(livePlayer);
        livePlayer.stop();
        livePlayer = null;
    }

    public static boolean isApplicationSentToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is checked; the result is true when that task's top activity belongs
        // to another package.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                Log.i("LiveVideoActivityZ", "true");
                return true;
            }
        }
        Log.i("LiveVideoActivityZ", "false");
        return false;
    }

    @Override
    protected void onResume() {
        Log.e("asaCatchLog","MessageReceivedActivity.isOpen = "+MessageReceivedActivity.isOpen);
        if (isWaittingStatus) {
            isWaittingStatus = false;
        }
        // Drops any callbacks that were queued on mHandler before the pause.
        mHandler.removeCallbacksAndMessages(null);
        super.onResume();
    }

    /**
     * Returns -1 for a short packet or a wrong magic value, -2 for a wrong version, and 0 when the
     * message type in byte 5 is not 4. Otherwise it returns 0 when the response code is 0, or the
     * failure reason when it is not. If no 0x09 variable is present, the response code stays 1, so
     * the reply counts as a failure.
     */
    int parsePlayReply(byte[] reply_Packet)
    {
        if (reply_Packet == null || reply_Packet.length < 6)
        {
            Log.e("LiveVideoActivityZ", "reply packet too short");
            return -1;
        }
        if (reply_Packet[0] != (byte)0xAB || reply_Packet[1] != (byte)0xCD)
        {
            Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", reply_Packet[0], reply_Packet[1]));
            return -1;
        }
        if (1 != reply_Packet[4])
        {
            Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", (int)reply_Packet[4]));
            return -2;
        }
        if (4 != reply_Packet[5])
            return 0;
        // Bytes 2 and 3 are read as a big-endian length and used as the loop limit.
        int pakcet_count = ((reply_Packet[2] & 0xff) << 8) + (reply_Packet[3] & 0xff);
        byte responseCode = 1;
        byte failedReason = 1;

        // Each variable is laid out as [type][length][value...]. The loop stops at the declared
        // count or when the next type and length byte pair would run past the array, whichever
        // comes first.
        for (int i = 6; i < pakcet_count && i + 1 < reply_Packet.length; )
        {
            switch(reply_Packet[i])
            {
                case 0x01:
                    break;
                case 0x09:
                    if (i + 2 >= reply_Packet.length)
                        break;
                    responseCode = reply_Packet[i+2];
                    break;
                case 0x0A:
                    if (i + 2 >= reply_Packet.length)
                        break;
                    failedReason = reply_Packet[i+2];
                    break;
                case 0x28:
                    if (i + 2 >= reply_Packet.length)
                        break;
                    byte _start_command_control = reply_Packet[i+2];
                    break;
                case (byte)0xc4:
                    if (i + 5 >= reply_Packet.length)
                        break;
                    // The firmware version is built from the last two of four value bytes,
                    // big-endian; for example 0x01,0x02 gives 258.
                    cd.firmware_version = (toUnsigned(reply_Packet[i+4])<<8) + toUnsigned(reply_Packet[i+5]);

                    if (NewHomeListPage.Debug_only){
                        Log.i("LiveVideoActivityZ","GSS_VAR_FW_VERSION ====== " + cd.firmware_version);
                    }

                    break;
                case (byte)0xc5:
                    if (i + 5 >= reply_Packet.length)
                        break;
                    // The four unsigned bytes are added together, not shifted into place, so for
                    // example 1,2,3,4 gives 10. The doubled "+" is a unary plus and does not
                    // change the result.
                    cd.config_version= toUnsigned(reply_Packet[i+2])+
                                      +toUnsigned(reply_Packet[i+3])
                                      +toUnsigned(reply_Packet[i+4])
                                      +toUnsigned(reply_Packet[i+5]);
                    if (NewHomeListPage.Debug_only){
                        Log.i("LiveVideoActivityZ","GSS_VAR_CONFIG_VERSION ====== " + cd.config_version);
                    }
                    break;
                case (byte)0xc6:
                    // Reads a zero-terminated ASCII string starting at the value. It does not
                    // depend on the length byte, so a missing terminator reads up to the end of
                    // the packet.
                    int id_count = 0;
                    while (i + 2 + id_count < reply_Packet.length && reply_Packet[i+2+id_count] != 0)
                    {
                        if (id_count==0){
                            try {
                                cd.clientModelID  = String.format("%c",reply_Packet[i+2+id_count]);
                            }catch (Exception e){
                                cd.clientModelID = "";
                            }
                        }else {

                            cd.clientModelID=cd.clientModelID+(char)reply_Packet[i+2+id_count];
                        }
                        id_count++;
                    }
                    if (NewHomeListPage.Debug_only){
                        Log.i("LiveVideoActivityZ","GSS_VAR_CLIENT_MODEL_ID ====== " + cd.clientModelID);
                    }
                    break;
                default:
                    Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", reply_Packet[i]));
                    break;
            }
            // Skips the two header bytes plus the unsigned length. With a length byte of 0 this
            // still moves ahead by 2, so the loop always makes progress and cannot get stuck.
            i += Utility.toUnsigned(reply_Packet[i+1]) + 2;
        }

        Log.d("LiveVideoActivityZ", "Parse done!");
        // A failure reason of 0 also returns 0, so callers cannot tell it apart from success.
        if (responseCode == 0) //play success
        {
            Log.i("LiveVideoActivityZ", String.format("Play success! model_id = %d", modelID));
            return 0;
        }
        else
        {
            Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }

    private void unRegisterUpdateListener(){
        ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
    }

    /**
     * A list whose first entry is "*" matches every camera. Otherwise each MAC has its first three
     * octets (a fixed prefix) removed, and each remaining octet plus one becomes a three-digit
     * decimal. For example "00:1b:c7:00:02:01" becomes "001003002". Returns 1 if any entry equals
     * cd.camId, or 0 if none does. An empty list throws on get(0).
     */
    int convert_mac_to_camID(List devices) {
        boolean correct_list = false;
        if (devices.get(0).equals("*")) {
            correct_list = true;
        } else {
            for (int cam_n = 0; cam_n < devices.size(); cam_n++) {
                //"00:1b:c7:00:02:01"
                String z = devices.get(cam_n).toString().replaceAll("00:1b:c7:", "");
                int add_zero = 3;// 3 bytes
                String[] temp = z.split(":");
                int[] single_worker = new int[add_zero];
                // Expects exactly three hex octets after the prefix; fewer throw
                // ArrayIndexOutOfBoundsException, and non-hex text throws NumberFormatException.
                single_worker[0] = Integer.parseInt(temp[0], 16);
                single_worker[1] = Integer.parseInt(temp[1], 16);
                single_worker[2] = Integer.parseInt(temp[2], 16);
                String temmp_camid = new String();
                for (int i = 0; i < single_worker.length; i++) {                            //convert from bytes to camID,
                    String s1 = String.format("%03d", single_worker[i] + 1);
                    temmp_camid += s1;
                }
                if (cd.camId.equals(temmp_camid)) {
                    correct_list = true;
                }
                Log.i("LiveVideoActivityZ", "mac_convert_to_camid = "+ temmp_camid);
            }
        }
        return correct_list ? 1 : 0;
    }

    private void showNotInternet() {
        AlertDialogiOSLike dlg = new AlertDialogiOSLike(this);
        dlg.setMessage(R.string.not_connected_to_internet).setPositiveButton(R.string.ok, (dialog, which) -> {
          if (dialog_handler != null){
                dialog_handler.removeCallbacksAndMessages(null);
            }

            unRegisterUpdateListener();
            end_6666 = true;
            end = true;
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
            finish();
        }).setCancelable(false).create().show();
    }

    /**
     * If the manager rejects a duplicate channel, the existing channel is updated instead, unless
     * that channel is paused, in which case it is left as it is. When an older channel is pushed
     * out, its stop request goes out on a new thread so the network send does not run on the
     * caller's thread.
     */
    private void createChannel(String camId, final VideoChannelManager.ChannelStatus status){
        VideoChannelManager.OnChannelChangeListener stopOlderChannelListener = new VideoChannelManager.OnChannelChangeListener() {
            @Override
            public void onRemove(final int channelNum, final ChannelData channelData) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LiveVideoActivityZ.this.stopConnection(channelData.camId, channelNum);
                    }
                }).start();
            }
        };
        try {
            VideoChannelManager.getInstance().createChannel(new ChannelData(camId, status), stopOlderChannelListener);
        } catch (IllegalStateException e) {
            if (VideoChannelManager.getInstance().getStatus(camId) != VideoChannelManager.ChannelStatus.PAUSE) {
                VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(camId, status));
            }
        }
    }

    /**
     * Returns -1 before any model ID is known, 1 or 2 for the listed models, and 0 for all other
     * models.
     */
    int PTZSupportedLevel()   // -1: unknown model, 0: no, > 0: yes
    {
        if (modelID == -1)
        {
            return -1;
        }
        if (modelID==5 || modelID==6 || modelID==25 || modelID==26 || modelID==151 || modelID==152 ||
                modelID==131 || modelID==132 || modelID==133 || modelID==134 || modelID==135 || modelID==136)
       {
            return 1;
        } else if (modelID ==7 || modelID == 10 || modelID == 11 || modelID == 12) {
            return 2;
        } else {
            return 0;
        }
    }

	@SuppressWarnings("resource")
	void checkPtzStatus() {
		new Thread() {
			public void run() {
				// check PTZ status
				byte[] CSTM_GET_PTZ_STATUS = { (byte) 0xAB, (byte) 0xCD, 0x00, 0x06, 0x01, 0x56, 0x01, // PTZ_STATUS
						0x01, (byte) VideoChannelManager.getInstance().getChanel(cd.camId), (byte) 0xFE };

				InetAddress remoteIP;
				try {
					remoteIP = InetAddress.getByName("127.0.0.1");
					DatagramPacket conn = new DatagramPacket(CSTM_GET_PTZ_STATUS, CSTM_GET_PTZ_STATUS.length, remoteIP, 6037);
					try {
						sock_6037.send(conn);
						Log.i("LiveVideoActivityZ", "checkPtzStatus sent!");
					} catch (IOException ie) {
						Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
				}
			}
		}.start();
	}
	
		/**
		 * Sends a single Z-Wave command picked by msg_type, filling set_node_data and send_type
		 * for the async task. An unknown msg_type leaves the previous set_node_data and
		 * req_type[0] as they were, so the last frame is sent again.
		 */
		public void send_zwave_cmd(int msg_type, int node_id, int parameter1, int parameter2, int parameter3, int parameter4)
		{
			// The templates are rebuilt on every call, so changes made to them below never carry
			// over to the next command.
			int[] ON_OFF_GET_ALL_NODE_STATUS_DATA = {  0, 207, 0, 4, 0, 0, 0,  0, 0, 205, 0, 4, 0, 0, 0, 0, 0, 218, 0, 4, 0, 0, 0,  0};
			int[] ON_OFF_GET_ALL_NODE_STATUS_DATA_ONLY_ONOFF_NODE = {  0, 207, 0, 4, 0, 0, 0,  0 };
			int[] ON_OFF_GET_PROTOCOL_DATA = {  0, 240, 0, 4, 0, 0, 0,  0 };
			int[] SWITCH_ON_DATA = {  0, 202, 0, 5, 6, 3, 38, 1, 99 };
			int[] SWITCH_OFF_DATA = {  0, 202, 0, 5, 6, 3, 38, 1, 0};
			int[] MUTILEVEL_SET_LEVEL_DATA = {  0, 202, 0, 15, 14, 13, 51, 5, 10, 2, 53, 3, 15, 4, 53, 0, 0, 1, 0};
			int[] MULTILEVEL_SWITCH_ON_DATA = {  0, 202, 0, 9, 23, 7, 96, 13, 0, 1, 37, 1, 0xFF };
			int[] MULTILEVEL_SWITCH_OFF_DATA = {  0, 202, 0, 9, 23, 7, 96, 13, 0, 0, 37, 1, 0 };
			int[] MULTILEVEL_SWITCH_BOTH_DATA = {  0, 202, 0, 9, 23, 7, 96, 13, 0, 1, 37, 1, 0xFF, 0, 202, 0, 9, 23, 7, 96, 13, 0, 0, 37, 1, 0 };
			int[] NOTIFICATION_SET_DATA = {  0, 202, 0, 10, 6, 8, 113, 5, 0, 0, 0, 0, 1, 2 };
			send_type = msg_type;
			switch (msg_type) {
			case 24:
				req_type[0] = 0;
				set_node_data = ON_OFF_GET_ALL_NODE_STATUS_DATA;
				break;
			case 5:
				req_type[0] = 0;
				set_node_data = ON_OFF_GET_ALL_NODE_STATUS_DATA_ONLY_ONOFF_NODE;
				break;
			case 51:
				req_type[0] = 0;
				set_node_data = ON_OFF_GET_PROTOCOL_DATA;
				break;
			case 11:
				// Index 4 carries the target node and index 6 the command class; index 8 holds the
				// value.
				SWITCH_ON_DATA[4] = node_id;
				SWITCH_ON_DATA[6] = parameter1;
				req_type[0] = 1;
				set_node_data = SWITCH_ON_DATA;
				Log.e("LiveVideoActivityZ", "node_class : "+parameter1);
				// Classes 0x66 and 0x62 are sent 0xFF. Any other class outside 0x25 and 0x26 keeps
				// the template value of 99.
				if(0x66 == parameter1 || 0x62 == parameter1)
				{
					setFadeInAnim(currentProgressBtn);
					set_node_data[8] = 0xFF;//mostly is door lock switch
				}
				else if (0x25 == parameter1)
				{
					setFadeOutAnim(currentProgressBtn);
					set_node_data[8] = 0xFF;
				}
				else if (0x26 == parameter1)
				{
					if(0 == muti_switch_value){
						setFadeInAnim(currentProgressBtn);
					}else{
						setFadeOutAnim(currentProgressBtn);
					}
					// A pending value from muti_switch_value is used once, then the flag is
					// cleared, so the next on command falls back to 99.
					if(is_setting_muti_switch_value)
					{
						set_node_data[8] = this.muti_switch_value;
						is_setting_muti_switch_value = false;
					}else
					{
						set_node_data[8] = 99;
					}
					
				}
				break;
			case 12:
				SWITCH_OFF_DATA[4] = node_id;
				SWITCH_OFF_DATA[6] = parameter1;
				req_type[0] = 1;
				set_node_data = SWITCH_OFF_DATA;
				if(0x62 == parameter1)
				{
					setFadeOutAnim(currentProgressBtn);
				}else
				{
					setFadeInAnim(currentProgressBtn);
				}
				break;
			// Only even indexes from 4 to 14 are written; the odd ones keep their template bytes.
			case 4:
			{
				MUTILEVEL_SET_LEVEL_DATA[4] = node_id;
				MUTILEVEL_SET_LEVEL_DATA[6] = parameter1;
				MUTILEVEL_SET_LEVEL_DATA[8] = 0x05;
				MUTILEVEL_SET_LEVEL_DATA[10] = parameter2;//Level
				MUTILEVEL_SET_LEVEL_DATA[12] = parameter3;//Duration
				MUTILEVEL_SET_LEVEL_DATA[14] = parameter4;
				req_type[0] = 1;
				set_node_data = MUTILEVEL_SET_LEVEL_DATA;
				setFadeOutAnim(currentProgressBtn);
			}
				break;
			// Leaves set_node_data unchanged and only raises get_all_node_status, so the frame
			// from the previous command is what gets sent.
			case 13:
				req_type[0] = 1;
				get_all_node_status = true;
				break;
			case 14:
				// Uses the room chosen earlier in selete_room_id, not node_id.
				ROOM_REMOVE_DATA[7] = selete_room_id;
				req_type[0] = 1;
				set_node_data = ROOM_REMOVE_DATA;
				get_all_node_status = true;
				break;
			case 15:
				req_type[0] = 1;
				set_node_data = ROOM_ROOM_ADD_A_NODE_DATA;
				get_all_node_status = true;
				break;	
			case 16:
				req_type[0] = 1;
				set_node_data = ROOM_REMOVE_A_NODE_DATA;
				get_all_node_status = true;
				break;
			case 17:
				ROOM_SET_NAME_DATA[7] = set_cmd_node_id;
				req_type[0] = 1;
				set_node_data = ROOM_SET_NAME_DATA;
				get_all_node_status = true;
				break;
			case 18:
				req_type[0] = 0;
				set_node_data = ROOM_GET_INFO_DATA;
				get_all_node_status = true;
				break;
			case 19:
				req_type[0] = 0;
				set_node_data = ROOM_GET_ALL_INFO_DATA;
				break;
			case 20:
				req_type[0] = 1;
				set_node_data = ROOM_TOTAL_ROOMS_DATA;
				break;
			case 21:
				req_type[0] = 1;
				set_node_data = ROOM_SET_PARAMETERS;
				break;	
			case 225:
				NOTIFICATION_SET_DATA[4] = node_id;
				// A parameter2 outside 0 to 6 leaves bytes 12 and 13 at the template's 1 and 2.
				switch (parameter2) {
				case 0:
					NOTIFICATION_SET_DATA[12] = 0;
					NOTIFICATION_SET_DATA[13] = 0;
					break;
				case 1:
					NOTIFICATION_SET_DATA[12] = 1;
					NOTIFICATION_SET_DATA[13] = 1;
					break;
				case 2:
					NOTIFICATION_SET_DATA[12] = 6;
					NOTIFICATION_SET_DATA[13] = 22;
					break;
				case 3:
					NOTIFICATION_SET_DATA[12] = 7;
					NOTIFICATION_SET_DATA[13] = 1;
					break;
				case 4:
					NOTIFICATION_SET_DATA[12] = 10;
					NOTIFICATION_SET_DATA[13] = 1;
					break;
				case 5:
					NOTIFICATION_SET_DATA[12] = 10;
					NOTIFICATION_SET_DATA[13] = 2;
					break;
				case 6:
					NOTIFICATION_SET_DATA[12] = 10;
					NOTIFICATION_SET_DATA[13] = 3;
					break;
				}
				req_type[0] = 1;
				set_node_data = NOTIFICATION_SET_DATA;
				setFadeOutAnim(currentProgressBtn);
				break;
			case 30:
				// These cases take the node from switch_muti_node_id, not node_id. parameter2 sets
				// byte 9, and in case 32 parameter3 sets the same byte (22) of the second frame.
				MULTILEVEL_SWITCH_ON_DATA[4] = switch_muti_node_id;
				MULTILEVEL_SWITCH_ON_DATA[9] = parameter2;
				req_type[0] = 1;
				set_node_data = MULTILEVEL_SWITCH_ON_DATA;
				setFadeOutAnim(currentProgressBtn);
				break;
			case 31:
				MULTILEVEL_SWITCH_OFF_DATA[4] = switch_muti_node_id;
				MULTILEVEL_SWITCH_OFF_DATA[9] = parameter2;
				req_type[0] = 1;
				set_node_data = MULTILEVEL_SWITCH_OFF_DATA;
				setFadeInAnim(currentProgressBtn);
				break;
			case 32:
				MULTILEVEL_SWITCH_BOTH_DATA[4] = switch_muti_node_id;
				MULTILEVEL_SWITCH_BOTH_DATA[9] = parameter2;
				MULTILEVEL_SWITCH_BOTH_DATA[17] = switch_muti_node_id;
				MULTILEVEL_SWITCH_BOTH_DATA[22] = parameter3;
				req_type[0] = 1;
				set_node_data = MULTILEVEL_SWITCH_BOTH_DATA;
				setFadeOutAnim(currentProgressBtn);
				break;
			}
			
			// A gateway entry, when present, takes over from the camera entry both for the account
			// check and for the camId used to send.
			String account_set = getCurrentZwaveCameraData().save_account;
			
			if(1 == req_type[0])
			{
				// With no saved account nothing is sent: the soft keyboard is toggled and dialog 8
				// is shown instead.
				if (account_set == null || account_set.equals("")) {
					InputMethodManager inputMngr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMngr.toggleSoftInput(2, 1);
					showDialog(8);
				} else
					new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
			}else
			{
				new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
			}
		}
	
		/**
		 * List form of send_zwave_cmd for room-wide on/off (22) and a level-plus-switch pair (23).
		 * node_id_array and node_id_class are read by matching index and must have the same
		 * length.
		 */
		public void send_zwave_cmd(int msg_type, int node_id, int parameter1, 
				int parameter2, int parameter3, int parameter4,
				ArrayList<Integer> node_id_array, ArrayList<Integer> node_id_class, boolean is_on)
		{
			send_type = msg_type;
			int[] MULTILEVEL_ON_OFF_LIST_DATA = {  0, 202, 0, 5, 6, 3, 38, 1, 0 };
			switch (msg_type) {
			case 22:
				req_type[0] = 1;
				// With more than one node, the nodes are split by class. Classes other than 0x25
				// and 0x26 are still recorded in cmd_ack_node_id_map but are put in neither list.
				if(node_id_array.size() > 1)
				{
					int size = node_id_array.size();
					ArrayList <Integer> binary_node_id_list = new ArrayList<Integer>();
					ArrayList <Integer> multilevel_node_id_list = new ArrayList<Integer>();
					 cmd_ack_node_id_map.clear();
					for(int i = 0 ; i < size ; i++){
						if((0x25) == node_id_class.get(i)){
							binary_node_id_list.add(node_id_array.get(i));
						}else if((0x26) == node_id_class.get(i)){
							multilevel_node_id_list.add(node_id_array.get(i));
						}
						// The map key is the node id as a decimal string, and the map is cleared
						// first so it only holds this batch.
						cmd_ack_node_id_map.put(node_id_array.get(i)+"" , node_id_array.get(i));
						Log.i("LiveVideoActivityZ", "Add node id = "+String.valueOf(node_id_array.get(i))
								+", cmdClass = " + String.valueOf(node_id_class.get(i)));
					}
					int binary_size = binary_node_id_list.size();
					int multilevel_size = multilevel_node_id_list.size();
					int multilevel_value = is_on ? 0x63 : 0x00;
					int binary_value = is_on ? 0xFF : 0x00;
					if(binary_size > 0){
						// Length is node count plus 9: 5 header bytes, one byte per node id, then
						// 4 trailer bytes. For example, 3 nodes give an array of 12 with byte 3
						// set to 8.
						send_room_cmd_multicast_data_for_binary = 
								new int[binary_size+9];
					}
					if(multilevel_size > 0){
						send_room_cmd_multicast_data_for_multilevel = 
								new int[multilevel_size+9];
					}
					// With exactly one node of each class, two unicast frames of 9 bytes each are
					// built back to back. Both frames carry binary_value.
					if( 1 == binary_size && 1 == multilevel_size){
						MULTILEVEL_ON_OFF_LIST_DATA = new int[18];
						MULTILEVEL_ON_OFF_LIST_DATA [1] = 202;
						MULTILEVEL_ON_OFF_LIST_DATA [3] = 5;
						MULTILEVEL_ON_OFF_LIST_DATA [4] = binary_node_id_list.get(0);
						MULTILEVEL_ON_OFF_LIST_DATA [5] = 3;
						MULTILEVEL_ON_OFF_LIST_DATA [6] = 0x25;
						MULTILEVEL_ON_OFF_LIST_DATA [7] = 1;
						MULTILEVEL_ON_OFF_LIST_DATA [8] = binary_value;
						MULTILEVEL_ON_OFF_LIST_DATA [10] = 202;
						MULTILEVEL_ON_OFF_LIST_DATA [12] = 5;
						MULTILEVEL_ON_OFF_LIST_DATA [13] = multilevel_node_id_list.get(0);
						MULTILEVEL_ON_OFF_LIST_DATA [14] = 3;
						MULTILEVEL_ON_OFF_LIST_DATA [15] = 0x26;
						MULTILEVEL_ON_OFF_LIST_DATA [16] = 1;
						MULTILEVEL_ON_OFF_LIST_DATA [17] = binary_value;
					}else
					{
						if(binary_size > 0){
							send_room_cmd_multicast_data_for_binary[1] = 221;
							send_room_cmd_multicast_data_for_binary[3] = binary_size + 5;
							send_room_cmd_multicast_data_for_binary[4] = binary_size;
							int countq = 5;
							for(int i = 0 ; i < binary_size ; i++){
								send_room_cmd_multicast_data_for_binary[countq] = binary_node_id_list.get(i);
								countq ++;
							}
							send_room_cmd_multicast_data_for_binary[countq] = 3;
							send_room_cmd_multicast_data_for_binary[countq+1] = 0x25;
							send_room_cmd_multicast_data_for_binary[countq+2] = 1;
							send_room_cmd_multicast_data_for_binary[countq+3] = binary_value;
						}
						if(multilevel_size > 0){
							send_room_cmd_multicast_data_for_multilevel[1] = 221;
							send_room_cmd_multicast_data_for_multilevel[3] = multilevel_size+5;
							send_room_cmd_multicast_data_for_multilevel[4] = multilevel_size;
							int countq = 5;
							for(int i = 0 ; i < multilevel_size ; i++){
								send_room_cmd_multicast_data_for_multilevel[countq] = multilevel_node_id_list.get(i);
								countq ++;
							}
							send_room_cmd_multicast_data_for_multilevel[countq] = 3;
							send_room_cmd_multicast_data_for_multilevel[countq+1] = 0x26;
							send_room_cmd_multicast_data_for_multilevel[countq+2] = 1;
							send_room_cmd_multicast_data_for_multilevel[countq+3] = multilevel_value;
						}
						// Only one multicast frame is sent per call. The binary one wins when both
						// exist, and the multilevel array then stays in its field unsent. If
						// neither list has nodes, the field kept from an earlier call is used, or
						// null if none.
						if(binary_size > 0){
							MULTILEVEL_ON_OFF_LIST_DATA = send_room_cmd_multicast_data_for_binary;
						}else{
							MULTILEVEL_ON_OFF_LIST_DATA = send_room_cmd_multicast_data_for_multilevel;
						}
					}
				}
				else
				{
					// With one node, the template's off value of 0 stays unless is_on is set. An
					// empty list throws here.
					MULTILEVEL_ON_OFF_LIST_DATA [4] = node_id_array.get(0);
					MULTILEVEL_ON_OFF_LIST_DATA [6] = node_id_class.get(0);
					// When is_on is set and the class is neither 0x25 nor 0x26, the frame still
					// goes out with value 0.
					if(is_on ){
						if(0x25 == node_id_class.get(0))
							MULTILEVEL_ON_OFF_LIST_DATA [8] = 0xff;
						else if(0x26 == node_id_class.get(0))
							MULTILEVEL_ON_OFF_LIST_DATA [8] = 0x63;
					}
					
				}
				set_node_data = MULTILEVEL_ON_OFF_LIST_DATA;
				break;
			case 23:
			{
				req_type[0] = 1;
				setFadeOutAnim(currentProgressBtn);
				// level set for the first node followed by a multilevel switch set for the second node
				int[] LEVEL_AND_SWITCH_DATA = { 0, 202, 0, 15, 14, 13, 51, 5, 10, 2, 53, 3, 15, 4, 53, 0, 0, 1, 0,
						0, 202, 0, 5, 59, 3, 38, 1, 99 };
				// Needs at least two entries in each list. Index 23 is the second node, in the
				// frame that starts at index 19.
				set_node_data = LEVEL_AND_SWITCH_DATA;
				set_node_data[8] = 0x05;
				set_node_data[4] = node_id_array.get(0);
				set_node_data[6] = node_id_class.get(0);
				set_node_data[10] = parameter2;
				set_node_data[12] = parameter3;
				set_node_data[14] = parameter4;
				set_node_data[23] = node_id_array.get(1);
				set_node_data[25] = node_id_class.get(1);
			}
				break;
			}
			
			String account_set = getCurrentZwaveCameraData().save_account;
			String password_set = getCurrentZwaveCameraData().save_password;
			
			if(1 == req_type[0])
			{
				if (account_set == null || account_set.equals("")) {
					InputMethodManager inputMngr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMngr.toggleSoftInput(2, 1);
					showDialog(8);
				} else
					new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
			}else
			{
				new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
			}

		}
	
	/**
	 * Falls back to cd when no gateway entry is set.
	 */
	private CameraData getCurrentZwaveCameraData() {

		if( gatewayCameraData== null){
			return cd;
		}
		return gatewayCameraData;
	}
	
	/**
	 * Picks the live-view icon and overlay text for one device button from its type code and
	 * current reading, then syncs the shared power toggle. status is the on/off or level value,
	 * live_string the numeric reading and scale_str its unit text; which of them matters depends
	 * on the type code.
	 */
	public void selete_zwave_image(int zwave_device_type,int status,double live_string,String scale_str,Button image_button,TextView text_temp_button,CameraData mCameraData,ZwaveAllInfoData.CmdStatus zwave, int id){

		// The button is mapped to its type code before anything else, so the map holds the latest
		// type even when the switch ends in an early break or in default.
		image_map.put(image_button, zwave_device_type);
		Log.i("DevTest", "type = "+zwave_device_type+", live_string = "+live_string+", status = "+status);
			switch(zwave_device_type){
				case 0: //curtain
					// Above 90 the curtain counts as fully open, from 31 to 90 as half, and any
					// other nonzero value except -1 as a quarter. Both 0 and -1 show it closed.
					if(status > 90){
						image_button.setBackgroundResource(R.drawable.zwave_curtain_on);
					}else if(status <= 90 && status > 30){
						image_button.setBackgroundResource(R.drawable.zwave_curtain_off50);
					}else if(status != 0 && status != -1){
						image_button.setBackgroundResource(R.drawable.zwave_curtain_off25);
					}else{
						image_button.setBackgroundResource(R.drawable.zwave_curtain_off);
					}
					// An extender device overrides the curtain icon and disables the button, so it
					// cannot be tapped from here.
					if(zwave.support_avir_extender == 1){
						image_button.setBackgroundResource(R.drawable.zwave_wall_off);
						image_button.setEnabled(false);
					}
					break;

				case 1: //switch
					// Generic 64 with specific 7 gets its own icon and clears the garage flag. It
					// is checked before the wall-switch and power-management flags, so it wins
					// when several apply.
					if(zwave.generic == 64 && zwave.specific == 7){
						if(status > 0)
							image_button.setBackgroundResource(R.drawable.basicset_on_live);
						else
							image_button.setBackgroundResource(R.drawable.basicset_off_live);
						isForGarageNoOffIcon=false;
					}
					else if(zwave.support_wall_switch == 1){
						if(status > 0)
							image_button.setBackgroundResource(R.drawable.water_valve_on_live);
						else
							image_button.setBackgroundResource(R.drawable.water_valve_off_live);
					}
					else if(zwave.support_power_management == 1){
						if(status > 0)
							image_button.setBackgroundResource(R.drawable.zwave_wall_on);
						else
							image_button.setBackgroundResource(R.drawable.zwave_wall_off);
					}
					else{
						if(status > 0)
							image_button.setBackgroundResource(R.drawable.zwave_switch_on);
						else
							image_button.setBackgroundResource(R.drawable.zwave_switch_off);
					}
					break;

				case 2: //dimmer
					Log.e("LiveVideoActivityZ", "status : "+status);
					if(status > 0){
						image_button.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
						power_on=true;
						// A level of 99 is shown as 100, so a dimmer at full brightness reads
						// 100%. Only the displayed number changes; the rest of this branch sees no
						// other difference.
						if(status == 99){
							status = 100;
						}
					}else{
						image_button.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
					}
					SpannableString dimmerValue = new SpannableString(String.format("%d", status));
					SpannableString dimmerPercent = new SpannableString("%");
					image_button.setPadding(0, 0, 20, 30);
					image_button.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
					dimmerValue.setSpan(new RelativeSizeSpan(1f), 0, dimmerValue.length(), 0);
					dimmerPercent.setSpan(new RelativeSizeSpan(0.5f), 0, dimmerPercent.length(), 0);
					// The value is drawn at normal size and the percent sign at half size, pinned
					// to the bottom right corner by the padding and gravity set just above.
					image_button.setText(TextUtils.concat(dimmerValue, Html.fromHtml("<font face=\"arial\">"+dimmerPercent)));
					image_button.setTextColor(getResources().getColor(R.color.dimmer_text));
					break;
				
				case 3: //alarm
					if(status > 0){
					image_button.setBackgroundResource(R.drawable.zwave_alarm_on);
					}else if (status == 0) {
						image_button.setBackgroundResource(R.drawable.live_buzzer_d);
					}
					break;

				case 4: //rgb
					if(status > 0){
						image_button.setBackgroundResource(R.drawable.zwave_colorful_on);
						power_on=true;
					}else{
						image_button.setBackgroundResource(R.drawable.zwave_colorful_off);
						power_on=false;
					}
					break;

				case 5: //door lock
					if (1 == status) {		// lock
						image_button.setBackgroundResource(R.drawable.zwave_locked);
					} else {
						image_button.setBackgroundResource(R.drawable.zwave_unlocked);
					}
					break;

				case 6: //wall switch
						if(1 == status)
							image_button.setBackgroundResource(R.drawable.zwave_wall_on);
						else
							image_button.setBackgroundResource(R.drawable.zwave_wall_off);
					break;

				case 7: //dimmer plug
					// Defaults to the switch-on image, so a negative status (neither above nor
					// equal to 0) still gets a background in either path below.
					Drawable plugDrawable = getResources().getDrawable(R.drawable.zwave_switch_on);
					// A plug that reports no multilevel support but does report binary switch
					// support is drawn as a plain on/off switch, with no percentage text.
					if(zwave.support_multilevel_switch < 0 && zwave.support_switch > 0){
						if(status > 0)
							image_button.setBackgroundResource(R.drawable.zwave_switch_on);
						else
							image_button.setBackgroundResource(R.drawable.zwave_switch_off);
						break;
					}
					// isForDimmerPlugIcon is static and cleared after one use, so the plain switch
					// icon is shown for a single call only. Later calls fall through to the dimmer
					// rendering below.
					if(isForDimmerPlugIcon){
						if(status > 0){
							plugDrawable = getResources().getDrawable(R.drawable.zwave_switch_on);
						}else if(status == 0){
							plugDrawable = getResources().getDrawable(R.drawable.zwave_switch_off);
						}
						image_button.setBackground(plugDrawable);
						isForDimmerPlugIcon=false;
						break;
					}
					if(status > 0){
						plugDrawable = getResources().getDrawable(R.drawable.zwave_dimmer_live_on);
						power_on=true;
						if(status == 99){
							status = 100;
						}
					}else if(status == 0){
						plugDrawable = getResources().getDrawable(R.drawable.zwave_dimmer_live_off);
					}
					SpannableString plugValue = new SpannableString(String.format("%d", status));
					SpannableString plugPercent = new SpannableString("%");
					image_button.setPadding(0, 0, 20, 30);
					image_button.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
					image_button.setBackground(plugDrawable);
					plugValue.setSpan(new RelativeSizeSpan(1f), 0, plugValue.length(), 0);
					plugPercent.setSpan(new RelativeSizeSpan(0.5f), 0, plugPercent.length(), 0);
					image_button.setText(TextUtils.concat(plugValue, Html.fromHtml("<font face=\"arial\">"+plugPercent)));
					image_button.setTextColor(getResources().getColor(R.color.dimmer_text));
					break;

				case 100: //smoke
					if (1 == status) {
						image_button.setBackgroundResource(R.drawable.zwave_smoke_on);
					} else {
						image_button.setBackgroundResource(R.drawable.zwave_smoke_off);
					}
					break;

				case 101: //motion sensor
					if (1 == status) {
						image_button.setBackgroundResource(R.drawable.zwave_motion_trigger);
					} else {
						image_button.setBackgroundResource(R.drawable.zwave_motion_normal);
					}
					break;
					
				case 102: //window
					if (1 == status) {
						image_button.setBackgroundResource(R.drawable.zwave_window_open);
					}else if (status == 0) {
						image_button.setBackgroundResource(R.drawable.zwave_window_close);
					}
					break;
				
				case 103: //light
					// The reading is cut to an int, not rounded, so 99.9 shows as 99 and uses the
					// smaller-number layout below.
					SpannableString s1 = new SpannableString(String.valueOf((int) live_string));
					SpannableString s2 = new SpannableString(scale_str);
					// Three-digit values get a smaller span and wider right padding so they fit.
					// Values of 9 or less get less padding so the single digit stays centred.
					if (live_string >= 100.0){
						s1.setSpan(new RelativeSizeSpan(2f), 0, s1.length(), 0);
						s2.setSpan(new RelativeSizeSpan(1f), 0, s2.length(), 0);
						image_button.setPadding(0, 15, 50, 0);
					}else{
						s1.setSpan(new RelativeSizeSpan(3f), 0, s1.length(), 0);
						s2.setSpan(new RelativeSizeSpan(2.8f), 0, s2.length(), 0);
						image_button.setPadding(0, 15, 30, 0);
						if(live_string <= 9){
							image_button.setPadding(0, 15, 15, 0);
							}
					}
					
					// Only the number is shown; the unit span s2 is built but not added to the
					// text.
					image_button.setText(TextUtils.concat(s1, Html.fromHtml("<font face=\"arial\"><big></big>")));
					image_button.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
					image_button.setBackgroundResource(R.drawable.new_home_lux_t_live);
					break;

				case 104: //temperature
					Log.e("LiveVideoActivityZ", "temperature_value : "+live_string);

					SpannableString s7;

					// The display scale comes from the camera's setting, not from the device. The
					// device unit in scale_str decides whether to convert. For example, 77°F shown
					// in Celsius becomes 25.
					if(1 == mCameraData.temperature_scale_is_Celsius){ //Celsius
						image_button.setBackgroundResource(R.drawable.new_home_c_live);
						// A scale_str that is neither °F nor °C is treated as already in the
						// target scale.
						if(scale_str.equalsIgnoreCase("\u00b0F")){ //F->C
							s7 = new SpannableString(new Integer((int) Math.round(new TemperatureConverter(live_string, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());

						}else{ //C/C
							s7 = new SpannableString(new Integer((int) Math.round(new TemperatureConverter(live_string, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toCelsius())).toString());
						}
					}
					else{ //Fahrenheit
						image_button.setBackgroundResource(R.drawable.new_home_f_live);
						if(scale_str.equalsIgnoreCase("\u00b0C")){ //C->F
							s7 = new SpannableString(new Integer((int) Math.round(new TemperatureConverter(live_string, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());

						}else { //F/F
							s7 = new SpannableString(new Integer((int) Math.round(new TemperatureConverter(live_string, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toFahrenheit())).toString());
						}
					}

					s7.setSpan(new RelativeSizeSpan(3f), 0, s7.length(), 0);
					image_button.setText(TextUtils.concat(s7, Html.fromHtml("<font face=\"arial\"><big></big>")));
					image_button.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
					image_button.setPadding(0, 15, 30, 0);
					break;
					
				case 105: //humidity
					SpannableString s3 = new SpannableString(String.valueOf((int) live_string));
					SpannableString s4 = new SpannableString(scale_str);
					s3.setSpan(new RelativeSizeSpan(3f), 0, s3.length(), 0);
					s4.setSpan(new RelativeSizeSpan(2.8f), 0, s4.length(), 0);
					Log.e("LiveVideoActivityZ", "s1 : "+s3 +" s2 : " +s4);
					image_button.setText(TextUtils.concat(s3, Html.fromHtml("<font face=\"arial\"><big></big>")));
					image_button.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
					image_button.setBackgroundResource(R.drawable.zwave_humidity);
					image_button.setPadding(0, 15, 30, 0);
					break;

				case 106: //co
					if(1 == status){
						image_button.setBackgroundResource(R.drawable.live_co_on);
					}else if(status == 0){
						image_button.setBackgroundResource(R.drawable.live_co_off);
					}
					break;

				case 107: //dryer co
					// The info icon is a fallback that stays only when status is neither 1 nor 0.
					image_button.setBackgroundResource(R.drawable.zwave_info);
					if (1 == status) {
						image_button.setBackgroundResource(R.drawable.live_co_on);
					}else if (status == 0) {
						image_button.setBackgroundResource(R.drawable.live_co_off);
					}
					break;

				case 108:
					image_button.setBackgroundResource(R.drawable.zwave_info);
					break;

				case 109: //flooding
					if (1 == status) {
						image_button.setBackgroundResource(R.drawable.zwave_flooded);
					}else if (status == 0) {
						image_button.setBackgroundResource(R.drawable.live_housenonflooding);
					}
					break;

				case 110:
					image_button.setBackgroundResource(R.drawable.zwave_info);
					break;

				case 111: //tampering
					if (status==1) {
						image_button.setBackgroundResource(R.drawable.tamper_on_live);
					}else {
						image_button.setBackgroundResource(R.drawable.tamper_off_live);
					}
					break;

				case 112:
					image_button.setBackgroundResource(R.drawable.zwave_info);
					break;

				case 113:
					image_button.setBackgroundResource(R.drawable.zwave_info);
					break;

				case 114:
					image_button.setBackgroundResource(R.drawable.zwave_info);
					break;

				case 115: //battery
					image_button.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));

					// The battery level is truncated to an int. The text colour is the same in
					// every range, so the thresholds at 25 and 50 do not change the result.
					int battery = (int)live_string;
					
					if(battery < 50 && battery >= 25){
						image_button.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
					}
					else if(battery <25 && battery >= 0){
						image_button.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
					}
					SpannableString bs1 = new SpannableString(String.valueOf(battery));
					SpannableString bs2 = new SpannableString(scale_str);
					bs1.setSpan(new RelativeSizeSpan(3f), 0, bs1.length(), 0);
					bs2.setSpan(new RelativeSizeSpan(2.8f), 0, bs2.length(), 0);
					
					image_button.setText(TextUtils.concat(bs1, Html.fromHtml("<font face=\"arial\"><big></big>")));
					
					image_button.setBackgroundResource(R.drawable.new_home_battery_live);
					image_button.setPadding(0, 15, 30, 0);
					break;
				
				case 116: //electric meter
					SpannableString s5;
					SpannableString s6;

					String live_string_conver = DeviceUtil.convertDoubleValueforPowerMeter(live_string);

					s5 = new SpannableString(live_string_conver);
					s6 = new SpannableString(scale_str);

					// Water meters are told apart by parse or scale text before any unit check. A
					// "V" reading from a water meter still gets the water icon.
					if(zwave.parse_str.equals(getResources().getString(R.string.zwave_device_water_meter)) ||
							zwave.parse_str.contains("Water") ||
							zwave.scale_str.contains("Water")){ //water
						image_button.setBackgroundResource(R.drawable.water_m3_live);
					}
					else{
						if(zwave.scale_str.equals("V")){// Voltage
							image_button.setBackgroundResource(R.drawable.new_home_volt_live);
						}else if(zwave.scale_str.equals("A")){// Ampere
							image_button.setBackgroundResource(R.drawable.new_home_ampere_live);
						}else if(zwave.scale_str.equals("kVAh")){// kVAH
							image_button.setBackgroundResource(R.drawable.zwave_live_power_kvah);
						}else if(zwave.parse_str.equals(getResources().getString(R.string.zwave_device_kwh))|| zwave.parse_str.contains("kwh") ||
								zwave.scale_str.contains("kWh")){
							image_button.setBackgroundResource(R.drawable.new_home_power_kwh_live);
						}
						else{
							image_button.setBackgroundResource(R.drawable.new_home_power_live);
						}
					}

					// The length is of the formatted text, including any decimal point, not of the
					// integer part. For example, "1.5" already counts as long.
					if(live_string_conver.length() >= 3){
						s5.setSpan(new RelativeSizeSpan(2f), 0, s5.length(), 0);
						s6.setSpan(new RelativeSizeSpan(1f), 0, s6.length(), 0);
						image_button.setPadding(0, 15, 50, 0);
					}else{
						s5.setSpan(new RelativeSizeSpan(3f), 0, s5.length(), 0);
						s6.setSpan(new RelativeSizeSpan(2.3f), 0, s6.length(), 0);
						image_button.setPadding(0, 15, 30, 0);
						// This compares the raw reading, not the formatted text, so a negative
						// reading also gets the single-digit padding.
						if(live_string <= 9){
							image_button.setPadding(0, 20, 15, 0);
							}
					}

					image_button.setText(TextUtils.concat(s5, Html.fromHtml("<font face=\"arial\"><big></big>")));
					image_button.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
					break;
					
				case 117: //vibration
					boolean vibrationMode = DeviceUtil.isVibration(zwave.parameters);
					if (1 == status) {
						if(vibrationMode){
							image_button.setBackgroundResource(R.drawable.zwave_live_vibration_on);
						}else{
							image_button.setBackgroundResource(R.drawable.zwave_motion_trigger);
						}
					} else {
						if(vibrationMode){
							image_button.setBackgroundResource(R.drawable.zwave_live_vibration_off);
						}else{
							image_button.setBackgroundResource(R.drawable.zwave_motion_normal);
						}
					}
					break;
					
				case 118: //sensor binary
					if(status==1){
							image_button.setBackgroundResource(R.drawable.sensorc_on_live);
					}else if(status==0){
							image_button.setBackgroundResource(R.drawable.sensorc_off_live);
					}
					break;

				case 119: //panic button
					if (status==1) {
						image_button.setBackgroundResource(R.drawable.panic_on_live);
					}else {
						image_button.setBackgroundResource(R.drawable.panic_off_live);
					}
					break;

				case 120: //thermostat
					SpannableString s10;

					if(1 == mCameraData.temperature_scale_is_Celsius){ //Celsius
						image_button.setBackgroundResource(R.drawable.thermostat_c_live);
						if(scale_str.equalsIgnoreCase("\u00b0F")){ //F->C
							// Same conversion done inline: (77 - 32) * 5 / 9 = 25, and 25°C * 9 /
							// 5 + 32 = 77°F. The double reading keeps the division from truncating
							// before the rounding.
							s10 = new SpannableString(new Integer((int) Math.round((live_string-32)*5/9)).toString());

						}else{ //C/C
							s10 = new SpannableString(String.valueOf((int) Math.round(live_string)));
						}
					}
					else{ //Fahrenheit
						image_button.setBackgroundResource(R.drawable.thermostat_f_live);
						if(scale_str.equalsIgnoreCase("\u00b0C")){ //C->F
							s10 = new SpannableString(new Integer((int) Math.round((live_string*9/5)+32)).toString());

						}else { //F/F
							s10 = new SpannableString(String.valueOf((int) Math.round(live_string)));
						}
					}

					image_button.setPadding(0, 20, 20, 0);
					image_button.setGravity(Gravity.CENTER);
					s10.setSpan(new RelativeSizeSpan(1.6f), 0, s10.length(), 0);
				 
					image_button.setText(s10);
					image_button.setTextColor(getResources().getColor(android.R.color.white));
					break;

				case 121: //remote
					if(status == 1){
						image_button.setBackgroundResource(R.drawable.zwave_remote_live_1);
					}else if(status == 2){
						image_button.setBackgroundResource(R.drawable.zwave_remote_live_2);
					}else{
						image_button.setBackgroundResource(R.drawable.zwave_remote_live_idle);
					}
					break;

				case 122: //scene controller
					Log.e("Dev","into :"+live_string);
					 long scene_control_button = 0;
					// For devices reporting scene-control mode 8, the button number comes from
					// parameters[2], masked to 0 to 255. When parameters[1] is 3 and that byte is
					// nonzero, 8 is added first. For example, 3 then 2 gives button 10. Other
					// devices use the reading truncated to an int.
					if(zwave.support_scene_control == 8){ 
		                       if(zwave.parameters[1] == 0x03){
                             	  if(zwave.parameters[2] !=0 ){
                             		  scene_control_button +=0x08;
                             	  }
                              }
		                       scene_control_button += 0xff & zwave.parameters[2];
						}
					else
						scene_control_button = (int)live_string;
					
						boolean graphicSceneControl = DeviceUtil.isGraphicSceneCOntrol(zwave.parameters);
						SceneControlforVariousDevice(zwave.parameters,zwave.support_scene_control,(int)scene_control_button, image_button,graphicSceneControl);
					break;

				case 123: //garage door
					if (1 == status) {
						image_button.setBackgroundResource(R.drawable.garage_door_open_live);
					}else {
						image_button.setBackgroundResource(R.drawable.garage_door_close_live);
					}
					break;

				case 124: //smart color device
					SpannableString smartColor = new SpannableString(String.valueOf((int) live_string));
					image_button.setPadding(0, 25, 0, 0);
					image_button.setGravity(Gravity.CENTER);
					smartColor.setSpan(new RelativeSizeSpan(2.3f), 0, smartColor.length(), 0);

					Log.e("Tester", "s1="+smartColor);
					image_button.setText(smartColor);
					image_button.setTextColor(getResources().getColor(R.color.deepskyblue));
					image_button.setBackgroundResource(R.drawable.smart_color_button_live);
					break;

				case 125: //air conditioner
					// The text is set to empty twice, which clears any number left by an earlier
					// type drawn on this reused button.
					SpannableString vrepeat50 = new SpannableString("");
					SpannableString vrepeat51 = new SpannableString("");
					image_button.setText(vrepeat50);
					image_button.setText(vrepeat51);

					// This reads the air-conditioner state from the field z_Data_air, not from the
					// status argument, so that field must be set before this type is drawn.
					if(z_Data_air.airStatus >0)
						image_button.setBackgroundResource(R.drawable.airconditioner_live);
					else
						image_button.setBackgroundResource(R.drawable.airconditioner_live_off);
					break;

				case 126: //co2
					SpannableString mol1 = new SpannableString(String.valueOf((int) live_string));
					
					image_button.setPadding(0, 10, 90, 0);
					mol1.setSpan(new RelativeSizeSpan(2f), 0, mol1.length(), 0);
					image_button.setText(mol1);
					image_button.setBackgroundResource(R.drawable.mol_live);
					break;

				case 127: //multi channel
					// isForMultiChannel is static and cleared once read, so the on icon is shown
					// for one call only. The same flag is shared with type 1271.
					if(isForMultiChannel) {
						image_button.setBackgroundResource(R.drawable.zwave_wall_on);
						isForMultiChannel=false;
					}
					else {
						image_button.setBackgroundResource(R.drawable.zwave_wall_off);
					}
					break;

				case 128: //VOC
					// A space is appended, so a length above 4 means a value of four or more
					// digits. Those get smaller spans.
					SpannableString vocmd1 = new SpannableString(String.valueOf((int) live_string)+" ");
					SpannableString vocmd2 = new SpannableString(scale_str);
					image_button.setPadding(20, 10, 0, 0);
					
					if(vocmd1.length() > 4){
						vocmd1.setSpan(new RelativeSizeSpan(1.5f), 0, vocmd1.length(), 0);
						vocmd2.setSpan(new RelativeSizeSpan(0.3f), 0, vocmd2.length(), 0);
					}
					else{
						vocmd1.setSpan(new RelativeSizeSpan(2f), 0, vocmd1.length(), 0);
						vocmd2.setSpan(new RelativeSizeSpan(0.5f), 0, vocmd2.length(), 0);
					}
					
					image_button.setText(TextUtils.concat(vocmd1, Html.fromHtml("<font face=\"arial\">"+vocmd2)));
					image_button.setBackgroundResource(R.drawable.zwave_info);
					image_button.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
					
					break;

				case 130: //repeater
					image_button.setBackgroundResource(R.drawable.zwave_repeater_live);
					break;

				case 133: //mold
					if(status == 0)//off
						image_button.setBackgroundResource(R.drawable.zwave_mold_off_live);
					else
						image_button.setBackgroundResource(R.drawable.zwave_mold_on_live);
					break;

				case 134: //door lock events
					// Locked and unlocked events by the same source share one icon. Unlocked by
					// master uses the same icon as unlocked by user. Any other event leaves the
					// background unchanged.
					switch(zwave.doorLockEventType)
					{
						case Unlocked_manually:
						case Locked_manually:
							image_button.setBackgroundResource(R.drawable.zwave_locked_manually_live);
							break;
						case Unlocked_by_button:
						case Locked_by_button:
							image_button.setBackgroundResource(R.drawable.zwave_unlocked_by_button_live);
							break;
						case Unlocked_by_app:
						case Locked_by_app:
							image_button.setBackgroundResource(R.drawable.zwave_unlocked_by_app_live);
							break;
						case Unlocked_by_user:
							image_button.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
							break;
						case Unlocked_by_master:
							image_button.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
							break;
						case Unlocked_by_card:
							image_button.setBackgroundResource(R.drawable.zwave_unlocked_by_card_live);
							break;
						case Unlocked_by_fingerprint:
							image_button.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint_live);
							break;
						case Relocked_automatically:
							image_button.setBackgroundResource(R.drawable.zwave_relocked_automatically_live);
							break;
						case Low_battery:
							image_button.setBackgroundResource(R.drawable.zwave_door_low_battery_live);
							break;
						case Break_in_alarm:
							image_button.setBackgroundResource(R.drawable.zwave_door_break_in_alarm_live);
							break;
						default:
							break;
					}
					break;

				case 135: //tilt sensor
					if(status == 0)
						image_button.setBackgroundResource(R.drawable.zwave_tilt_off_live);
					else
						image_button.setBackgroundResource(R.drawable.zwave_tilt_on_live);
					break;

				case 136: //ness inactive
					// Status 0 means inactive and gets the "on" image, which is the reverse of
					// most other types.
					if(status == 0)//inactive
						image_button.setBackgroundResource(R.drawable.zwave_ness_inactive_on_live);
					else
						image_button.setBackgroundResource(R.drawable.zwave_ness_inactive_off_live);
					break;

				case 137: //ness zone
						image_button.setBackgroundResource(R.drawable.zwave_ness_d16_zone_live);
					break;

				case 138: //ness d16
					image_button.setBackgroundResource(R.drawable.zwave_ness_d16_live);
					break;

				case 139: //sound switch
					image_button.setBackgroundResource(R.drawable.zwave_sound_switch_live);
					break;

				case 140: //doorbell
					if(status == 0)
						image_button.setBackgroundResource(R.drawable.zwave_doorbell_idle_live);
					else
						image_button.setBackgroundResource(R.drawable.zwave_doorbell_trigger_live);
					break;

				case 1271: //multi channel dimmer or fan controller
					// The device is looked up by id through the view model to tell a fan
					// controller from a dimmer. The id must resolve to a device, since its type
					// field is read directly.
					if(viewModel.getDeviceDataById(id).zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER){
						if(isForMultiChannel){
							image_button.setBackgroundResource(R.drawable.fan_controller_on_live);
							isForMultiChannel=false;
						}
						else{
							image_button.setBackgroundResource(R.drawable.fan_controller_off_live);
						}
					}
					else{
						if(isForMultiChannel){
							image_button.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
							isForMultiChannel=false;
						}
						else{
							image_button.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
						}
					}
					break;

				default:
					break;
		}
			// power_on is static and is only set to false in the RGB branch; the dimmer and dimmer
			// plug branches set it true but never clear it. Once a dimmer reports a level above
			// zero, the toggle stays checked until an RGB device reports off.
			if(select_switch_change!=null)
			{
				if(power_on)
				{
					select_switch_change.setChecked(true);
				}else {
					select_switch_change.setChecked(false);
				}
		}
	
	}

	/**
	 * Returns 0 on success, -1 for a short packet or bad magic, -2 for a wrong version, -3 for a
	 * wrong message type, and otherwise the failure reason.
	 */
	int parseReply(byte[] pkt) { 
		int idx = 0;
		int failedReason = 1;
		int responseCode = 1;
		int modelID = 0;

		if (null == pkt || pkt.length < 7) {
			Log.e("LiveVideoActivityZ", "packet too short");
			return -1;
		}

		if ((pkt[idx]&0xff) != 0xAB || (pkt[idx+1]&0xff) != 0xCD) {
			Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[idx], pkt[idx+1]));
			return -1;
		}

		// message format version must be 1
		if (1 != pkt[6]) {
			Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", pkt[6]));
			return -2;
		}

		// message type must be GSS_MSG_TRANSPARENT_REP (254)
		if (254 != Utility.toUnsigned(pkt[5])) {
			Log.e("LiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
			return -3;
		}
		
		// walk the type/length/value variables after the header
		int len = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);
		// Each variable is a type byte, a length byte (unsigned), then that many value bytes, so
		// each step advances by length + 2. The walk starts at offset 6, the version byte, which
		// is read as a variable too.
		for (int i = 6; i + 1 < len; ) { 
			switch (pkt[i]) {
			case 10: // failure reason
				if (i + 2 < len) {
					// The reason is read as a signed byte, so values of 0x80 and above come back
					// negative.
					failedReason = pkt[i+2];
				}
				break;

			case 9: // response code: marks success
				responseCode = 0;
				break;

			default:
				Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", pkt[i]));
				break;
			}
			i += Utility.toUnsigned(pkt[i+1]) + 2;
		}
		Log.d("LiveVideoActivityZ", "Parse done!");
		
		if (0 == responseCode) {
			Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", modelID));	
			return 0;
		} else {
			Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			// A reply with no response-code variable returns the failure reason, or 1 when no
			// reason was present. Failure reasons parsed as 0 therefore look like success to the
			// caller.
			return failedReason;
		}
		
	}
	
	public int sendCheckOneCamIDsOnlineStatusRequst(final String camid) {
    	
    	// The send runs on a new thread because network I/O is not allowed on the Android main
    	// thread. The return value is always 0 and says nothing about delivery.
    	new Thread(new Runnable() {
			@Override
			public void run() {
				if (null == camid || 9 != camid.length()) {
					Log.e("LiveVideoActivityZ", "sendCheckOneCamIDsOnlineStatusRequst - camid is either null or len isn't 9");
					return;
				}
			    byte [] buff = new byte[22];
			    buff[0] = (byte) 0xab;										// magic
			    buff[1] = (byte) 0xcd;
			    buff[2] = 0;												// length
			    buff[3] = (byte) 18;
			    buff[4] = 1;
			    buff[5] = 19;												// message type
			    buff[6] = 1;												// message format version
			    buff[7] = 1;
			    // Only the low 8 bits of the channel number are sent.
			    buff[8] = (byte) settings_channel_number;					// channel
			    buff[9] = 2;
			    buff[10] = 10;
			    // Copies exactly 9 bytes of the id in the platform default charset. Non-ASCII ids
			    // would encode to more than 9 bytes and be cut off.
			    System.arraycopy(camid.getBytes(), 0, buff, 11, 9);		// 9-byte camera id
			    buff[20] = 0;
			    buff[21] = (byte) 0xfe;
		
			    InetAddress serverAddr;
				try {
					String ipaddr = "127.0.0.1";
					serverAddr = InetAddress.getByName(ipaddr);

					DatagramSocket socket;
					try {
						socket = new DatagramSocket();
						DatagramPacket packet = new DatagramPacket(buff, buff.length, serverAddr, 6037);
						try {
							socket.send(packet);
						} catch (IOException ie) {
							Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
						}
						
					} catch (SocketException se) {
						se.printStackTrace();
					}
				} catch (UnknownHostException uhe) {
					Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
				}
			}    		
    	}).start();
	        
	    return 0;
	}
	/**
	 * Each audio-control variable posts a message to mmmHandler, which must be set before a packet
	 * with one arrives. Returns the last command found, or -1.
	 */
	int isMicControl(byte [] pkt, int access_code) {
		int audio_command = -1;

		if (null == pkt || pkt.length < 4) {
			return audio_command;
		}

		int len = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);
		for (int i = 6; i + 1 < len; ) { 
			switch (pkt[i]) {				
			case (byte) 0xB1: // audio control command, forwarded to the handler
				if (i + 2 >= len) {
					break;
				}
				audio_command = pkt[i+2];
				Log.i("ClementDebug", "isMicControl: audio_command = " + audio_command);	
		        Message message = mmmHandler.obtainMessage();
		        message.what = audio_command;
		        message.sendToTarget();
				break;

			default:
				Log.i("ClementDebug", "isMicControl: unknown variable");
				Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", pkt[i]));
				break;
			}
			i += Utility.toUnsigned(pkt[i+1]) + 2;
		}
		
		return audio_command;
	}
	
	public FloatBuffer bufferUtil(float[] coords){ 
		// Uses a direct buffer in native byte order with 4 bytes per float, as OpenGL vertex
		// arrays need. The position is reset to 0 so readers start at the first coordinate.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(coords.length * 4); 
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer floatBuffer = byteBuffer.asFloatBuffer(); 
		floatBuffer.put(coords); 
		floatBuffer.position(0); 
		return floatBuffer;
	}	

    /**
     * Builds the dialog for the given id. Ids 1, 2, 3, 4, 8 and 14 return a dialog they built and
     * kept in the local variable. Ids 5 and 6 return a ProgressDialog that is also stored in a
     * field. Ids 9 through 13 return the dialog directly. Any other id returns null, so the
     * framework shows nothing.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // A loading wheel left on screen would sit on top of the new dialog, so it is closed
        // first. The nested isShowing check and the three catches cover the wheel being closed, or
        // its window being lost, between the checks.
        if (dialog != null && dialog.isShowing()) {
            try {
                if(dialog != null && dialog.isShowing()) {
                    if (mLiveVideoActivityZ != null &&
                            !mLiveVideoActivityZ.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }catch (NullPointerException e){
                Log.i("LiveVideoActivityZ", e.toString());
            }catch (IllegalArgumentException e){
                Log.i("LiveVideoActivityZ", e.toString());
            }catch (WindowManager.BadTokenException e){
                Log.i("LiveVideoActivityZ", e.toString());
            }
        }
        // Every dialog creation clears this flag, so buffering progress is not reported while a
        // modal dialog is up.
        show_buffer_progress = false;
        final Dialog dialog;
        switch (id) {
            case 1: { // change camera password
                LayoutInflater factory = LayoutInflater.from(this);
                final View textEntryView = factory.inflate(R.layout.change_vedio_password_dialog, null);
                final EditText ipcam_pw = (EditText) textEntryView.findViewById(R.id.set_ipcam_password);
                final EditText ipcam_pw_confirm = (EditText) textEntryView.findViewById(R.id.set_ipcam_password_confirm);
                dialog = new AlertDialogiOSLike(this).setTitle(R.string.authentication)
                        .setView(textEntryView)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Only the first entry is trimmed, and the confirmation is not. A
                                // password typed with leading or trailing spaces in both boxes
                                // therefore fails the equality check below.
                                new_IPCPW = ipcam_pw.getText().toString().trim();
                                new_IPCPW_confirm = ipcam_pw_confirm.getText().toString();
                                // An empty password reopens this same dialog after the warning.
                                // The keyboard is shown again so the user can retype without an
                                // extra tap.
                                if (new_IPCPW.length() == 0) {
                                    MsgDialog MsgDialog_obj = new MsgDialog(LiveVideoActivityZ.this, R.string.warning, R.string.admin_video_pw_not_empty, false,
                                            R.string.ok, (dialog1, which1) -> {
                                        showKeyboard();
                                        showDialog(1);
                                    });
                                    try {
                                        MsgDialog_obj.Show();
                                    } catch (WindowManager.BadTokenException e) {
                                        Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                                    }
                                } else if (new_IPCPW.length() > 19) {
                                    MsgDialog MsgDialog_obj = new MsgDialog(LiveVideoActivityZ.this,
                                            R.string.warning, R.string.Max_password_length_is_18, false,
                                            R.string.ok, (dialog1, which1) -> {
                                        showKeyboard();
                                        showDialog(1);
                                    });
                                    try {
                                        MsgDialog_obj.Show();
                                    } catch (WindowManager.BadTokenException e) {
                                        Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                                    }
                                    return;
                                } else {
                                    // These listed default-style passwords are rejected, even when
                                    // both boxes match. "ipcam" is rejected in any letter case,
                                    // but the specific error text only appears for the lowercase
                                    // spelling. Other spellings fall through to the mismatch
                                    // message.
                                    if (new_IPCPW.equals(new_IPCPW_confirm) && !new_IPCPW.equals("lorex") &&
                                            !new_IPCPW.equals("yescam") && !new_IPCPW.equalsIgnoreCase("ipcam"))
                                        new SetOtherSettingsAdminlogTask().execute(cd.camId);
                                    else {
                                        int err_msg_id = 0;
                                        if (new_IPCPW.equals("lorex"))
                                            err_msg_id = R.string.lorex_please_change_password_to_something_other_tnan;
                                        else if (new_IPCPW.equals("ipcam"))
                                            err_msg_id = R.string.ipcam_please_change_password_to_something_other_tnan;
                                        else
                                            err_msg_id = R.string.admin_login_pwConfirm_error;
                                        MsgDialog MsgDialog_obj = new MsgDialog(LiveVideoActivityZ.this,
                                                R.string.warning, err_msg_id, false,
                                                R.string.ok, (dialog1, which1) -> {
                                            showKeyboard();
                                            showDialog(1);
                                        });
                                        MsgDialog_obj.Show();
                                    }
                                }
                                ((InputMethodManager) LiveVideoActivityZ.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ipcam_pw.getWindowToken(), 0);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ((InputMethodManager) LiveVideoActivityZ.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ipcam_pw.getWindowToken(), 0);
                                // Cancelling the password change leaves the whole activity, not
                                // just the dialog. finish() is the step that closes the screen.
                                System.runFinalization();
                                Runtime.getRuntime().gc();
                                System.gc();
                                finish();
                            }
                        }).create();
                return dialog;
            }
            case 2: { // admin authentication before upgrade
                LayoutInflater factory = LayoutInflater.from(this);
                final View textEntryView = factory.inflate(R.layout.authentication_dialog, null);
                final EditText admin_account = (EditText) textEntryView.findViewById(R.id.username_edit);
                final EditText admin_pw = (EditText) textEntryView.findViewById(R.id.password_edit);
                dialog = new AlertDialogiOSLike(this).setTitle(R.string.authentication)
                        .setView(textEntryView)
                        .setCancelable(false)
                        .setPositiveButton(
                                R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Both credentials pass through
                                        // AESUtils.encryptDecryptString before they are stored in
                                        // Admin_data. Only the account entry is tested for
                                        // emptiness, so an empty password is passed on.
                                        Admin_data[0] = AESUtils.encryptDecryptString(admin_account.getText().toString().getBytes());
                                        Admin_data[1] = AESUtils.encryptDecryptString(admin_pw.getText().toString().getBytes());
                                        if (!Admin_data[0].equals("")) {
                                            new SetUpgradeTask().execute(cd.camId);
                                            // Order matters here. showDialog(5) creates
                                            // mProgressDialog, so the setProgress call after it
                                            // depends on dialog 5 having been built.
                                            // mProgressHandler must also already be assigned
                                            // before this button is pressed.
                                            showDialog(5);
                                            // The handler's progress counter starts from the last
                                            // reported percentage, while the bar itself is reset
                                            // to 0.
                                            mProgress = percentage;
                                            mProgressDialog.setProgress(0);
                                            mProgressHandler.sendEmptyMessage(0);
                                        } else {
                                            MsgDialog MsgDialog_obj = new MsgDialog(LiveVideoActivityZ.this,
                                                    R.string.warning, R.string.authnotnull, false,
                                                    R.string.ok, (dialog1, which) -> {
                                                showDialog(2);
                                            });
                                            try {
                                                MsgDialog_obj.Show();
                                            } catch (WindowManager.BadTokenException e) {
                                                Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                                            }
                                        }
                                        ((InputMethodManager) LiveVideoActivityZ.this.getSystemService(
                                                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(admin_account.getWindowToken(), 0);
                                    }
                                })
                        .setNegativeButton(
                                R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        System.runFinalization();
                                        Runtime.getRuntime().gc();
                                        System.gc();
                                        finish();
                                    }
                                }).create();
                return dialog;
            }
            case 3: { // firmware upgrade prompt
                // The prompt title is built from the entry at index use_auto_upgrade in whichever
                // list matches the upgrade path. That index must be valid for the selected list.
                String upgrade_fm_need_msg = "" ;
                if (use_http_auto_upgrade) {
                    // On the HTTP path the version is an int and gets a " v.0" prefix. For
                    // example, version 5 is shown as "v.05".
                    upgrade_fm_need_msg = getResources().getString(R.string.lvideo_for_gen_fm_need_upgrade) + " v.0" +
                            auto_upgrade_list_http.get(use_auto_upgrade).version + " " +
                            getResources().getString(R.string.lvideo_for_gen_upgrade_msg);
                    skip_upgrade_version = auto_upgrade_list_http.get(use_auto_upgrade).version;
                } else {
                    upgrade_fm_need_msg = getResources().getString(R.string.lvideo_for_gen_fm_need_upgrade) + " v." +
                            auto_upgrade_list.get(use_auto_upgrade).FW_version + " " +
                            getResources().getString(R.string.lvideo_for_gen_upgrade_msg);
                    // The FW_version string is parsed as an integer. Integer.valueOf throws
                    // NumberFormatException if it is not a plain decimal number.
                    skip_upgrade_version = Integer.valueOf(auto_upgrade_list.get(use_auto_upgrade).FW_version);
                }
                dialog = new AlertDialogiOSLike(this).setIcon(R.drawable.alert_dialog_icon)
                        .setTitle(upgrade_fm_need_msg)
                        .setCancelable(false)
                        .setPositiveButton(
                                R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        // When no admin account is stored, the user is asked to
                                        // log in first through dialog 2, which then starts the
                                        // same upgrade sequence.
                                        if (cd.admin_account == null) {
                                            showDialog(2);
                                        } else {
                                            new SetUpgradeTask().execute(cd.camId);
                                            showDialog(5);
                                            mProgress = percentage;
                                            mProgressDialog.setProgress(0);
                                            mProgressHandler.sendEmptyMessage(0);
                                        }
                                    }
                                }
                        )
                        .setNegativeButton(
                                R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        // Declining resets end and clears the list page's pending
                                        // firmware flag.
                                        end = false;
                                        NewHomeListPage.upgrade_fm_status = false;
                                    }
                                }).create();
                return dialog;
            }
            case 4: { // config upgrade prompt
                dialog = new AlertDialogiOSLike(this).setIcon(R.drawable.alert_dialog_icon)
                        .setCancelable(false)
                        .setTitle(getString(R.string.lvideo_for_gen_config_need_upgrade) +
                                " v." + auto_upgrade_list.get(use_auto_upgrade).Config_version +
                                " " + getString(R.string.lvideo_for_gen_upgrade_msg))
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        if (cd.admin_account == null) {
                                            showDialog(2);
                                            // config_open is set on both branches, so it marks
                                            // that a config upgrade was accepted, whether or not
                                            // authentication came first.
                                            config_open = 1;
                                        } else {
                                            new SetUpgradeTask().execute(cd.camId);
                                            showDialog(5);
                                            mProgress = percentage;
                                            mProgressDialog.setProgress(0);
                                            mProgressHandler.sendEmptyMessage(0);
                                            config_open = 1;
                                        }
                                    }
                                }
                        )
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        end = false;
                                        NewHomeListPage.upgrade_config_status = false;
                                    }
                                }).create();
                return dialog;
            }
            case 5: // upgrade progress
                // A new ProgressDialog replaces mProgressDialog each time this dialog is created.
                // Callers then update the field and not an older instance. The bar runs from 0 to
                // 100 and cannot be dismissed by the user.
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setTitle(R.string.upgrade_in_progress_please_do_not_close);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setMax(100);
                return mProgressDialog;
            case 6: // reboot wait
                mDialog2 = new ProgressDialog(this);
                mDialog2.setCancelable(false);
                mDialog2.setMessage(getText(R.string.admin_reboot));
                // After 45 seconds the reboot notice closes, the Z-Wave listener is removed, both
                // end flags are set, and the activity finishes. The timer is started at dialog
                // creation and is not cancelled anywhere in this method.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDialog2.dismiss();
                        unRegisterUpdateListener();
                        end_6666 = true;
                        end = true;
                        System.runFinalization();
                        Runtime.getRuntime().gc();
                        System.gc();
                        finish();
                    }
                }, 45 * 1000);
                return mDialog2;
            case 8: { // admin authentication for support info
                LayoutInflater factory = LayoutInflater.from(this);
                final View textEntryView = factory.inflate(R.layout.authentication_dialog, null);
                final EditText auth_admin_account = (EditText) textEntryView.findViewById(R.id.username_edit);
                final EditText auth_admin_pw = (EditText) textEntryView.findViewById(R.id.password_edit);
                dialog = new AlertDialogiOSLike(this).setTitle(R.string.authentication)
                        .setView(textEntryView).setCancelable(false)
                        .setPositiveButton(
                                R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        Admin_data[0] = AESUtils.encryptDecryptString(auth_admin_account.getText().toString().getBytes());
                                        Admin_data[1] = AESUtils.encryptDecryptString(auth_admin_pw.getText().toString().getBytes());
                                        // Unlike dialog 2, this path checks cd for null and
                                        // Admin_data[0] for null. A null cd only logs an error and
                                        // leaves the dialog closed.
                                        if (cd != null) {
                                            if (Admin_data[0] != null && !Admin_data[0].equals("")) {
                                                new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                                            } else {
                                                MsgDialog MsgDialog_obj = new MsgDialog(LiveVideoActivityZ.this,
                                                        R.string.error, R.string.authnotnull, false,
                                                        R.string.ok, (dialog1, which) -> {
                                                    showDialog(8);
                                                });
                                                try {
                                                    MsgDialog_obj.Show();
                                                } catch (WindowManager.BadTokenException e) {
                                                    Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                                                }
                                            }
                                        } else {
                                            Log.e("LiveVideoActivityZ", "Error - CameraData is NULL");
                                        }
                                        ((InputMethodManager) LiveVideoActivityZ.this.getSystemService(
                                                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);
                                    }
                                })
                        .setNegativeButton(
                                R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        ((InputMethodManager) LiveVideoActivityZ.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);
                                    }
                                }).create();
                return dialog;
            }
            case 9: { // z-wave multilevel switch
                LayoutInflater factory = LayoutInflater.from(this);
                final View textEntryView = factory.inflate(R.layout
                        .zwave_switch_muti_level_dialog, null);
                switch_seek_bar = (SeekBar) textEntryView.findViewById(R.id
                        .switch_muti_level_seekbar);
                final TextView muti_switch_txt = (TextView) textEntryView.findViewById
                        (R.id.muti_switch_value_txt);
                final TextView title_txt = (TextView) textEntryView.findViewById(R.id.title_txt);
                // show_sensor_string writes the device name into title_txt, and " " plus the
                // control label is then appended to that text.
                show_sensor_string(cmd_data_for_muti_switch.sensor_type_value, title_txt);
                title_txt.setText(title_txt.getText().toString() + " " +
                        getResources().getString(R.string.vsettings_control));

                Log.e("LiveVideoActivityZ", "support_curtain : " + cmd_data_for_muti_switch.support_curtain);
                close_bt = (Button) textEntryView.findViewById(R.id.close_button);
                open_bt = (Button) textEntryView.findViewById(R.id.open_button);
                // Curtains swap the labels, so the close button reads open-circuit and the open
                // button reads close-circuit. The slider value is inverted below to match.
                if (cmd_data_for_muti_switch.support_curtain == 1) {
                    close_bt.setText(R.string.schedule_open_circuit);
                    open_bt.setText(R.string.schedule_close_circuit);
                } else {
                    if (cmd_data_for_muti_switch.support_colorful_switch == 1) {
                        close_bt.setText(R.string.off);
                        open_bt.setText(R.string.on);
                    } else {
                        // buzzers and alarms keep the layout's default button labels
                        if (cmd_data_for_muti_switch.support_buzzer == 1 || cmd_data_for_muti_switch.support_alarm == 1) {
                        } else {
                            close_bt.setText(R.string.off);
                            open_bt.setText(R.string.on);
                        }
                    }
                }

                // Both buttons jump the slider to an end stop and set muti_switch_value directly.
                // The seek listener does not run its onStopTrackingTouch rounding for them.
                close_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                // The unmodified device value is kept so that OK can tell whether anything
                // changed. For curtains the value is compared after it has been re-inverted, so
                // the two values stay in the same scale.
                originalMutilevelSwitchValue = muti_switch_value;
                if (cmd_data_for_muti_switch.support_curtain == 1) {
                    // For curtains the displayed value is 100 minus the device value. For example,
                    // a device value of 30 shows as 70 %.
                    switch_seek_bar.setProgress(Math.abs(muti_switch_value - 100));
                    muti_switch_value = Math.abs(muti_switch_value - 100);
                } else {
                    switch_seek_bar.setProgress(muti_switch_value);
                }
                muti_switch_txt.setText(muti_switch_value + " %");

                switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                        // The label shows the progress rounded down to a multiple of 10. For
                        // example, 47 shows as "40 %".
                        muti_switch_txt.setText(arg0.getProgress() / 10 * 10 + " %");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar arg0) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar arg0) {
                        // On release the slider snaps down to the same multiple of 10 that the
                        // label shows, and that value becomes the value to send.
                        arg0.setProgress(arg0.getProgress() / 10 * 10);
                        muti_switch_value = arg0.getProgress() / 10 * 10;
                    }
                });
                return new AlertDialogiOSLike(this).setView(textEntryView).setCancelable(false)
                        .setPositiveButton(
                                R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // This undoes the curtain inversion, so the value sent is
                                        // on the device's scale again.
                                        if (cmd_data_for_muti_switch.support_curtain == 1)
                                            muti_switch_value = Math.abs(muti_switch_value - 100);
                                        if (originalMutilevelSwitchValue != muti_switch_value) {
                                            // 100 is sent as 99. A slider at 100 % therefore sends
                                            // 99.
                                            if (100 == muti_switch_value)
                                                muti_switch_value = 99;
                                            is_setting_muti_switch_value = true;
                                            // Command 11 takes the level from muti_switch_value
                                            // and not from its arguments, so the value must be
                                            // final before this call. is_setting_muti_switch_value
                                            // is raised first.
                                            send_zwave_cmd(11,
                                                    switch_muti_node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                            // The pending-progress button is shown and timestamped
                                            // only when the caller prepared one. An unchanged
                                            // value drops the button without sending anything.
                                            if (muti_switch_porgressBtnButton != null) {
                                                zwave_x1.addView(muti_switch_porgressBtnButton);
                                                Long now = System.currentTimeMillis();
                                                btn_waittime_map.put(
                                                        muti_switch_porgressBtnButton, now);
                                                is_wait_progress_btn = true;
                                            }
                                        } else
                                            muti_switch_porgressBtnButton = null;
                                    }
                                })
                        .setNegativeButton(
                                R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        muti_switch_porgressBtnButton = null;
                                        is_wait_progress_btn = false;
                                    }
                                }).setCancelable(false).create();
            }
            case 10: { // z-wave thermostat
                LayoutInflater factory = LayoutInflater.from(this);
                final View textEntryView = factory.inflate(R.layout
                        .zwave_thermostat_dialog, null);
                final EditText thermostat_value = (EditText) textEntryView.findViewById(R.id
                        .temperature_edit);
                RelativeLayout seekArcLayout = (RelativeLayout) textEntryView.findViewById(R.id
                        .seekArcLayout);

                SeekArc seekArc = (SeekArc) textEntryView.findViewById(R.id.seekArc);
                TextView textView = (TextView) textEntryView.findViewById(R.id.progressText);
                ImageView thermostatBackground = (ImageView) textEntryView.findViewById(R.id
                        .thermostatBackground);

                ImageView imageView = (ImageView) textEntryView.findViewById(R.id
                        .thermostat_on);
                TextView leftDegree = (TextView) textEntryView.findViewById(R.id.leftDegree);
                TextView rightDegree = (TextView) textEntryView.findViewById(R.id.rightDegree);
                // The arc's end labels follow the current scale, 43°F to 82 or 6°C to 28. This
                // text must stay in step with setupSeekArc's range.
                leftDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F":"6°C");
                rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82":"28");
                TextView switchDegree = (TextView) textEntryView.findViewById(R.id.switchDegree);
                switchDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");

                // tapping the unit label switches between Celsius and Fahrenheit
                switchDegree.setOnClickListener(v -> {
                    // Tapping the unit label flips the scale stored on cd itself, so the change
                    // outlives this dialog. The starting value is converted to the new scale, and
                    // setupSeekArc then rebuilds the arc for it.
                    cd.temperature_scale_is_Celsius = cd.temperature_scale_is_Celsius == 0 ? 1 : 0;
                    thermostatInitValue = (int) Math.round(cd.temperature_scale_is_Celsius == 0 ? thermostatInitValue * 9 / 5.0 + 32 : (thermostatInitValue - 32) * 5 / 9.0);
                    leftDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F":"6°C");
                    rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82":"28");
                    switchDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
                    setupSeekArc(seekArc, textView);
                });
                AtomicBoolean isPowerOn = new AtomicBoolean(false);
                ZwaveAllInfoData zData = viewModel.getDeviceDataById(switch_thermostat_node_id);
                // The unit counts as on unless device data exists and reports airStatus 0. Missing
                // data is treated as powered on.
                if(zData != null && zData.airStatus == 0){
                    isPowerOn.set(false);
                }else {
                    isPowerOn.set(true);
                }

                if(DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(zData)) {
                    imageView.setVisibility(View.VISIBLE);
                    if (isPowerOn.get()) {
                        imageView.setBackgroundResource(R.drawable.airc_on);
                    } else {
                        imageView.setBackgroundResource(R.drawable.airc_off);
                        thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                        seekArc.setVisibility(View.INVISIBLE);
                    }

                    // The power toggle changes only local state and visuals. Nothing is sent until
                    // OK, and then the value is sent with the setpoint.
                    imageView.setOnClickListener(powerClickView-> {
                        isPowerOn.set(!isPowerOn.get());
                        if (isPowerOn.get()) {
                            imageView.setBackgroundResource(R.drawable.airc_on);
                            thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                            seekArc.setVisibility(View.VISIBLE);
                        } else {
                            imageView.setBackgroundResource(R.drawable.airc_off);
                            thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                            seekArc.setVisibility(View.INVISIBLE);
                        }
                    });
                }
                thermostat_value.setVisibility(View.GONE);
                seekArcLayout.setVisibility(View.VISIBLE);
                setupSeekArc(seekArc, textView);
                return new AlertDialogiOSLike(this)
                        .setView(textEntryView)
                        .setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // The arc progress is mapped to a temperature in the
                                        // current scale. Fahrenheit is converted to rounded
                                        // Celsius before sending, so the device always receives
                                        // Celsius. For example, 77°F becomes 25.
                                        int thermostat = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                                        int celsiusTemperature = cd.temperature_scale_is_Celsius == 0
                                                ? (int)Math.round(new TemperatureConverter(thermostat, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())
                                                : thermostat;
                                        // Thermostats that support on/off get command 996, which
                                        // carries the power state. Others get 995 with 0 in that
                                        // slot.
                                        if(DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(zData)){
                                            send_zwave_cmd(996,
                                                    switch_thermostat_node_id, isPowerOn.get() ? 1 : 0, thermostat_scale, celsiusTemperature);
                                        }else {
                                            send_zwave_cmd(995, switch_thermostat_node_id, 0, thermostat_scale, celsiusTemperature);
                                        }
                                        if (thermostat_porgressBtnButton != null) {
                                            zwave_x1.addView(thermostat_porgressBtnButton);
                                            Long now = System.currentTimeMillis();
                                            btn_waittime_map.put(
                                                    thermostat_porgressBtnButton, now);
                                            is_wait_progress_btn = true;
                                        }
                                    }
                    })
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    is_wait_progress_btn = false;
                                }
                            }).setCancelable(false).create();
            }
            case 11: { // z-wave siren sound
                LayoutInflater factory = LayoutInflater.from(this);
                final View textEntryView = factory.inflate(R.layout
                        .zwave_thermostat_dialog, null);
                final EditText thermostat_value = (EditText) textEntryView.findViewById(R.id
                        .temperature_edit);
                TextView title_txt = (TextView) textEntryView.findViewById(R.id.title_txt);
                TextView message_txt = (TextView) textEntryView.findViewById(R.id.message_txt);
                title_txt.setText(R.string.siren_control);
                message_txt.setText(R.string.choose_alarm_sound);
                // The sound number is typed in and must be 1 to 6. An empty field becomes 0 and is
                // rejected. Non-numeric text or numbers beyond int range make Integer.valueOf
                // throw.
                thermostat_value.setHint("1~6");
                thermostat_value.setText("");
                return new AlertDialogiOSLike(this)
                        .setView(textEntryView)
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        int thermostat = 0;
                                        if (thermostat_value.getText().length() > 0)
                                            thermostat = Integer.valueOf(thermostat_value.getText
                                                    ().toString());
                                        if (thermostat >= 1 && thermostat <= 6) {
                                            is_setting_muti_switch_value = true;
                                            // The chosen sound number goes through
                                            // muti_switch_value, because command 11 reads the
                                            // value from there.
                                            muti_switch_value = thermostat;
                                            send_zwave_cmd(11,
                                                    switch_muti_node_id,
                                                    cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                            if (muti_switch_porgressBtnButton != null) {
                                                zwave_x1.addView(muti_switch_porgressBtnButton);
                                                Long now = System.currentTimeMillis();
                                                btn_waittime_map.put(
                                                        muti_switch_porgressBtnButton, now);
                                                is_wait_progress_btn = true;
                                            }
                                        } else {
                                            // An out-of-range entry only shows an error. The
                                            // dialog is not reopened, and no command is sent.
                                            MsgDialog MsgDialog_obj = new MsgDialog(LiveVideoActivityZ.this, R.string.error,
                                                    R.string.siren_valueRange, false, R.string.ok, (dialog1, which) -> {
                                                is_wait_progress_btn = false;
                                            });
                                            MsgDialog_obj.Show();
                                        }
                                    }
                                })
                        .setNegativeButton(
                                R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        muti_switch_porgressBtnButton = null;
                                        is_wait_progress_btn = false;
                                    }
                                }).setCancelable(false).create();
            }
            case 12: { // hint about locally recorded video
                LayoutInflater factory = LayoutInflater.from(this);
                final View textEntryView = factory.inflate(R.layout
                        .show_video_local_dialog, null);
                CheckBox cb = (CheckBox) textEntryView.findViewById(R.id.no_show_dialog);
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking the box stores the choice to stop showing this hint. Unchecking
                        // it restores the hint.
                        if(isChecked){
                            AppUtils.noShowDialog(LiveVideoActivityZ.this);
                        }else {
                            AppUtils.showRecordingDialog(LiveVideoActivityZ.this);
                        }
                    }
                });
                TextView player_1 = (TextView) textEntryView.findViewById(R.id.player_1);
                ImageSpan span = new ImageSpan(this, R.drawable.btn_playback);
                String text_msg = getResources().getString(R.string.show_video_local_dialog);
                // The placeholder is removed from the displayed text, and the icon span covers the
                // one character that now sits at its old index. The index is looked up in the
                // original string, which works only when the placeholder occurs once. If it is
                // absent, indexOf gives -1 and setSpan throws.
                String text_msg2 = text_msg.replaceAll("zzz", "");
                SpannableString spannableString = new SpannableString(text_msg2);
                // the playback icon goes where the "zzz" placeholder was
                int index = getResources().getString(R.string.show_video_local_dialog).indexOf
                        ("zzz");
                spannableString.setSpan(span, index, index+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                player_1.setText(spannableString);
                player_1.setTextColor(Color.BLACK);
                return new AlertDialogiOSLike(this)
                        .setView(textEntryView)
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                })
                        .setCancelable(false)
                        .create();
            }
            case 13: { // philio siren sound
                LayoutInflater factory = LayoutInflater.from(this);
                final View textEntryView = factory.inflate(R.layout
                        .zwave_thermostat_dialog, null);
                final EditText thermostat_value = (EditText) textEntryView.findViewById(R.id
                        .temperature_edit);
                TextView title_txt = (TextView) textEntryView.findViewById(R.id.title_txt);
                TextView message_txt = (TextView) textEntryView.findViewById(R.id.message_txt);
                title_txt.setText(R.string.siren_control);
                message_txt.setText(R.string.choose_alarm_sound);
                thermostat_value.setHint("1~6");
                thermostat_value.setText("");
                return new AlertDialogiOSLike(this)
                        .setView(textEntryView)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        int thermostat = 0;
                                        if (thermostat_value.getText().length() > 0)
                                            thermostat = Integer.valueOf(thermostat_value.getText()
                                                    .toString());
                                        if (thermostat >= 1 && thermostat <= 6) {
                                            is_setting_muti_switch_value = true;
                                            muti_switch_value = thermostat;
                                            // Unlike dialog 11, command 225 receives the sound
                                            // number as an argument. muti_switch_value is set only
                                            // to keep the pending state consistent.
                                            send_zwave_cmd(225, switch_muti_node_id,
                                                    0, thermostat, 0, 0);
                                            if (muti_switch_porgressBtnButton != null) {
                                                zwave_x1.addView(muti_switch_porgressBtnButton);
                                                Long now = System.currentTimeMillis();
                                                btn_waittime_map.put(
                                                        muti_switch_porgressBtnButton, now);
                                                is_wait_progress_btn = true;
                                            }
                                        } else {
                                            MsgDialog MsgDialog_obj = new MsgDialog(LiveVideoActivityZ.this, R.string.error,
                                                    R.string.philio_siren_valueRange, false, R.string.ok, (dialog1, which) -> {
                                                is_wait_progress_btn = false;
                                            });
                                            MsgDialog_obj.Show();
                                        }
                                    }
                                })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        muti_switch_porgressBtnButton = null;
                                        is_wait_progress_btn = false;
                                    }
                                }).setCancelable(false).create();
            }
            case 14: { // config upgrade prompt over http
                // This is the HTTP counterpart of dialog 4. It reads Config_version from
                // auto_upgrade_list_http, at the same index.
                dialog = new AlertDialogiOSLike(this).setIcon(R.drawable.alert_dialog_icon)
                        .setCancelable(false)
                        .setTitle(getString(R.string.lvideo_for_gen_config_need_upgrade) +
                                " v." + auto_upgrade_list_http.get(use_auto_upgrade).Config_version +
                                " " + getString(R.string.lvideo_for_gen_upgrade_msg))
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        if (cd.admin_account == null) {
                                            showDialog(2);
                                            config_open = 1;
                                        } else {
                                            new SetUpgradeTask().execute(cd.camId);
                                            showDialog(5);
                                            mProgress = percentage;
                                            mProgressDialog.setProgress(0);
                                            mProgressHandler.sendEmptyMessage(0);
                                            config_open = 1;
                                        }
                                    }
                                }
                        )
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        end = false;
                                        NewHomeListPage.upgrade_config_status = false;
                                    }
                                }).create();
                return dialog;
            }
            default:
                break;
        }
        return null;
    }

	public void toggleScaleAndRefresh(SeekArc seekarc, TextView seekArcProgress, TextView minProgress, TextView ending, TextView maxProgress , View view) {
		String unit ;
		// toggle
		if (cd.temperature_scale_is_Celsius == 0)
			cd.temperature_scale_is_Celsius = 1;
		else
			cd.temperature_scale_is_Celsius = 0;

		// re-calculate
		int progress = convertThermometerSeekArcProgressByScale(seekarc.getProgress());

		if  (cd.temperature_scale_is_Celsius == 0)
		unit = "\u00B0F";
		else
			unit = "\u00B0C";
		seekArcProgress.setText(String.valueOf(progress) + unit);

		// Refresh min, ending, max
		String minAndEnding = cd.temperature_scale_is_Celsius == 0 ? "43\u00B0F" : "6\u00B0C";
		String maxText = cd.temperature_scale_is_Celsius == 0 ? "82" : "28";
		String TT = cd.temperature_scale_is_Celsius == 0 ? "\u00B0F" : "\u00B0C";
		minProgress.setText(minAndEnding);
		ending.setText(maxText);
		maxProgress.setText(TT);
	}

	private void changeThermostatProgress(SeekArc mSeekArc, int targetValue) {
		// clamp to the range of the current scale
		if (cd.temperature_scale_is_Celsius == 0) {
			// Clamps to 43..82 so the stepping loop below can reach the target; outside this range
			// it could never match.
			targetValue = targetValue < 43 ? 43 : targetValue > 82 ? 82 : targetValue;
		} else if (cd.temperature_scale_is_Celsius == 1) {
			targetValue = targetValue < 6 ? 6 : targetValue > 28 ? 28 : targetValue;
		}

		// step the arc until it shows the target value
		int val ;
		// Loops until the mapped value equals the target, stepping progress by one each pass
		// towards it, up or down from wherever the arc sits, and the clamp above must keep the
		// target inside the range the arc can reach.
		while (true) {
			val = convertThermometerSeekArcProgressByScale(mSeekArc.getProgress());
			if (val == targetValue)
				break;
			else
				mSeekArc.setProgress(mSeekArc.getProgress() + (val < targetValue ? 1 : -1));
		}
	}

	private void setupSeekArc(SeekArc mSeekArc, final TextView seekProgress) {
		if (thermostatInitValue == -1)
			thermostatInitValue = cd.temperature_scale_is_Celsius == 0 ? 43 : 6;
        final String s = String.valueOf(thermostatInitValue);

		changeThermostatProgress(mSeekArc, thermostatInitValue);
		seekProgress.setText( cd.temperature_scale_is_Celsius == 0 ?  s + "\u00B0F" : s + "\u00B0C");

		mSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
			@Override
			public void onProgressChanged(SeekArc seekArc, int progress,
										  boolean fromUser) {
				int val = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
				String s = cd.temperature_scale_is_Celsius == 0 ? "\u00B0F" : "\u00B0C";
				seekProgress.setText(String.valueOf(val)+s);
			}

			@Override
			public void onStartTrackingTouch(SeekArc seekArc) {}

			@Override
			public void onStopTrackingTouch(SeekArc seekArc) {}
		});
	}

	private int convertThermometerSeekArcProgressByScale(int progress) {
		int min = 0;
		int max = 0;

		if ( cd.temperature_scale_is_Celsius == 0 ) {
			max = 82;
			min = 43;
		} else if ( cd.temperature_scale_is_Celsius == 1 ) {
			max = 28;
			min = 6;
		}
		// Maps arc progress 0..100 linearly onto [min,max] of the current scale and rounds: with
		// Fahrenheit, progress 50 gives 43 + round(39*0.5) = 63. If the scale is neither 0 nor 1,
		// min and max stay 0 and the result is always 0.
		float addUp = ((float) (((float) progress) / 100));
		addUp = (float) Math.round((max - min) * addUp);
		return (int) (min + addUp);
	}

	public byte[] toByteArray(int value) {
		byte[] ret = new byte[4];
		// Fills from the last slot backwards, giving big-endian order: 0x01020304 becomes {1, 2,
		// 3, 4}.
		for (int i = 3; i > -1; i--) {
			Integer aInt = new Integer(value & 0xff);
			ret[i] = aInt.byteValue();
			value >>= 8;
		}
		return ret;
	}

	int showupgrade(byte[] byte_rep, int len) {
		int index=0;

		status = 0;

		int limit = Math.min(len, byte_rep.length);
		if (limit < 4) {
			Log.i("LiveVideoActivityZ", "upgrade status = " + status);
			return status;
		}

		int data_len = ((byte_rep[2] & 0xff) << 8) + (byte_rep[3] & 0xff);
		index = 6;

		// Entries are type, length, value triples from offset 6; index + 2 < limit keeps the value
		// byte inside the buffer even when the length field claims more.
		while(index < data_len && index + 2 < limit){
			switch (byte_rep[index]) {
			case 9:
				upgrade_responseCode = byte_rep[index+2];
				Log.i("LiveVideoActivityZ", "upgrade_responseCode == " + upgrade_responseCode);
				break;

			case 30:
				// The first status entry seen while no failure reason is set maps any nonzero
				// status to 5 and marks the reason as 1, so later status entries fall to the else
				// branch.
				if(-1 == upgrade_failedReason){
					status = byte_rep[index+2];
					if (status != 0) status = 5;
					upgrade_failedReason = 1;
				}else{
					percentage=-1;
					status = byte_rep[index+2];
				}
				Log.i("LiveVideoActivityZ", "upgrade_status == " + status);
				break;

			case 10:{
				upgrade_failedReason = byte_rep[index+2];
				Log.i("LiveVideoActivityZ", "upgrade_failedReason == " + upgrade_failedReason);
			}break;

			case 31:
				percentage=byte_rep[index+2];
				Log.i("LiveVideoActivityZ", "percentage == " + percentage);
				break;
			}

			// Moves to the next entry: two header bytes plus the unsigned length, so a length byte
			// of 0xFF advances 257 rather than going backwards.
			index = index + 2 + Utility.toUnsigned(byte_rep[index+1]);
		}

		Log.i("LiveVideoActivityZ", "upgrade status = " + status);
		return status;
	}

	public static long byteArrayTolong(byte[] b) {
		ByteBuffer buffer = ByteBuffer.wrap(b);
		// Reads the first eight bytes as little-endian, so the array must hold at least eight.
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		long value = buffer.getLong();

		return value;
	}

	public void initDot(){
		// One dot per page; the dot's tag holds its page index, which onClick reads back.
		dotViews = new ImageView[viewList.size()];
		// 循环取得小点图片
		for (int i = 0; i < dotViews.length; i++) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			ImageView imageView = new ImageView(this); // 创建一个ImageView实例
			imageView.setBackgroundResource(R.drawable.dot);
			imageView.setLayoutParams(layoutParams); // 创建LayoutParams,为小点图片

			dotLayout.addView(imageView); // 将小点图片添加到ViewGroup中
			// Assumes dotLayout was empty before this call, so child i is the dot just added.
			dotViews[i] = (ImageView) dotLayout.getChildAt(i);

			dotViews[i].setSelected(false);
			dotViews[i].setOnClickListener(this);
			dotViews[i].setTag(i);
		}
		currentPage = 0;
		// Requires at least one page in viewList, or index 0 is out of range.
		dotViews[currentPage].setSelected(true); // 选中第一个小点，
	}

	public void setCurrentPage(int pageIndex) {// 设置当前页，即第几页
		if (pageIndex >= 0 && pageIndex < viewList.size()) {
			mViewPager.setCurrentItem(pageIndex);
			mViewPager.getAdapter().notifyDataSetChanged();
		}

	}

	public void setCurrentDot(int pageIndex) {// 设置当前页对应的小点
		// Returns early for an out-of-range index or the page already selected, so the selected
		// state never toggles twice.
		if (pageIndex < 0 || pageIndex > viewList.size() - 1
				|| currentPage == pageIndex) {
			return;
		}
		// 将新页对应的点设置成选中状态
		dotViews[pageIndex].setSelected(true);
		// 将旧页对应的点设置成取消状态
		dotViews[currentPage].setSelected(false);
	}

	@Override
	public void onPageSelected(int pageIndex) {
		setCurrentDot(pageIndex);
		// Updated after setCurrentDot, which needs the old page to clear its dot.
		currentPage = pageIndex;
	}

	@Override
	public void onClick(View v) {// 实现OnClickListener接口的方法
		Log.i("LiveVideoActivityZ", "onclick");
		int position = (Integer) v.getTag(); // 取得被点击对象上我们设置的tag
		setCurrentPage(position); // 设置当前页
		setCurrentDot(position);
		currentPage = position;
	}

	public void setupRoom() {
		// Runs once; later calls leave the page list as built.
		if (initRoomFinish)
			return;

		if (zRoomData_get.ZwaveRoomAllInfoDataArray.size() == 1) { // if only "unassigned" group. No need to make default page.
			initRoomViewOnlyUnassigned();
		} else {
			initRoomView();
		}
		initRoomFinish = true;
	}

	private void initRoomViewOnlyUnassigned() { // if only "unassigned" group. No need to make default page.
		viewList.add(v2);
		mViewPager.getAdapter().notifyDataSetChanged();
		// Expects one view already in viewList, so the added room view sits at index 1.
		view2 = viewList.get(1);

		Zwave_room_page[1] = (RelativeLayout) view2.findViewById(R.id.Zwave_room_page_1);

		zwave_rl_all_device_up = (RelativeLayout)view2.findViewById(R.id.zwave_relative_up_all_device);
		zwave_rl_all_device_down = (RelativeLayout)view2.findViewById(R.id.zwave_relative_down_all_device);
		zwave_rl_all_device_up.setVisibility(View.VISIBLE);
		zwave_rl_all_device_down.setVisibility(View.VISIBLE);

		zwave_hs_all_device = new HorizontalScrollView(this);
		zwave_hs2_all_device = new HorizontalScrollView(this);
		zwave_x1 = new RelativeLayout(this);
		zwave_x2 = new RelativeLayout(this);


		zwave_hs_all_device.addView(zwave_x1);
		zwave_rl_all_device_up.addView(zwave_hs_all_device);
		zwave_hs2_all_device.addView(zwave_x2);
		zwave_rl_all_device_down.addView(zwave_hs2_all_device);
		initDot();
		Zwave_room_page[1].setVisibility(View.GONE);
		zwave_rl_all_device_up.setVisibility(View.VISIBLE);
		zwave_rl_all_device_down.setVisibility(View.VISIBLE);
	}

	private void initRoomView(){
		int MAX_VIEW_NUM = 4;
		ArrayList<ZwaveRoomInfoData> rooms = zRoomData_get.ZwaveRoomAllInfoDataArray;
		int amount = rooms.size();

		// Despite its name this is the remainder; one more page holds the leftover rooms, so 9
		// rooms at 4 per page give 3 pages.
		int quotient = amount % MAX_VIEW_NUM;
		int page_amount = amount / MAX_VIEW_NUM;
		if (quotient != 0)
			page_amount += 1;

		GridView gv;
		initPowerAlarmStateMap(); // each tile's switches keep their states in the room's entry
		for (int i = 0; i < page_amount; i++) {
			gv = new GridView(this);
			gv.setAdapter(new RoomGridViewAdapter(this, i, viewModel));
			gv.setClickable(true);
			gv.setFocusable(true);
			gv.setNumColumns(2);
			viewList.add(gv);
		}
		// The adapter must learn of the new pages before initDot sizes the dots from viewList.
		mViewPager.getAdapter().notifyDataSetChanged();

		initDot();
	}

    /**
     * show Zwave Room Btn
     *
     * @param sensorRoomCount number of Zwave rooms
     */
    public void showZwaveRoomUI(int sensorRoomCount) {
        if (NewHomeListPage.support_Zwave && 1 == cd.support_zwave) {
            // The room page must be appended before viewList.get(1) below can be read. The adapter
            // is notified straight away so the pager picks up the new page count.
            if (zData_get.cmd_count_sensor > 0 || sensorRoomCount > 0) {
                viewList.add(v2);
                mViewPager.getAdapter().notifyDataSetChanged();
            }

            // When sensors exist but no rooms are defined, page 2 shows only the "all device"
            // strips. The method returns early, so the room buttons, the stored power/alarm states
            // and isInitUI are all left untouched.
            if (zData_get.cmd_count_sensor > 0 && sensorRoomCount == 0) { // show all device on page 2
                view2 = viewList.get(1);
                Zwave_room_page[1] = (RelativeLayout) view2.findViewById(R.id.Zwave_room_page_1);

                zwave_rl_all_device_up = (RelativeLayout) view2.findViewById(R.id.zwave_relative_up_all_device);
                zwave_rl_all_device_down = (RelativeLayout) view2.findViewById(R.id.zwave_relative_down_all_device);
                zwave_rl_all_device_up.setVisibility(View.VISIBLE);
                zwave_rl_all_device_down.setVisibility(View.VISIBLE);

                zwave_hs_all_device = new HorizontalScrollView(LiveVideoActivityZ.this);
                zwave_hs2_all_device = new HorizontalScrollView(LiveVideoActivityZ.this);

                zwave_x1 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_x2 = new RelativeLayout(LiveVideoActivityZ.this);
                // A HorizontalScrollView holds a single child, so each strip scrolls one
                // RelativeLayout and the buttons are placed inside that layout.
                zwave_hs_all_device.addView(zwave_x1);
                zwave_rl_all_device_up.addView(zwave_hs_all_device);
                zwave_hs2_all_device.addView(zwave_x2);
                zwave_rl_all_device_down.addView(zwave_hs2_all_device);
                // Called only after the strips are attached, since the page count is final at this
                // point.
                initDot();

                Zwave_room_page[1].setVisibility(View.GONE);
                zwave_rl_all_device_up.setVisibility(View.VISIBLE);
                zwave_rl_all_device_down.setVisibility(View.VISIBLE);
                return;
            }

            font = AppUtils.getTypefaceByCustom(getAssets());

            // rooms plus the "all device" button
            int page1_button_total = sensorRoomCount;
            // The "all device" button counts toward the page total, so 3 rooms make 4 buttons and
            // fit on one page, while 4 rooms make 5 buttons and need a second page.
            if (sensorRoomCount > 0) {
                page1_button_total++;
                view2 = viewList.get(1);
                Zwave_room_page[1] = (RelativeLayout) view2.findViewById(R.id.Zwave_room_page_1);

                zwave_room_rl_up_1 = (RelativeLayout) view2.findViewById(R.id.zwave_relative_up_1);
                zwave_room_rl_down_1 = (RelativeLayout) view2.findViewById(R.id.zwave_relative_down_1);
                zwave_roomname_inside_1 = (TextView) view2.findViewById(R.id.zwave_roomname_inside_1);
                zwave_roomname_inside_1.setTypeface(font);
                // Scroll views and inner layouts are created fresh on every call and added to the
                // page's containers.
                zwave_room_hs_up_1 = new HorizontalScrollView(LiveVideoActivityZ.this);
                zwave_room_hs_down_1 = new HorizontalScrollView(LiveVideoActivityZ.this);
                zwave_room_page_x1_page1 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_page_x2_page1 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_hs_up_1.addView(zwave_room_page_x1_page1);
                zwave_room_hs_down_1.addView(zwave_room_page_x2_page1);
                zwave_room_rl_up_1.addView(zwave_room_hs_up_1);
                zwave_room_rl_down_1.addView(zwave_room_hs_down_1);

                Zwave_room_page[1].setVisibility(View.VISIBLE);
                zwave_room_rl_up_1.setVisibility(View.VISIBLE);
                zwave_room_rl_down_1.setVisibility(View.VISIBLE);
            }

            // Each further page opens once the button count passes a multiple of four. The 6 rooms
            // + 1 = 7 buttons case opens this page; 8 buttons do not.
            if (page1_button_total > 4) {
                viewList.add(v3);
                mViewPager.getAdapter().notifyDataSetChanged();
                view3 = viewList.get(2);
                Zwave_room_page[2] = (RelativeLayout) view3.findViewById(R.id.Zwave_room_page_2);

                zwave_room_rl_up_2 = (RelativeLayout) view3.findViewById(R.id.zwave_relative_up_2);
                zwave_room_rl_down_2 = (RelativeLayout) view3.findViewById(R.id.zwave_relative_down_2);
                zwave_roomname_inside_2 = (TextView) view3.findViewById(R.id.zwave_roomname_inside_2);
                zwave_roomname_inside_2.setTypeface(font);

                zwave_room_hs_up_2 = new HorizontalScrollView(LiveVideoActivityZ.this);
                zwave_room_hs_down_2 = new HorizontalScrollView(LiveVideoActivityZ.this);

                zwave_room_page_x1_page2 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_page_x2_page2 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_hs_up_2.addView(zwave_room_page_x1_page2);
                zwave_room_hs_down_2.addView(zwave_room_page_x2_page2);

                zwave_room_rl_up_2.addView(zwave_room_hs_up_2);
                zwave_room_rl_down_2.addView(zwave_room_hs_down_2);

                Zwave_room_page[2].setVisibility(View.VISIBLE);
                zwave_room_rl_up_2.setVisibility(View.VISIBLE);
                zwave_room_rl_down_2.setVisibility(View.VISIBLE);
            }

            if (page1_button_total > 8) {
                viewList.add(v4);
                mViewPager.getAdapter().notifyDataSetChanged();
                view4 = viewList.get(3);
                Zwave_room_page[3] = (RelativeLayout) view4.findViewById(R.id.Zwave_room_page_3);

                zwave_room_rl_up_3 = (RelativeLayout) view4.findViewById(R.id.zwave_relative_up_3);
                zwave_room_rl_down_3 = (RelativeLayout) view4.findViewById(R.id.zwave_relative_down_3);
                zwave_roomname_inside_3 = (TextView) view4.findViewById(R.id.zwave_roomname_inside_3);
                zwave_roomname_inside_3.setTypeface(font);

                zwave_room_hs_up_3 = new HorizontalScrollView(LiveVideoActivityZ.this);
                zwave_room_hs_down_3 = new HorizontalScrollView(LiveVideoActivityZ.this);

                zwave_room_page_x1_page3 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_page_x2_page3 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_hs_up_3.addView(zwave_room_page_x1_page3);
                zwave_room_hs_down_3.addView(zwave_room_page_x2_page3);

                zwave_room_rl_up_3.addView(zwave_room_hs_up_3);
                zwave_room_rl_down_3.addView(zwave_room_hs_down_3);

                Zwave_room_page[3].setVisibility(View.VISIBLE);
                zwave_room_rl_up_3.setVisibility(View.VISIBLE);
                zwave_room_rl_down_3.setVisibility(View.VISIBLE);
            }

            if (page1_button_total > 12) {
                viewList.add(v5);
                mViewPager.getAdapter().notifyDataSetChanged();
                view5 = viewList.get(4);
                Zwave_room_page[4] = (RelativeLayout) view5.findViewById(R.id.Zwave_room_page_4);

                zwave_room_rl_up_4 = (RelativeLayout) view5.findViewById(R.id.zwave_relative_up_4);
                zwave_room_rl_down_4 = (RelativeLayout) view5.findViewById(R.id.zwave_relative_down_4);
                zwave_roomname_inside_4 = (TextView) view5.findViewById(R.id.zwave_roomname_inside_4);
                zwave_roomname_inside_4.setTypeface(font);

                zwave_room_hs_up_4 = new HorizontalScrollView(LiveVideoActivityZ.this);
                zwave_room_hs_down_4 = new HorizontalScrollView(LiveVideoActivityZ.this);

                zwave_room_page_x1_page4 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_page_x2_page4 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_hs_up_4.addView(zwave_room_page_x1_page4);
                zwave_room_hs_down_4.addView(zwave_room_page_x2_page4);

                zwave_room_rl_up_4.addView(zwave_room_hs_up_4);
                zwave_room_rl_down_4.addView(zwave_room_hs_down_4);

                Zwave_room_page[4].setVisibility(View.VISIBLE);
                zwave_room_rl_up_4.setVisibility(View.VISIBLE);
                zwave_room_rl_down_4.setVisibility(View.VISIBLE);
            }

            if (page1_button_total > 16) {
                viewList.add(v6);
                mViewPager.getAdapter().notifyDataSetChanged();
                view6 = viewList.get(5);
                Zwave_room_page[5] = (RelativeLayout) view6.findViewById(R.id.Zwave_room_page_5);

                zwave_room_rl_up_5 = (RelativeLayout) view6.findViewById(R.id.zwave_relative_up_5);
                zwave_room_rl_down_5 = (RelativeLayout) view6.findViewById(R.id.zwave_relative_down_5);
                zwave_roomname_inside_5 = (TextView) view6.findViewById(R.id.zwave_roomname_inside_5);
                zwave_roomname_inside_5.setTypeface(font);

                zwave_room_hs_up_5 = new HorizontalScrollView(LiveVideoActivityZ.this);
                zwave_room_hs_down_5 = new HorizontalScrollView(LiveVideoActivityZ.this);

                zwave_room_page_x1_page5 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_page_x2_page5 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_hs_up_5.addView(zwave_room_page_x1_page5);
                zwave_room_hs_down_5.addView(zwave_room_page_x2_page5);

                zwave_room_rl_up_5.addView(zwave_room_hs_up_5);
                zwave_room_rl_down_5.addView(zwave_room_hs_down_5);

                Zwave_room_page[5].setVisibility(View.VISIBLE);
                zwave_room_rl_up_5.setVisibility(View.VISIBLE);
                zwave_room_rl_down_5.setVisibility(View.VISIBLE);
            }

            if (page1_button_total > 20) {
                viewList.add(v7);
                mViewPager.getAdapter().notifyDataSetChanged();
                view7 = viewList.get(6);
                Zwave_room_page[6] = (RelativeLayout) view7.findViewById(R.id.Zwave_room_page_6);

                zwave_room_rl_up_6 = (RelativeLayout) view7.findViewById(R.id.zwave_relative_up_6);
                zwave_room_rl_down_6 = (RelativeLayout) view7.findViewById(R.id.zwave_relative_down_6);
                zwave_roomname_inside_6 = (TextView) view7.findViewById(R.id.zwave_roomname_inside_6);
                zwave_roomname_inside_6.setTypeface(font);

                zwave_room_hs_up_6 = new HorizontalScrollView(LiveVideoActivityZ.this);
                zwave_room_hs_down_6 = new HorizontalScrollView(LiveVideoActivityZ.this);

                zwave_room_page_x1_page6 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_page_x2_page6 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_hs_up_6.addView(zwave_room_page_x1_page6);
                zwave_room_hs_down_6.addView(zwave_room_page_x2_page6);

                zwave_room_rl_up_6.addView(zwave_room_hs_up_6);
                zwave_room_rl_down_6.addView(zwave_room_hs_down_6);

                Zwave_room_page[6].setVisibility(View.VISIBLE);
                zwave_room_rl_up_6.setVisibility(View.VISIBLE);
                zwave_room_rl_down_6.setVisibility(View.VISIBLE);
            }

            // The dots are built only after every page for this button count has been added.
            initDot();

            // Power/alarm states are stored per gateway under the gateway's id plus "room", and
            // inside that map per room id.
            String cameraAndRoomKey = getCurrentZwaveCameraData().camId + "room";
            // The shared map is loaded from preferences only once per process. When the key is
            // missing, the default is a serialized empty map, so a first run deserializes to an
            // empty map rather than null.
            if (shareData.nodeID_map == null) {
                SharedPreferences pref = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", 0);
                try {
                    shareData.nodeID_map = (Map) ObjectSerializer.deserialize(
                            pref.getString("ZWAVE_PUSH_SETTING_INFO",
                                    ObjectSerializer.serialize(new HashMap<>())));

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The map may still be null if deserialization threw, and a new empty map is used for
            // this camera in that case.
            if (shareData.nodeID_map != null) {
                powerAlarmState_map = shareData.nodeID_map.get(cameraAndRoomKey);
            }
            if (powerAlarmState_map == null) {
                powerAlarmState_map = new HashMap<>();
            }

            // Buttons run from 1 to page1_button_total, but the last one is filled from room_list
            // index 0, so rooms sit at indexes 1..sensorRoomCount and index 0 is the "all device"
            // entry. room_list therefore needs at least sensorRoomCount + 1 entries. With 3 rooms,
            // buttons 1-3 show rooms 1-3 and button 4 shows entry 0.
            for (int i = 1; i <= page1_button_total; i++) {
                int tmp = i;
                if (i == page1_button_total) {
                    tmp = 0;    // all device put the last one
                }
                ZwaveRoomInfoData room = room_list.get(tmp);
                String room_id = "" + room.room_id;

                Integer[] powerAlarm_state = powerAlarmState_map.get(room_id);
                int power_value = 0;
                int alarm_value = 0;
                // A room seen for the first time gets power and alarm both on (1). The new pair
                // goes into the map at once, so the save after the loop keeps it.
                if (powerAlarm_state == null) {
                    powerAlarm_state = new Integer[2];
                    power_value = 1;
                    alarm_value = 1;
                    powerAlarm_state[0] = power_value;
                    powerAlarm_state[1] = alarm_value;
                    powerAlarmState_map.put(room_id, powerAlarm_state);
                } else {
                    power_value = powerAlarm_state[0];
                    alarm_value = powerAlarm_state[1];
                }

                // A return of 1 means the stored power flag disagrees with the room's devices, so
                // it is flipped and saved before the button is drawn. A return of -1 disables the
                // button further down, and the stored value is then left as it is.
                int powerBtnStatus = checkPowerBtnStaus(room, power_value);
                if (1 == powerBtnStatus) {
                    if (1 == power_value) {
                        power_value = 0;
                        powerAlarm_state[0] = power_value;
                    } else {
                        power_value = 1;
                        powerAlarm_state[0] = power_value;
                    }
                    // The toggled power state is saved as soon as it changes, even though the
                    // whole map is saved again after the loop.
                    writeSettingsToFile();
                }

                // Four buttons per page, and page n is viewList index n. Button i lands on page (i
                // + 3) / 4: i = 5 goes to index 2, i = 9 to index 3. The page for each index must
                // already have been added by the threshold blocks above.
                View v8 = null;
                if (i != 0 && i <= 4) {
                    v8 = viewList.get(1);
                } else if (4 < i && i <= 8) {
                    v8 = viewList.get(2);
                } else if (8 < i && i <= 12) {
                    v8 = viewList.get(3);
                } else if (12 < i && i <= 16) {
                    v8 = viewList.get(4);
                } else if (16 < i && i <= 20) {
                    v8 = viewList.get(5);
                } else if (20 < i && i <= 24) {
                    v8 = viewList.get(6);
                } else if (24 < i && i <= 28) {
                    v8 = viewList.get(7);
                } else if (28 < i && i <= 32) {
                    v8 = viewList.get(8);
                } else if (32 < i && i <= 36) {
                    v8 = viewList.get(9);
                } else if (36 < i && i <= 40) {
                    v8 = viewList.get(10);
                } else if (40 < i && i <= 44) {
                    v8 = viewList.get(11);
                } else {
                    v8 = null;
                }

                // Per-button widgets are looked up by index i in the parallel id arrays, so those
                // arrays must cover every button index in use.
                Room_item[i] = (RelativeLayout) v8.findViewById(id_room_item[i]);
                if (Room_item[i] != null) {
                    Room_item[i].setVisibility(View.VISIBLE);
                    Room_main_progress_button[i] = (Button) v8.findViewById(id_Room_main_progress_button[i]);
                    Room_main_progress_button[i].setVisibility(View.GONE);
                }

                String Sensor_value = getSensorValueForSingleRoom(room);
                // The sensor string holds six comma-separated fields in fixed order: temperature,
                // its scale, humidity, its scale, luminance, its scale. A value containing "-1"
                // marks a missing reading, and both the value and its scale are then shown empty.
                String[] Sensor_arr = Sensor_value.split(",");
                String temp, temp_scale, humidity_percent, humidity_scale, luminance_percent, luminance_scale;
                if (Sensor_arr[0].contains("-1")) {
                    temp = "";
                    temp_scale = "";
                } else {
                    temp = Sensor_arr[0];
                    temp_scale = Sensor_arr[1];
                }
                if (Sensor_arr[2].contains("-1")) {
                    humidity_percent = "";
                    humidity_scale = "";
                } else {
                    humidity_percent = Sensor_arr[2];
                    humidity_scale = Sensor_arr[3];
                }
                if (Sensor_arr[4].contains("-1")) {
                    luminance_percent = "";
                    luminance_scale = "";
                } else {
                    luminance_percent = Sensor_arr[4];
                    luminance_scale = Sensor_arr[5];
                }

                // The font is reloaded here because the Arial font assigned later in this loop
                // would otherwise carry over to the next room.
                font = AppUtils.getTypefaceByCustom(getAssets());
                Room_main_button[i] = (Button) v8.findViewById(id_main_button[i]);
                if (Room_main_button[i] != null) {
                    // The second argument tells the shared listener which control was tapped: 1
                    // for the room button, 2 for power, 3 for alarm.
                    Room_main_button[i].setOnClickListener(new RoomButtonClickListener(i, 1, room.room_name));
                    Room_main_button[i].setText(room.room_name);
                    Room_main_button[i].setMaxWidth(100);
                    Room_main_button[i].setEllipsize(TextUtils.TruncateAt.END);
                    Room_main_button[i].setTypeface(font);
                }

                Room_power_button[i] = (Button) v8.findViewById(id_power_button[i]);
                if (Room_power_button[i] != null) {
                    // The disabled state takes priority over the stored power value.
                    if (-1 == powerBtnStatus) {
                        Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_disable);
                        Room_power_button[i].setEnabled(false);
                    } else if (1 == power_value) {
                        Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_on);
                    } else {
                        Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_off);
                    }
                    Room_power_button[i].setOnClickListener(new RoomButtonClickListener(i, 2, "none"));
                }
                Room_alarm_button[i] = (Button) v8.findViewById(id_alarm_button[i]);
                if (Room_alarm_button[i] != null) {
                    if (1 == alarm_value) {
                        Room_alarm_button[i].setBackgroundResource(R.drawable.zwave_room_alarm_button_on);
                    } else {
                        Room_alarm_button[i].setBackgroundResource(R.drawable.zwave_room_alarm_button_off);
                    }
                    Room_alarm_button[i].setOnClickListener(new RoomButtonClickListener(i, 3, "none"));
                }

                Room_temperature_text[i] = (TextView) v8.findViewById(id_temperature_text[i]);
                if (Room_temperature_text[i] != null) {
                    // An empty temperature is shown as empty text and is not parsed.
                    if (temp.equals("") && !temp_scale.contains("-1")) {
                        Room_temperature_text[i].setText(temp);
                    } else {
                        double temperature_val = Double.parseDouble(temp);
                        // convert to the camera's scale setting (1: Celsius, 0: Fahrenheit)
                        if (temp_scale.equals("\u00b0F") && 1 == cd.temperature_scale_is_Celsius) {
                            temperature_val = (int) Math.round((temperature_val - 32) * 5 / 9);
                            temp_scale = "\u00b0C";
                        }
                        if (temp_scale.equals("\u00b0C") && 0 == cd.temperature_scale_is_Celsius) {
                            temperature_val = (int) Math.round(temperature_val * 9 / 5 + 32);
                            temp_scale = "\u00b0F";
                        }

                        Room_temperature_text[i].setText(String.valueOf((int) temperature_val));
                    }
                    Room_temperature_text[i].setTypeface(font);
                    Room_temperature_text[i].setClickable(true);
                    Room_temperature_text[i].setFocusable(true);
                    // The listener is handed the scale as it stands after conversion, not the raw
                    // scale from the sensor string.
                    Room_temperature_text[i].setOnClickListener(new RoomTempClickListener(i, temp, temp_scale, room));
                }
                Room_humidity_text[i] = (TextView) v8.findViewById(id_humidity_text[i]);
                if (Room_humidity_text[i] != null) {
                    Room_humidity_text[i].setText(humidity_percent);
                    Room_humidity_text[i].setTypeface(font);
                }
                Room_luminance_text[i] = (TextView) v8.findViewById(id_luminance_text[i]);
                if (Room_luminance_text[i] != null) {
                    Room_luminance_text[i].setText(luminance_percent);
                    Room_luminance_text[i].setTypeface(font);
                }

                // The scale buttons below switch to Arial. The custom font is picked up again at
                // the start of the next room.
                font = Typeface.createFromAsset(getAssets(), "fonts/Arial.ttf");
                Room_temperature_scale[i] = (Button) v8.findViewById(id_temperature_scale[i]);
                if (Room_temperature_scale[i] != null) {
                    // The scale icon follows the camera setting, not the sensor's own unit, which
                    // matches the converted value above.
                    if (1 == cd.temperature_scale_is_Celsius) {
                        Room_temperature_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_c_scale));
                    } else {
                        Room_temperature_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_f_scale));
                    }

                    // The icon is hidden when the room has no temperature reading.
                    if (temp_scale.equals("")) {
                        Room_temperature_scale[i].setVisibility(View.INVISIBLE);
                    }
                }
                Room_humidity_scale[i] = (Button) v8.findViewById(id_humidity_scale[i]);
                if (Room_humidity_scale[i] != null) {
                    if (humidity_scale.equals("")) {
                        Room_humidity_scale[i].setVisibility(View.INVISIBLE);
                    } else if (humidity_scale.equalsIgnoreCase("%")) {
                        Room_humidity_scale[i]. setBackground(getResources().getDrawable(R.drawable.zwave_room_humidity100_scale));
                    } else {
                        Room_humidity_scale[i]. setBackground(getResources().getDrawable(R.drawable.zwave_room_humidity_scale));
                    }
                }
                Room_luminance_scale[i] = (Button) v8.findViewById(id_luminance_scale[i]);
                if (Room_luminance_scale[i] != null) {
                    if (luminance_scale.equals("")) {
                        Room_luminance_scale[i].setVisibility(View.INVISIBLE);
                    } else if (luminance_scale.equalsIgnoreCase("%")) {
                        Room_luminance_scale[i]. setBackground(getResources().getDrawable(R.drawable.zwave_room_lux100_scale));
                    } else {
                        Room_luminance_scale[i]. setBackground(getResources().getDrawable(R.drawable.zwave_room_lux_scale));
                    }
                }
            }
            // This covers the case where loading threw and left the shared map null.
            if (shareData.nodeID_map == null) {
                shareData.nodeID_map = new HashMap<>();
            }
            // Writes this camera's map back, including any defaults or toggles made in the loop,
            // and then saves everything to file.
            shareData.nodeID_map.put(cameraAndRoomKey, powerAlarmState_map);
            writeSettingsToFile();

            // Set only after the full room build. The early "all device" return leaves it false.
            isInitUI = true;
        }
    }

	public String getSensorValueForSingleRoom(ZwaveRoomInfoData rData) {
		// -1 marks a sensor not found for the room; it is formatted like any other value, e.g.
		// "-1.0,null,-1,null,-1,null" when no node matches.
		double temperature_str = -1;
		double humidity_str = -1;
		double luminance_str = -1;
		String temperature_scale = "null";
		String humidity_scale = "null";
		String luminance_scale = "null";

		// Only the first zwave_node_count entries are scanned, so that count must not exceed
		// node_list.size(); a later matching node overwrites an earlier one.
		for (int i = 0; i < zwave_node_count; i++) {
			ZwaveAllInfoData zData = node_list.get(i);
			if (rData.temp_node_id == zData.node_id) {
				temperature_str = zData.temperature_str;
				temperature_scale = zData.temperature_scale;
			}
			if (rData.humi_node_id == zData.node_id) {
				humidity_str = zData.humidity_str;
				humidity_scale = zData.humidity_scale;
			}
			if (rData.lux_node_id == zData.node_id) {
				luminance_str = zData.luminance_str;
				luminance_scale = zData.luminance_scale;
			}
		}
		// Temperature keeps its decimals while humidity and luminance are cut to int, e.g. 21.5,
		// 48.7 and 300.2 give "21.5,C,48,%,300,lux" for those scales.
		String roomSensorStr = String.valueOf(temperature_str) + "," + temperature_scale + ","
				+ String.valueOf((int) humidity_str) + "," + humidity_scale + ","
				+ String.valueOf((int) luminance_str) + "," + luminance_scale;
		return roomSensorStr;
	}

	/**
	 * show devices of single room: controllable ones in x1, sensors in x2
	 * 
	 * @param room_pos room index, the room_count index falls back to room 0
	 */
	public void showAllDeviceForSingleRoom(int room_pos, RelativeLayout x1_layout, RelativeLayout x2_layout) {
		// Both layouts are cleared first, so they must not be null even though later code checks
		// them for null.
		x1_layout.removeAllViews();
		x2_layout.removeAllViews();
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int screen_width = metric.widthPixels; // 水平解析度
		int screen_height = metric.heightPixels; // 垂直解析度
		Button button_zwave;
		TextView text_zwave;
		Button button_progress;
		SwitchButtonClickListener switchButtonClickListener;
		// Passing room_count as room_pos selects room 0 instead of reading past the end of
		// room_list; any other out-of-range index still throws from room_list.get.
		if (room_count == room_pos) {
			room_pos = 0;
		}

		ZwaveRoomInfoData r_Data = room_list.get(room_pos);

		zwave_x1 = x1_layout;
		int btn_w = 36;
		int btn_h = 25;

		int testNumber = 0;
		for (int i = 0; i < r_Data.num_nodes; i++) {
			for (int j = 0; j < node_list.size(); j++) {
				ZwaveAllInfoData zAllInfoData = node_list.get(j);
				if (r_Data.room_node_id[i] != zAllInfoData.node_id) {
					continue;
				}
				int x2_image_id = 0; // image type passed to selete_zwave_image
				ArrayList<ZwaveAllInfoData.CmdStatus> c_list = zAllInfoData.cmd_Status_list;
				int class_size = c_list.size();
				for (int ii = 0; ii < class_size; ii++) {
					button_zwave = new Button(LiveVideoActivityZ.this);
					text_zwave = new TextView(LiveVideoActivityZ.this);

					// command class 0x72 is shown only for AV/IR extenders
					if (c_list.get(ii).cmd_class == 0x72) {
						if (c_list.get(ii).support_avir_extender != 1) {
							continue;
						}
					}

					// Only values other than 0 and -1 count as controllable; both of those go to
					// the sensor branch.
					if (c_list.get(ii).isControllble != 0 && -1 != c_list.get(ii).isControllble) {
						// controllable device (0: not controllable, -1: unknown), shown in x1
						RelativeLayout.LayoutParams lb = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						// lb is shared by the text, the button, the progress button and the colour
						// image, so changing its margins later changes all of them; topMargin 50
						// is overwritten by 10 or 20 before layout.
						lb.leftMargin = btn_w;
						lb.topMargin = 50;

						text_zwave.setMaxLines(1);
						text_zwave.setEllipsize(TextUtils.TruncateAt.END);
						text_zwave.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
						text_zwave.setText(zAllInfoData.node_name + "\n");
						if (AppUtils.checkIsInDarkMode(this)) {
							text_zwave.setTextColor(getResources().getColor(R.color.white));
						} else {
							text_zwave.setTextColor(getResources().getColor(R.color.black));
						}
						text_zwave.setTypeface(font);
						text_zwave.setLayoutParams(lb);

						button_zwave.setGravity(Gravity.CENTER);
						button_zwave.setStateListAnimator(null);
						lb.topMargin = 10;

						// larger screens get a larger top margin
						if ((screen_width > 1100 && screen_height > 2000)
								|| (screen_width > 2000 && screen_height > 1100)) {
							lb.topMargin = 20;
						}
						button_zwave.setLayoutParams(lb);

						if (1 == zAllInfoData.cmd_Status_list.get(ii).support_curtain) {
							// setup image of curtain
							x2_image_id = 0;

						} else if (1 == c_list.get(ii).support_garage) {
							// garage
							x2_image_id = 123;

						} else if (1 == c_list.get(ii).support_switch
								&& c_list.get(ii).support_multichannal_switch != 1) {

							/** for plug switch */
							int size = zAllInfoData.cmd_Status_list.size();
							Log.e("LiveVideoActivityZ", "Command Class : " + c_list.get(ii).cmd_class + " generic : "
									+ zAllInfoData.cmd_Status_list.get(ii).generic + " specific : "
									+ zAllInfoData.cmd_Status_list.get(ii).specific);
							x2_image_id = 1;
							// Every entry of the node is scanned, not only the current one, and a
							// later entry overrides an earlier one, so the last colorful or
							// multilevel entry in the list decides between images 2 and 7.
							for (int jj = 0; jj < size; jj++) {
								if (zAllInfoData.cmd_Status_list.get(jj).support_colorful > 0) {
									x2_image_id = 2;
								} else {
									if (zAllInfoData.cmd_Status_list.get(jj).support_multilevel_switch > 0) {
										if (zAllInfoData.basic == 3) {
											// isForDimmerPlugIcon is static and keeps the result
											// of the last entry with a multilevel switch seen in
											// this node's list; later nodes overwrite it.
											isForDimmerPlugIcon = true;
										} else {
											isForDimmerPlugIcon = false;
										}
										x2_image_id = 7;
									}
								}
							}
							// support_other_type has the last word over the scan above.
							if (1 == zAllInfoData.support_other_type) {
								x2_image_id = 6;
							} else if (zAllInfoData.cmd_Status_list.get(ii).generic == 0x40
									&& zAllInfoData.cmd_Status_list.get(ii).specific == 0x07) {
								// isForGarageNoOffIcon is only ever set to true here, never back
								// to false.
								isForGarageNoOffIcon = true;
							}

						} else if (1 == c_list.get(ii).support_multichannal_switch) {

							// isForMultiChannel is static and is reset only here, so its value
							// after this method comes from the last multi channel entry handled,
							// across all instances.
							isForMultiChannel = false;
							if (c_list.get(ii).cmd_class == 0x60) {
								if (DeviceUtil.isABUSZuno(zAllInfoData.manufacturerId)) {
									if (c_list.get(ii).parameters[2] == 0x25) {
										for (int l = 0; l < zAllInfoData.multi_status.length; l++) {
											if (zAllInfoData.multi_status[l]) {
												isForMultiChannel = true;
												break;
											}
										}

										x2_image_id = 127;
									} else {
										// The scan starts at index 3 here but uses the length of
										// multi_status to bound multi_level_status, so both arrays
										// must be at least that long.
										for (int l = 3; l < zAllInfoData.multi_status.length; l++) {
											if (zAllInfoData.multi_level_status[l] > 0) {
												isForMultiChannel = true;
												break;
											}
										}
										x2_image_id = 1271;
									}
								} else {
									if (zAllInfoData.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
										if (c_list.get(ii).parameters[2] != 0x25) {
											// for light of Fan Controller
											for (int l = 0; l < zAllInfoData.multi_status.length; l++) {
												if (zAllInfoData.multi_level_status[l] > 0) {
													isForMultiChannel = true;
													break;
												}
											}
											x2_image_id = 1271;
										} else {
											for (int l = 0; l < zAllInfoData.multi_status.length; l++) {
												if (zAllInfoData.multi_status[l]) {
													isForMultiChannel = true;
													break;
												}
											}
											x2_image_id = 127;
										}
									} else if (zAllInfoData.isMulti >= zAllInfoData.isMultiLevel) {
										// Only the first isMulti entries of multi_status are
										// scanned on this path, so isMulti must not exceed its
										// length.
										for (int l = 0; l < zAllInfoData.isMulti; l++) {
											if (zAllInfoData.multi_status[l]) {
												isForMultiChannel = true;
												break;
											}
										}
										x2_image_id = 127;
									} else {
										for (int l = 0; l < zAllInfoData.multi_status.length; l++) {
											if (zAllInfoData.multi_level_status[l] > 0) {
												isForMultiChannel = true;
												break;
											}
										}
										x2_image_id = 1271;
									}
									// This check runs after the branches above and forces the
									// multilevel image whenever parameters[2] is 0x26, whatever
									// they chose.
									if ((c_list.get(ii).parameters[2] & 0xFF) == 0x26) {
										x2_image_id = 1271;
									}
								}
							} else {
								x2_image_id = 127;
							}

							if (DeviceUtil.isNessDevice(zAllInfoData.manufacturerId)) {
								if (DeviceUtil.isNessZone(zAllInfoData.manufacturerId)) {
									x2_image_id = 137;
								} else {
									x2_image_id = 138;
								}
							}

						} else if (1 == c_list.get(ii).support_colorful_switch) {
							button_zwave.setVisibility(View.GONE);
							text_zwave.setVisibility(View.GONE);

							// Colorful-switch entries are hidden, so the step is taken back here;
							// the step added at the end of this branch then leaves btn_w where it
							// was, and the next visible button takes this slot.
							color_switch_position = ii;
							// take back the step of the previous device
							if ((screen_width > 1100 && screen_height > 2000)
									|| (screen_width > 2000 && screen_height > 1100)) {
								// These three step sizes must match the ones added after each
								// controllable entry, or the undo leaves buttons drifting across
								// the row.
								btn_w -= 465;
							} else if (screen_width <= 600 && screen_height <= 1024) {
								btn_w -= 215;
							} else {
								btn_w -= 355;
							}

							lb.leftMargin = btn_w;
							text_zwave.setLayoutParams(lb);

							x2_image_id = 2;

						} else if (1 == c_list.get(ii).support_setpoint_thermostat) {
							// Setpoint Thermostat
							x2_image_id = 120;

						} else if (1 == c_list.get(ii).support_thermostat) {
							x2_image_id = 125;
							// The last thermostat node laid out is kept in z_Data_air and
							// overwrites any earlier one.
							z_Data_air = zAllInfoData;
						} else if (1 == c_list.get(ii).support_alarm) {
							x2_image_id = 3;
						} else if (1 == c_list.get(ii).support_colorful) {
							// The command entry takes the node's colorful power status so the
							// image chosen below and selete_zwave_image see the same value.
							c_list.get(ii).cmd_on_off_status = zAllInfoData.colorful_power_on_off_status;
							Log.e("LiveVideoActivityZ", "zAllInfoData.colorful_power_on_off_status : "
									+ zAllInfoData.colorful_power_on_off_status);

							if (zAllInfoData.colorful_power_on_off_status > 0) {
								power_on = true;
								button_zwave.setBackgroundResource(R.drawable.zwave_colorful_on);
							} else {
								power_on = false;
								button_zwave.setBackgroundResource(R.drawable.zwave_colorful_off);
							}

							// color_node_position stores i, the index in the room's node id list,
							// not the index in node_list.
							color_node_position = i;
							color_colorful_position = ii;
							x2_image_id = 4;

						} else if (1 == c_list.get(ii).support_door_lock) {
							// door lock
							x2_image_id = 5;

						} else if (1 == c_list.get(ii).support_repeater) {
							// repeater
							x2_image_id = 130;

						} else if (1 == c_list.get(ii).support_sound_switch) {
							// sound switch
							x2_image_id = 139;

						}

						// skip multilevel parts of color dimmers and Confio multi channel devices
						if ((c_list.get(ii).support_multilevel_switch > 0
								&& isSuportMultiSwitchColorDimmer(zAllInfoData))
								|| (c_list.get(ii).support_multilevel_switch > 0
										&& DeviceUtil.isConfioMultiChannel(zAllInfoData))
								|| (c_list.get(ii).cmd_class == 0x25
										&& DeviceUtil.isConfioMultiChannel(zAllInfoData))) {
							// This skip happens after btn_w was used for lb and before the step,
							// so a skipped entry leaves no gap, but its button and text are never
							// added or put in the maps.
							continue;
						}

						button_progress = new Button(LiveVideoActivityZ.this);
						button_progress.setGravity(Gravity.CENTER);
						button_progress.setLayoutParams(lb);

						button_progress.setBackgroundResource(R.drawable.zwave_contro_right_glow_live);

						ImageView colorImg = new ImageView(LiveVideoActivityZ.this);
						colorImg.setLayoutParams(lb);
						colorImg.setBackgroundResource(R.drawable.zwave_colorful_off);

						// With a null x1_layout nothing is added or stored, but btn_w still steps
						// forward.
						if (x1_layout != null) {
							// show switch status or sensor value or
							// controllable info
							selete_zwave_image(x2_image_id, c_list.get(ii).cmd_on_off_status,
									c_list.get(ii).live_str, c_list.get(ii).scale_str, button_zwave, text_zwave,
									cd, c_list.get(ii), zAllInfoData.node_id);

							x1_layout.addView(button_zwave);
							if (x2_image_id == 4
									&& c_list.get(ii).cmd_on_off_status > 0) {
								button_zwave.setBackgroundResource(R.drawable.zwave_colorful_empty_live);

								Drawable mask = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
								// A LightingColorFilter with multiply 0xFF000000 drops the mask's
								// own colour and adds the node's RGB, so the mask shows exactly
								// the stored colour; mutate keeps this filter off other users of
								// the same drawable.
								LightingColorFilter filter = new LightingColorFilter(0xFF000000, Color.rgb(
										zAllInfoData.is_Red, zAllInfoData.is_Green, zAllInfoData.is_Blue));

								mask.mutate();
								mask.setColorFilter(filter);

								colorImg.setImageDrawable(mask);

							} else if (x2_image_id == 4) {

								button_zwave.setBackgroundResource(R.drawable.zwave_colorful_empty_live);

								Drawable mask = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
								// With the light off, the add colour is black, so the mask is
								// drawn black.
								LightingColorFilter filter = new LightingColorFilter(0xFF000000, 0xFF000000);

								mask.mutate();
								mask.setColorFilter(filter);

								colorImg.setImageDrawable(mask);

							} else {
								colorImg.setVisibility(View.GONE);
							}

							x1_layout.addView(colorImg);
							x1_layout.addView(text_zwave);

							// The literal 0 here takes the place of x2_image_id in the x2 key, so
							// x1 keys never depend on the chosen image; the maps are overwritten
							// when two entries build the same key.
							String key = zAllInfoData.node_id + "" + c_list.get(ii).cmd_class + 0
									+ c_list.get(ii).scale_str;

							// multi channel switch and dimmer parts get their own key
							if (c_list.get(ii).cmd_class == 0x60) {
								if (c_list.get(ii).parameters[2] == 0x25
										|| c_list.get(ii).parameters[2] == 0x26) {
									// The byte is appended as a number, so a multi channel part
									// with parameters[2] 0x25 gets "37" added to its key and a
									// 0x26 part gets "38", keeping the two apart.
									key += (int) c_list.get(ii).parameters[2];
								}
							}

							Log.e("LiveVideoActivityZ", "x1 single room show key put image = " + key);

							testNumber++;
							Log.e("LiveVideoActivityZ", "testNumber : " + testNumber);

							btn_map.put(key, button_zwave);
							txt_map.put(key, text_zwave);
							progress_btn_map.put(key, button_progress);
							color_img_map.put(key, colorImg);

						}

						// Every controllable entry gets a click listener, even one whose x1_layout
						// is null and so never shown.
						switchButtonClickListener = new SwitchButtonClickListener(c_list.get(ii), button_zwave,
								zAllInfoData.node_id, button_progress);

						button_zwave.setOnClickListener(switchButtonClickListener);

						// larger screens use a wider step
						if ((screen_width > 1100 && screen_height > 2000)
								|| (screen_width > 2000 && screen_height > 1100)) {
							btn_w += 465;
						} else if (screen_width <= 600 && screen_height <= 1024) {
							btn_w += 215;
						} else {
							btn_w += 355;
						}
					}

					else {
						// sensor device, shown in x2
						RelativeLayout.LayoutParams lb = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

						// btn_h is the horizontal offset in x2, despite its name, and steps only
						// when an entry is actually added there.
						lb.leftMargin = btn_h;
						lb.rightMargin = 30;

						text_zwave.setMaxLines(1);
						text_zwave.setEllipsize(TextUtils.TruncateAt.END);
						text_zwave.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
						text_zwave.setTextColor(getResources().getColor(R.color.black));
						text_zwave.setTypeface(font);
						text_zwave.setLayoutParams(lb);

						lb.topMargin = 10;

						button_zwave.setGravity(Gravity.CENTER);
						button_zwave.setPadding(0, 25, 0, 0);
						button_zwave.setLayoutParams(lb);
						button_zwave.setStateListAnimator(null);

						if (1 == c_list.get(ii).support_smoke) {
							x2_image_id = 100;

						} else if (1 == c_list.get(ii).support_motion) {

							x2_image_id = 101;

						} else if (1 == c_list.get(ii).support_window_door) {

							x2_image_id = 102;

						} else if (1 == c_list.get(ii).support_luminance) {

							x2_image_id = 103;

						} else if (1 == c_list.get(ii).support_temperature) {

							x2_image_id = 104;
							// Temperature sensors pass the same button as both the switch and the
							// progress button.
							switchButtonClickListener = new SwitchButtonClickListener(c_list.get(ii),
									button_zwave, zAllInfoData.node_id, button_zwave);

							button_zwave.setOnClickListener(switchButtonClickListener);

						} else if (1 == c_list.get(ii).support_humidity) {

							x2_image_id = 105;

						} else if (1 == c_list.get(ii).support_co) {

							x2_image_id = 106;

						} else if (1 == c_list.get(ii).support_co2) {

							x2_image_id = 107;

						} else if (1 == c_list.get(ii).support_heat) {

							x2_image_id = 108;

						} else if (1 == c_list.get(ii).support_water) {

							x2_image_id = 109;

						} else if (1 == c_list.get(ii).support_freeze) {

							x2_image_id = 110;

						} else if (1 == c_list.get(ii).support_tamper) {

							x2_image_id = 111;

						} else if (1 == c_list.get(ii).support_aux) {

							x2_image_id = 112;

						} else if (1 == c_list.get(ii).support_tilt) {

							x2_image_id = 113;

						} else if (1 == c_list.get(ii).support_glass_break) {

							x2_image_id = 114;

						} else if (1 == c_list.get(ii).support_battery) {

							x2_image_id = 115;
							// battery is not shown
							continue;

						} else if (1 == c_list.get(ii).support_power_meter) {

							x2_image_id = 116;

						} else if (1 == c_list.get(ii).support_intrusion) {

							x2_image_id = 117;

						} else if (1 == c_list.get(ii).suppor_wired_door_window_detector) {

							x2_image_id = 118;

						} else if (1 == c_list.get(ii).support_panic) {

							x2_image_id = 119;

						} else if (1 == c_list.get(ii).support_setpoint_thermostat) {
							// Setpoint Thermostat
							x2_image_id = 120;

						} else if (1 == c_list.get(ii).support_remote_control) {
							// remote
							x2_image_id = 121;

						} else if (1 <= c_list.get(ii).support_scene_control) {
							// scene controller
							x2_image_id = 122;

						} else if (1 == c_list.get(ii).support_garage) {
							// garage
							x2_image_id = 123;

						} else if (1 == c_list.get(ii).support_wall_controller) {
							// wall controller
							x2_image_id = 124;

						} else if (1 == c_list.get(ii).support_thermostat) {
							// it's Thermostat
							x2_image_id = 125;
							switchButtonClickListener = new SwitchButtonClickListener(c_list.get(ii),
									button_zwave, zAllInfoData.node_id, button_zwave);
							button_zwave.setOnClickListener(switchButtonClickListener);

						} else if (1 == c_list.get(ii).support_ch4) {
							// CH4
							x2_image_id = 126;

						} else if (1 == c_list.get(ii).support_multichannal_switch) {
							if (DeviceUtil.isNessDevice(zAllInfoData.manufacturerId)) {
								if (DeviceUtil.isNessZone(zAllInfoData.manufacturerId)) {
									x2_image_id = 137;
								} else {
									x2_image_id = 138;
								}
							} else {
								x2_image_id = 127;
							}

						} else if (1 == c_list.get(ii).support_multilevel_sensor) {
							x2_image_id = 128;

						} else if (1 == c_list.get(ii).support_avir_extender) {
							// avir extender remote
							x2_image_id = 129;

						} 
						
						else if(1==c_list.get(ii).support_mold_detection) {
							x2_image_id = 133;

						} else if(1==c_list.get(ii).support_door_lock_security ) {
							x2_image_id = 134;

						} else if(1==c_list.get(ii).support_tilt_detection ) {
							x2_image_id = 135;

						} else if(1==c_list.get(ii).support_inactive_alarm ) {
							x2_image_id = 136;

						} else if(1==c_list.get(ii).support_doorbell_click_alarm) {
							x2_image_id = 140;

						} else {

							// Entries matching none of the sensor kinds are skipped entirely.
							continue;
						}

						if (x2_layout != null) {
							// show switch status or sensor value or controllable info 
							selete_zwave_image(x2_image_id, c_list.get(ii).cmd_on_off_status,
									c_list.get(ii).live_str, c_list.get(ii).scale_str, button_zwave, text_zwave,
									cd, c_list.get(ii), zAllInfoData.node_id);

							// Sensor keys include x2_image_id, so one command class with several
							// sensor kinds stores each under its own key, e.g. node 5, class 49,
							// image 103, scale "lux" gives "549103lux".
							String key = zAllInfoData.node_id + "" + c_list.get(ii).cmd_class + x2_image_id
									+ c_list.get(ii).scale_str;

							/** for MultiChannel different channel name */
							if (c_list.get(ii).cmd_class == 0x60) {
								if (c_list.get(ii).parameters[2] == 0x71 || c_list.get(ii).parameters[2] == 0x32) {

									// The mask makes the byte an unsigned value, so the channel
									// number added to the key is never negative.
									int sensor_type = c_list.get(ii).parameters[0] & 0xFF;
									key += String.valueOf(sensor_type);
								}
							}
							Log.e("LiveVideoActivityZ", "x2 single room show key put image = " + key + " parameters.length : "
									+ c_list.get(ii).parameters.length);

							// Logs every parameter byte; parameters must be non-null here, and
							// must have at least three bytes wherever parameters[2] is read.
							for (int x = 0; x < c_list.get(ii).parameters.length; x++) {
								Log.e("LiveVideoActivityZ", "" + (int) c_list.get(ii).parameters[x]);
							}

							btn_map.put(key, button_zwave);
							txt_map.put(key, text_zwave);

							/** for MultiChannel different channel name */
							if (c_list.get(ii).cmd_class == 0x60) {
								if (c_list.get(ii).parameters[2] == 0x71
										|| c_list.get(ii).parameters[2] == 0x32
										|| c_list.get(ii).parameters[2] == 0x31
										|| c_list.get(ii).parameters[2] == 0x94
										|| c_list.get(ii).parameters[2] == 0x43) {

									// multi_channel_name is looked up by parameters[0] as a signed
									// int; without a stored name only "#" and the channel number
									// are shown.
									if (zAllInfoData.multi_channel_name
											.get((int) c_list.get(ii).parameters[0]) == null) {
										text_zwave.setText(zAllInfoData.node_name + "#"
												+ (int) c_list.get(ii).parameters[0] + "\n");
									} else {
										text_zwave.setText(zAllInfoData.node_name + "#"
												+ (int) c_list.get(ii).parameters[0] + "("
												+ zAllInfoData.multi_channel_name
														.get((int) c_list.get(ii).parameters[0])
												+ ")\n");
									}

								} else {
									text_zwave.setText(zAllInfoData.node_name + "\n");
								}
							} else {
								text_zwave.setText(zAllInfoData.node_name + "\n");
							}

							// In light mode the colour stays the black set above.
							if (AppUtils.checkIsInDarkMode(this)) {
								text_zwave.setTextColor(getResources().getColor(R.color.white));
							}

							x2_layout.addView(button_zwave);
							x2_layout.addView(text_zwave);

							// larger screens use a wider step
							if ((screen_width > 1080 && screen_height > 1920)
									|| (screen_width > 1920 && screen_height > 1080)) {
								btn_h += 465;
							} else if (screen_width <= 600 && screen_height <= 1024) {
								btn_h += 215;
							} else {
								btn_h += 355;
							}

						}

					}

				}
				// only the first node with a matching id is shown
				break;

			}

		}

	}
    /**
     * True as soon as any command status of the node uses command class 51; a node with an empty
     * status list gives false.
     */
    private boolean isSuportMultiSwitchColorDimmer(ZwaveAllInfoData zwave_node_list) {
        for (ZwaveAllInfoData.CmdStatus cmdSts : zwave_node_list.cmd_Status_list) {
            if (cmdSts.cmd_class == 0x33) { //Switch Color Command Class 51
                return true;
            }
        }
        return false;
    }

    public int changePowerSwitchStatus(ZwaveRoomInfoData zRoomData_get, boolean status){
        int[] room_node_id = zRoomData_get.room_node_id;
        ArrayList<Integer> array_nodeID = new ArrayList<>();
        ArrayList<Integer> array_cmdID = new ArrayList<>();

        for(int i = 0; i < zRoomData_get.num_nodes; i++){
            for(int j = 0; j < zwave_node_count; j++){
                ZwaveAllInfoData zwave_node_list = node_list.get(j);

                if(room_node_id[i] != zwave_node_list.node_id)
                    continue;

                int cmd_num = zwave_node_list.cmd_Status_list.size();
                for(int k = 0; k < cmd_num; k++){
                    ZwaveAllInfoData.CmdStatus cmdSts = zwave_node_list.cmd_Status_list.get(k);
                    // Only classes 37 and 38 take part; of those, curtains, buzzers, alarms and
                    // wall switches are skipped so the room toggle leaves them alone.
                    if (cmdSts.cmd_class == 38 || cmdSts.cmd_class == 37) {
                        if(cmdSts.support_curtain != 1 && cmdSts.support_buzzer != 1 && cmdSts.support_alarm != 1 && cmdSts.support_wall_switch != 1){
                            // Only nodes whose state differs from the target are collected, so a
                            // room already in the target state sends no command and returns 0.
                            if(cmdSts.cmd_on_off_status > 0 && status == false){ //on->off
                                array_nodeID.add(new Integer(room_node_id[i]));
                                array_cmdID.add(new Integer(cmdSts.cmd_class));
                            }else if(cmdSts.cmd_on_off_status == 0 && status == true){
                                array_nodeID.add(new Integer(room_node_id[i]));
                                array_cmdID.add(new Integer(cmdSts.cmd_class));
                            }
                        }
                    }
                }
                // A room node id matches at most one node, so the scan of the node list stops at
                // the first match.
                break;
            }
        }

        // The paired lists keep one node id and one command class per entry, so a node with both
        // classes appears twice.
        if(array_nodeID.size() > 0) {
            send_zwave_cmd(22, 0, 0, 0, 0, 0, array_nodeID, array_cmdID, status);
        }
        return  array_nodeID.size();
    }

    public void updateAlarmNotificationStatus(){
        disable_nodeID_map = new HashMap<String, String>();
        String key_id = getCurrentZwaveCameraData().camId + "room";
        // The per-camera room map is built on first use, so the lookup below finds an entry for
        // every room that initPowerAlarmStateMap saw.
        if(shareData.nodeID_map == null || shareData.nodeID_map.get(key_id) == null){
            initPowerAlarmStateMap();
        }
        Map<String, Integer[]> nodeID_map = shareData.nodeID_map.get(key_id);
        for(int i = 0; i < room_count; i++) {
            ZwaveRoomInfoData zRoomData_get2 = room_list.get(i);
            Integer[] alarmPowerStatus = nodeID_map.get(zRoomData_get2.room_id+"");
            // Index 1 holds the room alarm flag; when it is 0 every node in that room is marked
            // disabled for push settings.
            if(alarmPowerStatus[1] == 0){ // alarm off
                for(int j = 0; j < zRoomData_get2.num_nodes; j++) {
                    disable_nodeID_map.put(zRoomData_get2.room_node_id[j]+"", "disable");
                }
            }
        }


        new SetZwavePushSettingstatusTask().execute(getCurrentZwaveCameraData().camId);
    }
    /**
     * Rooms missing from the stored map get {1, 1}, index 0 the power flag and index 1 the alarm
     * flag, so a new room starts enabled.
     */
    private void initPowerAlarmStateMap() {
        String key_id = getCurrentZwaveCameraData().camId + "room";
        Map<String, Integer[]> nodeID_map = null;
        if(shareData.nodeID_map == null){
            try { // the stored settings (an empty map on a first run), which the write below keeps
                shareData.nodeID_map = (Map) ObjectSerializer.deserialize(getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", 0)
                        .getString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize(new HashMap<>())));
            } catch (IOException e) {
                shareData.nodeID_map = new HashMap<String, Map>();
            }
        }
        nodeID_map = shareData.nodeID_map.get(key_id);
        if(nodeID_map == null) {
            nodeID_map = new HashMap<String, Integer[]>();
            shareData.nodeID_map.put(key_id, nodeID_map);
            // The file is written only when the camera entry is first created; the default room
            // entries added below are not saved by this call.
            writeSettingsToFile();
        }

        powerAlarmState_map = nodeID_map;
        int room_num = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
        for(int i = 0; i < room_num; i++) {
            String room_id = zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id + "";
            Integer[] status = powerAlarmState_map.get(room_id);
            if(status == null) {
                Integer[] new_status = new Integer[2];
                new_status[0] = 1;
                new_status[1] = 1;
                powerAlarmState_map.put(room_id, new_status);
            }
        }

        shareData.nodeID_map.put(key_id, powerAlarmState_map);
    }

    public void writeSettingsToFile(){
        SharedPreferences widgetSP = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", 0);
        SharedPreferences.Editor widgetSPE = widgetSP.edit();
        try {
            // The whole shared map for all cameras is stored under one key, so each write replaces
            // everything saved before.
            widgetSPE.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        }catch(IOException e) {
            Log.i("Qoo", e.getMessage());
        }
        widgetSPE.commit();
    }
    public void updateZwaveRoomSensorUI(){
        if(!isInitUI){
            return;
        }
        int room_num = room_list.size();
        // Rooms are shown from position 1; the room at position room_count takes list index 0, so
        // the first list entry is drawn last.
        for(int i = 1; i <= room_num; i++) {
            int room_index = i;
            if(i == room_count)
                room_index = 0;
            ZwaveRoomInfoData zRoomData_get = room_list.get(room_index);
            View tmpView = null;
            // Each page holds four rooms: positions 1 to 4 go on page 1, 5 to 8 on page 2, up to
            // 44 on page 11; a position above 44 leaves tmpView null.
            if(0 == i || 4 >= i)
                tmpView = viewList.get(1);
            else if(4 < i && i <= 8)
                tmpView = viewList.get(2);
            else if(8 < i && i <= 12)
                tmpView = viewList.get(3);
            else if(12 < i && i <= 16)
                tmpView = viewList.get(4);
            else if(16 < i && i <= 20)
                tmpView = viewList.get(5);
            else if(20 < i && i <= 24)
                tmpView = viewList.get(6);
            else if(24 < i && i <= 28)
                tmpView = viewList.get(7);
            else if(28 < i && i <= 32)
                tmpView = viewList.get(8);
            else if(32 < i && i <= 36)
                tmpView = viewList.get(9);
            else if(36 < i && i <= 40)
                tmpView = viewList.get(10);
            else if(40 < i && i <= 44)
                tmpView = viewList.get(11);

            // The sensor string is read as six comma-separated fields, value then unit for
            // temperature, humidity and luminance; a value containing -1 means no reading and
            // leaves the field blank.
            String[] sensor_arr = getSensorValueForSingleRoom(zRoomData_get).split(",");

            String temperature = "";
            String temperature_scale = "";
            String humidity = "";
            String humidity_scale = "";
            String luminance = "";
            String luminance_scale = "";
            if(sensor_arr[0].contains("-1")) {
                temperature = "";
            }
            else {
                temperature = sensor_arr[0];
                temperature_scale = sensor_arr[1];
            }

            if(sensor_arr[2].contains("-1")) {
                humidity = "";
            }
            else {
                humidity = sensor_arr[2];
                humidity_scale = sensor_arr[3];
            }
            if(sensor_arr[4].contains("-1")) {
                luminance = "";
            }
            else {
                luminance = sensor_arr[4];
                luminance_scale = sensor_arr[5];
            }

            font = AppUtils.getTypefaceByCustom(getAssets());
            Room_temperature_text[i] = (TextView) tmpView.findViewById(id_temperature_text[i]);
            if(null != Room_temperature_text[i]) {
                if (temperature.equals("")) {
                    Room_temperature_text[i].setText(temperature);
                } else {
                    double temperature_double =  Double.parseDouble(temperature);
                    if (temperature_scale.equals("\u00B0F") && cd.temperature_scale_is_Celsius == 1) {
                        // Fahrenheit is shown in Celsius when the camera is set to Celsius and
                        // rounded to a whole degree, so 77 gives 25.
                        temperature_double = (int)Math.round(((temperature_double - 32) * 5 / 9) );
                        temperature_scale = "\u00B0C";
                    }
                    if (temperature_scale.equals("\u00B0C") && cd.temperature_scale_is_Celsius == 0) {
                        // Celsius is shown in Fahrenheit when the camera is not set to Celsius, so
                        // 25 gives 77.
                        temperature_double = (int)Math.round(((temperature_double * 9 / 5) + 32));
                    }
                    // The shown value is cut to an integer, so a reading of 23.7 that needs no
                    // conversion shows as 23.
                    Room_temperature_text[i].setText(String.valueOf((int)temperature_double));
                }
                Room_temperature_text[i].setTypeface(font);
            }

            Room_humidity_text[i] = (TextView) tmpView.findViewById(id_humidity_text[i]);
            if(null != Room_humidity_text[i]) {
                Room_humidity_text[i].setText(humidity);
                Room_humidity_text[i].setTypeface(font);
            }
            Room_luminance_text[i] = (TextView) tmpView.findViewById(id_luminance_text[i]);
            if(null != Room_luminance_text[i]) {
                Room_luminance_text[i].setText(luminance);
                Room_luminance_text[i].setTypeface(font);
            }
            Room_temperature_scale[i] = (TextView) tmpView.findViewById(id_temperature_scale[i]);
            if(null != Room_temperature_scale[i]) {
                if (1 == cd.temperature_scale_is_Celsius) {
                    Room_temperature_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_c_scale));
                } else {
                    Room_temperature_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_f_scale));
                }
            }
        }
    }
    public int checkPowerBtnStaus(ZwaveRoomInfoData room_data, int status){
        int x = 0, y = 0;
        // This local count shadows the field, so the whole current node list is scanned here, not
        // only the first zwave_node_count entries.
        int zwave_node_count = node_list.size();
        for(int i = 0; i < room_data.num_nodes; i++){
            for(int j = 0; j < zwave_node_count; j++){
                ZwaveAllInfoData node = node_list.get(j);
                if(room_data.room_node_id[i] != node.node_id)
                    continue;

                ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list = node.cmd_Status_list;
                int cmd_num = cmd_Status_list.size();
                for(int k = 0; k < cmd_num; k++){
                    ZwaveAllInfoData.CmdStatus cmdSts = cmd_Status_list.get(k);
                    if (37 == cmdSts.cmd_class || 38 == cmdSts.cmd_class) {
                        // Curtains, buzzers, alarms and wall switches share the binary and
                        // multilevel classes but are left out of the room power state.
                        if (cmdSts.support_curtain == 1 || cmdSts.support_buzzer == 1 || cmdSts.support_alarm == 1 || cmdSts.support_wall_switch == 1) {
                            continue;
                        }
                        if (cmdSts.cmd_on_off_status > 0) {
                            x++;
                        } else {
                            y++;
                        }
                    }
                }
            }
        }

        // The result depends on the count of lit switches x and unlit switches y: all off with
        // status 1, or all on with status 0, gives 1; with a mix, 1 only when status is 1; a room
        // with no counted switches gives -1.
        if (x == 0 && y != 0 && 1 == status) {
            return 1;
        } else if (x != 0 && y == 0 && 0 == status) {
            return 1;
        } else if (x != 0 || y != 0) {
            if (x != 0 && y != 0 && 1 == status)
                return 1;
            else
                return 0;
        }
        return -1;
    }



    public TextView show_sensor_string(int status, TextView text) {
        text.setText("");
        // 0xFF and any code not listed leave the text empty, because it is cleared first.
        switch(status) {
            case 0xFF:
                break;
            case 0:
                text.setText(getResources().getString(R.string.zwave_device_curtain));
                break;
            case 1:
            case 7:
                text.setText(getResources().getString(R.string.dimmer_control));
                break;
            case 2:
            case 0x04:
                text.setText(getResources().getString(R.string.zwave_device_color_bulb));
                break;
            case 3:
                text.setText(getResources().getString(R.string.zwave_device_siren));
                break;
            case 5:
                text.setText(getResources().getString(R.string.zwave_device_door_lock));
                break;
            case 100:
                text.setText(getResources().getString(R.string.zwave_device_smoke));
                break;
            case 101:
                text.setText(getResources().getString(R.string.zwave_device_motion));
                break;
            case 102:
                text.setText(getResources().getString(R.string.zwave_device_door_window));
                break;
            case 103:
                text.setText(getResources().getString(R.string.zwave_device_luminance));
                break;
            case 104:
                text.setText(getResources().getString(R.string.zwave_device_temperature));
                break;
            case 105:
                text.setText(getResources().getString(R.string.zwave_device_humidity));
                break;
            case 106:
                text.setText(getResources().getString(R.string.zwave_device_co));
                break;
            case 107:
                text.setText(getResources().getString(R.string.zwave_device_co2));
                break;
            case 108:
                text.setText(getResources().getString(R.string.zwave_device_heat));
                break;
            case 109:
                text.setText(getResources().getString(R.string.zwave_device_water));
                break;
            case 110:
                text.setText(getResources().getString(R.string.zwave_device_freeze));
                break;
            case 111:
                text.setText(getResources().getString(R.string.zwave_device_tamper));
                break;
            case 112:
                text.setText(getResources().getString(R.string.zwave_device_aux));
                break;
            case 113:
                text.setText(getResources().getString(R.string.zwave_device_tilt));
                break;
            case 114:
                text.setText(getResources().getString(R.string.zwave_device_glass_break));
                break;
            case 115:
                text.setText(getResources().getString(R.string.zwave_device_battery));
                break;
            case 116:
                text.setText(getResources().getString(R.string.zwave_device_power_meter));
                break;
            case 117:
                text.setText(getResources().getString(R.string.zwave_device_intrusion));
                break;
            default:
                break;
        }
        return text;
    }

    int parse_fail_code(byte[] pkt){
        int ix, responseCode = 1, failedReason = 1;
        // Seven bytes are needed to read the magic, the size and the version byte at index 6;
        // shorter or null input returns -1 like a bad magic, while a bad version returns -2.
        if (pkt == null || pkt.length < 7) {
            Log.e("LiveVideoActivityZ", "packet too short");
            return -1;
        }
        if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
            Log.e("LiveVideoActivityZ",String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        // Byte 6 holds the format version and is also where the type-length-value scan starts, so
        // a version byte of 1 is read again as the first entry type.
        if (1 != pkt[6]) {
            Log.e("LiveVideoActivityZ",String.format("message format version %d incorrect", pkt[6]));
            return -2;
        }

        // The packet size is big-endian in bytes 2 and 3, read unsigned, so 0x01 0x2C gives 300;
        // the loop stops at this size or at the end of the array, whichever comes first.
        int packetSize = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);

        // entries are laid out as type, length, value
        for (ix = 6; ix < packetSize && ix + 1 < pkt.length;) {
            switch (pkt[ix]) {
                case 0x09: // response code
                    // The value byte is read only when it lies inside the array, so a truncated
                    // final entry leaves the default code in place.
                    if (ix + 2 < pkt.length) {
                        responseCode = pkt[ix + 2];
                    }
                    break;
                case 0x0A: // failed reason
                    if (ix + 2 < pkt.length) {
                        failedReason = pkt[ix + 2];
                    }
                    break;
                default:
                    break;

            }

            // Each step skips the type byte, the length byte and the value, so an entry with
            // length 4 at index 6 moves ix to 12; the length is read unsigned, so a byte of 0xFF
            // skips 255 bytes rather than moving backwards.
            ix = ix + Utility.toUnsigned(pkt[ix + 1]) + 2;
        }

        Log.d("LiveVideoActivityZ", "Parse done!");

        // A response code of 0 means success and returns 0; any other code returns the failed
        // reason, which stays 1 when no reason entry was present.
        if (responseCode == 0) {
            Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", (byte) 0));
            return 0;
        }

        Log.e("Qoo", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
        return failedReason;
    }

    @Override
    public void networkAvailable() {
            change_network_show_disconnect = false;
            // The disconnect path runs only while rendering, and clearing the flag first keeps a
            // repeated network callback from showing a second dialog.
            if(start_rendering){
                start_rendering = false;
                change_network_show_disconnect = true;
                try {
                    if(null != dialog && dialog.isShowing()){
                        // The loading wheel is dismissed only while the activity is alive, since
                        // dismissing a dialog on a dead window can throw the exceptions caught
                        // below.
                        if (null != mLiveVideoActivityZ && !mLiveVideoActivityZ.isFinishing()) {

                            dialog.dismiss();

                        }

                    }
                } catch (final NullPointerException e) {
                    Log.i("LiveVideoActivityZ", e.toString());
                } catch (final IllegalArgumentException e) {
                    Log.i("LiveVideoActivityZ", e.toString());
                }catch (final WindowManager.BadTokenException e) {
                    Log.i("LiveVideoActivityZ", e.toString());
                }

                MsgDialog msgDialog = new MsgDialog(LiveVideoActivityZ.this, R.string.disconnect, R.string.null_string , false, R.string.ok, (dialog, which) -> {
                        // While a recording close is in progress, OK does nothing and the activity
                        // stays open.
                        if(!record_close_status) {
                        if(button_status == 0) {
                            audio_command_control = 0;
                            new support_two_way().execute(cd.camId);
                        }
                        if(1 == record_status){
                            record_status = 0;
                            path = getFileStreamPath(cd.camId).toString();
                            new support_recording().execute(cd.camId);
                            isWaitRecording = true;
                        }
                        if (isRecording) {
                            stopRecording();
                        }
                        unRegisterUpdateListener();
                        end_6666 = true;
                        end = true;


                        bundle = new Bundle();
                        intent = new Intent();
                        // The gateway data is returned when present, otherwise the camera data,
                        // together with the source size.
                        bundle.putSerializable("CameraData", (gatewayCameraData == null) ? cd : gatewayCameraData);
                        bundle.putSerializable("width", src_width);
                        bundle.putSerializable("height", src_height);
                        intent.putExtras(bundle);
                        setResult(resultCode, intent);

                            // When a recording stop was just requested, the connection is closed
                            // 500 ms later so the recording request can go out on the open
                            // connection first.
                            if(isWaitRecording){
                                Handler h = new Handler();
                                h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopConnection();
                                    }
                                }, 500);
                            }
                            else{
                                stopConnection();
                            }


                        if(null != push_play_status && push_play_status.equals("open")){
                            Log.e("LiveVideoActivityZ", "Screen turns ON!");
                        }
                        if (gen_handler != null) {
                            gen_handler.removeCallbacksAndMessages(null);
                        }
                        System.runFinalization();
                        Runtime.getRuntime().gc();
                        System.gc();

                            // Finishing waits the same 500 ms as stopConnection when recording was
                            // pending, so the activity does not end before its delayed close runs.
                            if(isWaitRecording){
                                Handler h = new Handler();
                                h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 500);
                            }
                            else{
                                finish();
                            }

                        }
                    }
                );

                // The dialog is shown only if the activity is still alive; a stale window token is
                // caught and logged.
                if(null != mLiveVideoActivityZ && !mLiveVideoActivityZ.isFinishing()) {
                        show_disconnect_dialog = true;
                    try{
                        msgDialog.Show();
                    }catch (final WindowManager.BadTokenException e) {
                        Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                    }
                }
                Log.d("LiveVideoActivityZ", "Check network again!!  " + NetworkStateReceiver.connetced_name);
            }
    }

		@Override
		public void networkUnavailable() {
			change_network_show_disconnect=false;
			// Only an active stream reacts to a lost network, and the flag is cleared first.
			// Repeated callbacks therefore do not stack up more disconnect dialogs.
			if(start_rendering) {
				start_rendering = false;
				change_network_show_disconnect = true;
				try {
					if (dialog != null && dialog.isShowing() && mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
						dialog.dismiss();
					}
				}catch (NullPointerException e){
					Log.i("LiveVideoActivityZ",e.toString());
				}catch (IllegalArgumentException e){
					Log.i("LiveVideoActivityZ",e.toString());
				}catch (WindowManager.BadTokenException e){
					Log.i("LiveVideoActivityZ",e.toString());
				}
				MsgDialog disconnect_dialog = new MsgDialog(LiveVideoActivityZ.this, R.string.disconnect, R.string.null_string, false, R.string.ok, (dialog, whichButton) -> {
						if(!record_close_status){
							if (button_status ==0){
								audio_command_control=0;
								support_two_way task_1 = new support_two_way();
								task_1.execute(cd.camId);
							}
							if(1==record_status){
								record_status=0;
								path=getFileStreamPath(cd.camId).toString();
								support_recording task_2 = new support_recording();
								task_2.execute(cd.camId);
								isWaitRecording=true;
							}
							if (isRecording){
								stopRecording();
							}
							unRegisterUpdateListener();

							end_6666=true;
							end=true;
							bundle = new Bundle();
							intent = new Intent();
							// The gateway camera data is returned in preference to the camera
							// itself when it is set.
							bundle.putSerializable("CameraData", (gatewayCameraData!=null)?gatewayCameraData:cd);
							bundle.putSerializable("width",src_width);
							bundle.putSerializable("height",src_height);
							intent.putExtras(bundle);
							setResult(resultCode,intent);
							// When a recording stop has just been sent, stopping the connection
							// and finishing are delayed 500 ms so that request can go out first.
							if(isWaitRecording){
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										stopConnection();
									}
								},500);
							}else{
								stopConnection();
							}

							if (push_play_status != null) {
								if (push_play_status.equals("open")) {
									Log.e("LiveVideoActivityZ", "Screen turns ON!");
								}
							}
							// Drops every pending callback on gen_handler so none of them runs
							// against the finishing activity.
							if (gen_handler != null){
								gen_handler.removeCallbacksAndMessages(null);
							}
							System.runFinalization();
							Runtime.getRuntime().gc();
							System.gc();
							if(isWaitRecording){
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										finish();
									}
								},500);
							}else{
								finish();
							}
						}
					});

				// Showing a dialog for a finishing or destroyed activity would fail with a bad
				// window token, which is why the check is made and the exception is caught.
				if (mLiveVideoActivityZ !=null && !mLiveVideoActivityZ.isFinishing()) {
					show_disconnect_dialog=true;
					try {
						disconnect_dialog.Show();
					}catch (WindowManager.BadTokenException e){
						Log.i("LiveVideoActivityZ","BadTokenException"+e);
					}
				}
	        }
	        Log.d("LiveVideoActivityZ","network is disconnected");
	    }

		// temp_mode: 1 = Celsius, otherwise Fahrenheit; mode: 431 = month data, otherwise day data
		private void showTemperatureLineChart(int temp_mode,int mode) {
			Double temp_data_array[];
			List<Entry> entries = new ArrayList<>();
			// The Celsius or Fahrenheit arrays must already be filled by day_graph_data. If they
			// are null, the loop below throws.
			if (temp_mode == 1) {
				temp_data_array = (mode == 431) ? data_month : data_day;
			} else {
				temp_data_array = (mode == 431) ? f_data_month : f_data_day;
			}

			for (int i = 0; i < temp_data_array.length; i++) {
				entries.add(new Entry(i, temp_data_array[i].floatValue()));
			}

			LineDataSet dataSet = new LineDataSet(entries, this.getResources().getString(R.string.zwave_device_temperature));
			dataSet.setColor(getResources().getColor(R.color.black));
			dataSet.setValueTextColor(getResources().getColor(R.color.black));
			dataSet.setDrawFilled(true);
			dataSet.setDrawCircles(false);
			Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_blue);
			dataSet.setFillDrawable(drawable);
			LineData lineData = new LineData(dataSet);
			lineData.setDrawValues(false);
			chart.setData(lineData);

			chart.getDescription().setEnabled(false);
			chart.setTouchEnabled(true);
			chart.setDoubleTapToZoomEnabled(false);
			chart.setScaleYEnabled(false);
			// Month data may be zoomed further (5x) than day data (3x). Vertical zoom is turned
			// off above.
			if(mode==431)
				chart.getViewPortHandler().setMaximumScaleX(5f);
			else
				chart.getViewPortHandler().setMaximumScaleX(3f);

			chart.setBorderColor(getResources().getColor(R.color.black));
			chart.animateX(1000);
			MyYAxisValueFormatter xAxisFormatter_temp = new MyYAxisValueFormatter();
			// The scale is Fahrenheit only when temp_mode is exactly 0. The data selection above
			// treats every value except 1 as Fahrenheit, so a temp_mode of 2, for example, plots
			// Fahrenheit data with a Celsius formatter.
			xAxisFormatter_temp.setScale((temp_mode == 0) ? MyYAxisValueFormatter.SCALE.FAHRENHEIT : MyYAxisValueFormatter.SCALE.CELSIUS);
			chart.setOnChartValueSelectedListener(this);
			YAxis left_Axis = chart.getAxisLeft();
			left_Axis.setGridColor(getResources().getColor(R.color.transparent));
			left_Axis.setValueFormatter(xAxisFormatter_temp);
			left_Axis.setTextColor(getResources().getColor(R.color.black));
			left_Axis.setTextSize(8f);

			left_Axis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
			// The X formatter uses DAY only for mode 663 and MONTH for everything else. The data
			// selection checks 431 instead, so a mode that is neither 431 nor 663 plots day data
			// with month labels.
			MyXAxisValueFormatter xAxisFormatter_time = new MyXAxisValueFormatter((mode == 663) ? MyXAxisValueFormatter.DateType.DAY : MyXAxisValueFormatter.DateType.MONTH, temp_data.camera_epoch_time);
			XAxis bottomAxis = chart.getXAxis();
			bottomAxis.setDrawGridLines(false);
			bottomAxis.setValueFormatter(xAxisFormatter_time);

			bottomAxis.setGridColor(getResources().getColor(R.color.transparent));
			if(mode==431)
				bottomAxis.setTextColor(getResources().getColor(R.color.black));
			else
				bottomAxis.setTextColor(getResources().getColor(R.color.black));
			bottomAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


			YAxis rightAxis = chart.getAxisRight();
			rightAxis.setDrawAxisLine(false);
			rightAxis.setTextColor(getResources().getColor(R.color.transparent));
			rightAxis.setDrawGridLines(false);

			Legend l = chart.getLegend();
			l.setTextColor(getResources().getColor(R.color.black));
			l.setForm(Legend.LegendForm.LINE);
			// Must run after chart.setData. It reads the data just set and highlights its last
			// point.
			selectChartHighlightTolastData();
			chart.invalidate();
		}

		/**
		 * Select final data in chart
		 */
		private void selectChartHighlightTolastData() {
			LineData lineData = chart.getLineData();
			// The index comes from the entry count of all data sets combined. This matches data
			// set 0 only because the chart holds a single set. An empty data array has no entry.
			int lastDatasetIndex = lineData.getEntryCount() - 1 ;
			if (lastDatasetIndex < 0) {
				return;
			}
			Entry entry = ((ILineDataSet) lineData.getDataSetByIndex(0)).getEntryForIndex(lastDatasetIndex);
			Highlight highlightLastData = new Highlight(entry.getX(), entry.getY(), 0);
			chart.highlightValue(highlightLastData, true);
		}


		public void day_show_X_Y(){
			try {
				int day_v_null=temp_data.day_v_null;
				// A count of 24 is treated as a full day and shown with 7 hour labels (one every 4
				// hours); any other count sizes the label array to the count and steps back one
				// hour per label.
				if(day_v_null==24) {
					day_v_null = 7;
				}else{
					day_x_array=new String[temp_data.day_v_null];
				}
				now_time=Integer.valueOf(temp_data.now_time_v);
				// number of y-axis labels
				int p=6;
				int gain=5;
				day_y_array=new String[p];
				// The padding of gain degrees on each side keeps the line away from the chart's
				// top and bottom edges.
				day_low_temp=Integer.valueOf(temp_data.c_day_low_temp)-gain;
				day_high_temp=Integer.valueOf(temp_data.c_day_high_temp)+gain;
				// Splits the padded span into p-1 equal steps so that p labels reach from low to
				// about high. Example: low 20 and high 30 become 15 and 35, giving a step of 20/5
				// = 4 and labels 15, 19, 23, 27, 31, 35. Integer division drops any remainder, so
				// the top label can fall below day_high_temp.
				day_temp_range= (day_high_temp-day_low_temp)/(p-1);
				day_tmp_temp=day_low_temp;


				month_low_temp=Integer.valueOf(temp_data.c_month_low_temp)-gain;
				month_high_temp=Integer.valueOf(temp_data.c_month_high_temp)+gain;
				month_temp_range=(month_high_temp-month_low_temp)/(p-1);
				month_tmp_temp=month_low_temp;

				f_day_low_temp=Integer.valueOf(temp_data.f_day_low_temp)-gain;
				f_day_high_temp=Integer.valueOf(temp_data.f_day_high_temp)+gain;
				f_day_temp_range=(f_day_high_temp-f_day_low_temp)/(p-1);
				f_day_tmp_temp=f_day_low_temp;

				f_month_low_temp=Integer.valueOf(temp_data.f_month_low_temp)-gain;
				f_month_high_temp=Integer.valueOf(temp_data.f_month_high_temp)+gain;
				f_month_temp_range=(f_month_high_temp-f_month_low_temp)/(p-1);
				f_month_tmp_temp=f_month_low_temp;


				// Labels fill right to left, so the last slot holds the current hour and earlier
				// slots hold earlier hours. Example: now_time 2 with a full day gives 2, 22, 18,
				// 14, 10, 6, 2.
				for (int i=0;i<day_v_null;i++){
					if (i==0){
						day_x_array[day_v_null-1]=String.valueOf(now_time);
					}else{
						// Wraps past midnight by adding 24 before the value is stored. The wrap is
						// checked only from the second label on, and it adds 24 once, so a single
						// step may not go below -24.
						if (now_time<0){
							now_time=now_time+24;
						}
						day_x_array[day_v_null-1-i]=String.valueOf(now_time);
					}
					if(day_v_null>6)
						now_time=now_time-4;
					else
						now_time=now_time-1;

				}
				for (int i=0;i<7;i++){
					month_x_array[i]="";
				}

				// Runs from index p-1 down to 0 while the value rises, so index p-1 holds the
				// lowest temperature and index 0 holds the highest.
				for (int i = p-1; i > -1; i--) {
					if((p-1)==i){
						day_y_array[i]=String.valueOf(day_tmp_temp);
						Log.e("eddie", String.format("day_y_array[ %s ]= %s ", i,day_y_array[i]));
					}else{
						day_y_array[i]=String.valueOf(day_tmp_temp);
						Log.e("eddie", String.format("day_y_array[ %s ]= %s ", i,day_y_array[i]));
					}
					day_tmp_temp=day_tmp_temp+day_temp_range;

				}
				Log.i("LiveVideoActivityZ", String.format("day high temp = %d, day low temp  = %d, day temp_rang = %d", day_high_temp, day_low_temp, day_temp_range));
				f_day_y_array=new String[p];
				for (int i = p-1; i > -1; i--) {
					if((p-1)==i){
						f_day_y_array[i]=String.valueOf(f_day_tmp_temp);
						Log.e("eddie", String.format("f_day_y_array[ %s ]= %s ", i,f_day_y_array[i]));
					}else{
						f_day_y_array[i]=String.valueOf(f_day_tmp_temp);
						Log.e("eddie", String.format("f_day_y_array[ %s ]= %s ", i,f_day_y_array[i]));
					}
					f_day_tmp_temp=f_day_tmp_temp+f_day_temp_range;

				}
				Log.i("LiveVideoActivityZ", String.format("fff day high temp = %d, day low temp  = %d, day temp_rang = %d", f_day_high_temp, f_day_low_temp, f_day_temp_range));
				month_y_array=new String[p];
				for (int i = p-1; i > -1; i--) {
					if((p-1)==i){
						month_y_array[i]=String.valueOf(month_tmp_temp);
						Log.e("eddie", String.format("month_y_array[ %s ]= %s ", i,month_y_array[i]));
					}else{
						month_y_array[i]=String.valueOf(month_tmp_temp);
						Log.e("eddie", String.format("month_y_array[ %s ]= %s ", i,month_y_array[i]));
					}
					month_tmp_temp=month_tmp_temp+month_temp_range;

				}
				Log.i("LiveVideoActivityZ", String.format("month high temp = %d, month low temp  = %d, month temp_rang = %d", month_high_temp, month_low_temp, month_temp_range));

				f_month_y_array=new String[p];
				for (int i = p-1; i > -1; i--) {
					if((p-1)==i){
						f_month_y_array[i]=String.valueOf(f_month_tmp_temp);
						Log.e("eddie", String.format("f_month_y_array[ %s ]= %s ", i,f_month_y_array[i]));
					}else{
						f_month_y_array[i]=String.valueOf(f_month_tmp_temp);
						Log.e("eddie", String.format("f_month_y_array[ %s ]= %s ", i,f_month_y_array[i]));
					}
					f_month_tmp_temp=f_month_tmp_temp+f_month_temp_range;
				}
				Log.i("LiveVideoActivityZ", String.format("fff month high temp = %d, month low temp  = %d, month temp_rang = %d", f_month_high_temp, f_month_low_temp, f_month_temp_range));
			}catch (NumberFormatException e){
				Log.i("LiveVideoActivityZ",e.toString());
			}

		}
	    public void day_graph_data(){
			// Both counts set the length of the arrays and the number of values read. Each source
			// array must hold at least that many entries, and every value must parse as a double,
			// or this method throws.
			int day_v_null=temp_data.day_v_null;
			int mom_v_null=temp_data.mom_v_null;


			data_day=new Double[day_v_null];
			for (int i=0;i<day_v_null;i++){
				data_day[i]= new Double(Double.valueOf(temp_data.c_temp_day_value_array[i]));
			}
			data_month=new Double[mom_v_null];
			for (int i=0;i<mom_v_null;i++){
				data_month[i]= new Double(Double.valueOf(temp_data.c_temp_value_array[i]));
			}


			f_data_day=new Double[day_v_null];
			for (int i=0;i<day_v_null;i++){
				f_data_day[i]= new Double(Double.valueOf(temp_data.f_temp_day_value_array[i]));
			}
			f_data_month=new Double[mom_v_null];
			for (int i=0;i<mom_v_null;i++){
				f_data_month[i]= new Double(Double.valueOf(temp_data.f_temp_value_array[i]));
			}

		}
	/**
	 * Takes seconds since the epoch and formats them in the device's default time zone. Example: 0
	 * formats as 1970-01-01 00:00 in UTC.
	 */
	public static String spilt_time(long date) {
	  	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		format.setTimeZone(TimeZone.getDefault());
		String date_result = format.format(new Date(date * 1000L));
		return date_result;
	}

	private void pauseConnection() {
		pauseConnection pauseConnection_task=new pauseConnection();
		// Runs on the thread pool executor so this task is not queued behind other AsyncTasks on
		// the serial executor.
		pauseConnection_task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void save_image_for_local_playback() {
		// Both snapshot buttons are disabled for 500 ms so that rapid taps cannot start
		// overlapping snapshot saves.
		isnapshot.setClickable(false);
		isnapshot_landspace.setClickable(false);
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				isnapshot.setClickable(true);
				isnapshot_landspace.setClickable(true);
			}
		},500);

		String src_path=cd.path+"/loacl_image.png";
		livePlayer.takeLocalIcon(src_path);

	}

    /**
     * Leaves the live view. Pending handler work is cleared first so that no delayed callback
     * touches the views or sockets after teardown. The CameraData and source size are returned to
     * the caller as the activity result.
     */
    public void dis_bt() {
        if (dialog_handler != null) {
            dialog_handler.removeCallbacksAndMessages(null);
        }
        if (mmHandler != null) {
            mmHandler.removeCallbacksAndMessages(null);
        }
        // Once a close is underway, further calls do nothing, which keeps teardown from running
        // twice.
        if (record_close_status) {
            return;
        }
        // a recording stop is still pending; leaving is completed after it
        if (isWaitRecording) {
            return;
        }
        if (record_handler != null) {
            record_handler.removeCallbacksAndMessages(null);
            record_handler = null;
        }
        // Status 0 means two-way audio is on, so it is switched off before the connection is
        // dropped.
        if (button_status == 0) {
            audio_command_control = 0;
            new support_two_way().execute(cd.camId);
        }
        // Stopping a recording runs in the background. isWaitRecording marks it so that finishing
        // waits for it below.
        if (record_status == 1) {
            record_status = 0;
            path = getFileStreamPath(cd.camId).toString();
            new support_recording().execute(cd.camId);
            isWaitRecording = true;
        }
        // Restores the admin credentials that were stashed in Admin_data, so the returned
        // CameraData carries them.
        if (cd.save_admin == 1) {
            cd.save_account = Admin_data[0];
            cd.save_password = Admin_data[1];
        }
        if (isRecording) {
            stopRecording();
        }
        unRegisterUpdateListener();
        end_6666 = true;
        end = true;

        bundle = new Bundle();
        intent = new Intent();
        // When a gateway camera is set, it is returned instead of cd.
        bundle.putSerializable("CameraData", gatewayCameraData == null ? cd : gatewayCameraData);
        bundle.putSerializable("width", src_width);
        bundle.putSerializable("height", src_height);
        intent.putExtras(bundle);
        setResult(resultCode, intent);

        // The exception type does not change the outcome. The reference is always cleared, so a
        // failed close cannot leave a stale socket behind.
        if (socket != null) {
            try {
                if (!socket.isClosed()) {
                    socket.close();
                }
            } catch (NullPointerException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (IllegalStateException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (Exception e) {
                Log.i("LiveVideoActivityZ", e.toString());
            }
            socket = null;
            Log.i("Qoo", "Thread listen on 6038 ended!");
        }

        // Per-channel disconnects run off the UI thread so that leaving is not blocked by the
        // network.
        new Thread() {
            @Override
            public void run() {
                if (room_list != null) {
                    String[] channels = VideoChannelManager.getInstance().getChannelArrayWithoutFixed();
                    // channel numbering starts after the gateway channel when there is one
                    int offset = gatewayCameraData != null ? 2 : 1;
                    // With a gateway, channel 0 gets connection id 2, channel 1 gets 3, and so on.
                    // Without one, the ids start at 1.
                    for (int x = 0; x < channels.length; x++) {
                        stopConnection(channels[x], x + offset);
                    }
                }
            }
        }.start();

        // Both branches call the same stopConnection(); the branch has no effect on behaviour.
        if (isWaitRecording) {
            stopConnection();
        } else {
            stopConnection();
        }

        if (push_play_status != null && push_play_status.equals("open")) {
            Log.e("LiveVideoActivityZ", "Screen turns ON!");
        }
        if (gen_handler != null) {
            gen_handler.removeCallbacksAndMessages(null);
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

        try {
            // The static player is released and set to null so that a later instance creates a new
            // one instead of reusing a released track.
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
        } catch (Exception e) {
        }
        socket_6666 = null;

        // A background recording stop may still be running. A 500 ms delay before finishing gives
        // it time before the activity goes away.
        if (isWaitRecording) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LiveVideoActivityZ.this.finish();
                }
            }, 500L);
        } else {
            finish();
        }
    }

    /**
     * Builds a thermostat command for node_id and sends it through the current Z-Wave camera. The
     * arrays are local, so each call starts from the same template bytes.
     */
    public void send_zwave_cmd(int send_type, int node_id, int switch_status, int temperature_scale, int threshold) {
        int set_node_data_2[] = {0, 0xCA, 0x0, 0x8, 0xE2, 0x6, 0x43, 0x1, 0x1, 0x2A, 0x2, 0xA8};
        int set_node_data_3[] = {0, 0xCA, 0x0, 0x8, 0xE2, 0x6, 0x43, 0x1, 0x1, 0x2A, 0x2, 0xA8, 0x0,
                0xCA, 0x0, 0x5, 0x65, 0x3, 0x40, 0x1, 0x1};
        int set_node_data_5[] = {0, 0xCA, 0x0, 0x5, 0x65, 0x3, 0x40, 0x1, 0x0};

        // subString1 stays "0" for the short Celsius case, which leaves the high byte at 0.
        String subString1 = "0", subString2;
        switch (send_type) {

            case 995:
                setFadeOutAnim(currentProgressBtn);

                set_node_data = set_node_data_2;
                req_type[0] = 1;
                set_node_data_2[4] = node_id;

                if (temperature_scale == 0) {
                    set_node_data_2[9] = 34;
                    // A threshold of 26 or more gives threshold*10 of at least 260, which has
                    // three hex digits. For example, 26 → 260 → "104", so the high byte is 0x1 and
                    // the low byte is 0x04. Below 26 there are only two hex digits: 25 → 250 →
                    // "fa", so the high byte is 0 and the low byte is 0xfa. The substrings assume
                    // no more than three digits, so a threshold of 410 or above (4100 → "1004")
                    // would make the high byte come only from the first digit.
                    if (threshold >= 26 * 1) {

                        String temp1 = Integer.toHexString(threshold * 10);
                        subString1 = temp1.substring(0, 1);
                        subString2 = temp1.substring(1, 3);
                    } else {
                        String temp1 = Integer.toHexString(threshold * 10);

                        subString2 = temp1.substring(0, 2);
                    }
                } else {
                    // Converts Celsius to tenths of a degree Fahrenheit. For example, 20 → 68.0 →
                    // 680 → "2a8", so the high byte is 0x2 and the low byte is 0xa8. This needs at
                    // least three hex digits; a result below 256 would make substring(1, 3) throw.
                    int fahrenheit1 = (int) Math.round(threshold * 1.8 + 32) * 10;
                    String temp1 = Integer.toHexString(fahrenheit1);
                    subString1 = temp1.substring(0, 1);
                    subString2 = temp1.substring(1, 3);
                }
                int SetData_H = Integer.parseInt(subString1, 16);
                int SetData_L = Integer.parseInt(subString2, 16);

                set_node_data_2[10] = SetData_H;
                set_node_data_2[11] = SetData_L;
                break;
            case 996:
                // Switch status 0 sends only the short switch command. Otherwise the setpoint
                // command and the switch command are sent together in one buffer.
                if (switch_status == 0) {

                    setFadeInAnim(currentProgressBtn);
                    set_node_data = set_node_data_5;
                    req_type[0] = 1;
                    set_node_data_5[4] = node_id;
                } else {
                    setFadeOutAnim(currentProgressBtn);
                    set_node_data = set_node_data_3;
                    req_type[0] = 1;
                    set_node_data_3[4] = node_id;

                    if (temperature_scale == 0) {
                        set_node_data_3[9] = 34;
                        if (threshold >= 26 * 1) {

                            String temp1 = Integer.toHexString(threshold * 10);
                            subString1 = temp1.substring(0, 1);
                            subString2 = temp1.substring(1, 3);
                        } else {

                            String temp1 = Integer.toHexString(threshold * 10);
                            subString2 = temp1.substring(0, 2);


                        }
                    } else {

                        int fahrenheit1 = (int) Math.round(threshold * 1.8 + 32) * 10;
                        String temp1 = Integer.toHexString(fahrenheit1);
                        subString1 = temp1.substring(0, 1);
                        subString2 = temp1.substring(1, 3);
                    }
                    SetData_H = Integer.parseInt(subString1, 16);
                    SetData_L = Integer.parseInt(subString2, 16);

                    set_node_data_3[10] = SetData_H;
                    set_node_data_3[11] = SetData_L;
                    // Byte 16 falls inside the second command, so the node id is written into both
                    // commands.
                    set_node_data_3[16] = node_id;

                    set_node_data_3[20] = switch_status;
                }
                break;
            default:
                break;
        }

        this.send_type = send_type;

        // With no saved account, the login dialog is shown instead. is_reSend_cmd marks that this
        // command should be sent again after login.
        if (getCurrentZwaveCameraData().save_account == null || getCurrentZwaveCameraData().save_account.equals("")) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(
                    InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
            is_reSend_cmd = true;
            onCreateDialog(8).show();
            return;
        }
        zwave_binery_on_off tt = new zwave_binery_on_off();
        tt.execute(getCurrentZwaveCameraData().camId);
    }


    /**
     * Cases 111, 222 and 333 only fill their part of the buffer, and case 999 sends it. All three
     * parts must have been set before 999 is called, or the length sum dereferences null.
     */
    public void send_air_cmd(int send_type, int filter_key, int temperature_scale_is_Celsius) {
        int send_air_control_air_001[] = {0, 0xCA, 0x0, 0x7, 0x65, 0x5, 0x43, 0x1, 0x2, 0x1, 0x15};
        int send_air_control_air_02[] = {0, 0xCA, 0x0, 0x5, 0x65, 0x3, 0x40, 0x1, 0x1};
        int send_air_control_air_03[] = {0, 0xCA, 0x0, 0x5, 0x65, 0x3, 0x44, 0x1, 0x2};
        switch (send_type) {

            case 111:
                set_node_data3 = send_air_control_air_001;
                req_type[0] = 1;
                send_air_control_air_001[4] = filter_key;
                send_air_control_air_001[10] = temperature_scale_is_Celsius;

                Log.e("tester", " 111 setValue= " + temperature_scale_is_Celsius);
                break;
            case 222:
                set_node_data1 = send_air_control_air_02;
                req_type[0] = 1;
                send_air_control_air_02[4] = filter_key;
                send_air_control_air_02[8] = temperature_scale_is_Celsius;
                Log.e("tester", " 222 setValue= " + temperature_scale_is_Celsius);
                break;
            case 333:
                set_node_data2 = send_air_control_air_03;
                req_type[0] = 1;
                send_air_control_air_03[4] = filter_key;
                send_air_control_air_03[8] = temperature_scale_is_Celsius;
                Log.e("tester", " 333 setValue= " + temperature_scale_is_Celsius);

                break;
            case 999:
                int[] air_combine_data;
                // Concatenates the parts in the order 222, 333, 111. Their lengths are 9, 9 and 11
                // from the templates, giving 29 values.
                int air_data_length = set_node_data1.length + set_node_data2.length + set_node_data3.length;
                air_combine_data = new int[air_data_length];
                for (int i = 0; i < air_data_length; i++) {
                    if (i < set_node_data1.length)
                        air_combine_data[i] = set_node_data1[i];
                    else if (i < set_node_data1.length + set_node_data2.length)
                        air_combine_data[i] = set_node_data2[i - set_node_data1.length];
                    else
                        air_combine_data[i] = set_node_data3[i - set_node_data1.length - set_node_data2.length];
                }
                set_node_data = air_combine_data;

                // When the 222 part carries value 0 at byte 8, only that part is sent and the
                // other two are dropped.
                if (set_node_data1[8] == 0)
                    set_node_data = set_node_data1;

                // For other send_type values, this.send_type is not updated and nothing is sent.
                this.send_type = send_type;


                if (getCurrentZwaveCameraData().save_account == null || getCurrentZwaveCameraData().save_account.equals("")) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(
                            InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                    is_reSend_cmd = true;
                    onCreateDialog(8).show();
                } else {
                    zwave_binery_on_off tt = new zwave_binery_on_off();
                    tt.execute(getCurrentZwaveCameraData().camId);
                }
                break;
        }

    }

    public void glviewLyoutControlforZoonInOut(boolean s) {
        if (s) {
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
     * An icon is captured only when it was requested and frames are being rendered. Without a
     * frame there is nothing to capture.
     */
    public void setMainPageIcon() {
        if (cd.updateIcon == 1 && start_rendering) {
            String counted_out_path = cd.path;
            String dir_path = counted_out_path + "/camIcon.jpg";

            if (livePlayer != null) {
                livePlayer.takeIconPhoto(dir_path);
            }
            return;
        }
        Log.e("LiveVideoActivityZ", "rgb565_pic_size < 0 !");
    }

    /**
     * Returns the index of the first differing char, or -1 when the strings are equal. When one
     * string is a prefix of the other, it returns the shorter length. For example, ("abc", "abd")
     * gives 2, and ("ab", "abc") also gives 2.
     */
    public int findDiff(String str1, String str2) {
        int x = 0;
        for (x = 0; x < str1.length() && x < str2.length(); x++) {
            if (str1.charAt(x) != str2.charAt(x)) {
                Log.e("LiveVideoActivityZ", "diff=" + str1.charAt(x) + "," + str2.charAt(x));
                Log.e("LiveVideoActivityZ", "cs1=" + Integer.toHexString(str1.charAt(x)) + ",cs2=" + Integer.toHexString(str2.charAt(x)));
                break;
            }
        }
        if (x >= str2.length() && x >= str1.length()) {
            return -1;
        } else {
            return x;
        }
    }


    /**
     * Unknown models map to an empty string. The comparisons are case-sensitive, so "CS-W72HD" and
     * "CS-W72HDp" are distinct.
     */
    private String parseModeID(String model) {

        if (model.equals("CS-W72HD"))
            return "P6";
        else if (model.equals("CS-W50HD"))
            return "P5";
        else if (model.equals("CS-W80HD"))
            return "P4";
        else if (model.equals("CS-W70HD"))
            return "P3";
        else if (model.equals("CS-W60HD"))
            return "P2";
        else if (model.equals("CS-W06HD"))
            return "P1";
        else if (model.equals("CS-W72Z"))
            return "P7";
        else if (model.equals("CS-W90FHD"))
            return "P8";
        else if (model.equals("CS-W80FHD"))
            return "P10";
        else if (model.equals("CS-W50FHD"))
            return "P11";
        else if (model.equals("CS-W72HDp"))
            return "P12";
        else if (model.equals("CS-W72FHD"))
            return "P13";
        else
            return "";

    }

    /**
     * Renders one scene event on scene_btn. The default branch reads data[1] and data[2], so data
     * then needs at least 3 bytes; cases 10, 11 and 13 need at least 2.
     */
    private void SceneControlforVariousDevice(byte[] data, int sceneValue, int displayValue, Button scene_btn, boolean showGraphic) {
        String message = "";
        // A display value of 0 shows no label.
        if (sceneValue != 2) {
            scene_btn.setPadding(0, 75, 0, 0);

            SpannableString str1;
            if (showGraphic) {
                Resources res = getResources();
                str1 = new SpannableString(DeviceUtil.convertSceneValueToGraphic(displayValue, res));
            } else {
                str1 = new SpannableString(String.valueOf(displayValue));
            }

            if (displayValue == 0)
                str1 = new SpannableString("");
            scene_btn.setGravity(Gravity.CENTER);

            str1.setSpan(new RelativeSizeSpan(2f), 0, str1.length(), 0);

            scene_btn.setText(str1);
            scene_btn.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            scene_btn.setPadding(0, 75, 0, 0);
            // For scene 2, value 0 shows "1", values 1 and 2 show nothing, and larger values show
            // value - 1 (for example, 5 shows "4"). Results of 0 or less are blanked.
            int x = 0;
            if (displayValue == 0) {
                x = 1;
            } else if (displayValue >= 1 && displayValue <= 2) {
                x = 0;
            } else {
                x = displayValue - 1;
            }
            SpannableString str = new SpannableString(String.valueOf(x));

            message = str.toString();

            if (x <= 0)
                message = "";
            scene_btn.setGravity(Gravity.CENTER);

            SpannableString str1 = new SpannableString(message);
            str1.setSpan(new RelativeSizeSpan(2f), 0, str1.length(), 0);

            scene_btn.setText(str1);
            scene_btn.setTextColor(getResources().getColor(android.R.color.white));
        }

        switch (sceneValue) {
            case 2:
                // Scene 2 overrides the padding set above and uses black text on a release, held
                // or default background.
                scene_btn.setPadding(0, 0, 0, 165);

                scene_btn.setTextColor(getResources().getColor(android.R.color.black));

                if (displayValue == 1) {
                    scene_btn.setBackgroundResource(R.drawable.sceneremote_live_button_release);
                } else if (displayValue == 2) {
                    scene_btn.setBackgroundResource(R.drawable.sceneremote_live_button_held_down);
                } else {
                    scene_btn.setBackgroundResource(R.drawable.sceneremote_live_button);
                }
                break;
            case 3:

                // Values outside 0–6 keep whatever background the button already had.
                switch (displayValue) {
                    case 0:
                        scene_btn.setBackgroundResource(R.drawable.sceneremote_live_swipe_d4);
                        break;
                    case 1:
                        scene_btn.setBackgroundResource(R.drawable.sceneremote_live_swipe_up);
                        break;
                    case 2:
                        scene_btn.setBackgroundResource(R.drawable.sceneremote_live_swipe_down);
                        break;
                    case 3:
                        scene_btn.setBackgroundResource(R.drawable.sceneremote_live_swipe_l);
                        break;
                    case 4:
                        scene_btn.setBackgroundResource(R.drawable.sceneremote_live_swipe_r);
                        break;
                    case 5:
                        scene_btn.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_r);
                        break;
                    case 6:
                        scene_btn.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_l);
                        break;


                }
                scene_btn.setText("");

                break;
            case 4:
                scene_btn.setPadding(0, 0, 0, 0);
                scene_btn.setTextColor(getResources().getColor(android.R.color.black));
                scene_btn.setBackgroundResource(R.drawable.sceneremote_live_keypad);
                break;
            case 8:

                // Values above 8 are shown as a double press of value - 8. For example, 10 shows
                // "2x2".
                if (displayValue > 8) {
                    scene_btn.setText((displayValue - 8) + "x2");
                }
                scene_btn.setBackgroundResource(R.drawable.sceneremote_live);
                break;
            case 13:

                if (data[1] == 3) {
                    scene_btn.setText(displayValue + "x2");
                }
                scene_btn.setBackgroundResource(R.drawable.sceneremote);


                break;
            case 9:
                switch (displayValue) {

                    case 1:
                        scene_btn.setBackgroundResource(R.drawable.zwave_ness_status_fire_live);
                        break;
                    case 2:
                        scene_btn.setBackgroundResource(R.drawable.zwave_ness_status_panic_live);
                        break;
                    case 3:
                        scene_btn.setBackgroundResource(R.drawable.zwave_ness_status_medical_live);
                        break;
                    case 4:
                        scene_btn.setBackgroundResource(R.drawable.zwave_ness_status_duress_live);
                        break;
                    default:
                        scene_btn.setBackgroundResource(R.drawable.zwave_ness_status_default_live);
                        break;

                }
                scene_btn.setText("");
                break;
            case 10:
            case 11:

                if (data[1] == 1) {
                    scene_btn.setBackgroundResource(R.drawable.sceneremote_live_up);

                } else if (data[1] == 2) {
                    scene_btn.setBackgroundResource(R.drawable.sceneremote_live_down);

                } else
                    scene_btn.setBackgroundResource(R.drawable.sceneremote_live);

                break;
            default:

                if (data[1] == 1) {
                    scene_btn.setBackgroundResource(R.drawable.sceneremote_live_up);

                } else if (data[1] == 2) {
                    scene_btn.setBackgroundResource(R.drawable.sceneremote_live_down);

                } else {


                    if (data[2] != 0) {
                        // The mask reads the key byte as unsigned, giving 0–255. data[1] values 3
                        // to 6 show the press count, from x2 to x5.
                        int key_number = data[2] & 0xff;
                        if (data[1] == 3) {

                            scene_btn.setText(key_number + "x2");
                        } else if (data[1] == 4) {

                            scene_btn.setText(key_number + "x3");
                        } else if (data[1] == 5) {

                            scene_btn.setText(key_number + "x4");
                        } else if (data[1] == 6) {

                            scene_btn.setText(key_number + "x5");
                        }
                    }
                    scene_btn.setBackgroundResource(R.drawable.sceneremote_live);


                }

                break;
        }
    }


    private String getCurrentSensorScale() {
        return cd.temperature_scale_is_Celsius == 1 ? "°C" : "°F";
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // X is an hourly index that ends at the camera time. Of 24 day points, x = 23 is
        // camera_epoch_time and x = 0 is 23 hours earlier; of 720 month points, x = 719 is the
        // latest. The time is formatted in UTC, so camera_epoch_time is shown without any device
        // offset.
        long current_time = temp_data.camera_epoch_time - (day_status ? (data_day.length - 1 - (int) e.getX()) : (data_month.length - 1 - (int) e.getX())) * 3600;
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:00");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dd = sdf.format(new Date(current_time * 1000L));

        String text = dd + "  " + e.getY() + getCurrentSensorScale();

        displayText.setText(text);

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void get_FW() {

    }

    /**
     * Equivalent to value & 0xFF. For example, -1 gives 128 + 127 = 255.
     */
    int toUnsigned(byte value) {
        int unsignedValue = (value & 0x80) + (value & 0x7F);
        return unsignedValue;
    }

    /**
     * Applies the slide-out transition on every finish, including the delayed one in dis_bt.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage);
    }

    private class SetOtherSettingsAdminlogTask extends AsyncTask<String, Void, byte[]> {
        boolean cancelled = false;

        protected byte[] doInBackground(String... data) {
            String cmd = data[0];
            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(10000);
                byte[] IntroducerIdBytes = EncodingUtils.getBytes(cmd, "UTF-8");
                byte[] adminId = EncodingUtils.getAsciiBytes("");
                byte[] adminPwd = EncodingUtils.getAsciiBytes("");
                byte[] newAdminPwd = EncodingUtils.getAsciiBytes(AESUtils.encryptDecryptString(new_IPCPW.getBytes()));
                // Packet size is the 31 fixed bytes plus the three variable fields; with empty
                // admin id and password and a 12-byte new password, pktSize is 31 + 0 + 0 + 12 =
                // 43.
                int pktSize = ((adminId.length + 31) + adminPwd.length) + newAdminPwd.length;
                byte[] pkt = new byte[pktSize];
                pkt[0] = (byte) -85;
                pkt[1] = (byte) -51;
                pkt[2] = (byte) 0;
                // Only the low byte of the length is written and pkt[2] stays 0, so the length
                // must stay below 256 or it wraps; for a 43-byte packet this stores 39, the size
                // after the four header bytes.
                pkt[3] = (byte) (pktSize - 4);
                pkt[4] = (byte) 1;
                pkt[5] = (byte) 126;
                pkt[6] = (byte) 1;
                pkt[7] = (byte) 1;
                pkt[8] = (byte) 1;
                pkt[9] = (byte) 2;
                pkt[10] = (byte) 10;
                // Exactly nine bytes of the command string are copied, so data[0] must encode to
                // at least nine UTF-8 bytes or this throws ArrayIndexOutOfBoundsException.
                pkt[11] = IntroducerIdBytes[0];
                pkt[12] = IntroducerIdBytes[1];
                pkt[13] = IntroducerIdBytes[2];
                pkt[14] = IntroducerIdBytes[3];
                pkt[15] = IntroducerIdBytes[4];
                pkt[16] = IntroducerIdBytes[5];
                pkt[17] = IntroducerIdBytes[6];
                pkt[18] = IntroducerIdBytes[7];
                pkt[19] = IntroducerIdBytes[8];
                pkt[20] = (byte) 0;
                pkt[21] = (byte) 14;
                // Each variable is type at [i], length at [i+1] and value after; the length counts
                // one extra byte for the zero terminator written after the value.
                pkt[22] = (byte) (adminId.length + 1);
                for (int i = 0; i < adminId.length; i++) {
                    pkt[23 + i] = adminId[i];
                }
                // Every later offset moves by adminId.length and adminPwd.length, so the fixed
                // constants here must change together if a field is added before them.
                pkt[adminId.length + 23] = (byte) 0;
                pkt[adminId.length + 24] = (byte) 15;
                pkt[adminId.length + 25] = (byte) (adminPwd.length + 1);
                for (int i2 = 0; i2 < adminPwd.length; i2++) {
                    pkt[(adminId.length + 26) + i2] = adminPwd[i2];
                }
                pkt[(adminId.length + 26) + adminPwd.length] = (byte) 0;
                pkt[(adminId.length + 27) + adminPwd.length] = (byte) 3;
                pkt[(adminId.length + 28) + adminPwd.length] = (byte) (newAdminPwd.length + 1);
                for (int i3 = 0; i3 < newAdminPwd.length; i3++) {
                    pkt[((adminId.length + 29) + adminPwd.length) + i3] = newAdminPwd[i3];
                }
                pkt[((adminId.length + 29) + adminPwd.length) + newAdminPwd.length] = (byte) 0;
                // The last byte of the packet is the end marker; its index is pktSize - 1, which
                // is why the fixed part is 31 and not 30.
                pkt[((adminId.length + 30) + adminPwd.length) + newAdminPwd.length] = (byte) -2;
                Log.i("DevDebug", "doInBackground: cd.save_account = " + cd.save_account);
                // Both packet forms are built up front; only one is sent, chosen by whether the
                // camera supports user management.
                byte[] newPwdPkt = OtherSettingRequestFactory.getChangePasswordPackage(cd.camId, cd.save_account, cd.save_password, AESUtils.encryptDecryptString(new_IPCPW));

                try {
                    // the legacy packet is sent unless the camera supports user management
                    DatagramPacket dgram = new DatagramPacket(pkt, pkt.length, InetAddress.getByName("127.0.0.1"), 6037);
                    if (CameraUtils.isSupportUserManagement(cd)) {
                        Log.i("DevDebug", "doInBackground: use new pw func");
                        dgram = new DatagramPacket(newPwdPkt, newPwdPkt.length, InetAddress.getByName("127.0.0.1"), 6037);
                    }
                    try {
                        sock.send(dgram);
                        byte[] buf = new byte[1514];
                        // The reply is read into a fixed 1514-byte buffer and that whole buffer is
                        // returned, so parseReply relies on the length field in the reply, not on
                        // the received size.
                        sock.receive(new DatagramPacket(buf, 1514));
                        sock.close();
                        return buf;
                    } catch (InterruptedIOException e2) {
                        Log.i("LiveVideoActivityZ", "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                }
                // Reached when the send or receive fails or times out after the 10-second socket
                // timeout; onPostExecute treats null as a general failure.
                return null;
            } catch (SocketException e) {
                Log.e("LiveVideoActivityZ", "SocketException = " + e.toString());
                return null;
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
        }

        protected void onPreExecute() {
            try {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            } catch (NullPointerException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (IllegalArgumentException e2) {
                Log.i("LiveVideoActivityZ", e2.toString());
            } catch (WindowManager.BadTokenException e3) {
                Log.i("LiveVideoActivityZ", e3.toString());
            }
        }

        int parseReply(byte[] pkt) {
            byte modelId = (byte) 0;
            byte varType;
            byte respCode = (byte) 1;
            byte failureReason = (byte) 1;
            // The reply must carry the same two magic bytes as the request and a format version of
            // 1; any mismatch returns a negative code, which the failure switch maps to its
            // default message.
            if (pkt[0] != (byte) -85 || pkt[1] != (byte) -51) {
                Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", new Object[]{Byte.valueOf(pkt[0]), Byte.valueOf(pkt[1])}));
                return -1;
            } else if (((byte) 1) != pkt[4]) {
                Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", new Object[]{Byte.valueOf(pkt[4])}));
                return -2;
            } else if (127 != pkt[5]) {
                Log.e("LiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_SET_ADMIN_LOGIN_INFO_REP(%d)", new Object[]{Byte.valueOf(pkt[5]), Integer.valueOf(127)}));
                return -3;
            } else {
                int msgLen = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
                int i = 6;
                // Variables are walked from offset 6 until msgLen; each step skips the two header
                // bytes plus the unsigned length, so a length byte of 5 advances i by 7.
                while (i < msgLen) {
                    varType = pkt[i];
                    switch (varType) {
                        case (byte) 1:
                            // known variable, its value is not used
                            break;
                        case (byte) 9:
                            respCode = pkt[i + 2];
                            break;
                        case (byte) 10:
                            failureReason = pkt[i + 2];
                            break;
                        case (byte) 40:
                            modelId = pkt[i + 2];
                            break;
                        default:
                            Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", new Object[]{Byte.valueOf(pkt[i])}));
                            break;
                    }
                    // A zero length still advances by two, so the loop always ends.
                    i = (i + 2) + Utility.toUnsigned(pkt[i + 1]);
                }
                Log.d("LiveVideoActivityZ", "Parse done!");
                // A zero response code means success; otherwise the failure reason is returned,
                // and it stays 1 if the reply carried no reason variable.
                if (respCode == (byte) 0) {
                    Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", new Object[]{Byte.valueOf(modelId)}));
                    return 0;
                }
                Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", new Object[]{Byte.valueOf(respCode), Byte.valueOf(failureReason)}));
                return failureReason;
            }
        }

        protected void onPostExecute(byte[] buf) {
            if (!this.cancelled) {
                int errId = R.string.null_string;
                if (buf == null) {
                    // This dialog shows an empty message because errId is still the null string
                    // when there was no reply at all.
                    AlertCustomDialog.positiveClick posCl = (dlg, id) -> {
                        System.runFinalization();
                        Runtime.getRuntime().gc();
                        System.gc();

                        LiveVideoActivityZ.this.finish();
                    };

                    MsgDialog failDLG =
                            new MsgDialog(LiveVideoActivityZ.this, R.string.settings_updated_failed, errId, false, R.string.ok, posCl);

                    try {
                        // The dialog is only shown while the activity is still alive; showing on a
                        // finishing activity can throw BadTokenException, which is also caught
                        // below.
                        if (dialog != null && dialog.isShowing() && mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                            dialog.dismiss();
                            failDLG.Show();
                        }
                    } catch (NullPointerException e) {
                        Log.i("LiveVideoActivityZ", e.toString());
                    } catch (IllegalArgumentException e2) {
                        Log.i("LiveVideoActivityZ", e2.toString());
                    } catch (WindowManager.BadTokenException e3) {
                        Log.i("LiveVideoActivityZ", e3.toString());
                    }
                    return;
                }
                int status = parseReply(buf);
                if (status == 0) {
                    try {
                        if (dialog != null && dialog.isShowing() && mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                            dialog.dismiss();

                        }
                    } catch (NullPointerException e5) {
                        Log.i("LiveVideoActivityZ", e5.toString());
                    } catch (IllegalArgumentException e22) {
                        Log.i("LiveVideoActivityZ", e22.toString());
                    } catch (WindowManager.BadTokenException e32) {
                        Log.i("LiveVideoActivityZ", e32.toString());
                    }

                    // The stored password is updated only after the camera confirms the change, so
                    // a failed change leaves the saved credentials untouched.
                    cd.password = AESUtils.encryptDecryptString(new_IPCPW.getBytes());
                    viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                    bundle = new Bundle();
                    intent = new Intent();
                    // The gateway camera data is returned in preference to cd when present,
                    // matching the camId used for the pause request.
                    bundle.putSerializable("CameraData", gatewayCameraData != null ? gatewayCameraData : cd);
                    bundle.putString("change_default", "change_default");
                    bundle.putSerializable("width", src_width);
                    bundle.putSerializable("height", src_height);

                    intent.putExtras(bundle);
                    setResult(resultCode, intent);
                    // A pending recording is restarted for the same camera, and isWaitRecording
                    // then delays both stopping the connection and finishing by 500 ms.
                    if (1 == record_status) {
                        record_status = 0;
                        path = getFileStreamPath(cd.camId).toString();
                        new support_recording().execute(cd.camId);
                        isWaitRecording = true;
                    }

                    if(isRecording) {
                        stopRecording();
                    }

                    // The delay lets the recording task start before the connection is stopped;
                    // the finish is posted with the same delay so it runs after stopConnection.
                    if(isWaitRecording) {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopConnection();
                            }
                        }, 500);
                    } else {
                        stopConnection();
                    }

                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();

                    if (isWaitRecording) {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    } else {
                        finish();
                    }
                    return;
                }
                Log.i("DevDebug", "onPostExecute: fail reason = " + status);
                switch (status) {
                    case 1:
                        errId = R.string.lvideo_password_error;
                        break;
                    case 2:
                        errId = R.string.lvideo_user_full;
                        break;
                    case 3:
                        errId = R.string.lvideo_camera_offline;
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
                        // Reason 26 clears the saved account and password on both the camera data
                        // and Admin_data, so the next attempt must ask for them again.
                        cd.save_account = Admin_data[0] = null;
                        cd.save_password = Admin_data[1] = null;
                        errId = R.string.setsettings_set_video_settings_failed;
                        break;
                    default:
                        errId = R.string.setsettings_set_video_settings_failed;
                        break;
                }

                Log.e("LiveVideoActivityZ", "Faield reason = " + status + ". errId = " + errId);

                // On failure the update listener is unregistered and both end flags are set before
                // finishing, so any loops checking end and end_6666 stop.
                AlertCustomDialog.positiveClick posCl = (dlg, id) -> {
                    unRegisterUpdateListener();

                    end = true;
                    end_6666 = true;

                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();

                    finish();
                };

                MsgDialog failDLG =
                        new MsgDialog(LiveVideoActivityZ.this, errId, R.string.null_string, false, R.string.ok, posCl);

                try {
                    if (dialog != null && dialog.isShowing() && !isFinishing()) {
                        dialog.dismiss();
                        failDLG.Show();
                    }
                } catch (NullPointerException e) {
                    Log.i("LiveVideoActivityZ", e.toString());
                } catch (IllegalArgumentException e2) {
                    Log.i("LiveVideoActivityZ", e2.toString());
                } catch (WindowManager.BadTokenException e3) {
                    Log.i("LiveVideoActivityZ", e3.toString());
                }
            }
        }
    }

    private class pauseConnection extends AsyncTask<String, Void, byte[]> {

        protected byte[] doInBackground(String... arg0) {
            updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.PAUSE);

            Log.i("LiveVideoActivityZ", "pauseConnection");

            // The gateway's camId is sent when the view runs through a gateway, while the channel
            // below is still looked up by cd.camId.
            String camId = (gatewayCameraData != null)? gatewayCameraData.camId : cd.camId;

            byte[] IntroducerIdBytes = EncodingUtils.getAsciiBytes(camId);
            // Fixed 25-byte request: the length byte 21 is 25 minus the four header bytes.
            byte[] pkt = new byte[25];
            pkt[0] = (byte) -85;
            pkt[1] = (byte) -51;
            pkt[2] = (byte) 0;
            pkt[3] = (byte) 21;
            pkt[4] = (byte) 1;
            pkt[5] = (byte) 5;
            pkt[6] = (byte) 1;
            pkt[7] = (byte) 1;
            byte channel = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
            pkt[8] = channel;
            pkt[9] = (byte) 2;
            pkt[10] = (byte) 10;
            pkt[11] = IntroducerIdBytes[0];
            pkt[12] = IntroducerIdBytes[1];
            pkt[13] = IntroducerIdBytes[2];
            pkt[14] = IntroducerIdBytes[3];
            pkt[15] = IntroducerIdBytes[4];
            pkt[16] = IntroducerIdBytes[5];
            // As in the password request, exactly nine id bytes are copied, so camId must be at
            // least nine ASCII characters.
            pkt[17] = IntroducerIdBytes[6];
            pkt[18] = IntroducerIdBytes[7];
            pkt[19] = IntroducerIdBytes[8];
            pkt[20] = (byte) 0;
            pkt[21] = (byte) 3;
            pkt[22] = (byte) 1;
            pkt[23] = (byte) 0;
            pkt[24] = (byte) -2;

            try {
                DatagramPacket dgram = new DatagramPacket(pkt, pkt.length, InetAddress.getByName("127.0.0.1"), 6037);
                try {
                    // This uses the shared sock_6037 and waits for no reply; it must already be
                    // open when this task runs.
                    sock_6037.send(dgram);
                    Log.i("LiveVideoActivityZ", "pauseConnection sent!");
                } catch (IOException ie) {
                    Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                }
            } catch (UnknownHostException uhe) {
                Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
            }
            return null;
        }
    }

    private class GetMobileSettingsTask extends AsyncTask<String, Void, byte[]>
    {
        protected byte[] doInBackground(String... camId)
        {
            try {
                String cid = (String) camId[0];
                try {
                    // A receive that waits longer than 10 seconds throws a SocketTimeoutException.
                    // That is an InterruptedIOException, so it is caught below and the task
                    // returns null.
                    sock_6037.setSoTimeout(10000);
                    byte[] cidArray = EncodingUtils.getBytes(cid, "UTF-8");

                    // Only the first nine UTF-8 bytes of the camera id are sent, so the id must
                    // encode to at least nine bytes or building this array throws.
                    byte[] head = {(byte) 0xAB, (byte) 0xCD, 0x00, 0x15, // header magic id, length
                            0x01, 0x2B, 0x01, 0x01, // message format version, message type 0x2b
                            (byte) VideoChannelManager.getInstance().getChanel(cid), // channel number
                            (byte) 0x02, 0x0A, // camId variable, length 10
                            cidArray[0], cidArray[1], cidArray[2], cidArray[3], cidArray[4], cidArray[5], cidArray[6], cidArray[7], cidArray[8], // camId
                            (byte) 0x00, (byte) 0x03, 0x01, 0x00, (byte) 0xFE // payload
                    };

                    try {
                        InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
                        DatagramPacket dp = new DatagramPacket(head, head.length, serverAddr, 6037);
                        try {
                            sock_6037.send(dp);
                            // The reply is read into a fixed 1514-byte buffer and the whole buffer
                            // is returned, not just the received length. Parsing relies on the
                            // length field in bytes 2 and 3.
                            byte[] temperatureByte = new byte[1514];
                            DatagramPacket inPacket = new DatagramPacket(temperatureByte, temperatureByte.length);
                            sock_6037.receive(inPacket);
                            return temperatureByte;

                        } catch (InterruptedIOException e) {
                            Log.i("LiveVideoActivityZ", "6 " + "sock.receive timeout!!!");
                            return null;
                        } catch (IOException ie) {
                            Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                            return null;
                        }
                    } catch (NullPointerException ne4) {
                        Log.e("LiveVideoActivityZ", "NullPointerException, e = " + ne4.toString());
                        return null;
                    } catch (UnknownHostException uhe) {
                        Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                        return null;
                    }
                } catch (NullPointerException ne5) {
                    Log.e("LiveVideoActivityZ", "NullPointerException, e = " + ne5.toString());
                    return null;
                }
            } catch (SocketException se) {
                Log.e("LiveVideoActivityZ", "SocketException = " + se.toString());
                return null;
            }

        }

        int parseReply(byte[] ret){
            byte vs_header_id_1 = (byte)0xAB;
            byte vs_header_id_2 = (byte)0xCD;

            // The reply must start with the same 0xAB 0xCD magic id that the request uses.
            if(ret[0] != vs_header_id_1 || ret[1] != vs_header_id_2)
            {
                Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", ret[0], ret[1]));
                return -1;
            }

            byte vs_message_format_version = 1;
            if(vs_message_format_version != ret[4])
            {
                Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", ret[4]));
                return -2;
            }

            int VS_MSG_GET_3GPP_SETTINGS_REP = 0x2C;
            if(VS_MSG_GET_3GPP_SETTINGS_REP != ret[5])
            {
                // A message type of 4 counts as success here, even though it is not the settings
                // reply. The caller then parses the buffer as settings anyway.
                if(4 == ret[5])
                {
                    return 0;
                }
                Log.e("LiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_GET_3GPP_SETTINGS_REP(%d)", ret[5], VS_MSG_GET_3GPP_SETTINGS_REP));
                return -3;
            }


            // The packet length is big-endian in bytes 2 and 3, read as unsigned. For example,
            // 0x01 0x2C gives 256 + 44 = 300.
            int packetLength = (Utility.toUnsigned(ret[2]) << 8) + Utility.toUnsigned(ret[3]);
            // Both codes start at 1, so a reply without a responseCode variable is reported as a
            // failure.
            byte responseCode = 1;
            byte failedReason = 1;

            byte modelId = 0;
            // Variables start at offset 6 and are type, length, value triples. Only the first
            // value byte is read for the known types.
            int i = 6;
            while(i < packetLength)
            {
                switch(ret[i])
                {
                    case 0x01: // known variable, ignored
                        break;
                    case 0x09: //responseCode
                        responseCode = ret[i + 2];
                        break;
                    case 0x0A: //failedReason
                        failedReason = ret[i + 2];
                        break;
                    case 0x28: //modelId
                        modelId = ret[i + 2];
                        break;
                    default:
                        Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", ret[i])) ;
                }
                // The length byte is read unsigned, so each step is 2 to 257 bytes. For example,
                // type 0x09 with length 1 at i = 6 moves i to 9.
                i += 2 + Utility.toUnsigned(ret[i + 1]);
            }

            Log.d("LiveVideoActivityZ", "Parse done!");
            if(0 == responseCode)
            {
                Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", modelId));
                return 0;
            }
            else
            {
                Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                // The failure is returned as the signed failedReason byte. A reason of 0 with a
                // non-zero responseCode is therefore indistinguishable from success to the caller.
                return (int)failedReason;
            }
        }

        protected void onPostExecute(byte[] temperatureByte) {
            if (temperatureByte == null) {
                return;
            }
            int Result = parseReply(temperatureByte);
            if (Result != 0) {
                return;
            }


            // Settings are parsed off the UI thread. The update task is then scheduled through
            // mHandler, 500 ms later.
            new Thread(() -> {
                msd_get = new MobileSettingsData();
                msd_get.Parse(temperatureByte);

                fps_camsetting = msd_get.frameRate;
                Log.i("LiveVideoActivityZ", "sibo sibo fps = " + fps_camsetting);
                msd_set = msd_get;

                // All pending callbacks and messages are cleared first, so only one update task
                // stays queued.
                mHandler.removeCallbacksAndMessages(null);
                if (!isFinishing()) {
                    mHandler.postDelayed(mUpdateConnectionInfoTask, 500);
                }

            }).start();
        }
    }



    /**
     * Requests temperature records (type 0x9E, reply 0x9F) for the fixed settings_channel_number,
     * not the channel looked up per camera.
     */
    private class GetTemperatureInfoTask extends AsyncTask<String, Void, byte[]>
    {
        protected byte[] doInBackground(String... camId)
        {
            byte[] temperatureByte;
            try {
                try {
                    String cid = (String) camId[0];
                    try {
                        sock_6037.setSoTimeout(10000);
                        byte[] cidArray = EncodingUtils.getBytes(cid, "UTF-8");

                        // This uses the same layout as the settings request. Only the message
                        // type, the channel byte and the payload differ.
                        byte[] head = {(byte) 0xAB, (byte) 0xCD, 0x00, 0x15, // header magic id, length
                                0x01, (byte) 0x9E, 0x01, 0x01, // message format version, message type 0x9e
                                (byte) settings_channel_number, // channel number
                                (byte) 0x02, 0x0A, // camId variable, length 10
                                cidArray[0], cidArray[1], cidArray[2], cidArray[3], cidArray[4], cidArray[5], cidArray[6], cidArray[7], cidArray[8], // camId
                                0x00, (byte) 0xE4, 0x01, 0x00, (byte) 0xFE // payload
                        };

                        try {
                            InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
                            DatagramPacket dp = new DatagramPacket(head, head.length, serverAddr, 6037);
                            try {
                                sock_6037.send(dp);
                                temperatureByte = new byte[1514];
                                DatagramPacket inPacket = new DatagramPacket(temperatureByte, temperatureByte.length);
                                sock_6037.receive(inPacket);
                                return temperatureByte;

                            } catch (InterruptedIOException e) {
                                Log.i("LiveVideoActivityZ", "5 " + "sock.receive timeout!!!");
                                return null;
                            } catch (IOException ie) {
                                Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                                return null;
                            }
                        } catch (UnknownHostException uhe) {
                            Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                            return null;
                        }
                    } catch (NullPointerException ne5) {
                        Log.e("LiveVideoActivityZ", "SocketException = " + ne5.toString());
                        return null;
                    }
                } catch (SocketException se) {
                    Log.e("LiveVideoActivityZ", "SocketException = " + se.toString());
                    return null;
                }
            } catch (Throwable e) {
                throw e;
            }

        }

        protected void onPostExecute(byte[] temperatureByte)
        {
            int Result = parseReply(temperatureByte);
            // The result is stored before anything else so that showTemperature can see whether
            // the last request failed.
            failreason_for_temperature = Result;

            try {
                // The loading dialog is dismissed only while the activity is still alive. Window
                // errors from a detached dialog are logged and ignored.
                if(dialog != null &&( null != dialog ) && dialog.isShowing()){
                    if(mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()){
                        dialog.dismiss();
                    }
                }
            } catch (NullPointerException e) {
                Log.i("LiveVideoActivityZ" , e.toString());
            }
            catch (IllegalArgumentException e) {
                Log.i("LiveVideoActivityZ" , e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            }

            if(Result == 0){
                temp_data = new TemperatureData();
                try {
                    temp_data.Parse(temperatureByte);
                } catch (ArrayIndexOutOfBoundsException ex) {
                    // A short record buffer starts another request. This call still goes on below
                    // with the partly parsed temp_data.
                    new GetTemperatureInfoTask().execute(cd.camId);
                }
                Log.i("LiveVideoActivityZ", "temp_data.day_v_null = " + temp_data.day_v_null);
                // A day_v_null of exactly 1 shows an error dialog whose button finishes the
                // activity. Any other value draws the chart.
                if(temp_data.day_v_null ==1)
                {
                    MsgDialog showDialog = new MsgDialog(LiveVideoActivityZ.this, R.string.error, R.string.insuffient_data_temperature, false, R.string.ok, (dialog, which) -> finish());
                    try {
                        showDialog.Show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                    }
                }else {
                    showTemperature();
                }
            }else {
                // Any failure, including a null reply, only sets the resend flag. Nothing is
                // retried here.
                needResendTemperatureData = true;
            }
        }

        int parseReply(byte[] ret){
            byte vs_header_id_1 = (byte)0xAB;
            byte vs_header_id_2 = (byte)0xCD;

            // This version accepts null because doInBackground returns null on every network
            // error.
            if(ret == null) return -1;
            if(ret[0] != vs_header_id_1 || ret[1] != vs_header_id_2)
            {
                Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", ret[0], ret[1]));
                return -1;
            }

            byte vs_message_format_version = 1;
            if(vs_message_format_version != ret[4])
            {
                Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", ret[4]));
                return -2;
            }

            // The type byte is compared unsigned, because 0x9F is negative as a Java byte.
            if(Utility.toUnsigned(ret[5]) != 159)
            {
                Log.e("LiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_GET_TEMPERATURE_RECORDS_REP(%d)", ret[5], 159));
                return -3;
            }


            int packetLength = (Utility.toUnsigned(ret[2]) << 8) + Utility.toUnsigned(ret[3]);
            byte responseCode = 1;
            byte failedReason = 1;

            byte modelId = 0;
            int i = 6;
            while(i < packetLength)
            {
                switch(ret[i])
                {
                    case 0x09: //responseCode
                        responseCode = ret[i + 2];
                        break;
                    case 0x0A: //failedReason
                        failedReason = ret[i + 2];
                        break;
                    case 0x28: //modelId
                        modelId = ret[i + 2];
                        break;
                }
                i += 2 + Utility.toUnsigned(ret[i + 1]);
            }

            Log.d("LiveVideoActivityZ", "Parse done!");
            if(0 == responseCode)
            {
                Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", modelId));
                return 0;
            }
            else
            {
                Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return (int)failedReason;
            }
        }

        public void showTemperature(){

            // Cleared here, so the flag stays set only while no successful reply has been shown.
            needResendTemperatureData = false;

            now_epoch_time = spilt_time(temp_data.now_epoch_time);
            if (temp_data.day_v_null == 0){
                // With no gap, the day range starts 23 hours (82800 s) before now.
                day_epoch_time = spilt_time(temp_data.now_epoch_time - 23 * 60 * 60);
            }else{
                long day_hour = temp_data.day_v_null / 24;
                // Whole days count as 23 hours each, plus the remaining hours. For example,
                // day_v_null = 30 gives 1 × 82800 + 6 × 3600 = 104400 s.
                long day_seconds = ((long)Math.floor(day_hour)) * (23 * 60 * 60) + (temp_data.day_v_null%24) * 60 * 60;
                day_epoch_time = spilt_time(temp_data.now_epoch_time - day_seconds);
                Log.i("LiveVideoActivityZ", " day time " + day_epoch_time);
            }
            Log.i("LiveVideoActivityZ", "temp_data.mom_v_null = " + temp_data.mom_v_null);
            if (temp_data.mom_v_null == 0){
                // With no gap, the month range starts 30 days (2592000 s) before now.
                month_epoch_time = spilt_time(temp_data.now_epoch_time - 30 * 24 * 60 * 60);
            }else{
                long mon_hour = temp_data.mom_v_null / 24;
                // This uses the same 23-hour-per-day rule as the day range. For example,
                // mom_v_null = 48 gives 2 × 82800 = 165600 s.
                long mom_seconds = ((long)Math.floor(mon_hour)) * (23 * 60 * 60) + (temp_data.mom_v_null%24) * 60 * 60;
                month_epoch_time = spilt_time(temp_data.now_epoch_time - mom_seconds);
            }

            day_header = day_epoch_time + "~" + now_epoch_time;
            month_header = month_epoch_time + "~" + now_epoch_time;

            // showTemperature runs on every successful reply, so the listener is replaced each
            // time rather than added to.
            c_choose = true;
            final ImageView month_bt = (ImageView)view.findViewById(R.id.day_or_hour_live);
            month_bt.setSelected(true);
            month_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chart.removeAllViews();
                    displayText.setText("");
                    // day_status records which view is showing. Each click clears the chart and
                    // text, flips the flag and redraws with the other argument.
                    if(day_status){
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
                        day_status = false;
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius,431);
                    }else{
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
                        day_status = true;
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius,663);
                    }
                }
            });
            day_show_X_Y();
            day_graph_data();
            // chart and displayText are assigned here and then used by the click handler above. A
            // click before the first successful reply would find them unset.
            displayText = (TextView)findViewById(R.id.valueDisplayText);
            chart = (LineChart)findViewById(R.id.lineChart);
            showTemperatureLineChart(cd.temperature_scale_is_Celsius,663);
            // Switching from the temperature and icon layouts to the chart layout happens only
            // once, on the first successful load.
            if(get_temperature_data == true){
                get_temperature_data = false;
                temperaturelayout.setVisibility(View.INVISIBLE);
                icon_feature_layout.setVisibility(View.INVISIBLE);
                temperature_chart_layout.setVisibility(View.VISIBLE);

                // The day view is forced on the first display, or after a failed request.
                if(temperature_chart_firsttime || failreason_for_temperature != 0){
                    day_status = true;
                    temperature_chart_firsttime = false;
                }
            }
        }
    }
	private class SwitchButtonClickListener implements View.OnClickListener {
		ZwaveAllInfoData.CmdStatus cmd_data;
		Button btn;
		Button progress_btn;
		int node_id;

		public SwitchButtonClickListener(ZwaveAllInfoData.CmdStatus cmd_data,
				Button btn, int node_id, Button progress_btn) {
			this.cmd_data = cmd_data;
			this.btn = btn;
			this.node_id = node_id;
			this.progress_btn = progress_btn;
		}

		public SwitchButtonClickListener() {

		}

        @Override
        public void onClick(View v) {
            // set when a command was sent and the progress button has to be shown
            boolean wait_pg_btn = false;
            Log.i("LiveVideoActivityZ", String.format("node id = "
                            + "%d, cmd class = %d, cmd on off status = %d",
                    node_id, cmd_data.cmd_class, cmd_data.cmd_on_off_status));
            // While a progress button is shown, every click is ignored; the flag is set only at
            // the end of this method when a command was sent.
            if (is_wait_progress_btn)
                return;
            // Recorded before branching so the multi-channel fan path can animate it via
            // currentProgressBtn.
            currentProgressBtn = progress_btn;
            // Checks run in a fixed order and the first matching capability wins, so a node
            // flagged for several features gets only the earliest handler; reordering the branches
            // changes which panel opens.
            if (1 == cmd_data.support_thermostat) {
                muti_switch_porgressBtnButton = progress_btn;

                z_Data_air = viewModel.getDeviceDataById(node_id);
                // Compared by ordinal, so this branch depends on the enum order of device_type
                // matching AnotherGatewayType.
                if(z_Data_air.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()) {
                    AirControllPanel cp = new AirControllPanel(LiveVideoActivityZ.this,viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog);

                    if (DeviceUtil.isZXT600(z_Data_air.manufacturerId))
                        cp.enableZXT600();


                    cp.setData(z_Data_air);
                    cp.setHandler(airHandler);
                    cp.show();
                }
                else {
                    AirNewControllPanel cp = new AirNewControllPanel(LiveVideoActivityZ.this,viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog);
                    cp.setData(z_Data_air);
                    cp.show();
                }
                // Returns before the progress button logic; the air panel reports back through
                // airHandler instead.
                return;

            } else if (1 == cmd_data.support_setpoint_thermostat) {
                switch_thermostat_node_id = node_id;
                thermostat_porgressBtnButton = progress_btn;
                // The live reading is truncated toward zero, e.g. 23.7 becomes 23 as the dialog's
                // starting value. A reading in the other scale is converted to the page's and
                // rounded, as the thermostat's button shows it: 23 °C starts a °F dialog at 73.
                thermostatInitValue = (int) cmd_data.live_str;
                if (cd.temperature_scale_is_Celsius == 0 && cmd_data.scale_str.equalsIgnoreCase("\u00b0C"))
                    thermostatInitValue = (int) Math.round(cmd_data.live_str * 9 / 5 + 32);
                else if (cd.temperature_scale_is_Celsius == 1 && cmd_data.scale_str.equalsIgnoreCase("\u00b0F"))
                    thermostatInitValue = (int) Math.round((cmd_data.live_str - 32) * 5 / 9);
                // Any scale text other than exactly "°C" is treated as Fahrenheit (scale 1).
                if (cmd_data.scale_str.equals("°C")) {
                    thermostat_scale = 0;
                } else
                    thermostat_scale = 1;
                onCreateDialog(10).show();
                return;
            } else if (1 == cmd_data.support_temperature) {
                // A click on a temperature sensor sends no command; it flips the camera-wide
                // display scale and redraws the reading.
                SpannableString temperature_str;
                double live_str = cmd_data.live_str;
                // The current scale is flipped first, so the branch below converts to the new
                // scale: when it was Celsius the text becomes Fahrenheit, e.g. 20 °C shows as 68.
                if (1 == cd.temperature_scale_is_Celsius) {
                    cd.temperature_scale_is_Celsius = 0;
                    // Converts only when the device reports the other unit; a reading already in
                    // the target unit is just rounded.
                    if (cmd_data.scale_str.equalsIgnoreCase("°C"))
                        temperature_str = new SpannableString(new Integer((int) Math.round(new TemperatureConverter(live_str, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                    else
                        temperature_str = new SpannableString(String.valueOf(Math.round(live_str)));
                }
                else {
                    cd.temperature_scale_is_Celsius = 1;
                    if (cmd_data.scale_str.equalsIgnoreCase("°F"))
                        temperature_str = new SpannableString(new Integer((int) Math.round(new TemperatureConverter(live_str, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                    else
                        temperature_str = new SpannableString(String.valueOf(Math.round(live_str)));

                }

                // Persists the new scale so later screens use it too.
                viewModel.updateCameraTemperatureScale(cd.temperature_scale_is_Celsius);

                // Enlarges the whole number to three times normal size.
                temperature_str.setSpan(new RelativeSizeSpan(3f), 0, temperature_str.length(), 0);
                btn.setText(TextUtils.concat(temperature_str, Html.fromHtml("<font face=\"arial\"><big>")));

                if (NewHomeListPage.support_Zwave && cd.support_zwave == 1) {
                    updateZwaveRoomSensorUI();
                }

                // Message 0 goes to dialog_handler, which must be set before a temperature button
                // is clicked.
                Message msg = dialog_handler.obtainMessage();
                msg.what = 0;
                msg.sendToTarget();
                return;

            } else if (38 == cmd_data.cmd_class) { // Multilevel switch

                muti_switch_porgressBtnButton = progress_btn;
                muti_switch_value = cmd_data.cmd_on_off_status;
                cmd_data_for_muti_switch = cmd_data;
                switch_muti_node_id = node_id;

                // Z-Wave multilevel switches report 99 as their top level; it is shown as 100 so
                // the seek bar reaches its end.
                if (muti_switch_value == 99)
                    muti_switch_value = 100;

                if (switch_seek_bar != null)
                    switch_seek_bar.setProgress(muti_switch_value);


                // Marks the switch as also colour-capable when any command of the same node
                // supports colour, so later handling can treat it as a colour light.
                for (int i = 0; i < node_list.size(); i++) {
                    ZwaveAllInfoData node_data = node_list.get(i);
                    if (switch_muti_node_id != node_data.node_id)
                        continue;

                    for (int j = 0; j < node_data.cmd_Status_list.size(); j++) {
                        ZwaveAllInfoData.CmdStatus status = node_data.cmd_Status_list.get(j);
                        if (1 == status.support_colorful) {
                            cmd_data_for_muti_switch.support_colorful_switch = 1;
                        }
                    }
                    break;
                }

                // A node that is a combined system, buzzer, alarm and access-control device
                // toggles directly: command 11 when off, 12 when on.
                if (1 == cmd_data.support_system && 1 == cmd_data.support_buzzer
                        && 1 == cmd_data.support_alarm
                        && 1 == cmd_data.support_access_control) {
                    if (cmd_data.cmd_on_off_status == 0) {
                        send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
                    } else {
                        send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                    }
                } else if (1 == cmd_data.support_buzzer && 1 == cmd_data.support_alarm
                        && 1 == cmd_data.support_multilevel_switch) {
                    Log.e("LiveVideoActivityZ", "cmd_on_off_status : " + cmd_data.cmd_on_off_status);
                    // For a buzzer-alarm with a level control, turning on goes through dialog 11,
                    // while turning off is sent at once.
                    if (cmd_data.cmd_on_off_status == 0) {
                        onCreateDialog(11).show();
                    } else
                        send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);

                }
                else {
                    ZwaveAllInfoData data = null;
                    for (ZwaveAllInfoData all : node_list){
                        if (all.node_id == node_id) {
                            data = all;
                            break;
                        }
                    }

                    // Dialog 9 is the fallback when the node is no longer in node_list.
                    if (data != null) {
                        new SwitchMultiLevelDialog(LiveVideoActivityZ.this, data,getCurrentZwaveCameraData()).show();
                    }
                    else {
                        onCreateDialog(9).show();
                    }
                }

            } else if (1 == cmd_data.support_alarm && 1 == cmd_data.isControllble && cmd_data.support_multilevel_switch!=1) {
                if (cmd_data.cmd_on_off_status > 0) {
                    send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                    wait_pg_btn = true;
                } else {
                    // Access-control value 2 asks for confirmation in dialog 13 before switching
                    // on, so no progress button is shown here.
                    if (cmd_data.support_access_control == 2) {
                        muti_switch_porgressBtnButton = progress_btn;
                        cmd_data_for_muti_switch = cmd_data;
                        switch_muti_node_id = node_id;
                        onCreateDialog(13).show();
                    } else {
                        send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
                        wait_pg_btn = true;
                    }
                }


            } else if (1 == cmd_data.support_garage) {   // Garage door
                Log.e("LiveVideoActivityZ","status : " + cmd_data.cmd_on_off_status + " cmd class : " + cmd_data.cmd_class);
                // Only status 0 or 1 sends a command, yet the progress button is shown for any
                // status.
                if(cmd_data.cmd_on_off_status == 1){
                    send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                }
                else if(cmd_data.cmd_on_off_status == 0){
                    send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
                }
                wait_pg_btn = true;
            } else if (1 == cmd_data.support_switch && 1 != cmd_data.support_multichannal_switch) {
                if (cmd_data.cmd_on_off_status > 0)
                    send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                else
                    send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
                wait_pg_btn = true;
            } else if (1 == cmd_data.support_switch && 1 == cmd_data.support_multichannal_switch) {
                muti_switch_porgressBtnButton = progress_btn;
                muti_switch_value = cmd_data.cmd_on_off_status;
                cmd_data_for_muti_switch = cmd_data;
                switch_muti_node_id = node_id;
                // No break, so if a node id appears twice the last match wins; if none matches,
                // the position kept from an earlier click is used.
                for(int i = 0 ; i < node_list.size() ;i++){
                    if(node_id == node_list.get(i).node_id){
                        multi_channel_switch_position = i;
                    }
                }

                if (node_list.get(multi_channel_switch_position).zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                    // parameters[0] selects the fan variant: 1 opens the fan dialog, 2 toggles
                    // channel 1 directly.
                    if (cmd_data.parameters[0] == 1) {
                        FanControllerDialog dialog = new FanControllerDialog(LiveVideoActivityZ.this, getCurrentZwaveCameraData().camId, node_id, FanControllerDialog.DISPLAY_TYPE.FAN_ONLY, () -> {

                        });

                    } else if (cmd_data.parameters[0] == 2) {

                        // Marks the next request as a binary on/off so the request task builds its
                        // frame from set_node_data.
                        req_type[0] = 1;


                        // The last byte is the inverse of channel 1's current state: 0 turns it
                        // off, 0xFF turns it on.
                        if (node_list.get(multi_channel_switch_position).multi_status[1]){
                            set_node_data = new int[]{0, 0xCA, 0, 0x09, switch_muti_node_id, 0x07, 0x60, 0x0D, 0, 0x02, 0x25, 0x01, 0};
                        }else{
                            set_node_data = new int[]{0, 0xCA, 0, 0x09, switch_muti_node_id, 0x07, 0x60, 0x0D, 0, 0x02, 0x25, 0x01, 0xFF};
                        }

                        // Fades the progress button in when switching off and out when switching
                        // on, following the same channel state.
                        if (node_list.get(multi_channel_switch_position).multi_status[1]) {
                            setFadeInAnim(currentProgressBtn);
                        } else {
                            setFadeOutAnim(currentProgressBtn);
                        }
                        new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    }
                } else {
                    MultiChannelPanel mlp = new MultiChannelPanel(node_id,cmd_data.parameters[2],cmd_data.parameters[3],view.getContext(),R.style.CustomProgressDialog);
                    mlp.setZwaveData(node_list.get(multi_channel_switch_position));

                    // For this manufacturer the panel kind comes from the channel's command class
                    // (0x25 is binary switch); for others the larger of the on/off and level
                    // channel counts decides.
                    if (DeviceUtil.isABUSZuno(node_list.get(multi_channel_switch_position).manufacturerId)) {
                        if (cmd_data.parameters[2] == 0x25) { // is switch
                            mlp.setonoff(node_list.get(multi_channel_switch_position).multi_status,node_list.get(multi_channel_switch_position).isMulti,false,node_list.get(multi_channel_switch_position).multi_channel_name);
                        } else {
                            mlp.setLevel(node_list.get(multi_channel_switch_position).multi_level_status,node_list.get(multi_channel_switch_position).isMultiLevel,false,node_list.get(multi_channel_switch_position).multi_channel_name);
                        }
                    }else {
                        if (node_list.get(multi_channel_switch_position).isMulti >= node_list.get(multi_channel_switch_position).isMultiLevel) {
                            mlp.setonoff(node_list.get(multi_channel_switch_position).multi_status, node_list.get(multi_channel_switch_position).isMulti, false, node_list.get(multi_channel_switch_position).multi_channel_name);
                        } else {
                            mlp.setLevel(node_list.get(multi_channel_switch_position).multi_level_status, node_list.get(multi_channel_switch_position).isMultiLevel, false, node_list.get(multi_channel_switch_position).multi_channel_name);
                        }
                    }

                    mlp.setHandler(msgHandler);
                    mlp.show();
                }

            } else if (1 == cmd_data.support_colorful) {    // Colorful
                Log.d("LiveVideoActivityZ", "彩色燈");
                colorPicker_porgressBtnButton = progress_btn;
                show_color_picker = true;
                // No break: the last node with a matching id sets the position and the shared
                // power_on flag.
                for (int i = 0; i < node_list.size(); i++) {
                    if (node_id == node_list.get(i).node_id) {
                        color_node_position = i;
                        Log.e("LiveVideoActivityZ","node_id : " + node_id );
                        Log.e("LiveVideoActivityZ","colorful_power_on_off_status : " + node_list.get(color_node_position).colorful_power_on_off_status);
                        if (node_list.get(color_node_position).colorful_power_on_off_status > 0) {
                            power_on = true;
                        } else {
                            power_on = false;
                        }
                    }
                }
                colorfulCmdClass = cmd_data;
                // If no node matched, color_node_position still holds the value from an earlier
                // click, so another node's data may be shown.
                ZwaveAllInfoData data = node_list.get(color_node_position);
                ColorPickerDialog dialog = new ColorPickerDialog(LiveVideoActivityZ.this, getCurrentZwaveCameraData(),data.node_id,data, new ColorPickerDialog.CallBack() {
                    @Override
                    public void onReqSend() {


                    }

                    @Override
                    public void onReqSuccess() {

                    }

                    @Override
                    public void onReqFail(int result_code) {

                    }
                });
                dialog.createColorPickerDialogWithSingleDevice();
                dialog.show();
            } else if (1 == cmd_data.support_sound_switch) {
                new SoundSwitchDialog(LiveVideoActivityZ.this, getCurrentZwaveCameraData().camId, node_id, () -> {

                });
            } else {
                // Door locks act only when controllable, and status 1 (locked) sends command 12;
                // any other status sends 11.
                if (1 == cmd_data.support_door_lock && 1 == cmd_data.isControllble) {
                    if (1 == cmd_data.cmd_on_off_status)
                        send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                    else
                        send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);

                } else if (1 == cmd_data.support_buzzer && cmd_data.support_multilevel_switch != 1) {
                    if (cmd_data.cmd_on_off_status > 0)
                        send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                    else
                        send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);

                }
                // Set even when neither inner condition matched and no command was sent, so the
                // progress button may appear without a request.
                wait_pg_btn = true;
            }
            // The parent check keeps a button already on screen from being added again, which
            // would throw.
            if (wait_pg_btn && progress_btn.getParent() == null) {
                zwave_x1.addView(progress_btn);
                Long nowTime = System.currentTimeMillis();
                // The start time per button lets the waiting state be timed out later.
                btn_waittime_map.put(progress_btn, nowTime);
                is_wait_progress_btn = true;
            }
        }
	}
	private class RoomTempClickListener implements View.OnClickListener {
		int position;
		String scale;
		String text;
		ZwaveRoomInfoData room_data;

		private RoomTempClickListener(int position, String text, String scale,
				ZwaveRoomInfoData room_data) {
			super();
			this.position = position;
			this.text = text;
			this.scale = scale;
			this.room_data = room_data;
		}

		public void onClick(View v) {
			// The sensor string is expected as "value,scale"; data[1] throws if no comma is
			// present.
			String tempature_data = getSensorValueForSingleRoom(room_data);

			String data[] = tempature_data.split(",");
			// The flag flips on every tap, so successive taps alternate between Celsius and
			// Fahrenheit; at its initial -1 neither branch runs and nothing changes.
			if (cd.temperature_scale_is_Celsius == 0) {
				cd.temperature_scale_is_Celsius = 1;
				if (data[1].equals("\u00b0C")) {
					Room_temperature_text[position].setText(data[0]);
				} else {
					double newData = Double.parseDouble(data[0]);
					// Fahrenheit to Celsius, rounded to a whole degree: 77 becomes 25.
					newData = (newData - 32) * 5 / 9;
					// This assignment changes only the listener's own field and is not shown in
					// the text.
					scale = "\u00b0C";
					Integer IntegerObj = new Integer((int) Math.round(newData));
					Room_temperature_text[position].setText(IntegerObj.toString());

				}
			} else if (cd.temperature_scale_is_Celsius == 1) {
				cd.temperature_scale_is_Celsius = 0;
				if (data[1].equals("\u00b0F")) {
					Room_temperature_text[position].setText(data[0]);
				} else {
					double newData = Double.parseDouble(data[0]);
					// Celsius to Fahrenheit, rounded to a whole degree: 25 becomes 77.
					newData = (newData * 9 / 5) + 32;
					scale = "\u00b0F";

					Integer IntegerObj = new Integer((int) Math.round(newData));
					Room_temperature_text[position].setText(IntegerObj.toString());
				}
			}
			
			updateZwaveRoomSensorUI();
			
		}
	}
	private class SetZwavePushSettingstatusTask extends AsyncTask<String, Void, byte[]> {

		String push_register = SplashScreen.registrationId;
		String deviced_ID=SplashScreen.deviceId;
		String igetui_app_key =  NewHomeListPage.app_key;
		String igetui_master_secret =  NewHomeListPage.master_secret;
		String igetui_client_id =   NewHomeListPage.client_id;
		
		protected byte[] doInBackground(String... params) {
			try {
				
				// With the igetui push service the camera's register id stands in for a missing
				// client id, and fields 211 to 213 replace the register id field 165.
				if(NewHomeListPage.support_igetui)
				{
					if(igetui_client_id == null)
					{  
						// fall back to the camera's register id
						igetui_client_id=cd.registerId;
					}
				}
				char unsignedShort=0;
				String top_camID=null;
				top_camID= params[0];
				if (NewHomeListPage.Debug_only) {
				Log.i("LiveVideoActivityZ", "push_register =====" + push_register);
				Log.i("LiveVideoActivityZ", "push_deviced =====" + deviced_ID);
				}
				// The receive below waits up to 35 seconds before the task gives up and returns
				// null.
				sock_6037.setSoTimeout(35 * 1000);
				// The builder is static and replaced here, so two of these tasks running at once
				// would share and corrupt one packet.
				ByteArrayList.list = new ArrayList<Byte>();

				/* magic */
				ByteArrayList.list.add((byte) 0xAB);
				ByteArrayList.list.add((byte) 0xCD);
				/* length 2 bytes */
				ByteArrayList.list.add((byte) 0);
				ByteArrayList.list.add((byte) 0);
				/* flags */
				ByteArrayList.list.add((byte) 2);
				int push_num =0;
				// setMessageType
				ByteArrayList.add2(164);
				//setTMLCams
				ByteArrayList.add2(2,top_camID);
				// Admin_data[0] is the user_name. 
				ByteArrayList.add2(14,LiveVideoActivityZ.this.Admin_data[0]);
				ByteArrayList.add2(15,LiveVideoActivityZ.this.Admin_data[1]);
				
				if(NewHomeListPage.support_igetui){
					ByteArrayList.add(211,igetui_app_key);
					ByteArrayList.add(212,igetui_client_id);
					ByteArrayList.add(213,igetui_master_secret);
				}else{
				//setPushRegisterID
				ByteArrayList.add2(165,push_register);
				}
				ByteArrayList.add2(210,deviced_ID);
				ByteArrayList.add2(166, cd.push_event);
				//setCameraname
				ByteArrayList.add2(176, cd.name);
				
				String get_camid_string="";
				get_camid_string =""+top_camID;
				 // non-disable node_id Map
				Map<String, LinkedList<ZwaveEventObject>> camid_Map=shareData.nodeID_map.get(get_camid_string);
				
				if(camid_Map!=null){			
					ArrayList<Object> batchObj = new ArrayList<Object>();
					// Only nodes absent from disable_nodeID_map contribute events, so that map
					// must be set before this task runs.
					for (int j = 0; j < zData_get.node_count; j++) {
						// Here only get top Non-disable NodeID data
						String get_node_id=""+zData_get.ZwaveAllInfoDataArray.get(j).node_id;
						
						// using Disable Node id map to check.
						String disable_item=disable_nodeID_map.get(get_node_id);
						// not disable nodeID, can add into notification
						if(disable_item==null){
						
							LinkedList<ZwaveEventObject> event_link_list=camid_Map.get(get_node_id);
				
							if(event_link_list!=null){
								if(event_link_list.size()>0){
									
									int item=event_link_list.size(); // non-disable list size.
									for(int k=0 ; k<item ; k++){
										push_num++;
										// The count is narrowed to a char, so it wraps after 65535
										// events.
										unsignedShort=(char) push_num;
										// Nodes reporting notification type 1 build command class
										// 48 events in the alternate array form; all other events
										// use form 0.
										if(1==zData_get.ZwaveAllInfoDataArray.get(j).support_notification_type){
											if(event_link_list.get(k).cmd_class == 48) {
												batchObj.add(event_link_list.get(k).getEventArray(1));
											} else {
												batchObj.add(event_link_list.get(k).getEventArray(0));
											}
										}else{
											batchObj.add(event_link_list.get(k).getEventArray(0));
										}
								    }
								
								}
							}
						}
					}
					
					if(push_num>0){
						ByteArrayList.add2(215,batchObj);
					}
				}
			
				// When no camera map exists or no event is added, this still sends field 214 with
				// a count of zero.
				ByteArrayList.add2(214,unsignedShort,1);
				
				ByteArrayList.list.add((byte) 0xfe); // GSS_REG_TM_TYPE_FINAL
				
				int l2 = ByteArrayList.list.size();
				int len = l2 - 4;
				// The length field counts every byte after the two magic bytes and the length
				// itself, so 4 is subtracted; for a 40-byte packet it holds 36, written big-endian
				// as 0x00, 0x24.
				ByteArrayList.list.set(2, (byte) (len >> 8));
				ByteArrayList.list.set(3, (byte) (len & 0xff));

				byte[] buf = ByteArrayList.getByteArray();
				Log.i("LiveVideoActivityZ", "info camid  =" + top_camID);
				Log.i("LiveVideoActivityZ", "info push_register  =" + push_register);
				Log.i("LiveVideoActivityZ", "info deviced_ID Len =" +deviced_ID);
				Log.i("LiveVideoActivityZ", "info push_trigger  =" + cd.push_event);
				
				// The request goes to a service on the same device listening on UDP port 6037, not
				// straight to the camera.
				InetAddress dest = InetAddress.getByName("127.0.0.1");
				DatagramPacket outgoingPacket = new DatagramPacket(buf,l2,dest, 6037);
				try {
					sock_6037.send(outgoingPacket);
					byte[] recv_buf = new byte[1514];
					DatagramPacket receivePacket = new DatagramPacket(recv_buf, recv_buf.length);
					sock_6037.receive(receivePacket);
					return recv_buf;

				} catch (InterruptedIOException iioe) {
					// timed out
					return null;
				} catch (IOException ie) {
					Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
					return null;
				}
			} catch (UnknownHostException uhe) {
				Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
				return null;
			} catch (SocketException se) {
				Log.e("LiveVideoActivityZ", "SocketException = " + se.toString());
				return null;
			}
		}

		@Override
		protected void onPostExecute(byte[] result) {
			if (result != null) {
				int reason = parseReply(result);
				
				stopRoomItemAnimation();
				// The chosen message id is only logged; nothing is shown to the user.
				if (reason != 0) {
					int errId = R.string.getsettings_get_Other_settings_failed;
					switch (reason) {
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
					
					Log.e("LiveVideoActivityZ", "Faield reason = " + reason + ". errId = " + errId);
				}
			}
			
		}

	

		int parseReply(byte pkt[]) {
			// A reply is accepted only with magic 0xAB 0xCD, format version 1 and message type
			// 164; these return -1, -2 and -3.
			if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
				Log.e("LiveVideoActivityZ", String.format(
						"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						pkt[0], pkt[1]));
				return -1;
			}

			if (1 != pkt[4]) {
				Log.e("LiveVideoActivityZ", String.format(
						"message format version %d incorrect", pkt[4]));
				return -2;
			}

			if (164 != Utility.toUnsigned(pkt[5])) {
				Log.e("LiveVideoActivityZ", String.format(
						"message type %d isn't GSS_MSG_ZWAVE_REGISTER_TOKEN_WITH_CAMID(%d)",
						pkt[5], 164));
				return -3;
			}

			int pktLen = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
			int pos = 6;

			byte responseCode = 1;
			byte failedReason = 1;
			byte pushPinStatus = 0;
			// Unless code 9 arrives with value 0, responseCode stays 1 and the method returns
			// failedReason, which itself starts at 1.
			while (pos < pktLen) {
				switch (pkt[pos]) {
				case 9:
					responseCode = pkt[pos + 2];
					break;
				case 10:
					failedReason = pkt[pos + 2];
					break;
				case 40:
					pushPinStatus = pkt[pos + 2];
					break;
				// Field 0xE2 reads as -30 because pkt is signed; it also stops the room progress
				// animation and hides the button, clearing the wait state first.
				case -30:
					Log.i("LiveVideoActivityZ", "push is OK ?" + pkt[pos+2]);
					if(current_room_progressBtn != null)
					{
						room_progressBtn_wait_systime=0;
						is_wait_main_room_progress_btn=false;
						AnimationDrawable anim = (AnimationDrawable) current_room_progressBtn.getBackground();
						// The button is hidden and released only while its animation is still
						// running; otherwise the reference is kept.
						if (anim.isRunning()) {
						    anim.stop();
						    current_room_progressBtn.setVisibility(View.GONE);
						    current_room_progressBtn = null;
						}
					}
					break;
				case 1:
					// known variable, nothing to read
					break;
				default:
					Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", pkt[pos]));
					break;
				}
				// Each field is type byte, length byte, then that many value bytes; a field of
				// length 3 moves pos by 5. A reply shorter than its stated length reads past the
				// end of the array.
				pos += (2 + Utility.toUnsigned(pkt[pos + 1]));
			}
			Log.d("LiveVideoActivityZ", "Parse done!");
			
			if (responseCode == 0) {
				Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d",
						pushPinStatus));
				return 0;
			} else {
				Log.e("LiveVideoActivityZ", String.format(
						"responseCode = %d, failedReason = %d", responseCode,
						failedReason));
				return failedReason;
			}
		}
	}

    private class SetUpgradeTask extends AsyncTask<String, Void, byte[]> {
        protected byte[] doInBackground(String... params) {
            LiveVideoActivityZ.this.is_upgrade = true;
            byte[] result = null;
            Byte byte_0x00 = Byte.valueOf((byte) 0);
            Byte byte_0x01 = Byte.valueOf((byte) 1);
            Byte byte_0x19 = Byte.valueOf((byte) 25);
            String camid = params[0];
           
            String used_url = null;
            try {
                LiveVideoActivityZ.this.sock_6037.setSoTimeout(150000);
                Log.i("LiveVideoActivityZ", "upgrade_syn funtion =" + LiveVideoActivityZ.this.upgrade_syn);
                if (LiveVideoActivityZ.this.use_http_auto_upgrade) {
                    // the HTTP upgrade sends its URL below instead of an FTP file name
                } else if (LiveVideoActivityZ.this.upgrade_syn) {
                    used_url = LiveVideoActivityZ.this.auto_upgrade_list.get(LiveVideoActivityZ.this.use_auto_upgrade).Config_filename;
                    LiveVideoActivityZ.this.config_open = 1;
                } else if (LiveVideoActivityZ.this.config_open == 0) {
                    used_url = LiveVideoActivityZ.this.auto_upgrade_list.get(LiveVideoActivityZ.this.use_auto_upgrade).FW_filename;
                } else {
                    used_url = LiveVideoActivityZ.this.auto_upgrade_list.get(LiveVideoActivityZ.this.use_auto_upgrade).Config_filename;
                }
                ByteArrayList.list = new ArrayList();
                ByteArrayList.list.add(Byte.valueOf((byte) -85));
                ByteArrayList.list.add(Byte.valueOf((byte) -51));
                ByteArrayList.list.add(byte_0x00);
                ByteArrayList.list.add(byte_0x00);
                ByteArrayList.list.add(byte_0x01);
                ByteArrayList.list.add(byte_0x19);
                ByteArrayList.add(1, 5);
                ByteArrayList.add(2, camid);
                ByteArrayList.add(14, LiveVideoActivityZ.this.Admin_data[0]);
                ByteArrayList.add(15, LiveVideoActivityZ.this.Admin_data[1]);
                if (!LiveVideoActivityZ.this.use_http_auto_upgrade) {
                    ByteArrayList.add(26, LiveVideoActivityZ.this.ftp_server);
                    ByteArrayList.add(27, LiveVideoActivityZ.this.ftp_username);
                    ByteArrayList.add(28, LiveVideoActivityZ.this.ftp_password);
                    ByteArrayList.add(29, used_url);
                    ByteArrayList.add(247, 0);
                } else {
                    if (LiveVideoActivityZ.this.config_open == 1) {
                        ByteArrayList.add(246, LiveVideoActivityZ.this.auto_upgrade_list_http.get(LiveVideoActivityZ.this.use_auto_upgrade).Config_filename);
                    } else {
                        ByteArrayList.add(246, LiveVideoActivityZ.this.auto_upgrade_list_http.get(LiveVideoActivityZ.this.use_auto_upgrade).http_url);
                    }
                    ByteArrayList.add(247, '\u0001', true);
                    Log.i("LiveVideoActivityZ", "used url = " + LiveVideoActivityZ.this.auto_upgrade_list_http.get(LiveVideoActivityZ.this.use_auto_upgrade).http_url);
                }
                ByteArrayList.add(30, 0);
                if (LiveVideoActivityZ.this.upgrade_syn) {
                    ByteArrayList.add(32, 1, 1);
                }
                ByteArrayList.list.add(Byte.valueOf((byte) -2));
                int message_len = ByteArrayList.list.size();
                ByteArrayList.list.set(3, Byte.valueOf((byte) (message_len - 4)));
                byte[] cmd = ByteArrayList.getByteArray();
                try {
                    InetAddress inetAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket packet = new DatagramPacket(cmd, message_len, inetAddr, 6037);
                    try {
                        LiveVideoActivityZ.this.sock_6037.send(packet);

                    } catch (InterruptedIOException err1) {
                        Log.i("LiveVideoActivityZ", "3 sock.receive timeout!!!");

                    } catch (IOException err) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + err.toString());
                        
                    }
                } catch (UnknownHostException err1) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + err1.toString());
                    
                }
            } catch (SocketException err2) {
                Log.e("LiveVideoActivityZ", "SocketException = " + err2.toString());
                
            }
            return result;
        }
    }
private class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {
        protected byte[] doInBackground(String... params) {
            byte[] result = null;
            Byte byte_0x00 = Byte.valueOf((byte) 0);
            String camid = params[0];
            ByteArrayList.list = new ArrayList();
            try {
                if (LiveVideoActivityZ.this.sock_6037 == null) {
                    return result;
                }
                LiveVideoActivityZ.this.sock_6037.setSoTimeout(43000);
                ByteArrayList.list.add(Byte.valueOf((byte) -85));
                ByteArrayList.list.add(Byte.valueOf((byte) -51));
                ByteArrayList.list.add(byte_0x00);
                ByteArrayList.list.add(byte_0x00);
                ByteArrayList.list.add(Byte.valueOf((byte) 2));
                ByteArrayList.add2(253);
                ByteArrayList.add2(1, settings_channel_number);
                ByteArrayList.add2(2, camid);
               
                if (1 == req_type[0]) {
                    ByteArrayList.add2(14, getCurrentZwaveCameraData().save_account);
                    ByteArrayList.add2(15, getCurrentZwaveCameraData().save_password);
                } else {
                    ByteArrayList.add2(14, getCurrentZwaveCameraData().save_account);
                    ByteArrayList.add2(15, getCurrentZwaveCameraData().save_password);
                }
                ByteArrayList.add2(248, req_type, req_type.length);
                ByteArrayList.add2(249, set_node_data, set_node_data.length);
                ByteArrayList.list.add(Byte.valueOf((byte) -2));
                int message_len = ByteArrayList.list.size();
                int message_len_minus_header = message_len - 4;
                ByteArrayList.list.set(2, Byte.valueOf((byte) (message_len_minus_header >> 8)));
                ByteArrayList.list.set(3, Byte.valueOf((byte) (message_len_minus_header & 255)));
                byte[] cmd = ByteArrayList.getByteArray();
                Log.i("LiveVideoActivityZ", "info camid  =" + camid);
                try {
                    InetAddress inetAddr2 = InetAddress.getByName("127.0.0.1");
                    DatagramPacket packet = new DatagramPacket(cmd, message_len, inetAddr2, 6037);
                    try {
                        LiveVideoActivityZ.this.sock_6037.send(packet);
                        byte[] buf1M = new byte[1048576];
                        DatagramPacket packetReceive = new DatagramPacket(buf1M, 1048576);
                        LiveVideoActivityZ.this.sock_6037.setReceiveBufferSize(1048576);
                        LiveVideoActivityZ.this.sock_6037.receive(packetReceive);
                        result=buf1M;
                    } catch (InterruptedIOException err1) {
                        Log.i("LiveVideoActivityZ", "b sock.receive timeout!!!");
                        
                    } catch (IOException err) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + err.toString());
                       
                    } catch (NullPointerException err2) {
                        Log.e("LiveVideoActivityZ", "NULL_Exception, ie = " + err2.toString());
                       
                    } catch (ArrayIndexOutOfBoundsException err3) {
                        Log.e("LiveVideoActivityZ", "ArrayIndexOutOfBoundsException, ie = " + err3.toString());
                       
                    }
                } catch (UnknownHostException err12) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + err12.toString());
                   
                }
            } catch (SocketException err22) {
                Log.e("LiveVideoActivityZ", "SocketException = " + err22.toString());
               
            }
            return result;
        }

        /**
         * Returns 0 on success, -1 for a short packet or bad magic, -2 for a wrong format version,
         * -3 for a message type other than 254, otherwise the failed-reason byte from the packet.
         */
        int Parse_zwave_single_data(byte[] pkt) {
            byte responseCode = 1, failedReason = 1;
            int i;
            // Seven bytes cover the magic, the length, the type at index 5 and the version at
            // index 6; anything shorter cannot be checked.
            if (pkt.length < 7) {
                Log.e("LiveVideoActivityZ", String.format("packet too short, length = %d", pkt.length));
                return -1;
            }
            if (pkt[0] != (byte) 0xAB || (pkt[1] != (byte) 0xCD)) {
                Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            int type = Utility.toUnsigned(pkt[5]);
            int next_value_len = 0;
            if (pkt[6] != 1) {
                Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", pkt[6]));
                return -2;
            }
            if (type != 254) {
                Log.e("LiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
                return -3;
            }
            // The length field is a big-endian 16-bit value in pkt[2..3], capped at the real
            // packet size; e.g. 0x01,0x2C gives 300, reduced to pkt.length if the packet is
            // shorter.
            int datalen = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);
            if (NewHomeListPage.Debug_only) {
                for (i = 0; i < datalen; i++) {
                    Log.i("LiveVideoActivityZ", String.format("data [%d] = 0x%x", i, pkt[i]));
                }
            }
            i = 6;

            // walk the tag / length / value entries
            while (i + 1 < datalen) {
                switch (pkt[i]) {
                    case 9: // response code
                        if (i + 2 < pkt.length) {
                            responseCode = pkt[i + 2];
                        }
                        break;
                    case 10: // failed reason
                        if (i + 2 < pkt.length) {
                            failedReason = pkt[i + 2];
                        }
                        break;
                    case 102: // length of a following value
                        // A length entry needs two value bytes at i+2 and i+3; when they would
                        // fall outside the packet the tag is ignored.
                        if (i + 3 >= pkt.length) {
                            break;
                        }
                        next_value_len = (Utility.toUnsigned(pkt[i + 2]) << 8) + Utility.toUnsigned(pkt[i + 3]);
                        Log.i("LiveVideoActivityZ", "next_value_len" + next_value_len);
                        break;
                }

                // Advance past tag, length byte and value; e.g. an entry at 6 with length 3 moves
                // i to 11. A length of 0 still advances by 2, so the loop always ends.
                i = i + Utility.toUnsigned(pkt[i + 1]) + 2;
            }

            // A nonzero length entry means data follows, which the code treats as success even if
            // no response-code entry was present.
            if (next_value_len != 0) {
                responseCode = 0;
                failedReason = 0;
            }

            Log.d("LiveVideoActivityZ", "Parse done!");

            if (responseCode == 0) {
                Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", (byte) 0));
                return 0;
            }
            Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            // With no response-code or failed-reason entry both stay 1, so such a packet returns
            // 1, not 0.
            return failedReason;
        }

        @Override
        protected void onPostExecute(byte[] pkt) {
            // A null result means no reply arrived; the pending multilevel batch is still sent, or
            // commands 19 and 5 are reissued, and both multicast buffers are cleared.
            if (pkt == null) {

                // Sending the multilevel batch consumes it by nulling the field first, so the next
                // completion does not send it again, and resets the retry counter for the new
                // command.
                if (22 == send_type && send_room_cmd_multicast_data_for_multilevel != null) {
                    set_node_data = send_room_cmd_multicast_data_for_multilevel;
                    send_room_cmd_multicast_data_for_multilevel = null;
                    resend_cmd_data = 0;
                    new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    return;
                } else if (19 == send_type && !isFinishing()) {
                    send_zwave_cmd(19, 0, 0, 0, 0, 0);
                    Log.e("ED167", "null send 19");
                } else if (5 == send_type && !isFinishing()) {
                    send_zwave_cmd(5, 0, 0, 0, 0, 0);
                    Log.e("Eric", "null send 5");
                }
                send_room_cmd_multicast_data_for_binary = null;
                send_room_cmd_multicast_data_for_multilevel = null;
                return;
            }

            int errorCode = Parse_zwave_single_data(pkt);
            Log.e("ED167", "failedReason : " + errorCode);
            // After any successful reply the queued multilevel batch goes out before the other
            // branches, so those wait until it is consumed.
            if (errorCode == 0 && send_room_cmd_multicast_data_for_multilevel != null) {
                set_node_data = send_room_cmd_multicast_data_for_multilevel;
                send_room_cmd_multicast_data_for_multilevel = null;
                resend_cmd_data = 0;
                new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                return;
            } else if (errorCode == 0 && 24 == send_type) {
                zData_get = new ZwaveParseData();
                zData_get.setRxMsg(pkt);
                zData_get.setDeviceParseListener(new ZwaveParseData.DeviceParseListener() {
                    @Override
                    public void onParseFinish(ArrayList<ZwaveAllInfoData> zag, ArrayList<ZwaveRoomInfoData> zrg, ArrayList<ZwaveSceneAllInfoData> zsg) {
                        if(zData_get.failedReason==0) {
                            shareData.deviceData = zData_get;
                            zRoomData_get = new ZwaveRoomInfoData();
                            zRoomData_get.ZwaveRoomAllInfoDataArray = zData_get.ZwaveRoomAllInfoDataArray;
                            int room_size = zRoomData_get.ZwaveRoomAllInfoDataArray.size();

                            // rename the "unassigned" room and move it to the front
                            for (int i = 0; i < room_size; i++) {
                                if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name != null && zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name.equalsIgnoreCase("unassigned")) {
                                    zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name = LiveVideoActivityZ.this.getResources().getString(R.string.unassigned);
                                    ZwaveRoomInfoData data =  zRoomData_get.ZwaveRoomAllInfoDataArray.get(i);
                                    zRoomData_get.ZwaveRoomAllInfoDataArray.remove(i);
                                    zRoomData_get.ZwaveRoomAllInfoDataArray.add(0, data);
                                    break;
                                }
                            }
                            room_list = zRoomData_get.ZwaveRoomAllInfoDataArray;
                            room_count = room_list.size();
                            // After the room list is stored, command 51 is requested next.
                            send_zwave_cmd(51, 0, 0, 0, 0, 0);
                        }
                    }
                });
                new Thread(zData_get).start();

                return;
            } else if (node_list == null && errorCode == 0 && 5 == send_type) {
                Log.e("ED167", "第一次要資料");
                zData_get = new ZwaveParseData();
                zData_get.Parse(pkt);
                shareData.deviceData = zData_get;
                send_zwave_cmd(51, 0, 0, 0, 0, 0);
            } else if (node_list == null && errorCode == 0 && 51 == send_type) {
                Log.e("ED167", "第二次要資料");
                ZwaveParseData tData = new ZwaveParseData();
                tData.setRxMsg(pkt);
                tData.setDeviceParseListener(new ZwaveParseData.DeviceParseListener() {
                    @Override
                    public void onParseFinish(ArrayList<ZwaveAllInfoData> zag, ArrayList<ZwaveRoomInfoData> zrg, ArrayList<ZwaveSceneAllInfoData> zsg) {
                        // Extra nodes are appended to the data from command 5, so this branch
                        // relies on zData_get already being set by that step.
                        if (zag.size() > 0) {
                            zData_get.ZwaveAllInfoDataArray.addAll(zag);
                            zData_get.node_count = zData_get.ZwaveAllInfoDataArray.size();
                        }
                        shareData.deviceData = zData_get;
                        node_list = zData_get.ZwaveAllInfoDataArray;
                        zwave_node_count = node_list.size();
                        if (!isFinishing()) {
                            // Message -1 is posted only while the activity is still alive, with a
                            // 200 ms delay.
                            uiHandler.sendEmptyMessageDelayed(-1, 200);
                        }
                    }
                });
                new Thread(tData).start();
            } else if (room_list == null && errorCode == 0 && 19 == send_type) {
                Log.e("ED167", "19 == send_type");
                zRoomData_get = new ZwaveRoomInfoData();
                zRoomData_get.Parse(pkt);

                int room_size = zRoomData_get.ZwaveRoomAllInfoDataArray.size();

                // Unlike the command-24 path, this renames the room but leaves it where it is.
                for (int i = 0; i < room_size; i++) {
                    if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name != null && zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name.equalsIgnoreCase("unassigned")) {
                        zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name = LiveVideoActivityZ.this.getResources().getString(R.string.unassigned);
                        break;
                    }
                }
                room_list = zRoomData_get.ZwaveRoomAllInfoDataArray;
                room_count = room_list.size();
                Log.i("LiveVideoActivityZ", "Set Room size = " + room_count);
                send_zwave_cmd(5, 0, 0, 0, 0, 0);
                return;
            } else if (22 == send_type && errorCode == 0) {
                // A successful room command clears the progress wait, stops the button animation
                // and cancels the timeout.
                room_progressBtn_wait_systime = 0L;
                stopRoomItemAnimation();
                zwaveTaskTimeout.cancel();
            } else {
                int go = parse_fail_code(pkt);
                if (19 == send_type) {
                    send_zwave_cmd(19, 0, 0, 0, 0, 0);
                }

                if (room_count < 0 || 5 == send_type) {
                    send_zwave_cmd(5, 0, 0, 0, 0, 0);
                }

                // retry a conflicted or rejected command a few times
                if (22 == send_type && resend_cmd_data <= 5 && (go == 5 || errorCode == -3)) {
                    resend_cmd_data++;
                    Log.i("LiveVideoActivityZ", "resend = " + resend_cmd_data);
                    mmHandler = new Handler();
                    mmHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                        }
                    }, 500);
                    return;
                }

                // When retries are used up, a queued multilevel batch is still sent instead of
                // showing an error.
                if (22 == send_type && send_room_cmd_multicast_data_for_multilevel != null) {
                    set_node_data = send_room_cmd_multicast_data_for_multilevel;
                    send_room_cmd_multicast_data_for_multilevel = null;
                    resend_cmd_data = 0;
                    new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    return;
                }

                int reason_id = R.string.setsettings_set_video_settings_failed;
                // The error text id is used only by the dialog for code 26.
                if (errorCode == 0x1a) {
                    reason_id = R.string.usernameerror;
                }
                // Only code 2 on a room command resets the room item UI; other codes just show a
                // message.
                if (go == 2 && send_type == 22) {
                    stopRoomItemAnimation();
                    notifyRoomItem();
                    zwaveTaskTimeout.cancel();
                }
                switch (go) {
                    case 2:
                        Toast.makeText(LiveVideoActivityZ.this, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        Toast.makeText(LiveVideoActivityZ.this, R.string.zwave_comfilicted_processing, Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(LiveVideoActivityZ.this, R.string.zwave_not_exist, Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(LiveVideoActivityZ.this, R.string.zwave_time_out, Toast.LENGTH_SHORT).show();
                        break;
                    case 26:
                        new MsgDialog(LiveVideoActivityZ.this, R.string.error, reason_id, false,
                                R.string.ok, (dialog, which) -> {
                                    Admin_data[0] = null;
                                }).Show();
                        break;
                    case 7:
                        new MsgDialog(LiveVideoActivityZ.this.view.getContext(), R.string.null_string, R.string.thermostat_queueduntil, false,
                                R.string.ok, (dialog, which) -> {
                                }).Show();
                        break;
                }
                // Clears waiting buttons only while the device animation is running; the button on
                // zwave_x1 is remembered as animCurrentBtn.
                if (errorCode != 0) {
                    try {
                        for(Button btn : btn_waittime_map.keySet()){
                            if(btn_waittime_map.get(btn)!=null){
                                if(scaleXDevice!=null && scaleXDevice.isRunning()) {
                                    if(zwave_x1 == btn.getParent())
                                        animCurrentBtn = btn;
                                    // Removing from the map while iterating its keySet can throw
                                    // ConcurrentModificationException, which the catch below
                                    // handles by just clearing the wait flag, so any remaining
                                    // entries stay.
                                    btn_waittime_map.remove(btn);
                                    is_wait_progress_btn = false;
                                }
                            }
                        }
                    } catch(ConcurrentModificationException e) {
                        is_wait_progress_btn = false;
                    }
                }
            }
        }
    }
private class SetTestAlarmTask extends AsyncTask<String, Void, byte[]> {
        protected byte[] doInBackground(String... params) {
            byte[] result = null;
            byte[] body = null;
            String email = params[0];
            try {
                if (LiveVideoActivityZ.this.sock_6037 == null) {
                    LiveVideoActivityZ.this.sock_6037 = new DatagramSocket();
                }
                LiveVideoActivityZ.this.sock_6037.setSoTimeout(20000);
                body = EncodingUtils.getBytes(email, "UTF-8");
                byte[] cmd = new byte[28];
                cmd[0] = (byte) -85;
                cmd[1] = (byte) -51;
                cmd[2] = (byte) 0;
                cmd[3] = (byte) 24;
                cmd[4] = (byte) 1;
                cmd[5] = (byte) -108;
                cmd[6] = (byte) 1;
                cmd[7] = (byte) 1;
                cmd[8] = (byte) VideoChannelManager.getInstance().getChanel(LiveVideoActivityZ.this.cd.camId);
                cmd[9] = (byte) 2;
                cmd[10] = (byte) 10;
                cmd[11] = body[0];
                cmd[12] = body[1];
                cmd[13] = body[2];
                cmd[14] = body[3];
                cmd[15] = body[4];
                cmd[16] = body[5];
                cmd[17] = body[6];
                cmd[18] = body[7];
                cmd[19] = body[8];
                cmd[20] = (byte) 0;
                cmd[21] = (byte) -73;
                cmd[22] = (byte) 4;
                byte[] bTemp = toByteArray(1);
                cmd[23] = bTemp[0];
                cmd[24] = bTemp[1];
                cmd[25] = bTemp[2];
                cmd[26] = bTemp[3];
                cmd[27] = (byte) -2;

                try {
                    InetAddress inetAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket packet = new DatagramPacket(cmd, cmd.length, inetAddr, 6037);
                    try {
                        LiveVideoActivityZ.this.sock_6037.send(packet);

                    } catch (InterruptedIOException err1) {
                        Log.i("LiveVideoActivityZ", "2 sock.receive timeout!!!");

                    } catch (IOException err) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + err.toString());
                        
                    }
                } catch (UnknownHostException err12) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + err12.toString());
                    
                }
            } catch (SocketException err2) {
                Log.e("LiveVideoActivityZ", "SocketException = " + err2.toString());
                 
            } catch (NullPointerException err22) {
                Log.i("LiveVideoActivityZ", err22.toString());
                 
            }
            return result;
        }
    }
private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {
        protected byte[] doInBackground(String... params) {
            byte[] camindex_nd_data = null;
            Byte byte_0x00 = Byte.valueOf((byte) 0);
            Byte byte_0x01 = Byte.valueOf((byte) 1);
            Byte byte_0xfe = Byte.valueOf((byte) -2);
            String camid = params[0];

            try {
                LiveVideoActivityZ.this.sock_6037.setSoTimeout(10000);

                ByteArrayList.list = new ArrayList();
                ByteArrayList.list.add(Byte.valueOf((byte) -85));
                ByteArrayList.list.add(Byte.valueOf((byte) -51));
                ByteArrayList.list.add(byte_0x00);
                ByteArrayList.list.add(byte_0x00);
                ByteArrayList.list.add(byte_0x01);
                ByteArrayList.list.add(Byte.valueOf((byte) 88));
                ByteArrayList.list.add(byte_0x01);
                ByteArrayList.list.add(byte_0x01);
                ByteArrayList.list.add(Byte.valueOf((byte) settings_channel_number));
                ByteArrayList.add(2, camid);
                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);
                ByteArrayList.list.add(byte_0xfe);
                int message_len = ByteArrayList.list.size();
                ByteArrayList.list.set(3, Byte.valueOf((byte) (message_len - 4)));
                byte[] cmd = ByteArrayList.getByteArray();
                try {
                    InetAddress inetAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket packet = new DatagramPacket(cmd, message_len, inetAddr, 6037);
                    try {
                        LiveVideoActivityZ.this.sock_6037.send(packet);
                     
                        
                        byte[] buf1M = new byte[1514];
                        DatagramPacket packetReceive = new DatagramPacket(buf1M, 1514);
                        
                        LiveVideoActivityZ.this.sock_6037.receive(packetReceive);
                        camindex_nd_data=buf1M;
                    } catch(InterruptedIOException err1) {
                        Log.i("LiveVideoActivityZ","4 sock.receive timeout!!!");
                        
                    }catch (IOException err) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + err.toString());
                        
                    }
                } catch (UnknownHostException err12) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + err12.toString());
                    
                }
            } catch (SocketException err2) {
                Log.e("LiveVideoActivityZ", "SocketException = " + err2.toString());
                
            }
            return camindex_nd_data;
        }

        protected void onPostExecute(byte[] result) {
            if ( result != null) {
                int ret = parseReply(result);
                int errId = R.string.get_settings_failed;
                if (ret == 0) {
                    new zwave_binery_on_off().execute(new String[]{getCurrentZwaveCameraData().camId});
                    
                    return;
                } else if (ret == 4) {
                    errId = R.string.settings_updated_failed;
                } else if (ret == 5) {
                    errId = R.string.get_settings_failed;
                } else if (ret == 26) {
                    errId = R.string.usernameerror;
                } else {
                    errId = R.string.getsettings_get_Other_settings_failed;
                }
                Log.e("LiveVideoActivityZ", "Faield reason = " + ret + ". errId = " + errId);
                if (ret == 26) {
                    MsgDialog dlg = new MsgDialog(LiveVideoActivityZ.this, R.string.error, errId, false, R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                          LiveVideoActivityZ.this.showDialog(8);
                        }
                    });
                    try {
                        dlg.Show();
                        return;
                    } catch (WindowManager.BadTokenException err) {
                        Log.i("LiveVideoActivityZ", "BadTokenException" + err);
                        return;
                    }
                }
                MsgDialog dlg2 = new MsgDialog(LiveVideoActivityZ.this, R.string.error, errId, false, R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                try {
                    dlg2.Show();
                } catch (WindowManager.BadTokenException err2) {
                    Log.i("LiveVideoActivityZ", "BadTokenException" + err2);
                }
            }
        }

        int parseReply(byte[] pkt) {
            int rcv;
            if (pkt[0] == (byte) -85 && pkt[1] == (byte) -51) {
                byte version = pkt[4];
                byte msgType = pkt[5];
                byte responseCode = 1;
                byte failedReason = 1;
                byte modelID = 0;
                
                int mLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
                int i = 6;
                if (1 != version) {
                    Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", new Object[]{Byte.valueOf(version)}));
                    rcv = -2;
                } else if (89 != Utility.toUnsigned(msgType)) {
                    Log.e("LiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", new Object[]{Byte.valueOf(msgType), Integer.valueOf(89)}));
                    rcv = -3;
                } else {
                    // the body is a sequence of tag, length, value entries
                    while (i < mLen && i + 2 < pkt.length) {
                        switch (pkt[i]) {
                            case (byte) 9:
                                responseCode = pkt[i + 2];
                                break;
                            case (byte) 10:
                                failedReason = pkt[i + 2];
                                break;
                            case (byte) 40:
                                modelID = pkt[i + 2];
                                break;
                        }
                        i += Utility.toUnsigned(pkt[i + 1]) + 2;
                    }
                    Log.d("LiveVideoActivityZ", "Parse done!");
                    if (responseCode == 0) {
                        Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", new Object[]{Byte.valueOf(modelID)}));
                        rcv = 0;
                    } else {
                        Log.e("LiveVideoActivityZ", String.format("admin responseCode = %d, failedReason = %d", new Object[]{Byte.valueOf(responseCode), Byte.valueOf(failedReason)}));
                        rcv = failedReason;
                    }
                }
            } else {
                Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", new Object[]{Byte.valueOf(pkt[0]), Byte.valueOf(pkt[1])}));
                rcv = -1;
            }
            return rcv;
        }
    }

    class RoomButtonClickListener implements View.OnClickListener {
        int position;
    	//{1: open room; 2: Power On/Off; 3: Alarm On/Off}
        int button_type;
        String roomName;

        private RoomButtonClickListener(int position, int button_type, String roomName) {
            this.position = position;
            this.button_type = button_type;
            this.roomName = roomName;
        }
    	
		@Override
		public void onClick(View v) {
			// While a room-wide power or alarm command is still showing its progress animation,
			// every button type is ignored so a second command cannot be started on top of it.
			if (true == is_wait_main_room_progress_btn) {
				return;
			}
			
			if (1 == button_type) {
				ArrayList<CameraData> cameraList;
				try {
					// Falls back to this activity's own camera id when the home page camera is not
					// available, so the camera list still matches the current home.
					cameraList = shareData.getCameraListForHome(NewHomeMainPage.cd.camId);
				}
				catch (NullPointerException e) {
					cameraList = shareData.getCameraListForHome(cd.camId);
				}
				
				int camera_size = cameraList.size();

				// The all-in room is stored at index 0
				int mposition = position;
				// room_count as a position means the all-in room, whose data sits at index 0 of
				// room_list; every other position indexes room_list directly.
				if( room_count == position ) {
                    mposition = 0;
				}
	            ZwaveRoomInfoData zRoomInfo = room_list.get(mposition);
	            
	            // Walks the nodes of the room; no action is taken on a match
	            for(int i=0;i<zRoomInfo.num_nodes;i++){
	            	for(int j=0;j<zwave_node_count;j++){
	            		ZwaveAllInfoData zNode_data = node_list.get(j);
	            		
	            		if(zRoomInfo.room_node_id[i] == zNode_data.node_id){
	            			
	            		}
	            	}
	            }
	            selete_room_camera_id = zRoomInfo.cam_id;

	            int has_this_selete_room_camera = 0;
	            for (int i = 0; i < camera_size; i++) {
		            if (selete_room_camera_id.equals(cameraList.get(i).camId)) {
		            	room_camera = cameraList.get(i);
		            	// A room camera that is the camera already being shown is not treated as a
		            	// separate room camera, so the room opens as an in-page device view
		            	// instead of a new activity.
		            	if (!room_camera.camId.equals(cd.camId)) {
		            		has_this_selete_room_camera = 1;
		            	}
		            	break;
		            }
	            }

	            // Switching to the room camera runs in timed steps: recording is stopped first,
	            // then the connection is paused and the room activity is started, so the recording
	            // closes before the stream it writes from goes away.
	            if (1 == has_this_selete_room_camera) {
		            // Default delay before switching is 200 ms; when a recording is being closed
		            // it grows to 4500 ms to give the close time to finish. The stop runs 100 ms
		            // before the switch, at 100 ms or 4400 ms.
		            int stopRecordingWaitTime = 200;

	            	if (1 == record_status) {
	            		if(record_close_status) {
				            stopRecordingWaitTime = 4500;
	            			Toast.makeText(LiveVideoActivityZ.this, "Close recording, please wait ...", Toast.LENGTH_SHORT).show();
		            	}

	            		/*Stop recording*/
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showTimer.setVisibility(View.GONE);
                                recordingTimer.cancel();
                                record_status = 0;
                                irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                                irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                                path = getFileStreamPath(cd.camId).toString();
                                new support_recording().execute(cd.camId);
                                stopRecording();
                            }

                        }, stopRecordingWaitTime - 100);

	            	}
	            	// Set before the delayed switch so further taps are ignored while it is
	            	// pending.
	            	is_wait_main_room_progress_btn = true;

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The connection is paused and the update listener removed before the
                            // next activity starts, so this screen stops rendering and receiving
                            // device updates while the room camera is shown.
                            pauseConnection();
                            unRegisterUpdateListener();
                            end = true;
                            end_6666 = true;
                            audioPlayStarted = false;
					        start_rendering = false;
                            // passing the selected data to LiveVideoActivityForRoomCamera
                            shareData.zData_for_live_use = zData_get;
                            shareData.deviceData = zData_get;
                            shareData.roomData = zRoomData_get;

                            Log.i("LiveVideoActivityZ", "position: " + position);

                            /*Close current device and open the room one*/
                            createChannel(room_camera.camId, VideoChannelManager.ChannelStatus.NORMAL);

                            Intent i = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("room_camera", room_camera);
                            bundle.putSerializable("zRoomData_get", zRoomData_get);
                            bundle.putSerializable("zwave_Camera",
                                    gatewayCameraData == null ? zwave_Camera : gatewayCameraData
                            );
                            // The raw position is passed, not the index remapped for the all-in
                            // room.
                            bundle.putInt("used_room_number", position);
                            i.putExtras(bundle);
                            i.setClass(LiveVideoActivityZ.this, LiveVideoActivityForRoomCamera.class);
                            // Request code 2 identifies the return from the room camera activity.
                            startActivityForResult(i, 2);
                        }
                    }, stopRecordingWaitTime);
	            }
	            else {
		    		/*不可移动*/
		    		mViewPager.setClickable(false);
		    		mViewPager.setFocusable(false);
		    		
		    		Button b_1 = new Button(LiveVideoActivityZ.this);
		    		Button b_2 = new Button(LiveVideoActivityZ.this);
		    		Button b_3 = new Button(LiveVideoActivityZ.this);
		    		Button b_4 = new Button(LiveVideoActivityZ.this);
		    		Button b_5 = new Button(LiveVideoActivityZ.this);
		    		Button b_6 = new Button(LiveVideoActivityZ.this);
		    		
		    		b_1.setBackgroundResource(R.drawable.button_room_back);
		    		b_2.setBackgroundResource(R.drawable.button_room_back);
		    		b_3.setBackgroundResource(R.drawable.button_room_back);
		    		b_4.setBackgroundResource(R.drawable.button_room_back);
		    		b_5.setBackgroundResource(R.drawable.button_room_back);
		    		b_6.setBackgroundResource(R.drawable.button_room_back);
		    		
		    		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(-2, -2);
		    		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		    		lp1.addRule(RelativeLayout.ALIGN_TOP);
		    		
		    		b_1.setLayoutParams(lp1);
		    		b_2.setLayoutParams(lp1);
		    		b_3.setLayoutParams(lp1);
		    		b_4.setLayoutParams(lp1);
		    		b_5.setLayoutParams(lp1);
		    		b_6.setLayoutParams(lp1);

		    		// While the in-page room view is open, paging and the page dots are turned
		    		// off; the back button added below turns them on again.
		    		mViewPager.setScrollble(false);
		    		dotLayout.setVisibility(View.INVISIBLE);
		    		
		    		// Each page holds four rooms: positions 1 to 4 use page 1, 5 to 8 page 2, and
		    		// so on up to 24 on page 6. A position outside 1 to 24 shows no room view.
		    		if (0 < position && 4 >= position) {
		    			zwave_roomname_inside_1.setText(roomName);
		    			showAllDeviceForSingleRoom(position,zwave_room_page_x1_page1,zwave_room_page_x2_page1);
		    			// The scroll reset is delayed 100 ms so it runs after the device views
		    			// just added have been laid out.
		    			Handler handler = new Handler();
		    			handler.postDelayed(() -> {
					    	zwave_room_hs_up_1.scrollTo(0, 0);
					    	zwave_room_hs_down_1.scrollTo(0, 0);
		    			}, 100);
		    			
		    			Zwave_room_page[1].setVisibility(View.GONE);
		    			zwave_room_rl_up_1.setVisibility(View.VISIBLE);
		    			zwave_room_rl_down_1.setVisibility(View.VISIBLE);
		    			
		    			b_1.setOnClickListener(new View.OnClickListener() {
						
							@Override
							public void onClick(View v) {
								Zwave_room_page[1].setVisibility(View.VISIBLE);
								zwave_room_rl_up_1.setVisibility(View.GONE);
								zwave_room_rl_down_1.setVisibility(View.GONE);
									
								mViewPager.setScrollble(true);
								dotLayout.setVisibility(View.VISIBLE);
								
								// Any device still waiting on a progress button is cleared when
								// the room view closes: its animation is cancelled and the button
								// taken out of the layout, so no stale progress indicator is left
								// behind.
								for(Button btn:btn_waittime_map.keySet()){
									if(btn_waittime_map.get(btn) != null){
										if(scaleXDevice != null && scaleXDevice.isRunning()){
											scaleXDevice.cancel();
										}
										if(zwave_x1 == btn.getParent()){
											zwave_x1.removeView(btn);
										}
										
										btn_waittime_map.remove(btn);
									}
								}				
								is_wait_progress_btn = false;
							}
						});
		    			
		    			zwave_room_rl_up_1.addView(b_1);
		    		}else if (4 < position && 8 >= position) {
		    			zwave_roomname_inside_2.setText(roomName);
		    			showAllDeviceForSingleRoom(position,zwave_room_page_x1_page2,zwave_room_page_x2_page2);
		    			
		    			Zwave_room_page[2].setVisibility(View.GONE);
		    			zwave_room_rl_up_2.setVisibility(View.VISIBLE);
		    			zwave_room_rl_down_2.setVisibility(View.VISIBLE);
		    			
		    	    	zwave_room_hs_up_2.scrollTo(0, 0);
		    	    	zwave_room_hs_down_2.scrollTo(0, 0);
		    			
		    			b_2.setOnClickListener(new View.OnClickListener() {
						
							@Override
							public void onClick(View v) {
								Zwave_room_page[2].setVisibility(View.VISIBLE);
								zwave_room_rl_up_2.setVisibility(View.GONE);
								zwave_room_rl_down_2.setVisibility(View.GONE);
									
								mViewPager.setScrollble(true);
								dotLayout.setVisibility(View.VISIBLE);
								
								for(Button btn:btn_waittime_map.keySet()){
									if(btn_waittime_map.get(btn) != null){
										if(scaleXDevice != null && scaleXDevice.isRunning()){
											scaleXDevice.cancel();
										}
										if(zwave_x1 == btn.getParent()){
											zwave_x1.removeView(btn);
										}
										
										btn_waittime_map.remove(btn);
									}
								}				
								is_wait_progress_btn = false;
							}
						});
		    			
		    			zwave_room_rl_up_2.addView(b_2);
		    		}else if (8 < position && 12 >= position) {
		    			zwave_roomname_inside_3.setText(roomName);
		    			showAllDeviceForSingleRoom(position,zwave_room_page_x1_page3,zwave_room_page_x2_page3);
		    			
		    			Zwave_room_page[3].setVisibility(View.GONE);
		    			zwave_room_rl_up_3.setVisibility(View.VISIBLE);
		    			zwave_room_rl_down_3.setVisibility(View.VISIBLE);
		    			
		    			zwave_room_rl_up_3.scrollTo(0, 0);
		    			zwave_room_rl_down_3.scrollTo(0, 0);
		    			
		    			b_3.setOnClickListener(new View.OnClickListener() {
						
							@Override
							public void onClick(View v) {
								Zwave_room_page[3].setVisibility(View.VISIBLE);
								zwave_room_rl_up_3.setVisibility(View.GONE);
								zwave_room_rl_down_3.setVisibility(View.GONE);
									
								mViewPager.setScrollble(true);
								dotLayout.setVisibility(View.VISIBLE);
								
								for(Button btn:btn_waittime_map.keySet()){
									if(btn_waittime_map.get(btn) != null){
										if(scaleXDevice != null && scaleXDevice.isRunning()){
											scaleXDevice.cancel();
										}
										if(zwave_x1 == btn.getParent()){
											zwave_x1.removeView(btn);
										}
										
										btn_waittime_map.remove(btn);
									}
								}				
								is_wait_progress_btn = false;
							}
						});
		    			
		    			zwave_room_rl_up_3.addView(b_3);
		    		}else if (12 < position && 16 >= position) {
		    			zwave_roomname_inside_4.setText(roomName);
		    			showAllDeviceForSingleRoom(position,zwave_room_page_x1_page4,zwave_room_page_x2_page4);
		    			
		    			Zwave_room_page[4].setVisibility(View.GONE);
		    			zwave_room_rl_up_4.setVisibility(View.VISIBLE);
		    			zwave_room_rl_down_4.setVisibility(View.VISIBLE);
		    			
		    			zwave_room_rl_up_4.scrollTo(0, 0);
		    			zwave_room_rl_down_4.scrollTo(0, 0);
		    			
		    			b_4.setOnClickListener(new View.OnClickListener() {
						
							@Override
							public void onClick(View v) {
								Zwave_room_page[4].setVisibility(View.VISIBLE);
								zwave_room_rl_up_4.setVisibility(View.GONE);
								zwave_room_rl_down_4.setVisibility(View.GONE);
									
								mViewPager.setScrollble(true);
								dotLayout.setVisibility(View.VISIBLE);
								
								for(Button btn:btn_waittime_map.keySet()){
									if(btn_waittime_map.get(btn) != null){
										if(scaleXDevice != null && scaleXDevice.isRunning()){
											scaleXDevice.cancel();
										}
										if(zwave_x1 == btn.getParent()){
											zwave_x1.removeView(btn);
										}
										
										btn_waittime_map.remove(btn);
									}
								}				
								is_wait_progress_btn = false;
							}
						});
		    			
		    			zwave_room_rl_up_4.addView(b_4);
		    		}else if (16 < position && 20 >= position) {
		    			zwave_roomname_inside_5.setText(roomName);
		    			showAllDeviceForSingleRoom(position,zwave_room_page_x1_page5,zwave_room_page_x2_page5);
		    			
		    			Zwave_room_page[5].setVisibility(View.GONE);
		    			zwave_room_rl_up_5.setVisibility(View.VISIBLE);
		    			zwave_room_rl_down_5.setVisibility(View.VISIBLE);
		    			
		    			zwave_room_rl_up_5.scrollTo(0, 0);
		    			zwave_room_rl_down_5.scrollTo(0, 0);
		    			
		    			b_5.setOnClickListener(new View.OnClickListener() {
						
							@Override
							public void onClick(View v) {
								Zwave_room_page[5].setVisibility(View.VISIBLE);
								zwave_room_rl_up_5.setVisibility(View.GONE);
								zwave_room_rl_down_5.setVisibility(View.GONE);
									
								mViewPager.setScrollble(true);
								dotLayout.setVisibility(View.VISIBLE);
								
								for(Button btn:btn_waittime_map.keySet()){
									if(btn_waittime_map.get(btn) != null){
										if(scaleXDevice != null && scaleXDevice.isRunning()){
											scaleXDevice.cancel();
										}
										if(zwave_x1 == btn.getParent()){
											zwave_x1.removeView(btn);
										}
										
										btn_waittime_map.remove(btn);
									}
								}				
								is_wait_progress_btn = false;
							}
						});	
		    			
		    			zwave_room_rl_up_5.addView(b_5);
		    		}else if (20 < position && 24 >= position) {
		    			zwave_roomname_inside_6.setText(roomName);
		    			showAllDeviceForSingleRoom(position,zwave_room_page_x1_page6,zwave_room_page_x2_page6);
		    			
		    			Zwave_room_page[6].setVisibility(View.GONE);
		    			zwave_room_rl_up_6.setVisibility(View.VISIBLE);
		    			zwave_room_rl_down_6.setVisibility(View.VISIBLE);
		    			
		    			zwave_room_rl_up_6.scrollTo(0, 0);
		    			zwave_room_rl_down_6.scrollTo(0, 0);
		    			
		    			b_6.setOnClickListener(new View.OnClickListener() {
						
							@Override
							public void onClick(View v) {
								Zwave_room_page[6].setVisibility(View.VISIBLE);
								zwave_room_rl_up_6.setVisibility(View.GONE);
								zwave_room_rl_down_6.setVisibility(View.GONE);
									
								mViewPager.setScrollble(true);
								dotLayout.setVisibility(View.VISIBLE);
								
								for(Button btn:btn_waittime_map.keySet()){
									if(btn_waittime_map.get(btn) != null){
										if(scaleXDevice != null && scaleXDevice.isRunning()){
											scaleXDevice.cancel();
										}
										if(zwave_x1 == btn.getParent()){
											zwave_x1.removeView(btn);
										}
										
										btn_waittime_map.remove(btn);
									}
								}				
								is_wait_progress_btn = false;
							}
						});	
		    			
		    			zwave_room_rl_up_6.addView(b_6);
		    		}

		            Log.i("LiveVideoActivityZ", "camera not exists");
                }
			}
			else if (2 == button_type) {

				if(true == is_wait_main_room_progress_btn) {
					return;
				}
				// The all-in room is stored at index 0
				int mposition = position;
				if( room_count == position ) {
					mposition = 0;
				}
				ZwaveRoomInfoData room_data = room_list.get(mposition);

		        // Room state is keyed by the room id as a string; the entry must exist, because
		        // the state array is read without a null check.
		        String room_key = ""+room_data.room_id;
		        Integer[] state_array = powerAlarmState_map.get(room_key);
		        
				boolean current_on_off;
		        // Power toggles: 1 turns every switch in the room off, any other value turns them
		        // on. The stored state and button image change before the command is sent.
		        if (1== state_array[0]) {
		        	current_power_on_off = false;
		        	current_on_off = false;
		            state_array[0] = 0;
		    	    Room_power_button[position].setBackgroundResource(R.drawable.zwave_room_power_button_off);
		    	    
		    		Log.i("LiveVideoActivityZ", "All Power Off in room name : "+room_data.room_name);
		        }
		        else {
		        	current_power_on_off = true;
		        	current_on_off = true;
		            state_array[0] = 1;
		            Room_power_button[position].setBackgroundResource(R.drawable.zwave_room_power_button_on);
		            
		    		Log.i("LiveVideoActivityZ", "All Power On in room name : "+room_data.room_name);
                }
		        
		        // The progress animation starts only when the command reached at least one switch,
		        // and only if it is not already running; its start time and button are kept so the
		        // wait can be ended later.
		        if (0 < changePowerSwitchStatus(room_data, current_on_off)) {
		        	
					AnimationDrawable animbg = (AnimationDrawable) Room_main_progress_button[position].getBackground();
					if(!animbg.isRunning()){
						animbg.start();
						Room_main_progress_button[position].setVisibility(View.VISIBLE);
						
						room_progressBtn_wait_systime = System.currentTimeMillis();
						is_wait_main_room_progress_btn = true;
						current_room_progressBtn = Room_main_progress_button[position];
						// Marks the pending wait as a power command, not an alarm command.
						isAlarmBtn = false;
					}
				}
		        
		        // Written on every toggle so the new state is kept even when no switch was
		        // reached.
		        writeSettingsToFile();
			}
			else if (3 == button_type) {

				if(true == is_wait_main_room_progress_btn) {
					return;
				}
				// The all-in room is stored at index 0
				int mposition = position;
				if( room_count == position ) {
                    mposition = 0;
				}
		        String room_key = ""+room_list.get(mposition).room_id;
		        Integer[] state_array = powerAlarmState_map.get(room_key);

		        // Alarm uses state index 1: 1 turns it off, any other value turns it on.
		        if (1 == state_array[1]) {
		            state_array[1] = 0;
		            Room_alarm_button[position].setBackgroundResource(R.drawable.zwave_room_alarm_button_off);

		    		Log.i("Qoo", "Alarm disable ! ");
		        }
		        else {
		            state_array[1] = 1;
		            Room_alarm_button[position].setBackgroundResource(R.drawable.zwave_room_alarm_button_on);
		            
		    		Log.i("Qoo", "Alarm enable ! ");
		        }
		        
		        // Alarm notifications are updated and the settings saved before the progress
		        // animation starts.
		        updateAlarmNotificationStatus();   
		        
		        writeSettingsToFile();	    			    	
			    				    			
				// Unlike power, the alarm progress animation starts whether or not any device was
				// reached.
				AnimationDrawable animbg = (AnimationDrawable) Room_main_progress_button[position].getBackground();
				if(!animbg.isRunning()){
					animbg.start();
					Room_main_progress_button[position].setVisibility(View.VISIBLE);
	    			
					room_progressBtn_wait_systime = System.currentTimeMillis();
					is_wait_main_room_progress_btn = true;
					
					current_room_progressBtn = Room_main_progress_button[position];
					current_room_alarmBtn = Room_alarm_button[position];
					// The alarm button and state array are kept with the progress button so the
					// pending alarm change can be traced when the wait ends.
					current_room_stateArray = state_array;
					isAlarmBtn = true;
				}
				
			}	    			
		}
    }

    private class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]>{
        boolean cancelled = false;

        /**
         * Only the first call creates the handler and shows the loading dialog; a later call finds
         * dialog_handler set and returns at once, so the dialog is not shown again by this task.
         */
        @Override
        protected void onPreExecute() {
            // The page takes the device's reports (6038) before the setup goes out, as the camera's pan/tilt report
            // comes with the setup's answer.
            ZwaveDeviceUpdateListener.instance().registerLiveUpdateState(LiveVideoActivityZ.this);
            ZwaveDeviceUpdateListener.instance().startAutoUpdate();

            // 判斷Handler是否已存在
            if (dialog_handler != null) {
                return;
            }

            // 產生dialog_handler
            dialog_handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    Log.i("LiveVideoActivityZ", "handleMessage: msg.what = " + msg.what);
                    switch (msg.what) {
                        case 228:
                            // 更新Live Video UI - Zwave資料
                            Log.e("LiveVideoActivityZ", "into case Enumerations.GSS_MSG_UPDATE_CONNECTION_STATUS: dialog_handler");
                            ZwaveParseDataForLiveVideo zData_for_live = zData_get_for_live;
                            // notifyRoomItem runs before any null check, so it is called for every
                            // message of this kind, even ones that end up breaking out early.
                            notifyRoomItem();

                            // 接收Callback Data
                            if (update_connection_status_obj_list.size() > 0) {
                                // Queued callback objects take priority over zData_get_for_live,
                                // and each message consumes exactly one entry from the head of the
                                // list, so reports are applied in arrival order; if the list is
                                // empty the last single object is reused.
                                zData_for_live = update_connection_status_obj_list.get(0);
                                update_connection_status_obj_list.remove(0);
                            }

                            String str_key = "";
                            if (zData_for_live != null && zData_for_live.zd_live != null) {
                                if (zData_for_live.zd_live.isControllble == 0) {
                                    // Read-only items put the sensor type in the key, so node 5,
                                    // class 49, sensor type 104, scale "°C" gives "549104°C";
                                    // btn_map, txt_map and progress_btn_map must have been filled
                                    // with exactly this concatenation or the lookups below return
                                    // null.
                                    str_key = "" + zData_for_live.zd_live.node_id
                                            + zData_for_live.zd_live.cmd_class
                                            + zData_for_live.zd_live.sensor_type_value
                                            + zData_for_live.zd_live.scale_str;
                                } else {
                                    // Controllable items always use "0" in place of the sensor
                                    // type, so the key has the shape node id + cmd_class + "0" +
                                    // scale; for example node 5, class 38, scale "" gives "5380".
                                    str_key = "" + zData_for_live.zd_live.node_id
                                            + zData_for_live.zd_live.cmd_class + "0"
                                            + zData_for_live.zd_live.scale_str;
                                }
                                // 多路開關
                                if (zData_for_live.zd_live.cmd_class == 0x60 && (zData_for_live.zd_live.parameters[2] == 0x71
                                        || zData_for_live.zd_live.parameters[2] == 0x32)) {
                                    // The channel number in parameters[0] is masked with 0xFF so a
                                    // byte above 127 is appended as 0 to 255 rather than a
                                    // negative number; without it two channels of the same node
                                    // would produce different keys from those the buttons were
                                    // registered under.
                                    str_key += String.valueOf(zData_for_live.zd_live.parameters[0] & 0xFF);
                                }
                                if (zData_for_live.zd_live.cmd_class == 0x60 && zData_for_live.zd_live.parameters[2] == 0x26 // 窗簾多路開關
                                        || zData_for_live.zd_live.parameters[2] == 0x25) {
                                    str_key += String.valueOf(zData_for_live.zd_live.parameters[2] & 0xFF);
                                }
                                if (zData_for_live.zd_live.cmd_class == 0x40	// mode
                                        || zData_for_live.zd_live.cmd_class == 0x44) { // fanpower
                                    // Mode and fan-power reports have no button of their own, so
                                    // they are routed to the thermostat temperature button keyed
                                    // as node + "67" + "0°C"; a node 12 report becomes "12670°C".
                                    str_key = zData_for_live.zd_live.node_id + "67" + "0°" + "C";
                                }
                                Log.e("LiveVideoActivityZ", "key value = " + str_key);
                            } else if (zData_for_live == null) {
                                // A null report ends processing here; a non-null report whose
                                // zd_live is null is not stopped and continues with an empty key.
                                break;
                            }

                            // node_list is indexed by zwave_node_count below, so an empty or
                            // missing list must stop the update before any indexing.
                            if (node_list == null || node_list.size() == 0) {
                                break;
                            }

                            Button btn = btn_map.get(str_key);
                            TextView txt = txt_map.get(str_key);
                            Button progress_btn = progress_btn_map.get(str_key);

                            if (btn == null) {
                                // 溫度有攝氏及華氏選擇
                                if (zData_for_live.zd_live.cmd_class == 0x40
                                        || zData_for_live.zd_live.cmd_class == 0x44) {
                                    // The thermostat button may have been registered with a
                                    // Fahrenheit scale instead, so the lookup is retried with "°F"
                                    // before giving up; only mode and fan-power keys are
                                    // rewritten, other keys are simply looked up a second time
                                    // unchanged.
                                    str_key = zData_for_live.zd_live.node_id + "67" + "0°" + "F";
                                }
                                btn = btn_map.get(str_key);
                                txt = txt_map.get(str_key);
                                progress_btn = progress_btn_map.get(str_key);
                            }

                            // These default to 0, so if no matching node or command status is
                            // found the calls further down fall back to the first entry of
                            // node_list and its first command status.
                            int nowNodeIndex = 0;
                            int nowCommandStatusIndex = 0;
                            // The second index pair is only set by the 0x32 branch, where items of
                            // the same class are told apart by scale; it stays separate so a meter
                            // match does not overwrite the index chosen by the general match.
                            int nowNodeIndex2 = nowNodeIndex;
                            int nowCommandStatusIndex2 = nowCommandStatusIndex;

                            // Zwave的資料
                            if (99 < zData_for_live.zd_live.sensor_type_value) {
                                // Only the first zwave_node_count entries are scanned, so that
                                // count must never exceed node_list.size() or get(i) throws.
                                for (int i = 0; i < zwave_node_count; i++) {
                                    if (zData_for_live.zd_live.node_id == node_list.get(i).node_id) {
                                        // zwave_zdata_count is a field reused as the inner loop
                                        // bound, so it must be reset from the matching node every
                                        // time before the command status loop.
                                        zwave_zdata_count = node_list.get(i).cmd_Status_list.size();

                                        // multi-switch check isControllble
                                        if (zData_for_live.zd_live.sensor_type_value == 127
                                                && zData_for_live.zd_live.support_multichannal_switch == 1
                                                && zData_for_live.zd_live.isControllble == 1) {
                                            // multi switch
                                            // sensorType 127的on/off都在cmd_on_off_status
                                            node_list.get(i).multi_status[zData_for_live.zd_live.cmd_on_off_status - 1] =
                                                    zData_for_live.zd_live.multi_status[zData_for_live.zd_live.cmd_on_off_status - 1];
                                            node_list.get(i).multi_level_status[zData_for_live.zd_live.cmd_on_off_status - 1] =
                                                    zData_for_live.zd_live.multi_level_status[zData_for_live.zd_live.cmd_on_off_status - 1];
                                        }

                                        if (zData_for_live.zd_live.sensor_type_value == 125
                                                && zData_for_live.zd_live.support_thermostat == 1) {
                                            // 空調設定
                                            if (zData_for_live.zd_live.cmd_class == 0x44) {
                                                // 風量大小
                                                node_list
                                                        .get(i).fanPower = zData_for_live.zd_live.fanPower;
                                                // z_Data_air keeps a reference to the node, not a
                                                // copy, so later changes to this node are seen
                                                // through it.
                                                z_Data_air = node_list.get(i);
                                            }
                                            if (zData_for_live.zd_live.cmd_class == 0x40) {
                                                // 空調模式
                                                node_list.get(i).airStatus = zData_for_live.zd_live.airStatus;
                                                z_Data_air = node_list.get(i);
                                            }
                                            if (zData_for_live.zd_live.cmd_class == 0x43) {
                                                // 溫度
                                                node_list.get(i).temperature_str_Thermostat = zData_for_live.zd_live.live_str;
                                                z_Data_air = node_list.get(i);
                                            }
                                        }

                                        // 場景設定
                                        if (zData_for_live.zd_live.sensor_type_value == 122
                                                && zData_for_live.zd_live.support_scene_control == 1) {
                                            for (CmdStatus cmdStatus : node_list.get(i).cmd_Status_list) {
                                                if (cmdStatus.cmd_class == 0x5B
                                                        && cmdStatus.cmd == 0x03
                                                        && zData_for_live.zd_live.cmd == 0x03) {
                                                    // For scene entries marked with
                                                    // support_scene_control 8, a report whose
                                                    // parameters[1] is 0x03 shifts the scene number by
                                                    // 8; parameters[2] of 2 with parameters[1] 0x03
                                                    // gives 10, otherwise 2 stays 2.
                                                    if (cmdStatus.support_scene_control == 8) {
                                                        // The stored entry shares the incoming parameters
                                                        // array rather than a copy, so later changes to
                                                        // either are seen by both.
                                                        cmdStatus.parameters = zData_for_live.zd_live.parameters;

                                                        if (zData_for_live.zd_live.parameters[1] == 0x03 &&
                                                                zData_for_live.zd_live.parameters[2] != 0x00) {
                                                            zData_for_live.zd_live.live_str = (zData_for_live.zd_live.parameters[2] & 0xFF) + 8;
                                                        } else {
                                                            zData_for_live.zd_live.live_str = zData_for_live.zd_live.parameters[2] & 0xFF;
                                                        }
                                                    } else {
                                                        cmdStatus.parameters = zData_for_live.zd_live.parameters;
                                                    }
                                                    // Only the first matching scene entry is updated.
                                                    break;
                                                }
                                            }
                                        }

                                        // 開關門鎖
                                        if (zData_for_live.zd_live.sensor_type_value == 134
                                                && zData_for_live.zd_live.support_notification_v4 == 1) {
                                            for (ZwaveAllInfoData zwaveAllInfoData : node_list) {
                                                if (zData_for_live.zd_live.node_id == zwaveAllInfoData.node_id) {

                                                    // Only nodes whose manufacturerId passes this
                                                    // DeviceUtil check get their event entries
                                                    // refreshed; for other nodes the report is ignored
                                                    // here.
                                                    if (DeviceUtil.isYaleDevice(zwaveAllInfoData.manufacturerId)) {
                                                        for (CmdStatus cmdStatus : zwaveAllInfoData.cmd_Status_list) {
                                                            // Both the stored entry and the report must have a
                                                            // command length of 4 before the event type is
                                                            // parsed, so reports of other lengths leave the
                                                            // stored event unchanged.
                                                            if (cmdStatus.cmd_class == 0x71 && cmdStatus.cmdLen == 4 && zData_for_live.zd_live.cmdLen == 4) {
                                                                cmdStatus.parameters = zData_for_live.zd_live.parameters;
                                                                cmdStatus.doorLockEventType = DeviceUtil.parseYaleEventTypes(zData_for_live.zd_live.parameters);
                                                                Log.i("ZwaveTraceTest", "cmdStatus.doorLockEventType: " + cmdStatus.doorLockEventType.toString());
                                                            }
                                                        }
                                                    }

                                                    // The outer loop stops at the first node with this
                                                    // id, so node ids are expected to be unique in
                                                    // node_list.
                                                    break;
                                                }
                                            }
                                        }

                                        // 門或窗拆除無活動
                                        if (zData_for_live.zd_live.sensor_type_value == 136
                                                && zData_for_live.zd_live.support_inactive_alarm == 1) {
                                            for (ZwaveAllInfoData zwaveAllInfoData : node_list) {
                                                if (zData_for_live.zd_live.node_id == zwaveAllInfoData.node_id) {
                                                    for (CmdStatus cmdStatus : zwaveAllInfoData.cmd_Status_list) {
                                                        // Every matching entry of the node is updated, not
                                                        // just the first, because there is no break inside
                                                        // this loop.
                                                        if (cmdStatus.cmd_class == 0xFE
                                                                && cmdStatus.cmd == 0x03
                                                                && zData_for_live.zd_live.cmd == 0x03) {
                                                            cmdStatus.parameters = zData_for_live.zd_live.parameters;
                                                            cmdStatus.cmd_on_off_status = zData_for_live.zd_live.cmd_on_off_status;
                                                        }
                                                    }
                                                    break;
                                                }
                                            }
                                        }

                                        // 感測器 - 防拆警示
                                        if (zData_for_live.zd_live.cmd_class == 0x30
                                                && zData_for_live.zd_live.parameters[1] == 1) {
                                            for (ZwaveAllInfoData zwaveAllInfoData : node_list) {
                                                if (zData_for_live.zd_live.node_id == zwaveAllInfoData.node_id) {
                                                    for (CmdStatus cmdStatus : zwaveAllInfoData.cmd_Status_list) {
                                                        if (cmdStatus.cmd_class == 0x30
                                                                && zData_for_live.zd_live.parameters[1] == cmdStatus.parameters[1]) {
                                                            cmdStatus.parameters = zData_for_live.zd_live.parameters;
                                                            // The state byte is masked to 0 to 255 so a value
                                                            // such as 0xFF is stored as 255, not -1.
                                                            cmdStatus.cmd_on_off_status = zData_for_live.zd_live.parameters[0] & 0xff;
                                                            break;
                                                        }
                                                    }
                                                    break;
                                                }
                                            }
                                        }

                                        // The first command status whose class and sensor type
                                        // both match is updated and the loop breaks, so duplicate
                                        // entries after it never receive the live value.
                                        for (int j = 0; j < zwave_zdata_count; j++) {
                                            if (zData_for_live.zd_live.cmd_class == node_list.get(i).cmd_Status_list.get(j).cmd_class
                                                    && zData_for_live.zd_live.sensor_type_value == node_list.get(i).cmd_Status_list
                                                    .get(j).sensor_type_value) {
                                                // 電錶(0x32)依scale區分
                                                if (zData_for_live.zd_live.cmd_class == 0x32) {
                                                    // Meter entries of one class differ only by scale,
                                                    // so a reading is only written to the entry with the
                                                    // same scale; a kWh reading never overwrites the W
                                                    // entry.
                                                    if (zData_for_live.zd_live.scale_str.equals(node_list.get(i).cmd_Status_list.get(j).scale_str)) {
                                                        node_list.get(i).cmd_Status_list
                                                                .get(j).live_str = zData_for_live.zd_live.live_str;
                                                        node_list.get(i).cmd_Status_list
                                                                .get(j).scale_str = zData_for_live.zd_live.scale_str;
                                                        nowNodeIndex2 = i;
                                                        nowCommandStatusIndex2 = j;
                                                    }
                                                } else {
                                                    node_list.get(i).cmd_Status_list
                                                            .get(j).live_str = zData_for_live.zd_live.live_str;
                                                    node_list.get(i).cmd_Status_list
                                                            .get(j).scale_str = zData_for_live.zd_live.scale_str;
                                                }
                                                // 多路開關
                                                if (zData_for_live.zd_live.cmd_class == 0x60
                                                        && zData_for_live.zd_live.parameters[2] == 0x71) {
                                                    // For multi-switch reports the channel byte in
                                                    // parameters[0] must match the stored entry; other
                                                    // entries of the same class keep their state and the
                                                    // indices stay unchanged.
                                                    if (zData_for_live.zd_live.parameters[0] == node_list.get(i).cmd_Status_list.get(j).parameters[0]) {
                                                        node_list.get(i).cmd_Status_list
                                                                .get(j).cmd_on_off_status = zData_for_live.zd_live.cmd_on_off_status;
                                                        nowNodeIndex = i;
                                                        nowCommandStatusIndex = j;
                                                    }
                                                } else {
                                                    nowNodeIndex = i;
                                                    nowCommandStatusIndex = j;
                                                }

                                                // 照明的Lux(0x67)
                                                if (zData_for_live.zd_live.sensor_type_value == 103) {
                                                    node_list
                                                            .get(i).luminance_str = zData_for_live.zd_live.live_str;
                                                    node_list
                                                            .get(i).luminance_scale = zData_for_live.zd_live.scale_str;
                                                }
                                                // 溫度
                                                else if (zData_for_live.zd_live.sensor_type_value == 104) {
                                                    node_list
                                                            .get(i).temperature_str = zData_for_live.zd_live.live_str;
                                                    node_list
                                                            .get(i).temperature_scale = zData_for_live.zd_live.scale_str;
                                                }
                                                // 溼度(0x69)
                                                else if (zData_for_live.zd_live.sensor_type_value == 105) {
                                                    node_list
                                                            .get(i).humidity_str = zData_for_live.zd_live.live_str;
                                                    node_list
                                                            .get(i).humidity_scale = zData_for_live.zd_live.scale_str;
                                                }
                                                // 多鍵場景控制
                                                else if (zData_for_live.zd_live.cmd_class == 0x5B
                                                        && node_list.get(i).cmd_Status_list.get(j).support_scene_control == 2) {
                                                    // The low three bits of parameters[1] are kept, so a
                                                    // byte of 0x83 is stored as 3; the report is changed
                                                    // too so the value shown later matches the stored
                                                    // one.
                                                    node_list.get(i).cmd_Status_list.get(j).live_str = zData_for_live.zd_live.parameters[1] & 0x07;
                                                    zData_for_live.zd_live.live_str = zData_for_live.zd_live.parameters[1] & 0x07;
                                                }

                                                Log.e("ZwaveTrace", "id:" + zData_for_live.zd_live.node_id + ","
                                                        + "cmd_class:" + zData_for_live.zd_live.cmd_class
                                                        + "," + node_list.get(i).cmd_Status_list.get(j).support_scene_control);

                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // Zwave的四個RGB資料
                            else {
                                // A cmd_on_off_status of -1 or lower means the report carries no
                                // on/off state, so the node loop is skipped and only the colour
                                // step below can apply.
                                if (-1 < zData_for_live.zd_live.cmd_on_off_status) {

                                    // 控制開關的開關狀態
                                    for (int i = 0; i < zwave_node_count; i++) {
                                        if (zData_for_live.zd_live.node_id == node_list.get(i).node_id) {
                                            zwave_zdata_count = node_list.get(i).cmd_Status_list.size();
                                            //判斷是不是彩色燈
                                            boolean isMatchColor = false;
                                            String strColorKey = null;

                                            for (int j = 0; j < zwave_zdata_count; j++) {
                                                if (1 == node_list.get(i).cmd_Status_list.get(j).support_colorful) {
                                                    // The colour button is keyed as node id + "51" +
                                                    // "0", so node 7 gives "7510"; the same key must be
                                                    // used when the colour views are registered.
                                                    strColorKey = zData_for_live.zd_live.node_id + "51" + "0";
                                                    isMatchColor = true;
                                                }

                                                // isMatchColor stays true once set, so any entry
                                                // after the first colourful one sees it; a class
                                                // 0x26 report sets the shared power_on flag from
                                                // whether the level is above 0.
                                                if (true == isMatchColor && zData_for_live.zd_live.cmd_class == 0x26) {
                                                    if (zData_for_live.zd_live.cmd_on_off_status > 0) {
                                                        power_on = true;
                                                    } else {
                                                        power_on = false;
                                                    }
                                                    zData_for_live.zd_live.support_colorful = 1;
                                                    if (null != strColorKey) {
                                                        Button colorBtn = btn_map.get(strColorKey);
                                                        ImageView colorImg = color_img_map.get(strColorKey);
                                                        if (colorBtn != null) {
                                                            if (power_on) {
                                                                colorBtn
                                                                        .setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                            } else {
                                                                colorBtn
                                                                        .setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                            }
                                                        }
                                                        if (colorImg != null) {
                                                            if (power_on) {
                                                                colorBtn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                                Drawable drawable = getResources()
                                                                        .getDrawable(
                                                                                R.drawable.zwave_colorful_on_mask);
                                                                // Multiplying by 0xFF000000 clears the drawable's
                                                                // own colour and adding the stored RGB paints the
                                                                // mask in the lamp's current colour; for example
                                                                // stored 255, 128, 0 gives an orange mask.
                                                                LightingColorFilter lightingColorFilter = new LightingColorFilter(
                                                                        0xFF000000,
                                                                        Color.rgb(
                                                                                node_list.get(i).is_Red,
                                                                                node_list.get(i).is_Green,
                                                                                node_list.get(i).is_Blue));
                                                                // mutate is needed before setColorFilter because
                                                                // drawables loaded from the same resource share
                                                                // state, and without it every colour mask on screen
                                                                // would change together.
                                                                drawable.mutate();
                                                                drawable.setColorFilter(lightingColorFilter);
                                                                colorImg.setImageDrawable(drawable);
                                                                colorImg.setVisibility(View.VISIBLE);
                                                            } else {
                                                                colorBtn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                                Drawable drawable = getResources()
                                                                        .getDrawable(
                                                                                R.drawable.zwave_colorful_on_mask);
                                                                // With both factors black the mask is drawn black,
                                                                // which is how the off state is shown while the view
                                                                // keeps its place.
                                                                LightingColorFilter lightingColorFilter = new LightingColorFilter(
                                                                        0xFF000000, 0xFF000000);
                                                                drawable.mutate();
                                                                drawable.setColorFilter(lightingColorFilter);
                                                                colorImg.setImageDrawable(drawable);
                                                            }
                                                        }
                                                    }
                                                }
                                                // 判斷, 要去判斷傳過來的is_on_off是否與我們index裡面的同一個
                                                if (zData_for_live.zd_live.cmd_class == node_list.get(i).cmd_Status_list
                                                        .get(j).cmd_class) {
                                                    // Every entry with the report's class is updated and
                                                    // the indices point to the last such entry, since
                                                    // this loop has no break.
                                                    node_list.get(i).cmd_Status_list
                                                            .get(j).cmd_on_off_status = zData_for_live.zd_live.cmd_on_off_status;
                                                    node_list.get(i).colorful_power_on_off_status = zData_for_live.zd_live.colorful_power_on_off_status;
                                                    nowNodeIndex = i;
                                                    nowCommandStatusIndex = j;
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                                // 彩色燈
                                if (zData_for_live.zd_live.support_colorful == 1) {
                                    String strColorText = zData_for_live.zd_live.node_id + "51" + "0";
                                    for (int i = 0; i < zwave_node_count; i++) {
                                        if (zData_for_live.zd_live.node_id == node_list.get(i).node_id) {
                                            // Only one channel is taken from each report, in the
                                            // order red, green, blue; a report carrying two
                                            // channels updates only the first of them.
                                            if (zData_for_live.zd_live.is_Red != -1) {
                                                node_list.get(i).is_Red = zData_for_live.zd_live.is_Red;
                                            } else if (zData_for_live.zd_live.is_Green != -1) {
                                                node_list.get(i).is_Green = zData_for_live.zd_live.is_Green;
                                            } else if (zData_for_live.zd_live.is_Blue != -1) {
                                                node_list.get(i).is_Blue = zData_for_live.zd_live.is_Blue;
                                            }
                                            boolean isMatchColor = false;
                                            // 判斷是否有開燈
                                            for (int j = 0; j < node_list.get(i).cmd_Status_list.size(); j++) {
                                                if (1 == node_list.get(i).cmd_Status_list
                                                        .get(j).support_colorful) {
                                                    isMatchColor = true;
                                                } else if (node_list.get(i).cmd_Status_list
                                                        .get(j).cmd_class == 0x26) {
                                                    // turn on.off
                                                    if (node_list.get(i).cmd_Status_list
                                                            .get(j).cmd_on_off_status > 0) {
                                                        power_on = true;
                                                    } else {
                                                        power_on = false;
                                                    }
                                                }
                                            }
                                            // turn on.off and show btn content color
                                            if (true == isMatchColor && power_on) {
                                                ImageView colorImg = color_img_map
                                                        .get(strColorText);
                                                if (colorImg != null) {

                                                    Drawable drawable = getResources()
                                                            .getDrawable(
                                                                    R.drawable.zwave_colorful_on_mask);
                                                    LightingColorFilter lightingColorFilter = new LightingColorFilter(
                                                            0xFF000000, Color.rgb(
                                                            node_list.get(i).is_Red,
                                                            node_list.get(i).is_Green,
                                                            node_list.get(i).is_Blue));
                                                    drawable.mutate();
                                                    drawable.setColorFilter(lightingColorFilter);
                                                    colorImg.setImageDrawable(drawable);
                                                }

                                            }
                                            break;
                                        }
                                    }
                                }
                            }

                            Log.d("LiveVideoActivityZ", "R : " + zData_for_live.zd_live.is_Red + " G : "
                                    + zData_for_live.zd_live.is_Green + " B : " + zData_for_live.zd_live.is_Blue);
                            Log.d("LiveVideoActivityZ", "sensor_type_value : " + zData_for_live.zd_live.sensor_type_value);
                            Log.d("LiveVideoActivityZ", "cmd_on_off_status : " + zData_for_live.zd_live.cmd_on_off_status);
                            Log.d("LiveVideoActivityZ", "colorful_power_on_off_status : " + zData_for_live.zd_live.colorful_power_on_off_status);
                            Log.d("LiveVideoActivityZ", "live_str : " + zData_for_live.zd_live.live_str);
                            Log.d("LiveVideoActivityZ", "cmd_class : " + zData_for_live.zd_live.cmd_class);

                            Log.v("LiveVideoActivityZ", "typesetting  －－－－－－－－－－－－－－－－－－－－ ");
                            // 排版
                            // dimmer plug 圖示
                            if (node_list != null) {
                                // The flag is recomputed per report and stays true only when the
                                // loop breaks on a match; it is left as false after any later
                                // non-matching node ends the scan without a match.
                                for (int i = 0; i < node_list.size(); i++) {
                                    if (node_list.get(i).node_id == zData_for_live.zd_live.node_id
                                            && node_list.get(i).basic == 3 &&
                                            zData_for_live.zd_live.cmd_class == 0x26) {
                                        isForDimmerPlugIcon = true;
                                        break;
                                    } else {
                                        isForDimmerPlugIcon = false;
                                    }
                                }

                                for (int i = 0; i < node_list.size(); i++) {
                                    if (node_list.get(i).node_id == zData_for_live.zd_live.node_id
                                            && zData_for_live.zd_live.cmd_class == 0x25
                                            && node_list.get(i).generic == 64 && node_list.get(i).specific == 7) {
                                        isForGarageNoOffIcon = true;
                                        break;
                                    } else {
                                        isForGarageNoOffIcon = false;
                                    }
                                }

                                // 判斷多路開關
                                if (zData_for_live.zd_live.sensor_type_value == 127
                                        && zData_for_live.zd_live.support_multichannal_switch == 1
                                        && zData_for_live.zd_live.isControllble == 1) {
                                    // The flag starts false for each multi-channel report and is
                                    // set only if some channel of the node is currently active.
                                    isForMultiChannel = false;
                                    for (int i = 0; i < node_list.size(); i++) {
                                        if (node_list.get(i).node_id == zData_for_live.zd_live.node_id) {
                                            if (DeviceUtil.isABUSZuno(node_list.get(i).manufacturerId)) {
                                                if (zData_for_live.zd_live.parameters[2] == 0x25) {
                                                    for (int j = 0; j < node_list.get(i).isMulti; j++) {
                                                        if (node_list.get(i).multi_status[j]) {
                                                            isForMultiChannel = true;
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    // For nodes passing this manufacturer check, level
                                                    // channels are read from index 3 onward, so levels
                                                    // in the first three slots never set the flag.
                                                    for (int j = 3; j < node_list.get(i).multi_level_status.length; j++) {
                                                        if (node_list.get(i).multi_level_status[j] > 0) {
                                                            isForMultiChannel = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (node_list.get(i).zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                                                    if (zData_for_live.zd_live.parameters[2] == 0x25) {
                                                        for (int j = 0; j < node_list.get(i).isMulti; j++) {
                                                            if (node_list.get(i).multi_status[j]) {
                                                                isForMultiChannel = true;
                                                                break;
                                                            }
                                                        }
                                                    } else {
                                                        for (int j = 0; j < node_list.get(i).multi_level_status.length; j++) {
                                                            if (node_list.get(i).multi_level_status[j] > 0) {
                                                                isForMultiChannel = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } else if (node_list.get(i).isMulti > node_list.get(i).isMultiLevel) {
                                                    for (int j = 0; j < node_list.get(i).isMulti; j++) {
                                                        if (node_list.get(i).multi_status[j]) {
                                                            isForMultiChannel = true;
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    for (int j = 0; j < node_list.get(i).isMultiLevel; j++) {
                                                        if (node_list.get(i).multi_level_status[j] > 0) {
                                                            isForMultiChannel = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            // Only the first node with a matching id is examined.
                                            break;
                                        }
                                    }
                                }
                            }
                            // 排版完畢
                            if (btn != null) {
                                //拿到btn
                                Integer image_type = image_map.get(btn);
                                Log.d("LiveVideoActivityZ", "image_type : " + image_type);
                                if (image_type != null) {
                                    // Zwave資料
                                    if (99 < zData_for_live.zd_live.sensor_type_value) {
                                        Log.e("ZwaveTrace", "before:" + zData_for_live.zd_live.cmd_class +
                                                "," + zData_for_live.zd_live.live_str + ", nowNodeIndex:" + nowNodeIndex + ", nowCommandStatusIndex:" + nowCommandStatusIndex);
                                        Log.i("ZwaveDebug", "handleMessage: zData_for_live.zd_live node id = " + zData_for_live.zd_live.node_id);
                                        if (zData_for_live.zd_live.cmd_class == 0x32) {
                                            // Meter reports are drawn only when their scale equals
                                            // that of the entry picked by the meter match;
                                            // otherwise the button is left as it is.
                                            if (zData_for_live.zd_live.scale_str.equals(node_list.get(nowNodeIndex2).cmd_Status_list.get(nowCommandStatusIndex2).scale_str)) {
                                                selete_zwave_image(image_type,
                                                        zData_for_live.zd_live.cmd_on_off_status,
                                                        zData_for_live.zd_live.live_str,
                                                        zData_for_live.zd_live.scale_str,
                                                        btn, txt, cd,
                                                        node_list.get(nowNodeIndex2).cmd_Status_list.get(nowCommandStatusIndex2),
                                                        zData_for_live.zd_live.node_id);
                                            }
                                        } else if (node_list.get(nowNodeIndex).node_id == zData_for_live.zd_live.node_id) {
                                            selete_zwave_image(image_type,
                                                    zData_for_live.zd_live.cmd_on_off_status,
                                                    zData_for_live.zd_live.live_str,
                                                    zData_for_live.zd_live.scale_str,
                                                    btn, txt, cd,
                                                    node_list.get(nowNodeIndex).cmd_Status_list.get(nowCommandStatusIndex),
                                                    zData_for_live.zd_live.node_id);
                                        // 多路開關
                                        } else if (zData_for_live.zd_live.cmd_class == 0x60) {
                                            // When no entry was matched earlier, the multi-switch
                                            // entry is found by class and by the type byte in
                                            // parameters[2]; if nothing matches, the command index
                                            // keeps its previous value.
                                            for (int i = 0; i < node_list.size(); i++) {
                                                if (node_list.get(i).node_id == zData_for_live.zd_live.node_id) {
                                                    for (int j = 0; j < node_list.get(i).cmd_Status_list.size(); j++) {
                                                        if (node_list.get(i).cmd_Status_list.get(j).cmd_class == zData_for_live.zd_live.cmd_class
                                                                && node_list.get(i).cmd_Status_list.get(j).parameters[2] == zData_for_live.zd_live.parameters[2]) {
                                                            nowCommandStatusIndex = j;
                                                            break;
                                                        }
                                                    }
                                                    nowNodeIndex = i;
                                                    break;
                                                }
                                            }

                                            selete_zwave_image(image_type,
                                                    zData_for_live.zd_live.cmd_on_off_status,
                                                    zData_for_live.zd_live.live_str,
                                                    zData_for_live.zd_live.scale_str,
                                                    btn, txt, cd,
                                                    node_list.get(nowNodeIndex).cmd_Status_list.get(nowCommandStatusIndex),
                                                    zData_for_live.zd_live.node_id);
                                        }
                                        if (progress_btn != null
                                                && scaleXDevice != null) {
                                            // Stopping the wait only happens while the shared
                                            // animation runs; animCurrentBtn is set only when the
                                            // progress button sits in the current room layout, so
                                            // buttons of other rooms are not picked up.
                                            if (scaleXDevice.isRunning()) {
                                                //取得當前動畫按鈕當前也在房間裡面
                                                if (zwave_x1 == progress_btn
                                                        .getParent()) {
                                                    animCurrentBtn = progress_btn;
                                                }

                                                // Removing the wait time stops this button from
                                                // being treated as still waiting, and clearing the
                                                // flag allows a new command to start its own wait.
                                                btn_waittime_map.remove(progress_btn);
                                                is_wait_progress_btn = false;
                                            }
                                        }
                                    } else if (-1 < zData_for_live.zd_live.cmd_on_off_status) {
                                        /**
                                         * 判斷移動窗簾來源圖示,看是需要轉燈還是窗簾
                                         */
                                        if (zData_for_live.zd_live.cmd_class != 0x26
                                                || cmd_data_for_muti_switch == null
                                                || 1 != cmd_data_for_muti_switch.support_curtain) {
                                            if (scaleXDevice != null
                                                    && scaleXDevice.isRunning()) {
                                                // progress_btn is read without a null check here, so
                                                // this branch expects a progress button to exist for
                                                // the key.
                                                if (zwave_x1 == progress_btn
                                                        .getParent()) {
                                                    animCurrentBtn = progress_btn;
                                                }

                                                btn_waittime_map.remove(progress_btn);
                                                is_wait_progress_btn = false;
                                            }
                                        } else {

                                            if ((muti_switch_value == zData_for_live.zd_live.cmd_on_off_status)
                                                    || (muti_switch_value != zData_for_live.zd_live.cmd_on_off_status)) {
                                                if (scaleXDevice != null
                                                        && scaleXDevice.isRunning()) {
                                                    if (zwave_x1 == progress_btn
                                                            .getParent()) {
                                                        animCurrentBtn = progress_btn;

                                                    }
                                                    btn_waittime_map.remove(progress_btn);
                                                    is_wait_progress_btn = false;
                                                }
                                            }
                                        }
                                        selete_zwave_image(image_type,
                                                zData_for_live.zd_live.cmd_on_off_status,
                                                zData_for_live.zd_live.live_str,
                                                zData_for_live.zd_live.scale_str,
                                                btn, txt, cd,
                                                node_list.get(nowNodeIndex).cmd_Status_list.get(nowCommandStatusIndex),
                                                zData_for_live.zd_live.node_id);
                                    }
                                }
                            }

                            updateZwaveRoomSensorUI();

                            // Classes 51 and 38 are the colour and level reports; only they end
                            // the colour picker wait, and only while the animation runs.
                            if (51 == zData_for_live.zd_live.cmd_class
                                    || 38 == zData_for_live.zd_live.cmd_class) {
                                // 有發送完資料要停止動畫
                                if (colorPicker_porgressBtnButton != null
                                        && scaleXDevice != null) {
                                    if (scaleXDevice.isRunning()) {
                                        if (zwave_x1 == colorPicker_porgressBtnButton.getParent()) {
                                            animCurrentBtn = colorPicker_porgressBtnButton;
                                        }
                                        btn_waittime_map.remove(colorPicker_porgressBtnButton);
                                        is_wait_progress_btn = false;
                                        // Clearing the colour picker button makes sure a later
                                        // report cannot stop a wait that belongs to a newer
                                        // command.
                                        colorPicker_porgressBtnButton = null;
                                    }
                                }
                                // 更新彩燈R,G,B
                                if (zData_for_live.zd_live.is_Red != -1
                                        || zData_for_live.zd_live.is_Green != -1
                                        || zData_for_live.zd_live.is_Blue != -1) {

                                    Log.e("LiveVideoActivityZ", "change R or G or B");
                                    for (int i = 0; i < node_list.size(); i++) {
                                        if (zData_for_live.zd_live.node_id == node_list
                                                .get(i).node_id) {
                                            if (zData_for_live.zd_live.is_Red != -1) {
                                                node_list.get(i).is_Red = zData_for_live.zd_live.is_Red;
                                            } else if (zData_for_live.zd_live.is_Green != -1) {
                                                node_list.get(i).is_Green = zData_for_live.zd_live.is_Green;
                                            } else if (zData_for_live.zd_live.is_Blue != -1) {
                                                node_list.get(i).is_Blue = zData_for_live.zd_live.is_Blue;
                                            }
                                        }
                                    }
                                }
                                // 多鍵開關
                                if (select_switch_change != null) {
                                    if (38 == zData_for_live.zd_live.cmd_class) {
                                        // 停止動畫
                                        if (muti_switch_porgressBtnButton != null) {
                                            // When the requested value was 0, the wait ends only
                                            // once the report confirms 0; for any other request
                                            // the first level report ends it.
                                            if (0 == muti_switch_value) {
                                                if (0 == zData_for_live.zd_live.colorful_power_on_off_status) {
                                                    if (scaleXDevice != null
                                                            && scaleXDevice.isRunning()) {
                                                        if (zwave_x1 == muti_switch_porgressBtnButton
                                                                .getParent()) {
                                                            animCurrentBtn = muti_switch_porgressBtnButton;
                                                        }

                                                        btn_waittime_map.remove(muti_switch_porgressBtnButton);
                                                        is_wait_progress_btn = false;
                                                    }

                                                    // The button reference is cleared once handled, so a
                                                    // second report for the same command is ignored.
                                                    muti_switch_porgressBtnButton = null;
                                                }
                                            } else {
                                                if (scaleXDevice != null
                                                        && scaleXDevice.isRunning()) {
                                                    if (zwave_x1 == muti_switch_porgressBtnButton
                                                            .getParent()) {
                                                        animCurrentBtn = muti_switch_porgressBtnButton;
                                                    }

                                                    btn_waittime_map.remove(muti_switch_porgressBtnButton);
                                                    is_wait_progress_btn = false;
                                                }

                                                muti_switch_porgressBtnButton = null;
                                            }
                                        }
                                        // 刷新資料
                                        for (ZwaveAllInfoData data : node_list) {
                                            if (data.node_id == zData_for_live.zd_live.node_id) {
                                                // The stored power state is updated before the
                                                // toggle is set, so code reacting to the toggle
                                                // change reads the new value.
                                                data.colorful_power_on_off_status = zData_for_live.zd_live.colorful_power_on_off_status;
                                                break;
                                            }
                                        }
                                        // 改變多鍵開關狀態
                                        if (zData_for_live.zd_live.colorful_power_on_off_status > 0) {
                                            select_switch_change.setChecked(true);
                                        } else {
                                            select_switch_change.setChecked(false);
                                        }
                                    }
                                }
                            }

                            // 結束動畫 - 以Room為單位
                            if (current_room_progressBtn != null
                                    && !isAlarmBtn) {

                                if (cmd_ack_node_id_map.size() > 0) {

                                    // A node counts as acknowledged when the room was switched on
                                    // and it reports 99, 100 or 255, or when it reports 0; entries
                                    // are keyed by the node id as text, so "12" is removed for
                                    // node 12.
                                    if (current_power_on_off && (99 == zData_for_live.zd_live.colorful_power_on_off_status
                                            || 100 == zData_for_live.zd_live.colorful_power_on_off_status
                                            || 255 == zData_for_live.zd_live.colorful_power_on_off_status)) {
                                        cmd_ack_node_id_map.remove(""
                                                + zData_for_live.zd_live.node_id);
                                    } else if (0 == zData_for_live.zd_live.colorful_power_on_off_status) {
                                        cmd_ack_node_id_map.remove(""
                                                + zData_for_live.zd_live.node_id);
                                    }
                                }

                                // The room animation stops only once every node in
                                // cmd_ack_node_id_map has acknowledged; an empty map at the start
                                // stops it at once.
                                if (cmd_ack_node_id_map.size() == 0) {
                                    room_progressBtn_wait_systime = 0;
                                    is_wait_main_room_progress_btn = false;
                                    // The cast expects the room button's background to be an
                                    // AnimationDrawable; if it is not running, the button is left
                                    // visible and still referenced.
                                    AnimationDrawable roomItemBtnAnim = (AnimationDrawable) current_room_progressBtn
                                            .getBackground();
                                    if (roomItemBtnAnim.isRunning()) {
                                        roomItemBtnAnim.stop();
                                        current_room_progressBtn
                                                .setVisibility(View.GONE);
                                        current_room_progressBtn = null;
                                    }
                                }
                            }

                            Log.i("LiveVideoActivityZ", "node id = " + zData_for_live.zd_live.node_id
                                    + ", cmdClass = " + zData_for_live.zd_live.cmd_class
                                    + ", on_off_status = " + zData_for_live.zd_live.colorful_power_on_off_status
                                    + ", door_lock_status = " + zData_for_live.zd_live.cmd_on_off_status);
                            break;
                        case 242:
                            // 連線中斷
                            if (0 == msg.arg1) {
                                connectStart();
                                Log.e("LiveVideoActivityZ", "deviceUpdateStatus + GSS_MSG_CLOSE_CHANNEL_IND - RECONNECT");
                            } else {
                                // The update listener is removed first so no further reports reach
                                // this handler while playback and the connection are being torn
                                // down.
                                unRegisterUpdateListener();
                                end = true;
                                end_6666 = true;

                                try {
                                    // Each step of the audio teardown can throw
                                    // IllegalStateException when the track was never started, so
                                    // the whole block is guarded and the field is cleared so it is
                                    // not released twice.
                                    if (null != audioPlayer) {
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
                                    if (dialog != null && dialog.isShowing()) {
                                        // The loading dialog is only dismissed while the activity
                                        // is alive, because dismissing a dialog of a finished
                                        // activity can throw BadTokenException or
                                        // IllegalArgumentException.
                                        if (mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                } catch (final NullPointerException e) {
                                    Log.i("LiveVideoActivityZ", e.toString());
                                } catch (final IllegalArgumentException e) {
                                    Log.i("LiveVideoActivityZ", e.toString());
                                } catch (final WindowManager.BadTokenException e) {
                                    Log.i("LiveVideoActivityZ", e.toString());
                                }
                                stopConnection();

                                // If a password change or another disconnect dialog is already
                                // showing, no second dialog is opened.
                                if (show_change_pw || show_disconnect_dialog) {
                                    return;
                                }

                                md = new MsgDialog(LiveVideoActivityZ.this,
                                        -1, R.string.lvideo_disconnected,
                                        false, R.string.ok,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int id) {

                                                // Finishing is left to the user's confirmation, so
                                                // the activity stays on screen showing the
                                                // disconnect message until OK is pressed.
                                                System.runFinalization();
                                                Runtime.getRuntime().gc();
                                                System.gc();

                                                finish();

                                            }
                                        });
                                if (!isFinishing() || !md.isShowing()) {
                                    md.Show();
                                }
                            }
                            break;
                        case 232:
                            // 重新連線次數
                            ++reconnect_count;
                            // The reconnect counter only grows during the life of this activity
                            // and is shown on the debug label.
                            debug_nat.setText(String.format("reconnect count = %d", reconnect_count));
                            break;
                        case 0:
                            // 更新溫度感測器圖示
                            for (int i = 0; i < zwave_node_count; i++) {
                                ZwaveAllInfoData data = node_list.get(i);
                                int size = data.cmd_Status_list.size();
                                for (int j = 0; j < size; j++) {
                                    CmdStatus cmdStatus = data.cmd_Status_list.get(j);
                                    if (1 == cmdStatus.support_temperature) {
                                        // Temperature keys use node id + cmd_class + "104" +
                                        // scale, the same form as read-only sensor keys with
                                        // sensor type 104; node 3, class 49, "°C" gives
                                        // "349104°C".
                                        String tempKey = "" + data.node_id + cmdStatus.cmd_class + "104" + cmdStatus.scale_str;
                                        Button tempBtn = btn_map.get(tempKey);
                                        TextView tempTxt = txt_map.get(tempKey);
                                        // A HashMap accepts a null key, so a missing button simply
                                        // gives a null image type and the item is skipped.
                                        Integer tempImageType = image_map.get(tempBtn);
                                        if (tempBtn != null && tempImageType != null) {
                                            selete_zwave_image(tempImageType,
                                                    cmdStatus.cmd_on_off_status,
                                                    cmdStatus.live_str,
                                                    cmdStatus.scale_str,
                                                    tempBtn, tempTxt, cd,
                                                    cmdStatus, data.node_id);
                                        }
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // The base handler is still called after every message, including unknown
                    // codes.
                    super.handleMessage(msg);
                }
            }; // end handler

            // 顯示讀取對話框
            if (!end) {

                try {
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                } catch (final NullPointerException e) {
                    Log.i("LiveVideoActivityZ", e.toString());
                } catch (final IllegalArgumentException e) {
                    Log.i("LiveVideoActivityZ", e.toString());
                } catch (final WindowManager.BadTokenException e) {
                    Log.i("LiveVideoActivityZ", e.toString());
                }
            }
            // 檢查
            if (null != dialog) {
                try {
                    if (!end && !LiveVideoActivityZ.this.isFinishing()) {
                        try {
                            if (dialog != null && !dialog.isShowing()) {
                                dialog.show();
                            }
                        } catch (final NullPointerException e) {
                            Log.i("LiveVideoActivityZ", e.toString());
                        } catch (final IllegalArgumentException e) {
                            Log.i("LiveVideoActivityZ", e.toString());
                        } catch (final WindowManager.BadTokenException e) {
                            Log.i("LiveVideoActivityZ", e.toString());
                        }
                    }
                } catch (final NullPointerException e) {
                    Log.i("LiveVideoActivityZ", e.toString());
                }
            }
        }

        @Override
        protected byte[] doInBackground(final CameraData... params) {
            // The native callback is started before the command is sent, so it is running when the
            // reply comes back.
            NativeGSSc.native_start_callback();

            Log.e("DevDebug", "run: native_start_callback");

            Log.i("DevDebug", "SetupConnectionTask: camID = " + params[0].camId);
            final CameraData camData = params[0];

            // The socket is closed automatically when the block exits, on success, on every early
            // return and on a SocketException.
            try (DatagramSocket sock = new DatagramSocket()) {
                byte[] data = null;
                // Without a timeout, receive() would block this background thread for good if no
                // reply comes; on timeout the task yields null.
                sock.setSoTimeout(20000); // 20 secs
                // The command is built in a shared static list; it is replaced here, so anything
                // else using ByteArrayList.list at the same time would change this packet.
                ByteArrayList.list = new ArrayList<>();
                //header code
                ByteArrayList.list.add((byte) 0xab);
                ByteArrayList.list.add((byte) 0xcd);
                //len_lo & len_hi, filled in below
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x01);

                if (VideoChannelManager.getInstance().getDefaultChannelStatus() == VideoChannelManager.ChannelStatus.NORMAL) {
                    Log.i("DevDebug", "main controller: play");

                    ByteArrayList.list.add((byte) 0x03);
                } else {
                    Log.i("DevDebug", "main controller: resume");

                    ByteArrayList.list.add((byte) 0x07);
                }

                Log.i("DevDebug", "main channel: " + VideoChannelManager.getInstance().getChanel(camData.camId));
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) VideoChannelManager.getInstance().getChanel(camData.camId));
                //CamID
                ByteArrayList.add(2, camData.camId);
                //CamID Password
                ByteArrayList.add(3, camData.password);
                ByteArrayList.list.add((byte) 0xd1);
                ByteArrayList.list.add((byte) 0x01);

                // The stream selector byte is 1 for mobile-only models, 0 for normal-only models,
                // and for dual-stream models it follows streamingType (0 gives 1).
                if (CameraUtils.getStreamType(camData.model_id) == CameraUtils.streamType.NORMAL_AND_MOBILE) {
                    if (camData.streamingType == 0) {
                        ByteArrayList.list.add((byte) 0x01);
                    } else {
                        ByteArrayList.list.add((byte) 0x00);
                    }
                } else if (CameraUtils.getStreamType(camData.model_id) == CameraUtils.streamType.NORMAL) {
                    ByteArrayList.list.add((byte) 0x00);
                } else {
                    ByteArrayList.list.add((byte) 0x01);
                }

                path = getFileStreamPath(camData.camId).toString();
                ByteArrayList.add(68, path);


                int isHostedLive = 0;
                // Cameras with user management get the hosted flag 1 whenever the current user
                // lacks admin authority; otherwise 0 is sent.
                if (CameraUtils.isSupportUserManagement(camData) && !AuthorityUtils.hasAdminAuthority(currentAuthority))
                    isHostedLive = 1;
                ByteArrayList.list.add((byte) 0xcb);
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) isHostedLive);

                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);

                ByteArrayList.list.add((byte) 0xfe);        // end code
                //Calculate Length
                int command_length = ByteArrayList.list.size();     //get length of packet
                // The 4 bytes left out are the two header bytes 0xab 0xcd and the two length bytes
                // themselves; the count covers everything from the byte at index 4 through the end
                // code 0xfe.
                int packet_length = command_length - 4;       //exclude header code and length
                int box_length_lo = packet_length & 0xff;
                // Low byte first, high byte second: a 300-byte command gives packet_length 296,
                // stored as lo 0x28 and hi 0x01. No masking on the high byte, so lengths above
                // 65535 would not fit in these two slots.
                int box_length_hi = packet_length >> 8;
                ByteArrayList.list.set(2, (byte) box_length_lo);
                ByteArrayList.list.set(3, (byte) box_length_hi);
                byte[] b_command = ByteArrayList.getByteArray();
                try {
                    InetAddress IP = InetAddress.getByName("127.0.0.1");
                    DatagramPacket pkt_send = new DatagramPacket(b_command, command_length, IP, 6037);
                    try {
                        sock.send(pkt_send);
                        // A 1514-byte buffer holds one reply; any longer datagram is cut to this
                        // size by receive().
                        data = new byte[1514];
                        DatagramPacket pkt_recv = new DatagramPacket(data, data.length);
                        sock.receive(pkt_recv);
                        Log.i("LiveVideoActivityZ", "live Recv play reply!");
                    } catch (NullPointerException e) {
                        Log.i("LiveVideoActivityZ", "1 sock.receive NullPointerException!!!");
                        return null;
                    } catch (InterruptedIOException iioe) {
                        Log.i("LiveVideoActivityZ", "1 sock.receive timeout!!!");
                        return null;
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                        return null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                    return null;
                }
                // Only the raw reply buffer is returned, not its received length, so callers see
                // unused trailing zeros.
                return data;
            } catch (SocketException se) {
                Log.e("LiveVideoActivityZ", "SocketException = " + se.toString());
            }
            return null;
        }

		@Override
		protected void onPostExecute(byte[] rxMsg) {
			// 失敗時顯示錯誤訊息後點OK退回上一個Activiy
			final int errId;
			// parse msg
			if (current_sessionID != sessionID || cancelled)

			{
				end = true;
				end_6666 = true;
				if (dialog != null && dialog.isShowing()) {
					try {
						dialog.dismiss();
					} catch (NullPointerException e) {
						Log.i("Qoo", e.toString());
					}
				}
				return;
			}
			else if (isFinishing()) {
				return;
			}
			else if (rxMsg == null) // failed
			{
				AppErrorReporter.reportLog("LiveVideoActivityZ" + " - SetupConnectionTask: failed... rxMsg == null");

				// Checking md for null keeps a second failure dialog from stacking on one that is
				// already shown.
				if (md == null) {
					if (dialog.isShowing() && LiveVideoActivityZ.mLiveVideoActivityZ != null) {
						if (!LiveVideoActivityZ.mLiveVideoActivityZ.isFinishing()) {
							dialog.dismiss();
						}
					}

					// Pressing OK detaches the Z-Wave listener and sets both end flags before
					// finish(), so background loops stop polling this activity.
					AlertCustomDialog.positiveClick  click = (dlg,which) -> {
						unRegisterUpdateListener();
						end_6666 = true;
						end = true;
						dlg.dismiss();
						System.runFinalization();
						Runtime.getRuntime().gc();
						System.gc();
						finish();
					};

					md =  new MsgDialog(LiveVideoActivityZ.this,(int)(R.string.lvideo_connection_failed),(int)R.string.null_string,false,(int)(R.string.ok),click);
					// Show() can throw BadTokenException if the window is already gone; the dialog
					// is then skipped.
					try {
						Log.i("DevDebug", "SetupConnectionTask : connection fail dialog");
						md.Show();

					}catch (WindowManager.BadTokenException e)
					{

					}
				}
				return;
			}
			else {
				// The reply is parsed into a fail reason. Zero means success; any other value is a
				// failure.
				CameraFailReasonParseData failTypeData = new CameraFailReasonParseData(rxMsg);
				int failedReason = failTypeData.failReason;
				AppErrorReporter.reportLog("LiveVideoActivityZ" + " - SetupConnectionTask result:" + failTypeData.toString());
				Log.i("LiveVideoActivityZ", "onPostExecute: live failedReason = " + failedReason);
				switch (failedReason) {
				case 0: // don't get fail reason code
					connectStart();
					Log.i("LiveVideoActivityZ", "MODELID == " + modelID);

					// The two model ids are reconciled, and a positive id wins in either
					// direction. For example, cd.model_id 0 and modelID 131 both end as 131.
					// cd.model_id 135 with modelID -1 both end as 135.
					if (cd.model_id <= 0) cd.model_id = modelID;
					if (cd.model_id > 0) modelID = cd.model_id;

					if (PTZSupportedLevel() > 0) {
						checkPtzStatusAgagin = true;

					}
					// Temperature support needs one of these models, the global chart flag and bit
					// 0 of function_bits[1]. Other models always clear the flag.
					if (cd.model_id == 131 || cd.model_id == 133 || cd.model_id == 113 || cd.model_id == 132 || modelID == 141 || cd.model_id == 142 || cd.model_id == 111) {
						if (NewHomeListPage.support_temperatur_chart && (1 == (cd.function_bits[1] & (byte) 0x01))) {
							support_temperature = true;
						}
					}

					else
						support_temperature = false;

					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
					// streamingType 1 enables the speaker icon (state 0, not yet on) for any
					// model. Otherwise it depends on the model list or support_speaker, and falls
					// to -1 (no speaker).
					if (1 == cd.streamingType) audio_supported_state = 0;

					else if (cd.model_id == 101 || cd.model_id == 102
							|| cd.model_id == 26
							|| cd.model_id == 25
							|| cd.model_id == 24
							|| cd.model_id == 23
							|| cd.model_id == 132
							|| cd.model_id == 131
							|| cd.model_id == 133
							|| cd.model_id == 134
							|| cd.model_id == 113
							|| cd.model_id == 114
							|| cd.model_id == 135
							|| cd.model_id == 136
							|| cd.model_id == 151
							|| cd.model_id == 152
							|| cd.model_id == 142
							|| cd.model_id == 141
							|| cd.model_id == 111
							|| cd.model_id == 112
							|| cd.model_id == 121
							|| cd.model_id == 110
							|| cd.model_id == 201
							|| cd.model_id == 221
							|| cd.model_id == 202
							|| cd.model_id == 210
					) audio_supported_state = 0;
					else if (cd.support_speaker == 1) audio_supported_state = 0;
					else audio_supported_state = -1;

					// Bit 3 (mask 8) of function_bits[1] marks Z-Wave support. The flag goes on
					// the gateway's data when there is one, otherwise on this camera.
					if (NewHomeListPage.support_Zwave && 8 == (cd.function_bits[1] & 8))
					{
						if (gatewayCameraData != null) {
							gatewayCameraData.support_zwave = 1;
						}
						else
							cd.support_zwave = 1;

					}
					Log.i("LiveVideoActivityZ", "Streaming type === " + cd.streamingType);

					// A resultCode of 1 marks a successful connection. The failure branches set
					// negative codes.
					resultCode = 1;

					// https update
					if (CameraUtils.isSupportHttpUpgrade(cd.function_bits)) {
						support_http_auto_upgrade = true;

					}

					// A stored password that decrypts to the default makes the user change it
					// first. Z-Wave info is then skipped. Because of the else-if, the firmware
					// prompt is also skipped for this session.
					if (AESUtils.encryptDecryptString(cd.password).equalsIgnoreCase("ipcam")) {
						// 發現仍為預設密碼就給予提示，不獲取zwave資訊
						dontGetZwaveInfo = true;

						AlertCustomDialog.positiveClick  click = (dlg,which) -> {
							// If admin credentials are already saved, the change dialog opens
							// directly. Otherwise they are collected first and saved, still
							// encrypted, on cd.
							if (cd.save_account != null && cd.save_password != null)
								showDialog(1);
							else {
								AccountDialog d = new AccountDialog(LiveVideoActivityZ.this, new AccountDialog.Callback() {
									@Override
									public void onPositiveButton(String account, String password) {
										Admin_data[0] = AESUtils.encryptDecryptString(account);
										cd.save_account =Admin_data[0];
										Admin_data[1] = AESUtils.encryptDecryptString(password);
										cd.save_password = Admin_data[1];
										showDialog(1);
									}
									@Override
									public void onNegativeButton() {

									}
								});
								d.createDialog().show();
							}
						};

						MsgDialog msgDialog = new MsgDialog(LiveVideoActivityZ.this,(int)(R.string.lvideo_for_gen_change_pw_title),(int)R.string.lvideo_for_gen_change_pw,false,(int)(R.string.ok),click);
						msgDialog.Show();

					} else if (firmwareUpgradeParser.canUpdateFW(cd.clientModelID, String.valueOf(cd.firmware_version)) && viewModel.getFwRemind(cd.camId)) {

						// Handle auto firmware upgrade
						String camId = cd.camId;

						FirmwareUpgradeHelper.onCallBack callBack = new FirmwareUpgradeHelper.onCallBack() {
							@Override
							public void upgradeFinish() {
								Log.e("FwDebug", "call upgrade finish callBack");
								viewModel.updateFwVer(cd.camId, firmwareUpgradeParser.getNewFWVersion(cd.clientModelID));
								finish();

							}

							@Override
							public void pressCancel() {
								viewModel.disableFwRemind(cd.camId);
							}
						};
						firmwareUpgradHelper = new FirmwareUpgradeHelper(LiveVideoActivityZ.this, camId, callBack);

					}

					break;
				// Every failure stops and releases the shared static audio track and sets it to
				// null, so later code sees that no audio is playing.
				default: {
					// 失敗統一關閉voice
					try {
						if (audioPlayer != null) {
							audioPlayer.flush();
							audioPlayer.stop();
							audioPlayer.release();
							audioPlayer = null;
						}
					} catch (IllegalStateException exc) {
						exc.printStackTrace();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					// A decoded fail code takes priority. Its text is shown and the method returns
					// before resultCode is set, and back navigation runs on dismiss.
					if (failTypeData.hasFailCode) {

						String titile = getResources().getText(R.string.warning).toString();
						String msg = FailCodeConverter.toString(getResources(), failTypeData.failReason);

						new MessageDialog(LiveVideoActivityZ.this, titile, msg).setCallback(which -> onBackPressed()).show();
						return;
					}

					Log.i("DevDebug", "onPostExecute: show error msg -> fail reason = " + failedReason);

					// Each reason maps to a result code and a message. Reasons 15 and 27 share -6
					// and the access-denied text, and unknown reasons give -1.
					switch (failedReason) {
					case 1: // wrong password
						resultCode = -2;
						errId = R.string.lvideo_password_error;
						break;
					case 2: // too many users
						resultCode = -4;
						errId = R.string.lvideo_user_full;
						break;
					case 3: // camera offline
						resultCode = -3;
						errId = R.string.lvideo_camera_offline;
						break;
					case 7: // reject streaming
						resultCode = -5;
						errId = R.string.lvideo_reject;
						break;
					case 15: // Video access denied
						resultCode = -6;
						errId = R.string.lvideo_access_denied;
						break;
					case 27: // AV Login Limitaion
						resultCode = -6;
						errId = R.string.lvideo_access_denied;
						break;
					default:
						resultCode = -1;
						errId = R.string.lvideo_connection_failed;

					}

					Log.e("LiveVideoActivityZ", "Faield reason = " + failedReason + ". errId = " + errId);

					// For an offline camera the phone's own network is checked first. The camera
					// error is shown only if the phone is connected; otherwise a no-internet
					// notice is shown.
					if (failedReason == 3) // if camera offline, then check whether the phone has network
					{

						NetworkManager.StatusListener listener = connected -> {
								if (connected) {
									// The network callback posts to the main looper, so that
									// dialog work runs on the UI thread.
									new Handler(getMainLooper()).post(() -> {
										if (dialog.isShowing())
											dialog.dismiss();

										AlertCustomDialog.positiveClick  click2 = (dlg,which) -> {
											if(dialog_handler != null)
												dialog_handler.removeCallbacksAndMessages(null);

											unRegisterUpdateListener();
											end_6666 = true;
											end = true;
											System.runFinalization();
											Runtime.getRuntime().gc();					
											System.gc();
											finish();
										};

										// errId is final so that this posted lambda can capture
										// it.
										md = new MsgDialog(LiveVideoActivityZ.this,(int)(errId),(int)R.string.null_string,false,(int)(R.string.ok),click2);

										if (!isFinishing()) {
											md.Show();
										}

									});
								} else {
									// no network

									new Handler(getMainLooper()).post(() -> {
										// close tips

										if (dialog.isShowing())
											dialog.dismiss();

										showNotInternet();

									});
								}
						};
						NetworkManager networkManager = new NetworkManager(listener);
						networkManager.checkNetwork();
					}

					// 密碼錯誤彈出視窗讓使用者輸入密碼
					else if (failedReason == 1) {
						if (dialog.isShowing())
							dialog.dismiss();
						if (!isFinishing()) {
							ChangeErrorPWDialog.Callback callback = new ChangeErrorPWDialog.Callback() {
								@Override
								public void onPositiveButton(String newPassword) {
								viewModel.updateVideoPasswordByCamId(cd.camId, AESUtils.encryptDecryptString(newPassword.getBytes()));
								LiveVideoActivityZ.this.finish();
								}

								@Override
								public void onNegativeButton() {
									LiveVideoActivityZ.this.finish();
								}
							};

							ChangeErrorPWDialog cpd = new ChangeErrorPWDialog(LiveVideoActivityZ.this,callback);
							cpd.createDialog().show();


						}

					}
					else {

						if (dialog.isShowing())
							dialog.dismiss();

						// For other errors, OK clears pending dialog_handler messages before
						// finishing, so none fire after the activity closes.
						AlertCustomDialog.positiveClick  click = (dlg,which) -> {
							if(dialog_handler != null)
								dialog_handler.removeCallbacksAndMessages(null);
							unRegisterUpdateListener();
							end_6666 = true;
							end = true;

							System.runFinalization();
							Runtime.getRuntime().gc();			
							System.gc();
							finish();
						};

						 md = new MsgDialog(LiveVideoActivityZ.this,(int)(errId),(int)R.string.null_string,false,(int)(R.string.ok),click);

						if (!isFinishing()) {
							md.Show();
						}
					}

				}
				} // switch failedReason

			}
		} // function end onPostExecute();

		/**
		 * These helpers pause audio while a password dialog is open. The track is paused, not
		 * released, so it can resume.
		 */
		private void showKeyboardAndShowDialog(DialogInterface dialog, int which) {
			showKeyboard();
			showDialog(1);
			if (audioPlayer != null) {

				audioPlayer.pause();
			}
		}

		private void showKeyboardAndShowDialogAgain(DialogInterface dialog, int which) {

			showKeyboard();
			showDialog(1);
			if (audioPlayer != null) {

				audioPlayer.pause();
			}
		}

		private void showKeyboardAndAccountDialog(DialogInterface dialog, int which) {
			showKeyboard();
			showKeyboard();
			if (cd.save_account != null && cd.save_password != null)
				showDialog(1);
			else {
				AccountDialog d = new AccountDialog(LiveVideoActivityZ.this, new AccountDialog.Callback() {
					@Override
					public void onPositiveButton(String account, String password) {
						Admin_data[0] = AESUtils.encryptDecryptString(account);
						cd.save_account =Admin_data[0];
						Admin_data[1] = AESUtils.encryptDecryptString(password);
						cd.save_password = Admin_data[1];
						showDialog(1);
					}
					@Override
					public void onNegativeButton() {

					}
				});
				d.createDialog().show();
			}
		}

		/**
		 * This helper pauses audio, then triggers the disconnect button's own click handling.
		 */
		private void pauseAndDisconnect(DialogInterface dialog, int which) {
			if (audioPlayer != null) {

				audioPlayer.pause();
			}

			disconnect.performClick();
		}
    }

	private class support_recording extends AsyncTask<String, Void, byte[]> 
	{
		@Override
		protected byte[] doInBackground(String... params) {
			byte[] tPath = EncodingUtils.getAsciiBytes(path);
			byte[] tName = EncodingUtils.getBytes(cd.name, "UTF-8");
			String msgId = params[0];
			int tPathLen = tPath.length;
			int tNameLen = tName.length;
			try {
				byte[] tMsgId = EncodingUtils.getBytes(msgId, "UTF-8");
				sock_6037.setSoTimeout(300);
				// Datagram size: 31 fixed bytes plus the encoded name and path. Example: a 5-byte
				// name and 10-byte path give 46 bytes, length field 42.
				int sLength = tPathLen + 31 + tNameLen;
				byte sBuff[] = new byte[sLength];
				sBuff[0] = (byte)0xAB;
				sBuff[1] = (byte)0xCD;
				sBuff[2] = 0;
				// The length field counts every byte after the first four header bytes. It is a
				// single byte, so datagrams longer than 259 bytes wrap it.
				sBuff[3] = (byte)(sLength - 4);
				sBuff[4] = 1;
				sBuff[5] = (byte)0x39;
				sBuff[6] = 1;
				sBuff[7] = 1;
				sBuff[8] = (byte)VideoChannelManager.getInstance().getChanel(cd.camId);
				sBuff[9] = 2;
				sBuff[10] = 10;
				// Only the first nine bytes of the message id are copied. A shorter id throws
				// ArrayIndexOutOfBoundsException, which is not caught here.
				sBuff[11] = tMsgId[0];
				sBuff[12] = tMsgId[1];
				sBuff[13] = tMsgId[2];
				sBuff[14] = tMsgId[3];
				sBuff[15] = tMsgId[4];
				sBuff[16] = tMsgId[5];
				sBuff[17] = tMsgId[6];
				sBuff[18] = tMsgId[7];
				sBuff[19] = tMsgId[8];
				sBuff[20] = 0;
				sBuff[21] = 20;
				sBuff[22] = 1;
				byte[] bArray =  toByteArray(record_status);
				// Index 3 is taken as the low byte of the status, so only values 0 to 255 are sent
				// as they are.
				sBuff[23] = bArray[3];
				sBuff[24] = (byte)0xB0;
				// Each string field is sent with a length byte that counts its trailing zero,
				// followed by the bytes and that zero.
				sBuff[25] = (byte) (tName.length + 1);
				int idx = 0;
				for (idx = 0; idx < tName.length; idx++)
				{
					sBuff[26+idx] = tName[idx];
				}
				// After the loop idx equals tName.length, so the terminator lands just after the
				// last name byte.
				sBuff[26+idx] = 0;
				sBuff[27+idx] = 0x44;
				sBuff[28+idx] = (byte) (tPath.length + 1);
				for (int i = 0; i < tPath.length; i++)
				{
					sBuff[29+i+idx] = tPath[i];
				}
				sBuff[29+tPath.length+idx] = 0;
				// 0xFE closes every datagram sent to port 6037, including the two-way audio one.
				sBuff[30+tPath.length+idx] = (byte)0xFE;
				try {
					InetAddress waddr = InetAddress.getByName("127.0.0.1");
					// Sent over UDP to the loopback port 6037. Nothing is read back, so the 300 ms
					// timeout set above does not apply to this send.
					DatagramPacket wdp = new DatagramPacket(sBuff, sLength, waddr, 6037);
					try {
						sock_6037.send(wdp);
					} catch (InterruptedIOException wsie) {
					} catch (IOException wie) {
						Log.e("LiveVideoActivityZ", "IOException, ie = " + wie.toString());
					}
				} catch (UnknownHostException wuhe) {
					Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + wuhe.toString());
				}
			} catch (SocketException wse) {
				Log.e("LiveVideoActivityZ", "SocketException = " + wse.toString());
            } catch (NullPointerException wnpe) {
            	Log.e("LiveVideoActivityZ", "NullPointerException = " + wnpe.toString());
            }
			// Both tasks always return null. Their result carries nothing.
			return null;
		}
	}
	private class support_two_way extends AsyncTask<String, Void, byte[]> 
	{
		@Override
		protected byte[] doInBackground(String... params) {
			try {
				sock_6037.setSoTimeout(300);
				// Fixed 13-byte packet with a one-byte audio control value, so the length field is
				// 9.
				int sLength = 13;
				byte sBuff[] = new byte[sLength];
				sBuff[0] = (byte)0xAB;
				sBuff[1] = (byte)0xCD;
				sBuff[2] = 0;
				sBuff[3] = (byte)(sLength - 4);
				sBuff[4] = 1;
				sBuff[5] = (byte)0x8e;
				sBuff[6] = 1;
				sBuff[7] = 1;
				sBuff[8] = (byte)VideoChannelManager.getInstance().getChanel(cd.camId);
				sBuff[9] = (byte)0xB1;
				sBuff[10] = 1;
				byte[] bArray =  toByteArray(audio_command_control);
				// The control value starts at -1, so sending it unchanged puts 0xFF on the wire.
				sBuff[11] = bArray[3];
				sBuff[12] = (byte)0xFE;
				try {
					InetAddress waddr = InetAddress.getByName("127.0.0.1");
					DatagramPacket wdp = new DatagramPacket(sBuff, sLength, waddr, 6037);
					try {
						sock_6037.send(wdp);
					} catch (InterruptedIOException wsie) {
					} catch (IOException wie) {
						Log.e("LiveVideoActivityZ", "IOException, ie = " + wie.toString());
					}
				} catch (UnknownHostException wuhe) {
					Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + wuhe.toString());
				}
			} catch (NullPointerException wnpe) {
            	Log.e("LiveVideoActivityZ", "NullPointerException = " + wnpe.toString());
            } catch (SocketException wse) {
				Log.e("LiveVideoActivityZ", "SocketException = " + wse.toString());
            }
			return null;
		}
	}
	
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

		float e1_x = 0;
		float e1_y = 0;
		float e2_x = 0;
		float e2_y = 0;
		float x_delta = 0;
		float y_delta = 0;
		float x_delta_abs = 0;
		float y_delta_abs = 0;
		int direction = 0;
		int speed = 0;
		float oneThirdOf_renderedWidth = 0;
		float oneThirdOf_renderedHeight = 0;
		@SuppressWarnings("unused")
		GestureDetector gDetector = null;
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			Log.i("LiveVideoActivityZ", "onFling");
			// A level of 0 or a controllable flag of 0 rejects the gesture. The initial -1 flag
			// still lets flings through.
			if (ptz_supported_level == 0 || ptz_controllable == 0) {
				Log.e("LiveVideoActivityZ", "Camera doesn't support PTZ or not controllable");
				return false;
			}
			try {
				e1_x = e1.getX();
		        e1_y = e1.getY();
		        Log.e("LiveVideoActivityZ", "titleBarHeight = " + titleBarHeight);
				// Flings that start outside the horizontal span of the rendered video are ignored.
				// The vertical position is not checked.
				if (e1_x < x_shift) {
					Log.e("LiveVideoActivityZ", String.format("e1_x %f < x_shift %f, ignore", e1_x, x_shift));
					return false;
				} else if (e1_x > x_shift + rendered_width) {
					Log.e("LiveVideoActivityZ", String.format("e1_x %f > x_shift %f + rendered_width %f, ignore", e1_x, x_shift, rendered_width));
					return false;
				}
				
				e2_x = e2.getX();
				e2_y = e2.getY();
				Log.e("LiveVideoActivityZ", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", e1_x, e1_y, e2_x, e2_y));
				x_delta = e2_x - e1_x;
		        y_delta = e2_y - e1_y;
		        x_delta_abs = Math.abs(x_delta);
		        y_delta_abs = Math.abs(y_delta);
		        // A fling is dropped only when it is short on both axes. Enough distance on either
		        // axis is accepted.
		        if (x_delta_abs < swipe_x_min_distance && y_delta_abs < swipe_y_min_distance) {
		        	Log.e("LiveVideoActivityZ", "moved distance too small, ignore!");
		        	return false;
		        }
		        direction = 5;
		        speed = 1; // 0 = slow, 1 = middle, 2 = fast
		        // The dominant axis picks the direction. Ties go to the horizontal axis.
		        if (x_delta_abs >= y_delta_abs) {
		        	if (x_delta > 0) {
			        	/* drag right */
			        	direction = 8;
			        } else {
			        	/* drag left */
			        	direction = 9;
			        }
		        	oneThirdOf_renderedWidth = rendered_width / 3;
		        	// Speed grows with the drag's share of the rendered size. For a 900 px width,
		        	// drags under 300 px give 0, under 600 give 1, and longer ones give 2.
		        	if (x_delta_abs < oneThirdOf_renderedWidth) {
		        		speed = 0;
		        	} else if (x_delta_abs < 2 * oneThirdOf_renderedWidth) {
		        		speed = 1;
		        	} else {
		        		speed = 2;
		        	}
		        } else {
			        if (y_delta > 0) {
			        	/* drag down */
			        	direction = 6;
			        } else {
			        	/* drag up */
			        	direction = 7;
			        }
			        oneThirdOf_renderedHeight = rendered_height / 3;
			        if (y_delta_abs < oneThirdOf_renderedHeight) {
		        		speed = 0;
		        	} else if (y_delta_abs < 2* oneThirdOf_renderedHeight) {
		        		speed = 1;
		        	} else {
		        		speed = 2;
		        	}
		        }			
		        panTiltCamear(direction, speed);
			} catch (Exception e) {
			}
			// Returning false leaves the event unconsumed even after a PTZ command is sent. Any
			// exception during handling is ignored.
			return false;
		}
	}
}
