package com.cydenex.mCamView2.HDFragments;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;

/** A Z-Wave room's settings page. */
public class ZwaveRoomSettingsFragment2 extends SVFragment {

    public static ZwaveRoomSettingsFragment2 newInstance(Bundle args) {
        ZwaveRoomSettingsFragment2 fragment = new ZwaveRoomSettingsFragment2();
        fragment.setArguments(args);
        return fragment;
    }
}
