package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;

/** The AV IR extender's remote control page. */
public class AvIrExtenderControl extends SVFragment {

    public static AvIrExtenderControl newInstance(Bundle args) {
        AvIrExtenderControl fragment = new AvIrExtenderControl();
        fragment.setArguments(args);
        return fragment;
    }
}
