/*
 * Reads and edits the wired network settings for the device named by cd.camId through a UDP
 * request and reply on the loopback address, port 6037. onCreateView starts
 * GetOtherSettingsNetworkWiredTask. That task stores the admin account and password from the
 * arguments, sends a read request, then fills osnw, draws the form through showSettings and keeps
 * a copy in originData. The update button, or a yes on the back-press prompt, picks static or DHCP
 * mode. setSettings or setDHCP then parse four octets per address into the ip, sub, getw, dns1 and
 * dns2 fields, which SetOtherSettingsNetworkWiredTask packs into a write request. Admin_data is
 * filled by the read task alone, so a write depends on a read having run first.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.KeyBackEditText;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsNetworkWiredData;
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

public class WiredNetworkFragment extends SVFragment {
	private static final String _TAG = "NetworkWired";
	/**
	 * Holds the DHCP flag picked by the radio clicks, 1 for DHCP and 0 for static; the update
	 * decision compares it with wird_dhcp_set.
	 */
	OtherSettingsNetworkWiredData osnw_set = new OtherSettingsNetworkWiredData();
	/**
	 * Settings parsed from the latest read reply; null until that reply arrives, and showSettings
	 * closes the fragment if it is still null.
	 */
	OtherSettingsNetworkWiredData osnw ;
	/**
	 * Index 0 is the admin account and index 1 the password, both copied from the arguments by the
	 * read task and reused by the write task.
	 */
	String [] Admin_data = new String[2];
	CameraData cd;
	ZwaveShareData shareData = ZwaveShareData.instance();

	public static WiredNetworkFragment newInstance(Bundle bundle) {
		WiredNetworkFragment f = new WiredNetworkFragment();
		f.setArguments(bundle);
		return f;
	}

	EditText IPaddr;
	EditText Netmask;
	KeyBackEditText DNS1;
	KeyBackEditText DNS2;
	EditText gateway;
	RadioButton wired_DHCP;
	RadioButton wired_static;
	/**
	 * Mode sent in the write request, 1 for DHCP and 0 for static; it is packed as four big-endian
	 * bytes by toByteArray.
	 */
	int wird_dhcp_set;
	LinearLayout linearLayout_dhcp;
	Button update_bt;

	Bundle bundle;
	Bundle bundle_return;
	String wired_set_ip_addr;
	String wired_set_subnetmast;
	String wired_set_getway;
	String wired_set_dns1;
	String wired_set_dns2;
	/**
	 * These octet fields are set by setSettings or setDHCP on the UI thread and read by the write
	 * task's doInBackground, which casts each to a byte, so 200 is sent as 0xC8.
	 */
	int ip1;
	int ip2;
	int ip3;
	int ip4 ;
	int sub1;
	int sub2;
	int sub3;
	int sub4 ;
	int getw1;
	int getw2;
	int getw3;
	int getw4 ;
	int dns11;
	int dns12;
	int dns13;
	int dns14;
	int dns21;
	int dns22;
	int dns23;
	int dns24;
	
	/**
	 * When needAddFixedIp is true, every request is passed through AppUtils.addFixedIp with this
	 * value before it is sent.
	 */
	int fixedIp;
    /**
     * Set after the first successful read has drawn the form; until then a radio click does not
     * reveal the update button.
     */
    boolean is_init_finish=false;
	/**
	 * Collects range and length failures across all five addresses so one dialog reports them; it
	 * is cleared before that dialog so the next attempt starts fresh.
	 */
	boolean haveError = false;
	/**
	 * Snapshot of the settings as first read; setDHCP sends these addresses back, so edits made in
	 * the text fields are ignored in DHCP mode.
	 */
	OtherSettingsNetworkWiredData originData = new OtherSettingsNetworkWiredData();
	boolean needAddFixedIp = false;

	@Override
	public void onBackPressed() {
		// Runs the unsaved-changes check before the base class handles the back press.
		backEvent();
		super.onBackPressed();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.other_settings_network_wir,
				container, false);
		super.setSVFragmentView(view);
		setupCustomTextFont((ViewGroup) view.findViewById(R.id.relayout));

		// The fixed-IP option counts as on when AppUtils reports a value above zero; the read task
		// starts only when both the bundle and its CameraData exist, and otherwise the fragment
		// closes.
		bundle = getArguments();
		cd = bundle != null ? (CameraData) bundle.getSerializable("CameraData") : null;

		if (cd != null) {
			needAddFixedIp = AppUtils.getFixedIpfunOption(getActivity(), cd.camId) > 0;
			fixedIp = (int) AppUtils.getFixedIpfunIntValue(getActivity(),
					cd.camId);
		}

		// Verify if CameraData is NULL
		if (bundle != null) {
			if (cd != null) {
				new GetOtherSettingsNetworkWiredTask().execute(cd.camId);
			} else {
				Log.e(_TAG, "Error - CameraData is NULL");
				finish();
			}
		} else {
			Log.e(_TAG, "Error - bundle is NULL");
			finish();
		}
		return view;
	}
	/**
	 * Validates the static address fields and, only if all pass, starts the write task with the
	 * parsed octets left in the shared fields. Every failure shows a dialog and returns without
	 * sending.
	 */
	public void setSettings() {

		wired_set_ip_addr = IPaddr.getText().toString();
		wired_set_subnetmast = Netmask.getText().toString();
		wired_set_getway = gateway.getText().toString();
		try {
			// Both DNS fields must be non-empty. Each field is split on dots or dashes, and every
			// one must give at least four parts.
			if (DNS1.getText().length() >= 1 && DNS2.getText().length() >= 1) {
				// ----
				wired_set_dns1 = DNS1.getText().toString();
				wired_set_dns2 = DNS2.getText().toString();
				String[] ipTids = wired_set_ip_addr.split("[\\.-]+");
				// The IP address needs exactly four parts, while the mask, gateway and DNS checks
				// below accept more than four and use the first four.
				if (4!=ipTids.length)
				{
					new MsgDialog(this.getActivity(), R.string.error).Show();
					return;
				}
				for (int j = 0; j < ipTids.length; j++) {
					ip1 = Integer.valueOf(ipTids[0]);
     				ip2 = Integer.valueOf(ipTids[1]);
					ip3 = Integer.valueOf(ipTids[2]);
					ip4 = Integer.valueOf(ipTids[3]);
				}
				// A part above 256 or longer than three characters is only flagged here; the
				// dialog comes after all five addresses are checked. For example, "300" or "0010"
				// sets haveError.
				if (256 < ip1 || 256 < ip2 || 256 < ip3 || 256 < ip4) {
					haveError = true;
				}
				if (3 < ipTids[0].length() || 3 < ipTids[1].length()
						|| 3 < ipTids[2].length() || 3 < ipTids[3].length()) {
					haveError = true;
				}
				// ----
				String[] subTids = wired_set_subnetmast.split("[\\.-]+");
				// A mask of "255.255.255" has three parts and is rejected at once with the generic
				// error dialog.
				if (subTids.length>3)
				{
					for (int j = 0; j < subTids.length; j++) {
						sub1 = Integer.valueOf(subTids[0]);
						sub2 = Integer.valueOf(subTids[1]);
						sub3 = Integer.valueOf(subTids[2]);
						sub4 = Integer.valueOf(subTids[3]);
					}
				}
				else
				{
					new MsgDialog(this.getActivity(), R.string.error).Show();
					return;
				}
				if (256 < sub1 || 256 < sub2 || 256 < sub3 || 256 < sub4) {
					haveError = true;
				}
				if (3 < subTids[0].length() || 3 < subTids[1].length()
						|| 3 < subTids[2].length() || 3 < subTids[3].length()) {
					haveError = true;
				}
				// ----
				String[] GW = wired_set_getway.split("[\\.-]+");
				if (GW.length>3)
				{
					for (int s = 0; s < GW.length; s++) {
						getw1 = Integer.valueOf(GW[0]);
						getw2 = Integer.valueOf(GW[1]);
						getw3 = Integer.valueOf(GW[2]);
						getw4 = Integer.valueOf(GW[3]);
					}
				}
				else
				{
					new MsgDialog(this.getActivity(), R.string.error).Show();
					return;
				}
				if (256 < getw1 || 256 < getw2 || 256 < getw3 || 256 < getw4) {
					haveError = true;
				}
				if (3 < GW[0].length() || 3 < GW[1].length()
						|| 3 < GW[2].length() || 3 < GW[3].length()) {
					haveError = true;
				}
				// ----
				String[] DNS1_11 = wired_set_dns1.split("[\\.-]+");
				if (DNS1_11.length>3)
				{
					for (int p = 0; p < DNS1_11.length; p++) {
						dns11 = Integer.valueOf(DNS1_11[0]);
						dns12 = Integer.valueOf(DNS1_11[1]);
						dns13 = Integer.valueOf(DNS1_11[2]);
						dns14 = Integer.valueOf(DNS1_11[3]);
					}
				}
				else
				{
					new MsgDialog(this.getActivity(), R.string.error).Show();
					return;
				}
				if (256 < dns11 || 256 < dns12 || 256 < dns13 || 256 < dns14) {
					haveError = true;
				}
				if (3 < DNS1_11[0].length() || 3 < DNS1_11[1].length()
						|| 3 < DNS1_11[2].length() || 3 < DNS1_11[3].length()) {
					haveError = true;
				}
				// ----
				String[] DNS2_22 = wired_set_dns2.split("[\\.-]+");
				// A DNS2 with fewer than four parts is rejected with a dialog.
				if (DNS2_22.length>3)
				{ 
					for (int q = 0; q < DNS2_22.length; q++) {
						dns21 = Integer.valueOf(DNS2_22[0]);
						dns22 = Integer.valueOf(DNS2_22[1]);
						dns23 = Integer.valueOf(DNS2_22[2]);
						dns24 = Integer.valueOf(DNS2_22[3]);
					}
					if (256 < dns21 || 256 < dns22 || 256 < dns23 || 256 < dns24) {
						haveError = true;
					}
					if (3 < DNS2_22[0].length() || 3 < DNS2_22[1].length()
							|| 3 < DNS2_22[2].length() || 3 < DNS2_22[3].length()) {
						haveError = true;
					}
				}
				else
				{
					new MsgDialog(this.getActivity(), R.string.error).Show();
					return;
				}
				// ----
				if (haveError) {
					haveError = false;
					new MsgDialog(this.getActivity(),R.string.email_range).Show();
					return;
				}

			}
			else {
				new MsgDialog(this.getActivity(),R.string.network_dns_value_not_null ).Show();
				return;
			}

		} catch (NumberFormatException e) {
			Log.i(_TAG, e.toString());
			new MsgDialog(this.getActivity(),R.string.email_range ).Show();
			return;
		}
		// Reached only after all five addresses produced four octets each.
		new SetOtherSettingsNetworkWiredTask().execute(cd.camId);

	}

	/**
	 * Binds the form to osnw, wires the buttons and radios, and hides the update button until the
	 * user changes something.
	 */
	public void showSettings() {
		ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView1);
		scrollView.setVisibility(View.VISIBLE);
		IPaddr = (EditText) findViewById(R.id.network_IPAddress_editText);
		Netmask = (EditText) findViewById(R.id.network_sub_mask_textView_editText);
		gateway = (EditText) findViewById(R.id.network_Default_gateway_editText);
		DNS1 = (KeyBackEditText) findViewById(R.id.network_PreDnsServer_editText);
		DNS2 = (KeyBackEditText) findViewById(R.id.network_AltemateDnsServer_editText);
		wired_DHCP = (RadioButton) findViewById(R.id.network_dhcp_radio);
		wired_static = (RadioButton) findViewById(R.id.network_static_radio);
		// Starts the mode from the loaded value so the update decision has a baseline before any
		// radio is clicked.
		wird_dhcp_set = osnw.DHCP;

		linearLayout_dhcp = (LinearLayout) findViewById(R.id.relativeLayout3);
		Button back = (Button) findViewById(R.id.other_settings_back);
		back.setSelected(true);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backEvent();
			}
		});

		update_bt = (Button) findViewById(R.id.network_wired_update);
		update_bt.setVisibility(View.INVISIBLE);
		update_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In static mode the IP, mask, gateway and DNS1 must match Patterns.IP_ADDRESS;
				// DNS2 is not checked here, but setSettings still requires it to be non-empty with
				// four parts.
				if(wired_static.isChecked()) {
					if(!checkIpAddressFormat(IPaddr.getText().toString())) {
						showErrorMsg(R.string.ip_address_format_error);
						return;
					}

					if(!checkIpAddressFormat(Netmask.getText().toString())) {
						showErrorMsg(R.string.mask_format_error);
						return;
					}

					if(!checkIpAddressFormat(gateway.getText().toString())) {
						showErrorMsg(R.string.gateway_format_error);
						return;
					}

					if(!checkIpAddressFormat(DNS1.getText().toString())) {
						showErrorMsg(R.string.dns_format_error);
						return;
					}
				}

				if (cd != null) {
					// A radio click sets wird_dhcp_set and osnw_set.DHCP to the same value, so
					// after any click the else branch keeps that choice. If they differ, the mode
					// falls back to the loaded osnw.DHCP.
					if(wird_dhcp_set != osnw_set.DHCP)
					  {
					 	wird_dhcp_set = osnw.DHCP;
					 }
					 else
					 {
						wird_dhcp_set = osnw_set.DHCP;
					 }
					// Mode 0 sends the edited static values; any other mode sends the originally
					// loaded addresses through setDHCP.
					if (wird_dhcp_set == 0) {
						setSettings();
					} else {
						setDHCP();
					}				
				} else {
					Log.e(_TAG, "Error - CameraData is NULL");
				}
			}
		});

		// Choosing DHCP hides the static panel and disables all five fields; choosing static does
		// the reverse.
		wired_DHCP.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				linearLayout_dhcp.setVisibility(View.INVISIBLE);
				if(is_init_finish==true){
					update_bt.setVisibility(View.VISIBLE);
				}
				
				if (wired_DHCP.isChecked()) {
					IPaddr.setEnabled(false);
					Netmask.setEnabled(false);
					gateway.setEnabled(false);
					DNS1.setEnabled(false);
					DNS2.setEnabled(false);
					wird_dhcp_set = 1;
					osnw_set.DHCP=wird_dhcp_set;
				}
			}
		});
		wired_static.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				linearLayout_dhcp.setVisibility(View.VISIBLE);
				if(is_init_finish==true){
					update_bt.setVisibility(View.VISIBLE);
				}
				
				if (wired_static.isChecked()) {
					IPaddr.setEnabled(true);
					Netmask.setEnabled(true);
					gateway.setEnabled(true);
					DNS1.setEnabled(true);
					DNS2.setEnabled(true);
					wird_dhcp_set = 0;
					osnw_set.DHCP=wird_dhcp_set;
				}
			}
		});

		// Text is filled before the radio state is set, and the fields stay filled but disabled
		// when the loaded mode is DHCP.
		if (osnw != null) {
			IPaddr.setText(osnw.IPaddr);
			IPaddr.setTextColor(0xffffffff);
			Netmask.setText(osnw.netmask);
			Netmask.setTextColor(0xffffffff);
			gateway.setText(osnw.gateway);
			gateway.setTextColor(0xffffffff);
			DNS1.setText(osnw.DNS1);
			DNS1.setTextColor(0xffffffff);
			DNS2.setText(osnw.DNS2);
			DNS2.setTextColor(0xffffffff);

			
			// setChecked here does not run the click listeners above, so loading the form does not
			// reveal the update button.
			if(osnw.DHCP == 1) {
				linearLayout_dhcp.setVisibility(View.INVISIBLE);
				wired_DHCP.setChecked(true);
				IPaddr.setEnabled(false);
				Netmask.setEnabled(false);
				gateway.setEnabled(false);
				DNS1.setEnabled(false);
				DNS2.setEnabled(false);
			} else {
				linearLayout_dhcp.setVisibility(View.VISIBLE);
				wired_static.setChecked(true);
				IPaddr.setEnabled(true);
				Netmask.setEnabled(true);
				gateway.setEnabled(true);
				DNS1.setEnabled(true);
				DNS2.setEnabled(true);
			}
		} else {
			finish();
		}
		// Hands the view to the base class's text watching, which is set up after the fields hold
		// the loaded values.
		setSVTextWatch(getSVFragmentView());

	}

/**
 * Sends the read request on a background thread and, on the UI thread, turns the reply into the
 * displayed form.
 */
private class GetOtherSettingsNetworkWiredTask extends
			AsyncTask<String, Void, byte[]> {
		@Override
		protected void onPreExecute() {
			showLoadingDialog();
		}

		@Override
		protected byte[] doInBackground(String... strings) {
			DatagramSocket sock = null;
			// Copies the credentials into Admin_data here, and the write task later depends on
			// that.
			String admin_accout = (String) bundle.getSerializable("admin_account");
			String admin_pw =(String) bundle.getSerializable("admin_pw");
       		Admin_data[0]=admin_accout;
       	    Admin_data[1]=admin_pw;
			// The device id comes in as the task's first argument, cd.camId.
			String clientIP = strings[0];

			try {
				sock = new DatagramSocket();
				sock.setSoTimeout(10000);
				byte[] b_clientIP = EncodingUtils.getBytes(clientIP, "UTF-8");
				byte[] b_admin_id = EncodingUtils.getBytes(Admin_data[0],"UTF-8");
				byte[] b_admin_pass_word = EncodingUtils.getBytes(Admin_data[1],"UTF-8");
				int pwd_size = b_admin_id.length + b_admin_pass_word.length;
				// The packet is sized to fill exactly. With a 5-byte account and an 8-byte
				// password it is 46 + 13 = 59 bytes, and the 0xfe terminator lands at 23 + 5 + 22
				// + 8 = 58, the last index.
				byte[] commandOther = new byte[110 - 64 + pwd_size];

				commandOther[0] = (byte) 0xAB;
				commandOther[1] = (byte) 0xCD;
				commandOther[2] = 0x0;
				// Byte 2 stays zero and byte 3 holds the length after the four header bytes, so
				// the reader's 16-bit size matches while that length is below 256; the 59-byte
				// example gives 55.
				commandOther[3] = (byte) (commandOther.length - 4);
				commandOther[4] = 1; // version

				// 48 + 16*3 = 96; parseReply accepts a reply only if its type byte is 97.
				commandOther[5] = 48 + (16*3);// msg type

				commandOther[6] = 1; // variable ID.
				commandOther[7] = 1;
				commandOther[8] = 1;
				commandOther[9] = 2; // 1byte, 0x02, String
				commandOther[10] = 10; // 1 byte, size of data
				// Copies exactly the first nine UTF-8 bytes of the id into indexes 11 to 19; an id
				// shorter than nine bytes throws ArrayIndexOutOfBoundsException.
				for (int k = 0; k < 9; k++) {
					commandOther[k + 11] = b_clientIP[k];
				}

				commandOther[20] = 0; // 1 byte, other variable
				commandOther[21] = 0x0e; // admin ID
				commandOther[22] = (byte) (b_admin_id.length + 1); // size of user ID
				
				// The account sits at index 23 onward, and every later offset shifts by its length
				// and then by the password length.
				for (int k = 0; k < b_admin_id.length; k++) {
					commandOther[23 + k] = b_admin_id[k]; // user ID
				}
				commandOther[23 + b_admin_id.length] = 0; // space
				commandOther[23 + b_admin_id.length + 1] = 0x0f; // admin pwd
				commandOther[23 + b_admin_id.length + 2] = (byte) (b_admin_pass_word.length + 1); 
				// pwd size
				for (int k = 0; k < b_admin_pass_word.length; k++) {
					commandOther[23 + b_admin_id.length + 3 + k] = b_admin_pass_word[k]; 
					// user pwd
				}
				commandOther[23 + b_admin_id.length + 3 + b_admin_pass_word.length] = 0; // space

			    // Each requested variable is sent with size 1 and a zero data byte, in the order
			    // IP, mask, gateway, DNS1, DNS2 and DHCP.
			    commandOther[23 + b_admin_id.length + 4 + b_admin_pass_word.length] = (byte) 0x76; //118, IP address id
				commandOther[23 + b_admin_id.length + 5 + b_admin_pass_word.length] = 1; //size
				commandOther[23 + b_admin_id.length + 6 + b_admin_pass_word.length] = 0x0;

				commandOther[23 + b_admin_id.length + 7 + b_admin_pass_word.length] = (byte) 0x77; //119 submask id
			    commandOther[23 + b_admin_id.length + 8 + b_admin_pass_word.length] = 1; //size
				commandOther[23 + b_admin_id.length + 9 + b_admin_pass_word.length] = 0x0;

				commandOther[23 + b_admin_id.length + 10 + b_admin_pass_word.length] = (byte) 0x78; //120 gateway  ID
				commandOther[23 + b_admin_id.length + 11 + b_admin_pass_word.length] = 1; //size
				commandOther[23 + b_admin_id.length + 12 + b_admin_pass_word.length] = 0x0;

				commandOther[23 + b_admin_id.length + 13 + b_admin_pass_word.length] = (byte) 0x79; //121 DNS1 ID
				commandOther[23 + b_admin_id.length + 14 + b_admin_pass_word.length] = 1; //size
				commandOther[23 + b_admin_id.length + 15 + b_admin_pass_word.length] = 0x0;

				commandOther[23 + b_admin_id.length + 16 + b_admin_pass_word.length] = (byte) 0x7A; // 122 DNS2 ID
				commandOther[23 + b_admin_id.length + 17 + b_admin_pass_word.length] = 1; //size
				commandOther[23 + b_admin_id.length + 18 + b_admin_pass_word.length] = 0x0;

				commandOther[23 + b_admin_id.length + 19 + b_admin_pass_word.length] = (byte) 0x75; //117 DHCP
			    commandOther[23 + b_admin_id.length + 20 + b_admin_pass_word.length] = 1; //size
				commandOther[23 + b_admin_id.length + 21 + b_admin_pass_word.length] = 0x0;
          
				commandOther[23 + b_admin_id.length + 22 + b_admin_pass_word.length] = (byte) 0xfe;


				// AppUtils.addFixedIp returns a new array that replaces the built one, so the
				// length sent is whatever it returns.
				if (needAddFixedIp) {
	 				   commandOther = AppUtils.addFixedIp(false,
								commandOther, fixedIp);
				}

				InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
				DatagramPacket outPacket = new DatagramPacket(commandOther,
						commandOther.length, serverAddr, 6037);

				// The reply buffer is returned whole at 1514 bytes; parseReply and Parse rely on
				// the header's size, not on the received length.
				byte[] msg = new byte[1514];
				DatagramPacket inPacket = new DatagramPacket(msg, msg.length);
				try {
					sock.send(outPacket);
					// Blocks for up to the 10-second timeout set above; the finally block closes
					// the socket on every path.
					sock.receive(inPacket);
     				sock.close();
					return msg;

				} catch (InterruptedIOException iioe) {
					Log.i(_TAG, "sock.receive timeout!!!");
				} catch (IOException ie) {
					Log.e(_TAG, "IOException, ie = " + ie.toString());
				}

			} catch (UnknownHostException uhe) {
				Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
 			} catch (SocketException se) {
				Log.e(_TAG, "SocketException = " + se.toString());
			} finally {
				if (sock != null)
					sock.close();
			}
			return null;
		}

		@Override
		protected void onPostExecute(final byte[] msg) {
			dismissLoadingDialog();
			// A null reply means no answer or a socket error; the dialog's OK closes the fragment.
			if (msg == null) {
				new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed, false, R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).Show();
			} else {
				int result = parseReply(msg);
				// A non-zero result maps codes 5 and 4 to specific messages and others, including
				// the negative header errors, to a general one. The reply is still parsed and
				// shown beneath the dialog, whose OK closes the fragment.
				if (result != 0) {
					int errId =  R.string.getsettings_get_Other_settings_failed;
					switch (result) {
						case 5:
							errId =  R.string.get_settings_failed;
							break;

						case 4:
							errId =  R.string.settings_updated_failed;
							break;
						default:
							break;
					}
					Log.e(_TAG, "Faield reason = " + result + ". errId = " + errId);
					new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).Show();
				}
				osnw = new OtherSettingsNetworkWiredData();
				osnw.Parse(msg);

				showSettings();
				// originData is copied after showSettings so it holds the read values, which
				// setDHCP later sends back.
				originData.copy(osnw);
				is_init_finish =true;
			}
		}
		
		/**
		 * Returns -1 for a bad magic, -2 for a bad version, -3 for a type other than 97, 0 when
		 * the response code is 0, and otherwise the failed reason.
		 */
		int parseReply(byte[] pkt) {
			if (((pkt[0] != (byte) 0xab) || (pkt[1] != (byte) 0xcd))) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}

			int versionID = pkt[4];
			if (versionID != 1) {
				Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}

			if (97 != pkt[5]) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_WIRED_NETWORK_INFO_REP(%d)", pkt[5], 97));
				return -3;
			}

			byte responseCode = 1;
			byte failedReason = 1;
			byte modelID = 0;

			// Reads the size big-endian from bytes 2 and 3, so 0x00 0x37 gives 55.
			int size = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
			// Walks variables laid out as id, size, data from offset 6. For the bytes 9, 1, 0 at
			// offset 6 the response code becomes 0 and the next variable starts at 9; a size byte
			// of 0xC8 counts as 200, not -56.
			for (int offset = 6; offset < size; offset += (2 + Utility.toUnsigned(pkt[offset + 1]))) {
				switch (pkt[offset]) {
					case 40: // model ID
						modelID = pkt[offset + 2];
						break;

					case 9: // response code
						responseCode = pkt[offset + 2];
						break;

					case 10: // failed reason
						failedReason = pkt[offset + 2];
						break;

					default:
						break;
				}
			}
			Log.d(_TAG, "Parse done!");

			// Both codes start at 1, so a reply without variable 9 counts as failed and returns
			// the failed reason, which stays 1 unless variable 10 was present.
			if (responseCode == 0) {
				Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
				return failedReason;
			}
			return 0;
		}
	}
		
	/**
	 * Sends the write request built from the shared octet fields and the mode, then closes the
	 * fragment on success or shows an error.
	 */
	private class SetOtherSettingsNetworkWiredTask extends
			AsyncTask<String, Void, byte[]> {
		@Override
		protected void onPreExecute() {
			showLoadingDialog();
		}

		@Override
		protected byte[] doInBackground(String... strings) {
			DatagramSocket sock = null;
			String clientIP = strings[0];

			try {
				sock = new DatagramSocket();
				// Waits up to 20 seconds for the reply, twice the read task's limit.
				sock.setSoTimeout(20000);
				byte[] b_clientIP = EncodingUtils.getBytes(clientIP, "UTF-8");
				byte[] b_admin_id = EncodingUtils.getBytes(Admin_data[0],
						"UTF-8");

				byte[] b_admin_pass_word = EncodingUtils.getBytes(Admin_data[1],
						"UTF-8");

				int pwd_size = b_admin_id.length + b_admin_pass_word.length;

				// Also sized to fill exactly. With a 5-byte account and an 8-byte password it is
				// 64 + 13 = 77 bytes, byte 3 holds 73, and the terminator lands at 23 + 5 + 40 + 8
				// = 76.
				byte[] commandOther = new byte[128 - 64 + pwd_size];

				commandOther[0] = (byte) 0xAB;
				commandOther[1] = (byte) 0xCD;
				commandOther[2] = 0x0;
				commandOther[3] = (byte) (commandOther.length - 4);
				commandOther[4] = 1; // version, 1byte, 0x01

				// 48 + 48 + 2 = 98; the matching parseReply accepts only type 99.
				commandOther[5] = 48 + (16*3) + 2;// msg type, 1 byte
		
				commandOther[6] = 1; // variable ID.
				commandOther[7] = 1;
				commandOther[8] = 1;
				commandOther[9] = 2; // 1byte, 0x02, String
				commandOther[10] = 10; // 1 byte, size of data
				for (int k = 0; k < 9; k++) {
					commandOther[k + 11] = b_clientIP[k];
				}
				commandOther[20] = 0; // 1 byte, other variable
				commandOther[21] = 0x0e; // admin ID, 1byte, decimal number 14 
				commandOther[22] = (byte) (b_admin_id.length + 1); // size of user
																	// ID
				
				for (int k = 0; k < b_admin_id.length; k++) {
					commandOther[23 + k] = b_admin_id[k]; // user ID
				}
				commandOther[23 + b_admin_id.length] = 0; // space
				commandOther[23 + b_admin_id.length + 1] = 0x0f; // admin pwd
				commandOther[23 + b_admin_id.length + 2] = (byte) (b_admin_pass_word.length + 1); 
				// pwd size
				for (int k = 0; k < b_admin_pass_word.length; k++) {
					commandOther[23 + b_admin_id.length + 3 + k] = b_admin_pass_word[k]; 
					// user pwd
				}
				commandOther[23 + b_admin_id.length + 3 + b_admin_pass_word.length] = 0; // space

	 			commandOther[23 + b_admin_id.length + 4 + b_admin_pass_word.length] = 0x75; //117
	 			commandOther[23 + b_admin_id.length + 5 + b_admin_pass_word.length] = 4; //size 
	 			// Mode 1 becomes 0, 0, 0, 1 and mode 0 becomes four zero bytes.
	 			byte [] dhcp = toByteArray(wird_dhcp_set);
	 			commandOther[23 + b_admin_id.length + 6 + b_admin_pass_word.length] = dhcp[0];
				commandOther[23 + b_admin_id.length + 7 + b_admin_pass_word.length] = dhcp[1];
				commandOther[23 + b_admin_id.length + 8 + b_admin_pass_word.length] = dhcp[2];
				commandOther[23 + b_admin_id.length + 9 + b_admin_pass_word.length] = dhcp[3];
				
				commandOther[23 + b_admin_id.length + 10 + b_admin_pass_word.length] = 0x76; //118
	 			commandOther[23 + b_admin_id.length + 11 + b_admin_pass_word.length] = 4; //size 
	 			// The byte cast keeps the low eight bits, so 192 is sent as 0xC0.
	 			commandOther[23 + b_admin_id.length + 12 + b_admin_pass_word.length] = (byte)ip1;
	 			commandOther[23 + b_admin_id.length + 13 + b_admin_pass_word.length] = (byte)ip2;
	 			commandOther[23 + b_admin_id.length + 14 + b_admin_pass_word.length] = (byte)ip3;
	 			commandOther[23 + b_admin_id.length + 15 + b_admin_pass_word.length] = (byte)ip4;

				commandOther[23 + b_admin_id.length + 16 + b_admin_pass_word.length] = 0x77; //119
	 			commandOther[23 + b_admin_id.length + 17 + b_admin_pass_word.length] = 4; //size 
	  			commandOther[23 + b_admin_id.length + 18 + b_admin_pass_word.length] = (byte)sub1;
				commandOther[23 + b_admin_id.length + 19 + b_admin_pass_word.length] = (byte)sub2;
				commandOther[23 + b_admin_id.length + 20 + b_admin_pass_word.length] = (byte)sub3;
				commandOther[23 + b_admin_id.length + 21 + b_admin_pass_word.length] = (byte)sub4;

				commandOther[23 + b_admin_id.length + 22 + b_admin_pass_word.length] = 0x78; //120
	 			commandOther[23 + b_admin_id.length + 23 + b_admin_pass_word.length] = 4; //size 
	 			commandOther[23 + b_admin_id.length + 24 + b_admin_pass_word.length] = (byte)getw1;
				commandOther[23 + b_admin_id.length + 25 + b_admin_pass_word.length] = (byte)getw2;
				commandOther[23 + b_admin_id.length + 26 + b_admin_pass_word.length] = (byte)getw3;
				commandOther[23 + b_admin_id.length + 27 + b_admin_pass_word.length] = (byte)getw4;

				commandOther[23 + b_admin_id.length + 28 + b_admin_pass_word.length] = 0x79; //121
	 			commandOther[23 + b_admin_id.length + 29 + b_admin_pass_word.length] = 4; //size 
	 			commandOther[23 + b_admin_id.length + 30 + b_admin_pass_word.length] = (byte)dns11;
				commandOther[23 + b_admin_id.length + 31 + b_admin_pass_word.length] = (byte)dns12;
				commandOther[23 + b_admin_id.length + 32 + b_admin_pass_word.length] = (byte)dns13;
				commandOther[23 + b_admin_id.length + 33 + b_admin_pass_word.length] = (byte)dns14;

				commandOther[23 + b_admin_id.length + 34 + b_admin_pass_word.length] = 0x7A; //122
	 			commandOther[23 + b_admin_id.length + 35 + b_admin_pass_word.length] = 4; //size 
				commandOther[23 + b_admin_id.length + 36 + b_admin_pass_word.length] = (byte)dns21;
				commandOther[23 + b_admin_id.length + 37 + b_admin_pass_word.length] = (byte)dns22;
				commandOther[23 + b_admin_id.length + 38 + b_admin_pass_word.length] = (byte)dns23;
				commandOther[23 + b_admin_id.length + 39 + b_admin_pass_word.length] = (byte)dns24;

				commandOther[23 + b_admin_id.length + 40 + b_admin_pass_word.length] = (byte) 0xfe;
  
				// The fixed-IP step runs after the terminator is written, the same as in the read
				// request.
				if (needAddFixedIp) {
	 				   commandOther = AppUtils.addFixedIp(
								false, commandOther, fixedIp);
				}
                
				InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
				DatagramPacket outPacket = new DatagramPacket(commandOther,
						commandOther.length, serverAddr, 6037);

				byte[] msg = new byte[1514];
				DatagramPacket inPacket = new DatagramPacket(msg, msg.length);
				try {
					sock.send(outPacket);
					sock.receive(inPacket);
     				sock.close();
					return msg;

				} catch (InterruptedIOException iioe) {
					Log.i(_TAG, "sock.receive timeout!!!");
				} catch (IOException ie) {
					Log.e(_TAG, "IOException, ie = " + ie.toString());
				}

			} catch (UnknownHostException uhe) {
				Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
			} catch (SocketException se) {
				Log.e(_TAG, "SocketException = " + se.toString());
			} finally {
				if (sock != null)
					sock.close();
			}
			return null;
		}

		@Override
		protected void onPostExecute(byte[] msg) {
 
			// With no reply the loading dialog is dismissed at once and OK closes the fragment.
			if (msg == null) {
				dismissLoadingDialog();
				new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false, R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).Show();
			} else {
				int result = parseReply(msg);
				// On success the loading dialog stays up for 2000 ms before the fragment closes.
				if (result == 0) {
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							dismissLoadingDialog();
							finish();
						}
					}, 2000);
				} else {
					dismissLoadingDialog();
					// Codes 5 and 4 get specific messages; other codes, including the negative
					// header errors, fall back to the default string.
					int errId = R.string.setsettings_set_video_settings_failed;
					switch (result) {
						case 5:
							errId = R.string.get_settings_failed;
							break;

						case 4:
							errId = R.string.settings_updated_failed;
							break;

						default:
							break;
					}
					Log.e(_TAG, "Faield reason = " + result + ". errId = " + errId);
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
		 * Walks the reply the same way as the read parser but expects type 99 and logs any
		 * variable id it does not know.
		 */
		int parseReply(byte[] pkt) {
			if (((pkt[0] != (byte) 0xab) || (pkt[1] != (byte) 0xcd))) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}

			int versionID = pkt[4];
			if (versionID != 1) {
				Log.e(_TAG, String.format(	"message format version %d incorrect", pkt[4]));
				return -2;
			}

			if (99 != pkt[5]) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_WIRED_NETWORK_INFO_REP(%d)",	pkt[5], 99));
				return -3;
			}

			byte responseCode = 1;
			byte failedReason = 1;
			byte modelID = 0;

			int size = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
			for (int offset = 6; offset < size; offset += (2 + Utility.toUnsigned(pkt[offset + 1]))) {
				switch (pkt[offset]) {
					case 1: // client ID, ignored
						break;

					case 40: // model ID
						modelID = pkt[offset + 2];
						break;

					case 9: // response code
						responseCode = pkt[offset + 2];
						break;

					case 10: // failed reason
						failedReason = pkt[offset + 2];
						break;

					default:
						Log.e(_TAG, String.format("unknown variable 0x%x", pkt[offset]));
						break;
				}
			}
			Log.d(_TAG, "Parse done!");

			if (responseCode == 0) {
				Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
				return failedReason;
			}
			return 0;
		}
		
	      /**
	       * Writes the value big-endian by taking the low byte into the last slot and shifting
	       * right by 8 each step; 258 becomes 0, 0, 1, 2.
	       */
	      public byte[] toByteArray(int value) {
		    byte[] ret = new byte[4];
		  
		    for(int x = 3; x>-1; --x) {
		       ret[x] = new Integer(((value & 0x000000FF))).byteValue();
		       value >>= 8;
		    }
		   
		    return ret;
		   }
	}
	/**
	 * A visible update button stands for unsaved changes, so the user is asked to save before the
	 * fragment closes; otherwise it closes at once.
	 */
	private void backEvent() {
		if (update_bt.getVisibility() == View.VISIBLE) {
			AlertCustomDialog dialog = new AlertCustomDialog(getActivity())
					.setMessage(R.string.do_you_want_save)
					.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Repeats the update button's mode choice but goes straight to
							// setSettings or setDHCP, so only their own parsing checks apply on
							// this path.
							if(cd != null) {
					        	 if(wird_dhcp_set != osnw_set.DHCP)
								 {
								 	wird_dhcp_set = osnw.DHCP;
								 }
								 else
								 {
									wird_dhcp_set = osnw_set.DHCP;
								 } 
								if(wird_dhcp_set == 0)  {
								   setSettings();
								} else {	
								   setDHCP();
								}
							} else {
								Log.e(_TAG, "Error - CameraData is NULL");
							}
						}
					}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false);
			dialog.create().show();
		} else {
			finish();
		}
	}
 
    /**
     * Sends the originally loaded addresses together with the current DHCP flag. If any loaded
     * value other than DNS2 has fewer than four dot- or dash-separated parts, this throws; a
     * shorter DNS2 is sent as zeros.
     */
    private void setDHCP()
    {
    	// Uses the values from the first read, not the text fields, so in DHCP mode the addresses
    	// sent are exactly those the device reported.
    	wired_set_ip_addr = originData.IPaddr;
    	wired_set_subnetmast =originData.netmask;
    	wired_set_getway = originData.gateway;
    	wired_set_dns1 = originData.DNS1;
    	wired_set_dns2 = originData.DNS2;
    	
		//--	
		String[] ipTids = wired_set_ip_addr.split("[\\.-]+");
		// Each of IP, mask, gateway and DNS1 must split into at least four numeric parts, or
		// Integer.valueOf or the array index throws here.
		ip1 = Integer.valueOf(ipTids[0]);
		ip2 = Integer.valueOf(ipTids[1]);
		ip3 = Integer.valueOf(ipTids[2]);
		ip4 = Integer.valueOf(ipTids[3]);
		
		String[] subTids = wired_set_subnetmast.split("[\\.-]+");
	
			sub1 = Integer.valueOf(subTids[0]);
		sub2 = Integer.valueOf(subTids[1]);
		sub3 = Integer.valueOf(subTids[2]);
			sub4 = Integer.valueOf(subTids[3]);
		//--			
		String[] GW = wired_set_getway.split("[\\.-]+");
		
			getw1 = Integer.valueOf(GW[0]);
			getw2 = Integer.valueOf(GW[1]);
			getw3 = Integer.valueOf(GW[2]);
			getw4 = Integer.valueOf(GW[3]);

		//--			
		String[] DNS1_11 = wired_set_dns1.split("[\\.-]+");
		
			dns11 = Integer.valueOf(DNS1_11[0]);
			dns12 = Integer.valueOf(DNS1_11[1]);
			dns13 = Integer.valueOf(DNS1_11[2]);
			dns14 = Integer.valueOf(DNS1_11[3]);

		//--			
		String[] DNS2_22 = wired_set_dns2.split("[\\.-]+");
		
		if (DNS2_22.length > 3) {
			dns21 = Integer.valueOf(DNS2_22[0]);
			dns22 = Integer.valueOf(DNS2_22[1]);
			dns23 = Integer.valueOf(DNS2_22[2]);
			dns24 = Integer.valueOf(DNS2_22[3]);
		} else {
			dns21 = 0;
			dns22 = 0;
			dns23 = 0;
			dns24 = 0;
		}

		           
	  	// Starts the write with wird_dhcp_set as already chosen by the caller.
	  	new SetOtherSettingsNetworkWiredTask().execute(cd.camId);   
		
    }
 
	private boolean checkIpAddressFormat(String inputString) {
		return Patterns.IP_ADDRESS.matcher(inputString).matches();
	}
 
	private void showErrorMsg(int errorMsg) {
		new MsgDialog(getActivity(), errorMsg).Show();
	}
 
    /**
     * Shows the update button whatever show is, then passes show on to the base class.
     */
    @Override
    public void onShowUpdate(boolean show) {
    	update_bt.setVisibility(View.VISIBLE);
    	super.onShowUpdate(show);
    }
}
