/*
 * Handles geofence transition intents as queued work. When the service is created, it copies the
 * cam id, account and password of every stored CameraInfo from Realm into a list. For each enter
 * or exit event, triggering geofence request ids are matched against those cam ids. Each match
 * posts a notification and runs ControlHouseModeTask with the decrypted credentials, using 1 on
 * enter and 4 on exit. Task results and errors are only logged and reported. Event errors and
 * other transition types are reported and skipped.
 */
package com.cydenex.Geofenceing;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.LogUtils;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class GeofenceTransitionsIntentService extends JobIntentService {

  protected static final String TAG = "GeofenceTransitionsIS";
  /**
   * All work for this service is queued under this single job id.
   */
  private static final int JOB_ID = 573;
  private final String CHANNEL_ID = "geofence_notification";
  /**
   * Filled once per service instance in onCreate. Cameras stored later are seen only by a newly
   * created instance.
   */
  private ArrayList<CameraData> CameraDataList;

  public GeofenceTransitionsIntentService() {
    super();
    CameraDataList = new ArrayList<CameraData>();
  }

  public static void enqueueWork(Context context, Intent intent) {
    enqueueWork(context, GeofenceTransitionsIntentService.class, JOB_ID, intent);
  }

  @Override
  public void onCreate() {
    // Turns on Firebase Messaging auto-init each time the service is created, before the camera
    // list loads.
    FirebaseMessaging.getInstance().setAutoInitEnabled(true);

    // Runs before any work is handled, so onHandleWork sees the full list.
    loadHomeFromDB2Array();

    super.onCreate();
  }

  @Override
  protected void onHandleWork(Intent intent) {
    GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

    // Reports an error event and returns without touching any camera.
    if (geofencingEvent.hasError()) {
      String errorMessage = GeofenceErrorMessages.getErrorString(this,
              geofencingEvent.getErrorCode());
      Log.e(TAG, errorMessage);
      AppErrorReporter.reportGeoLog("Geofence hasError: " + errorMessage);
      return;
    }

    // Get the transition type.
    int geofenceTransition = geofencingEvent.getGeofenceTransition();

    // Test that the reported transition was of interest.
    if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
            geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
      // Get the geofences that were triggered. A single event can trigger
      // multiple geofences.
      List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

      String details = getGeofenceTransitionDetails(this, geofenceTransition, triggeringGeofences);

      // Gathers the request ids into a list so that each camera can be checked with contains.
      List<String> triggeringIds = new ArrayList<String>();
      for (Geofence geofence : triggeringGeofences) {
        triggeringIds.add(geofence.getRequestId());
      }

      for (CameraData cd : CameraDataList) {
        // The camera id must equal one of the triggering geofence ids exactly.
        if (triggeringIds.contains(cd.camId)) {
          // The notification id is epoch seconds plus the numeric cam id plus 1. For example, at
          // 1,000,000 s cam "42" gives 1,000,043. The cam id has to parse as an int.
          int rng = (int) (System.currentTimeMillis() / 1000);
          sendNotification(rng + (Integer.valueOf(cd.camId)) + 1, getTransitionString(geofenceTransition) + ": " + cd.camId);
          LogUtils.e(TAG, "found trigger cam = " + cd.camId + ", admin:" + AESUtils.encryptDecryptString(cd.save_account));
          // Creates a new task for each matched camera, with a callback that only records the
          // outcome.
          ControlHouseModeTask task = new ControlHouseModeTask(cd.camId,
                  AESUtils.encryptDecryptString(cd.save_account), AESUtils.encryptDecryptString(cd.save_password), new ControlHouseModeTask.Callback() {
            @Override
            public void onComplete(int responseCode) {
              // ignore response code, here just mark it
              AppErrorReporter.reportGeoLog("camId:" + cd.camId + "change house mode response code:" + responseCode);
              Log.e(TAG, "ControlHouseModeTask is DONE");
            }

            @Override
            public void onError(Exception ex) {
              // ignore error, here just mark it
              AppErrorReporter.reportGeoLog("camId:" + cd.camId + "change house mode error:" + ex.getMessage());
              Log.e(TAG, "ControlHouseModeTask is ERROR");
            }
          });
          if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            AppErrorReporter.reportGeoLog("camId:" + cd.camId + ", admin:" + AESUtils.encryptDecryptString(cd.save_account) + " GEOFENCE_TRANSITION_ENTER");
            // Chooses the command from the transition, 1 on enter and 4 otherwise. Only enter and
            // exit reach this point.
            task.excute(1);
          } else {
            AppErrorReporter.reportGeoLog("camId:" + cd.camId + ", admin:" + AESUtils.encryptDecryptString(cd.save_account) + " GEOFENCE_TRANSITION_EXIT");
            task.excute(4);
          }
        }
      }
      Log.i(TAG, details);
      AppErrorReporter.reportGeoLog("Geofence triggered: " + details);

    } else {
      // Log the error.
      AppErrorReporter.reportGeoLog("Geofence error: " + getString(R.string.geofence_transition_invalid_type, geofenceTransition));
      // Any other transition type only produces log lines.
      Log.e(TAG, getString(R.string.geofence_transition_invalid_type, geofenceTransition));
    }
  }

  /**
   * Builds text like "Entered: id1, id2", which is logged above.
   */
  private String getGeofenceTransitionDetails(Context context, int geofenceTransition, List<Geofence> triggeringGeofences) {
    String geofenceTransitionString = getTransitionString(geofenceTransition);

    // Get the Ids of each geofence that was triggered.
    ArrayList triggeringGeofencesIdsList = new ArrayList();
    for (Geofence geofence : triggeringGeofences) {
      triggeringGeofencesIdsList.add(geofence.getRequestId());
    }
    String triggeringGeofencesIdsString = TextUtils.join(", ", triggeringGeofencesIdsList);

    return geofenceTransitionString + ": " + triggeringGeofencesIdsString;
  }

  /**
   * rng is used as the notification id, so a repeated id replaces the earlier notification rather
   * than adding one.
   */
  private void sendNotification(int rng, String message) {

    Intent notificationIntent = new Intent(GeofenceTransitionsIntentService.this, SplashScreen.class);

    // Request code 0 reuses a single PendingIntent for all of these notifications.
    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

    NotificationManager notificationManager = (NotificationManager) this.getSystemService(GeofenceTransitionsIntentService.this.NOTIFICATION_SERVICE);

    NotificationCompat.Builder notificationBulder = new NotificationCompat.Builder(GeofenceTransitionsIntentService.this, CHANNEL_ID);

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      notificationBulder.setSmallIcon(R.drawable.ic_launcher);
    } else {
      notificationBulder.setSmallIcon(R.drawable.ic_launcher);
    }

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      // The accent color is set only on Lollipop and later.
      notificationBulder.setColor(getResources().getColor(R.color.temperature_chart_gray));
    }
    notificationBulder.setTicker(getString(R.string.conmenu_get_alarm_notification));
    notificationBulder.setWhen(System.currentTimeMillis());
    notificationBulder.setContentText(message);
    notificationBulder.setContentIntent(contentIntent);

    // Creates or refreshes the channel on every send from Android O on, before build and notify
    // run.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      notificationBulder.setChannelId(CHANNEL_ID);
      NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Alarm Channel", NotificationManager.IMPORTANCE_HIGH);
      mChannel.setDescription("alarm");
      mChannel.enableLights(true);
      mChannel.enableVibration(true);
      notificationManager.createNotificationChannel(mChannel);
    }

    Notification notification = notificationBulder.build();
    // Auto-cancel clears the notification when it is tapped. A defaults value of -1 sets every
    // bit, which turns on the default sound, vibration and lights.
    notification.flags |= Notification.FLAG_AUTO_CANCEL;
    notification.defaults = -1;
    notificationManager.notify(rng, notification);
  }

  /**
   * Maps enter and exit to their labels and any other value to the unknown label.
   */
  private String getTransitionString(int transitionType) {
    switch (transitionType) {
      case Geofence.GEOFENCE_TRANSITION_ENTER:
        return getString(R.string.geofence_transition_entered);
      case Geofence.GEOFENCE_TRANSITION_EXIT:
        return getString(R.string.geofence_transition_exited);
      default:
        return getString(R.string.unknown_geofence_transition);
    }
  }

  /**
   * Reads every CameraInfo row and copies its fields into plain CameraData objects before closing
   * Realm, because the Realm results can't be used after close.
   */
  private void loadHomeFromDB2Array() {
    Realm realm = Realm.getDefaultInstance();
    RealmResults<CameraInfo> databaseResult = realm.where(CameraInfo.class).findAll();
    for (CameraInfo d : databaseResult) {
      CameraData cd = new CameraData();
      cd.camId = d.getCamId();
      cd.save_account = d.getSave_account();
      cd.save_password = d.getSave_password();
      CameraDataList.add(cd);
    }
    realm.close();
  }

}
