package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.SdCardSettingFragment;

/** The phone screen of the SD card recording schedule, showing the tablet layout's page. */
public class OtherSettingsscheduleSD extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return SdCardSettingFragment.newInstance(args);
    }
}
