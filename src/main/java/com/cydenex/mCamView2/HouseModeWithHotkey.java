package com.cydenex.mCamView2;

import com.cydenex.utility.SVBaseActivity;

/** The house mode screen with its hot keys. */
public class HouseModeWithHotkey extends SVBaseActivity {
}
