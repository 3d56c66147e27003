package com.cydenex.utility.ZwaveFirmwareUpgrade;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.HouseModeWithHotkeyFragmentTest;
import com.cydenex.utility.SVBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * As the home page starts it for a gateway with new Z-Wave firmware: once agreed, the gateway gets
 * the Z-Wave firmware upgrade request, and its report of 100 % ends the upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class ZwaveDeviceFWUpgradeHelperTest {
    private static final String CAM = "GWZWFW001";

    /** Field 246 (the upgrade's port type) as the stand-in device keeps it for the gateway. */
    private static int storedPortType() throws Exception {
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
                if (t.getType() == 246) return t.getBuffer()[0] & 0xff;
        }
        return -1;
    }

    @Test
    public void agreedUpgradeIsOrderedAndEndsAtFullProgress() throws Exception {
        HouseModeWithHotkeyFragmentTest.selectGateway(CAM);
        SVBaseActivity home = Robolectric.buildActivity(SVBaseActivity.class).setup().get();
        boolean[] done = new boolean[1];
        new ZwaveDeviceFWUpgradeHelper(home, CAM, () -> done[0] = true);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.button1).performClick();

        int[] portType = new int[1];
        HouseModeWithHotkeyFragmentTest.waitFor(() -> {
            try {
                return (portType[0] = storedPortType()) != -1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(0x99, portType[0]);

        // the gateway's progress report: message 27, percentage 100
        byte[] report = {(byte) 0xab, (byte) 0xcd, 0, 9, 1, 27, 0x1f, 1, 100, (byte) 0xfe};
        try (DatagramSocket s = new DatagramSocket()) {
            // sent until taken: the helper listens from just before its request
            HouseModeWithHotkeyFragmentTest.waitFor(() -> {
                try {
                    s.send(new DatagramPacket(report, report.length, InetAddress.getByName("127.0.0.1"), 6038));
                } catch (Exception e) {
                    return false;
                }
                return done[0];
            });
        }
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
    }
}
