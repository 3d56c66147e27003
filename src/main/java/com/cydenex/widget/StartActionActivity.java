package com.cydenex.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry of a widget tap: opens the app from its launcher screen.
 */
public class StartActionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null)
            startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
