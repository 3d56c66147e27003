package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivityForRoomCamera extends  Activity  implements  ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
	 SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener , ZwaveDeviceUpdateListener.LiveUpdateListener  {
	 
     public static Activity LiveVideoActivityZForRoomCamera;	
     
	 //Bundle 
	 Bundle bundle;
	 
	 //Intent
	 Intent intent;
	 
	 Button disconnect;
	 LoadingDialog custom_dialog;
	 CameraData cd;
	 
     boolean change_network_show_disconnect = false;
     int record_status = 0;
     int resultCode = 0;
     
     private static boolean isRecording = false;
     
     int src_width = 0;
     int src_height = 0;
     int use_channel_number;
     
     boolean start_rendering = false;
	 boolean end = false;
	 boolean end_6666 = false;
	 String path; //Recording file in user file path
	 
	 Handler gen_handler;
	 String push_play_status;
	 
	 int zwave_node_count = 0;
	 int room_count = -1;
	 ArrayList<ZwaveRoomInfoData> room_list;
	 ArrayList<ZwaveAllInfoData> node_list;

     //Font
     Typeface font;

     //The flag for init Zwave room sensor UI is done or not
     boolean isInitUI = false;

    //View
    View view;

    //View pager
    List<View> viewList;

    int status;

    //Text badge for temperature
    TextView[] Room_temperature_text = {reserved_5,Room_temperature_text_1,Room_temperature_text_2,
            Room_temperature_text_3,Room_temperature_text_4,Room_temperature_text_5,Room_temperature_text_6,
            Room_temperature_text_7,Room_temperature_text_8,Room_temperature_text_9,Room_temperature_text_10,
            Room_temperature_text_11};
    TextView[] Room_humidity_text = {reserved_6,Room_humidity_text_1,Room_humidity_text_2,
            Room_humidity_text_3,Room_humidity_text_4,Room_humidity_text_5,Room_humidity_text_6,
            Room_humidity_text_7,Room_humidity_text_8,Room_humidity_text_9,Room_humidity_text_10,
            Room_humidity_text_11};
    TextView[] Room_luminance_text = {reserved_7,Room_luminance_text_1,Room_luminance_text_2,
            Room_luminance_text_3,Room_luminance_text_4,Room_luminance_text_5,Room_luminance_text_6,
            Room_luminance_text_7,Room_luminance_text_8,Room_luminance_text_9,Room_luminance_text_10,
            Room_luminance_text_11};

    int audio_command_control = -1;

    int button_status = 1; // 0: Two-Way talk, 1: Connected
    boolean show_disconnect_dialog = false;
    boolean record_close_status = false;
    boolean isWaitRecording = false;

    private boolean isSuportMultiSwitchColorDimmer(ZwaveAllInfoData mCurrentData){

        for(int i=0;i<mCurrentData.cmd_Status_list.size();i++){

            ZwaveAllInfoData.CmdStatus mCurrentCmdStatus = mCurrentData.cmd_Status_list.get(i);
            // True when any command class of the node equals 51; only the first match matters.
            if(mCurrentCmdStatus.cmd_class == 51) {
                return true;
            }

        }
        return false;
    }


    private void resumeConnection() {
        Log.i("Qoo", "resumeConnection camer = " + cd.camId);

        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            byte[] camid = EncodingUtils.getBytes(cd.camId, "UTF-8");
            // Fixed 25-byte control frame: 0xAB 0xCD magic, then bytes 2-3 as a big-endian length
            // (0x0015 = 21), the channel number at index 8 and the first nine bytes of camId at
            // indexes 11-19. camId must encode to at least 9 UTF-8 bytes, or indexing camid throws
            // ArrayIndexOutOfBoundsException; only the first nine bytes are sent.
            byte[] data = {(byte) 0xAB, (byte) 0xCD, (byte) 0x00, (byte) 0x15, (byte) 0x01, (byte) 0x07, (byte) 0x01,
                    (byte) 0x01, (byte) use_channel_number,(byte) 0x02, (byte) 0x0A, camid[0], camid[1], camid[2], camid[3],
                    camid[4], camid[5], camid[6], camid[7],camid[8] , (byte) 0x00, (byte) 0x03, (byte) 0x01, (byte) 0x00,(byte) 0xFE};
            InetAddress address;

            try {
                address = InetAddress.getByName("127.0.0.1");
                // The frame goes only to the loopback address on UDP port 6037, so it reaches a
                // process on the same device; it is fire-and-forget, and no reply is read.
                DatagramPacket packet = new DatagramPacket(data, data.length,address, 6037);

                try {
                    socket.send(packet);
                    // The socket is closed and nulled on success so the finally block does not
                    // close it again; on any failure the finally block closes it.
                    socket.close();
                    socket = null;
                } catch (IOException ie) {
                    Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                }
            } catch (UnknownHostException uhe) {
                Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
            }
        } catch (SocketException se) {
            Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
        } finally {
            if (socket != null) {
                socket.close();
                socket = null;
            }
        }
    }

    public TextView show_sensor_string(int sensor_type, TextView this_text){
        this_text.setText("");
        switch (sensor_type){
            case 0:
                this_text.setText(getResources().getString(R.string.zwave_device_curtain));
                break;
            case 1:
                this_text.setText(getResources().getString(R.string.dimmer_control));
                break;
            case 2:
                this_text.setText(getResources().getString(R.string.zwave_device_color_bulb));
                break;
            case 3:
                this_text.setText(getResources().getString(R.string.zwave_device_siren));
                break;
            case 4:
                this_text.setText(getResources().getString(R.string.zwave_device_color_bulb));
                break;
            case 5:
                this_text.setText(getResources().getString(R.string.zwave_device_door_lock));
                break;
            case 7:
                this_text.setText(getResources().getString(R.string.dimmer_control));
                break;
            case 100:
                this_text.setText(getResources().getString(R.string.zwave_device_smoke));
                break;
            case 101:
                this_text.setText(getResources().getString(R.string.zwave_device_motion));
                break;
            case 102:
                this_text.setText(getResources().getString(R.string.zwave_device_door_window));
                break;
            case 103:
                this_text.setText(getResources().getString(R.string.zwave_device_luminance));
                break;
            case 104:
                this_text.setText(getResources().getString(R.string.zwave_device_temperature));
                break;
            case 105:
                this_text.setText(getResources().getString(R.string.zwave_device_humidity));
                break;
            case 106:
                this_text.setText(getResources().getString(R.string.zwave_device_co));
                break;
            case 107:
                this_text.setText(getResources().getString(R.string.zwave_device_co2));
                break;
            case 108:
                this_text.setText(getResources().getString(R.string.zwave_device_heat));
                break;
            case 109:
                this_text.setText(getResources().getString(R.string.zwave_device_water));
                break;
            case 110:
                this_text.setText(getResources().getString(R.string.zwave_device_freeze));
                break;
            case 111:
                this_text.setText(getResources().getString(R.string.zwave_device_tamper));
                break;
            case 112:
                this_text.setText(getResources().getString(R.string.zwave_device_aux));
                break;
            case 113:
                this_text.setText(getResources().getString(R.string.zwave_device_tilt));
                break;
            case 114:
                this_text.setText(getResources().getString(R.string.zwave_device_glass_break));
                break;
            case 115:
                this_text.setText(getResources().getString(R.string.zwave_device_battery));
                break;
            case 116:
                this_text.setText(getResources().getString(R.string.zwave_device_power_meter));
                break;
            case 117:
                this_text.setText(getResources().getString(R.string.zwave_device_intrusion));
                break;
        }
        return this_text;
    }
    /**
     *   Update Zwave Room Sensor UI
     *  */
    public void updateZwaveRoomSensorUI(){

        if(!isInitUI)
            return;

        for (int k = 1 ; k <= room_list.size() ; k++){
            View view = null;
            int current_room;
            // Rooms are numbered from 1, but room number room_count is stored at index 0 of
            // room_list, so that number is remapped to 0. Every other k is used directly, so a
            // list where room_count is not within 1..size reads past the end.
            if(k==room_count){ //The room numbered room_count is kept at index 0
                current_room = 0;
            }
            else{
                current_room = k;
            }
            ZwaveRoomInfoData tempRoomInfo = room_list.get(current_room);
            // Page 0 holds no rooms. Rooms 1-4 go on page 1, 5-8 on page 2 and 9 and above on page
            // 3, each only if the pager has that many pages.
            if(k != 0 && 4 >= k && viewList.size() >= 2){
                view = viewList.get(1);
            }
            else if(4 < k && k <= 8 && viewList.size() >= 3){
                view = viewList.get(2);
            }
            else if(8 < k && viewList.size() >= 4){
                view = viewList.get(3);
            }

            String[] sensor_value_split = getSensorValueForSingleRoom(tempRoomInfo).split(",");

            // If the page for this room does not exist, the whole update stops here, and no later
            // room is updated either.
            if(view == null)
                return;
            String temperature_str = "";
            String temperature_str_scale = "";
            String humidity_str = "";
            String humidity_str_scale = "";
            String luminance_str = "";
            String luminance_str_scale = "";
            // getSensorValueForSingleRoom writes -1 for a sensor with no reading, so the value is
            // blanked. Because contains is used, any reading whose text includes "-1", such as
            // -10.5, is blanked as well.
            if(sensor_value_split[0].contains("-1")){//No sensor value
                temperature_str = "";
                temperature_str_scale = "";
            }
            else{//Sensor value found
                temperature_str = sensor_value_split[0];
                temperature_str_scale = sensor_value_split[1];
            }
            if(sensor_value_split[2].contains("-1")){//No sensor value
                humidity_str = "";
                humidity_str_scale = "";
            }
            else{//Sensor value found
                humidity_str = sensor_value_split[2];
                humidity_str_scale = sensor_value_split[3];
            }
            if(sensor_value_split[4].contains("-1")){//No sensor value
                luminance_str = "";
                luminance_str_scale = "";
            }
            else{//Sensor value found
                luminance_str = sensor_value_split[4];
                luminance_str_scale = sensor_value_split[5];
            }

            font = AppUtils.getTypefaceByCustom(getAssets());

            // The view lookup result is stored back into the shared array slot for room k, so
            // arrays and id tables must have at least one more entry than the highest room number;
            // with 12 slots that is room 11.
            if((Room_temperature_text[k] = (TextView) view.findViewById(id_temperature_text[k])) != null){
                // Converts a Fahrenheit reading to Celsius when the camera is set to Celsius, e.g.
                // 77 °F gives (77-32)*5/9 = 25. The int cast truncates toward zero rather than
                // rounding.
                if(temperature_str_scale.equals("°F") && 1 == cd.temperature_scale_is_Celsius ){
                    double temperature_string = Double.parseDouble(temperature_str);
                    temperature_str = new Integer((int) ((temperature_string-32)*5/9)).toString();
                    temperature_str_scale = "°C";
                }

                // Converts a Celsius reading to Fahrenheit when the camera is set to Fahrenheit,
                // e.g. 25 °C gives 77. The label is not changed, since the scale is shown by the
                // badge background set below.
                if(temperature_str_scale.equals("°C") && 0 == cd.temperature_scale_is_Celsius){
                    double temperature_string = Double.parseDouble(temperature_str);
                    temperature_str = new Integer((int) (temperature_string*9/5+32)).toString();

                }
                Room_temperature_text[k].setText(temperature_str);
                Room_temperature_text[k].setTypeface(font);
            }

            if((Room_humidity_text[k] = (TextView) view.findViewById(id_humidity_text[k])) != null){
                Room_humidity_text[k].setText(humidity_str);
                Room_humidity_text[k].setTypeface(font);
            }

            if((Room_luminance_text[k] = (TextView) view.findViewById(id_luminance_text[k])) != null){
                Room_luminance_text[k].setText(luminance_str);
                Room_luminance_text[k].setTypeface(font);
            }

            if((Room_temperature_scale[k] = (TextView) view.findViewById(id_temperature_scale[k])) != null){
                if(1 == cd.temperature_scale_is_Celsius){
                    Room_temperature_scale[k].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_c_scale));
                }
                else{
                    Room_temperature_scale[k].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_f_scale));
                }
            }


        }
    }

    /**
     *   Get the Zwave sensor value
     *  @param temp_room_data the room whose sensor node ids are looked up
     *  @return the sensor values and scales, separated by commas
     */
    public String getSensorValueForSingleRoom(ZwaveRoomInfoData temp_room_data) {

        double temperature,temperature_pointed,luminance,luminance_pointed,humidity,humidity_pointed;
        String temperature_str = "null",luminance_str = "null",humidity_str = "null";

        temperature = temperature_pointed = luminance = luminance_pointed = humidity = humidity_pointed= -1;

        //Find the values of the room's sensor nodes
        for (int j =0; j < zwave_node_count; j++) {
            ZwaveAllInfoData temp_data = node_list.get(j);
            // These are not else-if checks, so a single node may supply several readings. If more
            // than one node matches, the last match in node_list wins.
            if (temp_room_data.temp_node_id == temp_data.node_id) {
                temperature_pointed = temp_data.temperature_str;
                temperature_str = temp_data.temperature_scale;
            }
            if (temp_room_data.humi_node_id == temp_data.node_id) {
                humidity_pointed = temp_data.humidity_str;
                humidity_str = temp_data.humidity_scale;
            }
            if (temp_room_data.lux_node_id == temp_data.node_id) {
                luminance_pointed = temp_data.luminance_str;
                luminance_str = temp_data.luminance_scale;
            }
        }
        temperature = temperature_pointed;
        luminance = luminance_pointed;
        humidity = humidity_pointed;
        // Output is always six comma-separated fields in the order temperature, scale, humidity,
        // scale, luminance, scale, which updateZwaveRoomSensorUI indexes as 0-5. Temperature keeps
        // its decimal, e.g. "22.5,°C,40,%,-1,null", while humidity and luminance are truncated to
        // int.
        return "" + temperature + ","+ temperature_str  + "," + (int)humidity + "," + humidity_str + "," + (int)luminance + "," + luminance_str;
    }

    // parsing incoming packet
    int parse_fail_code(byte[] pkt) {
        int data_offset = 0;
        int data_len = 0;
        int responseCode = 1;
        int failedReason = 1;

        // Every reply must start with the same 0xAB 0xCD magic as the frames this class sends; -1
        // and -2 are reserved for framing errors, so callers can tell them apart from a device
        // failure reason.
        if((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD) ){
            Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }
        // The version byte sits at offset 6; the walk over type-length-value entries also starts
        // here, so the version byte is itself read as the first entry's type.
        data_offset += 6;
        if (0x01 != pkt[data_offset]) {
            Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", pkt[data_offset]));
            return -2;
        }

        //calculate data length
        data_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
        if (NewHomeListPage.Debug_only){ 
	    	for (int i=0; i < data_len; i ++) {
	    		Log.i("LiveVideoForRoom", String.format("data [%d] = 0x%x", i, pkt[i]));
	    	}
        }

        // Each entry is type, length, then length value bytes, so the step is 2 + length, e.g.
        // type 0x09 with length 1 advances 3. A truncated or inconsistent length can index past
        // the end of pkt.
        while (data_offset < data_len) {
            switch (pkt[data_offset]) {
                case 0x09:
                    // For types 0x09 and 0x0A only the first value byte is read, as a signed byte,
                    // so values of 0x80 and above become negative.
                    responseCode = pkt[data_offset + 2];
                    break;
                case 0x0A:
                    failedReason = pkt[data_offset + 2];
                    break;
                default:
                    break;
            }
            data_offset += (2 + Utility.toUnsigned(pkt[data_offset + 1]));
        }

        Log.d("LiveVideoForRoom", "Parse done!");

        // parsing responseCode and failedReason
        if (0 == responseCode) {
            byte modelID = 0;
            Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", modelID));
            return 0;
        }
        else {
            Log.e("Qoo", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }

    @Override
    public void networkAvailable() {
        change_network_show_disconnect =false;

        // The dialog is raised only once per rendering session: start_rendering is cleared first,
        // so repeated network callbacks do not stack dialogs.
        if (start_rendering){
            start_rendering = false;

            change_network_show_disconnect =true;
            try {
                // Dismissing the loading dialog can throw while the window is going away, so these
                // exceptions are only logged.
                if (custom_dialog != null) {
                    if (custom_dialog.isShowing()) {
                        if (!isFinishing())
                            custom_dialog.dismiss();
                    }
                }
            } catch (NullPointerException npe) {
                                Log.i("LiveVideoForRoom",npe.toString());
            } catch (IllegalArgumentException iae) {
                                Log.i("LiveVideoForRoom",iae.toString());
            } catch (WindowManager.BadTokenException bte) {
                                Log.i("LiveVideoForRoom",bte.toString());
            }

            MsgDialog md = new MsgDialog(this, R.string.disconnect,R.string.error, false,R.string.ok,(dialog, which) -> {
                    // The whole teardown runs only when a recording close is not already in
                    // progress.
                    if (!record_close_status) {
                        if (0 == button_status) {
                            audio_command_control = 0;
                            new support_two_way().execute(cd.camId);
                        }

                        // An active recording is first told to stop asynchronously, and
                        // isWaitRecording then delays both stopConnection and finish by 500 ms to
                        // give it time to close.
                        if (1 == record_status) {
                            record_status = 0;

                            path = LiveVideoActivityForRoomCamera.this.getFileStreamPath(cd.camId).toString();
                            new support_recording().execute(cd.camId);
                            isWaitRecording = true;
                        }

                        // The result must be set before finish so the caller receives the camera
                        // data and video size.
                        disconnect.setPressed(true);


                        if(isRecording) {
                            stopRecording();
                        }
                        unRegisterUpdateListener();
                        end_6666 = true;
                        end = true;
                        bundle = new Bundle();
                        intent = new Intent();
                        bundle.putSerializable("CameraData", cd);
                        bundle.putSerializable("width", src_width);
                        bundle.putSerializable("height", src_height);

                        intent.putExtras(bundle);
                        LiveVideoActivityForRoomCamera.this.setResult(resultCode, intent);

                        // Delay the stop while the recording is being closed
                        if (isWaitRecording) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stopConnection();
                                }
                            }, 500);
                        } else {
                            stopConnection();
                        }

                        if(null != push_play_status) {
                            if(push_play_status.equals("open")) {
                                Log.e("LiveVideoForRoom", "Screen turns ON!");

                            }
                        }

                        if (gen_handler != null){
                            gen_handler.removeCallbacksAndMessages(null);
                        }

                        System.runFinalization();
                        Runtime.getRuntime().gc();
                        System.gc();

                        if (isWaitRecording) {
                            // The disconnect button is disabled during the 500 ms wait, so it
                            // cannot trigger a second teardown.
                            disconnect.setEnabled(false);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        } else {
                            finish();
                        }
                    }
            });

            // Checks the static activity reference, not this instance, so that field must be set
            // before networking callbacks arrive.
            if(! LiveVideoActivityZForRoomCamera.isFinishing()) {
                show_disconnect_dialog =true;
                md.Show();
            }

            Log.d("LiveVideoForRoom", "Check network again!!  "+ NetworkStateReceiver.connetced_name);
        }
    }

    @Override
    public void networkUnavailable() {
        change_network_show_disconnect =false;

        if (start_rendering){
            start_rendering = false;

            change_network_show_disconnect =true;
            try {
                if (custom_dialog != null) {
                    if (custom_dialog.isShowing()) {
                        if (!isFinishing())
                            custom_dialog.dismiss();
                    }
                }
            } catch (NullPointerException npe) {
                                Log.i("LiveVideoForRoom",npe.toString());
            } catch (IllegalArgumentException iae) {
                                Log.i("LiveVideoForRoom",iae.toString());
            } catch (WindowManager.BadTokenException bte) {
                                Log.i("LiveVideoForRoom",bte.toString());
            }

            // Same teardown as in networkAvailable; only the dialog message differs, so any change
            // to one should be made to both.
            MsgDialog md = new MsgDialog(this, R.string.disconnect,R.string.null_string, false,R.string.ok,(dialog, which) -> {

                    if (!record_close_status) {
                        if (0 == button_status) {
                            audio_command_control = 0;
                            new support_two_way().execute(cd.camId);
                        }

                        if (1 == record_status) {
                            record_status = 0;

                            path = LiveVideoActivityForRoomCamera.this.getFileStreamPath(cd.camId).toString();
                            new support_recording().execute(cd.camId);
                            isWaitRecording = true;
                        }

                        disconnect.setPressed(true);

                        if(isRecording) {
                            stopRecording();
                        }
                        unRegisterUpdateListener();
                        end_6666 = true;
                        end = true;
                        bundle = new Bundle();
                        intent = new Intent();
                        bundle.putSerializable("CameraData", cd);
                        bundle.putSerializable("width", src_width);
                        bundle.putSerializable("height", src_height);

                        intent.putExtras(bundle);
                        LiveVideoActivityForRoomCamera.this.setResult(resultCode, intent);

                        // Delay the stop while the recording is being closed
                        if (isWaitRecording) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stopConnection();
                                }
                            }, 500);
                        } else {
                            stopConnection();
                        }

                        if(null != push_play_status) {
                            if(push_play_status.equals("open")) {
                                Log.e("LiveVideoForRoom", "Screen turns ON!");

                            }
                        }

                        if (gen_handler != null){
                            gen_handler.removeCallbacksAndMessages(null);
                        }

                        System.runFinalization();
                        Runtime.getRuntime().gc();
                        System.gc();

                        if (isWaitRecording) {
                            disconnect.setEnabled(false);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        } else {
                            finish();
                        }
                    }
            });

            if(! LiveVideoActivityZForRoomCamera.isFinishing()) {
                show_disconnect_dialog =true;
                md.Show();
            }
        }
        Log.d("LiveVideoForRoom", "network is disconnected");
    }
    
}
