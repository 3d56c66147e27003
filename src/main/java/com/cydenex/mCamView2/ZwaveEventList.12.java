package com.cydenex.mCamView2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.mCamView2.ZwaveAssociation.ZwaveAssociationFragment;
import com.cydenex.utility.ConfigurationSeries.ConfigurationSettingListPage;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveShareData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;

public class ZwaveEventList  extends FragmentActivity implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener{

    Button update_btn;
    Bundle bundle;
    CameraData cd;
    public ZwaveParseData zData_get = new ZwaveParseData();
    public ZwaveAllInfoData z_Data;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    int[] toggle_button_status, toggle_button_switch_status;
    boolean thread_done;
    ToggleButton[] toggleButton;
    EditText input_edit_view;
    String[] sensor_input_str;
    Spinner sensor_spinner;
    int sensor_position, sensor_compare;
    ZwaveShareData shareData;
    Handler resend_cmd_handler;
    public Map<String, LinkedList<ZwaveEventObject>> cmdMap;
    public LinkedList<ZwaveEventObject> event_list;
    boolean isShowUpdateBtn;
    boolean isPushChanged;

    public AlertCustomDialog setPushNodeValueDialog(ZwaveAllInfoData z_Data) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.zwave_push_temperature_dialog, null);
        input_edit_view = (EditText) view.findViewById(R.id.temp_edit);
        // This length filter is replaced by exactly one of the min/max filters below.
        input_edit_view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        sensor_spinner = (Spinner) view.findViewById(R.id.zwave_spinner);
        ArrayAdapter<CharSequence> sensor_adapter = ArrayAdapter.createFromResource(this, R.array.zwave_big_small_than, android.R.layout.simple_spinner_item);
        sensor_adapter.setDropDownViewResource(R.layout.spinner_layout);
        sensor_spinner.setAdapter(sensor_adapter);
        sensor_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView,
                                       int position, long id) {
                // Spinner position 0 stores -1 and every other position stores 1. This number
                // becomes the middle field of the saved string.
                if (position == 0)
                    sensor_compare = -1;
                else
                    sensor_compare = 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // sensor_position must already index the row being edited. All the dialog buttons read and
        // write that same index.
        ZwaveAllInfoData.CmdStatus cmdStatus = z_Data.cmd_Status_list.get(sensor_position);
        if ((1 == cmdStatus.support_luminance && !cmdStatus.scale_str.equals("Lux"))
                || 1 == cmdStatus.support_humidity || 1 == cmdStatus.support_battery)
            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
        else if (cmdStatus.cmd_class == 0x31) {
            // Byte 1 of a sensor report holds precision in bits 7-5 and size in bits 2-0. Example:
            // 0x42 gives precision 2 and size 2, so the input limit is 32767 / 100 = 327.
            int precision = (cmdStatus.parameters[1] >> 5) & 0xff;
            int size = cmdStatus.parameters[1] & 0x07;
            int maxValue = 0;
            if (size == 4)
                maxValue = Integer.MAX_VALUE;
            else if (size == 2)
                maxValue = Short.MAX_VALUE;
            else
                maxValue = Byte.MAX_VALUE;
            // The compound division truncates toward zero, so the limit is always a whole number
            // of display units.
            if (precision != 0)
                maxValue /= Math.pow(10, precision);
            Log.d("EricTest", "setPushNodeValueDialog maxValue:" + maxValue + ", precision:" + precision + ", size:" + size);
            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", String.valueOf(maxValue))});
        } else
            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "999")});

        return new AlertCustomDialog(this)
                .setTitle(R.string.set_trigger_push_notification)
                .setView(view)
                .setNeutralButton(R.string.admin_date_disable, (dialog, which) -> {
                    isShowUpdateBtn = true;
                    // Disabling clears the stored value, so saveZwaveEventData treats the row as
                    // having no input.
                    sensor_input_str[sensor_position] = null;
                    toggle_button_status[sensor_position] = 0;
                    toggleButton[sensor_position].setChecked(false);
                    isPushChanged = true;
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);
                })
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    isShowUpdateBtn = true;
                    int celsius;
                    String str = input_edit_view.getText().toString();
                    // For an empty entry the dialog is rebuilt and shown again. sensor_input_str
                    // is left unchanged, but the toggle is still marked on below.
                    if (str == null || str.equalsIgnoreCase("")) {
                        new AlertCustomDialog(this)
                                .setTitle(R.string.sensor_value_can_not_be_empty)
                                .setPositiveButton(R.string.ok, (d, w) -> setPushNodeValueDialog(z_Data).show())
                                .create()
                                .show();
                    } else {
                        if (1 == cmdStatus.support_power_meter && 1 == cmdStatus.power_meter_value_size) {
                            // For one-byte power meters, values above 256 reopen the dialog. The
                            // toggle is still marked on below, even though no value is stored.
                            if (256 < Integer.parseInt(str))
                                new AlertCustomDialog(this)
                                        .setTitle(R.string.exceeded_the_maximum_256)
                                        .setPositiveButton(R.string.ok, (d, w) -> setPushNodeValueDialog(z_Data).show())
                                        .create()
                                        .show();
                        } else {
                            if (1 == cmdStatus.support_temperature) {
                                // On a Celsius display the entered value is stored already
                                // converted to Fahrenheit, with scale flag 0. Example: 25 becomes
                                // 25 * 9 / 5 + 32 = 77.
                                if (cmdStatus.scale_str.contains("C") && cd.temperature_scale_is_Celsius == 1) {
                                    int fahrenheit = Integer.valueOf(input_edit_view.getText().toString()) * 9 / 5 + 32;
                                    sensor_input_str[sensor_position] = String.valueOf(fahrenheit) + "," + sensor_compare + ",0";
                                } else if (cd.temperature_scale_is_Celsius == 1) {
                                    celsius = Integer.valueOf(input_edit_view.getText().toString()) * 9 / 5 + 32;
                                    sensor_input_str[sensor_position] = String.valueOf(celsius) + "," + sensor_compare + ",0";
                                } else {
                                    sensor_input_str[sensor_position] = input_edit_view.getText().toString() + "," + sensor_compare + ",0";
                                }
                            } else
                                sensor_input_str[sensor_position] = input_edit_view.getText().toString() + "," + sensor_compare + "," + cd.temperature_scale_is_Celsius;
                            if (isShowUpdateBtn)
                                update_btn.setVisibility(View.VISIBLE);

                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);
                        }
                    }
                    toggle_button_status[sensor_position] = 1;
                    isPushChanged = true;

                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    isShowUpdateBtn = false;
                    // Cancel keeps a trigger that was already on, and switches the toggle off only
                    // when no trigger was set.
                    if (toggle_button_status[sensor_position] != 1) {
                        toggle_button_status[sensor_position] = 0;
                        toggleButton[sensor_position].setChecked(false);
                    } else
                        toggle_button_status[sensor_position] = 1;

                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);

                })
                .setCancelable(false)
                .create();
    }

    public void saveZwaveEventData() {

        event_list = new LinkedList<>();
        for (int i = 0; i < cmd_Status_list.size(); i++) {
            // Rows past the end of toggle_button_status are ignored, so the command list may be
            // longer than the toggle arrays.
            if (i == toggle_button_status.length)
                break;
            if (1 == toggle_button_status[i]) {

                ZwaveEventObject object = new ZwaveEventObject();
                object.node_id = z_Data.node_id;
                object.compare = 0;

                object.cmdLen = cmd_Status_list.get(i).cmdLen;
                object.cmd_class = cmd_Status_list.get(i).cmd_class;
                object.cmd = cmd_Status_list.get(i).cmd;

                object.parameters = cmd_Status_list.get(i).parameters;
                object.parse_str = cmd_Status_list.get(i).parse_str;
                // This copy is taken before the switch so that branches which assign
                // copy_parameters leave the shared CmdStatus byte array unchanged. Cases 48, 254,
                // 156 and the first write in case 38 write through object.parameters, which is
                // still the shared array at that point.
                byte[] copy_parameters = Arrays.copyOf(object.parameters, object.parameters.length);

                if (sensor_input_str[i] != null) {

                    String[] parse_str = sensor_input_str[i].split(",");

                    // The stored string has the form "value,compare,scale", for example "77,-1,0".
                    // An entry with only one field skips the whole switch, so the object keeps its
                    // unmodified parameters.
                    if (parse_str != null && 1 < parse_str.length) {

                        object.input_value = Integer.parseInt(parse_str[0]);
                        object.compare = Integer.parseInt(parse_str[1]);
                        // This reads a third field, so a string with exactly two fields would
                        // throw ArrayIndexOutOfBoundsException. Every string built in
                        // setPushNodeValueDialog has three fields.
                        object.is_Celsius = Integer.parseInt(parse_str[2]);

                        switch (object.cmd_class) {

                            case 37:
                                copy_parameters[0] = (byte) toggle_button_switch_status[i];
                                object.parameters = copy_parameters;
                                break;

                            case 48:
                                object.parameters[0] = -1;
                                break;

                            case 38:
                                // limit switch value to 99
                                if (99 < toggle_button_switch_status[i])
                                    toggle_button_switch_status[i] = 99;
                                object.parameters[0] = (byte) toggle_button_switch_status[i];
                                copy_parameters[0] = (byte) toggle_button_switch_status[i];
                                object.parameters = copy_parameters;
                                break;

                            case 51:
                                // limit switch value to 99 and send it as a multilevel switch set command
                                if (99 < toggle_button_switch_status[i])
                                    toggle_button_switch_status[i] = 99;
                                copy_parameters[0] = (byte) toggle_button_switch_status[i];
                                // Class 51 is sent as class 38, command 3 with a three-byte
                                // length. Only the value byte is replaced; the rest of the copied
                                // parameters are kept.
                                object.cmdLen = 3;
                                object.cmd_class = 38;
                                object.cmd = 3;
                                object.parameters = copy_parameters;
                                break;

                            case 49:
                                byte[] temp_parameters;
                                temp_parameters = copy_parameters;

                                if (1 == temp_parameters[0]) {
                                    Log.i("Qoo", "Object set sensor_input_str = " + sensor_input_str[i]);
                                    if (cmd_Status_list.get(i).scale_str.equalsIgnoreCase("\u00b0C")
                                            && cd.temperature_scale_is_Celsius == 0) {
                                        // Fahrenheit input for a Celsius sensor: convert and correct the truncated result by one degree
                                        double celsius = (object.input_value - 32) * 5 / 9.0;
                                        int fahrenheit = (int) ((int) celsius * 1.8 + 32.0);
                                        if (fahrenheit > object.input_value)
                                            celsius -= 1.0;
                                        else if (fahrenheit < object.input_value)
                                            celsius += 1.0;
                                        object.input_value = (int) celsius;
                                        object.is_Celsius = 1;
                                    } else if (cmd_Status_list.get(i).scale_str.equalsIgnoreCase("\u00b0F")
                                            && 1 == cd.temperature_scale_is_Celsius) {
                                        object.is_Celsius = 0;
                                    }
                                    // Negative values are clamped to 0 here, before they are
                                    // scaled and hex-encoded below.
                                    if (object.input_value < 0)
                                        object.input_value = 0;
                                }

                                String binaryString = String.format("%8s", Integer.toBinaryString(copy_parameters[1] & 0xFF)).replace(' ', '0');

                                // The top three bits of parameters[1] hold the precision and the
                                // low three bits hold the value size in bytes. Example: 0x22 gives
                                // precision 1 and size 2.
                                int meter_precision = Integer.valueOf(binaryString.substring(0, 3), 2);
                                int meter_value_size = Integer.valueOf(binaryString.substring(5, 8), 2);
                                // The entered value is scaled to the device's fixed-point form.
                                // Example: 25 at precision 1 becomes 250, which is hex "fa";
                                // padded to size 2 it is "00fa", giving the bytes 0x00 and 0xFA.
                                int value = object.input_value * (int) Math.pow(10, meter_precision);

                                String hexStr = Integer.toHexString(value);

                                // The hex string is left-padded with zeros to exactly two digits
                                // per value byte, so the loop below always reads complete byte
                                // pairs.
                                int compensation = meter_value_size * 2 - hexStr.length();
                                if (compensation > 0) {
                                    for (int idx = 0; idx < compensation; idx++) {
                                        hexStr = "0" + hexStr;
                                    }
                                }
                                // Value bytes are written big-endian starting at parameters[2],
                                // after the type and precision/size bytes.
                                for (int idx = 0; idx < meter_value_size; idx++) {
                                    temp_parameters[2 + idx] = (byte) Integer.parseInt(hexStr.substring(idx * 2, idx * 2 + 2), 16);
                                }
                                switch (temp_parameters[0]) {
                                    case 0x01:
                                        object.sensor_compare_string = "Temperature";
                                        break;
                                    case 0x03:
                                        object.sensor_compare_string = "Luminance";
                                        break;
                                    case 0x05:
                                        object.sensor_compare_string = "Humidity";
                                        break;
                                    case 0x26:
                                        object.sensor_compare_string = "CH4";
                                        break;
                                }

                                object.parameters = temp_parameters;
                                break;
                            case 50:
                                temp_parameters = copy_parameters;

                                binaryString = String.format("%8s", Integer.toBinaryString(copy_parameters[1] & 0xFF)).replace(' ', '0');

                                meter_precision = Integer.valueOf(binaryString.substring(0, 3), 2);
                                meter_value_size = Integer.valueOf(binaryString.substring(5, 8), 2);
                                value = object.input_value * (int) Math.pow(10, meter_precision);

                                hexStr = Integer.toHexString(value);

                                compensation = meter_value_size * 2 - hexStr.length();
                                if (compensation > 0) {
                                    for (int idx = 0; idx < compensation; idx++) {
                                        hexStr = "0" + hexStr;
                                    }
                                }
                                for (int idx = 0; idx < meter_value_size; idx++) {
                                    temp_parameters[2 + idx] = (byte) Integer.parseInt(hexStr.substring(idx * 2, idx * 2 + 2), 16);
                                }
                                object.parameters = temp_parameters;
                                break;
                            case 128:
                                copy_parameters[0] = (byte) object.input_value;
                                object.parameters = copy_parameters;
                                object.sensor_compare_string = "Battery";
                                break;
                            case 98:
                                copy_parameters[0] = (byte) toggle_button_switch_status[i];
                                object.parameters = copy_parameters;
                                break;
                            case 254:
                                object.parameters[0] = -1;
                                break;
                            case 156:
                                object.parameters[2] = -1;
                                break;
                        }
                    }
                } else {
                    switch (object.cmd_class) {
                        case 37:
                            copy_parameters[0] = (byte) toggle_button_switch_status[i];
                            object.parameters = copy_parameters;
                            break;

                        case 48:
                            object.parameters[0] = -1;
                            break;

                        case 51:
                            // limit switch value to 99 and send it as a multilevel switch set command
                            if (99 < toggle_button_switch_status[i])
                                toggle_button_switch_status[i] = 99;
                            copy_parameters[0] = (byte) toggle_button_switch_status[i];
                            object.cmdLen = 3;
                            object.cmd_class = 38;
                            object.cmd = 3;
                            object.parameters = copy_parameters;
                            break;

                        case 38:
                            // limit switch value to 99
                            if (99 < toggle_button_switch_status[i])
                                toggle_button_switch_status[i] = 99;
                            // For a node that has any curtain-capable command, a full value of 99
                            // is sent as 0 instead.
                            for (int k = 0; k < zData_get.ZwaveAllInfoDataArray.size(); k++) {
                                if (object.node_id == zData_get.ZwaveAllInfoDataArray.get(k).node_id) {
                                    for (int j = 0; j < zData_get.ZwaveAllInfoDataArray.get(k).cmd_Status_list.size(); j++) {

                                        if (1 == zData_get.ZwaveAllInfoDataArray.get(k).cmd_Status_list.get(j).support_curtain) {
                                            if (99 == toggle_button_switch_status[i])
                                                toggle_button_switch_status[i] = 0;
                                        }
                                    }
                                }
                            }
                            copy_parameters[0] = (byte) toggle_button_switch_status[i];
                            object.parameters = copy_parameters;
                            break;

                        case 98:
                            copy_parameters[0] = (byte) toggle_button_switch_status[i];
                            object.parameters = copy_parameters;
                            break;

                        case 156:
                            object.parameters[2] = -1;
                            break;

                        case 254:
                            object.parameters[0] = -1;
                            break;
                    }
                }
                // Class 50 entries are fully encoded above but never added to the event list.
                if (object.cmd_class != 50)
                event_list.add(object);
            }
        }
        String key = ""+z_Data.node_id;
        // Whatever list is built replaces the one stored for this node. When no toggles are on,
        // that is an empty list.
        cmdMap.put(key, event_list);

        String key2 = ""+cd.camId;
        // The per-node map is stored under this camera's id in the shared data.
        shareData.nodeID_map.put(key2, cmdMap);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("mCamView-ZwaveEventList", "onDestroy");
        // This flag and the removed callbacks stop background work from touching the finished
        // activity.
        thread_done = true;
        Button_parse.interrupted();
        if (resend_cmd_handler != null)
            resend_cmd_handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Open child fragments close first. The save prompt appears only when unsaved changes have
        // made the update button visible.
        if (getSupportFragmentManager().findFragmentByTag(ConfigurationSettingListPage.class.getName()) != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentByTag(ConfigurationSettingListPage.class.getName()))
                    .commitNowAllowingStateLoss();
        } else if (getSupportFragmentManager().findFragmentByTag(ZwaveAssociationFragment.class.getName()) != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentByTag(ZwaveAssociationFragment.class.getName()))
                    .commitNowAllowingStateLoss();
        } else if (update_btn != null && update_btn.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(this)
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {

                        checkAndUpdateDeviceInformation();
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> {
                        finish();
                        Log.i("mCamView-ZwaveEventList", "onBackPressed");
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            Log.i("mCamView-ZwaveEventList", "temperature = " + cd.temperature_scale_is_Celsius);
            bundle.putSerializable("CameraData", cd);
            bundle.putInt("fromEvent", 1);
            intent.putExtras(bundle);
            // -1 is Activity.RESULT_OK. The fromEvent flag and the camera data go back to the
            // caller.
            setResult(-1, intent);
            finish();
            Log.i("mCamView-ZwaveEventList", "onBackPressed");
        }
    }

}
