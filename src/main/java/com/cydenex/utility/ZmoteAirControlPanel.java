package com.cydenex.utility;

import android.content.Context;

import com.cydenex.mCamView2.CameraData;

/**
 * The air conditioner panel of one channel of an IR controller: the thermostat commands go inside
 * MULTI_CHANNEL_CMD_ENCAP to the channel's endpoint (the first parameter of its multi-channel row).
 */
public class ZmoteAirControlPanel extends AirNewControllPanel {
    private int endpoint = 1;

    public ZmoteAirControlPanel(Context context, CameraData cameraData, int theme) {
        super(context, cameraData, theme);
    }

    public void setData(ZwaveAllInfoData data, ZwaveAllInfoData.CmdStatus channel) {
        setData(data);
        if (channel.parameters.length > 0) {
            endpoint = channel.parameters[0] & 0xFF;
        }
    }

    @Override
    protected int[] command(int... bytes) {
        int[] wrapped = new int[4 + bytes.length];
        wrapped[0] = 0x60;
        wrapped[1] = 0x0D;
        wrapped[3] = endpoint;
        System.arraycopy(bytes, 0, wrapped, 4, bytes.length);
        return super.command(wrapped);
    }
}
