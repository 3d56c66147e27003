package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.utility.PhoneIPInfo;

/**
 * Run after GSSc starts and when the network comes back: checks whether the phone's own address
 * changed since the last check, and keeps and logs the new one.
 */
public class UpdateNetworkInterfaceCard extends AsyncTask<Void, Void, Void> {
    private static final String _TAG = "UpdateNetworkInterface";
    private static String lastIp = "";

    @Override
    protected Void doInBackground(Void... params) {
        String ip = PhoneIPInfo.getInstance().getPrivateIp();
        synchronized (UpdateNetworkInterfaceCard.class) {
            if (!ip.equals(lastIp)) {
                Log.i(_TAG, "network interface changed: " + lastIp + " -> " + ip);
                lastIp = ip;
            }
        }
        return null;
    }
}
