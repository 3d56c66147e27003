package com.cydenex.utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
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

    private TextView message;

    public CustomProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    /** The spinner alone, on a see-through window. */
    public static CustomProgressDialog createLoadingDialog(Context context) {
        CustomProgressDialog dialog = createDialog(context, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public void setMessage(String text) {
        message.setText(text);
        message.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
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
        dialog.message = new TextView(context);
        layout.addView(dialog.message);
        dialog.setMessage(message);
        dialog.setContentView(layout);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        customProgressDialog = dialog;
        return dialog;
    }
}
