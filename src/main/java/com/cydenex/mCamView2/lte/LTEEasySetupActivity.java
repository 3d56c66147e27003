package com.cydenex.mCamView2.lte;

import com.cydenex.mCamView2.CameraTestActivity;

/**
 * Sets up an LTE camera. It isn't on this phone's network, so neither the local search nor the
 * Wi-Fi setup reaches it: it is added by its label's QR code, as CameraTestActivity scans it (its ID
 * and passwords, then IdPasswordSettings); the camera that comes back is handed to the caller.
 */
public class LTEEasySetupActivity extends CameraTestActivity {
}
