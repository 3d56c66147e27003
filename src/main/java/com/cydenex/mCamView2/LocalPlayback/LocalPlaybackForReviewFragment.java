package com.cydenex.mCamView2.LocalPlayback;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;

/** Plays a converted local recording for review. */
public class LocalPlaybackForReviewFragment extends SVFragment {

    public static LocalPlaybackForReviewFragment newInstance(Bundle args) {
        LocalPlaybackForReviewFragment fragment = new LocalPlaybackForReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
