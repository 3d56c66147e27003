package com.cydenex.mCamView2;

import com.cydenex.utility.SVBaseActivity;

/** Plays a camera's SD card recordings. */
public class SdCardPlayBack extends SVBaseActivity {
}
