package com.cydenex.svplayer.CorePlayer;

/**
 * One queued frame of the core player: its bytes, time stamp in ms and, for video, the key-frame mark.
 */
public class CacheFrame {
    public final byte[] data;
    public final long timestampMS;
    public final boolean isKeyFrame;

    public CacheFrame(byte[] data, long timestampMS, boolean isKeyFrame) {
        this.data = data;
        this.timestampMS = timestampMS;
        this.isKeyFrame = isKeyFrame;
    }

    public CacheFrame(byte[] data, long timestampMS) {
        this(data, timestampMS, false);
    }
}
