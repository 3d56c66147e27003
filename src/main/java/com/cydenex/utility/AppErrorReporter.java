package com.cydenex.utility;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * Diagnostic reports of the app (errors, live video timing, geofence and service events). They go
 * to the device log, each kind under its own tag; geofence and service events also go to the cache log file that
 * the push log review (PushEventLogReviewFragment) lists, one "time=====> event" line each.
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
        appendToCacheLog(msg);
    }

    public static void reportServiceLogInCache(String msg) {
        Log.i("AppReportService", msg);
        appendToCacheLog(msg);
    }

    private static synchronized void appendToCacheLog(String msg) {
        try (FileWriter log = new FileWriter("/data/data/com.brivetor.CameraIppatsu2/cache/touch2see2_test_log.sv", true)) {
            log.write(new Date() + "=====> " + msg + "\n");
        } catch (IOException e) {
            Log.e("AppReportService", e.toString());
        }
    }
}
