package com.cydenex.mCamView2;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.Confio.ZwaveItemData;
import com.cydenex.mCamView2.ZwaveAssociation.ZwaveAssociationFragment;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ChangeMultiChannelEndpointDialog;
import com.cydenex.utility.Dialog.MasterCodeDialog;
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

public class ZwaveEventList extends FragmentActivity implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {
    Bundle bundle;
    CameraData cd;
    ClearableEditText device_name_text;
    LinearLayout removeDeviceLayout;
    ListView list;
    public ZwaveParseData zData_get = new ZwaveParseData();
    public int inputNodeId;
    ArrayList<ZwaveAllInfoData> node_list;
    public ZwaveAllInfoData z_Data;
    public int parse_position;
    TextView zwave_event_title;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    ToggleButton abusAyncStatus;
    CmdClassInfo manufacturerCmdClass;
    CustomProgressDialog custom_dialog;
    View functionView;
    String get_node_name;
    int get_node_name_len;
    ListAdapter listAdapter = new ListAdapter();
    private ConfioListAdapter confioListAdapter;
    private boolean isConfio4R;
    private ArrayList<ZwaveItemData> itemDataForConfio;
    private ZwaveEventListViewModel viewModel;
    private int delaySetpointValue;
    private Handler airLearnHandler;
    private Handler msgParseHandler;

    private void openMultiChannelEndpointDialog(View view) {
        new ChangeMultiChannelEndpointDialog(this, cd, z_Data, () -> {
            getZdata();
        });
    }

    private ZmoteLearnPanel zmoteLearnPanelDialog;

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

    boolean thread_done;
    boolean rename;
    boolean isWaitReName;
    boolean isPushChanged;
    boolean is_save_change_finish;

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
}
