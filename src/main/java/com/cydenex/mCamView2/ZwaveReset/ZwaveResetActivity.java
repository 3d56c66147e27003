package com.cydenex.mCamView2.ZwaveReset;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.SettingPageActivity;

/** The phone screen of the Z-Wave reset page. */
public class ZwaveResetActivity extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return ZwaveResetFragment.newInstance(args);
    }
}
