/*
 * Runs a foreground service with a minimal-importance, lock-screen-hidden notification so the
 * process keeps running. Each start command publishes the service in the static instance, posts
 * the notification and asks the system to restart the service if it is killed. Destruction clears
 * instance only while it still points at this object.
 */
package com.cydenex.mCamView2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Foreground service that keeps the process, and with it push delivery, alive while the
 * improve-push option is on. AppUtils starts it and stops it through {@link #instance}.
 */
public class KeepAliveService extends Service {
    private static final String CHANNEL_ID = "KeepAliveService";
    private static final int NOTIFICATION_ID = 148;

    /**
     * Null before the first start command and after this object is destroyed. Callers must check
     * it before use.
     */
    public static KeepAliveService instance;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so clients can only start this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        instance = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O. Creating one again with the same ID
            // on each start does not add a second channel.
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Push notification service", NotificationManager.IMPORTANCE_MIN));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Push notification service")
                .setSmallIcon(R.drawable.ic_launcher)
                .setVisibility(Notification.VISIBILITY_SECRET)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        // START_STICKY has the system recreate the service after a kill and call onStartCommand
        // again, which re-sets instance and the notification.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // A newer service object may already have replaced instance. Clearing only our own
        // reference keeps that newer one reachable.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }
}
