package com.cydenex.mCamView2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Registered by MyApplication (API 26 and up) for the user unlocking the phone; it notes the
 * unlock in the log.
 */
public class ActionReceiver extends BroadcastReceiver {
    private static final ActionReceiver instance = new ActionReceiver();

    public static ActionReceiver getInstance() {
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ActionReceiver", "onReceive: " + intent.getAction());
    }
}
