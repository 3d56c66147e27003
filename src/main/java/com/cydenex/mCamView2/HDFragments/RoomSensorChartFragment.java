package com.cydenex.mCamView2.HDFragments;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;

/** A room sensor's chart page. */
public class RoomSensorChartFragment extends SVFragment {

    public static RoomSensorChartFragment newInstance(Bundle args) {
        RoomSensorChartFragment fragment = new RoomSensorChartFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
