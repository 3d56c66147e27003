package com.cydenex.mCamView2;

import android.app.Activity;
import android.os.Bundle;

/** Help for using the app's devices through IFTTT, opened from Information; OK closes it. */
public class HelpforIFTTT extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HelpforGoogleHome.showHelp(this, R.string.ifttt);
    }
}
