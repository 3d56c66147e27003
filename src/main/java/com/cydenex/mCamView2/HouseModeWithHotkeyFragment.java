package com.cydenex.mCamView2;

import com.cydenex.Fragments.SVFragment;

/** The house mode page with its hot keys. */
public class HouseModeWithHotkeyFragment extends SVFragment {
}
