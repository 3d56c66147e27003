package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.HDFragments.SetBandwidthFragment;

/** The phone screen of the bandwidth page: each model's own bitrates; returns "BandwidthIndex". */
public class SetBandwidth extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return SetBandwidthFragment.newInstance(args);
    }
}
