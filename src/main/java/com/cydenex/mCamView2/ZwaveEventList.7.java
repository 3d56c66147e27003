package com.cydenex.mCamView2;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.mCamView2.DevicePageUtils.DeviceCreater;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import java.text.DecimalFormat;

/**
 * Activity that renders Z-Wave device status icons from either zd or z_Data, chosen by is_zd and
 * is_z_Data.
 */
public class ZwaveEventList extends FragmentActivity implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {

	SeekBar switch_seek_bar;
	ToggleButton select_switch_change;
	public int single_cmdLen;
	int muti_switch_value;

	/**
	 * Cached switch level from the first 0x25 or 0x26 entry seen. The switch, curtain and alarm
	 * branches read this instead of the entry itself.
	 */
	int cmd_on_off_status_thread;
	ZwaveAllInfoData zd;
	public ZwaveAllInfoData z_Data;
	CameraData cd;
	boolean colorPicker_power_on;
	/**
	 * When both flags are set, zd wins and z_Data is ignored by event_icon_select.
	 */
	boolean is_zd;
	boolean is_z_Data;
	boolean isControllable;
	/**
	 * Must be true before the first render for the z_Data seeding at line 62 to happen.
	 */
	boolean first_setting;
	boolean support_curtain;
	boolean support_alarm;
	boolean support_switch;
	boolean support_multilevel_switch;
	int support_thermostat;
	Boolean	alarm_switch;
	private ZwaveEventListViewModel viewModel;
	LinearLayout aircLayout;

	/**
	 * Picks the icon, text and mask for one entry of the device's cmd_Status_list and returns the
	 * same button it was given. When is_zd is set, zd is used and z_Data is ignored. Otherwise the
	 * z_Data branch runs only when is_z_Data is set. position must be a valid index into the
	 * chosen list, or get() throws. The branches form one else-if chain, so a flag checked earlier
	 * wins over any later flag on the same entry.
	 */
	public Button event_icon_select(final int position, Button zwave_event_select, ImageView deviceType, TextView temperature_down, ImageView device_type_mask) {
		// The icon is display-only here, so clicks are disabled on every render.
		zwave_event_select.setClickable(false);
		if (is_zd) {
			// 37 and 38 are the Z-Wave binary switch (0x25) and multilevel switch (0x26) classes.
			// Their status is cached in cmd_on_off_status_thread, which the switch, curtain and
			// alarm branches read instead of the entry.
			if (37 == zd.cmd_Status_list.get(position).cmd_class
					|| 38 == zd.cmd_Status_list.get(position).cmd_class)
				cmd_on_off_status_thread = zd.cmd_Status_list.get(position).cmd_on_off_status;
			// Clearing first_setting keeps the z_Data block below from replacing the value just
			// taken from zd.
			first_setting = false;
		}
		// Seeds the cached status from z_Data only while first_setting is still true. Once it has
		// been cleared, later calls keep the cached value and do not re-read z_Data.
		if (first_setting) {
			if (is_z_Data) {
				if (37 == z_Data.cmd_Status_list.get(position).cmd_class
						|| 38 == z_Data.cmd_Status_list.get(position).cmd_class)
					cmd_on_off_status_thread = z_Data.cmd_Status_list.get(position).cmd_on_off_status;
				first_setting = false;
			}
		}
		if (is_zd) {
			// This local copy hides the field of the same name. The field set at 964 is not
			// consulted in this branch.
			boolean alarm_switch = zd.alarm_switch;
			// Armed is 1, disarmed is 0 and part-armed is 2. Any other status shows disarmed. This
			// check stands apart from the chain below, so a later matching flag can replace this
			// background.
			if (1 == zd.cmd_Status_list.get(position).support_abus_gateway) {
				switch (zd.cmd_Status_list.get(position).cmd_on_off_status) {
				case 1:
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_arm_device));
					break;
				case 0:
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm_device));
					break;
				case 2:
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_partarm_device));
					break;
				default:
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm_device));
					break;
				}
			}
			if (1 == zd.cmd_Status_list.get(position).support_mold_detection) {
				if (zd.cmd_Status_list.get(position).cmd_on_off_status != 0)
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_mold_on_info));
				else
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_mold_off_info));

			} else if (1 == zd.cmd_Status_list.get(position).support_tilt_detection) {
				if (zd.cmd_Status_list.get(position).cmd_on_off_status != 0)
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_tilt_on_info));
				else
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_tilt_off_info));

			} else if (1 == zd.cmd_Status_list.get(position).support_smoke) {
				if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_smoke_on_info));
				} else {
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_smoke_off_info));
				}
			} else if (1 == zd.cmd_Status_list.get(position).support_motion) {
				if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_motion_normal_info);
				}
			} else if (1 == zd.cmd_Status_list.get(position).support_window_door) {
				if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_window_open_info);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_window_close_info);
				}
			} else if (1 == zd.cmd_Status_list.get(position).support_luminance) {

				// Only the exact string "Lux" selects the alternate luminance background.
				if (zd.cmd_Status_list.get(position).scale_str.equals("Lux"))
					zwave_event_select.setBackgroundResource(R.drawable.new_home_lux_t);
				else
					zwave_event_select.setBackgroundResource(R.drawable.new_home_lux);

				zwave_event_select.setPadding(0, 0, 20, 0);
				// The cast truncates toward zero. For example, 123.7 shows as "123".
				final SpannableString power_str = new SpannableString(String.valueOf((int) zd.cmd_Status_list.get(
						position).live_str));
				SpannableString power_unit_str = new SpannableString(zd.cmd_Status_list.get(position).scale_str);

				// Stacked RelativeSizeSpans multiply. A three-character value therefore ends at 3
				// * 0.8 = 2.4 times the base size, with 55 right padding so it fits the icon.
				power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
				zwave_event_select.setPadding(0, 0, 20, 0);
				if (3 == power_str.length())
				{
					zwave_event_select.setPadding(0, 0, 55, 0);
					power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
				}
				power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
				zwave_event_select.setText(TextUtils.concat(power_str,
						android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
			} else if (1 == zd.cmd_Status_list.get(position).support_temperature) {
				double temp = zd.cmd_Status_list.get(position).live_str;
				// cd.temperature_scale_is_Celsius == 1 means the user wants Celsius. The device
				// scale comes from scale_str and decides whether a conversion is needed.
				if (1 == cd.temperature_scale_is_Celsius) {//Celsius
					zwave_event_select.setBackgroundResource(R.drawable.new_home_c);
					// contains("F") matches any scale text that has an F in it, not only "°F".
					if (zd.cmd_Status_list.get(position).scale_str.contains("F")) { // Convert from F to C 
						// Rounded to whole degrees, and negative results are clamped to 0. For
						// example, 20°F is -6.67°C, which rounds to -7 and is shown as 0.
						int temperature = (int)Math.round(new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
						if (temperature < 0)
							temperature = 0;
						final SpannableString power_str = new SpannableString(new Integer(temperature).toString());
						final SpannableString power_unit_str = new SpannableString("\u00b0C");//Unit of Celsius
						zwave_event_select.setPadding(0, 0, 20, 0);
						power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
						zwave_event_select.setPadding(0, 0, 20, 0);
						if (3 == power_str.length())
						{
							zwave_event_select.setPadding(0, 0, 55, 0);
							power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
						}

						power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
						zwave_event_select.setText(TextUtils.concat(power_str,
								android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
						zwave_event_select.setTextColor(getResources().getColor(R.color.white));

					} else { // Convert from C to C (Default)
						final SpannableString power_str = new SpannableString(
								String.valueOf(Math.round(temp)));
						final SpannableString power_unit_str = new SpannableString(
								zd.cmd_Status_list.get(position).scale_str);
						zwave_event_select.setPadding(0, 0, 20, 0);
						power_str.setSpan(new RelativeSizeSpan(3f), 0,
								power_str.length(), 0);
						zwave_event_select.setPadding(0, 0, 20, 0);
						if (3 == power_str.length()) {
							zwave_event_select.setPadding(0, 0, 55, 0);
							power_str.setSpan(new RelativeSizeSpan(0.8f), 0,
									power_str.length(), 0);
						}
						power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0,
								power_unit_str.length(), 0);
						zwave_event_select.setText(TextUtils.concat(power_str,
								android.text.Html
										.fromHtml("<font face=\"arial\"><big></big>")));

						zwave_event_select.setTextColor(getResources().getColor(R.color.white));
					}
				} else {//Fahrenheit
					zwave_event_select.setBackgroundResource(R.drawable.new_home_f);
					if (zd.cmd_Status_list.get(position).scale_str.contains("C")) { // Convert from C to F
						// For example, 25°C becomes 77°F. Any result below 0 is shown as 0.
						int  temperature = (int)Math.round(new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
						if (temperature < 0)
							temperature = 0;
						final SpannableString power_str = new SpannableString(new Integer(temperature).toString());
						final SpannableString power_unit_str = new SpannableString("\u00b0F");//Unit of Fahrenheit
						zwave_event_select.setPadding(0, 0, 20, 0);
						power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
						zwave_event_select.setPadding(0, 0, 20, 0);
						if (3 == power_str.length())
						{
							zwave_event_select.setPadding(0, 0, 55, 0);
							power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
						}

						power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
						zwave_event_select.setText(TextUtils.concat(power_str,
								android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
						zwave_event_select.setTextColor(getResources().getColor(R.color.white));

					} else { // Convert from F to F (Default)
						final SpannableString power_str = new SpannableString(
								String.valueOf(Math.round(temp)));
						final SpannableString power_unit_str = new SpannableString(
								zd.cmd_Status_list.get(position).scale_str);
						zwave_event_select.setPadding(0, 0, 20, 0);
						power_str.setSpan(new RelativeSizeSpan(3f), 0,
								power_str.length(), 0);
						zwave_event_select.setPadding(0, 0, 20, 0);
						if (3 == power_str.length()) {
							zwave_event_select.setPadding(0, 0, 55, 0);
							power_str.setSpan(new RelativeSizeSpan(0.8f), 0,
									power_str.length(), 0);
						}
						power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0,
								power_unit_str.length(), 0);
						zwave_event_select.setText(TextUtils.concat(power_str,
								android.text.Html
										.fromHtml("<font face=\"arial\"><big></big>")));
						zwave_event_select.setTextColor(getResources().getColor(R.color.white));
					}
				}

			} else if (1 == zd.cmd_Status_list.get(position).support_thermostat) {
				// A thermostat entry only sets the flag here and gets no icon in this branch.
				support_thermostat = 1;

			} else if (1 == zd.cmd_Status_list.get(position).support_setpoint_thermostat) {
				Log.e("mCamView-ZwaveEventList", "set thermostat");
				double temp = 0;
				try {
					temp = zd.cmd_Status_list.get(position).live_str;
				} catch (NumberFormatException ex) {
				}
				SpannableString power_str;
				if (1 == cd.temperature_scale_is_Celsius) {//Celsius
					// The set-point path needs an exact "°F" (case-insensitive), which is stricter
					// than contains() in the temperature branch above.
					if (zd.cmd_Status_list.get(position).scale_str.equalsIgnoreCase("\u00b0F")) { // Convert from F to C
						int temperature = (int)Math.round(new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
						if (temperature < 0)
							temperature = 0;
						power_str = new SpannableString(new Integer(temperature).toString());

						zwave_event_select.setPadding(0, 0, 20, 0);
						zwave_event_select.setGravity(Gravity.CENTER);
						// The shared block at 281 re-applies sizing and replaces the text, so the
						// final text comes from line 289.
						power_str.setSpan(new RelativeSizeSpan(1.6f), 0, power_str.length(), 0);
						zwave_event_select.setText(power_str);
						zwave_event_select.setTextColor(getResources().getColor(android.R.color.white));
					} else {
						power_str = new SpannableString(String.valueOf(Math.round(temp)));

						zwave_event_select.setPadding(0, 0, 20, 0);
						zwave_event_select.setGravity(Gravity.CENTER);
						power_str.setSpan(new RelativeSizeSpan(1.6f), 0, power_str.length(), 0);
						zwave_event_select.setText(power_str);
						zwave_event_select.setTextColor(getResources().getColor(android.R.color.white));
					}
					zwave_event_select.setBackgroundResource(R.drawable.thermostat_c);
				} else {//Fahrenheit
					zwave_event_select.setBackgroundResource(R.drawable.thermostat_f);
					if (zd.cmd_Status_list.get(position).scale_str.equalsIgnoreCase("\u00b0C")) { // Convert from C to F
						int temperature = (int)Math.round(new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
						if (temperature < 0)
							temperature = 0;
						power_str = new SpannableString(new Integer(temperature).toString());
						final SpannableString power_unit_str = new SpannableString("\u00b0F");//Unit of Fahrenheit
						zd.cmd_Status_list.get(position).live_str = temperature; // hard code to F
					} else {
						power_str = new SpannableString(String.valueOf(Math.round(temp)));
						final SpannableString power_unit_str = new SpannableString(zd.cmd_Status_list.get(position).scale_str);
					}
					// Runs on both Fahrenheit paths, so after the first render this entry always
					// reads as °F.
					zd.cmd_Status_list.get(position).scale_str = "\u00b0F";//Unit of Fahrenheit
				}

				zwave_event_select.setPadding(0, 0, 20, 0);
				power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
				zwave_event_select.setPadding(0, 0, 20, 0);
				if (3 == power_str.length()) {
					zwave_event_select.setPadding(0, 0, 55, 0);
					power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
				}

				zwave_event_select.setText(TextUtils.concat(power_str,android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
			} else if (1 <= zd.cmd_Status_list.get(position).support_scene_control) {
				int scene_value;
				// The scene number is the truncated live value.
				scene_value = (int) zd.cmd_Status_list.get(position).live_str;

				boolean graphicSceneCOntrol = DeviceUtil.isGraphicSceneCOntrol(zd.manufacturerId);

				SceneControlforVariousDevice(zd.cmd_Status_list.get(position).parameters, zd.cmd_Status_list.get(position).support_scene_control, scene_value, zwave_event_select, graphicSceneCOntrol);

			} else if (1 == zd.cmd_Status_list.get(position).support_humidity) {

				zwave_event_select.setBackgroundResource(R.drawable.new_home_humidity);
				final SpannableString power_str = new SpannableString(String.valueOf((int) zd.cmd_Status_list.get(
						position).live_str));
				SpannableString power_unit_str = new SpannableString(zd.cmd_Status_list.get(position).scale_str);

				power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
				zwave_event_select.setPadding(0, 0, 20, 0);
				if (3 == power_str.length())
				{
					zwave_event_select.setPadding(0, 0, 55, 0);
					power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
				}
				power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
				zwave_event_select.setText(TextUtils.concat(power_str,
						android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));

				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
			} else if (1 == zd.cmd_Status_list.get(position).support_ch4) {

				zwave_event_select.setBackgroundResource(R.drawable.mol);
				final SpannableString power_str = new SpannableString(String.valueOf((int) zd.cmd_Status_list.get(
						position).live_str));
				SpannableString power_unit_str = new SpannableString(zd.cmd_Status_list.get(position).scale_str);

				power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
				zwave_event_select.setPadding(0, 0, 20, 0);
				if (3 == power_str.length())
				{
					zwave_event_select.setPadding(0, 0, 55, 0);
					power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
				}
				power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
				zwave_event_select.setText(TextUtils.concat(power_str,
						android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
			} else if (1 == zd.cmd_Status_list.get(position).support_battery) {

				zwave_event_select.setTextColor(getResources().getColor( R.color.white));
				final SpannableString power_str = new SpannableString(String.valueOf((int) zd.cmd_Status_list.get(
						position).live_str));
				final SpannableString power_unit_str = new SpannableString(zd.cmd_Status_list.get(position).scale_str);

				power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
				zwave_event_select.setPadding(0, 0, 20, 0);
				if (3 == power_str.length())
				{
					zwave_event_select.setPadding(0, 0, 55, 0);
					power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
				}
				power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
				zwave_event_select.setText(TextUtils.concat(power_str,
						android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));

				// Buckets are exactly 100, 75–99, 50–74, 25–49 and 0–24. Values below 0 or above
				// 100 show the low-power string instead of a number.
				int live_str_int = (int) zd.cmd_Status_list.get(position).live_str;
				if (live_str_int == 100)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_100_info);
				else if (live_str_int >= 75 && live_str_int < 100)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_80_info);
				else if (live_str_int >= 50 && live_str_int < 75)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_40_info);
				else if (live_str_int >= 25 && live_str_int < 50) {
					zwave_event_select.setTextColor(getResources().getColor( R.color.white));
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_20_info);
				} else if (live_str_int >= 0 && live_str_int < 25) {
					zwave_event_select.setTextColor(getResources().getColor( R.color.white));
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_0_info);
				} else {
					zwave_event_select.setTextColor(getResources().getColor( R.color.white));
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_0_info);
					SpannableString battery_low = new SpannableString(getResources().getString(R.string.zwave_power_low));
					battery_low.setSpan(new RelativeSizeSpan(0.2f), 0, battery_low.length(), 0);
					// Both spans stay on the text. For three or more characters the size becomes
					// 0.2 * 0.6 of the base size.
					if (battery_low.length() >= 3)
						battery_low.setSpan(new RelativeSizeSpan(0.6f), 0, battery_low.length(), 0);
					zwave_event_select.setText(TextUtils.concat(battery_low));
				}

				// This runs after the level buckets, so it is the background that remains.
				zwave_event_select.setBackgroundResource(R.drawable.new_home_battery);
			} else if (1 == zd.cmd_Status_list.get(position).support_alarm
					&& 0 == zd.cmd_Status_list.get(position).isControllble) {
				if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else
					zwave_event_select.setBackgroundResource(R.drawable.buzzer_d);
			} else if (1 == zd.cmd_Status_list.get(position).support_wall_controller) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_controller);
				SpannableString temp_str = new SpannableString(String.valueOf((int) zd.cmd_Status_list.get(position).live_str));
				zwave_event_select.setPadding(0, 0, 0, 0);
				zwave_event_select.setGravity(Gravity.CENTER);
				temp_str.setSpan(new RelativeSizeSpan(2.3f), 0, temp_str.length(), 0);
				zwave_event_select.setText(temp_str);
				zwave_event_select.setTextColor(getResources().getColor(R.color.deepskyblue));

			} else if (1 == zd.cmd_Status_list.get(position).support_co) {

				if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.co_on);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.co_off);
				}
			} else if (1 == zd.cmd_Status_list.get(position).support_co2) {

				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
			} else if (1 == zd.cmd_Status_list.get(position).support_heat) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
			} else if (1 == zd.cmd_Status_list.get(position).support_water) {

				if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_flooded_info);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.housenoflooding);
				}
			} else if (1 == zd.cmd_Status_list.get(position).support_freeze) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
			} else if (1 == zd.cmd_Status_list.get(position).support_tamper) {
				if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.tamper_on);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.tamper_off);
				}
			} else if (1 == zd.cmd_Status_list.get(position).support_aux) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
			} else if (1 == zd.cmd_Status_list.get(position).support_tilt) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
			} else if (1 == zd.cmd_Status_list.get(position).support_glass_break) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
			} else if (1 == zd.cmd_Status_list.get(position).support_panic) {
				zwave_event_select.setBackgroundResource(R.drawable.panic_off);
			} else if (1 == zd.cmd_Status_list.get(position).support_remote_control) {
				if (zd.cmd_Status_list.get(position).cmd_on_off_status == 1) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_remote_1);
				} else if (zd.cmd_Status_list.get(position).cmd_on_off_status == 2) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_remote_2);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_remote_idle);
				}
			} else if (1 == zd.cmd_Status_list.get(position).support_curtain) {
				support_curtain = true;
				// For example, 95 shows the on icon, 50 shows the open icon and 0 shows the off
				// icon. Values 1–30, exactly 90 and negatives fall to the last icon.
				if (cmd_on_off_status_thread > 90)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_curtain_on_info);
				else if (cmd_on_off_status_thread < 90 && cmd_on_off_status_thread > 30)
					zwave_event_select.setBackgroundResource(R.drawable.garage_door_open);
				else if (0 == cmd_on_off_status_thread)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_curtain_off_info);
				else
					zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
				// The seek bar exists only once the control view is built. It shows
				// muti_switch_value, not the cached status.
				if (null != switch_seek_bar)
					switch_seek_bar.setProgress((int) muti_switch_value);
			} else if (1 == zd.cmd_Status_list.get(position).isControllble
					&& 1 == zd.cmd_Status_list.get(position).support_alarm) {
				support_alarm = true;
				isControllable = true;
				if (1 == cmd_on_off_status_thread)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else
				{
					zwave_event_select.setBackgroundResource(R.drawable.buzzer_d);
				}
			} else if (alarm_switch && 1 == zd.cmd_Status_list.get(position).support_switch){

				// Other-type devices use the wall-switch art and count any positive level as on.
				// The rest need exactly 1 to show the buzzer as on.
				if (1 == zd.support_other_type) { 
					if(cmd_on_off_status_thread > 0) {       
						zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
					} else {          
						zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_off_scene_list); 
					}     
				} else {       
					if (1 == cmd_on_off_status_thread) {          
						zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);      
					} else {         
						zwave_event_select.setBackgroundResource(R.drawable.buzzer_d);     
					}      
				} 

			} else if (1 == zd.cmd_Status_list.get(position).support_switch && -1 == zd.cmd_Status_list.get(position).support_garage) {
				support_switch = true;
				boolean has_colorful = false;

				if (1 == zd.cmd_Status_list.get(position).support_multilevel_switch)
					support_multilevel_switch = true;
				

				// The whole list is scanned. One colourful entry anywhere makes every switch entry
				// of the device show as a dimmer.
				for (int i = 0; i < zd.cmd_Status_list.size(); i++) {
					if (zd.cmd_Status_list.get(i).support_colorful > 0) {
						has_colorful = true;
					}
				}
				if (has_colorful) {
					if (cmd_on_off_status_thread > 0) {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
					} else {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
					}

					SpannableString value;
					// Z-Wave multilevel levels stop at 99, so 99 is shown as 100%.
					if (cmd_on_off_status_thread == 99) {
						value = new SpannableString(String.format("%d", 100));
					} else {
						value = new SpannableString(String.format("%d", cmd_on_off_status_thread));
					}
					SpannableString temp = new SpannableString("%");
					zwave_event_select.setPadding(0, 0, 5, 10);
					zwave_event_select.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
					value.setSpan(new RelativeSizeSpan(1f), 0, value.length(), 0);
					temp.setSpan(new RelativeSizeSpan(0.5f), 0, temp.length(), 0);
					zwave_event_select.setText(TextUtils.concat(value, android.text.Html
							.fromHtml("<font face=\"arial\">" + temp)));
					zwave_event_select.setTextColor(getResources().getColor(R.color.dimmer_text));
				}
				else if (support_multilevel_switch && zd.basic != 3)
				{
					if (cmd_on_off_status_thread > 0) {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
					} else {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
					}

					SpannableString value;
					if (99 == cmd_on_off_status_thread) {
						value = new SpannableString(String.format("%d", 100));
					} else {
						value = new SpannableString(String.format("%d", cmd_on_off_status_thread));
					}
					SpannableString temp = new SpannableString("%");
					zwave_event_select.setPadding(0, 0, 5, 10);
					zwave_event_select.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
					value.setSpan(new RelativeSizeSpan(1f), 0, value.length(), 0);
					temp.setSpan(new RelativeSizeSpan(0.5f), 0, temp.length(), 0);
					zwave_event_select.setText(TextUtils.concat(value, android.text.Html
							.fromHtml("<font face=\"arial\">" + temp)));
					zwave_event_select.setTextColor(getResources().getColor(R.color.dimmer_text));

				} else {
					if (1 == zd.support_other_type) {
						if (cmd_on_off_status_thread > 0) {
							zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
						} else {
							zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
						}

					} else {
						if (cmd_on_off_status_thread > 0) {
							zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_on);
						} else {
							zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_off);
						}
					}
				}
			} else if (1 == zd.cmd_Status_list.get(position).support_garage) {
				if (cmd_on_off_status_thread > 0) {
					zwave_event_select.setBackgroundResource(R.drawable.garage_door_open);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.garage_door_close);
				}
			} 
			 else if (1 == zd.cmd_Status_list.get(position).support_colorful) {

				if (zd.colorful_power_on_off_status > 0) {
					// With red, green and blue all 0 but a white channel lit, the bulb is drawn
					// white rather than black.
					if (0 == zd.is_Red && 0 == zd.is_Green && 0 == zd.is_Blue && (zd.is_WarmWhite > 0 || zd.is_CoolWhite > 0)) {
						showColorOnBulb(zwave_event_select, device_type_mask, Color.rgb(255, 255, 255));
					}
					else {
						showColorOnBulb(zwave_event_select, device_type_mask, Color.rgb(zd.is_Red, zd.is_Green, zd.is_Blue));
					}
					colorPicker_power_on = true;
				} else {
					showColorOnBulb(zwave_event_select, device_type_mask, Color.rgb(0, 0, 0));
					colorPicker_power_on = false;
				}
				// Keeps the power toggle in step with the colour state when that control exists.
				if (select_switch_change != null) {
					if (colorPicker_power_on) {
						select_switch_change.setChecked(true);
					} else {
						select_switch_change.setChecked(false);
					}
				}
			}
			else if (1 == zd.cmd_Status_list.get(position).support_colorful_switch) {
				// a colorful switch gets no icon here
			}
			else if (1 == zd.cmd_Status_list.get(position).support_switch && 1 == zd.cmd_Status_list.get(position).support_alarm) {
				if (1 == cmd_on_off_status_thread)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else
					zwave_event_select.setBackgroundResource(R.drawable.buzzer_d);
			} else if (1 == zd.cmd_Status_list.get(position).support_power_meter) {

				int live_str = (int) zd.cmd_Status_list.get(position).live_str;
				zwave_event_select.setBackgroundResource(R.drawable.new_home_power);
				Log.e("MeterLog", "meter:" + zd.cmd_Status_list.get(position).scale_str);
				if (zd.cmd_Status_list.get(position).scale_str.contains("kWh"))
					zwave_event_select.setBackgroundResource(R.drawable.new_home_power_kwh);
				else if (zd.cmd_Status_list.get(position).scale_str.contains("Water"))
					zwave_event_select.setBackgroundResource(R.drawable.new_home_water_m3_live);
				else if (zd.cmd_Status_list.get(position).scale_str.equals("V"))
					zwave_event_select.setBackgroundResource(R.drawable.new_home_volt);
				else if (zd.cmd_Status_list.get(position).scale_str.equals("A"))
					zwave_event_select.setBackgroundResource(R.drawable.new_home_ampere);
				else if (zd.cmd_Status_list.get(position).scale_str.equals("kVAh"))
					zwave_event_select.setBackgroundResource(R.drawable.zwave_power_kvah_info);
				final SpannableString power_str = new SpannableString(DeviceUtil.convertDoubleValueforPowerMeter(zd.cmd_Status_list.get(position).live_str));

				SpannableString power_unit_str = new SpannableString(zd.cmd_Status_list.get(position).scale_str);

				// The integer part decides the layout. For example, 1500.4 W gets the smaller 2x
				// text and 30 padding.
				if (live_str > 1000) {
					zwave_event_select.setPadding(0, 0, 30, 0);
					power_str.setSpan(new RelativeSizeSpan(2f), 0, power_str.length(), 0);

					power_unit_str.setSpan(new RelativeSizeSpan(1f), 0, power_unit_str.length(), 0);
				} else {
					power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
					zwave_event_select.setPadding(0, 0, 20, 0);
					if (3 == power_str.length()) {
						zwave_event_select.setPadding(0, 0, 55, 0);
						power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
					}
					power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
				}

				zwave_event_select.setText(TextUtils.concat(power_str,
						android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));

				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
			} else if (1 == zd.cmd_Status_list.get(position).support_door_lock) {
				if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_door_close_scene_list);

				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_door_open_scene_list);
				}
			} else if (1 == zd.cmd_Status_list.get(position).support_intrusion) {
				if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_vibration_on);

				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_vibration_off);
				}
			} else if (1 == zd.cmd_Status_list.get(position).suppor_wired_door_window_detector) {
				if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_window_open_info);
				else
					zwave_event_select.setBackgroundResource(R.drawable.zwave_window_close_info);
			} else if (1 == zd.cmd_Status_list.get(position).support_sound_switch) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_sound_switch);
			} else {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
				if (1 == zd.cmd_Status_list.get(position).suppor_wired_door_window_detector) {

					if (1 == zd.cmd_Status_list.get(position).cmd_on_off_status) {
						SpannableString temp = new SpannableString(getResources().getString(R.string.on));
						temp.setSpan(new RelativeSizeSpan(2.5f), 0, temp.length(), 0);
					} else {
						SpannableString temp = new SpannableString(getResources().getString(R.string.off));
						temp.setSpan(new RelativeSizeSpan(2.5f), 0, temp.length(), 0);
					}
				}
			}
		} else if (is_z_Data) {
			boolean alarm_switch = z_Data.alarm_switch;

			if (1 == z_Data.cmd_Status_list.get(position).support_abus_gateway) {
				switch (z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
				case 1:
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_arm_device));
					break;
				case 0:
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm_device));
					break;
				case 2:
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_partarm_device));
					break;
				default:
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm_device));
					break;
				}
			}
			else if (1 == z_Data.cmd_Status_list.get(position).support_mold_detection) {

				if (z_Data.cmd_Status_list.get(position).cmd_on_off_status != 0)
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_mold_on_info));
				else
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_mold_off_info));
				// Every z_Data branch also sets the mask type. The zd branch never does.
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_tilt_detection) {

				if (z_Data.cmd_Status_list.get(position).cmd_on_off_status != 0)
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_tilt_on_info));
				else
					zwave_event_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_tilt_off_info));
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_door_lock_security) {
				parseDoorEventImage(z_Data.cmd_Status_list.get(position), zwave_event_select);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_avir_extender) {
				zwave_event_select.setBackgroundResource(R.drawable.avir_extender);

				// The AIR layout is shown only for a normal gateway with an empty extGateway.
				// aircLayout must already be assigned before this point.
				if (z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal() && z_Data.extGateway.length()==0){
					aircLayout.setVisibility(View.VISIBLE);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_smoke) {
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_smoke_on_info);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_smoke_off_info);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_motion) {
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_motion_normal_info);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_wall_controller) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_controller);
				// A negative status is shown as 99.
				int value = (int) z_Data.cmd_Status_list.get(position).cmd_on_off_status;
				if (value < 0)
					value = 99;

				SpannableString temp_str = new SpannableString(String.valueOf(value));
				zwave_event_select.setPadding(0, 0, 0, 0);
				zwave_event_select.setGravity(Gravity.CENTER);
				temp_str.setSpan(new RelativeSizeSpan(2.3f), 0, temp_str.length(), 0);
				zwave_event_select.setText(temp_str);
				zwave_event_select.setTextColor(getResources().getColor(R.color.deepskyblue));
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_window_door) {
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_window_open_info);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_window_close_info);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_luminance) {

				if (z_Data.cmd_Status_list.get(position).scale_str.equals("Lux"))
					zwave_event_select.setBackgroundResource(R.drawable.new_home_lux_t);
				else
					zwave_event_select.setBackgroundResource(R.drawable.new_home_lux);

				SpannableString temp_str = new SpannableString(String.valueOf((int) z_Data.cmd_Status_list.get(
						position).live_str));
				temp_str.setSpan(new RelativeSizeSpan(3f), 0, temp_str.length(), 0);
				zwave_event_select.setPadding(0, 0, 20, 0);
				// Longer readings shrink further. With the 3x base, three, four and five
				// characters end at 2.4, 1.5 and 1.2 times. Six or more characters keep 3x.
				if (temp_str.length() >= 3)
				{
					zwave_event_select.setPadding(0, 0, 55, 0);
					if (3 == temp_str.length())
						temp_str.setSpan(new RelativeSizeSpan(0.8f), 0, temp_str.length(), 0);
					else if (4 == temp_str.length())
						temp_str.setSpan(new RelativeSizeSpan(0.5f), 0, temp_str.length(), 0);
					else if (5 == temp_str.length())
						temp_str.setSpan(new RelativeSizeSpan(0.4f), 0, temp_str.length(), 0);
				}

				zwave_event_select.setText(TextUtils.concat(temp_str,
						android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));

				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_temperature) {
				double temp = z_Data.cmd_Status_list.get(position).live_str;
				if (1 == cd.temperature_scale_is_Celsius) {//Celsius
					zwave_event_select.setBackgroundResource(R.drawable.new_home_c);
					if (z_Data.cmd_Status_list.get(position).scale_str.contains("F")) { // Convert from F to C 
						int temperature = (int)Math.round(new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
						if (temperature < 0)
							temperature = 0;
						final SpannableString power_str =new SpannableString(new Integer(temperature).toString());
						// The Celsius and Fahrenheit unit strings here have no degree sign, unlike
						// the zd branch, but they are not part of the text set below.
						final SpannableString power_unit_str = new SpannableString("C");//Unit of Celsius
						power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
						zwave_event_select.setPadding(0, 0, 20, 0);
						if (3 == power_str.length())
						{
							zwave_event_select.setPadding(0, 0, 55, 0);
							power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
						}

						power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
						zwave_event_select.setText(TextUtils.concat(power_str,
								android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
						zwave_event_select.setTextColor(getResources().getColor(R.color.white));

					}
					else { // Convert from C to C 
						final SpannableString power_str = new SpannableString(String.valueOf(Math.round(temp)));
						final SpannableString power_unit_str = new SpannableString(z_Data.cmd_Status_list.get(position).scale_str);
						power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
						zwave_event_select.setPadding(0, 0, 20, 0);
						if (3 == power_str.length())
						{
							zwave_event_select.setPadding(0, 0, 55, 0);
							power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
						}
						power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
						zwave_event_select.setText(TextUtils.concat(power_str,
								android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
						zwave_event_select.setTextColor(getResources().getColor(R.color.white));
					}
				} else {//Fahrenheit
					zwave_event_select.setBackgroundResource(R.drawable.new_home_f);
					if (z_Data.cmd_Status_list.get(position).scale_str.contains("C")) { // Convert from C to F
						int temperature =(int)Math.round(new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
						if (temperature < 0)
							temperature = 0;
						final SpannableString power_str = new SpannableString(new Integer(temperature).toString());
						final SpannableString power_unit_str = new SpannableString("F");//Unit of Fahrenheit
						power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(),0);
						zwave_event_select.setPadding(0, 0, 20, 0);
						if (3 == power_str.length())
						{
							zwave_event_select.setPadding(0, 0, 55, 0);
							power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
						}
						power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
						zwave_event_select.setText(TextUtils.concat(power_str, android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
						zwave_event_select.setTextColor(getResources().getColor(R.color.white));

					}
					else { // Convert from F to F 
						final SpannableString power_str = new SpannableString(String.valueOf(Math.round(temp)));
						final SpannableString power_unit_str = new SpannableString(z_Data.cmd_Status_list.get(position).scale_str);
						power_str.setSpan(new RelativeSizeSpan(3f), 0, power_str.length(), 0);
						zwave_event_select.setPadding(0, 0, 20, 0);
						if (3 == power_str.length())
						{
							zwave_event_select.setPadding(0, 0, 55, 0);
							power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
						}
						power_unit_str.setSpan(new RelativeSizeSpan(2.3f), 0, power_unit_str.length(), 0);
						zwave_event_select.setText(TextUtils.concat(power_str,
								android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
						zwave_event_select.setTextColor(getResources().getColor(R.color.white));
					}
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 <= z_Data.cmd_Status_list.get(position).support_scene_control) {
				int scene_value;
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);
				scene_value = (int) z_Data.cmd_Status_list.get(position).live_str;
				
				boolean graphicSceneCOntrol = DeviceUtil.isGraphicSceneCOntrol(z_Data.manufacturerId);
				
				SceneControlforVariousDevice(z_Data.cmd_Status_list.get(position).parameters, z_Data.cmd_Status_list.get(position).support_scene_control, scene_value, zwave_event_select, graphicSceneCOntrol);
			}
			else if (1 <= z_Data.cmd_Status_list.get(position).support_inactive_alarm) {
				// The icons are inverted on purpose: a positive status shows the inactive-off
				// image.
				if (z_Data.cmd_Status_list.get(position).cmd_on_off_status > 0) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_ness_inactive_off);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_ness_inactive_on);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_humidity) {

				zwave_event_select.setBackgroundResource(R.drawable.new_home_humidity);
				SpannableString temp_str = new SpannableString(String.valueOf((int) z_Data.cmd_Status_list.get(
						position).live_str));
				SpannableString temp = new SpannableString(z_Data.cmd_Status_list.get(position).scale_str);
				temp_str.setSpan(new RelativeSizeSpan(3f), 0, temp_str.length(), 0);
				zwave_event_select.setPadding(0, 0, 20, 0);
				if (3 == temp_str.length())
				{
					zwave_event_select.setPadding(0, 0, 55, 0);
					temp_str.setSpan(new RelativeSizeSpan(0.8f), 0, temp_str.length(), 0);
				}
				temp.setSpan(new RelativeSizeSpan(2.3f), 0, temp.length(), 0);
				zwave_event_select.setText(TextUtils.concat(temp_str,
						android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_panic) {
				if (0 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.panic_off);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.panic_on);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_remote_control) {
				if (z_Data.cmd_Status_list.get(position).cmd_on_off_status == 1) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_remote_1);
				} else if (z_Data.cmd_Status_list.get(position).cmd_on_off_status == 2) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_remote_2);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_remote_idle);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_ch4) {

				zwave_event_select.setBackgroundResource(R.drawable.mol);
				SpannableString temp_str = new SpannableString(String.valueOf((int) z_Data.cmd_Status_list.get(
						position).live_str));
				SpannableString temp = new SpannableString(z_Data.cmd_Status_list.get(position).scale_str);
				temp_str.setSpan(new RelativeSizeSpan(2f), 0, temp_str.length(), 0);
				zwave_event_select.setPadding(0, 10, 90, 0);
				if (3 == temp_str.length())
				{
					zwave_event_select.setPadding(0, 0, 55, 0);
					temp_str.setSpan(new RelativeSizeSpan(0.8f), 0, temp_str.length(), 0);
				}
				temp.setSpan(new RelativeSizeSpan(2.3f), 0, temp.length(), 0);
				zwave_event_select.setText(TextUtils.concat(temp_str,
						android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));
				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_battery) {

				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
				SpannableString temp_str = new SpannableString(String.valueOf((int) z_Data.cmd_Status_list.get(
						position).live_str));
				SpannableString temp = new SpannableString(z_Data.cmd_Status_list.get(position).scale_str);
				temp_str.setSpan(new RelativeSizeSpan(3f), 0, temp_str.length(), 0);
				zwave_event_select.setPadding(0, 0, 20, 0);
				if (3 == temp_str.length())
				{
					zwave_event_select.setPadding(0, 0, 55, 0);
					temp_str.setSpan(new RelativeSizeSpan(0.8f), 0, temp_str.length(), 0);
				}
				temp.setSpan(new RelativeSizeSpan(2.3f), 0, temp.length(), 0);
				zwave_event_select.setText(TextUtils.concat(temp_str,
						android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));

				int live_str_int = (int) z_Data.cmd_Status_list.get(position).live_str;
				if (live_str_int == 100)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_100_info);
				else if (live_str_int >= 75 && live_str_int < 100)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_80_info);
				else if (live_str_int >= 50 && live_str_int < 75)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_40_info);
				else if (live_str_int >= 25 && live_str_int < 50) {
					zwave_event_select.setTextColor(getResources().getColor(R.color.white));
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_20_info);
				} else if (live_str_int >= 0 && live_str_int < 25) {
					zwave_event_select.setTextColor(getResources().getColor(R.color.white));
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_0_info);
				} else {
					zwave_event_select.setTextColor(getResources().getColor(R.color.white));
					zwave_event_select.setBackgroundResource(R.drawable.zwave_battery_0_info);
					SpannableString battery_low = new SpannableString(getResources().getString(R.string.zwave_power_low));
					battery_low.setSpan(new RelativeSizeSpan(1.9f), 0, battery_low.length(), 0);
					if (battery_low.length() >= 3)
						battery_low.setSpan(new RelativeSizeSpan(0.6f), 0, battery_low.length(), 0);
					zwave_event_select.setText(TextUtils.concat(battery_low));
				}

				zwave_event_select.setBackgroundResource(R.drawable.new_home_battery);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_alarm
					&& 0 == z_Data.cmd_Status_list.get(position).isControllble) {
				// Sets the field, not the local alarm_switch read from z_Data at 658, so later
				// calls do not see it through that local.
				this.alarm_switch = true;
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else {
					zwave_event_select.setBackgroundResource(R.drawable.buzzer_d);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_co) {

				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.co_on);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.co_off);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_co2) {
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.co_on);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.co_off);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_heat) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_water) {
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_flooded_info);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.housenoflooding);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_freeze) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_tamper) {
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.tamper_on);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.tamper_off);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_aux) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_tilt) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_multilevel_sensor) {
				SpannableString power_str = new SpannableString(String.valueOf((int)z_Data.cmd_Status_list.get(position).live_str));
				SpannableString power_unit_str = new SpannableString(z_Data.cmd_Status_list.get(position).scale_str);

				zwave_event_select.setPadding(5, 0, 20, 10);
				zwave_event_select.setGravity(Gravity.CENTER);
				power_str.setSpan(new RelativeSizeSpan(2f), 0, power_str.length(), 0);
				power_unit_str.setSpan(new RelativeSizeSpan(0.5f), 0, power_unit_str.length(), 0);
				zwave_event_select.setText(TextUtils.concat(power_str,
						android.text.Html.fromHtml("<font face=\"arial\">" + power_unit_str)));
				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
				zwave_event_select.setBackgroundResource(R.drawable.device_icon_empty);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_glass_break) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_curtain) {
				support_curtain = true;
				// Above 90 shows fully on, 31–90 shows half, 0 or -1 shows off, and any other
				// value (1–30, or below -1) shows the quarter image.
				if (z_Data.cmd_Status_list.get(position).cmd_on_off_status > 90)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_curtain_on_info);
				else if (z_Data.cmd_Status_list.get(position).cmd_on_off_status <= 90
						&& z_Data.cmd_Status_list.get(position).cmd_on_off_status > 30)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_curtain_off50_info);
				else if (z_Data.cmd_Status_list.get(position).cmd_on_off_status == 0
						|| z_Data.cmd_Status_list.get(position).cmd_on_off_status == -1
						|| z_Data.cmd_Status_list.get(position).cmd_on_off_status == 99)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_curtain_off_info);
				else
					zwave_event_select.setBackgroundResource(R.drawable.zwave_curtain_off25_info);
				if (null != switch_seek_bar)
					switch_seek_bar.setProgress((int) muti_switch_value);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).isControllble
					&& 1 == z_Data.cmd_Status_list.get(position).support_alarm) {
				support_alarm = true;
				isControllable = true;
				if (z_Data.cmd_Status_list.get(position).cmd_on_off_status > 0)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else {
					zwave_event_select.setBackgroundResource(R.drawable.buzzer_d);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (alarm_switch && 1 == z_Data.cmd_Status_list.get(position).support_switch) {

				if (1 == z_Data.support_other_type) {
					if (cmd_on_off_status_thread > 0) {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
					} else {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
					}
				} else {
					if (1 == cmd_on_off_status_thread) {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
					} else {
						zwave_event_select.setBackgroundResource(R.drawable.buzzer_d);
					}
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_panic) {
				zwave_event_select.setBackgroundResource(R.drawable.panic_off);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_thermostat) {
				// 0x60 is the Z-Wave multichannel class. For gateway-attached devices the on state
				// is asked from the view model by camera, node and channel. parameters[0] is
				// masked to an unsigned byte and must exist.
				if (z_Data.cmd_Status_list.get(position).cmd_class == 0x60) {
					// These two gateway types are always drawn off here, without any status
					// lookup.
					if (z_Data.device_type.ordinal() == AnotherGatewayType.CONFIO_ZMOTE.ordinal() || z_Data.device_type.ordinal() == AnotherGatewayType.WIFI_DEVICE.ordinal()) {
						zwave_event_select.setBackgroundResource(R.drawable.airconditioner_off);
					} else {
						if (viewModel.checkAirconStatusByAndChannel(cd.camId, z_Data.node_id, z_Data.cmd_Status_list.get(position).parameters[0] & 0xFF)) {
							zwave_event_select.setBackgroundResource(R.drawable.airconditioner);
						} else {
							zwave_event_select.setBackgroundResource(R.drawable.airconditioner_off);
						}
					}
				} else if (0 == z_Data.airStatus) {
					zwave_event_select.setBackgroundResource(R.drawable.airconditioner_off);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.airconditioner);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_switch) {
				support_switch = true;
				boolean has_colorful = false;

				if (1 == z_Data.cmd_Status_list.get(position).support_multilevel_switch)
					support_multilevel_switch = true;

				for (int i = 0; i < z_Data.cmd_Status_list.size(); i++) {
					if (z_Data.cmd_Status_list.get(i).support_colorful > 0) {
						has_colorful = true;
					}
				}
				if (has_colorful) {
					if (z_Data.cmd_Status_list.get(position).cmd_on_off_status > 0) {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
					} else {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
					}

					SpannableString value;
					// 99 is the highest Z-Wave multilevel value and is shown as 100%.
					if (99 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
						value = new SpannableString(String.format("%d", 100));
					} else {
						value = new SpannableString(String.format("%d", z_Data.cmd_Status_list.get(position).cmd_on_off_status));
					}
					SpannableString temp = new SpannableString("%");
					zwave_event_select.setPadding(0, 0, 5, 10);
					zwave_event_select.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
					value.setSpan(new RelativeSizeSpan(1f), 0, value.length(), 0);
					temp.setSpan(new RelativeSizeSpan(0.5f), 0, temp.length(), 0);
					zwave_event_select.setText(TextUtils.concat(value, android.text.Html
							.fromHtml("<font face=\"arial\">" + temp)));
					zwave_event_select.setTextColor(getResources().getColor(R.color.dimmer_text));
				}
				else if (1 == z_Data.cmd_Status_list.get(position).support_multilevel_switch && z_Data.basic != 3)
				{
					if (z_Data.cmd_Status_list.get(position).cmd_on_off_status > 0) {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
					} else {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
					}

					SpannableString value;
					if (z_Data.cmd_Status_list.get(position).cmd_on_off_status == 99) {
						value = new SpannableString(String.format("%d", 100));
					} else {
						value = new SpannableString(String.format("%d", z_Data.cmd_Status_list.get(position).cmd_on_off_status));
					}
					SpannableString temp = new SpannableString("%");
					zwave_event_select.setPadding(0, 0, 5, 10);
					zwave_event_select.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
					value.setSpan(new RelativeSizeSpan(1f), 0, value.length(), 0);
					temp.setSpan(new RelativeSizeSpan(0.5f), 0, temp.length(), 0);
					zwave_event_select.setText(TextUtils.concat(value, android.text.Html
							.fromHtml("<font face=\"arial\">" + temp)));
					zwave_event_select.setTextColor(getResources().getColor(R.color.dimmer_text));

				} else if (1 == z_Data.support_other_type && 1 != z_Data.cmd_Status_list.get(position).support_multichannal_switch || (z_Data.cmd_Status_list.get(position).support_power_management == 1)) {
					if (z_Data.cmd_Status_list.get(position).cmd_on_off_status > 0) {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
					} else {
						zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
					}
				} else if (1 == z_Data.cmd_Status_list.get(position).support_multichannal_switch) {
					boolean isGarageMutichannel = false;
					boolean isTurnON = false;	
					// parameters[2] is masked to an unsigned byte. 37 is 0x25, the Z-Wave binary
					// switch class, and it marks a garage-style multichannel device. The entry
					// must have at least three parameters.
					if((0xFF & (int)z_Data.cmd_Status_list.get(position).parameters[2]) == 37)
						isGarageMutichannel=true;
						
					if(isGarageMutichannel){
						int isMulti = z_Data.isMulti;
						// isMulti gives how many multi_status slots are meaningful. The first true
						// slot is enough to show the device as on.
						for (int i = 0; i < isMulti; i++) {
							if (z_Data.multi_status[i]) {
								isTurnON = true;
								break;
							}
						}
					}
					else{
						if(DeviceUtil.isABUSZuno(z_Data.manufacturerId)){
							// ABUS Z-Uno devices are judged by multilevel slots 3 to 5 only. Slots
							// 0 to 2 are not consulted.
							for(int i=3; i<6; i++){
								if(z_Data.multi_level_status[i] > 0){
									isTurnON = true;
									break;
								}
							}
						}
						else{
							// Any multilevel channel above 0 counts as on, for example levels {0,
							// 0, 40} count as on.
							for(int i=0; i<z_Data.isMultiLevel; i++){
								if(z_Data.multi_level_status[i] > 0){
									isTurnON = true;
									break;
								}
							}
							// only the first 0x26 status decides
							if(!isTurnON && DeviceUtil.isConfio2Channel(z_Data)){
								for(ZwaveAllInfoData.CmdStatus s : z_Data.cmd_Status_list){
									if(s.cmd_class == 0x26){
										// Only the first entry with class 0x26 is examined. break
										// runs whether or not that entry is on.
										if(s.parameters[0] != 0){
											isTurnON = true;
										}
										break;
									}
								}
							}
						}
					}

					if (true == isTurnON) {
						if (isGarageMutichannel){
							zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
						}
						else{
							zwave_event_select.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
						}
					} else {
						if (isGarageMutichannel){
							zwave_event_select.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
						}
						else{
							zwave_event_select.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
						}
					}
					// Ness devices override the on/off background chosen above, so their icon
					// never reflects the channel state.
					if(DeviceUtil.isNessDevice(z_Data.manufacturerId))
					{
						if (DeviceUtil.isNessZone(z_Data.manufacturerId)) {
							zwave_event_select.setBackgroundResource(R.drawable.zwave_ness_d16_zone);
						} else {
							zwave_event_select.setBackgroundResource(R.drawable.zwave_ness_d16);
						}
					}
				} else {
					// The garage check looks at the whole status list, not only this entry.
					if(DeviceUtil.isGarageSwitch(z_Data.cmd_Status_list)){
						if (z_Data.cmd_Status_list.get(position).cmd_on_off_status > 0) 
							zwave_event_select.setBackgroundResource(R.drawable.basicset_on);
						else
							zwave_event_select.setBackgroundResource(R.drawable.basicset_off);
					}
					else if(z_Data.cmd_Status_list.get(position).support_wall_switch==1){
						// A wall-switch entry uses the water valve art.
						if (z_Data.cmd_Status_list.get(position).cmd_on_off_status > 0) 
							zwave_event_select.setBackgroundResource(R.drawable.water_valve_on);
						else
							zwave_event_select.setBackgroundResource(R.drawable.water_valve_off);
					}	
					else{
						if (z_Data.cmd_Status_list.get(position).cmd_on_off_status > 0) {
							zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_on);
						} else {
							zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_off);
						}
					}
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_setpoint_thermostat){
				// A value of -1 means no set point. It keeps the single-value layout and skips the
				// Fahrenheit conversion at 1271.
				int temperature = z_Data.themostatSetpointTempValue;
				double temp = 0;
				try {
					temp = z_Data.cmd_Status_list.get(position).live_str;
				} catch (NumberFormatException ex) {
				}
				int temperature_value;
				SpannableString power_str;
				if (1 == cd.temperature_scale_is_Celsius) {//Celsius
					if (z_Data.cmd_Status_list.get(position).scale_str.equalsIgnoreCase("\u00b0F")) { // Convert from F to C
						temperature_value = (int)Math.round(new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
						if (temperature_value < 0)
							temperature_value = 0;
						power_str = new SpannableString(new Integer(temperature_value).toString());
					} else { // Convert from C to C 
						power_str = new SpannableString(String.valueOf(Math.round(temp)));
						// With no conversion, temperature_value stays 0. See the comparison at
						// 1288.
						temperature_value = 0;
					}
				} else if (z_Data.cmd_Status_list.get(position).scale_str.equalsIgnoreCase("\u00b0C")) { // Convert from C to F
					// The set point is stored in Celsius and converted here. For example, 20
					// becomes round(20 * 9 / 5 + 32) = 68.
					if (temperature != -1)
						temperature = (int) Math.round(temperature * 9.0 / 5.0 + 32.0);

					temperature_value = (int)Math.round(new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
					if ( temperature_value < 0)
						temperature_value = 0;
					power_str = new SpannableString(new Integer(temperature_value).toString());
				} else { // Convert from F to F 
					power_str = new SpannableString(String.valueOf(Math.round(temp)));
					temperature_value = 0;
				}
				final SpannableString temperature_value_str = new SpannableString("" + temperature);
				// the set point is shown beside the current value when it differs
				boolean show_two_values = false;
				int padding_right = 20;
				int padding_bottom = 0;
				if (temperature != -1) {
					// On the non-converting paths temperature_value stays 0. There, any set point
					// other than -1 and 0 differs from it and is shown as a second value.
					if (temperature != temperature_value) {
						temperature_down.setText(temperature_value_str);

						temperature_down.setVisibility(View.VISIBLE);
						show_two_values = true;
					} else {
						temperature_down.setVisibility(View.GONE);
					}
					// A set point exists, so extra right and bottom padding leaves room for the
					// second value in temperature_down.
					padding_right = 45;
					padding_bottom = 20;
				}
				zwave_event_select.setPadding(0, 0, padding_right, padding_bottom);
				zwave_event_select.setGravity(Gravity.CENTER);
				power_str.setSpan(new RelativeSizeSpan(1.7f), 0, power_str.length(), 0);
				zwave_event_select.setText(power_str);
				zwave_event_select.setTextColor(getResources().getColor(android.R.color.white));
				// The background follows the user's preferred scale and whether two values are
				// shown.
				if (1 == cd.temperature_scale_is_Celsius)
					zwave_event_select.setBackgroundResource(show_two_values ? R.drawable.thermostat_two_value_c_icon : R.drawable.thermostat_c);
				else
					zwave_event_select.setBackgroundResource(show_two_values ? R.drawable.thermostat_two_value_f_icon : R.drawable.thermostat_f);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);
			}
			 else if (1 == z_Data.cmd_Status_list.get(position).support_colorful) {

					if (z_Data.colorful_power_on_off_status > 0) {
						if (0 == z_Data.is_Red && 0 == z_Data.is_Green && 0 == z_Data.is_Blue && (z_Data.is_WarmWhite > 0 || z_Data.is_CoolWhite > 0)) {
							showColorOnBulb(zwave_event_select, device_type_mask, Color.rgb(255, 255, 255));
						}
						else {
							showColorOnBulb(zwave_event_select, device_type_mask, Color.rgb(z_Data.is_Red, z_Data.is_Green, z_Data.is_Blue));
						}
						colorPicker_power_on = true;
					} else {
						showColorOnBulb(zwave_event_select, device_type_mask, Color.rgb(0, 0, 0));
						colorPicker_power_on = false;
					}
					DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);
				}
			else if (1 == z_Data.cmd_Status_list.get(position).support_colorful_switch) {
				// Only the power toggle is updated from the cached status. The icon is left as it
				// was.
				if (cmd_on_off_status_thread > 0) {
					colorPicker_power_on = true;
				} else {
					colorPicker_power_on = false;
				}
				if(select_switch_change!=null){
					if(colorPicker_power_on)
						select_switch_change.setChecked(true);	
					else
						select_switch_change.setChecked(false);
				}
			}

			else if (1 == z_Data.cmd_Status_list.get(position).support_switch && 1 == z_Data.cmd_Status_list.get(position).support_alarm) {
				if (1 == cmd_on_off_status_thread)
					zwave_event_select.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else
					zwave_event_select.setBackgroundResource(R.drawable.buzzer_d);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);
			} else if (1 == z_Data.cmd_Status_list.get(position).support_power_meter) {

				double temp = z_Data.cmd_Status_list.get(position).live_str;
				zwave_event_select.setBackgroundResource(R.drawable.new_home_power);
				if ( z_Data.cmd_Status_list.get(position).scale_str.contains("kWh"))
					zwave_event_select.setBackgroundResource(R.drawable.new_home_power_kwh);
				else if (z_Data.cmd_Status_list.get(position).parse_str.contains("Water"))
					zwave_event_select.setBackgroundResource(R.drawable.new_home_water_m3);
				else if (z_Data.cmd_Status_list.get(position).scale_str.equals("V"))
					zwave_event_select.setBackgroundResource(R.drawable.new_home_volt);
				else if (z_Data.cmd_Status_list.get(position).scale_str.equals("A"))
					zwave_event_select.setBackgroundResource(R.drawable.new_home_ampere);
				else if (z_Data.cmd_Status_list.get(position).scale_str.equals("kVAh"))
					zwave_event_select.setBackgroundResource(R.drawable.zwave_power_kvah_info);
				Log.e("MeterLog", "meter: "+z_Data.cmd_Status_list.get(position).scale_str+","+z_Data.cmd_Status_list.get(position).parse_str);
				final SpannableString power_str =new SpannableString(DeviceUtil.convertDoubleValueforPowerMeter(z_Data.cmd_Status_list.get(position).live_str));

				// The size steps down with the formatted length: 3 chars get 1.6x, 4 get 1.4x, 5
				// get 1.2x, 6 get 1.0x and longer strings get 0.8x, all with 45 right padding.
				if (power_str.length() >= 3) {
					zwave_event_select.setPadding(0, 0, 45, 0);
					if (power_str.length() == 3)
						power_str.setSpan(new RelativeSizeSpan(1.6f), 0, power_str.length(), 0);

					else if (power_str.length() == 4)
						power_str.setSpan(new RelativeSizeSpan(1.4f), 0, power_str.length(), 0);
					else if (power_str.length() == 5)
						power_str.setSpan(new RelativeSizeSpan(1.2f), 0, power_str.length(), 0);
					else if (power_str.length() == 6)
						power_str.setSpan(new RelativeSizeSpan(1.0f), 0, power_str.length(), 0);
					else
						power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);

				} else {
					power_str.setSpan(new RelativeSizeSpan(2.5f), 0, power_str.length(), 0);
					zwave_event_select.setPadding(0, 0, 20, 0);
					if (3 == power_str.length()) {
						zwave_event_select.setPadding(0, 0, 55, 0);
						power_str.setSpan(new RelativeSizeSpan(0.8f), 0, power_str.length(), 0);
					}
				}
				zwave_event_select.setText(TextUtils.concat(power_str,
						android.text.Html.fromHtml("<font face=\"arial\"><big></big>")));

				zwave_event_select.setTextColor(getResources().getColor(R.color.white));
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_door_lock) {
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_door_close_scene_list);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.zwave_door_open_scene_list);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_garage) {
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					zwave_event_select.setBackgroundResource(R.drawable.garage_door_open);
				} else {
					zwave_event_select.setBackgroundResource(R.drawable.garage_door_close);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_intrusion) {
				// Intrusion entries whose parameters mark vibration use the vibration art. All
				// others use the motion art.
				final boolean isVibration = DeviceUtil.isVibration(z_Data.cmd_Status_list.get(position).parameters);
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					if (isVibration)
						zwave_event_select.setBackgroundResource(R.drawable.zwave_vibration_on);
					else
						zwave_event_select.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
				} else {
					if (isVibration)
						zwave_event_select.setBackgroundResource(R.drawable.zwave_vibration_off);
					else
						zwave_event_select.setBackgroundResource(R.drawable.zwave_motion_normal_info);
				}

				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_repeater) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_repeater);

				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			} else if (1 == z_Data.cmd_Status_list.get(position).suppor_wired_door_window_detector) {

				// Devices with fewer than three commands use the compact sensorc icons.
				if (single_cmdLen < 3) {
					if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status)
						zwave_event_select.setBackgroundResource(R.drawable.sensorc_on);
					else
						zwave_event_select.setBackgroundResource(R.drawable.sensorc_off);
				} else {
					if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status)
						zwave_event_select.setBackgroundResource(R.drawable.zwave_window_open_info);
					else
						zwave_event_select.setBackgroundResource(R.drawable.zwave_window_close_info);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SENSOR);

			} else if (1 == z_Data.cmd_Status_list.get(position).support_sound_switch) {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_sound_switch);
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);
			} else {
				zwave_event_select.setBackgroundResource(R.drawable.zwave_info_scene_list);
				if (1 == z_Data.cmd_Status_list.get(position).cmd_on_off_status) {
					SpannableString temp = new SpannableString(getResources().getString(R.string.on));
					temp.setSpan(new RelativeSizeSpan(2.5f), 0, temp.length(), 0);
				} else {
					SpannableString temp = new SpannableString(getResources().getString(R.string.off));
					temp.setSpan(new RelativeSizeSpan(2.5f), 0, temp.length(), 0);
				}
				DeviceCreater.setMaskType(device_type_mask, DeviceCreater.DeviceType.SWITCH);

			}
		}

		return zwave_event_select;
	}

	/**
	 * Values below 10 keep up to two decimals, others keep one, and trailing zeros are dropped.
	 * For example, 3.14159 becomes "3.14", 12.345 becomes "12.3" and 5.0 becomes "5".
	 * DecimalFormat rounds half-even by default.
	 */
	private String convertDoudleToString(final double paramDouble) {

		DecimalFormat two_digits = new DecimalFormat("#.##");
		DecimalFormat one_digits = new DecimalFormat("#.#");
		if (paramDouble < 10)
			return two_digits.format(paramDouble);
		else
			return one_digits.format(paramDouble);

	}

	/**
	 * Maps the lock event to an image. Several events share one image, for example manual unlock
	 * and manual lock. Events not listed leave the background unchanged.
	 */
	private void parseDoorEventImage(ZwaveAllInfoData.CmdStatus cmdStatus, Button container){
		switch (cmdStatus.doorLockEventType){
			case Unlocked_manually:
				container.setBackgroundResource(R.drawable.zwave_locked_manually);
				break;
			case Unlocked_by_button:
				container.setBackgroundResource(R.drawable.zwave_unlocked_by_button);
				break;
			case Unlocked_by_app:
				container.setBackgroundResource(R.drawable.zwave_unlocked_by_app);
				break;
			case Unlocked_by_user:
				container.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin);
				break;
			case Unlocked_by_master:
				container.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin);
				break;
			case Unlocked_by_card:
				container.setBackgroundResource(R.drawable.zwave_unlocked_by_card);
				break;
			case Unlocked_by_fingerprint:
				container.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint);
				break;
			case Locked_manually:
				container.setBackgroundResource(R.drawable.zwave_locked_manually);
				break;
			case Locked_by_app:
				container.setBackgroundResource(R.drawable.zwave_unlocked_by_app);
				break;
			case Locked_by_button:
				container.setBackgroundResource(R.drawable.zwave_unlocked_by_button);
				break;
			case Relocked_automatically:
				container.setBackgroundResource(R.drawable.zwave_relocked_automatically);
				break;
			case Low_battery:
				container.setBackgroundResource(R.drawable.zwave_door_low_battery);
				break;
			case Break_in_alarm:
				container.setBackgroundResource(R.drawable.zwave_door_break_in_alarm);
				break;
			default:
				break;
		}
	}

	/**
	 * Tints the bulb mask with a single colour. A LightingColorFilter whose multiply colour is
	 * 0xFF000000 zeroes every RGB channel, and the add colour then fills them, so each pixel
	 * becomes exactly color while keeping its own alpha. For example, Color.rgb(0, 0, 0) paints
	 * the mask black, which is how the off state is drawn.
	 */
	private void showColorOnBulb(Button container, ImageView colorHolder, int color){
		// The mask view is made visible here and never hidden again in this class, so a reused row
		// keeps it visible.
		colorHolder.setVisibility(View.VISIBLE);
		container.setBackgroundResource(R.drawable.device_icon_empty_for_colorbulb);
		Drawable colorDrawable = getResources().getDrawable(R.drawable.zwave_colorful_info_mask);
		LightingColorFilter colorFilter = new LightingColorFilter(0xFF000000, color);
		// mutate() gives this drawable its own state, so the colour filter does not spread to
		// other users of the same resource drawable.
		colorDrawable.mutate();
		colorDrawable.setColorFilter(colorFilter);
		colorHolder.setImageDrawable(colorDrawable);
	}

}
