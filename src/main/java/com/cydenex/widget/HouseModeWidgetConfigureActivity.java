/*
 * Configure screen for a newly placed house mode widget. It lists the Realm cameras that
 * CameraUtils.isSupportGateway accepts. The tapped gateway is saved for the widget id through
 * HouseModeWidget.saveGateway, the provider is asked to redraw, and RESULT_OK is returned with
 * that id.
 */
package com.cydenex.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cydenex.utility.CameraUtils;
import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration step of a new house mode widget: the user chooses one of the gateways; the widget
 * then shows that gateway's house mode and is updated. Leaving without a choice cancels the widget.
 */
public class HouseModeWidgetConfigureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the canceled result first means back, or any early finish, reports cancel, so
        // the host drops the widget.
        setResult(RESULT_CANCELED);
        int id = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // Started without a widget id, the activity has nothing to configure and closes at once.
        if (id == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        // camIds and names are filled in the same loop, so list position i maps to camIds.get(i).
        List<String> camIds = new ArrayList<>(), names = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        for (CameraInfo info : realm.where(CameraInfo.class).findAll())
            if (CameraUtils.isSupportGateway(info.getModel_id())) {
                camIds.add(info.getCamId());
                names.add(info.getName());
            }
        // Realm is closed before the list is shown; only plain strings are kept from it.
        realm.close();
        setContentView(R.layout.widget_configure);
        ListView list = findViewById(R.id.widget_configure_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, rowId) -> {
            HouseModeWidget.saveGateway(this, id, camIds.get(position));
            // The explicit class sends the broadcast straight to the provider, which redraws every
            // instance, including this new one.
            sendBroadcast(new Intent(HouseModeWidget.UPDATE_ALL).setClass(this, HouseModeWidget.class));
            setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
            finish();
        });
    }
}
