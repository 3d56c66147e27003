package com.cydenex.mCamView2;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.FanControllerDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener
        , NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    CameraData cd;

    private LiveVideoActivityZViewModel viewModel;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    int muti_switch_value;
    int switch_muti_node_id;

    static boolean power_on = false;
    public int temperature_scale_is_Celsius = -1;

    LiveLoadingWheel dialog;

    int switch_thermostat_node_id;
    int thermostat_scale;
    int thermostatInitValue = -1;
    Button thermostat_porgressBtnButton = null;

    int[] set_node_data;

    SeekBar switch_seek_bar;
    int color_node_position = 0;

    Button muti_switch_porgressBtnButton = null;
    Button currentProgressBtn = null;
    ZwaveAllInfoData.CmdStatus colorfulCmdClass;
    boolean support_temperature = false;

    boolean show_color_picker = false;

    int[] req_type = {0,0,0,0,0};

    RelativeLayout zwave_x1;

    ArrayList<ZwaveAllInfoData> node_list;

    Handler dialog_handler = null;

    ZwaveAllInfoData z_Data_air;

    View view;

    Map<Button,Long> btn_waittime_map = new HashMap<>();
    boolean is_wait_progress_btn = false;
    Button colorPicker_porgressBtnButton = null;

    int multi_channel_switch_position = 0;

    private class SwitchButtonClickListener implements View.OnClickListener {
        ZwaveAllInfoData.CmdStatus cmd_data;
        int node_id;
        Button btn;
        Button progress_btn;

        @Override
        public void onClick(View v) {
            // set when a command was sent and the progress button has to be shown
            boolean wait_pg_btn = false;
            Log.i("LiveVideoActivityZ", String.format("node id = "
                            + "%d, cmd class = %d, cmd on off status = %d",
                    node_id, cmd_data.cmd_class, cmd_data.cmd_on_off_status));
            // While a progress button is shown, every click is ignored; the flag is set only at
            // the end of this method when a command was sent.
            if (is_wait_progress_btn)
                return;
            // Recorded before branching so the multi-channel fan path can animate it via
            // currentProgressBtn.
            currentProgressBtn = progress_btn;
            // Checks run in a fixed order and the first matching capability wins, so a node
            // flagged for several features gets only the earliest handler; reordering the branches
            // changes which panel opens.
            if (1 == cmd_data.support_thermostat) {
                muti_switch_porgressBtnButton = progress_btn;

                z_Data_air = viewModel.getDeviceDataById(node_id);
                // Compared by ordinal, so this branch depends on the enum order of device_type
                // matching AnotherGatewayType.
                if(z_Data_air.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()) {
                    AirControllPanel cp = new AirControllPanel(LiveVideoActivityZ.this,viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog);

                    if (DeviceUtil.isZXT600(z_Data_air.manufacturerId))
                        cp.enableZXT600();


                    cp.setData(z_Data_air);
                    cp.setHandler(airHandler);
                    cp.show();
                }
                else {
                    AirNewControllPanel cp = new AirNewControllPanel(LiveVideoActivityZ.this,viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog);
                    cp.setData(z_Data_air);
                    cp.show();
                }
                // Returns before the progress button logic; the air panel reports back through
                // airHandler instead.
                return;

            } else if (1 == cmd_data.support_setpoint_thermostat) {
                switch_thermostat_node_id = node_id;
                thermostat_porgressBtnButton = progress_btn;
                // The live reading is truncated toward zero, e.g. 23.7 becomes 23 as the dialog's
                // starting value.
                thermostatInitValue = (int) cmd_data.live_str;
                // Any scale text other than exactly "°C" is treated as Fahrenheit (scale 1).
                if (cmd_data.scale_str.equals("°C")) {
                    thermostat_scale = 0;
                } else
                    thermostat_scale = 1;
                onCreateDialog(10).show();
                return;
            } else if (1 == cmd_data.support_temperature) {
                // A click on a temperature sensor sends no command; it flips the camera-wide
                // display scale and redraws the reading.
                SpannableString temperature_str;
                double live_str = cmd_data.live_str;
                // The current scale is flipped first, so the branch below converts to the new
                // scale: when it was Celsius the text becomes Fahrenheit, e.g. 20 °C shows as 68.
                if (1 == cd.temperature_scale_is_Celsius) {
                    cd.temperature_scale_is_Celsius = 0;
                    // Converts only when the device reports the other unit; a reading already in
                    // the target unit is just rounded.
                    if (cmd_data.scale_str.equalsIgnoreCase("°C"))
                        temperature_str = new SpannableString(new Integer((int) Math.round(new TemperatureConverter(live_str, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                    else
                        temperature_str = new SpannableString(String.valueOf(Math.round(live_str)));
                }
                else {
                    cd.temperature_scale_is_Celsius = 1;
                    if (cmd_data.scale_str.equalsIgnoreCase("°F"))
                        temperature_str = new SpannableString(new Integer((int) Math.round(new TemperatureConverter(live_str, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                    else
                        temperature_str = new SpannableString(String.valueOf(Math.round(live_str)));

                }

                // Persists the new scale so later screens use it too.
                viewModel.updateCameraTemperatureScale(cd.temperature_scale_is_Celsius);

                // Enlarges the whole number to three times normal size.
                temperature_str.setSpan(new RelativeSizeSpan(3f), 0, temperature_str.length(), 0);
                btn.setText(TextUtils.concat(temperature_str, Html.fromHtml("<font face=\"arial\"><big>")));

                if (NewHomeListPage.support_Zwave && cd.support_zwave == 1) {
                    updateZwaveRoomSensorUI();
                }

                // Message 0 goes to dialog_handler, which must be set before a temperature button
                // is clicked.
                Message msg = dialog_handler.obtainMessage();
                msg.what = 0;
                msg.sendToTarget();
                return;

            } else if (38 == cmd_data.cmd_class) { // Multilevel switch

                muti_switch_porgressBtnButton = progress_btn;
                muti_switch_value = cmd_data.cmd_on_off_status;
                cmd_data_for_muti_switch = cmd_data;
                switch_muti_node_id = node_id;

                // Z-Wave multilevel switches report 99 as their top level; it is shown as 100 so
                // the seek bar reaches its end.
                if (muti_switch_value == 99)
                    muti_switch_value = 100;

                if (switch_seek_bar != null)
                    switch_seek_bar.setProgress(muti_switch_value);


                // Marks the switch as also colour-capable when any command of the same node
                // supports colour, so later handling can treat it as a colour light.
                for (int i = 0; i < node_list.size(); i++) {
                    ZwaveAllInfoData node_data = node_list.get(i);
                    if (switch_muti_node_id != node_data.node_id)
                        continue;

                    for (int j = 0; j < node_data.cmd_Status_list.size(); j++) {
                        ZwaveAllInfoData.CmdStatus status = node_data.cmd_Status_list.get(j);
                        if (1 == status.support_colorful) {
                            cmd_data_for_muti_switch.support_colorful_switch = 1;
                        }
                    }
                    break;
                }

                // A node that is a combined system, buzzer, alarm and access-control device
                // toggles directly: command 11 when off, 12 when on.
                if (1 == cmd_data.support_system && 1 == cmd_data.support_buzzer
                        && 1 == cmd_data.support_alarm
                        && 1 == cmd_data.support_access_control) {
                    if (cmd_data.cmd_on_off_status == 0) {
                        send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
                    } else {
                        send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                    }
                } else if (1 == cmd_data.support_buzzer && 1 == cmd_data.support_alarm
                        && 1 == cmd_data.support_multilevel_switch) {
                    Log.e("LiveVideoActivityZ", "cmd_on_off_status : " + cmd_data.cmd_on_off_status);
                    // For a buzzer-alarm with a level control, turning on goes through dialog 11,
                    // while turning off is sent at once.
                    if (cmd_data.cmd_on_off_status == 0) {
                        onCreateDialog(11).show();
                    } else
                        send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);

                }
                else {
                    ZwaveAllInfoData data = null;
                    for (ZwaveAllInfoData all : node_list){
                        if (all.node_id == node_id) {
                            data = all;
                            break;
                        }
                    }

                    // Dialog 9 is the fallback when the node is no longer in node_list.
                    if (data != null) {
                        new SwitchMultiLevelDialog(LiveVideoActivityZ.this, data,getCurrentZwaveCameraData()).show();
                    }
                    else {
                        onCreateDialog(9).show();
                    }
                }

            } else if (1 == cmd_data.support_alarm && 1 == cmd_data.isControllble && cmd_data.support_multilevel_switch!=1) {
                if (cmd_data.cmd_on_off_status > 0) {
                    send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                    wait_pg_btn = true;
                } else {
                    // Access-control value 2 asks for confirmation in dialog 13 before switching
                    // on, so no progress button is shown here.
                    if (cmd_data.support_access_control == 2) {
                        muti_switch_porgressBtnButton = progress_btn;
                        cmd_data_for_muti_switch = cmd_data;
                        switch_muti_node_id = node_id;
                        onCreateDialog(13).show();
                    } else {
                        send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
                        wait_pg_btn = true;
                    }
                }


            } else if (1 == cmd_data.support_garage) {   // Garage door
                Log.e("LiveVideoActivityZ","status : " + cmd_data.cmd_on_off_status + " cmd class : " + cmd_data.cmd_class);
                // Only status 0 or 1 sends a command, yet the progress button is shown for any
                // status.
                if(cmd_data.cmd_on_off_status == 1){
                    send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                }
                else if(cmd_data.cmd_on_off_status == 0){
                    send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
                }
                wait_pg_btn = true;
            } else if (1 == cmd_data.support_switch && 1 != cmd_data.support_multichannal_switch) {
                if (cmd_data.cmd_on_off_status > 0)
                    send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                else
                    send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
                wait_pg_btn = true;
            } else if (1 == cmd_data.support_switch && 1 == cmd_data.support_multichannal_switch) {
                muti_switch_porgressBtnButton = progress_btn;
                muti_switch_value = cmd_data.cmd_on_off_status;
                cmd_data_for_muti_switch = cmd_data;
                switch_muti_node_id = node_id;
                // No break, so if a node id appears twice the last match wins; if none matches,
                // the position kept from an earlier click is used.
                for(int i = 0 ; i < node_list.size() ;i++){
                    if(node_id == node_list.get(i).node_id){
                        multi_channel_switch_position = i;
                    }
                }

                if (node_list.get(multi_channel_switch_position).zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                    // parameters[0] selects the fan variant: 1 opens the fan dialog, 2 toggles
                    // channel 1 directly.
                    if (cmd_data.parameters[0] == 1) {
                        FanControllerDialog dialog = new FanControllerDialog(LiveVideoActivityZ.this, getCurrentZwaveCameraData().camId, node_id, FanControllerDialog.DISPLAY_TYPE.FAN_ONLY, () -> {

                        });

                    } else if (cmd_data.parameters[0] == 2) {

                        // Marks the next request as a binary on/off so the request task builds its
                        // frame from set_node_data.
                        req_type[0] = 1;


                        // The last byte is the inverse of channel 1's current state: 0 turns it
                        // off, 0xFF turns it on.
                        if (node_list.get(multi_channel_switch_position).multi_status[1]){
                            set_node_data = new int[]{0, 0xCA, 0, 0x09, switch_muti_node_id, 0x07, 0x60, 0x0D, 0, 0x02, 0x25, 0x01, 0};
                        }else{
                            set_node_data = new int[]{0, 0xCA, 0, 0x09, switch_muti_node_id, 0x07, 0x60, 0x0D, 0, 0x02, 0x25, 0x01, 0xFF};
                        }

                        // Fades the progress button in when switching off and out when switching
                        // on, following the same channel state.
                        if (node_list.get(multi_channel_switch_position).multi_status[1]) {
                            setFadeInAnim(currentProgressBtn);
                        } else {
                            setFadeOutAnim(currentProgressBtn);
                        }
                        new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    }
                } else {
                    MultiChannelPanel mlp = new MultiChannelPanel(node_id,cmd_data.parameters[2],cmd_data.parameters[3],view.getContext(),R.style.CustomProgressDialog);
                    mlp.setZwaveData(node_list.get(multi_channel_switch_position));

                    // For this manufacturer the panel kind comes from the channel's command class
                    // (0x25 is binary switch); for others the larger of the on/off and level
                    // channel counts decides.
                    if (DeviceUtil.isABUSZuno(node_list.get(multi_channel_switch_position).manufacturerId)) {
                        if (cmd_data.parameters[2] == 0x25) { // is switch
                            mlp.setonoff(node_list.get(multi_channel_switch_position).multi_status,node_list.get(multi_channel_switch_position).isMulti,false,node_list.get(multi_channel_switch_position).multi_channel_name);
                        } else {
                            mlp.setLevel(node_list.get(multi_channel_switch_position).multi_level_status,node_list.get(multi_channel_switch_position).isMultiLevel,false,node_list.get(multi_channel_switch_position).multi_channel_name);
                        }
                    }else {
                        if (node_list.get(multi_channel_switch_position).isMulti >= node_list.get(multi_channel_switch_position).isMultiLevel) {
                            mlp.setonoff(node_list.get(multi_channel_switch_position).multi_status, node_list.get(multi_channel_switch_position).isMulti, false, node_list.get(multi_channel_switch_position).multi_channel_name);
                        } else {
                            mlp.setLevel(node_list.get(multi_channel_switch_position).multi_level_status, node_list.get(multi_channel_switch_position).isMultiLevel, false, node_list.get(multi_channel_switch_position).multi_channel_name);
                        }
                    }

                    mlp.setHandler(msgHandler);
                    mlp.show();
                }

            } else if (1 == cmd_data.support_colorful) {    // Colorful
                Log.d("LiveVideoActivityZ", "彩色燈");
                colorPicker_porgressBtnButton = progress_btn;
                show_color_picker = true;
                // No break: the last node with a matching id sets the position and the shared
                // power_on flag.
                for (int i = 0; i < node_list.size(); i++) {
                    if (node_id == node_list.get(i).node_id) {
                        color_node_position = i;
                        Log.e("LiveVideoActivityZ","node_id : " + node_id );
                        Log.e("LiveVideoActivityZ","colorful_power_on_off_status : " + node_list.get(color_node_position).colorful_power_on_off_status);
                        if (node_list.get(color_node_position).colorful_power_on_off_status > 0) {
                            power_on = true;
                        } else {
                            power_on = false;
                        }
                    }
                }
                colorfulCmdClass = cmd_data;
                // If no node matched, color_node_position still holds the value from an earlier
                // click, so another node's data may be shown.
                ZwaveAllInfoData data = node_list.get(color_node_position);
                ColorPickerDialog dialog = new ColorPickerDialog(LiveVideoActivityZ.this, getCurrentZwaveCameraData(),data.node_id,data, new ColorPickerDialog.CallBack() {
                    @Override
                    public void onReqSend() {


                    }

                    @Override
                    public void onReqSuccess() {

                    }

                    @Override
                    public void onReqFail(int result_code) {

                    }
                });
                dialog.createColorPickerDialogWithSingleDevice();
                dialog.show();
            } else if (1 == cmd_data.support_sound_switch) {
                new SoundSwitchDialog(LiveVideoActivityZ.this, getCurrentZwaveCameraData().camId, node_id, () -> {

                });
            } else {
                // Door locks act only when controllable, and status 1 (locked) sends command 12;
                // any other status sends 11.
                if (1 == cmd_data.support_door_lock && 1 == cmd_data.isControllble) {
                    if (1 == cmd_data.cmd_on_off_status)
                        send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                    else
                        send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);

                } else if (1 == cmd_data.support_buzzer && cmd_data.support_multilevel_switch != 1) {
                    if (cmd_data.cmd_on_off_status > 0)
                        send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                    else
                        send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);

                }
                // Set even when neither inner condition matched and no command was sent, so the
                // progress button may appear without a request.
                wait_pg_btn = true;
            }
            // The parent check keeps a button already on screen from being added again, which
            // would throw.
            if (wait_pg_btn && progress_btn.getParent() == null) {
                zwave_x1.addView(progress_btn);
                Long nowTime = System.currentTimeMillis();
                // The start time per button lets the waiting state be timed out later.
                btn_waittime_map.put(progress_btn, nowTime);
                is_wait_progress_btn = true;
            }
        }
    }
}
