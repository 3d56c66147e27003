package com.cydenex.mCamView2;

import com.cydenex.utility.SVBaseActivity;

/** A thermostat's temperature chart. */
public class TemperatureChart extends SVBaseActivity {
}
