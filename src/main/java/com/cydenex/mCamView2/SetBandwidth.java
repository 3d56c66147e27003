package com.cydenex.mCamView2;

import android.content.Intent;

/** Picks the bitrate: the mobile list when mobile data is given, else the normal list; returns "BandwidthIndex". */
public class SetBandwidth extends SettingChoiceActivity {
    static final String[] MOBILE = {"32 Kbps", "64 Kbps", "128 Kbps", "192 Kbps", "256 Kbps", "512Kbps", "768Kbps", "1Mbps", "1.2Mbps", "1.5Mbps", "2Mbps", "3Mbps"};
    static final String[] NORMAL = {"64 Kbps", "128 Kbps", "256 Kbps", "512 Kbps", "768 Kbps", "1 Mbps", "1.2 Mbps", "1.5 Mbps", "2 Mbps", "3 Mbps"};

    @Override int titleId() { return R.string.bandwidth; }
    @Override String[] labels() { return msd != null ? MOBILE : NORMAL; }
    @Override int current() { return msd != null ? msd.bitrateIndex : vsd == null ? -1 : vsd.bitrateIndex; }
    @Override void putResult(Intent result, int position) { result.putExtra("BandwidthIndex", position); }
}
