/*
 * Publisher contract that VideoCenter implements: observer registration plus notify calls in two
 * forms, one for all observers and one carrying a channel that selects the recipient.
 */
package com.cydenex.svplayer;

/**
 * Observed message.
 */
public interface VideoSubject {

    /**
     * Returns whether the observer was accepted.
     */
    boolean register(VideoObserver observer);
    void unregister(VideoObserver observer);

    void notifyVideoResolution(int Width, int Height, int sar_width, int sar_height);
    void notifyVideoData(byte[] data, long dts, int playTimeMs);
    void notifyAudioData(byte[] data, long dts);
    void notifyFileFinish(int result);

    void notifyVideoResolutionWithCannel(int Width, int Height, int sar_width, int sar_height,int channel);
    void notifyVideoDataWithCannel(byte[] data, long dts, int playTimeMs,int channel);
    void notifyAudioDataWithCannel(byte[] data, long dts,int channel);
    void notifyFileFinishWithCannel(int result,int channel);


}
