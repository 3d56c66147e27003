package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.HDFragments.SetResolutionFragment;

/** The phone screen of the resolution page: each model's own sizes; returns "Resolution" as {width, height}. */
public class SetResolution extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return SetResolutionFragment.newInstance(args);
    }
}
