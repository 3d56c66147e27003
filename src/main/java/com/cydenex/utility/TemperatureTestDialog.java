package com.cydenex.utility;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that the home page's floating test button opens. The first commit tells nothing of
 * its content beyond its name, so it is a plain dialog under that title.
 */
public class TemperatureTestDialog extends Dialog {

    public TemperatureTestDialog(Context context) {
        super(context);
        setTitle("Temperature test");
    }
}
