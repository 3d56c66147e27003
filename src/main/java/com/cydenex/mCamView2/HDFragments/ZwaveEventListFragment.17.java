package com.cydenex.mCamView2.HDFragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AvLearnPanel;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import java.util.ArrayList;

public class ZwaveEventListFragment extends SVFragment implements
        AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {

    Bundle bundle;

    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;

    public ZwaveAllInfoData z_Data;

    ZwaveAllInfoData zd, currentZwaveAllInfoData;

    ArrayList<ZwaveAllInfoData> node_list;

    public int parse_position;
    EditText node_name;
    TextView nowRoom;
    String get_node_name;

    boolean rename;
    private Handler handler_button;
    Boolean is_setting;
    Boolean get_all_node_status;

    TextView zwave_event_title;

    int[] set_node_data;
    int send_zwave_type;

    private ZwaveEventListViewModel viewModel;
    ZwaveRoomInfoData zRoomData_get;

    ListAdapter listAdapter = new ListAdapter();

    boolean thread_done;
    boolean support_curtain;
    boolean support_multilevel_switch;

    int resend_cmd_data_position;
    ZwaveAllInfoData.CmdStatus resend_cmd_data;
    int failed_original_data_value;
    boolean is_wait_progress_btn;
    boolean is_save_change_finish;
    boolean is_remove_device;

    Handler handler;

    private int airLearnValueTemp;
    private int tempLearnValue;

    private int settingChannelValue;
    private int parametersNum;
    private byte[] parametersValue;
    private int airEditValue;
    int airLearnParameters0;
    int airLearnParameters1;
    int airLearnParameters2;
    int resendAirCmd;
    int resendZmote;

    private Handler airLearnHandler, airControlProcessHandler;

    private class zwave_binery_on_off extends
            AsyncTask<String, Void, CameraFailReasonParseData> {

        @Override
        protected void onPostExecute(CameraFailReasonParseData data) {
            // A finished save takes priority over any reply content: the new name is applied to
            // the list entry, the device data and the title before the screen closes.
            if (is_save_change_finish) {
                dismissAllLoadingDialog();
                node_list.get(parse_position).node_name = get_node_name;
                z_Data.node_name = get_node_name;
                zwave_event_title.setText(get_node_name);
                viewModel.updateDeviceNameByNodeId(z_Data, get_node_name);
                finish();
                return;
            }

            // A null result is handled as a failure with no fail reason, so the dialog shown below
            // is chosen with reason 0.
            if (data == null) {
                try {
                    dismissAllLoadingDialog();
                    // Type 6 is the status refresh; the list is rebuilt from the cached device
                    // data so it stays filled even though the reply is missing.
                    if (6 == send_zwave_type) {
                        cmd_Status_list = z_Data.cmd_Status_list;
                        listAdapter.count = cmd_Status_list.size();
                        // The list is refreshed only when no queued command was resent.
                        if (!reSendCmd(false))
                            refreshList();
                    }
                    if (AvLearnPanel.alertDialog != null && AvLearnPanel.alertDialog.isShowing()) {
                        AvLearnPanel.alertDialog.dismiss();
                        AvLearnPanel.alertDialog = null;
                    }
                    if (AvLearnPanel.avTimeOut != null)
                        AvLearnPanel.avTimeOut.cancel();
                    dismissLearnDialog();
                } catch (NullPointerException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                } catch (IllegalArgumentException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }
                // For any command other than a refresh, the optimistic switch state is put back to
                // the value it had before the command was sent.
                if (6 != send_zwave_type) {
                    if (resend_cmd_data != null) {
                        cmd_Status_list
                                .get(resend_cmd_data_position).cmd_on_off_status = failed_original_data_value;
                        resend_cmd_data = null;
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                        refreshList();
                    }
                }
                selete_show_dialog_type(send_zwave_type, 0);
            } else if (data.responseCode == 0) {
                // Type 168 only closes the screen when a removal was requested; result -2 together
                // with RemoveNodeID tells the caller which node to drop.
                if (is_remove_device && 168 == send_zwave_type) {
                    Bundle removeBundle = new Bundle();
                    Intent RemoveNodeIntent = new Intent();
                    removeBundle.putInt("RemoveNodeID", z_Data.node_id);
                    RemoveNodeIntent.putExtras(removeBundle);
                    setResult(-2, RemoveNodeIntent);
                    finish();
                    return;
                }
                is_setting = false;
                if (6 == send_zwave_type) {

                    // The parse result lands in zd; z_Data is replaced only when parsing produced
                    // data, so a bad reply keeps the previous state.
                    Parse_zwave_single_data(data.rxMsg);
                    if (zd != null)
                        z_Data = zd;

                    dismissLoadingDialog();
                    if (z_Data != null) {

                        cmd_Status_list = z_Data.cmd_Status_list;

                        if (cmd_Status_list != null) {
                            listAdapter.count = cmd_Status_list.size();
                        }
                    }
                    if (!reSendCmd(false)) {
                        if (is_wait_progress_btn) {
                            handler_button.sendEmptyMessage(1);
                        }
                    }
                } else {
                    if (rename) {
                        dismissLoadingDialog();

                        node_list.get(parse_position).node_name = get_node_name;
                        z_Data.node_name = get_node_name;
                        zwave_event_title.setText(get_node_name);
                        viewModel.updateDeviceNameByNodeId(z_Data, get_node_name);
                        rename = false;
                    } else {
                        // For 11 and 12 the tapped entry takes the value sent in set_node_data[8];
                        // curtain entries are skipped because their state is not a plain on/off
                        // value.
                        if (send_zwave_type == 11
                                || send_zwave_type == 12) {
                            if (cmd_Status_list.get(resend_cmd_data_position).support_curtain != 1) {
                                cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = set_node_data[8];
                            }
                            // Type 12 also clears every multilevel and color entry, and resets the
                            // color power state along with them.
                            if (send_zwave_type == 12) {
                                for (int i = 0; i < cmd_Status_list.size(); i++) {
                                    if (1 == cmd_Status_list.get(i).support_multilevel_switch) {
                                        if (cmd_Status_list.get(i).support_curtain != 1) {
                                            cmd_Status_list.get(i).cmd_on_off_status = 0;
                                        }
                                    } else if (1 == cmd_Status_list.get(i).support_colorful) {
                                        z_Data.colorful_power_on_off_status = 0;
                                        cmd_Status_list.get(i).cmd_on_off_status = 0;
                                    }
                                }
                            } else {
                                for (int i = 0; i < cmd_Status_list.size(); i++) {
                                    if (1 == cmd_Status_list.get(i).support_colorful) {
                                        cmd_Status_list.get(i).cmd_on_off_status = set_node_data[8];
                                        z_Data.colorful_power_on_off_status = set_node_data[8];
                                    }
                                }
                            }
                            handler_button.sendEmptyMessage(1);
                            thread_done = true;
                            listAdapter.count = cmd_Status_list.size();
                        } else if (send_zwave_type == 13) {
                            // 99 is stored as the on state for multilevel entries.
                            cmd_Status_list
                                    .get(resend_cmd_data_position).cmd_on_off_status = 99;
                            handler_button.sendEmptyMessage(1);
                            thread_done = true;
                            listAdapter.count = cmd_Status_list.size();
                        } else if (send_zwave_type == 14) {
                            cmd_Status_list
                                    .get(resend_cmd_data_position).cmd_on_off_status = 1;
                            handler_button.sendEmptyMessage(1);
                            thread_done = true;
                            listAdapter.count = cmd_Status_list.size();
                        } else if (send_zwave_type == 23) {
                            // The color components are read from the even offsets 10, 12 and 14 of
                            // the sent command.
                            z_Data.is_Red = set_node_data[10];
                            z_Data.is_Green = set_node_data[12];
                            z_Data.is_Blue = set_node_data[14];
                            handler_button.sendEmptyMessage(1);
                            thread_done = true;
                            listAdapter.count = cmd_Status_list.size();
                        } else if (send_zwave_type == 24) {
                            z_Data.is_Red = set_node_data[10];
                            z_Data.is_Green = set_node_data[12];
                            z_Data.is_Blue = set_node_data[14];
                            // Turning the color on also sets every multilevel entry, and the color
                            // power state, to 99.
                            for (int i = 0; i < cmd_Status_list.size(); i++) {
                                if (1 == cmd_Status_list.get(i).support_multilevel_switch) {
                                    cmd_Status_list.get(i).cmd_on_off_status = 99;
                                }
                            }
                            cmd_Status_list
                                    .get(resend_cmd_data_position).cmd_on_off_status = 99;
                            z_Data.colorful_power_on_off_status = 99;
                            handler_button.sendEmptyMessage(1);
                            thread_done = true;
                            listAdapter.count = cmd_Status_list.size();
                        } else if (send_zwave_type == 30) {

                            // values above 128 carry a bit mask of the channels
                            if (set_node_data[9] > 128) {
                                int set_value = set_node_data[9] - 128;

                                if (set_value > 0) {
                                    for (int i = 0; i < currentZwaveAllInfoData.isMulti; i++) {
                                        // The lowest bit maps to channel index i, then the value
                                        // is halved to move to the next channel.
                                        int m = set_value % 2;
                                        if (m == 1) {
                                            currentZwaveAllInfoData.multi_status[i] = true;
                                        }

                                        set_value = set_value / 2;
                                    }

                                }

                            } else {
                                // A value of 128 or below names one channel, counted from 1, so
                                // channel 1 is stored at multi_status[0].
                                int i = set_node_data[9];
                                currentZwaveAllInfoData.multi_status[i - 1] = true;
                            }

                            handler_button.sendEmptyMessage(1);
                            thread_done = true;
                            listAdapter.count = cmd_Status_list.size();
                        } else if (send_zwave_type == 31) {
                            // Same decoding as the type 30 branch, but matching channels are
                            // marked off instead of on.
                            if (set_node_data[9] > 128) {
                                int set_value = set_node_data[9] - 128;

                                if (set_value > 0) {
                                    for (int i = 0; i < currentZwaveAllInfoData.isMulti; i++) {
                                        int m = set_value % 2;
                                        if (m == 1) {
                                            currentZwaveAllInfoData.multi_status[i] = false;
                                        }

                                        set_value = set_value / 2;
                                    }

                                }

                            } else {
                                int i = set_node_data[9];
                                currentZwaveAllInfoData.multi_status[i - 1] = false;
                            }
                            handler_button.sendEmptyMessage(1);
                            thread_done = true;
                            listAdapter.count = cmd_Status_list.size();
                        } else if (send_zwave_type == 32) {

                            // The type 32 reply carries two masks: byte 9 lists channels to turn
                            // on and byte 22 lists channels to turn off, each offset by 128.
                            // Values of 128 or below give zero or less and change nothing.
                            int set_value = set_node_data[9] - 128;
                            if (set_value > 0) {
                                for (int i = 0; i < currentZwaveAllInfoData.isMulti; i++) {
                                    int m = set_value % 2;
                                    if (m == 1) {
                                        currentZwaveAllInfoData.multi_status[i] = true;
                                    }

                                    set_value = set_value / 2;
                                }

                            }

                            // The off mask is applied after the on mask, so a channel set in both
                            // ends up off.
                            set_value = set_node_data[22] - 128;
                            if (set_value > 0) {
                                for (int i = 0; i < currentZwaveAllInfoData.isMulti; i++) {
                                    int m = set_value % 2;
                                    if (m == 1) {
                                        currentZwaveAllInfoData.multi_status[i] = false;
                                    }

                                    set_value = set_value / 2;
                                }

                            }

                            handler_button.sendEmptyMessage(1);
                            thread_done = true;
                            listAdapter.count = cmd_Status_list.size();

                        } else if (send_zwave_type == 34) {
                            // Type 34 is the first step of a two-step sequence; the reply triggers
                            // command 35.
                            send_zwave_cmd(35, 0, 0);

                        } else if (send_zwave_type == 35) {

                            get_all_node_status = false;
                            // Data is reloaded only after type 35 succeeds, so the whole list
                            // reflects the completed sequence.
                            getZdata();
                            handler_button.sendEmptyMessage(1);
                            thread_done = true;

                        } else if ((999 == send_zwave_type)
                                || (1999 == send_zwave_type)) {
                            stopAnimationAfterDeviceControl();
                        } else if (111 == send_zwave_type) {
                            Log.i("ClementDebug", "recevie temperature data ");
                            // The next air control step waits one second before it runs.
                            airControlProcessHandler.sendEmptyMessageDelayed(1, 1000);
                        } else if (222 == send_zwave_type) {
                            Log.i("ClementDebug", "recevie air status data ");
                            stopAnimationAfterDeviceControl();
                        } else if (333 == send_zwave_type) {
                            Log.i("ClementDebug", "recevie fan power data ");
                            airControlProcessHandler.sendEmptyMessageDelayed(2, 1000);
                        } else if (send_zwave_type == 4000) {
                            // resendAirCmd limits how many times the config is read back; once it
                            // reaches 0 the settings update is reported as failed.
                            if (resendAirCmd != 0) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        send_air_cmd(5000, z_Data.node_id, 0, 0);
                                    }
                                }, 2000);
                            } else {
                                dismissLoadingDialog();
                                Toast.makeText(getActivity(), R.string.settings_updated_failed, Toast.LENGTH_LONG).show();
                            }
                        } else if (send_zwave_type == 5000) {
                            Log.i("william", "onPostExecute: parseConfigReply");
                            parseConfigReply(data.rxMsg);
                            // Parameter 27 holds the edit code. Its bytes are joined as hex, most
                            // significant first; for example bytes 0x01 and 0x2C give 0x012C,
                            // which is 300.
                            if (parametersNum == 27 &&
                                    parametersValue != null && parametersValue.length > 0) {
                                String learnResultData = "";
                                for (int i = 0; i < parametersValue.length; i++) {
                                    byte dataByte = parametersValue[i];
                                    learnResultData += toHex(dataByte);
                                }

                                // Integer.decode throws NumberFormatException when the hex value
                                // does not fit in an int, for example with more than four bytes or
                                // a first byte of 0x80 or above.
                                int learnResultEditCode = Integer.decode("0x" + learnResultData);
                                Log.i("william", "onPostExecute: learnResultEditCode = " + learnResultEditCode);
                                // A matching code ends the retry loop: the stored parameter is
                                // cleared, and the counter is set back to 5 for the next run.
                                if (learnResultEditCode == airEditValue) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            send_air_cmd(123, z_Data.node_id, 0);
                                        }
                                    }, 2 * 1000);
                                    Log.e("william", "send 123 close");
                                    parametersNum = -1;
                                    parametersValue = null;
                                    resendAirCmd = 5;
                                } else {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            send_air_cmd(4000, z_Data.node_id, 0, 0);
                                        }
                                    }, 2 * 1000);
                                    resendAirCmd--;
                                }
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        send_air_cmd(4000, z_Data.node_id, 0, 0);
                                    }
                                }, 2 * 1000);
                                resendAirCmd--;
                            }
                        } else if ((777 == send_zwave_type)
                                || (888 == send_zwave_type)) {
                            Log.e("william", "send GET_AIREDIT_CONFIG");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    send_air_cmd(4000, z_Data.node_id, 0, 0);
                                }
                            }, 2 * 1000);
                        } else if (send_zwave_type == 123) {
                            // Type 123 is always followed straight away by 321 with value 2.
                            send_air_cmd(321, z_Data.node_id, 2);
                            Log.e("william", "send 321 open");
                            dismissLoadingDialog();
                        } else if (send_zwave_type == 3000) {
                            // After 3000, command 1000 is sent with the saved learn value one
                            // second later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("william", "set 0x19 value = " + airLearnValueTemp);
                                    send_air_cmd(1000, z_Data.node_id, airLearnValueTemp, 0);
                                }
                            }, 1 * 1000);
                        } else if (send_zwave_type == 6000) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    send_air_cmd(3000, z_Data.node_id, tempLearnValue, 0);
                                    Log.e("william", "SET_ZXT600_LEARN_FINALSETP success");
                                }
                            }, 2 * 1000);
                        } else if (send_zwave_type == 1000) {
                            // After learning starts, the status is first polled after five seconds
                            // so the device has time to capture the signal.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    send_air_cmd(1001, z_Data.node_id, 0, 0);
                                    Log.e("william", "get 0x1A");
                                }
                            }, 5 * 1000);
                        } else if (send_zwave_type == 1001) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    send_air_cmd(1002, z_Data.node_id, 0, 0);
                                    Log.e("william", "IR DATA 回收");
                                }
                            }, 2 * 1000);
                        } else if (send_zwave_type == 1002) {
                            Log.e("EricTest", "資料回收 準備解析");
                            Parse_airc_get_single_data(data.rxMsg);
                            Log.i("EricTest", "資料回收: airLearnParameters0 = " + airLearnParameters0);
                            Log.i("EricTest", "資料回收: airLearnParameters1 = " + airLearnParameters1);
                            Log.i("EricTest", "資料回收: airLearnParameters2 = " + airLearnParameters2);
                            Log.i("EricTest", "資料回收: resendAirCmd = " + resendAirCmd);
                            Log.i("EricTest", "資料回收: resendZmote = " + resendZmote);
                            Log.i("EricTest", "資料回收: settingChannelValue = " + settingChannelValue);
                            // The learned data counts only when parameter 0 is 26 and parameter 1
                            // is 1 and retries are left. IR controllers also need fewer than 3
                            // restart rounds.
                            if (airLearnParameters0 == 26 &&
                                    airLearnParameters1 == 1 &&
                                    (resendAirCmd > 0 && !DeviceUtil.isIRController(z_Data.device_type) ||
                                    DeviceUtil.isIRController(z_Data.device_type) && resendZmote < 3 && resendAirCmd > 0)
                            ) {
                                // learning succeeded: check the reported channel
                                if (airLearnParameters2 != 0 && airLearnParameters2 != 2) {
                                    if (airLearnParameters2 != 4) {
                                        int lastSetting = settingChannelValue;
                                        settingChannelValue = -1;
                                        dismissLearnDialog();
                                        // A success message is shown only when no particular
                                        // channel was being set.
                                        if (lastSetting == -1) {
                                            new MsgDialog(getActivity(), R.string.null_string, R.string.learn_success).Show();
                                        }
                                        resendAirCmd = 5;
                                    } else if (DeviceUtil.isIRController(z_Data.device_type)) {
                                        // An IR controller restarts learning once, with 8 retries;
                                        // a second failure shows the failure dialog.
                                        resendZmote += 1;
                                        if (resendZmote < 2) {
                                            resendAirCmd = 8;
                                            airLearnHandler.sendEmptyMessage(5);
                                        } else {
                                            settingChannelValue = -1;
                                            dismissLearnDialog();
                                            selete_show_dialog_type(1002, 1002);
                                            resendAirCmd = 5;
                                        }
                                    } else {
                                        settingChannelValue = -1;
                                        dismissLearnDialog();
                                        selete_show_dialog_type(1002, 1002);
                                        resendAirCmd = 5;
                                    }
                                } else if (settingChannelValue != -1) {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            send_air_cmd(11001, z_Data.node_id, 0, 0);
                                            // The counter goes down when the delayed send runs,
                                            // not when it is scheduled.
                                            resendAirCmd--;
                                        }
                                    }, 500);
                                } else {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            send_air_cmd(1001, z_Data.node_id, 0, 0);
                                            resendAirCmd--;
                                        }
                                    }, 2 * 1000);
                                }
                            } else {
                                if (resendAirCmd > 0) {
                                    if (settingChannelValue != -1) {
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                send_air_cmd(11001, z_Data.node_id, 0, 0);
                                                resendAirCmd--;
                                            }
                                        }, 500);
                                    } else {
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                send_air_cmd(1001, z_Data.node_id, 0, 0);
                                                resendAirCmd--;
                                            }
                                        }, 2 * 1000);
                                    }
                                } else {
                                    // When retries run out, the same restart or failure rules as
                                    // for channel 4 apply.
                                    if (DeviceUtil.isIRController(z_Data.device_type)) {
                                        resendZmote += 1;
                                        if (resendZmote < 2) {
                                            resendAirCmd = 8;
                                            airLearnHandler.sendEmptyMessage(5);
                                        } else {
                                            settingChannelValue = -1;
                                            dismissLearnDialog();
                                            selete_show_dialog_type(1002, 1002);
                                            resendAirCmd = 5;
                                        }
                                    } else {
                                        settingChannelValue = -1;
                                        dismissLearnDialog();
                                        selete_show_dialog_type(1002, 1002);
                                        resendAirCmd = 5;
                                    }
                                }
                            }
                        } else if (send_zwave_type == 11000) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    send_air_cmd(11001, z_Data.node_id, 0,
                                            0);
                                }
                            }, 500);
                        } else if (send_zwave_type == 11001) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    send_air_cmd(1002, z_Data.node_id, 0,
                                            0);
                                }
                            }, 500);
                        } else if (send_zwave_type == 2000) {
                            send_air_cmd(1003, z_Data.node_id, 0,
                                    0);
                        } else if (send_zwave_type == 1003) { //驗證是否成功
                            // A result of 1 means success and 0 means failure; any other value
                            // sends 1003 again, with no limit on the number of tries.
                            final int learnResult = Parse_av_get_single_data(data.rxMsg);
                            // The result is acted on only while the learn dialog is still showing;
                            // once it has closed, further replies are ignored.
                            if (AvLearnPanel.alertDialog != null && AvLearnPanel.alertDialog.isShowing()) {
                                if (learnResult == 1) { //學習成功
                                    AvLearnPanel.alertDialog.dismiss();
                                    AvLearnPanel.alertDialog = null;
                                    AvLearnPanel.avTimeOut.cancel();
                                    new MsgDialog(getActivity(), R.string.null_string, R.string.learn_success).Show();
                                    Log.e("william", "成功");
                                } else if (learnResult == 0) { //學習失敗
                                    AvLearnPanel.alertDialog.dismiss();
                                    AvLearnPanel.alertDialog = null;
                                    AvLearnPanel.avTimeOut.cancel();
                                    new MsgDialog(getActivity(), R.string.null_string, R.string.learn_fail).Show();
                                    Log.e("william", "失敗");
                                } else {//不成功重試
                                    send_air_cmd(1003, z_Data.node_id, 0, 0);
                                    Log.e("william", "重送");
                                }
                            }
                        } else if (send_zwave_type == 15) {
                            // After a type 15 success, room info is requested with type 19 100 ms
                            // later.
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    send_zwave_cmd(19, 0,
                                            0, 0, 0, 0);
                                }
                            }, 100);
                        } else if (send_zwave_type == 19) {
                            dismissAllLoadingDialog();
                            zRoomData_get = new ZwaveRoomInfoData();
                            zRoomData_get.Parse(data.rxMsg);
                            // The selected room id is read before the room infos are replaced, so
                            // the selection can be restored afterwards.
                            int realmRoomId = viewModel.getSelectRoomId();
                            viewModel.initRoomInfosForRealm(zRoomData_get.ZwaveRoomAllInfoDataArray);
                            if (realmRoomId != -1) {
                                viewModel.selectRoomInfo(realmRoomId);
                            }
                            String deviceRoomName = viewModel.getSelectDeviceRoomName();
                            // The "unassigned" marker is shown with its localized label.
                            if (deviceRoomName.equals("unassigned")) {
                                deviceRoomName = getString(R.string.unassigned);
                            }
                            nowRoom.setText(deviceRoomName);
                            // Result -3 tells the caller that the room data changed.
                            setResult(-3);
                        } else {
                            handler_button.sendEmptyMessage(1);
                            thread_done = true;
                            listAdapter.count = cmd_Status_list.size();
                        }
                    }
                }
            } else {
                // A reply with a nonzero code is handled the same way as a null result, but the
                // device's failReason is passed to the dialog.
                dismissLoadingDialog();
                if (6 == send_zwave_type) {
                    cmd_Status_list = z_Data.cmd_Status_list;
                    listAdapter.count = cmd_Status_list.size();
                    refreshList();
                }
                Log.i("Qoo", "resend_cmd_data = " + resend_cmd_data + ", send_zwave_type = " + send_zwave_type);
                if (6 != send_zwave_type) {
                    if (resend_cmd_data != null) {
                        cmd_Status_list
                                .get(resend_cmd_data_position).cmd_on_off_status = failed_original_data_value;
                        resend_cmd_data = null;
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                        refreshList();
                    }
                }
                selete_show_dialog_type(send_zwave_type, data.failReason);
            }
            // This runs after every outcome except the early returns for a finished save and for
            // removal.
            dismissInVisibleLoadingDialog();
            // Pending commands are resent after a refresh whatever the outcome; the true flag is
            // passed only on this final call.
            if (6 == send_zwave_type)
                reSendCmd(true);
        }

    }

    /**
     * Holds the data needed to handle one switch tap: the entry, its button, its device, its
     * progress icon and its index j.
     */
    public class SwitchButtonClickListener implements View.OnClickListener {
        ZwaveAllInfoData.CmdStatus cmd_data;
        Button btn;
        ZwaveAllInfoData z_Data;
        ImageView progress_btn;
        int j;

        public SwitchButtonClickListener() {
        }

        public SwitchButtonClickListener(ZwaveAllInfoData.CmdStatus cmd_data, Button btn,
                ZwaveAllInfoData z_Data, ImageView progress_btn, int j) {
            this.cmd_data = cmd_data;
            this.btn = btn;
            this.z_Data = z_Data;
            this.progress_btn = progress_btn;
            this.j = j;
        }
    }

}
