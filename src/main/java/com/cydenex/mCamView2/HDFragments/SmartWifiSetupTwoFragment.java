package com.cydenex.mCamView2.HDFragments;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;

/** The second step of the smart Wi-Fi setup. */
public class SmartWifiSetupTwoFragment extends SVFragment {

    public static SmartWifiSetupTwoFragment newInstance(Bundle args) {
        SmartWifiSetupTwoFragment fragment = new SmartWifiSetupTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
