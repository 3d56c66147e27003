package com.cydenex.utility.PortListener;

/**
 * Told when the connection that a playback download runs on drops.
 */
public interface PlaybackObserver {
    void onDisconnect();
}
