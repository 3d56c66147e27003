package com.cydenex.utility;

import android.util.Log;

/**
 * The app's log calls. Errors and warnings always go to the log; the debug, info and verbose
 * lines only while the debug log is enabled (MyApplication switches it off at start).
 */
public class LogUtils {
    private static boolean svDebugLog = true;

    public static void enableSVDebugLog(boolean enable) {
        svDebugLog = enable;
    }

    public static void v(String tag, String msg) {
        if (svDebugLog) Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (svDebugLog) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (svDebugLog) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
