package com.cydenex.mCamView2.DropboxPlayback;

import com.cydenex.utility.SVBaseActivity;

/** A camera's Dropbox recordings by calendar day. */
public class DropboxPlaybackCalendar extends SVBaseActivity {
}
