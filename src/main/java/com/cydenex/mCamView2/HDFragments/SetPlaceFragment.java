/*
 * Maps the camera's place settings onto five rows and back: row 0 is outdoor, then indoor and
 * indoor plus sunlight each come as a 60 Hz row followed by a 50 Hz row.
 */
package com.cydenex.mCamView2.HDFragments;

import android.content.Intent;
import android.os.Bundle;

import com.cydenex.mCamView2.R;

/** Picks the place (indoor mode and light frequency); returns "Place" as {indoorMode, lightFrequency}. */
public class SetPlaceFragment extends SettingChoiceFragment {
    public static SetPlaceFragment newInstance(Bundle b) {
        return withArgs(new SetPlaceFragment(), b);
    }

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
        // Rows pair up per indoor mode, with lightFrequency 0 on the 60 Hz row: indoorMode 2 with
        // lightFrequency 1 gives (2 - 1) * 2 + 1 + 1 = 4.
        return vsd.indoorMode == 0 ? 0 : (vsd.indoorMode - 1) * 2 + 1 + (vsd.lightFrequency == 0 ? 0 : 1);
    }

    @Override
    void putResult(Intent result, int position) {
        // Inverse of current(): position 3 gives {2, 0}, position 2 gives {1, 1} and position 4
        // gives {2, 1}.
        int[] place = position == 0 ? new int[]{0, 0} : new int[]{(position + 1) / 2, (position + 1) % 2};
        result.putExtra("Place", place);
    }
}
