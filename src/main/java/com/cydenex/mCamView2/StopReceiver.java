package com.cydenex.mCamView2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cydenex.utility.ActivityController;

/**
 * A sister app that starts sends "killapp" (with its package name) so that only one app runs the
 * device service at a time: this app closes its screens and ends its process.
 */
public class StopReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"killapp".equals(intent.getAction())) return;
        Log.i("StopReceiver", "stopped by " + intent.getStringExtra("package"));
        ActivityController.getInstance().deleteAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
