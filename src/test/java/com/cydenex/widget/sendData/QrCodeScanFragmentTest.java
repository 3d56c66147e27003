package com.cydenex.widget.sendData;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Sending devices: the scanned receiver's address gets the encrypted list, and its "OK" closes the page. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeScanFragmentTest {

    @Test
    public void scannedReceiverGetsTheListAndItsOkClosesThePage() throws Exception {
        // A phone with a back camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        DeviceDataTransActivity activity = Robolectric.buildActivity(DeviceDataTransActivity.class).setup().get();
        Bundle args = new Bundle();
        byte[] sent = AESUtils.encryptAndBase64Encode("{\"dataType\":\"CameraInfo\"}".getBytes(StandardCharsets.UTF_8));
        args.putByteArray("sendData", sent);
        QrCodeScanFragment page = QrCodeScanFragment.newInstance(args);
        activity.startFragmentWithoutAnimation(R.id.frameLayout, page);
        shadowOf(Looper.getMainLooper()).idle();

        try (DatagramSocket receiver = new DatagramSocket(0)) {
            receiver.setSoTimeout(10000);
            page.onQRCodeRead("127.0.0.1:" + receiver.getLocalPort(), null);
            DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
            receiver.receive(packet);
            assertArrayEquals(sent, Arrays.copyOf(packet.getData(), packet.getLength()));
            receiver.send(new DatagramPacket("OK".getBytes(), 2, packet.getSocketAddress()));
        }
        long end = System.currentTimeMillis() + 10000;
        while (!page.isFinishing()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
