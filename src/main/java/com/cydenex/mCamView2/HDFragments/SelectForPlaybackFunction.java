package com.cydenex.mCamView2.HDFragments;

import com.cydenex.Fragments.SVFragment;

/** The playback kind choice page. */
public class SelectForPlaybackFunction extends SVFragment {
}
