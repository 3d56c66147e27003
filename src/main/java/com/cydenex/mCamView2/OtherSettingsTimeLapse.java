package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.TimeLapseSettingFragment;

/** The phone screen of the time-lapse settings page. */
public class OtherSettingsTimeLapse extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return TimeLapseSettingFragment.newInstance(args);
    }
}
