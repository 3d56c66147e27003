/*
 * Builds its rows on demand: one of setonoff, setLevel or setChannelName inflates a row per
 * channel into the channel list and wires the buttons through addButtons. On OK, the current
 * widget values are packed into consecutive 13-value frames, one for each endpoint starting at 1.
 * send() posts them to the handler given by setHandler and then closes the dialog. The node id in
 * each frame comes from setZwaveData's data when it is set, otherwise from the constructor.
 */
package com.cydenex.utility;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.cydenex.mCamView2.R;

import java.util.Map;

/**
 * The channels of a multi-channel device: a switch for each on/off channel or a level bar for each
 * level channel (or, from setChannelName, the channels' names). What the user sets goes to the
 * page's handler as Z-Wave frames for the gateway (MULTI_CHANNEL_CMD_ENCAP of SWITCH_BINARY_SET /
 * SWITCH_MULTILEVEL_SET to each endpoint): what 1 "multiSwitch" the switches' states, what 6
 * "multiLevel" the levels (arg1 the count of 13-value frames); what 5 when closed unchanged.
 */
public class MultiChannelPanel extends Dialog {
    /**
     * These are the Z-Wave command class numbers of the binary and multilevel switch classes; each
     * one becomes the cmdClass value inside a frame.
     */
    private static final int SWITCH_BINARY = 0x25, SWITCH_MULTILEVEL = 0x26;

    private final int nodeId;
    private final LinearLayout rows;
    private Handler handler;
    private ZwaveAllInfoData zwaveData;

    public MultiChannelPanel(Context context) {
        // This form passes node 0 and theme 0, so its frames carry node 0 unless setZwaveData is
        // called.
        this(0, 0, 0, context, 0);
    }

    public MultiChannelPanel(int nodeId, int cmdClass, int parameter, Context context, int theme) {
        super(context, theme);
        this.nodeId = nodeId;
        setContentView(R.layout.multi_channel_panel);
        rows = findViewById(R.id.channel_list);
    }

    public void setZwaveData(ZwaveAllInfoData data) {
        this.zwaveData = data;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private String channelName(Map<Integer, String> names, int channel) {
        String name = names == null ? null : names.get(channel);
        // A missing or empty name falls back to the multichannel label plus the number. For
        // example, channel 3 gives that label followed by " 3".
        return name == null || name.isEmpty() ? getContext().getString(R.string.zwave_device_multichannel) + " " + channel : name;
    }

    private int node() {
        return zwaveData != null ? zwaveData.node_id : nodeId;
    }

    /** One SWITCH_*_SET to an endpoint, wrapped for that endpoint: 13 values. */
    private int[] frame(int endpoint, int cmdClass, int value) {
        // For node 5, endpoint 2 and binary on, the frame is {0, 0xCA, 0, 9, 5, 0x07, 0x60, 0x0D,
        // 0x00, 2, 0x25, 0x01, 0xFF}. Here 0x60 0x0D is the multi-channel encapsulation, followed
        // by source endpoint 0, the destination endpoint and the wrapped SET. The leading values
        // are the same in every frame.
        return new int[]{0, 0xCA, 0, 9, node(), 0x07, 0x60, 0x0D, 0x00, endpoint, cmdClass, 0x01, value};
    }

    public void setonoff(boolean[] status, int size, boolean readOnly, Map<Integer, String> names) {
        Switch[] switches = new Switch[size];
        for (int i = 0; i < size; i++) {
            switches[i] = (Switch) getLayoutInflater().inflate(R.layout.multi_channel_switch_item, rows, false);
            switches[i].setText(channelName(names, i + 1));
            // A status array shorter than size leaves the remaining switches off instead of
            // indexing past its end.
            switches[i].setChecked(i < status.length && status[i]);
            switches[i].setEnabled(!readOnly);
            rows.addView(switches[i]);
        }
        addButtons(() -> {
            // The switch states are read when OK is pressed, so the user's changes are what gets
            // sent. With size 2 the array holds 26 values: channel 1's frame starts at index 0 and
            // channel 2's at 13.
            int[] data = new int[size * 13];
            for (int i = 0; i < size; i++) {
                // A binary SET sends 0xFF for on and 0x00 for off.
                System.arraycopy(frame(i + 1, SWITCH_BINARY, switches[i].isChecked() ? 0xFF : 0x00), 0, data, i * 13, 13);
            }
            send(1, size, "multiSwitch", data);
        });
    }

    public void setLevel(int[] levels, int size, boolean readOnly, Map<Integer, String> names) {
        SeekBar[] bars = new SeekBar[size];
        for (int i = 0; i < size; i++) {
            View row = getLayoutInflater().inflate(R.layout.multi_channel_level_item, rows, false);
            ((TextView) row.findViewById(R.id.channel_name)).setText(channelName(names, i + 1));
            bars[i] = row.findViewById(R.id.channel_level);
            bars[i].setProgress(i < levels.length ? levels[i] : 0);
            bars[i].setEnabled(!readOnly);
            rows.addView(row);
        }
        addButtons(() -> {
            int[] data = new int[size * 13];
            for (int i = 0; i < size; i++) {
                System.arraycopy(frame(i + 1, SWITCH_MULTILEVEL, bars[i].getProgress()), 0, data, i * 13, 13);
            }
            send(6, size, "multiLevel", data);
        });
    }

    /** Lists the channels' names as the gateway keeps them. */
    public void setChannelName(int count, int nodeId, Map<Integer, String> names) {
        for (int i = 1; i <= count; i++) {
            TextView name = (TextView) getLayoutInflater().inflate(R.layout.multi_channel_name_item, rows, false);
            name.setText(channelName(names, i));
            rows.addView(name);
        }
        addButtons(null);
    }

    private void addButtons(Runnable onOk) {
        // With a null onOk, as from setChannelName, the OK button is neither made visible nor
        // given a listener.
        findViewById(R.id.cancel_bt).setOnClickListener(v -> send(5, 0, null, null));
        if (onOk != null) {
            View ok = findViewById(R.id.ok_bt);
            ok.setVisibility(View.VISIBLE);
            ok.setOnClickListener(v -> onOk.run());
        }
    }

    private void send(int what, int count, String key, int[] data) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what, count, 0);
            if (key != null) {
                Bundle bundle = new Bundle();
                bundle.putIntArray(key, data);
                msg.setData(bundle);
            }
            msg.sendToTarget();
        }
        // dismiss runs even when no handler is set, so either button always closes the panel.
        dismiss();
    }
}
