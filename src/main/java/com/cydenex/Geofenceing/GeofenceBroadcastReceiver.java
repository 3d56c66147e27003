package com.cydenex.Geofenceing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the geofence transitions that Play services send to the intent GeofenceingActivity
 * registers, and hands each to GeofenceTransitionsIntentService (a JobIntentService, which a plain
 * start doesn't reach on Android 8+).
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        GeofenceTransitionsIntentService.enqueueWork(context, intent);
    }
}
