package com.cydenex.mCamView2;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.Confio.ZwaveItemData;
import com.cydenex.ZwaveApi.DeviceSignalStrength;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.ConfigurationSeries.ConfigurationData;
import com.cydenex.utility.ConfigurationSeries.ConfigurationSettingListPage;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.WakeupIntervalDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveOTAUpdate.ZwaveFirmwareDownloader;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.utility.ZwaveTask.GetZwaveConfigurationTask;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import com.cydenex.viewmodel.models.device.CmdClassInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

/**
 * <p>
 * Shows the details and the event list of a single Z-Wave device.
 * </p>
 */
public class ZwaveEventList extends FragmentActivity implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {
    private ZwaveDeviceUpdateListener listener;
    /**  camera data received from the activity */
    CameraData cd;
    /**
     * information of the current device
     */
    public ZwaveAllInfoData z_Data;
    /**
     * node id of the device shown on this page
     */
    public int inputNodeId;

    /**
     * This is a list item adapter for showing the event list
     */
    ListAdapter listAdapter = new ListAdapter();
    private ConfioListAdapter confioListAdapter;
    /**
     * listview for showing the event list
     */
    ListView list;
    /**
     * Handler used to delay the camera connection
     */
    Handler handler;
    /**
     * Thread switch used to stop the thread
     */
    boolean thread_done;
    /**
     * Progress dialog
     */
    CustomProgressDialog custom_dialog;
    EditText node_name;
    /**
     * Editable device name
     */
    ClearableEditText device_name_text;
    Handler resend_cmd_handler;
    Button update_btn;


    View functionView;
    /**
     * Command status list of the current device
     */
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    private boolean isConfio4R;
    private boolean isGoToBackGround;
    private ArrayList<ZwaveItemData> itemDataForConfio;
    private int currentWakeInterval;
    private ZwaveFirmwareDownloader zwaveFirmwareDownloader;

    /**
     * Source of the device signal strength information
     */
    CmdClassInfo manufacturerCmdClass;

    private void updateDeviceSignalStrength() {
        // Without the manufacturer command class there is no signal data, so the whole section is
        // hidden.
        if (manufacturerCmdClass == null) {
            functionView.findViewById(R.id.deviceSignalStrengthLayout).setVisibility(View.GONE);
            return;
        }

        DeviceSignalStrength signalInfo = DeviceUtil.parseDeviceSignalStrength(inputNodeId, manufacturerCmdClass.getParameters());
        if(signalInfo.isHasSignalStrength()) {
            functionView.findViewById(R.id.deviceSignalStrengthLayout).setVisibility(View.VISIBLE);

            if(signalInfo.isDoNotShowTime()){
                functionView.findViewById(R.id.received_time_layout).setVisibility(View.GONE);
            } else {
                TextView textView = functionView.findViewById(R.id.signalTime);
                textView.setText(signalInfo.getTime());
            }

            functionView.findViewById(R.id.received_time_layout).setVisibility(View.GONE);

            // Values 124 to 127 are special readings with their own text; any other value is shown
            // by its rating.
            switch (signalInfo.getDbmOfSelf()) {
                case 126: //too_high
                    TextView resultText = functionView.findViewById(R.id.deviceSignal);
                    resultText.setText(getResources().getString(R.string.too_high));
                    break;
                case 125:   //too_low
                    TextView resultText2 = functionView.findViewById(R.id.deviceSignal);
                    resultText2.setText(getResources().getString(R.string.too_low));
                    break;
                case 124:    //not_used
                case 127:   //not_used
                    TextView resultText3 = functionView.findViewById(R.id.deviceSignal);
                    resultText3.setText(getResources().getString(R.string.not_used));
                    break;
                default:
                    switch (signalInfo.getRating()) {
                        case OK:
                            TextView resultText4 = functionView.findViewById(R.id.deviceSignal);
                            resultText4.setText(R.string.signal_strength_ok);
                            break;
                        case VERY_GOOD:
                            TextView resultText5 = functionView.findViewById(R.id.deviceSignal);
                            resultText5.setText(R.string.signal_strength_very_good);
                            break;
                        case GOOD:
                            TextView resultText6 = functionView.findViewById(R.id.deviceSignal);
                            resultText6.setText(R.string.signal_strength_good);
                            break;
                        case BAD:
                            TextView resultText7 = functionView.findViewById(R.id.deviceSignal);
                            resultText7.setText(R.string.signal_strength_bad);
                            break;
                    }
            }

            // The mesh note is added only when the route has more than one entry and the reading
            // is not a not-used value (124 or 127). It is appended after the rating text set
            // above, so that text must be set first.
            if(signalInfo.getLen() > 1 && signalInfo.getDbmOfSelf() != 127 && signalInfo.getDbmOfSelf() != 124){
                String str = "  (" + getResources().getString(R.string.mesh) + ")";
                SpannableString spannableString = new SpannableString(str);
                // An ARGB colour with alpha 0xFF, so the note is fully opaque and covers the whole
                // string.
                spannableString.setSpan(new ForegroundColorSpan(0xFF42FF55), 0, str.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                TextView resultText8 = functionView.findViewById(R.id.deviceSignal);
                resultText8.append(spannableString);

            }

        } else {
            functionView.findViewById(R.id.deviceSignalStrengthLayout).setVisibility(View.GONE);
        }

    }

    private void checkWakeupIntervalEnable(ZwaveAllInfoData zwaveData, int wakeInterval) {
        if (!zwaveData.hasWakeupFunc)
            return;
        currentWakeInterval = wakeInterval;
        LinearLayout wakeUpLayout = (LinearLayout) functionView.findViewById(R.id.wakeup_layout);
        // The wakeup row becomes visible only when the user may modify the device and the camera
        // supports user management. The click listener is set in every case, but it acts only when
        // the row is shown.
        if(AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority())) {
            if(CameraUtils.isSupportUserManagement(this.cd)){
                wakeUpLayout.setVisibility(View.VISIBLE);
            }
        }

        TextView wakeupTime = (TextView)functionView.findViewById(R.id.wakeupTimeText);
        updateWakeupTimeDisplay(currentWakeInterval);

        // The dialog reads the currentWakeInterval field, not the argument, so it opens with the
        // last value the user chose.
        wakeUpLayout.setOnClickListener(view -> {
            WakeupIntervalDialog wakeupDialog = new WakeupIntervalDialog(this, zwaveData, currentWakeInterval);
            wakeupDialog.setCallback(interval -> {
                // The new interval is stored locally, sent through the view model and shown at
                // once, without waiting for the device to confirm it.
                currentWakeInterval = interval;
                viewModel.setWakeupInterval(cd, zwaveData.node_id, currentWakeInterval);
                updateWakeupTimeDisplay(currentWakeInterval);
            });
            wakeupDialog.create();
            wakeupDialog.show();
        });
    }

    private void confirmWakeupWarning(CheckBox checkBox, WakeupIntervalDialog wakeupIntervalDialog, DialogInterface dialogInterface, int i) {
        // The don't-show choice is saved only when the box is ticked; the interval dialog opens
        // either way.
        if (checkBox.isChecked()) {
            AppUtils.saveNotShowWakeupWarning(this);
        }
        wakeupIntervalDialog.show();
    }

    private void updateWakeupTimeDisplay(int currentWakeInterval) {
        ((TextView) functionView.findViewById(R.id.wakeupTimeText)).setText(formatSec(currentWakeInterval));
    }

    private String formatSec(int currentSec) {
        int hour, minute;

        // Seconds are shown as hours and minutes, and leftover seconds are dropped: 3725 s gives
        // "01:02" and 59 s gives "00:00".
        if (currentSec >= 3600) {
            hour = currentSec / 3600;
            minute = (currentSec % 3600) / 60;
        } else {
            hour = 0;
            minute = currentSec / 60;
        }
        return String.format("%02d:%02d", hour, minute);
    }

    /**
     * Hides the editing controls when the user is not allowed to modify the device.
     */
    private void checkUserAuthority() {
        // The editing controls are hidden only when the camera supports user management; otherwise
        // every user keeps them.
        if(CameraUtils.isSupportUserManagement(this.cd)) {
            if(!AuthorityUtils.isUserCanModify(viewModel.getUserAuthority())) {
                functionView.findViewById(R.id.rename_multi_layout).setVisibility(View.GONE);
                functionView.findViewById(R.id.configuration_layout).setVisibility(View.GONE);
                functionView.findViewById(R.id.configurationSettingBtn).setVisibility(View.GONE);
                functionView.findViewById(R.id.airc_layout).setVisibility(View.GONE);
                functionView.findViewById(R.id.change_room_layout).setVisibility(View.GONE);
                device_name_text.setEnabled(false);
            }
        }
    }

    private ZwaveEventListViewModel viewModel;

    /**
     * Shows the progress dialog and requests the info of the current node.
     */
    private void getZdata() {
        try {
            // Showing the dialog can throw once the window is gone; those errors are logged and
            // the info request is still sent.
            if (custom_dialog != null) {
                if (!custom_dialog.isShowing())
                    custom_dialog.show();
            }
        } catch (NullPointerException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        } catch (IllegalArgumentException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        }
        viewModel.getDeviceInfoById(cd, inputNodeId);
    }
    /**
     * Reloads the node info, then reads its configuration and opens the configuration setting page.
     */
    private void getZdataforAbusConfiguration(ArrayList<ConfigurationData> configurationDataArray, String modelName) {
        if (custom_dialog != null) {
            if (!custom_dialog.isShowing())
                custom_dialog.show();
        }
        viewModel.getDeviceInfoByIdforAbusConfiguration(cd, inputNodeId);
        // The reload result arrives through this observer, which reads the manufacturer class,
        // node info and command list from Realm and refreshes both adapters before the
        // configuration is read.
        viewModel.getRegetDeviceforAbusConfigFinishEvent().observe(this, event -> {
            manufacturerCmdClass = viewModel.getDeviceInfoManufacturerIdFromRealm(cd.camId, inputNodeId);
            z_Data    = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
            cmd_Status_list = z_Data.cmd_Status_list;
            listAdapter.count = cmd_Status_list.size();
            if (isConfio4R) {
                itemDataForConfio = viewModel.getCurrentDeviceInfoToZwaveItem();
                confioListAdapter.count = itemDataForConfio.size();
            }
            device_name_text.setText(z_Data.node_name);
            refreshList();
            checkIsAddFromAnotherGateway();

            Handler handler = new Handler(getMainLooper());
            // The configuration read starts 500 ms after the reload-finished event, and it uses
            // the node info just read from Realm.
            handler.postDelayed(() -> {
                // The Abus flag needs an exact match on this model name, and modelName must not be
                // null.
                boolean isAbus = modelName.equals("SHBW10000");
                new GetZwaveConfigurationTask(cd, z_Data.node_id, viewModel.getDeviceInfo(cd.camId, z_Data.node_id), configurationDataArray,
                        isAbus, new GetZwaveConfigurationTask.Callback() {
                    @Override
                    public void onSocketFail() {
                        if (custom_dialog != null && custom_dialog.isShowing())
                            custom_dialog.dismiss();

                        String alertTitle = getResources().getText(R.string.warning).toString();
                        new AlertCustomDialog(ZwaveEventList.this)
                                .setTitle(alertTitle)
                                .setMessage(R.string.get_settings_failed)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                })
                                .setCancelButtonGone()
                                .create().show();
                    }

                    @Override
                    public void onParseFail(CameraFailReasonParseData result) {
                        if (custom_dialog != null && custom_dialog.isShowing())
                            custom_dialog.dismiss();

                        String alertTitle = getResources().getText(R.string.warning).toString();
                        String alertMessage = FailCodeConverter.toString(getResources(), result.failReason);
                        new AlertCustomDialog(ZwaveEventList.this)
                                .setTitle(alertTitle)
                                .setMessage(alertMessage)
                                .setPositiveButton(R.string.ok, (dialog, which) -> { })
                                .setCancelButtonGone()
                                .create().show();
                    }

                    @Override
                    public void onDataFail() {
                        if (custom_dialog != null && custom_dialog.isShowing())
                            custom_dialog.dismiss();
                        String alertTitle = getResources().getText(R.string.warning).toString();
                        new AlertCustomDialog(ZwaveEventList.this)
                                .setTitle(alertTitle)
                                .setMessage(R.string.get_settings_failed)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                })
                                .setCancelButtonGone()
                                .create().show();
                    }

                    @Override
                    public void onFinish() {
                        if (custom_dialog != null && custom_dialog.isShowing())
                            custom_dialog.dismiss();
                        // On success the filled configurationDataArray is handed to the view model
                        // before the setting page is added, so the page can read it when it opens.
                        for (ConfigurationData data: configurationDataArray) {
                            Log.e("morgan", data.toString());
                        }
                        viewModel.setConfigurationDataArray(configurationDataArray);
                        getSupportFragmentManager().beginTransaction().add(
                                R.id.frameLayout,
                                new ConfigurationSettingListPage(modelName),
                                ConfigurationSettingListPage.class.getName()
                        ).commit();
                    }
                });

            }, 500);
        });
    }

    /**
     * Reconnects on request and refreshes the list when the current node reports an update.
     */
    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, final byte[] data, ZwaveDeviceUpdateListener.DeviceType deviceType) {
        switch(state) {
            case RECONNECT:
                // RECONNECT may arrive off the main thread, and connectStart() creates a Handler
                // with the default constructor, which needs a Looper, so it is posted to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    connectStart();
                });
                break;
            case UPDATE:
                // Packets of 14 bytes or fewer are ignored before parsing, and only updates whose
                // node id matches inputNodeId refresh this page.
                if(null != data && data.length > 14) {
                    ZwaveParseDataForLiveVideo video = new ZwaveParseDataForLiveVideo();
                    video.Parse(data);
                    if (video.zd_live.node_id == inputNodeId) {
                        // After a 100 ms delay the device is reread from Realm rather than taken
                        // from the packet, so the list shows the stored state; both adapter counts
                        // must be set before refreshList().
                        update_btn.postDelayed(() -> {
                            z_Data    = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
                            listAdapter.count = z_Data.cmd_Status_list.size();
                            if (isConfio4R) {
                                itemDataForConfio = viewModel.getCurrentDeviceInfoToZwaveItem();
                                confioListAdapter.count = itemDataForConfio.size();
                            }
                            refreshList();
                        }, 100);
                    }
                }
                break;
        }
    }
    /**
     * Starts the camera connection after a short delay,
     * taking the password from the main page if it is missing.
     */
    private void connectStart() {
        // A missing password is taken from the main page and also saved for this camera, so later
        // connections find it.
        if (cd.password == null) {
            cd.password = NewHomeMainPage.cd.password;
            viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
        }
        // The connection task starts one second later, on a new Handler each call.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CamreaConnecttionTask ct = new CamreaConnecttionTask();
                ct.setAuthority(viewModel.getCurrentAuthority());
                ct.execute(cd);
            }
        }, 1 * 1000);
    }
    /**
     * Sends a stop request for this camera to the local service.
     */
    private void stopConnection() {

        Log.e("mCamView-ZwaveEventList", "stopConnection");

        // The camera id is encoded as UTF-8, and bytes 0 to 8 are read below, so it must encode to
        // at least nine bytes or the copy throws ArrayIndexOutOfBoundsException.
        byte[] camid = EncodingUtils.getBytes(cd.camId, "UTF-8");
        byte[] data  = new byte[25];
        data[0]  = (byte) 0xAB;
        data[1]  = (byte) 0xCD;
        data[2]  = (byte) 0x0;
        // The length field counts the bytes after the four-byte header: 25 - 4 = 21 (0x15). Keep
        // it in step if the packet size changes.
        data[3]  =  (byte) 0x15;//length = 21
        data[4]  = 0x01;
        data[5]  = 0x09;
        data[6]  = 0x01;
        data[7]  = 0x01;
        data[8]  = 0x00;
        data[9]  = 0x02;
        data[10]  = 0x0A;
        // first nine bytes of the camera id
        data[11]  = (byte) (camid[0] & 0xFF);
        data[12]  = (byte) (camid[1] & 0xFF);
        data[13]  = (byte) (camid[2] & 0xFF);
        data[14]  = (byte) (camid[3] & 0xFF);
        data[15]  = (byte) (camid[4] & 0xFF);
        data[16]  = (byte) (camid[5] & 0xFF);
        data[17]  = (byte) (camid[6] & 0xFF);
        data[18]  = (byte) (camid[7] & 0xFF);
        data[19]  = (byte) (camid[8] & 0xFF);
        data[20] = 0x00;
        data[21] = 0x03;
        data[22] = 0x01;
        data[23] = 0x00;
        data[24] = (byte) 0xFE;

        InetAddress device_addr = null;
        try {
            // The stop request goes over UDP to the loopback address on port 6037, so only a
            // service on the same device receives it; a send failure is only logged.
            device_addr = InetAddress.getByName("127.0.0.1");
            DatagramPacket packet = new DatagramPacket(data, data.length, device_addr, 6037);
            DatagramSocket sock;
            try {
                sock = new DatagramSocket();
                sock.send(packet);
                Log.i("mCamView-ZwaveEventList", "Stop request sent!");
            } catch (IOException ie) {
                Log.e("mCamView-ZwaveEventList", "IOException, ie = " + ie.toString());
            }
        } catch (UnknownHostException uhe) {
            Log.e("mCamView-ZwaveEventList", "UnknownHostException, uhe = " + uhe.toString());
        }
    }

    @Override
    /**
     * Connects to the camera and starts listening for device updates.
     */
    protected void onResume() {

        // connectStart() runs before the background check, so a connection is started even when
        // the page then finishes at once.
        NewHomeListPage.skip_check_network = true;
        connectStart();

        if (isGoToBackGround) {
            finish();
        } else {
            listener.registerUpdateState(this);
            // Auto update starts one second after the listener is registered.
            new Handler().postDelayed(new Runnable() {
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
    protected void onPause() {
        super.onPause();
    }

    @Override
    /**
     * Stops listening for updates and finishes the page when the screen is off
     */
    protected void onStop() {
        // Unregistering first stops UPDATE callbacks from posting list refreshes while the page is
        // stopping.
        listener.unRegisterUpdateState(this);
        PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);

        // isInteractive exists only from API 20, so older devices fall back to isScreenOn; both
        // branches must do the same cleanup, because a page stopped with the screen off is
        // finished rather than kept.
        if (Build.VERSION.SDK_INT >= 20) {
            if (!powerManager.isInteractive()) { // if screen is not on
                // Setting thread_done and clearing every pending resend_cmd_handler message before
                // finish() keeps queued resends from running against a finished page.
                thread_done = true;
                Button_parse.interrupted();
                if (resend_cmd_handler != null)
                    resend_cmd_handler.removeCallbacksAndMessages(null);
                finish();
            }
        } else {
            if (!powerManager.isScreenOn()) { // if screen is not on
                thread_done = true;
                Button_parse.interrupted();
                if (resend_cmd_handler != null)
                    resend_cmd_handler.removeCallbacksAndMessages(null);
                finish();
            }
        }
        // The firmware download is cancelled on every stop, not only when the screen is off, so a
        // download never outlives the visible page.
        if (zwaveFirmwareDownloader != null) {
            zwaveFirmwareDownloader.cancal();
        }
        super.onStop();
    }
}
