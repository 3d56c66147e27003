package com.cydenex.mCamView2;
import android.graphics.drawable.Drawable;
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
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener,ViewPager.OnPageChangeListener,View.OnClickListener,NetworkStateReceiver.NetworkStateReceiverListener,SVideoPlayer2.SimpleOnGestureListener,OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener{

	public int temperature_scale_is_Celsius=-1;

	static ToggleButton select_switch_change;

	private LiveVideoActivityZViewModel viewModel;

	ZwaveAllInfoData z_Data_air;
	static boolean power_on=false;
	static Map<Button,Integer> image_map=new HashMap<Button,Integer>();
	
	private static boolean isForDimmerPlugIcon=false;
	private static boolean isForGarageNoOffIcon=false;
	private static boolean isForMultiChannel =false;
	
	/**
	 * Picks the live-view icon and overlay text for one device button from its type code and
	 * current reading, then syncs the shared power toggle. status is the on/off or level value,
	 * live_string the numeric reading and scale_str its unit text; which of them matters depends
	 * on the type code.
	 */
	public void selete_zwave_image(int zwave_device_type,int status,double live_string,String scale_str,Button image_button,TextView text_temp_button,CameraData mCameraData,ZwaveAllInfoData.CmdStatus zwave, int id){

		// The button is mapped to its type code before anything else, so the map holds the latest
		// type even when the switch ends in an early break or in default.
		image_map.put(image_button, zwave_device_type);
		Log.i("DevTest", "type = "+zwave_device_type+", live_string = "+live_string+", status = "+status);
			switch(zwave_device_type){
				case 0: //curtain
					// Above 90 the curtain counts as fully open, from 31 to 90 as half, and any
					// other nonzero value except -1 as a quarter. Both 0 and -1 show it closed.
					if(status > 90){
						image_button.setBackgroundResource(R.drawable.zwave_curtain_on);
					}else if(status <= 90 && status > 30){
						image_button.setBackgroundResource(R.drawable.zwave_curtain_off50);
					}else if(status != 0 && status != -1){
						image_button.setBackgroundResource(R.drawable.zwave_curtain_off25);
					}else{
						image_button.setBackgroundResource(R.drawable.zwave_curtain_off);
					}
					// An extender device overrides the curtain icon and disables the button, so it
					// cannot be tapped from here.
					if(zwave.support_avir_extender == 1){
						image_button.setBackgroundResource(R.drawable.zwave_wall_off);
						image_button.setEnabled(false);
					}
					break;

				case 1: //switch
					// Generic 64 with specific 7 gets its own icon and clears the garage flag. It
					// is checked before the wall-switch and power-management flags, so it wins
					// when several apply.
					if(zwave.generic == 64 && zwave.specific == 7){
						if(status > 0)
							image_button.setBackgroundResource(R.drawable.basicset_on_live);
						else
							image_button.setBackgroundResource(R.drawable.basicset_off_live);
						isForGarageNoOffIcon=false;
					}
					else if(zwave.support_wall_switch == 1){
						if(status > 0)
							image_button.setBackgroundResource(R.drawable.water_valve_on_live);
						else
							image_button.setBackgroundResource(R.drawable.water_valve_off_live);
					}
					else if(zwave.support_power_management == 1){
						if(status > 0)
							image_button.setBackgroundResource(R.drawable.zwave_wall_on);
						else
							image_button.setBackgroundResource(R.drawable.zwave_wall_off);
					}
					else{
						if(status > 0)
							image_button.setBackgroundResource(R.drawable.zwave_switch_on);
						else
							image_button.setBackgroundResource(R.drawable.zwave_switch_off);
					}
					break;

				case 2: //dimmer
					Log.e("LiveVideoActivityZ", "status : "+status);
					if(status > 0){
						image_button.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
						power_on=true;
						// A level of 99 is shown as 100, so a dimmer at full brightness reads
						// 100%. Only the displayed number changes; the rest of this branch sees no
						// other difference.
						if(status == 99){
							status = 100;
						}
					}else{
						image_button.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
					}
					SpannableString dimmerValue = new SpannableString(String.format("%d", status));
					SpannableString dimmerPercent = new SpannableString("%");
					image_button.setPadding(0, 0, 20, 30);
					image_button.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
					dimmerValue.setSpan(new RelativeSizeSpan(1f), 0, dimmerValue.length(), 0);
					dimmerPercent.setSpan(new RelativeSizeSpan(0.5f), 0, dimmerPercent.length(), 0);
					// The value is drawn at normal size and the percent sign at half size, pinned
					// to the bottom right corner by the padding and gravity set just above.
					image_button.setText(TextUtils.concat(dimmerValue, Html.fromHtml("<font face=\"arial\">"+dimmerPercent)));
					image_button.setTextColor(getResources().getColor(R.color.dimmer_text));
					break;
				
				case 3: //alarm
					if(status > 0){
					image_button.setBackgroundResource(R.drawable.zwave_alarm_on);
					}else if (status == 0) {
						image_button.setBackgroundResource(R.drawable.live_buzzer_d);
					}
					break;

				case 4: //rgb
					if(status > 0){
						image_button.setBackgroundResource(R.drawable.zwave_colorful_on);
						power_on=true;
					}else{
						image_button.setBackgroundResource(R.drawable.zwave_colorful_off);
						power_on=false;
					}
					break;

				case 5: //door lock
					if (1 == status) {		// lock
						image_button.setBackgroundResource(R.drawable.zwave_locked);
					} else {
						image_button.setBackgroundResource(R.drawable.zwave_unlocked);
					}
					break;

				case 6: //wall switch
						if(1 == status)
							image_button.setBackgroundResource(R.drawable.zwave_wall_on);
						else
							image_button.setBackgroundResource(R.drawable.zwave_wall_off);
					break;

				case 7: //dimmer plug
					// Defaults to the switch-on image, so a negative status (neither above nor
					// equal to 0) still gets a background in either path below.
					Drawable plugDrawable = getResources().getDrawable(R.drawable.zwave_switch_on);
					// A plug that reports no multilevel support but does report binary switch
					// support is drawn as a plain on/off switch, with no percentage text.
					if(zwave.support_multilevel_switch < 0 && zwave.support_switch > 0){
						if(status > 0)
							image_button.setBackgroundResource(R.drawable.zwave_switch_on);
						else
							image_button.setBackgroundResource(R.drawable.zwave_switch_off);
						break;
					}
					// isForDimmerPlugIcon is static and cleared after one use, so the plain switch
					// icon is shown for a single call only. Later calls fall through to the dimmer
					// rendering below.
					if(isForDimmerPlugIcon){
						if(status > 0){
							plugDrawable = getResources().getDrawable(R.drawable.zwave_switch_on);
						}else if(status == 0){
							plugDrawable = getResources().getDrawable(R.drawable.zwave_switch_off);
						}
						image_button.setBackground(plugDrawable);
						isForDimmerPlugIcon=false;
						break;
					}
					if(status > 0){
						plugDrawable = getResources().getDrawable(R.drawable.zwave_dimmer_live_on);
						power_on=true;
						if(status == 99){
							status = 100;
						}
					}else if(status == 0){
						plugDrawable = getResources().getDrawable(R.drawable.zwave_dimmer_live_off);
					}
					SpannableString plugValue = new SpannableString(String.format("%d", status));
					SpannableString plugPercent = new SpannableString("%");
					image_button.setPadding(0, 0, 20, 30);
					image_button.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
					image_button.setBackground(plugDrawable);
					plugValue.setSpan(new RelativeSizeSpan(1f), 0, plugValue.length(), 0);
					plugPercent.setSpan(new RelativeSizeSpan(0.5f), 0, plugPercent.length(), 0);
					image_button.setText(TextUtils.concat(plugValue, Html.fromHtml("<font face=\"arial\">"+plugPercent)));
					image_button.setTextColor(getResources().getColor(R.color.dimmer_text));
					break;

				case 100: //smoke
					if (1 == status) {
						image_button.setBackgroundResource(R.drawable.zwave_smoke_on);
					} else {
						image_button.setBackgroundResource(R.drawable.zwave_smoke_off);
					}
					break;

				case 101: //motion sensor
					if (1 == status) {
						image_button.setBackgroundResource(R.drawable.zwave_motion_trigger);
					} else {
						image_button.setBackgroundResource(R.drawable.zwave_motion_normal);
					}
					break;
					
				case 102: //window
					if (1 == status) {
						image_button.setBackgroundResource(R.drawable.zwave_window_open);
					}else if (status == 0) {
						image_button.setBackgroundResource(R.drawable.zwave_window_close);
					}
					break;
				
				case 103: //light
					// The reading is cut to an int, not rounded, so 99.9 shows as 99 and uses the
					// smaller-number layout below.
					SpannableString s1 = new SpannableString(String.valueOf((int) live_string));
					SpannableString s2 = new SpannableString(scale_str);
					// Three-digit values get a smaller span and wider right padding so they fit.
					// Values of 9 or less get less padding so the single digit stays centred.
					if (live_string >= 100.0){
						s1.setSpan(new RelativeSizeSpan(2f), 0, s1.length(), 0);
						s2.setSpan(new RelativeSizeSpan(1f), 0, s2.length(), 0);
						image_button.setPadding(0, 15, 50, 0);
					}else{
						s1.setSpan(new RelativeSizeSpan(3f), 0, s1.length(), 0);
						s2.setSpan(new RelativeSizeSpan(2.8f), 0, s2.length(), 0);
						image_button.setPadding(0, 15, 30, 0);
						if(live_string <= 9){
							image_button.setPadding(0, 15, 15, 0);
							}
					}
					
					// Only the number is shown; the unit span s2 is built but not added to the
					// text.
					image_button.setText(TextUtils.concat(s1, Html.fromHtml("<font face=\"arial\"><big></big>")));
					image_button.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
					image_button.setBackgroundResource(R.drawable.new_home_lux_t_live);
					break;

				case 104: //temperature
					Log.e("LiveVideoActivityZ", "temperature_value : "+live_string);

					SpannableString s7;

					// The display scale comes from the camera's setting, not from the device. The
					// device unit in scale_str decides whether to convert. For example, 77°F shown
					// in Celsius becomes 25.
					if(1 == mCameraData.temperature_scale_is_Celsius){ //Celsius
						image_button.setBackgroundResource(R.drawable.new_home_c_live);
						// A scale_str that is neither °F nor °C is treated as already in the
						// target scale.
						if(scale_str.equalsIgnoreCase("\u00b0F")){ //F->C
							s7 = new SpannableString(new Integer((int) Math.round(new TemperatureConverter(live_string, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());

						}else{ //C/C
							s7 = new SpannableString(new Integer((int) Math.round(new TemperatureConverter(live_string, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toCelsius())).toString());
						}
					}
					else{ //Fahrenheit
						image_button.setBackgroundResource(R.drawable.new_home_f_live);
						if(scale_str.equalsIgnoreCase("\u00b0C")){ //C->F
							s7 = new SpannableString(new Integer((int) Math.round(new TemperatureConverter(live_string, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());

						}else { //F/F
							s7 = new SpannableString(new Integer((int) Math.round(new TemperatureConverter(live_string, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toFahrenheit())).toString());
						}
					}

					s7.setSpan(new RelativeSizeSpan(3f), 0, s7.length(), 0);
					image_button.setText(TextUtils.concat(s7, Html.fromHtml("<font face=\"arial\"><big></big>")));
					image_button.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
					image_button.setPadding(0, 15, 30, 0);
					break;
					
				case 105: //humidity
					SpannableString s3 = new SpannableString(String.valueOf((int) live_string));
					SpannableString s4 = new SpannableString(scale_str);
					s3.setSpan(new RelativeSizeSpan(3f), 0, s3.length(), 0);
					s4.setSpan(new RelativeSizeSpan(2.8f), 0, s4.length(), 0);
					Log.e("LiveVideoActivityZ", "s1 : "+s3 +" s2 : " +s4);
					image_button.setText(TextUtils.concat(s3, Html.fromHtml("<font face=\"arial\"><big></big>")));
					image_button.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
					image_button.setBackgroundResource(R.drawable.zwave_humidity);
					image_button.setPadding(0, 15, 30, 0);
					break;

				case 106: //co
					if(1 == status){
						image_button.setBackgroundResource(R.drawable.live_co_on);
					}else if(status == 0){
						image_button.setBackgroundResource(R.drawable.live_co_off);
					}
					break;

				case 107: //dryer co
					// The info icon is a fallback that stays only when status is neither 1 nor 0.
					image_button.setBackgroundResource(R.drawable.zwave_info);
					if (1 == status) {
						image_button.setBackgroundResource(R.drawable.live_co_on);
					}else if (status == 0) {
						image_button.setBackgroundResource(R.drawable.live_co_off);
					}
					break;

				case 108:
					image_button.setBackgroundResource(R.drawable.zwave_info);
					break;

				case 109: //flooding
					if (1 == status) {
						image_button.setBackgroundResource(R.drawable.zwave_flooded);
					}else if (status == 0) {
						image_button.setBackgroundResource(R.drawable.live_housenonflooding);
					}
					break;

				case 110:
					image_button.setBackgroundResource(R.drawable.zwave_info);
					break;

				case 111: //tampering
					if (status==1) {
						image_button.setBackgroundResource(R.drawable.tamper_on_live);
					}else {
						image_button.setBackgroundResource(R.drawable.tamper_off_live);
					}
					break;

				case 112:
					image_button.setBackgroundResource(R.drawable.zwave_info);
					break;

				case 113:
					image_button.setBackgroundResource(R.drawable.zwave_info);
					break;

				case 114:
					image_button.setBackgroundResource(R.drawable.zwave_info);
					break;

				case 115: //battery
					image_button.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));

					// The battery level is truncated to an int. The text colour is the same in
					// every range, so the thresholds at 25 and 50 do not change the result.
					int battery = (int)live_string;
					
					if(battery < 50 && battery >= 25){
						image_button.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
					}
					else if(battery <25 && battery >= 0){
						image_button.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
					}
					SpannableString bs1 = new SpannableString(String.valueOf(battery));
					SpannableString bs2 = new SpannableString(scale_str);
					bs1.setSpan(new RelativeSizeSpan(3f), 0, bs1.length(), 0);
					bs2.setSpan(new RelativeSizeSpan(2.8f), 0, bs2.length(), 0);
					
					image_button.setText(TextUtils.concat(bs1, Html.fromHtml("<font face=\"arial\"><big></big>")));
					
					image_button.setBackgroundResource(R.drawable.new_home_battery_live);
					image_button.setPadding(0, 15, 30, 0);
					break;
				
				case 116: //electric meter
					SpannableString s5;
					SpannableString s6;

					String live_string_conver = DeviceUtil.convertDoubleValueforPowerMeter(live_string);

					s5 = new SpannableString(live_string_conver);
					s6 = new SpannableString(scale_str);

					// Water meters are told apart by parse or scale text before any unit check. A
					// "V" reading from a water meter still gets the water icon.
					if(zwave.parse_str.equals(getResources().getString(R.string.zwave_device_water_meter)) ||
							zwave.parse_str.contains("Water") ||
							zwave.scale_str.contains("Water")){ //water
						image_button.setBackgroundResource(R.drawable.water_m3_live);
					}
					else{
						if(zwave.scale_str.equals("V")){// Voltage
							image_button.setBackgroundResource(R.drawable.new_home_volt_live);
						}else if(zwave.scale_str.equals("A")){// Ampere
							image_button.setBackgroundResource(R.drawable.new_home_ampere_live);
						}else if(zwave.scale_str.equals("kVAh")){// kVAH
							image_button.setBackgroundResource(R.drawable.zwave_live_power_kvah);
						}else if(zwave.parse_str.equals(getResources().getString(R.string.zwave_device_kwh))|| zwave.parse_str.contains("kwh") ||
								zwave.scale_str.contains("kWh")){
							image_button.setBackgroundResource(R.drawable.new_home_power_kwh_live);
						}
						else{
							image_button.setBackgroundResource(R.drawable.new_home_power_live);
						}
					}

					// The length is of the formatted text, including any decimal point, not of the
					// integer part. For example, "1.5" already counts as long.
					if(live_string_conver.length() >= 3){
						s5.setSpan(new RelativeSizeSpan(2f), 0, s5.length(), 0);
						s6.setSpan(new RelativeSizeSpan(1f), 0, s6.length(), 0);
						image_button.setPadding(0, 15, 50, 0);
					}else{
						s5.setSpan(new RelativeSizeSpan(3f), 0, s5.length(), 0);
						s6.setSpan(new RelativeSizeSpan(2.3f), 0, s6.length(), 0);
						image_button.setPadding(0, 15, 30, 0);
						// This compares the raw reading, not the formatted text, so a negative
						// reading also gets the single-digit padding.
						if(live_string <= 9){
							image_button.setPadding(0, 20, 15, 0);
							}
					}

					image_button.setText(TextUtils.concat(s5, Html.fromHtml("<font face=\"arial\"><big></big>")));
					image_button.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
					break;
					
				case 117: //vibration
					boolean vibrationMode = DeviceUtil.isVibration(zwave.parameters);
					if (1 == status) {
						if(vibrationMode){
							image_button.setBackgroundResource(R.drawable.zwave_live_vibration_on);
						}else{
							image_button.setBackgroundResource(R.drawable.zwave_motion_trigger);
						}
					} else {
						if(vibrationMode){
							image_button.setBackgroundResource(R.drawable.zwave_live_vibration_off);
						}else{
							image_button.setBackgroundResource(R.drawable.zwave_motion_normal);
						}
					}
					break;
					
				case 118: //sensor binary
					if(status==1){
							image_button.setBackgroundResource(R.drawable.sensorc_on_live);
					}else if(status==0){
							image_button.setBackgroundResource(R.drawable.sensorc_off_live);
					}
					break;

				case 119: //panic button
					if (status==1) {
						image_button.setBackgroundResource(R.drawable.panic_on_live);
					}else {
						image_button.setBackgroundResource(R.drawable.panic_off_live);
					}
					break;

				case 120: //thermostat
					SpannableString s10;

					if(1 == mCameraData.temperature_scale_is_Celsius){ //Celsius
						image_button.setBackgroundResource(R.drawable.thermostat_c_live);
						if(scale_str.equalsIgnoreCase("\u00b0F")){ //F->C
							// Same conversion done inline: (77 - 32) * 5 / 9 = 25, and 25°C * 9 /
							// 5 + 32 = 77°F. The double reading keeps the division from truncating
							// before the rounding.
							s10 = new SpannableString(new Integer((int) Math.round((live_string-32)*5/9)).toString());

						}else{ //C/C
							s10 = new SpannableString(String.valueOf((int) Math.round(live_string)));
						}
					}
					else{ //Fahrenheit
						image_button.setBackgroundResource(R.drawable.thermostat_f_live);
						if(scale_str.equalsIgnoreCase("\u00b0C")){ //C->F
							s10 = new SpannableString(new Integer((int) Math.round((live_string*9/5)+32)).toString());

						}else { //F/F
							s10 = new SpannableString(String.valueOf((int) Math.round(live_string)));
						}
					}

					image_button.setPadding(0, 20, 20, 0);
					image_button.setGravity(Gravity.CENTER);
					s10.setSpan(new RelativeSizeSpan(1.6f), 0, s10.length(), 0);
				 
					image_button.setText(s10);
					image_button.setTextColor(getResources().getColor(android.R.color.white));
					break;

				case 121: //remote
					if(status == 1){
						image_button.setBackgroundResource(R.drawable.zwave_remote_live_1);
					}else if(status == 2){
						image_button.setBackgroundResource(R.drawable.zwave_remote_live_2);
					}else{
						image_button.setBackgroundResource(R.drawable.zwave_remote_live_idle);
					}
					break;

				case 122: //scene controller
					Log.e("Dev","into :"+live_string);
					 long scene_control_button = 0;
					// For devices reporting scene-control mode 8, the button number comes from
					// parameters[2], masked to 0 to 255. When parameters[1] is 3 and that byte is
					// nonzero, 8 is added first. For example, 3 then 2 gives button 10. Other
					// devices use the reading truncated to an int.
					if(zwave.support_scene_control == 8){ 
		                       if(zwave.parameters[1] == 0x03){
                             	  if(zwave.parameters[2] !=0 ){
                             		  scene_control_button +=0x08;
                             	  }
                              }
		                       scene_control_button += 0xff & zwave.parameters[2];
						}
					else
						scene_control_button = (int)live_string;
					
						boolean graphicSceneControl = DeviceUtil.isGraphicSceneCOntrol(zwave.parameters);
						SceneControlforVariousDevice(zwave.parameters,zwave.support_scene_control,(int)scene_control_button, image_button,graphicSceneControl);
					break;

				case 123: //garage door
					if (1 == status) {
						image_button.setBackgroundResource(R.drawable.garage_door_open_live);
					}else {
						image_button.setBackgroundResource(R.drawable.garage_door_close_live);
					}
					break;

				case 124: //smart color device
					SpannableString smartColor = new SpannableString(String.valueOf((int) live_string));
					image_button.setPadding(0, 25, 0, 0);
					image_button.setGravity(Gravity.CENTER);
					smartColor.setSpan(new RelativeSizeSpan(2.3f), 0, smartColor.length(), 0);

					Log.e("Tester", "s1="+smartColor);
					image_button.setText(smartColor);
					image_button.setTextColor(getResources().getColor(R.color.deepskyblue));
					image_button.setBackgroundResource(R.drawable.smart_color_button_live);
					break;

				case 125: //air conditioner
					// The text is set to empty twice, which clears any number left by an earlier
					// type drawn on this reused button.
					SpannableString vrepeat50 = new SpannableString("");
					SpannableString vrepeat51 = new SpannableString("");
					image_button.setText(vrepeat50);
					image_button.setText(vrepeat51);

					// This reads the air-conditioner state from the field z_Data_air, not from the
					// status argument, so that field must be set before this type is drawn.
					if(z_Data_air.airStatus >0)
						image_button.setBackgroundResource(R.drawable.airconditioner_live);
					else
						image_button.setBackgroundResource(R.drawable.airconditioner_live_off);
					break;

				case 126: //co2
					SpannableString mol1 = new SpannableString(String.valueOf((int) live_string));
					
					image_button.setPadding(0, 10, 90, 0);
					mol1.setSpan(new RelativeSizeSpan(2f), 0, mol1.length(), 0);
					image_button.setText(mol1);
					image_button.setBackgroundResource(R.drawable.mol_live);
					break;

				case 127: //multi channel
					// isForMultiChannel is static and cleared once read, so the on icon is shown
					// for one call only. The same flag is shared with type 1271.
					if(isForMultiChannel) {
						image_button.setBackgroundResource(R.drawable.zwave_wall_on);
						isForMultiChannel=false;
					}
					else {
						image_button.setBackgroundResource(R.drawable.zwave_wall_off);
					}
					break;

				case 128: //VOC
					// A space is appended, so a length above 4 means a value of four or more
					// digits. Those get smaller spans.
					SpannableString vocmd1 = new SpannableString(String.valueOf((int) live_string)+" ");
					SpannableString vocmd2 = new SpannableString(scale_str);
					image_button.setPadding(20, 10, 0, 0);
					
					if(vocmd1.length() > 4){
						vocmd1.setSpan(new RelativeSizeSpan(1.5f), 0, vocmd1.length(), 0);
						vocmd2.setSpan(new RelativeSizeSpan(0.3f), 0, vocmd2.length(), 0);
					}
					else{
						vocmd1.setSpan(new RelativeSizeSpan(2f), 0, vocmd1.length(), 0);
						vocmd2.setSpan(new RelativeSizeSpan(0.5f), 0, vocmd2.length(), 0);
					}
					
					image_button.setText(TextUtils.concat(vocmd1, Html.fromHtml("<font face=\"arial\">"+vocmd2)));
					image_button.setBackgroundResource(R.drawable.zwave_info);
					image_button.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
					
					break;

				case 130: //repeater
					image_button.setBackgroundResource(R.drawable.zwave_repeater_live);
					break;

				case 133: //mold
					if(status == 0)//off
						image_button.setBackgroundResource(R.drawable.zwave_mold_off_live);
					else
						image_button.setBackgroundResource(R.drawable.zwave_mold_on_live);
					break;

				case 134: //door lock events
					// Locked and unlocked events by the same source share one icon. Unlocked by
					// master uses the same icon as unlocked by user. Any other event leaves the
					// background unchanged.
					switch(zwave.doorLockEventType)
					{
						case Unlocked_manually:
						case Locked_manually:
							image_button.setBackgroundResource(R.drawable.zwave_locked_manually_live);
							break;
						case Unlocked_by_button:
						case Locked_by_button:
							image_button.setBackgroundResource(R.drawable.zwave_unlocked_by_button_live);
							break;
						case Unlocked_by_app:
						case Locked_by_app:
							image_button.setBackgroundResource(R.drawable.zwave_unlocked_by_app_live);
							break;
						case Unlocked_by_user:
							image_button.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
							break;
						case Unlocked_by_master:
							image_button.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
							break;
						case Unlocked_by_card:
							image_button.setBackgroundResource(R.drawable.zwave_unlocked_by_card_live);
							break;
						case Unlocked_by_fingerprint:
							image_button.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint_live);
							break;
						case Relocked_automatically:
							image_button.setBackgroundResource(R.drawable.zwave_relocked_automatically_live);
							break;
						case Low_battery:
							image_button.setBackgroundResource(R.drawable.zwave_door_low_battery_live);
							break;
						case Break_in_alarm:
							image_button.setBackgroundResource(R.drawable.zwave_door_break_in_alarm_live);
							break;
						default:
							break;
					}
					break;

				case 135: //tilt sensor
					if(status == 0)
						image_button.setBackgroundResource(R.drawable.zwave_tilt_off_live);
					else
						image_button.setBackgroundResource(R.drawable.zwave_tilt_on_live);
					break;

				case 136: //ness inactive
					// Status 0 means inactive and gets the "on" image, which is the reverse of
					// most other types.
					if(status == 0)//inactive
						image_button.setBackgroundResource(R.drawable.zwave_ness_inactive_on_live);
					else
						image_button.setBackgroundResource(R.drawable.zwave_ness_inactive_off_live);
					break;

				case 137: //ness zone
						image_button.setBackgroundResource(R.drawable.zwave_ness_d16_zone_live);
					break;

				case 138: //ness d16
					image_button.setBackgroundResource(R.drawable.zwave_ness_d16_live);
					break;

				case 139: //sound switch
					image_button.setBackgroundResource(R.drawable.zwave_sound_switch_live);
					break;

				case 140: //doorbell
					if(status == 0)
						image_button.setBackgroundResource(R.drawable.zwave_doorbell_idle_live);
					else
						image_button.setBackgroundResource(R.drawable.zwave_doorbell_trigger_live);
					break;

				case 1271: //multi channel dimmer or fan controller
					// The device is looked up by id through the view model to tell a fan
					// controller from a dimmer. The id must resolve to a device, since its type
					// field is read directly.
					if(viewModel.getDeviceDataById(id).zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER){
						if(isForMultiChannel){
							image_button.setBackgroundResource(R.drawable.fan_controller_on_live);
							isForMultiChannel=false;
						}
						else{
							image_button.setBackgroundResource(R.drawable.fan_controller_off_live);
						}
					}
					else{
						if(isForMultiChannel){
							image_button.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
							isForMultiChannel=false;
						}
						else{
							image_button.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
						}
					}
					break;

				default:
					break;
		}
			// power_on is static and is only set to false in the RGB branch; the dimmer and dimmer
			// plug branches set it true but never clear it. Once a dimmer reports a level above
			// zero, the toggle stays checked until an RGB device reports off.
			if(select_switch_change!=null)
			{
				if(power_on)
				{
					select_switch_change.setChecked(true);
				}else {
					select_switch_change.setChecked(false);
				}
		}
	
	}

}
