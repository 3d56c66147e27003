package com.cydenex.mCamView2;

import android.app.Activity;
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
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Live view screen for a room camera. Among other roles, it turns taps on Z-Wave device buttons
 * into panels, dialogs or on/off commands for the node behind each button.
 */
public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {
    /**
     * Static, so the colour bulb's power state is shared by every instance of this screen. The
     * colour picker branch sets it from the chosen node's colorful_power_on_off_status.
     */
    static boolean power_on = false;

    CameraData cd;
    CameraData zwave_control_Camera;
    View view;
    SeekBar switch_seek_bar;
    int muti_switch_value;
    int switch_muti_node_id;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    int switch_thermostat_node_id;
    int thermostat_scale;
    ZwaveAllInfoData.CmdStatus colorfulCmdClass;
    ArrayList<ZwaveAllInfoData> node_list;
    RelativeLayout zwave_x1;

    ZwaveAllInfoData z_Data_air;
    int color_node_position = 0;
    Button muti_switch_porgressBtnButton = null;
    boolean support_temperature = false;
    boolean show_color_picker = false;

    Handler mmHandler = null;
    /**
     * Maps each progress button shown while a command is pending to the time it was added, in
     * milliseconds. It is only filled when a toggle branch sets wait_for_progress.
     */
    Map<Button, Long> btn_waittime_map = new HashMap<Button, Long>();
    /**
     * Set once a progress button has been added. While it is true, the fallback branch ignores
     * further taps, so only one command can be pending at a time.
     */
    boolean is_wait_progress_btn = false;
    Button colorPicker_porgressBtnButton = null;
    /**
     * Holds -1 until a setpoint thermostat button is tapped. It then holds the live reading cast
     * to int, so 21.7 becomes 21.
     */
    int thermostatInitValue = -1;
    Button thermostat_porgressBtnButton = null;

    int multi_channel_switch_position = 0;

    Button currentProgressBtn = null;

    /**
     * Click handler for one Z-Wave control button. node_id, cmd_data and the two buttons must be
     * set before the first click, because onClick reads them all without null checks.
     */
    private class SwitchButtonClickListener implements View.OnClickListener {
        ZwaveAllInfoData.CmdStatus cmd_data;
        int node_id;
        Button progress_btn;
        Button btn;


        @Override
        public void onClick(View v) {
            boolean wait_for_progress = false;
            Log.i("LiveVideoForRoom", String.format("node id = %d, cmd class = %d, cmd on off status = %d",
                    node_id, cmd_data.cmd_class, cmd_data.cmd_on_off_status));
            // Records the progress button for every tap, even when no command is sent.
            currentProgressBtn = progress_btn;

            if (cmd_data.support_thermostat == 1) {
                muti_switch_porgressBtnButton = progress_btn;

                // If no node matches, z_Data_air keeps whatever node the previous tap chose. If no
                // tap ever matched, it is still null and the next line throws.
                for (int i = 0; i < node_list.size(); i++) {
                    ZwaveAllInfoData zd = node_list.get(i);
                    if (zd.node_id == node_id) {
                        z_Data_air = zd;
                        break;
                    }
                }

                // Only the DARKIN_AC type opens the older AirControllPanel, which also gets
                // airHandler and a ZXT600 mode. Every other type opens AirNewControllPanel, which
                // receives neither.
                if (z_Data_air.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()) {
                    AirControllPanel AC_Panel;
                    AC_Panel = new AirControllPanel(LiveVideoActivityForRoomCamera.this, zwave_control_Camera, R.style.CustomProgressDialog);
                    if (DeviceUtil.isZXT600(z_Data_air.manufacturerId))
                        AC_Panel.enableZXT600();
                    AC_Panel.setData(z_Data_air);
                    AC_Panel.setHandler(airHandler);
                    AC_Panel.show();
                } else {
                    AirNewControllPanel AC_Panel = new AirNewControllPanel(LiveVideoActivityForRoomCamera.this, zwave_control_Camera, R.style.CustomProgressDialog);
                    AC_Panel.setData(z_Data_air);
                    AC_Panel.show();
                }
            } else if (cmd_data.support_setpoint_thermostat == 1) {
                switch_thermostat_node_id = node_id;
                thermostat_porgressBtnButton = progress_btn;
                // The cast truncates toward zero, so 22.9 becomes 22 and -0.5 becomes 0.
                thermostatInitValue = (int) cmd_data.live_str;
                // This is an exact, case-sensitive match. Any other unit string, including "°c",
                // is treated as Fahrenheit (scale 1).
                if (cmd_data.scale_str.equals("°C")) {
                    thermostat_scale = 0;
                } else {
                    thermostat_scale = 1;
                }
                // Dialog id 10 is the setpoint dialog. It reads switch_thermostat_node_id,
                // thermostat_scale and thermostatInitValue, so all three are set before it opens.
                onCreateDialog(10).show();
            } else if (1 == cmd_data.support_temperature) {
                wait_for_progress = false;
                double current_temperature;
                SpannableString temperature;
                current_temperature = cmd_data.live_str;
                // Each tap flips the camera's display unit and shows the reading in the new unit.
                // The reading is converted only when its own unit differs. For example, 20 °C
                // shows as 68 and 68 °F shows as 20.
                if (1 == zwave_control_Camera.temperature_scale_is_Celsius) {
                    btn.setBackgroundResource(R.drawable.new_home_f_live);
                    zwave_control_Camera.temperature_scale_is_Celsius = 0;
                    if (cmd_data.scale_str.equalsIgnoreCase("°C")) {
                        double value = new TemperatureConverter(current_temperature,
                                TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit();
                        temperature = new SpannableString((new Integer((int) Math.round(value))).toString());
                    } else {
                        // The reading is already in the target unit, so it is only rounded. 71.5
                        // becomes 72.
                        long value = Math.round(current_temperature);
                        temperature = new SpannableString(String.valueOf(value));
                    }
                } else {
                    zwave_control_Camera.temperature_scale_is_Celsius = 1;
                    btn.setBackgroundResource(R.drawable.new_home_c_live);
                    if (cmd_data.scale_str.equalsIgnoreCase("°F")) {
                        double value = new TemperatureConverter(current_temperature,
                                TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius();
                        temperature = new SpannableString((new Integer((int) Math.round(value))).toString());
                    } else {
                        long value = Math.round(current_temperature);
                        temperature = new SpannableString(String.valueOf(value));
                    }
                }
                // Triples the text size of the number alone. The HTML fragment appended below gets
                // no span.
                temperature.setSpan(new RelativeSizeSpan(3f), 0, temperature.length(), 0); // set size
                btn.setText(TextUtils.concat(temperature, Html.fromHtml("<font face=\"arial\"><big>")));
                if (true == NewHomeListPage.support_Zwave && cd.support_zwave == 1)
                    updateZwaveRoomSensorUI();

                // Sends message what=0 to mmHandler, which must already exist here. A null
                // mmHandler throws on this line.
                Message msg = mmHandler.obtainMessage();
                msg.what = 0;
                msg.sendToTarget();
            } else {
                // While a progress button is showing, taps that reach this branch are dropped. The
                // thermostat and temperature branches above are not gated by it.
                if (!is_wait_progress_btn) {
                    // send_zwave_cmd type 11 turns the device on, 12 turns it off
                    if (38 == cmd_data.cmd_class) //complex switch
                    {
                        muti_switch_porgressBtnButton = progress_btn;
                        muti_switch_value = cmd_data.cmd_on_off_status;
                        cmd_data_for_muti_switch = cmd_data;
                        switch_muti_node_id = node_id;
                        wait_for_progress = false;
                        // A multilevel switch reports 99 as its highest level. It is shown as 100
                        // so the seek bar reaches its end.
                        if (muti_switch_value == 99)
                            muti_switch_value = 100;
                        if (null != switch_seek_bar)
                            switch_seek_bar.setProgress(muti_switch_value);
                        // Flags the switch as colour-capable when any command class on the same
                        // node supports colour. The flag is never cleared here, so it stays set on
                        // later taps.
                        for (int i = 0; i < node_list.size(); i++) {
                            ZwaveAllInfoData zd = node_list.get(i);
                            if (switch_muti_node_id == zd.node_id) {
                                for (int j = 0; j < zd.cmd_Status_list.size(); j++) {
                                    if (1 == zd.cmd_Status_list.get(j).support_colorful) {
                                        cmd_data_for_muti_switch.support_colorful_switch = 1;
                                    }
                                }
                                break;
                            }
                        }
                        // A device with system, buzzer, alarm and access control toggles straight
                        // away. The local status is set before any reply arrives: 99 means on, 0
                        // means off.
                        if (cmd_data.support_system == 1 && cmd_data.support_buzzer == 1 && cmd_data.support_alarm == 1 &&
                                cmd_data.support_access_control == 1) {
                            if (0 == cmd_data.cmd_on_off_status) {
                                send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
                                cmd_data.cmd_on_off_status = 99;
                            } else {
                                send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                                cmd_data.cmd_on_off_status = 0;
                            }

                        } else if (cmd_data.support_buzzer == 1 && cmd_data.support_alarm == 1 &&
                                cmd_data.support_multilevel_switch == 1) {
                            wait_for_progress = false;
                            Log.e("LiveVideoForRoom", "cmd_on_off_status : " + cmd_data.cmd_on_off_status);
                            // When the siren is off, dialog 11 asks before it is switched on.
                            // Switching it off happens directly.
                            if (0 == cmd_data.cmd_on_off_status) {
                                LiveVideoActivityForRoomCamera.this.onCreateDialog(11).show();
                            } else {
                                send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                                cmd_data.cmd_on_off_status = 0;
                            }
                        } else {
                            ZwaveAllInfoData zw_all_info = null;
                            // The loop has no break, so if node ids repeat, the last matching node
                            // wins.
                            for (ZwaveAllInfoData zwaveAllInfoData : node_list) {
                                if(zwaveAllInfoData.node_id == node_id){
                                    zw_all_info = zwaveAllInfoData;
                                }
                            }
                            if (zw_all_info != null){
                                new SwitchMultiLevelDialog(LiveVideoActivityForRoomCamera.this, zw_all_info, zwave_control_Camera).show();
                            } else {
                                // No node matches this id, so dialog 9 is shown in place of the
                                // multilevel dialog.
                                onCreateDialog(9).show();
                            }
                        }
                    } else if (1 == cmd_data.support_alarm && 1 == cmd_data.isControllble &&
                            cmd_data.support_multilevel_switch != 1) // alarm
                    {
                        // The toggle branches below update cmd_on_off_status optimistically. A
                        // progress button is then shown until the device answers.
                        wait_for_progress = true;
                        if ((1 == cmd_data.cmd_on_off_status)) {
                            cmd_data.cmd_on_off_status = 0;
                            send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                        } else {

                            cmd_data.cmd_on_off_status = 1;
                            send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
                        }
                    } else if (1 == cmd_data.support_garage) // garage
                    {
                        wait_for_progress = true;
                        Log.e("LiveVideoForRoom", "status : " + cmd_data.cmd_on_off_status + " cmd class : " + cmd_data.cmd_class);
                        // The garage state is not changed locally. Any status other than 0 or 1
                        // sends no command, but a progress button is still added.
                        if (1 == cmd_data.cmd_on_off_status) {
                            send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                        } else if (0 == cmd_data.cmd_on_off_status)
                            send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);

                    } else if (1 == cmd_data.support_switch && 1 != cmd_data.support_multichannal_switch) // switch
                    {
                        wait_for_progress = true;
                        if ((1 == cmd_data.cmd_on_off_status)) {
                            cmd_data.cmd_on_off_status = 0;
                            send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                        } else {
                            cmd_data.cmd_on_off_status = 1;
                            send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
                        }
                    } else if (1 == cmd_data.support_switch && 1 == cmd_data.support_multichannal_switch) // mutichannel
                    {
                        wait_for_progress = false;
                        muti_switch_porgressBtnButton = progress_btn;
                        muti_switch_value = cmd_data.cmd_on_off_status;
                        cmd_data_for_muti_switch = cmd_data;
                        switch_muti_node_id = node_id;

                        // Without a break, the last node with this id sets the position. If none
                        // matches, the position from the previous tap is reused.
                        for (int i = 0; i < node_list.size(); i++) {
                            ZwaveAllInfoData zd = node_list.get(i);
                            if (node_id == zd.node_id) {
                                multi_channel_switch_position = i;
                            }
                        }
                        // parameters[2] and parameters[3] are passed to the panel as they stand.
                        // The array must hold at least four entries.
                        MultiChannelPanel devicePanel = new MultiChannelPanel(node_id, cmd_data.parameters[2], cmd_data.parameters[3], view.getContext(), R.style.CustomProgressDialog);
                        MultiChannelPanel multiChannelPanel = devicePanel;

                        multiChannelPanel.setZwaveData(node_list.get(multi_channel_switch_position));

                        // On ABUSZuno devices the panel style follows parameters[2]: 37 gives
                        // on/off channels and anything else gives level channels. On other
                        // devices, on/off is used unless there are more level channels than on/off
                        // channels.
                        if (DeviceUtil.isABUSZuno(node_list.get(multi_channel_switch_position).manufacturerId)) {
                            if (cmd_data.parameters[2] == 37)
                                multiChannelPanel.setonoff(node_list.get(multi_channel_switch_position).multi_status,
                                        node_list.get(multi_channel_switch_position).isMulti, false,
                                        node_list.get(multi_channel_switch_position).multi_channel_name);
                            else
                                multiChannelPanel.setLevel(node_list.get(multi_channel_switch_position).multi_level_status,
                                        node_list.get(multi_channel_switch_position).isMultiLevel, false,
                                        node_list.get(multi_channel_switch_position).multi_channel_name);
                        } else {
                            if (node_list.get(multi_channel_switch_position).isMulti >= node_list.get(multi_channel_switch_position).isMultiLevel)
                                multiChannelPanel.setonoff(node_list.get(multi_channel_switch_position).multi_status,
                                        node_list.get(multi_channel_switch_position).isMulti, false,
                                        node_list.get(multi_channel_switch_position).multi_channel_name);
                            else
                                multiChannelPanel.setLevel(node_list.get(multi_channel_switch_position).multi_level_status,
                                        node_list.get(multi_channel_switch_position).isMultiLevel, false,
                                        node_list.get(multi_channel_switch_position).multi_channel_name);
                        }

                        multiChannelPanel.setHandler(msgHandler);
                        multiChannelPanel.show();
                    } else if (1 == cmd_data.support_colorful) {//ColorPicker
                        wait_for_progress = false;
                        Log.d("LiveVideoForRoom", "彩色燈");
                        colorPicker_porgressBtnButton = progress_btn;
                        show_color_picker = true;
                        // Without a break, power_on follows the last node with this id. If none
                        // matches, color_node_position keeps its value from the previous tap.
                        for (int i = 0; i < node_list.size(); i++) {
                            ZwaveAllInfoData zd = node_list.get(i);
                            if (node_id == zd.node_id) {
                                color_node_position = i;
                                Log.e("LiveVideoForRoom", "node_id : " + node_id);
                                Log.e("LiveVideoForRoom", "colorful_power_on_off_status : " + node_list.get(i).colorful_power_on_off_status);
                                if (node_list.get(i).colorful_power_on_off_status > 0) {
                                    power_on = true;
                                } else {
                                    power_on = false;
                                }
                            }
                        }
                        colorfulCmdClass = cmd_data;
                        ZwaveAllInfoData mZwaveAllInfoData = node_list.get(color_node_position);
                        ColorPickerDialog mColorPickerDialog = new ColorPickerDialog(LiveVideoActivityForRoomCamera.this, zwave_control_Camera, mZwaveAllInfoData.node_id, mZwaveAllInfoData,
                                new ColorPickerDialog.CallBack() {
                                    @Override
                                    public void onReqSuccess() {
                                    }

                                    @Override
                                    public void onReqFail(int eCode) {

                                    }

                                    @Override
                                    public void onReqSend() {

                                    }
                                });
                        mColorPickerDialog.createColorPickerDialogWithSingleDevice();
                        mColorPickerDialog.show();
                    } else {
                        // wait_for_progress is set before the type checks. A device that is
                        // neither a lock nor a buzzer still gets a progress button, even though no
                        // command is sent.
                        wait_for_progress = true;
                        if ((1 == cmd_data.support_door_lock) && 1 == cmd_data.isControllble) {
                            if (1 == (cmd_data.cmd_on_off_status)) {
                                cmd_data.cmd_on_off_status = 0;
                                send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                            } else {
                                cmd_data.cmd_on_off_status = 1;
                                send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
                            }
                        } else if (1 == cmd_data.support_buzzer && cmd_data.support_multilevel_switch != 1) {
                            // Any positive status counts as on for a buzzer, but switching it on
                            // stores 1.
                            if (cmd_data.cmd_on_off_status > 0) {
                                cmd_data.cmd_on_off_status = 0;
                                send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
                            } else {
                                cmd_data.cmd_on_off_status = 1;
                                send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
                            }
                        }
                    }
                    // Adds the progress button to zwave_x1 and records when it was added.
                    // is_wait_progress_btn then blocks new commands until something else clears
                    // it. Adding the same button again while it is already attached to a parent
                    // would throw.
                    if (wait_for_progress) {
                        zwave_x1.addView(progress_btn);
                        Long time = System.currentTimeMillis();
                        btn_waittime_map.put(progress_btn, time);
                        is_wait_progress_btn = true;
                    }
                }
            }
        }
    }
}
