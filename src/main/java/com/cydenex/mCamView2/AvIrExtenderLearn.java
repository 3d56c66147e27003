package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;

/** The AV IR extender's learning page. */
public class AvIrExtenderLearn extends SVFragment {

    public static AvIrExtenderLearn newInstance(Bundle args) {
        AvIrExtenderLearn fragment = new AvIrExtenderLearn();
        fragment.setArguments(args);
        return fragment;
    }
}
