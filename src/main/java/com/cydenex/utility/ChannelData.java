package com.cydenex.utility;

import com.cydenex.mCamView2.VideoChannelManager;

/** A camera's video channel as VideoChannelManager keeps it: the camera and the channel's state. */
public class ChannelData {
    public final String camId;
    public VideoChannelManager.ChannelStatus status;

    public ChannelData(String camId, VideoChannelManager.ChannelStatus status) {
        this.camId = camId;
        this.status = status;
    }
}
