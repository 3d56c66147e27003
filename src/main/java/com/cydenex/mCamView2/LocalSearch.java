package com.cydenex.mCamView2;

import com.cydenex.utility.SVBaseActivity;

/** Finds cameras on the local network. */
public class LocalSearch extends SVBaseActivity {
}
