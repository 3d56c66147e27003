package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsScheduleDiDoData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

/**
 * Holds the loaded settings, the views bound in showSettings and the is_init_finish flag that
 * controls when edits reveal the update button.
 */
public class ScheduleDIDOFragment extends SVFragment {

	private static final String _TAG = "ScheduleDIDOFragment";
	/**
	 * Message types the two parseReply methods expect in byte 5 of a reply; the requests sent use
	 * 0x70 and 0x72.
	 */
	private static final int GSS_MSG_GET_DI_DO_INFO_REP = 0x71;
	private static final int GSS_MSG_SET_DI_DO_INFO_REP = 0x73;
	CameraData cd;
	Bundle bundle;
	int di_status;
	Button update_bt;
	TextView di_ui;
	TextView di_normal_ui;
	TextView di_current_ui;
	TextView do_ui;
	TextView do_normal_ui;
	TextView do_current_ui;
	TextView do_alarm_ui;

	TextView do_alarm_duration_ui;
	ClearableEditText alarm_duration;

	/**
	 * The set shown by showSettings; after a parse and after setSettings it refers to the same
	 * object as ossdido_set, so changes through either name are seen through the other.
	 */
	OtherSettingsScheduleDiDoData ossdido;
	OtherSettingsScheduleDiDoData ossdido_set = new OtherSettingsScheduleDiDoData();
	String admin_account;
	/**
	 * Account and password from the arguments, filled by GetOtherSettingsDIDOTask and reused by
	 * SetOtherSettingsScheduleDIDOTask when it builds its frame.
	 */
	String[] Admin_data = new String[2];
	Bundle bundle_return;
	ZwaveShareData shareData = ZwaveShareData.instance();

	/**
	 * Set only after the first reply has been shown; every click listener checks it before
	 * revealing the update button.
	 */
	boolean is_init_finish = false;
	
	/**
	 * Per-camera option read in onCreateView; when on, each outgoing frame is passed through
	 * AppUtils.addFixedIp together with fixedIp.
	 */
	private boolean needAddFixedIp = false;
	private int fixedIp;

	/**
	 * Arguments must carry CameraData under "CameraData" and the "admin_account" and "admin_pw"
	 * strings that the get task reads.
	 */
	public static ScheduleDIDOFragment newInstance(Bundle bundle) {
		ScheduleDIDOFragment fragment = new ScheduleDIDOFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onBackPressed() {
		backEvent();
		super.onBackPressed();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.other_settings_schedule_didosettings, container, false);
		setSVFragmentView(v);
		setupCustomTextFont((ViewGroup) v.findViewById(R.id.relayout));
		bundle = this.getArguments();
		if (bundle != null) {
			cd = (CameraData) bundle.getSerializable("CameraData");
			if (cd != null) {
				// Any option value above zero enables the fixed-IP step for both tasks.
				needAddFixedIp = AppUtils.getFixedIpfunOption(getActivity(), cd.camId) > 0 ? true : false;
				fixedIp = (int)AppUtils.getFixedIpfunIntValue(getActivity(), cd.camId);
				// Loading starts right away; the views are filled only when the reply arrives, so
				// showSettings is not called here.
				new GetOtherSettingsDIDOTask().execute(cd.camId);
			} else {
				Log.e(_TAG, "Error - CameraData is NULL");
				finish();
			}
		} else {
			Log.e(_TAG, "Error - bundle is NULL");
			finish();
		}
		return v;
	}

	/**
	 * Copies the current view state into ossdido_set before the set task encodes it. Each
	 * normal-status toggle maps checked to 0 and unchecked to 1. The trigger code is decided by
	 * the last matching check: schedule gives 4, active 8, normal 0, motion alone 1, DI alone 2,
	 * and motion plus DI 3. For example, with both checkboxes ticked the code becomes 1, then 2,
	 * and finally 3.
	 */
	public void setSettings() {
		ToggleButton other_settings_di_normal_status_togglebutton = (ToggleButton) findViewById(R.id.other_settings_di_normal_status);
		ToggleButton other_settings_do_normal_status_togglebutton = (ToggleButton) findViewById(R.id.other_settings_do_normal_status);
		RadioButton other_schedule_schedule_rb = (RadioButton) findViewById(R.id.other_schedule_schedule_radioButton);
		RadioButton other_schedule_active_rb = (RadioButton) findViewById(R.id.othe_schedule_active_radioButton);
		RadioButton other_schedule_normal_rb = (RadioButton) findViewById(R.id.other_schedule_normal_radioButton);
		alarm_duration = (ClearableEditText) findViewById(R.id.other_schedule_do_alarm_duration_editText);
		CheckBox do_motion_cb = (CheckBox) findViewById(R.id.do_motion_cb);
		CheckBox do_di_cb = (CheckBox) findViewById(R.id.do_di_cb);

		int duration;
		// An empty or non-numeric duration leaves the value from the last parsed reply in place
		// instead of failing the save.
		try {
			duration = Integer.valueOf(alarm_duration.getText().toString());
			ossdido_set.do_alarm_duration = duration;
		} catch (NumberFormatException nfe) {
			Log.e(_TAG, "Invalid alarm duration, keeping " + ossdido_set.do_alarm_duration);
		}

		if (other_settings_di_normal_status_togglebutton.isChecked()) {
			ossdido_set.di_normal = 0;
			ossdido = ossdido_set;
		} else {
			ossdido_set.di_normal = 1;
			ossdido = ossdido_set;
		}

		if (other_settings_do_normal_status_togglebutton.isChecked()) {
			ossdido_set.do_normal = 0;
			ossdido = ossdido_set;
		} else {
			ossdido_set.do_normal = 1;
			ossdido = ossdido_set;
		}

		// The listeners in showSettings clear the radios when a checkbox is ticked and clear the
		// checkboxes when a radio is ticked, so this ordering matters only if both kinds are
		// checked at once.
		if (other_schedule_schedule_rb.isChecked()) {
			ossdido_set.do_alarm_trigger = 4;
		}
		if (other_schedule_active_rb.isChecked()) {
			ossdido_set.do_alarm_trigger = 8;
		}

		if (other_schedule_normal_rb.isChecked()) {
			ossdido_set.do_alarm_trigger = 0;
		}
		if (do_motion_cb.isChecked()) {
			ossdido_set.do_alarm_trigger = 1;
		}
		if (do_di_cb.isChecked()) {
			ossdido_set.do_alarm_trigger = 2;
		}

		if (do_di_cb.isChecked() && do_motion_cb.isChecked()) {
			ossdido_set.do_alarm_trigger = 3;
		}
	}

	/**
	 * Binds the views, installs the listeners and writes ossdido into them; it runs from the get
	 * task's onPostExecute once a reply has been parsed. The setChecked calls here do not fire the
	 * click listeners, so loading does not reveal the update button. If ossdido is still null, the
	 * fragment is closed.
	 */
	public void showSettings() {
		di_ui = (TextView) findViewById(R.id.other_schedule_digi_input);
		di_ui.setSelected(true);
		di_normal_ui = (TextView) findViewById(R.id.other_schedule_nor_status1);
		di_normal_ui.setSelected(true);
		di_current_ui = (TextView) findViewById(R.id.other_schedule_curr_status1);
		di_current_ui.setSelected(true);
		do_ui = (TextView) findViewById(R.id.other_schedule_digi_output);
		do_ui.setSelected(true);
		do_normal_ui = (TextView) findViewById(R.id.other_schedule_nor_status2);
		do_normal_ui.setSelected(true);
		do_current_ui = (TextView) findViewById(R.id.other_schedule_curr_status2);
		do_current_ui.setSelected(true);
		do_alarm_ui = (TextView) findViewById(R.id.other_schedule_do_alarm);
		do_alarm_ui.setSelected(true);
		do_alarm_duration_ui = (TextView) findViewById(R.id.other_schedule_do_alarm_duration);
		do_alarm_duration_ui.setSelected(true);

		Button other_settings_back = (Button) findViewById(R.id.other_settings_back);
		other_settings_back.setSelected(true);
		other_settings_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backEvent();
			}
		});

		update_bt = (Button) findViewById(R.id.dido_update_button);
		update_bt.setSelected(true);
		// 4 is View.INVISIBLE: the button stays hidden until an edit is made, and backEvent uses
		// its visibility to decide whether to ask about saving.
		update_bt.setVisibility(4);
		update_bt.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (cd != null) {
					new SetOtherSettingsScheduleDIDOTask().execute(cd.camId);
				} else {
					Log.e(_TAG, "Error - CameraData is NULL");
				}
			}
		});

		ToggleButton other_settings_di_normal_status_togglebutton = (ToggleButton) findViewById(R.id.other_settings_di_normal_status);
		ToggleButton other_settings_do_normal_status_togglebutton = (ToggleButton) findViewById(R.id.other_settings_do_normal_status);

		TextView other_schedule_normal1 = (TextView) findViewById(R.id.other_schedule_normal1);
		TextView other_schedule_normal2 = (TextView) findViewById(R.id.other_schedule_normal2);
		final RadioButton other_schedule_schedule_rb = (RadioButton) findViewById(R.id.other_schedule_schedule_radioButton);
		other_schedule_schedule_rb.setSelected(true);
		final RadioButton other_schedule_active_rb = (RadioButton) findViewById(R.id.othe_schedule_active_radioButton);
		other_schedule_active_rb.setSelected(true);
		final RadioButton other_schedule_normal_rb = (RadioButton) findViewById(R.id.other_schedule_normal_radioButton);
		other_schedule_normal_rb.setSelected(true);

		final ClearableEditText alarm_duration = (ClearableEditText) findViewById(R.id.other_schedule_do_alarm_duration_editText);
		final CheckBox do_motion_cb = (CheckBox) findViewById(R.id.do_motion_cb);
		do_motion_cb.setSelected(true);
		final CheckBox do_di_cb = (CheckBox) findViewById(R.id.do_di_cb);
		do_di_cb.setSelected(true);

		other_settings_di_normal_status_togglebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE);
				}
			}
		});
		other_settings_do_normal_status_togglebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE);
				}
			}
		});
		// Motion and DI may be on together (trigger 3), but ticking either clears the three
		// radios; unticking the last ticked checkbox falls back to the normal radio so a choice
		// stays selected.
		do_motion_cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE);
				}

				if (do_motion_cb.isChecked()) {
					other_schedule_schedule_rb.setChecked(false);
					other_schedule_active_rb.setChecked(false);
					other_schedule_normal_rb.setChecked(false);
				} else if (true != do_di_cb.isChecked()) {
					other_schedule_normal_rb.setChecked(true);
				}

			}
		});
		// Same rule as the motion checkbox, applied from the DI side.
		View.OnClickListener ocl_do_di_cb = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Perform action on clicks
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE);
				}
				if (do_di_cb.isChecked()) {
					other_schedule_schedule_rb.setChecked(false);
					other_schedule_active_rb.setChecked(false);
					other_schedule_normal_rb.setChecked(false);
				} else if (true != do_motion_cb.isChecked()) {
					other_schedule_normal_rb.setChecked(true);
				}

			}
		};

		do_di_cb.setOnClickListener(ocl_do_di_cb);

		// Each radio, once checked, unchecks the other two radios and both checkboxes, which gives
		// the single-choice trigger codes 4, 8 and 0.
		other_schedule_schedule_rb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Perform action on clicks
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE);
				}
				if (other_schedule_schedule_rb.isChecked()) {
					do_di_cb.setChecked(false);
					other_schedule_active_rb.setChecked(false);
					other_schedule_normal_rb.setChecked(false);
					do_motion_cb.setChecked(false);
				}
			}

		});
		other_schedule_active_rb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE);
				}
				if (other_schedule_active_rb.isChecked()) {
					do_di_cb.setChecked(false);
					other_schedule_schedule_rb.setChecked(false);
					other_schedule_normal_rb.setChecked(false);
					do_motion_cb.setChecked(false);
				}
			}
		});

		View.OnClickListener ocl_normal_rg = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Perform action on clicks
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE);
				}
				if (other_schedule_normal_rb.isChecked()) {
					do_di_cb.setChecked(false);
					other_schedule_schedule_rb.setChecked(false);
					other_schedule_active_rb.setChecked(false);
					do_motion_cb.setChecked(false);
				}
			}
		};
		other_schedule_normal_rb.setOnClickListener(ocl_normal_rg);

		// Normal status 0 is shown as a checked toggle, matching the mapping setSettings uses when
		// saving; a current status of 0 is labelled normal and any other value active.
		if (ossdido != null) {
			alarm_duration.setText(String.valueOf(ossdido.do_alarm_duration));

			if (ossdido.di_normal == 0) {
				other_settings_di_normal_status_togglebutton.setChecked(true);
			} else {
				other_settings_di_normal_status_togglebutton.setChecked(false);
			}

			if (ossdido.do_normal == 0) {
				other_settings_do_normal_status_togglebutton.setChecked(true);
			} else {
				other_settings_do_normal_status_togglebutton.setChecked(false);
			}

			if (ossdido.di_current == 0) {
				other_schedule_normal1.setText(R.string.schedule_normal);
			} else {
				other_schedule_normal1.setText(R.string.schedule_active);
			}

			if (ossdido.do_current == 0) {
				other_schedule_normal2.setText(R.string.schedule_normal);
			} else {
				other_schedule_normal2.setText(R.string.schedule_active);
			}

			// Reverses the trigger coding of setSettings; any value other than 0 to 4 or 8 leaves
			// the choices as the layout set them.
			switch (ossdido.do_alarm_trigger) {
			case 0:
				other_schedule_normal_rb.setChecked(true);
				break;
			case 1:
				do_motion_cb.setChecked(true);
				break;
			case 2:
				do_di_cb.setChecked(true);
				break;
			case 3: {
				do_motion_cb.setChecked(true);
				do_di_cb.setChecked(true);
			}
				break;
			case 4:
				other_schedule_schedule_rb.setChecked(true);
				break;

			case 8:
				other_schedule_active_rb.setChecked(true);
				break;

			}
			// Called after the stored values have been written into the fields.
			setSVTextWatch(getSVFragmentView());
		} else {
			Log.e(_TAG, "Error - osd is NULL");
			finish();
		}
	}

	/**
	 * A visible update button means there are unsaved edits, so the user is asked whether to save.
	 * Yes sends the settings, and the set task closes the fragment once its reply or error dialog
	 * is handled; no closes the fragment at once without sending anything.
	 */
	private void backEvent() {
		if(update_bt.getVisibility() == View.VISIBLE){
			new AlertCustomDialog(getActivity())
			.setMessage(R.string.do_you_want_save)
			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (cd != null) {
						new SetOtherSettingsScheduleDIDOTask().execute(cd.camId);
					} else {
						Log.e(_TAG, "Error - CameraData is NULL");
					}
				}
			})
			.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).setCancelable(false).create().show();
		}else{
			finish();
		}
	}
	
	/**
	 * Any call from the base class marks the screen as edited, whatever isShow holds.
	 */
	@Override
	public void onShowUpdate(boolean isShow) {
		update_bt.setVisibility(View.VISIBLE);
		super.onShowUpdate(isShow);
	}
	
	/**
	 * Requests the current settings and, when a reply arrives, hands it to showSettings; the
	 * network work runs between the loading dialog shown in onPreExecute and its dismissal in
	 * onPostExecute.
	 */
	private class GetOtherSettingsDIDOTask extends AsyncTask<String, Void, byte[]> {
		@Override
		protected void onPreExecute() {
			showLoadingDialog();
		}

		@Override
		protected byte[] doInBackground(String... params) {
			// The credentials are kept in the outer Admin_data so the later set task can send them
			// too.
			String admin_account = (String) bundle.getSerializable("admin_account");
			String admin_pw = (String) bundle.getSerializable("admin_pw");
			Admin_data[0] = admin_account;
			Admin_data[1] = admin_pw;

			String camId = params[0];
			DatagramSocket sock = null;

			try {
				try {
					sock = new DatagramSocket();
				} catch (SocketException se) {
					Log.e(_TAG, "SocketException = " + se.toString());
					return null;
				}
				// Receive waits at most 10 seconds; a timeout is thrown as a subclass of
				// InterruptedIOException and ends with a null result.
				sock.setSoTimeout(10 * 1000);
				byte[] CamIDBytes = EncodingUtils.getBytes(camId, "UTF-8");

				byte[] UserNameBytes = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte[] PasswordBytes = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
				// The frame is the two credential strings plus 64 fixed bytes: 6 header bytes, the
				// 0x01 and camera ID fields, the id, length and terminating zero for each
				// credential, six 4-byte query fields and the 0xFE end marker. With a 5-byte
				// account and a 4-byte password, pktDataLen is 9 and the frame is 73 bytes.
				int pktDataLen = UserNameBytes.length + PasswordBytes.length;
				int pktFrameLen = pktDataLen + 64;

				byte pkt[] = new byte[pktFrameLen];
				pkt[0] = (byte) 0xAB;
				pkt[1] = (byte) 0xCD;
				pkt[2] = (byte) 0;
				// parseReply reads bytes 2 and 3 as a 16-bit length; only the low byte is written
				// here, and it counts everything after the first four bytes (69 in the 73-byte
				// example).
				pkt[3] = (byte) (pktFrameLen - 4); // payload length
				pkt[4] = 1; // version
				pkt[5] = 0x70; // message type

				pkt[6] = 0x01; // var id
				pkt[7] = 0x01; // data length
				pkt[8] = 0x01; // value
				pkt[9] = 0x02; // var id
				// The camera ID field is ten bytes: the first nine UTF-8 bytes of camId and a
				// terminating zero, so camId must encode to at least nine bytes.
				pkt[10] = 0x0a; // data length

				pkt[11] = (byte) CamIDBytes[0];
				pkt[12] = (byte) CamIDBytes[1];
				pkt[13] = (byte) CamIDBytes[2];
				pkt[14] = (byte) CamIDBytes[3];
				pkt[15] = (byte) CamIDBytes[4];
				pkt[16] = (byte) CamIDBytes[5];
				pkt[17] = (byte) CamIDBytes[6];
				pkt[18] = (byte) CamIDBytes[7];
				pkt[19] = (byte) CamIDBytes[8];
				pkt[20] = (byte) 0; // null char
				pkt[21] = 0x0e; // var id
				// The account length byte counts the terminating zero; the UTF-8 bytes start at
				// offset 23, so in the example they fill 23 to 27 with the zero at 28.
				pkt[22] = (byte) (UserNameBytes.length + 1); // data length

				// The password field follows directly; in the example its id is at 29, its length
				// 5 at 30, its bytes at 31 to 34 and its zero at 35, which is 26 plus pktDataLen.
				int i = 0;
				for (i = 0; i < UserNameBytes.length; i++)
					pkt[23 + i] = (byte) UserNameBytes[i];

				pkt[23 + UserNameBytes.length] = (byte) 0; // null
															// char

				pkt[24 + UserNameBytes.length] = 0x0f; // var id
				pkt[25 + UserNameBytes.length] = (byte) (PasswordBytes.length + 1); // data
																					// length
				for (i = 0; i < PasswordBytes.length; i++) {
					pkt[26 + UserNameBytes.length + i] = (byte) PasswordBytes[i];
				}
				pkt[26 + pktDataLen] = (byte) 0; // null char

				// Six zero-valued 4-byte fields list the variables being requested; a new array is
				// all zeros, so the value bytes not assigned below are zero as well.
				pkt[27 + pktDataLen] = (byte) 0x90; // vid
				pkt[28 + pktDataLen] = 4; // length
				pkt[29 + pktDataLen] = 0; // value
				pkt[30 + pktDataLen] = 0; // value
				pkt[31 + pktDataLen] = 0; // value
				pkt[32 + pktDataLen] = 0; // value

				pkt[33 + pktDataLen] = (byte) 0x8f; // vid
				pkt[34 + pktDataLen] = 4; // length
				pkt[35 + pktDataLen] = 0; // value
				pkt[36 + pktDataLen] = 0; // value
				pkt[37 + pktDataLen] = 0; // value
				pkt[38 + pktDataLen] = 0; // value

				pkt[39 + pktDataLen] = (byte) 0x93; // vid
				pkt[40 + pktDataLen] = 4; // length
				pkt[44 + pktDataLen] = 0; // value

				pkt[45 + pktDataLen] = (byte) 0x92; // vid
				pkt[46 + pktDataLen] = 4; // length
				pkt[50 + pktDataLen] = 0; // value

				pkt[51 + pktDataLen] = (byte) 0x91; // vid
				pkt[52 + pktDataLen] = 4; // length
				pkt[56 + pktDataLen] = 0; // value

				pkt[57 + pktDataLen] = (byte) 0x94; // vid
				pkt[58 + pktDataLen] = 4; // length
				pkt[62 + pktDataLen] = 0; // value

				// End marker in the last byte, index pktFrameLen minus 1.
				pkt[63 + pktDataLen] = (byte) 0xFE;

				InetAddress recipient;
				DatagramPacket dataPkt;
				
				// Applied to the finished frame; the returned array replaces pkt and is what gets
				// sent.
				if (needAddFixedIp) {
					pkt = AppUtils.addFixedIp(false, pkt, fixedIp);
				}
				try {
					recipient = InetAddress.getByName("127.0.0.1");
					// Reply buffer of 1514 bytes; getData returns the whole buffer, so bytes past
					// the received length stay zero.
					int MAX_BUF_LEN = 1514;
					byte recvbuf[] = null;
					recvbuf = new byte[MAX_BUF_LEN];
					DatagramPacket responsePkt = null;
					responsePkt = new DatagramPacket(recvbuf, recvbuf.length);
					dataPkt = new DatagramPacket(pkt, pkt.length, recipient, 6037);
					try {
						sock.send(dataPkt);
						// One request and one reply with no retry; any send or receive failure
						// falls through to the null return.
						sock.receive(responsePkt);
						recvbuf = responsePkt.getData();
						return recvbuf;
					} catch (InterruptedIOException iioe) {
						Log.i(_TAG, "sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e(_TAG, "IOException, ie = " + ie.toString());
					} finally {
						sock.close();
					}
				} catch (UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
				}
			} catch (SocketException se) {
				Log.e(_TAG, "SocketException = " + se.toString());
			} finally {
				if (null != sock)
					sock.close();
			}
			return null;
		}

		@Override
		protected void onPostExecute(byte[] response_data) {
			dismissLoadingDialog();
			int get_res = 0;

			if (response_data == null) {
				new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed, false, R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).Show();
			} else {
				get_res = parseReply(response_data);
				if (get_res != 0)
				{
					int errId;
					switch (get_res) {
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
					Log.e(_TAG, "Faield reason = " + get_res + ". errId = " + errId);

					new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).Show();
				}
				// This runs even after an error dialog has been opened, so the reply is still
				// parsed and displayed until the user dismisses the dialog and the fragment
				// closes.
				ossdido_set = new OtherSettingsScheduleDiDoData();
				ossdido_set.Parse(response_data);
				ossdido = ossdido_set;
				showSettings();
				// Set after showSettings, so nothing done while loading reveals the update button.
				is_init_finish = true;
			}

		}

		/**
		 * Checks magic 0xAB 0xCD, version 1 and type 0x71, returning -1, -2 or -3 at the first
		 * mismatch. It then walks id, length, value fields from offset 6 while the index is below
		 * the 16-bit payload length, keeping the first value byte of the 0x09 response code, the
		 * 0x0a failure reason and the 0x28 model ID. For example, 09 01 00 at offset 6 sets the
		 * response code to 0 and moves the index to 9. A zero response code returns 0; otherwise
		 * the failure reason is returned, which stays 1 when the reply has no 0x0a field.
		 */
		int parseReply(byte[] response) {
			int responseCode = 1;
			int failedReason = 1;
			int modelId = 0;
			if ((response[0] != (byte) 0xAB) || (response[1] != (byte) 0xCD)) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", response[0], response[1]));
				return -1;
			} else {
				if (0x01 != response[4]) {
					Log.e(_TAG, String.format("message format version %d incorrect", response[4]));
					return -2;
				}
				if (GSS_MSG_GET_DI_DO_INFO_REP != response[5]) {
					Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_DI_DO_INFO_REP(%d)", response[5], GSS_MSG_GET_DI_DO_INFO_REP));
					return -3;
				}

				int payloadLen = (Utility.toUnsigned(response[2]) * 256) + Utility.toUnsigned(response[3]);
				int index = 6;

				while (index < payloadLen) {
					switch (response[index]) {
					case (byte) 0x09:
						responseCode = response[index + 2];
						break;
					case (byte) 0x0a:
						failedReason = response[index + 2];
						break;
					case (byte) 0x28:
						modelId = response[index + 2];
						break;
					}

					int TempLen = Utility.toUnsigned(response[index + 1]);
					index += (2 + TempLen);
				}

				Log.d(_TAG, "Parse done!");

				if (0 == responseCode) {
					Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
					return 0;
				} else {
					Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
					return failedReason;
				}
			}
		}
	}

	/**
	 * Encodes the edited settings and sends them with the same framing as the get task, using
	 * message type 0x72 and a 20-second receive timeout; the fragment closes on success, and on
	 * failure after the error dialog is confirmed.
	 */
	private class SetOtherSettingsScheduleDIDOTask extends AsyncTask<String, Void, byte[]> {

		@Override
		protected void onPreExecute() {
			showLoadingDialog();
		}

		@Override
		protected byte[] doInBackground(String... params) {
			// Reads the views into ossdido_set first, so the values encoded below are the ones on
			// screen when this method runs.
			setSettings();

			String camId = params[0];
			DatagramSocket sock = null;

			try {
				try {
					sock = new DatagramSocket();
				} catch (SocketException se) {
					Log.e(_TAG, "SocketException = " + se.toString());
					return null;
				}
				sock.setSoTimeout(20 * 1000);
				byte[] CamIDBytes = EncodingUtils.getBytes(camId, "UTF-8");

				// Admin_data is filled only by GetOtherSettingsDIDOTask.
				byte[] UserNameBytes = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte[] PasswordBytes = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
				int pktDataLen = UserNameBytes.length + PasswordBytes.length;
				// 52 fixed bytes: the same 27 bytes of header, ID and credential overhead as the
				// get frame, then four 4-byte fields (24 bytes) and the end marker. A 5-byte
				// account and a 4-byte password give a 61-byte frame.
				int pktFrameLen = pktDataLen + 52;

				byte pkt[] = new byte[pktFrameLen];
				pkt[0] = (byte) 0xAB;
				pkt[1] = (byte) 0xCD;
				pkt[2] = (byte) 0;
				pkt[3] = (byte) (pktFrameLen - 4); // payload length
				pkt[4] = 1; // version
				pkt[5] = 0x72; // message type

				pkt[6] = 0x01; // var id
				pkt[7] = 0x01; // data length
				pkt[8] = 0x01; // value
				pkt[9] = 0x02; // var id
				pkt[10] = 0x0a; // data length

				pkt[11] = (byte) CamIDBytes[0];
				pkt[12] = (byte) CamIDBytes[1];
				pkt[13] = (byte) CamIDBytes[2];
				pkt[14] = (byte) CamIDBytes[3];
				pkt[15] = (byte) CamIDBytes[4];
				pkt[16] = (byte) CamIDBytes[5];
				pkt[17] = (byte) CamIDBytes[6];
				pkt[18] = (byte) CamIDBytes[7];
				pkt[19] = (byte) CamIDBytes[8];
				pkt[20] = (byte) 0; // null char
				pkt[21] = 0x0e; // var id
				pkt[22] = (byte) (UserNameBytes.length + 1); // data length

				int i = 0;
				for (i = 0; i < UserNameBytes.length; i++)
					pkt[23 + i] = (byte) UserNameBytes[i];

				pkt[23 + UserNameBytes.length] = (byte) 0; // null
															// char

				pkt[24 + UserNameBytes.length] = 0x0f; // var id
				pkt[25 + UserNameBytes.length] = (byte) (PasswordBytes.length + 1); // data
																					// length
				for (i = 0; i < PasswordBytes.length; i++) {
					pkt[26 + UserNameBytes.length + i] = (byte) PasswordBytes[i];
				}
				pkt[26 + pktDataLen] = (byte) 0;

				// Each value is sent big-endian through toByteArray under ids 0x8f, 0x91, 0x93 and
				// 0x94, all of which the get frame also requests.
				byte[] di_value = toByteArray(ossdido_set.di_normal);
				pkt[27 + pktDataLen] = (byte) 0x8f; // vid
				pkt[28 + pktDataLen] = 4; // length
				pkt[29 + pktDataLen] = di_value[0]; // value
				pkt[30 + pktDataLen] = di_value[1]; // value
				pkt[31 + pktDataLen] = di_value[2]; // value
				pkt[32 + pktDataLen] = di_value[3]; // value
				byte[] do_value = toByteArray(ossdido_set.do_normal);
				pkt[33 + pktDataLen] = (byte) 0x91; // vid
				pkt[34 + pktDataLen] = 4; // length
				pkt[35 + pktDataLen] = do_value[0]; // value
				pkt[36 + pktDataLen] = do_value[1]; // value
				pkt[37 + pktDataLen] = do_value[2]; // value
				pkt[38 + pktDataLen] = do_value[3]; // value

				byte[] do_alarm_trigger_value = toByteArray(ossdido_set.do_alarm_trigger);
				pkt[39 + pktDataLen] = (byte) 0x93; // vid
				pkt[40 + pktDataLen] = 4; // length
				pkt[41 + pktDataLen] = do_alarm_trigger_value[0]; // value
				pkt[42 + pktDataLen] = do_alarm_trigger_value[1]; // value
				pkt[43 + pktDataLen] = do_alarm_trigger_value[2]; // value
				pkt[44 + pktDataLen] = do_alarm_trigger_value[3]; // value

				// A duration of 30 is sent as 00 00 00 1E.
				byte[] do_alarm_duration_value = toByteArray(ossdido_set.do_alarm_duration);
				pkt[45 + pktDataLen] = (byte) 0x94; // vid
				pkt[46 + pktDataLen] = 4; // length
				pkt[47 + pktDataLen] = do_alarm_duration_value[0]; // value
				pkt[48 + pktDataLen] = do_alarm_duration_value[1]; // value
				pkt[49 + pktDataLen] = do_alarm_duration_value[2]; // value
				pkt[50 + pktDataLen] = do_alarm_duration_value[3]; // value

				pkt[51 + pktDataLen] = (byte) 0xFE;

				if (needAddFixedIp) {
					pkt = AppUtils.addFixedIp(false, pkt, fixedIp);
				}

				InetAddress recipient = null;
				DatagramPacket datapkt;

				try {
					recipient = InetAddress.getByName("127.0.0.1");
					int MAX_BUF_LEN = 1514;
					byte recvbuf[] = null;
					recvbuf = new byte[MAX_BUF_LEN];

					DatagramPacket responsePkt = null;
					responsePkt = new DatagramPacket(recvbuf, recvbuf.length);
					datapkt = new DatagramPacket(pkt, pkt.length, recipient, 6037);
					try {
						sock.send(datapkt);
						sock.receive(responsePkt);
						recvbuf = responsePkt.getData();
						return recvbuf;
					} catch (InterruptedIOException iioe) {
						Log.i(_TAG, "sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e(_TAG, "IOException, ie = " + ie.toString());
					} finally {
						sock.close();
					}
				} catch (UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
				}
			} catch (SocketException se) {
				Log.e(_TAG, "SocketException = " + se.toString());
			} finally {
				if (null != sock)
					sock.close();
			}

			return null;
		}

		@Override
		protected void onPostExecute(byte[] response_data) {
			if (response_data == null) {
				new MsgDialog(getActivity(), R.string.error, R.string.setsettings_set_video_settings_failed, false, R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).Show();
			} else {
				int res = parseReply(response_data);
				if (res == 0) // success
				{
					finish();
				} else {
					int errId;
					switch (res) {
					case 5:
						errId = R.string.get_settings_failed;
						break;
					default:
						errId = R.string.settings_updated_failed;
						break;
					}
					Log.e(_TAG, "Faield reason = " + res + ". errId = " + errId);
					
					new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).Show();
				}
			}
		}	
		
		/**
		 * Splits value into four bytes, most significant first, filling from index 3 down and
		 * shifting right 8 bits each step. For example, 258 gives 00 00 01 02, and -1 gives FF FF
		 * FF FF because the shift keeps the sign.
		 */
		public byte[] toByteArray(int value) {
	        byte[] ret = new byte[4];
	        for (int x = 3; x > -1; x--) {

	            ret[x] = new Integer(value & 0xFF).byteValue();
	            value >>= 8;
	        }
	        return ret;
	    }

		/**
		 * Same checks and field walk as the get task's parser, but it expects type 0x73 and logs
		 * any field id other than 0x01, 0x09, 0x0a or 0x28 before skipping it.
		 */
		int parseReply(byte[] response) {
			int responseCode = 1;
			int failedReason = 1;
			int modelId = 0;
			if ((response[0] != (byte) 0xAB) || (response[1] != (byte) 0xCD)) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", response[0], response[1]));
				return -1;
			} else {
				if (0x01 != response[4]) {
					Log.e(_TAG, String.format("message format version %d incorrect", response[4]));
					return -2;
				}
				if (GSS_MSG_SET_DI_DO_INFO_REP != response[5]) {
					Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_DI_DO_INFO_REP(%d)", response[5], GSS_MSG_SET_DI_DO_INFO_REP));
					return -3;
				}

				int payloadLen = (Utility.toUnsigned(response[2]) * 256) + Utility.toUnsigned(response[3]);
				int index = 6;

				while (index < payloadLen) {
					switch (response[index]) {
					case (byte) 0x01:
						break;
					case (byte) 0x09:
						responseCode = response[index + 2];
						break;
					case (byte) 0x0a:
						failedReason = response[index + 2];
						break;
					case (byte) 0x28:
						modelId = response[index + 2];
						break;
					default: {
						Log.e(_TAG, String.format("unknown variable 0x%x", response[index]));
					}
						break;
					}

					// Every field, known or not, is skipped as two header bytes plus its unsigned
					// length; a length of 0 still advances the index by 2, so the loop always
					// moves forward.
					int TempLen = Utility.toUnsigned(response[index + 1]);
					index += (2 + TempLen);
				}

				Log.d(_TAG, "Parse done!");

				if (0 == responseCode) {
					Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
					return 0;
				} else {
					Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
					return failedReason;
				}
			}
		}
	}
}
