package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.InformationFragment;

/** The phone screen of the camera's information page. */
public class OtherSettingsinformation extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return InformationFragment.newInstance(args);
    }
}
