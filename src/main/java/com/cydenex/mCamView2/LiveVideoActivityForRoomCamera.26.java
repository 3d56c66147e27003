package com.cydenex.mCamView2;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;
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
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class LiveVideoActivityForRoomCamera extends Activity implements
		ViewPager.OnPageChangeListener,
		View.OnClickListener,
		NetworkStateReceiver.NetworkStateReceiverListener,
		SVideoPlayer2.SimpleOnGestureListener,
		OnChartValueSelectedListener,
		ZwaveDeviceUpdateListener.LiveUpdateListener {



	// Z_wave
	CameraData zwave_control_Camera;

	RelativeLayout zwave_x1;

	/**
	 * This copies LiveVideoActivityZ's value once, when the class is initialized. Later changes to
	 * the source value are not seen here.
	 */
	static int settings_channel_number = LiveVideoActivityZ.settings_channel_number;

	/**
	 * The entire array is sent as the entry with id 248. Element 0 also decides whether
	 * credentials are included.
	 */
	int req_type[] = {0,0,0,0,0};
	Timer T = new Timer();

	private class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {
		@Override
		protected byte[] doInBackground(String... params) {
			String camID = params[0];

			Log.i("LiveVideoForRoom", "zwave control camer = "+camID);

			// ByteArrayList.list is static and shared, so a fresh list is installed before each
			// message is built. Without this, bytes from an earlier message would be carried into
			// this one.
			ByteArrayList.list = new ArrayList<>();

			DatagramSocket udpSocket = null;
			try {
				udpSocket = new DatagramSocket();
				// If no reply arrives within 5 seconds, receive throws InterruptedIOException, and
				// the task returns null.
				udpSocket.setSoTimeout(5000);

				ByteArrayList.list.add((byte)0xab);
				ByteArrayList.list.add((byte)0xcd);

				// These two length bytes are placeholders that get overwritten once the final size
				// is known.
				ByteArrayList.list.add((byte)0x00);
				ByteArrayList.list.add((byte)0x00);

				ByteArrayList.list.add((byte)0x02);		// version

				ByteArrayList.add2(0xfd);

				ByteArrayList.add2(1, settings_channel_number);

				ByteArrayList.add2(2, camID);

				// Account and password go out only when the first request type is 1. Otherwise
				// both fields are still sent, but empty, so they are always present in the
				// message.
				if(1 == req_type[0]) {
					ByteArrayList.add2(14, zwave_control_Camera.save_account);
					ByteArrayList.add2(15, zwave_control_Camera.save_password);
				}
				else {
					ByteArrayList.add2(14, "");
					ByteArrayList.add2(15, "");
				}

				ByteArrayList.add2(248, req_type, req_type.length);
				ByteArrayList.add2(249, set_node_data, set_node_data.length);

				ByteArrayList.list.add((byte)0xfe);

				int len = ByteArrayList.list.size();

				int tmp_len = len - 4;

				// The length field is filled in only after the whole message is built, because it
				// counts every byte after the 4-byte magic/length header. For example, a 30-byte
				// message stores 26, written as 0x00 and 0x1a.
				ByteArrayList.list.set(2, (byte)(tmp_len>>8));
				ByteArrayList.list.set(3, (byte)(tmp_len&0xff));

				InetAddress serverAddress;
				byte[] data = ByteArrayList.getByteArray();

				Log.i("LiveVideoForRoom", "info camid  =" + camID );
				try {
					serverAddress = InetAddress.getByName("127.0.0.1");

					DatagramPacket sndPacket = new DatagramPacket(data, len, serverAddress, 6037);
					try {
						udpSocket.send(sndPacket);

						// wait for reply
						byte[] buf = new byte[1048576];
						DatagramPacket recvPacket = new DatagramPacket(buf, buf.length);
						udpSocket.setReceiveBufferSize(1048576);
						udpSocket.receive(recvPacket);
						return buf;
					}  catch (InterruptedIOException iioe) {
						Log.i("LiveVideoForRoom", "b sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
					}  catch (NullPointerException ie) {
						Log.e("LiveVideoForRoom", "NULL_Exception, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
				}

			} catch (SocketException e) {
				Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
			} finally {
				// The socket is closed on every path, including when the reply is returned from
				// inside the try.
				if (udpSocket != null) {
					udpSocket.close();
				}
			}

			return null;
		}
		@Override
		protected void onPostExecute(byte[] buf) {
			// A null result means the send or receive failed or timed out. Nothing is shown to the
			// user in that case.
			if(null == buf)
				return;
			// Any nonzero result, including the negative header-check codes, takes the failure
			// path.
			int zwaveRet = Parse_zwave_single_data(buf);
			if(0 != zwaveRet){
				int errId = R.string.setsettings_set_video_settings_failed;
				switch(zwaveRet){
					case 26:
						errId = R.string.usernameerror;
						break;

					default:
						errId = R.string.setsettings_set_video_settings_failed;
						break;
				}

				Log.e("LiveVideoForRoom", "Faield reason = " + zwaveRet+ ". errId = " + errId);
				// The toast or dialog depends on a separate code read by parse_fail_code, not on
				// zwaveRet. Codes without a case show nothing.
				int zwave_Feedback_Status = parse_fail_code(buf);
				switch(zwave_Feedback_Status) {
					case 0x01:
						Toast.makeText(LiveVideoActivityForRoomCamera.this, R.string.zwave_exceeded_the_maximum_number_of_node, Toast.LENGTH_SHORT).show();

						break;
					case 0x02:
						Toast.makeText(LiveVideoActivityForRoomCamera.this, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();

						break;
					case 0x03:
						Toast.makeText(LiveVideoActivityForRoomCamera.this, R.string.zwave_time_out, Toast.LENGTH_SHORT).show();

						break;
					case 0x04:
						Toast.makeText(LiveVideoActivityForRoomCamera.this, R.string.zwave_not_exist, Toast.LENGTH_SHORT).show();

						break;

					case 0x05:			// 0x05 是 ZWAVE DEVICE 上已有Processing Command 的處理
						Toast.makeText(LiveVideoActivityForRoomCamera.this, R.string.zwave_comfilicted_processing, Toast.LENGTH_SHORT).show();
						break;

					// After the user acknowledges the dialog, the saved account is cleared.
					case 0x1A:
						new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error, errId, false, R.string.ok, (dialog, which) -> {
							zwave_control_Camera.save_account = null;
						}).Show();
						break;

				}

				// A button's wait entry is dropped only while the device animation is running. The
				// button is remembered as animCurrentBtn only if it sits inside zwave_x1.
				if(0 != zwaveRet) {
					try {
						for (Button btn : btn_waittime_map.keySet()) {
							if (null != btn_waittime_map.get(btn)) {
								if(null != scaleXDevice && scaleXDevice.isRunning()){
									if (zwave_x1 == btn.getParent()) {
										animCurrentBtn = btn;
									}
									btn_waittime_map.remove(btn);
									is_wait_progress_btn = false;
								}
							}
						}
					} catch (ConcurrentModificationException e) {
						is_wait_progress_btn = false;
					}
				}

			}
		}

		int Parse_zwave_single_data(byte[] pkt) {
			// return the reasion code of parsing result
			// 0: success
			// -1: magic id incorrect
			// -2: message format version incorrect
			// -3: message type incorrect
			int magicID = 0xabcd;
			if (!(pkt[0] == (byte) ((magicID >> 8) & 0x0ff) && pkt[1] == (byte) (magicID & 0x0ff))) {
				Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
			if (1 != pkt[6]) {
				Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", pkt[6]));
				return -2;
			}

			if (254 != Utility.toUnsigned(pkt[5])) {
				Log.e("LiveVideoForRoom", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 0xfe));
				return -3;
			}

			// The message length is big-endian over bytes 2 and 3, with each byte taken as
			// unsigned.
			int msgLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
			if (NewHomeListPage.Debug_only) {
				for (int i = 0; i < msgLen; i++)
					Log.i("LiveVideoForRoom", String.format("data [%d] = 0x%x", i, pkt[i]));
			}
			byte modelID = 0;
			byte gssResultCode = 1;
			byte gwResultCode = 1;
			int len = 0;
			// This walks id/length/payload entries starting at offset 6. Each step skips the
			// payload length plus 2 bytes for the id and length. For example, an entry at 6 with
			// length 1 puts the next entry at 9.
			for (int i = 6; i < msgLen; i += Utility.toUnsigned(pkt[i + 1])/*offset of payload*/ + 2/*offset of variable id and length*/) {
				switch (pkt[i]) {
					case 9: // gss result code
						gssResultCode = pkt[i + 2];
						break;
					case 10: // gw result code
						gwResultCode = pkt[i + 2];
						break;

					case (byte)0x66: // next_value_len
					len = (Utility.toUnsigned(pkt[i + 2]) << 8) + Utility.toUnsigned(pkt[i + 3]);
					Log.i("LiveVideoForRoom","next_value_len" + len);
					break;

				}
			}
			// Any nonzero next_value_len counts as success, whatever result codes were read.
			if (len != 0)
			{
				gwResultCode = 0;
				gssResultCode = 0;
			}
			Log.d("LiveVideoForRoom", "Parse done!");

			// Only a gss result code of 0 means success. Otherwise the gw code is returned, and it
			// stays 1 if no gw entry was present.
			if (0 == gssResultCode) {
				Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", modelID));
				return 0;
			}
			Log.e("LiveVideoForRoom", String.format("responseCode = %d, failedReason = %d",
					gssResultCode, gwResultCode));
			return gwResultCode;
		}

	}

	int[] set_node_data;
	ObjectAnimator scaleXDevice;
	Map<Button,Long> btn_waittime_map = new HashMap<>();
	boolean is_wait_progress_btn = false;
	Button animCurrentBtn = null;


	private class SetOtherSettingsAdminlogTask extends AsyncTask<String, Void, byte[]> {

		int parseAccountReply(byte[] pkt) {
			// return the reasion code of parsing result
			// 0: success
			// -1: magic id incorrect
			// -2: message format version incorrect
			// -3: message type incorrect
			int magicID = 0xabcd;
			if (!(pkt[0] == (byte) ((magicID >> 8) & 0x0ff) && pkt[1] == (byte) (magicID & 0x0ff))) {
				Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
			if (1 != pkt[4]) {
				Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}
			if (127 != pkt[5]) {
				Log.e("LiveVideoForRoom", String.format("message type %d isn't GSS_MSG_SET_ADMIN_LOGIN_INFO_REP(%d)", pkt[5], 127));
				return -3;
			}

			int msgLen = (pkt[2] << 8) + pkt[3];
			byte modelID = 0;
			byte gssResultCode = 1;
			byte gwResultCode = 1;
			// This uses the same id/length/payload walk as the Z-Wave reply. Unknown ids are
			// logged and skipped.
			for (int i = 6; i < msgLen; i += Utility.toUnsigned(pkt[i + 1])/*offset of payload*/ + 2/*offset of variable id and length*/) {
				switch (pkt[i]) {
					case 1:
						break;
					case 40: // model id
						modelID = pkt[i + 2];
						break;
					case 9: // gss result code
						gssResultCode = pkt[i + 2];
						break;
					case 10: // gw result code
						gwResultCode = pkt[i + 2];
						break;
					default:
						Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", pkt[i]));
						break;
				}
			}

			Log.d("LiveVideoForRoom", "Parse done!");

			if (0 == gssResultCode) {
				Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", modelID));
				return 0;
			}
			Log.e("LiveVideoForRoom", String.format("responseCode = %d, failedReason = %d",
					gssResultCode, gwResultCode));
			return gwResultCode;
		}

	}
	private class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]> {
		boolean cancelled = false;
	}
}
