package com.cydenex.mCamView2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of the Dropbox account list (dropbox_list_layout); the list keeps the row's holder as its
 * tag and finds the row from a clicked child through getParent().
 */
public class DropBoxListLayout extends LinearLayout {
    public DropBoxListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
