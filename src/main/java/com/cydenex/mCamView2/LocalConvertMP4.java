package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackConvertMP4Fragment;

/**
 * The phone screen of the convert page (LocalPlaybackConvertMP4Fragment) for the local recording
 * of the extras ("selete_camid", "play_time_epoch", "total_time_epoch"); the page and the review it
 * opens lie in R.id.playbackFrame, and the screen closes with the page.
 */
public class LocalConvertMP4 extends SettingPageActivity {
    @Override
    protected int layout() {
        return R.layout.local_convert_mp4;
    }

    @Override
    protected SVFragment newPage(Bundle args) {
        return LocalPlaybackConvertMP4Fragment.newInstance(args);
    }
}
