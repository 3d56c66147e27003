package com.cydenex.mCamView2;

import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.AbsListView;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsNetworkWiFiScanData;
import com.cydenex.utility.Utility;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

public class OtherSettingsnetwork extends ListActivity  implements AbsListView.OnScrollListener {
	OtherSettingsNetworkWiFiScanData osnwsd;
	CameraData cd;
	String[] Admin_data = new String[2];
	String[] wifi_set = new String[2];
	int scan_resend = 1;
	Bundle bundle;
	int set_security_mode;
	int set_wep_encrypt;
	int set_wpa_encrypt;
	String set_wifi_ssid;
	boolean isParseData = false;
	
	//get the settings of this network_wifi page
	private class OtherSettingsWifiScaninfoTask extends AsyncTask<String, Void, byte[]>{
        CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsnetwork.this);
        boolean cancelled = false;
        
        @Override
        protected void onPreExecute() {
        	dialog.setCanceledOnTouchOutside(false);
			
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The repeat count check makes a held back key act only once; the page closes
                    // along with the dialog.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        cancelled = true;
                        dialog.dismiss();
                        OtherSettingsnetwork.this.finish();
                        return true;
                    }
                    return false;
                }
            });
			try {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } catch (WindowManager.BadTokenException e) {
                Log.i("mCamView-OtherSettingsnetwork", e.toString());
            }
        }
		
		@Override
		protected byte[] doInBackground(String... cameraId){
			String admin_account = (String) bundle.getSerializable("admin_account"); 
	    	String admin_pw = (String) bundle.getSerializable("admin_pw");
	    	Admin_data[0] = admin_account;
	    	Admin_data[1] = admin_pw;
			
    		DatagramSocket sock = null ;
    		byte[] cameraIdBuf = null;
    		int dMsgPayloadSize = 0;
    		int admin_lth = 0;

    		// Reply buffer; parseReply reads its header and tag fields, and a shorter datagram
    		// leaves the rest zero.
    		byte[] rply = new byte[1514];
    		
			try {
				sock = new DatagramSocket() ;
				// A receive that waits 30 s with no reply throws a timeout, which is logged and
				// ends in a null result, so onPostExecute retries.
				sock.setSoTimeout(30000);
				
				// send a UDP packet
				cameraIdBuf = EncodingUtils.getBytes(cameraId[0], "UTF-8");
				byte[] buffer1 = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte[] buffer2 = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
				admin_lth = buffer1.length + buffer2.length;
				// Fixed part is 80 bytes: 4 header, 2 version/type, 3 for tag 1, 12 for the
				// camera-id field, 3+3 around user and password, 13 empty tags of 4 bytes each,
				// and the closing 0xfe. A 5-byte user and 8-byte password give 93.
				dMsgPayloadSize = admin_lth + 80;
				
				byte[] buffer = new byte[dMsgPayloadSize];

				int i=0;
				buffer[i++] = (byte)0xab;
				buffer[i++] = (byte)0xcd;
				buffer[i++] = 0;
				// Length excludes the 4-byte header and its high byte is always 0, so the size
				// minus 4 must stay under 256 (user plus password under 180 bytes).
				buffer[i++] = (byte)(dMsgPayloadSize - 4);
				
				buffer[i++] = 1;
				buffer[i++] = (byte)100;
				buffer[i++] = 1;
				buffer[i++] = 1;

				buffer[i++] = 1;
				buffer[i++] = (byte)2;
				buffer[i++] = (byte)10;
				
			//camId (always 9 bytes)
				for(int z=0 ; z < 9 ; z++)
					buffer[i++] = cameraIdBuf[z] ;

				buffer[i++] = 0;
				buffer[i++] = (byte)14;
				// Each length counts the string plus the 0 written after it.
				buffer[i++] = (byte)(buffer1.length+1);
				
			//admin User
				for(int z=0 ; z < buffer1.length ; z++){
					buffer[i++] = buffer1[z] ;
			    }
				buffer[i++] = 0;
				buffer[i++] = (byte)15;
				buffer[i++] = (byte)(buffer2.length+1);
				
			//admin Password
				for(int z=0 ; z < buffer2.length ; z++){
					buffer[i++] = buffer2[z] ;
			    }
				buffer[i++] = 0;
				buffer[i++] = 123;
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = 91;
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = 92;
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = 93;
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = 94;
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = 95;
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = 96;
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = 125;
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = 126;
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = 127;
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = (byte)(128);
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = (byte)(129);
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = (byte)(130);
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;
				
				// End marker; i must equal dMsgPayloadSize here or the fixed count above is out of
				// step.
				buffer[i++] = (byte)0xfe;
				InetAddress destAddr = InetAddress.getByName("127.0.0.1");
				DatagramPacket pkt = new DatagramPacket(buffer, buffer.length, destAddr, 
								6037);
				
				try {
					sock.send(pkt);
					pkt = new DatagramPacket(rply, rply.length);
					sock.receive(pkt);
					// The finally block closes the socket again on every path, including this one.
					sock.close();
					return rply;
				}catch(InterruptedIOException iioe){
					Log.i("mCamView-OtherSettingsnetwork", "sock.receive timeout!!!");
				}catch(IOException ie){
					Log.e("mCamView-OtherSettingsnetwork", "IOException, ie = " + ie.toString());
					return null;
				}
			} catch (UnknownHostException uhe) {
				Log.e("mCamView-OtherSettingsnetwork", "UnknownHostException, uhe = " + uhe.toString());
				return null;
			}catch (SocketException se) {
				Log.e("mCamView-OtherSettingsnetwork", "SocketException = " + se.toString());
				return null;
			}finally {
				if (sock != null){
					sock.close();
				}
			}
			return null;
        }
        
		@Override
		protected void onPostExecute(byte[] pkt) {
			if (dialog.isShowing()){
                dialog.dismiss();
            }
			if (pkt == null){
				// A null reply is retried scan_resend times (once by default) before the error
				// dialog closes the page. Each retry needs a new task because an AsyncTask runs
				// only once.
				if(scan_resend>0){
					(new OtherSettingsWifiScaninfoTask()).execute(cd.camId);
					scan_resend--;
				}else{
					AlertCustomDialog.positiveClick click = (di, which) -> OtherSettingsnetwork.this.finish();
					MsgDialog md = new MsgDialog(OtherSettingsnetwork.this, 
	            			R.string.error, R.string.get_settings_failed, false, 
	            			R.string.ok, click);
    				try {
    					md.Show();
    				} catch (WindowManager.BadTokenException e) {
    					Log.i("mCamView-OtherSettingsnetwork", e.toString());
    				}
				}
				return;
			}
			
			int errId = parseReply(pkt);
			if (errId == 0){
				osnwsd = new OtherSettingsNetworkWiFiScanData();
				osnwsd.Parse(pkt);
				show_scan_settings();
				wifi_set[0] = osnwsd.wifi_ssid;
				set_security_mode = osnwsd.wifi_sercurity_mode;
				set_wifi_ssid = wifi_set[0];
				switch (set_security_mode){
					case 1://WEP
						wifi_set[1] = osnwsd.wifi_wep_key ;
						// Only key lengths 5, 10, 13 and 26 set set_wep_encrypt; any other length
						// leaves it unchanged and shows an error.
						if(wifi_set[1].length() == 5)
							set_wep_encrypt = 63 ;
						else if(wifi_set[1].length() == 10)
							set_wep_encrypt = 64 ;
						else if(wifi_set[1].length() == 13)
							set_wep_encrypt = 127 ;
						else if(wifi_set[1].length() == 26)
							set_wep_encrypt = 128 ;
						else{
							AlertCustomDialog.positiveClick click = (di, which) -> {};
							MsgDialog md = new MsgDialog(OtherSettingsnetwork.this, 
			                            R.string.error, R.string.network_wifi_encrypt_error, 
			                            false, R.string.ok, click);
							try {
			                    md.Show();
			                } catch (WindowManager.BadTokenException e) {
			                    Log.i("mCamView-OtherSettingsnetwork", e.toString());
			                }
						}
						
						break;
					case 2://WPA
						wifi_set[1] = osnwsd.wifi_wpa_key;
						set_wpa_encrypt = 1;
						break;
				}
				 if(set_security_mode==0){//none
	            	  wifi_set[0] = set_wifi_ssid;
	            	  wifi_set[1] = "";
	              }
				if(isParseData)
					(new Handler()).postDelayed(new Runnable(){
						@Override
						public void run(){
							(new SetOtherSettingsNetworkWifiTask()).execute(cd.camId);
						}
					}, 100);
				
			} else {
				// Negative header errors from parseReply fall to the default message.
				int msgId;
				switch (errId) {
					case 4:
						msgId = R.string.settings_updated_failed;
						break;
					case 5:
						msgId = R.string.get_settings_failed;
						break;
					case 8:
						msgId = R.string.error;
						break;
					default:
						msgId = R.string.getsettings_get_Other_settings_failed;
						break;
				}
				Log.e("mCamView-OtherSettingsnetwork", "Faield reason = " + errId + ". errId = " + msgId);
				// Failed replies share the same single retry as a missing reply.
				if(scan_resend>0){
					(new OtherSettingsWifiScaninfoTask()).execute(cd.camId);
					scan_resend--;
				}else{
					AlertCustomDialog.positiveClick click = (di, which) -> OtherSettingsnetwork.this.finish();
    				MsgDialog md = new MsgDialog(OtherSettingsnetwork.this, 
                			R.string.error, msgId, false, 
                			R.string.ok, click);
    				try {
    					md.Show();
    				} catch (WindowManager.BadTokenException e) {
    					Log.i("mCamView-OtherSettingsnetwork", e.toString());
    				}
				}
				return;
			}
		}
        
		/**
		 * Returns 0 on success, -1 to -3 for a bad magic, version or message type, else the
		 * failed-reason value. Reason defaults to 1 if tag 10 is absent.
		 */
		int parseReply(byte[] rply){
    		int i;
    		int dataLen;
    		int _upnp = 0;
    		// Starts non-zero so a reply without tag 9 counts as failed.
    		byte responseCode = 1;
    		byte failedReason = 1;
    		byte modelID = 0;
    		
    		if(rply[0] != (byte)0xab || rply[1] != (byte)0xcd) {
    			Log.e("mCamView-OtherSettingsnetwork", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", rply[0], rply[1]));
    			return -1;
    		}
    		
    		if(1!= rply[4]) {
    			Log.e("mCamView-OtherSettingsnetwork", String.format("message format version %d incorrect", rply[4]));
    			return -2;
    		}
    		
    		if(101!= rply[5]) {
    			Log.e("mCamView-OtherSettingsnetwork", String.format("message type %d isn't GSS_MSG_GET_WIFI_NETWORK_INFO_REP(%d)", rply[5], 101));
    			return -3;
    		}
    		
    		// Big-endian 16-bit length, e.g. bytes 0x01 0x20 give 288.
    		dataLen = (Utility.toUnsigned(rply[2])<<8) + Utility.toUnsigned(rply[3]);
    		
    		Log.i("mCamView-OtherSettingsnetwork", String.format("dataLen = %d i = %d ", dataLen, 0));
    		// each field: tag, length, value
    		i = 6;
			// The i + 2 bound keeps the value read rply[i+2] inside the buffer even if dataLen is
			// larger than what arrived.
			while (i < dataLen && i + 2 < rply.length) {
				switch (rply[i]){
				case 40:					
					modelID = rply[i+2];
					break;
				case 9:
					responseCode = rply[i+2];
					break;
				case 10:
					failedReason = rply[i+2];
					break;
				}
				_upnp = Utility.toUnsigned(rply[i+1]);
				// Skips tag and length bytes plus the value. Unknown tags are skipped the same
				// way.
				i += _upnp + 2;
			}
	         
    		Log.d("mCamView-OtherSettingsnetwork","Parse done!");
    		
    		if (responseCode == 0){
    			Log.i("mCamView-OtherSettingsnetwork", String.format("Play success! modelID = %d", modelID));
    			return 0;
    		}
    		Log.e("mCamView-OtherSettingsnetwork", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			return failedReason;
		}
}
}
