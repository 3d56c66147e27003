package com.cydenex.mCamView2;

import android.app.Activity;
import android.os.Bundle;

/**
 * Camera list that the splash animation opens on later runs.
 */
public class AbusCameraListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abus_camera_list);
    }
}
