package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.AwsRecordingSettingFragment;

/** The phone screen of the AWS cloud recording settings page. */
public class OtherSettingsAwsSetting extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return AwsRecordingSettingFragment.newInstance(args);
    }
}
