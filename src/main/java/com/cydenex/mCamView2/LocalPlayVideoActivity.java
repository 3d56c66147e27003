package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackFragment;

/** Plays the local recording of the extras ("selete_camid", "play_time_epoch"). */
public class LocalPlayVideoActivity extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return LocalPlaybackFragment.newInstance(args);
    }
}
