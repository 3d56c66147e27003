/*
 * Handles broadcasts whose "message" extra is "cancelNotification" or
 * "cancelNotificationAndShowMissing". Both values remove the notification with id 999 and cancel
 * any alarm aimed at this receiver. Broadcasts with a missing or different message are ignored.
 */
package com.cydenex.mCamView2;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class StopNotificationReceiver extends BroadcastReceiver {
    private static final String _TAG="StopNotification";
    private static final String LIVEVIEW_CHANNEL_ID = "Missing Channel";
    @Override
    public void onReceive(Context context, Intent intent) {
        String messageCmd = intent.getStringExtra("message");
        Log.i(_TAG,"receive command:"+messageCmd);
        // The null check comes before equals, so a broadcast without the extra does nothing.
        if(messageCmd!=null && messageCmd.equals("cancelNotification")) {
            stopNotification(context);
        }else if(messageCmd!=null && messageCmd.equals("cancelNotificationAndShowMissing")) {
            stopNotification(context);
        }
    }

    private void stopNotification(Context context){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(999);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // An alarm is cancelled only if this PendingIntent matches the one it was scheduled with:
        // same explicit component, same request code 0 and matching intent data. With
        // FLAG_UPDATE_CURRENT, a new PendingIntent is created if no matching one exists.
        Intent serviceIntent = new Intent( context, StopNotificationReceiver.class);
        serviceIntent.setComponent(new ComponentName("com.brivetor.CameraIppatsu2", "com.cydenex.mCamView2.StopNotificationReceiver"));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }
}
