package com.cydenex.mCamView2;

import com.cydenex.utility.SVBaseActivity;

/** The if-then-when scene screen. */
public class ZwaveSceneIfThenWhen extends SVBaseActivity {
}
