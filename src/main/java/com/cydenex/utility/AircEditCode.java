/*
 * Parses the typed brand code on OK. If it is not an integer from 0 to 65535, it marks the field
 * with an error and stays open. Otherwise it posts the split code to the handler and dismisses.
 */
package com.cydenex.utility;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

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
        setContentView(R.layout.airc_edit_code);
        EditText code = findViewById(R.id.airc_code);
        findViewById(R.id.airc_code_ok).setOnClickListener(v -> {
            int value;
            try {
                value = Integer.parseInt(code.getText().toString().trim());
            } catch (NumberFormatException e) {
                // Empty or non-numeric text, and numbers too large for an int, become -1, so the
                // range check rejects them.
                value = -1;
            }
            if (value < 0 || value > 0xFFFF) {
                code.setError(context.getString(R.string.airc_code_range));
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
            // Without a handler, a valid code only closes the dialog.
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.setData(bundle);
                msg.sendToTarget();
            }
            dismiss();
        });
        findViewById(R.id.airc_code_cancel).setOnClickListener(v -> dismiss());
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
