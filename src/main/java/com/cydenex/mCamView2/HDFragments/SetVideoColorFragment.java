/*
 * Offers colour and black and white as rows 0 and 1; the row index and the stored videoColor are
 * the same number in both directions.
 */
package com.cydenex.mCamView2.HDFragments;

import android.content.Intent;
import android.os.Bundle;

import com.cydenex.mCamView2.R;

/** Picks colour or black and white; returns "VideoColor" (0 colour). */
public class SetVideoColorFragment extends SettingChoiceFragment {
    public static SetVideoColorFragment newInstance(Bundle b) {
        return withArgs(new SetVideoColorFragment(), b);
    }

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
        // Row 1, black and white, goes back as VideoColor 1.
        result.putExtra("VideoColor", position);
    }
}
