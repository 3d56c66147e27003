package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.PrivacyModeSettingFragment;

/** The phone screen of the privacy mode settings page. */
public class OtherSettingsPrivacyMode extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return PrivacyModeSettingFragment.newInstance(args);
    }
}
