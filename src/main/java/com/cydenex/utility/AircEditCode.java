package com.cydenex.utility;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cydenex.mCamView2.R;

/**
 * Takes the code of an air conditioner brand (0-65535) for an IR controller. The page's handler
 * gets it as one byte (size 1, sendIntCmd1) or, above 255, as two bytes high first (size 2,
 * sendIntCmd1 and sendIntCmd2).
 */
public class AircEditCode extends Dialog {
    private Handler handler;

    public AircEditCode(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        EditText code = new EditText(context);
        code.setHint(R.string.code_of_brand);
        code.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button ok = new Button(context);
        ok.setText(R.string.ok);
        ok.setOnClickListener(v -> {
            int value;
            try {
                value = Integer.parseInt(code.getText().toString().trim());
            } catch (NumberFormatException e) {
                value = -1;
            }
            if (value < 0 || value > 0xFFFF) {
                code.setError("0 - 65535");
                return;
            }
            Bundle bundle = new Bundle();
            if (value <= 0xFF) {
                bundle.putInt("size", 1);
                bundle.putInt("sendIntCmd1", value);
            } else {
                bundle.putInt("size", 2);
                bundle.putInt("sendIntCmd1", value >> 8);
                bundle.putInt("sendIntCmd2", value & 0xFF);
            }
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.setData(bundle);
                msg.sendToTarget();
            }
            dismiss();
        });
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        layout.addView(code);
        layout.addView(ok);
        layout.addView(cancel);
        setContentView(layout);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
