package com.cydenex.mCamView2.lte;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.SettingPageActivity;

/** The phone screen of the camera's LTE settings page. */
public class LTESettingActivity extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return LTESettingFragment.newInstance(args);
    }
}
