/*
 * Tests a Z-Wave gateway's home, scene, room, house-mode and settings pages. startWithGateway
 * stores a model 61 CameraInfo in Realm, built from the fields a test sets beforehand:
 * storedUpgrade, functionBits and keptHouseMode. It then starts at the camera list. openHome,
 * openSettings and openSceneTab build on it to reach each page. Files written under
 * AppUser.standin("device")/<id> before the start shape what the gateway answers. settle lets
 * replies from background threads reach the main looper. Tests then check Realm, dialogs, toasts
 * and AppUser.kept.
 */
package com.cydenex.mCamView2;

import static com.cydenex.mCamView2.AppUser.waitFor;
import static com.cydenex.mCamView2.AppUser.seen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.ProgressCustomDialog;
import com.cydenex.utility.ZWaveNewSceneUpdateListener;
import com.cydenex.utility.HouseMode.HouseModeFactory;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.RoomGroupImagePath;
import com.cydenex.viewmodel.models.scene.SceneInfo;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.github.mikephil.charting.charts.LineChart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ZwaveGatewayPagesTest {
    /**
     * A new AppUser for each test instance; tearDown lets it go after each test.
     */
    private final AppUser user = new AppUser();

    @After
    public void tearDown() {
        user.leave();
    }


    /** The gateway of this test: a camera id of its own, as the stand-in device keeps each gateway's state for the run. */
    private String gatewayId;
    /** The gateway's Z-Wave upgrade flag as an earlier run stored what the gateway reported (1: a new firmware). */
    private int storedUpgrade;
    /** The gateway's function bits as the online status of an earlier run reported them: the temperature chart (function_bits[1] bit 0). */
    private byte[] functionBits = {0, 1, 0, 0, 0, 0, 0, 0};
    /** The house mode that an earlier run kept for the gateway (0: none). */
    private int keptHouseMode;
    /**
     * The camera list from openHome's start.
     * theOfferedZwaveUpgradeRunsToItsEndAndIsNotOfferedAgain taps it a second time; openSettings
     * keeps its own list instead.
     */
    private Activity list;

    /**
     * gatewayId is set first because storedScenes, storedHouseMode and the later queries read it.
     * The transaction reads storedUpgrade, functionBits and keptHouseMode at call time, so a test
     * must set them before calling.
     */
    private Activity startWithGateway(String id) throws Exception {
        gatewayId = id;
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo gateway = r.createObject(CameraInfo.class, id);
            gateway.setName("Home");
            gateway.setHomeId(id);
            gateway.setModel_id(61);
            gateway.setSave_admin(1);
            // Account and both passwords go through AESUtils.encryptDecryptString before they are
            // stored. theGatewaysSettingsShowItsVideoPasswordAsText expects "secret1" back in
            // plain form.
            gateway.setSave_account(AESUtils.encryptDecryptString("owner"));
            gateway.setSave_password(AESUtils.encryptDecryptString("secret1"));
            // the video password, as the home page keeps a gateway's (its admin password)
            gateway.setPassword(AESUtils.encryptDecryptString("secret1"));
            gateway.setPath(user.app.getFileStreamPath(id).toString());
            gateway.setTemperature_scale_is_Celsius(1);
            gateway.setFunction_bits(functionBits);
            gateway.setZwaveFirmwareUpgradeValue(storedUpgrade);
            gateway.setHouseModeType(keptHouseMode);
        });
        // The gateway's folder is the file-stream path also set as its path. The settings' crop
        // result is expected to land here as cropIcon.png.
        user.app.getFileStreamPath(id).mkdirs();
        realm.close();
        Activity list = user.start(false);
        user.awaitGSSc();
        return list;
    }

    /**
     * Taps the list row labelled "Home" (the stored name) and returns the activity that tap
     * starts.
     */
    private Activity openHome(String id) throws Exception {
        list = startWithGateway(id);
        ZwaveHomeTest.tap(list, "Home");
        return user.follow(list);
    }

    /** The gateway's settings, as its camera page's menu opens them (a long press on it in the list). */
    private NewHomeControlInfo openSettings(String id) throws Exception {
        Activity list = startWithGateway(id);
        View row = ZwaveHomeTest.shownText(list.getWindow().getDecorView(), "Home");
        while (!row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
        Activity page = user.follow(list);
        // The settings open from the camera page's menu button; the second follow returns them as
        // NewHomeControlInfo.
        page.findViewById(R.id.menu_btn).performClick();
        return (NewHomeControlInfo) user.follow(page);
    }

    /** Runs the main looper for the given seconds in steps, its clock keeping pace with real time, letting replies from
     *  other threads land. */
    static void settle(double seconds) throws InterruptedException {
        // Runs seconds * 10 rounds, each idling the looper 100 ms and sleeping 100 ms. For
        // example, settle(0.5) is 5 rounds; settle(0.25) loops while i < 2.5, which gives 3
        // rounds, or 0.3 s.
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    /**
     * The add button opens a name dialog. The name goes into its node_name field and the positive
     * button (button1) confirms. The 3 s wait gives the save and the editor time to appear.
     */
    private static void addScene(Activity home, String name) throws Exception {
        home.findViewById(R.id.scene_add_button).performClick();
        settle(0.5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.node_name)).setText(name);
        dialog.findViewById(android.R.id.button1).performClick();
        settle(3);
    }

    /** Lays a list out on a page of its own size, as a phone's screen shows it, so that its rows are made. */
    static void layOut(View list) {
        // Rows are only made once the list has a size. Exactly 1080x1920 matches the phone screen
        // the class's qualifiers set.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The names of the gateway's scenes that the app keeps. */
    private List<String> storedScenes() {
        // Names are copied out in stored order before close, since managed Realm objects cannot be
        // read after their Realm closes.
        Realm realm = Realm.getDefaultInstance();
        List<String> names = new ArrayList<>();
        for (SceneInfo scene : realm.where(CameraInfo.class).equalTo("camId", gatewayId).findFirst().realmGet$sceneInfoList())
            names.add(scene.getSceneName());
        realm.close();
        return names;
    }

    /**
     * settle(2) after opening and after the tap give the page and then the tab time to load. The
     * final seen call requires the tab to show its empty-state Add.
     */
    private Activity openSceneTab(String id) throws Exception {
        Activity home = openHome(id);
        settle(2);
        seen(home.findViewById(R.id.scene_btn));
        home.findViewById(R.id.scene_btn).performClick();
        settle(2);
        seen(home.findViewById(R.id.big_add_layout)); // the empty tab's Add
        return home;
    }

    @Test
    public void aSceneAddedOnTheSceneTabOpensItsEditorWhichSavesIt() throws Exception {
        Activity home = openSceneTab("GW0000101");
        addScene(home, "Evening");
        // After addScene the scene editor is open. The test picks Away and confirms with OK, and
        // expects 4 as the stored house mode.
        seen(home.findViewById(R.id.scene_house_mode_away));
        home.findViewById(R.id.scene_house_mode_away).performClick();
        ZwaveHomeTest.tap(home, home.getString(R.string.ok));
        settle(2);
        Realm realm = Realm.getDefaultInstance();
        SceneInfo scene = realm.where(CameraInfo.class).equalTo("camId", gatewayId).findFirst().realmGet$sceneInfoList().first();
        assertEquals("Evening", scene.getSceneName());
        assertEquals(4, scene.getHouseMode());
        realm.close();
    }

    @Test
    public void removingASceneKeepsTheOtherScenes() throws Exception {
        Activity home = openSceneTab("GW0000102");
        // Each scene's editor is cancelled right after adding, so the three names are stored
        // without other settings.
        for (String name : new String[]{"Alpha", "Beta", "Gamma"}) {
            addScene(home, name);
            ZwaveHomeTest.tap(home, home.getString(R.string.cancel));
            settle(1);
        }
        home.findViewById(R.id.scene_remove_button).performClick();
        settle(1);
        // Remove mode only makes its rows once the recycler is laid out, so tapping "Alpha" needs
        // this step first. The confirmation dialog's positive button then deletes it.
        layOut(home.findViewById(R.id.recycler_view));
        ZwaveHomeTest.tap(home, "Alpha");
        settle(0.5);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle(3);
        assertEquals(Arrays.asList("Beta", "Gamma"), storedScenes());
    }

    @Test
    public void aBlankSceneNameIsRefused() throws Exception {
        Activity home = openSceneTab("GW0000103");
        // A name of spaces alone counts as blank. The test expects the refusal as a dialog title
        // and no stored scene.
        addScene(home, "   ");
        assertEquals(home.getString(R.string.scene_name_can_not_empty),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertTrue(storedScenes().isEmpty());
    }

    @Test
    public void theRoomPictureCroppedInSettingsLandsInTheGatewaysFolder() throws Exception {
        NewHomeControlInfo settings = openSettings("GW0000104");
        settings.findViewById(R.id.control_icon_imageView).performClick();
        // The icon tap starts a crop activity, which the test opens itself. That activity in turn
        // starts a pick, which is answered with a gallery picture.
        Intent cropping = shadowOf(user.app).getNextStartedActivity();
        Activity crop = user.open(cropping);
        Intent pick = shadowOf(user.app).getNextStartedActivity();
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPicture(crop, "garden.png")));
        // Laid out before Crop is tapped so that the crop screen has a size to work with.
        layOut(crop.getWindow().getDecorView());
        crop.findViewById(R.id.Button_crop).performClick();
        // Hands the crop screen's result code and intent back to settings, just as Android would
        // on return.
        shadowOf(settings).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        assertTrue(new File(user.app.getFileStreamPath(gatewayId), "cropIcon.png").exists());
        assertTrue(((ImageView) settings.findViewById(R.id.control_icon_imageView)).getDrawable() != null);
    }

    @Test
    public void theTemperatureChartInSettingsShowsTheGatewaysReadings() throws Exception {
        // 24 readings of 20 + i / 10: i = 0 gives 20.0 and i = 23 gives 22.3, the last entry
        // asserted. The default functionBits set function_bits[1] bit 0, so the temperature layout
        // is shown.
        File device = AppUser.standin("device");
        new File(device, "GW0000105").mkdirs();
        StringBuilder day = new StringBuilder();
        for (int i = 0; i < 24; i++) day.append(20 + i / 10.0).append('\n');
        Files.write(new File(device, "GW0000105/temperature-day").toPath(), day.toString().getBytes());
        NewHomeControlInfo settings = openSettings("GW0000105");
        assertTrue(settings.findViewById(R.id.temperature_layout).isShown());
        settings.findViewById(R.id.temperature_bt).performClick();
        TemperatureChart chart = (TemperatureChart) user.follow(settings);
        // Waits until the chart exists and has its data, since the readings arrive after the chart
        // screen opens.
        waitFor(() -> find((ViewGroup) chart.getWindow().getDecorView(), LineChart.class) != null
                && find((ViewGroup) chart.getWindow().getDecorView(), LineChart.class).getLineData() != null);
        LineChart line = find((ViewGroup) chart.getWindow().getDecorView(), LineChart.class);
        assertEquals(24, line.getLineData().getEntryCount());
        assertEquals(22.3f, line.getLineData().getDataSetByIndex(0).getEntryForIndex(23).getY(), 0.01f);
    }

    @Test
    public void theOfferedZwaveUpgradeRunsToItsEndAndIsNotOfferedAgain() throws Exception {
        // A zwave-firmware file together with a stored upgrade flag of 1 makes the home page offer
        // the upgrade on opening.
        File device = AppUser.standin("device");
        new File(device, "GW0000106").mkdirs();
        new File(device, "GW0000106/zwave-firmware").createNewFile();
        storedUpgrade = 1;
        Activity home = openHome("GW0000106");
        Realm realm = Realm.getDefaultInstance();
        settle(1);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer != null && offer.isShowing());
        offer.findViewById(android.R.id.button1).performClick();
        // Polls up to 100 times with settle(0.2), about 20 s of looper and real time, until the
        // stored flag drops to 0.
        for (int i = 0; i < 100 && realm.where(CameraInfo.class).equalTo("camId", gatewayId).findFirst().getZwaveFirmwareUpgradeValue() != 0; i++)
            settle(0.2);
        assertEquals(0, realm.where(CameraInfo.class).equalTo("camId", gatewayId).findFirst().getZwaveFirmwareUpgradeValue());
        realm.close();
        home.finish();
        // Resetting ShadowDialog clears the latest dialog, so a null after reopening means no new
        // offer was shown.
        ShadowDialog.reset();
        ZwaveHomeTest.tap(list, "Home");
        user.follow(list);
        settle(1);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aZwaveUpgradeThatTheGatewayNeverReportsEndsInFailure() throws Exception {
        File gateway = new File(AppUser.standin("device"), "GW0000117");
        gateway.mkdirs();
        new File(gateway, "zwave-firmware").createNewFile();
        Files.write(new File(gateway, "fail").toPath(), "25".getBytes()); // the upgrade request is lost: no progress follows
        storedUpgrade = 1;
        openHome("GW0000117");
        settle(1);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Runs the OK's posted work so that the next dialog, the upgrade's progress, is already
        // showing when it is read.
        ShadowLooper.idleMainLooper(); // the offer's OK runs
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressCustomDialog && progress.isShowing());
        // After 42 s the progress dialog is gone and the latest toast carries admin_failed.
        settle(42);
        assertFalse(progress.isShowing());
        assertEquals(user.app.getString(R.string.admin_failed), ShadowToast.getTextOfLatestToast());
    }

    /** The gallery's part: a picture of the user's, which MediaStore finds by its file; returns what the gallery hands back. */
    private static Uri galleryPicture(Activity asker, String name) throws Exception {
        // Inserts a MediaStore row, reads back the file path that the resolver gives it, and
        // writes a 120x120 PNG there. That way the row's DATA column points at a real file.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri picked = asker.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        String path = file(asker, picked);
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picked;
    }

    private static String file(Activity asker, Uri picture) {
        // Reads the DATA column of the row's first result. The returned path is where
        // galleryPicture writes and what the room test compares against.
        try (Cursor c = asker.getContentResolver().query(picture, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /**
     * Reads Realm anew on each call, so that waitFor sees the mode change once it is stored.
     */
    private int storedHouseMode() {
        Realm realm = Realm.getDefaultInstance();
        int mode = realm.where(CameraInfo.class).equalTo("camId", gatewayId).findFirst().getHouseModeType();
        realm.close();
        return mode;
    }

    /** The house mode that the home page shows. */
    private static String shownHouseMode(Activity home) {
        return ((TextView) home.findViewById(R.id.show_house_mode_textview)).getText().toString();
    }

    @Test
    public void onAGatewayWithoutHotKeysTheHouseModeButtonOpensTheModesForAnotherPick() throws Exception {
        // These bits differ from the hot-key test's only in byte 3, which is 0 here and 0x20
        // there.
        functionBits = new byte[]{1, 9, 0, 0, 0, 0, 0};
        Activity home = openHome("GW0000113");
        settle(1);
        home.findViewById(R.id.choose_away_mode_btn).performClick();
        waitFor(() -> storedHouseMode() == 4);
        settle(1.5);
        View homeMode = home.findViewById(R.id.choose_home_mode_btn);
        // After a mode is chosen, the Home choice is hidden. The house mode button has to bring
        // the choices back before Home can be tapped.
        assertFalse(homeMode.isShown());
        home.findViewById(R.id.choose_house_mode_btn).performClick();
        seen(homeMode);
        assertTrue(homeMode.isClickable());
        homeMode.performClick();
        waitFor(() -> storedHouseMode() == 1);
        settle(1.5);
        assertEquals(home.getString(HouseModeFactory.createHouseMode(1).getTextResID()), shownHouseMode(home));
        // The bytes kept under 241 end in the chosen mode: 1 here, and 4 in the hot-key test.
        assertArrayEquals(new byte[]{0, 0, 0, 1}, AppUser.kept(gatewayId, 241, true));
    }

    @Test
    public void theHomePageShowsTheGatewaysKeptHouseMode() throws Exception {
        // Read by startWithGateway, so the home page starts with mode 4 already stored.
        keptHouseMode = 4;
        Activity home = openHome("GW0000114");
        settle(1);
        assertEquals(home.getString(HouseModeFactory.createHouseMode(4).getTextResID()), shownHouseMode(home));
        seen(home.findViewById(R.id.show_house_mode_textview));
    }

    @Test
    public void onAGatewayWithHotKeysTheHouseModeButtonOpensTheirPageWhichSetsTheMode() throws Exception {
        functionBits = new byte[]{1, 9, 0, 0x20, 0, 0, 0};
        Activity home = openHome("GW0000108");
        settle(1);
        home.findViewById(R.id.choose_house_mode_btn).performClick();
        FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
        // Waits until the right-hand frame holds HouseModeWithHotkeyFragment and its view exists,
        // since the view can only be searched after that.
        waitFor(() -> fragments.findFragmentById(R.id.rightFrameLayout) instanceof HouseModeWithHotkeyFragment
                && fragments.findFragmentById(R.id.rightFrameLayout).getView() != null);
        View away = fragments.findFragmentById(R.id.rightFrameLayout).getView().findViewById(R.id.house_mode_away);
        seen(away);
        away.performClick();
        // Requires both the stored mode and the button's selected state before the shown text is
        // compared.
        waitFor(() -> storedHouseMode() == 4 && away.isSelected());
        assertEquals(home.getString(HouseModeFactory.createHouseMode(4).getTextResID()), shownHouseMode(home));
        assertArrayEquals(new byte[]{0, 0, 0, 4}, AppUser.kept(gatewayId, 241, true));
    }

    @Test
    public void aScenesSettingsButtonOpensItsMenuWhichRenamesIt() throws Exception {
        // The scene is added and its editor cancelled, so the list row exists before its settings
        // button is tapped.
        Activity home = openSceneTab("GW0000109");
        addScene(home, "Evening");
        ZwaveHomeTest.tap(home, home.getString(R.string.cancel));
        settle(1);
        View list = home.findViewById(R.id.recycler_view);
        ZwaveHomeTest.row(list, "Evening").itemView.findViewById(R.id.scene_item_setting).performClick();
        settle(0.5);
        ShadowDialog.getLatestDialog().findViewById(R.id.room_add_bt).performClick(); // the menu's "Rename scene"
        settle(0.5);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.node_name)).setText("Night");
        rename.findViewById(android.R.id.button1).performClick();
        settle(3);
        assertEquals(Arrays.asList("Night"), storedScenes());
    }

    @Test
    public void aScenesEditButtonOpensItsEditorOnThatScene() throws Exception {
        // Two scenes exist so that the check proves the editor opened on the tapped row
        // ("Evening") and not on the first one.
        Activity home = openSceneTab("GW0000112");
        for (String name : new String[]{"Morning", "Evening"}) {
            addScene(home, name);
            ZwaveHomeTest.tap(home, home.getString(R.string.cancel));
            settle(1);
        }
        ZwaveHomeTest.row(home.findViewById(R.id.recycler_view), "Evening").itemView.findViewById(R.id.scene_item_edit).performClick();
        settle(1);
        assertEquals("Evening", ((TextView) home.findViewById(R.id.scene_name)).getText().toString());
        seen(home.findViewById(R.id.scene_name));
    }

    @Test
    public void aRoomsPictureInTheRoomListTakesOneFromTheGallery() throws Exception {
        Activity home = openHome("GW0000110");
        // Waits until room_btn has a listener, because before that a click does nothing.
        waitFor(() -> home.findViewById(R.id.room_btn).hasOnClickListeners());
        home.findViewById(R.id.room_btn).performClick();
        FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentByTag("room_fragment") != null && fragments.findFragmentByTag("room_fragment").isResumed());
        View page = fragments.findFragmentByTag("room_fragment").getView();
        seen(page.findViewById(R.id.add_room_half_screen));
        page.findViewById(R.id.add_room_half_screen).performClick();
        // ZwaveHomeTest.answer supplies "Kitchen" as the new room's name; the test then waits for
        // the row to be listed.
        ZwaveHomeTest.answer("Kitchen");
        View list = page.findViewById(R.id.recycler_room_view);
        waitFor(() -> ZwaveHomeTest.listed(list).contains("Kitchen"));
        ZwaveHomeTest.row(list, "Kitchen").itemView.findViewById(R.id.room_picture).performClick();
        settle(0.5);
        ShadowDialog.getLatestDialog().findViewById(R.id.room_add_bt).performClick(); // "Change picture"
        // The picture change starts an ACTION_PICK for result. Its answer is a MediaStore picture
        // whose file path Realm should then hold for this gateway.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = galleryPicture(home, "kitchen.png");
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Realm realm = Realm.getDefaultInstance();
        RoomGroupImagePath picture = realm.where(RoomGroupImagePath.class)
                .equalTo("camId", gatewayId).findFirst();
        assertEquals(file(home, picked), picture.getImagePath());
        realm.close();
    }

    @Test
    public void aScenesPictureChosenInItsMenuIsShownInItsRow() throws Exception {
        Activity home = openSceneTab("GW0000115");
        addScene(home, "Evening");
        ZwaveHomeTest.tap(home, home.getString(R.string.cancel));
        settle(1);
        View list = home.findViewById(R.id.recycler_view);
        ZwaveHomeTest.row(list, "Evening").itemView.findViewById(R.id.scene_item_setting).performClick();
        settle(0.5);
        ShadowDialog.getLatestDialog().findViewById(R.id.room_remove_bt).performClick(); // the menu's "Change picture"
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPicture(home, "evening.png")));
        ImageView picture = ZwaveHomeTest.row(list, "Evening").itemView.findViewById(R.id.scene_item_picture);
        waitFor(() -> picture.getDrawable() != null);
    }

    /** A picture from a provider that gives the resolver no row for it (a cloud album, say). */
    private static final Uri CLOUD_PICTURE = Uri.parse("content://com.example.photos/picture/1");

    @Test
    public void aRoomsPictureFromACloudAlbumLeavesTheRoomListOpen() throws Exception {
        // Same path as the gallery room test, but the answer is a URI for which the resolver has
        // no row. After a second the page must still be open and the room still listed.
        Activity home = openHome("GW0000128");
        waitFor(() -> home.findViewById(R.id.room_btn).hasOnClickListeners());
        home.findViewById(R.id.room_btn).performClick();
        FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentByTag("room_fragment") != null && fragments.findFragmentByTag("room_fragment").isResumed());
        View page = fragments.findFragmentByTag("room_fragment").getView();
        page.findViewById(R.id.add_room_half_screen).performClick();
        ZwaveHomeTest.answer("Kitchen");
        View list = page.findViewById(R.id.recycler_room_view);
        waitFor(() -> ZwaveHomeTest.listed(list).contains("Kitchen"));
        ZwaveHomeTest.row(list, "Kitchen").itemView.findViewById(R.id.room_picture).performClick();
        settle(0.5);
        ShadowDialog.getLatestDialog().findViewById(R.id.room_add_bt).performClick(); // "Change picture"
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(CLOUD_PICTURE));
        settle(1);
        assertFalse(home.isFinishing());
        assertTrue(ZwaveHomeTest.listed(list).contains("Kitchen"));
    }

    @Test
    public void aScenesPictureFromACloudAlbumLeavesTheSceneListOpen() throws Exception {
        // Scene counterpart of the cloud room test: the menu's picture change receives the same
        // URI without a row.
        Activity home = openSceneTab("GW0000129");
        addScene(home, "Evening");
        ZwaveHomeTest.tap(home, home.getString(R.string.cancel));
        settle(1);
        View list = home.findViewById(R.id.recycler_view);
        ZwaveHomeTest.row(list, "Evening").itemView.findViewById(R.id.scene_item_setting).performClick();
        settle(0.5);
        ShadowDialog.getLatestDialog().findViewById(R.id.room_remove_bt).performClick(); // the menu's "Change picture"
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(CLOUD_PICTURE));
        settle(1);
        assertFalse(home.isFinishing());
        assertTrue(ZwaveHomeTest.listed(list).contains("Evening"));
    }

    @Test
    public void theGatewaysSettingsShowItsVideoPasswordAsText() throws Exception {
        // Stored encrypted by startWithGateway; the settings field must show "secret1" decrypted.
        NewHomeControlInfo settings = openSettings("GW0000111");
        assertEquals("secret1", ((ClearableEditText) settings.findViewById(R.id.password_et)).getText());
    }

    /** The scene pages' listeners for the gateway's reports (6038) that run. */
    private static Set<Thread> sceneListeners() {
        // Snapshot of every live thread that is a ZWaveNewSceneUpdateListener, taken from
        // Thread.getAllStackTraces.
        Set<Thread> running = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t instanceof ZWaveNewSceneUpdateListener && t.isAlive()) running.add(t);
        return running;
    }

    @Test
    public void theScenePageListensNoMoreOnceLeftAfterTheStoragePromptCoveredIt() throws Exception {
        // Listeners left over from earlier tests in the same JVM are recorded first. The final
        // wait then only needs the listeners started by this page to end.
        Set<Thread> before = sceneListeners();
        Activity home = openSceneTab("GW0000116");
        addScene(home, "Evening");
        ZwaveHomeTest.tap(home, home.getString(R.string.cancel));
        settle(1);
        // Denying the permission makes the picture change ask for it, so that Android's prompt
        // covers the scene page. answerPrompt then grants it.
        shadowOf(user.app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ZwaveHomeTest.row(home.findViewById(R.id.recycler_view), "Evening").itemView.findViewById(R.id.scene_item_setting).performClick();
        settle(0.5);
        ShadowDialog.getLatestDialog().findViewById(R.id.room_remove_bt).performClick(); // the menu's "Change picture"
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        user.answerPrompt(home, Manifest.permission.READ_EXTERNAL_STORAGE, true);
        settle(1);
        // Switches to the room tab, leaving the scene page. The test waits until every live
        // listener was already present in the earlier snapshot.
        home.findViewById(R.id.room_btn).performClick();
        FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentByTag("room_fragment") != null && fragments.findFragmentByTag("room_fragment").isResumed());
        waitFor(() -> before.containsAll(sceneListeners()));
    }

    /**
     * Depth-first: each child is tested before its subtree is searched. The group itself is never
     * tested, so the root does not count. Returns the first match, or null when there is none.
     */
    static <T extends View> T find(ViewGroup group, Class<T> kind) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (kind.isInstance(child)) return kind.cast(child);
            if (child instanceof ViewGroup && find((ViewGroup) child, kind) != null) return find((ViewGroup) child, kind);
        }
        return null;
    }
}
