/*
 * Home-screen widget that shows and switches a gateway's house mode. Each widget id is tied to a
 * gateway camId kept in the "widgets" preferences under "houseMode" plus the id. onUpdate resolves
 * that camId to a Realm CameraInfo and draws its name, its current mode and three mode buttons. A
 * button tap comes back to onReceive as SET_MODE with the camId and mode. setHouseMode then sends
 * the mode through ControlHouseModeTask on a new thread; on response code 0 it stores the mode in
 * Realm and triggers a redraw of every instance.
 */
package com.cydenex.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.cydenex.Geofenceing.ControlHouseModeTask;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.HouseMode.HouseModeFactory;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

/**
 * Home screen widget of the house mode; AppUtils.updateHouseModeWidgets sends it
 * "com.cydenex.widget.UPDATE_ALL" to update all of its instances. Each shows the house mode of the
 * gateway chosen in HouseModeWidgetConfigureActivity, and a tapped mode is set on that gateway.
 */
public class HouseModeWidget extends AppWidgetProvider {
    public static final String UPDATE_ALL = "com.cydenex.widget.UPDATE_ALL";
    private static final String SET_MODE = "com.cydenex.widget.SET_MODE";
    /**
     * MODES and BUTTONS are parallel arrays: MODES[i] is drawn on BUTTONS[i], so both must keep
     * the same length and order.
     */
    private static final int[] MODES = {1, 2, 4};
    private static final int[] BUTTONS = {R.id.widget_home_btn, R.id.widget_sleep_btn, R.id.widget_away_btn};

    /** The gateway that the widget shows, kept by the configure step. */
    static void saveGateway(Context context, int appWidgetId, String camId) {
        // There is one key per widget id, so two widgets can show different gateways. apply()
        // writes in the background.
        context.getSharedPreferences("widgets", Context.MODE_PRIVATE).edit().putString("houseMode" + appWidgetId, camId).apply();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling super first lets AppWidgetProvider dispatch the system's standard widget
        // actions; the two custom actions are checked after it.
        super.onReceive(context, intent);
        if (UPDATE_ALL.equals(intent.getAction())) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, HouseModeWidget.class)));
        } else if (SET_MODE.equals(intent.getAction())) {
            // A missing mode extra falls back to 1, the first entry of MODES.
            setHouseMode(context.getApplicationContext(), intent.getStringExtra("camId"), intent.getIntExtra("houseMode", 1));
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        Realm realm = Realm.getDefaultInstance();
        for (int id : appWidgetIds) {
            String camId = context.getSharedPreferences("widgets", Context.MODE_PRIVATE).getString("houseMode" + id, null);
            CameraInfo gateway = camId == null ? null : realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            // Widgets with no saved gateway, or whose gateway is no longer in Realm, are skipped
            // and keep whatever they last showed.
            if (gateway == null) continue;
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.house_mode_widget_layout);
            views.setTextViewText(R.id.widget_gateway_name, gateway.getName());
            for (int i = 0; i < MODES.length; i++) {
                // At most one button is marked selected. If the stored type is none of 1, 2 or 4,
                // no button is selected and widget_house_mode keeps the layout's own text.
                boolean selected = MODES[i] == gateway.getHouseModeType();
                int text = HouseModeFactory.createHouseMode(MODES[i]).getTextResID();
                if (selected) views.setTextViewText(R.id.widget_house_mode, context.getString(text));
                views.setTextViewText(BUTTONS[i], context.getString(text));
                views.setInt(BUTTONS[i], "setBackgroundResource", HouseModeFactory.createHouseMode(MODES[i]).getIconResIDWithState(selected));
                Intent set = new Intent(context, HouseModeWidget.class).setAction(SET_MODE)
                        .putExtra("camId", camId).putExtra("houseMode", MODES[i]);
                // The request code id*8+mode keeps each widget/button PendingIntent distinct,
                // since mode never exceeds 7. For example, widget 3 gives 25, 26 and 28 for modes
                // 1, 2 and 4. With equal codes, FLAG_UPDATE_CURRENT would make the buttons share
                // one set of extras.
                views.setOnClickPendingIntent(BUTTONS[i], PendingIntent.getBroadcast(context, id * 8 + MODES[i], set,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            manager.updateAppWidget(id, views);
        }
        // Realm is closed only after the loop, because the gateway objects read from it are used
        // while the views are filled.
        realm.close();
    }

    /** Sets the mode on the gateway (as the house mode page does); once it takes it, keeps it and updates the widgets. */
    private static void setHouseMode(Context context, String camId, int mode) {
        Realm realm = Realm.getDefaultInstance();
        CameraInfo gateway = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        // For an unknown camId, for example a gateway removed after the widget was drawn, nothing
        // is sent.
        if (gateway == null) {
            realm.close();
            return;
        }
        // The credentials are copied into locals before close, since managed Realm objects can't
        // be read once their instance is closed.
        String account = gateway.getSave_account(), password = gateway.getSave_password();
        realm.close();
        // The task is started on a new thread. The callback opens its own Realm instance rather
        // than reusing the closed one.
        new Thread(() -> new ControlHouseModeTask(camId, account, password, new ControlHouseModeTask.Callback() {
            @Override
            public void onComplete(int responseCode) {
                // Any non-zero response leaves both Realm and the widgets unchanged.
                if (responseCode != 0) return;
                Realm r = Realm.getDefaultInstance();
                r.executeTransaction(t -> {
                    CameraInfo info = t.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                    if (info != null) info.setHouseModeType(mode);
                });
                r.close();
                // The redraw goes through AppUtils, whose UPDATE_ALL broadcast comes back into
                // onReceive above.
                AppUtils.updateHouseModeWidgets(context);
            }

            // Errors are dropped here, so the widget keeps showing the previous mode.
            @Override
            public void onError(Exception ex) {
            }
        }).excute(mode)).start();
    }
}
