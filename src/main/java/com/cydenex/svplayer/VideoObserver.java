/*
 * Callbacks that a per-channel consumer implements; getChannel is the key VideoCenter uses to
 * reject duplicates and route addressed delivery.
 */
package com.cydenex.svplayer;

/**
 * Message receiver.
 */
public interface VideoObserver {
    void onVideoResolution(int Width, int Height, int sar_width, int sar_height);
    void onVideoRawData(byte[] rawData, long dts, int playTimeMs);
    void onAudioRawData(byte[] rawData, long dts);
    void onFileFinish(int result);
    int getChannel();
}
