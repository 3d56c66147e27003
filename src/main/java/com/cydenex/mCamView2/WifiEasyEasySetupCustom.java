package com.cydenex.mCamView2;

import com.cydenex.utility.SVBaseActivity;

/** The easy Wi-Fi setup of a custom camera. */
public class WifiEasyEasySetupCustom extends SVBaseActivity {
}
