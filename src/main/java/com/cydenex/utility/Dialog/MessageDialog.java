/*
 * Wraps AlertCustomDialog with a title, a message and an OK button, and makes it non-cancelable so
 * back does not close it. The callback is read when OK is pressed, so setCallback may be called
 * before or after show.
 */
package com.cydenex.utility.Dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.cydenex.mCamView2.R;

/**
 * A titled message with an OK button; the callback runs when OK closes it.
 */
public class MessageDialog {

    public interface Callback {
        void onClick(DialogInterface dialog);
    }

    private final AlertCustomDialog dialog;
    private Callback callback;

    public MessageDialog(Context context, String title, String message) {
        dialog = new AlertCustomDialog(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    // With no callback set, OK still closes the dialog.
                    if (callback != null) callback.onClick(d);
                });
    }

    public MessageDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        // create() runs on each show, building a new AlertDialog from the same builder.
        dialog.create().show();
    }
}
