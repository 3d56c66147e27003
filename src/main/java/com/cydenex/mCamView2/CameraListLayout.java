package com.cydenex.mCamView2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of the local playback list (playback_list_layout); the list keeps the row's holder as its
 * tag and finds the row from a clicked child through getParent().
 */
public class CameraListLayout extends LinearLayout {
    public CameraListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
