package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.HDFragments.PushNotificationFragment;

/** The phone screen of the push notification page. */
public class PushNotification extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return PushNotificationFragment.newInstance(args);
    }
}
