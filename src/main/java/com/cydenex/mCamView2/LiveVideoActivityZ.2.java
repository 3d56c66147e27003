package com.cydenex.mCamView2;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;

public class LiveVideoActivityZ extends FragmentActivity implements
        View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {

    private LiveVideoActivityZViewModel viewModel;

    // UI
    ImageView zoom_outin ;
    /**
     * Each group of 1 to 6 named fields has an array further down whose index 0 is the reserved_N
     * field on the same line.
     */
    RelativeLayout Zwave_room_page_1,Zwave_room_page_2,Zwave_room_page_3,Zwave_room_page_4,Zwave_room_page_5,Zwave_room_page_6,reserved_0;
    RelativeLayout zwave_room_page_x1_page1,zwave_room_page_x1_page2,zwave_room_page_x1_page3,zwave_room_page_x1_page4,zwave_room_page_x1_page5,zwave_room_page_x1_page6;
    RelativeLayout zwave_room_page_x2_page1,zwave_room_page_x2_page2,zwave_room_page_x2_page3,zwave_room_page_x2_page4,zwave_room_page_x2_page5,zwave_room_page_x2_page6;
    /**
     * Room items 1 to 24 are split across two declarations. The array that joins them lists them
     * in numeric order after reserved_1.
     */
    RelativeLayout Room_item_1,Room_item_2,Room_item_3,Room_item_4,Room_item_5,Room_item_6,Room_item_7,Room_item_8,Room_item_9,Room_item_10,Room_item_11,Room_item_12,reserved_1;
    RelativeLayout Room_item_13,Room_item_14,Room_item_15,Room_item_16,Room_item_17,Room_item_18,Room_item_19,Room_item_20,Room_item_21,Room_item_22,Room_item_23,Room_item_24;
    RelativeLayout zwave_room_rl_up_1,zwave_room_rl_down_1,zwave_room_rl_up_2,zwave_room_rl_down_2,zwave_room_rl_up_3,zwave_room_rl_down_3,zwave_room_rl_up_4,zwave_room_rl_down_4,zwave_room_rl_up_5,zwave_room_rl_down_5,zwave_room_rl_up_6,zwave_room_rl_down_6;
    RelativeLayout zwave_rl_all_device_up,zwave_rl_all_device_down;
    RelativeLayout zwave_x1,zwave_x2;
    Button Room_power_button_1,Room_power_button_2,Room_power_button_3,Room_power_button_4,Room_power_button_5,Room_power_button_6,Room_power_button_7 ;
    Button Room_power_button_8,Room_power_button_9,Room_power_button_10,Room_power_button_11,Room_power_button_12,reserved_3;
    Button Room_power_button_13,Room_power_button_14,Room_power_button_15,Room_power_button_16,Room_power_button_17,Room_power_button_18,Room_power_button_19,Room_power_button_20,Room_power_button_21,Room_power_button_22;
    Button Room_power_button_23,Room_power_button_24;
    Button Room_alarm_button_1,Room_alarm_button_2,Room_alarm_button_3,Room_alarm_button_4,Room_alarm_button_5,Room_alarm_button_6,Room_alarm_button_7 ;
    Button Room_alarm_button_8,Room_alarm_button_9,Room_alarm_button_10,Room_alarm_button_11,Room_alarm_button_12,reserved_4;
    Button Room_alarm_button_13,Room_alarm_button_14,Room_alarm_button_15,Room_alarm_button_16,Room_alarm_button_17,Room_alarm_button_18,Room_alarm_button_19,Room_alarm_button_20,Room_alarm_button_21,Room_alarm_button_22;
    Button Room_alarm_button_23,Room_alarm_button_24;
    Button Room_main_button_1,Room_main_button_2,Room_main_button_3,Room_main_button_4,Room_main_button_5,Room_main_button_6,Room_main_button_7 ;
    Button Room_main_button_8,Room_main_button_9,Room_main_button_10,Room_main_button_11,Room_main_button_12,reserved_2;
    Button Room_main_button_13,Room_main_button_14,Room_main_button_15,Room_main_button_16,Room_main_button_17,Room_main_button_18,Room_main_button_19,Room_main_button_20,Room_main_button_21,Room_main_button_22;
    Button Room_main_button_23,Room_main_button_24;

    TextView Room_temperature_text_1,Room_temperature_text_2,Room_temperature_text_3,Room_temperature_text_4,Room_temperature_text_5,Room_temperature_text_6,Room_temperature_text_7 ;
    TextView Room_temperature_text_8,Room_temperature_text_9,Room_temperature_text_10,Room_temperature_text_11,Room_temperature_text_12,reserved_5;
    TextView Room_temperature_text_13,Room_temperature_text_14,Room_temperature_text_15,Room_temperature_text_16,Room_temperature_text_17,Room_temperature_text_18,Room_temperature_text_19,Room_temperature_text_20,Room_temperature_text_21,Room_temperature_text_22;
    TextView Room_temperature_text_23,Room_temperature_text_24;

    TextView Room_humidity_text_1,Room_humidity_text_10,Room_humidity_text_11;

    TextView zwave_roomname_inside_1,zwave_roomname_inside_2,zwave_roomname_inside_3,zwave_roomname_inside_4,zwave_roomname_inside_5,zwave_roomname_inside_6;
    List<View> viewList,viewList2,viewList3;
    Button [][] zwave_dialog;

    HorizontalScrollView zwave_hs2_all_device, zwave_hs_all_device,zwave_room_hs_up_1,zwave_room_hs_down_1,zwave_room_hs_up_2,zwave_room_hs_down_2,zwave_room_hs_up_3,zwave_room_hs_down_3,zwave_room_hs_up_4,zwave_room_hs_down_4,zwave_room_hs_up_5,zwave_room_hs_down_5,zwave_room_hs_up_6,zwave_room_hs_down_6;

    /**
     * Starts false, so no disconnect indication is shown until a network change sets it.
     */
    boolean change_network_show_disconnect = false;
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
    int optical_pic = 0;
    int config_open = 0;
    int cd_firmware = 0;

    int cd_config_version = 0;
    int gen_config_version = 0;
    int gen_firmware = 0;
    int current_temperature = 200;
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
    float rendered_width = (float)0.0;
    float rendered_height = (float)0.0;
    float x_shift = (float)0.0;
    float y_shift = (float)0.0;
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
    boolean video_digital_scaled = false;
    boolean previous_zoom_state_in = true;

    boolean skip_zoom_out_once = false;
    boolean audioPlayStarted = false;
    boolean mute = false;
    boolean upgrade_syn = false;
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
    int [] req_type = {0,0,0,0,0};

    int currentPage = 0;
    /**
     * Holds two slots that start as null until they are assigned.
     */
    String [] Admin_data = new String[2];

    int audio_supported_state = -1;

    Handler mHandler = null;
    Handler mmHandler = null;
    Handler mmmHandler = null;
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
    Map<String, Integer[]> powerAlarmState_map = null;
    Map<String, String> disable_nodeID_map = null;

    boolean isInitUI = false;

    /**
     * Starts at -1 until a command type is chosen.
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

}
