package com.cydenex.mCamView2;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity for a live camera view that also builds Z-Wave command frames and hands them to
 * zwave_binery_on_off for sending.
 */
public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

	CameraData cd;
	boolean is_setting_muti_switch_value = false;
	boolean get_all_node_status = false;
	private CameraData gatewayCameraData;

	Button currentProgressBtn = null;
	int muti_switch_value;
	int selete_room_id;
	int set_cmd_node_id;
	int[] set_node_data;
	int[] set_node_data1;
	int switch_muti_node_id;

	/**
	 * Only slot 0 is used here: 1 means the command changes state and needs a saved account first,
	 * 0 means a query that is sent without that check.
	 */
	int req_type[] = { 0, 0, 0, 0, 0 };

	/**
	 * Room command templates are fields, so index 7 written by one call (room id or node id) stays
	 * in place for later calls that leave it alone.
	 */
	int[] ROOM_REMOVE_DATA = { 0, 213, 0, 4, 0, 0, 0, 0 };
	int[] ROOM_ROOM_ADD_A_NODE_DATA = { 0, 214, 0, 5, 0, 0, 0, 1, 61 };
	int[] ROOM_REMOVE_A_NODE_DATA = { 0, 215, 0, 5, 0, 0, 0, 1, 103 };
	int[] ROOM_SET_NAME_DATA = {  0, 216, 0, 4, 0, 0, 0,  0};
	int[] ROOM_GET_INFO_DATA = {  0, 217, 0, 4, 0, 0, 0,  1};
	int[] ROOM_GET_ALL_INFO_DATA = {  0, 218, 0, 4, 0, 0, 0,  0};
	int[] ROOM_TOTAL_ROOMS_DATA = {  0, 219, 0, 4, 0, 0, 0,  0};
	int[] ROOM_SET_PARAMETERS = {  0, 220, 0, 14, 0, 0, 0,  1, 5,  0x86,  3,  61,  61,  61,  0,  0, 0, 0 };
	int send_type = -1;
	Map<String, Integer> cmd_ack_node_id_map = new HashMap<String, Integer>();
	int []send_room_cmd_multicast_data_for_multilevel = null;
	int []send_room_cmd_multicast_data_for_binary = null;
	private DatagramSocket sock_6037 = null;

	@SuppressWarnings("resource")
	void checkPtzStatus() {
		new Thread() {
			public void run() {
				// check PTZ status
				byte[] CSTM_GET_PTZ_STATUS = { (byte) 0xAB, (byte) 0xCD, 0x00, 0x06, 0x01, 0x56, 0x01, // PTZ_STATUS
						0x01, (byte) VideoChannelManager.getInstance().getChanel(cd.camId), (byte) 0xFE };

				InetAddress remoteIP;
				try {
					remoteIP = InetAddress.getByName("127.0.0.1");
					DatagramPacket conn = new DatagramPacket(CSTM_GET_PTZ_STATUS, CSTM_GET_PTZ_STATUS.length, remoteIP, 6037);
					try {
						sock_6037.send(conn);
						Log.i("LiveVideoActivityZ", "checkPtzStatus sent!");
					} catch (IOException ie) {
						Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
				}
			}
		}.start();
	}
	
		/**
		 * Sends a single Z-Wave command picked by msg_type, filling set_node_data and send_type
		 * for the async task. An unknown msg_type leaves the previous set_node_data and
		 * req_type[0] as they were, so the last frame is sent again.
		 */
		public void send_zwave_cmd(int msg_type, int node_id, int parameter1, int parameter2, int parameter3, int parameter4)
		{
			// The templates are rebuilt on every call, so changes made to them below never carry
			// over to the next command.
			int[] ON_OFF_GET_ALL_NODE_STATUS_DATA = {  0, 207, 0, 4, 0, 0, 0,  0, 0, 205, 0, 4, 0, 0, 0, 0, 0, 218, 0, 4, 0, 0, 0,  0};
			int[] ON_OFF_GET_ALL_NODE_STATUS_DATA_ONLY_ONOFF_NODE = {  0, 207, 0, 4, 0, 0, 0,  0 };
			int[] ON_OFF_GET_PROTOCOL_DATA = {  0, 240, 0, 4, 0, 0, 0,  0 };
			int[] SWITCH_ON_DATA = {  0, 202, 0, 5, 6, 3, 38, 1, 99 };
			int[] SWITCH_OFF_DATA = {  0, 202, 0, 5, 6, 3, 38, 1, 0};
			int[] MUTILEVEL_SET_LEVEL_DATA = {  0, 202, 0, 15, 14, 13, 51, 5, 10, 2, 53, 3, 15, 4, 53, 0, 0, 1, 0};
			int[] MULTILEVEL_SWITCH_ON_DATA = {  0, 202, 0, 9, 23, 7, 96, 13, 0, 1, 37, 1, 0xFF };
			int[] MULTILEVEL_SWITCH_OFF_DATA = {  0, 202, 0, 9, 23, 7, 96, 13, 0, 0, 37, 1, 0 };
			int[] MULTILEVEL_SWITCH_BOTH_DATA = {  0, 202, 0, 9, 23, 7, 96, 13, 0, 1, 37, 1, 0xFF, 0, 202, 0, 9, 23, 7, 96, 13, 0, 0, 37, 1, 0 };
			int[] NOTIFICATION_SET_DATA = {  0, 202, 0, 10, 6, 8, 113, 5, 0, 0, 0, 0, 1, 2 };
			send_type = msg_type;
			switch (msg_type) {
			case 24:
				req_type[0] = 0;
				set_node_data = ON_OFF_GET_ALL_NODE_STATUS_DATA;
				break;
			case 5:
				req_type[0] = 0;
				set_node_data = ON_OFF_GET_ALL_NODE_STATUS_DATA_ONLY_ONOFF_NODE;
				break;
			case 51:
				req_type[0] = 0;
				set_node_data = ON_OFF_GET_PROTOCOL_DATA;
				break;
			case 11:
				// Index 4 carries the target node and index 6 the command class; index 8 holds the
				// value.
				SWITCH_ON_DATA[4] = node_id;
				SWITCH_ON_DATA[6] = parameter1;
				req_type[0] = 1;
				set_node_data = SWITCH_ON_DATA;
				Log.e("LiveVideoActivityZ", "node_class : "+parameter1);
				// Classes 0x66 and 0x62 are sent 0xFF. Any other class outside 0x25 and 0x26 keeps
				// the template value of 99.
				if(0x66 == parameter1 || 0x62 == parameter1)
				{
					setFadeInAnim(currentProgressBtn);
					set_node_data[8] = 0xFF;//mostly is door lock switch
				}
				else if (0x25 == parameter1)
				{
					setFadeOutAnim(currentProgressBtn);
					set_node_data[8] = 0xFF;
				}
				else if (0x26 == parameter1)
				{
					if(0 == muti_switch_value){
						setFadeInAnim(currentProgressBtn);
					}else{
						setFadeOutAnim(currentProgressBtn);
					}
					// A pending value from muti_switch_value is used once, then the flag is
					// cleared, so the next on command falls back to 99.
					if(is_setting_muti_switch_value)
					{
						set_node_data[8] = this.muti_switch_value;
						is_setting_muti_switch_value = false;
					}else
					{
						set_node_data[8] = 99;
					}
					
				}
				break;
			case 12:
				SWITCH_OFF_DATA[4] = node_id;
				SWITCH_OFF_DATA[6] = parameter1;
				req_type[0] = 1;
				set_node_data = SWITCH_OFF_DATA;
				if(0x62 == parameter1)
				{
					setFadeOutAnim(currentProgressBtn);
				}else
				{
					setFadeInAnim(currentProgressBtn);
				}
				break;
			// Only even indexes from 4 to 14 are written; the odd ones keep their template bytes.
			case 4:
			{
				MUTILEVEL_SET_LEVEL_DATA[4] = node_id;
				MUTILEVEL_SET_LEVEL_DATA[6] = parameter1;
				MUTILEVEL_SET_LEVEL_DATA[8] = 0x05;
				MUTILEVEL_SET_LEVEL_DATA[10] = parameter2;//Level
				MUTILEVEL_SET_LEVEL_DATA[12] = parameter3;//Duration
				MUTILEVEL_SET_LEVEL_DATA[14] = parameter4;
				req_type[0] = 1;
				set_node_data = MUTILEVEL_SET_LEVEL_DATA;
				setFadeOutAnim(currentProgressBtn);
			}
				break;
			// Leaves set_node_data unchanged and only raises get_all_node_status, so the frame
			// from the previous command is what gets sent.
			case 13:
				req_type[0] = 1;
				get_all_node_status = true;
				break;
			case 14:
				// Uses the room chosen earlier in selete_room_id, not node_id.
				ROOM_REMOVE_DATA[7] = selete_room_id;
				req_type[0] = 1;
				set_node_data = ROOM_REMOVE_DATA;
				get_all_node_status = true;
				break;
			case 15:
				req_type[0] = 1;
				set_node_data = ROOM_ROOM_ADD_A_NODE_DATA;
				get_all_node_status = true;
				break;	
			case 16:
				req_type[0] = 1;
				set_node_data = ROOM_REMOVE_A_NODE_DATA;
				get_all_node_status = true;
				break;
			case 17:
				ROOM_SET_NAME_DATA[7] = set_cmd_node_id;
				req_type[0] = 1;
				set_node_data = ROOM_SET_NAME_DATA;
				get_all_node_status = true;
				break;
			case 18:
				req_type[0] = 0;
				set_node_data = ROOM_GET_INFO_DATA;
				get_all_node_status = true;
				break;
			case 19:
				req_type[0] = 0;
				set_node_data = ROOM_GET_ALL_INFO_DATA;
				break;
			case 20:
				req_type[0] = 1;
				set_node_data = ROOM_TOTAL_ROOMS_DATA;
				break;
			case 21:
				req_type[0] = 1;
				set_node_data = ROOM_SET_PARAMETERS;
				break;	
			case 225:
				NOTIFICATION_SET_DATA[4] = node_id;
				// A parameter2 outside 0 to 6 leaves bytes 12 and 13 at the template's 1 and 2.
				switch (parameter2) {
				case 0:
					NOTIFICATION_SET_DATA[12] = 0;
					NOTIFICATION_SET_DATA[13] = 0;
					break;
				case 1:
					NOTIFICATION_SET_DATA[12] = 1;
					NOTIFICATION_SET_DATA[13] = 1;
					break;
				case 2:
					NOTIFICATION_SET_DATA[12] = 6;
					NOTIFICATION_SET_DATA[13] = 22;
					break;
				case 3:
					NOTIFICATION_SET_DATA[12] = 7;
					NOTIFICATION_SET_DATA[13] = 1;
					break;
				case 4:
					NOTIFICATION_SET_DATA[12] = 10;
					NOTIFICATION_SET_DATA[13] = 1;
					break;
				case 5:
					NOTIFICATION_SET_DATA[12] = 10;
					NOTIFICATION_SET_DATA[13] = 2;
					break;
				case 6:
					NOTIFICATION_SET_DATA[12] = 10;
					NOTIFICATION_SET_DATA[13] = 3;
					break;
				}
				req_type[0] = 1;
				set_node_data = NOTIFICATION_SET_DATA;
				setFadeOutAnim(currentProgressBtn);
				break;
			case 30:
				// These cases take the node from switch_muti_node_id, not node_id. parameter2 sets
				// byte 9, and in case 32 parameter3 sets the same byte (22) of the second frame.
				MULTILEVEL_SWITCH_ON_DATA[4] = switch_muti_node_id;
				MULTILEVEL_SWITCH_ON_DATA[9] = parameter2;
				req_type[0] = 1;
				set_node_data = MULTILEVEL_SWITCH_ON_DATA;
				setFadeOutAnim(currentProgressBtn);
				break;
			case 31:
				MULTILEVEL_SWITCH_OFF_DATA[4] = switch_muti_node_id;
				MULTILEVEL_SWITCH_OFF_DATA[9] = parameter2;
				req_type[0] = 1;
				set_node_data = MULTILEVEL_SWITCH_OFF_DATA;
				setFadeInAnim(currentProgressBtn);
				break;
			case 32:
				MULTILEVEL_SWITCH_BOTH_DATA[4] = switch_muti_node_id;
				MULTILEVEL_SWITCH_BOTH_DATA[9] = parameter2;
				MULTILEVEL_SWITCH_BOTH_DATA[17] = switch_muti_node_id;
				MULTILEVEL_SWITCH_BOTH_DATA[22] = parameter3;
				req_type[0] = 1;
				set_node_data = MULTILEVEL_SWITCH_BOTH_DATA;
				setFadeOutAnim(currentProgressBtn);
				break;
			}
			
			// A gateway entry, when present, takes over from the camera entry both for the account
			// check and for the camId used to send.
			String account_set = getCurrentZwaveCameraData().save_account;
			
			if(1 == req_type[0])
			{
				// With no saved account nothing is sent: the soft keyboard is toggled and dialog 8
				// is shown instead.
				if (account_set == null || account_set.equals("")) {
					InputMethodManager inputMngr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMngr.toggleSoftInput(2, 1);
					showDialog(8);
				} else
					new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
			}else
			{
				new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
			}
		}
	
		/**
		 * List form of send_zwave_cmd for room-wide on/off (22) and a level-plus-switch pair (23).
		 * node_id_array and node_id_class are read by matching index and must have the same
		 * length.
		 */
		public void send_zwave_cmd(int msg_type, int node_id, int parameter1, 
				int parameter2, int parameter3, int parameter4,
				ArrayList<Integer> node_id_array, ArrayList<Integer> node_id_class, boolean is_on)
		{
			send_type = msg_type;
			int[] MULTILEVEL_ON_OFF_LIST_DATA = {  0, 202, 0, 5, 6, 3, 38, 1, 0 };
			switch (msg_type) {
			case 22:
				req_type[0] = 1;
				// With more than one node, the nodes are split by class. Classes other than 0x25
				// and 0x26 are still recorded in cmd_ack_node_id_map but are put in neither list.
				if(node_id_array.size() > 1)
				{
					int size = node_id_array.size();
					ArrayList <Integer> binary_node_id_list = new ArrayList<Integer>();
					ArrayList <Integer> multilevel_node_id_list = new ArrayList<Integer>();
					 cmd_ack_node_id_map.clear();
					for(int i = 0 ; i < size ; i++){
						if((0x25) == node_id_class.get(i)){
							binary_node_id_list.add(node_id_array.get(i));
						}else if((0x26) == node_id_class.get(i)){
							multilevel_node_id_list.add(node_id_array.get(i));
						}
						// The map key is the node id as a decimal string, and the map is cleared
						// first so it only holds this batch.
						cmd_ack_node_id_map.put(node_id_array.get(i)+"" , node_id_array.get(i));
						Log.i("LiveVideoActivityZ", "Add node id = "+String.valueOf(node_id_array.get(i))
								+", cmdClass = " + String.valueOf(node_id_class.get(i)));
					}
					int binary_size = binary_node_id_list.size();
					int multilevel_size = multilevel_node_id_list.size();
					int multilevel_value = is_on ? 0x63 : 0x00;
					int binary_value = is_on ? 0xFF : 0x00;
					if(binary_size > 0){
						// Length is node count plus 9: 5 header bytes, one byte per node id, then
						// 4 trailer bytes. For example, 3 nodes give an array of 12 with byte 3
						// set to 8.
						send_room_cmd_multicast_data_for_binary = 
								new int[binary_size+9];
					}
					if(multilevel_size > 0){
						send_room_cmd_multicast_data_for_multilevel = 
								new int[multilevel_size+9];
					}
					// With exactly one node of each class, two unicast frames of 9 bytes each are
					// built back to back. Both frames carry binary_value.
					if( 1 == binary_size && 1 == multilevel_size){
						MULTILEVEL_ON_OFF_LIST_DATA = new int[18];
						MULTILEVEL_ON_OFF_LIST_DATA [1] = 202;
						MULTILEVEL_ON_OFF_LIST_DATA [3] = 5;
						MULTILEVEL_ON_OFF_LIST_DATA [4] = binary_node_id_list.get(0);
						MULTILEVEL_ON_OFF_LIST_DATA [5] = 3;
						MULTILEVEL_ON_OFF_LIST_DATA [6] = 0x25;
						MULTILEVEL_ON_OFF_LIST_DATA [7] = 1;
						MULTILEVEL_ON_OFF_LIST_DATA [8] = binary_value;
						MULTILEVEL_ON_OFF_LIST_DATA [10] = 202;
						MULTILEVEL_ON_OFF_LIST_DATA [12] = 5;
						MULTILEVEL_ON_OFF_LIST_DATA [13] = multilevel_node_id_list.get(0);
						MULTILEVEL_ON_OFF_LIST_DATA [14] = 3;
						MULTILEVEL_ON_OFF_LIST_DATA [15] = 0x26;
						MULTILEVEL_ON_OFF_LIST_DATA [16] = 1;
						MULTILEVEL_ON_OFF_LIST_DATA [17] = binary_value;
					}else
					{
						if(binary_size > 0){
							send_room_cmd_multicast_data_for_binary[1] = 221;
							send_room_cmd_multicast_data_for_binary[3] = binary_size + 5;
							send_room_cmd_multicast_data_for_binary[4] = binary_size;
							int countq = 5;
							for(int i = 0 ; i < binary_size ; i++){
								send_room_cmd_multicast_data_for_binary[countq] = binary_node_id_list.get(i);
								countq ++;
							}
							send_room_cmd_multicast_data_for_binary[countq] = 3;
							send_room_cmd_multicast_data_for_binary[countq+1] = 0x25;
							send_room_cmd_multicast_data_for_binary[countq+2] = 1;
							send_room_cmd_multicast_data_for_binary[countq+3] = binary_value;
						}
						if(multilevel_size > 0){
							send_room_cmd_multicast_data_for_multilevel[1] = 221;
							send_room_cmd_multicast_data_for_multilevel[3] = multilevel_size+5;
							send_room_cmd_multicast_data_for_multilevel[4] = multilevel_size;
							int countq = 5;
							for(int i = 0 ; i < multilevel_size ; i++){
								send_room_cmd_multicast_data_for_multilevel[countq] = multilevel_node_id_list.get(i);
								countq ++;
							}
							send_room_cmd_multicast_data_for_multilevel[countq] = 3;
							send_room_cmd_multicast_data_for_multilevel[countq+1] = 0x26;
							send_room_cmd_multicast_data_for_multilevel[countq+2] = 1;
							send_room_cmd_multicast_data_for_multilevel[countq+3] = multilevel_value;
						}
						// Only one multicast frame is sent per call. The binary one wins when both
						// exist, and the multilevel array then stays in its field unsent. If
						// neither list has nodes, the field kept from an earlier call is used, or
						// null if none.
						if(binary_size > 0){
							MULTILEVEL_ON_OFF_LIST_DATA = send_room_cmd_multicast_data_for_binary;
						}else{
							MULTILEVEL_ON_OFF_LIST_DATA = send_room_cmd_multicast_data_for_multilevel;
						}
					}
				}
				else
				{
					// With one node, the template's off value of 0 stays unless is_on is set. An
					// empty list throws here.
					MULTILEVEL_ON_OFF_LIST_DATA [4] = node_id_array.get(0);
					MULTILEVEL_ON_OFF_LIST_DATA [6] = node_id_class.get(0);
					// When is_on is set and the class is neither 0x25 nor 0x26, the frame still
					// goes out with value 0.
					if(is_on ){
						if(0x25 == node_id_class.get(0))
							MULTILEVEL_ON_OFF_LIST_DATA [8] = 0xff;
						else if(0x26 == node_id_class.get(0))
							MULTILEVEL_ON_OFF_LIST_DATA [8] = 0x63;
					}
					
				}
				set_node_data = MULTILEVEL_ON_OFF_LIST_DATA;
				break;
			case 23:
			{
				req_type[0] = 1;
				setFadeOutAnim(currentProgressBtn);
				// level set for the first node followed by a multilevel switch set for the second node
				int[] LEVEL_AND_SWITCH_DATA = { 0, 202, 0, 15, 14, 13, 51, 5, 10, 2, 53, 3, 15, 4, 53, 0, 0, 1, 0,
						0, 202, 0, 5, 59, 3, 38, 1, 99 };
				// Needs at least two entries in each list. Index 23 is the second node, in the
				// frame that starts at index 19.
				set_node_data = LEVEL_AND_SWITCH_DATA;
				set_node_data[8] = 0x05;
				set_node_data[4] = node_id_array.get(0);
				set_node_data[6] = node_id_class.get(0);
				set_node_data[10] = parameter2;
				set_node_data[12] = parameter3;
				set_node_data[14] = parameter4;
				set_node_data[23] = node_id_array.get(1);
				set_node_data[25] = node_id_class.get(1);
			}
				break;
			}
			
			String account_set = getCurrentZwaveCameraData().save_account;
			String password_set = getCurrentZwaveCameraData().save_password;
			
			if(1 == req_type[0])
			{
				if (account_set == null || account_set.equals("")) {
					InputMethodManager inputMngr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMngr.toggleSoftInput(2, 1);
					showDialog(8);
				} else
					new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
			}else
			{
				new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
			}

		}
	
	/**
	 * Falls back to cd when no gateway entry is set.
	 */
	private CameraData getCurrentZwaveCameraData() {

		if( gatewayCameraData== null){
			return cd;
		}
		return gatewayCameraData;
	}

}
