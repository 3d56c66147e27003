/*
 * Fills SettingChoiceFragment's hooks for frame rate, with every row, the current row and the
 * result all taken from RATES.
 */
package com.cydenex.mCamView2.HDFragments;

import android.content.Intent;
import android.os.Bundle;

import com.cydenex.mCamView2.R;

/** Picks the frame rate in frames per second; returns "FrameRate". */
public class SetFrameRateFragment extends SettingChoiceFragment {
    public static SetFrameRateFragment newInstance(Bundle b) {
        return withArgs(new SetFrameRateFragment(), b);
    }

    /**
     * Row i stands for RATES[i], both when finding the current row and when returning the chosen
     * rate.
     */
    static final int[] RATES = {1, 2, 3, 5, 8, 10, 15, 20, 25, 30};

    @Override
    int titleId() {
        return R.string.frame_rate;
    }

    @Override
    String[] labels() {
        String[] l = new String[RATES.length];
        for (int i = 0; i < l.length; i++) l[i] = RATES[i] + " fps";
        return l;
    }

    @Override
    int current() {
        // msd's rate wins over vsd's. A rate that is not listed, such as 4, gives -1, the same as
        // having no data.
        int rate = msd != null ? msd.frameRate : vsd == null ? -1 : vsd.frameRate;
        for (int i = 0; i < RATES.length; i++) if (RATES[i] == rate) return i;
        return -1;
    }

    @Override
    void putResult(Intent result, int position) {
        result.putExtra("FrameRate", RATES[position]);
    }
}
