package com.cydenex.mCamView2.HDFragments;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.ConfigurationSeries.ConfigurationData;
import com.cydenex.utility.ConfigurationSeries.ConfigurationSettingListPage;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.MULTICHANNEL_TYPE;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveOTAUpdate.ZwaveFirmwareDownloader;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.utility.ZwaveTask.GetZwaveConfigurationTask;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import java.util.ArrayList;

public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {

    ListView list;
    ListAdapter listAdapter = new ListAdapter();
    private ConfioListAdapter confioListAdapter;

    public ZwaveAllInfoData z_Data;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    CameraData cd;

    public int inputNodeId;

    Button update_btn;
    private ZwaveDeviceUpdateListener listener;
    private MULTICHANNEL_TYPE multichannelType;

    View functionView;
    private ArrayList<DeviceDetailIFace> multichannelList;

    boolean thread_done;
    // control cmd resend
    Handler resend_cmd_handler;
    Handler handler;
    EditText node_name;
    ClearableEditText device_name_text;
    CmdClassInfo manufacturerCmdClass;

    private boolean isConfio4R;
    private ZwaveEventListViewModel viewModel;
    private boolean isGoToBackGround;
    private ZwaveFirmwareDownloader zwaveFirmwareDownloader;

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
}
