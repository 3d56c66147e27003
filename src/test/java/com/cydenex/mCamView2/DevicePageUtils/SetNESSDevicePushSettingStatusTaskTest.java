package com.cydenex.mCamView2.DevicePageUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

/** As the device list runs it: a NESS device's events reach the gateway's push settings and are kept. */
@RunWith(RobolectricTestRunner.class)
public class SetNESSDevicePushSettingStatusTaskTest {
    private static final String CAM = "GWNESS001";

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the stand-in device and selects a gateway as the gateway list does. */
    private static Realm selectGateway(String camId) throws InterruptedException {
        // MyApplication may have started it already.
        GSScNativeManager manager = GSScNativeManager.getInstance();
        manager.setApplicationContext(RuntimeEnvironment.getApplication());
        if (!manager.isRunning() || manager.isWaitClose()) manager.startGSSc();
        waitFor(() -> manager.isRunning() && !manager.isWaitClose() && NativeGSSc.native_get_thread_status() != 0);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo gateway = r.createObject(CameraInfo.class, camId);
            gateway.setSave_account("admin");
            gateway.setSave_password("pw");
            gateway.setHouseModeType(1);
            r.delete(SelectCameraInfo.class);
            r.createObject(SelectCameraInfo.class).setCameraInfo(gateway);
        });
        return realm;
    }

    /** Field 215 as the stand-in device keeps it for the camera, or null. */
    private static byte[] storedEvents() throws Exception {
        TLVArray req = new TLVArray();
        req.add(new TLV(2, CAM, TLV.VERSION.TWO));
        req.add(new TLV(254, 0, TLV.VERSION.TWO));
        byte[] frame = new GSScMessage((byte) 0x10, req).toByteArray();
        try (DatagramSocket s = new DatagramSocket()) {
            s.setSoTimeout(5000);
            s.send(new DatagramPacket(frame, frame.length, InetAddress.getByName("127.0.0.1"), 6037));
            DatagramPacket reply = new DatagramPacket(new byte[2048], 2048);
            s.receive(reply);
            for (TLV t : new GSScMessage(Arrays.copyOf(reply.getData(), reply.getLength())).getTlvs())
                if (t.getType() == 215) return t.getBuffer();
        }
        return null;
    }

    @Test
    public void nessEventsAreSentAndKept() throws Exception {
        Realm realm = selectGateway(CAM);
        realm.executeTransaction(r -> {
            DeviceInfo d = r.createObject(DeviceInfo.class);
            d.setNode_id(9);
            CmdClassInfo ness = r.createObject(CmdClassInfo.class);
            ness.setCmd_class(254);
            ness.setCmd(3);
            ness.setParameters(new byte[]{0, 2});
            d.getCmdClassList().add(ness);
            r.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$deviceInfoList().add(d);
        });
        CameraInfo gateway = realm.where(SelectCameraInfo.class).findFirst().getCameraInfo();
        assertTrue(DeviceUtil.checkNeedToSendPush(gateway, RuntimeEnvironment.getApplication()));

        new SetNESSDevicePushSettingStatusTask(gateway, RuntimeEnvironment.getApplication()).execute(1).get(40, TimeUnit.SECONDS);

        // node 9, form 0, class 254, command 3, compare 0, two parameters, the first set to 0xff
        assertArrayEquals(new byte[]{9, 0, (byte) 254, 3, 0, 2, (byte) 0xff, 2}, storedEvents());
        assertFalse(DeviceUtil.checkNeedToSendPush(gateway, RuntimeEnvironment.getApplication()));
    }
}
