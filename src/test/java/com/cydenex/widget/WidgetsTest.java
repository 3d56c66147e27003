/*
 * Each test stores one device in Realm, starts the app through AppUser and waits for GSSc. It then
 * adds a widget with addWidget and reads or taps the views that the shadow AppWidgetManager built
 * for that id. deliver hands the app's broadcasts to its manifest receivers and keeps its place in
 * the sent list in delivered, so each intent reaches them once across calls. The house mode test
 * checks both the widget text and the stored mode after a tap; the live video test follows the tap
 * into the opened activity.
 */
package com.cydenex.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydenex.Fragments.WidgetLiveVideoFragment;
import com.cydenex.mCamView2.AppTestRunner;
import com.cydenex.mCamView2.AppUser;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.widget.liveVideo.LiveVideoWidget;
import com.cydenex.widget.liveVideo.LiveVideoWidgetConfigureActivity;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;

/**
 * The home screen widgets as a launcher hosts them (the test is the widget host: it adds a widget, runs its
 * configure step, shows its views and taps them), with the app started; and the devices' transfer page where the
 * information page opens it.
 */
@RunWith(AppTestRunner.class)
public class WidgetsTest {
    private final AppUser user = new AppUser();
    /**
     * Index of the first broadcast not yet delivered; the shadow's list keeps every intent sent,
     * so deliver starts here.
     */
    private int delivered;

    @After
    public void tearDown() {
        user.leave();
    }

    /**
     * Called before user.start so the device is already stored when the app starts; house mode 1
     * is the state the house mode test expects to show as home.
     */
    private static void addDevice(String camId, String name, int model) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo info = r.createObject(CameraInfo.class, camId);
            info.setName(name);
            info.setModel_id(model);
            info.setHouseModeType(1);
            info.setPassword(AESUtils.encryptDecryptString("videopw"));
            info.setSave_account(AESUtils.encryptDecryptString("admin"));
            info.setSave_password(AESUtils.encryptDecryptString("pw"));
        });
        realm.close();
    }

    /** Robolectric doesn't deliver broadcasts to the manifest's receivers: the system's part, for those sent since the last call. */
    private void deliver() {
        // Runs the queued main-thread work first, so broadcasts that work sends are in the list
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(user.app).getBroadcastIntents();
        // A new receiver instance is made for each intent and each matching receiver, as the
        // system does for receivers declared in the manifest.
        for (; delivered < sent.size(); delivered++)
            for (ResolveInfo receiver : user.app.getPackageManager().queryBroadcastReceivers(sent.get(delivered), 0))
                try {
                    ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getConstructor().newInstance()).onReceive(user.app, sent.get(delivered));
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
    }

    /** The launcher adds the widget and runs its configure step, where the user picks the first of the list. */
    private int addWidget(Class<? extends AppWidgetProvider> widget, int layout, Class<? extends Activity> configure) throws Exception {
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(user.app));
        int id = host.createWidget(widget, layout);
        // The configure activity gets the widget id in EXTRA_APPWIDGET_ID, as a launcher passes
        // it.
        Activity step = user.open(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(user.app, configure)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        ListView list = step.findViewById(R.id.widget_configure_list);
        shadowOf(list).performItemClick(0);
        // Without RESULT_OK a launcher drops the new widget, so the configure step must end with
        // it.
        assertEquals(Activity.RESULT_OK, shadowOf(step).getResultCode());
        // Delivers the update broadcasts sent while configuring, so the provider has filled the
        // views before they are read.
        deliver();
        return id;
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void theHouseModeWidgetShowsTheGatewaysModeAndSetsATappedOne() throws Exception {
        addDevice("220000005", "Home five", 61);
        user.start(false);
        user.awaitGSSc();
        int id = addWidget(HouseModeWidget.class, R.layout.house_mode_widget_layout, HouseModeWidgetConfigureActivity.class);
        View widget = shadowOf(AppWidgetManager.getInstance(user.app)).getViewFor(id);
        assertEquals("Home five", text(widget, R.id.widget_gateway_name));
        assertEquals(user.app.getString(R.string.show_house_mode_home), text(widget, R.id.widget_house_mode));
        widget.findViewById(R.id.widget_away_btn).performClick();
        String away = user.app.getString(R.string.show_house_mode_away);
        // The mode changes asynchronously, so the loop keeps delivering broadcasts and reads the
        // widget view anew until it shows away.
        AppUser.waitFor(() -> {
            deliver();
            return away.equals(text(shadowOf(AppWidgetManager.getInstance(user.app)).getViewFor(id), R.id.widget_house_mode));
        });
        Realm realm = Realm.getDefaultInstance();
        // The away tap must also have stored mode 4 for the gateway, replacing the 1 written by
        // addDevice.
        assertEquals(4, realm.where(CameraInfo.class).equalTo("camId", "220000005").findFirst().getHouseModeType());
        realm.close();
    }

    @Test
    public void aTapOnTheLiveVideoWidgetOpensTheCamerasLiveView() throws Exception {
        addDevice("220000006", "Door six", 210);
        Activity list = user.start(false);
        user.awaitGSSc();
        int id = addWidget(LiveVideoWidget.class, R.layout.live_video_widget, LiveVideoWidgetConfigureActivity.class);
        View widget = shadowOf(AppWidgetManager.getInstance(user.app)).getViewFor(id);
        assertEquals("Door six", text(widget, R.id.widget_camera_name));
        widget.findViewById(R.id.widget_live_root).performClick();
        Activity live = user.follow(list);
        assertEquals(StartActionActivity.class, live.getClass());
        // The live view fragment is found by its class name as tag and must show the camera chosen
        // in the widget.
        WidgetLiveVideoFragment view = (WidgetLiveVideoFragment) ((FragmentActivity) live).getSupportFragmentManager()
                .findFragmentByTag(WidgetLiveVideoFragment.class.getName());
        assertEquals("Door six", text(view.getView(), R.id.camera_name_text));
    }
}
