/*
 * Shows up to four camera streams at once, one SVideoPlayer2 per tile, and points the controls
 * (snapshot, recording, two-way audio, alarm test, pan-tilt by fling, patrol, temperature chart)
 * at the tile chosen in sendChannel. Connections go through MultiChannelLiveVideoViewModel once a
 * polling thread sees the native layer report a network connection. Control requests are UDP
 * packets sent from the shared static sock_6037 to port 6037 on the loopback host, and a thread
 * bound to port 6038 routes incoming notifications to mmHandler or to the byte parsers. Two
 * self-reposting one-second loops refresh the status page, temperature and bit rates until
 * teardown.
 */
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
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.utility.CameraUtils;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.Utility;
import java.io.File;
import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.AppUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.DateFormat;
import com.cydenex.utility.MediaScannerNotifier;
import java.net.SocketException;
import java.util.Calendar;
import android.view.MotionEvent;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import android.media.MediaRecorder;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import org.apache.http.util.EncodingUtils;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import com.cydenex.utility.AESUtils;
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
import android.os.AsyncTask;
import com.cydenex.utility.PTZSeries.PTZModel;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.ByteArrayList;

public class MultiChannelLiveVideo extends FragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener {
    static final String _TAG = "MultiChannelLiveVideo";

    /**
     * Static handle to the running instance: onCreate stores this, and onDestroy clears it through
     * resetStaticInstance, so it is null once the screen is destroyed.
     */
    public static Activity MultiChannelLiveVideo_2;
    int status;
	//for keep IPCam open or not when Screen turns off
    String push_play_status = null;
    /**
     * Written as the channel byte of the temperature-records request and of the settings request
     * built in GetOtherSettingsSupportinfoTask, in place of the selected channel that the other
     * packets carry.
     */
    public static int settings_channel_number = 13;
    static final int FPS_UPDATE_TIME = 2;
    static final int FPS_UPDATE_TIME_MS = 1000;
    /**
     * Capture settings for the mic stream; startRecording and change2WayOnOffStatus use the same
     * values (8000 Hz, mono, 16-bit PCM) written as literals, so the two places must be kept in
     * step by hand.
     */
    private static final int RECORDER_SAMPLERATE = 8000;
    private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_CONFIGURATION_MONO;  // 1 channel
    private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Chart selectors: showTemperatureLineChart treats 431 as the month data set and any other
     * value as the day set, and picks day-style x labels only for 663. Callers pass the literals
     * 663 and 24 * 18 - 1, which evaluates to 431.
     */
    private static final int DAY = 663;
    private static final int MONTH = 431;
    /**
     * Dialog ids handled by onCreateDialog: 8 builds the admin authentication dialog and 12 the
     * local-video notice; the call sites pass the literals 8 and 12.
     */
    private static final int Authentication_dialog = 8;
    private static final int Show_Video_local_dialog = 12;
    /**
     * Pan-tilt levels; PTZSupportedLevel returns these same numbers, 1 for its longer model list
     * and 2 for the four zoom models, and ptz_supported_level stores them per channel.
     */
    static final int PTZ_NONE = 0;
    static final int PT_ONLY = 1;
    static final int PTZ_ALL = 2;
    /**
     * Incremented once per onCreate and copied into current_sessionID; being static, the count
     * carries across instances of this screen within the process.
     */
    static int sessionID = 0;
    /**
     * One UDP socket shared by every sender here and by the tasks that wait for replies. Each task
     * sets its own receive timeout on it (300 ms, 10 s or 20 s), so the last setter decides the
     * timeout of any receive in progress. onDestroy closes it and sets it to null, and
     * initSocket6037 makes a new one on the next onCreate.
     */
    static DatagramSocket sock_6037 = null;
    /**
     * Set in onCreate to the id of the first camera in the list, which is also the first selected
     * channel.
     */
    public static String now_play_camID;
    /**
     * Microphone capture state shared with the writeAudioData thread: its loop runs while
     * isRecording is true, and stopRecording clears the flag, then stops and releases recorder.
     * Being static, these outlive a single instance of the screen.
     */
    private static boolean isRecording = false;
    private static Thread recordingThread = null;
    private static AudioRecord recorder = null;
    /**
     * Cameras of the group as given by the view model; index i is channel i throughout, and only
     * the first four get tiles, players and status views.
     */
    RealmList<CameraInfo> cameraList;
    RelativeLayout Relativelayout_landscape, buttonlayout, buttonlayout_landspace;
    RelativeLayout SB_layout, SB_layout_landspace;
    RelativeLayout mViewPagerLayout, icon_feature_layout, icon_feature_layout_landspace;
    LinearLayout portaitbutton, connectionInfoLayout, dotLayout;
    /**
     * One indicator per page in viewList, filled by initDot; dotViews[i] carries tag i so onClick
     * knows which page to show.
     */
    ImageView[] dotViews;
	//for mulitChannel
    ViewPagerListen mViewPager;
    List<View> viewList;
    /**
     * CameraData for the selected channel, rebuilt from cameraList by CameraInfoConverter whenever
     * changeCameraData switches channels; most single-camera features (patrol, alarm, temperature
     * scale, mic model checks) read it.
     */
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
    /**
     * rgb565_pic_size is only put into the result bundle by doDisconnectEvent; volume is the gain
     * handed to the u-law encoder in writeAudioData, chosen by changeVolumeValue.
     */
    int rgb565_pic_size, volume;
    float fpsValueOfPerSecond;
    /**
     * One Timer per channel driving that tile's recording clock; setVideoRecordingStatus creates
     * it on start and cancels it on stop, so a stop expects the start to have run for the same
     * channel first.
     */
    Timer recordingTimer, recordingTimer2, recordingTimer3, recordingTimer4;
    View v1, v2;
    AudioManager audioManager;
    SeekBar volumeSeekBar, volumeSeekBar_landspace;
	//For camera temperature support
    LineChart chart;

    Button temperature_chart = null;
    int month_tmp_temp, month_high_temp, month_low_temp, day_tmp_temp, day_high_temp, day_low_temp;
    int month_temp_range, day_temp_range, f_month_tmp_temp, f_month_high_temp, f_month_low_temp;
    int f_day_tmp_temp, f_day_high_temp, f_day_low_temp, f_month_temp_range, f_day_temp_range;
    Double[] data_month, f_data_month, f_data_day, data_day;

    /**
     * voice_value is the music-stream volume applied in onCreate; old_voice_value keeps the level
     * read at start so the mute and unmute paths can fall back to it.
     */
    int now_time, voice_value, old_voice_value;
    private TextView showTimer, showTimer2, showTimer3, showTimer4;
    TextureView textureView, textureView2, textureView3, textureView4;
    /**
     * Player i renders tile i; all four are created in setVideoPlayer even when fewer cameras
     * exist, and reConnectionToCamera swaps one for a fresh instance.
     */
    SVideoPlayer2 livePlayer, livePlayer2, livePlayer3, livePlayer4;
    Typeface font;
    Bundle bundle;
    Intent intent;
    MsgDialog md;
    String path;
    boolean change_network_show_disconnect = false;
    /**
     * Per-channel local recording flag, 1 while recording and 0 otherwise; its low byte goes into
     * the recording-status packet, and checkRecordingStatus clears every set entry on teardown.
     */
    int[] record_status = {0, 0, 0, 0};
    /**
     * Per-channel value taken from the 0x48 item in isMotorControllable; parsing a channel item
     * first resets that channel to -1. Its length of 4 is also the bound used by isValidChannel.
     */
    int[] rs485_enabled = {0, 0, 0, 0};
    int rendered_pics = 0;
    int current_width = 0;
    int current_height = 0;
    int current_sessionID = 0;
    int kbps = 0;
    int prev_rendered_pics = 0;
    int modelID = -1;
    /**
     * Per-channel pan-tilt controllability; -1 means not yet reported, and isMotorControllable
     * only writes an entry while it is still negative, so the first report for a channel sticks.
     */
    int[] ptz_controllable = {-1, -1, -1, -1};
    /**
     * Per-channel level from PTZSupportedLevel (0 none, 1 pan-tilt, 2 with zoom); stays 0 until
     * the 6038 thread reports a model for that channel.
     */
    int[] ptz_supported_level = {0, 0, 0, 0};
    int titleBarHeight = 0;
    int play_time_ms = 0;
	//for playback recording when ipcam disconnect
    int resultCode = -1;
    int src_width = 0;
    int src_height = 0;
    /**
     * Per-channel flag set when a temperature item arrives on port 6038, and for channel 0 at
     * start from cd.support_temperature; it gates the temperature UI in the status loop and
     * refreshLayout.
     */
    boolean[] support_temperature = new boolean[4];
    /**
     * Latest reading per channel; 200 is both the start value and the marker the status loop
     * treats as no reading, clearing the text and hiding the chart button.
     */
    int[] current_temperature = {200, 200, 200, 200};
    /**
     * Unit of the camera's reading as the display code uses it: on the Celsius scale 0 is shown
     * raw and other values are converted; on the Fahrenheit scale 1 is shown raw and others
     * converted. -1 until reported.
     */
    int[] temperature_type = {-1, -1, -1, -1};
    /**
     * Per-channel alarm value from the 6038 temperature packet; any non-zero value paints the
     * reading red in the status loop.
     */
    int[] temperature_alarm = new int[4];
    int fps = 0;
    int failreason_for_temperature = 0;
    float fps_ratio = 0;
    /**
     * Per-channel rendering flag set by each player's onDrawStart and cleared on timeout,
     * disconnect and network change; it gates double-tap, zoom scaling, icon capture and the
     * network dialogs.
     */
    boolean[] start_rendering = new boolean[4];
    boolean resolution_updated = false;
    /**
     * Once true, the 6038 listener loop and the status loop both stop on their next pass; the
     * teardown paths set it.
     */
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
    /**
     * Audio support state that refreshLayout sets to 0 or -1; the status loop recomputes kbps from
     * f_size only when it equals 1.
     */
    int audio_supported_state = -1;
    /**
     * mHandler runs the status loop and shows the disconnect dialog for message 242; mmHandler is
     * built in prepareConnection and receives 6038 notifications; mmmHandler switches mic capture
     * and starts connecting; record_handler holds the five-second recording-button lock.
     */
    Handler mHandler = null, mmHandler = null, mmmHandler = null, flowHandler, record_handler;
    Runnable flowRunnable;
    ZwaveShareData shareData = ZwaveShareData.instance();
    private int bufferSize = 0;
    /**
     * audio_command_control is the value support_two_way sends (1 to start, 0 to stop two-way
     * audio) and that mmmHandler checks before starting capture; button_status is the mic button
     * state, 1 when idle and 0 after a start press.
     */
    int audio_command_control = -1;
    int button_status = 1;
    /**
     * Last volume-slider value divided by 10; changeVolumeValue sets it, and its tenfold value
     * goes back into the sliders on rotation and into cd.speaker_volume when two-way audio stops.
     */
    double vvv = 5;
    private NetworkStateReceiver networkStateReceiver;
    int reconnect_count = 0;
    TemperatureData temp_data;
    String[] day_x_array = new String[7];
    String[] month_x_array = new String[7];
    boolean day_status = false;
    boolean temperature_chart_firsttime = true;
    TextView temp_tv = null, temp_tv_landspace = null, temp_uni = null, temp_uni_landspace = null;
    boolean show_change_pw = false;
    boolean show_disconnect_dialog = false;
    boolean is_upgrade = false;
    /**
     * True for the five seconds after a recording toggle; while set, the recording and playback
     * buttons are disabled and doDisconnectEvent and the exit handlers skip their stop sequence.
     */
    boolean record_close_status = false;
    /**
     * Mute button state, 0 for sound on and 1 for muted, mirrored into cd.mute_status; mute_open
     * holds the same state as a boolean.
     */
    int mute_status = -1;
    boolean mute_open = false;
    String temp_show;
    boolean show_temperature_ui = false;
    private LoadingDialog dialog;
    /**
     * get_temperature_data stays true until chart data has first been shown, after which the chart
     * button redraws from cached arrays; needResendTemperatureData is set after a failed request
     * so the status loop asks again.
     */
    boolean get_temperature_data = true;
    boolean needResendTemperatureData = false;
    /**
     * Set by checkRecordingStatus on every call and by mmHandler for one second after it sends a
     * stop; while true, teardown steps are postponed so the stop packet leaves before the
     * connections end.
     */
    boolean isWaitRecording = false;
    /**
     * Last value of NativeGSSc.native_get_network_connection; the startup thread polls until it is
     * non-zero.
     */
    int network_connection = 0;
    /**
     * Single-tile zoom states for portrait and landscape double taps; onConfigurationChanged
     * resets both.
     */
    private boolean isDoubleClick = false;
    private boolean isLandSpaceDoubleClick = false;
    /**
     * Index 0 to 3 of the selected tile; control packets, the status loops and the per-player
     * switch statements all key off it.
     */
    private int sendChannel = 0;
    /**
     * Lets the connection-finish observer act on its first event only.
     */
    boolean callFirst = false;
    /**
     * File-stream paths of the cameras in list order, built by initCameraListPath and handed to
     * setupCameraConnecttion.
     */
    private ArrayList<String> cameraPath = new ArrayList<>();

    /**
     * Scratch values for onFling: the deltas between the two touch points, their absolute sizes,
     * and the direction and speed codes passed to panTiltCamear.
     */
    int mode = 0;
    float x_delta = 0;
    float y_delta = 0;
    float x_delta_abs = 0;
    float y_delta_abs = 0;
    int direction = 0;
    int speed = 0;
    /**
     * onFling sets these to current_width / 4 and current_height / 4 and compares the swipe
     * lengths against one and two times them.
     */
    float oneThirdOf_renderedWidth = 0;
    float oneThirdOf_renderedHeight = 0;
    /**
     * Byte count behind the audio kbps figure; the status loop shifts it and resets it to 0.
     */
    int f_size = 0;
    /**
     * Previous audio_supported_state, so the status loop can act once when the state changes.
     */
    int lastAudioSupportedState = -1;
    LiveVideo2Binding binding;
    MultiChannelLiveVideoViewModel viewModel;
    /**
     * view is page 0 of the pager (v1) and view2 page 1 (v2); most panel widgets are looked up
     * inside view.
     */
    View view;
    View view2;
    View view3;
    View view4;
    /**
     * Upgrade progress from showupgrade; set to -1 when a status item arrives after a failure
     * reason is known.
     */
    int percentage;
    boolean push;




    /**
     * Toggles the soft keyboard with SHOW_FORCED for the show side, so it opens when hidden;
     * HIDE_IMPLICIT_ONLY governs the hide side of the toggle.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Back runs the same teardown as the disconnect buttons instead of the default, so recording
     * is stopped and the result bundle is set before finishing.
     */
    @Override
    public void onBackPressed() {
        doDisconnectEvent();
    }
    /**
     * Status loop posted on mHandler once a second: it computes an fps figure and a
     * connection-quality icon, refreshes the temperature reading and unit, syncs the model id, mic
     * visibility and pan-tilt text, then reposts itself. It stops reposting once end is true.
     */
    private Runnable mUpdateConnectionInfoTask = new Runnable() {
        @Override
        public void run() {
            if (end)
                return;

            // Counts seconds, since each run is one second after the previous.
            play_time_ms += 1; // 1 second


            // Calculate fps.
            if (prev_rendered_pics > 0) {
                // Once earlier frames have been counted, the native jitter statistics give the
                // rate for the selected channel; otherwise rendered_pics / 2 is used. Negative
                // results are clamped to 0 just below.
                fps = NativeGSSc.native_get_jitter_debug_fps_WithChannel(sendChannel);
            } else {
                fps = rendered_pics / 2;
            }
            if (fps < 0) {
                fps = 0;
            }
            binding.fpsNumber.setText(String.format("%d fps", fps));
            // The icon views are re-read from the binding on each tick.
            ifps = binding.LiveView;
            ifps_landspace = binding.LiveViewLandspace;
            // Measured rate of the selected channel, read from the native fpsValue array indexed
            // by channel.
            fpsValueOfPerSecond = NativeGSSc.fpsValue[sendChannel];
            // Quality is the measured rate as a percentage of viewModel.getFpsByChannel, with that
            // rate capped at 15. Example: 30 is capped to 15, a measured 9 gives 60, which falls
            // in the 50-75 band and shows status icon 3. When either rate is 0 icon 3 is shown as
            // well.
            if (viewModel.getFpsByChannel(sendChannel) != 0 && fpsValueOfPerSecond != 0) {
                int mtFps = 0;
                if (viewModel.getFpsByChannel(sendChannel) <= 15) {
                    mtFps = viewModel.getFpsByChannel(sendChannel);
                } else {
                    mtFps = 15;
                }
                fps_ratio = ((float) fpsValueOfPerSecond / mtFps) * 100;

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

            // Calculate kb/s.
            if (1 == audio_supported_state) {
                // Example: 25600 bytes shifted right by 7 gives 200, halved gives 100; f_size then
                // restarts at 0 for the next second.
                kbps = ((f_size >> 7) / 2); // f_size * 8 / 1024 / 2
                f_size = 0;
            }
            // When the state has just changed to 1, the figure uses a shift of 8 instead and
            // f_size restarts at 0.
            if (lastAudioSupportedState != audio_supported_state) {
                lastAudioSupportedState = audio_supported_state;

                if (audio_supported_state != 0 && 1 == audio_supported_state) {
                    kbps = (f_size >> 8);
                    f_size = 0;
                }
            }

            // The font is loaded from assets on every tick and applied to the temperature text
            // below.
            font = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");

            // The resolution line is written once, the first time fps is positive, from src_width
            // and src_height.
            if (false == resolution_updated && fps > 0) {
                resolution_status.setText(getResources().getString(R.string.resolution) + " : " + src_width + " x " + src_height);
                resolution_updated = true;
            }

            // Temperature views are looked up again each tick, the portrait ones in page view and
            // the landscape ones in the activity, and their click listeners are set again each
            // time.
            temp_tv = view.findViewById(R.id.TemperatureSupport_liveVideo);
            temp_tv_landspace = findViewById(R.id.TemperatureSupport_liveVideo_landspace);
            temp_uni = view.findViewById(R.id.Celsius_Fahrenheit);
            temp_uni_landspace = findViewById(R.id.Celsius_Fahrenheit_landspace);
            temp_uni.setOnClickListener(view -> changeTemperatureScale());
            temp_uni_landspace.setOnClickListener(view -> changeTemperatureScale());
            if (support_temperature[sendChannel]) {
                temp_tv.setTypeface(font);
                temp_tv_landspace.setTypeface(font);

                // A non-zero alarm colours the reading and unit red, otherwise blue.
                if (temperature_alarm[sendChannel] != 0) {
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
                temp_show = String.valueOf(current_temperature[sendChannel]);
                temp_tv.setTextSize(100);
                temp_tv_landspace.setTextSize(80);

                // temp_show holds the raw reading as text and a its numeric value for the
                // conversions below.
                double a = Integer.parseInt(temp_show);

                if (temp_tv.getVisibility() != View.VISIBLE) {
                    temp_tv.setVisibility((View.VISIBLE));
                }
                if (temp_tv_landspace.getVisibility() != View.VISIBLE) {
                    temp_tv_landspace.setVisibility(View.VISIBLE);
                }
                if (temperature_chart.getVisibility() != View.VISIBLE) {
                    temperature_chart.setVisibility(View.VISIBLE);
                }
                // On the Celsius scale, type 0 is shown as is and other types converted: a reading
                // of 77 with type 1 shows (77 - 32) * 5 / 9 = 25. On the Fahrenheit scale type 1
                // is shown as is and others converted: 25 shows 25 * 9 / 5 + 32 = 77. The int cast
                // truncates toward zero.
                if (cd.temperature_scale_is_Celsius == 1) {
                    if (temperature_type[sendChannel] == 0) {
                        temp_tv.setText(temp_show);
                        temp_tv_landspace.setText(temp_show);
                    } else {
                        int i = (int) ((a - 32) * 5 / 9);
                        Integer f = new Integer(i);
                        temp_tv.setText(f.toString());
                        temp_tv_landspace.setText(f.toString());
                    }
                    temp_uni.setVisibility(View.VISIBLE);
                    temp_uni_landspace.setVisibility(View.VISIBLE);
                    temp_uni.setText(R.string.c);
                    temp_uni_landspace.setText(R.string.c);
                } else {
                    if (1 == temperature_type[sendChannel]) {
                        temp_tv.setText(temp_show);
                        temp_tv_landspace.setText(temp_show);
                    } else {
                        int i = (int) (a * 9 / 5 + 32);
                        Integer f = new Integer(i);
                        temp_tv.setText(f.toString());
                        temp_tv_landspace.setText(f.toString());
                    }
                    temp_uni.setVisibility(View.VISIBLE);
                    temp_uni_landspace.setVisibility(View.VISIBLE);
                    temp_uni.setText(R.string.f);
                    temp_uni_landspace.setText(R.string.f);
                }


                temp_tv.setOnClickListener(view -> changeTemperatureScale());
                temp_tv_landspace.setOnClickListener(view -> changeTemperatureScale());

                // 200 is the no-reading marker: the text is cleared and the unit and chart button
                // hidden, overriding what was set above.
                if (current_temperature[sendChannel] == 200) {
                    temp_tv.setText("");
                    temp_tv_landspace.setText("");
                    temp_uni.setVisibility(View.INVISIBLE);
                    temp_uni_landspace.setVisibility((View.INVISIBLE));
                    temperature_chart.setVisibility(View.INVISIBLE);
                }
                // The first time a non-empty reading appears, the whole temperature panel is made
                // visible; changeCameraData resets show_temperature_ui, so this happens once per
                // channel selection.
                if (!show_temperature_ui) {
                    if (!temp_tv.getText().toString().equalsIgnoreCase("")) {
                        temp_tv.setVisibility((View.VISIBLE));
                        temp_tv_landspace.setVisibility((View.VISIBLE));
                        temp_uni.setVisibility((View.VISIBLE));
                        temp_uni_landspace.setVisibility((View.VISIBLE));
                        temperature_chart.setVisibility((View.VISIBLE));
                        show_temperature_ui = true;
                        temperaturelayout.setVisibility(View.VISIBLE);
                    }
                }
                // request the temperature info again when a resend is pending.
                if (get_temperature_data) {
                    // Retries only before the first chart has been shown and only after a failed
                    // request set the flag, which is cleared first so each failure leads to one
                    // new request.
                    if (needResendTemperatureData) {
                        needResendTemperatureData = false;
                        Log.i("MultiChannelLiveVideo", "執行異步任務 2 ");
                        new GetTemperatureInfoTask().execute(cd.camId);
                    }
                }
            } else {
                temp_tv.setVisibility((View.INVISIBLE));
                temp_tv_landspace.setVisibility((View.INVISIBLE));
                temperature_chart.setVisibility(View.INVISIBLE);
                temp_uni.setVisibility((View.INVISIBLE));
                temp_uni_landspace.setVisibility((View.INVISIBLE));
            }
            //force sync model id to check support mic...
            if (cd.model_id <= 0) {
                // A model id of 0 or below is replaced by the id stored for the same camera id in
                // cameraList, because the mic check below and other model checks depend on it.
                for (CameraInfo n : cameraList) {
                    if (n.getCamId().equals(cd.camId)) {
                        cd.model_id = n.getModel_id();
                        break;
                    }
                }
                Log.i("MultiChannelLiveVideo", "check_modelID =" + cd.model_id);
            }

            modelID = cd.model_id;

            Log.d("MultiChannelLiveVideo", "mUpdateConnectionInfoTask camId:" + cd.camId + ", cd.support_speaker:" + cd.support_speaker);
            if (CameraUtils.supportMicModel(cd.model_id)) {
                imic.setVisibility(View.VISIBLE);
                imic_landspace.setVisibility(View.VISIBLE);
            } else {
                imic.setVisibility(View.INVISIBLE);
                imic_landspace.setVisibility(View.INVISIBLE);
            }

            // Level 1 uses the pan_tilt_control label and level 2 the pan_tilt_zoom label, with
            // enable shown only when controllable is exactly 1; levels 0 and -1 show control
            // disabled.
            if (1 == ptz_supported_level[sendChannel]) {
                if (1 == ptz_controllable[sendChannel]) {
                    pan_tilt_control_status.setText(getResources().getString(R.string.pan_tilt_control) + " : " + getResources().getString(R.string.pan_tilt_enable));
                } else {
                    pan_tilt_control_status.setText(getResources().getString(R.string.pan_tilt_control) + " : " + getResources().getString(R.string.pan_tilt_disable));
                }
            } else if (2 == ptz_supported_level[sendChannel]) {
                if (1 == ptz_controllable[sendChannel]) {
                    pan_tilt_control_status.setText(getResources().getString(R.string.pan_tilt_zoom) + " : " + getResources().getString(R.string.pan_tilt_enable));
                } else {
                    pan_tilt_control_status.setText(getResources().getString(R.string.pan_tilt_zoom) + " : " + getResources().getString(R.string.pan_tilt_disable));
                }
            } else {
                pan_tilt_control_status.setText(getResources().getString(R.string.pan_tilt_control) + " : " + getResources().getString(R.string.pan_tilt_disable));
            }

            // prev_rendered_pics records this tick's count for the next tick's choice of fps
            // source; fps is then overwritten with the native buffer status divided by 3.
            prev_rendered_pics = rendered_pics;
            fps = NativeGSSc.native_get_jitter_debug_buffer_status_WithChannel(sendChannel) / 3;
            // Reposting here keeps one pending run; every place that starts the loop removes any
            // pending run first so no second chain forms.
            mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);  // every 1s we update the connection status.
        }
    };

    /**
     * Order matters here: the port 6037 socket and the 6038 listener start before super.onCreate,
     * so the listener may receive before mmHandler exists, a window its NullPointerException
     * handler covers. Layout, view model, pages and players are then set up, and the camera
     * connections open only later, from the network-polling thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.i("MultiChannelLiveVideo", "onCreate");

        initSocket6037();

        audioManager = (AudioManager) this
                .getSystemService(Context.AUDIO_SERVICE);
        voice_value = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        old_voice_value = voice_value;

        run_6038_thread();

        // current_sessionID is this instance's number from the static counter.
        current_sessionID = ++sessionID;
        // Sets a static flag on NewHomeListPage; its effect lies in that class.
        NewHomeListPage.skip_check_network = true;
        super.onCreate(savedInstanceState);

        MultiChannelLiveVideo.MultiChannelLiveVideo_2 = this;

        // Keeps the screen on and lets the activity show over the lock screen and turn the screen
        // on while streaming.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // The display size is read once here; onFling derives its speed thresholds from it.
        Display display = getWindowManager().getDefaultDisplay();

        //noinspection deprecation
        current_width = display.getWidth();
        //noinspection deprecation
        current_height = display.getHeight();

        binding = DataBindingUtil.setContentView(this, R.layout.live_video2);

        viewModel = new ViewModelProvider(this).get(MultiChannelLiveVideoViewModel.class);
        cameraList = viewModel.getCameraInfoList();

        // Landscape is refused until channel 0 renders: the orientation is forced to portrait
        // here, and player 1's onDrawStart lifts the lock.
        if (Configuration.ORIENTATION_LANDSCAPE == this.getResources()
                .getConfiguration().orientation && !start_rendering[0]) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Installs the app's crash handler for all threads unless SplashScreen turns it off.
        if (!SplashScreen.disable_chash_handle) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }

        // Connectivity broadcasts call networkAvailable and networkUnavailable; if registering
        // throws, it is only logged and those callbacks never fire.
        try {
            networkStateReceiver = new NetworkStateReceiver();
            networkStateReceiver.addListener(this);
            this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            Log.i("MultiChannelLiveVideo", "NetworkStateReceiver crash");
        }

        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");

        RelativeLayout head = binding.relayout;
        shareData.setFont(head, typeFace);

        dotLayout = binding.dotLayout;

        getLayoutInflater();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // v1 becomes page 0 (controls, temperature, patrol panel); v2 becomes page 1 (connection
        // info) when showZwaveRoomUI adds it.
        v1 = layoutInflater.inflate(R.layout.layout1, null);
        v2 = layoutInflater.inflate(R.layout.layout2, null);

        viewList = new ArrayList<>();
        viewList.add(v1);

        mViewPager = binding.viewpager;
        mViewPagerLayout = binding.viewpagerLayout;

        mViewPager.setAdapter(new ScreenPagerAdapter(viewList));

        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);

        mViewPager.getAdapter().notifyDataSetChanged();

        view = viewList.get(0);

        dialog = new LoadingDialog(MultiChannelLiveVideo.this, Gravity.TOP);
        dialog = new LoadingDialog(MultiChannelLiveVideo.this, Gravity.NO_GRAVITY);

        // The loading dialog is shown while the screen is not ending or finishing; the first
        // rendering player, a failure event or a timeout event dismisses it.
        if (!end && !end) {
            try {
                if (!dialog.isShowing() && !isFinishing()) {
                    if (null != dialog && !isFinishing()) {
                        if (!end) {
                            dialog.show();
                        }
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // cd starts as the first camera and path as its file-stream path, matching sendChannel's
        // initial value 0.
        cd = CameraInfoConverter.convertToCameraData(cameraList.first());

        File file = getFileStreamPath(cd.camId);
        path = file.toString();

        // initCameraListPath fills cameraPath, which the connection started later from mmmHandler
        // message 2 reads.
        initCameraListPath();
        initTitleNameAndCameraName();

        initObserverEvent();

        refreshCameraStatus();

        showZwaveRoomUI();

        // Main-thread handler for mic and startup messages. 0 shows the mic as disabled and stops
        // any capture; 1 starts capture only if audio_command_control is 1, first showing the
        // slider for the current orientation and restoring the saved speaker volume (50 when it is
        // -1); 2 waits a second, builds mmHandler and shows the loading dialog in
        // prepareConnection, then opens every camera connection.
        mmmHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 0:
                        imic.setImageDrawable(getResources().getDrawable(
                                R.drawable.icon_mic_disable));
                        imic_landspace.setImageDrawable(getResources()
                                .getDrawable(R.drawable.icon_mic_disable));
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
                            imic_landspace.setImageDrawable(getResources()
                                    .getDrawable(R.drawable.icon_mic_enable));

                            if (!isRecording) {
                                if (Configuration.ORIENTATION_LANDSCAPE == getResources()
                                        .getConfiguration().orientation) {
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
                            imic.setImageDrawable(getResources().getDrawable(
                                    R.drawable.icon_mic_disable));
                            imic_landspace.setImageDrawable(getResources()
                                    .getDrawable(R.drawable.icon_mic_disable));
                        }
                        break;

                    case 2:
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                prepareConnection();
                                viewModel.setupCameraConnecttion(cameraPath);
                            }
                        }, 1000);
                        break;
                }

                // Any other what value, such as a 0xb1 value other than 0 or 1 passed on by
                // isMicControl, reaches only this call.
                super.handleMessage(msg);
            }
        };

        // Polls the native layer every 120 ms until it reports a non-zero connection state. Only 1
        // posts message 2 and so starts the connections; any other non-zero value ends the loop
        // without connecting.
        new Thread(() -> {
            while (network_connection == 0) {
                try {
                    Thread.sleep(120);

                    network_connection = NativeGSSc.native_get_network_connection();

                    Log.i("MultiChannelLiveVideo", "network_connecntion = " + network_connection);

                    if (1 == network_connection) {
                        Message message = mmmHandler.obtainMessage();
                        message.what = 2;
                        message.sendToTarget();
                    }
                } catch (InterruptedException e) {
                    Log.i("MultiChannelLiveVideo", e.toString());
                } catch (NullPointerException e) {
                    Log.i("MultiChannelLiveVideo", e.toString());
                }
            }
        }).start();

        temperaturelayout = (RelativeLayout) view
                .findViewById(R.id.temperature_info);
        temperature_chart_layout = (RelativeLayout) view
                .findViewById(R.id.temp_chart);

        SB_layout = binding.seekbarLayout;
        SB_layout_landspace = binding.seekbarLayoutLandspace;

        portaitbutton = binding.iconLayout;
        icon_feature_layout = binding.iconAndSeekbarLayout;
        icon_feature_layout_landspace = binding.iconAndSeekbarLayoutLandspace;

        volumeSeekBar = binding.volumeSeekBar;
        volumeSeekBar_landspace = binding.volumeSeekBarLandspace;

        buttonlayout_landspace = binding.buttonlayoutLandspace;

        // The patrol button is shown only for models CameraUtils reports as patrol-capable.
        live_partol = view.findViewById(R.id.live_partol);
        if (CameraUtils.isSupportPartol(cd.model_id)) {
            live_partol.setVisibility(View.VISIBLE);
        }
        setPartolListener();

        setVideoPlayer();

        // The stored credentials are kept so the exit paths can copy them back into cd when
        // cd.save_admin is 1.
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;

        if (NewHomeListPage.Debug_only) {
            Log.i("MultiChannelLiveVideo", "CAMID   ====" + cd.camId);
            Log.i("MultiChannelLiveVideo", "model_id = " + cd.model_id);
        }

        now_play_camID = cd.camId;

        title = String.format("%s / %s", cd.name, cd.camId);
        setTitle(title);

        // SB_layout is looked up again by id after the binding assignment above.
        SB_layout = (RelativeLayout) findViewById(R.id.seekbarLayout);
        Relativelayout_landscape = (RelativeLayout) findViewById(R.id.RelativeLayout1);

        // Starting in landscape: the portrait controls, pages and dots are hidden, and the
        // landscape volume slider shows only if two-way audio is on.
        if (Configuration.ORIENTATION_LANDSCAPE == this.getResources()
                .getConfiguration().orientation) {

            if (!start_rendering[0]) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            portaitbutton = (LinearLayout) findViewById(R.id.icon_layout);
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

            mViewPagerLayout.setVisibility(View.GONE);
            dotLayout.setVisibility(View.INVISIBLE);

            if (1 == audio_command_control) {
                SB_layout_landspace.setVisibility(View.VISIBLE);
                SB_layout.setVisibility(View.INVISIBLE);
            } else {
                if (!isRecording) {
                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                    SB_layout.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            dotLayout = binding.dotLayout;
            if (1 == cd.support_temperature) {
                dotLayout.setVisibility(View.VISIBLE);
            }
            portaitbutton.setVisibility(View.VISIBLE);
        }

        //temperature table init

        if (1 == cd.support_temperature) {
            // Channel 0's temperature support comes from stored camera data; other channels learn
            // it from 6038 temperature packets.
            support_temperature[0] = true;
        }

        external_storage_available = Utility.isExternalStorageAvailable();

        debug_nat = (TextView) view.findViewById(R.id.debug_txt);
        debug_nat.setVisibility(View.INVISIBLE);

        // The snapshot folder is DCIM/<app name>/<camera name>/ on external storage, created if
        // absent.
        if (Utility.isExternalStorageAvailable()) {
            snapshotPath = Environment.getExternalStorageDirectory().getPath()
                    + "/DCIM/" + NewHomeListPage.app_name + "/" + cd.name + "/";
            File tempFile = new File(snapshotPath);
            tempFile.mkdirs();
        }

        disconnect = binding.disconnect;
        disconnect_landspace = binding.disconnectLandspace;

        disconnect.setOnClickListener(view -> doDisconnectEvent());
        disconnect_landspace.setOnClickListener(view -> doDisconnectEvent());

        isnapshot = binding.snapshotLiveVideo;
        isnapshot_landspace = binding.snapshotLiveVideoLandspace;

        isnapshot.setOnClickListener(view -> snapshotPhoto());
        isnapshot_landspace.setOnClickListener(view -> snapshotPhoto());

        irecord = binding.recordingNormal;
        irecord_landspace = binding.recordingNormalLandspace;

        showTimer = binding.showtimer;
        showTimer2 = binding.showtimer2;
        showTimer3 = binding.showtimer3;
        showTimer4 = binding.showtimer4;

        irecord.setOnClickListener(view -> setVideoRecordingStatus());
        irecord_landspace.setOnClickListener(view -> setVideoRecordingStatus());

        imic = (ImageView) findViewById(R.id.mic);
        imic_landspace = (ImageView) findViewById(R.id.mic_landspace);
        imute = (ImageView) findViewById(R.id.mute);
        imute_landspace = (ImageView) findViewById(R.id.mute_landspace);

        iAlarm = (ImageView) findViewById(R.id.alarm);
        iAlarm_landspace = (ImageView) findViewById(R.id.alarm_landspace);

        if (CameraUtils.supportSpeakerModel(cd.model_id)) {
            iAlarm.setVisibility(View.VISIBLE);
            iAlarm_landspace.setVisibility(View.VISIBLE);
        } else {
            iAlarm.setVisibility(View.INVISIBLE);
            iAlarm_landspace.setVisibility(View.INVISIBLE);
        }

        iplayback = (ImageView) findViewById(R.id.goto_sd_playback);
        iplayback_landspace = (ImageView) findViewById(R.id.goto_sd_playback_landspace);

        // Exit to playback: unless a recording toggle is locked, stops two-way audio if on, stops
        // all recording and capture, restores credentials and ends the connections.
        // checkRecordingStatus always sets isWaitRecording, so stopConnection runs 500 ms later
        // here.
        iplayback.setOnClickListener(view -> {

            if (!record_close_status) {
                if (button_status == 0) {
                    audio_command_control = 0;
                    new support_two_way().execute(cd.camId);
                }

                checkRecordingStatus();

                if (1 == cd.save_admin) {
                    cd.save_account = Admin_data[0];
                    cd.save_password = Admin_data[1];
                }

                if (isRecording) {
                    stopRecording();
                }


                end = true;

                if (isWaitRecording) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            stopConnection();
                        }
                    }, 500);
                } else {
                    stopConnection();
                }

                if (push_play_status != null && push_play_status.equals("open")) {
                    Log.e("MultiChannelLiveVideo", "Screen turns ON!");
                }

                System.runFinalization();
                Runtime.getRuntime().gc();
                System.gc();
            }

            // Finishing with RESULT_OK happens even while a recording toggle is locked; only the
            // stop sequence above is skipped then.
            if (isWaitRecording) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 500);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        });

        // Same exit sequence as the portrait playback button.
        iplayback_landspace.setOnClickListener(view -> {
            if (!record_close_status) {
                if (button_status == 0) {
                    audio_command_control = 0;
                    new support_two_way().execute(cd.camId);
                }

                checkRecordingStatus();

                if (1 == cd.save_admin) {
                    cd.save_account = Admin_data[0];
                    cd.save_password = Admin_data[1];
                }

                if (isRecording) {
                    stopRecording();
                }
                end = true;
                if (isWaitRecording) {
                    Handler handler = new Handler();
                    handler.postDelayed(() -> stopConnection(), 500);
                } else {
                    stopConnection();
                }
                if (push_play_status != null && push_play_status.equals("open")) {
                    Log.e("MultiChannelLiveVideo", "Screen turns ON!");
                }
                System.runFinalization();
                Runtime.getRuntime().gc();
                System.gc();
            }
            if (isWaitRecording) {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    setResult(RESULT_OK);
                    finish();
                }, 500);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        });

        // Mute and playback buttons start hidden, although their listeners are set.
        imute.setVisibility(View.GONE);
        imute_landspace.setVisibility(View.GONE);

        iplayback.setVisibility(View.GONE);
        iplayback_landspace.setVisibility(View.GONE);

        // Alarm test: shows the on icon, sends the test-alarm packet for the selected channel, and
        // restores the off icon 3.5 s later.
        iAlarm.setOnClickListener(v -> {
            iAlarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
            new SetTestAlarmTask().execute(cd.camId);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    iAlarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));
                }
            }, 3500);
        });

        iAlarm_landspace.setOnClickListener(v -> {
            iAlarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
            new SetTestAlarmTask().execute(cd.camId);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    iAlarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));
                }
            }, 3500);
        });

        // turn on/off mute
        if (cd.mute_status == 0) {
            // Restores mute from stored camera data: 0 means sound on; otherwise voice_value is
            // reset to old_voice_value, which here still equals the volume read at start, and the
            // muted icon is shown.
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

        // Applies voice_value to the music stream without UI flags.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voice_value, 0);

        // The listed model ids play a short pan-tilt hint animation, stopped and hidden after 3.8
        // s.
        if (cd.model_id == 151 || cd.model_id == 6 || cd.model_id == 5 || cd.model_id == 26 ||
                cd.model_id == 25 || cd.model_id == 131 || cd.model_id == 135 || cd.model_id == 132 || cd.model_id == 12 ||
                cd.model_id == 10 || cd.model_id == 7 || cd.model_id == 11) {

            anim_pan_tilt = binding.animPanTilt;
            anim_pan_tilt.setVisibility(View.VISIBLE);
            anim_pan_tilt.setBackgroundResource(R.drawable.anim_pan_tilt);
            final AnimationDrawable frameAnimation = (AnimationDrawable) anim_pan_tilt.getBackground();
            frameAnimation.start();

            Handler handler = new Handler();
            handler.postDelayed(() -> {
                frameAnimation.stop();
                anim_pan_tilt.setVisibility(View.INVISIBLE);
            }, 3800);
        }

        Log.i("MultiChannelLiveVideo", "support speaker  ====" + cd.support_speaker);

        // Mic button visibility and support_alarm_two_way follow CameraUtils.supportMicModel for
        // the first camera's model.
        if (CameraUtils.supportMicModel(cd.model_id)) {
            imic.setVisibility(View.VISIBLE);
            imic_landspace.setVisibility(View.VISIBLE);
            support_alarm_two_way = true;
        } else {
            imic.setVisibility(View.INVISIBLE);
            imic_landspace.setVisibility(View.INVISIBLE);
            support_alarm_two_way = false;
        }

        imic.setOnClickListener(view -> change2WayOnOffStatus());
        imic_landspace.setOnClickListener(view -> change2WayOnOffStatus());

        imute.setOnClickListener(view -> changeMuteStatus());
        imute_landspace.setOnClickListener(view -> changeMuteStatus());

        zoom_outin = binding.zoomInoutLandspace;
        // Flips full_screen_status and applies it to every rendering player; the icon shows
        // zoom_in while full screen is on. change_screen_status records that the user changed it.
        zoom_outin.setOnClickListener(v -> {

            full_screen_status ^= true;
            if (full_screen_status) {
                zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_in));
            } else {
                zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_out));
            }

            glviewLyoutControlforZoonInOut(full_screen_status);

            change_screen_status = true;
        });

        temperature_chart = (Button) view.findViewById(R.id.Temperature_chart_live);
        // The first press, while get_temperature_data is still true, shows the loading dialog and
        // requests records; later presses redraw from cached arrays in the day or month mode last
        // chosen and swap the panel for the chart. Pager swiping is turned off while the chart is
        // open and back on by the leave button.
        temperature_chart.setOnClickListener(view -> {
            int time_transfer_day = 0;
            mViewPager.setScrollble(false);
            if (get_temperature_data) {
                try {
                    if (null != dialog && !dialog.isShowing()) {
                        dialog.show();
                    }
                } catch (NullPointerException e) {
                    Log.i("MultiChannelLiveVideo", e.toString());
                } catch (IllegalArgumentException e) {
                    Log.i("MultiChannelLiveVideo", e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i("MultiChannelLiveVideo", e.toString());
                }
                Log.i("MultiChannelLiveVideo", "執行異步任務 1 ");
                new GetTemperatureInfoTask().execute(cd.camId);
            } else {
                chart.removeAllViews();
                displayText.setText("");
                if (day_status) {
                    time_transfer_day = 663;
                    showTemperatureLineChart(cd.temperature_scale_is_Celsius, time_transfer_day);
                } else {
                    time_transfer_day = 431;
                    showTemperatureLineChart(cd.temperature_scale_is_Celsius, time_transfer_day);
                }

                temperaturelayout.setVisibility(View.INVISIBLE);
                icon_feature_layout.setVisibility(View.INVISIBLE);

                temperature_chart_layout.setVisibility(View.VISIBLE);

                // On first display or after a failed request, day mode is set for the next redraw.
                if ((temperature_chart_firsttime) || (failreason_for_temperature != 0)) {
                    day_status = true;
                    temperature_chart_firsttime = false;
                }
            }
        });

        button_temp_leave = (Button) view.findViewById(R.id.temp_chart_leave);
        button_temp_leave.setOnClickListener(view -> {
            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            temperature_chart_layout.setVisibility(View.INVISIBLE);
            mViewPager.setScrollble(true);
            patrol_panel.setVisibility(View.GONE);
        });

        // Both sliders feed changeVolumeValue; touch start and stop are ignored.
        volumeSeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    public void onProgressChanged(SeekBar seekBar, int value,
                                                  boolean fromTouch) {
                        changeVolumeValue(value);
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

        volumeSeekBar_landspace
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    public void onProgressChanged(SeekBar seekBar, int value,
                                                  boolean fromTouch) {
                        changeVolumeValue(value);
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

        // For 242, when neither the password nor the network dialog is up, stops all recording and
        // capture and shows a disconnect message whose OK ends the connections, 200 ms later when
        // a recording stop is pending. The activity is not finished here.
        mHandler = new android.os.Handler() {
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 242) {
                    if (!show_change_pw && !show_disconnect_dialog) {
                        checkRecordingStatus();

                        if (isRecording) {
                            stopRecording();
                        }

                        md = new MsgDialog(MultiChannelLiveVideo.this, -1,
                                (R.string.lvideo_disconnected), false,
                                R.string.ok, (di, i) -> {
                            end = true;
                            if (isWaitRecording) {
                                Handler handler = new Handler();
                                handler.postDelayed(() -> stopConnection(), 200);
                            } else {
                                stopConnection();
                            }
                        });
                        md.Show();
                    }
                }
                super.handleMessage(msg);
            }
        };

        flowHandler = new Handler();
        // Once a second shows the selected player's video kbps with audio marked off when the view
        // model reports the mic disabled for that channel, refreshes the patrol button, and
        // reposts itself; onDestroy removes it.
        flowRunnable = () -> {
            if (viewModel.getMicEnabledByChannel(sendChannel) == 0) {
                switch (sendChannel) {
                    case 0:
                        video_audio_status.setText(String.format("%s / %s : %d kbps / %s",
                                getResources().getString(R.string.video),
                                getResources().getString(R.string.audio),
                                livePlayer.videoKbs,
                                getResources().getString(R.string.off)));
                        break;
                    case 1:
                        video_audio_status.setText(String.format("%s / %s : %d kbps / %s",
                                getResources().getString(R.string.video),
                                getResources().getString(R.string.audio),
                                livePlayer2.videoKbs,
                                getResources().getString(R.string.off)));
                        break;
                    case 2:
                        video_audio_status.setText(String.format("%s / %s : %d kbps / %s",
                                getResources().getString(R.string.video),
                                getResources().getString(R.string.audio),
                                livePlayer3.videoKbs,
                                getResources().getString(R.string.off)));
                        break;
                    case 3:
                        video_audio_status.setText(String.format("%s / %s : %d kbps / %s",
                                getResources().getString(R.string.video),
                                getResources().getString(R.string.audio),
                                livePlayer4.videoKbs,
                                getResources().getString(R.string.off)));
                        break;
                }
            } else {
                video_audio_status.setText(String.format("%s / %s : %d kbps / %d kbps",
                        getResources().getString(R.string.video),
                        getResources().getString(R.string.audio),
                        livePlayer.videoKbs,
                        livePlayer.audioKbs
                        ));
            }
            checkPatrolStatus();

            flowHandler.postDelayed(flowRunnable, 1000);
        };

        changeBackgroundColor();
    }

    /**
     * In dark mode repaints the main layout, the four tile headers, the pager and the fixed panels
     * of both pages black with white text; otherwise the layout colours stay.
     */
    private void changeBackgroundColor() {
        //Change the Back Color
        if (AppUtils.checkIsInDarkMode(this)) {
            int black = getResources().getColor(R.color.black);
            int white = getResources().getColor(R.color.white);

            binding.relayout.setBackgroundColor(black);
            binding.buttonlayout.setBackgroundColor(black);
            binding.camname.setTextColor(white);

            binding.camera1Relayout.setBackgroundColor(black);
            binding.camera1Name.setTextColor(white);
            binding.camera2Relayout.setBackgroundColor(black);
            binding.camera2Name.setTextColor(white);
            binding.camera3Relayout.setBackgroundColor(black);
            binding.camera3Name.setTextColor(white);
            binding.camera4Relayout.setBackgroundColor(black);
            binding.camera4Name.setTextColor(white);

            binding.mainLayoutSubLive.setBackgroundColor(black);
            binding.viewpagerLayout.setBackgroundColor(black);
            binding.viewpager.setBackgroundColor(black);

            binding.splitView.setBackgroundColor(black);
            binding.dotLayout.setBackgroundColor(black);

            // V1 View
            RelativeLayout v1RelativeLayout1 = v1.findViewById(R.id.RelativeLayout1);
            v1RelativeLayout1.setBackgroundColor(black);
            RelativeLayout v1TemperatureInfo = v1.findViewById(R.id.temperature_info);
            v1TemperatureInfo.setBackgroundColor(black);
            RelativeLayout v1TempChart = v1.findViewById(R.id.temp_chart);
            v1TempChart.setBackgroundColor(black);
            RelativeLayout v1PatrolPanel = v1.findViewById(R.id.patrol_panel);
            v1PatrolPanel.setBackgroundColor(black);

            // V2 View
            LinearLayout v2ConnectionInfoLayout = v2.findViewById(R.id.connectionInfoLayout);
            v2ConnectionInfoLayout.setBackgroundColor(black);
            TextView v2VideoFps = v2.findViewById(R.id.videoFps_liveVideo);
            v2VideoFps.setTextColor(white);
            TextView v2PanTiltSupport = v2.findViewById(R.id.panTiltSupport_liveVideo);
            v2PanTiltSupport.setTextColor(white);
            TextView v2Resolution = v2.findViewById(R.id.resolution_liveVideo);
            v2Resolution.setTextColor(white);
        }
    }

    /*****************錄影功能*********************/
    private void setVideoRecordingStatus() {
        // Toggles local recording for the selected channel. Starting saves a still for local
        // playback and starts that tile's one-second clock; stopping cancels the clock and may
        // show the local-video notice. Either way the recording and playback buttons lock for 5 s,
        // and the new state is sent with the camera id, name and path.
        if (record_status[sendChannel]==0){
            save_image_for_local_playback();

            switch (sendChannel){
                case 0:
                    recordingTimer = new Timer();
                    recordingTimer.schedule(new ShowRecordingClickTimer(showTimer), 0, 1000);
                    showTimer.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    recordingTimer2 = new Timer();
                    recordingTimer2.schedule(new ShowRecordingClickTimer(showTimer2), 0, 1000);
                    showTimer2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    recordingTimer3 = new Timer();
                    recordingTimer3.schedule(new ShowRecordingClickTimer(showTimer3), 0, 1000);
                    showTimer3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    recordingTimer4 = new Timer();
                    recordingTimer4.schedule(new ShowRecordingClickTimer(showTimer4), 0, 1000);
                    showTimer4.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // While this lock holds, the exit paths also skip their stop sequence.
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
            Resources resources = getResources();
            irecord.setImageDrawable(resources.getDrawable(R.drawable.icon_recording_selected));
            irecord_landspace.setImageDrawable(resources.getDrawable(R.drawable.icon_recording_selected));
            record_status[sendChannel] = 1;
            Toast.makeText(this, getResources().getString(R.string.schedule_disable_record), Toast.LENGTH_LONG).show();

        }else {
            switch (sendChannel){
                case 0:
                    showTimer.setVisibility(View.GONE);
                    recordingTimer.cancel();
                    break;
                case 1:
                    showTimer2.setVisibility(View.GONE);
                    recordingTimer2.cancel();
                    break;
                case 2:
                    showTimer3.setVisibility(View.GONE);
                    recordingTimer3.cancel();
                    break;
                case 3:
                    showTimer4.setVisibility(View.GONE);
                    recordingTimer4.cancel();
                    break;
                default:
                    break;
            }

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
            Resources resources = getResources();
            irecord.setImageDrawable(resources.getDrawable(R.drawable.ic_recording));
            irecord_landspace.setImageDrawable(resources.getDrawable(R.drawable.ic_recording));
            record_status[sendChannel] = 0;
            Toast.makeText(this, getResources().getString(R.string.schedule_stop_record), Toast.LENGTH_LONG).show();

            // Dialog 12 is shown only while AppUtils.showDialog allows it; the dialog's checkbox
            // can turn it off.
            if(AppUtils.showDialog(this)){
                onCreateDialog(12).show();
            }

        }
        // Sent after record_status changed, so the packet carries the new state.
        sendRecordingStatus(cd.camId, cd.name, path, sendChannel);
    }


    /*****************調整語音音量專用*********************/
    private void changeVolumeValue(int value) {
        // Maps the slider value to encoder gain by tenths: value / 10, truncated, picks the case,
        // so 35 gives 3 and volume 121000, and each step up to 15 lowers the gain; values from 160
        // up leave volume unchanged. Values 0 to 9 set mute, which makes writeAudioData skip
        // sending; for 1 to 9 volume also becomes 400000 + vvv * 300000, so 5 gives 550000.
        vvv = (double) value / 10;
        if (NewHomeListPage.Debug_only)
            Log.i("MultiChannelLiveVideo", "voice value ===" + vvv);
        mute = false;
        switch ((int) vvv) {
            case 0:
                mute = true;
                if (0 == vvv) {
                    mute = true;
                } else {
                    volume = (400000 + (int) (vvv * 300000));
                }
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

    /**
     * Shared exit path for back, the disconnect buttons, onStop and memory trimming. Icons are
     * captured first because setMainPageIcon needs start_rendering still true. Nothing further
     * happens while a recording toggle is locked or a recording stop is pending. Otherwise it
     * stops two-way audio and recording, restores credentials, returns the camera data and video
     * size in the result, and stops connections and finishes one second later.
     */
    private void doDisconnectEvent() {
        Log.i("MultiChannelLiveVideo", "doDisconnectEvent");
        setMainPageIcon();
        start_rendering[0] = false;
        start_rendering[1] = false;
        start_rendering[2] = false;
        start_rendering[3] = false;
        if (!record_close_status) {
            // checkRecordingStatus sets isWaitRecording, so a second call returns here until
            // mmHandler's one-second reset clears it, and the stop sequence is not repeated.
            if(isWaitRecording){
                return;
            }
            // Cancels the pending five-second button unlock.
            if(record_handler!=null) {
                record_handler.removeCallbacksAndMessages(null);
                record_handler = null;
            }
            if (button_status == 0) {
                audio_command_control = 0;
                new support_two_way().execute(cd.camId);
            }
            checkRecordingStatus();
            if (1 == cd.save_admin) {
                cd.save_account = Admin_data[0];
                cd.save_password = Admin_data[1];
            }

            if (isRecording) {
                stopRecording();
            }

            // end stops the listener and status loops on their next pass.
            end = true;
            bundle = new Bundle();
            intent = new Intent();
            bundle.putInt("rgb565_pic_size", rgb565_pic_size);
            bundle.putSerializable("CameraData", cd);
            bundle.putSerializable("width", (int) src_width);
            bundle.putSerializable("height", (int) src_height);
            intent.putExtras(bundle);
            // The caller receives resultCode (1 once connected, else -1) with the camera data,
            // picture size and video size.
            setResult(resultCode, intent);
            //在錄影過程中完整執行完stopRecording()，再stopConnection()和finish()
            // A page destroyed within that second has had its connections stopped as its view
            // model was cleared.
            if (isWaitRecording) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed()) stopConnection();
                    }
                }, 1000);
            } else {
                stopConnection();
            }

            if (push_play_status != null && push_play_status.equals("open")) {
                Log.e("MultiChannelLiveVideo", "Screen turns ON!");
            }
            if (isWaitRecording) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            } else {
                finish();
            }
        }
    }

    private void initObserverEvent(){
        // The first connection-finish event refreshes the controls for the selected camera, sets
        // the result code to 1 and starts both one-second loops; callFirst makes later events do
        // nothing.
        viewModel.getOnConnectionFinishEvent().observe(MultiChannelLiveVideo.this,v->{
            if(!callFirst){
                callFirst = true;
                refreshLayout();
                resultCode = 1;
                mHandler.removeCallbacks(mUpdateConnectionInfoTask);
                mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
                flowHandler.postDelayed(flowRunnable, 1000);

            }
        });

        // On a failure event the first camera whose id is contained in event.cameraId gets a
        // reason on its tile (1 password, 2 user full, 3 sub-camera offline, 15 and 27 access
        // denied, anything else connection failed), its overlays are cleared, and the selection
        // moves away if that tile was selected. The loading dialog is dismissed in every case.
        viewModel.getCameraFailReasonEvent().observe(MultiChannelLiveVideo.this,event->{
            String reason = "";
            for(int i = 0;i<cameraList.size();i++){
                CameraInfo info = cameraList.get(i);
                if(event.cameraId.contains(info.getCamId())){
                    switch (event.failReason){
                        case 1:
                            reason = getResources().getString(R.string.lvideo_password_error);
                            break;
                        case 2:
                            reason = getResources().getString(R.string.lvideo_user_full);
                            break;
                        case 3:
                            reason = getResources().getString(R.string.lvideo_subcamera_offline);
                            break;
                        case 15:
                            reason = getResources().getString(R.string.lvideo_access_denied);
                            break;
                        case 7:
                            reason = getResources().getString(R.string.lvideo_connection_failed);
                            break;
                        case 27:
                            reason = getResources().getString(R.string.lvideo_access_denied);
                            break;
                        default:
                            reason = getResources().getString(R.string.lvideo_connection_failed);
                            break;
                    }
                    if( i==0){
                        binding.live1disconnect.setText(reason);
                        binding.live1disconnect.setVisibility(View.VISIBLE);
                        binding.blurview.setVisibility(View.GONE);
                        binding.loading.setVisibility(View.GONE);
                        binding.maskView.setVisibility(View.GONE);
                    }else if(i==1){
                        binding.live2disconnect.setText(reason);
                        binding.live2disconnect.setVisibility(View.VISIBLE);
                        binding.blurview2.setVisibility(View.GONE);
                        binding.loading2.setVisibility(View.GONE);
                        binding.maskView2.setVisibility(View.GONE);
                    }else if(i==2){
                        binding.live3disconnect.setText(reason);
                        binding.live3disconnect.setVisibility(View.VISIBLE);
                        binding.blurview3.setVisibility(View.GONE);
                        binding.loading3.setVisibility(View.GONE);
                        binding.maskView3.setVisibility(View.GONE);
                    }else if(i==3){
                        binding.live4disconnect.setText(reason);
                        binding.live4disconnect.setVisibility(View.VISIBLE);
                        binding.blurview4.setVisibility(View.GONE);
                        binding.loading4.setVisibility(View.GONE);
                        binding.maskView4.setVisibility(View.GONE);
                    }
                    changeSelectChannel(i);
                    break;
                }
            }
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
        });

        // A timeout event carries the channel index: that tile stops rendering, its player is
        // stopped and unregistered, and its label reads disconnect; an index outside 0 to 3 only
        // reaches the selection check.
        viewModel.getConnectionTimeout().observe(MultiChannelLiveVideo.this, timeoutEvent->{
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
            switch (timeoutEvent){
                case 0:
                    start_rendering[0] = false;
                    if(livePlayer!=null){
                        livePlayer.stop();
                        VideoCenter.getInstance().unregister(livePlayer);
                    }
                    binding.live1disconnect.setText(R.string.disconnect);
                    binding.live1disconnect.setVisibility(View.VISIBLE);
                    binding.blurview.setVisibility(View.GONE);
                    binding.loading.setVisibility(View.GONE);
                    binding.maskView.setVisibility(View.GONE);
                    break;
                case 1:
                    start_rendering[1] = false;
                    if(livePlayer2!=null){
                        livePlayer2.stop();
                        VideoCenter.getInstance().unregister(livePlayer2);
                    }
                    binding.live2disconnect.setText(R.string.disconnect);
                    binding.live2disconnect.setVisibility(View.VISIBLE);
                    binding.blurview2.setVisibility(View.GONE);
                    binding.loading2.setVisibility(View.GONE);
                    binding.maskView2.setVisibility(View.GONE);
                    break;
                case 2:
                    start_rendering[2] = false;
                    if(livePlayer3!=null){
                        livePlayer3.stop();
                        VideoCenter.getInstance().unregister(livePlayer3);
                    }
                    binding.live3disconnect.setText(R.string.disconnect);
                    binding.live3disconnect.setVisibility(View.VISIBLE);
                    binding.blurview3.setVisibility(View.GONE);
                    binding.loading3.setVisibility(View.GONE);
                    binding.maskView3.setVisibility(View.GONE);
                    break;
                case 3:
                    start_rendering[3] = false;
                    if(livePlayer4!=null){
                        livePlayer4.stop();
                        VideoCenter.getInstance().unregister(livePlayer4);
                    }
                    binding.live4disconnect.setText(R.string.disconnect);
                    binding.live4disconnect.setVisibility(View.VISIBLE);
                    binding.blurview4.setVisibility(View.GONE);
                    binding.loading4.setVisibility(View.GONE);
                    binding.maskView4.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            changeSelectChannel(timeoutEvent);
        });

    }

    /**
     * Only a failure on the selected tile moves the selection: the view model supplies a
     * replacement index and changeSelectView switches to it.
     */
    private void changeSelectChannel(int channel){
        if(sendChannel==channel){
            channel = viewModel.findSVPlayersIsNotFailChannel(channel);
            changeSelectView(channel);
        }
    }

    /**
     * Switches to channel when it differs from the selected one and a camera exists for it,
     * passing true so changeCameraData skips its tap checks.
     */
    private void changeSelectView(int channel){
        Log.e("Robin","changeSelectViewToNext sendChannel:"+sendChannel+",channel:"+channel);
        if(sendChannel!=channel){
            switch (channel){
                case 0:
                    changeCameraData(textureView,true);
                    break;
                case 1:
                    if(cameraList.size()>1){
                        changeCameraData(textureView2,true);
                    }
                    break;
                case 2:
                    if(cameraList.size()>2){
                        changeCameraData(textureView3,true);
                    }
                    break;
                case 3:
                    if(cameraList.size()>3){
                        changeCameraData(textureView4,true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /*****************切換靜音/聲音功能*************************/
    private void changeMuteStatus() {
        // Flips mute_status and the icons and mirrors the state in cd.mute_status, with both
        // buttons unclickable for 300 ms to absorb repeated taps. Muting sets voice_value to
        // RINGER_MODE_SILENT, which is 0; unmuting sets it to the maximum of stream 3, which is
        // STREAM_MUSIC, and gives old_voice_value half that maximum if it was 0.
        imute.setClickable(false);
        imute_landspace.setClickable(false);
        if (mute_status==0) {
            Resources resources = getResources();
            imute.setImageDrawable(resources.getDrawable(R.drawable.live_mute_ad_disable));
            imute_landspace.setImageDrawable(resources.getDrawable(R.drawable.live_mute_ad_disable));
            voice_value = AudioManager.RINGER_MODE_SILENT;
            mute_open = true;
            cd.mute_status = 1;//0:open,1:close
            mute_status = 1;
            Toast.makeText(this, getResources().getString(R.string.lvideo_for_lorex_mute_on), Toast.LENGTH_SHORT).show();

        } else {
            Resources resources = getResources();
            imute.setImageDrawable(resources.getDrawable(R.drawable.live_mute_ad_enable));
            imute_landspace.setImageDrawable(resources.getDrawable(R.drawable.live_mute_ad_enable));
            if (0 == old_voice_value) {
                old_voice_value = audioManager.getStreamMaxVolume(3) / 2;
            }
            voice_value = audioManager.getStreamMaxVolume(3);
            mute_open = false;
            cd.mute_status = 0;//0:open,1:close
            mute_status = 0;
            Toast.makeText(this, getResources().getString(R.string.lvideo_for_lorex_mute_off), Toast.LENGTH_SHORT).show();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imute.setClickable(true);
                imute_landspace.setClickable(true);
            }
        }, 300);
    }

    /*****************切換開啟關閉雙向語音功能*************/
    private void change2WayOnOffStatus() {
        // Without RECORD_AUDIO the tap only requests the permission. Otherwise the mic buttons
        // lock for 2 s and two-way audio flips on button_status: 1 starts, 0 stops. Start sizes
        // the capture buffer and sends 1; stop saves the slider level, stops capture and sends 0.
        // Capture itself begins only when a reply carrying value 1 reaches mmmHandler.
        if (ContextCompat.checkSelfPermission(MultiChannelLiveVideo.this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);
            // request the permission.
            String[] permissions = {Manifest.permission.RECORD_AUDIO};
            ActivityCompat.requestPermissions(MultiChannelLiveVideo.this, permissions, 1);

        } else {

            imic.setClickable(false);
            imic_landspace.setClickable(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imic.setClickable(true);
                    imic_landspace.setClickable(true);
                }
            }, 2000);
            if (1 == button_status) {
                bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO
                        , AudioFormat.ENCODING_PCM_16BIT);
                // Rounds the minimum buffer up to the next multiple of 800 and doubles it, or uses
                // 1600 when the minimum is 800 or less. Examples: 1280 gives (1280 - 480 + 800) *
                // 2 = 3200; 640 gives 1600; an exact multiple such as 1600 is kept as is,
                // undoubled.
                if (bufferSize > 800) {
                    int p = bufferSize % 800;
                    if (p > 0) {
                        bufferSize = (bufferSize - p + 800) * 2;
                    }
                } else {
                    bufferSize = ((0 / 800) + 1) * 800 * 2;
                }
                if (NewHomeListPage.Debug_only)
                    Log.i("MultiChannelLiveVideo", "bufferSize = " + bufferSize);
                Resources resources = getResources();
                imic.setImageDrawable(resources.getDrawable(R.drawable.icon_mic_enable));
                audio_command_control = button_status;
                Toast.makeText(this, getResources().getString(R.string.lvideo_check_audio), Toast.LENGTH_SHORT).show();

                button_status = 0;
            } else {
                SB_layout.setVisibility(View.INVISIBLE);
                SB_layout_landspace.setVisibility(View.INVISIBLE);
                Resources resources = getResources();
                imic.setImageDrawable(resources.getDrawable(R.drawable.icon_mic_disable));
                audio_command_control = button_status;
                // The speaker volume is stored as the slider value and written to the camera
                // database; cd.path is refreshed only when that update succeeds.
                cd.speaker_volume = (int) (vvv * 10);
                if (shareData.updateCamera2DB(cd.camId, cd)) {
                    cd.path = getFileStreamPath(cd.camId).toString();
                }
                isRecording = false;
                stopRecording();
                button_status = 1;
                Toast.makeText(this, getResources().getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();

            }
            // Sends the audio_command_control value set in the branch above.
            new support_two_way().execute(cd.camId);

        }
    }



    /**
     * Writes a PNG named by the current time (pattern yyyy_MM_dd_kk_mm_ss, kk being the hour 1 to
     * 24) from the selected tile's player into DCIM/<app>/<camera>/, then notifies the media
     * scanner 1.5 s later. Without external storage it only shows a toast.
     */
    private void snapshotPhoto(){
        if(!Utility.isExternalStorageAvailable()){
            Toast.makeText(this, getResources().getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
            return;
        }
        snapshotPath = Environment.getExternalStorageDirectory().getPath()+"/"+ Environment.DIRECTORY_DCIM +"/"+NewHomeListPage.app_name+"/"+cd.name+"/";
        File file = new File(snapshotPath);
        if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
        }
        int channel = sendChannel;
        CharSequence   sdf = DateFormat.format("yyyy_MM_dd_kk_mm_ss", Calendar.getInstance().getTime()) ;
        String filename = snapshotPath+sdf+".png";
        switch (channel){
            case 0:
                livePlayer.takePhoto(filename);
                break;
            case 1:
                livePlayer2.takePhoto(filename);
                break;
            case 2:
                livePlayer3.takePhoto(filename);
                break;
            case 3:
                livePlayer4.takePhoto(filename);
                break;
        }
        Handler mHandler = new Handler();
        mHandler.postDelayed(() -> {
            new MediaScannerNotifier(this, filename, null);
        }, 1500);
    }

    /**
     * Both title views show the group name from the view model; each of the first four cameras
     * names its own tile.
     */
    private void initTitleNameAndCameraName(){
        camname = binding.camname;
        camname.setSelected(true);
        camname.setText(viewModel.getGroupName());
        camname_landspace = binding.camnameLandspace;
        camname_landspace.setSelected(true);
        camname_landspace.setText(viewModel.getGroupName());
        for (int i = 0; i < cameraList.size() ; i++){
            switch (i){
                case 0:
                    binding.camera1Name.setText(cameraList.get(0).getName());
                    break;
                case 1:
                    binding.camera2Name.setText(cameraList.get(1).getName());
                    break;
                case 2:
                    binding.camera3Name.setText(cameraList.get(2).getName());
                    break;
                case 3:
                    binding.camera4Name.setText(cameraList.get(3).getName());
                    break;
            }
        }
    }

    /**
     * For each camera in list order, adds its file-stream path to cameraPath, registers the same
     * path with the native layer under the camera id, and shows connecting on the first four
     * tiles; keeping list order is what makes index i channel i.
     */
    private void initCameraListPath(){
        for (int i = 0; i < cameraList.size() ; i++) {
            cameraPath.add(getFileStreamPath(cameraList.get(i).getCamId()).toString());
            NativeGSSc.native_live_temp_path(getFileStreamPath(cameraList.get(i).getCamId()).toString(), cameraList.get(i).getCamId());
            switch (i){
                case 0:
                    binding.live1disconnect.setText(R.string.lvideo_connecting);
                    binding.live1disconnect.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    binding.live2disconnect.setText(R.string.lvideo_connecting);
                    binding.live2disconnect.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    binding.live3disconnect.setText(R.string.lvideo_connecting);
                    binding.live3disconnect.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    binding.live4disconnect.setText(R.string.lvideo_connecting);
                    binding.live4disconnect.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }


    /**
     * Creates an unbound socket on a system-chosen port; if that throws, it closes any partial
     * socket and tries once more, leaving sock_6037 null if the retry also throws.
     */
    private void initSocket6037(){
        sock_6037 = null;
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
            } catch (SocketException e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * Creates all four players and adds them to the view model in channel order whatever the
     * camera count; only tiles that have a camera get the loading indicator and a preview image.
     */
    private void setVideoPlayer() {
        textureView = binding.liveVideoView;
        textureView2 = binding.liveVideoView2;
        textureView3 = binding.liveVideoView3;
        textureView4 = binding.liveVideoView4;
        initPlayer1();
        initPlayer2();
        initPlayer3();
        initPlayer4();
        viewModel.addPlayer(livePlayer);
        viewModel.addPlayer(livePlayer2);
        viewModel.addPlayer(livePlayer3);
        viewModel.addPlayer(livePlayer4);
        if (cameraList.size() > 0){
            binding.loading.setVisibility(View.VISIBLE);
            drawImage(cameraList.get(0),1);
        }
        if (cameraList.size() > 1){
            binding.loading2.setVisibility(View.VISIBLE);
            drawImage(cameraList.get(1),2);
        }
        if (cameraList.size() > 2){
            binding.loading3.setVisibility(View.VISIBLE);
            drawImage(cameraList.get(2),3);
        }
        if (cameraList.size() > 3){
            binding.loading4.setVisibility(View.VISIBLE);
            drawImage(cameraList.get(3),4);
        }
    }

    /**
     * Fills the mask of tile channel (counted from 1) with the camera's last saved picture:
     * camIcon.jpg, or cropIcon.png when is_use_gallery is 1, decoded with subsampling 3. An absent
     * file, an OutOfMemoryError or a NullPointerException leaves the mask black. The parameter cd
     * is a CameraInfo and hides the field of that name.
     */
    private void drawImage(CameraInfo cd,int channel){
        String path;
        path = cd.getPath()+"/camIcon.jpg";
        // use the cropped gallery picture when the camera icon comes from the gallery
        if (cd.getIs_use_gallery() == 1) {
            path = cd.getPath() + "/cropIcon.png";
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inDither=false;
        options.inPurgeable=true;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig=null;
        options.inInputShareable=true;
        options.inSampleSize = 3;
        File file = new File(path);
        if (file.exists()) {
            try {
                Bitmap bm = BitmapFactory.decodeFile(path, options);
                BitmapDrawable background = new BitmapDrawable(bm);
                switch (channel){
                    case 1:
                        binding.maskView.setBackground(background);
                        break;
                    case 2:
                        binding.maskView2.setBackground(background);
                        break;
                    case 3:
                        binding.maskView3.setBackground(background);
                        break;
                    case 4:
                        binding.maskView4.setBackground(background);
                        break;
                }
            }catch(OutOfMemoryError e){
                switch (channel){
                    case 1:
                        binding.maskView.setBackgroundResource(R.color.black);
                        break;
                    case 2:
                        binding.maskView2.setBackgroundResource(R.color.black);
                        break;
                    case 3:
                        binding.maskView3.setBackgroundResource(R.color.black);
                        break;
                    case 4:
                        binding.maskView4.setBackgroundResource(R.color.black);
                        break;
                }
            }catch(NullPointerException e){
                switch (channel){
                    case 1:
                        binding.maskView.setBackgroundResource(R.color.black);
                        break;
                    case 2:
                        binding.maskView2.setBackgroundResource(R.color.black);
                        break;
                    case 3:
                        binding.maskView3.setBackgroundResource(R.color.black);
                        break;
                    case 4:
                        binding.maskView4.setBackgroundResource(R.color.black);
                        break;
                }
            }

        }else{
            switch (channel){
                case 1:
                    binding.maskView.setBackgroundResource(R.color.black);
                    break;
                case 2:
                    binding.maskView2.setBackgroundResource(R.color.black);
                    break;
                case 3:
                    binding.maskView3.setBackgroundResource(R.color.black);
                    break;
                case 4:
                    binding.maskView4.setBackgroundResource(R.color.black);
                    break;
            }
        }
    }

    /**
     * Builds channel 0's player on textureView with playback buffer 0, registers it with
     * VideoCenter and routes its gestures here. It is the only player not set to volume 0 at
     * creation. On codec failure the channel's connection stops and its tile is disabled with a
     * message.
     */
    private void initPlayer1(){
        livePlayer = new SVideoPlayer2(this,textureView,true);
        livePlayer.enablePlaybackBuffer(0);
        VideoCenter.getInstance().register(livePlayer);
        livePlayer.setSimpleOnGestureListener(this);
        livePlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
            @Override
            public void onWaitData() {

            }

            @Override
            public void onInitCodecError() {
                viewModel.stopSignalCameraConnection(cameraList.get(0).getCamId(),0);
                textureView.setEnabled(false);
                binding.live1disconnect.setText(R.string.device_not_support_too_much_video);
                binding.live1disconnect.setVisibility(View.VISIBLE);
            }

            // First frame: marks channel 0 as rendering and lifts the portrait lock set in
            // onCreate, which only this player does. Posted to the view: dismiss loading, hide the
            // label, fetch the camera's mobile settings, apply the zoom state, show the green
            // status and write the resolution with height capped at 1080, so 2560 x 1440 reads
            // 2560 x 1080. Overlays hide 250 ms later.
            @Override
            public void onDrawStart() {
                start_rendering[0] = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                textureView.post(()-> {
                    if(dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                    binding.live1disconnect.setVisibility(View.GONE);
                    viewModel.getCameraMobileSettingsByChannel( cameraList.get(0).getCamId()
                            , cameraList.get(0).getModel_id()
                            , cameraList.get(0).getStreamingType()
                            ,0);
                    livePlayer.changeViewScale(full_screen_status);
                    binding.camera1Status.setBackgroundResource(R.drawable.camera_online_green);
                    resolution_status.setText(getResources().getString(R.string.resolution)+" : "+livePlayer.getVideoResolution().width+" x "+(livePlayer.getVideoResolution().height>1080?1080:livePlayer.getVideoResolution().height));
                });
                textureView.postDelayed(() -> {
                    binding.blurview.setVisibility(View.GONE);
                    binding.loading.setVisibility(View.GONE);
                    binding.maskView.setVisibility(View.GONE);
                },250);

            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onFileFinish() {

            }
        });
    }


    /**
     * Channel 1's player, set to volume 0 at creation and otherwise wired like initPlayer1 with
     * buffer index 1.
     */
    private void initPlayer2(){
        livePlayer2 = new SVideoPlayer2(this,textureView2,true);
        livePlayer2.setAudioVolume(0.0f);
        livePlayer2.enablePlaybackBuffer(1);
        VideoCenter.getInstance().register(livePlayer2);
        livePlayer2.setSimpleOnGestureListener(this);
        livePlayer2.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
            @Override
            public void onWaitData() {

            }

            @Override
            public void onInitCodecError() {
                viewModel.stopSignalCameraConnection(cameraList.get(1).getCamId(),1);
                textureView2.setEnabled(false);
                binding.live2disconnect.setText(R.string.device_not_support_too_much_video);
                binding.live2disconnect.setVisibility(View.VISIBLE);
            }

            // Same first-frame steps as player 1 without lifting the orientation lock; the
            // resolution line changes only while channel 1 is selected.
            @Override
            public void onDrawStart() {
                start_rendering[1] = true;
                textureView2.post(()-> {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    binding.live2disconnect.setVisibility(View.GONE);
                    viewModel.getCameraMobileSettingsByChannel( cameraList.get(1).getCamId()
                            , cameraList.get(1).getModel_id()
                            , cameraList.get(1).getStreamingType()
                            ,1);
                    livePlayer2.changeViewScale(full_screen_status);
                    binding.camera2Status.setBackgroundResource(R.drawable.camera_online_green);
                    if (sendChannel == 1) {
                        resolution_status.setText(getResources().getString(R.string.resolution) + " : " + livePlayer2.getVideoResolution().width + " x " + (livePlayer2.getVideoResolution().height > 1080 ? 1080 : livePlayer2.getVideoResolution().height));
                    }
                });
                textureView2.postDelayed(() -> {
                    binding.blurview2.setVisibility(View.GONE);
                    binding.loading2.setVisibility(View.GONE);
                    binding.maskView2.setVisibility(View.GONE);
                },250);
            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onFileFinish() {

            }
        });
    }

    /**
     * Channel 2's player, set to volume 0 and wired like initPlayer2 with buffer index 2.
     */
    private void initPlayer3(){
        livePlayer3 = new SVideoPlayer2(this,textureView3,true);
        livePlayer3.enablePlaybackBuffer(2);
        VideoCenter.getInstance().register(livePlayer3);
        livePlayer3.setSimpleOnGestureListener(this);
        livePlayer3.setAudioVolume(0.0f);
        livePlayer3.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
            @Override
            public void onWaitData() {

            }

            @Override
            public void onInitCodecError() {
                viewModel.stopSignalCameraConnection(cameraList.get(2).getCamId(),2);
                textureView3.setEnabled(false);
                binding.live3disconnect.setText(R.string.device_not_support_too_much_video);
                binding.live3disconnect.setVisibility(View.VISIBLE);
            }

            // Same first-frame steps as player 2; the resolution line changes only while channel 2
            // is selected.
            @Override
            public void onDrawStart() {
                start_rendering[2] = true;
                textureView3.post(()-> {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    binding.live3disconnect.setVisibility(View.GONE);
                    viewModel.getCameraMobileSettingsByChannel( cameraList.get(2).getCamId()
                            , cameraList.get(2).getModel_id()
                            , cameraList.get(2).getStreamingType()
                            ,2);
                    livePlayer3.changeViewScale(full_screen_status);
                    binding.camera3Status.setBackgroundResource(R.drawable.camera_online_green);
                    if (sendChannel == 2) {
                        resolution_status.setText(getResources().getString(R.string.resolution) + " : " + livePlayer3.getVideoResolution().width + " x " + (livePlayer3.getVideoResolution().height > 1080 ? 1080 : livePlayer3.getVideoResolution().height));
                    }
                });
                textureView3.postDelayed(() -> {
                    binding.blurview3.setVisibility(View.GONE);
                    binding.loading3.setVisibility(View.GONE);
                    binding.maskView3.setVisibility(View.GONE);
                },250);
            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onFileFinish() {

            }
        });
    }

    /**
     * Channel 3's player, set to volume 0 and wired like initPlayer2 with buffer index 3.
     */
    private void initPlayer4(){
        livePlayer4 = new SVideoPlayer2(this,textureView4,true);
        livePlayer4.enablePlaybackBuffer(3);
        VideoCenter.getInstance().register(livePlayer4);
        livePlayer4.setSimpleOnGestureListener(this);
        livePlayer4.setAudioVolume(0.0f);
        livePlayer4.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
            @Override
            public void onWaitData() {

            }

            @Override
            public void onInitCodecError() {
                viewModel.stopSignalCameraConnection(cameraList.get(3).getCamId(),3);
                textureView4.setEnabled(false);
                binding.live4disconnect.setText(R.string.device_not_support_too_much_video);
                binding.live4disconnect.setVisibility(View.VISIBLE);
            }

            // Same first-frame steps as player 2; the resolution line changes only while channel 3
            // is selected.
            @Override
            public void onDrawStart() {
                start_rendering[3] = true;
                textureView4.post(()-> {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    binding.live4disconnect.setVisibility(View.GONE);
                    viewModel.getCameraMobileSettingsByChannel( cameraList.get(3).getCamId()
                            , cameraList.get(3).getModel_id()
                            , cameraList.get(3).getStreamingType()
                            ,3);
                    livePlayer4.changeViewScale(full_screen_status);
                    binding.camera4Status.setBackgroundResource(R.drawable.camera_online_green);
                    if (sendChannel == 3) {
                        resolution_status.setText(getResources().getString(R.string.resolution) + " : " + livePlayer4.getVideoResolution().width + " x " + (livePlayer4.getVideoResolution().height > 1080 ? 1080 : livePlayer4.getVideoResolution().height));
                    }
                });
                textureView4.postDelayed(() -> {
                    binding.blurview4.setVisibility(View.GONE);
                    binding.loading4.setVisibility(View.GONE);
                    binding.maskView4.setVisibility(View.GONE);
                },250);
            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onFileFinish() {

            }
        });
    }

    // Listens for camera notifications on UDP port 6038 and dispatches them by message type (byte 5)
    public void run_6038_thread() {
        // SO_REUSEADDR lets the bind to 6038 succeed while an earlier socket on that port is still
        // closing, and the 100 ms receive timeout lets the loop recheck end between packets. Types
        // 0xe0, 0xe1, 0xe2, 0xe4, 0xe8 and 0xf2 become mmHandler messages with the type as what;
        // the others are parsed on this thread. A null mmHandler throws NullPointerException,
        // which is logged while the loop continues.
        new Thread() {
            @Override
            public void run() {
                DatagramSocket s = null;
                try {
                    Log.i("MultiChannelLiveVideo", "Thread listen on 6038 start!");
                    s = new DatagramSocket(null);
                    s.setReuseAddress(true);
                    s.setBroadcast(false);
                    s.bind(new InetSocketAddress(6038));
                    byte[] buf = new byte[1514];
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    s.setSoTimeout(100);
                    while( !end ) {
                        try {
                            // The same buffer serves every packet; byte 5 is read as the message
                            // type.
                            s.receive(packet);
                            int msg_type = Utility.toUnsigned(buf[5]);
                            Log.d("MultiChannelLiveVideo", String.format("msg_type = 0x%x", msg_type));

                            // Of these types mmHandler has cases only for 0xe8 (232) and 0xf2
                            // (242); the others reach its default handling.
                            if ((msg_type == 0xe0) || (msg_type == 0xe1) || (msg_type == 0xe2)) {
                                Message msg = mmHandler.obtainMessage();
                                msg.what = msg_type;
                                msg.sendToTarget();
                                if(NewHomeListPage.Debug_only) Log.d("MultiChannelLiveVideo", String.format("ss______msg_type = 0x%x", msg_type));
                            } else if (msg_type == 0xf2) {
                                // arg1 carries the channel parsed from the packet, or -1; nothing
                                // is posted while is_upgrade is true.
                                int action = isDisconnectInformation(buf, msg_type);
                                if(!is_upgrade) {
                                    Message msg = mmHandler.obtainMessage();
                                    msg.what = msg_type;
                                    msg.arg1 = action;
                                    msg.sendToTarget();
                                }
                            } else if (msg_type == 0xe4) {
                                Message msg = mmHandler.obtainMessage();
                                msg.what = msg_type;
                                msg.sendToTarget();
                            } else if (msg_type == 0xe8) {
                                Message msg = mmHandler.obtainMessage();
                                msg.what = msg_type;
                                msg.sendToTarget();
                            } else if (msg_type == 0x8f) {
                                if(NewHomeListPage.Debug_only) Log.d("MultiChannelLiveVideo", String.format("mic______msg_type = 0x%x", msg_type));
                                // Mic-control notification, passed on to mmmHandler by
                                // isMicControl.
                                isMicControl(buf, msg_type);
                            } else if (msg_type == 0x9a) {
                                isTemperatureInformation(buf, msg_type);
                                if(NewHomeListPage.Debug_only) Log.d("MultiChannelLiveVideo", String.format("TEMP______msg_type = 0x%x", msg_type));
                            } else if ((msg_type == 0x1a) || (msg_type == 0x1b)) {
                                // Upgrade notifications, stored in fields by showupgrade.
                                showupgrade( buf, msg_type);
                            } else if ((msg_type == 0x1f) || (msg_type == 0x3e) || (msg_type == 0x57)) {
                                // Pan-tilt notifications; 0x57 equals 87, the type
                                // isMotorControllable handles separately.
                                isMotorControllable(buf, msg_type);
                            }
                        } catch(InterruptedIOException e) {
                        } catch (NullPointerException e) {
                            Log.e("MultiChannelLiveVideo", "handler not ready: " + e);
                        }
                    }

                } catch (Exception e) {
                    Log.e("MultiChannelLiveVideo", "S: Error: " + e);
                } finally {
                    // The socket is closed however the loop ends, freeing port 6038.
                    if(s != null) s.close();
                    Log.i("MultiChannelLiveVideo", "Thread listen on 6038 ended!");
                }
            };
        }.start();
    }

    /**
     * Turns a fling on a tile into one pan-tilt request for that tile's channel. It stops when the
     * channel's level or controllable flag is 0; -1, not yet known, does not stop it. The local
     * sendChannel hides the field, and false is returned in every case.
     */
    @Override
    public boolean onFling(final View view,android.view.MotionEvent e1, MotionEvent e2, float v, float v1) {
       float startX=e1.getX();
       float startY=e1.getY();
       float endX=e2.getX();
       float endY=e2.getY();
        int sendChannel = 0;
        if (binding.liveVideoView == view) {
            sendChannel = 0;
        } else if (binding.liveVideoView2 == view) {
            sendChannel = 1;
        } else if (binding.liveVideoView3 == view) {
            sendChannel = 2;
        } else if (binding.liveVideoView4 == view) {
            sendChannel = 3;
        }

        if(ptz_supported_level[sendChannel] == 0 || ptz_controllable[sendChannel] == 0) {
            Log.e("MultiChannelLiveVideo", "[channel = "+sendChannel+"] = " + "Camera doesn't support PTZ or not controllable, support_level:"+
                    ptz_supported_level[sendChannel]+",control:"+ ptz_controllable[sendChannel] );
            return false;
        }
        try {
            Log.e("MultiChannelLiveVideo", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", startX, startY, endX, endY));
            x_delta = endX - startX;
            y_delta = endY - startY;
            x_delta_abs = Math.abs(x_delta);
            y_delta_abs = Math.abs(y_delta);
            Log.e("Morgan","scroll:x_delta_abs = "+x_delta_abs+"  y_delta_abs = "+y_delta_abs);
            direction = 5;
            speed = 1;
            // Dominant axis picks the direction; distance relative to a quarter of the view picks the speed
            if(x_delta_abs >= y_delta_abs) {
                // Rightward (positive x) gives 8, leftward 9; vertically, downward (positive y)
                // gives 6 and upward 7.
                if(0 < x_delta) {
                    direction = 8;
                }
                else {
                    direction = 9;
                }
                // The threshold is a quarter of the display width in integer division: on a
                // 1080-pixel width it is 270, so a 250 px swipe gives speed 0, 400 px speed 1 and
                // 600 px speed 2.
                oneThirdOf_renderedWidth=current_width/4;
                if (x_delta_abs < oneThirdOf_renderedWidth) {
                    speed = 0;
                } else if (x_delta_abs < oneThirdOf_renderedWidth * 2) {
                    speed = 1;
                } else {
                    speed = 2;
                }
            } else {
                if (0 < y_delta) {
                    direction = 6;
                } else {
                    direction = 7;
                }
                oneThirdOf_renderedHeight=current_height/4;
                if (y_delta_abs < oneThirdOf_renderedHeight) {
                    speed = 0;
                } else if (y_delta_abs < oneThirdOf_renderedHeight * 2) {
                    speed = 1;
                } else {
                    speed = 2;
                }
            }
            if (binding.liveVideoView == view) {
                panTiltCamear(direction, speed, 0);
            } else if (binding.liveVideoView2 == view) {
                panTiltCamear(direction, speed, 1);
            } else if (binding.liveVideoView3 == view) {
                panTiltCamear(direction, speed, 2);
            } else if (binding.liveVideoView4 == view) {
                panTiltCamear(direction, speed, 3);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Consumed without action on a tile that is not rendering. In landscape the first double tap
     * zooms to that tile and the next restores all four; in portrait the first also hides every
     * control panel and the page dots, and the second brings them back and resets each player's
     * frame.
     */
    @Override
    public boolean onDoubleTap(View v, MotionEvent event) {
        if (v == textureView && !start_rendering[0]) {
            return true;
        } else if (v == textureView2 && !start_rendering[1]) {
            return true;
        } else if (v == textureView3 && !start_rendering[2]) {
            return true;
        } else if (v == textureView4 && !start_rendering[3]) {
            return true;
        }//if

        mViewPager.setScrollble(true);
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("MultiChannelLiveVideo", "ORIENTATION_LANDSCAPE return");
            if(!isLandSpaceDoubleClick) {
                zoomVideoView(v);
                isLandSpaceDoubleClick=true;
            } else {
                binding.rightLayout.setVisibility(View.VISIBLE);
                binding.leftLayout.setVisibility(View.VISIBLE);
                binding.liveVideoView.setVisibility(View.VISIBLE);
                binding.liveVideoView2.setVisibility(View.VISIBLE);
                binding.liveVideoView3.setVisibility(View.VISIBLE);
                binding.liveVideoView4.setVisibility(View.VISIBLE);
                binding.camera1Select.setVisibility(View.VISIBLE);
                binding.camera2Select.setVisibility(View.VISIBLE);
                binding.camera3Select.setVisibility(View.VISIBLE);
                binding.camera4Select.setVisibility(View.VISIBLE);
                binding.camera1Relayout.setVisibility(View.VISIBLE);
                binding.camera2Relayout.setVisibility(View.VISIBLE);
                binding.camera3Relayout.setVisibility(View.VISIBLE);
                binding.camera4Relayout.setVisibility(View.VISIBLE);
                isLandSpaceDoubleClick=false;

            }
            return true;
        }
        if (!isDoubleClick) {
            zoomVideoView(v);
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.GONE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPagerLayout.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);
            isDoubleClick = true;
        } else {
            buttonlayout.setVisibility(View.VISIBLE);
            buttonlayout_landspace.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            mViewPagerLayout.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.VISIBLE);
            patrol_panel.setVisibility(View.GONE);
            isDoubleClick = false;
            binding.rightLayout.setVisibility(View.VISIBLE);
            binding.leftLayout.setVisibility(View.VISIBLE);
            binding.camera1Select.setVisibility(View.VISIBLE);
            binding.camera2Select.setVisibility(View.VISIBLE);
            binding.camera3Select.setVisibility(View.VISIBLE);
            binding.camera4Select.setVisibility(View.VISIBLE);
            binding.camera1Relayout.setVisibility(View.VISIBLE);
            binding.camera2Relayout.setVisibility(View.VISIBLE);
            binding.camera3Relayout.setVisibility(View.VISIBLE);
            binding.camera4Relayout.setVisibility(View.VISIBLE);
            binding.liveVideoView.setVisibility(View.VISIBLE);
            binding.liveVideoView2.setVisibility(View.VISIBLE);
            binding.liveVideoView3.setVisibility(View.VISIBLE);
            binding.liveVideoView4.setVisibility(View.VISIBLE);

            livePlayer.resetFrameWhenDeviceRotated();
            livePlayer2.resetFrameWhenDeviceRotated();
            livePlayer3.resetFrameWhenDeviceRotated();
            livePlayer4.resetFrameWhenDeviceRotated();

        }//if-else

        return false;
    }

    /**
     * Hides the other three tiles, their selection frames and all tile headers; tiles 1 and 3 also
     * hide rightLayout and tiles 2 and 4 hide leftLayout. A view that is none of the four changes
     * nothing.
     */
    private void zoomVideoView(View webViewId) {
        if (webViewId == binding.liveVideoView) {
            binding.rightLayout.setVisibility(View.GONE);
            binding.liveVideoView2.setVisibility(View.GONE);
            binding.liveVideoView3.setVisibility(View.GONE);
            binding.liveVideoView4.setVisibility(View.GONE);
            binding.camera2Select.setVisibility(View.GONE);
            binding.camera3Select.setVisibility(View.GONE);
            binding.camera4Select.setVisibility(View.GONE);
        } else if (webViewId == binding.liveVideoView2) {
            binding.leftLayout.setVisibility(View.GONE);
            binding.liveVideoView.setVisibility(View.GONE);
            binding.liveVideoView3.setVisibility(View.GONE);
            binding.liveVideoView4.setVisibility(View.GONE);
            binding.camera1Select.setVisibility(View.GONE);
            binding.camera3Select.setVisibility(View.GONE);
            binding.camera4Select.setVisibility(View.GONE);
        } else if (webViewId == binding.liveVideoView3) {
            binding.rightLayout.setVisibility(View.GONE);
            binding.liveVideoView.setVisibility(View.GONE);
            binding.liveVideoView2.setVisibility(View.GONE);
            binding.liveVideoView4.setVisibility(View.GONE);
            binding.camera1Select.setVisibility(View.GONE);
            binding.camera2Select.setVisibility(View.GONE);
            binding.camera4Select.setVisibility(View.GONE);
        } else if (webViewId == binding.liveVideoView4) {
            binding.leftLayout.setVisibility(View.GONE);
            binding.liveVideoView.setVisibility(View.GONE);
            binding.liveVideoView2.setVisibility(View.GONE);
            binding.liveVideoView3.setVisibility(View.GONE);
            binding.camera1Select.setVisibility(View.GONE);
            binding.camera2Select.setVisibility(View.GONE);
            binding.camera3Select.setVisibility(View.GONE);
        } else {
            Log.e("Dana","do nothing");
            return;
        }
        binding.camera1Relayout.setVisibility(View.GONE);
        binding.camera2Relayout.setVisibility(View.GONE);
        binding.camera3Relayout.setVisibility(View.GONE);
        binding.camera4Relayout.setVisibility(View.GONE);
    }

    /**
     * A single tap turns paging back on and is treated as a channel selection.
     */
    @Override
    public void onViewTap(View v, float x, float y) {
        mViewPager.setScrollble(true);
        changeCameraData(v,false);

    }

    /**
     * Selects the tapped tile when it is not already selected and its disconnect label is gone
     * (tiles 2 to 4 also need a camera), or unconditionally when isCameraUnavaliable is true.
     * Selection moves the frame, resolution text and sound to that tile, reloads cd and path, and
     * resets the temperature flags before refreshLayout. A tap on the selected or a disconnected
     * tile instead toggles the landscape controls and tries reConnectionToCamera. Nothing happens
     * while a tile is zoomed in portrait.
     */
    private void changeCameraData(View v,boolean isCameraUnavaliable) {

        if (isDoubleClick) return;

        // Two-way audio is toggled before the switch; writeAudioData fixed the channel byte of its
        // packets when capture started.
        if(isRecording){
            change2WayOnOffStatus();
        }

        if ((( v == binding.liveVideoView ) && (sendChannel != 0) && binding.live1disconnect.getVisibility() == View.GONE )||(isCameraUnavaliable && v==binding.liveVideoView)) {
            binding.camera1Select.setBackgroundResource(R.drawable.rectangle_select);
            binding.camera2Select.setBackgroundResource(R.drawable.rectangle_not_select);
            binding.camera3Select.setBackgroundResource(R.drawable.rectangle_not_select);
            binding.camera4Select.setBackgroundResource(R.drawable.rectangle_not_select);
            if (livePlayer.getVideoResolution()!=null){
                int height=0;
                // Height is capped at 1080 for display; a player with no resolution yet shows 0 x
                // 0.
                height=livePlayer.getVideoResolution().height<=1080?livePlayer.getVideoResolution().height:1080;
                resolution_status.setText(getResources().getString(R.string.resolution)+" : "+livePlayer.getVideoResolution().width + " x " +
                        height);
            }else
                resolution_status.setText(getResources().getString(R.string.resolution)+" : " + 0 + " x " + 0);
            // Only the selected player gets volume 1; the other three are set to 0.
            livePlayer.setAudioVolume(1);
            livePlayer2.setAudioVolume(0);
            livePlayer3.setAudioVolume(0);
            livePlayer4.setAudioVolume(0);
            cd = CameraInfoConverter.convertToCameraData(cameraList.first());
            path = getFileStreamPath(cd.camId).toString();
            sendChannel = 0;
        } else if ((v == binding.liveVideoView2 && cameraList.size() > 1 && sendChannel != 1 && binding.live2disconnect.getVisibility() == View.GONE) ||(isCameraUnavaliable && v==binding.liveVideoView2)) {
            binding.camera1Select.setBackgroundResource(R.drawable.rectangle_not_select);
            binding.camera2Select.setBackgroundResource(R.drawable.rectangle_select);
            binding.camera3Select.setBackgroundResource(R.drawable.rectangle_not_select);
            binding.camera4Select.setBackgroundResource(R.drawable.rectangle_not_select);
            int height=0;
            if (livePlayer2.getVideoResolution()!=null) {
                height = livePlayer2.getVideoResolution().height <= 1080 ? livePlayer2.getVideoResolution().height : 1080;
                resolution_status.setText(getResources().getString(R.string.resolution)+" : "+livePlayer2.getVideoResolution().width + " x " +
                        height);
            }else
                resolution_status.setText(getResources().getString(R.string.resolution)+" : " + 0 + " x " + 0);
            livePlayer2.setAudioVolume(1);
            livePlayer.setAudioVolume(0);
            livePlayer3.setAudioVolume(0);
            livePlayer4.setAudioVolume(0);
            cd = CameraInfoConverter.convertToCameraData(cameraList.get(1));
            path = getFileStreamPath(cd.camId).toString();
            sendChannel = 1;
        } else if ((v == binding.liveVideoView3 && cameraList.size() > 2 && sendChannel != 2 && binding.live3disconnect.getVisibility() == View.GONE)||(isCameraUnavaliable && v==binding.liveVideoView3)){
            binding.camera1Select.setBackgroundResource(R.drawable.rectangle_not_select);
            binding.camera2Select.setBackgroundResource(R.drawable.rectangle_not_select);
            binding.camera3Select.setBackgroundResource(R.drawable.rectangle_select);
            binding.camera4Select.setBackgroundResource(R.drawable.rectangle_not_select);
            int height=0;
            if (livePlayer3.getVideoResolution()!=null) {
                height = livePlayer3.getVideoResolution().height <= 1080 ? livePlayer3.getVideoResolution().height : 1080;
                resolution_status.setText(getResources().getString(R.string.resolution)+" : "+livePlayer3.getVideoResolution().width + " x " +
                        height);
            }else
                resolution_status.setText(getResources().getString(R.string.resolution)+" : " + 0 + " x " + 0);
            livePlayer3.setAudioVolume(1);
            livePlayer.setAudioVolume(0);
            livePlayer2.setAudioVolume(0);
            livePlayer4.setAudioVolume(0);
            cd = CameraInfoConverter.convertToCameraData(cameraList.get(2));
            path = getFileStreamPath(cd.camId).toString();
            sendChannel = 2;
        } else if ((v == binding.liveVideoView4 && cameraList.size() > 3 && sendChannel != 3 && binding.live4disconnect.getVisibility() == View.GONE)||(isCameraUnavaliable && v==binding.liveVideoView4)) {
            binding.camera1Select.setBackgroundResource(R.drawable.rectangle_not_select);
            binding.camera2Select.setBackgroundResource(R.drawable.rectangle_not_select);
            binding.camera3Select.setBackgroundResource(R.drawable.rectangle_not_select);
            binding.camera4Select.setBackgroundResource(R.drawable.rectangle_select);
            int height=0;
            if (livePlayer4.getVideoResolution()!=null) {
                height = livePlayer4.getVideoResolution().height <= 1080 ? livePlayer4.getVideoResolution().height : 1080;
                resolution_status.setText(getResources().getString(R.string.resolution)+" : "+livePlayer4.getVideoResolution().width + " x " +
                        height);
            }else
                resolution_status.setText(getResources().getString(R.string.resolution)+" : " + 0 + " x " + 0);
            livePlayer4.setAudioVolume(1);
            livePlayer2.setAudioVolume(0);
            livePlayer3.setAudioVolume(0);
            livePlayer.setAudioVolume(0);
            cd = CameraInfoConverter.convertToCameraData(cameraList.get(3));
            path = getFileStreamPath(cd.camId).toString();
            sendChannel = 3;
        } else {
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if(buttonlayout_landspace.getVisibility() == View.VISIBLE) {
                    buttonlayout_landspace.setVisibility(View.INVISIBLE);
                }else {
                    buttonlayout_landspace.setVisibility(View.VISIBLE);
                }
                if(icon_feature_layout_landspace.getVisibility() == View.VISIBLE) {
                    icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
                }else {
                    icon_feature_layout_landspace.setVisibility(View.VISIBLE);
                }
            }

            reConnectionToCamera(v);
            return;
        }
        // Temperature request state restarts for the new camera so the chart button fetches fresh
        // records.
        needResendTemperatureData = false;
        get_temperature_data = true;
        needResendTemperatureData = false;
        show_temperature_ui = false;
        refreshLayout();
        Log.d("Dana", "changeCameraData: "+cd.camId + ",channel:" +  sendChannel);
    }

    /**
     * Only a tile whose disconnect label is showing reconnects: its player is stopped,
     * unregistered and replaced by a fresh one, the view model's player for that channel is
     * swapped, and the channel's connection is stopped and started again with the stored camera
     * data and path.
     */
    private void reConnectionToCamera(View reConnect_view) {

        if (reConnect_view == binding.liveVideoView) {
            if (binding.live1disconnect.getVisibility() == View.VISIBLE) {
                binding.live1disconnect.setText(R.string.lvideo_connecting);
                binding.live1disconnect.setVisibility(View.VISIBLE);
                livePlayer.stop();
                VideoCenter.getInstance().unregister(livePlayer);
                initPlayer1();
                viewModel.replaceByChannel(0, livePlayer);
                viewModel.stopSignalCameraConnection(cameraList.get(0).getCamId(), 0);
                viewModel.setupSignalCameraConnection(CameraInfoConverter.convertToCameraData(cameraList.get(0)), getFileStreamPath(cameraList.get(0).getCamId()).toString(), 0);
            }
            return;
        }

        if (reConnect_view == binding.liveVideoView2) {
            if (binding.live2disconnect.getVisibility() == View.VISIBLE) {
                binding.live2disconnect.setText(R.string.lvideo_connecting);
                binding.live2disconnect.setVisibility(View.VISIBLE);
                livePlayer2.stop();
                VideoCenter.getInstance().unregister(livePlayer2);
                initPlayer2();
                viewModel.replaceByChannel(1, livePlayer2);
                viewModel.stopSignalCameraConnection(cameraList.get(1).getCamId(), 1);
                viewModel.setupSignalCameraConnection(CameraInfoConverter.convertToCameraData(cameraList.get(1)), getFileStreamPath(cameraList.get(1).getCamId()).toString(), 1);
            }
            return;
        }

        if (reConnect_view == binding.liveVideoView3) {
            if (binding.live3disconnect.getVisibility() == View.VISIBLE) {
                binding.live3disconnect.setText(R.string.lvideo_connecting);
                binding.live3disconnect.setVisibility(View.VISIBLE);
                livePlayer3.stop();
                VideoCenter.getInstance().unregister(livePlayer3);
                initPlayer3();
                viewModel.replaceByChannel(2, livePlayer3);
                viewModel.stopSignalCameraConnection(cameraList.get(2).getCamId(), 2);
                viewModel.setupSignalCameraConnection(CameraInfoConverter.convertToCameraData(cameraList.get(2)), getFileStreamPath(cameraList.get(2).getCamId()).toString(), 2);
            }
            return;
        }

        if (reConnect_view == binding.liveVideoView4) {
            if (binding.live4disconnect.getVisibility() == View.VISIBLE) {
                binding.live4disconnect.setText(R.string.lvideo_connecting);
                binding.live4disconnect.setVisibility(View.VISIBLE);
                livePlayer4.stop();
                VideoCenter.getInstance().unregister(livePlayer4);
                initPlayer4();
                viewModel.replaceByChannel(3, livePlayer4);
                viewModel.stopSignalCameraConnection(cameraList.get(3).getCamId(), 3);
                viewModel.setupSignalCameraConnection(CameraInfoConverter.convertToCameraData(cameraList.get(3)), getFileStreamPath(cameraList.get(3).getCamId()).toString(), 3);
            }
            return;
        }

    }


    /**
     * Re-applies the selected camera's state to the controls. For patrol-capable models the patrol
     * panel content is rebuilt, using the edit variant when function_bits[3] bit 4 is set, and
     * page 0 shown; otherwise the patrol button hides and, without temperature support, page 1 is
     * shown. It also sets the temperature views, mic and alarm visibility, audio_supported_state,
     * the recording icon for the selected channel, and closes the patrol panel and keyboard.
     */
    private void refreshLayout() {
        if (CameraUtils.isSupportPartol(cd.model_id)) {
            live_partol.setVisibility(View.VISIBLE);

            LayoutInflater layoutInflater = LayoutInflater.from(this);
            patrol_panel.removeAllViews();

            View view = layoutInflater.inflate(R.layout.patrol_panel, null);
            if (Utility.byteToBit(cd.function_bits[3]).get(4)) {
                view = layoutInflater.inflate(R.layout.patrol_panel_edit, null);
            }
            patrol_panel.addView(view);

            patrol_panel.findViewById(R.id.patrol_panel_leave).setOnClickListener(view_leave -> {
                temperaturelayout.setVisibility(View.VISIBLE);
                icon_feature_layout.setVisibility(View.VISIBLE);
                temperature_chart_layout.setVisibility(View.INVISIBLE);
                patrol_panel.setVisibility(View.GONE);

                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(view_leave.getWindowToken(), 0);
            });
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                dotLayout.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(0);
                mViewPager.getAdapter().notifyDataSetChanged();
            }

        } else {
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                live_partol.setVisibility(View.INVISIBLE);
                dotLayout.setVisibility(View.INVISIBLE);
                if (!support_temperature[sendChannel]) {
                    mViewPager.setCurrentItem(1);
                    mViewPager.getAdapter().notifyDataSetChanged();
                }
            }
        }

        checkPatrolStatus();
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (support_temperature[sendChannel]) {
                dotLayout.setVisibility(View.VISIBLE);
                temp_tv.setVisibility(View.VISIBLE);
                temp_tv_landspace.setVisibility(View.VISIBLE);
                temperature_chart.setVisibility(View.VISIBLE);
                temp_uni.setVisibility(View.VISIBLE);
                temp_uni_landspace.setVisibility(View.VISIBLE);

                mViewPager.setCurrentItem(0);
                mViewPager.getAdapter().notifyDataSetChanged();
            } else {
                temp_tv.setVisibility(View.INVISIBLE);
                temp_tv_landspace.setVisibility(View.INVISIBLE);
                temperature_chart.setVisibility(View.INVISIBLE);
                temp_uni.setVisibility(View.INVISIBLE);
                temp_uni_landspace.setVisibility(View.INVISIBLE);
            }
            icon_feature_layout.setVisibility(View.VISIBLE);
        }

        Log.d("MultiChannelLiveVideo", "refreshLayout camId:" + cd.camId + ", cd.support_speaker:" + cd.support_speaker);

        if (CameraUtils.supportMicModel(cd.model_id)) {
            imic.setVisibility(View.VISIBLE);
            imic_landspace.setVisibility(View.VISIBLE);
        } else {
            imic.setVisibility(View.INVISIBLE);
            imic_landspace.setVisibility(View.INVISIBLE);
        }

        // streamingType 1, the listed model ids and speaker support all give state 0, the last two
        // also forcing cd.streamingType to 0; any other camera gets -1.
        if (1 == cd.streamingType) {
            audio_supported_state = 0;
        } else if (cd.model_id == 101 || cd.model_id == 102 || cd.model_id == 26 ||
                cd.model_id == 25 || cd.model_id == 24 || cd.model_id == 23 ||
                cd.model_id == 132 || cd.model_id == 113 || cd.model_id == 114 ||
                cd.model_id == 134 || cd.model_id == 131 || cd.model_id == 133 ||
                cd.model_id == 135 || cd.model_id == 136 || cd.model_id == 151 ||
                cd.model_id == 152 || cd.model_id == 142 || cd.model_id == 141 ||
                cd.model_id == 111 || cd.model_id == 112 || cd.model_id == 121 ||
                cd.model_id == 110) {
            audio_supported_state = 0;
            cd.streamingType = 0;
        } else if (cd.support_speaker == 1) {
            audio_supported_state = 0;
            cd.streamingType = 0;
        } else {
            audio_supported_state = -1;
        }

        if (1 == (record_status[sendChannel])) {
            irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
            irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
        } else {
            irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
            irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
        }

        if (CameraUtils.supportSpeakerModel(cd.model_id)) {
            iAlarm.setVisibility(View.VISIBLE);
            iAlarm_landspace.setVisibility(View.VISIBLE);
        } else {
            iAlarm.setVisibility(View.INVISIBLE);
            iAlarm_landspace.setVisibility(View.INVISIBLE);
        }

        temperaturelayout.setVisibility(View.VISIBLE);
        temperature_chart_layout.setVisibility(View.INVISIBLE);

        patrol_panel.setVisibility(View.GONE);
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(patrol_panel.getWindowToken(), 0);

    }

    /**
     * The patrol button turns grey and unclickable when the selected channel's video settings
     * report remoteMotorControllable 0; while no settings exist yet it stays as it was.
     */
    private void checkPatrolStatus() {
        if (viewModel.getVideoSettingsByChannel(sendChannel) != null) {
            if (viewModel.getVideoSettingsByChannel(sendChannel).remoteMotorControllable == 0) {
                live_partol.setBackgroundResource(R.drawable.live_partol_off);
                live_partol.setClickable(false);
            } else {
                live_partol.setBackgroundResource(R.drawable.zwave_camera_live_partol);
                live_partol.setClickable(true);
            }
        }
    }

    /**
     * Opens the microphone at 8000 Hz mono 16-bit with the bufferSize computed in
     * change2WayOnOffStatus and runs writeAudioData on its own thread; an exception is logged and
     * isRecording keeps its previous value.
     */
    private void startRecording() {
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            recorder.startRecording();
            isRecording = true;
            recordingThread = new Thread(this::writeAudioData, "AudioRecorder Thread");
            recordingThread.start();
        } catch (Exception e) {
            Log.e("MultiChannelLiveVideo", "Exception, keep trying.", e);
        }
    }

    // Reads PCM from the microphone, u-law encodes it and sends it to the local relay on UDP port 6037.
    private void writeAudioData() {
        // Each read takes 1600 bytes, which is 800 16-bit samples or 100 ms at 8000 Hz; the
        // encoder turns them into 800 bytes placed after the 11-byte header, and 11 + 800 + 3
        // trailing bytes make the 814-byte packet. Header and trailer are filled once, so the
        // channel byte keeps the sendChannel value from when capture started.
        byte[] shortBuffer = new byte[1600];
        byte[] comBuffer = new byte[800];
        byte[] outBuffer = new byte[814];
        outBuffer[0] = (byte) 171;
        outBuffer[1] = (byte) 205;
        outBuffer[2] = 3;
        outBuffer[3] = 42;
        outBuffer[4] = 1;
        outBuffer[5] = -112;
        outBuffer[6] = 1;
        outBuffer[7] = 1;
        outBuffer[8] = (byte) sendChannel;
        outBuffer[9] = -78;
        outBuffer[10] = 32;
        outBuffer[outBuffer.length - 3] = -2;
        outBuffer[outBuffer.length - 2] = 0;
        outBuffer[outBuffer.length - 1] = 0;
        InetAddress udpServer = null;
        try {
            udpServer = InetAddress.getByName("127.0.0.1");
        } catch (UnknownHostException e) {
            Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + e.toString());
        }
        // Loops until stopRecording clears isRecording; reads while muted are dropped without
        // sending, and ERROR_INVALID_OPERATION reads are retried.
        while (isRecording) {
            int received = recorder.read(shortBuffer, 0, 1600);
            if (received == AudioRecord.ERROR_INVALID_OPERATION)
                continue;
            if (!mute) {
                UlawEncoderInputStream.encode(shortBuffer, 0, comBuffer, 0, shortBuffer.length, volume);
                System.arraycopy(comBuffer, 0, outBuffer, 11, comBuffer.length);
                DatagramPacket sendMessagePacket = new DatagramPacket(outBuffer, outBuffer.length, udpServer, 6037);
                try {
                    sock_6037.send(sendMessagePacket);
                } catch (NullPointerException n) {
                    Log.e("MultiChannelLiveVideo", "NullPointerException, n = " + n.toString());
                } catch (IOException ie) {
                    Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                }
            }
        }
    }

    /**
     * Returns at once when no recorder exists. Clearing isRecording first ends the sender loop;
     * stop and release follow, and an IllegalStateException from either is only printed, leaving
     * recorder set.
     */
    private void stopRecording() {
        if (null == recorder)
            return;
        isRecording = false;
        try {
            recorder.stop();
            recorder.release();
            recorder = null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        recordingThread = null;
    }

    /**
     * Sends one recording-status packet for channel on a new thread; every caller here passes the
     * camera's file-stream path as the third argument. After the 11-byte header come the first 9
     * bytes of camId, so it must encode to at least 9 bytes, then items for the status low byte,
     * the zero-terminated name and the zero-terminated path, and a 0xfe end byte.
     */
    private void sendRecordingStatus(final String camId, final String camName, final String recording_time_string, final int channel) {
        new Thread(() -> {
            byte[] cam_string_bytes = recording_time_string.getBytes();
            byte[] cam_name_bytes = camName.getBytes();
            int temp1 = cam_string_bytes.length, temp2 = cam_name_bytes.length;
            byte[] camId_string_bytes = null;
            try {
                camId_string_bytes = EncodingUtils.getBytes(camId, "UTF-8");
                sock_6037.setSoTimeout(300);
                InetAddress udpServer;
                // Size is 31 + path + name bytes: 24 bytes through the status value, 3 around each
                // string and 1 end byte. For a 4-byte name and a 20-byte path that is 55, and byte
                // 3 holds 51, the size minus 4, as a single byte while byte 2 stays 0.
                byte[] cmdMessageSend = new byte[30 + 1 + temp1 + temp2];
                cmdMessageSend[0] = (byte) 0xab;
                cmdMessageSend[1] = (byte) 0xcd;
                cmdMessageSend[2] = 0;
                cmdMessageSend[3] = (byte) (cmdMessageSend.length - 4);

                cmdMessageSend[4] = 1;
                cmdMessageSend[5] = 0x39;
                cmdMessageSend[6] = 1;
                cmdMessageSend[7] = 1;
                cmdMessageSend[8] = (byte) channel;
                cmdMessageSend[9] = 2;
                cmdMessageSend[10] = 10;

                int i = 11;
                cmdMessageSend[i++] = camId_string_bytes[0];
                cmdMessageSend[i++] = camId_string_bytes[1];
                cmdMessageSend[i++] = camId_string_bytes[2];
                cmdMessageSend[i++] = camId_string_bytes[3];
                cmdMessageSend[i++] = camId_string_bytes[4];
                cmdMessageSend[i++] = camId_string_bytes[5];
                cmdMessageSend[i++] = camId_string_bytes[6];
                cmdMessageSend[i++] = camId_string_bytes[7];
                cmdMessageSend[i++] = camId_string_bytes[8];
                cmdMessageSend[i++] = 0;
                cmdMessageSend[i++] = (byte) 20;

                cmdMessageSend[i++] = 1;
                // Only the low byte of the big-endian status goes out.
                byte[] tempByte = toByteArray(record_status[channel]);
                cmdMessageSend[i++] = tempByte[3];

                // camera name, zero terminated
                cmdMessageSend[i++] = (byte) 0xb0;
                cmdMessageSend[i++] = (byte) (cam_name_bytes.length + 1);
                for (byte b : cam_name_bytes)
                    cmdMessageSend[i++] = b;
                cmdMessageSend[i++] = 0;

                // recording time, zero terminated
                cmdMessageSend[i++] = 0x44;
                cmdMessageSend[i++] = (byte) (cam_string_bytes.length + 1);
                for (byte b : cam_string_bytes)
                    cmdMessageSend[i++] = b;
                cmdMessageSend[i++] = 0;
                cmdMessageSend[i++] = (byte) 0xfe;
                try {
                    udpServer = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sendMessagePacket = new DatagramPacket(cmdMessageSend, cmdMessageSend.length, udpServer, 6037);
                    try {
                        sock_6037.send(sendMessagePacket);
                    } catch (InterruptedIOException ignored) {
                    } catch (IOException ie) {
                        Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + se.toString());
            } catch (NullPointerException ne) {
                Log.e("MultiChannelLiveVideo", "NullPointerException = " + ne.toString());
            }
        }
        ).start();
    }

    /**
     * Walks the items after the 6-byte header: each is tag, length, value, so the index advances
     * by length + 2, bounded by the header length and the array. Item 1 names the channel the
     * later items apply to. For cmd 87 only the controllable count is used, stored minus one;
     * otherwise it is stored as is, forced to 0 for level-2 channels whose rs485 value is not
     * positive. Only entries still -1 are written. Returns the count, or -1 for an absent or
     * invalid channel.
     */
    int isMotorControllable(byte[] data, int cmd) {
        // The payload length comes from bytes 2 and 3. The loop is also bounded by data.length.
        int recv_length = ((data[2] & 0xff) << 8) + (data[3] & 0xff);
        byte motorLabel = -1, motorNumControllable = -1;
        int tempSize, movingSpeed = 0;
        int modelId = -1;
        for (int i = 6; i < recv_length && i + 2 < data.length; i += tempSize + 2) {
            switch (data[i]) {
                case 1:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    motorLabel = data[i + 2];
                    if (isValidChannel(motorLabel))
                        rs485_enabled[motorLabel] = -1;
                    Log.e("MultiChannelLiveVideo", "motor channel:" + data[i + 2]);
                    break;
                case 42:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    movingSpeed = data[i + 2];
                    break;
                case 43:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    motorNumControllable = data[i + 2];
                    break;
                case 40:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    modelId = Utility.toUnsigned(data[i + 2]);
                    break;
                case 0x48:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    if (isValidChannel(motorLabel))
                        rs485_enabled[motorLabel] = data[i + 2];
                    break;
                default:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    Log.e("MultiChannelLiveVideo", String.format("unknown variable 0x%x", data[i]));
                    break;
            }
        }
        if (!isValidChannel(motorLabel))
            return -1;
        if (87 == cmd) {
            if (ptz_controllable[motorLabel] < 0 && motorNumControllable > 0) {
                ptz_controllable[motorLabel] = motorNumControllable - 1;
                final byte channel = motorLabel;
                // The level is looked up on the UI thread from the camera list, skipping channels
                // beyond the list, so the check below in the same parse still sees the level
                // stored before.
                runOnUiThread(() -> {
                    if (channel < cameraList.size())
                        ptz_supported_level[channel] = PTZSupportedLevel(cameraList.get(channel).getModel_id());
                });
            }
            return 0;
        }

        if (modelId > 0) {
            final byte channel = motorLabel;
            runOnUiThread(() -> {
                if (channel < cameraList.size())
                    ptz_supported_level[channel] = PTZSupportedLevel(cameraList.get(channel).getModel_id());
            });
            if (2 == ptz_supported_level[motorLabel] && rs485_enabled[motorLabel] <= 0)
                motorNumControllable = 0;
        }
        if (ptz_controllable[motorLabel] < 0 && motorNumControllable >= 0) {
            ptz_controllable[motorLabel] = motorNumControllable;
        }
        Log.d("MultiChannelLiveVideo", String.format("isMotorControllable Parse done. channel = %d, controllable = %d, model_id = %d, moving_speed = %d", (int) motorLabel, (int) motorNumControllable, modelId, movingSpeed));
        return motorNumControllable;
    }

    /**
     * Same item walk as isMotorControllable, but the channel starts at 0, so values before a
     * channel item apply to channel 0. Items 0xaa, 0xad and 0xaf (signed -86, -83, -81) set the
     * reading, unit type and alarm and mark the channel as supporting temperature; the reading is
     * one signed byte, -128 to 127. Returns the index where the walk stopped.
     */
    int isTemperatureInformation(byte[] data, int cmd) {
        int recv_length = ((data[2] & 0xff) << 8) + (data[3] & 0xff);
        byte motorLabel = 0;
        int tempSize;
        int i = 6;
        for (; i < recv_length && i + 2 < data.length; i += tempSize + 2) {
            switch (data[i]) {
                case 1:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    motorLabel = data[i + 2];
                    Log.i("MultiChannelLiveVideo", "TemperatureInformation channel ====== " + data[i + 2]);
                    break;
                case -86:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    if (isValidChannel(motorLabel)) {
                        support_temperature[motorLabel] = true;
                        current_temperature[motorLabel] = data[i + 2];
                        Log.i("MultiChannelLiveVideo", "current_temperature ====== " + current_temperature[motorLabel]);
                    }
                    break;
                case -83:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    if (isValidChannel(motorLabel)) {
                        support_temperature[motorLabel] = true;
                        temperature_type[motorLabel] = data[i + 2];
                        Log.i("MultiChannelLiveVideo", "temperature_type ====== " + temperature_type[motorLabel]);
                    }
                    break;
                case -81:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    if (isValidChannel(motorLabel)) {
                        support_temperature[motorLabel] = true;
                        temperature_alarm[motorLabel] = (int) data[i + 2];
                        Log.i("MultiChannelLiveVideo", "temperature_alarm ====== " + temperature_alarm[motorLabel]);
                    }
                    break;
                default:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    Log.e("MultiChannelLiveVideo", String.format("unknown variable 0x%x", data[i]));
                    break;
            }
        }
        return i;
    }

    /**
     * Returns the channel from the last channel item, or -1 when there is none or it lies outside
     * 0 to 3.
     */
    int isDisconnectInformation(byte[] data, int cmd) {
        int recv_length = ((data[2] & 0xff) << 8) + (data[3] & 0xff);
        byte motorLabel = -1;
        int tempSize;
        for (int i = 6; i < recv_length && i + 2 < data.length; i += tempSize + 2) {
            switch (data[i]) {
                case 1:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    motorLabel = data[i + 2];
                    Log.i("MultiChannelLiveVideo", "Disconnection camera channel number = " + data[i + 2]);
                    break;
                default:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    Log.e("MultiChannelLiveVideo", String.format("unknown variable 0x%x", data[i]));
                    break;
            }
        }
        return isValidChannel(motorLabel) ? motorLabel : -1;
    }

    /**
     * Valid channels are 0 to 3, the length of the per-channel arrays.
     */
    private boolean isValidChannel(int channel) {
        return channel >= 0 && channel < rs485_enabled.length;
    }

    /**
     * Sends one 16-byte move request on a new thread: byte 3 is 12 (16 - 4), then the channel,
     * direction and speed as one-byte items and 0xfe, addressed to InetAddress.getLocalHost() on
     * port 6037.
     */
    void panTiltCamear(final int dir, final int speed, final int channel) {
        new Thread() {
            @Override
            public void run() {
                byte[] out_bytes = {(byte) 0xab, (byte) 0xcd, 0, 12, 1, 0x20, 1, 1, (byte) (channel), 0x29, 1, (byte) dir, 0x2a, 1, (byte) speed, (byte) 0xfe};
                try {
                    DatagramPacket pack = new DatagramPacket(out_bytes, out_bytes.length, InetAddress.getLocalHost(), 6037);
                    sock_6037.send(pack);
                    if (NewHomeListPage.Debug_only)
                        Log.i("MultiChannelLiveVideo", String.format("Moving motor request sent! direction = %d, speed = %d", dir, speed));
                } catch (IOException ie) {
                    Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                }
            }
        }.start();
    }

    /**
     * Rotation is handled in place: every player resets its frame, player scaling is set back to
     * normal while full_screen_status and its icon are kept, tile zoom states reset and the
     * keyboard hides. Landscape hides the portrait controls and pages and shows only the landscape
     * slider when two-way audio is on; portrait restores them and shows page 1. titleBarHeight
     * takes the button bar's height.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mViewPager.setScrollble(true);
        livePlayer.resetFrameWhenDeviceRotated();
        livePlayer2.resetFrameWhenDeviceRotated();
        livePlayer3.resetFrameWhenDeviceRotated();
        livePlayer4.resetFrameWhenDeviceRotated();
        super.onConfigurationChanged(newConfig);
        Log.i("MultiChannelLiveVideo", "onConfigurationChanged");
        if (connectionInfoLayout == null)
            connectionInfoLayout = (LinearLayout) findViewById(R.id.connectionInfoLayout);
        glviewLyoutControlforZoonInOut(false);
        if (full_screen_status) {
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_in));
        } else {
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_out));
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        binding.rightLayout.setVisibility(View.VISIBLE);
        binding.leftLayout.setVisibility(View.VISIBLE);
        binding.liveVideoView.setVisibility(View.VISIBLE);
        binding.liveVideoView2.setVisibility(View.VISIBLE);
        binding.liveVideoView3.setVisibility(View.VISIBLE);
        binding.liveVideoView4.setVisibility(View.VISIBLE);
        binding.camera1Select.setVisibility(View.VISIBLE);
        binding.camera2Select.setVisibility(View.VISIBLE);
        binding.camera3Select.setVisibility(View.VISIBLE);
        binding.camera4Select.setVisibility(View.VISIBLE);
        binding.camera1Relayout.setVisibility(View.VISIBLE);
        binding.camera2Relayout.setVisibility(View.VISIBLE);
        binding.camera3Relayout.setVisibility(View.VISIBLE);
        binding.camera4Relayout.setVisibility(View.VISIBLE);
        isDoubleClick = false;
        isLandSpaceDoubleClick = false;

        Relativelayout_landscape = (RelativeLayout) findViewById(R.id.RelativeLayout1);


        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {

            SB_layout_landspace.setVisibility(View.INVISIBLE);
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPagerLayout.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);
            if (1 == audio_command_control) {
                volumeSeekBar_landspace.setProgress((int) (vvv * 10));
                SB_layout_landspace.setVisibility(View.VISIBLE);
                SB_layout.setVisibility(View.INVISIBLE);
            } else if (!isRecording) {
                volumeSeekBar_landspace.setProgress((int) (vvv * 10));
                SB_layout_landspace.setVisibility(View.INVISIBLE);
                SB_layout.setVisibility(View.INVISIBLE);
            }

            titleBarHeight = buttonlayout.getHeight();

        } else {
            if (1 == audio_command_control) {
                volumeSeekBar.setProgress((int) (vvv * 10));
                SB_layout.setVisibility(View.VISIBLE);
                SB_layout_landspace.setVisibility(View.GONE);
            } else if (!isRecording) {
                volumeSeekBar.setProgress((int) (vvv * 10));
                SB_layout.setVisibility(View.GONE);
                SB_layout_landspace.setVisibility(View.GONE);
            }
            RelativeLayout r = (RelativeLayout) findViewById(R.id.buttonlayout);
            r.setVisibility(View.VISIBLE);
            portaitbutton.setVisibility(View.VISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            buttonlayout_landspace.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.VISIBLE);

            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPagerLayout.setVisibility(View.VISIBLE);
            patrol_panel.setVisibility(View.GONE);
            dotLayout.setVisibility(View.VISIBLE);
            mViewPager.setCurrentItem(1);
            mViewPager.getAdapter().notifyDataSetChanged();
            titleBarHeight = r.getHeight();
        }
    }

    /**
     * Stops the status loop before the view model ends every camera connection.
     */
    private void stopConnection() {
        Log.i("MultiChannelLiveVideo", "stopConnection");
        if (mHandler != null) {
            mHandler.removeCallbacks(mUpdateConnectionInfoTask);
        }
        viewModel.stopAllCameraConnection();
    }

    /**
     * Releases in order: flow loop, players and their VideoCenter registrations, the static
     * instance, the network receiver, pending mmHandler messages, the loading dialog, and last the
     * shared socket, which is closed and set to null for the next screen to recreate.
     */
    @Override
    protected void onDestroy() {
        flowHandler.removeCallbacks(flowRunnable);
        livePlayer.stop();
        livePlayer2.stop();
        livePlayer3.stop();
        livePlayer4.stop();
        VideoCenter.getInstance().unregister(livePlayer);
        VideoCenter.getInstance().unregister(livePlayer2);
        VideoCenter.getInstance().unregister(livePlayer3);
        VideoCenter.getInstance().unregister(livePlayer4);
        resetStaticInstance();
        Log.i("MultiChannelLiveVideo", "onDestroy");
        if (networkStateReceiver != null)
            unregisterReceiver(networkStateReceiver);
        if (mmHandler != null)
            mmHandler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
            dialog = null;
        }
        if (sock_6037 != null) {
            if (sock_6037.isConnected())
                sock_6037.disconnect();
            if (sock_6037.isClosed() == false)
                sock_6037.close();
            sock_6037 = null;
        }
        Log.i("MultiChannelLiveVideo", "onDestroy");
        super.onDestroy();
    }

    /**
     * A screen locked to landscape is set back to portrait before pausing.
     */
    @Override
    protected void onPause() {
        Log.i("MultiChannelLiveVideo", "onPause");

        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)    //代表螢幕為橫向

            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onPause();
    }

    /**
     * Leaving the screen without finishing still runs the full disconnect.
     */
    @Override
    protected void onStop() {
        if (!isFinishing()) {
            doDisconnectEvent();
        }
        super.onStop();
    }

    private void resetStaticInstance() {
        MultiChannelLiveVideo_2 = null;
    }

    /**
     * Restarts the status loop, removing any pending run first so only one chain exists, and sets
     * titleBarHeight to 70 dp in pixels: 210 at density 3.
     */
    @Override
    protected void onResume() {
        Log.i("MultiChannelLiveVideo", "onResume");
        mHandler.removeCallbacks(mUpdateConnectionInfoTask);
        mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
        titleBarHeight = (int) (70 * getResources().getDisplayMetrics().density);
        super.onResume();
    }

    /**
     * Runs from mmmHandler message 2 just before the connections open. It builds mmHandler, which
     * the 6038 thread posts to, but only when the loading dialog exists, then shows that dialog
     * unless the screen is ending or finishing.
     */
    private void prepareConnection() {
        if (dialog != null) {
            mmHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // 232 equals 0xe8: counts reconnects into the hidden debug text.
                        case 232:
                            reconnect_count++;
                            debug_nat.setText(String.format("reconnect count = %d", reconnect_count));
                            break;
                        // 242 equals 0xf2: the tile of the channel in arg1 is marked disconnected.
                        // If that channel was recording and is selected, a stop is sent and
                        // isWaitRecording holds teardown for one second; mic capture on the
                        // selected channel stops. A channel of -1 matches none of the cases.
                        case 242:
                            // arg1 carries the channel whose connection dropped
                            int channel = msg.arg1;
                            switch (channel) {
                                case 0:
                                    start_rendering[channel] = false;
                                    binding.live1disconnect.setText(R.string.disconnect);
                                    binding.live1disconnect.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    start_rendering[channel] = false;
                                    binding.live2disconnect.setText(R.string.disconnect);
                                    binding.live2disconnect.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    start_rendering[channel] = false;
                                    binding.live3disconnect.setText(R.string.disconnect);
                                    binding.live3disconnect.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    start_rendering[channel] = false;
                                    binding.live4disconnect.setText(R.string.disconnect);
                                    binding.live4disconnect.setVisibility(View.VISIBLE);
                                    break;
                            }
                            if (isValidChannel(channel) && 1 == record_status[channel]) {
                                if (channel == sendChannel) {
                                    record_status[channel] = 0;
                                    sendRecordingStatus(cameraList.get(channel).getCamId(), cameraList.get(channel).getName(),
                                            getFileStreamPath(cameraList.get(channel).getCamId()).toString(), channel);
                                    isWaitRecording = true;
                                    mmHandler.postDelayed(() -> isWaitRecording = false, 1000);
                                }
                            }
                            if (isRecording && channel == sendChannel) {
                                stopRecording();
                            }
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }
        if (dialog != null) {
            try {
                if (!end && !isFinishing())
                    dialog.show();
            } catch (NullPointerException e) {
                Log.i("MultiChannelLiveVideo", e.toString());

            }
        }
    }

    /**
     * Sends a 10-byte query for the selected channel to port 6037 on a new thread; bytes 2 and 3
     * hold 6, the size minus 4.
     */
    void checkPtzStatus() {
        new Thread(() -> {
            byte b6037[] = new byte[10];

            b6037[0] = (byte) 0xab;
            b6037[1] = (byte) 0xcd;
            b6037[2] = (byte) ((6 >> 8) & 0xff);
            b6037[3] = (byte) (6 & 0xff);
            b6037[4] = 1;
            b6037[5] = 86;
            b6037[6] = 1;
            b6037[7] = 1;
            b6037[8] = (byte) (sendChannel);
            b6037[9] = (byte) 0xfe;
            try {
                InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
                DatagramPacket dp6037 = new DatagramPacket(b6037, b6037.length, serverAddr, 6037);
                try {
                    sock_6037.send(dp6037);
                    Log.i("MultiChannelLiveVideo", "checkPtzStatus sent!");
                } catch (IOException ie) {
                    Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                }
            } catch (UnknownHostException uhe) {
                Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + uhe.toString());
            }
        }).start();
    }

    /**
     * Flips the stored scale and redraws the reading: toward Fahrenheit a type-0 reading is
     * converted (25 becomes 77), toward Celsius a type-1 reading is converted (77 becomes 25), and
     * other types are shown raw. The new scale is saved through the view model.
     */
    private void changeTemperatureScale() {
        int converted = 0;
        String showtemp = String.valueOf(current_temperature[sendChannel]);
        double transferd = Integer.parseInt(showtemp);
        temp_show = showtemp;
        switch (cd.temperature_scale_is_Celsius) {
            case 1:// Celsius to F
                cd.temperature_scale_is_Celsius = 0;
                if (0 == temperature_type[sendChannel]) {
                    converted = (int) (transferd * 9 / 5 + 32);//(C* 9/5 +32)
                    temp_tv.setText(new Integer(converted).toString());
                    temp_tv_landspace.setText(new Integer(converted).toString());
                } else {
                    temp_tv.setText(temp_show);
                    temp_tv_landspace.setText(temp_show);
                }
                temp_uni.setText(R.string.f);
                temp_uni_landspace.setText(R.string.f);
                break;

            default://F to C
                cd.temperature_scale_is_Celsius = 1;
                if (1 == temperature_type[sendChannel]) {
                    converted = (int) ((transferd - 32) * 5 / 9);//((F-32)*5/9)
                    temp_tv.setText(new Integer(converted).toString());
                    temp_tv_landspace.setText(new Integer(converted).toString());
                } else {
                    temp_tv.setText(temp_show);
                    temp_tv_landspace.setText(temp_show);
                }
                temp_uni.setText(R.string.c);
                temp_uni_landspace.setText(R.string.c);
                break;

        }

        viewModel.updateCameraTemperatureScale(cd.camId, cd.temperature_scale_is_Celsius);
    }

    /**
     * Parses a mic-control notification. Length is the header length capped by len and the array
     * size; the call site passes the message type 0x8f (143) as len. Each 0xb1 item's value is
     * posted to mmmHandler as what, where 0 stops capture and 1 may start it. The local
     * audio_command_control hides the field, so the field is not changed here. Returns the last
     * 0xb1 value, or -1.
     */
    int isMicControl(byte[] response, int len) {
        int Length = 0;
        int cmdType = 0;
        int cmdLen = 0;
        int audio_command_control = -1;
        int index = 4;
        if (response == null || response.length < 4) {
            return audio_command_control;
        }
        // Big-endian 16-bit length from bytes 2–3. Example: 0x00,0x0C gives 12.
        Length = ((response[2] & 0xff) << 8) + (response[3] & 0xff);
        Length = Math.min(Length, Math.min(len, response.length));
        index = index + 2; // index = 6
        // Example: with Length 9 the item at index 6 is read, its value at index 8, and the walk
        // stops at index 9 because 10 is not below 9.
        while (index + 1 < Length) {
            cmdType = response[index];
            cmdLen = Utility.toUnsigned(response[index + 1]);
            switch ((byte) cmdType) {
                case (byte) 0xb1:
                    if (index + 2 >= Length) {
                        break;
                    }
                    audio_command_control = response[index + 2];
                    Message msg = mmmHandler.obtainMessage();
                    msg.what = audio_command_control;
                    msg.sendToTarget();
                    break;
                default:
                    Log.e("MultiChannelLiveVideo", String.format("unknown variable 0x%x", response[index]));
                    break;
            }
            index = index + cmdLen + 2;
        }
        return audio_command_control;
    }

    /**
     * Dismisses the loading dialog and builds dialog 8 or 12; any other id returns null. Dialog 8
     * runs both fields through AESUtils.encryptDecryptString into Admin_data and, when the account
     * result is non-empty, verifies them with GetOtherSettingsSupportinfoTask; an empty one shows
     * an error whose OK reopens the dialog. Dialog 12 offers a checkbox that stops it from showing
     * again.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (id != 12) {
            show_buffer_progress = false;
        }


        switch (id) {
            case 8:
                LayoutInflater factory = LayoutInflater.from(this);
                final View textEntryView = factory.inflate(R.layout.authentication_dialog, null);
                final EditText auth_admin_account = (EditText) textEntryView.findViewById(R.id.username_edit);
                final EditText auth_admin_pw = (EditText) textEntryView.findViewById(R.id.password_edit);
                return new AlertDialogiOSLike(this).setTitle(R.string.authentication).setView(textEntryView).setCancelable(false).
                        setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Admin_data[0] = AESUtils.encryptDecryptString(auth_admin_account.getText().toString().getBytes());
                                Admin_data[1] = AESUtils.encryptDecryptString(auth_admin_pw.getText().toString().getBytes());

                                if (cd != null) {
                                    if ((Admin_data[0] != null) && (!Admin_data[0].equals(""))) {
                                        new GetOtherSettingsSupportinfoTask().execute(cd.camId);

                                    } else {
                                        MsgDialog md = new MsgDialog(MultiChannelLiveVideo.this, R.string.error, R.string.authnotnull, false, R.string.ok, (dialog1, which) -> showDialog(8));
                                        try {
                                            md.Show();
                                        } catch (WindowManager.BadTokenException e) {
                                            Log.i("MultiChannelLiveVideo", "BadTokenException" + e);
                                        }
                                    }
                                } else {
                                    Log.e("MultiChannelLiveVideo", "Error - CameraData is NULL");
                                }
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);
                    }
                }).create();

            case 12:
                LayoutInflater inflater = LayoutInflater.from(this);
                final View view = inflater.inflate(R.layout.show_video_local_dialog, null);
                final CheckBox no_show_dialog = (CheckBox) view.findViewById(R.id.no_show_dialog);
                final TextView player = (TextView) view.findViewById(R.id.player_1);
                ImageSpan imgSpan = new ImageSpan(this, R.drawable.btn_playback);
                SpannableString spanText = new SpannableString(getResources().getString(R.string.mcamview2_show_video_local_dialog));
                player.setText(spanText);
                return new AlertDialogiOSLike(this).setView(view).setPositiveButton(R.string.ok, new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (no_show_dialog.isChecked()) {
                                    AppUtils.noShowDialog(MultiChannelLiveVideo.this);
                                }
                            }
                        }).setCancelable(false).create();
        }
        return null;
    }

    /**
     * Big-endian split into four bytes: 0x01020304 gives 1, 2, 3, 4 and 1 gives 0, 0, 0, 1, so
     * callers sending index 3 send the low byte; -1 gives four 0xff bytes.
     */
    public byte[] toByteArray(int iSource) {
        byte[] abyLen = new byte[4];
        for (int i = 3; i > -1; i--) {
            abyLen[i] = new Integer(iSource & 0xff).byteValue();
            iSource = iSource >> 8;
        }
        return abyLen;
    }

    /**
     * Reads the upgrade items into fields: 9 the response code, 10 the failure reason, 31 the
     * percentage, 30 the status. While no failure reason has been seen (-1), any non-zero status
     * becomes 5 and upgrade_failedReason is set to 1, so later status items take the other branch,
     * which sets percentage to -1. The call site passes the type 0x1a or 0x1b as len, so Length is
     * at most 27.
     */
    int showupgrade(byte[] response, int len) {
        int Length = 0;
        int cmdType = 0;
        int cmdLen = 0;
        int index = 0;
        status = 0;
        index = 4;
        if (response == null || response.length < 4) {
            return status;
        }
        // Same length rule as isMicControl: big-endian bytes 2–3, capped by len and the array
        // size.
        Length = ((response[2] & 0xff) << 8) + (response[3] & 0xff);
        Length = Math.min(Length, Math.min(len, response.length));
        index = index + 2; // index = 6
        while (index + 1 < Length) {
            cmdType = response[index];
            cmdLen = Utility.toUnsigned(response[index + 1]);
            if (index + 2 >= Length) {
                break;
            }
            switch ((byte) cmdType) {
                case 9:
                    upgrade_responseCode = response[index + 2];
                    Log.i("MultiChannelLiveVideo", "upgrade_responseCode == " + upgrade_responseCode);
                    break;
                case 10:
                    upgrade_failedReason = response[index + 2];
                    Log.i("MultiChannelLiveVideo", "upgrade_failedReason == " + upgrade_failedReason);
                    break;
                case 30:
                    if (-1 == upgrade_failedReason) {
                        status = response[index + 2];
                        if (status != 0) {
                            // any non-zero status is reported as 5
                            status = 5;
                        }

                        upgrade_failedReason = 1;
                    } else {
                        percentage = -1;
                        status = response[index + 2];
                    }
                    Log.i("MultiChannelLiveVideo", "upgrade_status == " + status);
                    break;
                case 31:
                    percentage = response[index + 2];
                    Log.i("MultiChannelLiveVideo", "percentage == " + percentage);
                    break;
                default:
                    break;
            }
            index = index + cmdLen + 2;
        }
        Log.i("MultiChannelLiveVideo", "upgrade status = " + status);
        return status;
    }

    /**
     * Adds one dot per page to dotLayout, all off, tags each with its index and routes clicks to
     * onClick, then lights page 0. Child i is taken as dot i, so dotLayout must start empty, and
     * the pages must already be added, as showZwaveRoomUI does.
     */
    public void initDot() {
        dotViews = new ImageView[viewList.size()];
        for (int i = 0; i < dotViews.length; i++) {
            LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView imageView = new ImageView(this);

            Drawable drawable = getResources().getDrawable(R.drawable.dot);
            imageView.setBackground(drawable);
            imageView.setLayoutParams(marginParams);
            dotLayout.addView(imageView);
            dotViews[i] = (ImageView) dotLayout.getChildAt(i);
            dotViews[i].setBackground(getResources().getDrawable(R.drawable.dot_off));
            dotViews[i].setOnClickListener(this);
            dotViews[i].setTag(i);
        }
        currentPage = 0;
        dotViews[currentPage].setBackground(getResources().getDrawable(R.drawable.dot_on));
    }
	
	/**
	 * Out-of-range positions are ignored.
	 */
	public void setCurrentPage(int position) {
		Log.i("MultiChannelLiveVideo", "setCurrentPage position = " + position);
		if(position < 0 || position >= viewList.size()){
			return;
		}
		mViewPager.setCurrentItem(position);
		mViewPager.getAdapter().notifyDataSetChanged();
	}
	
	/**
	 * Lights position and dims currentPage, so callers must update currentPage only after this
	 * call; the same page or an out-of-range position changes nothing.
	 */
	public void setCurrentDot(int position) {
		if (position < 0 || position > viewList.size() - 1 || currentPage == position) {
			return;
		}
		dotViews[position].setBackground(getResources().getDrawable(R.drawable.dot_on));
		dotViews[currentPage].setBackground(getResources().getDrawable(R.drawable.dot_off));
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		Log.i("MultiChannelLiveVideo", "onPageScrollStateChanged");
	}
	
	/**
	 * Swipes and programmatic page changes update the dots first, then record the page.
	 */
	@Override
	public void onPageSelected(int position) {
		Log.i("MultiChannelLiveVideo", "onpageselected = " + position);
		setCurrentDot(position);
		currentPage = position;
	}

	/**
	 * When setCurrentItem changes the page, onPageSelected has already updated the dots and
	 * currentPage, so the setCurrentDot call here returns early.
	 */
	@Override
	public void onClick(View v) {
		Log.i("MultiChannelLiveVideo", "onclick");
		int position = (Integer) v.getTag();
		setCurrentPage(position);
		setCurrentDot(position);
		currentPage = position;
	}
	
	/*	Live page for Zwave Control */
	public void showZwaveRoomUI(){
		// Adds v2 as page 1, takes the connection-info text views the status loops write to from
		// it, and only then builds the dots, giving one per page.
		viewList.add(v2);
		view2 = viewList.get(1);
		mViewPager.getAdapter().notifyDataSetChanged();
		
		video_audio_status = (TextView) view2
				.findViewById(R.id.videoFps_liveVideo);	
		pan_tilt_control_status = (TextView) view2
				.findViewById(R.id.panTiltSupport_liveVideo);
		resolution_status = (TextView) view2
				.findViewById(R.id.resolution_liveVideo);	
		
		resolution_status.setText(getResources().getString(R.string.resolution) + " : ");
		font = Typeface.createFromAsset(getAssets(),
				"fonts/HELVETICANEUELTPRO-TH.ttf");
		initDot();
	}
	

	/*#################### IPCAMERA DISCONNECT MESSAGE ############*/
	@Override
	public void networkAvailable() {
		// network is available
		change_network_show_disconnect = false;
		// Any connectivity change while a tile renders counts as a disconnect: rendering flags
		// clear, loading hides, and a dialog appears whose OK stops two-way audio and recording,
		// returns the result and finishes. show_disconnect_dialog then keeps mHandler from showing
		// its own disconnect message.
		if (start_rendering[0] || start_rendering[1] || start_rendering[2] || start_rendering[3]) {
			start_rendering[0] = false;
			start_rendering[1] = false;
			start_rendering[2] = false;
			start_rendering[3] = false;
			change_network_show_disconnect = true;
			
			if(dialog.isShowing()) {
				dialog.dismiss();
			}
		
			MsgDialog bp = new MsgDialog(MultiChannelLiveVideo.this, R.string.disconnect, R.string.null_string, 
				false, R.string.ok, (di, which) -> {
				if (!record_close_status) {
					
					if(button_status == 0){
						audio_command_control = 0;
						new support_two_way().execute(cd.camId);
					}
					checkRecordingStatus();
					if (isRecording) {
						stopRecording();
					}
					end = true;
					bundle = new Bundle();
					intent = new Intent();
					bundle.putSerializable("CameraData", cd);
					bundle.putSerializable("width", src_width);
					bundle.putSerializable("height", src_height);
					intent.putExtras(bundle);
					setResult(resultCode, intent);
					// checkRecordingStatus has just set isWaitRecording, so stop and finish both
					// run 500 ms later.
					if (isWaitRecording) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								stopConnection();
							}
						}, 500);
					} else stopConnection();
					if (push_play_status != null) {
						if (push_play_status.equals("open")) {
							Log.e("MultiChannelLiveVideo", "Screen turns ON!");
						}
					}
					
					System.runFinalization();
					Runtime.getRuntime().gc();
					System.gc();
					if (isWaitRecording) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								finish();
							}
						}, 500);
					} else finish();
				}
			});
			
			if (!MultiChannelLiveVideo.this.isFinishing()) {
				show_disconnect_dialog = true;
				try {
					bp.Show();
				} catch (WindowManager.BadTokenException e) {
					Log.i("MultiChannelLiveVideo", "BadTokenException" + e);
				}
			}
		
			Log.d("MultiChannelLiveVideo", "Check network again!!  " + NetworkStateReceiver.connetced_name);
		}
	}
	
	@Override
	public void networkUnavailable() {
		// network is unavailable
		change_network_show_disconnect = false;
		// Same handling as networkAvailable; with no tile rendering only the log line is written.
		if (start_rendering[0] || start_rendering[1] || start_rendering[2] || start_rendering[3]) {
			start_rendering[0] = false;
			start_rendering[1] = false;
			start_rendering[2] = false;
			start_rendering[3] = false;
			change_network_show_disconnect = true;
			
			if(dialog.isShowing()) {
				dialog.dismiss();
			}
		
			MsgDialog bp = new MsgDialog(MultiChannelLiveVideo.this, R.string.disconnect, R.string.null_string, 
				false, R.string.ok, (di, which) -> {
				if (!record_close_status) {
					
					if(button_status == 0){
						audio_command_control = 0;
						new support_two_way().execute(cd.camId);
					}
					checkRecordingStatus();
					if (isRecording) {
						stopRecording();
					}
					end = true;
					bundle = new Bundle();
					intent = new Intent();
					bundle.putSerializable("CameraData", cd);
					bundle.putSerializable("width", src_width);
					bundle.putSerializable("height", src_height);
					intent.putExtras(bundle);
					setResult(resultCode, intent);
					if (isWaitRecording) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								stopConnection();
							}
						}, 500);
					} else stopConnection();
					if (push_play_status != null) {
						if (push_play_status.equals("open")) {
							Log.e("MultiChannelLiveVideo", "Screen turns ON!");
						}
					}
					
					System.runFinalization();
					Runtime.getRuntime().gc();
					System.gc();
					if (isWaitRecording) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								finish();
							}
						}, 500);
					} else finish();
				}
			});
			
			if (!MultiChannelLiveVideo.this.isFinishing()) {
				show_disconnect_dialog = true;
				try {
					bp.Show();
				} catch (WindowManager.BadTokenException e) {
					Log.i("MultiChannelLiveVideo", "BadTokenException" + e);
				}
			}
			
		}
		Log.d("MultiChannelLiveVideo", "network is disconnected");
	}
	
	//temperature control; t == 1 selects Celsius, status 431 selects the month data
	 private void showTemperatureLineChart(int t, int status) {
		    // Draws one line for the chosen scale and range: t 1 picks the Celsius arrays and
		    // anything else the Fahrenheit ones; status 431 picks month data and any other value
		    // day data. Points are placed at x 0 to n-1 in array order. Month allows 5x horizontal
		    // zoom and day 3x, vertical zoom is off, the last point is highlighted, and dark mode
		    // recolours after drawing.
		    List<Entry> entries = new ArrayList<Entry>();
		    Double[] data = null;
			if (t == 1) {
				if (status == 431)
					data = data_month;
				else
					data = data_day;
			} else {
				if (status == 431)
					data = f_data_month;
				else
					data = f_data_day;
			}
		    for (int i = 0; i < data.length; i++)
		      entries.add(new Entry(i, data[i].floatValue()));
		   LineDataSet dataSet = new LineDataSet(entries, getResources().getString(R.string.zwave_device_temperature));
		   dataSet.setColor(getResources().getColor(R.color.black));
		   dataSet.setValueTextColor(getResources().getColor(R.color.black));
		   dataSet.setDrawFilled(true);
		   dataSet.setDrawCircles(false);
		   dataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_blue));
		   LineData lineData = new LineData(dataSet);
		   lineData.setDrawValues(false);
		   chart.setData(lineData);
		   chart.getDescription().setEnabled(false);
		   chart.setTouchEnabled(true);
		   chart.setDoubleTapToZoomEnabled(false);
		   chart.setScaleYEnabled(false);
		   if (status == 431) {
			   chart.getViewPortHandler().setMaximumScaleX(5.0f);
		   } else {
			   chart.getViewPortHandler().setMaximumScaleX(3.0f);
		   }
		   chart.setBorderColor(getResources().getColor(R.color.black));
		   chart.animateX(1000);
		   chart.setOnChartValueSelectedListener(this);

			// y-axis:Temp value
		   MyYAxisValueFormatter y_f = new MyYAxisValueFormatter();
		    if (t == 0) {
		    	y_f.setScale(MyYAxisValueFormatter.SCALE.FAHRENHEIT);
		    }else{
		    	y_f.setScale(MyYAxisValueFormatter.SCALE.CELSIUS);
		    }
		    YAxis leftYAxis = chart.getAxisLeft();
		    leftYAxis.setGridColor(getResources().getColor(R.color.transparent));
		    leftYAxis.setValueFormatter(y_f);
		    leftYAxis.setTextColor(getResources().getColor(R.color.black));
		    leftYAxis.setTextSize(8);
		    leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		    
		    // x-axis:Date
		   MyXAxisValueFormatter x_f;
		    // Only 663 gets day-style x labels; 431 and any other value get month labels, both
		    // built from the camera's epoch time.
		    if (status == 663)
		    	x_f = new MyXAxisValueFormatter(MyXAxisValueFormatter.DateType.DAY, temp_data.camera_epoch_time);
		    else
		    	x_f = new MyXAxisValueFormatter(MyXAxisValueFormatter.DateType.MONTH, temp_data.camera_epoch_time);
		    XAxis xAxis = chart.getXAxis();
		    xAxis.setDrawGridLines(false);
		    xAxis.setValueFormatter(x_f);
		    xAxis.setGridColor(getResources().getColor(R.color.transparent));
		    if (status == 431) {
		    	xAxis.setTextColor(getResources().getColor(R.color.black));
		    } else {
		    	xAxis.setTextColor(getResources().getColor(R.color.black));
		    }
		    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		    YAxis rightAxis = chart.getAxisRight();
		    rightAxis.setDrawAxisLine(false);
		    rightAxis.setTextColor(getResources().getColor(R.color.transparent));
		    rightAxis.setDrawGridLines(false);
		    
		    // line legend settings
		    Legend legend = chart.getLegend();
		    legend.setTextColor(getResources().getColor(R.color.black));
		    legend.setForm(Legend.LegendForm.LINE);
		    
		    selectChartHighlightTolastData();
		    chart.invalidate();
		    if (AppUtils.checkIsInDarkMode(this)) {
			    dataSet.setColor(getResources().getColor(R.color.white));
			    dataSet.setValueTextColor(getResources().getColor(R.color.white));
			    chart.setBorderColor(getResources().getColor(R.color.white));
			    leftYAxis.setTextColor(getResources().getColor(R.color.white));
			    xAxis.setTextColor(getResources().getColor(R.color.white));
			    legend.setTextColor(getResources().getColor(R.color.white));
		    }
	  }
	 
	// highlight last value
	private void selectChartHighlightTolastData() {
			// The last entry of the first data set is highlighted; an empty chart has none.
			LineData lineData = chart.getLineData();
			int totalCount = lineData.getEntryCount();
			if (totalCount == 0) {
				return;
			}
			ILineDataSet iLineDataSet = lineData.getDataSetByIndex(0);
			Entry lastEntry = iLineDataSet.getEntryForIndex(totalCount - 1);
			Highlight lastEntryHighlight = new Highlight(lastEntry.getX(), lastEntry.getY(), 0);
			chart.highlightValue(lastEntryHighlight, true);
	}
	/**
	 * Builds axis label arrays from TemperatureData. With 24 day values there are 7 x labels 4
	 * hours apart ending at the current hour, so hour 10 gives 10, 14, 18, 22, 2, 6, 10; otherwise
	 * one per value, 4 hours apart above 6 values and 1 hour apart at 6 or fewer. Y labels span
	 * low - 5 to high + 5 in five steps with the highest at index 0: low 20 and high 30 give 35,
	 * 31, 27, 23, 19, 15. A non-numeric field stops the work there.
	 */
	public void day_show_X_Y() {
		try {
			int day_total = temp_data.day_v_null;
			if (day_total == 24)
				day_total = 7;
			else
				day_x_array = new String[temp_data.day_v_null];
			now_time = Integer.valueOf(temp_data.now_time_v);
			day_y_array = new String[6];
			day_low_temp = Integer.valueOf(temp_data.c_day_low_temp) - 5;
			day_high_temp = Integer.valueOf(temp_data.c_day_high_temp) + 5;
			day_temp_range = (day_high_temp - day_low_temp) / 5;
			day_tmp_temp = day_low_temp;

			month_low_temp = Integer.valueOf(temp_data.c_month_low_temp) - 5;
			month_high_temp = Integer.valueOf(temp_data.c_month_high_temp) + 5;
			month_temp_range = (month_high_temp - month_low_temp) / 5;
			month_tmp_temp = month_low_temp;
			// f_temp
			f_day_low_temp = Integer.valueOf(temp_data.f_day_low_temp) - 5;
			f_day_high_temp = Integer.valueOf(temp_data.f_day_high_temp) + 5;
			f_day_temp_range = (f_day_high_temp - f_day_low_temp) / 5;
			f_day_tmp_temp = f_day_low_temp;

			f_month_low_temp = Integer.valueOf(temp_data.f_month_low_temp) - 5;
			f_month_high_temp = Integer.valueOf(temp_data.f_month_high_temp) + 5;
			f_month_temp_range = (f_month_high_temp - f_month_low_temp) / 5;
			f_month_tmp_temp = f_month_low_temp;
			for (int i = 0; i < day_total; i++) {
				if (i == 0) {
					day_x_array[day_total - 1] = String.valueOf(now_time);
				} else {
					if (now_time < 0) {
						now_time += 24;
					}
					day_x_array[day_total - 1 - i] = String.valueOf(now_time);
				}
				if (day_total > 6) {
					now_time -= 4;
				} else {
					now_time -= 1;
				}
			}
			for (int i = 0; i < 7; i++) {
				month_x_array[i] = "";
			}
			
			for (int i = 5; i > -1; i--) {
				if (5 == i) {
					day_y_array[i] = String.valueOf(day_tmp_temp);
					Log.e("eddie", String.format("day_y_array[ %s ]= %s ", i, day_y_array[i]));
				} else {
					day_y_array[i] = String.valueOf(day_tmp_temp);
					Log.e("eddie", String.format("day_y_array[ %s ]= %s ", i, day_y_array[i]));
				}
				day_tmp_temp += day_temp_range;
			}
			
			Log.i("MultiChannelLiveVideo", String.format("day high temp = %d, day low temp  = %d, day temp_rang = %d", day_high_temp,
					day_low_temp, day_temp_range));
			
			// f_temp
			f_day_y_array = new String[6];
			for (int i = 5; i > -1; i--) {
				if (5 == i) {
					f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
					Log.e("eddie", String.format("f_day_y_array[ %s ]= %s ", i, f_day_y_array[i]));
				} else {
					f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
					Log.e("eddie", String.format("f_day_y_array[ %s ]= %s ", i, f_day_y_array[i]));
				}
				f_day_tmp_temp += f_day_temp_range;
			}
			
			Log.i("MultiChannelLiveVideo", String.format("fff day high temp = %d, day low temp  = %d, day temp_rang = %d", f_day_high_temp,
					f_day_low_temp, f_day_temp_range));
			month_y_array = new String[6];
			for (int i = 5; i > -1; i--) {
				if (5 == i) {
					month_y_array[i] = String.valueOf(month_tmp_temp);
					Log.e("eddie", String.format("month_y_array[ %s ]= %s ", i, month_y_array[i]));
				} else {
					month_y_array[i] = String.valueOf(month_tmp_temp);
					Log.e("eddie", String.format("month_y_array[ %s ]= %s ", i, month_y_array[i]));
				}
				month_tmp_temp += month_temp_range;
			}
			
			Log.i("MultiChannelLiveVideo", String.format("month high temp = %d, month low temp  = %d, month temp_rang = %d",
					month_high_temp, month_low_temp, month_temp_range));
			
			// f_temp
			f_month_y_array = new String[6];
			for (int i = 5; i > -1; i--) {
				if (5 == i) {
					f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
					Log.e("eddie", String.format("f_month_y_array[ %s ]= %s ", i, f_month_y_array[i]));
				} else {
					f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
					Log.e("eddie", String.format("f_month_y_array[ %s ]= %s ", i, f_month_y_array[i]));
				}
				f_month_tmp_temp += f_month_temp_range;
			}
			
			Log.i("MultiChannelLiveVideo", String.format("fff month high temp = %d, month low temp  = %d, month temp_rang = %d", f_month_high_temp,
					f_month_low_temp, f_month_temp_range));
		} catch (NumberFormatException ne) {
			Log.i("MultiChannelLiveVideo", ne.toString());
		}
	}	
	
	/**
	 * Copies the four value string arrays into Double arrays sized by the day and month counts;
	 * the chart and onValueSelected index these.
	 */
	public void day_graph_data() {

		int data_len_day = temp_data.day_v_null;
		int data_len_month = temp_data.mom_v_null;
		data_day = new Double[data_len_day];
		for (int i = 0; i < data_len_day; i++) {
			data_day[i] = new Double(Double.valueOf(temp_data.c_temp_day_value_array[i]));
		}
		data_month = new Double[data_len_month];
		for (int i = 0; i < data_len_month; i++) {
			data_month[i] = new Double(Double.valueOf(temp_data.c_temp_value_array[i]));
		}
	

		f_data_day = new Double[data_len_day];
		for (int i = 0; i < data_len_day; i++) {
			f_data_day[i] = new Double(Double.valueOf(temp_data.f_temp_day_value_array[i]));
		}
		f_data_month = new Double[data_len_month];
		for (int i = 0; i < data_len_month; i++) {
			f_data_month[i] = new Double(Double.valueOf(temp_data.f_temp_value_array[i]));
		}
	}
	
	/**
	 * Formats epoch seconds as yyyy-MM-dd HH:mm in the device's time zone, for the range headers.
	 */
	private String spilt_time(long sec) {
		java.text.DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		formatter.setTimeZone(TimeZone.getDefault());
		Date epoch = new Date(sec * 1000);
		String dateFormatted = formatter.format(epoch);
		return dateFormatted;
	}
	
	//for store image
	public void save_image_for_local_playback() {
		// The snapshot buttons lock for 500 ms while the selected tile's player writes
		// loacl_image.png into cd.path; starting a recording calls this first.
		isnapshot.setClickable(false);
		isnapshot_landspace.setClickable(false);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				isnapshot.setClickable(true);
				isnapshot_landspace.setClickable(true);
			}
		}, 500);
			
		String imgpath = cd.path + "/loacl_image.png";
		switch (sendChannel) {
		case 0:
			livePlayer.takeLocalIcon(imgpath);
			break;
		case 1:
			livePlayer2.takeLocalIcon(imgpath);
			break;
		case 2:
			livePlayer3.takeLocalIcon(imgpath);
			break;
		case 3:
			livePlayer4.takeLocalIcon(imgpath);
			break;
		}
	}

    /**
     * The hidden-UI and background trim levels run the full disconnect; other levels only reach
     * the super call.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        switch (level) {
            case TRIM_MEMORY_UI_HIDDEN: // 20
            case TRIM_MEMORY_BACKGROUND: // 40
                Log.e("william", "onTrimMemory");
                doDisconnectEvent();
                break;
            default:
                break;
        }
    }

    /**
     * Sends a stop for each channel still recording and clears its flag, taking name and path from
     * cameraList entry i, then sets isWaitRecording whether or not anything was sent, so callers
     * postpone their teardown.
     */
    private void checkRecordingStatus() {
        for (int i = 0; i < record_status.length; i++) {
            if (1 == record_status[i]) {
                record_status[i] = 0;
                sendRecordingStatus(cameraList.get(i).getCamId(), cameraList.get(i).getName(),
                        getFileStreamPath(cameraList.get(i).getCamId()).toString(), i);
            }
        }
        isWaitRecording = true;
    }

    /**
     * Applies the zoom state to each tile that has a camera, a known resolution and is rendering.
     */
    public void glviewLyoutControlforZoonInOut(boolean increase) {
        if (cameraList.size() > 0) {
            if (livePlayer.getVideoResolution() != null && start_rendering[0]) {
                livePlayer.changeViewScale(increase);
            }
        }
        if (cameraList.size() > 1) {
            if (livePlayer2.getVideoResolution() != null && start_rendering[1]) {
                livePlayer2.changeViewScale(increase);
            }
        }
        if (cameraList.size() > 2) {
            if (livePlayer3.getVideoResolution() != null && start_rendering[2]) {
                livePlayer3.changeViewScale(increase);
            }
        }
        if (cameraList.size() > 3) {
            if (livePlayer4.getVideoResolution() != null && start_rendering[3]) {
                livePlayer4.changeViewScale(increase);
            }
        }
    }

    /**
     * When the selected camera's updateIcon is 1, each rendering tile saves a frame as camIcon.jpg
     * in its camera's path, the file drawImage loads as the next preview; the file-stream
     * directory for the camera id is created if absent. Tiles that are not rendering keep their
     * previous picture.
     */
    public void setMainPageIcon() {
        if (1 == cd.updateIcon) {
            if (cameraList.size() > 0) {
                if (livePlayer.getVideoResolution() != null && start_rendering[0]) {
                    File path = getFileStreamPath(cameraList.get(0).getCamId());
                    if (!path.exists()) {
                        path.mkdir();
                    }
                    livePlayer.takeIconPhoto(cameraList.get(0).getPath() + "/" +
                            "camIcon" + ".jpg");
                }
            }
            if (cameraList.size() > 1) {
                if (livePlayer2.getVideoResolution() != null && start_rendering[1]) {
                    File path = getFileStreamPath(cameraList.get(1).getCamId());
                    if (!path.exists()) {
                        path.mkdir();
                    }
                    livePlayer2.takeIconPhoto(cameraList.get(1).getPath() + "/" +
                            "camIcon" + ".jpg");
                }
            }
            if (cameraList.size() > 2) {
                if (livePlayer3.getVideoResolution() != null && start_rendering[2]) {
                    File path = getFileStreamPath(cameraList.get(2).getCamId());
                    if (!path.exists()) {
                        path.mkdir();
                    }
                    livePlayer3.takeIconPhoto(cameraList.get(2).getPath() + "/" +
                            "camIcon" + ".jpg");
                }
            }
            if (cameraList.size() > 3) {
                if (livePlayer4.getVideoResolution() != null && start_rendering[3]) {
                    File path = getFileStreamPath(cameraList.get(3).getCamId());
                    if (!path.exists()) {
                        path.mkdir();
                    }
                    livePlayer4.takeIconPhoto(cameraList.get(3).getPath() + "/" +
                            "camIcon" + ".jpg");
                }
            }
        } else {
            Log.e("MultiChannelLiveVideo", "rgb565_pic_size < 0 !");
        }
    }

    /**
     * Takes patrol_panel from page 0 and swaps its included content for the edit layout when
     * function_bits[3] bit 4 is set. Pressing patrol then asks for admin credentials first when
     * that bit is set and either saved credential is null; otherwise it opens the panel, builds a
     * PTZModel for the selected channel with a PTZView updater, and calls CallGetPTZXY. The leave
     * button restores the panels and hides the keyboard.
     */
    private void setPartolListener() {
        patrol_panel = (RelativeLayout) view.findViewById(R.id.patrol_panel);
        if (Utility.byteToBit(cd.function_bits[3]).get(4)) {
            patrol_panel.removeView(view.findViewById(R.id.patrol_include));
            View panelView = LayoutInflater.from(this).inflate(R.layout.patrol_panel_edit, null);
            patrol_panel.addView(panelView);
        }
        live_partol.setOnClickListener(v -> {
            if (Utility.byteToBit(cd.function_bits[3]).get(4) && (cd.save_account == null || cd.save_password == null)) {
                onCreateDialog(8).show();
                return;
            }
            patrol_panel.setVisibility(View.VISIBLE);
            temperaturelayout.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.INVISIBLE);
            PTZModel model = new PTZModel(cd);
            model.SetUpdater(new PTZView(view, model, Utility.byteToBit(cd.function_bits[3]).get(4)));
            model.setChannel(sendChannel);
            model.CallGetPTZXY();
        });
        Button patrol_panel_leave = (Button) view.findViewById(R.id.patrol_panel_leave);
        patrol_panel_leave.setOnClickListener(v -> {
            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            temperature_chart_layout.setVisibility(View.INVISIBLE);
            patrol_panel.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        });
    }


    /**
     * Colours the first four status dots from the stored camColor, 1 green and anything else red;
     * onDrawStart later turns a tile green once it renders.
     */
    private void refreshCameraStatus() {
        if (cameraList.size() > 0) {
            if (cameraList.get(0).getCamColor() == 1) { // green
                binding.camera1Status.setBackgroundResource(R.drawable.camera_online_green);
            } else { // show as red
                binding.camera1Status.setBackgroundResource(R.drawable.camera_offline_red);
            }
        }
        if (cameraList.size() > 1) {
            if (cameraList.get(1).getCamColor() == 1) {
                binding.camera2Status.setBackgroundResource(R.drawable.camera_online_green);
            } else {
                binding.camera2Status.setBackgroundResource(R.drawable.camera_offline_red);
            }
        }
        if (cameraList.size() > 2) {
            if (cameraList.get(2).getCamColor() == 1) {
                binding.camera3Status.setBackgroundResource(R.drawable.camera_online_green);
            } else {
                binding.camera3Status.setBackgroundResource(R.drawable.camera_offline_red);
            }
        }
        if (cameraList.size() > 3) {
            if (cameraList.get(3).getCamColor() == 1) {
                binding.camera4Status.setBackgroundResource(R.drawable.camera_online_green);
            } else {
                binding.camera4Status.setBackgroundResource(R.drawable.camera_offline_red);
            }
        }
    }

    /**
     * Level per model id: 2 for 7, 10, 11 and 12; 1 for the longer list; -1 passed through for an
     * unknown id; 0 for every other id.
     */
    int PTZSupportedLevel(int modelID) {
        switch (modelID) {
            case 7:
            case 10:
            case 11:
            case 12:
                return 2;
            case -1:
                return -1;
            case 5:
            case 6:
            case 25:
            case 26:
            case 131:
            case 132:
            case 133:
            case 134:
            case 135:
            case 136:
            case 151:
            case 152:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Degree sign with C or F, following the stored scale, for the text onValueSelected shows.
     */
    private String getCurrentSensorScale() {
        if (cd.temperature_scale_is_Celsius == 1) { // Celsius
            return "\u00b0C";
        } else { // Fahrenheit
            return "\u00b0F";
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        long valueEpochTime;
        if (day_status) { //day
            // The day chart has one point an hour, the last at the camera's current time, so each
            // step left is one hour back; of 24 points, x = 20 is 3 * 3600 seconds before
            // camera_epoch_time.
            valueEpochTime = (temp_data.camera_epoch_time - (long) (data_day.length - 1 - (int) e.getX()) * 60 * 60);
        } else { //month
            // The month chart has up to 720 hourly points (30 days), the last at the current time.
            valueEpochTime = (temp_data.camera_epoch_time - (long) (data_month.length - 1 - (int) e.getX()) * 60 * 60);
        }
        // The point's hour is formatted MM/dd HH:00 in UTC and followed by the value and unit in
        // displayText.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:00");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String time = format.format(new Date(valueEpochTime * 1000L));
        String valueText = time + "  " + e.getY() + getCurrentSensorScale();
        displayText.setText(valueText);
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Every finish plays the slide-out-right animation pair.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage);
    }

    /**
     * Requests temperature records for the camera id passed in and waits up to 10 s on the shared
     * socket for a reply; on success it parses TemperatureData and shows the chart, on failure it
     * flags a resend for the status loop.
     */
    private class GetTemperatureInfoTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... params) {
            byte[] pkt = null;

            try {
                sock_6037.setSoTimeout(10000);
                String macAddress = params[0];
                byte[] macBytes;
                try {
                    macBytes = EncodingUtils.getBytes(macAddress, "UTF-8");
                    final String host = "127.0.0.1";
                    // 25-byte request: byte 3 is 0x15 (21, the size minus 4), the channel byte is
                    // settings_channel_number, and the first 9 bytes of the id follow, so the id
                    // must encode to at least 9 bytes.
                    byte msg[] = new byte[]{(byte) 0xab, (byte) 0xcd, //magic ID
                            0x00, 0x15, 0x01,
                            (byte) 0x9e, //protocol message version, msg type
                            0x01, 0x01, (byte) settings_channel_number, 0x02, 0x0a,
                            macBytes[0], macBytes[1], macBytes[2], macBytes[3], macBytes[4], //mac address
                            macBytes[5], macBytes[6], macBytes[7], macBytes[8],

                            0x00, (byte) 0xe4, 0x01, 0x00, (byte) 0xfe
                    };
                    InetAddress ia = InetAddress.getByName(host);
                    DatagramPacket dp = new DatagramPacket(msg,
                            25, ia,
                            6037);
                    try {
                        sock_6037.send(dp);
                        pkt = new byte[1514];
                        dp = new DatagramPacket(pkt, pkt.length);
                        // The first datagram to arrive on the shared socket is taken as the reply;
                        // parseReply checks its type.
                        sock_6037.receive(dp);
                    } catch (InterruptedIOException iioe) {
                        //receive timed out
                        Log.i("MultiChannelLiveVideo", "5 sock.receive timeout!!!");
                        pkt = null;
                    } catch (IOException ie) {
                        Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                        pkt = null;
                    }

                } catch (UnknownHostException uhe) {
                    Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + uhe.toString());
                    pkt = null;
                }
            } catch (NullPointerException npe) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + npe.toString());
            } catch (SocketException se) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + se.toString());
            }

            return pkt;
        }

        @Override
        protected void onPostExecute(byte[] pkt) {
            Log.i("MultiChannelLiveVideo", "into onPostExecute");
            // Reasons 0 and 10 both count as success. Any other reason sets
            // needResendTemperatureData; the message id it maps to is only logged.
            int failedReason = parseReply(pkt);
            Log.i("MultiChannelLiveVideo", "failedReason : " + failedReason);
            failreason_for_temperature = failedReason;
            try {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (final NullPointerException e) {
                Log.i("MultiChannelLiveVideo", e.toString());
            } catch (final IllegalArgumentException e) {
                Log.i("MultiChannelLiveVideo", e.toString());
            } catch (final WindowManager.BadTokenException e) {
                Log.i("MultiChannelLiveVideo", e.toString());
            }

            if (0 != failedReason && 10 != failedReason) {
                needResendTemperatureData = true;
                int errId = R.string.getsettings_get_Other_settings_failed;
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
                        break;
                }
                Log.e("MultiChannelLiveVideo", "Failed reason = " + failedReason + ", errId = " + errId);
            } else {
                temp_data = new TemperatureData();
                temp_data.Parse(pkt);
                Log.i("MultiChannelLiveVideo", "temp_data.day_v_null = " + temp_data.day_v_null);
                // A day count of 1 is reported as too little data instead of drawing.
                if (temp_data.day_v_null == 1) {
                    MsgDialog msgDialog = new MsgDialog(MultiChannelLiveVideo.this, R.string.error,
                            R.string.insuffient_data_temperature, false, R.string.ok,
                            (arg0, arg1) -> { //do nothing
                            });
                    try {
                        msgDialog.Show();
                    } catch (final WindowManager.BadTokenException e) {
                        Log.i("MultiChannelLiveVideo", "BadTokenException" + e);
                    }
                } else {
                    showTemperature();
                }
            }
        }

        /**
         * Returns -1 for no reply or a wrong magic id, -2 for a wrong format version and -3 when
         * the type is not 159; otherwise 0 if the response-code item is 0, or else the
         * failure-reason item, 1 when absent. Items are walked as in the 6038 parsers, bounded by
         * the header length only.
         */
        int parseReply(byte[] pkt) {
            int errId = 0;
            if (null == pkt) {
                return -1;
            }
            if ((byte) 0xab != pkt[0] || (byte) 0xcd != pkt[1]) {
                errId = -1;
                Log.e("MultiChannelLiveVideo", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            } else if (1 != pkt[4]) {
                errId = -2;
                Log.e("MultiChannelLiveVideo", String.format("message format version %d incorrect", pkt[4]));
            } else if (159 != Utility.toUnsigned(pkt[5])) {
                errId = -3;
                Log.e("MultiChannelLiveVideo", String.format("message type %d isn't GSS_MSG_GET_TEMPERATURE_RECORDS_REP(%d)",
                        pkt[5], 159));
            } else {
                byte responseCode = 1;
                byte failedReason = 1;
                byte modelID = 0;
                int len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
                // Each item advances the index by its length byte plus 2.
                for (int idx = 6; idx < len; idx += (2 + Utility.toUnsigned(pkt[idx + 1]))) {
                    switch (pkt[idx]) {
                        case 9:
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
                }
                Log.d("MultiChannelLiveVideo", "Parse done!");
                if (responseCode == 0) {
                    errId = 0;
                    Log.i("MultiChannelLiveVideo", String.format("Play success! modelID = %d", modelID));
                } else {
                    errId = failedReason;
                    Log.e("MultiChannelLiveVideo", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                }
            }
            return errId;
        }


        /**
         * Builds the day and month range headers, wires the day/month toggle, fills the labels and
         * data, and draws the day chart. While get_temperature_data is still true it also swaps
         * the panel for the chart and clears that flag.
         */
        public void showTemperature() {
            needResendTemperatureData = false;
            now_epoch_time = spilt_time(temp_data.now_epoch_time);
            long day_time;
            // Day start: with no day count, 23 hours before now; otherwise count / 24 periods of
            // 23 hours plus count % 24 hours, so 30 values start 23 + 6 = 29 hours back. The month
            // start uses the same rule with the month count, or 30 days when it is 0.
            if (temp_data.day_v_null == 0) {
                day_time = temp_data.now_epoch_time - (long) (23 * 3600);
                day_epoch_time = spilt_time(day_time);
            } else {
                long loop_day = (long) Math.floor((int) (temp_data.day_v_null / 24)); //loop day
                long loop_hour = (long) (temp_data.day_v_null % 24) * 3600; //loop hour
                day_time = temp_data.now_epoch_time - (loop_day * (long) (23 * 3600)) - loop_hour;
                day_epoch_time = spilt_time(day_time);
                Log.i("MultiChannelLiveVideo", " day time " + day_epoch_time);
            }
            long mom_time;
            Log.i("MultiChannelLiveVideo", "temp_data.mom_v_null = " + temp_data.mom_v_null);
            if (temp_data.mom_v_null == 0) {
                mom_time = temp_data.now_epoch_time - (long) (24 * 3600 * 30);
                month_epoch_time = spilt_time(mom_time);
            } else {
                long loop_day = (long) Math.floor((int) (temp_data.mom_v_null / 24)); //loop day
                long loop_hour = (long) (temp_data.mom_v_null % 24) * 3600; //loop hour
                mom_time = temp_data.now_epoch_time - (loop_day * (long) (23 * 3600)) - loop_hour;
                month_epoch_time = spilt_time(mom_time);
            }

            day_header = day_epoch_time + "~" + now_epoch_time;
            month_header = month_epoch_time + "~" + now_epoch_time;
            ImageView month_bt = (ImageView) view.findViewById(R.id.day_or_hour_live);
            month_bt.setSelected(true);
            // The toggle redraws in the other mode: month passes 24 * 18 - 1, which equals 431,
            // and day passes 663.
            month_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    chart.removeAllViews();
                    displayText.setText("");
                    if (day_status) {
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
                        day_status = false;
                        showTemperatureLineChart((int) cd.temperature_scale_is_Celsius, 24 * 18 - 1);
                    } else {
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
                        day_status = true;
                        showTemperatureLineChart((int) cd.temperature_scale_is_Celsius, 663);
                    }
                }
            });
            day_show_X_Y();
            day_graph_data();
            displayText = (TextView) findViewById(R.id.valueDisplayText);
            if (AppUtils.checkIsInDarkMode(displayText.getContext())) {
                displayText.setTextColor(getResources().getColor(R.color.white));
            }
            chart = (LineChart) findViewById(R.id.lineChart);
            showTemperatureLineChart((int) cd.temperature_scale_is_Celsius, 663);
            day_status = true;
            if (get_temperature_data) {
                get_temperature_data = false;
                temperaturelayout.setVisibility(View.INVISIBLE);
                icon_feature_layout.setVisibility(View.INVISIBLE);
                temperature_chart_layout.setVisibility(View.VISIBLE);
                if (day_status) {
                    month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
                } else {
                    month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
                }
                if (temperature_chart_firsttime || failreason_for_temperature != 0) {
                    day_status = true;
                    temperature_chart_firsttime = false;
                }
            }
        }
    }

    /**
     * Verifies the admin credentials from dialog 8 for the camera id passed in: builds the request
     * in the static ByteArrayList list, sends it and waits up to 10 s for a reply. On success with
     * save_admin 1 the credentials go into cd and the database; on failure an error is shown, and
     * for reason 26 its OK reopens the login dialog.
     */
    private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte []> {

        protected byte [] doInBackground(String... inputData) {
            final String acc = inputData[0];
            DatagramPacket packet;
            try{
                sock_6037.setSoTimeout(10000);
                ByteArrayList.list = new ArrayList<Byte>();

                ByteArrayList.list.add((byte) 0xAB); // header Magic Id
                ByteArrayList.list.add((byte) 0xCD); // header Magic Id
                ByteArrayList.list.add((byte) 0); // header Packet Length High Byte
                ByteArrayList.list.add((byte) 0); // header Packet Length Low Byte
                ByteArrayList.list.add((byte) 1); // header Packet Format Ver
                ByteArrayList.list.add((byte) 88); // header Packet Type

                ByteArrayList.list.add((byte) 1); // header Packet Channel Id
                ByteArrayList.list.add((byte) 1); // Tag
                ByteArrayList.list.add((byte) settings_channel_number); // settings channel number
                ByteArrayList.add(2, acc);
                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);
                ByteArrayList.list.add((byte)0xFE); // Tail

                int packetLength = ByteArrayList.list.size();
                // Byte 3 gets the final size minus 4 once all items are in; byte 2 stays 0.
                ByteArrayList.list.set(3, (byte) (packetLength - 4));
                byte[] packetData = ByteArrayList.getByteArray();
                try {
                    InetAddress server_addr = InetAddress.getByName("127.0.0.1");
                    packet = new DatagramPacket(packetData, packetLength, server_addr, 6037);
                    try {
                        sock_6037.send(packet);
                        // receive
                        byte[] rbuf = new byte[1514];
                        DatagramPacket rpacket = new DatagramPacket(rbuf, rbuf.length);
                        sock_6037.receive(rpacket);

                        return rbuf;
                    }catch (InterruptedIOException iioe) {
                        Log.i("MultiChannelLiveVideo", "4 sock.receive timeout!!!");
                        return null;  // connect time-out
                    }catch (IOException ie) {
                        Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + uhe.toString());
                }
            }catch (SocketException se) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + se.toString());
            }
            return null;
        }

        /**
         * A null reply, from a timeout or send error, shows nothing.
         */
        protected void onPostExecute(final byte [] rbuf) {
            if(rbuf!=null) {

                int retVal = parseReply(rbuf);

                if (retVal == 0) {
                    //save or update Admin account and password
                    if(cd.save_admin==1){
                        cd.save_account = Admin_data[0];
                        cd.save_password = Admin_data[1];

                        //update Admin account and password to DB
                        viewModel.updateCameraDataAdminAndPW(cd.camId, Admin_data[0], Admin_data[1]);
                    }
                } else {
                    int msgId = R.string.get_settings_failed;
                    switch (retVal) {
                        case -1:
                            msgId = R.string.getsettings_get_Other_settings_failed;
                            break;
                        case 1:
                            msgId = R.string.getsettings_get_Other_settings_failed;
                            break;
                        case 4:
                            msgId = R.string.settings_updated_failed;
                            break;
                        case 5:
                            msgId = R.string.get_settings_failed;
                            break;
                        case 26:
                            msgId = R.string.usernameerror;
                            break;
                        default:
                            msgId = R.string.getsettings_get_Other_settings_failed;
                            break;
                    }
                    Log.e("MultiChannelLiveVideo", "Faield reason = "+retVal+". errId = "+msgId);

                    if (retVal == 26) {
                        final MsgDialog msgDialog = new MsgDialog(MultiChannelLiveVideo.this, R.string.error, msgId, false, R.string.ok,
                                (dialog, whichButton) -> {
                                    onCreateDialog(8).show();
                                });
                        try {
                            msgDialog.Show();
                        } catch (WindowManager.BadTokenException be) {
                            Log.i("MultiChannelLiveVideo", "BadTokenException" + be);
                        }
                    } else {
                        final MsgDialog msgDialog = new MsgDialog(MultiChannelLiveVideo.this, R.string.error, msgId, false, R.string.ok,
                                (dialog, whichButton) -> {
                                });
                        try {
                            msgDialog.Show();
                        } catch (WindowManager.BadTokenException be) {
                            Log.i("MultiChannelLiveVideo", "BadTokenException" + be);
                        }
                    }
                }
            }
        }

        /**
         * Same order of checks as the temperature parser with type 89: -1, -2 and -3 for header
         * mismatches, then 0 when the response-code item is 0, else the failure reason, 1 when
         * absent. pkt must not be null; onPostExecute checks that before calling.
         */
        int parseReply (byte []pkt) {
            // return status code : 0 means success; non-zero means failed.
            int len;
            int responseCode = 1;
            byte featureBitmask = 0;
            byte failedReason = 1;

            if( pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD ) {
                Log.e("MultiChannelLiveVideo", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1])) ;
                return -1;
            }

            if (0x01 != pkt[4]) {
                Log.e("MultiChannelLiveVideo", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            // 89: GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP
            if (89 != Utility.toUnsigned(pkt[5])) {
                Log.e("MultiChannelLiveVideo", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", pkt[5], 89));
                return -3;
            }

            len = (Utility.toUnsigned(pkt[2])<<8)
                    +Utility.toUnsigned(pkt[3]);

            for(int i=6; i<len; ) {
                byte type = pkt[i];

                switch (type) {
                    case 9:  // admin account verify response code
                        responseCode = pkt[i+2];
                        break;
                    case 10:  // admin account verify failed reason
                        failedReason = pkt[i+2];
                        break;
                    case 40:  // admin account verify feature bitmask
                        featureBitmask = pkt[i+2];
                        break;
                }

                // Advance to next tag.
                i = i + Utility.toUnsigned(pkt[i+1])+2;
            }

            Log.d("MultiChannelLiveVideo", "Parse done!");

            if(responseCode == 0) {
                Log.i("MultiChannelLiveVideo", String.format("Play success! modelID = %d", featureBitmask));
                return 0;
            }else{
                Log.e("MultiChannelLiveVideo", String.format("admin responseCode = %d, failedReason = %d", responseCode, failedReason));
                return (int) failedReason;
            }
        }
    }

    /**
     * Sends a 28-byte alarm-test request for the selected channel: byte 3 is 24, the first 9 id
     * bytes follow, then item 0xb7 of length 4 holding a big-endian 1, and 0xfe. It creates the
     * socket when it is null and only sends; no reply is read.
     */
    private class SetTestAlarmTask extends AsyncTask<String, Void, byte []> {

        protected byte [] doInBackground(String... inputData) {
            final String acc = inputData[0];
            DatagramPacket packet;
            try{
                if(sock_6037==null) {
                    sock_6037 = new DatagramSocket();
                }
                sock_6037.setSoTimeout(20000);

                byte [] acc_byte = EncodingUtils.getBytes(acc, "UTF-8");

                byte [] packetData = new byte[28];

                packetData[0] = (byte) 0xAB; // header Magic Id
                packetData[1] = (byte) 0xCD; // header Magic Id
                packetData[2] = (byte) 0; // header Packet Length High Byte
                packetData[3] = (byte) 24; // header Packet Length Low Byte
                packetData[4] = (byte) 1; // header Packet Format Ver
                packetData[5] = (byte) 0x94; // header Packet Type

                packetData[6] = (byte) 1; // header Packet Channel Id
                packetData[7] = (byte) 1;
                packetData[8] = (byte) sendChannel;
                packetData[9] = (byte) 2;
                packetData[10] = (byte) 10;

                packetData[11] = acc_byte[0];
                packetData[12] = acc_byte[1];
                packetData[13] = acc_byte[2];
                packetData[14] = acc_byte[3];
                packetData[15] = acc_byte[4];
                packetData[16] = acc_byte[5];
                packetData[17] = acc_byte[6];
                packetData[18] = acc_byte[7];
                packetData[19] = acc_byte[8];
                packetData[20] = (byte)0;
                packetData[21] = (byte) 0xB7;

                packetData[22] = 4;
                byte [] is_test = toByteArray(1);

                packetData[23] = is_test[0];
                packetData[24] = is_test[1];
                packetData[25] = is_test[2];
                packetData[26] = is_test[3];

                packetData[27] = (byte)0xFE;

                try {
                    InetAddress server_addr = InetAddress.getByName("127.0.0.1");
                    packet = new DatagramPacket(packetData, packetData.length, server_addr, 6037);
                    try {
                        sock_6037.send(packet);
                    }catch (InterruptedIOException iioe) {
                        Log.i("MultiChannelLiveVideo", "2 sock.receive timeout!!!");
                    }catch (IOException ie) {
                        Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + uhe.toString());
                }
            }catch (SocketException se) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + se.toString());
            }
            return null;
        }


    }


    /**
     * Builds the same recording-status layout as sendRecordingStatus from the current path,
     * cd.name, sendChannel and record_status, with the first 9 bytes of the argument in the id
     * position, and sends it without reading a reply.
     */
    private class support_recording extends AsyncTask<String, Void, byte []> {

        protected byte [] doInBackground(String... inputData) {
            final String control_command = inputData[0];
            DatagramPacket packet;
            Log.i("Qoo", "Recording_path = "+path);

            final byte [] path_byte = EncodingUtils.getAsciiBytes(path);
            final byte [] name_byte = EncodingUtils.getBytes(cd.name, "UTF-8");
            final int length = path_byte.length;
            final int name_length = name_byte.length;

            try{

                byte [] support_recording_command = EncodingUtils.getBytes(control_command, "UTF-8");
                sock_6037.setSoTimeout(300);// set socket timeout 0.3s

                // Size is 31 + path + name bytes: a 6-byte name and a 20-byte path give 57, with
                // 53 in byte 3.
                byte [] packetData = new byte[31+length+name_length];

                packetData[0] = (byte) 0xAB; // header Magic Id
                packetData[1] = (byte) 0xCD; // header Magic Id
                packetData[2] = (byte) 0; // header Packet Length High Byte
                packetData[3] = (byte) (31+length+name_length-4); // header Packet Length Low Byte
                packetData[4] = (byte) 1; // header Packet Format Ver
                packetData[5] = (byte) 0x39; // header Packet Type

                packetData[6] = (byte) 1; // header Packet Channel Id
                packetData[7] = (byte) 1;
                packetData[8] = (byte) sendChannel;
                packetData[9] = (byte) 2;
                packetData[10] = (byte) 10;

                packetData[11] = support_recording_command[0];
                packetData[12] = support_recording_command[1];
                packetData[13] = support_recording_command[2];
                packetData[14] = support_recording_command[3];
                packetData[15] = support_recording_command[4];
                packetData[16] = support_recording_command[5];
                packetData[17] = support_recording_command[6];
                packetData[18] = support_recording_command[7];
                packetData[19] = support_recording_command[8];
                packetData[20] = (byte)0;
                packetData[21] = (byte) 0x14;

                packetData[22] = (byte) 1;

                byte []recording_status = toByteArray(record_status[sendChannel]);

                packetData[23] = recording_status[3];
                packetData[24] = (byte) 0xB0;

                packetData[25] = (byte) (name_byte.length+1);

                for(int i=0 ; i<name_byte.length ; i++){
                    packetData[26+i] = name_byte[i];
                }

                packetData[26+name_length] = (byte) 0;
                packetData[27+name_length] = (byte) 0x44;
                packetData[28+name_length] = (byte) (path_byte.length+1);

                for(int i=0 ; i<path_byte.length ; i++){
                    packetData[29+name_length+i] = path_byte[i];
                }

                packetData[29+name_length+length] = (byte) 0;
                packetData[30+name_length+length] = (byte) 0xFE;

                try {
                    InetAddress server_addr = InetAddress.getByName("127.0.0.1");
                    packet = new DatagramPacket(packetData, packetData.length, server_addr, 6037);

                    try {
                        sock_6037.send(packet);

                    }catch (InterruptedIOException iioe) {
                        return null;  // connect time-out
                    }catch (IOException ie) {
                        Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + uhe.toString());
                }
            }catch (SocketException se) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + se.toString());
            }catch (NullPointerException ne) {
                Log.e("MultiChannelLiveVideo", "NullPointerException = " + ne.toString());
            }
            return null;
        }
    }

    /**
     * Sends the 13-byte two-way audio command for the selected channel: byte 3 is 9, then item
     * 0xb1 of length 1 with the low byte of audio_command_control as read when the task runs, and
     * 0xfe. Callers set that field before execute; capture starts only when a 0x8f notification
     * brings a 0xb1 value of 1 to mmmHandler.
     */
    private class support_two_way extends AsyncTask<String, Void, byte []> {

        protected byte [] doInBackground(String... inputData) {
            DatagramPacket packet;
            try{
                sock_6037.setSoTimeout(300);// set socket timeout 0.3s

                byte [] packetData = new byte[13];

                packetData[0] = (byte) 0xAB; // header Magic Id
                packetData[1] = (byte) 0xCD; // header Magic Id
                packetData[2] = (byte) 0; // header Packet Length High Byte
                packetData[3] = (byte) 9; // header Packet Length Low Byte
                packetData[4] = (byte) 1; // header Packet Format Ver
                packetData[5] = (byte) 0x8e; // header Packet Type

                packetData[6] = (byte) 1; // header Packet Channel Id
                packetData[7] = (byte) 1;
                packetData[8] = (byte) sendChannel;
                packetData[9] = (byte) 0xb1;
                packetData[10] = (byte) 1;
                byte[] audio_command = toByteArray(audio_command_control);
                packetData[11] = audio_command[3];
                packetData[12] = (byte) 0xFE;

                try {
                    InetAddress server_addr = InetAddress.getByName("127.0.0.1");
                    packet = new DatagramPacket(packetData, packetData.length, server_addr, 6037);

                    try {
                        sock_6037.send(packet);
                    }catch (InterruptedIOException iioe) {
                        return null;  // connect time-out
                    }catch (IOException ie) {
                        Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + uhe.toString());
                }
            }catch (NullPointerException ne) {
                Log.e("MultiChannelLiveVideo", "NullPointerException = " + ne.toString());
            }catch (SocketException se) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + se.toString());
            }
            return null;
        }
    }
}
