/*
 * Shows a camera's Wi-Fi addressing settings (DHCP or a static address, mask, gateway and two DNS
 * servers) taken from the launching intent, lets the user edit them, and sends them as one UDP
 * request to port 6037 on the loopback address. onCreate loads the values and calls showSettings,
 * which wires the views. Any later touch on an edit field or click on a mode radio reveals the
 * update button, and its visibility then serves as the unsaved-changes flag for both back paths.
 * Saving runs setSettings to parse the text into the octet fields. SetOtherSettingsNetworkWifiTask
 * then builds the packet from those fields and the bundle's admin credentials and waits for the
 * reply, and parseReply turns that reply into an error dialog or a RESULT_OK return.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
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

public class OtherSettingsnetworkWifiScanInfo extends Activity {
	private static final String _TAG = "mCamView-OtherSettingsnetworkWifiScanInfo";
	/**
	 * Edit fields for the address, mask, gateway and the two DNS servers; showSettings fills them
	 * and setSettings reads them back.
	 */
	EditText IPaddr, Netmask, gateway, DNS1, DNS2;
	/**
	 * Account and password copied from the launch bundle in doInBackground just before the request
	 * is built.
	 */
	String[] Admin_data = new String[2];
	RadioButton wired_DHCP, wired_static;
	/**
	 * Launch extras, kept because doInBackground reads admin_account and admin_pw from it later,
	 * not in onCreate.
	 */
	Bundle bundle;
	TextView ipaddr_ui, sub_mask_ui, default_getway_ui;
	Button update_bt;
	/**
	 * The wifi_* strings hold the values shown on entry; the wifi_set_* strings hold the text read
	 * back by setSettings.
	 */
	String wifi_ip_addr, wifi_subnetmast, wifi_getway, wifi_dns1, wifi_dns2,
			wifi_set_ip_addr, wifi_set_subnetmast, wifi_set_getway,
			wifi_set_dns1, wifi_set_dns2;
	/**
	 * wifi_dhcp is 1 for DHCP and 0 for static, as the radio handlers set it; the ipN, subN,
	 * getwN, dns1N and dns2N fields are the four octets parsed by setSettings and written into the
	 * packet by doInBackground.
	 */
	int wifi_dhcp, wifi_set_dhcp, ip1, ip2, ip3, ip4, sub1, sub2, sub3, sub4,
			getw1, getw2, getw3, getw4, dns11, dns12, dns13, dns14, dns21,
			dns22, dns23, dns24;
	LinearLayout linearLayout_dhcp;
	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * Stays false while showSettings fills the views, so only later user actions reveal the update
	 * button.
	 */
	boolean is_init_finish = false;
	/**
	 * Set by setSettings when a field fails to parse; the back-button save paths skip the request
	 * when it is true.
	 */
	boolean haveError = false;
	CameraData cd;
	Bundle bundle_return;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must carry a CameraData under "CameraData"; if it or the extras are absent,
		// the activity logs the problem and finishes without showing anything.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			cd = (CameraData)bundle.getSerializable("CameraData");
			if (cd != null) {
				wifi_ip_addr = (String) bundle.getSerializable("wifi_ip_addr");
				wifi_subnetmast = (String) bundle
						.getSerializable("wifi_subnetmast");
				wifi_getway = (String) bundle.getSerializable("wifi_getway");
				wifi_dns1 = (String) bundle.getSerializable("wifi_dns1");
				wifi_dns2 = (String) bundle.getSerializable("wifi_dns2");
				wifi_dhcp = bundle.getInt("wifi_dhcp");

				showSettings();
				// Set after showSettings so that the initial filling of the views is not treated
				// as an edit.
				is_init_finish = true;
			} else {
				Log.e(_TAG, "Error - CameraData is NULL");
				finish();
			}
		} else {
			Log.e(_TAG, "Error - bundle is NULL");
			finish();
		}

	}

	public void setSettings() {
		// Cleared first so that a previous failure does not block a later save.
		haveError = false;
		try {
			// 初始化預進行修改的IP
			wifi_set_ip_addr = IPaddr.getText().toString();
			wifi_set_subnetmast = Netmask.getText().toString();
			wifi_set_getway = gateway.getText().toString();
			wifi_set_dns1 = DNS1.getText().toString();
			wifi_set_dns2 = DNS2.getText().toString();
			String[] ip = wifi_set_ip_addr.split("[\\.-]+");
			for (int i = 0; i < ip.length; i++) {
				ip1 = Integer.valueOf(ip[0]).intValue();
				ip2 = Integer.valueOf(ip[1]).intValue();
				ip3 = Integer.valueOf(ip[2]).intValue();
				ip4 = Integer.valueOf(ip[3]).intValue();
			}
			String[] sub = wifi_set_subnetmast.split("[\\.-]+");
			for (int i = 0; i < sub.length; i++) {
				sub1 = Integer.valueOf(sub[0]).intValue();
				sub2 = Integer.valueOf(sub[1]).intValue();
				sub3 = Integer.valueOf(sub[2]).intValue();
				sub4 = Integer.valueOf(sub[3]).intValue();
			}
			String[] getw = wifi_set_getway.split("[\\.-]+");
			for (int i = 0; i < getw.length; i++) {
				getw1 = Integer.valueOf(getw[0]).intValue();
				getw2 = Integer.valueOf(getw[1]).intValue();
				getw3 = Integer.valueOf(getw[2]).intValue();
				getw4 = Integer.valueOf(getw[3]).intValue();
			}
			String[] dns1 = wifi_set_dns1.split("[\\.-]+");
			for (int i = 0; i < dns1.length; i++) {
				dns11 = Integer.valueOf(dns1[0]).intValue();
				dns12 = Integer.valueOf(dns1[1]).intValue();
				dns13 = Integer.valueOf(dns1[2]).intValue();
				dns14 = Integer.valueOf(dns1[3]).intValue();
			}
			String[] dns2 = wifi_set_dns2.split("[\\.-]+");

			for (int i = 0; i < dns2.length; i++) {
				dns21 = Integer.valueOf(dns2[0]).intValue();
				dns22 = Integer.valueOf(dns2[1]).intValue();
				dns23 = Integer.valueOf(dns2[2]).intValue();
				dns24 = Integer.valueOf(dns2[3]).intValue();
			}

		} catch (java.lang.NumberFormatException | ArrayIndexOutOfBoundsException e) {
			haveError = true;
			Log.i(_TAG, e.toString());
			new MsgDialog(OtherSettingsnetworkWifiScanInfo.this,
					R.string.email_range).Show();
		}
	}

	public void showSettings() {
		setContentView(R.layout.other_settings_network_wir);
		Typeface myTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/HELVETICANEUELTPRO-TH.ttf");
		ViewGroup mContainer = (ViewGroup) findViewById(R.id.relayout);
		shareData.setFont(mContainer, myTypeface);
		if (!SplashScreen.disable_chash_handle) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		}

		// 抓取版面上的編輯區塊ID
		IPaddr = (EditText) findViewById(R.id.network_IPAddress_editText);
		Netmask = (EditText) findViewById(R.id.network_sub_mask_textView_editText);
		gateway = (EditText) findViewById(R.id.network_Default_gateway_editText);
		DNS1 = (EditText) findViewById(R.id.network_PreDnsServer_editText);
		DNS2 = (EditText) findViewById(R.id.network_AltemateDnsServer_editText);
		wired_DHCP = (RadioButton) findViewById(R.id.network_dhcp_radio);
		wired_static = (RadioButton) findViewById(R.id.network_static_radio);
		// Only IPaddr and Netmask are limited to digits and dots; the other three fields accept
		// any text and rely on the format checks.
		IPaddr.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
		Netmask.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
		ipaddr_ui = (TextView) findViewById(R.id.network_IPAddress_textView);
		ipaddr_ui.setSelected(true);
		sub_mask_ui = (TextView) findViewById(R.id.network_sub_mask_textView);
		sub_mask_ui.setSelected(true);
		default_getway_ui = (TextView) findViewById(R.id.other_network_Default_gateway);
		default_getway_ui.setSelected(true);
		linearLayout_dhcp = (LinearLayout) findViewById(R.id.relativeLayout3);
		((TextView) findViewById(R.id.other_network_following_address))
				.setText(R.string.network_wifiSecurity);

		// 設定後退按鈕
		Button bt = (Button) findViewById(R.id.other_settings_back);
		bt.setSelected(true);
		bt.setOnClickListener(new View.OnClickListener() {
			// If the update button is visible, asks whether to save. "Yes" parses the fields and
			// sends them; "no" or cancel finishes without sending. If the button is hidden, the
			// activity just finishes.
			public void onClick(View view) {
				// 　如果還沒儲存過任何資料，直接返回到上一頁。
				if (update_bt.getVisibility() == View.VISIBLE) {
					new AlertCustomDialog(OtherSettingsnetworkWifiScanInfo.this)
							.setMessage(R.string.do_you_want_save)
							.setPositiveButton(R.string.yes,
									(dialog, which) -> {
										// 更新設定
										if (cd != null) {
											// Copies the mode last chosen by a radio button, since
											// the radio handlers keep wifi_dhcp current.
											wifi_set_dhcp = wifi_dhcp;
											setSettings();
											// This path does not run the IP_ADDRESS pattern checks
											// that the update button runs; it depends on haveError
											// instead.
											if (!haveError)
												new SetOtherSettingsNetworkWifiTask()
														.execute(cd.camId);
										} else {
											Log.e(_TAG, "Error - CameraData is NULL");
										}
									})
							.setNegativeButton(R.string.no, (dialog, which) -> {
								 finish();
							})
							.overrideCustomCancelListener(dialog -> {
								dialog.dismiss();
								finish();
							})
							.setCancelable(false)
							.create()
							.show();
				} else {
					finish();
				}
			}
		});

		// 設定更新按鈕
		update_bt = (Button) findViewById(R.id.network_wired_update);
		// Hidden until the user edits something; see is_init_finish.
		update_bt.setVisibility(View.INVISIBLE);
		update_bt.setSelected(true);
		update_bt.setOnClickListener(new View.OnClickListener() {

			// Checks all five fields against Patterns.IP_ADDRESS in order and shows the message
			// for the first field that fails. The checks run in DHCP mode too, where the disabled
			// fields still hold the values shown on entry.
			public void onClick(View v) {
				if(!checkIpAddressFormat(IPaddr.getText().toString())){
					showErrorMsg(R.string.ip_address_format_error);
				}else if(!checkIpAddressFormat(Netmask.getText().toString())){
					showErrorMsg(R.string.mask_format_error);
				}else if(!checkIpAddressFormat(gateway.getText().toString())){
					showErrorMsg(R.string.gateway_format_error);
				}else if(!checkIpAddressFormat(DNS1.getText().toString())
						|| !checkIpAddressFormat(DNS2.getText().toString())){
					showErrorMsg(R.string.dns_format_error);
				}else{
					// 更新設定
					if (cd != null) {
						wifi_set_dhcp = wifi_dhcp;
						setSettings();

						new SetOtherSettingsNetworkWifiTask().execute(cd.camId);
					} else {
						Log.e(_TAG, "Error - CameraData is NULL");
					}
				}
			}
		});
		// 設定選項按鈕
		wired_DHCP.setOnClickListener(new View.OnClickListener() {

			// Once init has finished, clicking a mode counts as an edit even if it matches the
			// current mode.
			public void onClick(View v) {
				linearLayout_dhcp.setVisibility(View.INVISIBLE);
				if (is_init_finish)
					update_bt.setVisibility(View.VISIBLE);
				if (wired_DHCP.isChecked()) {
					// 設定編輯區塊不可輸入
					IPaddr.setEnabled(false);
					Netmask.setEnabled(false);
					gateway.setEnabled(false);
					DNS1.setEnabled(false);
					DNS2.setEnabled(false);
					// 設定動態ＩＰ
					wifi_set_dhcp = 1;
					wifi_dhcp = 1;
				}
			}
		});
		wired_static.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirror of the DHCP handler: shows the static-address block, enables the fields
				// and sets both mode fields to 0.
				linearLayout_dhcp.setVisibility(View.VISIBLE);
				if (is_init_finish)
					update_bt.setVisibility(View.VISIBLE);
				if (wired_static.isChecked()) {
					// 設定編輯區塊可輸入
					IPaddr.setEnabled(true);
					Netmask.setEnabled(true);
					gateway.setEnabled(true);
					DNS1.setEnabled(true);
					DNS2.setEnabled(true);
					// 設定靜態ＩＰ
					wifi_set_dhcp = 0;
					wifi_dhcp = 0;
				}
			}
		});

		// show now settings
		IPaddr.setText(wifi_ip_addr);
		Netmask.setText(wifi_subnetmast);
		gateway.setText(wifi_getway);
		DNS1.setText(wifi_dns1);
		DNS2.setText(wifi_dns2);

		// Any wifi_dhcp value other than 1 is shown as static.
		if (wifi_dhcp == 1) {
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

		// Each touch listener returns false, so the event still reaches the field for focus and
		// cursor handling; the listener's only effect is to reveal the update button.
		IPaddr.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (is_init_finish)
					update_bt.setVisibility(View.VISIBLE);
				return false;
			}
		});

		Netmask.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (is_init_finish)
					update_bt.setVisibility(View.VISIBLE);
				return false;
			}
		});

		gateway.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (is_init_finish)
					update_bt.setVisibility(View.VISIBLE);
				return false;
			}
		});

		DNS1.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (is_init_finish)
					update_bt.setVisibility(View.VISIBLE);
				return false;
			}
		});

		DNS2.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (is_init_finish)
					update_bt.setVisibility(View.VISIBLE);
				return false;
			}
		});

	}
	/**
	 * Uses Android's Patterns.IP_ADDRESS with matches(), so the whole string must match and an
	 * empty field fails.
	 */
	private boolean checkIpAddressFormat(String checkIP){
		return Patterns.IP_ADDRESS.matcher(checkIP).matches();
	}
	private void showErrorMsg(int errMsg){
		
		new MsgDialog(OtherSettingsnetworkWifiScanInfo.this,errMsg).Show();
		
	}

	/**
	 * Sends the collected settings as one UDP request and turns the reply into the activity's
	 * result. The progress dialog stays up from onPreExecute to onPostExecute. The cancelled flag
	 * lets a back press during the wait finish the activity, and it makes onPostExecute ignore the
	 * late result.
	 */
	private class SetOtherSettingsNetworkWifiTask extends
			AsyncTask<String, Void, byte[]> {
		final private CustomProgressDialog dialog = 
				CustomProgressDialog.createDialog(OtherSettingsnetworkWifiScanInfo.this);
		boolean cancelled = false;
		@Override
		protected void onPreExecute() {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface mDialog, int keyCode, KeyEvent mEvent) {
					// Only the first back-key event counts; repeated key events fall through to
					// the default handling.
					if (keyCode == KeyEvent.KEYCODE_BACK && mEvent.getRepeatCount() == 0) {
						Log.d("xxxx", "recvd keycode_back, ignore it!");
						cancelled = true;
						mDialog.dismiss();
						finish();
						return true;
					} else {
						return false; //default behavior.
					}
				}
			});
			dialog.show();
		}

		@Override
		protected byte[] doInBackground(String... string) {
			DatagramSocket sock = null;

			String camid = string[0];
			// The credentials come from the launch extras, not from CameraData.
			String account = (String) bundle.getSerializable("admin_account");
			String password = (String) bundle.getSerializable("admin_pw");
			Admin_data[0] = account;
			Admin_data[1] = password;

			try {
				// The 20-second timeout bounds the wait in receive; a timeout ends in the
				// InterruptedIOException branch and a null result.
				sock = new DatagramSocket();
				sock.setSoTimeout(20000);
				byte[] ucid = EncodingUtils.getBytes(camid, "UTF-8");

				byte[] us = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte[] ups = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
				int userpass_len = (us.length + ups.length);
				// The packet is 64 fixed bytes plus the raw account and password bytes. For a
				// 5-byte account and a 4-byte password, userpass_len is 9, send is 73 bytes long
				// and byte 3 carries 69.
				byte[] send = new byte[userpass_len + 64];

				// 封包開頭辨識碼
				send[0] = -85;
				send[1] = -51;
				send[2] = 0;
				// The length excludes the first four bytes. Only its low byte is written, and byte
				// 2 stays 0; parseReply reads the reply's length from the same two bytes as a
				// big-endian 16-bit value.
				send[3] = (byte) (send.length - 4);
				// 封包資料版本
				send[4] = 1;
				// 封包控制編號
				send[5] = 102;
				send[6] = 1;
				send[7] = 1;
				send[8] = 1;
				send[9] = 2;
				send[10] = 10;
				// 攝影機id寫入封包
				send[11] = ucid[0];
				// The id field takes exactly the first nine encoded bytes of camId (indices 11 to
				// 19), so the id must encode to at least nine bytes; byte 20 is a zero terminator.
				send[12] = ucid[1];
				send[13] = ucid[2];
				send[14] = ucid[3];
				send[15] = ucid[4];
				send[16] = ucid[5];
				send[17] = ucid[6];
				send[18] = ucid[7];
				send[19] = ucid[8];
				send[20] = 0;
				// 帳號變數ID
				send[21] = 14;
				// 帳號長度(含結尾的0)
				send[22] = (byte) (us.length + 1);
				// From byte 21 on, each field is a tag byte, a length byte and the value. The
				// account and password lengths count their trailing zero, so a 5-byte account has
				// length 6 and its terminator sits at index 28.
				for (int i = 0; i < us.length; i++) {
					send[23 + i] = us[i];
				}
				// 帳號資料結束後補0以作結尾
				send[23 + us.length] = 0;

				// 密碼變數ID
				send[24 + us.length] = 15;
				// 密碼長度(含結尾的0)
				send[25 + us.length] = (byte) (ups.length + 1);
				// Password data starts at 26 + us.length, and its zero terminator sits at 26 +
				// userpass_len, so the next tag lands at 27 + userpass_len.
				for (int i = 0; i < ups.length; i++) {
					send[26 + us.length + i] = ups[i];
				}
				// 修改程式預計修改的password資料結束後補0以作結尾
				send[26 + us.length + ups.length] = 0;

				// DHCP模式的變數ID
				send[27 + userpass_len] = 125;
				// 儲存變數暫存區長度(單位为btye)
				send[28 + userpass_len] = 4;

				// toByteArray is big-endian, so DHCP mode 1 is sent as 0, 0, 0, 1.
				byte[] dhcp_data = toByteArray(wifi_set_dhcp);
				// 儲存資料至暫存區
				send[29 + userpass_len] = dhcp_data[0];
				// 儲存資料至暫存區
				send[30 + userpass_len] = dhcp_data[1];
				// 儲存資料至暫存區
				send[31 + userpass_len] = dhcp_data[2];
				// 儲存資料至暫存區
				send[32 + userpass_len] = dhcp_data[3];

				// 儲存變數ID
				send[33 + userpass_len] = 126;
				// 儲存變數暫存區長度(單位为btye)
				send[34 + userpass_len] = 4;
				// 儲存資料至暫存區
				send[35 + userpass_len] = (byte) ip1;
				// 儲存資料至暫存區
				send[36 + userpass_len] = (byte) ip2;
				// 儲存資料至暫存區
				send[37 + userpass_len] = (byte) ip3;
				// 儲存資料至暫存區
				send[38 + userpass_len] = (byte) ip4;

				// 儲存變數ID
				send[39 + userpass_len] = 127;
				// 儲存變數暫存區長度(單位为btye)
				send[40 + userpass_len] = 4;
				// 儲存資料至暫存區
				send[41 + userpass_len] = (byte) sub1;
				// 儲存資料至暫存區
				send[42 + userpass_len] = (byte) sub2;
				// 儲存資料至暫存區
				send[43 + userpass_len] = (byte) sub3;
				// 儲存資料至暫存區
				send[44 + userpass_len] = (byte) sub4;

				// 儲存變數ID
				send[45 + userpass_len] = -128;
				// 儲存變數暫存區長度(單位为btye)
				send[46 + userpass_len] = 4;

				// 儲存資料至暫存區
				send[47 + userpass_len] = (byte) getw1;
				// 儲存資料至暫存區
				send[48 + userpass_len] = (byte) getw2;
				// 儲存資料至暫存區
				send[49 + userpass_len] = (byte) getw3;
				// 儲存資料至暫存區
				send[50 + userpass_len] = (byte) getw4;

				// 儲存變數ID
				send[51 + userpass_len] = -127;
				// 儲存變數暫存區長度(單位为btye)
				send[52 + userpass_len] = 4;
				// 儲存資料至暫存區
				send[53 + userpass_len] = (byte) dns11;
				// 儲存資料至暫存區
				send[54 + userpass_len] = (byte) dns12;
				// 儲存資料至暫存區
				send[55 + userpass_len] = (byte) dns13;
				// 儲存資料至暫存區
				send[56 + userpass_len] = (byte) dns14;

				// 儲存變數ID
				send[57 + userpass_len] = -126;
				// 儲存變數暫存區長度(單位为btye)
				send[58 + userpass_len] = 4;
				// 儲存資料至暫存區
				send[59 + userpass_len] = (byte) dns21;
				// 儲存資料至暫存區
				send[60 + userpass_len] = (byte) dns22;
				// 儲存資料至暫存區
				send[61 + userpass_len] = (byte) dns23;
				// 儲存資料至暫存區
				send[62 + userpass_len] = (byte) dns24;

				// 儲存封包結尾辨識碼
				send[63 + userpass_len] = -2;

				// Reply buffer size. parseReply bounds its walk by the reply's length field, not
				// by the number of bytes received.
				int buf_int = 1514;
				InetAddress serverAddr;
				try {
					// The request always goes to the loopback address on port 6037; camId travels
					// only inside the packet.
					serverAddr = InetAddress.getByName("127.0.0.1");
					DatagramPacket pkt_send = new DatagramPacket(send,
							send.length, serverAddr,
							6037);
					try {
						// send
						sock.send(pkt_send);
						byte[] buf = new byte[buf_int];
						DatagramPacket pkt_data = new DatagramPacket(buf,
								buf.length);
						// Blocks until a datagram arrives or the timeout expires; only the first
						// datagram is used.
						sock.receive(pkt_data);
						sock.close();
						return buf;

					} catch (InterruptedIOException iioe) {
						// A timeout falls through to the close and the null return below.
						Log.i(_TAG, "sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e(_TAG, "IOException, ie = " + ie.toString());
						sock.close();
						return null;
					}

				} catch (UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
					sock.close();
					return null;
				}
				sock.close();
				return null;

			} catch (SocketException se) {
				Log.e(_TAG, "SocketException = " + se.toString());
				return null;
			} finally {
				// Closes the socket on every exit from the try, including exceptions not caught
				// here.
				if (sock != null) {
					sock.close();
				}
			}
		}

		@Override
		protected void onPostExecute(byte[] reply_data) {
			// A back press during the wait has already finished the activity, so the reply is
			// dropped.
			if(cancelled)
				return;
			int reason;
			// No reply (timeout, socket error or host error) shows a failure dialog whose OK
			// button finishes the activity.
			if (reply_data == null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

				new MsgDialog(OtherSettingsnetworkWifiScanInfo.this,
						R.string.error, R.string.settings_updated_failed, false,
						R.string.ok, (dialog, which) -> finish()).Show();
				return;
			}

			// parseReply returns 0 for success, a negative value for a bad header, or the device's
			// failure reason.
			reason = this.parseReply(reply_data);

			if (reason == 0) {
				// If the progress dialog is no longer showing, a successful reply leaves the
				// activity open with no result set.
				if (!dialog.isShowing())
					return;

				// The 2-second delay keeps the progress dialog visible. After it, RESULT_OK is
				// returned with an empty extras bundle and the activity finishes.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();

						Bundle bundle = new Bundle();
						Intent mIntent = new Intent();
						mIntent.putExtras(bundle);
						setResult(RESULT_OK, mIntent);
						OtherSettingsnetworkWifiScanInfo.this.finish();
					}
				}, 2000);
			} else {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				
				int errId;
				
				// Only reasons 4 and 5 get specific messages; header errors and any other reason
				// fall to the generic text. For example, a reply with a wrong type byte returns -3
				// and shows settings_updated_failed.
				switch(reason) {
				/* Update failed */
				case 4:
					errId = R.string.settings_updated_failed;
					break;
					
				/* Read failed */
				case 5:
					errId = R.string.get_settings_failed;
					break;
					
				default:
					errId = R.string.settings_updated_failed;
				}
				
				Log.e(_TAG, "Faield reason = " + reason +
						". errId = " + errId);

				new MsgDialog(OtherSettingsnetworkWifiScanInfo.this,
						R.string.error, errId, false,
						R.string.ok, (dialog, which) -> finish()).Show();
			}
		}

		/**
		 * Validates the reply header against the bytes this task sends, then walks the reply's
		 * tag-length-value fields. Bytes 0 and 1 must match the request's leading pair, byte 4
		 * must be 1, and byte 5 must be 103, one more than the 102 sent.
		 */
		int parseReply(byte[] pkt) {
			// 依照傳遞過程的檢查清單檢查攝影機上傳的資料
			if (true != (pkt[0] == -85 && pkt[1] == -51)) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", 
						pkt[0], pkt[1]));
				return -1;
			}
			
			if (true != (1 == pkt[4])) {
				Log.e(_TAG, String.format("message format version %d incorrect",
						pkt[4]));
				return -2;
			}

			if (true != (103 == pkt[5])) {

				Log.e(_TAG, String.format("message type %d "
						+ "isn't GSS_MSG_SET_WIFI_NETWORK_INFO_REP(%d)",
						pkt[5], 103));
				return -3;
			}

			// The walk starts after the six header bytes and stops at the length taken from bytes
			// 2 and 3; for example, length bytes 0 and 9 stop the walk once idx reaches 9.
			int idx = 6;
			int len = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
			// These defaults make a reply without a response-code field count as a failure with
			// reason 1.
			byte responseCode = 1;	/* 1 is failed */
			byte failedReason = 1;
			byte modelID = 0;
			while (idx < len) {
				// Only the first value byte of tags 40, 9 and 10 is read. For example, bytes 9, 1,
				// 0 at idx 6 set responseCode to 0 and move idx to 9.
				switch (pkt[idx]) {
				case 40:
					modelID = pkt[idx + 2];
					break;
				case 9:
					responseCode = pkt[idx + 2];
					break;

				case 10:
					failedReason = pkt[idx + 2];
					break;

				case 1:
					/* unused */
					break;

				default:
					Log.e(_TAG, String.format("unknown variable 0x%x",
							pkt[idx]));
					break;
				}
				// Advances past the tag byte, the length byte and as many value bytes as the
				// length byte gives.
				idx = idx + 2 + Utility.toUnsigned(pkt[idx + 1]);
			}

			Log.d(_TAG, "Parse done!");
			
			/* Also consider failedReason? */
			if (responseCode == 0) {
				Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", 
						responseCode, failedReason));
				return failedReason;
			}

			return 0;
		}

		// 將int轉換成4個bytes
		public byte[] toByteArray(int iSource) {
			// Fills from index 3 down, taking the lowest byte on each pass, so the result is
			// big-endian: 1 gives 0, 0, 0, 1, and 258 gives 0, 0, 1, 2.
			byte[] resultBuf = new byte[4];
			for (int i = 3; i > -1; i--) {
				// 逐一將變數資料放入到封包中
				resultBuf[i] = new Integer(iSource & 0xff).byteValue();
				iSource = iSource >> 8;
			}
			return resultBuf;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// back button
	@Override
	public void onBackPressed() {
		// When the update button is visible, system back follows the same save prompt as the
		// on-screen back button; otherwise the activity closes normally.
		if (update_bt != null
				&& update_bt.getVisibility() == View.VISIBLE) {
			new AlertCustomDialog(this)
					.setMessage(R.string.do_you_want_save)
					.setPositiveButton(R.string.yes, (dialog, which) -> {
						// 更新設定
						if (cd != null) {
							wifi_set_dhcp = wifi_dhcp;
							setSettings();
							if (!haveError)
								new SetOtherSettingsNetworkWifiTask().execute(cd.camId);
						} else {
							Log.e(_TAG, "Error - CameraData is NULL");
						}
					})
					.setNegativeButton(R.string.no, (dialog, which) -> {
						finish();
					})
					.overrideCustomCancelListener(dialog -> {
						dialog.dismiss();
						finish();
					})
					.setCancelable(false)
					.create()
					.show();
		} else {
			super.onBackPressed();
			finish();
		}
	}
}
