package com.cydenex.mCamView2;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Timer;

public class LiveVideoActivityForRoomCamera extends Activity
		implements
		ViewPager.OnPageChangeListener,
		View.OnClickListener,
		NetworkStateReceiver.NetworkStateReceiverListener,
		SVideoPlayer2.SimpleOnGestureListener,
		OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

	static int settings_channel_number = LiveVideoActivityZ.settings_channel_number;
	CameraData zwave_control_Camera;
	boolean zwave_used = false;
	String[] Admin_data = new String[2];
	Timer T = new Timer();


	private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {

		@Override
		protected byte[] doInBackground(String... strings) {
			// 在背景作業中 執行網路相同
			String uid = strings[0];

			DatagramSocket sock = null;
			try {
				try {
					sock = new DatagramSocket();
				} catch (SocketException e) {
					Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
					return null;
				}
				// A receive that waits longer than 10 seconds throws, which is reported as a
				// timeout and returns null.
				sock.setSoTimeout(10 * 1000);

				//==========Prepare request data==============================
				ByteArrayList.list = new ArrayList<Byte>();

				ByteArrayList.list.add((byte)0xAB);
				ByteArrayList.list.add((byte)0xCD);

				ByteArrayList.list.add((byte)0x00);
				ByteArrayList.list.add((byte)0x00);

				ByteArrayList.list.add((byte)0x01);
				ByteArrayList.list.add((byte)0x58);

				ByteArrayList.list.add((byte)0x01);
				ByteArrayList.list.add((byte)0x01);
				ByteArrayList.list.add((byte) settings_channel_number);

				ByteArrayList.add(2, uid);
				if(zwave_used){
					ByteArrayList.add(14, zwave_control_Camera.save_account);
					ByteArrayList.add(15, zwave_control_Camera.save_password);
				}else{
					ByteArrayList.add(14, Admin_data[0]);
					ByteArrayList.add(15, Admin_data[1]);
				}

				// The override is consumed by this one request, so the next request falls back to
				// Admin_data unless the flag is set again.
				zwave_used = false;

				ByteArrayList.list.add((byte)0xFE);
				final int size = ByteArrayList.list.size();
				// Byte 3 holds the length of everything after the 4-byte header (magic and length
				// field), e.g. 40 bytes in total gives 36; only the low byte is set, so byte 2
				// stays 0 and lengths over 255 wrap.
				final int value = size - 4;
				ByteArrayList.list.set(3, (byte) value);
				byte[] cmd = ByteArrayList.getByteArray();

				try {
					InetAddress addr = InetAddress.getByName("127.0.0.1");
					final int PORT = 6037;
					DatagramPacket outPacket = new DatagramPacket(cmd, size, addr, PORT);

					try {
						// The buffer is sized to an Ethernet frame; a longer reply is cut to this
						// length.
						int SIZE_MAX = 1514;
						byte[] outBuffer = new byte[SIZE_MAX];
						DatagramPacket pkt = new DatagramPacket(outBuffer, outBuffer.length);

						sock.send(outPacket);
						sock.receive(pkt);

						// The whole buffer is returned, not just the received bytes, so parsing
						// relies on the length field.
						return pkt.getData();
					} catch (InterruptedIOException iioe) {
						Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
						return null;
					} catch (IOException ie) {
						Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
						return null;
					}
				} catch (UnknownHostException uhe) {
					Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
					return null;
				}
			} catch (SocketException e) {
				Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
				return null;
			}finally {
				if (sock != null) {
					sock.close();
				}
			}
		}

		@Override
		protected void onPostExecute(byte[] bytes) {
			// A null result from a socket error or timeout shows nothing to the user.
			if (bytes != null) {
				int reason = parseReply(bytes);
				if (reason == 0) {
					new zwave_binery_on_off().execute(zwave_control_Camera.camId);
				} else {
					int errId;
					switch (reason) {
						case 5:
							//error message for get settings failed.
							errId = R.string.get_settings_failed;
							break;
						case 4:
							// error message for set setting failed.
							errId = R.string.settings_updated_failed;
							break;
						case 26:
							//password error
							errId = R.string.usernameerror;
							break;
						default:
							errId = R.string.getsettings_get_Other_settings_failed;
							break;
					}
					Log.e("LiveVideoForRoom", "Faield reason = " + reason + ". errId = " + errId);
					// Only a password error leads on to showDialog(8) after OK is pressed.
					if(reason == 26){
						new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error, errId, false, R.string.ok, (dialog, which) -> {
							showDialog(8);
						}).Show();
					}else{
						new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error, errId, false, R.string.ok, (dialog, which) -> {
						}).Show();
					}
				}
			}
		}

		/**
		 * Returns 0 on success, a negative value for a bad header (-1 magic, -2 version, -3
		 * message type), else the device's failure reason.
		 */
		int parseReply(byte[] payload) {
			int result = -1;
			if (payload[0] != (byte) 0xAB ||
					payload[1] != (byte) 0xCD) {
				Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", payload[0], payload[1]));
				return result;
			}

			result = -2;
			if (0x01 != payload[4]) {
				Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", payload[4]));
				return result;
			}

			int pktLen;
			int idx;

			result = -3;
			if (0x59 != Utility.toUnsigned(payload[5])) {
				Log.e("LiveVideoForRoom", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", payload[5], 0x59));
				return result;
			}

			// The reply's length is big-endian in bytes 2 and 3, e.g. 0x00, 0x20 gives 32; the
			// loop stops there even if the datagram buffer is longer.
			pktLen = (Utility.toUnsigned(payload[2]) << 8) + Utility.toUnsigned(payload[3]);

			// If the reply carries no response-code field, respCode stays 1 and the result is
			// failedReason, itself 1 unless a reason field was present.
			int respCode = 1;   // 0 means success
			int failedReason = 1;
			int modelID = 0x0;

			idx = 6;    // skip magic id[2 bytes], version[1 byte], pkt len[2 bytes], msg type[1 byte]
			// Each field is type, length, value; idx + 2 < payload.length keeps the read of the
			// value byte inside the buffer even when the declared length is wrong.
			while (idx < pktLen && idx + 2 < payload.length) {
				switch (payload[idx]) {
					case 40:
						// Only the first value byte is taken for these fields, as a signed byte.
						modelID = payload[idx + 2];
						break;

					case 9:
						respCode = payload[idx + 2];
						break;

					case 10:
						failedReason = payload[idx + 2];
						break;
					default:
						break;
				}
				// Advance past the 2-byte header plus the declared value length, read unsigned so
				// a length byte of 0x80 or more still moves forward.
				idx += 2 + Utility.toUnsigned(payload[idx + 1]);
			}
			Log.d("LiveVideoForRoom", "Parse done!");
			if (respCode == 0) {
				//play success!
				Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", modelID));
				return 0;
			} else {
				Log.e("LiveVideoForRoom", String.format("admin responseCode = %d, failedReason = %d", respCode, failedReason));
				return failedReason;
			}
		}

	}

}
