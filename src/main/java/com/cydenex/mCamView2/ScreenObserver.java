/*
 * Keeps at most one registered broadcast receiver on the given Context. observerScreenStateUpdate
 * sets it up for the screen-on and screen-off actions and sends each action to the matching
 * listener callback. stopScreenStateUpdate removes it. The receiver field is the only shared
 * state.
 */
package com.cydenex.mCamView2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the screen goes on or off, from the system's screen broadcasts, until
 * stopScreenStateUpdate.
 */
public class ScreenObserver {

    public interface observerScreenStateUpdateListener {
        void onScreenOn();

        void onScreenOff();
    }

    private final Context context;
    private BroadcastReceiver receiver;

    public ScreenObserver(Context context) {
        this.context = context;
    }

    public void observerScreenStateUpdate(observerScreenStateUpdateListener listener) {
        // Removing any earlier receiver first means a second call replaces the listener rather
        // than delivering every event twice.
        stopScreenStateUpdate();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    listener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    listener.onScreenOff();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(receiver, filter);
    }

    public void stopScreenStateUpdate() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field makes a repeated stop call do nothing instead of unregistering
            // the same receiver again.
            receiver = null;
        }
    }
}
