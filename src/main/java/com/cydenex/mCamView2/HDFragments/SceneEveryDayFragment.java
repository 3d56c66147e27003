/*
 * Uses a SceneTimeView built in mode 1 as the whole page. When the view delivers its result
 * intent, the page passes it back to the caller with RESULT_OK and closes.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.SceneTimeView;

/** The daily time range of a scene's when (schedule method 1). */
public class SceneEveryDayFragment extends SVFragment {
    public static SceneEveryDayFragment newInstance(Bundle b) {
        SceneEveryDayFragment f = new SceneEveryDayFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setResult comes before finish so the caller gets the intent exactly as SceneTimeView
        // built it.
        return SceneTimeView.build(inflater.getContext(), 1, result -> {
            setResult(Activity.RESULT_OK, result);
            finish();
        });
    }
}
