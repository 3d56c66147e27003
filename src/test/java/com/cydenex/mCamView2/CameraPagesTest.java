package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cydenex.utility.PlaybackListHandler;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

import java.util.function.BooleanSupplier;

/** The camera pages as a user reaches them from the camera list of a later run, two cameras stored. */
@RunWith(AppTestRunner.class)
public class CameraPagesTest {
    private final AppUser user = new AppUser();

    @Before
    public void twoCameras() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            for (String name : new String[]{"Front door", "Garden"}) r.createObject(CameraInfo.class, "ID" + name.length()).setName(name);
        });
        realm.close();
    }

    @After
    public void tearDown() {
        user.leave();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The shown view whose text is the given one. */
    static View shown(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    static <T extends View> T first(View root, Class<T> kind) {
        if (kind.isInstance(root)) return kind.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), kind);
                if (found != null) return found;
            }
        return null;
    }

    private Activity cameraMainPage(String name) throws Exception {
        Activity list = user.start(false);
        View row = (View) shown(list.getWindow().getDecorView(), name).getParent();
        row.performLongClick();
        Activity page = user.follow(list);
        assertEquals(NewCameraMainPage.class, page.getClass());
        return page;
    }

    private static Fragment in(Activity page, int container) {
        return ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(container);
    }

    @Test
    public void theCameraPageOpensItsSettingsLocalPlaybackAndSchedules() throws Exception {
        long start = System.currentTimeMillis() / 1000 - 3600;
        new PlaybackListHandler(user.app).saveFileInfoToDB("ID6", start, start + 60, 100, "Garden", 1);
        Activity page = cameraMainPage("Garden");

        page.findViewById(R.id.settings_btn).performClick();
        await(() -> in(page, R.id.rightFrameLayout) != null);
        assertEquals("NewHomeControlInfoFragment", in(page, R.id.rightFrameLayout).getClass().getSimpleName());

        page.findViewById(R.id.local_playback_btn).performClick();
        await(() -> in(page, R.id.rightFrameLayout).getClass().getSimpleName().equals("CalendarLocalPlaybackFragment"));

        page.findViewById(R.id.schedule_btn).performClick();
        await(() -> in(page, R.id.fragment_place) instanceof ScheduleingListPage);
        page.findViewById(R.id.add_schedule_btn).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        first(ask.getWindow().getDecorView(), EditText.class).setText("Nights");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView schedules = (ListView) in(page, R.id.fragment_place).getView();
        await(() -> schedules.getCount() == 1 && "Nights".equals(schedules.getItemAtPosition(0)));
    }

    @Test
    public void aNewGroupShowsInTheGroupTabAtOnce() throws Exception {
        Activity list = user.start(false);
        list.findViewById(R.id.group_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewById(R.id.add_camera_btn).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.groupName)).setText("Outside");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shown(list.getWindow().getDecorView(), "Outside") != null);
    }

    @Test
    public void localSearchListsTheLansCamerasAndTakesTheChosenOne() throws Exception {
        Files.write(new File(AppUser.standin("device"), "lan").toPath(), "LAN0000001 127.0.0.1\nLAN0000002 127.0.0.2\n".getBytes());
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) user.app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Activity list = user.start(false);
        user.awaitGSSc();
        list.findViewById(R.id.add_camera_btn).performClick();
        Activity add = user.follow(list);
        add.findViewById(R.id.local_search_button).performClick();
        Activity search = user.follow(add);
        ListView found = first(search.getWindow().getDecorView(), ListView.class);
        await(() -> found.getCount() == 2);
        assertEquals("LAN0000002  (127.0.0.2)", found.getItemAtPosition(1));
        found.performItemClick(null, 1, 1);
        Activity camera = user.follow(search);
        assertEquals(IdPasswordSettings.class, camera.getClass());
        assertEquals("LAN0000002", ((CameraData) camera.getIntent().getSerializableExtra("CameraData")).camId);
    }

    @Test
    public void localSearchOffWifiSaysTheDeviceNeedsWifi() throws Exception {
        Activity list = user.start(false);
        list.findViewById(R.id.add_camera_btn).performClick();
        Activity add = user.follow(list);
        add.findViewById(R.id.local_search_button).performClick();
        assertEquals(add, user.follow(add));
        AlertDialog said = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(said.isShowing());
        assertEquals(add.getString(R.string.device_need_to_connect_wifi), shadowOf(said).getMessage().toString());
    }
}
