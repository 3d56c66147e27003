package com.cydenex.mCamView2;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.utility.ZwaveRoomInfoData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivityForRoomCamera extends Activity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		NetworkStateReceiver.NetworkStateReceiverListener,
		SVideoPlayer2.SimpleOnGestureListener,
		OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

	// region Variables
	static ToggleButton select_switch_change;
	static boolean power_on = false;
	static Map<Button, Integer> image_map = new HashMap<Button, Integer>();
	private static boolean isForDimmerPlugIcon = false;
	private static boolean isForGarageNoOffIcon = false;
	private static boolean isForMultiChannel = false;

	static AudioTrack audioPlayer = null;

	CameraData cd;
	ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
	LoadingDialog custom_dialog;
	MsgDialog md;
	int muti_switch_value;
	ArrayList<ZwaveAllInfoData> node_list;
	ZwaveRoomInfoData roomData;
	ObjectAnimator scaleXDevice;
	int status;

	private TextView videoStatusTextView;

	View view;
	ZwaveParseDataForLiveVideo zData_get_for_live;
	ZwaveAllInfoData z_Data_air;
	RelativeLayout zwave_x1;
	Button muti_switch_porgressBtnButton = null;

	boolean end = false;
	boolean end_6666 = false;

	boolean support_temperature = false;

	int zwave_node_count = 0;
	int zwave_zdata_count = 0;

    Handler mmHandler = null;
    Map<String, Button> btn_map = new HashMap<String, Button>();
    Map<String, TextView> txt_map = new HashMap<String, TextView>();
    Map<String, Button> progress_btn_map = new HashMap<String, Button>();
    Map<Button, Long> btn_waittime_map = new HashMap<Button, Long>();
    Map<String, ImageView> color_img_map = new HashMap<String, ImageView>();
	boolean is_wait_progress_btn = false;
	boolean is_wait_main_room_progress_btn = false;
	long room_progressBtn_wait_systime = 0;
	Button current_room_progressBtn = null;
	Button colorPicker_porgressBtnButton = null;
	boolean isAlarmBtn = false;
	Map<String, Integer> cmd_ack_node_id_map = new HashMap<String, Integer>();// cmd acks may arrive later than the on_off_status update

	ArrayList<ZwaveParseDataForLiveVideo> update_connection_status_obj_list = new ArrayList<ZwaveParseDataForLiveVideo>();
	boolean current_power_on_off = false;
	boolean show_change_pw = false;
	boolean show_disconnect_dialog = false;
	Button animCurrentBtn = null;
    // endregion

	private class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]> {
        @Override
        protected void onPreExecute() {
            // Start the native callback.
            NativeGSSc.native_start_callback();

            mmHandler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    switch (message.what) {
                        case 228:
                            // Falls back to the latest parsed update, but an update queued in
                            // update_connection_status_obj_list takes priority. Items are taken
                            // from the front, so queued updates are handled in arrival order, one
                            // per 228 message.
                            ZwaveParseDataForLiveVideo zData_get_for_live_copy = zData_get_for_live;
                            String key_value = "";

                            // Each 228 message takes at most one queued item. If more items are
                            // queued than 228 messages arrive, the rest wait for later messages.
                            if (update_connection_status_obj_list.size() > 0) {
                                zData_get_for_live_copy = update_connection_status_obj_list
                                        .get(0);
                                update_connection_status_obj_list.remove(0);
                            }

                            // The lookup key is built the same way the UI maps were keyed: node id
                            // + command class + sensor type + scale. For a controllable entry the
                            // sensor type part is the literal "0". For example, node 5, class 38,
                            // controllable, empty scale gives "5380".
                            if (zData_get_for_live_copy != null && zData_get_for_live_copy.zd_live != null) {
                                if (zData_get_for_live_copy.zd_live.isControllble == 0)
                                    key_value = key_value + zData_get_for_live_copy.zd_live.node_id +
                                            zData_get_for_live_copy.zd_live.cmd_class + zData_get_for_live_copy.zd_live.sensor_type_value + zData_get_for_live_copy.zd_live.scale_str;
                                else
                                    key_value = key_value + zData_get_for_live_copy.zd_live.node_id +
                                            zData_get_for_live_copy.zd_live.cmd_class + "0" + zData_get_for_live_copy.zd_live.scale_str;

                                // For class 0x60 updates whose third parameter is 0x71 or 0x32,
                                // the first parameter byte is appended to the key. It is masked
                                // with 0xff so a negative byte such as -1 appends "255", not "-1".
                                if (zData_get_for_live_copy.zd_live.cmd_class == 0x60 &&
                                        (zData_get_for_live_copy.zd_live.parameters[2] == 0x71 || zData_get_for_live_copy.zd_live.parameters[2] == 0x32)) {
                                    key_value = key_value + String.valueOf((int) (zData_get_for_live_copy.zd_live.parameters[0] & 0xff));
                                }

                                if (zData_get_for_live_copy.zd_live.cmd_class == 0x60 &&
                                        zData_get_for_live_copy.zd_live.parameters[2] == 0x26 || zData_get_for_live_copy.zd_live.parameters[2] == 0x25) {
                                    key_value = key_value + String.valueOf((int) (zData_get_for_live_copy.zd_live.parameters[2] & 0xff));
                                }

                                // Classes 0x40 and 0x44 (air and fan) replace the whole key with a
                                // fixed per-node key. For node 7 the key is "7670°C". Any earlier
                                // key parts are discarded.
                                if (zData_get_for_live_copy.zd_live.cmd_class == 0x40 || zData_get_for_live_copy.zd_live.cmd_class == 0x44) {
                                    key_value = zData_get_for_live_copy.zd_live.node_id + "670\u00b0C";//"670°C";
                                }

                                Log.e("LiveVideoForRoom", "key value = " + key_value);
                            } else if (zData_get_for_live_copy == null)
                                return;

                            // Without a node list there is nothing to match against, so the
                            // message is dropped before any view is touched.
                            if (node_list == null || node_list.size() == 0) {
                                return;
                            }

                            //=====================
                            Button btn = btn_map.get(key_value);
                            TextView txt = txt_map.get(key_value);
                            Button progressBtn = progress_btn_map.get(key_value);
                            //====================

                            if (btn == null) // 由攝氏轉成華式
                            {
                                if (zData_get_for_live_copy.zd_live.cmd_class == 0x40 ||
                                        zData_get_for_live_copy.zd_live.cmd_class == 0x44) {
                                    key_value = zData_get_for_live_copy.zd_live.node_id + "670\u00b0F";//"670°F";
                                }
                                btn = btn_map.get(key_value);
                                txt = txt_map.get(key_value);
                                progressBtn = progress_btn_map.get(key_value);
                            }
                            //------------

                            // node index and cmd status index used for the icon update below
                            int node_id_flag = 0, specific_flag = 0;

                            // Sensor types above 99 take the sensor path. Otherwise an on/off
                            // status of 0 or more takes the switch path. An update with a type of
                            // 99 or less and a status below 0 changes no stored state.
                            if (99 < zData_get_for_live_copy.zd_live.sensor_type_value) {
                                for (int node = 0; node < zwave_node_count; node++) {
                                    if ((zData_get_for_live_copy.zd_live.node_id == node_list.get(node).node_id)) {
                                        // The shared zwave_zdata_count field is reset to the
                                        // matched node's list size, so the inner loop below bounds
                                        // itself by this node's entries.
                                        zwave_zdata_count = node_list.get(node).cmd_Status_list.size();
                                        if (zData_get_for_live_copy.zd_live.sensor_type_value == 127 && zData_get_for_live_copy.zd_live.support_multichannal_switch == 1 && zData_get_for_live_copy.zd_live.isControllble == 1) {
                                            // cmd_on_off_status is used as a 1-based channel
                                            // number here. Channel 1 writes index 0, so a status
                                            // of 0 would index -1.
                                            node_list.get(node).multi_status[zData_get_for_live_copy.zd_live.cmd_on_off_status - 1] = zData_get_for_live_copy.zd_live.multi_status[zData_get_for_live_copy.zd_live.cmd_on_off_status - 1];
                                            node_list.get(node).multi_level_status[zData_get_for_live_copy.zd_live.cmd_on_off_status - 1] = zData_get_for_live_copy.zd_live.multi_level_status[zData_get_for_live_copy.zd_live.cmd_on_off_status - 1];
                                        }

                                        if (zData_get_for_live_copy.zd_live.sensor_type_value == 125 && zData_get_for_live_copy.zd_live.support_thermostat == 1) {
                                            if (zData_get_for_live_copy.zd_live.cmd_class == 0x44) {//fan
                                                node_list.get(node).fanPower = zData_get_for_live_copy.zd_live.fanPower;
                                                z_Data_air = node_list.get(node);
                                            }
                                            if (zData_get_for_live_copy.zd_live.cmd_class == 0x40)//air
                                            {
                                                node_list.get(node).airStatus = zData_get_for_live_copy.zd_live.airStatus;
                                                z_Data_air = node_list.get(node);
                                            }
                                            if (zData_get_for_live_copy.zd_live.cmd_class == 0x43)//Thermostat
                                            {
                                                node_list.get(node).temperature_str_Thermostat = zData_get_for_live_copy.zd_live.live_str;
                                                z_Data_air = node_list.get(node);
                                            }
                                        }

	                                    // For type 122 with scene support, only the first status
	                                    // entry with class 0x5b and cmd 3 is updated. For support
	                                    // level 8, a parameters[1] of 3 with a nonzero scene id is
	                                    // shifted by 8. Scene id 2 then shows as 10, while other
	                                    // cases show the raw id.
	                                    if (zData_get_for_live_copy.zd_live.sensor_type_value == 122 && zData_get_for_live_copy.zd_live.support_scene_control == 1) {
                                            for (ZwaveAllInfoData.CmdStatus cmd_status : node_list.get(node).cmd_Status_list) {
                                                if (cmd_status.cmd_class == (byte) 0x5b && cmd_status.cmd == 3 && zData_get_for_live_copy.zd_live.cmd == 3) {
                                                    if (cmd_status.support_scene_control == 8) {
                                                        cmd_status.parameters = zData_get_for_live_copy.zd_live.parameters;
                                                        if (zData_get_for_live_copy.zd_live.parameters[1] == 3 && zData_get_for_live_copy.zd_live.parameters[2] != 0x0) {
                                                            zData_get_for_live_copy.zd_live.live_str = 8 + ((int) (zData_get_for_live_copy.zd_live.parameters[2] & 0xff));
                                                        } else {
                                                            zData_get_for_live_copy.zd_live.live_str = (int) (zData_get_for_live_copy.zd_live.parameters[2] & 0xff);//Scene id
                                                        }
                                                    } else {
                                                        cmd_status.parameters = zData_get_for_live_copy.zd_live.parameters;
                                                        zData_get_for_live_copy.zd_live.live_str = (int) (zData_get_for_live_copy.zd_live.parameters[2] & 0xff);// Scene id
                                                    }
                                                    break;
                                                }
                                            }
                                        }

                                        // Vendor door-lock events are only parsed when both the
                                        // stored entry and the update have class 0x71 and a
                                        // command length of 4. The update's parameter array is
                                        // shared, not copied, with the stored entry.
                                        if (zData_get_for_live_copy.zd_live.sensor_type_value == 134 && zData_get_for_live_copy.zd_live.support_notification_v4 == 1) {
                                            for (ZwaveAllInfoData node_info : node_list) {
                                                if (zData_get_for_live_copy.zd_live.node_id == node_info.node_id) {
                                                    if (DeviceUtil.isYaleDevice(node_info.manufacturerId)) {
                                                        for (ZwaveAllInfoData.CmdStatus cmdStatus : node_info.cmd_Status_list) {
                                                            if (cmdStatus.cmd_class == 0x71 && cmdStatus.cmdLen == 4 && zData_get_for_live_copy.zd_live.cmdLen == 4) {
                                                                cmdStatus.parameters = zData_get_for_live_copy.zd_live.parameters;
                                                                cmdStatus.doorLockEventType = DeviceUtil.parseYaleEventTypes(zData_get_for_live_copy.zd_live.parameters);
                                                                Log.i("KaiTest", "cmdStatus.doorLockEventType: " + cmdStatus.doorLockEventType.toString());
                                                            }
                                                        }
                                                    }

                                                    break;
                                                }
                                            }
                                        }

	                                    // The inactive-alarm path stores parameters and status on
	                                    // every class 0xfe, cmd 3 entry of the first node with a
	                                    // matching id. It then stops scanning nodes.
	                                    if (zData_get_for_live_copy.zd_live.sensor_type_value == 136 && zData_get_for_live_copy.zd_live.support_inactive_alarm == 1) {
		                                    for (ZwaveAllInfoData node_info : node_list) {
			                                    if (zData_get_for_live_copy.zd_live.node_id == node_info.node_id) {
				                                    for (ZwaveAllInfoData.CmdStatus cmd_status : node_info.cmd_Status_list) {
					                                    if (cmd_status.cmd_class == 0xfe && cmd_status.cmd == 3 && zData_get_for_live_copy.zd_live.cmd == 3) {
																cmd_status.parameters = zData_get_for_live_copy.zd_live.parameters;
																cmd_status.cmd_on_off_status = zData_get_for_live_copy.zd_live.cmd_on_off_status;
				                                    }
				                                    }
				                                    break;
			                                    }
		                                    }
	                                    }

                                        // An entry matches when both command class and sensor type
                                        // are equal. Every matching entry is updated, and the last
                                        // match decides node_id_flag and specific_flag.
                                        for (int node_zdata = 0; node_zdata < zwave_zdata_count; node_zdata++) {
                                            if ((zData_get_for_live_copy.zd_live.cmd_class == node_list.get(node).cmd_Status_list
                                                    .get(node_zdata).cmd_class) && (zData_get_for_live_copy.zd_live.sensor_type_value == node_list.get(node).cmd_Status_list.get(node_zdata).sensor_type_value)) {
                                                node_list.get(node).cmd_Status_list.get(node_zdata).live_str = zData_get_for_live_copy.zd_live.live_str;
                                                node_list.get(node).cmd_Status_list.get(node_zdata).scale_str = zData_get_for_live_copy.zd_live.scale_str;

	                                            // For class 0x32 the scale is assigned just above,
	                                            // so the equality check always holds here. The last
	                                            // class 0x32 entry with a matching sensor type
	                                            // becomes the icon target.
	                                            if (zData_get_for_live_copy.zd_live.cmd_class == 0x32) {
                                                       if (zData_get_for_live_copy.zd_live.scale_str.equals(node_list.get(node).cmd_Status_list.get(node_zdata).scale_str)) {
                                                               node_list.get(node).cmd_Status_list.get(node_zdata).live_str = zData_get_for_live_copy.zd_live.live_str;
                                                               node_list.get(node).cmd_Status_list.get(node_zdata).scale_str = zData_get_for_live_copy.zd_live.scale_str;
                                                               node_id_flag = node;
                                                               specific_flag = node_zdata;
                                                       }
	                                            } else if (zData_get_for_live_copy.zd_live.cmd_class == 0x60 && zData_get_for_live_copy.zd_live.parameters[2] == 0x71) {
		                                            if (zData_get_for_live_copy.zd_live.parameters[0] == node_list.get(node).cmd_Status_list.get(node_zdata).parameters[0]) {
			                                            node_list.get(node).cmd_Status_list.get(node_zdata).cmd_on_off_status = zData_get_for_live_copy.zd_live.cmd_on_off_status;
			                                            node_id_flag = node;
			                                            specific_flag = node_zdata;
		                                            }
	                                            } else {
		                                            node_list.get(node).cmd_Status_list.get(node_zdata).live_str = zData_get_for_live_copy.zd_live.live_str;
		                                            node_list.get(node).cmd_Status_list.get(node_zdata).scale_str = zData_get_for_live_copy.zd_live.scale_str;
		                                            node_id_flag = node;
		                                            specific_flag = node_zdata;
	                                            }

                                                // Types 103, 104 and 105 are mirrored into
                                                // node-level fields (luminance, temperature,
                                                // humidity). The room sensor UI reads these fields.
                                                if (zData_get_for_live_copy.zd_live.sensor_type_value == 103) {
                                                    node_list.get(node).luminance_str = zData_get_for_live_copy.zd_live.live_str;
                                                    node_list.get(node).luminance_scale = zData_get_for_live_copy.zd_live.scale_str;
                                                } else if (zData_get_for_live_copy.zd_live.sensor_type_value == 104) {
                                                    node_list.get(node).temperature_str = zData_get_for_live_copy.zd_live.live_str;
                                                    node_list.get(node).temperature_scale = zData_get_for_live_copy.zd_live.scale_str;
                                                } else if (zData_get_for_live_copy.zd_live.sensor_type_value == 105) {
                                                    node_list.get(node).humidity_str = zData_get_for_live_copy.zd_live.live_str;
                                                    node_list.get(node).humidity_scale = zData_get_for_live_copy.zd_live.scale_str;
                                                } else if (zData_get_for_live_copy.zd_live.cmd_class == 0x5b) {
                                                    // With scene support level 2, only the low three
                                                    // bits of parameters[1] are kept. A byte of 0x0B
                                                    // therefore shows as 3. The same value is written
                                                    // back into the update so the icon matches the
                                                    // stored entry.
                                                    if (node_list.get(node).cmd_Status_list.get(node_zdata).support_scene_control == 2) {
                                                        node_list.get(node).cmd_Status_list.get(node_zdata).live_str = zData_get_for_live_copy.zd_live.parameters[1] & 0x07;
                                                        zData_get_for_live_copy.zd_live.live_str = zData_get_for_live_copy.zd_live.parameters[1] & 0x07;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (-1 < zData_get_for_live_copy.zd_live.cmd_on_off_status) {
                                int support_colorful = 0;
                                String colorful_key_value = null;

                                // Switch path. A node counts as colorful once any of its entries
                                // has support_colorful set. From then on, a class 38 update drives
                                // the global power_on flag and the colorful mask.
                                for (int node = 0; node < zwave_node_count; node++) {
                                    if ((zData_get_for_live_copy.zd_live.node_id == node_list.get(node).node_id)) {
                                        zwave_zdata_count = node_list.get(node).cmd_Status_list.size();
                                        for (int node_zdata = 0; node_zdata < zwave_zdata_count; node_zdata++) {
                                            if (1 == node_list.get(node).cmd_Status_list.get(node_zdata).support_colorful) {
                                                colorful_key_value = zData_get_for_live_copy.zd_live.node_id + "510";
                                                support_colorful = 1;
                                            }
                                            if ((1 == support_colorful) && (38 == zData_get_for_live_copy.zd_live.cmd_class)) {
                                                if (0 < zData_get_for_live_copy.zd_live.cmd_on_off_status) {
                                                    power_on = true;
                                                } else {
                                                    power_on = false;
                                                }
                                                zData_get_for_live_copy.zd_live.support_colorful = 1;

                                                // The tint comes from the node's stored RGB values.
                                                // mutate() keeps the colour filter from spreading to
                                                // other users of the same drawable. When power is
                                                // off, a black filter is applied instead of hiding
                                                // the mask.
                                                if (colorful_key_value != null) {
                                                    Button colorful_btn = btn_map.get(colorful_key_value);
                                                    ImageView colorful_mask_img = color_img_map.get(colorful_key_value);

                                                    if (colorful_btn != null) {
                                                        if (power_on == true) {
                                                            colorful_btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                        } else {
                                                            colorful_btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                        }
                                                    }

                                                    if (colorful_mask_img != null) {
                                                        if (power_on == true) {
                                                            colorful_btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                            Drawable drawalbe = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                                            LightingColorFilter mColorfilter = new LightingColorFilter(0xFF000000,
                                                                    Color.rgb(node_list.get(node).is_Red, node_list.get(node).is_Green,
                                                                            node_list.get(node).is_Blue));
                                                            drawalbe.mutate();
                                                            drawalbe.setColorFilter(mColorfilter);
                                                            colorful_mask_img.setImageDrawable(drawalbe);
                                                            colorful_mask_img.setVisibility(View.VISIBLE);


                                                        } else {
                                                            colorful_btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                            Drawable drawalbe = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                                            LightingColorFilter mColorfilter = new LightingColorFilter(0xFF000000, 0xFF000000);
                                                            drawalbe.mutate();
                                                            drawalbe.setColorFilter(mColorfilter);
                                                            colorful_mask_img.setImageDrawable(drawalbe);
                                                        }
                                                    }
                                                }
                                            }
                                            // Every entry with the same command class gets the new
                                            // on/off status. The node-level colorful power status
                                            // is also copied. The loop then stops at the first
                                            // node with a matching id.
                                            if (zData_get_for_live_copy.zd_live.cmd_class == node_list.get(node).cmd_Status_list.get(node_zdata).cmd_class) {
                                                node_list.get(node).cmd_Status_list.get(node_zdata).cmd_on_off_status = zData_get_for_live_copy.zd_live.cmd_on_off_status;
                                                node_list.get(node).colorful_power_on_off_status = zData_get_for_live_copy.zd_live.colorful_power_on_off_status;
                                                node_id_flag = node;
                                                specific_flag = node_zdata;
                                            }
                                        }
                                        break;
                                    }
                                }
                            }

                            //=============
                            if (1 == zData_get_for_live_copy.zd_live.support_colorful) {
                                // From here on the key is switched to the node's colorful key
                                // (node id + "510"). This leaves btn, txt and progressBtn from the
                                // earlier lookup unchanged.
                                key_value = zData_get_for_live_copy.zd_live.node_id + "510";

                                for (int node = 0; node < zwave_node_count; node++) {
                                    if (zData_get_for_live_copy.zd_live.node_id == node_list.get(node).node_id) {
                                        // Only one colour channel is applied per update, in the
                                        // order red, green, blue. A value of -1 means "not
                                        // carried".
                                        if (zData_get_for_live_copy.zd_live.is_Red != -1) {
                                            node_list.get(node).is_Red = zData_get_for_live_copy.zd_live.is_Red;
                                        } else if (zData_get_for_live_copy.zd_live.is_Green != -1) {
                                            node_list.get(node).is_Green = zData_get_for_live_copy.zd_live.is_Green;
                                        } else if (zData_get_for_live_copy.zd_live.is_Blue != -1) {
                                            node_list.get(node).is_Blue = zData_get_for_live_copy.zd_live.is_Blue;
                                        }
                                        // power_on is recomputed from the node's stored class 38
                                        // entries. The entry that comes last in the list sets the
                                        // final value.
                                        int support_colorful = 0;
                                        for (int zdata = 0; zdata < node_list.get(node).cmd_Status_list.size(); zdata++) {
                                            if (1 == node_list.get(node).cmd_Status_list.get(zdata).support_colorful) {
                                                support_colorful = 1;
                                            } else if (node_list.get(node).cmd_Status_list.get(zdata).cmd_class == 38) {
                                                if (0 < node_list.get(node).cmd_Status_list.get(zdata).cmd_on_off_status) {
                                                    power_on = true;
                                                } else {
                                                    power_on = false;
                                                }
                                            }
                                        }
                                        if ((1 == support_colorful) && (true == power_on)) {
                                            ImageView colorful_mask_img = color_img_map.get(key_value);

                                            if (colorful_mask_img != null) {
                                                Drawable drawalbe = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                                LightingColorFilter mColorfilter = new LightingColorFilter(0xFF000000, Color.rgb(node_list.get(node).is_Red, node_list.get(node).is_Green, node_list.get(node).is_Blue));
                                                drawalbe.mutate();
                                                drawalbe.setColorFilter(mColorfilter);
                                                colorful_mask_img.setImageDrawable(drawalbe);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            //===============

                            Log.d("LiveVideoForRoom", "R : " + zData_get_for_live_copy.zd_live.is_Red + " G : " + zData_get_for_live_copy.zd_live.is_Green + " B : " + zData_get_for_live_copy.zd_live.is_Blue);
                            Log.d("LiveVideoForRoom", "sensor_type_value : " + zData_get_for_live_copy.zd_live.sensor_type_value);
                            Log.d("LiveVideoForRoom", "cmd_on_off_status : " + zData_get_for_live_copy.zd_live.cmd_on_off_status);
                            Log.d("LiveVideoForRoom", "live_str : " + zData_get_for_live_copy.zd_live.live_str);
                            Log.d("LiveVideoForRoom", "cmd_class : " + zData_get_for_live_copy.zd_live.cmd_class);

                            Log.v("LiveVideoForRoom", "typesetting son camera －－－－－－－－－－－－－－－－－－－－ ");

                            int image_type;

                            // region icon variant flags
                            if (node_list != null) {
                                for (int i = 0; i < node_list.size(); i++) {
                                    // The dimmer-plug flag needs a class 0x26 update and a node
                                    // whose basic value is 3.
                                    if (!(node_list.get(i).node_id == zData_get_for_live_copy.zd_live.node_id) || !(node_list.get(i).basic == 3) || !(zData_get_for_live_copy.zd_live.cmd_class == 0x26)) {
                                        continue;
                                    }
                                    isForDimmerPlugIcon = true;
                                    break;
                                }

                                for (int i = 0; i < node_list.size(); i++) {
                                    if (!(node_list.get(i).node_id == zData_get_for_live_copy.zd_live.node_id) || !(zData_get_for_live_copy.zd_live.cmd_class == 0x25) || !(node_list.get(i).generic == 0x40) || !(node_list.get(i).specific == 0x07))
                                        continue;
                                    isForGarageNoOffIcon = true;
                                    break;
                                }

                                // The multi-channel flag is cleared first, then set if any channel
                                // of the node is on. One device family counts switch channels for
                                // parameter 0x25 and otherwise levels from index 3 upward. Other
                                // devices check whichever of isMulti and isMultiLevel is larger.
                                if ((zData_get_for_live_copy.zd_live.sensor_type_value == 127) && (zData_get_for_live_copy.zd_live.support_multichannal_switch == 1) && (zData_get_for_live_copy.zd_live.isControllble == 1)) {
                                    isForMultiChannel = false;
                                    for (int i = 0, j = node_list.size(); i < j; i++) {
                                        if (zData_get_for_live_copy.zd_live.node_id == node_list.get(i).node_id) {
                                            if (DeviceUtil.isABUSZuno(node_list.get(i).manufacturerId)) {
                                                if (zData_get_for_live_copy.zd_live.parameters[2] == (byte) 0x25) {
                                                    for (int switchIndex = 0; switchIndex < node_list.get(i).isMulti; switchIndex++) {
                                                        if (node_list.get(i).multi_status[switchIndex]) {
                                                            isForMultiChannel = true;
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    for (int levelIndex = 3; levelIndex < node_list.get(i).multi_level_status.length; levelIndex++) {
                                                        if (node_list.get(i).multi_level_status[levelIndex] > 0) {
                                                            isForMultiChannel = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (node_list.get(i).isMulti > node_list.get(i).isMultiLevel) {
                                                    for (int switchIndex = 0; switchIndex < node_list.get(i).isMulti; switchIndex++) {
                                                        if (node_list.get(i).multi_status[switchIndex]) {
                                                            isForMultiChannel = true;
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    for (int levelIndex = 0; levelIndex < node_list.get(i).isMultiLevel; levelIndex++) {
                                                        if (node_list.get(i).multi_level_status[levelIndex] > 0) {
                                                            isForMultiChannel = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                            // endregion

                            if (btn != null) {
                                Integer rs = image_map.get(btn);
                                image_type = rs.intValue();

                                Log.d("LiveVideoForRoom", "image_type : " + image_type);

                                if (rs != null) {
                                    if (99 < zData_get_for_live_copy.zd_live.sensor_type_value) {
                                        // On the sensor path, node_id_flag is 0 when nothing
                                        // matched. The node id check here tells a real match from
                                        // that default.
                                        if (node_list.get(node_id_flag).node_id == zData_get_for_live_copy.zd_live.node_id) {
                                            selete_zwave_image(image_type,
                                                    zData_get_for_live_copy.zd_live.cmd_on_off_status,
                                                    zData_get_for_live_copy.zd_live.live_str,
                                                    zData_get_for_live_copy.zd_live.scale_str, btn, txt,
                                                    cd, node_list.get(node_id_flag).cmd_Status_list.get(specific_flag));
                                        } else {
                                            // Class 0x60 entries are located again by their third
                                            // parameter. If no entry matches, specific_flag keeps
                                            // its earlier value.
                                            if (zData_get_for_live_copy.zd_live.cmd_class == 0x60) {
	                                            for (int i = 0, j = node_list.size(); i < j; i++) {
		                                            if (node_list.get(i).node_id == zData_get_for_live_copy.zd_live.node_id) {
			                                            node_id_flag = i;
			                                            for (int m = 0, n = node_list.get(i).cmd_Status_list.size(); m < n; m++) {
				                                            if ((node_list.get(i).cmd_Status_list.get(m).cmd_class == zData_get_for_live_copy.zd_live.cmd_class) && (node_list.get(i).cmd_Status_list.get(m).parameters[2] == zData_get_for_live_copy.zd_live.parameters[2])) {
					                                            specific_flag = m;
					                                            break;
				                                            }
			                                            }
			                                            break;
		                                            }
	                                            }
                                                selete_zwave_image(image_type,
                                                        zData_get_for_live_copy.zd_live.cmd_on_off_status,
                                                        zData_get_for_live_copy.zd_live.live_str,
                                                        zData_get_for_live_copy.zd_live.scale_str, btn,
                                                        txt, cd,
                                                        node_list.get(node_id_flag).cmd_Status_list
                                                                .get(specific_flag));

                                            }
                                        }

                                        // A reply for the button being waited on ends that wait:
                                        // its timeout entry is removed and the waiting flag
                                        // cleared. A progress button inside zwave_x1 is handed to
                                        // animCurrentBtn.
                                        if ((progressBtn != null) && (scaleXDevice != null) && scaleXDevice.isRunning()) {
                                            if (zwave_x1 == progressBtn.getParent()) {
                                                animCurrentBtn = progressBtn;
                                            }

                                            btn_waittime_map.remove(progressBtn);
                                            is_wait_progress_btn = false;
                                        }
                                    }
                                    else if (-1 < zData_get_for_live_copy.zd_live.cmd_on_off_status) {
                                        //for curtain start
                                            if ((38 == zData_get_for_live_copy.zd_live.cmd_class) &&
                                                    (null != cmd_data_for_muti_switch) &&
                                                    (1 == cmd_data_for_muti_switch.support_curtain)) {
												// This condition accepts any status, so every class
												// 38 reply for a curtain ends the wait.
												if ((muti_switch_value == zData_get_for_live_copy.zd_live.cmd_on_off_status) ||
												(muti_switch_value != zData_get_for_live_copy.zd_live.cmd_on_off_status)) {// the curtain value may rebound before settling, so either value ends the wait
													if ((scaleXDevice != null) && scaleXDevice.isRunning()) {
														if (zwave_x1 == progressBtn.getParent()) {
															animCurrentBtn = progressBtn;
														}
														btn_waittime_map.remove(progressBtn);
														is_wait_progress_btn = false;
													}
												}
                                            }
                                         else {
											if ((scaleXDevice != null) && scaleXDevice.isRunning()) {
												if (zwave_x1 == progressBtn.getParent()) {
													animCurrentBtn = progressBtn;
												}
												btn_waittime_map.remove(progressBtn);
												is_wait_progress_btn = false;
											}
                                        }
                                        //for curtain end

                                        selete_zwave_image(image_type,
                                                zData_get_for_live_copy.zd_live.cmd_on_off_status,
                                                zData_get_for_live_copy.zd_live.live_str,
                                                zData_get_for_live_copy.zd_live.scale_str, btn, txt,
                                                cd, node_list.get(node_id_flag).cmd_Status_list
                                                        .get(specific_flag));
                                    }
                                }

                            }
                            // Room sensor widgets are refreshed for every update, even when no
                            // button matched.
                            updateZwaveRoomSensorUI();
                            //--------------------------Start Colorful Set----------------------------
                            if (((51 == zData_get_for_live_copy.zd_live.cmd_class) || (38 == zData_get_for_live_copy.zd_live.cmd_class))) {
                                if ((colorPicker_porgressBtnButton != null) && (scaleXDevice != null) && scaleXDevice.isRunning()) {
                                    if (zwave_x1 == colorPicker_porgressBtnButton.getParent()) {
                                        animCurrentBtn = colorPicker_porgressBtnButton;
                                    }
                                    btn_waittime_map.remove(colorPicker_porgressBtnButton);
                                    is_wait_progress_btn = false;
                                    colorPicker_porgressBtnButton = null;
                                }
                                if ((zData_get_for_live_copy.zd_live.is_Red != -1) || (zData_get_for_live_copy.zd_live.is_Green != -1) || (zData_get_for_live_copy.zd_live.is_Blue != -1)) {
                                    Log.e("LiveVideoForRoom", "change R or G or B");
                                    for (int m = 0; m < node_list.size(); m++) {
                                        if (zData_get_for_live_copy.zd_live.node_id == node_list.get(m).node_id) {
                                            if (zData_get_for_live_copy.zd_live.is_Red != -1) {
                                                node_list.get(m).is_Red = zData_get_for_live_copy.zd_live.is_Red;
                                            } else if (zData_get_for_live_copy.zd_live.is_Green != -1) {
                                                node_list.get(m).is_Green = zData_get_for_live_copy.zd_live.is_Green;
                                            } else if (zData_get_for_live_copy.zd_live.is_Blue != -1) {
                                                node_list.get(m).is_Blue = zData_get_for_live_copy.zd_live.is_Blue;
                                            }
                                        }
                                    }
                                }
                                if ((select_switch_change != null) && (38 == zData_get_for_live_copy.zd_live.cmd_class)) {
                                    //for colorful multi-switch start
	                                if (muti_switch_porgressBtnButton != null) {
		                                // With a requested value of 0, only a reply reporting
		                                // power 0 ends the multi-switch wait. For any other
		                                // requested value, any class 38 reply ends it.
		                                if (muti_switch_value == 0) {
			                                if (zData_get_for_live_copy.zd_live.colorful_power_on_off_status == 0) {
				                                if ((scaleXDevice != null) && scaleXDevice.isRunning()) {
					                                if (zwave_x1 == muti_switch_porgressBtnButton.getParent()) {
						                                animCurrentBtn = muti_switch_porgressBtnButton;
					                                }
					                                btn_waittime_map.remove(muti_switch_porgressBtnButton);
					                                is_wait_progress_btn = false;
				                                }
				                                muti_switch_porgressBtnButton = null;
			                                }
		                                }
										else{
		                                    if ((scaleXDevice != null) && (scaleXDevice.isRunning())) {
			                                    if (zwave_x1 == muti_switch_porgressBtnButton.getParent()) {
				                                    animCurrentBtn = muti_switch_porgressBtnButton;
			                                    }
			                                    btn_waittime_map.remove(muti_switch_porgressBtnButton);
			                                    is_wait_progress_btn = false;
		                                    }

		                                    muti_switch_porgressBtnButton = null;
		                                }
	                                }

	                                for (int i = 0, l = node_list.size(); i < l; i++) {
		                                ZwaveAllInfoData nodeData = node_list.get(i);
		                                if (nodeData.node_id == zData_get_for_live_copy.zd_live.node_id) {
											nodeData.colorful_power_on_off_status = zData_get_for_live_copy.zd_live.colorful_power_on_off_status;
			                                break;
		                                }
	                                }

                                    // The toggle follows the reported power, where any value above
                                    // 0 means on. Changing it with setChecked may fire the
                                    // toggle's listeners.
                                    if(zData_get_for_live_copy.zd_live.colorful_power_on_off_status>0)
									{
										select_switch_change.setChecked(true);
									}
                                    else
									{
										select_switch_change.setChecked(false);
									}
                                    //for colorful multi-switch end
                                }

                            }
                            //----------------------------End Colorful Set--------------------------

                            if (current_room_progressBtn != null && !isAlarmBtn) {
                                // The room-wide button waits for one reply per node in
                                // cmd_ack_node_id_map, keyed by the node id as a string. A reply
                                // counts when it reports off (0), or reports 99, 100 or 255 while
                                // the command was "power on".
                                if (cmd_ack_node_id_map.size() > 0) {
                                    if (current_power_on_off == true && (99 == zData_get_for_live_copy.zd_live.colorful_power_on_off_status || 100 == zData_get_for_live_copy.zd_live.colorful_power_on_off_status || 255 == zData_get_for_live_copy.zd_live.colorful_power_on_off_status)) {
                                        cmd_ack_node_id_map.remove(zData_get_for_live_copy.zd_live.node_id + "");
                                    } else if (zData_get_for_live_copy.zd_live.colorful_power_on_off_status == 0) {
                                        cmd_ack_node_id_map.remove(zData_get_for_live_copy.zd_live.node_id + "");
                                    }
                                }

                                // The room spinner stops only once every node has replied. It is
                                // hidden and released only if its animation is still running.
                                if (cmd_ack_node_id_map.size() == 0) {
                                    room_progressBtn_wait_systime = 0;
                                    is_wait_main_room_progress_btn = false;
                                    AnimationDrawable drawable = (AnimationDrawable) current_room_progressBtn.getBackground();
                                    if (drawable.isRunning()) {
                                        drawable.stop();
                                        current_room_progressBtn.setVisibility(View.GONE);
                                        current_room_progressBtn = null;
                                    }
                                }
                            }

                            Log.i("LiveVideoForRoom", "node id = "
                                    + zData_get_for_live_copy.zd_live.node_id + ", cmdClass = "
                                    + zData_get_for_live_copy.zd_live.cmd_class
                                    + ", on_off_status = " + zData_get_for_live_copy.zd_live.colorful_power_on_off_status
                                    + ", door_lock_status = " + zData_get_for_live_copy.zd_live.cmd_on_off_status);
                            break;
                        // Message 0 refreshes every temperature-capable entry of the room's nodes,
                        // using keys of the form node + class + "104" + scale. For example:
                        // "949104°C".
                        case 0:
                            for (int room_node = 0; room_node < roomData.num_nodes; room_node++) {
                                for (int node = 0; node < zwave_node_count; node++) {
                                    ZwaveAllInfoData nodeData = node_list.get(node);
                                    if (roomData.room_node_id[room_node] == nodeData.node_id) {
                                        ArrayList<ZwaveAllInfoData.CmdStatus> cmdStatusList = nodeData.cmd_Status_list;
                                        int list_szie = cmdStatusList.size();
										if (roomData.room_node_id[room_node] == nodeData.node_id) {
											for (int n = 0; n < list_szie; n++) {
												if (1 == cmdStatusList.get(n).support_temperature) {
													String key_nn = nodeData.node_id + "" + cmdStatusList.get(n).cmd_class + "104" + cmdStatusList.get(n).scale_str;

													Log.i("LiveVideoForRoom", "acme 1 key = " + key_nn);

													Button btn_nn = btn_map.get(key_nn);
													TextView txt_nn = txt_map.get(key_nn);
													Integer rs_nn = image_map.get(btn_nn);
													if (btn_nn != null && rs_nn != null) {
														selete_zwave_image(rs_nn, cmdStatusList.get(n).cmd_on_off_status, cmdStatusList.get(n).live_str, cmdStatusList.get(n).scale_str,
																btn_nn, txt_nn, cd, cmdStatusList.get(n));
													}
												}
											}
										}
									}
                                }

                            }
                            break;
                        // Message 242 ends the session. It releases the audio track, dismisses the
                        // loading dialog, unregisters updates and pauses the connection. After
                        // that it shows the offline state unless a password or disconnect dialog
                        // is already showing.
                        case 242:
                            end = true;
                            end_6666 = true;

                            // flush, stop and release run in that order, and the static reference
                            // is then cleared so a released track is never reused. Any exception
                            // is only printed.
                            try {
                                if (audioPlayer != null) {
                                    audioPlayer.flush();
                                    audioPlayer.stop();
                                    audioPlayer.release();
                                    audioPlayer = null;
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (custom_dialog != null) {
	                                // The dialog is only dismissed while the activity is not
	                                // finishing. Dismiss errors from a detached window are logged
	                                // and ignored.
	                                if (!isFinishing()) { //fix dialog crash
		                                if (custom_dialog.isShowing()) {
			                                custom_dialog.dismiss();
		                                }
	                                }
                                }
                            } catch(NullPointerException e) {
                                Log.i("LiveVideoForRoom", e.toString());
                            } catch(IllegalArgumentException e) {
                                Log.i("LiveVideoForRoom", e.toString());
                            } catch (WindowManager.BadTokenException e) {
                                Log.i("LiveVideoForRoom", e.toString());
                            }

                            unRegisterUpdateListener();
                            pauseConnection();
                            if (!show_change_pw && !show_disconnect_dialog) {
                                if (custom_dialog.isShowing() && !isFinishing()) { //fix dialog crash
                                    custom_dialog.dismiss();
                                }

                                videoStatusTextView.setText(R.string.lvideo_status_offline);
                                videoStatusTextView.setVisibility(View.VISIBLE);
                                md = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error, R.string.lvideo_disconnected, false,
                                        R.string.ok, (dialog, which) -> {
                                    if (custom_dialog.isShowing() && !isFinishing()) { //fix dialog crash
                                        custom_dialog.dismiss();
                                    }

                                    videoStatusTextView.setText(R.string.lvideo_status_offline);
                                    videoStatusTextView.setVisibility(View.VISIBLE);
                                });
                            }

                            break;
                    }
                    super.handleMessage(message);
                }
            };
        }
    }

}
