package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.CitySettingFragment;

/** The phone screen of the city (time zone) choice page; RESULT_OK when the camera took the new zone. */
public class CitiesActivity extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return CitySettingFragment.newInstance(args);
    }
}
