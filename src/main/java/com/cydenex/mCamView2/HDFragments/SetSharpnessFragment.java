/*
 * Offers sharpness levels 1 to 10 as rows 0 to 9, shifting by one in each direction.
 */
package com.cydenex.mCamView2.HDFragments;

import android.content.Intent;
import android.os.Bundle;

import com.cydenex.mCamView2.R;

/** Picks the sharpness level 1-10; returns "Sharpness". */
public class SetSharpnessFragment extends SettingChoiceFragment {
    public static SetSharpnessFragment newInstance(Bundle b) {
        return withArgs(new SetSharpnessFragment(), b);
    }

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
        // Level 5 checks row 4; a stored level of 0 would give -1, which leaves no row checked.
        return vsd == null ? -1 : vsd.sharpness - 1;
    }

    @Override
    void putResult(Intent result, int position) {
        result.putExtra("Sharpness", position + 1);
    }
}
