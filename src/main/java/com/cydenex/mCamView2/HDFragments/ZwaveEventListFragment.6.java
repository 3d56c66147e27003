package com.cydenex.mCamView2.HDFragments;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.ToggleButton;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.ArrayList;

public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {
	public ZwaveAllInfoData z_Data;
	ZwaveAllInfoData zd;
	CameraData cd;
	ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
	boolean is_z_Data, is_zd;

	Button update_btn;
	boolean isShowUpdateBtn;
	boolean isPushChanged;
	ToggleButton[] toggleButton;

	int support_remote_control;
	int support_thermostat;
	int support_wall_controller;
	int support_multichannal_switch;
	int support_setpoint_thermostat;
	int support_garage;
	int[] toggle_button_status;

	EditText input_edit_view;
	int switch_position;
	int[] toggle_button_switch_status ;
	RadioButton switch_on;
	RadioButton switch_off;
	String[] sensor_input_str; // 0: value , 1: compare , 2: is Celsius?
	int sensor_position;
	Spinner sensor_spinner;
	int sensor_compare;

	/**
	 * Binds one event row's toggle to a listener chosen from the row's command status. The zd
	 * branch takes priority over z_Data when both flags are set, and position must index
	 * cmd_Status_list, toggleButton, toggle_button_status and toggle_button_switch_status alike.
	 */
	public ToggleButton event_toggle_select(final int position, final ToggleButton button) {
		if (is_zd) {
			// These device kinds get no push toggle, so the button is hidden, but a listener is
			// still attached below. The door lock test reads z_Data rather than zd, so this branch
			// also needs z_Data to be non-null and at least as long as zd's list.
			if ((1 == zd.cmd_Status_list.get(position).support_thermostat)
					|| (1 == zd.cmd_Status_list.get(position).support_setpoint_thermostat)
					|| (1 == zd.cmd_Status_list.get(position).support_remote_control)
					|| (1 == zd.cmd_Status_list.get(position).support_garage)
					|| (1 == zd.cmd_Status_list.get(position).support_wall_controller)
					|| (1 == zd.cmd_Status_list.get(position).support_multichannal_switch)
					|| (1 == zd.cmd_Status_list.get(position).support_power_meter)
					|| (1 == zd.cmd_Status_list.get(position).support_avir_extender)
					|| (1 == zd.cmd_Status_list.get(position).support_abus_gateway)
					|| (0 < zd.cmd_Status_list.get(position).support_scene_control)
					|| (zd.cmd_Status_list.get(position).parse_str.contains("Axis"))
					|| (1 == z_Data.cmd_Status_list.get(position).support_door_lock_security)
					||zd.cmd_Status_list.get(position).cmd_class == 0x60
					|| zd.cmd_Status_list.get(position).cmd_class == 0x79) {
				button.setVisibility(View.GONE);
			}
	
			// Input sensors open a dialog that collects a value and a comparison, stored in
			// sensor_input_str as "value,compare,isCelsius".
			if (1 == zd.cmd_Status_list.get(position).is_support_input) {
				/* ----- Settings Sensor 1 ----- */
				button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {						
						toggleButton[position] = (ToggleButton)buttonView;
						if (isChecked) {
							// The dialog opens only on a change from off to on. A repeat checked
							// event while toggle_button_status is already 1 only refreshes the
							// background.
							if (0 == toggle_button_status[position]) {
								sensor_position = position;
								// The dialog is shown before its fields are filled, so
								// input_edit_view and sensor_spinner must already exist when
								// show() returns.
								setPushNodeValueDialog(zd).show();

								// recall the saved values
								if (null == sensor_input_str[sensor_position]) {
									sensor_spinner.setSelection(0);
									if (1 == zd.cmd_Status_list.get(position).support_temperature) {
										// With no saved value yet, the live reading is converted
										// into the camera's display scale and rounded. For
										// example, a reading of 68 in F becomes 20 in Celsius
										// mode.
										double temperature_value =  zd.cmd_Status_list.get(position).live_str;
										Log.e("clement","temperature_value="+temperature_value);
										if (1 == cd.temperature_scale_is_Celsius) {
											if (zd.cmd_Status_list.get(position).scale_str.contains("F")) {
												// Fahrenheit to Celsius
												int temperature = (int)Math.round(new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
												// Negative converted values are clamped to 0.
												// Without this, the 0..999 min/max filter set
												// elsewhere would disagree with the text shown.
												if (0 > temperature) temperature = 0;
												input_edit_view.setText(temperature+"");
											}
											else {
												// Celsius to Celsius
												long dl = Math.round(temperature_value);
												input_edit_view.setText(String.valueOf(dl));
											}
										}
										else {
											if (zd.cmd_Status_list.get(position).scale_str.contains("C")) {
												// Celsius to Fahrenheit
												int temperature = (int)Math.round(new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
												if (0 > temperature) temperature = 0;
												input_edit_view.setText(temperature+"");
											}
											else {
												// Fahrenheit to Fahrenheit
												long dl = Math.round(temperature_value);
												input_edit_view.setText(String.valueOf(dl));
											}
										}
									}
									else {
										input_edit_view.setText(""+(int)zd.cmd_Status_list.get(position).live_str);
										if (isShowUpdateBtn) update_btn.setVisibility(View.VISIBLE);
									}
									Log.e("clement", "temp = " + input_edit_view.getText().toString());
								}
								else {
									if (1 == zd.cmd_Status_list.get(position).support_luminance) {
										input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
									}
									else {
										input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "999")});
									}
									// A saved string needs at least value and compare fields. The
									// temperature path also reads index 2, so a temperature entry
									// saved with only two fields would throw here.
									String[] read_str = sensor_input_str[sensor_position].split(",");
									if ((null!= read_str) && (1<read_str.length)) {
										if (1 == zd.cmd_Status_list.get(position).support_temperature) {
											double temperature_value = Double.parseDouble(read_str[0]);
											int before_is_Celsius = Integer.parseInt(read_str[2]);
											// If the display scale changed since saving, the value
											// is converted and re-saved with the new scale flag.
											// For example, "20,1,1" viewed in Fahrenheit becomes
											// "68,1,0".
											if (before_is_Celsius != cd.temperature_scale_is_Celsius) {
												int temperature;
												// to Fahrenheit
												if (1 == before_is_Celsius) {
													temperature = (int)Math.round(new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
													sensor_input_str[sensor_position] = temperature+","+read_str[1]+","+0;
													Log.i("clement","Dialog C to F sensor_input_str = "+sensor_input_str[sensor_position]);
												}else {	// to Celsius
													temperature = (int)Math.round(new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
													sensor_input_str[sensor_position] = temperature+","+read_str[1]+","+1;	
													Log.i("clement","Dialog F to C sensor_input_str = "+sensor_input_str[sensor_position]);
												}
												// The clamp happens after the string is saved, so
												// sensor_input_str can keep a negative value while
												// the field shows 0.
												if (0 > temperature) temperature = 0;
												input_edit_view.setText(temperature+"");
											} else {
												input_edit_view.setText(read_str[0]);
											}
										} else {
											input_edit_view.setText(read_str[0]);
											Log.e("clement", "input_edit_view ="+ input_edit_view.getText().toString());
										}
										// The compare index is used directly as the spinner
										// position and must be within the spinner's item count.
										sensor_compare = Integer.parseInt(read_str[1]);
										sensor_spinner.setSelection(sensor_compare);
										if (NewHomeListPage.Debug_only) Log.i("Qoo", "read str = " + read_str[0]+","+read_str[1]);
									}
								}
							}
							toggle_button_status[position] = 1;
							toggleButton[position].setBackground(getResources().getDrawable(R.drawable.new_home_btn_pushalarmon));
						} 
						else {
							toggle_button_status[position] = 0;
							toggleButton[position].setBackground(getResources().getDrawable(R.drawable.new_home_btn_pushlarmoff));
						}
						if (isShowUpdateBtn) update_btn.setVisibility(View.VISIBLE);
						}
				});
			}
			else if (1 == zd.cmd_Status_list.get(position).isControllble) {
				button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							if (0 == toggle_button_status[position]) {
								switch_position = position;
								toggleButton[position] = (ToggleButton) buttonView;
								createDialog(6).show();
								if (null != switch_on && null != switch_off) {
									// 255 marks the switch as on in this branch. Other values
									// select "off".
									if (255 == toggle_button_switch_status[switch_position]) {
										switch_on.setSelected(true);
										switch_off.setSelected(false);
									} else {
										switch_on.setSelected(false);
										switch_off.setSelected(true);
									}
								}
							}
							toggle_button_status[position] = 1;
						} else {
							toggle_button_status[position] = 0;
							if (isShowUpdateBtn) update_btn.setVisibility(View.VISIBLE);
						}
					}
				});
			}
			else {
				button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							// Plain rows keep 255/0 as their switch state, mirroring the checked
							// state.
							toggle_button_switch_status[position] = 255;
							toggle_button_status[position] = 1;
						} else {
							toggle_button_switch_status[position] = 0;
							toggle_button_status[position] = 0;	
						}
						if (isShowUpdateBtn) update_btn.setVisibility(View.VISIBLE);
					}
				});
			}
		} else if (is_z_Data) {
			if ((1 == z_Data.cmd_Status_list.get(position).support_thermostat)
					|| (1 == z_Data.cmd_Status_list.get(position).support_setpoint_thermostat)
					|| (1 == z_Data.cmd_Status_list.get(position).support_remote_control)
					|| (1 == z_Data.cmd_Status_list.get(position).support_garage)
					|| (1 == z_Data.cmd_Status_list.get(position).support_wall_controller)
					|| (1 == z_Data.cmd_Status_list.get(position).support_multichannal_switch)
					|| (1 == z_Data.cmd_Status_list.get(position).support_power_meter)
					|| ((1 <= z_Data.cmd_Status_list.get(position).support_scene_control)
					|| (1 == z_Data.cmd_Status_list.get(position).support_avir_extender)
					|| (1 == z_Data.cmd_Status_list.get(position).support_abus_gateway)
					|| (z_Data.cmd_Status_list.get(position).parse_str.contains("Axis"))
					|| (1 == z_Data.cmd_Status_list.get(position).support_door_lock_security)
					|| z_Data.cmd_Status_list.get(position).cmd_class == 0x60
					|| z_Data.cmd_Status_list.get(position).cmd_class == 0x79)) {
				button.setVisibility(View.GONE);
			}

			if (1 == z_Data.cmd_Status_list.get(position).is_support_input) {
				/* ----- Settings Sensor 1 ----- */
				button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {					
						toggleButton[position] = (ToggleButton)buttonView;
						if (isChecked) {
							if (0 == toggle_button_status[position]) {
								sensor_position = position;
								// Unlike the zd path, this path does not reset input filters, and
								// it converts through temperatureTrans / beforeTemperatureTrans
								// instead of inline.
								setPushNodeValueDialog(z_Data).show();
								if (null == sensor_input_str[sensor_position]) {
									sensor_spinner.setSelection(0);
									if (1 == z_Data.cmd_Status_list.get(position).support_temperature) {
										ZwaveAllInfoData.CmdStatus cs = z_Data.cmd_Status_list.get(position);
										String temp = temperatureTrans(cs.live_str,cs.scale_str);
										input_edit_view.setText(temp);
									}
									else{
										input_edit_view.setText(""+(int)z_Data.cmd_Status_list.get(position).live_str);
									}
								}
								else{
									String[] read_str = sensor_input_str[sensor_position].split(",");
									if (1 < read_str.length) {
										if (1 == z_Data.cmd_Status_list.get(position).support_temperature) {
											ZwaveAllInfoData.CmdStatus cs = z_Data.cmd_Status_list.get(position);
											String temp = "";
											try {
												temp = beforeTemperatureTrans(read_str[0],cs.scale_str);
											} catch(Exception e) {}
										    input_edit_view.setText(temp);
										}
										else input_edit_view.setText(read_str[0]);

										sensor_compare = Integer.parseInt(read_str[1]);
										sensor_spinner.setSelection(sensor_compare);
									}
								}
							}
						}
						else {
							// Unchecking an enabled input row does not turn it off. The button is
							// forced back to checked and the dialog reopens for editing.
							// setChecked(true) fires this listener again with toggle_button_status
							// still 1, so no second dialog opens from the checked path.
							if (1 == toggle_button_status[position]) {
								sensor_position = position;
								buttonView.setChecked(true);
								setPushNodeValueDialog(z_Data).show();
								if (null == sensor_input_str[sensor_position]) {
									sensor_spinner.setSelection(0);
									if (1 == z_Data.cmd_Status_list.get(position).support_temperature) {
											ZwaveAllInfoData.CmdStatus cs = z_Data.cmd_Status_list.get(position);
											String temp = temperatureTrans(cs.live_str,cs.scale_str);
										    input_edit_view.setText(temp);
									}
									else{
										input_edit_view.setText(""+(int)z_Data.cmd_Status_list.get(position).live_str);
									}
								}
									else{
										String[] read_str = sensor_input_str[sensor_position].split(",");
										if (1 < read_str.length) {
											if (1 == z_Data.cmd_Status_list.get(position).support_temperature) {
												String temp ="";
												// Only the exact text "°C" (any case) counts as
												// Celsius here. Any other scale is treated as
												// Fahrenheit. Integer arithmetic truncates, so 20 C
												// becomes 68 and 70 F becomes 21 (21.1 truncated).
												if(z_Data.cmd_Status_list.get(position).scale_str.equalsIgnoreCase("°C"))
												{
													if(cd.temperature_scale_is_Celsius == 1)
													{
														temp = read_str[0]; //是摄氏度不需变化
													}
													else{
														// Integer.valueOf throws on a non-integer saved
														// value such as "20.5". This path has no try/catch.
														temp = ""+(Integer.valueOf(read_str[0])*9/5+32);	//需要变成华氏度
													}
												}
												else{
													if(cd.temperature_scale_is_Celsius == 1)
													{
														temp = ""+((Integer.valueOf(read_str[0])-32)*5/9); //需要变成摄氏度
													}
													else{
														temp = read_str[0];	//不需变化
													}
												}
												// Converted temperatures below zero are shown as 0,
												// the same as the other paths.
												if(Integer.valueOf(temp)<0)
												{
													temp = "0";
												}
											    input_edit_view.setText(temp);
											}
											else input_edit_view.setText(read_str[0]);

											sensor_compare = Integer.parseInt(read_str[1]);
											sensor_spinner.setSelection(sensor_compare);
											Log.i("clement", "read str1 = " + read_str[0] + "," + read_str[1]);
										}
									}
							}
							if (isShowUpdateBtn) update_btn.setVisibility(View.VISIBLE);
						}
					}
				});
			}
			else if (1 != z_Data.cmd_Status_list.get(position).isControllble) {
				button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (isChecked) {
								toggle_button_switch_status[position] = 255;
								toggle_button_status[position] = 1;
							} else {
								toggle_button_switch_status[position] = 0;
								toggle_button_status[position] = 0;
								// Turning a plain row off always enables the update button, even
								// if it was hidden before.
								isShowUpdateBtn = true;
							}
							isPushChanged = true;
							if (isShowUpdateBtn) update_btn.setVisibility(View.VISIBLE);
						}
				});
			}
			else {				
				button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							if (0 == toggle_button_status[position]) {
								switch_position = position;
								toggleButton[position] = (ToggleButton) buttonView;
								createDialog(6).show();
								if (null != switch_on && null != switch_off) {
									// In this branch, -1 or 99 marks the switch as on, unlike the
									// 255 used in the zd path.
									if ((-1 == toggle_button_switch_status[switch_position]) || (99 == toggle_button_switch_status[switch_position])) {
										switch_on.setSelected(true);
										switch_off.setSelected(false);
									} else {
										switch_on.setSelected(false);
										switch_off.setSelected(true);
									}
								}
							}
						} else {
							if (1 == toggle_button_status[position]) {
								switch_position = position;
								// As with input rows, unchecking re-checks the button and reopens
								// the switch dialog instead of disabling the row.
								buttonView.setChecked(true);
								toggleButton[position] = (ToggleButton)buttonView;
								createDialog(6).show();
								if (null != switch_on && null != switch_off) {
									if ((-1 == toggle_button_switch_status[switch_position]) || (99 == toggle_button_switch_status[switch_position])) {
										switch_on.setSelected(true);
										switch_off.setSelected(false);
									} else {
										switch_on.setSelected(false);
										switch_off.setSelected(true);
									}
								}
							}
							if (isShowUpdateBtn) update_btn.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}

		button.isSelected();

		return button;
	}

}
