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
 * Learns a key of an air conditioner's remote into an IR controller: the page's handler gets
 * what 1 (learn mode on) and what 2 with the key's place (sendIntCmd1; on ZXT-600 units the
 * temperature 16-30 the key sets). While the controller learns, a waiting dialog (alertDialog)
 * shows until the page closes it with the result.
 */
public class AirLearnPanel extends Dialog {
    public static AlertDialog alertDialog;
    /** Learn places of the controller's keys. */
    private static final int MAX_KEY = 22;

    private final NumberPicker key;
    private Handler handler;

    public AirLearnPanel(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.learn_key_panel);
        key = findViewById(R.id.learn_key);
        key.setMinValue(0);
        key.setMaxValue(MAX_KEY);
        findViewById(R.id.learn_ok).setOnClickListener(v -> learn(context));
        findViewById(R.id.learn_cancel).setOnClickListener(v -> dismiss());
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setIsZXT600() {
        key.setMinValue(16);
        key.setMaxValue(30);
    }

    private void learn(Context context) {
        if (handler != null) {
            handler.sendEmptyMessage(1);
            Message msg = handler.obtainMessage(2);
            Bundle bundle = new Bundle();
            bundle.putInt("sendIntCmd1", key.getValue());
            msg.setData(bundle);
            msg.sendToTarget();
        }
        dismiss();
        alertDialog = new AlertDialog.Builder(context).setMessage(R.string.Loading).setCancelable(true).show();
    }
}
