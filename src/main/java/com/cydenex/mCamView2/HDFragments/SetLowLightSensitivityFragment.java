/*
 * Fills SettingChoiceFragment's hooks for low-light sensitivity. The row index itself is the
 * stored value, both when showing it and when returning it.
 */
package com.cydenex.mCamView2.HDFragments;

import android.content.Intent;
import android.os.Bundle;

import com.cydenex.mCamView2.R;

/** Picks the low light sensitivity; returns "LowLightSensitivity". */
public class SetLowLightSensitivityFragment extends SettingChoiceFragment {
    public static SetLowLightSensitivityFragment newInstance(Bundle b) {
        return withArgs(new SetLowLightSensitivityFragment(), b);
    }

    @Override
    int titleId() {
        return R.string.low_light_sensitivity;
    }

    @Override
    String[] labels() {
        // Order matters because the position is the value: 0 is high, 1 normal, 2 very high.
        // Reordering these would change what is sent.
        return new String[]{getString(R.string.high), getString(R.string.normal), getString(R.string.very_high)};
    }

    @Override
    int current() {
        // Used as the row as it is, so the value must be 0 to 2 to select a row.
        return vsd == null ? -1 : vsd.lowLightSensitivity;
    }

    @Override
    void putResult(Intent result, int position) {
        result.putExtra("LowLightSensitivity", position);
    }
}
