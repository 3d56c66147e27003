package com.cydenex.svplayer;

/**
 * The video channel a live player plays on; its ordinal is the GSSc channel number.
 */
public enum PlayChannel {
    ZERO, ONE, TWO, THREE
}
