package com.cydenex.utility;

import android.util.Log;

/**
 * Diagnostic reports of the app (errors, live video timing, geofence and service events). They go
 * to the device log, each kind under its own tag.
 */
public class AppErrorReporter {

    public static void reportLog(String msg) {
        Log.i("AppReport", msg);
    }

    public static void reportExection(String msg) {
        Log.e("AppReportException", msg);
    }

    public static void reportLiveTime(String msg) {
        Log.d("AppReportLive", msg);
    }

    public static void reportGeoLog(String msg) {
        Log.i("AppReportGeo", msg);
    }

    public static void reportServiceLogInCache(String msg) {
        Log.i("AppReportService", msg);
    }
}
