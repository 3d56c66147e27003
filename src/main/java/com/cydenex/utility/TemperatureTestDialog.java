package com.cydenex.utility;

import android.app.Dialog;
import android.content.Context;

import com.cydenex.mCamView2.R;

/** The dialog that the home page's floating test button opens: a plain dialog under its title. */
public class TemperatureTestDialog extends Dialog {

    public TemperatureTestDialog(Context context) {
        super(context);
        setTitle(R.string.temperature_test);
    }
}
