package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.OtherSettingsscheduleSpeakerAlarm;

/**
 * The speaker alarm page. The page is OtherSettingsscheduleSpeakerAlarm (the phone screen, which
 * reads, shows, tests and saves the camera's speaker alarm): this one opens it with the same
 * arguments ("CameraData", "SupportModelData") and closes.
 */
public class SpeakerAlarmFragment extends SVFragment {

    public static SpeakerAlarmFragment newInstance(Bundle args) {
        SpeakerAlarmFragment fragment = new SpeakerAlarmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        startActivity(new Intent(getActivity(), OtherSettingsscheduleSpeakerAlarm.class).putExtras(getArguments()));
        finish();
        return new View(inflater.getContext());
    }
}
