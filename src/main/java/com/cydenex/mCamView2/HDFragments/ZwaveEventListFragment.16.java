package com.cydenex.mCamView2.HDFragments;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.ZwaveEventObject;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener
{
	public LinkedList<ZwaveEventObject> push_event_list;
	ListView list;
	Button update_btn;
	CameraData cd;
	public Map<String, LinkedList<ZwaveEventObject>> cmd_map;
	public ZwaveParseData zData_get = new ZwaveParseData();
	int send_zwave_type;
	int send_cmd_data[];
	int set_node_data[];
	String[] Admin_data=new String[2];
	int[] req_type = new int[] {0,0,0x00,0x00,0x00};
	int[] channel_number = new int[] {0,0};
	int REMOVE_NODE_BY_NODE_ID[] = new int[] {0,0xd2,0x00,0x04,0x00,0x00,0x00,0x00};
	int support_notification_type;
	ZwaveShareData shareData;
	Map<String, String> disable_nodeID_map;
	public int adjustSeekbarScaleForCurtains(int value) {
		if(value == 0) return 0;
		else {
			// Rounds to the nearest multiple of ten with halves going up, e.g. 44 gives 40 and 45
			// gives 50; zero returns early and stays 0.
			return ((int)(value/10.0f + 0.5)) *10;
		}	
	}
	char num_event;
	boolean isPushChanged;
	boolean is_save_change_finish;
	private class SetZwavePushSettingstatusTask extends AsyncTask<String, Void, byte[]>
	{
		String push_register=SplashScreen.registrationId;
		String deviced_ID=SplashScreen.deviceId;
		String igetui_app_key=NewHomeListPage.app_key;
		String igetui_master_secret=NewHomeListPage.master_secret;
		String igetui_client_id=NewHomeListPage.client_id;
			
		@Override
		protected byte[] doInBackground(String... params) 
		{
			if(NewHomeListPage.support_igetui && igetui_client_id==null)
				igetui_client_id=cd.registerId;
			
			String cam_id=params[0];
			if(NewHomeListPage.Debug_only){
				Log.i("mCamView-ZwaveEventList", "push_register ====="+push_register);
				Log.i("mCamView-ZwaveEventList", "push_deviced ====="+deviced_ID);
			}
			DatagramSocket sock = null;
			try{
				try{
					sock = new DatagramSocket();
					// The reply is awaited for at most 35 seconds; a timeout lands in the
					// InterruptedIOException branch and ends in a null result.
					int rx_timeout_b = 1000*35;// 35 seconds
					sock.setSoTimeout(rx_timeout_b);
				}
				catch (SocketException e) {
					Log.e("mCamView-ZwaveEventList", "SocketException = " + e.toString());
					if(sock != null)
						sock.close();
					return null;
				}
				
				// header, body length (filled in below) and type byte
				ByteArrayList.list = new ArrayList<Byte>();
				byte[]header=new byte[]{(byte)0xab,(byte)0xcd};
				ByteArrayList.list.add(Byte.valueOf(header[0]));
				ByteArrayList.list.add(Byte.valueOf(header[1]));
				ByteArrayList.list.add((byte)0);
				ByteArrayList.list.add((byte)0);
				ByteArrayList.list.add((byte)0x02);
				ByteArrayList.add2(0xa4);
				ByteArrayList.add2(2,cam_id);
				ByteArrayList.add2(14,Admin_data[0] );
				ByteArrayList.add2(15, Admin_data[1]);
				ByteArrayList.add2(0xa5,push_register);
				ByteArrayList.add2(0xd2,deviced_ID);
				ByteArrayList.add2(0xa6,cd.push_event);
				ByteArrayList.add2(0xb0, cd.name);

				disable_nodeID_map= new HashMap<String,String>();
				
				String temp_cam_id = "" + cd.camId;
				cmd_map=shareData.nodeID_map.get(temp_cam_id);
				num_event=0;
				// When no map exists for this camera, no events are added and the count stays 0.
				if(cmd_map==null){
					
				}else{
					ArrayList event_arr=new ArrayList();
					
					// collect the push events of every known node
					for(int j=0;j<zData_get.ZwaveAllInfoDataArray.size();j++ )
					{
						String node_id ="" + zData_get.ZwaveAllInfoDataArray.get(j).node_id;
						push_event_list =cmd_map.get(node_id);
						if(push_event_list != null) {
							if(push_event_list.size() > 0) {
								int event_size = push_event_list.size();
								for(int i = 0;i<event_size;i++) {
									// Counts every event that was added, and this count is sent
									// under tag 0xd6 as a single byte; num_event is a char, so the
									// byte sent is its value modulo 256.
									num_event++;	
									// Nodes reporting notification type 1 encode events of command
									// class 0x30 or 0x71 with getEventArray(1); every other event
									// uses getEventArray(0).
									if(1==zData_get.ZwaveAllInfoDataArray.get(j).support_notification_type) {
										int event_event_id = push_event_list.get(i).cmd_class; 
										if(0x30 == event_event_id || 0x71 == event_event_id) {
											event_arr.add(push_event_list.get(i).getEventArray(1));
										}
										else {
											event_arr.add(push_event_list.get(i).getEventArray(0));
										}	   				    				
									}
									else {
										event_arr.add(push_event_list.get(i).getEventArray(0));
									}
								}   	
							}
						}
					}
					// Tag 0xd7 is left out when no events exist, but the 0xd6 count is always
					// sent, even when it is zero or cmd_map is null.
					if(num_event > 0)
						ByteArrayList.add2(0xd7,event_arr);
				}
				
				ByteArrayList.add2(0xd6,num_event,1);
				ByteArrayList.add2(0xd9,'\0',1);
				ByteArrayList.list.add(Byte.valueOf((byte)0xfe));
				int len = ByteArrayList.list.size();
				// Four header bytes precede the body, so the length excludes them; e.g. 120 bytes
				// in total gives body_len 116, stored big-endian as 0x00 and 0x74.
				int body_len=len-4;
				// Patches the two zero placeholders at indexes 2 and 3 now that the total size is
				// known; this must come after the 0xfe terminator is appended.
				ByteArrayList.list.set(2, (byte)(body_len>>8));
				ByteArrayList.list.set(3, (byte)(body_len&0x00ff));
				byte[] tx_data= ByteArrayList.getByteArray();
				if(NewHomeListPage.Debug_only){
					Log.i("mCamView-ZwaveEventList", "info camid  ="+cam_id);
					Log.i("mCamView-ZwaveEventList", "info push_register  ="+push_register);
					Log.i("mCamView-ZwaveEventList", "info deviced_ID Len ="+deviced_ID);
					Log.i("mCamView-ZwaveEventList", "info push_trigger  ="+cd.push_event);
				}
				try {
					InetAddress sv_inet = InetAddress.getByName("127.0.0.1");
					DatagramPacket tx_packet = new DatagramPacket(tx_data, len, sv_inet, 6037);
					try{
						sock.send(tx_packet);
						
						byte[] rx_buffer=new byte[1514];
						DatagramPacket rx_packet = new DatagramPacket(rx_buffer ,1514);

						// A single reply datagram is read into a 1514-byte buffer; a longer
						// datagram is cut off at that size.
						sock.receive(rx_packet);
						sock.close();
						return rx_buffer;
					}catch (InterruptedIOException iioe) 
					{ 
					}
					catch (IOException e) {
						Log.e("mCamView-ZwaveEventList", "IOException, ie = "+e.toString());
						sock.close();
						return null;
					}
				}
				catch (UnknownHostException uhe) {
					Log.e("mCamView-ZwaveEventList", "UnknownHostException, uhe = "+uhe.toString());
					sock.close();
					return null;
				}
				sock.close();
				return null;
			}
			catch (RuntimeException | Error e) {
				// release the socket before passing the failure on
				if(sock != null)
					sock.close();
				throw e;
			}
		}
		
		@Override
		protected void onPostExecute(byte[] rxMsg) 
		{
			dismissLoadingDialog();
			// A null result means a socket error, a timeout or a send failure; the update button
			// is shown again so the change can be sent once more.
			if(rxMsg==null){
				is_save_change_finish=false;
				update_btn.setVisibility(View.VISIBLE);
				String errorStr="SetZwavePushSettingstatusTask failed, camId:" + cd.camId + ", rxMsg == null, token:" +SplashScreen.registrationId + ", udid:" +SplashScreen.deviceId + ", isPushChanged:" +isPushChanged;
				AppErrorReporter.reportLog(errorStr);
				new AlertCustomDialog(getActivity()).setTitle(R.string.error).setMessage(R.string.fail_update_push_setting).setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
			}
			else{
				CameraFailReasonParseData ParseData = new CameraFailReasonParseData(rxMsg);
				// A response code of 0 marks success; the settings are saved locally only after
				// the receiver has accepted them.
				if(0==ParseData.responseCode)	//receive OK
				{
					String errorStr="SetZwavePushSettingstatusTask success, camId:" + cd.camId + ", token:" +SplashScreen.registrationId + ", udid:" +SplashScreen.deviceId;
					AppErrorReporter.reportLog(errorStr);
					Log.e("DevTest", "set push success....");
					update_btn.setVisibility(View.INVISIBLE);
					isPushChanged=false;
					is_save_change_finish=false;
					writeSettingsToFile();
					dismissLoadingDialog();
				}
				else
				{
					String errorStr="SetZwavePushSettingstatusTask failed, has receive rxMsg, camId:" + cd.camId + ", token:" +SplashScreen.registrationId + ", udid:" +SplashScreen.deviceId + ", failReason:" +ParseData.failReason + ", hasFailCode:" +ParseData.hasFailCode + ", isPushChanged:" +isPushChanged;
					AppErrorReporter.reportLog(errorStr);
					Log.e("DevTest", "set push fail....");
					// An error reply is reported to the user only when a push change was pending;
					// otherwise it is only logged.
					if(isPushChanged){
						is_save_change_finish=false;
						update_btn.setVisibility(View.VISIBLE);
						new AlertCustomDialog(getActivity()).setTitle(R.string.error).setMessage(R.string.fail_update_push_setting).setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
					}
					dismissLoadingDialog();
				}
			}
		}
	}
	private class zwave_binery_on_off extends AsyncTask<String, Void, CameraFailReasonParseData>
	{
		@Override
		protected void onPreExecute() 
		{
			showInvisibleLoadingDialog();
		}
			
		@Override
		protected CameraFailReasonParseData doInBackground(String... params) 
		{
			// The first argument is the camera id, and it is sent under tag 0x02.
			String cam_id = params[0];
			ByteArrayList.list = new ArrayList<Byte>();
			
			DatagramSocket sock = null;
			try
			{
				try 
				{
					sock = new DatagramSocket();
					int rx_timeout_b = 1000*30;// 30seconds
					sock.setSoTimeout(rx_timeout_b);
				}
				catch (SocketException e) {
					Log.e("mCamView-ZwaveEventList", "SocketException = "+e.toString());
					if(sock != null)
						sock.close();
					return null;
				}
				
				// header, body length (filled in below) and type byte
				byte[]header=new byte[]{(byte)0xab,(byte)0xcd};
				ByteArrayList.list.add(Byte.valueOf(header[0]));
				ByteArrayList.list.add(Byte.valueOf(header[1]));
				ByteArrayList.list.add((byte)0);
				ByteArrayList.list.add((byte)0);
				ByteArrayList.list.add((byte)0x02);
				ByteArrayList.add2(0xfd);
				// The tag is followed by one value taken from channel_number, as the length
				// argument 1 sets.
				ByteArrayList.add2(0x01,channel_number,1);
				ByteArrayList.add2(0x02,cam_id);
				ByteArrayList.add2(0x0e,Admin_data[0]);
				ByteArrayList.add2(0x0f,Admin_data[1]);
				ByteArrayList.add2(0xf8, req_type,req_type.length);
				// This is a reference comparison: the remove-node payload is sent only when
				// send_cmd_data is that same array object, and set_node_data is sent otherwise.
				if(REMOVE_NODE_BY_NODE_ID == send_cmd_data)
					ByteArrayList.add2(0xf9, send_cmd_data,send_cmd_data.length);
				else 
					ByteArrayList.add2(0xf9, set_node_data,set_node_data.length);

				ByteArrayList.list.add(Byte.valueOf((byte)0xfe));
				int len= ByteArrayList.list.size();
				int body_len=len-4;
				ByteArrayList.list.set(2, (byte)(body_len>>8));//high byte of body length
				ByteArrayList.list.set(3, (byte)(body_len&0x00ff));//low byte of body length
				byte[] tx_data= ByteArrayList.getByteArray();
				Log.i("mCamView-ZwaveEventList", "info camid  ="+cam_id);
				
				byte[] rx_buffer;
				try { 
					InetAddress sv_inet = InetAddress.getByName("127.0.0.1");
					try
					{
						DatagramPacket tx_packet = new DatagramPacket(tx_data, len, sv_inet, (int)6037);
						sock.send(tx_packet); 
						
						// A buffer of 1 MiB is used so that a large reply is not truncated; the
						// socket receive buffer is raised to match.
						rx_buffer =new byte[1024*1024];
						DatagramPacket rx_packet = new DatagramPacket(rx_buffer ,rx_buffer.length);
						sock.setReceiveBufferSize(1024*1024);
						
						sock.receive(rx_packet);
						
						CameraFailReasonParseData ParseData = new CameraFailReasonParseData(rx_buffer);
						// Single-device data is parsed only for request type 1002 and only when
						// the response code is 0.
						if(send_zwave_type == 1002 && 0==ParseData.responseCode)
						{
							Parse_airc_get_single_data(rx_buffer);
						}
						sock.close();
						return ParseData;
					}
					catch (InterruptedIOException iioe) 
					{ 
						Log.i("mCamView-ZwaveEventList", "b sock.receive timeout!!!"); 
					}
					catch (IOException e) {
						Log.e("mCamView-ZwaveEventList", "IOException, ie = "+e.toString());
						sock.close();
						return null;
					}
				}
				catch (UnknownHostException uhe) {
					Log.e("mCamView-ZwaveEventList", "UnknownHostException, uhe = "+uhe.toString());
					sock.close();
					return null;
				}
				sock.close();
				return null;
			}
			catch (RuntimeException | Error e) {
				// release the socket before passing the failure on
				if(sock != null)
					sock.close();
				throw e;
			}
		}	
	}
}
