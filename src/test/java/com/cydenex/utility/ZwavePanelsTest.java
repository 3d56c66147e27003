package com.cydenex.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The device panels hand what the user set to the page's handler in the form the page sends. */
@RunWith(RobolectricTestRunner.class)
public class ZwavePanelsTest {

    private static Button button(View root, String text) {
        if (root instanceof Button && ((Button) root).getText().toString().equals(text)) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void channelSwitchesBecomeEncapsulatedFramesForEachEndpoint() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), m -> got.add(Message.obtain(m)));
        ZwaveAllInfoData device = new ZwaveAllInfoData();
        device.node_id = 0x17;
        MultiChannelPanel panel = new MultiChannelPanel(device.node_id, 0x25, 0, activity, 0);
        panel.setZwaveData(device);
        panel.setonoff(new boolean[]{true, false}, 2, false, new HashMap<>());
        panel.setHandler(handler);
        panel.show();

        button(panel.getWindow().getDecorView(), activity.getString(R.string.ok)).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, got.size());
        assertEquals(1, got.get(0).what);
        // endpoint 1 on, endpoint 2 off: SWITCH_BINARY_SET inside MULTI_CHANNEL_CMD_ENCAP, node at offset 4
        assertArrayEquals(new int[]{0, 0xCA, 0, 9, 0x17, 7, 0x60, 0x0D, 0, 1, 0x25, 1, 0xFF,
                0, 0xCA, 0, 9, 0x17, 7, 0x60, 0x0D, 0, 2, 0x25, 1, 0x00}, got.get(0).getData().getIntArray("multiSwitch"));
    }

    @Test
    public void airConditionerValuesGoToThePageWithTheDevice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), m -> got.add(Message.obtain(m)));
        ZwaveAllInfoData device = new ZwaveAllInfoData();
        device.node_id = 9;
        device.themostatSetpointTempValue = 24;
        device.airStatus = 2;
        device.fanPower = 3;
        AirControllPanel panel = new AirControllPanel(activity, new CameraData(), 0);
        panel.setData(device);
        panel.setHandler(handler);
        panel.show();

        button(panel.getWindow().getDecorView(), activity.getString(R.string.ok)).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, got.size());
        assertEquals(24, got.get(0).getData().getInt("newSetTemperature"));
        assertEquals(2, got.get(0).getData().getInt("newAirStatus"));
        assertEquals(3, got.get(0).getData().getInt("newFanPower"));
        assertEquals(9, ((ZwaveAllInfoData) got.get(0).getData().getSerializable("zwaveData")).node_id);
    }
}
