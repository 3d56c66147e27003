/*
 * Logs each GCM callback that GCMBaseIntentService delivers (registration, unregistration,
 * incoming messages, deleted-message notices and errors) and takes no other action on them. A
 * private helper can post an auto-cancelling notification titled with the app's label, which it
 * reads through getAppLable.
 */
package com.brivetor.CameraIppatsu2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {
	@SuppressWarnings("hiding")
	private static final String TAG = "GCMIntentService";
	
	public GCMIntentService() {
		super("Test");
	}
	
	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.d("GCM", "RECIEVED A MESSAGE");
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");

	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		// The base class's return value is passed back unchanged, so GCMBaseIntentService decides
		// whether a recoverable error is retried.
		return super.onRecoverableError(context, errorId);
	}

	// Put the message into a notification and post it.
	@SuppressWarnings("deprecation")
	private static void generateNotification(Context context, String message) {
		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// getAppLable falls back to "Unknown", so a failed package lookup still gives the
		// notification a title.
		String title = getAppLable(context);

		Intent notificationIntent = new Intent(context, GCMIntentService.class);

		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// FLAG_IMMUTABLE stops whoever sends the PendingIntent from modifying the wrapped intent;
		// request code 0 is the same on each call.
		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

		Notification notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(title).setContentTitle(title).setContentText(message).setContentIntent(intent).build();

		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// The notification id is always 0, so each call replaces the notification already shown
		// instead of adding another.
		notificationManager.notify(0, notification);

	}

	public static String getAppLable(Context pContext) {
		PackageManager lPackageManager = pContext.getPackageManager();
		ApplicationInfo lApplicationInfo = null;
		try {
			// Looks up this app's own package; if that throws NameNotFoundException the info stays
			// null and the label falls back below.
			lApplicationInfo = lPackageManager.getApplicationInfo(pContext.getApplicationInfo().packageName, 0);
		} catch (final PackageManager.NameNotFoundException e) {
		}
		return (String) (lApplicationInfo != null ? lPackageManager.getApplicationLabel(lApplicationInfo) : "Unknown");
	}

}
