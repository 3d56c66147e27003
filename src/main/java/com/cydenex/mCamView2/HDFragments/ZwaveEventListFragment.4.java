package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.ZwaveApi.DeviceSignalStrength;
import com.cydenex.mCamView2.AvIrExtenderLearn;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveAssociation.ZwaveAssociationFragment;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MasterCodeDialog;
import com.cydenex.utility.Dialog.WakeupIntervalDialog;
import com.cydenex.utility.MULTICHANNEL_TYPE;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.ZmoteLearnPanel;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import java.util.ArrayList;
import java.util.List;

public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {

    Button update_btn;
    ClearableEditText device_name_text;
    LinearLayout removeDeviceLayout;
    ListView list;
    TextView zwave_event_title;
    public ZwaveAllInfoData z_Data;
    ToggleButton abusAyncStatus;
    View functionView;
    Bundle bundle;
    CameraData cd;
    public int parse_position;
    String get_node_name;
    int get_node_name_len;
    public ZwaveParseData zData_get = new ZwaveParseData();
    private ZmoteLearnPanel zmoteLearnPanelDialog;
    private int delaySetpointValue;
    private boolean isConfio4R;
    private ArrayList<DeviceDetailIFace> multichannelList;
    ListAdapter listAdapter = new ListAdapter();
    private ConfioListAdapter confioListAdapter;
    private ZwaveEventListViewModel viewModel;
    private MULTICHANNEL_TYPE multichannelType;
    ArrayList<ZwaveAllInfoData> node_list;
    public int inputNodeId;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    private int currentWakeInterval;
    CmdClassInfo manufacturerCmdClass;
    private Handler airLearnHandler;
    private Handler msgParseHandler;
    boolean thread_done;
    boolean rename;
    boolean isWaitReName;
    boolean isPushChanged;
    boolean is_save_change_finish;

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
}
