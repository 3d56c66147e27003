package com.cydenex.mCamView2;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
		OnChartValueSelectedListener {

	public static int settings_channel_number = 13;
	CameraData cd;
	private LiveLoadingWheel dialog ;
	String[] Admin_data = new String[2];
	private class GetOtherSettingsSupportinfoTask extends
			AsyncTask<String, Void, byte[]> {

		protected byte[] doInBackground(String... args) {
			byte[] reply_packet = null;

			String IP_ADDR = args[0];
			byte[] receiveData = new byte[1514];
			final int REVERSE_SESSION = 1;
			final int PORT_FWD_PASSIVE = 1;
			byte[] Sendbuff;
			boolean isDataReceived = false;

			try {
				try (DatagramSocket sock = new DatagramSocket();) {
					sock.setSoTimeout(10000);

					// The shared static list is replaced before building, so bytes from any
					// earlier packet are not carried into this one.
					ByteArrayList.list = new ArrayList<Byte>();
					/* Store the data information within a array list */

					ByteArrayList.list.add((byte) 0xAB);
					ByteArrayList.list.add((byte) 0xCD);
					ByteArrayList.list.add((byte) 0x00);
					ByteArrayList.list.add((byte) 0x00);
					ByteArrayList.list.add((byte) REVERSE_SESSION);
					ByteArrayList.list.add((byte) 88);
					ByteArrayList.list.add((byte) PORT_FWD_PASSIVE);
					ByteArrayList.list.add((byte) 0x01);
					// The channel comes from a public static field, so the value at the moment
					// this task runs is the one sent.
					ByteArrayList.list.add((byte) settings_channel_number);
					ByteArrayList.add(2, IP_ADDR);
					ByteArrayList.add(14, Admin_data[0]);
					ByteArrayList.add(15, Admin_data[1]);
					ByteArrayList.list.add((byte) 0xFE);
					int packetLen = ByteArrayList.list.size();
					// Byte 3 is overwritten only after every field and the 0xFE end marker are
					// appended, so it holds the count of bytes after the four-byte header. Only
					// one byte is written, so byte 2 stays 0 and a packet over 259 bytes would
					// wrap the value.
					ByteArrayList.list.set(3, (byte) (packetLen - 4));
					/* move data from list to a array */
					Sendbuff = ByteArrayList.getByteArray();

					try {
						InetAddress local = InetAddress.getByName("127.0.0.1");

						DatagramPacket sendPckt= new DatagramPacket(Sendbuff,
								packetLen, local, 6037);

						try {
							sock.send(sendPckt);
							DatagramPacket rcvPckt2 = new DatagramPacket(
									receiveData, receiveData.length);

							sock.receive(rcvPckt2);
							isDataReceived = true;

						} catch (InterruptedIOException ioe) {
							Log.i("LiveVideoActivity", "4 sock.receive timeout!!!");

						} catch (IOException ie) {
								Log.e("LiveVideoActivity",
										"IOException, ie = " + ie.toString());
						}
					} catch (UnknownHostException uhe) {
						Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());

					}
				}

			} catch (SocketException se) {
				Log.e("LiveVideoActivity", "SocketException = " + se.toString());
			}

			// The buffer is returned only after a reply arrived. A timeout or error yields null,
			// and onPostExecute then shows nothing at all.
			if (isDataReceived) {
				reply_packet = receiveData;
			}
			return reply_packet;
		}

		protected void onPostExecute(byte[] reply_packet) {
			int failedReason;
			int errMsgId;
			if (reply_packet != null) {
				failedReason = parseReply(reply_packet);

				if (failedReason == 0) {

					// The credentials are stored on the camera record only when parseReply returns
					// 0, meaning the reply confirmed success.
					cd.save_account= Admin_data[0];
					cd.save_password= Admin_data[1];

				} else {
					switch (failedReason) {

						case 4:
							errMsgId = R.string.settings_updated_failed;
							break;

						case 5:
							errMsgId = R.string.get_settings_failed;
							break;
							case 26:
								errMsgId = R.string.usernameerror;
								break;
						default:
							errMsgId = R.string.getsettings_get_Other_settings_failed;
							break;

					}
					Log.e("LiveVideoActivity","Faield reason = " + failedReason + ". errId = " + errMsgId);

					// Only failure reason 26 chains into a second dialog after OK. Every other
					// failure shows a single dismiss-only message.
					if(failedReason==26   )
					{
						MsgDialog pd1 = new MsgDialog( LiveVideoActivity.this, R.string.error, errMsgId, false,
								R.string.ok, (dialog, which) -> {

								showDialog(8);

						});
						// Show can throw BadTokenException when the activity window is gone by the
						// time the task finishes, and it is logged instead of crashing.
						try {
							pd1.Show();
						} catch (WindowManager.BadTokenException e) {
							Log.i("LiveVideoActivity", "BadTokenException" + e);
						}
									}else {
						MsgDialog pd1 = new MsgDialog( LiveVideoActivity.this, R.string.error,
								errMsgId, false, R.string.ok, (dialog, which) -> {
						});
						try {
							pd1.Show();
						} catch (WindowManager.BadTokenException e) {
							Log.i("LiveVideoActivity", "BadTokenException" + e);
						}


					}


				}
			}
		}

		int parseReply(byte[] pkt) {
			int failedReason = 0;
			final int GS_MSG_GET_ALL_SUPPORTED_TYPES_REP = 89;
			// A reply failing the magic, version or type checks returns a negative code, which
			// lands in the default error message.
			if(pkt[0] != (byte)0xAB || pkt[1] != (byte)0xCD){
				Log.e("LiveVideoActivity", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}

			if(1 != pkt[4]){
				Log.e("LiveVideoActivity", String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}

			if(GS_MSG_GET_ALL_SUPPORTED_TYPES_REP != Utility.toUnsigned(pkt[5])){
				Log.e("LiveVideoActivity", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", pkt[5], GS_MSG_GET_ALL_SUPPORTED_TYPES_REP));
				return -3;
			}

			/* packet length from bytes 2 and 3 (big-endian) */
			int currentPktLenLimit = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
			byte responseCode = 1;
			byte failedReason_f = 1;
			int modelId = 0;
			/* walk the TLV entries: type, length, value */
			for( int i = 6; i < currentPktLenLimit && i + 2 < pkt.length; i += Utility.toUnsigned(pkt[i+1]) + 2){
				switch (pkt[i + 0]) {
					case 9:
						responseCode = pkt[i + 2];
						break;
					case 10:
						failedReason_f = pkt[i + 2];
						break;
					case 40:
						modelId = pkt[i + 2];
						break;
					default:

						break;
				}
			}
			failedReason = failedReason_f;

			Log.d("LiveVideoActivity", "Parse done!");

			// A zero response code forces success whatever failure reason arrived. Any other code
			// returns the failure reason, which stays 1 when no type 10 entry is present, so a
			// reply with neither entry still counts as failed.
			if( responseCode == 0 ){
				Log.i("LiveVideoActivity", String.format("Play success! modelID = %d", modelId));
				failedReason = 0;
			}else{

				Log.e("LiveVideoActivity",
						String.format("admin responseCode = %d, failedReason = %d", responseCode, failedReason));
			}

			return failedReason;
		}
	} // AsyncTask

	private class SetTestAlarmTask extends
			AsyncTask<String, Void, byte[]> {

		protected byte[] doInBackground(String... args) {
			byte[] reply_packet = null;

			String IP_ADDR = args[0];

			try {
				try (DatagramSocket sock = new DatagramSocket();) {
					sock.setSoTimeout(20000);
					// Nine bytes of this encoding are copied into the packet, so an argument
					// shorter than nine encoded bytes throws ArrayIndexOutOfBoundsException here.
					byte[] acc_usr = EncodingUtils.getBytes(IP_ADDR, "UTF-8");

					byte[] Sendbuff = {

							/* STX */
							(byte) 0xAB, (byte) 0xCD,
							/* packet length */
							(byte) 0x00, (byte) 0x18,
							/* version */
							(byte) 0x01,
							/* message type */
							(byte) 0x94,
							/* flag for indicating reverse session */
							(byte) 0x01,
							/* data[0:8] is token */
							(byte) 0x01, (byte) 0x00, (byte) 0x02, (byte) 0x0A, (byte)acc_usr[0] , (byte)acc_usr[1], (byte)acc_usr[2],
							(byte)acc_usr[3],(byte)acc_usr[4],(byte)acc_usr[5],(byte)acc_usr[6], (byte)acc_usr[7], (byte)acc_usr[8],
							/* mid */
							(byte) 0x00, (byte) 0xB7,
							/* model id length */
							(byte) 0x04,
							/* model id to indicate the event setting modification */
							toByteArray(1)[0], toByteArray(1)[1], toByteArray(1)[2],toByteArray(1)[3],
							/* end */
							(byte) 0xFE

					};
					try {

						InetAddress local = InetAddress.getByName("127.0.0.1");

						DatagramPacket sendPckt = new DatagramPacket(Sendbuff,
								Sendbuff.length, local, 6037);
						// Nothing is received here, so reply_packet stays null and this task
						// reports no result. The timeout only matters to the socket.
						try {
							sock.send(sendPckt);

						} catch (InterruptedIOException ioe) {
							Log.i("LiveVideoActivity", "2 sock.receive timeout!!!");

						} catch (IOException ie) {
							Log.e("LiveVideoActivity",
									"IOException, ie = " + ie.toString());
						}
					} catch (UnknownHostException uhe) {
						Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());

					}
				}

			} catch (SocketException se) {
				Log.e("LiveVideoActivity", "SocketException = " + se.toString());
			}

			return reply_packet;
		}
	} // AsyncTask

} // LiveVideoActivity
