package com.cydenex.utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.NumberPicker;

import com.cydenex.mCamView2.R;

/**
 * Learns the on or off key of one channel of an AV IR device: the page's handler gets the channel
 * and the key (sendChannel, sendStatus 1 on / 0 off) and sends the learn command; while the device
 * learns, a waiting dialog (alertDialog) shows, which the page closes with the result and which
 * closes itself after 30 s (avTimeOut).
 */
public class AvLearnPanel extends Dialog {
    public static AlertDialog alertDialog;
    public static CountDownTimer avTimeOut;
    private static final long LEARN_TIMEOUT_MS = 30 * 1000;

    private final NumberPicker channel;
    private Handler handler;

    public AvLearnPanel(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.av_learn_panel);
        channel = findViewById(R.id.learn_channel);
        channel.setMinValue(1);
        channel.setMaxValue(1);
        findViewById(R.id.learn_on).setOnClickListener(v -> learn(context, 1));
        findViewById(R.id.learn_off).setOnClickListener(v -> learn(context, 0));
        findViewById(R.id.learn_cancel).setOnClickListener(v -> dismiss());
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** The device's channel count; at least one channel is offered. */
    public void setCount(int count) {
        channel.setMaxValue(Math.max(1, count));
    }

    private void learn(Context context, int status) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putInt("sendChannel", channel.getValue());
            bundle.putInt("sendStatus", status);
            msg.setData(bundle);
            msg.sendToTarget();
        }
        dismiss();
        alertDialog = new AlertDialog.Builder(context).setMessage(R.string.Loading).setCancelable(false).show();
        avTimeOut = new CountDownTimer(LEARN_TIMEOUT_MS, LEARN_TIMEOUT_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
            }
        }.start();
    }
}
