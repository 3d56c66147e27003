package com.cydenex.mCamView2.DevicePageUtils;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydenex.mCamView2.CameraData;

/**
 * One row of a device's detail list (a channel or function of a multi-channel device): its node,
 * command class and parameters, and how it shows its icon and its command's name in a row.
 */
public interface DeviceDetailIFace {
    int getNodeId();

    int getCommandClass();

    byte[] getParameters();

    void setCommandClassName(TextView name);

    void setDetailIcon(Button icon, ImageView mask, ImageView colorImage, TextView thermostatValue, CameraData cd);
}
