package com.cydenex.mCamView2;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.ToggleButton;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.ArrayList;

/**
 * Activity listing Z-wave event rows; per-row state lives in parallel arrays indexed by list
 * position, so toggle_button_status, toggle_button_switch_status, sensor_input_str and
 * toggleButton must each be at least as long as the device's cmd_Status_list.
 */
public class ZwaveEventList extends FragmentActivity implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {

    ListView list;

    int[] toggle_button_status;
    String[] sensor_input_str;
    int[] toggle_button_switch_status;
    EditText input_edit_view;
    Spinner sensor_spinner;
    RadioButton switch_on, switch_off;
    Button update_btn;

    int sensor_position;
    int switch_position;
    int sensor_compare;
    boolean isShowUpdateBtn;

    ToggleButton toggleButton[];

    int support_thermostat;
    int support_setpoint_thermostat;
    int support_remote_control;
    int support_garage;
    int support_wall_controller;
    int support_multichannal_switch;

    CameraData cd;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    ZwaveAllInfoData zd;
    public ZwaveAllInfoData z_Data;
    boolean is_zd, is_z_Data;
    boolean isPushChanged;

    /**
     * Hides the toggle for device types that cannot take a push rule and binds a check listener
     * that matches the row kind: input sensor, plain switch, or controllable switch. Works from zd
     * when is_zd is set, else from z_Data when is_z_Data is set; with neither set the button comes
     * back with no listener attached.
     */
    public ToggleButton event_toggle_select(final int position, ToggleButton toggle_btn){

        if(is_zd) {
            // In the zd branch the door-lock test reads z_Data rather than zd, so z_Data must be
            // non-null here too, or this throws once every earlier test in the chain is false.
            if(1 == zd.cmd_Status_list.get(position).support_thermostat ||
                    1 == zd.cmd_Status_list.get(position).support_setpoint_thermostat ||
                    1 == zd.cmd_Status_list.get(position).support_remote_control ||
                    1 == zd.cmd_Status_list.get(position).support_garage ||
                    1 == zd.cmd_Status_list.get(position).support_wall_controller ||
                    1 == zd.cmd_Status_list.get(position).support_multichannal_switch ||
                    1 == zd.cmd_Status_list.get(position).support_power_meter ||
                    1 == zd.cmd_Status_list.get(position).support_avir_extender ||
                    1 == zd.cmd_Status_list.get(position).support_abus_gateway ||
                    0 < zd.cmd_Status_list.get(position).support_scene_control ||
                    zd.cmd_Status_list.get(position).parse_str.contains("Axis") ||
                    1 == z_Data.cmd_Status_list.get(position).support_door_lock_security ||
                    zd.cmd_Status_list.get(position).cmd_class == 0x60 ||
                    zd.cmd_Status_list.get(position).cmd_class == 0x79 )
                (toggle_btn).setVisibility(View.GONE);

            // Input sensors store a threshold rule in sensor_input_str as
            // "value,compare[,celsiusFlag]", where compare is the spinner index and the flag is 1
            // for Celsius, 0 for Fahrenheit.
            if (1 == zd.cmd_Status_list.get(position).is_support_input) {
                toggle_btn.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Kept so the dialog can later restyle or uncheck this same button.
                        toggleButton[position] = (ToggleButton) buttonView;
                        if (isChecked) {
                            // Opens the dialog only when a row goes from off to on; re-checking an
                            // already-on row skips straight to restyling.
                            if (toggle_button_status[position] == 0) {
                                sensor_position = position;
                                // The dialog is shown before its fields are filled, so
                                // setPushNodeValueDialog must create input_edit_view and
                                // sensor_spinner synchronously, or the lines below hit stale or
                                // null views.
                                setPushNodeValueDialog(zd).show();
                                // init
                                if (null == sensor_input_str[sensor_position]) {
                                    sensor_spinner.setSelection(0);
                                    if (1 == zd.cmd_Status_list.get(position).support_temperature) {
                                        final double temperature_value =zd.cmd_Status_list.get(position).live_str;
                                        Log.e("ZwaveDebug", "temperature_value=" + temperature_value);
                                        // current temperature is C
                                        if(1 == cd.temperature_scale_is_Celsius){
                                            // sensor scale is F=> Calculate C
                                            if (zd.cmd_Status_list.get(position).scale_str.contains("F")){
                                                TemperatureConverter f = new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                                                // Rounded to an integer and clamped at 0, e.g. 23 °F
                                                // gives -5 °C, shown as 0; the field's filters take
                                                // no negative values.
                                                int intTemp = (int)Math.round(f.toCelsius());
                                                intTemp = intTemp <0?0:intTemp;
                                                input_edit_view.setText(String.valueOf( intTemp));
                                            }else{
                                                input_edit_view.setText(String.valueOf(Math.round(temperature_value)));
                                            }
                                        // current temperature is F
                                        }else{
                                            // sensor scale is C => Calculate F
                                            if (zd.cmd_Status_list.get(position).scale_str.contains("C")){
                                                TemperatureConverter c = new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                                                int intTemp =(int) Math.round(c.toFahrenheit());
                                                intTemp = intTemp <0?0:intTemp;
                                                input_edit_view.setText(String.valueOf( intTemp));
                                            }else{
                                                input_edit_view.setText(String.valueOf(Math.round(temperature_value)));
                                            }
                                        }

                                    } else {
                                        // Non-temperature readings are cut toward zero, so 12.7
                                        // shows as 12.
                                        input_edit_view.setText(String.valueOf((int) (zd.cmd_Status_list.get(position).live_str)));
                                        if (isShowUpdateBtn == true)
                                            update_btn.setVisibility(View.VISIBLE);
                                    }
                                    Log.e("ZwaveDebug", "temp = "  + input_edit_view.getText().toString());
                                } else {
                                    // The min/max filter applies only when a saved rule is loaded;
                                    // the seeded path above leaves the earlier filters on the
                                    // field.
                                    if (1 == zd.cmd_Status_list.get(position).support_luminance)
                                        input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
                                    else
                                        input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "999")});

                                    String str[] = sensor_input_str[sensor_position].split(",");
                                    // split never returns null, so only the length test matters. A
                                    // temperature rule also reads str[2] and throws
                                    // ArrayIndexOutOfBounds if the saved string has only two
                                    // fields.
                                    if (null != str && 1 < str.length) {
                                        if (1 == zd.cmd_Status_list.get(position).support_temperature) {
                                            double temp = Double.parseDouble(str[0]);
                                            int celsius = Integer.parseInt(str[2]);
                                            // The saved rule's unit differs from the display unit,
                                            // so it is converted and saved back in the new unit.
                                            // For example, "20,1,1" shown while Fahrenheit is
                                            // active becomes "68,1,0".
                                            if (celsius != cd.temperature_scale_is_Celsius) {
                                                int intTemp;
                                                // C change F
                                                if(1 == celsius) {
                                                    TemperatureConverter c = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                                                    intTemp =(int) Math.round(c.toFahrenheit());
                                                    sensor_input_str[sensor_position] = intTemp + "," + str[1] + "," + 0;
                                                    Log.i("ZwaveDebug", "Dialog C to F sensor_input_str = " +
                                                            sensor_input_str[sensor_position]);
                                                // F change C
                                                }else{
                                                    TemperatureConverter f = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                                                    intTemp = (int)Math.round(f.toCelsius());
                                                    sensor_input_str[sensor_position] = intTemp + "," + str[1] + "," + 1;
                                                    Log.i("ZwaveDebug", "Dialog F to C sensor_input_str = " +
                                                            sensor_input_str[sensor_position]);

                                                }
                                                // The clamp applies after the value has been saved,
                                                // so a negative converted rule stays negative in
                                                // sensor_input_str but shows as 0.
                                                intTemp = intTemp < 0 ? 0 : intTemp;
                                                input_edit_view.setText("" + intTemp);

                                            } else {
                                                input_edit_view.setText(str[0]);
                                            }

                                        } else {
                                            input_edit_view.setText(str[0]);
                                            Log.e("ZwaveDebug", "input_edit_view =" + input_edit_view.getText().toString());
                                        }

                                        // The compare field doubles as the spinner position, so it
                                        // must be within the spinner's adapter range.
                                        sensor_compare = Integer.parseInt(str[1]);
                                        sensor_spinner.setSelection(sensor_compare);
                                        if(NewHomeListPage.Debug_only)
                                            Log.i("Qoo", "read str = " + str[0] + "," + str[1]);
                                    }
                                }
                            }
                            // Marking the row on happens after dialog setup, so the test at the
                            // top sees the state from before this click.
                            toggle_button_status[position] = 1;
                            toggleButton[position].setBackground(getResources().getDrawable(R.drawable.new_home_btn_pushalarmon));

                        } else {
                            toggle_button_status[position] = 0;
                            toggleButton[position].setBackground(getResources().getDrawable(R.drawable.new_home_btn_pushlarmoff));
                        }
                        if (isShowUpdateBtn == true)
                            update_btn.setVisibility(View.VISIBLE);
                    }
                });
            }  else {
                // Non-controllable devices only record on/off: 255 for on, 0 for off, with no
                // dialog.
                if(1 != zd.cmd_Status_list.get(position).isControllble) {
                    toggle_btn.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                toggle_button_switch_status[position] = 255;
                                toggle_button_status[position] = 1;
                            } else {
                                toggle_button_switch_status[position] = 0;
                                toggle_button_status[position] = 0;
                            }

                            if (isShowUpdateBtn == true)
                                update_btn.setVisibility(View.VISIBLE);
                        }
                    });
                }else{
                    // Controllable switches ask which state (on or off) should trigger the event
                    // before the row counts as enabled.
                    toggle_btn.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // switch master is true
                            if (isChecked) {
                                // switch recordEvent is value=0, show alert dialg
                                if(toggle_button_status[position] == 0) {
                                    switch_position = position;
                                    toggleButton[position] = (ToggleButton)buttonView;
                                    // Dialog id 6 is expected to assign switch_on and switch_off;
                                    // if they are still null, the preselection is skipped.
                                    createDialog(6).show();
                                    if(null!=switch_on && null!=switch_off) {
                                        // In this branch only 255 counts as the "on" value; the
                                        // z_Data branch instead tests for -1 or 99.
                                        if(255 == toggle_button_switch_status[switch_position]) {
                                            switch_on.setSelected(true);
                                            switch_off.setSelected(false);
                                        }else {
                                            switch_on.setSelected(false);
                                            switch_off.setSelected(true);
                                        }
                                    }
                                }
                                // Set whether or not the dialog opened, so a second check does not
                                // reopen it.
                                toggle_button_status[position] = 1;
                            } else {
                                toggle_button_status[position] = 0;

                                if (isShowUpdateBtn == true)
                                    update_btn.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }else if(is_z_Data) {


            // The same hide rules as the zd branch, except that scene control uses >= 1 here where
            // the other branch uses > 0; for integer values these are equal.
            if(1 == z_Data.cmd_Status_list.get(position).support_thermostat ||
                    1 == z_Data.cmd_Status_list.get(position).support_setpoint_thermostat ||
                    1 == z_Data.cmd_Status_list.get(position).support_remote_control ||
                    1 == z_Data.cmd_Status_list.get(position).support_garage ||
                    1 == z_Data.cmd_Status_list.get(position).support_wall_controller ||
                    1 == z_Data.cmd_Status_list.get(position).support_multichannal_switch ||
                    1 == z_Data.cmd_Status_list.get(position).support_power_meter ||
                    1 <= z_Data.cmd_Status_list.get(position).support_scene_control ||
                    1 == z_Data.cmd_Status_list.get(position).support_avir_extender ||
                    1 == z_Data.cmd_Status_list.get(position).support_abus_gateway ||
                    z_Data.cmd_Status_list.get(position).parse_str.contains("Axis") ||
                    1 == z_Data.cmd_Status_list.get(position).support_door_lock_security ||
                    z_Data.cmd_Status_list.get(position).cmd_class == 0x60 ||
                    z_Data.cmd_Status_list.get(position).cmd_class == 0x79 )
                (toggle_btn).setVisibility(View.GONE);


            //isSupportInput true
            if (1 == z_Data.cmd_Status_list.get(position).is_support_input) {
                // Unlike the zd branch, temperatures go through temperatureTrans, and saved rules
                // are not rewritten when the unit changes.
                toggle_btn.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        toggleButton[position] = (ToggleButton) buttonView;

                        // switch recordEvent is value=0, show setting dialog
                        if (isChecked) {
                            if (toggle_button_status[position] == 0) {
                                sensor_position = position;
                                setPushNodeValueDialog(z_Data).show();

                                if (null == sensor_input_str[sensor_position]) {
                                    sensor_spinner.setSelection(0);
                                    if(z_Data.cmd_Status_list.get(position).support_temperature==1)
                                    {
                                        ZwaveAllInfoData.CmdStatus cmdInfo = z_Data.cmd_Status_list.get(position);
                                        String strTemp = temperatureTrans(cmdInfo.live_str, cmdInfo.scale_str);
                                        input_edit_view.setText(strTemp);

                                    }else {
                                        input_edit_view.setText(String.valueOf((int) (z_Data.cmd_Status_list.get(position).live_str)));
                                    }
                                } else {

                                    String str[] = sensor_input_str[sensor_position].split(",");
                                    if (1 < str.length) {
                                        if(z_Data.cmd_Status_list.get(position).support_temperature==1)
                                        {

                                            ZwaveAllInfoData.CmdStatus status = z_Data.cmd_Status_list.get(position);
                                            String temperature = "";
                                            // A saved value that does not parse leaves the field
                                            // empty instead of aborting the listener.
                                            try {
                                                temperature = temperatureTrans(Double.parseDouble(str[0]), status.scale_str);
                                            } catch (Exception e) {
                                            }

                                            input_edit_view.setText(temperature);
                                        }else {
                                            input_edit_view.setText(str[0]);
                                        }
                                        // Not guarded: a non-numeric compare field throws
                                        // NumberFormatException.
                                        sensor_compare = Integer.parseInt(str[1]);
                                        sensor_spinner.setSelection(sensor_compare);
                                    }
                                }
                            }
                        } else {
                            // Turning off a row that was on does not disable it. It re-checks the
                            // button and reopens the edit dialog, so this path works as "edit
                            // rule"; disabling has to happen through the dialog.
                            if(1 == toggle_button_status[position]){
                                // switch master is false, current recordEvent is true
                                sensor_position = position;

                                // setChecked(true) re-enters this listener with isChecked true,
                                // but toggle_button_status is still 1 there, so no second dialog
                                // opens.
                                buttonView.setChecked(true);
                                setPushNodeValueDialog(z_Data).show();
                                // init
                                if (null == sensor_input_str[sensor_position]) {
                                    sensor_spinner.setSelection(0);
                                    if(z_Data.cmd_Status_list.get(position).support_temperature==1)
                                    {
                                        ZwaveAllInfoData.CmdStatus cmdInfo = z_Data.cmd_Status_list.get(position);
                                        String strTemp = temperatureTrans(cmdInfo.live_str, cmdInfo.scale_str);
                                        input_edit_view.setText(strTemp);

                                    }else {
                                        input_edit_view.setText(String.valueOf((int) (z_Data.cmd_Status_list.get(position).live_str)));
                                    }
                                } else {

                                    String str[] = sensor_input_str[sensor_position].split(",");
                                    if (1 < str.length) {
                                        if(z_Data.cmd_Status_list.get(position).support_temperature==1)
                                        {

                                            ZwaveAllInfoData.CmdStatus status = z_Data.cmd_Status_list.get(position);
                                            String temperature = "";
                                            try {
                                                temperature = temperatureTrans(Double.parseDouble(str[0]), status.scale_str);
                                            } catch (Exception e) {
                                            }

                                            input_edit_view.setText(temperature);
                                        }else {
                                            input_edit_view.setText(str[0]);
                                        }
                                        sensor_compare = Integer.parseInt(str[1]);
                                        sensor_spinner.setSelection(sensor_compare);
                                        Log.i("ZwaveDebug", "read str1 = " + str[0] + "," + str[1]);
                                    }
                                }
                            }
                            if (isShowUpdateBtn == true)
                                update_btn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                // Plain switches here also set isPushChanged, and turning one off forces
                // isShowUpdateBtn on, so the update button appears after any change that turns a
                // row off.
                if(1 != z_Data.cmd_Status_list.get(position).isControllble) {
                    toggle_btn.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                toggle_button_switch_status[position] = 255;
                                toggle_button_status[position] = 1;
                            } else {
                                toggle_button_switch_status[position] = 0;
                                toggle_button_status[position] = 0;
                                isShowUpdateBtn =true;
                            }
                            isPushChanged = true;
                            if (isShowUpdateBtn == true)
                                update_btn.setVisibility(View.VISIBLE);

                        }
                    });

                }else{
                    toggle_btn.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            // switch master is true
                            if (isChecked) {

                                // switch recordEvent is value=0, show alert dialg
                                if (toggle_button_status[position] == 0) {
                                    switch_position = position;

                                    toggleButton[position] = (ToggleButton)buttonView;
                                    createDialog(6).show();
                                    if(null!=switch_on && null!=switch_off) {
                                        // In this branch -1 or 99 preselects "on"; any other
                                        // stored value, 255 included, preselects "off".
                                        if(-1 == toggle_button_switch_status[switch_position] ||
                                                99 == toggle_button_switch_status[switch_position]) {
                                            switch_on.setSelected(true);
                                            switch_off.setSelected(false);
                                        }else {
                                            switch_on.setSelected(false);
                                            switch_off.setSelected(true);
                                        }
                                    }

                                }
                            } else {
                                // switch master is false, current recordEvent is true
                                if(1 ==toggle_button_status[position]) {
                                    switch_position = position;

                                    // As with input sensors, unchecking an enabled controllable
                                    // switch re-checks it and reopens the state dialog rather than
                                    // disabling it.
                                    buttonView.setChecked(true);
                                    toggleButton[position] = (ToggleButton)buttonView;
                                    createDialog(6).show();
                                    if (null != switch_on && null != switch_off) {
                                        if (-1 == toggle_button_switch_status[switch_position] ||
                                                99 == toggle_button_switch_status[switch_position]) {
                                            switch_on.setSelected(true);
                                            switch_off.setSelected(false);
                                        } else {
                                            switch_on.setSelected(false);
                                            switch_off.setSelected(true);
                                        }
                                    }
                                }
                                if (isShowUpdateBtn == true)
                                    update_btn.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }

            // The return value is not used, and the selected state is not changed.
            toggle_btn.isSelected();

        return toggle_btn;
    }

}
