/*
 * The row position is returned unchanged, so colour must stay the first label and black and white
 * the second; without video settings nothing is checked.
 */
package com.cydenex.mCamView2;

import android.content.Intent;

/** Picks colour (0) or black and white (1); returns "VideoColor". */
public class SetVideoColor extends SettingChoiceActivity {
    @Override
    int titleId() {
        return R.string.video_color;
    }

    @Override
    String[] labels() {
        return new String[]{getString(R.string.color), getString(R.string.black_and_white)};
    }

    @Override
    int current() {
        return vsd == null ? -1 : vsd.videoColor;
    }

    @Override
    void putResult(Intent result, int position) {
        result.putExtra("VideoColor", position);
    }
}
