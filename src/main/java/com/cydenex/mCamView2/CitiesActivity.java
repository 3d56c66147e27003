package com.cydenex.mCamView2;

import com.cydenex.utility.SVBaseActivity;

/** The city (time zone) choice screen. */
public class CitiesActivity extends SVBaseActivity {
}
