package com.cydenex.widget.liveVideo;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Home screen widget of the live video; AppUtils.updateLiveWidgets sends it
 * "com.cydenex.livewidget.UPDATE_ALL" to update all of its instances.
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
}
