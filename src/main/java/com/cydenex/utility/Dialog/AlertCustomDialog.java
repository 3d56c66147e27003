package com.cydenex.utility.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * The app's alert: built like AlertDialog.Builder (title, message, a view, up to three buttons),
 * then create() and show(). Each button calls its listener and closes the dialog; a caller that
 * sets its own click handler through getButton() after show() decides itself when it closes.
 */
public class AlertCustomDialog {

    /** A positive button's listener. */
    public interface positiveClick extends DialogInterface.OnClickListener {
    }

    /** A negative button's listener. */
    public interface negativeClick extends DialogInterface.OnClickListener {
    }

    private final Context context;
    private final AlertDialog.Builder builder;
    private AlertDialog dialog;
    private boolean cancelButtonGone;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;

    public AlertCustomDialog(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public AlertCustomDialog setTitle(int titleId) {
        return setTitle(context.getText(titleId));
    }

    public AlertCustomDialog setTitle(CharSequence title) {
        builder.setTitle(title);
        if (dialog != null) dialog.setTitle(title);
        return this;
    }

    public AlertCustomDialog setMessage(int messageId) {
        return setMessage(context.getText(messageId));
    }

    public AlertCustomDialog setMessage(CharSequence message) {
        builder.setMessage(message);
        if (dialog != null) dialog.setMessage(message);
        return this;
    }

    public AlertCustomDialog setView(View view) {
        builder.setView(view);
        return this;
    }

    public AlertCustomDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        if (dialog != null) dialog.setCancelable(cancelable);
        return this;
    }

    public AlertCustomDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getText(textId), listener);
    }

    public AlertCustomDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public AlertCustomDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getText(textId), listener);
    }

    public AlertCustomDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public AlertCustomDialog setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        return setNeutralButton(context.getText(textId), listener);
    }

    public AlertCustomDialog setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNeutralButton(text, listener);
        return this;
    }

    /** Leaves the cancel (negative) button out, whatever was set for it. */
    public AlertCustomDialog setCancelButtonGone() {
        cancelButtonGone = true;
        return this;
    }

    /** What happens when the dialog is cancelled with the back key or a touch outside. */
    public AlertCustomDialog overrideCustomCancelListener(DialogInterface.OnCancelListener listener) {
        builder.setOnCancelListener(listener);
        return this;
    }

    public AlertCustomDialog create() {
        if (negativeText != null && !cancelButtonGone) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        dialog = builder.create();
        return this;
    }

    public void show() {
        if (dialog == null) create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** One of DialogInterface.BUTTON_POSITIVE/NEGATIVE/NEUTRAL, once shown. */
    public Button getButton(int whichButton) {
        return dialog == null ? null : dialog.getButton(whichButton);
    }
}
