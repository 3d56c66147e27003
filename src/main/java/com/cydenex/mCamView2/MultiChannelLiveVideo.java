package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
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
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.mCamView2.databinding.LiveVideo2Binding;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.MultiChannelLiveVideoViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Activity that shows up to four live camera channels, with one TextureView and one SVideoPlayer2
 * field for each. Most per-channel state below is kept in arrays of length 4 so that each channel
 * has its own slot.
 */
public class MultiChannelLiveVideo extends FragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener {
    static final String _TAG = "MultiChannelLiveVideo";

    /**
     * This static field holds an Activity reference. It can outlive the instance it points to
     * unless it is cleared.
     */
    public static Activity MultiChannelLiveVideo_2;
    int status;
    String push_play_status = null;
    public static int settings_channel_number = 13;
    static final int FPS_UPDATE_TIME = 2;
    static final int FPS_UPDATE_TIME_MS = 1000;
    /**
     * 8000 samples per second of 16-bit mono PCM comes to 8000 × 2 = 16000 bytes of audio each
     * second.
     */
    private static final int RECORDER_SAMPLERATE = 8000;
    private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_CONFIGURATION_MONO;  // 1 channel
    private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final int DAY = 663;
    private static final int MONTH = 431;
    private static final int Authentication_dialog = 8;
    private static final int Show_Video_local_dialog = 12;
    /**
     * These PTZ levels are ordered from none (0) to full (2). ptz_supported_level starts every
     * channel at 0, which equals PTZ_NONE.
     */
    static final int PTZ_NONE = 0;
    static final int PT_ONLY = 1;
    static final int PTZ_ALL = 2;
    /**
     * These fields are static, so they are shared by every instance of this activity rather than
     * reset with each one.
     */
    static int sessionID = 0;
    static DatagramSocket sock_6037 = null;
    public static String now_play_camID;
    /**
     * The recording flag, thread and AudioRecord are static together. Any code that starts or
     * stops recording has to update all three consistently, or a later instance sees stale state.
     */
    private static boolean isRecording = false;
    private static Thread recordingThread = null;
    private static AudioRecord recorder = null;
    RealmList<CameraInfo> cameraList;
    RelativeLayout Relativelayout_landscape, buttonlayout, buttonlayout_landspace;
    RelativeLayout SB_layout, SB_layout_landspace;
    RelativeLayout mViewPagerLayout, icon_feature_layout, icon_feature_layout_landspace;
    LinearLayout portaitbutton, connectionInfoLayout, dotLayout;
    ImageView[] dotViews;
    ViewPagerListen mViewPager;
    List<View> viewList;
    CameraData cd;
    TextView camname, camname_landspace, pan_tilt_control_status, resolution_status, displayText, video_audio_status;
    Button live_partol;
    Button disconnect, button_temp_leave, disconnect_landspace;
    ImageView anim_pan_tilt, iAlarm, iAlarm_landspace, isnapshot, isnapshot_landspace, irecord, irecord_landspace, ifps;
    ImageView imic, imute, iplayback, zoom_outin, imic_landspace, imute_landspace, iplayback_landspace, ifps_landspace;
    TextView debug_nat;
    RelativeLayout patrol_panel, temperaturelayout, temperature_chart_layout;
    int upgrade_responseCode;
    String month_header, month_epoch_time, day_header, day_epoch_time, now_epoch_time;
    String[] f_month_y_array, month_y_array, f_day_y_array, day_y_array;
    int rgb565_pic_size, volume;
    float fpsValueOfPerSecond;
    Timer recordingTimer, recordingTimer2, recordingTimer3, recordingTimer4;
    View v1, v2;
    AudioManager audioManager;
    SeekBar volumeSeekBar, volumeSeekBar_landspace;
    LineChart chart;
    Button temperature_chart;
    int month_tmp_temp, month_high_temp, month_low_temp, day_tmp_temp, day_high_temp, day_low_temp;
    int month_temp_range, day_temp_range, f_month_tmp_temp, f_month_high_temp, f_month_low_temp;
    int f_day_tmp_temp, f_day_high_temp, f_day_low_temp, f_month_temp_range, f_day_temp_range;
    Double[] data_month, f_data_month, f_data_day, data_day;

    int now_time, voice_value, old_voice_value;
    private TextView showTimer, showTimer2, showTimer3, showTimer4;
    TextureView textureView, textureView2, textureView3, textureView4;
    SVideoPlayer2 livePlayer, livePlayer2, livePlayer3, livePlayer4;
    Typeface font;
    Bundle bundle;
    Intent intent;
    MsgDialog md;
    String path;
    boolean change_network_show_disconnect = false;
    /**
     * There is one entry for each of the four channels. Index 0 through 3 must stay in step across
     * all of these per-channel arrays.
     */
    int[] record_status = {0, 0, 0, 0};
    int[] rs485_enabled = {0, 0, 0, 0};
    int rendered_pics = 0;
    int current_width = 0;
    int current_height = 0;
    int current_sessionID = 0;
    int kbps = 0;
    int prev_rendered_pics = 0;
    int modelID = -1;
    /**
     * This starts at -1 rather than 0, so it cannot be confused with a set value of 0 or 1.
     */
    int[] ptz_controllable = {-1, -1, -1, -1};
    int[] ptz_supported_level = {0, 0, 0, 0};
    int titleBarHeight = 0;
    int play_time_ms = 0;
    int resultCode = -1;
    int src_width = 0;
    int src_height = 0;
    /**
     * Java initialises these arrays to false and 0, so every channel starts out without
     * temperature support, without an alarm value, and not rendering.
     */
    boolean[] support_temperature = new boolean[4];
    int[] current_temperature = {200, 200, 200, 200};
    int[] temperature_type = {-1, -1, -1, -1};
    int[] temperature_alarm = new int[4];
    int fps = 0;
    int failreason_for_temperature = 0;
    float fps_ratio = 0;
    boolean[] start_rendering = new boolean[4];
    boolean resolution_updated = false;
    boolean end = false;
    boolean external_storage_available = false;
    boolean mute = false;
    boolean support_alarm_two_way = false;
    boolean show_buffer_progress = false;
    boolean full_screen_status = false;
    boolean change_screen_status = false;
    boolean dismiss_landspace_irecode = false;
    int upgrade_failedReason = -1;
    String snapshotPath = null;
    String title;
    int currentPage = 0;
    String[] Admin_data = new String[2];
    int audio_supported_state = -1;
    /**
     * These handlers start as null where they are initialised here. They have to be assigned
     * before any message is posted to them.
     */
    Handler mHandler = null, mmHandler = null, mmmHandler = null, flowHandler, record_handler;
    Runnable flowRunnable;
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * The buffer size stays 0 until it is computed. AudioRecord rejects a buffer size of zero or
     * less with an IllegalArgumentException, so the recorder must not be built before then.
     */
    private int bufferSize = 0;
    int audio_command_control = -1;
    int button_status = 1;
    double vvv = 5;
    private NetworkStateReceiver networkStateReceiver;
    int reconnect_count = 0;
    TemperatureData temp_data;
    /**
     * The day and month label arrays are fixed at 7 entries each. Any chart code that fills them
     * has to stay within that length.
     */
    String[] day_x_array = new String[7];
    String[] month_x_array = new String[7];
    boolean day_status = false;
    boolean temperature_chart_firsttime = true;
    TextView temp_tv = null, temp_tv_landspace = null, temp_uni = null, temp_uni_landspace = null;
    boolean show_change_pw = false;
    boolean show_disconnect_dialog = false;
    boolean is_upgrade = false;
    boolean record_close_status = false;
    int mute_status = -1;
    boolean mute_open = false;
    String temp_show;
    boolean show_temperature_ui = false;
    private LoadingDialog dialog;
    boolean get_temperature_data = true;
    boolean needResendTemperatureData = false;
    boolean isWaitRecording = false;
    int network_connection = 0;
    private boolean isDoubleClick = false;
    private boolean isLandSpaceDoubleClick = false;
    private int sendChannel = 0;
    boolean callFirst = false;
    private ArrayList<String> cameraPath = new ArrayList<>();

    int mode = 0;
    float x_delta = 0;
    float y_delta = 0;
    float x_delta_abs = 0;
    float y_delta_abs = 0;
    int direction = 0;
    int speed = 0;
    /**
     * These values are derived from the rendered video size. They stay 0 until that size is known.
     */
    float oneThirdOf_renderedWidth = 0;
    float oneThirdOf_renderedHeight = 0;
    int f_size = 0;
    int lastAudioSupportedState = -1;
    LiveVideo2Binding binding;
    MultiChannelLiveVideoViewModel viewModel;
    View view;
    View view2;
    View view3;
    View view4;
    int percentage;
    boolean push;

}
