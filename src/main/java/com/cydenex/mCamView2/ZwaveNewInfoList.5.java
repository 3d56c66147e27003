package com.cydenex.mCamView2;
import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.DevicePageUtils.ControlEvent;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.triggertrap.seekarc.SeekArc;

public class ZwaveNewInfoList extends SVFragment implements INetworkAvailableObserver,ZwaveDeviceUpdateListener.UpdateListener{


	String[]Admin_data = new String[2];
	LoadingDialog load_dialog;
	
	private DeviceSendPackage currectDevicePackage;
	int muti_switch_value;
	int[]set_node_data;
	int[]send_cmd_data;
	int send_zwave_type;
	int[]req_set_type = {1, 0, 0, 0, 0};
	int[]req_type = {0,0,0,0,0};
	ZwaveAllInfoData currentZwaveAllInfoData = null;
	int resend_cmd_data_position = 0;
	int failed_original_data_value = 0;
	CameraData cd;

	private void changeThermostatProgress(SeekArc seekArc, int target){
		final int bot_l_limit = 43;
		final int top_l_limit = 82;
		final int bot_c_limit = 6;
		final int top_c_limit = 28;
		// The target is clamped to the same limits that convertThermometerSeekArcProgressByScale
		// maps onto, so the loop below has a reachable value.
		if(cd.temperature_scale_is_Celsius==0){
			if(target<bot_l_limit) target = bot_l_limit;			
			else if(target>top_l_limit) target = top_l_limit;
		} else if(cd.temperature_scale_is_Celsius==1){
			if(target<bot_c_limit) target = bot_c_limit;			
			else if(target>top_c_limit) target = top_c_limit;
		}
	
		// The loop only ever raises progress one step at a time. It therefore ends only when the
		// mapped value starts at or below the clamped target and then reaches it exactly.
		while(convertThermometerSeekArcProgressByScale(seekArc.getProgress()) != target){
			seekArc.setProgress(seekArc.getProgress()+1);
		}
	
	}
	
	/**
	 * Returns the starting temperature in the display scale chosen by
	 * cd.temperature_scale_is_Celsius.
	 */
	private int getInitSeekProgress(CameraData cd, ZwaveAllInfoData ad, double temp_init){		
		int returnProgress = 0;
		// A conversion happens only when the device's own scale differs from the display scale.
		// The scale string is then rewritten, so a later call with the same object does not
		// convert again. Converted values below zero are raised to 0.
		if(1==cd.temperature_scale_is_Celsius){
			if(ad.temperature_scale_Thermostat.contains("F")){
				returnProgress = (int)Math.round( new TemperatureConverter(temp_init, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius() );
				if(returnProgress < 0) returnProgress = 0;
				ad.temperature_scale_Thermostat = "°C";
			}else{
				returnProgress = (int)Math.round(temp_init);
			}
		} else{
			if(ad.temperature_scale_Thermostat.contains("C")){
				returnProgress = (int)Math.round( new TemperatureConverter(temp_init, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit() );
				if(returnProgress < 0) returnProgress = 0;
				ad.temperature_scale_Thermostat = "°F";
			}else{
				returnProgress = (int)Math.round(temp_init);
			}
		}
		
		return returnProgress;
	}
	
	private void setupSeekArc(SeekArc seekArc, final TextView seekProgressText){

		int tempInt = getInitSeekProgress(cd, currentZwaveAllInfoData, currentZwaveAllInfoData.temperature_str_Thermostat);
		String seektempStr = String.valueOf(tempInt);
		
		if(cd.temperature_scale_is_Celsius==0) seektempStr += "°F";
		else seektempStr += "°C";
		
		seekProgressText.setText(seektempStr);
		
		changeThermostatProgress(seekArc, tempInt);
		
		seekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
	        @Override
	        public void onStopTrackingTouch(SeekArc seekArc) {}
	        @Override
	        public void onStartTrackingTouch(SeekArc seekArc) {}
	        @Override
	        public void onProgressChanged(SeekArc seekArc, int progress,
	                boolean fromUser) {
	        	String seekProStr = String.valueOf(convertThermometerSeekArcProgressByScale(seekArc.getProgress()));
	            
	    		if(cd.temperature_scale_is_Celsius==0) seekProStr += "°F";
	    		else seekProStr += "°C";
	    		seekProgressText.setText(seekProStr);
	        }
	    });

	}
	
	/**
	 * Maps raw seek-arc progress to a whole temperature on the current display scale.
	 */
	private int convertThermometerSeekArcProgressByScale(int progress){
		int return_vale = 0;
		float float_value = (float)progress/100f;
		final int bot_l_limit = 43;
		final int top_l_limit = 82;
		final int bot_c_limit = 6;
		final int top_c_limit = 28;
		int limit_min = 0;
		int limit_max = 0;
		
		if(cd.temperature_scale_is_Celsius==0){
			limit_min = bot_l_limit;
			limit_max = top_l_limit;
		} else if(cd.temperature_scale_is_Celsius==1){
			limit_min = bot_c_limit;
			limit_max = top_c_limit;
		}
				
		// Progress is read as hundredths of the active range and then offset by its lower limit.
		// For example, progress 50 in Fahrenheit gives round(0.5*39) + 43 = 63; in Celsius it
		// gives round(0.5*22) + 6 = 17. If the scale flag is neither 0 nor 1, both limits stay 0
		// and the result is always 0.
		return_vale = (int) ((float)Math.round(float_value*(float)(limit_max - limit_min)) + (float)limit_min);
				
		return return_vale;
	}



	public void send_zwave_cmd(int cmd, int node, int onoff, int param1, int param2, int param3) {


		int[] set_switch_on = { 0, 202, 0, 5, 6, 3, 38, 1, 99};
		
		int[] set_switch_off = { 0, 202, 0, 5, 6, 3, 38, 1, 0};
		int[] set_plus = {
				0, 202, 0, 15, 14, 13, 51, 5, 10, 2,
				53, 3, 15, 4, 53, 0, 0, 1, 0
		};
		int[] req_startlearn = {
				0, 202, 0, 15, 14, 13, 51, 5, 10, 2,
				53, 3, 15, 4, 53, 0, 0, 1, 0, 0,
				202, 0, 5, 59, 3, 38, 1, 99
		};
		final int[] default_req = {0,207,0,4,0,0,0,0};

		final int[] req_64_on_off = {
				0, 202, 0, 10, 6, 8, 113, 5, 0, 0,
				0, 0, 1, 2
		};

		// Each template array is built fresh on every call, so patched bytes never carry over from
		// an earlier command.
		send_zwave_type = cmd;

		if (cmd == 2) {
			// This shares the req_set_type array itself, so later writes to req_type[0] also
			// change req_set_type.
			req_type = req_set_type;
		} else if (cmd == 4) {
			set_node_data = set_plus;
			req_type[0] = 1;
			set_plus[4] = node;
			set_plus[6] = onoff;
			set_plus[10] = param1;
			set_plus[12] = param2;
			set_plus[14] = param3;
		} else if (cmd == 5) {
			set_node_data = default_req ;
			req_type[0] = 0;
		} else if (cmd == 11) {
			set_node_data = set_switch_on;
			req_type[0] = 1;
			set_node_data[4] = node;
			set_node_data[6] = onoff;
			// For these onoff codes the value byte is 0xFF. For code 38 it is muti_switch_value,
			// which must already be set by the caller.
			if((98==onoff)||(102==onoff)){
				set_node_data[8] = 0xFF;
			} else if(37 == onoff){
				set_node_data[8] = 0xFF;
				// This needs currentZwaveAllInfoData to be set and resend_cmd_data_position to be
				// a valid index in cmd_Status_list. It records that entry's status before the new
				// value is sent.
				failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
			} else if(38 == onoff){
				set_node_data[8] = muti_switch_value;
				failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
				Log.i("ZwaveNewInfoList", String.format("sibo 0x%x", set_node_data[8]));
			}
			currectDevicePackage.setControlEvent(ControlEvent.NORMAL_ON);
			currectDevicePackage.setParameters(set_node_data);
		} else if (cmd == 12) {
			set_node_data = set_switch_off;
			req_type[0] = 1;
			set_switch_off[4] = node;
			set_switch_off[6] = onoff;
			failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
			currectDevicePackage.setControlEvent(ControlEvent.NORMAL_OFF);
			currectDevicePackage.setParameters(set_node_data);
		} else if (cmd == 13) {
			set_node_data = req_startlearn;
			req_type[0] = 1;
			req_startlearn[4] = node;
			req_startlearn[6] = onoff;
			req_startlearn[10] = param1;
			req_startlearn[12] = param2;
			req_startlearn[14] = param3;

			// Bytes from index 19 onward form a second frame. Its node byte (23) and command byte
			// (25) are patched separately from the first frame.
			req_startlearn[23] = node;
			req_startlearn[25] = 0x26;
		} else if (cmd == 14) {
			set_node_data = req_64_on_off;
			req_type[0] = 1;
			req_64_on_off[4] = node;
			// If param1 is outside 0..6, bytes 12 and 13 keep the template values 1 and 2.
			switch (param1) {
			case 0:
				req_64_on_off[12] = 0;
				req_64_on_off[13] = 0;
				break;
			case 1:
				req_64_on_off[12] = 1;
				req_64_on_off[13] = 1;
				break;
			case 2:
				req_64_on_off[12] = 6;
				req_64_on_off[13] = 0x16;
				break;
			case 3:
				req_64_on_off[12] = 7;
				req_64_on_off[13] = 1;
				break;
			case 4:
				req_64_on_off[12] = 0xA;
				req_64_on_off[13] = 1;
				break;
			case 5:
				req_64_on_off[12] = 0xA;
				req_64_on_off[13] = 2;
				break;
			case 6:
				req_64_on_off[12] = 0xA;
				req_64_on_off[13] = 3;
				break;
			}
			currectDevicePackage.setSend_cmd_type(cmd);
			currectDevicePackage.setParameters(set_node_data);
		}
		// The background task sends send_cmd_data, so it must be assigned before execute. For cmd
		// values with no branch it keeps the previous set_node_data.
		send_cmd_data = set_node_data;

		// The command is only sent when Admin_data[0] holds a non-empty value. Otherwise the
		// keyboard is forced open and dialog 4 is shown, and nothing is sent.
		if (Admin_data[0]!= null && !Admin_data[0].equals("")) {
			if(!load_dialog.isShowing()) load_dialog.show();
			zwave_binery_on_off cmd_send = new zwave_binery_on_off();
			cmd_send.execute(cd.camId);
		} else {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);
			onCreateDialog(4).show();
		}
	}

	public void send_zwave_cmd(int cmd, int node, int mode, int avg_cur,
			int avg_set) {

		int[] set_binery_on2 = { 0, 202, 0, 8, 226, 6, 67, 1, 1, 42, 2, 168 };

		int[] set_binery_off2 = { 0, 202, 0, 8, 226, 6, 67, 1, 1, 42, 2, 168,
				0, 202, 0, 5, 101, 3, 64, 1, 1 };
		int[] set_binery_off64 = { 0, 202, 0, 5, 101, 3, 64, 1, 0 };

		send_zwave_type = cmd;
		if (cmd == 995) {
			set_node_data = set_binery_on2;
			req_type[0] = 1;
			set_binery_on2[4] = node;
			// set point in tenths of a degree Fahrenheit, split into high and low byte
			String avg_set_high_str = "0";
			String avg_set_low_str = null;
			if (avg_cur == 0) {
				set_binery_on2[9] = 34;
				if(avg_set>=26){
					// The value is sent as tenths of a degree, written as a three-digit hex
					// number: one high digit and two low digits. For example, 72 gives 720 =
					// 0x2D0, so the high byte is 2 and the low byte is 0xD0 = 208. The substrings
					// need exactly three hex digits, which means 256 to 4095.
					avg_set_high_str = Integer.toHexString(avg_set*10).substring(0, 1);
					avg_set_low_str = Integer.toHexString(avg_set*10).substring(1, 3);
				} else avg_set_low_str = Integer.toHexString(avg_set*10).substring(0, 2);
			} else {
				// In Celsius mode the set point is first turned into whole degrees Fahrenheit,
				// then into tenths. For example, avg_set 22 gives 22*1.8+32 = 71.6, which rounds
				// to 72 and becomes 720.
				int avg_set_fahrenheit = (int) Math.round(avg_set*1.8+32)*10;
				avg_set_high_str = Integer.toHexString(avg_set_fahrenheit).substring(0, 1);
				avg_set_low_str = Integer.toHexString(avg_set_fahrenheit).substring(1, 3);
			}
			set_node_data[10] = Integer.parseInt(avg_set_high_str,16);
			set_node_data[11] = Integer.parseInt(avg_set_low_str,16);
		} else if (cmd == 996) {
			// Mode 0 sends only the short frame. Any other mode sends the set-point frame followed
			// by a second frame whose node byte is 16 and mode byte is 20.
			if(mode==0){
				set_node_data = set_binery_off64;
				req_type[0] = 1;
				set_binery_off64[4] = node;
			} else{
				set_node_data = set_binery_off2;
				req_type[0] = 1;
				set_binery_off2[4] = node;
				// set point in tenths of a degree Fahrenheit, split into high and low byte
				String avg_set_high_str = "0";
				String avg_set_low_str = null;
				if (avg_cur == 0) {
					set_binery_off2[9] = 34;
					if(avg_set>=26){
						avg_set_high_str = Integer.toHexString(avg_set*10).substring(0, 1);
						avg_set_low_str = Integer.toHexString(avg_set*10).substring(1, 3);
					} else avg_set_low_str = Integer.toHexString(avg_set*10).substring(0, 2);
				} else {
					int avg_set_fahrenheit = (int) Math.round(avg_set*1.8+32)*10;
					avg_set_high_str = Integer.toHexString(avg_set_fahrenheit).substring(0, 1);
					avg_set_low_str = Integer.toHexString(avg_set_fahrenheit).substring(1, 3);
				}
				set_binery_off2[10] = Integer.parseInt(avg_set_high_str,16);
				set_binery_off2[11] = Integer.parseInt(avg_set_low_str,16);
				set_binery_off2[16] = node;
				set_binery_off2[20] = mode;
			}

		}
		send_cmd_data = set_node_data;

		if (Admin_data[0]!= null && !Admin_data[0].equals("")) {
			if(!load_dialog.isShowing()) load_dialog.show();
			zwave_binery_on_off cmd_send = new zwave_binery_on_off();
			cmd_send.execute(cd.camId);
		} else {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);
			onCreateDialog(4).show();
		}
	}
	public TextView show_sensor_string(int cmd,TextView text)
	{
		// The text is cleared first, so codes not listed below leave it empty.
		text.setText("");
		switch (cmd) {
		case 0:
			text.setText(getResources().getString(R.string.zwave_device_curtain));
			break;
		case 1:
			text.setText(getResources().getString(R.string.zwave_device_switch));
			break;
		case 2:
			text.setText(getResources().getString(R.string.zwave_device_color_bulb));
			break;
		case 3:
			text.setText(getResources().getString(R.string.zwave_device_siren));
			break;

		case 4:
			text.setText(getResources().getString(R.string.zwave_device_color_bulb));
			break;
		case 5:
			text.setText(getResources().getString(R.string.zwave_device_door_lock));
			break;
		case 6:
			text.setText(getResources().getString(R.string.zwave_device_switch));
			break;
		case 7:
			text.setText(getResources().getString(R.string.dimmer_control));
			break;
		case 100:
			text.setText(getResources().getString(R.string.zwave_device_smoke));
			break;
		case 101:
			text.setText(getResources().getString(R.string.zwave_device_motion));
			break;
		case 102:
			text.setText(getResources().getString(R.string.zwave_device_door_window));
			break;
		case 103:
			text.setText(getResources().getString(R.string.zwave_device_luminance));
			break;
		case 104:
			text.setText(getResources().getString(R.string.zwave_device_temperature));
			break;
		case 105:
			text.setText(getResources().getString(R.string.zwave_device_humidity));
			break;
		case 106:
			text.setText(getResources().getString(R.string.zwave_device_co));
			break;
		case 107:
			text.setText(getResources().getString(R.string.zwave_device_co2));
			break;
		case 108:
			text.setText(getResources().getString(R.string.zwave_device_heat));
			break;
		case 109:
			text.setText(getResources().getString(R.string.zwave_device_water));
			break;
		case 110:
			text.setText(getResources().getString(R.string.zwave_device_freeze));
			break;
		case 111:
			text.setText(getResources().getString(R.string.zwave_device_tamper));
			break;
		case 112:
			text.setText(getResources().getString(R.string.zwave_device_aux));
			break;
		case 113:
			text.setText(getResources().getString(R.string.zwave_device_tilt));
			break;
		case 114:
			text.setText(getResources().getString(R.string.zwave_device_glass_break));
			break;
		case 115:
			text.setText(getResources().getString(R.string.zwave_device_battery));
			break;
		case 116:
			text.setText(getResources().getString(R.string.zwave_device_power_meter));
			break;
		case 117:
			text.setText(getResources().getString(R.string.zwave_device_intrusion));
			break;
		case 118:
			text.setText(getResources().getString(R.string.zwave_device_door_window));
			break;
		case 119:
			text.setText(getResources().getString(R.string.zwave_device_panic));
			break;
		case 120:
			text.setText(getResources().getString(R.string.zwave_device_thermostat));
			break;
		case 121:
			text.setText(getResources().getString(R.string.zwave_device_remote_control));
			break;
		case 122:
			text.setText(getResources().getString(R.string.zwave_device_remote_control));
			break;
		case 123:
			text.setText(getResources().getString(R.string.zwave_device_barrier)); 
			break;
		case 124:
			text.setText(getResources().getString(R.string.zwave_specific_wall_controller));
			break;
		case 125:
			text.setText(getResources().getString(R.string.zwave_device_air_condition));
			break;
		case 126:
			text.setText(getResources().getString(R.string.zwave_device_water));
			break;
		default:
			break;
		}
		return text;
	}



}
