package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;

/** The scheduling event choice page. */
public class ScheduleingEventSelete extends SVFragment {

    public static ScheduleingEventSelete newInstance(Bundle args) {
        ScheduleingEventSelete fragment = new ScheduleingEventSelete();
        fragment.setArguments(args);
        return fragment;
    }
}
