package com.cydenex.mCamView2;

/**
 * Checks off the main thread whether the phone has a network, and tells its listener (on that
 * background thread).
 */
public class NetworkManager {

    public interface StatusListener {
        void onStatus(boolean isAvailable);
    }

    private final StatusListener listener;

    public NetworkManager(StatusListener listener) {
        this.listener = listener;
    }

    public void checkNetwork() {
        new Thread(() -> listener.onStatus(CheckInternet.getInstance().getIsNetworkAvailable())).start();
    }
}
