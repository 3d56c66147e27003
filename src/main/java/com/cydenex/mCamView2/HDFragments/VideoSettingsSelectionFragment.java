/*
 * Shows a camera's video settings screen, reading the current settings over a local UDP exchange
 * and writing changed ones back the same way. onCreateView takes CameraData from the arguments,
 * starts GetVideoSettingsTask, and hides rows the camera's model_id does not qualify for.
 * GetVideoSettingsTask fills the static vsd_get and points vsd_set at the same object. The toggle
 * and child fragments then change values, and the visible update button marks unsaved changes.
 * SetVideoSettingsTask encodes vsd_set with admin credentials, taken from CameraData or the
 * authentication dialog, and on success closes the screen after a delay. Both tasks build
 * type-length-value packets and parse replies with the same tag walk.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

public class VideoSettingsSelectionFragment extends SVFragment implements OnClickListener {
	private static final String _TAG = "mCamView-VideoSettings";
	/**
	 * Static, so shared by every instance of this fragment. After a successful read both names
	 * refer to one object, so a change made through vsd_set is also seen through vsd_get, which
	 * onClick passes to VideoSettingsFragment.
	 */
	static public VideoSettingsData vsd_get, vsd_set;
	Bundle bundle,bundle_return;
	CameraData cd;
	ToggleButton panTiltControl_tb;
	Button update_bt;
	private final static int Authentication_dialog = 0;
	/**
	 * Holds the username at index 0 and the password at index 1. They come either from the
	 * camera's saved account or from the authentication dialog, and SetVideoSettingsTask reads
	 * both, so they must be set before it runs.
	 */
	String[] Admin_data = new String[2];
	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * Counts the extra read attempts left after a reply that reports failure; starting at 1 gives
	 * one retry. A missing reply (timeout or socket error) does not use it.
	 */
	int resend_count = 1;
	/**
	 * Filled from AppUtils for this camera in onCreateView. When needAddFixedIp is true, both
	 * tasks pass their packet through AppUtils.addFixedIp with this value before sending.
	 */
	int fixedIp;
	boolean needAddFixedIp = false;

	public static VideoSettingsSelectionFragment newInstance(Bundle data) {
		VideoSettingsSelectionFragment fragment = new VideoSettingsSelectionFragment();
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	public void onBackPressed() {
		backEvent();
		super.onBackPressed();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.video_settings, container, false);
		setSVFragmentView(view);
		setupCustomTextFont((ViewGroup) view.findViewById(R.id.relayout));
		TextView title = (TextView) findViewById(R.id.titleView);
		title.setText(R.string.conmenu_get_video_settings);
		panTiltControl_tb = (ToggleButton) findViewById(R.id.pantiltcontrol_ToggleButton);
		// The camera must arrive as a Serializable under "CameraData". Without the bundle or the
		// entry, the screen logs, finishes and returns the inflated view with no listeners
		// attached.
		bundle = getArguments();
		if (null != bundle) {
			cd = (CameraData) bundle.getSerializable("CameraData");
			if (null != cd) {
				// The read starts before the rest of the view is wired; its result later fills
				// vsd_get and sets the pan-tilt toggle.
				new GetVideoSettingsTask().execute(cd.camId);
				needAddFixedIp = AppUtils.getFixedIpfunOption(view.getContext(),cd.camId) > 0;
				fixedIp = (int)AppUtils.getFixedIpfunIntValue(view.getContext(),cd.camId);
			} else {
				Log.e(_TAG, "Error - CameraData is NULL");
				finish();
				return view;
			}
		} else {
			Log.e(_TAG, "Error - bundle is NULL");
			finish();
			return view;
		}

		Button action = (Button) findViewById(R.id.cancel_videoSettings);
		action.setSelected(true);
		action.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				backEvent();
			}
		});

		/* Night mode */
		final RelativeLayout nightModeLayout = (RelativeLayout) findViewById(R.id.relativeLayout5);
		final View nightMode_limit = (View) findViewById(R.id.View01);
		// The row stays when the camera already reports night mode. Otherwise the listed model ids
		// turn the flag on in cd, which then travels to child fragments and back in the result,
		// and every other model hides the row and its divider.
		if (cd.support_night_mode == 1) {
		} else {
			if (14 == cd.model_id || 13 == cd.model_id || 4 == cd.model_id
					|| 3 == cd.model_id || 23 == cd.model_id || 24 == cd.model_id
					|| 131 == cd.model_id || 133 == cd.model_id || 134 == cd.model_id
					|| 113 == cd.model_id || 114 == cd.model_id || 151 == cd.model_id
					|| 152 == cd.model_id || 132 == cd.model_id || 141 == cd.model_id
					|| 142 == cd.model_id || 111 == cd.model_id || 112 == cd.model_id
					|| 121 == cd.model_id || 110 == cd.model_id || 201 == cd.model_id
					|| 221 == cd.model_id || 122 == cd.model_id || 202 == cd.model_id
					|| 210 == cd.model_id || 209 == cd.model_id || 214 == cd.model_id
					|| 212 == cd.model_id || 213 == cd.model_id || 62 == cd.model_id) {
				cd.support_night_mode = 1;
				Log.i(_TAG, "support Night Mode !");
			}else{
				nightModeLayout.setVisibility(View.GONE);
				if (null != nightMode_limit) {
					nightMode_limit.setVisibility(View.GONE);
				}
			}
		}

		// Both rows get this listener again once a read reply arrives; onClick tells them apart by
		// view id.
		TextView Button = (TextView) findViewById(R.id.video_videoSettings);
		Button.setSelected(true);
		Button.setOnClickListener(this);
		Button = (TextView) findViewById(R.id.control_nightMode);
		Button.setSelected(true);
		Button.setOnClickListener(this);

		final RelativeLayout panTiltControlLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_pantiltcontrol);
		final View view0001 = (View) findViewById(R.id.view0001);
		// Request code 5 is shared with the other child screens, so onActivityResult handles all
		// of them the same way.
		View rtmpLayout = findViewById(R.id.rtmp_layout);
		rtmpLayout.setOnClickListener(v -> {
			Bundle data = new Bundle();
			data.putSerializable("CameraData", cd);
			startFragmentForResult(R.id.rightFrameLayout, RtmpSettingsFragment.newInstance(data), 5);
		});

		// Only these model ids get the pan-tilt toggle. For the rest its row and divider are
		// hidden and the toggle keeps no listener.
		if( 6 == cd.model_id || 5 == cd.model_id || 7 == cd.model_id || 26 == cd.model_id || 25 == cd.model_id 
				|| 131 == cd.model_id || 133 == cd.model_id || 134 == cd.model_id
				|| 135 == cd.model_id || 136 == cd.model_id || 132 == cd.model_id 
				|| 151 == cd.model_id || 152 == cd.model_id) {

			// update_bt is assigned further down but before the view is returned, so it is set by
			// the time a click arrives.
			panTiltControl_tb.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					update_bt.setVisibility(View.VISIBLE);
					// By the time onClick runs the toggle has already flipped, so isChecked is the
					// new state. It is copied into vsd_set as 0 or 1, and the update button is
					// shown to mark an unsaved change.
					if (!panTiltControl_tb.isChecked()) {
						panTiltControl_tb.setChecked(false);
						vsd_set.remoteMotorControllable = 0;
					} else {
						panTiltControl_tb.setChecked(true);
						vsd_set.remoteMotorControllable = 1;
					}
				}
			});
		} else {
			panTiltControlLayout.setVisibility(View.GONE);
			view0001.setVisibility(View.GONE);
		}

		// Its visibility doubles as the unsaved-changes flag: the toggle shows it, backEvent
		// checks it, and a successful save hides it.
		update_bt = (Button) findViewById(R.id.update_videoSettings);
		update_bt.setOnClickListener(v -> {

			// When save_admin is 1 and the stored account is non-empty, the saved credentials are
			// used straight away. Otherwise the user is asked for them, and the dialog starts the
			// save.
			if (1 == cd.save_admin) {
				if ((null == cd.save_account) || cd.save_account.equals("")) {
					createDialog(Authentication_dialog).show();
				} else {
					Admin_data[0] = cd.save_account;
					Admin_data[1] = cd.save_password;
					if (null != cd) {
						new SetVideoSettingsTask().execute(cd.camId);
					} else {
						Log.e(_TAG, "Error - CameraData is NULL");
					}
				}
			} else {
				createDialog(Authentication_dialog).show();
			}
		});
		return view;
	}

	/**
	 * When changes are pending, asks whether to save. Yes follows the same credential path as the
	 * update button; no, or no pending changes, returns cd with RESULT_OK and closes. Choosing yes
	 * does not close the screen here, because SetVideoSettingsTask finishes it after its reply.
	 */
	private void backEvent() {
		if (update_bt.getVisibility() == View.VISIBLE) {
			new AlertCustomDialog(getActivity())
					.setMessage(R.string.do_you_want_save)
					.setPositiveButton(R.string.yes,
							(dialog, which) -> {
						if (1 == cd.save_admin) {
							if ((null == cd.save_account) || cd.save_account.equals("")) {
								createDialog(Authentication_dialog).show();
							} else {
								Admin_data[0] = cd.save_account;
								Admin_data[1] = cd.save_password;
								if (null != cd) {
									new SetVideoSettingsTask().execute(cd.camId);
								} else {
									Log.e(_TAG, "Error - CameraData is NULL");
								}
							}
						} else {
							createDialog(Authentication_dialog).show();
						}
					})
					.setNegativeButton(R.string.no,
							(dialog, which) -> {
						Bundle bundle = new Bundle();
						bundle.putSerializable("CameraData", cd);
						Intent intent = new Intent();
						intent.putExtras(bundle);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}).setCancelable(false).create()
					.show();
		} else {
			Bundle bundle = new Bundle();
			bundle.putSerializable("CameraData", cd);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Only the authentication id builds a dialog; any other id returns null. OK runs the typed
	 * username and password through AESUtils.encryptDecryptString into Admin_data and starts the
	 * save. If the resulting username is null or empty, it instead shows an error that reopens
	 * this dialog.
	 */
	private AlertCustomDialog createDialog(int id) {
		switch (id) {
			case Authentication_dialog:
				LayoutInflater factory = LayoutInflater.from(getActivity());
				final View textEntryView = factory.inflate(R.layout.authentication_dialog, null);
				final EditText username_edit = (EditText) textEntryView.findViewById(R.id.username_edit);
				final EditText password_edit = (EditText) textEntryView.findViewById(R.id.password_edit);
				return new AlertCustomDialog(getActivity())
						.setTitle(R.string.authentication)
						.setView(textEntryView)
						.setCancelable(false)
						.setPositiveButton(R.string.ok,
								(dialog, whichButton) -> {
							Admin_data[0] = AESUtils.encryptDecryptString(username_edit.getText().toString().getBytes());
							Admin_data[1] = AESUtils.encryptDecryptString(password_edit.getText().toString().getBytes());
							if (null != cd) {
								if ((null != Admin_data[0])
										&& !(Admin_data[0]).equals("")) {
									new SetVideoSettingsTask().execute(cd.camId);
								} else {
									new MsgDialog(getActivity(), R.string.error,
											R.string.authnotnull, false, R.string.ok,
											(dialog2, whichButton2) -> {
										createDialog(Authentication_dialog).show();
									}).Show();
								}
							} else {
								Log.e(_TAG, "Error - CameraData is NULL");
							}
						})
						.setNegativeButton(R.string.cancel, (dialog, whichButton) -> {})
						.create();
		}
		return null;
	}

	/**
	 * Writes vsd_set to the camera and reports the outcome. It blocks on one reply datagram on a
	 * background thread while the loading dialog is shown.
	 */
	private class SetVideoSettingsTask extends AsyncTask<String, Void, byte[]> {
		@Override
		protected void onPreExecute() {
			showLoadingDialog();
		}

		@Override
		protected byte[] doInBackground(String... params) {
			String camId = params[0];
			DatagramSocket sock = null;
			byte[] ret = null;
			try {
				sock = new DatagramSocket();
				// Receive waits up to 20 seconds. The resulting SocketTimeoutException is an
				// InterruptedIOException, so it is logged as a timeout and null is returned.
				sock.setSoTimeout(20000);
				// The camera id is copied as its first nine UTF-8 bytes, so an id shorter than
				// nine bytes throws ArrayIndexOutOfBoundsException inside the task.
				byte[] camIdBytes = EncodingUtils.getBytes(camId, "UTF-8");
				byte[] userBytes = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte[] pwdBytes = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
				int userPwdLen = userBytes.length + pwdBytes.length;
				// The fixed part is 93 bytes, and the two credential strings add their lengths.
				// With a 5-byte user and a 4-byte password, userPwdLen is 9, the array is 102
				// bytes, and the end marker lands at index 101 = 92 + 9.
				byte[] tx_bytes = new byte[81 + 12 + userPwdLen];
				tx_bytes[0] = (byte) 0xab;
				tx_bytes[1] = (byte) 0xcd;
				tx_bytes[2] = (byte) 0x00;
				// The header holds the length minus the four leading bytes, in byte 3 only, with
				// byte 2 fixed at 0; for the 102-byte example that is 98. Byte 4 is the format
				// version the reply is checked against, and byte 5 is the message type, 13 here,
				// answered by type 14.
				tx_bytes[3] = (byte) (tx_bytes.length - 4);
				tx_bytes[4] = (byte) 0x01;
				tx_bytes[5] = (byte) 13;
				// From here the body is type, length, value triples: tag 1 with the single byte 1,
				// then tag 2 with ten bytes holding the camera id and a 0 terminator.
				tx_bytes[6] = (byte) 0x01;
				tx_bytes[7] = (byte) 0x01;
				tx_bytes[8] = (byte) 0x01;
				tx_bytes[9] = (byte) 0x02;
				tx_bytes[10] = (byte) 10;
				tx_bytes[11] = camIdBytes[0];
				tx_bytes[12] = camIdBytes[1];
				tx_bytes[13] = camIdBytes[2];
				tx_bytes[14] = camIdBytes[3];
				tx_bytes[15] = camIdBytes[4];
				tx_bytes[16] = camIdBytes[5];
				tx_bytes[17] = camIdBytes[6];
				tx_bytes[18] = camIdBytes[7];
				tx_bytes[19] = camIdBytes[8];
				tx_bytes[20] = 0x00;
				// Username tag 14 and password tag 15 each carry the string bytes plus a 0
				// terminator, which is why their lengths are written as size plus one. In the
				// example the user sits at 23 to 27, its 0 at 28, tag 15 at 29, the password at 31
				// to 34 and its 0 at 35.
				tx_bytes[21] = 14;
				tx_bytes[22] = (byte) (userBytes.length + 1);
				for (int i = 0; i < userBytes.length; i++)
					tx_bytes[23 + i] = (byte) (userBytes[i]);
				tx_bytes[23 + userBytes.length] = 0x00;

				tx_bytes[24 + userBytes.length] = 15;
				tx_bytes[25 + userBytes.length] = (byte) (pwdBytes.length + 1);
				for (int i = 0; i < pwdBytes.length; i++)
					tx_bytes[26 + userBytes.length + i] = (byte) (pwdBytes[i]);
				tx_bytes[26 + userPwdLen] = 0x00;

				// Resolution values are sent as two bytes, the low half of toByteArray's
				// big-endian result. 1280 becomes 0x05 0x00, and anything above 65535 loses its
				// upper bytes.
				byte[] resolutionX = toByteArray(vsd_set.resolutionX);
				tx_bytes[27 + userPwdLen] = 4;
				tx_bytes[28 + userPwdLen] = 2;
				tx_bytes[29 + userPwdLen] = resolutionX[2];
				tx_bytes[30 + userPwdLen] = resolutionX[3];
				byte[] resolutionY = toByteArray(vsd_set.resolutionY);
				tx_bytes[31 + userPwdLen] = 5;
				tx_bytes[32 + userPwdLen] = 2;
				tx_bytes[33 + userPwdLen] = resolutionY[2];
				tx_bytes[34 + userPwdLen] = resolutionY[3];
				// Each remaining setting is a one-byte value under its own tag, written in a fixed
				// order from vsd_set. The offsets are hard-coded, so adding a field means growing
				// the 81 in the array size and shifting every later index.
				tx_bytes[35 + userPwdLen] = 7;
				tx_bytes[36 + userPwdLen] = 1;
				tx_bytes[37 + userPwdLen] = vsd_set.frameRate;
				tx_bytes[38 + userPwdLen] = 6;
				tx_bytes[39 + userPwdLen] = 1;
				tx_bytes[40 + userPwdLen] = (byte) vsd_set.bitrateIndex;
				tx_bytes[41 + userPwdLen] = 19;
				tx_bytes[42 + userPwdLen] = 1;
				tx_bytes[43 + userPwdLen] = vsd_set.autoSelect;
				tx_bytes[44 + userPwdLen] = 22;
				tx_bytes[45 + userPwdLen] = 1;
				tx_bytes[46 + userPwdLen] = vsd_set.indoorMode;
				tx_bytes[47 + userPwdLen] = 23;
				tx_bytes[48 + userPwdLen] = 1;
				tx_bytes[49 + userPwdLen] = vsd_set.lightFrequency;
				tx_bytes[50 + userPwdLen] = 24;
				tx_bytes[51 + userPwdLen] = 1;
				tx_bytes[52 + userPwdLen] = vsd_set.ledMode;

				tx_bytes[53 + userPwdLen] = 25;
				tx_bytes[54 + userPwdLen] = 1;
				tx_bytes[55 + userPwdLen] = vsd_set.brightness;

				tx_bytes[56 + userPwdLen] = 36;
				tx_bytes[57 + userPwdLen] = 1;
				tx_bytes[58 + userPwdLen] = vsd_set.motionSensitivity;

				tx_bytes[59 + userPwdLen] = 37;
				tx_bytes[60 + userPwdLen] = 1;
				tx_bytes[61 + userPwdLen] = vsd_set.timeOnVideo;
				tx_bytes[62 + userPwdLen] = 43;
				tx_bytes[63 + userPwdLen] = 1;
				tx_bytes[64 + userPwdLen] = vsd_set.remoteMotorControllable;
				tx_bytes[65 + userPwdLen] = 52;
				tx_bytes[66 + userPwdLen] = 1;
				tx_bytes[67 + userPwdLen] = vsd_set.preferenceSupported;
				tx_bytes[68 + userPwdLen] = 53;
				tx_bytes[69 + userPwdLen] = 1;
				tx_bytes[70 + userPwdLen] = vsd_set.preference;

				tx_bytes[71 + userPwdLen] = 61;
				tx_bytes[72 + userPwdLen] = 1;
				tx_bytes[73 + userPwdLen] = vsd_set.imageFlipSupported;
				tx_bytes[74 + userPwdLen] = 62;
				tx_bytes[75 + userPwdLen] = 1;
				tx_bytes[76 + userPwdLen] = vsd_set.imageFlip;

				tx_bytes[77 + userPwdLen] = 63;
				tx_bytes[78 + userPwdLen] = 1;
				tx_bytes[79 + userPwdLen] = vsd_set.lowLightSensitivitySupported;
				tx_bytes[80 + userPwdLen] = 64;
				tx_bytes[81 + userPwdLen] = 1;
				tx_bytes[82 + userPwdLen] = vsd_set.lowLightSensitivity;

				tx_bytes[83 + userPwdLen] = 65;
				tx_bytes[84 + userPwdLen] = 1;
				tx_bytes[85 + userPwdLen] = vsd_set.videoColor;
				tx_bytes[86 + userPwdLen] = 86;
				tx_bytes[87 + userPwdLen] = 1;
				tx_bytes[88 + userPwdLen] = vsd_set.sharpnessSupported;
				tx_bytes[89 + userPwdLen] = 87;
				tx_bytes[90 + userPwdLen] = 1;
				tx_bytes[91 + userPwdLen] = vsd_set.sharpness;
				// 0xfe closes the packet and fills the last array slot.
				tx_bytes[92 + userPwdLen] = (byte)0xfe;
				
				// append the fixed IP option when the camera uses a fixed IP
				if(needAddFixedIp){
					tx_bytes = AppUtils.addFixedIp(false, tx_bytes, fixedIp);
				}

				try {
					// The request goes to a UDP service on the loopback address, port 6037. Only
					// one reply datagram is read, into a 1514-byte buffer, and the whole buffer is
					// returned.
					InetAddress addr = InetAddress.getByName("127.0.0.1");
					DatagramPacket tx_pkt = new DatagramPacket(tx_bytes, tx_bytes.length, addr, 6037);
					try {
						sock.send(tx_pkt);
						byte[] rx_bytes = new byte[1514];
						DatagramPacket rx_pkt = new DatagramPacket(rx_bytes, rx_bytes.length);
						sock.receive(rx_pkt);
						ret = rx_bytes;
					} catch (InterruptedIOException iioe) {
						Log.i(_TAG, "sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e(_TAG, "IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
				}
			} catch (SocketException e) {
				Log.e(_TAG, "SocketException = " + e.toString());
			} finally {
				if (null != sock) {
					sock.close();
				}
			}
			// Any socket, address or I/O failure leaves ret null, which onPostExecute reports as a
			// failed save.
			return ret;
		}

		@Override
		protected void onPostExecute(byte[] result) {
			// A missing reply shows an error and closes the screen once acknowledged.
			if(result == null) {
				dismissLoadingDialog();
				new MsgDialog(getActivity(), R.string.error,
					R.string.setsettings_set_video_settings_failed, false,
					R.string.ok, (dialog, whichButton) -> finish()).Show();
			} else {
				int errId = 0;
				int reason = parseReply(result);
				if (reason == 0) {
					// vsd_get now refers to the object just written, so a later
					// VideoSettingsFragment opens with the saved values.
					vsd_get = vsd_set;
					update_bt.setVisibility(View.INVISIBLE);
					// Credentials used for the save are stored back into cd and the camera
					// database only when save_admin is 1, and only then is cd set as the result.
					if (1 == cd.save_admin) {
						cd.save_account = Admin_data[0];
						cd.save_password = Admin_data[1];
						shareData.updateCamera2DB(cd.camId, cd);
						Bundle data = new Bundle();
						data.putSerializable("CameraData", cd);
						Intent data1 = new Intent();
						data1.putExtras(data);
						setResult(Activity.RESULT_OK, data1);
					}
					// The loading dialog stays up for five seconds before the screen closes.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							dismissLoadingDialog();
							finish();
						}
					}, 5000);
				} else {
					dismissLoadingDialog();
					// Reason 26 maps to a username error and reopens the authentication dialog so
					// the user can try again. Every other reason shows a message and closes the
					// screen.
					switch (reason) {
					case 4:
						errId = R.string.setsettings_set_video_settings_failed;
						break;
					case 5:
						errId = R.string.getsettings_get_video_settings_failed;
						break;
					case 26:
						errId = R.string.usernameerror;
						break;
					default:
						errId = R.string.setsettings_set_video_settings_failed;
					}
					Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
					if (reason == 26) {
						new MsgDialog(getActivity(), R.string.error, errId, false,
								R.string.ok, (dialog, whichButton) -> createDialog(Authentication_dialog).show())
								.Show();
					} else {
						new MsgDialog(getActivity(), R.string.error, errId, false,
								R.string.ok, (dialog, whichButton) -> finish()).Show();
					}
				}
			}
		}

		/**
		 * Returns 0 when the reply's tag 9 is 0, and the tag 10 value when tag 9 is anything else.
		 * Returns -1, -2 or -3 when the two leading bytes, the version byte or the message type
		 * (14 for this reply) do not match.
		 */
		int parseReply(byte[] pkt) {
			int pktLen = 0;
			byte errCode = 0;
			byte modelId = 0;
			byte failedReason = 0;
			if ((pkt[0] == (byte) 0xab) && (pkt[1] == (byte) 0xcd)) {
				if (1 == pkt[4]) {
					if (14 == pkt[5]) {
						// The length is rebuilt from bytes 2 and 3, with byte 3 read unsigned. The
						// walk starts after the six header bytes and stops once the index reaches
						// that length.
						pktLen = (pkt[2] << 8) + Utility.toUnsigned(pkt[3]);
						// Both default to 1, so a reply without tag 9 counts as a failure with
						// reason 1.
						errCode = 1;
						failedReason = 1;
						for (int p = 6; p < pktLen;) {
							switch (pkt[p]) {
							case 1:
								break;
							case 9: // response code
								errCode = pkt[p + 2];
								break;
							case 10: // failed reason
								failedReason = pkt[p + 2];
								break;
							case 40: // model id
								modelId = pkt[p + 2];
								break;
							default:
								Log.e(_TAG, String.format("unknown variable 0x%x", pkt[p]));
								break;
							}
							// Each step skips the tag byte, the length byte and the value; a tag
							// with length 1 at index 6 moves p to 9.
							p += (2 + Utility.toUnsigned(pkt[p + 1]));
						}
						Log.d(_TAG, "Parse done!");
						if (0 == errCode) {
							Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
							return 0;
						} else {
							Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", errCode, failedReason));
							return failedReason;
						}
					} else {
						Log.e(_TAG, String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", pkt[5], 4));
						return -3;
					}
				} else {
					Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
					return -2;
				}
			} else {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
		}

		/**
		 * Splits value into four bytes, most significant first, by masking the low byte and
		 * shifting right eight bits each round; 0x00000500 gives {0, 0, 5, 0}.
		 */
		public byte[] toByteArray(int value) {
			byte[] b = new byte[4];
			int mask = 0xff;
			int temp = 0;
			for (int i = 3; i > -1; i--) {
				temp = value & mask;
				b[i] = new Integer(temp).byteValue();
				value >>= 8;
			}
			return b;
		}
	}

	/**
	 * Reads the camera's current settings. The request body carries only the camera id and tag 3
	 * with a single 0 byte, and a reply of message type 12 is parsed into a fresh
	 * VideoSettingsData.
	 */
	private class GetVideoSettingsTask extends
			AsyncTask<String, Void, byte[]> {
		@Override
		protected void onPreExecute() {
			showLoadingDialog();
		}

		@Override
		protected byte[] doInBackground(String... params) {
			String camId = params[0];
			DatagramSocket sock = null;
			byte[] ret = null;
			// ab cd 00 15 01 0b 01 01 01 02 0a <camId, 9 bytes> 00 03 01 00 fe
			try {
				sock = new DatagramSocket();
				sock.setSoTimeout(20000);
				byte[] camIdBytes = EncodingUtils.getBytes(camId, "UTF-8");
				// The packet is 25 bytes in total, so byte 3 holds 21 (0x15); message type 0x0b is
				// answered by type 12.
				byte[] txBytes = new byte[25];
				txBytes[0] = (byte) 0xab;
				txBytes[1] = (byte) 0xcd;
				txBytes[2] = (byte) 0x00;
				txBytes[3] = (byte) (txBytes.length - 4);
				txBytes[4] = (byte) 0x01;
				txBytes[5] = (byte) 0x0b;
				txBytes[6] = (byte) 0x01;
				txBytes[7] = (byte) 0x01;
				txBytes[8] = (byte) 0x01;
				txBytes[9] = (byte) 0x02;
				txBytes[10] = (byte) 0x0a;
				txBytes[11] = (byte) camIdBytes[0];
				txBytes[12] = (byte) camIdBytes[1];
				txBytes[13] = (byte) camIdBytes[2];
				txBytes[14] = (byte) camIdBytes[3];
				txBytes[15] = (byte) camIdBytes[4];
				txBytes[16] = (byte) camIdBytes[5];
				txBytes[17] = (byte) camIdBytes[6];
				txBytes[18] = (byte) camIdBytes[7];
				txBytes[19] = (byte) camIdBytes[8];
				txBytes[20] = 0x00;
				txBytes[21] = (byte) 0x03;
				txBytes[22] = (byte) 0x01;
				txBytes[23] = (byte) 0x00;
				txBytes[24] = (byte) 0xfe;
				
				// append the fixed IP option when the camera uses a fixed IP
				if(needAddFixedIp){
					txBytes = AppUtils.addFixedIp(false, txBytes, fixedIp);
				}
				
				try {
					InetAddress addr = InetAddress.getByName("127.0.0.1");
					DatagramPacket txPkt = new DatagramPacket(txBytes,txBytes.length, addr, 6037);
					try {
						sock.send(txPkt);
						byte[] rxBytes = new byte[1514];
						DatagramPacket rxPkt = new DatagramPacket(rxBytes,rxBytes.length);
						sock.receive(rxPkt);
						ret = rxBytes;
					} catch (InterruptedIOException iioe) {
						Log.i(_TAG, "sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e(_TAG, "IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
				}
			} catch (SocketException e) {
				Log.e(_TAG, "SocketException = " + e.toString());
			} finally {
				if (null != sock) {
					sock.close();
				}
			}

			return ret;
		}

		@Override
		protected void onPostExecute(byte[] result) {
			// Skips all UI work once the fragment is finishing.
			if (isFinishing()) {
				return;
			}
			dismissLoadingDialog();
			TextView button;
			if (result == null) {
				// A missing reply is not retried.
				new MsgDialog(getActivity(), R.string.error, R.string.getsettings_get_video_settings_failed, false, R.string.ok, (dialog, whichButton) -> finish()).Show();
			} else {
				// reply received
				button = (TextView) findViewById(R.id.video_videoSettings);
				button.setOnClickListener(VideoSettingsSelectionFragment.this);
				button = (TextView) findViewById(R.id.control_nightMode);
				button.setOnClickListener(VideoSettingsSelectionFragment.this);
				int errId = 0;
				int reason = parseReply(result);
				if (reason == 0) {
					// vsd_set is pointed at the same new object, so edits made through it by the
					// toggle change both.
					vsd_get = new VideoSettingsData();
					vsd_get.Parse(result);
					vsd_set = vsd_get;
					if (vsd_get.remoteMotorControllable == 0) {
						panTiltControl_tb.setChecked(false);
					} else {
						panTiltControl_tb.setChecked(true);
					}
				} else {
					switch (reason) {
					case 4:
						errId = R.string.setsettings_set_video_settings_failed;
						break;
					case 5:
						errId = R.string.getsettings_get_video_settings_failed;
						break;
					default:
						errId = R.string.getsettings_get_video_settings_failed;
					}
					Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
					MsgDialog m = new MsgDialog(getActivity(),
							R.string.error,
							errId,
							false,
							R.string.ok,
							(dialog, whichButton) -> finish());
					// A reply that reports failure is retried while resend_count lasts. The error
					// dialog built above is shown only after the retry also fails.
					if (resend_count > 0) {
						new GetVideoSettingsTask().execute(cd.camId);
						resend_count--;
					} else {
						m.Show();
					}
				}
			}
		}

		/**
		 * Uses the same tag walk as the save task's parser, but accepts message type 12.
		 */
		int parseReply(byte[] pkt) {
			int pktLen = 0;
			byte errCode = 0;
			byte modelId = 0;
			byte failedReason = 0;
			if ((pkt[0] == (byte) 0xab) && (pkt[1] == (byte) 0xcd)) {
				if (1 == pkt[4]) {
					if (12 == pkt[5]) {
						pktLen = (pkt[2] << 8) + Utility.toUnsigned(pkt[3]);
						errCode = 1;
						failedReason = 1;
						for (int p = 6; p < pktLen;) {
							switch (pkt[p]) {
							case 1:
								break;
							case 9: // response code
								errCode = pkt[p + 2];
								break;
							case 10: // failed reason
								failedReason = pkt[p + 2];
								break;
							case 40: // model id
								modelId = pkt[p + 2];
								break;
							default:
								Log.e(_TAG, String.format("unknown variable 0x%x", pkt[p]));
								break;
							}
							p += (2 + Utility.toUnsigned(pkt[p + 1]));
						}
						Log.d(_TAG, "Parse done!");
						if (0 == errCode) {
							Log.i(_TAG,String.format("Play success! modelID = %d", modelId));
							return 0;
						} else {
							Log.e(_TAG,String.format("responseCode = %d, failedReason = %d", errCode, failedReason));
							return failedReason;
						}
					} else {
						Log.e(_TAG,
								String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)",
										pkt[5], 4));
						return -3;
					}
				} else {
					Log.e(_TAG, String.format(
							"message format version %d incorrect", pkt[4]));
					return -2;
				}
			} else {
				Log.e(_TAG,
						String.format(
								"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
								pkt[0], pkt[1]));
				return -1;
			}
		}
	}

	/**
	 * Opens the matching child screen with cd. The video row also passes vsd_get, which holds
	 * whatever the last successful read or save left in the static field.
	 */
	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.control_nightMode:
			bundle = new Bundle();
			bundle.putSerializable("CameraData", cd);
			startFragmentForResult(R.id.rightFrameLayout, VideoSettingsNightModeControlFragment.newInstance(bundle), 5);
			return;
		case R.id.video_videoSettings:
			bundle = new Bundle();
			bundle.putSerializable("CameraData", cd);
			bundle.putSerializable("VideoSettingsData", vsd_get);
			startFragmentForResult(R.id.rightFrameLayout, VideoSettingsFragment.newInstance(bundle), 5);
			return;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 5 with RESULT_OK is handled. The returned CameraData replaces cd, so
		// later saves and backEvent's result use the child screen's version.
		if (requestCode == 5 &&
			Activity.RESULT_OK == resultCode) {
			cd = (CameraData)data.getExtras().getSerializable("CameraData");
		}
	}
}
