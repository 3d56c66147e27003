/*
 * Sets up the process at startup and follows it between foreground and background. On creation it
 * registers broadcast receivers, converts an unencrypted Realm file to an encrypted one once,
 * installs the encrypted default Realm configuration, fetches the push token and records every
 * activity in ActivityController. Process lifecycle callbacks stop the native GSSc service and the
 * device and camera listeners when the app leaves the foreground. When it returns they start them
 * again, or relaunch from SplashScreen after an absence of 60 to 89 whole minutes. Uncaught
 * exceptions reach onCaughtException through DefenseCrash, which logs and reports them and offers
 * a dialog to continue, exit or email the log.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.android.tony.defenselib.DefenseCrash;
import com.android.tony.defenselib.handler.IExceptionHandler;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.RemotePlayback.PushRemotePlaybackActivity;
import com.cydenex.mCamView2.RemotePlayback.RemotePlaybackGetter;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.ActivityController;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.EmailIntentBuilder;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.SVCameraOnlineStatusListener;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.Migration;
import com.cydenex.widget.HouseModeWidgetConfigureActivity;
import com.cydenex.widget.StartActionActivity;
import com.cydenex.widget.liveVideo.LiveVideoWidgetConfigureActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyApplication extends MultiDexApplication implements IExceptionHandler, LifecycleObserver {

    /**
     * Shared by the default configuration in onCreate and by the one-time copy in encryptionRealm,
     * so both open the file at the same schema version with the same Migration.
     */
    final int schemaVersion = 41;
    /**
     * Set from the most recently created activity and cleared on every move to the background;
     * while true, a return to the foreground never takes the relaunch path.
     */
    private boolean doNotRestartApp = false;
    /**
     * Wall-clock millis of the last move to the background, or 0 before the first one and after
     * each return; 0 makes onAppForegrounded skip the elapsed-time check.
     */
    private long backgroundTime = 0;
    /**
     * Filled only by killOtherApp, which appends BuildConfig.APPs again on every call, so repeated
     * calls leave repeated entries.
     */
    private ArrayList<String> Apps = new ArrayList<>();
    public static boolean isAppInForeground;
    public static boolean isInPictureInPictureMode;

    @Override
    protected void attachBaseContext(Context base) {
        // DefenseCrash is installed here, before onCreate runs, with this class as its
        // IExceptionHandler, so exceptions thrown during the rest of startup also reach
        // onCaughtException.
        super.attachBaseContext(base);
        DefenseCrash.initialize(this);
        DefenseCrash.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SplashScreen.isTablet = AppUtils.isTabletVersion(this);
        // The connectivity receiver is a shared singleton registered on the application context,
        // so it stays registered for the life of the process.
        CheckInternet appReceiver = CheckInternet.getInstance();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(appReceiver, filter2);
        // From Android O, implicit broadcasts such as ACTION_USER_PRESENT are not delivered to
        // receivers declared in the manifest, so this one is registered at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(ActionReceiver.getInstance(), filter);
        }

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // Without a handler, RxJava passes undeliverable errors to the thread's uncaught-exception
        // handler; this only prints them instead.
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
        Realm.init(this);
        // The one-time conversion has to run after Realm.init and before the encrypted default
        // configuration is set, because an unencrypted file cannot be opened with the key. The
        // flag is saved even when no file existed, so a fresh install creates an encrypted file
        // from the start.
        if (!getEncryptRealmStatus()) {
            encryptionRealm();
            doSvaeEncryptRealmStatus();
        }

        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().
                schemaVersion((long) schemaVersion).
                migration(new Migration()).
                modules(Realm.getDefaultModule()).
                allowQueriesOnUiThread(true).
                allowWritesOnUiThread(true).
                encryptionKey(getKey()).
                build());

        // Runs while the gateway-info flag is set: within one transaction each stored account,
        // saved password and password of every CameraInfo goes through the same AESUtils transform
        // that encryptGatewayInfo applies, and the flag is cleared inside the same transaction.
        // Null fields are left as they are.
        if (AppUtils.isGatewayInfoEncrypt(this)) {
            LogUtils.i("EricTest", "onCreate: decrypt gateway data...");
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction(r -> {
                RealmResults<CameraInfo> results = r.where(CameraInfo.class).findAll();
                for (CameraInfo data : results) {
                    if (data.getSave_account() != null) {
                        data.setSave_account(AESUtils.encryptDecryptStringForStart(data.getSave_account().getBytes()));
                    }
                    if (data.getSave_password() != null) {
                        data.setSave_password(AESUtils.encryptDecryptStringForStart(data.getSave_password().getBytes()));
                    }
                    if (data.getPassword() != null) {
                        data.setPassword(AESUtils.encryptDecryptStringForStart(data.getPassword().getBytes()));
                    }
                }
                AppUtils.saveDisableGatewayInfoEncrypt(this);
            });
            realm.close();
            LogUtils.i("EricTest", "onCreate: decrypt gateway data finish...");
        }
        
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        // The token arrives asynchronously; on failure SplashScreen.registrationId keeps whatever
        // value it already had.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.e("EricTest", "get push token failed...\nNeed to fix now!!!!!!!!!!!!!!!!!!");
                return;
            }

            SplashScreen.registrationId = task.getResult();
        });

        isInPictureInPictureMode = false;

        GSScNativeManager.getInstance().setApplicationContext(this);
        NewHomeListPage.app_name = AppUtils.getAppLable(this);
        LogUtils.enableSVDebugLog(false);
        RemotePlaybackGetter.getInstance().setContext(this);
        // Every created activity is added to ActivityController and every destroyed one removed,
        // so its size tells onAppForegrounded and showErrorDialog whether any screen is alive.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                ActivityController.getInstance().addActivity(activity);
                doNotRestartApp = checkDontRestartAppClass(activity);
                // The native service is started here for any activity other than the message,
                // camera list, house-mode widget and splash screens, and only when it is not
                // already running.
                if (activity.getClass() != MessageReceivedActivity.class && activity.getClass() != CameraListActivity.class && !(activity.getClass() == HouseModeWidgetConfigureActivity.class)) {
                    if (!GSScNativeManager.getInstance().isRunning() && activity.getClass() != SplashScreen.class)
                        loadGssc();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityController.getInstance().removeActivity(activity);
            }
        });

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // A device whose manufacturer contains one fixed string, whose hardware contains another
        // and which runs API level 19 sets SplashScreen.isFermaxCustomTablet; all three must
        // match.
        if (Build.MANUFACTURER.toLowerCase().contains("softwinner") && Build.HARDWARE.toLowerCase().contains("sun8i")) {
            if (Build.VERSION.SDK_INT == 19) {
                SplashScreen.isFermaxCustomTablet = true;
                Log.d("EricTest", "This is Fermax Custom Tablet");
            }
        }
    }

    private void encryptGatewayInfo(Realm realm) {
        RealmResults<CameraInfo> results = realm.where(CameraInfo.class).findAll();
        for (CameraInfo data : results) {
            if (data.getSave_account() != null) {
                data.setSave_account(AESUtils.encryptDecryptStringForStart(data.getSave_account().getBytes()));
            }
            if (data.getSave_password() != null) {
                data.setSave_password(AESUtils.encryptDecryptStringForStart(data.getSave_password().getBytes()));
            }
            if (data.getPassword() != null) {
                data.setPassword(AESUtils.encryptDecryptStringForStart(data.getPassword().getBytes()));
            }
        }
        AppUtils.saveGatewayInfoEncrypt(this);
    }

    /**
     * Returns true for the call, push-playback, message and widget entry screens, and for any
     * class whose string form contains "widget"; a null activity gives false.
     */
    private boolean checkDontRestartAppClass(Activity activity) {
        if (activity != null) {
            return (activity.getClass() == StartActionActivity.class ||
                    activity.getClass() == IncomingCallPage.class ||
                    activity.getClass() == PushRemotePlaybackActivity.class ||
                    activity.getClass() == HouseModeWidgetConfigureActivity.class ||
                    activity.getClass() == LiveVideoWidgetConfigureActivity.class ||
                    activity.getClass() == MessageReceivedActivity.class || activity.getClass().toString().contains("widget"));
        } else {
            return false;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        isAppInForeground = true;
        if (backgroundTime > 0 && !doNotRestartApp && ActivityController.getInstance().getActivityListSize() != 0) {
            // convert truncates, so 59 minutes 59 seconds gives 59 and resumes normally. 75
            // minutes gives 75 and relaunches. 120 minutes gives 120 and also resumes normally,
            // because only 60 through 89 take the relaunch branch.
            long delta = TimeUnit.MINUTES.convert(System.currentTimeMillis() - backgroundTime, TimeUnit.MILLISECONDS);
            // After 60 to 90 minutes in the background, restart the app from the splash screen
            if (delta >= 60 && delta < 90) {
                ZwaveDeviceUpdateListener.instance().stopAutoUpdate();
                SVCameraOnlineStatusListener.instance().stopListener();
                // The listeners and the native service are stopped and their static flags reset
                // before the alarm fires, so the relaunched SplashScreen starts them from a clean
                // state.
                SplashScreen.end_6039_thread = true;
                SplashScreen.NativeGSSc_is_running = false;
                GSScNativeManager.getInstance().stopGSSc();
                Intent mStartActivity = new Intent(this, SplashScreen.class);
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // FLAG_CANCEL_CURRENT replaces any pending intent with the same request code, and
                // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
                PendingIntent mPendingIntent = PendingIntent.getActivity(this, 123456, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                if (mgr != null) {
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis(), mPendingIntent);
                }
                // Finishing every tracked activity clears the old task; the alarm set for the
                // current time then opens SplashScreen in a new task.
                ActivityController.getInstance().deleteAllActivity();
            } else {
                GSScNativeManager.getInstance().startGSSc();
                ZwaveDeviceUpdateListener.instance().startAutoUpdate();
                SVCameraOnlineStatusListener.instance().startListener();
            }
        } else {
            GSScNativeManager.getInstance().startGSSc();
            ZwaveDeviceUpdateListener.instance().startAutoUpdate();
            SVCameraOnlineStatusListener.instance().startListener();
        }
        backgroundTime = 0;
        Log.d("EricTest", "MyApplication App in foreground");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        isAppInForeground = false;
        // Cleared here so the next return is judged only by activities created after this point.
        doNotRestartApp = false;
        backgroundTime = System.currentTimeMillis();
        // In picture-in-picture mode the video stays visible, so the native service and listeners
        // keep running even though the process is in the background.
        if (!isInPictureInPictureMode) {
            ZwaveDeviceUpdateListener.instance().stopAutoUpdate();
            SVCameraOnlineStatusListener.instance().stopListener();
            GSScNativeManager.getInstance().stopGSSc();
        }
        Log.d("EricTest", "MyApplication App in background");
    }

    private byte[] getKey() {
        // 16 characters, repeated four times by getRealmKey into the 64-byte Realm key
        return getRealmKey("KEY_PLACEHOLDER_");
    }


    /**
     * For each package in BuildConfig.APPs other than this one that is installed, sends an
     * explicit "killapp" broadcast to that package's StopReceiver with this package name as the
     * extra. It waits 10 ms before each send and prints the stack trace for packages that are not
     * found.
     */
    private void killOtherApp() {
        Apps.addAll(Arrays.asList(BuildConfig.APPs));

        for (String appPackName : Apps) {
            if (appPackName.equals(getPackageName()))
                continue;
            //检查该packName 是否存在
            try {

                ApplicationInfo ai = getPackageManager().getApplicationInfo(appPackName, PackageManager.GET_META_DATA);
                if (ai != null) {
                    Intent intent = new Intent(new Intent(this, StopReceiver.class));

                    //发送广播

                    intent.setComponent(new ComponentName(ai.packageName, "com.cydenex.mCamView2.StopReceiver"));
                    intent.setAction("killapp");
                    intent.putExtra("package", getPackageName());
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                    }
                    sendBroadcast(intent);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The native service is started only when ProcessKiller.killProcess reports success; a false
     * result, an IOException or an interruption leaves it stopped and is only logged.
     */
    private void loadGssc() {
        ProcessKiller km = new ProcessKiller(getPackageName(), getApplicationContext());
        try {
            if (km.killProcess(getApplicationContext(), 3)) {
                GSScNativeManager.getInstance().startGSSc();
            } else LogUtils.e("MyApplication", "failed kill");
        } catch (IOException ioException) {
            LogUtils.e("MyApplication", ioException.toString());
            ioException.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is shown on the last activity in ActivityController. The message and the emailed
     * trace have two fixed substrings replaced by "???". Continue dismisses the dialog, Exit calls
     * closeApp, and the neutral button builds an email from the device information and the full
     * stack trace. With no activity alive there is nothing to show a dialog on, so the app is
     * closed at once.
     */
    private void showErrorDialog(Throwable er, StringWriter sw) {
        if (ActivityController.getInstance().getActivityListSize() > 0) {
            new AlertCustomDialog(ActivityController
                    .getInstance()
                    .getActivityLast())
                    .setTitle("Error")
                    .setMessage("Something went wrong. Please try again, or restart the app.\n\nError messages:\n" +
                            String.valueOf(er.getMessage()).replace("cydenex", "???").replace("mCamView", "???"))
                    .setPositiveButton(R.string.continues, null)
                    .setNegativeButton(R.string.exit, (dialot, i) -> closeApp())
                    .setNeutralButton(R.string.schedule_sendemail, (dailog, i) ->
                            EmailIntentBuilder.from(getApplicationContext())
                                    .to("error-report@reports.example")
                                    .subject("Error report")
                                    .body("Dear Developers,\nDevice Information:"
                                            + AppUtils.getDeviceInformation()
                                            + "\nplease check the following error log:\n"
                                            + sw.toString().replace("cydenex", "???").replace("mCamView", "???")
                                            + "\n\nApp package name:com.brivetor.CameraIppatsu2\n\nApp versionCode:35\n\nApp versionName:1.3.4\nIs samsung Exynos CPU:"
                                            + SplashScreen.isSamsungExynos)
                                    .start())
                    .setCancelable(true)
                    .create()
                    .show();
        } else {
            closeApp();
        }
    }

    /**
     * Stops the Z-Wave updater and resets the SplashScreen thread flags first, then finishes every
     * app task; a failure there is printed and does not stop the shutdown.
     */
    private void closeApp() {
        ZwaveDeviceUpdateListener.instance().stopAutoUpdate();
        SplashScreen.end_6039_thread = true;
        SplashScreen.NativeGSSc_is_running = false;
        try {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> tasks = new ArrayList<>(am.getAppTasks());

            for (ActivityManager.AppTask task : tasks) {
                task.finishAndRemoveTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The native library is ended before the process is killed, and System.exit is the
        // fallback if killProcess returns.
        NativeGSSc.native_end();
        NativeGSSc.endThread(1);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    /**
     * Opens the existing unencrypted file with the same schema and migration, writes an encrypted
     * copy to a temporary file under getKey, closes and deletes the original, then renames the
     * copy to the original name. The instance must be closed before deleteRealm, which cannot
     * delete a file that is still open.
     */
    private void encryptionRealm() {
        Log.e("MyApplication", "call encryptionRealm - 0");
        if (new File(getFilesDir(), "default.realm").exists()) {
            RealmConfiguration localRealmConfig = new RealmConfiguration.Builder()
                    .name("default.realm")
                    .schemaVersion((long) schemaVersion)
                    .migration(new Migration())
                    .modules(Realm.getDefaultModule())
                    .build();

            Log.e("MyApplication", "call encryptionRealm - 1");
            Realm localRealm = Realm.getInstance(localRealmConfig);
            Log.e("MyApplication", "call encryptionRealm - 2");
            // 原来的localRealm复制到encryptedRealm
            File encryptedRealmFile = new File(getFilesDir(), "DataStoreTemp.realm");
            localRealm.writeEncryptedCopyTo(encryptedRealmFile, getKey());
            Log.e("MyApplication", "call encryptionRealm - 3");
            localRealm.close();
            Log.e("MyApplication", "call encryptionRealm - 4");

            // 移除原来的realm
            Realm.deleteRealm(localRealmConfig);
            Log.e("MyApplication", "call encryptionRealm - 5");

            // 将rename命名成realm
            File rename = new File(getFilesDir(), "DataStoreTemp.realm");
            Log.e("MyApplication", "call encryptionRealm - 6");
            rename.renameTo(new File(getFilesDir(), "default.realm"));
            Log.e("MyApplication", "call encryptionRealm - 7");
        } else {
            Log.e("MyApplication", "not have default.realm -> your first use this APP");
        }
    }

    private boolean getEncryptRealmStatus() {
        SharedPreferences prefs = getSharedPreferences("encryptRealmStatus", Context.MODE_PRIVATE);
        // The flag lives in its own preferences file and defaults to false, so it is false on
        // first launch and after app data is cleared.
        Log.e("MyApplication", "getEncryptRealmStatus = " + prefs.getBoolean("status", false));
        return prefs.getBoolean("status", false);
    }

    public void doSvaeEncryptRealmStatus() {
        Log.e("MyApplication", "call doSvaeEncryptRealmStatus -> save true");
        SharedPreferences prefs = getSharedPreferences("encryptRealmStatus", Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is on disk before onCreate goes on to open the
        // encrypted file.
        prefs.edit().putBoolean("status", true).commit();
    }


    /**
     * Concatenates str four times and encodes it with the platform default charset, so the key
     * length is four times the encoded length of str; Realm accepts only a 64-byte key.
     */
    public static byte[] getRealmKey(String str) {
        String KEY_GARBAGE = "";
        for (int i = 0; i < 4; i++)
            KEY_GARBAGE += str;
        return KEY_GARBAGE.getBytes();
    }

    @Override
    public void onCaughtException(Thread thread, Throwable er, boolean b, boolean b1) throws Throwable {
        StringWriter sw = new StringWriter();
        er.printStackTrace(new PrintWriter(sw));
        LogUtils.e("Error log", sw.toString());
        AppErrorReporter.reportExection(AppUtils.getDeviceInformation() + sw.toString());
        showErrorDialog(er, sw);
    }
}
