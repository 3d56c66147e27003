package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.HDFragments.RtmpSettingsFragment;

/** The phone screen of the camera's RTMP streaming settings page ("CameraData"). */
public class RtmpSettings extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return RtmpSettingsFragment.newInstance(args);
    }
}
