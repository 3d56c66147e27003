package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;

/** The city (time zone) choice page. */
public class CitySettingFragment extends SVFragment {

    public static CitySettingFragment newInstance(Bundle args) {
        CitySettingFragment fragment = new CitySettingFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
