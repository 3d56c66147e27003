package com.cydenex.mCamView2;

import com.cydenex.utility.SVBaseActivity;

/** Dropbox recordings by calendar day. */
public class CalendarDropBoxPlayback extends SVBaseActivity {
}
