package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.LEDControlSettingFragment;

/** The phone screen of the camera's status LED page. */
public class SetStatusLED extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return LEDControlSettingFragment.newInstance(args);
    }
}
