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
import android.util.Log;
import android.view.WindowManager;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import androidx.lifecycle.ViewModelProvider;
import com.google.android.gms.common.util.Hex;
import com.cydenex.ZwaveApi.DeviceSignalStrength;
import com.cydenex.utility.AircEditCode;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.AvLearnPanel;
import com.cydenex.utility.ConfigurationPanel;
import com.cydenex.utility.ConfigurationSeries.ConfigurationData;
import com.cydenex.utility.ConfigurationSeries.ParseConfiguration;
import com.cydenex.utility.Dialog.ModifyZmoteChannelDialog;
import com.cydenex.utility.Dialog.RemoveZmoteChannelDialog;
import com.cydenex.utility.Dialog.ReplaceOrRemoveDeviceDialog;
import com.cydenex.utility.Dialog.SignalStrenthMeshDialog;
import com.cydenex.utility.Dialog.UserCodeSearchDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.ManufacturerIdConverter;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveOTAUpdate.ZwaveOTAUpdateHelper;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import com.cydenex.mCamView2.ZwaveAssociation.ZwaveAssociationFragment;
import com.cydenex.utility.Dialog.ChangeMultiChannelEndpointDialog;
import com.cydenex.utility.Dialog.MasterCodeDialog;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.ToastUtil;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.ConfigurationSeries.ConfigurationSettingListPage;
import com.cydenex.utility.Dialog.WakeupIntervalDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.utility.ZwaveTask.GetZwaveConfigurationTask;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import org.apache.http.util.EncodingUtils;
import android.text.InputFilter;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.TemperatureConverter;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import com.cydenex.mCamView2.DevicePageUtils.DeviceCreater;
import java.text.DecimalFormat;
import com.google.common.base.CharMatcher;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;
import io.realm.RealmList;
import android.widget.AdapterView;
import android.text.Editable;
import android.text.TextWatcher;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.MsgDialog;
import com.triggertrap.seekarc.SeekArc;
import java.util.concurrent.atomic.AtomicBoolean;
import com.cydenex.utility.TemperatureConverter.TEMPERATURE_TYPE;
import java.io.Serializable;
import android.widget.Toast;
import com.cydenex.utility.avirextenderseries.AvModelEditCode;
import java.io.UnsupportedEncodingException;
import android.content.res.Resources;
import android.os.AsyncTask;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.ByteArrayList;
import java.io.InterruptedIOException;
import java.net.SocketException;
import android.text.Html;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.Dialog.AbusCFA3010WControlDialog;
import com.cydenex.utility.Dialog.AbusGatewayControlDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.ZmoteAirControlPanel;
import android.widget.BaseAdapter;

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
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    /**
     * Holds exactly two channel counters. Any code writing a third index would throw.
     */
    int[] channel_number = {0,0};
    /**
     * Device names are limited to 20 characters.
     */
    private static final int NODE_NAME_MAX_LENGTH = 20;
    /**
     * This is a list item adapter for showing the event list
     */
    ListAdapter listAdapter = new ListAdapter();
    public ZwaveParseData zData_get = new ZwaveParseData();
    /**
     * information of the current device
     */
    /**
     * Its device_type picks vendor-specific labels below. The multi-channel branches also read its
     * multi_channel_name map, so it must be set before those statuses are shown.
     */
    public ZwaveAllInfoData z_Data;
    ZwaveRoomInfoData zRoomData_get;
    /**
     * Slot 0 holds the account and slot 1 holds the password. Both are copied to cd before the
     * timed send.
     */
    String[] Admin_data = new String[2];

    Long systime;
    Bundle bundle;
    /**
     * Handler used to delay the camera connection
     */
    Handler handler;
    private Handler animatorHandler;
    String tmp_str;
    int switch_position, parse_count, visibleItemCount, lastItem;
    public int parse_position;
    public int progress_bt_position;
    public Map<String, LinkedList<ZwaveEventObject>> cmdMap, cmd_map;
    public LinkedList<ZwaveEventObject> event_list, push_event_list;
    /**
     * Command status list of the current device
     */
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    /**
     * Starts as an empty string rather than null, so appending to it works before any parse.
     */
    String parse_string = "";

    /**
     * A shared singleton, so updates come through one listener for all screens.
     */
    private ZwaveDeviceUpdateListener listener = ZwaveDeviceUpdateListener.instance();
    int scrollState, data_switch_status;
    boolean thread_done, parse_success, button_parse_done, do_parse, isDialogForCurtain;
    int cmd_on_off_status_thread, push_resend_status;
    ZwaveAllInfoData.CmdStatus cmd_data_for_colorful, cmd_data_for_muti_switch;

    /**
     * Boxed Boolean. Comparing it with == against another Boolean compares references.
     */
    /**
     * These Boolean fields are boxed and start as null. Unboxing one before it is assigned throws
     * NullPointerException.
     */
    /* get all node's status , change node status.*/
    Boolean get_all_node_status = false;
    View functionView;
    /**  camera data received from the activity */
    /**
     * Its function_bits decide whether multi-channel labels include the stored channel name.
     */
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
    /* ADD */
    int[] ADD_NODE_DATA = {0, 200, 0, 4, 0, 0, 0, 1};
    /* REMOVE */
    int[] REMOVE_NODE_DATA = {0, 201, 0, 4, 0, 0, 0, 1};
    private int[] fanPowerRequestData;
    private int[] airStatusRequestData;
    private int[] temperatureRequestData;
    /* GET TOTAL NODES */
    int[] GET_TOTAL_NODES_DATA = {0, 205, 0, 4, 0, 0, 0, 0};
    /* GET NODES LIST INFO */
    int[] GET_NODES_INFO_DATA = {0, 206, 0, 4, 0, 0, 0, 1};
    int[] GET_ALL_NODES_INFO_DATA = {0, 207, 0, 4, 0, 0, 0, 0};
    /* REMOVE_ALL_NODES */
    int[] REMOVE_ALL_NODES_DATA = {0, 208, 0, 4, 0, 0, 0, 0};
    /**
     * For the 202 frames, index 5 also counts the entries after it. Here 0x80 and 2 follow, so it
     * is 2. With 38, 1, 99 following, it is 3.
     */
    /* GET BATTERY STATUS */
    int[] GET_BATTERY_STATUS_DATA = {0, 202, 0, 4, 0x11, 2, 0x80, 2};
    /* GET_SUPPORTED_BINARY_SENSORS = 0x30 */
    int[] GET_SUPPORTED_BINARY_SENSORS_DATA = {0, 202, 0, 4, 6, 2, 0x30, 1};
    /* GET_METER_DATA */
    int[] GET_METER_DATA = {0, 202, 0, 4, 0x13, 2, 0x32, 1};
    /* GET_BASIC_DATA */
    int[] BASIC_GET_DATA = {0, 202, 0, 4, 0x13, 2, 32, 2};
    /**
     * The ON and OFF frames differ only in their last entry, 99 against 0. Index 3 becomes 5
     * because that entry adds one more.
     */
    /* BASIC_SET_ON */
    int[] BASIC_SET_ON_DATA = {0, 202, 0, 5, 6, 3, 38, 1, 99};
    /* BASIC_SET_OFF */
    int[] BASIC_SET_OFF_DATA = {0, 202, 0, 5, 6, 3, 38, 1, 0};
    /* Z_CMD_REMOVE_NODE_BY_ID */
    /**
     * Node-removal command payload; its identity, not its contents, selects which array is sent
     * under tag 0xF9.
     */
    int[] REMOVE_NODE_BY_NODE_ID = {0, 210, 0, 4, 0, 0, 0, 0};
    int[] GET_SECOND_NODE_ALL_INFO = {0, 240, 0, 4, 0, 0, 0, 0};
    /**
     * Two 8-entry frames are joined: a 207 request followed by a 205 request. Each half keeps its
     * own length field at its own index 3.
     */
    /* Two requests in one packet: request tag 207 followed by request tag 205. */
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

    ToggleButton[] toggleButton = new ToggleButton[12];
    /**
     * These view caches have a fixed size of 30. Any position of 30 or above would throw
     * ArrayIndexOutOfBoundsException, so list rows must stay under that count.
     */
    ImageView[] colorImageview_array = new ImageView[30];
    /**
     * Progress buttons are indexed by list position, so positions 0 to 29 are supported.
     */
    ImageView[] progressButton_array = new ImageView[30];
    /**
     * Indexed by list position in the same way as progressButton_array.
     */
    Button[] listview_array = new Button[30];
    ImageView currentProgressBtn;
    ToggleButton abusAyncStatus;
    Button update_btn;
    Spinner sensor_spinner;
    RadioButton switch_on, switch_off;
    SeekBar switch_seek_bar;
    /**
     * listview for showing the event list
     */
    ListView list;
    /**
     * The last command type sent, kept for the background task.
     */
    int send_zwave_type;
    Typeface font;
    TextView nowRoom;
    /**
     * Editable device name
     */
    ClearableEditText device_name_text;
    Message msg = null;
    boolean isSupportAvIr;
    boolean support_alarm, support_curtain, support_switch, support_multilevel_switch,
            support_colorful_switch, isControllable, first_click, first_setting, Update_finsh,
            Update_parse_done, is_z_Data, is_zd, is_button_click, is_wait_progress_btn;
    String get_node_name;
    int compare = 0;
    Button colorPicker_porgressBtnButton, muti_switch_porgressBtnButton;
    boolean colorPicker_power_on = false;
    LinearLayout aircLayout, removeDeviceLayout;

    TextView aircEditCode;
    int support_thermostat = -1;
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


    /**
     * Boxed Boolean, read together with support_switch when choosing the buzzer icon.
     */
    Boolean alarm_switch = false;
    int resend_cmd_times, resend_cmd_Max_times, resend_cmd_data_position;
    ZwaveAllInfoData.CmdStatus resend_cmd_data = null;

    Handler resend_cmd_handler = null;

    /**
     * '\0' means no event count has been set.
     */
    char num_event = '\0';

    /**
     * Shared singleton data, the same object for every screen that calls instance().
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    public byte[] single_Parameters;
    public int single_Parameters_single;
    public int single_data_node_id, single_data_specific,
            single_data_generic, single_data_basic;
    public int single_data_security, single_data_node_index,
            single_data_capability;
    public int single_data_reserved, single_data_num_cmds, single_cmdLen;
    public int single_cmd_class, single_cmd, single_data_node_name_have_data;
    public String single_data_node_name;
    /**
     * Source of the device signal strength information
     */
    CmdClassInfo manufacturerCmdClass;

    boolean resetText;


    /**
     * Compiled once per instance into pattern_for_nodeName, which is used to check node names.
     */
    String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
    Pattern pattern_for_nodeName = Pattern.compile(reg);
    Matcher matcher;


    int cursorPos = 0;
    private int parametersSize;
    private int parametersNum;
    private byte[] parametersValue;

    private ConfioListAdapter confioListAdapter;

    private int currentWakeInterval = 0;
    private ZwaveFirmwareDownloader zwaveFirmwareDownloader;
    private Handler msgHandler;

    RadioButton[] choose_move_node;
    /**
     * node id of the device shown on this page
     */
    public int inputNodeId;
    int set_cmd_node_id, set_cmd_class, choose_move_room_id;
    private AirLearnPanel airLearnPanelDialog;
    private ZmoteLearnPanel zmoteLearnPanelDialog;
    MultiChannelPanel multiControlDialog = null;
    TextView removeDeviceMode;
    boolean rename = false;
    Boolean is_setting = false;
    Matcher matcher2;
    Pattern pattern, pattern2;
    List<String> move_room_name_list;
    List<Integer> move_room_id_list;
    int fail_number, thermostat_scale, settings_channel_number;
    boolean is_reSend_cmd = false;

    Map<String, Integer[]> powerAlarmState_map = null;

    Map<String, String> disable_nodeID_map = null;
    boolean isShowUpdateBtn, isWaitReName, isPushChanged, is_save_change_finish, is_remove_device;
    int resendAirCmd, resendZmote;
    private boolean isConfio4R = false;
    ObjectAnimator scaleXDevice;
    ObjectAnimator scaleYDevice;
    ObjectAnimator fadeInOutDevice;



    int failed_original_data_value = 0;
    private ArrayList<ZwaveItemData> itemDataForConfio = new ArrayList<ZwaveItemData>();

    private boolean isGoToBackGround = false;
    private Handler handler_button;
    int airLearnParameters0, airLearnParameters1, airLearnParameters2;

    private int airLearnValueTemp = -1;

    /**
     * These blank final ints must be assigned exactly once in every constructor, or the class will
     * not compile.
     */
    private final int GET_AIRLEARN_CONFIG = 3000;
    private final int GET_AIREDIT_CONFIG = 4000;
    private final int GET_NODE_AFTER_EDIT = 5000;
    private final int SET_ZXT600_LEARN_FINALSETP = 6000;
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

    ToggleButton select_switch_change = null;
    int isSiren = 0;
    ColorPicker colorPicker;

    private final int GET_WAKEUP_INTERVAL;
    private Handler msgParseHandler;

    AnimatorSet setAnim = new AnimatorSet();
    private final int STOP_LOADING;

    /**
     * -1 means no setpoint is waiting to be applied.
     */
    private int delaySetpointValue = -1;

    private int selectedRoomId;

    private ZwaveEventListViewModel viewModel;
    private AlertCustomDialog moveDeviceDialog;

    public ZwaveEventList() {

        // Ends the waiting animation of the device and reloads the list
        animatorHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (message.what == 1) {
                    // load_dialog and scaleXDevice must already be created before message 1
                    // arrives, or this handler throws.
                    if (ZwaveEventList.this.load_dialog.isShowing()) {
                        ZwaveEventList.this.load_dialog.dismiss();
                    }
                    ZwaveEventList.this.scaleXDevice.removeAllListeners();
                    ZwaveEventList.this.is_wait_progress_btn = false;
                    ZwaveEventList.this.thread_done = true;
                    // A null systime means no progress wait is running.
                    ZwaveEventList.this.systime = null;
                    // The flags are reset before refreshList, so the rebuilt list no longer sees a
                    // pending wait.
                    ZwaveEventList.this.refreshList();
                }
            }
        };

        // Updates the button background of the clicked item after its status was parsed
        handler_button = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                int what = message.what;
                // Message 1 only clears the wait flags and leaves the button as it is. Any other
                // non-zero message is ignored.
                if (what != 0) {
                    if (what == 1) {
                        ZwaveEventList.this.is_wait_progress_btn = false;
                        ZwaveEventList.this.thread_done = false;
                        ZwaveEventList.this.do_parse = false;
                        ZwaveEventList.this.button_parse_done = false;
                    }
                } else {
                    // progress_bt_position must be a valid index into both zd.cmd_Status_list and
                    // listview_array. listview_array holds only 30 entries, so a position of 30 or
                    // more throws here or below. parameters must have at least one element.
                    byte[] parameters = ZwaveEventList.this.zd.cmd_Status_list.get(ZwaveEventList.this.progress_bt_position).parameters;
                    // Starts as on (1). Each matching block below lowers it to 0 when
                    // parameters[0] is 0, or copies the entry's own status.
                    ZwaveEventList.this.cmd_on_off_status_thread = 1;
                    // These checks are separate ifs, not an else-if chain. When a device matches
                    // several of them, the last matching block sets the final background and
                    // status. The order of the blocks therefore decides the icon shown.
                    if (ZwaveEventList.this.support_switch && ZwaveEventList.this.support_multilevel_switch) {
                        if (parameters[0] == 0) {
                            ZwaveEventList.this.cmd_on_off_status_thread = 0;
                            ZwaveEventList.this.listview_array[ZwaveEventList.this.progress_bt_position]
                                    .setBackgroundDrawable(ZwaveEventList.this.getResources()
                                    .getDrawable(R.drawable.zwave_info_icon_switch_power_plug_on));
                            if (ZwaveEventList.this.switch_seek_bar != null) {
                                ZwaveEventList.this.switch_seek_bar.setProgress(ZwaveEventList.this.muti_switch_value);
                            }
                        } else {
                            ZwaveEventList.this.listview_array[ZwaveEventList.this.progress_bt_position]
                                    .setBackgroundDrawable(ZwaveEventList.this.getResources()
                                    .getDrawable(R.drawable.zwave_info_icon_switch_power_plug_off));
                            ZwaveEventList.this.cmd_on_off_status_thread = ZwaveEventList.this.zd.cmd_Status_list.get(ZwaveEventList.this.progress_bt_position).cmd_on_off_status;
                            if (ZwaveEventList.this.switch_seek_bar != null) {
                                ZwaveEventList.this.switch_seek_bar.setProgress(ZwaveEventList.this.muti_switch_value);
                            }
                        }
                    }
                    if (ZwaveEventList.this.support_curtain) {
                        if (parameters[0] == 0) {
                            ZwaveEventList.this.cmd_on_off_status_thread = 0;
                            ZwaveEventList.this.listview_array[ZwaveEventList.this.progress_bt_position]
                                    .setBackgroundDrawable(ZwaveEventList.this.getResources()
                                    .getDrawable(R.drawable.zwave_curtain_off_info));
                            if (ZwaveEventList.this.switch_seek_bar != null) {
                                ZwaveEventList.this.switch_seek_bar.setProgress(ZwaveEventList.this.muti_switch_value);
                            }
                        } else {
                            ZwaveEventList.this.listview_array[ZwaveEventList.this.progress_bt_position]
                                    .setBackgroundDrawable(ZwaveEventList.this.getResources()
                                    .getDrawable(R.drawable.zwave_curtain_on_info));
                            ZwaveEventList.this.cmd_on_off_status_thread = ZwaveEventList.this.zd.cmd_Status_list.get(ZwaveEventList.this.progress_bt_position).cmd_on_off_status;
                            if (ZwaveEventList.this.switch_seek_bar != null) {
                                ZwaveEventList.this.switch_seek_bar.setProgress(ZwaveEventList.this.muti_switch_value);
                            }
                        }
                    }
                    if (ZwaveEventList.this.support_alarm && ZwaveEventList.this.isControllable) {
                        if (parameters[0] == 0) {
                            ZwaveEventList.this.cmd_on_off_status_thread = 0;
                            ZwaveEventList.this.listview_array[ZwaveEventList.this.progress_bt_position]
                                    .setBackgroundDrawable(ZwaveEventList.this.getResources()
                                    .getDrawable(R.drawable.zwave_info_icon_buzzer_open));
                        } else {
                            Log.e("alpha", "4121parameters[0]=" + (int) parameters[0]);
                            ZwaveEventList.this.listview_array[ZwaveEventList.this.progress_bt_position]
                                    .setBackgroundDrawable(ZwaveEventList.this.getResources()
                                    .getDrawable(R.drawable.buzzer_d));
                        }
                    }
                    if (ZwaveEventList.this.support_switch && ZwaveEventList.this.alarm_switch) {
                        if (parameters[0] == 0) {
                            ZwaveEventList.this.cmd_on_off_status_thread = 0;
                            ZwaveEventList.this.listview_array[ZwaveEventList.this.progress_bt_position]
                                    .setBackgroundDrawable(ZwaveEventList.this.getResources()
                                    .getDrawable(R.drawable.zwave_info_icon_buzzer_open));
                        } else {
                            ZwaveEventList.this.listview_array[ZwaveEventList.this.progress_bt_position]
                                    .setBackgroundDrawable(ZwaveEventList.this.getResources()
                                    .getDrawable(R.drawable.buzzer_d));
                        }
                    }
                    if (ZwaveEventList.this.support_switch) {
                        if (1 == ZwaveEventList.this.zd.support_other_type) {
                            if (parameters[0] == 0) {
                                ZwaveEventList.this.cmd_on_off_status_thread = 0;
                                ZwaveEventList.this.listview_array[ZwaveEventList.this.progress_bt_position]
                                        .setBackgroundDrawable(ZwaveEventList.this.getResources()
                                        .getDrawable(R.drawable.zwave_wall_on_scene_list));
                            } else {
                                ZwaveEventList.this.listview_array[ZwaveEventList.this.progress_bt_position]
                                        .setBackgroundDrawable(ZwaveEventList.this.getResources()
                                        .getDrawable(R.drawable.zwave_wall_off_scene_list));
                            }
                        } else if (parameters[0] == 0) {
                            ZwaveEventList.this.cmd_on_off_status_thread = 0;
                            ZwaveEventList.this.listview_array[ZwaveEventList.this.progress_bt_position]
                                    .setBackgroundDrawable(ZwaveEventList.this.getResources()
                                    .getDrawable(R.drawable.zwave_info_icon_switch_power_plug_on));
                        } else {
                            ZwaveEventList.this.listview_array[ZwaveEventList.this.progress_bt_position]
                                    .setBackgroundDrawable(ZwaveEventList.this.getResources()
                                    .getDrawable(R.drawable.zwave_info_icon_switch_power_plug_off));
                        }
                    }
                    if (ZwaveEventList.this.zd.cmd_Status_list.get(ZwaveEventList.this.progress_bt_position).cmd_class
                            == 98) {
                        Log.e("charlie", "case 1 cmd_on_off_status = " + (int) parameters[0]);
                        if (parameters[0] == 0) {
                            ZwaveEventList.this.cmd_on_off_status_thread = 0;
                            ZwaveEventList.this.listview_array[ZwaveEventList.this.progress_bt_position]
                                    .setBackgroundDrawable(ZwaveEventList.this.getResources()
                                    .getDrawable(R.drawable.zwave_door_open_scene_list));
                        } else {
                            ZwaveEventList.this.listview_array[ZwaveEventList.this.progress_bt_position]
                                    .setBackgroundDrawable(ZwaveEventList.this.getResources()
                                    .getDrawable(R.drawable.zwave_door_close_scene_list));
                        }
                    }
                    // This block comes last, so for colorful devices it overrides any icon set
                    // above.
                    if (1 == ZwaveEventList.this.zd.cmd_Status_list.get(ZwaveEventList.this.progress_bt_position).support_colorful) {
                        // The light shows as off only when both the shared colorful power status
                        // and the entry's own status are zero or below. If either one is positive,
                        // it shows as on.
                        if (ZwaveEventList.this.zd.colorful_power_on_off_status <= 0
                                && ZwaveEventList.this.zd.cmd_Status_list.get(ZwaveEventList.this.progress_bt_position).cmd_on_off_status
                                <= 0) {
                            ZwaveEventList.this.listview_array[ZwaveEventList.this.progress_bt_position]
                                    .setBackgroundResource(R.drawable.zwave_colorful_info_off);
                            ZwaveEventList.this.colorPicker_power_on = false;
                        } else {
                            ZwaveEventList.this.listview_array[ZwaveEventList.this.progress_bt_position]
                                    .setBackgroundResource(R.drawable.zwave_colorful_info);
                            ZwaveEventList.this.colorPicker_power_on = true;
                        }
                    }
                    // The wait and parse flags are cleared after every status update. This lets
                    // the next click start a new parse.
                    ZwaveEventList.this.is_wait_progress_btn = false;
                    ZwaveEventList.this.thread_done = false;
                    ZwaveEventList.this.do_parse = false;
                    ZwaveEventList.this.button_parse_done = false;
                }
            }
        };

        // Sends the commands chosen in the multi channel panel
        msgHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // The wait flag is set first for every message. Cases 0 and 5, and case 2 with
                // arg1 of -1, clear it again.
                ZwaveEventList.this.is_wait_progress_btn = true;
                Button_parse button_parse = new Button_parse();
                Bundle data = message.getData();
                switch (message.what) {
                    case 0:
                    case 5:
                        ZwaveEventList.this.is_wait_progress_btn = false;
                        ZwaveEventList.this.thread_done = false;
                        ZwaveEventList.this.do_parse = false;
                        ZwaveEventList.this.button_parse_done = false;
                        break;
                    case 1:
                        ZwaveEventList.this.set_node_data = data.getIntArray("multiSwitch");
                        // This assigns the array reference, so it does not copy it. From here on
                        // req_type and req_set_type are the same array; writes such as
                        // req_type[0] = 1 go to a copy made first.
                        ZwaveEventList.this.req_type = ZwaveEventList.this.req_set_type;
                        ZwaveEventList.this.send_zwave_type = 32;
                        ZwaveEventList.this.setFadeOutAnim(ZwaveEventList.this.currentProgressBtn);
                        new zwave_binery_on_off().execute(new String[]{ZwaveEventList.this.cd.camId});
                        break;
                    case 2:
                        // arg2 picks fade-out (1) or fade-in (0). An arg1 of -1 means nothing was
                        // chosen, so no command is sent and the progress button is hidden.
                        if (message.arg2 == 1 && message.arg1 != -1) {
                            ZwaveEventList.this.set_node_data = data.getIntArray("multiSwitch");
                            ZwaveEventList.this.req_type = ZwaveEventList.this.req_set_type;
                            ZwaveEventList.this.send_zwave_type = 30;
                            ZwaveEventList.this.setFadeOutAnim(ZwaveEventList.this.currentProgressBtn);
                            new zwave_binery_on_off().execute(new String[]{ZwaveEventList.this.cd.camId});
                            break;
                        }
                        if (message.arg2 == 0 && message.arg1 != -1) {
                            ZwaveEventList.this.set_node_data = data.getIntArray("multiSwitch");
                            ZwaveEventList.this.req_type = ZwaveEventList.this.req_set_type;
                            ZwaveEventList.this.send_zwave_type = 31;
                            ZwaveEventList.this.setFadeInAnim(ZwaveEventList.this.currentProgressBtn);
                            new zwave_binery_on_off().execute(new String[]{ZwaveEventList.this.cd.camId});
                            break;
                        }
                        // 8 is View.GONE.
                        ZwaveEventList.this.progressButton_array[ZwaveEventList.this.progress_bt_position]
                                .setVisibility(8);
                        ZwaveEventList.this.is_wait_progress_btn = false;
                        ZwaveEventList.this.thread_done = false;
                        ZwaveEventList.this.do_parse = false;
                        ZwaveEventList.this.button_parse_done = false;
                        break;
                    case 3:
                        ZwaveEventList.this.set_node_data = data.getIntArray("multiSwitch");
                        ZwaveEventList.this.req_type = ZwaveEventList.this.req_set_type;
                        ZwaveEventList.this.send_zwave_type = 30;
                        ZwaveEventList.this.setFadeOutAnim(ZwaveEventList.this.currentProgressBtn);
                        new zwave_binery_on_off().execute(new String[]{ZwaveEventList.this.cd.camId});
                        break;
                    case 4:
                        ZwaveEventList.this.set_node_data = data.getIntArray("multiSwitch");
                        ZwaveEventList.this.req_type = ZwaveEventList.this.req_set_type;
                        ZwaveEventList.this.send_zwave_type = 31;
                        ZwaveEventList.this.setFadeInAnim(ZwaveEventList.this.currentProgressBtn);
                        new zwave_binery_on_off().execute(new String[]{ZwaveEventList.this.cd.camId});
                        break;
                    case 6:
                        ZwaveEventList.this.set_node_data = data.getIntArray("multiLevel");
                        // each entry is 13 values long, the node id sits at offset 4
                        for (int index = 0; index < message.arg1; index++) {
                            // Writes the current node id into every entry before sending. Entries
                            // are 13 values long, so entry 2 gets its node id at index 2 * 13 + 4
                            // = 30. message.arg1 must not exceed the number of entries in the
                            // array, or the write runs past its end.
                            ZwaveEventList.this.set_node_data[index * 13 + 4] = ZwaveEventList.this.set_cmd_node_id;
                        }
                        ZwaveEventList.this.req_type = ZwaveEventList.this.req_set_type;
                        ZwaveEventList.this.send_zwave_type = 33;
                        new zwave_binery_on_off().execute(new String[]{ZwaveEventList.this.cd.camId});
                        break;
                    case 7:
                        ZwaveEventList.this.set_node_data = data.getIntArray("renameMultiName");
                        ZwaveEventList.this.req_type = ZwaveEventList.this.req_set_type;
                        ZwaveEventList.this.send_zwave_type = 34;
                        try {
                            // The dialog is shown only if it is not already showing. Failures
                            // caused by a window that is gone are logged, and the command is still
                            // sent below.
                            if (ZwaveEventList.this.custom_dialog != null
                                    && !ZwaveEventList.this.custom_dialog.isShowing()) {
                                ZwaveEventList.this.custom_dialog.show();
                            }
                        } catch (NullPointerException e) {
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        } catch (IllegalArgumentException e) {
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        } catch (WindowManager.BadTokenException e) {
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        }
                        new zwave_binery_on_off().execute(new String[]{ZwaveEventList.this.cd.camId});
                        break;
                    default:
                        break;
                }
                // The panel reference is dropped after every message, whichever case ran.
                ZwaveEventList.this.multiControlDialog = null;
                // Messages 0 and 5 only reset state. Every other message shows the progress button
                // (0 is View.VISIBLE), records the start time and starts a Button_parse thread to
                // wait for the result.
                if (ZwaveEventList.this.muti_switch_porgressBtnButton != null && message.what != 5 && message.what != 0) {
                    ZwaveEventList.this.muti_switch_porgressBtnButton.setVisibility(0);
                    ZwaveEventList.this.systime = System.currentTimeMillis();
                    ZwaveEventList.this.is_wait_progress_btn = true;
                    button_parse.start();
                }
            }
        };
        airEditValue = -1;

        // Sends an edited air conditioner code, one or two bytes long
        airEditHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // A missing size defaults to 0. In that case no command is sent, but the loading
                // dialog is still shown below.
                int size = message.getData().getInt("size", 0);
                if (size == 1) {
                    int cmd1 = message.getData().getInt("sendIntCmd1", 0);
                    ZwaveEventList.this.airEditValue = cmd1;
                    Log.e("bravo ", "EvenList sendIntCmd1 = " + cmd1);
                    // A one-byte code is sent with a zero first byte, and airEditValue holds the
                    // byte as it is.
                    ZwaveEventList.this.send_air_cmd(777, ZwaveEventList.this.z_Data.node_id, 0, cmd1);
                } else if (size == 2) {
                    int cmd1 = message.getData().getInt("sendIntCmd1", 0);
                    int cmd2 = message.getData().getInt("sendIntCmd2", 0);
                    // Packs two bytes into one value, high byte first. For example, cmd1 = 1 and
                    // cmd2 = 44 give (1 << 8) + 44 = 300.
                    ZwaveEventList.this.airEditValue = (cmd1 << 8) + cmd2;
                    Log.e("bravo ", "EvenList sendIntCmd1 = " + cmd1);
                    Log.e("bravo ", "EvenList sendIntCmd2 = " + cmd2);
                    Log.e("bravo ", "EvenList airEditValue = " + ZwaveEventList.this.airEditValue);
                    ZwaveEventList.this.send_air_cmd(888, ZwaveEventList.this.z_Data.node_id, cmd1, cmd2);
                }
                try {
                    if (ZwaveEventList.this.custom_dialog != null && !ZwaveEventList.this.custom_dialog.isShowing()) {
                        ZwaveEventList.this.custom_dialog.show();
                    }
                } catch (NullPointerException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                } catch (IllegalArgumentException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }
            }
        };
        tempLearnValue = 0;
        settingChannelValue = 0;
        DELAY_TIME = 500;
        RESEND_TIMES = 8;

        // Runs the steps of learning an air conditioner or remote code
        airLearnHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                int channel = message.getData().getInt("sendChannel", -1);
                int cmd1 = message.getData().getInt("sendIntCmd1", 0);
                int what = message.what;
                // Message 1 opens learn mode, 2 sends a learned value, 3 starts key learning on a
                // channel, 4 stores a channel and value and sends them, and 5 sends them again.
                if (what != 1) {
                    if (what != 2) {
                        if (what != 3) {
                            if (what != 4) {
                                // Message 5 reuses settingChannelValue and tempLearnValue stored
                                // by message 4. If 5 arrives before any 4, it sends the initial
                                // values 0 and 0.
                                if (what == 5) {
                                    // Same layout as in message 4. The node id sits at index 4,
                                    // the channel at index 9 and the learned value at index 15.
                                    ZwaveEventList.this.set_node_data = new int[]{0, 202, 0, 12, ZwaveEventList.this.z_Data.node_id, 10, 96, 13, 0,
                                            ZwaveEventList.this.settingChannelValue, 112, 4, 25, 2, 0,
                                            ZwaveEventList.this.tempLearnValue};
                                    ZwaveEventList.this.req_type = ZwaveEventList.this.req_type.clone();
                                    ZwaveEventList.this.req_type[0] = 1;
                                    ZwaveEventList.this.send_air_cmd(11000, ZwaveEventList.this.z_Data.node_id, ZwaveEventList.this.tempLearnValue,
                                            0);
                                }
                            } else {
                                // Message 4 resets the resend counters before sending.
                                // resendAirCmd is set to 8, the same value as RESEND_TIMES.
                                ZwaveEventList.this.resendZmote = 0;
                                ZwaveEventList.this.settingChannelValue = channel;
                                ZwaveEventList.this.tempLearnValue = cmd1;
                                ZwaveEventList.this.resendAirCmd = 8;
                                ZwaveEventList.this.set_node_data = new int[]{0, 202, 0, 12, ZwaveEventList.this.z_Data.node_id, 10, 96, 13, 0,
                                        ZwaveEventList.this.settingChannelValue, 112, 4, 25, 2, 0,
                                        ZwaveEventList.this.tempLearnValue};
                                ZwaveEventList.this.req_type = ZwaveEventList.this.req_type.clone();
                                ZwaveEventList.this.req_type[0] = 1;
                                ZwaveEventList.this.send_air_cmd(11000, ZwaveEventList.this.z_Data.node_id, ZwaveEventList.this.tempLearnValue, 0);
                            }
                        } else {
                            ZwaveRequestDataFactory.createStartConfioZmoteToKeyLearn(ZwaveEventList.this.z_Data.node_id,
                                    channel);
                        }
                    } else {
                        Log.e("bravo", "send cmd 1000 sendIntCmd1 = " + cmd1);
                        // ZXT600 devices keep the value for a later step and send command 6000
                        // with zero arguments. Other devices send the value directly with command
                        // 1000.
                        if (DeviceUtil.isZXT600(ZwaveEventList.this.z_Data.manufacturerId)) {
                            ZwaveEventList.this.tempLearnValue = cmd1;
                            ZwaveEventList.this.send_air_cmd(6000, ZwaveEventList.this.z_Data.node_id, 0, 0);
                        } else {
                            ZwaveEventList.this.send_air_cmd(1000, ZwaveEventList.this.z_Data.node_id, cmd1, 0);
                        }
                    }
                } else {
                    // The thermostat is always closed first. Learn mode (999) and the loading
                    // dialog follow only for devices that are not ZXT600.
                    ZwaveEventList.this.viewModel.setThermostatClose(ZwaveEventList.this.cd,
                            ZwaveEventList.this.z_Data.node_id);
                    if (!DeviceUtil.isZXT600(ZwaveEventList.this.z_Data.manufacturerId)) {
                        ZwaveEventList.this.send_air_cmd(999, ZwaveEventList.this.z_Data.node_id, 0, 0);
                        Log.e("bravo", "cmd 999 > Learn 0 \u6a21\u5f0f\u958b\u555f!!!");
                        try {
                            if (ZwaveEventList.this.custom_dialog != null
                                    && !ZwaveEventList.this.custom_dialog.isShowing()) {
                                ZwaveEventList.this.custom_dialog.show();
                            }
                        } catch (NullPointerException e1) {
                            Log.i("mCamView-ZwaveEventList", e1.toString());
                        } catch (IllegalArgumentException e1) {
                            Log.i("mCamView-ZwaveEventList", e1.toString());
                        } catch (WindowManager.BadTokenException e1) {
                            Log.i("mCamView-ZwaveEventList", e1.toString());
                        }
                    }
                }
            }
        };

        // Sends temperature, status and fan power set in the air conditioner panel
        airHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                int newSetTemperature = message.getData().getInt("newSetTemperature", 0);
                int newAirStatus = message.getData().getInt("newAirStatus", 0);
                int newFanPower = message.getData().getInt("newFanPower", 0);
                // zwaveData must be present in the bundle, or reading node_id below throws.
                ZwaveAllInfoData zwaveData = (ZwaveAllInfoData) message.getData().getSerializable("zwaveData");
                // A non-zero air status fades the button out. A zero status fades it in.
                if (newAirStatus != 0) {
                    ZwaveEventList.this.setFadeOutAnim(ZwaveEventList.this.currentProgressBtn);
                } else {
                    ZwaveEventList.this.setFadeInAnim(ZwaveEventList.this.currentProgressBtn);
                }
                // Temperature, status and fan power are sent in this order, followed by command
                // 999.
                ZwaveEventList.this.send_air_cmd(111, zwaveData.node_id, newSetTemperature);
                ZwaveEventList.this.send_air_cmd(222, zwaveData.node_id, newAirStatus);
                ZwaveEventList.this.send_air_cmd(333, zwaveData.node_id, newFanPower);
                ZwaveEventList.this.send_air_cmd(999, zwaveData.node_id, 0);
                // The parse wait starts only when a progress button is present. Without one, no
                // result is shown.
                if (ZwaveEventList.this.muti_switch_porgressBtnButton != null) {
                    ZwaveEventList.this.muti_switch_porgressBtnButton.setVisibility(0);
                    ZwaveEventList.this.systime = System.currentTimeMillis();
                    ZwaveEventList.this.is_wait_progress_btn = true;
                    new Button_parse().start();
                }
            }
        };

        // Requests fan power (1), air status (2) or temperature (3)
        airControlProcessHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // Message 1 requests fan power, 2 air status and 3 temperature. Each request loads
                // its prepared request array into set_node_data before sending.
                int what = message.what;
                if (what != 1) {
                    if (what != 2) {
                        if (what == 3) {
                            Log.i("CharlieDebug", "handleMessage: send TEMPERATURE");
                            ZwaveEventList.this.set_node_data = ZwaveEventList.this.temperatureRequestData;
                            ZwaveEventList.this.send_zwave_type = 111;
                            new zwave_binery_on_off().execute(new String[]{ZwaveEventList.this.cd.camId});
                        }
                    } else {
                        Log.i("CharlieDebug", "handleMessage: send AIR_STATUS");
                        ZwaveEventList.this.set_node_data = ZwaveEventList.this.airStatusRequestData;
                        ZwaveEventList.this.send_zwave_type = 222;
                        new zwave_binery_on_off().execute(new String[]{ZwaveEventList.this.cd.camId});
                    }
                } else {
                    Log.i("CharlieDebug", "handleMessage: send FAN_POWER");
                    ZwaveEventList.this.set_node_data = ZwaveEventList.this.fanPowerRequestData;
                    ZwaveEventList.this.send_zwave_type = 333;
                    new zwave_binery_on_off().execute(new String[]{ZwaveEventList.this.cd.camId});
                }
            }
        };
        // -1 marks the parameter count and size as not yet known.
        parametersNum = -1;
        parametersSize = -1;

        avLearnHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                int channel = message.getData().getInt("sendChannel", -1);
                int status = message.getData().getInt("sendStatus", -1);
                // Missing channel or status values are sent as -1.
                ZwaveEventList.this.send_air_cmd(2000, ZwaveEventList.this.z_Data.node_id, channel, status);
            }
        };
        STOP_LOADING = 2;
        GET_WAKEUP_INTERVAL = 3;

        // After parsing: reads the wakeup interval if supported, otherwise closes the loading dialog
        msgParseHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // Message 0 decides the next step, 1 closes the dialog, 2 reads the wakeup
                // interval and 3 only logs.
                int what = message.what;
                if (what != 0) {
                    if (what != 1) {
                        if (what != 2) {
                            if (what == 3) {
                                Log.i("CharlieDebug", "getSetpointStatus: start");
                            }
                        } else {
                            Log.i("CharlieDebug", "handleMessage: msgParseHandler 2");
                            ZwaveEventList.this.viewModel.getWakeupInterval(ZwaveEventList.this.cd,
                                    ZwaveEventList.this.z_Data.node_id);
                        }
                    } else {
                        Log.i("CharlieDebug", "handleMessage: msgParseHandler 1");
                        try {
                            if (ZwaveEventList.this.custom_dialog != null
                                    && ZwaveEventList.this.custom_dialog.isShowing()) {
                                ZwaveEventList.this.custom_dialog.dismiss();
                            }
                        } catch (NullPointerException e) {
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        } catch (IllegalArgumentException e) {
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        } catch (WindowManager.BadTokenException e) {
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        }
                    }
                } else {
                    Log.i("CharlieDebug", "handleMessage: msgParseHandler 0");
                    // The wakeup interval is read only when the camera supports backup and restore
                    // and the node has the wakeup function. Otherwise the dialog is closed
                    // straight away.
                    if (CameraUtils.isSupportBackupRestore(ZwaveEventList.this.cd.function_bits)
                            && ZwaveEventList.this.z_Data.hasWakeupFunc) {
                        ZwaveEventList.this.msgParseHandler.sendEmptyMessage(2);
                    } else {
                        if (CameraUtils.isSupportThermostatSchedule(ZwaveEventList.this.cd.function_bits)) {
                            if (ZwaveEventList.this.isThermostatDevice(ZwaveEventList.this.z_Data)) {
                                // The delayed setpoint is copied before the dialog closes. If it
                                // was never set, the value copied is -1.
                                ZwaveEventList.this.z_Data.themostatSetpointTempValue = ZwaveEventList.this.delaySetpointValue;
                            }
                        }
                        ZwaveEventList.this.msgParseHandler.sendEmptyMessage(1);
                    }
                }
            }
        };
        selectedRoomId = -1;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The flag is only set here when the UI is hidden or the app moves to the background. It
        // is not cleared in this method.
        if(level == TRIM_MEMORY_UI_HIDDEN||level == TRIM_MEMORY_BACKGROUND)
        {
            Log.e("DeltaTest", "onTrimMemory");
            isGoToBackGround = true;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zwave_event_listview);

		if (!SplashScreen.disable_chash_handle) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		}

		ViewGroup tableLayout = (ViewGroup) findViewById(R.id.relayout);
		shareData.setFont(tableLayout, AppUtils.getTypefaceByCustom(getAssets()));

		viewModel = new ViewModelProvider(this).get(ZwaveEventListViewModel.class);
		z_Data = viewModel.getSelectDeviceInfoFromRealm();

		if (isThermostatDevice(z_Data)) {
			delaySetpointValue = z_Data.themostatSetpointTempValue;
		}

		custom_dialog = CustomProgressDialog.createDialog(ZwaveEventList.this);
		load_dialog = CustomProgressDialog.createLoadingDialog(ZwaveEventList.this);
		load_dialog.setCancelable(false);

		bundle = getIntent().getExtras();
		cd = viewModel.getCurrentCameraDataFromRealm();
		Admin_data[0] = cd.save_account;
		Admin_data[1] = cd.save_password;
		parse_position = bundle.getInt("position");
		inputNodeId = bundle.getInt("nodeID");

		zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();

		font = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
		LayoutInflater inflater = LayoutInflater.from(this);
		functionView = inflater.inflate(R.layout.zwave_event_list, null);
		ViewGroup tableLayout2 = (ViewGroup) functionView.findViewById(R.id.relayout);
		shareData.setFont(tableLayout2, AppUtils.getTypefaceByCustom(getAssets()));

		// The wakeup interval is checked only for devices that have the wakeup function and a
		// non-negative wakeup time.
		if (z_Data.hasWakeupFunc && z_Data.wakeupTime > -1) {
			checkWakeupIntervalEnable(z_Data, z_Data.wakeupTime);
		}

		functionView.findViewById(R.id.deviceSignalStrengthLayout).setOnClickListener((v) -> {
			DeviceSignalStrength deviceSignalStrength = DeviceUtil.parseDeviceSignalStrength(inputNodeId
					, manufacturerCmdClass.getParameters());
			if(deviceSignalStrength.isHasSignalStrength()){
				new SignalStrenthMeshDialog(this
						, cd.camId
						, inputNodeId
						, deviceSignalStrength
						, ()->{});
			}
		});

		renameDeviceLayout = (RelativeLayout) functionView.findViewById(R.id.rename_device_layout);
		// Users who cannot modify lose the rename option only on cameras with user management.
		if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority())) {
			if (CameraUtils.isSupportUserManagement(cd)) {
				renameDeviceLayout.setVisibility(View.GONE);
			}
		}

		removeDeviceLayout = (LinearLayout) functionView.findViewById(R.id.remove_device_layout);
		removeDeviceMode = (TextView) functionView.findViewById(R.id.device_remove_mode);

		manufacturerCmdClass = viewModel.getDeviceInfoManufacturerIdFromRealm(cd.camId,inputNodeId);

		aircLayout = (LinearLayout) functionView.findViewById(R.id.airc_layout);
		aircEditCode = (TextView) functionView.findViewById(R.id.airc_edit_code);
		aircLearnMode = (TextView) functionView.findViewById(R.id.airc_learn_mode);
		abusAyncStatus = (ToggleButton) functionView.findViewById(R.id.asynAbusButton);

		checkIsAddFromAnotherGateway();

		// An extGateway value of 9 or more characters means the device was added through another
		// gateway; such devices only get the plain remove option, not replace.
		if (CameraUtils.isSupportReplaceDevice(cd.function_bits) && z_Data.extGateway.length() < 9) {
			removeDeviceMode.setText(R.string.remove_or_replace_zwave_device);
		}

		removeDeviceMode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				set_cmd_node_id = z_Data.node_id;
				ReplaceOrRemoveDeviceDialog.CREATE_MODE type = ReplaceOrRemoveDeviceDialog.CREATE_MODE.REMOVE;
				if (CameraUtils.isSupportReplaceDevice(cd.function_bits) && z_Data.extGateway.length() < 9) {
					type = ReplaceOrRemoveDeviceDialog.CREATE_MODE.DUAL;
				}
				// This device type is always limited to removal, even on cameras that support
				// replacing.
				if (z_Data.device_type == AnotherGatewayType.DARKIN_AC) {
					type = ReplaceOrRemoveDeviceDialog.CREATE_MODE.REMOVE;
				}
				ReplaceOrRemoveDeviceDialog replaceDialog = new ReplaceOrRemoveDeviceDialog(ZwaveEventList.this,
						z_Data.node_id, cd.camId, type, new ReplaceOrRemoveDeviceDialog.Callback() {

					@Override
					public void onSuccess(ReplaceOrRemoveDeviceDialog.MODE mode) {
						if (mode != ReplaceOrRemoveDeviceDialog.MODE.REPLACE_DEVICE) {
							Bundle bundle = new Bundle();
							Intent intent = new Intent();
							bundle.putInt("RemoveNodeID", z_Data.node_id);
							intent.putExtras(bundle);
							// Result code -2 tells the caller which node was removed; a replace
							// keeps the device, so the screen stays open.
							ZwaveEventList.this.setResult(-2, intent);
							ZwaveEventList.this.finish();
						}
					}

					@Override
					public void onFail() {
					}
				}
				);

			}
		});

		// The same length test marks a device added from an extension gateway, whose address is
		// shown.
		if (z_Data.extGateway.length() >= 9) {
			functionView.findViewById(R.id.extension_gateway_layout).setVisibility(View.VISIBLE);
			String gatewayAddFrom = getResources().getString(R.string.sv_gateway_add_from);
			String gatewayMac = z_Data.extGateway;
			TextView textView = functionView.findViewById(R.id.extensionGatewayText);
			textView.setText(gatewayAddFrom + " " + gatewayMac);
		}

		if (DeviceUtil.isDoorLockDevice(z_Data)) {
			if (CameraUtils.isSupportSerchUserCode(cd.function_bits) && AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
				functionView.findViewById(R.id.usercode_layout).setVisibility(View.VISIBLE);
			}
		}
		functionView.findViewById(R.id.usercode_textview).setOnClickListener((v)->{
			new UserCodeSearchDialog(this, cd.camId,  cd.save_account, cd.save_password,inputNodeId, ()->{
				Log.e("mCamView-ZwaveEventList", "UserCodeSearchDialog finished!!!");
			});
		});


		// Admin-only controls for channel-based Wi-Fi devices: add and remove channel buttons
		// replace the edit code entry.
		if( z_Data.device_type.ordinal() == AnotherGatewayType.WIFI_DEVICE.ordinal() && AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
			if (z_Data.extGateway.length() != 9) {
				aircLayout.setVisibility(View.VISIBLE);
				functionView.findViewById(R.id.editCode_layout).setVisibility(View.GONE);
				functionView.findViewById(R.id.addZMoteChannelBtn).setVisibility(View.VISIBLE);
				functionView.findViewById(R.id.removeZMoteChannelBtn).setVisibility(View.VISIBLE);
				functionView.findViewById(R.id.addZMoteChannelBtn).setOnClickListener(v -> {
					boolean canAdd = checkCanAddChannel();
					if (canAdd) {
						new ModifyZmoteChannelDialog(this, cd, z_Data, this::getZdata);
					} else {
						new AlertCustomDialog(this).setTitle(R.string.warning)
								.setMessage(R.string.exceeded_the_maximum_number_of_zmote_channel)
								.setPositiveButton(R.string.ok, null)
								.setCancelButtonGone()
								.create().show();
					}
				});

				functionView.findViewById(R.id.removeZMoteChannelBtn).setOnClickListener(v -> {
					new RemoveZmoteChannelDialog(this, cd, z_Data, this::getZdata);
				});
			}
		}

		if (z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal()
				&& (z_Data.manufacturerId != null)
				&& CameraUtils.isSupportDeviceOTAUpdate()) {


			// The first six bytes of manufacturerId, as uppercase hex with ".json" appended, form
			// the name of the firmware descriptor to download.
			String manufacturerId = Hex.bytesToStringUppercase(Arrays.copyOfRange(z_Data.manufacturerId,0,6)) + ".json";
			zwaveFirmwareDownloader = new ZwaveFirmwareDownloader(manufacturerId, getApplicationContext(), new ZwaveFirmwareDownloader.Callback() {
				@Override
				public void onDownloadFinished() {
					Log.d("DevTest", "ZwaveFirmwareDownloader onDownloadFinished: called...");

					// The upgrade entry appears only when the device reports a firmware version
					// (not negative) and the downloaded version is strictly newer. The check is
					// repeated on click in case the data has changed since.
					if (zwaveFirmwareDownloader.getZwaveOTAUpdateData() != null
							&& z_Data.firmwareVersion >= 0 && Double.parseDouble(zwaveFirmwareDownloader.getZwaveOTAUpdateData().getVersion()) > z_Data.firmwareVersion){
						functionView.findViewById(R.id.device_ota_upgrade_layout).setVisibility(View.VISIBLE);
						functionView.findViewById(R.id.device_ota_upgrade_layout).setOnClickListener(v-> {
							if (zwaveFirmwareDownloader.getZwaveOTAUpdateData() != null && Double.parseDouble(zwaveFirmwareDownloader.getZwaveOTAUpdateData().getVersion()) > z_Data.firmwareVersion) {
								new ZwaveOTAUpdateHelper(ZwaveEventList.this, cd.camId, z_Data.node_id, zwaveFirmwareDownloader.getZwaveOTAUpdateData(), () -> {
									Log.d("DevTest", "onDownloadFinished: called...");
									functionView.findViewById(R.id.device_ota_upgrade_layout).setVisibility(View.GONE);
								});
							}
						});
					} else {
						Log.e("DevTest", "ZwaveFirmwareDownloader onDownloadFinished: version is not bigger than device version, so not showing the layout.");
					}
				}

				@Override
				public void onDownloadFailed() {
					Log.d("DevTest", "ZwaveFirmwareDownloader onDownloadFailed: called...");

				}
			});
			try {
				zwaveFirmwareDownloader.startDownload();
			} catch (Exception e) {
				Log.e("DevTest", "ZwaveFirmwareDownloader startDownload error:", e);
			}
		}

		aircEditCode.setOnClickListener(v -> {
			if (isSupportAvIr) {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				AlertCustomDialog avirLearnEditDialog = showAvirLeaenEditDialog();
				avirLearnEditDialog.show();
			} else {
				AircEditCode aircEditCodeDialog = new AircEditCode(ZwaveEventList.this, R.style.CustomProgressDialog_abus);
				aircEditCodeDialog.setHandler(airEditHandler);
				aircEditCodeDialog.show();
			}
		});

		aircLearnMode.setOnClickListener(view -> {
			// Learn mode branches by device kind: channel-based devices pick a channel first, IR
			// controllers use the AV panel, AV IR extenders open a separate activity, and
			// everything else uses the air conditioner learn panel.
			if (z_Data.device_type == AnotherGatewayType.CONFIO_ZMOTE || z_Data.device_type == AnotherGatewayType.WIFI_DEVICE) {
				createSelectChannelToLearn();
			} else if (1 == z_Data.support_irController) {
				AvLearnPanel avLearearnPanelDialog = new AvLearnPanel(ZwaveEventList.this, R.style.CustomProgressDialog_abus);
				avLearearnPanelDialog.setHandler(avLearnHandler);
				avLearearnPanelDialog.setCount(z_Data.isMulti);
				avLearearnPanelDialog.show();

			} else if (isSupportAvIr) {
				Intent avirLearnIntent = new Intent();
				Bundle mbundle = new Bundle();
				mbundle.putSerializable("z_Data", z_Data);
				avirLearnIntent.putExtras(mbundle);
				avirLearnIntent.setClass(ZwaveEventList.this, AvIrExtenderLearn.class);
				startActivityForResult(avirLearnIntent, 0);
			} else {
				airLearnPanelDialog = new AirLearnPanel(ZwaveEventList.this, R.style.CustomProgressDialog_abus);
				airLearnPanelDialog.setHandler(airLearnHandler);

				if (DeviceUtil.isZXT600(z_Data.manufacturerId)) {
					airLearnPanelDialog.setIsZXT600();
				}

				airLearnPanelDialog.show();

			}

		});

		node_list = zData_get.ZwaveAllInfoDataArray;
		int nodeCount = node_list.size();
		// The position passed in the extras is only a hint; if it is out of range or points at a
		// different node, the list is searched by node id instead. If no node matches,
		// parse_position stays out of range and the error dialog below is shown.
		if (parse_position >= nodeCount ||
				node_list.get(parse_position).node_id != inputNodeId) {
			for (int i = 0; i < node_list.size(); i++) {
				if (node_list.get(i).node_id == inputNodeId) {
					parse_position = i;
					z_Data = node_list.get(i);
					break;
				}
			}
		} else {
			z_Data = node_list.get(parse_position);
		}

		Log.i("mCamView-ZwaveEventList", "nodeCount = " + nodeCount + " parse_position = " + parse_position);
		// Only reached with a valid position when the node was found; otherwise most of the screen
		// (list, back and update buttons) is never set up and dialog 8 is shown instead.
		if (parse_position < nodeCount) {
			if (1 == z_Data.support_irController) {
				if ((z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal()) && (z_Data.extGateway.length() == 0)) {
					aircLayout.setVisibility(View.VISIBLE);
					aircEditCode.setVisibility(View.GONE);
				}
			}
			checkIsAddFromAnotherGateway();
			initObserverEvents();

			cmd_Status_list = z_Data.cmd_Status_list;
			ArrayList<ZwaveAllInfoData.CmdStatus> tmp_list;
			tmp_list = new ArrayList<ZwaveAllInfoData.CmdStatus>(cmd_Status_list);
			for (ZwaveAllInfoData.CmdStatus cmd : tmp_list) {
				// Command class 51 (0x33) marks colour switch support and 38 (0x26) multilevel
				// switch support; the scan runs over a copy so the device's own list is not
				// iterated directly.
				if (cmd.cmd_class == 51) {
					support_colorful_switch = true;
				}
				if (cmd.cmd_class == 38) {
					support_multilevel_switch = true;
				}
			}

			listAdapter.count = cmd_Status_list.size();
			// These per-row arrays have a fixed size of 30 and are indexed by position in
			// cmd_Status_list, so a device with more than 30 command entries would index past
			// their end.
			toggle_button_status = new int[30];
			toggle_button_status_old = new int[30];
			toggle_button_switch_status = new int[30];
			sensor_input_str = new String[30];
			sensor_input_str_old = new String[30];

			// The camera id as a string is the outer key into the push settings map.
			String keyString = "" + cd.camId;
			SharedPreferences pref_push = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", 0);
			try {
				// Push settings are stored as one serialized map in shared preferences, keyed
				// first by camera id, then by node id. When nothing is saved yet, an empty map is
				// serialized as the default so deserialization always has input.
				shareData.nodeID_map = (Map) ObjectSerializer.deserialize(pref_push.getString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize(new HashMap<>())));
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (shareData.nodeID_map == null) {
				shareData.nodeID_map = new HashMap<>();
			}

			cmdMap = shareData.nodeID_map.get(keyString);

			if (cmdMap == null) {
				cmdMap = new HashMap<String, LinkedList<ZwaveEventObject>>();
			}

			String key = "" + z_Data.node_id;
			event_list = cmdMap.get(key);
			if (event_list == null) {
				event_list = new LinkedList<ZwaveEventObject>();
			} else {
				// Saved events are matched to the current command list either by parse_str or,
				// when both sides have one, by sensor_compare_string (case-insensitive). A match
				// turns the row's toggle on and restores its threshold as
				// "input_value,compare,is_Celsius". The "old" copies keep the loaded state so
				// later edits can be compared against it.
				if (event_list.size() > 0) {
					int cmdSize = z_Data.cmd_Status_list.size();
					int eventSize = event_list.size();
					for (int i = 0; i < cmdSize; i++) {
						for (int j = 0; j < eventSize; j++) {
							if (event_list.get(j).parse_str.equalsIgnoreCase(z_Data.cmd_Status_list.get(i).parse_str) ||
									((event_list.get(j).sensor_compare_string != null) && (z_Data.cmd_Status_list.get(i).sensor_compare_string != null)
											&& (event_list.get(j).sensor_compare_string.equalsIgnoreCase(z_Data.cmd_Status_list.get(i).sensor_compare_string)))) {
								Log.i("Qoo", "parse_str = " + event_list.get(j).parse_str);
								Log.i("Qoo", "sensor_compare_string = " + event_list.get(j).sensor_compare_string);
								Log.i("Qoo", "input_value = " + event_list.get(j).input_value);
								Log.i("Qoo", "switch_value = " + event_list.get(j).parameters[0]);
								toggle_button_status[i] = 1;
								toggle_button_status_old[i] = 1;
								sensor_input_str[i] = event_list.get(j).input_value + "," + event_list.get(j).compare + "," + event_list.get(j).is_Celsius;
								sensor_input_str_old[i] = event_list.get(j).input_value + "," + event_list.get(j).compare + "," + event_list.get(j).is_Celsius;
								toggle_button_switch_status[i] = event_list.get(j).parameters[0];
							}
						}
					}
					// After the saved state has been copied into the row arrays, event_list is
					// replaced with an empty list rather than reused.
					event_list = new LinkedList<ZwaveEventObject>();
				}
			}

			zwave_event_title = (TextView) findViewById(R.id.zwave_event_title);
			zwave_event_title.setText(z_Data.node_name);
			zwave_event_title.setTypeface(AppUtils.getTypefaceByCustom(getAssets()));

			functionView.findViewById(R.id.configurationSettingBtn).setOnClickListener((view)->{
				String modelName = ManufacturerIdConverter.toModelName(z_Data.manufacturerId);
				ArrayList<ConfigurationData> dataArray = new ParseConfiguration(ZwaveEventList.this,modelName);
				if (dataArray.size() > 0) {
					getZdataforAbusConfiguration(dataArray, modelName);
				} else {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
					ConfigurationPanel configurationPanel = new ConfigurationPanel(ZwaveEventList.this, R.style.CustomProgressDialog_abus, z_Data);
					configurationPanel.createConfigurationDialog();
				}
			});

			((TextView)functionView.findViewById(R.id.configuration)).setOnClickListener((view)->{
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				ConfigurationPanel configurationPanel = new ConfigurationPanel(ZwaveEventList.this, R.style.CustomProgressDialog_abus, z_Data);
				configurationPanel.createConfigurationDialog();
			});

			Button back_btn = (Button) findViewById(R.id.zwave_event_back);
			back_btn.setSelected(true);
			back_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Bundle mbundle = new Bundle();
					Intent intent = new Intent();
					Log.i("mCamView-ZwaveEventList", "temperature = " + cd.temperature_scale_is_Celsius);
					mbundle.putSerializable("CameraData", cd);
					mbundle.putInt("fromEvent", 1);
					intent.putExtras(mbundle);
					setResult(-1, intent);
					// The update button becomes visible as soon as the name field is touched, so
					// its visibility serves as the "unsaved changes" flag when leaving the screen.
					if (update_btn.getVisibility() == View.VISIBLE) {
						new AlertCustomDialog(ZwaveEventList.this)
								.setMessage(R.string.do_you_want_save)
								.setPositiveButton(R.string.yes, (dialog, which) -> {
									checkAndUpdateDeviceInformation();
								})
								.setNegativeButton(R.string.no, (dialog, which) -> {
									finish();
								})
								.create().show();
					} else {
						finish();
					}
				}
			});

			update_btn = (Button) findViewById(R.id.zwave_rename_button);
			update_btn.setTypeface(AppUtils.getTypefaceByCustom(getAssets()));
			update_btn.setVisibility(View.INVISIBLE);

			update_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					checkAndUpdateDeviceInformation();
				}
			});

			this.list = (ListView) findViewById(R.id.list);
			this.list.addHeaderView(functionView);

			isConfio4R = false;

			list.setAdapter(listAdapter);
			list.setOnScrollListener(this);
		} else {
			AlertCustomDialog dialog = createDialog(8);
			dialog.show();
		}

		zRoomData_get = viewModel.getAllRoomInfo();
		nowRoom = (TextView) functionView.findViewById(R.id.nowRoom);

		LinearLayout changRoomLayout = (LinearLayout) functionView.findViewById(R.id.change_room_layout);
		String roomName = viewModel.getSelectDeviceRoomName();
		// The stored name "unassigned" is a fixed marker, shown through the localized string.
		if (roomName.equals("unassigned")) {
			roomName = getString(R.string.unassigned);
		}
		nowRoom.setText(roomName);

		changRoomLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				moveDeviceDialog = selectChangeRoomDialog();
				moveDeviceDialog.show();
			}
		});

		// Power alarm state lives in the same stored map under the camera id plus "room". It is
		// created and saved on first use so later lookups find an entry.
		String camIdRoom = "" + cd.camId + "room";
		powerAlarmState_map = shareData.nodeID_map.get(camIdRoom);
		if (powerAlarmState_map == null) {
			powerAlarmState_map = new HashMap<String, Integer[]>();
			shareData.nodeID_map.put(camIdRoom, powerAlarmState_map);
			writeSettingsToFile();
		}

		renameMultiLayout = (LinearLayout) functionView.findViewById(R.id.rename_multi_layout);
		// Bit 0 of function byte 3 indicates multi channel support on the camera; the rename entry
		// also needs the device to list command class 96.
		boolean isSupportMuti = Utility.byteToBit(cd.function_bits[3]).get(0);
		if (isSupportMuti) {
			// command class 0x60 (96) is multi channel
			boolean channelSupport = false;
			for (ZwaveAllInfoData.CmdStatus cmd : z_Data.cmd_Status_list) {
				if (cmd.cmd_class == 96) {
					channelSupport = true;
					break;
				}
			}
			if (channelSupport) {
				renameMultiLayout.setVisibility(View.VISIBLE);
				renameMultiLayout.setOnClickListener((v) -> {
					multiControlDialog = new MultiChannelPanel(functionView.getContext());
					currentProgressBtn = null;
					multiControlDialog.setZwaveData(z_Data);
					// For four-channel contact devices, the channel count is the number of multi
					// channel entries whose third parameter is 0x71, not totalChannel.
					if (DeviceUtil.is4ChannelContactDevice(z_Data.manufacturerId)) {
						boolean isNessExitTrigger;
						int contactCount = 0;
						ArrayList<ZwaveAllInfoData.CmdStatus> sensor_tmp_list;
						sensor_tmp_list = new ArrayList<ZwaveAllInfoData.CmdStatus>(z_Data.cmd_Status_list);

						for (ZwaveAllInfoData.CmdStatus sensor_cmd : sensor_tmp_list) {
							isNessExitTrigger = (sensor_cmd.cmd_class == 0x60) && (sensor_cmd.parameters[2] == 0x71);
							if (isNessExitTrigger) {
								contactCount++;
							}
						}
						multiControlDialog.setChannelName(contactCount, z_Data.node_id, z_Data.multi_channel_name);
					} else {
						multiControlDialog.setChannelName(z_Data.totalChannel, z_Data.node_id, z_Data.multi_channel_name);
					}
					multiControlDialog.setHandler(msgHandler);
					multiControlDialog.show();
				});
			} else {
				renameMultiLayout.setVisibility(View.GONE);
			}
		} else {
			renameMultiLayout.setVisibility(View.GONE);
		}

		if (DeviceUtil.isNessDevice(z_Data.manufacturerId)) {
			if (DeviceUtil.isNessZone(z_Data.manufacturerId)) {
				((TextView) functionView.findViewById(R.id.multichannel_rename_mode)).setText(R.string.change_zone_names);
			} else {
				((TextView) functionView.findViewById(R.id.multichannel_rename_mode)).setText(R.string.change_aux_output_names);
			}
		}

		isSupportAvIr = checkDeviceSupportAvIr();
		device_name_text = (ClearableEditText) functionView.findViewById(R.id.device_name_et);
		device_name_text.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		device_name_text.setText(z_Data.node_name);
		device_name_text.editText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				update_btn.setVisibility(View.VISIBLE);
				return false;
			}
		});
		AppUtils.setCursorDrawableColor(device_name_text.editText, getResources().getColor(R.color.white));

		// Limits the device name to 20 characters.
		EditTextLimitWatcher mInputLimit2 = new EditTextLimitWatcher(this, 20, device_name_text.editText);
		device_name_text.editText.addTextChangedListener(mInputLimit2);

		setAnim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
				Log.e("DevLog", "onStart");
				Log.e("DevLog","setAnim onStart-is_wait_progress_btn = " + is_wait_progress_btn);

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
				Log.e("DevLog", "onRepeat");

			}

			// When the animation ends, message 1 goes to the animator handler and any running
			// scale animation is cancelled.
			@Override
			public void onAnimationEnd(Animator arg0) {
				Log.e("DevLog", "onEnd");
				animatorHandler.sendEmptyMessage(1);
				if (scaleXDevice.isRunning()) {
					scaleXDevice.cancel();
				}
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
				Log.e("DevLog", "onCancel");
			}
		});

		checkUserAuthority();
	}

    private void openMultiChannelEndpointDialog(View view) {
        new ChangeMultiChannelEndpointDialog(this, cd, z_Data, () -> {
            getZdata();
        });
    }

    private void createSelectChannelToLearn() {

        View holderView = LayoutInflater.from(this).inflate(R.layout.multichannel_endpoint_layout,null);
        holderView.findViewById(R.id.choose_learn_channel_layout).setVisibility(View.VISIBLE);
        holderView.findViewById(R.id.multichannel_choose_layout).setVisibility(View.GONE);
        holderView.findViewById(R.id.learn_msg).setVisibility(View.GONE);
        Spinner spinner = holderView.findViewById(R.id.spinner_channel);

        List<String> spinnerItems = new ArrayList<>();
        List<ZwaveAllInfoData.CmdStatus> spinnerItemsForAll = new ArrayList<>();
        // Only entries with cmd_class 0x60 and a parameters[2] of 0x43 or 0x94 become choices.
        // Every other entry is skipped, so the spinner can be empty.
        for (ZwaveAllInfoData.CmdStatus cmdStatus_data : z_Data.cmd_Status_list) {

            switch (cmdStatus_data.cmd_class) {
                case 0x60:
                    // Mask with 255 so a byte value above 0x7F compares as unsigned. Without it,
                    // 0x94 would read as a negative byte and never match its case.
                    switch (cmdStatus_data.parameters[2] & 255) {
                        case 0x43:
                            String channelName = getResources().getString(R.string.zwave_device_air_condition) + "#";
                            // Add the stored channel name in parentheses only when
                            // multi_channel_name has one for this endpoint. For example, endpoint
                            // 2 named "Bedroom" shows as "...#2(Bedroom)", and as "...#2" when it
                            // has no name.
                            if(z_Data.multi_channel_name.get((int) cmdStatus_data.parameters[0]) != null){
                                spinnerItems.add(channelName + (int) cmdStatus_data.parameters[0] + "(" + z_Data.multi_channel_name.get((int) cmdStatus_data.parameters[0]) + ")");
                            } else {
                                spinnerItems.add(channelName + (int) cmdStatus_data.parameters[0]);
                            }
                            spinnerItemsForAll.add(cmdStatus_data);
                            break;
                        case 0x94:
                            String avChannelName = "AV IR#";
                            if(z_Data.multi_channel_name.get((int) cmdStatus_data.parameters[0]) != null){
                                spinnerItems.add(avChannelName + (int) cmdStatus_data.parameters[0] + "(" + z_Data.multi_channel_name.get((int) cmdStatus_data.parameters[0]) + ")");
                            } else {
                                spinnerItems.add(avChannelName + (int) cmdStatus_data.parameters[0]);
                            }
                            spinnerItemsForAll.add(cmdStatus_data);
                            break;
                    }
            }
        }
        ArrayAdapter<String> channelAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, spinnerItems);
        channelAdapter.setDropDownViewResource(R.layout.spinner_layout);
        spinner.setAdapter(channelAdapter);


        new AlertCustomDialog(this)
                .setMessage(R.string.please_select_channel)
                .setView(holderView)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Index into spinnerItemsForAll with the spinner position. The two lists are
                    // filled in the same loop and in the same order, so position N in the spinner
                    // is always entry N here.
                    ZwaveAllInfoData.CmdStatus cmdStatus_data = spinnerItemsForAll.get(spinner.getSelectedItemPosition());
                    if (cmdStatus_data == null) return;
                    switch (cmdStatus_data.cmd_class) {

                        case 0x60:
                            switch (cmdStatus_data.parameters[2] & 255) {
                                case 0x43:
                                    zmoteLearnPanelDialog = new ZmoteLearnPanel(ZwaveEventList.this, R.style.CustomProgressDialog_abus);
                                    // The channel passed on is the 1-based spinner position, not
                                    // the endpoint number in parameters[0]. For example, the
                                    // second listed channel passes 2 whatever its endpoint is.
                                    zmoteLearnPanelDialog.setMultiChannel(spinner.getSelectedItemPosition()+1, ((ZwaveEventList) this).z_Data.device_type);
                                    zmoteLearnPanelDialog.setHandler(airLearnHandler);
                                    zmoteLearnPanelDialog.setCancelable(false);
                                    zmoteLearnPanelDialog.show();
                                    break;
                                case 0x94:
                                    Intent remote_learn = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("z_Data", z_Data);
                                    // The AV IR learn screen gets the same 1-based spinner
                                    // position as its channel.
                                    bundle.putInt("channel", spinner.getSelectedItemPosition()+1);
                                    remote_learn.putExtras(bundle);
                                    remote_learn.setClass(ZwaveEventList.this, AvIrExtenderLearn.class);
                                    startActivityForResult(remote_learn, 0);
                                    break;
                            }
                            break;

                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create().show();
    }

    /**
     * Counts the same 0x60/0x43 and 0x60/0x94 entries the learn spinner lists. It returns true
     * only while fewer than 4 exist, so 3 gives true and 4 gives false.
     */
    private boolean checkCanAddChannel() {
        int maxChannel = 4;
        int total = 0;
        for (ZwaveAllInfoData.CmdStatus cmdStatus_data : z_Data.cmd_Status_list) {

            switch (cmdStatus_data.cmd_class) {
                case 0x60:
                    switch (cmdStatus_data.parameters[2] & 255) {
                        case 0x43:
                        case 0x94:
                            total++;
                            break;

                    }
            }
        }
        if(total < maxChannel){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the current CameraData to the caller with RESULT_OK (-1), then either starts a
     * rename or saves and pushes the settings. A rename continues in the change-name observer,
     * which does the save only when isPushChanged is set.
     */
    private void checkAndUpdateDeviceInformation() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        Log.i("mCamView-ZwaveEventList", "temperature = " + cd.temperature_scale_is_Celsius);
        bundle.putSerializable("CameraData", cd);
        bundle.putInt("fromEvent", 1);
        intent.putExtras(bundle);
        setResult(-1, intent);
        thread_done = true;
        Button_parse.interrupted();
        try {
            // Showing the dialog can throw if the window is gone or being torn down. Those cases
            // are logged so saving still goes on.
            if (custom_dialog != null && !custom_dialog.isShowing())
                custom_dialog.show();
        } catch (NullPointerException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        } catch (IllegalArgumentException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        }
        get_node_name = device_name_text.getText().toString();
        // A rename is attempted only when the field differs from the name stored at
        // parse_position. An unchanged name goes straight to the save path.
        if (!get_node_name.equals(zData_get.ZwaveAllInfoDataArray.get(parse_position).node_name)) {
            //for zwave rename function
            isWaitReName = true;
            // Name length is measured in bytes after encodeNamebyGSSc, not in characters. A name
            // that encodes to 21 bytes is rejected below, and one that encodes to exactly 1 byte
            // is treated as empty.
            get_node_name_len = StringUtils.encodeNamebyGSSc(get_node_name).length;
            //check same name or not
            boolean foundSameName = false;
            int zwaveListLength = zData_get.ZwaveAllInfoDataArray.size();
            for (int i = 0; i < zwaveListLength; i++) {
                // The duplicate check ignores case and skips this device's own index, so changing
                // only the letter case of its own name is allowed.
                if (parse_position != i && get_node_name.equalsIgnoreCase(zData_get.ZwaveAllInfoDataArray.get(i).node_name)) {
                    foundSameName = true;
                    break;
                }
            }
            // Each rejection clears isWaitReName and is_save_change_finish, closes the progress
            // dialog and returns. Nothing is sent to the device.
            if (foundSameName) {
                isWaitReName = false;
                is_save_change_finish = false;

                try {
                    if (custom_dialog != null && custom_dialog.isShowing())
                        custom_dialog.dismiss();
                } catch (NullPointerException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                } catch (IllegalArgumentException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }

                new AlertCustomDialog(this)
                        .setTitle(R.string.device_name_can_not_be_the_same)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {})
                        .create().show();
                return;
            } else if ((1 == get_node_name_len) || get_node_name.equalsIgnoreCase("") || get_node_name.trim().equalsIgnoreCase("")) {
                isWaitReName = false;
                is_save_change_finish = false;

                try {
                    if (custom_dialog != null && custom_dialog.isShowing())
                        custom_dialog.dismiss();
                } catch (NullPointerException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                } catch (IllegalArgumentException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }

                new AlertCustomDialog(this)
                        .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {})
                        .create().show();
                return;
            } else {
                if (20 < get_node_name_len) {
                    isWaitReName = false;
                    is_save_change_finish = false;

                    try {
                        if (custom_dialog != null && custom_dialog.isShowing())
                            custom_dialog.dismiss();
                    } catch (NullPointerException e) {
                        Log.i("mCamView-ZwaveEventList", e.toString());
                    } catch (IllegalArgumentException e) {
                        Log.i("mCamView-ZwaveEventList", e.toString());
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("mCamView-ZwaveEventList", e.toString());
                    }

                    createDialog(5).show();
                    return;
                }
                // rename stays true until the change-name observer sees success. If the rename
                // fails, it stays set.
                rename = true;

            }
        }
        if (rename) {
            // The save and push steps run later from the change-name observer, not here.
            viewModel.changeNodeNameByNodeId(cd, inputNodeId, get_node_name);
        } else {
            saveZwaveEventData();
            SetZwavePushSettingstatusTask setZwavePushSettingstatusTask = new SetZwavePushSettingstatusTask();
            setZwavePushSettingstatusTask.execute(cd.camId);
        }
    }


    private void refreshAbusDevice(View view) {
        try {
            if (custom_dialog != null && !custom_dialog.isShowing())
                custom_dialog.show();
        } catch (NullPointerException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        } catch (IllegalArgumentException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        }
        viewModel.setRefreshABUSDevice(cd);
    }

    private void setAbusAsyncStatus(CompoundButton compoundButton, boolean isChecked) {
        if (custom_dialog != null && !custom_dialog.isShowing())
            custom_dialog.show();
        viewModel.setABUSAsynStatus(cd, isChecked);
    }

    private void checkIsAddFromAnotherGateway() {
        // Device types are compared by ordinal. Only NORMAL devices show the configuration layout.
        if (z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal()) {
            functionView.findViewById(R.id.configuration_layout).setVisibility(View.VISIBLE);
        } else {
            functionView.findViewById(R.id.configurationSettingBtn).setVisibility(View.GONE);
            functionView.findViewById(R.id.configuration_layout).setVisibility(View.GONE);
        }

        if (z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal()) {
            if (AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) || !CameraUtils.isSupportUserManagement(cd)) {
                // An extGateway string of 9 or more characters marks a device held by another
                // gateway. Removal and association are hidden for it.
                if (z_Data.extGateway.length() < 9) {
                    removeDeviceLayout.setVisibility(View.VISIBLE);
                } else {
                    // the device is controlled by another gateway, so this gateway can't remove it
                    removeDeviceLayout.setVisibility(View.GONE);
                }

                if (CameraUtils.isSupportDeviceAssociation(cd.function_bits) && z_Data.extGateway.length() < 9) {
                    functionView.findViewById(R.id.device_association_layout).setVisibility(View.VISIBLE);
                    functionView.findViewById(R.id.device_association_layout).setOnClickListener(view -> {
                        if (custom_dialog != null && !custom_dialog.isShowing())
                            custom_dialog.show();
                        viewModel.getDeviceAssociationInfos(cd, z_Data.node_id);
                    });
                }
            } else {
                removeDeviceLayout.setVisibility(View.GONE);
            }
        } else {
            removeDeviceLayout.setVisibility(View.GONE);
        }




        // Any non-empty extGateway hides the configuration controls, even for NORMAL devices that
        // passed the check above.
        if (z_Data.extGateway.length() > 0) {
            functionView.findViewById(R.id.configuration_layout).setVisibility(View.GONE);
            functionView.findViewById(R.id.configurationSettingBtn).setVisibility(View.GONE);
        }
        // The master code entry appears only for NESS_DEVICE types whose manufacturer is a Ness
        // device but not a Ness zone.
        if (z_Data.device_type.ordinal() == AnotherGatewayType.NESS_DEVICE.ordinal() && DeviceUtil.isNessDevice(z_Data.manufacturerId)
                && !DeviceUtil.isNessZone(z_Data.manufacturerId)) {
            functionView.findViewById(R.id.mastercode_layout).setVisibility(View.VISIBLE);
            functionView.findViewById(R.id.mastercode_layout).setOnClickListener(view -> {
                new MasterCodeDialog(this, cd,  z_Data, nessMasterCode -> {
                    //update device info
                    z_Data = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
                    z_Data.nessMasterCode = nessMasterCode;
                });
            });
        }
    }

    private void initObserverEvents() {

        viewModel.getRefreshDeviceEvent().observe(this, refreshDone -> {
            if (custom_dialog != null && custom_dialog.isShowing())
                custom_dialog.dismiss();
            // A responseCode of 0 means the refresh succeeded. Any other value shows failReason
            // through dialog type 5.
            if(refreshDone.responseCode == 0) {
                new AlertCustomDialog(this)
                        .setMessage(R.string.abus_discover_devices_done)
                        .setPositiveButton(R.string.done, (dialog, which) -> {
                            if (custom_dialog != null && !custom_dialog.isShowing())
                                custom_dialog.show();
                            viewModel.getFirstDevices(cd);
                        })
                        .setCancelButtonGone()
                        .create().show();


            } else {
                selete_show_dialog_type(5, refreshDone.failReason);
            }
        });

        viewModel.getGetAbusAsynStatusDoneEvent().observe(this, status -> {
            if (custom_dialog != null && custom_dialog.isShowing())
                custom_dialog.dismiss();
            // Status 0 unchecks the toggle and any other value checks it.
            if(status.intValue() == 0) {
                abusAyncStatus.setChecked(false);
            } else {
                abusAyncStatus.setChecked(true);
            }
        });

        viewModel.getRefreshDeviceErrorEvent().observe(this, done -> {
            if (custom_dialog != null && custom_dialog.isShowing())
                custom_dialog.dismiss();
        });


        viewModel.getRegetDeviceFinishEvent().observe(this, isDone -> {
            if (custom_dialog != null && custom_dialog.isShowing())
                custom_dialog.dismiss();

            // After a reget, the device data, the command list and the adapter counts are all
            // rebuilt from storage. The adapter counts must be set before refreshList, or the
            // lists would show stale row counts.
            manufacturerCmdClass = viewModel.getDeviceInfoManufacturerIdFromRealm(cd.camId, inputNodeId);

            z_Data = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
            cmd_Status_list = z_Data.cmd_Status_list;



            listAdapter.count = cmd_Status_list.size();
            // The Confio item list is rebuilt only in Confio 4R mode, since confioListAdapter is
            // used only then.
            if (isConfio4R) {
                itemDataForConfio = viewModel.getCurrentDeviceInfoToZwaveItem();
                confioListAdapter.count = itemDataForConfio.size();
            }

            device_name_text.setText(z_Data.node_name);

            refreshList();
            checkIsAddFromAnotherGateway();
            // Message 0 asks msgParseHandler to parse the reloaded data.
            msgParseHandler.sendEmptyMessage(0);
        });

        viewModel.getGetDevicesDoneEvent().observe(this, isDone -> {
            if (custom_dialog != null && custom_dialog.isShowing())
                custom_dialog.dismiss();

            z_Data = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
            refreshList();

        });

        viewModel.getReceiveCurrentWakeupIntervalEvent().observe(this, interval -> {
            // -1 means no interval was received, so the wakeup setting is left unchanged.
            if (interval != -1) {
                checkWakeupIntervalEnable(z_Data, interval);
            }
        });

        viewModel.getStopLoadingWheelEvent().observe(this, stop -> {
            // Writes delaySetpointValue back into the device data when the loading wheel stops,
            // but only for thermostat devices on cameras that support thermostat schedules.
            if (CameraUtils.isSupportThermostatSchedule(cd.function_bits) && isThermostatDevice(z_Data)) {
                z_Data.themostatSetpointTempValue = delaySetpointValue;
            }
            msgParseHandler.sendEmptyMessage(1);
        });

        viewModel.getUpdateWakeupIntervalEvent().observe(this, result -> {
            if (result.intValue() == 0) {
                ToastUtil.getInstance().showToast(this, "Update WakeupInterval success.");
            } else {
                ToastUtil.getInstance().showToast(this, "Update WakeupInterval fail.");
            }
        });

        viewModel.getReceviceSetpointValueEvent().observe(this, msg -> {
            // Message 1 is sent before the null and node checks, so it runs for every event. The
            // setpoint is applied only when the message is for this node.
            msgParseHandler.sendEmptyMessage(1);
            if (msg == null) return;
            if (z_Data.node_id != msg.getNodeId()) return;
            z_Data.themostatSetpointTempValue = msg.getTempValue();
            refreshList();
        });

        viewModel.getChangeNameEvent().observe(this, msg -> {
            if (msg != null && msg.responseCode == 0) {
                rename = false;
                // The new name is written into node_list, z_Data, the title and storage, so every
                // view of this device agrees.
                node_list.get(parse_position).node_name = get_node_name;
                z_Data.node_name = get_node_name;
                zwave_event_title.setText(get_node_name);
                viewModel.updateDeviceNameByNodeId(z_Data, get_node_name);
                // With push settings changed, the save continues and the progress dialog stays
                // open. Otherwise the screen closes at once.
                if (isPushChanged) {
                    saveZwaveEventData();
                    SetZwavePushSettingstatusTask setZwavePushSettingstatusTask = new SetZwavePushSettingstatusTask();
                    setZwavePushSettingstatusTask.execute(cd.camId);
                } else {
                    if (custom_dialog != null && custom_dialog.isShowing())
                        custom_dialog.dismiss();
                    finish();
                }
            } else {
                if (custom_dialog != null && custom_dialog.isShowing())
                    custom_dialog.dismiss();
                // A failed rename shows dialog type 3 and leaves rename set.
                createDialog(3).show();
            }
        });

        viewModel.getAssociationDoneEvent.observe(this, done -> {
            if (custom_dialog != null && custom_dialog.isShowing())
                custom_dialog.dismiss();
            // Every association event adds a new fragment on top of frameLayout. Fragments already
            // there are not removed.
            ZwaveAssociationFragment associationFragment = new ZwaveAssociationFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frameLayout, associationFragment, ZwaveAssociationFragment.class.getName())
                    .commit();
        });

    }

    /**
     * Only the adapter for the current mode is notified. Confio 4R uses confioListAdapter and all
     * other devices use listAdapter.
     */
    private void refreshList() {
        if (isConfio4R) {
            confioListAdapter.notifyDataSetChanged();
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    private void updateDeviceSignalStrength() {
        // Without the manufacturer command class there is no signal data, so the whole section is
        // hidden.
        if (manufacturerCmdClass == null) {
            functionView.findViewById(R.id.deviceSignalStrengthLayout).setVisibility(View.GONE);
            return;
        }

        DeviceSignalStrength signalInfo = DeviceUtil.parseDeviceSignalStrength(inputNodeId, manufacturerCmdClass.getParameters());
        if(signalInfo.isHasSignalStrength()) {
            functionView.findViewById(R.id.deviceSignalStrengthLayout).setVisibility(View.VISIBLE);

            if(signalInfo.isDoNotShowTime()){
                functionView.findViewById(R.id.received_time_layout).setVisibility(View.GONE);
            } else {
                TextView textView = functionView.findViewById(R.id.signalTime);
                textView.setText(signalInfo.getTime());
            }

            functionView.findViewById(R.id.received_time_layout).setVisibility(View.GONE);

            // Values 124 to 127 are special readings with their own text; any other value is shown
            // by its rating.
            switch (signalInfo.getDbmOfSelf()) {
                case 126: //too_high
                    TextView resultText = functionView.findViewById(R.id.deviceSignal);
                    resultText.setText(getResources().getString(R.string.too_high));
                    break;
                case 125:   //too_low
                    TextView resultText2 = functionView.findViewById(R.id.deviceSignal);
                    resultText2.setText(getResources().getString(R.string.too_low));
                    break;
                case 124:    //not_used
                case 127:   //not_used
                    TextView resultText3 = functionView.findViewById(R.id.deviceSignal);
                    resultText3.setText(getResources().getString(R.string.not_used));
                    break;
                default:
                    switch (signalInfo.getRating()) {
                        case OK:
                            TextView resultText4 = functionView.findViewById(R.id.deviceSignal);
                            resultText4.setText(R.string.signal_strength_ok);
                            break;
                        case VERY_GOOD:
                            TextView resultText5 = functionView.findViewById(R.id.deviceSignal);
                            resultText5.setText(R.string.signal_strength_very_good);
                            break;
                        case GOOD:
                            TextView resultText6 = functionView.findViewById(R.id.deviceSignal);
                            resultText6.setText(R.string.signal_strength_good);
                            break;
                        case BAD:
                            TextView resultText7 = functionView.findViewById(R.id.deviceSignal);
                            resultText7.setText(R.string.signal_strength_bad);
                            break;
                    }
            }

            // The mesh note is added only when the route has more than one entry and the reading
            // is not a not-used value (124 or 127). It is appended after the rating text set
            // above, so that text must be set first.
            if(signalInfo.getLen() > 1 && signalInfo.getDbmOfSelf() != 127 && signalInfo.getDbmOfSelf() != 124){
                String str = "  (" + getResources().getString(R.string.mesh) + ")";
                SpannableString spannableString = new SpannableString(str);
                // An ARGB colour with alpha 0xFF, so the note is fully opaque and covers the whole
                // string.
                spannableString.setSpan(new ForegroundColorSpan(0xFF42FF55), 0, str.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                TextView resultText8 = functionView.findViewById(R.id.deviceSignal);
                resultText8.append(spannableString);

            }

        } else {
            functionView.findViewById(R.id.deviceSignalStrengthLayout).setVisibility(View.GONE);
        }

    }

    private void checkWakeupIntervalEnable(ZwaveAllInfoData zwaveData, int wakeInterval) {
        if (!zwaveData.hasWakeupFunc)
            return;
        currentWakeInterval = wakeInterval;
        LinearLayout wakeUpLayout = (LinearLayout) functionView.findViewById(R.id.wakeup_layout);
        // The wakeup row becomes visible only when the user may modify the device and the camera
        // supports user management. The click listener is set in every case, but it acts only when
        // the row is shown.
        if(AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority())) {
            if(CameraUtils.isSupportUserManagement(this.cd)){
                wakeUpLayout.setVisibility(View.VISIBLE);
            }
        }

        TextView wakeupTime = (TextView)functionView.findViewById(R.id.wakeupTimeText);
        updateWakeupTimeDisplay(currentWakeInterval);

        // The dialog reads the currentWakeInterval field, not the argument, so it opens with the
        // last value the user chose.
        wakeUpLayout.setOnClickListener(view -> {
            WakeupIntervalDialog wakeupDialog = new WakeupIntervalDialog(this, zwaveData, currentWakeInterval);
            wakeupDialog.setCallback(interval -> {
                // The new interval is stored locally, sent through the view model and shown at
                // once, without waiting for the device to confirm it.
                currentWakeInterval = interval;
                viewModel.setWakeupInterval(cd, zwaveData.node_id, currentWakeInterval);
                updateWakeupTimeDisplay(currentWakeInterval);
            });
            wakeupDialog.create();
            wakeupDialog.show();
        });
    }

    private void confirmWakeupWarning(CheckBox checkBox, WakeupIntervalDialog wakeupIntervalDialog, DialogInterface dialogInterface, int i) {
        // The don't-show choice is saved only when the box is ticked; the interval dialog opens
        // either way.
        if (checkBox.isChecked()) {
            AppUtils.saveNotShowWakeupWarning(this);
        }
        wakeupIntervalDialog.show();
    }

    private void updateWakeupTimeDisplay(int currentWakeInterval) {
        ((TextView) functionView.findViewById(R.id.wakeupTimeText)).setText(formatSec(currentWakeInterval));
    }

    private String formatSec(int currentSec) {
        int hour, minute;

        // Seconds are shown as hours and minutes, and leftover seconds are dropped: 3725 s gives
        // "01:02" and 59 s gives "00:00".
        if (currentSec >= 3600) {
            hour = currentSec / 3600;
            minute = (currentSec % 3600) / 60;
        } else {
            hour = 0;
            minute = currentSec / 60;
        }
        return String.format("%02d:%02d", hour, minute);
    }

    /**
     * Hides the editing controls when the user is not allowed to modify the device.
     */
    private void checkUserAuthority() {
        // The editing controls are hidden only when the camera supports user management; otherwise
        // every user keeps them.
        if(CameraUtils.isSupportUserManagement(this.cd)) {
            if(!AuthorityUtils.isUserCanModify(viewModel.getUserAuthority())) {
                functionView.findViewById(R.id.rename_multi_layout).setVisibility(View.GONE);
                functionView.findViewById(R.id.configuration_layout).setVisibility(View.GONE);
                functionView.findViewById(R.id.configurationSettingBtn).setVisibility(View.GONE);
                functionView.findViewById(R.id.airc_layout).setVisibility(View.GONE);
                functionView.findViewById(R.id.change_room_layout).setVisibility(View.GONE);
                device_name_text.setEnabled(false);
            }
        }
    }

    /**
     * Shows the progress dialog and requests the info of the current node.
     */
    private void getZdata() {
        try {
            // Showing the dialog can throw once the window is gone; those errors are logged and
            // the info request is still sent.
            if (custom_dialog != null) {
                if (!custom_dialog.isShowing())
                    custom_dialog.show();
            }
        } catch (NullPointerException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        } catch (IllegalArgumentException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        }
        viewModel.getDeviceInfoById(cd, inputNodeId);
    }
    /**
     * Reloads the node info, then reads its configuration and opens the configuration setting page.
     */
    private void getZdataforAbusConfiguration(ArrayList<ConfigurationData> configurationDataArray, String modelName) {
        if (custom_dialog != null) {
            if (!custom_dialog.isShowing())
                custom_dialog.show();
        }
        viewModel.getDeviceInfoByIdforAbusConfiguration(cd, inputNodeId);
        // The reload result arrives through this observer, which reads the manufacturer class,
        // node info and command list from Realm and refreshes both adapters before the
        // configuration is read.
        viewModel.getRegetDeviceforAbusConfigFinishEvent().observe(this, event -> {
            manufacturerCmdClass = viewModel.getDeviceInfoManufacturerIdFromRealm(cd.camId, inputNodeId);
            z_Data    = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
            cmd_Status_list = z_Data.cmd_Status_list;
            listAdapter.count = cmd_Status_list.size();
            if (isConfio4R) {
                itemDataForConfio = viewModel.getCurrentDeviceInfoToZwaveItem();
                confioListAdapter.count = itemDataForConfio.size();
            }
            device_name_text.setText(z_Data.node_name);
            refreshList();
            checkIsAddFromAnotherGateway();

            Handler handler = new Handler(getMainLooper());
            // The configuration read starts 500 ms after the reload-finished event, and it uses
            // the node info just read from Realm.
            handler.postDelayed(() -> {
                // The Abus flag needs an exact match on this model name, and modelName must not be
                // null.
                boolean isAbus = modelName.equals("SHBW10000");
                new GetZwaveConfigurationTask(cd, z_Data.node_id, viewModel.getDeviceInfo(cd.camId, z_Data.node_id), configurationDataArray,
                        isAbus, new GetZwaveConfigurationTask.Callback() {
                    @Override
                    public void onSocketFail() {
                        if (custom_dialog != null && custom_dialog.isShowing())
                            custom_dialog.dismiss();

                        String alertTitle = getResources().getText(R.string.warning).toString();
                        new AlertCustomDialog(ZwaveEventList.this)
                                .setTitle(alertTitle)
                                .setMessage(R.string.get_settings_failed)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                })
                                .setCancelButtonGone()
                                .create().show();
                    }

                    @Override
                    public void onParseFail(CameraFailReasonParseData result) {
                        if (custom_dialog != null && custom_dialog.isShowing())
                            custom_dialog.dismiss();

                        String alertTitle = getResources().getText(R.string.warning).toString();
                        String alertMessage = FailCodeConverter.toString(getResources(), result.failReason);
                        new AlertCustomDialog(ZwaveEventList.this)
                                .setTitle(alertTitle)
                                .setMessage(alertMessage)
                                .setPositiveButton(R.string.ok, (dialog, which) -> { })
                                .setCancelButtonGone()
                                .create().show();
                    }

                    @Override
                    public void onDataFail() {
                        if (custom_dialog != null && custom_dialog.isShowing())
                            custom_dialog.dismiss();
                        String alertTitle = getResources().getText(R.string.warning).toString();
                        new AlertCustomDialog(ZwaveEventList.this)
                                .setTitle(alertTitle)
                                .setMessage(R.string.get_settings_failed)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                })
                                .setCancelButtonGone()
                                .create().show();
                    }

                    @Override
                    public void onFinish() {
                        if (custom_dialog != null && custom_dialog.isShowing())
                            custom_dialog.dismiss();
                        // On success the filled configurationDataArray is handed to the view model
                        // before the setting page is added, so the page can read it when it opens.
                        for (ConfigurationData data: configurationDataArray) {
                            Log.e("morgan", data.toString());
                        }
                        viewModel.setConfigurationDataArray(configurationDataArray);
                        getSupportFragmentManager().beginTransaction().add(
                                R.id.frameLayout,
                                new ConfigurationSettingListPage(modelName),
                                ConfigurationSettingListPage.class.getName()
                        ).commit();
                    }
                });

            }, 500);
        });
    }

    /**
     * Reconnects on request and refreshes the list when the current node reports an update.
     */
    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, final byte[] data, ZwaveDeviceUpdateListener.DeviceType deviceType) {
        switch(state) {
            case RECONNECT:
                // RECONNECT may arrive off the main thread, and connectStart() creates a Handler
                // with the default constructor, which needs a Looper, so it is posted to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    connectStart();
                });
                break;
            case UPDATE:
                // Packets of 14 bytes or fewer are ignored before parsing, and only updates whose
                // node id matches inputNodeId refresh this page.
                if(null != data && data.length > 14) {
                    ZwaveParseDataForLiveVideo video = new ZwaveParseDataForLiveVideo();
                    video.Parse(data);
                    if (video.zd_live.node_id == inputNodeId) {
                        // After a 100 ms delay the device is reread from Realm rather than taken
                        // from the packet, so the list shows the stored state; both adapter counts
                        // must be set before refreshList().
                        update_btn.postDelayed(() -> {
                            z_Data    = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
                            listAdapter.count = z_Data.cmd_Status_list.size();
                            if (isConfio4R) {
                                itemDataForConfio = viewModel.getCurrentDeviceInfoToZwaveItem();
                                confioListAdapter.count = itemDataForConfio.size();
                            }
                            refreshList();
                        }, 100);
                    }
                }
                break;
        }
    }
    /**
     * Starts the camera connection after a short delay,
     * taking the password from the main page if it is missing.
     */
    private void connectStart() {
        // A missing password is taken from the main page and also saved for this camera, so later
        // connections find it.
        if (cd.password == null) {
            cd.password = NewHomeMainPage.cd.password;
            viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
        }
        // The connection task starts one second later, on a new Handler each call.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CamreaConnecttionTask ct = new CamreaConnecttionTask();
                ct.setAuthority(viewModel.getCurrentAuthority());
                ct.execute(cd);
            }
        }, 1 * 1000);
    }
    /**
     * Sends a stop request for this camera to the local service.
     */
    private void stopConnection() {

        Log.e("mCamView-ZwaveEventList", "stopConnection");

        // The camera id is encoded as UTF-8, and bytes 0 to 8 are read below, so it must encode to
        // at least nine bytes or the copy throws ArrayIndexOutOfBoundsException.
        byte[] camid = EncodingUtils.getBytes(cd.camId, "UTF-8");
        byte[] data  = new byte[25];
        data[0]  = (byte) 0xAB;
        data[1]  = (byte) 0xCD;
        data[2]  = (byte) 0x0;
        // The length field counts the bytes after the four-byte header: 25 - 4 = 21 (0x15). Keep
        // it in step if the packet size changes.
        data[3]  =  (byte) 0x15;//length = 21
        data[4]  = 0x01;
        data[5]  = 0x09;
        data[6]  = 0x01;
        data[7]  = 0x01;
        data[8]  = 0x00;
        data[9]  = 0x02;
        data[10]  = 0x0A;
        // first nine bytes of the camera id
        data[11]  = (byte) (camid[0] & 0xFF);
        data[12]  = (byte) (camid[1] & 0xFF);
        data[13]  = (byte) (camid[2] & 0xFF);
        data[14]  = (byte) (camid[3] & 0xFF);
        data[15]  = (byte) (camid[4] & 0xFF);
        data[16]  = (byte) (camid[5] & 0xFF);
        data[17]  = (byte) (camid[6] & 0xFF);
        data[18]  = (byte) (camid[7] & 0xFF);
        data[19]  = (byte) (camid[8] & 0xFF);
        data[20] = 0x00;
        data[21] = 0x03;
        data[22] = 0x01;
        data[23] = 0x00;
        data[24] = (byte) 0xFE;

        InetAddress device_addr = null;
        try {
            // The stop request goes over UDP to the loopback address on port 6037, so only a
            // service on the same device receives it; a send failure is only logged.
            device_addr = InetAddress.getByName("127.0.0.1");
            DatagramPacket packet = new DatagramPacket(data, data.length, device_addr, 6037);
            DatagramSocket sock;
            try {
                sock = new DatagramSocket();
                sock.send(packet);
                Log.i("mCamView-ZwaveEventList", "Stop request sent!");
            } catch (IOException ie) {
                Log.e("mCamView-ZwaveEventList", "IOException, ie = " + ie.toString());
            }
        } catch (UnknownHostException uhe) {
            Log.e("mCamView-ZwaveEventList", "UnknownHostException, uhe = " + uhe.toString());
        }
    }

    @Override
    /**
     * Connects to the camera and starts listening for device updates.
     */
    protected void onResume() {

        // connectStart() runs before the background check, so a connection is started even when
        // the page then finishes at once.
        NewHomeListPage.skip_check_network = true;
        connectStart();

        if (isGoToBackGround) {
            finish();
        } else {
            listener.registerUpdateState(this);
            // Auto update starts one second after the listener is registered.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.startAutoUpdate();
                }
            }, 1000);
        }
        super.onResume();
        Log.d("mCamView-ZwaveEventList", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    /**
     * Stops listening for updates and finishes the page when the screen is off
     */
    protected void onStop() {
        // Unregistering first stops UPDATE callbacks from posting list refreshes while the page is
        // stopping.
        listener.unRegisterUpdateState(this);
        PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);

        // isInteractive exists only from API 20, so older devices fall back to isScreenOn; both
        // branches must do the same cleanup, because a page stopped with the screen off is
        // finished rather than kept.
        if (Build.VERSION.SDK_INT >= 20) {
            if (!powerManager.isInteractive()) { // if screen is not on
                // Setting thread_done and clearing every pending resend_cmd_handler message before
                // finish() keeps queued resends from running against a finished page.
                thread_done = true;
                Button_parse.interrupted();
                if (resend_cmd_handler != null)
                    resend_cmd_handler.removeCallbacksAndMessages(null);
                finish();
            }
        } else {
            if (!powerManager.isScreenOn()) { // if screen is not on
                thread_done = true;
                Button_parse.interrupted();
                if (resend_cmd_handler != null)
                    resend_cmd_handler.removeCallbacksAndMessages(null);
                finish();
            }
        }
        // The firmware download is cancelled on every stop, not only when the screen is off, so a
        // download never outlives the visible page.
        if (zwaveFirmwareDownloader != null) {
            zwaveFirmwareDownloader.cancal();
        }
        super.onStop();
    }

    /**
     * Hides the toggle for device types that cannot take a push rule and binds a check listener
     * that matches the row kind: input sensor, plain switch, or controllable switch. Works from zd
     * when is_zd is set, else from z_Data when is_z_Data is set; with neither set the button comes
     * back with no listener attached.
     */
    public ToggleButton event_toggle_select(final int position, ToggleButton toggle_btn){

        if(is_zd) {
            // In the zd branch the door-lock test reads z_Data rather than zd, so z_Data must be
            // non-null here too, or this throws once every earlier test in the chain is false.
            if(1 == zd.cmd_Status_list.get(position).support_thermostat ||
                    1 == zd.cmd_Status_list.get(position).support_setpoint_thermostat ||
                    1 == zd.cmd_Status_list.get(position).support_remote_control ||
                    1 == zd.cmd_Status_list.get(position).support_garage ||
                    1 == zd.cmd_Status_list.get(position).support_wall_controller ||
                    1 == zd.cmd_Status_list.get(position).support_multichannal_switch ||
                    1 == zd.cmd_Status_list.get(position).support_power_meter ||
                    1 == zd.cmd_Status_list.get(position).support_avir_extender ||
                    1 == zd.cmd_Status_list.get(position).support_abus_gateway ||
                    0 < zd.cmd_Status_list.get(position).support_scene_control ||
                    zd.cmd_Status_list.get(position).parse_str.contains("Axis") ||
                    1 == z_Data.cmd_Status_list.get(position).support_door_lock_security ||
                    zd.cmd_Status_list.get(position).cmd_class == 0x60 ||
                    zd.cmd_Status_list.get(position).cmd_class == 0x79 )
                (toggle_btn).setVisibility(View.GONE);

            // Input sensors store a threshold rule in sensor_input_str as
            // "value,compare[,celsiusFlag]", where compare is the spinner index and the flag is 1
            // for Celsius, 0 for Fahrenheit.
            if (1 == zd.cmd_Status_list.get(position).is_support_input) {
                toggle_btn.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Kept so the dialog can later restyle or uncheck this same button.
                        toggleButton[position] = (ToggleButton) buttonView;
                        if (isChecked) {
                            // Opens the dialog only when a row goes from off to on; re-checking an
                            // already-on row skips straight to restyling.
                            if (toggle_button_status[position] == 0) {
                                sensor_position = position;
                                // The dialog is shown before its fields are filled, so
                                // setPushNodeValueDialog must create input_edit_view and
                                // sensor_spinner synchronously, or the lines below hit stale or
                                // null views.
                                setPushNodeValueDialog(zd).show();
                                // init
                                if (null == sensor_input_str[sensor_position]) {
                                    sensor_spinner.setSelection(0);
                                    if (1 == zd.cmd_Status_list.get(position).support_temperature) {
                                        final double temperature_value =zd.cmd_Status_list.get(position).live_str;
                                        Log.e("ZwaveDebug", "temperature_value=" + temperature_value);
                                        // current temperature is C
                                        if(1 == cd.temperature_scale_is_Celsius){
                                            // sensor scale is F=> Calculate C
                                            if (zd.cmd_Status_list.get(position).scale_str.contains("F")){
                                                TemperatureConverter f = new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                                                // Rounded to an integer and clamped at 0, e.g. 23 °F
                                                // gives -5 °C, shown as 0; the field's filters take
                                                // no negative values.
                                                int intTemp = (int)Math.round(f.toCelsius());
                                                intTemp = intTemp <0?0:intTemp;
                                                input_edit_view.setText(String.valueOf( intTemp));
                                            }else{
                                                input_edit_view.setText(String.valueOf(Math.round(temperature_value)));
                                            }
                                        // current temperature is F
                                        }else{
                                            // sensor scale is C => Calculate F
                                            if (zd.cmd_Status_list.get(position).scale_str.contains("C")){
                                                TemperatureConverter c = new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                                                int intTemp =(int) Math.round(c.toFahrenheit());
                                                intTemp = intTemp <0?0:intTemp;
                                                input_edit_view.setText(String.valueOf( intTemp));
                                            }else{
                                                input_edit_view.setText(String.valueOf(Math.round(temperature_value)));
                                            }
                                        }

                                    } else {
                                        // Non-temperature readings are cut toward zero, so 12.7
                                        // shows as 12.
                                        input_edit_view.setText(String.valueOf((int) (zd.cmd_Status_list.get(position).live_str)));
                                        if (isShowUpdateBtn == true)
                                            update_btn.setVisibility(View.VISIBLE);
                                    }
                                    Log.e("ZwaveDebug", "temp = "  + input_edit_view.getText().toString());
                                } else {
                                    // The min/max filter applies only when a saved rule is loaded;
                                    // the seeded path above leaves the earlier filters on the
                                    // field.
                                    if (1 == zd.cmd_Status_list.get(position).support_luminance)
                                        input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
                                    else
                                        input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "999")});

                                    String str[] = sensor_input_str[sensor_position].split(",");
                                    // split never returns null, so only the length test matters. A
                                    // temperature rule also reads str[2] and throws
                                    // ArrayIndexOutOfBounds if the saved string has only two
                                    // fields.
                                    if (null != str && 1 < str.length) {
                                        if (1 == zd.cmd_Status_list.get(position).support_temperature) {
                                            double temp = Double.parseDouble(str[0]);
                                            int celsius = Integer.parseInt(str[2]);
                                            // The saved rule's unit differs from the display unit,
                                            // so it is converted and saved back in the new unit.
                                            // For example, "20,1,1" shown while Fahrenheit is
                                            // active becomes "68,1,0".
                                            if (celsius != cd.temperature_scale_is_Celsius) {
                                                int intTemp;
                                                // C change F
                                                if(1 == celsius) {
                                                    TemperatureConverter c = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                                                    intTemp =(int) Math.round(c.toFahrenheit());
                                                    sensor_input_str[sensor_position] = intTemp + "," + str[1] + "," + 0;
                                                    Log.i("ZwaveDebug", "Dialog C to F sensor_input_str = " +
                                                            sensor_input_str[sensor_position]);
                                                // F change C
                                                }else{
                                                    TemperatureConverter f = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                                                    intTemp = (int)Math.round(f.toCelsius());
                                                    sensor_input_str[sensor_position] = intTemp + "," + str[1] + "," + 1;
                                                    Log.i("ZwaveDebug", "Dialog F to C sensor_input_str = " +
                                                            sensor_input_str[sensor_position]);

                                                }
                                                // The clamp applies after the value has been saved,
                                                // so a negative converted rule stays negative in
                                                // sensor_input_str but shows as 0.
                                                intTemp = intTemp < 0 ? 0 : intTemp;
                                                input_edit_view.setText("" + intTemp);

                                            } else {
                                                input_edit_view.setText(str[0]);
                                            }

                                        } else {
                                            input_edit_view.setText(str[0]);
                                            Log.e("ZwaveDebug", "input_edit_view =" + input_edit_view.getText().toString());
                                        }

                                        // The compare field doubles as the spinner position, so it
                                        // must be within the spinner's adapter range.
                                        sensor_compare = Integer.parseInt(str[1]);
                                        sensor_spinner.setSelection(sensor_compare);
                                        if(NewHomeListPage.Debug_only)
                                            Log.i("Qoo", "read str = " + str[0] + "," + str[1]);
                                    }
                                }
                            }
                            // Marking the row on happens after dialog setup, so the test at the
                            // top sees the state from before this click.
                            toggle_button_status[position] = 1;
                            toggleButton[position].setBackground(getResources().getDrawable(R.drawable.new_home_btn_pushalarmon));

                        } else {
                            toggle_button_status[position] = 0;
                            toggleButton[position].setBackground(getResources().getDrawable(R.drawable.new_home_btn_pushlarmoff));
                        }
                        if (isShowUpdateBtn == true)
                            update_btn.setVisibility(View.VISIBLE);
                    }
                });
            }  else {
                // Non-controllable devices only record on/off: 255 for on, 0 for off, with no
                // dialog.
                if(1 != zd.cmd_Status_list.get(position).isControllble) {
                    toggle_btn.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                toggle_button_switch_status[position] = 255;
                                toggle_button_status[position] = 1;
                            } else {
                                toggle_button_switch_status[position] = 0;
                                toggle_button_status[position] = 0;
                            }

                            if (isShowUpdateBtn == true)
                                update_btn.setVisibility(View.VISIBLE);
                        }
                    });
                }else{
                    // Controllable switches ask which state (on or off) should trigger the event
                    // before the row counts as enabled.
                    toggle_btn.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // switch master is true
                            if (isChecked) {
                                // switch recordEvent is value=0, show alert dialg
                                if(toggle_button_status[position] == 0) {
                                    switch_position = position;
                                    toggleButton[position] = (ToggleButton)buttonView;
                                    // Dialog id 6 is expected to assign switch_on and switch_off;
                                    // if they are still null, the preselection is skipped.
                                    createDialog(6).show();
                                    if(null!=switch_on && null!=switch_off) {
                                        // In this branch only 255 counts as the "on" value; the
                                        // z_Data branch instead tests for -1 or 99.
                                        if(255 == toggle_button_switch_status[switch_position]) {
                                            switch_on.setSelected(true);
                                            switch_off.setSelected(false);
                                        }else {
                                            switch_on.setSelected(false);
                                            switch_off.setSelected(true);
                                        }
                                    }
                                }
                                // Set whether or not the dialog opened, so a second check does not
                                // reopen it.
                                toggle_button_status[position] = 1;
                            } else {
                                toggle_button_status[position] = 0;

                                if (isShowUpdateBtn == true)
                                    update_btn.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }else if(is_z_Data) {


            // The same hide rules as the zd branch, except that scene control uses >= 1 here where
            // the other branch uses > 0; for integer values these are equal.
            if(1 == z_Data.cmd_Status_list.get(position).support_thermostat ||
                    1 == z_Data.cmd_Status_list.get(position).support_setpoint_thermostat ||
                    1 == z_Data.cmd_Status_list.get(position).support_remote_control ||
                    1 == z_Data.cmd_Status_list.get(position).support_garage ||
                    1 == z_Data.cmd_Status_list.get(position).support_wall_controller ||
                    1 == z_Data.cmd_Status_list.get(position).support_multichannal_switch ||
                    1 == z_Data.cmd_Status_list.get(position).support_power_meter ||
                    1 <= z_Data.cmd_Status_list.get(position).support_scene_control ||
                    1 == z_Data.cmd_Status_list.get(position).support_avir_extender ||
                    1 == z_Data.cmd_Status_list.get(position).support_abus_gateway ||
                    z_Data.cmd_Status_list.get(position).parse_str.contains("Axis") ||
                    1 == z_Data.cmd_Status_list.get(position).support_door_lock_security ||
                    z_Data.cmd_Status_list.get(position).cmd_class == 0x60 ||
                    z_Data.cmd_Status_list.get(position).cmd_class == 0x79 )
                (toggle_btn).setVisibility(View.GONE);


            //isSupportInput true
            if (1 == z_Data.cmd_Status_list.get(position).is_support_input) {
                // Unlike the zd branch, temperatures go through temperatureTrans, and saved rules
                // are not rewritten when the unit changes.
                toggle_btn.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        toggleButton[position] = (ToggleButton) buttonView;

                        // switch recordEvent is value=0, show setting dialog
                        if (isChecked) {
                            if (toggle_button_status[position] == 0) {
                                sensor_position = position;
                                setPushNodeValueDialog(z_Data).show();

                                if (null == sensor_input_str[sensor_position]) {
                                    sensor_spinner.setSelection(0);
                                    if(z_Data.cmd_Status_list.get(position).support_temperature==1)
                                    {
                                        ZwaveAllInfoData.CmdStatus cmdInfo = z_Data.cmd_Status_list.get(position);
                                        String strTemp = temperatureTrans(cmdInfo.live_str, cmdInfo.scale_str);
                                        input_edit_view.setText(strTemp);

                                    }else {
                                        input_edit_view.setText(String.valueOf((int) (z_Data.cmd_Status_list.get(position).live_str)));
                                    }
                                } else {

                                    String str[] = sensor_input_str[sensor_position].split(",");
                                    if (1 < str.length) {
                                        if(z_Data.cmd_Status_list.get(position).support_temperature==1)
                                        {

                                            ZwaveAllInfoData.CmdStatus status = z_Data.cmd_Status_list.get(position);
                                            String temperature = "";
                                            // A saved value that does not parse leaves the field
                                            // empty instead of aborting the listener.
                                            try {
                                                temperature = temperatureTrans(Double.parseDouble(str[0]), status.scale_str);
                                            } catch (Exception e) {
                                            }

                                            input_edit_view.setText(temperature);
                                        }else {
                                            input_edit_view.setText(str[0]);
                                        }
                                        // Not guarded: a non-numeric compare field throws
                                        // NumberFormatException.
                                        sensor_compare = Integer.parseInt(str[1]);
                                        sensor_spinner.setSelection(sensor_compare);
                                    }
                                }
                            }
                        } else {
                            // Turning off a row that was on does not disable it. It re-checks the
                            // button and reopens the edit dialog, so this path works as "edit
                            // rule"; disabling has to happen through the dialog.
                            if(1 == toggle_button_status[position]){
                                // switch master is false, current recordEvent is true
                                sensor_position = position;

                                // setChecked(true) re-enters this listener with isChecked true,
                                // but toggle_button_status is still 1 there, so no second dialog
                                // opens.
                                buttonView.setChecked(true);
                                setPushNodeValueDialog(z_Data).show();
                                // init
                                if (null == sensor_input_str[sensor_position]) {
                                    sensor_spinner.setSelection(0);
                                    if(z_Data.cmd_Status_list.get(position).support_temperature==1)
                                    {
                                        ZwaveAllInfoData.CmdStatus cmdInfo = z_Data.cmd_Status_list.get(position);
                                        String strTemp = temperatureTrans(cmdInfo.live_str, cmdInfo.scale_str);
                                        input_edit_view.setText(strTemp);

                                    }else {
                                        input_edit_view.setText(String.valueOf((int) (z_Data.cmd_Status_list.get(position).live_str)));
                                    }
                                } else {

                                    String str[] = sensor_input_str[sensor_position].split(",");
                                    if (1 < str.length) {
                                        if(z_Data.cmd_Status_list.get(position).support_temperature==1)
                                        {

                                            ZwaveAllInfoData.CmdStatus status = z_Data.cmd_Status_list.get(position);
                                            String temperature = "";
                                            try {
                                                temperature = temperatureTrans(Double.parseDouble(str[0]), status.scale_str);
                                            } catch (Exception e) {
                                            }

                                            input_edit_view.setText(temperature);
                                        }else {
                                            input_edit_view.setText(str[0]);
                                        }
                                        sensor_compare = Integer.parseInt(str[1]);
                                        sensor_spinner.setSelection(sensor_compare);
                                        Log.i("ZwaveDebug", "read str1 = " + str[0] + "," + str[1]);
                                    }
                                }
                            }
                            if (isShowUpdateBtn == true)
                                update_btn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                // Plain switches here also set isPushChanged, and turning one off forces
                // isShowUpdateBtn on, so the update button appears after any change that turns a
                // row off.
                if(1 != z_Data.cmd_Status_list.get(position).isControllble) {
                    toggle_btn.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                toggle_button_switch_status[position] = 255;
                                toggle_button_status[position] = 1;
                            } else {
                                toggle_button_switch_status[position] = 0;
                                toggle_button_status[position] = 0;
                                isShowUpdateBtn =true;
                            }
                            isPushChanged = true;
                            if (isShowUpdateBtn == true)
                                update_btn.setVisibility(View.VISIBLE);

                        }
                    });

                }else{
                    toggle_btn.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            // switch master is true
                            if (isChecked) {

                                // switch recordEvent is value=0, show alert dialg
                                if (toggle_button_status[position] == 0) {
                                    switch_position = position;

                                    toggleButton[position] = (ToggleButton)buttonView;
                                    createDialog(6).show();
                                    if(null!=switch_on && null!=switch_off) {
                                        // In this branch -1 or 99 preselects "on"; any other
                                        // stored value, 255 included, preselects "off".
                                        if(-1 == toggle_button_switch_status[switch_position] ||
                                                99 == toggle_button_switch_status[switch_position]) {
                                            switch_on.setSelected(true);
                                            switch_off.setSelected(false);
                                        }else {
                                            switch_on.setSelected(false);
                                            switch_off.setSelected(true);
                                        }
                                    }

                                }
                            } else {
                                // switch master is false, current recordEvent is true
                                if(1 ==toggle_button_status[position]) {
                                    switch_position = position;

                                    // As with input sensors, unchecking an enabled controllable
                                    // switch re-checks it and reopens the state dialog rather than
                                    // disabling it.
                                    buttonView.setChecked(true);
                                    toggleButton[position] = (ToggleButton)buttonView;
                                    createDialog(6).show();
                                    if (null != switch_on && null != switch_off) {
                                        if (-1 == toggle_button_switch_status[switch_position] ||
                                                99 == toggle_button_switch_status[switch_position]) {
                                            switch_on.setSelected(true);
                                            switch_off.setSelected(false);
                                        } else {
                                            switch_on.setSelected(false);
                                            switch_off.setSelected(true);
                                        }
                                    }
                                }
                                if (isShowUpdateBtn == true)
                                    update_btn.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }

            // The return value is not used, and the selected state is not changed.
            toggle_btn.isSelected();

        return toggle_btn;
    }

	/**
	 * Picks the icon, text and mask for one entry of the device's cmd_Status_list and returns the
	 * same button it was given. When is_zd is set, zd is used and z_Data is ignored. Otherwise the
	 * z_Data branch runs only when is_z_Data is set. position must be a valid index into the
	 * chosen list, or get() throws. The branches form one else-if chain, so a flag checked earlier
	 * wins over any later flag on the same entry.
	 */
	public Button event_icon_select(final int position, Button zwave_event_select, ImageView deviceType, TextView temperature_down, ImageView device_type_mask) {
		// The icon is display-only here, so clicks are disabled on every render.
		zwave_event_select.setClickable(false);
		if (is_zd) {
			// 37 and 38 are the Z-Wave binary switch (0x25) and multilevel switch (0x26) classes.
			// Their status is cached in cmd_on_off_status_thread, which the switch, curtain and
			// alarm branches read instead of the entry.
			if (37 == zd.cmd_Status_list.get(position).cmd_class
					|| 38 == zd.cmd_Status_list.get(position).cmd_class)
				cmd_on_off_status_thread = zd.cmd_Status_list.get(position).cmd_on_off_status;
			// Clearing first_setting keeps the z_Data block below from replacing the value just
			// taken from zd.
			first_setting = false;
		}
		// Seeds the cached status from z_Data only while first_setting is still true. Once it has
		// been cleared, later calls keep the cached value and do not re-read z_Data.
		if (first_setting) {
			if (is_z_Data) {
				if (37 == z_Data.cmd_Status_list.get(position).cmd_class
						|| 38 == z_Data.cmd_Status_list.get(position).cmd_class)
					cmd_on_off_status_thread = z_Data.cmd_Status_list.get(position).cmd_on_off_status;
				first_setting = false;
			}
		}
		if (is_zd) {
			// This local copy hides the field of the same name. The field set at 964 is not
			// consulted in this branch.
			boolean alarm_switch = zd.alarm_switch;
			// Armed is 1, disarmed is 0 and part-armed is 2. Any other status shows disarmed. This
			// check stands apart from the chain below, so a later matching flag can replace this
			// background.
			if (1 == zd.cmd_Status_list.get(position).support_abus_gateway) {
				switch (zd.cmd_Status_list.get(position).cmd_on_off_status) {
				case 1:
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_arm_device));
					break;
				case 0:
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm_device));
					break;
				case 2:
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_partarm_device));
					break;
				default:
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm_device));
					break;
				}
			}
			if (1 == zd.cmd_Status_list.get(position).support_mold_detection) {
				if (zd.cmd_Status_list.get(position).cmd_on_off_status != 0)
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_mold_on_info));
				else
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_mold_off_info));

			} else if (1 == zd.cmd_Status_list.get(position).support_tilt_detection) {
				if (zd.cmd_Status_list.get(position).cmd_on_off_status != 0)
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_tilt_on_info));
				else
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_tilt_off_info));

			} else if (1 == zd.cmd_Status_list.get(position).support_smoke) {
				if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_smoke_on_info));
				} else {
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_smoke_off_info));
				}
			} else if (1 == zd.cmd_Status_list.get(position).support_motion) {
				if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_motion_normal_info);
				}
			} else if (1 == zd.cmd_Status_list.get(position).support_window_door) {
				if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_window_open_info);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_window_close_info);
				}
			} else if (1 == zd.cmd_Status_list.get(position).support_luminance) {

				// Only the exact string "Lux" selects the alternate luminance background.
				if (zd.cmd_Status_list.get(position).scale_str.equals("Lux"))
					zwave_event_select.setBackgroundResource(R.drawable.new_home_lux_t);
				else
					zwave_event_select.setBackgroundResource(R.drawable.new_home_lux);

				zwave_event_select.setPadding(0, 0, 20, 0);
				// The cast truncates toward zero. For example, 123.7 shows as "123".
				final SpannableString power_str = new SpannableString(String.valueOf((int) zd.cmd_Status_list.get(
						position).live_str));
				SpannableString power_unit_str = new SpannableString(zd.cmd_Status_list.get(position).scale_str);

				// Stacked RelativeSizeSpans multiply. A three-character value therefore ends at 3
				// * 0.8 = 2.4 times the base size, with 55 right padding so it fits the icon.
				power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
				zwave_event_select.setPadding(0, 0, 20, 0);
				if (3 == power_str.length())
				{
					zwave_event_select.setPadding(0, 0, 55, 0);
					power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
				}
				power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
				zwave_event_select.setText(TextUtils.concat(power_str,
						android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
			} else if (1 == zd.cmd_Status_list.get(position).support_temperature) {
				double temp = zd.cmd_Status_list.get(position).live_str;
				// cd.temperature_scale_is_Celsius == 1 means the user wants Celsius. The device
				// scale comes from scale_str and decides whether a conversion is needed.
				if (1 == cd.temperature_scale_is_Celsius) {//Celsius
					zwave_event_select.setBackgroundResource(R.drawable.new_home_c);
					// contains("F") matches any scale text that has an F in it, not only "°F".
					if (zd.cmd_Status_list.get(position).scale_str.contains("F")) { // Convert from F to C 
						// Rounded to whole degrees, and negative results are clamped to 0. For
						// example, 20°F is -6.67°C, which rounds to -7 and is shown as 0.
						int temperature = (int)Math.round(new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
						if (temperature < 0)
							temperature = 0;
						final SpannableString power_str = new SpannableString(new Integer(temperature).toString());
						final SpannableString power_unit_str = new SpannableString("\u00b0C");//Unit of Celsius
						zwave_event_select.setPadding(0, 0, 20, 0);
						power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
						zwave_event_select.setPadding(0, 0, 20, 0);
						if (3 == power_str.length())
						{
							zwave_event_select.setPadding(0, 0, 55, 0);
							power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
						}

						power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
						zwave_event_select.setText(TextUtils.concat(power_str,
								android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
						zwave_event_select.setTextColor(getResources().getColor(R.color.white));

					} else { // Convert from C to C (Default)
						final SpannableString power_str = new SpannableString(
								String.valueOf(Math.round(temp)));
						final SpannableString power_unit_str = new SpannableString(
								zd.cmd_Status_list.get(position).scale_str);
						zwave_event_select.setPadding(0, 0, 20, 0);
						power_str.setSpan(new RelativeSizeSpan(3f), 0,
								power_str.length(), 0);
						zwave_event_select.setPadding(0, 0, 20, 0);
						if (3 == power_str.length()) {
							zwave_event_select.setPadding(0, 0, 55, 0);
							power_str.setSpan(new RelativeSizeSpan(0.8f), 0,
									power_str.length(), 0);
						}
						power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0,
								power_unit_str.length(), 0);
						zwave_event_select.setText(TextUtils.concat(power_str,
								android.text.Html
										.fromHtml("<font face=\"arial\"><big></big>")));

						zwave_event_select.setTextColor(getResources().getColor(R.color.white));
					}
				} else {//Fahrenheit
					zwave_event_select.setBackgroundResource(R.drawable.new_home_f);
					if (zd.cmd_Status_list.get(position).scale_str.contains("C")) { // Convert from C to F
						// For example, 25°C becomes 77°F. Any result below 0 is shown as 0.
						int  temperature = (int)Math.round(new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
						if (temperature < 0)
							temperature = 0;
						final SpannableString power_str = new SpannableString(new Integer(temperature).toString());
						final SpannableString power_unit_str = new SpannableString("\u00b0F");//Unit of Fahrenheit
						zwave_event_select.setPadding(0, 0, 20, 0);
						power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
						zwave_event_select.setPadding(0, 0, 20, 0);
						if (3 == power_str.length())
						{
							zwave_event_select.setPadding(0, 0, 55, 0);
							power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
						}

						power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
						zwave_event_select.setText(TextUtils.concat(power_str,
								android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
						zwave_event_select.setTextColor(getResources().getColor(R.color.white));

					} else { // Convert from F to F (Default)
						final SpannableString power_str = new SpannableString(
								String.valueOf(Math.round(temp)));
						final SpannableString power_unit_str = new SpannableString(
								zd.cmd_Status_list.get(position).scale_str);
						zwave_event_select.setPadding(0, 0, 20, 0);
						power_str.setSpan(new RelativeSizeSpan(3f), 0,
								power_str.length(), 0);
						zwave_event_select.setPadding(0, 0, 20, 0);
						if (3 == power_str.length()) {
							zwave_event_select.setPadding(0, 0, 55, 0);
							power_str.setSpan(new RelativeSizeSpan(0.8f), 0,
									power_str.length(), 0);
						}
						power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0,
								power_unit_str.length(), 0);
						zwave_event_select.setText(TextUtils.concat(power_str,
								android.text.Html
										.fromHtml("<font face=\"arial\"><big></big>")));
						zwave_event_select.setTextColor(getResources().getColor(R.color.white));
					}
				}

			} else if (1 == zd.cmd_Status_list.get(position).support_thermostat) {
				// A thermostat entry only sets the flag here and gets no icon in this branch.
				support_thermostat = 1;

			} else if (1 == zd.cmd_Status_list.get(position).support_setpoint_thermostat) {
				Log.e("mCamView-ZwaveEventList", "set thermostat");
				double temp = 0;
				try {
					temp = zd.cmd_Status_list.get(position).live_str;
				} catch (NumberFormatException ex) {
				}
				SpannableString power_str;
				if (1 == cd.temperature_scale_is_Celsius) {//Celsius
					// The set-point path needs an exact "°F" (case-insensitive), which is stricter
					// than contains() in the temperature branch above.
					if (zd.cmd_Status_list.get(position).scale_str.equalsIgnoreCase("\u00b0F")) { // Convert from F to C
						int temperature = (int)Math.round(new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
						if (temperature < 0)
							temperature = 0;
						power_str = new SpannableString(new Integer(temperature).toString());

						zwave_event_select.setPadding(0, 0, 20, 0);
						zwave_event_select.setGravity(Gravity.CENTER);
						// The shared block at 281 re-applies sizing and replaces the text, so the
						// final text comes from line 289.
						power_str.setSpan(new RelativeSizeSpan(1.6f), 0, power_str.length(), 0);
						zwave_event_select.setText(power_str);
						zwave_event_select.setTextColor(getResources().getColor(android.R.color.white));
					} else {
						power_str = new SpannableString(String.valueOf(Math.round(temp)));

						zwave_event_select.setPadding(0, 0, 20, 0);
						zwave_event_select.setGravity(Gravity.CENTER);
						power_str.setSpan(new RelativeSizeSpan(1.6f), 0, power_str.length(), 0);
						zwave_event_select.setText(power_str);
						zwave_event_select.setTextColor(getResources().getColor(android.R.color.white));
					}
					zwave_event_select.setBackgroundResource(R.drawable.thermostat_c);
				} else {//Fahrenheit
					zwave_event_select.setBackgroundResource(R.drawable.thermostat_f);
					if (zd.cmd_Status_list.get(position).scale_str.equalsIgnoreCase("\u00b0C")) { // Convert from C to F
						int temperature = (int)Math.round(new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
						if (temperature < 0)
							temperature = 0;
						power_str = new SpannableString(new Integer(temperature).toString());
						final SpannableString power_unit_str = new SpannableString("\u00b0F");//Unit of Fahrenheit
						zd.cmd_Status_list.get(position).live_str = temperature; // hard code to F
					} else {
						power_str = new SpannableString(String.valueOf(Math.round(temp)));
						final SpannableString power_unit_str = new SpannableString(zd.cmd_Status_list.get(position).scale_str);
					}
					// Runs on both Fahrenheit paths, so after the first render this entry always
					// reads as °F.
					zd.cmd_Status_list.get(position).scale_str = "\u00b0F";//Unit of Fahrenheit
				}

				zwave_event_select.setPadding(0, 0, 20, 0);
				power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
				zwave_event_select.setPadding(0, 0, 20, 0);
				if (3 == power_str.length()) {
					zwave_event_select.setPadding(0, 0, 55, 0);
					power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
				}

				zwave_event_select.setText(TextUtils.concat(power_str,android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
			} else if (1 <= zd.cmd_Status_list.get(position).support_scene_control) {
				int scene_value;
				// The scene number is the truncated live value.
				scene_value = (int) zd.cmd_Status_list.get(position).live_str;

				boolean graphicSceneCOntrol = DeviceUtil.isGraphicSceneCOntrol(zd.manufacturerId);

				SceneControlforVariousDevice(zd.cmd_Status_list.get(position).parameters, zd.cmd_Status_list.get(position).support_scene_control, scene_value, zwave_event_select, graphicSceneCOntrol);

			} else if (1 == zd.cmd_Status_list.get(position).support_humidity) {

				zwave_event_select.setBackgroundResource(R.drawable.new_home_humidity);
				final SpannableString power_str = new SpannableString(String.valueOf((int) zd.cmd_Status_list.get(
						position).live_str));
				SpannableString power_unit_str = new SpannableString(zd.cmd_Status_list.get(position).scale_str);

				power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
				zwave_event_select.setPadding(0, 0, 20, 0);
				if (3 == power_str.length())
				{
					zwave_event_select.setPadding(0, 0, 55, 0);
					power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
				}
				power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
				zwave_event_select.setText(TextUtils.concat(power_str,
						android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));

				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
			} else if (1 == zd.cmd_Status_list.get(position).support_ch4) {

				zwave_event_select.setBackgroundResource(R.drawable.mol);
				final SpannableString power_str = new SpannableString(String.valueOf((int) zd.cmd_Status_list.get(
						position).live_str));
				SpannableString power_unit_str = new SpannableString(zd.cmd_Status_list.get(position).scale_str);

				power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
				zwave_event_select.setPadding(0, 0, 20, 0);
				if (3 == power_str.length())
				{
					zwave_event_select.setPadding(0, 0, 55, 0);
					power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
				}
				power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
				zwave_event_select.setText(TextUtils.concat(power_str,
						android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
			} else if (1 == zd.cmd_Status_list.get(position).support_battery) {

				zwave_event_select.setTextColor(getResources().getColor( R.color.white));
				final SpannableString power_str = new SpannableString(String.valueOf((int) zd.cmd_Status_list.get(
						position).live_str));
				final SpannableString power_unit_str = new SpannableString(zd.cmd_Status_list.get(position).scale_str);

				power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
				zwave_event_select.setPadding(0, 0, 20, 0);
				if (3 == power_str.length())
				{
					zwave_event_select.setPadding(0, 0, 55, 0);
					power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
				}
				power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
				zwave_event_select.setText(TextUtils.concat(power_str,
						android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));

				// Buckets are exactly 100, 75–99, 50–74, 25–49 and 0–24. Values below 0 or above
				// 100 show the low-power string instead of a number.
				int live_str_int = (int) zd.cmd_Status_list.get(position).live_str;
				if (live_str_int == 100)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_100_info);
				else if (live_str_int >= 75 && live_str_int < 100)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_80_info);
				else if (live_str_int >= 50 && live_str_int < 75)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_40_info);
				else if (live_str_int >= 25 && live_str_int < 50) {
					zwave_event_select.setTextColor(getResources().getColor( R.color.white));
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_20_info);
				} else if (live_str_int >= 0 && live_str_int < 25) {
					zwave_event_select.setTextColor(getResources().getColor( R.color.white));
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_0_info);
				} else {
					zwave_event_select.setTextColor(getResources().getColor( R.color.white));
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_0_info);
					SpannableString battery_low = new SpannableString(getResources().getString(R.string.zwave_power_low));
					battery_low.setSpan(new RelativeSizeSpan(0.2f), 0, battery_low.length(), 0);
					// Both spans stay on the text. For three or more characters the size becomes
					// 0.2 * 0.6 of the base size.
					if (battery_low.length() >= 3)
						battery_low.setSpan(new RelativeSizeSpan(0.6f), 0, battery_low.length(), 0);
					zwave_event_select.setText(TextUtils.concat(battery_low));
				}

				// This runs after the level buckets, so it is the background that remains.
				zwave_event_select.setBackgroundResource(R.drawable.new_home_battery);
			} else if (1 == zd.cmd_Status_list.get(position).support_alarm
					&& 0 == zd.cmd_Status_list.get(position).isControllble) {
				if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else
					zwave_event_select.setBackgroundResource(R.drawable.buzzer_d);
			} else if (1 == zd.cmd_Status_list.get(position).support_wall_controller) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_controller);
				SpannableString temp_str = new SpannableString(String.valueOf((int) zd.cmd_Status_list.get(position).live_str));
				zwave_event_select.setPadding(0, 0, 0, 0);
				zwave_event_select.setGravity(Gravity.CENTER);
				temp_str.setSpan(new RelativeSizeSpan(2.3f), 0, temp_str.length(), 0);
				zwave_event_select.setText(temp_str);
				zwave_event_select.setTextColor(getResources().getColor(R.color.deepskyblue));

			} else if (1 == zd.cmd_Status_list.get(position).support_co) {

				if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.co_on);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.co_off);
				}
			} else if (1 == zd.cmd_Status_list.get(position).support_co2) {

				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
			} else if (1 == zd.cmd_Status_list.get(position).support_heat) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
			} else if (1 == zd.cmd_Status_list.get(position).support_water) {

				if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_flooded_info);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.housenoflooding);
				}
			} else if (1 == zd.cmd_Status_list.get(position).support_freeze) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
			} else if (1 == zd.cmd_Status_list.get(position).support_tamper) {
				if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.tamper_on);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.tamper_off);
				}
			} else if (1 == zd.cmd_Status_list.get(position).support_aux) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
			} else if (1 == zd.cmd_Status_list.get(position).support_tilt) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
			} else if (1 == zd.cmd_Status_list.get(position).support_glass_break) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
			} else if (1 == zd.cmd_Status_list.get(position).support_panic) {
				zwave_event_select.setBackgroundResource(R.drawable.panic_off);
			} else if (1 == zd.cmd_Status_list.get(position).support_remote_control) {
				if (zd.cmd_Status_list.get(position).cmd_on_off_status == 1) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_remote_1);
				} else if (zd.cmd_Status_list.get(position).cmd_on_off_status == 2) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_remote_2);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_remote_idle);
				}
			} else if (1 == zd.cmd_Status_list.get(position).support_curtain) {
				support_curtain = true;
				// For example, 95 shows the on icon, 50 shows the open icon and 0 shows the off
				// icon. Values 1–30, exactly 90 and negatives fall to the last icon.
				if (cmd_on_off_status_thread > 90)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_curtain_on_info);
				else if (cmd_on_off_status_thread < 90 && cmd_on_off_status_thread > 30)
					zwave_event_select.setBackgroundResource(R.drawable.garage_door_open);
				else if (0 == cmd_on_off_status_thread)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_curtain_off_info);
				else
					zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
				// The seek bar exists only once the control view is built. It shows
				// muti_switch_value, not the cached status.
				if (null != switch_seek_bar)
					switch_seek_bar.setProgress((int) muti_switch_value);
			} else if (1 == zd.cmd_Status_list.get(position).isControllble
					&& 1 == zd.cmd_Status_list.get(position).support_alarm) {
				support_alarm = true;
				isControllable = true;
				if (1 == cmd_on_off_status_thread)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else
				{
					zwave_event_select.setBackgroundResource(R.drawable.buzzer_d);
				}
			} else if (alarm_switch && 1 == zd.cmd_Status_list.get(position).support_switch){

				// Other-type devices use the wall-switch art and count any positive level as on.
				// The rest need exactly 1 to show the buzzer as on.
				if (1 == zd.support_other_type) { 
					if(cmd_on_off_status_thread > 0) {       
						zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
					} else {          
						zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_off_scene_list); 
					}     
				} else {       
					if (1 == cmd_on_off_status_thread) {          
						zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);      
					} else {         
						zwave_event_select.setBackgroundResource(R.drawable.buzzer_d);     
					}      
				} 

			} else if (1 == zd.cmd_Status_list.get(position).support_switch && -1 == zd.cmd_Status_list.get(position).support_garage) {
				support_switch = true;
				boolean has_colorful = false;

				if (1 == zd.cmd_Status_list.get(position).support_multilevel_switch)
					support_multilevel_switch = true;
				

				// The whole list is scanned. One colourful entry anywhere makes every switch entry
				// of the device show as a dimmer.
				for (int i = 0; i < zd.cmd_Status_list.size(); i++) {
					if (zd.cmd_Status_list.get(i).support_colorful > 0) {
						has_colorful = true;
					}
				}
				if (has_colorful) {
					if (cmd_on_off_status_thread > 0) {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
					} else {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
					}

					SpannableString value;
					// Z-Wave multilevel levels stop at 99, so 99 is shown as 100%.
					if (cmd_on_off_status_thread == 99) {
						value = new SpannableString(String.format("%d", 100));
					} else {
						value = new SpannableString(String.format("%d", cmd_on_off_status_thread));
					}
					SpannableString temp = new SpannableString("%");
					zwave_event_select.setPadding(0, 0, 5, 10);
					zwave_event_select.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
					value.setSpan(new RelativeSizeSpan(1f), 0, value.length(), 0);
					temp.setSpan(new RelativeSizeSpan(0.5f), 0, temp.length(), 0);
					zwave_event_select.setText(TextUtils.concat(value, android.text.Html
							.fromHtml("<font face=\"arial\">" + temp)));
					zwave_event_select.setTextColor(getResources().getColor(R.color.dimmer_text));
				}
				else if (support_multilevel_switch && zd.basic != 3)
				{
					if (cmd_on_off_status_thread > 0) {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
					} else {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
					}

					SpannableString value;
					if (99 == cmd_on_off_status_thread) {
						value = new SpannableString(String.format("%d", 100));
					} else {
						value = new SpannableString(String.format("%d", cmd_on_off_status_thread));
					}
					SpannableString temp = new SpannableString("%");
					zwave_event_select.setPadding(0, 0, 5, 10);
					zwave_event_select.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
					value.setSpan(new RelativeSizeSpan(1f), 0, value.length(), 0);
					temp.setSpan(new RelativeSizeSpan(0.5f), 0, temp.length(), 0);
					zwave_event_select.setText(TextUtils.concat(value, android.text.Html
							.fromHtml("<font face=\"arial\">" + temp)));
					zwave_event_select.setTextColor(getResources().getColor(R.color.dimmer_text));

				} else {
					if (1 == zd.support_other_type) {
						if (cmd_on_off_status_thread > 0) {
							zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
						} else {
							zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
						}

					} else {
						if (cmd_on_off_status_thread > 0) {
							zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_on);
						} else {
							zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_off);
						}
					}
				}
			} else if (1 == zd.cmd_Status_list.get(position).support_garage) {
				if (cmd_on_off_status_thread > 0) {
					zwave_event_select.setBackgroundResource(R.drawable.garage_door_open);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.garage_door_close);
				}
			} 
			 else if (1 == zd.cmd_Status_list.get(position).support_colorful) {

				if (zd.colorful_power_on_off_status > 0) {
					// With red, green and blue all 0 but a white channel lit, the bulb is drawn
					// white rather than black.
					if (0 == zd.is_Red && 0 == zd.is_Green && 0 == zd.is_Blue && (zd.is_WarmWhite > 0 || zd.is_CoolWhite > 0)) {
						showColorOnBulb(zwave_event_select, device_type_mask, Color.rgb(255, 255, 255));
					}
					else {
						showColorOnBulb(zwave_event_select, device_type_mask, Color.rgb(zd.is_Red, zd.is_Green, zd.is_Blue));
					}
					colorPicker_power_on = true;
				} else {
					showColorOnBulb(zwave_event_select, device_type_mask, Color.rgb(0, 0, 0));
					colorPicker_power_on = false;
				}
				// Keeps the power toggle in step with the colour state when that control exists.
				if (select_switch_change != null) {
					if (colorPicker_power_on) {
						select_switch_change.setChecked(true);
					} else {
						select_switch_change.setChecked(false);
					}
				}
			}
			else if (1 == zd.cmd_Status_list.get(position).support_colorful_switch) {
				// a colorful switch gets no icon here
			}
			else if (1 == zd.cmd_Status_list.get(position).support_switch && 1 == zd.cmd_Status_list.get(position).support_alarm) {
				if (1 == cmd_on_off_status_thread)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else
					zwave_event_select.setBackgroundResource(R.drawable.buzzer_d);
			} else if (1 == zd.cmd_Status_list.get(position).support_power_meter) {

				int live_str = (int) zd.cmd_Status_list.get(position).live_str;
				zwave_event_select.setBackgroundResource(R.drawable.new_home_power);
				Log.e("MeterLog", "meter:" + zd.cmd_Status_list.get(position).scale_str);
				if (zd.cmd_Status_list.get(position).scale_str.contains("kWh"))
					zwave_event_select.setBackgroundResource(R.drawable.new_home_power_kwh);
				else if (zd.cmd_Status_list.get(position).scale_str.contains("Water"))
					zwave_event_select.setBackgroundResource(R.drawable.new_home_water_m3_live);
				else if (zd.cmd_Status_list.get(position).scale_str.equals("V"))
					zwave_event_select.setBackgroundResource(R.drawable.new_home_volt);
				else if (zd.cmd_Status_list.get(position).scale_str.equals("A"))
					zwave_event_select.setBackgroundResource(R.drawable.new_home_ampere);
				else if (zd.cmd_Status_list.get(position).scale_str.equals("kVAh"))
					zwave_event_select.setBackgroundResource(R.drawable.zwave_power_kvah_info);
				final SpannableString power_str = new SpannableString(DeviceUtil.convertDoubleValueforPowerMeter(zd.cmd_Status_list.get(position).live_str));

				SpannableString power_unit_str = new SpannableString(zd.cmd_Status_list.get(position).scale_str);

				// The integer part decides the layout. For example, 1500.4 W gets the smaller 2x
				// text and 30 padding.
				if (live_str > 1000) {
					zwave_event_select.setPadding(0, 0, 30, 0);
					power_str.setSpan(new RelativeSizeSpan(2f), 0, power_str.length(), 0);

					power_unit_str.setSpan(new RelativeSizeSpan(1f), 0, power_unit_str.length(), 0);
				} else {
					power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
					zwave_event_select.setPadding(0, 0, 20, 0);
					if (3 == power_str.length()) {
						zwave_event_select.setPadding(0, 0, 55, 0);
						power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
					}
					power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
				}

				zwave_event_select.setText(TextUtils.concat(power_str,
						android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));

				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
			} else if (1 == zd.cmd_Status_list.get(position).support_door_lock) {
				if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_door_close_scene_list);

				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_door_open_scene_list);
				}
			} else if (1 == zd.cmd_Status_list.get(position).support_intrusion) {
				if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_vibration_on);

				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_vibration_off);
				}
			} else if (1 == zd.cmd_Status_list.get(position).suppor_wired_door_window_detector) {
				if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_window_open_info);
				else
					zwave_event_select.setBackgroundResource(R.drawable.zwave_window_close_info);
			} else if (1 == zd.cmd_Status_list.get(position).support_sound_switch) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_sound_switch);
			} else {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
				if (1 == zd.cmd_Status_list.get(position).suppor_wired_door_window_detector) {

					if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status) {
						SpannableString temp = new SpannableString(getResources().getString(R.string.on));
						temp.setSpan(new RelativeSizeSpan(2.5f), 0, temp.length(), 0);
					} else {
						SpannableString temp = new SpannableString(getResources().getString(R.string.off));
						temp.setSpan(new RelativeSizeSpan(2.5f), 0, temp.length(), 0);
					}
				}
			}
		} else if (is_z_Data) {
			boolean alarm_switch = z_Data.alarm_switch;

			if (1 == z_Data.cmd_Status_list.get(position).support_abus_gateway) {
				switch (z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
				case 1:
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_arm_device));
					break;
				case 0:
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm_device));
					break;
				case 2:
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_partarm_device));
					break;
				default:
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm_device));
					break;
				}
			}
			else if (1 == z_Data.cmd_Status_list.get(position).support_mold_detection) {

				if (z_Data.cmd_Status_list.get(position).cmd_on_off_status != 0)
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_mold_on_info));
				else
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_mold_off_info));
				// Every z_Data branch also sets the mask type. The zd branch never does.
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_tilt_detection) {

				if (z_Data.cmd_Status_list.get(position).cmd_on_off_status != 0)
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_tilt_on_info));
				else
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_tilt_off_info));
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_door_lock_security) {
				parseDoorEventImage(z_Data.cmd_Status_list.get(position), zwave_event_select);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_avir_extender) {
				zwave_event_select.setBackgroundResource(R.drawable.avir_extender);

				// The AIR layout is shown only for a normal gateway with an empty extGateway.
				// aircLayout must already be assigned before this point.
				if (z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal() && z_Data.extGateway.length()==0){
					aircLayout.setVisibility(View.VISIBLE);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_smoke) {
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_smoke_on_info);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_smoke_off_info);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_motion) {
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_motion_normal_info);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_wall_controller) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_controller);
				// A negative status is shown as 99.
				int value = (int) z_Data.cmd_Status_list.get(position).cmd_on_off_status;
				if (value < 0)
					value = 99;

				SpannableString temp_str = new SpannableString(String.valueOf(value));
				zwave_event_select.setPadding(0, 0, 0, 0);
				zwave_event_select.setGravity(Gravity.CENTER);
				temp_str.setSpan(new RelativeSizeSpan(2.3f), 0, temp_str.length(), 0);
				zwave_event_select.setText(temp_str);
				zwave_event_select.setTextColor(getResources().getColor(R.color.deepskyblue));
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_window_door) {
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_window_open_info);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_window_close_info);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_luminance) {

				if (z_Data.cmd_Status_list.get(position).scale_str.equals("Lux"))
					zwave_event_select.setBackgroundResource(R.drawable.new_home_lux_t);
				else
					zwave_event_select.setBackgroundResource(R.drawable.new_home_lux);

				SpannableString temp_str = new SpannableString(String.valueOf((int) z_Data.cmd_Status_list.get(
						position).live_str));
				temp_str.setSpan(new RelativeSizeSpan(3f), 0, temp_str.length(), 0);
				zwave_event_select.setPadding(0, 0, 20, 0);
				// Longer readings shrink further. With the 3x base, three, four and five
				// characters end at 2.4, 1.5 and 1.2 times. Six or more characters keep 3x.
				if (temp_str.length() >= 3)
				{
					zwave_event_select.setPadding(0, 0, 55, 0);
					if (3 == temp_str.length())
						temp_str.setSpan(new RelativeSizeSpan(0.8f), 0, temp_str.length(), 0);
					else if (4 == temp_str.length())
						temp_str.setSpan(new RelativeSizeSpan(0.5f), 0, temp_str.length(), 0);
					else if (5 == temp_str.length())
						temp_str.setSpan(new RelativeSizeSpan(0.4f), 0, temp_str.length(), 0);
				}

				zwave_event_select.setText(TextUtils.concat(temp_str,
						android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));

				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_temperature) {
				double temp = z_Data.cmd_Status_list.get(position).live_str;
				if (1 == cd.temperature_scale_is_Celsius) {//Celsius
					zwave_event_select.setBackgroundResource(R.drawable.new_home_c);
					if (z_Data.cmd_Status_list.get(position).scale_str.contains("F")) { // Convert from F to C 
						int temperature = (int)Math.round(new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
						if (temperature < 0)
							temperature = 0;
						final SpannableString power_str =new SpannableString(new Integer(temperature).toString());
						// The Celsius and Fahrenheit unit strings here have no degree sign, unlike
						// the zd branch, but they are not part of the text set below.
						final SpannableString power_unit_str = new SpannableString("C");//Unit of Celsius
						power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
						zwave_event_select.setPadding(0, 0, 20, 0);
						if (3 == power_str.length())
						{
							zwave_event_select.setPadding(0, 0, 55, 0);
							power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
						}

						power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
						zwave_event_select.setText(TextUtils.concat(power_str,
								android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
						zwave_event_select.setTextColor(getResources().getColor(R.color.white));

					}
					else { // Convert from C to C 
						final SpannableString power_str = new SpannableString(String.valueOf(Math.round(temp)));
						final SpannableString power_unit_str = new SpannableString(z_Data.cmd_Status_list.get(position).scale_str);
						power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
						zwave_event_select.setPadding(0, 0, 20, 0);
						if (3 == power_str.length())
						{
							zwave_event_select.setPadding(0, 0, 55, 0);
							power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
						}
						power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
						zwave_event_select.setText(TextUtils.concat(power_str,
								android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
						zwave_event_select.setTextColor(getResources().getColor(R.color.white));
					}
				} else {//Fahrenheit
					zwave_event_select.setBackgroundResource(R.drawable.new_home_f);
					if (z_Data.cmd_Status_list.get(position).scale_str.contains("C")) { // Convert from C to F
						int temperature =(int)Math.round(new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
						if (temperature < 0)
							temperature = 0;
						final SpannableString power_str = new SpannableString(new Integer(temperature).toString());
						final SpannableString power_unit_str = new SpannableString("F");//Unit of Fahrenheit
						power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(),0);
						zwave_event_select.setPadding(0, 0, 20, 0);
						if (3 == power_str.length())
						{
							zwave_event_select.setPadding(0, 0, 55, 0);
							power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
						}
						power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
						zwave_event_select.setText(TextUtils.concat(power_str, android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
						zwave_event_select.setTextColor(getResources().getColor(R.color.white));

					}
					else { // Convert from F to F 
						final SpannableString power_str = new SpannableString(String.valueOf(Math.round(temp)));
						final SpannableString power_unit_str = new SpannableString(z_Data.cmd_Status_list.get(position).scale_str);
						power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
						zwave_event_select.setPadding(0, 0, 20, 0);
						if (3 == power_str.length())
						{
							zwave_event_select.setPadding(0, 0, 55, 0);
							power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
						}
						power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
						zwave_event_select.setText(TextUtils.concat(power_str,
								android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
						zwave_event_select.setTextColor(getResources().getColor(R.color.white));
					}
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 <= z_Data.cmd_Status_list.get(position).support_scene_control) {
				int scene_value;
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);
				scene_value = (int) z_Data.cmd_Status_list.get(position).live_str;
				
				boolean graphicSceneCOntrol = DeviceUtil.isGraphicSceneCOntrol(z_Data.manufacturerId);
				
				SceneControlforVariousDevice(z_Data.cmd_Status_list.get(position).parameters, z_Data.cmd_Status_list.get(position).support_scene_control, scene_value, zwave_event_select, graphicSceneCOntrol);
			}
			else if (1 <= z_Data.cmd_Status_list.get(position).support_inactive_alarm) {
				// The icons are inverted on purpose: a positive status shows the inactive-off
				// image.
				if (z_Data.cmd_Status_list.get(position).cmd_on_off_status > 0) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_ness_inactive_off);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_ness_inactive_on);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_humidity) {

				zwave_event_select.setBackgroundResource(R.drawable.new_home_humidity);
				SpannableString temp_str = new SpannableString(String.valueOf((int) z_Data.cmd_Status_list.get(
						position).live_str));
				SpannableString temp = new SpannableString(z_Data.cmd_Status_list.get(position).scale_str);
				temp_str.setSpan(new RelativeSizeSpan(3f), 0, temp_str.length(), 0);
				zwave_event_select.setPadding(0, 0, 20, 0);
				if (3 == temp_str.length())
				{
					zwave_event_select.setPadding(0, 0, 55, 0);
					temp_str.setSpan(new RelativeSizeSpan(0.8f), 0, temp_str.length(), 0);
				}
				temp.setSpan(new RelativeSizeSpan(2.3f), 0, temp.length(), 0);
				zwave_event_select.setText(TextUtils.concat(temp_str,
						android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_panic) {
				if (0 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.panic_off);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.panic_on);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_remote_control) {
				if (z_Data.cmd_Status_list.get(position).cmd_on_off_status == 1) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_remote_1);
				} else if (z_Data.cmd_Status_list.get(position).cmd_on_off_status == 2) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_remote_2);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_remote_idle);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_ch4) {

				zwave_event_select.setBackgroundResource(R.drawable.mol);
				SpannableString temp_str = new SpannableString(String.valueOf((int) z_Data.cmd_Status_list.get(
						position).live_str));
				SpannableString temp = new SpannableString(z_Data.cmd_Status_list.get(position).scale_str);
				temp_str.setSpan(new RelativeSizeSpan(2f), 0, temp_str.length(), 0);
				zwave_event_select.setPadding(0, 10, 90, 0);
				if (3 == temp_str.length())
				{
					zwave_event_select.setPadding(0, 0, 55, 0);
					temp_str.setSpan(new RelativeSizeSpan(0.8f), 0, temp_str.length(), 0);
				}
				temp.setSpan(new RelativeSizeSpan(2.3f), 0, temp.length(), 0);
				zwave_event_select.setText(TextUtils.concat(temp_str,
						android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_battery) {

				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
				SpannableString temp_str = new SpannableString(String.valueOf((int) z_Data.cmd_Status_list.get(
						position).live_str));
				SpannableString temp = new SpannableString(z_Data.cmd_Status_list.get(position).scale_str);
				temp_str.setSpan(new RelativeSizeSpan(3f), 0, temp_str.length(), 0);
				zwave_event_select.setPadding(0, 0, 20, 0);
				if (3 == temp_str.length())
				{
					zwave_event_select.setPadding(0, 0, 55, 0);
					temp_str.setSpan(new RelativeSizeSpan(0.8f), 0, temp_str.length(), 0);
				}
				temp.setSpan(new RelativeSizeSpan(2.3f), 0, temp.length(), 0);
				zwave_event_select.setText(TextUtils.concat(temp_str,
						android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));

				int live_str_int = (int) z_Data.cmd_Status_list.get(position).live_str;
				if (live_str_int == 100)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_100_info);
				else if (live_str_int >= 75 && live_str_int < 100)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_80_info);
				else if (live_str_int >= 50 && live_str_int < 75)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_40_info);
				else if (live_str_int >= 25 && live_str_int < 50) {
					zwave_event_select.setTextColor(getResources().getColor(R.color.white));
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_20_info);
				} else if (live_str_int >= 0 && live_str_int < 25) {
					zwave_event_select.setTextColor(getResources().getColor(R.color.white));
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_0_info);
				} else {
					zwave_event_select.setTextColor(getResources().getColor(R.color.white));
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_0_info);
					SpannableString battery_low = new SpannableString(getResources().getString(R.string.zwave_power_low));
					battery_low.setSpan(new RelativeSizeSpan(1.9f), 0, battery_low.length(), 0);
					if (battery_low.length() >= 3)
						battery_low.setSpan(new RelativeSizeSpan(0.6f), 0, battery_low.length(), 0);
					zwave_event_select.setText(TextUtils.concat(battery_low));
				}

				zwave_event_select.setBackgroundResource(R.drawable.new_home_battery);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_alarm
					&& 0 == z_Data.cmd_Status_list.get(position).isControllble) {
				// Sets the field, not the local alarm_switch read from z_Data at 658, so later
				// calls do not see it through that local.
				this.alarm_switch = true;
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else {
					zwave_event_select.setBackgroundResource(R.drawable.buzzer_d);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_co) {

				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.co_on);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.co_off);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_co2) {
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.co_on);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.co_off);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_heat) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_water) {
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_flooded_info);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.housenoflooding);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_freeze) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_tamper) {
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.tamper_on);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.tamper_off);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_aux) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_tilt) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_multilevel_sensor) {
				SpannableString power_str = new SpannableString(String.valueOf((int)z_Data.cmd_Status_list.get(position).live_str));
				SpannableString power_unit_str = new SpannableString(z_Data.cmd_Status_list.get(position).scale_str);

				zwave_event_select.setPadding(5, 0, 20, 10);
				zwave_event_select.setGravity(Gravity.CENTER);
				power_str.setSpan(new RelativeSizeSpan(2f), 0, power_str.length(), 0);
				power_unit_str.setSpan(new RelativeSizeSpan(0.5f), 0, power_unit_str.length(), 0);
				zwave_event_select.setText(TextUtils.concat(power_str,
						android.text.Html.fromHtml("<font face=\"arial\">" + power_unit_str)));
				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
				zwave_event_select.setBackgroundResource(R.drawable.device_icon_empty);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_glass_break) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_curtain) {
				support_curtain = true;
				// Above 90 shows fully on, 31–90 shows half, 0 or -1 shows off, and any other
				// value (1–30, or below -1) shows the quarter image.
				if (z_Data.cmd_Status_list.get(position).cmd_on_off_status > 90)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_curtain_on_info);
				else if (z_Data.cmd_Status_list.get(position).cmd_on_off_status <= 90
						&& z_Data.cmd_Status_list.get(position).cmd_on_off_status > 30)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_curtain_off50_info);
				else if (z_Data.cmd_Status_list.get(position).cmd_on_off_status == 0
						|| z_Data.cmd_Status_list.get(position).cmd_on_off_status == -1
						|| z_Data.cmd_Status_list.get(position).cmd_on_off_status == 99)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_curtain_off_info);
				else
					zwave_event_select.setBackgroundResource(R.drawable.zwave_curtain_off25_info);
				if (null != switch_seek_bar)
					switch_seek_bar.setProgress((int) muti_switch_value);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).isControllble
					&& 1 == z_Data.cmd_Status_list.get(position).support_alarm) {
				support_alarm = true;
				isControllable = true;
				if (z_Data.cmd_Status_list.get(position).cmd_on_off_status > 0)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else {
					zwave_event_select.setBackgroundResource(R.drawable.buzzer_d);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (alarm_switch && 1 == z_Data.cmd_Status_list.get(position).support_switch) {

				if (1 == z_Data.support_other_type) {
					if (cmd_on_off_status_thread > 0) {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
					} else {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
					}
				} else {
					if (1 == cmd_on_off_status_thread) {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
					} else {
						zwave_event_select.setBackgroundResource(R.drawable.buzzer_d);
					}
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_panic) {
				zwave_event_select.setBackgroundResource(R.drawable.panic_off);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_thermostat) {
				// 0x60 is the Z-Wave multichannel class. For gateway-attached devices the on state
				// is asked from the view model by camera, node and channel. parameters[0] is
				// masked to an unsigned byte and must exist.
				if (z_Data.cmd_Status_list.get(position).cmd_class == 0x60) {
					// These two gateway types are always drawn off here, without any status
					// lookup.
					if (z_Data.device_type.ordinal() == AnotherGatewayType.CONFIO_ZMOTE.ordinal() || z_Data.device_type.ordinal() == AnotherGatewayType.WIFI_DEVICE.ordinal()) {
						zwave_event_select.setBackgroundResource(R.drawable.airconditioner_off);
					} else {
						if (viewModel.checkAirconStatusByAndChannel(cd.camId, z_Data.node_id, z_Data.cmd_Status_list.get(position).parameters[0] & 0xFF)) {
							zwave_event_select.setBackgroundResource(R.drawable.airconditioner);
						} else {
							zwave_event_select.setBackgroundResource(R.drawable.airconditioner_off);
						}
					}
				} else if (0 == z_Data.airStatus) {
					zwave_event_select.setBackgroundResource(R.drawable.airconditioner_off);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.airconditioner);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_switch) {
				support_switch = true;
				boolean has_colorful = false;

				if (1 == z_Data.cmd_Status_list.get(position).support_multilevel_switch)
					support_multilevel_switch = true;

				for (int i = 0; i < z_Data.cmd_Status_list.size(); i++) {
					if (z_Data.cmd_Status_list.get(i).support_colorful > 0) {
						has_colorful = true;
					}
				}
				if (has_colorful) {
					if (z_Data.cmd_Status_list.get(position).cmd_on_off_status > 0) {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
					} else {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
					}

					SpannableString value;
					// 99 is the highest Z-Wave multilevel value and is shown as 100%.
					if (99 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
						value = new SpannableString(String.format("%d", 100));
					} else {
						value = new SpannableString(String.format("%d", z_Data.cmd_Status_list.get(position).cmd_on_off_status));
					}
					SpannableString temp = new SpannableString("%");
					zwave_event_select.setPadding(0, 0, 5, 10);
					zwave_event_select.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
					value.setSpan(new RelativeSizeSpan(1f), 0, value.length(), 0);
					temp.setSpan(new RelativeSizeSpan(0.5f), 0, temp.length(), 0);
					zwave_event_select.setText(TextUtils.concat(value, android.text.Html
							.fromHtml("<font face=\"arial\">" + temp)));
					zwave_event_select.setTextColor(getResources().getColor(R.color.dimmer_text));
				}
				else if (1 == z_Data.cmd_Status_list.get(position).support_multilevel_switch && z_Data.basic != 3)
				{
					if (z_Data.cmd_Status_list.get(position).cmd_on_off_status > 0) {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
					} else {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
					}

					SpannableString value;
					if (z_Data.cmd_Status_list.get(position).cmd_on_off_status == 99) {
						value = new SpannableString(String.format("%d", 100));
					} else {
						value = new SpannableString(String.format("%d", z_Data.cmd_Status_list.get(position).cmd_on_off_status));
					}
					SpannableString temp = new SpannableString("%");
					zwave_event_select.setPadding(0, 0, 5, 10);
					zwave_event_select.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
					value.setSpan(new RelativeSizeSpan(1f), 0, value.length(), 0);
					temp.setSpan(new RelativeSizeSpan(0.5f), 0, temp.length(), 0);
					zwave_event_select.setText(TextUtils.concat(value, android.text.Html
							.fromHtml("<font face=\"arial\">" + temp)));
					zwave_event_select.setTextColor(getResources().getColor(R.color.dimmer_text));

				} else if (1 == z_Data.support_other_type && 1 != z_Data.cmd_Status_list.get(position).support_multichannal_switch || (z_Data.cmd_Status_list.get(position).support_power_management == 1)) {
					if (z_Data.cmd_Status_list.get(position).cmd_on_off_status > 0) {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
					} else {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
					}
				} else if (1 == z_Data.cmd_Status_list.get(position).support_multichannal_switch) {
					boolean isGarageMutichannel = false;
					boolean isTurnON = false;	
					// parameters[2] is masked to an unsigned byte. 37 is 0x25, the Z-Wave binary
					// switch class, and it marks a garage-style multichannel device. The entry
					// must have at least three parameters.
					if((0xFF & (int)z_Data.cmd_Status_list.get(position).parameters[2]) == 37)
						isGarageMutichannel=true;
						
					if(isGarageMutichannel){
						int isMulti = z_Data.isMulti;
						// isMulti gives how many multi_status slots are meaningful. The first true
						// slot is enough to show the device as on.
						for (int i = 0; i < isMulti; i++) {
							if (z_Data.multi_status[i]) {
								isTurnON = true;
								break;
							}
						}
					}
					else{
						if(DeviceUtil.isABUSZuno(z_Data.manufacturerId)){
							// ABUS Z-Uno devices are judged by multilevel slots 3 to 5 only. Slots
							// 0 to 2 are not consulted.
							for(int i=3; i<6; i++){
								if(z_Data.multi_level_status[i] > 0){
									isTurnON = true;
									break;
								}
							}
						}
						else{
							// Any multilevel channel above 0 counts as on, for example levels {0,
							// 0, 40} count as on.
							for(int i=0; i<z_Data.isMultiLevel; i++){
								if(z_Data.multi_level_status[i] > 0){
									isTurnON = true;
									break;
								}
							}
							// only the first 0x26 status decides
							if(!isTurnON && DeviceUtil.isConfio2Channel(z_Data)){
								for(ZwaveAllInfoData.CmdStatus s : z_Data.cmd_Status_list){
									if(s.cmd_class == 0x26){
										// Only the first entry with class 0x26 is examined. break
										// runs whether or not that entry is on.
										if(s.parameters[0] != 0){
											isTurnON = true;
										}
										break;
									}
								}
							}
						}
					}

					if (true == isTurnON) {
						if (isGarageMutichannel){
							zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
						}
						else{
							zwave_event_select.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
						}
					} else {
						if (isGarageMutichannel){
							zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
						}
						else{
							zwave_event_select.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
						}
					}
					// Ness devices override the on/off background chosen above, so their icon
					// never reflects the channel state.
					if(DeviceUtil.isNessDevice(z_Data.manufacturerId))
					{
						if (DeviceUtil.isNessZone(z_Data.manufacturerId)) {
							zwave_event_select.setBackgroundResource(R.drawable.zwave_ness_d16_zone);
						} else {
							zwave_event_select.setBackgroundResource(R.drawable.zwave_ness_d16);
						}
					}
				} else {
					// The garage check looks at the whole status list, not only this entry.
					if(DeviceUtil.isGarageSwitch(z_Data.cmd_Status_list)){
						if (z_Data.cmd_Status_list.get(position).cmd_on_off_status > 0) 
							zwave_event_select.setBackgroundResource(R.drawable.basicset_on);
						else
							zwave_event_select.setBackgroundResource(R.drawable.basicset_off);
					}
					else if(z_Data.cmd_Status_list.get(position).support_wall_switch==1){
						// A wall-switch entry uses the water valve art.
						if (z_Data.cmd_Status_list.get(position).cmd_on_off_status > 0) 
							zwave_event_select.setBackgroundResource(R.drawable.water_valve_on);
						else
							zwave_event_select.setBackgroundResource(R.drawable.water_valve_off);
					}	
					else{
						if (z_Data.cmd_Status_list.get(position).cmd_on_off_status > 0) {
							zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_on);
						} else {
							zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_off);
						}
					}
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_setpoint_thermostat){
				// A value of -1 means no set point. It keeps the single-value layout and skips the
				// Fahrenheit conversion at 1271.
				int temperature = z_Data.themostatSetpointTempValue;
				double temp = 0;
				try {
					temp = z_Data.cmd_Status_list.get(position).live_str;
				} catch (NumberFormatException ex) {
				}
				int temperature_value;
				SpannableString power_str;
				if (1 == cd.temperature_scale_is_Celsius) {//Celsius
					if (z_Data.cmd_Status_list.get(position).scale_str.equalsIgnoreCase("\u00b0F")) { // Convert from F to C
						temperature_value = (int)Math.round(new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
						if (temperature_value < 0)
							temperature_value = 0;
						power_str = new SpannableString(new Integer(temperature_value).toString());
					} else { // Convert from C to C 
						power_str = new SpannableString(String.valueOf(Math.round(temp)));
						// With no conversion, temperature_value stays 0. See the comparison at
						// 1288.
						temperature_value = 0;
					}
				} else if (z_Data.cmd_Status_list.get(position).scale_str.equalsIgnoreCase("\u00b0C")) { // Convert from C to F
					// The set point is stored in Celsius and converted here. For example, 20
					// becomes round(20 * 9 / 5 + 32) = 68.
					if (temperature != -1)
						temperature = (int) Math.round(temperature * 9.0 / 5.0 + 32.0);

					temperature_value = (int)Math.round(new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
					if ( temperature_value < 0)
						temperature_value = 0;
					power_str = new SpannableString(new Integer(temperature_value).toString());
				} else { // Convert from F to F 
					power_str = new SpannableString(String.valueOf(Math.round(temp)));
					temperature_value = 0;
				}
				final SpannableString temperature_value_str = new SpannableString("" + temperature);
				// the set point is shown beside the current value when it differs
				boolean show_two_values = false;
				int padding_right = 20;
				int padding_bottom = 0;
				if (temperature != -1) {
					// On the non-converting paths temperature_value stays 0. There, any set point
					// other than -1 and 0 differs from it and is shown as a second value.
					if (temperature != temperature_value) {
						temperature_down.setText(temperature_value_str);

						temperature_down.setVisibility(View.VISIBLE);
						show_two_values = true;
					} else {
						temperature_down.setVisibility(View.GONE);
					}
					// A set point exists, so extra right and bottom padding leaves room for the
					// second value in temperature_down.
					padding_right = 45;
					padding_bottom = 20;
				}
				zwave_event_select.setPadding(0, 0, padding_right, padding_bottom);
				zwave_event_select.setGravity(Gravity.CENTER);
				power_str.setSpan(new RelativeSizeSpan(1.7f), 0, power_str.length(), 0);
				zwave_event_select.setText(power_str);
				zwave_event_select.setTextColor(getResources().getColor(android.R.color.white));
				// The background follows the user's preferred scale and whether two values are
				// shown.
				if (1 == cd.temperature_scale_is_Celsius)
					zwave_event_select.setBackgroundResource(show_two_values ? R.drawable.thermostat_two_value_c_icon : R.drawable.thermostat_c);
				else
					zwave_event_select.setBackgroundResource(show_two_values ? R.drawable.thermostat_two_value_f_icon : R.drawable.thermostat_f);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);
			}
			 else if (1 == z_Data.cmd_Status_list.get(position).support_colorful) {

					if (z_Data.colorful_power_on_off_status > 0) {
						if (0 == z_Data.is_Red && 0 == z_Data.is_Green && 0 == z_Data.is_Blue && (z_Data.is_WarmWhite > 0 || z_Data.is_CoolWhite > 0)) {
							showColorOnBulb(zwave_event_select, device_type_mask, Color.rgb(255, 255, 255));
						}
						else {
							showColorOnBulb(zwave_event_select, device_type_mask, Color.rgb(z_Data.is_Red, z_Data.is_Green, z_Data.is_Blue));
						}
						colorPicker_power_on = true;
					} else {
						showColorOnBulb(zwave_event_select, device_type_mask, Color.rgb(0, 0, 0));
						colorPicker_power_on = false;
					}
					DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);
				}
			else if (1 == z_Data.cmd_Status_list.get(position).support_colorful_switch) {
				// Only the power toggle is updated from the cached status. The icon is left as it
				// was.
				if (cmd_on_off_status_thread > 0) {
					colorPicker_power_on = true;
				} else {
					colorPicker_power_on = false;
				}
				if(select_switch_change!=null){
					if(colorPicker_power_on)
						select_switch_change.setChecked(true);	
					else
						select_switch_change.setChecked(false);
				}
			}

			else if (1 == z_Data.cmd_Status_list.get(position).support_switch && 1 == z_Data.cmd_Status_list.get(position).support_alarm) {
				if (1 == cmd_on_off_status_thread)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else
					zwave_event_select.setBackgroundResource(R.drawable.buzzer_d);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_power_meter) {

				double temp = z_Data.cmd_Status_list.get(position).live_str;
				zwave_event_select.setBackgroundResource(R.drawable.new_home_power);
				if ( z_Data.cmd_Status_list.get(position).scale_str.contains("kWh"))
					zwave_event_select.setBackgroundResource(R.drawable.new_home_power_kwh);
				else if (z_Data.cmd_Status_list.get(position).parse_str.contains("Water"))
					zwave_event_select.setBackgroundResource(R.drawable.new_home_water_m3);
				else if (z_Data.cmd_Status_list.get(position).scale_str.equals("V"))
					zwave_event_select.setBackgroundResource(R.drawable.new_home_volt);
				else if (z_Data.cmd_Status_list.get(position).scale_str.equals("A"))
					zwave_event_select.setBackgroundResource(R.drawable.new_home_ampere);
				else if (z_Data.cmd_Status_list.get(position).scale_str.equals("kVAh"))
					zwave_event_select.setBackgroundResource(R.drawable.zwave_power_kvah_info);
				Log.e("MeterLog", "meter: "+z_Data.cmd_Status_list.get(position).scale_str+","+z_Data.cmd_Status_list.get(position).parse_str);
				final SpannableString power_str =new SpannableString(DeviceUtil.convertDoubleValueforPowerMeter(z_Data.cmd_Status_list.get(position).live_str));

				// The size steps down with the formatted length: 3 chars get 1.6x, 4 get 1.4x, 5
				// get 1.2x, 6 get 1.0x and longer strings get 0.8x, all with 45 right padding.
				if (power_str.length() >= 3) {
					zwave_event_select.setPadding(0, 0, 45, 0);
					if (power_str.length() == 3)
						power_str.setSpan(new RelativeSizeSpan(1.6f), 0, power_str.length(), 0);

					else if (power_str.length() == 4)
						power_str.setSpan(new RelativeSizeSpan(1.4f), 0, power_str.length(), 0);
					else if (power_str.length() == 5)
						power_str.setSpan(new RelativeSizeSpan(1.2f), 0, power_str.length(), 0);
					else if (power_str.length() == 6)
						power_str.setSpan(new RelativeSizeSpan(1.0f), 0, power_str.length(), 0);
					else
						power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);

				} else {
					power_str.setSpan(new RelativeSizeSpan(2.5f), 0, power_str.length(), 0);
					zwave_event_select.setPadding(0, 0, 20, 0);
					if (3 == power_str.length()) {
						zwave_event_select.setPadding(0, 0, 55, 0);
						power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
					}
				}
				zwave_event_select.setText(TextUtils.concat(power_str,
						android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));

				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_door_lock) {
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_door_close_scene_list);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_door_open_scene_list);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_garage) {
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.garage_door_open);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.garage_door_close);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_intrusion) {
				// Intrusion entries whose parameters mark vibration use the vibration art. All
				// others use the motion art.
				final boolean isVibration = DeviceUtil.isVibration(z_Data.cmd_Status_list.get(position).parameters);
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					if (isVibration)
						zwave_event_select.setBackgroundResource(R.drawable.zwave_vibration_on);
					else
						zwave_event_select.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
				} else {
					if (isVibration)
						zwave_event_select.setBackgroundResource(R.drawable.zwave_vibration_off);
					else
						zwave_event_select.setBackgroundResource(R.drawable.zwave_motion_normal_info);
				}

				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_repeater) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_repeater);

				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).suppor_wired_door_window_detector) {

				// Devices with fewer than three commands use the compact sensorc icons.
				if (single_cmdLen < 3) {
					if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status)
						zwave_event_select.setBackgroundResource(R.drawable.sensorc_on);
					else
						zwave_event_select.setBackgroundResource(R.drawable.sensorc_off);
				} else {
					if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status)
						zwave_event_select.setBackgroundResource(R.drawable.zwave_window_open_info);
					else
						zwave_event_select.setBackgroundResource(R.drawable.zwave_window_close_info);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_sound_switch) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_sound_switch);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);
			} else {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					SpannableString temp = new SpannableString(getResources().getString(R.string.on));
					temp.setSpan(new RelativeSizeSpan(2.5f), 0, temp.length(), 0);
				} else {
					SpannableString temp = new SpannableString(getResources().getString(R.string.off));
					temp.setSpan(new RelativeSizeSpan(2.5f), 0, temp.length(), 0);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			}
		}

		return zwave_event_select;
	}

	/**
	 * Values below 10 keep up to two decimals, others keep one, and trailing zeros are dropped.
	 * For example, 3.14159 becomes "3.14", 12.345 becomes "12.3" and 5.0 becomes "5".
	 * DecimalFormat rounds half-even by default.
	 */
	private String convertDoudleToString(final double paramDouble) {

		DecimalFormat two_digits = new DecimalFormat("#.##");
		DecimalFormat one_digits = new DecimalFormat("#.#");
		if (paramDouble < 10)
			return two_digits.format(paramDouble);
		else
			return one_digits.format(paramDouble);

	}

	/**
	 * Maps the lock event to an image. Several events share one image, for example manual unlock
	 * and manual lock. Events not listed leave the background unchanged.
	 */
	private void parseDoorEventImage(ZwaveAllInfoData.CmdStatus cmdStatus, Button container){
		switch (cmdStatus.doorLockEventType){
			case Unlocked_manually:
				container.setBackgroundResource(R.drawable.zwave_locked_manually);
				break;
			case Unlocked_by_button:
				container.setBackgroundResource(R.drawable.zwave_unlocked_by_button);
				break;
			case Unlocked_by_app:
				container.setBackgroundResource(R.drawable.zwave_unlocked_by_app);
				break;
			case Unlocked_by_user:
				container.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin);
				break;
			case Unlocked_by_master:
				container.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin);
				break;
			case Unlocked_by_card:
				container.setBackgroundResource(R.drawable.zwave_unlocked_by_card);
				break;
			case Unlocked_by_fingerprint:
				container.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint);
				break;
			case Locked_manually:
				container.setBackgroundResource(R.drawable.zwave_locked_manually);
				break;
			case Locked_by_app:
				container.setBackgroundResource(R.drawable.zwave_unlocked_by_app);
				break;
			case Locked_by_button:
				container.setBackgroundResource(R.drawable.zwave_unlocked_by_button);
				break;
			case Relocked_automatically:
				container.setBackgroundResource(R.drawable.zwave_relocked_automatically);
				break;
			case Low_battery:
				container.setBackgroundResource(R.drawable.zwave_door_low_battery);
				break;
			case Break_in_alarm:
				container.setBackgroundResource(R.drawable.zwave_door_break_in_alarm);
				break;
			default:
				break;
		}
	}

	/**
	 * Tints the bulb mask with a single colour. A LightingColorFilter whose multiply colour is
	 * 0xFF000000 zeroes every RGB channel, and the add colour then fills them, so each pixel
	 * becomes exactly color while keeping its own alpha. For example, Color.rgb(0, 0, 0) paints
	 * the mask black, which is how the off state is drawn.
	 */
	private void showColorOnBulb(Button container, ImageView colorHolder, int color){
		// The mask view is made visible here and never hidden again in this class, so a reused row
		// keeps it visible.
		colorHolder.setVisibility(View.VISIBLE);
		container.setBackgroundResource(R.drawable.device_icon_empty_for_colorbulb);
		Drawable colorDrawable = getResources().getDrawable(R.drawable.zwave_colorful_info_mask);
		LightingColorFilter colorFilter = new LightingColorFilter(0xFF000000, color);
		// mutate() gives this drawable its own state, so the colour filter does not spread to
		// other users of the same resource drawable.
		colorDrawable.mutate();
		colorDrawable.setColorFilter(colorFilter);
		colorHolder.setImageDrawable(colorDrawable);
	}

	// Maps the sensor type code of a status to the device name shown in the given TextView.
	public TextView show_sensor_string(ZwaveAllInfoData.CmdStatus status , TextView tv){
    	
    	// Codes below 100 and those from 100 up are matched in one switch. Some codes share a
    	// label: 2 and 4, 1 and 6, 102 and 118, 113 and 135.
    	int sensor_type_value = status.sensor_type_value;
    	String event_data = "";		
		// Cleared first, so a sensor type with no matching case leaves the TextView empty rather
		// than showing text from a previous row.
		tv.setText("");
		
		switch (sensor_type_value){
			case 0: // curtain
				
				tv.setText(getResources().getString(R.string.zwave_device_curtain));
				
				break;
			case 1: // switch
				
				tv.setText(getResources().getString(R.string.zwave_device_switch));
				
				// A multichannel switch replaces the switch label that was set just before. The
				// earlier setText is always overwritten in that case.
				if (status.support_multichannal_switch == 1)
					tv.setText(getResources().getString(R.string.zwave_device_multichannel));

				break;
			case 2: // color bulb
				
				tv.setText(getResources().getString(R.string.zwave_device_color_bulb));
				
				break;
			case 3: // siren
				// z_Data may be null here. In that case the generic siren label is used instead of
				// the chime label.
				if (z_Data!=null && z_Data.device_type==AnotherGatewayType.ABUS_CHIME)
					tv.setText(getResources().getString(R.string.zwave_device_abus_chime));
				else
					tv.setText(getResources().getString(R.string.zwave_device_siren));
				
				break;
			case 4: // color bulb
				
				tv.setText(getResources().getString(R.string.zwave_device_color_bulb));
				
				break;
			case 5: // door lock
				
				tv.setText(getResources().getString(R.string.zwave_device_door_lock));
				
				break;
			case 6: // switch
				
				tv.setText(getResources().getString(R.string.zwave_device_switch));
				
				break;
			case 7: // dimmer
				tv.setText(getResources().getString(R.string.dimmer_control));
				
				break;
			case 100: // smoke
				
				// Multi-channel smoke statuses get the channel suffix. All other smoke statuses
				// show only the plain label.
				if (status.cmd_class == 96){
					
					// Named channels are used only when bit 0 of function_bits[3] is set. With the
					// bit clear, only the channel number is shown. This reads cd.function_bits[3],
					// so cd and an array of at least four entries are needed for every
					// multi-channel status.
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						// parameters[0], cast to int, is both the channel number shown after "#"
						// and the key into multi_channel_name. With channel 2 and a stored name,
						// the text becomes the label, "#2", a newline, and the name in
						// parentheses. With no stored name, it is only the label and "#2".
						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_smoke) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_smoke) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						tv.setText(getResources().getString(R.string.zwave_device_smoke) + "#" + (int)status.parameters[0]);
					}									
				}  else {
					
					tv.setText(getResources().getString(R.string.zwave_device_smoke));
										
	    		}
				
				break;
			case 101: // motion
				
				// Same channel handling as the smoke case, with the motion label.
				if (status.cmd_class == 96){
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){
						
						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_motion) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
			        		tv.setText(getResources().getString(R.string.zwave_device_motion) + "#" + (int)status.parameters[0]);
		        		}
					} else {
						tv.setText(getResources().getString(R.string.zwave_device_motion) + "#" + (int)status.parameters[0]);
					}
					
				} else {
	        		
	        		tv.setText(getResources().getString(R.string.zwave_device_motion));
	        		
	        	}					
				
				break;
			case 102: // door and window
				if (status.cmd_class == 96){ // device is multiple channel	        		
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		        			
	    	    			tv.setText(getResources().getString(R.string.zwave_device_door_window) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_door_window) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_door_window) + "#" + (int)status.parameters[0]);
	    			
					}
						
	        	} else {
	        		
	        		tv.setText(getResources().getString(R.string.zwave_device_door_window));
	        		
	        	}
				break;
					
			case 103: // luminance					
				if (status.cmd_class == 96){ // device is multiple channel	        		
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		        			
	    	    			tv.setText(getResources().getString(R.string.zwave_device_luminance) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_luminance) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_luminance) + "#" + (int)status.parameters[0]);
	    			
					}
						
	        	} else {

	        		tv.setText(getResources().getString(R.string.zwave_device_luminance));
	        		
	        	}
				break;
			case 104: // temperature
				if (status.cmd_class == 96){ // device is multiple channel	        		
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		          			
	    	    			tv.setText(getResources().getString(R.string.zwave_device_temperature) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_temperature) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_temperature) + "#" + (int)status.parameters[0]);
	    			
					}
						
	        	} else {

	        		tv.setText(getResources().getString(R.string.zwave_device_temperature));
	        		
	        	}
				break;
			case 105: // humidity
				if (status.cmd_class == 96){ // device is multiple channel	        		
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		         			
	    	    			tv.setText(getResources().getString(R.string.zwave_device_humidity) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_humidity) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_humidity) + "#" + (int)status.parameters[0]);
	    			
					}
						
	        	} else {

	        		tv.setText(getResources().getString(R.string.zwave_device_humidity));
	        		
	        	}
				break;
			case 106: // CO
				if (status.cmd_class == 96){ // device is multiple channel	        		
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		          			
	    	    			tv.setText(getResources().getString(R.string.zwave_device_co) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_co) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_co) + "#" + (int)status.parameters[0]);
	    			
					}
						
	        	} else {

	        		tv.setText(getResources().getString(R.string.zwave_device_co));
	        		
	        	}
				break;
			case 107: // CO2
				if (status.cmd_class == 96){ // device is multiple channel	        		
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		          			
	    	    			tv.setText(getResources().getString(R.string.zwave_device_co2) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_co2) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_co2) + "#" + (int)status.parameters[0]);
	    			
					}
						
	        	} else {

	        		tv.setText(getResources().getString(R.string.zwave_device_co2));
	        		
	        	}
				break;
			case 108: // heat
				
				tv.setText(getResources().getString(R.string.zwave_device_heat));
				
				break;
			case 109: // water
				if (status.cmd_class == 96){ // device is multiple channel	        		
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		          			
	    	    			tv.setText(getResources().getString(R.string.zwave_device_water) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_water) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_water) + "#" + (int)status.parameters[0]);
	    			
					}
						
	        	} else {

	        		tv.setText(getResources().getString(R.string.zwave_device_water));
	        		
	        	}
				break;
			case 110: // freeze
				
				tv.setText(getResources().getString(R.string.zwave_device_freeze));
								
				break;
			case 111: // tamper
				if (status.cmd_class == 96){ // device is multiple channel	        		
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		          			
	    	    			tv.setText(getResources().getString(R.string.zwave_device_tamper) + "#" + (int)status.parameters[0] 
		            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_tamper) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_tamper) + "#" + (int)status.parameters[0]);
	    			
					}
						
	        	} else {

	        		tv.setText(getResources().getString(R.string.zwave_device_tamper));
	        		
	        	}
				break;
			case 112: // aux
				
				tv.setText(getResources().getString(R.string.zwave_device_aux));
								
				break;
			case 113: // tilt
				
				tv.setText(getResources().getString(R.string.zwave_device_tilt));
								
				break;
			case 114: // glass break
				
				tv.setText(getResources().getString(R.string.zwave_device_glass_break));
								
				break;
			case 115: // battery

				tv.setText(getResources().getString(R.string.zwave_device_battery));
				
				break;
			case 116: // power meter

				// The label depends on parse_str first: "Power", then "Water", then a generic
				// power meter. Inside the "Power" branch, each scale check below runs in turn and
				// overwrites the text. The last match wins, and an unknown scale keeps the plain
				// power label set here.
				if (status.parse_str.contains("Power")) {
					if (status.cmd_class == 96) { // device is multiple channel
						if (Utility.byteToBit(cd.function_bits[3]).get(0)) {

							if (z_Data.multi_channel_name.get((int) status.parameters[0]) != null) {

								tv.setText(getResources().getString(R.string.zwave_device_power) + "#" + (int) status.parameters[0]
											+ "\n(" + z_Data.multi_channel_name.get((int) status.parameters[0]) + ")");
							} else {

								tv.setText(getResources().getString(R.string.zwave_device_power) + "#" + (int) status.parameters[0]);

							}
						} else {

							tv.setText(getResources().getString(R.string.zwave_device_power) + "#" + (int) status.parameters[0]);

						}

					} else {

						tv.setText(getResources().getString(R.string.zwave_device_power));

					}

					// scale_str is compared with equals, so it must not be null whenever parse_str
					// contains "Power". "kWh" and "kVAh" both map to the energy label.
					if (status.scale_str.equals("kWh") || status.scale_str.equals("kVAh")) {

						if (status.cmd_class == 96) { // device is multiple channel

							if (Utility.byteToBit(cd.function_bits[3]).get(0)) {

								if (z_Data.multi_channel_name.get((int) status.parameters[0]) != null) {

									tv.setText(getResources().getString(R.string.zwave_device_energy) + "#" + (int) status.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) status.parameters[0]) + ")");
								} else {

									tv.setText(getResources().getString(R.string.zwave_device_energy) + "#" + (int) status.parameters[0]);

								}
							} else {

								tv.setText(getResources().getString(R.string.zwave_device_energy) + "#" + (int) status.parameters[0]);

							}

						} else {

							tv.setText(getResources().getString(R.string.zwave_device_energy));

						}
					}

					// The "W" check repeats the power label that was already set above. It only
					// matters for the channel suffix, which is rebuilt the same way.
					if (status.scale_str.equals("W")) {

						if (status.cmd_class == 96) { // device is multiple channel

							if (Utility.byteToBit(cd.function_bits[3]).get(0)) {

								if (z_Data.multi_channel_name.get((int) status.parameters[0]) != null) {

									tv.setText(getResources().getString(R.string.zwave_device_power) + "#" + (int) status.parameters[0]
												+ "\n(" + z_Data.multi_channel_name.get((int) status.parameters[0]) + ")");
								} else {

									tv.setText(getResources().getString(R.string.zwave_device_power) + "#" + (int) status.parameters[0]);

								}
							} else {

								tv.setText(getResources().getString(R.string.zwave_device_power) + "#" + (int) status.parameters[0]);

							}

						} else {

							tv.setText(getResources().getString(R.string.zwave_device_power));

						}
					}

					if (status.scale_str.equals("V")) {

						if (status.cmd_class == 96) { // device is multiple channel

							if (Utility.byteToBit(cd.function_bits[3]).get(0)) {

								if (z_Data.multi_channel_name.get((int) status.parameters[0]) != null) {

									tv.setText(getResources().getString(R.string.zwave_device_volt) + "#" + (int) status.parameters[0]
												+ "\n(" + z_Data.multi_channel_name.get((int) status.parameters[0]) + ")");
								} else {

									tv.setText(getResources().getString(R.string.zwave_device_volt) + "#" + (int) status.parameters[0]);

								}
							} else {

								tv.setText(getResources().getString(R.string.zwave_device_volt) + "#" + (int) status.parameters[0]);

							}

						} else {

							tv.setText(getResources().getString(R.string.zwave_device_volt));

						}
					}

					if (status.scale_str.equals("A")) {

						if (status.cmd_class == 96) { // device is multiple channel

							if (Utility.byteToBit(cd.function_bits[3]).get(0)) {

								if (z_Data.multi_channel_name.get((int) status.parameters[0]) != null) {

									tv.setText(getResources().getString(R.string.zwave_device_ampere) + "#" + (int) status.parameters[0]
												+ "\n(" + z_Data.multi_channel_name.get((int) status.parameters[0]) + ")");
								} else {

									tv.setText(getResources().getString(R.string.zwave_device_ampere) + "#" + (int) status.parameters[0]);

								}
							} else {

								tv.setText(getResources().getString(R.string.zwave_device_ampere) + "#" + (int) status.parameters[0]);

							}

						} else {

							tv.setText(getResources().getString(R.string.zwave_device_ampere));

						}
					}

				} else if (status.parse_str.contains("Water")) {

					tv.setText(getResources().getString(R.string.zwave_device_water_meter));


				} else {

					tv.setText(getResources().getString(R.string.zwave_device_power_meter));

				}

				break;
			case 117:
				
				// Sensor type 117 covers both vibration and intrusion. Which one is shown depends
				// on a marker value in parameters.
				if (status.cmd_class == 96){

					// For multi-channel statuses the vibration marker is read from parameters[9].
					// For single-channel ones it is read from parameters[5], so the array must be
					// long enough for whichever index applies. Any value other than 6 is shown as
					// intrusion.
					if (status.parameters[9] == 6) { // vibration 
						
						if (Utility.byteToBit(cd.function_bits[3]).get(0)){

							if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
			        			
								tv.setText(getResources().getString(R.string.zwave_device_vibration) + "#" + (int)status.parameters[0] 
			            				+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
							} else {

								tv.setText(getResources().getString(R.string.zwave_device_vibration) + "#" + (int)status.parameters[0]);

							}
						} else {

							tv.setText(getResources().getString(R.string.zwave_device_vibration) + "#" + (int)status.parameters[0]);

						}
					} else {
						if (Utility.byteToBit(cd.function_bits[3]).get(0)){

							if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
			        			
			        			tv.setText(getResources().getString(R.string.zwave_device_intrusion) + "#" + (int)status.parameters[0]
		            					+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");

		        			} else {
		        				
		        				tv.setText(getResources().getString(R.string.zwave_device_intrusion) + "#" + (int)status.parameters[0]);
		        				
		        			}
						} else {
							
							tv.setText(getResources().getString(R.string.zwave_device_intrusion) + "#" + (int)status.parameters[0]);
	    					    					
						}
	    				
	    			}

				} else {
					// Single-channel form of the vibration check. Here the index is 5 rather than
					// 9.
					if (status.parameters[5] == 6) { // vibration 
						
						tv.setText(getResources().getString(R.string.zwave_device_vibration));					
					
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_intrusion));
						
					}
				}
				break;
			case 118: // door and window
				if (status.cmd_class == 96){ // device is multiple channel	        		
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		        			
	    	    			tv.setText(getResources().getString(R.string.zwave_device_door_window) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_door_window) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_door_window) + "#" + (int)status.parameters[0]);
	    			
					}
						
	        	} else {
	        		
	        		tv.setText(getResources().getString(R.string.zwave_device_door_window));
	        		
	        	}
				break;
			case 119: // panic
				
				tv.setText(getResources().getString(R.string.zwave_device_panic));
								
				break;
			case 120: // thermostat
				
				tv.setText(getResources().getString(R.string.zwave_device_thermostat));

				break;
			case 121: // remote controller

				// A null z_Data, or any other gateway type, falls back to the remote control
				// label.
				if (z_Data!=null && z_Data.device_type==AnotherGatewayType.ABUS_GATEWAY)
					tv.setText(getResources().getString(R.string.zwave_device_abus_scene));
				else
					tv.setText(getResources().getString(R.string.zwave_device_remote_control));

				break;
			case 122: // scene controller

				// The ABUS gateway and the NESS device both get the same scene label. Every other
				// type gets the remote control label.
				if (z_Data!=null && z_Data.device_type==AnotherGatewayType.ABUS_GATEWAY)
					tv.setText(getResources().getString(R.string.zwave_device_abus_scene));
				else if (z_Data!=null && z_Data.device_type==AnotherGatewayType.NESS_DEVICE)
					tv.setText(getResources().getString(R.string.zwave_device_abus_scene));
				else
					tv.setText(getResources().getString(R.string.zwave_device_remote_control));

				break;
			case 123: // barrier

				tv.setText(getResources().getString(R.string.zwave_device_barrier));
				
				break;
			case 124: // wall controller
				
				tv.setText(getResources().getString(R.string.zwave_specific_wall_controller));
				
				break;
			// Type 125 follows the standard multi-channel pattern with the air condition label.
			case 125:
				if (status.cmd_class == 96){ // device is multiple channel	        		
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		        			
	    	    			tv.setText(getResources().getString(R.string.zwave_device_air_condition) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_air_condition) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_air_condition) + "#" + (int)status.parameters[0]);
	    			
					}
						
	        	} else {
	        		
	        		tv.setText(getResources().getString(R.string.zwave_device_air_condition));
	        		
	        	}
				break;
			case 126:
				
				tv.setText(getResources().getString(R.string.zwave_device_ch4));
								
				break;
			case 127:
				
				tv.setText(getResources().getString(R.string.zwave_device_multichannel));
								
				break;
			case 128:
				// the digits in parse_str form a string resource id
				if (status.suppor_wired_door_window_detector == 1) {
					// For a wired door/window detector, the raw parse_str is shown unless generic
					// is 161 and specific is 2. Only that pair has its digits looked up as a
					// resource id.
					event_data = status.parse_str;
					if (status.generic == 161) {
						if (status.specific == 2) {
							CharMatcher NumberMatcher = CharMatcher.inRange('0', '9');
							String name = status.parse_str;
							// Keeps only the digits of parse_str, in order, and parses them as one
							// number. For example, "x21y07" gives 2107. If parse_str has no
							// digits, Integer.valueOf gets an empty string and throws
							// NumberFormatException. If the number is not a string resource id,
							// getString throws Resources.NotFoundException.
							int id = Integer.valueOf(NumberMatcher.retainFrom(name));

							event_data = getResources().getString(id);
						}
					}
				} else {

					// Without the wired detector flag, parse_str must always carry the digits of a
					// valid string resource id. Otherwise this case throws before any text is set.
					CharMatcher NumberMatcher = CharMatcher.inRange('0', '9');
					String name = status.parse_str;
					int id = Integer.valueOf(NumberMatcher.retainFrom(name));

					event_data = getResources().getString(id);
				}

				// The channel suffix is only appended when a label was found. event_data then goes
				// to the TextView as is, with no fixed device name in front.
				if (status.cmd_class == 96 && event_data != null){ // device is multiple channel
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null)
							event_data = event_data + "#" + (int)status.parameters[0] 
		    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")";
						else
							event_data = event_data + "#" + (int)status.parameters[0];
					} else {
						
						event_data = event_data + "#" + (int)status.parameters[0];
	    			
					}
						
	        	}
					// Case 128 never falls back to a built-in device name. The text is exactly
					// what was derived from parse_str, plus any channel suffix.
					tv.setText(event_data);
				break;
			case 129:
				// Type 129 uses an IR extender label. That label is chosen before the channel
				// suffix is added.
				if (status.cmd_class == 96){ // device is multiple channel	        		
					String iraxtention = getResources().getString(R.string.avirextender);

					// The gateway type overrides the resource label with the literal "AV IR". This
					// only applies in the multi-channel branch, and it reads z_Data without a null
					// check. The single-channel branch always uses the resource label.
					if (z_Data.device_type == AnotherGatewayType.CONFIO_ZMOTE)
						iraxtention = "AV IR";
					else if (z_Data.device_type == AnotherGatewayType.WIFI_DEVICE)
						iraxtention = "AV IR";

					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){

							tv.setText(iraxtention + "#" + (int)status.parameters[0]
									+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
						} else {

							tv.setText(iraxtention + "#" + (int)status.parameters[0]);

						}
					} else {

						tv.setText(iraxtention + "#" + (int)status.parameters[0]);

					}

				} else {
	        		
	        		tv.setText(getResources().getString(R.string.avirextender));
	        		
	        	}

				break;

			case 132: // gateway

				tv.setText(getResources().getString(R.string.abus_gateway_name));

				break;
			case 133: // mold detector

				tv.setText(getResources().getString(R.string.zwave_device_mold_detector));

				break;
			case 134:
				// Door events build their text in parseDoorEvent from the whole status, not from a
				// fixed resource.
				tv.setText(parseDoorEvent(status));
				break;
			case 135: // tilt
				
				tv.setText(getResources().getString(R.string.zwave_device_tilt));
								
				break;
			case 136: // inactive

				tv.setText(getResources().getString(R.string.zwave_device_inactive_alarm));
								
				break;
			case 139: // sound switch

				tv.setText(getResources().getString(R.string.zwave_device_sound_switch));

				break;
    	}
    	
    	// The caller can chain on the return value. It is the argument itself, not a new view.
    	return tv;
    	
    }

    /**
     * Builds the text for a door lock event. An event type not listed here returns an empty
     * string.
     */
    private String parseDoorEvent(ZwaveAllInfoData.CmdStatus cs){
        StringBuilder sb = new StringBuilder();

        // The byte is masked so that a value stored as a negative byte reads as 0 to 255, for
        // example (byte)0xFE becomes 254 rather than -2.
        int userCodeIndex = cs.parameters[1] & 0xff;

        switch (cs.doorLockEventType) {

            case Unlocked_manually:
                sb.append(this.getResources().getString(R.string.unlocked_manually));
                break;
            case Unlocked_by_button:
                sb.append(this.getResources().getString(R.string.unlocked_by_button));
                break;
            case Unlocked_by_app:
                sb.append(this.getResources().getString(R.string.unlocked_by_app));
                break;
            case Unlocked_by_user:
                sb.append(this.getResources().getString(R.string.unlocked_by_user_pin));

                // Only indexes 1 to 30 are shown. Outside that range the text stays without a
                // number or a user name.
                if (userCodeIndex < 1 || userCodeIndex > 30) break;
                sb.append(userCodeIndex);

                // The account name is added only when the camera reports user-code-index support.
                // viewModel and cd must be set before this runs.
                if(CameraUtils.isSupportUserCodeIndex(cd.function_bits)){
                    CameraInfo ci = viewModel.getCameraInfoByCamId(cd.camId);
                    sb.append(convertManagementAccountByUserCodeIndex(ci, userCodeIndex));
                }
                break;
            case Unlocked_by_master:
                sb.append(this.getResources().getString(R.string.unlocked_by_master_code));
                break;
            case Unlocked_by_card:
                sb.append(this.getResources().getString(R.string.unlocked_by_card));

                if (userCodeIndex < 1 || userCodeIndex > 30) break;
                sb.append(userCodeIndex);
                break;
            case Unlocked_by_fingerprint:
                sb.append(this.getResources().getString(R.string.unlocked_by_fingerprint));

                if (userCodeIndex < 1 || userCodeIndex > 30) break;
                sb.append(userCodeIndex);
                break;

            case Locked_manually:
                sb.append(this.getResources().getString(R.string.locked_manually));
                break;
            case Locked_by_app:
                sb.append(this.getResources().getString(R.string.locked_by_app));
                break;
            case Locked_by_button:
                sb.append(this.getResources().getString(R.string.locked_by_button));
                break;


            case Relocked_automatically:
                sb.append(this.getResources().getString(R.string.relocked_automatically));
                break;

            case Low_battery:
                sb.append(this.getResources().getString(R.string.lowbattery));
                break;
            case Break_in_alarm:
                sb.append(this.getResources().getString(R.string.break_in_alarm));
                break;

            default:
                break;
        }
        return sb.toString();
    }

    private String convertManagementAccountByUserCodeIndex(CameraInfo ci, int userCodeIndex){
        RealmList<UserAccountInfo> users = ci.userAccountList;
        for(UserAccountInfo ua : users){
            // The stored index is masked the same way as the event byte, so both values compare as
            // unsigned. The first matching account wins, and no match yields an empty string.
            if((ua.getUser_code_index() & 0xff) == userCodeIndex){
                return "("+ua.getUserName()+")";
            }
        }

        return "";
    }

    /**
     * Create SwitchButtonClickListener instance to process with binery switch device  ON/OFF event.
     * */
    public Button event_click_select(final int boxKey , Button progressBtn , ImageView Dlg_center_icon) {
        // When both flags are set, is_zd takes priority over is_z_Data. When neither is set, the
        // button is returned unchanged. boxKey must be a valid index into the chosen list.
        if (is_zd) {
            if (1 == zd.cmd_Status_list.get(boxKey).isControllble) {
                progressBtn.setOnClickListener(new SwitchButtonClickListener(zd.cmd_Status_list.get(boxKey), progressBtn, zd, Dlg_center_icon, boxKey));

            } else {
                if (1 == zd.cmd_Status_list.get(boxKey).support_temperature) {  // WHITE  DLG
                    progressBtn.setOnClickListener(new SwitchButtonClickListener(zd.cmd_Status_list.get(boxKey), progressBtn, zd, Dlg_center_icon, boxKey));
                } else if (1 == zd.cmd_Status_list.get(boxKey).support_setpoint_thermostat) {  // ORANGE DLG
                    // For set-point thermostats on zd, the button is clickable but the click does
                    // nothing.
                    progressBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    // Nodes that match none of the cases are made non-clickable, so tapping them
                    // sends no command.
                    progressBtn.setClickable(false);
                }
            }
        } else if (is_z_Data) {
            if (1 == z_Data.cmd_Status_list.get(boxKey).isControllble) {
                if (1 == z_Data.cmd_Status_list.get(boxKey).support_thermostat) {  // PURPLE
                    progressBtn.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(boxKey), progressBtn, z_Data, Dlg_center_icon, boxKey));
                } else {

                    progressBtn.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(boxKey), progressBtn, z_Data, Dlg_center_icon, boxKey));
                }
            } else if (1 == z_Data.cmd_Status_list.get(boxKey).support_temperature) { //WHITE DLG
                progressBtn.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(boxKey), progressBtn, z_Data, Dlg_center_icon, boxKey));
            } else if (1 == z_Data.cmd_Status_list.get(boxKey).support_setpoint_thermostat) {  // ORANGE DLG
                progressBtn.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(boxKey), progressBtn, z_Data, Dlg_center_icon, boxKey));
            } else if (1 == z_Data.cmd_Status_list.get(boxKey).support_avir_extender && z_Data.device_type == AnotherGatewayType.CONFIO_ZMOTE) {
                progressBtn.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(boxKey), progressBtn, z_Data, Dlg_center_icon, boxKey));
            } else if (1 == z_Data.cmd_Status_list.get(boxKey).support_avir_extender && z_Data.device_type == AnotherGatewayType.WIFI_DEVICE) {
                progressBtn.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(boxKey), progressBtn, z_Data, Dlg_center_icon, boxKey));
            } else {
                progressBtn.setClickable(false);
            }
        }
        return progressBtn;
    }

    /**
     * Grows the icon from 0.5 to 1.4 scale while its alpha rises from 0 to 0.5, repeating every
     * 900 ms until is_wait_progress_btn turns false. setAnim must be non-null before this is
     * called.
     */
    private void setFadeOutAnim(ImageView Dlg_center_icon) {

        Dlg_center_icon.setVisibility(View.VISIBLE);
        float[] fadeInOutValues = new float[]{0f, 0.5f};
        fadeInOutDevice= (ObjectAnimator)ObjectAnimator.ofFloat(Dlg_center_icon, "alpha", fadeInOutValues);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);

        float[] scaleYt = new float[]{0.5f, 1.4f};
        scaleYDevice = (ObjectAnimator) ObjectAnimator.ofFloat(Dlg_center_icon, "scaleY" , scaleYt);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);

        float[] scaleXt = new float[]{0.5f, 1.4f};
        scaleXDevice = (ObjectAnimator) ObjectAnimator.ofFloat(Dlg_center_icon , "scaleX" , scaleXt);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);

        // The set duration applies to alpha and scaleY. scaleX runs on its own with the same 900
        // ms duration, so all three stay in step.
        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        // Any listeners left from an earlier call are dropped first, so repeated calls do not
        // stack callbacks on the animator.
        if (null != scaleXDevice ) {
            scaleXDevice.removeAllListeners();
        }
        setAnim.start();
        // scaleX is started outside the set. Its repeat callback is the one place that checks the
        // waiting flag.
        scaleXDevice.start();

        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.v("Morgan","scaleXDevice - onStart");
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                Log.v("Morgan","scaleXDevice - onEnd");
                // This hides currentProgressBtn, the field, not the view passed to this method.
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();

            }
            @Override
            public void onAnimationCancel(Animator animation) {
                Log.v("Morgan","scaleXDevice - onCancel");
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.v("Morgan","scaleXDevice - onRepeat");
                Log.v("Morgan","setAnim = "+setAnim.isRunning());
                Log.v("Morgan","is_wait_progress_btn = "+is_wait_progress_btn);
                // Once the wait has finished, the alpha/scaleY set is cancelled at the next cycle
                // boundary. scaleX keeps repeating after that.
                if(!is_wait_progress_btn){
                    Log.v("Morgan","into is_wait_progress_btn - onRepeat");
                    setAnim.cancel();
                }
            }
        });
    }

    /**
     * This is the reverse pulse: scale shrinks from 1.4 to 0.5 and alpha falls from 0.8 to 0.
     * Timing and stop rules are the same as in setFadeOutAnim.
     */
    private void setFadeInAnim(ImageView Dlg_center_icon) {

        Dlg_center_icon.setVisibility(View.VISIBLE );
        float[] fadeInOutValues1 = new float[]{0.8f, 0.0f};
        fadeInOutDevice= (ObjectAnimator)ObjectAnimator.ofFloat(Dlg_center_icon, "alpha", fadeInOutValues1);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);

        float[] scaleYt1 = new float[]{1.4f, 0.5f};
        scaleYDevice = (ObjectAnimator) ObjectAnimator.ofFloat(Dlg_center_icon, "scaleY" , scaleYt1);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);

        float[] scaleXt1 = new float[]{1.4f, 0.5f};
        scaleXDevice = (ObjectAnimator) ObjectAnimator.ofFloat(Dlg_center_icon , "scaleX" , scaleXt1);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);

        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        if (null != scaleXDevice ) {
            scaleXDevice.removeAllListeners();
        }
        setAnim.start();
        scaleXDevice.start();

        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("Morgan","scaleXDevice - onStart");
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("Morgan","scaleXDevice - onEnd");
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("Morgan","scaleXDevice - onCancel");
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("Morgan","scaleXDevice - onRepeat");
                Log.e("Morgan","setAnim = "+setAnim.isRunning());
                Log.e("Morgan","is_wait_progress_btn = "+is_wait_progress_btn);
                // When the wait has ended, the repeating set is cancelled at the cycle boundary.
                if(!is_wait_progress_btn){
                    Log.e("Morgan","into is_wait_progress_btn - onRepeat");
                    setAnim.cancel();
                }
            }
        });
    }

/**
 * Process send Zwave Command process implements , this process of work for send zwave command.
 * Fills the command packet for the given command type and sends it with {@link zwave_binery_on_off}.
 **/
public void send_zwave_cmd(int send_zwave_type){
    get_all_node_status = false;
    // Several branches point send_cmd_data at one of the packet fields, not at a copy. The node id
    // and command class written below stay in that field and show up in the next send of the same
    // type.
    switch(send_zwave_type){
        case 0: // add node
            send_cmd_data = ADD_NODE_DATA;
            // req_type is made to refer to the shared req_set_type or req_get_type array, not to a
            // copy; the senders copy it before they write through req_type.
            req_type = req_set_type;
            break;

        case 1: // remove node
            send_cmd_data = REMOVE_NODE_DATA;
            req_type = req_set_type;
            get_all_node_status = true;
            break;

        case 2: // get sensor status
            /*set true , than can update list dialog if close device list.*/
            req_type =  req_set_type;
            get_all_node_status = true;
            break;

        case 3: // get total nodes
                send_cmd_data = GET_TOTAL_NODES_DATA;
                req_type =  req_get_type;
            break;

        case 4: // get nodes info
            send_cmd_data = GET_NODES_INFO_DATA;
            req_type =  req_get_type;
            break;

        case 5: // get all nodes info
            send_cmd_data = GET_ALL_NODES_INFO_DATA_new;
            req_type =  req_get_type;
            get_all_node_status = true;
            break;

        case 6: // remove all nodes
            send_cmd_data = REMOVE_ALL_NODES_DATA;
            req_type =  req_set_type;
            get_all_node_status = true;
            break;

        case 7: // get battery status
            send_cmd_data = GET_BATTERY_STATUS_DATA;
            req_type =  req_get_type;
            // Index 6 of these packets carries the command class and index 4 carries the node id.
            // Battery and supported-sensor requests overwrite only the class and keep the node id
            // already stored in the field.
            send_cmd_data[6] = set_cmd_class;
            break;

        case 8: // get supported binary sensors
            send_cmd_data = GET_SUPPORTED_BINARY_SENSORS_DATA;
            req_type =  req_get_type;
            send_cmd_data[6] = set_cmd_class;
            break;

        case 9: // get meter
            send_cmd_data = GET_METER_DATA;
            req_type =  req_get_type;
            send_cmd_data[6] = set_cmd_class;
            send_cmd_data[4] = set_cmd_node_id;
            send_cmd_data[6] = set_cmd_class;
            break;

        case 10: // basic get
            send_cmd_data = BASIC_GET_DATA;
            req_type =  req_get_type;
            send_cmd_data[4] = set_cmd_node_id;
            send_cmd_data[6] = set_cmd_class;
            break;

        case 11: // basic set on
            send_cmd_data = BASIC_SET_ON_DATA;
            req_type =  req_set_type;
            send_cmd_data[4] = set_cmd_node_id;
            send_cmd_data[6] = set_cmd_class;
            // the "on" value depends on the command class
            if (98 == set_cmd_class){
                send_cmd_data[8] = 0xff;
            } else if (37 == set_cmd_class){
                send_cmd_data[8] = 0xff;
            } else if (38 == set_cmd_class){
                send_cmd_data[8] = 0x63;
            }
            break;

        case 12: // basic set off
            send_cmd_data = BASIC_SET_OFF_DATA;
            req_type =  req_set_type;
            send_cmd_data[4] = set_cmd_node_id;
            send_cmd_data[6] = set_cmd_class;
            break;

        case 168: // remove node by node id
            send_cmd_data = REMOVE_NODE_BY_NODE_ID;
            // This packet carries the node id at index 7, not at index 4 as the command-class
            // packets do.
            send_cmd_data[7] = set_cmd_node_id;
            req_type =  req_set_type;
            break;

        default:
            break;
    }
    this.send_zwave_type = send_zwave_type;

    // The packet fields are filled before the task starts, and the task reads them. The type is
    // also stored on the instance, so the task can tell which request it is sending.
    new zwave_binery_on_off().execute(new String[]{cd.camId});
}

/**
 * Overload of send Zwave Command , sends a command with two extra values that are written into the packet.
 **/
public void send_zwave_cmd(int send_zwave_type ,int on_time , int off_time){
    // Admin_data must already hold the account in slot 0 and the password in slot 1. They are
    // copied onto cd before each send of this overload.
    cd.save_account = Admin_data[0];
    cd.save_password = Admin_data[1];
    get_all_node_status = false;
    // These packets are built fresh on every call, so unlike the field packets the writes below
    // never carry over to a later call.
    int[] set_camera_status_data = {0, 211, 0, 4, 0, 0, 0, 1};
    int[] timer2_on_data =   {0, 202, 0, 9, 23, 7, 96, 13, 0, 1, 37, 1, 0xff};
    int[] timer2_off_data =   {0, 202, 0, 9, 23, 7, 96, 13, 0, 0, 37, 1, 0x00};
    // This packet holds two 13-value packets back to back, an on request followed by an off
    // request. The second one starts at index 13, so its node id sits at 13 + 4 = 17 and its time
    // value at 13 + 9 = 22.
    int[] timer2_on_off_data =   {0, 202, 0, 9, 23, 7, 96, 13, 0, 1, 37, 1, 0xff
                                                        ,0, 202, 0, 9, 23, 7, 96, 13, 0, 0, 37, 1, 0x00};

    Log.i("mCamView-ZwaveEventList","CMD = "+send_zwave_type);
    switch(send_zwave_type){
        case 35:
            set_node_data = set_camera_status_data;
            req_type =  req_get_type;
            // This reads z_Data.node_id, so z_Data must be set before type 35 is sent.
            set_camera_status_data[7] = z_Data.node_id;
            break;

        case 30:
            // The pulse animation starts before the send, using currentProgressBtn as the icon.
            // That view must be non-null, and setAnim must already exist.
            setFadeOutAnim(currentProgressBtn);
            set_node_data = timer2_on_data;
            req_type =  req_set_type;
            set_node_data[4] = set_cmd_node_id;
            // Index 9 carries the time value. In the off packet of type 31 that slot is also
            // filled from on_time.
            set_node_data[9] = on_time;
            break;

        case 31:
            setFadeInAnim(currentProgressBtn);
            set_node_data = timer2_off_data;
            req_type =  req_set_type;
            set_node_data[4] = set_cmd_node_id;
            set_node_data[9] = on_time;
            break;

        case 32:
            setFadeOutAnim(currentProgressBtn);
            set_node_data = timer2_on_off_data;
            req_type =  req_set_type;
            set_node_data[4] = set_cmd_node_id;
            set_node_data[9] = on_time;
            set_node_data[17] = set_cmd_node_id;
            set_node_data[22] = off_time;
            break;

        default:
            break;
    }
    this.send_zwave_type = send_zwave_type;

    new zwave_binery_on_off().execute(new String[]{cd.camId});
}

	/**
	 * Builds the Z-Wave frame for the given command type and sends it, or asks for the
	 * admin data first when none is present.
	 */
	public void send_zwave_cmd(int cmd, int node_id, int int_nwi, int int_mode, int int_degree, int int_fan) {
		req_type = req_type.clone();
		switch (cmd) {
		case 2:
			// From here req_type refers to the same array as req_set_type; a later write
			// through req_type[0] goes to a copy made first.
			req_type = req_set_type;
			break;
		case 19:
			set_node_data = new int[]{0x00,0xDA,0x00,0x04,0x00,0x00,0x00,0x00};
			// From here req_type refers to the same array as req_get_type; later writes through
			// req_type[0] go to a copy made first.
			req_type = req_get_type;
			break;
		case 4:
			setFadeOutAnim(currentProgressBtn);
			// Index 4 takes the node id; indexes 6, 10, 12 and 14 take the nwi, mode, degree and
			// fan values.
			set_node_data = new int[]{0x00,0xCA,0x00,0x0F,0x0E,0x0D,0x33,0x05,0x0A,0x02,0x35,0x03,0x0F,0x04,0x35,0x00,0x00,0x01,0x01};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			set_node_data[6] = int_nwi;
			set_node_data[10] = int_mode;
			set_node_data[12] = int_degree;
			set_node_data[14] = int_fan;
			break;
		case 5:
			set_node_data = new int[]{0x00,0xCF,0x00,0x04,0x00,0x00,0x00,0x00};
			req_type[0] = 0x00;
			break;
		case 6:
			set_node_data = new int[]{0x00,0xD3,0x00,0x04,0x00,0x00,0x00,0x01};
			set_node_data[7] = node_id;
			req_type[0] = 0x00;
			break;
		case 11:
			Log.e("jordan", "Device set ON");
			set_node_data = new int[]{0x00,0xCA,0x00,0x05,0x06,0x03,0x26,0x01,0x63};
			req_type[0] = 0x01;
			set_node_data[0x04] = node_id;
			set_node_data[0x06] = int_nwi;
			// Only nwi 0x25 and 0x26 record failed_original_data_value. Those paths need
			// cmd_Status_list to hold an entry at resend_cmd_data_position.
			if((0x62 == int_nwi) || (0x66 == int_nwi)){
				setFadeInAnim(currentProgressBtn);
				set_node_data[8] = 255;
			}else if(0x25 == int_nwi){
				setFadeOutAnim(currentProgressBtn);
				set_node_data[8] = 255;
				failed_original_data_value = cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
			}else if(0x26 == int_nwi){
				setFadeOutAnim(currentProgressBtn);
				// With nwi 0x26 the level comes from muti_switch_value instead of the fixed 255.
				set_node_data[8] = muti_switch_value ;
				failed_original_data_value = cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
				Log.i("mCamView-ZwaveEventList",String.format("casey 0x%x", set_node_data[8]));
			}
			break;
		case 12:
			Log.e("jordan", "Device set OFF");
			if(0x62 == int_nwi){
				setFadeOutAnim(currentProgressBtn);
			}else{
				setFadeInAnim(currentProgressBtn);
			}
			set_node_data = new int[]{0x00,0xCA,0x00,0x05,0x06,0x03,0x26,0x01,0x00};
			req_type[0] = 0x01;
			set_node_data[0x04] = node_id;
			set_node_data[0x06] = int_nwi;
			// This keeps the entry's on/off status from before the change, taken at
			// resend_cmd_data_position, so that position must be valid in cmd_Status_list.
			failed_original_data_value = cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
			break;
		case 14:
			setFadeOutAnim(currentProgressBtn);
			set_node_data = new int[]{0x00,0xCA,0x00,0x0A,0x06,0x08,0x71,0x05,0x00,0x00,0x00,0x00,0x01,0x02};
			req_type[0] = 0x01;
			set_node_data[0x04] = node_id;
			// A mode outside 0..6 leaves bytes 12 and 13 at the template values 0x01 and 0x02.
			switch(int_mode){
			case 0:
				set_node_data[0x0C] = 0x00;
				set_node_data[0x0D] = 0x00;
				break;
			case 1:
				set_node_data[0x0C] = 0x01;
				set_node_data[0x0D] = 0x01;
				break;
			case 2:
				set_node_data[0x0C] = 0x06;
				set_node_data[0x0D] = 0x16;
				break;
			case 3:
				set_node_data[0x0C] = 0x07;
				set_node_data[0x0D] = 0x01;
				break;
			case 4:
				set_node_data[0x0C] = 0x0A;
				set_node_data[0x0D] = 0x01;
				break;
			case 5:
				set_node_data[0x0C] = 0x0A;
				set_node_data[0x0D] = 0x02;
				break;
			case 6:
				set_node_data[0x0C] = 0x0A;
				set_node_data[0x0D] = 0x03;
				break;
			default :
				break;
			}
			break;
		case 15:
			set_node_data = new int[]{0x00,0xD6,0x00,0x05,0x00,0x00,0x00,0x01,0x32};
			set_node_data[7] = int_nwi;
			set_node_data[8] = node_id;
			req_type = req_set_type;
			// After this send the handling code is expected to ask for the status of all nodes.
			get_all_node_status = true;
			break;
		default : 
			break;
		}
		// The type is stored before the admin check, so a command held back for the admin dialog
		// can still be identified later.
		send_zwave_type = cmd;
		// Without admin data nothing is sent. The resend flag is set, systime is reset to 0 and
		// dialog 9 asks for the data.
		if (Admin_data[0] != null && !Admin_data[0].equals("")) {
			new zwave_binery_on_off().execute(cd.camId);
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,1);
			is_reSend_cmd = true;
			systime = (long) 0;
			try {
				// Dismissing can throw if the dialog's window is already gone. These cases are
				// only logged so that dialog 9 can still be shown.
				if (custom_dialog != null) {
					if (custom_dialog.isShowing()) {
						custom_dialog.dismiss();
					}
				}
			} catch (NullPointerException e) {
				Log.i("mCamView-ZwaveEventList", e.toString());
			} catch (IllegalArgumentException e) {
				Log.i("mCamView-ZwaveEventList", e.toString());
			} catch (WindowManager.BadTokenException e) {
				Log.i("mCamView-ZwaveEventList", e.toString());
			}
			
			createDialog(9).show();
		}
	}
	
	/**
	 * Builds a climate frame with the target temperature split into a high and a low byte.
	 */
	public void send_zwave_cmd(int cmd, int node_id, int int_nwi, int int_mode, int int_degree) {
		req_type = req_type.clone();
		setFadeOutAnim(currentProgressBtn);
		String highDegreeData = "0";
		String lowDegreeData;
		
		switch (cmd) {
		case 995 :
			set_node_data = new int[]{0x00,0xCA,0x00,0x08,0xE2,0x06,0x43,0x01,0x01,0x2A,0x02,0xA8};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			// Index 9 is 0x22 for Celsius and keeps the template's 0x2A for Fahrenheit. The
			// temperature is sent in tenths, split into a high and a low byte.
			if(int_mode == 0){				// Celsius
				set_node_data[9] = 0x22;
				// At 26 degrees or more, tenths need three hex digits: 26 gives 260 = 0x104, so
				// high = 0x01 and low = 0x04.
				if(int_degree>=26){
					int tempValue = int_degree*10;
					// The split only works for values from 0x100 to 0xFFF (256..4095). A fourth
					// hex digit would be dropped from the low byte.
					highDegreeData = Integer.toHexString(tempValue).substring(0, 1);
					lowDegreeData = Integer.toHexString(tempValue).substring(1, 3);
				}else{
					// Below 26, tenths fit in two hex digits and high stays 0: 25 gives 250 =
					// 0xFA. The value needs at least two hex digits, so int_degree must be 2 or
					// more here.
					lowDegreeData = Integer.toHexString(int_degree*10).substring(0, 2);
				}
			}else{
				// Fahrenheit
				int tempValue = (int) Math.round((double)int_degree*1.8+32)*10;	
				highDegreeData =Integer.toHexString(tempValue).substring(0, 1);
				lowDegreeData = Integer.toHexString(tempValue).substring(1, 3);
			}
			
			int high = (Integer.parseInt(highDegreeData, 16));
			int low = (Integer.parseInt(lowDegreeData, 16));
			
			set_node_data[10] = high;
			set_node_data[11] = low;
			
			break;
		case 996 :
			// nwi 0 sends only the power frame with value 0. Any other nwi sends the temperature
			// frame followed by a power frame.
			if (int_nwi == 0) {
				set_node_data = new int[]{0x00,0xCA,0x00,0x05,0x65,0x03,0x40,0x01,0x00};
				req_type[0] = 0x01;
				set_node_data[4] = node_id;
			} else {
				set_node_data = new int[]{0x00,0xCA,0x00,0x08,0xE2,0x06,0x43,0x01,0x01,0x2A,0x02,0xA8,
						0x00,0xCA,0x00,0x05,0x65,0x03,0x40,0x01,0x01};
				req_type[0] = 0x01;
				set_node_data[4] = node_id;
				if(int_mode == 0){			// Celsius
					set_node_data[9] = 0x22;
					if(int_degree>=26){
						int tempValue = int_degree*10;
						highDegreeData = Integer.toHexString(tempValue).substring(0, 1);
						lowDegreeData = Integer.toHexString(tempValue).substring(1, 3);
					}else{
						lowDegreeData = Integer.toHexString(int_degree*10).substring(0, 2);
					}
				}else{
					// Fahrenheit
					int tempValue = (int) Math.round((double)int_degree*1.8+32)*10;	
					highDegreeData =Integer.toHexString(tempValue).substring(0, 1);
					lowDegreeData = Integer.toHexString(tempValue).substring(1, 3);
				}
				
				int high2 = (Integer.parseInt(highDegreeData, 16));
				int low2 = (Integer.parseInt(lowDegreeData, 16));
				
				set_node_data[10] = high2;
				set_node_data[11] = low2;
				// Index 16 is the node byte of the second, power frame, and index 20 carries its
				// value int_nwi.
				set_node_data[16] = node_id;
				set_node_data[20] = int_nwi;
			}
			break;
		default :
			break;
		}
		
		// send_cmd_data refers to the same array as set_node_data. It is not a copy.
		send_cmd_data = set_node_data;
		send_zwave_type = cmd;
		if (Admin_data[0] != null && !Admin_data[0].equals("")) {
			new zwave_binery_on_off().execute(cd.camId);
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,1);
			is_reSend_cmd = true;
			systime = (long) 0;
			createDialog(9).show();
		}
	}

	/**
	 * Builds and sends the frames of the air-conditioner remote: fan speed, power,
	 * learned keys and channel data.
	 */
	public void send_air_cmd(int cmd, int node_id, int int_nwi, int int_mode) {
		req_type = req_type.clone();
		Log.i("RileyTest", "send_air_cmd: cmd = " + cmd + ", node id = " + node_id + ", value = " + int_nwi);
		
		switch (cmd) {
		case 777 :
			set_node_data = new int[]{0x00,0xCA,0x00,0x08,0x65,0x06,0x70,0x04,0x1B,0x02,0x01,0x8B};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			set_node_data[10] = int_nwi;
			set_node_data[11] = int_mode;
			break;
		case 888 :
			set_node_data = new int[]{0x00,0xCA,0x00,0x08,0x65,0x06,0x70,0x04,0x1B,0x02,0x01,0x8B};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			set_node_data[10] = int_nwi;
			set_node_data[11] = int_mode;
			break;
		case 2000 :
			// The value at index 4 is always replaced by node_id. Index 9 takes the channel, and
			// index 17 depends on the mode.
			set_node_data = new int[]{0x00,0xCA,0x00,0x0E,9999,0x0C,0x60,0x0D,0x00,0x01,0x70,0x07,0x00,0x00,0x02,0x01,0x01,0x27};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			set_node_data[9] = int_nwi;
			if(int_mode == 0){
				set_node_data[17] = 0x24;
			}else{
				set_node_data[17] = 0x27;
			}
			break;
		case 3000 :
			Log.e("morgan", "send_air_cmd: get 0x19");
			// The value is kept in airLearnValueTemp, and only the node goes into this frame.
			airLearnValueTemp = int_nwi;
			set_node_data = new int[]{0x00,0xCA,0x00,0x05,0x65,0x03,0x70,0x05,0x19};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			break;
		case 4000 :
			set_node_data = new int[]{0x00,0xCA,0x00,0x05,0x65,0x03,0x70,0x05,0x1B};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			break;
		case 5000 :
			set_node_data = new int[]{0x00,0xD3,0x00,0x04,0x00,0x00,0x00,0x01};
			req_type[0] = 0x00;
			set_node_data[7] = node_id;
			break;
		case 6000 :
			set_node_data = new int[]{0x00,0xCA,0x00,0x08,0x65,0x06,0x70,0x04,0x1B,0x02,0x00,0x00};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			break;
		case 11001 :
			// The frame below is built from z_Data.node_id and settingChannelValue. The node_id
			// argument is not used here.
			ZwaveRequestDataFactory.createGetConfioZmoteKeyLearnResult(z_Data.node_id, settingChannelValue);
			set_node_data  = new int[]{
	                0x00,
	                0xCA,
	                0x00,
	                0x09,
	                z_Data.node_id,
	                0x07,
	                0x60,
	                0x0D,
	                0x00,
	                settingChannelValue,
	                0x70,
	                0x05,
	                0x1A
	        };
			req_type[0] = 1;
			break;
		case 999 :
			set_node_data = new int[]{0x00,0xCA,0x00,0x07,0x65,0x05,0x70,0x04,0x1B,0x01,0x01};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			set_node_data[10] = 0;
			break;
		case 1000 :
			// ZXT600 devices use a 12-byte frame with the value at index 11. Other devices use an
			// 11-byte frame with the value at index 10. The break inside the if skips the second
			// form.
			if (DeviceUtil.isZXT600(z_Data.manufacturerId)) {
				Log.i("morgan", "send_air_cmd: send 1000 zxt600 = " + int_nwi);
				set_node_data = new int[]{0x00,0xCA,0x00,0x08,0x65,0x06,0x70,0x04,0x19,0x02,0x00,0x00};
				req_type[0] = 0x01;
				set_node_data[4] = node_id;
				set_node_data[11] = int_nwi;
				break;
			}
			Log.i("morgan", "send_air_cmd: send 1000 zxt120 = " + int_nwi);
			set_node_data = new int[]{0x00,0xCA,0x00,0x07,0x65,0x05,0x70,0x04,0x19,0x01,0x00};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			set_node_data[10] = int_nwi;
			break;
		case 1001 :
			set_node_data = new int[]{0x00,0xCA,0x00,0x05,0x65,0x03,0x70,0x05,0x1A};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			break;
		// 1002 and 1003 build the same frame.
		case 1002 :
		case 1003 :
			set_node_data = new int[]{0x00,0xD3,0x00,0x04,0x00,0x00,0x00,0x01};
			req_type[0] = 0x00;
			set_node_data[7] = node_id;
			break;
		default : 
			break;
		}
		send_cmd_data = set_node_data;
		send_zwave_type = cmd;
		if (Admin_data[0] != null && !Admin_data[0].equals("")) {
			new zwave_binery_on_off().execute(cd.camId);
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,1);
			is_reSend_cmd = true;
			systime = (long) 0;
			createDialog(9).show();
		}
	}
	
	/**
	 * Types 123 and 321 send at once; 111, 222 and 333 only store a part of the status
	 * request, and 999 joins the stored parts and sends them.
	 */
	public void send_air_cmd(int cmd, int node_id, int int_nwi) {
		req_type = req_type.clone();
		switch (cmd) {
		case 123 :
			set_node_data = new int[]{0x00,0xCA,0x00,0x05,0x65,0x03,0x40,0x01,0x01};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			set_node_data[8] = int_nwi;
			Log.e("morgan", " 123 setValue= " + int_nwi);
			send_zwave_type = cmd;
			if (Admin_data[0] != null && !Admin_data[0].equals("")) {
				new zwave_binery_on_off().execute(cd.camId);
			} else {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,1);
				is_reSend_cmd = true;
				systime = (long) 0;
				createDialog(9).show();
			}
			break;
		case 321 :
			set_node_data = new int[]{0x00,0xCA,0x00,0x05,0x65,0x03,0x40,0x01,0x01};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			set_node_data[8] = int_nwi;
			Log.e("morgan", " 321 setValue= " + int_nwi);
			send_zwave_type = cmd;
			if (Admin_data[0] != null && !Admin_data[0].equals("")) {
				new zwave_binery_on_off().execute(cd.camId);
			} else {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,1);
				is_reSend_cmd = true;
				systime = (long) 0;
				createDialog(9).show();
			}
			break;
		case 111 :
			set_node_data3 = new int[]{0x00,0xCA,0x00,0x07,0x65,0x05,0x43,0x01,0x01,0x01,0x15};
			req_type[0] = 0x01;
			set_node_data3[4] = node_id;
			set_node_data3[10] = int_nwi;
			Log.e("morgan", " 111 setValue= " + int_nwi);
			break;
		case 222 :
			set_node_data1 = new int[]{0x00,0xCA,0x00,0x05,0x65,0x03,0x40,0x01,0x01};
			req_type[0] = 0x01;
			set_node_data1[4] = node_id;
			set_node_data1[8] = int_nwi;
			Log.e("morgan", " 222 setValue= " + int_nwi);
			break;
		case 333 :
			set_node_data2 = new int[]{0x00,0xCA,0x00,0x05,0x65,0x03,0x44,0x01,0x02};
			req_type[0] = 0x01;
			set_node_data2[4] = node_id;
			set_node_data2[8] = int_nwi;
			Log.e("morgan", " 333 setValue= " + int_nwi);
			break;
		case 999 :
			// All three parts must have been filled by 111, 222 and 333 first. They are joined in
			// the order power, fan, temperature.
			set_node_data = new int[set_node_data1.length + set_node_data2.length + set_node_data3.length];
			req_type[0] = 0x01;
		    for (int i = 0; i < set_node_data.length; i++) {
		        if (i < set_node_data1.length) {
		            set_node_data[i] = set_node_data1[i];
		        } else if (i < set_node_data1.length + set_node_data2.length) {
		            set_node_data[i] = set_node_data2[i - set_node_data1.length];
		        } else {
		            set_node_data[i] = set_node_data3[i - set_node_data1.length - set_node_data2.length];
		        }
		    }
		    // With power off only the power frame is sent
		    if(set_node_data1[8] == 0){
		    	set_node_data = set_node_data1;
		    }
		    send_zwave_type = cmd;
		    if (Admin_data[0] != null && !Admin_data[0].equals("")) {
		    	// For ZXT600 with power on, the handler is sent message 3 with the parts kept in
		    	// separate fields. The joined frame is not sent.
		    	if (DeviceUtil.isZXT600(z_Data.manufacturerId) && set_node_data1[8] != 0) {
		    		// The three parts are sent one after another by the handler
		    		airStatusRequestData = set_node_data1;
		    		temperatureRequestData = set_node_data3;
		    		fanPowerRequestData = set_node_data2;
		    		airControlProcessHandler.sendEmptyMessage(3);
		    		return;
		    	}
		    	new zwave_binery_on_off().execute(cd.camId);
		    } else {
		    	InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		    	imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,1);
		    	is_reSend_cmd = true;
		    	systime = (long) 0;
		    	createDialog(9).show();
		    }
		    break;
		default : 
			break;
		}
	}
	
	/**
	 * chanelArr and endPoint need two entries for type 24 and one for type 23. For any other type,
	 * the last set_node_data is sent unchanged.
	 */
	public void send_zwave_cmd(int cmd, int node_id, int int_nwi, int int_mode, int int_degree, int int_fan,ArrayList<Integer> chanelArr,ArrayList<Integer> endPoint,boolean resend_data) {
		req_type = req_type.clone();
		switch (cmd) {
		case 24 :
			req_type[0] = 0x01;
			set_node_data = new int[]{
					0x00,0xCA,0x00,0x0F,0x0e,
					0x0D,0x33,0x05,0x0A,0x02,
					0x35,0x03,0x0F,0x04,0x35,
					0x00,0x00,0x01,0x00,
					0x00,0xCA,0x00,0x05,0x3B,
					0x03,0x26,0x01,0x63
			};
			// The first frame addresses the left channel and endpoint.
			set_node_data[4] = chanelArr.get(0);
			set_node_data[6] = endPoint.get(0);
			set_node_data[10] = int_mode;
			set_node_data[12] = int_degree;
			set_node_data[14] = int_fan;
			
			//right channelId
			set_node_data[23] = chanelArr.get(1);
			//right endPoint
			set_node_data[25] = endPoint.get(1);
			break;
		case 23 :
			req_type[0] = 0x01;
			set_node_data = new int[]{
					0x00,0xCA,0x00,0x0F,0x0e,
					0x0D,0x33,0x05,0x0A,0x02,
					0x35,0x03,0x0F,0x04,0x35,
					0x00,0x00,0x01,0x00
			};
			set_node_data[4] = chanelArr.get(0);
			set_node_data[6] = endPoint.get(0);
			set_node_data[10] = int_mode;
			set_node_data[12] = int_degree;
			set_node_data[14] = int_fan;

			break;
			
		default : 
			break;
		}
		setFadeOutAnim(currentProgressBtn);
		send_zwave_type = cmd;
		if (Admin_data[0] != null && !Admin_data[0].equals("")) {
			new zwave_binery_on_off().execute(cd.camId);
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,1);
			is_reSend_cmd = true;
			// Unlike the other send paths, this one does not reset systime.
			createDialog(9).show();
		}
		
	}

    int Parse_zwave_single_data(byte[] pkt)
    {
        int offset;
        int magic = 0;

        if (pkt == null || pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", "packet too short");
            return -1;
        }

        magic =  (Utility.toUnsigned(pkt[0])<< 8) + Utility.toUnsigned(pkt[1]);

        if (magic != 0xABCD) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (1 != pkt[6]) {
            Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt[6]));
            return -2;
        }


        if (254 != Utility.toUnsigned(pkt[5])) {
            Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
            return -3;
        }

        int total_packet_len =  (Utility.toUnsigned(pkt[2])<< 8) + Utility.toUnsigned(pkt[3]);

        // walk the TLV elements: type byte, length byte, then the value
        for (int i=6; i< total_packet_len; i += Utility.toUnsigned(pkt[i+1]) + 2) {
            if (i + 1 >= pkt.length) {
                break;
            }

            //zwave type
            if (pkt[i] == (byte) 0xF9) {
                offset = i + 3;
                if (offset >= pkt.length) {
                    break;
                }
                int zwave_type =  (Utility.toUnsigned(pkt[i+2])<< 8) + Utility.toUnsigned(pkt[offset]);
                // single node data
                if (zwave_type == 211)
                {
                    if (offset + 34 >= pkt.length) {
                        break;
                    }
                    if(is_button_click)//button refresh
                    {
                        do_parse=true;
                        button_parse_done =true;
                        is_button_click=false;
                    }
                    zd = new ZwaveAllInfoData();
                    single_data_node_index   =  Utility.toUnsigned(pkt[offset+6]);

                    zd.capability =single_data_capability =Utility.toUnsigned(pkt[offset+7]);
                    zd.security = single_data_security=Utility.toUnsigned(pkt[offset+8]);
                    zd.reserved= single_data_reserved=Utility.toUnsigned(pkt[offset+9]);
                    zd.basic = single_data_basic=Utility.toUnsigned(pkt[offset+10]);
                    zd.generic= single_data_generic=Utility.toUnsigned(pkt[offset+11]);
                    zd.specific = single_data_specific=Utility.toUnsigned(pkt[offset+12]);
                    zd.node_id = single_data_node_id=Utility.toUnsigned(pkt[offset+13]);
                    single_data_node_name_have_data=Utility.toUnsigned(pkt[offset+14]);
                    zd.node_name = single_data_node_name=new String(Arrays.copyOfRange(pkt, offset+14, offset+34));
                    zd.num_cmds = single_data_num_cmds=Utility.toUnsigned(pkt[offset+34]);

                    parseGenericType(single_data_generic, single_data_specific);
                    zd.support_notification_type = support_notification_type;
                    zd.support_switch_type = support_switch_type;
                    zd.support_sensor_type = support_sensor_type;

                    if(single_data_num_cmds>0)
                    {
                        zd.support_other_type = -1;
                        for(int ix=0;ix<single_data_num_cmds;ix++)
                        {
                            if (offset + 38 >= pkt.length) {
                                break;
                            }

                            single_cmdLen = Utility.toUnsigned(pkt[offset+35]);
                            single_cmd_class = Utility.toUnsigned(pkt[offset+36]);
                            single_cmd= Utility.toUnsigned(pkt[offset+37]);
                            single_Parameters_single = Utility.toUnsigned(pkt[offset+38]);
                            single_Parameters =Arrays.copyOfRange(pkt, offset+38, offset+63);

                            if(single_cmd_class ==114)
                            {
                                if(	1 == single_Parameters[0]&&
                                        60 == single_Parameters[1]&&
                                        single_Parameters[2] == 0&&
                                        1 ==single_Parameters[3]&&
                                        single_Parameters[4] == 0&&
                                        (3 == single_Parameters[5] || 18 == single_Parameters[5]) )
                                {
                                    z_Data.support_other_type = 1;
                                }
                            }
                            zd.create_CmdStatus_obj(single_cmdLen,single_cmd_class,single_cmd,single_Parameters,
                                    zd.generic,zd.specific,zd.support_notification_type,routing_sensor_binary);
                            offset += 28;
                        }
                    }
                }
            }
            else if (pkt[i] == 102) {
                if (i + 3 >= pkt.length) {
                    break;
                }
                int next_value_len =  (Utility.toUnsigned(pkt[i+2])<< 8) + Utility.toUnsigned(pkt[i+3]);
                Log.i("mCamView-ZwaveEventList", "next_value_len" + next_value_len);
            }
        }//end for


        Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
        return 0;
    }

    void parseGenericType(int generic, int specific)
    {
        support_satellite_receiver=-1;
        support_door_bell=-1;
        support_display_device=-1;
        support_door_lock=-1;
        support_remote_control=-1;
        support_meter=-1;
        support_meter_pulse=-1;
        support_non_interoperable=-1;
        support_repeater_slave=-1;
        support_security_panel=-1;
        support_energy_production=-1;
        support_sensor=-1;
        support_smoke_sensor=-1;
        sensor_binary=-1;
        routing_sensor_binary=-1;

        support_central_controller=-1;
        support_scene_controller=-1;
        support_installer_tool=-1;
        support_set_top_box=-1;
        support_sub_system_controller=-1;
        support_tv_device=-1;
        support_gateway_device=-1;

        support_power_switch_on_off=-1;
        support_binary_scene_switch=-1;
        support_power_strip_device =-1;
        support_siren_device=-1;
        support_open_close=-1;
        support_color_tunable_binary=-1;
        support_motor_control=-1;
        support_light_dimmer=-1;
        support_multilevel_scene_switch=-1;
        support_fan_switch=-1;
        support_color_tunable_multilevel=-1;
        support_remote_switch=-1;
        support_toggle_switch=-1;
        support_thermostat=-1;

        support_residential_HRV=-1;
        support_window_covering=-1;
        support_zip=-1;
        support_wall_controller=-1;
        support_secure_extender=-1;

        support_general_appliance=-1;
        support_kitchen_applance=-1;
        support_laundry_applance=-1;

        support_notification_type=-1;
        support_switch_type=-1;
        support_sensor_type=-1;
        support_setpoint_thermostat=-1;

        switch (generic) {
            case 1:
                switch (specific) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04:
                    case 0x06:
                    default:
                        support_remote_control = 1;
                        break;
                }
                break;
            case 2:
                switch (specific) {
                    case 0x01:
                        support_central_controller =1;
                        break;

                    case 0x02:
                        support_scene_controller =1;
                        break;

                    case 0x03:
                        support_installer_tool =1;
                        break;

                    case 0x04:
                        support_set_top_box =1;
                        break;

                    case 0x05:
                        support_sub_system_controller =1;
                        break;

                    case 0x06:
                        support_tv_device =1;
                        break;
                    case 0x07:
                        support_gateway_device =1;
                        break;

                    default:
                        support_central_controller =1;
                        break;
                }
                break;
            case 3:
                switch (specific) {
                    case 0x04:
                    case 0x11:
                    default:
                        support_satellite_receiver = 1;
                        break;

                    case 0x12:
                        support_door_bell = 1;
                        break;
                }
                break;
            case 4:
                switch (specific) {
                    case 0x01:
                    default:
                        support_display_device = 1;
                        break;
                }
                break;
            case 5:
                switch (specific) {
                    case 0x00:
                    case 0x06:
                    default:
                        support_secure_extender = 1;
                        break;
                }
                break;
            case 6:
                switch (specific) {
                    case 0x01:
                        support_general_appliance = 1;
                        break;
                    case 0x02:
                        support_kitchen_applance = 1;
                        break;
                    case 0x03:
                        support_laundry_applance = 1;
                        break;
                    default:
                        break;
                }
                break;
            case 7:
                support_sensor_type = 1;
                support_notification_type = 1;
                break;

            case 8:

                switch (specific) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x05:
                    case 0x06:
                    default:
                        support_thermostat = 1;
                        break;
                    case 0x04:
                        support_setpoint_thermostat = 1;
                        break;


                }

                break;
            case 9:
                support_window_covering = 1;
                break;
            case 0x0f:
                switch (specific) {
                    case 0x01:
                    default:
                        support_repeater_slave = 1;
                        break;
                }
                break;
            case 0x10:
                support_switch_type = 1;
                switch (specific) {
                    case 0x01:
                    default:
                        support_power_switch_on_off = 1;
                        break;
                    case 0x02:
                        support_color_tunable_binary= 1;
                        break;
                    case 0x03:
                        support_binary_scene_switch= 1;
                        break;
                    case 0x04:
                        support_power_strip_device= 1;
                        break;
                    case 0x05:
                        support_siren_device= 1;
                        break;
                    case 0x06:
                        support_open_close= 1;
                        break;


                }
                break;
            case 0x11:
                support_switch_type = 1;
                switch (specific) {
                    case 0x01:
                        support_light_dimmer= 1;
                        break;
                    case 0x02:
                        support_color_tunable_multilevel= 1;
                        break;
                    case 0x03:
                    case 0x05:
                    case 0x06:
                    case 0x07:
                    default:
                        support_motor_control= 1;
                        break;
                    case 0x04:
                        support_multilevel_scene_switch= 1;
                        break;
                    case 0x08:
                        support_fan_switch= 1;
                        break;

                }
                break;
            case 0x12:
                support_switch_type = 1;
                switch (specific) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04:
                    default:
                        support_remote_switch= 1;
                        break;
                }
                break;
            case 0x13:
                support_switch_type =1;
                switch (specific) {
                    case 0x01:
                    case 0x02:
                    default:
                        support_toggle_switch= 1;
                        break;
                }
                break;
            case 0xff:
                support_non_interoperable = 1;
                break;
            case 0x15:
                support_zip = 1;
                break;
            case 0x16:
                support_residential_HRV = 1;
                break;
            case 0x17:
                support_security_panel = 1;
                break;
            case 0x18:
                support_wall_controller = 1;
                break;

            case 0xa1:
                support_sensor_type = 1;
                switch (specific) {
                    case 0x01:
                    case 0x02:
                    case 0x0b:
                    case 0x03:
                    case 0x05:
                    default:
                        support_sensor = 1;
                        break;

                    case 0x06:
                    case 0x07:
                    case 0x08:
                    case 0x09:
                    case 0x0a:
                        support_smoke_sensor = 1;
                        break;



                }
                break;
            case 0x20:
                support_sensor_type = 1;
                switch (specific) {
                    case 0x01:
                        routing_sensor_binary= 1;
                        break;
                    case 0x20:
                        sensor_binary= 1;
                        break;
                    default:
                        sensor_binary= 1;
                        break;
                }
                break;
            case 0x21:
                support_sensor_type = 1;
                support_sensor = 1;
                break;
            case 0x30:
                support_meter_pulse = 1;
                break;
            case 0x31:
                switch (specific) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                        support_meter = 1;
                        break;
                    default:
                        support_meter = 1;
                        break;
                }
                break;
            case 0x40:
                support_door_lock = 1;
                switch(specific)
                {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04:
                    case 0x05:
                    case 0x06:
                    case 0x07:
                    case 0x08:
                    case 0x09:
                    case 0x0a:
                    default:
                        support_door_lock = 1;
                        break;
                }
                break;
            case 0x50:
                support_energy_production = 1;
                break;
            default:
                break;
        }

    }

    private void stopAnimationAfterDeviceControl() {

        try {
            if (custom_dialog!= null && custom_dialog.isShowing())
                custom_dialog.dismiss();
        }catch(NullPointerException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        }catch (IllegalArgumentException e){
            Log.i("mCamView-ZwaveEventList", e.toString());
        }catch(WindowManager.BadTokenException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        }

        handler_button.sendEmptyMessage(1);
        thread_done=true;
        listAdapter.count = cmd_Status_list.size();

    }


    private int parseConfigrationReply(byte[] pkt){
        int offset;
        int magic = 0;

        if (pkt == null || pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", "packet too short");
            return -1;
        }

        magic =  (Utility.toUnsigned(pkt[0])<< 8) + Utility.toUnsigned(pkt[1]);

        if (magic != 0xABCD) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (1 != pkt[6]) {
            Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt[6]));
            return -2;
        }


        if (254 !=  Utility.toUnsigned(pkt[5])) {
            Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
            return -3;
        }

        // loop for all TLV elements

        int total_packet_len =  (Utility.toUnsigned(pkt[2])<< 8) + Utility.toUnsigned(pkt[3]);

        int next_value_len = 0;
        byte responseCode = 0x01, failedReason = 0;
        boolean isMatchedReplyFormat = false;
        for (int i=6; i< total_packet_len; i += Utility.toUnsigned(pkt[i+1]) + 2) {
            if (i + 1 >= pkt.length) {
                break;
            }
            byte msg_type = pkt[i];

            switch (msg_type) {

                case 10: {
                    if (i + 2 >= pkt.length) {
                        break;
                    }
                    failedReason = pkt[i + 2];
                    break;
                }
                case (byte) 0xF9: {
                    offset = i + 3;
                    if (offset >= pkt.length) {
                        break;
                    }
                    int zwave_type = (Utility.toUnsigned(pkt[i + 2])<< 8) + Utility.toUnsigned(pkt[offset]);
                    Log.e("zwaveTrace","zwave_type = " + zwave_type);

                    // single node data
                    if (zwave_type == 211 && offset + 34 < pkt.length) {
                        int this_node_num_cmds = Utility.toUnsigned(pkt[offset+34]);
                        if(this_node_num_cmds>0)
                        {
                            for (int j = 0; j < this_node_num_cmds; j++) {
                                if (offset + 38 >= pkt.length) {
                                    break;
                                }
                                int this_cmdLen = Utility.toUnsigned(pkt[offset + 35]);
                                int this_cmd_class = Utility.toUnsigned(pkt[offset + 36]);
                                int this_cmd = Utility.toUnsigned(pkt[offset + 37]);
                                int this_Parameters_single = Utility.toUnsigned(pkt[offset + 38]);
                                byte[] this_Parameters = Arrays.copyOfRange(pkt, offset + 38, offset + 63);

                                // configuration report
                                if (this_cmd_class == 0x70 && this_cmd == 0x06) {
                                    int parametersNum = Utility.toUnsigned(this_Parameters[0]);
                                    int parametersSize = Utility.toUnsigned(this_Parameters[1]);
                                    byte[] parametersValue = Arrays.copyOfRange(this_Parameters, 2, 2 + parametersSize);
                                    Log.i("ZwaveDebug","parseReply: parametersNum = " + parametersNum);
                                    Log.i("ZwaveDebug","parseReply: parametersSize = " + parametersSize);
                                    Log.i("ZwaveDebug","parseReply: parametersValue = " + parametersValue);
                                    isMatchedReplyFormat = true;
                                }
                                offset += 28;

                            }

                            if (!isMatchedReplyFormat) {
                                failedReason = 0x09;
                            }
                        }
                    }
                    break;
                }
                case 9:
                    if (i + 2 >= pkt.length) {
                        break;
                    }
                    responseCode = pkt[i + 2];
                    break;
                case 102:
                    if (i + 3 >= pkt.length) {
                        break;
                    }
                    next_value_len =  (Utility.toUnsigned(pkt[i+2])<< 8) + Utility.toUnsigned(pkt[i+3]);
                    break;
                default:
                    break;
            }

        }

        if (next_value_len != 0) {
            responseCode = (byte) 0x00;
            failedReason = 0x00;
        }
        Log.d("mCamView-ZwaveEventList", "Parse done!");

        if (responseCode == 0x00 && failedReason == 0x00) {
            Log.i("mCamView-ZwaveEventList",String.format("Play success! modelID = %d", (byte)0x00));
            return 0;
        }else{
            Log.e("mCamView-ZwaveEventList", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }

    }

    //////////listView
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        lastItem = firstVisibleItem+visibleItemCount-1;
        if ((listAdapter.count>=total_count)) {
            list.removeFooterView(view);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;

    }

    public AlertCustomDialog setPushNodeValueDialog(ZwaveAllInfoData z_Data) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.zwave_push_temperature_dialog, null);
        input_edit_view = (EditText) view.findViewById(R.id.temp_edit);
        // This length filter is replaced by exactly one of the min/max filters below.
        input_edit_view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        sensor_spinner = (Spinner) view.findViewById(R.id.zwave_spinner);
        ArrayAdapter<CharSequence> sensor_adapter = ArrayAdapter.createFromResource(this, R.array.zwave_big_small_than, android.R.layout.simple_spinner_item);
        sensor_adapter.setDropDownViewResource(R.layout.spinner_layout);
        sensor_spinner.setAdapter(sensor_adapter);
        sensor_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView,
                                       int position, long id) {
                // Spinner position 0 stores -1 and every other position stores 1. This number
                // becomes the middle field of the saved string.
                if (position == 0)
                    sensor_compare = -1;
                else
                    sensor_compare = 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // sensor_position must already index the row being edited. All the dialog buttons read and
        // write that same index.
        ZwaveAllInfoData.CmdStatus cmdStatus = z_Data.cmd_Status_list.get(sensor_position);
        if ((1 == cmdStatus.support_luminance && !cmdStatus.scale_str.equals("Lux"))
                || 1 == cmdStatus.support_humidity || 1 == cmdStatus.support_battery)
            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
        else if (cmdStatus.cmd_class == 0x31) {
            // Byte 1 of a sensor report holds precision in bits 7-5 and size in bits 2-0. Example:
            // 0x42 gives precision 2 and size 2, so the input limit is 32767 / 100 = 327.
            int precision = (cmdStatus.parameters[1] >> 5) & 0xff;
            int size = cmdStatus.parameters[1] & 0x07;
            int maxValue = 0;
            if (size == 4)
                maxValue = Integer.MAX_VALUE;
            else if (size == 2)
                maxValue = Short.MAX_VALUE;
            else
                maxValue = Byte.MAX_VALUE;
            // The compound division truncates toward zero, so the limit is always a whole number
            // of display units.
            if (precision != 0)
                maxValue /= Math.pow(10, precision);
            Log.d("EricTest", "setPushNodeValueDialog maxValue:" + maxValue + ", precision:" + precision + ", size:" + size);
            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", String.valueOf(maxValue))});
        } else
            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "999")});

        return new AlertCustomDialog(this)
                .setTitle(R.string.set_trigger_push_notification)
                .setView(view)
                .setNeutralButton(R.string.admin_date_disable, (dialog, which) -> {
                    isShowUpdateBtn = true;
                    // Disabling clears the stored value, so saveZwaveEventData treats the row as
                    // having no input.
                    sensor_input_str[sensor_position] = null;
                    toggle_button_status[sensor_position] = 0;
                    toggleButton[sensor_position].setChecked(false);
                    isPushChanged = true;
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);
                })
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    isShowUpdateBtn = true;
                    int celsius;
                    String str = input_edit_view.getText().toString();
                    // For an empty entry the dialog is rebuilt and shown again. sensor_input_str
                    // is left unchanged, but the toggle is still marked on below.
                    if (str == null || str.equalsIgnoreCase("")) {
                        new AlertCustomDialog(this)
                                .setTitle(R.string.sensor_value_can_not_be_empty)
                                .setPositiveButton(R.string.ok, (d, w) -> setPushNodeValueDialog(z_Data).show())
                                .create()
                                .show();
                    } else {
                        if (1 == cmdStatus.support_power_meter && 1 == cmdStatus.power_meter_value_size) {
                            // For one-byte power meters, values above 256 reopen the dialog. The
                            // toggle is still marked on below, even though no value is stored.
                            if (256 < Integer.parseInt(str))
                                new AlertCustomDialog(this)
                                        .setTitle(R.string.exceeded_the_maximum_256)
                                        .setPositiveButton(R.string.ok, (d, w) -> setPushNodeValueDialog(z_Data).show())
                                        .create()
                                        .show();
                        } else {
                            if (1 == cmdStatus.support_temperature) {
                                // On a Celsius display the entered value is stored already
                                // converted to Fahrenheit, with scale flag 0. Example: 25 becomes
                                // 25 * 9 / 5 + 32 = 77.
                                if (cmdStatus.scale_str.contains("C") && cd.temperature_scale_is_Celsius == 1) {
                                    int fahrenheit = Integer.valueOf(input_edit_view.getText().toString()) * 9 / 5 + 32;
                                    sensor_input_str[sensor_position] = String.valueOf(fahrenheit) + "," + sensor_compare + ",0";
                                } else if (cd.temperature_scale_is_Celsius == 1) {
                                    celsius = Integer.valueOf(input_edit_view.getText().toString()) * 9 / 5 + 32;
                                    sensor_input_str[sensor_position] = String.valueOf(celsius) + "," + sensor_compare + ",0";
                                } else {
                                    sensor_input_str[sensor_position] = input_edit_view.getText().toString() + "," + sensor_compare + ",0";
                                }
                            } else
                                sensor_input_str[sensor_position] = input_edit_view.getText().toString() + "," + sensor_compare + "," + cd.temperature_scale_is_Celsius;
                            if (isShowUpdateBtn)
                                update_btn.setVisibility(View.VISIBLE);

                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);
                        }
                    }
                    toggle_button_status[sensor_position] = 1;
                    isPushChanged = true;

                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    isShowUpdateBtn = false;
                    // Cancel keeps a trigger that was already on, and switches the toggle off only
                    // when no trigger was set.
                    if (toggle_button_status[sensor_position] != 1) {
                        toggle_button_status[sensor_position] = 0;
                        toggleButton[sensor_position].setChecked(false);
                    } else
                        toggle_button_status[sensor_position] = 1;

                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);

                })
                .setCancelable(false)
                .create();
    }

    public void saveZwaveEventData() {

        event_list = new LinkedList<>();
        for (int i = 0; i < cmd_Status_list.size(); i++) {
            // Rows past the end of toggle_button_status are ignored, so the command list may be
            // longer than the toggle arrays.
            if (i == toggle_button_status.length)
                break;
            if (1 == toggle_button_status[i]) {

                ZwaveEventObject object = new ZwaveEventObject();
                object.node_id = z_Data.node_id;
                object.compare = 0;

                object.cmdLen = cmd_Status_list.get(i).cmdLen;
                object.cmd_class = cmd_Status_list.get(i).cmd_class;
                object.cmd = cmd_Status_list.get(i).cmd;

                object.parameters = cmd_Status_list.get(i).parameters;
                object.parse_str = cmd_Status_list.get(i).parse_str;
                // This copy is taken before the switch so that branches which assign
                // copy_parameters leave the shared CmdStatus byte array unchanged. Cases 48, 254,
                // 156 and the first write in case 38 write through object.parameters, which is
                // still the shared array at that point.
                byte[] copy_parameters = Arrays.copyOf(object.parameters, object.parameters.length);

                if (sensor_input_str[i] != null) {

                    String[] parse_str = sensor_input_str[i].split(",");

                    // The stored string has the form "value,compare,scale", for example "77,-1,0".
                    // An entry with only one field skips the whole switch, so the object keeps its
                    // unmodified parameters.
                    if (parse_str != null && 1 < parse_str.length) {

                        object.input_value = Integer.parseInt(parse_str[0]);
                        object.compare = Integer.parseInt(parse_str[1]);
                        // This reads a third field, so a string with exactly two fields would
                        // throw ArrayIndexOutOfBoundsException. Every string built in
                        // setPushNodeValueDialog has three fields.
                        object.is_Celsius = Integer.parseInt(parse_str[2]);

                        switch (object.cmd_class) {

                            case 37:
                                copy_parameters[0] = (byte) toggle_button_switch_status[i];
                                object.parameters = copy_parameters;
                                break;

                            case 48:
                                object.parameters[0] = -1;
                                break;

                            case 38:
                                // limit switch value to 99
                                if (99 < toggle_button_switch_status[i])
                                    toggle_button_switch_status[i] = 99;
                                object.parameters[0] = (byte) toggle_button_switch_status[i];
                                copy_parameters[0] = (byte) toggle_button_switch_status[i];
                                object.parameters = copy_parameters;
                                break;

                            case 51:
                                // limit switch value to 99 and send it as a multilevel switch set command
                                if (99 < toggle_button_switch_status[i])
                                    toggle_button_switch_status[i] = 99;
                                copy_parameters[0] = (byte) toggle_button_switch_status[i];
                                // Class 51 is sent as class 38, command 3 with a three-byte
                                // length. Only the value byte is replaced; the rest of the copied
                                // parameters are kept.
                                object.cmdLen = 3;
                                object.cmd_class = 38;
                                object.cmd = 3;
                                object.parameters = copy_parameters;
                                break;

                            case 49:
                                byte[] temp_parameters;
                                temp_parameters = copy_parameters;

                                if (1 == temp_parameters[0]) {
                                    Log.i("Qoo", "Object set sensor_input_str = " + sensor_input_str[i]);
                                    if (cmd_Status_list.get(i).scale_str.equalsIgnoreCase("\u00b0C")
                                            && cd.temperature_scale_is_Celsius == 0) {
                                        // Fahrenheit input for a Celsius sensor: convert and correct the truncated result by one degree
                                        double celsius = (object.input_value - 32) * 5 / 9.0;
                                        int fahrenheit = (int) ((int) celsius * 1.8 + 32.0);
                                        if (fahrenheit > object.input_value)
                                            celsius -= 1.0;
                                        else if (fahrenheit < object.input_value)
                                            celsius += 1.0;
                                        object.input_value = (int) celsius;
                                        object.is_Celsius = 1;
                                    } else if (cmd_Status_list.get(i).scale_str.equalsIgnoreCase("\u00b0F")
                                            && 1 == cd.temperature_scale_is_Celsius) {
                                        object.is_Celsius = 0;
                                    }
                                    // Negative values are clamped to 0 here, before they are
                                    // scaled and hex-encoded below.
                                    if (object.input_value < 0)
                                        object.input_value = 0;
                                }

                                String binaryString = String.format("%8s", Integer.toBinaryString(copy_parameters[1] & 0xFF)).replace(' ', '0');

                                // The top three bits of parameters[1] hold the precision and the
                                // low three bits hold the value size in bytes. Example: 0x22 gives
                                // precision 1 and size 2.
                                int meter_precision = Integer.valueOf(binaryString.substring(0, 3), 2);
                                int meter_value_size = Integer.valueOf(binaryString.substring(5, 8), 2);
                                // The entered value is scaled to the device's fixed-point form.
                                // Example: 25 at precision 1 becomes 250, which is hex "fa";
                                // padded to size 2 it is "00fa", giving the bytes 0x00 and 0xFA.
                                int value = object.input_value * (int) Math.pow(10, meter_precision);

                                String hexStr = Integer.toHexString(value);

                                // The hex string is left-padded with zeros to exactly two digits
                                // per value byte, so the loop below always reads complete byte
                                // pairs.
                                int compensation = meter_value_size * 2 - hexStr.length();
                                if (compensation > 0) {
                                    for (int idx = 0; idx < compensation; idx++) {
                                        hexStr = "0" + hexStr;
                                    }
                                }
                                // Value bytes are written big-endian starting at parameters[2],
                                // after the type and precision/size bytes.
                                for (int idx = 0; idx < meter_value_size; idx++) {
                                    temp_parameters[2 + idx] = (byte) Integer.parseInt(hexStr.substring(idx * 2, idx * 2 + 2), 16);
                                }
                                switch (temp_parameters[0]) {
                                    case 0x01:
                                        object.sensor_compare_string = "Temperature";
                                        break;
                                    case 0x03:
                                        object.sensor_compare_string = "Luminance";
                                        break;
                                    case 0x05:
                                        object.sensor_compare_string = "Humidity";
                                        break;
                                    case 0x26:
                                        object.sensor_compare_string = "CH4";
                                        break;
                                }

                                object.parameters = temp_parameters;
                                break;
                            case 50:
                                temp_parameters = copy_parameters;

                                binaryString = String.format("%8s", Integer.toBinaryString(copy_parameters[1] & 0xFF)).replace(' ', '0');

                                meter_precision = Integer.valueOf(binaryString.substring(0, 3), 2);
                                meter_value_size = Integer.valueOf(binaryString.substring(5, 8), 2);
                                value = object.input_value * (int) Math.pow(10, meter_precision);

                                hexStr = Integer.toHexString(value);

                                compensation = meter_value_size * 2 - hexStr.length();
                                if (compensation > 0) {
                                    for (int idx = 0; idx < compensation; idx++) {
                                        hexStr = "0" + hexStr;
                                    }
                                }
                                for (int idx = 0; idx < meter_value_size; idx++) {
                                    temp_parameters[2 + idx] = (byte) Integer.parseInt(hexStr.substring(idx * 2, idx * 2 + 2), 16);
                                }
                                object.parameters = temp_parameters;
                                break;
                            case 128:
                                copy_parameters[0] = (byte) object.input_value;
                                object.parameters = copy_parameters;
                                object.sensor_compare_string = "Battery";
                                break;
                            case 98:
                                copy_parameters[0] = (byte) toggle_button_switch_status[i];
                                object.parameters = copy_parameters;
                                break;
                            case 254:
                                object.parameters[0] = -1;
                                break;
                            case 156:
                                object.parameters[2] = -1;
                                break;
                        }
                    }
                } else {
                    switch (object.cmd_class) {
                        case 37:
                            copy_parameters[0] = (byte) toggle_button_switch_status[i];
                            object.parameters = copy_parameters;
                            break;

                        case 48:
                            object.parameters[0] = -1;
                            break;

                        case 51:
                            // limit switch value to 99 and send it as a multilevel switch set command
                            if (99 < toggle_button_switch_status[i])
                                toggle_button_switch_status[i] = 99;
                            copy_parameters[0] = (byte) toggle_button_switch_status[i];
                            object.cmdLen = 3;
                            object.cmd_class = 38;
                            object.cmd = 3;
                            object.parameters = copy_parameters;
                            break;

                        case 38:
                            // limit switch value to 99
                            if (99 < toggle_button_switch_status[i])
                                toggle_button_switch_status[i] = 99;
                            // For a node that has any curtain-capable command, a full value of 99
                            // is sent as 0 instead.
                            for (int k = 0; k < zData_get.ZwaveAllInfoDataArray.size(); k++) {
                                if (object.node_id == zData_get.ZwaveAllInfoDataArray.get(k).node_id) {
                                    for (int j = 0; j < zData_get.ZwaveAllInfoDataArray.get(k).cmd_Status_list.size(); j++) {

                                        if (1 == zData_get.ZwaveAllInfoDataArray.get(k).cmd_Status_list.get(j).support_curtain) {
                                            if (99 == toggle_button_switch_status[i])
                                                toggle_button_switch_status[i] = 0;
                                        }
                                    }
                                }
                            }
                            copy_parameters[0] = (byte) toggle_button_switch_status[i];
                            object.parameters = copy_parameters;
                            break;

                        case 98:
                            copy_parameters[0] = (byte) toggle_button_switch_status[i];
                            object.parameters = copy_parameters;
                            break;

                        case 156:
                            object.parameters[2] = -1;
                            break;

                        case 254:
                            object.parameters[0] = -1;
                            break;
                    }
                }
                // Class 50 entries are fully encoded above but never added to the event list.
                if (object.cmd_class != 50)
                event_list.add(object);
            }
        }
        String key = ""+z_Data.node_id;
        // Whatever list is built replaces the one stored for this node. When no toggles are on,
        // that is an empty list.
        cmdMap.put(key, event_list);

        String key2 = ""+cd.camId;
        // The per-node map is stored under this camera's id in the shared data.
        shareData.nodeID_map.put(key2, cmdMap);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("mCamView-ZwaveEventList", "onDestroy");
        // This flag and the removed callbacks stop background work from touching the finished
        // activity.
        thread_done = true;
        Button_parse.interrupted();
        if (resend_cmd_handler != null)
            resend_cmd_handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Open child fragments close first. The save prompt appears only when unsaved changes have
        // made the update button visible.
        if (getSupportFragmentManager().findFragmentByTag(ConfigurationSettingListPage.class.getName()) != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentByTag(ConfigurationSettingListPage.class.getName()))
                    .commitNowAllowingStateLoss();
        } else if (getSupportFragmentManager().findFragmentByTag(ZwaveAssociationFragment.class.getName()) != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentByTag(ZwaveAssociationFragment.class.getName()))
                    .commitNowAllowingStateLoss();
        } else if (update_btn != null && update_btn.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(this)
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {

                        checkAndUpdateDeviceInformation();
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> {
                        finish();
                        Log.i("mCamView-ZwaveEventList", "onBackPressed");
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            Log.i("mCamView-ZwaveEventList", "temperature = " + cd.temperature_scale_is_Celsius);
            bundle.putSerializable("CameraData", cd);
            bundle.putInt("fromEvent", 1);
            intent.putExtras(bundle);
            // -1 is Activity.RESULT_OK. The fromEvent flag and the camera data go back to the
            // caller.
            setResult(-1, intent);
            finish();
            Log.i("mCamView-ZwaveEventList", "onBackPressed");
        }
    }

	// Builds the dialog for the given id, or returns null for an unknown id.
	private AlertCustomDialog createDialog(int dialogId) {
		AlertCustomDialog customDialog = null;
		switch (dialogId) {
			case 6: // push switch condition

				View zwave_push_funciont = LayoutInflater.from(
						ZwaveEventList.this).inflate(
						R.layout.zwave_switch_condition_push, null);
				switch_on = (RadioButton) zwave_push_funciont
						.findViewById(R.id.switch_on_radio);
				switch_off = (RadioButton) zwave_push_funciont
						.findViewById(R.id.switch_off_radio);

				// Door-lock capable switches reuse the same two radios but label them lock and
				// unlock.
				if ((1 == cmd_Status_list.get(switch_position).support_door_lock)) {
					switch_on.setText(R.string.lock);
					switch_off.setText(R.string.unlock);
				}

				// 255, 99 and -1 all count as on for the radio buttons; any other value shows off.
				if ((255 == toggle_button_switch_status[switch_position]
						|| 99 == toggle_button_switch_status[switch_position]
						|| -1 == toggle_button_switch_status[switch_position])) {
					switch_on.setChecked(true);
					switch_off.setChecked(false);
				} else {
					switch_on.setChecked(false);
					switch_off.setChecked(true);
				}

				customDialog = new AlertCustomDialog(ZwaveEventList.this)
						.setTitle(R.string.zwave_push)
						.setView(zwave_push_funciont)
						.setNeutralButton(R.string.admin_date_disable,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {

										isShowUpdateBtn = true;

										// Disabling push clears both status arrays and unticks the
										// toggle, unlike cancel, which keeps an earlier setting.
										toggle_button_switch_status[switch_position] = 0;
										toggle_button_status[switch_position] = 0;
										toggleButton[switch_position].setChecked(false);

										isPushChanged = true;

									}
								})
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {

										isShowUpdateBtn = true;

										if (switch_on.isChecked()) {
											toggle_button_switch_status[switch_position] = 255;
										} else {
											toggle_button_switch_status[switch_position] = 0;
										}
										// Status 1 marks that a push condition is set; cancel and
										// back test this value to decide whether to untick the
										// toggle.
										toggle_button_status[switch_position] = 1;

										if (isShowUpdateBtn)
											update_btn.setVisibility(View.VISIBLE);

										isPushChanged = true;
									}
								})
						.setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {

										isShowUpdateBtn = false;
										// Without an earlier saved condition the toggle is
										// unticked; with one it stays on.
										if (1 != toggle_button_status[switch_position]) {
											toggle_button_status[switch_position] = 0;

											toggleButton[switch_position].setChecked(false);
											return;
										} else {
											// This branch writes at sensor_position, not
											// switch_position, so both indices must be valid here.
											toggle_button_status[sensor_position] = 1;
										}
									}
								})
						.overrideCustomCancelListener(dialog -> {

										if (1 != toggle_button_status[switch_position]) {
											toggle_button_status[switch_position] = 0;

											toggleButton[switch_position].setChecked(false);
										} else {
											toggle_button_status[sensor_position] = 1;
										}
										dialog.dismiss();
								}).setCancelable(false).create();

				break;
			case 8: // failed to get the device info
				customDialog = new AlertCustomDialog(ZwaveEventList.this)
						.setTitle(R.string.get_zwave_info_failed)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {

										if (handler != null) {
											handler.removeCallbacksAndMessages(null);
										}

										// Pending handler work is dropped before finishing so no
										// delayed callback runs against a closed screen.
										finish();
									}
								}).setCancelButtonGone().create();

				break;
			case 10: // device does not exist
				customDialog = new AlertCustomDialog(ZwaveEventList.this)
						.setTitle(R.string.zwave_not_exist)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {

									}
								}).setCancelButtonGone().create();
				break;
			case 0: // rename the node

				View change_zwave_node_name = LayoutInflater.from(
						ZwaveEventList.this).inflate(
						R.layout.zwave_change_node_name, null);

				node_name = (EditText) change_zwave_node_name.findViewById((R.id.node_name));
				node_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

				TextWatcher watcher = new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						if (!resetText) {
							// Cursor and old text are saved only for user edits, so the restore
							// can put the text back as it was.
							cursorPos = node_name.getSelectionEnd();
							//这里用s.toString()而不直接用s是因为如果用s，
							//那么，tmp_str和s实际指向同一块内存地址，所以保存不下来变化前的字符串。
							tmp_str = s.toString();
						}
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

						if (!resetText) {
							String newText = s.toString();
							int newTextLength = newText.length();

							// Only inserts of two or more characters at once, such as a paste, are
							// checked; single keystrokes pass through unchecked.
							if ((newTextLength - tmp_str.length()) >= 2) {
								//如果输入的内容中含有非法字符
								newText = s.toString().substring(cursorPos, newTextLength);
								boolean contains = pattern_for_nodeName.matcher(newText).matches();
								if (!contains) {

									// Set before setText so the watcher ignores the change it
									// triggers itself; onTextChanged clears it again on that pass.
									resetText = true;

									node_name.setText(tmp_str);
									node_name.invalidate();
								}
							}
						} else {
							resetText = false;
						}
					}

					@Override
					public void afterTextChanged(Editable s) {}
				};


				node_name.addTextChangedListener(watcher);

				device_type_name = (TextView) change_zwave_node_name
						.findViewById((R.id.support_type_name_txt));



				device_type_name.setVisibility(View.GONE);

				customDialog = new AlertCustomDialog(ZwaveEventList.this)
						.setTitle(getResources().getString(R.string.rename_the_zwave_device))
						.setView(change_zwave_node_name)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {

										get_node_name = node_name.getText().toString();
										byte bb[] = StringUtils.encodeNamebyGSSc(get_node_name);
										get_node_name_len = bb.length;
										
										if (NewHomeListPage.Debug_only) {
											Log.i("mCamView-ZwaveEventList", "len = " + get_node_name_len
													+ "get_node_name =" + get_node_name);
										}


										boolean is_same_node_name = false;
										// The duplicate check ignores case and runs against every
										// node in zData_get, including this one, so re-entering
										// the current name is refused too.
										for (ZwaveAllInfoData data : zData_get.ZwaveAllInfoDataArray) {

											if(get_node_name.equalsIgnoreCase(data.node_name )) {
												is_same_node_name = true;
												break;
											}
										}

										if (is_same_node_name) {

											new AlertCustomDialog(ZwaveEventList.this).setTitle(R.string.device_name_can_not_be_the_same)
													.setPositiveButton(R.string.ok,  new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {

															// Builds a new rename dialog instead of reusing the
															// old one, so a fresh text watcher is attached to a
															// fresh field.
															AlertCustomDialog customDialog = createDialog(0);
															customDialog.show();

														}

													}).create().show();


										} else if ((1 == get_node_name_len)
												|| (get_node_name.equalsIgnoreCase(""))
												|| (get_node_name.trim().equalsIgnoreCase(""))) {

											new AlertCustomDialog(ZwaveEventList.this).setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
													.setPositiveButton(R.string.ok,  new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {

															AlertCustomDialog customDialog = createDialog(0);
															customDialog.show();

														}

													}).create().show();

										} else if (20 < get_node_name_len) {
											AlertCustomDialog customDialog = createDialog(5);
											customDialog.show();
										} else {

											// Name frame is 8 header bytes then the encoded name
											// bytes, so the array is the encoded length plus 8; a
											// 5-byte name gives 13 entries.
											set_node_data = new int[get_node_name_len + 8];
											set_node_data[0] = 0x00;
											set_node_data[1] = 0xd1;
											set_node_data[2] = 0x00;
											// Byte 3 holds the encoded name length plus 4, so a
											// 5-byte name stores 9 here.
											set_node_data[3] = get_node_name_len + 4;
											set_node_data[4] = 0;
											set_node_data[5] = 0;
											set_node_data[6] = 0;
											// The node id sits right before the name bytes, so
											// byte 7 is always the node.
											set_node_data[7] = z_Data.node_id;
											int i, k = 0;

											// Copies every encoded byte after the header; k walks
											// bb from 0 while i runs from 8, so both end together.
											for (i = 8; i < set_node_data.length; i++) {

												set_node_data[i] = bb[k];
												k++;
											}

											try {
												if (custom_dialog != null && !custom_dialog.isShowing()) {
													custom_dialog.show();
												}
											} catch (NullPointerException e) {
												Log.i("mCamView-ZwaveEventList", e.toString());
											} catch (IllegalArgumentException e) {
												Log.i("mCamView-ZwaveEventList", e.toString());
											} catch (WindowManager.BadTokenException e) {
												Log.i("mCamView-ZwaveEventList", e.toString());
											}

											// Only the command id is passed; the frame itself
											// travels in set_node_data, so it must be filled
											// before this call.
											send_zwave_cmd(2, 0,0,0,0,0);
										}
									}
								})
						.setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {

									}

								}).create();

				break;
			case 12: // operation failed
				customDialog = new AlertCustomDialog(ZwaveEventList.this)
						.setTitle(R.string.zwave_operation_failed)
						.setPositiveButton(R.string.ok,  new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).setCancelButtonGone().create();
				break;
			case 1: // time out
				customDialog = new AlertCustomDialog(ZwaveEventList.this)
						.setTitle(R.string.zwave_time_out)
						.setPositiveButton(R.string.ok,  new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).setCancelButtonGone().create();
				break;

			case 3: // setting failed
                String alert_msg=getResources().getString(R.string.set_zwave_failed);
                // A failure count of 5 appends the conflict text to the message.
                if(5 == fail_number){
                    alert_msg = getResources().getString(R.string.set_zwave_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                }

				customDialog = new AlertCustomDialog(ZwaveEventList.this)
						.setTitle(alert_msg)
						.setPositiveButton(R.string.ok,  new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								if (handler != null) {
									handler.removeCallbacksAndMessages(null);
								}
							}
						}).setCancelButtonGone().create();
				break;
			case 5: // node name too long

				customDialog = new AlertCustomDialog(ZwaveEventList.this)
						.setTitle(R.string.nodeNameExceedsMaxLength)
						.setPositiveButton(R.string.ok,  new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).setCancelButtonGone().create();

				break;
			case 9: // authentication
				View authenFragment = LayoutInflater.from(this).inflate(R.layout.authentication_dialog, null);
				final EditText username_edit = (EditText) authenFragment.findViewById(R.id.username_edit);
				final EditText password_edit = (EditText) authenFragment.findViewById(R.id.password_edit);

				customDialog = new AlertCustomDialog(this).setTitle(R.string.authentication).setView(authenFragment)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {

								// Both fields go through AESUtils before storing; an empty user
								// name after that reopens this dialog.
								Admin_data[0] = AESUtils.encryptDecryptString(username_edit.getText().toString().getBytes());
								Admin_data[1] = AESUtils.encryptDecryptString(password_edit.getText().toString().getBytes());

								if (cd != null) {
									if (null != Admin_data[0] && !Admin_data[0]
											.equals("")) {

										// Resending only happens when a command was waiting for
										// credentials; the new account and password are put into
										// cd before the task runs.
										if (is_reSend_cmd) {
											currentProgressBtn.setVisibility(View.VISIBLE);
											systime = System.currentTimeMillis();
											is_wait_progress_btn = true;
											new Button_parse().start();
											cd.save_account = Admin_data[0];
											cd.save_password = Admin_data[1];

											zwave_binery_on_off async = new zwave_binery_on_off();

											async.execute(cd.camId);
											is_reSend_cmd = true;
										}

									} else {

										MsgDialog msgDlg = new MsgDialog(ZwaveEventList.this, R.string.error,
												R.string.authnotnull, false, R.string.ok,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														AlertCustomDialog customDialog = createDialog(9);
														customDialog.show();
													}
												});

										msgDlg.Show();

									}
								} else {
									Log.e("mCamView-ZwaveEventList", "Error - CameraData is NULL");
									// Without camera data the pending resend is dropped.
									is_reSend_cmd = false;
								}
								// The keyboard is hidden on ok, cancel and back alike so it does
								// not stay open after the dialog closes.
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

								imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
							}
						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

								imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
								is_reSend_cmd = false;
							}
						})
						.overrideCustomCancelListener(dialog -> {

								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

								imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
								is_reSend_cmd = false;
								dialog.dismiss();
						}).create();

				break;
			case 13: // siren, door chime or thermostat control

				View thermostatView = LayoutInflater.from(this).inflate(R.layout.zwave_thermostat_dialog, null);
				final EditText temperature_edit = (EditText) thermostatView.findViewById(R.id.temperature_edit);
                final TextView title_txt = (TextView) thermostatView.findViewById(R.id.title_txt);
                final TextView message_txt = (TextView) thermostatView.findViewById(R.id.message_txt);

                final RelativeLayout seekArcLayout = (RelativeLayout)thermostatView.findViewById(R.id.seekArcLayout);
                final SeekArc seekArc = (SeekArc) thermostatView.findViewById(R.id.seekArc);
                final TextView seekProgressText = (TextView) thermostatView.findViewById(R.id.progressText);
                final TextView leftDegreeText = (TextView) thermostatView.findViewById(R.id.leftDegree);
                final TextView rightDegreeText = (TextView) thermostatView.findViewById(R.id.rightDegree);
                final ImageView background = (ImageView)thermostatView.findViewById(R.id.thermostatBackground);
                final ImageView airc_status = (ImageView)thermostatView.findViewById(R.id.thermostat_on);

                // Range labels follow the scale flag: 0 means Fahrenheit, any other value Celsius.
                leftDegreeText.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
                rightDegreeText.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");
                final TextView switchDegreeText = (TextView) thermostatView.findViewById(R.id.switchDegree);
                switchDegreeText.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
                switchDegreeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //1.修改cd.temperature_scale_is_Celsius的值
                        //2.修改switchDegreeText的值
                        //3.seekProgressText的值要跟着转换
                        if(cd.temperature_scale_is_Celsius == 0) {
                            cd.temperature_scale_is_Celsius = 1;
                        }else{
                            cd.temperature_scale_is_Celsius = 0;
                        }
                        int currentProgress = seekArc.getProgress();
                        currentProgress = convertThermometerSeekArcProgressByScale(currentProgress);
                        String displayDegree = cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C";
                        seekProgressText.setText(String.valueOf(currentProgress) + displayDegree);
                        leftDegreeText.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
                        rightDegreeText.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");
                        switchDegreeText.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
                    }
                });
                

				// isSiren is only set here; if no multi switch entry matches, it keeps its earlier
				// value, and 0 selects the thermostat view.
				if (cmd_data_for_muti_switch != null) {

                    // Alarm, buzzer and multilevel switch together mean a siren of kind 1 with
                    // sounds 1 to 6.
                    if (cmd_data_for_muti_switch.support_alarm == 1
                        && cmd_data_for_muti_switch.support_buzzer == 1
                        && cmd_data_for_muti_switch.support_multilevel_switch == 1) {


                        title_txt.setText(R.string.siren_control);
                        message_txt.setText(R.string.choose_alarm_sound);
						temperature_edit.setHint("1~6");
						temperature_edit.setText("");
						isSiren = 1;
                    }
                    else if (cmd_data_for_muti_switch.support_access_control==2
                            && cmd_data_for_muti_switch.support_alarm ==1
                            && cmd_data_for_muti_switch.support_buzzer==1){

                        title_txt.setText(R.string.siren_control);
                        message_txt.setText(R.string.choose_alarm_sound);
						temperature_edit.setHint("1~6");
						temperature_edit.setText("");
						isSiren = 2;
                    }
                    else if (cmd_data_for_muti_switch.support_access_control==4
                            && cmd_data_for_muti_switch.support_alarm ==1
                            && cmd_data_for_muti_switch.support_buzzer==1){

                        title_txt.setText(R.string.abus_doorchime_control);
                        message_txt.setText(R.string.abus_doorchime_choose_sound);
						temperature_edit.setHint("1~4");
						temperature_edit.setText("");
						isSiren = 3;
                    }
				}

                // Held in an AtomicBoolean so the click listener and the ok handler, both lambdas,
                // can share and change it.
                AtomicBoolean isOn_device = new AtomicBoolean(false);
                if(z_Data.airStatus==0) {
                    isOn_device.set(false);
                }else{
                    isOn_device.set(true);
                }


				if (isSiren == 0) { //isSiren的值，0:thermostat,1:siren,2:siren,3:doorchime

					// The on/off icon only appears for setpoint thermostats that support on/off;
					// when off, the arc is hidden.
					if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(z_Data)) {
						airc_status.setVisibility(View.VISIBLE);
						if(isOn_device.get()) {
							airc_status.setBackgroundResource(R.drawable.airc_on);
						}else{
							airc_status.setBackgroundResource(R.drawable.airc_off);
							background.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
							seekArc.setVisibility(View.INVISIBLE);
						}
						airc_status.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								isOn_device.set(!isOn_device.get());
								if (isOn_device.get()) {
									airc_status.setBackgroundResource(R.drawable.airc_on);
									background.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
									seekArc.setVisibility(View.VISIBLE);
								} else {
									airc_status.setBackgroundResource(R.drawable.airc_off);
									background.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
									seekArc.setVisibility(View.INVISIBLE);
								}
							}

						});
					}


					// Thermostats use the arc, so the number field is hidden; sirens and chimes
					// keep the field.
					temperature_edit.setVisibility(View.GONE);
                    seekArcLayout.setVisibility(View.VISIBLE);
					setupSeekArc(seekArc, seekProgressText);

                }



				customDialog = new AlertCustomDialog(this).setView(thermostatView)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

                                    @Override
									public void onClick(DialogInterface dialog,int which) {

										// An empty field leaves 0, which is outside every allowed
										// range and so shows the range error.
										int limit_value = 0;

										if (temperature_edit.getText().length() > 0) {
											// Non-numeric text would throw here; the field is
											// assumed to hold digits only.
											limit_value = Integer.valueOf(temperature_edit.getText().toString());
										}


										if(isSiren == 1){ //siren

											if (1 <= limit_value && 6 >= limit_value) {
												muti_switch_value = limit_value;

												if (null != currentProgressBtn) {
													currentProgressBtn.setVisibility(View.VISIBLE);
													systime = System.currentTimeMillis();
													is_wait_progress_btn = true;
													new Button_parse().start();
												}
												send_zwave_cmd(11,
														z_Data.node_id,
														cmd_data_for_muti_switch.cmd_class,0,0,
														0);

											} else {

												MsgDialog msgDlg = new MsgDialog(ZwaveEventList.this, R.string.error,
														R.string.siren_valueRange, false, R.string.ok, new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														is_wait_progress_btn = false;
													}
												});

												msgDlg.Show();
											}

										}else if(isSiren == 2) {//Philio Siren

											if (temperature_edit.getText().length() > 0) {
												limit_value = Integer.valueOf(temperature_edit.getText().toString());
											}

											if (1 <= limit_value && 6 >= limit_value) {
												muti_switch_value = limit_value;

												if (null != currentProgressBtn) {
													currentProgressBtn.setVisibility(View.VISIBLE);
													systime = System.currentTimeMillis();
													is_wait_progress_btn = true;
													new Button_parse().start();
												}

												send_zwave_cmd(14,
														z_Data.node_id,
														cmd_data_for_muti_switch.cmd_class, limit_value, 0, 0);


											} else {

												MsgDialog msgDlg = new MsgDialog(ZwaveEventList.this, R.string.error,
														R.string.philio_siren_valueRange, false, R.string.ok, new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														is_wait_progress_btn = false;
													}
												});

												msgDlg.Show();
											}

										}else if(isSiren == 3){ //Abus Doorchime

											if (1 <= limit_value && 4 >= limit_value) {
												muti_switch_value = limit_value;

												// The door chime uses currentZwaveAllInfoData for
												// the node id, unlike the sirens, which use z_Data,
												// and shows no progress button.
												send_zwave_cmd(14,
														currentZwaveAllInfoData.node_id,
														cmd_data_for_muti_switch.cmd_class,limit_value,0,0);

											} else {

												MsgDialog msgDlg = new MsgDialog(ZwaveEventList.this, R.string.error,
														R.string.abus_siren_valueRange, false, R.string.ok, new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {

													}
												});
												msgDlg.Show();
											}

										}else{//thermostat

                                            // The arc value is read in the shown scale; Fahrenheit
                                            // is turned into rounded Celsius before sending, so
                                            // 72°F becomes 22.
                                            int progress = convertThermometerSeekArcProgressByScale(seekArc.getProgress());

                                            if (cd.temperature_scale_is_Celsius == 0) //F
                                                progress = (int) Math.round(new TemperatureConverter(progress, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());

                                            // Kept so the setpoint can be used later by the
                                            // waiting progress logic.
                                            delaySetpointValue = progress;
                                            is_wait_progress_btn = true;
                                            Button_parse button_parse = new Button_parse();

											if (null != currentProgressBtn) {
												currentProgressBtn.setVisibility(View.VISIBLE);
												systime = System.currentTimeMillis();
												is_wait_progress_btn = true;
												button_parse.start();
											}

                                            // On/off thermostats send 996 with the on flag; others
                                            // send 995 with 0 in that place.
                                            if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(z_Data)) {
                                                send_zwave_cmd(996,
                                                        z_Data.node_id,
                                                        isOn_device.get() ? 1 : 0, thermostat_scale, progress);
                                            }else{
                                                send_zwave_cmd(995,
                                                        z_Data.node_id,
                                                        0, thermostat_scale, progress);
                                            }

										}
									}
								})
						.setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {

										// Cancel hides the progress button and clears all wait and
										// parse flags so a stopped wait does not go on.
										if (progressButton_array[progress_bt_position] != null) {
											progressButton_array[progress_bt_position]
													.setVisibility(View.GONE);
										}

                                        is_wait_progress_btn = false;
                                        thread_done = false;
                                        do_parse = false;
                                        button_parse_done = false;
									}
								})
						.overrideCustomCancelListener(dialog -> {

										if (progressButton_array[progress_bt_position] != null) {
											progressButton_array[progress_bt_position]
													.setVisibility(View.GONE);
										}

                                        is_wait_progress_btn = false;
                                        thread_done = false;
                                        do_parse = false;
                                        button_parse_done = false;
										dialog.dismiss();
								}).setCancelable(false).create();
				break;

			case 14: // force to remove the device

				customDialog = new AlertCustomDialog(this)
						.setTitle(R.string.zwave_force_to_remove_this_zwave_device)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									if (custom_dialog != null) {
										custom_dialog.setMessage(getString(R.string.zwave_force_to_Waiting));
										if (!custom_dialog.isShowing()) {
											custom_dialog.show();
										}
									}
								} catch (NullPointerException e) {
									Log.i("mCamView-ZwaveEventList", e.toString());
								} catch (IllegalArgumentException e) {
									Log.i("mCamView-ZwaveEventList", e.toString());
								} catch (WindowManager.BadTokenException e) {
									Log.i("mCamView-ZwaveEventList", e.toString());
								}

								// The device is marked as being removed after sending, so later
								// handling knows what the wait dialog is for.
								send_zwave_cmd(168);

								is_remove_device = true;
							}
						})
						.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create();

				break;

			case 17: // conflicted processing
                String zwave_comfilicted_processing=getResources().getString(R.string.zwave_comfilicted_processing);
				// This dialog uses functionView's context, so functionView must be set before id
				// 17 is requested.
				customDialog = new AlertCustomDialog(functionView.getContext())
						.setTitle(zwave_comfilicted_processing)
						.setPositiveButton(R.string.ok,  new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								if (handler != null) {
									handler.removeCallbacksAndMessages(null);
								}
							}
						}).setCancelButtonGone().create();
				break;
		}
		// An unknown id returns null, and callers that call show() directly would then fail.
		return customDialog;
	}


    public void selete_show_dialog_type(int cmd, int error_code_type) {

        is_wait_progress_btn = false ;
        is_button_click = false ;

        // The progress dialog is closed before the error dialog opens. If its window has already
        // gone, the exceptions are only logged, so the error path continues.
        try {
            if(load_dialog != null && load_dialog.isShowing())
                load_dialog.dismiss();
        }
        catch (NullPointerException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        } catch (IllegalArgumentException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        }

        // Nothing is shown on an activity that is finishing, because its window can no longer host
        // dialogs. The button handler and thread_done are not reset in that case.
        if(isFinishing())
        {
            return ;
        }

        Log.i("mCamView-ZwaveEventList", String.format("show error msg -> cmd = %d, fail code = %d", cmd, error_code_type));
        Log.i("Qoo", "show error msg -> cmd = " + cmd + " , fail code = " + error_code_type);

        // The raw code is kept in fail_number before the dialog is chosen.
        fail_number = error_code_type;
        // error codes reported by the device, mapped to the dialog types
        switch(error_code_type) {
            case 2:
                createDialog(12).show();
                break;
            case 3:
                createDialog(1).show();
                break;
            case 4:
                createDialog(10).show();
                break;
            case 5:
                // For error code 5, the dialog depends on the command that failed.
                switch( cmd )
                {
                    case 2:
                        createDialog(3).show();
                        break;
                    case 5:
                        createDialog(8).show();
                        break;
                    case 14:
                        createDialog(14).show();
                        break;
                    case 19:
                        createDialog(8).show();
                        break;
                    default:
                        createDialog(17).show();
                        break;
                }
                break;

            case 7:
                new MsgDialog( functionView.getContext(), R.string.null_string, R.string.thermostat_queueduntil, false, R.string.ok, (dialog, button) -> {
                    // The queued setpoint is applied and saved only when the user confirms. It is
                    // then reset to -1.
                    z_Data.themostatSetpointTempValue = delaySetpointValue;
                    viewModel.updateDelayThermostatValueToRealm(z_Data);
                    delaySetpointValue = -1 ;
                    refreshList();
                }).Show();
                break;

            case 26:
                new MsgDialog(this, R.string.error, R.string.usernameerror, false, R.string.ok, (dialog, button) -> {
                    // This clears both the stored account and the cached admin name, and resets
                    // systime to 0.
                    Admin_data[0] = cd.save_account = null;
                    systime = 0L;
                }).Show();
                break;

            case 1002:
                new MsgDialog( functionView.getContext(), R.string.null_string, R.string.learn_fail).Show();
                break;

            default:
                createDialog(3).show();
                break;
        }

        // Types 999 and 1999 have an open air-learn panel, and it is closed together with the
        // error.
        if((send_zwave_type == 999) || (send_zwave_type == 1999)) {
            if (null != airLearnPanelDialog && airLearnPanelDialog.isShowing()) {
                airLearnPanelDialog.dismiss();
            }
        }

        dismissLearnDialog();

        // Sent after the dialogs, so button state is restored last.
        handler_button.sendEmptyMessage(1);
        thread_done = true ;

    }

    /**
     * The static references are set to null after dismiss, so a later call does not touch a closed
     * dialog.
     */
    private void dismissLearnDialog(){
        if (AvLearnPanel.alertDialog != null && AvLearnPanel.alertDialog.isShowing()) {
            AvLearnPanel.alertDialog.dismiss();
            AvLearnPanel.alertDialog = null;
        }

        if (AirLearnPanel.alertDialog != null && AirLearnPanel.alertDialog.isShowing()) {
            AirLearnPanel.alertDialog.dismiss();
            AirLearnPanel.alertDialog = null;
        }

        if (ZmoteLearnPanel.alertDialog != null && ZmoteLearnPanel.alertDialog.isShowing()) {
            ZmoteLearnPanel.alertDialog.dismiss();
            ZmoteLearnPanel.alertDialog = null;
        }
    }

    private void changeThermostatProgress( SeekArc seekArc, int changeProgress )
    {
        // Clamp to the range used by convertThermometerSeekArcProgressByScale: 43..82 for
        // Fahrenheit and 6..28 for Celsius. The values must stay the same in both methods.
        if( cd.temperature_scale_is_Celsius == 0 )
        {
            if( changeProgress < 43 )
            {
                changeProgress = 43;
            }
            else if( changeProgress > 82 )
            {
                changeProgress = 82;
            }
        }
        else if( cd.temperature_scale_is_Celsius == 1 )
        {
            if( changeProgress < 6 )
            {
                changeProgress = 6;
            }
            else if( changeProgress > 28 )
            {
                changeProgress = 28;
            }
        }

        // This loop only ever raises the arc's progress, one step at a time, until the converted
        // value equals the target. It relies on the clamp above: the target must be inside the
        // scale's range and not below the arc's current value, or the loop never stops. With 1
        // degree per step or less (39 or 22 degrees across 100 steps), every whole degree in range
        // is reached.
        while( true )
        {
            if( convertThermometerSeekArcProgressByScale(seekArc.getProgress()) == changeProgress )
            {
                break;
            }
            seekArc.setProgress(seekArc.getProgress()+1);
        }
    }

    private int getInitSeekProgress( CameraData cd , ZwaveAllInfoData zwaveAllInfoData, double init_progress )
    {
        int progress_result = 0 ;

        if( 1 == cd.temperature_scale_is_Celsius )
        {
            // The stored value is converted once and its unit label is rewritten, so a later call
            // sees the new unit and does not convert again. For example, 72 °F becomes round(22.2)
            // = 22 °C. Results below 0 are clamped to 0.
            if( zwaveAllInfoData.temperature_scale_Thermostat.contains("F") )
            {
                // 华氏 -> 攝氏
                progress_result = (int) Math.round(new TemperatureConverter((double)init_progress, TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                if( 0 > progress_result ) progress_result = 0 ;
                zwaveAllInfoData.temperature_scale_Thermostat = "°C" ;
            }
            else
            {
                progress_result = (int) Math.round(init_progress);
            }
        }
        else
        {
            // Same as above in the other direction: 20 °C becomes 68 °F and the label becomes
            // "°F".
            if( zwaveAllInfoData.temperature_scale_Thermostat.contains("C") )
            {
                // 攝氏 -> 华氏
                progress_result = (int) Math.round(new TemperatureConverter((double)init_progress, TEMPERATURE_TYPE.Celsius).toFahrenheit());
                if( 0 > progress_result ) progress_result = 0 ;
                zwaveAllInfoData.temperature_scale_Thermostat = "°F" ;
            }
            else
            {
                progress_result = (int) Math.round(init_progress);
            }
        }

        return progress_result ;
    }

    private void setupSeekArc( SeekArc seekArc , TextView seekArc_progress_text )
    {
        // This changes currentZwaveAllInfoData.temperature_scale_Thermostat as a side effect when
        // the device unit differs from the display unit.
        int init_temperature = getInitSeekProgress(cd, currentZwaveAllInfoData, (double) (currentZwaveAllInfoData.temperature_str_Thermostat));

        String temperatureDegrees = String.valueOf(init_temperature);
        if( cd.temperature_scale_is_Celsius == 0 )
        {
            temperatureDegrees += "°F";
        }
        else
        {
            temperatureDegrees += "°C";
        }
        // Set seek arc initial state
        seekArc_progress_text.setText(temperatureDegrees);
        changeThermostatProgress(seekArc, init_temperature);

        seekArc.setOnSeekArcChangeListener( new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {
            }

            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
            }

            @Override
            public void onProgressChanged(SeekArc seekArc, int arc_progress, boolean fromUser) {
                int temperature = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                String temperatureDegrees;

                if( cd.temperature_scale_is_Celsius == 0 )
                {
                    temperatureDegrees = "°F";
                }
                else
                {
                    temperatureDegrees = "°C";
                }
                seekArc_progress_text.setText(String.valueOf(temperature)+temperatureDegrees);
            }
        });
    }

    // Maps the seek arc progress (0..100) onto the temperature range of the current scale
    private int convertThermometerSeekArcProgressByScale( int progress )
    {
        int max_temperature = 0;
        int min_temperature;

        if( cd.temperature_scale_is_Celsius == 0 )
        {
            max_temperature = 82;
            min_temperature = 43;
        }
        else if( cd.temperature_scale_is_Celsius == 1 )
        {
            max_temperature = 28;
            min_temperature = 6;
        }
        else
        {
            min_temperature = 0;
        }

        // Linear map, rounded to the nearest degree: in Fahrenheit (43..82) progress 50 gives
        // round(39 * 0.5) + 43 = 63, and in Celsius (6..28) it gives round(22 * 0.5) + 6 = 17. Any
        // other scale value maps every progress to 0.
        return (int) (float) (Math.round((max_temperature - min_temperature) * (progress / 100.0F)) + min_temperature);
    }

    public boolean reSendCmd( boolean reSend )
    {
        boolean mark;
        mark = false ;

        // No retry happens when there is no pending command or once the count reaches
        // resend_cmd_Max_times. The count is raised before the resend is posted, so at most Max
        // resends are made.
        if( null == resend_cmd_data || resend_cmd_times == resend_cmd_Max_times ) return mark;

        try
        {
            Log.i("Qoo", "origin data = " + resend_cmd_data + ", status = " + resend_cmd_data.cmd_on_off_status);
            Log.i("Qoo", "new data = " + zd.cmd_Status_list.get(resend_cmd_data_position) + ", status = " + zd.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status);

            // Only curtain commands can set mark. A target of 99 or more counts as unfinished
            // while the reported status is still below 99. Any other target must match the status
            // exactly.
            if( 1==resend_cmd_data.support_curtain )
            {
                // curtain module cmd
                if( 99 <= resend_cmd_data.cmd_on_off_status )
                {
                    if( 99 > zd.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status )
                    {
                        mark = true;
                    }
                }
                else
                {
                    if( zd.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status != resend_cmd_data.cmd_on_off_status )
                    {
                        mark = true;
                    }
                }
            }

            if( true == mark){
                if( reSend )
                {
                    resend_cmd_times ++;
                    resend_cmd_handler = new Handler();
                    // The resend runs 2000 ms later on the thread that created this Handler.
                    resend_cmd_handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("Qoo", "Resend Cmd");
                            new zwave_binery_on_off().execute(cd.camId);
                        }
                    }, 2000);
                }
            }
        }
        catch ( NullPointerException e )
        {
            Log.i("Qoo", e.toString());
        }
        return mark;
    }

    //****** SharedPref ******
    public void writeSettingsToFile() {
        // The node map is stored as one serialized string under a key of the same name. commit
        // writes synchronously. If serialization fails, commit still runs and the previous value
        // stays.
        SharedPreferences pref = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", 0);
        SharedPreferences.Editor editor = pref.edit();

        try
        {
            editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize( (Serializable) shareData.nodeID_map ) );
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage() );
        }

        editor.commit();
    }

    // ****** Temperature Trans ******
    private String temperatureTrans( double raw_temp, String temp_unit )
    {
        double temp = raw_temp;
        Log.e("clement", "2temp =" + temp + ", scale =" + temp_unit + ", cd.temperature_scale_is_Celsius =" + cd.temperature_scale_is_Celsius );

        // The value is converted only when the device unit differs from the display setting.
        // Negative results are clamped to 0, and the returned text is a whole number.
        if( 1 == cd.temperature_scale_is_Celsius )
        {
            if( temp_unit.equalsIgnoreCase("°F") )
            {
                temp = (double)(int) Math.round(new TemperatureConverter(temp, TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                if( 0 > temp ) temp = 0 ;
            }
        }
        else
        {
            if( temp_unit.equalsIgnoreCase("°C") )
            {
                temp = (int) Math.round(new TemperatureConverter(temp, TEMPERATURE_TYPE.Celsius).toFahrenheit());
                if( 0 > temp ) temp = 0 ;
            }
        }

        return "" + (int) temp ;
    }

    private String beforeTemperatureTrans( String raw_temperature, String temperature_scale )
    {
        String temperature = raw_temperature ;
        Log.e("clement", "1temp =" + temperature + ", scale =" + temperature_scale + ", cd.temperature_scale_is_Celsius =" + cd.temperature_scale_is_Celsius );

        double temp = 0 ;
        // Null input gives an empty string. Text that is not a number makes parseDouble throw
        // NumberFormatException.
        if( temperature == null ) return "";
        temp = Double.parseDouble(temperature);

        // When the display is not Celsius, the value is returned unconverted, truncated to an int.
        if( 1 == cd.temperature_scale_is_Celsius )
        {
            if( temperature_scale.equalsIgnoreCase("°C") )
            {
                // 华氏 -> 攝氏
                temp = (double)(int) Math.round(new TemperatureConverter(temp, TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                if( 0 > temp ) temp = 0 ;
            }
            else
            {
                // 攝氏 -> 华氏
                temp = (int) Math.round(new TemperatureConverter(temp, TEMPERATURE_TYPE.Celsius).toFahrenheit());
                if( 0 > temp ) temp = 0 ;
            }
        }
        return "" + (int) temp ;
    }


    int Parse_airc_get_single_data(final byte pkt[])
    {
        int pos = 0;
        int msg_length = 0;

        if (pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", String.format("message too short, length = %d", pkt.length));
            return -1;
        }

        // Header layout: bytes 0..1 are the magic 0xAB 0xCD, bytes 2..3 are the length, byte 5 is
        // the message type (254, read unsigned) and byte 6 is the format version (1). A packet
        // shorter than 7 bytes is rejected above, before any of these are read.
        if (((byte)0xab != pkt[0]) || ((byte)0xcd != pkt[1])) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (1 != pkt[6])
        {
            Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt[6]));
            return -2;
        }

        if (254 != Utility.toUnsigned(pkt[5])){
            Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
            return -3;
        }

        msg_length = Utility.toUnsigned(pkt[2]) << 8;
        msg_length += Utility.toUnsigned(pkt[3]);

        pos = 6;

        // The body is walked as tag/length records. pkt[pos] is the tag, pkt[pos + 1] is the
        // length, and the next record starts at pos + length + 2. msg_length is big-endian from
        // bytes 2..3, so 0x01 0x20 gives 288. The pos + 3 check keeps the 16-bit type read at pos
        // + 2..3 inside the array.
        while (pos < msg_length)
        {
            if (pos + 3 >= pkt.length)
            {
                break;
            }

            if (pkt[pos] != (byte)0xF9)
            {
                if (pkt[pos] == 0x66)
                {
                    Log.i("mCamView-ZwaveEventList", "next_value_len" + ((Utility.toUnsigned(pkt[pos + 2]) << 8) + Utility.toUnsigned(pkt[pos + 3])));
                }
            }
            else
            {
                int zwave_type = (Utility.toUnsigned(pkt[pos + 2]) << 8) + Utility.toUnsigned(pkt[pos + 3]);
                int cmd_pos = pos + 3;
                Log.e("william", "zwave_type = " + zwave_type);

                if (zwave_type == 211 && cmd_pos + 34 < pkt.length)
                {
                    single_data_num_cmds = Utility.toUnsigned(pkt[cmd_pos + 34]);
                    parseGenericType(single_data_generic, single_data_specific);

                    if (single_data_num_cmds > 0)
                    {
                        for (int cmd_index = 0; cmd_index < single_data_num_cmds; cmd_index++)
                        {
                            if (cmd_pos + 38 >= pkt.length)
                            {
                                break;
                            }

                            single_cmdLen = Utility.toUnsigned(pkt[cmd_pos + 35]);
                            single_cmd_class = Utility.toUnsigned(pkt[cmd_pos + 36]);
                            single_cmd = Utility.toUnsigned(pkt[cmd_pos + 37]);
                            single_Parameters_single = Utility.toUnsigned(pkt[cmd_pos + 38]);
                            // copyOfRange pads with zeros past the end of pkt, so the 25 parameter
                            // bytes can always be indexed, even on a short packet. Entries are 28
                            // bytes apart because cmd_pos grows by 28 per loop.
                            byte[] parameters = Arrays.copyOfRange(pkt, cmd_pos + 38, cmd_pos + 63);
                            Log.i("EricTest", "parse: single_cmd_class = " + single_cmd_class);

                            // A value of -1 means no channel was selected, and the first command
                            // class 112 entry is used. Otherwise only a class 96 entry for that
                            // channel counts, and its payload starts at parameters[4]. The values
                            // are signed bytes, so anything of 0x80 or more is stored as a
                            // negative int.
                            if (settingChannelValue != -1)
                            {
                                // multi channel entry of the selected channel
                                if (single_cmd_class == 96 && parameters[0] == settingChannelValue && parameters[2] == 112)
                                {
                                    airLearnParameters0 = parameters[4];
                                    airLearnParameters1 = parameters[5];
                                    airLearnParameters2 = parameters[6];
                                    // Only the first matching entry is taken.
                                    break;
                                }
                            }
                            else if (single_cmd_class == 112)
                            {
                                airLearnParameters0 = parameters[0];
                                airLearnParameters1 = parameters[1];
                                airLearnParameters2 = parameters[2];
                                break;
                            }

                            // next command entry
                            cmd_pos += 28;
                        }
                    }
                }
            }

            pos += Utility.toUnsigned(pkt[pos + 1]) + 2;
        }

        Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
        return 0;
    }

    int Parse_av_get_single_data(final byte pkt[]) {
        int pos = 0;
        int msg_length = 0;
        int learn_ir_status = -1;

        if (pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", String.format("message too short, length = %d", pkt.length));
            return -1;
        }

        if (((byte)0xab != pkt[0]) || ((byte)0xcd != pkt[1])) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (1 != pkt[6]) {
            Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt[6]));
            return -2;
        }

        if (254 != Utility.toUnsigned(pkt[5])) {
            Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
            return -3;
        }

        msg_length = Utility.toUnsigned(pkt[2]) << 8;
        msg_length += Utility.toUnsigned(pkt[3]);

        pos = 6;

        while (pos < msg_length) {
            if (pos + 3 >= pkt.length) {
                break;
            }

            if (pkt[pos] != (byte) 0xF9) {
                if (pkt[pos] == 0x66) {
                    Log.i("mCamView-ZwaveEventList", "next_value_len" + ((Utility.toUnsigned(pkt[pos + 2]) << 8) + Utility.toUnsigned(pkt[pos + 3])));
                }
            } else {
                int zwave_type = (Utility.toUnsigned(pkt[pos + 2]) << 8) + Utility.toUnsigned(pkt[pos + 3]);
                int cmd_pos = pos + 3;
                Log.e("william", "zwave_type = " + zwave_type);

                if (zwave_type == 211 && cmd_pos + 34 < pkt.length) {
                    single_data_num_cmds = Utility.toUnsigned(pkt[cmd_pos + 34]);
                    parseGenericType(single_data_generic, single_data_specific);

                    if (single_data_num_cmds > 0) {
                        for (int cmd_index = 0; cmd_index < single_data_num_cmds; cmd_index++) {
                            if (cmd_pos + 38 >= pkt.length) {
                                break;
                            }

                            single_cmdLen = Utility.toUnsigned(pkt[cmd_pos + 35]);
                            single_cmd_class = Utility.toUnsigned(pkt[cmd_pos + 36]);
                            single_cmd = Utility.toUnsigned(pkt[cmd_pos + 37]);
                            single_Parameters_single = Utility.toUnsigned(pkt[cmd_pos + 38]);
                            byte[] parameters = Arrays.copyOfRange(pkt, cmd_pos + 38, cmd_pos + 63);
                            Log.e("william", "single_cmdLen = " + single_cmdLen + " single_cmd_class = " + single_cmd_class + " single_cmd = " + single_cmd);
                            Log.e("william", "par[0] = 0x" + toHex(parameters[0]) + ", par[1] = 0x" + toHex(parameters[1])
                                    + ", par[2] = 0x" + toHex(parameters[2]) + ", par[3] = 0x" + toHex(parameters[3])
                                    + ", par[4] = 0x" + toHex(parameters[4]) + ", par[5] = 0x" + toHex(parameters[5])
                                    + ", par[6] = 0x" + toHex(parameters[6]) + ", par[7] = 0x" + toHex(parameters[7])
                                    + ", par[8] = 0x" + toHex(parameters[8]) + ", par[9] = 0x" + toHex(parameters[9])
                                    + ", par[10] = 0x" + toHex(parameters[10]) + ", par[11] = 0x" + toHex(parameters[11]));

                            // There is no break here, so the last entry with parameters[2] == 112
                            // decides the result. The method returns -1 if there is no such entry,
                            // 1 for a learned code and 0 otherwise.
                            if (parameters[2] == 112) {
                                learn_ir_status = parameters[10] == 37 && parameters[6] == 2 ? 1 : 0;
                            }

                            // next command entry
                            cmd_pos += 28;
                        }
                    }
                }
            }

            pos += Utility.toUnsigned(pkt[pos + 1]) + 2;
        }

        Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
        return learn_ir_status;
    }

	/**
	 * Parses a transparent-reply packet and records the multi-channel names it carries in z_Data
	 * and in the matching node of zData_get. Returns 0 when done, -1 for a short packet or a wrong
	 * magic id, -2 for a wrong format version and -3 for a wrong message type.
	 */
	int Parse_multi_get_single_data(byte[] pkt) {

		int len;
		int next_next_value_len;
		int zwave_type = 0;

		if( pkt == null || pkt.length < 7 ) {
			Log.e("mCamView-ZwaveEventList", "packet too short");
			return -1;
		}

		if( (pkt[0] != (byte)0xAB) || (pkt[1] !=  (byte)0xCD) ) {
			Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
			return -1;
		}

		if( 0x01 != pkt[6] ) {
			Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt[6]));
			return -2;
		}else if( Utility.toUnsigned(pkt[5]) != 0xFE){
			Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 0xFE));
			return -3;
		}

		// The total length is big-endian in pkt[2..3]. For example, 0x01 0x20 gives 288. The walk
		// stops at that offset or at the array end, whichever comes first.
		len = 0;
		len = len | Utility.toUnsigned(pkt[2]);
		len = len << 8;
		len = len | Utility.toUnsigned(pkt[3]);

		// The walk starts at offset 6, so the version byte 0x01 is read as the type of the first
		// element and pkt[7] as its length. Each element is type at i, length at i+1, then the
		// value from i+2.
		int i = 6;
		while( i < len ) {
			if( i + 1 >= pkt.length ) {
				break;
			}
			switch( pkt[i] ) {
			case (byte)0x66: //my TLV type for next_value_len 
				
				// A bare break here leaves only the switch, so the loop still advances past this
				// element.
				if( i + 3 >= pkt.length ) {
					break;
				}
				next_next_value_len = (Utility.toUnsigned(pkt[i+2]))<<8;  //higher byte of next value len
				next_next_value_len += Utility.toUnsigned(pkt[i+3]);      //lower byte of next value len
				Log.i("mCamView-ZwaveEventList", "next_value_len" +next_next_value_len);
				break;
			case (byte)0xF9: //my TLV type for zwave type 
			{
                if( i + 3 >= pkt.length ) {
                    break;
                }
                zwave_type = (Utility.toUnsigned(pkt[i+2]))<<8;  //higher byte of zwave_type
                zwave_type += Utility.toUnsigned(pkt[i+3]);  //lower byte of zwave_type

				if( zwave_type == 211 ){
                    // Fields are counted from three bytes past the type byte. The command count is
                    // at base+34, and record j starts at base + 28*j.
                    int base = i + 3;
                    if( base + 34 >= pkt.length ) {
                        break;
                    }
                    single_data_num_cmds = Utility.toUnsigned(pkt[base + 34]);

					parseGenericType(single_data_generic, single_data_specific);
                    if(single_data_num_cmds > 0){
                        int position;
                        // each command record is 28 bytes long
                        for(int j=0;j<single_data_num_cmds;j++) {
                            // For j = 1, position = base+28, so the record's length, class,
                            // command and first parameter bytes are at base+63 to base+66.
                            position = base + (28 * j);
                            if (position + 38 >= pkt.length) {
                                break;
                            }
                            single_cmdLen = Utility.toUnsigned(pkt[position + 35]);
                            single_cmd_class = Utility.toUnsigned(pkt[position + 36]);
                            single_cmd = Utility.toUnsigned(pkt[position + 37]);
                            single_Parameters_single = Utility.toUnsigned(pkt[position + 38]);
                            // This copies 25 parameter bytes, because the end index is exclusive.
                            // parameters[0] is the same byte as single_Parameters_single.
                            // Arrays.copyOfRange pads with zeros past the end of pkt, so a short
                            // final record still yields 25 bytes.
                            byte[] parameters = Arrays.copyOfRange(pkt, position + 38, position + 63);

                            Log.e("Dana", "single_cmdLen = " + single_cmdLen + " single_cmd_class = " + single_cmd_class + " single_cmd = " + single_cmd);
                            if (single_cmd_class == 0) {
                                Log.e("Dana", "parameters[0] = 0x" + toHex(parameters[0]) + ", parameters[1] = 0x" + toHex(parameters[1])
                                        + ", parameters[2] = 0x" + toHex(parameters[2]) + ", parameters[3] = 0x" + toHex(parameters[3])
                                        + ", parameters[4] = 0x" + toHex(parameters[4]) + ", parameters[5] = 0x" + toHex(parameters[5]));
                                // the channel name ends at the last non-zero byte
                                int lastIndex = -1;
                                for (int k = 0; k < 25; k++) {
                                    if (parameters[k] != 0) {
                                        lastIndex = k;
                                    }
                                }
                                String channelName;
                                if (lastIndex > -1) {
                                    // If decoding throws, the null stays and is stored in the map
                                    // as the name.
                                    channelName = null;
                                    try {
                                        channelName = new String(Arrays.copyOfRange(parameters, 0, lastIndex + 1), "UTF-8");
                                        Log.e("Dana", "device =>" + z_Data.node_name + ",channel name = " + channelName);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    channelName = "";
                                }
                                // Keyed by the command byte, so a later record with the same
                                // command replaces the earlier name.
                                z_Data.multi_channel_name.put(single_cmd, channelName);
                                for(ZwaveAllInfoData z_node : zData_get.ZwaveAllInfoDataArray){
                                    if(z_node.node_id == z_Data.node_id){
                                        // The node gets the same map object, not a copy, so later
                                        // edits to either one show in both.
                                        z_node.multi_channel_name = z_Data.multi_channel_name;
                                        break;
                                    }
                                }
                            }
                        }
                    }
				}
				break;
			}
			default:
				break;
			}

			// This advances by the declared value length plus the two header bytes. For example,
			// length 4 moves i forward by 6.
			i += ((Utility.toUnsigned(pkt[i+1]))+2); //iterate to next element
		}

		Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
		return 0;
	}

    /**
     * Two uppercase hex digits of a byte. For example, (byte)0xA5 gives "A5". The masks drop the
     * sign extension of negative bytes.
     */
    public String toHex(byte foo)
    {
        return ""+"0123456789ABCDEF".charAt(0xf&(foo>>4))+"0123456789ABCDEF".charAt(foo&0xF);
    }


    /**
     * Parses a configuration reply. The header checks and codes match Parse_multi_get_single_data.
     * The result is 0 on success, otherwise the failure-reason byte, which can be negative.
     */
    int parseConfigReply(byte[] pkt) {
        int len;
        int next_value_len = 0;
        int zwave_type = 0;

        if (pkt == null || pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", "packet too short");
            return -1;
        }

        if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (0x01 != pkt[6]) {
            Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt[6]));
            return -2;
        } else if (Utility.toUnsigned(pkt[5]) != 0xFE) {
            Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5],
                    0xFE));
            return -3;
        }

        // Both start at 1, so a reply without 0x09/0x0A elements counts as a failure unless a
        // non-zero 0x66 length is seen.
        byte answer = 1;
        byte failedReason = 1;

        len = 0;
        len = len | Utility.toUnsigned(pkt[2]);
        len = len << 8;
        len = len | Utility.toUnsigned(pkt[3]);

        int i = 6;
        while (i < len) {
            if (i + 1 >= pkt.length) {
                break;
            }
            switch (pkt[i]) {
                case (byte) 0x66: //my TLV type for next_value_len
                    if (i + 3 >= pkt.length) {
                        break;
                    }
                    next_value_len = (Utility.toUnsigned(pkt[i + 2])) << 8;  //higher byte of next value len
                    next_value_len += Utility.toUnsigned(pkt[i + 3]);  //lower byte of next value len
                    break;
                // Element 0x09 carries the response code in its first value byte.
                case (byte) 0x09:
                {
                    if (i + 2 < pkt.length) {
                        answer = pkt[i + 2];
                    }
                }
                break;
                case (byte) 0x0A://end of the message, get the result
                {
                    if (i + 2 < pkt.length) {
                        failedReason = pkt[i + 2];
                    }
                }
                break;
                case (byte) 0xF9: //my TLV type for zwave type
                {
                    if (i + 3 >= pkt.length) {
                        break;
                    }
                    zwave_type = (Utility.toUnsigned(pkt[i + 2])) << 8;  //higher byte of zwave_type
                    zwave_type += Utility.toUnsigned(pkt[i + 3]);  //lower byte of zwave_type

                    Log.e("Morgan", "zwave_type = " + zwave_type);

                    if (zwave_type == 211) {
                        int single_data_num_cmds;
                        int single_cmdLen;
                        int single_cmd_class;
                        int single_cmd;
                        int single_Parameters_single;

                        byte parameters[] = null;

                        // This uses the same record layout as the multi-channel parse: the count
                        // at base+34 and 28-byte records.
                        int base = i + 3;
                        int position;
                        if (base + 34 >= pkt.length) {
                            break;
                        }
                        single_data_num_cmds = Utility.toUnsigned(pkt[base + 34]);
                        if (single_data_num_cmds > 0) {
                            // each command record is 28 bytes long
                            for (int j = 0; j < single_data_num_cmds; j++) {
                                position = base + (28 * j);
                                if (position + 38 >= pkt.length) {
                                    break;
                                }
                                single_cmdLen = Utility.toUnsigned(pkt[position + 35]);
                                single_cmd_class = Utility.toUnsigned(pkt[position + 36]);
                                single_cmd = Utility.toUnsigned(pkt[position + 37]);
                                single_Parameters_single = Utility.toUnsigned(pkt[position + 38]);
                                parameters = Arrays.copyOfRange(pkt, position + 38, position + 63);
                                Log.e("Morgan", "single_cmd_class = " + single_cmd_class + " single_cmdLen = " + single_cmdLen + " single_cmd = " + single_cmd);
                                // configuration command class, configuration report
                                if (single_cmd_class == 112 && single_cmd == 6) {
                                    // In a configuration report, the first parameter byte is the
                                    // parameter number, the second is its size, and the value
                                    // follows. For example, size 2 copies parameters[2..3]. A size
                                    // above 23 runs past the 25 copied bytes and is zero-padded.
                                    parametersNum = Utility.toUnsigned(parameters[0]);
                                    parametersSize = Utility.toUnsigned(parameters[1]);
                                    // Only the last matching report in the packet is kept, because
                                    // each match overwrites these fields.
                                    parametersValue = Arrays.copyOfRange(parameters, 2, parametersSize + 2);
                                }
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }

            i += ((Utility.toUnsigned(pkt[i + 1])) + 2); //iterate to next element
        }

        // Any non-zero next-value length forces success, whatever 0x09 and 0x0A reported.
        if (0 != next_value_len) {
            answer = 0;
            failedReason = 0;
        }
        Log.d("mCamView-ZwaveEventList", "Parse done!");
        if (answer == 0) {
            Log.i("mCamView-ZwaveEventList", String.format("Play success! modelID = %d", Byte.valueOf(answer)));
            return 0;
        } else {
            Log.e("mCamView-ZwaveEventList", String.format("responseCode = %d, failedReason = %d", answer, failedReason));
            return failedReason;
        }
    }

    /**
     * True as soon as any command status of the device reports setpoint support. An empty list
     * gives false.
     */
    private boolean isThermostatDevice(ZwaveAllInfoData z_device) {
        for(ZwaveAllInfoData.CmdStatus cmdStatus : z_device.cmd_Status_list){
            if(cmdStatus.support_setpoint_thermostat == 1){
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one radio button per known room. Clicking a button sends command 15 to move z_Data's
     * node to the chosen room, unless it is the node's own room, and then dismisses
     * moveDeviceDialog.
     */
    public AlertCustomDialog selectChangeRoomDialog() {

        room_count = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
        View dialog_layout = LayoutInflater.from(this)
                .inflate(R.layout.zwave_room_edit_settings_page, null);

        LinearLayout ll_sc = (LinearLayout)dialog_layout.findViewById(R.id.scroll_layout);
        choose_move_node = new RadioButton[room_count];
        move_room_name_list = new ArrayList<>();
        move_room_id_list = new ArrayList<>();
        // The current room name is compared with the displayed text, so the room named
        // "unassigned" matches its localized string.
        String roomName = viewModel.getSelectDeviceRoomName();
        selectedRoomId = -1;

        for(int m = 0; m <room_count; m++) {

            move_room_name_list.add( zRoomData_get.ZwaveRoomAllInfoDataArray.get(m).room_name);
            move_room_id_list.add( zRoomData_get.ZwaveRoomAllInfoDataArray.get(m).room_id);
            choose_move_node[m] =  new RadioButton(this) ;
            String txt = move_room_name_list.get(m);
            if(txt.equals("unassigned")) {
                txt = getString(R.string.unassigned);
            }
            choose_move_node[m].setText(txt);
            choose_move_node[m].setTextColor(Color.BLACK);

            // When the device has no room name, every button is checked, and selectedRoomId ends
            // as the id of the last room.
            if((roomName.equalsIgnoreCase(txt)) || (roomName.equals("")) ) {
                choose_move_node[m].setChecked(true);
                selectedRoomId = zRoomData_get.ZwaveRoomAllInfoDataArray.get(m).room_id;
            }


            // The buttons sit in a plain LinearLayout rather than a RadioGroup, so checking one
            // does not uncheck the others.
            ll_sc.addView(choose_move_node[m]);

            choose_move_node[m].setOnClickListener(new View.OnClickListener() {          //set onclick method
                @Override
                public void onClick(View v) {
                    // Every checked button that differs from the current room is sent as the
                    // move; the current room moves the device nowhere.
                    for(int m = 0; m < room_count; m++) {

                        if(choose_move_node[m].isChecked()) {
                            if (selectedRoomId != move_room_id_list.get(m)) {
                                choose_move_room_id = move_room_id_list.get(m);
                                try {
                                    if(custom_dialog!=null)
                                    {
                                        if(!custom_dialog.isShowing())
                                            custom_dialog.show();
                                    }
                                } catch (NullPointerException exc) {
                                    Log.i("mCamView-ZwaveEventList", exc.toString());
                                } catch (IllegalArgumentException exc) {
                                    Log.i("mCamView-ZwaveEventList", exc.toString());
                                } catch (WindowManager.BadTokenException exc) {
                                    Log.i("mCamView-ZwaveEventList", exc.toString());
                                }
                                Log.i("mCamView-ZwaveEventList", "choose_move_room_id = " + choose_move_room_id);
                                send_zwave_cmd( 15, z_Data.node_id, choose_move_room_id, 0, 0, 0);
                            }
                        }
                    }

                    moveDeviceDialog.dismiss();
                    return;
                }
            });

        }

        // The only button is labelled cancel and just closes the dialog.
        return new AlertCustomDialog(this)
                .setTitle(getResources().getString(R.string.zwave_room_choose_room))
                .setView(dialog_layout)
                .setPositiveButton(R.string.cancel, (dialog, which) -> {
                })
                .create();
    }

    /**
     * Returns true at the first command status that supports the AV IR extender. The
     * air-conditioner layout is revealed only for a NORMAL gateway type with an empty extGateway.
     */
    private boolean checkDeviceSupportAvIr() {
        for(int m =0 ;m<z_Data.cmd_Status_list.size();m++){
            if(z_Data.cmd_Status_list.get(m).support_avir_extender > 0) {
                if(z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal()){
                    if(z_Data.extGateway.length()==0) {
                        aircLayout.setVisibility(View.VISIBLE);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for an IR channel and a brand code, then starts the edit-code exchange with a progress
     * dialog.
     */
    public AlertCustomDialog showAvirLeaenEditDialog(){
        View view = LayoutInflater.from(ZwaveEventList.this).inflate(R.layout.zwave_avir_learn_edit_dialog, null);

        EditText channelIr = view.findViewById(R.id.temperature_edit);
        EditText brand = view.findViewById(R.id.temperature_edit2);
        TextView title_txt = view.findViewById(R.id.title_txt);
        TextView message_txt = view.findViewById(R.id.message_txt);

        title_txt.setText(getResources().getString(R.string.avirextender));
        message_txt.setText(getResources().getString(R.string.select_channel_and_leaen_edit_code));

        // The channel is limited to 1–6 and the brand code to 1–32767 by the input filters.
        channelIr.setFilters(new InputFilter[]{new InputFilterMinMax("1", "6")});
        channelIr.setHint("1~6");

        brand.setFilters(new InputFilter[]{new InputFilterMinMax("1", "32767")});
        brand.setHint(getResources().getString(R.string.code_of_brand));

        AlertCustomDialog modifyDialog = new AlertCustomDialog(this)
                .setView(view)
                .setPositiveButton(R.string.ok,(dialog, which) -> {
                    // Both fields must be non-empty. Otherwise an error is shown, and its OK
                    // button opens a fresh, empty copy of this dialog.
                    if(channelIr.getText().length() > 0 && brand.getText().length() > 0 ){
                        doAvirEditCode(Integer.valueOf(channelIr.getText().toString()),Integer.valueOf(brand.getText().toString()));
                        if(!custom_dialog.isShowing()){
                            custom_dialog.show();
                        }
                    }
                    else{
                        MsgDialog dg = new MsgDialog(ZwaveEventList.this, R.string.error,R.string.field_cannot_be_left_empty,false,R.string.ok,
                                (dialog1, which1) -> showAvirLeaenEditDialog().show());
                        dg.Show();
                    }
                    // The soft keyboard is hidden on both buttons, whatever the outcome.
                    InputMethodManager mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mImm.hideSoftInputFromWindow(channelIr.getWindowToken(), 0);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    InputMethodManager mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mImm.hideSoftInputFromWindow(channelIr.getWindowToken(), 0);
                })
                .setCancelable(false);
        return modifyDialog.create();
    }

    /**
     * Both callbacks dismiss the progress dialog shown by the OK handler before reporting the
     * result in a toast.
     */
    private void doAvirEditCode(final int channel,final int brand){
        new AvModelEditCode(this.z_Data, channel, brand, new AvModelEditCode.Callback() {
            @Override
            public void onFail() {
                if(custom_dialog != null && custom_dialog.isShowing()){
                    custom_dialog.dismiss();
                }
                Toast.makeText(ZwaveEventList.this, R.string.settings_updated_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDone() {
                if(custom_dialog!=null && custom_dialog.isShowing()){
                    custom_dialog.dismiss();
                }
                Toast.makeText(ZwaveEventList.this, R.string.success, Toast.LENGTH_SHORT).show();
            }
        });
    }


    private class SetZwavePushSettingstatusTask extends AsyncTask<String, Void, byte[]> {


        /** variable used in socket send data. */
        String push_register = SplashScreen.registrationId;
        String deviced_ID = SplashScreen.deviceId;
        String igetui_app_key = NewHomeListPage.app_key;
        String igetui_master_secret = NewHomeListPage.master_secret;
        String igetui_client_id = NewHomeListPage.client_id;

        @Override
        protected byte[] doInBackground(String... params) {


              if(NewHomeListPage.support_igetui){
                // When the client id is missing, fall back to the camera's register id, so field
                // 212 is never built from null.
                if( igetui_client_id == null ){
                    igetui_client_id = cd.registerId;
                }
            }



            String camid = params[0];
            byte[] ret = null;

            if(NewHomeListPage.Debug_only){

                Log.i("mCamView-ZwaveEventList" , "push_register =====" + push_register);

                Log.i("mCamView-ZwaveEventList" , "push_deviced =====" + deviced_ID);

            }


            DatagramSocket clientSocket = null;
            try {
                clientSocket = new DatagramSocket();
                // The 35-second timeout bounds the receive below. When it expires, an
                // InterruptedIOException is thrown and the task returns null.
                clientSocket.setSoTimeout(35000);

                byte[] rxData = new byte[1514];
                // The builder is a single static list that is reset here; every add2 call below
                // appends to it, so the order of those calls is the order of the fields on the
                // wire.
                ByteArrayList.list = new ArrayList<Byte>();

                // header: magic 0xab 0xcd, two length bytes filled in below, version 2
                ByteArrayList.list.add((byte) 0xab);
                ByteArrayList.list.add((byte) 0xcd);
                ByteArrayList.list.add((byte) 0);
                ByteArrayList.list.add((byte) 0);
                ByteArrayList.list.add((byte) 2);
                ByteArrayList.add2(164);
                ByteArrayList.add2(2, camid);
                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);


                if(NewHomeListPage.support_igetui) {
                    ByteArrayList.add2(211,igetui_app_key);
                    ByteArrayList.add2(212,igetui_client_id);
                    ByteArrayList.add2(213,igetui_master_secret);
                }

                ByteArrayList.add2(165, push_register);
                ByteArrayList.add2(210, deviced_ID);
                ByteArrayList.add2(166, cd.push_event);
                ByteArrayList.add2(176, cd.name);


                disable_nodeID_map = new HashMap<String, String>();

                String camIDString = "" + cd.camId;  //use to get which push will change

                // The share map is keyed by the camera id as a string. When this camera has no
                // entry, no events are sent and the count stays zero.
                cmd_map =  shareData.nodeID_map.get(camIDString);

                // num_event is a char, so it counts one per queued event across every node of this
                // camera. It is written below as a one-byte field, so a count above 255 would not
                // fit in that byte.
                num_event=0;
                if (cmd_map!=null){

                    ArrayList eventArray = new ArrayList<Byte>();
                    int device_size = zData_get.ZwaveAllInfoDataArray.size();


                    for(int counter=0;counter<device_size;counter++) {

                        String nodeID_String = "" + zData_get.ZwaveAllInfoDataArray.get(counter).node_id;


                        // Node ids are looked up as strings, in the same form used as keys in
                        // cmd_map.
                        push_event_list = cmd_map.get(nodeID_String);



                        if(    ( push_event_list != null)
                                &&( push_event_list.size() > 0)
                                ){


                            int event_size = push_event_list.size();

                            for(int event_count =0; event_count < event_size;event_count++)
                            {

                                num_event++;

                                // Only nodes that report notification type 1 send their
                                // notification (113) and sensor (48) class events in form 1. Every
                                // other event goes in form 0.
                                if(1 == zData_get.ZwaveAllInfoDataArray.get(counter).support_notification_type){


                                    if(   push_event_list.get(event_count).cmd_class == 113
                                        ||push_event_list.get(event_count).cmd_class == 48){

                                        eventArray.add(push_event_list.get(event_count).getEventArray(1));

                                    }else{
                                        eventArray.add(push_event_list.get(event_count).getEventArray(0));
                                    }

                                }else{
                                        eventArray.add(push_event_list.get(event_count).getEventArray(0));

                                }

                            }

                        }


                    }
                    // Field 215 is only written when at least one event was collected. Field 214
                    // with the count is always written, even when the count is zero.
                    if(num_event > 0){
                        ByteArrayList.add2(215,eventArray );
                    }
                }

                ByteArrayList.add2(214,num_event,1);

                ByteArrayList.add2(217,'\0',1);

                // end of message
                ByteArrayList.list.add((byte) 0xfe);

                // len is also the byte count handed to the DatagramPacket below, so it has to be
                // taken after the last byte is appended.
                int len = ByteArrayList.list.size();
                // Fill the two placeholder length bytes (indices 2 and 3) big-endian with the
                // message size minus the four leading bytes (magic and length). For example, 300
                // bytes in the list gives 296, so 0x01 then 0x28. This must run after the 0xfe end
                // marker is added, or the length comes out one short.
                ByteArrayList.list.set(2, (byte) (((len - 4) >> 8) & 0xff));
                ByteArrayList.list.set(3, (byte) ((len - 4) & 0xff));

                byte[] aryList = ByteArrayList.getByteArray();


                if(NewHomeListPage.Debug_only){

                    Log.i("mCamView-ZwaveEventList" , "info camid  =" + camid);
                    Log.i("mCamView-ZwaveEventList" , "info push_register  =" + push_register);
                    Log.i("mCamView-ZwaveEventList" , "info deviced_ID Len =" + deviced_ID);
                    Log.i("mCamView-ZwaveEventList" , "info push_trigger  =" + cd.push_event);

                }

				try {
					InetAddress address = InetAddress.getByName("127.0.0.1");

					{
						DatagramPacket sendPacket = new DatagramPacket(aryList, len, address, 6037);
						try {
							clientSocket.send(sendPacket);

							DatagramPacket receivePacket = new DatagramPacket(rxData, rxData.length);
							clientSocket.receive(receivePacket);

							// The whole 1514-byte buffer is returned, not just the received
							// length. Bytes past the reply keep whatever the buffer held before.
							ret = receivePacket.getData();
							return ret;

						} catch (InterruptedIOException ste){
							// receive timed out
							return ret;
						} catch (IOException ie) {
							Log.e("mCamView-ZwaveEventList", "IOException, ie = " + ie.toString());
							return ret;
						} finally {
							// The socket is closed here and again in the outer finally. Closing a
							// DatagramSocket a second time has no effect.
							clientSocket.close();
						}

					}

				} catch (UnknownHostException uhe) {
					Log.e("mCamView-ZwaveEventList", "UnknownHostException, uhe = " + uhe.toString());
					return ret;
				}


            } catch (SocketException se) {
                Log.e("mCamView-ZwaveEventList", "SocketException = " + se.toString());
                return ret;
            } finally {
                if(clientSocket != null)
                    clientSocket.close();
            }
        }

        @Override
        protected void onPostExecute(byte[] rxMsg) {
            if(custom_dialog!=null){
                if(custom_dialog.isShowing()){
                    custom_dialog.dismiss();
                }
            }

            // A null reply means the send failed, the receive timed out, or the socket could not
            // be opened. In that case the update button is shown again so the user can retry.
            if(rxMsg == null) {
                String msg = "SetZwavePushSettingstatusTask failed, camId:" + cd.camId
                        + ", rxMsg == null, token:" + SplashScreen.registrationId
                        + ", udid:" +  SplashScreen.deviceId
                        + ", isPushChanged:"+ isPushChanged;
                is_save_change_finish = false;
                update_btn.setVisibility(View.VISIBLE);
                AppErrorReporter.reportLog(msg);
                new AlertCustomDialog(ZwaveEventList.this)
                        .setTitle(R.string.error)
                        .setMessage(R.string.fail_update_push_setting)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelButtonGone()
                        .create().show();
            } else{
                CameraFailReasonParseData cfrpd = new CameraFailReasonParseData(rxMsg);
                // Only response code 0 saves the settings to file and closes the screen.
                if(cfrpd.responseCode == 0){
                    AppErrorReporter.reportLog("SetZwavePushSettingstatusTask success, camId:" + cd.camId + ", token:" + SplashScreen.registrationId + ", udid:" +  SplashScreen.deviceId);

                    Log.e("EricTest", "set push success....");
                    writeSettingsToFile();
                    try{
                        if(custom_dialog!=null){
                            if(custom_dialog.isShowing()){
                                custom_dialog.dismiss();
                            }
                        }
                        ZwaveEventList.this.finish();
                    } catch (NullPointerException npe){
                        Log.i("mCamView-ZwaveEventList", npe.toString());
                    } catch (IllegalArgumentException iae){
                        Log.i("mCamView-ZwaveEventList", iae.toString());
                    } catch (WindowManager.BadTokenException bte){
                        Log.i("mCamView-ZwaveEventList", bte.toString());
                    }
                }else{
                    String msg = "SetZwavePushSettingstatusTask failed, has receive rxMsg, camId:" + cd.camId
                            + ", token:" + SplashScreen.registrationId
                            + ", udid:" +  SplashScreen.deviceId
                            + ", failReason:" + cfrpd.failReason
                            + ", hasFailCode:" + cfrpd.hasFailCode
                            + ", isPushChanged:"+ isPushChanged;
                    AppErrorReporter.reportLog(msg);

                    Log.e("EricTest", "set push fail....");
                    // When the device rejects the request and the user had changed the push
                    // settings, the screen stays open with an error. Otherwise it just closes,
                    // since there is nothing to lose.
                    if(isPushChanged){
                        is_save_change_finish = false;
                        if(custom_dialog!=null){
                            if(custom_dialog.isShowing()){
                                custom_dialog.dismiss();
                            }
                        }
                        update_btn.setVisibility(View.VISIBLE);
                        new AlertCustomDialog(ZwaveEventList.this)
                                .setTitle(R.string.error)
                                .setMessage(R.string.fail_update_push_setting)
                                .setPositiveButton(R.string.ok, null)
                                .setCancelButtonGone()
                                .create().show();
                    }else{
                        try{
                            if(custom_dialog!=null){
                                if(custom_dialog.isShowing()){
                                    custom_dialog.dismiss();
                                }
                            }
                            ZwaveEventList.this.finish();
                        } catch (NullPointerException npe){
                            Log.i("mCamView-ZwaveEventList", npe.toString());
                        } catch (IllegalArgumentException iae){
                            Log.i("mCamView-ZwaveEventList", iae.toString());
                        } catch (WindowManager.BadTokenException bte){
                            Log.i("mCamView-ZwaveEventList", bte.toString());
                        }
                    }
                }
            }
        }
        /**
         * Reads a reply whose variables follow byte 6, each laid out as id, length, value. It
         * returns 0 on success, -1 for a bad magic, -2 for a version other than 1, -3 for a type
         * other than 136, and otherwise the fail reason.
         */
        int parseReply(byte[] pkt)
        {
            // response and failedReason both start at 1, so a reply with no field 9 is treated as
            // a failure with reason 1.
            int response = 1;
            int failedReason = 1;
            int mid = 0;
            if (pkt[0] != (byte) 0xab || pkt[1] != (byte) 0xcd) {
                Log.e("mCamView-ZwaveEventList", String.format("" +
                                "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[0], pkt[1]));
                return -1;
            }
            if (pkt[4] != 1) {
                Log.e("mCamView-ZwaveEventList", String.format("" +
                                "message format version %d incorrect",
                        pkt[4]));
                return -2;
            }

            int type = Utility.toUnsigned(pkt[5]);
            if (type != 136) {
                Log.e("mCamView-ZwaveEventList", String.format("" +
                                "message type %d isn't GSS_MSG_REGISTER_TOKEN_WITH_CAMID(%d)",
                        pkt[5], 136));
                return -3;
            }

            {
                int index = 6;
                // The length field counts from after the four leading bytes, so this loop ends
                // before the last few bytes of the packet. It does not check that pkt actually
                // holds length bytes.
                int length = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
                // each variable: id byte, length byte, value
                while (index < length) {
                    switch (pkt[index]) {
                        case 40:
                            // Every case reads only the first value byte, whatever length the
                            // variable declares.
                            mid = pkt[index + 2];
                            break;
                        case 9:
                            response = pkt[index + 2];
                            break;
                        case 10:
                            failedReason = pkt[index + 2];
                            break;
                        case 1:
                            break;

                        // The cast is needed because pkt[index] is a signed byte. Without it, 0xe2
                        // could never match.
                        case (byte) 0xe2:
                            byte ret_value = pkt[index + 2];
                            push_resend_status = ret_value;
                            cd.push_resend_status = push_resend_status;
                            if(NewHomeListPage.Debug_only){
                                Log.i("mCamView-ZwaveEventList", "push is OK ?"+ ret_value);
                            }
                            break;
                        default:
                            Log.e("mCamView-ZwaveEventList", String.format("" +
                                            "unknown variable 0x%x",
                                    pkt[index]));
                            break;
                    }
                    // Step over the id and length bytes plus the value. A declared length of zero
                    // still moves the index forward by two, so the loop always makes progress.
                    index += 2 + Utility.toUnsigned(pkt[index + 1]);
                }
            }
            Log.d("mCamView-ZwaveEventList", "Parse done!");
            if (response == 0) {
                Log.i("mCamView-ZwaveEventList", String.format(
                        "Play success! modelID = %d", mid));
                return 0;
            } else {
                Log.e("mCamView-ZwaveEventList", String.format(
                        "responseCode = %d, failedReason = %d", response, failedReason));
                return failedReason;
            }
        }
    }

    /**
     * Rounds half up to the nearest multiple of ten. For example, 44 gives 40 and 45 gives 50. 0
     * stays 0, and a negative input rounds toward zero before scaling, so -7 gives 0.
     */
    public int adjustSeekbarScaleForCurtains( int progress){
        // round to the nearest multiple of ten
        int adj_value;
        if(progress == 0){
            adj_value = progress;
        }else{
            adj_value = ( ( (int) (progress/10.0f + 0.5) ) *10 );
        }
        return adj_value;
    }

    /**
     * Sets a button's background and label from a scene value. The two gateway types return early
     * with icon-only buttons. Every other device gets a text label first, and then its background
     * is picked by command class.
     */
    private void SceneControlforVariousDevice(byte[] node_event,int command_class,int Scev_val,Button btn,boolean isFragment12345){


        if((z_Data != null) && (z_Data.device_type == AnotherGatewayType.ABUS_GATEWAY)){

            switch(Scev_val){

                case 1: btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_on);break;
                case 2: btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_tamper);break;
                case 3: btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_panic);break;
                case 4: btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_24h);break;
                default: btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_idle);break;
            }
             btn.setText("");
             return;

        }else if((z_Data != null) && (z_Data.device_type == AnotherGatewayType.NESS_DEVICE)){

            switch(Scev_val){

                case 1: btn.setBackgroundResource(R.drawable.zwave_ness_status_fire);break;
                case 2: btn.setBackgroundResource(R.drawable.zwave_ness_status_panic);break;
                case 3: btn.setBackgroundResource(R.drawable.zwave_ness_status_medical);break;
                case 4: btn.setBackgroundResource(R.drawable.zwave_ness_status_duress);break;
                default: btn.setBackgroundResource(R.drawable.zwave_ness_status_default);break;
            }
             btn.setText("");
             return;

        }else{

            if(command_class != 2){
                btn.setPadding(0, 30, 0, 0);
            }else{
                btn.setPadding(0, 25, 0, 0);
            }

            SpannableString ss1;
            if(command_class != 2){

                if (isFragment12345){
                    Resources res = getResources();
                    ss1 = new SpannableString( DeviceUtil.convertSceneValueToGraphic(Scev_val,res));
                }else{
                    ss1 = new SpannableString( String.valueOf(Scev_val));
                }
                // A scene value of 0 always shows a blank label, whatever the fragment mode.
                if(Scev_val == 0){
                    ss1 = new SpannableString( "");
                }

            }else{//class2

                int val2;
                if(Scev_val == 0){
                    val2 = 1;
                }else if(Scev_val>=1 && Scev_val<=2){ //2==Scev_val || 1==Scev_val
                    val2 = 0;
                }else {
                    val2 = Scev_val - 1;
                }

                ss1 = new SpannableString( String.valueOf(val2));

                // A label of zero or below is shown as blank instead of a digit.
                if(val2 <=0){
                    ss1 = new SpannableString( "");
                }
            }


            btn.setGravity(Gravity.CENTER);
            // Doubling the span size needs ss1 to be non-null; every branch above assigns it,
            // possibly to an empty string.
            ss1.setSpan(new RelativeSizeSpan(2f), 0,ss1.length(), 0);

            btn.setText(ss1);
            btn.setTextColor(getResources().getColor(android.R.color.white));


        }

        switch(command_class){

            case 2:
                    // This bottom padding replaces the top padding set above for class 2.
                    btn.setPadding(0, 0, 0, 165);

                    if(Scev_val == 1){
                        btn.setBackgroundResource(R.drawable.sceneremote_button_release);
                    }else if(Scev_val == 2){
                        btn.setBackgroundResource(R.drawable.sceneremote_button_held_down);
                    }else{
                        btn.setBackgroundResource(R.drawable.sceneremote_button);
                    }

                
              break;
            case 3:

                switch(Scev_val){
                    case 0:btn.setBackgroundResource(R.drawable.sceneremote_swipe_d4);
                        break;
                    case 1:btn.setBackgroundResource(R.drawable.sceneremote_swipe_up);
                        break;
                    case 2:btn.setBackgroundResource(R.drawable.sceneremote_swipe_down);
                        break;
                    case 3:btn.setBackgroundResource(R.drawable.sceneremote_swipe_l);
                        break;
                    case 4:btn.setBackgroundResource(R.drawable.sceneremote_swipe_r);
                            break;
                    case 5:btn.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r);
                            break;
                    case 6:btn.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l);
                            break;

                }
                btn.setText("");

                break;

            case 13:

                // node_event must hold at least two bytes for classes 13, 10 and 11, and at least
                // three bytes in the default branch.
                if(node_event[1]==3){
                    btn.setText(Scev_val+"x2");
                }
                btn.setBackgroundResource(R.drawable.sceneremote);

                break;


            case 8:

                if(Scev_val>8){
                        btn.setText((Scev_val-8)+"x2");
                }
                btn.setBackgroundResource(R.drawable.sceneremote);

                break;

            case  10:
            case  11:

                if((node_event[1]) == 1){

                        btn.setBackgroundResource(R.drawable.sceneremote_up);

                }else if((node_event[1]) == 2){

                        btn.setBackgroundResource(R.drawable.sceneremote_down);

                }else{

                    btn.setBackgroundResource(R.drawable.sceneremote);
                }

                break;

            case  4://keypad


                btn.setPadding(0, 0, 0, 0);
                btn.setTextColor(getResources().getColor(android.R.color.black));

                btn.setBackgroundResource(R.drawable.sceneremote_keypad);


                break;

            default:



                // Compared unsigned, so raw values of 0x80 and above also count as 7 or more.
                if((node_event[1]&0xff) >= 7) {

                        btn.setBackgroundResource(R.drawable.sceneremote);
                }else if((node_event[1]) == 1){

                        btn.setBackgroundResource(R.drawable.sceneremote_up);

                }else if((node_event[1]) == 2){

                        btn.setBackgroundResource(R.drawable.sceneremote_down);


                }else{

                    if(( node_event[2] & 0xff) != 0){

                        // The repeat count in byte 2 is shown with a multiplier taken from byte 1:
                        // 3 gives x2 up to 6 gives x5.
                        int value_count = node_event[2] & 0xff;

                        if((node_event[1]) == 3){

                                btn.setText(value_count+"x2");

                        }else if((node_event[1]) == 4){

                                btn.setText(value_count+"x3");

                        }else if((node_event[1]) == 5){

                                btn.setText(value_count+"x4");

                        }else if((node_event[1]) == 6){

                                btn.setText(value_count+"x5");
                        }
                    }

                    btn.setBackgroundResource(R.drawable.sceneremote);
                }
                
              break;
        }



    }

    /**
     * Sends one Z-Wave command as a UDP frame to local port 6037 and returns the parsed reply, or
     * null on any socket failure or timeout.
     */
    private class zwave_binery_on_off extends AsyncTask<String, Void, CameraFailReasonParseData> {
        @Override
        protected void
        onPreExecute() {
            // The dialog is shown only if it exists and is not already up; a window that is gone
            // raises BadTokenException, which is logged instead of crashing.
            try {
                if (load_dialog != null && !load_dialog.isShowing())
                    load_dialog.show();
            } catch (NullPointerException e) {
                Log.i("mCamView-ZwaveEventList", ""+e.toString());

            } catch (IllegalArgumentException e) {
                Log.i("mCamView-ZwaveEventList", ""+e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i("mCamView-ZwaveEventList", ""+e.toString());
            }
        }
        @Override
        protected CameraFailReasonParseData doInBackground(String... camid123) {
            CameraFailReasonParseData receivedData = null;

            DatagramSocket sock;
            int length;

            String camid;
            camid = camid123[0];
            // The frame is built in a shared static list, so it is replaced here before each
            // request; two tasks running at once would write into the same list.
            ByteArrayList.list = new ArrayList<>();
            sock = null;
            try {
                sock = new DatagramSocket();
                try {
                    // Receive timeout in milliseconds: 30 seconds.
                    int i = 30*1000;
                    sock.setSoTimeout(i);
                    {
                        // <<<<<<------FFHeader---------->>>>>>
                        // 0
                        ByteArrayList.list.add((byte) 0xAB);
                        // 1
                        ByteArrayList.list.add((byte) 0xCD);
                        // 2, 3 length, filled in below
                        ByteArrayList.list.add((byte) 0x00);
                        ByteArrayList.list.add((byte) 0x00);
                        // ----------Parameter----------
                        ByteArrayList.list.add((byte) 0x02);
                        ByteArrayList.add2(0xFD);
                        ByteArrayList.add2(0x01,channel_number,1);
                        ByteArrayList.add2(0x02,camid);

                        ByteArrayList.add2(0x0E,Admin_data[0]);
                        ByteArrayList.add2(0x0F,Admin_data[1]);
                        ByteArrayList.add2(0xF8,req_type,req_type.length);

                        // Reference comparison, not content: the node-removal payload is sent only
                        // when send_cmd_data holds the REMOVE_NODE_BY_NODE_ID array itself; any
                        // other array, even with equal bytes, falls through to set_node_data.
                        if(REMOVE_NODE_BY_NODE_ID==send_cmd_data){
                            ByteArrayList.add2(0xF9,send_cmd_data,send_cmd_data.length);
                        }
                        else{
                            ByteArrayList.add2(0xF9,set_node_data,set_node_data.length);
                        }


                        // end param
                        ByteArrayList.list.add((byte) 0xFE);
                        // length without the 4 header bytes, high byte at index 2, low byte at index 3
                        length = ByteArrayList.list.size();
                        // Length excludes the four header bytes, big-endian over indexes 2 and 3;
                        // a 300-byte frame stores 296 as 0x01, 0x28.
                        ByteArrayList.list.set(2, (byte) (((length - 2 - 2) >> 8) & 0xFF));
                        ByteArrayList.list.set(3, (byte) (((length - 2 - 2)) & 0xFF));
                    }
                    byte mdata[] = ByteArrayList.getByteArray();


                    InetAddress serverAddr;
                    Log.i("mCamView-ZwaveEventList", "info camid  ="+camid);
                    try {
                        int port = 6037;
                        serverAddr = InetAddress.getByName("127.0.0.1");//インターネットのアドレスを取得
                        {
                            DatagramPacket udp = new DatagramPacket(
                                    mdata, length, serverAddr, port);
                            try {
                                sock.send(udp);

                                int BUFFER_LENGTH = 1024 * 1024;
                                byte[] receiveData = new byte[BUFFER_LENGTH];
                                DatagramPacket receivePacket = new DatagramPacket(receiveData,
                                        BUFFER_LENGTH);
                                sock.setReceiveBufferSize(BUFFER_LENGTH);

                                // Blocks for at most the 30 second timeout set above; on timeout
                                // the InterruptedIOException branch only logs, and the method
                                // falls through to return null.
                                sock.receive(receivePacket);
                                // The whole 1 MiB buffer is parsed, not just
                                // receivePacket.getLength() bytes, so bytes past the reply stay
                                // zero.
                                receivedData = new CameraFailReasonParseData(receiveData);

                                // Single-device data is parsed only for request type 1002 and only
                                // when the reply reports response code 0.
                                if(send_zwave_type==1002)
                                    if(receivedData.responseCode==0)
                                    {
                                        Parse_airc_get_single_data(receiveData);
                                    }

                                // Closed here before returning; the finally block closes the
                                // socket again on every path.
                                sock.close();
                                return receivedData;

                            } catch (InterruptedIOException e) {
                                Log.i("mCamView-ZwaveEventList", "b sock.receive timeout!!!");
                            } catch (IOException e) {
                                Log.e("mCamView-ZwaveEventList", "IOException, ie = " + e.toString());
                                return null;
                            }
                        }
                    } catch (UnknownHostException e) {
                        Log.e("mCamView-ZwaveEventList", "UnknownHostException, uhe = "+e.toString());
                        return null;
                    }
                } catch (SocketException e) {
                    Log.e("mCamView-ZwaveEventList", "SocketException = "+e.toString());
                    return null;
                }
            } catch (SocketException e) {
                Log.e("mCamView-ZwaveEventList", "SocketException = "+e.toString());
                return null;
            }
            finally
            {
                if(sock != null)
                    sock.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(CameraFailReasonParseData rsultCode) {

            // A pending save closes the screen whatever the result was, so the new name is stored
            // before finish().
            if (is_save_change_finish) {
                try {
                    if (custom_dialog != null && custom_dialog.isShowing()) {
                        custom_dialog.dismiss();
                    }
                } catch (NullPointerException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }catch (IllegalArgumentException e){
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }catch (WindowManager.BadTokenException e){
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }

                try {
                    if (load_dialog != null && load_dialog.isShowing()) {
                        load_dialog.dismiss();
                    }
                } catch (NullPointerException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }catch (IllegalArgumentException e){
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }catch (WindowManager.BadTokenException e){
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }
                node_list.get(parse_position).node_name=get_node_name;
                z_Data.node_name=get_node_name;
                zwave_event_title.setText(get_node_name);
                viewModel.updateDeviceNameByNodeId(z_Data, get_node_name);
                finish();
                return;
            }
            // No result object: restore the UI and show the failure dialog with reason 0.
            if (null == rsultCode) {
                try {
                    if(load_dialog!=null){
                        if(load_dialog.isShowing()){
                            load_dialog.dismiss();
                        }
                    }
                } catch (NullPointerException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }catch (IllegalArgumentException e){
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }catch (WindowManager.BadTokenException e){
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }
                try {
                    if(custom_dialog != null){
                        if(custom_dialog.isShowing()){
                            custom_dialog.dismiss();
                            // For type 6 the list is rebuilt from the data already held, unless
                            // reSendCmd(false) starts another attempt.
                            if(send_zwave_type==6){
                                cmd_Status_list=z_Data.cmd_Status_list;
                                listAdapter.count=cmd_Status_list.size();
                                if(!reSendCmd(false)){
                                    refreshList();
                                }
                            }
                        }
                    }

                    // Learn dialogs and their timeout are static on AvLearnPanel, so they are
                    // closed here and the reference nulled, or a later run would see a stale
                    // dialog.
                    if(AvLearnPanel.alertDialog != null && AvLearnPanel.alertDialog.isShowing()) {
                        AvLearnPanel.alertDialog.dismiss();
                        AvLearnPanel.alertDialog = null;
                    }

                    if (AvLearnPanel.avTimeOut != null) {
                        AvLearnPanel.avTimeOut.cancel();
                    }

                    dismissLearnDialog();
                } catch (NullPointerException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }catch (IllegalArgumentException e){
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }catch (WindowManager.BadTokenException e){
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }
                // The optimistic status shown for the pending command is rolled back to the value
                // saved before sending. resend_cmd_data is cleared so the rollback happens only
                // once.
                if (6 != send_zwave_type && resend_cmd_data != null) {
                    cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = failed_original_data_value;
                    resend_cmd_data = null;
                    handler_button.sendEmptyMessage(1);
                    thread_done = true;
                    listAdapter.count = cmd_Status_list.size();
                    refreshList();
                }
                selete_show_dialog_type(send_zwave_type, 0);
            } else if (0 == rsultCode.responseCode) {
                // A removal reply returns the node id with result code -2 and closes at once;
                // nothing after this runs.
                if (is_remove_device && 168 == send_zwave_type) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    bundle.putInt("RemoveNodeID", z_Data.node_id);
                    intent.putExtras(bundle);
                    setResult(-2, intent);
                    finish();
                    return;
                }
                is_setting = false;
                // Type 6 replaces z_Data only when parsing produced data, so a reply that won't
                // parse keeps the old state.
                if (6 == send_zwave_type) {
                    Parse_zwave_single_data(rsultCode.rxMsg);
                    if (null != zd) {
                        z_Data = zd;
                    }
                    try {
                        if(custom_dialog != null){
                            if(custom_dialog.isShowing()){
                                custom_dialog.dismiss();
                            }
                        }
                    } catch (NullPointerException e) {
                        Log.i("mCamView-ZwaveEventList", e.toString());
                    }catch (IllegalArgumentException e){
                        Log.i("mCamView-ZwaveEventList", e.toString());
                    }catch (WindowManager.BadTokenException e){
                        Log.i("mCamView-ZwaveEventList", e.toString());
                    }
                    if (null != z_Data) {
                        cmd_Status_list = z_Data.cmd_Status_list;
                        if (null != cmd_Status_list) {
                            listAdapter.count = cmd_Status_list.size();
                        }
                    }
                    // The waiting button is released only when no further resend is queued.
                    if(!reSendCmd(false)){
                        if(is_wait_progress_btn){
                            handler_button.sendEmptyMessage(1);
                        }
                    }
                } else {
                    if (rename) {
                        try {
                            if(custom_dialog != null){
                                if(custom_dialog.isShowing()){
                                    custom_dialog.dismiss();
                                }
                            }
                        } catch (NullPointerException e) {
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        }catch (IllegalArgumentException e){
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        }catch (WindowManager.BadTokenException e){
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        }
                        node_list.get(parse_position).node_name = get_node_name;
                        z_Data.node_name = get_node_name;
                        zwave_event_title.setText(get_node_name);
                        viewModel.updateDeviceNameByNodeId(z_Data, get_node_name);
                        rename = false;
                    } else if (11 == send_zwave_type || 12 == send_zwave_type) {
                        // Curtain entries keep their status; only non-curtain entries take the
                        // sent value at index 8.
                        if(cmd_Status_list.get(resend_cmd_data_position).support_curtain==1){

                        }else{
                            cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status=set_node_data[8];
                        }

                        // Type 12 sets every multilevel (non-curtain) and colorful entry to 0.
                        // Type 11 copies the sent value onto colorful entries only.
                        if(12==send_zwave_type){
                            for(int cmd=0;cmd<cmd_Status_list.size();cmd++){
                                if(1==cmd_Status_list.get(cmd).support_multilevel_switch){
                                    if(cmd_Status_list.get(cmd).support_curtain==1){

                                    }else{
                                        cmd_Status_list.get(cmd).cmd_on_off_status=0;
                                    }
                                }
                                else if(1==cmd_Status_list.get(cmd).support_colorful){
                                    z_Data.colorful_power_on_off_status=0;
                                    cmd_Status_list.get(cmd).cmd_on_off_status=0;
                                }
                            }
                        }else{

                            for(int cmd=0;cmd<cmd_Status_list.size();cmd++){
                                if(1==cmd_Status_list.get(cmd).support_colorful){
                                    cmd_Status_list.get(cmd).cmd_on_off_status=set_node_data[8];
                                    z_Data.colorful_power_on_off_status=set_node_data[8];
                                }
                            }
                        }
                        handler_button.sendEmptyMessage(1);
                        thread_done=true;
                        listAdapter.count=cmd_Status_list.size();
                    } else if(13 == send_zwave_type){
                        cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status=99;
                        handler_button.sendEmptyMessage(1);
                        thread_done=true;
                        listAdapter.count=cmd_Status_list.size();
                    } else if(14 == send_zwave_type){
                        cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status=1;
                        handler_button.sendEmptyMessage(1);
                        thread_done=true;
                        listAdapter.count=cmd_Status_list.size();
                    } else if(23 == send_zwave_type) {
                        // Colour components come from the even request indexes 10, 12 and 14 of
                        // the sent data.
                        z_Data.is_Red=set_node_data[10];
                        z_Data.is_Green=set_node_data[12];
                        z_Data.is_Blue=set_node_data[14];
                        handler_button.sendEmptyMessage(1);
                        thread_done=true;
                        listAdapter.count=cmd_Status_list.size();
                    } else if(24 == send_zwave_type) {
                        z_Data.is_Red=set_node_data[10];
                        z_Data.is_Green=set_node_data[12];
                        z_Data.is_Blue=set_node_data[14];
                        for (int cmd = 0; cmd < cmd_Status_list.size(); cmd++) {
                            if (1 == cmd_Status_list.get(cmd).support_multilevel_switch) {
                                cmd_Status_list.get(cmd).cmd_on_off_status = 99;
                            }
                        }
                        // 99 is set on every multilevel entry and on the selected entry together,
                        // so the list and the colour power state match.
                        cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status=99;
                        z_Data.colorful_power_on_off_status=99;
                        handler_button.sendEmptyMessage(1);
                        thread_done=true;
                        listAdapter.count=cmd_Status_list.size();
                    }else if(30 == send_zwave_type){
                        // values above 128 carry a bit mask of the channels, otherwise a 1-based channel number
                        if(128 < set_node_data[9]){
                            // Example: 133 - 128 = 5 = binary 101, which sets channels at indexes
                            // 0 and 2. Bits beyond isMulti channels are ignored.
                            int statusTemp = set_node_data[9] - 128;
                            if(statusTemp > 0){
                                for(int i = 0; i < currentZwaveAllInfoData.isMulti; i++){
                                    if(statusTemp % 2 == 1){
                                        currentZwaveAllInfoData.multi_status[i] = true;
                                    }
                                    statusTemp = statusTemp / 2;
                                }
                            }
                        }else{
                            // A plain value is a 1-based channel, so it must be 1 to
                            // multi_status.length; 0 would index -1.
                            int position = set_node_data[9];
                            currentZwaveAllInfoData.multi_status[position-1] = true;
                        }
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count=cmd_Status_list.size();
                    }else if(31 == send_zwave_type){
                        // Same decoding as type 30, but the selected channels are cleared instead
                        // of set.
                        if(128 < set_node_data[9]){
                            int statusTemp = set_node_data[9] - 128;
                            if(statusTemp > 0){
                                for(int i = 0; i < currentZwaveAllInfoData.isMulti; i++){
                                    if(statusTemp % 2 == 1){
                                        currentZwaveAllInfoData.multi_status[i] = false;
                                    }
                                    statusTemp = statusTemp / 2;
                                }
                            }
                        }else{
                            int position = set_node_data[9];
                            currentZwaveAllInfoData.multi_status[position-1] = false;
                        }
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count=cmd_Status_list.size();
                    }else if(32 == send_zwave_type){
                        // Index 9 holds the mask of channels to turn on and index 22 the mask to
                        // turn off. The off mask is applied second, so it wins where both name a
                        // channel.
                        int statusTemp = set_node_data[9] - 128;
                        if(statusTemp > 0){
                            for(int i = 0; i < currentZwaveAllInfoData.isMulti; i++){
                                if(statusTemp % 2 == 1){
                                    currentZwaveAllInfoData.multi_status[i] = true;
                                }
                                statusTemp = statusTemp / 2;
                            }
                        }
                        statusTemp = set_node_data[22] - 128;
                        if(statusTemp > 0){
                            for(int i = 0; i < currentZwaveAllInfoData.isMulti; i++){
                                if(statusTemp % 2 == 1){
                                    currentZwaveAllInfoData.multi_status[i] = false;
                                }
                                statusTemp = statusTemp / 2;
                            }
                        }
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count=cmd_Status_list.size();
                    } else if (34 == send_zwave_type) {
                        // A type 34 success triggers type 35, which reloads node data, so the
                        // button is released only after that second reply.
                        send_zwave_cmd(35, 0, 0);
                    } else if (35 == send_zwave_type) {
                        get_all_node_status = false;
                        getZdata();
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                    } else if (999 == send_zwave_type || 1999 == send_zwave_type) {
                        stopAnimationAfterDeviceControl();
                    } else if (111 == send_zwave_type) {
                        Log.i("ClementDebug", "recevie temperature data ");
                        // Delayed one second before the next step of the air control sequence,
                        // handled by airControlProcessHandler.
                        airControlProcessHandler.sendEmptyMessageDelayed(1, 1000);
                    } else if (222 == send_zwave_type) {
                        Log.i("ClementDebug", "recevie air status data ");
                        stopAnimationAfterDeviceControl();
                    } else if (333 == send_zwave_type) {
                        Log.i("ClementDebug", "recevie fan power data ");
                        airControlProcessHandler.sendEmptyMessageDelayed(2, 1000);
                    } else if (4000 == send_zwave_type) {
                        // resendAirCmd counts the remaining tries. At 0 the dialog closes with a
                        // failure toast instead of querying again.
                        if (0 != resendAirCmd) {
                            new Handler().postDelayed(() -> {
                                send_air_cmd(5000, z_Data.node_id, 0, 0);
                            }, 2000);
                        } else {
                            if(custom_dialog != null){
                                if(custom_dialog.isShowing()){
                                    custom_dialog.dismiss();
                                }
                            }
                            Toast.makeText(ZwaveEventList.this, R.string.settings_updated_failed, Toast.LENGTH_LONG).show();
                        }
                    } else if (5000 == send_zwave_type) {
                        Log.i("william", "onPostExecute: parseConfigReply");
                        parseConfigReply(rsultCode.rxMsg);
                        // Only parameter 27 with a non-empty value is compared against the edited
                        // value. Any other reply counts as a mismatch and spends one retry.
                        if (27 == parametersNum && null != parametersValue && parametersValue.length > 0) {
                            String strParametersValue = "";
                            for (int i = 0; i < parametersValue.length; i++) {
                                strParametersValue = strParametersValue + "" + toHex(parametersValue[i]);
                            }
                            String value = "0x" + strParametersValue;
                            // Each byte's toHex text is joined in order and decoded as one hex
                            // number. More than 8 hex digits, or a value above Integer.MAX_VALUE,
                            // would throw NumberFormatException here.
                            int learnResultEditCode = Integer.decode(value);

                            Log.i("william", "onPostExecute: learnResultEditCode = " + learnResultEditCode);
                            // On a match the counter goes back to 5 and the stored reply is
                            // cleared, so the next round starts fresh.
                            if (learnResultEditCode == airEditValue) {
                                new Handler().postDelayed(() -> {
                                    send_air_cmd(123, z_Data.node_id, 0);
                                }, 2000);
                                Log.e("william", "send 123 close");
                                parametersNum = -1;
                                parametersValue = null;
                                resendAirCmd = 5;
                            } else {
                                new Handler().postDelayed(() -> {
                                    send_air_cmd(4000, z_Data.node_id, 0, 0);
                                }, 2000);
                                resendAirCmd--;
                            }
                        } else {
                            new Handler().postDelayed(() -> {
                                send_air_cmd(4000, z_Data.node_id, 0, 0);
                            }, 2000);
                            resendAirCmd--;
                        }
                    } else if (777 == send_zwave_type || 888 == send_zwave_type) {
                        Log.e("william", "send GET_AIREDIT_CONFIG");
                        // Both edit commands are verified by reading the configuration back 2
                        // seconds later.
                        new Handler().postDelayed(() -> {
                            send_air_cmd(4000, z_Data.node_id, 0, 0);
                        }, 2000);
                    } else if (123 == send_zwave_type) {
                        send_air_cmd(321, z_Data.node_id, 2);
                        Log.e("william", "send 321 open");
                        try {
                            if(custom_dialog != null){
                                if(custom_dialog.isShowing()){
                                    custom_dialog.dismiss();
                                }
                            }
                        } catch (NullPointerException e) {
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        }catch (IllegalArgumentException e){
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        }catch (WindowManager.BadTokenException e){
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        }
                    } else if (3000 == send_zwave_type) {
                        // The steps run in the order 6000 → 3000 → 1000 → 1001 → 1002, each sent
                        // from the previous one's success after a fixed delay.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("william", "set 0x19 value = " + airLearnValueTemp);
                                send_air_cmd(1000, z_Data.node_id, airLearnValueTemp, 0);
                            }
                        }, 1000);
                    } else if (6000 == send_zwave_type) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                send_air_cmd(3000, z_Data.node_id, tempLearnValue, 0);
                                Log.e("william", "SET_ZXT600_LEARN_FINALSETP success");
                            }
                        }, 2000);
                    } else if (1000 == send_zwave_type) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                send_air_cmd(1001, z_Data.node_id, 0, 0);
                                Log.e("william", "get 0x1A");
                            }
                        }, 5000);
                    } else if (1001 == send_zwave_type) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                send_air_cmd(1002, z_Data.node_id, 0, 0);
                                Log.e("william", "IR DATA 回收");
                            }
                        }, 2000);
                    } else if (1002 == send_zwave_type) {
                        Log.e("EricTest","資料回收 準備解析");
                        Parse_airc_get_single_data(rsultCode.rxMsg);
                        Log.i("EricTest", "資料回收: airLearnParameters0 = " + airLearnParameters0);
                        Log.i("EricTest", "資料回收: airLearnParameters1 = " + airLearnParameters1);
                        Log.i("EricTest", "資料回收: airLearnParameters2 = " + airLearnParameters2);
                        Log.i("EricTest", "資料回收: resendAirCmd = " + resendAirCmd);
                        Log.i("EricTest", "資料回收: resendZmote = " + resendZmote);
                        Log.i("EricTest", "資料回收: settingChannelValue = " + settingChannelValue);
                        // Parameters 26 and 1 mark a learn reply. Ordinary devices retry while
                        // resendAirCmd > 0. ZMOTE and WIFI devices also need resendZmote < 3.
                        if (26 == airLearnParameters0 && 1 == airLearnParameters1 && ((resendAirCmd > 0 && (z_Data.device_type != AnotherGatewayType.CONFIO_ZMOTE && z_Data.device_type != AnotherGatewayType.WIFI_DEVICE)) || (((z_Data.device_type == AnotherGatewayType.CONFIO_ZMOTE || z_Data.device_type == AnotherGatewayType.WIFI_DEVICE)) && (resendZmote < 3 && resendAirCmd > 0)))) {
                            switch (airLearnParameters2) {
                                case 0:
                                // States 0 and 2 mean the reply is not final yet, so it polls
                                // again. The path through 11001 is used when a channel is being
                                // set (settingChannelValue != -1).
                                case 2:
                                    if (-1 != settingChannelValue) {
                                        new Handler().postDelayed(() -> {
                                            send_air_cmd(11001, z_Data.node_id, 0, 0);
                                            // The counter is decremented inside the delayed task,
                                            // so it drops only when the poll is really sent.
                                            resendAirCmd--;
                                        }, 500);
                                    } else {
                                        new Handler().postDelayed(() -> {
                                            send_air_cmd(1001, z_Data.node_id, 0, 0);
                                            resendAirCmd--;
                                        }, 2000);
                                    }
                                    break;
                                case 4:
                                    if(z_Data.device_type == AnotherGatewayType.CONFIO_ZMOTE || z_Data.device_type == AnotherGatewayType.WIFI_DEVICE){
                                        // ZMOTE and WIFI devices get one extra learn round with 8
                                        // tries; the second time, they fall through to the failure
                                        // dialog.
                                        if((++resendZmote) < 2){
                                            resendAirCmd = 8;
                                            airLearnHandler.sendEmptyMessage(5);
                                        }else{
                                            settingChannelValue = -1;
                                            dismissLearnDialog();
                                            selete_show_dialog_type(1002, 1002);
                                            resendAirCmd = 5;
                                        }
                                    }else{
                                        settingChannelValue = -1;
                                        dismissLearnDialog();
                                        selete_show_dialog_type(1002, 1002);
                                        resendAirCmd = 5;
                                    }
                                    break;
                                default:
                                    // The channel value is saved before it is reset. The success
                                    // dialog shows only when no channel setting was in progress.
                                    int tempAirLearnParameters = settingChannelValue;
                                    settingChannelValue = -1;
                                    dismissLearnDialog();
                                    if(tempAirLearnParameters == -1) {
                                        MsgDialog msgDialog = new MsgDialog(ZwaveEventList.this, R.string.null_string, R.string.learn_success);
                                        msgDialog.Show();
                                    }
                                    resendAirCmd = 5;
                                    break;
                            }
                        } else if (resendAirCmd > 0) {
                            if (-1 != settingChannelValue) {
                                new Handler().postDelayed(() -> {
                                    send_air_cmd(11001, z_Data.node_id, 0, 0);
                                    resendAirCmd--;
                                }, 500);
                            } else {
                                new Handler().postDelayed(() -> {
                                    send_air_cmd(1001, z_Data.node_id, 0, 0);
                                    resendAirCmd--;
                                }, 2000);
                            }
                        } else if ((z_Data.device_type == AnotherGatewayType.CONFIO_ZMOTE || z_Data.device_type == AnotherGatewayType.WIFI_DEVICE) && ++resendZmote < 2) {
                            resendAirCmd = 8;
                            airLearnHandler.sendEmptyMessage(5);
                        } else {
                            settingChannelValue = -1;
                            dismissLearnDialog();
                            selete_show_dialog_type(1002, 1002);
                            resendAirCmd = 5;
                        }
                    } else if (11000 == send_zwave_type) {
                        new Handler().postDelayed(() -> {
                            send_air_cmd(11001, z_Data.node_id, 0, 0);
                        }, 500);
                    } else if (11001 == send_zwave_type) {
                        new Handler().postDelayed(() -> {
                            send_air_cmd(1002, z_Data.node_id, 0, 0);
                        }, 500);
                    } else if (2000 == send_zwave_type) {
                        send_air_cmd(1003, z_Data.node_id, 0, 0);
                    } else if (1003 == send_zwave_type) {
                        // Status 1 means success and 0 means failure. Any other value polls 1003
                        // again, but only while the learn dialog is showing.
                        int statusAV = Parse_av_get_single_data(rsultCode.rxMsg);
                        if (AvLearnPanel.alertDialog != null && AvLearnPanel.alertDialog.isShowing()) {
                            if (statusAV == 1) {
                                AvLearnPanel.alertDialog.dismiss();
                                AvLearnPanel.alertDialog = null;
                                AvLearnPanel.avTimeOut.cancel();
                                MsgDialog msgDialog = new MsgDialog(ZwaveEventList.this, R.string.null_string, R.string.learn_success);
                                msgDialog.Show();
                                Log.e("william", "成功");
                            } else if (statusAV == 0) {
                                AvLearnPanel.alertDialog.dismiss();
                                AvLearnPanel.alertDialog = null;
                                AvLearnPanel.avTimeOut.cancel();
                                MsgDialog msgDialog = new MsgDialog(ZwaveEventList.this, R.string.null_string, R.string.learn_fail);
                                msgDialog.Show();
                                Log.e("william", "失敗");
                            } else {
                                send_air_cmd(1003, z_Data.node_id, 0, 0);
                                Log.e("william", "重送");
                            }
                        }
                    } else if (15 == send_zwave_type) {
                        // handler is replaced by a new Handler each time; the room query (19)
                        // follows after 100 ms.
                        handler=new Handler();
                        handler.postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                send_zwave_cmd(19, 0, 0,0,0,0);
                            }
                        }, 100);
                    } else if(19 == send_zwave_type){
                        try {
                            if (load_dialog != null && load_dialog.isShowing()) {
                                load_dialog.dismiss();
                            }
                        } catch (Exception e) {
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        }
                        try {
                            if(custom_dialog!=null && custom_dialog.isShowing()){
                                custom_dialog.dismiss();
                            }
                        }catch (Exception e){
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        }
                        zRoomData_get=new ZwaveRoomInfoData();
                        zRoomData_get.Parse(rsultCode.rxMsg);

                        // The selected room id is read before the room data is reloaded and then
                        // reapplied, because initRoomInfosForRealm replaces it. -1 means none was
                        // selected.
                        int roomId = viewModel.getSelectRoomId();
                        viewModel.initRoomInfosForRealm(zRoomData_get.ZwaveRoomAllInfoDataArray);
                        if(roomId != -1){
                            viewModel.selectRoomInfo(roomId);
                        }
                        String roomName = viewModel.getSelectDeviceRoomName();
                        // The stored "unassigned" name is shown in the local language.
                        if(roomName.equals("unassigned")) roomName = getString(R.string.unassigned);
                        nowRoom.setText(roomName);
                        // Result -3 tells the caller that room data changed.
                        setResult(-3);
                    } else {
                        handler_button.sendEmptyMessage(1);
                        thread_done=true;
                        listAdapter.count=cmd_Status_list.size();
                    }
                }
            } else {
                // Failure reply: the same rollback as the null case, with the fault's own
                // failReason.
                try {
                    if(custom_dialog != null){
                        if(custom_dialog.isShowing()){
                            custom_dialog.dismiss();
                            if(send_zwave_type==6){
                                cmd_Status_list=z_Data.cmd_Status_list;
                                listAdapter.count=cmd_Status_list.size();
                                refreshList();
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }catch (IllegalArgumentException e){
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }catch (WindowManager.BadTokenException e){
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }
                Log.i("Qoo","resend_cmd_data = "+resend_cmd_data+", send_zwave_type = "+send_zwave_type);
                if (6 != send_zwave_type && resend_cmd_data != null) {
                    cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = failed_original_data_value;
                    resend_cmd_data = null;
                    handler_button.sendEmptyMessage(1);
                    thread_done = true;
                    listAdapter.count = cmd_Status_list.size();
                    refreshList();
                }
                selete_show_dialog_type(send_zwave_type, rsultCode.failReason);

            }

            // load_dialog is always dismissed last, whatever the path, except where finish()
            // returned early.
            try {
                if(load_dialog != null){
                    if(load_dialog.isShowing()){
                        load_dialog.dismiss();
                    }
                }
            } catch (NullPointerException e) {
                Log.i("mCamView-ZwaveEventList", e.toString());
            }catch (IllegalArgumentException e){
                Log.i("mCamView-ZwaveEventList", e.toString());
            }catch (WindowManager.BadTokenException e){
                Log.i("mCamView-ZwaveEventList", e.toString());
            }
            // Type 6 always calls reSendCmd(true) at the end, after any earlier reSendCmd(false)
            // call in this method.
            if(6 == send_zwave_type){
                reSendCmd(true);
            }
        }
		
		/**
		 * Returns 0 on success and -1, -2 or -3 for header errors. Otherwise it returns the
		 * device's failedReason byte, which may also be negative.
		 */
		int parseReply(byte[] pkt) {
			if (pkt == null || pkt.length < 7) {
				Log.e("mCamView-ZwaveEventList", "reply too short");
				return -1;
			}
			if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
				Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
			if (1 != pkt[6]) {
				Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt[6]));
				return -2;
			}
			// This compares against 0xFE, which is 254.
			if ((0xFF & 0xFE) != Utility.toUnsigned(pkt[5])) {
				Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], (0xFF & 0xFE)));
				return -3;
			}
			// Both default to 1, so a reply without tag 9 counts as a failure with reason 1.
			byte responseCode = 1, failedReason = 1, tag, len;
			// Bytes 2 and 3 form a big-endian length; for example 0x01, 0x02 gives 258.
			int i, dataLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
			i = 6;
			// walk the tag/length/value entries of the payload
			int end = Math.min(dataLen, pkt.length);
			// The walk stops at whichever is shorter, the declared length or the received buffer,
			// so a wrong header cannot push reads past the array.
			while (i + 1 < end) {
				tag = pkt[i];
				len = pkt[i + 1];
				// The value byte is read only when it lies inside the buffer. A tag at the very
				// end leaves the defaults unchanged.
				if (i + 2 < pkt.length) {
					switch (tag) {
						case 9: responseCode = pkt[i + 2]; break;
						case 10: failedReason = pkt[i + 2]; break;
					}
				}
				// The length byte is read unsigned, so each step advances 2 to 257 bytes and the
				// loop always ends.
				i += (2 + Utility.toUnsigned(len));
			}
			Log.i("mCamView-ZwaveEventList", "dataLen" + dataLen);
			Log.d("mCamView-ZwaveEventList", "Parse done!");
			if (0 == responseCode) {
				Log.i("mCamView-ZwaveEventList", String.format("Play success! modelID = %d", (byte) 0));
				return 0;
			}
			Log.e("mCamView-ZwaveEventList", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			return failedReason;
		}
    }

	public class SwitchButtonClickListener implements View.OnClickListener{
		ImageView progress_btn;
		int j;
		ZwaveAllInfoData z_Data;
		ZwaveAllInfoData.CmdStatus cmd_data;
		Button btn;
		public SwitchButtonClickListener(){
			
		}
		public SwitchButtonClickListener(ZwaveAllInfoData.CmdStatus cmd_data,Button btn,ZwaveAllInfoData z_Data,ImageView progress_btn,int j){
			this.cmd_data = cmd_data;
			this.btn = btn;
			this.z_Data = z_Data;
			this.progress_btn = progress_btn;
			this.j = j;
			this.position = j;
		}
		/**
		 * to keep button position and cmd_data
		 */

		int position;

		/**
		 * Handles a tap on a device row. Temperature rows only toggle the display scale; every
		 * other kind either opens a control dialog or sends an on/off command and starts a parse
		 * thread.
		 */
		public void onClick(View v) {
			
			if( (true == NewHomeListPage.Debug_only) )
				Log.i("mCamView-ZwaveEventList",String.format("node id = %d, cmd class = %d", this.z_Data.node_id , this.cmd_data.cmd_class));
			
			// These three are recorded before any branch so dialogs and handlers opened below act
			// on the row that was tapped.
			progress_bt_position = position;
			currentProgressBtn = progress_btn;
			currentZwaveAllInfoData = z_Data;
			if (1 == cmd_data.support_temperature) {
				double temparature_value = cmd_data.live_str;
				SpannableString temparature_value_ss;
				SpannableString temparature_scales_ss;
				int round_temp_turned;
				
				// sensor_input_str may hold null for rows without sensor input; the split result
				// is not kept, so a badly formatted entry just throws NumberFormatException out of
				// the click.
				if(null != sensor_input_str[position])
				{
					String str_array;
					str_array = sensor_input_str[position];
		        	String[] parm = str_array.split(",");
		        	// the parsed values are not used; only the format is checked
		        	if( null != parm && 1 < parm.length )
		        	{
		        		Integer.parseInt(parm[0]);
		        		Integer.parseInt(parm[1]);
		        		Integer.parseInt(parm[2]);
		        	}
				}		        	
				// Tapping flips the scale for both this screen's copy and NewHomeMainPage's, so
				// the two stay in step; the value is converted only when its unit differs from the
				// new scale.
				if (1 == cd.temperature_scale_is_Celsius) {
					//C2F
					cd.temperature_scale_is_Celsius = 0;
					NewHomeMainPage.cd.temperature_scale_is_Celsius = 0;
					btn.setBackgroundResource(R.drawable.new_home_f);

					if (cmd_data.scale_str.contains("C")) {
						TemperatureConverter tempConverter = new TemperatureConverter(
								temparature_value,
								TemperatureConverter.TEMPERATURE_TYPE.Celsius);
						round_temp_turned = (int) Math.round(tempConverter.toFahrenheit());
						// Negative results are shown as 0, for example -10 °C becomes 14 °F, but
						// -30 °C rounds to -22 °F and is shown as 0.
						if( round_temp_turned < 0 )
							round_temp_turned = 0;
						temparature_value_ss = new SpannableString((new Integer(round_temp_turned)).toString());
						temparature_scales_ss = new SpannableString("°F");
					} else {
						temparature_value_ss = new SpannableString(String.valueOf(Math.round(temparature_value)));
						temparature_scales_ss = new SpannableString(cmd_data.scale_str);
					}
				} else {
					// F2C
					cd.temperature_scale_is_Celsius = 1;
					NewHomeMainPage.cd.temperature_scale_is_Celsius = 1;
					btn.setBackgroundResource(R.drawable.new_home_c);

					if (cmd_data.scale_str.contains("F")) {
						TemperatureConverter tempConverter = new TemperatureConverter(
								temparature_value,
								TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
						round_temp_turned = (int) Math.round(tempConverter.toCelsius());
						if( round_temp_turned < 0 )
							round_temp_turned = 0;
						temparature_value_ss = new SpannableString((new Integer(round_temp_turned)).toString());		
						temparature_scales_ss = new SpannableString("°C");
					} else {
						temparature_value_ss = new SpannableString(String.valueOf(Math.round(temparature_value)));
						temparature_scales_ss = new SpannableString(cmd_data.scale_str);
					}
				}
				
				viewModel.changeTemperatureScale(cd);
				
				temparature_value_ss.setSpan(new RelativeSizeSpan(3f), 0,
						temparature_value_ss.length(), 0);
				btn.setPadding(0, 0, 20, 0);
				// Three-digit values such as "100" get a smaller span and more right padding so
				// they fit the button.
				if (3 == temparature_value_ss.length()) {
					btn.setPadding(0, 0, 55, 0);
					temparature_value_ss.setSpan(new RelativeSizeSpan(0.8f), 0, temparature_value_ss.length(), 0);
				}
				temparature_scales_ss.setSpan(new RelativeSizeSpan(2.3f), 0,
						temparature_scales_ss.length(), 0);
				// Only the number is set; the scale span built above is not added to the text.
				btn.setText(TextUtils.concat(
						temparature_value_ss,
						Html.fromHtml("<font face=\"arial\"><big></big>")));

			} else {

				// A command is still waiting for its reply, so further taps are ignored until
				// is_wait_progress_btn is cleared.
				if (is_wait_progress_btn) {
					return;
				}
				resend_cmd_data_position = position;

				if (1 == cmd_data.support_curtain) {
					// Only curtain commands keep resend_cmd_data, so they are the only ones the
					// parse thread can resend.
					resend_cmd_data = cmd_data;
					Log.i("Qoo", "set resend_cmd_data = " + resend_cmd_data);
					Log.i("Qoo", " state = " + resend_cmd_data.cmd_on_off_status);
				} else {
					resend_cmd_data = null;
				}

				// cmd_on_off_status_thread captures the state before the first command, to be
				// compared against later replies.
				if (first_click) {
					cmd_on_off_status_thread = cmd_data.cmd_on_off_status;
					first_click = false;
				}

				is_button_click = true;
				if (1 == cmd_data.support_setpoint_thermostat) {
					progress_btn.setVisibility(View.GONE);
					if (cmd_data.scale_str.equals("°C")) {
						thermostat_scale = 0;
					} else {
						thermostat_scale = 1;
					}
					Log.e("zwave-dev", "thermostat_scale = " + thermostat_scale + "");
					// Setpoint thermostats get dialog 13 instead of a direct command;
					// thermostat_scale is 0 for °C and 1 otherwise.
					createDialog(13).show();
					return;
				} else if (1 == cmd_data.support_abus_gateway) {
					if(CameraUtils.isSupportControlSmartVestStatus(cd.function_bits))
						new AbusGatewayControlDialog(ZwaveEventList.this,cd.camId,z_Data.node_id,()->{
							// do nothing
						});
					return;
				} else if (1 == cmd_data.support_thermostat) {

					// Thermostat rows pick their control panel by gateway type; only the DARKIN_AC
					// panel gets airHandler, and ZXT600 units have a separate mode there.
					if(z_Data.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()) {
						AirControllPanel multiControlDialog;
						multiControlDialog = new AirControllPanel(
								ZwaveEventList.this,viewModel.getCurrentCameraDataFromRealm(),
								R.style.CustomProgressDialog_abus);
						if(DeviceUtil.isZXT600(z_Data.manufacturerId)) {
							multiControlDialog.enableZXT600();
						}
						multiControlDialog.setData(z_Data);
						multiControlDialog.setHandler(airHandler);
						multiControlDialog.setCancelable(false);
						multiControlDialog.show();
					} else if(z_Data.device_type.ordinal() == AnotherGatewayType.CONFIO_ZMOTE.ordinal()) {
						ZmoteAirControlPanel multiControlDialog;
						multiControlDialog = new ZmoteAirControlPanel(
									ZwaveEventList.this,viewModel.getCurrentCameraDataFromRealm(),
											R.style.CustomProgressDialog_abus);
						multiControlDialog.setData(z_Data, cmd_data);
						multiControlDialog.setCancelable(false);
						multiControlDialog.show();
					} else if(z_Data.device_type.ordinal() == AnotherGatewayType.WIFI_DEVICE.ordinal()) {
						ZmoteAirControlPanel multiControlDialog;
						multiControlDialog = new ZmoteAirControlPanel(
								ZwaveEventList.this,viewModel.getCurrentCameraDataFromRealm(),
								R.style.CustomProgressDialog_abus);
						multiControlDialog.setData(z_Data, cmd_data);
						multiControlDialog.setCancelable(false);
						multiControlDialog.show();
					} else {
						AirNewControllPanel multiControlDialog;
						multiControlDialog = new AirNewControllPanel(
								ZwaveEventList.this, viewModel.getCurrentCameraDataFromRealm(),
								R.style.CustomProgressDialog_abus);
						multiControlDialog.setData(z_Data);
						multiControlDialog.setCancelable(false);
						multiControlDialog.show();

					}
					return;
				} else if (1 == cmd_data.support_colorful) {
					cmd_data_for_colorful = cmd_data;
					if (select_switch_change != null) {
						if (colorPicker_power_on)
							select_switch_change.setChecked(true);
						else
							select_switch_change.setChecked(false);
					}
					ColorPickerDialog colorPickerDialog = new ColorPickerDialog(ZwaveEventList.this, cd,
							z_Data.node_id, currentZwaveAllInfoData, new ColorPickerDialog.CallBack() {
						@Override
						public void onReqSend() {

						}

						@Override
						public void onReqSuccess() {
							refreshList();
						}

						@Override
						public void onReqFail(int code) {

						}
					});


					colorPickerDialog.createColorPickerDialogWithSingleDevice();
					colorPickerDialog.show();
				}
				
				// Class 38 and 96 rows and color bulbs get no progress indicator and no timeout;
				// all other rows start the wait state here.
				if (38 == cmd_data.cmd_class || 96 == cmd_data.cmd_class
						|| 1 == cmd_data.support_colorful) {
					// do nothing
				} else {
					progress_btn.setVisibility(View.VISIBLE);
					systime = System.currentTimeMillis();
					is_wait_progress_btn = true;
				}

				// Curtains and switches that are also multilevel open the level dialog; the seek
				// bar is preset from the current status.
				if (1 == cmd_data.support_curtain
						|| ( (1 == cmd_data.support_switch) && 
							 (1 == cmd_data.support_multilevel_switch) ) ) {

					cmd_data_for_muti_switch = cmd_data;
					muti_switch_value = cmd_data_for_muti_switch.cmd_on_off_status;
					if (switch_seek_bar != null) {
						switch_seek_bar.setProgress(muti_switch_value);
					}
					SwitchMultiLevelDialog SwitchMultiLevelDialog;
					SwitchMultiLevelDialog = new SwitchMultiLevelDialog(ZwaveEventList.this, z_Data,cd);
					SwitchMultiLevelDialog.setUIUpdateCallback(() -> {
						refreshList();
					});
					SwitchMultiLevelDialog.show();
				} else if ((1 == cmd_data.support_alarm)
						&& (1 == cmd_data.support_buzzer)
						&& (1 == cmd_data.support_multilevel_switch)
						&& (1 == cmd_data.support_access_control)
						&& (1 == cmd_data.isControllble)) {

					// For alarm-type rows any positive status counts as on, so 12 is sent to turn
					// off and 11 to turn on.
					if (cmd_data.cmd_on_off_status > 0) {
						send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
						new Button_parse().start();
					} else {
						// send alarm on
						muti_switch_value = 99;
						send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
						new Button_parse().start();
					}
				} else if ((1 == cmd_data.support_alarm)
						&& (1 == cmd_data.support_buzzer)
						&& ((2 == cmd_data.support_access_control) || (4 == cmd_data.support_access_control))
						&& (1 == cmd_data.isControllble)) {

					if (cmd_data.cmd_on_off_status > 0) {
						send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
						new Button_parse().start();
					} else {
						// show dialog
						currentProgressBtn.setVisibility(View.GONE);
						cmd_data_for_muti_switch = cmd_data;
						createDialog(13).show();

					}
				} else if ((1 == cmd_data.support_alarm)
						&& (1 == cmd_data.support_buzzer)
						&& (1 == cmd_data.support_multilevel_switch)
						&& (1 == cmd_data.isControllble)) {

					if (cmd_data.cmd_on_off_status > 0) {
						send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
						new Button_parse().start();
					} else {
						// show dialog
						cmd_data_for_muti_switch = cmd_data;
						createDialog(13).show();
					}
				} else if ((1 == cmd_data.support_alarm)
						&& (1 == cmd_data.isControllble)) {
					if (cmd_data.cmd_on_off_status > 0) {
						send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
					} else {
						// send alarm on
						send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
					}
					new Button_parse().start();
				} else if ((1 == cmd_data.support_switch)
						&& (alarm_switch == true)) {
					// Here only a status of exactly 1 is treated as on, unlike the other branches
					// that test for greater than 0.
					if (1 == cmd_data.cmd_on_off_status) {
						// send alarm off
						send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
					} else {
						// send alarm on
						send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
					}
					new Button_parse().start();
				} else if ((1 == cmd_data.support_switch)
						&& (1 == cmd_data.support_multichannal_switch)) {
					// show dialog
					set_cmd_node_id = z_Data.node_id;
					cmd_data_for_muti_switch = cmd_data;
					progress_btn.setVisibility(View.GONE);
					// parameters[2] and parameters[3] go to the multichannel panel; parameters[2]
					// equal to 38 forces the level view.
					multiControlDialog = new MultiChannelPanel(
							z_Data.node_id, cmd_data.parameters[2],
							cmd_data.parameters[3],
							functionView.getContext(),
							R.style.CustomProgressDialog_abus);
					multiControlDialog.setZwaveData(z_Data);
					// true : multi ;false : multi level
					if (z_Data.isMulti >= z_Data.isMultiLevel
							&& cmd_data.parameters[2] != 38
						) {
						multiControlDialog.setonoff(z_Data.multi_status,
								z_Data.isMulti, false, z_Data.multi_channel_name);
					} else {
						multiControlDialog.setLevel(
								z_Data.multi_level_status,
								z_Data.isMultiLevel, false, z_Data.multi_channel_name);
					}
					multiControlDialog.setHandler(msgHandler);
					multiControlDialog.show();

				} else if ((1 == cmd_data.support_garage)
						&& (1 == cmd_data.isControllble)) {

					if (cmd_data.cmd_on_off_status > 0) {
						send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
					} else {
						send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
					}
					new Button_parse().start();
				} else if ((1 == cmd_data.support_switch)
						&& (1 != cmd_data.support_multichannal_switch)) {
					if (cmd_data.cmd_on_off_status > 0) {
						send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
					} else {
						send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
					}
					new Button_parse().start();
				} else if ((1 == cmd_data.support_door_lock)
						&& (1 == cmd_data.isControllble)) {

					// This lock model has its own dialog, so the wait state and the progress
					// indicator are cleared right away.
					if (DeviceUtil.isAbusCFA3010W(z_Data.manufacturerId)) {
						progress_btn.setVisibility(View.GONE);
						progressButton_array[progress_bt_position].setVisibility(
								View.GONE);

						is_wait_progress_btn = false;
						thread_done = false;
						do_parse = false;
						button_parse_done = false;
						new AbusCFA3010WControlDialog(ZwaveEventList.this,cd.camId,z_Data.node_id);
					} else {
						if (1 == cmd_data.cmd_on_off_status) {
							Log.i("Qoo", "Set Door unLock");
							// send Door unlock
							send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class,
									0, 0, 0);
						} else {
							Log.i("Qoo", "Set Door Lock");
							// send Door lock
							send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class,
									0, 0, 0);
						}
						// Other door locks wait up to 35 seconds for a reply, longer than the
						// other command types.
						new Button_parse35s().start();
					}

				} else if (1 == cmd_data.support_avir_extender) {
					progress_btn.setVisibility(View.GONE);
					progressButton_array[progress_bt_position].setVisibility(
							View.GONE);

					is_wait_progress_btn = false;
					thread_done = false;
					do_parse = false;
					button_parse_done = false;

					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("z_Data", z_Data);
					// The channel is the low byte of parameters[0], read as unsigned, for example
					// 0xFF becomes 255.
					bundle.putInt("channel", (cmd_data.parameters[0] & 0xFF));
					intent.putExtras(bundle);
					intent.setClass(functionView.getContext(),
							AvIrExtenderControl.class);
					startActivityForResult(intent, 0);
				} else if(1 == cmd_data.support_sound_switch){
					progress_btn.setVisibility(View.GONE);
					progressButton_array[progress_bt_position].setVisibility(View.GONE);
					is_wait_progress_btn = false;
					thread_done = false;
					do_parse = false;
					button_parse_done = false;
					// inputNodeId is passed here, not the node id of the tapped row.
					new SoundSwitchDialog(functionView.getContext(),cd.camId,inputNodeId,()->{
						// do nothing
					});
				}
				
				// Curtains may be resent up to 10 times; all other commands up to 5.
				if (1 == cmd_data.support_curtain) {
					resend_cmd_Max_times = 10;
				} 
				else {
					resend_cmd_Max_times = 5;
				}
			} // end else
		} // end onClick
	}

	/**
	 * Worker that waits for a door lock reply: it spins until thread_done, posting 1 to
	 * handler_button after 35 seconds without a result, or 0 once a parse finished and no resend
	 * is left.
	 */
	public class Button_parse35s extends Thread {
		public void run() {
			thread_done = false;
			while (!thread_done) {
				try {
					// A zero sleep only yields the CPU, so this loop busy-polls the shared flags;
					// they are read without synchronization.
					Thread.sleep(0);
				} catch (InterruptedException err) {
					err.printStackTrace();
				}
				// systime is set in onClick when the progress indicator appears; it is nulled here
				// so the timeout fires at most once per command.
				if (null != systime
						&& 35000 < (System.currentTimeMillis() - systime)) {
					// Clearing the resend state together with the timeout keeps a late parse
					// result from resending a command the user has already seen fail.
					try {
						handler_button.sendEmptyMessage(1);
						thread_done = true;
						systime = null;
						resend_cmd_data = null;
						resend_cmd_data_position = 0;
						resend_cmd_Max_times = 0;
						resend_cmd_times = 0;

					} catch (Exception err) {
					}
				}
				if (do_parse) {
					Log.i("mCamView-ZwaveEventList", "Parse success Thread to Handler");
					if (button_parse_done) {
						try
						{
							// reSendCmd(false) returning true means another attempt was sent, so
							// do_parse is cleared and the loop keeps waiting for that reply
							// instead of ending.
							if(true == reSendCmd(false))
							{
								do_parse = false;
							}
							else
							{
								// No resend was made: reset the counters so the next click starts
								// with resend_cmd_times at 0, then report completion with message
								// 0.
								resend_cmd_data = null;
								resend_cmd_data_position = 0;
								resend_cmd_Max_times = 0;
								resend_cmd_times = 0;
								handler_button.sendEmptyMessage(0);
								thread_done = true;
							}
							
						} catch (Exception err) {}
						
					}
				}
			}

		}
	}
	
	
	class ConfioListAdapter extends BaseAdapter {
		int count = 0;
		private class ViewHolder{
			TextView thermostatTempValueTextView;
			ToggleButton zwave_togglebutton;
			TextView zwave_event_name;
			ImageView zwave_color_image;
			ImageView zwave_button_progress;
			Button zwave_event_image;
			ImageView maskView;
		}
		
		@Override
		public int getCount() {
			// count is not tied to itemDataForConfio; it must not exceed that list's size, or
			// get() in getView throws.
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {


			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ZwaveEventList.this).inflate(R.layout.zwave_event_item, null);

				
				holder.thermostatTempValueTextView = convertView.findViewById(R.id.thermostat_temp_value);
				holder.zwave_togglebutton = convertView.findViewById(R.id.zwave_togglebutton);
				holder.zwave_event_name =convertView.findViewById(R.id.zwave_event_name);
				holder.zwave_color_image = convertView.findViewById(R.id.zwave_color_image);
				holder.zwave_button_progress = convertView.findViewById(R.id.zwave_button_progress);
				holder.zwave_event_image = convertView.findViewById(R.id.zwave_event_image);
				holder.maskView =convertView.findViewById(R.id.zwave_icon_mask);

				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
				
			}

			// Views are recycled, so the mask, toggle visibility and font are reset on every bind
			// instead of only at inflate time.
			DeviceCreater.setMaskType(holder.maskView, DeviceCreater.DeviceType.SWITCH);
			holder.zwave_togglebutton.setVisibility(View.GONE);
			holder.zwave_event_name.setSelected(true);
			holder.zwave_event_name.setTypeface(AppUtils.getTypefaceByCustom(getAssets()));

			DeviceCreater.parseMultiChannelIconForList(holder.zwave_event_image,holder.zwave_color_image,holder.thermostatTempValueTextView,itemDataForConfio.get(position).getMultiChannelStatus(),itemDataForConfio.get(position).getMasterType());
			// Multi-channel entries with no master type are named by channel: if the channel
			// number in status[0] has no user name, is blank, or its name just equals that number,
			// the number itself is shown. The 0xff mask reads the value as unsigned, so a byte of
			// -1 gives 255.
			if (itemDataForConfio.get(position).getMultiChannelStatus().length > 1&&itemDataForConfio.get(position).getMasterType() == ZwaveItemData.masterType.NON) {
				if (itemDataForConfio.get(position).getzData().multi_channel_name.get(0xff&itemDataForConfio.get(position).getMultiChannelStatus()[0])==null || itemDataForConfio.get(position).getzData().multi_channel_name.get(0xff&itemDataForConfio.get(position).getMultiChannelStatus()[0]).trim().equals("") || itemDataForConfio.get(position).getzData().multi_channel_name.get(0xff&itemDataForConfio.get(position).getMultiChannelStatus()[0]).equals(String.valueOf(itemDataForConfio.get(position).getMultiChannelStatus()[0]&0xff))) { //If there is no name set by user, we use the original con
					holder.zwave_event_name.setText(String.valueOf(itemDataForConfio.get(position).getMultiChannelStatus()[0]&0xff));
				} else { //Name not empty, use user set name.
					holder.zwave_event_name.setText(itemDataForConfio.get(position).getzData().multi_channel_name.get(itemDataForConfio.get(position).getMultiChannelStatus()[0]&0xff));
				}
			} else {
				// Other entries use the name stored under key 0, falling back to the node name.
				if (itemDataForConfio.get(position).getzData().multi_channel_name.get(0)==null||itemDataForConfio.get(position).getzData().multi_channel_name.get(0).trim().equals("")) { //If there is no name set by user, we use the original con
					holder.zwave_event_name.setText(itemDataForConfio.get(position).getzData().node_name);
				} else { //Name not empty, use user set name.
					holder.zwave_event_name.setText(itemDataForConfio.get(position).getzData().multi_channel_name.get(0));
				}
			}

			holder.zwave_event_image.setOnClickListener(v -> {
				// Only entries with more than one status value are clickable. Entries of length 1
				// or less do nothing on click.
				if (itemDataForConfio.get(position).getMultiChannelStatus().length > 1){
					// Only one command may be pending at a time. Clicks are ignored until
					// is_wait_progress_btn is cleared elsewhere.
					if(is_wait_progress_btn){
						return;
					}
					is_wait_progress_btn = true;
					currentZwaveAllInfoData = itemDataForConfio.get(position).getzData();
					holder.zwave_button_progress.setVisibility(View.VISIBLE);
					currentProgressBtn = holder.zwave_button_progress;
					int set_value = 0;//要更改值
					if(itemDataForConfio.get(position).getMasterType()!= ZwaveItemData.masterType.NON){
						switch (itemDataForConfio.get(position).getMasterType()){
							case SWITCH:
								if(itemDataForConfio.get(position).getMultiChannelStatus()[0] == 0){//判斷switch的開關
									set_value = 0xff;
								}else {
									set_value = 0x00;
								}
								break;
							case MULTILEVEL:
								if(itemDataForConfio.get(position).getMultiChannelStatus()[0] == 0){//判斷multilevel的亮度
									set_value = 99;
								}else {
									set_value = 0x00;
								}
								break;
						}
						// A target of 0 means the command turns the device off; this picks the
						// ring animation.
						if(set_value == 0){
							setFadeInAnim(holder.zwave_button_progress);
						}else {
							setFadeOutAnim(holder.zwave_button_progress);
						}
						// A single-channel frame with nine values: node id at index 4, command
						// class 37 for SWITCH and 38 for MULTILEVEL otherwise, and the target
						// value last. For example, a SWITCH that is off gives
						// {0,202,0,5,node,3,37,1,255}.
						set_node_data = new int[]{0,202,0,5,itemDataForConfio.get(position).getNodeId(),3,itemDataForConfio.get(position).getMasterType() == ZwaveItemData.masterType.SWITCH?37:38,1,set_value};
					}else {
						// For a NON master, status[2] holds the command class and status[4] the
						// current level. Class 38 toggles between 99 and 0; any other class
						// toggles between 0xff and 0.
						set_value = itemDataForConfio.get(position).getMultiChannelStatus()[2];
						if(set_value == 38) {
							if (itemDataForConfio.get(position).getMultiChannelStatus()[4] <= 0) {//判斷multilevel的亮度
								set_value = 99;
							} else {
								set_value = 0x00;
							}
						}else{
							if(itemDataForConfio.get(position).getMultiChannelStatus()[4] == 0){//判斷switch的開關
								set_value = 0xff;
							}else {
								set_value = 0x00;
							}
						}
						if(set_value == 0){
							setFadeInAnim(holder.zwave_button_progress);
						}else {
							setFadeOutAnim(holder.zwave_button_progress);
						}
						// A multi-channel frame with thirteen values: 0x60 with 13 sits ahead of
						// the channel (status[0]) and the command class (status[2]), followed by 1
						// and the target value.
						set_node_data = new int[]{0,202,0,9,itemDataForConfio.get(position).getNodeId(),7,0x60,13,0,itemDataForConfio.get(position).getMultiChannelStatus()[0],itemDataForConfio.get(position).getMultiChannelStatus()[2],1,set_value};
					}
					// 0x03e2 equals 994 in decimal.
					send_zwave_type = 0x03e2;
					// req_type now refers to the same array as req_set_type; later writes
					// through req_type go to a copy made first.
					req_type = req_set_type;
					systime = System.currentTimeMillis();
					is_button_click = true;
					new zwave_binery_on_off().execute(cd.camId);
				}
			});
			return convertView;
		}


	}

	/**
	 * Each row is inflated fresh and never recycled. The view for each position is also stored in
	 * arrays of 30 entries, so more than 30 commands overflow those arrays.
	 */
	class ListAdapter extends BaseAdapter {
		int count = 0;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// When zd is null, rows come from z_Data. Otherwise zd's command list is also copied
			// into the parsed entry at parse_position.
			if(zd == null){
				is_z_Data = true;
				cmd_Status_list = z_Data.cmd_Status_list;
				parse_count = z_Data.num_cmds;
			}else{
				is_zd = true;
				cmd_Status_list = zd.cmd_Status_list;
				parse_count = zd.num_cmds;
				zData_get.ZwaveAllInfoDataArray.get(parse_position).cmd_Status_list = zd.cmd_Status_list;
			}
			View itemView = LayoutInflater.from(ZwaveEventList.this).inflate(R.layout.zwave_event_item, null);
			TextView tempValueText = itemView.findViewById(R.id.thermostat_temp_value);
			ToggleButton toggleButton = itemView.findViewById(R.id.zwave_togglebutton);
			TextView nameText = itemView.findViewById(R.id.zwave_event_name);
			nameText.setSelected(true);
			nameText.setTypeface(AppUtils.getTypefaceByCustom(getAssets()));
			ImageView maskView = itemView.findViewById(R.id.zwave_icon_mask);
			// isShowUpdateBtn stays false while the row is being built and is set true again once
			// binding finishes.
			isShowUpdateBtn = false;
			if(is_zd){
				// Entries that support a wall switch are forced to sensor type 6. Class 38 entries
				// with sensor type 1 become type 7. Both mutate the shared list before icons are
				// chosen.
				if(1 == zd.cmd_Status_list.get(position).support_wall_switch){
					zd.cmd_Status_list.get(position).sensor_type_value = 6;
				}
				if(1 == zd.cmd_Status_list.get(position).sensor_type_value && 38 == zd.cmd_Status_list.get(position).cmd_class){
					zd.cmd_Status_list.get(position).sensor_type_value = 7;
				}
				colorImageview_array[position] = itemView.findViewById(R.id.zwave_color_image);
				progressButton_array[position] = itemView.findViewById(R.id.zwave_button_progress);
				listview_array[position] = itemView.findViewById(R.id.zwave_event_image);
				listview_array[position] = event_icon_select(position, listview_array[position], colorImageview_array[position], tempValueText, maskView);
				listview_array[position] = event_click_select(position, listview_array[position], progressButton_array[position]);
				show_sensor_string(zd.cmd_Status_list.get(position), nameText);
				toggleButton = event_toggle_select(position, toggleButton);
			}else if(is_z_Data){
				if(1 == z_Data.cmd_Status_list.get(position).support_wall_switch){
					z_Data.cmd_Status_list.get(position).sensor_type_value = 6;
				}
				if(1 == z_Data.cmd_Status_list.get(position).sensor_type_value && 38 == z_Data.cmd_Status_list.get(position).cmd_class){
					z_Data.cmd_Status_list.get(position).sensor_type_value = 7;
				}
				// The air-conditioning panel is shown only for thermostat entries on a NORMAL
				// gateway with an empty extGateway.
				if(1 == z_Data.cmd_Status_list.get(position).support_thermostat
						&& z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal()
						&& z_Data.extGateway.length() == 0){
					aircLayout.setVisibility(View.VISIBLE);
				}
				// the rows below are collapsed instead of removed from the list
				if(support_colorful_switch && support_multilevel_switch && z_Data.cmd_Status_list.get(position).support_multilevel_switch == 1){
					itemView.setVisibility(View.GONE);
					itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
				}
				if(z_Data.cmd_Status_list.get(position).cmd_class == 114 && z_Data.cmd_Status_list.get(position).support_avir_extender != 1){
					itemView.setVisibility(View.GONE);
					itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
				}
				if(z_Data.cmd_Status_list.get(position).cmd_class == 99){
					itemView.setVisibility(View.GONE);
					itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
				}
				if(z_Data.cmd_Status_list.get(position).cmd_class == 37 && z_Data.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()){
					itemView.setVisibility(View.GONE);
					itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
				}
				if(DeviceUtil.isConfioMultiChannel(z_Data) && z_Data.cmd_Status_list.get(position).cmd_class == 37){
					itemView.setVisibility(View.GONE);
					itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
				}
				if(DeviceUtil.isConfioMultiChannel(z_Data) && z_Data.cmd_Status_list.get(position).cmd_class == 38){
					itemView.setVisibility(View.GONE);
					itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
				}
				colorImageview_array[position] = itemView.findViewById(R.id.zwave_color_image);
				progressButton_array[position] = itemView.findViewById(R.id.zwave_button_progress);
				listview_array[position] = itemView.findViewById(R.id.zwave_event_image);
				listview_array[position] = event_icon_select(position, listview_array[position], colorImageview_array[position], tempValueText, maskView);
				listview_array[position] = event_click_select(position, listview_array[position], progressButton_array[position]);
				show_sensor_string(z_Data.cmd_Status_list.get(position), nameText);
				toggleButton = event_toggle_select(position, toggleButton);
			}
			// Positions past the end of toggle_button_status are shown unchecked instead of
			// throwing. The != test is already covered by the > test.
			if(toggle_button_status.length != position && toggle_button_status.length > position && 1 == toggle_button_status[position]){
				toggleButton.setChecked(true);
			}else{
				toggleButton.setChecked(false);
			}
			isShowUpdateBtn = true;
			return itemView;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	
	 public class Button_parse extends Thread{
		@Override
		public void run(){
			String tag = "mCamView-ZwaveEventList";
			// thread_done is shared with other code; any writer that sets it true stops this loop
			// on its next pass.
			thread_done = false;
			while(!thread_done){
				try {
					// sleep(0) gives no real pause, so this loop polls the flags continuously
					// until thread_done is set.
					sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}



				// Times out an outstanding button command: once 20000 ms have passed since systime
				// was set by a click, message 1 is sent to handler_button, the resend state is
				// cleared and the loop ends. systime is reset to null so the check cannot fire
				// twice.
				if(systime!=null && (20000 < (System.currentTimeMillis() - systime))){
					try {
						handler_button.sendEmptyMessage(1);
						thread_done = true;//finish thread
						systime = null;
						resend_cmd_data = null;
						resend_cmd_data_position = 0;
						resend_cmd_Max_times = 0;
						resend_cmd_times = 0;
					} catch (Exception e) {
					}
				}
				// do_parse and button_parse_done are set elsewhere; both must be true before a
				// resend is attempted. While reSendCmd(false) returns true the loop keeps running
				// with do_parse cleared, so the next parse result triggers another attempt.
				if(do_parse){//parse thread do finsh
					Log.i(tag,"Parse success Thread to Handler");
					if(button_parse_done){//button send finsh
						try {
							if(reSendCmd(false)){//send all data
								do_parse = false;
							}else{
								resend_cmd_data = null;
								resend_cmd_data_position = 0;
								resend_cmd_Max_times = 0;
								resend_cmd_times = 0;
								handler_button.sendEmptyMessage(0);
								thread_done = true;//finish thread
							}
						} catch (Exception e) {
						}	
					}			
				}
			}
		}
	}
}
