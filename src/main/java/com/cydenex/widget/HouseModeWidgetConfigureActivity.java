package com.cydenex.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

/**
 * Configuration step of a new house mode widget: accepts the widget and has it updated.
 */
public class HouseModeWidgetConfigureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (id != AppWidgetManager.INVALID_APPWIDGET_ID) {
            sendBroadcast(new Intent(HouseModeWidget.UPDATE_ALL).setClass(this, HouseModeWidget.class));
            setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
