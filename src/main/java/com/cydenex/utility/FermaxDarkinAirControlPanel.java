package com.cydenex.utility;

import android.content.Context;

import com.cydenex.mCamView2.CameraData;

/**
 * The air conditioner panel of the gateway's own air conditioner bridge; it takes the same
 * standard thermostat commands.
 */
public class FermaxDarkinAirControlPanel extends AirNewControllPanel {

    public FermaxDarkinAirControlPanel(Context context, CameraData cameraData, int theme) {
        super(context, cameraData, theme);
    }
}
