package com.cydenex.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydenex.mCamView2.CamIDOnlineStatusData;
import com.cydenex.mCamView2.Enumerations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** An online status report that the service sends to port 6039, delivered and read as the camera list reads it. */
@RunWith(RobolectricTestRunner.class)
public class SVCameraOnlineStatusListenerTest {

    private static void field(ByteArrayOutputStream out, int type, byte... value) {
        out.write(type);
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    @Test
    public void reportReachesTheRegisteredListener() throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        field(body, Enumerations.GSS_VAR_IPC_ID, "123456789\0".getBytes());
        field(body, Enumerations.GSS_VAR_CAMID_ONLINE_STATUS, (byte) 1);
        field(body, Enumerations.GSS_VAR_IPCAM_MODEL_ID, (byte) 42);
        field(body, 193, (byte) 1, (byte) 8, (byte) 0x20, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        field(body, Enumerations.GSS_VAR_FW_VERSION, (byte) 0, (byte) 0, (byte) 1, (byte) 2);
        field(body, Enumerations.GSS_VAR_CLIENT_MODEL_ID, "ABC\0".getBytes());
        body.write(0xfe);
        byte[] fields = body.toByteArray();
        byte[] frame = new byte[6 + fields.length];
        frame[0] = (byte) 0xab;
        frame[1] = (byte) 0xcd;
        frame[3] = (byte) (fields.length + 2);
        frame[4] = 1;
        frame[5] = (byte) Enumerations.GSS_MSG_GET_CAMID_ONLINE_STATUS_REP;
        System.arraycopy(fields, 0, frame, 6, fields.length);

        BlockingQueue<byte[]> received = new ArrayBlockingQueue<>(1);
        SVCameraOnlineStatusListener.UpdateListener listener = received::offer;
        SVCameraOnlineStatusListener status = SVCameraOnlineStatusListener.instance();
        status.registerReceiveState(listener);
        status.startListener();
        try {
            assertTrue(status.isRunning());
            try (DatagramSocket s = new DatagramSocket()) {
                s.send(new DatagramPacket(frame, frame.length, InetAddress.getByName("127.0.0.1"), 6039));
            }
            byte[] data = received.poll(5, TimeUnit.SECONDS);
            CamIDOnlineStatusData report = new CamIDOnlineStatusData();
            assertEquals(0, report.Parse(data));
            assertEquals("123456789", report.camID);
            assertEquals(1, report.cam_color);
            assertEquals(42, report.Online_modelID);
            assertEquals(258, report.firmware_version);
            assertEquals("ABC", report.clientModelID);
            assertTrue(CameraUtils.isSupportTimeLapse(report.function_bits));
        } finally {
            status.unRegisterReceiveState(listener);
            status.stopListener();
        }
        assertFalse(status.isRunning());
    }
}
