package com.cydenex.mCamView2;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric's clock, whose SystemClock.sleep moves the app's clock on instead of waiting. Off the main thread
 * (the players' and the app's own threads) it sleeps for real here, as Android does, so that the app's timers
 * (such as the SD-card playback's 45 s without a picture) keep real time. AppTestRunner installs it.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class AppSystemClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        if (Looper.getMainLooper().isCurrentThread()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        boolean interrupted = false;
        for (long end = System.currentTimeMillis() + millis, left = millis; left > 0; left = end - System.currentTimeMillis()) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) Thread.currentThread().interrupt();
    }
}
