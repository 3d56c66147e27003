/*
 * Both tests start the app and go from the list through the information page's available entry to
 * the transfer page. The first test chooses the stored gateway in the send dialog and answers the
 * scanner with a local UDP socket's address. It then checks the decrypted packet and replies OK.
 * The second test feeds an encrypted backup file to the restore chooser and checks the restored
 * camera's gateway. Native graphics and a fixed screen size give the views real sizes, which the
 * height and on-screen checks need.
 */
package com.cydenex.widget.sendData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.cydenex.mCamView2.AppUser;
import com.cydenex.mCamView2.CameraSettingsUser;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.utility.AESUtils;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Camera list, information, its hidden send entry: the chosen gateways go to the receiver whose code is scanned. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DeviceDataSendTest {
    private final AppUser user = new AppUser();

    @After
    public void leave() {
        user.leave();
        SplashScreen.enableTransData = 0; // as in a new process: the page's hidden entry is closed again
    }

    @Test
    public void theScannedReceiverGetsTheChosenGatewayAndItsOkClosesThePage() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        // The gateway the send dialog lists; its camId is the tag of its check box, and both it
        // and its name must appear in the sent data.
        realm.executeTransaction(r -> r.createObject(CameraInfo.class, "GATE00001").setName("Hall"));
        realm.close();
        // A phone on Wi-Fi with a back camera, the camera permission granted.
        shadowOf((ConnectivityManager) user.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The camera feature, a back camera at index 0 and the granted permission let the scan
        // fragment open a camera without asking.
        shadowOf(user.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(user.app).grantPermissions(Manifest.permission.CAMERA);

        Activity list = user.start(false);
        list.findViewById(R.id.info_btn).performClick();
        Activity info = user.follow(list);
        // The page names its entries, and its OK and Cancel come last.
        List<String> texts = AppUser.texts(info.getWindow().getDecorView());
        // The whole text list is the message, so a failure shows what the page did show.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(info.getString(R.string.app_version), info.getString(R.string.phone_free_space), info.getString(R.string.help))));
        assertEquals(Arrays.asList(info.getString(R.string.ok), info.getString(R.string.cancel)), texts.subList(texts.size() - 2, texts.size()));
        AppUser.assertOnScreen(info.findViewById(R.id.available));
        assertEquals("the unused row takes no room", 0, info.findViewById(R.id.vida_layout).getHeight());
        info.findViewById(R.id.available).performClick();
        FragmentActivity trans = (FragmentActivity) user.follow(info);
        // Send opens a dialog with one check box per gateway, each tagged with its camId.
        trans.findViewById(R.id.send_btn).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        CheckBox gateway = choose.getWindow().getDecorView().findViewWithTag("GATE00001");
        gateway.setChecked(true);
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming puts the scanner into frameLayout only later, so the test waits for it.
        CameraSettingsUser.waitFor(() -> trans.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof QrCodeScanFragment);
        QrCodeScanFragment scan = (QrCodeScanFragment) trans.getSupportFragmentManager().findFragmentById(R.id.frameLayout);

        // Port 0 takes any free port, which the code passed to the scanner then names; the socket
        // is closed when the block ends.
        try (DatagramSocket receiver = new DatagramSocket(0)) {
            receiver.setSoTimeout(60000);
            // The code the receiving phone shows: its address and port, as the scanner reads it.
            scan.onQRCodeRead("127.0.0.1:" + receiver.getLocalPort(), null);
            // 65536 bytes is more than any UDP payload, so the packet cannot be cut short.
            DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
            receiver.receive(packet);
            // getData returns the whole buffer, so only the first getLength bytes are the message
            // before decryption.
            String sent = new String(AESUtils.decryptBase64EncodeData(Arrays.copyOf(packet.getData(), packet.getLength())));
            assertTrue(sent, sent.contains("GATE00001") && sent.contains("Hall"));
            // The reply goes back to the sender's address; the test then waits until the scan
            // reports that it is finishing.
            receiver.send(new DatagramPacket("OK".getBytes(), 2, packet.getSocketAddress()));
        }
        CameraSettingsUser.waitFor(scan::isFinishing);
    }

    @Test
    public void aRestoredCameraKeepsTheGatewayItBelongsTo() throws Exception {
        // A backup file made on another phone: camera CAM000002 of gateway GATE00001.
        File backup = new File(user.app.getCacheDir(), "hall.svbackup");
        // The file is encrypted and Base64 encoded before writing; its remain field carries the
        // gateway id that the test expects as the restored camera's homeId.
        Files.write(backup.toPath(), AESUtils.encryptAndBase64Encode(("{\"dataType\": \"CameraInfo\", \"cameras\": {\"sub\": [{\"id\": \"CAM000002\", "
                + "\"name\": \"Porch\", \"admin\": \"admin\", \"password\": \"pw\", \"videoPassword\": \"vp\", \"remain\": \"GATE00001\"}]}}").getBytes()));
        Activity list = user.start(false);
        list.findViewById(R.id.info_btn).performClick();
        Activity info = user.follow(list);
        info.findViewById(R.id.available).performClick();
        Activity trans = user.follow(info);
        trans.findViewById(R.id.restore_btn).performClick();
        // Restore starts a chooser for a result; the test answers it with the file's Uri as if the
        // user had picked the backup.
        Intent chooser = shadowOf(trans).getNextStartedActivityForResult().intent;
        shadowOf(trans).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backup)));
        Realm realm = Realm.getDefaultInstance();
        // The camera must already be stored once receiveResult returns, as the query follows it
        // without waiting.
        assertEquals("GATE00001", realm.where(CameraInfo.class).equalTo("camId", "CAM000002").findFirst().getHomeId());
        realm.close();
    }
}
