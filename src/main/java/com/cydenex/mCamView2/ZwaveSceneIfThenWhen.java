package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.HDFragments.SceneIfThenWhenFragment;

/** The phone screen of the if-then-when scene page. */
public class ZwaveSceneIfThenWhen extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return SceneIfThenWhenFragment.newInstance(args);
    }
}
