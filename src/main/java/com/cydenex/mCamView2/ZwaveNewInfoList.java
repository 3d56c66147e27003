package com.cydenex.mCamView2;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.AbusUtils.LinearDecoration;
import com.cydenex.mCamView2.DevicePageUtils.DeviceItemListAdapter;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.mCamView2.databinding.ZwaveNewInfoViewBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.PreLoadLayoutManager;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewDevicePageViewModel;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import android.content.DialogInterface;
import android.util.Log;
import android.view.WindowManager;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.MsgDialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.cydenex.mCamView2.DevicePageUtils.ControlEvent;
import com.cydenex.mCamView2.DevicePageUtils.SetNESSDevicePushSettingStatusTask;
import com.cydenex.mCamView2.HDFragments.ZwaveEventListFragment;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusCFA3010WControlDialog;
import com.cydenex.utility.Dialog.AbusGatewayControlDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.FanControllerDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.FermaxDarkinAirControlPanel;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import android.app.Activity;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import com.cydenex.utility.TemperatureConverter;
import com.triggertrap.seekarc.SeekArc;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;
import android.content.Context;
import android.os.AsyncTask;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.Utility;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;

public class ZwaveNewInfoList extends SVFragment
        implements INetworkAvailableObserver, ZwaveDeviceUpdateListener.UpdateListener {
    private final static String _TAG = "ZwaveNewInfoList";

    private ZwaveNewInfoViewBinding binding;

    private static final int Time_Out = 1;
    private static final int SET_PUSH_NODE_DIALOG = 2;
    private static final int SETTING_FAILED_DIALOG = 3;
    private static final int Authentication_dialog = 4;
    private static final int MODIFY_NODE_NAME_DIALOG = 5;
    private static final int ADD_FAILED_DIALOG = 6;
    private static final int REMOVE_FAILED_DIALOG = 7;
    private static final int GETTING_FAILED_DIALOG = 8;
    private static final int FORCE_TO_REMOVE_DEVICE_DIALOG = 9;
    private static final int ADD_NODE_MAX_ERROR = 10;
    private static final int NODE_NOT_EXIST_ERROR = 11;
    private static final int CONFILICTED_PROCESSING = 12;
    private static final int OPERATION_FAILED = 13;
    private static final int SWITCH_MUTILEVEL_DIALOG = 14;
    private static final int THERMOSTAT_TEMPERATURE_DIALOG = 15;
    private static final int ZWAVE_DEVICE_BUZY_DIALOG = 17;
    private static final int Change_NODE_NAME = 0;
    private static final String UTF8 = "UTF-8";

    /**
     * This is static, so the scroll position outlives the fragment and is restored by the next
     * instance. -1 means no position has been saved.
     */
    public static int scrollPosision = -1;

    int set_cmd_node_id;
    int set_cmd_class;
    int send_cmd_status;
    int get_node_name_len;
    int single_data_node_name_have_data;
    int single_data_basic;
    int single_data_generic;
    int single_data_specific;
    int single_data_security;
    int single_data_reserved;
    int single_data_node_index;
    int single_data_node_id;
    int single_data_capability;
    int single_data_num_cmds;
    String single_data_node_name;
    /**
     * This field is written by parseSingleGenericType through the inner class. It holds the last
     * matched display name, and calls that match nothing leave it unchanged.
     */
    String single_support_device_name;
    String get_node_name;
    int[] send_cmd_data;
    int[] set_node_data;
    int[] set_node_data1;
    int[] set_node_data2;
    int[] set_node_data3;
    public int single_cmd_class;
    public int single_cmd;
    public int single_cmdLen;
    public byte[] single_Parameters;
    public int single_Parameters_single;
    public ZwaveParseData zData_get = new ZwaveParseData();
    ZwaveAllInfoData zd;
    int thermostat_scale;
    boolean isDialogForCurtain;
    String[] Admin_data = new String[2];
    int[] channel_number = {0, 0};
    /**
     * Each command block is 8 ints: the command code at index 1, a length at index 3, then four
     * payload ints. Blocks with length 5, like the basic set on/off ones, carry one more int. The
     * plain arrays are sent once each. GET_ALL_NODES_INFO_DATA_new joins two blocks, command 207
     * followed by 205, so both go out in one send.
     */
    int[] ADD_NODE_DATA = {0, 200, 0, 4, 0, 0, 0, 1};
    int[] GET_ALL_NODES_INFO_DATA_new = {0, 207, 0, 4, 0, 0, 0, 0, 0, 205, 0, 4, 0, 0, 0, 0};
    int[] LEARN_MODE_DATA = {0, 238, 0, 4, 0, 0, 0, 1};
    int[] REMOVE_NODE_DATA = {0, 201, 0, 4, 0, 0, 0, 1};
    int[] GET_TOTAL_NODES_DATA = {0, 205, 0, 4, 0, 0, 0, 0};
    int[] GET_NODES_INFO_DATA = {0, 206, 0, 4, 0, 0, 0, 1};
    int[] GET_ALL_NODES_INFO_DATA = {0, 207, 0, 4, 0, 0, 0, 0};
    int[] GET_SECOND_NODE_ALL_INFO = {0, 240, 0, 4, 0, 0, 0, 0};
    int[] REMOVE_ALL_NODES_DATA = {0, 208, 0, 4, 0, 0, 0, 0};
    int[] GET_BATTERY_STATUS_DATA = {0, 202, 0, 4, 17, 2, 0x80, 2};
    int[] GET_SUPPORTED_BINARY_SENSORS_DATA = {0, 202, 0, 4, 6, 2, 0x30, 1};
    int[] GET_METER_DATA = {0, 202, 0, 4, 19, 2, 50, 1};
    int[] BASIC_GET_DATA = {0, 202, 0, 4, 19, 2, 32, 2};
    int[] BASIC_SET_ON_DATA = {0, 202, 0, 5, 6, 3, 38, 1, 99};
    int[] BASIC_SET_OFF_DATA = {0, 202, 0, 5, 6, 3, 38, 1, 0};
    int[] REMOVE_NODE_BY_NODE_ID = {0, 210, 0, 4, 0, 0, 0, 0};
    int[] ROOM_GET_ALL_INFO_DATA = {0, 218, 0, 4, 0, 0, 0, 0};

    //region all send command data
    int[] req_set_type = {1, 0, 0, 0, 0};
    int[] req_get_type = {0, 0, 0, 0, 0};

    int[] req_type = {0, 0, 0, 0, 0};
    //endregion
    int send_zwave_type;
    int isSiren = 0;
    int muti_switch_value;
    CameraData cd;
    TextView device_type_name = null;

    EditText node_name = null;
    LoadingDialog load_dialog;
    LoadingDialog custom_dialog;

    boolean is_setting = false;
    boolean get_all_info_twice = false;

    boolean isShowAlarmBtn = false;
    int fail_number = 0;
    Handler handler;
    Typeface font;
    SeekBar switch_seek_bar;
    ZwaveShareData shareData = ZwaveShareData.instance();

    ZwaveAllInfoData currentZwaveAllInfoData = null;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch = null;
    int currentNewSetTemperature;
    int currentNewAirStatus;
    int currentNewFanPower;

    int resend_cmd_times = 0;
    int resend_cmd_Max_times = 0;
    int resend_cmd_data_position = 0;
    int failed_original_data_value = 0;
    int thermostatSetpointValue = -1;

    private NewHomeMainPageViewModel viewModel;
    private NewDevicePageViewModel deviceViewModel;
    private ZwaveDeviceUpdateListener listener = ZwaveDeviceUpdateListener.instance();
    private boolean fullPage = false;

    private boolean isVisibleToUser = false;
    private DeviceSendPackage currectDevicePackage;
    private boolean isForceRemoveMode = false;

    int support_satellite_receiver = -1;
    int support_door_bell = -1;
    int support_display_device = -1;
    int support_door_lock = -1;
    int support_remote_control = -1;
    int support_meter = -1;
    int support_power_meter = -1;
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
    int support_notification_type = -1;
    int support_switch_type = -1;
    int support_sensor_type = -1;


    @Override
    public void onBackPressed() {
        // The event is sent before finish() and super.onBackPressed(), so its listeners run while
        // this fragment is still attached.
        sendBackEventByEventBus();

        finish();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(getActivity()).get(NewHomeMainPageViewModel.class);
        deviceViewModel = new ViewModelProvider(this).get(NewDevicePageViewModel.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.zwave_new_info_view, container, false);
        shareData.setFont(binding.relayout, AppUtils.getTypefaceByCustom(getActivity().getAssets()));

        custom_dialog = new LoadingDialog(getActivity(), -1);
        font = AppUtils.getTypefaceByCustom(getActivity().getAssets());
        // The fields of cd are read right away. Admin_data keeps the saved account at index 0 and
        // the password at index 1.
        cd = viewModel.getCurrentCameraDataFromRealm();
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        // A missing video password is copied from the static camera data of NewHomeMainPage and
        // then written back by camera id, so later sends to this camera have one.
        if (null == cd.password) {
            cd.password = NewHomeMainPage.cd.password;
            viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
        }
        unregisterBackPressedEvent();
        unregisterKeyDownEvent();

        setAddDeviceButton();
        setRemoveDeviceButton();
        setBackToCameraListButton();
        setVideoPasswordWarningBtn();
        setAddDeviceButtonforedHalfScreen();
        setRemoveDeviceButtonforHalfScreen();
        binding.deviceRemoveBt.setOnClickListener(view -> removeDevice());
        binding.bigAddLayout.setOnClickListener(view -> addDevice());

        if (NewHomeMainPage.show_device_title || !AppUtils.isUsingOldFullPage()) {
            binding.addDeviceHalfScreen.setVisibility(View.GONE);
            binding.removeDeviceHalfScreen.setVisibility(View.GONE);
        } else {
            binding.titleLayout.setVisibility(View.GONE);
            binding.deviceHalfScreenLayout.setVisibility(View.VISIBLE);
        }
        // This must run after the button listeners are set and after the half-screen or title
        // layout is picked above, because it changes the visibility of those same views.
        checkZwaveDeviceSize();

        initPrivateObserverEvents();
        load_dialog = new LoadingDialog(getActivity(), 0);

        if (SplashScreen.isTablet) {
            binding.zwaveBack.setVisibility(View.GONE);
        }

        // The adapter is built only once. On a later onCreateView with the same binding, the list
        // keeps its existing adapter and drag manager.
        if (binding.recyclerView.getAdapter() == null)
            initDeviceList();

        return binding.getRoot();
    }

    private void initDeviceList() {
        RecyclerView recyclerView = binding.recyclerView;
        RecyclerViewDragDropManager dragDropManager = new RecyclerViewDragDropManager();

        // Dragging starts only on a long press, not on a move, so a normal swipe still scrolls the
        // list.
        dragDropManager.setInitiateOnMove(false);
        dragDropManager.setInitiateOnLongPress(true);
        dragDropManager.setDragStartItemAnimationDuration(150);
        dragDropManager.setDraggingItemAlpha(0.8f);
        dragDropManager.setDraggingItemScale(1.1f);

        recyclerView.setLayoutManager(new PreLoadLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new LinearDecoration(15));
        recyclerView.setAdapter(dragDropManager.createWrappedAdapter(
                new DeviceItemListAdapter(deviceViewModel, cd.camId)));
        dragDropManager.attachRecyclerView(recyclerView);

        // The saved position is applied once, after the adapter is attached. Scrolling before the
        // adapter exists would do nothing.
        if (ZwaveNewInfoList.scrollPosision != -1) {
            recyclerView.scrollToPosition(ZwaveNewInfoList.scrollPosision);
        }
    }

    /**
     * Shows three states. With devices, the list and the add and remove buttons are visible, but
     * the buttons only if the user may modify or the camera has no user management. With no
     * devices and a user who may not modify, everything is hidden. In every other case the big add
     * layout is shown. The title layout and the old half-screen layout use different buttons.
     */
    private void checkZwaveDeviceSize() {
        int total = deviceViewModel.getAllDeviceCount(cd.camId);
        viewModel.deviceSize.set(total); // the home page's Back to half shows Add and Remove by it

        if (total > 0) {
            binding.bigAddLayout.setVisibility(View.GONE);
            binding.deviceRemoveBt.setVisibility(View.GONE);
            if (NewHomeMainPage.show_device_title || !AppUtils.isUsingOldFullPage()) {
                if (AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) || !CameraUtils.isSupportUserManagement(cd)) {
                    binding.zwaveAdd.setVisibility(View.VISIBLE);
                    binding.zwaveRemove.setVisibility(View.VISIBLE);
                    binding.addDeviceHalfScreen.setVisibility(View.GONE);
                    binding.removeDeviceHalfScreen.setVisibility(View.GONE);
                } else {
                    binding.zwaveAdd.setVisibility(View.INVISIBLE);
                    binding.zwaveRemove.setVisibility(View.INVISIBLE);
                }
                if (AppUtils.isUsingNewFullPageBackBtn())
                    binding.zwaveBack.setVisibility(View.VISIBLE);
            } else {
                getActivity().findViewById(R.id.tip_btn).setVisibility(View.VISIBLE);
                if (AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) || !CameraUtils.isSupportUserManagement(cd)) {
                    binding.addDeviceHalfScreen.setVisibility(View.VISIBLE);
                    binding.removeDeviceHalfScreen.setVisibility(View.VISIBLE);
                }
            }
            binding.recyclerView.setVisibility(View.VISIBLE);
        } else if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            binding.bigAddLayout.setVisibility(View.GONE);
            binding.deviceRemoveBt.setVisibility(View.GONE);

            if (!NewHomeMainPage.show_device_title && AppUtils.isUsingOldFullPage()) {
                getActivity().findViewById(R.id.tip_btn).setVisibility(View.GONE);
                binding.addDeviceHalfScreen.setVisibility(View.GONE);
                binding.removeDeviceHalfScreen.setVisibility(View.GONE);
            }
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.bigAddLayout.setVisibility(View.VISIBLE);
            binding.deviceRemoveBt.setVisibility(View.VISIBLE);

            if (NewHomeMainPage.show_device_title || !AppUtils.isUsingOldFullPage()) {
                binding.zwaveAdd.setVisibility(View.GONE);
                binding.zwaveRemove.setVisibility(View.GONE);
                // The back button is made invisible, not gone, so the title row keeps its layout.
                // In full page mode it is left as it is.
                if (AppUtils.isUsingNewFullPageBackBtn() && !fullPage)
                    binding.zwaveBack.setVisibility(View.INVISIBLE);
            } else {
                getActivity().findViewById(R.id.tip_btn).setVisibility(View.GONE);
                binding.addDeviceHalfScreen.setVisibility(View.GONE);
                binding.removeDeviceHalfScreen.setVisibility(View.GONE);
            }
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    private void setVideoPasswordWarningBtn() {
        binding.pwErrorWarning.setOnClickListener(view -> {
            if (CameraUtils.isSupportGateway(cd.model_id)) {
                showPasswordWarningDialogWithGateway();
            } else {
                showPasswordWarningDialog();
            }
        });

        binding.pwErrorWarningHalfScreen.setOnClickListener(view -> {
            if (CameraUtils.isSupportGateway(cd.model_id)) {
                showPasswordWarningDialogWithGateway();
            } else {
                showPasswordWarningDialog();
            }
        });
    }

    private void setPasswordWarningVisibility(int visibility) {
        binding.pwErrorWarning.setVisibility(visibility);
        // The half-screen warning is changed only in the old half-screen layout, where that view
        // is in use.
        if (!NewHomeMainPage.show_device_title && AppUtils.isUsingOldFullPage())
            binding.pwErrorWarningHalfScreen.setVisibility(visibility);
    }

    private void showPasswordWarningDialog() {
        new AlertCustomDialog(getActivity())
                .setMessage(R.string.zwavedevice_connection_fail_with_wrong_password)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), NewHomeControlInfo.class);
                    intent.putExtra("needFocusVideoPWEdit", true);
                    // Request code 1 opens the control page with the video password field focused,
                    // so the user can correct the password.
                    startActivityForResult(intent, 1);
                    getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }).setNegativeButton(R.string.cancel, (dialog, which) -> {
        }).setCancelButtonGone().create().show();
    }


    /**
     * Turns messages with a switch or level payload into a send task that runs against the current
     * camera.
     */
    private Handler msgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle data = msg.getData();

            switch (msg.what) {

                // Cases 1, 3 and 4 send the bundle's "multiSwitch" array unchanged, with types 32,
                // 30 and 31. Case 2 picks 31 or 30 from arg2. Case 5 and all other values fall to
                // default and do nothing.
                case 1:
                    int[] multiSwitch = data.getIntArray("multiSwitch");
                    send_cmd_data = multiSwitch;
                    // req_type becomes the same array object as req_set_type, not a copy. A later
                    // send copies it before it writes into req_type.
                    req_type = req_set_type;
                    send_zwave_type = 32;
                    // Every case writes the shared fields send_cmd_data, req_type and
                    // send_zwave_type and then starts a task that reads them. A second message
                    // that arrives before that task has read them replaces the data of the first
                    // one.
                    new zwave_binery_on_off().execute(cd.camId);
                    break;

                case 2:

                    int status = msg.arg1;
                    int isRM = msg.arg2;

                    // arg2 picks the command type, 0 for 31 and 1 for 30. A status of -1 means
                    // nothing is sent at all, and any other arg2 value is dropped the same way.
                    if (0 == isRM && status != -1) {
                        int[] multiSwitch1 = data.getIntArray("multiSwitch");
                        send_cmd_data = multiSwitch1;
                        req_type = req_set_type;
                        send_zwave_type = 31;
                        new zwave_binery_on_off().execute(cd.camId);
                    } else if (1 == isRM && status != -1) {
                        int[] multiSwitch1 = data.getIntArray("multiSwitch");
                        send_cmd_data = multiSwitch1;
                        req_type = req_set_type;
                        send_zwave_type = 30;
                        new zwave_binery_on_off().execute(cd.camId);
                    }

                    break;

                case 3:
                    int[] multiSwitch2 = data.getIntArray("multiSwitch");
                    send_cmd_data = multiSwitch2;
                    req_type = req_set_type;
                    send_zwave_type = 30;
                    new zwave_binery_on_off().execute(cd.camId);
                    break;

                case 4:
                    int[] multiSwitch3 = data.getIntArray("multiSwitch");
                    send_cmd_data = multiSwitch3;
                    req_type = req_set_type;
                    send_zwave_type = 31;
                    new zwave_binery_on_off().execute(cd.camId);
                    break;


                case 6:
                    int[] multiLevel = data.getIntArray("multiLevel");
                    // send_cmd_data is the same array taken from the bundle, not a copy, so the
                    // node id writes below also change the array the sender put in the message.
                    send_cmd_data = multiLevel;
                    int len = msg.arg1;
                    // each command record is 13 ints long, the node id sits at offset 4
                    for (int i = 0; i < len; i++) {
                        // For each of the len records, the node id at offset 4 is overwritten with
                        // set_cmd_node_id, so whatever node the sender filled in is ignored. With
                        // len = 2 the writes land at indexes 4 and 17. The array must hold at
                        // least len * 13 - 8 ints or this throws ArrayIndexOutOfBoundsException.
                        send_cmd_data[i * 13 + 4] = set_cmd_node_id;
                    }

                    req_type = req_set_type;
                    send_zwave_type = 33;
                    new zwave_binery_on_off().execute(cd.camId);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Sends the set temperature, the mode and the fan power as three separate commands, with codes
     * 111, 222 and 333, and then code 999 with value 0. Keys missing from the bundle are sent as
     * 0.
     */
    private Handler airHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int newSetTemperature = msg.getData().getInt("newSetTemperature", 0);
            int newAirStatus = msg.getData().getInt("newAirStatus", 0);
            int newFanPower = msg.getData().getInt("newFanPower", 0);


            // The bundle must carry "zwaveData", or node_id throws a NullPointerException.
            ZwaveAllInfoData zwaveAllInfoData = (ZwaveAllInfoData) msg.getData().getSerializable("zwaveData");
            int node_id = zwaveAllInfoData.node_id;
            send_air_cmd(111, node_id, newSetTemperature);
            send_air_cmd(222, node_id, newAirStatus);
            send_air_cmd(333, node_id, newFanPower);
            send_air_cmd(999, node_id, 0);

            // The new values are stored only after the four sends have been started, so the
            // current fields still hold the old values while that happens.
            currentNewSetTemperature = newSetTemperature;
            currentNewAirStatus = newAirStatus;
            currentNewFanPower = newFanPower;
        }
    };


    private void showPasswordWarningDialogWithGateway() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.authentication_dialog, null);
        EditText username_edit = (EditText) view.findViewById(R.id.username_edit);
        EditText password_edit = (EditText) view.findViewById(R.id.password_edit);
        AlertCustomDialog dialog = new AlertCustomDialog(getActivity()).setTitle(R.string.authentication).setView(view)
                .setCancelable(true).setPositiveButton(R.string.ok, (dialogInterface, which) -> {})
                .setNegativeButton(R.string.cancel, (dialogInterface, which) -> {}).create();
        dialog.show();
        // Handle the positive button directly so the dialog stays open on empty input
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(button -> {
            String account = username_edit.getText().toString();
            String password = password_edit.getText().toString();
            // Returning without dismissing keeps the dialog open, and the warning is shown as the
            // field's hint.
            if (account.isEmpty()) {
                username_edit.setHint(R.string.video_password_cant_empty);
                return;
            }
            if (password.isEmpty()) {
                password_edit.setHint(R.string.video_password_cant_empty);
                return;
            }
            // Both fields are saved in the form returned by AESUtils, never as plain text, and the
            // same values go to the camera data and to both view model updates.
            String encrypted_account = AESUtils.encryptDecryptString(account.getBytes());
            String encrypted_password = AESUtils.encryptDecryptString(password.getBytes());
            Admin_data[0] = cd.save_account = encrypted_account;
            Admin_data[1] = cd.save_password = encrypted_password;
            viewModel.updateVideoPasswordByCamId(cd.camId, encrypted_password);
            viewModel.updateAdminDataByCamId(cd.camId, encrypted_account, encrypted_password);
            // The password is marked as correct before any connection attempt, and connectStart
            // runs before the dialog closes.
            NewHomeMainPage.isCurrentVideoPWCorrect = true;
            connectStart();
            dialog.dismiss();
        });
    }

    private void sendBackEventByEventBus() {
        // The message goes from this class to the gateway main page and asks it to restore its
        // state.
        EventMessage message = new EventMessage(getClass().getName(), GatewayMainPageActivity.class.getName());
        message.putBoolean("restoreStatus", true);
        sendMessageByEventBus(message);
    }

    private void setBackToCameraListButton() {
        binding.zwaveBack.setOnClickListener(view -> viewModel.changeToHalfByPage(NewHomeMainPageViewModel.PageType.DEVICE));
    }

    private void setRemoveDeviceButton() {
        // The button is hidden only when the camera supports user management and the current user
        // lacks modify rights; its click listener is attached either way.
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            binding.zwaveRemove.setVisibility(View.INVISIBLE);
        }
        binding.zwaveRemove.setOnClickListener(view -> removeDevice());
    }

    private void setRemoveDeviceButtonforHalfScreen() {
        // Unlike the full-screen buttons, the half-screen buttons are made visible again
        // explicitly, so they show correctly after a permission change.
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            binding.removeDeviceHalfScreen.setVisibility(View.INVISIBLE);
        } else {
            binding.removeDeviceHalfScreen.setVisibility(View.VISIBLE);
        }
        binding.removeDeviceHalfScreen.setOnClickListener(view -> removeDevice());
    }

    private void removeDevice() {
        AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
        dialog.setMessage(R.string.start_to_remove_the_device);
        dialog.setCancelable(true);
        dialog.setPositiveButton(R.string.ok, (dialogInterface, which) -> {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            try {
                if (custom_dialog != null) {
                    custom_dialog.setMessage(getString(R.string.please_press_the_exclude_button_on_the_device));
                    if (!custom_dialog.isShowing()) {
                        custom_dialog.show();
                    }
                }
            } catch (NullPointerException | IllegalArgumentException | WindowManager.BadTokenException e) {
                Log.i("ZwaveNewInfoList", e.toString());
            }
            send_zwave_cmd(1);
            // A new Handler replaces the old one, so only the most recent request's timeout is
            // ever held in this field.
            handler = new Handler();
            // Give up waiting for the exclusion after a timeout
            handler.postDelayed(() -> {
                if (is_setting) {
                    try {
                        if (custom_dialog != null && custom_dialog.isShowing()) {
                            custom_dialog.dismiss();
                            if (!getActivity().isFinishing()) {
                                onCreateDialog(1).show();
                            }
                        }
                    } catch (NullPointerException | IllegalArgumentException | WindowManager.BadTokenException e) {
                        Log.i("ZwaveNewInfoList", e.toString());
                    }
                }
            }, 43000L);
        });
        dialog.setNegativeButton(R.string.cancel, (dialogInterface, which) -> {});
        dialog.create().show();
    }

    private void setAddDeviceButton() {
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            binding.zwaveAdd.setVisibility(View.INVISIBLE);
        }
        binding.zwaveAdd.setOnClickListener(view -> addDevice());
    }

    private void addDevice() {
        // At 120 devices or more on this camera, the inclusion request is refused before anything
        // is sent.
        if (deviceViewModel.getAllDeviceCount(cd.camId) >= 120) {
            AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
            dialog.setMessage(R.string.exceeded_the_maximum_number_of_device);
            dialog.setCancelable(true);
            dialog.setPositiveButton(R.string.ok, (dialogInterface, which) -> {}).create().show();
            return;
        }
        AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
        dialog.setTitle(R.string.start_to_include_the_device);
        dialog.setCancelable(true);
        dialog.setPositiveButton(R.string.ok, (dialogInterface, which) -> {
            // Pending timeouts from an earlier add or remove are cleared first, so a stale timer
            // cannot dismiss the dialog for the new request.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            try {
                if (custom_dialog != null) {
                    custom_dialog.setMessage(getString(R.string.please_press_the_include_button_on_the_device));
                    if (!custom_dialog.isShowing()) {
                        custom_dialog.show();
                    }
                }
            } catch (NullPointerException | IllegalArgumentException | WindowManager.BadTokenException e) {
                Log.i("ZwaveNewInfoList", e.toString());
            }
            send_zwave_cmd(0);
            handler = new Handler();
            // Give up waiting for the inclusion after a timeout
            handler.postDelayed(() -> {
                if (is_setting) {
                    try {
                        if (custom_dialog != null && custom_dialog.isShowing()) {
                            custom_dialog.dismiss();
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                onCreateDialog(1).show();
                            }
                        }
                    } catch (NullPointerException | IllegalArgumentException | WindowManager.BadTokenException e) {
                        Log.i("ZwaveNewInfoList", e.toString());
                    }
                }
            }, 75000L);
        });
        dialog.setNegativeButton(R.string.cancel, (dialogInterface, which) -> {});
        dialog.create().show();
    }

    private void setAddDeviceButtonforedHalfScreen() {
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            binding.addDeviceHalfScreen.setVisibility(View.INVISIBLE);
        } else {
            binding.addDeviceHalfScreen.setVisibility(View.VISIBLE);
        }
        binding.addDeviceHalfScreen.setOnClickListener(view -> addDevice());
    }

    public void send_zwave_cmd(int get_type, int endpoint, int endpoint2){
        // The stored admin credentials are copied onto the camera data before every send,
        // overwriting whatever it held.
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];
        // These arrays are built fresh on every call, so the node id and endpoint written below
        // never carry over to the next send.
        int[] send_zwave_binery_cmd_new = {0,0xca,0,9,0x17,0x07,0x60,0x0d,0x00,0x01,0x25,0x01,0xff};
        int[] send_zwave_binery_cmd_new2 = {0,0xca,0,9,0x17,0x07,0x60,0x0d,0x00,0x00,0x25,0x01,0x00};
        int[] send_zwave_binery_cmd_new3 = {
                0,0xca,0,9,0x17,0x07,0x60,0x0d,0x00,0x01,0x25,0x01,0xff,
                0,0xca,0,9,0x17,0x07,0x60,0x0d,0x00,0x00,0x25,0x01,0x00};

        Log.i("ZwaveNewInfoList","CMD = "+get_type);
        switch(get_type){
            case 30:
                send_cmd_data = send_zwave_binery_cmd_new;
                req_type = req_set_type;
                // Index 4 takes the node id and index 9 the endpoint, matching the positions the
                // single-frame arrays use.
                send_cmd_data[4] = set_cmd_node_id;//set node id;
                send_cmd_data[9] = endpoint;//set endpoint;
                break;
            case 31:
                send_cmd_data = send_zwave_binery_cmd_new2;
                req_type = req_set_type;
                send_cmd_data[4] = set_cmd_node_id;//set node id;
                send_cmd_data[9] = endpoint;//set endpoint;
                break;
            case 32:
                // Case 32 packs two 13-element frames back to back, so the second frame's node id
                // lands at 13 + 4 = 17 and its endpoint at 13 + 9 = 22.
                send_cmd_data = send_zwave_binery_cmd_new3;
                req_type = req_set_type;
                send_cmd_data[4] = set_cmd_node_id;//set node id;
                send_cmd_data[9] = endpoint;//set endpoint;

                send_cmd_data[17] = set_cmd_node_id;//set node id;
                send_cmd_data[22] = endpoint2;//set endpoint;
                break;
        }

        // The async task below reads send_zwave_type and send_cmd_data, so both must be set before
        // execute; an unmatched get_type leaves send_cmd_data as it was from the previous call.
        send_zwave_type = get_type;

        load_dialog.show();
        zwave_binery_on_off go_tk = new zwave_binery_on_off();
        go_tk.execute(cd.camId);
    }

    /**
     * Maps a command number to a frame and marks it as a set or get request; the two req_type
     * arrays differ only in their first element (1 for set, 0 for get).
     */
    public void send_zwave_cmd(int get_type){
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];

        switch (get_type) {
            case 0:
                send_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
                break;
            case 1:
                send_cmd_data = REMOVE_NODE_DATA;
                req_type = req_set_type;
                break;
            // Case 2 changes only req_type, so the frame left in send_cmd_data from the previous
            // command is sent again.
            case 2:
                req_type = req_set_type;
                break;
            case 3:
                send_cmd_data = GET_TOTAL_NODES_DATA;//get total nodes
                req_type = req_get_type;
                break;
            case 4:
                send_cmd_data = GET_NODES_INFO_DATA;
                req_type = req_get_type;
                break;
            case 5:
                send_cmd_data = GET_ALL_NODES_INFO_DATA_new;
                req_type = req_get_type;
                break;
            case 6:
                send_cmd_data = REMOVE_ALL_NODES_DATA;
                req_type = req_set_type;
                break;
            case 7:
                req_type = req_get_type;
                send_cmd_data = GET_BATTERY_STATUS_DATA;
                // These writes go into the shared field arrays, not copies, so the patched class
                // and node id stay in place until the next call overwrites them.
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
                break;
            case 15:
                // Index 7 carries the node id here, not index 4 as in the per-node command frames.
                send_cmd_data = REMOVE_NODE_BY_NODE_ID;
                req_type = req_set_type;
                send_cmd_data[7] = set_cmd_node_id;
                break;

            case 19:
                send_cmd_data = ROOM_GET_ALL_INFO_DATA;
                req_type = req_get_type;
                break;

            case 51:
                send_cmd_data = GET_SECOND_NODE_ALL_INFO;
                req_type = req_get_type;
                break;
            case 55:
                send_cmd_data = LEARN_MODE_DATA;
                Log.i("ZwaveNewInfoList","Learn data = "+LEARN_MODE_DATA[1]);
                req_type = req_set_type;

                // send_cmd_data and req_type are reassigned, so this case ends up sending
                // ADD_NODE_DATA; LEARN_MODE_DATA is only logged.
                send_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
                break;
        }

        send_zwave_type = get_type;

        // Every command path shows the loading dialog, so a dialog must have been assigned to
        // load_dialog before any send.
        load_dialog.show();
        zwave_binery_on_off go_tk = new zwave_binery_on_off();
        go_tk.execute(cd.camId);
    }

    @Override
    public void onNetworkAvailable() {
        this.connectStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10 only swaps in the returned camera data and refreshes the list; a null intent
        // is ignored.
        if (requestCode == 10) {
            if (data != null) {
                cd = (CameraData) data.getExtras().getSerializable("CameraData");
                if (binding.recyclerView.getAdapter() != null) {
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        } else if (requestCode == 40) {
            // A result of -1 refreshes the device count, and the chain below then runs as well, so
            // the list adapter is also notified.
            if (resultCode == -1) {
                if (shareData.device_txt != null) {
                    shareData.device_txt.setText("" + deviceViewModel.getAllDeviceCount(cd.camId));
                }
                checkZwaveDeviceSize();
            }
            // Results 36 and 37 reload the first page of devices behind the progress dialog.
            if (resultCode == 36 || resultCode == 37) {
                if (custom_dialog != null && !custom_dialog.isShowing()) {
                    custom_dialog.show();
                }
                deviceViewModel.getFirstDevices(cd);
            } else if (resultCode == 38) {
                if (shareData.device_txt != null) {
                    shareData.device_txt.setText("" + deviceViewModel.getAllDeviceCount(cd.camId));
                }
                checkZwaveDeviceSize();
            } else if (binding.recyclerView.getAdapter() != null) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        } else if (requestCode == 41) {
            if (resultCode == -1) {
                // For a result of -1, getExtras is called without a null check, so this path
                // expects the intent to carry CameraData.
                Bundle extras = data.getExtras();
                cd = (CameraData) extras.getSerializable("CameraData");
                int fromEvent = extras.getInt("fromEvent", 0);
                viewModel.deselectDeviceInfo();
                viewModel.updateCameraInfo(cd);
                // With fromEvent set to 1, the local node list is taken from Realm; otherwise
                // Realm is seeded from the local list.
                if (fromEvent == 1) {
                    zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
                } else {
                    viewModel.initDeviceInfosForRealm(zData_get.ZwaveAllInfoDataArray);
                }
            } else if (resultCode == -2) {
                // A result of -2 removes the node by the id returned in the intent, then updates
                // both the device size check and the shown count.
                int removeNodeId = data.getExtras().getInt("RemoveNodeID");
                deviceViewModel.removeDeviceById(removeNodeId);
                checkZwaveDeviceSize();
                if (shareData.device_txt != null) {
                    shareData.device_txt.setText("" + deviceViewModel.getAllDeviceCount(cd.camId));
                }
            }
            if (binding.recyclerView.getAdapter() != null) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Records the failure code and maps it to a dialog; the loading dialog is dismissed and the
     * code stored even when the fragment is not visible, but nothing is shown in that case.
     */
    public void selete_show_dialog_type(int cmd, int fail_number) {
        if (load_dialog != null && load_dialog.isShowing()) {
            load_dialog.dismiss();
        }
        Log.e("ZwaveNewInfoList",
                String.format("show error msg -> cmd = %d, fail code = %d", Integer.valueOf(cmd),
                Integer.valueOf(fail_number)));
        this.fail_number = fail_number;
        if (!isVisible()) {
            return;
        }
        switch (fail_number) {
            case 1:
                onCreateDialog(10).show();
                break;
            case 2:
                onCreateDialog(13).show();
                break;
            case 3:
                onCreateDialog(1).show();
                break;
            case 4:
                onCreateDialog(11).show();
                break;
            // Code 5 is the only one whose message depends on which command failed; commands 5 and
            // 19 share one dialog.
            case 5:
                switch (cmd) {
                    case 0:
                        onCreateDialog(6).show();
                        break;
                    case 1:
                        onCreateDialog(7).show();
                        break;
                    case 2:
                        onCreateDialog(3).show();
                        break;
                    case 5:
                    case 19:
                        onCreateDialog(8).show();
                        break;
                    default:
                        onCreateDialog(17).show();
                        break;
                }
                break;
            case 7:
                // The thermostat set point is queued until the device wakes up
                binding.recyclerView.post(() -> {
                    // This runs on the list view's thread, so the set point must have been stored
                    // in thermostatSetpointValue and currentZwaveAllInfoData set before code 7
                    // arrives. The value is reset to -1 once it has been saved.
                    currentZwaveAllInfoData.themostatSetpointTempValue = thermostatSetpointValue;
                    viewModel.updateDelayThermostatValueToRealm(currentZwaveAllInfoData);
                    thermostatSetpointValue = -1;
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                    new MsgDialog(getActivity(), R.string.null_string, R.string.thermostat_queueduntil, false,
                            R.string.ok, (dialogInterface, which) -> {}).Show();
                });
                break;
            // Inside this case fail_number is always 15, so the check against 21 never passes and
            // this code always falls through to dialog 8.
            case 15:
                if (send_cmd_data[1] == 0xd2 && fail_number == 21) {
                    new AlertCustomDialog(getActivity()).setTitle(R.string.error)
                            .setMessage(R.string.fail_code_device_alive_remove).setPositiveButton(R.string.ok, null)
                            .create().show();
                    break;
                }
                onCreateDialog(8).show();
                break;
            default:
                onCreateDialog(8).show();
                break;
        }
    }

    private void connectStart() {
        handler = new Handler(Looper.getMainLooper());
        // The 50 ms post to the main looper runs the connection setup after the current lifecycle
        // callback finishes, so the view and view models are usable by then. A new Handler is
        // created on every call, including reconnects.
        handler.postDelayed(() -> {
            if (NewHomeMainPage.isCurrentVideoPWCorrect == true) {
                setPasswordWarningVisibility(View.GONE);
            } else {
                setPasswordWarningVisibility(View.VISIBLE);
            }
            cd = viewModel.getCurrentCameraDataFromRealm();

            // When the stored camera record has no password, it borrows the one held by
            // NewHomeMainPage and writes it back, so later reads of the camera data see a
            // password.
            if (cd.password == null) {
                cd.password = NewHomeMainPage.cd.password;
                viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
            }
            CamreaConnecttionTask camreaConnecttionTask = new CamreaConnecttionTask();

            camreaConnecttionTask.setAuthority(viewModel.getCurrentAuthority());

            // The camera data is read again here instead of reusing cd, so the task receives
            // whatever the view model returns at this moment.
            camreaConnecttionTask.execute(viewModel.getCurrentCameraDataFromRealm());
        }, 50);
    }

    @Override
    public void onResume() {
        Log.d("ZwaveNewInfoList", "onResume");
        // The adapter is built only once, on the first resume. Later resumes just refresh the
        // existing data. If the RecyclerView is in the middle of a layout pass, the refresh is
        // posted to run afterwards to avoid the layout-time exception.
        if (binding.recyclerView.getAdapter() == null) {
            initDeviceList();
        } else {
            // just update data when content view size is not changing.
            if (binding.recyclerView.isComputingLayout()) {
                binding.recyclerView.post(() -> binding.recyclerView.getAdapter().notifyDataSetChanged());
            } else {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        // Observers and registrations made here are paired with removals in onStop, so each
        // resume/stop cycle adds and removes them once.
        initObserverEvents();
        connectStart();
        listener.registerUpdateState(this);
        CheckInternet.getInstance().addNetworkAvailablesObserver(this);
        isVisibleToUser = true;
        super.onResume();
    }

    private void initPrivateObserverEvents() {
        deviceViewModel.getOnCallGotoDeviceDetailPage().observe(this, data -> {
            if (custom_dialog != null && !custom_dialog.isShowing()) {
                custom_dialog.show();
            }
        });

        deviceViewModel.onCallReGetDeviceDoneEvent.observe(this, data -> {
            if (custom_dialog != null && custom_dialog.isShowing()) {
                custom_dialog.dismiss();
            }
            // The detail page opens only when a device was selected earlier through the
            // go-to-detail event, which also showed the loading dialog.
            if (deviceViewModel.getOnCallGotoDeviceDetailPage().getValue() != null) {
                AppUtils.getAnotherCommands(cd);
                viewModel.selectDeviceInfo(deviceViewModel.getOnCallGotoDeviceDetailPage().getValue().getNode_id());
                // 进入 device detail 页面
                Bundle args = new Bundle();
                args.putInt("nodeID", deviceViewModel.getOnCallGotoDeviceDetailPage().getValue().getNode_id());
                args.putSerializable("CameraData", cd);
                // Request code 41 identifies this detail page when its result comes back.
                startFragmentForResult(R.id.rightFrameLayout,
                        ZwaveEventListFragment.newInstance(args),
                        41
                );
            }
        });

        deviceViewModel.onCallReGetDeviceFailEvent.observe(this, data -> {
            if (custom_dialog != null && custom_dialog.isShowing()) {
                custom_dialog.dismiss();
            }
            // Dialog 8 is shown on both failure and timeout of the device refresh.
            onCreateDialog(8).show();
        });

        deviceViewModel.onCallReGetDeviceTimeOutEvent.observe(this, data -> {
            if (custom_dialog != null && custom_dialog.isShowing()) {
                custom_dialog.dismiss();
            }
            onCreateDialog(8).show();
        });
        deviceViewModel.getOnCallForceDeviceEvent().observe(this, deviceInfo -> {
            // The node id is kept so that dialog 9 knows which device to act on.
            set_cmd_node_id = deviceInfo.getNode_id();
            onCreateDialog(9).show();
        });

        deviceViewModel.getGetDevicesDoneEvent().observe(this, data -> {
            if (custom_dialog != null && custom_dialog.isShowing()) {
                custom_dialog.dismiss();
            }
            if (binding.recyclerView.getAdapter() != null) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
            if (shareData.device_txt != null) {
                // The device count is written straight into the shared text view, which may be
                // null if no screen has set it.
                shareData.device_txt.setText(String.valueOf(deviceViewModel.getAllDeviceCount(cd.camId)));
            }

            checkZwaveDeviceSize();

            // The push-setting task runs only when DeviceUtil reports it is needed for this
            // camera, after the device list has finished loading.
            if (DeviceUtil.checkNeedToSendPush(deviceViewModel.getSelectedCameraInfo(cd.camId), getActivity())) {
                new SetNESSDevicePushSettingStatusTask(deviceViewModel.getSelectedCameraInfo(cd.camId), getActivity())
                        .execute(1);
            }
        });

        deviceViewModel.getSendStatus().observe(this, sendCmdStatus -> {
            Log.e("Eric", "status:" + sendCmdStatus.toString());
            // Both SEND and WAITING keep the loading dialog visible. Only DONE dismisses it and
            // refreshes the list. The refresh happens only if the dialog was actually showing.
            if (sendCmdStatus == NewDevicePageViewModel.SendCmdStatus.SEND) {
                if (load_dialog != null && !load_dialog.isShowing()) {
                    load_dialog.show();
                }
            } else if (sendCmdStatus == NewDevicePageViewModel.SendCmdStatus.WAITING) {
                if (load_dialog != null && !load_dialog.isShowing()) {
                    load_dialog.show();
                }
            } else if (sendCmdStatus == NewDevicePageViewModel.SendCmdStatus.DONE) {
                if (load_dialog != null && load_dialog.isShowing()) {
                    load_dialog.dismiss();
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
        deviceViewModel.getOnCallSendPackage().observe(this, data -> {
            // The latest package is kept in a field even for events that open their own dialog.
            currectDevicePackage = data;
            if (data.getControlEvent() == ControlEvent.AIRCON_ON) {
                ZwaveAllInfoData zwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId).where()
                        .equalTo("node_id", data.getNodeId()).findFirst());
                // Device types are compared by ordinal, not by enum identity. Both sides come from
                // AnotherGatewayType, so the order of its constants decides the match.
                if (zwaveAllInfoData.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()) {
                    AirControllPanel airControllPanel = new AirControllPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
                    if (DeviceUtil.isZXT600(zwaveAllInfoData.manufacturerId)) {
                        airControllPanel.enableZXT600();
                    }
                    airControllPanel.setData(zwaveAllInfoData);
                    airControllPanel.setHandler(airHandler);
                    airControllPanel.setCancelable(false);
                    airControllPanel.show();
                } else if (zwaveAllInfoData.device_type.ordinal() == AnotherGatewayType.FERMAX_DARKIN_AC.ordinal()) {
                    FermaxDarkinAirControlPanel fermaxDarkinAirControlPanel = new FermaxDarkinAirControlPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
                    fermaxDarkinAirControlPanel.setData(zwaveAllInfoData);
                    fermaxDarkinAirControlPanel.setCancelable(false);
                    fermaxDarkinAirControlPanel.show();
                } else {
                    AirNewControllPanel panel = new AirNewControllPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
                    panel.setData(zwaveAllInfoData);
                    panel.setCancelable(false);
                    panel.show();
                }
            } else if (data.getControlEvent() == ControlEvent.AVIR_EXTENDER) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("z_Data", DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId)
                        .where()
                        .equalTo("node_id", data.getNodeId())
                        .findFirst()));
                startFragment(R.id.rightFrameLayout, AvIrExtenderControl.newInstance(bundle));
            } else if (data.getControlEvent() == ControlEvent.COLOR_ON) {
                ZwaveAllInfoData zwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId)
                        .where()
                        .equalTo("node_id", data.getNodeId())
                        .findFirst());

                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(getActivity(), cd, zwaveAllInfoData.node_id, zwaveAllInfoData, new ColorPickerDialog.CallBack() {
                    @Override
                    public void onReqSend() {

                    }

                    @Override
                    public void onReqSuccess() {
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onReqFail(int eventCode) {

                    }
                });
                colorPickerDialog.createColorPickerDialogWithSingleDevice();
                colorPickerDialog.show();
            } else if (data.getControlEvent() == ControlEvent.MULTICHANNEL) {
                currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId)
                        .where()
                        .equalTo("node_id", data.getNodeId())
                        .findFirst());
                cmd_data_for_muti_switch = data.getCmdStatus();
                set_cmd_node_id = currentZwaveAllInfoData.node_id;

                // Elements 2 and 3 of the command parameters go straight into the panel. The
                // parameters array must therefore hold at least four entries for multichannel
                // devices.
                MultiChannelPanel multiChannelPanel = new MultiChannelPanel(currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.parameters[2], cmd_data_for_muti_switch.parameters[3], getActivity(), R.style.CustomProgressDialog_abus);

                multiChannelPanel.setZwaveData(currentZwaveAllInfoData);

                // A device reports both a switch channel count (isMulti) and a level channel count
                // (isMultiLevel). When the switch count is equal or larger, the panel shows on/off
                // switches; otherwise it shows levels. For example, isMulti 2 and isMultiLevel 0
                // gives two on/off switches.
                if (currentZwaveAllInfoData.isMulti >= currentZwaveAllInfoData.isMultiLevel) {
                    int size = currentZwaveAllInfoData.isMulti;
                    multiChannelPanel.setonoff(currentZwaveAllInfoData.multi_status, size, false, currentZwaveAllInfoData.multi_channel_name);
                } else {
                    multiChannelPanel.setLevel(currentZwaveAllInfoData.multi_level_status, currentZwaveAllInfoData.isMultiLevel, false, currentZwaveAllInfoData.multi_channel_name);
                }
                multiChannelPanel.setHandler(msgHandler);
                multiChannelPanel.show();
            } else if (data.getControlEvent() == ControlEvent.FAN_CONTROLLER) {
                currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId)
                        .where()
                        .equalTo("node_id", data.getNodeId())
                        .findFirst());
                cmd_data_for_muti_switch = data.getCmdStatus();
                set_cmd_node_id = currentZwaveAllInfoData.node_id;

                new FanControllerDialog(getActivity(), cd.camId, data.getNodeId(), () -> {
                    if (binding.recyclerView.getAdapter() != null) {
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
            } else if (data.getControlEvent() == ControlEvent.SEEKBAR_ON) {
                currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId)
                        .where()
                        .equalTo("node_id", data.getNodeId())
                        .findFirst());
                cmd_data_for_muti_switch = data.getCmdStatus();
                muti_switch_value = cmd_data_for_muti_switch.cmd_on_off_status;
                SwitchMultiLevelDialog switchMultiLevelDialog = new SwitchMultiLevelDialog(getActivity(), currentZwaveAllInfoData, cd);
                switchMultiLevelDialog.setUIUpdateCallback(() -> {
                    if (binding.recyclerView.getAdapter() != null) {
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
                switchMultiLevelDialog.show();
            } else if (data.getControlEvent() == ControlEvent.SIREN_ON) {
                currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId)
                        .where()
                        .equalTo("node_id", data.getNodeId())
                        .findFirst());
                // The siren and thermostat events both use dialog 15. They read
                // currentZwaveAllInfoData and cmd_data_for_muti_switch, which must be set before
                // the dialog is created.
                cmd_data_for_muti_switch = data.getCmdStatus();
                onCreateDialog(15).show();
            } else if (data.getControlEvent() == ControlEvent.THERMOSTAT_ON) {
                currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId)
                        .where()
                        .equalTo("node_id", data.getNodeId())
                        .findFirst());
                cmd_data_for_muti_switch = data.getCmdStatus();
                // The scale string is compared against the degree-Celsius sign. Celsius maps to
                // scale 0 and anything else, including Fahrenheit, maps to 1. scale_str must not
                // be null here.
                if (cmd_data_for_muti_switch.scale_str.equals("\u00b0C")) {
                    thermostat_scale = 0;
                } else {
                    thermostat_scale = 1;
                }
                onCreateDialog(15).show();
            } else if (data.getControlEvent() == ControlEvent.ABUS_GATEWAY_CONTROL) {
                if (CameraUtils.isSupportControlSmartVestStatus(cd.function_bits)) {
                    new AbusGatewayControlDialog(getActivity(), cd.camId, data.getNodeId(), () -> {
                        if (binding.recyclerView.getAdapter() != null) {
                            binding.recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    });
                }
            } else if (data.getControlEvent() == ControlEvent.SOUND_SWITCH) {
                Log.e("william", "SOUND_SWITCH click !!");
                new SoundSwitchDialog(getActivity(), cd.camId, data.getNodeId(), () -> {
                });
            } else if (data.getControlEvent() == ControlEvent.ABUS_HOMETEC_PRO_LOCK) {
                new AbusCFA3010WControlDialog(getActivity(), cd.camId, data.getNodeId());
            } else if (data.getControlEvent() == ControlEvent.CONFIO_ZMOTE_CONTROL
                    || data.getControlEvent() == ControlEvent.WIFI_DEVICE_CONTROL
                    || data.getControlEvent() == ControlEvent.ZWAVE_IR_REPEATER_CONTROL) {
                // There are no any control to do with.
            } else {
                // This is the fallback for every control event not handled above. The command type
                // and parameters are stored in fields so the zwave_binery_on_off task can read
                // them when it runs.
                send_zwave_type = data.getSend_cmd_type();
                send_cmd_data = data.getParameters();
                // This assigns the same array object rather than copying its values. Afterwards
                // req_type and req_set_type refer to one array of five ints, starting as 1, 0, 0,
                // 0, 0.
                req_type = req_set_type;
                // The task is started with the current camera id, so cd must already be loaded by
                // connectStart before any send package arrives.
                new zwave_binery_on_off().execute(cd.camId);
            }
        });
        deviceViewModel.getClickRingEvent().observe(this, data -> {
                PackageManager pm = getActivity().getPackageManager();
                // Opens the Ring app if it is installed. Otherwise it opens its store page through
                // a market URI.
                Intent ringAppIntent = pm.getLaunchIntentForPackage("com.ringapp");
                if (ringAppIntent != null) {
                    getActivity().startActivity(ringAppIntent);
                } else {
                    Log.i("EricTest", "setMationRingListener: not install RING App");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.ringapp"));
                    startActivity(intent);
                }
        });
    }

    private void initObserverEvents() {
        // This observer is scoped to the activity's lifecycle rather than the fragment's. It has
        // to be removed explicitly in onStop, otherwise each resume would stack another observer.
        viewModel.getSetpointFinishDoneEvent.observe(getActivity(), data -> {
            Log.i("ClementDebug", "initObserverEvents: getSetpoint finish");
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        });
    }

    private void removeObserverEvents() {
        viewModel.getSetpointFinishDoneEvent.removeObservers(getActivity());
    }

    @Override
    public void onPause() {
        Log.d("ZwaveNewInfoList", "onPause");
        isVisibleToUser = false;
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.d("ZwaveNewInfoList", "onStop");
        // This clears the in-progress control flag when the page leaves the screen, so an
        // unfinished control does not block the next visit.
        deviceViewModel.isDoingControl.set(Boolean.FALSE);
        removeObserverEvents();
        // The first visible row is saved in a static field so the position survives this fragment
        // instance being recreated. Its initial value of -1 means no position has been recorded.
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            scrollPosision = layoutManager.findFirstVisibleItemPosition();
        }
        CheckInternet.getInstance().removeNetworkAvailableObserver(this);
        listener.unRegisterUpdateState(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The password flag is static and shared with NewHomeMainPage. It is reset on destroy so
        // the warning does not carry over to the next camera page.
        NewHomeMainPage.isCurrentVideoPWCorrect = true;
        super.onDestroy();
        Log.d("ZwaveNewInfoList", "onDestroy");
    }

    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] result, ZwaveDeviceUpdateListener.DeviceType deviceType) {
        Log.e("Eric", "Device deviceUpdateStatus:" + state.toString() + ", deviceType:" + deviceType.toString());
        if (state == ZwaveDeviceUpdateListener.UpdateState.UPDATE || state == ZwaveDeviceUpdateListener.UpdateState.FORCE_UPDATE_DEVICE) {
            // The 100 ms delay lets a burst of update callbacks land before the list is redrawn.
            // The isComputingLayout check then defers the refresh to the next frame, because
            // RecyclerView rejects notifyDataSetChanged while it is computing a layout.
            binding.recyclerView.postDelayed(()-> {
                if (binding.recyclerView.isComputingLayout()) {
                    binding.recyclerView.post(() -> {
                        if (binding.recyclerView.getAdapter() != null) {
                            binding.recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    });
                } else {
                    if (binding.recyclerView.getAdapter() != null) {
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }, 100);
        } else if (state == ZwaveDeviceUpdateListener.UpdateState.RECONNECT) {
            connectStart();
        } else if (state == ZwaveDeviceUpdateListener.UpdateState.VIDEO_PW_ERROR) {
            // The flag is set before the warning is shown, so the next connectStart also keeps the
            // warning visible. The view change is posted to the title view because this callback
            // may not run on the main thread.
            NewHomeMainPage.isCurrentVideoPWCorrect = false;
            binding.titleLayout.post(()-> setPasswordWarningVisibility(View.VISIBLE));
        }
    }

    private void changeForceRemoveState() {
        // Each call flips between normal mode and force-remove mode.
        isForceRemoveMode = !isForceRemoveMode;
    }



    protected AlertCustomDialog onCreateDialog(final int dialogId) {
        if (!isAdded()) {
            return null;
        }
        switch (dialogId) {
            case 0:
                //Zwave:change nodeName
                LayoutInflater rename_inflater = LayoutInflater.from(getActivity());
                View nameLayout = rename_inflater.inflate(R.layout.zwave_change_node_name, null);
                node_name = (EditText) nameLayout.findViewById(R.id.node_name);
                node_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                device_type_name = (TextView) nameLayout.findViewById(R.id.support_type_name_txt);

                if (getResources().getConfiguration().locale.getLanguage().contains("ja"))
                    device_type_name.setText(single_support_device_name);
                else
                    device_type_name.setText(getResources().getString(R.string.zwave_device_type) + " " + single_support_device_name);

                return new AlertCustomDialog(getActivity())
                        .setTitle(getResources().getString(R.string.the_device_is_included_please_name_the_device))
                        .setView(nameLayout)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            get_all_info_twice = true;
                            get_node_name = node_name.getText().toString();
                            get_node_name += '\u0000';
                            try {
                                get_node_name_len = get_node_name.getBytes("UTF-8").length;
                                if (get_node_name_len == 22) {
                                    get_node_name_len += 1;
                                }
                            } catch (UnsupportedEncodingException ex) {
                                ex.printStackTrace();
                            }
                            boolean ifNodeNameDuplicated = false;
                            zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
                            int size = zData_get.ZwaveAllInfoDataArray.size();
                            for (int i = 0; i < size; i++) {
                                if (get_node_name.equalsIgnoreCase(zData_get.ZwaveAllInfoDataArray.get(i).node_name + '\u0000')) {
                                    ifNodeNameDuplicated = true;
                                    break;
                                }
                            }
                            if (ifNodeNameDuplicated) {
                                new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.device_name_can_not_be_the_same)
                                        .setPositiveButton(R.string.ok, (dialog_for_dup_name, which_for_dup_name) -> {
                                            onCreateDialog(0).show();
                                        }).create().show();
                            } else if (get_node_name_len == 1 || get_node_name.equalsIgnoreCase("") || get_node_name.trim().equalsIgnoreCase("")) {
                                new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                                        .setPositiveButton(R.string.ok, (dialog_for_null_name, which_for_null_name) -> {
                                            onCreateDialog(0).show();
                                        }).create().show();
                            } else if (22 < get_node_name_len) {
                                onCreateDialog(5).show();
                            } else {
                                send_cmd_data = new int[8 + get_node_name_len];
                                send_cmd_data[0] = 0x00;   // Data Type
                                send_cmd_data[1] = 0xD1;   // Zwave rename device
                                send_cmd_data[2] = 0x00;   // Cmd Data len

                                send_cmd_data[3] = 4 + get_node_name_len;   //+ trailing zero
                                send_cmd_data[4] = 0x00;  // zigbee_channel
                                send_cmd_data[5] = 0x00;  // zigbee pan id
                                send_cmd_data[6] = 0x00;  // zigbee pan id
                                send_cmd_data[7] = single_data_node_id;
                                byte[] array_default = null;
                                try {
                                    array_default = get_node_name.getBytes("UTF-8");
                                } catch (UnsupportedEncodingException ex) {
                                    ex.printStackTrace();
                                }
                                for (int i = 8, j = 0; i < 8 + get_node_name_len; i++, j++) {
                                    send_cmd_data[i] = array_default[j];
                                }

                                try {
                                    if (custom_dialog != null) {
                                        custom_dialog.setMessage(getString(R.string.setting_node_name));
                                        if (!custom_dialog.isShowing()) {
                                            custom_dialog.show();
                                            handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    send_zwave_cmd(2);
                                                }
                                            }, 500);
                                        }
                                    }

                                } catch (NullPointerException e) {
                                    Log.i("ZwaveNewInfoList", e.toString());
                                } catch (IllegalArgumentException e) {
                                    Log.i("ZwaveNewInfoList", e.toString());
                                } catch (WindowManager.BadTokenException e) {
                                    Log.i("ZwaveNewInfoList", e.toString());
                                }
                            }
                        })
                        .setCancelButtonGone()
                        .create();
            case 1:
                //Command timeout
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_time_out)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .setCancelButtonGone()
                        .create();
            case 2:

                //Push Temperature

                LayoutInflater push_temperature_inflater = LayoutInflater.from(getActivity());
                View temperature_layout = push_temperature_inflater.inflate(R.layout.zwave_push_temperature_dialog, null);
                EditText temp_edit = (EditText) temperature_layout.findViewById(R.id.temp_edit);
                Spinner spinner_temp = (Spinner) temperature_layout.findViewById(R.id.zwave_spinner);

                ArrayAdapter<CharSequence> spinner_adapter_temp = ArrayAdapter.createFromResource(getActivity(), R.array.zwave_big_small_than, android.R.layout.simple_spinner_item);
                spinner_adapter_temp.setDropDownViewResource(R.layout.spinner_layout);
                spinner_temp.setAdapter(spinner_adapter_temp);
                spinner_temp.setSelection(0);
                spinner_temp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.the_device_is_included_please_name_the_device)
                        .setView(temperature_layout)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        })
                        .create();
            case 3:
                String message = getResources().getString(R.string.set_zwave_failed);
                if (5 == fail_number) {
                    message = getResources().getString(R.string.set_zwave_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                }
                return new AlertCustomDialog(getActivity())
                        .setTitle(message)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .overrideCustomCancelListener((dialog) -> {
                            dialog.dismiss();
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone()
                        .create();
            case 4:      //Zwave:Authentication Dialog
                LayoutInflater authentication_inflater = LayoutInflater.from(getActivity());
                View authenticatioonLayout = authentication_inflater.inflate(R.layout.authentication_dialog, null);
                final EditText username_edit = (EditText) authenticatioonLayout.findViewById(R.id.username_edit);
                final EditText password_edit = (EditText) authenticatioonLayout.findViewById(R.id.password_edit);

                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.authentication)
                        .setView(authenticatioonLayout)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {

                            Admin_data[0] = AESUtils.encryptDecryptString(username_edit.getText().toString().getBytes());
                            Admin_data[1] = AESUtils.encryptDecryptString(password_edit.getText().toString().getBytes());

                            if ((cd != null) && (Admin_data[0] != null) && !(Admin_data[0].equals(""))) {
                                new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                            } else {
                                if (cd != null) {
                                    new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false, R.string.ok, (dd, i) -> {
                                        onCreateDialog(4).show();
                                    }).Show();
                                } else {
                                    Log.e("ZwaveNewInfoList", "Error - CameraData is NULL");
                                }
                            }

                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                            getActivity().finish();
                        })
                        .overrideCustomCancelListener((dialog) -> {
                            dialog.dismiss();
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                            getActivity().finish();
                        })
                        .create();
            case 5:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.nodeNameExceedsMaxLength)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            onCreateDialog(0).show();
                        })
                        .setCancelButtonGone()
                        .create();
            case 6:
                String add_message = getResources().getString(R.string.zwave_add_failed);
                if (5 == fail_number) {
                    add_message = getResources().getString(R.string.zwave_add_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                }
                return new AlertCustomDialog(getActivity())
                        .setTitle(add_message)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .overrideCustomCancelListener((dialog) -> {
                            dialog.dismiss();
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone()
                        .create();
            case 7:
                String remove_message = getResources().getString(R.string.zwave_remove_failed);
                if (5 == fail_number) {
                    remove_message = getResources().getString(R.string.zwave_remove_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                }
                return new AlertCustomDialog(getActivity())
                        .setTitle(remove_message)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .overrideCustomCancelListener((dialog) -> {
                            dialog.dismiss();
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone()
                        .create();
            case 8:
                String get_message = getResources().getString(R.string.get_zwave_info_failed);
                if (5 == fail_number) {
                    get_message = getResources().getString(R.string.get_zwave_info_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                }
                return new AlertCustomDialog(getActivity())
                        .setTitle(get_message)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            try {
                                getActivity().onBackPressed();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        })
                        .overrideCustomCancelListener((dialog) -> {
                            dialog.dismiss();
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            try {
                                getActivity().onBackPressed();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        })
                        .setCancelButtonGone()
                        .create();

            case 9:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_force_to_remove_this_zwave_device)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            try {
                                if (custom_dialog != null) {
                                    custom_dialog.setMessage(getString(R.string.zwave_force_to_Waiting));
                                    if (!custom_dialog.isShowing()) {
                                        custom_dialog.show();
                                    }
                                }
                            } catch (NullPointerException e) {
                                Log.i("ZwaveNewInfoList", e.toString());
                            } catch (IllegalArgumentException e) {
                                Log.i("ZwaveNewInfoList", e.toString());
                            } catch (WindowManager.BadTokenException e) {
                                Log.i("ZwaveNewInfoList", e.toString());
                            }
                            changeForceRemoveState();
                            send_zwave_cmd(15);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        })
                        .create();

            case 10:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_exceeded_the_maximum_number_of_node)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .setCancelButtonGone()
                        .create();

            case 11:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_not_exist)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .setCancelButtonGone()
                        .create();

            case 12:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_comfilicted_processing)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .setCancelButtonGone()
                        .create();

            case 13:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_operation_failed)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .setCancelButtonGone()
                        .create();

            case 14:

                //Multilevel switch / curtain level
                final View layout = LayoutInflater.from(getActivity())
                        .inflate(R.layout.zwave_switch_muti_level_dialog, null);
                switch_seek_bar = (SeekBar) layout.findViewById(R.id.switch_muti_level_seekbar);
                final TextView muti_switch_txt = (TextView) layout.findViewById(R.id.muti_switch_value_txt);
                TextView title_txt = (TextView) layout.findViewById(R.id.title_txt);
                show_sensor_string(cmd_data_for_muti_switch.sensor_type_value, title_txt);
                if (cmd_data_for_muti_switch.support_multilevel_switch == 1) {
                    title_txt.setText(getResources().getString(R.string.dimmer_control));
                }
                title_txt.setText(title_txt.getText().toString() + " " + getResources().getString(R.string.vsettings_control));
                Button open_button = (Button) layout.findViewById(R.id.open_button);
                open_button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {


                        switch_seek_bar.setProgress(100);

                        muti_switch_value = 99;
                    }
                });


                Button close_button = (Button) layout.findViewById(R.id.close_button);
                close_button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        switch_seek_bar.setProgress(0);

                        muti_switch_value = 0;
                    }
                });

                for (int j = 0; j < currentZwaveAllInfoData.cmd_Status_list.size(); j++) {
                    if ((1 == currentZwaveAllInfoData.cmd_Status_list.get(j).support_colorful) ||
                            (1 == currentZwaveAllInfoData.cmd_Status_list.get(j).support_multilevel_switch)) {
                        open_button.setText(R.string.on);
                        close_button.setText(R.string.off);
                        isDialogForCurtain = false;
                    }
                    if (1 == currentZwaveAllInfoData.cmd_Status_list.get(j).support_curtain) {
                        open_button.setText(R.string.schedule_close_circuit);
                        close_button.setText(R.string.schedule_open_circuit);

                        isDialogForCurtain = true;
                    }
                }
                if (isDialogForCurtain == true) {


                    muti_switch_value = adjustSeekbarScaleForCurtains(muti_switch_value);


                    switch_seek_bar.setProgress(100 - muti_switch_value);

                    muti_switch_txt.setText(100 - muti_switch_value + " " + "%");
                } else {
                    if (muti_switch_value == 99) {

                        switch_seek_bar.setProgress(100);

                        muti_switch_txt.setText("100" + " " + "%");
                    } else {

                        switch_seek_bar.setProgress(muti_switch_value);

                        muti_switch_txt.setText(muti_switch_value + " " + "%");
                    }
                }
                switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar bar) {
                        if (isDialogForCurtain == true) {

                            muti_switch_value = adjustSeekbarScaleForCurtains(muti_switch_value);
                            bar.setProgress(bar.getProgress() / 10 * 10);
                        } else {

                            muti_switch_value = bar.getProgress() / 10 * 10;
                            bar.setProgress(bar.getProgress() / 10 * 10);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar bar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                        if (isDialogForCurtain == true) {
                            muti_switch_txt.setText(adjustSeekbarScaleForCurtains(progress) + " " + "%");
                            switch_seek_bar.setProgress(adjustSeekbarScaleForCurtains(progress));
                        } else {
                            muti_switch_txt.setText(bar.getProgress() / 10 * 10 + " " + "%");
                        }
                    }
                });
                return new AlertCustomDialog(getActivity())
                        .setView(layout)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {

                            muti_switch_value = switch_seek_bar.getProgress();

                            if (muti_switch_value == 100) {
                                muti_switch_value = 99;
                            }
                            if (isDialogForCurtain == true) {
                                muti_switch_value = 99 - muti_switch_value;
                                if (cmd_data_for_muti_switch.cmd_on_off_status == muti_switch_value) {
                                } else if ((cmd_data_for_muti_switch.cmd_on_off_status == 100) && (muti_switch_value == 99)) {
                                } else if (muti_switch_value > 0) {
                                    send_zwave_cmd(11, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                } else {
                                    send_zwave_cmd(12, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                }
                            } else {
                                if (cmd_data_for_muti_switch.cmd_on_off_status == muti_switch_value) {
                                    //dont sent
                                } else if (muti_switch_value > 0) {
                                    send_zwave_cmd(11, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                } else {
                                    send_zwave_cmd(12, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        })
                        .overrideCustomCancelListener((dialog) -> {
                            dialog.dismiss();
                        })
                        .setCancelable(false)
                        .create();
            case 15:     //Zwave:Thermosttat Setpoint
                LayoutInflater thermost_temperature = LayoutInflater.from(getActivity());
                View thermost_temperature_layout = thermost_temperature.inflate(R.layout.zwave_thermostat_dialog, null);
                EditText thermost_temperature_edit = (EditText) thermost_temperature_layout.findViewById(R.id.temperature_edit);
                TextView titleTextView = (TextView) thermost_temperature_layout.findViewById(R.id.title_txt);
                TextView messageTextView = (TextView) thermost_temperature_layout.findViewById(R.id.message_txt);

                RelativeLayout seekarcLayout = (RelativeLayout) thermost_temperature_layout.findViewById(R.id.seekArcLayout);
                SeekArc seekArc = (SeekArc) thermost_temperature_layout.findViewById(R.id.seekArc);
                TextView seekProgressText = (TextView) thermost_temperature_layout.findViewById(R.id.progressText);
                TextView leftDegree = (TextView) thermost_temperature_layout.findViewById(R.id.leftDegree);
                TextView rightDegree = (TextView) thermost_temperature_layout.findViewById(R.id.rightDegree);
                ImageView thermostatBackground = (ImageView) thermost_temperature_layout.findViewById(R.id.thermostatBackground);
                ImageView thermostatOn = (ImageView) thermost_temperature_layout.findViewById(R.id.thermostat_on);

                leftDegree.setText((cd.temperature_scale_is_Celsius == 0) ? "43°F" : "6°C");
                rightDegree.setText((cd.temperature_scale_is_Celsius == 0) ? "82" : "28");

                TextView switchDegree = (TextView) thermost_temperature_layout.findViewById(R.id.switchDegree);
                switchDegree.setText((cd.temperature_scale_is_Celsius == 0) ? "°F" : "°C");

                switchDegree.setOnClickListener(v -> {
                    if (cd.temperature_scale_is_Celsius == 0)
                        cd.temperature_scale_is_Celsius = 1;
                    else
                        cd.temperature_scale_is_Celsius = 0;
                    deviceViewModel.changeCameraInfoTemperatureScale(cd);
                    int progress = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                    String strDegree = (cd.temperature_scale_is_Celsius == 0) ? "°F" : "°C";
                    seekProgressText.setText(String.valueOf(progress) + strDegree);

                    leftDegree.setText((cd.temperature_scale_is_Celsius == 0) ? "43°F" : "6°C");
                    rightDegree.setText((cd.temperature_scale_is_Celsius == 0) ? "82" : "28");

                    switchDegree.setText((cd.temperature_scale_is_Celsius == 0) ? "°F" : "°C");
                });

                AtomicBoolean isAirOn = new AtomicBoolean(false);
                if (currentZwaveAllInfoData.airStatus == 0)
                    isAirOn.set(false);
                else
                    isAirOn.set(true);

                if(cmd_data_for_muti_switch != null) {
                    if (cmd_data_for_muti_switch.support_alarm == 1 && cmd_data_for_muti_switch.support_buzzer == 1 && (cmd_data_for_muti_switch.support_multilevel_switch == 1)) {
                        // siren
                        titleTextView.setText(R.string.siren_control);
                        messageTextView.setText(R.string.choose_alarm_sound);
                        thermost_temperature_edit.setHint("1~6");
                        thermost_temperature_edit.setText("");
                        isSiren = 1;

                    } else if (cmd_data_for_muti_switch.support_access_control == 2 && cmd_data_for_muti_switch.support_alarm == 1 && cmd_data_for_muti_switch.support_buzzer == 1) {
                        // Philio siren
                        titleTextView.setText(R.string.siren_control);
                        messageTextView.setText(R.string.choose_alarm_sound);
                        thermost_temperature_edit.setHint("1~6");
                        thermost_temperature_edit.setText("");
                        isSiren = 2;
                    } else if (cmd_data_for_muti_switch.support_access_control == 4 && cmd_data_for_muti_switch.support_alarm == 1 && cmd_data_for_muti_switch.support_buzzer == 1) {
                        //ABUS door chime
                        titleTextView.setText(R.string.abus_doorchime_control);
                        messageTextView.setText(R.string.abus_doorchime_choose_sound);
                        thermost_temperature_edit.setHint("1~4");
                        thermost_temperature_edit.setText("");
                        isSiren = 3;
                    } else if (cmd_data_for_muti_switch.support_setpoint_thermostat == 1) {
                        //setpoint thermostat
                        isSiren = 0;
                        if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData)) {
                            thermostatOn.setVisibility(View.VISIBLE);
                            if (isAirOn.get()) {
                                thermostatOn.setBackgroundResource(R.drawable.airc_on);
                            } else {
                                thermostatOn.setBackgroundResource(R.drawable.airc_off);
                                thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                seekArc.setVisibility(View.INVISIBLE);
                            }
                            thermostatOn.setOnClickListener(v -> {
                                isAirOn.set(!isAirOn.get());
                                if (isAirOn.get()) {
                                    thermostatOn.setBackgroundResource(R.drawable.airc_on);
                                    thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                                    seekArc.setVisibility(View.VISIBLE);
                                } else {
                                    thermostatOn.setBackgroundResource(R.drawable.airc_off);
                                    thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                    seekArc.setVisibility(View.INVISIBLE);
                                }
                            });
                        }

                        thermost_temperature_edit.setVisibility(View.GONE);
                        seekarcLayout.setVisibility(View.VISIBLE);

                        setupSeekArc(seekArc, seekProgressText);
                    }
                }

                return new AlertCustomDialog(getActivity())
                        .setView(thermost_temperature_layout)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            int temp = 0;
                            if (thermost_temperature_edit.getText().length() > 0) {
                                temp = Integer.valueOf(thermost_temperature_edit.getText().toString());
                            }
                            if (isSiren == 1) {
                                //siren
                                if (temp >= 1 && temp <= 6) {
                                    muti_switch_value = temp;
                                    send_zwave_cmd(11, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);

                                } else {
                                    new MsgDialog(getActivity(), R.string.error, R.string.siren_valueRange, false, R.string.ok, (dd, i) -> {
                                    }).Show();
                                }
                            } else if (isSiren == 2) {
                                //philio siren
                                if (temp >= 1 && temp <= 6) {
                                    muti_switch_value = temp;
                                    send_zwave_cmd(14, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, temp, 0, 0);
                                } else {
                                    new MsgDialog(getActivity(), R.string.error, R.string.philio_siren_valueRange, false, R.string.ok, (dd, i) -> {
                                    }).Show();
                                }
                            } else if (isSiren == 3) {
                                //abus doorchime sound
                                if (temp >= 1 && temp <= 4) {
                                    muti_switch_value = temp;
                                    send_zwave_cmd(14, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, temp, 0, 0);
                                } else {
                                    new MsgDialog(getActivity(), R.string.error, R.string.abus_siren_valueRange, false, R.string.ok, (dd, i) -> {
                                    }).Show();
                                }
                            } else {
                                //thermostat setting temperature
                                thermostatSetpointValue = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                                if (cd.temperature_scale_is_Celsius == 0) {
                                    //convert Fahrenheit to celsius
                                    thermostatSetpointValue = (int) Math.round((new TemperatureConverter(thermostatSetpointValue, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit)).toCelsius());
                                }
                                if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData))
                                    send_zwave_cmd(996,currentZwaveAllInfoData.node_id,isAirOn.get()?1:0,thermostat_scale,thermostatSetpointValue);
                                else
                                    send_zwave_cmd(995, currentZwaveAllInfoData.node_id, 0, thermostat_scale, thermostatSetpointValue);
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            deviceViewModel.setSendStatus(NewDevicePageViewModel.SendCmdStatus.DONE);
                            binding.recyclerView.getAdapter().notifyDataSetChanged();
                        })
                        .overrideCustomCancelListener((dialog) -> {
                            dialog.dismiss();
                            deviceViewModel.setSendStatus(NewDevicePageViewModel.SendCmdStatus.DONE);
                            binding.recyclerView.getAdapter().notifyDataSetChanged();
                        })
                        .setCancelable(false)
                        .create();

            case 17:
                String busy_message = getResources().getString(R.string.zwave_comfilicted_processing);
                return new AlertCustomDialog(getActivity())
                        .setTitle(busy_message)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .overrideCustomCancelListener((dialog) -> {
                            dialog.dismiss();
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        }).setCancelButtonGone()
                        .create();
        }
        return null;
    }

	private void changeThermostatProgress(SeekArc seekArc, int target){
		final int bot_l_limit = 43;
		final int top_l_limit = 82;
		final int bot_c_limit = 6;
		final int top_c_limit = 28;
		// The target is clamped to the same limits that convertThermometerSeekArcProgressByScale
		// maps onto, so the loop below has a reachable value.
		if(cd.temperature_scale_is_Celsius==0){
			if(target<bot_l_limit) target = bot_l_limit;			
			else if(target>top_l_limit) target = top_l_limit;
		} else if(cd.temperature_scale_is_Celsius==1){
			if(target<bot_c_limit) target = bot_c_limit;			
			else if(target>top_c_limit) target = top_c_limit;
		}
	
		// The loop only ever raises progress one step at a time. It therefore ends only when the
		// mapped value starts at or below the clamped target and then reaches it exactly.
		while(convertThermometerSeekArcProgressByScale(seekArc.getProgress()) != target){
			seekArc.setProgress(seekArc.getProgress()+1);
		}
	
	}
	
	/**
	 * Returns the starting temperature in the display scale chosen by
	 * cd.temperature_scale_is_Celsius.
	 */
	private int getInitSeekProgress(CameraData cd, ZwaveAllInfoData ad, double temp_init){		
		int returnProgress = 0;
		// A conversion happens only when the device's own scale differs from the display scale.
		// The scale string is then rewritten, so a later call with the same object does not
		// convert again. Converted values below zero are raised to 0.
		if(1==cd.temperature_scale_is_Celsius){
			if(ad.temperature_scale_Thermostat.contains("F")){
				returnProgress = (int)Math.round( new TemperatureConverter(temp_init, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius() );
				if(returnProgress < 0) returnProgress = 0;
				ad.temperature_scale_Thermostat = "°C";
			}else{
				returnProgress = (int)Math.round(temp_init);
			}
		} else{
			if(ad.temperature_scale_Thermostat.contains("C")){
				returnProgress = (int)Math.round( new TemperatureConverter(temp_init, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit() );
				if(returnProgress < 0) returnProgress = 0;
				ad.temperature_scale_Thermostat = "°F";
			}else{
				returnProgress = (int)Math.round(temp_init);
			}
		}
		
		return returnProgress;
	}
	
	private void setupSeekArc(SeekArc seekArc, final TextView seekProgressText){

		int tempInt = getInitSeekProgress(cd, currentZwaveAllInfoData, currentZwaveAllInfoData.temperature_str_Thermostat);
		String seektempStr = String.valueOf(tempInt);
		
		if(cd.temperature_scale_is_Celsius==0) seektempStr += "°F";
		else seektempStr += "°C";
		
		seekProgressText.setText(seektempStr);
		
		changeThermostatProgress(seekArc, tempInt);
		
		seekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
	        @Override
	        public void onStopTrackingTouch(SeekArc seekArc) {}
	        @Override
	        public void onStartTrackingTouch(SeekArc seekArc) {}
	        @Override
	        public void onProgressChanged(SeekArc seekArc, int progress,
	                boolean fromUser) {
	        	String seekProStr = String.valueOf(convertThermometerSeekArcProgressByScale(seekArc.getProgress()));
	            
	    		if(cd.temperature_scale_is_Celsius==0) seekProStr += "°F";
	    		else seekProStr += "°C";
	    		seekProgressText.setText(seekProStr);
	        }
	    });

	}
	
	/**
	 * Maps raw seek-arc progress to a whole temperature on the current display scale.
	 */
	private int convertThermometerSeekArcProgressByScale(int progress){
		int return_vale = 0;
		float float_value = (float)progress/100f;
		final int bot_l_limit = 43;
		final int top_l_limit = 82;
		final int bot_c_limit = 6;
		final int top_c_limit = 28;
		int limit_min = 0;
		int limit_max = 0;
		
		if(cd.temperature_scale_is_Celsius==0){
			limit_min = bot_l_limit;
			limit_max = top_l_limit;
		} else if(cd.temperature_scale_is_Celsius==1){
			limit_min = bot_c_limit;
			limit_max = top_c_limit;
		}
				
		// Progress is read as hundredths of the active range and then offset by its lower limit.
		// For example, progress 50 in Fahrenheit gives round(0.5*39) + 43 = 63; in Celsius it
		// gives round(0.5*22) + 6 = 17. If the scale flag is neither 0 nor 1, both limits stay 0
		// and the result is always 0.
		return_vale = (int) ((float)Math.round(float_value*(float)(limit_max - limit_min)) + (float)limit_min);
				
		return return_vale;
	}



	public void send_zwave_cmd(int cmd, int node, int onoff, int param1, int param2, int param3) {


		int[] set_switch_on = { 0, 202, 0, 5, 6, 3, 38, 1, 99};
		
		int[] set_switch_off = { 0, 202, 0, 5, 6, 3, 38, 1, 0};
		int[] set_plus = {
				0, 202, 0, 15, 14, 13, 51, 5, 10, 2,
				53, 3, 15, 4, 53, 0, 0, 1, 0
		};
		int[] req_startlearn = {
				0, 202, 0, 15, 14, 13, 51, 5, 10, 2,
				53, 3, 15, 4, 53, 0, 0, 1, 0, 0,
				202, 0, 5, 59, 3, 38, 1, 99
		};
		final int[] default_req = {0,207,0,4,0,0,0,0};

		final int[] req_64_on_off = {
				0, 202, 0, 10, 6, 8, 113, 5, 0, 0,
				0, 0, 1, 2
		};

		// Each template array is built fresh on every call, so patched bytes never carry over from
		// an earlier command.
		send_zwave_type = cmd;
		req_type = req_type.clone();

		if (cmd == 2) {
			// This shares the req_set_type array itself; the next call copies it before any
			// write to req_type[0].
			req_type = req_set_type;
		} else if (cmd == 4) {
			set_node_data = set_plus;
			req_type[0] = 1;
			set_plus[4] = node;
			set_plus[6] = onoff;
			set_plus[10] = param1;
			set_plus[12] = param2;
			set_plus[14] = param3;
		} else if (cmd == 5) {
			set_node_data = default_req ;
			req_type[0] = 0;
		} else if (cmd == 11) {
			set_node_data = set_switch_on;
			req_type[0] = 1;
			set_node_data[4] = node;
			set_node_data[6] = onoff;
			// For these onoff codes the value byte is 0xFF. For code 38 it is muti_switch_value,
			// which must already be set by the caller.
			if((98==onoff)||(102==onoff)){
				set_node_data[8] = 0xFF;
			} else if(37 == onoff){
				set_node_data[8] = 0xFF;
				// This needs currentZwaveAllInfoData to be set and resend_cmd_data_position to be
				// a valid index in cmd_Status_list. It records that entry's status before the new
				// value is sent.
				failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
			} else if(38 == onoff){
				set_node_data[8] = muti_switch_value;
				failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
				Log.i("ZwaveNewInfoList", String.format("sibo 0x%x", set_node_data[8]));
			}
			currectDevicePackage.setControlEvent(ControlEvent.NORMAL_ON);
			currectDevicePackage.setParameters(set_node_data);
		} else if (cmd == 12) {
			set_node_data = set_switch_off;
			req_type[0] = 1;
			set_switch_off[4] = node;
			set_switch_off[6] = onoff;
			failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
			currectDevicePackage.setControlEvent(ControlEvent.NORMAL_OFF);
			currectDevicePackage.setParameters(set_node_data);
		} else if (cmd == 13) {
			set_node_data = req_startlearn;
			req_type[0] = 1;
			req_startlearn[4] = node;
			req_startlearn[6] = onoff;
			req_startlearn[10] = param1;
			req_startlearn[12] = param2;
			req_startlearn[14] = param3;

			// Bytes from index 19 onward form a second frame. Its node byte (23) and command byte
			// (25) are patched separately from the first frame.
			req_startlearn[23] = node;
			req_startlearn[25] = 0x26;
		} else if (cmd == 14) {
			set_node_data = req_64_on_off;
			req_type[0] = 1;
			req_64_on_off[4] = node;
			// If param1 is outside 0..6, bytes 12 and 13 keep the template values 1 and 2.
			switch (param1) {
			case 0:
				req_64_on_off[12] = 0;
				req_64_on_off[13] = 0;
				break;
			case 1:
				req_64_on_off[12] = 1;
				req_64_on_off[13] = 1;
				break;
			case 2:
				req_64_on_off[12] = 6;
				req_64_on_off[13] = 0x16;
				break;
			case 3:
				req_64_on_off[12] = 7;
				req_64_on_off[13] = 1;
				break;
			case 4:
				req_64_on_off[12] = 0xA;
				req_64_on_off[13] = 1;
				break;
			case 5:
				req_64_on_off[12] = 0xA;
				req_64_on_off[13] = 2;
				break;
			case 6:
				req_64_on_off[12] = 0xA;
				req_64_on_off[13] = 3;
				break;
			}
			currectDevicePackage.setSend_cmd_type(cmd);
			currectDevicePackage.setParameters(set_node_data);
		}
		// The background task sends send_cmd_data, so it must be assigned before execute. For cmd
		// values with no branch it keeps the previous set_node_data.
		send_cmd_data = set_node_data;

		// The command is only sent when Admin_data[0] holds a non-empty value. Otherwise the
		// keyboard is forced open and dialog 4 is shown, and nothing is sent.
		if (Admin_data[0]!= null && !Admin_data[0].equals("")) {
			if(!load_dialog.isShowing()) load_dialog.show();
			zwave_binery_on_off cmd_send = new zwave_binery_on_off();
			cmd_send.execute(cd.camId);
		} else {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);
			onCreateDialog(4).show();
		}
	}

	public void send_zwave_cmd(int cmd, int node, int mode, int avg_cur,
			int avg_set) {

		int[] set_binery_on2 = { 0, 202, 0, 8, 226, 6, 67, 1, 1, 42, 2, 168 };

		int[] set_binery_off2 = { 0, 202, 0, 8, 226, 6, 67, 1, 1, 42, 2, 168,
				0, 202, 0, 5, 101, 3, 64, 1, 1 };
		int[] set_binery_off64 = { 0, 202, 0, 5, 101, 3, 64, 1, 0 };

		send_zwave_type = cmd;
		req_type = req_type.clone();
		if (cmd == 995) {
			set_node_data = set_binery_on2;
			req_type[0] = 1;
			set_binery_on2[4] = node;
			// set point in tenths of a degree Fahrenheit, split into high and low byte
			String avg_set_high_str = "0";
			String avg_set_low_str = null;
			if (avg_cur == 0) {
				set_binery_on2[9] = 34;
				if(avg_set>=26){
					// The value is sent as tenths of a degree, written as a three-digit hex
					// number: one high digit and two low digits. For example, 72 gives 720 =
					// 0x2D0, so the high byte is 2 and the low byte is 0xD0 = 208. The substrings
					// need exactly three hex digits, which means 256 to 4095.
					avg_set_high_str = Integer.toHexString(avg_set*10).substring(0, 1);
					avg_set_low_str = Integer.toHexString(avg_set*10).substring(1, 3);
				} else avg_set_low_str = Integer.toHexString(avg_set*10).substring(0, 2);
			} else {
				// In Celsius mode the set point is first turned into whole degrees Fahrenheit,
				// then into tenths. For example, avg_set 22 gives 22*1.8+32 = 71.6, which rounds
				// to 72 and becomes 720.
				int avg_set_fahrenheit = (int) Math.round(avg_set*1.8+32)*10;
				avg_set_high_str = Integer.toHexString(avg_set_fahrenheit).substring(0, 1);
				avg_set_low_str = Integer.toHexString(avg_set_fahrenheit).substring(1, 3);
			}
			set_node_data[10] = Integer.parseInt(avg_set_high_str,16);
			set_node_data[11] = Integer.parseInt(avg_set_low_str,16);
		} else if (cmd == 996) {
			// Mode 0 sends only the short frame. Any other mode sends the set-point frame followed
			// by a second frame whose node byte is 16 and mode byte is 20.
			if(mode==0){
				set_node_data = set_binery_off64;
				req_type[0] = 1;
				set_binery_off64[4] = node;
			} else{
				set_node_data = set_binery_off2;
				req_type[0] = 1;
				set_binery_off2[4] = node;
				// set point in tenths of a degree Fahrenheit, split into high and low byte
				String avg_set_high_str = "0";
				String avg_set_low_str = null;
				if (avg_cur == 0) {
					set_binery_off2[9] = 34;
					if(avg_set>=26){
						avg_set_high_str = Integer.toHexString(avg_set*10).substring(0, 1);
						avg_set_low_str = Integer.toHexString(avg_set*10).substring(1, 3);
					} else avg_set_low_str = Integer.toHexString(avg_set*10).substring(0, 2);
				} else {
					int avg_set_fahrenheit = (int) Math.round(avg_set*1.8+32)*10;
					avg_set_high_str = Integer.toHexString(avg_set_fahrenheit).substring(0, 1);
					avg_set_low_str = Integer.toHexString(avg_set_fahrenheit).substring(1, 3);
				}
				set_binery_off2[10] = Integer.parseInt(avg_set_high_str,16);
				set_binery_off2[11] = Integer.parseInt(avg_set_low_str,16);
				set_binery_off2[16] = node;
				set_binery_off2[20] = mode;
			}

		}
		send_cmd_data = set_node_data;

		if (Admin_data[0]!= null && !Admin_data[0].equals("")) {
			if(!load_dialog.isShowing()) load_dialog.show();
			zwave_binery_on_off cmd_send = new zwave_binery_on_off();
			cmd_send.execute(cd.camId);
		} else {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);
			onCreateDialog(4).show();
		}
	}
	public TextView show_sensor_string(int cmd,TextView text)
	{
		// The text is cleared first, so codes not listed below leave it empty.
		text.setText("");
		switch (cmd) {
		case 0:
			text.setText(getResources().getString(R.string.zwave_device_curtain));
			break;
		case 1:
			text.setText(getResources().getString(R.string.zwave_device_switch));
			break;
		case 2:
			text.setText(getResources().getString(R.string.zwave_device_color_bulb));
			break;
		case 3:
			text.setText(getResources().getString(R.string.zwave_device_siren));
			break;

		case 4:
			text.setText(getResources().getString(R.string.zwave_device_color_bulb));
			break;
		case 5:
			text.setText(getResources().getString(R.string.zwave_device_door_lock));
			break;
		case 6:
			text.setText(getResources().getString(R.string.zwave_device_switch));
			break;
		case 7:
			text.setText(getResources().getString(R.string.dimmer_control));
			break;
		case 100:
			text.setText(getResources().getString(R.string.zwave_device_smoke));
			break;
		case 101:
			text.setText(getResources().getString(R.string.zwave_device_motion));
			break;
		case 102:
			text.setText(getResources().getString(R.string.zwave_device_door_window));
			break;
		case 103:
			text.setText(getResources().getString(R.string.zwave_device_luminance));
			break;
		case 104:
			text.setText(getResources().getString(R.string.zwave_device_temperature));
			break;
		case 105:
			text.setText(getResources().getString(R.string.zwave_device_humidity));
			break;
		case 106:
			text.setText(getResources().getString(R.string.zwave_device_co));
			break;
		case 107:
			text.setText(getResources().getString(R.string.zwave_device_co2));
			break;
		case 108:
			text.setText(getResources().getString(R.string.zwave_device_heat));
			break;
		case 109:
			text.setText(getResources().getString(R.string.zwave_device_water));
			break;
		case 110:
			text.setText(getResources().getString(R.string.zwave_device_freeze));
			break;
		case 111:
			text.setText(getResources().getString(R.string.zwave_device_tamper));
			break;
		case 112:
			text.setText(getResources().getString(R.string.zwave_device_aux));
			break;
		case 113:
			text.setText(getResources().getString(R.string.zwave_device_tilt));
			break;
		case 114:
			text.setText(getResources().getString(R.string.zwave_device_glass_break));
			break;
		case 115:
			text.setText(getResources().getString(R.string.zwave_device_battery));
			break;
		case 116:
			text.setText(getResources().getString(R.string.zwave_device_power_meter));
			break;
		case 117:
			text.setText(getResources().getString(R.string.zwave_device_intrusion));
			break;
		case 118:
			text.setText(getResources().getString(R.string.zwave_device_door_window));
			break;
		case 119:
			text.setText(getResources().getString(R.string.zwave_device_panic));
			break;
		case 120:
			text.setText(getResources().getString(R.string.zwave_device_thermostat));
			break;
		case 121:
			text.setText(getResources().getString(R.string.zwave_device_remote_control));
			break;
		case 122:
			text.setText(getResources().getString(R.string.zwave_device_remote_control));
			break;
		case 123:
			text.setText(getResources().getString(R.string.zwave_device_barrier)); 
			break;
		case 124:
			text.setText(getResources().getString(R.string.zwave_specific_wall_controller));
			break;
		case 125:
			text.setText(getResources().getString(R.string.zwave_device_air_condition));
			break;
		case 126:
			text.setText(getResources().getString(R.string.zwave_device_water));
			break;
		default:
			break;
		}
		return text;
	}

    // Maps a Z-Wave generic/specific device class pair onto the support_* flags
    void parseGenericType(int generic, int specific)
    {

        support_satellite_receiver=-1;
        support_door_bell=-1;
        support_display_device=-1;
        support_door_lock=-1;
        support_remote_control=-1;
        support_meter=-1;
        support_power_meter=-1;
        support_meter_pulse=-1;
        support_non_interoperable=-1;
        support_repeater_slave =-1;
        support_security_panel =-1;
        support_energy_production =-1;
        support_sensor =-1;
        support_smoke_sensor =-1;
        sensor_binary =-1;
        routing_sensor_binary =-1;
        support_central_controller =-1;
        support_scene_controller =-1;
        support_installer_tool =-1;
        support_set_top_box =-1;
        support_sub_system_controller =-1;
        support_tv_device =-1;
        support_gateway_device =-1;
        support_power_switch_on_off =-1;
        support_binary_scene_switch =-1;
        support_power_strip_device =-1;
        support_siren_device =-1;
        support_open_close =-1;
        support_color_tunable_binary =-1;
        support_motor_control =-1;
        support_light_dimmer =-1;
        support_multilevel_scene_switch =-1;
        support_fan_switch =-1;
        support_color_tunable_multilevel =-1;
        support_remote_switch =-1;
        support_toggle_switch =-1;
        support_thermostat =-1;
        support_residential_HRV =-1;
        support_window_covering =-1;
        support_zip =-1;
        support_wall_controller =-1;
        support_secure_extender =-1;
        support_general_appliance =-1;
        support_kitchen_applance =-1;
        support_laundry_applance =-1;
        support_notification_type =-1;
        support_switch_type =-1;
        support_sensor_type =-1;

        // A generic value not listed below leaves every flag at -1. The support_switch_type and
        // support_sensor_type flags are set together with the finer flag for switch and sensor
        // classes, so callers can test either the group or the exact kind.
        switch (generic) {
            case 0x01: //Generic Device Class: GENERIC_TYPE_GENERIC_CONTROLLER
                // Both branches set the same flag, so every specific value of this generic class
                // maps to the remote control flag.
                if (specific == 1 // Specific Device Class: SPECIFIC_TYPE_PORTABLE_REMOTE_CONTROLLER
                        || specific == 2 //Specific Device Class: SPECIFIC_TYPE_PORTABLE_SCENE_CONTROLLER
                        || specific == 3 //Specific Device Class: SPECIFIC_TYPE_PORTABLE_INSTALLER_TOOL
                        || specific == 4 //Specific Device Class: SPECIFIC_TYPE_REMOTE_CONTROL_AV
                        || specific == 6)
                {
                    //convert to GENERIC_TYPE_REMOTE_CONTROL
                    support_remote_control = 1;
                } else {
                    support_remote_control = 1;
                }

                break;

            case 0x02: //Generic Device Class: GENERIC_TYPE_STATIC_CONTROLLER
                switch (specific) {
                    case 0x01: // Specific Device Class: SPECIFIC_TYPE_PC_CONTROLLER
                        support_central_controller = 1;
                        break;
                    case 0x02: //Specific Device Class: SPECIFIC_TYPE_SCENE_CONTROLLER
                        support_scene_controller = 1;
                        break;
                    case 0x03: //Specific Device Class: SPECIFIC_TYPE_INSTALLER_TOOL
                        support_installer_tool = 1;
                        break;
                    case 0x04: //Specific Device Class: SPECIFIC_TYPE_SET_TOP_BOX
                        support_set_top_box = 1;
                        break;
                    case 0x05: //Specific Device Class: SPECIFIC_TYPE_SUB_SYSTEM_CONTROLLER
                        support_sub_system_controller = 1;
                        break;
                    case 0x06: //Specific Device Class: SPECIFIC_TYPE_TV
                        support_tv_device = 1;
                        break;
                    case 0x07: //Specific Device Class: SPECIFIC_TYPE_GATEWAY
                        support_gateway_device = 1;
                        break;
                    default:
                        support_central_controller = 1;
                        break;
                }

                break;

            case 0x03://GENERIC_TYPE_AV_CONTROL_POINT
                // Both the listed values and the fallback set support_satellite_receiver. Only the
                // doorbell value, 0x12, maps elsewhere.
                if (specific == 0x04  //SPECIFIC_TYPE_SMART_AV
                        || specific == 0x11//SPECIFIC_TYPE_SMART_KEYPAD
                        ) {
                    //transfer to keypad
                    support_satellite_receiver = 1;
                } else if (specific == 0x12 //SPECIFIC_TYPE_DOORBELL
                        ) {
                    support_door_bell = 1;
                } else //convert to SPECIFIC_TYPE_KEYPAD_ZWAVE_PLUS
                {
                    support_satellite_receiver = 1;
                }

                break;

            case 0x04: //GENERIC_TYPE_DISPLAY
                if (specific == 0x01//Specific Device Class: SPECIFIC_TYPE_SIMPLE_DISPLAY
                        )
                {
                    support_display_device = 1;
                } else {
                    support_display_device = 1;
                }
                break;
            case 0x05:
                support_secure_extender = 1;
                break;
            case 0x06: //GENERIC_TYPE_APPLIANCE
                switch (specific) {
                    case 0x01: //Specific Device Class: SPECIFIC_TYPE_GENERAL_APPLIANCE
                        support_general_appliance = 1;
                        break;
                    case 0x02: //Specific Device Class: SPECIFIC_TYPE_KITCHEN_APPLIANCE
                        support_kitchen_applance = 1;
                        break;
                    case 0x03: //Specific Device Class: SPECIFIC_TYPE_LAUNDRY_APPLIANCE
                        support_laundry_applance = 1;
                        break;
                    // An unlisted specific value here sets no flag at all, unlike most other
                    // classes, which fall back to a default flag.
                    default:
                        break;
                }
                break;

            // Sets two flags: the sensor group flag and the notification flag.
            case 0x07: //GENERIC_TYPE_SENSOR_NOTIFICATION
                support_sensor_type = 1;
                support_notification_type = 1;
                break;

            case 0x08: //GENERIC_TYPE_THERMOSTAT
                switch (specific) {
                    case 0x01: //Specific Device Class: SPECIFIC_TYPE_HEATING_THERMOSTAT
                    case 0x02: //Specific Device Class: SPECIFIC_TYPE_GENERAL_THERMOSTAT
                    case 0x03: //Specific Device Class: Specific_TYPE_GENERAL_THERMOSTAT_V2
                    case 0x04: //SPECIFIC_TYPE_SETPOINT_THERMOSTAT
                    case 0x05: //Specific Device Class: SPECIFIC_TYPE_GENERAL_SETBACK_THRERMOSTAT
                    case 0x06: //Specific Device Class: SPECIFIC_TYPE_THERMOSTAT_HEATING
                        support_thermostat = 1;
                        break;
                    default:
                        support_thermostat = 1;
                        break;
                }
                break;

            case 0x09: //GENERIC_TYPE_WINDOW_COVERING
                support_window_covering = 1;
                break;

            case 0x0F: //Generic Device Class: GENERIC_TYPE_REPEATER_SLAVE
                if (specific == 0x01//Specific Device Class: SPECIFIC_TYPE_REPEATER_SLAVE
                        )
                {
                    support_repeater_slave = 1;
                } else {
                    support_repeater_slave = 1;
                }
                break;

            case 0x10: //Generic Device Class: GENERIC_TYPE_SWITCH_BINARY
                support_switch_type = 1;
                switch (specific) {
                    case 0x01: //Specific Device Class: SPECIFIC_TYPE_POWER_SWITCH_BINARY
                        support_power_switch_on_off = 1;
                        break;
                    case 0x02: //specific Device Class: ; SPECIFIC_TYPE_COLOR_TUNABLE_BINARY
                        support_color_tunable_binary = 1;
                        break;
                    case 0x03: //Specific Device Class: SPECIFIC_TYPE_SCENE_SWITCH_BINARY
                        support_binary_scene_switch = 1;
                        break;
                    case 0x04: //Specific Device Class: SPECIFIC_TYPE_POWER_STRIP
                        support_power_strip_device = 1;
                        break;
                    case 0x05: //Specific Device Class: SPECIFIC_TYPE_SIREN
                        support_siren_device = 1;
                        break;
                    case 0x06: //Specific Device Class: SPECIFIC_TYPE_VALVE_OPEN_CLOSE
                        support_open_close = 1;
                        break;
                    default:
                        // An unknown specific binary switch value falls back to the on/off power
                        // switch flag.
                        support_power_switch_on_off = 1;
                        break;
                }
                break;
            case 0x11: //Generic Device Class: GENERIC_TYPE_SWITCH_MULTILEVEL:
                support_switch_type = 1;
                switch (specific) {
                    case 0x01: //Specific Device Class: SPECIFIC_TYPE_POWER_SWITCH_MULTILEVEL
                        support_light_dimmer = 1;
                        break;
                    case 0x04: //Specific Device Class: SPECIFIC_TYPE_SCENE_SWITCH_MULTILEVEL
                        support_multilevel_scene_switch = 1;
                        break;
                    case 0x08: //Specific Device Class: SPECIFIC_TYPE_FAN_SWITCH
                        support_fan_switch = 1;
                        break;
                    case 0x02: //Specific Device Class: COLOR_TUNABLE_MULTILEVEL:
                        support_color_tunable_multilevel = 1;
                        break;
                    case 0x03://voltage
                    case 0x05: //fan control
                    case 0x06: //colling
                    case 0x07: //window covering
                        support_motor_control = 1;
                        break;
                    default:
                        // An unlisted multilevel specific value falls back to motor control, the
                        // same as 0x03 and 0x05 to 0x07.
                        support_motor_control = 1;
                        break;
                }
                break;

            case 0x12: //Generic Device Class: GENERIC_TYPE_SWITCH_REMOTE
                support_switch_type = 1;
                if (specific == 0x01 //Specific Device Class: SPECIFIC_TYPE_REMOTE_SWITCH_BINARY
                        || specific == 0x02 //Specific Device Class: SPECIFIC_TYPE_REMOTE_SWITCH_MULTILEVEL
                        || specific == 0x03//SPECIFIC_TYPE_REMOTE_SWITCH_TOGGLE_BINARY
                        || specific == 0x04//SPECIFIC_TYPE_REMOTE_SWITCH_TOGGLE_MULTILEVEL
                        ) {
                    support_remote_switch = 1;
                } else {
                    support_remote_switch = 1;
                }
                break;

            case 0x13: //Generic Device Class: GENERIC_TYPE_SWITCH_TOGGLE
                support_switch_type = 1;
                if (specific == 0x01//Specific Device Class: SPECIFIC_TYPE_TOGGLE_SWITCH_BINARY
                        || specific == 0x02//Specific Device Class: SPECIFIC_TYPE_TOGGLE_SWITCH_MULTILEVEL
                        ) {
                    support_toggle_switch = 1;
                } else {
                    support_toggle_switch = 1;
                }

                break;

            case 0x15: //Z/IP node
                support_zip = 1;
                break;
            case 0x16: //residential HRV
                support_residential_HRV = 1;
                break;
            case 0x17: //security panel
                support_security_panel = 1;
                break;
            case 0x18: //wall controller
                support_wall_controller = 1;
                break;

            case 0x20: //Generic Device Class: GENERIC_TYPE_SENSOR_BINARY
                support_sensor_type = 1;
                // Only 0x01 maps to routing_sensor_binary. Every other specific value, including
                // 0, sets sensor_binary.
                if (specific == 0x01//Specific Device Class: SPECIFIC_TYPE_ROUTING_SENSOR_BINARY
                        ) {
                    routing_sensor_binary = 1;
                } else //convert to GENERIC_TYPE_SENSOR_BINARY
                {
                    sensor_binary = 1;
                }
                break;
            case 0x21: //Generic Device Class: GENERIC_TYPE_SENSOR_MULTILEVEL
                support_sensor_type = 1;
                support_sensor = 1;
                break;

            case 0x30: //Generic Device Class: GENERIC_TYPE_METER_PULSE
                support_meter_pulse = 1;
                break;

            case 0x31: //Generic Device Class: GENERIC_TYPE_METER
                if (specific == 0x01//Specific Device Class: SPECIFIC_TYPE_SIMPLE_METER
                        || specific == 0x02//Specific Device Class: SPECIFIC_TYPE_ADV_ENERGY_CONTROL
                        || specific == 0x03//Specific Device Class: SPECIFIC_TYPE_WHOLE_HOME_METER_SIMPLE
                        ) {
                    support_meter = 1;
                } else {
                    support_meter = 1;
                }
                break;

            case 0x40: //Generic Device Class: GENERIC_TYPE_ENTRY_CONTROL
                switch (specific) {
                    case 0x01: //Specific Device Class: SPECIFIC_TYPE_DOOR_LOCK
                    case 0x02: //Specific Device Class: SPECIFIC_TYPE_ADVANCED_DOOR_LOCK
                    case 0x03: //Specific Device Class: SPECIFIC_TYPE_SECURE_KEYPAD_DOOR_LOCK
                    case 0x04: //Specific Device Class: SPECIFIC_TYPE_SECURE_KEYPAD_DOOR_LOCK_DEADBOLT
                    case 0x05: //Specific Device Class: SPECIFIC_TYPE_SECURE_DOOR
                    case 0x06: //Specific Device Class: SPECIFIC_TYPE_SECURE_GATE
                    case 0x07: //Specific Device Class: SPECIFIC_TYPE_SECURE_BARRIER_ADDON
                    case 0x08: //Specific Device Class: SPECIFIC_TYPE_SECURE_BARRIER_OPEN_ONLY
                    case 0x09: //Specific Device Class: SPECIFIC_TYPE_SECURE_BARRIER_CLOSE_ONLY
                    case 0x0A: //Specific Device Class: SPECIFIC_TYPE_SECURE_LOCKBOX
                        support_door_lock = 1;
                        break;
                    default:
                        support_door_lock = 1;
                        break;
                }
                break;

            // This generic class sets support_energy_production, not support_non_interoperable;
            // that flag is set only by 0xFF.
            case 0x50: //Generic Device Class: GENERIC_TYPE_SEMI_INTEROPERABLE
                support_energy_production = 1;
                break;

            case 0xA1: //Generic Device Class: GENERIC_TYPE_SENSOR_ALARM
                support_sensor_type = 1;
                switch (specific) {
                    case 0x01: //Specific Device Class: ALARM_SENSOR_BASIC
                    case 0x02: //Specific Device Class: ALARM_FLOOD_DETECTOR
                    case 0x03: //Specific Device Class: ALARM_GAS_DETECTOR
                    case 0x04: //Specific Device Class: ALARM_CARBON_MONOXIDE_DETECTOR
                    case 0x05: //Specific Device Class: ALARM_CARBON_DIOXIDE_DETECTOR
                    case 0x0B: //Specific Device Class: ALARM_AIR_QUALITY
                        support_sensor = 1;
                        break;
                    // 0x06 to 0x0A map to support_smoke_sensor. All other specific values,
                    // including the default, map to support_sensor.
                    case 0x06: //Specific Device Class: ALARM_HEAT_DETECTOR
                    case 0x07:
                    case 0x08:
                    case 0x09:
                    case 0x0A:
                        support_smoke_sensor = 1;
                        break;
                    default:
                        support_sensor = 1;
                        break;
                }
                break;

            case 0xFF: //Generic Device Class: GENERIC_TYPE_NON_INTEROPERABLE
                support_non_interoperable = 1;
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("ClementDebug", "setUserVisibleHint: isVisibleToUser = " + isVisibleToUser);
        // Keeps the latest visibility hint so other code in this class can check whether the
        // fragment is on screen.
        this.isVisibleToUser = isVisibleToUser;
    }

    public void send_air_cmd(int send_type,int instance, int seekValue)
    {
        // send_type picks the action. 111, 222 and 333 each store one command with its instance
        // and value, 999 sends the stored commands, and any other value does nothing.
        int cmd1_type_value = send_type;
        int index_of_cmd = instance;
        int send_value = seekValue;
        // These templates are rebuilt on every call, so each stored command is a fresh array. A
        // later call does not change a command stored earlier, except by replacing it.
        int [] cmd1 = {0,0xca,0,5,0x65,3,0x40,1,1};
        int [] cmd2 = {0,0xca,0,5,0x65,3,0x44,1,2};
        int [] cmd3 = {0,0xca,0,7,0x65,5,0x43,1,2,1,0x15};
        req_type = req_type.clone();

        switch(cmd1_type_value){
            case 111:
                // The stored field refers to cmd3 itself, so the writes to index 4 and 10 below
                // also change set_node_data3.
                set_node_data3 = cmd3;
                req_type[0]=1;
                // Index 4 holds the instance and index 10 holds the value. Any value is written as
                // is, with no range check.
                cmd3[4]=index_of_cmd; //instance
                cmd3[10]=send_value;
                Log.e("william", " 111 setValue= "+send_value);
                break;
            case 222:
                set_node_data1 = cmd1;
                req_type[0]=1;
                // Index 4 holds the instance and index 8 holds the value. At 999, index 8 being
                // zero decides whether this command is sent alone.
                cmd1[4]=index_of_cmd; //instance
                cmd1[8]=send_value;
                Log.e("william", " 222 setValue= "+send_value);
                break;
            case 333:
                set_node_data2 = cmd2;
                req_type[0]=1;
                // Index 4 holds the instance and index 8 holds the value, the same layout as the
                // 222 command.
                cmd2[4]=index_of_cmd; //instance
                cmd2[8]=send_value;
                Log.e("william", " 333 setValue= "+send_value);
                break;
            // Builds one packet by concatenating the three stored commands in the order 1, 3, 2,
            // not 1, 2, 3. Each stored array must be set first by its own 222, 111 or 333 call, or
            // the length sum throws a NullPointerException.
            case 999: // Concatenate the stored commands and send them
                int send_data_length = set_node_data1.length + set_node_data2.length + set_node_data3.length;
                send_cmd_data = new int[send_data_length];
                req_type[0]=1;
                // The first set_node_data1.length slots come from the 222 command, the next
                // set_node_data3.length from the 111 command, and the rest from the 333 command.
                // With lengths 9, 11 and 9 this gives 29 values: indexes 0 to 8, then 9 to 19,
                // then 20 to 28.
                for(int i = 0; i < send_data_length; i++){
                    if(i < set_node_data1.length)
                        send_cmd_data[i] = set_node_data1[i];
                    else if( i < set_node_data1.length+set_node_data3.length)
                        send_cmd_data[i] = set_node_data3[i-set_node_data1.length];
                    else
                        send_cmd_data[i] = set_node_data2[i-set_node_data1.length-set_node_data3.length];
                }

                // If the value stored at index 8 of the 222 command is zero, only that command is
                // sent and the concatenated packet is discarded. Example: sending 222 with
                // seekValue 0 and then 999 sends just the nine values of the 222 command.
                if(set_node_data1[8] == 0)
                    send_cmd_data = set_node_data1;

                send_zwave_type = cmd1_type_value;
                // When Admin_data[0] is null or empty, nothing is sent here. The soft keyboard is
                // toggled and dialog 4 is shown instead, and send_zwave_type keeps 999 for later
                // use.
                if(Admin_data[0] == null || Admin_data[0].equals("")) {  //checking Admin

                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                    AlertCustomDialog dialog = onCreateDialog(4);
                    dialog.show();
                } else {
                    // The loading dialog is shown only if it is not already showing, so a repeated
                    // send does not stack a second one.
                    if (!load_dialog.isShowing())
                        load_dialog.show();
                    // The network call runs asynchronously with cd.camId. This assumes cd and
                    // load_dialog were set before a 999 call.
                    new zwave_binery_on_off().execute(cd.camId);
                }
                break;}
    }


    //use for curtains
    public int adjustSeekbarScaleForCurtains(int seekBarValue){
        int scale = 10;
        int result = 0;

        // Zero returns zero directly. Negative input is not special-cased; the cast truncates
        // toward zero, so -7 becomes 0 and -20 becomes -10.
        if(seekBarValue == 0)//fully close
            result = 0;
        else result = ((int)((((float)seekBarValue/scale)+0.5))*10); //round to 10s

        return result;
    }

    @Override
    public void onNetworkUnavailable() {

    }

    /**
     * Always returns false and sends nothing, whatever isSkipDialog is.
     */
    public boolean reSendCmd(boolean isSkipDialog) {
        return false;
    }


	private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {
		boolean cancelled = false;
		@Override
		protected void onPreExecute() {
			try {
				if (null != custom_dialog)
				{
					custom_dialog.setMessage(getString(R.string.get_settings));
					if (!custom_dialog.isShowing()) {
						custom_dialog.show();
					}
				}
			} catch (NullPointerException e) {
				Log.i("ZwaveNewInfoList", e.toString());
			} catch (IllegalArgumentException e) {
				Log.i("ZwaveNewInfoList", e.toString());
			} catch (WindowManager.BadTokenException e) {
				Log.i("ZwaveNewInfoList", e.toString());
			}
		}// end of onPreExecute

		@Override
		protected byte[] doInBackground(String... params) {
			DatagramSocket sock = null;
			Byte byte_zero = 0;

			String str_url =  params[0];
			try {
				// Open socket First!!!
				sock = new DatagramSocket();
				// A reply must arrive within 10 seconds or the task ends with null and the dialog
				// is dismissed.
				sock.setSoTimeout(10000);

				//Bulid Packet
				ByteArrayList.list = new ArrayList<Byte>();

				//Magic ID
				ByteArrayList.list.add((byte) 0xab);
				ByteArrayList.list.add((byte) 0xcd);

				//Length
				ByteArrayList.list.add(byte_zero);
				ByteArrayList.list.add(byte_zero);

				//Ver
				ByteArrayList.list.add((byte) 0x01);

				//Msg id
				ByteArrayList.list.add((byte) 0x58);


				//Sec_header
				ByteArrayList.list.add((byte) 0x01);
				ByteArrayList.list.add((byte) 0x01);
				ByteArrayList.list.add((byte) 0x01);

				ByteArrayList.add((byte)2, str_url);
				ByteArrayList.add((byte)0x0e, Admin_data[0]);
				ByteArrayList.add((byte)0x0f, Admin_data[1]);

				ByteArrayList.list.add((byte) 0xfe);

				// only the low byte of the length field is filled in
				int size_real = ByteArrayList.list.size();
				// The length excludes the two magic bytes and two length bytes; only byte 3 is
				// written, so a packet over 259 bytes would carry a truncated length.
				ByteArrayList.list.set(0x03, (byte) (size_real - 4));

				byte bytes[] = ByteArrayList.getByteArray();

				try {
					InetAddress destination_address = InetAddress.getByName("127.0.0.1");
					// The request goes to a local service on UDP port 6037 and the full receive
					// buffer is returned, not just the bytes received.
					DatagramPacket out_pkt = new DatagramPacket(bytes, size_real, destination_address, 6037);

					try {
						sock.send(out_pkt);

						byte[] buf = new byte[1514];
						DatagramPacket inPkt = new DatagramPacket(buf, buf.length);

						sock.receive(inPkt);

						sock.close();
						return buf;
					}
					catch (InterruptedIOException iioe)
					{
						Log.i("ZwaveNewInfoList", "sock.receive timeout!!!");
					}
					catch (IOException ie)
					{
						Log.e("ZwaveNewInfoList", "IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e("ZwaveNewInfoList", "UnknownHostException, uhe = " + uhe.toString());
				}
			} catch (SocketException se) {
				Log.e("ZwaveNewInfoList", "SocketException = " + se.toString());
			} finally {
				if (sock != null) {
					sock.close();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(byte[] buf) {
			int ret;
			// A cancelled task neither dismisses the dialog nor shows any error.
			if (cancelled) {
				return;
			}
			if (buf == null)
			{
				try {
					if (null != custom_dialog && custom_dialog.isShowing()) {
						custom_dialog.dismiss();
					}
				} catch (NullPointerException e) {
					Log.i("ZwaveNewInfoList", e.toString());
				} catch (IllegalArgumentException e) {
					Log.i("ZwaveNewInfoList", e.toString());
				} catch (WindowManager.BadTokenException e) {
					Log.i("ZwaveNewInfoList", e.toString());
				}
			}
			else
			{
				ret = parseReply(buf);
				if (0 == ret) {
					// Credentials are stored on the camera only after the device accepts them,
					// then command 5 is sent.
					cd.save_account = Admin_data[0];
					cd.save_password = Admin_data[1];


					send_zwave_cmd(5);

				} else {
					int infoResID;
					switch (ret) {
						case 4:
							infoResID = R.string.settings_updated_failed;
							break;

						case -2:
							infoResID = R.string.getsettings_get_Other_settings_failed;
							break;

						case -3:
							infoResID = R.string.getsettings_get_Other_settings_failed;
							break;

						case -1:
							infoResID = R.string.getsettings_get_Other_settings_failed;
							break;

						case 26:
							infoResID = R.string.usernameerror;
							break;

						case 5:
						 	infoResID = R.string.get_zwave_info_failed;
							break;

						default:
							infoResID = R.string.getsettings_get_Other_settings_failed;
							break;
					}
					Log.e("ZwaveNewInfoList", "Faield reason = " + ret + ". errId = " + infoResID);
					// A username error (26) reopens dialog 4 so the user can re-enter credentials;
					// every other failure closes the activity.
					if (ret == 26)
					{
						new MsgDialog(getActivity(), R.string.error, infoResID, false, R.string.ok, (dialogInterface, i) -> {
									onCreateDialog(4).show();
								}
						).Show();
					}
					else
					{
						new MsgDialog(getActivity(), R.string.error, infoResID, false, R.string.ok, (dialogInterface, i) -> {
									getActivity().finish();
								}
						).Show();
					}

				}

			}
		}

		/**
		 * Returns 0 on success, -1, -2 or -3 for a bad magic, version or type, else the device's
		 * failure reason.
		 */
		int parseReply(byte[] pkt) {
			if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
				Log.e("ZwaveNewInfoList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
			if (0x01 != (int) pkt[4]) {
				Log.e("ZwaveNewInfoList", String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}

			// The reply type must be 89, one above the request id 0x58 (88) sent by this task.
			if (89 != Utility.toUnsigned(pkt[5])) {
				Log.e("ZwaveNewInfoList", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", pkt[5], 89));
				return -3;
			}

			// The header length is trusted only up to the buffer size, so a corrupt length cannot
			// drive the loop past the received data.
			int actual_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
			if (actual_len > pkt.length) {
				actual_len = pkt.length;
			}
			int bytes_read = 6;		// start from next byte of sec_header
			int bytes_to_read;
			// Both default to 1, so a reply lacking a response code counts as failure and reports
			// reason 1.
			byte responseCode = 1;
			byte failedReason = 1;
			byte modelID = 0;

			while (bytes_read < actual_len) {
				// Each TLV needs its type, length and first value byte inside the buffer;
				// otherwise parsing stops with whatever codes were read so far.
				if (bytes_read + 2 >= pkt.length) {
					break;
				}
				switch (pkt[bytes_read]) {
					case 9:
						responseCode = pkt[bytes_read+2];
						break;
					case 10:
						failedReason = pkt[bytes_read+2];
						break;
					case 40:
						modelID = pkt[bytes_read+2];
						break;
				}

				// Each record is type byte, length byte, then that many value bytes, so the step
				// is 2 plus the unsigned length.
				bytes_to_read = 2 + Utility.toUnsigned(pkt[bytes_read+1]);
				bytes_read += bytes_to_read;
			}

			Log.d("ZwaveNewInfoList", "Parse done!");
			if (0 == (int)responseCode) {
				Log.i("ZwaveNewInfoList", String.format("Play success! modelID = %d", modelID));
				return 0;
			} else {
				Log.e("ZwaveNewInfoList", String.format("zwave responseCode = %d, failedReason = %d", responseCode, failedReason));
				// The failure reason doubles as the return code and selects the message in
				// onPostExecute; 0 is reserved for success.
				return (int)failedReason;
			}
		}
	}

	public class zwave_binery_on_off extends AsyncTask<String, Void, byte[]>
	{
		@Override
		protected void onPreExecute() {
			// Marks control as busy and waiting before the background send begins.
			deviceViewModel.isDoingControl.set(true);
			deviceViewModel.setSendStatus(NewDevicePageViewModel.SendCmdStatus.WAITING);
			super.onPreExecute();
		}

		@Override
		protected byte[] doInBackground(String... params) {
			DatagramSocket sock = null;
			Byte byte_zero = 0;

			String str_url =  params[0];
			try {
				is_setting = true;
				// Open socket First!!!
				sock = new DatagramSocket();

				// Types 0 and 1 get a 74 second wait, all others 30 seconds.
				if (send_zwave_type == 0 || send_zwave_type == 1) {
					sock.setSoTimeout(74000);
				} else {
					sock.setSoTimeout(30000);
				}

				//Bulid Packet
				ByteArrayList.list = new ArrayList<Byte>();

				//Magic ID
				ByteArrayList.list.add((byte) 0xab);
				ByteArrayList.list.add((byte) 0xcd);

				//Length
				ByteArrayList.list.add(byte_zero);
				ByteArrayList.list.add(byte_zero);

				//Ver
				ByteArrayList.list.add((byte) 0x02);

				ByteArrayList.add2(0xfd);

				ByteArrayList.add2((byte) 0x01, channel_number, 1);
				ByteArrayList.add2((byte) 0x02, str_url);
				ByteArrayList.add2((byte) 0x0e, Admin_data[0]);
				ByteArrayList.add2((byte) 0x0f, Admin_data[1]);
				ByteArrayList.add2(0xf8, req_type, req_type.length);
				ByteArrayList.add2(0xf9, send_cmd_data, send_cmd_data.length);

				ByteArrayList.list.add((byte) 0xfe);

				int size_real = ByteArrayList.list.size();
				// Here the length is written big-endian over both bytes, so a body of 300 bytes
				// gives 0x01, 0x2C.
				ByteArrayList.list.set(0x02, (byte) ((size_real - 4) >> 8));
				ByteArrayList.list.set(0x03, (byte) ((size_real - 4) & 0xff));

				byte bytes[] = ByteArrayList.getByteArray();

				try {
					InetAddress destination_address = InetAddress.getByName("127.0.0.1");
					DatagramPacket out_pkt = new DatagramPacket(bytes, size_real, destination_address, 6037);

					try {
						sock.send(out_pkt);

						// A 1 MiB buffer is larger than any UDP datagram, so a reply is never
						// truncated.
						byte[] buf = new byte[1048576];
						DatagramPacket inPkt = new DatagramPacket(buf, buf.length);
						sock.setReceiveBufferSize(1048576);

						sock.receive(inPkt);

						sock.close();
						return buf;
					}
					catch (InterruptedIOException iioe)
					{
						Log.i("ZwaveNewInfoList", "b sock.receive timeout!!!");
					}
					catch (IOException ie)
					{
						Log.e("ZwaveNewInfoList", "IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e("ZwaveNewInfoList", "UnknownHostException, uhe = " + uhe.toString());
				}
			} catch (SocketException se) {
				Log.e("ZwaveNewInfoList", "SocketException = " + se.toString());
			} finally {
				if (sock != null) {
					sock.close();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(byte[] result) {
			// The control flag and send status are reset before the isAdded check, so they are
			// cleared even when the fragment has already been detached.
			deviceViewModel.isDoingControl.set(false);
			deviceViewModel.setSendStatus(NewDevicePageViewModel.SendCmdStatus.DONE);
			if(!isAdded()){
				return;
			}
			if(handler!=null){
			     // Pending handler callbacks are dropped once any reply arrives, so nothing queued
			     // earlier fires after it.
			     handler.removeCallbacksAndMessages(null);
		    }
			// A null result means no reply was received.
			if (result == null) {
				try {
					if (custom_dialog != null && custom_dialog.isShowing()){
						custom_dialog.dismiss();
						try{
							// Types 0 and 1 show dialog variant 3 on a null reply; every other
							// type shows variant 2.
							if (send_zwave_type == 0 || send_zwave_type == 1) {
								selete_show_dialog_type(send_zwave_type, 3);

							} else {
								selete_show_dialog_type(send_zwave_type, 2);
							}
						} catch (IllegalStateException ex) {
							Log.i("Qoo", "IllegalStateException");
						}
					}

					if (!isVisibleToUser){
						return;
					}

					// A failed node-list read falls back to the node data kept in the shared
					// ZwaveShareData.
					if (send_zwave_type == 5
							|| send_zwave_type == 51) {
							zData_get = shareData.deviceData;
					} 

					// Types 5, 51 and 6 show no error dialog when hidden or on a null reply.
					if (send_zwave_type != 6 && send_zwave_type != 5
							&& send_zwave_type != 51) {
						selete_show_dialog_type(send_zwave_type, 2);

					}
				} catch (NullPointerException e) {
					Log.i("ZwaveNewInfoList", e.toString());
				} catch (IllegalArgumentException e) {
					Log.i("ZwaveNewInfoList", e.toString());

				} catch (WindowManager.BadTokenException e) {
					Log.i("ZwaveNewInfoList", e.toString());
				}

			} else {
				// parseReply returns 0 for success; any other value is passed to
				// selete_show_dialog_type as the dialog variant.
				int parseReply=parseReply(result);
				if (parseReply==0) {
					try {
						if (custom_dialog != null && custom_dialog.isShowing()){
							custom_dialog.dismiss();
						}

					} catch (NullPointerException e) {
						Log.i("ZwaveNewInfoList", e.toString());
					} catch (IllegalArgumentException e) {
						Log.i("ZwaveNewInfoList", e.toString());

					} catch (WindowManager.BadTokenException e) {
						Log.i("ZwaveNewInfoList", e.toString());
					}
					switch (send_zwave_type) {
						case 6:
							Parse_zwave_single_data(result);
							try {
								if (custom_dialog != null && custom_dialog.isShowing()){
									
									custom_dialog.dismiss();
								}

							} catch (NullPointerException e) {
								Log.i("ZwaveNewInfoList", e.toString());

							} catch (IllegalArgumentException e) {
								Log.i("ZwaveNewInfoList", e.toString());
							} catch (WindowManager.BadTokenException e) {
								Log.i("ZwaveNewInfoList", e.toString());
							}

							break;
						case 0:
							if(handler!=null){
								handler.removeCallbacksAndMessages(null);
							}
							try {
								if (custom_dialog != null && custom_dialog.isShowing()){
									custom_dialog.dismiss();
								}

							} catch (NullPointerException e) {
								Log.i("ZwaveNewInfoList", e.toString());
							} catch (IllegalArgumentException e) {
								Log.i("ZwaveNewInfoList", e.toString());
							} catch (WindowManager.BadTokenException e) {
								Log.i("ZwaveNewInfoList", e.toString());
							}
							Parse_zwave_single_data(result);
							boolean show_default_dialog = true;
							if (NewHomeListPage.Debug_only)
								Log.i("Qoo",
										"single_data_node_name"
												+ single_data_node_name);

							// A non-zero first name byte means the node already has a name, so a
							// name alert replaces the default dialog.
							if (single_data_node_name_have_data == 0) {
							} else {
								String alert_diaog_title = getResources()
										.getString(R.string.setting_node_name_alarm)
										+ " " + single_data_node_name;
								new AlertCustomDialog(getActivity())
										.setTitle(alert_diaog_title)
										.setPositiveButton(
												R.string.ok,
												(dialog, arg1) -> {
                                        })
										.create().show();
								show_default_dialog = false;
							}

							if ((!getActivity().isFinishing())
									&& show_default_dialog) {
								onCreateDialog(
										0).show();
							}

							break;
						case 1:
						case 2:
							if (custom_dialog != null && !custom_dialog.isShowing()) {
								custom_dialog.show();
							}
							deviceViewModel.getFirstDevices(cd);
							break;
						// Type 5 begins a fresh node list and then chains command 51; its results
						// are appended to this list.
						case 5:
							zData_get=new ZwaveParseData();
							zData_get.Parse(result);
							send_zwave_cmd(51);

							 break;
						case 51:

							ZwaveParseData zItemData=new ZwaveParseData();
							zItemData.Parse(result);
							// The count is recomputed from the merged list, so it covers the items
							// from both 5 and 51.
							if (zItemData.ZwaveAllInfoDataArray.size() > 0) {
								zData_get.ZwaveAllInfoDataArray
										.addAll(zItemData.ZwaveAllInfoDataArray);
							}
							zData_get.node_count = zData_get.ZwaveAllInfoDataArray
									.size();

							viewModel.initDeviceInfosForRealm(zData_get.ZwaveAllInfoDataArray);
							checkZwaveDeviceSize();
							if (shareData.device_txt != null)
								shareData.device_txt.setText(""
										+ zData_get.ZwaveAllInfoDataArray
												.size());

							break;
						case 19:
							checkZwaveDeviceSize();
							if (shareData.device_txt != null)
								shareData.device_txt.setText(""
										+ zData_get.ZwaveAllInfoDataArray
												.size());
							break;
						case 4:
						case 11:
						case 12:
						case 13:
						case 14:
						case 30:
						case 31:
						case 32:
						case 33:
						case 999:
							deviceViewModel.setDeviceStatus(currectDevicePackage);
							break;
						case 995:
						case 996:
							deviceViewModel.getFirstDevices(cd);
							break;
						case 15:
							// 210: delete-node command
							if (send_cmd_data[1] == 210) {
								if (send_cmd_data.length >= 8) {
									int nodepin = send_cmd_data[7];

								    deviceViewModel.removeDeviceById(nodepin);
									checkZwaveDeviceSize();
									if (shareData.device_txt != null)
										shareData.device_txt
												.setText(""
														+ deviceViewModel.getAllDeviceCount(cd.camId));

								}
							}
							break;
					}

					// load_dialog is dereferenced without a null check and must be set before a
					// successful reply arrives.
					if(load_dialog.isShowing()){
						load_dialog.dismiss();
					}

				} else {


					try {
						if (custom_dialog != null && custom_dialog.isShowing())
							custom_dialog.dismiss();

					} catch (NullPointerException e) {
						Log.i("ZwaveNewInfoList", e.toString());

					} catch (IllegalArgumentException e) {
						Log.i("ZwaveNewInfoList", e.toString());

					} catch (WindowManager.BadTokenException e) {
						Log.i("ZwaveNewInfoList", e.toString());
					}
					try {
						selete_show_dialog_type(send_zwave_type,parseReply);
					}catch (IllegalStateException e){
					}
				}

				// Type 6 always calls reSendCmd(true) after any non-null reply, whether or not it
				// parsed.
				if(6==send_zwave_type){
					reSendCmd(true);
				}

			}

		}
		/**
		 * Returns 0 on success, -1 for a bad magic id, -2 for a bad format version, -3 for a wrong
		 * message type, and -4 for a truncated packet.
		 */
		int Parse_zwave_single_data(byte[] package_data) {
			if (package_data.length < 7) {
				Log.e("ZwaveNewInfoList", String.format("packet length %d too short",
						package_data.length));
				return -4;
			}
			// magic id 0xABCD
			if (!(package_data[0] == (byte) 0xab && package_data[1] == (byte) 0xcd)) {
				Log.e("ZwaveNewInfoList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						package_data[0], package_data[1]));
				return -1;
			}

			// Byte 6 holds the format version and must be 1. TLV parsing also starts at offset 6.
			if (1 != package_data[6]) {
				Log.e("ZwaveNewInfoList", String.format("message format version %d incorrect",
						package_data[6]));
				return -2;
			}

			// 254: GSS_MSG_TRANSPARENT_REP
			if (254 != Utility.toUnsigned(package_data[5])) {
				Log.e("ZwaveNewInfoList", String.format(
						"message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)",
						package_data[5], 254));
				return -3;
			}

			// The 16-bit big-endian message length is read from bytes 2 and 3. For example, 0x01
			// 0x2C gives 300.
			int msg_len = (Utility.toUnsigned(package_data[2]) << 8)
					+ Utility.toUnsigned(package_data[3]);

			int i = 6;
			int node_id_index = 0;


			// msg_len bounds the TLV walk as an absolute offset. The second check makes sure both
			// the type and the length bytes are in range.
			while (i < msg_len && i + 1 < package_data.length) {
				int tlv_type ;
				int tlv_len ;
				tlv_type = Utility.toUnsigned(package_data[i]);
				tlv_len = Utility.toUnsigned(package_data[i + 1]);

				switch (tlv_type) {
				case 0xF9: {
					// pos walks through the payload; the TLV position i is not moved by it
					int pos = i + 3;
					if (pos >= package_data.length) {
						Log.e("ZwaveNewInfoList", "packet truncated");
						return -4;
					}
					// The inner sub-type is 16 bits: bytes i+2 and i+3, big-endian.
					tlv_type = (Utility.toUnsigned(package_data[i+2])<<8)+Utility.toUnsigned(package_data[pos]);
					switch (tlv_type) {
					case 211:
						// Reads go up to pos+34, so this check keeps that byte in range.
						if (pos + 34 >= package_data.length) {
							Log.e("ZwaveNewInfoList", "packet truncated");
							return -4;
						}
						zd = new ZwaveAllInfoData();
						
						single_data_node_index = Utility.toUnsigned(package_data[pos+6]);
						
						single_data_capability = zd.capability = Utility.toUnsigned(package_data[pos+7]);
						single_data_security = zd.security = Utility.toUnsigned(package_data[pos+8]);	
						single_data_reserved = zd.reserved = Utility.toUnsigned(package_data[pos+9]);	
						single_data_basic = zd.basic = Utility.toUnsigned(package_data[pos+10]);
						single_data_generic = zd.generic = Utility.toUnsigned(package_data[pos+11]);
						single_data_specific = zd.specific = Utility.toUnsigned(package_data[pos+12]);
						
						single_data_node_id = zd.node_id = Utility.toUnsigned(package_data[pos+13]);
						
						// The first name byte doubles as the "has name" flag. The name copy also
						// starts at pos+14, so it includes this byte.
						single_data_node_name_have_data = Utility.toUnsigned(package_data[pos+14]);
						// A fixed 20-byte name field, decoded with the platform default charset.
						// Trailing padding is kept.
						single_data_node_name=zd.node_name = new String(Arrays.copyOfRange(package_data, pos+14, pos+34));
						
						single_data_num_cmds=zd.num_cmds = Utility.toUnsigned(package_data[pos+34]);
						parseGenericType(single_data_generic,
								single_data_specific);
						zd.support_notification_type = support_notification_type;
						zd.support_switch_type=support_switch_type;
						zd.support_sensor_type=support_sensor_type;
						
						if(single_data_num_cmds>0){
							int fu;
							for(fu=0;fu<single_data_num_cmds;fu++){
								// The bounds check and the reads use fixed offsets pos+35..pos+38
								// while pos moves by 28 per command. The copy to pos+63 is not
								// covered by this check, and Arrays.copyOfRange zero-fills any
								// part past the end.
								if (pos + 38 >= package_data.length) {
									Log.e("ZwaveNewInfoList", "packet truncated");
									return -4;
								}
								
								
								single_cmdLen=Utility.toUnsigned(package_data[pos+35]);
								single_cmd_class = Utility.toUnsigned(package_data[pos+36]);
								single_cmd = Utility.toUnsigned(package_data[pos+37]);
								single_Parameters_single = Utility.toUnsigned(package_data[pos+38]);
								// Copies the 25 parameter bytes starting at pos+38.
								single_Parameters = Arrays.copyOfRange(package_data, pos+38, pos+63);
								
								zd.create_CmdStatus_obj(single_cmdLen, 
										single_cmd_class, 
										single_cmd ,
										single_Parameters, 
										zd.generic, 
										zd.specific,  
										zd.support_notification_type, 
										routing_sensor_binary);
								
								// Each command record is taken to be 28 bytes.
								pos=pos+28;
							}
							
						}
						
						break;
					case 200:
						if (NewHomeListPage.Debug_only) {
							// node_id_index comes from an earlier 0x66 TLV. It is 0 if none has
							// appeared yet.
							for (int k = 0; k < node_id_index; k++) {
								Log.i("Qoo", String.format("ii[%d] = 0x%x", k, package_data[k]));
							}
						}
						// Same layout as 211 but shifted by 8 bytes. It fills only the single_*
						// fields and builds no ZwaveAllInfoData.
						if (pos + 42 >= package_data.length) {
							Log.e("ZwaveNewInfoList", "packet truncated");
							return -4;
						}
						single_data_node_index = Utility.toUnsigned(package_data[pos+14]);
						single_data_capability = Utility.toUnsigned(package_data[pos+15]);
						single_data_security = Utility.toUnsigned(package_data[pos+16]);
						single_data_reserved = Utility.toUnsigned(package_data[pos+17]);
						single_data_basic = Utility.toUnsigned(package_data[pos+18]);
						single_data_generic = Utility.toUnsigned(package_data[pos+19]);
						single_data_specific = Utility.toUnsigned(package_data[pos+20]);
						single_data_node_id = Utility.toUnsigned(package_data[pos+21]);
						single_data_node_name_have_data = Utility.toUnsigned(package_data[pos+22]);
						single_data_node_name = new String(Arrays.copyOfRange(package_data, pos+22, pos+42));
						single_data_num_cmds = Utility.toUnsigned(package_data[pos+42]);
						parseSingleGenericType(single_data_generic,
								single_data_specific);
						// node_name is used without its own null check, so it must be set whenever
						// device_type_name is.
						if (device_type_name != null) {
							device_type_name.setText(getResources()
									.getString(R.string.zwave_device_type) + " "
									+ single_support_device_name);
							node_name.setText("");
						}
						break;

					}


					break;
				}
				case 0x66:
					if (i + 3 >= package_data.length) {
						Log.e("ZwaveNewInfoList", "packet truncated");
						return -4;
					}
					// Stores a 16-bit big-endian value that is used only for debug logging in the
					// 200 case.
					node_id_index = (Utility.toUnsigned(package_data[i+2])<<8)+Utility.toUnsigned(package_data[i+3]);
					break;

				default:
					break;
				}
				// Moves past the 2-byte header plus tlv_len payload. Unknown TLV types are skipped
				// this way.
				i += tlv_len + 2;
			}

			Log.i("ZwaveNewInfoList", "Parse zwave single data done!");
			
			return 0;
		}

        /**
         * This magic value is compared against the first two bytes of every reply.
         */
        private final short MSG_ID1              = (short)0xABCD;
        private final byte  MSG_FORMAT_VERSION   = 0x01;
        private static final String TAG = "ZwaveNewInfoList";

        // Maps a Z-Wave generic/specific device type pair to a display name.
        void parseSingleGenericType(int generic_type_id, int specific_type_id){
            // An unmatched generic type leaves single_support_device_name unchanged, so it keeps
            // the name from the previous call (or null before any match).
            switch (generic_type_id){
                case 0x01 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_remote_control);
                    break;
                case 0x02 : {
                    switch (specific_type_id) {
                        case 0x02 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_scene_controller);
                            break;
                        case 0x03 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_installer_tool);
                            break;
                        case 0x04 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_set_top_box_device);
                            break;
                        case 0x05 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_sub_system_controller_device);
                            break;
                        case 0x06 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_tv_device);
                            break;
                        case 0x07 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_gatewary_device);
                            break;
                        // 0x01 shares the default branch, so any unknown controller subtype is
                        // shown as a central controller.
                        case 0x01 :
                        default :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_central_controller);
                            break;
                    }
                    break;
                }
                case 0x03 : {
                    switch (specific_type_id) {
                        case 0x12 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_door_bell);
                            break;
                        default :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_satellite_receiver);
                            break;
                    }
                    break;
                }
                case 0x04 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_display_device);
                    break;
                case 0x05 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_secure_extender);
                    break;
                // Here there is no default case. A specific type other than 0x01-0x03 leaves the
                // previous name in place. This differs from groups such as 0x02 and 0x10, which
                // fall back to a default name.
                case 0x06 : {
                    switch (specific_type_id) {
                        case 0x01 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_general_appliance);
                            break;
                        case 0x02 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_kitchen_appliance);
                            break;
                        case 0x03 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_laundry_appliance);
                            break;
                    }
                    break;
                }
                case 0x07 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_notification_sensor);
                    break;
                case 0x08 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_thermostat);
                    break;
                case 0x09 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_window_covering);
                    break;
                case 0x0F :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_repeater_slave);
                    break;
                case 0x10 : {
                    switch (specific_type_id) {
                        case 0x02 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_color_tunable_binary);
                            break;
                        case 0x03 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_binary_scene_switch);
                            break;
                        case 0x04 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_power_strip_device);
                            break;
                        case 0x05 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_siren_device);
                            break;
                        case 0x06 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_open_close_device);
                            break;
                        case 0x01 :
                        default :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_on_off_power_switch);
                            break;
                    }
                    break;
                }
                case 0x11 :{
                    switch (specific_type_id) {
                        case 0x01 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_light_dimmer);
                            break;
                        case 0x02 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_color_tunable_multilevel);
                            break;
                        case 0x04 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_multilevel_scene_switch);
                            break;
                        case 0x08 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_fan_switch);
                            break;
                        // These explicit ids all share the default, so unknown multilevel switches
                        // also show the motor control name.
                        case 0x03 :
                        case 0x05 :
                        case 0x06 :
                        case 0x07 :
                        default :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_motor_control);
                            break;
                    }
                    break;
                }
                case 0x12 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_remote_switch);
                    break;
                case 0x13 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_toggle_switch);
                    break;
                case 0x15 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_zip);
                    break;
                case 0x16 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_residential_HRV);
                    break;
                case 0x17 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_security_panel);
                    break;
                case 0x18 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_wall_controller);
                    break;
                case 0x20 : {
                    switch (specific_type_id) {
                        case 0x01 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_routing_sensor_binary);
                            break;
                        default :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_binary);
                            break;
                    }
                    break;
                }
                case 0x21 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_multilevel);
                    break;
                case 0x30 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_meter_pulse);
                    break;
                case 0x31 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_meter);
                    break;
                case 0x40 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_door_lock);
                    break;
                case 0x50 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_energy_production);
                    break;
                case 0xA1 : {
                    switch (specific_type_id) {
                        // The specific ids 0x06 through 0x0A all map to the smoke sensor name. Any
                        // other alarm subtype gets the generic alarm device name.
                        case 0x06 :
                        case 0x07 :
                        case 0x08 :
                        case 0x09 :
                        case 0x0A :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_smoke_sensor);
                            break;
                        default :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_alarm_device);
                            break;
                    }
                    break;
                }
                case 0xFF :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_non_interoperable);
                    break;
                default :
                    break;
            }
        }

        /**
         * Returns -1 for a null, short or wrong-magic packet, -2 for a wrong format version and -3
         * for a wrong message type. Otherwise it returns modelId (0) on success or failedReason.
         * failedReason is a signed byte, so a reason above 0x7F comes back negative and can equal
         * one of the error codes above.
         */
        int parseReply(byte[] pkt)
        {
            // Seven bytes is the smallest header this method reads: the magic in bytes 0-1, the
            // length in bytes 2-3, the type in byte 5 and the version in byte 6.
            if(pkt == null || pkt.length < 7) {
                Log.e(TAG, "packet too short");
                return -1;
            }
            // The magic is stored big-endian, so 0xABCD must arrive as pkt[0] = 0xAB and pkt[1] =
            // 0xCD.
            if(pkt[0] != (byte)(MSG_ID1>>8) || pkt[1] != (byte)MSG_ID1) {
                Log.e(TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[0], pkt[1]));
                return -1;
            }
            // The version is checked before the type, so a packet wrong in both returns -2.
            if(MSG_FORMAT_VERSION != pkt[6]) {
                Log.e(TAG, String.format("message format version %d incorrect", pkt[6]));
                return -2;
            }
            // 254 = GSS_MSG_TRANSPARENT_REP
            if(254 != (Utility.toUnsigned(pkt[5])) ) {
                Log.e(TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
                return -3;
            }

            // Parsing starts at offset 6. The first entry's type is read from the version byte,
            // and its length from byte 7.
            int pos = 6;
            int requestId = 0;
            byte modelId = 0;
            byte responseCode = 1;
            byte failedReason = 1;


            // Bytes 2-3 hold a big-endian total length. For example, pkt[2] = 0x01 and pkt[3] =
            // 0x02 give 258.
            int dataLength = Utility.toUnsigned(pkt[2]) << 8;
            dataLength += Utility.toUnsigned(pkt[3]);
            // A declared length larger than the buffer is clamped, so the debug dump and the TLV
            // loop never index past the end.
            if(dataLength > pkt.length) {
                dataLength = pkt.length;
            }

            if(NewHomeListPage.Debug_only){
                for (int i = 0; i < dataLength; i++)
                {
                    Log.i(TAG, String.format("data [%d] = 0x%x", i, pkt[i]));
                }
            }
            // TLV entries: type, length, value
            while(pos < dataLength){
                // There must be room for both the type and the length byte, or the entry cannot be
                // read.
                if(pos + 1 >= pkt.length) {
                    break;
                }
                // The length is read unsigned, so one entry can cover up to 255 value bytes.
                int tlvLength = Utility.toUnsigned(pkt[pos + 1]);
                // Unknown types are skipped by their length and do not end the loop.
                switch(pkt[pos]){
                    case 0x66:
                        // A request id needs two value bytes, at pos+2 and pos+3. If they run past
                        // the buffer, requestId stays 0.
                        if(pos + 3 < pkt.length) {
                            // The request id is big-endian. For example, 0x12 0x34 gives 4660.
                            requestId = (Utility.toUnsigned(pkt[pos + 2]) << 8);
                            requestId = requestId + Utility.toUnsigned(pkt[pos + 3]);
                        }
                        break;

                    case 0x0A:
                        // These value reads check only the buffer end, not tlvLength. An entry
                        // declaring length 0 still reads the byte after it.
                        if(pos + 2 < pkt.length) {
                            failedReason = pkt[pos + 2];
                        }
                        break;

                    case 0x09:
                        if(pos + 2 < pkt.length) {
                            responseCode = pkt[pos + 2];
                        }
                        break;


                    default:
                        break;
                }
                // Each step jumps over the 2-byte header plus the value. For example, pos 6 with
                // length 2 moves to 10. A length that overshoots ends the loop through the pos <
                // dataLength test.
                pos += (2 + tlvLength);
            }


            // Any nonzero request id counts as success. It overrides whatever response code and
            // failure reason the entries carried.
            if( requestId != 0){
                responseCode = (byte)0;
                failedReason = (byte)0;
            }
            Log.d(TAG, "Parse done!");

            // Without a request id or a 0x09 entry, responseCode stays at its initial 1, and the
            // reply is reported as a failure with failedReason (default 1).
            if(responseCode == 0){
                Log.i(TAG, String.format("Play success! modelID = %d", modelId));
                return (int)modelId;
            }else{
                Log.e(TAG, String.format("responseCode = %d, failedReason = %d",
                        responseCode, failedReason));
                return failedReason;
            }
        }
	}
}
