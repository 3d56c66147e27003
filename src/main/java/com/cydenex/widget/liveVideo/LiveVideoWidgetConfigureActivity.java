/*
 * Configure screen for a newly placed live video widget. It lists every camera in Realm, with no
 * gateway filter. The tapped camera is saved for the widget id via LiveVideoWidget.saveCamera, the
 * provider is asked to redraw, and RESULT_OK is returned with the id.
 */
package com.cydenex.widget.liveVideo;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration step of a new live video widget: the user chooses one of the cameras; the widget
 * then names it and is updated. Leaving without a choice cancels the widget.
 */
public class LiveVideoWidgetConfigureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The canceled result is set first, so leaving early or pressing back removes the
        // half-made widget.
        setResult(RESULT_CANCELED);
        int id = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (id == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        // Both lists grow together, so a tapped position indexes the matching camId.
        List<String> camIds = new ArrayList<>(), names = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        for (CameraInfo info : realm.where(CameraInfo.class).findAll()) {
            camIds.add(info.getCamId());
            names.add(info.getName());
        }
        // Only strings are kept, so Realm can be closed before the list is shown.
        realm.close();
        setContentView(R.layout.widget_configure);
        ListView list = findViewById(R.id.widget_configure_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, rowId) -> {
            LiveVideoWidget.saveCamera(this, id, camIds.get(position));
            // The broadcast targets the provider class directly; it redraws all instances,
            // including this one.
            sendBroadcast(new Intent(LiveVideoWidget.UPDATE_ALL).setClass(this, LiveVideoWidget.class));
            setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
            finish();
        });
    }
}
