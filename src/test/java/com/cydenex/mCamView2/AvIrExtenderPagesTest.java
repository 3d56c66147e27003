package com.cydenex.mCamView2;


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

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The AV IR extender pages, started as the phone's device page starts them (an intent naming
 * AvIrExtenderLearn or AvIrExtenderControl), send the chosen key to the extender's channel.
 */
@RunWith(RobolectricTestRunner.class)
public class AvIrExtenderPagesTest {

    /** The gateway includes an AV IR extender (of the type the stand-in folder names); returns its node id. */
    private static int includeExtender(String camId) throws Exception {
        File device = AppUser.standin("device");
        Files.write(new File(device, "zwave-include").toPath(), "04 10 01 60 70 94".getBytes());
        TLVArray use = new TLVArray();
        use.add(new TLV(0xC8, new byte[]{0, 0, 0, 1}, TLV.VERSION.TWO));
        TLVArray req = new TLVArray();
        req.add(new TLV(2, camId, TLV.VERSION.TWO));
        req.add(new TLV(248, new byte[0], TLV.VERSION.TWO));
        req.add(new TLV(249, use.toByteArray(), TLV.VERSION.TWO));
        req.add(new TLV(254, 0, TLV.VERSION.TWO));
        byte[] frame = new GSScMessage((byte) 0xFD, req).toByteArray();
        try (DatagramSocket s = new DatagramSocket()) {
            s.setSoTimeout(5000);
            s.send(new DatagramPacket(frame, frame.length, InetAddress.getByName("127.0.0.1"), 6037));
            DatagramPacket reply = new DatagramPacket(new byte[2048], 2048);
            s.receive(reply);
            for (TLV t : new GSScMessage(Arrays.copyOf(reply.getData(), reply.getLength())).getTlvs())
                if (t.getType() == 249) return new TLVArray(t.getBuffer(), TLV.VERSION.TWO).get(0).getBuffer()[18]; // the include reply holds 11 bytes, then the node: its id 7 bytes in
        }
        return -1;
    }

    private static void pressKey(String camId, Class<?> page, int key, String told) throws Exception {
        HouseModeWithHotkeyFragmentTest.selectGateway(camId);
        ZwaveAllInfoData extender = new ZwaveAllInfoData();
        extender.node_id = includeExtender(camId);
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
        // the gateway takes the command only for a node of its network
        HouseModeWithHotkeyFragmentTest.waitFor(() -> told.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void learnPageTeachesTheKeyToTheChannel() throws Exception {
        pressKey("GWAVIR001", AvIrExtenderLearn.class, 0x27, "Learn success");
    }

    @Test
    public void controlPageSendsTheKeyToTheChannel() throws Exception {
        pressKey("GWAVIR002", AvIrExtenderControl.class, 5, "Success");
    }
}
