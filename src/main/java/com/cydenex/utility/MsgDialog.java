/*
 * Wraps an AlertCustomDialog that is built once in the constructor. Every constructor funnels into
 * the last one, with defaults filled in: no title, cancelable, an OK button and no listener.
 * Show() and isShowing() only delegate to that dialog.
 */
package com.cydenex.utility;

import android.content.Context;
import android.content.DialogInterface;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;

/**
 * A message with one button, shown with Show(). A title id of -1 shows no title; the short forms
 * show the message with an OK button that only closes the dialog.
 */
public class MsgDialog {
    private final AlertCustomDialog dialog;

    /** A button's listener. */
    public interface OnClickListener extends DialogInterface.OnClickListener {
    }

    public MsgDialog(Context context, int messageId) {
        // The message id is resolved to text here with the context, so the main constructor only
        // ever handles a string.
        this(context, -1, context.getString(messageId), true, R.string.ok, null);
    }

    public MsgDialog(Context context, String message) {
        this(context, -1, message, true, R.string.ok, null);
    }

    public MsgDialog(Context context, int titleId, int messageId) {
        this(context, titleId, context.getString(messageId), true, R.string.ok, null);
    }

    public MsgDialog(Context context, String message, boolean cancelable, int buttonTextId,
                     DialogInterface.OnClickListener listener) {
        this(context, -1, message, cancelable, buttonTextId, listener);
    }

    public MsgDialog(Context context, int titleId, int messageId, boolean cancelable, int buttonTextId,
                     DialogInterface.OnClickListener listener) {
        this(context, titleId, context.getString(messageId), cancelable, buttonTextId, listener);
    }

    public MsgDialog(Context context, int titleId, String message, boolean cancelable, int buttonTextId,
                     DialogInterface.OnClickListener listener) {
        dialog = new AlertCustomDialog(context);
        // -1 is the only value that means no title. Any other value, including 0, is passed on as
        // a title resource id.
        if (titleId != -1) dialog.setTitle(titleId);
        // The setters chain on the returned object. create() is called once here, so Show() only
        // has to display the dialog that already exists.
        dialog.setMessage(message).setCancelable(cancelable).setPositiveButton(buttonTextId, listener).create();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void Show() {
        dialog.show();
    }
}
