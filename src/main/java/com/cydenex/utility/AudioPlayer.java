package com.cydenex.utility;

/** The thread that plays a recording's sound; close() ends it. */
public class AudioPlayer extends Thread {

    public void close() {
        interrupt();
    }
}
