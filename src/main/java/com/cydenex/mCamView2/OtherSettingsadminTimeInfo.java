package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsAdminDateTimeData;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Calendar;

import org.apache.http.util.EncodingUtils;

public class OtherSettingsadminTimeInfo extends Activity implements OnClickListener{
	private static final String _TAG = "mCamView-OtherSettingsadminTimeInfo";
	 /**
	  * Launch extras, kept because doInBackground later reads the admin account and password from
	  * them.
	  */
	 Bundle bundle;
	CameraData cd;
	 LoadingDialog load_dialog;
	 /**
	  * Parsed date/time reply; stays null until a reply passes parseReply with code 0.
	  */
	 OtherSettingsAdminDateTimeData osadtd;
	 OtherSettingsAdminDateTimeData osadtd_set = new OtherSettingsAdminDateTimeData();
	 Bundle bundle_return;
	 ScrollView parnentLayout;
	 /**
	  * Index 0 holds the admin account and index 1 the password, both filled by doInBackground
	  * before showSettings can run.
	  */
	 String[] Admin_data = new String[2];
	 ZwaveShareData shareData = ZwaveShareData.instance();
	 boolean isFromSubcam = false;
	 /**
	  * The same 51 labels as the switch in showSettings, in the same order, so entry i matches
	  * time_zone value i + 1.
	  */
	 private String[] countries = new String[]{
			 "(GMT-12:00) Kwajalein","(GMT-11:00) Midway Island, Samoa","(GMT-10:00) Hawaii",
			 "(GMT-09:00) Alaska","(GMT-08:00) Pacific Time (USA & Canada)",
			 "(GMT-07:00) Arizona","(GMT-07:00) Mountain Time (USA & Canada)",
			 "(GMT-06:00) Mexico","(GMT-06:00) Central Time (USA & Canada)",
			 "(GMT-05:00) Indiana East, Colombia, Panama","(GMT-05:00) Eastern Time (USA & Canada)",
			 "(GMT-04:30) Caracas","(GMT-04:00) Bolivia, Venezuela",
			 "(GMT-04:00) Atlantic Time (Canada), Brazil West","(GMT-03:00) Guyana",
			 "(GMT-03:00) Brazil East, Greenland","(GMT-02:00) Mid-Atlantic",
			 "(GMT-01:00) Azores","(GMT) Gambia, Liberia, Morocco","(GMT) England",
			 "(GMT+01:00) Tunisia","(GMT+01:00) France, Germany, Italy",
			 "(GMT+02:00) South Africa","(GMT+02:00) Greece, Ukraine, Romania, Turkey",
			 "(GMT+03:00) Iraq, Jordan, Kuwait","(GMT+03:00) Moscow, St. Petersburg, Volgograd",
			 "(GMT+03:30) Tehran","(GMT+04:00) Armenia","(GMT+04:00) Baku",
			 "(GMT+05:00) Pakistan, Russia","(GMT+05:00) Ekaterinburg",
			 "(GMT+05:30) Kolkata, Mumbai, New Delhi","(GMT+05:45) Kathmandu",
			 "(GMT+06:00) Bangladesh, Russia","(GMT+06:00) Almaty, Novosibirsk",
			 "(GMT+06:30) Yangon (Rangoon)","(GMT+07:00) Thailand, Russia",
			 "(GMT+07:00) Krasnoyarsk","(GMT+08:00) China, Hong Kong, Australia Western",
			 "(GMT+08:00) Singapore, Taiwan, Russia","(GMT+08:00) Irkutsk, Ulaan Bataar",
			 "(GMT+09:00) Japan, Korea","(GMT+09:00) Yakutsk",
			 "(GMT+09:30) Central Australia","(GMT+09:30) Adelaide",
			 "(GMT+10:00) Guam, Russia","(GMT+10:00) Australia",
			 "(GMT+11:00) Solomon Islands","(GMT+12:00) Fiji",
			 "(GMT+12:00) New Zealand","(GMT+13:00) Nukualofa"
		};
		 
   /**
    * Needs a "CameraData" extra; if the extras or that value are missing, it logs and finishes
    * without loading anything. isFromSubcam becomes true when its key is absent.
    */
   @Override
	 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 bundle =this.getIntent().getExtras();
		 load_dialog = new LoadingDialog(this, Gravity.CENTER);
		if (bundle != null){
			 cd = (CameraData) bundle.getSerializable("CameraData");
			 isFromSubcam = bundle.getBoolean("isFromSubcam", true);
			if (cd != null) {
				setContentView(R.layout.other_settings_admin_time_info);
				Typeface.createFromAsset(getAssets(),"fonts/HELVETICANEUELTPRO-TH.ttf");
				ViewGroup mRoot = (ViewGroup) findViewById(R.id.relayout);
				shareData.setFont(mRoot, AppUtils.getTypefaceByCustom(getAssets()));
				// The crash handler is installed only when the SplashScreen flag does not turn it
				// off.
				if (!SplashScreen.disable_chash_handle) {
	                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
	           }
				parnentLayout = (ScrollView)findViewById(R.id.scrollView1);
				// Kept invisible so empty fields are not shown; showSettings makes it visible once
				// a reply has been parsed.
				parnentLayout.setVisibility(View.INVISIBLE);
		 	    String client_id = cd.camId;
		 	    // The camera ID becomes params[0] of doInBackground.
		 	    new GetOtherSettingsadminTimeinfoTask().execute(client_id);
			} else {
				Log.e(_TAG, "Error - CameraData is NULL");
				finish();
			}
		} else {
			Log.e(_TAG, "Error - bundle is NULL");
			finish();
		}
	}
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent intent) {		
			// The request code is the same resource ID that both time-zone handlers pass to
			// startActivityForResult, so only a RESULT_OK from CitiesActivity closes this screen.
			if (requestCode == R.string.admin_date_changingTimezoneWillHaveTheDeviceRestartForApplyingTheChange
					&& RESULT_OK == resultCode){
				finish();
			}
	}
	/**
	 * Show current setting to GUI.
	 */
	 public void showSettings() {
		 // Runs from onPostExecute after osadtd is assigned, so the null branch at the end is
		 // reached only if that order changes.
		 parnentLayout.setVisibility(View.VISIBLE);
		 int intNum ;
		 TextView other_time_info = (TextView) this.findViewById(R.id.other_admin_time_info);
		 TextView admin_current_time_info = (TextView) this.findViewById(R.id.admin_current_time_info);
		 TextView system_time_days = (TextView) this.findViewById(R.id.admin_system_up_time_days);
		 TextView system_time_hours = (TextView) this.findViewById(R.id.admin_system_up_time_hours);
		 TextView system_time_mins = (TextView) this.findViewById(R.id.admin_system_up_time_mins);
		 TextView system_time_secs = (TextView) this.findViewById(R.id.admin_system_up_time_secs);
		 ImageView admin_imageView = (ImageView) this.findViewById(R.id.admin_forwardArrow);
		 other_time_info.setTextColor(Color.WHITE);
		 other_time_info.setSelected(true);
		 TextView timezone = (TextView) this.findViewById(R.id.timezone);
		 timezone.setSelected(true);
		 TextView current_time = (TextView) this.findViewById(R.id.current_time);
		 current_time.setSelected(true);
		 TextView system_up_time = (TextView) this.findViewById(R.id.system_time);
		 system_up_time.setSelected(true);
		 // The sync button is shown only when the camera's function bits report support, but its
		 // click handler below is attached either way.
		 if(CameraUtils.isSupportsynchronizeTime(cd.function_bits)){
			 findViewById(R.id.synchronizeTime).setVisibility(View.VISIBLE);
		 }

		 findViewById(R.id.synchronizeTime).setOnClickListener(v -> {
			 if (load_dialog != null && !load_dialog.isShowing()) {
				 load_dialog.show();
			 }
			 // kk is the 24-hour clock, 0 to 23 (Android's DateFormat), so the phone's local time is
			 // sent as year/month/day/hour/minute/second.
			 CharSequence format = DateFormat.format("yyyy/MM/dd/kk/mm/ss", Calendar.getInstance().getTime());
			 // This request uses the credentials saved in CameraData, not the admin pair read by
			 // the settings task.
			 byte[] pkt = CameraRequestDataFactory.doResetCameraTime(cd.camId, cd.save_account, cd.save_password, format.toString());
			 // The send and the blocking receive run off the UI thread, because Android rejects
			 // network calls on the main thread.
			 new Thread(() -> {

						 DatagramSocket udpSocket = null;

				InetAddress loopbackAddr;
				try {
					udpSocket = new DatagramSocket();					
					loopbackAddr = InetAddress.getLocalHost();		
					// Goes to the address InetAddress.getLocalHost returns, on the same port the
					// settings request uses.
					DatagramPacket dp = new DatagramPacket(pkt, pkt.length, loopbackAddr, 6037);
					udpSocket.send(dp);	
					int RX_BUFFER_SIZE = 1024;
					byte[] pktBuf = new byte[RX_BUFFER_SIZE];
					dp = new DatagramPacket(pktBuf, pktBuf.length);
					// receive blocks for up to 20 seconds; a timeout throws
					// SocketTimeoutException, which the IOException catch below takes, so no toast
					// appears.
					udpSocket.setSoTimeout(20000);
					udpSocket.receive(dp);
					// Only responseCode is used: 0 gives the success toast, and any other value
					// the failure toast.
					CameraFailReasonParseData mCameraFailReasonParseData = new CameraFailReasonParseData(pktBuf);
					Log.e("william", "resetTime responseCode = " + mCameraFailReasonParseData.responseCode);
					// Toasts must be shown on the main thread, so the result is posted to the main
					// looper.
					new Handler(Looper.getMainLooper()).post(() -> {
						if (mCameraFailReasonParseData.responseCode == 0) {
							ToastUtil.getInstance().showToast(this, R.string.success);
						} else {
							ToastUtil.getInstance().showToast(this,R.string.failed);
						}
					});
				} catch (SocketException e) {
					e.printStackTrace();
				} catch (UnknownHostException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (udpSocket != null) {
						udpSocket.close();
					}
					if (load_dialog != null && load_dialog.isShowing()) {
						load_dialog.dismiss();
					}
				}
			}).start();


		 });
		 // Opens the city and time-zone picker, passing the camera, the current settings and the
		 // admin pair.
		 admin_imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(OtherSettingsadminTimeInfo.this, CitiesActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				bundle.putSerializable("osadtd", osadtd);
				bundle.putSerializable("admin_account", Admin_data[0]);
				bundle.putSerializable("admin_pw", Admin_data[1]);
				intent.putExtras(bundle);
				// The request code must match the one onActivityResult checks, or a confirmed
				// change will not close this screen.
				startActivityForResult(intent,R.string.admin_date_changingTimezoneWillHaveTheDeviceRestartForApplyingTheChange);
		}
	});
		 Button back_btn = ((Button)findViewById(R.id.other_settings_back));
		 back_btn.setSelected(true);
		 back_btn.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View arg0) {
				finish();
			}
		  });
		if (null != osadtd) {
			int otherValue = 0;
			intNum = osadtd.system_up_time;
			// system_up_time is in seconds. For 93784: days = 1, the remainder 7384 gives hours =
			// 2, (93784 / 60) % 60 = 3 minutes and 93784 % 60 = 4 seconds.
			int days = intNum / (3600 * 24);
			 otherValue = intNum - (3600 * 24 * days);
			int hours = otherValue / 3600;
			 int mins = (intNum / 60) % 60;
			 int secs = intNum % 60;
			 if ((days == 0) || (hours == 0) || (mins == 0) || (secs == 0)) {
				 system_time_days.setText("0");
				 system_time_hours.setText("0");
				 system_time_mins.setText("0");
				 system_time_secs.setText("0");
			 }
			 system_time_days.setText(String.valueOf(days));
			 system_time_hours.setText(String.valueOf(hours));
			 system_time_mins.setText(String.valueOf(mins));
			 system_time_secs.setText(String.valueOf(secs));
			 String mCurrrent_time = osadtd.currrent_time;
			 // currrent_time must have at least six dash-separated fields; fewer would throw when
			 // the string is built below.
			 String[] split_mCurrrent_time = mCurrrent_time.split("-");
			 //make two digits
			 for (int i = 0; i < split_mCurrrent_time.length; i++) {
				 // A one-character field such as "7" becomes "07"; longer fields are left as they
				 // are.
				 if (split_mCurrrent_time[i].length() < 2) {
					 split_mCurrrent_time[i] = "0" + split_mCurrrent_time[i];
				 }
			 }
			 StringBuilder mSb = new StringBuilder();
			 // Shown as 20[0]/[1]/[2] [3]:[4]:[5], so a two-digit first field is read as a year in
			 // the 2000s.
			 mSb.append("20").append(split_mCurrrent_time[0]).append("/").append(split_mCurrrent_time[1]).append("/").append(split_mCurrrent_time[2]).append(" ").append(split_mCurrrent_time[3]).append(":").append(split_mCurrrent_time[4]).append(":").append(split_mCurrrent_time[5]);
			 admin_current_time_info.setText(mSb.toString());
			// The time-zone row opens the same picker with the same extras as the arrow icon.
			View timezone_value = (View) findViewById(R.id.admin_timezone_value);
			timezone_value.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(OtherSettingsadminTimeInfo.this, CitiesActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					bundle.putSerializable("osadtd", osadtd);
					bundle.putSerializable("admin_account", Admin_data[0]);
					bundle.putSerializable("admin_pw", Admin_data[1]);
					intent.putExtras(bundle);
					startActivityForResult(intent,R.string.admin_date_changingTimezoneWillHaveTheDeviceRestartForApplyingTheChange);
				}
			});
			 // Values 1 to 51 select a label; any other value leaves the text view as the layout
			 // set it.
			 switch (osadtd.time_zone) {
			case 1:
				other_time_info.setText("(GMT-12:00) Kwajalein");
				break;
			case 2:
				other_time_info.setText("(GMT-11:00) Midway Island, Samoa");
				break;
			case 3:
				other_time_info.setText("(GMT-10:00) Hawaii");
				break;
			case 4:
				other_time_info.setText("(GMT-09:00) Alaska");
				break;
			case 5:
				other_time_info.setText("(GMT-08:00) Pacific Time (USA & Canada)");
				break;
			case 6:
				other_time_info.setText("(GMT-07:00) Arizona");
				break;
			case 7:
				other_time_info.setText("(GMT-07:00) Mountain Time (USA & Canada)");
				break;
			case 8:
				other_time_info.setText("(GMT-06:00) Mexico");
				break;
			case 9:
				other_time_info.setText("(GMT-06:00) Central Time (USA & Canada)");
				break;
			case 10:
				other_time_info.setText("(GMT-05:00) Indiana East, Colombia, Panama");
				break;
			case 11:
				other_time_info.setText("(GMT-05:00) Eastern Time (USA & Canada)");
				break;
			case 12:
				other_time_info.setText("(GMT-04:30) Caracas");
				break;
			case 13:
				other_time_info.setText("(GMT-04:00) Bolivia, Venezuela");
				break;
			case 14:
				other_time_info.setText("(GMT-04:00) Atlantic Time (Canada), Brazil West");
				break;
			case 15:
				other_time_info.setText("(GMT-03:00) Guyana");
				break;
			case 16:
				other_time_info.setText("(GMT-03:00) Brazil East, Greenland");
				break;
			case 17:
				other_time_info.setText("(GMT-02:00) Mid-Atlantic");
				break;
			case 18:
				other_time_info.setText("(GMT-01:00) Azores");
				break;
			case 19:
				other_time_info.setText("(GMT) Gambia, Liberia, Morocco");
				break;
			case 20:
				other_time_info.setText("(GMT) England");
				break;
			case 21:
				other_time_info.setText("(GMT+01:00) Tunisia");
				break;
			case 22:
				other_time_info.setText("(GMT+01:00) France, Germany, Italy");
				break;
			case 23:
				other_time_info.setText("(GMT+02:00) South Africa");
				break;
			case 24:
				other_time_info.setText("(GMT+02:00) Greece, Ukraine, Romania, Turkey");
				break;
			case 25:
				other_time_info.setText("(GMT+03:00) Iraq, Jordan, Kuwait");
				break;
			case 26:
				other_time_info.setText("(GMT+03:00) Moscow, St. Petersburg, Volgograd");
				break;
			case 27:
				other_time_info.setText("(GMT+03:30) Tehran");
				break;
			case 28:
				other_time_info.setText("(GMT+04:00) Armenia");
				break;
			case 29:
				other_time_info.setText("(GMT+04:00) Baku");
				break;
			case 30:
				other_time_info.setText("(GMT+05:00) Pakistan, Russia");
				break;
			case 31:
				other_time_info.setText("(GMT+05:00) Ekaterinburg");
				break;
			case 32:
				other_time_info.setText("(GMT+05:30) Kolkata, Mumbai, New Delhi");
				break;
			case 33:
				other_time_info.setText("(GMT+05:45) Kathmandu");
				break;
			case 34:
				other_time_info.setText("(GMT+06:00) Bangladesh, Russia");
				break;
			case 35:
				other_time_info.setText("(GMT+06:00) Almaty, Novosibirsk");
				break;
			case 36:
				other_time_info.setText("(GMT+06:30) Yangon (Rangoon)");
				break;
			case 37:
				other_time_info.setText("(GMT+07:00) Thailand, Russia");
				break;
			case 38:
				other_time_info.setText("(GMT+07:00) Krasnoyarsk");
				break;
			case 39:
				other_time_info.setText("(GMT+08:00) China, Hong Kong, Australia Western");
				break;
			case 40:
				other_time_info.setText("(GMT+08:00) Singapore, Taiwan, Russia");
				break;
			case 41:
				other_time_info.setText("(GMT+08:00) Irkutsk, Ulaan Bataar");
				break;
			case 42:
				other_time_info.setText("(GMT+09:00) Japan, Korea");
				break;
			case 43:
				other_time_info.setText("(GMT+09:00) Yakutsk");
				break;
			case 44:
				other_time_info.setText("(GMT+09:30) Central Australia");
				break;
			case 45:
				other_time_info.setText("(GMT+09:30) Adelaide");
				break;
			case 46:
				other_time_info.setText("(GMT+10:00) Guam, Russia");
				break;
			case 47:
				other_time_info.setText("(GMT+10:00) Australia");
				break;
			case 48:
				other_time_info.setText("(GMT+11:00) Solomon Islands");
				break;
			case 49:
				other_time_info.setText("(GMT+12:00) Fiji");
				break;
			case 50:
				other_time_info.setText("(GMT+12:00) New Zealand");
				break;
			case 51:
				other_time_info.setText("(GMT+13:00) Nukualofa");
				break;

			default:
				break;
			}
		} else {
			Log.e(_TAG, "Error - ossea is NULL");
			finish();
		}
		
	}
	
	
	/**
	 * Fetches the date/time settings for one camera ID off the UI thread. A progress dialog stays
	 * up until the reply arrives or the user presses back. onPostExecute either shows the settings
	 * or shows an error dialog that closes the activity.
	 */
	private class GetOtherSettingsadminTimeinfoTask extends AsyncTask<String, Void, byte[]> {
		private final CustomProgressDialog dialog;
		/**
		 * Set by the back-key handler; onPostExecute checks it so no dialog opens over an activity
		 * that is already finishing.
		 */
		boolean cancelled = false;

		private GetOtherSettingsadminTimeinfoTask() {
			// The progress dialog is created here so onPreExecute and onPostExecute share the same
			// instance.
			dialog = CustomProgressDialog.customProgressDialog.createDialog(OtherSettingsadminTimeInfo.this);
		}

		@Override
		protected void onPreExecute() {
			// Set the dialog cancellable whenever the back key is pressed
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Only the first back press counts, since repeats of a held key are ignored.
					// It closes the dialog and the activity, and returning true consumes the key.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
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
					// A missing key gives null here.
					String time_AdminName = (String)bundle.getSerializable("admin_account");				
					String	time_AdminPassword = (String)bundle.getSerializable("admin_pw");
					// Kept on the activity so the time-zone handlers can pass the same account and
					// password to CitiesActivity.
					Admin_data[0]= time_AdminName;
					Admin_data[1]= time_AdminPassword;
				 	String client_id = params[0];
					int cmd_content_len = 0;

					// The format of the request is described below.
					// 2-byte	magic ID 		 		(0xAB, 0xCD)
					// 2-byte	length of payload, excluding the 4-byte header
					// 1-byte	packet version 			(1)
					// 1-byte	app ID					(0x80)
					// 3-byte	msgv ID(0x01), len(0x01), value(0x01)
					// 2-byte	msgv ID(0x02), camera ID str len(0x0A)
					// 10-byte	camera ID str, terminated by 0
					// 2-byte	msgv ID(0x0E), user account len
					// N-byte	user account str, terminated by 0
					// 2-byte	msgv ID(0x0F), user password len
					// M-byte	user password str, terminated by 0
					// 3-byte	msgv ID(0x70), len(0x01), state(0x00)
					// 3-byte	msgv ID(0x71), len(0x01), state(0x00)
					// 3-byte	msgv ID(0x72), len(0x01), state(0x00)
					// 3-byte	msgv ID(0x74), len(0x01), state(0x00)
					// 3-byte	msgv ID(0x73), len(0x01), state(0x00)
					// 1-byte	trailing byte (0xFE)

					DatagramSocket sock = null;
					try {
						sock = new DatagramSocket();
						// receive waits at most 10 seconds before throwing a timeout.
						sock.setSoTimeout(10000);
							byte[] clientId = EncodingUtils.getBytes(client_id, "UTF-8");
							byte[] username = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
							byte[] userpassword = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
							// The buffer needs 43 fixed bytes plus both strings. A 5-byte account
							// and a 4-byte password give 52 bytes, and byte 3 then holds 48.
							cmd_content_len = username.length + userpassword.length + 43;

							byte[] cmd_buf = new byte[cmd_content_len];

							// Add first two bytes for magic ID.
							cmd_buf[0] = -85;
							cmd_buf[1] = -51;

							// Add length of payload, excluding the 4-byte header.
							cmd_buf[2] = 0;
							// Only the low length byte is written and byte 2 stays 0, so the
							// payload must stay within 255 bytes.
							cmd_buf[3] = (byte) (cmd_buf.length - 4);

							// Append the Packet version & app Id
							cmd_buf[4] = 1;
							cmd_buf[5] = -128;

							// The first msgv record: ID 0x01, length 1, value 1, as the header
							// comment lists.
							cmd_buf[6] = 1;
							cmd_buf[7] = 1;
							cmd_buf[8] = 1;

							// Add camera ID msgv and its str len
							cmd_buf[9] = 2;
							cmd_buf[10] = 10;

							// Add camera id to cmd buf.
							cmd_buf[11] = clientId[0];
							cmd_buf[12] = clientId[1];
							cmd_buf[13] = clientId[2];
							cmd_buf[14] = clientId[3];
							cmd_buf[15] = clientId[4];
							cmd_buf[16] = clientId[5];
							cmd_buf[17] = clientId[6];
							cmd_buf[18] = clientId[7];
							cmd_buf[19] = clientId[8];
							// The terminator makes the 10 bytes the length field at index 10
							// declares: 9 ID bytes plus 0.
							cmd_buf[20] = 0;

							// Add user account msgv and len
							cmd_buf[21] = 14;
							// The length counts the 0 terminator written after the account.
							cmd_buf[22] = (byte) (username.length + 1);

							// Add Admin_data[0] account, cmd_buf index = 23.
							for (int i = 0; i < username.length; i++) {
								cmd_buf[i + 23] = username[i];
							}
							cmd_buf[23 + username.length] = 0;

							// Add user password msgv and len
							cmd_buf[24 + username.length] = 15;
							cmd_buf[25 + username.length] = (byte) (userpassword.length + 1);

							// Add password
							for (int i = 0; i < userpassword.length; i++) {
								cmd_buf[26 + username.length + i] = userpassword[i];
							}

						// After the password's terminator come five 3-byte records with IDs 0x70,
						// 0x71, 0x72, 0x74 and 0x73, in that order, each with length 1 and value
						// 0.
						cmd_buf[26 + username.length + userpassword.length] = 0;
						cmd_buf[27 + username.length + userpassword.length] = 112;
						cmd_buf[28 + username.length + userpassword.length] = 1;
						cmd_buf[29 + username.length + userpassword.length] = 0;
						cmd_buf[30 + username.length + userpassword.length] = 113;
						cmd_buf[31 + username.length + userpassword.length] = 1;
						cmd_buf[32 + username.length + userpassword.length] = 0;
						cmd_buf[33 + username.length + userpassword.length] = 114;
						cmd_buf[34 + username.length + userpassword.length] = 1;
						cmd_buf[35 + username.length + userpassword.length] = 0;
						cmd_buf[36 + username.length + userpassword.length] = 116;
						cmd_buf[37 + username.length + userpassword.length] = 1;
						cmd_buf[38 + username.length + userpassword.length] = 0;
						cmd_buf[39 + username.length + userpassword.length] = 115;
						cmd_buf[40 + username.length + userpassword.length] = 1;
						cmd_buf[41 + username.length + userpassword.length] = 0;

							// trailing byte
							cmd_buf[42 + username.length + userpassword.length] = -2;

							// Sent to the loopback address on port 6037; the reply must come back
							// to this same socket.
							InetAddress inetAddr = InetAddress.getByName("127.0.0.1");
							DatagramPacket dp = new DatagramPacket(cmd_buf, cmd_buf.length, inetAddr,
									6037);
							sock.send(dp);

							// Unused bytes of the buffer stay 0, and parseReply takes the message
							// size from the header, not from the packet length.
							byte[] pktBuf = new byte[1514];
					
							dp = new DatagramPacket(pktBuf, pktBuf.length);
							sock.receive(dp);
							sock.close();

							// The whole buffer is returned, not just the bytes received.
							return pktBuf;

						
					} catch (SocketException se) {
						Log.e(_TAG, "SocketException = " + se.toString());
					} catch (UnknownHostException uhe) {
						Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
					} catch (InterruptedIOException iioe) {
						Log.i(_TAG, "sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e(_TAG, "IOException, ie = " + ie.toString());
					} finally {
						if (null != sock) {
							sock.close();
						}
					}

					// Reached after any caught failure; a null result makes onPostExecute show
					// get_settings_failed.
					return null;
		}

		/**
		 * Event handler for OnPostExecute
		 * 
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 * 
		 * @param result
		 */
		@Override
		protected void onPostExecute(byte[] result) {
			if (cancelled)
				return;

			// If the dialog is already gone, no result is shown.
			if (!dialog.isShowing())
				return;

			dialog.dismiss();
			if (null == result) {
				MsgDialog md = new MsgDialog(OtherSettingsadminTimeInfo.this, R.string.error, R.string.get_settings_failed, false, R.string.ok,
								(di, which) -> finish()
				);
				md.Show();

			} else {
				int errId = R.string.ok;
				// 0 means success; parseReply's negative values for bad headers fall to the
				// default error text below.
				int	r =	parseReply(result);

				if (0 == r) {
					osadtd = new OtherSettingsAdminDateTimeData();
					osadtd.Parse(result);
					showSettings();
				} else {
					switch (r) {
						// settings update failed
						case 4:
							errId = R.string.settings_updated_failed;
							break;

						case 5:
							errId = R.string.get_settings_failed;
							break;

						default:
							errId = R.string.getsettings_get_Other_settings_failed;
							break;
					}

					Log.e(_TAG, "Faield reason = " + r + ". errId = " + errId);
					MsgDialog md = new MsgDialog(OtherSettingsadminTimeInfo.this, R.string.error, errId, false, R.string.ok,
							(di, which) -> finish()
					);
					md.Show();
				}
			}
		}

		/**
		 * Parse the settings from response message.
		 * 
		 * @param pkt
		 *            The response message.
		 * @return 0 on success, a negative value on a malformed message,
		 *         otherwise the failed reason.
		 */
		int parseReply(final byte[] pkt) {
			// -85 and -51 are the signed byte forms of the 0xAB and 0xCD magic ID.
			if ((pkt[0] != -85) || (pkt[1] != -51)) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}

			if (1 != pkt[4]) {
				Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}

			// 129 does not fit in a signed byte, so the type byte is converted to unsigned before
			// the comparison.
			if (129 != Utility.toUnsigned(pkt[5])) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_DATE_TIME_INFO_REP(%d)", pkt[5],
						129));
				return -3;
			}

			// Payload length is read as big-endian from bytes 2 and 3, so for a 0x01 0x2C header
			// it is 300.
			int payloadLen = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
			int offset = 6; // offset to points to msg. value of MSGV0

			// Both start at 1, so a reply without a type-9 record takes the failure path and
			// returns failed_reason.
			int responseCode = 1;
			int failed_reason = 1;
			int modelID = 0;
			while (offset < payloadLen) {
				// Each record is an ID byte, a length byte and its value. Only the first value
				// byte of records 9, 10 and 40 is read, as a signed byte.
				switch (pkt[offset]) {
					case 9:
						responseCode = pkt[offset + 2];
						break;

					// Type: 1-byte failReason
					case 10:
						failed_reason = pkt[offset + 2];
						break;
					case 40:
						modelID = pkt[offset + 2];
						break;
				}

				// Skip the id
				offset += 1;
				// Get the len
				int V_Len = Utility.toUnsigned(pkt[offset]);
				// Skip the len field
				offset += 1;
				// Skip the value field
				offset += V_Len;
			}

			Log.d(_TAG, "Parse done!");

			// For example, records [9,1,0] give 0. Records [9,1,1] and [10,1,5] give 5, which
			// onPostExecute turns into get_settings_failed.
			if (0 != responseCode) {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failed_reason));
				return failed_reason;
			} else {
				Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
				return 0;
			}
		}
	}



	/**
	 * Required by the OnClickListener interface the activity implements; the views in showSettings
	 * get their own listeners, so this body does nothing.
	 */
	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
