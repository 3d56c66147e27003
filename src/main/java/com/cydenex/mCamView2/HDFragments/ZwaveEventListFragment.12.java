package com.cydenex.mCamView2.HDFragments;

import android.content.Context;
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
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveEventObject;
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

public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener  {

    Spinner   sensor_spinner;
    Button    update_btn;
    EditText  input_edit_view;
    String[] sensor_input_str;
    int[] toggle_button_switch_status;
    int[] toggle_button_status;
    int sensor_position, sensor_compare;
    boolean isShowUpdateBtn, isPushChanged;
    ToggleButton[] toggleButton;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    boolean thread_done;

    CameraData cd;
    ZwaveShareData shareData;

    public ZwaveAllInfoData z_Data;
    public ZwaveParseData  zData_get = new ZwaveParseData();
    public Map<String, LinkedList<ZwaveEventObject>> cmdMap;
    public LinkedList<ZwaveEventObject> event_list;
    Handler resend_cmd_handler;

    public void saveZwaveEventData() {

        //Build the event list of enabled commands, then store it into the shared data.
        event_list  = new LinkedList();
        for (int cmd_index =0; cmd_index < cmd_Status_list.size(); cmd_index ++) {
            // toggle_button_status may be shorter than cmd_Status_list, so the loop stops at the
            // shorter of the two.
            if (cmd_index == toggle_button_status.length) {
                //To prevent index out of range, add the checking condition
                break;
            }

            // Only commands whose toggle state is exactly 1 become events; any other value is
            // skipped.
            if (1 == toggle_button_status[cmd_index]) {
                ZwaveEventObject event_obj = new ZwaveEventObject();
                event_obj.node_id   = z_Data.node_id;
                event_obj.compare   =  0;
                event_obj.cmdLen    = cmd_Status_list.get(cmd_index).cmdLen;
                event_obj.cmd_class = cmd_Status_list.get(cmd_index).cmd_class;
                event_obj.cmd       = cmd_Status_list.get(cmd_index).cmd;
                event_obj.parameters = cmd_Status_list.get(cmd_index).parameters;
                event_obj.parse_str  = cmd_Status_list.get(cmd_index).parse_str;

                //Deep copy
                byte []parameters = Arrays.copyOf(event_obj.parameters, event_obj.parameters.length);

                if (null != sensor_input_str[cmd_index]) {
                    String [] array_str = sensor_input_str[cmd_index].split(",");
                    // The stored text is "value,compare,unit" as built by the dialog's OK button;
                    // with only two fields, index 2 throws, and a non-number throws
                    // NumberFormatException.
                    if (null != array_str && 1 < array_str.length) {
                        event_obj.input_value = Integer.parseInt(array_str[0]);
                        event_obj.compare     = Integer.parseInt(array_str[1]);
                        event_obj.is_Celsius  = Integer.parseInt(array_str[2]);

                        switch (event_obj.cmd_class) {
                            case 49: {
                                if (1 == parameters[0]) {// Temperature
                                    String Qoo = "Object set sensor_input_str = " + sensor_input_str[cmd_index];
                                    Log.i("Qoo", Qoo);

                                    // The unit flag is set from the device scale and the cloud
                                    // setting together; when neither branch matches, the flag
                                    // parsed from the stored text is kept.
                                    if (cmd_Status_list.get(cmd_index).scale_str.equalsIgnoreCase("\u00B0C")
                                            && 0 == cd.temperature_scale_is_Celsius ) {
                                        event_obj.is_Celsius = 1;
                                    } else if (cmd_Status_list.get(cmd_index).scale_str.equalsIgnoreCase("\u00B0F")
                                            && 1 == cd.temperature_scale_is_Celsius) {
                                        event_obj.is_Celsius = 0;
                                    }
                                    // Negative temperatures are clamped to 0 before encoding, so a
                                    // limit below zero cannot be stored.
                                    if (0 > event_obj.input_value) {
                                        event_obj.input_value = 0;//Avoid negative value
                                    }
                                }

                                event_obj.parameters = parameters;

                                // parameters[1] is split as bits 7-5 = precision (decimal places)
                                // and bits 2-0 = value size in bytes; bits 4-3 are not read.
                                // Example: 0x22 gives "00100010", precision 1, size 2.
                                String precision_binary = String.format("%8s", Integer.toBinaryString(parameters[1] & 0xFF)).replace(' ', '0');
                                int valid_precision = Integer.valueOf(precision_binary.substring(0, 3), 2);
                                int parameters_size = Integer.valueOf(precision_binary.substring(5, 8), 2);

                                // The integer input is scaled by 10^precision before encoding, so
                                // input 25 with precision 1 is stored as 250, hex "fa", padded to
                                // "00fa" for size 2.
                                String value_hex_string = Integer.toHexString(event_obj.input_value * (int) Math.pow(10, valid_precision)); //Convert decimal value to hex string
                                // Padding only happens when the hex string is shorter than size*2
                                // digits; a longer string is left as is, and only its first size*2
                                // digits are copied into the bytes below.
                                int need_to_add_0 = ((parameters_size * 2) - value_hex_string.length()); //Get left zero digit
                                if (0 < need_to_add_0) {
                                    for (int l = 0; l < need_to_add_0; l ++) {
                                        //Use "0" to fill up empty digit
                                        value_hex_string = "0" + value_hex_string;
                                    }
                                }

                                // The value bytes are written big-endian starting at
                                // parameters[2]; the copied array must hold at least size+2 bytes.
                                for (int l = 0; l < parameters_size; l++) {
                                    int hex_to_int = Integer.parseInt(value_hex_string.substring(l*2, l*2+2), 16);
                                    parameters[l+2] = (byte)hex_to_int;
                                }

                                switch (parameters[0]) {
                                    case 1:
                                        event_obj.sensor_compare_string = "Temperature";
                                        break;
                                    case 3:
                                        event_obj.sensor_compare_string = "Luminance";
                                        break;
                                    case 5:
                                        event_obj.sensor_compare_string = "Humidity";
                                        break;
                                    case 38:
                                        event_obj.sensor_compare_string = "CH4";
                                        break;
                                }

                                break;
                            }

                            case 50: {
                                String precision_binary = String.format("%8s", Integer.toBinaryString(parameters[1] & 0xFF)).replace(' ', '0');
                                int valid_precision = Integer.valueOf(precision_binary.substring(0, 3), 2);
                                int parameters_size = Integer.valueOf(precision_binary.substring(5, 8), 2);

                                String value_hex_string = Integer.toHexString(event_obj.input_value * (int) Math.pow(10, valid_precision)); //Convert decimal value to hex string
                                int need_to_add_0 = ((parameters_size * 2) - value_hex_string.length()); //Get left zero digit
                                if (0 < need_to_add_0) {
                                    for (int l = 0; l < need_to_add_0; l ++) {
                                        value_hex_string = "0" + value_hex_string;
                                    }
                                }

                                for (int l = 0; l < parameters_size; l++) {
                                    int hex_to_int = Integer.parseInt(value_hex_string.substring(l*2, l*2+2), 16);
                                    parameters[l+2] = (byte)hex_to_int;
                                }

                                event_obj.parameters = parameters;
                                break;
                            }

                            case 51:
                                // Levels are clamped to 0..99 before being sent as a single byte;
                                // the clamp is also written back into toggle_button_switch_status.
                                if (99 < toggle_button_switch_status[cmd_index]) {
                                    toggle_button_switch_status[cmd_index] = 99;
                                }
                                parameters[0] = (byte)toggle_button_switch_status[cmd_index];
                                // This class is sent as class 38, command 0x03, with a 3-byte
                                // length instead of its own command.
                                event_obj.cmdLen     = 3;
                                event_obj.cmd_class  = 38;
                                event_obj.cmd        = 0x03;
                                event_obj.parameters = parameters;
                                break;

                            case 128:
                                parameters[0] = (byte)event_obj.input_value;
                                event_obj.parameters = parameters;
                                event_obj.sensor_compare_string = "Battery";
                                break;

                            case 156:
                                // This writes into the array shared with cmd_Status_list, not into
                                // the copy, so the stored command status itself is changed.
                                event_obj.parameters[2] = (byte)0xff;
                                break;

                            case 48:
                            case 254:
                                // Same as above: the shared parameters array gets 0xff at index 0,
                                // not the copy.
                                event_obj.parameters[0] = (byte)0xff;
                                break;

                            case 37:
                            case 98:
                                parameters[0] = (byte)toggle_button_switch_status[cmd_index];
                                event_obj.parameters = parameters;
                                break;

                            case 38:
                                if (99 < toggle_button_switch_status[cmd_index]) {
                                    toggle_button_switch_status[cmd_index] = 99;
                                }
                                // Both the shared array and the copy get the clamped level at
                                // index 0 before the copy replaces it on the event object.
                                event_obj.parameters[0] = (byte) toggle_button_switch_status[cmd_index];
                                parameters[0] = (byte) toggle_button_switch_status[cmd_index];
                                event_obj.parameters = parameters;
                                break;

                            default:
                                break;
                        }
                    }

                } else {
                    switch (event_obj.cmd_class) {
                        case 37:
                        case 98:
                            parameters[0] = (byte) toggle_button_switch_status[cmd_index];
                            event_obj.parameters = parameters;
                            break;

                        case 156:
                            // Writes to the shared array; the copy made above is not used for this
                            // class.
                            event_obj.parameters[2] = (byte) 0xff;
                            break;

                        case 48:
                        case 254:
                            // Writes to the shared array; the copy made above is not used for this
                            // class.
                            event_obj.parameters[0] = (byte) 0xff;
                            break;

                        case 38:
                            if (99 < toggle_button_switch_status[cmd_index]) {
                                toggle_button_switch_status[cmd_index] = 99;
                            }
                            // Every status entry of the matching node is checked; if any entry has
                            // support_curtain set, a level of 99 is sent as 0.
                            for (int dev = 0; dev < zData_get.ZwaveAllInfoDataArray.size(); dev++) {
                                if (event_obj.node_id == zData_get.ZwaveAllInfoDataArray.get(dev).node_id) {
                                    for (int s = 0; s < zData_get.ZwaveAllInfoDataArray.get(dev).cmd_Status_list.size(); s++) {
                                        if (1 == zData_get.ZwaveAllInfoDataArray.get(dev).cmd_Status_list.get(s).support_curtain) {
                                            //Curtain: fully open value is sent as 0
                                            if (99 == toggle_button_switch_status[cmd_index])
                                                toggle_button_switch_status[cmd_index] = 0;
                                        }
                                    }
                                }
                            }
                            parameters[0] = (byte) toggle_button_switch_status[cmd_index];
                            event_obj.parameters = parameters;
                            break;

                        case 51:
                            if (99 < toggle_button_switch_status[cmd_index]) {
                                toggle_button_switch_status[cmd_index] = 99;
                            }
                            parameters[0] = (byte)toggle_button_switch_status[cmd_index];
                            event_obj.cmdLen     = 3;
                            event_obj.cmd_class  = 38;
                            event_obj.cmd        = 0x03;
                            event_obj.parameters = parameters;
                            break;

                        default:
                            break;
                    }
            }
                // Class 50 entries are encoded above but never added to the event list.
                if (50 != event_obj.cmd_class) {
                    event_list.add(event_obj);
                }
        }
    }

    // The event list is stored per node id inside cmdMap, and cmdMap is stored per camera id, so
    // saving replaces that node's previous list.
    String display_str = ""+z_Data.node_id;
    cmdMap.put(display_str, event_list);

    String cameraId_str = ""+cd.camId;
    shareData.nodeID_map.put(cameraId_str, cmdMap);
}

@Override
public void onDestroy() {
        super.onDestroy();
        Log.d("mCamView-ZwaveEventList", "onDestroy");
        // This flag lets worker loops that read thread_done see that the fragment is gone.
        thread_done = true;
        Button_parse.interrupted();

        // Pending resend callbacks are dropped so they cannot run after the fragment is destroyed.
        if (null != resend_cmd_handler) {
        resend_cmd_handler.removeCallbacksAndMessages(null);
        }
}

public AlertCustomDialog setPushNodeValueDialog(ZwaveAllInfoData zData_get) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_push_temperature_dialog, null);
        input_edit_view = (EditText) view.findViewById(R.id.temp_edit);
        // This length filter is replaced by one of the min/max filters set below, because
        // setFilters swaps the whole filter array.
        input_edit_view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        sensor_spinner = (Spinner) view.findViewById(R.id.zwave_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.zwave_big_small_than, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        sensor_spinner.setAdapter(adapter);
        sensor_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                        int position, long id) {
                        // Spinner item 0 is stored as compare -1 and any other item as +1; this
                        // value goes into the stored text as the second field.
                        if (0 == position) {
                        sensor_compare = -1;
                        } else {
                        sensor_compare = 1;
                        }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                        });

                        // sensor_position must already point at the row whose toggle opened this
                        // dialog; it indexes both the status list and the per-row arrays.
                        ZwaveAllInfoData.CmdStatus cmd_Status = zData_get.cmd_Status_list.get(sensor_position);
                        // Percentage-type readings are limited to 0..100, except luminance when it
                        // is reported in Lux.
                        if ((1 == cmd_Status.support_luminance && !cmd_Status.scale_str.equals("Lux")) ||
                        1 == cmd_Status.support_humidity || 1 == cmd_Status.support_battery) {
                        input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
                        } else if (49 == cmd_Status.cmd_class) {
                        //Limit input to the maximum value of the precision and size
                        int maxValue;
                        // The shift is sign-extended from a byte, so the mask keeps bits above bit
                        // 7 when bit 7 is set; the result is 0..7 only when bit 7 is clear.
                        int precision = (cmd_Status.parameters[1] >> 5) & 0xFF;
                        int size = cmd_Status.parameters[1] & 0x07;
                        if (4 == size) {
                        maxValue = 2147483647; // 4 bytes
                        } else if (2 == size) {
                        maxValue = 32767; // 2 bytes
                        } else {
                        maxValue = 127; //  1 byte
                        }

                        // The limit is divided by 10^precision, because the value is later
                        // multiplied by that factor. Example: size 2 with precision 1 gives 32767
                        // / 10 = 3276.
                        if (0 != precision) {
                        maxValue = (int)(maxValue / Math.pow(10, precision));
                        }
                        Log.d("DevTest", "setPushNodeValueDialog maxValue:" + maxValue + ", precision:" + precision + ", size:" + size);
                        input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", String.valueOf(maxValue))});
                        } else {
                        // All other sensor kinds accept 0..999.
                        input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "999")});
                        }

                        return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.set_trigger_push_notification)
                        .setView(view)
                        .setNeutralButton(R.string.admin_date_disable, (dialog, which) -> {
                        isShowUpdateBtn = true;
                        // Disable clears the stored input for the row, so the save step takes the
                        // branch for rows with no input.
                        sensor_input_str[sensor_position] = null;
                        toggle_button_status[sensor_position] = 0;
                        toggleButton[sensor_position].setChecked(false);
                        isPushChanged = true;
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(),0);
                        })
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        isShowUpdateBtn = true;

                        // An empty field shows a warning; pressing OK on the warning reopens a
                        // fresh dialog for the same row.
                        if (null == input_edit_view.getText().toString() || input_edit_view.getText().toString().equalsIgnoreCase("")) {
                        new AlertCustomDialog(getActivity())
                        .setTitle(R.string.sensor_value_can_not_be_empty)
                        .setPositiveButton(R.string.ok, (dialog1, which1) ->
                {
                        setPushNodeValueDialog(zData_get).show();
                        })
                        .create().show();
                        } else if (1 == cmd_Status.support_power_meter && 1 == cmd_Status.power_meter_value_size) {
                        // For one-byte power meter values, entries above 256 reopen the dialog.
                        // Values at or below 256 store no input text here, but the toggle is still
                        // set to 1 below.
                        if(256 < Integer.parseInt(input_edit_view.getText().toString())) {
                        new AlertCustomDialog(getActivity())
                        .setTitle(R.string.exceeded_the_maximum_256)
                        .setPositiveButton(R.string.ok, (dialog1, which1) ->
                {
                        setPushNodeValueDialog(zData_get).show();
                        })
                        .create().show();
                        }
                        } else {
                        //Convert the temperature value by the temperature unit
                        if (1 == cmd_Status.support_temperature) {

                        // The value is converted to the device's unit before it is stored, and the
                        // unit field is written as 0.
                        if (cmd_Status.scale_str.contains("C")) {
                        //device use C unit
                        if (1 == cd.temperature_scale_is_Celsius) {
                        //cloud select C unit
                        int convert_value = Integer.valueOf(input_edit_view.getText().toString());
                        if (convert_value < 0) {
                        convert_value = 0;
                        }
                        sensor_input_str[sensor_position] = String.valueOf(convert_value)+","+sensor_compare+","+0;
                        } else {
                        //cloud select F unit
                        int convert_value = Integer.valueOf(input_edit_view.getText().toString());
                        // F to C with integer division. Example: 100 F gives 68 * 5 / 9 = 37.
                        convert_value = (convert_value - 32) * 5 / 9;
                        if (convert_value < 0) {
                        convert_value = 0;
                        }
                        sensor_input_str[sensor_position] = String.valueOf(convert_value)+","+sensor_compare+","+0;
                        }
                        } else {
                        //device use F
                        if (1 == cd.temperature_scale_is_Celsius) {
                        //cloud select C unit
                        int convert_value = Integer.valueOf(input_edit_view.getText().toString());
                        // C to F with integer division. Example: 37 C gives 333 / 5 + 32 = 98.
                        convert_value = (convert_value * 9 / 5) + 32;
                        if (convert_value < 0) {
                        convert_value = 0;
                        }
                        sensor_input_str[sensor_position] = String.valueOf(convert_value)+","+sensor_compare+","+0;
                        } else {
                        //cloud select F unit
                        int convert_value = Integer.valueOf(input_edit_view.getText().toString());
                        if (convert_value < 0) {
                        convert_value = 0;
                        }
                        sensor_input_str[sensor_position] = String.valueOf(convert_value)+","+sensor_compare+","+0;
                        }
                        }

                        } else {
                        // Non-temperature sensors store the raw text, with the cloud unit setting
                        // as the third field.
                        sensor_input_str[sensor_position] = input_edit_view.getText().toString()+","+sensor_compare+","+cd.temperature_scale_is_Celsius;
                        }

                        if (true == isShowUpdateBtn) {
                        update_btn.setVisibility(View.VISIBLE);
                        }
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(),0);

                        }
                        // The row is marked enabled for every path through OK, including the
                        // empty-input warning path.
                        toggle_button_status[sensor_position] = 1;
                        isPushChanged = true;
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        isShowUpdateBtn = false;
                        // Cancel only unchecks the toggle when the row was not already enabled, so
                        // an earlier setting is kept.
                        if (toggle_button_status[sensor_position] != 1) {
                        toggle_button_status[sensor_position] = 0;
                        toggleButton[sensor_position].setChecked(false);
                        } else {
                        toggle_button_status[sensor_position] = 1;
                        }
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(),0);

                        })
                        .setCancelable(false)
                        .create();
                        }


                        }
