package com.cydenex.mCamView2;

/**
 * Told by CheckInternet when the phone's connection comes back or goes.
 */
public interface INetworkAvailableObserver {
    void onNetworkAvailable();

    void onNetworkUnavailable();
}
