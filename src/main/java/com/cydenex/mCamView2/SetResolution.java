package com.cydenex.mCamView2;

import android.content.Intent;

/** Picks the video size, the small sizes for mobile viewing; returns "Resolution" as {width, height}. */
public class SetResolution extends SettingChoiceActivity {
    static final int[][] MOBILE = {{160, 120}, {320, 240}, {480, 320}, {640, 480}};
    static final int[][] NORMAL = {{320, 240}, {640, 480}, {1280, 720}, {1920, 1080}};

    int[][] sizes() { return msd != null ? MOBILE : NORMAL; }

    @Override int titleId() { return R.string.resolution; }
    @Override String[] labels() {
        int[][] s = sizes();
        String[] l = new String[s.length];
        for (int i = 0; i < l.length; i++) l[i] = s[i][0] + " x " + s[i][1];
        return l;
    }
    @Override int current() {
        int x = msd != null ? msd.resolutionX : vsd == null ? -1 : vsd.resolutionX;
        int[][] s = sizes();
        for (int i = 0; i < s.length; i++) if (s[i][0] == x) return i;
        return -1;
    }
    @Override void putResult(Intent result, int position) { result.putExtra("Resolution", sizes()[position]); }
}
