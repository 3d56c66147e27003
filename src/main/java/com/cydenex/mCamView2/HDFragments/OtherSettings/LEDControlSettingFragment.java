package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;

/** The camera's status LED page. */
public class LEDControlSettingFragment extends SVFragment {

    public static LEDControlSettingFragment newInstance(Bundle args) {
        LEDControlSettingFragment fragment = new LEDControlSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
