/*
 * A single shared instance holds two flags: whether a connection is up, and whether it is Wi-Fi.
 * checkActiveNetType refreshes both flags from ConnectivityManager. Connectivity broadcasts and,
 * after startCheck, default network callbacks both run update. update re-reads the state and tells
 * observers only when availability flips.
 */
package com.cydenex.mCamView2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide connectivity state. MyApplication registers it for connectivity broadcasts, the
 * splash screen reads the state and starts watching the default network; observers are told when
 * the connection comes back or goes.
 */
public class CheckInternet extends BroadcastReceiver {
    private static final CheckInternet instance = new CheckInternet();
    private final List<INetworkAvailableObserver> observers = new ArrayList<>();
    private boolean networkAvailable;
    private boolean connectWifi;
    private boolean checking;

    public static CheckInternet getInstance() {
        return instance;
    }

    public void addNetworkAvailablesObserver(INetworkAvailableObserver observer) {
        // A duplicate is ignored, so each observer hears a change once.
        if (!observers.contains(observer)) observers.add(observer);
    }

    public void removeNetworkAvailableObserver(INetworkAvailableObserver observer) {
        observers.remove(observer);
    }

    public boolean getIsNetworkAvailable() {
        return networkAvailable;
    }

    public boolean isConnectWifi() {
        return connectWifi;
    }

    /** Reads the current connection and its type. */
    public void checkActiveNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        networkAvailable = info != null && info.isConnected();
        // Wi-Fi is reported only while a connection is up and the active network's type is Wi-Fi.
        connectWifi = networkAvailable && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Follows the default network from now on, besides the broadcasts. */
    public void startCheck(Context context) {
        // The flag makes repeat calls do nothing, so only one network callback is registered.
        if (checking) return;
        // The callback keeps the application context, not the caller's.
        final Context app = context.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return;
        checking = true;
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                update(app);
            }

            @Override
            public void onLost(Network network) {
                update(app);
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        update(context);
    }

    /**
     * Broadcasts and network callbacks can arrive on different threads, so this is synchronized to
     * keep the before-and-after comparison consistent.
     */
    private synchronized void update(Context context) {
        boolean was = networkAvailable;
        checkActiveNetType(context);
        // A switch that stays connected, such as Wi-Fi to mobile, updates connectWifi but notifies
        // nobody.
        if (was == networkAvailable) return;
        // Iterating over a copy lets an observer remove itself while it is being notified.
        for (INetworkAvailableObserver observer : new ArrayList<>(observers)) {
            if (networkAvailable) observer.onNetworkAvailable();
            else observer.onNetworkUnavailable();
        }
    }
}
