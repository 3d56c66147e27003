package com.cydenex.mCamView2;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Removes the push service's foreground notification on Android before 8: it takes the same
 * notification id into the foreground and leaves it with the notification, and the push service
 * stays in the foreground without a visible notification.
 */
public class HideMqttNotificationService extends Service {
    private static final int NOTIFICATION_ID = 147;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = new NotificationCompat.Builder(this, "MqttPushService")
                .setSmallIcon(R.drawable.ic_launcher).build();
        startForeground(NOTIFICATION_ID, notification);
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }
}
