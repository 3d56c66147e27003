package com.cydenex.mCamView2;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.NumberPicker;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.utility.ZwaveAllInfoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * The AV IR extender pages, started as the phone's device page starts them (an intent naming
 * AvIrExtenderLearn or AvIrExtenderControl), send the chosen key to the extender's channel.
 */
@RunWith(RobolectricTestRunner.class)
public class AvIrExtenderPagesTest {

    /** The Z-Wave command that the stand-in device last took for the camera. */
    private static byte[] lastCommand(String camId) throws Exception {
        TLVArray use = new TLVArray();
        use.add(new TLV(0xCA, new byte[0], TLV.VERSION.TWO));
        TLVArray req = new TLVArray();
        req.add(new TLV(2, camId, TLV.VERSION.TWO));
        req.add(new TLV(248, new byte[5], TLV.VERSION.TWO));
        req.add(new TLV(249, use.toByteArray(), TLV.VERSION.TWO));
        req.add(new TLV(254, 0, TLV.VERSION.TWO));
        byte[] frame = new GSScMessage((byte) 0xFD, req).toByteArray();
        try (DatagramSocket s = new DatagramSocket()) {
            s.setSoTimeout(5000);
            s.send(new DatagramPacket(frame, frame.length, InetAddress.getByName("127.0.0.1"), 6037));
            DatagramPacket reply = new DatagramPacket(new byte[2048], 2048);
            s.receive(reply);
            for (TLV t : new GSScMessage(Arrays.copyOf(reply.getData(), reply.getLength())).getTlvs())
                if (t.getType() == 249) return new TLVArray(t.getBuffer(), TLV.VERSION.TWO).get(0).getBuffer();
        }
        return null;
    }

    private static byte[] pressKey(String camId, Class<?> page, int key, String told) throws Exception {
        HouseModeWithHotkeyFragmentTest.selectGateway(camId);
        ZwaveAllInfoData extender = new ZwaveAllInfoData();
        extender.node_id = 12;
        extender.node_name = "TV";
        Bundle bundle = new Bundle();
        bundle.putSerializable("z_Data", extender);
        bundle.putInt("channel", 2);
        Intent intent = new Intent().putExtras(bundle).setClass(RuntimeEnvironment.getApplication(), page);
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(screen.activityInfo.targetActivity);
        Activity activity = Robolectric.buildActivity(screenClass, intent).setup().get();
        ((NumberPicker) activity.findViewById(R.id.key_picker)).setValue(key);
        activity.findViewById(R.id.action_btn).performClick();
        HouseModeWithHotkeyFragmentTest.waitFor(() -> told.equals(ShadowToast.getTextOfLatestToast()));
        return lastCommand(camId);
    }

    @Test
    public void learnPageTeachesTheKeyToTheChannel() throws Exception {
        byte[] sent = pressKey("GWAVIR001", AvIrExtenderLearn.class, 0x27, "Learn success");
        // node 12, 12 bytes: encapsulated to channel 2, configuration bulk set: learn, key 0x27
        assertArrayEquals(new byte[]{12, 12, 0x60, 0x0D, 0, 2, 0x70, 0x07, 0, 0, 2, 1, 1, 0x27}, sent);
    }

    @Test
    public void controlPageSendsTheKeyToTheChannel() throws Exception {
        byte[] sent = pressKey("GWAVIR002", AvIrExtenderControl.class, 5, "Success");
        // simple AV control set, sequence 1, key down, item 0, key 5
        assertArrayEquals(new byte[]{12, 12, 0x60, 0x0D, 0, 2, (byte) 0x94, 1, 1, 0, 0, 0, 0, 5}, sent);
    }
}
