package com.cydenex.mCamView2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The AV IR extender's remote control page: a key (simple AV control key code) is sent to a
 * channel of the extender (z_Data, the bundle's "channel", else picked here) as SIMPLE_AV_CONTROL
 * SET (sequence number, key down, item 0, the key) inside MULTI_CHANNEL_CMD_ENCAP; the extender
 * sends the IR code it learned for that key. It shares the learning page's layout.
 */
public class AvIrExtenderControl extends AvIrExtenderLearn {
    private int sequence;

    public static AvIrExtenderControl newInstance(Bundle args) {
        AvIrExtenderControl fragment = new AvIrExtenderControl();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return page(inflater, R.string.ok, v -> send(new int[]{0x00, 0xCA, 0x00, 0x0E, zData.node_id, 0x0C, 0x60, 0x0D, 0x00,
                channel.getValue(), 0x94, 0x01, ++sequence & 0xFF, 0x00, 0x00, 0x00, 0x00, key.getValue()}, R.string.success, R.string.failed));
    }
}
