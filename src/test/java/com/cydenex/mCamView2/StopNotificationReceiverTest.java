package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StopNotificationReceiverTest {

    @Test
    public void cancelNotificationBroadcastRemovesTheNotificationAndItsAlarm() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_DEFAULT));
        nm.notify(999, new Notification.Builder(context, "c").setContentTitle("ringing").build());
        nm.notify(5, new Notification.Builder(context, "c").setContentTitle("other").build());
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarm = new Intent(context, StopNotificationReceiver.class)
                .setComponent(new ComponentName("com.brivetor.CameraIppatsu2", StopNotificationReceiver.class.getName()));
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000,
                PendingIntent.getBroadcast(context, 0, alarm, PendingIntent.FLAG_UPDATE_CURRENT));

        // Robolectric delivers no explicit broadcast to a manifest receiver without a filter:
        // hand the intent to the receiver that the manifest declares, as Android would.
        Intent cancel = new Intent(context, StopNotificationReceiver.class).putExtra("message", "cancelNotification");
        assertEquals(1, context.getPackageManager().queryBroadcastReceivers(cancel, 0).size());
        new StopNotificationReceiver().onReceive(context, cancel);

        assertNull(shadowOf(nm).getNotification(999));
        assertEquals(1, shadowOf(nm).size());
        assertNull(shadowOf(am).getNextScheduledAlarm());
    }
}
