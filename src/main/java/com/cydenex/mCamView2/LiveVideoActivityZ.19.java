package com.cydenex.mCamView2;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener, View.OnClickListener,
		NetworkStateReceiver.NetworkStateReceiverListener,
		SVideoPlayer2.SimpleOnGestureListener, ViewPager.OnPageChangeListener, OnChartValueSelectedListener
		,ZwaveDeviceUpdateListener.LiveUpdateListener {

	int status;
	View view;
	ZwaveAllInfoData z_Data_air;
	int color_switch_position = 0;
	int color_colorful_position = 0;
	int color_node_position = 0;
	static boolean power_on = false;
	CameraData cd;
	Typeface font;
	RelativeLayout zwave_x1;
	ArrayList<ZwaveAllInfoData> node_list;
	ArrayList<ZwaveRoomInfoData> room_list;
	boolean support_temperature = false;
	int zwave_node_count = 0;
	int room_count = -1;

	/**
	 * Keyed by node id, command class, image id and scale, as built in showAllDeviceForSingleRoom;
	 * each call adds to these maps without clearing them.
	 */
	Map<String, Button> btn_map = new HashMap<String, Button>();
	Map<String, TextView> txt_map = new HashMap<String, TextView>();
	Map<String, Button> progress_btn_map = new HashMap<String, Button>();

	Map<String, ImageView> color_img_map = new HashMap<String, ImageView>();
	private static boolean isForMultiChannel = false;
	private static boolean isForDimmerPlugIcon = false;
	private static boolean isForGarageNoOffIcon = false;

	public String getSensorValueForSingleRoom(ZwaveRoomInfoData rData) {
		// -1 marks a sensor not found for the room; it is formatted like any other value, e.g.
		// "-1.0,null,-1,null,-1,null" when no node matches.
		double temperature_str = -1;
		double humidity_str = -1;
		double luminance_str = -1;
		String temperature_scale = "null";
		String humidity_scale = "null";
		String luminance_scale = "null";

		// Only the first zwave_node_count entries are scanned, so that count must not exceed
		// node_list.size(); a later matching node overwrites an earlier one.
		for (int i = 0; i < zwave_node_count; i++) {
			ZwaveAllInfoData zData = node_list.get(i);
			if (rData.temp_node_id == zData.node_id) {
				temperature_str = zData.temperature_str;
				temperature_scale = zData.temperature_scale;
			}
			if (rData.humi_node_id == zData.node_id) {
				humidity_str = zData.humidity_str;
				humidity_scale = zData.humidity_scale;
			}
			if (rData.lux_node_id == zData.node_id) {
				luminance_str = zData.luminance_str;
				luminance_scale = zData.luminance_scale;
			}
		}
		// Temperature keeps its decimals while humidity and luminance are cut to int, e.g. 21.5,
		// 48.7 and 300.2 give "21.5,C,48,%,300,lux" for those scales.
		String roomSensorStr = String.valueOf(temperature_str) + "," + temperature_scale + ","
				+ String.valueOf((int) humidity_str) + "," + humidity_scale + ","
				+ String.valueOf((int) luminance_str) + "," + luminance_scale;
		return roomSensorStr;
	}

	/**
	 * show devices of single room: controllable ones in x1, sensors in x2
	 * 
	 * @param room_pos room index, the room_count index falls back to room 0
	 */
	public void showAllDeviceForSingleRoom(int room_pos, RelativeLayout x1_layout, RelativeLayout x2_layout) {
		// Both layouts are cleared first, so they must not be null even though later code checks
		// them for null.
		x1_layout.removeAllViews();
		x2_layout.removeAllViews();
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int screen_width = metric.widthPixels; // 水平解析度
		int screen_height = metric.heightPixels; // 垂直解析度
		Button button_zwave;
		TextView text_zwave;
		Button button_progress;
		SwitchButtonClickListener switchButtonClickListener;
		// Passing room_count as room_pos selects room 0 instead of reading past the end of
		// room_list; any other out-of-range index still throws from room_list.get.
		if (room_count == room_pos) {
			room_pos = 0;
		}

		ZwaveRoomInfoData r_Data = room_list.get(room_pos);

		zwave_x1 = x1_layout;
		int btn_w = 36;
		int btn_h = 25;

		int testNumber = 0;
		for (int i = 0; i < r_Data.num_nodes; i++) {
			for (int j = 0; j < node_list.size(); j++) {
				ZwaveAllInfoData zAllInfoData = node_list.get(j);
				if (r_Data.room_node_id[i] != zAllInfoData.node_id) {
					continue;
				}
				int x2_image_id = 0; // image type passed to selete_zwave_image
				ArrayList<ZwaveAllInfoData.CmdStatus> c_list = zAllInfoData.cmd_Status_list;
				int class_size = c_list.size();
				for (int ii = 0; ii < class_size; ii++) {
					button_zwave = new Button(LiveVideoActivityZ.this);
					text_zwave = new TextView(LiveVideoActivityZ.this);

					// command class 0x72 is shown only for AV/IR extenders
					if (c_list.get(ii).cmd_class == 0x72) {
						if (c_list.get(ii).support_avir_extender != 1) {
							continue;
						}
					}

					// Only values other than 0 and -1 count as controllable; both of those go to
					// the sensor branch.
					if (c_list.get(ii).isControllble != 0 && -1 != c_list.get(ii).isControllble) {
						// controllable device (0: not controllable, -1: unknown), shown in x1
						RelativeLayout.LayoutParams lb = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						// lb is shared by the text, the button, the progress button and the colour
						// image, so changing its margins later changes all of them; topMargin 50
						// is overwritten by 10 or 20 before layout.
						lb.leftMargin = btn_w;
						lb.topMargin = 50;

						text_zwave.setSingleLine();
						text_zwave.setEllipsize(TextUtils.TruncateAt.END);
						text_zwave.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
						text_zwave.setText(zAllInfoData.node_name + "\n");
						if (AppUtils.checkIsInDarkMode(this)) {
							text_zwave.setTextColor(getResources().getColor(R.color.white));
						} else {
							text_zwave.setTextColor(getResources().getColor(R.color.black));
						}
						text_zwave.setTypeface(font);
						text_zwave.setLayoutParams(lb);

						button_zwave.setGravity(Gravity.CENTER);
						lb.topMargin = 10;

						// larger screens get a larger top margin
						if ((screen_width > 1100 && screen_height > 2000)
								|| (screen_width > 2000 && screen_height > 1100)) {
							lb.topMargin = 20;
						}
						button_zwave.setLayoutParams(lb);

						if (1 == zAllInfoData.cmd_Status_list.get(ii).support_curtain) {
							// setup image of curtain
							x2_image_id = 0;

						} else if (1 == c_list.get(ii).support_garage) {
							// garage
							x2_image_id = 123;

						} else if (1 == c_list.get(ii).support_switch
								&& c_list.get(ii).support_multichannal_switch != 1) {

							/** for plug switch */
							int size = zAllInfoData.cmd_Status_list.size();
							Log.e("LiveVideoActivityZ", "Command Class : " + c_list.get(ii).cmd_class + " generic : "
									+ zAllInfoData.cmd_Status_list.get(ii).generic + " specific : "
									+ zAllInfoData.cmd_Status_list.get(ii).specific);
							x2_image_id = 1;
							// Every entry of the node is scanned, not only the current one, and a
							// later entry overrides an earlier one, so the last colorful or
							// multilevel entry in the list decides between images 2 and 7.
							for (int jj = 0; jj < size; jj++) {
								if (zAllInfoData.cmd_Status_list.get(jj).support_colorful > 0) {
									x2_image_id = 2;
								} else {
									if (zAllInfoData.cmd_Status_list.get(jj).support_multilevel_switch > 0) {
										if (zAllInfoData.basic == 3) {
											// isForDimmerPlugIcon is static and keeps the result
											// of the last entry with a multilevel switch seen in
											// this node's list; later nodes overwrite it.
											isForDimmerPlugIcon = true;
										} else {
											isForDimmerPlugIcon = false;
										}
										x2_image_id = 7;
									}
								}
							}
							// support_other_type has the last word over the scan above.
							if (1 == zAllInfoData.support_other_type) {
								x2_image_id = 6;
							} else if (zAllInfoData.cmd_Status_list.get(ii).generic == 0x40
									&& zAllInfoData.cmd_Status_list.get(ii).specific == 0x07) {
								// isForGarageNoOffIcon is only ever set to true here, never back
								// to false.
								isForGarageNoOffIcon = true;
							}

						} else if (1 == c_list.get(ii).support_multichannal_switch) {

							// isForMultiChannel is static and is reset only here, so its value
							// after this method comes from the last multi channel entry handled,
							// across all instances.
							isForMultiChannel = false;
							if (c_list.get(ii).cmd_class == 0x60) {
								if (DeviceUtil.isABUSZuno(zAllInfoData.manufacturerId)) {
									if (c_list.get(ii).parameters[2] == 0x25) {
										for (int l = 0; l < zAllInfoData.multi_status.length; l++) {
											if (zAllInfoData.multi_status[l]) {
												isForMultiChannel = true;
												break;
											}
										}

										x2_image_id = 127;
									} else {
										// The scan starts at index 3 here but uses the length of
										// multi_status to bound multi_level_status, so both arrays
										// must be at least that long.
										for (int l = 3; l < zAllInfoData.multi_status.length; l++) {
											if (zAllInfoData.multi_level_status[l] > 0) {
												isForMultiChannel = true;
												break;
											}
										}
										x2_image_id = 1271;
									}
								} else {
									if (zAllInfoData.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
										if (c_list.get(ii).parameters[2] != 0x25) {
											// for light of Fan Controller
											for (int l = 0; l < zAllInfoData.multi_status.length; l++) {
												if (zAllInfoData.multi_level_status[l] > 0) {
													isForMultiChannel = true;
													break;
												}
											}
											x2_image_id = 1271;
										} else {
											for (int l = 0; l < zAllInfoData.multi_status.length; l++) {
												if (zAllInfoData.multi_status[l]) {
													isForMultiChannel = true;
													break;
												}
											}
											x2_image_id = 127;
										}
									} else if (zAllInfoData.isMulti >= zAllInfoData.isMultiLevel) {
										// Only the first isMulti entries of multi_status are
										// scanned on this path, so isMulti must not exceed its
										// length.
										for (int l = 0; l < zAllInfoData.isMulti; l++) {
											if (zAllInfoData.multi_status[l]) {
												isForMultiChannel = true;
												break;
											}
										}
										x2_image_id = 127;
									} else {
										for (int l = 0; l < zAllInfoData.multi_status.length; l++) {
											if (zAllInfoData.multi_level_status[l] > 0) {
												isForMultiChannel = true;
												break;
											}
										}
										x2_image_id = 1271;
									}
									// This check runs after the branches above and forces the
									// multilevel image whenever parameters[2] is 0x26, whatever
									// they chose.
									if ((c_list.get(ii).parameters[2] & 0xFF) == 0x26) {
										x2_image_id = 1271;
									}
								}
							} else {
								x2_image_id = 127;
							}

							if (DeviceUtil.isNessDevice(zAllInfoData.manufacturerId)) {
								if (DeviceUtil.isNessZone(zAllInfoData.manufacturerId)) {
									x2_image_id = 137;
								} else {
									x2_image_id = 138;
								}
							}

						} else if (1 == c_list.get(ii).support_colorful_switch) {
							button_zwave.setVisibility(View.GONE);
							text_zwave.setVisibility(View.GONE);

							// Colorful-switch entries are hidden, so the step is taken back here;
							// the step added at the end of this branch then leaves btn_w where it
							// was, and the next visible button takes this slot.
							color_switch_position = ii;
							// take back the step of the previous device
							if ((screen_width > 1100 && screen_height > 2000)
									|| (screen_width > 2000 && screen_height > 1100)) {
								// These three step sizes must match the ones added after each
								// controllable entry, or the undo leaves buttons drifting across
								// the row.
								btn_w -= 465;
							} else if (screen_width <= 600 && screen_height <= 1024) {
								btn_w -= 215;
							} else {
								btn_w -= 355;
							}

							lb.leftMargin = btn_w;
							text_zwave.setLayoutParams(lb);

							x2_image_id = 2;

						} else if (1 == c_list.get(ii).support_setpoint_thermostat) {
							// Setpoint Thermostat
							x2_image_id = 120;

						} else if (1 == c_list.get(ii).support_thermostat) {
							x2_image_id = 125;
							// The last thermostat node laid out is kept in z_Data_air and
							// overwrites any earlier one.
							z_Data_air = zAllInfoData;
						} else if (1 == c_list.get(ii).support_alarm) {
							x2_image_id = 3;
						} else if (1 == c_list.get(ii).support_colorful) {
							// The command entry takes the node's colorful power status so the
							// image chosen below and selete_zwave_image see the same value.
							c_list.get(ii).cmd_on_off_status = zAllInfoData.colorful_power_on_off_status;
							Log.e("LiveVideoActivityZ", "zAllInfoData.colorful_power_on_off_status : "
									+ zAllInfoData.colorful_power_on_off_status);

							if (zAllInfoData.colorful_power_on_off_status > 0) {
								power_on = true;
								button_zwave.setBackgroundResource(R.drawable.zwave_colorful_on);
							} else {
								power_on = false;
								button_zwave.setBackgroundResource(R.drawable.zwave_colorful_off);
							}

							// color_node_position stores i, the index in the room's node id list,
							// not the index in node_list.
							color_node_position = i;
							color_colorful_position = ii;
							x2_image_id = 4;

						} else if (1 == c_list.get(ii).support_door_lock) {
							// door lock
							x2_image_id = 5;

						} else if (1 == c_list.get(ii).support_repeater) {
							// repeater
							x2_image_id = 130;

						} else if (1 == c_list.get(ii).support_sound_switch) {
							// sound switch
							x2_image_id = 139;

						}

						// skip multilevel parts of color dimmers and Confio multi channel devices
						if ((c_list.get(ii).support_multilevel_switch > 0
								&& isSuportMultiSwitchColorDimmer(zAllInfoData))
								|| (c_list.get(ii).support_multilevel_switch > 0
										&& DeviceUtil.isConfioMultiChannel(zAllInfoData))
								|| (c_list.get(ii).cmd_class == 0x25
										&& DeviceUtil.isConfioMultiChannel(zAllInfoData))) {
							// This skip happens after btn_w was used for lb and before the step,
							// so a skipped entry leaves no gap, but its button and text are never
							// added or put in the maps.
							continue;
						}

						button_progress = new Button(LiveVideoActivityZ.this);
						button_progress.setGravity(Gravity.CENTER);
						button_progress.setLayoutParams(lb);

						button_progress.setBackgroundResource(R.drawable.zwave_contro_right_glow_live);

						ImageView colorImg = new ImageView(LiveVideoActivityZ.this);
						colorImg.setLayoutParams(lb);
						colorImg.setBackgroundResource(R.drawable.zwave_colorful_off);

						// With a null x1_layout nothing is added or stored, but btn_w still steps
						// forward.
						if (x1_layout != null) {
							// show switch status or sensor value or
							// controllable info
							selete_zwave_image(x2_image_id, c_list.get(ii).cmd_on_off_status,
									c_list.get(ii).live_str, c_list.get(ii).scale_str, button_zwave, text_zwave,
									cd, c_list.get(ii), zAllInfoData.node_id);

							x1_layout.addView(button_zwave);
							if (x2_image_id == 4
									&& c_list.get(ii).cmd_on_off_status > 0) {
								button_zwave.setBackgroundResource(R.drawable.zwave_colorful_empty_live);

								Drawable mask = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
								// A LightingColorFilter with multiply 0xFF000000 drops the mask's
								// own colour and adds the node's RGB, so the mask shows exactly
								// the stored colour; mutate keeps this filter off other users of
								// the same drawable.
								LightingColorFilter filter = new LightingColorFilter(0xFF000000, Color.rgb(
										zAllInfoData.is_Red, zAllInfoData.is_Green, zAllInfoData.is_Blue));

								mask.mutate();
								mask.setColorFilter(filter);

								colorImg.setImageDrawable(mask);

							} else if (x2_image_id == 4) {

								button_zwave.setBackgroundResource(R.drawable.zwave_colorful_empty_live);

								Drawable mask = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
								// With the light off, the add colour is black, so the mask is
								// drawn black.
								LightingColorFilter filter = new LightingColorFilter(0xFF000000, 0xFF000000);

								mask.mutate();
								mask.setColorFilter(filter);

								colorImg.setImageDrawable(mask);

							} else {
								colorImg.setVisibility(View.GONE);
							}

							x1_layout.addView(colorImg);
							x1_layout.addView(text_zwave);

							// The literal 0 here takes the place of x2_image_id in the x2 key, so
							// x1 keys never depend on the chosen image; the maps are overwritten
							// when two entries build the same key.
							String key = zAllInfoData.node_id + "" + c_list.get(ii).cmd_class + 0
									+ c_list.get(ii).scale_str;

							// multi channel switch and dimmer parts get their own key
							if (c_list.get(ii).cmd_class == 0x60) {
								if (c_list.get(ii).parameters[2] == 0x25
										|| c_list.get(ii).parameters[2] == 0x26) {
									// The byte is appended as a number, so a multi channel part
									// with parameters[2] 0x25 gets "37" added to its key and a
									// 0x26 part gets "38", keeping the two apart.
									key += (int) c_list.get(ii).parameters[2];
								}
							}

							Log.e("LiveVideoActivityZ", "x1 single room show key put image = " + key);

							testNumber++;
							Log.e("LiveVideoActivityZ", "testNumber : " + testNumber);

							btn_map.put(key, button_zwave);
							txt_map.put(key, text_zwave);
							progress_btn_map.put(key, button_progress);
							color_img_map.put(key, colorImg);

						}

						// Every controllable entry gets a click listener, even one whose x1_layout
						// is null and so never shown.
						switchButtonClickListener = new SwitchButtonClickListener(c_list.get(ii), button_zwave,
								zAllInfoData.node_id, button_progress);

						button_zwave.setOnClickListener(switchButtonClickListener);

						// larger screens use a wider step
						if ((screen_width > 1100 && screen_height > 2000)
								|| (screen_width > 2000 && screen_height > 1100)) {
							btn_w += 465;
						} else if (screen_width <= 600 && screen_height <= 1024) {
							btn_w += 215;
						} else {
							btn_w += 355;
						}
					}

					else {
						// sensor device, shown in x2
						RelativeLayout.LayoutParams lb = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

						// btn_h is the horizontal offset in x2, despite its name, and steps only
						// when an entry is actually added there.
						lb.leftMargin = btn_h;
						lb.rightMargin = 30;

						text_zwave.setSingleLine();
						text_zwave.setEllipsize(TextUtils.TruncateAt.END);
						text_zwave.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
						text_zwave.setTextColor(getResources().getColor(R.color.black));
						text_zwave.setTypeface(font);
						text_zwave.setLayoutParams(lb);

						lb.topMargin = 10;

						button_zwave.setGravity(Gravity.CENTER);
						button_zwave.setPadding(0, 25, 0, 0);
						button_zwave.setLayoutParams(lb);

						if (1 == c_list.get(ii).support_smoke) {
							x2_image_id = 100;

						} else if (1 == c_list.get(ii).support_motion) {

							x2_image_id = 101;

						} else if (1 == c_list.get(ii).support_window_door) {

							x2_image_id = 102;

						} else if (1 == c_list.get(ii).support_luminance) {

							x2_image_id = 103;

						} else if (1 == c_list.get(ii).support_temperature) {

							x2_image_id = 104;
							// Temperature sensors pass the same button as both the switch and the
							// progress button.
							switchButtonClickListener = new SwitchButtonClickListener(c_list.get(ii),
									button_zwave, zAllInfoData.node_id, button_zwave);

							button_zwave.setOnClickListener(switchButtonClickListener);

						} else if (1 == c_list.get(ii).support_humidity) {

							x2_image_id = 105;

						} else if (1 == c_list.get(ii).support_co) {

							x2_image_id = 106;

						} else if (1 == c_list.get(ii).support_co2) {

							x2_image_id = 107;

						} else if (1 == c_list.get(ii).support_heat) {

							x2_image_id = 108;

						} else if (1 == c_list.get(ii).support_water) {

							x2_image_id = 109;

						} else if (1 == c_list.get(ii).support_freeze) {

							x2_image_id = 110;

						} else if (1 == c_list.get(ii).support_tamper) {

							x2_image_id = 111;

						} else if (1 == c_list.get(ii).support_aux) {

							x2_image_id = 112;

						} else if (1 == c_list.get(ii).support_tilt) {

							x2_image_id = 113;

						} else if (1 == c_list.get(ii).support_glass_break) {

							x2_image_id = 114;

						} else if (1 == c_list.get(ii).support_battery) {

							x2_image_id = 115;
							// battery is not shown
							continue;

						} else if (1 == c_list.get(ii).support_power_meter) {

							x2_image_id = 116;

						} else if (1 == c_list.get(ii).support_intrusion) {

							x2_image_id = 117;

						} else if (1 == c_list.get(ii).suppor_wired_door_window_detector) {

							x2_image_id = 118;

						} else if (1 == c_list.get(ii).support_panic) {

							x2_image_id = 119;

						} else if (1 == c_list.get(ii).support_setpoint_thermostat) {
							// Setpoint Thermostat
							x2_image_id = 120;

						} else if (1 == c_list.get(ii).support_remote_control) {
							// remote
							x2_image_id = 121;

						} else if (1 <= c_list.get(ii).support_scene_control) {
							// scene controller
							x2_image_id = 122;

						} else if (1 == c_list.get(ii).support_garage) {
							// garage
							x2_image_id = 123;

						} else if (1 == c_list.get(ii).support_wall_controller) {
							// wall controller
							x2_image_id = 124;

						} else if (1 == c_list.get(ii).support_thermostat) {
							// it's Thermostat
							x2_image_id = 125;
							switchButtonClickListener = new SwitchButtonClickListener(c_list.get(ii),
									button_zwave, zAllInfoData.node_id, button_zwave);
							button_zwave.setOnClickListener(switchButtonClickListener);

						} else if (1 == c_list.get(ii).support_ch4) {
							// CH4
							x2_image_id = 126;

						} else if (1 == c_list.get(ii).support_multichannal_switch) {
							if (DeviceUtil.isNessDevice(zAllInfoData.manufacturerId)) {
								if (DeviceUtil.isNessZone(zAllInfoData.manufacturerId)) {
									x2_image_id = 137;
								} else {
									x2_image_id = 138;
								}
							} else {
								x2_image_id = 127;
							}

						} else if (1 == c_list.get(ii).support_multilevel_sensor) {
							x2_image_id = 128;

						} else if (1 == c_list.get(ii).support_avir_extender) {
							// avir extender remote
							x2_image_id = 129;

						} 
						
						else if(1==c_list.get(ii).support_mold_detection) {
							x2_image_id = 133;

						} else if(1==c_list.get(ii).support_door_lock_security ) {
							x2_image_id = 134;

						} else if(1==c_list.get(ii).support_tilt_detection ) {
							x2_image_id = 135;

						} else if(1==c_list.get(ii).support_inactive_alarm ) {
							x2_image_id = 136;

						} else if(1==c_list.get(ii).support_doorbell_click_alarm) {
							x2_image_id = 140;

						} else {

							// Entries matching none of the sensor kinds are skipped entirely.
							continue;
						}

						if (x2_layout != null) {
							// show switch status or sensor value or controllable info 
							selete_zwave_image(x2_image_id, c_list.get(ii).cmd_on_off_status,
									c_list.get(ii).live_str, c_list.get(ii).scale_str, button_zwave, text_zwave,
									cd, c_list.get(ii), zAllInfoData.node_id);

							// Sensor keys include x2_image_id, so one command class with several
							// sensor kinds stores each under its own key, e.g. node 5, class 49,
							// image 103, scale "lux" gives "549103lux".
							String key = zAllInfoData.node_id + "" + c_list.get(ii).cmd_class + x2_image_id
									+ c_list.get(ii).scale_str;

							/** for MultiChannel different channel name */
							if (c_list.get(ii).cmd_class == 0x60) {
								if (c_list.get(ii).parameters[2] == 0x71 || c_list.get(ii).parameters[2] == 0x32) {

									// The mask makes the byte an unsigned value, so the channel
									// number added to the key is never negative.
									int sensor_type = c_list.get(ii).parameters[0] & 0xFF;
									key += String.valueOf(sensor_type);
								}
							}
							Log.e("LiveVideoActivityZ", "x2 single room show key put image = " + key + " parameters.length : "
									+ c_list.get(ii).parameters.length);

							// Logs every parameter byte; parameters must be non-null here, and
							// must have at least three bytes wherever parameters[2] is read.
							for (int x = 0; x < c_list.get(ii).parameters.length; x++) {
								Log.e("LiveVideoActivityZ", "" + (int) c_list.get(ii).parameters[x]);
							}

							btn_map.put(key, button_zwave);
							txt_map.put(key, text_zwave);

							/** for MultiChannel different channel name */
							if (c_list.get(ii).cmd_class == 0x60) {
								if (c_list.get(ii).parameters[2] == 0x71
										|| c_list.get(ii).parameters[2] == 0x32
										|| c_list.get(ii).parameters[2] == 0x31
										|| c_list.get(ii).parameters[2] == 0x94
										|| c_list.get(ii).parameters[2] == 0x43) {

									// multi_channel_name is looked up by parameters[0] as a signed
									// int; without a stored name only "#" and the channel number
									// are shown.
									if (zAllInfoData.multi_channel_name
											.get((int) c_list.get(ii).parameters[0]) == null) {
										text_zwave.setText(zAllInfoData.node_name + "#"
												+ (int) c_list.get(ii).parameters[0] + "\n");
									} else {
										text_zwave.setText(zAllInfoData.node_name + "#"
												+ (int) c_list.get(ii).parameters[0] + "("
												+ zAllInfoData.multi_channel_name
														.get((int) c_list.get(ii).parameters[0])
												+ ")\n");
									}

								} else {
									text_zwave.setText(zAllInfoData.node_name + "\n");
								}
							} else {
								text_zwave.setText(zAllInfoData.node_name + "\n");
							}

							// In light mode the colour stays the black set above.
							if (AppUtils.checkIsInDarkMode(this)) {
								text_zwave.setTextColor(getResources().getColor(R.color.white));
							}

							x2_layout.addView(button_zwave);
							x2_layout.addView(text_zwave);

							// larger screens use a wider step
							if ((screen_width > 1080 && screen_height > 1920)
									|| (screen_width > 1920 && screen_height > 1080)) {
								btn_h += 465;
							} else if (screen_width <= 600 && screen_height <= 1024) {
								btn_h += 215;
							} else {
								btn_h += 355;
							}

						}

					}

				}
				// only the first node with a matching id is shown
				break;

			}

		}

	}

}
