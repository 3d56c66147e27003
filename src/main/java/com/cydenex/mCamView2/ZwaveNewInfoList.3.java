package com.cydenex.mCamView2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.DevicePageUtils.ControlEvent;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.mCamView2.DevicePageUtils.SetNESSDevicePushSettingStatusTask;
import com.cydenex.mCamView2.HDFragments.ZwaveEventListFragment;
import com.cydenex.mCamView2.databinding.ZwaveNewInfoViewBinding;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusCFA3010WControlDialog;
import com.cydenex.utility.Dialog.AbusGatewayControlDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.FanControllerDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.FermaxDarkinAirControlPanel;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewDevicePageViewModel;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.models.device.DeviceInfo;

public class ZwaveNewInfoList extends SVFragment implements INetworkAvailableObserver, ZwaveDeviceUpdateListener.UpdateListener {

    public static int scrollPosision = -1;
    LoadingDialog custom_dialog;
    LoadingDialog load_dialog;
    private ZwaveNewInfoViewBinding binding;
    CameraData cd;
    private NewDevicePageViewModel deviceViewModel;

    private DeviceSendPackage currectDevicePackage;

    //region all send command data
    int[] req_set_type = {1, 0, 0, 0, 0};
    int[] req_type = {0, 0, 0, 0, 0};
    //endregion

    int send_zwave_type;
    int[] send_cmd_data;
    int set_cmd_node_id;
    int muti_switch_value;
    int thermostat_scale;

    ZwaveShareData shareData = ZwaveShareData.instance();
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch = null;

    Handler handler;

    private NewHomeMainPageViewModel viewModel;

    private ZwaveDeviceUpdateListener listener = ZwaveDeviceUpdateListener.instance();

    private boolean isVisibleToUser;

    private boolean isForceRemoveMode = false;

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

}
