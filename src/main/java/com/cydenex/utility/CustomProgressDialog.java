package com.cydenex.utility;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydenex.mCamView2.R;

/**
 * The progress dialog of the settings screens: a spinner, with a message under it when given.
 */
public class CustomProgressDialog extends Dialog {
    /** The last dialog made by createDialog. */
    public static CustomProgressDialog customProgressDialog;

    public CustomProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    public static CustomProgressDialog createDialog(Context context) {
        return createDialog(context, null);
    }

    public static CustomProgressDialog createDialog(Context context, String message) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        if (message != null) {
            TextView text = new TextView(context);
            text.setText(message);
            layout.addView(text);
        }
        dialog.setContentView(layout);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        customProgressDialog = dialog;
        return dialog;
    }
}
