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
import android.annotation.SuppressLint;
import android.util.Log;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import androidx.lifecycle.ViewModelProvider;
import com.google.android.gms.common.util.Hex;
import com.cydenex.ZwaveApi.DeviceSignalStrength;
import com.cydenex.mCamView2.AvIrExtenderLearn;
import com.cydenex.mCamView2.ObjectSerializer;
import com.cydenex.utility.AircEditCode;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.AvLearnPanel;
import com.cydenex.utility.ConfigurationPanel;
import com.cydenex.utility.ConfigurationSeries.ConfigurationData;
import com.cydenex.utility.ConfigurationSeries.ParseConfiguration;
import com.cydenex.utility.Dialog.ChangeMultiChannelEndpointDialog;
import com.cydenex.utility.Dialog.ModifyZmoteChannelDialog;
import com.cydenex.utility.Dialog.RemoveZmoteChannelDialog;
import com.cydenex.utility.Dialog.ReplaceOrRemoveDeviceDialog;
import com.cydenex.utility.Dialog.SignalStrenthMeshDialog;
import com.cydenex.utility.Dialog.UserCodeSearchDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.ManufacturerIdConverter;
import com.cydenex.utility.SVTextWatcher;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveOTAUpdate.ZwaveOTAUpdateHelper;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import com.cydenex.mCamView2.ZwaveAssociation.ZwaveAssociationFragment;
import com.cydenex.utility.Dialog.MasterCodeDialog;
import com.cydenex.utility.Dialog.WakeupIntervalDialog;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.ToastUtil;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.ConfigurationSeries.ConfigurationSettingListPage;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.utility.ZwaveTask.GetZwaveConfigurationTask;
import android.text.InputFilter;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.TemperatureConverter;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import com.cydenex.mCamView2.DevicePageUtils.DeviceCreater;
import com.cydenex.utility.SpecialZwaveDeviceType;
import java.text.DecimalFormat;
import com.google.common.base.CharMatcher;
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
import java.io.Serializable;
import android.content.res.Resources;
import android.widget.Toast;
import com.cydenex.utility.avirextenderseries.AvModelEditCode;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import android.os.AsyncTask;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.ByteArrayList;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import android.view.WindowManager;
import com.cydenex.mCamView2.AvIrExtenderControl;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.Dialog.AbusCFA3010WControlDialog;
import com.cydenex.utility.Dialog.AbusGatewayControlDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.FanControllerDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.FermaxDarkinAirControlPanel;
import com.cydenex.utility.ZmoteAirControlPanel;
import android.widget.BaseAdapter;
import com.cydenex.utility.Dialog.MultiChannel.MultiLevelControlDialog;

/**
 * Fragment that lists Z-Wave events for one device and drives its control panels. It receives
 * device updates through the UpdateListener callback.
 */
public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener,
		ZwaveDeviceUpdateListener.UpdateListener {
	private static final String _TAG = "mCamView-ZwaveEventList";
    private ZwaveDeviceUpdateListener listener = ZwaveDeviceUpdateListener.instance();
	
	// region - Main global objects
	private ZwaveFirmwareDownloader zwaveFirmwareDownloader;
    /**
     * Device the listed events belong to. Supplies the gateway type, the special device type and
     * the channel-number-to-name map used for labels.
     */
	public ZwaveAllInfoData z_Data;
	ZwaveAllInfoData currentZwaveAllInfoData;
    /**
     * Source of function_bits. Bit 0 of byte 3 decides whether channel names are looked up for
     * multi-channel entries.
     */
	CameraData cd;
	//region - Others global objects
    ZwaveShareData shareData = ZwaveShareData.instance();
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
    /**
     * Both per-row arrays hold 30 slots, which limits how many rows can be indexed by position.
     */
	/**
	 * Fixed at 30 slots; progress_bt_position indexes into it, so a position of 30 or more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	ImageView[] progressButton_array = new ImageView[30];
	ImageView[] colorImageview_array = new ImageView[30];
	ListAdapter listAdapter = new ListAdapter();
	
	private ZwaveEventListViewModel viewModel;
	private ConfioListAdapter confioListAdapter;

	// endregion - ZwaveEventList adapter, ListView and it's item(s) elements objects
	// region - Multichannel elements
    private ArrayList<DeviceDetailIFace> multichannelList = new ArrayList<>();
    private MULTICHANNEL_TYPE multichannelType = MULTICHANNEL_TYPE.NONE;
    private boolean isConfio4R = false;
	// endregion - Multichannel elements
	// region - Connection elements
    private boolean isGoToBackGround = false;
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
    private final int GET_AIRLEARN_CONFIG = 3000;
    private final int GET_NODE_AFTER_EDIT = 5000;
    private final int GET_AIREDIT_CONFIG = 4000;
    private final int SET_ZXT600_LEARN_FINALSETP = 6000;
	/**
	 * Delay of 1000 ms, assuming it is passed to a Handler, which counts in milliseconds.
	 */
	private static final int AIR_CONTROL_DELAYTIME = 1000;
	private final int GET_WAKEUP_INTERVAL;

	/**
	 * Upper bound on the node name length, in characters.
	 */
	private static final int NODE_NAME_MAX_LENGTH = 20;
    AnimatorSet setAnim = new AnimatorSet();
	ObjectAnimator fadeInOutDevice;
	ObjectAnimator scaleXDevice;
	ObjectAnimator scaleYDevice;

	int visibleItemCount;
	int scrollState;
	/**
	 * Set just before the watcher restores the previous text itself, so the resulting
	 * onTextChanged call is skipped instead of being validated again.
	 */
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
	/**
	 * 0 means a thermostat setpoint; 1, 2 and 3 select the siren variants chosen in dialog 13. It
	 * is only ever set, never reset here, so a later dialog 13 keeps the last value.
	 */
    int isSiren = 0;
	int switch_position;
	int sensor_position;
	Spinner sensor_spinner;
	int set_cmd_class;
	boolean isDialogForCurtain;
	ToggleButton select_switch_change;
	RadioButton switch_on;
	RadioButton switch_off;
	int muti_switch_value;
    ToggleButton[] toggleButton = new ToggleButton[12];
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
    /**
     * Used as the request mode array. Commands point it at req_set_type, whose first element is 1.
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

    // Handles the results of the multi-channel control panel
    @SuppressLint("HandlerLeak")
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Set before the switch. Cases 0, 5 and the invalid branch of case 2 clear it again,
            // and every other case leaves it true for the polling started below.
            is_wait_progress_btn = true;
            Button_parse bp = new Button_parse();
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 0:
                case 5:
                    is_wait_progress_btn = false;
                    thread_done = false;
                    do_parse = false;
                    button_parse_done = false;
                    break;
                case 1:
                    set_node_data = bundle.getIntArray("multiSwitch");
                    // This makes req_type the same array object as req_set_type, not a copy. The
                    // senders copy it before any write through req_type[0].
                    req_type = req_set_type;
                    send_zwave_type = 32;
                    setFadeOutAnim(currentProgressBtn);
                    new zwave_binery_on_off().execute(cd.camId);
                    break;
                case 2:
                    // arg1 equal to -1 marks an invalid channel. arg2 chooses the direction: 1
                    // sends type 30 with fade-out, 0 sends type 31 with fade-in.
                    if (msg.arg2 == 1 && msg.arg1 != -1) {
                        set_node_data = bundle.getIntArray("multiSwitch");
                        req_type = req_set_type;
                        send_zwave_type = 30;
                        setFadeOutAnim(currentProgressBtn);
                        new zwave_binery_on_off().execute(cd.camId);
                    } else if (msg.arg2 == 0 && msg.arg1 != -1) {
                        set_node_data = bundle.getIntArray("multiSwitch");
                        req_type = req_set_type;
                        send_zwave_type = 31;
                        setFadeInAnim(currentProgressBtn);
                        new zwave_binery_on_off().execute(cd.camId);
                    } else {
                        // Hides the spinner only at progress_bt_position, which must lie within
                        // the 30-slot progressButton_array.
                        progressButton_array[progress_bt_position].setVisibility(View.GONE);
                        is_wait_progress_btn = false;
                        thread_done = false;
                        do_parse = false;
                        button_parse_done = false;
                    }
                    break;
                case 3:
                    set_node_data = bundle.getIntArray("multiSwitch");
                    req_type = req_set_type;
                    send_zwave_type = 30;
                    setFadeOutAnim(currentProgressBtn);
                    new zwave_binery_on_off().execute(cd.camId);
                    break;
                case 4:
                    set_node_data = bundle.getIntArray("multiSwitch");
                    req_type = req_set_type;
                    send_zwave_type = 31;
                    setFadeInAnim(currentProgressBtn);
                    new zwave_binery_on_off().execute(cd.camId);
                    break;
                case 6:
                    set_node_data = bundle.getIntArray("multiLevel");
                    // each 13-value command carries the node id at offset 4
                    for (int i = 0; i < msg.arg1; i++) {
                        // Writes the node id into slot 4 of every 13-int block, so set_node_data
                        // must hold at least msg.arg1 * 13 ints; with msg.arg1 = 3 it touches
                        // indexes 4, 17 and 30. A shorter array throws
                        // ArrayIndexOutOfBoundsException.
                        set_node_data[i * 13 + 4] = set_cmd_node_id;
                    }
                    req_type = req_set_type;
                    send_zwave_type = 33;
                    new zwave_binery_on_off().execute(cd.camId);
                    break;
                case 7:
                    set_node_data = bundle.getIntArray("renameMultiName");
                    req_type = req_set_type;
                    send_zwave_type = 34;
                    showLoadingDialog();
                    new zwave_binery_on_off().execute(cd.camId);
                    break;
                default:
                    break;
            }
            // The panel reference is dropped after any result, so a new panel must be created for
            // the next interaction.
            multiControlDialog = null;
            // Results 0 and 5 send nothing, so they start no progress spinner and no Button_parse
            // polling.
            if (muti_switch_porgressBtnButton != null && msg.what != 5 && msg.what != 0) {
                muti_switch_porgressBtnButton.setVisibility(View.VISIBLE);
                // Stores the send time so the waiting logic can tell how long the command has been
                // pending.
                systime = System.currentTimeMillis();
                is_wait_progress_btn = true;
                bp.start();
            }
        }
    };
	
	public int inputNodeId;
    int resendAirCmd = 5;

    int resendZmote = 0;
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

    @SuppressLint("HandlerLeak")
    private Handler handler_button = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    // progress_bt_position indexes both zd.cmd_Status_list and listview_array,
                    // which holds 30 slots, so a position beyond either one throws. value2 must be
                    // non-empty, because every branch below reads value2[0].
                    byte[] value2 = zd.cmd_Status_list.get(progress_bt_position).parameters;
                    // Defaults to 1 (on). The branches below set it to 0 when the first parameter
                    // byte is 0, or copy the entry's own cmd_on_off_status.
                    cmd_on_off_status_thread = 1;
                    // These checks are independent ifs, not else-ifs. A device matching several
                    // flags has its background set more than once, and the last matching block
                    // wins.
                    if (support_switch && support_multilevel_switch) {
                        if (value2[0] == 0) {
                            cmd_on_off_status_thread = 0;
                            listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_info_icon_switch_power_plug_on));
                            if (switch_seek_bar != null)
                                switch_seek_bar.setProgress(muti_switch_value);
                        } else {
                            listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_info_icon_switch_power_plug_off));
                            cmd_on_off_status_thread = zd.cmd_Status_list.get(progress_bt_position).cmd_on_off_status;
                            if (switch_seek_bar != null)
                                switch_seek_bar.setProgress(muti_switch_value);
                        }
                    }

                    if (support_curtain) {
                        if (value2[0] == 0) {
                            cmd_on_off_status_thread = 0;
                            listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_curtain_off_info));
                            if (switch_seek_bar != null)
                                switch_seek_bar.setProgress(muti_switch_value);

                        } else {
                            listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_curtain_on_info));
                            cmd_on_off_status_thread = zd.cmd_Status_list.get(progress_bt_position).cmd_on_off_status;
                            if (switch_seek_bar != null)
                                switch_seek_bar.setProgress(muti_switch_value);
                        }
                    }

                    if (support_alarm && isControllable) {
                        if (value2[0] == 0) {
                            cmd_on_off_status_thread = 0;

                            listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_info_icon_buzzer_open));
                        } else {
                            Log.e("eddie", "4121" + "parameters[0]=" + value2[0]);
                            listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.buzzer_d));
                        }
                    }
                    if (support_switch && alarm_switch) {
                        if (value2[0] == 0) {
                            cmd_on_off_status_thread = 0;

                            listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_info_icon_buzzer_open));
                        } else {
                            listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.buzzer_d));
                        }
                    }
                    if (support_switch) {
                        if (1 == zd.support_other_type) {
                            if (value2[0] == 0) {
                                cmd_on_off_status_thread = 0;

                                listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_wall_on_scene_list));
                            } else {
                                listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_wall_off_scene_list));
                            }
                        } else {
                            if (value2[0] == 0) {
                                cmd_on_off_status_thread = 0;

                                listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_info_icon_switch_power_plug_on));
                            } else {
                                listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_info_icon_switch_power_plug_off));
                            }
                        }
                    }
                    // This test runs on the entry's cmd_class regardless of the support flags, so
                    // it can overwrite an icon chosen by the blocks above.
                    if (zd.cmd_Status_list.get(progress_bt_position).cmd_class == 98) {
                        Log.e("clement", "case 1 cmd_on_off_status = " + value2[0]);
                        if (value2[0] == 0) {
                            cmd_on_off_status_thread = 0;
                            listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_door_open_scene_list));
                        } else {
                            listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_door_close_scene_list));
                        }
                    }
                    // For colour devices the on state comes from the device-wide
                    // colorful_power_on_off_status or the entry's cmd_on_off_status, not from
                    // value2. Either value above 0 counts as on.
                    if (1 == zd.cmd_Status_list.get(progress_bt_position).support_colorful) {
                        if (zd.colorful_power_on_off_status > 0 || zd.cmd_Status_list.get(progress_bt_position).cmd_on_off_status > 0) {
                            listview_array[progress_bt_position].setBackgroundResource(R.drawable.zwave_colorful_info);
                            colorPicker_power_on = true;
                        } else {
                            listview_array[progress_bt_position].setBackgroundResource(R.drawable.zwave_colorful_info_off);
                            colorPicker_power_on = false;
                        }
                    }
                    // Clears the wait and parse flags so the next button press is accepted. Case 1
                    // clears the same flags without touching the icon.
                    is_wait_progress_btn = false;
                    thread_done = false;
                    do_parse = false;
                    button_parse_done = false;
                }

                break;
                case 1:
                    is_wait_progress_btn = false;
                    thread_done = false;
                    do_parse = false;
                    button_parse_done = false;
                    break;
            }
        }
    };
	private Handler airEditHandler;
	private Handler airHandler;
	private Handler airLearnHandler;

    private Handler animatorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs after the progress animation times out: it drops the listeners before
            // refreshList() so that no late animation callback acts on the refreshed list.
            if (msg.what == 1) {
                dismissInVisibleLoadingDialog();
                scaleXDevice.removeAllListeners();
                is_wait_progress_btn = false;
                thread_done = true;
                // A null systime means no command is pending. The non-zero-result path in
                // msgHandler sets it again before starting Button_parse.
                systime = null;
                refreshList();
            }

        }
    };
	// endregion - Handler elements
	
	int resend_cmd_data_position;
	ZwaveAllInfoData.CmdStatus resend_cmd_data;
    // control cmd resend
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
    /**
     * reg holds the same pattern text that pattern_for_nodeName compiles.
     */
    String reg = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
    /**
     * The ^ and $ anchors bind only to the first and last alternatives. The middle alternatives
     * can match anywhere in the input when the pattern is used with find().
     */
    Pattern pattern_for_nodeName = Pattern.compile("^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$");
	int cursorPos;
	Pattern pattern;
	Pattern pattern2;
	Matcher matcher;
	Matcher matcher2;
	boolean is_wait_progress_btn, do_parse;
	int cmd_on_off_status_thread;
    private int delaySetpointValue = -1;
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

    int support_satellite_receiver = -1;
    int support_door_bell = -1;
    int support_display_device = -1;
    int support_door_lock = -1;
    int support_remote_control = -1;
    int support_meter = -1;
    int support_meter_pulse = -1;
    int support_non_interoperable = -1;
    int support_repeater_slave = -1;
    int support_security_panel = -1;
    int support_energy_production = -1;
    int support_smoke_sensor = -1;
    int sensor_binary = -1;
    int routing_sensor_binary = -1;
    int support_central_controller = -1;
    int support_scene_controller = -1;
    int support_installer_tool = -1;
    int support_set_top_box = -1;
    int support_sub_system_controller = -1;
    int support_tv_device = -1;
    int support_gateway_device = -1;
    int support_power_switch_on_off = -1;
    int support_binary_scene_switch = -1;
    int support_power_strip_device = -1;
    int support_siren_device = -1;
    int support_open_close = -1;
    int support_color_tunable_binary = -1;
    int support_motor_control = -1;
    int support_light_dimmer = -1;
    int support_multilevel_scene_switch = -1;
    int support_color_tunable_multilevel = -1;
    int support_remote_switch = -1;
    int support_toggle_switch = -1;
    int support_residential_HRV = -1;
    int support_window_covering = -1;
    int support_zip = -1;
    int support_wall_controller = -1;
    int support_secure_extender = -1;
    int support_general_appliance = -1;
    int support_kitchen_applance = -1;
    int support_laundry_applance = -1;
    int support_multichannal_switch = -1;
    int support_ch4 = -1;
    int support_notification_type = -1;
    int support_switch_type = -1;
    int support_sensor_type = -1;
    int support_setpoint_thermostat = -1;
	boolean support_switch;
	boolean support_alarm;
	boolean support_curtain;
	boolean support_colorful_switch;
	boolean support_multilevel_switch;
    int support_garage = -1;
    int support_sensor = -1;
    int support_thermostat = -1;
    int support_fan_switch = -1;
	boolean isControllable;
	
	boolean thread_done, parse_success, button_parse_done;
	boolean first_click, first_setting, Update_finsh, Update_parse_done, is_button_click;
	Boolean get_all_node_status = false;
	Boolean is_setting = false;
	Boolean alarm_switch = false;
    private int selectedRoomId;
    private int currentWakeInterval = 0;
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
    private int tempLearnValue = 0;

	boolean is_z_Data, is_zd;
	
	private int settingChannelValue;
	
	private int[] fanPowerRequestData;
	private int[] airStatusRequestData;
	private int[] temperatureRequestData;
	
	private int parametersNum, parametersSize;
	
	ImageView currentProgressBtn;

    public static ZwaveEventListFragment newInstance(Bundle arguments) {
        ZwaveEventListFragment fragment = new ZwaveEventListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public void onBackPressed() {
        backEvent();
        super.onBackPressed();
    }

    public ZwaveEventListFragment() {
        airEditHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // size 1 sends a single command byte (777), and size 2 sends two bytes (888). Any
                // other size sends nothing but still shows the loading dialog.
                int sizeValue = msg.getData().getInt("size", 0);
                if (sizeValue == 1) {
                    int sendIntCmd1 = msg.getData().getInt("sendIntCmd1", 0);
                    airEditValue = sendIntCmd1;
                    Log.e("william ", "EvenList sendIntCmd1 = " + sendIntCmd1);
                    send_air_cmd(777, z_Data.node_id, 0, sendIntCmd1);
                } else if (sizeValue == 2) {
                    int sendIntCmd1 = msg.getData().getInt("sendIntCmd1", 0);
                    int sendIntCmd2 = msg.getData().getInt("sendIntCmd2", 0);
                    // Packs two 8-bit command bytes into one value, first byte high: sendIntCmd1 =
                    // 0x12 and sendIntCmd2 = 0x34 give airEditValue 0x1234 (4660). Values above
                    // 255 in sendIntCmd2 would spill into the high byte.
                    airEditValue = (sendIntCmd1 << 8) + sendIntCmd2;
                    Log.e("william ", "EvenList sendIntCmd1 = " + sendIntCmd1);
                    Log.e("william ", "EvenList sendIntCmd2 = " + sendIntCmd2);
                    Log.e("william ", "EvenList airEditValue = " + airEditValue);
                    send_air_cmd(888, z_Data.node_id, sendIntCmd1, sendIntCmd2);
                }
                showLoadingDialog();
            }
        };
        settingChannelValue = 0;
        DELAY_TIME = 500;
        RESEND_TIMES = 8;
        airLearnHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                int sendChannel = msg.getData().getInt("sendChannel", -1);
                int sendIntCmd1 = msg.getData().getInt("sendIntCmd1", 0);

                switch (msg.what) {
                    case 1:
                        viewModel.setThermostatClose(cd, z_Data.node_id);

                        // ZXT600 units only get the thermostat close call here. Other models also
                        // receive command 999 to enter learn mode.
                        if (!DeviceUtil.isZXT600(z_Data.manufacturerId)) {
                            send_air_cmd(999, z_Data.node_id, 0, 0);
                            Log.e("william", "cmd 999 > Learn 0 模式開啟!!!");
                            showLoadingDialog();
                        }
                        break;
                    case 2:
                        Log.e("william", "send cmd 1000 sendIntCmd1 = " + sendIntCmd1);

                        // ZXT600 keeps the learned value in tempLearnValue and sends the
                        // final-step command. Other models send command 1000 with the value right
                        // away.
                        if (DeviceUtil.isZXT600(z_Data.manufacturerId)) {
                            tempLearnValue = sendIntCmd1;
                            send_air_cmd(SET_ZXT600_LEARN_FINALSETP, z_Data.node_id, 0, 0);
                        }
                        else {
                            send_air_cmd(1000, z_Data.node_id, sendIntCmd1, 0);
                        }

                        break;
                    case 3:
                        ZwaveRequestDataFactory.createStartConfioZmoteToKeyLearn(z_Data.node_id, sendChannel);
                        break;
                    case 4:
                        // Starting a new learn resets both resend counters. resendAirCmd gets
                        // RESEND_TIMES, which is 8.
                        resendZmote = 0;
                        settingChannelValue = sendChannel;
                        tempLearnValue = sendIntCmd1;
                        resendAirCmd = RESEND_TIMES;
                        // The first 4 ints are the header, the next 4 the address with the node id
                        // at index 4, and the last 8 carry the channel at index 9 and the learned
                        // value at index 15.
                        set_node_data = new int[]{0, 0xca, 0x00, 0x0c,//header
                                z_Data.node_id, 0x0a, 0x60, 0x0d, //address
                                0x00, settingChannelValue, 0x70, 0x04, 0x19, 0x02, 0x00, tempLearnValue}; //channel + value
                        // Writes into a copy, so req_set_type and req_get_type keep their values.
                        req_type = req_type.clone();
                        req_type[0] = 1;
                        send_air_cmd(11000, z_Data.node_id, tempLearnValue, 0);
                        break;
                    case 5:
                        //for resend 11000
                        set_node_data = new int[]{0, 0xca, 0x00, 0x0c,//header
                                z_Data.node_id, 0x0a, 0x60, 0x0d, //address
                                0x00, settingChannelValue, 0x70, 0x04, 0x19, 0x02, 0x00, tempLearnValue}; //channel + value
                        req_type = req_type.clone();
                        req_type[0] = 1;

                        send_air_cmd(11000, z_Data.node_id, tempLearnValue, 0);
                        break;
                }
            }
        };
        airHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int newSetTemperature = msg.getData().getInt("newSetTemperature", 0);
                int newAirStatus = msg.getData().getInt("newAirStatus", 0);
                int newFanPower = msg.getData().getInt("newFanPower", 0);
                ZwaveAllInfoData zwaveData = (ZwaveAllInfoData) msg.getData().getSerializable("zwaveData");
                // A non-zero air status runs the fade-out animation, and 0 runs fade-in, matching
                // the on/off pairing used in msgHandler.
                if (newAirStatus != 0) {
                    setFadeOutAnim(currentProgressBtn);
                } else {
                    setFadeInAnim(currentProgressBtn);
                }
                // Sends temperature, then status, then fan power, then 999 in that fixed order.
                // zwaveData comes from the bundle and must not be null.
                send_air_cmd(111, zwaveData.node_id, newSetTemperature);
                send_air_cmd(222, zwaveData.node_id, newAirStatus);
                send_air_cmd(333, zwaveData.node_id, newFanPower);
                send_air_cmd(999, zwaveData.node_id, 0);
                if (muti_switch_porgressBtnButton != null) {
                    muti_switch_porgressBtnButton.setVisibility(View.VISIBLE);
                    systime = System.currentTimeMillis();
                    is_wait_progress_btn = true;
                    new Button_parse().start();
                }
            }
        };
        airControlProcessHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        Log.i("ClementDebug", "handleMessage: send FAN_POWER");
                        // Each case sends the request array prepared earlier for that setting. A
                        // null field sends null as set_node_data.
                        set_node_data = fanPowerRequestData;
                        send_zwave_type = 333;
                        new zwave_binery_on_off().execute(cd.camId);
                        break;
                    case 2:
                        Log.i("ClementDebug", "handleMessage: send AIR_STATUS");
                        set_node_data = airStatusRequestData;
                        send_zwave_type = 222;
                        new zwave_binery_on_off().execute(cd.camId);
                        break;
                    case 3:
                        Log.i("ClementDebug", "handleMessage: send TEMPERATURE");
                        set_node_data = temperatureRequestData;
                        send_zwave_type = 111;
                        new zwave_binery_on_off().execute(cd.camId);
                        break;
                }
            }
        };
        parametersNum = -1;
        parametersSize = -1;
        avLearnHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int sendChannel = msg.getData().getInt("sendChannel", -1);
                int sendStatus = msg.getData().getInt("sendStatus", -1);
                send_air_cmd(2000, z_Data.node_id, sendChannel, sendStatus);
            }
        };
        STOP_LOADING = 2;
        GET_WAKEUP_INTERVAL = 3;
        msgParseHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        Log.i("ClementDebug", "handleMessage: msgParseHandler 0");
                        // devices with a wake-up function read their wake-up interval first
                        if (CameraUtils.isSupportBackupRestore(cd.function_bits) && z_Data.hasWakeupFunc) {
                            msgParseHandler.sendEmptyMessage(2);
                        } else {
                            if (CameraUtils.isSupportThermostatSchedule(cd.function_bits) && isThermostatDevice(z_Data)) {
                                // delaySetpointValue starts at -1, so without an earlier
                                // assignment the setpoint becomes -1.
                                z_Data.themostatSetpointTempValue = delaySetpointValue;
                            }
                            msgParseHandler.sendEmptyMessage(1);
                        }
                        break;
                    case 1:
                        Log.i("ClementDebug", "handleMessage: msgParseHandler 1");
                        dismissLoadingDialog();
                        break;
                    case 2:
                        Log.i("ClementDebug", "handleMessage: msgParseHandler 2");
                        viewModel.getWakeupInterval(cd, z_Data.node_id);
                        break;
                    case 3:
                        Log.i("ClementDebug", "getSetpointStatus: start");
                        break;
                }
            }
        };
        selectedRoomId = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View v = inflater.inflate(R.layout.zwave_event_listview, container, false);
    	viewModel = new ViewModelProvider(this).get(ZwaveEventListViewModel.class);
    	z_Data = viewModel.getSelectDeviceInfoFromRealm();
		// The thermostat setpoint is cached so that delayed setpoint changes start from the
		// device's current value.
		if(isThermostatDevice(z_Data)) {
			delaySetpointValue = z_Data.themostatSetpointTempValue;
		}
    	multichannelType = DeviceUtil.checkMultiChannelType(z_Data);
        Log.d("EricTest", "multichannelType: " + multichannelType.toString());
    	// Any detected multichannel type is reset to NONE, so the rest of this screen works as for
    	// a single-channel device.
    	if (multichannelType != MULTICHANNEL_TYPE.NONE) {
    		multichannelType = MULTICHANNEL_TYPE.NONE;
    	}
        setSVFragmentView(v);
          setupCustomTextFont((ViewGroup) findViewById(R.id.relayout));
        bundle = getArguments();
        cd = viewModel.getCurrentCameraDataFromRealm();
        Admin_data[0] = cd.save_account;
    	Admin_data[1] = cd.save_password;
    	this.parse_position = bundle.getInt("position");
    	this.inputNodeId = bundle.getInt("nodeID");
    	zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
        functionView = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_event_list, null);
        setupCustomTextFont((ViewGroup) functionView.findViewById(R.id.relayout));
        // A wakeupTime of -1 or less skips the wake-up interval check.
        if (z_Data.hasWakeupFunc && z_Data.wakeupTime > -1) {
            checkWakeupIntervalEnable(z_Data, z_Data.wakeupTime);
        }
        functionView.findViewById(R.id.deviceSignalStrengthLayout).setOnClickListener(v1 -> {
            // manufacturerCmdClass is assigned further down in this method, before any tap can
            // reach this listener.
            DeviceSignalStrength deviceSignalStrength = DeviceUtil.parseDeviceSignalStrength(inputNodeId, manufacturerCmdClass.getParameters());
            if (deviceSignalStrength.isHasSignalStrength()) {
                new SignalStrenthMeshDialog(getActivity(), cd.camId, inputNodeId, deviceSignalStrength, () -> {
                });
            }
        });
        renameDeviceLayout = functionView.findViewById(R.id.rename_device_layout);
        // Renaming is hidden only when the user lacks modify rights and the camera supports user
        // management. If either check fails, the option stays visible.
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            renameDeviceLayout.setVisibility(View.GONE);
        }
        removeDeviceLayout = (LinearLayout) functionView.findViewById(R.id.remove_device_layout);
        removeDeviceMode = (TextView) functionView.findViewById(R.id.device_remove_mode);
        manufacturerCmdClass = viewModel.getDeviceInfoManufacturerIdFromRealm(cd.camId, inputNodeId);
        aircLayout = (LinearLayout) functionView.findViewById(R.id.airc_layout);
        aircEditCode = (TextView) functionView.findViewById(R.id.airc_edit_code);
        aircLearnMode = (TextView) functionView.findViewById(R.id.airc_learn_mode);
        abusAyncStatus = (ToggleButton) functionView.findViewById(R.id.asynAbusButton);

        checkIsAddFromAnotherGateway();

        if (CameraUtils.isSupportReplaceDevice(cd.function_bits)) {
            // An extGateway shorter than 9 characters counts as local, and only then is the
            // replace option offered. At 9 or more characters the "added from" row is shown
            // instead (line 229).
            if (z_Data.extGateway.length() < 9) {
                removeDeviceMode.setText(R.string.remove_or_replace_zwave_device);
            }

        }

        removeDeviceMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_cmd_node_id = z_Data.node_id;
                ReplaceOrRemoveDeviceDialog.CREATE_MODE createMode = ReplaceOrRemoveDeviceDialog.CREATE_MODE.REMOVE;
                if (CameraUtils.isSupportReplaceDevice(cd.function_bits)) {
                    if (z_Data.extGateway.length() < 9) {
                        createMode = ReplaceOrRemoveDeviceDialog.CREATE_MODE.DUAL;
                    }
                }
                // DARKIN_AC devices are always limited to plain removal, even when DUAL was chosen
                // above.
                if (z_Data.device_type == AnotherGatewayType.DARKIN_AC) {
                    createMode = ReplaceOrRemoveDeviceDialog.CREATE_MODE.REMOVE;
                }
                new ReplaceOrRemoveDeviceDialog(getActivity(), z_Data.node_id, cd.camId, createMode, new ReplaceOrRemoveDeviceDialog.Callback() {
                    @Override
                    public void onSuccess(ReplaceOrRemoveDeviceDialog.MODE mode) {
                        // A replace leaves this screen open. Any other outcome returns result code
                        // -2 with the removed node id under "RemoveNodeID" and closes the screen.
                        if (mode != ReplaceOrRemoveDeviceDialog.MODE.REPLACE_DEVICE) {
                            Bundle data = new Bundle();
                            Intent intent = new Intent();
                            data.putInt("RemoveNodeID", z_Data.node_id);
                            intent.putExtras(data);
                            setResult(-2, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });
        if (z_Data.extGateway.length() >= 9) {
            functionView.findViewById(R.id.extension_gateway_layout).setVisibility(View.VISIBLE);
            String gatewayAddFrom = this.getResources().getString(R.string.sv_gateway_add_from);
            String extensionGateway = z_Data.extGateway;
            TextView extensionGatewayIp = (TextView) functionView.findViewById(R.id.extensionGatewayText);
            extensionGatewayIp.setText(gatewayAddFrom + " " + extensionGateway);
        }
        functionView.findViewById(R.id.confio_endpoint_layout).setOnClickListener(v1 -> {
            new ChangeMultiChannelEndpointDialog(getActivity(), cd, z_Data, () ->{
                getZdata();
            });
        });
        if (DeviceUtil.isDoorLockDevice(z_Data)) {
            if (CameraUtils.isSupportSerchUserCode(cd.function_bits)) {
                if (AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
                    functionView.findViewById(R.id.usercode_layout).setVisibility(View.VISIBLE);
                }
            }
        }
        functionView.findViewById(R.id.usercode_textview).setOnClickListener(v1 -> {
            new UserCodeSearchDialog(getActivity(), cd.camId, cd.save_account, cd.save_password, inputNodeId, () -> {
                Log.e("mCamView-ZwaveEventList", "UserCodeSearchDialog finished!!!");
            });
        });
        if (AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
            if (DeviceUtil.isIRController(z_Data.device_type)) {
                if (AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
                    // Here only an extGateway of exactly 9 characters hides the IR channel
                    // controls.
                    if (z_Data.extGateway.length() != 9) {
                        aircLayout.setVisibility(View.VISIBLE);
                        functionView.findViewById(R.id.editCode_layout).setVisibility(View.GONE);
                        functionView.findViewById(R.id.addZMoteChannelBtn).setVisibility(View.VISIBLE);
                        functionView.findViewById(R.id.removeZMoteChannelBtn).setVisibility(View.VISIBLE);
                        functionView.findViewById(R.id.addZMoteChannelBtn).setOnClickListener(v1 -> {
                            if (checkCanAddChannel()) {
                                new ModifyZmoteChannelDialog(getActivity(), cd, z_Data, () -> {
                                    getZdata();
                                });
                            } else {
                                new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.warning)
                                        .setMessage(R.string.exceeded_the_maximum_number_of_zmote_channel)
                                        .setPositiveButton(R.string.ok, null)
                                        .setCancelButtonGone()
                                        .create()
                                        .show();
                            }
                        });
                        functionView.findViewById(R.id.removeZMoteChannelBtn).setOnClickListener(v1 -> {
                            new RemoveZmoteChannelDialog(getActivity(), cd, z_Data, () -> {
                                getZdata();
                            });
                        });
                    }
                }
            }
        }
        if (z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal() || z_Data.device_type.ordinal() == AnotherGatewayType.ZWAVE_IR_REPEATER.ordinal()) {

            if (z_Data.manufacturerId != null) {
                if (CameraUtils.isSupportDeviceOTAUpdate()) {
                    if (AppUtils.isSupportOKHttp()) {
                        // The OTA file name is the upper-case hex of the first six manufacturerId
                        // bytes. For bytes 01 02 03 04 05 06 this gives "010203040506.json". It
                        // needs at least six bytes.
                        String manufacturerId = Hex.bytesToStringUppercase(Arrays.copyOfRange(z_Data.manufacturerId, 0 , 6));
                        String otaFileName = manufacturerId + ".json";
                        zwaveFirmwareDownloader = new ZwaveFirmwareDownloader(otaFileName, getActivity().getApplicationContext(), new ZwaveFirmwareDownloader.Callback() {
                            @Override
                            public void onDownloadFinished() {
                                Log.d("EricTest", "ZwaveFirmwareDownloader onDownloadFinished: called...");
                                // The update row appears only when the device reports a firmware
                                // version of zero or more and the downloaded version is strictly
                                // higher, for example 1.5 > 1.2. A version string that is not
                                // numeric makes parseDouble throw.
                                if (zwaveFirmwareDownloader.getZwaveOTAUpdateData() != null
                                        && z_Data.firmwareVersion >= 0
                                        && Double.parseDouble(zwaveFirmwareDownloader.getZwaveOTAUpdateData().getVersion()) > z_Data.firmwareVersion) {
                                    functionView.findViewById(R.id.device_ota_upgrade_layout).setVisibility(View.VISIBLE);
                                    functionView.findViewById(R.id.device_ota_upgrade_layout).setOnClickListener(v1 -> {
                                        if (zwaveFirmwareDownloader.getZwaveOTAUpdateData() != null) {
                                            // The version test is repeated when the row is tapped,
                                            // so it uses the update data the downloader holds at
                                            // that moment.
                                            if (Double.parseDouble(zwaveFirmwareDownloader.getZwaveOTAUpdateData().getVersion()) > z_Data.firmwareVersion) {
                                                new ZwaveOTAUpdateHelper(getActivity(), cd.camId, z_Data.node_id, zwaveFirmwareDownloader.getZwaveOTAUpdateData(), () -> {
                                                    Log.d("EricTest", "onDownloadFinished: called...");
                                                    functionView.findViewById(R.id.device_ota_upgrade_layout).setVisibility(View.GONE);
                                                });
                                            }
                                        }
                                    });
                                } else {
                                    Log.e("EricTest", "ZwaveFirmwareDownloader onDownloadFinished: version is not bigger than device version, so not showing the layout.");
                                }
                            }

                            @Override
                            public void onDownloadFailed() {
                                Log.d("EricTest", "ZwaveFirmwareDownloader onDownloadFailed: called...");
                            }
                        });
                        // Any exception from starting the download is only logged, and the update
                        // row stays hidden.
                        try {
                            zwaveFirmwareDownloader.startDownload();
                        } catch (Exception e) {
                            Log.e("EricTest", "ZwaveFirmwareDownloader startDownload error:", e);
                        }
                    }
                }
            }

        }
        aircEditCode.setOnClickListener(v1 -> {
            if (isSupportAvIr) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The soft keyboard is forced open before showing dialogs that take text input.
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                showAvirLeaenEditDialog().show();
            }else {
                AircEditCode aircEditCode = new AircEditCode(getActivity(), R.style.CustomProgressDialog_abus);
                aircEditCode.setHandler(airEditHandler);
                aircEditCode.show();
            }

        });
        aircLearnMode.setOnClickListener(v1 -> {

            // The learn flow is chosen in order: IR controller first, then AV learn
            // (support_irController == 1), then the AV/IR extender screen, then the
            // air-conditioner learn panel.
            if (DeviceUtil.isIRController(z_Data.device_type)) { // IRController
                createSelectChannelToLearn();
            } else {
                if (1 == z_Data.support_irController) {  //avlearn
                    AvLearnPanel avLearnPanel = new AvLearnPanel(getActivity(), R.style.CustomProgressDialog_abus);
                    avLearnPanel.setHandler(avLearnHandler);
                    avLearnPanel.setCount(z_Data.isMulti);
                    avLearnPanel.show();
                }else if(isSupportAvIr) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("z_Data", z_Data);
                        AvIrExtenderLearn avIrExtenderLearn = AvIrExtenderLearn.newInstance(bundle);
                        startFragment(R.id.rightFrameLayout, avIrExtenderLearn);

                }
                else {
                    airLearnPanelDialog = new AirLearnPanel(getActivity(), R.style.CustomProgressDialog_abus);
                    airLearnPanelDialog.setHandler(airLearnHandler);
                    // ZXT600 units need a separate mode in the learn panel.
                    if (DeviceUtil.isZXT600(z_Data.manufacturerId)) {
                        airLearnPanelDialog.setIsZXT600();
                    }
                    airLearnPanelDialog.show();
                }
            }
        });
        node_list = zData_get.ZwaveAllInfoDataArray;
        int nodeCount = node_list.size();
        // If the stored position is out of range or points at another node, the list is searched
        // by node id. When no entry matches, parse_position and z_Data keep the values they had
        // before.
        if ((parse_position >= nodeCount) || (node_list.get(parse_position).node_id != this.inputNodeId)) {
            for (int i = 0; i < node_list.size(); i++) {
        		if (node_list.get(i).node_id == this.inputNodeId) {
        			parse_position = i;
        			// From here on z_Data is the entry in node_list, not the copy loaded from the
        			// view model at the top, so later listeners see this object.
        			this.z_Data = node_list.get(i);
        			break;
        		}
        	}
        } else {
        	this.z_Data = node_list.get(parse_position);
        }
        Log.i("mCamView-ZwaveEventList", "nodeCount = " + nodeCount + " parse_position = " + parse_position);
        // This check only fails when the original position was past the end of the list; the error
        // dialog is then shown instead of the device screen.
        if (parse_position < nodeCount) {
            if ((1 == z_Data.support_irController) && (z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal())) {
                if (z_Data.extGateway.length() == 0) {
                    aircLayout.setVisibility(View.VISIBLE);
                    aircEditCode.setVisibility(View.GONE);
                }
            }
            // Run again because z_Data may have been replaced above, and the first call used the
            // earlier object.
            checkIsAddFromAnotherGateway();
            initObserverEvents();
            cmd_Status_list = z_Data.cmd_Status_list;
            // The loop reads a snapshot copy of the status list. Command classes 51 (0x33) and 38
            // (0x26) set the colour and multilevel switch flags.
            ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list_copy = 
            	new ArrayList<ZwaveAllInfoData.CmdStatus>(cmd_Status_list);
            for(ZwaveAllInfoData.CmdStatus statu : cmd_Status_list_copy){
            	if(51 == statu.cmd_class){
            		support_colorful_switch = true;
            	}
            	if(38 == statu.cmd_class){
            		support_multilevel_switch = true;
            	}
            }
            listAdapter.count = cmd_Status_list.size();
            // The per-row state arrays have 30 fixed slots, indexed by position in
            // cmd_Status_list. The restore loop below writes index i directly, so it expects at
            // most 30 entries.
            toggle_button_status = new int[30];
        	toggle_button_status_old = new int[30];
        	toggle_button_switch_status = new int[30];
        	sensor_input_str = new String[30];
        	sensor_input_str_old = new String[30];
        	String nodeKey = "" + cd.camId;
            final String POWER_ALARM_STATE_INFO = "ZWAVE_PUSH_SETTING_INFO";
            final String KEY = "ZWAVE_PUSH_SETTING_INFO";
            // Preferences file and key share the same name. A missing key falls back to a
            // serialized empty HashMap.
            SharedPreferences settings = getActivity().getSharedPreferences(POWER_ALARM_STATE_INFO, 0);
            try {
                // If deserializing fails, the IOException is only printed, and a null map is
                // replaced by an empty one below.
                shareData.nodeID_map = (Map) (ObjectSerializer.deserialize(settings.getString(KEY, ObjectSerializer.serialize(new HashMap<>()))));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (shareData.nodeID_map == null) {
                shareData.nodeID_map = new HashMap<>();
            }
            // The outer map is keyed by camera id as a string. Each camera map holds event lists
            // keyed by node id as a string.
            cmdMap = shareData.nodeID_map.get(nodeKey);
            if(null == cmdMap){
            	cmdMap = new HashMap<String, LinkedList<ZwaveEventObject>>();
            }
            String nodeId_str = "" + z_Data.node_id;
            event_list = cmdMap.get(nodeId_str);
            if(null == event_list){
            	event_list = new LinkedList<ZwaveEventObject>();
            }else if(event_list.size() > 0){
            	int cmd_length = z_Data.cmd_Status_list.size();
            	int event_list_count = event_list.size();
            	for(int i = 0; i < cmd_length; i++){
            		for(int list_count = 0; list_count < event_list_count; list_count++){
            			// A saved event matches a status row when parse_str is equal ignoring
            			// case. It also matches when both sensor_compare_string values are
            			// non-null and equal ignoring case.
            			if(event_list.get(list_count).parse_str.equalsIgnoreCase(z_Data.cmd_Status_list.get(i).parse_str)
            					|| ((event_list.get(list_count).sensor_compare_string != null) && (z_Data.cmd_Status_list.get(i).sensor_compare_string != null) && (event_list.get(list_count).sensor_compare_string.equalsIgnoreCase(z_Data.cmd_Status_list.get(i).sensor_compare_string)))){
            				Log.i("Qoo", "parse_str = " + event_list.get(list_count).parse_str);
            				Log.i("Qoo", "sensor_compare_string = " + event_list.get(list_count).sensor_compare_string);
            				Log.i("Qoo", "input_value = " + event_list.get(list_count).input_value);
            				Log.i("Qoo", "switch_value = " + (int) event_list.get(list_count).parameters[0]);
            				toggle_button_status[i] = 1;
            				toggle_button_status_old[i] = 1;
            				// The sensor input is stored as "input_value,compare,is_Celsius", for
            				// example "25,1,true". The same value goes into the old array so later
            				// changes can be detected.
            				sensor_input_str[i] = event_list.get(list_count).input_value + "," + event_list.get(list_count).compare + "," + event_list.get(list_count).is_Celsius;
            				sensor_input_str_old[i] = event_list.get(list_count).input_value + "," + event_list.get(list_count).compare + "," + event_list.get(list_count).is_Celsius;
            				// The first event parameter holds the saved switch state for this row.
            				toggle_button_switch_status[i] = event_list.get(list_count).parameters[0];
            			}
            		}
            	}
            	// After the saved settings are copied into the row arrays, event_list starts empty
            	// again.
            	event_list = new LinkedList<ZwaveEventObject>();
            }
            zwave_event_title = (TextView) findViewById(R.id.zwave_event_title);
            zwave_event_title.setText(z_Data.node_name);
            functionView.findViewById(R.id.configurationSettingBtn).setOnClickListener(v1 -> {
                String manufacturerIdString = ManufacturerIdConverter.toModelName(z_Data.manufacturerId);
                ArrayList<ConfigurationData> configurationDataArray = new ParseConfiguration(getActivity(), manufacturerIdString);
                if (configurationDataArray.size() > 0) {
                    getZdataforAbusConfiguration(configurationDataArray, manufacturerIdString);
                } else {
                    InputMethodManager inputMehodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMehodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    new ConfigurationPanel(getActivity(), R.style.CustomProgressDialog_abus, z_Data).createConfigurationDialog();
                }
            });
            TextView openDeviceConfigurationDialog = (TextView) functionView.findViewById(R.id.configuration);
            openDeviceConfigurationDialog.setOnClickListener(v1 -> {
                InputMethodManager inputMehodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMehodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                new ConfigurationPanel(getActivity(), R.style.CustomProgressDialog_abus, z_Data).createConfigurationDialog();
            });
            Button back = (Button) findViewById(R.id.zwave_event_back);
			back.setSelected(true);
			back.setOnClickListener(v1 -> {
                backEvent();
            });
            update_btn = (Button) findViewById(R.id.zwave_rename_button);
            // The rename button stays invisible until the name field changes (line 562).
            update_btn.setVisibility(View.INVISIBLE);
            update_btn.setOnClickListener(v1 -> {
                checkAndUpdateDeviceInformation();
            });
            list = (ListView) findViewById(R.id.list);
            // The function panel is added as a list header before setAdapter, because older
            // ListView versions reject headers added after an adapter.
            list.addHeaderView(functionView);
            isConfio4R = false;
            list.setAdapter(listAdapter);
            list.setOnScrollListener(this);
        }else{
        	createDialog(8).show();	
        }
        zRoomData_get = viewModel.getAllRoomInfo();
        nowRoom = (TextView) functionView.findViewById(R.id.nowRoom);
        LinearLayout changeRoomLayout = (LinearLayout) functionView.findViewById(R.id.change_room_layout);
        String selectDeviceRoomName = viewModel.getSelectDeviceRoomName();
        // The stored value "unassigned" is replaced by its localized label.
        if (selectDeviceRoomName.equals("unassigned")) {
            selectDeviceRoomName = getString(R.string.unassigned);
        }
        nowRoom.setText(selectDeviceRoomName);
        changeRoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveDeviceDialog = selectChangeRoomDialog();
                moveDeviceDialog.show();
            }
        });
        // The same shared map also stores a per-camera entry under camId + "room". For camId 5 the
        // key is "5room". A newly created entry is written to storage at once.
        String nodeKey = cd.camId + "room";
        powerAlarmState_map = shareData.nodeID_map.get(nodeKey);

        if (powerAlarmState_map == null) { //Create new map.
            powerAlarmState_map = new HashMap<String, Integer[]>();
            shareData.nodeID_map.put(nodeKey, powerAlarmState_map);
            writeSettingsToFile();
        }
        renameMultiLayout = functionView.findViewById(R.id.rename_multi_layout);
        // The channel rename option needs bit 0 of function_bits[3] and at least one status row
        // with command class 0x60.
        if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
            // Channel renaming is offered only when the device reports command class 0x60.
            boolean hasCmdClass0x60 = false;
            for (int i = 0; i < z_Data.cmd_Status_list.size(); i++) {
                int cmdClass = z_Data.cmd_Status_list.get(i).cmd_class;
                if (cmdClass == 0x60) {
                    hasCmdClass0x60 = true;
                    break;
                }
            }
            if (hasCmdClass0x60) {
                renameMultiLayout.setVisibility(View.VISIBLE);
                renameMultiLayout.setOnClickListener(v1 -> {
                    multiControlDialog = new MultiChannelPanel(functionView.getContext());
                    currentProgressBtn = null;
                    multiControlDialog.setZwaveData(z_Data);
                    if (DeviceUtil.is4ChannelContactDevice(z_Data.manufacturerId)) {
                        // For 4-channel contact devices, the channel count is the number of 0x60
                        // rows whose third parameter is 0x71, not totalChannel.
                        int count = 0;
                        ArrayList<ZwaveAllInfoData.CmdStatus> cmdStatusList = new ArrayList<>(z_Data.cmd_Status_list);
                        for (ZwaveAllInfoData.CmdStatus cmdStatus : cmdStatusList) {
                            if (cmdStatus.cmd_class == 0x60) {
                                if (cmdStatus.parameters[2] == 0x71) {
                                    count++;
                                }
                            }
                        }
                        multiControlDialog.setChannelName(count, z_Data.node_id, z_Data.multi_channel_name);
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
                ((TextView)functionView.findViewById(R.id.multichannel_rename_mode)).setText(R.string.change_zone_names);
            } else {
                ((TextView)functionView.findViewById(R.id.multichannel_rename_mode)).setText(R.string.change_aux_output_names);
            }
        }
        isSupportAvIr = checkDeviceSupportAvIr();
        device_name_text = (ClearableEditText) functionView.findViewById(R.id.device_name_et);
		// The email variation is used here so the keyboard does not auto-capitalize or
		// auto-correct the name.
		device_name_text.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		device_name_text.setText(z_Data.node_name);
        device_name_text.editText.addTextChangedListener(new SVTextWatcher(text -> {
            update_btn.setVisibility(View.VISIBLE);
        }));
        AppUtils.setCursorDrawableColor(device_name_text.editText, getResources().getColor(R.color.white));
        // Device names are limited to 20 characters.
        device_name_text.editText.addTextChangedListener(new EditTextLimitWatcher(getActivity(), 20, device_name_text.editText));

        setAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.e("Eric", "onStart");
                Log.e("Eric", "setAnim onStart-is_wait_progress_btn = " + is_wait_progress_btn);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Log.e("Eric", "onEnd");
                // When the animator set ends, message 1 is sent to the animator handler and any
                // running device scale animation is stopped.
                animatorHandler.sendEmptyMessage(1);
                if (scaleXDevice.isRunning()) {
                    scaleXDevice.cancel();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Log.e("Eric", "onCancel");

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Log.e("Eric", "onRepeat");

            }
        });
        checkUserAuthority();
        v.setClickable(true);
        return v;
    }

    /**
     * Counts the endpoints to show for a multichannel device. When z_Data.extensionChannelNumbers
     * is 0, every endpoint counts; otherwise it is a bit mask and only set bits below the endpoint
     * count are counted. Example: with mask 0b1011 and 4 endpoints, the result is 3. Types other
     * than SWITCH_LEVEL and SWITCH_BINARY return 0.
     */
    private int checkEndpointCounts(ZwaveAllInfoData zwave, MULTICHANNEL_TYPE multichannelType) {
        int CheckAryCount = 0;
        switch (multichannelType) {
            case SWITCH_LEVEL:
                // The mask is read from the field z_Data, not from the zwave argument, so both
                // must describe the same device.
                if (z_Data.extensionChannelNumbers == 0) {
                    return zwave.isMultiLevel;
                } else {
                    int checkAry = 0x00;
                    int checkBit = 0x01;
                    for (int j = 0; j < zwave.isMultiLevel; j++) {
                        // The mask is shifted right by j and bit 0 is kept. Bit j set means
                        // endpoint j+1 is present. Bits at or above the endpoint count are
                        // ignored.
                        checkAry = (int) (z_Data.extensionChannelNumbers >> j) & checkBit;
                        if(checkAry > 0){
                            CheckAryCount += 1;
                        }
                    }
                    return CheckAryCount;
                }

            case SWITCH_BINARY:
                // Same rule as the level case, but the endpoint count comes from isMulti instead
                // of isMultiLevel.
                if (z_Data.extensionChannelNumbers == 0) {
                    return zwave.isMulti;
                } else {
                    int checkAry = 0x00;
                    int checkBit = 0x01;
                    for (int j = 0; j < zwave.isMulti; j++) {
                        checkAry = (int) (z_Data.extensionChannelNumbers >> j) & checkBit;
                        if(checkAry > 0){
                            CheckAryCount += 1;
                        }
                    }
                    return CheckAryCount;
                }

            default:
                return 0;
        }
    }

    /**
     * The result intent is set before asking about unsaved changes, so the caller gets CameraData
     * on every exit path, both after a save and after leaving without one.
     */
    private void backEvent() {
        // hide keyboard
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // getView() must still be attached here, or the window token lookup fails.
        imm.hideSoftInputFromWindow(getView().getRootView().getWindowToken(), 0);

        Bundle bundle = new Bundle();
        final Intent intent = new Intent();
        Log.i("mCamView-ZwaveEventList", "temperature = " + cd.temperature_scale_is_Celsius);
        bundle.putSerializable("CameraData", cd);
        bundle.putInt("fromEvent", 1);// 1 = from event
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);

        // A visible update button means there are edits that have not been saved. "Yes" goes
        // through the full validate and save path; "No" leaves without saving.
        if (update_btn.getVisibility() == View.VISIBLE) {

            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, i) -> checkAndUpdateDeviceInformation())
                    .setNegativeButton(R.string.no, (dialog, i) -> finish())
                    .create()
                    .show();

        } else {
            dismissAllLoadingDialog();
            finish();
        }
    }

    /**
     * Builds a picker listing the learnable channels. Only multichannel reports (class 96) whose
     * parameters[2] is 67 (air conditioner) or 148 (AV IR extender) are listed. parameters[0] is
     * the endpoint number shown after "#", and the channel name is appended when one is known.
     */
    private void createSelectChannelToLearn() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.multichannel_endpoint_layout, null);
        view.findViewById(R.id.choose_learn_channel_layout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.multichannel_choose_layout).setVisibility(View.GONE);
        view.findViewById(R.id.learn_msg).setVisibility(View.GONE);
        Spinner spinner = (Spinner) view.findViewById(R.id.spinner_channel);
        List<String> spinnerArray = new ArrayList<>();
        List<ZwaveAllInfoData.CmdStatus> cmdStatusList = new ArrayList<>();
        for (ZwaveAllInfoData.CmdStatus cmdStatus : z_Data.cmd_Status_list) {
            if (cmdStatus.cmd_class != 96) { //ignore all cmd except MULTI
                continue;
            }
            if ((cmdStatus.parameters[2] & 255) == 67) {//Air con
                if (z_Data.multi_channel_name.get((int) cmdStatus.parameters[0]) != null) {
                    spinnerArray.add(getResources().getString(R.string.zwave_device_air_condition) + "#" + (int) cmdStatus.parameters[0] + "(" + z_Data.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                } else {
                    spinnerArray.add(getResources().getString(R.string.zwave_device_air_condition) + "#" + (int) cmdStatus.parameters[0]);
                }
                // cmdStatusList is filled in step with spinnerArray, so a spinner position maps
                // straight to its report.
                cmdStatusList.add(cmdStatus);
            } else if ((cmdStatus.parameters[2] & 255) == 148) { //AV IR Extender
                if (z_Data.multi_channel_name.get((int) cmdStatus.parameters[0]) != null) {
                    spinnerArray.add("AV IR#" + (int) cmdStatus.parameters[0] + "(" + z_Data.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                } else {
                    spinnerArray.add("AV IR#" + (int) cmdStatus.parameters[0]);
                }
                cmdStatusList.add(cmdStatus);
            }
        }

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_layout);
        spinner.setAdapter(spinnerArrayAdapter);

        new AlertCustomDialog(getActivity())
                .setMessage(R.string.please_select_channel)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    // If no channel qualified, the spinner has no selection and this get fails.
                    // The picker must only be opened when at least one channel is listed.
                    ZwaveAllInfoData.CmdStatus selectedStatus = cmdStatusList.get(spinner.getSelectedItemPosition());
                    if (selectedStatus == null || selectedStatus.cmd_class != 96) { //ignore all cmd except MULTI
                        return;
                    }

                    if ((selectedStatus.parameters[2] & 255) == 67) { //air con
                        zmoteLearnPanelDialog = new ZmoteLearnPanel(getActivity(), R.style.CustomProgressDialog_abus);
                        // The channel passed on is the spinner position plus 1, not parameters[0].
                        // These match only when the learnable endpoints are numbered 1, 2, 3… in
                        // list order.
                        zmoteLearnPanelDialog.setMultiChannel(spinner.getSelectedItemPosition() + 1, z_Data.device_type);
                        zmoteLearnPanelDialog.setHandler(airLearnHandler);
                        zmoteLearnPanelDialog.setCancelable(false);
                        zmoteLearnPanelDialog.show();
                    } else if ((selectedStatus.parameters[2] & 255) == 148) {//AV IR Extender
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("z_Data", z_Data);
                        bundle.putInt("channel", spinner.getSelectedItemPosition() + 1);
                        startFragment(R.id.rightFrameLayout, AvIrExtenderLearn.newInstance(bundle));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * A device may have at most 4 air conditioner or AV IR channels in total. With 3 existing
     * channels this returns true; with 4 it returns false.
     */
    private boolean checkCanAddChannel() {
        int count = 0;
        for (ZwaveAllInfoData.CmdStatus cmdStatus : z_Data.cmd_Status_list) {
            if (cmdStatus.cmd_class == 0x60) {
                if ((cmdStatus.parameters[2] & 0xFF) == 0x94 || (cmdStatus.parameters[2] & 0xFF) == 0x43) {
                    count++;
                }
            }
        }
        return count < 4;
    }

    /**
     * Validates and saves the edits. A changed name is checked first. If the name is accepted,
     * only the rename request is sent, and the push settings are saved later in the change-name
     * observer. If the name is unchanged, the event data and push settings are saved right away.
     */
    private void checkAndUpdateDeviceInformation() {
        Bundle bundle = new Bundle();
        final Intent intent = new Intent();
        Log.i("mCamView-ZwaveEventList", "temperature = " + cd.temperature_scale_is_Celsius);
        bundle.putSerializable("CameraData", cd);
        bundle.putInt("fromEvent", 1);// 1 = from event
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        // thread_done is set so the parse thread can stop before the save starts.
        thread_done = true;
        Button_parse.interrupted();

        //if rename, check it , if different, changeName. Otherwise, update and exit
        showLoadingDialog();
        get_node_name = device_name_text.getText().toString();
        // Only a name that differs from the stored one starts the rename checks.
        if (!(get_node_name.equals(zData_get.ZwaveAllInfoDataArray.get(parse_position).node_name))) {
            isWaitReName = true;
            // The length is counted in encoded bytes, not characters, so the limit of 20 below
            // applies to the encoded form.
            get_node_name_len = StringUtils.encodeNamebyGSSc(get_node_name).length;
            boolean duplicateName = false;
            for (int i = 0, nodeSize = zData_get.ZwaveAllInfoDataArray.size(); i < nodeSize; i++) {
                if (parse_position != i) {
                    // Duplicates are matched ignoring case and skip this device's own entry, so
                    // the same name in a different case on another device is rejected.
                    if (get_node_name.equalsIgnoreCase(zData_get.ZwaveAllInfoDataArray.get(i).node_name)) {
                        duplicateName = true;
                        break;
                    }
                }
            }
            // Every rejection clears isWaitReName and is_save_change_finish and closes the loading
            // dialog, so the user can edit the name and try again.
            if (duplicateName) {
                isWaitReName = false;
                is_save_change_finish = false;
                dismissLoadingDialog();

                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.device_name_can_not_be_the_same)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        }).create()
                        .show();

                return;
            }
            // An encoded length of 1 is treated as empty, as are blank and whitespace-only names.
            if (1 == get_node_name_len || get_node_name.equalsIgnoreCase("") || get_node_name.trim().equalsIgnoreCase("")) {
                isWaitReName = false;
                is_save_change_finish = false;
                dismissLoadingDialog();

                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        }).create()
                        .show();
                return;
            }
            if (20 < get_node_name_len) {
                isWaitReName = false;
                is_save_change_finish = false;
                dismissLoadingDialog();

                createDialog(5).show();
                return;
            } else {
                rename = true;
            }
        }

        // rename may still be true from an earlier attempt that was not finished. It is cleared
        // only when the change-name observer reports success.
        if (rename) {
            viewModel.changeNodeNameByNodeId(cd, inputNodeId, get_node_name);
        } else {
            saveZwaveEventData();
            new SetZwavePushSettingstatusTask().execute(cd.camId);
        }
    }

    private void onRefreshAbusClick(View v) {
        showLoadingDialog();
        viewModel.setRefreshABUSDevice(cd);
    }

    private void onAbusAsynStatusChanged(CompoundButton button, boolean isChecked) {
        showLoadingDialog();
        viewModel.setABUSAsynStatus(cd, isChecked);
    }

    private void checkIsAddFromAnotherGateway() {
        // Configuration is only offered for devices of type NORMAL or ZWAVE_IR_REPEATER.
        if ((z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal()) || (z_Data.device_type.ordinal() == AnotherGatewayType.ZWAVE_IR_REPEATER.ordinal())) {
            functionView.findViewById(R.id.configuration_layout).setVisibility(View.VISIBLE);
        } else {
            functionView.findViewById(R.id.configurationSettingBtn).setVisibility(View.GONE);
            functionView.findViewById(R.id.configuration_layout).setVisibility(View.GONE);
        }

        if ((z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal()) || (z_Data.device_type.ordinal() == AnotherGatewayType.ZWAVE_IR_REPEATER.ordinal())) {
            // A user without modify rights, on a camera that supports user management, never sees
            // the remove option.
            if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
                removeDeviceLayout.setVisibility(View.GONE);
            } else {
                // An extGateway string shorter than 9 characters allows remove and association.
                // Longer values hide them.
                if (z_Data.extGateway.length() < 9) {
                    removeDeviceLayout.setVisibility(View.VISIBLE);
                } else {
                    removeDeviceLayout.setVisibility(View.GONE);
                }
                if (CameraUtils.isSupportDeviceAssociation(cd.function_bits)) {
                    if (z_Data.extGateway.length() < 9) {
                        functionView.findViewById(R.id.device_association_layout).setVisibility(View.VISIBLE);
                        functionView.findViewById(R.id.device_association_layout).setOnClickListener(view -> {
                            showLoadingDialog();
                            viewModel.getDeviceAssociationInfos(cd, z_Data.node_id);
                        });
                    }
                }
            }
        } else {
            removeDeviceLayout.setVisibility(View.GONE);
        }

        // A device with any extGateway value loses configuration, even when the type checks above
        // made it visible.
        if (z_Data.extGateway.length() > 0) {                                                                                            // device added from EXT Gateways
            functionView.findViewById(R.id.configuration_layout).setVisibility(View.GONE);
            functionView.findViewById(R.id.configurationSettingBtn).setVisibility(View.GONE);
        }

        // The master code entry is only shown for a NESS_DEVICE whose manufacturer id is a Ness
        // device but not a Ness zone.
        if ((z_Data.device_type.ordinal() == AnotherGatewayType.NESS_DEVICE.ordinal())                                                  //ness device
                && DeviceUtil.isNessDevice(z_Data.manufacturerId)
                && !DeviceUtil.isNessZone(z_Data.manufacturerId)) {
            functionView.findViewById(R.id.mastercode_layout).setVisibility(View.VISIBLE);
            functionView.findViewById(R.id.mastercode_layout).setOnClickListener(view -> {
                new MasterCodeDialog(getActivity(), cd, z_Data, nessMasterCode -> {
                    // z_Data is reloaded before the code is stored, so the new master code lands
                    // on the current record.
                    z_Data = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
                    z_Data.nessMasterCode = nessMasterCode;
                });
            });
        }
    }

    /**
     * Observers are bound to this fragment's lifecycle. Most of them close the loading dialog
     * started by the matching request.
     */
    private void initObserverEvents() {
        viewModel.getRefreshDeviceEvent().observe(this, response -> {
            dismissAllLoadingDialog();
            if (response.responseCode == 0) {
                new AlertCustomDialog(getActivity())
                        .setMessage(R.string.abus_discover_devices_done)
                        .setPositiveButton(
                                R.string.done,
                                (di, i) -> {
                                    showLoadingDialog();
                                    viewModel.getFirstDevices(cd);
                                }
                        )
                        .setCancelButtonGone()
                        .create()
                        .show();
            } else {
                selete_show_dialog_type(5, response.failReason);
            }
        });
        viewModel.getGetAbusAsynStatusDoneEvent().observe(this, response -> {
            dismissAllLoadingDialog();
            // A response of 0 means async off; any other value means on.
            if (response == 0) {
                abusAyncStatus.setChecked(false);
            } else {
                abusAyncStatus.setChecked(true);
            }
        });
        viewModel.getRefreshDeviceErrorEvent().observe(this, response -> {
            dismissAllLoadingDialog();
        });
        viewModel.getRegetDeviceFinishEvent().observe(this, response -> {
            dismissAllLoadingDialog();
            manufacturerCmdClass = viewModel.getDeviceInfoManufacturerIdFromRealm(cd.camId, inputNodeId);
            // After a re-fetch, the list, both adapter counts and the name field are rebuilt from
            // the stored data, so that no stale rows are shown.
            z_Data = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
            cmd_Status_list = z_Data.cmd_Status_list;
            listAdapter.count = cmd_Status_list.size();
            // The split channel list exists only for Confio 4R or multichannel devices, and
            // refreshList picks the adapter by the same rule.
            if (isConfio4R || multichannelType != MULTICHANNEL_TYPE.NONE) {
                multichannelList = viewModel.getSplitListForDevice();
                confioListAdapter.count = multichannelList.size();
            }

            device_name_text.setText(z_Data.node_name);
            refreshList();
            checkIsAddFromAnotherGateway();
            msgParseHandler.sendEmptyMessage(0);
        });
        viewModel.getGetDevicesDoneEvent().observe(this, result -> {
            dismissAllLoadingDialog();
            z_Data = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
            refreshList();
        });
        viewModel.getReceiveCurrentWakeupIntervalEvent().observe(this, result -> {
            // A result of -1 means no interval was received, and the wakeup row stays unchanged.
            if (result != -1) {
                checkWakeupIntervalEnable(z_Data, result);
            }
        });
        viewModel.getStopLoadingWheelEvent().observe(this, result -> {
            // The delayed setpoint is applied only to thermostat devices on cameras that support
            // thermostat schedules.
            if (CameraUtils.isSupportThermostatSchedule(cd.function_bits) && isThermostatDevice(z_Data)) {
                z_Data.themostatSetpointTempValue = delaySetpointValue;
            }
            msgParseHandler.sendEmptyMessage(1);
        });
        viewModel.getUpdateWakeupIntervalEvent().observe(this, response -> {
            if (response == 0) {
                ToastUtil.getInstance().showToast(getActivity(), "Update WakeupInterval success.");
            } else {
                ToastUtil.getInstance().showToast(getActivity(), "Update WakeupInterval fail.");
            }
        });
        viewModel.getReceviceSetpointValueEvent().observe(this, setPointDataModel -> {
            // The parse handler is signalled before the checks, so the loading state ends even
            // when the model is null or belongs to another node.
            msgParseHandler.sendEmptyMessage(1);
            if (setPointDataModel == null) return;
            if (z_Data.node_id != setPointDataModel.getNodeId()) return;
            z_Data.themostatSetpointTempValue = setPointDataModel.getTempValue();
            refreshList();
        });
        viewModel.getChangeNameEvent().observe(this, response -> {
            // On a successful rename, the local list, z_Data, the title and the stored record are
            // all updated before the pending push save runs.
            if (response != null && response.responseCode == 0) {
                rename = false;
                node_list.get(parse_position).node_name = get_node_name;
                z_Data.node_name = get_node_name;
                zwave_event_title.setText(get_node_name);
                viewModel.updateDeviceNameByNodeId(z_Data, get_node_name);
                // When push settings were also changed, the save goes on here. Otherwise the
                // screen closes with the result set.
                if (isPushChanged) {
                    saveZwaveEventData();
                    new SetZwavePushSettingstatusTask().execute(cd.camId);
                } else {
                    dismissAllLoadingDialog();
                    Bundle bundle = new Bundle();
                    final Intent intent = new Intent();
                    bundle.putSerializable("CameraData", cd);
                    bundle.putInt("fromEvent", 1);// 1 = from event
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            } else {
                dismissAllLoadingDialog();
                createDialog(3).show();
            }
        });
        viewModel.getAssociationDoneEvent.observe(this, response -> {
            dismissAllLoadingDialog();
            startChildFragment(R.id.frameLayout, new ZwaveAssociationFragment());
        });
    }

    /**
     * Only one adapter is live at a time, picked by the same Confio or multichannel rule used when
     * the data was loaded.
     */
    private void refreshList() {
        if (!isConfio4R && multichannelType == MULTICHANNEL_TYPE.NONE) {
            listAdapter.notifyDataSetChanged();
        } else {
            confioListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The signal row is hidden when there is no manufacturer class data, or when the parsed data
     * carries no strength.
     */
    private void updateDeviceSignalStrength() {
        if (manufacturerCmdClass == null) {
            functionView.findViewById(R.id.deviceSignalStrengthLayout).setVisibility(View.GONE);
            return;
        }
        DeviceSignalStrength deviceSignal = DeviceUtil.parseDeviceSignalStrength(inputNodeId, manufacturerCmdClass.getParameters());
        if (deviceSignal.isHasSignalStrength()) {
            functionView.findViewById(R.id.deviceSignalStrengthLayout).setVisibility(View.VISIBLE);
            if (deviceSignal.isDoNotShowTime()) {
                functionView.findViewById(R.id.received_time_layout).setVisibility(View.GONE);
            } else {
                ((TextView) functionView.findViewById(R.id.signalTime)).setText(deviceSignal.getTime());
            }
            // The received-time row is always hidden at this point, even when a time was set just
            // above.
            functionView.findViewById(R.id.received_time_layout).setVisibility(View.GONE);
            switch (deviceSignal.getDbmOfSelf()) {
                // The values 0x7C to 0x7F are special codes, not dBm readings. 0x7C and 0x7F show
                // "not used", 0x7D shows "too low" and 0x7E shows "too high". Any other value is
                // shown as a rating.
                case 0x7C:
                case 0x7F:
                    ((TextView) functionView.findViewById(R.id.deviceSignal)).setText(getResources().getString(R.string.not_used));
                    break;
                case 0x7D:
                    ((TextView) functionView.findViewById(R.id.deviceSignal)).setText(getResources().getString(R.string.too_low));
                    break;
                case 0x7E:
                    ((TextView) functionView.findViewById(R.id.deviceSignal)).setText(getResources().getString(R.string.too_high));
                    break;
                default:
                    switch (deviceSignal.getRating()) {
                        case VERY_GOOD:
                            ((TextView) functionView.findViewById(R.id.deviceSignal)).setText(R.string.signal_strength_very_good);
                            break;
                        case GOOD:
                            ((TextView) functionView.findViewById(R.id.deviceSignal)).setText(R.string.signal_strength_good);
                            break;
                        case OK:
                            ((TextView) functionView.findViewById(R.id.deviceSignal)).setText(R.string.signal_strength_ok);
                            break;
                        case BAD:
                            ((TextView) functionView.findViewById(R.id.deviceSignal)).setText(R.string.signal_strength_bad);
                            break;
                    }
                    break;
            }
            // The green "mesh" tag is added when the route length is over 1 and the reading is not
            // a "not used" code.
            if (deviceSignal.getLen() > 1 && (deviceSignal.getDbmOfSelf() != 0x7F && deviceSignal.getDbmOfSelf() != 0x7C)) {
                String message = "  (" + getResources().getString(R.string.mesh) + ")";
                SpannableString str1 = new SpannableString(message);
                str1.setSpan(new ForegroundColorSpan(0xFF42FF55), 0, message.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ((TextView) functionView.findViewById(R.id.deviceSignal)).append(str1);
            }
        } else {
            functionView.findViewById(R.id.deviceSignalStrengthLayout).setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is done for devices without a wakeup function. The last interval is kept so the
     * dialog opens with the current value.
     */
    private void checkWakeupIntervalEnable(ZwaveAllInfoData zwave, int interval) {
        if (!zwave.hasWakeupFunc) return;
        currentWakeInterval = interval;
        LinearLayout wakeupLayout = (LinearLayout) functionView.findViewById(R.id.wakeup_layout);
        // The row is only made visible for users with modify rights on cameras that support user
        // management.
        if (AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            wakeupLayout.setVisibility(View.VISIBLE);
        }

        TextView wakeupTime = (TextView) functionView.findViewById(R.id.wakeupTimeText);
        updateWakeupTimeDisplay(interval);
        functionView.findViewById(R.id.wakeup_layout).setOnClickListener(view -> {
            WakeupIntervalDialog dialog = new WakeupIntervalDialog(getActivity(), zwave, currentWakeInterval);
            dialog.setCallback(wakeupInterval -> {
                // The new value is stored locally and displayed without waiting for the device to
                // confirm it. The result is reported later through a toast.
                currentWakeInterval = wakeupInterval;
                viewModel.setWakeupInterval(cd, zwave.node_id, wakeupInterval);
                updateWakeupTimeDisplay(currentWakeInterval);
            });
            dialog.create();
            dialog.show();
        });
    }

    /**
     * If the box is checked, the choice is stored so the wakeup warning is not shown again, and
     * then the interval dialog opens.
     */
    private void onWakeupWarningConfirm(CheckBox notShowThisMessage, WakeupIntervalDialog dialog, DialogInterface i, int j) {
        if (notShowThisMessage.isChecked()) {
            AppUtils.saveNotShowWakeupWarning(getActivity());
        }
        dialog.show();
    }

    /**
     * 根據 sec 秒數轉成 HH:mm 字串，更新到 wakeupTimeText
     */
    private void updateWakeupTimeDisplay(int sec) {
        TextView wakeupTimeText = (TextView) functionView.findViewById(R.id.wakeupTimeText);
        wakeupTimeText.setText(formatSec(sec));
    }

    /**
     * Seconds are cut down to whole minutes and leftover seconds are dropped. For example, 3725
     * gives 01:02 and 59 gives 00:00. Hours have no upper limit, so 360000 gives 100:00.
     */
    private String formatSec(int sec) {
        int hours;
        int minutes;
        if (sec >= 3600) {
            hours = sec / 3600;
            minutes = (sec % 3600) / 60;
        } else {
            hours = 0;
            minutes = sec / 60;
        }
        return String.format("%02d:%02d", hours, minutes);
    }

    /**
     * Editing controls are hidden and renaming is disabled only when the camera supports user
     * management and the user's authority cannot modify. Otherwise everything stays visible.
     */
    private void checkUserAuthority() {
        if (CameraUtils.isSupportUserManagement(cd)) {
            if (!AuthorityUtils.isUserCanModify(viewModel.getUserAuthority())) {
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
     * The loading dialog is shown before the request. The code that handles the result must close
     * it.
     */
    private void getZdata() {
        showLoadingDialog();
        viewModel.getDeviceInfoById(cd, inputNodeId);
    }

    private void getZdataforAbusConfiguration(final ArrayList<ConfigurationData> configurationDataArray, final String modelName) {
        showLoadingDialog();
        viewModel.getDeviceInfoByIdforAbusConfiguration(cd, inputNodeId);
        // The observer is added on each call, and the list and name are refreshed when the reload
        // finishes. The configuration request then waits 500 ms on the main looper before it is
        // built.
        viewModel.getRegetDeviceforAbusConfigFinishEvent().observe(this, aVoid -> {
            manufacturerCmdClass = viewModel.getDeviceInfoManufacturerIdFromRealm(cd.camId, inputNodeId);
            z_Data = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
            cmd_Status_list = z_Data.cmd_Status_list;
            listAdapter.count = cmd_Status_list.size();
            // The split list and the second adapter are used only for Confio 4R or multichannel
            // devices. confioListAdapter is not created here, so it must already exist on those
            // paths.
            if (isConfio4R || multichannelType != MULTICHANNEL_TYPE.NONE) {
                multichannelList = viewModel.getSplitListForDevice();
                confioListAdapter.count = multichannelList.size();
            }
            device_name_text.setText(z_Data.node_name);
            refreshList();
            checkIsAddFromAnotherGateway();

            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(() -> {
                // The model name is compared exactly and is case sensitive. The result is passed
                // to the configuration task as a flag.
                boolean hasOlayan = modelName.equals("SHBW10000");
                GetZwaveConfigurationTask configurationTask = new GetZwaveConfigurationTask(cd, z_Data.node_id, viewModel.getDeviceInfo(cd.camId, z_Data.node_id), configurationDataArray, hasOlayan, new GetZwaveConfigurationTask.Callback() {
                    @Override
                    public void onSocketFail() {
                        dismissLoadingDialog();
                        String title = getResources().getText(R.string.warning).toString();
                        new AlertCustomDialog(getActivity())
                                .setTitle(title)
                                .setMessage(R.string.get_settings_failed)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                })
                                .setCancelButtonGone()
                                .create()
                                .show();
                    }

                    @Override
                    public void onParseFail(CameraFailReasonParseData data) {
                        dismissLoadingDialog();
                        String title = getResources().getText(R.string.warning).toString();
                        String message = FailCodeConverter.toString(getResources(), data.failReason);
                        new AlertCustomDialog(getActivity())
                                .setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                })
                                .setCancelButtonGone()
                                .create()
                                .show();
                    }

                    @Override
                    public void onDataFail() {
                        dismissLoadingDialog();
                        String title = getResources().getText(R.string.warning).toString();
                        new AlertCustomDialog(getActivity())
                                .setTitle(title)
                                .setMessage(R.string.get_settings_failed)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                })
                                .setCancelButtonGone()
                                .create()
                                .show();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoadingDialog();
                        for (ConfigurationData data : configurationDataArray) {
                            Log.e("william", data.toString());
                        }
                        // The filled configuration array is handed to the view model before the
                        // settings page opens, so that page can read it.
                        viewModel.setConfigurationDataArray(configurationDataArray);
                        startChildFragment(R.id.frameLayout, new ConfigurationSettingListPage(modelName));
                    }
                });

            }, 500);
        });

    }

    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] responseRawData, ZwaveDeviceUpdateListener.DeviceType deviceType) {
        // get result packet
        switch (state) {
            case UPDATE:
                // Packets of 14 bytes or fewer are ignored and only longer ones are parsed. The
                // page refreshes only when the parsed node id matches this page's inputNodeId.
                if (responseRawData != null && responseRawData.length > 14) {
                    ZwaveParseDataForLiveVideo getZwLive = new ZwaveParseDataForLiveVideo();
                    getZwLive.Parse(responseRawData);

                    // check if this is device in this module
                    if (getZwLive.zd_live.node_id == inputNodeId) {
                        // The reload waits 100 ms and runs on the button's view thread. It reads
                        // the device again from the stored copy rather than from the packet, then
                        // resizes both adapters before refreshing.
                        update_btn.postDelayed(() -> {
                            z_Data = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
                            listAdapter.count = z_Data.cmd_Status_list.size();
                            if (isConfio4R || multichannelType != MULTICHANNEL_TYPE.NONE) {
                                multichannelList = viewModel.getSplitListForDevice();
                                confioListAdapter.count = multichannelList.size();
                            }
                            refreshList();
                        }, 100);
                    }
                }
                break;
            case FORCE_UPDATE_DEVICE:
                // A forced update skips the node check and always reloads this page's device from
                // the stored copy after 100 ms.
                update_btn.postDelayed(() -> {
                    z_Data = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
                    listAdapter.count = z_Data.cmd_Status_list.size();
                    if (isConfio4R || multichannelType != MULTICHANNEL_TYPE.NONE) {
                        multichannelList = viewModel.getSplitListForDevice();
                        confioListAdapter.count = multichannelList.size();
                    }
                    refreshList();
                }, 100);
                break;
            case RECONNECT:
                // Reconnection may be reported from a worker thread, so connectStart is posted to
                // the main looper, where its Handler is created.
                Handler h = new Handler(Looper.getMainLooper());
                h.post(() -> connectStart());
                break;
        }

    }

    private void connectStart() {
        // record the password and update to DB
        if (cd.password == null) {
            cd.password = NewHomeMainPage.cd.password;
            viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
        }
        // reconnect
        handler = new Handler();
        // The connection task starts one second later with the current authority. Each call
        // replaces the handler field, so only the latest one is kept.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CamreaConnecttionTask task = new CamreaConnecttionTask();
                task.setAuthority(viewModel.getCurrentAuthority());
                task.execute(cd);
            }
        }, 1000);

    }

    @Override
    public void onResume() {
        // Tells the home list page to skip its network check while this page is showing.
        NewHomeListPage.skip_check_network = true;
        connectStart();

        // isGoToBackGround is set only in onStop, so a resume after the page went to the
        // background closes the page instead of registering for updates again. Connecting is still
        // started first.
        if (isGoToBackGround) {
            finish();
        } else {
            listener.registerUpdateState(this);
            // start update timer
            Handler h = new Handler();
            // Auto update starts one second after the page is registered as a listener. onStop
            // unregisters the page, but this timer is not stopped there.
            h.postDelayed(new Runnable() {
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        listener.unRegisterUpdateState(this);
        // when the screen is off, stop the resend loop and close the page
        if (Build.VERSION.SDK_INT >= 20) {
            boolean screeON = false;
            PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            screeON = pm.isInteractive();
            if (!screeON) {
                thread_done = true;
                Button_parse.interrupted();
                if (resend_cmd_handler != null) {
                    resend_cmd_handler.removeCallbacksAndMessages(null);
                }
                finish();
            }
        } else {
            if (!((PowerManager) getActivity().getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
                thread_done = true;
                Button_parse.interrupted();
                if (resend_cmd_handler != null) {
                    resend_cmd_handler.removeCallbacksAndMessages(null);
                }
                finish();
            }
        }
        // A running firmware download is cancelled on every stop, whatever the screen state.
        if (zwaveFirmwareDownloader != null)
            zwaveFirmwareDownloader.cancal();

        // Set on every stop, even when the screen is still on, so the next onResume closes the
        // page.
        isGoToBackGround = true;
        super.onStop();
    }

	/**
	 * Binds one event row's toggle to a listener chosen from the row's command status. The zd
	 * branch takes priority over z_Data when both flags are set, and position must index
	 * cmd_Status_list, toggleButton, toggle_button_status and toggle_button_switch_status alike.
	 */
	public ToggleButton event_toggle_select(final int position, final ToggleButton button) {
		if (is_zd) {
			// These device kinds get no push toggle, so the button is hidden, but a listener is
			// still attached below. The door lock test reads z_Data rather than zd, so this branch
			// also needs z_Data to be non-null and at least as long as zd's list.
			if ((1 == zd.cmd_Status_list.get(position).support_thermostat)
					|| (1 == zd.cmd_Status_list.get(position).support_setpoint_thermostat)
					|| (1 == zd.cmd_Status_list.get(position).support_remote_control)
					|| (1 == zd.cmd_Status_list.get(position).support_garage)
					|| (1 == zd.cmd_Status_list.get(position).support_wall_controller)
					|| (1 == zd.cmd_Status_list.get(position).support_multichannal_switch)
					|| (1 == zd.cmd_Status_list.get(position).support_power_meter)
					|| (1 == zd.cmd_Status_list.get(position).support_avir_extender)
					|| (1 == zd.cmd_Status_list.get(position).support_abus_gateway)
					|| (0 < zd.cmd_Status_list.get(position).support_scene_control)
					|| (zd.cmd_Status_list.get(position).parse_str.contains("Axis"))
					|| (1 == z_Data.cmd_Status_list.get(position).support_door_lock_security)
					||zd.cmd_Status_list.get(position).cmd_class == 0x60
					|| zd.cmd_Status_list.get(position).cmd_class == 0x79) {
				button.setVisibility(View.GONE);
			}
	
			// Input sensors open a dialog that collects a value and a comparison, stored in
			// sensor_input_str as "value,compare,isCelsius".
			if (1 == zd.cmd_Status_list.get(position).is_support_input) {
				/* ----- Settings Sensor 1 ----- */
				button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {						
						toggleButton[position] = (ToggleButton)buttonView;
						if (isChecked) {
							// The dialog opens only on a change from off to on. A repeat checked
							// event while toggle_button_status is already 1 only refreshes the
							// background.
							if (0 == toggle_button_status[position]) {
								sensor_position = position;
								// The dialog is shown before its fields are filled, so
								// input_edit_view and sensor_spinner must already exist when
								// show() returns.
								setPushNodeValueDialog(zd).show();

								// recall the saved values
								if (null == sensor_input_str[sensor_position]) {
									sensor_spinner.setSelection(0);
									if (1 == zd.cmd_Status_list.get(position).support_temperature) {
										// With no saved value yet, the live reading is converted
										// into the camera's display scale and rounded. For
										// example, a reading of 68 in F becomes 20 in Celsius
										// mode.
										double temperature_value =  zd.cmd_Status_list.get(position).live_str;
										Log.e("clement","temperature_value="+temperature_value);
										if (1 == cd.temperature_scale_is_Celsius) {
											if (zd.cmd_Status_list.get(position).scale_str.contains("F")) {
												// Fahrenheit to Celsius
												int temperature = (int)Math.round(new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
												// Negative converted values are clamped to 0.
												// Without this, the 0..999 min/max filter set
												// elsewhere would disagree with the text shown.
												if (0 > temperature) temperature = 0;
												input_edit_view.setText(temperature+"");
											}
											else {
												// Celsius to Celsius
												long dl = Math.round(temperature_value);
												input_edit_view.setText(String.valueOf(dl));
											}
										}
										else {
											if (zd.cmd_Status_list.get(position).scale_str.contains("C")) {
												// Celsius to Fahrenheit
												int temperature = (int)Math.round(new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
												if (0 > temperature) temperature = 0;
												input_edit_view.setText(temperature+"");
											}
											else {
												// Fahrenheit to Fahrenheit
												long dl = Math.round(temperature_value);
												input_edit_view.setText(String.valueOf(dl));
											}
										}
									}
									else {
										input_edit_view.setText(""+(int)zd.cmd_Status_list.get(position).live_str);
										if (isShowUpdateBtn) update_btn.setVisibility(View.VISIBLE);
									}
									Log.e("clement", "temp = " + input_edit_view.getText().toString());
								}
								else {
									if (1 == zd.cmd_Status_list.get(position).support_luminance) {
										input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
									}
									else {
										input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "999")});
									}
									// A saved string needs at least value and compare fields. The
									// temperature path also reads index 2, so a temperature entry
									// saved with only two fields would throw here.
									String[] read_str = sensor_input_str[sensor_position].split(",");
									if ((null!= read_str) && (1<read_str.length)) {
										if (1 == zd.cmd_Status_list.get(position).support_temperature) {
											double temperature_value = Double.parseDouble(read_str[0]);
											int before_is_Celsius = Integer.parseInt(read_str[2]);
											// If the display scale changed since saving, the value
											// is converted and re-saved with the new scale flag.
											// For example, "20,1,1" viewed in Fahrenheit becomes
											// "68,1,0".
											if (before_is_Celsius != cd.temperature_scale_is_Celsius) {
												int temperature;
												// to Fahrenheit
												if (1 == before_is_Celsius) {
													temperature = (int)Math.round(new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
													sensor_input_str[sensor_position] = temperature+","+read_str[1]+","+0;
													Log.i("clement","Dialog C to F sensor_input_str = "+sensor_input_str[sensor_position]);
												}else {	// to Celsius
													temperature = (int)Math.round(new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
													sensor_input_str[sensor_position] = temperature+","+read_str[1]+","+1;	
													Log.i("clement","Dialog F to C sensor_input_str = "+sensor_input_str[sensor_position]);
												}
												// The clamp happens after the string is saved, so
												// sensor_input_str can keep a negative value while
												// the field shows 0.
												if (0 > temperature) temperature = 0;
												input_edit_view.setText(temperature+"");
											} else {
												input_edit_view.setText(read_str[0]);
											}
										} else {
											input_edit_view.setText(read_str[0]);
											Log.e("clement", "input_edit_view ="+ input_edit_view.getText().toString());
										}
										// The compare index is used directly as the spinner
										// position and must be within the spinner's item count.
										sensor_compare = Integer.parseInt(read_str[1]);
										sensor_spinner.setSelection(sensor_compare);
										if (NewHomeListPage.Debug_only) Log.i("Qoo", "read str = " + read_str[0]+","+read_str[1]);
									}
								}
							}
							toggle_button_status[position] = 1;
							toggleButton[position].setBackground(getResources().getDrawable(R.drawable.new_home_btn_pushalarmon));
						} 
						else {
							toggle_button_status[position] = 0;
							toggleButton[position].setBackground(getResources().getDrawable(R.drawable.new_home_btn_pushlarmoff));
						}
						if (isShowUpdateBtn) update_btn.setVisibility(View.VISIBLE);
						}
				});
			}
			else if (1 == zd.cmd_Status_list.get(position).isControllble) {
				button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							if (0 == toggle_button_status[position]) {
								switch_position = position;
								toggleButton[position] = (ToggleButton) buttonView;
								createDialog(6).show();
								if (null != switch_on && null != switch_off) {
									// 255 marks the switch as on in this branch. Other values
									// select "off".
									if (255 == toggle_button_switch_status[switch_position]) {
										switch_on.setSelected(true);
										switch_off.setSelected(false);
									} else {
										switch_on.setSelected(false);
										switch_off.setSelected(true);
									}
								}
							}
							toggle_button_status[position] = 1;
						} else {
							toggle_button_status[position] = 0;
							if (isShowUpdateBtn) update_btn.setVisibility(View.VISIBLE);
						}
					}
				});
			}
			else {
				button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							// Plain rows keep 255/0 as their switch state, mirroring the checked
							// state.
							toggle_button_switch_status[position] = 255;
							toggle_button_status[position] = 1;
						} else {
							toggle_button_switch_status[position] = 0;
							toggle_button_status[position] = 0;	
						}
						if (isShowUpdateBtn) update_btn.setVisibility(View.VISIBLE);
					}
				});
			}
		} else if (is_z_Data) {
			if ((1 == z_Data.cmd_Status_list.get(position).support_thermostat)
					|| (1 == z_Data.cmd_Status_list.get(position).support_setpoint_thermostat)
					|| (1 == z_Data.cmd_Status_list.get(position).support_remote_control)
					|| (1 == z_Data.cmd_Status_list.get(position).support_garage)
					|| (1 == z_Data.cmd_Status_list.get(position).support_wall_controller)
					|| (1 == z_Data.cmd_Status_list.get(position).support_multichannal_switch)
					|| (1 == z_Data.cmd_Status_list.get(position).support_power_meter)
					|| ((1 <= z_Data.cmd_Status_list.get(position).support_scene_control)
					|| (1 == z_Data.cmd_Status_list.get(position).support_avir_extender)
					|| (1 == z_Data.cmd_Status_list.get(position).support_abus_gateway)
					|| (z_Data.cmd_Status_list.get(position).parse_str.contains("Axis"))
					|| (1 == z_Data.cmd_Status_list.get(position).support_door_lock_security)
					|| z_Data.cmd_Status_list.get(position).cmd_class == 0x60
					|| z_Data.cmd_Status_list.get(position).cmd_class == 0x79)) {
				button.setVisibility(View.GONE);
			}

			if (1 == z_Data.cmd_Status_list.get(position).is_support_input) {
				/* ----- Settings Sensor 1 ----- */
				button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {					
						toggleButton[position] = (ToggleButton)buttonView;
						if (isChecked) {
							if (0 == toggle_button_status[position]) {
								sensor_position = position;
								// Unlike the zd path, this path does not reset input filters, and
								// it converts through temperatureTrans / beforeTemperatureTrans
								// instead of inline.
								setPushNodeValueDialog(z_Data).show();
								if (null == sensor_input_str[sensor_position]) {
									sensor_spinner.setSelection(0);
									if (1 == z_Data.cmd_Status_list.get(position).support_temperature) {
										ZwaveAllInfoData.CmdStatus cs = z_Data.cmd_Status_list.get(position);
										String temp = temperatureTrans(cs.live_str,cs.scale_str);
										input_edit_view.setText(temp);
									}
									else{
										input_edit_view.setText(""+(int)z_Data.cmd_Status_list.get(position).live_str);
									}
								}
								else{
									String[] read_str = sensor_input_str[sensor_position].split(",");
									if (1 < read_str.length) {
										if (1 == z_Data.cmd_Status_list.get(position).support_temperature) {
											ZwaveAllInfoData.CmdStatus cs = z_Data.cmd_Status_list.get(position);
											String temp = "";
											try {
												temp = beforeTemperatureTrans(read_str[0],cs.scale_str);
											} catch(Exception e) {}
										    input_edit_view.setText(temp);
										}
										else input_edit_view.setText(read_str[0]);

										sensor_compare = Integer.parseInt(read_str[1]);
										sensor_spinner.setSelection(sensor_compare);
									}
								}
							}
						}
						else {
							// Unchecking an enabled input row does not turn it off. The button is
							// forced back to checked and the dialog reopens for editing.
							// setChecked(true) fires this listener again with toggle_button_status
							// still 1, so no second dialog opens from the checked path.
							if (1 == toggle_button_status[position]) {
								sensor_position = position;
								buttonView.setChecked(true);
								setPushNodeValueDialog(z_Data).show();
								if (null == sensor_input_str[sensor_position]) {
									sensor_spinner.setSelection(0);
									if (1 == z_Data.cmd_Status_list.get(position).support_temperature) {
											ZwaveAllInfoData.CmdStatus cs = z_Data.cmd_Status_list.get(position);
											String temp = temperatureTrans(cs.live_str,cs.scale_str);
										    input_edit_view.setText(temp);
									}
									else{
										input_edit_view.setText(""+(int)z_Data.cmd_Status_list.get(position).live_str);
									}
								}
									else{
										String[] read_str = sensor_input_str[sensor_position].split(",");
										if (1 < read_str.length) {
											if (1 == z_Data.cmd_Status_list.get(position).support_temperature) {
												String temp ="";
												// Only the exact text "°C" (any case) counts as
												// Celsius here. Any other scale is treated as
												// Fahrenheit. Integer arithmetic truncates, so 20 C
												// becomes 68 and 70 F becomes 21 (21.1 truncated).
												if(z_Data.cmd_Status_list.get(position).scale_str.equalsIgnoreCase("°C"))
												{
													if(cd.temperature_scale_is_Celsius == 1)
													{
														temp = read_str[0]; //是摄氏度不需变化
													}
													else{
														// Integer.valueOf throws on a non-integer saved
														// value such as "20.5". This path has no try/catch.
														temp = ""+(Integer.valueOf(read_str[0])*9/5+32);	//需要变成华氏度
													}
												}
												else{
													if(cd.temperature_scale_is_Celsius == 1)
													{
														temp = ""+((Integer.valueOf(read_str[0])-32)*5/9); //需要变成摄氏度
													}
													else{
														temp = read_str[0];	//不需变化
													}
												}
												// Converted temperatures below zero are shown as 0,
												// the same as the other paths.
												if(Integer.valueOf(temp)<0)
												{
													temp = "0";
												}
											    input_edit_view.setText(temp);
											}
											else input_edit_view.setText(read_str[0]);

											sensor_compare = Integer.parseInt(read_str[1]);
											sensor_spinner.setSelection(sensor_compare);
											Log.i("clement", "read str1 = " + read_str[0] + "," + read_str[1]);
										}
									}
							}
							if (isShowUpdateBtn) update_btn.setVisibility(View.VISIBLE);
						}
					}
				});
			}
			else if (1 != z_Data.cmd_Status_list.get(position).isControllble) {
				button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (isChecked) {
								toggle_button_switch_status[position] = 255;
								toggle_button_status[position] = 1;
							} else {
								toggle_button_switch_status[position] = 0;
								toggle_button_status[position] = 0;
								// Turning a plain row off always enables the update button, even
								// if it was hidden before.
								isShowUpdateBtn = true;
							}
							isPushChanged = true;
							if (isShowUpdateBtn) update_btn.setVisibility(View.VISIBLE);
						}
				});
			}
			else {				
				button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							if (0 == toggle_button_status[position]) {
								switch_position = position;
								toggleButton[position] = (ToggleButton) buttonView;
								createDialog(6).show();
								if (null != switch_on && null != switch_off) {
									// In this branch, -1 or 99 marks the switch as on, unlike the
									// 255 used in the zd path.
									if ((-1 == toggle_button_switch_status[switch_position]) || (99 == toggle_button_switch_status[switch_position])) {
										switch_on.setSelected(true);
										switch_off.setSelected(false);
									} else {
										switch_on.setSelected(false);
										switch_off.setSelected(true);
									}
								}
							}
						} else {
							if (1 == toggle_button_status[position]) {
								switch_position = position;
								// As with input rows, unchecking re-checks the button and reopens
								// the switch dialog instead of disabling the row.
								buttonView.setChecked(true);
								toggleButton[position] = (ToggleButton)buttonView;
								createDialog(6).show();
								if (null != switch_on && null != switch_off) {
									if ((-1 == toggle_button_switch_status[switch_position]) || (99 == toggle_button_switch_status[switch_position])) {
										switch_on.setSelected(true);
										switch_off.setSelected(false);
									} else {
										switch_on.setSelected(false);
										switch_off.setSelected(true);
									}
								}
							}
							if (isShowUpdateBtn) update_btn.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}

		button.isSelected();

		return button;
	}

    /**
     * Sets the status icon, text, padding and mask for row i of the device's command list and
     * returns the same button. When is_zd is true, rows are read from zd and z_Data is ignored;
     * otherwise rows come from z_Data when is_z_Data is true. Each branch checks the row's
     * support_* flags in a fixed order and the first match wins, so moving a branch changes which
     * icon a device with several flags gets.
     */
    public Button event_icon_select(int i, Button v,ImageView imageView,TextView textView, ImageView icon) {

        // The button only displays state here, so it is made non-clickable before any branch runs.
        v.setClickable(false);
        String description;

        // For basic (0x25) and multilevel (0x26) rows, the cached status is refreshed from zd on
        // every call. Several zd branches read cmd_on_off_status_thread instead of the row's own
        // status.
        if (is_zd) {
            if (0x25 == zd.cmd_Status_list.get(i).cmd_class || 0x26 == zd.cmd_Status_list.get(i).cmd_class) {
                    cmd_on_off_status_thread = zd.cmd_Status_list.get(i).cmd_on_off_status;
            }
                // Clearing first_setting here means the z_Data seeding below is skipped whenever
                // zd is present, even if z_Data is also set.
                first_setting = false;
        }

        // z_Data only seeds cmd_on_off_status_thread once. After first_setting is false, later
        // calls keep the cached value, so callers must update it themselves.
        if (first_setting && is_z_Data) {
            if (0x25 == z_Data.cmd_Status_list.get(i).cmd_class || 0x26 == z_Data.cmd_Status_list.get(i).cmd_class) {
                cmd_on_off_status_thread = z_Data.cmd_Status_list.get(i).cmd_on_off_status;
            }
            first_setting = false;
        }

        if (is_zd) {
            // This local copy shadows the alarm_switch field, so the later "alarm_switch &&
            // support_switch" test in this branch uses the device's own flag.
            boolean alarm_switch = zd.alarm_switch;
            // The gateway arm state is applied before the if/else chain, not as part of it, so a
            // later matching branch can still replace this background. Any value outside 0, 1 and
            // 2 falls back to the disarm icon.
            if (1 == zd.cmd_Status_list.get(i).support_abus_gateway) {
                switch (zd.cmd_Status_list.get(i).cmd_on_off_status) {
                    case 0:
                        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm_device));
                        break;
                    case 1:
                        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_arm_device));
                        break;
                    case 2:
                        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_partarm_device));
                        break;
                    default:
                        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm_device));
                        break;
                }
            }
            // Mold and tilt detection test for any non-zero status, while most sensors below only
            // count exactly 1 as triggered.
            if (1 == zd.cmd_Status_list.get(i).support_mold_detection) {
                if (zd.cmd_Status_list.get(i).cmd_on_off_status != 0) {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_mold_on_info));
                } else {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_mold_off_info));
                }
            }
            else if (1 == zd.cmd_Status_list.get(i).support_tilt_detection) {
                if (zd.cmd_Status_list.get(i).cmd_on_off_status != 0) {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_tilt_on_info));
                } else {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_tilt_off_info));
                }
            } else if (1 == zd.cmd_Status_list.get(i).support_smoke) {
                if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_smoke_on_info));
                } else {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_smoke_off_info));
                }
            } else if (1 == zd.cmd_Status_list.get(i).support_motion) {
                if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
                } else {
                    v.setBackgroundResource(R.drawable.zwave_motion_normal_info);
                }
            } else if (1 == zd.cmd_Status_list.get(i).support_window_door) {
                if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.zwave_window_open_info);
                } else {
                    v.setBackgroundResource(R.drawable.zwave_window_close_info);
                }
            } else if (1 == zd.cmd_Status_list.get(i).support_luminance) {
                // The scale name must equal "Lux" exactly, since equals is case-sensitive. Any
                // other unit gets the generic luminance icon.
                if (zd.cmd_Status_list.get(i).scale_str.equals("Lux")) {
                    v.setBackgroundResource(R.drawable.new_home_lux_t);
                } else {
                    v.setBackgroundResource(R.drawable.new_home_lux);
                }
                v.setPadding(0, 0, 20, 0);
                // The value is truncated toward zero by the int cast, not rounded. For example,
                // 123.9 shows as "123".
                SpannableString ss1 = new SpannableString(String.valueOf((int) zd.cmd_Status_list.get(i).live_str));
                SpannableString ss2 = new SpannableString(zd.cmd_Status_list.get(i).scale_str);
                // The number is drawn at 3x size. A three-character value is shrunk again by 0.8
                // with more right padding so it fits the icon. ss2, the unit, is styled but never
                // added to the text; the unit comes from the background drawable.
                ss1.setSpan(new RelativeSizeSpan(3f), 0, ss1.length(), 0);
                v.setPadding(0, 0, 20, 0);
                // Only a length of exactly 3 is adjusted. Four-digit readings keep the full 3x
                // size and the 20px padding.
                if (3 == ss1.length()) {
                    v.setPadding(0, 0, 55, 0);
                    ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                }
                ss2.setSpan(new RelativeSizeSpan(2.3f), 0, ss2.length(), 0);
                // The HTML fragment has no visible content, so the text shown is only ss1.
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                v.setTextColor(getResources().getColor(R.color.white));
            } else if (1 == zd.cmd_Status_list.get(i).support_temperature) {
                double temp_d;
                temp_d = zd.cmd_Status_list.get(i).live_str;
                SpannableString ss2;

                // The camera's display scale decides the icon and the unit. The reading is
                // converted only when its reported unit differs. The unit test here is
                // contains("F"), so any scale string holding a capital F counts as Fahrenheit.
                if (1 == cd.temperature_scale_is_Celsius) {
                    v.setBackgroundResource(R.drawable.new_home_c);

                    if (zd.cmd_Status_list.get(i).scale_str.contains("F")) {
                        // Converted values are rounded and then clamped at 0, so negative
                        // temperatures show as 0. For example, 14°F converts to -10°C and is shown
                        // as "0".
                        int c = (int) Math.round(
                                new TemperatureConverter(temp_d, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                        if (c < 0) {
                            c = 0;
                        }
                        description = new Integer(c).toString();
                        ss2 = new SpannableString("°C");
                    } else {
                        // When no conversion is needed, the raw value is rounded without the 0
                        // clamp, so a negative native reading is shown as it is.
                        description = String.valueOf(Math.round(temp_d));
                        ss2 = new SpannableString(zd.cmd_Status_list.get(i).scale_str);
                    }
                } else {
                    v.setBackgroundResource(R.drawable.new_home_f);
                    // In the Fahrenheit display, contains("C") decides that the reading is
                    // Celsius. For example, 20°C becomes round(68.0), which is 68.
                    if (zd.cmd_Status_list.get(i).scale_str.contains("C")) {
                        int f = (int) Math.round(
                                new TemperatureConverter(temp_d, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
                        if (f < 0) {
                            f = 0;
                        }
                        description = new Integer(f).toString();
                        ss2 = new SpannableString("°F");
                    } else {
                        description = String.valueOf(Math.round(temp_d));
                        ss2 = new SpannableString(zd.cmd_Status_list.get(i).scale_str);
                    }
                }
                v.setPadding(0, 0, 20, 0);
                SpannableString ss1 = new SpannableString(description);
                ss1.setSpan(new RelativeSizeSpan(3f), 0, ss1.length(), 0);
                v.setPadding(0, 0, 20, 0);
                if (3 == ss1.length()) {
                    v.setPadding(0, 0, 55, 0);
                    ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                }
                ss2.setSpan(new RelativeSizeSpan(2.3f), 0, ss2.length(), 0);
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                v.setTextColor(getResources().getColor(R.color.white));
            } else if (1 == zd.cmd_Status_list.get(i).support_thermostat) {
                // Thermostat rows in zd draw nothing themselves. They only set the
                // support_thermostat field for other code to read.
                support_thermostat = 1;
            } else if (1 == zd.cmd_Status_list.get(i).support_setpoint_thermostat) {
                Log.e("mCamView-ZwaveEventList","set thermostat");
                double temp_d=0;
                TemperatureConverter tc;
                SpannableString ss2;
                SpannableString ss_Unit;

                // live_str is already numeric here, so the cast cannot raise
                // NumberFormatException. temp_d keeps its initial 0 only as a default.
                try {
                    temp_d = (double) zd.cmd_Status_list.get(i).live_str;
                } catch (NumberFormatException nfe) {
                }

                if (1 == cd.temperature_scale_is_Celsius) {
                    // Setpoint units are matched by the full string "°F" or "°C", ignoring case.
                    // This is stricter than the contains test used for plain temperature rows.
                    if (zd.cmd_Status_list.get(i).scale_str.equalsIgnoreCase("°F")) {
                        tc = new TemperatureConverter(temp_d, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                        int c = (int) Math.round(tc.toCelsius());
                        if (c < 0) {
                            c = 0;
                        }
                        ss2 = new SpannableString(new Integer(c).toString());

                        // In the Celsius path the text is set and centered at 1.6x here, then
                        // replaced at lines 249-256 by the 3x version. The setting applied last is
                        // the one that stays.
                        v.setPadding(0, 0, 20, 0);
                        v.setGravity(Gravity.CENTER);
                        ss2.setSpan(new RelativeSizeSpan(1.6f), 0, ss2.length(), 0);
                        v.setText(ss2);
                        v.setTextColor(getResources().getColor(android.R.color.white));
                    } else {
                        ss2 = new SpannableString(String.valueOf(Math.round(temp_d)));
                        v.setPadding(0, 0, 20, 0);
                        v.setGravity(Gravity.CENTER);
                        ss2.setSpan(new RelativeSizeSpan(1.6f), 0, ss2.length(), 0);
                        v.setText(ss2);
                        v.setTextColor(getResources().getColor(android.R.color.white));

                    }
                    v.setBackgroundResource(R.drawable.thermostat_c);

                } else {
                    v.setBackgroundResource(R.drawable.thermostat_f);
                    if (zd.cmd_Status_list.get(i).scale_str.equalsIgnoreCase("°C")) {
                        tc = new TemperatureConverter(temp_d, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                        int f = (int) Math.round(tc.toFahrenheit());
                        if (f < 0) {
                            f = 0;
                        }
                        ss2 = new SpannableString(new Integer(f).toString());
                        ss_Unit = new SpannableString("°F");
                        // Converting to Fahrenheit writes back into the shared row: live_str
                        // becomes the converted value and scale_str is forced to "°F". A second
                        // pass therefore skips the conversion, and other readers of this row see
                        // Fahrenheit.
                        zd.cmd_Status_list.get(i).live_str=f;
                    } else {
                        ss2 = new SpannableString(String.valueOf(Math.round(temp_d)));
                        ss_Unit = new SpannableString(zd.cmd_Status_list.get(i).scale_str);
                    }
                    zd.cmd_Status_list.get(i).scale_str = "°F";
                }

                v.setPadding(0, 0, 20, 0);
                ss2.setSpan(new RelativeSizeSpan(3f), 0, ss2.length(), 0);
                v.setPadding(0, 0, 20, 0);
                if (3 == ss2.length()) {
                    v.setPadding(0, 0, 55, 0);
                    ss2.setSpan(new RelativeSizeSpan(0.8f), 0, ss2.length(), 0);
                }
                v.setText(TextUtils.concat(ss2, Html.fromHtml("<font face=\"arial\"><big></big>")));
                v.setTextColor(getResources().getColor(R.color.white));
            }

            else if (1 <= zd.cmd_Status_list.get(i).support_scene_control) {
                byte[] parameters= zd.cmd_Status_list.get(i).parameters;
                int support_scene_control=zd.cmd_Status_list.get(i).support_scene_control;
                // The scene value is live_str truncated to an int. Whether the graphic layout is
                // used depends only on the manufacturer id.
                int value=(int)(zd.cmd_Status_list.get(i).live_str);
                boolean  graphic = DeviceUtil.isGraphicSceneCOntrol(zd.manufacturerId);
                SceneControlforVariousDevice(parameters, support_scene_control, value, v, graphic);

            }
            else if (1 == zd.cmd_Status_list.get(i).support_humidity) {
                v.setBackgroundResource(R.drawable.new_home_humidity);
                SpannableString ss1 = new SpannableString(String.valueOf((int) zd.cmd_Status_list.get(i).live_str));
                SpannableString ss2 = new SpannableString(zd.cmd_Status_list.get(i).scale_str);
                ss1.setSpan(new RelativeSizeSpan(3f), 0, ss1.length(), 0);
                v.setPadding(0, 0, 20, 0);
                if (3 == ss1.length()) {
                    v.setPadding(0, 0, 55, 0);
                    ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                }
                ss2.setSpan(new RelativeSizeSpan(2.3f), 0, ss2.length(), 0);
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                v.setTextColor(getResources().getColor(R.color.white));
            } else if (1 == zd.cmd_Status_list.get(i).support_ch4) {
                v.setBackgroundResource(R.drawable.mol);
                SpannableString ss1 = new SpannableString(String.valueOf((int) zd.cmd_Status_list.get(i).live_str));
                SpannableString ss2 = new SpannableString(zd.cmd_Status_list.get(i).scale_str);
                ss1.setSpan(new RelativeSizeSpan(3f), 0, ss1.length(), 0);
                v.setPadding(0, 0, 20, 0);
                if (3 == ss1.length()) {
                    v.setPadding(0, 0, 55, 0);
                    ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                }
                ss2.setSpan(new RelativeSizeSpan(2.3f), 0, ss2.length(), 0);
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                v.setTextColor(getResources().getColor(R.color.white));
            } else if (1 == zd.cmd_Status_list.get(i).support_battery) {
                v.setTextColor(getResources().getColor(R.color.white));
                SpannableString ss1 = new SpannableString(String.valueOf((int) zd.cmd_Status_list.get(i).live_str));
                SpannableString ss2 = new SpannableString(zd.cmd_Status_list.get(i).scale_str);
                ss1.setSpan(new RelativeSizeSpan(3f), 0, ss1.length(), 0);
                v.setPadding(0, 0, 20, 0);
                if (3 == ss1.length()) {
                    v.setPadding(0, 0, 55, 0);
                    ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                }
                ss2.setSpan(new RelativeSizeSpan(2.3f), 0, ss2.length(), 0);
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                // The battery background is picked from the truncated percentage: 100 is full,
                // 75-99, 50-74, 25-49 and 0-24 each have a step, and anything above 100 or below 0
                // shows the low-power text. Line 329 then always sets new_home_battery, so that
                // choice does not last.
                int val=(int)zd.cmd_Status_list.get(i).live_str;
                if (val==100)
                    v.setBackgroundResource(R.drawable.zwave_battery_100_info);
                else if(val>=75 && 100>val)
                    v.setBackgroundResource(R.drawable.zwave_battery_80_info);
                else if(val>=50 && 75>val)
                    v.setBackgroundResource(R.drawable.zwave_battery_40_info);
                else if(val>=25 && 50>val) {
                    v.setTextColor(getResources().getColor(R.color.white));
                    v.setBackgroundResource(R.drawable.zwave_battery_20_info);
                }else if(val>=0 && 25>val) {
                    v.setTextColor(getResources().getColor(R.color.white));
                    v.setBackgroundResource(R.drawable.zwave_battery_0_info);
                }else{
                    v.setTextColor(getResources().getColor(R.color.white));
                    v.setBackgroundResource(R.drawable.zwave_battery_0_info);
                    SpannableString txt = new SpannableString(getResources().getString(R.string.zwave_power_low));
                    // The second span covers the same range, so the low-power text is sized 0.2 ×
                    // 0.6 when it is at least 3 characters long.
                    txt.setSpan(new RelativeSizeSpan(0.2f), 0, txt.length(), 0);
                    if(txt.length() >=3)
                        txt.setSpan(new RelativeSizeSpan(0.6f), 0, txt.length(), 0);
                    v.setText(TextUtils.concat(txt));
                }

                v.setBackgroundResource(R.drawable.new_home_battery);
            } else if (1 == zd.cmd_Status_list.get(i).support_alarm && 0 == zd.cmd_Status_list.get(i).isControllble) {
                if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
                }
                else {
                    v.setBackgroundResource(R.drawable.buzzer_d);
                }
           }  else if (1 == zd.cmd_Status_list.get(i).support_wall_controller) {


                    v.setBackgroundResource(R.drawable.zwave_wall_controller);
                    SpannableString ss1 = new SpannableString(String.valueOf((int) zd.cmd_Status_list.get(i).live_str));
                    v.setPadding(0,0,0,0);
                    v.setGravity(Gravity.CENTER);
                    ss1.setSpan(new RelativeSizeSpan(2.3f), 0, ss1.length(), 0);
                    v.setText(ss1);
                    v.setTextColor(getResources().getColor(R.color.deepskyblue));
           }



                    else if (1 == zd.cmd_Status_list.get(i).support_co) {
                        if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                            v.setBackgroundResource(R.drawable.co_on);
                        } else {
                            v.setBackgroundResource(R.drawable.co_off);
                        }
                    } else if (1 == zd.cmd_Status_list.get(i).support_co2) {
                        v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                    } else if (1 == zd.cmd_Status_list.get(i).support_heat) {
                        v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                    } else if (1 == zd.cmd_Status_list.get(i).support_water) {
                        if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                            v.setBackgroundResource(R.drawable.zwave_flooded_info);
                        } else {
                            v.setBackgroundResource(R.drawable.housenoflooding);
                        }
                    } else if (1 == zd.cmd_Status_list.get(i).support_freeze) {
                        v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                    } else if (1 == zd.cmd_Status_list.get(i).support_tamper) {
                        if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                            v.setBackgroundResource(R.drawable.tamper_on);
                        } else {
                            v.setBackgroundResource(R.drawable.tamper_off);
                        }
                    } else if (1 == zd.cmd_Status_list.get(i).support_aux) {
                        v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                    } else if (1 == zd.cmd_Status_list.get(i).support_tilt) {
                        v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                    } else if (1 == zd.cmd_Status_list.get(i).support_glass_break) {
                        v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                    } else if (1 == zd.cmd_Status_list.get(i).support_panic) {
                        v.setBackgroundResource(R.drawable.panic_off);
                    }



                    else if (1 == zd.cmd_Status_list.get(i).support_remote_control) {
                        if(zd.cmd_Status_list.get(i).cmd_on_off_status==1)
                            v.setBackgroundResource(R.drawable.zwave_remote_1);
                        else if (zd.cmd_Status_list.get(i).cmd_on_off_status==2)
                            v.setBackgroundResource(R.drawable.zwave_remote_2);
                        else
                            v.setBackgroundResource(R.drawable.zwave_remote_idle);
                    }
                    else if (1 == zd.cmd_Status_list.get(i).support_curtain) {
                        support_curtain = true;
                        // Curtain ranges: above 90 is open, 31-89 is the half state, and exactly 0
                        // is closed. Values 1-30 and exactly 90 use the fallback icon. The value
                        // comes from the cached status, not from the row.
                        if (cmd_on_off_status_thread > 90) {
                            v.setBackgroundResource(R.drawable.zwave_curtain_on_info);
                        } else if (cmd_on_off_status_thread < 90 && cmd_on_off_status_thread>30) {
                            v.setBackgroundResource(R.drawable.garage_door_open);
                        } else if (cmd_on_off_status_thread== 0) {
                            v.setBackgroundResource(R.drawable.zwave_curtain_off_info);
                        }
                        else {
                            v.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
                        }
                        // The slider is created elsewhere and may not exist yet. When it does, it
                        // is synced to muti_switch_value, not to the status shown here.
                        if (null != switch_seek_bar) {
                            switch_seek_bar.setProgress(muti_switch_value);
                        }
                    }
                    else if (1 == zd.cmd_Status_list.get(i).isControllble && 1 == zd.cmd_Status_list.get(i).support_alarm) {
                        support_alarm = true;
                        isControllable = true;
                        if (1 == cmd_on_off_status_thread) {
                            v.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
                        } else {
                            v.setBackgroundResource(R.drawable.buzzer_d);
                        }
                    }
                    else if (alarm_switch && 1== zd.cmd_Status_list.get(i).support_switch) {
                        if (1== zd.support_other_type) {
                            if (cmd_on_off_status_thread>0) {
                                v.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
                            } else {
                                v.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
                            }
                        }else if (1 == cmd_on_off_status_thread) {
                            v.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
                        } else {
                            v.setBackgroundResource(R.drawable.buzzer_d);
                        }
                    }
                    else if (1 == zd.cmd_Status_list.get(i).support_switch && -1 == zd.cmd_Status_list.get(i).support_garage) {
                        support_switch = true;
                        if (1 == zd.cmd_Status_list.get(i).support_multilevel_switch) {
                            support_multilevel_switch = true;
                        }
                        int is_dimmer = -1;
                        // Any colorful row anywhere in the device turns this switch tile into the
                        // dimmer look. The scan does not stop early, and the result is the same
                        // either way.
                        for (int j = 0, len = zd.cmd_Status_list.size(); j < len; j++) {
                            if (zd.cmd_Status_list.get(j).support_colorful > 0) {
                                is_dimmer = 1;
                            }
                        }

                        if (is_dimmer > 0) {

                            if (0 < cmd_on_off_status_thread) {
                                v.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
                            } else {
                                v.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
                            }

                            SpannableString ss1;
                            // In this display, a level of 99 is treated as full and shown as 100%.
                            // Other values are shown as they are.
                            if (99 == cmd_on_off_status_thread) {
                                ss1 = new SpannableString(String.format("%d", 100));
                            } else {
                                ss1 = new SpannableString(String.format("%d", cmd_on_off_status_thread));
                            }


                            SpannableString ss2 = new SpannableString("%");
                            v.setPadding(0, 0, 5, 10);
                            v.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                            ss1.setSpan(new RelativeSizeSpan(1f), 0, ss1.length(), 0);
                            ss2.setSpan(new RelativeSizeSpan(.5f), 0, ss2.length(), 0);
                            // Concatenating ss2 into an HTML string uses its plain text, so the
                            // 0.5 span on "%" is lost after parsing.
                            CharSequence switch_percentage = TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\">" + ss2));
                            v.setText(switch_percentage);
                            v.setTextColor(getResources().getColor(R.color.dimmer_text));

                        } else if (support_multilevel_switch && 3 != zd.basic) {
                            if (0 < cmd_on_off_status_thread) {
                                v.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
                            } else {
                                v.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
                            }

                            SpannableString ss1;
                            if (99 == cmd_on_off_status_thread) {
                                ss1 = new SpannableString(String.format("%d", 100));
                            } else {
                                ss1 = new SpannableString(String.format("%d", cmd_on_off_status_thread));
                            }

                            SpannableString ss2 = new SpannableString("%");
                            v.setPadding(0, 0, 5, 10);
                            v.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                            ss1.setSpan(new RelativeSizeSpan(1f), 0, ss1.length(), 0);
                            ss2.setSpan(new RelativeSizeSpan(.5f), 0, ss2.length(), 0);
                            CharSequence switch_percentage = TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\">" + ss2));
                            v.setText(switch_percentage);
                            v.setTextColor(getResources().getColor(R.color.dimmer_text));
                        } else if (1== zd.support_other_type) {
                            if (cmd_on_off_status_thread>0) {
                                v.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
                            } else {
                                v.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
                            }
                        } else {

                            if (cmd_on_off_status_thread> 0)
                                v.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_on);
                            else
                                v.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_off);
                        }
                    } else if (1 == zd.cmd_Status_list.get(i).support_garage) {

                        if (0 < cmd_on_off_status_thread) {
                            v.setBackgroundResource(R.drawable.garage_door_open);
                        } else {
                            v.setBackgroundResource(R.drawable.garage_door_close);
                        }

                    } else if (1 == zd.cmd_Status_list.get(i).support_colorful) {
                        // When power is on, a lamp with only white channels lit (all RGB at 0,
                        // warm or cool above 0) is tinted pure white. Otherwise the RGB values are
                        // used. When power is off, the lamp is tinted black.
                        if (zd.colorful_power_on_off_status > 0) {
                            if (zd.is_Red == 0 && zd.is_Green == 0 && zd.is_Blue == 0
                                    && (zd.is_WarmWhite > 0 || zd.is_CoolWhite > 0)) {
                                showColorOnBulb(v, imageView, Color.rgb(255, 255, 255));
                            } else {
                                showColorOnBulb(v, imageView, Color.rgb(zd.is_Red, zd.is_Green, zd.is_Blue));
                            }

                            colorPicker_power_on = true;
                        } else {
                            showColorOnBulb(v,imageView, Color.BLACK);
                            colorPicker_power_on = false;
                        }

                        // The toggle is kept in step with the computed power state if it exists.
                        if (null != select_switch_change) {
                            if (colorPicker_power_on) {
                                select_switch_change.setChecked(true);
                            } else {
                                select_switch_change.setChecked(false);
                            }
                        }
                    } else if (1 == zd.cmd_Status_list.get(i).support_colorful_switch) {
                    } else if (1 == zd.cmd_Status_list.get(i).support_switch && 1 == zd.cmd_Status_list.get(i).support_alarm) {
                        if (1 == cmd_on_off_status_thread) {
                            v.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
                        } else {
                            v.setBackgroundResource(R.drawable.buzzer_d);
                        }
                    }


                    else if (1 == zd.cmd_Status_list.get(i).support_power_meter) {
                        // The background is first set to the generic power icon and then replaced
                        // by the unit-specific icon. The checks use contains for "kWh" and "Water"
                        // but exact equality for "V", "A" and "kVAh".
                        int power_number = (int) zd.cmd_Status_list.get(i).live_str;
                        v.setBackgroundResource(R.drawable.new_home_power);
                        Log.e("Rowan","meter:"+zd.cmd_Status_list.get(i).scale_str);
                        if (zd.cmd_Status_list.get(i).scale_str.contains("kWh"))
                            v.setBackgroundResource(R.drawable.new_home_power_kwh);
                        else if (zd.cmd_Status_list.get(i).scale_str.contains("Water"))
                            v.setBackgroundResource(R.drawable.new_home_water_m3_live);
                        else if (zd.cmd_Status_list.get(i).scale_str.equals("V"))
                            v.setBackgroundResource(R.drawable.new_home_volt);
                        else if (zd.cmd_Status_list.get(i).scale_str.equals("A"))
                            v.setBackgroundResource(R.drawable.new_home_ampere);
                        else if (zd.cmd_Status_list.get(i).scale_str.equals("kVAh"))
                            v.setBackgroundResource(R.drawable.zwave_power_kvah_info);

                        SpannableString ss1 = new SpannableString(DeviceUtil.convertDoubleValueforPowerMeter(zd.cmd_Status_list.get(i).live_str));
                        SpannableString ss2 = new SpannableString(zd.cmd_Status_list.get(i).scale_str);
                        // Readings above 1000, truncated, get smaller text (2x) and more padding
                        // than shorter ones. The formatted string comes from DeviceUtil and not
                        // from this truncated number.
                        if (power_number > 1000) {
                            v.setPadding(0, 0, 30, 0);
                            ss1.setSpan(new RelativeSizeSpan(2f), 0, ss1.length(), 0);
                            ss2.setSpan(new RelativeSizeSpan(1f), 0, ss2.length(), 0);
                        } else {
                            ss1.setSpan(new RelativeSizeSpan(3f), 0, ss1.length(), 0);
                            v.setPadding(0, 0, 20, 0);
                            if (3 == ss1.length()) {
                                v.setPadding(0, 0, 55, 0);
                                ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                            }
                            ss2.setSpan(new RelativeSizeSpan(2.3f), 0, ss2.length(), 0);
                        }
                        v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                        v.setTextColor(getResources().getColor(R.color.white));
                    } else if (1 == zd.cmd_Status_list.get(i).support_door_lock) {
                        if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                            v.setBackgroundResource(R.drawable.zwave_door_close_scene_list);
                        } else {
                            v.setBackgroundResource(R.drawable.zwave_door_open_scene_list);
                        }
                    } else if (1 == zd.cmd_Status_list.get(i).support_intrusion) {

                        if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                            v.setBackgroundResource(R.drawable.zwave_vibration_on);
                        } else {
                            v.setBackgroundResource(R.drawable.zwave_vibration_off);
                        }

                    } else if (1 == zd.cmd_Status_list.get(i).suppor_wired_door_window_detector) {
                        if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                            v.setBackgroundResource(R.drawable.zwave_window_open_info);
                        } else {
                            v.setBackgroundResource(R.drawable.zwave_window_close_info);
                        }
                    } else if (1 == zd.cmd_Status_list.get(i).support_sound_switch) {
                        v.setBackgroundResource(R.drawable.zwave_sound_switch);
                    } else {
                        v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                        // This condition can never be true here, because the same flag was matched
                        // by an earlier branch. The strings built inside are never assigned to the
                        // view.
                        if (1 == zd.cmd_Status_list.get(i).suppor_wired_door_window_detector) {
                            if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                                SpannableString ss1 = new SpannableString(getResources().getString(R.string.on));
                                ss1.setSpan(new RelativeSizeSpan(2.5f), 0, ss1.length(), 0);
                            } else {
                                SpannableString ss1 = new SpannableString(getResources().getString(R.string.off));
                                ss1.setSpan(new RelativeSizeSpan(2.5f), 0, ss1.length(), 0);
                            }
                        }
                    }

        } else if (is_z_Data) {
            boolean alarm_switch = z_Data.alarm_switch;
            if (1 == z_Data.cmd_Status_list.get(i).support_abus_gateway) {
                switch (z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    case 0:
                        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm_device));
                        break;
                    case 1:
                        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_arm_device));
                        break;
                    case 2:
                        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_partarm_device));
                        break;
                    default:
                        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm_device));
                        break;
                }
            }
            else if(1 == z_Data.cmd_Status_list.get(i).support_doorbell_click_alarm){
                if (z_Data.cmd_Status_list.get(i).cmd_on_off_status != 0 ) {
                    v.setBackgroundResource(R.drawable.zwave_doorbell_trigger);
                } else {
                    v.setBackgroundResource(R.drawable.zwave_doorbell_idle);
                }
                // Each z_Data branch also sets the icon mask type: SENSOR for read-only states,
                // SWITCH for controllable ones.
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }

            else if(1 == z_Data.cmd_Status_list.get(i).support_mold_detection){
                if (z_Data.cmd_Status_list.get(i).cmd_on_off_status != 0) {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_mold_on_info));
                } else {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_mold_off_info));
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }
            else if(1 == z_Data.cmd_Status_list.get(i).support_tilt_detection){
                if (z_Data.cmd_Status_list.get(i).cmd_on_off_status != 0) {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_tilt_on_info));
                } else {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_tilt_off_info));
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }

            else if(1 == z_Data.cmd_Status_list.get(i).support_door_lock_security){
                parseDoorEventImage(z_Data.cmd_Status_list.get(i),v);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }

            else if(1 == z_Data.cmd_Status_list.get(i).support_avir_extender){
                v.setBackgroundResource(R.drawable.avir_extender);
                // The extra layout is shown only for a normal gateway type with an empty
                // extGateway. It is never hidden again here.
                if(z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal() && z_Data.extGateway.length()==0)
                    aircLayout.setVisibility(View.VISIBLE);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }

            else if (1 == z_Data.cmd_Status_list.get(i).support_smoke) {
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.zwave_smoke_on_info);
                } else {
                    v.setBackgroundResource(R.drawable.zwave_smoke_off_info);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_motion) {
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
                } else {
                    v.setBackgroundResource(R.drawable.zwave_motion_normal_info);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }

            else if (1 == z_Data.cmd_Status_list.get(i).support_wall_controller) {
                v.setBackgroundResource(R.drawable.zwave_wall_controller);
                // A negative wall controller status is shown as 99.
                int status_value = z_Data.cmd_Status_list.get(i).cmd_on_off_status;
                if(status_value<0)
                    status_value=99;
                SpannableString  ss1 = new SpannableString(""+status_value);
                v.setPadding(0,0,0,0);
                v.setGravity(Gravity.CENTER);
                ss1.setSpan(new RelativeSizeSpan(2.3f), 0, ss1.length(), 0);
                v.setText(ss1);
                v.setTextColor(getResources().getColor(R.color.deepskyblue));
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }
            else if (1 == z_Data.cmd_Status_list.get(i).support_window_door) {
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.zwave_window_open_info);
                } else {
                    v.setBackgroundResource(R.drawable.zwave_window_close_info);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_luminance) {
                if (z_Data.cmd_Status_list.get(i).scale_str.equals("Lux"))
                    v.setBackgroundResource(R.drawable.new_home_lux_t);
                else
                    v.setBackgroundResource(R.drawable.new_home_lux);
                SpannableString ss1 = new SpannableString(String.valueOf((int) z_Data.cmd_Status_list.get(i).live_str));
                ss1.setSpan(new RelativeSizeSpan(3f), 0, ss1.length(), 0);
                v.setPadding(0, 0, 20, 0);
                // Luminance text shrinks step by step with its length: 3 characters at 0.8, 4 at
                // 0.5, 5 at 0.4. Each span multiplies on the 3x span. Six or more characters keep
                // 3x with 55px padding.
                if (ss1.length() >= 3) {
                    v.setPadding(0, 0, 55, 0);
                    if (3 == ss1.length())
                        ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                    else if (4 == ss1.length())
                        ss1.setSpan(new RelativeSizeSpan(0.5f), 0, ss1.length(), 0);
                    else if (5 == ss1.length())
                        ss1.setSpan(new RelativeSizeSpan(0.4f), 0, ss1.length(), 0);
                }
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                v.setTextColor(getResources().getColor(R.color.white));
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_temperature) {
                SpannableString ss1;
                SpannableString ss2;
                double temp_d;
                temp_d = z_Data.cmd_Status_list.get(i).live_str;

                if (1 == cd.temperature_scale_is_Celsius) {
                    v.setBackgroundResource(R.drawable.new_home_c);

                    if (z_Data.cmd_Status_list.get(i).scale_str.contains("F")) {
                        int c = (int) Math.round(
                                new TemperatureConverter(temp_d, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                        if (c < 0) {
                            c = 0;
                        }
                        description = new Integer(c).toString();
                        // Unlike the zd path, the unit here is "C" or "F" without the degree sign.
                        // In both paths it is not shown.
                        ss2 = new SpannableString("C");
                    } else {
                        description = String.valueOf(Math.round(temp_d));
                        ss2 = new SpannableString(z_Data.cmd_Status_list.get(i).scale_str);
                    }
                } else {
                    v.setBackgroundResource(R.drawable.new_home_f);
                    if (z_Data.cmd_Status_list.get(i).scale_str.contains("C")) {
                        int f = (int) Math.round(
                                new TemperatureConverter(temp_d, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
                        if (f < 0) {
                            f = 0;
                        }
                        description = new Integer(f).toString();
                        ss2 = new SpannableString("F");
                    } else {
                        description = String.valueOf(Math.round(temp_d));
                        ss2 = new SpannableString(z_Data.cmd_Status_list.get(i).scale_str);
                    }
                }
                ss1 = new SpannableString(description);
                ss1.setSpan(new RelativeSizeSpan(3f), 0, ss1.length(), 0);
                v.setPadding(0, 0, 20, 0);
                if (3 == ss1.length()) {
                    v.setPadding(0, 0, 55, 0);
                    ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                }
                ss2.setSpan(new RelativeSizeSpan(2.3f), 0, ss2.length(), 0);
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                v.setTextColor(getResources().getColor(R.color.white));
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            } else if (1 <= z_Data.cmd_Status_list.get(i).support_scene_control) {
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
                byte[] parameters= z_Data.cmd_Status_list.get(i).parameters;
                int support_scene_control=z_Data.cmd_Status_list.get(i).support_scene_control;
                int value =(int)(z_Data.cmd_Status_list.get(i).live_str);

                boolean  graphic = DeviceUtil.isGraphicSceneCOntrol(z_Data.manufacturerId);


                SceneControlforVariousDevice(parameters, support_scene_control,value,v, graphic);
            }

            else if(1<=z_Data.cmd_Status_list.get(i).support_inactive_alarm){
                // The inactivity alarm icon is inverted on purpose: a positive status shows the
                // "inactive_off" image.
                if(z_Data.cmd_Status_list.get(i).cmd_on_off_status>0)
                    v.setBackgroundResource(R.drawable.zwave_ness_inactive_off);
                else
                    v.setBackgroundResource(R.drawable.zwave_ness_inactive_on);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }



            else if (1 == z_Data.cmd_Status_list.get(i).support_humidity) {
                v.setBackgroundResource(R.drawable.new_home_humidity);
                SpannableString ss1 = new SpannableString(String.valueOf((int) z_Data.cmd_Status_list.get(i).live_str));
                SpannableString ss2 = new SpannableString(z_Data.cmd_Status_list.get(i).scale_str);
                ss1.setSpan(new RelativeSizeSpan(3f), 0, ss1.length(), 0);
                v.setPadding(0, 0, 20, 0);
                if (3 == ss1.length()) {
                    v.setPadding(0, 0, 55, 0);
                    ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                }
                ss2.setSpan(new RelativeSizeSpan(2.3f), 0, ss2.length(), 0);
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                v.setTextColor(getResources().getColor(R.color.white));
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }
            else if (1 == z_Data.cmd_Status_list.get(i).support_panic) {
                if(z_Data.cmd_Status_list.get(i).cmd_on_off_status==0)
                    v.setBackgroundResource(R.drawable.panic_off);
                else
                    v.setBackgroundResource(R.drawable.panic_on);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }
            else if (1 == z_Data.cmd_Status_list.get(i).support_remote_control) {
                if(z_Data.cmd_Status_list.get(i).cmd_on_off_status==1)
                    v.setBackgroundResource(R.drawable.zwave_remote_1);
                else if (z_Data.cmd_Status_list.get(i).cmd_on_off_status==2)
                    v.setBackgroundResource(R.drawable.zwave_remote_2);
                else
                    v.setBackgroundResource(R.drawable.zwave_remote_idle);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }
            else if (1 == z_Data.cmd_Status_list.get(i).support_ch4) {
                v.setBackgroundResource(R.drawable.mol);
                SpannableString ss1 = new SpannableString(String.valueOf((int) z_Data.cmd_Status_list.get(i).live_str));
                SpannableString ss2 = new SpannableString(z_Data.cmd_Status_list.get(i).scale_str);
                ss1.setSpan(new RelativeSizeSpan(2f), 0, ss1.length(), 0);
                // Methane values use 2x text with 90px right padding and 10px top padding. A
                // three-character value resets this to 55px right padding.
                v.setPadding(0, 10, 90 , 0);
                if (3 == ss1.length()) {
                    v.setPadding(0, 0, 55, 0);
                    ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                }
                ss2.setSpan(new RelativeSizeSpan(2.3f), 0, ss2.length(), 0);
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                v.setTextColor(getResources().getColor(R.color.white));
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_battery) {
                v.setTextColor(getResources().getColor(R.color.white));
                SpannableString ss1 = new SpannableString(String.valueOf((int) z_Data.cmd_Status_list.get(i).live_str));
                SpannableString ss2 = new SpannableString(z_Data.cmd_Status_list.get(i).scale_str);
                ss1.setSpan(new RelativeSizeSpan(3f), 0, ss1.length(), 0);
                v.setPadding(0, 0, 20, 0);
                if (3 == ss1.length()) {
                    v.setPadding(0, 0, 55, 0);
                    ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                }
                ss2.setSpan(new RelativeSizeSpan(2.3f), 0, ss2.length(), 0);
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                int val=(int)z_Data.cmd_Status_list.get(i).live_str;
                if (val==100)
                    v.setBackgroundResource(R.drawable.zwave_battery_100_info);
                else if(val>=75 && 100>val)
                    v.setBackgroundResource(R.drawable.zwave_battery_80_info);
                else if(val>=50 && 75>val)
                    v.setBackgroundResource(R.drawable.zwave_battery_40_info);
                else if(val>=25 && 50>val) {
                    v.setTextColor(getResources().getColor(R.color.white));
                    v.setBackgroundResource(R.drawable.zwave_battery_20_info);
                }else if(val>=0 && 25>val) {
                    v.setTextColor(getResources().getColor(R.color.white));
                    v.setBackgroundResource(R.drawable.zwave_battery_0_info);
                }else{
                    v.setTextColor(getResources().getColor(R.color.white));
                    v.setBackgroundResource(R.drawable.zwave_battery_0_info);
                    SpannableString txt = new SpannableString(getResources().getString(R.string.zwave_power_low));
                    // Here the low-power text starts at 1.9x, while the zd path uses 0.2x. The 0.6
                    // span is added on top for text of 3 or more characters.
                    txt.setSpan(new RelativeSizeSpan(1.9f), 0, txt.length(), 0);
                    if(txt.length() >=3)
                        txt.setSpan(new RelativeSizeSpan(0.6f), 0, txt.length(), 0);
                    v.setText(TextUtils.concat(txt));
                }

                v.setBackgroundResource(R.drawable.new_home_battery);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }

            else if (1 == z_Data.cmd_Status_list.get(i).support_alarm && 0 == z_Data.cmd_Status_list.get(i).isControllble) {
                // This sets the field, not the local alarm_switch declared at the start of this
                // branch. The local copy is what this call's switch test reads.
                this.alarm_switch = true;
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
                }
                else {
                    v.setBackgroundResource(R.drawable.buzzer_d);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }
            else if (1 == z_Data.cmd_Status_list.get(i).support_co) {
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.co_on);
                } else {
                    v.setBackgroundResource(R.drawable.co_off);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_co2) {
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.co_on);
                } else {
                    v.setBackgroundResource(R.drawable.co_off);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_heat) {
                v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_water) {
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.zwave_flooded_info);
                } else {
                    v.setBackgroundResource(R.drawable.housenoflooding);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_freeze) {
                v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_tamper) {
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.tamper_on);
                } else {
                    v.setBackgroundResource(R.drawable.tamper_off);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_aux) {
                v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_tilt) {
                v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }
            else if (1==z_Data.cmd_Status_list.get(i).support_multilevel_sensor){
                SpannableString ss1 = new SpannableString(String.valueOf((int) z_Data.cmd_Status_list.get(i).live_str));
                SpannableString ss2 = new SpannableString(z_Data.cmd_Status_list.get(i).scale_str);
                v.setPadding(5, 0, 20, 10);
                v.setGravity(Gravity.CENTER);
                ss1.setSpan(new RelativeSizeSpan(2f), 0, ss1.length(), 0);
                ss2.setSpan(new RelativeSizeSpan(.5f), 0, ss2.length(), 0);
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\">" + ss2)));
                v.setTextColor(getResources().getColor(R.color.white));
                v.setBackgroundResource(R.drawable.device_icon_empty);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }
            else if (1 == z_Data.cmd_Status_list.get(i).support_glass_break) {
                v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_curtain) {
                support_curtain = true;
                // In z_Data, 90 itself falls in the half-open range. The values -1, 0 and 99 all
                // count as closed, and 1-30 show the quarter icon.
                if (z_Data.cmd_Status_list.get(i).cmd_on_off_status>90) {
                    v.setBackgroundResource(R.drawable.zwave_curtain_on_info);
                } else if (z_Data.cmd_Status_list.get(i).cmd_on_off_status<=90 && z_Data.cmd_Status_list.get(i).cmd_on_off_status>30) {
                    v.setBackgroundResource(R.drawable.zwave_curtain_off50_info);
                } else if (z_Data.cmd_Status_list.get(i).cmd_on_off_status==-1 || z_Data.cmd_Status_list.get(i).cmd_on_off_status==0 ||  z_Data.cmd_Status_list.get(i).cmd_on_off_status==99) {
                    v.setBackgroundResource(R.drawable.zwave_curtain_off_info);
                }else{
                    v.setBackgroundResource(R.drawable.zwave_curtain_off25_info);
                }

                if (null != switch_seek_bar) {
                    switch_seek_bar.setProgress(muti_switch_value);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            } else if (1 == z_Data.cmd_Status_list.get(i).isControllble && 1 == z_Data.cmd_Status_list.get(i).support_alarm) {
                support_alarm = true;
                isControllable = true;
                if (z_Data.cmd_Status_list.get(i).cmd_on_off_status>0) {
                    v.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
                } else {
                    v.setBackgroundResource(R.drawable.buzzer_d);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }
            else if (alarm_switch && 1== z_Data.cmd_Status_list.get(i).support_switch) {
                if (1== z_Data.support_other_type) {
                    if (cmd_on_off_status_thread>0) {
                        v.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
                    } else {
                        v.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
                    }
                } else if (1 == cmd_on_off_status_thread) {
                    v.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
                } else {
                    v.setBackgroundResource(R.drawable.buzzer_d);
                }

                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }

            else if(1==z_Data.cmd_Status_list.get(i).support_panic){
                v.setBackgroundResource(R.drawable.panic_off);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }

            else if(1 == z_Data.cmd_Status_list.get(i).support_thermostat){
                // Thermostat rows with command class 0x60 are per-channel. IR controllers always
                // show the off icon. Other devices ask the view model using the channel from
                // parameters[0], read as unsigned (0xFF mask) so that bytes above 127 do not turn
                // negative.
                if(z_Data.cmd_Status_list.get(i).cmd_class==0x60) {
                    if (DeviceUtil.isIRController(z_Data.device_type)) {
                        // For irController device
                        v.setBackgroundResource(R.drawable.airconditioner_off);
                    }
                    else {
                        boolean status = viewModel.checkAirconStatusByAndChannel(cd.camId, z_Data.node_id, (0xFF & z_Data.cmd_Status_list.get(i).parameters[0]));

                        if (status)
                            v.setBackgroundResource(R.drawable.airconditioner);
                        else
                            v.setBackgroundResource(R.drawable.airconditioner_off);
                    }
                }else{
                    // Non-channel thermostats use the device-wide airStatus, where only 0 means
                    // off.
                    if(z_Data.airStatus==0)
                        v.setBackgroundResource(R.drawable.airconditioner_off);
                    else
                        v.setBackgroundResource(R.drawable.airconditioner);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }

            else if (1 == z_Data.cmd_Status_list.get(i).support_switch) {
                support_switch = true;
                if (1 == z_Data.cmd_Status_list.get(i).support_multilevel_switch) {
                    support_multilevel_switch = true;
                }
                int is_dimmer = -1;
                for (int j = 0, len = z_Data.cmd_Status_list.size(); j < len; j++) {
                    if (z_Data.cmd_Status_list.get(j).support_colorful > 0) {
                        is_dimmer = 1;
                    }
                }

                if (is_dimmer > 0) {

                    if (0 < z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                        v.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
                    } else {
                        v.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
                    }

                    SpannableString ss1;
                    // As in the zd path, 99 is shown as 100%.
                    if (99 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                        ss1 = new SpannableString(String.format("%d", 100));
                    } else {
                        ss1 = new SpannableString(String.format("%d", z_Data.cmd_Status_list.get(i).cmd_on_off_status));
                    }


                    SpannableString ss2 = new SpannableString("%");
                    v.setPadding(0, 0, 5, 10);
                    v.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    ss1.setSpan(new RelativeSizeSpan(1f), 0, ss1.length(), 0);
                    ss2.setSpan(new RelativeSizeSpan(.5f), 0, ss2.length(), 0);
                    CharSequence switch_percentage = TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\">" + ss2));
                    v.setText(switch_percentage);
                    v.setTextColor(getResources().getColor(R.color.dimmer_text));

                } else if (1 == z_Data.cmd_Status_list.get(i).support_multilevel_switch && 3 != z_Data.basic) {
                    if (0 < z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                        v.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
                    } else {
                        v.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
                    }

                    SpannableString ss1;
                    if (99 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                        ss1 = new SpannableString(String.format("%d", 100));
                    } else {
                        ss1 = new SpannableString(String.format("%d", z_Data.cmd_Status_list.get(i).cmd_on_off_status));
                    }

                    SpannableString ss2 = new SpannableString("%");
                    v.setPadding(0, 0, 5, 10);
                    v.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    ss1.setSpan(new RelativeSizeSpan(1f), 0, ss1.length(), 0);
                    ss2.setSpan(new RelativeSizeSpan(.5f), 0, ss2.length(), 0);
                    CharSequence switch_percentage = TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\">" + ss2));
                    v.setText(switch_percentage);
                    v.setTextColor(getResources().getColor(R.color.dimmer_text));
                } else if (1 == z_Data.support_other_type && 1!=z_Data.cmd_Status_list.get(i).support_multichannal_switch
                        || 1==z_Data.cmd_Status_list.get(i).support_power_management) {
                    if (z_Data.cmd_Status_list.get(i).cmd_on_off_status>0) {
                        v.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
                    } else {
                        v.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
                    }
                } else if(1==z_Data.cmd_Status_list.get(i).support_multichannal_switch){
                    boolean convert_info_inches=false;

                    // binary-switch channels (0x25) use the wall switch icons
                    if(0x25==(z_Data.cmd_Status_list.get(i).parameters[2] & 0xff)){
                        convert_info_inches=true;
                    }

                    boolean is_on=false;
                    if(convert_info_inches){
                        // Only the first isMulti entries of multi_status are read, so the device
                        // is on if any binary channel is on.
                        for(int status=0; status<z_Data.isMulti; status++){
                            if(z_Data.multi_status[status]){
                                is_on=true;
                                break;
                            }
                        }
                    }else{
                        if(DeviceUtil.isABUSZuno(z_Data.manufacturerId)){
                            // For this manufacturer, only indices 3 to 5 of the multilevel status
                            // are treated as output levels. The array must hold at least 6
                            // entries.
                            for(int m_level=3; m_level<6; m_level++){
                                if(z_Data.multi_level_status[m_level]>0) {
                                    is_on=true;
                                    break;
                                }
                            }
                        }else{
                            for(int m_level=0; m_level<z_Data.isMultiLevel; m_level++){
                                if(z_Data.multi_level_status[m_level]>0){
                                    is_on=true;
                                    break;
                                }
                            }

                            // This fallback only runs when no multilevel channel reported a level.
                            if(!is_on && DeviceUtil.isConfio2Channel(z_Data)) {
                                // only the first multilevel (0x26) entry is checked
                                for (ZwaveAllInfoData.CmdStatus status : z_Data.cmd_Status_list) {
                                    if (0x26 == status.cmd_class) {
                                        if (0 != status.parameters[0]) {
                                            is_on=true;
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                    }
                    if(is_on){
                        if(convert_info_inches){
                            v.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
                        }else{
                            if(z_Data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER){
                                v.setBackgroundResource(R.drawable.fan_controller_on);
                            }else{
                                v.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
                            }
                        }
                    }
                    else{
                        if(convert_info_inches){
                            v.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);

                        }else {
                            if(z_Data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER){
                                v.setBackgroundResource(R.drawable.fan_controller_off);
                            }else{
                                v.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
                            }
                        }
                    }

                    // These manufacturer icons are applied after the on/off choice and override
                    // it, except on fan controllers.
                    if(z_Data.zwaveDeviceType != SpecialZwaveDeviceType.FAN_CONTROLLER
                            && DeviceUtil.isNessDevice(z_Data.manufacturerId)) {
                        if(DeviceUtil.isNessZone(z_Data.manufacturerId)) {
                            v.setBackgroundResource(R.drawable.zwave_ness_d16_zone);
                        } else {
                            v.setBackgroundResource(R.drawable.zwave_ness_d16);
                        }
                    }
                }else{
                    // The garage-switch check looks at the whole command list. Otherwise a wall
                    // switch flag picks the valve icon and everything else gets the plug icon.
                    if(DeviceUtil.isGarageSwitch(z_Data.cmd_Status_list)){
                        if (0 < z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                            v.setBackgroundResource(R.drawable.basicset_on);
                        } else {
                            v.setBackgroundResource(R.drawable.basicset_off);
                        }
                    }else{
                        if(z_Data.cmd_Status_list.get(i).support_wall_switch==1){
                            if (0 < z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                                v.setBackgroundResource(R.drawable.water_valve_on);
                            } else {
                                v.setBackgroundResource(R.drawable.water_valve_off);
                            }
                        }else{
                            if (0 < z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                                v.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_on);
                            } else {
                                v.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_off);
                            }
                        }
                    }
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }

            else if(1 == z_Data.cmd_Status_list.get(i).support_setpoint_thermostat) {
                // value is the device's setpoint. -1 means there is none, and then the second
                // reading is hidden.
                int value=-1;
                value=z_Data.themostatSetpointTempValue;
                double temp_d=0;

                try {
                    temp_d= (double) z_Data.cmd_Status_list.get(i).live_str;
                } catch (NumberFormatException nfe) {
                }

                TemperatureConverter tc;
                SpannableString ss1;
                SpannableString ss2;
                // converted current temperature, 0 when no conversion was needed
                int converted = 0;


                if (1 == cd.temperature_scale_is_Celsius) {
                    if(z_Data.cmd_Status_list.get(i).scale_str.equalsIgnoreCase("°F")){
                        tc = new TemperatureConverter(temp_d, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                        converted = (int) Math.round(tc.toCelsius());
                        if(converted<0) {
                            converted=0;
                        }
                        ss1 = new SpannableString(new Integer(converted).toString());
                    }else{
                        ss1 = new SpannableString(String.valueOf(Math.round(temp_d)));
                    }
                } else {
                    if(z_Data.cmd_Status_list.get(i).scale_str.equalsIgnoreCase("°C")){
                        // The setpoint is assumed to use the same unit as the reading, and is
                        // converted only when the reading is in °C and shown in °F. For example,
                        // 21 becomes round(69.8), which is 70.
                        if(value!=-1)
                            value=(int)Math.round(value * 9.0 / 5.0 + 32.0);

                        tc = new TemperatureConverter(temp_d, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                        converted = (int) Math.round(tc.toFahrenheit());
                        if(converted<0) {
                            converted=0;
                        }
                        ss1 = new SpannableString(new Integer(converted).toString());
                    }else{
                        ss1 = new SpannableString(String.valueOf(Math.round(temp_d)));
                    }
                }

                ss2 = new SpannableString(""+value);

                boolean has_two_value=false;
                if(-1!=value){

                    // The setpoint is compared with converted, which stays 0 when no conversion
                    // happened. An unconverted setpoint of 0 therefore hides the second value even
                    // when the current reading differs.
                    if(value!=converted){
                        textView.setText(ss2);
                        textView.setVisibility(View.VISIBLE);
                        has_two_value=true;
                    }else {
                        textView.setVisibility(View.GONE);
                    }
                }

                // With a setpoint present, extra right and bottom padding leave room for the
                // second value drawn by textView.
                if(-1!=value){
                    v.setPadding(0, 0, 45, 20);
                }
                else{
                    v.setPadding(0, 0, 20, 0);
                }
                v.setGravity(Gravity.CENTER);
                ss1.setSpan(new RelativeSizeSpan(1.7f), 0, ss1.length(), 0);
                v.setText(ss1);
                v.setTextColor(getResources().getColor(android.R.color.white));

                if(1 == cd.temperature_scale_is_Celsius) {
                    if(has_two_value)
                        v.setBackgroundResource(R.drawable.thermostat_two_value_c_icon);
                    else
                        v.setBackgroundResource(R.drawable.thermostat_c);
                }
                else {
                    if(has_two_value)
                        v.setBackgroundResource(R.drawable.thermostat_two_value_f_icon);
                    else
                        v.setBackgroundResource(R.drawable.thermostat_f);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }


            else if (1 == z_Data.cmd_Status_list.get(i).support_colorful) {
                if (z_Data.colorful_power_on_off_status > 0) {
                    if (z_Data.is_Red == 0 && z_Data.is_Green == 0 && z_Data.is_Blue == 0
                            && (z_Data.is_WarmWhite > 0 || z_Data.is_CoolWhite > 0)) {
                        showColorOnBulb(v, imageView, Color.rgb(255, 255, 255));
                    } else {
                        showColorOnBulb(v,imageView, Color.rgb(z_Data.is_Red, z_Data.is_Green, z_Data.is_Blue));
                    }

                    colorPicker_power_on = true;
                } else {
                    showColorOnBulb(v,imageView, Color.BLACK);
                    colorPicker_power_on = false;
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }
            else if (1 == z_Data.cmd_Status_list.get(i).support_colorful_switch) {
                if (cmd_on_off_status_thread>0) {
                    colorPicker_power_on = true;
                } else {
                    colorPicker_power_on = false;
                }
                if (null != select_switch_change) {
                    if (colorPicker_power_on) {
                        select_switch_change.setChecked(true);
                    } else {
                        select_switch_change.setChecked(false);
                    }
                }
            }




            else if (1 == z_Data.cmd_Status_list.get(i).support_switch && 1==z_Data.cmd_Status_list.get(i).support_alarm) {
                if(1==cmd_on_off_status_thread){
                    v.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
                }else{
                    v.setBackgroundResource(R.drawable.buzzer_d);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }
            else if (1 == z_Data.cmd_Status_list.get(i).support_power_meter) {
                double power_number = (double) z_Data.cmd_Status_list.get(i).live_str;
                v.setBackgroundResource(R.drawable.new_home_power);
                if (z_Data.cmd_Status_list.get(i).scale_str.contains("kWh"))
                    v.setBackgroundResource(R.drawable.new_home_power_kwh);
                else if(z_Data.cmd_Status_list.get(i).parse_str.contains("Water"))
                    v.setBackgroundResource(R.drawable.new_home_water_m3);
                else if (z_Data.cmd_Status_list.get(i).scale_str.equals("V"))
                    v.setBackgroundResource(R.drawable.new_home_volt);
                else if (z_Data.cmd_Status_list.get(i).scale_str.equals("A"))
                    v.setBackgroundResource(R.drawable.new_home_ampere);
                else if (z_Data.cmd_Status_list.get(i).scale_str.equals("kVAh"))
                    v.setBackgroundResource(R.drawable.zwave_power_kvah_info);
                Log.e("Rowan","meter: "+z_Data.cmd_Status_list.get(i).scale_str+","+z_Data.cmd_Status_list.get(i).parse_str);
                SpannableString ss1 = new SpannableString(DeviceUtil.convertDoubleValueforPowerMeter(z_Data.cmd_Status_list.get(i).live_str));

                // Power text shrinks as the formatted string grows: 3 characters at 1.6, 4 at 1.4,
                // 5 at 1.2, 6 at 1.0, more at 0.8. Shorter strings use 2.5x. The length-3 check
                // inside the else can never match there.
                if (ss1.length() >= 3) {
                    v.setPadding(0, 0, 45, 0);
                    if (ss1.length() == 3) {
                        ss1.setSpan(new RelativeSizeSpan(1.6f), 0, ss1.length(), 0);
                    } else if(ss1.length() == 4) {
                        ss1.setSpan(new RelativeSizeSpan(1.4f), 0, ss1.length(), 0);
                    } else if(ss1.length() == 5) {
                        ss1.setSpan(new RelativeSizeSpan(1.2f), 0, ss1.length(), 0);
                    } else if(ss1.length() == 6) {
                        ss1.setSpan(new RelativeSizeSpan(1.0f), 0, ss1.length(), 0);
                    } else {
                        ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                    }
                } else {
                    ss1.setSpan(new RelativeSizeSpan(2.5f), 0, ss1.length(), 0);
                    v.setPadding(0, 0, 20, 0);
                    if (3 == ss1.length()) {
                        v.setPadding(0, 0, 55, 0);
                        ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                    }
                }
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                v.setTextColor(getResources().getColor(R.color.white));
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_door_lock) {
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.zwave_door_close_scene_list);
                } else {
                    v.setBackgroundResource(R.drawable.zwave_door_open_scene_list);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_garage) {
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.garage_door_open);
                } else {
                    v.setBackgroundResource(R.drawable.garage_door_close);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }

            else if(1 == z_Data.cmd_Status_list.get(i).support_intrusion){
               // Intrusion rows pick vibration or motion images from the row's parameters.
               boolean isVibration= DeviceUtil.isVibration(z_Data.cmd_Status_list.get(i).parameters);
                if(1==z_Data.cmd_Status_list.get(i).cmd_on_off_status){
                    if(isVibration)
                        v.setBackgroundResource(R.drawable.zwave_vibration_on);
                    else
                        v.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
                }else{
                    if(isVibration)
                        v.setBackgroundResource(R.drawable.zwave_vibration_off);
                    else
                        v.setBackgroundResource(R.drawable.zwave_motion_normal_info);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }


            else if (1 == z_Data.cmd_Status_list.get(i).support_repeater) {
                v.setBackgroundResource(R.drawable.zwave_repeater);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }

            else if (1 == z_Data.cmd_Status_list.get(i).suppor_wired_door_window_detector) {
                // A single_cmdLen below 3 switches the wired detector to the sensorc images.
                if(single_cmdLen < 3) {
                    if(1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                        v.setBackgroundResource(R.drawable.sensorc_on);
                    } else {
                        v.setBackgroundResource(R.drawable.sensorc_off);
                    }
                } else {
                    if(1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                        v.setBackgroundResource(R.drawable.zwave_window_open_info);
                    } else {
                        v.setBackgroundResource(R.drawable.zwave_window_close_info);
                    }
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }

            else if (1 == z_Data.cmd_Status_list.get(i).support_sound_switch) {
                v.setBackgroundResource(R.drawable.zwave_sound_switch);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }

            else {
                v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                // The on/off strings built here are never set on the view, so only the generic
                // background appears.
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    SpannableString ss1 = new SpannableString(getResources().getString(R.string.on));
                    ss1.setSpan(new RelativeSizeSpan(2.5f), 0, ss1.length(), 0);
                } else {
                    SpannableString ss1 = new SpannableString(getResources().getString(R.string.off));
                    ss1.setSpan(new RelativeSizeSpan(2.5f), 0, ss1.length(), 0);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }
        }
        return v;
    }

    /**
     * Maps a lock event to its image. Manual lock and unlock share one image, and so do app or
     * button lock and unlock. Master unlock reuses the user PIN image. Event types not listed
     * leave the background unchanged.
     */
    private void parseDoorEventImage(ZwaveAllInfoData.CmdStatus cmdStatus, Button v){
        switch (cmdStatus.doorLockEventType){
            case Unlocked_manually:
                v.setBackgroundResource(R.drawable.zwave_locked_manually);
                break;
            case Unlocked_by_button:
                v.setBackgroundResource(R.drawable.zwave_unlocked_by_button);
                break;
            case Unlocked_by_app:
                v.setBackgroundResource(R.drawable.zwave_unlocked_by_app);
                break;
            case Unlocked_by_user:
                v.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin);
                break;
            case Unlocked_by_master:
                v.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin);
                break;
            case Unlocked_by_card:
                v.setBackgroundResource(R.drawable.zwave_unlocked_by_card);
                break;
            case Unlocked_by_fingerprint:
                v.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint);
                break;
            case Locked_manually:
                v.setBackgroundResource(R.drawable.zwave_locked_manually);
                break;
            case Locked_by_app:
                v.setBackgroundResource(R.drawable.zwave_unlocked_by_app);
                break;
            case Locked_by_button:
                v.setBackgroundResource(R.drawable.zwave_unlocked_by_button);
                break;
            case Relocked_automatically:
                v.setBackgroundResource(R.drawable.zwave_relocked_automatically);
                break;
            case Low_battery:
                v.setBackgroundResource(R.drawable.zwave_door_low_battery);
                break;
            case Break_in_alarm:
                v.setBackgroundResource(R.drawable.zwave_door_break_in_alarm);
                break;
        }
    }

    /**
     * Values of 10 or more keep one decimal and smaller values keep two, with trailing zeros
     * dropped. For example, 12.345 becomes "12.3" and 3.456 becomes "3.46".
     */
    private String convertDoudleToString(double val){
        DecimalFormat df1 = new DecimalFormat("#.##");
        DecimalFormat df2 = new DecimalFormat("#.#");
        String str="";
        if(val>=10){
            str = df2.format(val);
        }else{
            str = df1.format(val);
        }

        return str;
    }

    /**
     * Tints the bulb mask with the given color and shows it in the image view above an empty
     * background. LightingColorFilter(BLACK, color) zeroes the source and adds the color, so every
     * pixel takes the color while its alpha keeps the mask's shape.
     */
    private void showColorOnBulb( Button v,ImageView imageView,int colorValue){
        imageView.setVisibility(View.VISIBLE);
        v.setBackgroundResource(R.drawable.device_icon_empty_for_colorbulb);
        Drawable d= getResources().getDrawable(R.drawable.zwave_colorful_info_mask);
        LightingColorFilter cf=new LightingColorFilter(Color.BLACK,colorValue);
        // mutate() gives this drawable its own state, so the color filter does not tint other
        // users of the same cached resource.
        d.mutate();
        d.setColorFilter(cf);
        imageView.setImageDrawable(d);
    }

    /*
     * Sets the display text of a Z-Wave sensor or device entry, choosing a label from the
     * sensor type and appending the channel number and channel name where they apply.
     */
    public TextView show_sensor_string(ZwaveAllInfoData.CmdStatus cs, TextView Device_Sensor)
    {
        int sensorType = cs.sensor_type_value;
        // Clears any earlier label first, because the TextView may be reused. Sensor types with no
        // case, which fall to default, then show empty text instead of the previous entry's label.
        Device_Sensor.setText("");
        // Most sensor types follow one pattern. When cmd_class is 96 the channel number
        // parameters[0] is appended after "#". Then, if bit 0 of function_bits[3] is set and the
        // channel has a stored name, the name goes on a second line in parentheses. For example,
        // smoke on channel 2 named "Hall" gives "<smoke>#2\n(Hall)". If the stored name is empty
        // or just "2", it gives "<smoke>#2".
        switch(sensorType)
        {
            case 0:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_curtain));
                break;
            case 1:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_switch));
                // Only switches flagged as multi-channel get a more specific label. Other switches
                // keep the plain switch label set just above.
                if(cs.support_multichannal_switch == 1)
                {
                    // Fan controllers name each channel by its role. Any other multi-channel
                    // switch gets the generic multi-channel label with no channel number.
                    if(z_Data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER)
                    {
                        // Masks to an unsigned value so the test matches channel 1 even if the raw
                        // value is stored signed. Channel 1 is labelled as the fan and every other
                        // channel as a fan control relay.
                        if((cs.parameters[0] & 0xFF) == 1)
                        {
                            // This check ignores case, so a stored name of "1" for channel 1 is
                            // treated as unnamed. It does not test for an empty name, unlike the
                            // sensor cases below, so an empty stored name still adds an empty "()"
                            // line.
                            if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equalsIgnoreCase(String.valueOf(cs.parameters[0])) )
                            {
                                Device_Sensor.setText(getResources().getString(R.string.fan_air) + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                            }
                            else
                            {
                                Device_Sensor.setText(getResources().getString(R.string.fan_air) + "#" + cs.parameters[0]);
                            }
                        }
                        else
                        {
                            if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equalsIgnoreCase(String.valueOf(cs.parameters[0])) )
                            {
                                Device_Sensor.setText(getResources().getString(R.string.fan_control_relay)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                            }
                            else
                            {
                                Device_Sensor.setText(getResources().getString(R.string.fan_control_relay) + "#" +cs.parameters[0]);
                            }
                        }
                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_multichannel));
                    }
                }
                break;
            case 2:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_color_bulb));
                break;
            case 3:
                // A null z_Data falls back to the siren label here rather than failing.
                if(z_Data!=null && z_Data.device_type.ordinal()== AnotherGatewayType.ABUS_CHIME.ordinal())
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_abus_chime));
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_siren));
                }

                break;
            case 4:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_color_bulb));
                break;
            case 5:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_door_lock));
                break;
            case 6:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_switch));
                break;
            case 7:
                Device_Sensor.setText(getResources().getString(R.string.dimmer_control));
                break;
            // Cases 100 to 107, 109, 118 and 125 all use the channel label pattern. Only the
            // resource string differs between them.
            case 100:
                if(cs.cmd_class == 96)
                {
                    // When this bit is clear, the channel number is still shown but the stored
                    // name is never read.
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        // A name is shown only when it is non-null, non-empty and not just the
                        // channel number as text. The comparison is exact, so case matters.
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_smoke)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_smoke) + "#" + cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_smoke) + "#" + cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_smoke));
                }
                break;
            case 101:
                if(cs.cmd_class == 96)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_motion)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_motion)  + "#" + cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_motion)  + "#" + cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_motion));
                }

                break;
            case 102:
                if(cs.cmd_class == 96)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_door_window)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_door_window)  + "#" + cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_door_window)  + "#" + cs.parameters[0]);
                    }

                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_door_window));
                }

                break;
            case 103:
                if(cs.cmd_class == 96)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_luminance)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_luminance)  + "#" + cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_luminance) + "#" +cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_luminance));
                }
                break;
            case 104:
                if(cs.cmd_class == 96)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_temperature)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_temperature)  + "#" + cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_temperature) + "#" +cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_temperature));
                }
                break;
            case 105:
                if(cs.cmd_class == 96)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_humidity)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_humidity) + "#" +cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_humidity) + "#" +cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_humidity));
                }
                break;
            case 106:
                if(cs.cmd_class == 96)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_co)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_co) + "#" +cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_co) + "#" +cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_co));
                }
                break;
            case 107:
                if(cs.cmd_class == 96)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_co2)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_co2) + "#" +cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_co2) + "#" +cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_co2));
                }
                break;
            case 108:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_heat));
                break;
            case 109:
                if(cs.cmd_class == 96)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_water)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_water)  + "#" + cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_water) + "#" + cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_water));
                }
                break;
            case 110:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_freeze));
                break;
            case 111:
                // Unlike the other sensor types, tamper ignores function_bits and shows any usable
                // stored channel name.
                if(cs.cmd_class == 96)
                {
                    if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                    {
                        // This repeats the null test already made in the condition above, so the
                        // else branch below it cannot run.
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null)
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_tamper)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_tamper) + "#" + cs.parameters[0]);
                        }
                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_tamper) + "#" + cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_tamper));
                }
                break;
            case 112:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_aux));
                break;
            case 113:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_tilt));
                break;
            case 114:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_glass_break));
                break;
            case 115:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_battery));
                break;
            case 116:
                // Type 116 covers meters. Entries whose parse_str contains "Power" first get the
                // power label, and the unit checks below may then replace it. Matching is
                // case-sensitive.
                if(cs.parse_str.contains("Power"))
                {
                    if(cs.cmd_class == 96)
                    {
                        if(Utility.byteToBit(cd.function_bits[3]).get(0))
                        {
                            if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                            {
                                Device_Sensor.setText(getResources().getString(R.string.zwave_device_power)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                            }
                            else
                            {
                                Device_Sensor.setText(getResources().getString(R.string.zwave_device_power) + "#" +cs.parameters[0]);
                            }

                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_power) + "#" +cs.parameters[0]);
                        }
                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_power));
                    }

                    // The four unit checks are separate ifs, not else-ifs. Any unit other than
                    // kWh, kVAh, W, V or A keeps the power label set above. For example, "kWh"
                    // gives the energy label and "V" gives the volt label.
                    if(cs.scale_str.equals("kWh") || cs.scale_str.equals("kVAh"))
                    {
                        if(cs.cmd_class == 96)
                        {
                            if(Utility.byteToBit(cd.function_bits[3]).get(0))
                            {
                                if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                                {
                                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_energy)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                                }
                                else
                                {
                                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_energy)  + "#" + cs.parameters[0]);
                                }

                            }
                            else
                            {
                                Device_Sensor.setText(getResources().getString(R.string.zwave_device_energy)  + "#" + cs.parameters[0]);
                            }
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_energy));
                        }
                    }
                    if(cs.scale_str.equals("W"))
                    {
                        if(cs.cmd_class == 96)
                        {
                            if(Utility.byteToBit(cd.function_bits[3]).get(0))
                            {
                                if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                                {
                                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_power)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                                }
                                else
                                {
                                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_power)  + "#" + cs.parameters[0]);
                                }

                            }
                            else
                            {
                                Device_Sensor.setText(getResources().getString(R.string.zwave_device_power) + "#" +cs.parameters[0]);
                            }
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_power));
                        }

                    }
                    if(cs.scale_str.equals("V"))
                    {
                        if(cs.cmd_class == 96)
                        {
                            if(Utility.byteToBit(cd.function_bits[3]).get(0))
                            {
                                if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                                {
                                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_volt)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                                }
                                else
                                {
                                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_volt)  + "#" + cs.parameters[0]);
                                }

                            }
                            else
                            {
                                Device_Sensor.setText(getResources().getString(R.string.zwave_device_volt) + "#" +cs.parameters[0]);
                            }
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_volt));
                        }
                    }
                    if(cs.scale_str.equals("A"))
                    {
                        if(cs.cmd_class == 96)
                        {
                            if(Utility.byteToBit(cd.function_bits[3]).get(0))
                            {
                                if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                                {
                                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_ampere)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                                }
                                else
                                {
                                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_ampere) + "#" +cs.parameters[0]);
                                }

                            }
                            else
                            {
                                Device_Sensor.setText(getResources().getString(R.string.zwave_device_ampere) + "#" +cs.parameters[0]);
                            }
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_ampere));
                        }
                    }
                }
                else
                {
                    // Meters whose text lacks "Power" are split by whether it contains "Water".
                    // Anything else counts as a power meter, and none of these get a channel
                    // suffix.
                    if(cs.parse_str.contains("Water"))
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_water_meter));
                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_power_meter));
                    }
                }

                break;
            case 117:
                if(cs.cmd_class == 96)
                {
                    // The vibration versus intrusion code is read from parameters[9] in the
                    // multi-channel layout but from parameters[5] below. The payload position
                    // differs with the command class. A value of 6 means vibration, and any other
                    // value is labelled intrusion.
                    if(cs.parameters[9] == 6) //vibration
                    {
                        if(Utility.byteToBit(cd.function_bits[3]).get(0))
                        {
                            if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                            {
                                Device_Sensor.setText(getResources().getString(R.string.zwave_device_vibration)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                            }
                            else
                            {
                                Device_Sensor.setText(getResources().getString(R.string.zwave_device_vibration)  + "#" + cs.parameters[0]);
                            }

                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_vibration)  + "#" + cs.parameters[0]);
                        }
                    }
                    else //intrusion
                    {
                        if(Utility.byteToBit(cd.function_bits[3]).get(0))
                        {
                            if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                            {
                                Device_Sensor.setText(getResources().getString(R.string.zwave_device_intrusion)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                            }
                            else
                            {
                                Device_Sensor.setText(getResources().getString(R.string.zwave_device_intrusion) + "#" + cs.parameters[0]);
                            }

                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_intrusion) + "#" + cs.parameters[0]);
                        }
                    }
                }
                else
                {
                    // Single-channel layout. The event code is at parameters[5] here.
                    if(cs.parameters[5] == 6) {//vibration
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_vibration));
                    }
                    else//intrusion
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_intrusion));
                    }
                }

                break;
            case 118:
                if(cs.cmd_class == 96)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_door_window)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_door_window) + "#" +cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_door_window) + "#" +cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_door_window));
                }
                break;
            case 119:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_panic));
                break;
            case 120:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_thermostat));
                break;
            case 121:
                // Scene controllers on an ABUS gateway are labelled as scenes. Everything else,
                // including a null z_Data, is labelled as a remote control.
                if(z_Data!=null && z_Data.device_type.ordinal()== AnotherGatewayType.ABUS_GATEWAY.ordinal())
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_abus_scene));
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_remote_control));
                }
                break;
            // Type 122 also gives the scene label to NESS devices, unlike type 121.
            case 122:
                if(z_Data!=null && z_Data.device_type.ordinal()== AnotherGatewayType.ABUS_GATEWAY.ordinal())
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_abus_scene));
                }
                else if(z_Data!=null && z_Data.device_type.ordinal()== AnotherGatewayType.NESS_DEVICE.ordinal())
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_abus_scene));
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_remote_control));
                }
                break;
            case 123:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_barrier));
                break;
            case 124:
                Device_Sensor.setText(getResources().getString(R.string.zwave_specific_wall_controller));
                break;
            case 125:
                if(cs.cmd_class == 96)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_air_condition)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_air_condition) + "#" + cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_air_condition) + "#" + cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_air_condition));
                }
                break;
            case 126:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_ch4));
                break;
            case 127:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_multichannel));
                break;
            case 128:
            {
                // the digits in parse_str hold a string resource id
                String temp;
                if (cs.suppor_wired_door_window_detector == 1)
                {
                    temp = cs.parse_str;
                    if (cs.generic == 161 && cs.specific == 2)
                    {
                        CharMatcher matcher = CharMatcher.inRange('0','9');
                        // Keeps only the ASCII digits, for example "x2131755y" becomes "2131755".
                        // If parse_str has no digits the result is empty, and Integer.valueOf
                        // throws NumberFormatException. A number that is not a real resource id
                        // makes getString throw Resources.NotFoundException.
                        String slot_number = matcher.retainFrom(cs.parse_str);
                        temp = getResources().getString(Integer.valueOf(slot_number));
                    }
                }
                else
                {
                    CharMatcher matcher = CharMatcher.inRange('0','9');
                    String slot_number = matcher.retainFrom(cs.parse_str);
                    temp = getResources().getString(Integer.valueOf(slot_number));
                }

                // The channel suffix is added to whatever text was chosen above, whether it is a
                // resource string or the raw parse_str. The suffix follows the same name rules as
                // the sensor cases.
                if (cs.cmd_class == 96 && temp != null)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            temp = temp + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")";
                        }
                        else
                        {
                            temp =temp + "#" + cs.parameters[0];
                        }
                    }
                    else
                    {
                        temp =temp + "#" + cs.parameters[0];
                    }
                }
                // If temp is null the TextView is set to null, which shows empty text.
                Device_Sensor.setText(temp);
            }
            break;
            case 129:
                if(cs.cmd_class == 96)
                {
                    // In the multi-channel case, IR controller devices get the literal "AV IR" in
                    // place of the extender resource string. Single-channel entries always use the
                    // resource string.
                    String deviceName=getResources().getString(R.string.avirextender);
                    if (DeviceUtil.isIRController(z_Data.device_type)) {
                        deviceName="AV IR";
                    }
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(deviceName  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(deviceName+ "#" + cs.parameters[0]);
                        }
                    }
                    else
                    {
                        Device_Sensor.setText(deviceName+ "#" + cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.avirextender));
                }
                break;
            case 132:

                    Device_Sensor.setText(getResources().getString(R.string.abus_gateway_name));

                break;
            case 133:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_mold_detector));
                break;
            case 134:
                // The door event text comes from parseDoorEvent. No channel suffix is added here.
                String stringValue = parseDoorEvent(cs);
                Device_Sensor.setText(stringValue);
                break;
            case 135:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_tilt));
                break;
            case 136:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_inactive_alarm));
                break;
            case 139:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_sound_switch));
                break;
            case 140:
                // Passes the resource id straight to TextView.setText(int), which looks the string
                // up itself. The result matches the getString form used elsewhere.
                Device_Sensor.setText(R.string.zwave_device_doorbell_button);
                break;

            default:
                break;

        }
        // Returns the same TextView it was given so callers can chain calls or inline the result.
        return Device_Sensor;
    }

    /**
     * Builds a readable line for a door lock event; an event type not listed gives an empty
     * string.
     */
    private String parseDoorEvent(ZwaveAllInfoData.CmdStatus cmdStatus) {
        StringBuilder builder = new StringBuilder();

        // The mask turns a signed byte into 0..255, so a stored -1 reads as 255 and falls outside
        // the 1..30 user range.
        int userCode = cmdStatus.parameters[1] & 0xff;

        switch (cmdStatus.doorLockEventType) {
            case Unlocked_manually:
                builder.append(getResources().getString(R.string.unlocked_manually));
                break;
            case Unlocked_by_button:
                builder.append(getResources().getString(R.string.unlocked_by_button));
                break;
            case Unlocked_by_app:
                builder.append(getResources().getString(R.string.unlocked_by_app));
                break;
            case Unlocked_by_user:
                builder.append(getResources().getString(R.string.unlocked_by_user_pin));
                // Only codes 1..30 are shown; the account name is added only when the camera's
                // function bits report user code index support.
                if (userCode >= 1 && userCode <= 30) {
                    builder.append(userCode);
                    if (CameraUtils.isSupportUserCodeIndex(cd.function_bits)) {
                        builder.append(convertManagementAccountByUserCodeIndex(viewModel.getCameraInfoByCamId(cd.camId), userCode));
                    }
                }
                break;
            case Unlocked_by_master:
                builder.append(getResources().getString(R.string.unlocked_by_master_code));
                break;
            case Unlocked_by_card:
                builder.append(getResources().getString(R.string.unlocked_by_card));
                if (userCode >= 1 && userCode <= 30) {
                    builder.append(userCode);
                }
                break;
            case Unlocked_by_fingerprint:
                builder.append(getResources().getString(R.string.unlocked_by_fingerprint));
                if (userCode >= 1 && userCode <= 30) {
                    builder.append(userCode);
                }
                break;
            case Locked_manually:
                builder.append(getResources().getString(R.string.locked_manually));
                break;
            case Locked_by_app:
                builder.append(getResources().getString(R.string.locked_by_app));
                break;
            case Locked_by_button:
                builder.append(getResources().getString(R.string.locked_by_button));
                break;
            case Relocked_automatically:
                builder.append(getResources().getString(R.string.relocked_automatically));
                break;
            case Low_battery:
                builder.append(getResources().getString(R.string.lowbattery));
                break;
            case Break_in_alarm:
                builder.append(getResources().getString(R.string.break_in_alarm));
                break;
        }
        return builder.toString();
    }

    /**
     * Returns the matching account name in parentheses, or an empty string when no account has
     * this index.
     */
    private String convertManagementAccountByUserCodeIndex(CameraInfo cameraInfo, int userCode) {
        RealmList<UserAccountInfo> userAccountList = cameraInfo.getUserAccountList();

        for (UserAccountInfo userAccountInfo : userAccountList) {
            // Masked to 0..255 so it compares equally with the masked userCode.
            int userCodeIndex = userAccountInfo.getUser_code_index() & 0xff;
            if(userCodeIndex == userCode) {
                return "(" + userAccountInfo.getUserName() + ")";
            }
        }

        return "";
    }

    /**
     * Binds the click handler for the row at locatstion; zd takes priority over z_Data when both
     * flags are set, and rows with no supported feature become unclickable.
     */
    public Button event_click_select(int locatstion, Button button, ImageView progress){

        if(is_zd) {
            if(1 == zd.cmd_Status_list.get(locatstion).isControllble) {
                 button.setOnClickListener(new SwitchButtonClickListener(zd.cmd_Status_list.get(locatstion), button, zd, progress, locatstion));
            }
            else if (1 == zd.cmd_Status_list.get(locatstion).support_temperature) {
                button.setOnClickListener(new SwitchButtonClickListener(zd.cmd_Status_list.get(locatstion), button, zd, progress, locatstion));
            }
            else if (1 == zd.cmd_Status_list.get(locatstion).support_setpoint_thermostat) {
                // Setpoint thermostat rows on zd get a handler that does nothing, so the tap is
                // consumed without action.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            else {
                button.setClickable(false);
            }
        }
        else if (is_z_Data) {
            if(1 == z_Data.cmd_Status_list.get(locatstion).isControllble)
            {
                // Both branches attach the same listener, so support_thermostat makes no
                // difference here.
                if(1 == z_Data.cmd_Status_list.get(locatstion).support_thermostat)
                    button.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(locatstion), button, z_Data, progress, locatstion));
                else
                    button.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(locatstion), button, z_Data, progress, locatstion));
            }
            else if (1 == z_Data.cmd_Status_list.get(locatstion).support_temperature) {
                button.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(locatstion), button, z_Data, progress, locatstion));
            }
            else if(1 == z_Data.cmd_Status_list.get(locatstion).support_setpoint_thermostat) {
                 button.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(locatstion), button, z_Data, progress, locatstion));
            }
            else if(1 == z_Data.cmd_Status_list.get(locatstion).support_avir_extender && z_Data.device_type == AnotherGatewayType.CONFIO_ZMOTE){
                button.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(locatstion), button, z_Data, progress, locatstion));
            }
            else if(1 == z_Data.cmd_Status_list.get(locatstion).support_avir_extender && z_Data.device_type == AnotherGatewayType.WIFI_DEVICE){
                button.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(locatstion), button, z_Data, progress, locatstion));
            }
            else if(1 == z_Data.cmd_Status_list.get(locatstion).support_avir_extender && z_Data.device_type == AnotherGatewayType.ZWAVE_IR_REPEATER){
                button.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(locatstion), button, z_Data, progress, locatstion));
            } else {
                button.setClickable(false);
            }
        }
        return button;
    }

    /**
     * Pulses the progress image outward: alpha 0 to 0.5 and scale 0.5 to 1.4 every 900 ms until
     * is_wait_progress_btn goes false.
     */
    private void setFadeOutAnim(ImageView view){
        view.setVisibility(View.VISIBLE);
        fadeInOutDevice = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 0.5f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ObjectAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ObjectAnimator.RESTART);

        scaleYDevice = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1.4f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ObjectAnimator.RESTART);


        scaleXDevice = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1.4f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ObjectAnimator.RESTART);

        // setAnim must already exist; it is used here without being created.
        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        // Old listeners are cleared before the new one is added so repeats do not trigger stale
        // callbacks.
        if(scaleXDevice != null) {
            scaleXDevice.removeAllListeners();
        }

        setAnim.start();
        // scaleXDevice runs on its own, outside setAnim, so cancelling setAnim leaves the X scale
        // repeating.
        scaleXDevice.start();

        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.v("Eric", "scaleXDevice - onStart");


            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Log.v("Eric", "scaleXDevice - onEnd");
                // Hides the progress button once the X animation ends; with infinite repeats this
                // only happens after it is ended or cancelled.
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Log.v("Eric", "scaleXDevice - onCancel");

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

                Log.v("Eric", "scaleXDevice - onRepeat");
                Log.v("Eric", "setAnim = "+setAnim.isRunning());
                Log.v("Eric", "is_wait_progress_btn = "+is_wait_progress_btn);
                // Checked on each repeat, so stopping takes effect at most one 900 ms cycle after
                // the flag clears.
                if(!is_wait_progress_btn) {
                    Log.v("Eric", "into is_wait_progress_btn - onRepeat");
                    setAnim.cancel();
                }
            }
        });
    }

    /**
     * Same as the fade-out pulse but reversed: alpha 0.8 to 0 and scale 1.4 to 0.5.
     */
    private void setFadeInAnim(ImageView view){
        view.setVisibility(View.VISIBLE);
        fadeInOutDevice = ObjectAnimator.ofFloat(view, "alpha", 0.8f, 0.0f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ObjectAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ObjectAnimator.RESTART);

        scaleYDevice = ObjectAnimator.ofFloat(view, "scaleY", 1.4f, 0.5f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ObjectAnimator.RESTART);


        scaleXDevice = ObjectAnimator.ofFloat(view, "scaleX", 1.4f, 0.5f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ObjectAnimator.RESTART);

        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);
        if(scaleXDevice != null) {
            scaleXDevice.removeAllListeners();
        }
        setAnim.start();
        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.e("Eric", "scaleXDevice - onStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Log.e("Eric", "scaleXDevice - onEnd");
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

                Log.e("Eric", "scaleXDevice - onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Log.e("Eric", "scaleXDevice - onRepeat");
                Log.e("Eric", "setAnim = "+setAnim.isRunning());
                Log.e("Eric", "is_wait_progress_btn = "+is_wait_progress_btn);
                if(!is_wait_progress_btn) {
                    Log.e("Eric", "into is_wait_progress_btn - onRepeat");
                    setAnim.cancel();
                }
            }
        });
    }

    public void send_zwave_cmd(int type) {

        // Reset before the switch so only the types that set it to true ask for the full node
        // status.
        get_all_node_status = false;

        switch (type)
        {
            case 0:
                send_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
                break;

            case 1:
                send_cmd_data = REMOVE_NODE_DATA;
                req_type = req_set_type;
                get_all_node_status = true;
                break;

            // Type 2 sets no payload, so send_cmd_data still holds whatever the previous command
            // left in it.
            case 2:
                req_type = req_set_type;
                get_all_node_status = true;
                break;

            case 3:
                send_cmd_data = GET_TOTAL_NODES_DATA;
                req_type = req_get_type;
                break;

            case 4:
                send_cmd_data = GET_NODES_INFO_DATA;
                req_type = req_get_type;
                break;

            case 5:
                send_cmd_data = GET_ALL_NODES_INFO_DATA_new;
                req_type = req_get_type;
                get_all_node_status = true;
                break;

            case 6:
                send_cmd_data = REMOVE_ALL_NODES_DATA;
                req_type = req_set_type;
                get_all_node_status = true;
                break;

            case 7:
                send_cmd_data = GET_BATTERY_STATUS_DATA;
                req_type = req_get_type;
                // GET_BATTERY_STATUS_DATA is a shared field, so writing into it changes the array
                // for every later send of this type; byte 6 keeps the last class set.
                send_cmd_data[6] = set_cmd_class;
                break;

            case 8:
                send_cmd_data = GET_SUPPORTED_BINARY_SENSORS_DATA;
                req_type = req_get_type;
                send_cmd_data[6] = set_cmd_class;
                break;

            case 9:
                send_cmd_data = GET_METER_DATA;
                req_type = req_get_type;
                send_cmd_data[6] = set_cmd_class;
                // Byte 4 takes the target node id and byte 6 the command class; the array is the
                // field itself, so the previous node id stays in place until overwritten.
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;
                break;

            case 10:
                send_cmd_data = BASIC_GET_DATA;
                req_type = req_get_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;
                break;

            case 11:
                send_cmd_data = BASIC_SET_ON_DATA;
                req_type = req_set_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;
                // Only the last byte differs between classes here: 98 and 37 get 0xFF, 38 gets
                // 0x63, and any other class keeps whatever byte 8 held from an earlier call.
                if(98 == set_cmd_class)
                    send_cmd_data[8] = 0xFF;
                else if(37 == set_cmd_class)
                    send_cmd_data[8] = 0xFF;
                else if(38 == set_cmd_class)
                    send_cmd_data[8] = 0x63;
                break;

            case 12:
                // Byte 8 is never rewritten for the off command, so it always sends the 0x00 it
                // was built with.
                send_cmd_data = BASIC_SET_OFF_DATA;
                req_type = req_set_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;
                break;

            case 168:
                // the node to remove goes in the last byte
                send_cmd_data = REMOVE_NODE_BY_NODE_ID;
                // Byte 7 carries the node id; the array is shared, so the id persists into the
                // next remove-by-id until replaced.
                send_cmd_data[7] = set_cmd_node_id;
                req_type = req_set_type;
                break;
        }
        // The task reads send_cmd_data, req_type and send_zwave_type from fields, so all must be
        // set before execute is called.
        send_zwave_type = type;
        new zwave_binery_on_off().execute(cd.camId);
    }

    public void send_zwave_cmd(int type, int cmd_class, int property_key) {
        // The admin account and password are copied onto the camera data before every send from
        // this overload.
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];
        get_all_node_status = false;

        // These arrays are built fresh on each call, so the node id and class patched in below do
        // not leak into later calls.
        int[] I1Data = new int[]{0, 211, 0, 4, 0x0, 0x0, 0, 1};
        int[] I2Data = new int[] {0, 202, 0, 9, 0x17, 0x07, 0x60, 0x0D, 0x00, 0x01, 0x25, 0x01, 0xFF};
        int[] I3Data = new int[] {0, 202, 0, 9, 0x17, 0x07, 0x60, 0x0D, 0x00, 0x00, 0x25, 0x01, 0x00};
        int[] I4Data = new int[] {0, 202, 0, 9, 0x17, 0x07, 0x60, 0x0D, 0x00, 0x01, 0x25, 0x01, 0xFF, 0, 202, 0, 9, 0x17, 0x07, 0x60, 0x0D, 0x00, 0x00, 0x25, 0x01, 0x00};

        Log.i("mCamView-ZwaveEventList", "CMD = " + type);

        switch (type)
        {
            case 30:
                setFadeOutAnim(currentProgressBtn);
                set_node_data = I2Data;
                req_type = req_set_type;
                // Byte 4 is the node id and byte 9 the class taken from the caller.
                set_node_data[4] = set_cmd_node_id;
                set_node_data[9] = cmd_class;
                break;
            case 31:
                setFadeInAnim(currentProgressBtn);
                set_node_data = I3Data;
                req_type = req_set_type;
                set_node_data[4] = set_cmd_node_id;
                set_node_data[9] = cmd_class;
                break;
            case 32:
                setFadeOutAnim(currentProgressBtn);
                set_node_data = I4Data;
                req_type = req_set_type;
                set_node_data[4] = set_cmd_node_id;
                set_node_data[9] = cmd_class;
                // I4Data is two 13-value frames back to back, so the second frame's node id sits
                // at 17 (4 + 13) and its byte 9 counterpart sits at 22 (9 + 13), which gets
                // property_key.
                set_node_data[17] = set_cmd_node_id;
                set_node_data[22] = property_key;
                break;
            case 35:
                set_node_data = I1Data;
                req_type = req_get_type;
                // Type 35 takes the node id from z_Data, so z_Data must be non-null here.
                set_node_data[7] = z_Data.node_id;
                break;
        }

        send_zwave_type = type;
        new zwave_binery_on_off().execute(cd.camId);
    }

    public void send_zwave_cmd(int type, int node_id, int setValue, int extra, int extra2, int extra3) {
        req_type = req_type.clone();
        /*
         * type 2 => group, type 19 => get status, type 4 => set switch level,
         * type 5 => reset, type 6 => pairing, type 11 => on, type 12 => off,
         * type 14 => thermostat mode, type 15 => set all value
         */
        int[] cmd_zwave_node_rest = {0, 0xCF, 0x00, 0x04, 0x00, 0x00, 0x00,
                0x00};
        int[] cmd_zwave_node_pair = {0, 0xD3, 0x00, 0x04, 0x00, 0x00, 0x00,
                0x01};
        int[] cmd_zwave_node_code_for_switch_on = {0, 0xCA, 0x00, 0x05, 0x06, 0x03,
                0x26, 0x01, 0x63};
        int[] cmd_zwave_node_code_for_switch = {0, 0xCA, 0x00, 0x05, 0x06, 0x03,
                0x26, 0x01, 0x00};
        int[] cmd_zwave_set_multi_on_off = {0, 0xCA, 0x00, 0x0F, 0x0E, 0x0D,
                0x33, 0x05, 0x0A, 0x02, 0x35, 0x03, 0x0F, 0x04, 0x35, 0x00,
                0x00, 0x01, 0x01};
        int[] cmd_zwave_set_node_setpoint = {0, 0xCA, 0x00, 0x0A, 0x06, 0x08,
                0x71, 0x05, 0x00, 0x00, 0x00, 0x00, 0x01, 0x02};
        int[] cmd_zwave_set_node_setpoint_value = {0, 0xD6, 0x00, 0x05, 0x00,
                0x00, 0x00, 0x01, 0x32};
        int[] cmd_zwave_get_status = {0, 218, 0, 4, 0, 0, 0, 0};
        switch (type) {
            case 2:// group
                // req_type is aliased to req_set_type here, not copied; the next send copies it
                // before it writes req_type[0]. The same applies to req_get_type in case 19.
                req_type = req_set_type;
                break;
            case 19:// get status
                set_node_data = cmd_zwave_get_status;
                req_type = req_get_type;
                break;
            case 4:// Set switch level
                setFadeOutAnim(currentProgressBtn);
                set_node_data = cmd_zwave_set_multi_on_off;
                // Case 4 does not reset req_type; it writes into the copy made above.
                req_type[0] = 1;
                cmd_zwave_set_multi_on_off[4] = node_id;
                cmd_zwave_set_multi_on_off[6] = setValue;
                cmd_zwave_set_multi_on_off[10] = extra;
                cmd_zwave_set_multi_on_off[12] = extra2;
                cmd_zwave_set_multi_on_off[14] = extra3;
                break;
            case 5:// reset
                set_node_data = cmd_zwave_node_rest;
                req_type[0] = 0;
                break;
            case 6:// paring mode
                set_node_data = cmd_zwave_node_pair;
                cmd_zwave_node_pair[7] = node_id;
                req_type[0] = 0;
                break;
            case 11:// node on
                Log.e("harper", "Device set ON");
                set_node_data = cmd_zwave_node_code_for_switch_on;
                req_type[0] = 1;
                cmd_zwave_node_code_for_switch_on[4] = node_id;
                cmd_zwave_node_code_for_switch_on[6] = setValue;
                // Set values 98 and 102 force the level byte to 0xff, and the button fades in
                // instead of out.
                if ((98 == setValue) || (102 == setValue)) {
                    setFadeInAnim(currentProgressBtn);
                    set_node_data[8] = 0xff;
                } else if (37 == setValue) {
                    setFadeOutAnim(currentProgressBtn);
                    set_node_data[8] = 0xff;
                    // This records the previous on/off state at resend_cmd_data_position. That
                    // index must be valid in cmd_Status_list, or get() throws.
                    failed_original_data_value = cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;

                } else if (38 == setValue) {
                    setFadeOutAnim(currentProgressBtn);
                    // For value 38 the level byte comes from muti_switch_value, which must be set
                    // before this call.
                    set_node_data[8] = muti_switch_value;
                    failed_original_data_value = cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
                    Log.i("mCamView-ZwaveEventList", String.format("ellis 0x%x", set_node_data[8]));
                }
                break;
            case 12:// node off
                Log.e("harper", "Device set OFF");
                set_node_data = cmd_zwave_node_code_for_switch;
                req_type[0] = 1;
                cmd_zwave_node_code_for_switch[4] = node_id;
                cmd_zwave_node_code_for_switch[6] = setValue;
                if (98 == setValue) {
                    setFadeOutAnim(currentProgressBtn);
                } else {
                    setFadeInAnim(currentProgressBtn);
                }
                // This reads cmd_Status_list at resend_cmd_data_position unconditionally, so the
                // list and the index must be valid for every off command.
                failed_original_data_value = cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
                break;
            case 14:// THERMOSTAT_MODE Rules
                setFadeOutAnim(currentProgressBtn);
                set_node_data = cmd_zwave_set_node_setpoint;
                req_type[0] = 1;
                cmd_zwave_set_node_setpoint[4] = node_id;
                // The extra value picks a pair of mode bytes from a fixed table. Values outside 0
                // to 6 leave the template's bytes 1 and 2 unchanged.
                switch (extra) {
                    case 0:
                        cmd_zwave_set_node_setpoint[12] = 0;
                        cmd_zwave_set_node_setpoint[13] = 0;
                        break;
                    case 1:
                        cmd_zwave_set_node_setpoint[12] = 1;
                        cmd_zwave_set_node_setpoint[13] = 1;
                        break;
                    case 2:
                        cmd_zwave_set_node_setpoint[12] = 6;
                        cmd_zwave_set_node_setpoint[13] = 22;
                        break;
                    case 3:
                        cmd_zwave_set_node_setpoint[12] = 7;
                        cmd_zwave_set_node_setpoint[13] = 1;
                        break;

                    case 4:
                        cmd_zwave_set_node_setpoint[12] = 0x0A;
                        cmd_zwave_set_node_setpoint[13] = 1;
                        break;
                    case 5:
                        cmd_zwave_set_node_setpoint[12] = 0x0A;
                        cmd_zwave_set_node_setpoint[13] = 2;
                        break;
                    case 6:
                        cmd_zwave_set_node_setpoint[12] = 0x0A;
                        cmd_zwave_set_node_setpoint[13] = 3;
                        break;

                    default:
                        break;
                }
                break;
            case 15:// set all value
                set_node_data = cmd_zwave_set_node_setpoint_value;
                cmd_zwave_set_node_setpoint_value[7] = setValue;
                cmd_zwave_set_node_setpoint_value[8] = node_id;

                req_type = req_set_type;
                get_all_node_status = true;
                break;
            default:
                break;
        }
        // This overload never assigns send_cmd_data, so the sender may see a value left from an
        // earlier call. Types 2, 5, 6 and unknown types also leave set_node_data from the previous
        // command.
        send_zwave_type = type;

        // The command is sent only when the first admin credential is present. Otherwise the
        // keyboard is forced open and dialog 9 is shown to prompt for it, and is_reSend_cmd marks
        // the command for sending after input.
        if ((Admin_data[0] != null) && (!Admin_data[0].equals(""))) {
            new zwave_binery_on_off().execute(cd.camId);
        } else {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

            is_reSend_cmd = true;
            // Resetting systime to 0 lets the resend start without waiting.
            systime = 0L;
            dismissLoadingDialog();
            createDialog(9).show();
        }
    }

    /**
     * This builds one of two thermostat frames, patches the node id and temperature bytes, and
     * sends it.
     */
    public void send_zwave_cmd(int type, int node_id, int extra, int extra2, int extra3) {
        req_type = req_type.clone();
        /*
         * type 995 => set thermostat setpoint
         * type 996 => thermostat mode off, or setpoint followed by mode
         */
        int[] cmd_zwave_set_node_setpoint = {0, 0xCA, 0x00, 0x08, 0xE2, 0x06,
                0x43, 0x01, 0x01, 0x2A, 0x02, 0xA8};
        int[] cmd_zwave_get_status = {0, 202, 0, 5, 0x65, 3, 0x40, 1,
                0x00};
        int[] cmd_zwave_get_update = {0, 202, 0, 8, 0xe2, 6, 0x43, 1, 1,
                0x2a, 2, 0xa8, 0, 202, 0, 5, 0x65, 3, 0x40, 1, 1};
        // The progress animation fades out for every type, including unknown ones.
        setFadeOutAnim(currentProgressBtn);
        switch (type) {
            case 995:
                set_node_data = cmd_zwave_set_node_setpoint;
                req_type[0] = 1;
                cmd_zwave_set_node_setpoint[4] = node_id;
                int dec_temperature;
                int units_temperature;

                // the temperature is sent as tenths of a degree, split into a high and a low byte
                if (extra2 == 0) {
                    // The byte is rewritten to 0x22 only for Celsius. Otherwise the template value
                    // 0x2A stays in place.
                    cmd_zwave_set_node_setpoint[9] = 0x22;
                    // From 26 C up, tenths reach 260 or more, which takes three hex digits. Below
                    // 26, 25 C gives 250 = 0xFA, which is two digits, so the high byte stays 0.
                    // Readings under 1.6 C give one digit and make substring(0, 2) throw.
                    if (extra3 >= 26) {
                        int test = (extra3) * 10;
                        String tmp = Integer.toHexString(test);
                        dec_temperature = Integer.parseInt(tmp.substring(0, 1), 16);
                        units_temperature = Integer.parseInt(tmp.substring(1, 3), 16);
                    } else {
                        String tmp = Integer.toHexString((extra3) * 10);
                        dec_temperature = 0;
                        units_temperature = Integer.parseInt(tmp.substring(0, 2), 16);
                    }
                } else {
                    // For the Fahrenheit path the Celsius input is converted and rounded to a
                    // whole degree before scaling. 22 C gives 71.6, rounded to 72, times 10 is 720
                    // = 0x2D0, so the high byte is 0x2 and the low byte is 0xD0.
                    double f = ((extra3 * 1.8) + 32);
                    int test = ((int) Math.round(f)) * 10; // round

                    String tmp = Integer.toHexString(test);
                    dec_temperature = Integer.parseInt(tmp.substring(0, 1), 16);
                    units_temperature = Integer.parseInt(tmp.substring(1, 3), 16);
                }

                cmd_zwave_set_node_setpoint[10] = dec_temperature;
                cmd_zwave_set_node_setpoint[11] = units_temperature;
                break;
            case 996:
                if (extra == 0) {// turn off
                    set_node_data = cmd_zwave_get_status;
                    req_type[0] = 1;
                    cmd_zwave_get_status[4] = node_id;
                } else {
                    // This sends two frames back to back: the setpoint frame, then the mode frame
                    // starting at index 12. The node id is patched in both, at index 4 and at
                    // index 16.
                    set_node_data = cmd_zwave_get_update;
                    req_type[0] = 1;
                    cmd_zwave_get_update[4] = node_id;

                    if (extra2 == 0) {
                        cmd_zwave_get_update[9] = 0x22;
                        // This is the same three-digit versus two-digit hex split as the setpoint
                        // case above. It has the same limit: values under 1.6 C leave fewer than
                        // two hex digits, and substring throws.
                        if (extra3 >= 26) {
                            String test = Integer.toHexString((extra3) * 10);
                            dec_temperature = Integer.parseInt(test.substring(0, 1), 16);
                            units_temperature = Integer.parseInt(test.substring(1, 3), 16);
                        } else {
                            String test = Integer.toHexString((extra3) * 10);
                            dec_temperature = 0;
                            units_temperature = Integer.parseInt(test.substring(0, 2), 16);
                        }
                    } else {
                        // This is the Fahrenheit conversion from the setpoint case, rounded to
                        // whole degrees before it is scaled by ten.
                        double f = ((extra3 * 1.8) + 32);
                        int test = ((int) Math.round(f)) * 10; // round

                        String tmp = Integer.toHexString(test);
                        dec_temperature = Integer.parseInt(tmp.substring(0, 1), 16);
                        units_temperature = Integer.parseInt(tmp.substring(1, 3), 16);
                    }
                    cmd_zwave_get_update[10] = dec_temperature;
                    cmd_zwave_get_update[11] = units_temperature;
                    cmd_zwave_get_update[16] = node_id;
                    // The last byte of the second frame carries the mode value. Here it is always
                    // nonzero, because extra == 0 takes the other branch.
                    cmd_zwave_get_update[20] = extra;
                }
                break;

            default:
                break;
        }
        // This overload, unlike the first, copies the built frame into send_cmd_data before
        // sending.
        send_cmd_data = set_node_data;
        send_zwave_type = type;

        if ((Admin_data[0] != null) && (!Admin_data[0].equals(""))) {
            new zwave_binery_on_off().execute(cd.camId);
        } else {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

            is_reSend_cmd = true;
            systime = 0L;
            createDialog(9).show();
        }
    }

    /**
     * This builds the air-conditioner frame for the given type, stores it in set_node_data and
     * send_cmd_data, and sends it or prompts for the admin credential.
     */
    public void send_air_cmd(int type, int node_id, int extra, int extra2) {
        req_type = req_type.clone();
        // Builds the air-conditioner command for the given type and sends it

        Log.i("RowanTest", "send_air_cmd: " + "cmd = " + type + ", node id = " + node_id + ", value = " + extra);
        int[] cmd_zwave_air_con = {0, 0xca, 0x00, 0x07, 0x65, 0x05, 0x70,
                0x04, 0x1B, 0x01, 0x01};

        int[] cmd_zwave_air_mode_100 = {0, 0xca, 0x00, 0x08, 0x65, 0x06, 0x70,
                0x04, 0x1B, 0x02, 0x01, 0x8B};
        int[] cmd_zwave_air_mode_new = {0, 0xca, 0x00, 0x08, 0x65, 0x06, 0x70,
                0x04, 0x1B, 0x02, 0x00, 0x00};

        int[] cmd_zwave_air_temp_100 = {0, 0xca, 0x00, 0x07, 0x65, 0x05, 0x70,
                0x04, 0x19, 0x01, 0x00};
        int[] cmd_zwave_air_temp_new = {0, 0xca, 0x00, 0x08, 0x65, 0x06, 0x70,
                0x04, 0x19, 0x02, 0x00, 0x00};

        int[] cmd_zwave_air_power_off = {0, 0xca, 0x00, 0x05, 0x65, 0x03, 0x70,
                0x05, 0x1b};
        int[] cmd_zwave_air_get_19 = {0, 0xca, 0x00, 0x05, 0x65, 0x03, 0x70,
                0x05, 0x19};
        int[] cmd_zwave_air_power_on = {0, 0xca, 0x00, 0x05, 0x65, 0x03, 0x70,
                0x05, 0x1a};

        int[] cmd_zwave_air_power = {0, 0xD3, 0x00, 0x04, 0x00, 0x00, 0x00,
                0x01};

        // Index 4 holds a placeholder that is always overwritten with node_id in case 2000 before
        // sending.
        int[] cmd_zwave_zxt120_key = {0, 0xca, 0x00, 0x0E, 9999, 0x0C, 0x60, 0x0D, 0x00, 0x01, 0x70, 0x07, 0x00, 0x00, 0x02, 0x01, 0x01, 0x27};

        switch (type) {
            case 777: // mode
                set_node_data = cmd_zwave_air_mode_100;
                req_type[0] = 1;
                cmd_zwave_air_mode_100[4] = node_id;
                cmd_zwave_air_mode_100[10] = extra;
                cmd_zwave_air_mode_100[11] = extra2;
                break;
            case 888: // temperature
                // Temperature uses the same mode_100 frame as mode, with extra and extra2 written
                // at index 10 and index 11.
                set_node_data = cmd_zwave_air_mode_100;
                req_type[0] = 1;
                cmd_zwave_air_mode_100[4] = node_id;
                cmd_zwave_air_mode_100[10] = extra;
                cmd_zwave_air_mode_100[11] = extra2;
                break;
            case 2000:
                set_node_data = cmd_zwave_zxt120_key;
                req_type[0] = 1;
                cmd_zwave_zxt120_key[4] = node_id;
                cmd_zwave_zxt120_key[9] = extra;
                // extra2 selects the last byte: 0 gives 36, and any other value gives 39.
                if (extra2 == 0) {
                    cmd_zwave_zxt120_key[17] = 36;
                } else {
                    cmd_zwave_zxt120_key[17] = 39;
                }
                break;
            case 3000:
                Log.e("quinn", "send_air_cmd: get 0x19");
                // The learn value is kept in airLearnValueTemp for use after the 0x19 reply
                // arrives.
                airLearnValueTemp = extra;
                set_node_data = cmd_zwave_air_get_19;
                req_type[0] = 1;
                cmd_zwave_air_get_19[4] = node_id;
                break;
            case 4000:
                set_node_data = cmd_zwave_air_power_off;
                req_type[0] = 1;
                cmd_zwave_air_power_off[4] = node_id;
                break;
            case 5000:
                set_node_data = cmd_zwave_air_power;
                req_type[0] = 0;
                cmd_zwave_air_power[7] = node_id;
                break;
            case 6000:
                set_node_data = cmd_zwave_air_mode_new;
                req_type[0] = 1;
                cmd_zwave_air_mode_new[4] = node_id;
                break;
            case 11001:
                // The factory result is discarded. The frame actually sent is built inline from
                // z_Data.node_id and settingChannelValue, and the node_id argument is ignored.
                ZwaveRequestDataFactory.createGetConfioZmoteKeyLearnResult(z_Data.node_id, settingChannelValue);
                set_node_data = new int[]{0, 0xca, 0x00, 0x09, z_Data.node_id, 0x07, 0x60, 0x0D, 0x00,
                        settingChannelValue, 0x70, 0x05, 0x1a};
                req_type[0] = 1;
                break;
            case 999:
                set_node_data = cmd_zwave_air_con;
                req_type[0] = 1;
                cmd_zwave_air_con[4] = node_id;
                cmd_zwave_air_con[10] = 0;
                break;
            case 1000:
                // ZXT600 units take the two-byte temperature frame with the value in the last
                // byte. Other units take the one-byte frame with the value at index 10.
                if (DeviceUtil.isZXT600(z_Data.manufacturerId)) {
                    Log.i("quinn", "send_air_cmd: send 1000 zxt600 = " + extra);
                    set_node_data = cmd_zwave_air_temp_new;
                    req_type[0] = 1;
                    cmd_zwave_air_temp_new[4] = node_id;
                    cmd_zwave_air_temp_new[11] = extra;
                    break;
                }
                Log.i("quinn", "send_air_cmd: send 1000 zxt120 = " + extra);
                set_node_data = cmd_zwave_air_temp_100;
                req_type[0] = 1;
                cmd_zwave_air_temp_100[4] = node_id;
                cmd_zwave_air_temp_100[10] = extra;
                break;
            case 1001:
                set_node_data = cmd_zwave_air_power_on;
                req_type[0] = 1;
                cmd_zwave_air_power_on[4] = node_id;
                break;
            // Types 1002 and 1003, like 5000, send the 0xD3 frame with the node id at index 7 and
            // req_type[0] set to 0.
            case 1002:
            case 1003:
                set_node_data = cmd_zwave_air_power;
                req_type[0] = 0;
                cmd_zwave_air_power[7] = node_id;
                break;
            default:
                break;
        }

        send_cmd_data = set_node_data;

        send_zwave_type = type;

        if ((Admin_data[0] != null) && (!Admin_data[0].equals(""))) {
            new zwave_binery_on_off().execute(cd.camId);
        } else {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

            is_reSend_cmd = true;
            systime = 0L;
            createDialog(9).show();
        }
    }

    /**
     * This has three modes: direct send for types 123 and 321, staging for types 111, 222 and 333,
     * and a combined send for type 999. The staged parts are kept in fields between calls.
     */
    public void send_air_cmd(int type, int node_id, int value) {
        req_type = req_type.clone();
        /*
         * type 123, 321 => send directly
         * type 111, 222, 333 => store a part of the command
         * type 999 => send the stored parts together
         */

        int[] cmd_zwave_air_con = new int[]{0, 0xca, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01};
        int[] cmd_zwave_air_fan = new int[]{0, 0xca, 0x00, 0x07, 0x65, 0x05, 0x43, 0x01, 0x01, 0x01, 0x15};
        int[] cmd_zwave_air_temp = {0, 0xca, 0x00, 0x05, 0x65, 0x03, 0x44, 0x01, 0x02};

        switch (type) {
            case 123:
                set_node_data = cmd_zwave_air_con;
                req_type[0] = 1;
                cmd_zwave_air_con[4] = node_id;
                cmd_zwave_air_con[8] = value;
                Log.e("quinn", " 123 setValue= " + value);

                send_zwave_type = type;

                if ((Admin_data[0] != null) && (!Admin_data[0].equals(""))) {
                    new zwave_binery_on_off().execute(cd.camId);
                } else {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

                    is_reSend_cmd = true;
                    systime = 0L;
                    createDialog(9).show();
                }
                break;
            case 321:
                set_node_data = cmd_zwave_air_con;
                req_type[0] = 1;
                cmd_zwave_air_con[4] = node_id;
                cmd_zwave_air_con[8] = value;
                Log.e("quinn", " 321 setValue= " + value);

                send_zwave_type = type;

                if ((Admin_data[0] != null) && (!Admin_data[0].equals(""))) {
                    new zwave_binery_on_off().execute(cd.camId);
                } else {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

                    is_reSend_cmd = true;
                    systime = 0L;
                    createDialog(9).show();
                }
                break;
            // Staging only stores the frame. Nothing is sent until type 999 is called.
            case 111:
                set_node_data3 = cmd_zwave_air_fan;
                req_type[0] = 1;
                cmd_zwave_air_fan[4] = node_id;
                cmd_zwave_air_fan[10] = value;
                Log.e("quinn", " 111 setValue= " + value);
                break;
            case 222: // air mode
                set_node_data1 = cmd_zwave_air_con;
                req_type[0] = 1;
                cmd_zwave_air_con[4] = node_id;
                cmd_zwave_air_con[8] = value;
                Log.e("quinn", " 222 setValue= " + value);
                break;
            case 333:
                set_node_data2 = cmd_zwave_air_temp;
                req_type[0] = 1;
                cmd_zwave_air_temp[4] = node_id;
                cmd_zwave_air_temp[8] = value;
                Log.e("quinn", " 333 setValue= " + value);
                break;
            case 999:
                // Type 999 only concatenates what types 222, 333 and 111 stored earlier. If any of
                // set_node_data1, set_node_data2 or set_node_data3 was never set, this throws
                // NullPointerException. Stale parts from an earlier call are reused as they are.
                int totalLength = set_node_data1.length + set_node_data2.length + set_node_data3.length;

                set_node_data = new int[totalLength];
                req_type[0] = 1;
                // The output order is set_node_data1, then set_node_data2, then set_node_data3.
                // That is the mode frame, then the temperature frame, then the fan frame.
                for (int i = 0; i < totalLength; i++) {
                    if (i < set_node_data1.length) {
                        set_node_data[i] = set_node_data1[i];
                    } else if (i < set_node_data1.length + set_node_data2.length) {
                        set_node_data[i] = set_node_data2[i - set_node_data1.length];
                    } else {
                        set_node_data[i] = set_node_data3[i - set_node_data1.length - set_node_data2.length];
                    }
                }

                // When the stored mode value is 0, only the mode frame is sent. The combined
                // buffer built above is discarded.
                if (set_node_data1[8] == 0) {// turn off
                    set_node_data = set_node_data1;
                }

                send_zwave_type = type;

                if ((Admin_data[0] != null) && (!Admin_data[0].equals(""))) {
                    // For ZXT600 units that are not being turned off, the parts go to the handler
                    // with message 3 instead of being sent in one request. Note that the
                    // temperature slot is given set_node_data3 (the fan frame) and the fan slot is
                    // given set_node_data2.
                    if ((DeviceUtil.isZXT600(z_Data.manufacturerId)) && (set_node_data1[8] != 0)) {
                        airStatusRequestData = set_node_data1;
                        temperatureRequestData = set_node_data3;
                        fanPowerRequestData = set_node_data2;
                        airControlProcessHandler.sendEmptyMessage(3);
                    } else {
                        new zwave_binery_on_off().execute(cd.camId);
                    }
                } else {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

                    is_reSend_cmd = true;
                    systime = 0L;
                    createDialog(9).show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * This is a multi-node scene command. It takes node ids and values from the lists, and it
     * needs at least one entry for type 23 and two entries for type 24.
     */
    public void send_zwave_cmd(int type, int node_id, int extra, int extra2, int extra3, int extra4,
            ArrayList<Integer> nodeIdList, ArrayList<Integer> valueList, boolean flag) {
        req_type = req_type.clone();
        /*
         * type 23 => one command for the first node
         * type 24 => the same command followed by a switch command for the second node
         */

        if (type == 23) {

            req_type[0] = 1;
            int airCmd3[] = {0, 0xca, 0x00, 0x0F, 0x000E, 0x0D, 0x33, 0x05, 0x0A, 0x02, 0x35, 0x03, 0x0F, 0x04, 0x35, 0x00, 0x00, 0x01, 0};

            this.set_node_data = airCmd3;
            this.set_node_data[4] = nodeIdList.get(0);
            this.set_node_data[6] = valueList.get(0);
            this.set_node_data[10] = extra2;
            this.set_node_data[12] = extra3;
            this.set_node_data[14] = extra4;
        } else if (type == 24) {
            req_type[0] = 1;
            // Two frames are concatenated here. The second frame starts at index 19, so its node
            // id is at index 23 and its value is at index 25.
            int airCmd3[] = {0, 0xca, 0x00, 0x0F, 0x000E, 0x0D, 0x33, 0x05, 0x0A, 0x02, 0x35, 0x03, 0x0F, 0x04, 0x35, 0x00, 0x00, 0x01, 0, 0, 0xca, 0x00, 0x05, 0x003B, 0x03, 0x26, 0x01, 0x63};

            this.set_node_data = airCmd3;
            this.set_node_data[4] = nodeIdList.get(0);
            this.set_node_data[6] = valueList.get(0);
            this.set_node_data[10] = extra2;
            this.set_node_data[12] = extra3;
            this.set_node_data[14] = extra4;
            this.set_node_data[23] = nodeIdList.get(1);
            this.set_node_data[25] = valueList.get(1);
        }

        // For types other than 23 and 24, set_node_data keeps the previous command but is still
        // sent.
        setFadeOutAnim(currentProgressBtn);
        send_zwave_type = type;

        if ((Admin_data[0] != null) && (!Admin_data[0].equals(""))) {
            new zwave_binery_on_off().execute(cd.camId);
        } else {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

            // Unlike the other overloads, systime is not reset here before the credential dialog.
            is_reSend_cmd = true;
            createDialog(9).show();
        }
    }

	/**
	 * Sends message 1 to handler_button and marks the thread done. It then lets the adapter show
	 * every collected command status.
	 */
	private void stopAnimationAfterDeviceControl() {
		dismissLoadingDialog();
		handler_button.sendEmptyMessage(1);
		thread_done = true;
		listAdapter.count = cmd_Status_list.size();
	}

	/**
	 * Returns 0 after scanning. It returns -1 for null input, fewer than 7 bytes or a bad magic
	 * pair, -2 for a format version other than 1, and -3 for a message type other than 254. Parsed
	 * results go into fields and zd, not into the return value.
	 */
	int Parse_zwave_single_data(byte[] resp) {
		int i, next_value_len;
		int index = 0;
		int cmd_index;
		int pkt_tot_len =0;

		if (resp == null || resp.length < 7) {
			Log.e("mCamView-ZwaveEventList", "packet too short");
			return -1;
		}

		if ((byte)0xAB != resp[0] || (byte)0xCD != resp[1]) {
			Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", resp[0], resp[1]));
			return -1;
		}

		if ((byte)1 != resp[index+6]) {
			Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", resp[index+6]));
			return -2;
		}

		if (254 != Utility.toUnsigned(resp[index+5])) {
			Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", resp[index+5], 254));
			return -3;
		}

		// Total length is big-endian from bytes 2 and 3, so 0x01,0x20 gives 288. It is clamped to
		// the array so a header claiming more than was received cannot drive the loop past the
		// data.
		pkt_tot_len = ((int)Utility.toUnsigned(resp[2]) << 8) + (int)Utility.toUnsigned(resp[3]);
		if (pkt_tot_len > resp.length) {
			pkt_tot_len = resp.length;
		}

		// Entries are type, length, value; each step skips the value plus the two header bytes
		for(index=6; index<pkt_tot_len; index+=(Utility.toUnsigned(resp[index+1])+2)) {

			// Each entry needs type, length and a two-byte value in range before any of them is
			// read. A truncated tail ends the scan instead of throwing.
			if (index + 4 > resp.length) {
				break;
			}

			switch(resp[index])
			{
			case (byte)(102):
				next_value_len = 0;
				for (i = 0; i < 2; ++i) {
					next_value_len = next_value_len << 8;
					next_value_len += Utility.toUnsigned(resp[index + 2 + i]);
				}

				Log.i("mCamView-ZwaveEventList", "next_value_len"+next_value_len);
				break;
			// Entry 249 carries a node record. It is parsed only when the 16-bit value is 211 and
			// the fixed 38-byte header is present; otherwise the entry is skipped.
			case (byte)(249):
				next_value_len = 0;
				for (i = 0; i < 2; ++i) {
					next_value_len = next_value_len << 8;
					next_value_len += (int)Utility.toUnsigned(resp[index + 2 + i]);
				}
				if (211 == next_value_len && index + 38 <= resp.length) {
					// A pending button press is consumed by the first node record parsed, so later
					// records in the same packet leave the flags alone.
					if(is_button_click){
						do_parse=true;
						button_parse_done=true;
						is_button_click=false;
					}

					zd=new ZwaveAllInfoData();
					single_data_node_index=(int)Utility.toUnsigned(resp[index+9]);

					zd.capability=single_data_capability=(int)Utility.toUnsigned(resp[index+10]);
					zd.security=single_data_security=(int)Utility.toUnsigned(resp[index+11]);
					zd.reserved=single_data_reserved=(int)Utility.toUnsigned(resp[index+12]);
					zd.basic=single_data_basic=(int)Utility.toUnsigned(resp[index+13]);
					zd.generic=single_data_generic=(int)Utility.toUnsigned(resp[index+14]);
					zd.specific=single_data_specific=(int)Utility.toUnsigned(resp[index+15]);

					zd.node_id=single_data_node_id=(int)Utility.toUnsigned(resp[index+16]);
					single_data_node_name_have_data=(int)Utility.toUnsigned(resp[index+17]);
					// The name is the 20 bytes from index+17 through index+36, decoded with the
					// platform default charset, so trailing zero bytes stay in the string.
					zd.node_name= single_data_node_name=new String(Arrays.copyOfRange(resp,index+17,index+37));
					zd.num_cmds = single_data_num_cmds = (int)Utility.toUnsigned(resp[index+37]);
					// This must run before the three copies below, since it resets and then sets
					// the support fields they read.
					parseGenericType(zd.generic,zd.specific);
					zd.support_notification_type=support_notification_type;
					zd.support_switch_type=support_switch_type;
					zd.support_sensor_type=support_sensor_type;
					if (single_data_num_cmds > 0) {
						zd.support_other_type=-1;
						cmd_index = index;
						for (i = 0; i < single_data_num_cmds; i++) {
							// Each command needs its four header bytes in range. The loop stops
							// early when the packet holds fewer commands than num_cmds says.
							if (cmd_index + 42 > resp.length) {
								break;
							}
							single_cmdLen = (int)Utility.toUnsigned(resp[cmd_index+38]);
							single_cmd_class = (int)Utility.toUnsigned(resp[cmd_index+39]);
							single_cmd = (int)Utility.toUnsigned(resp[cmd_index+40]);
							single_Parameters_single = (int)Utility.toUnsigned(resp[cmd_index+41]);
							// copyOfRange pads with zeros when cmd_index+66 passes the end, so
							// this array always has length 25 and indexes 0 to 5 below are always
							// valid.
							single_Parameters = Arrays.copyOfRange(resp, cmd_index+41,cmd_index+66);
							if(single_cmd_class==0x72&&1==single_Parameters[0]&&0x3c==single_Parameters[1]&&0==single_Parameters[2]&&1==single_Parameters[3]&&0==single_Parameters[4]&&(3==single_Parameters[5]||18==single_Parameters[5])){
								z_Data.support_other_type=1;
							}
							// routing_sensor_binary here is the value parseGenericType set for
							// this node's generic and specific pair.
							zd.create_CmdStatus_obj(single_cmdLen,single_cmd_class,single_cmd,single_Parameters,zd.generic,zd.specific,zd.support_notification_type,routing_sensor_binary);
							// Commands are 28 bytes apart, so command i starts at index+38+28*i;
							// the third one starts at index+94.
							cmd_index+=28;
						}
					}
				}
				break;
			default:
				break;
			}

		}
		Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
		return 0;
	}   

	/**
	 * Resets every support flag to -1, then sets to 1 the ones that match the generic and specific
	 * pair. An unlisted generic leaves all flags at -1. Many inner defaults set the same flag as
	 * the listed cases, so any specific value under those generics counts.
	 */
	void parseGenericType(int generic, int specific) {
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
		sensor_binary = -1;
		routing_sensor_binary = -1;
		support_central_controller=-1;
		support_scene_controller=-1;
		support_installer_tool=-1;
		support_set_top_box=-1;
		support_sub_system_controller=-1;
		support_tv_device=-1;
		support_gateway_device=-1;
		support_power_switch_on_off=-1;
		support_binary_scene_switch =-1;
		support_power_strip_device=-1;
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
		case 0x01:
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x04:
			case 0x06:
				support_remote_control=1;
				break;
			case 5:
			default:
				support_remote_control=1;
				break;
			}
			break;
		case 0x02:
			switch (specific) {
			case 1:
				support_central_controller = 1;
				break;
			case 2:
				support_scene_controller = 1;
				break;
			case 3:
				support_installer_tool = 1;
				break;
			case 4:
				support_set_top_box = 1;
				break;
			case 5:
				support_sub_system_controller = 1;
				break;
			case 6:
				support_tv_device = 1;
				break;
			case 7:
				support_gateway_device = 1;
				break;
			default:
				support_central_controller = 1;
				break;
			}
			break;
		case 0x03:
			switch (specific){
			case 4:
			case 17:
				support_satellite_receiver=1;
				break;
			case 18:
				support_door_bell=1;
				break;
			case 1:
			default:
				support_satellite_receiver=1;
				break;
			}
			break;
		case 0x04:
			switch (specific){
			case 0x01:
				support_display_device=1;
				break;
			default:
				support_display_device=1;
				break;
			}
			break;
		case 0x05:
			support_secure_extender=1;
			break;
		case 0x06:
			switch (specific){
			case 0x01:
				support_general_appliance=1;
				break;
			case 0x02:
				support_kitchen_applance=1;
				break;
			case 0x03:
				support_laundry_applance=1;
				break;
			default:
				break;
			}
			break;
		case 0x07:
			support_notification_type = 1;
			support_sensor_type=1;
			break;
		case 0x20:
			support_sensor_type=1;
			switch (specific) {
			case 0x0:
			case 0x20:
				sensor_binary = 1;
				break;
			case 0x01:
				routing_sensor_binary = 1;
				break;
			default:
				sensor_binary = 1;
			}
			break;
		case 0x21:
			support_sensor=1;
			support_sensor_type=1;
			break;
		case 0x30:
			support_meter_pulse=1;
			break;
		case 0x31:
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
				support_meter=1;
				break;
			default:
				support_meter=1;
				break;
			}
			break;
		case 0x40:
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x04:
			case 0x05:
			case 0x06:
			case 0x07:
			case 0x08:
			case 0x09:
			case 0x0A:
				support_door_lock=1;
				break;
			default:
				support_door_lock=1;
				break;
			}
			break;
		case 0x50:
			support_energy_production=1;
			break;
		case 0xA1:
			support_sensor_type=1;
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x04:
			case 0x05:
			case 0x0B:
				support_sensor=1;
				break;
			case 0x06:
			case 0x07:
			case 0x08:
			case 0x09:
			case 0x0A:
				support_smoke_sensor=1;
				break;
			default:
				support_sensor=1;
				break;
			}
			break;
		case 0xFF:
			support_non_interoperable=1;
			break;
		case 0x0F:
			switch (specific) {
			case 0x01:
				support_repeater_slave=1;
				break;
			default:
				support_repeater_slave=1;
				break;
			}
			break;
		case 0x10:
			support_switch_type=1;
			switch (specific) {
			case 0x01:
				support_power_switch_on_off=1;
				break;
			case 0x02:
				support_color_tunable_binary=1;
				break;
			case 0x03:
				support_binary_scene_switch=1;
				break;
			case 0x04:
				support_power_strip_device=1;
				break;
			case 0x05:
				support_siren_device=1;
				break;
			case 0x06:
				support_open_close=1;
				break;
			default:
				support_power_switch_on_off=1;
				break;
			}
			break;
		case 0x11:
			support_switch_type=1;
			switch (specific) {
			case 0x01:
				support_light_dimmer=1;
				break;
			case 0x02:
				support_color_tunable_multilevel=1;
				break;
			case 0x03:
			case 0x05:
			case 0x06:
			case 0x07:
				support_motor_control=1;
				break;
			case 0x04:
				support_multilevel_scene_switch=1;
				break;
			case 0x08:
				support_fan_switch=1;
				break;
			default:
				support_motor_control=1;
				break;
			}
			break;
		case 0x12:
			support_switch_type=1;
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x04:
				support_remote_switch=1;
				break;
			default:
				support_remote_switch=1;
				break;
			}
			break;
		case 0x13:
			support_switch_type=1;
			switch (specific) {
			case 0x01:
			case 0x02:
				support_toggle_switch=1;
				break;
			default:
				support_toggle_switch=1;
				break;
			}
			break;
		case 0x08:
			switch (specific) {
			case 0x0:
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x05:
			case 0x06:
				support_thermostat=1;
				break;
		  case 0x04:
					support_setpoint_thermostat=1;
					break;
			default:
				support_thermostat=1;
				break;
			}
			break;
		case 0x16:
			support_residential_HRV=1;
			break;
		case 0x17:
			support_security_panel=1;
			break;
		case 0x18:
			support_wall_controller=1;
			break;
		case 0x09:
			support_window_covering=1;
			break;
		case 0x15:
			support_zip=1;
			break;

		case 0x0A: 
		case 0x0B:
		case 0x0C:
		case 0x0D:
		case 0x0E:
		
		case 0xA0:
		case 0xA2:
		default:
			break;
		}
		return;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// lastItem is the index of the last visible row; a first visible row of 4 with 5 rows
		// visible gives 8.
		lastItem = firstVisibleItem + visibleItemCount - 1;
		
		// Once the adapter holds total_count items or more, the footer is removed on every scroll
		// callback.
		if(listAdapter.count >= total_count)
		{
			list.removeFooterView(view);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int ScrollState) {
			
		scrollState = ScrollState;
	}

    public void saveZwaveEventData() {

        //Build the event list of enabled commands, then store it into the shared data.
        event_list  = new LinkedList();
        for (int cmd_index =0; cmd_index < cmd_Status_list.size(); cmd_index ++) {
            // toggle_button_status may be shorter than cmd_Status_list, so the loop stops at the
            // shorter of the two.
            if (cmd_index == toggle_button_status.length) {
                //To prevent index out of range, add the checking condition
                break;
            }

            // Only commands whose toggle state is exactly 1 become events; any other value is
            // skipped.
            if (1 == toggle_button_status[cmd_index]) {
                ZwaveEventObject event_obj = new ZwaveEventObject();
                event_obj.node_id   = z_Data.node_id;
                event_obj.compare   =  0;
                event_obj.cmdLen    = cmd_Status_list.get(cmd_index).cmdLen;
                event_obj.cmd_class = cmd_Status_list.get(cmd_index).cmd_class;
                event_obj.cmd       = cmd_Status_list.get(cmd_index).cmd;
                event_obj.parameters = cmd_Status_list.get(cmd_index).parameters;
                event_obj.parse_str  = cmd_Status_list.get(cmd_index).parse_str;

                //Deep copy
                byte []parameters = Arrays.copyOf(event_obj.parameters, event_obj.parameters.length);

                if (null != sensor_input_str[cmd_index]) {
                    String [] array_str = sensor_input_str[cmd_index].split(",");
                    // The stored text is "value,compare,unit" as built by the dialog's OK button;
                    // with only two fields, index 2 throws, and a non-number throws
                    // NumberFormatException.
                    if (null != array_str && 1 < array_str.length) {
                        event_obj.input_value = Integer.parseInt(array_str[0]);
                        event_obj.compare     = Integer.parseInt(array_str[1]);
                        event_obj.is_Celsius  = Integer.parseInt(array_str[2]);

                        switch (event_obj.cmd_class) {
                            case 49: {
                                if (1 == parameters[0]) {// Temperature
                                    String Qoo = "Object set sensor_input_str = " + sensor_input_str[cmd_index];
                                    Log.i("Qoo", Qoo);

                                    // The unit flag is set from the device scale and the cloud
                                    // setting together; when neither branch matches, the flag
                                    // parsed from the stored text is kept.
                                    if (cmd_Status_list.get(cmd_index).scale_str.equalsIgnoreCase("\u00B0C")
                                            && 0 == cd.temperature_scale_is_Celsius ) {
                                        event_obj.is_Celsius = 1;
                                    } else if (cmd_Status_list.get(cmd_index).scale_str.equalsIgnoreCase("\u00B0F")
                                            && 1 == cd.temperature_scale_is_Celsius) {
                                        event_obj.is_Celsius = 0;
                                    }
                                    // Negative temperatures are clamped to 0 before encoding, so a
                                    // limit below zero cannot be stored.
                                    if (0 > event_obj.input_value) {
                                        event_obj.input_value = 0;//Avoid negative value
                                    }
                                }

                                event_obj.parameters = parameters;

                                // parameters[1] is split as bits 7-5 = precision (decimal places)
                                // and bits 2-0 = value size in bytes; bits 4-3 are not read.
                                // Example: 0x22 gives "00100010", precision 1, size 2.
                                String precision_binary = String.format("%8s", Integer.toBinaryString(parameters[1] & 0xFF)).replace(' ', '0');
                                int valid_precision = Integer.valueOf(precision_binary.substring(0, 3), 2);
                                int parameters_size = Integer.valueOf(precision_binary.substring(5, 8), 2);

                                // The integer input is scaled by 10^precision before encoding, so
                                // input 25 with precision 1 is stored as 250, hex "fa", padded to
                                // "00fa" for size 2.
                                String value_hex_string = Integer.toHexString(event_obj.input_value * (int) Math.pow(10, valid_precision)); //Convert decimal value to hex string
                                // Padding only happens when the hex string is shorter than size*2
                                // digits; a longer string is left as is, and only its first size*2
                                // digits are copied into the bytes below.
                                int need_to_add_0 = ((parameters_size * 2) - value_hex_string.length()); //Get left zero digit
                                if (0 < need_to_add_0) {
                                    for (int l = 0; l < need_to_add_0; l ++) {
                                        //Use "0" to fill up empty digit
                                        value_hex_string = "0" + value_hex_string;
                                    }
                                }

                                // The value bytes are written big-endian starting at
                                // parameters[2]; the copied array must hold at least size+2 bytes.
                                for (int l = 0; l < parameters_size; l++) {
                                    int hex_to_int = Integer.parseInt(value_hex_string.substring(l*2, l*2+2), 16);
                                    parameters[l+2] = (byte)hex_to_int;
                                }

                                switch (parameters[0]) {
                                    case 1:
                                        event_obj.sensor_compare_string = "Temperature";
                                        break;
                                    case 3:
                                        event_obj.sensor_compare_string = "Luminance";
                                        break;
                                    case 5:
                                        event_obj.sensor_compare_string = "Humidity";
                                        break;
                                    case 38:
                                        event_obj.sensor_compare_string = "CH4";
                                        break;
                                }

                                break;
                            }

                            case 50: {
                                String precision_binary = String.format("%8s", Integer.toBinaryString(parameters[1] & 0xFF)).replace(' ', '0');
                                int valid_precision = Integer.valueOf(precision_binary.substring(0, 3), 2);
                                int parameters_size = Integer.valueOf(precision_binary.substring(5, 8), 2);

                                String value_hex_string = Integer.toHexString(event_obj.input_value * (int) Math.pow(10, valid_precision)); //Convert decimal value to hex string
                                int need_to_add_0 = ((parameters_size * 2) - value_hex_string.length()); //Get left zero digit
                                if (0 < need_to_add_0) {
                                    for (int l = 0; l < need_to_add_0; l ++) {
                                        value_hex_string = "0" + value_hex_string;
                                    }
                                }

                                for (int l = 0; l < parameters_size; l++) {
                                    int hex_to_int = Integer.parseInt(value_hex_string.substring(l*2, l*2+2), 16);
                                    parameters[l+2] = (byte)hex_to_int;
                                }

                                event_obj.parameters = parameters;
                                break;
                            }

                            case 51:
                                // Levels are clamped to 0..99 before being sent as a single byte;
                                // the clamp is also written back into toggle_button_switch_status.
                                if (99 < toggle_button_switch_status[cmd_index]) {
                                    toggle_button_switch_status[cmd_index] = 99;
                                }
                                parameters[0] = (byte)toggle_button_switch_status[cmd_index];
                                // This class is sent as class 38, command 0x03, with a 3-byte
                                // length instead of its own command.
                                event_obj.cmdLen     = 3;
                                event_obj.cmd_class  = 38;
                                event_obj.cmd        = 0x03;
                                event_obj.parameters = parameters;
                                break;

                            case 128:
                                parameters[0] = (byte)event_obj.input_value;
                                event_obj.parameters = parameters;
                                event_obj.sensor_compare_string = "Battery";
                                break;

                            case 156:
                                // This writes into the array shared with cmd_Status_list, not into
                                // the copy, so the stored command status itself is changed.
                                event_obj.parameters[2] = (byte)0xff;
                                break;

                            case 48:
                            case 254:
                                // Same as above: the shared parameters array gets 0xff at index 0,
                                // not the copy.
                                event_obj.parameters[0] = (byte)0xff;
                                break;

                            case 37:
                            case 98:
                                parameters[0] = (byte)toggle_button_switch_status[cmd_index];
                                event_obj.parameters = parameters;
                                break;

                            case 38:
                                if (99 < toggle_button_switch_status[cmd_index]) {
                                    toggle_button_switch_status[cmd_index] = 99;
                                }
                                // Both the shared array and the copy get the clamped level at
                                // index 0 before the copy replaces it on the event object.
                                event_obj.parameters[0] = (byte) toggle_button_switch_status[cmd_index];
                                parameters[0] = (byte) toggle_button_switch_status[cmd_index];
                                event_obj.parameters = parameters;
                                break;

                            default:
                                break;
                        }
                    }

                } else {
                    switch (event_obj.cmd_class) {
                        case 37:
                        case 98:
                            parameters[0] = (byte) toggle_button_switch_status[cmd_index];
                            event_obj.parameters = parameters;
                            break;

                        case 156:
                            // Writes to the shared array; the copy made above is not used for this
                            // class.
                            event_obj.parameters[2] = (byte) 0xff;
                            break;

                        case 48:
                        case 254:
                            // Writes to the shared array; the copy made above is not used for this
                            // class.
                            event_obj.parameters[0] = (byte) 0xff;
                            break;

                        case 38:
                            if (99 < toggle_button_switch_status[cmd_index]) {
                                toggle_button_switch_status[cmd_index] = 99;
                            }
                            // Every status entry of the matching node is checked; if any entry has
                            // support_curtain set, a level of 99 is sent as 0.
                            for (int dev = 0; dev < zData_get.ZwaveAllInfoDataArray.size(); dev++) {
                                if (event_obj.node_id == zData_get.ZwaveAllInfoDataArray.get(dev).node_id) {
                                    for (int s = 0; s < zData_get.ZwaveAllInfoDataArray.get(dev).cmd_Status_list.size(); s++) {
                                        if (1 == zData_get.ZwaveAllInfoDataArray.get(dev).cmd_Status_list.get(s).support_curtain) {
                                            //Curtain: fully open value is sent as 0
                                            if (99 == toggle_button_switch_status[cmd_index])
                                                toggle_button_switch_status[cmd_index] = 0;
                                        }
                                    }
                                }
                            }
                            parameters[0] = (byte) toggle_button_switch_status[cmd_index];
                            event_obj.parameters = parameters;
                            break;

                        case 51:
                            if (99 < toggle_button_switch_status[cmd_index]) {
                                toggle_button_switch_status[cmd_index] = 99;
                            }
                            parameters[0] = (byte)toggle_button_switch_status[cmd_index];
                            event_obj.cmdLen     = 3;
                            event_obj.cmd_class  = 38;
                            event_obj.cmd        = 0x03;
                            event_obj.parameters = parameters;
                            break;

                        default:
                            break;
                    }
            }
                // Class 50 entries are encoded above but never added to the event list.
                if (50 != event_obj.cmd_class) {
                    event_list.add(event_obj);
                }
        }
    }

    // The event list is stored per node id inside cmdMap, and cmdMap is stored per camera id, so
    // saving replaces that node's previous list.
    String display_str = ""+z_Data.node_id;
    cmdMap.put(display_str, event_list);

    String cameraId_str = ""+cd.camId;
    shareData.nodeID_map.put(cameraId_str, cmdMap);
}

@Override
public void onDestroy() {
        super.onDestroy();
        Log.d("mCamView-ZwaveEventList", "onDestroy");
        // This flag lets worker loops that read thread_done see that the fragment is gone.
        thread_done = true;
        Button_parse.interrupted();

        // Pending resend callbacks are dropped so they cannot run after the fragment is destroyed.
        if (null != resend_cmd_handler) {
        resend_cmd_handler.removeCallbacksAndMessages(null);
        }
}

public AlertCustomDialog setPushNodeValueDialog(ZwaveAllInfoData zData_get) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_push_temperature_dialog, null);
        input_edit_view = (EditText) view.findViewById(R.id.temp_edit);
        // This length filter is replaced by one of the min/max filters set below, because
        // setFilters swaps the whole filter array.
        input_edit_view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        sensor_spinner = (Spinner) view.findViewById(R.id.zwave_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.zwave_big_small_than, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        sensor_spinner.setAdapter(adapter);
        sensor_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                        int position, long id) {
                        // Spinner item 0 is stored as compare -1 and any other item as +1; this
                        // value goes into the stored text as the second field.
                        if (0 == position) {
                        sensor_compare = -1;
                        } else {
                        sensor_compare = 1;
                        }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                        });

                        // sensor_position must already point at the row whose toggle opened this
                        // dialog; it indexes both the status list and the per-row arrays.
                        ZwaveAllInfoData.CmdStatus cmd_Status = zData_get.cmd_Status_list.get(sensor_position);
                        // Percentage-type readings are limited to 0..100, except luminance when it
                        // is reported in Lux.
                        if ((1 == cmd_Status.support_luminance && !cmd_Status.scale_str.equals("Lux")) ||
                        1 == cmd_Status.support_humidity || 1 == cmd_Status.support_battery) {
                        input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
                        } else if (49 == cmd_Status.cmd_class) {
                        //Limit input to the maximum value of the precision and size
                        int maxValue;
                        // The shift is sign-extended from a byte, so the mask keeps bits above bit
                        // 7 when bit 7 is set; the result is 0..7 only when bit 7 is clear.
                        int precision = (cmd_Status.parameters[1] >> 5) & 0xFF;
                        int size = cmd_Status.parameters[1] & 0x07;
                        if (4 == size) {
                        maxValue = 2147483647; // 4 bytes
                        } else if (2 == size) {
                        maxValue = 32767; // 2 bytes
                        } else {
                        maxValue = 127; //  1 byte
                        }

                        // The limit is divided by 10^precision, because the value is later
                        // multiplied by that factor. Example: size 2 with precision 1 gives 32767
                        // / 10 = 3276.
                        if (0 != precision) {
                        maxValue = (int)(maxValue / Math.pow(10, precision));
                        }
                        Log.d("DevTest", "setPushNodeValueDialog maxValue:" + maxValue + ", precision:" + precision + ", size:" + size);
                        input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", String.valueOf(maxValue))});
                        } else {
                        // All other sensor kinds accept 0..999.
                        input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "999")});
                        }

                        return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.set_trigger_push_notification)
                        .setView(view)
                        .setNeutralButton(R.string.admin_date_disable, (dialog, which) -> {
                        isShowUpdateBtn = true;
                        // Disable clears the stored input for the row, so the save step takes the
                        // branch for rows with no input.
                        sensor_input_str[sensor_position] = null;
                        toggle_button_status[sensor_position] = 0;
                        toggleButton[sensor_position].setChecked(false);
                        isPushChanged = true;
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(),0);
                        })
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        isShowUpdateBtn = true;

                        // An empty field shows a warning; pressing OK on the warning reopens a
                        // fresh dialog for the same row.
                        if (null == input_edit_view.getText().toString() || input_edit_view.getText().toString().equalsIgnoreCase("")) {
                        new AlertCustomDialog(getActivity())
                        .setTitle(R.string.sensor_value_can_not_be_empty)
                        .setPositiveButton(R.string.ok, (dialog1, which1) ->
                {
                        setPushNodeValueDialog(zData_get).show();
                        })
                        .create().show();
                        } else if (1 == cmd_Status.support_power_meter && 1 == cmd_Status.power_meter_value_size) {
                        // For one-byte power meter values, entries above 256 reopen the dialog.
                        // Values at or below 256 store no input text here, but the toggle is still
                        // set to 1 below.
                        if(256 < Integer.parseInt(input_edit_view.getText().toString())) {
                        new AlertCustomDialog(getActivity())
                        .setTitle(R.string.exceeded_the_maximum_256)
                        .setPositiveButton(R.string.ok, (dialog1, which1) ->
                {
                        setPushNodeValueDialog(zData_get).show();
                        })
                        .create().show();
                        }
                        } else {
                        //Convert the temperature value by the temperature unit
                        if (1 == cmd_Status.support_temperature) {

                        // The value is converted to the device's unit before it is stored, and the
                        // unit field is written as 0.
                        if (cmd_Status.scale_str.contains("C")) {
                        //device use C unit
                        if (1 == cd.temperature_scale_is_Celsius) {
                        //cloud select C unit
                        int convert_value = Integer.valueOf(input_edit_view.getText().toString());
                        if (convert_value < 0) {
                        convert_value = 0;
                        }
                        sensor_input_str[sensor_position] = String.valueOf(convert_value)+","+sensor_compare+","+0;
                        } else {
                        //cloud select F unit
                        int convert_value = Integer.valueOf(input_edit_view.getText().toString());
                        // F to C with integer division. Example: 100 F gives 68 * 5 / 9 = 37.
                        convert_value = (convert_value - 32) * 5 / 9;
                        if (convert_value < 0) {
                        convert_value = 0;
                        }
                        sensor_input_str[sensor_position] = String.valueOf(convert_value)+","+sensor_compare+","+0;
                        }
                        } else {
                        //device use F
                        if (1 == cd.temperature_scale_is_Celsius) {
                        //cloud select C unit
                        int convert_value = Integer.valueOf(input_edit_view.getText().toString());
                        // C to F with integer division. Example: 37 C gives 333 / 5 + 32 = 98.
                        convert_value = (convert_value * 9 / 5) + 32;
                        if (convert_value < 0) {
                        convert_value = 0;
                        }
                        sensor_input_str[sensor_position] = String.valueOf(convert_value)+","+sensor_compare+","+0;
                        } else {
                        //cloud select F unit
                        int convert_value = Integer.valueOf(input_edit_view.getText().toString());
                        if (convert_value < 0) {
                        convert_value = 0;
                        }
                        sensor_input_str[sensor_position] = String.valueOf(convert_value)+","+sensor_compare+","+0;
                        }
                        }

                        } else {
                        // Non-temperature sensors store the raw text, with the cloud unit setting
                        // as the third field.
                        sensor_input_str[sensor_position] = input_edit_view.getText().toString()+","+sensor_compare+","+cd.temperature_scale_is_Celsius;
                        }

                        if (true == isShowUpdateBtn) {
                        update_btn.setVisibility(View.VISIBLE);
                        }
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(),0);

                        }
                        // The row is marked enabled for every path through OK, including the
                        // empty-input warning path.
                        toggle_button_status[sensor_position] = 1;
                        isPushChanged = true;
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        isShowUpdateBtn = false;
                        // Cancel only unchecks the toggle when the row was not already enabled, so
                        // an earlier setting is kept.
                        if (toggle_button_status[sensor_position] != 1) {
                        toggle_button_status[sensor_position] = 0;
                        toggleButton[sensor_position].setChecked(false);
                        } else {
                        toggle_button_status[sensor_position] = 1;
                        }
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(),0);

                        })
                        .setCancelable(false)
                        .create();
                        }
	
	// Builds the dialog for the given id; unknown ids give null.
	private AlertCustomDialog createDialog(int dialogId) {

		AlertCustomDialog dialog = null;
		String message;
		switch (dialogId) {
		
		// Rename dialog. Case 1 follows with no break, so it only works because every path through
		// this case returns.
		case 0:
			
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View TextEntryView = inflater.inflate(
				R.layout.zwave_change_node_name, null);
				
				node_name = (EditText) TextEntryView.findViewById(R.id.node_name);
				node_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				device_type_name = (TextView) TextEntryView.findViewById(R.id.support_type_name_txt);
				device_type_name.setVisibility(View.GONE);	
				
				
				TextWatcher watcher = new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						// Pasted text is checked only when at least two characters arrive at once.
						// One typed character at a time is never matched against
						// pattern_for_nodeName.
						if (!resetText) {
							   int count1 = s.toString().length();
							   // tmp_str is set in beforeTextChanged, which always runs before
							   // this callback, so it is not null here.
							   if(count1 - tmp_str.length() >= 2){				//several characters added at once, e.g. pasted text
								   //check if inputted text matched cmd regex to validate the inputted	
									String account = s.toString().substring(cursorPos , count1);
									if(!pattern_for_nodeName.matcher(account).matches()){
										resetText = true;
										// setText runs the watcher again; resetText makes that
										// second pass only clear the flag.
										node_name.setText(tmp_str);
										node_name.invalidate();
									}
							   }
							}else {
							   resetText = false;
							}
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						if (!resetText) {
						    // Captured only while not restoring, so cursorPos and tmp_str always
						    // hold the state before the user's own edit.
						    cursorPos = node_name.getSelectionEnd();
						    tmp_str = s.toString();
					    }
					}
					
					@Override
					public void afterTextChanged(Editable s) {
					}
				};
				
				node_name.addTextChangedListener(watcher);
				return new AlertCustomDialog(getActivity())
					.setTitle(getResources().getString(R.string.rename_the_zwave_device))
					.setView(TextEntryView)
					.setPositiveButton(
							R.string.ok,
							(dialog1, whichButton) -> {
			   
								get_node_name=node_name.getText().toString();
								// The limits below use the encoded byte length, not the character
								// count.
								get_node_name_len=StringUtils.encodeNamebyGSSc(get_node_name).length;
						            
						            	if(NewHomeListPage.Debug_only){
						            		Log.i("mCamView-ZwaveEventList", "len = "+get_node_name_len+"get_node_name ="+get_node_name);
						            	}
							            
							            // Duplicate names are compared ignoring case across every
							            // known node, and this includes the node being renamed.
							            // Saving its current name unchanged is therefore rejected.
							            int temp_get = 0;
										for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
											if(get_node_name.equalsIgnoreCase(zData_get.ZwaveAllInfoDataArray.get(i).node_name)){
												temp_get=1;
												break;
											}
										}

										 if(temp_get==1){
											 // Each error dialog reopens a fresh rename dialog
											 // when dismissed, so the user stays in the rename
											 // flow.
											 new AlertCustomDialog(getActivity())
															.setTitle(
																	R.string.device_name_can_not_be_the_same)
															.setPositiveButton(
																	R.string.ok,
																	(dialog11, whichButton1) ->
														            	createDialog(0).show()
														            )
															.create().show();
										 }else{
											 // An encoded length of 1 is treated the same as empty
											 // input, as is a name that is empty after trim.
											 if ((1 == get_node_name_len) || (get_node_name.equalsIgnoreCase(""))|| (get_node_name.trim().equalsIgnoreCase(""))) {
												 new AlertCustomDialog(getActivity())
																.setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
																.setPositiveButton(
																		R.string.ok,
																		(dialog12, whichButton12) ->
															    			createDialog(0).show()
															            )
																.create().show();
											 } else if (20 < get_node_name_len) {
								            		// Names over 20 encoded bytes are refused; 20 itself
								            		// is accepted.
								            		createDialog(5).show();
								            	} else {
								                	// Frame layout: 8 header slots followed by the name
								                	// bytes. A 5-byte name gives 13 ints, with slot 3 =
								                	// 9, which is the name length plus 4.
								                	set_node_data=new int[8+get_node_name_len];
								                	set_node_data[0]=0;
								                	set_node_data[1]=209;
								                	set_node_data[2]=0;
								                	set_node_data[3]=get_node_name_len+4;
								                	
								                	set_node_data[4]=0;
													set_node_data[5]=0;
													set_node_data[6]=0;
													// Slot 7 carries the target node; z_Data must be set
													// before the rename is confirmed.
													set_node_data[7]=z_Data.node_id;
								                	
													int len = get_node_name_len;

								                	byte[] nickname_arry = StringUtils.encodeNamebyGSSc(get_node_name);
								                	for (int i = 8, j = 0; i < len + 8; i++, j++)
														set_node_data[i] = nickname_arry[j];
								                	
								                	showLoadingDialog();
								                	// Command 2 reads the frame from set_node_data, so
								                	// the array has to be filled in before this call.
								                	send_zwave_cmd(2, 0, 0, 0, 0, 0);	//set_zwave_node_name();
											}
										 }
								}
							)
							.setNegativeButton(
									R.string.cancel,
									(dialog15, whichButton) -> {}
							)
							.create();

		case 1:
				return new AlertCustomDialog(getActivity())
							.setTitle(R.string.zwave_time_out)
							.setPositiveButton(
									R.string.ok,
									(dialog16, whichButton) -> {
									    	
									    		}
									    	)
							.setCancelButtonGone()
							.create();
					
		case 3:
				message = getResources().getString(R.string.set_zwave_failed);
				// A failure count of exactly 5 appends the conflicting-processing note to the
				// message.
				if(5 == fail_number){
					message =	message + " ( "+getResources().getString(R.string.zwave_comfilicted_processing)+" ) ";
				}
				
				return new AlertCustomDialog(getActivity())
								.setTitle(message)
								.setPositiveButton(
										R.string.ok,
										(dialog18, whichButton) -> {
						            	if(null != handler){
						            		// Drops pending handler work so that no queued retry
						            		// or timeout fires after the user has acknowledged the
						            		// failure.
						            		handler.removeCallbacksAndMessages(null);	//clear the pending messages
						            	}
						            }
						    	)
						.setCancelButtonGone()
						.create();
			
		case 5:
				return new AlertCustomDialog(getActivity())
							.setTitle(R.string.nodeNameExceedsMaxLength)
							.setPositiveButton(
									R.string.ok,
									(dialog19, whichButton) -> {
									    	}
									    	)
							.setCancelButtonGone()
							.create();
					
		case 6:
			LayoutInflater inflater_condition_push = LayoutInflater.from(getActivity());
			View condition_push = inflater_condition_push.inflate(R.layout.zwave_switch_condition_push, null);
			switch_on = (RadioButton)condition_push.findViewById(R.id.switch_on_radio);
			switch_off = (RadioButton)condition_push.findViewById(R.id.switch_off_radio);	//For ON OFF binary
			// Door-lock devices show lock/unlock labels on the same two radio buttons.
			if(1 == cmd_Status_list.get(switch_position).support_door_lock) {
				switch_on.setText(R.string.lock);
				switch_off.setText(R.string.unlock);
			}
			
			
			// 255, 99 and -1 all count as "on". 99 is the upper multilevel value, and -1
			// presumably means the state is unset.
			if(255 == toggle_button_switch_status[switch_position] || 99 == toggle_button_switch_status[switch_position] || -1 == toggle_button_switch_status[switch_position] ){
				switch_on.setChecked(true);
				switch_off.setChecked(false);
			}else{
				switch_on.setChecked(false);
				switch_off.setChecked(true);
			}
						
			return	new AlertCustomDialog(getActivity())
						 .setTitle(R.string.zwave_push)
						 .setView(condition_push)
						 .setNeutralButton(R.string.admin_date_disable,
										 	(dialog18, whichButton) -> {
										 		isShowUpdateBtn = true;															//Show Update Button
										 		// Disable clears the push condition and unchecks the
										 		// toggle, but it does not make update_btn visible
										 		// here, unlike OK.
										 		toggle_button_switch_status[switch_position] = 0;
										 		// The status is reset to 0 so the update button's
										 		// handler can tell that the push was turned off.
										 		toggle_button_status[switch_position] = 0;	//reset as 0 for check if press updated button
										 		toggleButton[switch_position].setChecked(false);
										 		isPushChanged = true;
										 	})
						.setPositiveButton(R.string.ok,
										 	(dialog18, whichButton) -> {
										 		isShowUpdateBtn = true;															//Show Update Button
												if(switch_on.isChecked()) {
													toggle_button_switch_status[switch_position] = 255;
												} else{
													toggle_button_switch_status[switch_position] = (0);
												}
												// Status 1 marks that a push condition is pending
												// upload; cancel and back use it to keep the toggle
												// checked.
												toggle_button_status[switch_position] = 1;
									            
										 		if(isShowUpdateBtn)
				        							update_btn.setVisibility(View.VISIBLE);
										 		
										 		isPushChanged = true;
										 	}
										 )
						.setNegativeButton(R.string.cancel,
										 	(dialog18, whichButton) -> {
										 		isShowUpdateBtn = false;
										 		if(1 != toggle_button_status[switch_position] ) {
										 			toggle_button_status[switch_position] = 0;
										 			toggleButton[switch_position].setChecked(false);
										 		} else {
										 			// This branch writes at sensor_position, not
										 			// switch_position.
										 			toggle_button_status[sensor_position] = 1;
										 		}
										 	}
										 )
						.overrideCustomCancelListener( (dialog18)->{
												if(1 != toggle_button_status[switch_position] ) {
										 			toggle_button_status[switch_position] = 0;
										 			toggleButton[switch_position].setChecked(false);
										 		} else {
										 			toggle_button_status[sensor_position] = 1;
										 		}
												dialog18.dismiss(); 
										 	}
										 )
						.setCancelable(false)
						.create();

		case 8:	//Setting: show zwave info failed message dialog
			return new AlertCustomDialog(getActivity())
					.setTitle(R.string.get_zwave_info_failed)
					.setPositiveButton(
							R.string.ok,
							(dialog18, whichButton) -> {
									if(null != handler){
									    handler.removeCallbacksAndMessages(null);	//clear the pending messages
									}
									// Closes the screen after this failure, because nothing can be
									// shown without device info.
									ZwaveEventListFragment.this.finish();
								}
							)
					.setCancelButtonGone()
					.create();
			
		case 9:
            LayoutInflater inflater1 = LayoutInflater.from(getActivity());
            View authentication_view = inflater1.inflate(
                    R.layout.authentication_dialog, null);
            EditText username_edit = (EditText)authentication_view.findViewById(R.id.username_edit);
            EditText password_edit = (EditText)authentication_view.findViewById(R.id.password_edit);
            dialog = new AlertCustomDialog(getActivity())
                    .setTitle(R.string.authentication).setView(authentication_view)
                    .setPositiveButton(R.string.ok,
                            (dialog18, whichButton) -> {
                                // Both fields go through AESUtils before they are stored. The
                                // empty check below applies to the username result only.
                                Admin_data[0]=  AESUtils.encryptDecryptString(username_edit.getText().toString().getBytes());
                                Admin_data[1]=  AESUtils.encryptDecryptString(password_edit.getText().toString().getBytes());

                                if(cd != null){
                                if( (Admin_data[0] != null) && !Admin_data[0].equals("")) {
                                    // The command is only resent when is_reSend_cmd was already
                                    // set by an earlier attempt; otherwise OK just stores nothing
                                    // and closes.
                                    if(is_reSend_cmd){
                                        currentProgressBtn.setVisibility(View.VISIBLE);
                                        systime = System.currentTimeMillis();
                                        is_wait_progress_btn = true;
                                        // The progress watcher thread starts before the command
                                        // task, so systime is in place when it begins timing.
                                        Button_parse bp = new Button_parse();
                                        bp.start();

                                        cd.save_account = Admin_data[0];
                                        cd.save_password = Admin_data[1];
                                        zwave_binery_on_off bo = new zwave_binery_on_off();
                                        // The saved credentials must be on cd before the task
                                        // starts, because the task reads them from cd.
                                        bo.execute(cd.camId);
                                        is_reSend_cmd = true;
                                    }
                                } else {
                                    new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false, R.string.ok, (dialog11, whichButton12) -> {
                                        // An empty username reopens the authentication dialog
                                        // instead of sending.
                                        createDialog(9).show();
                                    }).Show();
                                }
                                }else{
                                    Log.e("mCamView-ZwaveEventList","Error - CameraData is NULL");
                                    is_reSend_cmd=false;
                                }
                                // The keyboard is hidden on every exit path of this dialog,
                                // otherwise it would stay open after the dialog closes.
                                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                            }
                    )
                    .setNegativeButton(R.string.cancel,
                            (dialog18, whichButton) -> {
                                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                                is_reSend_cmd = false;
                            }			
                    )
                    .overrideCustomCancelListener( (dialog18)->{
                                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                                is_reSend_cmd = false;
                                dialog18.dismiss();
                            }
                    )
                    .create();

            // Id 9 is the only case that breaks; its dialog is returned by the final return.
            break;	

		case 10:
			return new AlertCustomDialog(getActivity())
					.setTitle(R.string.zwave_not_exist)
					.setPositiveButton(
							R.string.ok,
							(dialog18, whichButton) -> {
								}
							)
					.setCancelButtonGone()
					.create();

		case 12:
			return new AlertCustomDialog(getActivity())
					.setTitle(R.string.zwave_operation_failed)
					.setPositiveButton(
							R.string.ok,
							(dialog18, whichButton) -> {
								}
							)
					.setCancelButtonGone()
					.create();
								
		case 13:
			// This reuses the inflater variable declared in case 0's scope. That is legal in Java
			// because the switch shares one block.
			inflater = LayoutInflater.from(getActivity());
			View setpoint_dialog = inflater.inflate(R.layout.zwave_thermostat_dialog, null);
			final EditText temperature_edit =  (EditText)setpoint_dialog.findViewById(R.id.temperature_edit);
			TextView title_txt = (TextView)setpoint_dialog.findViewById(R.id.title_txt);
			TextView message_txt = (TextView)setpoint_dialog.findViewById(R.id.message_txt);
			RelativeLayout seekArcLayout = (RelativeLayout)setpoint_dialog.findViewById(R.id.seekArcLayout);
			SeekArc seekArc = (SeekArc) setpoint_dialog.findViewById(R.id.seekArc);
			TextView progressText = (TextView) setpoint_dialog.findViewById(R.id.progressText);
			TextView leftDegree = (TextView) setpoint_dialog.findViewById(R.id.leftDegree);
			TextView rightDegree = (TextView) setpoint_dialog.findViewById(R.id.rightDegree);
			ImageView thermostatBackground = (ImageView) setpoint_dialog.findViewById(R.id.thermostatBackground);
			ImageView thermostatOn = (ImageView) setpoint_dialog.findViewById(R.id.thermostat_on);
			// Arc endpoints: progress 0 maps to 43°F/6°C and progress 100 maps to 82°F/28°C. The
			// right label has no unit.
			leftDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");	//0(in the SetpointMapping) : 43°F (6°C)
			rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");		//100(in the SetpointMapping): 82°F (28°C)
			TextView switchDegree = (TextView) setpoint_dialog.findViewById(R.id.switchDegree);
			switchDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
			switchDegree.setOnClickListener(v -> {
				if(cd.temperature_scale_is_Celsius == 0) {
					// Toggling the unit changes cd for the whole app, not just this dialog, and
					// the arc's displayed value is then converted.
					cd.temperature_scale_is_Celsius = 1;									//Click change degree to (°C)
				} else {
					cd.temperature_scale_is_Celsius = 0;									//Click change degree to (°F)
				}

				int convertedValue = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
				
				String suffix = cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C";
				progressText.setText(String.valueOf(convertedValue) + suffix);
				leftDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");	//0(in the SetpointMapping) : 43°F (6°C)
				rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");		//100(in the SetpointMapping): 82°F (28°C)
				switchDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
				
			});
			
			// Without a multilevel-switch command, isSiren keeps its earlier value and the dialog
			// falls through to the thermostat layout.
			if(null != cmd_data_for_muti_switch){
				if(1 == cmd_data_for_muti_switch.support_alarm 
						&& 1 == cmd_data_for_muti_switch.support_buzzer 
						&& 1 == cmd_data_for_muti_switch.support_multilevel_switch){
					title_txt.setText(R.string.siren_control);
					message_txt.setText(R.string.choose_alarm_sound);
					temperature_edit.setHint("1~6");
					temperature_edit.setText("");
					isSiren = 1;
				}else if(2 == cmd_data_for_muti_switch.support_access_control && 1 == cmd_data_for_muti_switch.support_alarm 
						 && 1 == cmd_data_for_muti_switch.support_buzzer){		//philio Siren
					title_txt.setText(R.string.siren_control);
					message_txt.setText(R.string.choose_alarm_sound);
					temperature_edit.setHint("1~6");
					temperature_edit.setText("");
					isSiren = 2;
				}else if(4 == cmd_data_for_muti_switch.support_access_control && 1 == cmd_data_for_muti_switch.support_alarm 
						 && 1 == cmd_data_for_muti_switch.support_buzzer){		//ABUS Doorbell or Siren
					title_txt.setText(R.string.abus_doorchime_control);
					message_txt.setText(R.string.abus_doorchime_choose_sound);
					temperature_edit.setHint("1~4");
					temperature_edit.setText("");
					isSiren = 3;
				}
			}
			
			// An AtomicBoolean is used because the lambdas below need a mutable flag, and a local
			// captured by a lambda must be effectively final.
			final AtomicBoolean isAirconditionerOn = new AtomicBoolean(false);
			
			
			// The power icon and the wheel start from the device's reported airStatus; any
			// non-zero value counts as on.
			if(0 == z_Data.airStatus){	//indicate off
				isAirconditionerOn.set(false);
			} else {
				isAirconditionerOn.set(true);	//indicate on
			}
			
			if(0 == isSiren){
				if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(z_Data)) {	//Set Thermostat temperature
					thermostatOn.setVisibility(View.VISIBLE);
					if(isAirconditionerOn.get() ){
						thermostatOn.setBackgroundResource(R.drawable.airc_on);
					} else {
						thermostatOn.setBackgroundResource(R.drawable.airc_off);
						
						thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
						seekArc.setVisibility(View.INVISIBLE);
					}
					thermostatOn.setOnClickListener(v -> {
							isAirconditionerOn.set(!isAirconditionerOn.get())	;
							if(isAirconditionerOn.get() ){
								thermostatOn.setBackgroundResource(R.drawable.airc_on);
								thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
								seekArc.setVisibility(View.VISIBLE);
							} else {
								thermostatOn.setBackgroundResource(R.drawable.airc_off);
								thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
								seekArc.setVisibility(View.INVISIBLE);
							}
							
						}
					);
					
				}
				
				// In thermostat mode the text field is hidden and the arc is used instead. Siren
				// modes keep the numeric field.
				temperature_edit.setVisibility(View.GONE);
				seekArcLayout.setVisibility(View.VISIBLE);
				
				setupSeekArc(seekArc, progressText);
			} 
			
			return new AlertCustomDialog(getActivity())
						.setView(setpoint_dialog)
						.setPositiveButton(R.string.ok,
											(dialog18, whichButton) -> {
												// Empty input leaves 0, which fails every range
												// check. Non-numeric text throws
												// NumberFormatException.
												int muti_switch_value = 0;
												if(0 < temperature_edit.getText().length())	//check plas value
													muti_switch_value = Integer.valueOf(temperature_edit.getText().toString());
												
												if(1 == isSiren){	//Siren
													if(muti_switch_value >=1 && muti_switch_value <= 6){ //1~6
									            		ZwaveEventListFragment.this.muti_switch_value = muti_switch_value;
														if(null != currentProgressBtn){
															currentProgressBtn.setVisibility(View.VISIBLE);
															
															systime = System.currentTimeMillis();
															is_wait_progress_btn = true;
															Button_parse bp = new Button_parse();
															bp.start();
														}
							            				// Command 11 sends no value; the chosen sound
							            				// travels through the muti_switch_value field stored
							            				// just above.
							            				send_zwave_cmd(11, z_Data.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
													} else {
														new MsgDialog(getActivity(), R.string.error, R.string.siren_valueRange, false, R.string.ok,  (dialog11, whichButton12) -> {
															is_wait_progress_btn = false;
														}).Show();
													}
												} else if(2 == isSiren){	//PhilioSiren
													// This repeats the parse already done above and
													// gives the same value.
													if(0 < temperature_edit.getText().length())	//check plas value
														muti_switch_value = Integer.valueOf(temperature_edit.getText().toString());
													
													if(muti_switch_value >=1 && muti_switch_value <= 6){ //1~6
														
									            		ZwaveEventListFragment.this.muti_switch_value = muti_switch_value;
														if(null != currentProgressBtn){
															currentProgressBtn.setVisibility(View.VISIBLE);
															
															systime = System.currentTimeMillis();
															is_wait_progress_btn = true;
															Button_parse bp = new Button_parse();
															bp.start();
														}
														send_zwave_cmd(14, z_Data.node_id, cmd_data_for_muti_switch.cmd_class, muti_switch_value, 0, 0);
													} else {
														new MsgDialog(getActivity(), R.string.error, R.string.philio_siren_valueRange, false, R.string.ok,  (dialog11, whichButton12) -> {
															is_wait_progress_btn = false;
														}).Show();
													}
												} else if(3 == isSiren){ //ABUS DoorBell
													if(muti_switch_value >=1 && muti_switch_value <= 4){ //1~4
									            		ZwaveEventListFragment.this.muti_switch_value = muti_switch_value;
							            				// The ABUS path targets currentZwaveAllInfoData
							            				// rather than z_Data, and it shows no progress
							            				// indicator.
							            				send_zwave_cmd(14, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, muti_switch_value, 0, 0);
													} else {
														new MsgDialog(getActivity(), R.string.error, R.string.abus_siren_valueRange, false, R.string.ok,  (dialog11, whichButton12) -> {
								    					}).Show();
													}
												} else {	//thermostat setpoint
													int convertedValue = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
													// The device always receives Celsius. In °F mode the
													// arc value is converted and rounded, so 82°F
													// becomes round(27.78) = 28.
													int setpointValue = cd.temperature_scale_is_Celsius == 0
															? (int) Math.round(new TemperatureConverter(convertedValue, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())
															: convertedValue;
													delaySetpointValue = setpointValue;
													is_wait_progress_btn = true;
													// The thread is created every time but only started
													// when a progress button exists.
													// is_wait_progress_btn is set either way.
													Button_parse bp = new Button_parse();
													if(null != currentProgressBtn){
														currentProgressBtn.setVisibility(View.VISIBLE);
														
														systime = System.currentTimeMillis();
														is_wait_progress_btn = true;
														bp.start();
													}
													if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(z_Data)) {
														// On/off-capable thermostats also receive the power
														// state as 1 or 0 through command 996; the others
														// use 995 with 0.
														send_zwave_cmd(996, z_Data.node_id, isAirconditionerOn.get() ? 1 : 0, thermostat_scale, setpointValue);
													} else {
														send_zwave_cmd(995, z_Data.node_id, 0, thermostat_scale, setpointValue);
													}
												}
									}
								)
						.setNegativeButton(R.string.cancel, 
										(dialog18, whichButton) -> {
						            	// Hides the progress icon that a pending send would have
						            	// used, and resets every wait/parse flag so no worker
						            	// treats this as a reply.
						            	if(null != progressButton_array[progress_bt_position]){
						            		progressButton_array[progress_bt_position].setVisibility(View.GONE);	//avoid the progress button staying visible after the dialog closes
						            	}
								    	is_wait_progress_btn = false;
								    	thread_done = false;
								    	do_parse = false;
								    	button_parse_done = false;
										}
						)
						.overrideCustomCancelListener( (dialog18)->{
				            				if(null != progressButton_array[progress_bt_position]){
				            					progressButton_array[progress_bt_position].setVisibility(View.GONE);	//avoid the progress button staying visible after the dialog closes
				            				}
								    	is_wait_progress_btn = false;
								    	thread_done = false;
								    	do_parse = false;
								    	button_parse_done = false;
								    	
								    	dialog18.dismiss();
										}
						)
						.setCancelable(false)
						.create();
						
		case 14:
			return new AlertCustomDialog(getActivity())
						.setTitle(R.string.zwave_force_to_remove_this_zwave_device)
						.setPositiveButton(R.string.ok,
										(dialog18, whichButton) -> {
												showLoadingDialog();
								            	// is_remove_device is set after the send, so any
								            	// result handling must not need it before the send
								            	// returns.
								            	send_zwave_cmd(168);
								            	is_remove_device = true;
											})
						.setNegativeButton(R.string.cancel,	(dialog18, whichButton) -> {})
						.create();

		case 17:
			message = getResources().getString(R.string.zwave_comfilicted_processing);
			
			// Built from functionView's context instead of getActivity(), so functionView must be
			// inflated before id 17 is requested.
			return new AlertCustomDialog(functionView.getContext())
					.setTitle(message)
					.setPositiveButton(
							R.string.ok,
							(dialog18, whichButton) -> {
							if(null != handler){
								handler.removeCallbacksAndMessages(null);	//clear the pending messages
							}	
			}
					)
					.setCancelButtonGone()
					.create();
					
		default:
				break;
		}

				return dialog;
	}

    /**
     * Clamps the wanted value to the dial range (43 to 82 in Fahrenheit, 6 to 28 in Celsius), then
     * moves the arc one step at a time until its mapped value matches. The loop only ever
     * increments, so the arc has to start at or below the position for the target.
     */
    private void changeThermostatProgress(SeekArc arc, int progress) {
        if (cd.temperature_scale_is_Celsius == 0) {  //0 is F
            if (progress < 43)
                progress = 43;
            else if (progress > 82)
                progress = 82;
        } else if (cd.temperature_scale_is_Celsius == 1) {
            if (progress < 6)
                progress = 6;
            else if (progress > 28)
                progress = 28;
        }

        // step the arc forward until it shows the wanted temperature
        while (convertThermometerSeekArcProgressByScale(arc.getProgress()) != progress) {
            arc.setProgress(arc.getProgress() + 1);
        }
    }

    /**
     * Returns the starting dial value in the user's display scale, converting from the device's
     * own scale when the two differ. On conversion it also rewrites temperature_scale_Thermostat
     * on the passed object, so later reads see the display scale. Converted results below zero are
     * raised to 0; unconverted values are only rounded.
     */
    private int getInitSeekProgress(CameraData cd, ZwaveAllInfoData zwaveAllInfoData, double temperature) {
        double temp = temperature;
        int initSeekProgress = (int) temp;
        if (1 == cd.temperature_scale_is_Celsius) {
            if (zwaveAllInfoData.temperature_scale_Thermostat.contains("F")) {
                TemperatureConverter converter = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                double newTemperature = converter.toCelsius();
                initSeekProgress = (int) Math.round(newTemperature);
                initSeekProgress = initSeekProgress >= 0 ? initSeekProgress : 0;
                zwaveAllInfoData.temperature_scale_Thermostat = "°C";
            } else {
                initSeekProgress = (int) Math.round(temp);
            }
        } else {
            if (zwaveAllInfoData.temperature_scale_Thermostat.contains("C")) {
                TemperatureConverter converter = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                double newTemperature = converter.toFahrenheit();
                initSeekProgress = (int) Math.round(newTemperature);
                initSeekProgress = initSeekProgress >= 0 ? initSeekProgress : 0;
                zwaveAllInfoData.temperature_scale_Thermostat = "°F";
            } else {
                initSeekProgress = (int) Math.round(temp);
            }
        }
        return initSeekProgress;
    }

    /**
     * Shows the starting temperature in the text view and moves the arc to match, then keeps the
     * text in sync with the mapped dial value while the user drags.
     */
    private void setupSeekArc(SeekArc arc, TextView seekProgressText) {
        String progressStrTmp = "";

        int initSeekProgress = getInitSeekProgress(cd, currentZwaveAllInfoData, currentZwaveAllInfoData.temperature_str_Thermostat);
        seekProgressText.setText((cd.temperature_scale_is_Celsius == 0) ? (progressStrTmp + initSeekProgress + "°F") : (progressStrTmp + initSeekProgress + "°C"));
        changeThermostatProgress(arc, initSeekProgress);

        arc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekArc seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekArc seekBar) {
            }

            @Override
            public void onProgressChanged(SeekArc bar, int progress, boolean fromUser) {
                String progressStr = "";
                // The raw arc progress is 0 to 100, so it is mapped to degrees before it is shown.
                progress = convertThermometerSeekArcProgressByScale(bar.getProgress());
                progressStr = (cd.temperature_scale_is_Celsius == 0) ? (progressStr + progress + "°F") : (progressStr + progress + "°C");
                seekProgressText.setText(progressStr);
            }
        });
    }

    /**
     * Maps arc progress 0 to 100 linearly onto the degree range of the display scale. For example,
     * in Fahrenheit a progress of 50 gives round(50 / 100 * 39) + 43 = 20 + 43 = 63, and in
     * Celsius it gives round(50 / 100 * 22) + 6 = 11 + 6 = 17. Any scale value other than 0 or 1
     * leaves both bounds at 0, so every progress maps to 0.
     */
    private int convertThermometerSeekArcProgressByScale(int progress) {
        int upperBound = 0;
        int lowerBound = 0;

        if (cd.temperature_scale_is_Celsius == 0) {     // °F
            upperBound = 82;
            lowerBound = 43;
        } else if (cd.temperature_scale_is_Celsius == 1) {      // °C
            upperBound = 28;
            lowerBound = 6;
        }
        float fl_progress = (float) progress;
        float changeProgress = (Math.round(fl_progress / 100 * (upperBound - lowerBound))) + lowerBound;
        progress = (int) changeProgress;
        return progress;
    }

    /**
     * Turns a failure code for a command into a dialog. The busy flags are cleared and the loading
     * dialog is dismissed before the finishing check, so they are reset even when no dialog can be
     * shown. When the screen is finishing, the learn panels stay open, no button message is sent
     * and thread_done is not set.
     */
    public void selete_show_dialog_type(int cmd, int fail_number) {
        is_wait_progress_btn = false;
        is_button_click = false;
        dismissInVisibleLoadingDialog();
        if (isFinishing()) return;
        Log.i("mCamView-ZwaveEventList", String.format("show error msg -> cmd = %d, fail code = %d", cmd, fail_number));
        Log.i("Qoo", "show error msg -> cmd = " + cmd + " , fail code = " + fail_number);
        // Stored before the dialogs are created so they can read it.
        this.fail_number = fail_number;
        switch (fail_number) {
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
                // For code 5 the dialog also depends on which command failed.
                switch (cmd) {
                    case 2:
                        createDialog(3).show();
                        break;
                    case 5:
                    case 19:
                        createDialog(8).show();
                        break;
                    case 14:
                        createDialog(14).show();
                        break;
                    default:
                        createDialog(17).show();
                        break;
                }
                break;
            case 7:
                (new MsgDialog(functionView.getContext(), R.string.null_string, R.string.thermostat_queueduntil, false, R.string.ok, (dialog, id2) -> {
                    z_Data.themostatSetpointTempValue = delaySetpointValue;
                    viewModel.updateDelayThermostatValueToRealm(z_Data);
                    delaySetpointValue = -1;
                    refreshList();
                })).Show();
                break;
            case 26:
                (new MsgDialog(getActivity(), R.string.error, R.string.usernameerror, false, R.string.ok, (dialog, id2) -> {
                    cd.save_account = null;
                    Admin_data[0] = null;
                    systime = 0L;
                })).Show();
                break;
            case 1002:
                (new MsgDialog(functionView.getContext(), R.string.null_string, R.string.learn_fail)).Show();
                break;
            default:
                createDialog(3).show();
                break;
        }

        // Send types 999 and 1999 are the only ones that close the air learn panel held by this
        // fragment. The static learn dialogs are closed for every code.
        if (this.send_zwave_type == 999 || this.send_zwave_type == 1999) {
            if (airLearnPanelDialog != null) {
                if (airLearnPanelDialog.isShowing())
                    airLearnPanelDialog.dismiss();
            }
        }
        dismissLearnDialog();
        // Message 1 goes to the button handler after every shown error, together with thread_done.
        handler_button.sendEmptyMessage(1);
        thread_done = true;
    }

    /**
     * The shared static dialog fields are cleared only when their dialog was showing. A dialog
     * that is not showing keeps its reference.
     */
    private void dismissLearnDialog() {
        if (AvLearnPanel.alertDialog != null) {
            if (AvLearnPanel.alertDialog.isShowing()) {
                AvLearnPanel.alertDialog.dismiss();
                AvLearnPanel.alertDialog = null;
            }
        }

        if (AirLearnPanel.alertDialog != null) {
            if (AirLearnPanel.alertDialog.isShowing()) {
                AirLearnPanel.alertDialog.dismiss();
                AirLearnPanel.alertDialog = null;
            }
        }

        if (ZmoteLearnPanel.alertDialog != null) {
            if (ZmoteLearnPanel.alertDialog.isShowing()) {
                ZmoteLearnPanel.alertDialog.dismiss();
                ZmoteLearnPanel.alertDialog = null;
            }
        }
    }

    /**
     * Checks whether the device status in zd differs from the status recorded when the command was
     * sent. When bool is true and it differs, the on/off command is sent again after 2 seconds.
     * Nothing is sent once resend_cmd_times reaches resend_cmd_Max_times. Any entry without
     * support_curtain equal to 1 always returns false. A NullPointerException, for example from a
     * missing zd, is logged and leaves the result false.
     */
    public boolean reSendCmd(boolean bool) {
        boolean re_send = false;
        if (resend_cmd_data != null && (resend_cmd_times != resend_cmd_Max_times)) {
            try {
                Log.i("Qoo", "origin data = " + resend_cmd_data + ", status = " + resend_cmd_data.cmd_on_off_status);
                Log.i("Qoo", "new data = " + zd.cmd_Status_list.get(resend_cmd_data_position) + ", status = " + zd.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status);
                // a curtain counts as changed once it left the fully open state, other devices on any status change
                if (1 == resend_cmd_data.support_curtain) {
                    if (99 <= resend_cmd_data.cmd_on_off_status) {
                        if (zd.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status < 99) {
                            re_send = true;
                        }
                    } else if (zd.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status != resend_cmd_data.cmd_on_off_status) {
                        re_send = true;
                    }
                }
                if (re_send) {
                    if (bool) {
                        resend_cmd_times++;
                        // A new Handler is created for each retry, and each retry adds one to the
                        // count.
                        resend_cmd_handler = new Handler();
                        resend_cmd_handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("Qoo", "Resend Cmd");
                                new zwave_binery_on_off().execute(new String[]{cd.camId});
                            }
                        }, 2000L);
                    }
                }
            } catch (NullPointerException e) {
                Log.i("Qoo", e.toString());
            }
        }
        return re_send;
    }

    /**
     * Stores nodeID_map as a serialized string under one key. commit() writes synchronously. If
     * serialization fails, the key is left unchanged and the commit still runs.
     */
    public void writeSettingsToFile() {
        SharedPreferences.Editor prefsEditor;
        SharedPreferences appSharedPrefs = getActivity().getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);
        prefsEditor = appSharedPrefs.edit();
        try {
            prefsEditor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage());
        }

        prefsEditor.commit();
    }

    /**
     * Converts only when the value's scale is the opposite of the display scale. Converted values
     * are rounded and raised to 0 if negative. Unconverted values are cut to an integer, so 71.6
     * becomes "71".
     */
    private String temperatureTrans(double temp, String temperature_scale_str) {
        Log.e("victor", "2temp =" + temp + ", scale =" + temperature_scale_str + ", cd.temperature_scale_is_Celsius =" + cd.temperature_scale_is_Celsius);
        if (1 == cd.temperature_scale_is_Celsius) {
            if (temperature_scale_str.equalsIgnoreCase("°F")) {

                TemperatureConverter converter = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                double newTemperature = converter.toCelsius();
                temp = (int) Math.round(newTemperature);
                temp = 0 <= temp ? temp : 0;
            }
        } else {
            if (temperature_scale_str.equalsIgnoreCase("°C")) {

                TemperatureConverter converter = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                double newTemperature = converter.toFahrenheit();
                temp = (int) Math.round(newTemperature);
                temp = 0 <= temp ? temp : 0;
            }
        }

        return (int) temp + "";
    }

    /**
     * A null string gives "". Other input must parse as a double or parseDouble throws. The saved
     * value is in the device's scale: as in temperatureTrans, it is converted only when that scale
     * is the opposite of the display scale, rounded and raised to 0 if negative.
     */
    private String beforeTemperatureTrans(String tempString, String temperature_scale_str) {
        Log.e("victor", "1temp =" + tempString + ", scale =" + temperature_scale_str + ", cd.temperature_scale_is_Celsius =" + cd.temperature_scale_is_Celsius);
        if (null == tempString) return "";
        double temp = Double.parseDouble(tempString);
        if (1 == cd.temperature_scale_is_Celsius) {
            if (temperature_scale_str.equalsIgnoreCase("°F")) {
                TemperatureConverter converter = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                double newTemperature = converter.toCelsius();
                temp = (int) Math.round(newTemperature);
                temp = 0 <= temp ? temp : 0;
            }
        } else {
            if (temperature_scale_str.equalsIgnoreCase("°C")) {
                TemperatureConverter converter = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                double newTemperature = converter.toFahrenheit();
                temp = (int) Math.round(newTemperature);
                temp = 0 <= temp ? temp : 0;
            }
        }
        return (int) temp + "";
    }

    //region Parse msg
    int Parse_airc_get_single_data(byte[] GSS_msg) {
        // Header layout: bytes 0 and 1 are the magic id, bytes 2 and 3 are the big-endian total
        // size, byte 5 is the type and byte 6 is the version. The field walk also starts at byte
        // 6.
        int pos = 6;
        if (GSS_msg == null || GSS_msg.length <= pos) {
            Log.e("mCamView-ZwaveEventList", "message too short");
            return -1;
        }
        // packets start with the magic id 0xAB 0xCD
        if ((byte) 0xab != GSS_msg[0] || (byte) 0xcd != GSS_msg[1]) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", GSS_msg[0], GSS_msg[1]));
            return -1;
        }

        if (1 != GSS_msg[6]) {
            Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", GSS_msg[6]));
            return -2;
        }

        if (0xfe != Utility.toUnsigned(GSS_msg[5])) {
            Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", GSS_msg[5], 0xfe));
            return -3;
        }

        // The declared size is capped at the real array length, so a size of 0x0100 = 256 on a
        // 100-byte array stops the walk at 100.
        int message_size = Math.min((Utility.toUnsigned(GSS_msg[2]) << 8) + Utility.toUnsigned(GSS_msg[3]), GSS_msg.length);
        while (pos < message_size) {
            switch (GSS_msg[pos]) {
                case 0x66:
                    if (pos + 3 < GSS_msg.length)
                        Log.i("mCamView-ZwaveEventList", "next_value_len" + ((Utility.toUnsigned(GSS_msg[pos + 2]) << 8) + Utility.toUnsigned(GSS_msg[pos + 3])));
                    break;
                case (byte) 0xf9:
                    if (pos + 3 >= GSS_msg.length)
                        break;
                    int zwave_type;
                    zwave_type = (Utility.toUnsigned(GSS_msg[pos + 2]) << 8) + Utility.toUnsigned(GSS_msg[pos + 3]);
                    Log.e("harold", "zwave_type = " + zwave_type);
                    // Type 0xd3 has its command count at offset 37 and its first entry at offset
                    // 38.
                    if (0xd3 == zwave_type && pos + 37 < GSS_msg.length) {
                        single_data_num_cmds = Utility.toUnsigned(GSS_msg[pos + 37]);
                        parseGenericType(single_data_generic, single_data_specific);
                        if (single_data_num_cmds > 0) {
                            int cmd_start = pos + 38;
                            for (int i = 0; i < single_data_num_cmds; i++) {
                                if (cmd_start + 3 >= GSS_msg.length)
                                    break;
                                single_cmdLen = Utility.toUnsigned(GSS_msg[cmd_start + 0]);
                                single_cmd_class = Utility.toUnsigned(GSS_msg[cmd_start + 1]);
                                single_cmd = Utility.toUnsigned(GSS_msg[cmd_start + 2]);
                                single_Parameters_single = Utility.toUnsigned(GSS_msg[cmd_start + 3]);
                                // Each entry spans 28 bytes, and parameters start at its fourth
                                // byte. copyOfRange pads with zeros past the array end, so the
                                // fixed par indexes below stay in range even on a short final
                                // entry.
                                byte par[] = Arrays.copyOfRange(GSS_msg, cmd_start + 3, cmd_start + 3 + 25);
                                Log.i("OscarTest", "parse: single_cmd_class = " + single_cmd_class);
                                // With a channel selected (not -1), only an entry whose first
                                // parameter is that channel and whose third parameter is 0x70 is
                                // used, and its values sit three bytes later. Without a channel,
                                // an entry of class 0x70 is used directly. The first match ends
                                // the loop.
                                if (-1 != settingChannelValue) {
                                    if (single_cmd_class == 0x60 && par[0] == settingChannelValue && par[2] == 0x70) {
                                        airLearnParameters0 = par[4];
                                        airLearnParameters1 = par[5];
                                        airLearnParameters2 = par[6];
                                        break;
                                    }
                                } else {
                                    if (single_cmd_class == 0x70) {
                                        airLearnParameters0 = par[0];
                                        airLearnParameters1 = par[1];
                                        airLearnParameters2 = par[2];
                                        break;
                                    }
                                }
                                cmd_start += 28;
                            }//end for
                        }
                    }
                    break;
                default:
                    break;
            }
            // Fields are tag, length, then value. The next tag is at pos + 2 + length, so a length
            // byte of 4 at pos 6 moves to 12. The bounds check stops the loop before it reads a
            // length beyond the array.
            if (pos + 1 >= GSS_msg.length)
                break;
            pos += 2 + Utility.toUnsigned(GSS_msg[pos + 1]);
        }
        Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
        return 0;
    }

    /**
     * Uses the same checks and field walk as the air parser. It returns -1 when no entry has 0x70
     * as its third parameter. Otherwise it returns 1 when parameters 10 and 6 are 0x25 and 2, and
     * 0 when they are not. When several entries match, the last one decides.
     */
    int Parse_av_get_single_data(byte[] GSS_msg) {
        int result = -1;
        if (GSS_msg == null || GSS_msg.length <= 6) {
            Log.e("mCamView-ZwaveEventList", "message too short");
            return -1;
        }
        // packets start with the magic id 0xAB 0xCD
        if ((byte) 0xab != GSS_msg[0] || (byte) 0xcd != GSS_msg[1]) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", GSS_msg[0], GSS_msg[1]));
            return -1;
        }

        if (1 != GSS_msg[6]) {
            Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", GSS_msg[6]));
            return -2;
        }

        if (0xfe != Utility.toUnsigned(GSS_msg[5])) {
            Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", GSS_msg[5], 0xfe));
            return -3;
        }

        int pos = 6;
        int message_size = Math.min((Utility.toUnsigned(GSS_msg[2]) << 8) + Utility.toUnsigned(GSS_msg[3]), GSS_msg.length);
        while (pos < message_size) {
            switch (GSS_msg[pos]) {
                case 0x66:
                    if (pos + 3 < GSS_msg.length)
                        Log.i("mCamView-ZwaveEventList", "next_value_len" + ((Utility.toUnsigned(GSS_msg[pos + 2]) << 8) + Utility.toUnsigned(GSS_msg[pos + 3])));
                    break;
                case (byte) 0xf9:
                    if (pos + 3 >= GSS_msg.length)
                        break;
                    int zwave_type;
                    zwave_type = (Utility.toUnsigned(GSS_msg[pos + 2]) << 8) + Utility.toUnsigned(GSS_msg[pos + 3]);
                    Log.e("harold", "zwave_type = " + zwave_type);
                    if (0xd3 == zwave_type && pos + 37 < GSS_msg.length) {
                        single_data_num_cmds = Utility.toUnsigned(GSS_msg[pos + 37]);
                        parseGenericType(single_data_generic, single_data_specific);
                        if (single_data_num_cmds > 0) {

                            int cmd_start = pos + 38;
                            for (int i = 0; i < single_data_num_cmds; i++) {
                                if (cmd_start + 3 >= GSS_msg.length)
                                    break;
                                single_cmdLen = Utility.toUnsigned(GSS_msg[cmd_start + 0]);
                                single_cmd_class = Utility.toUnsigned(GSS_msg[cmd_start + 1]);
                                single_cmd = Utility.toUnsigned(GSS_msg[cmd_start + 2]);
                                single_Parameters_single = Utility.toUnsigned(GSS_msg[cmd_start + 3]);
                                byte par[] = Arrays.copyOfRange(GSS_msg, cmd_start + 3, cmd_start + 3 + 25);
                                Log.e("harold", "single_cmdLen = " + single_cmdLen + " single_cmd_class = " + single_cmd_class + " single_cmd = " + single_cmd);
                                Log.e("harold", "par[0] = 0x" + toHex(par[0]) +
                                        ", par[1] = 0x" + toHex(par[1]) +
                                        ", par[2] = 0x" + toHex(par[2]) +
                                        ", par[3] = 0x" + toHex(par[3]) +
                                        ", par[4] = 0x" + toHex(par[4]) +
                                        ", par[5] = 0x" + toHex(par[5]) +
                                        ", par[6] = 0x" + toHex(par[6]) +
                                        ", par[7] = 0x" + toHex(par[7]) +
                                        ", par[8] = 0x" + toHex(par[8]) +
                                        ", par[9] = 0x" + toHex(par[9]) +
                                        ", par[10] = 0x" + toHex(par[10]) +
                                        ", par[11] = 0x" + toHex(par[11])
                                );

                                if (par[2] == 0x70) {
                                    result = (par[10] == 0x25 && par[6] == 2) ? 1 : 0;
                                }
                                cmd_start += 28;
                            }//end for
                        }

                    }
                    break;

                default:
                    break;
            }
            if (pos + 1 >= GSS_msg.length)
                break;
            pos += 2 + Utility.toUnsigned(GSS_msg[pos + 1]);
        }
        Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
        return result;
    }
    //endregion



    /**
     * Parses a transparent reply packet and stores per-channel names for z_Data; returns -1 for a
     * short packet or wrong magic, -2 for a format version other than 1, -3 for a message type
     * other than 254, and 0 otherwise, even when no record matched.
     */
    int Parse_multi_get_single_data(byte[] pkt) {
        int r=0,t=0,l=0;
        // Seven bytes are the minimum because the header checks read up to index 6, which is also
        // where the record walk starts.
        if (pkt == null || pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", "packet too short");
            return -1;
        }
        if (pkt[0] != ((byte) 0xAB) ||  pkt[1] != ((byte) 0xCD)) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }else{
            if(1 != pkt[6]){
                Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt[6]));
                return -2;
            }
            if(254 != Utility.toUnsigned(pkt[5])){
                Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
                return -3;
            }
            // The declared length is a big-endian 16-bit value from bytes 2 and 3, capped at the
            // array size so a header claiming more than arrived cannot push the record walk past
            // the buffer.
            int len = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);
            // records: tag byte, length byte, value
            for (int bytes_read = 6;
                 bytes_read < len && bytes_read + 1 < pkt.length; bytes_read += 2 + Utility.toUnsigned(pkt[(bytes_read + 1)])) {
                switch (pkt[bytes_read]) {
                    case (byte) 0xF9:
                        r = bytes_read + 2;
                        if (r + 1 >= pkt.length) break;
                        // The record type is a big-endian 16-bit value; after this line r points
                        // at its second byte, so the offsets below are measured from there.
                        int zwave_type = (Utility.toUnsigned(pkt[r++]) << 8) + Utility.toUnsigned(pkt[r]);
                        if (zwave_type != 0xd3) break;
                        // The command count sits 34 bytes past r; records too short to hold it are
                        // skipped rather than read out of range.
                        if (r + 32 + 2 >= pkt.length) break;
                        single_data_num_cmds = Utility.toUnsigned(pkt[(r + 32 + 2)]) ;
                        // Called with whatever the two fields already hold; nothing in this method
                        // assigns them.
                        parseGenericType(single_data_generic, single_data_specific);
                        if(single_data_num_cmds >0){
                            for (int k = 0; k < single_data_num_cmds; k++) {
                                // Only the start of each command entry is checked here; the copy
                                // below may reach past the end, and Arrays.copyOfRange then pads
                                // the missing bytes with zeros.
                                if (r + 32 + 6 >= pkt.length) break;
                                single_cmdLen = Utility.toUnsigned(pkt[(r + 32 + 3)]);
                                single_cmd_class = Utility.toUnsigned(pkt[(r + 32 + 4)]);
                                single_cmd = Utility.toUnsigned(pkt[(r + 32 + 5)]);
                                single_Parameters_single = Utility.toUnsigned(pkt[(r + 32 + 6)]);
                                // Copies 25 bytes starting at the parameter byte, so the name scan
                                // below can index parameters[0] through parameters[24].
                                byte[] parameters = Arrays.copyOfRange(pkt, (r + 32 + 6), (r + 32 + 31));
                                Log.e("Eric", "single_cmdLen = " + single_cmdLen + " single_cmd_class = " + single_cmd_class + " single_cmd = " + single_cmd);
                                if (single_cmd_class == 0x00) {

                                    Log.e("Eric", "parameters[0] = 0x" + toHex(parameters[0]) + ", parameters[1] = 0x" + toHex(parameters[1]) + ", parameters[2] = 0x" + toHex(parameters[2]) + ", parameters[3] = 0x" + toHex(parameters[3]) + ", parameters[4] = 0x" + toHex(parameters[4]) + ", parameters[5] = 0x" + toHex(parameters[5]));

                                    // With no non-zero byte the channel is stored with an empty
                                    // name; with any, the name runs up to and including the last
                                    // non-zero byte. For example, bytes 'A','B',0,'C' followed by
                                    // zeros give l = 3 and a 4-byte string.
                                    String name = "";
                                    l = -1;
                                    for (t = 0; t < 25; t++) {
                                        if (parameters[t] != 0) {
                                            l = t;
                                        }
                                    }
                                    if (l > -1) {
                                        // Stays null if decoding fails, and that null is what gets
                                        // stored for the channel.
                                        name = null;
                                        try {
                                            name = new String(Arrays.copyOfRange(parameters, 0, ++l),"UTF-8");
                                            Log.e("Eric", "device =>"+ z_Data.node_name +",channel name = " + name);
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Keyed by the command byte, so a later entry with the same
                                    // command overwrites the earlier name.
                                    z_Data.multi_channel_name.put(single_cmd, name);

                                    // Shares the same map object with the matching entry in the
                                    // device list, so later changes through either reference are
                                    // seen by both.
                                    for(ZwaveAllInfoData dd:zData_get.ZwaveAllInfoDataArray){
                                        if(dd.node_id == z_Data.node_id){
                                            dd.multi_channel_name = z_Data.multi_channel_name;
                                            break;
                                        }
                                    }
                                }
                                // Each command entry is 28 bytes wide, so the next one's fields
                                // start 28 bytes further on.
                                r += 28;
                            }
                        }

                        break;
                    // Only logged here; the 16-bit value in this record has no effect on parsing.
                    case 0x66:
                        if (bytes_read + 3 < pkt.length) {
                            Log.i("mCamView-ZwaveEventList", "next_value_len" + ((Utility.toUnsigned(pkt[bytes_read + 2]) << 8) + Utility.toUnsigned(pkt[bytes_read + 3])));
                        }
                        break;
                }
            }
            Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
            return 0;
        }
    }

    /**
     * Parses a configuration reply the same way and returns 0 on success, otherwise the failure
     * reason byte; header errors return -1, -2 or -3 as in the channel-name parser.
     */
    int parseConfigReply(byte[] pkt) {
        int r=0;
        if (pkt == null || pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", "packet too short");
            return -1;
        }
        if (pkt[0] != ((byte) 0xAB) ||  pkt[1] != ((byte) 0xCD)) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }else{
            if(1 != pkt[6]){
                Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt[6]));
                return -2;
            }
            if(254 != Utility.toUnsigned(pkt[5])){
                Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
                return -3;
            }
            int len = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);
            int simulationCode = 0;
            // Both codes start at 1, so a reply without tag 0x09 counts as a failure with reason
            // 1.
            byte responseCode = 1;
            byte failedReason = 1;
            // records: tag byte, length byte, value
            for (int bytes_read = 6;
                 bytes_read < len && bytes_read + 1 < pkt.length; bytes_read += 2 + Utility.toUnsigned(pkt[(bytes_read + 1)])) {
                switch (pkt[bytes_read]) {
                    case (byte) 0xF9:
                        r = bytes_read + 2;
                        if (r + 1 >= pkt.length) break;
                        int zwave_type = (Utility.toUnsigned(pkt[r++]) << 8) + Utility.toUnsigned(pkt[r]);
                        Log.e("william", "zwave_type = " + zwave_type);
                        if (zwave_type != 0xd3) break;
                        if (r + 32 + 2 >= pkt.length) break;
                        int cmds_num = Utility.toUnsigned(pkt[(r + 32 + 2)]) ;
                        if(cmds_num >0 ){
                            for(int singleCmds = 0;singleCmds < cmds_num; singleCmds ++) {
                                if (r + 32 + 6 >= pkt.length) break;
                                int single_cmdLen = Utility.toUnsigned(pkt[(r + 32 + 3)]);
                                int single_cmd_class = Utility.toUnsigned(pkt[(r + 32 + 4)]);
                                int single_cmd = Utility.toUnsigned(pkt[(r + 32 + 5)]);
                                int single_canendData = Utility.toUnsigned(pkt[(r + 32 + 6)]);
                                byte[] parameters = Arrays.copyOfRange(pkt,r+32+6, (r+32+31));
                                Log.e("william", "single_cmd_class = " + single_cmd_class + " single_cmdLen = " + single_cmdLen + " single_cmd = " + single_cmd);
                                // Only command class 0x70 with command 6 is kept: byte 0 is the
                                // parameter number, byte 1 the value size, and the value follows.
                                // For example, size 2 stores parameters[2..3].
                                if(single_cmd_class == 0x70 && single_cmd ==6 ){
                                    this.parametersNum = Utility.toUnsigned(parameters[0]);
                                    this.parametersSize = Utility.toUnsigned(parameters[1]);
                                    // If several matching entries arrive, the last one wins.
                                    this.parametersValue = Arrays.copyOfRange(parameters,2, 2+parametersSize);
                                }
                                r+=28;
                            }
                        }
                        break;
                    case 0x66:
                        if (bytes_read + 3 < pkt.length) {
                            simulationCode = (Utility.toUnsigned(pkt[bytes_read + 2]) << 8) + Utility.toUnsigned(pkt[bytes_read + 3]);
                        }
                        break;
                    case 0x09:
                        if (bytes_read + 2 < pkt.length) {
                            responseCode = pkt[bytes_read + 2];
                        }
                        break;
                    case 0x0A:
                        if (bytes_read + 2 < pkt.length) {
                            failedReason = pkt[bytes_read + 2];
                        }
                        break;

                }
            }
            // Any non-zero value in a 0x66 record forces success no matter what the 0x09 and 0x0A
            // records said.
            if( 0 != simulationCode ){
                responseCode = 0;
                failedReason = 0;
            }
            Log.d("mCamView-ZwaveEventList", "Parse done!");
            if(responseCode == 0) {
                Log.i("mCamView-ZwaveEventList", String.format("Play success! modelID = %d", (byte) 0));
                return 0;
            }else{
                Log.e("mCamView-ZwaveEventList", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                // Can be 0 when the response code failed but the reason byte was 0, which callers
                // will not tell apart from success.
                return failedReason;
            }
        }
    }

    /**
     * Formats one byte as two upper-case hex digits; masking after the shift keeps sign extension
     * of negative bytes out of the result.
     */
    public String toHex(byte b) {
        char[] array = "0123456789ABCDEF".toCharArray();
        return "" + array[(b >> 4) & 0x0F] + array[b & 0x0F];
    }

    /**
     * True as soon as any command status reports thermostat setpoint support.
     */
    private boolean isThermostatDevice(ZwaveAllInfoData d) {
        final Iterator<ZwaveAllInfoData.CmdStatus> it = d.cmd_Status_list.iterator();
        boolean thermostat = false;
        while (it.hasNext()) {
            ZwaveAllInfoData.CmdStatus cmdStatus = it.next();
            if(1==cmdStatus.support_setpoint_thermostat){
                thermostat = true;
                break;
            }
        }
        return thermostat;
    }

    /**
     * Builds one radio button per room, in list order; the room the device is in starts checked,
     * and every room is checked when the device's room name is empty.
     */
    public AlertCustomDialog selectChangeRoomDialog(){
        room_count = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
        final View moveDevicelayout = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout scroll_layout = (LinearLayout) moveDevicelayout.findViewById(R.id.scroll_layout);
        choose_move_node = new RadioButton[room_count];

        move_room_name_list = new ArrayList<String>();
        move_room_id_list = new ArrayList<Integer>();

        String mDeviceRoomName = viewModel.getSelectDeviceRoomName();
        selectedRoomId = -1;

        for(int moveD = 0 ; moveD< room_count ;moveD++){
            move_room_name_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(moveD).room_name);
            move_room_id_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(moveD).room_id);
            choose_move_node[moveD] = new  RadioButton(getActivity());

            String roomName = move_room_name_list.get(moveD);
            // The raw name "unassigned" is swapped for the localized label before it is compared
            // with the device's room name.
            if (roomName.equals("unassigned"))
            {
                roomName = getString(R.string.unassigned);
            }

            choose_move_node[moveD].setText(roomName);
            choose_move_node[moveD].setTextColor(Color.BLACK);

            if(mDeviceRoomName.equalsIgnoreCase(roomName) ||
                    mDeviceRoomName.equals("")){
                choose_move_node[moveD].setChecked(true);
                // With several matches the last one wins and becomes the room treated as current.
                selectedRoomId = zRoomData_get.ZwaveRoomAllInfoDataArray.get(moveD).room_id;
            }

            scroll_layout.addView(choose_move_node[moveD]);

            choose_move_node[moveD].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks at every button's checked state, not the one clicked; only a room
                    // different from the current one is sent as the move, with the loading
                    // dialog; the current room moves the device nowhere.
                    for (int i = 0; i < room_count; i++) {
                        if (choose_move_node[i].isChecked()) {
                            if(selectedRoomId != move_room_id_list.get(i)){
                                choose_move_room_id = move_room_id_list.get(i);
                                showLoadingDialog();
                                Log.i("mCamView-ZwaveEventList", "choose_move_room_id = " + choose_move_room_id);
                                ZwaveEventListFragment.this.send_zwave_cmd(0x0f, z_Data.node_id, choose_move_room_id, 0, 0, 0);
                            }

                        }
                    }

                    // Relies on moveDeviceDialog having been assigned the dialog this method
                    // returns before any button can be clicked.
                    moveDeviceDialog.dismiss();
                }
            });

        }


        return new AlertCustomDialog(getActivity()).setTitle(getResources().getString(R.string.zwave_room_choose_room))
                .setView(moveDevicelayout).setPositiveButton(R.string.cancel, (dialog, i) -> {

                }).create();

    }

    /**
     * Returns true as soon as any command status reports AV IR support; the edit-code layout is
     * shown only for normal-type devices with no external gateway set.
     */
    private boolean checkDeviceSupportAvIr(){
        for( int i = 0 ; i< z_Data.cmd_Status_list.size() ; i++ ){
            if ( z_Data.cmd_Status_list.get(i).support_avir_extender > 0 ){
                // show edit code only when enable AV support
                if(z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal() && z_Data.extGateway.length()==0){
                    aircLayout.setVisibility(View.VISIBLE);
                }
                return true;
            }
        }
        return false;
    }

    public AlertCustomDialog showAvirLeaenEditDialog() {
        final View dd_layout = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_avir_learn_edit_dialog, null);
        final EditText temp_input = (EditText) dd_layout.findViewById(R.id.temperature_edit);
        final EditText temp_input2 = (EditText) dd_layout.findViewById(R.id.temperature_edit2);
        TextView title = (TextView) dd_layout.findViewById(R.id.title_txt);
        TextView message = (TextView) dd_layout.findViewById(R.id.message_txt);
        title.setText(getResources().getString(R.string.avirextender));
        message.setText((getResources().getString(R.string.select_channel_and_leaen_edit_code)));
        // The channel is limited to 1..6 and the brand code to 1..32767 by the input filters, so
        // the parses below get non-empty digit strings only after the length checks pass.
        temp_input.setFilters(new InputFilter[]{new InputFilterMinMax("1", "6")});
        temp_input.setHint("1~6");
        temp_input2.setFilters(new InputFilter[]{new InputFilterMinMax("1", "32767")});
        temp_input2.setHint(getResources().getString(R.string.code_of_brand));

        return new AlertCustomDialog(getActivity()).setView(dd_layout)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (temp_input.getText().length() > 0 && temp_input2.getText().length() > 0) {
                        doAvirEditCode(Integer.valueOf(temp_input.getText().toString()),
                                Integer.valueOf(temp_input2.getText().toString()));
                        showLoadingDialog();
                    } else {
                        MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error,
                                R.string.field_cannot_be_left_empty,
                                false,
                                R.string.ok,
                                (dialog1, which1) -> showAvirLeaenEditDialog().show());
                        msgDialog.Show();
                    }
                    ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(temp_input.getWindowToken(), 0);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(temp_input.getWindowToken(), 0);
                }).setCancelable(false).create();
    }

    private void doAvirEditCode(int channelId, int avCode){
        new AvModelEditCode(z_Data, channelId, avCode, new AvModelEditCode.Callback() {
            @Override
            public void onFail() {
                dismissLoadingDialog();
                Toast.makeText(getActivity(),R.string.settings_updated_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDone() {
                dismissLoadingDialog();
                Toast.makeText(getActivity(),R.string.success, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sets the text and background of a scene button; ABUS and Ness devices use fixed event icons
     * keyed by the value, and all other devices use the category switch further down.
     */
    private void SceneControlforVariousDevice(byte[] node_info, int scene_category, int v_scene_Value, Button control_button, boolean b_graphic) {

        // ABUS gateway
        if (z_Data != null && z_Data.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {

            switch (v_scene_Value) {

                case 1:
                    control_button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_on);
                    break;
                case 2:
                    control_button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_tamper);
                    break;
                case 3:
                    control_button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_panic);
                    break;
                case 4:
                    control_button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_24h);
                    break;
                default:
                    control_button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_idle);
                    break;
            }
            control_button.setText("");
            return;
        }

        // Ness Alarm Panel
        if (z_Data != null && z_Data.device_type.ordinal() == AnotherGatewayType.NESS_DEVICE.ordinal()) {
            switch (v_scene_Value) {
                case 1:
                    control_button.setBackgroundResource(R.drawable.zwave_ness_status_fire);
                    break;
                case 2:
                    control_button.setBackgroundResource(R.drawable.zwave_ness_status_panic);
                    break;
                case 3:
                    control_button.setBackgroundResource(R.drawable.zwave_ness_status_medical);
                    break;
                case 4:
                    control_button.setBackgroundResource(R.drawable.zwave_ness_status_duress);
                    break;
                default:
                    control_button.setBackgroundResource(R.drawable.zwave_ness_status_default);
                    break;
            }
            control_button.setText("");
            return;
        }

        // other devices
        if(scene_category==2) {
            control_button.setPadding(0,25,0,0);
            int display_value;
            // Category 2 shifts values down by one: 0 shows "1", 1 and 2 show nothing, and for
            // example 5 shows "4".
            if (v_scene_Value == 0) {
                display_value = 1;
            } else if ( (v_scene_Value >= 1) && (v_scene_Value <=2 ) ) {
                // special case, don't display "1"
                display_value = 0;
            } else {
                display_value = v_scene_Value - 1;
            }

            SpannableString spanString = new SpannableString(String.valueOf(display_value));
            if(display_value<=0)
                spanString = new SpannableString("");

            control_button.setGravity(Gravity.CENTER);
            // Doubles the text size across the whole string; over an empty string the span covers
            // nothing.
            spanString.setSpan(new RelativeSizeSpan(2f), 0, spanString.length(), 0);
            control_button.setText(spanString);
            control_button.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            control_button.setPadding(0, 30, 0, 0);
            SpannableString spanString;
            if(b_graphic) {
                Resources rr = getResources();
                String s = DeviceUtil.convertSceneValueToGraphic(v_scene_Value, rr);
                spanString = new SpannableString(s);
            } else {
                spanString = new SpannableString(String.valueOf(v_scene_Value));
            }
            // A value of 0 is shown as a blank button even when a graphic is available.
            if(v_scene_Value==0)
                spanString = new SpannableString("");

            control_button.setGravity(Gravity.CENTER);
            spanString.setSpan(new RelativeSizeSpan(2f), 0, spanString.length(), 0);
            control_button.setText(spanString);

            control_button.setTextColor(getResources().getColor(android.R.color.white));
        }

        switch (scene_category) {
            case 8:
                // Values above 8 are shown as a double press; for example 10 shows "2x2".
                if(v_scene_Value>8) {

                    control_button.setText((v_scene_Value - 8) + "x2");
                }
                control_button.setBackgroundResource(R.drawable.sceneremote);
                break;

            case 10:
            case 11:
                // Categories 10 and 11 pick the up or down icon from node_info[1]; this, like the
                // default branch, assumes node_info has at least two entries.
                if (node_info[1] == 1) {
                    control_button.setBackgroundResource(R.drawable.sceneremote_up);
                } else if (node_info[1] == 2) {
                    control_button.setBackgroundResource(R.drawable.sceneremote_down);
                } else {
                    control_button.setBackgroundResource(R.drawable.sceneremote);
                }
                break;

            case 13:
                if(node_info[1] == 3) {

                    control_button.setText(v_scene_Value + "x2");
                }

                control_button.setBackgroundResource(R.drawable.sceneremote);
                break;
            case 2:
                if(v_scene_Value == 1){
                    control_button.setPadding(0,0,0,165);
                    // Push
                    control_button.setBackgroundResource(R.drawable.sceneremote_button_release);
                } else if(v_scene_Value == 2){
                    // Hold
                    control_button.setPadding(0,0,0,165);
                    control_button.setBackgroundResource(R.drawable.sceneremote_button_held_down);
                }else {
                    //  "0" or other
                    control_button.setPadding(0,0,0,165);
                    control_button.setBackgroundResource(R.drawable.sceneremote_button);
                }

                break;
            case 4:
                control_button.setPadding(0,0,0,0);
                control_button.setTextColor(getResources().getColor(android.R.color.black));
                control_button.setBackgroundResource(R.drawable.sceneremote_keypad);
                break;
            case 3:
                switch (v_scene_Value) {
                    case 0:
                        //Initial Button
                        control_button.setBackgroundResource(R.drawable.sceneremote_swipe_d4);
                        break;
                    case 1:
                        //Swipe Up
                        control_button.setBackgroundResource(R.drawable.sceneremote_swipe_up);
                        break;
                    case 2:
                        // Swipe Down
                        control_button.setBackgroundResource(R.drawable.sceneremote_swipe_down);
                        break;
                    case 3:
                        // Swipe Left
                        control_button.setBackgroundResource(R.drawable.sceneremote_swipe_l);
                        break;
                    case 4:
                        // Swipe Right
                        control_button.setBackgroundResource(R.drawable.sceneremote_swipe_r);
                        break;
                    case 5:
                        // Swipe Right Circle
                        control_button.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r);
                        break;case 6:
                        // Swipe left Circle
                        control_button.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l);
                        break;
                    default:
                        break;
                }
                control_button.setText("");
                break;
            default:
                // The comparison is unsigned, so press codes 7 and above, including bytes at or
                // above 0x80, show the plain icon.
                if ((node_info[1] & 0xFF) >= 7) {
                    control_button.setBackgroundResource(R.drawable.sceneremote);
                } else if (node_info[1] == 1) {
                    control_button.setBackgroundResource(R.drawable.sceneremote_up);

                } else if (node_info[1] == 2) {
                    control_button.setBackgroundResource(R.drawable.sceneremote_down);

                } else {
                    // Codes 3 to 6 show the key from node_info[2] with a press count from 2 to 5;
                    // for example key 4 with code 5 shows "4x4".
                    if (node_info[2] != 0) {
                        int tkt = node_info[2] & 0xFF;
                        if (node_info[1] == 3) {
                            control_button.setText(tkt + "x2");
                        } else if (node_info[1] == 4) {
                            control_button.setText(tkt + "x3");

                        } else if (node_info[1] == 5) {
                            control_button.setText(tkt + "x4");

                        } else if (node_info[1] == 6) {
                            control_button.setText(tkt + "x5");

                        }
                    }
                    control_button.setBackgroundResource(R.drawable.sceneremote);
                }
                break;
        }
    }
	public int adjustSeekbarScaleForCurtains(int value) {
		if(value == 0) return 0;
		else {
			// Rounds to the nearest multiple of ten with halves going up, e.g. 44 gives 40 and 45
			// gives 50; zero returns early and stays 0.
			return ((int)(value/10.0f + 0.5)) *10;
		}	
	}
	private class SetZwavePushSettingstatusTask extends AsyncTask<String, Void, byte[]>
	{
		String push_register=SplashScreen.registrationId;
		String deviced_ID=SplashScreen.deviceId;
		String igetui_app_key=NewHomeListPage.app_key;
		String igetui_master_secret=NewHomeListPage.master_secret;
		String igetui_client_id=NewHomeListPage.client_id;
			
		@Override
		protected byte[] doInBackground(String... params) 
		{
			if(NewHomeListPage.support_igetui && igetui_client_id==null)
				igetui_client_id=cd.registerId;
			
			String cam_id=params[0];
			if(NewHomeListPage.Debug_only){
				Log.i("mCamView-ZwaveEventList", "push_register ====="+push_register);
				Log.i("mCamView-ZwaveEventList", "push_deviced ====="+deviced_ID);
			}
			DatagramSocket sock = null;
			try{
				try{
					sock = new DatagramSocket();
					// The reply is awaited for at most 35 seconds; a timeout lands in the
					// InterruptedIOException branch and ends in a null result.
					int rx_timeout_b = 1000*35;// 35 seconds
					sock.setSoTimeout(rx_timeout_b);
				}
				catch (SocketException e) {
					Log.e("mCamView-ZwaveEventList", "SocketException = " + e.toString());
					if(sock != null)
						sock.close();
					return null;
				}
				
				// header, body length (filled in below) and type byte
				ByteArrayList.list = new ArrayList<Byte>();
				byte[]header=new byte[]{(byte)0xab,(byte)0xcd};
				ByteArrayList.list.add(Byte.valueOf(header[0]));
				ByteArrayList.list.add(Byte.valueOf(header[1]));
				ByteArrayList.list.add((byte)0);
				ByteArrayList.list.add((byte)0);
				ByteArrayList.list.add((byte)0x02);
				ByteArrayList.add2(0xa4);
				ByteArrayList.add2(2,cam_id);
				ByteArrayList.add2(14,Admin_data[0] );
				ByteArrayList.add2(15, Admin_data[1]);
				ByteArrayList.add2(0xa5,push_register);
				ByteArrayList.add2(0xd2,deviced_ID);
				ByteArrayList.add2(0xa6,cd.push_event);
				ByteArrayList.add2(0xb0, cd.name);

				disable_nodeID_map= new HashMap<String,String>();
				
				String temp_cam_id = "" + cd.camId;
				cmd_map=shareData.nodeID_map.get(temp_cam_id);
				num_event=0;
				// When no map exists for this camera, no events are added and the count stays 0.
				if(cmd_map==null){
					
				}else{
					ArrayList event_arr=new ArrayList();
					
					// collect the push events of every known node
					for(int j=0;j<zData_get.ZwaveAllInfoDataArray.size();j++ )
					{
						String node_id ="" + zData_get.ZwaveAllInfoDataArray.get(j).node_id;
						push_event_list =cmd_map.get(node_id);
						if(push_event_list != null) {
							if(push_event_list.size() > 0) {
								int event_size = push_event_list.size();
								for(int i = 0;i<event_size;i++) {
									// Counts every event that was added, and this count is sent
									// under tag 0xd6 as a single byte; num_event is a char, so the
									// byte sent is its value modulo 256.
									num_event++;	
									// Nodes reporting notification type 1 encode events of command
									// class 0x30 or 0x71 with getEventArray(1); every other event
									// uses getEventArray(0).
									if(1==zData_get.ZwaveAllInfoDataArray.get(j).support_notification_type) {
										int event_event_id = push_event_list.get(i).cmd_class; 
										if(0x30 == event_event_id || 0x71 == event_event_id) {
											event_arr.add(push_event_list.get(i).getEventArray(1));
										}
										else {
											event_arr.add(push_event_list.get(i).getEventArray(0));
										}	   				    				
									}
									else {
										event_arr.add(push_event_list.get(i).getEventArray(0));
									}
								}   	
							}
						}
					}
					// Tag 0xd7 is left out when no events exist, but the 0xd6 count is always
					// sent, even when it is zero or cmd_map is null.
					if(num_event > 0)
						ByteArrayList.add2(0xd7,event_arr);
				}
				
				ByteArrayList.add2(0xd6,num_event,1);
				ByteArrayList.add2(0xd9,'\0',1);
				ByteArrayList.list.add(Byte.valueOf((byte)0xfe));
				int len = ByteArrayList.list.size();
				// Four header bytes precede the body, so the length excludes them; e.g. 120 bytes
				// in total gives body_len 116, stored big-endian as 0x00 and 0x74.
				int body_len=len-4;
				// Patches the two zero placeholders at indexes 2 and 3 now that the total size is
				// known; this must come after the 0xfe terminator is appended.
				ByteArrayList.list.set(2, (byte)(body_len>>8));
				ByteArrayList.list.set(3, (byte)(body_len&0x00ff));
				byte[] tx_data= ByteArrayList.getByteArray();
				if(NewHomeListPage.Debug_only){
					Log.i("mCamView-ZwaveEventList", "info camid  ="+cam_id);
					Log.i("mCamView-ZwaveEventList", "info push_register  ="+push_register);
					Log.i("mCamView-ZwaveEventList", "info deviced_ID Len ="+deviced_ID);
					Log.i("mCamView-ZwaveEventList", "info push_trigger  ="+cd.push_event);
				}
				try {
					InetAddress sv_inet = InetAddress.getByName("127.0.0.1");
					DatagramPacket tx_packet = new DatagramPacket(tx_data, len, sv_inet, 6037);
					try{
						sock.send(tx_packet);
						
						byte[] rx_buffer=new byte[1514];
						DatagramPacket rx_packet = new DatagramPacket(rx_buffer ,1514);

						// A single reply datagram is read into a 1514-byte buffer; a longer
						// datagram is cut off at that size.
						sock.receive(rx_packet);
						sock.close();
						return rx_buffer;
					}catch (InterruptedIOException iioe) 
					{ 
					}
					catch (IOException e) {
						Log.e("mCamView-ZwaveEventList", "IOException, ie = "+e.toString());
						sock.close();
						return null;
					}
				}
				catch (UnknownHostException uhe) {
					Log.e("mCamView-ZwaveEventList", "UnknownHostException, uhe = "+uhe.toString());
					sock.close();
					return null;
				}
				sock.close();
				return null;
			}
			catch (RuntimeException | Error e) {
				// release the socket before passing the failure on
				if(sock != null)
					sock.close();
				throw e;
			}
		}
		
		@Override
		protected void onPostExecute(byte[] rxMsg) 
		{
			dismissLoadingDialog();
			// A null result means a socket error, a timeout or a send failure; the update button
			// is shown again so the change can be sent once more.
			if(rxMsg==null){
				is_save_change_finish=false;
				update_btn.setVisibility(View.VISIBLE);
				String errorStr="SetZwavePushSettingstatusTask failed, camId:" + cd.camId + ", rxMsg == null, token:" +SplashScreen.registrationId + ", udid:" +SplashScreen.deviceId + ", isPushChanged:" +isPushChanged;
				AppErrorReporter.reportLog(errorStr);
				new AlertCustomDialog(getActivity()).setTitle(R.string.error).setMessage(R.string.fail_update_push_setting).setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
			}
			else{
				CameraFailReasonParseData ParseData = new CameraFailReasonParseData(rxMsg);
				// A response code of 0 marks success; the settings are saved locally only after
				// the receiver has accepted them.
				if(0==ParseData.responseCode)	//receive OK
				{
					String errorStr="SetZwavePushSettingstatusTask success, camId:" + cd.camId + ", token:" +SplashScreen.registrationId + ", udid:" +SplashScreen.deviceId;
					AppErrorReporter.reportLog(errorStr);
					Log.e("DevTest", "set push success....");
					update_btn.setVisibility(View.INVISIBLE);
					isPushChanged=false;
					is_save_change_finish=false;
					writeSettingsToFile();
					dismissLoadingDialog();
				}
				else
				{
					String errorStr="SetZwavePushSettingstatusTask failed, has receive rxMsg, camId:" + cd.camId + ", token:" +SplashScreen.registrationId + ", udid:" +SplashScreen.deviceId + ", failReason:" +ParseData.failReason + ", hasFailCode:" +ParseData.hasFailCode + ", isPushChanged:" +isPushChanged;
					AppErrorReporter.reportLog(errorStr);
					Log.e("DevTest", "set push fail....");
					// An error reply is reported to the user only when a push change was pending;
					// otherwise it is only logged.
					if(isPushChanged){
						is_save_change_finish=false;
						update_btn.setVisibility(View.VISIBLE);
						new AlertCustomDialog(getActivity()).setTitle(R.string.error).setMessage(R.string.fail_update_push_setting).setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
					}
					dismissLoadingDialog();
				}
			}
		}
	}
	private class zwave_binery_on_off extends AsyncTask<String, Void, CameraFailReasonParseData>
	{
		@Override
		protected void onPreExecute() 
		{
			showInvisibleLoadingDialog();
		}
			
		@Override
		protected CameraFailReasonParseData doInBackground(String... params) 
		{
			// The first argument is the camera id, and it is sent under tag 0x02.
			String cam_id = params[0];
			ByteArrayList.list = new ArrayList<Byte>();
			
			DatagramSocket sock = null;
			try
			{
				try 
				{
					sock = new DatagramSocket();
					int rx_timeout_b = 1000*30;// 30seconds
					sock.setSoTimeout(rx_timeout_b);
				}
				catch (SocketException e) {
					Log.e("mCamView-ZwaveEventList", "SocketException = "+e.toString());
					if(sock != null)
						sock.close();
					return null;
				}
				
				// header, body length (filled in below) and type byte
				byte[]header=new byte[]{(byte)0xab,(byte)0xcd};
				ByteArrayList.list.add(Byte.valueOf(header[0]));
				ByteArrayList.list.add(Byte.valueOf(header[1]));
				ByteArrayList.list.add((byte)0);
				ByteArrayList.list.add((byte)0);
				ByteArrayList.list.add((byte)0x02);
				ByteArrayList.add2(0xfd);
				// The tag is followed by one value taken from channel_number, as the length
				// argument 1 sets.
				ByteArrayList.add2(0x01,channel_number,1);
				ByteArrayList.add2(0x02,cam_id);
				ByteArrayList.add2(0x0e,Admin_data[0]);
				ByteArrayList.add2(0x0f,Admin_data[1]);
				ByteArrayList.add2(0xf8, req_type,req_type.length);
				// This is a reference comparison: the remove-node payload is sent only when
				// send_cmd_data is that same array object, and set_node_data is sent otherwise.
				if(REMOVE_NODE_BY_NODE_ID == send_cmd_data)
					ByteArrayList.add2(0xf9, send_cmd_data,send_cmd_data.length);
				else 
					ByteArrayList.add2(0xf9, set_node_data,set_node_data.length);

				ByteArrayList.list.add(Byte.valueOf((byte)0xfe));
				int len= ByteArrayList.list.size();
				int body_len=len-4;
				ByteArrayList.list.set(2, (byte)(body_len>>8));//high byte of body length
				ByteArrayList.list.set(3, (byte)(body_len&0x00ff));//low byte of body length
				byte[] tx_data= ByteArrayList.getByteArray();
				Log.i("mCamView-ZwaveEventList", "info camid  ="+cam_id);
				
				byte[] rx_buffer;
				try { 
					InetAddress sv_inet = InetAddress.getByName("127.0.0.1");
					try
					{
						DatagramPacket tx_packet = new DatagramPacket(tx_data, len, sv_inet, (int)6037);
						sock.send(tx_packet); 
						
						// A buffer of 1 MiB is used so that a large reply is not truncated; the
						// socket receive buffer is raised to match.
						rx_buffer =new byte[1024*1024];
						DatagramPacket rx_packet = new DatagramPacket(rx_buffer ,rx_buffer.length);
						sock.setReceiveBufferSize(1024*1024);
						
						sock.receive(rx_packet);
						
						CameraFailReasonParseData ParseData = new CameraFailReasonParseData(rx_buffer);
						// Single-device data is parsed only for request type 1002 and only when
						// the response code is 0.
						if(send_zwave_type == 1002 && 0==ParseData.responseCode)
						{
							Parse_airc_get_single_data(rx_buffer);
						}
						sock.close();
						return ParseData;
					}
					catch (InterruptedIOException iioe) 
					{ 
						Log.i("mCamView-ZwaveEventList", "b sock.receive timeout!!!"); 
					}
					catch (IOException e) {
						Log.e("mCamView-ZwaveEventList", "IOException, ie = "+e.toString());
						sock.close();
						return null;
					}
				}
				catch (UnknownHostException uhe) {
					Log.e("mCamView-ZwaveEventList", "UnknownHostException, uhe = "+uhe.toString());
					sock.close();
					return null;
				}
				sock.close();
				return null;
			}
			catch (RuntimeException | Error e) {
				// release the socket before passing the failure on
				if(sock != null)
					sock.close();
				throw e;
			}
		}	

        @Override
        protected void onPostExecute(CameraFailReasonParseData data) {
            // A finished save takes priority over any reply content: the new name is applied to
            // the list entry, the device data and the title before the screen closes.
            if (is_save_change_finish) {
                dismissAllLoadingDialog();
                node_list.get(parse_position).node_name = get_node_name;
                z_Data.node_name = get_node_name;
                zwave_event_title.setText(get_node_name);
                viewModel.updateDeviceNameByNodeId(z_Data, get_node_name);
                finish();
                return;
            }

            // A null result is handled as a failure with no fail reason, so the dialog shown below
            // is chosen with reason 0.
            if (data == null) {
                try {
                    dismissAllLoadingDialog();
                    // Type 6 is the status refresh; the list is rebuilt from the cached device
                    // data so it stays filled even though the reply is missing.
                    if (6 == send_zwave_type) {
                        cmd_Status_list = z_Data.cmd_Status_list;
                        listAdapter.count = cmd_Status_list.size();
                        // The list is refreshed only when no queued command was resent.
                        if (!reSendCmd(false))
                            refreshList();
                    }
                    if (AvLearnPanel.alertDialog != null && AvLearnPanel.alertDialog.isShowing()) {
                        AvLearnPanel.alertDialog.dismiss();
                        AvLearnPanel.alertDialog = null;
                    }
                    if (AvLearnPanel.avTimeOut != null)
                        AvLearnPanel.avTimeOut.cancel();
                    dismissLearnDialog();
                } catch (NullPointerException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                } catch (IllegalArgumentException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }
                // For any command other than a refresh, the optimistic switch state is put back to
                // the value it had before the command was sent.
                if (6 != send_zwave_type) {
                    if (resend_cmd_data != null) {
                        cmd_Status_list
                                .get(resend_cmd_data_position).cmd_on_off_status = failed_original_data_value;
                        resend_cmd_data = null;
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                        refreshList();
                    }
                }
                selete_show_dialog_type(send_zwave_type, 0);
            } else if (data.responseCode == 0) {
                // Type 168 only closes the screen when a removal was requested; result -2 together
                // with RemoveNodeID tells the caller which node to drop.
                if (is_remove_device && 168 == send_zwave_type) {
                    Bundle removeBundle = new Bundle();
                    Intent RemoveNodeIntent = new Intent();
                    removeBundle.putInt("RemoveNodeID", z_Data.node_id);
                    RemoveNodeIntent.putExtras(removeBundle);
                    setResult(-2, RemoveNodeIntent);
                    finish();
                    return;
                }
                is_setting = false;
                if (6 == send_zwave_type) {

                    // The parse result lands in zd; z_Data is replaced only when parsing produced
                    // data, so a bad reply keeps the previous state.
                    Parse_zwave_single_data(data.rxMsg);
                    if (zd != null)
                        z_Data = zd;

                    dismissLoadingDialog();
                    if (z_Data != null) {

                        cmd_Status_list = z_Data.cmd_Status_list;

                        if (cmd_Status_list != null) {
                            listAdapter.count = cmd_Status_list.size();
                        }
                    }
                    if (!reSendCmd(false)) {
                        if (is_wait_progress_btn) {
                            handler_button.sendEmptyMessage(1);
                        }
                    }
                } else {
                    if (rename) {
                        dismissLoadingDialog();

                        node_list.get(parse_position).node_name = get_node_name;
                        z_Data.node_name = get_node_name;
                        zwave_event_title.setText(get_node_name);
                        viewModel.updateDeviceNameByNodeId(z_Data, get_node_name);
                        rename = false;
                    } else {
                        // For 11 and 12 the tapped entry takes the value sent in set_node_data[8];
                        // curtain entries are skipped because their state is not a plain on/off
                        // value.
                        if (send_zwave_type == 11
                                || send_zwave_type == 12) {
                            if (cmd_Status_list.get(resend_cmd_data_position).support_curtain != 1) {
                                cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = set_node_data[8];
                            }
                            // Type 12 also clears every multilevel and color entry, and resets the
                            // color power state along with them.
                            if (send_zwave_type == 12) {
                                for (int i = 0; i < cmd_Status_list.size(); i++) {
                                    if (1 == cmd_Status_list.get(i).support_multilevel_switch) {
                                        if (cmd_Status_list.get(i).support_curtain != 1) {
                                            cmd_Status_list.get(i).cmd_on_off_status = 0;
                                        }
                                    } else if (1 == cmd_Status_list.get(i).support_colorful) {
                                        z_Data.colorful_power_on_off_status = 0;
                                        cmd_Status_list.get(i).cmd_on_off_status = 0;
                                    }
                                }
                            } else {
                                for (int i = 0; i < cmd_Status_list.size(); i++) {
                                    if (1 == cmd_Status_list.get(i).support_colorful) {
                                        cmd_Status_list.get(i).cmd_on_off_status = set_node_data[8];
                                        z_Data.colorful_power_on_off_status = set_node_data[8];
                                    }
                                }
                            }
                            handler_button.sendEmptyMessage(1);
                            thread_done = true;
                            listAdapter.count = cmd_Status_list.size();
                        } else if (send_zwave_type == 13) {
                            // 99 is stored as the on state for multilevel entries.
                            cmd_Status_list
                                    .get(resend_cmd_data_position).cmd_on_off_status = 99;
                            handler_button.sendEmptyMessage(1);
                            thread_done = true;
                            listAdapter.count = cmd_Status_list.size();
                        } else if (send_zwave_type == 14) {
                            cmd_Status_list
                                    .get(resend_cmd_data_position).cmd_on_off_status = 1;
                            handler_button.sendEmptyMessage(1);
                            thread_done = true;
                            listAdapter.count = cmd_Status_list.size();
                        } else if (send_zwave_type == 23) {
                            // The color components are read from the even offsets 10, 12 and 14 of
                            // the sent command.
                            z_Data.is_Red = set_node_data[10];
                            z_Data.is_Green = set_node_data[12];
                            z_Data.is_Blue = set_node_data[14];
                            handler_button.sendEmptyMessage(1);
                            thread_done = true;
                            listAdapter.count = cmd_Status_list.size();
                        } else if (send_zwave_type == 24) {
                            z_Data.is_Red = set_node_data[10];
                            z_Data.is_Green = set_node_data[12];
                            z_Data.is_Blue = set_node_data[14];
                            // Turning the color on also sets every multilevel entry, and the color
                            // power state, to 99.
                            for (int i = 0; i < cmd_Status_list.size(); i++) {
                                if (1 == cmd_Status_list.get(i).support_multilevel_switch) {
                                    cmd_Status_list.get(i).cmd_on_off_status = 99;
                                }
                            }
                            cmd_Status_list
                                    .get(resend_cmd_data_position).cmd_on_off_status = 99;
                            z_Data.colorful_power_on_off_status = 99;
                            handler_button.sendEmptyMessage(1);
                            thread_done = true;
                            listAdapter.count = cmd_Status_list.size();
                        } else if (send_zwave_type == 30) {

                            // values above 128 carry a bit mask of the channels
                            if (set_node_data[9] > 128) {
                                int set_value = set_node_data[9] - 128;

                                if (set_value > 0) {
                                    for (int i = 0; i < currentZwaveAllInfoData.isMulti; i++) {
                                        // The lowest bit maps to channel index i, then the value
                                        // is halved to move to the next channel.
                                        int m = set_value % 2;
                                        if (m == 1) {
                                            currentZwaveAllInfoData.multi_status[i] = true;
                                        }

                                        set_value = set_value / 2;
                                    }

                                }

                            } else {
                                // A value of 128 or below names one channel, counted from 1, so
                                // channel 1 is stored at multi_status[0].
                                int i = set_node_data[9];
                                currentZwaveAllInfoData.multi_status[i - 1] = true;
                            }

                            handler_button.sendEmptyMessage(1);
                            thread_done = true;
                            listAdapter.count = cmd_Status_list.size();
                        } else if (send_zwave_type == 31) {
                            // Same decoding as the type 30 branch, but matching channels are
                            // marked off instead of on.
                            if (set_node_data[9] > 128) {
                                int set_value = set_node_data[9] - 128;

                                if (set_value > 0) {
                                    for (int i = 0; i < currentZwaveAllInfoData.isMulti; i++) {
                                        int m = set_value % 2;
                                        if (m == 1) {
                                            currentZwaveAllInfoData.multi_status[i] = false;
                                        }

                                        set_value = set_value / 2;
                                    }

                                }

                            } else {
                                int i = set_node_data[9];
                                currentZwaveAllInfoData.multi_status[i - 1] = false;
                            }
                            handler_button.sendEmptyMessage(1);
                            thread_done = true;
                            listAdapter.count = cmd_Status_list.size();
                        } else if (send_zwave_type == 32) {

                            // The type 32 reply carries two masks: byte 9 lists channels to turn
                            // on and byte 22 lists channels to turn off, each offset by 128.
                            // Values of 128 or below give zero or less and change nothing.
                            int set_value = set_node_data[9] - 128;
                            if (set_value > 0) {
                                for (int i = 0; i < currentZwaveAllInfoData.isMulti; i++) {
                                    int m = set_value % 2;
                                    if (m == 1) {
                                        currentZwaveAllInfoData.multi_status[i] = true;
                                    }

                                    set_value = set_value / 2;
                                }

                            }

                            // The off mask is applied after the on mask, so a channel set in both
                            // ends up off.
                            set_value = set_node_data[22] - 128;
                            if (set_value > 0) {
                                for (int i = 0; i < currentZwaveAllInfoData.isMulti; i++) {
                                    int m = set_value % 2;
                                    if (m == 1) {
                                        currentZwaveAllInfoData.multi_status[i] = false;
                                    }

                                    set_value = set_value / 2;
                                }

                            }

                            handler_button.sendEmptyMessage(1);
                            thread_done = true;
                            listAdapter.count = cmd_Status_list.size();

                        } else if (send_zwave_type == 34) {
                            // Type 34 is the first step of a two-step sequence; the reply triggers
                            // command 35.
                            send_zwave_cmd(35, 0, 0);

                        } else if (send_zwave_type == 35) {

                            get_all_node_status = false;
                            // Data is reloaded only after type 35 succeeds, so the whole list
                            // reflects the completed sequence.
                            getZdata();
                            handler_button.sendEmptyMessage(1);
                            thread_done = true;

                        } else if ((999 == send_zwave_type)
                                || (1999 == send_zwave_type)) {
                            stopAnimationAfterDeviceControl();
                        } else if (111 == send_zwave_type) {
                            Log.i("ClementDebug", "recevie temperature data ");
                            // The next air control step waits one second before it runs.
                            airControlProcessHandler.sendEmptyMessageDelayed(1, 1000);
                        } else if (222 == send_zwave_type) {
                            Log.i("ClementDebug", "recevie air status data ");
                            stopAnimationAfterDeviceControl();
                        } else if (333 == send_zwave_type) {
                            Log.i("ClementDebug", "recevie fan power data ");
                            airControlProcessHandler.sendEmptyMessageDelayed(2, 1000);
                        } else if (send_zwave_type == 4000) {
                            // resendAirCmd limits how many times the config is read back; once it
                            // reaches 0 the settings update is reported as failed.
                            if (resendAirCmd != 0) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        send_air_cmd(5000, z_Data.node_id, 0, 0);
                                    }
                                }, 2000);
                            } else {
                                dismissLoadingDialog();
                                Toast.makeText(getActivity(), R.string.settings_updated_failed, Toast.LENGTH_LONG).show();
                            }
                        } else if (send_zwave_type == 5000) {
                            Log.i("william", "onPostExecute: parseConfigReply");
                            parseConfigReply(data.rxMsg);
                            // Parameter 27 holds the edit code. Its bytes are joined as hex, most
                            // significant first; for example bytes 0x01 and 0x2C give 0x012C,
                            // which is 300.
                            if (parametersNum == 27 &&
                                    parametersValue != null && parametersValue.length > 0) {
                                String learnResultData = "";
                                for (int i = 0; i < parametersValue.length; i++) {
                                    byte dataByte = parametersValue[i];
                                    learnResultData += toHex(dataByte);
                                }

                                // Integer.decode throws NumberFormatException when the hex value
                                // does not fit in an int, for example with more than four bytes or
                                // a first byte of 0x80 or above.
                                int learnResultEditCode = Integer.decode("0x" + learnResultData);
                                Log.i("william", "onPostExecute: learnResultEditCode = " + learnResultEditCode);
                                // A matching code ends the retry loop: the stored parameter is
                                // cleared, and the counter is set back to 5 for the next run.
                                if (learnResultEditCode == airEditValue) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            send_air_cmd(123, z_Data.node_id, 0);
                                        }
                                    }, 2 * 1000);
                                    Log.e("william", "send 123 close");
                                    parametersNum = -1;
                                    parametersValue = null;
                                    resendAirCmd = 5;
                                } else {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            send_air_cmd(4000, z_Data.node_id, 0, 0);
                                        }
                                    }, 2 * 1000);
                                    resendAirCmd--;
                                }
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        send_air_cmd(4000, z_Data.node_id, 0, 0);
                                    }
                                }, 2 * 1000);
                                resendAirCmd--;
                            }
                        } else if ((777 == send_zwave_type)
                                || (888 == send_zwave_type)) {
                            Log.e("william", "send GET_AIREDIT_CONFIG");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    send_air_cmd(4000, z_Data.node_id, 0, 0);
                                }
                            }, 2 * 1000);
                        } else if (send_zwave_type == 123) {
                            // Type 123 is always followed straight away by 321 with value 2.
                            send_air_cmd(321, z_Data.node_id, 2);
                            Log.e("william", "send 321 open");
                            dismissLoadingDialog();
                        } else if (send_zwave_type == 3000) {
                            // After 3000, command 1000 is sent with the saved learn value one
                            // second later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("william", "set 0x19 value = " + airLearnValueTemp);
                                    send_air_cmd(1000, z_Data.node_id, airLearnValueTemp, 0);
                                }
                            }, 1 * 1000);
                        } else if (send_zwave_type == 6000) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    send_air_cmd(3000, z_Data.node_id, tempLearnValue, 0);
                                    Log.e("william", "SET_ZXT600_LEARN_FINALSETP success");
                                }
                            }, 2 * 1000);
                        } else if (send_zwave_type == 1000) {
                            // After learning starts, the status is first polled after five seconds
                            // so the device has time to capture the signal.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    send_air_cmd(1001, z_Data.node_id, 0, 0);
                                    Log.e("william", "get 0x1A");
                                }
                            }, 5 * 1000);
                        } else if (send_zwave_type == 1001) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    send_air_cmd(1002, z_Data.node_id, 0, 0);
                                    Log.e("william", "IR DATA 回收");
                                }
                            }, 2 * 1000);
                        } else if (send_zwave_type == 1002) {
                            Log.e("EricTest", "資料回收 準備解析");
                            Parse_airc_get_single_data(data.rxMsg);
                            Log.i("EricTest", "資料回收: airLearnParameters0 = " + airLearnParameters0);
                            Log.i("EricTest", "資料回收: airLearnParameters1 = " + airLearnParameters1);
                            Log.i("EricTest", "資料回收: airLearnParameters2 = " + airLearnParameters2);
                            Log.i("EricTest", "資料回收: resendAirCmd = " + resendAirCmd);
                            Log.i("EricTest", "資料回收: resendZmote = " + resendZmote);
                            Log.i("EricTest", "資料回收: settingChannelValue = " + settingChannelValue);
                            // The learned data counts only when parameter 0 is 26 and parameter 1
                            // is 1 and retries are left. IR controllers also need fewer than 3
                            // restart rounds.
                            if (airLearnParameters0 == 26 &&
                                    airLearnParameters1 == 1 &&
                                    (resendAirCmd > 0 && !DeviceUtil.isIRController(z_Data.device_type) ||
                                    DeviceUtil.isIRController(z_Data.device_type) && resendZmote < 3 && resendAirCmd > 0)
                            ) {
                                // learning succeeded: check the reported channel
                                if (airLearnParameters2 != 0 && airLearnParameters2 != 2) {
                                    if (airLearnParameters2 != 4) {
                                        int lastSetting = settingChannelValue;
                                        settingChannelValue = -1;
                                        dismissLearnDialog();
                                        // A success message is shown only when no particular
                                        // channel was being set.
                                        if (lastSetting == -1) {
                                            new MsgDialog(getActivity(), R.string.null_string, R.string.learn_success).Show();
                                        }
                                        resendAirCmd = 5;
                                    } else if (DeviceUtil.isIRController(z_Data.device_type)) {
                                        // An IR controller restarts learning once, with 8 retries;
                                        // a second failure shows the failure dialog.
                                        resendZmote += 1;
                                        if (resendZmote < 2) {
                                            resendAirCmd = 8;
                                            airLearnHandler.sendEmptyMessage(5);
                                        } else {
                                            settingChannelValue = -1;
                                            dismissLearnDialog();
                                            selete_show_dialog_type(1002, 1002);
                                            resendAirCmd = 5;
                                        }
                                    } else {
                                        settingChannelValue = -1;
                                        dismissLearnDialog();
                                        selete_show_dialog_type(1002, 1002);
                                        resendAirCmd = 5;
                                    }
                                } else if (settingChannelValue != -1) {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            send_air_cmd(11001, z_Data.node_id, 0, 0);
                                            // The counter goes down when the delayed send runs,
                                            // not when it is scheduled.
                                            resendAirCmd--;
                                        }
                                    }, 500);
                                } else {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            send_air_cmd(1001, z_Data.node_id, 0, 0);
                                            resendAirCmd--;
                                        }
                                    }, 2 * 1000);
                                }
                            } else {
                                if (resendAirCmd > 0) {
                                    if (settingChannelValue != -1) {
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                send_air_cmd(11001, z_Data.node_id, 0, 0);
                                                resendAirCmd--;
                                            }
                                        }, 500);
                                    } else {
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                send_air_cmd(1001, z_Data.node_id, 0, 0);
                                                resendAirCmd--;
                                            }
                                        }, 2 * 1000);
                                    }
                                } else {
                                    // When retries run out, the same restart or failure rules as
                                    // for channel 4 apply.
                                    if (DeviceUtil.isIRController(z_Data.device_type)) {
                                        resendZmote += 1;
                                        if (resendZmote < 2) {
                                            resendAirCmd = 8;
                                            airLearnHandler.sendEmptyMessage(5);
                                        } else {
                                            settingChannelValue = -1;
                                            dismissLearnDialog();
                                            selete_show_dialog_type(1002, 1002);
                                            resendAirCmd = 5;
                                        }
                                    } else {
                                        settingChannelValue = -1;
                                        dismissLearnDialog();
                                        selete_show_dialog_type(1002, 1002);
                                        resendAirCmd = 5;
                                    }
                                }
                            }
                        } else if (send_zwave_type == 11000) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    send_air_cmd(11001, z_Data.node_id, 0,
                                            0);
                                }
                            }, 500);
                        } else if (send_zwave_type == 11001) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    send_air_cmd(1002, z_Data.node_id, 0,
                                            0);
                                }
                            }, 500);
                        } else if (send_zwave_type == 2000) {
                            send_air_cmd(1003, z_Data.node_id, 0,
                                    0);
                        } else if (send_zwave_type == 1003) { //驗證是否成功
                            // A result of 1 means success and 0 means failure; any other value
                            // sends 1003 again, with no limit on the number of tries.
                            final int learnResult = Parse_av_get_single_data(data.rxMsg);
                            // The result is acted on only while the learn dialog is still showing;
                            // once it has closed, further replies are ignored.
                            if (AvLearnPanel.alertDialog != null && AvLearnPanel.alertDialog.isShowing()) {
                                if (learnResult == 1) { //學習成功
                                    AvLearnPanel.alertDialog.dismiss();
                                    AvLearnPanel.alertDialog = null;
                                    AvLearnPanel.avTimeOut.cancel();
                                    new MsgDialog(getActivity(), R.string.null_string, R.string.learn_success).Show();
                                    Log.e("william", "成功");
                                } else if (learnResult == 0) { //學習失敗
                                    AvLearnPanel.alertDialog.dismiss();
                                    AvLearnPanel.alertDialog = null;
                                    AvLearnPanel.avTimeOut.cancel();
                                    new MsgDialog(getActivity(), R.string.null_string, R.string.learn_fail).Show();
                                    Log.e("william", "失敗");
                                } else {//不成功重試
                                    send_air_cmd(1003, z_Data.node_id, 0, 0);
                                    Log.e("william", "重送");
                                }
                            }
                        } else if (send_zwave_type == 15) {
                            // After a type 15 success, room info is requested with type 19 100 ms
                            // later.
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    send_zwave_cmd(19, 0,
                                            0, 0, 0, 0);
                                }
                            }, 100);
                        } else if (send_zwave_type == 19) {
                            dismissAllLoadingDialog();
                            zRoomData_get = new ZwaveRoomInfoData();
                            zRoomData_get.Parse(data.rxMsg);
                            // The selected room id is read before the room infos are replaced, so
                            // the selection can be restored afterwards.
                            int realmRoomId = viewModel.getSelectRoomId();
                            viewModel.initRoomInfosForRealm(zRoomData_get.ZwaveRoomAllInfoDataArray);
                            if (realmRoomId != -1) {
                                viewModel.selectRoomInfo(realmRoomId);
                            }
                            String deviceRoomName = viewModel.getSelectDeviceRoomName();
                            // The "unassigned" marker is shown with its localized label.
                            if (deviceRoomName.equals("unassigned")) {
                                deviceRoomName = getString(R.string.unassigned);
                            }
                            nowRoom.setText(deviceRoomName);
                            // Result -3 tells the caller that the room data changed.
                            setResult(-3);
                        } else {
                            handler_button.sendEmptyMessage(1);
                            thread_done = true;
                            listAdapter.count = cmd_Status_list.size();
                        }
                    }
                }
            } else {
                // A reply with a nonzero code is handled the same way as a null result, but the
                // device's failReason is passed to the dialog.
                dismissLoadingDialog();
                if (6 == send_zwave_type) {
                    cmd_Status_list = z_Data.cmd_Status_list;
                    listAdapter.count = cmd_Status_list.size();
                    refreshList();
                }
                Log.i("Qoo", "resend_cmd_data = " + resend_cmd_data + ", send_zwave_type = " + send_zwave_type);
                if (6 != send_zwave_type) {
                    if (resend_cmd_data != null) {
                        cmd_Status_list
                                .get(resend_cmd_data_position).cmd_on_off_status = failed_original_data_value;
                        resend_cmd_data = null;
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                        refreshList();
                    }
                }
                selete_show_dialog_type(send_zwave_type, data.failReason);
            }
            // This runs after every outcome except the early returns for a finished save and for
            // removal.
            dismissInVisibleLoadingDialog();
            // Pending commands are resent after a refresh whatever the outcome; the true flag is
            // passed only on this final call.
            if (6 == send_zwave_type)
                reSendCmd(true);
        }
	}

    /**
     * Holds the data needed to handle one switch tap: the entry, its button, its device, its
     * progress icon and its index j.
     */
    public class SwitchButtonClickListener implements View.OnClickListener {
        ZwaveAllInfoData.CmdStatus cmd_data;
        Button btn;
        ZwaveAllInfoData z_Data;
        ImageView progress_btn;
        int j;

        public SwitchButtonClickListener() {
        }

        public SwitchButtonClickListener(ZwaveAllInfoData.CmdStatus cmd_data, Button btn,
                ZwaveAllInfoData z_Data, ImageView progress_btn, int j) {
            this.cmd_data = cmd_data;
            this.btn = btn;
            this.z_Data = z_Data;
            this.progress_btn = progress_btn;
            this.j = j;
        }

        @Override
        public void onClick(final View v) {
            if (NewHomeListPage.Debug_only) {
                Log.i("mCamView-ZwaveEventList", String.format("node id = %d, cmd class = %d", z_Data.node_id, cmd_data.cmd_class));
            }
            // The tapped row's position, progress image and device data are saved before
            // branching, because the dialogs, handlers and parse threads read these fragment
            // fields rather than the listener's own.
            progress_bt_position = j;
            currentProgressBtn = progress_btn;
            currentZwaveAllInfoData = z_Data;

            // Temperature tiles never send a command: a tap only flips the display scale and
            // redraws this button, then returns early, so no progress wait is started and the
            // resend count below is left unchanged.
            if (1 == cmd_data.support_temperature) {
                double live_str = cmd_data.live_str;
                SpannableString ss1;
                SpannableString spanStr;
                // Each entry, when present, is a comma-separated list; the parsed values are not
                // kept, so this only has an effect when an entry fails to parse, in which case
                // Integer.parseInt throws NumberFormatException.
                if (null != sensor_input_str[j]) {
                    String input[] = sensor_input_str[j].split(",");
                    if (null != input && 1 < input.length) {
                        Integer.parseInt(input[0]);
                        Integer.parseInt(input[1]);
                        Integer.parseInt(input[2]);
                    }
                }

                // The scale is a toggle: Celsius switches to Fahrenheit and the reverse. Both the
                // local camera data and the shared NewHomeMainPage copy are changed so the rest of
                // the app shows the same unit.
                if (1 == cd.temperature_scale_is_Celsius) //変換華氏
                {
                    cd.temperature_scale_is_Celsius = 0;
                    NewHomeMainPage.cd.temperature_scale_is_Celsius = 0;
                    btn.setBackgroundResource(R.drawable.new_home_f);
                    if (true == cmd_data.scale_str.contains("C")) {
                        // The reading is converted only when the device reports in the other unit;
                        // for example, 25 °C becomes 77 °F. Any negative result is shown as 0.
                        int celsius_value = (int) Math.round(
                                new TemperatureConverter(live_str, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
                        if (0 > celsius_value)
                            celsius_value = 0;
                        spanStr = new SpannableString(new Integer(celsius_value).toString());
                        ss1 = new SpannableString("°F");
                    } else {
                        spanStr = new SpannableString(String.valueOf(Math.round(live_str)));
                        ss1 = new SpannableString(cmd_data.scale_str);
                    }
                } else {
                    cd.temperature_scale_is_Celsius = 1;
                    NewHomeMainPage.cd.temperature_scale_is_Celsius = 1;
                    btn.setBackgroundResource(R.drawable.new_home_c);
                    if (true == cmd_data.scale_str.contains("F")) {
                        // For example, 77 °F becomes 25 °C and 23 °F becomes -5 °C. Negative
                        // results are clamped to 0 here as well.
                        int celsius_value = (int) Math.round(
                                new TemperatureConverter(live_str, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                        if (0 > celsius_value)
                            celsius_value = 0;
                        spanStr = new SpannableString(new Integer(celsius_value).toString());
                        ss1 = new SpannableString("°C");
                    } else {
                        spanStr = new SpannableString(String.valueOf(Math.round(live_str)));
                        ss1 = new SpannableString(cmd_data.scale_str);
                    }
                }

                // 改變溫度單位後變更裝置清單
                viewModel.changeTemperatureScale(cd);
                spanStr.setSpan(new RelativeSizeSpan(3f), 0, spanStr.length(), 0);

                btn.setPadding(0, 0, 20, 0);
                // Three-character readings such as "100" get extra right padding and a smaller
                // span so they still fit on the button.
                if (3 == spanStr.length()) {
                    btn.setPadding(0, 0, 55, 0);
                    spanStr.setSpan(new RelativeSizeSpan(0.8f), 0, spanStr.length(), 0);
                }
                ss1.setSpan(new RelativeSizeSpan(2.3f), 0, ss1.length(), 0);
                btn.setText(TextUtils.concat(spanStr, Html.fromHtml("<font face=\"arial\"><big></big>")));
                return;
            } else {
                // While a previous command is still waiting on its progress indicator, further
                // taps on any row are ignored.
                if (true == is_wait_progress_btn) {
                    return;
                }

                // The resend position is always updated, but resend_cmd_data is kept only for
                // curtains; every other device type clears it so a stale curtain command is never
                // resent.
                resend_cmd_data_position = j;

                if (1 == cmd_data.support_curtain) {
                    resend_cmd_data = cmd_data;
                    Log.i("Qoo", "set resend_cmd_data = " + resend_cmd_data);
                    Log.i("Qoo", " state = " + resend_cmd_data.cmd_on_off_status);
                } else {
                    resend_cmd_data = null;
                }

                // cmd_on_off_status_thread is taken from the first command tapped after
                // first_click is set, and later taps do not overwrite it.
                if (first_click == true) {
                    cmd_on_off_status_thread = cmd_data.cmd_on_off_status;
                    first_click = false;
                }

                is_button_click = true;

                // Setpoint thermostats, Abus gateways and air-conditioner panels open their own UI
                // and return before the progress indicator and the resend count are set.
                if (1 == cmd_data.support_setpoint_thermostat) {
                    progress_btn.setVisibility(View.GONE);
                    if (cmd_data.scale_str.equals("°C")) {
                        thermostat_scale = 0;
                    } else {
                        thermostat_scale = 1;
                    }
                    Log.e("ZwaveThermostat", "thermostat_scale = " + thermostat_scale);
                    createDialog(13).show();
                    return;

                } else if (1 == cmd_data.support_abus_gateway) {

                    if (CameraUtils.isSupportControlSmartVestStatus(cd.function_bits)) {
                        new AbusGatewayControlDialog(
                                getActivity(),
                                cd.camId,
                                z_Data.node_id,
                                () -> {
                                });
                    }
                    return;

                } else if (1 == cmd_data.support_thermostat) {
                    // The panel is chosen by device_type; Z-Wave IR repeaters and Wi-Fi devices
                    // share the Zmote panel. Any type not listed falls through to
                    // AirNewControllPanel.
                    if (z_Data.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()) {
                        AirControllPanel airControllPanel = new AirControllPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);

                        if (DeviceUtil.isZXT600(z_Data.manufacturerId)) {
                            airControllPanel.enableZXT600();
                        }
                        airControllPanel.setData(z_Data);
                        airControllPanel.setHandler(airHandler);
                        airControllPanel.setCancelable(false);
                        airControllPanel.show();
                    } else if (z_Data.device_type.ordinal() == AnotherGatewayType.CONFIO_ZMOTE.ordinal()) {
                        ZmoteAirControlPanel zmoteAirControlPanel = new ZmoteAirControlPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
                        zmoteAirControlPanel.setData(z_Data, cmd_data);
                        zmoteAirControlPanel.setCancelable(false);
                        zmoteAirControlPanel.show();
                    } else if (z_Data.device_type.ordinal() == AnotherGatewayType.WIFI_DEVICE.ordinal() || z_Data.device_type.ordinal() == AnotherGatewayType.ZWAVE_IR_REPEATER.ordinal()) {
                        ZmoteAirControlPanel zmoteAirControlPanel = new ZmoteAirControlPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
                        zmoteAirControlPanel.setData(z_Data, cmd_data);
                        zmoteAirControlPanel.setCancelable(false);
                        zmoteAirControlPanel.show();
                    } else if (z_Data.device_type.ordinal() == AnotherGatewayType.FERMAX_DARKIN_AC.ordinal()) {
                        FermaxDarkinAirControlPanel poolAirControllPanel = new FermaxDarkinAirControlPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
                        poolAirControllPanel.setData(z_Data);
                        poolAirControllPanel.setCancelable(false);
                        poolAirControllPanel.show();
                    } else {
                        AirNewControllPanel airNewControllPanel = new AirNewControllPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
                        airNewControllPanel.setData(z_Data);
                        airNewControllPanel.setCancelable(false);
                        airNewControllPanel.show();
                    }
                    return;
                } else if (1 == cmd_data.support_colorful) {

                    cmd_data_for_colorful = cmd_data;

                    if (null != select_switch_change) {
                        if (colorPicker_power_on == true) {
                            select_switch_change.setChecked(true);
                        } else {
                            select_switch_change.setChecked(false);
                        }
                    }

                    ColorPickerDialog colorPickerDialog = new ColorPickerDialog(getActivity(), cd, z_Data.node_id, currentZwaveAllInfoData, new ColorPickerDialog.CallBack() {

                        @Override
                        public void onReqSuccess() {
                            refreshList();
                        }

                        @Override
                        public void onReqSend() {

                        }

                        @Override
                        public void onReqFail(int error) {
                        }
                    });
                    colorPickerDialog.createColorPickerDialogWithSingleDevice();
                    colorPickerDialog.show();
                }

                // The progress indicator and its start time are set for every command class except
                // 38 and 96 and colour devices. is_wait_progress_btn then blocks taps until
                // something clears it.
                if (38 != cmd_data.cmd_class && 96 != cmd_data.cmd_class && 1 != cmd_data.support_colorful) {
                    progress_btn.setVisibility(View.VISIBLE);
                    systime = System.currentTimeMillis();
                    is_wait_progress_btn = true;
                }

                // Curtains, and switches that also support multilevel control, always use the
                // level dialog. The current status is copied to the seek bar first so the bar
                // opens at the device's present level.
                if (1 == cmd_data.support_curtain || (1 == cmd_data.support_switch && 1 == cmd_data.support_multilevel_switch)) {
                    cmd_data_for_muti_switch = cmd_data;
                    muti_switch_value = cmd_data_for_muti_switch.cmd_on_off_status;
                    if (null != switch_seek_bar) {
                        switch_seek_bar.setProgress(muti_switch_value);
                    }

                    SwitchMultiLevelDialog dialog = new SwitchMultiLevelDialog(getActivity(), z_Data, cd);
                    dialog.setUIUpdateCallback(() -> refreshList());
                    dialog.show();


                } else if (1 == cmd_data.support_alarm && 1 == cmd_data.support_buzzer && 1 == cmd_data.support_multilevel_switch && 1 == cmd_data.isControllble && 1 == cmd_data.support_access_control) {
                    // In the toggle branches, a status of 0 sends command 11 and any non-zero
                    // status sends 12. Button_parse then runs on its own thread to follow the
                    // result.
                    if (cmd_data.cmd_on_off_status > 0) {
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                        new Button_parse().start();
                    } else {
                        // The level is preset to 99 before the "on" command so later reads of
                        // muti_switch_value start from that level.
                        muti_switch_value = 99;
                        send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                        new Button_parse().start();
                    }
                } else if (1 == cmd_data.support_alarm && 1 == cmd_data.support_buzzer && (2 == cmd_data.support_access_control || 4 == cmd_data.support_access_control) && 1 == cmd_data.isControllble) {
                    if (cmd_data.cmd_on_off_status > 0) {
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                        new Button_parse().start();
                    } else {
                        // This path opens a dialog instead of sending a command, so the progress
                        // image shown above is hidden again.
                        currentProgressBtn.setVisibility(View.GONE);
                        cmd_data_for_muti_switch = cmd_data;
                        createDialog(13).show();
                    }
                } else if (1 == cmd_data.support_alarm && 1 == cmd_data.support_buzzer && 1 == cmd_data.support_multilevel_switch && 1 == cmd_data.isControllble) {
                    if (cmd_data.cmd_on_off_status > 0) {
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                        new Button_parse().start();
                    } else {
                        cmd_data_for_muti_switch = cmd_data;
                        createDialog(13).show();
                    }
                } else if (1 == cmd_data.support_alarm && 1 == cmd_data.isControllble) {
                    if (cmd_data.cmd_on_off_status > 0)
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    else
                        send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);

                    new Button_parse().start();
                } else if (1 == cmd_data.support_switch && true == alarm_switch) {
                    if (1 == cmd_data.cmd_on_off_status) {
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    } else {
                        send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    }
                    new Button_parse().start();
                } else if (1 == cmd_data.support_switch && 1 == cmd_data.support_multichannal_switch) {
                    if (z_Data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                        // The parameter byte is masked to an unsigned value before it is compared
                        // with 38, which selects the fan-only dialog.
                        if ((cmd_data.parameters[2] & 0xff) == 38) {
                            progress_btn.setVisibility(View.GONE);
                            FanControllerDialog dialog = new FanControllerDialog(getActivity(),
                                    cd.camId,
                                    z_Data.node_id,
                                    FanControllerDialog.DISPLAY_TYPE.FAN_ONLY,
                                    () -> {
                                    });
                        } else {
                            // raw Z-Wave frame that switches the fan controller's light channel off or on
                            if (z_Data.multi_status[1] == true) {
                                // The two frames differ only in their last element, 0 or 0xFF, so
                                // channel 1 is set to the opposite of its current state.
                                set_node_data = new int[]{0, 0xCA, 0, 9, z_Data.node_id, 7, 0x60, 0x0D, 0, 2, 37, 1, 0};
                            } else {
                                set_node_data = new int[]{0, 0xCA, 0, 9, z_Data.node_id, 7, 0x60, 0x0D, 0, 2, 37, 1, 0xFF};
                            }
                            // The animation follows the same channel state as the frame chosen
                            // above.
                            if (z_Data.multi_status[1] == true) {
                                setFadeInAnim(progress_btn);
                            } else {
                                setFadeOutAnim(progress_btn);
                            }

                            send_zwave_type = 994;
                            // This assigns the same array object rather than a copy; the senders
                            // copy it before they write through req_type.
                            req_type = req_set_type;
                            systime = System.currentTimeMillis();
                            is_button_click = true;
                            new zwave_binery_on_off().execute(cd.camId);
                        }

                    } else {
                        set_cmd_node_id = z_Data.node_id;
                        cmd_data_for_muti_switch = cmd_data;

                        progress_btn.setVisibility(View.GONE);
                        multiControlDialog = new MultiChannelPanel(z_Data.node_id, cmd_data.parameters[2], cmd_data.parameters[3], functionView.getContext(), R.style.CustomProgressDialog_abus);
                        multiControlDialog.setZwaveData(z_Data);

                        // The on/off panel is used when there are at least as many on/off channels
                        // as level channels and parameter 2 is not 0x26. Otherwise the level panel
                        // is shown.
                        if ((z_Data.isMulti >= z_Data.isMultiLevel) && (!(cmd_data.parameters[2] == 0x26))) {
                            int switch_num = z_Data.isMulti;

                            multiControlDialog.setonoff(z_Data.multi_status, switch_num, false, z_Data.multi_channel_name);

                        } else {
                            multiControlDialog.setLevel(z_Data.multi_level_status, z_Data.isMultiLevel, false, z_Data.multi_channel_name);
                        }

                        multiControlDialog.setHandler(msgHandler);
                        multiControlDialog.show();
                    }
                } else if (1 == cmd_data.support_garage && 1 == cmd_data.isControllble) {
                    if (cmd_data.cmd_on_off_status > 0) {
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    } else {
                        send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    }
                    new Button_parse().start();
                } else if (1 == cmd_data.support_switch && 1 != cmd_data.support_multichannal_switch) {
                    if (cmd_data.cmd_on_off_status > 0) {
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    } else {
                        send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    }

                    new Button_parse().start();
                } else if (1 == cmd_data.support_door_lock && 1 == cmd_data.isControllble) {
                    // The Abus CFA3010W lock is controlled from its own dialog, so every wait and
                    // parse flag is reset here. Without this, the block at the top of onClick
                    // would ignore later taps.
                    if (DeviceUtil.isAbusCFA3010W(z_Data.manufacturerId)) {
                        progress_btn.setVisibility(View.GONE);
                        progressButton_array[progress_bt_position].setVisibility(View.GONE);
                        is_wait_progress_btn = false;
                        thread_done = false;
                        do_parse = false;
                        button_parse_done = false;

                        AbusCFA3010WControlDialog dialog = new AbusCFA3010WControlDialog(getActivity(), cd.camId, z_Data.node_id);
                    } else {
                        // Unlike the other toggles, only a status of exactly 1 sends 12; any other
                        // value sends 11.
                        if (1 == cmd_data.cmd_on_off_status) {
                            Log.i("Qoo", "Set Door unLock");
                            send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                        } else {
                            Log.i("Qoo", "Set Door Lock");
                            send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                        }
                        // Door locks use the Button_parse35s thread instead of Button_parse.
                        new Button_parse35s().start();
                    }

                } else if (1 == cmd_data.support_avir_extender) {
                    // The AV/IR extender opens its own screen, so the progress state is reset
                    // before leaving in the same way as for the lock dialog above.
                    progress_btn.setVisibility(View.GONE);
                    progressButton_array[progress_bt_position].setVisibility(View.GONE);
                    is_wait_progress_btn = false;
                    thread_done = false;
                    do_parse = false;
                    button_parse_done = false;

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("z_Data", z_Data);
                    // The channel byte is masked to 0–255 so a signed byte value is not passed as
                    // a negative number.
                    bundle.putInt("channel", (cmd_data.parameters[0] & 0xFF));
                    AvIrExtenderControl av_ir_control_view = AvIrExtenderControl.newInstance(bundle);
                    startFragment(R.id.rightFrameLayout, av_ir_control_view);

                } else if (1 == cmd_data.support_sound_switch) {
                    // The sound switch dialog also clears the progress state first, so this row
                    // does not block further taps.
                    progress_btn.setVisibility(View.GONE);
                    progressButton_array[progress_bt_position].setVisibility(View.GONE);
                    is_wait_progress_btn = false;
                    thread_done = false;
                    do_parse = false;
                    button_parse_done = false;

                    // This dialog is given inputNodeId, not the node id of the tapped row.
                    new SoundSwitchDialog(functionView.getContext(), cd.camId,
                            inputNodeId, () -> {
                    });
                }
            }

            // Curtains get up to 10 resends and other devices up to 5. This runs only on paths
            // that did not return early.
            if (1 == cmd_data.support_curtain) {
                resend_cmd_Max_times = 10;
            } else {
                resend_cmd_Max_times = 5;
            }
        }
    }

	class ConfioListAdapter extends BaseAdapter {

		int count = 0;

		public int getCount() {
			return count;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				View convertView1 = null;
				holder = new ViewHolder();
				convertView1 = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_event_item, null);
				holder.thermostatTempValueTextView = (TextView) convertView1.findViewById(R.id.thermostat_temp_value);
				holder.zwave_togglebutton = (ToggleButton) convertView1.findViewById(R.id.zwave_togglebutton);
				holder.zwave_event_name = (TextView) convertView1.findViewById(R.id.zwave_event_name);
				holder.zwave_color_image = (ImageView) convertView1.findViewById(R.id.zwave_color_image);
				holder.zwave_button_progress = (ImageView) convertView1.findViewById(R.id.zwave_button_progress);
				holder.zwave_event_image = (Button) convertView1.findViewById(R.id.zwave_event_image);
				holder.maskView = (ImageView) convertView1.findViewById(R.id.zwave_icon_mask);
				convertView1.setTag(holder);
				convertView = convertView1;
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.zwave_togglebutton.setVisibility(View.GONE);
			holder.zwave_event_name.setSelected(true);
			    multichannelList.get(position).setDetailIcon(holder.zwave_event_image,holder.maskView, holder.zwave_color_image, holder.thermostatTempValueTextView, cd);
			
				// Command class 96 rows are per-channel entries; parameter 2 is the class behind
				// the channel and only 37 or 38 get a channel name and a click action.
				if(multichannelList.get(position).getCommandClass() == 96 && (multichannelList.get(position).getParameters()[2] == 37||multichannelList.get(position).getParameters()[2] == 38)){
					// channel number read as an unsigned byte
					int ch = multichannelList.get(position).getParameters()[0] & 0xff;
					// The stored name is used only when it is non-blank and differs from the plain
					// channel number; otherwise the number itself is shown.
					if(z_Data.multi_channel_name.get(ch)!=null && !z_Data.multi_channel_name.get(ch).trim().equals("") && !z_Data.multi_channel_name.get(ch).equals(String.valueOf(ch))){
						holder.zwave_event_name.setText(z_Data.multi_channel_name.get(ch));
					}else{
						holder.zwave_event_name.setText(String.valueOf(ch));
					}
				}else if(isConfio4R && multichannelList.get(position).getCommandClass() == 37){
					// For this model, a class 37 row takes the channel 0 name, falling back to the
					// node name when that is missing or blank.
					if(z_Data.multi_channel_name.get(0)!=null && !z_Data.multi_channel_name.get(0).trim().equals("")){
						holder.zwave_event_name.setText(z_Data.multi_channel_name.get(0));
					}else{
						holder.zwave_event_name.setText(z_Data.node_name);
					}
				}else{
					multichannelList.get(position).setCommandClassName(holder.zwave_event_name);
				}
				holder.zwave_event_image.setOnClickListener( v -> {
					// Only one command may be in flight: taps are ignored until the progress
					// indicator from the previous one is cleared.
					if(is_wait_progress_btn)
						return;
					if(isConfio4R && multichannelList.get(position).getCommandClass() == 37){
						is_wait_progress_btn = true;
						currentZwaveAllInfoData = z_Data;
						holder.zwave_button_progress.setVisibility(View.VISIBLE);
						currentProgressBtn = holder.zwave_button_progress;
						int val2 = multichannelList.get(position).getParameters()[0];
						final int val1;
						// The new value toggles the current one: 0 becomes 255, and any nonzero
						// value becomes 0.
						val1 = val2 == 0?255:0;
						if(val1 == 0)
							setFadeInAnim(holder.zwave_button_progress);
						else
							setFadeOutAnim(holder.zwave_button_progress);
						// The payload carries its own lengths: 5 counts the node id plus the 4
						// values after 3, and 3 counts the class, 1 and the value.
						set_node_data = new int[] { 0, 202, 0, 5, multichannelList.get(position).getNodeId(), 3,
								37, 1, val1 };
					}else if (multichannelList.get(position).getCommandClass() == 96
							&& (multichannelList.get(position).getParameters()[2] == 37
									|| multichannelList.get(position).getParameters()[2] == 38)) {
						int val1,val2;
						// Class 38 channels are not toggled here; a level dialog opens instead and
						// the busy flag stays unset.
						if(multichannelList.get(position).getParameters()[2] == 38){
							new MultiLevelControlDialog(getActivity(), z_Data.node_id, multichannelList.get(position).getParameters()[0], cd).show();
							return;
						}
						// For class 96 rows, parameter 4 holds the current value, whereas class 37
						// rows read it from parameter 0.
						val2 = multichannelList.get(position).getParameters()[4];
						val1 = val2 == 0?255:0;
						is_wait_progress_btn = true;
						currentZwaveAllInfoData = z_Data;
						holder.zwave_button_progress.setVisibility(View.VISIBLE);
						currentProgressBtn = holder.zwave_button_progress;
						if(val1 == 0)
							setFadeInAnim(holder.zwave_button_progress);
						else
							setFadeOutAnim(holder.zwave_button_progress);
						// Same length scheme as above: 9 counts the node id plus the 8 values
						// after 7, and 7 counts 96 and the 6 values after it.
						set_node_data = new int[] { 0, 202, 0, 9, multichannelList.get(position).getNodeId(), 7,
								96, 13, 0,
								multichannelList.get(position).getParameters()[0],
								multichannelList.get(position).getParameters()[2], 1, val1 };
					} else {
						// Other rows do nothing on tap and never set the busy flag.
						return;
					}
					
					// These fields must be set before the task starts, so its request and the
					// timeout watch see this command.
					send_zwave_type = 994;
					req_type = req_set_type;
					// This starts the timeout clock that the parse threads compare against.
					systime = System.currentTimeMillis();
					
					is_button_click = true;
					new zwave_binery_on_off().execute(cd.camId);
				});
			return convertView;
		}

		private class ViewHolder {
			ImageView maskView;

			ToggleButton zwave_togglebutton;

			TextView zwave_event_name;

			ImageView zwave_color_image, zwave_button_progress;

			Button zwave_event_image;
			TextView thermostatTempValueTextView;
		}
	}

	/**
	 * The loop polls with a zero sleep until either the timeout fires or the parse finishes.
	 */
	public class Button_parse extends Thread {
		public void run() {
			thread_done = false;
			while (!thread_done) {
				try {
					sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// After 20 s without completion, message 1 is sent and all resend state is reset,
				// so the next command starts clean.
				if(systime != null && 20*1000 < System.currentTimeMillis()-systime){
					try{
						handler_button.sendEmptyMessage(1);
						thread_done = true;
						systime = null;
						resend_cmd_data = null;
						resend_cmd_data_position = resend_cmd_Max_times = resend_cmd_times = 0;
					}catch (Exception e){}
				}
				if (do_parse) {
					Log.i("mCamView-ZwaveEventList", "Parse success Thread to Handler");
					if (button_parse_done) {
						try{
						// When reSendCmd returns true, do_parse is cleared and the loop keeps
						// waiting for the next reply instead of finishing.
						if(reSendCmd(false)){
							do_parse = false;
							continue;
						}
						resend_cmd_data = null;
						resend_cmd_data_position = resend_cmd_Max_times = resend_cmd_times = 0;
						// Message 0 is sent only once no resend is pending.
						handler_button.sendEmptyMessage(0);
						thread_done = true;
						}catch (Exception e){}
					}

				}
			}

		}
	}
	/**
	 * This has the same flow as Button_parse, but waits 35 s before timing out.
	 */
	public class Button_parse35s extends Thread {
		public void run() {
			thread_done = false;
			while (!thread_done) {
				try {
					sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(systime != null && 35*1000 < System.currentTimeMillis()-systime){
					try{
						handler_button.sendEmptyMessage(1);
						thread_done = true;
						systime = null;
						resend_cmd_data = null;
						resend_cmd_data_position = resend_cmd_Max_times = resend_cmd_times = 0;
					}catch (Exception e){}
				}
				if (do_parse) {
					Log.i("mCamView-ZwaveEventList", "Parse success Thread to Handler");
					if (button_parse_done) {
						try{
						if(reSendCmd(false)){
							do_parse = false;
							continue;
						}
						resend_cmd_data = null;
						resend_cmd_data_position = resend_cmd_Max_times = resend_cmd_times = 0;
						handler_button.sendEmptyMessage(0);
						thread_done = true;
						}catch (Exception e){}
					}

				}
			}

		}
	}
		
	/* Builds each row of the Z-Wave event list and applies the per-device visibility rules. */
	class ListAdapter extends BaseAdapter
	{
		int count = 0;
		@Override
		public View getView(final int i, View view, ViewGroup group) {
			// The source is chosen on every call: when zd is set it wins over z_Data, and its
			// command list is also written back into zData_get at parse_position so both copies
			// share the same list.
			if(zd == null){
				// is_z_Data and is_zd are never reset here, so once is_zd has been set by any row
				// the zd branch is taken for every later row.
				is_z_Data = true;
				cmd_Status_list = z_Data.cmd_Status_list;
				parse_count = z_Data.num_cmds;
			}else{
				is_zd = true;
				cmd_Status_list = zd.cmd_Status_list;
				parse_count = zd.num_cmds;
				zData_get.ZwaveAllInfoDataArray.get(parse_position).cmd_Status_list = zd.cmd_Status_list;
			}
			
			LayoutInflater from = LayoutInflater.from(getActivity());
			View parent = from.inflate(R.layout.zwave_event_item, null);
			final TextView temp = (TextView)parent.findViewById(R.id.thermostat_temp_value);
			ToggleButton sw = (ToggleButton)parent.findViewById(R.id.zwave_togglebutton);
			final TextView name = (TextView)parent.findViewById(R.id.zwave_event_name);
			final ImageView zwave_icon_mask = (ImageView) parent.findViewById(R.id.zwave_icon_mask);
			
			name.setSelected(true);
			
			isShowUpdateBtn = false;	
			
			if(is_zd){
		// A wall-switch command is re-tagged as sensor type 6 before icon, click and toggle setup
		// read sensor_type_value, so this assignment must stay ahead of those calls.
		if(1 == zd.cmd_Status_list.get(i).support_wall_switch)
					zd.cmd_Status_list.get(i).sensor_type_value = 6;
				
				// Sensor type 1 on command class 38 is re-tagged as type 7; this runs after the
				// wall-switch rule, so a wall switch on class 38 keeps type 6.
				if(1 == zd.cmd_Status_list.get(i).sensor_type_value
						&&38 == zd.cmd_Status_list.get(i).cmd_class){
					zd.cmd_Status_list.get(i).sensor_type_value = 7;
				}
								
				// The per-row view arrays hold 30 entries, so a position of 30 or more throws
				// here.
				colorImageview_array[i] = (ImageView)parent.findViewById(R.id.zwave_color_image);		
				progressButton_array[i] = (ImageView)parent.findViewById(R.id.zwave_button_progress);
				listview_array[i] = (Button) parent.findViewById(R.id.zwave_event_image);	        
				listview_array[i] = event_icon_select(i, listview_array[i], colorImageview_array[i], temp, zwave_icon_mask);
				listview_array[i] = event_click_select(i, listview_array[i], progressButton_array[i]);
				
				show_sensor_string(zd.cmd_Status_list.get(i), name);
				sw = event_toggle_select(i, sw);
			}else if(is_z_Data){
				if(1 == z_Data.cmd_Status_list.get(i).support_wall_switch)
					z_Data.cmd_Status_list.get(i).sensor_type_value = 6;
				
				 
				// The air-conditioner panel is shown only for a thermostat command on a NORMAL
				// gateway with an empty extGateway; nothing here hides it again.
				if(1 == z_Data.cmd_Status_list.get(i).support_thermostat&&
						z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal()&&
						z_Data.extGateway.length() == 0){
					aircLayout.setVisibility(View.VISIBLE);
				}
				if(1 == z_Data.cmd_Status_list.get(i).sensor_type_value
						&&38 == z_Data.cmd_Status_list.get(i).cmd_class){
					z_Data.cmd_Status_list.get(i).sensor_type_value = 7;
				}
				
				// When the device offers both colour and multilevel switching, the separate
				// multilevel row is hidden.
				if(support_colorful_switch&&support_multilevel_switch&&z_Data.cmd_Status_list.get(i).support_multilevel_switch == 1){
					// Hidden rows also get a height of 1 pixel because GONE alone does not
					// collapse a row inside an AbsListView; the slot would otherwise stay visible
					// as a blank gap.
					parent.setVisibility(View.GONE);
					parent.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
				}
		
				if(z_Data.cmd_Status_list.get(i).cmd_class==114
						&&z_Data.cmd_Status_list.get(i).support_avir_extender != 1){
					parent.setVisibility(View.GONE);
					parent.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
				}
				
				if(z_Data.cmd_Status_list.get(i).cmd_class==99){
					parent.setVisibility(View.GONE);
					parent.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
				}
				
				if(z_Data.cmd_Status_list.get(i).cmd_class==37&&
						z_Data.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()){
					parent.setVisibility(View.GONE);
					parent.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));						
				}
				
				// On a multi-channel device matched by DeviceUtil.isConfioMultiChannel, rows for
				// command classes 37 and 38 are both hidden.
				if(DeviceUtil.isConfioMultiChannel(z_Data)&&
						z_Data.cmd_Status_list.get(i).cmd_class==37){
					parent.setVisibility(View.GONE);
					parent.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));	
				}				
				if(DeviceUtil.isConfioMultiChannel(z_Data)&&
						z_Data.cmd_Status_list.get(i).cmd_class==38){
					parent.setVisibility(View.GONE);
					parent.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));		
				}	
				if(SpecialZwaveDeviceType.FAN_CONTROLLER==z_Data.zwaveDeviceType){
					
				}	
				
				colorImageview_array[i] = (ImageView) parent.findViewById(R.id.zwave_color_image);
				progressButton_array[i] = (ImageView) parent.findViewById(R.id.zwave_button_progress);
				listview_array[i] = (Button) parent.findViewById(R.id.zwave_event_image);
				listview_array[i] = event_icon_select(i, listview_array[i], colorImageview_array[i], temp, zwave_icon_mask);
				listview_array[i] = event_click_select(i, listview_array[i], progressButton_array[i]);
				
				show_sensor_string(z_Data.cmd_Status_list.get(i), name);
				sw = event_toggle_select(i, sw);
			}					
			
			// The index check guards against toggle_button_status being shorter than the row
			// count; any row past its end is shown unchecked rather than throwing.
			if(toggle_button_status.length !=i&&toggle_button_status.length >i&& 1 == toggle_button_status[i]){
				sw.setChecked(true);
			}
			else{
				sw.setChecked(false);
			}
			
			// The toggle is made invisible, not removed, so the row layout keeps its width when
			// SplashScreen.hasGoogleService is false.
			if(!SplashScreen.hasGoogleService)
				sw.setVisibility(View.INVISIBLE);
			
			
			// isShowUpdateBtn stays false while a row is being built and becomes true only once
			// getView finishes.
			isShowUpdateBtn = true;
			return parent;
		}
		
		@Override
		public int getCount() {
			// The row count comes from count, not from parse_count or the command list size.
			return count;
		}

		@Override
		public Object getItem(int i) {
			return i;
		}

		@Override
		public long getItemId(final int i) {
			return i;
		}		
	}
}
