package com.cydenex.mCamView2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.Confio.ZwaveItemData;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

public class ZwaveEventList extends FragmentActivity  implements AbsListView.OnScrollListener,ZwaveDeviceUpdateListener.UpdateListener{

    public ZwaveAllInfoData z_Data;

    ZwaveAllInfoData zd;

    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;

    ListView list;

    CameraData cd;

    CustomProgressDialog custom_dialog;
    CustomProgressDialog load_dialog;
    ObjectAnimator scaleXDevice;

    /**
     * Shared singleton data, the same object for every screen that calls instance().
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    private ArrayList<ZwaveItemData> itemDataForConfio = new ArrayList<ZwaveItemData>();
    private boolean isConfio4R = false;

    int send_zwave_type;
    int[] set_node_data;

    private ZwaveEventListViewModel viewModel;

    private int[] fanPowerRequestData;
    private int[] temperatureRequestData;
    private int[] airStatusRequestData;
    /**
     * The request type is sent with each command. Assigning req_set_type to it later makes both
     * names refer to one array.
     */
    int[] req_type = { 0, 0, 0, 0, 0 };
    /**
     * Its first element is 1, while req_type starts with 0.
     */
    int[] req_set_type = { 1, 0, 0, 0, 0 };

    /**
     * Progress buttons are indexed by list position, so positions 0 to 29 are supported.
     */
    ImageView[] progressButton_array = new ImageView[30];

    /**
     * Indexed by list position in the same way as progressButton_array.
     */
    Button[] listview_array = new Button[30];

    int cmd_on_off_status_thread;

    boolean thread_done = false;
    boolean parse_success = false;

    boolean button_parse_done = false;
    boolean do_parse = false;
    boolean support_alarm = false;
    boolean support_curtain = false;
    boolean support_switch = false;
    boolean support_multilevel_switch = false;
    boolean support_colorful_switch = false;

    boolean isControllable = false;
    boolean first_click = true;
    boolean first_setting = true;
    boolean Update_finsh = false;
    boolean Update_parse_done = false;

    boolean is_button_click = false;

    boolean is_z_Data = false;
    boolean is_zd = false;

    /**
     * Boxed Boolean. Comparing it with == against another Boolean compares references.
     */
    Boolean get_all_node_status = false;
    Boolean is_setting = false;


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
     * Boxed Boolean, read together with support_switch when choosing the buzzer icon.
     */
    Boolean alarm_switch = false;
    int muti_switch_value;
    int compare = 0;
    int set_cmd_node_id;
    boolean is_wait_progress_btn = false;

    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch = null;
    TextView device_type_name = null;

    EditText node_name = null;
    boolean rename = false;

    ToggleButton[] toggleButton = new ToggleButton[12];

    ToggleButton select_switch_change = null;
    SeekBar switch_seek_bar;

    Button colorPicker_porgressBtnButton = null;
    boolean colorPicker_power_on = false;
    Button muti_switch_porgressBtnButton = null;


    /**
     * Compiled once per instance into pattern_for_nodeName, which is used to check node names.
     */
    String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
    Pattern pattern_for_nodeName = Pattern.compile(reg);
    Long systime;

    public int progress_bt_position;


    ImageView currentProgressBtn;


    int cursorPos = 0;

    int fail_number = 0;

    /**
     * Copied once when the activity is constructed. Later changes to the static value are not
     * picked up here.
     */
    int settings_channel_number = LiveVideoActivity.settings_channel_number;
    boolean is_reSend_cmd = false;

    int resend_cmd_times = 0;

    int resend_cmd_Max_times = 0;

    int resend_cmd_data_position = 0;
    ZwaveAllInfoData.CmdStatus resend_cmd_data = null;

    Handler resend_cmd_handler = null;



    int failed_original_data_value = 0;

    Map<String, Integer[]> powerAlarmState_map = null;

    Map<String, String> disable_nodeID_map = null;

    /**
     * '\0' means no event count has been set.
     */
    char num_event = '\0';
    boolean isShowUpdateBtn = false;
    boolean isWaitReName = false;
    boolean isPushChanged = false;
    boolean is_save_change_finish = false;
    boolean is_remove_device = false;
    MultiChannelPanel multiControlDialog = null;
    /**
     * Starts at 5. Message 4 raises it to 8 when a new learn value is sent.
     */
    int resendAirCmd = 5;
    int resendZmote = 0;
    int isSiren = 0;
    ZwaveAllInfoData currentZwaveAllInfoData = null;

    AnimatorSet setAnim = new AnimatorSet();


    private Handler animatorHandler;

    private boolean isGoToBackGround = false;

    private int currentWakeInterval = 0;

    /**
     * -1 means no setpoint is waiting to be applied.
     */
    private int delaySetpointValue = -1;

    /**
     * A shared singleton, so updates come through one listener for all screens.
     */
    private ZwaveDeviceUpdateListener listener = ZwaveDeviceUpdateListener.instance();

    private Handler handler_button;

    private int airLearnValueTemp = -1;

    private final int GET_AIRLEARN_CONFIG = 3000;
    private final int GET_AIREDIT_CONFIG = 4000;
    private final int GET_NODE_AFTER_EDIT = 5000;
    private final int SET_ZXT600_LEARN_FINALSETP = 6000;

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
                        // req_type and req_set_type are the same array, and later writes such as
                        // req_type[0] = 1 change both.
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
}
