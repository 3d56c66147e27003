package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.HDFragments.SmartWifiSetupTwoFragment;

/** The phone screen of the easy Wi-Fi setup's last step (the tablet layout's second page). */
public class WifiEasyEasySetup3 extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return SmartWifiSetupTwoFragment.newInstance(args);
    }
}
