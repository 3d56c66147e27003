package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ScrollView;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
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

/**
 * Activity for the wired network screen; it needs the intent extras "CameraData", "admin_account"
 * and "admin_pw", and closes itself when the bundle or the camera record is missing.
 */
public class OtherSettingsnetworkWired extends Activity {
	private static final String _TAG = "NetworkWired";
	/**
	 * Camera record from the intent; its camId is the camera UID written into both the get and the
	 * set request.
	 */
	CameraData cd = null;
	Bundle bundle, bundle_return;
	/**
	 * Octet fields such as these are filled by setSettings or setDHCP and read by the Set task
	 * when it builds the packet, so they must be assigned before that task is started.
	 */
	int ip1, ip2, ip3, ip4;
	int sub1, sub2, sub3, sub4;
	int getw1, getw2, getw3, getw4;
	int dns11, dns12, dns13, dns14;
	int dns21, dns22, dns23, dns24;
	RadioButton wired_DHCP, wired_static;
	Button update_bt;
	/**
	 * Mode sent as the DHCP flag: 1 means DHCP and 0 means static; it starts from the loaded mode
	 * and changes when a mode radio button is clicked.
	 */
	int wird_dhcp_set;
	
	EditText IPaddr, Netmask, gateway;
	KeyBackEditText DNS1; 
	KeyBackEditText DNS2;
	LinearLayout linearLayout_dhcp;
	OtherSettingsNetworkWiredData osnw;
	/**
	 * Only its DHCP field is used here, as a record of the last mode radio button the user
	 * clicked, kept in step with wird_dhcp_set.
	 */
	OtherSettingsNetworkWiredData osnw_set = new OtherSettingsNetworkWiredData();
	/**
	 * Account at index 0 and password at index 1; the Get task fills them from the intent and the
	 * Set task reads them, so a save works only after a load has run.
	 */
	String Admin_data[] = new String[2];
	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * is_init_finish turns true once the loaded settings are on screen; haveError collects range
	 * failures across all five addresses in setSettings.
	 */
	boolean is_init_finish = false, haveError = false;
	String wired_set_ip_addr, wired_set_subnetmast,
	wired_set_getway, wired_set_dns1, wired_set_dns2;
	/**
	 * Copy of the settings as last read from the device; setDHCP takes its addresses from here
	 * rather than from the form.
	 */
	OtherSettingsNetworkWiredData originData = new OtherSettingsNetworkWiredData();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		bundle = this.getIntent().getExtras();
		// A missing bundle leaves cd null, which the branch below turns into finish().
		cd = bundle != null ? (CameraData) bundle.getSerializable("CameraData") : null;
		
		setContentView(R.layout.other_settings_network_wir);
		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"fonts/HELVETICANEUELTPRO-TH.ttf");
		ViewGroup mViewGroup = (ViewGroup) findViewById(R.id.relayout);
		shareData.setFont(mViewGroup, AppUtils.getTypefaceByCustom(getAssets()));
		// Installs the app's crash handler for every thread unless the splash screen's flag
		// disables it.
		if (!SplashScreen.disable_chash_handle) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		}
		if( bundle != null ) {
			if (cd != null) {
				// Loading runs off the UI thread; the form is filled only when the reply arrives
				// in onPostExecute.
				new GetOtherSettingsNetworkWiredTask().execute(cd.camId);
			} else { 
				Log.e(_TAG, "Error - CameraData is NULL"); 
				finish(); 
			}
		} else { 
			Log.e(_TAG, "Error - bundle is NULL"); 
			finish(); 
		}
	}
	
	/**
	 * Validates the five static-mode fields and, if all pass, starts the Set task with the parsed
	 * octets. Format problems (wrong part count) show a generic error and stop at the first bad
	 * field; range problems are gathered in haveError so one message covers them all; non-numeric
	 * parts end in the NumberFormatException handler.
	 */
	public void setSettings() {
		wired_set_ip_addr = IPaddr.getText().toString();
		wired_set_subnetmast = Netmask.getText().toString();
		wired_set_getway = gateway.getText().toString();
		try {
			// Both DNS fields must hold at least one character, otherwise only the "DNS must not
			// be empty" message is shown and nothing is parsed.
			if (DNS1.getText().length() >= 1 && DNS2.getText().length() >= 1) {
				wired_set_dns1 = DNS1.getText().toString();
				wired_set_dns2 = DNS2.getText().toString();
				  String[] mIfmIp = wired_set_ip_addr.split("[\\.-]+");
				  // The address must split into exactly four parts; the other four fields below
				  // accept four or more and use only the first four.
				  if (4 == mIfmIp.length) {
					  for (int i = 0; i < mIfmIp.length; i++) {
					        ip1 = Integer.valueOf(mIfmIp[0]);
					     	ip2 = Integer.valueOf(mIfmIp[1]);
					     	ip3 = Integer.valueOf(mIfmIp[2]);
					     	ip4 = Integer.valueOf(mIfmIp[3]);}
				  // A part is flagged when its value is greater than 256 or its text is longer
				  // than three characters; for example "0192" fails on length even though its
				  // value is 192.
				  if( (256 < ip1) || (256 < ip2) || (256 < ip3) ||(256 <  ip4)|| 
						  3<mIfmIp[0].length()||3<mIfmIp[1].length()||3<mIfmIp[2].length()||3<mIfmIp[3].length())
					  {haveError = true;}
				   
				  }else{new MsgDialog(this, R.string.error).Show(); return;}
					  String[] maskIp = wired_set_subnetmast.split("[\\.-]+");
					  
						// More than three parts means at least four, so "255.255.255.0.7" passes
						// and the fifth part is ignored.
						if (maskIp.length>3) {
						  for (int i = 0; i < maskIp.length; i++) {
						     sub1 = Integer.valueOf(maskIp[0]);
						     sub2 = Integer.valueOf(maskIp[1]);
						     sub3 = Integer.valueOf(maskIp[2]);
						     sub4 = Integer.valueOf(maskIp[3]);}
						   if( 256<sub1  || 256<sub2  || 256<sub3  ||256< sub4|| 
								  3<maskIp[0].length()||3<maskIp[1].length()||3<maskIp[2].length()||3<maskIp[3].length())
							  {haveError = true;}
					  }else{new MsgDialog(this, R.string.error).Show(); return;}
					  String[] getwIp = wired_set_getway.split("[\\.-]+");
					  
						if (getwIp.length>3) {
						  for (int i = 0; i < getwIp.length; i++) {
						     getw1 = Integer.valueOf(getwIp[0]);
						     getw2 = Integer.valueOf(getwIp[1]);
						     getw3 = Integer.valueOf(getwIp[2]);
						     getw4 = Integer.valueOf(getwIp[3]);}
						     
						     if( 256<getw1 || 256 < getw2 || 256< getw3 ||256< getw4|| 
									  3<getwIp[0].length()||3<getwIp[1].length()||3<getwIp[2].length()||3<getwIp[3].length())
								  {  haveError = true;}
								      
					  }else{new MsgDialog(this, R.string.error).Show(); return;}
					  String[] dns1Ip = wired_set_dns1.split("[\\.-]+");
					  
						if (dns1Ip.length>3) {
						  for (int i = 0; i < dns1Ip.length; i++) {
						     dns11 = Integer.valueOf(dns1Ip[0]);
						     dns12 = Integer.valueOf(dns1Ip[1]);
						     dns13 = Integer.valueOf(dns1Ip[2]);
						     dns14 = Integer.valueOf(dns1Ip[3]);}
						     if( 256 < dns11 || 256< dns12 || 256<  dns13 ||256< dns14 ||
								 3<dns1Ip[0].length()||3<dns1Ip[1].length()||3<dns1Ip[2].length()||3<dns1Ip[3].length())
								  { 	 haveError = true;}
						}else{new MsgDialog(this, R.string.error).Show(); return;}
					  String[] dns2Ip = wired_set_dns2.split("[\\.-]+");
					  
						if (dns2Ip.length>3) {
						  for (int i = 0; i < dns2Ip.length; i++) {
						     dns21 = Integer.valueOf(dns2Ip[0]);
						     dns22 = Integer.valueOf(dns2Ip[1]);
						     dns23 = Integer.valueOf(dns2Ip[2]);
						     dns24 = Integer.valueOf(dns2Ip[3]);}
						     if( 256<dns21 || 256< dns22 || 256<  dns23 || 256< dns24|| 
									  3<dns2Ip[0].length()||3<dns2Ip[1].length()||3<dns2Ip[2].length()||3<dns2Ip[3].length())
								  {   haveError = true;}
								  
						}else{new MsgDialog(this, R.string.error).Show(); return;}
						// The flag is cleared before the message is shown so the next attempt
						// starts with no leftover error.
						if(haveError){
							haveError = false;
							new MsgDialog(OtherSettingsnetworkWired.this, R.string.email_range).Show();
							}else{   new SetOtherSettingsNetworkWiredTask().execute(cd.camId);
							}
				
			} else {
				new MsgDialog(this, R.string.network_dns_value_not_null).Show();
			}
		} catch (NumberFormatException e) {
			Log.i(_TAG,e.toString());
			new MsgDialog(this, R.string.email_range).Show();
		}
	}

	/**
	 * Looks up the views, wires every listener and copies osnw into the form. It is called once
	 * the Get reply has been parsed, so osnw is expected to be set, and it finishes the activity
	 * if it is not.
	 */
	public void showSettings() {
			ScrollView scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
			IPaddr = (EditText) findViewById(R.id.network_IPAddress_editText);
			Netmask = (EditText) findViewById(R.id.network_sub_mask_textView_editText);
			gateway = (EditText) findViewById(R.id.network_Default_gateway_editText);
			DNS1 = (KeyBackEditText) findViewById(R.id.network_PreDnsServer_editText);
			DNS2 = (KeyBackEditText) findViewById(R.id.network_AltemateDnsServer_editText);
			wired_DHCP = (RadioButton) findViewById(R.id.network_dhcp_radio);
			wired_static = (RadioButton) findViewById(R.id.network_static_radio);
			// The starting mode comes from the device, so a save without any radio click keeps the
			// loaded mode.
			wird_dhcp_set = osnw.DHCP;
			linearLayout_dhcp = (LinearLayout) findViewById(R.id.relativeLayout3);
			scrollView1.setVisibility(View.VISIBLE);
			// Touching any address field reveals the update button, which the back handlers treat
			// as "there are unsaved changes"; returning false lets the field still take focus and
			// handle the touch.
			IPaddr.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					update_bt.setVisibility(View.VISIBLE);
					return false;
				}
			});
			Netmask.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					update_bt.setVisibility(View.VISIBLE);
					return false;
				}
			});
			gateway.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					update_bt.setVisibility(View.VISIBLE);
					return false;
				}
			});
			DNS1.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					update_bt.setVisibility(View.VISIBLE);
					return false;
				}
			});
			DNS2.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					update_bt.setVisibility(View.VISIBLE);
					return false;
				}
			});
			// The back button on screen asks whether to save when changes are pending, and
			// otherwise just closes.
			final Button others_setting_back = (Button) findViewById(R.id.other_settings_back);
			others_setting_back.setSelected(true);
			others_setting_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (update_bt.getVisibility() == View.VISIBLE) {
						new AlertCustomDialog(OtherSettingsnetworkWired.this).setMessage(R.string.do_you_want_save)
								.setPositiveButton(R.string.yes, 
										(dialog, which) -> {
											if (cd != null) {
												// Chooses the mode to save. If the current mode and
												// the last clicked mode differ, the mode loaded from
												// the device is used; if they match, that shared
												// value is used. After a radio click both hold the
												// clicked value, so the clicked mode wins.
												if(wird_dhcp_set != osnw_set.DHCP){
													wird_dhcp_set = osnw.DHCP;
												}else{
													wird_dhcp_set = osnw_set.DHCP;
												}
												if (wird_dhcp_set==0) {
											 
													// Mode 0 (static) saves the form values; any other
													// value saves DHCP with the addresses read at load
													// time.
													setSettings();
												} else {
												 
													setDHCP();
												}
											} else {
												Log.e(_TAG, "Error - CameraData is NULL");
											}
								
									}).setNegativeButton(R.string.no, 
											(dialog, which) -> finish())
									.setCancelable(false).create().show();
					} else {
						finish();
					}
				}
			});

			// Assigned after the touch listeners above because those listeners only read update_bt
			// when they run, which is after this method returns.
			update_bt = (Button) findViewById(R.id.network_wired_update);
			update_bt.setVisibility(View.INVISIBLE);
			update_bt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The platform IP pattern check runs only in static mode and covers four
					// fields, not the second DNS server; setSettings then applies its own
					// part-count and range checks.
					if(wired_static.isChecked() == true) {
						if(checkIpAddressFormat(IPaddr.getText().toString()) == false) {
							showErrorMsg(R.string.ip_address_format_error);
							return;
						}
						if(checkIpAddressFormat(Netmask.getText().toString()) == false) {
							showErrorMsg(R.string.mask_format_error);
							return;
						}
						if(checkIpAddressFormat(gateway.getText().toString()) == false) {
							showErrorMsg(R.string.gateway_format_error);
							return;
						}
						if(checkIpAddressFormat(DNS1.getText().toString()) == false) {
							showErrorMsg(R.string.dns_format_error);
							return;
						}
					}
					
						if (cd != null) {
							// Same mode choice as in the back dialog: the loaded mode unless the
							// current value matches the last radio click.
							if(wird_dhcp_set != osnw_set.DHCP){
								wird_dhcp_set = osnw.DHCP;
							}else{
								wird_dhcp_set = osnw_set.DHCP;
							}
							if (wird_dhcp_set==0) {
								
								setSettings();
								
							} else {
							
								setDHCP();
							}
						} else {
							Log.e(_TAG, "Error - CameraData is NULL");
						}
				}

			});

			// Choosing DHCP hides the static-address panel and disables editing, and it records
			// the choice in both mode fields so the save logic picks it up.
			wired_DHCP.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					linearLayout_dhcp.setVisibility(View.INVISIBLE);
					// The update button appears only after loading has finished, so it is not
					// shown before the form is filled.
					if (is_init_finish)
						update_bt.setVisibility(View.VISIBLE);
					if (wired_DHCP.isChecked() == true) {
						IPaddr.setEnabled(false);
						Netmask.setEnabled(false);
						gateway.setEnabled(false);
						DNS1.setEnabled(false);
						DNS2.setEnabled(false);
						wird_dhcp_set = 1;
						osnw_set.DHCP = 1;
					}
				}

			});

			wired_static.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					linearLayout_dhcp.setVisibility(View.VISIBLE);
					if (is_init_finish)
						update_bt.setVisibility(View.VISIBLE);
					if (wired_static.isChecked() == true) {
						IPaddr.setEnabled(true);
						Netmask.setEnabled(true);
						gateway.setEnabled(true);
						DNS1.setEnabled(true);
						DNS2.setEnabled(true);
						// Static mode is 0 in both fields, matching the check that routes a save
						// to setSettings.
						wird_dhcp_set = 0;
						osnw_set.DHCP = 0;
					}
				}

			});

			// Text colour is set to white explicitly for each field as it is filled from the
			// loaded values.
			if (osnw != null) {
				IPaddr.setText(osnw.IPaddr);
				IPaddr.setTextColor(Color.WHITE);
				Netmask.setText(osnw.netmask);
				Netmask.setTextColor(Color.WHITE);
				gateway.setText(osnw.gateway);
				gateway.setTextColor(Color.WHITE);
				DNS1.setText(osnw.DNS1);
				DNS1.setTextColor(Color.WHITE);
				DNS2.setText(osnw.DNS2);
				DNS2.setTextColor(Color.WHITE);
				// Only the value 1 selects DHCP; any other loaded value shows the form in static
				// mode with the fields editable.
				if (osnw.DHCP==1) {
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
	}
	/**
	 * Used when the mode is DHCP. It reloads the octet fields from originData, the values last
	 * read, so the write carries the device's current addresses together with the DHCP flag. Each
	 * string but DNS2 must split into at least four numeric parts. Otherwise this throws, because
	 * nothing here catches the error; a shorter DNS2 is sent as zeros.
	 */
	private void setDHCP(){
		wired_set_ip_addr = originData.IPaddr;
		wired_set_subnetmast = originData.netmask;
		wired_set_getway = originData.gateway;
 
		 
		wired_set_dns1 = originData.DNS1;
		wired_set_dns2 = originData.DNS2;
		String[] mIfmIp = wired_set_ip_addr.split("[\\.-]+");
		  
		     ip1 = Integer.valueOf(mIfmIp[0]);
		     ip2 = Integer.valueOf(mIfmIp[1]);
		     ip3 = Integer.valueOf(mIfmIp[2]);
		     ip4 = Integer.valueOf(mIfmIp[3]);
		     
		     String[] maskIp = wired_set_subnetmast.split("[\\.-]+");
			  
						     sub1 = Integer.valueOf(maskIp[0]);
						     sub2 = Integer.valueOf(maskIp[1]);
						     sub3 = Integer.valueOf(maskIp[2]);
						     sub4 = Integer.valueOf(maskIp[3]);
						     
						     
						     String[] getwIp = wired_set_getway.split("[\\.-]+");
							  
						     getw1 = Integer.valueOf(getwIp[0]);
						     getw2 = Integer.valueOf(getwIp[1]);
						     getw3 = Integer.valueOf(getwIp[2]);
						     getw4 = Integer.valueOf(getwIp[3]);
						     String[] dns1Ip = wired_set_dns1.split("[\\.-]+");
							  
						     dns11 = Integer.valueOf(dns1Ip[0]);
						     dns12 = Integer.valueOf(dns1Ip[1]);
						     dns13 = Integer.valueOf(dns1Ip[2]);
						     dns14 = Integer.valueOf(dns1Ip[3]);
						     
						     String[] dns2Ip = wired_set_dns2.split("[\\.-]+");
						     if (dns2Ip.length > 3) {
						     dns21 = Integer.valueOf(dns2Ip[0]);
						     dns22 = Integer.valueOf(dns2Ip[1]);
						     dns23 = Integer.valueOf(dns2Ip[2]);
						     dns24 = Integer.valueOf(dns2Ip[3]); 
						     } else { dns21 = 0; dns22 = 0; dns23 = 0; dns24 = 0; }
						     
						     // Every caller shown checks cd for null before reaching this method,
						     // so cd.camId is available here.
						     new SetOtherSettingsNetworkWiredTask().execute(cd.camId);
	}

	/**
	 * matches() requires the whole string to fit the platform's IP address pattern, not just a
	 * part of it.
	 */
	private boolean checkIpAddressFormat(String ipAddr) {
        return Patterns.IP_ADDRESS.matcher(ipAddr).matches();
    }
	
	private void showErrorMsg(int msgId) {
		new MsgDialog(this, msgId).Show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The back key follows the same save-or-close rule as the on-screen back button.
	 */
	@Override
	public void onBackPressed() {
		if (update_bt != null) {
			if (update_bt.getVisibility() == View.VISIBLE) {
				new AlertCustomDialog(OtherSettingsnetworkWired.this).setMessage(R.string.do_you_want_save)
						.setPositiveButton(R.string.yes, 
								(dialog, which) -> 	{	
								if (cd != null) {
									if(wird_dhcp_set != osnw_set.DHCP){
										wird_dhcp_set = osnw.DHCP;
									}else{
										wird_dhcp_set = osnw_set.DHCP;
									}
									if (wird_dhcp_set==0) {
				
										setSettings();
									} else {

										setDHCP();
									}
								} else {
									Log.e(_TAG, "Error - CameraData is NULL");
								}
					
						}).setNegativeButton(R.string.no, 
								(dialog, which) -> finish())
						.setCancelable(false).create().show();
			} else {
				finish();
			}
		} else {
			// A null update button means showSettings never ran (loading failed or is still in
			// progress), so the key just closes the screen.
			super.onBackPressed();
			finish();
		}
	}

	/**
	 * Loads the current wired settings by sending one request datagram and waiting for one reply,
	 * then fills the form on the UI thread.
	 */
	private class GetOtherSettingsNetworkWiredTask extends
			AsyncTask<String, Void, byte[]> {
		/**
		 * Progress dialog shown for the whole exchange; onPostExecute acts only while it is still
		 * showing.
		 */
		private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsnetworkWired.this);
		/**
		 * Set when the user backs out of the progress dialog; the background send and receive
		 * still run until the timeout, but their result is ignored.
		 */
		boolean cancelled = false;

		@Override
		protected void onPreExecute() {
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Only the first back press counts (repeat count 0); it dismisses the dialog
					// and closes the activity.
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {

						cancelled = true;
						dialog.dismiss();
						finish();
						return true;
					}
					return false;
				}
			});
			dialog.show();
		}

		@Override
		protected byte[] doInBackground(String... params) {
			// Credentials come from the intent on this background thread and are kept in
			// Admin_data for the later set request.
			String admin_account   = (String)bundle.getSerializable("admin_account");
			String admin_pw        = (String)bundle.getSerializable("admin_pw");
			Admin_data[0] = admin_account;
			Admin_data[1]   = admin_pw;
			String UUID = params[0];

			/*
			 * Get connection
			 */
			DatagramSocket sock = null;
			try {
				sock = new DatagramSocket();
				// A receive that waits longer than 10 s throws SocketTimeoutException, a subclass
				// of InterruptedIOException, which the catch below turns into a null result.
				sock.setSoTimeout(10000);

				/*
				 * Create data
				 */
				// 0xAB 0xCD    -> magic id (0,1)
				// msg length (2,3)
				// 0x01         -> msg format version (4)
				// 0x60         -> msg type (5)
				// 0x01 0x01 0x01 0x02   -> fixed parameters (6,7,8,9)
				// 0x0A + 9 bytes        -> camera UID parameter (10..19)
				// 0x00 0x0E len name    -> user name parameter
				// 0x00 0x0F len pw      -> password parameter
				// 0x00 0x76 0x01 0x00, 0x77 0x01 0x00, ... 0x7A 0x01 0x00, 0x75 0x01 0x00
				//                       -> requested variables
				// 0xFE                  -> message end

				byte[] aucCamUID = EncodingUtils.getBytes(UUID, "UTF-8");
				byte[] auctmp_userName = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte[] auctmp_userPassword = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
			    // Only the credential lengths vary; every other part of the request has a fixed
			    // size.
			    int total_set_length = auctmp_userName.length+auctmp_userPassword.length;
			    
				// The 46 bytes are 20 header bytes, 3 tag bytes each for name and password, 19
				// bytes of requested variables and 1 end byte. For example, a 5-byte name and
				// 4-byte password give t = 9 and a 55-byte buffer.
				byte[] buffer = new byte[46+total_set_length];

				buffer[0] = (byte) 0xAB;
				buffer[1] = (byte) 0xCD;
				buffer[2] = (byte) 0x00;
				// The low length byte counts the bytes after the first four. In the 55-byte
				// example it holds 51, and byte 2 stays 0.
				buffer[3] = (byte) (46+total_set_length-4);
				buffer[4] = (byte) 0x01;
				buffer[5] = (byte) 0x60;// msg type

				// parameter type = 0x01 , uint8_t
				buffer[6] = (byte) 0x01;
				buffer[7] = (byte) 0x01;
				buffer[8] = (byte) 0x01;
				buffer[9] = (byte) 0x02;
				// parameter type = 0x0A , camera UUID
				buffer[10] = (byte) 0x0A;
		 
				// Only the first nine bytes of the UTF-8 UID are sent, so the camera id must
				// encode to at least nine bytes.
				buffer[11] = aucCamUID[0];
				buffer[12] = aucCamUID[1];
				buffer[13] = aucCamUID[2];
				buffer[14] = aucCamUID[3];
				buffer[15] = aucCamUID[4];
				buffer[16] = aucCamUID[5];
				buffer[17] = aucCamUID[6];
				buffer[18] = aucCamUID[7];
				buffer[19] = aucCamUID[8];

				// parameter type = 0x0E , sUserName
				buffer[20] = (byte) 0x00;
				buffer[21] = (byte) 0x0E;
				// The length byte holds the name's byte count plus one, and the name bytes follow
				// from offset 23.
				buffer[22] = (byte) (auctmp_userName.length+1);

				for (int i = 0; i < auctmp_userName.length; i++) {
					buffer[23 + i] = auctmp_userName[i];
				}

				// parameter type = 0x0F , sUserPassword
				buffer[23+auctmp_userName.length] = (byte) 0x00;
				buffer[24+auctmp_userName.length] = (byte) 0x0F;
				buffer[25+auctmp_userName.length] = (byte) (auctmp_userPassword.length+1);

				for (int i = 0; i < auctmp_userPassword.length; i++) {
					buffer[26 + auctmp_userName.length+ i] = auctmp_userPassword[i];
				}

				// requested variables
				buffer[26+total_set_length] = (byte) 0x00;
				buffer[27+total_set_length] = (byte) 0x76;
				buffer[28+total_set_length] = (byte) 0x01;
				buffer[29+total_set_length] = (byte) 0x00;
				buffer[30+total_set_length] = (byte) 0x77;
				buffer[31+total_set_length] = (byte) 0x01;
				buffer[32+total_set_length] = (byte) 0x00;
				buffer[33+total_set_length] = (byte) 0x78;
				buffer[34+total_set_length] = (byte) 0x01;
				buffer[35+total_set_length] = (byte) 0x00;
				buffer[36+total_set_length] = (byte) 0x79;
				buffer[37+total_set_length] = (byte) 0x01;
				buffer[38+total_set_length] = (byte) 0x00;
				buffer[39+total_set_length] = (byte) 0x7A;
				buffer[40+total_set_length] = (byte) 0x01;
				buffer[41+total_set_length] = (byte) 0x00;
				buffer[42+total_set_length] = (byte) 0x75;
				buffer[43+total_set_length] = (byte) 0x01;
				buffer[44+total_set_length] = (byte) 0x00;
		 
				// The end marker takes the last byte, offset 45 + t, which is 54 in the example.
				buffer[buffer.length-1] = (byte) 0xFE;

				// use the loopback address
				InetAddress temp_ip;
				try {
					// Sends to the loopback address, so the request goes to a process on the same
					// device rather than to the camera directly.
					temp_ip = InetAddress.getByName("127.0.0.1");
				} catch (UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
					return null;
				}

				DatagramPacket dp = new DatagramPacket(buffer, buffer.length,
						temp_ip, 6037);
				// The reply is read into 1514 bytes; a longer datagram is truncated by
				// DatagramSocket.
				byte[] rcv_buf = new byte[1514];
				DatagramPacket rcv_packet = new DatagramPacket(rcv_buf,
						rcv_buf.length);

				try {
					sock.send(dp);
					sock.receive(rcv_packet);
				} catch (InterruptedIOException iioe) {
					Log.i(_TAG, "sock.receive timeout!!!");
					return null;
				} catch (IOException ie) {
					Log.e(_TAG, "IOException, ie = " + ie.toString());
					return null;
				}

				// The whole buffer is returned, not just the bytes received; parseReply relies on
				// the length field inside the message instead.
				return rcv_buf; // return to callee!
			} catch (SocketException e) {
				Log.e(_TAG, "SocketException = " + e.toString());
				return null;
			} finally {
				if (sock != null)
					sock.close();
			}
		}

		/**
		 * Runs on the UI thread. A null result closes the screen after an error dialog; otherwise
		 * the reply is checked and the form is filled.
		 */
		@Override
		protected void onPostExecute(byte[] content) {
			if (cancelled)
				return;
			if (dialog.isShowing()) {
				dialog.dismiss();

				if (content == null) {
					new MsgDialog(OtherSettingsnetworkWired.this, R.string.error, 
							R.string.get_settings_failed, false, R.string.ok, 
							(dialog, which) -> finish()).Show();
				} else {
					int ret = parseReply(content);
					int errId = R.string.getsettings_get_Other_settings_failed;	// general error Id
					// Failure reasons 4 and 5 get their own messages and anything else keeps the
					// general one; the dialog's OK closes the screen, while the code below still
					// parses the reply and fills the form.
					if (ret != 0) {
						switch (ret) {
						case 4:
							errId = R.string.settings_updated_failed;
							break;
						case 5:
							errId = R.string.get_settings_failed;
							break;
						}
						Log.e(_TAG, "Faield reason = " + ret + ". errId = " + errId);
						// show error dialog
						new MsgDialog(OtherSettingsnetworkWired.this, R.string.error, 
								errId, false, R.string.ok, 
								(dialog, which) -> finish()).Show();
					}
					// The form is filled from osnw first, then originData takes a copy for
					// setDHCP, and only then is loading marked finished.
					osnw = new OtherSettingsNetworkWiredData();
					osnw.Parse(content);
					showSettings();
					originData.copy(osnw);
					is_init_finish = true;
				}
			}
		}
		
		/**
		 * Returns -1, -2 or -3 for a bad magic id, format version or message type. Otherwise it
		 * walks the variables and returns 0 when the response code is 0, or the failure reason
		 * when it is not.
		 */
		int parseReply(byte[] pkt) {
			if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
										  pkt[0], pkt[1]));
				return -1;
			}

			if (1 != pkt[4]) {
				Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}

			int expected_msg_type = 0x61;
			if (expected_msg_type != pkt[5]) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_WIRED_NETWORK_INFO_REP(%d)",
										  pkt[5], expected_msg_type));
				return -3;
			}

			// parse message according to variable list
			int rcv_msg_len = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
			int order = 6;              // 6 means refer to begin of loop
			int responseCode = 1;
			int failedReason = 1;
			byte modelID = 0;

			// Each variable is a type byte, a length byte and that many value bytes, starting at
			// offset 6. For example, 0x09 0x01 0x00 at offset 6 sets responseCode to 0 and moves
			// on to offset 9.
			while (order < rcv_msg_len) {
				switch (pkt[order]) {
				case 0x09:
					responseCode = (int) pkt[order + 2];
					break;
				case 0x0A:
					failedReason = (int) pkt[order + 2];
					break;
				case 0x28:
					modelID = (byte) pkt[order + 2];
					break;
				}

				// The length byte is treated as unsigned, so a length of 0xC8 advances 202 bytes
				// rather than going backwards.
				order += 2 + Utility.toUnsigned(pkt[order + 1]);
			}

			Log.d(_TAG,"Parse done!");

			// responseCode starts at 1, so a reply with no 0x09 variable counts as a failure and
			// returns failedReason, which is also 1 unless a 0x0A variable set it.
			if (responseCode == 0) {
				Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
				return 0;
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
				return failedReason;
			}
		}
	}

	/**
	 * Writes the mode and the five addresses from the octet fields in one request datagram, then
	 * closes the screen on success or after an error dialog.
	 */
	private class SetOtherSettingsNetworkWiredTask extends
			AsyncTask<String, Void, byte[]> {
		private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsnetworkWired.this);
		boolean cancelled = false;

		@Override
		protected void onPreExecute() {
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {

						// Despite the log text, the back key is handled here: the result is marked
						// to be ignored, the dialog is dismissed and the activity closes.
						Log.d("xxxx", "recvd keycode_back, ignore it!");
						cancelled = true;
						dialog.dismiss();
						finish();
						return true;
					}
					return false;
				}
			});
			dialog.show();
		}
		

		@Override
		protected byte[] doInBackground(String... params) {
			String UUID = params[0];

			/*
			 * Get connection
			 */
			DatagramSocket sock = null;
			try {
				sock = new DatagramSocket();
				// Waits up to 20 s for the reply, twice as long as the get request.
				sock.setSoTimeout(20000);

				/*
				 * Create data
				 */
				// 0xAB 0xCD    -> magic id (0,1)
				// msg length (2,3)
				// 0x01         -> msg format version (4)
				// 0x62         -> msg type (5)
				// 0x01 0x01 0x01 0x02   -> fixed parameters (6,7,8,9)
				// 0x0A + 9 bytes        -> camera UID parameter (10..19)
				// 0x00 0x0E len name    -> user name parameter
				// 0x00 0x0F len pw      -> password parameter
				// 0x00 0x75 0x04 + 4 bytes  -> DHCP flag
				// 0x76 0x04 + 4 bytes       -> IP address
				// 0x77 0x04 + 4 bytes       -> subnet mask
				// 0x78 0x04 + 4 bytes       -> gateway
				// 0x79 0x04 + 4 bytes       -> DNS 1
				// 0x7A 0x04 + 4 bytes       -> DNS 2
				// 0xFE                      -> message end

				byte[] aucCamUID = EncodingUtils.getBytes(UUID, "UTF-8");
				byte[] auctmp_userName = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte[] auctmp_userPassword = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
			    int total_set_length = auctmp_userName.length+auctmp_userPassword.length;
			    
				// The 64 bytes are 20 header bytes, 6 credential tag bytes, 36 bytes for six
				// variables of 2 tag bytes plus 4 value bytes, a leading 0x00 and the end byte.
				// With t = 9 the buffer is 73 bytes and the end marker sits at 72.
				byte[] buffer = new byte[64+total_set_length];

				buffer[0] = (byte) 0xAB;
				buffer[1] = (byte) 0xCD;
				buffer[2] = (byte) 0x00;
				buffer[3] = (byte) (64+total_set_length-4);
				buffer[4] = (byte) 0x01;
				buffer[5] = (byte) 0x62;// msg type

				// parameter type = 0x01 , uint8_t
				buffer[6] = (byte) 0x01;
				buffer[7] = (byte) 0x01;
				buffer[8] = (byte) 0x01;
				buffer[9] = (byte) 0x02;
				// parameter type = 0x0A , camera UUID
		 
				buffer[10] = (byte) 0x0A;
		 
				buffer[11] = aucCamUID[0];
				buffer[12] = aucCamUID[1];
				buffer[13] = aucCamUID[2];
				buffer[14] = aucCamUID[3];
				buffer[15] = aucCamUID[4];
				buffer[16] = aucCamUID[5];
				buffer[17] = aucCamUID[6];
				buffer[18] = aucCamUID[7];
				buffer[19] = aucCamUID[8];

				// parameter type = 0x0E , sUserName
				buffer[20] = (byte) 0x00;
				buffer[21] = (byte) 0x0E;
				buffer[22] = (byte) (auctmp_userName.length+1);

				for (int i = 0; i < auctmp_userName.length; i++) {
					buffer[23 + i] = auctmp_userName[i];
				}

				// parameter type = 0x0F , sUserPassword
				buffer[23+auctmp_userName.length] = (byte) 0x00;
				buffer[24+auctmp_userName.length] = (byte) 0x0F;
				buffer[25+auctmp_userName.length] = (byte) (auctmp_userPassword.length+1);

				for (int i = 0; i < auctmp_userPassword.length; i++) {
					buffer[26 + auctmp_userName.length+ i] = auctmp_userPassword[i];
				}

				// write data
				int order = 0;

				// 01    DHCP flag
				buffer[26+total_set_length] = (byte) 0x00;
				buffer[27+total_set_length] = (byte) 0x75;
				buffer[28+total_set_length] = (byte) 0x04;

				order = 29;

				// The mode is sent as a 4-byte big-endian integer, so DHCP (1) becomes 00 00 00
				// 01.
				byte[] buf_01 = toByteArray(wird_dhcp_set);
	
				buffer[order + total_set_length] = (byte) buf_01[0];
				buffer[order + 1 + total_set_length] = (byte) buf_01[1];
				buffer[order + 2 + total_set_length] = (byte) buf_01[2];
				buffer[order + 3 + total_set_length] = (byte) buf_01[3];
				// 02    IP address
				buffer[order + 4 + total_set_length] = (byte) 0x76;
				buffer[order + 5 + total_set_length] = (byte) 0x04;

				order = 35;
				// The byte cast keeps the low eight bits, so octet 192 goes out as 0xC0 even
				// though the Java byte reads -64.
				buffer[order + total_set_length] = (byte) ip1;
				buffer[order + 1 + total_set_length] = (byte) ip2;
				buffer[order + 2 + total_set_length] = (byte) ip3;
				buffer[order + 3 + total_set_length] = (byte) ip4;

				// 03    subnet mask
				buffer[order + 4 + total_set_length] = (byte) 0x77;
				buffer[order + 5 + total_set_length] = (byte) 0x04;

				order = 41;
				buffer[order  + total_set_length] = (byte) sub1;
				buffer[order + 1  + total_set_length] = (byte) sub2;
				buffer[order + 2  + total_set_length] = (byte) sub3;
				buffer[order + 3  + total_set_length] = (byte) sub4;
				// 04    gateway
				buffer[order + 4  + total_set_length] = (byte) 0x78;
				buffer[order + 5  + total_set_length] = (byte) 0x04;

				order = 47;
				buffer[order  + total_set_length] = (byte) getw1;
				buffer[order + 1  + total_set_length] = (byte) getw2;
				buffer[order + 2  + total_set_length] = (byte) getw3;
				buffer[order + 3  + total_set_length] = (byte) getw4;
				// 05    DNS 1
				buffer[order + 4  + total_set_length] = (byte) 0x79;
				buffer[order + 5  + total_set_length] = (byte) 0x04;

				order = 53;
				buffer[order  + total_set_length] = (byte) dns11;
				buffer[order + 1  + total_set_length] = (byte) dns12;
				buffer[order + 2  + total_set_length] = (byte) dns13;
				buffer[order + 3  + total_set_length] = (byte) dns14;

				// 06    DNS 2
				buffer[order + 4  + total_set_length] = (byte) 0x7A;
				buffer[order + 5  + total_set_length] = (byte) 0x04;

				order = 59;
				buffer[order  + total_set_length] = (byte) dns21;
				buffer[order + 1  + total_set_length] = (byte) dns22;
				buffer[order + 2  + total_set_length] = (byte) dns23;
				buffer[order + 3  + total_set_length] = (byte) dns24;
		 
				buffer[buffer.length-1] = (byte) 0xFE;

				// use the loopback address
				InetAddress temp_ip;
				try {
					temp_ip = InetAddress.getByName("127.0.0.1");
				} catch (UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
					return null;
				}

				DatagramPacket dp = new DatagramPacket(buffer, buffer.length,
						temp_ip, 6037);
				byte[] rcv_buf = new byte[1514];
				DatagramPacket rcv_packet = new DatagramPacket(rcv_buf,
						rcv_buf.length);

				try {
					sock.send(dp);
					sock.receive(rcv_packet);
				} catch (InterruptedIOException iioe) {
					Log.i(_TAG, "sock.receive timeout!!!");
					return null;
				} catch (IOException ie) {
					Log.e(_TAG, "IOException, ie = " + ie.toString());
					return null;
				}

				return rcv_buf; // return to callee!
			} catch (SocketException e) {
				Log.e(_TAG, "SocketException = " + e.toString());
				return null;
			} finally {
				if (sock != null)
					sock.close();
			}
		}

		/**
		 * Runs on the UI thread. Success closes the screen; a missing reply or a failure shows an
		 * error dialog whose OK closes it.
		 */
		@Override
		protected void onPostExecute(byte[] content) {
			if (cancelled)
				return;
			if (content == null) {
				if (dialog.isShowing())
					dialog.dismiss();
				// show error dialog
	            new MsgDialog(OtherSettingsnetworkWired.this, R.string.error,
						R.string.settings_updated_failed, false, R.string.ok, 
						(dialog, which) -> 	finish()).Show();
			} else {
				int ret = parseReply(content);
				if (ret == 0) {
					// On success the progress dialog stays up for 2000 ms before the dialog is
					// dismissed and the activity closes.
					if (dialog.isShowing()) {
						// Wait for a while to show result
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								dialog.dismiss();
								finish();
							}
						}, 2000);
					} else
						finish();
				} else {
					if (dialog.isShowing())
						dialog.dismiss();

					// show error dialog
					int errId = R.string.setsettings_set_video_settings_failed;	// general error Id
					// Reasons 4 and 5 get their own messages; the negative header-check codes and
					// every other reason keep the general one.
					switch (ret) {
					case 4:
						errId = R.string.settings_updated_failed;
						break;
					case 5:
						errId = R.string.get_settings_failed;
						break;
					}

					Log.e(_TAG, "Faield reason = " + ret + ". errId = " + errId);
					new MsgDialog(OtherSettingsnetworkWired.this, R.string.error,
							errId, false, R.string.ok, 
							(dialog, which) -> finish()).Show();
				}
			}
		}
		
		/**
		 * Same checks and variable walk as the get parser, but it expects type 0x63, skips 0x01
		 * variables without logging and logs any unknown variable type.
		 */
		int parseReply(byte[] pkt) {
			if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
										  pkt[0], pkt[1]));
				return -1;
			}

			if (1 != pkt[4]) {
				Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}

			int expected_msg_type = 0x63;
			if (expected_msg_type != pkt[5]) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_WIRED_NETWORK_INFO_REP(%d)",
										  pkt[5], expected_msg_type));
				return -3;
			}

			// parse message according to variable list
			int rcv_msg_len = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
			int order = 6;              // 6 means refer to begin of loop
			int responseCode = 1;
			int failedReason = 1;
			byte modelID = 0;

			while (order < rcv_msg_len) {
				switch (pkt[order]) {
				case 0x01:
					break;
				case 0x09:
					responseCode = (int) pkt[order + 2];
					break;
				case 0x0A:
					failedReason = (int) pkt[order + 2];
					break;
				case 0x28:
					modelID = (byte) pkt[order + 2];
					break;
				default:
					Log.e(_TAG, String.format("unknown variable 0x%x", pkt[order]));
					break;
				}

				order += 2 + Utility.toUnsigned(pkt[order + 1]);
			}
			Log.d(_TAG,"Parse done!");

			if (responseCode == 0) {
				Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
				return 0;
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
				return failedReason;
			}
		}
		
		/**
		 * Packs an int big-endian into a new 4-byte array, writing from index 3 down to 0; for
		 * example 258 gives 00 00 01 02.
		 */
		public byte[] toByteArray(int iSource) {   
			byte[] bLocalArr = new byte[4];   
			for (int i = 3; i > -1; i--) {   
				bLocalArr[i] = new Integer(iSource & 0xff).byteValue();
				iSource = iSource >> 8;
			}  
			return bLocalArr;   
		}
	}
}
