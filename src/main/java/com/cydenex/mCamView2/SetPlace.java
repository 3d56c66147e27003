package com.cydenex.mCamView2;

import android.content.Intent;

/**
 * Picks where the camera stands and the mains frequency of its light; returns "Place" as
 * {indoor mode, light frequency}: outdoor {0,0}; indoor {1,0} 60 Hz, {1,1} 50 Hz; indoor with
 * sunlight {2,0} 60 Hz, {2,1} 50 Hz.
 */
public class SetPlace extends SettingChoiceActivity {
    @Override
    int titleId() {
        return R.string.place;
    }

    @Override
    String[] labels() {
        return new String[]{getString(R.string.outdoor),
                getString(R.string.indoor) + " (60 Hz)", getString(R.string.indoor) + " (50 Hz)",
                getString(R.string.indoor_plus_sunlight) + " (60 Hz)", getString(R.string.indoor_plus_sunlight) + " (50 Hz)"};
    }

    @Override
    int current() {
        if (vsd == null) return -1;
        return vsd.indoorMode == 0 ? 0 : (vsd.indoorMode - 1) * 2 + 1 + (vsd.lightFrequency == 0 ? 0 : 1);
    }

    @Override
    void putResult(Intent result, int position) {
        int[] place = position == 0 ? new int[]{0, 0} : new int[]{(position + 1) / 2, (position + 1) % 2};
        result.putExtra("Place", place);
    }
}
