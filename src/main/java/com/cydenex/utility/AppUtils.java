/*
 * Static helpers for an Android camera app. Most methods read and write small flags and per-camera
 * values in SharedPreferences, with each setting in its own preference file named by one of the
 * constants below. The rest wrap platform services (Wi‑Fi, alarms, foreground services, codecs,
 * Bluetooth, package info) or format bytes and strings. The methods that take no Context read the
 * static mContext1, which only isFistInstall and showDialog assign, so one of those must run
 * before them. Starting and stopping services is gated by static fields on SplashScreen and on the
 * service classes, which these helpers read and, when stopping, clear.
 */
package com.cydenex.utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.ArraySet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.mCamView2.AlarmInitReceiver;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.KeepAliveService;
import com.cydenex.mCamView2.MqttBackgroundService;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.StopNotificationReceiver;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.widget.HouseModeWidget;
import com.cydenex.widget.liveVideo.LiveVideoWidget;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AppUtils {
    private static String _TAG = "AppUtils";
    private static final String EU_FONT = "fonts/gotham_book_regular.otf";
    private static final String GEN_FONT = "fonts/HELVETICANEUELTPRO-TH.ttf";
    private static final String firstInstallfrag = "firstIntall";
    private static final String showDialogData = "showDialog";
    private static final String APPVISION = "AppVision";
    private static final String currentCameraIdFlag = "CurrentCameraId";
    private static final String cameraListSortedfrag = "SortedCameraList";
    private static final String cameraListkey = "sortedCameraList";
    private static final String cameraIdkey = "currentCameraId";
    private static final String downloadFileListfrag = "DownloadFileList";
    private static final String key = "downloadFileList";
    private static final String ABUSTermsOfUse = "AppTermsApply";
    private static final String GatewayInfoEncrypt = "GatewayInfoEncrypt";
    private static final String houseModeEnableFlag = "HouseModeEnableFlag";
    private static final String allPushCheckFlag = "allPushCheckFlag";
    private static final String skipFwVer = "skipFwVer";
    private static final String firmwareUpgradeHelperExtension = "firmwareUpgradeHelperExtension";
    private static final String RateAppFirstRunTime = "AppFirstRunTime";
    private static final String RateApp = "AppRateApply";
    /**
     * Codes produced by getSecurity. checkWiFiConnectIsSafe treats PSK and EAP as secured and NONE
     * and WEP as not secured.
     */
    private static final int SECURITY_NONE = 0;
    private static final int SECURITY_WEP = 1;
    private static final int SECURITY_PSK = 2;
    private static final int SECURITY_EAP = 3;
    private static final String RateAppLater = "AppRateLater";
    private static final String notShowWakeupIntervalWarning = "AppWakeUpWarningApply";
    private static final String DoorbellPush = "DoorbellPushApply";
    /**
     * Preference handles cached in static fields. Every method that uses one first reassigns it
     * from the context, so a field only holds whichever file was opened last. firstInstall also
     * ends up pointing at the APPVISION file after saveAppVison or isAppUpdate.
     */
    private static SharedPreferences ShowVideolocaldialog;
    private static SharedPreferences firstInstall;
    /**
     * Context shared by every context-less method here, such as the download list, the current
     * camera, house mode, the push flags and the sorted list. It stays null, and those methods
     * throw NullPointerException, until isFistInstall or showDialog has run.
     */
    public static  Context mContext1;
    private static SharedPreferences cameraListSorted;
    private static SharedPreferences currentCameraData;
    private static SharedPreferences downloadFileList;
    /**
     * Single map returned by getSortedCameraList. It is filled in place on each call and never
     * cleared, so callers share it and see keys left by earlier reads.
     */
    private static final HashMap<String, String> sortedCameraList = new HashMap<>();
    private static final String AlarmReciveLastTime = "AlarmReciveLastTime";
    private static final String DoorbellReciveLastTime= "DoorbellReciveLastTime";
    private static final String fastLoginFlag = "fastLoginFlag";
    private static final String SortGateway = "SortGatewayApply";
    private static final String SCENEUPDATE = "SceneConvertPushImage";
    /**
     * Version assumed by isAppUpdate when no version name has been stored yet.
     */
    private static final String DEFAULT_VISION = "2.1.0";
    private static final String mCamViewImportDone = "mCamViewImportDone";
    private static final String improvePushNotification = "improvePushNotification";
    private static final String DEVICEPUSH = "DeviceConvertPushStatus";
    private static final String fixedIpfun = "fixedIpfun";

    /**
     * Masks each nibble after the shift, so sign extension does not matter. For example,
     * (byte)0xAB is -85, b >> 4 is -6, and -6 & 0xf is 10, giving 'A'. Then b & 0xf is 11, giving
     * 'B', and the result is "AB".
     */
    public static String toHex(byte b) {
        return "" + "0123456789ABCDEF".charAt(0xf & b >> 4) + "0123456789ABCDEF".charAt(b & 0xf);
    }

    public static void saveFixedIpfun(Context context, String camid, String info) {
        context.getSharedPreferences(fixedIpfun,
                Context.MODE_PRIVATE).edit().putString(camid, info).apply();
    }

    public static int getFixedIpfunOption(Context context, String camid) {
        SharedPreferences setting = context.getSharedPreferences(fixedIpfun,
                Context.MODE_PRIVATE);
        //preventing crash when nothing is saved
        if(setting.getString(camid,"").equals("")){
            // A missing entry reads as option 0 rather than reaching the parse below.
            return 0;
        }
        return Integer.valueOf(setting.getString(camid, "").split("-")[0]);
    }

    public static String getFixedIpfunValue(Context context, String camid) {
        SharedPreferences setting = context.getSharedPreferences(fixedIpfun,
                Context.MODE_PRIVATE);
        String info = setting.getString(camid, "");
        if(!info.isEmpty() && info.split("-").length>1){
            return info.split("-")[1];
        }
        return "";
    }

    /**
     * Builds a copy of record b that is 6 bytes longer (8 when reverse is set). Every byte of b
     * except its last is copied, and the new tail is appended: an optional 0, type 11, an optional
     * 0, length 4, the four bytes of ip, and 0xFE. b must hold at least 4 bytes, because its bytes
     * 2 and 3 are overwritten in place before copying.
     */
    public static byte[] addFixedIp(boolean reverse, byte[] b,int ip) {
        int length = 0;
        if(reverse) {
            length = b.length + 8;
        } else {
            length = b.length + 6;
        }
        byte[] new_b_zwave = new byte[length];
        ByteBuffer b_record = ByteBuffer.allocate(new_b_zwave.length);

        // Additive operators bind tighter than shift and &, so both bytes come from (total length
        // - 4) as a big-endian 16-bit size. For a 10-byte b without reverse, the total is 16 and
        // the size is 12, so b[2] = 0 and b[3] = 12.
        byte extra_size = (byte)(b_record.remaining() - 4 >> 8);
        byte size = (byte)(b_record.remaining() - 4 & 0xFF);
        // The size is written into the caller's array before the copy, so the copied header
        // already carries the new length and the caller's b is changed as a side effect.
        b[2] = extra_size;
        b[3] = size;
        // Byte counts add up to the allocated size. Without reverse that is (len - 1) + 1 + 1 + 4
        // + 1 = len + 6. With reverse the two extra zero bytes make it len + 8, so the buffer ends
        // exactly full.
        b_record.put(b, 0, b.length - 1);
        if(reverse) {
            byte apply = 0;
            b_record.put(apply);
        }
        byte type = 11;
        b_record.put(type);
        if(reverse) {
            byte extra_length = 0;
            b_record.put(extra_length);
        }
        byte length_value = 4;
        b_record.put(length_value);
        // ByteBuffer writes big-endian by default, so the highest byte of ip comes first.
        b_record.putInt(ip);
        byte value_end = -2;//0xFE
        b_record.put(value_end);
        return b_record.array();
    }

    public static long getFixedIpfunIntValue(Context context,String mac){
        SharedPreferences zwaveSettings = context.getSharedPreferences(fixedIpfun,
                Context.MODE_PRIVATE);
        long dns = 0;
        String info = zwaveSettings.getString(mac, "");
        if(!info.isEmpty() && info.split("-").length>1){
            String[] temp = info.split("-")[1].split("\\.");
            for (int i=0;i<temp.length;i++){
                // Math.pow makes the product a double. The compound += narrows it back to long,
                // which is exact for octets up to 255. A non-numeric octet throws
                // NumberFormatException.
                dns += Integer.parseInt(temp[i])*(Math.pow(256, 3-i));
            }
        }
        return dns;
    }

    
    /**
     * Remembers one firmware version per camera id. The getter returns "" when none is stored, and
     * the remove method commits synchronously and reports whether the write succeeded.
     */
    public static void saveCameraSkipFwVer(Context context, String camId, String fwVer)
    {
        context.getSharedPreferences(skipFwVer, Context.MODE_PRIVATE).edit().putString(camId, fwVer).apply();
    }

    public static boolean removeCameraSkipFwVer(Context context, String camId)
    {
        return context.getSharedPreferences(skipFwVer, Context.MODE_PRIVATE).edit().remove(camId).commit();
    }

    public static String getCameraSkipFwVer(Context context, String camId)
    {
        return context.getSharedPreferences(skipFwVer, Context.MODE_PRIVATE).getString(camId, "");
    }

    /**
     * Stores both values as one comma-joined string per model id: pId 3 and pPw 1 give "3,1". The
     * getter returns that string, or "" when nothing is stored.
     */
    public static void saveBeforeFwUpgradeCameraStatus(Context context, String modelId, int pId, int pPw)
    {
        context.getSharedPreferences(firmwareUpgradeHelperExtension, Context.MODE_PRIVATE).edit().putString(modelId, pId + "," + pPw).apply();
    }

    public static boolean removeBeforeFwUpgradeCameraStatus(Context context, String modelId)
    {
        return context.getSharedPreferences(firmwareUpgradeHelperExtension, Context.MODE_PRIVATE).edit().remove(modelId).commit();
    }

    public static String getBeforeFwUpgradeCameraStatus(Context context, String modelId)
    {
        return context.getSharedPreferences(firmwareUpgradeHelperExtension, Context.MODE_PRIVATE).getString(modelId, "");
    }

    /**
     * Collects the model ids that have a stored entry, in the iteration order of the map returned
     * by getAll. An empty store gives an empty list.
     */
    public static ArrayList<String> getBeforeFwUpgradeCameraList(Context context)
    {
        ArrayList<String> tData = new ArrayList<>();
        Map<String, ?> allEntries = context.getSharedPreferences(firmwareUpgradeHelperExtension, Context.MODE_PRIVATE).getAll();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            tData.add(entry.getKey().toString());
        }
        return tData;
    }
    
    /**
     * The alarm time is kept as a long that defaults to 0. The doorbell time below is kept as a
     * string that defaults to "".
     */
    public static void setAlarmReciveLastTime(Context context, long timeStamp) {
        context.getSharedPreferences(AlarmReciveLastTime, Context.MODE_PRIVATE).edit().putLong(AlarmReciveLastTime, timeStamp).apply();
    }

    public static long getAlarmReciveLastTime(Context context) {
        return context.getSharedPreferences(AlarmReciveLastTime, Context.MODE_PRIVATE).getLong(AlarmReciveLastTime, 0);
    }

    public static void setDoorbellReciveLastTime(Context context, String time) {
        context.getSharedPreferences(DoorbellReciveLastTime, Context.MODE_PRIVATE).edit().putString(DoorbellReciveLastTime, time).apply();
    }

    public static String getDoorbellReciveLastTime(Context context) {
        return context.getSharedPreferences(DoorbellReciveLastTime, Context.MODE_PRIVATE).getString(DoorbellReciveLastTime, "");
    }

    public static void setFastLoginFlag(Context context, String flag){
        context.getSharedPreferences(fastLoginFlag, Context.MODE_PRIVATE).edit().putString(fastLoginFlag, flag).apply();
    }

    public static String getFastLoginFlag(Context context) {
        return context.getSharedPreferences(fastLoginFlag, Context.MODE_PRIVATE).getString(fastLoginFlag, "");
    }

    public static void saveCamViewImport(Context context) {
        context.getSharedPreferences(mCamViewImportDone, Context.MODE_PRIVATE).edit().putBoolean(mCamViewImportDone, true).apply();
    }

    /**
     * Both this flag and the import flag default to false. startBackgroundService and
     * startMqttBackgroundService return early while the improve-push flag is false.
     */
    public static boolean isImprovePush(Context context) {
        return context.getSharedPreferences(improvePushNotification, Context.MODE_PRIVATE).getBoolean(improvePushNotification, false);
    }

    public static void saveImprovePushFlag(Context context, boolean flag) {
        context.getSharedPreferences(improvePushNotification, Context.MODE_PRIVATE).edit().putBoolean(improvePushNotification, flag).apply();
    }

    public static boolean isCamViewImport(Context context) {
        return context.getSharedPreferences(mCamViewImportDone, Context.MODE_PRIVATE).getBoolean(mCamViewImportDone, false);
    }

    /**
     * Besides reading the flag, which defaults to true, this sets mContext1 so that the
     * context-less helpers can be used afterwards.
     */
    public static boolean isFistInstall(Context context) {
        mContext1 = context;
        firstInstall = context.getSharedPreferences(firstInstallfrag, Context.MODE_PRIVATE);
        return firstInstall.getBoolean("isFirstIn", true);
    }

    /**
     * commit writes synchronously, so the flag is on disk before the next launch check reads it.
     */
    public static void saveFirstInstall(Context context) {
        firstInstall = context.getSharedPreferences(firstInstallfrag, Context.MODE_PRIVATE);
        firstInstall.edit().putBoolean("isFirstIn", false).commit();
    }

    /**
     * Also sets mContext1. Defaults to true until noShowDialog stores false, and
     * showRecordingDialog stores true again.
     */
    public static boolean showDialog(Context context) {
        mContext1 = context;
        ShowVideolocaldialog = context.getSharedPreferences(showDialogData, Context.MODE_PRIVATE);
        return ShowVideolocaldialog.getBoolean("showdialog", true);
    }

    public static void noShowDialog(Context context) {
        ShowVideolocaldialog = context.getSharedPreferences(showDialogData, Context.MODE_PRIVATE);
        ShowVideolocaldialog.edit().putBoolean("showdialog", false).commit();
    }

    public static void showRecordingDialog(Context context) {
        ShowVideolocaldialog = context.getSharedPreferences(showDialogData, Context.MODE_PRIVATE);
        ShowVideolocaldialog.edit().putBoolean("showdialog", true).commit();
    }

    /**
     * Stores the current package version name. isAppUpdate compares against it later, so calling
     * this after an update makes isAppUpdate return false again.
     */
    public static void saveAppVison(Context context) {
        String AppVision = getSoftwareVersion(context);
        firstInstall = context.getSharedPreferences(APPVISION, Context.MODE_PRIVATE);
        firstInstall.edit().putString(APPVISION, AppVision).commit();
    }

    public static void saveApplyABUSTerm(Context context) {
        context.getSharedPreferences(ABUSTermsOfUse, Context.MODE_PRIVATE).edit().putBoolean(ABUSTermsOfUse, true).apply();
    }

    public static boolean isApplyABUSTerm(Context context) {
        return context.getSharedPreferences(ABUSTermsOfUse, Context.MODE_PRIVATE).getBoolean(ABUSTermsOfUse, false);
    }

    public static void saveGatewayInfoEncrypt(Context context) {
        context.getSharedPreferences(GatewayInfoEncrypt, Context.MODE_PRIVATE).edit().putBoolean(GatewayInfoEncrypt, true).apply();
    }

    public static void saveDisableGatewayInfoEncrypt(Context context) {
        context.getSharedPreferences(GatewayInfoEncrypt, Context.MODE_PRIVATE).edit().putBoolean(GatewayInfoEncrypt, false).apply();
    }

    public static boolean isGatewayInfoEncrypt(Context context) {
        return context.getSharedPreferences(GatewayInfoEncrypt, Context.MODE_PRIVATE).getBoolean(GatewayInfoEncrypt, false);
    }

    /**
     * Records the time only when no time is stored, so repeated calls keep the earliest run time
     * that isNeedShowRateApp measures from.
     */
    public static void saveAppFirstRunTime(Context context) {
        SharedPreferences Rate = context.getSharedPreferences(RateApp, Context.MODE_PRIVATE);
        long AppFirstRunTime = Rate.getLong(RateAppFirstRunTime, 0);
        if (AppFirstRunTime == 0) {
            Rate.edit().putLong(RateAppFirstRunTime, System.currentTimeMillis()).apply();
        }
    }

    /**
     * The rate flag shares the RateApp file with the first-run and later times. Resetting it to
     * false leaves those times in place.
     */
    public static void resetApplyRateApp(Context context) {
        context.getSharedPreferences(RateApp, Context.MODE_PRIVATE).edit().putBoolean(RateApp, false).apply();
    }

    public static void saveApplyRateApp(Context context) {
        context.getSharedPreferences(RateApp, Context.MODE_PRIVATE).edit().putBoolean(RateApp, true).apply();
    }

    public static boolean isApplyRateApp(Context context) {
        return context.getSharedPreferences(RateApp, Context.MODE_PRIVATE).getBoolean(RateApp, false);
    }

    public static void saveSortGateway(Context context) {
        context.getSharedPreferences(SortGateway, Context.MODE_PRIVATE).edit().putBoolean(SortGateway, true).apply();
    }

    public static boolean isSortGateway(Context context) {
        return context.getSharedPreferences(SortGateway, Context.MODE_PRIVATE).getBoolean(SortGateway, false);
    }

    /**
     * Stores the current time under a separate key in the same file. isNeedShowRateApp then waits
     * 10 minutes from this moment.
     */
    public static void saveRateAppLaterTime(Context context) {
        SharedPreferences Rate = context.getSharedPreferences(RateApp, Context.MODE_PRIVATE);
        Rate.edit().putLong(RateAppLater, System.currentTimeMillis()).apply();
    }

    /**
     * Returns true only when a first-run time exists, at least one whole day has passed since
     * then, and either no "later" time is stored or at least 10 minutes have passed since it. With
     * a first run 2 days ago and "later" pressed 5 minutes ago, the result is false, and it
     * becomes true once 10 minutes have passed.
     */
    public static boolean isNeedShowRateApp(Context context) {
        boolean result = false;
        SharedPreferences Rate = context.getSharedPreferences(RateApp, Context.MODE_PRIVATE);
        Date currentTime = new Date();
        long AppFirstRunTime = Rate.getLong(RateAppFirstRunTime, 0);
        if(AppFirstRunTime > 0)
        {
            Date firstRunTime = new Date(AppFirstRunTime);
            long diff = currentTime.getTime() - firstRunTime.getTime();
            // toDays truncates, so 23 hours 59 minutes counts as 0 days and gives false.
            long days = TimeUnit.MILLISECONDS.toDays(diff);
            if(days >= 1)
            {
                long AppRateLaterTime = Rate.getLong(RateAppLater, 0);
                if(AppRateLaterTime == 0)
                {
                    result = true;
                }
                else
                {
                    Date rateLaterTime = new Date(AppRateLaterTime);
                    long min = currentTime.getTime() - rateLaterTime.getTime();
                    result = TimeUnit.MILLISECONDS.toMinutes(min) >= 10;
                }
            }
        }
        return result;
    }

    public static void saveNotShowWakeupWarning(Context context) {
        context.getSharedPreferences(notShowWakeupIntervalWarning, Context.MODE_PRIVATE).edit().putBoolean(notShowWakeupIntervalWarning, true).apply();
    }

    public static boolean isApplyNotShowWakeupWarning(Context context) {
        return context.getSharedPreferences(notShowWakeupIntervalWarning, Context.MODE_PRIVATE).getBoolean(notShowWakeupIntervalWarning, false);
    }

    
	public static void saveApplyDoorbellPush(Context context) {
		context.getSharedPreferences(DoorbellPush, Context.MODE_PRIVATE).edit().putBoolean(DoorbellPush, true).apply();
	}
    
	public static boolean isApplyDoorbellPush(Context context) {
		return context.getSharedPreferences(DoorbellPush, Context.MODE_PRIVATE).getBoolean(DoorbellPush, false);
	}

    /**
     * Returns the versionName from the package manager, or null when the package lookup fails.
     */
    private static String getSoftwareVersion(Context context) {
        String mVersionName = null;

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(_TAG, "Package name not found", e);
            return null;
        }
        mVersionName = packInfo.versionName;

        return mVersionName;
    }

    /**
     * True when the stored version differs from the running one. With nothing stored the
     * comparison is against "2.1.0". A null current version never equals the stored string, so it
     * also gives true.
     */
    public static boolean isAppUpdate(Context context) {
        firstInstall = context.getSharedPreferences(APPVISION, Context.MODE_PRIVATE);
        return !firstInstall.getString(APPVISION, DEFAULT_VISION).equals(getSoftwareVersion(context));
    }

    /**
     * One-time migration markers per camera id. Each defaults to false, and the Done methods set
     * it to true with a synchronous commit.
     */
    public static boolean isSceneConvert(Context context, String camid) {
        return context.getSharedPreferences(SCENEUPDATE, Context.MODE_PRIVATE).getBoolean(camid, false);
    }

    public static void SceneConvertDone(Context context, String camid) {
        context.getSharedPreferences(SCENEUPDATE, Context.MODE_PRIVATE).edit().putBoolean(camid, true).commit();
    }

    public static boolean isDevicePushConvert(Context context, String camid) {
        return context.getSharedPreferences(DEVICEPUSH, Context.MODE_PRIVATE).getBoolean(camid, false);
    }

    public static void DevicePushConvertDone(Context context, String camid) {
        context.getSharedPreferences(DEVICEPUSH, Context.MODE_PRIVATE).edit().putBoolean(camid, true).commit();
    }

     /**
      * Adds one file name to the stored set and returns whether the commit succeeded. Because it
      * is a set, saving the same name twice leaves one entry.
      */
     public static boolean saveDownloadPlaybackFileList(String fileName) {
        downloadFileList = mContext1.getSharedPreferences(downloadFileListfrag, Context.MODE_PRIVATE);
        // Copy the stored set; editing the instance returned by the preferences is not persisted
        Set<String> existedFileList = new HashSet<>(getSavedDownloadList());
        existedFileList.add(fileName);
        return downloadFileList.edit().putStringSet(key, existedFileList).commit();
    }

    /**
     * Returns the stored set, or a new empty ArraySet when none is stored. The stored set comes
     * straight from the preferences, so callers copy it before changing it, as
     * saveDownloadPlaybackFileList does.
     */
    public static Set<String> getSavedDownloadList() {
        downloadFileList = mContext1.getSharedPreferences(downloadFileListfrag, Context.MODE_PRIVATE);
        return downloadFileList.getStringSet(key, null) != null? downloadFileList.getStringSet(key, null) : new ArraySet<String>();
    }

    public static boolean saveCurrentCameraId(String currentCameraId) {
        currentCameraData = mContext1.getSharedPreferences(currentCameraIdFlag, Context.MODE_PRIVATE);
        return currentCameraData.edit().putString(cameraIdkey, currentCameraId).commit();
    }

    /**
     * Returns the stored id, or null when none has been saved.
     */
    public static String getCurrentCameraId() {
        currentCameraData = mContext1.getSharedPreferences(currentCameraIdFlag, Context.MODE_PRIVATE);
        return currentCameraData.getString(cameraIdkey, null) != null? currentCameraData.getString(cameraIdkey, null) : null;
    }

    /**
     * Per-camera boolean that defaults to false. The update and remove methods commit
     * synchronously and return whether the write succeeded.
     */
    public static boolean isHouseModeEnableStatusByCamId(String camId) {
        return mContext1.getSharedPreferences(houseModeEnableFlag, Context.MODE_PRIVATE).getBoolean(camId, false);
    }

    public static boolean updateHouseModeEnableStatusByCamId(String camId, boolean enable) {
        return mContext1.getSharedPreferences(houseModeEnableFlag, Context.MODE_PRIVATE).edit().putBoolean(camId, enable).commit();
    }

    public static boolean removeHouseModeEnableStatusByCamId(String camId) {
        return mContext1.getSharedPreferences(houseModeEnableFlag, Context.MODE_PRIVATE).edit().remove(camId).commit();
    }

    /**
     * Same pattern as the house-mode flag, kept in its own preference file.
     */
    public static boolean isAllPushCheckedByCamId(String camId) {
        return mContext1.getSharedPreferences(allPushCheckFlag, Context.MODE_PRIVATE).getBoolean(camId, false);
    }

    public static boolean updateAllPushCheckedByCamId(String camId, boolean enable) {
        return mContext1.getSharedPreferences(allPushCheckFlag, Context.MODE_PRIVATE).edit().putBoolean(camId, enable).commit();
    }

    public static boolean removeAllPushCheckedByCamId(String camId) {
        return mContext1.getSharedPreferences(allPushCheckFlag, Context.MODE_PRIVATE).edit().remove(camId).commit();
    }

    /**
     * Writes each camera id under its list position as the key "0", "1", … in list order. Keys at
     * positions beyond the new list's size are not removed, so they survive from a longer earlier
     * list.
     */
    public static boolean saveSortedCameraList(ArrayList<CameraData> cameraList) {
        cameraListSorted = mContext1.getSharedPreferences(cameraListSortedfrag, Context.MODE_PRIVATE);
        int i = 0;
        SharedPreferences.Editor editor = cameraListSorted.edit();
        for (CameraData c:cameraList)
        {
            String mac = c.camId;
            editor.putString(String.valueOf(i), mac);
            i++;
        }
        return editor.commit();
    }

    /**
     * Overwrites the single slot at order with this camera's id, and keeps whatever other slots
     * already hold.
     */
    public static boolean addCamera2SortedCameraList(int order, CameraData cameraData) {
        cameraListSorted = mContext1.getSharedPreferences(cameraListSortedfrag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cameraListSorted.edit();
        editor.putString(String.valueOf(order), cameraData.camId);
        return editor.commit();
    }

    /**
     * Copies every stored position→id entry into the shared static map and returns that map. Keys
     * are the position strings, not ints, and the iteration order is that of a HashMap.
     */
    public static HashMap<String,String> getSortedCameraList() {
        Map<String, ?> allEntries = mContext1.getSharedPreferences(cameraListSortedfrag, Context.MODE_PRIVATE).getAll();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            sortedCameraList.put(entry.getKey().toString(),entry.getValue().toString());
        }
        return sortedCameraList;
    }

    /**
     * Same writes as saveSortedCameraList, but apply is asynchronous and gives no success result.
     */
    public static void updateSortedCameraList(ArrayList<CameraData> modifiedCameraList) {
        cameraListSorted = mContext1.getSharedPreferences(cameraListSortedfrag, Context.MODE_PRIVATE);
        int i = 0;
        SharedPreferences.Editor editor = cameraListSorted.edit();
        for (CameraData c:modifiedCameraList)
        {
            String mac = c.camId;
            editor.putString(String.valueOf(i), mac);
            i++;
        }
        editor.apply();
    }

    /**
     * Loads the bundled font each time it is called.
     */
    public static Typeface getTypefaceByCustom(AssetManager asset) {
        return Typeface.createFromAsset(asset, GEN_FONT);
    }

    /**
     * Does nothing when no view in the activity has focus, since the window token is taken from
     * the focused view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest pixel: 16 dp at density 2.75 gives 44.
     */
    public static int convertDpToPixel(float dp, Context context){
        return Math.round(dp * getDensity(context));
    }

    /**
     * Returns a new bitmap scaled by scale on both axes, with filtering. A scale of 0.5 on 200×100
     * gives 100×50, and the source bitmap is left as it is.
     */
    public static Bitmap convertBitmapSmall(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * Uses reflection to read TextView's private cursor resource id and editor, then replaces the
     * editor's two cursor drawables with copies of that resource tinted to color. Any Throwable is
     * swallowed, so the call has no effect where these fields are absent.
     */
    public static void setCursorDrawableColor(EditText editText, int color) {
        try {
            Field fCursorDrawableRes =
                    TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);
            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            Resources res = editText.getContext().getResources();
            drawables[0] = res.getDrawable(mCursorDrawableRes);
            drawables[1] = res.getDrawable(mCursorDrawableRes);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            fCursorDrawable.set(editor, drawables);
        } catch (final Throwable ignored) {
        }
    }

    /**
     * Parses value as a JSON array and maps each element to clazz with Gson. Malformed input, a
     * non-array value or a failing element is only logged, and the list built so far is returned,
     * so the result is never null but may be empty or partial.
     */
    public static <T> List<T> toList( String value, Class<T> clazz ) {
        List<T> list = new ArrayList<>( );
        try {
            JsonArray jArr = new JsonParser().parse( value ).getAsJsonArray();
            for( JsonElement obj : jArr )
            {
                T tmp = new Gson( ).fromJson( obj, clazz );
                list.add( tmp );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Null-safe: a null activity counts as destroyed, just like one that is finishing or already
     * destroyed.
     */
    public static boolean isActivityDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Formats each byte as "0x" plus two lowercase hex digits and a trailing space. Formatter maps
     * negative bytes into 0–255, so {0x01, (byte)0xFE} gives "0x01 0xfe ". The capacity of 5
     * characters per byte matches this output.
     */
    public static String bytesToHexString(byte[] buffer) {
        StringBuilder sb = new StringBuilder(buffer.length * 5);
        Formatter formatter = new Formatter(sb);
        for (byte b : buffer)
        {
            formatter.format("0x%02x ", b);
        }
        return sb.toString();
    }

    /**
     * Falls back to "Unknown" when the application info cannot be found.
     */
    public static String getAppLable(Context context) {
        final PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "Unknown");
        return applicationName;
    }

    /**
     * These two are complements of SplashScreen.isTablet, so exactly one of them is true at any
     * time.
     */
    public static boolean isUsingOldFullPage() {
        return !SplashScreen.isTablet;
    }

    public static boolean isUsingNewFullPageBackBtn() {
        return SplashScreen.isTablet;
    }

    /**
     * Turns the Wi‑Fi gateway address from DhcpInfo into dotted text. DhcpInfo holds the first
     * octet in the low byte, so on little-endian devices the bytes are reversed to put it first.
     * If the address cannot be built, the literal string "null" is returned.
     */
    public static String getHotspotAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int ipAddress = wifiManager.getDhcpInfo().gateway;
        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
            ipAddress = Integer.reverseBytes(ipAddress);
        }
        Log.e("getHotspotAddress", "ipAddress:" + ipAddress + ", ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN):" + ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN));
        // BigInteger gives the minimal two's-complement bytes. A gateway of 0 yields a single
        // byte, which InetAddress.getByAddress rejects because it needs 4 or 16 bytes, so that
        // case ends in the catch below.
        byte[] ipByteArray = BigInteger.valueOf(ipAddress).toByteArray();
        String ipAddressString;
        try {
            ipAddressString = InetAddress.getByAddress(ipByteArray).getHostAddress();
        } catch (UnknownHostException ex) {
            Log.e("getHotspotAddress", "Error getting Hotspot IP address ", ex);
            ipAddressString = "null";
        }
        return ipAddressString;
    }

    public static boolean isSupportOKHttp() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * True unless the model string contains the checked name and the SDK level is at least 11.
     */
    public static boolean isNotSupportForegroundService() {
        return !Build.MODEL.contains("Pixel") || Build.VERSION.SDK_INT < 11;
    }

    /**
     * One line for logs, ending in a newline: manufacturer, model, SDK level, release string and
     * hardware name.
     */
    public static String getDeviceInformation() {
        StringBuilder s = new StringBuilder();
        s.append("manufacturer: ").append(Build.MANUFACTURER);
        s.append(", model: ").append(Build.MODEL);
        s.append(", OS version: ").append(Build.VERSION.SDK_INT);
        s.append(", versionRelease: ").append(Build.VERSION.RELEASE);
        s.append(", hardware: ").append(Build.HARDWARE);
        s.append("\n");
        return s.toString();
    }

    /**
     * Runs cat on /proc/cpuinfo and joins its output read in 1 KB chunks, decoding each chunk with
     * the default charset. An IOException is only logged, so the result is "" or the part read
     * before the failure.
     */
    public static String ReadCPUInfo() {
        String result = "";
        ProcessBuilder cmd;
        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[1024];
            int count;
            while((count = in.read(re)) != -1){
                result = result + new String(re, 0, count);
            }
            in.close();
        } catch(IOException ex){
            ex.printStackTrace();
        }
        return result;
    }

    public static void startCheckMattStatus(final Context context) {
    }

    /**
     * Runs the chained model_id and isEnableDoorbellPush conditions on the default Realm and
     * reports whether any CameraInfo row matches. The Realm instance is opened and closed within
     * the call.
     */
    private static boolean checkNeedMqttServiceStatus() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<CameraInfo> query =
                realm.where(CameraInfo.class).equalTo("model_id", 210)
                .or()
                .equalTo("model_id", 209)
                .or()
                .equalTo("model_id", 214);
        boolean bDoorPush = query.equalTo("isEnableDoorbellPush", 1).findAll().size() > 0;
        realm.close();

        Log.e(_TAG, "checkNeedMqttServiceStatus " + bDoorPush);
        return bDoorPush;
    }

    public static void getAnotherCommands(final CameraData cameraData) {
    }

    // Sends three event-history requests for the camera to the local command port
    private static void sendEventHistoryCommands(CameraData cameraData) {
        // Only a weak reference is held, so once the 100 ms pause has passed the camera object is
        // checked again and nothing is sent if it is gone.
        WeakReference<CameraData> cameraRef = new WeakReference<>(cameraData);
        try {
            Thread.sleep(100);
            if (cameraRef.get() != null) {
                DatagramSocket socket = new DatagramSocket();
                byte[] firstCommand = CameraRequestDataFactory.getEventHistory(cameraRef.get().camId,
                        cameraRef.get().save_account, cameraRef.get().save_password, 0, 1);
                // Each request is built with the same camera id and credentials, and the last
                // argument set to 1, then 2, then 3. All three go over one socket to port 6037 on
                // the local host address.
                socket.send(new DatagramPacket(firstCommand, firstCommand.length, InetAddress.getLocalHost(), 6037));
                // The pauses of 300 ms and then 400 ms between sends space the three requests
                // apart. Changing them changes only the timing, not the content.
                Thread.sleep(300);
                byte[] secondCommand = CameraRequestDataFactory.getEventHistory(cameraRef.get().camId,
                        cameraRef.get().save_account, cameraRef.get().save_password, 0, 2);
                socket.send(new DatagramPacket(secondCommand, secondCommand.length, InetAddress.getLocalHost(), 6037));
                Thread.sleep(400);
                byte[] thirdCommand = CameraRequestDataFactory.getEventHistory(cameraRef.get().camId,
                        cameraRef.get().save_account, cameraRef.get().save_password, 0, 3);
                socket.send(new DatagramPacket(thirdCommand, thirdCommand.length, InetAddress.getLocalHost(), 6037));
                socket.close();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Clears the reference and logs on every path, including after an exception.
            cameraRef.clear();
            Log.d(_TAG, "getAnotherCommands: send command done...");
        }
    }

    /**
     * Stops the Z‑Wave auto update, the camera online-status listener and the native GSSc manager.
     * It then sets the end_6039_thread flag on SplashScreen, and only after that finishes and
     * removes every task of the app.
     */
    public static void stopApplication(Activity activity) {
        ZwaveDeviceUpdateListener.instance().stopAutoUpdate();
        SVCameraOnlineStatusListener.instance().stopListener();
        GSScNativeManager.getInstance().stopGSSc();
        SplashScreen.end_6039_thread = true;
        try {
            ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // The task list is copied before iterating, so removing tasks cannot disturb the loop.
            // Any exception is logged and the remaining shutdown is skipped.
            List<ActivityManager.AppTask> tasksList = new ArrayList<>(manager.getAppTasks());
            for (ActivityManager.AppTask task:tasksList ) {
                task.finishAndRemoveTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false whenever Play Services is not fully available. A dialog (request code 2404) is
     * shown only when the error is one the user can resolve.
     */
    public static boolean checkHasGoogleService(Activity activity) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(activity, resultCode, 2404).show();
            }
            return false;
        }
        return true;
    }

    public static void startSettingsPage(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }

    /**
     * Starts KeepAliveService only when no instance is recorded, the custom-tablet flag is off and
     * the improve-push flag is on. On API 26 and above it must be started as a foreground service,
     * which then has to call startForeground promptly.
     */
    public static void startBackgroundService(Context context){
        if(KeepAliveService.instance == null && !SplashScreen.isFermaxCustomTablet){
            if(!isImprovePush(context))
                return;
            Intent intent = new Intent(context.getApplicationContext(), KeepAliveService.class);
            if(Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent);
            }
            else {
                context.startService(intent);
            }
        }
        else {
            // This log line is also reached when only the custom-tablet flag blocked the start,
            // not just when an instance exists.
            LogUtils.d("DebugTrace", "startBackgroundService: KeepAliveService.instance != null so return...");
        }
    }

    /**
     * Stops the foreground state (removing its notification), stops the service and clears the
     * static instance, so a later startBackgroundService can start it again.
     */
    public static void disableBackgroundService() {
        if(KeepAliveService.instance != null && !SplashScreen.isFermaxCustomTablet){
            KeepAliveService.instance.stopForeground(true);
            KeepAliveService.instance.stopSelf();
            KeepAliveService.instance = null;
        }
    }

    /**
     * Same gating and start logic as startBackgroundService, applied to MqttBackgroundService.
     */
    public static void startMqttBackgroundService(Context context){
        if(MqttBackgroundService.instance == null && !SplashScreen.isFermaxCustomTablet) {
            if(!isImprovePush(context))
                return;
            Intent intent = new Intent(context.getApplicationContext(), MqttBackgroundService.class);
            if(Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent);
            }
            else {
                context.startService(intent);
            }
        }
        else {
            LogUtils.d(_TAG, "startBackgroundService: MqttBackgroundService.instance != null so return...");
        }
    }

    /**
     * Mirrors disableBackgroundService for MqttBackgroundService, including clearing its static
     * instance.
     */
    public static void closeMqttBackgroundService() {
        if(MqttBackgroundService.instance != null && !SplashScreen.isFermaxCustomTablet){
            MqttBackgroundService.instance.stopForeground(true);
            MqttBackgroundService.instance.stopSelf();
            MqttBackgroundService.instance = null;
        }
    }

    /**
     * Sends an explicit broadcast with the UPDATE_ALL action to the house-mode widget provider by
     * fully named component. The live-video variant below uses its own provider and action.
     */
    public static void updateHouseModeWidgets(Context context){
        Intent intent = new Intent(context.getApplicationContext(), HouseModeWidget.class);
        intent.setComponent(new ComponentName("com.brivetor.CameraIppatsu2", "com.cydenex.widget.HouseModeWidget"));
        intent.setAction("com.cydenex.widget.UPDATE_ALL");
        context.sendBroadcast(intent);
    }

    public static void updateLiveWidgets(Context context){
        Intent intent = new Intent(context.getApplicationContext(), LiveVideoWidget.class);
        intent.setComponent(new ComponentName("com.brivetor.CameraIppatsu2", "com.cydenex.widget.liveVideo.LiveVideoWidget"));
        intent.setAction("com.cydenex.livewidget.UPDATE_ALL");
        context.sendBroadcast(intent);
    }

    /**
     * Scans every codec and returns true at the first encoder whose name contains "hevc". The
     * match is case-sensitive, and decoders are skipped.
     */
    public static boolean isH265EncoderSupport() {
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            String type = codecInfo.getName();
            if (!codecInfo.isEncoder()) {
                continue;
            }
            if (type.contains("hevc")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Schedules a repeating broadcast to AlarmInitReceiver with the Restart extra, every 15
     * minutes (900000 ms), inexact and able to wake the device. It does nothing when the
     * custom-tablet flag is set.
     */
    public static void setTimerForKeepFCM(Context mContext1) {
        if(SplashScreen.isFermaxCustomTablet)
            return;
        //获取AlarmManager系统服务
        AlarmManager manager = (AlarmManager) mContext1.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(mContext1, AlarmInitReceiver.class);
        intent.putExtra("Restart", true);
        intent.setComponent(new ComponentName("com.brivetor.CameraIppatsu2", "com.cydenex.mCamView2.AlarmInitReceiver"));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so scheduling again
        // replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext1, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        //触发服务的起始时间
        long triggerAtTime = 5 * 1000;
        if (manager != null)
        {
            // ELAPSED_REALTIME counts from boot, so a trigger time of 5000 ms is normally already
            // past and the first alarm fires as soon as the system allows.
            manager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, 15 * 60 * 1000, pendingIntent);
        }
    }

    /**
     * Cancelling works because the intent built here matches the scheduling one on component and
     * request code. Extras are not part of PendingIntent matching.
     */
    public static void cancelTimerForKeepFCM(Context mContext1) {
        AlarmManager manager = (AlarmManager) mContext1.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(mContext1, AlarmInitReceiver.class);
        intent.putExtra("Restart", true);
        intent.setComponent(new ComponentName("com.brivetor.CameraIppatsu2", "com.cydenex.mCamView2.AlarmInitReceiver"));
        PendingIntent sender = PendingIntent.getBroadcast(mContext1, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (manager != null)
        {
            manager.cancel(sender);
        }
    }

    /**
     * Schedules one exact alarm 30 seconds from now in wall-clock time, allowed even in idle mode.
     * It broadcasts the "cancel" action to StopNotificationReceiver with the given showMessage.
     * Because the PendingIntent is the same one, a second call replaces the pending alarm and its
     * extras with the newer ones.
     */
    public static void cancelIncomingCallTimerNotification(Context mContext1, String showMessage) {
        AlarmManager manager = (AlarmManager) mContext1.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(mContext1, StopNotificationReceiver.class);
        intent.setAction("cancel");
        intent.putExtra("message", "cancelNotificationAndShowMissing");
        intent.putExtra("showMessage", showMessage);
        intent.setComponent(new ComponentName("com.brivetor.CameraIppatsu2", "com.cydenex.mCamView2.StopNotificationReceiver"));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext1, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (manager != null)
        {
            Calendar t = Calendar.getInstance();
            t.setTime(new Date());
            t.add(Calendar.SECOND, 30);
            manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, t.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Recursively sets the text color of every TextView inside view, and skips Buttons. color is a
     * color resource id resolved with getColor. The three branches do the same work, and a root
     * that is not a ViewGroup is left unchanged.
     */
    public static void adjustTextViewColor(View view, int color) {
        if (view instanceof RelativeLayout)
        {
            RelativeLayout rlView = (RelativeLayout)view;
            int childCnt = rlView.getChildCount();
            for (int i = 0; i < childCnt; ++i)
            {
                View tmpRl = rlView.getChildAt(i);
                // Button is a TextView subclass, so this test has to come before the TextView test
                // for Buttons to keep their color. Other TextView subclasses such as EditText are
                // still recolored.
                if (tmpRl instanceof Button)
                {
                    continue;
                }
                else if (tmpRl instanceof TextView)
                {
                    TextView innerView = (TextView)tmpRl;
                    innerView.setTextColor(view.getContext().getColor(color));
                }
                else if (tmpRl instanceof ViewGroup)
                {
                    ViewGroup group = (ViewGroup)tmpRl;
                    adjustTextViewColor(group, color);
                }
            }
        }
        else if (view instanceof LinearLayout)
        {
            LinearLayout llView = (LinearLayout)view;
            int childCnt = llView.getChildCount();
            for (int i = 0; i < childCnt; ++i)
            {
                View tmpRl = llView.getChildAt(i);
                if (tmpRl instanceof Button)
                {
                    continue;
                }
                else if (tmpRl instanceof TextView)
                {
                    TextView innerView = (TextView)tmpRl;
                    innerView.setTextColor(view.getContext().getColor(color));
                }
                else if (tmpRl instanceof ViewGroup)
                {
                    ViewGroup group = (ViewGroup)tmpRl;
                    adjustTextViewColor(group, color);
                }
            }
        }
        else if (view instanceof ViewGroup)
        {
            ViewGroup vgView = (ViewGroup)view;
            int childCnt = vgView.getChildCount();
            for (int i = 0; i < childCnt; ++i)
            {
                View tmpRl = vgView.getChildAt(i);
                if (tmpRl instanceof Button)
                {
                    continue;
                }
                else if (tmpRl instanceof TextView)
                {
                    TextView innerView = (TextView)tmpRl;
                    innerView.setTextColor(view.getContext().getColor(color));
                }
                else if (tmpRl instanceof ViewGroup)
                {
                    ViewGroup group = (ViewGroup)tmpRl;
                    adjustTextViewColor(group, color);
                }
            }
        }
    }

    public static boolean checkIsInDarkMode(Context context) {
        return false;
    }

    /**
     * Returns true when the current network is on 5 GHz or above. Frequencies are in MHz, so the
     * threshold is 5000.
     */
    public static boolean checkWiFiConnectTo5GHz(Context context) {
        WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(wifiManager != null) {
            if (Build.VERSION.SDK_INT >= 29)
            {
                // Despite the variable name, this is the BSSID. It is matched against scan results
                // by BSSID, so the answer depends on the current scan list, and an empty list
                // gives false.
                String currentSSID = wifiManager.getConnectionInfo().getBSSID();
                List<ScanResult> scanResults = wifiManager.getScanResults();
                for (ScanResult scanResult : scanResults)
                {
                    if (scanResult.BSSID.equalsIgnoreCase(currentSSID) && scanResult.frequency >= 5000)
                    {
                        Log.d("DebugTrace", "checkWiFiConnectIsSafe found wifi info:" + scanResult.toString());
                        return true;
                    }
                }
            }
            else{
                // Below API 29 the frequency is read directly from the current connection info.
                return wifiManager.getConnectionInfo().getFrequency() >= 5000;
            }
        }
        return false;
    }

    /**
     * Only networks secured with PSK or EAP count. Open and WEP networks, or no matching network,
     * give false. From API 29, any scan result with the current BSSID whose capabilities mention
     * WPA or RSN and do not mention WEP counts.
     */
    public static boolean checkWiFiConnectIsSafe(Context context) {
        WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null)
        {
            if (Build.VERSION.SDK_INT >= 29)
            {
                String currentSSID = wifiManager.getConnectionInfo().getBSSID();
                List<ScanResult> scanResults = wifiManager.getScanResults();
                for (ScanResult scanResult : scanResults)
                {
                    if (scanResult.BSSID.equalsIgnoreCase(currentSSID) && !scanResult.capabilities.contains("WEP")
                            && (scanResult.capabilities.contains("WPA") || scanResult.capabilities.contains("RSN")))
                    {
                        Log.d("DebugTrace", "checkWiFiConnectIsSafe found wifi info:" + scanResult.toString());
                        return true;
                    }
                }
            }
            else
            {
                // Below API 29 the current network id is looked up among the configured networks,
                // and its key management decides the result. If no configuration matches, the
                // method falls through to false.
                List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
                int nId =wifiManager.getConnectionInfo().getNetworkId();

                for (WifiConfiguration config : list)
                {
                    if(config.networkId==nId)
                    {
                        int st=getSecurity(config);
                        return st != SECURITY_NONE && st != SECURITY_WEP;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks in priority order: WPA‑PSK first, then WPA‑EAP or 802.1X. Anything else is WEP when a
     * first WEP key is set, and NONE otherwise.
     */
    private static int getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return SECURITY_PSK;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) ||
                config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        }
        return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
    }

    /**
     * Fills a new MemoryInfo from ActivityManager and returns it, so each call gives a fresh
     * snapshot.
     */
    public static ActivityManager.MemoryInfo getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 获取内存信息
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    public static boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            // 此设备有一个相机
            return true;
        } else {
            // 此设备没有相机
            return false;
        }
    }

    /**
     * True only when an adapter exists, Bluetooth is on, and the headset profile reports a
     * connected device.
     */
    public static boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() &&
                (mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)
                        == BluetoothHeadset.STATE_CONNECTED);
    }

    public static boolean isTabletVersion(Context context) {
        int smallestScreenWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        return false;
    }

    /**
     * Prefixes ANDROID_ID with "006". The loop prepends "0" twice to "6", so an id of
     * "a1b2c3d4e5f60789" gives "006a1b2c3d4e5f60789".
     */
    public static String getAppMixDeviceUdid(Context context) {
        //获取设备的AndroidID，16进制数，64位，2^64个数
        String androidID = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        String unType = "6";
        for (int i = 0; i < 2; ++i)
        {
            unType = "0" + unType;
        }

        unType += androidID;
        return unType;
    }

}
