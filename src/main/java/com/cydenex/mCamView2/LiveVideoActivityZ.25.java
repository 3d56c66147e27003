package com.cydenex.mCamView2;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

public class LiveVideoActivityZ extends FragmentActivity implements
		View.OnTouchListener, ViewPager.OnPageChangeListener,
		View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
		SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
		ZwaveDeviceUpdateListener.LiveUpdateListener 
{
	private class SwitchButtonClickListener implements View.OnClickListener {
		ZwaveAllInfoData.CmdStatus cmd_data;
		Button btn;
		Button progress_btn;
		int node_id;

		public SwitchButtonClickListener(ZwaveAllInfoData.CmdStatus cmd_data,
				Button btn, int node_id, Button progress_btn) {
			this.cmd_data = cmd_data;
			this.btn = btn;
			this.node_id = node_id;
			this.progress_btn = progress_btn;
		}

		public SwitchButtonClickListener() {

		}

		@Override
		public void onClick(View v) {
		}
	}
	private class RoomTempClickListener implements View.OnClickListener {
		int position;
		String scale;
		String text;
		ZwaveRoomInfoData room_data;

		private RoomTempClickListener(int position, String text, String scale,
				ZwaveRoomInfoData room_data) {
			super();
			this.position = position;
			this.text = text;
			this.scale = scale;
			this.room_data = room_data;
		}

		public void onClick(View v) {
			// The sensor string is expected as "value,scale"; data[1] throws if no comma is
			// present.
			String tempature_data = getSensorValueForSingleRoom(room_data);

			String data[] = tempature_data.split(",");
			// The flag flips on every tap, so successive taps alternate between Celsius and
			// Fahrenheit; at its initial -1 neither branch runs and nothing changes.
			if (cd.temperature_scale_is_Celsius == 0) {
				cd.temperature_scale_is_Celsius = 1;
				if (data[1].equals("\u00b0C")) {
					Room_temperature_text[position].setText(data[0]);
				} else {
					double newData = Double.parseDouble(data[0]);
					// Fahrenheit to Celsius, rounded to a whole degree: 77 becomes 25.
					newData = (newData - 32) * 5 / 9;
					// This assignment changes only the listener's own field and is not shown in
					// the text.
					scale = "\u00b0C";
					Integer IntegerObj = new Integer((int) Math.round(newData));
					Room_temperature_text[position].setText(IntegerObj.toString());

				}
			} else if (cd.temperature_scale_is_Celsius == 1) {
				cd.temperature_scale_is_Celsius = 0;
				if (data[1].equals("\u00b0F")) {
					Room_temperature_text[position].setText(data[0]);
				} else {
					double newData = Double.parseDouble(data[0]);
					// Celsius to Fahrenheit, rounded to a whole degree: 25 becomes 77.
					newData = (newData * 9 / 5) + 32;
					scale = "\u00b0F";

					Integer IntegerObj = new Integer((int) Math.round(newData));
					Room_temperature_text[position].setText(IntegerObj.toString());
				}
			}
			
			updateZwaveRoomSensorUI();
			
		}
	}
	private class SetZwavePushSettingstatusTask extends AsyncTask<String, Void, byte[]> {

		String push_register = SplashScreen.registrationId;
		String deviced_ID=SplashScreen.deviceId;
		String igetui_app_key =  NewHomeListPage.app_key;
		String igetui_master_secret =  NewHomeListPage.master_secret;
		String igetui_client_id =   NewHomeListPage.client_id;
		
		protected byte[] doInBackground(String... params) {
			try {
				
				// With the igetui push service the camera's register id stands in for a missing
				// client id, and fields 211 to 213 replace the register id field 165.
				if(NewHomeListPage.support_igetui)
				{
					if(igetui_client_id == null)
					{  
						// fall back to the camera's register id
						igetui_client_id=cd.registerId;
					}
				}
				char unsignedShort=0;
				String top_camID=null;
				top_camID= params[0];
				if (NewHomeListPage.Debug_only) {
				Log.i("LiveVideoActivityZ", "push_register =====" + push_register);
				Log.i("LiveVideoActivityZ", "push_deviced =====" + deviced_ID);
				}
				// The receive below waits up to 35 seconds before the task gives up and returns
				// null.
				sock_6037.setSoTimeout(35 * 1000);
				// The builder is static and replaced here, so two of these tasks running at once
				// would share and corrupt one packet.
				ByteArrayList.list = new ArrayList<Byte>();

				/* magic */
				ByteArrayList.list.add((byte) 0xAB);
				ByteArrayList.list.add((byte) 0xCD);
				/* length 2 bytes */
				ByteArrayList.list.add((byte) 0);
				ByteArrayList.list.add((byte) 0);
				/* flags */
				ByteArrayList.list.add((byte) 2);
				int push_num =0;
				// setMessageType
				ByteArrayList.add2(164);
				//setTMLCams
				ByteArrayList.add2(2,top_camID);
				// Admin_data[0] is the user_name. 
				ByteArrayList.add2(14,LiveVideoActivityZ.this.Admin_data[0]);
				ByteArrayList.add2(15,LiveVideoActivityZ.this.Admin_data[1]);
				
				if(NewHomeListPage.support_igetui){
					ByteArrayList.add(211,igetui_app_key);
					ByteArrayList.add(212,igetui_client_id);
					ByteArrayList.add(213,igetui_master_secret);
				}else{
				//setPushRegisterID
				ByteArrayList.add2(165,push_register);
				}
				ByteArrayList.add2(210,deviced_ID);
				ByteArrayList.add2(166, cd.push_event);
				//setCameraname
				ByteArrayList.add2(176, cd.name);
				
				String get_camid_string="";
				get_camid_string =""+cd.camId;
				 // non-disable node_id Map
				Map<String, LinkedList<ZwaveEventObject>> camid_Map=shareData.nodeID_map.get(get_camid_string);
				
				if(camid_Map!=null){			
					ArrayList<Object> batchObj = new ArrayList<Object>();
					// Only nodes absent from disable_nodeID_map contribute events, so that map
					// must be set before this task runs.
					for (int j = 0; j < zData_get.node_count; j++) {
						// Here only get top Non-disable NodeID data
						String get_node_id=""+zData_get.ZwaveAllInfoDataArray.get(j).node_id;
						
						// using Disable Node id map to check.
						String disable_item=disable_nodeID_map.get(get_node_id);
						// not disable nodeID, can add into notification
						if(disable_item==null){
						
							LinkedList<ZwaveEventObject> event_link_list=camid_Map.get(get_node_id);
				
							if(event_link_list!=null){
								if(event_link_list.size()>0){
									
									int item=event_link_list.size(); // non-disable list size.
									for(int k=0 ; k<item ; k++){
										push_num++;
										// The count is narrowed to a char, so it wraps after 65535
										// events.
										unsignedShort=(char) push_num;
										// Nodes reporting notification type 1 build command class
										// 48 events in the alternate array form; all other events
										// use form 0.
										if(1==zData_get.ZwaveAllInfoDataArray.get(j).support_notification_type){
											if(event_link_list.get(k).cmd_class == 48) {
												batchObj.add(event_link_list.get(k).getEventArray(1));
											} else {
												batchObj.add(event_link_list.get(k).getEventArray(0));
											}
										}else{
											batchObj.add(event_link_list.get(k).getEventArray(0));
										}
								    }
								
								}
							}
						}
					}
					
					if(push_num>0){
						ByteArrayList.add2(215,batchObj);
					}
				}
			
				// When no camera map exists or no event is added, this still sends field 214 with
				// a count of zero.
				ByteArrayList.add2(214,unsignedShort,1);
				
				ByteArrayList.list.add((byte) 0xfe); // GSS_REG_TM_TYPE_FINAL
				
				int l2 = ByteArrayList.list.size();
				int len = l2 - 4;
				// The length field counts every byte after the two magic bytes and the length
				// itself, so 4 is subtracted; for a 40-byte packet it holds 36, written big-endian
				// as 0x00, 0x24.
				ByteArrayList.list.set(2, (byte) (len >> 8));
				ByteArrayList.list.set(3, (byte) (len & 0xff));

				byte[] buf = ByteArrayList.getByteArray();
				Log.i("LiveVideoActivityZ", "info camid  =" + top_camID);
				Log.i("LiveVideoActivityZ", "info push_register  =" + push_register);
				Log.i("LiveVideoActivityZ", "info deviced_ID Len =" +deviced_ID);
				Log.i("LiveVideoActivityZ", "info push_trigger  =" + cd.push_event);
				
				// The request goes to a service on the same device listening on UDP port 6037, not
				// straight to the camera.
				InetAddress dest = InetAddress.getByName("127.0.0.1");
				DatagramPacket outgoingPacket = new DatagramPacket(buf,l2,dest, 6037);
				try {
					sock_6037.send(outgoingPacket);
					byte[] recv_buf = new byte[1514];
					DatagramPacket receivePacket = new DatagramPacket(recv_buf, recv_buf.length);
					sock_6037.receive(receivePacket);
					return recv_buf;

				} catch (InterruptedIOException iioe) {
					// timed out
					return null;
				} catch (IOException ie) {
					Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
					return null;
				}
			} catch (UnknownHostException uhe) {
				Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
				return null;
			} catch (SocketException se) {
				Log.e("LiveVideoActivityZ", "SocketException = " + se.toString());
				return null;
			}
		}

		@Override
		protected void onPostExecute(byte[] result) {
			if (result != null) {
				int reason = parseReply(result);
				
				stopRoomItemAnimation();
				// The chosen message id is only logged; nothing is shown to the user.
				if (reason != 0) {
					int errId = R.string.getsettings_get_Other_settings_failed;
					switch (reason) {
					case 4:
						errId = R.string.settings_updated_failed;
						break;
					case 5:
						errId = R.string.get_settings_failed;
						break;
					case 26:
						errId = R.string.usernameerror;
						break;
					default:
						errId = R.string.getsettings_get_Other_settings_failed;
						break;
					}
					
					Log.e("LiveVideoActivityZ", "Faield reason = " + reason + ". errId = " + errId);
				}
			}
			
		}

	

		int parseReply(byte pkt[]) {
			// A reply is accepted only with magic 0xAB 0xCD, format version 1 and message type
			// 164; these return -1, -2 and -3.
			if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
				Log.e("LiveVideoActivityZ", String.format(
						"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						pkt[0], pkt[1]));
				return -1;
			}

			if (1 != pkt[4]) {
				Log.e("LiveVideoActivityZ", String.format(
						"message format version %d incorrect", pkt[4]));
				return -2;
			}

			if (164 != Utility.toUnsigned(pkt[5])) {
				Log.e("LiveVideoActivityZ", String.format(
						"message type %d isn't GSS_MSG_ZWAVE_REGISTER_TOKEN_WITH_CAMID(%d)",
						pkt[5], 164));
				return -3;
			}

			// Bytes 2 and 3 are signed Java bytes, so a length byte of 0x80 or higher comes out
			// negative and shortens the loop bound.
			int pktLen = (pkt[2] << 8) + pkt[3];
			int pos = 6;

			byte responseCode = 1;
			byte failedReason = 1;
			byte pushPinStatus = 0;
			// Unless code 9 arrives with value 0, responseCode stays 1 and the method returns
			// failedReason, which itself starts at 1.
			while (pos < pktLen) {
				switch (pkt[pos]) {
				case 9:
					responseCode = pkt[pos + 2];
					break;
				case 10:
					failedReason = pkt[pos + 2];
					break;
				case 40:
					pushPinStatus = pkt[pos + 2];
					break;
				// Field 0xE2 reads as -30 because pkt is signed; it also stops the room progress
				// animation and hides the button, clearing the wait state first.
				case -30:
					Log.i("LiveVideoActivityZ", "push is OK ?" + pkt[pos+2]);
					if(current_room_progressBtn != null)
					{
						room_progressBtn_wait_systime=0;
						is_wait_main_room_progress_btn=false;
						AnimationDrawable anim = (AnimationDrawable) current_room_progressBtn.getBackground();
						// The button is hidden and released only while its animation is still
						// running; otherwise the reference is kept.
						if (anim.isRunning()) {
						    anim.stop();
						    current_room_progressBtn.setVisibility(View.GONE);
						    current_room_progressBtn = null;
						}
					}
					break;
				case 1:
					// known variable, nothing to read
					break;
				default:
					Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", pkt[pos]));
					break;
				}
				// Each field is type byte, length byte, then that many value bytes; a field of
				// length 3 moves pos by 5. A reply shorter than its stated length reads past the
				// end of the array.
				pos += (2 + Utility.toUnsigned(pkt[pos + 1]));
			}
			Log.d("LiveVideoActivityZ", "Parse done!");
			
			if (responseCode == 0) {
				Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d",
						pushPinStatus));
				return 0;
			} else {
				Log.e("LiveVideoActivityZ", String.format(
						"responseCode = %d, failedReason = %d", responseCode,
						failedReason));
				return failedReason;
			}
		}
	}

	/*
	 * temperature_scale_is_Celsius : -1. Initial status: 0, Fahrenheit; 1,
	 * Celsius;
	 */
	public int temperature_scale_is_Celsius = -1;

	// Admin_data[0] : user_name; Admin_data[1] : user_password.
	String[] Admin_data = new String[2];
	CameraData cd;
	ZwaveParseData zData_get;
	ZwaveShareData shareData = ZwaveShareData.instance();
	// for currtent room Button status.
	boolean is_wait_main_room_progress_btn = false;
	// for curr room push time !
	long room_progressBtn_wait_systime = 0;
	Button current_room_progressBtn = null;
	private DatagramSocket sock_6037 = null;
	 // for non-disable item map table from Setting page. 
	 Map<String,String> disable_nodeID_map=null;

}
