package com.cydenex.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered by a screen for connectivity changes: tells its listeners when the phone has a
 * connection again or lost it, and keeps the current connection's name (the Wi-Fi network or the
 * mobile access point, such as "internet") in connetced_name.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    public static String connetced_name = "";
    private final List<NetworkStateReceiverListener> listeners = new ArrayList<>();

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }

    public void addListener(NetworkStateReceiverListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (connected) {
            connetced_name = info.getExtraInfo() != null ? info.getExtraInfo() : info.getTypeName();
        } else {
            connetced_name = "";
        }
        for (NetworkStateReceiverListener listener : new ArrayList<>(listeners)) {
            if (connected) listener.networkAvailable();
            else listener.networkUnavailable();
        }
    }
}
