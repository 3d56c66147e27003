/*
 * Walks the app's camera pages the way a user reaches them from the camera list, under the app's
 * own test runner on a phone-sized screen. Two cameras are written to the default Realm before
 * each test. An AppUser field starts the app, follows each activity it starts and is released
 * after each test. CameraSettingsUser instances add cameras whose schedules, admin login and
 * failures each test sets. Static helpers search the view tree depth-first for shown text, a view
 * class or an EditText hint. Other helpers open a camera page by long press, open its schedule
 * list, add a schedule through its dialog and press Back until the page closes.
 */
package com.cydenex.mCamView2;

import static com.cydenex.mCamView2.AppUser.in;
import static com.cydenex.mCamView2.AppUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cydenex.mCamView2.BackupRestore.BackupRestoreActivity;
import com.cydenex.mCamView2.BackupRestore.BackupRestoreFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.NasCloudSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.HDFragments.NewHomeControlInfoFragment;
import com.cydenex.mCamView2.LocalPlayback.CalendarLocalPlaybackFragment;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.PlaybackListHandler;
import com.cydenex.utility.TCPThread;
import com.cydenex.viewmodel.models.CameraInfo;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The camera pages as a user reaches them from the camera list of a later run, two cameras stored. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen
public class CameraPagesTest {
    /**
     * Final and created with the instance, so each test gets its own user, which tearDown
     * releases.
     */
    private final AppUser user = new AppUser();

    @Before
    public void twoCameras() {
        Realm realm = Realm.getDefaultInstance();
        // Both cameras are created in one transaction, keyed by their IDs, with the names the list
        // shows.
        realm.executeTransaction(r -> {
            r.createObject(CameraInfo.class, "FRONT0001").setName("Front door");
            r.createObject(CameraInfo.class, "GARDEN001").setName("Garden");
        });
        // This thread's instance was only needed for the write, so it is closed here.
        realm.close();
    }

    @After
    public void tearDown() {
        user.leave();
    }

    /** The shown view whose text is the given one. */
    static View shown(View root, String text) {
        // Matches only a TextView that is shown and whose text equals the given text exactly;
        // buttons match too, since they are TextViews.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return root;
        // Children are searched in order and depth-first, so the first match in layout order wins.
        // Null means nothing matched.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Returns the first view in depth-first layout order that is an instance of kind, including
     * the root itself, or null if there is none.
     */
    static <T extends View> T first(View root, Class<T> kind) {
        if (kind.isInstance(root)) return kind.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), kind);
                if (found != null) return found;
            }
        return null;
    }

    /** The camera's main page, opened from the list by a long press on its name. */
    private Activity cameraMainPage(Activity list, String name) throws Exception {
        // The long press goes to the parent row of the name's text. If no shown text equals name,
        // the call throws NullPointerException.
        View row = (View) shown(list.getWindow().getDecorView(), name).getParent();
        row.performLongClick();
        Activity page = user.follow(list);
        // The long press must open the camera's main page and no other page.
        assertEquals(NewCameraMainPage.class, page.getClass());
        return page;
    }

    @Test
    public void theCameraPageOpensItsSettingsLocalPlaybackAndSchedules() throws Exception {
        // An entry starting an hour ago and lasting 60 s is saved for the garden camera before the
        // app starts.
        long start = System.currentTimeMillis() / 1000 - 3600;
        new PlaybackListHandler(user.app).saveFileInfoToDB("GARDEN001", start, start + 60, 100, "Garden", 1);
        Activity page = cameraMainPage(user.start(false), "Garden");

        // Each panel takes the page's room on the phone and is left with its own Back.
        AppUser.seen(page.findViewById(R.id.settings_btn)).performClick();
        // The panel is added by a fragment transaction, so the test polls for it.
        waitFor(() -> in(page, R.id.rightFrameLayout) != null);
        assertTrue(in(page, R.id.rightFrameLayout) instanceof NewHomeControlInfoFragment);
        AppUser.assertOnScreen(in(page, R.id.rightFrameLayout).getView().findViewById(R.id.camera_bt));
        AppUser.seen(in(page, R.id.rightFrameLayout).getView().findViewById(R.id.back_btn)).performClick();
        // The panel's Back removes it completely, leaving rightFrameLayout empty.
        waitFor(() -> in(page, R.id.rightFrameLayout) == null);

        AppUser.seen(page.findViewById(R.id.local_playback_btn)).performClick();
        waitFor(() -> in(page, R.id.rightFrameLayout) instanceof CalendarLocalPlaybackFragment);
        AppUser.assertOnScreen(in(page, R.id.rightFrameLayout).getView().findViewById(R.id.calendar_exp));
        AppUser.seen(in(page, R.id.rightFrameLayout).getView().findViewById(R.id.back)).performClick();
        waitFor(() -> in(page, R.id.rightFrameLayout) == null);
    }

    @Test
    public void aPickedPictureWithoutAFilePathLeavesTheCropPageOpenAtCrop() throws Exception {
        Activity page = cameraMainPage(user.start(false), "Garden");
        AppUser.seen(page.findViewById(R.id.settings_btn)).performClick();
        waitFor(() -> in(page, R.id.rightFrameLayout) instanceof NewHomeControlInfoFragment);
        View settings = in(page, R.id.rightFrameLayout).getView();
        settings.findViewById(R.id.choose_gallery).performClick();
        settings.findViewById(R.id.control_icon_imageView).performClick();
        // The crop page is the next activity the app started.
        Activity crop = user.open(shadowOf(user.app).getNextStartedActivity());
        assertEquals(NewHomeCropImage.class, crop.getClass());
        // The gallery answers with a picture whose provider gives no file path.
        shadowOf(user.app).getNextStartedActivity();
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.photos/picture/1")));
        crop.findViewById(R.id.Button_crop).performClick();
        // With no file path, the crop tap must not close the page.
        assertFalse(crop.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi") // a taller phone, where a page of 640 dp leaves the list in view below it
    public void aSchedulesPageOpensForANewScheduleAndATappedRowWithTheListHidden() throws Exception {
        CameraSettingsUser camera = new CameraSettingsUser();
        camera.stored(0, null);
        camera.give("features", "50"); // it has an SD card
        // A camera added this way is listed as "Cam " followed by its camId.
        Activity page = cameraMainPage(user.start(false), "Cam " + camera.camId);
        ListView schedules = schedules(page);
        addSchedule(page, "Nights");
        // the new schedule's page opens with the camera's events, the list and the page's controls not shown under
        // them; Back leaves it for the list and its controls, where its row opens it again
        for (int visit = 0; visit < 2; visit++) {
            // On the second pass the schedule is opened by tapping its row instead of adding it.
            if (visit == 1) schedules.performItemClick(AppUser.seen(schedules.getChildAt(0)), 0, 0);
            waitFor(() -> in(page, R.id.rightFrameLayout) instanceof ScheduleingEventSelete);
            View events = in(page, R.id.rightFrameLayout).getView();
            AppUser.assertOnScreen(events);
            assertEquals("Nights", ((TextView) events.findViewById(R.id.scheduleing_event_title)).getText().toString());
            assertTrue(AppUser.texts(events).contains(page.getString(R.string.schedule_schedule_sdcard_record)));
            waitFor(() -> page.findViewById(R.id.tip_btn).getVisibility() == View.VISIBLE); // the list's delayed show of its controls (nothing is read again)
            assertFalse(schedules.isShown());
            for (int control : new int[] {R.id.add_schedule_btn, R.id.tip_btn, R.id.schedule_btn}) // nor any control to tap
                assertFalse(((TextView) page.findViewById(control)).getText() + " shown", page.findViewById(control).isShown());
            page.onBackPressed();
            waitFor(() -> in(page, R.id.rightFrameLayout) == null);
            // Back must leave exactly the one schedule in the list.
            assertEquals(Arrays.asList("Nights"), listed(schedules));
            AppUser.seen(schedules.getChildAt(0));
            AppUser.seen(page.findViewById(R.id.add_schedule_btn));
            AppUser.seen(page.findViewById(R.id.tip_btn));
        }
    }

    @Test
    public void backAfterExpandListBringsTheListBackAndTheNextBackClosesIt() throws Exception {
        CameraSettingsUser camera = new CameraSettingsUser();
        camera.stored(0, null);
        Activity page = cameraMainPage(user.start(false), "Cam " + camera.camId);
        schedules(page);
        addSchedule(page, "Nights");
        waitFor(() -> in(page, R.id.rightFrameLayout) instanceof ScheduleingEventSelete);
        page.onBackPressed();
        waitFor(() -> in(page, R.id.rightFrameLayout) == null);

        // Waits for the list's controls to show again before tapping one of them.
        waitFor(() -> page.findViewById(R.id.tip_btn).isShown());
        // Kept so the expanded fragment and the rebuilt list can each be told apart from it by
        // identity.
        Fragment first = in(page, R.id.fragment_place);
        AppUser.seen(page.findViewById(R.id.tip_btn)).performClick();
        waitFor(() -> in(page, R.id.fragment_place) != null && in(page, R.id.fragment_place) != first);
        Fragment expanded = in(page, R.id.fragment_place);
        page.onBackPressed();
        // Back from the expanded view must bring a new ScheduleingListPage, not either earlier
        // fragment.
        waitFor(() -> in(page, R.id.fragment_place) instanceof ScheduleingListPage && in(page, R.id.fragment_place) != expanded
                && in(page, R.id.fragment_place) != first);
        page.onBackPressed();
        waitFor(() -> in(page, R.id.fragment_place) == null);
        // Runs a second of delayed main-looper work, to show that nothing puts the list back
        // afterwards.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(in(page, R.id.fragment_place));
    }

    /** A schedule's NAS recording that stops when the NAS is full is saved, and its page shows it again. */
    @Test
    public void aSchedulesNasRecordingThatStopsWhenFullIsSavedAndShownAgain() throws Exception {
        CameraSettingsUser camera = new CameraSettingsUser();
        camera.stored(100, new byte[]{0, 2, 0x02, 0, 0, 0, 0}); // it records to a NAS
        Activity page = cameraMainPage(user.start(false), "Cam " + camera.camId);
        schedules(page);
        addSchedule(page, "Nights");
        for (int visit = 0; visit < 2; visit++) {
            waitFor(() -> in(page, R.id.rightFrameLayout) instanceof ScheduleingEventSelete);
            // Picks the NAS entry in the schedule's event list.
            SdCardPlaybackFromCameraPageTest.choose(in(page, R.id.rightFrameLayout).getView().findViewById(R.id.scheduleing_event_list),
                    page.getString(R.string.schedule_nas_cloud));
            waitFor(() -> in(page, R.id.rightFrameLayout) instanceof NasCloudSettingFragment
                    && in(page, R.id.rightFrameLayout).getView().findViewById(R.id.enable_toggleButton).isShown());
            // Lets the NAS page finish reading before its controls are used.
            CameraSettingsUser.settled();
            Fragment nas = in(page, R.id.rightFrameLayout);
            // The second pass only checks what the first pass saved, then leaves the loop.
            if (visit == 1) {
                assertTrue(((RadioButton) nas.getView().findViewById(R.id.other_schedule_stop_record_radioButton)).isChecked());
                assertEquals("50", ((ClearableEditText) nas.getView().findViewById(R.id.disck_less_editText)).getText());
                break;
            }
            AppUser.seen(nas.getView().findViewById(R.id.enable_toggleButton)).performClick();
            ((ClearableEditText) AppUser.seen(nas.getView().findViewById(R.id.nas_ip_edit))).setText("192.168.1.50");
            ((ClearableEditText) AppUser.seen(nas.getView().findViewById(R.id.nas_folder_edit))).setText("cam");
            ((ClearableEditText) AppUser.seen(nas.getView().findViewById(R.id.nas_account_edit))).setText("nasuser");
            ((ClearableEditText) AppUser.seen(nas.getView().findViewById(R.id.nas_password_edit))).setText("naspw");
            AppUser.seen(nas.getView().findViewById(R.id.by_disk_radiobutton)).performClick();
            ((ClearableEditText) AppUser.seen(nas.getView().findViewById(R.id.disck_less_editText))).setText("50");
            AppUser.seen(nas.getView().findViewById(R.id.other_schedule_stop_record_radioButton)).performClick();
            AppUser.seen(nas.getView().findViewById(R.id.db_update_byutton)).performClick();
            // The save closes the NAS panel, and the loop's next pass waits for the events page
            // again.
            waitFor(() -> in(page, R.id.rightFrameLayout) != nas); // saved, the page closes
        }
    }

    /** The schedules' names as the list shows them. */
    private static List<Object> listed(ListView schedules) {
        // Reads the items by adapter position, so rows outside the visible area still count.
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < schedules.getCount(); i++) names.add(schedules.getItemAtPosition(i));
        return names;
    }

    /** The camera page's schedule list, once it has read the camera's schedules (it then shows Add schedule). */
    private static ListView schedules(Activity page) {
        // The wait for Add schedule marks that the camera's schedules have been read, not only
        // that the list page exists.
        AppUser.seen(page.findViewById(R.id.schedule_btn)).performClick();
        waitFor(() -> in(page, R.id.fragment_place) instanceof ScheduleingListPage);
        waitFor(() -> page.findViewById(R.id.add_schedule_btn).isShown());
        return in(page, R.id.fragment_place).getView().findViewById(R.id.scheduleing_list);
    }

    private static void addSchedule(Activity page, String name) {
        waitFor(() -> page.findViewById(R.id.add_schedule_btn).isShown());
        AppUser.seen(page.findViewById(R.id.add_schedule_btn)).performClick();
        // The name dialog is the latest alert shown, and its positive button saves the schedule.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.scheduleing_name)).setText(name);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The user presses Back until the camera's page closes (its panels close first). */
    private static void backOut(Activity page) {
        // Presses Back once per poll until the page finishes, so any number of open panels close
        // first. The check stops Back from being pressed on a page that is already finishing.
        waitFor(() -> {
            if (!page.isFinishing()) page.onBackPressed();
            return page.isFinishing();
        });
    }

    @Test
    public void eachCameraListsTheSchedulesItKeeps() throws Exception {
        // A LinkedHashMap keeps the cameras in the order they were made, and both loops visit them
        // in that order.
        Map<String, List<String>> given = new LinkedHashMap<>(); // two cameras new to the stand-in device, by name
        for (List<String> kept : Arrays.asList(Arrays.asList("Days", "Dusk"), Arrays.asList("Nights"))) {
            // Each new CameraSettingsUser stores another camera with its own camId.
            CameraSettingsUser camera = new CameraSettingsUser();
            camera.stored(0, null);
            given.put("Cam " + camera.camId, kept);
        }
        Activity list = user.start(false);
        for (Map.Entry<String, List<String>> camera : given.entrySet()) {
            Activity page = cameraMainPage(list, camera.getKey());
            schedules(page);
            for (String name : camera.getValue()) {
                addSchedule(page, name);
                waitFor(() -> in(page, R.id.rightFrameLayout) instanceof ScheduleingEventSelete);
                page.onBackPressed();
                waitFor(() -> in(page, R.id.rightFrameLayout) == null);
            }
            // Each page is closed before the next camera is opened from the same list.
            backOut(page);
        }

        // each camera's schedules are read back from the camera, its own alone
        for (Map.Entry<String, List<String>> camera : given.entrySet()) {
            Activity again = cameraMainPage(list, camera.getKey());
            // Exact list equality checks the order, and that no other camera's schedule shows up.
            assertEquals(camera.getValue(), listed(schedules(again)));
            backOut(again);
        }
    }

    @Test
    public void aNewGroupShowsInTheGroupTabAtOnce() throws Exception {
        Activity list = user.start(false);
        list.findViewById(R.id.group_list).performClick();
        // Runs pending main-looper work so the group tab is active before Add is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewById(R.id.add_camera_btn).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.groupName)).setText("Outside");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new group must appear without the list being reopened.
        waitFor(() -> shown(list.getWindow().getDecorView(), "Outside") != null);
    }

    /** The phone is on the Wi-Fi network HomeNet with this address. */
    private void onWifi(String address) throws Exception {
        // Shadow Wi-Fi connection info, so the app sees the phone on HomeNet at this address.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName(address));
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf((WifiManager) user.app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    /** The camera list's add button: the add-camera page. */
    private Activity addCamera(Activity list) throws Exception {
        list.findViewById(R.id.add_camera_btn).performClick();
        return user.follow(list);
    }

    @Test
    public void aCameraEnteredByItsIdIsListed() throws Exception {
        Activity list = user.start(false);
        Activity add = addCamera(list);
        add.findViewById(R.id.manual_button).performClick();
        Activity entry = user.follow(add);
        // The page reads as it is filled: its title, the fields' labels, then OK and Cancel.
        List<String> texts = AppUser.texts(entry.getWindow().getDecorView());
        // In layout order, the first four texts are the title and the three labels, and the last
        // two are the buttons.
        assertEquals(Arrays.asList(entry.getString(R.string.manual_input), entry.getString(R.string.camId_label), entry.getString(R.string.camera_name),
                entry.getString(R.string.camera_password)), texts.subList(0, 4));
        assertEquals(Arrays.asList(entry.getString(R.string.ok), entry.getString(R.string.cancel)), texts.subList(texts.size() - 2, texts.size()));
        ((ClearableEditText) entry.findViewById(R.id.camId_editText)).setText("123456789");
        ((ClearableEditText) entry.findViewById(R.id.cameraName_editText)).setText("Porch");
        ((ClearableEditText) entry.findViewById(R.id.password_editText)).setText("video123");
        entry.findViewById(R.id.ok_idPasswd).performClick();
        // Backing out of each page in turn returns to the list, which must then show the new name.
        user.back(entry, add);
        user.back(add, list);
        waitFor(() -> shown(list.getWindow().getDecorView(), "Porch") != null);
    }

    @Test
    public void easySetupTakesTheCameraThatAnswersItsSession() throws Exception {
        onWifi("192.168.1.33");
        // Easy setup needs location permission in order to read the network's name.
        shadowOf(user.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity add = addCamera(user.start(false));
        add.findViewById(R.id.smart_easy_setup_button).performClick();
        Activity wifi = user.follow(add);
        wifi.findViewById(R.id.next).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.password_edit)).setText("wifipw");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity code = user.follow(wifi);
        // The code shown: the session's character, the phone's last address byte (hex), the network and its password.
        String shownCode = code.getIntent().getStringExtra("SSID_wifi");
        assertEquals(shownCode.charAt(0) + "21HomeNet&!^~wifipw", shownCode);
        // The session is the code's first character, and a camera's answer must start with it.
        String session = shownCode.substring(0, 1);
        // A camera of another session is ignored; this session's camera is taken.
        for (String answer : new String[]{("x".equals(session) ? "y" : "x") + "111111111&!^~a", session + "123456789&!^~campw"})
            waitFor(() -> {
                // Each answer goes over a new connection to the app's port on the local host. A
                // failed connection returns false, so waitFor retries until the app is listening.
                try (Socket camera = new Socket()) {
                    camera.connect(new InetSocketAddress("127.0.0.1", TCPThread.PORT), 500);
                    camera.getOutputStream().write(answer.getBytes(StandardCharsets.UTF_8));
                    return true;
                } catch (Exception e) {
                    return false;
                }
            });
        // Waits until the app has started the next page after taking the answer.
        waitFor(() -> shadowOf(user.app).peekNextStartedActivity() != null);
        Activity camera = user.follow(code);
        assertEquals(IdPasswordSettings.class, camera.getClass());
        // The ID comes from the answer that matched the session, not from the ignored one.
        assertEquals("123456789", ((CameraData) camera.getIntent().getSerializableExtra("CameraData")).camId);
    }

    @Test
    public void localSearchListsTheLansCamerasAndTakesTheChosenOne() throws Exception {
        // Two LAN cameras, an ID and an address on each line, written before the app starts.
        Files.write(new File(AppUser.standin("device"), "lan").toPath(), "LAN0000001 127.0.0.1\nLAN0000002 127.0.0.2\n".getBytes());
        onWifi("127.0.0.1");
        Activity list = user.start(false);
        user.awaitGSSc();
        Activity add = addCamera(list);
        add.findViewById(R.id.local_search_button).performClick();
        Activity search = user.follow(add);
        // The search page's results are in the first ListView in its layout.
        ListView found = first(search.getWindow().getDecorView(), ListView.class);
        waitFor(() -> found.getCount() == 2);
        List<Object> rows = Arrays.asList(found.getItemAtPosition(0), found.getItemAtPosition(1));
        // A row shows the ID, two spaces, then the address in parentheses.
        assertTrue(rows.toString(), rows.contains("LAN0000001  (127.0.0.1)"));
        // The rows may arrive in either order, so the chosen one is located by its text.
        int chosen = rows.indexOf("LAN0000002  (127.0.0.2)");
        found.performItemClick(null, chosen, chosen);
        Activity camera = user.follow(search);
        assertEquals(IdPasswordSettings.class, camera.getClass());
        assertEquals("LAN0000002", ((CameraData) camera.getIntent().getSerializableExtra("CameraData")).camId);
    }

    @Test
    public void localSearchOffWifiSaysTheDeviceNeedsWifi() throws Exception {
        Activity list = user.start(false);
        Activity add = addCamera(list);
        add.findViewById(R.id.local_search_button).performClick();
        // Off Wi-Fi no new page starts: follow returns the add page itself, which shows the alert.
        assertEquals(add, user.follow(add));
        AlertDialog said = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(said.isShowing());
        assertEquals(add.getString(R.string.device_need_to_connect_wifi), shadowOf(said).getMessage().toString());
    }

    @Test
    public void aScannedLabelWithBareLineEndsAndNoVideoPasswordIsTaken() throws Exception {
        // A back-facing camera, the camera feature and the camera permission are set up so the
        // scan page can open.
        shadowOf(user.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(user.app).grantPermissions(Manifest.permission.CAMERA);
        Activity add = addCamera(user.start(false));
        add.findViewById(R.id.scan_qr_code_button).performClick();
        Activity scan = user.follow(add);
        // The scanner hands the label's text to its listener.
        Field read = QRCodeReaderView.class.getDeclaredField("mOnQRCodeReadListener");
        read.setAccessible(true);
        ((QRCodeReaderView.OnQRCodeReadListener) read.get(scan.findViewById(R.id.qrdecoderview)))
                .onQRCodeRead("ID=123456789\nadmin=admin\nadmin password=(empty)\nvideo password=\n", null);
        Activity camera = user.follow(scan);
        assertEquals(IdPasswordSettings.class, camera.getClass());
        assertEquals("123456789", ((CameraData) camera.getIntent().getSerializableExtra("CameraData")).camId);
    }

    /**
     * Returns the function bits stored for camId. It throws NullPointerException if no such camera
     * exists; the caller also checks for a null result.
     */
    private static byte[] functionBits(String camId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return realm.where(CameraInfo.class).equalTo("camId", camId).findFirst().getFunction_bits();
        } finally {
            realm.close();
        }
    }

    /** The camera list, the garden camera online and able to back up (function bits byte 3, bit 7). */
    private Activity listWithGardenOnline(File device) throws Exception {
        // Written before the app starts, so the first status request finds it.
        Files.write(new File(device, "online").toPath(), "GARDEN001 1 00000080000000\n".getBytes());
        Activity list = user.start(false);
        user.awaitGSSc();
        // The list asks for its cameras' status every 20 s.
        waitFor(() -> {
            // Each poll moves the main looper on by 20 s, one status round, until byte 3 of the
            // stored bits is nonzero.
            ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
            return functionBits("GARDEN001") != null && functionBits("GARDEN001")[3] != 0;
        });
        return list;
    }

    /** Logs in to the camera's settings as its admin and chooses backup and restore in the admin menu. */
    private static void chooseBackupRestore(View settings) throws Exception {
        // The settings open behind a login dialog, and admin/1234 must match the camera's admin
        // account.
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) login.findViewById(R.id.username_edit)).setText("admin");
        ((EditText) login.findViewById(R.id.password_edit)).setText("1234");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ExpandableListView menu = first(settings, ExpandableListView.class);
        waitFor(() -> menu.getExpandableListAdapter() != null);
        // The admin menu is the last group. item counts up until its child equals the
        // backup-and-restore string.
        int admin = menu.getExpandableListAdapter().getGroupCount() - 1, item = 0;
        while (!settings.getContext().getString(R.string.othersetting_backup_restore).equals(menu.getExpandableListAdapter().getChild(admin, item))) item++;
        // The group is expanded first, because a child has a flat list position only while its
        // group is expanded.
        menu.expandGroup(admin);
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(admin, item)), item);
    }

    @Test
    public void theSettingsButtonsAdminMenuOpensBackupAndRestore() throws Exception {
        Activity page = cameraMainPage(listWithGardenOnline(AppUser.standin("device")), "Garden");
        AppUser.seen(page.findViewById(R.id.settings_btn)).performClick();
        waitFor(() -> in(page, R.id.rightFrameLayout) != null);
        AppUser.seen(in(page, R.id.rightFrameLayout).getView().findViewById(R.id.camera_bt)).performClick();
        waitFor(() -> in(page, R.id.rightFrameLayout) instanceof OtherSettingsFragment);
        // Both the settings panel and, later, the backup panel must cover whatever is below them.
        covers(in(page, R.id.rightFrameLayout));
        chooseBackupRestore(in(page, R.id.rightFrameLayout).getView());
        waitFor(() -> in(page, R.id.rightFrameLayout) instanceof BackupRestoreFragment);
        covers(in(page, R.id.rightFrameLayout));
    }

    /** The panel opened last lies over the ones before it: shown, opaque, and it takes the taps on it. */
    private static void covers(Fragment panel) {
        View root = panel.getView();
        AppUser.assertOnScreen(root);
        // Fails on a missing background as well as on one that is not opaque.
        assertTrue(panel + " lets the panel below show", root.getBackground() != null && root.getBackground().getOpacity() == PixelFormat.OPAQUE);
        assertTrue(panel + " lets taps through", root.isClickable());
    }

    @Test
    public void theMenusAdminMenuBacksUpNowAndRestoresFromTheGivenAccount() throws Exception {
        File device = AppUser.standin("device");
        // Host, account and password of the backup target: the same three values typed in for the
        // restore below.
        Files.write(new File(device, "backup").toPath(), "127.0.0.1 keeper s3cret\n".getBytes());
        // the camera has an admin account, which refuses a login sent in another form than the app's own; it backs up
        // on its own (record 0x101 on)
        new File(device, "GARDEN001").mkdirs();
        Files.write(new File(device, "GARDEN001/admin").toPath(), "admin 1234".getBytes());
        Files.write(new File(device, "GARDEN001/fields").toPath(), "v2 257 1\n".getBytes());
        Activity page = cameraMainPage(listWithGardenOnline(device), "Garden");
        AppUser.seen(page.findViewById(R.id.menu_btn)).performClick();
        Activity info = user.follow(page);
        AppUser.seen(info.findViewById(R.id.camera_bt)).performClick();
        Activity settings = user.follow(info);
        chooseBackupRestore(settings.getWindow().getDecorView());
        Activity backup = user.follow(settings);
        assertEquals(BackupRestoreActivity.class, backup.getClass());
        // The switch becoming checked marks that the page has read the camera's setting.
        waitFor(() -> ((Switch) backup.findViewById(R.id.switch_setting_switch)).isChecked());

        shown(backup.getWindow().getDecorView(), backup.getString(R.string.backup_now)).performClick();
        // backup_progress formatted with 100 is the finished text the test waits for.
        String done = backup.getString(R.string.backup_progress, 100);
        waitFor(() -> shown(backup.getWindow().getDecorView(), done) != null);
        assertEquals(backup.getString(R.string.success), ShadowToast.getTextOfLatestToast());

        View root = backup.getWindow().getDecorView();
        String[] given = {"keeper", "s3cret", "127.0.0.1"};
        int[] hints = {R.string.backup_account, R.string.backup_password, R.string.backup_host};
        // Each field is found by its hint and filled with the matching value in given.
        for (int i = 0; i < 3; i++) withHint(root, backup.getString(hints[i])).setText(given[i]);
        // Clears the backup's toast, so the success checked next comes from the restore.
        ShadowToast.reset();
        shown(root, backup.getString(R.string.backup_restore)).performClick();
        // The restore must first show 0% progress, then reach 100%.
        waitFor(() -> shown(root, backup.getString(R.string.backup_progress, 0)) != null);
        waitFor(() -> shown(root, done) != null);
        assertEquals(backup.getString(R.string.success), ShadowToast.getTextOfLatestToast());
    }

    private static EditText withHint(View root, String hint) {
        // String.valueOf turns a null hint into "null", so a field without a hint never matches a
        // real hint.
        if (root instanceof EditText && hint.equals(String.valueOf(((EditText) root).getHint()))) return (EditText) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = withHint(((ViewGroup) root).getChildAt(i), hint);
                if (found != null) return found;
            }
        return null;
    }

    /** A camera whose admin login was never saved: Schedule asks for the login, then lists the camera's schedules and adds one. */
    @Test
    public void aCameraWithoutASavedLoginAsksForItThenListsAndAddsItsSchedules() throws Exception {
        CameraSettingsUser camera = new CameraSettingsUser();
        camera.stored(100, new byte[]{0, 2, 0x02, 0, 0, 0, 0});
        Activity list = user.start(false);
        Activity page = cameraMainPage(list, "Cam " + camera.camId);
        schedules(page);
        addSchedule(page, "Nights"); // the camera takes it while it has no admin account yet
        waitFor(() -> in(page, R.id.rightFrameLayout) instanceof ScheduleingEventSelete);
        backOut(page);

        // Now the camera has an admin account, so reopening the schedules asks for the login.
        camera.give("admin", "admin pw");
        Activity again = cameraMainPage(list, "Cam " + camera.camId);
        ListView schedules = schedules(again);
        // The failure message includes every dialog text, to show what appeared instead.
        assertTrue(CameraSettingsUser.dialogTexts().toString(), CameraSettingsUser.dialogTexts().contains(again.getString(R.string.authentication)));
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.username_edit), password = ShadowDialog.getLatestDialog().findViewById(R.id.password_edit);
        // Checks the login dialog's two hints and that the password field masks its input.
        assertEquals(Arrays.asList(again.getString(R.string.user_name_null), again.getString(R.string.password_cannot_be_null), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD),
                Arrays.asList(String.valueOf(name.getHint()), String.valueOf(password.getHint()), password.getInputType()));
        // After the login, the list must read back the one schedule added earlier.
        camera.login("admin", "pw");
        waitFor(() -> schedules.getCount() == 1);
        assertEquals("Nights", schedules.getItemAtPosition(0));
        addSchedule(again, "Days");
        waitFor(() -> in(again, R.id.rightFrameLayout) instanceof ScheduleingEventSelete);
        again.onBackPressed();
        waitFor(() -> in(again, R.id.rightFrameLayout) == null);
        // The added schedule goes after the one that was read back.
        assertEquals(Arrays.asList("Nights", "Days"), Arrays.asList(schedules.getItemAtPosition(0), schedules.getItemAtPosition(1)));
    }

    /** A login check that the camera refuses (not for the login), or twice doesn't answer, says it failed; the page goes on. */
    @Test
    public void aLoginCheckThatTheCameraRefusesOrDoesNotAnswerSaysItFailed() throws Exception {
        CameraSettingsUser camera = new CameraSettingsUser();
        camera.stored(100, new byte[]{0, 2, 0x02, 0, 0, 0, 0});
        camera.give("admin", "admin pw");
        Activity page = cameraMainPage(user.start(false), "Cam " + camera.camId);
        schedules(page);
        for (String fails : Arrays.asList("88 1", "88")) { // the login check (type 88) refused with reason 1, then not answered
            // Sets this pass's failure before the login is attempted.
            camera.give("fail", fails);
            camera.login("admin", "pw");
            waitFor(() -> CameraSettingsUser.dialogTexts().contains(page.getString(R.string.getsettings_get_Other_settings_failed)));
            assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing())); // the loading dialog is gone
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            addSchedule(page, "Nights"); // Add schedule still works: its save asks for the login again
            waitFor(() -> CameraSettingsUser.dialogTexts().contains(page.getString(R.string.authentication)));
        }
    }

    /** A camera that keeps no more schedules refuses an added one, or doesn't answer its save: the list tells that its save failed. */
    @Test
    public void aRefusedScheduleSaveSaysTheSettingsWereNotUpdated() throws Exception {
        CameraSettingsUser camera = new CameraSettingsUser();
        camera.stored(100, new byte[]{0, 2, 0x02, 0, 0, 0, 0});
        // A limit of 0 makes the camera refuse any schedule that is added.
        camera.give("schedule-limit", "0");
        Activity page = cameraMainPage(user.start(false), "Cam " + camera.camId);
        schedules(page);
        addSchedule(page, "Weekend");
        // Waits for the error dialog before its text is checked.
        waitFor(() -> CameraSettingsUser.dialogTexts().contains(page.getString(R.string.error)));
        assertTrue(CameraSettingsUser.dialogTexts().toString(), CameraSettingsUser.dialogTexts().contains(page.getString(R.string.settings_updated_failed)));

        // a save that the camera doesn't answer says the same, not the read's words
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        // The dismissed alert is kept in refused so the next alert can be told apart from it.
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        camera.give("fail", "122"); // the schedule save (type 122)
        addSchedule(page, "Weekend");
        // Waits for a new alert, not the dismissed one, before reading its texts.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != refused && CameraSettingsUser.dialogTexts().contains(page.getString(R.string.error)));
        assertTrue(CameraSettingsUser.dialogTexts().toString(), CameraSettingsUser.dialogTexts().contains(page.getString(R.string.settings_updated_failed)));
    }
}
