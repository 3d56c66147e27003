package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;

/** The phone screen of the AV IR extender's control page; the manifest's AvIrExtenderControl names it. */
public class AvIrExtenderControlScreen extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return AvIrExtenderControl.newInstance(args);
    }
}
