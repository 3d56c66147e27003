/*
 * Builds a dialog with a username field and a masked password field and reports the outcome
 * through a Callback. createDialog inflates a fresh layout on each call and returns the dialog
 * without showing it. The title falls back to the default authentication string when none or an
 * empty one is given. The message line is set only when it is non-empty.
 */
package com.cydenex.utility;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;


import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;

/**
 * Asks for a device's admin account and password. OK hands both, as typed, to the callback;
 * Cancel calls onNegativeButton.
 */
public class AccountDialog {

    public interface Callback {
        void onPositiveButton(String username, String password);

        void onNegativeButton();
    }

    private final Context context;
    private final String title;
    private final String message;
    private final Callback callback;

    /**
     * Null title and message give the default authentication title and no message.
     */
    public AccountDialog(Context context, Callback callback) {
        this(context, null, null, callback);
    }

    public AccountDialog(Context context, String title, String message, Callback callback) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.callback = callback;
    }

    public AlertCustomDialog createDialog() {
        View layout = LayoutInflater.from(context).inflate(R.layout.authentication_dialog, null);
        final EditText username = layout.findViewById(R.id.username_edit);
        final EditText password = layout.findViewById(R.id.password_edit);
        // Set in code, so the password is masked whatever input type the layout declares.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        AlertCustomDialog dialog = new AlertCustomDialog(context);
        if (title == null || title.isEmpty()) dialog.setTitle(R.string.authentication);
        else dialog.setTitle(title);
        if (message != null && !message.isEmpty()) dialog.setMessage(message);
        // With setCancelable(false), back presses and outside taps do not close it, so the user
        // leaves through OK or Cancel, and each calls its callback method.
        return dialog.setView(layout).setCancelable(false)
                .setPositiveButton(R.string.ok, (d, which) ->
                        callback.onPositiveButton(username.getText().toString(), password.getText().toString()))
                .setNegativeButton(R.string.cancel, (d, which) -> callback.onNegativeButton())
                .create();
    }
}
