package com.cydenex.widget.liveVideo;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.cydenex.mCamView2.R;
import com.cydenex.widget.StartActionActivity;

/**
 * Home screen widget of the live video; AppUtils.updateLiveWidgets sends it
 * "com.cydenex.livewidget.UPDATE_ALL" to update all of its instances. A tap opens the app.
 */
public class LiveVideoWidget extends AppWidgetProvider {
    public static final String UPDATE_ALL = "com.cydenex.livewidget.UPDATE_ALL";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (UPDATE_ALL.equals(intent.getAction())) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, LiveVideoWidget.class)));
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        for (int id : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.live_video_widget_layout);
            PendingIntent open = PendingIntent.getActivity(context, id, new Intent(context, StartActionActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.camera_name_text, open);
            manager.updateAppWidget(id, views);
        }
    }
}
