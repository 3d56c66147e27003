package com.cydenex.mCamView2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.common.util.Hex;
import com.cydenex.ZwaveApi.DeviceSignalStrength;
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
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ModifyZmoteChannelDialog;
import com.cydenex.utility.Dialog.RemoveZmoteChannelDialog;
import com.cydenex.utility.Dialog.ReplaceOrRemoveDeviceDialog;
import com.cydenex.utility.Dialog.SignalStrenthMeshDialog;
import com.cydenex.utility.Dialog.UserCodeSearchDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.ManufacturerIdConverter;
import com.cydenex.utility.MultiChannelPanel;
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

public class ZwaveEventList extends FragmentActivity implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {

	Button update_btn;
	TextView zwave_event_title;

	public LinkedList<ZwaveEventObject> event_list;
	public Map<String, LinkedList<ZwaveEventObject>> cmdMap;

	ListView list;
	ListAdapter listAdapter = new ListAdapter();
	ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
	public ZwaveParseData zData_get = new ZwaveParseData();
	ArrayList<ZwaveAllInfoData> node_list;
	CameraData cd;
	String[] sensor_input_str;
	String[] sensor_input_str_old;
	int[] toggle_button_status;
	int[] toggle_button_status_old;
	int[] toggle_button_switch_status;
	public int inputNodeId;
	Bundle bundle;
	public int parse_position;
	int set_cmd_node_id;

	String[] Admin_data = new String[2];

	boolean support_colorful_switch;
	boolean support_multilevel_switch;
	CustomProgressDialog load_dialog, custom_dialog;

	ClearableEditText device_name_text;
	public ZwaveAllInfoData z_Data;
	ToggleButton abusAyncStatus;
	TextView aircEditCode;
	TextView aircLearnMode;
	LinearLayout aircLayout;
	private AirLearnPanel airLearnPanelDialog;

	int compare;
	ZwaveRoomInfoData zRoomData_get;
	boolean is_wait_progress_btn;

	Typeface font;
	RelativeLayout renameDeviceLayout;
	EditText node_name;

	LinearLayout renameMultiLayout;

	View functionView;

	MultiChannelPanel multiControlDialog;

	Map<String, Integer[]> powerAlarmState_map;

	ZwaveShareData shareData;
	AnimatorSet setAnim;
	ObjectAnimator scaleXDevice;
	CmdClassInfo manufacturerCmdClass;
	TextView nowRoom;
	private AlertCustomDialog moveDeviceDialog;
	LinearLayout removeDeviceLayout;
	TextView removeDeviceMode;
	boolean isSupportAvIr;
	private ZwaveFirmwareDownloader zwaveFirmwareDownloader;
	private int delaySetpointValue;
	private boolean isConfio4R;
	private ZwaveEventListViewModel viewModel;
	ImageView currentProgressBtn;
	private Handler animatorHandler;
	private Handler msgHandler;
	private Handler airEditHandler;
	private Handler airLearnHandler;
	private Handler avLearnHandler;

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

}
