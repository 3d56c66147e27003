package com.cydenex.mCamView2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydenex.utility.AppUtils;

/**
 * Receives the repeating alarm that AppUtils.setTimerForKeepFCM sets ("Restart" extra) and
 * starts the keep-alive service and the MQTT push service again if they aren't running.
 */
public class AlarmInitReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("Restart", false)) {
            AppUtils.startBackgroundService(context);
            AppUtils.startMqttBackgroundService(context);
        }
    }
}
