package com.cydenex.mCamView2;

import com.cydenex.utility.SVBaseActivity;

/** Asks a new camera's ID and password. */
public class IdPasswordSettings extends SVBaseActivity {
}
