package com.cydenex.mCamView2;

import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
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

/**
 * Screen that asks the local service for the camera's Wi-Fi network info over UDP and shows it
 * once a good reply arrives.
 */
public class OtherSettingsnetwork extends ListActivity implements
		AbsListView.OnScrollListener {
	Bundle bundle;
	CameraData cd;
	int wifi_scan_state;
	int count = 50;
	String[] Admin_data = new String[2];
	/**
	 * Retries left. Starting at 1, one failed fetch gets a single new attempt before the error
	 * dialog shows.
	 */
	int get_wifi_info_resend = 1;
	OtherSettingsNetworkWiFiScanData osnwsd;

	private class OtherSettingsNetworkinfoTask extends
			AsyncTask<String, Void, byte[]> {
		private final CustomProgressDialog dialog;
		boolean cancelled;

		private OtherSettingsNetworkinfoTask() {
			dialog = CustomProgressDialog.createDialog(OtherSettingsnetwork.this);
			cancelled = false;
		}

		@Override
		protected void onPreExecute() {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface arg0, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
						// The activity is finishing here, so onPostExecute must neither retry nor
						// show dialogs for this task.
						cancelled = true;
						arg0.dismiss();
						finish();
						return true;
					}
					return false;
				}
			});
			try {
				if (!dialog.isShowing()) {
					dialog.show();
				} 
			} catch (WindowManager.BadTokenException bte) { 
				Log.i("mCamView-OtherSettingsnetwork", bte.toString());
			}
		}

		@Override
		protected byte[] doInBackground(String... params) {
			DatagramSocket sock = null;
			String admin_account = (String) bundle
					.getSerializable("admin_account");
			String admin_pw = (String) bundle.getSerializable("admin_pw");
			Admin_data[0] = admin_account;
			Admin_data[1] = admin_pw;
			String camId = params[0];
			try {
				try {
					sock = new DatagramSocket();
					sock.setSoTimeout(30000); // set a 30 second time out
					// The camera id must encode to at least 9 bytes, because exactly nine are
					// copied below.
					byte[] tmpCamId = EncodingUtils.getBytes(camId, "UTF-8");
					byte[] tmpAccount = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
					byte[] tmpPasswd = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
					// Header (6) + entry 1 (3) + cam id entry (12) + account and password entries
					// (3 each plus their bytes) + closing entry (4) + end byte (1). For a 5-byte
					// account and a 4-byte password: 41 bytes, length field 37.
					int listLen = 32 + tmpAccount.length + tmpPasswd.length;
					byte[] pkt = new byte[listLen];
					pkt[0] = (byte) 0xAB;
					pkt[1] = (byte) 0xCD;
					pkt[2] = (byte) 0;
					// The length field counts everything after the first four bytes.
					pkt[3] = (byte) (listLen - 4);
					pkt[4] = (byte) 1;
					pkt[5] = (byte) 100;
					pkt[6] = (byte) 1;
					pkt[7] = (byte) 1;
					pkt[8] = (byte) 1;
					// Each entry is tag, length, value. The cam id entry is 9 bytes plus a zero
					// terminator, hence length 10.
					pkt[9] = (byte) 2;
					pkt[10] = (byte) 10;
					pkt[11] = tmpCamId[0];
					pkt[12] = tmpCamId[1];
					pkt[13] = tmpCamId[2];
					pkt[14] = tmpCamId[3];
					pkt[15] = tmpCamId[4];
					pkt[16] = tmpCamId[5];
					pkt[17] = tmpCamId[6];
					pkt[18] = tmpCamId[7];
					pkt[19] = tmpCamId[8];
					pkt[20] = (byte) 0;
					pkt[21] = (byte) 14;
					// The length includes the trailing zero written after the text.
					pkt[22] = (byte) (tmpAccount.length + 1);
					for (int k = 0; k < tmpAccount.length; k++) {
						pkt[23 + k] = tmpAccount[k];
					}
					pkt[23 + tmpAccount.length] = (byte) 0x0;
					pkt[24 + tmpAccount.length] = (byte) 15;
					pkt[25 + tmpAccount.length] = (byte) (tmpPasswd.length + 1);
					for (int k = 0; k < tmpPasswd.length; k++) {
						pkt[26 + tmpAccount.length + k] = tmpPasswd[k];
					}
					pkt[26 + tmpAccount.length + tmpPasswd.length] = (byte) 0x0;
					pkt[27 + tmpAccount.length + tmpPasswd.length] = (byte) 90;
					pkt[28 + tmpAccount.length + tmpPasswd.length] = (byte) (2);
					pkt[29 + tmpAccount.length + tmpPasswd.length] = (byte) 0;
					pkt[30 + tmpAccount.length + tmpPasswd.length] = (byte) 0;
					pkt[31 + tmpAccount.length + tmpPasswd.length] = (byte) 0xFE;
					try {
						InetAddress dst_addr = InetAddress
								.getByName("127.0.0.1");
						DatagramPacket send_pkt = new DatagramPacket(pkt,
								listLen, dst_addr,
								6037);
						try {
							sock.send(send_pkt);
							byte buf[] = new byte[1514];
							DatagramPacket rcv_pkt = new DatagramPacket(buf,
									buf.length);
							sock.receive(rcv_pkt);
							// The whole 1514-byte buffer is returned, not just the received
							// length. Parsing relies on the length field inside the packet.
							return buf;
						} catch (InterruptedIOException ie) {
							Log.i("mCamView-OtherSettingsnetwork", "sock.receive timeout!!!");
						} catch (IOException e) {
							Log.e("mCamView-OtherSettingsnetwork", "IOException, ie = " + e.toString());
							return null;
						}
					} catch (UnknownHostException uhe) {
						Log.e("mCamView-OtherSettingsnetwork",
								"UnknownHostException, uhe = "
										+ uhe.toString());
						return null;
					}
				} catch (SocketException se) {
					Log.e("mCamView-OtherSettingsnetwork", "SocketException = " + se.toString());
					return null;
				}
			} finally {
				if (sock != null) {
					sock.close();
				}
			}
			return null;
		}

		/**
		 * Returns a negative value for a bad header, 0 on success, or else the reply's failed
		 * reason.
		 */
		int parseReply(byte[] pkt) {
			// Defaults are nonzero, so a reply without a response code entry counts as a failure
			// with reason 1.
			byte rspCode = 0x1;
			byte failReason = 0x1;
			byte modelID = 0;
			if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
				Log.e("mCamView-OtherSettingsnetwork", String.format(
						"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						pkt[0], pkt[1]));
				return -1;
			}
			if (1 != pkt[4]) {
				Log.e("mCamView-OtherSettingsnetwork",
						String.format("message format version %d incorrect",
								pkt[4]));
				return -2;
			}
			if (101 != pkt[5]) {
				Log.e("mCamView-OtherSettingsnetwork",
						String.format(
								"message type %d isn't GSS_MSG_GET_WIFI_NETWORK_INFO_REP(%d)",
								pkt[5],
								101));
				return -3;
			}
			int paraLen = (Utility.toUnsigned(pkt[2]) << 8)
					+ Utility.toUnsigned(pkt[3]);
			Log.i("mCamView-OtherSettingsnetwork", String.format("dataLen = %d i = %d ", paraLen, 0));
			// walk the tag / length / value entries after the header
			int i = 6;
			// Each step skips tag and length bytes plus the value length. Only the first value
			// byte of an entry is read.
			while (i < paraLen && i + 2 < pkt.length) {
				switch (pkt[i]) {
				case 9: // response code
					rspCode = pkt[i + 2];
					break;
				case 10: // failed reason
					failReason = pkt[i + 2];
					break;
				case 40: // model info
					modelID = pkt[i + 2];
					break;

				}
				i += 2 + Utility.toUnsigned(pkt[i + 1]);
			}
			Log.d("mCamView-OtherSettingsnetwork", "Parse done!");

			if (rspCode == (byte) 0x0) {
				Log.i("mCamView-OtherSettingsnetwork",
						String.format("Play success! modelID = %d", modelID));
			} else {
				Log.e("mCamView-OtherSettingsnetwork", String.format(
						"responseCode = %d, failedReason = %d", rspCode,
						failReason));
				return (int) failReason;
			}

			return 0;
		}

		@Override
		protected void onPostExecute(byte[] reply) {
			// The back key already dismissed the dialog and finished the activity.
			if (cancelled) {
				return;		
			}
			if (dialog.isShowing()) {
				dialog.dismiss();
				int errId = R.string.error;
				if (reply == null) {
					if (get_wifi_info_resend > 0) {
						// A fresh task is used because an AsyncTask can run only once. It shows
						// its own progress dialog.
						new OtherSettingsNetworkinfoTask().execute(cd.camId);
						get_wifi_info_resend--;
					} else {
						MsgDialog dlg = new MsgDialog(OtherSettingsnetwork.this,
								R.string.error,
								R.string.get_settings_failed, false,
								R.string.ok,
								(arg0, arg1) -> finish());
						try{
							dlg.Show();
						} catch (WindowManager.BadTokenException bte) { 
							Log.i("mCamView-OtherSettingsnetwork", bte.toString());
						}
					}
				} else {
					int result = parseReply(reply);
					if (0 == result) {
						osnwsd = new OtherSettingsNetworkWiFiScanData();
						osnwsd.Parse(reply);
						wifi_scan_state = osnwsd.wifi_enabled;
						showsettings();
					} else {
						switch (result) {
						case 8:
							errId = R.string.error;
							break;
						case 5:
							errId = R.string.get_settings_failed;
							break;
						case 4:
							errId = R.string.settings_updated_failed;
							break;
						default:
							errId = R.string.getsettings_get_Other_settings_failed;
							break;
						}
						Log.e("mCamView-OtherSettingsnetwork", "Faield reason = " + result
								+ ". errId = " + errId);
						if (get_wifi_info_resend > 0) {
							new OtherSettingsNetworkinfoTask()
									.execute(cd.camId);
							get_wifi_info_resend--;
						} else {
							MsgDialog dlg = new MsgDialog(OtherSettingsnetwork.this,
									R.string.error, errId, false, R.string.ok,
									(arg0, arg1) -> finish());
							try {
								dlg.Show();
							} catch (WindowManager.BadTokenException bte) { 
								Log.i("mCamView-OtherSettingsnetwork", bte.toString());
							}
						}
					}
				}
			}
		}
	}

	class ListAdapter extends BaseAdapter {
		int count = 0;

		public int getCount() {
			return count;
		}

		public Object getItem(int position) {
			return (Object) position;
		}

	}
}
