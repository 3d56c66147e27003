package com.cydenex.mCamView2;

import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.TextView;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

public class OtherSettingsnetwork extends ListActivity implements AbsListView.OnScrollListener{

    int wifi_scan_state = 0;
    String wifi_select_ssid = "";
	String[] Admin_data = new String[2];
	String[] wifi_set = new String[2];
	
	//0: no security, 1: WEP, 2: WPA
	int set_security_mode;
	String set_wifi_ssid;
	int set_wep_encrypt;
	int set_wpa_encrypt;
	
	TextView select_ap;
	ListAdapter listAdapter = new ListAdapter();

	
    private class SetOtherSettingsNetworkWifiTask extends AsyncTask<String, Void, byte[]>{
    	CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsnetwork.this);
    	boolean cancelled = false;
    	@Override
		protected void onPreExecute() {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

					// Back closes the dialog and the activity; the task itself keeps running.
					if (keyCode == KeyEvent.KEYCODE_BACK &&
						event.getRepeatCount() == 0) {
						Log.d("xxxx", "recvd keycode_back, ignore it!" );
						cancelled = true;
						dialog.dismiss();
						finish();
						return true;
					} else {
						return false;
					}
				}
			});	

				try {
					if (!dialog.isShowing())  dialog.show();
				} catch(WindowManager.BadTokenException e) {
					Log.i("mCamView-OtherSettingsnetwork", e.toString());
				}			
		}

		protected byte[] doInBackground(final String... uidStr) {
        	DatagramSocket socket = null;
        	try {
        		socket = new DatagramSocket();
        		// receive() waits up to 155 s; a timeout ends up in the IOException handler, the
        		// task returns null and the failure dialog is shown.
        		socket.setSoTimeout(155 * 1000);

        		final int MAX_UDP_LEN = 1514;
	            
	            // Only the first 9 bytes of the UID go into the packet, so a UID shorter than 9
	            // bytes throws here.
	            byte[] SID = EncodingUtils.getBytes(uidStr[0], "UTF-8");
	            byte[] Admin_name = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
	            byte[] Admin_pwd = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
	            
	            // Only the SSID slot is checked; when it is missing both values become empty, and
	            // the SSID field then holds just its terminator.
	            if(wifi_set[0] == null) {
	            	wifi_set[0] = "";
	            	wifi_set[1] = "";
	            }
	            byte[] Wifi_ssid = EncodingUtils.getAsciiBytes(wifi_set[0]);
	            byte[] Wifi_pwd = EncodingUtils.getAsciiBytes(wifi_set[1]);

                // The password bytes are counted in both branches, but mode 0 never writes them,
                // so they stay zero just before the end marker. Example: "admin", "1234", "home",
                // mode 0, empty password gives 43 + 13 = 56 bytes, and byte 3 holds 52.
                final int pld_len = Admin_name.length + Admin_pwd.length + Wifi_ssid.length + Wifi_pwd.length;
                final int total;
                // 43 is the fixed bytes up to the security-mode value plus the end marker; 52 adds
                // the 9 bytes of the encrypt field and the password header and terminator.
                if(set_security_mode == 0) {
                	total = pld_len + 43;
                }
                else {
                	total = pld_len + 52;
                }
            	byte[] list_pkt = new byte[total];
            
	            list_pkt[0] = (byte) 0xab;
	            list_pkt[1] = (byte) 0xcd; 
	            // The high length byte is always 0, and byte 3 keeps only the low 8 bits of total
	            // - 4.
	            list_pkt[2] = (byte) 0x00;
	            list_pkt[3] = (byte)(total - 4);
	            list_pkt[4] = 1;
	            list_pkt[5] = 102;
	            list_pkt[6] = 1;
	            list_pkt[7] = 1;
	            list_pkt[8] = 1;
	            list_pkt[9] = 2;
	            list_pkt[10] = 10;
	            
	            //startIndex of UID
	            list_pkt[11] = SID[0];
	            list_pkt[12] = SID[1];
	            list_pkt[13] = SID[2];
	            list_pkt[14] = SID[3];
	            list_pkt[15] = SID[4];
	            list_pkt[16] = SID[5];
	            list_pkt[17] = SID[6];
	            list_pkt[18] = SID[7];
	            list_pkt[19] = SID[8];
	            //end of UID
	            
	            //startIndex of Admin_name
	            list_pkt[20] = 0;
	            list_pkt[21] = 14;
	            // Each string field is tag, length, bytes, then a 0 terminator; the length counts
	            // the terminator and is cut to one byte.
	            list_pkt[22] = (byte)(Admin_name.length + 1);
	            for(int i=0; i<Admin_name.length; i++) {
	                list_pkt[23 + i] = Admin_name[i];
	            }
	            list_pkt[23 + Admin_name.length] = 0;
	            
	            list_pkt[24 + Admin_name.length] = 15;
	            list_pkt[25 + Admin_name.length] = (byte)(Admin_pwd.length + 1);
	            for(int i=0; i<Admin_pwd.length; i++) {
	                list_pkt[26 + Admin_name.length + i] = Admin_pwd[i];
	            }
	            list_pkt[26 + Admin_name.length + Admin_pwd.length] = 0;
	            //end of Admin_pwd
	            
	            list_pkt[27 + Admin_name.length + Admin_pwd.length] = 90;
	            list_pkt[28 + Admin_name.length + Admin_pwd.length] = 4;
	            // Integer fields are tag, length 4, then the value in big-endian order.
	            byte[] byte_wifi_scan_state = toByteArray(wifi_scan_state);
	            for(int i=0; i<4; i++) {
	            	list_pkt[29 + Admin_name.length + Admin_pwd.length + i] = byte_wifi_scan_state[i];
	            }
	            
	            list_pkt[33 + Admin_name.length + Admin_pwd.length] = 91;
	            list_pkt[34 + Admin_name.length + Admin_pwd.length] = (byte)(Wifi_ssid.length + 1);
	            for(int i=0; i<Wifi_ssid.length; i++) {
	                list_pkt[35 + Admin_name.length + Admin_pwd.length + i] = Wifi_ssid[i];
	                Log.i("mCamView-OtherSettingsnetwork", String.format("wifi ssid [%d] =  %s", i, Wifi_ssid[i]));
	            }
	            list_pkt[35 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = 0;
	            
	            list_pkt[36 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = 92;
	            list_pkt[37 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = 4;
	            byte[] byte_set_security_mode = toByteArray(set_security_mode);
	            for(int i=0; i<4; i++) {
	            	list_pkt[38 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length + i] = byte_set_security_mode[i];
	            }

	            // Mode 1 sends the WEP encrypt value and key (tags 93/94), mode 2 the WPA ones
	            // (95/96); mode 0 sends neither.
	            switch(set_security_mode) {
	            	case 1:
	                    list_pkt[42 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = 93;
	                    list_pkt[43 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = 4;
	                    byte[] byte_set_wep_encrypt = toByteArray(set_wep_encrypt);
	                    for(int i=0; i<4; i++) {
	                    	list_pkt[44 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length + i] = byte_set_wep_encrypt[i];
	                    }

	                    list_pkt[48 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = 94;

	                    list_pkt[49 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = (byte)(Wifi_pwd.length + 1);

	                    for(int i=0; i<Wifi_pwd.length; i++) {
	                        list_pkt[50 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length + i] = Wifi_pwd[i];
	                    }	                    
	                    list_pkt[50 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length + Wifi_pwd.length] = 0;
	                    break;
	            	case 2:
	                    list_pkt[42 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = 95;
	                    list_pkt[43 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = 4;
	                    byte[] byte_set_wpa_encrypt = toByteArray(set_wpa_encrypt);
	                    for(int i=0; i<4; i++) {
	                    	list_pkt[44 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length + i] = byte_set_wpa_encrypt[i];
	                    }

	                    list_pkt[48 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = 96;

	                    list_pkt[49 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = (byte)(Wifi_pwd.length + 1);

	                    for(int i=0; i<Wifi_pwd.length; i++) {
	                        list_pkt[50 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length + i] = Wifi_pwd[i];
	                    }	                    
	                    list_pkt[50 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length + Wifi_pwd.length] = 0;
	                    
	                    break;
	            }	            
	            // Both branches put the 0xfe end marker in the last byte.
	            if(set_security_mode == 0) {
	            	list_pkt[total-1] = (byte)0xfe;
	            }
	            else {
	            	list_pkt[total-1] = (byte)0xfe;
	            }
	            
	            InetAddress serverAddr;
	            try {
	                serverAddr = InetAddress.getByName("127.0.0.1");

	                    DatagramPacket sendPacket = new DatagramPacket(list_pkt, list_pkt.length, serverAddr, 6037);
	                    try {
	                         //Send request packet
	                         socket.send(sendPacket);
	                      
	                         //Receive response packet
	                         byte[] messages = new byte[MAX_UDP_LEN];
	                         DatagramPacket receivePacket = new DatagramPacket(messages, messages.length);
	                         socket.receive(receivePacket);

	                         socket.close();
	                         return messages;
	                    } catch (IOException ie) {
	                         Log.e("mCamView-OtherSettingsnetwork","IOException, ie = " + ie.toString());
	                    }

	            } catch (UnknownHostException uhe) {
	                Log.e("mCamView-OtherSettingsnetwork","UnknownHostException, uhe = " + uhe.toString());
	            }
        	}
        	catch (SocketException e) {
        		 Log.e("mCamView-OtherSettingsnetwork","SocketException = " + e.toString());
        	}
        	finally {
        		if (socket != null)
                    socket.close();
        	}

        	return null;
        }
 
    	@Override
        protected void onPostExecute(byte[] ret_msg) {
    		if(dialog.isShowing()) dialog.dismiss();
            if(ret_msg == null) {
            	AlertCustomDialog.positiveClick okClick = new AlertCustomDialog.positiveClick(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
            		
            	};
            	MsgDialog dialogglOut = new MsgDialog(OtherSettingsnetwork.this, R.string.error, 
            			R.string.settings_updated_failed, false, R.string.ok, okClick);
            	try {
            		dialogglOut.Show();;
            	}catch(WindowManager.BadTokenException e) {
            	}
            }
            else {
            	int ret = parseReply(ret_msg);
            	
            	if (ret == 0) {
            		// On success the label and the selected SSID come from set_wifi_ssid, not from
            		// the SSID that was sent.
            		select_ap.setText(set_wifi_ssid);
            		wifi_select_ssid=set_wifi_ssid;
            		listAdapter.notifyDataSetChanged();
            	}
            	else {
            		int errId = R.string.setsettings_set_video_settings_failed;
	        		// Reason codes 5, 4 and 8 have their own messages; any other code, including
	        		// the negative header errors, uses the default.
	        		switch(ret) {
	        			case 5:
	        				errId = R.string.get_settings_failed;
	        				break;
	        			case 4:
	        				errId = R.string.settings_updated_failed;
	        				break;
	        			case 8:
	        				errId = R.string.error;
	        				break;
	        		}
	        		Log.e("mCamView-OtherSettingsnetwork", "Faield reason = " + ret +". errId = "+errId);
	        		
	            	AlertCustomDialog.positiveClick okClick = new AlertCustomDialog.positiveClick(){
	
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
	            		
	            	};
	            	MsgDialog dialogglOut = new MsgDialog(OtherSettingsnetwork.this, R.string.error, 
	        				errId, false, R.string.ok, okClick);
	            	try {
	            		dialogglOut.Show();;
	            	} catch(WindowManager.BadTokenException e) {
	            		Log.i("mCamView-OtherSettingsnetwork", e.toString());
	            	}
            	}
            }
        }
    	
        /**
         * Big-endian split, e.g. 258 gives {0, 0, 1, 2}.
         */
        public byte[] toByteArray(int value) {
        	byte[] Version = new byte[4];
        	for(int i=3; i>-1; i--) {
        		Version[i]=new Integer(value&0x000000ff).byteValue();
        		value >>= 8;
        	}
        	return Version;
        }

        /**
         * Returns -1, -2 or -3 for a bad header, 0 when the reply code (tag 9) is 0, and otherwise
         * the reason (tag 10), which stays 1 if the reply has no such field.
         */
        int parseReply(final byte[] pkt) {
        	int ret_err = 1;
        	if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
        		Log.e("mCamView-OtherSettingsnetwork", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
        		return -1;
        	}

        	if (1 != pkt[4]) {
        		Log.e("mCamView-OtherSettingsnetwork", String.format("message format version %d incorrect", pkt[4]));
        		return -2;
        	}

        	if (103 != pkt[5]) {
        		Log.e("mCamView-OtherSettingsnetwork", String.format("message type %d isn't GSS_MSG_SET_WIFI_NETWORK_INFO_REP(%d)", pkt[5], 103));
        		return -3;
        	}

        	// The 16-bit length from bytes 2-3 is clamped to pkt.length - 1, so pkt[i + 1] stays
        	// inside the buffer on every pass.
        	final int pkt_size = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length - 1);
        	int i = 6;
        	int ret_value = 1;
        	while (i < pkt_size) {
        		switch(pkt[i]) {
        			case 1:
        				break;
        			case 9:
        				if (i + 2 < pkt.length) {
        					// Only the first value byte of the field is read.
        					ret_err = pkt[i + 2];
        				}
        				break;
        			case 10:
        				if (i + 2 < pkt.length) {
        					ret_value = pkt[i + 2];
        				}
        				break;
        			default:
        				Log.e("mCamView-OtherSettingsnetwork", String.format("unknown variable 0x%x", pkt[i]));
        				break;
        		}
        		// A zero-length field still moves ahead by 2, so the loop always ends.
        		i += Utility.toUnsigned(pkt[i + 1]) + 2;//2 is the size of TID and length
        	}
        	Log.d("mCamView-OtherSettingsnetwork", "Parse done!");

        	if(ret_err == 0) {
        		return ret_err;
        	}
        	else {
        		Log.e("mCamView-OtherSettingsnetwork", String.format("responseCode = %d, failedReason = %d", ret_err, ret_value));
        		return ret_value;
        	}
        }   
    }
}
