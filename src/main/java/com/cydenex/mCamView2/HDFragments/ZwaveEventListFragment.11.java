package com.cydenex.mCamView2.HDFragments;

import android.os.Handler;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.ArrayList;
import java.util.Arrays;

public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener{
	int lastItem,visibleItemCount;
	ListView list;
	ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
	public byte[] single_Parameters;
	public int single_Parameters_single;
	public int single_data_num_cmds;
	public int single_data_node_index;
	public int single_data_node_id;

	public int single_data_capability;
	public int single_data_security;
	public int single_data_reserved;
	public int single_data_basic;
	public int single_data_generic;
	public int single_data_specific;

	public ZwaveAllInfoData z_Data;
	ZwaveAllInfoData zd;
	public String single_data_node_name;
	public int single_data_node_name_have_data;
	int scrollState;

	ListAdapter listAdapter = new ListAdapter();

	int total_count = 3;
	boolean thread_done;

	public int single_cmdLen;
	public int single_cmd_class;
	public int single_cmd;


	boolean button_parse_done;
	boolean is_button_click;
	boolean do_parse;
	int support_satellite_receiver;
	int support_door_bell;
	int support_display_device;
	int support_door_lock;
	int support_remote_control;
	int support_meter;
	int support_meter_pulse;
	int support_non_interoperable;
	int support_repeater_slave;
	int support_security_panel;
	int support_energy_production;
	int support_sensor;
	int support_smoke_sensor;


	int sensor_binary;
	int routing_sensor_binary;
	int support_central_controller;
	int support_scene_controller;
	int support_installer_tool;
	int support_set_top_box;
	int support_sub_system_controller;
	int support_tv_device;
	int support_gateway_device;
	int support_power_switch_on_off;
	int support_binary_scene_switch;
	int support_power_strip_device;
	int support_siren_device;
	int support_open_close;
	int support_color_tunable_binary;
	int support_motor_control;
	int support_light_dimmer;
	int support_multilevel_scene_switch;
	int support_fan_switch;
	int support_color_tunable_multilevel;
	int support_remote_switch;
	int support_toggle_switch;
	int support_thermostat;
	int support_residential_HRV;
	int support_window_covering;
	int support_zip;
	int support_wall_controller;
	int support_secure_extender;
	int support_general_appliance;
	int support_kitchen_applance;
	int support_laundry_applance;

	int support_notification_type;
	int support_switch_type;
	int support_sensor_type;
	int support_setpoint_thermostat;


	private Handler handler_button;

	/**
	 * Sends message 1 to handler_button and marks the thread done. It then lets the adapter show
	 * every collected command status.
	 */
	private void stopAnimationAfterDeviceControl() {
		dismissLoadingDialog();
		handler_button.sendEmptyMessage(1);
		thread_done = true;
		listAdapter.count = cmd_Status_list.size();
	}

	/**
	 * Returns 0 after scanning. It returns -1 for null input, fewer than 7 bytes or a bad magic
	 * pair, -2 for a format version other than 1, and -3 for a message type other than 254. Parsed
	 * results go into fields and zd, not into the return value.
	 */
	int Parse_zwave_single_data(byte[] resp) {
		int i, next_value_len;
		int index = 0;
		int cmd_index;
		int pkt_tot_len =0;

		if (resp == null || resp.length < 7) {
			Log.e("mCamView-ZwaveEventList", "packet too short");
			return -1;
		}

		if ((byte)0xAB != resp[0] || (byte)0xCD != resp[1]) {
			Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", resp[0], resp[1]));
			return -1;
		}

		if ((byte)1 != resp[index+6]) {
			Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", resp[index+6]));
			return -2;
		}

		if (254 != Utility.toUnsigned(resp[index+5])) {
			Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", resp[index+5], 254));
			return -3;
		}

		// Total length is big-endian from bytes 2 and 3, so 0x01,0x20 gives 288. It is clamped to
		// the array so a header claiming more than was received cannot drive the loop past the
		// data.
		pkt_tot_len = ((int)Utility.toUnsigned(resp[2]) << 8) + (int)Utility.toUnsigned(resp[3]);
		if (pkt_tot_len > resp.length) {
			pkt_tot_len = resp.length;
		}

		// Entries are type, length, value; each step skips the value plus the two header bytes
		for(index=6; index<pkt_tot_len; index+=(Utility.toUnsigned(resp[index+1])+2)) {

			// Each entry needs type, length and a two-byte value in range before any of them is
			// read. A truncated tail ends the scan instead of throwing.
			if (index + 4 > resp.length) {
				break;
			}

			switch(resp[index])
			{
			case (byte)(102):
				next_value_len = 0;
				for (i = 0; i < 2; ++i) {
					next_value_len = next_value_len << 8;
					next_value_len += Utility.toUnsigned(resp[index + 2 + i]);
				}

				Log.i("mCamView-ZwaveEventList", "next_value_len"+next_value_len);
				break;
			// Entry 249 carries a node record. It is parsed only when the 16-bit value is 211 and
			// the fixed 38-byte header is present; otherwise the entry is skipped.
			case (byte)(249):
				next_value_len = 0;
				for (i = 0; i < 2; ++i) {
					next_value_len = next_value_len << 8;
					next_value_len += (int)Utility.toUnsigned(resp[index + 2 + i]);
				}
				if (211 == next_value_len && index + 38 <= resp.length) {
					// A pending button press is consumed by the first node record parsed, so later
					// records in the same packet leave the flags alone.
					if(is_button_click){
						do_parse=true;
						button_parse_done=true;
						is_button_click=false;
					}

					zd=new ZwaveAllInfoData();
					single_data_node_index=(int)Utility.toUnsigned(resp[index+9]);

					zd.capability=single_data_capability=(int)Utility.toUnsigned(resp[index+10]);
					zd.security=single_data_security=(int)Utility.toUnsigned(resp[index+11]);
					zd.reserved=single_data_reserved=(int)Utility.toUnsigned(resp[index+12]);
					zd.basic=single_data_basic=(int)Utility.toUnsigned(resp[index+13]);
					zd.generic=single_data_generic=(int)Utility.toUnsigned(resp[index+14]);
					zd.specific=single_data_specific=(int)Utility.toUnsigned(resp[index+15]);

					zd.node_id=single_data_node_id=(int)Utility.toUnsigned(resp[index+16]);
					single_data_node_name_have_data=(int)Utility.toUnsigned(resp[index+17]);
					// The name is the 20 bytes from index+17 through index+36, decoded with the
					// platform default charset, so trailing zero bytes stay in the string.
					zd.node_name= single_data_node_name=new String(Arrays.copyOfRange(resp,index+17,index+37));
					zd.num_cmds = single_data_num_cmds = (int)Utility.toUnsigned(resp[index+37]);
					// This must run before the three copies below, since it resets and then sets
					// the support fields they read.
					parseGenericType(zd.generic,zd.specific);
					zd.support_notification_type=support_notification_type;
					zd.support_switch_type=support_switch_type;
					zd.support_sensor_type=support_sensor_type;
					if (single_data_num_cmds > 0) {
						zd.support_other_type=-1;
						cmd_index = index;
						for (i = 0; i < single_data_num_cmds; i++) {
							// Each command needs its four header bytes in range. The loop stops
							// early when the packet holds fewer commands than num_cmds says.
							if (cmd_index + 42 > resp.length) {
								break;
							}
							single_cmdLen = (int)Utility.toUnsigned(resp[cmd_index+38]);
							single_cmd_class = (int)Utility.toUnsigned(resp[cmd_index+39]);
							single_cmd = (int)Utility.toUnsigned(resp[cmd_index+40]);
							single_Parameters_single = (int)Utility.toUnsigned(resp[cmd_index+41]);
							// copyOfRange pads with zeros when cmd_index+66 passes the end, so
							// this array always has length 25 and indexes 0 to 5 below are always
							// valid.
							single_Parameters = Arrays.copyOfRange(resp, cmd_index+41,cmd_index+66);
							if(single_cmd_class==0x72&&1==single_Parameters[0]&&0x3c==single_Parameters[1]&&0==single_Parameters[2]&&1==single_Parameters[3]&&0==single_Parameters[4]&&(3==single_Parameters[5]||18==single_Parameters[5])){
								z_Data.support_other_type=1;
							}
							// routing_sensor_binary here is the value parseGenericType set for
							// this node's generic and specific pair.
							zd.create_CmdStatus_obj(single_cmdLen,single_cmd_class,single_cmd,single_Parameters,zd.generic,zd.specific,zd.support_notification_type,routing_sensor_binary);
							// Commands are 28 bytes apart, so command i starts at index+38+28*i;
							// the third one starts at index+94.
							cmd_index+=28;
						}
					}
				}
				break;
			default:
				break;
			}

		}
		Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
		return 0;
	}   

	/**
	 * Resets every support flag to -1, then sets to 1 the ones that match the generic and specific
	 * pair. An unlisted generic leaves all flags at -1. Many inner defaults set the same flag as
	 * the listed cases, so any specific value under those generics counts.
	 */
	void parseGenericType(int generic, int specific) {
		support_satellite_receiver=-1;
		support_door_bell=-1;
		support_display_device=-1;
		support_door_lock=-1;
		support_remote_control=-1;
		support_meter=-1;
		support_meter_pulse=-1;
		support_non_interoperable=-1;
		support_repeater_slave=-1;
		support_security_panel=-1;
		support_energy_production=-1;
		support_sensor=-1;
		support_smoke_sensor=-1;
		sensor_binary = -1;
		routing_sensor_binary = -1;
		support_central_controller=-1;
		support_scene_controller=-1;
		support_installer_tool=-1;
		support_set_top_box=-1;
		support_sub_system_controller=-1;
		support_tv_device=-1;
		support_gateway_device=-1;
		support_power_switch_on_off=-1;
		support_binary_scene_switch =-1;
		support_power_strip_device=-1;
		support_siren_device=-1;
		support_open_close=-1;
		support_color_tunable_binary=-1;
		support_motor_control=-1;
		support_light_dimmer=-1;
		support_multilevel_scene_switch=-1;
		support_fan_switch=-1;
		support_color_tunable_multilevel=-1;
		support_remote_switch=-1;
		support_toggle_switch=-1;
		support_thermostat=-1;
		support_residential_HRV=-1;
		support_window_covering=-1;
		support_zip=-1;
		support_wall_controller=-1;
		support_secure_extender=-1;
		support_general_appliance=-1;
		support_kitchen_applance=-1;
		support_laundry_applance=-1;
		support_notification_type=-1;
		support_switch_type=-1;
		support_sensor_type=-1;
		support_setpoint_thermostat=-1;

		switch (generic) {
		case 0x01:
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x04:
			case 0x06:
				support_remote_control=1;
				break;
			case 5:
			default:
				support_remote_control=1;
				break;
			}
			break;
		case 0x02:
			switch (specific) {
			case 1:
				support_central_controller = 1;
				break;
			case 2:
				support_scene_controller = 1;
				break;
			case 3:
				support_installer_tool = 1;
				break;
			case 4:
				support_set_top_box = 1;
				break;
			case 5:
				support_sub_system_controller = 1;
				break;
			case 6:
				support_tv_device = 1;
				break;
			case 7:
				support_gateway_device = 1;
				break;
			default:
				support_central_controller = 1;
				break;
			}
			break;
		case 0x03:
			switch (specific){
			case 4:
			case 17:
				support_satellite_receiver=1;
				break;
			case 18:
				support_door_bell=1;
				break;
			case 1:
			default:
				support_satellite_receiver=1;
				break;
			}
			break;
		case 0x04:
			switch (specific){
			case 0x01:
				support_display_device=1;
				break;
			default:
				support_display_device=1;
				break;
			}
			break;
		case 0x05:
			support_secure_extender=1;
			break;
		case 0x06:
			switch (specific){
			case 0x01:
				support_general_appliance=1;
				break;
			case 0x02:
				support_kitchen_applance=1;
				break;
			case 0x03:
				support_laundry_applance=1;
				break;
			default:
				break;
			}
			break;
		case 0x07:
			support_notification_type = 1;
			support_sensor_type=1;
			break;
		case 0x20:
			support_sensor_type=1;
			switch (specific) {
			case 0x0:
			case 0x20:
				sensor_binary = 1;
				break;
			case 0x01:
				routing_sensor_binary = 1;
				break;
			default:
				sensor_binary = 1;
			}
			break;
		case 0x21:
			support_sensor=1;
			support_sensor_type=1;
			break;
		case 0x30:
			support_meter_pulse=1;
			break;
		case 0x31:
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
				support_meter=1;
				break;
			default:
				support_meter=1;
				break;
			}
			break;
		case 0x40:
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x04:
			case 0x05:
			case 0x06:
			case 0x07:
			case 0x08:
			case 0x09:
			case 0x0A:
				support_door_lock=1;
				break;
			default:
				support_door_lock=1;
				break;
			}
			break;
		case 0x50:
			support_energy_production=1;
			break;
		case 0xA1:
			support_sensor_type=1;
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x04:
			case 0x05:
			case 0x0B:
				support_sensor=1;
				break;
			case 0x06:
			case 0x07:
			case 0x08:
			case 0x09:
			case 0x0A:
				support_smoke_sensor=1;
				break;
			default:
				support_sensor=1;
				break;
			}
			break;
		case 0xFF:
			support_non_interoperable=1;
			break;
		case 0x0F:
			switch (specific) {
			case 0x01:
				support_repeater_slave=1;
				break;
			default:
				support_repeater_slave=1;
				break;
			}
			break;
		case 0x10:
			support_switch_type=1;
			switch (specific) {
			case 0x01:
				support_power_switch_on_off=1;
				break;
			case 0x02:
				support_color_tunable_binary=1;
				break;
			case 0x03:
				support_binary_scene_switch=1;
				break;
			case 0x04:
				support_power_strip_device=1;
				break;
			case 0x05:
				support_siren_device=1;
				break;
			case 0x06:
				support_open_close=1;
				break;
			default:
				support_power_switch_on_off=1;
				break;
			}
			break;
		case 0x11:
			support_switch_type=1;
			switch (specific) {
			case 0x01:
				support_light_dimmer=1;
				break;
			case 0x02:
				support_color_tunable_multilevel=1;
				break;
			case 0x03:
			case 0x05:
			case 0x06:
			case 0x07:
				support_motor_control=1;
				break;
			case 0x04:
				support_multilevel_scene_switch=1;
				break;
			case 0x08:
				support_fan_switch=1;
				break;
			default:
				support_motor_control=1;
				break;
			}
			break;
		case 0x12:
			support_switch_type=1;
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x04:
				support_remote_switch=1;
				break;
			default:
				support_remote_switch=1;
				break;
			}
			break;
		case 0x13:
			support_switch_type=1;
			switch (specific) {
			case 0x01:
			case 0x02:
				support_toggle_switch=1;
				break;
			default:
				support_toggle_switch=1;
				break;
			}
			break;
		case 0x08:
			switch (specific) {
			case 0x0:
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x05:
			case 0x06:
				support_thermostat=1;
				break;
		  case 0x04:
					support_setpoint_thermostat=1;
					break;
			default:
				support_thermostat=1;
				break;
			}
			break;
		case 0x16:
			support_residential_HRV=1;
			break;
		case 0x17:
			support_security_panel=1;
			break;
		case 0x18:
			support_wall_controller=1;
			break;
		case 0x09:
			support_window_covering=1;
			break;
		case 0x15:
			support_zip=1;
			break;

		case 0x0A: 
		case 0x0B:
		case 0x0C:
		case 0x0D:
		case 0x0E:
		
		case 0xA0:
		case 0xA2:
		default:
			break;
		}
		return;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// lastItem is the index of the last visible row; a first visible row of 4 with 5 rows
		// visible gives 8.
		lastItem = firstVisibleItem + visibleItemCount - 1;
		
		// Once the adapter holds total_count items or more, the footer is removed on every scroll
		// callback.
		if(listAdapter.count >= total_count)
		{
			list.removeFooterView(view);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int ScrollState) {
			
		scrollState = ScrollState;
	}
}
