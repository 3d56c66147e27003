/*
 * Home-screen widget that names a camera and opens its live view when tapped. Each widget id is
 * linked to a camId in the "widgets" preferences under "liveVideo" plus the id. The house mode
 * widget uses the same file with a different prefix. onUpdate resolves each id to a Realm camera,
 * sets its name, and sets a tap intent to StartActionActivity carrying "cameraId".
 */
package com.cydenex.widget.liveVideo;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.widget.StartActionActivity;

import io.realm.Realm;

/**
 * Home screen widget of the live video; AppUtils.updateLiveWidgets sends it
 * "com.cydenex.livewidget.UPDATE_ALL" to update all of its instances. Each names the camera chosen
 * in LiveVideoWidgetConfigureActivity, and a tap opens its live view (StartActionActivity).
 */
public class LiveVideoWidget extends AppWidgetProvider {
    public static final String UPDATE_ALL = "com.cydenex.livewidget.UPDATE_ALL";

    /** The camera that the widget shows, kept by the configure step. */
    static void saveCamera(Context context, int appWidgetId, String camId) {
        // The "liveVideo" prefix keeps these keys apart from the house mode widget's keys in the
        // same file.
        context.getSharedPreferences("widgets", Context.MODE_PRIVATE).edit().putString("liveVideo" + appWidgetId, camId).apply();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling super first keeps the standard widget actions working; only UPDATE_ALL is added.
        super.onReceive(context, intent);
        if (UPDATE_ALL.equals(intent.getAction())) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // Redraws every instance of this provider, not only one id.
            onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, LiveVideoWidget.class)));
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        Realm realm = Realm.getDefaultInstance();
        for (int id : appWidgetIds) {
            String camId = context.getSharedPreferences("widgets", Context.MODE_PRIVATE).getString("liveVideo" + id, null);
            CameraInfo camera = camId == null ? null : realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            // Unset or deleted cameras are skipped, and that widget keeps its previous view.
            if (camera == null) continue;
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.live_video_widget);
            views.setTextViewText(R.id.widget_camera_name, camera.getName());
            Intent live = new Intent(context, StartActionActivity.class).putExtra("cameraId", camId);
            // The request code is the widget id, so each widget gets its own PendingIntent and its
            // own cameraId extra. With a shared code, FLAG_UPDATE_CURRENT would overwrite the
            // extras of every widget.
            views.setOnClickPendingIntent(R.id.widget_live_root, PendingIntent.getActivity(context, id, live,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            manager.updateAppWidget(id, views);
        }
        // Realm is closed after the loop, once all camera names have been read.
        realm.close();
    }
}
