package com.cydenex.mCamView2;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.Confio.ZwaveItemData;
import com.cydenex.utility.AirLearnPanel;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.ZmoteLearnPanel;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveOTAUpdate.ZwaveFirmwareDownloader;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZwaveEventList extends FragmentActivity implements
        AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {
    /**
     * Time_Out has the same value as FAN_POWER, so message codes and request codes must be handled
     * separately.
     */
    private static final int Time_Out                   = 1;
    private static final int AIR_STATUS                 = 2;
    private static final int FAN_POWER                  = 1;
    private static final int TEMPERATURE                = 3;
    private static final int ZWAVE_DEVICE_BUZY_DIALOG   = 17;
    private static final int Change_NODE_NAME           = 0;
    /**
     * SETTING_FAILED_DIALOG has the same value as TEMPERATURE, so these ids can only be told apart
     * within their own group.
     */
    private static final int SETTING_FAILED_DIALOG      = 3;
    /**
     * Returned to the caller as activity results. They sit below Activity.RESULT_OK (-1) and
     * RESULT_CANCELED (0), so callers can tell them apart from the standard outcomes.
     */
    public static final int RESULT_CODE_REMOVE          = -2;
    public static final int RESULT_CODE_MOVEROOM        = -3;
    private static final int GETTING_FAILED_DIALOG      = 8;
    private static final int Authentication_dialog      = 9;
    private static final int MODIFY_NODE_NAME_DIALOG    = 5;
    private static final int PUSH_SELETE_CONDITION_DIALOG = 6;
    private static final int THERMOSTAT_TEMPERATURE_DIALOG = 13;
    /**
     * ADD_NODE_MAX_ERROR has the same value as Authentication_dialog, so these ids can only be
     * told apart within their own group and must not be checked in the same switch.
     */
    private static final int ADD_NODE_MAX_ERROR          = 9;
    private static final int NODE_NOT_EXIST_ERROR        = 10;
    private static final int FORCE_TO_REMOVE_DEVICE_DIALOG = 14;
    private static final int OPERATION_FAILED            = 12;

    private static final String UTF8 = "UTF-8";
    private static final String _TAG = "mCamView-ZwaveEventList";
    private static final int AIR_CONTROL_DELAYTIME = 1000 ;

    ArrayList<ZwaveAllInfoData> node_list;
    ZwaveAllInfoData zd;
    ZwaveAllInfoData currentZwaveAllInfoData;
    /**
     * Holds exactly two channel counters. Any code writing a third index would throw.
     */
    int[] channel_number = {0,0};
    /**
     * Device names are limited to 20 characters.
     */
    private static final int NODE_NAME_MAX_LENGTH = 20;
    ListAdapter listAdapter = new ListAdapter();
    public ZwaveParseData zData_get = new ZwaveParseData();
    public ZwaveAllInfoData z_Data;
    ZwaveRoomInfoData zRoomData_get;
    String[] Admin_data = new String[2];

    Long systime;
    Bundle bundle;
    Handler handler;
    private Handler animatorHandler;
    String tmp_str;
    int switch_position, parse_count, visibleItemCount, lastItem;
    public int parse_position;
    public int progress_bt_position;
    public Map<String, LinkedList<ZwaveEventObject>> cmdMap, cmd_map;
    public LinkedList<ZwaveEventObject> event_list, push_event_list;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    /**
     * Starts as an empty string rather than null, so appending to it works before any parse.
     */
    String parse_string = "";
    private ZwaveDeviceUpdateListener listener;
    int scrollState, data_switch_status;
    boolean thread_done, parse_success, button_parse_done, do_parse, isDialogForCurtain;
    int cmd_on_off_status_thread, push_resend_status;
    ZwaveAllInfoData.CmdStatus cmd_data_for_colorful, cmd_data_for_muti_switch;
    /**
     * These Boolean fields are boxed and start as null. Unboxing one before it is assigned throws
     * NullPointerException.
     */
    Boolean get_all_node_status;
    View functionView;
    CameraData cd;
    String key;
    CustomProgressDialog load_dialog, custom_dialog;
    /**
     * total_count starts at 3. Every other counter declared here starts at 0.
     */
    int muti_switch_value, total_count = 3, room_count;
    TextView zwave_event_title, device_type_name, aircLearnMode;
    RelativeLayout renameDeviceLayout;
    LinearLayout renameMultiLayout;
    EditText node_name, input_edit_view;
    int get_node_name_len, sensor_position, sensor_compare;
    /**
     * Only req_set_type starts with a 1 in its first slot. The get and plain request masks start
     * all zero.
     */
    int[] req_type = {0,0,0,0,0}, req_set_type = {1,0,0,0,0}, req_get_type = {0,0,0,0,0};
    /**
     * In every frame here, index 3 holds the count of entries after it. In this array, the four
     * entries 0, 0, 0, 1 follow index 3, so it holds 4. A frame that grows must update this count.
     */
    int[] ADD_NODE_DATA = {0, 200, 0, 4, 0, 0, 0, 1};
    int[] REMOVE_NODE_DATA = {0, 201, 0, 4, 0, 0, 0, 1};
    private int[] fanPowerRequestData;
    private int[] airStatusRequestData;
    private int[] temperatureRequestData;
    int[] GET_TOTAL_NODES_DATA = {0, 205, 0, 4, 0, 0, 0, 0};
    int[] GET_NODES_INFO_DATA = {0, 206, 0, 4, 0, 0, 0, 1};
    int[] GET_ALL_NODES_INFO_DATA = {0, 207, 0, 4, 0, 0, 0, 0};
    int[] REMOVE_ALL_NODES_DATA = {0, 208, 0, 4, 0, 0, 0, 0};
    /**
     * For the 202 frames, index 5 also counts the entries after it. Here 0x80 and 2 follow, so it
     * is 2. With 38, 1, 99 following, it is 3.
     */
    int[] GET_BATTERY_STATUS_DATA = {0, 202, 0, 4, 0x11, 2, 0x80, 2};
    int[] GET_SUPPORTED_BINARY_SENSORS_DATA = {0, 202, 0, 4, 6, 2, 0x30, 1};
    int[] GET_METER_DATA = {0, 202, 0, 4, 0x13, 2, 0x32, 1};
    int[] BASIC_GET_DATA = {0, 202, 0, 4, 0x13, 2, 32, 2};
    /**
     * The ON and OFF frames differ only in their last entry, 99 against 0. Index 3 becomes 5
     * because that entry adds one more.
     */
    int[] BASIC_SET_ON_DATA = {0, 202, 0, 5, 6, 3, 38, 1, 99};
    int[] BASIC_SET_OFF_DATA = {0, 202, 0, 5, 6, 3, 38, 1, 0};
    int[] REMOVE_NODE_BY_NODE_ID = {0, 210, 0, 4, 0, 0, 0, 0};
    int[] GET_SECOND_NODE_ALL_INFO = {0, 240, 0, 4, 0, 0, 0, 0};
    /**
     * Two 8-entry frames are joined: a 207 request followed by a 205 request. Each half keeps its
     * own length field at its own index 3.
     */
    int[] GET_ALL_NODES_INFO_DATA_new = {0, 207, 0, 4, 0, 0, 0, 0, 0, 205, 0,
            4, 0, 0, 0, 0};
    /**
     * Two 9-entry frames are joined that differ only at index 4, 54 and then 56. The OFF array
     * below has the same layout, with 0 in place of 99 at indexes 8 and 17.
     */
    int[] MUTI_SET_ON_DATA = {0, 202, 0, 5, 54, 3, 38, 1, 99, 0, 202, 0, 5,
            56, 3, 38, 1, 99};
    int[] MUTI_SET_OFF_DATA = {0, 202, 0, 5, 54, 3, 38, 1, 0, 0, 202, 0, 5,
            56, 3, 38, 1, 0};
    int[] send_cmd_data;
    int send_cmd_status;
    int[] set_node_data, set_node_data1, set_node_data2, set_node_data3;
    int[] toggle_button_status, toggle_button_switch_status, toggle_button_status_old;
    String[] sensor_input_str, sensor_input_str_old;

    ToggleButton[] toggleButton;
    /**
     * These view caches have a fixed size of 30. Any position of 30 or above would throw
     * ArrayIndexOutOfBoundsException, so list rows must stay under that count.
     */
    ImageView[] colorImageview_array = new ImageView[30];
    ImageView[] progressButton_array = new ImageView[30];
    Button[] listview_array = new Button[30];
    ImageView currentProgressBtn;
    ToggleButton abusAyncStatus;
    Button update_btn;
    Spinner sensor_spinner;
    RadioButton switch_on, switch_off;
    SeekBar switch_seek_bar;
    ListView list;
    int send_zwave_type;
    Typeface font;
    TextView nowRoom;
    ClearableEditText device_name_text;
    Message msg = null;
    boolean isSupportAvIr;
    boolean support_alarm, support_curtain, support_switch, support_multilevel_switch,
            support_colorful_switch, isControllable, first_click, first_setting, Update_finsh,
            Update_parse_done, is_z_Data, is_zd, is_button_click, is_wait_progress_btn;
    String get_node_name;
    int compare;
    Button colorPicker_porgressBtnButton, muti_switch_porgressBtnButton;
    boolean colorPicker_power_on;
    LinearLayout aircLayout, removeDeviceLayout;

    TextView aircEditCode;
    int support_thermostat;
    int support_satellite_receiver, support_door_bell, support_display_device,
            support_door_lock, support_remote_control, support_meter,
            support_meter_pulse, support_non_interoperable, support_repeater_slave,
            support_security_panel, support_energy_production, support_sensor, support_smoke_sensor,
            sensor_binary, routing_sensor_binary, support_central_controller,
            support_scene_controller, support_installer_tool, support_set_top_box,
            support_sub_system_controller, support_tv_device, support_gateway_device,
            support_power_switch_on_off, support_binary_scene_switch, support_power_strip_device,
            support_siren_device, support_open_close, support_color_tunable_binary,
            support_motor_control, support_light_dimmer, support_multilevel_scene_switch,
            support_fan_switch, support_color_tunable_multilevel, support_remote_switch,
            support_toggle_switch, support_residential_HRV, support_window_covering,
            support_zip, support_wall_controller, support_secure_extender, support_general_appliance,
            support_kitchen_applance, support_laundry_applance, support_multichannal_switch, support_ch4,
            support_notification_type, support_switch_type, support_sensor_type,
            support_setpoint_thermostat, support_garage;
    Boolean alarm_switch;
    int resend_cmd_times, resend_cmd_Max_times, resend_cmd_data_position;
    ZwaveAllInfoData.CmdStatus resend_cmd_data;
    Handler resend_cmd_handler;
    char num_event;

    ZwaveShareData shareData;
    public byte[] single_Parameters;
    public int single_Parameters_single;
    public int single_data_node_id, single_data_specific,
            single_data_generic, single_data_basic;
    public int single_data_security, single_data_node_index,
            single_data_capability;
    public int single_data_reserved, single_data_num_cmds, single_cmdLen;
    public int single_cmd_class, single_cmd, single_data_node_name_have_data;
    public String single_data_node_name;
    CmdClassInfo manufacturerCmdClass;

    boolean resetText;
    Pattern pattern_for_nodeName;
    Matcher matcher;
    String reg;
    int cursorPos;
    private int parametersSize;
    private int parametersNum;
    private byte[] parametersValue;

    private ConfioListAdapter confioListAdapter;
    private int currentWakeInterval;
    private ZwaveFirmwareDownloader zwaveFirmwareDownloader;
    private Handler msgHandler;

    RadioButton[] choose_move_node;
    public int inputNodeId;
    int set_cmd_node_id, set_cmd_class, choose_move_room_id;
    private AirLearnPanel airLearnPanelDialog;
    private ZmoteLearnPanel zmoteLearnPanelDialog;
    MultiChannelPanel multiControlDialog;
    TextView removeDeviceMode;
    boolean rename;
    Boolean is_setting;
    Matcher matcher2;
    Pattern pattern, pattern2;
    List<String> move_room_name_list;
    List<Integer> move_room_id_list;
    int fail_number, thermostat_scale, settings_channel_number;
    boolean is_reSend_cmd;
    Map<String, Integer[]> powerAlarmState_map;
    Map<String, String> disable_nodeID_map;
    boolean isShowUpdateBtn, isWaitReName, isPushChanged, is_save_change_finish, is_remove_device;
    int resendAirCmd, resendZmote;
    private boolean isConfio4R;
    ObjectAnimator scaleXDevice;
    ObjectAnimator scaleYDevice;
    ObjectAnimator fadeInOutDevice;
    int failed_original_data_value;
    private ArrayList<ZwaveItemData> itemDataForConfio;

    private boolean isGoToBackGround;
    private Handler handler_button;
    int airLearnParameters0, airLearnParameters1, airLearnParameters2;
    private int airLearnValueTemp;
    /**
     * These blank final ints must be assigned exactly once in every constructor, or the class will
     * not compile.
     */
    private final int GET_AIRLEARN_CONFIG;
    private final int GET_AIREDIT_CONFIG;
    private final int GET_NODE_AFTER_EDIT;
    private final int SET_ZXT600_LEARN_FINALSETP;
    private Handler airEditHandler;

    private int airEditValue;
    private int tempLearnValue;
    private int settingChannelValue;

    /**
     * DELAY_TIME and RESEND_TIMES are blank finals too, so their values are fixed when the
     * activity is constructed and cannot change during retries.
     */
    private final int DELAY_TIME;
    private final int RESEND_TIMES;
    private Handler airLearnHandler;
    private Handler airHandler, airControlProcessHandler;
    private Handler avLearnHandler;
    ToggleButton select_switch_change;
    int isSiren;
    ColorPicker colorPicker;

    private final int GET_WAKEUP_INTERVAL;
    private Handler msgParseHandler;
    AnimatorSet setAnim;
    private final int STOP_LOADING;

    private int delaySetpointValue;

    private int selectedRoomId;

    private ZwaveEventListViewModel viewModel;
    private AlertCustomDialog moveDeviceDialog;
}
