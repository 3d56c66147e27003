package com.cydenex.mCamView2.HDFragments;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.MULTICHANNEL_TYPE;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {
    CameraData cd;
    private ZwaveEventListViewModel viewModel;
    private int delaySetpointValue = -1;

    public static ZwaveEventListFragment newInstance(Bundle arguments) {
        ZwaveEventListFragment fragment = new ZwaveEventListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    int send_zwave_type;
    ObjectAnimator scaleXDevice;
    ImageView currentProgressBtn;
    Long systime;
    boolean parse_success, button_parse_done, do_parse, is_button_click;
    public int progress_bt_position;
    boolean is_zd, is_z_Data, Update_parse_done;
    int muti_switch_value;
    SeekBar switch_seek_bar;
    boolean support_alarm, support_curtain, support_switch, support_multilevel_switch, support_colorful_switch;
    boolean isControllable;
    int cmd_on_off_status_thread;
    Boolean get_all_node_status = false;
    Boolean is_setting = false;
    Boolean alarm_switch = false;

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
    int support_sensor = -1;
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
    int support_fan_switch = -1;
    int support_color_tunable_multilevel = -1;
    int support_remote_switch = -1;
    int support_toggle_switch = -1;
    int support_thermostat = -1;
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
    int support_garage = -1;

    /**
     * Used as the request mode array. Commands point it at req_set_type, whose first element is 1.
     */
    int[] req_type = {0, 0, 0, 0, 0};
    int[] req_set_type = {1, 0, 0, 0, 0};

    boolean thread_done = false;
    int set_cmd_node_id;
    boolean first_click = true, first_setting = true, is_wait_progress_btn, rename, colorPicker_power_on;
    private int[] temperatureRequestData;
    private int[] airStatusRequestData;
    private int[] fanPowerRequestData;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    boolean Update_finsh;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    ZwaveAllInfoData zd;
    TextView device_type_name;
    EditText node_name;
    ToggleButton[] toggleButton = new ToggleButton[12];
    ToggleButton select_switch_change;
    Button colorPicker_porgressBtnButton, muti_switch_porgressBtnButton;
    /**
     * reg holds the same pattern text that pattern_for_nodeName compiles.
     */
    String reg = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
    /**
     * The ^ and $ anchors bind only to the first and last alternatives. The middle alternatives
     * can match anywhere in the input when the pattern is used with find().
     */
    Pattern pattern_for_nodeName = Pattern.compile("^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$");
    int cursorPos, fail_number, resend_cmd_times, resend_cmd_Max_times, resend_cmd_data_position, failed_original_data_value;
    boolean is_reSend_cmd;
    ZwaveShareData shareData = ZwaveShareData.instance();
    ZwaveAllInfoData.CmdStatus resend_cmd_data;
    Handler resend_cmd_handler;
    Map<String, Integer[]> powerAlarmState_map;
    Map<String, String> disable_nodeID_map;
    char num_event;
    /**
     * Both per-row arrays hold 30 slots, which limits how many rows can be indexed by position.
     */
    ImageView[] progressButton_array = new ImageView[30];
    boolean isShowUpdateBtn, isWaitReName, isPushChanged, is_save_change_finish, is_remove_device;
    Button[] listview_array = new Button[30];
    MultiChannelPanel multiControlDialog;
    int resendAirCmd = 5;

    int resendZmote = 0;
    private final int GET_AIRLEARN_CONFIG = 3000;
    private final int GET_AIREDIT_CONFIG = 4000;
    private final int GET_NODE_AFTER_EDIT = 5000;
    private final int SET_ZXT600_LEARN_FINALSETP = 6000;
    int isSiren = 0;
    ZwaveAllInfoData currentZwaveAllInfoData;
    AnimatorSet setAnim = new AnimatorSet();
    private ZwaveDeviceUpdateListener listener = ZwaveDeviceUpdateListener.instance();
    private boolean isConfio4R = false;
    private boolean isGoToBackGround = false;

    private ArrayList<DeviceDetailIFace> multichannelList = new ArrayList<>();
    private MULTICHANNEL_TYPE multichannelType = MULTICHANNEL_TYPE.NONE;
    private int currentWakeInterval = 0;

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


    @Override
    public void onBackPressed() {
        backEvent();
        super.onBackPressed();
    }

    private int airLearnValueTemp = -1;
    private int tempLearnValue = 0;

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
                    // This makes req_type the same array object as req_set_type, not a copy. Any
                    // later write through req_type[0] also changes req_set_type.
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

    private int airEditValue = -1;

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
                        // Writes into whichever array req_type refers to at this moment. If it was
                        // pointed at req_set_type earlier, this write lands in req_set_type as
                        // well.
                        req_type[0] = 1;
                        send_air_cmd(11000, z_Data.node_id, tempLearnValue, 0);
                        break;
                    case 5:
                        //for resend 11000
                        set_node_data = new int[]{0, 0xca, 0x00, 0x0c,//header
                                z_Data.node_id, 0x0a, 0x60, 0x0d, //address
                                0x00, settingChannelValue, 0x70, 0x04, 0x19, 0x02, 0x00, tempLearnValue}; //channel + value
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

    public ZwaveAllInfoData z_Data;
    int[] set_node_data;

    int compare = 0;
}
