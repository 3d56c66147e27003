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

    int[] req_set_type = {1, 0, 0, 0, 0};
    int[] req_get_type = {0, 0, 0, 0, 0};

    int[] req_type = {0, 0, 0, 0, 0};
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
    private boolean isVisibleToUser;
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
        isVisibleToUser = true;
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
     * the buttons only if the user may modify and the camera supports user management. With no
     * devices and a user who may not modify, everything is hidden. In every other case the big add
     * layout is shown. The title layout and the old half-screen layout use different buttons.
     */
    private void checkZwaveDeviceSize() {
        int total = deviceViewModel.getAllDeviceCount(cd.camId);

        if (total > 0) {
            binding.bigAddLayout.setVisibility(View.GONE);
            binding.deviceRemoveBt.setVisibility(View.GONE);
            if (NewHomeMainPage.show_device_title || !AppUtils.isUsingOldFullPage()) {
                if (AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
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
                if (AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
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
                    // write into req_type would also change req_set_type for every send after it.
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

}
