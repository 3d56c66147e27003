/*
 * Runs the app against a local FirmwareServer to test the splash's firmware check. setUp starts
 * the server once and sets two system properties to URLs on its port. Each test writes the two
 * JSON files the server returns with list, stores a doorbell with addDoorbell, and calls
 * openCamera. openCamera waits for FirmwareUpgradeParser to hold the listed version, then opens
 * the camera's page. The tests then check the dialog that is shown and what the camera keeps.
 */
package com.cydenex.utility.AutoFirmwareUpgarde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.AppTestRunner;
import com.cydenex.mCamView2.AppUser;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import standin.FirmwareServer;

/**
 * The splash's firmware check against the firmware stand-in server (README): a doorbell whose firmware is older
 * than the listed one is offered the upgrade on its page (opened from the camera list), and the listed firmware
 * reaches the camera.
 */
@RunWith(AppTestRunner.class)
public class FirmwareCheckTest {
    /**
     * Static because JUnit makes a new instance for each test; with the zero check in setUp, the
     * server starts only once.
     */
    private static int port;
    private final AppUser user = new AppUser();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back from the bound
        // address.
        if (port == 0) port = FirmwareServer.start(0).getAddress().getPort();
        // These paths match the files that list writes, so the two must change together.
        System.setProperty("module_link", "http://127.0.0.1:" + port + "/AutoUpgrade/UpgradeFilename.json");
        System.setProperty("firmware_link", "http://127.0.0.1:" + port + "/update/Touch2See.json");
    }

    @After
    public void tearDown() {
        user.leave();
    }

    /** The stand-in server's files: the models' names and the product list of one model. */
    private static void list(String clientModel, String version, String url) throws Exception {
        File dir = AppUser.standin("firmware");
        new File(dir, "AutoUpgrade").mkdirs();
        new File(dir, "update").mkdirs();
        // For "DB1" this writes {"PCI":{"DB1":"CS-DB1"}}; the product entry in the second file
        // uses the same "CS-" name.
        Files.write(new File(dir, "AutoUpgrade/UpgradeFilename.json").toPath(),
                ("{\"PCI\":{\"" + clientModel + "\":\"CS-" + clientModel + "\"}}").getBytes(StandardCharsets.UTF_8));
        // The URL is listed encoded by AESUtils.encryptDecryptString, yet the first test expects
        // the camera to keep it in plain form.
        Files.write(new File(dir, "update/Touch2See.json").toPath(), ("{\"products\":[{\"model\":\"CS-" + clientModel
                + "\",\"version\":\"" + version + "\",\"url\":\"" + AESUtils.encryptDecryptString(url) + "\"}]}").getBytes(StandardCharsets.UTF_8));
    }

    private static void addDoorbell(String camId, String clientModel) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo cam = r.createObject(CameraInfo.class, camId);
            cam.setName("Door " + camId);
            // Firmware 100 is below the version 120 that the first test lists, so an upgrade
            // applies.
            cam.setModel_id(210);
            cam.setClientModelID(clientModel);
            cam.setFirmware_version(100);
            cam.setConfig_version(1);
            cam.setSave_account(AESUtils.encryptDecryptString("admin"));
            cam.setSave_password(AESUtils.encryptDecryptString("pw"));
        });
        realm.close();
    }

    /** Starts the app, waits for the splash's check to have read the list of the model, and opens the camera's page. */
    private Activity openCamera(String listedModel, String listedVersion) throws Exception {
        Activity list = user.start(false);
        user.awaitGSSc();
        AppUser.waitFor(() -> FirmwareUpgradeParser.getInstance().getNewFWVersion(listedModel).equals(listedVersion));
        RecyclerView cameras = findList(list.getWindow().getDecorView());
        // A RecyclerView creates its item views only in a layout pass; without this pass,
        // getChildAt(0) would be null.
        cameras.measure(1080, 1920);
        cameras.layout(0, 0, 1080, 1920);
        cameras.getChildAt(0).performLongClick();
        return user.follow(list);
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void anOlderFirmwareIsOfferedAndTheListedOneSentToTheCamera() throws Exception {
        list("DB1", "120", "http://127.0.0.1/fw/db1-120.bin");
        addDoorbell("220000003", "DB1");
        openCamera("DB1", "120");
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().contains("v.120"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The app waits for the camera's reboot (50 s) on the main looper's clock.
        for (int i = 0; i < 300 && AppUser.kept("220000003", 246, false) == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(20);
        }
        // NUL padding in the kept bytes is stripped before the comparison with the listed URL.
        assertEquals("http://127.0.0.1/fw/db1-120.bin",
                new String(AppUser.kept("220000003", 246, false), StandardCharsets.UTF_8).replace("\0", ""));
    }

    @Test
    public void aListWithoutTheCamerasModelOffersNothing() throws Exception {
        list("DB3", "130", "http://127.0.0.1/fw/db3-130.bin");
        addDoorbell("220000004", "DB2");
        // Waiting on DB3, the listed model, makes sure the list was read before the dialogs are
        // checked; the camera's own DB2 is not listed.
        openCamera("DB3", "130");
        // (The splash's own notice that Play services are missing is the one dialog shown.)
        for (Dialog shown : ShadowDialog.getShownDialogs())
            assertNotEquals(user.app.getString(R.string.firmware_upgrade), shadowOf((AlertDialog) shown).getTitle().toString());
    }
}
