/*
 * Builds a dialog that can't be cancelled and holds one password field, and passes the button the
 * user chooses to the Callback. createDialog must run before show, because show uses the dialog
 * that createDialog builds.
 */
package com.cydenex.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;

/**
 * Asks for a camera's video password again after the camera refused the stored one, and hands
 * the new password (or the cancel) to the caller.
 */
public class ChangeErrorPWDialog {

    public interface Callback {
        void onPositiveButton(String newPassword);

        void onNegativeButton();
    }

    private final Context context;
    private final Callback callback;
    private AlertCustomDialog dialog;

    public ChangeErrorPWDialog(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public ChangeErrorPWDialog createDialog() {
        // The layout's root is cast to EditText, so the layout must consist of the field alone.
        EditText password = (EditText) LayoutInflater.from(context).inflate(R.layout.change_error_pw_dialog, null);
        dialog = new AlertCustomDialog(context)
                .setTitle(R.string.lvideo_password_error)
                .setView(password)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, which) -> callback.onPositiveButton(password.getText().toString()))
                .setNegativeButton(R.string.cancel, (d, which) -> callback.onNegativeButton())
                .create();
        return this;
    }

    /**
     * This throws NullPointerException if createDialog has not run.
     */
    public void show() {
        dialog.show();
    }
}
