package com.cydenex.mCamView2.HDFragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.ColorPicker;
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.mCamView2.ZwaveEventObject;
import com.cydenex.utility.AirLearnPanel;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MULTICHANNEL_TYPE;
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

/**
 * Fragment that lists Z-Wave events for one device and drives its control panels. It receives
 * device updates through the UpdateListener callback.
 */
public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener,
		ZwaveDeviceUpdateListener.UpdateListener {
	private static final String _TAG = "mCamView-ZwaveEventList";
	private ZwaveDeviceUpdateListener listener;
	
	// region - Main global objects
	private ZwaveFirmwareDownloader zwaveFirmwareDownloader;
	public ZwaveAllInfoData z_Data;
	ZwaveAllInfoData currentZwaveAllInfoData;
	CameraData cd;
	//region - Others global objects
	ZwaveShareData shareData;
	/**
	 * zData_get is created once with the fragment, unlike the other data objects here, which start
	 * null.
	 */
	public ZwaveParseData zData_get = new ZwaveParseData();
	ZwaveAllInfoData zd;
	ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
	ZwaveAllInfoData.CmdStatus cmd_data_for_colorful;
	ZwaveRoomInfoData zRoomData_get;
	EditText input_edit_view;
	EditText node_name;
	Message msg = null;
	// endregion - Main global objects
	
	// region - Airs global objects
	private AirLearnPanel airLearnPanelDialog;
	private ZmoteLearnPanel zmoteLearnPanelDialog;
	boolean isSupportAvIr;
	// endregion - Airs global objects
	
	// region - ZwaveEventList adapter, ListView and it's item(s) elements objects
	MultiChannelPanel multiControlDialog;
	/**
	 * These three arrays hold a fixed 30 slots each. Any list position from 30 upward throws
	 * ArrayIndexOutOfBoundsException, so they must grow if the list can hold more rows.
	 */
	Button[] listview_array = new Button[30];
	ImageView[] progressButton_array = new ImageView[30];
	ImageView[] colorImageview_array = new ImageView[30];
	ListAdapter listAdapter = new ListAdapter();
	
	private ZwaveEventListViewModel viewModel;
	private ConfioListAdapter confioListAdapter;
	// endregion - ZwaveEventList adapter, ListView and it's item(s) elements objects
	
	// region - Multichannel elements
	private ArrayList<DeviceDetailIFace> multichannelList;
	private MULTICHANNEL_TYPE multichannelType;
	private boolean isConfio4R;
	// endregion - Multichannel elements
	
	// region - Connection elements
	private boolean isGoToBackGround;
	// endregion - Connection elements
	List<Integer> move_room_id_list;
	List<String> move_room_name_list;
	String key;
	public Map<String, LinkedList<ZwaveEventObject>> cmdMap;
	public LinkedList<ZwaveEventObject> event_list;
	public Map<String, LinkedList<ZwaveEventObject>> cmd_map;
	public LinkedList<ZwaveEventObject> push_event_list;
	/**
	 * Result codes are negative, so they cannot clash with the zero and positive codes used
	 * elsewhere.
	 */
	public static final int RESULT_CODE_REMOVE = -2;
	public static final int RESULT_CODE_MOVEROOM = -3;
	/**
	 * FAN_POWER, AIR_STATUS and TEMPERATURE are distinct request kinds (1 to 3). They pair with
	 * the three request-data arrays declared at the end of the class.
	 */
	private static final int FAN_POWER = 1;
	private static final int AIR_STATUS = 2;
	private static final int TEMPERATURE = 3;
	/**
	 * The final ints below have no initializer here. Java requires each one to be assigned exactly
	 * once in every constructor.
	 */
	private final int STOP_LOADING;
	private final int GET_AIRLEARN_CONFIG;
	private final int GET_NODE_AFTER_EDIT;
	private final int GET_AIREDIT_CONFIG;
	private final int SET_ZXT600_LEARN_FINALSETP;
	/**
	 * Delay of 1000 ms, assuming it is passed to a Handler, which counts in milliseconds.
	 */
	private static final int AIR_CONTROL_DELAYTIME = 1000;
	private final int GET_WAKEUP_INTERVAL;

	/**
	 * Upper bound on the node name length, in characters.
	 */
	private static final int NODE_NAME_MAX_LENGTH = 20;
	AnimatorSet setAnim;
	ObjectAnimator fadeInOutDevice;
	ObjectAnimator scaleXDevice;
	ObjectAnimator scaleYDevice;

	int visibleItemCount;
	int scrollState;
	boolean resetText;
	Bundle bundle;
	int lastItem;
	RadioButton[] choose_move_node;
	public int parse_position;
	int parse_count;
	int set_cmd_node_id;
	public byte[] single_Parameters;
	public int single_Parameters_single;
	public int single_cmd;
	public int single_cmdLen;
	public int single_data_node_id;
	public int single_cmd_class;
	public int single_data_security;
	public int single_data_basic;
	public int single_data_generic;
	public int single_data_specific;
	public int single_data_num_cmds;
	public int single_data_capability;
	public int single_data_node_index;
	public int single_data_reserved;
	public int single_data_node_name_have_data;
	public String single_data_node_name;
	int compare, sensor_compare;
	int get_node_name_len;
	String get_node_name;
	int data_switch_status;
	int choose_move_room_id;
	int room_count;
	int thermostat_scale;
	int isSiren;
	int switch_position;
	int sensor_position;
	Spinner sensor_spinner;
	int set_cmd_class;
	boolean isDialogForCurtain;
	ToggleButton select_switch_change;
	RadioButton switch_on;
	RadioButton switch_off;
	int muti_switch_value;
	ToggleButton[] toggleButton;
	ToggleButton abusAyncStatus;
	Button update_btn;
	TextView nowRoom;
	TextView zwave_event_title;

	View functionView;
	Button colorPicker_porgressBtnButton;
	Button muti_switch_porgressBtnButton;
	String[] Admin_data = new String[2];
	String parse_string = "";
	int total_count = 3;
	int fail_number;
	/**
	 * req_set_type starts with 1 while the other request-type arrays start all zero. All three
	 * have 5 entries, so they should stay the same length.
	 */
	int req_type[] = { 0, 0, 0, 0, 0 };
	int req_set_type[] = { 1, 0, 0, 0, 0 };
	int req_get_type[] = { 0, 0, 0, 0, 0 };
	int channel_number[] = { 0, 0 };
	/**
	 * Request frames are held as int arrays. In these 8-int frames the value at index 3 is 4,
	 * which equals the number of ints after the first four. Keep that relation if a frame changes
	 * length.
	 */
	int ADD_NODE_DATA[] = { 0, 200, 0, 4, 0, 0, 0, 1 };
	private static final int ADD_NODE_MAX_ERROR = 9;
	int REMOVE_NODE_DATA[] = { 0, 201, 0, 4, 0, 0, 0, 1 };
	int GET_TOTAL_NODES_DATA[] = { 0, 205, 0, 4, 0, 0, 0, 0 };
	int GET_NODES_INFO_DATA[] = { 0, 206, 0, 4, 0, 0, 0, 1 };
	int GET_ALL_NODES_INFO_DATA[] = { 0, 207, 0, 4, 0, 0, 0, 0 };
	int REMOVE_ALL_NODES_DATA[] = { 0, 208, 0, 4, 0, 0, 0, 0 };
	int GET_BATTERY_STATUS_DATA[] = { 0, 202, 0, 4, 0x11, 0x02, 0x80, 0x02 };
	int GET_SUPPORTED_BINARY_SENSORS_DATA[] = { 0, 202, 0, 4, 6, 2, 48, 1 };
	/**
	 * The (byte) cast has no effect for values below 0x80: (byte)0x32 widens back to 50. A value
	 * of 0x80 or more would become negative once stored in the int array.
	 */
	int GET_METER_DATA[] = new int[] { 0, 202,
	 0, 4, 0x13, 0x02, (byte)0x32, 0x01 };
	 	int BASIC_GET_DATA[] = new int[]{ 0, 202, 0, 4, 0x13, 0x02, (byte)0x20, 0x02
	   };
	/**
	 * These are 9-int frames, so index 3 is 5. The ON and OFF frames differ only in the last
	 * value, 0x63 versus 0x00.
	 */
	int BASIC_SET_ON_DATA[] = new int[]{ 0, 202, 0, 5, 6, 0x03, (byte)0x26, 0x01, 0x63
	   };
	int BASIC_SET_OFF_DATA[] = new int[]{ 0, 202, 0, 5, 6, 0x03, (byte)0x26, 0x01, 0x00
	   };
	// Remove node by node id
	int REMOVE_NODE_BY_NODE_ID[] = { 0, 210, 0, 4, 0, 0, 0, 0 };
	// Get second node info
	int GET_SECOND_NODE_ALL_INFO[] = { 0, 240, 0, 4, 0, 0, 0, 0 };
	// Get all nodes info, then total nodes
	int GET_ALL_NODES_INFO_DATA_new[] = { 0, 207, 0, 4, 0, 0, 0, 0, 0, 205, 0, 4, 0, 0, 0, 0 };
	// multi switch
	int MUTI_SET_ON_DATA[] = new int[] { 0, 0xCA, 0, 5, 0x36, 0x03, (byte)0x26, 0x01, 0x63, 0, 0xCA, 0, 5, 0x38, 0x03, (byte)0x26, 0x01, 0x63 };
	/**
	 * Like MUTI_SET_ON_DATA, this is two 9-int frames joined together. They differ only at the
	 * fifth int of each frame (0x36, then 0x38). The last value, 0x00, matches BASIC_SET_OFF_DATA,
	 * just as ON's 0x63 matches BASIC_SET_ON_DATA. Any code that splits these arrays must step by
	 * 9.
	 */
	int MUTI_SET_OFF_DATA[] = new int[] { 0, 0xCA, 0, 5, 0x36, 0x03, (byte)0x26, 0x01, 0x00, 0, 0xCA, 0, 5, 0x38, 0x03, (byte)0x26, 0x01, 0x00 };
	public int progress_bt_position;
	private Handler msgParseHandler;
	private Handler msgHandler;
	
	public int inputNodeId;

	int resendAirCmd;
	int resendZmote;
	int airLearnParameters0;
	int airLearnParameters1;
	int airLearnParameters2;

	// region - Airs pairing/learn elements
	TextView aircLearnMode;
	TextView aircEditCode;
	LinearLayout aircLayout;
	// endregion - Airs pairing/learn elements
	
	// region - Handler elements
	private Handler airControlProcessHandler;
	private Handler avLearnHandler;
	Handler handler;
	private Handler handler_button;
	private Handler airEditHandler;
	private Handler airHandler;
	private Handler airLearnHandler;
	private Handler animatorHandler;
	// endregion - Handler elements
	
	int resend_cmd_data_position;
	ZwaveAllInfoData.CmdStatus resend_cmd_data;
	Handler resend_cmd_handler;
	int resend_cmd_times;
	int resend_cmd_Max_times;
	boolean is_reSend_cmd;
	Map<String, Integer[]> powerAlarmState_map;
	Map<String, String> disable_nodeID_map;
	char num_event;
	int[] send_cmd_data;
	ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
	int send_cmd_status;
	int send_zwave_type;
	/**
	 * The node data arrays are declared here but have no size. They stay null until they are
	 * assigned.
	 */
	int[] set_node_data, set_node_data1, set_node_data2, set_node_data3;
		ClearableEditText device_name_text;
	SeekBar switch_seek_bar;
	boolean isShowUpdateBtn;
	boolean isWaitReName;
	boolean isPushChanged;
	boolean is_save_change_finish;
	boolean is_remove_device;
	int push_resend_status;
	String tmp_str;
	int[] toggle_button_status;
	int[] toggle_button_status_old;
	int[] toggle_button_switch_status;
	String[] sensor_input_str;
	String[] sensor_input_str_old;
	/**
	 * This is a boxed Long with no initializer, so it is null. Unboxing it before it is assigned
	 * throws NullPointerException.
	 */
	Long systime;
	int failed_original_data_value;
	String reg;
	Pattern pattern_for_nodeName;
	int cursorPos;
	Pattern pattern;
	Pattern pattern2;
	Matcher matcher;
	Matcher matcher2;
	boolean is_wait_progress_btn, do_parse;
	int cmd_on_off_status_thread;
	private int delaySetpointValue;
	private byte[] parametersValue;
	ColorPicker colorPicker;
	boolean colorPicker_power_on;
	/**
	 * Dialog identifiers must stay distinct from each other. The values used are 3, 5, 6, 8, 9,
	 * 10, 12, 13, 14 and 17.
	 */
	private static final int Change_NODE_NAME = 0;
	private static final int MODIFY_NODE_NAME_DIALOG = 5;
	private static final int PUSH_SELETE_CONDITION_DIALOG = 6;
	private static final int THERMOSTAT_TEMPERATURE_DIALOG = 13;
	private static final int SETTING_FAILED_DIALOG = 3;
	private static final int GETTING_FAILED_DIALOG = 8;
	private static final int Authentication_dialog = 9;
	private static final int NODE_NOT_EXIST_ERROR = 10;
	private static final int OPERATION_FAILED = 12;
	private static final int ZWAVE_DEVICE_BUZY_DIALOG = 17;
	private static final int FORCE_TO_REMOVE_DEVICE_DIALOG = 14;
	/**
	 * Time_Out (1) and Change_NODE_NAME (0) are separate from the dialog identifiers. If they
	 * share a switch with the dialog IDs, their values must not collide.
	 */
	private static final int Time_Out = 1;
	/**
	 * Charset name used when converting node names between bytes and strings.
	 */
	private static final String UTF8 = "UTF-8";
	LinearLayout removeDeviceLayout;
	TextView removeDeviceMode;
	RelativeLayout renameDeviceLayout;
	LinearLayout renameMultiLayout;
	boolean rename;
	TextView device_type_name;
	int support_satellite_receiver;
	int support_door_bell;
	int support_display_device;
	int support_door_lock;
	int support_remote_control;
	int support_meter;
	int support_meter_pulse;
	int support_non_interoperable;
	int support_repeater_slave;
	int support_security_panel;
	int support_energy_production;
	int support_smoke_sensor;
	int sensor_binary;
	int routing_sensor_binary;
	int support_central_controller;
	int support_scene_controller;
	int support_installer_tool;
	int support_set_top_box;
	int support_sub_system_controller;
	int support_tv_device;
	int support_gateway_device;
	int support_power_switch_on_off;
	int support_binary_scene_switch;
	int support_power_strip_device;
	int support_siren_device;
	int support_open_close;
	int support_color_tunable_binary;
	int support_motor_control;
	int support_light_dimmer;
	int support_multilevel_scene_switch;
	int support_color_tunable_multilevel;
	int support_remote_switch;
	int support_toggle_switch;
	int support_residential_HRV;
	int support_window_covering;
	int support_zip;
	int support_wall_controller;
	int support_secure_extender;
	int support_general_appliance;
	int support_kitchen_applance;
	int support_laundry_applance;
	int support_multichannal_switch;
	int support_ch4;
	int support_notification_type;
	int support_switch_type;
	int support_sensor_type;
	int support_setpoint_thermostat;
	boolean support_switch;
	boolean support_alarm;
	boolean support_curtain;
	boolean support_colorful_switch;
	boolean support_multilevel_switch;
	int support_garage;
	int support_sensor;
	int support_thermostat;
	int support_fan_switch;
	boolean isControllable;
	
	boolean thread_done, parse_success, button_parse_done;
	boolean first_click, first_setting, Update_finsh, Update_parse_done, is_button_click;
	/**
	 * These are boxed Booleans, not primitives, so they start null. Using them in a condition
	 * before assignment throws NullPointerException.
	 */
	Boolean get_all_node_status, is_setting, alarm_switch;
    private int selectedRoomId;
	private int currentWakeInterval;
	CmdClassInfo manufacturerCmdClass;
	ArrayList<ZwaveAllInfoData> node_list;
	// endregion - Others global objects

	// region - Interfacing elements
	private final int DELAY_TIME;
	private final int RESEND_TIMES;
	// endregion - Interfacing elements
	
	private int airEditValue, airLearnValueTemp;
	private AlertCustomDialog moveDeviceDialog;
	ListView list;

	private int tempLearnValue;

	boolean is_z_Data, is_zd;
	
	private int settingChannelValue;
	
	private int[] fanPowerRequestData;
	private int[] airStatusRequestData;
	private int[] temperatureRequestData;
	
	private int parametersNum, parametersSize;
	
	ImageView currentProgressBtn;
}
