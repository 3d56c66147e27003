package com.cydenex.mCamView2;

import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.AbsListView;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

public class OtherSettingsnetwork extends ListActivity implements
		AbsListView.OnScrollListener {
	CameraData cd;
	int count = 50;
	String[] Admin_data = new String[2];
	ListAdapter listAdapter = new ListAdapter();
	int wifi_scan_state;
	int set_wifi_settings_resend = 1;
	private class SetOtherSettingsNetworkDisableTask extends
			AsyncTask<String, Void, byte[]> {
		boolean cancelled = false;
		private final CustomProgressDialog dialog;

		private SetOtherSettingsNetworkDisableTask() {
			dialog = CustomProgressDialog
					.createDialog(OtherSettingsnetwork.this);
		}

		@Override
		protected void onPreExecute() {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// The repeat-count check handles a held back key only once.
					if ((keyCode == KeyEvent.KEYCODE_BACK)
							&& (event.getRepeatCount() == 0)) {
						Log.d("xxxx", "recvd keycode_back, ignore it!");
						cancelled = true;
						dialog.dismiss();
						OtherSettingsnetwork.this.finish();
						// return ignore it.
						return true;
					}

					return false;
				}

			});
			try {
				// BadTokenException here means the activity window is gone, so the dialog is
				// skipped.
				if (!dialog.isShowing()) {
					dialog.show();
				}
			} catch (WindowManager.BadTokenException e) {
				Log.i("mCamView-OtherSettingsnetwork", e.toString());
			}
		}

		@Override
		protected byte[] doInBackground(String... params) {
			String id = params[0];
			byte[] response = null;
			String IP = "127.0.0.1";
			int PORT = 6037;
			int TIMEOUT = 70000;
			DatagramSocket _sock = null;
			InetAddress address = null;
			DatagramPacket pkt_send = null;
			DatagramPacket pkt = null;

			try {
					_sock = new DatagramSocket();
					_sock.setSoTimeout(TIMEOUT);
				
					byte[] c_id = EncodingUtils.getBytes(id, "UTF-8");
					byte[] admin_u = EncodingUtils.getBytes(Admin_data[0],"UTF-8");
					byte[] admin_p = EncodingUtils.getBytes(Admin_data[1],"UTF-8");
					// 34 fixed bytes: 11 header, 9 ID, 3 per TLV header for user, password and
					// scan state, 4 scan value, 1 end tag.
					int pkt_len = 34 + admin_u.length + admin_p.length;
					byte[] buf = new byte[pkt_len];
					int cursor = 0;
					// magic
					buf[cursor++] = (byte) 0xAB;
					buf[cursor++] = (byte) 0xCD;

					// packet len
					buf[cursor++] = (byte) 0;
					// The length excludes magic and length bytes and only its low byte is set,
					// e.g. 5-byte user and 8-byte password give 47 total, field 43.
					buf[cursor++] = (byte) (pkt_len - 4);

					// MessageFormatVersion
					buf[cursor++] = 1;

					// MessageType
					buf[cursor++] = 0x66;

					// FromRole
					buf[cursor++] = 1;

					// ToRole
					buf[cursor++] = 1;

					// FromId
					buf[cursor++] = 1;
					buf[cursor++] = 2;

					// ToId;
					buf[cursor++] = 10;

					// ID
					buf[cursor++] = c_id[0];
					buf[cursor++] = c_id[1];
					buf[cursor++] = c_id[2];
					buf[cursor++] = c_id[3];
					buf[cursor++] = c_id[4];
					buf[cursor++] = c_id[5];
					buf[cursor++] = c_id[6];
					buf[cursor++] = c_id[7];
					buf[cursor++] = c_id[8];

					// TLV_HDR Variable ID
					buf[cursor++] = 0;
					buf[cursor++] = 14;

					// Length 
					buf[cursor++] = (byte) (admin_u.length + 1);

					// Value
					for (int i = 0; i < admin_u.length; i++)
						buf[cursor + i] = admin_u[i];

					cursor += admin_u.length;

					// ADMIN_PASSWORD
					buf[cursor++] = 0;
					buf[cursor++] = 15;

					// Length 
					buf[cursor++] = (byte) (admin_p.length + 1);

					// Value
					for (int i = 0; i < admin_p.length; i++)
						buf[cursor + i] = admin_p[i];

					cursor += admin_p.length;

					// wifi scan state
					buf[cursor++] = 0;
					buf[cursor++] = 90;

					// Length 
					buf[cursor++] = (byte) 4;

					// Value
					byte[] enable = toByteArray(wifi_scan_state);

					buf[cursor++] = enable[0];
					buf[cursor++] = enable[1];
					buf[cursor++] = enable[2];
					buf[cursor++] = enable[3];

					// Tag
					buf[cursor++] = (byte) 0xFE;

					address = InetAddress.getByName(IP);

					pkt_send = new DatagramPacket(buf, buf.length, address, PORT);

					pkt = new DatagramPacket(new byte[1514], 1514);

					try {
						_sock.send(pkt_send);
						// Blocks for up to TIMEOUT (70 s); a timeout leaves response null, which
						// onPostExecute treats as failure.
						_sock.receive(pkt);
						// getData returns the whole 1514-byte buffer, not just the received bytes,
						// so parseReply bounds its walk by the declared length.
						response = pkt.getData();
						_sock.close();
					} catch (InterruptedIOException i) {
						/* Timeout had occurred */
						Log.i("mCamView-OtherSettingsnetwork", "sock.receive timeout!!!");
					} catch (IOException e) {
						Log.e("mCamView-OtherSettingsnetwork", "IOException, ie = " + e.toString());
					}
			} catch (UnknownHostException e) {
				Log.e("mCamView-OtherSettingsnetwork", "UnknownHostException, uhe = " + e.toString());
			} catch (SocketException e) {
				Log.e("mCamView-OtherSettingsnetwork", "SocketException = " + e.toString());
			} finally {
				if(_sock!=null)
					_sock.close();
			}
			return response;
		}

		@Override
		protected void onPostExecute(byte[] res) {
			// The back key already dismissed the dialog and finished the activity, so nothing more
			// is shown.
			if (cancelled)
				return;
			if (dialog.isShowing()) {
				if (res != null) {
					dialog.dismiss();
				}

				if (res == null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					// The counter lives in the activity and starts at 1, so a failure is resent at
					// most once in total before the error dialog.
					if (set_wifi_settings_resend>0) {
						new SetOtherSettingsNetworkDisableTask()
								.execute(cd.camId);
						set_wifi_settings_resend--;
					} else {
						MsgDialog msgDialog = new MsgDialog(
								OtherSettingsnetwork.this, R.string.error,
								R.string.settings_updated_failed, false,
								R.string.ok,
								new AlertCustomDialog.positiveClick() {
									public void onClick(
											DialogInterface dialog, int id) {
										// Do ok stuff here
										OtherSettingsnetwork.this.finish();
									}
								});
						try {
							msgDialog.Show();
						} catch (WindowManager.BadTokenException e) {
							Log.i("mCamView-OtherSettingsnetwork", e.toString());
						}
					}
				} else {
					int parseResult = parseReply(res);
					if (parseResult == 0) {
						// On success the list is emptied.
						listAdapter.count = 0;
						listAdapter.notifyDataSetChanged();
						return;
					} else {
						// Negative header errors and unlisted reasons keep this default message.
						int errId = R.string.settings_updated_failed;

						switch (parseResult) {
						case 8:
							errId = R.string.error;
							break;
						case 4:
							errId = R.string.settings_updated_failed;
							break;
						case 5:
							errId = R.string.get_settings_failed;
							break;
						}
						Log.e("mCamView-OtherSettingsnetwork", "Faield reason = " + parseResult
								+ ". errId = " + errId);
						if (set_wifi_settings_resend > 0) {
							new SetOtherSettingsNetworkDisableTask()
									.execute(cd.camId);
							set_wifi_settings_resend--;
						} else {
							MsgDialog msgDialog = new MsgDialog(
									OtherSettingsnetwork.this, R.string.error,
									errId, false, R.string.ok,
									new AlertCustomDialog.positiveClick() {
										public void onClick(
												DialogInterface dialog, int id) {
											// Do ok stuff here
											OtherSettingsnetwork.this.finish();
										}
									});
							try {
								msgDialog.Show();
							} catch (WindowManager.BadTokenException e) {
								Log.i("mCamView-OtherSettingsnetwork", e.toString());
							}
						}
					}
				}
			}
		}

		/**
		 * Returns 0 on success, -1 to -3 for a bad header, otherwise the failed reason (1 when
		 * none is sent).
		 */
		int parseReply(byte[] pkt) {
			int pos;
			int packet_len;
			// Defaults to failure, so a reply with no type 9 entry is never taken as success.
			byte responseCode = 1;
			byte failedReason = 1;
			if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
				Log.e("mCamView-OtherSettingsnetwork",String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}

			if (1 != pkt[4]) {
				Log.e("mCamView-OtherSettingsnetwork", String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}

			if (103 != pkt[5]) {
				Log.e("mCamView-OtherSettingsnetwork",String.format("message type %d isn't GSS_MSG_SET_WIFI_NETWORK_INFO_REP(%d)", pkt[5], 103));
				return -3;
			}

			// Declared length is big-endian in bytes 2 and 3; limit keeps the walk inside both it
			// and the buffer.
			packet_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
			int limit = Math.min(packet_len, pkt.length);
			pos = 6;

			// walk the TLV entries: type, length, value
			while (pos + 1 < limit) {
				switch (pkt[pos]) {
				case 9:
					if (pos + 2 < pkt.length)
						responseCode = pkt[pos + 2];
					break;
				case 10:
					if (pos + 2 < pkt.length)
						failedReason = pkt[pos + 2];
					break;
				
				case 1:
					break;
				default:
					Log.e("mCamView-OtherSettingsnetwork",String.format("unknown variable 0x%x", pkt[pos]));
					break;
				}
				pos += 2 + Utility.toUnsigned(pkt[pos + 1]);
			}
			Log.d("mCamView-OtherSettingsnetwork", "Parse done!");
			
			if (0 == responseCode)
				return 0;

			Log.e("mCamView-OtherSettingsnetwork",String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			
			return failedReason;
		}

		/**
		 * Big-endian, most significant byte first, e.g. 1 gives {0,0,0,1} and 0x01020304 gives
		 * {1,2,3,4}.
		 */
		public byte[] toByteArray(int value) {
			byte[] ret = new byte[4];
			for (int x = 3; x > -1; x--) {
				ret[x] = new Integer(value & 0xFF).byteValue();
				value >>= 8;
			}
			return ret;
		}
	}

}
