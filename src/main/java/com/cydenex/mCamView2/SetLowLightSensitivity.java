/*
 * The row position is the stored code, so labels() must keep the order high, normal, very high for
 * current() and putResult to agree.
 */
package com.cydenex.mCamView2;

import android.content.Intent;

/** Picks the low light sensitivity (0 high, 1 normal, 2 very high); returns "LowLightSensitivity". */
public class SetLowLightSensitivity extends SettingChoiceActivity {
    @Override
    int titleId() {
        return R.string.low_light_sensitivity;
    }

    @Override
    String[] labels() {
        return new String[]{getString(R.string.high), getString(R.string.normal), getString(R.string.very_high)};
    }

    @Override
    int current() {
        // Without video settings no row is checked.
        return vsd == null ? -1 : vsd.lowLightSensitivity;
    }

    @Override
    void putResult(Intent result, int position) {
        result.putExtra("LowLightSensitivity", position);
    }
}
