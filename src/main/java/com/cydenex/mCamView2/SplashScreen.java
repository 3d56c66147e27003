/*
 * Runs at launch as a startup screen. It fixes the orientation, starts network checks and the
 * push-token lookup, opens the older SQLite camera table, adjusts camera records in Realm and
 * stores the screen size in static fields. Once storage permissions are granted, it posts
 * defaultRun, which opens either a first-run help page or the camera list after _splashTime
 * milliseconds. That delayed step goes through the animationSplash Handler, so onDestroy removes
 * it to stop a destroyed activity from starting another screen. Public static fields expose build
 * flags and values such as registrationId, deviceId and the screen size.
 */
package com.cydenex.mCamView2;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectSubCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.scene.SceneCmdClass;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;

public class SplashScreen extends Activity
{
	/**
	 * Final boolean constants that pick variant behaviour at build time; in this group only is_PCI
	 * is true.
	 */
	public final static boolean is_Haier = false;
	public final static boolean is_Lega = false;
	public final static boolean is_Eminent = false;
	public final static boolean is_LorexPing = false;
	public final static boolean is_use_HD = false;
	public final static boolean is_Monocam = false;
	public final static boolean is_JSS = false;
	public final static boolean is_Gen = false;
	public final static boolean is_Gen_Zplus = false;
	public final static boolean is_PCI = true;
	public final static boolean is_Pci_Zplus = false;
	public final static boolean is_EU_Zplus = false;
	public final static boolean is_Custom_Add_Device = false;
	public final static boolean is_Custom_Add_Cam = false;
	public final static boolean is_YesView = false;
    public final static boolean is_YesCamView = false;
    public final static boolean is_EzTech = false;
	public final static boolean is_Jensen = false;
	public final static boolean is_KaGa = false;
	public final static boolean is_GTC = false;
	public final static boolean is_AGCam = false;
    public final static boolean is_Solid = false;
	public final static boolean is_Prolink = false;
	public final static boolean is_iCare = false;
	public final static boolean is_Zwave = false;
	public final static boolean is_Custom_HomeMode = false;
	public final static boolean is_POMview = false;
	public static boolean pauseLocalSearch = false;
	public static ProcessKiller psKiller = null;
	/**
	 * Delay in milliseconds between scheduling defaultRun and running it.
	 */
	protected int _splashTime = 3200;
	String run_directions;
	/**
	 * Volatile so a write from one thread is seen by reads on other threads.
	 */
	public static volatile boolean NativeGSSc_is_running = false;
	private static final String _TAG = "mCamView-splash";
	/**
	 * Filled only inside the asynchronous FCM token listener in regitstrationId, so it keeps its
	 * initial value until that callback fires.
	 */
	public static String registrationId = "";
	/**
	 * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
	 */
	private static final int WRITE_EXTERNAL_STORAGE = 100;
	/**
	 * Set in onCreate from DisplayMetrics, so it stays 0 until this activity has been created.
	 */
	public static int mobileWidth = 0;
	public static int mobileHeight = 0;
	public final static boolean is_Privacy = false;
	public static int enableTransData = 0;
	public static boolean end_6039_thread = false;
	public static boolean showBuildTimeString = false;
	/**
	 * While true, onCreate skips installing CrashHandler as the default uncaught-exception
	 * handler.
	 */
	public static boolean disable_chash_handle = true;
	public static boolean run_splash = false;
	private ObjectAnimator scaleXDevice;
	private ObjectAnimator scaleYDevice;
	private AnimatorSet animatorSet = new AnimatorSet();
	public static boolean isTablet = false;
    public static boolean isFermaxCustomTablet = false;
	String language;
	ImageView customization, customLogoImg;
	RelativeLayout poppLogo, mationLogo, customLogo;
	public static String deviceId = "";
	/**
	 * Starts true and is cleared in regitstrationId when Google services are absent; onCreate
	 * starts the FCM keep timer only while it stays true.
	 */
	public static boolean hasGoogleService = true;
	public static boolean isSamsungExynos = false;
	/**
	 * Built in onCreate and later reused by defaultRun, so push extras copied into it reach the
	 * camera list page.
	 */
	private Intent HdIntent;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The orientation is requested before the layout is inflated, based on the static isTablet
		// flag.
		if(isTablet)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		else
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.splash);
		FirmwareUpgradeParser.getInstance().downloadChangeModelFormJson();
		run_splash = true;
		if(!disable_chash_handle)
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        AppUtils.cancelTimerForKeepFCM(this);
		language = SplashScreen.this.getResources().getConfiguration().locale.getLanguage();
		LogUtils.i(_TAG, "language " + language);
		customization = (ImageView) findViewById(R.id.customization_pic);
		poppLogo = (RelativeLayout) findViewById(R.id.popp_home_logo);
		mationLogo = (RelativeLayout) findViewById(R.id.mation_logo);
		customLogo = (RelativeLayout) findViewById(R.id.customLogo);
		customLogoImg = (ImageView) findViewById(R.id.customLogoImg);
		// Must run before the hasGoogleService check below, because it may set that flag to false.
		regitstrationId();
		if(hasGoogleService)
			AppUtils.setTimerForKeepFCM(this);
		checkConnectNetworkType();
		upgradeDB2Realm();
		Bundle bundle = getIntent().getExtras();
		HdIntent = new Intent();
		if(bundle != null){
			// Push extras are copied only when isHdPush is true; otherwise the camera list is
			// opened with an empty intent.
			if(bundle.getBoolean("isHdPush",false)){
				Log.e("EricTest", "bundle isHdPush");
				HdIntent.putExtras(bundle);
			}
		}

		// The work below runs in one Realm transaction, so all of its updates and deletes are
		// committed together.
		Realm realm = Realm.getDefaultInstance();
		realm.executeTransaction(realm1 -> {
            // Mark every camera whose isNeedToFWUpgrade is 0 as needing a firmware upgrade
            RealmResults<CameraInfo> list = realm1.where(CameraInfo.class)
                   .equalTo("isNeedToFWUpgrade",0).findAll();
            if(list.size()>0)
            {
                for(CameraInfo cameraInfo : list)
                	cameraInfo.setIsNeedToFWUpgrade(1);
            }

            // One-time migration: enable doorbell push for cameras whose push events include the doorbell bit
            if(!AppUtils.isApplyDoorbellPush(this)){
                RealmResults<CameraInfo> pushList = realm1.where(CameraInfo.class)
                        .findAll();
                if(pushList.size()>0)
                {
                    for(CameraInfo cameraInfo : pushList){
                        // Example: a push_event of 3 (binary 11) gives 3 & 2 = 2, so doorbell push
                        // is enabled; a value of 4 gives 0 and is left unchanged.
                        if((cameraInfo.getPush_event()&2)==2){
                            cameraInfo.setIsEnableDoorbellPush(1);
                        }
                    }
                }
                // Saving the flag here makes later launches skip this loop.
                AppUtils.saveApplyDoorbellPush(this);
            }

			// These three tables are emptied on every launch, inside the same transaction as the
			// updates above.
			realm1.where(CmdClassInfo.class).findAll().deleteAllFromRealm();
			realm1.where(SceneCmdClass.class).findAll().deleteAllFromRealm();
			realm1.where(SelectSubCameraInfo.class).findAll().deleteAllFromRealm();
        });
		// Closes the instance opened above on this thread once the synchronous transaction has
		// finished.
		realm.close();
		//Check screen size
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mobileWidth = dm.widthPixels;
		mobileHeight = dm.heightPixels;
		handleSplashImage();

		AppUtils.saveAppFirstRunTime(this);
		AppUtils.saveRateAppLaterTime(this);
		AppErrorReporter.reportLiveTime("Device Information: " + AppUtils.getDeviceInformation());
		// If both permissions are already granted, navigation is scheduled here; otherwise
		// onRequestPermissionsResult schedules it after the user answers.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			animationSplash.postDelayed(defaultRun, _splashTime);
		}else{
			ActivityCompat.requestPermissions(SplashScreen.this,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_EXTERNAL_STORAGE},
					WRITE_EXTERNAL_STORAGE);
		}
		Log.d("EricTest", "SplashScreen checkIsInDarkMode: " + AppUtils.checkIsInDarkMode(this));
	}

	@Override
	protected void onDestroy() {
		// Drops a pending defaultRun so it cannot call startActivity and finish after the activity
		// is gone.
		animationSplash.removeCallbacks(defaultRun);
		super.onDestroy();
	}

	private void checkConnectNetworkType() {
		CheckInternet.getInstance().checkActiveNetType(this);
		CheckInternet.getInstance().startCheck(this);
	}

	/**
	 * Grows the view from 1x to 50x on both axes at the same time, starting after a 2000 ms delay
	 * and lasting 2000 ms, so the end comes about 4000 ms after start.
	 */
	private void initAnimation(final ImageView view) {
		scaleYDevice = ObjectAnimator.ofFloat(view, "scaleY", 1, 50);
		scaleYDevice.setInterpolator(new LinearInterpolator());

		scaleXDevice = ObjectAnimator.ofFloat(view, "scaleX", 1, 50);
		scaleXDevice.setInterpolator(new LinearInterpolator());

		animatorSet = new AnimatorSet();
		animatorSet.playTogether(scaleXDevice, scaleYDevice);
		animatorSet.setStartDelay(2000);
		animatorSet.setDuration(2000);
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				LogUtils.i("EricTest", "onAnimationEnd: call");
				// On first install or after an update, both markers are saved before the direction
				// page opens, so the next run goes to the camera list instead.
				if (AppUtils.isFistInstall(SplashScreen.this) || AppUtils.isAppUpdate(SplashScreen.this)) {
					AppUtils.saveFirstInstall(SplashScreen.this);
					AppUtils.saveAppVison(SplashScreen.this);
					startActivity(new Intent(SplashScreen.this, AbusDirectionPage.class));
				} else {
					startActivity(new Intent(SplashScreen.this, AbusCameraListActivity.class));
				}
				finish();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				super.onAnimationCancel(animation);
				LogUtils.i("EricTest", "onAnimationCancel: call");
			}
		});
		animatorSet.start();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		if (requestCode == WRITE_EXTERNAL_STORAGE) {
			// Only the first result is checked, which is WRITE_EXTERNAL_STORAGE in both request
			// calls in this class.
			if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				LogUtils.e(_TAG,"onRequestPermissionsResult  WRITE_EXTERNAL_STORAGE = 同意");
				// When the native GSSc is running, it is stopped, the thread sleeps 1500 ms, and
				// GSSc is started again.
				if(GSScNativeManager.getInstance().isRunning()) {
					GSScNativeManager.getInstance().stopGSSc();
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					GSScNativeManager.getInstance().startGSSc();
				}
                // The same delayed navigation as in onCreate, reached only after the grant.
                animationSplash.postDelayed(defaultRun, _splashTime);
			} else {
				LogUtils.e(_TAG,"onRequestPermissionsResult  WRITE_EXTERNAL_STORAGE = 不同意");
				// On denial, OK asks again, while Cancel or dismissing the dialog finishes the
				// activity.
				new AlertCustomDialog(this)
						.setTitle(R.string.warning)
						.setMessage(R.string.permission_msg)
						.setPositiveButton(R.string.ok, (dialog, which) -> {
							// Android returns false here once the user has chosen not to be asked
							// again, so this branch falls back to the settings page.
							if (ActivityCompat.shouldShowRequestPermissionRationale(SplashScreen.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								ActivityCompat.requestPermissions(SplashScreen.this,
										new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
										WRITE_EXTERNAL_STORAGE);
							} else {
								new AlertCustomDialog(this)
										.setTitle(R.string.warning)
										.setMessage(R.string.permission_intent_msg)
										.setPositiveButton(R.string.ok, (dialog1, which1) -> {
											// The "package" URI built from this app's package name
											// opens its own app-details settings screen.
											Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(intent);
											finish();
										})
										.setCancelButtonGone()
										.create().show();
							}
						})
						.setNegativeButton(R.string.cancel, (dialog, which) -> finish())
						.overrideCustomCancelListener(dialog -> finish())
						.create().show();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	/**
	 * Flags Exynos CPUs by a case-insensitive match on the CPU info text. It then asks FCM for a
	 * token when Google services exist, and the token arrives later in the success listener. No
	 * failure listener is attached, so on failure registrationId keeps its previous value.
	 * deviceId is set synchronously.
	 */
	private void regitstrationId(){
		if (AppUtils.ReadCPUInfo().toLowerCase().contains("exynos")) {
			isSamsungExynos = true;
			Log.d("EricTest", "getDeviceInformation: is Samsung EXYNOS CPU...");
		}

		if(AppUtils.checkHasGoogleService(this)){
			AppErrorReporter.reportLog("Has found Google service...");
			FirebaseMessaging.getInstance().getToken()
					.addOnSuccessListener(token -> {
						// Got the device token
						registrationId = token;
						AppErrorReporter.reportLog("Get FCM push token");
					});
		}else {
			hasGoogleService = false;
			AppErrorReporter.reportLog("Not found Google service...");
		}

		deviceId = AppUtils.getAppMixDeviceUdid(this);
		AppErrorReporter.reportLog("Get deviceId:" + deviceId);
	}


	/**
	 * Describes the legacy camList table with parallel arrays: col[0][i] is given the type
	 * colType[0][i], and both rows hold 28 entries, so adding a column means adding it at the same
	 * position in both. f_camId is the primary key.
	 */
	private void upgradeDB2Realm(){
		String[] tables = {"camList"};
		String[][] col = {{"f_HomeId","f_camId" , "f_camName" , "f_password" , "f_streamingType" , "f_updateIcon" , "f_saveAdmin" , "f_savaAccount"
				, "f_savaPassword" , "f_registrationId", "f_push_trigger","f_support_sdCard","f_support_speaker","f_speaker_volume"
                , "f_function_bits_0", "f_function_bits_1", "f_function_bits_2", "f_function_bits_3", "f_function_bits_4", "f_function_bits_5", "f_function_bits_6"
				, "f_temperature_scale", "f_lorex_mute_status", "f_jss_live_alarm_status", "f_modelId", "f_is_use_gallery", "f_home_alarm_status", "f_privacy_mode"
            }};
		String colType[][]= {{"text","text  PRIMARY KEY","text","text","integer default 0", "integer default 1", "integer default 0", "text", "text"
                , "text", "integer", "integer", "integer", "integer", "integer", "integer", "integer", "integer", "integer", "integer", "integer"
                , "integer", "integer", "integer", "integer", "integer", "integer", "integer"
            }};
			// Opens mCamView.db at schema version 2 with the layout above and queries every column
			// of camList.
			MySQLiteOpenHelper mdb = new MySQLiteOpenHelper(this, "mCamView.db", null, 2, tables, col, colType);
			mdb.select(tables[0], new String[]{"*"}, null, null, null, null, null);
	}

	/**
	 * Creates a ProcessKiller and tries to kill the process with an argument of 3. The loop body
	 * returns on its first pass, so GSSc is started at most once, and only if the kill reports
	 * true. A false result is logged as failed, and exceptions are logged without starting GSSc.
	 */
	private void loadGssc()
	{
		LogUtils.i(_TAG, "loadGssc: start");
		psKiller = new ProcessKiller(getPackageName(),getApplicationContext());
		try {
			while (psKiller.killProcess(getApplicationContext(), 3)) {
				GSScNativeManager.getInstance().startGSSc();
				return;
			}
			LogUtils.e(_TAG, "failed kill");
		} catch (IOException e) {
			LogUtils.e(_TAG, e.toString());
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void handleSplashImage(){
	}

	/**
	 * Shows the animated icon and hands it to initAnimation, whose end listener picks the next
	 * screen and finishes this activity.
	 */
	private Runnable animationRun = new Runnable(){
		public void run(){
			ImageView animIcon = findViewById(R.id.animIcon);
			animIcon.setVisibility(View.VISIBLE);
			initAnimation(animIcon);
		}
	};

	/**
	 * On first install, the flag is saved first and the help page opens with isFirst set to true;
	 * otherwise HdIntent, possibly carrying push extras, opens the camera list. Both paths finish
	 * the splash.
	 */
	private Runnable defaultRun = new Runnable(){
		public void run(){

            if(AppUtils.isFistInstall(SplashScreen.this)){
                AppUtils.saveFirstInstall(SplashScreen.this);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("isFirst",true);
                intent.putExtras(bundle);
                intent.setClass(SplashScreen.this, HelpforGen.class);
                startActivity(intent);
            }else {
                HdIntent.setClass(SplashScreen.this, NewCameraListPage.class);
                startActivity(HdIntent);
            }
			finish();
		}
	};

	/**
	 * A no-argument Handler binds to the looper of the thread that builds the activity, so posted
	 * runnables run on that thread.
	 */
	private Handler animationSplash = new Handler();
}
