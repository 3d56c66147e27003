package com.cydenex.mCamView2;

import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.ArrayList;

public class ZwaveEventList extends FragmentActivity implements AbsListView.OnScrollListener,
		ZwaveDeviceUpdateListener.UpdateListener {
	
	CameraData cd;
	CustomProgressDialog custom_dialog;

	public ZwaveAllInfoData z_Data;
	ListView list;
	String[] Admin_data = new String[2];
	int[] set_node_data;
	int[] set_node_data1;
	int[] set_node_data2;
	int[] set_node_data3;
	ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
	/**
	 * req_type[0] is set to 0x01 or 0x00 by most command types before sending. Some cases replace
	 * the whole array instead, and after that it is shared with req_set_type or req_get_type.
	 */
	int[] req_type = {0,0,0,0,0};
	int[] req_set_type = {1,0,0,0,0};
	int[] req_get_type = {0,0,0,0,0};
	
	ImageView currentProgressBtn;
	Boolean get_all_node_status;
	int[] send_cmd_data;
	int send_zwave_type,muti_switch_value;
	Long systime;
	
	boolean is_reSend_cmd;
	int resend_cmd_data_position;
	int failed_original_data_value;
	private int airLearnValueTemp;
	private int settingChannelValue;

	/**
	 * Builds the Z-Wave frame for the given command type and sends it, or asks for the
	 * admin data first when none is present.
	 */
	public void send_zwave_cmd(int cmd, int node_id, int int_nwi, int int_mode, int int_degree, int int_fan) {
		switch (cmd) {
		case 2:
			// From here req_type refers to the same array as req_set_type, so any later write
			// through req_type[0] also changes req_set_type.
			req_type = req_set_type;
			break;
		case 19:
			set_node_data = new int[]{0x00,0xDA,0x00,0x04,0x00,0x00,0x00,0x00};
			// From here req_type refers to the same array as req_get_type, so later writes through
			// req_type[0] change that array too.
			req_type = req_get_type;
			break;
		case 4:
			setFadeOutAnim(currentProgressBtn);
			// Index 4 takes the node id; indexes 6, 10, 12 and 14 take the nwi, mode, degree and
			// fan values.
			set_node_data = new int[]{0x00,0xCA,0x00,0x0F,0x0E,0x0D,0x33,0x05,0x0A,0x02,0x35,0x03,0x0F,0x04,0x35,0x00,0x00,0x01,0x01};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			set_node_data[6] = int_nwi;
			set_node_data[10] = int_mode;
			set_node_data[12] = int_degree;
			set_node_data[14] = int_fan;
			break;
		case 5:
			set_node_data = new int[]{0x00,0xCF,0x00,0x04,0x00,0x00,0x00,0x00};
			req_type[0] = 0x00;
			break;
		case 6:
			set_node_data = new int[]{0x00,0xD3,0x00,0x04,0x00,0x00,0x00,0x01};
			set_node_data[7] = node_id;
			req_type[0] = 0x00;
			break;
		case 11:
			Log.e("jordan", "Device set ON");
			set_node_data = new int[]{0x00,0xCA,0x00,0x05,0x06,0x03,0x26,0x01,0x63};
			req_type[0] = 0x01;
			set_node_data[0x04] = node_id;
			set_node_data[0x06] = int_nwi;
			// Only nwi 0x25 and 0x26 record failed_original_data_value. Those paths need
			// cmd_Status_list to hold an entry at resend_cmd_data_position.
			if((0x62 == int_nwi) || (0x66 == int_nwi)){
				setFadeInAnim(currentProgressBtn);
				set_node_data[8] = 255;
			}else if(0x25 == int_nwi){
				setFadeOutAnim(currentProgressBtn);
				set_node_data[8] = 255;
				failed_original_data_value = cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
			}else if(0x26 == int_nwi){
				setFadeOutAnim(currentProgressBtn);
				// With nwi 0x26 the level comes from muti_switch_value instead of the fixed 255.
				set_node_data[8] = muti_switch_value ;
				failed_original_data_value = cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
				Log.i("mCamView-ZwaveEventList",String.format("casey 0x%x", set_node_data[8]));
			}
			break;
		case 12:
			Log.e("jordan", "Device set OFF");
			if(0x62 == int_nwi){
				setFadeOutAnim(currentProgressBtn);
			}else{
				setFadeInAnim(currentProgressBtn);
			}
			set_node_data = new int[]{0x00,0xCA,0x00,0x05,0x06,0x03,0x26,0x01,0x00};
			req_type[0] = 0x01;
			set_node_data[0x04] = node_id;
			set_node_data[0x06] = int_nwi;
			// This keeps the entry's on/off status from before the change, taken at
			// resend_cmd_data_position, so that position must be valid in cmd_Status_list.
			failed_original_data_value = cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
			break;
		case 14:
			setFadeOutAnim(currentProgressBtn);
			set_node_data = new int[]{0x00,0xCA,0x00,0x0A,0x06,0x08,0x71,0x05,0x00,0x00,0x00,0x00,0x01,0x02};
			req_type[0] = 0x01;
			set_node_data[0x04] = node_id;
			// A mode outside 0..6 leaves bytes 12 and 13 at the template values 0x01 and 0x02.
			switch(int_mode){
			case 0:
				set_node_data[0x0C] = 0x00;
				set_node_data[0x0D] = 0x00;
				break;
			case 1:
				set_node_data[0x0C] = 0x01;
				set_node_data[0x0D] = 0x01;
				break;
			case 2:
				set_node_data[0x0C] = 0x06;
				set_node_data[0x0D] = 0x16;
				break;
			case 3:
				set_node_data[0x0C] = 0x07;
				set_node_data[0x0D] = 0x01;
				break;
			case 4:
				set_node_data[0x0C] = 0x0A;
				set_node_data[0x0D] = 0x01;
				break;
			case 5:
				set_node_data[0x0C] = 0x0A;
				set_node_data[0x0D] = 0x02;
				break;
			case 6:
				set_node_data[0x0C] = 0x0A;
				set_node_data[0x0D] = 0x03;
				break;
			default :
				break;
			}
			break;
		case 15:
			set_node_data = new int[]{0x00,0xD6,0x00,0x05,0x00,0x00,0x00,0x01,0x32};
			set_node_data[7] = int_nwi;
			set_node_data[8] = node_id;
			req_type = req_set_type;
			// After this send the handling code is expected to ask for the status of all nodes.
			get_all_node_status = true;
			break;
		default : 
			break;
		}
		// The type is stored before the admin check, so a command held back for the admin dialog
		// can still be identified later.
		send_zwave_type = cmd;
		// Without admin data nothing is sent. The resend flag is set, systime is reset to 0 and
		// dialog 9 asks for the data.
		if (Admin_data[0] != null && !Admin_data[0].equals("")) {
			new zwave_binery_on_off().execute(cd.camId);
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,1);
			is_reSend_cmd = true;
			systime = (long) 0;
			try {
				// Dismissing can throw if the dialog's window is already gone. These cases are
				// only logged so that dialog 9 can still be shown.
				if (custom_dialog != null) {
					if (custom_dialog.isShowing()) {
						custom_dialog.dismiss();
					}
				}
			} catch (NullPointerException e) {
				Log.i("mCamView-ZwaveEventList", e.toString());
			} catch (IllegalArgumentException e) {
				Log.i("mCamView-ZwaveEventList", e.toString());
			} catch (WindowManager.BadTokenException e) {
				Log.i("mCamView-ZwaveEventList", e.toString());
			}
			
			createDialog(9).show();
		}
	}
	
	/**
	 * Builds a climate frame with the target temperature split into a high and a low byte.
	 */
	public void send_zwave_cmd(int cmd, int node_id, int int_nwi, int int_mode, int int_degree) {
		setFadeOutAnim(currentProgressBtn);
		String highDegreeData = "0";
		String lowDegreeData;
		
		switch (cmd) {
		case 995 :
			set_node_data = new int[]{0x00,0xCA,0x00,0x08,0xE2,0x06,0x43,0x01,0x01,0x2A,0x02,0xA8};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			// Index 9 is 0x22 for Celsius and keeps the template's 0x2A for Fahrenheit. The
			// temperature is sent in tenths, split into a high and a low byte.
			if(int_mode == 0){				// Celsius
				set_node_data[9] = 0x22;
				// At 26 degrees or more, tenths need three hex digits: 26 gives 260 = 0x104, so
				// high = 0x01 and low = 0x04.
				if(int_degree>=26){
					int tempValue = int_degree*10;
					// The split only works for values from 0x100 to 0xFFF (256..4095). A fourth
					// hex digit would be dropped from the low byte.
					highDegreeData = Integer.toHexString(tempValue).substring(0, 1);
					lowDegreeData = Integer.toHexString(tempValue).substring(1, 3);
				}else{
					// Below 26, tenths fit in two hex digits and high stays 0: 25 gives 250 =
					// 0xFA. The value needs at least two hex digits, so int_degree must be 2 or
					// more here.
					lowDegreeData = Integer.toHexString(int_degree*10).substring(0, 2);
				}
			}else{
				// Fahrenheit
				int tempValue = (int) Math.round((double)int_degree*1.8+32)*10;	
				highDegreeData =Integer.toHexString(tempValue).substring(0, 1);
				lowDegreeData = Integer.toHexString(tempValue).substring(1, 3);
			}
			
			int high = (Integer.parseInt(highDegreeData, 16));
			int low = (Integer.parseInt(lowDegreeData, 16));
			
			set_node_data[10] = high;
			set_node_data[11] = low;
			
			break;
		case 996 :
			// nwi 0 sends only the power frame with value 0. Any other nwi sends the temperature
			// frame followed by a power frame.
			if (int_nwi == 0) {
				set_node_data = new int[]{0x00,0xCA,0x00,0x05,0x65,0x03,0x40,0x01,0x00};
				req_type[0] = 0x01;
				set_node_data[4] = node_id;
			} else {
				set_node_data = new int[]{0x00,0xCA,0x00,0x08,0xE2,0x06,0x43,0x01,0x01,0x2A,0x02,0xA8,
						0x00,0xCA,0x00,0x05,0x65,0x03,0x40,0x01,0x01};
				req_type[0] = 0x01;
				set_node_data[4] = node_id;
				if(int_mode == 0){			// Celsius
					set_node_data[9] = 0x22;
					if(int_degree>=26){
						int tempValue = int_degree*10;
						highDegreeData = Integer.toHexString(tempValue).substring(0, 1);
						lowDegreeData = Integer.toHexString(tempValue).substring(1, 3);
					}else{
						lowDegreeData = Integer.toHexString(int_degree*10).substring(0, 2);
					}
				}else{
					// Fahrenheit
					int tempValue = (int) Math.round((double)int_degree*1.8+32)*10;	
					highDegreeData =Integer.toHexString(tempValue).substring(0, 1);
					lowDegreeData = Integer.toHexString(tempValue).substring(1, 3);
				}
				
				int high2 = (Integer.parseInt(highDegreeData, 16));
				int low2 = (Integer.parseInt(lowDegreeData, 16));
				
				set_node_data[10] = high2;
				set_node_data[11] = low2;
				// Index 16 is the node byte of the second, power frame, and index 20 carries its
				// value int_nwi.
				set_node_data[16] = node_id;
				set_node_data[20] = int_nwi;
			}
			break;
		default :
			break;
		}
		
		// send_cmd_data refers to the same array as set_node_data. It is not a copy.
		send_cmd_data = set_node_data;
		send_zwave_type = cmd;
		if (Admin_data[0] != null && !Admin_data[0].equals("")) {
			new zwave_binery_on_off().execute(cd.camId);
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,1);
			is_reSend_cmd = true;
			systime = (long) 0;
			createDialog(9).show();
		}
	}

	/**
	 * Builds and sends the frames of the air-conditioner remote: fan speed, power,
	 * learned keys and channel data.
	 */
	public void send_air_cmd(int cmd, int node_id, int int_nwi, int int_mode) {
		Log.i("RileyTest", "send_air_cmd: cmd = " + cmd + ", node id = " + node_id + ", value = " + int_nwi);
		
		switch (cmd) {
		case 777 :
			set_node_data = new int[]{0x00,0xCA,0x00,0x08,0x65,0x06,0x70,0x04,0x1B,0x02,0x01,0x8B};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			set_node_data[10] = int_nwi;
			set_node_data[11] = int_mode;
			break;
		case 888 :
			set_node_data = new int[]{0x00,0xCA,0x00,0x08,0x65,0x06,0x70,0x04,0x1B,0x02,0x01,0x8B};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			set_node_data[10] = int_nwi;
			set_node_data[11] = int_mode;
			break;
		case 2000 :
			// The value at index 4 is always replaced by node_id. Index 9 takes the channel, and
			// index 17 depends on the mode.
			set_node_data = new int[]{0x00,0xCA,0x00,0x0E,9999,0x0C,0x60,0x0D,0x00,0x01,0x70,0x07,0x00,0x00,0x02,0x01,0x01,0x27};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			set_node_data[9] = int_nwi;
			if(int_mode == 0){
				set_node_data[17] = 0x24;
			}else{
				set_node_data[17] = 0x27;
			}
			break;
		case 3000 :
			Log.e("morgan", "send_air_cmd: get 0x19");
			// The value is kept in airLearnValueTemp, and only the node goes into this frame.
			airLearnValueTemp = int_nwi;
			set_node_data = new int[]{0x00,0xCA,0x00,0x05,0x65,0x03,0x70,0x05,0x19};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			break;
		case 4000 :
			set_node_data = new int[]{0x00,0xCA,0x00,0x05,0x65,0x03,0x70,0x05,0x1B};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			break;
		case 5000 :
			set_node_data = new int[]{0x00,0xD3,0x00,0x04,0x00,0x00,0x00,0x01};
			req_type[0] = 0x00;
			set_node_data[7] = node_id;
			break;
		case 6000 :
			set_node_data = new int[]{0x00,0xCA,0x00,0x08,0x65,0x06,0x70,0x04,0x1B,0x02,0x00,0x00};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			break;
		case 11001 :
			// The frame below is built from z_Data.node_id and settingChannelValue. The node_id
			// argument is not used here.
			ZwaveRequestDataFactory.createGetConfioZmoteKeyLearnResult(z_Data.node_id, settingChannelValue);
			set_node_data  = new int[]{
	                0x00,
	                0xCA,
	                0x00,
	                0x09,
	                z_Data.node_id,
	                0x07,
	                0x60,
	                0x0D,
	                0x00,
	                settingChannelValue,
	                0x70,
	                0x05,
	                0x1A
	        };
			req_type[0] = 1;
			break;
		case 999 :
			set_node_data = new int[]{0x00,0xCA,0x00,0x07,0x65,0x05,0x70,0x04,0x1B,0x01,0x01};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			set_node_data[10] = 0;
			break;
		case 1000 :
			// ZXT600 devices use a 12-byte frame with the value at index 11. Other devices use an
			// 11-byte frame with the value at index 10. The break inside the if skips the second
			// form.
			if (DeviceUtil.isZXT600(z_Data.manufacturerId)) {
				Log.i("morgan", "send_air_cmd: send 1000 zxt600 = " + int_nwi);
				set_node_data = new int[]{0x00,0xCA,0x00,0x08,0x65,0x06,0x70,0x04,0x19,0x02,0x00,0x00};
				req_type[0] = 0x01;
				set_node_data[4] = node_id;
				set_node_data[11] = int_nwi;
				break;
			}
			Log.i("morgan", "send_air_cmd: send 1000 zxt120 = " + int_nwi);
			set_node_data = new int[]{0x00,0xCA,0x00,0x07,0x65,0x05,0x70,0x04,0x19,0x01,0x00};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			set_node_data[10] = int_nwi;
			break;
		case 1001 :
			set_node_data = new int[]{0x00,0xCA,0x00,0x05,0x65,0x03,0x70,0x05,0x1A};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			break;
		// 1002 and 1003 build the same frame.
		case 1002 :
		case 1003 :
			set_node_data = new int[]{0x00,0xD3,0x00,0x04,0x00,0x00,0x00,0x01};
			req_type[0] = 0x00;
			set_node_data[7] = node_id;
			break;
		default : 
			break;
		}
		send_cmd_data = set_node_data;
		send_zwave_type = cmd;
		if (Admin_data[0] != null && !Admin_data[0].equals("")) {
			new zwave_binery_on_off().execute(cd.camId);
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,1);
			is_reSend_cmd = true;
			systime = (long) 0;
			createDialog(9).show();
		}
	}
	
	/**
	 * Types 123 and 321 send at once; 111, 222 and 333 only store a part of the status
	 * request, and 999 joins the stored parts and sends them.
	 */
	public void send_air_cmd(int cmd, int node_id, int int_nwi) {
		switch (cmd) {
		case 123 :
			set_node_data = new int[]{0x00,0xCA,0x00,0x05,0x65,0x03,0x40,0x01,0x01};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			set_node_data[8] = int_nwi;
			Log.e("morgan", " 123 setValue= " + int_nwi);
			send_zwave_type = cmd;
			if (Admin_data[0] != null && !Admin_data[0].equals("")) {
				new zwave_binery_on_off().execute(cd.camId);
			} else {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,1);
				is_reSend_cmd = true;
				systime = (long) 0;
				createDialog(9).show();
			}
			break;
		case 321 :
			set_node_data = new int[]{0x00,0xCA,0x00,0x05,0x65,0x03,0x40,0x01,0x01};
			req_type[0] = 0x01;
			set_node_data[4] = node_id;
			set_node_data[8] = int_nwi;
			Log.e("morgan", " 321 setValue= " + int_nwi);
			send_zwave_type = cmd;
			if (Admin_data[0] != null && !Admin_data[0].equals("")) {
				new zwave_binery_on_off().execute(cd.camId);
			} else {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,1);
				is_reSend_cmd = true;
				systime = (long) 0;
				createDialog(9).show();
			}
			break;
		case 111 :
			set_node_data3 = new int[]{0x00,0xCA,0x00,0x07,0x65,0x05,0x43,0x01,0x01,0x01,0x15};
			req_type[0] = 0x01;
			set_node_data3[4] = node_id;
			set_node_data3[10] = int_nwi;
			Log.e("morgan", " 111 setValue= " + int_nwi);
			break;
		case 222 :
			set_node_data1 = new int[]{0x00,0xCA,0x00,0x05,0x65,0x03,0x40,0x01,0x01};
			req_type[0] = 0x01;
			set_node_data1[4] = node_id;
			set_node_data1[8] = int_nwi;
			Log.e("morgan", " 222 setValue= " + int_nwi);
			break;
		case 333 :
			set_node_data2 = new int[]{0x00,0xCA,0x00,0x05,0x65,0x03,0x44,0x01,0x02};
			req_type[0] = 0x01;
			set_node_data2[4] = node_id;
			set_node_data2[8] = int_nwi;
			Log.e("morgan", " 333 setValue= " + int_nwi);
			break;
		case 999 :
			// All three parts must have been filled by 111, 222 and 333 first. They are joined in
			// the order power, fan, temperature.
			set_node_data = new int[set_node_data1.length + set_node_data2.length + set_node_data3.length];
			req_type[0] = 0x01;
		    for (int i = 0; i < set_node_data.length; i++) {
		        if (i < set_node_data1.length) {
		            set_node_data[i] = set_node_data1[i];
		        } else if (i < set_node_data1.length + set_node_data2.length) {
		            set_node_data[i] = set_node_data2[i - set_node_data1.length];
		        } else {
		            set_node_data[i] = set_node_data3[i - set_node_data1.length - set_node_data2.length];
		        }
		    }
		    // With power off only the power frame is sent
		    if(set_node_data1[8] == 0){
		    	set_node_data = set_node_data1;
		    }
		    send_zwave_type = cmd;
		    if (Admin_data[0] != null && !Admin_data[0].equals("")) {
		    	// For ZXT600 with power on, the handler is sent message 3 with the parts kept in
		    	// separate fields. The joined frame is not sent.
		    	if (DeviceUtil.isZXT600(z_Data.manufacturerId) && set_node_data1[8] != 0) {
		    		// The three parts are sent one after another by the handler
		    		airStatusRequestData = set_node_data1;
		    		temperatureRequestData = set_node_data3;
		    		fanPowerRequestData = set_node_data2;
		    		airControlProcessHandler.sendEmptyMessage(3);
		    		return;
		    	}
		    	new zwave_binery_on_off().execute(cd.camId);
		    } else {
		    	InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		    	imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,1);
		    	is_reSend_cmd = true;
		    	systime = (long) 0;
		    	createDialog(9).show();
		    }
		    break;
		default : 
			break;
		}
	}
	private Handler airControlProcessHandler;
	private int[] airStatusRequestData;
	private int[] temperatureRequestData;
	private int[] fanPowerRequestData;
	
	/**
	 * chanelArr and endPoint need two entries for type 24 and one for type 23. For any other type,
	 * the last set_node_data is sent unchanged.
	 */
	public void send_zwave_cmd(int cmd, int node_id, int int_nwi, int int_mode, int int_degree, int int_fan,ArrayList<Integer> chanelArr,ArrayList<Integer> endPoint,boolean resend_data) {
		switch (cmd) {
		case 24 :
			req_type[0] = 0x01;
			set_node_data = new int[]{
					0x00,0xCA,0x00,0x0F,0x0e,
					0x0D,0x33,0x05,0x0A,0x02,
					0x35,0x03,0x0F,0x04,0x35,
					0x00,0x00,0x01,0x00,
					0x00,0xCA,0x00,0x05,0x3B,
					0x03,0x26,0x01,0x63
			};
			// The first frame addresses the left channel and endpoint.
			set_node_data[4] = chanelArr.get(0);
			set_node_data[6] = endPoint.get(0);
			set_node_data[10] = int_mode;
			set_node_data[12] = int_degree;
			set_node_data[14] = int_fan;
			
			//right channelId
			set_node_data[23] = chanelArr.get(1);
			//right endPoint
			set_node_data[25] = endPoint.get(1);
			break;
		case 23 :
			req_type[0] = 0x01;
			set_node_data = new int[]{
					0x00,0xCA,0x00,0x0F,0x0e,
					0x0D,0x33,0x05,0x0A,0x02,
					0x35,0x03,0x0F,0x04,0x35,
					0x00,0x00,0x01,0x00
			};
			set_node_data[4] = chanelArr.get(0);
			set_node_data[6] = endPoint.get(0);
			set_node_data[10] = int_mode;
			set_node_data[12] = int_degree;
			set_node_data[14] = int_fan;

			break;
			
		default : 
			break;
		}
		setFadeOutAnim(currentProgressBtn);
		send_zwave_type = cmd;
		if (Admin_data[0] != null && !Admin_data[0].equals("")) {
			new zwave_binery_on_off().execute(cd.camId);
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,1);
			is_reSend_cmd = true;
			// Unlike the other send paths, this one does not reset systime.
			createDialog(9).show();
		}
		
	}
}
