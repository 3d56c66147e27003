package com.cydenex.mCamView2.LocalPlayback;

import android.os.Bundle;

/** The player of a doorbell's local recordings, which are kept as every camera's are. */
public class DoorbellLocalPlaybackFragment extends LocalPlaybackFragment {
    public static DoorbellLocalPlaybackFragment newInstance(Bundle bundle) {
        DoorbellLocalPlaybackFragment f = new DoorbellLocalPlaybackFragment();
        f.setArguments(bundle);
        return f;
    }
}
