package com.cydenex.mCamView2;

import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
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

public class OtherSettingsnetwork extends ListActivity implements AbsListView.OnScrollListener {	
	ListView list;
	ListAdapter listAdapter = new ListAdapter();	
	int wifi_scan_state;
	OtherSettingsNetworkWiFiScanData osnwsd;
	View view;
	int count = 50;
	String[] Admin_data = new String [2];
	private void showWifiInfo( View v) {
		String detail = "SSID:" + osnwsd.wifi_ssid + "\nWEP:" + osnwsd.wifi_wep_key+
				"\nWPA:" + osnwsd.wifi_wpa_key+ "\nIP:" + osnwsd.wifi_ip_addr+
				"\nMASK:" + osnwsd.wifi_netmask+ "\nGATEWAY:" + osnwsd.wifi_getway+
				"\nDHCP:" + osnwsd.wifi_dhcp + "\n";				
		LayoutInflater factory = LayoutInflater.from(v.getContext());
		View del_view = factory.inflate(R.layout.device_detail_layout, null);
		TextView det_txt = (TextView) del_view.findViewById(R.id.detailText);
		
		det_txt.setText(detail);
		new AlertCustomDialog(view.getContext())
				.setTitle("Connect WiFi Info")
				.setView(del_view)
				.setPositiveButton("OK", null).create().show();
	}
		
	int scrollState;
	int visibleItemCount;
	int lastItem;
		
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		lastItem = firstVisibleItem + visibleItemCount - 1;
		// Once the adapter holds 50 or more items, the footer view is removed.
		if(listAdapter.count >= count){
			list.removeFooterView(view);
		}
	}
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;

	}

	private class SetOtherSettingsNetworkWifiStatusTask extends AsyncTask<String, Void, byte[]> {
		private final CustomProgressDialog dialog;
		boolean cancelled = false;

		private SetOtherSettingsNetworkWifiStatusTask() {
			dialog = CustomProgressDialog.createDialog(OtherSettingsnetwork.this );
		}

		@Override
		protected void onPreExecute() {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {	
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						Log.d("xxxx", "recvd keycode_back, ignore it!");
						cancelled = true;
						dialog.dismiss();
						OtherSettingsnetwork.this.finish();
						return true;
					}
					return false;
				}
			});
			try {
				if(!dialog.isShowing()){
					dialog.show();
				}
			} catch (WindowManager.BadTokenException e) {
				Log.i("mCamView-OtherSettingsnetwork", e.toString());
			}
		}

		@Override
		protected  byte[] doInBackground(String... target) {
			DatagramSocket sock = null;
			try {
				String oid_data = target[0];
				sock = new DatagramSocket();
				sock.setSoTimeout(65000);

				// oid_data must encode to at least 9 bytes, or the copies into pkt[11..19] throw
				// ArrayIndexOutOfBoundsException.
				byte[] o_id = EncodingUtils.getBytes(oid_data, "UTF-8");	// the first 9 bytes are copied
				byte[] username = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte[] password = EncodingUtils.getBytes(Admin_data[1], "UTF-8");

				// The fixed 34 bytes are the header (5), message type and three bytes (4), tag 2
				// (12), the tag headers and zero terminators of tags 14 and 15 (6), tag 90 (6) and
				// the 0xFE end mark (1). With a 5-byte user name and a 4-byte password, this gives
				// 43 bytes.
				byte[] pkt = new byte[34 + username.length + password.length];
				pkt[0] = (byte) 0xAB;
				pkt[1] = (byte) 0xCD;
				pkt[2] = 0;
				// The size counts every byte after the first four, so 43 bytes gives 39. pkt[2] is
				// always 0, so only sizes up to 255 fit.
				pkt[3] = (byte) (pkt.length - 4);	// sizeof packet content
				pkt[4] = 1;	// format version;

				pkt[5] = 102;	// message type
				pkt[6] = 1;
				pkt[7] = 1;
				pkt[8] = 1;

				pkt[9] = 2;
				// Tag 2 carries 10 bytes: the first 9 bytes of the id and then a zero terminator.
				pkt[10] = 10;
				pkt[11] = o_id[0];
				pkt[12] = o_id[1];
				pkt[13] = o_id[2];
				pkt[14] = o_id[3];
				pkt[15] = o_id[4];
				pkt[16] = o_id[5];
				pkt[17] = o_id[6];
				pkt[18] = o_id[7];
				pkt[19] = o_id[8];
				pkt[20] = 0;

				// tag 14: user name
				pkt[21] = 14;
				// The length includes the trailing zero written after the name, so a 5-byte name
				// is sent as length 6.
				pkt[22] = (byte) (username.length + 1);
				for(int i=0; i<username.length; i++)
					pkt[23+i] = username[i];

				// tag 15: password
				pkt[23+ username.length] = 0;
				pkt[24+ username.length] = 15;
				pkt[25+ username.length] = (byte) (password.length + 1);
				for(int i=0; i< password.length; i++)
					pkt[26+ username.length +i] = password[i];

				pkt[26+ username.length+ password.length] = 0;
				pkt[27+ username.length+ password.length] = 90;	// wifi_scan_status_tag
				pkt[28+ username.length+ password.length] = 4;
			      // Sent big-endian, so a state of 1 goes out as 00 00 00 01.
			      final byte[] wifi_scan_state_arr = toByteArray(wifi_scan_state);
			        Log.i("mCamView-OtherSettingsnetwork", "wifi_scan_state = " + wifi_scan_state);			        
			        pkt[29+ username.length+ password.length] = wifi_scan_state_arr[0];
			        pkt[30+ username.length+ password.length] = wifi_scan_state_arr[1];
			        pkt[31+ username.length+ password.length] = wifi_scan_state_arr[2];
			        pkt[32+ username.length+ password.length] = wifi_scan_state_arr[3];
			        pkt[33+ username.length+ password.length] = (byte) 0xFE;

				// The request goes to a service on this device; the reply must arrive within the
				// 65-second timeout set above.
				InetAddress who = InetAddress.getByName("127.0.0.1");

				DatagramPacket do_send = new DatagramPacket(pkt, pkt.length, who, 6037);

				try {
					sock.send(do_send);
									
					byte[] readBuff = new byte[1514];
					
				    DatagramPacket pkt1 = new DatagramPacket(readBuff, readBuff.length);					    
				    // The whole 1514-byte buffer is returned whatever the received length, so
				    // parseReply relies on the reply's own size field.
				    sock.receive(pkt1); 
				    sock.close();
				    return   readBuff;
				}catch(InterruptedIOException iio_e) {
					Log.i("mCamView-OtherSettingsnetwork", "sock.receive timeout!!!");
				} catch (IOException ie) {
					Log.e("mCamView-OtherSettingsnetwork", "IOException, ie = " + ie.toString());
					return null;
				}
			} catch (UnknownHostException uhe) {
				Log.e("mCamView-OtherSettingsnetwork", "UnknownHostException, uhe = " + uhe.toString());
				return null;
			} catch (SocketException se) {
				Log.e("mCamView-OtherSettingsnetwork", "SocketException = " + se.toString());
				return null;
			} finally {
				if (sock != null) {
					sock.close();
				}
			}
			return null;
		}
		/**
		 * Big-endian: the most significant byte goes to b[0].
		 */
		public byte[] toByteArray(int value)
		{
			byte[] b = new byte[4];
			for (int i = b.length - 1; i > -1; i--)
			{
				b[i] = new Integer(value & 0xff).byteValue();
				value = value >> 8;
			}
			return b;
		}

		@Override
		protected void onPostExecute( byte[] result) {
			// The back key has already finished the activity, so no dialog is shown.
			if (cancelled) {
				return;
			}
			if (dialog.isShowing()) {
				dialog.dismiss();
				int errId = 0;
				if (result == null) {
					errId = R.string.settings_updated_failed;
					MsgDialog temp = new MsgDialog(OtherSettingsnetwork.this,
							R.string.error, errId, false, R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									OtherSettingsnetwork.this.finish();
								}
							});
					try {
						temp.Show();
					} catch (WindowManager.BadTokenException e) {
						Log.i("mCamView-OtherSettingsnetwork", e.toString());
					}

				} else {
					int failed_reason = parseReply(result);
					// Zero means success and shows nothing. The negative codes from parseReply
					// fall to the default message.
					if (failed_reason != 0) {
						switch (failed_reason) {
						case 4:
							errId = R.string.settings_updated_failed;
							break;
						case 5:
							errId = R.string.get_settings_failed;
							break;
						default:
							errId = R.string.settings_updated_failed;
							break;
						}
						Log.e("mCamView-OtherSettingsnetwork", "Faield reason = " + failed_reason
								+ ". errId = " + errId);
						MsgDialog temp = new MsgDialog(OtherSettingsnetwork.this,
								R.string.error, errId, false, R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										OtherSettingsnetwork.this.finish();
									}
								});
						try {
							temp.Show();
						} catch (WindowManager.BadTokenException e) {
							Log.i("mCamView-OtherSettingsnetwork", e.toString());
						}
					}
				}
			}
		}

		int parseReply(byte[] pkt) {
			if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
				Log.e("mCamView-OtherSettingsnetwork", String.format(
						"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						pkt[0], pkt[1]));
				return -1;
			}

			if (1 != pkt[4]) {
				Log.e("mCamView-OtherSettingsnetwork", String.format("message format version %d incorrect",
						pkt[4]));
				return -2;
			}

			if (103 != pkt[5]) {
				Log.e("mCamView-OtherSettingsnetwork", String.format(
						"message type %d isn't GSS_MSG_SET_WIFI_NETWORK_INFO_REP(%d)",
						pkt[5], 103));
				return -3;
			}

			// Big-endian content size from bytes 2 and 3.
			int len = (Utility.toUnsigned(pkt[2]) << 8)
					+ Utility.toUnsigned(pkt[3]);
			// Replies are read as tag, length, value entries starting after the message type.
			int pos = 6;
			int tagId;
			int tagLen;

			// Both start at 1, so a reply without tag 9 counts as a failure with reason 1.
			byte response_code = 1;
			byte failed_reason = 1;
			byte modelID = 0;

			while (pos < len) {
				tagId = pkt[pos];
				tagLen = Utility.toUnsigned(pkt[pos + 1]);
				switch (tagId) {
				case 1:
					break;
				case 10:
					// Only the first value byte is read for each tag.
					failed_reason = pkt[pos + 2];
					break;
				case 9:
					response_code = pkt[pos + 2];
					break;
				case 40:
					modelID = pkt[pos +2];
				break;
				default:
					Log.e(
							"mCamView-OtherSettingsnetwork",
							String.format("unknown variable 0x%x", pkt[pos]));
					break;
				}// switch(tagId)

				// Skips the tag and length bytes and then the value.
				pos += tagLen + 2;
			}// while(pos<len)

			Log
					.d("mCamView-OtherSettingsnetwork",
							"Parse done!");
			if (0 == response_code)
			{
				Log.i("mCamView-OtherSettingsnetwork", String.format("Play success! modelID = %d", modelID));
				return 0;
			}
			else 
			{
				Log.e("mCamView-OtherSettingsnetwork", String.format(
						"responseCode = %d, failedReason = %d", response_code,
						failed_reason));
				return failed_reason;
			}
		}
	};
	/**
	 * Despite the name, the least significant byte goes first: 0x01020304 gives 04 03 02 01.
	 */
	public byte[] htonl(long l) {
		byte[] res = new byte[4];
		for (int i = 0; i < 4; i++)
			res[i] = new Long((l >> (i << 3)) & 0xff).byteValue();
		Log.i("mCamView-OtherSettingsnetwork", String.format("res 0x%x-0x%x-0x%x-0x%x", res[0], res[1], res[2],res[3]));
		return res;
	}
	/**
	 * Maps a signed byte to 0..255, so -1 becomes 255.
	 */
	public static int unsignedToBytes(byte b) {
	    return b & 0xFF;
	  }
	
	}
