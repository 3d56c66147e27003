package com.cydenex.utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.NumberPicker;

import com.cydenex.mCamView2.R;

/**
 * Learns a key of an air conditioner's remote into one air conditioner channel of an IR
 * controller: the page's handler gets what 3 (key learning started, for the Zmote type) and what 4
 * with the channel (sendChannel) and the key's place (sendIntCmd1). A waiting dialog (alertDialog)
 * shows until the page closes it with the result.
 */
public class ZmoteLearnPanel extends Dialog {
    public static AlertDialog alertDialog;
    private static final int MAX_KEY = 22;

    private final NumberPicker key;
    private Handler handler;
    private int channel = 1;
    private AnotherGatewayType deviceType;

    public ZmoteLearnPanel(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.learn_key_panel);
        key = findViewById(R.id.learn_key);
        key.setMinValue(0);
        key.setMaxValue(MAX_KEY);
        findViewById(R.id.learn_ok).setOnClickListener(v -> learn(context));
        findViewById(R.id.learn_cancel).setOnClickListener(v -> dismiss());
    }

    public void setMultiChannel(int channel, AnotherGatewayType deviceType) {
        this.channel = channel;
        this.deviceType = deviceType;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void send(int what) {
        Message msg = handler.obtainMessage(what);
        Bundle bundle = new Bundle();
        bundle.putInt("sendChannel", channel);
        bundle.putInt("sendIntCmd1", key.getValue());
        msg.setData(bundle);
        msg.sendToTarget();
    }

    private void learn(Context context) {
        if (handler != null) {
            if (deviceType == AnotherGatewayType.CONFIO_ZMOTE) {
                send(3);
            }
            send(4);
        }
        dismiss();
        alertDialog = new AlertDialog.Builder(context).setMessage(R.string.Loading).setCancelable(true).show();
    }
}
