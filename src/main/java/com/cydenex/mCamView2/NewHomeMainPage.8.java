package com.cydenex.mCamView2;

import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import com.cydenex.mCamView2.databinding.NewHomeMainPageZwaveBinding;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * Activity for a home camera: both tasks below send one UDP request to a local service on port
 * 6037 and read a single reply whose header is 0xab 0xcd, a 2-byte big-endian length, a version
 * byte, then a type byte.
 */
public class NewHomeMainPage extends SVBaseActivity implements C2DMMessageReceiver.OnHouseModeChangeListener {
	public static CameraData cd;
	private NewHomeMainPageZwaveBinding binding;
	private AnimationDrawable load_AnimationDrawable;
	private Handler handler;
	private CustomProgressDialog loadingDialog;
	private CustomProgressDialog get_info_dialog;
	private NewHomeMainPageViewModel viewModel;
	ZwaveShareData shareData = ZwaveShareData.instance();
	int resend_count;
	private String[] Admin_data = new String[2];
	boolean is_wait_alarm_btn;
	int home_alarm_status;
	int push_resend_status;

	/**
	 * Asks the local service for the supported settings of the camera in cd using the stored admin
	 * account and password; a null result or a failed reply is retried through resend_count.
	 */
	private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}

		@Override
		protected byte[] doInBackground(String... params) {
			byte[] buf = null;
			// Both tasks share this port on the loopback address, so requests go to a local
			// process and not straight to the camera.
			int remoteUDPport = 6037;
			Byte bi = 0;
			String camid = params[0];
			DatagramSocket sock = null;
			try {
				sock = new DatagramSocket();
				sock.setSoTimeout(10000);
				// Create Packet
				ByteArrayList.list = new ArrayList<Byte>();
				ByteArrayList.list.add(Byte.valueOf((byte) 0xab));
				ByteArrayList.list.add(Byte.valueOf((byte) 0xcd));
				ByteArrayList.list.add(bi);
				ByteArrayList.list.add(bi);
				// Bytes 4 and 5 are version 1 and message type 88; the reply must carry version 1
				// and type 89.
				ByteArrayList.list.add(Byte.valueOf((byte) 1));
				ByteArrayList.list.add(Byte.valueOf((byte) 88));
				ByteArrayList.list.add(Byte.valueOf((byte) 1));
				ByteArrayList.list.add(Byte.valueOf((byte) 1));
				ByteArrayList.list.add(Byte.valueOf((byte) 1));

				ByteArrayList.add(2, camid);
				ByteArrayList.add(14, Admin_data[0]);
				ByteArrayList.add(15, Admin_data[1]);

				// 0xfe closes the packet after the last TLV.
				ByteArrayList.list.add(Byte.valueOf((byte) (0xfe)));

				int len = ByteArrayList.list.size();
				// Only the low length byte is set here and byte 2 stays zero, so this request must
				// stay under 256 bytes after the 4-byte prefix; a total of 40 bytes is stored as
				// 36.
				ByteArrayList.list.set(3, (byte) (len - 4));

				buf = ByteArrayList.getByteArray();

				try {
					InetAddress ia = InetAddress.getByName("127.0.0.1");
					DatagramPacket pkg = new DatagramPacket(buf, len, ia,
							remoteUDPport);
					try {
						sock.send(pkg);
						byte[] recvbuf = new byte[1514];
						DatagramPacket recvPkt = new DatagramPacket(recvbuf,
								recvbuf.length);
						sock.receive(recvPkt);
						sock.close();
						return recvbuf;
					} catch (InterruptedIOException iioe) {
						Log.i("NewHomeMainPage", "sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e("NewHomeMainPage", "IOException, ie = " + ie.toString());
						return null;
					}
				} catch (UnknownHostException uhe) {
					Log.e("NewHomeMainPage", "UnknownHostException, uhe = " + uhe.toString());
					return null;
				}
			} catch (SocketException se) {
				Log.e("NewHomeMainPage", "SocketException = " + se.toString());
				return null;
			} finally {
				if (sock != null)
					sock.close();
			}
			sock.close();
			return null;
		}

		@Override
		protected void onPostExecute(byte[] result) {

			// The activity may have closed while the request was pending, and showing or
			// dismissing dialogs then would fail.
			if (isFinishing()) {
				return;
			}
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			if (result == null) {

				// The first failure while the info dialog is up replaces it with dialog 8 and sets
				// resend_count to 1; any other failure sends the same request again.
				if ((get_info_dialog != null) && get_info_dialog.isShowing()
						&& resend_count == 0) {
					try {
						if (get_info_dialog.isShowing()) {
							get_info_dialog.dismiss();
							showDialog(8);
							resend_count = 1;
						}
					} catch (IllegalArgumentException e) {
						Log.i("NewHomeMainPage", e.toString());
					} catch (NullPointerException e) {
						Log.i("NewHomeMainPage", e.toString());
					} catch (WindowManager.BadTokenException e) {
						Log.i("NewHomeMainPage", e.toString());
					}

				} else {
					// resend_count only goes down on this path and is never checked here, so
					// repeated null results keep resending with no limit.
					resend_count--;
					new GetOtherSettingsSupportinfoTask()
							.execute(new String[] { cd.camId });
				}

			} else {
				// 0 means success; negative values are header errors and positive values are the
				// failed reason reported by the service.
				int res = parseReply(result);
				if (res == 0) {
					cd.save_account = Admin_data[0];
					cd.save_password = Admin_data[1];
					// Gateway models also take the admin password as the video password, so both
					// are kept in step.
					if(CameraUtils.isSupportGateway(cd.model_id)){
						cd.password = Admin_data[1];
						viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
					}
					// The new account is only stored in the database and the home map when the
					// camera is set to save admin data.
					if (1 == cd.save_admin) {
						shareData.updateCamera2DB(cd.camId, cd);
						shareData.home_info_map.put("" + cd.camId, cd);
					}
				} else {
					int errId = 0;
					switch (res) {
						case 4:
              errId = R.string.settings_updated_failed;
              break;
            case 5:
              errId = R.string.get_zwave_info_failed;
              break;
            case 26:
              errId = R.string.usernameerror;
              break;
            default:
              errId = R.string.getsettings_get_Other_settings_failed;
              break;
					}

					Log.e("NewHomeMainPage", "Faield reason = " + res + ". errId = " + errId
						+ ", on GetOtherSettingsSupportinfoTask");

					// Reason 26 is a wrong user name or password, so the user is asked again and
					// the request is not resent.
					if (res == 26) {
            showPasswordErrorDialog(errId);
					}
					else{

						if ((get_info_dialog != null)
								&& get_info_dialog.isShowing()
								&& resend_count == 0) {
							try {
								if (get_info_dialog.isShowing()) {
									get_info_dialog.dismiss();
									showDialog(8);
									resend_count = 1;
								}
							} catch (IllegalArgumentException e) {
								Log.i("NewHomeMainPage", e.toString());
							} catch (NullPointerException e) {
								Log.i("NewHomeMainPage", e.toString());
							} catch (WindowManager.BadTokenException e) {
								Log.i("NewHomeMainPage", e.toString());
							}

						} else {
							resend_count--;
							// Once the retries run out, dialog 8 is shown and resend_count goes
							// back to 1 for the next attempt.
							if (resend_count < 0) {
								try {
									showDialog(8);
								} catch (WindowManager.BadTokenException e) {
									// activity window is no longer valid
								}
								if (get_info_dialog.isShowing()) {
									get_info_dialog.dismiss();
									resend_count = 1;
								}
							} else {
								new GetOtherSettingsSupportinfoTask().execute(cd.camId);
							}
						}

					}

				}
			}
		}

		/**
		 * Reads a type-89 reply: after a 6-byte header it walks TLVs of type, length and value
		 * until the header length is reached, keeping only the first value byte of types 0x09,
		 * 0x0a and 0x28.
		 */
		int parseReply(byte[] pkt) {

			if (((pkt[0] & 0xff) != 0xab) || ((pkt[1] & 0xff) != 0xcd)) {
				Log.e("NewHomeMainPage", String.format(
						"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						pkt[0], pkt[1]));
				return -1;
			}
			if (1 != pkt[4]) {
				Log.e("NewHomeMainPage", String.format(
						"message format version %d incorrect", pkt[4]));
				return -2;
			}

			if (89 != Utility.toUnsigned(pkt[5])) {
				Log.e("NewHomeMainPage", String.format(
						"message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)",
						pkt[5], 89));
				return -3;
			}

			// The length counts bytes after the 4-byte prefix but is compared with an absolute
			// index, so the last 4 bytes are never parsed; for length 20 the TLVs from index 6
			// through 19 are read.
			int len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
			int index = 6;

			// If no 0x09 TLV is present the reply counts as failed with reason 1.
			int responseCode = 1;
			int failedReason = 1;
			int modelId = 0;

			while (index < len) {
				int tlvLen;
				int tlvType;

				tlvType = pkt[index];
				tlvLen = Utility.toUnsigned(pkt[index + 1]);
				switch (tlvType) {
					case 0x09:
            responseCode = pkt[index + 2];
            break;

					case 0x0a:
						failedReason = pkt[index + 2];
						break;

					case 0x28:
						modelId = pkt[index + 2];
						break;

					default:
						break;
				}

				index += (tlvLen + 2);

			} // while index < len
			Log.d("NewHomeMainPage", "Parse done!");

			if (0 == responseCode) {
				Log.i("NewHomeMainPage", String.format("Play success! modelID = %d", modelId));
				return 0;
			} else {
				Log.e("NewHomeMainPage", String.format(
						"zwave responseCode = %d, failedReason = %d",
						responseCode, failedReason));
				return failedReason;
			}

		}
	}// asynctask


	/**
	 * Turns push alerts for the home on or off to match cd.home_alarm_status, sending this
	 * device's push registration and the ids of every camera in the home.
	 */
	private class SetPushNotification extends AsyncTask<String, Void, byte[]> {
		String push_register = SplashScreen.registrationId;
		String deviced_ID = SplashScreen.deviceId;
		String igetui_app_key = NewHomeListPage.app_key;
		String igetui_master_secret = NewHomeListPage.master_secret;
		String igetui_client_id = NewHomeListPage.client_id;

		@Override
		protected byte[] doInBackground(String... params) {
			byte[] buf = null;
			DatagramSocket sock = null;
			try {
        // When igetui is on but no client id is known, the camera's stored registerId is used in
        // its place.
        if (NewHomeListPage.support_igetui && igetui_client_id == null) {
          igetui_client_id = cd.registerId;
        }
				int remoteUDPport = 6037;
				String camid = params[0];

				try{
					sock = new DatagramSocket();
					// This request waits up to 35 seconds for a reply, longer than the 10 seconds
					// of the settings request.
					sock.setSoTimeout(35000);

					// Create Packet
					ByteArrayList.list = new ArrayList<Byte>();
					ByteArrayList.list.add(Byte.valueOf((byte) 0xab));
					ByteArrayList.list.add(Byte.valueOf((byte) 0xcd));
					ByteArrayList.list.add(Byte.valueOf((byte) 0));
					ByteArrayList.list.add(Byte.valueOf((byte) 0));
					ByteArrayList.list.add(Byte.valueOf((byte) 2));
					ByteArrayList.add2(167); // Packet Type 1 byte
					ByteArrayList.add2(2, camid); // Camera ID 2, Value type: string
					ByteArrayList.add2(14, Admin_data[0]); // admin account 2, Value type: string
					ByteArrayList.add2(15, Admin_data[1]); // admin password 2, Value type: string

					if (NewHomeListPage.support_igetui) {
						ByteArrayList.add2(211, igetui_app_key); // igetui_app_key. Value type: string
						ByteArrayList.add2(212, igetui_client_id); // igetui_client_id. Value type: string
						ByteArrayList.add2(213, igetui_master_secret); // igetui_master_secret. Value type: string

          } // support igetui
					else {
            ByteArrayList.add2(165, push_register); // Push Reg ID 2, Value type: string
          } // support c2dm
					ByteArrayList.add2(210, deviced_ID); // APP Long-Term ID 2, Value type: string

					ArrayList<CameraData> views = shareData
							.getCameraListForHome(cd.camId);

					// The current camera is added after the others so its id comes last in the
					// joined string.
					views.add(cd);

					// packet camid camid
					String camID_str = "";
					int len = views.size();
					for (int i = 0; i < len; i++) {
						// Ids are joined with no separator, so the service must know each id's
						// length to split them.
						camID_str += views.get(i).camId;
					}

					Log.i("Qoo", "camID_str = " + camID_str);
					// The camera count is sent as one byte, so more than 255 cameras would wrap.
					ByteArrayList.add2(250, (byte) len);
					ByteArrayList.add2(252, (byte) home_alarm_status);
					ByteArrayList.add2(251, camID_str);

					ByteArrayList.list.add(Byte.valueOf((byte) (0xfe)));

					int len2 = ByteArrayList.list.size();

					len2 -= 4;
					// This packet can be longer, so the full 16-bit length is written in bytes 2
					// and 3, again without the 4-byte prefix.
					ByteArrayList.list.set(2, (byte) (len2 >> 8));
					ByteArrayList.list.set(3, (byte) (len2 & 0xff));

					buf = ByteArrayList.getByteArray();

					if (NewHomeListPage.Debug_only) {
						Log.i("NewHomeMainPage", "info camid  =" + camid);
						Log.i("NewHomeMainPage", "info push_register  =" + push_register);
						Log.i("NewHomeMainPage", "info deviced_ID Len =" + deviced_ID);
						Log.i("NewHomeMainPage", "info push_trigger  =" + cd.push_event);
					}

					try {
						InetAddress ia = InetAddress.getByName("127.0.0.1");
						DatagramPacket pkg = new DatagramPacket(buf, len2 + 4, ia,
								remoteUDPport);
						try {
							sock.send(pkg);
							byte[] recvbuf = new byte[1514]; // response from udp server (callback)
							DatagramPacket recvPkt = new DatagramPacket(recvbuf,
									recvbuf.length);
							sock.receive(recvPkt);
							return recvbuf;

						} catch (InterruptedIOException iioe) {
							return null;
						} catch (IOException ie) {
							Log.e("NewHomeMainPage", "IOException, ie = " + ie.toString());
							return null;
						}
					} catch (UnknownHostException uhe) {
						Log.e("NewHomeMainPage", "UnknownHostException, uhe = " + uhe.toString());
						return null;
					}

				} catch(SocketException se) {
					Log.e("NewHomeMainPage", "SocketException = " + se.toString());
					return null;
				}
			} finally {
				if (sock != null) sock.close();
			}
		}

		@Override
		protected void onPostExecute(byte[] recvPkt) {

			if (recvPkt == null) {
				int errId = R.string.settings_updated_failed;
				if (handler != null) {
          handler.removeCallbacksAndMessages(null);
        }

				// A failed send puts the alarm state and button back to what they were before the
				// tap.
				if(is_wait_alarm_btn) {
					is_wait_alarm_btn = false;
					if(1 == cd.home_alarm_status) {
            cd.home_alarm_status = 0;
            binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_off);
          } else {
            cd.home_alarm_status = 1;
						binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_on);
					}

				}
				if (load_AnimationDrawable != null) {
          load_AnimationDrawable.stop();
        }
				showAlarmSettingStatusDialog(errId);
			} else {
				int res = parseReply(recvPkt);
				// Any pending timeout callbacks for the alarm button are dropped as soon as a
				// reply arrives.
				if (handler != null) {
          handler.removeCallbacksAndMessages(null);
        }
				is_wait_alarm_btn = false;
				if (res == 0) {
					if (1 == cd.home_alarm_status) {
						binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_on);
					} else {
						binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_off);
					}

					if (load_AnimationDrawable != null) {
            load_AnimationDrawable.stop();
          }
					if (1 == cd.home_alarm_status) {
            showAlarmSettingStatusDialog(R.string.alarm_notification_enabled);
          } else {
            showAlarmSettingStatusDialog(R.string.alarm_notification_disabled);
          }
					shareData.updateCamera2DB(cd.camId, cd);
				} else {
					// If the service rejects the change, the local alarm state is turned back and
					// the disabled message is shown.
					if (1 == cd.home_alarm_status) {
            cd.home_alarm_status = 0;
            binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_off);
          } else {
            cd.home_alarm_status = 1;
						binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_on);
					}

					if (load_AnimationDrawable != null) {
            load_AnimationDrawable.stop();
          }

					showAlarmSettingStatusDialog(R.string.alarm_notification_disabled);

				}
			}
		}

		/**
		 * Reads a type 0xa7 reply with the same layout as the settings reply; TLV 0xe2 also stores
		 * the push resend status both on the activity and on cd.
		 */
		int parseReply(byte[] pkt) {

			if (((pkt[0] & 0xff) != 0xab) || ((pkt[1] & 0xff) != 0xcd)) {
				Log.e("NewHomeMainPage", String.format(
						"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						pkt[0], pkt[1]));
				return -1;
			}
			if (1 != pkt[4]) {
				Log.e("NewHomeMainPage", String.format(
						"message format version %d incorrect", pkt[4]));
				return -2;
			}

			if (0xa7 != Utility.toUnsigned(pkt[5])) {
				Log.e("NewHomeMainPage", String.format(
						"message type %d isn't GSS_MSG_OPEN_CLOSE_ALL_PUSH(%d)",
						pkt[5], 0xa7));
				return -3;
			}

			int len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
			int index = 6;

			int responseCode = 1;
			int failedReason = 1;
			int modelId = 0;

			while (index < len) {
				int tlvLen;
				int tlvType;

				tlvType = pkt[index];
				tlvLen = Utility.toUnsigned(pkt[index + 1]);
				switch (tlvType) {

					case 0x1:
						break;
					case 0x0a:
						// one byte
						failedReason = pkt[index + 2];
						break;

					case 0x9:
						// one byte
						responseCode = pkt[index + 2];

						break;

					// tlvType comes from a signed byte, so 0xe2 shows up as a negative value and
					// needs the byte cast to match.
					case (byte) 0xe2: {
						// push resend status, one byte
						push_resend_status = pkt[index + 2];
						cd.push_resend_status = push_resend_status;

						if (NewHomeListPage.Debug_only) {
							Log.i("NewHomeMainPage", "push is OK ?" + push_resend_status);
						}

					}
						break;

					case 0x28:
						// ODA model id, 1 byte
						modelId = pkt[index + 2];

						break;

					default:
						Log.e("NewHomeMainPage",
                String.format("unknown variable 0x%x", pkt[index]));
						break;
				}

				index += (tlvLen + 2);

			} // while index < len
			Log.d("NewHomeMainPage", "Parse done!");

			if (0 == responseCode) {
				Log.i("NewHomeMainPage", String.format("Play success! modelID = %d", modelId));
				return 0;
			} else {
				Log.e("NewHomeMainPage", String.format(
						"responseCode = %d, failedReason = %d",
						responseCode, failedReason));
				return failedReason;
			}

		}
	}// asynctask

}
