package com.cydenex.CameraApi;

import static org.junit.Assert.assertEquals;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.utility.CameraFailReasonParseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CameraRequestDataFactoryTest {

    /** What the night mode screen writes it reads back, through the running GSSc. */
    @Test
    public void forceIrSettingsWrittenAreReadBack() throws Exception {
        // MyApplication may have started it already.
        GSScNativeManager manager = GSScNativeManager.getInstance();
        manager.setApplicationContext(RuntimeEnvironment.getApplication());
        if (!manager.isRunning() || manager.isWaitClose()) manager.startGSSc();
        long end = System.currentTimeMillis() + 10000;
        while (NativeGSSc.native_get_thread_status() == 0 && System.currentTimeMillis() < end) Thread.sleep(20);

        assertEquals(0, send(CameraRequestDataFactory.setCameraForceIRStatus("CAM000002", "admin", "secret", true, false, 25)).failReason);
        CameraFailReasonParseData reply = send(CameraRequestDataFactory.getCameraForceIRStatus("CAM000002", "", ""));

        assertEquals(0, reply.failReason);
        Map<Integer, Integer> values = new HashMap<>();
        for (TLV tlv : reply.GSScMessage.getTlvs()) {
            if (tlv.getType() == 249) {
                for (TLV child : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
                    values.put(child.getType(), ByteBuffer.wrap(child.getBuffer()).getInt());
                }
            }
        }
        assertEquals(Integer.valueOf(1), values.get(320));
        assertEquals(Integer.valueOf(1), values.get(335));
        assertEquals(Integer.valueOf(25), values.get(336));
    }

    private static CameraFailReasonParseData send(byte[] request) throws Exception {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(10000);
            socket.send(new DatagramPacket(request, request.length, InetAddress.getLocalHost(), 6037));
            byte[] buf = new byte[1024];
            socket.receive(new DatagramPacket(buf, buf.length));
            return new CameraFailReasonParseData(buf);
        }
    }
}
