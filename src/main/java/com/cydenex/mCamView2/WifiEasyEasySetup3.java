package com.cydenex.mCamView2;

import com.cydenex.utility.SVBaseActivity;

/** The third step of the easy Wi-Fi setup. */
public class WifiEasyEasySetup3 extends SVBaseActivity {
}
