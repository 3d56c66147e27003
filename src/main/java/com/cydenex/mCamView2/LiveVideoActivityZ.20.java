package com.cydenex.mCamView2;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    public static Activity mLiveVideoActivityZ;
    View view;
    List<View> viewList;
    int status;
    Button disconnect;
    int zwave_node_count = 0, room_count = -1;
    private static boolean isRecording = false;
    CameraData cd;

    String push_play_status;
    LiveLoadingWheel dialog;
    boolean change_network_show_disconnect = false;
    Typeface font;
    int record_status = 0;
    Handler gen_handler;
    int resultCode = -1;
    int src_width = 0;
    int src_height = 0;
    String path;
    Intent intent;
    Bundle bundle;
    private CameraData gatewayCameraData;
    boolean start_rendering = false;
    boolean end = false, end_6666 = false;
    ArrayList<ZwaveRoomInfoData> room_list;
    ArrayList<ZwaveAllInfoData> node_list;
    ZwaveRoomInfoData zRoomData_get;
    Map<String, String> disable_nodeID_map = null;
    int audio_command_control = -1;
    int button_status = 1;
    boolean isInitUI = false;
    /**
     * True as soon as any command status of the node uses command class 51; a node with an empty
     * status list gives false.
     */
    private boolean isSuportMultiSwitchColorDimmer(ZwaveAllInfoData zwave_node_list) {
        for (ZwaveAllInfoData.CmdStatus cmdSts : zwave_node_list.cmd_Status_list) {
            if (cmdSts.cmd_class == 0x33) { //Switch Color Command Class 51
                return true;
            }
        }
        return false;
    }

    public int changePowerSwitchStatus(ZwaveRoomInfoData zRoomData_get, boolean status){
        int[] room_node_id = zRoomData_get.room_node_id;
        ArrayList<Integer> array_nodeID = new ArrayList<>();
        ArrayList<Integer> array_cmdID = new ArrayList<>();

        for(int i = 0; i < zRoomData_get.num_nodes; i++){
            for(int j = 0; j < zwave_node_count; j++){
                ZwaveAllInfoData zwave_node_list = node_list.get(j);

                if(room_node_id[i] != zwave_node_list.node_id)
                    continue;

                int cmd_num = zwave_node_list.cmd_Status_list.size();
                for(int k = 0; k < cmd_num; k++){
                    ZwaveAllInfoData.CmdStatus cmdSts = zwave_node_list.cmd_Status_list.get(k);
                    // Only classes 37 and 38 take part; of those, curtains, buzzers, alarms and
                    // wall switches are skipped so the room toggle leaves them alone.
                    if (cmdSts.cmd_class == 38 || cmdSts.cmd_class == 37) {
                        if(cmdSts.support_curtain != 1 && cmdSts.support_buzzer != 1 && cmdSts.support_alarm != 1 && cmdSts.support_wall_switch != 1){
                            // Only nodes whose state differs from the target are collected, so a
                            // room already in the target state sends no command and returns 0.
                            if(cmdSts.cmd_on_off_status > 0 && status == false){ //on->off
                                array_nodeID.add(new Integer(room_node_id[i]));
                                array_cmdID.add(new Integer(cmdSts.cmd_class));
                            }else if(cmdSts.cmd_on_off_status == 0 && status == true){
                                array_nodeID.add(new Integer(room_node_id[i]));
                                array_cmdID.add(new Integer(cmdSts.cmd_class));
                            }
                        }
                    }
                }
                // A room node id matches at most one node, so the scan of the node list stops at
                // the first match.
                break;
            }
        }

        // The paired lists keep one node id and one command class per entry, so a node with both
        // classes appears twice.
        if(array_nodeID.size() > 0) {
            send_zwave_cmd(22, 0, 0, 0, 0, 0, array_nodeID, array_cmdID, status);
        }
        return  array_nodeID.size();
    }
    boolean isWaitRecording = false;
    ZwaveShareData shareData = ZwaveShareData.instance();

    public void updateAlarmNotificationStatus(){
        disable_nodeID_map = new HashMap<String, String>();
        String key_id = cd.camId + "room";
        // The per-camera room map is built on first use, so the lookup below finds an entry for
        // every room that initPowerAlarmStateMap saw.
        if(shareData.nodeID_map == null || shareData.nodeID_map.get(key_id) == null){
            initPowerAlarmStateMap();
        }
        Map<String, Integer[]> nodeID_map = shareData.nodeID_map.get(key_id);
        for(int i = 0; i < room_count; i++) {
            ZwaveRoomInfoData zRoomData_get2 = room_list.get(i);
            Integer[] alarmPowerStatus = nodeID_map.get(zRoomData_get2.room_id+"");
            // Index 1 holds the room power flag; when it is 0 every node in that room is marked
            // disabled for push settings.
            if(alarmPowerStatus[1] == 0){ // power all off
                for(int j = 0; j < zRoomData_get2.num_nodes; j++) {
                    disable_nodeID_map.put(zRoomData_get2.room_node_id[j]+"", "disable");
                }
            }
        }


        new SetZwavePushSettingstatusTask().execute(cd.camId);
    }

    Map<String, Integer[]> powerAlarmState_map = null;
    /**
     * Rooms missing from the stored map get {1, 1}, index 0 the alarm flag and index 1 the power
     * flag, so a new room starts enabled.
     */
    private void initPowerAlarmStateMap() {
        String key_id = cd.camId + "room";
        Map<String, Integer[]> nodeID_map = null;
        if(shareData.nodeID_map == null){
            shareData.nodeID_map = new HashMap<String, Map<String, Integer[]>>();
        }
        nodeID_map = shareData.nodeID_map.get(key_id);
        if(nodeID_map == null) {
            nodeID_map = new HashMap<String, Integer[]>();
            shareData.nodeID_map.put(key_id, nodeID_map);
            // The file is written only when the camera entry is first created; the default room
            // entries added below are not saved by this call.
            writeSettingsToFile();
        }

        powerAlarmState_map = nodeID_map;
        int room_num = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
        for(int i = 0; i < room_num; i++) {
            String room_id = zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id + "";
            Integer[] status = powerAlarmState_map.get(room_id);
            if(status == null) {
                Integer[] new_status = new Integer[2];
                new_status[0] = 1;
                new_status[1] = 1;
                powerAlarmState_map.put(room_id, new_status);
            }
        }

        shareData.nodeID_map.put(key_id, powerAlarmState_map);
    }

    public void writeSettingsToFile(){
        SharedPreferences widgetSP = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", 0);
        SharedPreferences.Editor widgetSPE = widgetSP.edit();
        try {
            // The whole shared map for all cameras is stored under one key, so each write replaces
            // everything saved before.
            widgetSPE.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        }catch(IOException e) {
            Log.i("Qoo", e.getMessage());
        }
        widgetSPE.commit();
    }

    boolean show_disconnect_dialog = false;
    boolean record_close_status = false;
    public void updateZwaveRoomSensorUI(){
        if(!isInitUI){
            return;
        }
        int room_num = room_list.size();
        // Rooms are shown from position 1; the room at position room_count takes list index 0, so
        // the first list entry is drawn last.
        for(int i = 1; i <= room_num; i++) {
            int room_index = i;
            if(i == room_count)
                room_index = 0;
            ZwaveRoomInfoData zRoomData_get = room_list.get(room_index);
            View tmpView = null;
            // Each page holds four rooms: positions 1 to 4 go on page 1, 5 to 8 on page 2, up to
            // 44 on page 11; a position above 44 leaves tmpView null.
            if(0 == i || 4 >= i)
                tmpView = viewList.get(1);
            else if(4 < i && i <= 8)
                tmpView = viewList.get(2);
            else if(8 < i && i <= 12)
                tmpView = viewList.get(3);
            else if(12 < i && i <= 16)
                tmpView = viewList.get(4);
            else if(16 < i && i <= 20)
                tmpView = viewList.get(5);
            else if(20 < i && i <= 24)
                tmpView = viewList.get(6);
            else if(24 < i && i <= 28)
                tmpView = viewList.get(7);
            else if(28 < i && i <= 32)
                tmpView = viewList.get(8);
            else if(32 < i && i <= 36)
                tmpView = viewList.get(9);
            else if(36 < i && i <= 40)
                tmpView = viewList.get(10);
            else if(40 < i && i <= 44)
                tmpView = viewList.get(11);

            // The sensor string is read as six comma-separated fields, value then unit for
            // temperature, humidity and luminance; a value containing -1 means no reading and
            // leaves the field blank.
            String[] sensor_arr = getSensorValueForSingleRoom(zRoomData_get).split(",");

            String temperature = "";
            String temperature_scale = "";
            String humidity = "";
            String humidity_scale = "";
            String luminance = "";
            String luminance_scale = "";
            if(sensor_arr[0].contains("-1")) {
                temperature = "";
            }
            else {
                temperature = sensor_arr[0];
                temperature_scale = sensor_arr[1];
            }

            if(sensor_arr[2].contains("-1")) {
                humidity = "";
            }
            else {
                humidity = sensor_arr[2];
                humidity_scale = sensor_arr[3];
            }
            if(sensor_arr[4].contains("-1")) {
                luminance = "";
            }
            else {
                luminance = sensor_arr[4];
                luminance_scale = sensor_arr[5];
            }

            font = AppUtils.getTypefaceByCustom(getAssets());
            Room_temperature_text[i] = (TextView) tmpView.findViewById(id_temperature_text[i]);
            if(null != Room_temperature_text[i]) {
                if (temperature.equals("")) {
                    Room_temperature_text[i].setText(temperature);
                } else {
                    double temperature_double =  Double.parseDouble(temperature);
                    if (temperature_scale.equals("\u00B0F") && cd.temperature_scale_is_Celsius == 1) {
                        // Fahrenheit is shown in Celsius when the camera is set to Celsius and
                        // rounded to a whole degree, so 77 gives 25.
                        temperature_double = (int)Math.round(((temperature_double - 32) * 5 / 9) );
                        temperature_scale = "\u00B0C";
                    }
                    if (temperature_scale.equals("\u00B0C") && cd.temperature_scale_is_Celsius == 0) {
                        // Celsius is shown in Fahrenheit when the camera is not set to Celsius, so
                        // 25 gives 77.
                        temperature_double = (int)Math.round(((temperature_double * 9 / 5) + 32));
                    }
                    // The shown value is cut to an integer, so a reading of 23.7 that needs no
                    // conversion shows as 23.
                    Room_temperature_text[i].setText(String.valueOf((int)temperature_double));
                }
                Room_temperature_text[i].setTypeface(font);
            }

            Room_humidity_text[i] = (TextView) tmpView.findViewById(id_humidity_text[i]);
            if(null != Room_humidity_text[i]) {
                Room_humidity_text[i].setText(humidity);
                Room_humidity_text[i].setTypeface(font);
            }
            Room_luminance_text[i] = (TextView) tmpView.findViewById(id_luminance_text[i]);
            if(null != Room_luminance_text[i]) {
                Room_luminance_text[i].setText(luminance);
                Room_luminance_text[i].setTypeface(font);
            }
            Room_temperature_scale[i] = (TextView) tmpView.findViewById(id_temperature_scale[i]);
            if(null != Room_temperature_scale[i]) {
                if (1 == cd.temperature_scale_is_Celsius) {
                    Room_temperature_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_c_scale));
                } else {
                    Room_temperature_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_f_scale));
                }
            }
        }
    }
    public int checkPowerBtnStaus(ZwaveRoomInfoData room_data, int status){
        int x = 0, y = 0;
        // This local count shadows the field, so the whole current node list is scanned here, not
        // only the first zwave_node_count entries.
        int zwave_node_count = node_list.size();
        for(int i = 0; i < room_data.num_nodes; i++){
            for(int j = 0; j < zwave_node_count; j++){
                ZwaveAllInfoData node = node_list.get(j);
                if(room_data.room_node_id[i] != node.node_id)
                    continue;

                ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list = node.cmd_Status_list;
                int cmd_num = cmd_Status_list.size();
                for(int k = 0; k < cmd_num; k++){
                    ZwaveAllInfoData.CmdStatus cmdSts = cmd_Status_list.get(k);
                    if (37 == cmdSts.cmd_class || 38 == cmdSts.cmd_class) {
                        // Curtains, buzzers, alarms and wall switches share the binary and
                        // multilevel classes but are left out of the room power state.
                        if (cmdSts.support_curtain == 1 || cmdSts.support_buzzer == 1 || cmdSts.support_alarm == 1 || cmdSts.support_wall_switch == 1) {
                            continue;
                        }
                        if (cmdSts.cmd_on_off_status > 0) {
                            x++;
                        } else {
                            y++;
                        }
                    }
                }
            }
        }

        // The result depends on the count of lit switches x and unlit switches y: all off with
        // status 1, or all on with status 0, gives 1; with a mix, 1 only when something is on and
        // status is 1; a room with no counted switches gives -1.
        if (x == 0 && y != 0 && 1 == status) {
            return 1;
        } else if (x != 0 && y == 0 && 0 == status) {
            return 1;
        } else if (x != 0 || y != 0) {
            if (x != 0 && 1 == status)
                return 1;
            else
                return 0;
        }
        return -1;
    }



    public TextView show_sensor_string(int status, TextView text) {
        text.setText("");
        // 0xFF and any code not listed leave the text empty, because it is cleared first.
        switch(status) {
            case 0xFF:
                break;
            case 0:
                text.setText(getResources().getString(R.string.zwave_device_curtain));
                break;
            case 1:
            case 7:
                text.setText(getResources().getString(R.string.dimmer_control));
                break;
            case 2:
            case 0x04:
                text.setText(getResources().getString(R.string.zwave_device_color_bulb));
                break;
            case 3:
                text.setText(getResources().getString(R.string.zwave_device_siren));
                break;
            case 5:
                text.setText(getResources().getString(R.string.zwave_device_door_lock));
                break;
            case 100:
                text.setText(getResources().getString(R.string.zwave_device_smoke));
                break;
            case 101:
                text.setText(getResources().getString(R.string.zwave_device_motion));
                break;
            case 102:
                text.setText(getResources().getString(R.string.zwave_device_door_window));
                break;
            case 103:
                text.setText(getResources().getString(R.string.zwave_device_luminance));
                break;
            case 104:
                text.setText(getResources().getString(R.string.zwave_device_temperature));
                break;
            case 105:
                text.setText(getResources().getString(R.string.zwave_device_humidity));
                break;
            case 106:
                text.setText(getResources().getString(R.string.zwave_device_co));
                break;
            case 107:
                text.setText(getResources().getString(R.string.zwave_device_co2));
                break;
            case 108:
                text.setText(getResources().getString(R.string.zwave_device_heat));
                break;
            case 109:
                text.setText(getResources().getString(R.string.zwave_device_water));
                break;
            case 110:
                text.setText(getResources().getString(R.string.zwave_device_freeze));
                break;
            case 111:
                text.setText(getResources().getString(R.string.zwave_device_tamper));
                break;
            case 112:
                text.setText(getResources().getString(R.string.zwave_device_aux));
                break;
            case 113:
                text.setText(getResources().getString(R.string.zwave_device_tilt));
                break;
            case 114:
                text.setText(getResources().getString(R.string.zwave_device_glass_break));
                break;
            case 115:
                text.setText(getResources().getString(R.string.zwave_device_battery));
                break;
            case 116:
                text.setText(getResources().getString(R.string.zwave_device_power_meter));
                break;
            case 117:
                text.setText(getResources().getString(R.string.zwave_device_intrusion));
                break;
            default:
                break;
        }
        return text;
    }

    int parse_fail_code(byte[] pkt){
        int ix, responseCode = 1, failedReason = 1;
        // Seven bytes are needed to read the magic, the size and the version byte at index 6;
        // shorter or null input returns -1 like a bad magic, while a bad version returns -2.
        if (pkt == null || pkt.length < 7) {
            Log.e("LiveVideoActivityZ", "packet too short");
            return -1;
        }
        if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
            Log.e("LiveVideoActivityZ",String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        // Byte 6 holds the format version and is also where the type-length-value scan starts, so
        // a version byte of 1 is read again as the first entry type.
        if (1 != pkt[6]) {
            Log.e("LiveVideoActivityZ",String.format("message format version %d incorrect", pkt[6]));
            return -2;
        }

        // The packet size is big-endian in bytes 2 and 3, read unsigned, so 0x01 0x2C gives 300;
        // the loop stops at this size or at the end of the array, whichever comes first.
        int packetSize = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);

        // entries are laid out as type, length, value
        for (ix = 6; ix < packetSize && ix + 1 < pkt.length;) {
            switch (pkt[ix]) {
                case 0x09: // response code
                    // The value byte is read only when it lies inside the array, so a truncated
                    // final entry leaves the default code in place.
                    if (ix + 2 < pkt.length) {
                        responseCode = pkt[ix + 2];
                    }
                    break;
                case 0x0A: // failed reason
                    if (ix + 2 < pkt.length) {
                        failedReason = pkt[ix + 2];
                    }
                    break;
                default:
                    break;

            }

            // Each step skips the type byte, the length byte and the value, so an entry with
            // length 4 at index 6 moves ix to 12; the length is read unsigned, so a byte of 0xFF
            // skips 255 bytes rather than moving backwards.
            ix = ix + Utility.toUnsigned(pkt[ix + 1]) + 2;
        }

        Log.d("LiveVideoActivityZ", "Parse done!");

        // A response code of 0 means success and returns 0; any other code returns the failed
        // reason, which stays 1 when no reason entry was present.
        if (responseCode == 0) {
            Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", (byte) 0));
            return 0;
        }

        Log.e("Qoo", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
        return failedReason;
    }

    @Override
    public void networkAvailable() {
            change_network_show_disconnect = false;
            // The disconnect path runs only while rendering, and clearing the flag first keeps a
            // repeated network callback from showing a second dialog.
            if(start_rendering){
                start_rendering = false;
                change_network_show_disconnect = true;
                try {
                    if(null != dialog && dialog.isShowing()){
                        // The loading wheel is dismissed only while the activity is alive, since
                        // dismissing a dialog on a dead window can throw the exceptions caught
                        // below.
                        if (null != mLiveVideoActivityZ && !mLiveVideoActivityZ.isFinishing()) {

                            dialog.dismiss();

                        }

                    }
                } catch (final NullPointerException e) {
                    Log.i("LiveVideoActivityZ", e.toString());
                } catch (final IllegalArgumentException e) {
                    Log.i("LiveVideoActivityZ", e.toString());
                }catch (final WindowManager.BadTokenException e) {
                    Log.i("LiveVideoActivityZ", e.toString());
                }

                MsgDialog msgDialog = new MsgDialog(LiveVideoActivityZ.this, R.string.disconnect, R.string.null_string , false, R.string.ok, (dialog, which) -> {
                        // While a recording close is in progress, OK does nothing and the activity
                        // stays open.
                        if(!record_close_status) {
                        if(button_status == 0) {
                            audio_command_control = 0;
                            new support_two_way().execute(cd.camId);
                        }
                        if(1 == record_status){
                            record_status = 0;
                            path = getFileStreamPath(cd.camId).toString();
                            new support_recording().execute(cd.camId);
                            isWaitRecording = true;
                        }
                        if (isRecording) {
                            stopRecording();
                        }
                        unRegisterUpdateListener();
                        end_6666 = true;
                        end = true;


                        bundle = new Bundle();
                        intent = new Intent();
                        // The gateway data is returned when present, otherwise the camera data,
                        // together with the source size.
                        bundle.putSerializable("CameraData", (gatewayCameraData == null) ? cd : gatewayCameraData);
                        bundle.putSerializable("width", src_width);
                        bundle.putSerializable("height", src_height);
                        intent.putExtras(bundle);
                        setResult(resultCode, intent);

                            // When a recording stop was just requested, the connection is closed
                            // 500 ms later so the recording request can go out on the open
                            // connection first.
                            if(isWaitRecording){
                                Handler h = new Handler();
                                h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopConnection();
                                    }
                                }, 500);
                            }
                            else{
                                stopConnection();
                            }


                        if(null != push_play_status && push_play_status.equals("open")){
                            Log.e("LiveVideoActivityZ", "Screen turns ON!");
                        }
                        if (gen_handler != null) {
                            gen_handler.removeCallbacksAndMessages(null);
                        }
                        System.runFinalization();
                        Runtime.getRuntime().gc();
                        System.gc();

                            // Finishing waits the same 500 ms as stopConnection when recording was
                            // pending, so the activity does not end before its delayed close runs.
                            if(isWaitRecording){
                                Handler h = new Handler();
                                h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 500);
                            }
                            else{
                                finish();
                            }

                        }
                    }
                );

                // The dialog is shown only if the activity is still alive; a stale window token is
                // caught and logged.
                if(null != mLiveVideoActivityZ && !mLiveVideoActivityZ.isFinishing()) {
                        show_disconnect_dialog = true;
                    try{
                        msgDialog.Show();
                    }catch (final WindowManager.BadTokenException e) {
                        Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                    }
                }
                Log.d("LiveVideoActivityZ", "Check network again!!  " + NetworkStateReceiver.connetced_name);
            }
    }

}
