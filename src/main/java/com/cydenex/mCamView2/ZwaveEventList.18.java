package com.cydenex.mCamView2;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AvLearnPanel;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import java.util.ArrayList;

/**
 * Screen for one Z-wave node's command list; onPostExecute below steps through multi-stage command
 * chains, keyed on send_zwave_type.
 */
public class ZwaveEventList extends FragmentActivity implements AbsListView.OnScrollListener,ZwaveDeviceUpdateListener.UpdateListener{
    Bundle bundle;
    private ZwaveEventListViewModel viewModel;

    Handler handler;
    ListView list;
    TextView zwave_event_title;
    int send_zwave_type;
    public int parse_position;
    TextView nowRoom;
    boolean is_wait_progress_btn;
    public ZwaveAllInfoData z_Data;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    ArrayList<ZwaveAllInfoData> node_list;
    ListAdapter listAdapter = new ListAdapter();
    int resend_cmd_data_position;
    ZwaveAllInfoData.CmdStatus resend_cmd_data;
    CustomProgressDialog load_dialog;

    CustomProgressDialog custom_dialog ;
    boolean is_save_change_finish;
    int failed_original_data_value;
    int[] set_node_data;
    Boolean is_setting;
    String get_node_name;
    ZwaveRoomInfoData zRoomData_get;
    boolean support_multilevel_switch;
    EditText node_name;
    boolean rename;
    boolean is_remove_device;
    private Handler handler_button;
    boolean support_curtain;
    ZwaveAllInfoData zd;
    boolean thread_done;
    Boolean get_all_node_status;

    private Handler airControlProcessHandler;
    private int airEditValue;
    int resendAirCmd;
    int resendZmote;
    private byte[] parametersValue;
    private int parametersNum;

    ZwaveAllInfoData currentZwaveAllInfoData;

    //airc_get_single_data byte
    int airLearnParameters0;
    int airLearnParameters1;
    int airLearnParameters2;
    private int settingChannelValue;
    private Handler airLearnHandler;
    private int tempLearnValue;
    private int airLearnValueTemp;

    /**
     * Finishes one command round trip on the UI thread, choosing what to do next from
     * send_zwave_type and the result's responseCode.
     */
    private class zwave_binery_on_off extends AsyncTask<String,Void,CameraFailReasonParseData>{

        @Override
        protected CameraFailReasonParseData doInBackground(String... strings) {
            return null;
        }

        @Override
        protected void onPostExecute(CameraFailReasonParseData rsultCode) {

            // A pending save closes the screen whatever the result was, so the new name is stored
            // before finish().
            if (is_save_change_finish) {
                try {
                    if (custom_dialog != null && custom_dialog.isShowing()) {
                        custom_dialog.dismiss();
                    }
                } catch (NullPointerException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }catch (IllegalArgumentException e){
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }catch (WindowManager.BadTokenException e){
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }

                try {
                    if (load_dialog != null && load_dialog.isShowing()) {
                        load_dialog.dismiss();
                    }
                } catch (NullPointerException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }catch (IllegalArgumentException e){
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }catch (WindowManager.BadTokenException e){
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }
                node_list.get(parse_position).node_name=get_node_name;
                z_Data.node_name=get_node_name;
                zwave_event_title.setText(get_node_name);
                viewModel.updateDeviceNameByNodeId(z_Data, get_node_name);
                finish();
                return;
            }
            // No result object: restore the UI and show the failure dialog with reason 0.
            if (null == rsultCode) {
                try {
                    if(load_dialog!=null){
                        if(load_dialog.isShowing()){
                            load_dialog.dismiss();
                        }
                    }
                } catch (NullPointerException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }catch (IllegalArgumentException e){
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }catch (WindowManager.BadTokenException e){
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }
                try {
                    if(custom_dialog != null){
                        if(custom_dialog.isShowing()){
                            custom_dialog.dismiss();
                            // For type 6 the list is rebuilt from the data already held, unless
                            // reSendCmd(false) starts another attempt.
                            if(send_zwave_type==6){
                                cmd_Status_list=z_Data.cmd_Status_list;
                                listAdapter.count=cmd_Status_list.size();
                                if(!reSendCmd(false)){
                                    refreshList();
                                }
                            }
                        }
                    }

                    // Learn dialogs and their timeout are static on AvLearnPanel, so they are
                    // closed here and the reference nulled, or a later run would see a stale
                    // dialog.
                    if(AvLearnPanel.alertDialog != null && AvLearnPanel.alertDialog.isShowing()) {
                        AvLearnPanel.alertDialog.dismiss();
                        AvLearnPanel.alertDialog = null;
                    }

                    if (AvLearnPanel.avTimeOut != null) {
                        AvLearnPanel.avTimeOut.cancel();
                    }

                    dismissLearnDialog();
                } catch (NullPointerException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }catch (IllegalArgumentException e){
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }catch (WindowManager.BadTokenException e){
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }
                // The optimistic status shown for the pending command is rolled back to the value
                // saved before sending. resend_cmd_data is cleared so the rollback happens only
                // once.
                if (6 != send_zwave_type && resend_cmd_data != null) {
                    cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = failed_original_data_value;
                    resend_cmd_data = null;
                    handler_button.sendEmptyMessage(1);
                    thread_done = true;
                    listAdapter.count = cmd_Status_list.size();
                    refreshList();
                }
                selete_show_dialog_type(send_zwave_type, 0);
            } else if (0 == rsultCode.responseCode) {
                // A removal reply returns the node id with result code -2 and closes at once;
                // nothing after this runs.
                if (is_remove_device && 168 == send_zwave_type) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    bundle.putInt("RemoveNodeID", z_Data.node_id);
                    intent.putExtras(bundle);
                    setResult(-2, intent);
                    finish();
                    return;
                }
                is_setting = false;
                // Type 6 replaces z_Data only when parsing produced data, so a reply that won't
                // parse keeps the old state.
                if (6 == send_zwave_type) {
                    Parse_zwave_single_data(rsultCode.rxMsg);
                    if (null != zd) {
                        z_Data = zd;
                    }
                    try {
                        if(custom_dialog != null){
                            if(custom_dialog.isShowing()){
                                custom_dialog.dismiss();
                            }
                        }
                    } catch (NullPointerException e) {
                        Log.i("mCamView-ZwaveEventList", e.toString());
                    }catch (IllegalArgumentException e){
                        Log.i("mCamView-ZwaveEventList", e.toString());
                    }catch (WindowManager.BadTokenException e){
                        Log.i("mCamView-ZwaveEventList", e.toString());
                    }
                    if (null != z_Data) {
                        cmd_Status_list = z_Data.cmd_Status_list;
                        if (null != cmd_Status_list) {
                            listAdapter.count = cmd_Status_list.size();
                        }
                    }
                    // The waiting button is released only when no further resend is queued.
                    if(!reSendCmd(false)){
                        if(is_wait_progress_btn){
                            handler_button.sendEmptyMessage(1);
                        }
                    }
                } else {
                    if (rename) {
                        try {
                            if(custom_dialog != null){
                                if(custom_dialog.isShowing()){
                                    custom_dialog.dismiss();
                                }
                            }
                        } catch (NullPointerException e) {
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        }catch (IllegalArgumentException e){
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        }catch (WindowManager.BadTokenException e){
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        }
                        node_list.get(parse_position).node_name = get_node_name;
                        z_Data.node_name = get_node_name;
                        zwave_event_title.setText(get_node_name);
                        viewModel.updateDeviceNameByNodeId(z_Data, get_node_name);
                        rename = false;
                    } else if (11 == send_zwave_type || 12 == send_zwave_type) {
                        // Curtain entries keep their status; only non-curtain entries take the
                        // sent value at index 8.
                        if(cmd_Status_list.get(resend_cmd_data_position).support_curtain==1){

                        }else{
                            cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status=set_node_data[8];
                        }

                        // Type 12 sets every multilevel (non-curtain) and colorful entry to 0.
                        // Type 11 copies the sent value onto colorful entries only.
                        if(12==send_zwave_type){
                            for(int cmd=0;cmd<cmd_Status_list.size();cmd++){
                                if(1==cmd_Status_list.get(cmd).support_multilevel_switch){
                                    if(cmd_Status_list.get(cmd).support_curtain==1){

                                    }else{
                                        cmd_Status_list.get(cmd).cmd_on_off_status=0;
                                    }
                                }
                                else if(1==cmd_Status_list.get(cmd).support_colorful){
                                    z_Data.colorful_power_on_off_status=0;
                                    cmd_Status_list.get(cmd).cmd_on_off_status=0;
                                }
                            }
                        }else{

                            for(int cmd=0;cmd<cmd_Status_list.size();cmd++){
                                if(1==cmd_Status_list.get(cmd).support_colorful){
                                    cmd_Status_list.get(cmd).cmd_on_off_status=set_node_data[8];
                                    z_Data.colorful_power_on_off_status=set_node_data[8];
                                }
                            }
                        }
                        handler_button.sendEmptyMessage(1);
                        thread_done=true;
                        listAdapter.count=cmd_Status_list.size();
                    } else if(13 == send_zwave_type){
                        cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status=99;
                        handler_button.sendEmptyMessage(1);
                        thread_done=true;
                        listAdapter.count=cmd_Status_list.size();
                    } else if(14 == send_zwave_type){
                        cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status=1;
                        handler_button.sendEmptyMessage(1);
                        thread_done=true;
                        listAdapter.count=cmd_Status_list.size();
                    } else if(23 == send_zwave_type) {
                        // Colour components come from the even request indexes 10, 12 and 14 of
                        // the sent data.
                        z_Data.is_Red=set_node_data[10];
                        z_Data.is_Green=set_node_data[12];
                        z_Data.is_Blue=set_node_data[14];
                        handler_button.sendEmptyMessage(1);
                        thread_done=true;
                        listAdapter.count=cmd_Status_list.size();
                    } else if(24 == send_zwave_type) {
                        z_Data.is_Red=set_node_data[10];
                        z_Data.is_Green=set_node_data[12];
                        z_Data.is_Blue=set_node_data[14];
                        for (int cmd = 0; cmd < cmd_Status_list.size(); cmd++) {
                            if (1 == cmd_Status_list.get(cmd).support_multilevel_switch) {
                                cmd_Status_list.get(cmd).cmd_on_off_status = 99;
                            }
                        }
                        // 99 is set on every multilevel entry and on the selected entry together,
                        // so the list and the colour power state match.
                        cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status=99;
                        z_Data.colorful_power_on_off_status=99;
                        handler_button.sendEmptyMessage(1);
                        thread_done=true;
                        listAdapter.count=cmd_Status_list.size();
                    }else if(30 == send_zwave_type){
                        // values above 128 carry a bit mask of the channels, otherwise a 1-based channel number
                        if(128 < set_node_data[9]){
                            // Example: 133 - 128 = 5 = binary 101, which sets channels at indexes
                            // 0 and 2. Bits beyond isMulti channels are ignored.
                            int statusTemp = set_node_data[9] - 128;
                            if(statusTemp > 0){
                                for(int i = 0; i < currentZwaveAllInfoData.isMulti; i++){
                                    if(statusTemp % 2 == 1){
                                        currentZwaveAllInfoData.multi_status[i] = true;
                                    }
                                    statusTemp = statusTemp / 2;
                                }
                            }
                        }else{
                            // A plain value is a 1-based channel, so it must be 1 to
                            // multi_status.length; 0 would index -1.
                            int position = set_node_data[9];
                            currentZwaveAllInfoData.multi_status[position-1] = true;
                        }
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count=cmd_Status_list.size();
                    }else if(31 == send_zwave_type){
                        // Same decoding as type 30, but the selected channels are cleared instead
                        // of set.
                        if(128 < set_node_data[9]){
                            int statusTemp = set_node_data[9] - 128;
                            if(statusTemp > 0){
                                for(int i = 0; i < currentZwaveAllInfoData.isMulti; i++){
                                    if(statusTemp % 2 == 1){
                                        currentZwaveAllInfoData.multi_status[i] = false;
                                    }
                                    statusTemp = statusTemp / 2;
                                }
                            }
                        }else{
                            int position = set_node_data[9];
                            currentZwaveAllInfoData.multi_status[position-1] = false;
                        }
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count=cmd_Status_list.size();
                    }else if(32 == send_zwave_type){
                        // Index 9 holds the mask of channels to turn on and index 22 the mask to
                        // turn off. The off mask is applied second, so it wins where both name a
                        // channel.
                        int statusTemp = set_node_data[9] - 128;
                        if(statusTemp > 0){
                            for(int i = 0; i < currentZwaveAllInfoData.isMulti; i++){
                                if(statusTemp % 2 == 1){
                                    currentZwaveAllInfoData.multi_status[i] = true;
                                }
                                statusTemp = statusTemp / 2;
                            }
                        }
                        statusTemp = set_node_data[22] - 128;
                        if(statusTemp > 0){
                            for(int i = 0; i < currentZwaveAllInfoData.isMulti; i++){
                                if(statusTemp % 2 == 1){
                                    currentZwaveAllInfoData.multi_status[i] = false;
                                }
                                statusTemp = statusTemp / 2;
                            }
                        }
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count=cmd_Status_list.size();
                    } else if (34 == send_zwave_type) {
                        // A type 34 success triggers type 35, which reloads node data, so the
                        // button is released only after that second reply.
                        send_zwave_cmd(35, 0, 0);
                    } else if (35 == send_zwave_type) {
                        get_all_node_status = false;
                        getZdata();
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                    } else if (999 == send_zwave_type || 1999 == send_zwave_type) {
                        stopAnimationAfterDeviceControl();
                    } else if (111 == send_zwave_type) {
                        Log.i("ClementDebug", "recevie temperature data ");
                        // Delayed one second before the next step of the air control sequence,
                        // handled by airControlProcessHandler.
                        airControlProcessHandler.sendEmptyMessageDelayed(1, 1000);
                    } else if (222 == send_zwave_type) {
                        Log.i("ClementDebug", "recevie air status data ");
                        stopAnimationAfterDeviceControl();
                    } else if (333 == send_zwave_type) {
                        Log.i("ClementDebug", "recevie fan power data ");
                        airControlProcessHandler.sendEmptyMessageDelayed(2, 1000);
                    } else if (4000 == send_zwave_type) {
                        // resendAirCmd counts the remaining tries. At 0 the dialog closes with a
                        // failure toast instead of querying again.
                        if (0 != resendAirCmd) {
                            new Handler().postDelayed(() -> {
                                send_air_cmd(5000, z_Data.node_id, 0, 0);
                            }, 2000);
                        } else {
                            if(custom_dialog != null){
                                if(custom_dialog.isShowing()){
                                    custom_dialog.dismiss();
                                }
                            }
                            Toast.makeText(ZwaveEventList.this, R.string.settings_updated_failed, Toast.LENGTH_LONG).show();
                        }
                    } else if (5000 == send_zwave_type) {
                        Log.i("william", "onPostExecute: parseConfigReply");
                        parseConfigReply(rsultCode.rxMsg);
                        // Only parameter 27 with a non-empty value is compared against the edited
                        // value. Any other reply counts as a mismatch and spends one retry.
                        if (27 == parametersNum && null != parametersValue && parametersValue.length > 0) {
                            String strParametersValue = "";
                            for (int i = 0; i < parametersValue.length; i++) {
                                strParametersValue = strParametersValue + "" + toHex(parametersValue[i]);
                            }
                            String value = "0x" + strParametersValue;
                            // Each byte's toHex text is joined in order and decoded as one hex
                            // number. More than 8 hex digits, or a value above Integer.MAX_VALUE,
                            // would throw NumberFormatException here.
                            int learnResultEditCode = Integer.decode(value);

                            Log.i("william", "onPostExecute: learnResultEditCode = " + learnResultEditCode);
                            // On a match the counter goes back to 5 and the stored reply is
                            // cleared, so the next round starts fresh.
                            if (learnResultEditCode == airEditValue) {
                                new Handler().postDelayed(() -> {
                                    send_air_cmd(123, z_Data.node_id, 0);
                                }, 2000);
                                Log.e("william", "send 123 close");
                                parametersNum = -1;
                                parametersValue = null;
                                resendAirCmd = 5;
                            } else {
                                new Handler().postDelayed(() -> {
                                    send_air_cmd(4000, z_Data.node_id, 0, 0);
                                }, 2000);
                                resendAirCmd--;
                            }
                        } else {
                            new Handler().postDelayed(() -> {
                                send_air_cmd(4000, z_Data.node_id, 0, 0);
                            }, 2000);
                            resendAirCmd--;
                        }
                    } else if (777 == send_zwave_type || 888 == send_zwave_type) {
                        Log.e("william", "send GET_AIREDIT_CONFIG");
                        // Both edit commands are verified by reading the configuration back 2
                        // seconds later.
                        new Handler().postDelayed(() -> {
                            send_air_cmd(4000, z_Data.node_id, 0, 0);
                        }, 2000);
                    } else if (123 == send_zwave_type) {
                        send_air_cmd(321, z_Data.node_id, 2);
                        Log.e("william", "send 321 open");
                        try {
                            if(custom_dialog != null){
                                if(custom_dialog.isShowing()){
                                    custom_dialog.dismiss();
                                }
                            }
                        } catch (NullPointerException e) {
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        }catch (IllegalArgumentException e){
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        }catch (WindowManager.BadTokenException e){
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        }
                    } else if (3000 == send_zwave_type) {
                        // The steps run in the order 6000 → 3000 → 1000 → 1001 → 1002, each sent
                        // from the previous one's success after a fixed delay.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("william", "set 0x19 value = " + airLearnValueTemp);
                                send_air_cmd(1000, z_Data.node_id, airLearnValueTemp, 0);
                            }
                        }, 1000);
                    } else if (6000 == send_zwave_type) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                send_air_cmd(3000, z_Data.node_id, tempLearnValue, 0);
                                Log.e("william", "SET_ZXT600_LEARN_FINALSETP success");
                            }
                        }, 2000);
                    } else if (1000 == send_zwave_type) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                send_air_cmd(1001, z_Data.node_id, 0, 0);
                                Log.e("william", "get 0x1A");
                            }
                        }, 5000);
                    } else if (1001 == send_zwave_type) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                send_air_cmd(1002, z_Data.node_id, 0, 0);
                                Log.e("william", "IR DATA 回收");
                            }
                        }, 2000);
                    } else if (1002 == send_zwave_type) {
                        Log.e("EricTest","資料回收 準備解析");
                        Parse_airc_get_single_data(rsultCode.rxMsg);
                        Log.i("EricTest", "資料回收: airLearnParameters0 = " + airLearnParameters0);
                        Log.i("EricTest", "資料回收: airLearnParameters1 = " + airLearnParameters1);
                        Log.i("EricTest", "資料回收: airLearnParameters2 = " + airLearnParameters2);
                        Log.i("EricTest", "資料回收: resendAirCmd = " + resendAirCmd);
                        Log.i("EricTest", "資料回收: resendZmote = " + resendZmote);
                        Log.i("EricTest", "資料回收: settingChannelValue = " + settingChannelValue);
                        // Parameters 26 and 1 mark a learn reply. Ordinary devices retry while
                        // resendAirCmd > 0. ZMOTE and WIFI devices also need resendZmote < 3.
                        if (26 == airLearnParameters0 && 1 == airLearnParameters1 && ((resendAirCmd > 0 && (z_Data.device_type != AnotherGatewayType.CONFIO_ZMOTE && z_Data.device_type != AnotherGatewayType.WIFI_DEVICE)) || (((z_Data.device_type == AnotherGatewayType.CONFIO_ZMOTE || z_Data.device_type == AnotherGatewayType.WIFI_DEVICE)) && (resendZmote < 3 && resendAirCmd > 0)))) {
                            switch (airLearnParameters2) {
                                case 0:
                                // States 0 and 2 mean the reply is not final yet, so it polls
                                // again. The path through 11001 is used when a channel is being
                                // set (settingChannelValue != -1).
                                case 2:
                                    if (-1 != settingChannelValue) {
                                        new Handler().postDelayed(() -> {
                                            send_air_cmd(11001, z_Data.node_id, 0, 0);
                                            // The counter is decremented inside the delayed task,
                                            // so it drops only when the poll is really sent.
                                            resendAirCmd--;
                                        }, 500);
                                    } else {
                                        new Handler().postDelayed(() -> {
                                            send_air_cmd(1001, z_Data.node_id, 0, 0);
                                            resendAirCmd--;
                                        }, 2000);
                                    }
                                    break;
                                case 4:
                                    if(z_Data.device_type == AnotherGatewayType.CONFIO_ZMOTE || z_Data.device_type == AnotherGatewayType.WIFI_DEVICE){
                                        // ZMOTE and WIFI devices get one extra learn round with 8
                                        // tries; the second time, they fall through to the failure
                                        // dialog.
                                        if((++resendZmote) < 2){
                                            resendAirCmd = 8;
                                            airLearnHandler.sendEmptyMessage(5);
                                        }else{
                                            settingChannelValue = -1;
                                            dismissLearnDialog();
                                            selete_show_dialog_type(1002, 1002);
                                            resendAirCmd = 5;
                                        }
                                    }else{
                                        settingChannelValue = -1;
                                        dismissLearnDialog();
                                        selete_show_dialog_type(1002, 1002);
                                        resendAirCmd = 5;
                                    }
                                    break;
                                default:
                                    // The channel value is saved before it is reset. The success
                                    // dialog shows only when no channel setting was in progress.
                                    int tempAirLearnParameters = settingChannelValue;
                                    settingChannelValue = -1;
                                    dismissLearnDialog();
                                    if(tempAirLearnParameters == -1) {
                                        MsgDialog msgDialog = new MsgDialog(ZwaveEventList.this, R.string.null_string, R.string.learn_success);
                                        msgDialog.Show();
                                    }
                                    resendAirCmd = 5;
                                    break;
                            }
                        } else if (resendAirCmd > 0) {
                            if (-1 != settingChannelValue) {
                                new Handler().postDelayed(() -> {
                                    send_air_cmd(11001, z_Data.node_id, 0, 0);
                                    resendAirCmd--;
                                }, 500);
                            } else {
                                new Handler().postDelayed(() -> {
                                    send_air_cmd(1001, z_Data.node_id, 0, 0);
                                    resendAirCmd--;
                                }, 2000);
                            }
                        } else if ((z_Data.device_type == AnotherGatewayType.CONFIO_ZMOTE || z_Data.device_type == AnotherGatewayType.WIFI_DEVICE) && ++resendZmote < 2) {
                            resendAirCmd = 8;
                            airLearnHandler.sendEmptyMessage(5);
                        } else {
                            settingChannelValue = -1;
                            dismissLearnDialog();
                            selete_show_dialog_type(1002, 1002);
                            resendAirCmd = 5;
                        }
                    } else if (11000 == send_zwave_type) {
                        new Handler().postDelayed(() -> {
                            send_air_cmd(11001, z_Data.node_id, 0, 0);
                        }, 500);
                    } else if (11001 == send_zwave_type) {
                        new Handler().postDelayed(() -> {
                            send_air_cmd(1002, z_Data.node_id, 0, 0);
                        }, 500);
                    } else if (2000 == send_zwave_type) {
                        send_air_cmd(1003, z_Data.node_id, 0, 0);
                    } else if (1003 == send_zwave_type) {
                        // Status 1 means success and 0 means failure. Any other value polls 1003
                        // again, but only while the learn dialog is showing.
                        int statusAV = Parse_av_get_single_data(rsultCode.rxMsg);
                        if (AvLearnPanel.alertDialog != null && AvLearnPanel.alertDialog.isShowing()) {
                            if (statusAV == 1) {
                                AvLearnPanel.alertDialog.dismiss();
                                AvLearnPanel.alertDialog = null;
                                AvLearnPanel.avTimeOut.cancel();
                                MsgDialog msgDialog = new MsgDialog(ZwaveEventList.this, R.string.null_string, R.string.learn_success);
                                msgDialog.Show();
                                Log.e("william", "成功");
                            } else if (statusAV == 0) {
                                AvLearnPanel.alertDialog.dismiss();
                                AvLearnPanel.alertDialog = null;
                                AvLearnPanel.avTimeOut.cancel();
                                MsgDialog msgDialog = new MsgDialog(ZwaveEventList.this, R.string.null_string, R.string.learn_fail);
                                msgDialog.Show();
                                Log.e("william", "失敗");
                            } else {
                                send_air_cmd(1003, z_Data.node_id, 0, 0);
                                Log.e("william", "重送");
                            }
                        }
                    } else if (15 == send_zwave_type) {
                        // handler is replaced by a new Handler each time; the room query (19)
                        // follows after 100 ms.
                        handler=new Handler();
                        handler.postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                send_zwave_cmd(19, 0, 0,0,0,0);
                            }
                        }, 100);
                    } else if(19 == send_zwave_type){
                        try {
                            if (load_dialog != null && load_dialog.isShowing()) {
                                load_dialog.dismiss();
                            }
                        } catch (Exception e) {
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        }
                        try {
                            if(custom_dialog!=null && custom_dialog.isShowing()){
                                custom_dialog.dismiss();
                            }
                        }catch (Exception e){
                            Log.i("mCamView-ZwaveEventList", e.toString());
                        }
                        zRoomData_get=new ZwaveRoomInfoData();
                        zRoomData_get.Parse(rsultCode.rxMsg);

                        // The selected room id is read before the room data is reloaded and then
                        // reapplied, because initRoomInfosForRealm replaces it. -1 means none was
                        // selected.
                        int roomId = viewModel.getSelectRoomId();
                        viewModel.initRoomInfosForRealm(zRoomData_get.ZwaveRoomAllInfoDataArray);
                        if(roomId != -1){
                            viewModel.selectRoomInfo(roomId);
                        }
                        String roomName = viewModel.getSelectDeviceRoomName();
                        // The stored "unassigned" name is shown in the local language.
                        if(roomName.equals("unassigned")) roomName = getString(R.string.unassigned);
                        nowRoom.setText(roomName);
                        // Result -3 tells the caller that room data changed.
                        setResult(-3);
                    } else {
                        handler_button.sendEmptyMessage(1);
                        thread_done=true;
                        listAdapter.count=cmd_Status_list.size();
                    }
                }
            } else {
                // Failure reply: the same rollback as the null case, with the fault's own
                // failReason.
                try {
                    if(custom_dialog != null){
                        if(custom_dialog.isShowing()){
                            custom_dialog.dismiss();
                            if(send_zwave_type==6){
                                cmd_Status_list=z_Data.cmd_Status_list;
                                listAdapter.count=cmd_Status_list.size();
                                refreshList();
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }catch (IllegalArgumentException e){
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }catch (WindowManager.BadTokenException e){
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }
                Log.i("Qoo","resend_cmd_data = "+resend_cmd_data+", send_zwave_type = "+send_zwave_type);
                if (6 != send_zwave_type && resend_cmd_data != null) {
                    cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = failed_original_data_value;
                    resend_cmd_data = null;
                    handler_button.sendEmptyMessage(1);
                    thread_done = true;
                    listAdapter.count = cmd_Status_list.size();
                    refreshList();
                }
                selete_show_dialog_type(send_zwave_type, rsultCode.failReason);

            }

            // load_dialog is always dismissed last, whatever the path, except where finish()
            // returned early.
            try {
                if(load_dialog != null){
                    if(load_dialog.isShowing()){
                        load_dialog.dismiss();
                    }
                }
            } catch (NullPointerException e) {
                Log.i("mCamView-ZwaveEventList", e.toString());
            }catch (IllegalArgumentException e){
                Log.i("mCamView-ZwaveEventList", e.toString());
            }catch (WindowManager.BadTokenException e){
                Log.i("mCamView-ZwaveEventList", e.toString());
            }
            // Type 6 always calls reSendCmd(true) at the end, after any earlier reSendCmd(false)
            // call in this method.
            if(6 == send_zwave_type){
                reSendCmd(true);
            }
        }
    }

}
