/*
 * An Android screen that shows the app version and push status, internal storage figures, help and
 * rate-app links, an "improve push" toggle, and an import of cameras from another installed app's
 * backup database. onCreate wires every view; storage numbers come from the StatFs built when the
 * activity object is constructed, through getUsedMemorySize and readableFileSize. The import runs
 * as: tap, isAppInstalled check, confirm dialog, importBackupCameraListToDB. That method copies
 * the backup into this app's external files folder, reads it as SQLite, and drops rows already
 * present in shareData. New cameras go back to the starting activity with result code 26, and the
 * screen closes.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.widget.sendData.DeviceDataTransActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

/** Show Information  */
public class Information extends Activity {
	
	static final String _TAG = "mCamView-Information";
	private final String GEN_PACKAGE_NAME = "com.cydenex.mCamView";
	private final String PCI_PACKAGE_NAME = "com.brivetor.CameraIppatsu";
	private final String LOREX_PACKAGE_NAME = "com.lorexcorp.lorexping";
	
	CustomProgressDialog get_info_dialog ;
	
	static String versionNumber = null;
	
	/**
	 * Process-wide singleton; its camDataArrayList is the current camera list that imported rows
	 * are checked against for duplicates.
	 */
	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * Single table name; index 0 is the table queried during import and is also passed to the
	 * database helper.
	 */
	static final String[] tables = {"camList"};
	/**
	 * Built during field initialization, before onCreate runs, so it only relies on the static
	 * data-directory path and needs no Context.
	 */
	StatFs stat = getStatFs();
	long totalSize = 0;
	long availableMegs = 0;
	/**
	 * Matches the seven f_function_bits_0..6 columns copied into CameraData.function_bits during
	 * import.
	 */
	int FUNCTION_BITS_SIZE = 7;
	
	boolean Debug_only = false;
	
	/**
	 * Column names pair by index with lorex_fieldTypes: 21 entries each, with the first as the
	 * primary key.
	 */
	private final String[][] lorex_fieldNames = new String[][]{
		{
			"f_camId", "f_camName", "f_password", "f_streamingType", "f_updateIcon",
			"f_saveAdmin", "f_savaAccount", "f_savaPassword", "f_registrationId", "f_push_trigger",
			"f_support_sdCard", "f_support_speaker", "f_speaker_volume", "f_mute_status", "f_function_bits_0",
			"f_function_bits_1", "f_function_bits_2", "f_function_bits_3", "f_function_bits_4", "f_function_bits_5",
				"f_function_bits_6"
		}
	};
	
	private final String[][] lorex_fieldTypes = new String[][]{
		{
			"text PRIMARY KEY", "text", "text", "integer default 0", "integer default 1",
			"integer default 0", "text", "text", "text", "integer",
			"integer", "integer", "integer", "integer", "integer",
			"integer", "integer", "integer", "integer", "integer",
			"integer"
		}
	};

	/**
	 * Same layout as the 21-column set plus two trailing columns, for 23 names and 23 types;
	 * import reads columns by position in this order and never reads the last two.
	 */
	private final String[][] mCamView_fieldNames = new String[][]{
		{
			"f_camId", "f_camName", "f_password", "f_streamingType", "f_updateIcon",
			"f_saveAdmin", "f_savaAccount", "f_savaPassword", "f_registrationId", "f_push_trigger",
			"f_support_sdCard", "f_support_speaker", "f_speaker_volume", "f_mute_status", "f_function_bits_0",
			"f_function_bits_1", "f_function_bits_2", "f_function_bits_3", "f_function_bits_4", "f_function_bits_5",
				"f_function_bits_6", "f_temperature_scale", "f_action_auto_upgrade"
		}
	};
	private final String[][] mCamView_fieldTypes = new String[][]{
		{
			"text PRIMARY KEY", "text", "text", "integer default 0", "integer default 1",
			"integer default 0", "text", "text", "text", "integer",
			"integer", "integer", "integer", "integer", "integer",
			"integer", "integer", "integer", "integer", "integer",
			"integer", "integer", "integer"
		}
	};
	
	final String W_TAG = "devlog";
	int[] req_type;
	int[] send_cmd_data;
	RelativeLayout gen;
	int send_zwave_type;
	// 0 : 0 : for all nodes' information get.
	int[] GET_ALL_NODES_INFO_DATA = {0, 0xCF, 0x0, 0x04, 0x00, 0x00, 0x00 ,0x00};
	// 1 : 0 : for all rooms' information get.
	int[] ROOM_GET_ALL_INFO_DATA = {0, 0xDA, 0x0, 0x04, 0x00, 0x00, 0x00 ,0x00};
	// 2 : 0 : for all scenes' information get.
	int[] SCENE_GET_ALL_INFO_DATA = {0, 0xE3, 0x0, 0x04, 0x00, 0x00, 0x00 ,0x00};
	CameraData williamCd;
	int[] channel_number = {0, 0};
	int[] req_get_type = {0, 0, 0, 0, 0};
	String[] Admin_data = new String[2];
	int sendCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tablets get sensor-driven landscape and phones are locked to portrait; the same
		// SplashScreen.isTablet flag later hides the help section.
		if(SplashScreen.isTablet == true) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	
		//Set customized layout
		setupCustomLayout();

		ViewGroup vg = (ViewGroup)findViewById(R.id.relayout);
		shareData.setFont(vg, AppUtils.getTypefaceByCustom(getAssets()));
				
		// Replaces the process-wide default handler, so the CrashHandler sees every uncaught
		// exception on any thread, not only in this screen.
		if(!SplashScreen.disable_chash_handle){
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		}
		
		// The version is cached in a static field and shared by later instances; if the package
		// lookup fails it stays null and is retried on the next create.
		if(versionNumber == null)
		versionNumber = getSoftwareVersion();
		final TextView version_Tv = (TextView)findViewById(R.id.version_number);
		String push_status = NewHomeListPage.device_push_status == null ? "" : NewHomeListPage.device_push_status;
		// A missing push status is treated as empty; a non-empty one is shown on its own line
		// beneath the version, with a leading newline.
		if(push_status.equalsIgnoreCase(""))
		{
			version_Tv.setText(versionNumber);
		}else{
			String push_info = "\n" + versionNumber + "\n" + push_status ;
			version_Tv.setText(push_info);
		}
		
		// Clearing the stored registration id to an empty string makes the app register for push
		// again, per the existing comment.
		version_Tv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				//Reset registrationId in order to register again when click.
				Registrar.setRegistrationId(Information.this, "");
			}
		});
		
		final Button cancel_bt = (Button)findViewById(R.id.cancel_bt);
		cancel_bt.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// Tapping the label flips a shared SplashScreen flag; the toast on ok_idPasswd appears
		// only while that flag is set.
		findViewById(R.id.version_label).setOnClickListener(v -> {
			SplashScreen.showBuildTimeString = !SplashScreen.showBuildTimeString;
		});
		findViewById(R.id.ok_idPasswd).setOnClickListener(v -> {
			if (SplashScreen.showBuildTimeString)
				Toast.makeText(Information.this, "App build time: 2022-04-25-10:38", Toast.LENGTH_SHORT).show();
		});
		
		// Both labels bump the same shared counter; a tap on either value field opens
		// DeviceDataTransActivity only when the counter is a multiple of five. For example, five
		// label taps starting from 10 reach 15 and unlock it.
		findViewById(R.id.disk_label).setOnClickListener(v -> {
			SplashScreen.enableTransData ++;
		});
		findViewById(R.id.available).setOnClickListener(v -> {
			int enable =(SplashScreen.enableTransData % 5) ;
			if (enable == 0)
				startActivity(new Intent(Information.this, DeviceDataTransActivity.class));
		});
		
		findViewById(R.id.record_used_label).setOnClickListener(v -> {
			SplashScreen.enableTransData ++;
		});
		findViewById(R.id.total).setOnClickListener(v -> {
			int enable =(SplashScreen.enableTransData % 5) ;
			if (enable == 0)
				startActivity(new Intent(Information.this, DeviceDataTransActivity.class));
		});
		// Must run before formatting: it fills availableMegs and totalSize, which stay 0 and
		// display as "0" if the StatFs query throws.
		getUsedMemorySize();
		TextView available = (TextView)findViewById(R.id.available);
		TextView total = (TextView)findViewById(R.id.total);
		String available_str = readableFileSize(availableMegs);
		String total_str = readableFileSize(totalSize);
		available.setText(available_str);
		total.setText(total_str);
		
		//Help--start
		final RelativeLayout rl = (RelativeLayout)findViewById(R.id.help);
		findViewById(R.id.guide_of_alexs_setup).setVisibility(View.GONE);
		TextView tv = (TextView)findViewById(R.id.guide_of_alexa_setup_txt);
		tv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(Information.this, HelpforAlexa.class);
				startActivity(intent);
			}
		});
		findViewById(R.id.guide_of_googleHome_setup).setVisibility(View.GONE);
		findViewById(R.id.guide_of_googlehome_setup_txt).setOnClickListener(v -> {
			Intent intent = new Intent();
			intent.setClass(Information.this, HelpforGoogleHome.class);
			startActivity(intent);
		});
		findViewById(R.id.guide_of_IFTTT_setup).setVisibility(View.GONE);
		findViewById(R.id.guide_of_IFTTT_setup_txt).setOnClickListener(v -> {
			Intent intent = new Intent();
			intent.setClass(Information.this, HelpforIFTTT.class);
			startActivity(intent);
		});
		
		if(SplashScreen.isTablet)
			findViewById(R.id.help).setVisibility(View.GONE);
		TextView help = (TextView)findViewById(R.id.help_txt);
		help.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();	
				boolean isFirst = false;
				bundle.putSerializable("isFirst", isFirst);
				intent.putExtras(bundle);
				intent.setClass(Information.this, HelpforGen.class);
				startActivity(intent);

				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});


		// Records that the user chose to rate, then tries the store app's market: scheme. If no
		// activity handles it, ActivityNotFoundException triggers the web store page instead.
		findViewById(R.id.rate_app_layout).setOnClickListener(v -> {
			AppUtils.saveApplyRateApp(Information.this);
			String url = "market://details?id=" + getPackageName();
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ getPackageName())));
			}
		});

		//Help--end
		
		//Import camera list from old version
		final RelativeLayout ll = (RelativeLayout)findViewById(R.id.camera_list_import);
		final TextView importCameraListBtn = (TextView)findViewById(R.id.camera_list_import_txt);
		// Import is only offered when the PCI_PACKAGE_NAME app is present; otherwise an error
		// dialog suggests upgrading that app.
		importCameraListBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {	
				if(isAppInstalled(Information.this, PCI_PACKAGE_NAME)){
					getImportAlertDialog(R.string.camera_list_import_confirm_title, R.string.camera_list_import_confirm_message_pci, PCI_PACKAGE_NAME);
				}else{
					showErrorDialog(R.string.camera_list_import_fail, R.string.camera_list_import_fail_check_upgrade_pci);
				}
			}
		});
		
		//加速push 接收速度--start
		final RelativeLayout ll2 = (RelativeLayout)findViewById(R.id.vida_layout);
		findViewById(R.id.improve_push_relayout).setVisibility(View.VISIBLE);
		
		ToggleButton button = (ToggleButton)findViewById(R.id.pushToggleBtn);
		
		// The initial check state is set before the listener is attached, so restoring the saved
		// flag does not re-save it or restart the timer.
		button.setChecked(AppUtils.isImprovePush(Information.this));
		
		// Turning the toggle on persists the flag and schedules the FCM keep-alive timer; turning
		// it off persists false and stops the background service.
		button.setOnCheckedChangeListener((buttonView, isChecked) -> {
			AppUtils.saveImprovePushFlag(Information.this, isChecked);

			if(isChecked){
				AppUtils.setTimerForKeepFCM(Information.this);
			}else{
				AppUtils.disableBackgroundService();
			}
		});
		//加速push 接收速度--end
	}

	private void testFunction() {

	}

	//dial support line
	private void dialSupportLine(View v){
		// ACTION_DIAL only opens the dialer with the number filled in. Devices whose SIM state is
		// absent or unknown get a message dialog instead.
		if(hasSimCard())
			startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "0500000000")));
		else
			new MsgDialog(this, R.string.this_function_cannot_be_used_on_this_device).Show();
	}

	private void openFormPage(View v){
		startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://contact-form.example/fms/form")));
	}

	private void openVidaShop(View v){
		Uri uri = Uri.parse("http://vendor-shop.example/shop/");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	private void openSimpnic(View v){
		Uri uri = Uri.parse("http://www.partner-site.example");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	/**---- copy private realm database file to sdcard for test  ----**/
	public void copyRealm(String dbPath) throws IOException {
		// Copies byte for byte in 1 KB chunks to a fixed relative path; the loop ends when read
		// returns -1 at end of file.
		InputStream myInput = new FileInputStream(new File(dbPath));
		
		File out = new File("sdcard/copy.realm");
		OutputStream myOutput = new FileOutputStream(out);
		
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length);
		}
		
		//Close the streams
	    myInput.close();
	    myOutput.close();
	}
	
	/**----copy file to sdcard for test----**/
	 public void copy(String srcPath, String desFilename) throws IOException {
		 // Same chunked copy as copyRealm, but the target sits in this app's external files
		 // directory under desFilename. Any IOException from open, read or write reaches the
		 // caller.
		 InputStream myInput = new FileInputStream(new File(srcPath));
		 File dbhandle = new File(Information.this.getExternalFilesDir(null),  desFilename);
		
		OutputStream myOutput = new FileOutputStream(dbhandle);
		
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length);
		}
		
		//Close the streams
	    myInput.close();
	    myOutput.close();
	}
	
	/**
	 * import camera list from PCI to mCamView
	 */
	protected void importBackupCameraListToDB(String appPackageName){
		String srcName = "list_backup";
		
		// The backup is read from the other package's external files folder and copied into ours
		// first, so the database helper opens a file this app owns.
		String srcPath = "/sdcard/Android/data/"+appPackageName+"/files/"+srcName;

		// A failed copy (missing file, no permission) shows the import-failure dialog and stops
		// before any database work.
		try {
			copy(srcPath, srcName);
		} catch (IOException e) {
			showImportFailDialogbyCustom();
			e.printStackTrace();
			return;
		}
		int DATABASE_VERSION = 6;
		String dbPath = getExternalFilesDir(null)+"/list_backup";
		Log.e(_TAG,dbPath);
		Log.e(_TAG,"DB exit = "+new File(dbPath).exists());
		// Rechecks the copied file; absent means nothing usable was copied, so it fails the same
		// way.
		if(!new File(dbPath).exists()){
			showImportFailDialogbyCustom();
			return;
		}
		// The helper is given the 23-column mCamView layout and schema version 6 for the backup
		// file.
		MySQLiteOpenHelper db = new MySQLiteOpenHelper(Information.this, dbPath, null, DATABASE_VERSION, tables, mCamView_fieldNames, mCamView_fieldTypes);
		final String[] columns = new String[]{
				"*"
		};
		// Selects every row of the single camList table with no filter or ordering, so rows arrive
		// in whatever order SQLite returns them.
		Cursor cursor = db.select(tables[0], columns, null, null, null, null, null);
		Log.e(_TAG, "initCamList db count =" +cursor.getCount());
		 
			// An empty backup still shows the success toast and leaves the activity open.
			if(cursor.getCount()==0){
				showToastFromString(R.string.camera_list_import_success);
			}else{
				ArrayList<CameraData> alCd = new ArrayList<CameraData>();
				
		        // Each row becomes one CameraData. Columns are read by position in
		        // mCamView_fieldNames order, and position 4 (f_updateIcon) is skipped.
		        while(cursor.moveToNext()){
		            final CameraData cd = new CameraData();
		            // Password and saved account/password pass through
		            // AESUtils.encryptDecryptString on the way in.
		            cd.camId = cursor.getString(0);
		            cd.name = cursor.getString(1);
		            cd.password = AESUtils.encryptDecryptString(cursor.getString(2));
		            cd.streamingType = cursor.getInt(3);
		            cd.save_admin = cursor.getInt(5);
		            cd.save_account = AESUtils.encryptDecryptString(cursor.getString(6));
		            cd.save_password = AESUtils.encryptDecryptString(cursor.getString(7));
		            
		            // A null stored id becomes "", and any non-null id becomes the current
		            // SplashScreen.registrationId: a match keeps the same value, a mismatch is
		            // replaced.
		            if(cursor.getString(8)==null)
		            {
		            	cd.registerId = "";
		            }else if(cursor.getString(8).equals(SplashScreen.registrationId)){
		            	cd.registerId = cursor.getString(8);
		            }
		            else{
		            	cd.registerId = SplashScreen.registrationId;
		            }
		            // When support_igetui is on, an empty id from the null case is also replaced
		            // by the current registration id.
		            if(NewHomeListPage.support_igetui && cd.registerId != null && cd.registerId.equals(""))
		            	cd.registerId = SplashScreen.registrationId;

		            cd.push_event = cursor.getInt(9);
		            cd.support_sdCard = cursor.getInt(10);
		            cd.support_speaker = cursor.getInt(11);
		            cd.speaker_volume = cursor.getInt(12);
		            cd.mute_status = cursor.getInt(13);
		            // Any positive mute value collapses to 1, e.g. 3 becomes 1; zero and negatives
		            // are kept as read.
		            if(cd.mute_status >=1 ){
		            	cd.mute_status = 1;
		            }

		            // Each int is narrowed to its low 8 bits, e.g. 300 is stored as 44. The
		            // derived flags below test those narrowed bytes.
		            cd.function_bits = new byte[FUNCTION_BITS_SIZE];
		            cd.function_bits[0] = (byte) cursor.getInt(14);
		            cd.function_bits[1] = (byte) cursor.getInt(15);
		            cd.function_bits[2] = (byte) cursor.getInt(16);
		            cd.function_bits[3] = (byte) cursor.getInt(17);
		            cd.function_bits[4] = (byte) cursor.getInt(18);
		            cd.function_bits[5] = (byte) cursor.getInt(19);
		            cd.function_bits[6] = (byte) cursor.getInt(20);
		            // Schedule v2 support is set only when function_bits[2] is exactly 55, 6 or 7.
		            if(55 == cd.function_bits[2] || (6 == cd.function_bits[2]) || (7 == cd.function_bits[2]))
		            {
		            	cd.support_schedule_v2 = 1;
		            }
		            // All four low bits of function_bits[0] must be set: 0x1F masks to 0xF and
		            // qualifies, while 0x0E does not.
		            if(0xF == (cd.function_bits[0] & 0xF))
		            {
		            	cd.support_sd_card_delete = 1;
		            }
					// Z-Wave needs both the app-wide NewHomeListPage.support_Zwave switch and bit
					// 0x08 of function_bits[1].
					if(NewHomeListPage.support_Zwave && 0x08 == (cd.function_bits[1] & 0x08)){
							cd.support_zwave = 1;
					}
					// The per-camera folder is created even for rows later skipped as duplicates.
					File cameraFolder = getFileStreamPath(cd.camId);
			    	cd.path = cameraFolder.toString();
			    	cameraFolder.mkdir();
			    	Log.e(_TAG,"This camera, cd.camId = "+cd.camId+", cd.name = "+cd.name);
			    	boolean existed = false;
			    	// A row counts as existing if its camId or its name matches any camera already
			    	// in the shared list; matching either one is enough to skip it.
			    	for(int i = 0; i < shareData.camDataArrayList.size(); i++){
			    			if(shareData.camDataArrayList.get(i).camId.equals(cd.camId) || shareData.camDataArrayList.get(i).name.equals(cd.name))
			    			{
			    			Log.e(_TAG,"Camera existed, cd.camId = "+cd.camId+", cd.name = "+cd.name);
			    			existed = true;
			    		}
					}
					// Only non-duplicates are collected; path is reassigned right after for every
					// row.
					if(existed == false){
						Log.e(_TAG,"import sucess, cd.camId = "+cd.camId+", cd.name = "+cd.name);
						alCd.add(cd);
					}
					cd.path = getFileStreamPath(cd.camId).toString();
					Log.d(_TAG,"save_admin = "+cd.save_admin);
					Log.e(_TAG,"+++++ cd.name ="+cd.name);
					Log.e(_TAG,"+++++ cd.camId ="+cd.camId);
					Log.e(_TAG,"+++++ cd.save_account ="+cd.save_account);
					Log.e(_TAG,"+++++ cd.push_event ="+cd.push_event);
					Log.e(_TAG,"+++++ cd.registerId ="+cd.registerId);
					Log.e(_TAG,"+++++ cd.support_sdCard ="+cd.support_sdCard);
			        Log.e(_TAG,"+++++ cd.support_speaker = "+cd.support_speaker);
			        Log.e(_TAG,"+++++ cd.mute_status = "+cd.mute_status);
			        Log.e(_TAG,String.format("+++++ cd.function bits = [%s] [%s] [%s] [%s] [%s] [%s] [%s]", cd.function_bits[0], cd.function_bits[1], cd.function_bits[2], cd.function_bits[3], cd.function_bits[4], cd.function_bits[5], cd.function_bits[6]));
			        Log.e(_TAG,"============================================");
				}
		        // If every row was a duplicate, the user sees the success toast and the activity
		        // stays open.
		        if(alCd.size() == 0){
		        	showToastFromString(R.string.camera_list_import_success);
		        }else{
		        	// The list travels as a Serializable ArrayList under "CameraList", so
		        	// CameraData must be serializable.
		        	Bundle extras = new Bundle();
		            Intent mIntent = new Intent();
		            extras.putSerializable("CameraList",alCd);
					mIntent.putExtras(extras);
					// Result code 26 tells the starting activity that imported cameras are
					// attached; finish delivers it.
					setResult(26, mIntent);
					finish();
		        }
	        }
	}
	
	void showToastFromString(int a)
	{
		Toast.makeText(this,a,Toast.LENGTH_SHORT).show();	
	}
	
	 private void showImportFailDialogbyCustom(){
		 showErrorDialog(R.string.camera_list_import_fail, R.string.camera_list_import_fail_message_pci);
	}

	private void showErrorDialog(int title, int message){
	  // Title and message are string resource ids; the OK listener takes no action of its own.
	  new AlertCustomDialog(Information.this).setTitle(title).setMessage(message).setPositiveButton(R.string.ok,  new DialogInterface.OnClickListener() {
			@Override
				public void onClick(DialogInterface dialog, int which) {		
			}
	    }).create().show();
	}

	/**
	 * Yes starts the import for the given package on the dialog's click; No does nothing. The
	 * returned Dialog is ignored by the only caller.
	 */
	private Dialog getImportAlertDialog(int title, int message, final String packageString) {
	        Log.e(_TAG, "show Dialog");
			AlertDialogiOSLike dlg = new AlertDialogiOSLike(Information.this);

	        dlg.setTitle(title);

	        dlg.setMessage(message);

	        dlg.setPositiveButton(R.string.yes,  new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {					        
	                     importBackupCameraListToDB(packageString);
	                }
	            });

	        dlg.setNegativeButton(R.string.no,  new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}     		
			});
	        dlg.create();
	        return dlg.show();
	    }
	
	private void setupCustomLayout() {
		
		setContentView(R.layout.information);
	}
	
	@Override
	public void onBackPressed () {
		
		Log.e(_TAG, "Information-onBackPressed, get BACK key!!!");
		
		super.onBackPressed();
		
	}
	
	@Override
	protected void onPause() {
		Log.e(_TAG,"onPause");
		
		super.onPause();
		
	}
    
    @Override
    protected void onDestroy() {
    	
    	super.onDestroy();
    	
    }
    
  //Get Software Version Number
  	private String getSoftwareVersion() {
  		String result = null;
  		try {
  			// Flags 0 asks only for basic package info; versionName may itself be null.
  			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
  			result = pInfo.versionName;
  		} catch (PackageManager.NameNotFoundException e) {
  			Log.e(_TAG, "Package name not found", e);
  		}
  		return result;
  	}
  	
  	public void getUsedMemorySize() {
    // Locals start at 0, so if the first StatFs call throws, both stored fields end as 0.
    long Total = 0;
    long Free = 0;

	    try {
	    	Total = getTotalInternalMemorySize(stat);
	    	Free = getAvailableInternalMemorySize(stat);
	    } catch (Exception e) {
	    	
	    	e.printStackTrace();
	    }
	    
	    availableMegs = Free;
	    totalSize = Total;
  }
  	
  	/**
  	 * Divides by the largest power of 1024 that fits. For 1536, log10(1536)/log10(1024) ≈ 1.06,
  	 * truncated to 1, giving 1.5 "KB". For 5,000,000,000 the group is 3, giving "4.7 GB".
  	 */
  	public static String readableFileSize(long size) {
  		if(size <= 0) return "0";
  	    final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
  	    // Truncation by the int cast picks the unit index; zero and negative sizes were already
  	    // returned as "0" above.
  	    int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
  	    return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
  	}
  	
	private StatFs getStatFs() {
		// Measures the internal data partition, not external storage.
		File path = Environment.getDataDirectory();
		return new StatFs(path.getPath());
	}

	// 获得机身可用内存
	private long getAvailableInternalMemorySize(StatFs stat) {
		// Block size and count are multiplied as longs, so 4096 × 1,000,000 gives 4,096,000,000
		// without int overflow.
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	// 获得机身总内存
	private long getTotalInternalMemorySize(StatFs stat) {
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	private boolean isAppInstalled(Context context, String packagename) {
		ApplicationInfo packageInfo;
		try {
			// GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept; an
			// unknown name throws and yields false.
			packageInfo = context.getPackageManager().getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		// Any non-null ApplicationInfo means the package is treated as installed.
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	public boolean hasSimCard() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		int simState = telephonyManager.getSimState();
		boolean result = true;
		// Only ABSENT and UNKNOWN count as no SIM; every other state, such as PIN required, counts
		// as having one.
		switch (simState) {
			case TelephonyManager.SIM_STATE_ABSENT:
				result = false; // 没有SIM卡
				break;
			case TelephonyManager.SIM_STATE_UNKNOWN:
				result = false;
				break;
		}
		Log.d(_TAG, result ? "有SIM卡" : "无SIM卡");
		return result;
	}
}
