package com.cydenex.mCamView2.HDFragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.common.util.Hex;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.ZwaveApi.DeviceSignalStrength;
import com.cydenex.mCamView2.AvIrExtenderLearn;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.ObjectSerializer;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveEventObject;
import com.cydenex.utility.AirLearnPanel;
import com.cydenex.utility.AircEditCode;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.AvLearnPanel;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.ConfigurationPanel;
import com.cydenex.utility.ConfigurationSeries.ConfigurationData;
import com.cydenex.utility.ConfigurationSeries.ParseConfiguration;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ChangeMultiChannelEndpointDialog;
import com.cydenex.utility.Dialog.ModifyZmoteChannelDialog;
import com.cydenex.utility.Dialog.RemoveZmoteChannelDialog;
import com.cydenex.utility.Dialog.ReplaceOrRemoveDeviceDialog;
import com.cydenex.utility.Dialog.SignalStrenthMeshDialog;
import com.cydenex.utility.Dialog.UserCodeSearchDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.MULTICHANNEL_TYPE;
import com.cydenex.utility.ManufacturerIdConverter;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.SVTextWatcher;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveOTAUpdate.ZwaveFirmwareDownloader;
import com.cydenex.utility.ZwaveOTAUpdate.ZwaveOTAUpdateHelper;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import com.cydenex.viewmodel.models.device.CmdClassInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

// Detail screen of a single Z-Wave device: device actions, dialogs, OTA updates and the event list.
public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {

    public int parse_position;
    public ZwaveAllInfoData z_Data;
    public Map<String, LinkedList<ZwaveEventObject>> cmdMap;
    public LinkedList<ZwaveEventObject> event_list;
    public int inputNodeId;
    public ZwaveParseData zData_get = new ZwaveParseData();
    ListAdapter listAdapter = new ListAdapter();
    String[] Admin_data = new String[2];
    int set_cmd_node_id;
    boolean isSupportAvIr;
    boolean support_multilevel_switch;
    boolean support_colorful_switch;
    int compare;
    int[] toggle_button_status;
    int[] toggle_button_status_old;
    int[] toggle_button_switch_status;
    ClearableEditText device_name_text;
    CmdClassInfo manufacturerCmdClass;
    ZwaveShareData shareData;
    String[] sensor_input_str;
    String[] sensor_input_str_old;
    View functionView;
    Bundle bundle;
    Map<String, Integer[]> powerAlarmState_map;
    MultiChannelPanel multiControlDialog;
    TextView zwave_event_title;
    ZwaveRoomInfoData zRoomData_get;
    TextView nowRoom;
    ImageView currentProgressBtn;
    LinearLayout renameMultiLayout;
    AnimatorSet setAnim;
    private ZwaveEventListViewModel viewModel;
    ListView list;
    Button update_btn;
    private Handler msgHandler;
    private Handler animatorHandler;
    ArrayList<ZwaveAllInfoData> node_list;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    EditText node_name;
    ObjectAnimator scaleXDevice;
    boolean is_wait_progress_btn;
    CameraData cd;
    RelativeLayout renameDeviceLayout;
    LinearLayout removeDeviceLayout;
    private AlertCustomDialog moveDeviceDialog;
    private int delaySetpointValue;
    ToggleButton abusAyncStatus;
    LinearLayout aircLayout;
    TextView aircEditCode;
    TextView aircLearnMode;
    TextView removeDeviceMode;
    private AirLearnPanel airLearnPanelDialog;
    private boolean isConfio4R;
    private ZwaveFirmwareDownloader zwaveFirmwareDownloader;
    private MULTICHANNEL_TYPE multichannelType;
    private Handler airEditHandler;
    private Handler airLearnHandler;
    private Handler avLearnHandler;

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

 
    }
