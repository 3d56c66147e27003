package com.cydenex.mCamView2;
import android.app.Activity;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivityForRoomCamera extends Activity implements
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener
{
        static ToggleButton select_switch_change;
        static boolean power_on = false;
        static Map<Button, Integer> image_map = new HashMap<>();
        private static boolean isForDimmerPlugIcon = false;
        private static boolean isForGarageNoOffIcon = false;
        private static boolean isForMultiChannel = false;
        ZwaveAllInfoData z_Data_air;
        CameraData zwave_control_Camera;

        /**
         * Picks the icon and any overlaid text for one live sensor button from its type code,
         * status and reading. The button's type is recorded in image_map first, so it is kept even
         * for codes no case handles. The static flags and power_on are shared by every instance of
         * this activity and persist between calls.
         */
        public void selete_zwave_image(int live_sensor_type, int status, double live_numbers, String live_string, Button live_sensor, TextView zwave_sensor_numbers, CameraData control_camera, ZwaveAllInfoData.CmdStatus z_Data) {
            // This runs before the switch, so the mapping is refreshed on every call whatever the
            // type turns out to be.
            image_map.put(live_sensor, live_sensor_type);
            Log.i("eddie", "type = "+ live_sensor_type+", live_string = "+live_numbers+", status = "+status);
            switch (live_sensor_type) {
                // Status is read as a percentage: 91 and up shows fully open, 31 to 90 shows the
                // half icon, 0 or -1 shows closed. Everything else, including 1 to 30 and
                // negatives below -1, falls through to the quarter icon.
                case 0:  // curtain
                    if (status > 90)
                        live_sensor.setBackgroundResource(R.drawable.zwave_curtain_on);
                    else if (status <= 90 && status > 30)
                        live_sensor.setBackgroundResource(R.drawable.zwave_curtain_off50);
                    else if (status == 0 || status == -1)
                        live_sensor.setBackgroundResource(R.drawable.zwave_curtain_off);
                    else
                        live_sensor.setBackgroundResource(R.drawable.zwave_curtain_off25);
                    break;

                case 1:  // switch
                    // This branch is matched on the generic and specific class pair, ahead of the
                    // wall switch and power management checks, so a device that reports both gets
                    // the basic set icon.
                    if (z_Data.generic == 64 && z_Data.specific == 7) {
                        // A negative status sets no icon here, so the button keeps whatever
                        // background it had before.
                        if (status > 0)
                            live_sensor.setBackgroundResource(R.drawable.basicset_on_live);
                        else if (status == 0)
                            live_sensor.setBackgroundResource(R.drawable.basicset_off_live);

                        // Clears the one-shot garage flag only on this branch; the other switch
                        // branches leave it unchanged.
                        isForGarageNoOffIcon = false;

                    } else if (z_Data.support_wall_switch == 1) {
                        if (status > 0)
                            live_sensor.setBackgroundResource(R.drawable.water_valve_on_live);
                        else
                            live_sensor.setBackgroundResource(R.drawable.water_valve_off_live);
                    } else if (z_Data.support_power_management == 1) {
                        if (status > 0)
                            live_sensor.setBackgroundResource(R.drawable.zwave_wall_on);
                        else
                            live_sensor.setBackgroundResource(R.drawable.zwave_wall_off);
                    } else {

                        if (status > 0)
                            live_sensor.setBackgroundResource(R.drawable.zwave_switch_on);
                        else
                            live_sensor.setBackgroundResource(R.drawable.zwave_switch_off);
                    }
                    break;

                case 2:  // dimmer
                    Log.e("LiveVideoForRoom", "status : " + status);
                    // power_on is set true here but never set false on this path, so it stays true
                    // until another case clears it.
                    if (status > 0) {
                        live_sensor.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
                        power_on = true;
                        // A reading of 99 is shown as 100%, so a dimmer at full level reads 100
                        // and not 99.
                        if (status == 99) {
                            status = 100;
                        }
                    } else {
                        live_sensor.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
                    }

                    // Shows the level after the 99 to 100 change, for example "100" followed by a
                    // half-size "%".
                    SpannableString number_m = new SpannableString(String.format("%d", status));
                    SpannableString number_m1 = new SpannableString("%");

                    // Padding and bottom-right gravity pin the percentage to the lower right
                    // corner of the icon.
                    live_sensor.setPadding(0,0, 20,50);
                    live_sensor.setGravity(Gravity.BOTTOM+Gravity.RIGHT);
                    number_m.setSpan(new RelativeSizeSpan(1f), 0, number_m.length(), 0);
                    number_m1.setSpan(new RelativeSizeSpan(0.5f), 0, number_m1.length(), 0);
                    live_sensor.setText(TextUtils.concat(number_m, Html.fromHtml("<font face=\"arial\">" + number_m1)));
                    live_sensor.setTextColor(getResources().getColor(R.color.dimmer_text));

                    break;

                // A negative status sets no icon and leaves the previous background.
                case 3:  // buzzer
                    if (status > 0)
                        live_sensor.setBackgroundResource(R.drawable.zwave_alarm_on);
                    else if (status == 0)
                        live_sensor.setBackgroundResource(R.drawable.live_buzzer_d);
                    break;

                case 4:  // color
                    // This is the only case that sets power_on back to false.
                    if (status > 0) {
                        power_on = true;
                        live_sensor.setBackgroundResource(R.drawable.zwave_colorful_on);
                    } else {
                        power_on = false;
                        live_sensor.setBackgroundResource(R.drawable.zwave_colorful_off);
                    }
                    break;

                case 5:  // door lock
                    if (1 == status){
                        live_sensor.setBackgroundResource(R.drawable.zwave_locked);
                    } else{
                        live_sensor.setBackgroundResource(R.drawable.zwave_unlocked);
                    }
                    break;

                case 6:  // wall
                    if (1 == status)
                        live_sensor.setBackgroundResource(R.drawable.zwave_wall_on);
                    else
                        live_sensor.setBackgroundResource(R.drawable.zwave_wall_off);
                    break;

                case 7:  // dimmer, or plug with dimmer when isForDimmerPlugIcon is set
                    // isForDimmerPlugIcon is a one-shot flag: it changes the icon for exactly one
                    // call and is cleared here. The break skips the percentage text, so a plug
                    // keeps whatever text the button had before.
                    if (isForDimmerPlugIcon) {
                        if (status > 0)
                            live_sensor.setBackgroundResource(R.drawable.zwave_switch_on);
                        else if (status == 0)
                            live_sensor.setBackgroundResource(R.drawable.zwave_switch_off);
                        isForDimmerPlugIcon = false;
                        break;
                    }
                    // Unlike case 2, a negative status sets no icon, but the percentage text below
                    // is still written with that negative value.
                    if (status > 0) {
                        live_sensor.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
                        power_on = true;
                        // As in case 2, a reading of 99 is shown as 100.
                        if (status == 99) {
                            status = 100;
                        }
                    } else if (status == 0) {
                        live_sensor.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
                    }

                    SpannableString number_p = new SpannableString(String.format("%d", status));
                    SpannableString number_p1 = new SpannableString("%");

                    live_sensor.setPadding(0,0, 20,50);
                    live_sensor.setGravity(Gravity.BOTTOM+Gravity.RIGHT);
                    number_p.setSpan(new RelativeSizeSpan(1f), 0, number_p.length(), 0);
                    number_p1.setSpan(new RelativeSizeSpan(0.5f), 0, number_p1.length(), 0);
                    live_sensor.setText(TextUtils.concat(number_p, Html.fromHtml("<font face=\"arial\">" + number_p1)));
                    live_sensor.setTextColor(getResources().getColor(R.color.dimmer_text));
                    break;

                case 100:  // smoke
                    if (1 == status)
                        live_sensor.setBackgroundResource(R.drawable.zwave_smoke_on);
                    else
                        live_sensor.setBackgroundResource(R.drawable.zwave_smoke_off);
                    break;

                case 101:  // motion
                    if (1 == status)
                        live_sensor.setBackgroundResource(R.drawable.zwave_motion_trigger);
                    else{
                        live_sensor.setBackgroundResource(R.drawable.zwave_motion_normal);

                    }
                    break;

                case 102:  //contact
                    if (1 == status){
                        live_sensor.setBackgroundResource(R.drawable.zwave_window_open);
                    }else if(status == 0){
                        live_sensor.setBackgroundResource(R.drawable.zwave_window_close);
                    }
                    break;

                case 103:  // lux
                    // The cast cuts off toward zero, so 12.9 lux shows as 12.
                    SpannableString intValueStr = new SpannableString(String.valueOf((int) live_numbers));
                    SpannableString intUnitStr = new SpannableString(live_string);


                    // Four-digit readings use a smaller font and more right padding so they fit on
                    // the icon. Readings of 10 or less get less padding. The unit string gets a
                    // span but is never added to the text; the background icon carries the unit.
                    if (live_numbers >= 1000) {
                        intValueStr.setSpan(new RelativeSizeSpan(2f), 0, intValueStr.length(), 0);
                        intUnitStr.setSpan(new RelativeSizeSpan(1f), 0, intUnitStr.length(), 0);
                        live_sensor.setPadding(0, 15, 50, 0);
                    } else {

                        intValueStr.setSpan(new RelativeSizeSpan(3f), 0, intValueStr.length(), 0);
                        intUnitStr.setSpan(new RelativeSizeSpan(2.8f), 0, intUnitStr.length(), 0);
                        live_sensor.setPadding(0, 15, 30, 0);
                        if (live_numbers <= 10) {
                            live_sensor.setPadding(0, 15, 15, 0);
                        }
                    }

                    live_sensor.setText(TextUtils.concat(intValueStr, Html.fromHtml("<font face=\"arial\"><big></big>")));
                    live_sensor.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                    live_sensor.setBackgroundResource(R.drawable.new_home_lux_t_live);
                    break;

                case 104:  // temperature
                    SpannableString intString = null;
                    // The scale comes from the zwave_control_Camera field, not from the
                    // control_camera argument. That field must be set before a temperature reading
                    // arrives.
                    if(1 == zwave_control_Camera.temperature_scale_is_Celsius){
                        live_sensor.setBackgroundResource(R.drawable.new_home_c_live);
                        // Converts only when the unit reported with the reading differs from the
                        // display scale, then rounds to a whole degree. For example, 77 °F shown
                        // in Celsius gives 25.
                        if(live_string.equalsIgnoreCase("°F")){
                            intString = new SpannableString(new Integer((int)Math.round(
                                    new TemperatureConverter(live_numbers, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius()
                            )).toString());
                        }else{
                            intString = new SpannableString(new Integer((int)Math.round(
                                    new TemperatureConverter(live_numbers, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toCelsius()
                            )).toString());
                        }
                    }else{
                        live_sensor.setBackgroundResource(R.drawable.new_home_f_live);
                        if(live_string.equalsIgnoreCase("°C")){
                            intString = new SpannableString(new Integer((int)Math.round(
                                    new TemperatureConverter(live_numbers, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit()
                            )).toString());

                        }else{
                            intString = new SpannableString(new Integer((int)Math.round(
                                    new TemperatureConverter(live_numbers, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toFahrenheit()
                            )).toString());
                        }
                    }

                    // Only the number is shown. The empty font tag adds no visible text, and the
                    // degree sign comes from the background icon for the chosen scale.
                    intString.setSpan(new RelativeSizeSpan(3f), 0, intString.length(), 0);

                    live_sensor.setText(TextUtils.concat(intString, Html.fromHtml("<font face=\"arial\"><big></big>")));
                    live_sensor.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                    live_sensor.setPadding(0,15, 30,0);
                    break;

                case 105: //humidity
                    // The unit string is given a span but not shown; only the integer reading
                    // appears over the humidity icon.
                    SpannableString intKPa = new SpannableString(String.valueOf((int) live_numbers));
                    SpannableString intString1 = new SpannableString(live_string);
                    intKPa.setSpan(new RelativeSizeSpan(3f), 0, intKPa.length(), 0);
                    intString1.setSpan(new RelativeSizeSpan(2.8f), 0, intString1.length(), 0);
                    Log.e("LiveVideoForRoom", "s1 : " + intKPa + " s2 : " + intString1);


                    live_sensor.setText(TextUtils.concat(intKPa, Html.fromHtml("<font face=\"arial\"><big></big>")));
                    live_sensor.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                    live_sensor.setBackgroundResource(R.drawable.zwave_humidity);
                    live_sensor.setPadding(0,15, 30,0);
                    break;

                case 106:  // co
                    if (1 == status) {
                        live_sensor.setBackgroundResource(R.drawable.live_co_on);
                    } else if (status == 0) {
                        live_sensor.setBackgroundResource(R.drawable.live_co_off);
                    }
                    break;

                case 107:  // co2
                    // Set as a default first, then replaced when the status is exactly 0 or 1.
                    live_sensor.setBackgroundResource(R.drawable.zwave_info);
                    if (1 == status) {
                        live_sensor.setBackgroundResource(R.drawable.live_co_on);
                    } else if (status == 0) {
                        live_sensor.setBackgroundResource(R.drawable.live_co_off);
                    }
                    break;

                case 108:  // ch2o
                    live_sensor.setBackgroundResource(R.drawable.zwave_info);
                    break;

                case 109:  // water
                    if (1 == status) {
                        live_sensor.setBackgroundResource(R.drawable.zwave_flooded);
                    } else if (status == 0) {
                        live_sensor.setBackgroundResource(R.drawable.live_housenonflooding);
                    }
                    break;

                case 110:  // microphone
                    live_sensor.setBackgroundResource(R.drawable.zwave_info);
                    break;

                case 111:  // tamper
                    if (1 == status) {
                        live_sensor.setBackgroundResource(R.drawable.tamper_on_live);
                    } else {
                        live_sensor.setBackgroundResource(R.drawable.tamper_off_live);
                    }
                    break;

                case 112:  // hub
                    live_sensor.setBackgroundResource(R.drawable.zwave_info);
                    break;

                case 113:  // air
                    live_sensor.setBackgroundResource(R.drawable.zwave_info);
                    break;

                case 114:  // keypad
                    live_sensor.setBackgroundResource(R.drawable.zwave_info);
                    break;

                case 115:  // battery
                    live_sensor.setTextColor(this.getResources().getColor(R.color.zwave_new_live_numbers));
                    // Every branch below sets the same color, so the text color does not depend on
                    // the level.
                    int i = (int) live_numbers;
                    if (i != 100 && (i < 75 || i >= 100) && (i < 50 || i >= 75)) {
                        if (25 <= i && i < 50) {
                            live_sensor.setTextColor(this.getResources().getColor(R.color.zwave_new_live_numbers));
                        } else if (0 <= i && i < 25) {
                            live_sensor.setTextColor(this.getResources().getColor(R.color.zwave_new_live_numbers));
                        }
                    }

                    // The percentage is cut off to an integer. As with the other readings, only
                    // the number is added to the text.
                    SpannableString intKPaB = new SpannableString(String.valueOf(i));
                    SpannableString intString1B = new SpannableString(live_string);
                    intKPaB.setSpan(new RelativeSizeSpan(3f), 0, intKPaB.length(), 0);
                    intString1B.setSpan(new RelativeSizeSpan(2.8f), 0, intString1B.length(), 0);

                    live_sensor.setText(TextUtils.concat(intKPaB, Html.fromHtml("<font face=\"arial\"><big></big>")));
                    live_sensor.setBackgroundResource(R.drawable.new_home_battery_live);

                    live_sensor.setPadding(0,15, 30,0);
                    break;

                case 116:  // power meter
                    // The displayed text comes from DeviceUtil's formatter, but the size
                    // thresholds below test the raw reading.
                    SpannableString intValueString = new SpannableString(DeviceUtil.convertDoubleValueforPowerMeter(live_numbers));
                    SpannableString intUnitString = new SpannableString(live_string);
                    Log.e("william", "parse_str = " + z_Data.parse_str);
                    Log.e("william", "scale_str = " + z_Data.scale_str);
                    // Checked in order: water meter first, then kWh by parse or scale string, then
                    // volts, amps and kVAh by exact scale match. Anything else uses the plain
                    // power icon. parse_str and scale_str must not be null.
                    if ((z_Data.parse_str.equals(this.getResources().getString(R.string.zwave_device_water_meter))) || (z_Data.parse_str.contains("Water"))) {
                        // 水表
                        live_sensor.setBackgroundResource(R.drawable.water_m3_live);
                    } else if (z_Data.parse_str.equals(this.getResources().getString(R.string.zwave_device_kwh)) || (z_Data.parse_str.contains("kwh")) || (z_Data.scale_str.contains("kWh"))) {
                        // kWh
                        live_sensor.setBackgroundResource(R.drawable.new_home_power_kwh_live);
                    } else if (z_Data.scale_str.equals("V")) {
                        // 电压，单位V
                        live_sensor.setBackgroundResource(R.drawable.new_home_volt_live);
                    } else if (z_Data.scale_str.equals("A")) {
                        // 电流，单位A
                        live_sensor.setBackgroundResource(R.drawable.new_home_ampere_live);
                    } else if (z_Data.scale_str.equals("kVAh")) {
                        // 单位kVAh
                        live_sensor.setBackgroundResource(R.drawable.zwave_live_power_kvah);
                    } else {
                        // 其他单位，默认使用功率的图标
                        live_sensor.setBackgroundResource(R.drawable.new_home_power_live);
                    }

                    // Readings of 100 and up use a smaller font and wider padding. Readings of 9
                    // or less get the narrowest padding.
                    if(live_numbers>=100){
                        intValueString.setSpan(new RelativeSizeSpan(2f), 0, intValueString.length(), 0);
                        intUnitString.setSpan(new RelativeSizeSpan(1f), 0, intUnitString.length(), 0);
                        live_sensor.setPadding(0,15, 50, 0);
                    }else{
                        intValueString.setSpan(new RelativeSizeSpan(3f), 0, intValueString.length(), 0);
                        intUnitString.setSpan(new RelativeSizeSpan(2.3f), 0, intUnitString.length(), 0);
                        live_sensor.setPadding(0,15, 30,0);
                        if(live_numbers<=9){
                            live_sensor.setPadding(0,15, 15,0);
                        }
                    }
                    live_sensor.setText(TextUtils.concat(intValueString, Html.fromHtml("<font face=\"arial\"><big></big>")));
                    live_sensor.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                    break;

                case 117:  // vibration
                    // The parameters decide whether a triggered state shows a vibration icon or
                    // the motion icon.
                    boolean isVibartion = DeviceUtil.isVibration(z_Data.parameters);
                    if (1 == status){
                        if(isVibartion)
                            live_sensor.setBackgroundResource(R.drawable.zwave_live_vibration_on);
                        else
                            live_sensor.setBackgroundResource(R.drawable.zwave_motion_trigger);
                    } else{
                        if(isVibartion)
                            live_sensor.setBackgroundResource(R.drawable.zwave_live_vibration_off);
                        else
                            live_sensor.setBackgroundResource(R.drawable.zwave_motion_normal);
                    }
                    break;

                case 118: //aeon clamp meter
                    if (1 == status)
                        live_sensor.setBackgroundResource(R.drawable.sensorc_on_live);
                    else if (status == 0)
                        live_sensor.setBackgroundResource(R.drawable.sensorc_off_live);
                    break;

                case 119:  // panic
                    if (status == 1)
                        live_sensor.setBackgroundResource(R.drawable.panic_on_live);
                    else
                        live_sensor.setBackgroundResource(R.drawable.panic_off_live);
                    break;

                case 120:  // thermostat
                    SpannableString thermo_fahrenheit;
                    // Uses the control_camera argument, unlike case 104, which reads the field.
                    if(1 == control_camera.temperature_scale_is_Celsius){
                        live_sensor.setBackgroundResource(R.drawable.thermostat_c_live);
                        if(live_string.equalsIgnoreCase("°F")){
                            // Converts inline rather than with TemperatureConverter and rounds to
                            // a whole degree. For example, 77 °F gives (77 - 32) * 5 / 9 = 25.
                            // live_numbers is a double, so nothing is cut off before the rounding.
                            thermo_fahrenheit = new SpannableString(new Integer((int)Math.round((live_numbers - 32) * 5 / 9)).toString());

                        }else{
                            // If the units already match, the value is cut off toward zero and not
                            // rounded, so 21.7 shows as 21.
                            thermo_fahrenheit = new SpannableString(String.valueOf((int)live_numbers));

                        }
                    }else{
                        live_sensor.setBackgroundResource(R.drawable.thermostat_f_live);
                        if(live_string.equalsIgnoreCase("°C")){
                            // For example, 25 °C gives 25 * 9 / 5 + 32 = 77.
                            thermo_fahrenheit = new SpannableString(new Integer((int)Math.round(live_numbers * 9/5 + 32)).toString());
                        }else{
                            thermo_fahrenheit = new SpannableString(String.valueOf((int)live_numbers));
                        }
                    }

                    Log.e("clement", "scale : " + live_string + "cd : " + control_camera.temperature_scale_is_Celsius);

                    live_sensor.setPadding(0,20, 20,0);
                    live_sensor.setGravity(Gravity.CENTER);
                    thermo_fahrenheit.setSpan(new RelativeSizeSpan(1.6f), 0, thermo_fahrenheit.length(), 0);
                    live_sensor.setText(thermo_fahrenheit);
                    live_sensor.setTextColor(getResources().getColor(android.R.color.white));
                    break;

                // Statuses 1 and 2 each have their own icon, and any other value shows idle.
                case 121:  // remote
                    if(status == 1){
                        live_sensor.setBackgroundResource(R.drawable.zwave_remote_live_1);
                    }else if(status == 2){
                        live_sensor.setBackgroundResource(R.drawable.zwave_remote_live_2);
                    }else{
                        live_sensor.setBackgroundResource(R.drawable.zwave_remote_live_idle);
                    }
                    break;

                case 122:  // scene control
                    int scene_status_i = (int)live_numbers;
                    // Only a scene control value of 8 takes the scene number from the parameters.
                    // Any other value uses the integer part of live_numbers.
                    if(z_Data.support_scene_control == 8){
                        if(z_Data.parameters[1] == 3 && z_Data.parameters[2] != 0){
                            // When parameters[1] is 3 and parameters[2] is not zero, the scene
                            // number moves up by 8. For example, parameters[2] = 0x05 gives 5 + 8
                            // = 13. The & 0xff reads the value as 0 to 255 rather than a signed
                            // byte.
                            scene_status_i = (z_Data.parameters[2] & 0xff) + 8;
                        }else{
                            scene_status_i = z_Data.parameters[2] & 0xff;
                        }
                    }
                    // Indexes 1 and 2 are read above only when the value is 8. This call receives
                    // the full parameters whatever the value.
                    SceneControlforVariousDevice(z_Data.parameters, z_Data.support_scene_control, scene_status_i, live_sensor);



                    break;

                case 123:  // garage door
                    if (status == 1){
                        live_sensor.setBackgroundResource(R.drawable.garage_door_open_live);
                    } else{
                        live_sensor.setBackgroundResource(R.drawable.garage_door_close_live);
                    }
                    break;

                case 124:  // smart color
                    SpannableString smart_value = new SpannableString(String.valueOf((int)live_numbers));
                    live_sensor.setPadding(0,25, 0,0);
                    live_sensor.setGravity(Gravity.CENTER);
                    smart_value.setSpan(new RelativeSizeSpan(2.3f), 0, smart_value.length(), 0);
                    Log.e("eddie", "s1=" + smart_value);
                    live_sensor.setText(smart_value);
                    live_sensor.setTextColor(getResources().getColor(R.color.deepskyblue));
                    live_sensor.setBackgroundResource(R.drawable.smart_color_button_live);
                    break;

                case 126:  // multi function outlet
                    SpannableString s1 = new SpannableString(String.valueOf((int)live_numbers));
                    live_sensor.setPadding(0,10, 90,0);
                    s1.setSpan(new RelativeSizeSpan(2f), 0, s1.length(), 0);

                    live_sensor.setText(s1);
                    live_sensor.setBackgroundResource(R.drawable.mol_live);
                    break;

                case 125: // air conditioner
                    // Clears any text a previous type left on this reused button.
                    SpannableString f1 = new SpannableString("");
                    SpannableString f2 = new SpannableString("");
                    live_sensor.setText(f1);
                    live_sensor.setText(f2);
                    // The state comes from the z_Data_air field, not from status, so the field
                    // must be set before this type is drawn. The two setText calls leave the
                    // button with empty text.
                    if ( z_Data_air.airStatus > 0 ) {
                        live_sensor.setBackgroundResource(R.drawable.airconditioner_live);
                    } else {
                        live_sensor.setBackgroundResource(R.drawable.airconditioner_live_off);
                    }
                    break;

                case 127:  // multi channel wall switch
                    // isForMultiChannel is one-shot: one call shows the on icon and clears it, so
                    // the next call shows off unless the flag is set again.
                    if (isForMultiChannel) {
                        live_sensor.setBackgroundResource(R.drawable.zwave_wall_on);
                        isForMultiChannel = false;
                    } else {
                        live_sensor.setBackgroundResource(R.drawable.zwave_wall_off);
                    }
                    break;

                case 135:  // tilt
                    if (status != 0) {
                        live_sensor.setBackgroundResource(R.drawable.zwave_tilt_on_live);
                    } else {
                        live_sensor.setBackgroundResource(R.drawable.zwave_tilt_off_live);
                    }
                    break;

                case 133:  // mold
                    if (status != 0) {
                        live_sensor.setBackgroundResource(R.drawable.zwave_mold_on_live);
                    } else {
                        live_sensor.setBackgroundResource(R.drawable.zwave_mold_off_live);
                    }
                    break;

                case 134:  // door lock event
                    // Manual lock and unlock share one icon, as do the button and app pairs. User
                    // and master unlocks both show the PIN icon. Other event types leave the
                    // background unchanged.
                    switch (z_Data.doorLockEventType) {
                        case Unlocked_manually:
                        case Locked_manually:
                            live_sensor.setBackgroundResource(R.drawable.zwave_locked_manually_live);
                            break;
                        case Unlocked_by_button:
                        case Locked_by_button:
                            live_sensor.setBackgroundResource(R.drawable.zwave_unlocked_by_button_live);
                            break;
                        case Unlocked_by_app:
                        case Locked_by_app:
                            live_sensor.setBackgroundResource(R.drawable.zwave_unlocked_by_app_live);
                            break;
                        case Unlocked_by_user:
                            live_sensor.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
                            break;
                        case Unlocked_by_master:
                            live_sensor.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
                            break;
                        case Unlocked_by_card:
                            live_sensor.setBackgroundResource(R.drawable.zwave_unlocked_by_card_live);
                            break;
                        case Unlocked_by_fingerprint:
                            live_sensor.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint_live);
                            break;
                        case Relocked_automatically:
                            live_sensor.setBackgroundResource(R.drawable.zwave_relocked_automatically_live);
                            break;
                        case Low_battery:
                            live_sensor.setBackgroundResource(R.drawable.zwave_door_low_battery_live);
                            break;
                        case Break_in_alarm:
                            live_sensor.setBackgroundResource(R.drawable.zwave_door_break_in_alarm_live);
                            break;
                        default:
                            break;
                    }
                    break;

                case 136:  // ness inactive
                    // The mapping is inverted compared with the other cases: a non-zero status
                    // shows the "off" icon and zero shows the "on" icon.
                    if (status != 0) {
                        live_sensor.setBackgroundResource(R.drawable.zwave_ness_inactive_off_live);
                    } else {
                        live_sensor.setBackgroundResource(R.drawable.zwave_ness_inactive_on_live);
                    }
                    break;

                case 137:  // ness d16 zone
                    live_sensor.setBackgroundResource(R.drawable.zwave_ness_d16_zone_live);
                    break;

                case 138:  // ness d16
                    live_sensor.setBackgroundResource(R.drawable.zwave_ness_d16_live);
                    break;

                case 139:  // sound switch
                    live_sensor.setBackgroundResource(R.drawable.zwave_sound_switch_live);
                    break;

                case 140:  // doorbell
                    if (status != 0) {
                        live_sensor.setBackgroundResource(R.drawable.zwave_doorbell_trigger_live);
                    } else {
                        live_sensor.setBackgroundResource(R.drawable.zwave_doorbell_idle_live);
                    }
                    break;

                case 128:  // value with unit
                    // The trailing space separates the value from the unit. With it, a length over
                    // 4 means three or more digits (or a sign plus two), for example "1234 " has
                    // length 5, and these use the smaller spans.
                    SpannableString info_value = new SpannableString(String.valueOf((int)live_numbers) + " ");
                    SpannableString info_unit = new SpannableString(live_string);
                    live_sensor.setPadding(20,10, 0,0);
                    if (info_value.length() > 4) {
                        info_value.setSpan(new RelativeSizeSpan(1.5f), 0, info_value.length(), 0);
                        info_unit.setSpan(new RelativeSizeSpan(0.3f), 0, info_unit.length(), 0);
                    } else {
                        info_value.setSpan(new RelativeSizeSpan(2f), 0, info_value.length(), 0);
                        info_unit.setSpan(new RelativeSizeSpan(0.5f), 0, info_unit.length(), 0);
                    }
                    live_sensor.setText(TextUtils.concat(info_value, Html.fromHtml("<font face=\"arial\">" + info_unit)));
                    live_sensor.setBackgroundResource(R.drawable.zwave_info);
                    live_sensor.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                    break;

                case 1271:  // multi channel dimmer
                    // Uses the same one-shot flag as case 127, so whichever of the two runs first
                    // takes it.
                    if (isForMultiChannel) {
                        live_sensor.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
                        isForMultiChannel = false;
                    } else {
                        live_sensor.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
                    }
                    break;




            }
            // Mirrors power_on onto the shared toggle after every call, whichever type was drawn.
            // Because power_on is static and cleared only by case 4, a dimmer that was once on
            // keeps the toggle checked.
            if (select_switch_change != null) {
                if (power_on)
                    select_switch_change.setChecked(true);
                else
                    select_switch_change.setChecked(false);
            }
        }

}
