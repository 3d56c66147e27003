/*
 * Uses a SceneTimeView built in mode 2 as the whole page. When the view delivers its result
 * intent, including the chosen days, the page passes it back with RESULT_OK and closes.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.SceneTimeView;

/** The weekly days and time range of a scene's when (schedule method 2). */
public class SceneEveryWeekFragment extends SVFragment {
    public static SceneEveryWeekFragment newInstance(Bundle b) {
        SceneEveryWeekFragment f = new SceneEveryWeekFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setResult comes before finish so the caller gets the intent exactly as SceneTimeView
        // built it.
        return SceneTimeView.build(inflater.getContext(), 2, result -> {
            setResult(Activity.RESULT_OK, result);
            finish();
        });
    }
}
