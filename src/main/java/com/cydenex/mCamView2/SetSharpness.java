/*
 * Shifts by one each way between the ten rows and sharpness 1 to 10: stored 10 checks row 9, and
 * tapping row 0 returns 1.
 */
package com.cydenex.mCamView2;

import android.content.Intent;

/** Picks the sharpness level 1-10; returns "Sharpness". */
public class SetSharpness extends SettingChoiceActivity {
    @Override
    int titleId() {
        return R.string.sharpness;
    }

    @Override
    String[] labels() {
        return levels(R.string.less_sharp, R.string.sharp);
    }

    @Override
    int current() {
        return vsd == null ? -1 : vsd.sharpness - 1;
    }

    @Override
    void putResult(Intent result, int position) {
        result.putExtra("Sharpness", position + 1);
    }
}
