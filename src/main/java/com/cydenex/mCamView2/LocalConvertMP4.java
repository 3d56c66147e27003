package com.cydenex.mCamView2;

import com.cydenex.utility.SVBaseActivity;

/** Converts a local recording to MP4. */
public class LocalConvertMP4 extends SVBaseActivity {
}
