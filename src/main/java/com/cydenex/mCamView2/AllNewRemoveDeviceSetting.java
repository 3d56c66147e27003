package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.HDFragments.AllNewRemoveDeviceSettingFragment;

/** The phone screen of the remove device page. */
public class AllNewRemoveDeviceSetting extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return AllNewRemoveDeviceSettingFragment.newInstance(args);
    }
}
