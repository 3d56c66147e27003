package com.cydenex.svplayer;

/**
 * How the core player paces frames: live, recorded playback, fast forward or a local recording.
 */
public enum PlaybackMode {
    NORMAL, LIVE, FAST_FORWARD, LOCAL_PLAYBACK
}
