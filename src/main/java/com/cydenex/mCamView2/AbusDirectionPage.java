package com.cydenex.mCamView2;

import android.app.Activity;
import android.os.Bundle;

/**
 * Direction page that the splash animation opens on the first run or after an update.
 */
public class AbusDirectionPage extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abus_direction_page1);
    }
}
