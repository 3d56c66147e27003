/*
 * Robolectric UI tests of a gateway's rooms. Each test stores a gateway in Realm and opens its
 * home page with openHome, then drives the rooms and devices tabs, the fragment in the right-hand
 * frame and the latest alert dialog. Because the app works asynchronously, every check polls with
 * waitFor instead of asserting at once. kitchenWithSensor writes gateway-side files before adding
 * a device and returns the rooms tab for the chart test. The shared AppUser is ended by tearDown
 * after each test.
 */
package com.cydenex.mCamView2;

import static com.cydenex.mCamView2.ZwaveHomeTest.answer;
import static com.cydenex.mCamView2.AppUser.waitFor;
import static com.cydenex.mCamView2.ZwaveHomeTest.listed;
import static com.cydenex.mCamView2.ZwaveHomeTest.ok;
import static com.cydenex.mCamView2.ZwaveHomeTest.row;
import static com.cydenex.mCamView2.AppUser.seen;
import static com.cydenex.mCamView2.ZwaveHomeTest.tab;
import static com.cydenex.mCamView2.ZwaveHomeTest.shownText;
import static com.cydenex.mCamView2.ZwaveHomeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cydenex.mCamView2.HDFragments.RoomSensorChartFragment;
import com.cydenex.mCamView2.HDFragments.ZwaveEventListFragment;
import com.cydenex.mCamView2.HDFragments.ZwaveRoomSettingsFragment2;
import com.cydenex.utility.AESUtils;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.github.mikephil.charting.charts.LineChart;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** A gateway's rooms with their devices: a room's sensor reading and its chart. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ZwaveRoomsTest {
    /**
     * Holds one AppUser per test instance, so every helper and test step acts on the same app
     * session.
     */
    private final AppUser user = new AppUser();
    private File device;

    @After
    public void tearDown() {
        user.leave();
    }

    /** A later run with a gateway stored; taps it in the camera list and returns its home page. */
    private Activity openHome(String camId) throws Exception {
        // The gateway row must be committed and the Realm closed before user.start, so the app's
        // camera list can find "Home" to tap.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo gateway = r.createObject(CameraInfo.class, camId);
            gateway.setName("Home");
            gateway.setHomeId(camId);
            gateway.setModel_id(61);
            gateway.setFunction_bits(new byte[7]);
            gateway.setSave_admin(1);
            // Stores the account and password as encryptDecryptString results, not as the plain
            // strings.
            gateway.setSave_account(AESUtils.encryptDecryptString("owner"));
            gateway.setSave_password(AESUtils.encryptDecryptString("secret1"));
        });
        realm.close();
        Activity list = user.start(false);
        user.awaitGSSc();
        tap(list, "Home");
        // Returns the activity started by the tap, which is the gateway's home page.
        return user.follow(list);
    }

    /**
     * Creates a room "Kitchen" and includes a temperature sensor (reporting 22) named Thermo, which the user moves into it;
     * the gateway (GW0000071) keeps the room's temperature history.
     */
    private Fragment kitchenWithSensor(Activity home) throws Exception {
        ZwaveHomeTest.rooms(home, "Kitchen");
        device = AppUser.standin("device");
        new File(device, "GW0000071").mkdirs();
        // Three "time value" lines make up the room's temperature history, and the chart test
        // expects their values 19.5, 21 and 22 in this order.
        Files.write(new File(device, "GW0000071/room-1-temperature").toPath(), "1765700000 19.5\n1765703600 21\n1765707200 22\n".getBytes());
        Files.write(new File(device, "zwave-include").toPath(), "04 21 01 31=22/1/0".getBytes());
        Fragment devices = tab(home, R.id.device_btn, "device_fragment");
        seen(devices.getView().findViewById(R.id.big_add_layout)); // the empty tab's Add
        devices.getView().findViewById(R.id.big_add_layout).performClick();
        // Confirms the add prompt first, since the naming dialog only appears after it, which is
        // what the next wait checks for.
        ok();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.node_name) != null);
        answer("Thermo");
        View deviceList = devices.getView().findViewById(R.id.recycler_view);
        // Rows are matched by prefix because a device row's listed text starts with its name and
        // can carry more text after it.
        waitFor(() -> listed(deviceList).stream().anyMatch(s -> s.startsWith("Thermo")));
        row(deviceList, listed(deviceList).stream().filter(s -> s.startsWith("Thermo")).findFirst().get()).itemView.performClick();
        FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
        // Waits for the fragment's view as well, because the lookups below would throw on a
        // fragment whose view is still null.
        waitFor(() -> fragments.findFragmentById(R.id.rightFrameLayout) instanceof ZwaveEventListFragment
                && fragments.findFragmentById(R.id.rightFrameLayout).getView() != null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the page connects to the gateway a second after it opens
        seen(fragments.findFragmentById(R.id.rightFrameLayout).getView().findViewById(R.id.change_room_layout));
        fragments.findFragmentById(R.id.rightFrameLayout).getView().findViewById(R.id.change_room_layout).performClick();
        // Searches the room chooser's window for the shown text "Kitchen" rather than a view id.
        View choices = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        shownText(choices, "Kitchen").performClick();
        return tab(home, R.id.room_btn, "room_fragment");
    }

    @Test
    public void aRoomsTemperatureReadingOpensItsChart() throws Exception {
        Activity home = openHome("GW0000071");
        Fragment rooms = kitchenWithSensor(home);
        View roomList = rooms.getView().findViewById(R.id.recycler_room_view);
        // Matches the sensor's 22 as it is shown in the row, with one decimal and a degree sign,
        // for example "Kitchen 22.0°C".
        waitFor(() -> listed(roomList).contains("Kitchen 22.0\u00b0C"));
        row(roomList, "Kitchen 22.0\u00b0C").itemView.findViewById(R.id.room_temperature).performClick();
        FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentById(R.id.rightFrameLayout) instanceof RoomSensorChartFragment);
        LineChart chart = fragments.findFragmentById(R.id.rightFrameLayout).getView().findViewById(R.id.room_chart);
        seen(chart);
        List<Float> drawn = new ArrayList<>();
        // Collects the Y value of each entry in data set 0. The loop bound is the entry count of
        // the whole LineData, which equals that set's size when it is the only set.
        for (int i = 0; i < chart.getLineData().getEntryCount(); i++) drawn.add(chart.getLineData().getDataSetByIndex(0).getEntryForIndex(i).getY());
        assertEquals(List.of(19.5f, 21f, 22f), drawn);
    }

    @Test
    public void tappingADevicesOwnRoomLeavesItThere() throws Exception {
        Activity home = openHome("GW0007403");
        kitchenWithSensor(home); // Thermo put in the Kitchen from its page
        View page = ZwaveHomeTest.devicePage(home, tab(home, R.id.device_btn, "device_fragment"), "Thermo");
        TextView nowRoom = page.findViewById(R.id.nowRoom);
        waitFor(() -> "Kitchen".equals(nowRoom.getText().toString()));
        seen(page.findViewById(R.id.change_room_layout)).performClick();
        shownText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "Kitchen").performClick(); // its own room
        // A fixed wall-clock wait replaces a condition here, because the test checks that nothing
        // changes, and no event marks that.
        long tapped = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - tapped > 3000); // a move, had one been sent, is done and shown by then
        assertEquals("Kitchen", nowRoom.getText().toString());
        assertEquals(0, AppUser.kept("GW0007403", 0xda, true)[29]); // the gateway's first room, 0 "unassigned", holds no device
    }

    /**
     * Reads a gateway's stored room names in list order. It opens and closes its own Realm on each
     * call, so waitFor can poll it repeatedly. If no gateway with that camId is stored, findFirst
     * returns null and this throws.
     */
    private static List<String> roomNames(String camId) {
        Realm realm = Realm.getDefaultInstance();
        List<String> names = new ArrayList<>();
        for (RoomInfo room : realm.where(CameraInfo.class).equalTo("camId", camId).findFirst().realmGet$roomInfoList())
            names.add(room.getRoom_name());
        realm.close();
        return names;
    }

    @Test
    public void aRenamedAndARemovedRoomStaySoAfterTheReload() throws Exception {
        Activity home = openHome("GW0000072");
        Fragment rooms = ZwaveHomeTest.rooms(home, "Kitchen", "Hall");
        View roomList = rooms.getView().findViewById(R.id.recycler_room_view);
        row(roomList, "Kitchen").itemView.performClick(); // the room's settings page
        FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentById(R.id.rightFrameLayout) instanceof ZwaveRoomSettingsFragment2);
        View settings = fragments.findFragmentById(R.id.rightFrameLayout).getView();
        seen(settings.findViewById(R.id.room_name_edit));
        ((EditText) settings.findViewById(R.id.room_name_edit)).setText("Den");
        settings.findViewById(R.id.room_name_save).performClick();
        waitFor(() -> roomNames("GW0000072").contains("Den"));
        seen(rooms.getView().findViewById(R.id.remove_room_half_screen));
        // Switches the room list into remove mode, so the row tap below picks Hall for removal and
        // ok() confirms it.
        rooms.getView().findViewById(R.id.remove_room_half_screen).performClick();
        row(roomList, "Hall").itemView.performClick();
        ok();
        waitFor(() -> !roomNames("GW0000072").contains("Hall"));
        tab(home, R.id.device_btn, "device_fragment"); // the home page reloads the gateway's rooms and devices
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Expects room 0 "unassigned" first, followed by the renamed room, with Hall gone.
        assertEquals(List.of("unassigned", "Den"), roomNames("GW0000072")); // with the gateway's room 0
    }

    @Test
    public void removingARoomThatTheGatewayNoLongerHasSaysSo() throws Exception {
        // Adds a camera "Porch" under this gateway, so the live page can be opened from the home
        // page later in the test.
        ZwaveHomeTest.homeCamera("CAM006505", "Porch", "GW0006505");
        Activity home = openHome("GW0006505");
        Fragment rooms = ZwaveHomeTest.rooms(home, "Kitchen");
        View roomList = rooms.getView().findViewById(R.id.recycler_room_view);
        // Removes room 1 on the gateway before the app's own request, so that request names a room
        // the gateway no longer has.
        AppUser.send("GW0006505", 0xd5, new byte[]{0, 0, 0, 1}); // another phone of the home removes room 1, the Kitchen
        seen(rooms.getView().findViewById(R.id.remove_room_half_screen)).performClick();
        row(roomList, "Kitchen").itemView.performClick();
        ok();
        // Treats a refusal as the latest dialog showing with the operation-failed title. It is
        // reused for both attempts.
        BooleanSupplier refused = () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && home.getString(R.string.zwave_operation_failed).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        waitFor(refused);
        // Dismissing matters because the condition requires isShowing, so the second wait can only
        // pass on a new refusal dialog.
        ShadowAlertDialog.getLatestAlertDialog().dismiss(); // and so again once the live page has covered the home page
        LiveVideoActivityZ live = user.live(home, "Porch");
        // Leaves the live page and returns to the home page before the second removal attempt.
        live.onBackPressed();
        user.follow(live);
        user.back(live, home);
        seen(rooms.getView().findViewById(R.id.remove_room_half_screen)).performClick();
        row(roomList, "Kitchen").itemView.performClick();
        ok();
        waitFor(refused);
    }
}
