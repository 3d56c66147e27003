/*
 * Maps rows 0 to 9 onto brightness 1 to 10 both ways: a stored 4 checks row 3, and tapping row 3
 * returns 4.
 */
package com.cydenex.mCamView2;

import android.content.Intent;

/** Picks the brightness level 1-10; returns "Brightness". */
public class SetBrightness extends SettingChoiceActivity {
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
        return vsd == null ? -1 : vsd.brightness - 1;
    }

    @Override
    void putResult(Intent result, int position) {
        result.putExtra("Brightness", position + 1);
    }
}
