/*
 * Offers the four video preference rows and returns the tapped row's index unchanged, so the row
 * order has to follow the camera's preference values.
 */
package com.cydenex.mCamView2.HDFragments;

import android.content.Intent;
import android.os.Bundle;

import com.cydenex.mCamView2.R;

/** Picks the video preference; returns "PreferenceIndex". */
public class SetPreferenceFragment extends SettingChoiceFragment {
    public static SetPreferenceFragment newInstance(Bundle b) {
        return withArgs(new SetPreferenceFragment(), b);
    }

    @Override
    int titleId() {
        return R.string.preference;
    }

    @Override
    String[] labels() {
        return new String[]{getString(R.string.video_motion), getString(R.string.image_quality),
                getString(R.string.better_quality), getString(R.string.best_quality)};
    }

    @Override
    int current() {
        // The stored preference is used directly as the row index; without a settings object no
        // row is checked.
        return vsd == null ? -1 : vsd.preference;
    }

    @Override
    void putResult(Intent result, int position) {
        result.putExtra("PreferenceIndex", position);
    }
}
