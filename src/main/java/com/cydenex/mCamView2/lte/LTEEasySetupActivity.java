package com.cydenex.mCamView2.lte;

import com.cydenex.utility.SVBaseActivity;

/** Sets up an LTE camera. */
public class LTEEasySetupActivity extends SVBaseActivity {
}
