/*
 * The stored index doubles as the row position, so reordering labels() would change what each row
 * returns.
 */
package com.cydenex.mCamView2;

import android.content.Intent;

/** Picks what the video favours, motion or quality (0-3); returns "PreferenceIndex". */
public class SetPreference extends SettingChoiceActivity {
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
        // A missing VideoSettingsData extra gives -1, which leaves every row unchecked.
        return vsd == null ? -1 : vsd.preference;
    }

    @Override
    void putResult(Intent result, int position) {
        result.putExtra("PreferenceIndex", position);
    }
}
