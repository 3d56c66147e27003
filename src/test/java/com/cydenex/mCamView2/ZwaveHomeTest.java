package com.cydenex.mCamView2;

import static com.cydenex.mCamView2.AppUser.seen;
import static com.cydenex.mCamView2.AppUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydenex.utility.AESUtils;
import com.cydenex.mCamView2.HDFragments.SelectForPlaybackFunction;
import com.cydenex.mCamView2.HDFragments.ZwaveEventListFragment;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectSubCameraInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.triggertrap.seekarc.SeekArc;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** A gateway (model 61) stored from an earlier run: its home page from the camera list, its rooms and devices. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ZwaveHomeTest {
    private final AppUser user = new AppUser();
    private Activity list; // the camera list, under the gateway's home page

    @After
    public void tearDown() {
        user.leave();
    }

    /** The shown view whose text is the given one, or null. */
    static View shownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the shown text, or the nearest clickable view around it. */
    static void tap(Activity shown, String text) {
        View v = shownText(shown.getWindow().getDecorView(), text);
        assertTrue(text + " in " + AppUser.texts(shown.getWindow().getDecorView()), v != null);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /** The row that the list's adapter binds for its item i, as the list shows it. */
    @SuppressWarnings("unchecked")
    static RecyclerView.ViewHolder bound(View list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = ((RecyclerView) list).getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder((RecyclerView) list, adapter.getItemViewType(i));
        adapter.bindViewHolder(row, i);
        return row;
    }

    /** The text of a row's views (its buttons' aside), joined. */
    static String text(View view) {
        if (view instanceof TextView && !(view instanceof Button)) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            all.append(all.length() > 0 ? " " : "").append(text(((ViewGroup) view).getChildAt(i)));
        return all.toString().trim();
    }

    /** The texts of the list's rows, in order. */
    static List<String> listed(View list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) list).getAdapter().getItemCount(); i++) rows.add(text(bound(list, i).itemView));
        return rows;
    }

    /** The list's row of this text. */
    static RecyclerView.ViewHolder row(View list, String text) {
        int i = listed(list).indexOf(text);
        assertTrue(text + " in " + listed(list), i >= 0);
        return bound(list, i);
    }

    /** Waits until the gateway's first node (node 2) reports its binary switch (class 0x25) on. */
    static void switchedOn(String gateway) {
        waitFor(() -> {
            byte[] node = AppUser.kept(gateway, 0xcf, true);
            return node != null && node[33] == 0x25 && node[35] != 0;
        });
    }

    /** Types the text into the latest dialog's edit field and presses its OK. */
    static void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.node_name)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Starts a later run with a gateway stored and taps it in the camera list; returns its home page. */
    private Activity openHome(String camId) throws Exception {
        return openHome(camId, new byte[7]);
    }

    /** The same with the gateway's function bits as an earlier run stored them (null: never read). */
    private Activity openHome(String camId, byte[] functionBits) throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo gateway = r.createObject(CameraInfo.class, camId);
            gateway.setName("Home");
            gateway.setHomeId(camId);
            gateway.setModel_id(61);
            gateway.setFunction_bits(functionBits);
            gateway.setSave_admin(1);
            gateway.setSave_account(AESUtils.encryptDecryptString("owner"));
            gateway.setSave_password(AESUtils.encryptDecryptString("secret1"));
        });
        realm.close();
        list = user.start(false);
        user.awaitGSSc();
        tap(list, "Home");
        return user.follow(list);
    }

    /** Opens the home page's tab of the given button; returns the fragment it shows under the tag. */
    static Fragment tab(Activity home, int button, String tag) throws Exception {
        waitFor(() -> home.findViewById(button).hasOnClickListeners());
        home.findViewById(button).performClick();
        FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentByTag(tag) != null && fragments.findFragmentByTag(tag).isResumed());
        seen(fragments.findFragmentByTag(tag).getView());
        return fragments.findFragmentByTag(tag);
    }

    /** Opens the home page's room tab and creates the named rooms, each listed there; returns the tab. */
    static Fragment rooms(Activity home, String... names) throws Exception {
        Fragment rooms = tab(home, R.id.room_btn, "room_fragment");
        for (String name : names) {
            seen(rooms.getView().findViewById(R.id.add_room_half_screen)).performClick();
            answer(name);
            waitFor(() -> listed(rooms.getView().findViewById(R.id.recycler_room_view)).contains(name));
        }
        return rooms;
    }

    private static List<String> roomNames(String camId) {
        Realm realm = Realm.getDefaultInstance();
        List<String> names = new ArrayList<>();
        for (RoomInfo room : realm.where(CameraInfo.class).equalTo("camId", camId).findFirst().realmGet$roomInfoList())
            names.add(room.getRoom_name());
        realm.close();
        return names;
    }

    @Test
    public void tappingAGatewayOpensItsHomePage() throws Exception {
        Activity home = openHome("GW0000061", null);
        assertEquals(NewHomeMainPage.class, home.getClass());
        assertEquals("GW0000061", NewHomeMainPage.cd.camId);
        for (int button : new int[]{R.id.home_btn, R.id.camera_btn, R.id.device_btn, R.id.room_btn, R.id.scene_btn}) seen(home.findViewById(button));
    }

    @Test
    public void anAlarmSwitchThatTheGatewayRefusesIsStoredAsBefore() throws Exception {
        Activity home = openHome("GW0000069");
        File gateway = new File(AppUser.standin("device"), "GW0000069");
        gateway.mkdirs();
        Files.write(new File(gateway, "fail").toPath(), "167 1".getBytes()); // the push setting (type 0xa7) refused
        seen(home.findViewById(R.id.alarm_btn)).performClick();
        assertTrue(((NewHomeMainPage) home).is_wait_alarm_btn); // sent
        waitFor(() -> !((NewHomeMainPage) home).is_wait_alarm_btn);
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(CameraInfo.class).equalTo("camId", "GW0000069").findFirst().getHome_alarm_status());
        realm.close();
    }

    @Test
    public void aCreatedRoomIsListedAndStored() throws Exception {
        Activity home = openHome("GW0000062");
        Fragment rooms = rooms(home, "Kitchen");
        waitFor(() -> roomNames("GW0000062").contains("Kitchen"));
        assertEquals(List.of(home.getString(R.string.unassigned), "Kitchen"), listed(rooms.getView().findViewById(R.id.recycler_room_view))); // room 0 under its label
        tab(home, R.id.device_btn, "device_fragment"); // the home page reloads the gateway's rooms and devices
        assertEquals(List.of("unassigned", "Kitchen"), roomNames("GW0000062")); // after the gateway's room 0
    }

    @Test
    public void anEmptyRoomNameIsRefused() throws Exception {
        Activity home = openHome("GW0000063");
        Fragment rooms = tab(home, R.id.room_btn, "room_fragment");
        rooms.getView().findViewById(R.id.add_room_half_screen).performClick();
        answer("");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.setting_sensor_value_not_null_for_zwave_name), shadowOf(refused).getTitle().toString());
        assertTrue(refused.isShowing());
        waitFor(() -> List.of("unassigned").equals(roomNames("GW0000063"))); // the gateway's room 0 alone
    }

    private static List<String> deviceNames(String camId) {
        Realm realm = Realm.getDefaultInstance();
        List<String> names = new ArrayList<>();
        for (DeviceInfo device : realm.where(CameraInfo.class).equalTo("camId", camId).findFirst().realmGet$deviceInfoList())
            names.add(device.getNode_name());
        realm.close();
        return names;
    }

    /** Presses OK on the latest dialog. */
    static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** On the home page's device tab, includes a binary switch (the stand-in's input) and names it; returns the tab. */
    private Fragment addSwitch(Activity home, String camId, String name) throws Exception {
        Files.write(new File(AppUser.standin("device"), "zwave-include").toPath(), "04 10 01 25".getBytes());
        Fragment devices = tab(home, R.id.device_btn, "device_fragment");
        View add = devices.getView().findViewById(R.id.big_add_layout); // the empty tab's Add
        seen(add);
        add.performClick();
        ok();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.node_name) != null);
        TextView type = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.support_type_name_txt);
        assertFalse(type.getText().toString(), type.getText().toString().endsWith("null"));
        answer(name);
        waitFor(() -> deviceNames(camId).contains(name));
        return devices;
    }

    @Test
    public void anAddedDeviceIsNamedListedAndStored() throws Exception {
        Activity home = openHome("GW0000064");
        Fragment devices = addSwitch(home, "GW0000064", "Lamp");
        waitFor(() -> listed(devices.getView().findViewById(R.id.recycler_view)).contains("Lamp"));
        seen(devices.getView().findViewById(R.id.add_device_half_screen)); // Add and Remove stay once a device is listed
        seen(devices.getView().findViewById(R.id.remove_device_half_screen));
    }

    /** Taps the home page's Full screen and waits until the tab's own Back shows; taps that Back; waits for Full screen again. */
    private static void fullAndBack(Activity home, View tab, int back) {
        waitFor(() -> home.findViewById(R.id.tip_btn).isShown());
        seen(home.findViewById(R.id.tip_btn)).performClick();
        waitFor(() -> tab.findViewById(back).isShown() && home.findViewById(R.id.fragment_top_layout).getHeight() == 0);
        seen(tab.findViewById(back)).performClick();
        waitFor(() -> home.findViewById(R.id.tip_btn).isShown() && !tab.findViewById(back).isShown());
    }

    @Test
    public void theDeviceTabOpensFullScreenAndItsBackReturnsToHalf() throws Exception {
        Activity home = openHome("GW0005601");
        Fragment tab = addSwitch(home, "GW0005601", "Lamp");
        View devices = tab.getView();
        fullAndBack(home, devices, R.id.zwave_back);
        seen(devices.findViewById(R.id.add_device_half_screen));
        include(tab, "GW0005601", "04 10 01 25", "Fan"); // the next include keeps Add and Remove
        waitFor(() -> listed(devices.findViewById(R.id.recycler_view)).contains("Fan")
                && "2".equals(((TextView) home.findViewById(R.id.device_txt)).getText().toString()));
        seen(devices.findViewById(R.id.add_device_half_screen));
        seen(devices.findViewById(R.id.remove_device_half_screen));
    }

    /** A camera of the gateway's home, stored as an earlier run added it. */
    static void homeCamera(String camId, String name, String homeId) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo camera = r.createObject(CameraInfo.class, camId);
            camera.setName(name);
            camera.setHomeId(homeId);
            camera.setPassword(AESUtils.encryptDecryptString("campw"));
            camera.setFunction_bits(new byte[7]);
        });
        realm.close();
    }

    @Test
    public void theCameraTabOpensFullScreenAndItsBackReturnsToHalf() throws Exception {
        homeCamera("CAM005602", "Porch", "GW0005602");
        Activity home = openHome("GW0005602");
        fullAndBack(home, tab(home, R.id.camera_btn, "camera_fragment").getView(), R.id.back);
    }

    @Test
    public void theCameraTabListsTheGatewaysCamerasAndATapPlaysTheOneTapped() throws Exception {
        homeCamera("CAM006001", "Porch", "GW0006001"); // two cameras of the home, and one of another home
        homeCamera("CAM006002", "Garage", "GW0006002");
        homeCamera("CAM006003", "Yard", "GW0006001");
        Activity home = openHome("GW0006001");
        View list = tab(home, R.id.camera_btn, "camera_fragment").getView().findViewById(R.id.recycler_camera_view);
        assertEquals(List.of("Porch", "Yard"), listed(list));
        View row = shownText(list, "Yard");
        while (!row.isClickable()) row = (View) row.getParent();
        seen(row).performClick();
        LiveVideoActivityZ live = (LiveVideoActivityZ) user.follow(home);
        assertEquals("CAM006003", live.cd.camId);
        waitFor(() -> live.resultCode == 1); // connected: its result is 1
        seen(live.findViewById(R.id.disconnect)).performClick(); // its result goes back to the home page
        user.back(live, home);
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(SelectSubCameraInfo.class).findAll().size());
        realm.close();
    }

    @Test
    public void thePlaybackChoicesOfAGatewayWhoseCameraWasNeverReadAreOffered() throws Exception {
        homeCamera("CAM006101", "Porch", "GW0006101");
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.where(CameraInfo.class).equalTo("camId", "CAM006101").findFirst().setFunction_bits(null));
        realm.close();
        Activity home = openHome("GW0006101");
        ListView choices = (ListView) tab(home, R.id.playback_bt, SelectForPlaybackFunction.class.getName()).getView();
        List<Object> labels = new ArrayList<>();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) labels.add(choices.getAdapter().getItem(i));
        assertEquals(List.of(home.getString(R.string.phone_recordings), home.getString(R.string.dropbox_record)), labels);
    }

    @Test
    public void theLivePageOfAGatewayWithoutRoomsListsItsDevicesUnderTheVideoAndATapSwitches() throws Exception {
        homeCamera("CAM007101", "Porch", "GW0007101");
        Activity home = openHome("GW0007101");
        include(addSwitch(home, "GW0007101", "Lamp"), "GW0007101", "04 21 01 31=19/1/0", "Probe"); // in no room
        CameraLivePageTest.videoFile(new File(System.getProperty("standin.dir"), "device/video.h264"), 30);
        LiveVideoActivityZ page = user.live(home, "Porch");
        ViewGroup dots = page.findViewById(R.id.dotLayout);
        waitFor(() -> dots.getChildCount() == 2); // the video's page and the devices' page
        seen(dots.getChildAt(1)).performClick();
        ViewGroup strip = page.findViewById(R.id.zwave_relative_up_all_device);
        scrolledOn(page);
        assertEquals(List.of("Lamp\n"), AppUser.texts(seen(strip)));
        assertTrue(shownText(strip, "Lamp\n").getZ() >= ZwaveGatewayPagesTest.find(strip, Button.class).getZ()); // its name is drawn over its switch
        ViewGroup sensors = page.findViewById(R.id.zwave_relative_down_all_device);
        assertTrue(AppUser.texts(sensors).toString(), shownText(sensors, "Probe\n").getZ() >= ZwaveGatewayPagesTest.find(sensors, Button.class).getZ()); // the sensor's too
        seen(ZwaveGatewayPagesTest.find(strip, Button.class)).performClick(); // the Lamp's switch
        switchedOn("GW0007101");
    }

    /** A gateway whose thermostat's heating setpoint is 23 °C; taps its button on the live page, which shows the °F of the camera; returns the panel. */
    private Dialog thermostatPanel(String camId, String gateway) throws Exception {
        homeCamera(camId, "Porch", gateway);
        Activity home = openHome(gateway);
        include(tab(home, R.id.device_btn, "device_fragment"), gateway, "04 08 06 43=1/1/23", "Heater"); // heating setpoint 23 °C
        CameraLivePageTest.videoFile(new File(System.getProperty("standin.dir"), "device/video.h264"), 30);
        LiveVideoActivityZ page = user.live(home, "Porch");
        ViewGroup dots = page.findViewById(R.id.dotLayout);
        waitFor(() -> dots.getChildCount() == 2); // the video's page and the devices' page
        seen(dots.getChildAt(1)).performClick();
        ViewGroup strip = page.findViewById(R.id.zwave_relative_up_all_device);
        scrolledOn(page);
        Button heater = ZwaveGatewayPagesTest.find(strip, Button.class);
        assertEquals("73", heater.getText().toString());
        seen(heater).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theLivePagesThermostatPanelOpensAtTheSetpointItsButtonShowsAndItsUnitConvertsIt() throws Exception {
        Dialog panel = thermostatPanel("CAM007104", "GW0007104");
        TextView shown = panel.findViewById(R.id.progressText);
        assertEquals("73°F", shown.getText().toString());
        seen(panel.findViewById(R.id.switchDegree)).performClick();
        assertEquals("23°C", shown.getText().toString());
    }

    @Test
    public void theLivePagesThermostatPanelTakesAUnitTapWithItsArcRaised() throws Exception {
        Dialog panel = thermostatPanel("CAM007105", "GW0007105");
        ((SeekArc) panel.findViewById(R.id.seekArc)).setProgress(100); // 82 °F
        returnsWithin(10, seen(panel.findViewById(R.id.switchDegree))::performClick);
        assertTrue(panel.isShowing());
        assertEquals("\u00b0C", ((TextView) panel.findViewById(R.id.switchDegree)).getText().toString());
    }

    /** Runs the step on this (the main) thread; stops it and fails when it hasn't returned within the seconds. */
    @SuppressWarnings("removal")
    private static void returnsWithin(int seconds, Runnable step) {
        Thread main = Thread.currentThread();
        AtomicBoolean returned = new AtomicBoolean();
        Thread watch = new Thread(() -> {
            try {
                Thread.sleep(seconds * 1000L);
            } catch (InterruptedException e) {
                return;
            }
            if (!returned.get()) main.stop();
        });
        watch.start();
        try {
            step.run();
        } catch (ThreadDeath stopped) {
            fail("no return within " + seconds + " s");
        } finally {
            returned.set(true);
            watch.interrupt();
        }
    }

    @Test
    public void tappingADeviceOpensItsPage() throws Exception {
        Activity home = openHome("GW0000065");
        Fragment devices = addSwitch(home, "GW0000065", "Lamp");
        row(devices.getView().findViewById(R.id.recycler_view), "Lamp").itemView.performClick();
        FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentById(R.id.rightFrameLayout) instanceof ZwaveEventListFragment);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the page connects to the gateway a second after it opens
        seen(fragments.findFragmentById(R.id.rightFrameLayout).getView());
    }

    @Test
    public void switchingADeviceOnSendsItsCommandAndShowsTheNewState() throws Exception {
        Activity home = openHome("GW0000066");
        View list = addSwitch(home, "GW0000066", "Lamp").getView().findViewById(R.id.recycler_view);
        Button control = (Button) row(list, "Lamp").itemView.findViewById(R.id.device_control);
        assertEquals(R.drawable.zwave_info_icon_switch_power_plug_off, shadowOf(control.getBackground()).getCreatedFromResId());
        control.performClick();
        waitFor(() -> {
            Button shown = (Button) row(list, "Lamp").itemView.findViewById(R.id.device_control);
            return shadowOf(shown.getBackground()).getCreatedFromResId() == R.drawable.zwave_info_icon_switch_power_plug_on;
        });
    }

    @Test
    public void removingADeviceTakesItOffTheList() throws Exception {
        Activity home = openHome("GW0000067");
        Fragment devices = addSwitch(home, "GW0000067", "Lamp");
        // the user presses the exclude button on node 2, the first node that the gateway included
        Files.write(new File(System.getProperty("standin.dir"), "device/zwave-exclude").toPath(), "2".getBytes());
        devices.getView().findViewById(R.id.remove_device_half_screen).performClick();
        ok();
        waitFor(() -> deviceNames("GW0000067").isEmpty());
        waitFor(() -> listed(devices.getView().findViewById(R.id.recycler_view)).isEmpty());
    }

    /** On the home page's device tab (shown), includes a node of the given type (the stand-in's input) and names it. */
    private static void include(Fragment devices, String camId, String type, String name) throws Exception {
        Files.write(new File(AppUser.standin("device"), "zwave-include").toPath(), type.getBytes());
        devices.getView().findViewById(R.id.add_device_half_screen).performClick();
        ok();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.node_name) != null);
        answer(name);
        waitFor(() -> deviceNames(camId).contains(name));
    }

    /** Includes the switches Lamp 1 to Lamp n through the home page's device tab; returns the tab. */
    private Fragment lamps(Activity home, String camId, int n) throws Exception {
        Fragment devices = addSwitch(home, camId, "Lamp 1");
        for (int i = 2; i <= n; i++) include(devices, camId, "04 10 01 25", "Lamp " + i);
        return devices;
    }

    @Test
    public void aNetworkOfMoreThan30DevicesIsListedWhole() throws Exception {
        Activity home = openHome("GW0006003");
        // the gateway gives the first 30 devices in one record and the rest in its second node record
        View list = lamps(home, "GW0006003", 31).getView().findViewById(R.id.recycler_view);
        waitFor(() -> listed(list).size() == 31 && listed(list).contains("Lamp 31"));
    }

    @Test
    public void aNetworkOfMoreThan30DevicesIsListedWholeWhenTheGatewayIsOpenedAgain() throws Exception {
        Activity home = openHome("GW0006501");
        lamps(home, "GW0006501", 32); // the gateway's second node record answers one field a device: two here
        seen(home.findViewById(R.id.back_btn)).performClick();
        user.follow(home);
        user.back(home, list);
        tap(list, "Home");
        View rows = tab(user.follow(list), R.id.device_btn, "device_fragment").getView().findViewById(R.id.recycler_view);
        assertEquals(32, deviceNames("GW0006501").size());
        waitFor(() -> listed(rows).size() == 32);
    }

    @Test
    public void aNetworkOfMoreThan30DevicesIsListedWholeOnTheLivePageAndAfter() throws Exception {
        homeCamera("CAM006502", "Porch", "GW0006502");
        Activity home = openHome("GW0006502");
        View rows = lamps(home, "GW0006502", 31).getView().findViewById(R.id.recycler_view);
        CameraLivePageTest.videoFile(new File(System.getProperty("standin.dir"), "device/video.h264"), 30);
        LiveVideoActivityZ page = user.live(home, "Porch");
        waitFor(() -> page.node_list != null); // the page has read the gateway's devices
        assertEquals(31, page.node_list.size());
        page.onBackPressed();
        user.follow(page);
        user.back(page, home);
        waitFor(() -> listed(rows).size() == 31 && deviceNames("GW0006502").size() == 31);
    }

    @Test
    public void aRoomsTileOnTheLivePageShowsItsDevicesAndOneSwitchesThere() throws Exception {
        homeCamera("CAM007102", "Porch", "GW0007102");
        Activity home = openHome("GW0007102");
        rooms(home, "Kitchen", "Hall");
        Fragment devices = lamps(home, "GW0007102", 2);
        putInRoom(home, devices, "Lamp 1", "Kitchen");
        putInRoom(home, devices, "Lamp 2", "Hall");
        CameraLivePageTest.videoFile(new File(System.getProperty("standin.dir"), "device/video.h264"), 30);
        LiveVideoActivityZ page = user.live(home, "Porch");
        waitFor(() -> shownText(page.getWindow().getDecorView(), "Kitchen") != null); // the room grid, the pager's next page
        assertTrue(AppUser.texts(page.getWindow().getDecorView()).toString(), shownText(page.getWindow().getDecorView(), home.getString(R.string.unassigned)) != null); // room 0's tile
        seen(page.findViewById(R.id.move_room_device_layout)).performClick();
        tap(page, "Kitchen");
        seen(page.findViewById(R.id.inside_room_back_btn));
        assertEquals("Kitchen", ((TextView) seen(page.findViewById(R.id.inside_room_name))).getText().toString());
        ViewGroup inside = page.findViewById(R.id.room_inside_device_up_layout);
        assertEquals(List.of("Lamp 1\n"), AppUser.texts(inside));
        assertTrue(shownText(inside, "Lamp 1\n").getZ() >= inside.getChildAt(0).getZ()); // its name is drawn over its switch
        seen(inside.getChildAt(0)).performClick(); // the Lamp's switch
        switchedOn("GW0007102"); // Lamp 1
    }

    @Test
    public void aTilesAlarmSwitchTurnedOffLeavesTheRoomsNodesOutOfThePushSettings() throws Exception {
        homeCamera("CAM007401", "Porch", "GW0007401");
        Activity home = openHome("GW0007401");
        rooms(home, "Kitchen");
        Fragment devices = tab(home, R.id.device_btn, "device_fragment");
        include(devices, "GW0007401", "04 10 01 fe", "Keypad"); // its events go into the push settings
        waitFor(() -> Arrays.equals(new byte[]{1}, AppUser.kept("GW0007401", 214, false)));
        putInRoom(home, devices, "Keypad", "Kitchen");
        CameraLivePageTest.videoFile(new File(System.getProperty("standin.dir"), "device/video.h264"), 30);
        LiveVideoActivityZ page = user.live(home, "Porch");
        waitFor(() -> shownText(page.getWindow().getDecorView(), "Kitchen") != null); // the room grid
        seen(page.findViewById(R.id.move_room_device_layout)).performClick();
        scrolledOn(page);
        View tile = (View) shownText(page.getWindow().getDecorView(), "Kitchen").getParent();
        seen(tile.findViewById(R.id.room_alarm)).performClick(); // Kitchen's alarm off
        waitFor(() -> Arrays.equals(new byte[]{0}, AppUser.kept("GW0007401", 214, false))); // no event pushed
    }

    @Test
    public void aCommandForADeviceThatTheGatewayNoLongerHasSaysSo() throws Exception {
        Activity home = openHome("GW0006004");
        RecyclerView list = addSwitch(home, "GW0006004", "Lamp").getView().findViewById(R.id.recycler_view);
        AppUser.send("GW0006004", 0xd2, new byte[]{0, 0, 0, 2}); // another phone of the home removes node 2, the Lamp
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        seen(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.device_control)).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && home.getString(R.string.zwave_not_exist).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }

    /** Puts the device in the room from its own page's room choice; returns once its page shows that room. */
    private void putInRoom(Activity home, Fragment devices, String name, String room) throws Exception {
        View device = devicePage(home, devices, name);
        seen(device.findViewById(R.id.change_room_layout)).performClick();
        shownText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), room).performClick();
        waitFor(() -> room.equals(((TextView) device.findViewById(R.id.nowRoom)).getText().toString()));
    }

    /** Waits until the live page's pager has scrolled to its second page, as the screen draws its frames. */
    private static void scrolledOn(LiveVideoActivityZ page) {
        waitFor(() -> {
            page.mViewPager.computeScroll();
            return page.mViewPager.getScrollX() == page.mViewPager.getWidth();
        });
    }

    /** Taps the device's row in the home page's list; returns its device page once it has connected. */
    static View devicePage(Activity home, Fragment devices, String name) throws Exception {
        View list = devices.getView().findViewById(R.id.recycler_view);
        waitFor(() -> listed(list).stream().anyMatch(s -> s.startsWith(name)));
        FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
        Fragment before = fragments.findFragmentById(R.id.rightFrameLayout);
        row(list, listed(list).stream().filter(s -> s.startsWith(name)).findFirst().get()).itemView.performClick();
        waitFor(() -> fragments.findFragmentById(R.id.rightFrameLayout) instanceof ZwaveEventListFragment
                && fragments.findFragmentById(R.id.rightFrameLayout) != before && fragments.findFragmentById(R.id.rightFrameLayout).getView() != null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the page connects to the gateway a second after it opens
        seen(fragments.findFragmentById(R.id.rightFrameLayout).getView());
        return fragments.findFragmentById(R.id.rightFrameLayout).getView();
    }

    /** The device page's rows (its list's items after the header), as its adapter makes them. */
    static List<View> rows(View page) {
        ListView list = page.findViewById(R.id.list);
        List<View> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getView(i, null, list));
        return rows;
    }

    /** The labels of the device page's rows. */
    private static List<String> labels(View page) {
        List<String> labels = new ArrayList<>();
        for (View row : rows(page)) labels.add(((TextView) row.findViewById(R.id.zwave_event_name)).getText().toString());
        return labels;
    }

    @Test
    public void eachDevicesRowsAreLabelledByTheirKind() throws Exception {
        Activity home = openHome("GW0000068");
        Fragment devices = tab(home, R.id.device_btn, "device_fragment");
        // a switch that also reports its power (meter: electric, W, 100), its battery (90 %) and its version
        include(devices, "GW0000068", "04 10 01 25 32=1/17/100 80=90 86", "Lamp");
        include(devices, "GW0000068", "04 21 01 31=60/5/0", "Hygro"); // a multilevel sensor: humidity (type 5), 60 %
        include(devices, "GW0000068", "04 08 06 43=1/1/21", "Heater"); // a thermostat: heating setpoint (type 1), 21 °C
        include(devices, "GW0000068", "04 07 01 71=0/0/0/255/7/8", "Hall"); // a notification: home security (7), motion (8)
        include(devices, "GW0000068", "04 40 01 62=255", "Lock"); // a door lock, secured
        include(devices, "GW0000068", "04 21 01 31=19/1/0 80=90", "Probe"); // a temperature sensor (19 °C) with a battery (90 %)
        View list = devices.getView().findViewById(R.id.recycler_view);
        waitFor(() -> listed(list).contains("Probe"));
        // the thermostat's row shows its setpoint in the gateway's scale, °F; the sensor's its reading
        assertEquals("70", ((Button) row(list, "Heater").itemView.findViewById(R.id.device_control)).getText().toString());
        assertEquals("19°C", ((Button) row(list, "Probe").itemView.findViewById(R.id.device_control)).getText().toString());
        assertEquals(List.of(home.getString(R.string.zwave_device_switch), home.getString(R.string.zwave_device_power), home.getString(R.string.zwave_device_battery), ""),
                labels(devicePage(home, devices, "Lamp")));
        assertEquals(List.of(home.getString(R.string.zwave_device_humidity)), labels(devicePage(home, devices, "Hygro")));
        assertEquals(List.of(home.getString(R.string.zwave_device_thermostat)), labels(devicePage(home, devices, "Heater")));
        assertEquals(List.of(home.getString(R.string.zwave_device_motion)), labels(devicePage(home, devices, "Hall")));
        assertEquals(List.of(home.getString(R.string.zwave_device_door_lock)), labels(devicePage(home, devices, "Lock")));
        assertEquals(List.of(home.getString(R.string.zwave_device_temperature), home.getString(R.string.zwave_device_battery)), labels(devicePage(home, devices, "Probe")));
    }

    @Test
    public void aThermostatInHeatModeKeepsHeatThroughItsPanelsOk() throws Exception {
        Activity home = openHome("GW000006E");
        Fragment devices = tab(home, R.id.device_btn, "device_fragment");
        include(devices, "GW000006E", "04 08 06 40=1 43=1/1/23", "Heater"); // mode heat (1), heating setpoint 23 °C
        View list = devices.getView().findViewById(R.id.recycler_view);
        waitFor(() -> listed(list).contains("Heater"));
        Button control = (Button) row(list, "Heater").itemView.findViewById(R.id.device_control);
        assertEquals(R.drawable.airconditioner, shadowOf(control.getBackground()).getCreatedFromResId());
        control.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.seekArc) != null);
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(R.drawable.airc_on, shadowOf(panel.findViewById(R.id.thermostat_on).getBackground()).getCreatedFromResId());
        ((SeekArc) panel.findViewById(R.id.seekArc)).setProgress(87); // 77 °F, 25 °C
        ok();
        // the gateway keeps heat (its mode report: 1) and takes the new setpoint: heating, 25.0 °C (precision 1, 2 bytes)
        waitFor(() -> {
            byte[] node = AppUser.kept("GW000006E", 0xcf, true); // 3 bytes, the node's 29, then per class 28: 3, class, 3, report
            return node != null && Arrays.equals(new byte[]{0x40, 3, 1}, Arrays.copyOfRange(node, 33, 36))
                    && Arrays.equals(new byte[]{0x43, 3, 1, 0x22, 0, (byte) 250}, Arrays.copyOfRange(node, 61, 67));
        });
        // the reopened panel shows the new setpoint, 77 °F, once the gateway's report is read again (the row shows the mode)
        AlertDialog[] shown = {panel};
        waitFor(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest == shown[0] || latest.findViewById(R.id.progressText) == null) {
                ((Button) row(list, "Heater").itemView.findViewById(R.id.device_control)).performClick();
                return false;
            }
            shown[0] = latest;
            latest.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            return "77°F".equals(((TextView) latest.findViewById(R.id.progressText)).getText().toString());
        });
    }

    @Test
    public void aLuminanceOver127IsShownWhole() throws Exception {
        Activity home = openHome("GW000006C");
        Fragment devices = tab(home, R.id.device_btn, "device_fragment");
        include(devices, "GW000006C", "04 21 01 31=150/3/1", "Lux"); // a light sensor reading 150 lux
        View list = devices.getView().findViewById(R.id.recycler_view);
        waitFor(() -> listed(list).stream().anyMatch(s -> s.startsWith("Lux")));
        Button reading = row(list, listed(list).stream().filter(s -> s.startsWith("Lux")).findFirst().get()).itemView.findViewById(R.id.device_control);
        assertEquals("150Lux", reading.getText().toString());
    }

    @Test
    public void aSwitchTappedOnItsDevicePageTurnsOn() throws Exception {
        Activity home = openHome("GW0000069");
        Fragment devices = addSwitch(home, "GW0000069", "Lamp");
        View page = devicePage(home, devices, "Lamp");
        assertEquals(View.GONE, page.findViewById(R.id.airc_layout).getVisibility()); // a switch has no learn mode
        rows(page).get(0).findViewById(R.id.zwave_event_image).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        tab(home, R.id.room_btn, "room_fragment");
        View list = tab(home, R.id.device_btn, "device_fragment").getView().findViewById(R.id.recycler_view); // reloaded from the gateway
        waitFor(() -> {
            Button shown = (Button) row(list, "Lamp").itemView.findViewById(R.id.device_control);
            return shadowOf(shown.getBackground()).getCreatedFromResId() == R.drawable.zwave_info_icon_switch_power_plug_on;
        });
    }

    @Test
    public void anAvIrExtendersControlAndLearnPagesAreReached() throws Exception {
        Activity home = openHome("GW000006A");
        Fragment devices = tab(home, R.id.device_btn, "device_fragment");
        include(devices, "GW000006A", "04 03 04 94", "TV");
        View list = devices.getView().findViewById(R.id.recycler_view);
        waitFor(() -> listed(list).stream().anyMatch(s -> s.startsWith("TV")));
        row(list, listed(list).stream().filter(s -> s.startsWith("TV")).findFirst().get()).itemView.findViewById(R.id.device_control).performClick();
        FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentById(R.id.rightFrameLayout) instanceof AvIrExtenderControl);
        seen(fragments.findFragmentById(R.id.rightFrameLayout).getView().findViewById(R.id.action_btn));
        fragments.findFragmentById(R.id.rightFrameLayout).getView().findViewById(R.id.action_btn).performClick();
        waitFor(() -> home.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));
        View page = devicePage(home, devices, "TV");
        assertEquals(View.VISIBLE, page.findViewById(R.id.airc_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.addZMoteChannelBtn).getVisibility());
        seen(page.findViewById(R.id.airc_learn_mode));
        page.findViewById(R.id.airc_learn_mode).performClick();
        waitFor(() -> fragments.findFragmentById(R.id.rightFrameLayout) instanceof AvIrExtenderLearn
                && !(fragments.findFragmentById(R.id.rightFrameLayout) instanceof AvIrExtenderControl));
        seen(fragments.findFragmentById(R.id.rightFrameLayout).getView().findViewById(R.id.key_picker));
    }

    @Test
    public void anIncludedNessDevicesEventsAreKeptInTheGatewaysPushSettings() throws Exception {
        Activity home = openHome("GW000006D");
        include(tab(home, R.id.device_btn, "device_fragment"), "GW000006D", "04 10 01 fe", "Keypad");
        // node 2, form 0, class 254, command 3, compare 0, the 25 parameters of the class's record, the first set to 0xff
        byte[] kept = {2, 0, (byte) 254, 3, 0, 25, (byte) 0xff};
        waitFor(() -> {
            byte[] events = AppUser.kept("GW000006D", 215, false);
            return events != null && Arrays.equals(kept, Arrays.copyOf(events, 7));
        });
    }
}
