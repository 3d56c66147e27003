package com.cydenex.mCamView2;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;

/**
 * Builder of the app's plain alert dialogs (title, message, icon, a view and buttons), used like
 * AlertDialog.Builder.
 */
public class AlertDialogiOSLike extends AlertDialog.Builder {
    public AlertDialogiOSLike(Context context) {
        super(context);
    }
}
