package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;

/** The speaker alarm page. */
public class SpeakerAlarmFragment extends SVFragment {

    public static SpeakerAlarmFragment newInstance(Bundle args) {
        SpeakerAlarmFragment fragment = new SpeakerAlarmFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
