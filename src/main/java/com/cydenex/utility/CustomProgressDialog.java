/*
 * Builds a spinner dialog from the custom_progress_dialog layout with the CustomProgressDialog
 * style. Every factory goes through createDialog(context, message), which inflates the layout,
 * binds the message view, applies the message and records the dialog in the static field.
 * createLoadingDialog only adds a transparent window background on top. setMessage needs the
 * message view bound, so it works only on dialogs built through createDialog.
 */
package com.cydenex.utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cydenex.mCamView2.R;

/**
 * The progress dialog of the settings screens: a spinner, with a message under it when given.
 */
public class CustomProgressDialog extends Dialog {
    /** The last dialog made by createDialog. */
    public static CustomProgressDialog customProgressDialog;

    /**
     * Set only by createDialog; it stays null on a dialog made with the bare constructor.
     */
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
        // A null or empty text hides the line with GONE, so it takes no space and the spinner
        // stands alone.
        message.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public static CustomProgressDialog createDialog(Context context) {
        return createDialog(context, null);
    }

    public static CustomProgressDialog createDialog(Context context, String message) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.setContentView(R.layout.custom_progress_dialog);
        // Must come after setContentView, since findViewById searches the content just set;
        // setMessage on the next line needs this field.
        dialog.message = dialog.findViewById(R.id.custom_progress_message);
        dialog.setMessage(message);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Each call overwrites the reference, so only the latest dialog is held, shown or not.
        customProgressDialog = dialog;
        return dialog;
    }
}
