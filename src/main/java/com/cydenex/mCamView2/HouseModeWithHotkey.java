package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;

/** The phone screen of the house mode page with its hot keys. */
public class HouseModeWithHotkey extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return new HouseModeWithHotkeyFragment();
    }
}
