package com.cydenex.mCamView2;

import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.NewDevicePageViewModel;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class ZwaveNewInfoList extends SVFragment implements INetworkAvailableObserver, ZwaveDeviceUpdateListener.UpdateListener {

	LoadingDialog custom_dialog;

	private NewDevicePageViewModel deviceViewModel;

	boolean is_setting = false;
	CameraData cd;
	int send_zwave_type;

	String[] Admin_data = new String[2];
	int[] send_cmd_data;

	int[] channel_number = {0, 0};

	int[] req_type = {0, 0, 0, 0, 0};


	private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {
		boolean cancelled = false;
		@Override
		protected void onPreExecute() {
			try {
				if (null != custom_dialog)
				{
					custom_dialog.setMessage(getString(R.string.get_settings));
					if (!custom_dialog.isShowing()) {
						custom_dialog.show();
					}
				}
			} catch (NullPointerException e) {
				Log.i("ZwaveNewInfoList", e.toString());
			} catch (IllegalArgumentException e) {
				Log.i("ZwaveNewInfoList", e.toString());
			} catch (WindowManager.BadTokenException e) {
				Log.i("ZwaveNewInfoList", e.toString());
			}
		}// end of onPreExecute

		@Override
		protected byte[] doInBackground(String... params) {
			DatagramSocket sock = null;
			Byte byte_zero = 0;

			String str_url =  params[0];
			try {
				// Open socket First!!!
				sock = new DatagramSocket();
				// A reply must arrive within 10 seconds or the task ends with null and the dialog
				// is dismissed.
				sock.setSoTimeout(10000);

				//Bulid Packet
				ByteArrayList.list = new ArrayList<Byte>();

				//Magic ID
				ByteArrayList.list.add((byte) 0xab);
				ByteArrayList.list.add((byte) 0xcd);

				//Length
				ByteArrayList.list.add(byte_zero);
				ByteArrayList.list.add(byte_zero);

				//Ver
				ByteArrayList.list.add((byte) 0x01);

				//Msg id
				ByteArrayList.list.add((byte) 0x58);


				//Sec_header
				ByteArrayList.list.add((byte) 0x01);
				ByteArrayList.list.add((byte) 0x01);
				ByteArrayList.list.add((byte) 0x01);

				ByteArrayList.add((byte)2, str_url);
				ByteArrayList.add((byte)0x0e, Admin_data[0]);
				ByteArrayList.add((byte)0x0f, Admin_data[1]);

				ByteArrayList.list.add((byte) 0xfe);

				// only the low byte of the length field is filled in
				int size_real = ByteArrayList.list.size();
				// The length excludes the two magic bytes and two length bytes; only byte 3 is
				// written, so a packet over 259 bytes would carry a truncated length.
				ByteArrayList.list.set(0x03, (byte) (size_real - 4));

				byte bytes[] = ByteArrayList.getByteArray();

				try {
					InetAddress destination_address = InetAddress.getByName("127.0.0.1");
					// The request goes to a local service on UDP port 6037 and the full receive
					// buffer is returned, not just the bytes received.
					DatagramPacket out_pkt = new DatagramPacket(bytes, size_real, destination_address, 6037);

					try {
						sock.send(out_pkt);

						byte[] buf = new byte[1514];
						DatagramPacket inPkt = new DatagramPacket(buf, buf.length);

						sock.receive(inPkt);

						sock.close();
						return buf;
					}
					catch (InterruptedIOException iioe)
					{
						Log.i("ZwaveNewInfoList", "sock.receive timeout!!!");
					}
					catch (IOException ie)
					{
						Log.e("ZwaveNewInfoList", "IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e("ZwaveNewInfoList", "UnknownHostException, uhe = " + uhe.toString());
				}
			} catch (SocketException se) {
				Log.e("ZwaveNewInfoList", "SocketException = " + se.toString());
			} finally {
				if (sock != null) {
					sock.close();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(byte[] buf) {
			int ret;
			// A cancelled task neither dismisses the dialog nor shows any error.
			if (cancelled) {
				return;
			}
			if (buf == null)
			{
				try {
					if (null != custom_dialog && custom_dialog.isShowing()) {
						custom_dialog.dismiss();
					}
				} catch (NullPointerException e) {
					Log.i("ZwaveNewInfoList", e.toString());
				} catch (IllegalArgumentException e) {
					Log.i("ZwaveNewInfoList", e.toString());
				} catch (WindowManager.BadTokenException e) {
					Log.i("ZwaveNewInfoList", e.toString());
				}
			}
			else
			{
				ret = parseReply(buf);
				if (0 == ret) {
					// Credentials are stored on the camera only after the device accepts them,
					// then command 5 is sent.
					cd.save_account = Admin_data[0];
					cd.save_password = Admin_data[1];


					send_zwave_cmd(5);

				} else {
					int infoResID;
					switch (ret) {
						case 4:
							infoResID = R.string.settings_updated_failed;
							break;

						case -2:
							infoResID = R.string.getsettings_get_Other_settings_failed;
							break;

						case -3:
							infoResID = R.string.getsettings_get_Other_settings_failed;
							break;

						case -1:
							infoResID = R.string.getsettings_get_Other_settings_failed;
							break;

						case 26:
							infoResID = R.string.usernameerror;
							break;

						case 5:
						 	infoResID = R.string.get_zwave_info_failed;
							break;

						default:
							infoResID = R.string.getsettings_get_Other_settings_failed;
							break;
					}
					Log.e("ZwaveNewInfoList", "Faield reason = " + ret + ". errId = " + infoResID);
					// A username error (26) reopens dialog 4 so the user can re-enter credentials;
					// every other failure closes the activity.
					if (ret == 26)
					{
						new MsgDialog(getActivity(), R.string.error, infoResID, false, R.string.ok, (dialogInterface, i) -> {
									onCreateDialog(4).show();
								}
						).Show();
					}
					else
					{
						new MsgDialog(getActivity(), R.string.error, infoResID, false, R.string.ok, (dialogInterface, i) -> {
									getActivity().finish();
								}
						).Show();
					}

				}

			}
		}

		/**
		 * Returns 0 on success, -1, -2 or -3 for a bad magic, version or type, else the device's
		 * failure reason.
		 */
		int parseReply(byte[] pkt) {
			if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
				Log.e("ZwaveNewInfoList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
			if (0x01 != (int) pkt[4]) {
				Log.e("ZwaveNewInfoList", String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}

			// The reply type must be 89, one above the request id 0x58 (88) sent by this task.
			if (89 != Utility.toUnsigned(pkt[5])) {
				Log.e("ZwaveNewInfoList", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", pkt[5], 89));
				return -3;
			}

			// The header length is trusted only up to the buffer size, so a corrupt length cannot
			// drive the loop past the received data.
			int actual_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
			if (actual_len > pkt.length) {
				actual_len = pkt.length;
			}
			int bytes_read = 6;		// start from next byte of sec_header
			int bytes_to_read;
			// Both default to 1, so a reply lacking a response code counts as failure and reports
			// reason 1.
			byte responseCode = 1;
			byte failedReason = 1;
			byte modelID = 0;

			while (bytes_read < actual_len) {
				// Each TLV needs its type, length and first value byte inside the buffer;
				// otherwise parsing stops with whatever codes were read so far.
				if (bytes_read + 2 >= pkt.length) {
					break;
				}
				switch (pkt[bytes_read]) {
					case 9:
						responseCode = pkt[bytes_read+2];
						break;
					case 10:
						failedReason = pkt[bytes_read+2];
						break;
					case 40:
						modelID = pkt[bytes_read+2];
						break;
				}

				// Each record is type byte, length byte, then that many value bytes, so the step
				// is 2 plus the unsigned length.
				bytes_to_read = 2 + Utility.toUnsigned(pkt[bytes_read+1]);
				bytes_read += bytes_to_read;
			}

			Log.d("ZwaveNewInfoList", "Parse done!");
			if (0 == (int)responseCode) {
				Log.i("ZwaveNewInfoList", String.format("Play success! modelID = %d", modelID));
				return 0;
			} else {
				Log.e("ZwaveNewInfoList", String.format("zwave responseCode = %d, failedReason = %d", responseCode, failedReason));
				// The failure reason doubles as the return code and selects the message in
				// onPostExecute; 0 is reserved for success.
				return (int)failedReason;
			}
		}
	}

	public class zwave_binery_on_off extends AsyncTask<String, Void, byte[]>
	{
		@Override
		protected void onPreExecute() {
			// Marks control as busy and waiting before the background send begins.
			deviceViewModel.isDoingControl.set(true);
			deviceViewModel.setSendStatus(NewDevicePageViewModel.SendCmdStatus.WAITING);
			super.onPreExecute();
		}

		@Override
		protected byte[] doInBackground(String... params) {
			DatagramSocket sock = null;
			Byte byte_zero = 0;

			String str_url =  params[0];
			try {
				is_setting = true;
				// Open socket First!!!
				sock = new DatagramSocket();

				// Types 0 and 1 get a 74 second wait, all others 30 seconds.
				if (send_zwave_type == 0 || send_zwave_type == 1) {
					sock.setSoTimeout(74000);
				} else {
					sock.setSoTimeout(30000);
				}

				//Bulid Packet
				ByteArrayList.list = new ArrayList<Byte>();

				//Magic ID
				ByteArrayList.list.add((byte) 0xab);
				ByteArrayList.list.add((byte) 0xcd);

				//Length
				ByteArrayList.list.add(byte_zero);
				ByteArrayList.list.add(byte_zero);

				//Ver
				ByteArrayList.list.add((byte) 0x02);

				ByteArrayList.add2(0xfd);

				ByteArrayList.add2((byte) 0x01, channel_number, 1);
				ByteArrayList.add2((byte) 0x02, str_url);
				ByteArrayList.add2((byte) 0x0e, Admin_data[0]);
				ByteArrayList.add2((byte) 0x0f, Admin_data[1]);
				ByteArrayList.add2(0xf8, req_type, req_type.length);
				ByteArrayList.add2(0xf9, send_cmd_data, send_cmd_data.length);

				ByteArrayList.list.add((byte) 0xfe);

				int size_real = ByteArrayList.list.size();
				// Here the length is written big-endian over both bytes, so a body of 300 bytes
				// gives 0x01, 0x2C.
				ByteArrayList.list.set(0x02, (byte) ((size_real - 4) >> 8));
				ByteArrayList.list.set(0x03, (byte) ((size_real - 4) & 0xff));

				byte bytes[] = ByteArrayList.getByteArray();

				try {
					InetAddress destination_address = InetAddress.getByName("127.0.0.1");
					DatagramPacket out_pkt = new DatagramPacket(bytes, size_real, destination_address, 6037);

					try {
						sock.send(out_pkt);

						// A 1 MiB buffer is larger than any UDP datagram, so a reply is never
						// truncated.
						byte[] buf = new byte[1048576];
						DatagramPacket inPkt = new DatagramPacket(buf, buf.length);
						sock.setReceiveBufferSize(1048576);

						sock.receive(inPkt);

						sock.close();
						return buf;
					}
					catch (InterruptedIOException iioe)
					{
						Log.i("ZwaveNewInfoList", "b sock.receive timeout!!!");
					}
					catch (IOException ie)
					{
						Log.e("ZwaveNewInfoList", "IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e("ZwaveNewInfoList", "UnknownHostException, uhe = " + uhe.toString());
				}
			} catch (SocketException se) {
				Log.e("ZwaveNewInfoList", "SocketException = " + se.toString());
			} finally {
				if (sock != null) {
					sock.close();
				}
			}
			return null;
		}
	}



}
