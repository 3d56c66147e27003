package com.cydenex.mCamView2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import io.reactivex.disposables.CompositeDisposable;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener,
        ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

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

    /*
     * Start of Zwave UI variable
     * */

    //layout view
    RelativeLayout zwave_x1;
    Button reserved_11;
    Button Room_main_progress_button_1;
    Button Room_main_progress_button_2;
    Button Room_main_progress_button_3;
    Button Room_main_progress_button_4;
    Button Room_main_progress_button_5;
    Button Room_main_progress_button_6;
    Button Room_main_progress_button_7;
    Button Room_main_progress_button_8;
    Button Room_main_progress_button_9;
    Button Room_main_progress_button_10;
    Button Room_main_progress_button_11;
    Button Room_main_progress_button_12;
    Button Room_main_progress_button_13;
    Button Room_main_progress_button_14;
    Button Room_main_progress_button_15;
    Button Room_main_progress_button_16;
    Button Room_main_progress_button_17;
    Button Room_main_progress_button_18;
    Button Room_main_progress_button_19;
    Button Room_main_progress_button_20;
    Button Room_main_progress_button_21;
    Button Room_main_progress_button_22;
    Button Room_main_progress_button_23;
    Button Room_main_progress_button_24;

    /**
     * This initializer copies the current values of the button fields when the activity is
     * constructed, and all of them are still null then. Assigning a Room_main_progress_button_N
     * field later does not change this array, so each slot must be written directly.
     */
    Button[] Room_main_progress_button = {reserved_11, Room_main_progress_button_1, Room_main_progress_button_2, Room_main_progress_button_3, Room_main_progress_button_4, Room_main_progress_button_5, Room_main_progress_button_6, Room_main_progress_button_7, Room_main_progress_button_8, Room_main_progress_button_9, Room_main_progress_button_10, Room_main_progress_button_11, Room_main_progress_button_12, Room_main_progress_button_13, Room_main_progress_button_14, Room_main_progress_button_15, Room_main_progress_button_16, Room_main_progress_button_17, Room_main_progress_button_18, Room_main_progress_button_19, Room_main_progress_button_20, Room_main_progress_button_21, Room_main_progress_button_22, Room_main_progress_button_23, Room_main_progress_button_24};

    ObjectAnimator scaleXDevice;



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


    Map<String, Button> btn_map = new HashMap<String, Button>();
    Map<String, TextView> txt_map = new HashMap<String, TextView>();
    Map<String, Button> progress_btn_map = new HashMap<String, Button>();
    Map<String, ImageView> color_img_map = new HashMap<String, ImageView>();
    /**
     * Each key is a Button, so the wait time is tracked separately for every button instance.
     */
    Map<Button, Long> btn_waittime_map = new HashMap<Button, Long>();
    boolean is_wait_progress_btn = false;
    boolean is_wait_main_room_progress_btn = false;

    long room_progressBtn_wait_systime = 0;
    Button current_room_progressBtn = null;

    TextView temp_tv = null;
    TextView temp_tv_landspace = null;

    TextView temp_uni = null;
    TextView temp_uni_landspace = null;
    Button colorPicker_porgressBtnButton = null;
    boolean isAlarmBtn = false;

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

    int mode = 0;

    // Remember some things for zooming

    float oldDist = 1.0f;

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

}
