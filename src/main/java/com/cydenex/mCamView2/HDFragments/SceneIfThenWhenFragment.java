package com.cydenex.mCamView2.HDFragments;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;

/** The if-then-when scene page. */
public class SceneIfThenWhenFragment extends SVFragment {

    public static SceneIfThenWhenFragment newInstance(Bundle args) {
        SceneIfThenWhenFragment fragment = new SceneIfThenWhenFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
