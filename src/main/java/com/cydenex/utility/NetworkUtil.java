/*
 * Classifies the active connection with one ConnectivityManager lookup. No active network, or one
 * that is not connected, gives 0. Wi-Fi or Ethernet gives TYPE_WIFI, and any other connected type
 * counts as mobile.
 */
package com.cydenex.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The phone's current connection: none (0), Wi-Fi or mobile.
 */
public class NetworkUtil {
    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return TYPE_NOT_CONNECTED;
        // Ethernet is counted as Wi-Fi, so callers treat a wired link like Wi-Fi. Any other
        // connected type, such as a VPN or Bluetooth link, falls through to TYPE_MOBILE.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return TYPE_WIFI;
        }
        return TYPE_MOBILE;
    }

    /** The same status as getConnectivityStatus, compared by its callers with TYPE_WIFI. */
    public static int getConnectivityStatusString(Context context) {
        return getConnectivityStatus(context);
    }
}
