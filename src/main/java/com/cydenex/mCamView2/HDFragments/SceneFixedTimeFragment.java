/*
 * Uses a SceneTimeView built in mode 4 as the whole page. When the view delivers its result intent
 * with the start and end, the page passes it back with RESULT_OK and closes.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.SceneTimeView;

/** The fixed start and end of a scene's when (schedule method 4). */
public class SceneFixedTimeFragment extends SVFragment {
    public static SceneFixedTimeFragment newInstance(Bundle b) {
        SceneFixedTimeFragment f = new SceneFixedTimeFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setResult comes before finish so the caller gets the intent exactly as SceneTimeView
        // built it.
        return SceneTimeView.build(inflater.getContext(), 4, result -> {
            setResult(Activity.RESULT_OK, result);
            finish();
        });
    }
}
