/*
 * Activity screen offering several ways to add a camera: manual ID/password entry, local network
 * search, smart Wi-Fi setup, QR code scan and LTE setup. Each route starts the next activity with
 * request code 0, passing along the incoming CameraData and the Home flag. Any child that returns
 * RESULT_OK makes this screen copy the returned CameraData into its own result and finish. The QR
 * and LTE routes first need the camera permission and resume in onRequestPermissionsResult. Local
 * search also requires get_wifi_ssid to find an SSID and a non-zero address.
 */
package com.cydenex.mCamView2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cydenex.mCamView2.lte.LTEEasySetupActivity;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.ZwaveShareData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NewUseForItemlAddCamera extends Activity {
	static final String _TAG = "NewUseForItemlAddCamera";
	/**
	 * Starts at -1, so it is non-zero until get_wifi_ssid runs; after that it holds either the
	 * full address (API 29+) or one byte of it (older versions).
	 */
	int ip_addr = -1;
	String SSID_wifi;
	String wifi_addr;

	CameraData cd;
	Intent intent;
	Bundle bundle;
	int from_home = 0;

	/**
	 * Shared singleton; here it is only used to apply the app typeface to the layout tree.
	 */
	ZwaveShareData shareData = ZwaveShareData.instance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before any findViewById call below, since it inflates the layout that holds
		// every button.
		setupCustomLayout();

		if (!SplashScreen.disable_chash_handle){
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(NewUseForItemlAddCamera.this));
		}
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
		ViewGroup vg = (ViewGroup) findViewById(R.id.relayout);
		shareData.setFont(vg, AppUtils.getTypefaceByCustom(getAssets()));

		// Static flag set before any child screen opens, so the network check is skipped for the
		// whole add-camera flow.
		NewHomeListPage.skip_check_network = true; // not check network.

		bundle = this.getIntent().getExtras();
		if(bundle != null){
			// Either extra may be absent: cd then stays null and getInt returns 0, so the default
			// title is kept.
			cd = (CameraData)bundle.getSerializable("CameraData");
			from_home = bundle.getInt("Home");
			TextView tv = findViewById(R.id.title_txt);

			if(1 == from_home){
				tv.setText(getResources().getString(R.string.add_a_control));
			}
		}

        Button b_manual = (Button)(this.findViewById(R.id.manual_button));
        b_manual.setOnClickListener(new View.OnClickListener()
        {


			@Override
			public void onClick(View v) {
				intent = new Intent();
				bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				bundle.putInt("Home", from_home);
				intent.putExtras(bundle);
				intent.setClass(NewUseForItemlAddCamera.this, IdPasswordSettings.class);
		        startActivityForResult(intent, 0);
		        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
        });
        
        Button b_local = (Button)(this.findViewById(R.id.local_search_button));
        b_local.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) {
				// Refreshes SSID_wifi and ip_addr right before the check below, so the decision
				// uses the current connection.
				get_wifi_ssid();
				// A zero address means no Wi-Fi connection. Note that SSID_wifi keeps any value
				// from an earlier call.
				if ((SSID_wifi != null) && (ip_addr != 0)) {
					intent = new Intent();
					bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					bundle.putInt("Home", from_home);
					intent.putExtras(bundle);
					intent.setClass(NewUseForItemlAddCamera.this, LocalSearch.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				} else {
					// The OK handler is empty, so dismissing the dialog leaves the user on this
					// screen.
					MsgDialog msgDialog = new MsgDialog(NewUseForItemlAddCamera.this,R.string.error,R.string.device_need_to_connect_wifi,
							false, R.string.ok,new AlertCustomDialog.positiveClick()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
						}
					});
					msgDialog.Show();
				}
			}
        });
        
        //smart easy setup
        Button b_smart = (Button)(this.findViewById(R.id.smart_easy_setup_button));
        b_smart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent();
				bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				bundle.putInt("Home", from_home);
				intent.putExtras(bundle);
				intent.setClass(NewUseForItemlAddCamera.this, WifiEasyEasySetup1.class);
		        startActivityForResult(intent, 0);
		        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		   
			}
		});
        
        Button b_qrcode = (Button)(this.findViewById(R.id.scan_qr_code_button));
        b_qrcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Request code 1 lets onRequestPermissionsResult resume the QR route once the
				// permission is granted; the rationale call's return value is ignored.
				if (ContextCompat.checkSelfPermission(NewUseForItemlAddCamera.this,
						Manifest.permission.CAMERA)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.shouldShowRequestPermissionRationale(NewUseForItemlAddCamera.this,
							Manifest.permission.CAMERA);
					ActivityCompat.requestPermissions(NewUseForItemlAddCamera.this,
							new String[]{Manifest.permission.CAMERA},
							1);
				} else {
					intent = new Intent();
					bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					bundle.putInt("Home", from_home);
					intent.putExtras(bundle);
					intent.setClass(NewUseForItemlAddCamera.this, CameraTestActivity.class);
					startActivityForResult(intent, 0);
				}
			}
		});

		Button b_lte = findViewById(R.id.lte_setup_button);
		RelativeLayout lte_parent_layout = findViewById(R.id.lte_setup_layout);
		// The LTE entry is hidden. Its listener mirrors the QR route but uses request code 2.
		lte_parent_layout.setVisibility(View.GONE);
		b_lte.setOnClickListener(view -> {
			if (ContextCompat.checkSelfPermission(NewUseForItemlAddCamera.this,
					Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.shouldShowRequestPermissionRationale(NewUseForItemlAddCamera.this, Manifest.permission.CAMERA);
				ActivityCompat.requestPermissions(NewUseForItemlAddCamera.this,
						new String[]{Manifest.permission.CAMERA}, 2);
			} else {
				intent = new Intent();
				bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				bundle.putInt("Home", from_home);
				intent.putExtras(bundle);
				intent.setClass(NewUseForItemlAddCamera.this, LTEEasySetupActivity.class);
				startActivityForResult(intent, 0);
			}
		});
        
        Button b_cancel =(Button)(this.findViewById(R.id.cancel_idPasswd));
        b_cancel.setOnClickListener(new View.OnClickListener()
        {

			@Override
			public void onClick(View arg0) {
				finish();
			}
        });
        
        // The first-install flag is saved before the dialog is shown, so the hint appears only
        // once per install.
        if(AppUtils.isFistInstall(this)){
        	AppUtils.saveFirstInstall(this);
        	AlertDialog.Builder builder=new AlertDialog.Builder(this);
    		builder.setMessage(R.string.smart_wifi_for_first_use);
    		builder.setCancelable(false);
    		builder.setPositiveButton(R.string.ok, null);
    		builder.create().show();
        }
	}
	
    @SuppressWarnings("unused")
	private void x_add_doorbell_click(View view) {
    		intent = new Intent();
		bundle = new Bundle();
		bundle.putSerializable("CameraData", cd);
		bundle.putInt("Home", from_home);
		bundle.putInt("isAddDoorbell", 1);	//Add doorbell .
		intent.putExtras(bundle);
		intent.setClass(NewUseForItemlAddCamera.this, NewUseForItemlAddCameraCustom.class);
        startActivityForResult(intent, 0);
    }
    
    private void setupCustomLayout(){
		setContentView(R.layout.add_id_password_page_gen);
	}
    
	/**
	 * Only request code 0 is handled, and every child route uses it. On RESULT_OK this screen
	 * finishes even when no data came back; the CameraData is forwarded only when extras exist.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 0:
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						CameraData ncd = (CameraData) extras.getSerializable("CameraData");
						bundle = new Bundle();
						intent = new Intent();
						// Only CameraData is forwarded; the Home flag is not passed back to the
						// caller.
						bundle.putSerializable("CameraData", ncd);
						intent.putExtras(bundle);
						setResult(RESULT_OK, intent);
					}
				}
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Calls finish before super.onBackPressed; together they simply close the screen with no
		// result set.
		finish();
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Request codes 1 and 2 match the QR and LTE buttons. If the request is denied, or
	 * grantResults is empty because it was interrupted, nothing starts and the user stays here.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1: {

				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					intent = new Intent();
					bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					bundle.putInt("Home", from_home);
					intent.putExtras(bundle);
					intent.setClass(NewUseForItemlAddCamera.this, CameraTestActivity.class);
					startActivityForResult(intent, 0);
				}

				break;
			}
			case 2: {

				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					intent = new Intent();
					bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					bundle.putInt("Home", from_home);
					intent.putExtras(bundle);
					intent.setClass(NewUseForItemlAddCamera.this, LTEEasySetupActivity.class);
					startActivityForResult(intent, 0);
				}

				break;
			}
		}
	}
	
	/**
	 * Fills SSID_wifi and ip_addr, which the local-search button checks; wifi_addr is only set on
	 * the older-API path.
	 */
	public void get_wifi_ssid(){
		WifiManager myWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
		// API level 29 or higher reads the SSID and the full integer address straight from the
		// connection info.
		if(android.os.Build.VERSION.SDK_INT >= 29){ //Android 10
			WifiInfo info2 = myWifiManager.getConnectionInfo();
			// The SSID comes wrapped in double quotes, which are stripped here. For example,
			// "HomeNet" with quotes becomes HomeNet.
			SSID_wifi = info2.getSSID().replace("\"", "");
			ip_addr = myWifiManager.getConnectionInfo().getIpAddress();
		}
		else{	//Android 9 or lower
			WifiInfo info = myWifiManager.getConnectionInfo();
			Method[] methods = myWifiManager.getClass().getDeclaredMethods();
			for(Method m:methods){
				if(m.getName().equals("getWifiApConfiguration")){
					try {
						WifiConfiguration apconfig = (WifiConfiguration)m.invoke(myWifiManager);
						Log.i(_TAG, "get ssid = " + apconfig.SSID);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
			}
			// Keeps only the highest byte of the integer address. For example, 0x1701A8C0 >> 24 &
			// 0xff gives 0x17 (23); it is 0 when not connected.
			ip_addr = info.getIpAddress() >> 24 & 0xff;

			// Pads the byte to two uppercase hex digits. For example, 0x17 gives "17" and 0x05
			// gives "05".
			if(ip_addr >= 0x10){
				wifi_addr = Integer.toHexString(ip_addr).toUpperCase();
			}
			else{
				wifi_addr = "0" + Integer.toHexString(ip_addr).toUpperCase();
			}
			// The SSID is only updated when an address was found, so a disconnected device leaves
			// SSID_wifi as it was.
			if(ip_addr != 0)
				SSID_wifi = info.getSSID().replace("\"", "");
			if(NewHomeListPage.Debug_only)
				Log.i(_TAG, String.format("ssid = %s,wifi addr = %s", SSID_wifi, wifi_addr));
		}

	}
}
