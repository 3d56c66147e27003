package com.cydenex.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Home screen widget of the house mode; AppUtils.updateHouseModeWidgets sends it
 * "com.cydenex.widget.UPDATE_ALL" to update all of its instances.
 */
public class HouseModeWidget extends AppWidgetProvider {
    public static final String UPDATE_ALL = "com.cydenex.widget.UPDATE_ALL";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (UPDATE_ALL.equals(intent.getAction())) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, HouseModeWidget.class)));
        }
    }
}
