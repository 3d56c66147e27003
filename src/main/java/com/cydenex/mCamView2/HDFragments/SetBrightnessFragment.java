/*
 * Fills SettingChoiceFragment's hooks for brightness: rows come from levels between the dark and
 * bright labels, the current row from vsd, and the result is a level.
 */
package com.cydenex.mCamView2.HDFragments;

import android.content.Intent;
import android.os.Bundle;

import com.cydenex.mCamView2.R;

/** Picks the brightness level 1-10; returns "Brightness". */
public class SetBrightnessFragment extends SettingChoiceFragment {
    public static SetBrightnessFragment newInstance(Bundle b) {
        return withArgs(new SetBrightnessFragment(), b);
    }

    @Override
    int titleId() {
        return R.string.brightness;
    }

    @Override
    String[] labels() {
        return levels(R.string.dark, R.string.bright);
    }

    @Override
    int current() {
        // Levels start at 1 and rows at 0, so level 1 is row 0. -1 means there is no vsd, so there
        // is no current row.
        return vsd == null ? -1 : vsd.brightness - 1;
    }

    @Override
    void putResult(Intent result, int position) {
        // Row 9 is returned as level 10.
        result.putExtra("Brightness", position + 1);
    }
}
