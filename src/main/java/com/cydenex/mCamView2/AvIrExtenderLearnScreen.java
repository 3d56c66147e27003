package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;

/** The phone screen of the AV IR extender's learn page; the manifest's AvIrExtenderLearn names it. */
public class AvIrExtenderLearnScreen extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return AvIrExtenderLearn.newInstance(args);
    }
}
