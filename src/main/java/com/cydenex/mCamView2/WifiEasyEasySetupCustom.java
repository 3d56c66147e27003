package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.HDFragments.NewSmartWifiSetup;

/** The phone screen of the easy Wi-Fi setup of a custom camera (the tablet layout's page). */
public class WifiEasyEasySetupCustom extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return NewSmartWifiSetup.newInstance(args);
    }
}
