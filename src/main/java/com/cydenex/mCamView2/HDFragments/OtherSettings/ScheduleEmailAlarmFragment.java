package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;

/** The e-mail alarm schedule page. */
public class ScheduleEmailAlarmFragment extends SVFragment {

    public static ScheduleEmailAlarmFragment newInstance(Bundle args) {
        ScheduleEmailAlarmFragment fragment = new ScheduleEmailAlarmFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
