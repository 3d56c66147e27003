package com.cydenex.mCamView2.HDFragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.ObjectSerializer;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AirLearnPanel;
import com.cydenex.utility.AvLearnPanel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZmoteLearnPanel;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import com.triggertrap.seekarc.SeekArc;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {
    ZwaveShareData shareData;
    public ZwaveAllInfoData z_Data;
    Long systime;
    CameraData cd;
    View functionView;
    String[] Admin_data = new String[2];
    int fail_number;
    private AirLearnPanel airLearnPanelDialog;
    public int single_data_generic;
    public int single_data_specific;
    public int single_data_num_cmds;
    public int single_cmdLen;
    public int single_cmd_class;
    public int single_cmd;
    public int single_Parameters_single;
    int airLearnParameters0, airLearnParameters1, airLearnParameters2;
    private int delaySetpointValue;
    boolean support_curtain;
    private int settingChannelValue;
    private Handler handler_button;
    int send_zwave_type;
    private ZwaveEventListViewModel viewModel;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    boolean is_button_click;
    boolean is_wait_progress_btn;
    boolean thread_done;

    ZwaveAllInfoData.CmdStatus resend_cmd_data;
    int resend_cmd_data_position;
    ZwaveAllInfoData zd;
    ZwaveAllInfoData currentZwaveAllInfoData;
    Handler resend_cmd_handler;
    int resend_cmd_times;
    int resend_cmd_Max_times;

    /**
     * Clamps the wanted value to the dial range (43 to 82 in Fahrenheit, 6 to 28 in Celsius), then
     * moves the arc one step at a time until its mapped value matches. The loop only ever
     * increments, so the arc has to start at or below the position for the target.
     */
    private void changeThermostatProgress(SeekArc arc, int progress) {
        if (cd.temperature_scale_is_Celsius == 0) {  //0 is F
            if (progress < 43)
                progress = 43;
            else if (progress > 82)
                progress = 82;
        } else if (cd.temperature_scale_is_Celsius == 1) {
            if (progress < 6)
                progress = 6;
            else if (progress > 28)
                progress = 28;
        }

        // step the arc forward until it shows the wanted temperature
        while (convertThermometerSeekArcProgressByScale(arc.getProgress()) != progress) {
            arc.setProgress(arc.getProgress() + 1);
        }
    }

    /**
     * Returns the starting dial value in the user's display scale, converting from the device's
     * own scale when the two differ. On conversion it also rewrites temperature_scale_Thermostat
     * on the passed object, so later reads see the display scale. Converted results below zero are
     * raised to 0; unconverted values are only rounded.
     */
    private int getInitSeekProgress(CameraData cd, ZwaveAllInfoData zwaveAllInfoData, double temperature) {
        double temp = temperature;
        int initSeekProgress = (int) temp;
        if (1 == cd.temperature_scale_is_Celsius) {
            if (zwaveAllInfoData.temperature_scale_Thermostat.contains("F")) {
                TemperatureConverter converter = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                double newTemperature = converter.toCelsius();
                initSeekProgress = (int) Math.round(newTemperature);
                initSeekProgress = initSeekProgress >= 0 ? initSeekProgress : 0;
                zwaveAllInfoData.temperature_scale_Thermostat = "°C";
            } else {
                initSeekProgress = (int) Math.round(temp);
            }
        } else {
            if (zwaveAllInfoData.temperature_scale_Thermostat.contains("C")) {
                TemperatureConverter converter = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                double newTemperature = converter.toFahrenheit();
                initSeekProgress = (int) Math.round(newTemperature);
                initSeekProgress = initSeekProgress >= 0 ? initSeekProgress : 0;
                zwaveAllInfoData.temperature_scale_Thermostat = "°F";
            } else {
                initSeekProgress = (int) Math.round(temp);
            }
        }
        return initSeekProgress;
    }

    /**
     * Shows the starting temperature in the text view and moves the arc to match, then keeps the
     * text in sync with the mapped dial value while the user drags.
     */
    private void setupSeekArc(SeekArc arc, TextView seekProgressText) {
        String progressStrTmp = "";

        int initSeekProgress = getInitSeekProgress(cd, currentZwaveAllInfoData, currentZwaveAllInfoData.temperature_str_Thermostat);
        seekProgressText.setText((cd.temperature_scale_is_Celsius == 0) ? (progressStrTmp + initSeekProgress + "°F") : (progressStrTmp + initSeekProgress + "°C"));
        changeThermostatProgress(arc, initSeekProgress);

        arc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekArc seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekArc seekBar) {
            }

            @Override
            public void onProgressChanged(SeekArc bar, int progress, boolean fromUser) {
                String progressStr = "";
                // The raw arc progress is 0 to 100, so it is mapped to degrees before it is shown.
                progress = convertThermometerSeekArcProgressByScale(bar.getProgress());
                progressStr = (cd.temperature_scale_is_Celsius == 0) ? (progressStr + progress + "°F") : (progressStr + progress + "°C");
                seekProgressText.setText(progressStr);
            }
        });
    }

    /**
     * Maps arc progress 0 to 100 linearly onto the degree range of the display scale. For example,
     * in Fahrenheit a progress of 50 gives round(50 / 100 * 39) + 43 = 20 + 43 = 63, and in
     * Celsius it gives round(50 / 100 * 22) + 6 = 11 + 6 = 17. Any scale value other than 0 or 1
     * leaves both bounds at 0, so every progress maps to 0.
     */
    private int convertThermometerSeekArcProgressByScale(int progress) {
        int upperBound = 0;
        int lowerBound = 0;

        if (cd.temperature_scale_is_Celsius == 0) {     // °F
            upperBound = 82;
            lowerBound = 43;
        } else if (cd.temperature_scale_is_Celsius == 1) {      // °C
            upperBound = 28;
            lowerBound = 6;
        }
        float fl_progress = (float) progress;
        float changeProgress = (Math.round(fl_progress / 100 * (upperBound - lowerBound))) + lowerBound;
        progress = (int) changeProgress;
        return progress;
    }

    /**
     * Turns a failure code for a command into a dialog. The busy flags are cleared and the loading
     * dialog is dismissed before the finishing check, so they are reset even when no dialog can be
     * shown. When the screen is finishing, the learn panels stay open, no button message is sent
     * and thread_done is not set.
     */
    public void selete_show_dialog_type(int cmd, int fail_number) {
        is_wait_progress_btn = false;
        is_button_click = false;
        dismissInVisibleLoadingDialog();
        if (isFinishing()) return;
        Log.i("mCamView-ZwaveEventList", String.format("show error msg -> cmd = %d, fail code = %d", cmd, fail_number));
        Log.i("Qoo", "show error msg -> cmd = " + cmd + " , fail code = " + fail_number);
        // Stored before the dialogs are created so they can read it.
        this.fail_number = fail_number;
        switch (fail_number) {
            case 2:
                createDialog(12).show();
                break;
            case 3:
                createDialog(1).show();
                break;
            case 4:
                createDialog(10).show();
                break;
            case 5:
                // For code 5 the dialog also depends on which command failed.
                switch (cmd) {
                    case 2:
                        createDialog(3).show();
                        break;
                    case 5:
                    case 19:
                        createDialog(8).show();
                        break;
                    case 14:
                        createDialog(14).show();
                        break;
                    default:
                        createDialog(17).show();
                        break;
                }
                break;
            case 7:
                (new MsgDialog(functionView.getContext(), R.string.null_string, R.string.thermostat_queueduntil, false, R.string.ok, (dialog, id2) -> {
                    z_Data.themostatSetpointTempValue = delaySetpointValue;
                    viewModel.updateDelayThermostatValueToRealm(z_Data);
                    delaySetpointValue = -1;
                    refreshList();
                })).Show();
                break;
            case 26:
                (new MsgDialog(getActivity(), R.string.error, R.string.usernameerror, false, R.string.ok, (dialog, id2) -> {
                    cd.save_account = null;
                    Admin_data[0] = null;
                    systime = 0L;
                })).Show();
                break;
            case 1002:
                (new MsgDialog(functionView.getContext(), R.string.null_string, R.string.learn_fail)).Show();
                break;
            default:
                createDialog(3).show();
                break;
        }

        // Send types 999 and 1999 are the only ones that close the air learn panel held by this
        // fragment. The static learn dialogs are closed for every code.
        if (this.send_zwave_type == 999 || this.send_zwave_type == 1999) {
            if (airLearnPanelDialog != null) {
                if (airLearnPanelDialog.isShowing())
                    airLearnPanelDialog.dismiss();
            }
        }
        dismissLearnDialog();
        // Message 1 goes to the button handler after every shown error, together with thread_done.
        handler_button.sendEmptyMessage(1);
        thread_done = true;
    }

    /**
     * The shared static dialog fields are cleared only when their dialog was showing. A dialog
     * that is not showing keeps its reference.
     */
    private void dismissLearnDialog() {
        if (AvLearnPanel.alertDialog != null) {
            if (AvLearnPanel.alertDialog.isShowing()) {
                AvLearnPanel.alertDialog.dismiss();
                AvLearnPanel.alertDialog = null;
            }
        }

        if (AirLearnPanel.alertDialog != null) {
            if (AirLearnPanel.alertDialog.isShowing()) {
                AirLearnPanel.alertDialog.dismiss();
                AirLearnPanel.alertDialog = null;
            }
        }

        if (ZmoteLearnPanel.alertDialog != null) {
            if (ZmoteLearnPanel.alertDialog.isShowing()) {
                ZmoteLearnPanel.alertDialog.dismiss();
                ZmoteLearnPanel.alertDialog = null;
            }
        }
    }

    /**
     * Checks whether the device status in zd differs from the status recorded when the command was
     * sent. When bool is true and it differs, the on/off command is sent again after 2 seconds.
     * Nothing is sent once resend_cmd_times reaches resend_cmd_Max_times. Any entry without
     * support_curtain equal to 1 always returns false. A NullPointerException, for example from a
     * missing zd, is logged and leaves the result false.
     */
    public boolean reSendCmd(boolean bool) {
        boolean re_send = false;
        if (resend_cmd_data != null && (resend_cmd_times != resend_cmd_Max_times)) {
            try {
                Log.i("Qoo", "origin data = " + resend_cmd_data + ", status = " + resend_cmd_data.cmd_on_off_status);
                Log.i("Qoo", "new data = " + zd.cmd_Status_list.get(resend_cmd_data_position) + ", status = " + zd.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status);
                // a curtain counts as changed once it left the fully open state, other devices on any status change
                if (1 == resend_cmd_data.support_curtain) {
                    if (99 <= resend_cmd_data.cmd_on_off_status) {
                        if (zd.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status < 99) {
                            re_send = true;
                        }
                    } else if (zd.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status != resend_cmd_data.cmd_on_off_status) {
                        re_send = true;
                    }
                }
                if (re_send) {
                    if (bool) {
                        resend_cmd_times++;
                        // A new Handler is created for each retry, and each retry adds one to the
                        // count.
                        resend_cmd_handler = new Handler();
                        resend_cmd_handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("Qoo", "Resend Cmd");
                                new zwave_binery_on_off().execute(new String[]{cd.camId});
                            }
                        }, 2000L);
                    }
                }
            } catch (NullPointerException e) {
                Log.i("Qoo", e.toString());
            }
        }
        return re_send;
    }

    /**
     * Stores nodeID_map as a serialized string under one key. commit() writes synchronously. If
     * serialization fails, the key is left unchanged and the commit still runs.
     */
    public void writeSettingsToFile() {
        SharedPreferences.Editor prefsEditor;
        SharedPreferences appSharedPrefs = getActivity().getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);
        prefsEditor = appSharedPrefs.edit();
        try {
            prefsEditor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage());
        }

        prefsEditor.commit();
    }

    /**
     * Converts only when the value's scale is the opposite of the display scale. Converted values
     * are rounded and raised to 0 if negative. Unconverted values are cut to an integer, so 71.6
     * becomes "71".
     */
    private String temperatureTrans(double temp, String temperature_scale_str) {
        Log.e("victor", "2temp =" + temp + ", scale =" + temperature_scale_str + ", cd.temperature_scale_is_Celsius =" + cd.temperature_scale_is_Celsius);
        if (1 == cd.temperature_scale_is_Celsius) {
            if (temperature_scale_str.equalsIgnoreCase("°F")) {

                TemperatureConverter converter = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                double newTemperature = converter.toCelsius();
                temp = (int) Math.round(newTemperature);
                temp = 0 <= temp ? temp : 0;
            }
        } else {
            if (temperature_scale_str.equalsIgnoreCase("°C")) {

                TemperatureConverter converter = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                double newTemperature = converter.toFahrenheit();
                temp = (int) Math.round(newTemperature);
                temp = 0 <= temp ? temp : 0;
            }
        }

        return (int) temp + "";
    }

    /**
     * A null string gives "". Other input must parse as a double or parseDouble throws. In Celsius
     * display mode, a "°C" scale goes through Fahrenheit-to-Celsius and any other scale through
     * Celsius-to-Fahrenheit. In Fahrenheit mode the value is only cut to an integer.
     */
    private String beforeTemperatureTrans(String tempString, String temperature_scale_str) {
        Log.e("victor", "1temp =" + tempString + ", scale =" + temperature_scale_str + ", cd.temperature_scale_is_Celsius =" + cd.temperature_scale_is_Celsius);
        if (null == tempString) return "";
        double temp = Double.parseDouble(tempString);
        if (1 == cd.temperature_scale_is_Celsius) {
            if (temperature_scale_str.equalsIgnoreCase("°C")) {
                TemperatureConverter converter = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                double newTemperature = converter.toCelsius();
                temp = (int) Math.round(newTemperature);
                temp = 0 <= temp ? temp : 0;
            } else {
                TemperatureConverter converter = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                double newTemperature = converter.toFahrenheit();
                temp = (int) Math.round(newTemperature);
                temp = 0 <= temp ? temp : 0;
            }
        }
        return (int) temp + "";
    }

    //region Parse msg
    int Parse_airc_get_single_data(byte[] GSS_msg) {
        // Header layout: bytes 0 and 1 are the magic id, bytes 2 and 3 are the big-endian total
        // size, byte 5 is the type and byte 6 is the version. The field walk also starts at byte
        // 6.
        int pos = 6;
        if (GSS_msg == null || GSS_msg.length <= pos) {
            Log.e("mCamView-ZwaveEventList", "message too short");
            return -1;
        }
        // packets start with the magic id 0xAB 0xCD
        if ((byte) 0xab != GSS_msg[0] || (byte) 0xcd != GSS_msg[1]) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", GSS_msg[0], GSS_msg[1]));
            return -1;
        }

        if (1 != GSS_msg[6]) {
            Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", GSS_msg[6]));
            return -2;
        }

        if (0xfe != Utility.toUnsigned(GSS_msg[5])) {
            Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", GSS_msg[5], 0xfe));
            return -3;
        }

        // The declared size is capped at the real array length, so a size of 0x0100 = 256 on a
        // 100-byte array stops the walk at 100.
        int message_size = Math.min((Utility.toUnsigned(GSS_msg[2]) << 8) + Utility.toUnsigned(GSS_msg[3]), GSS_msg.length);
        while (pos < message_size) {
            switch (GSS_msg[pos]) {
                case 0x66:
                    if (pos + 3 < GSS_msg.length)
                        Log.i("mCamView-ZwaveEventList", "next_value_len" + ((Utility.toUnsigned(GSS_msg[pos + 2]) << 8) + Utility.toUnsigned(GSS_msg[pos + 3])));
                    break;
                case (byte) 0xf9:
                    if (pos + 3 >= GSS_msg.length)
                        break;
                    int zwave_type;
                    zwave_type = (Utility.toUnsigned(GSS_msg[pos + 2]) << 8) + Utility.toUnsigned(GSS_msg[pos + 3]);
                    Log.e("harold", "zwave_type = " + zwave_type);
                    // Type 0xd3 has its command count at offset 37 and its first entry at offset
                    // 38.
                    if (0xd3 == zwave_type && pos + 37 < GSS_msg.length) {
                        single_data_num_cmds = Utility.toUnsigned(GSS_msg[pos + 37]);
                        parseGenericType(single_data_generic, single_data_specific);
                        if (single_data_num_cmds > 0) {
                            int cmd_start = pos + 38;
                            for (int i = 0; i < single_data_num_cmds; i++) {
                                if (cmd_start + 3 >= GSS_msg.length)
                                    break;
                                single_cmdLen = Utility.toUnsigned(GSS_msg[cmd_start + 0]);
                                single_cmd_class = Utility.toUnsigned(GSS_msg[cmd_start + 1]);
                                single_cmd = Utility.toUnsigned(GSS_msg[cmd_start + 2]);
                                single_Parameters_single = Utility.toUnsigned(GSS_msg[cmd_start + 3]);
                                // Each entry spans 28 bytes, and parameters start at its fourth
                                // byte. copyOfRange pads with zeros past the array end, so the
                                // fixed par indexes below stay in range even on a short final
                                // entry.
                                byte par[] = Arrays.copyOfRange(GSS_msg, cmd_start + 3, cmd_start + 3 + 25);
                                Log.i("OscarTest", "parse: single_cmd_class = " + single_cmd_class);
                                // With a channel selected (not -1), only an entry whose first
                                // parameter is that channel and whose third parameter is 0x70 is
                                // used, and its values sit three bytes later. Without a channel,
                                // an entry of class 0x70 is used directly. The first match ends
                                // the loop.
                                if (-1 != settingChannelValue) {
                                    if (single_cmd_class == 0x60 && par[0] == settingChannelValue && par[2] == 0x70) {
                                        airLearnParameters0 = par[4];
                                        airLearnParameters1 = par[5];
                                        airLearnParameters2 = par[6];
                                        break;
                                    }
                                } else {
                                    if (single_cmd_class == 0x70) {
                                        airLearnParameters0 = par[0];
                                        airLearnParameters1 = par[1];
                                        airLearnParameters2 = par[2];
                                        break;
                                    }
                                }
                                cmd_start += 28;
                            }//end for
                        }
                    }
                    break;
                default:
                    break;
            }
            // Fields are tag, length, then value. The next tag is at pos + 2 + length, so a length
            // byte of 4 at pos 6 moves to 12. The bounds check stops the loop before it reads a
            // length beyond the array.
            if (pos + 1 >= GSS_msg.length)
                break;
            pos += 2 + Utility.toUnsigned(GSS_msg[pos + 1]);
        }
        Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
        return 0;
    }

    /**
     * Uses the same checks and field walk as the air parser. It returns -1 when no entry has 0x70
     * as its third parameter. Otherwise it returns 1 when parameters 10 and 6 are 0x25 and 2, and
     * 0 when they are not. When several entries match, the last one decides.
     */
    int Parse_av_get_single_data(byte[] GSS_msg) {
        int result = -1;
        if (GSS_msg == null || GSS_msg.length <= 6) {
            Log.e("mCamView-ZwaveEventList", "message too short");
            return -1;
        }
        // packets start with the magic id 0xAB 0xCD
        if ((byte) 0xab != GSS_msg[0] || (byte) 0xcd != GSS_msg[1]) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", GSS_msg[0], GSS_msg[1]));
            return -1;
        }

        if (1 != GSS_msg[6]) {
            Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", GSS_msg[6]));
            return -2;
        }

        if (0xfe != Utility.toUnsigned(GSS_msg[5])) {
            Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", GSS_msg[5], 0xfe));
            return -3;
        }

        int pos = 6;
        int message_size = Math.min((Utility.toUnsigned(GSS_msg[2]) << 8) + Utility.toUnsigned(GSS_msg[3]), GSS_msg.length);
        while (pos < message_size) {
            switch (GSS_msg[pos]) {
                case 0x66:
                    if (pos + 3 < GSS_msg.length)
                        Log.i("mCamView-ZwaveEventList", "next_value_len" + ((Utility.toUnsigned(GSS_msg[pos + 2]) << 8) + Utility.toUnsigned(GSS_msg[pos + 3])));
                    break;
                case (byte) 0xf9:
                    if (pos + 3 >= GSS_msg.length)
                        break;
                    int zwave_type;
                    zwave_type = (Utility.toUnsigned(GSS_msg[pos + 2]) << 8) + Utility.toUnsigned(GSS_msg[pos + 3]);
                    Log.e("harold", "zwave_type = " + zwave_type);
                    if (0xd3 == zwave_type && pos + 37 < GSS_msg.length) {
                        single_data_num_cmds = Utility.toUnsigned(GSS_msg[pos + 37]);
                        parseGenericType(single_data_generic, single_data_specific);
                        if (single_data_num_cmds > 0) {

                            int cmd_start = pos + 38;
                            for (int i = 0; i < single_data_num_cmds; i++) {
                                if (cmd_start + 3 >= GSS_msg.length)
                                    break;
                                single_cmdLen = Utility.toUnsigned(GSS_msg[cmd_start + 0]);
                                single_cmd_class = Utility.toUnsigned(GSS_msg[cmd_start + 1]);
                                single_cmd = Utility.toUnsigned(GSS_msg[cmd_start + 2]);
                                single_Parameters_single = Utility.toUnsigned(GSS_msg[cmd_start + 3]);
                                byte par[] = Arrays.copyOfRange(GSS_msg, cmd_start + 3, cmd_start + 3 + 25);
                                Log.e("harold", "single_cmdLen = " + single_cmdLen + " single_cmd_class = " + single_cmd_class + " single_cmd = " + single_cmd);
                                Log.e("harold", "par[0] = 0x" + toHex(par[0]) +
                                        ", par[1] = 0x" + toHex(par[1]) +
                                        ", par[2] = 0x" + toHex(par[2]) +
                                        ", par[3] = 0x" + toHex(par[3]) +
                                        ", par[4] = 0x" + toHex(par[4]) +
                                        ", par[5] = 0x" + toHex(par[5]) +
                                        ", par[6] = 0x" + toHex(par[6]) +
                                        ", par[7] = 0x" + toHex(par[7]) +
                                        ", par[8] = 0x" + toHex(par[8]) +
                                        ", par[9] = 0x" + toHex(par[9]) +
                                        ", par[10] = 0x" + toHex(par[10]) +
                                        ", par[11] = 0x" + toHex(par[11])
                                );

                                if (par[2] == 0x70) {
                                    result = (par[10] == 0x25 && par[6] == 2) ? 1 : 0;
                                }
                                cmd_start += 28;
                            }//end for
                        }

                    }
                    break;

                default:
                    break;
            }
            if (pos + 1 >= GSS_msg.length)
                break;
            pos += 2 + Utility.toUnsigned(GSS_msg[pos + 1]);
        }
        Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
        return result;
    }
    //endregion

}
