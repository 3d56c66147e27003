package com.cydenex.mCamView2;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackConvertMP4Fragment;
import com.cydenex.utility.SVBaseActivity;

/**
 * The phone screen of the convert page (LocalPlaybackConvertMP4Fragment) for the local recording
 * of the extras ("selete_camid", "play_time_epoch", "total_time_epoch"); the page and the review it
 * opens lie in R.id.playbackFrame, and the screen closes with the page.
 */
public class LocalConvertMP4 extends SVBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.playbackFrame);
        setContentView(root);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (fm.getFragments().isEmpty() && !isFinishing()) finish();
            }
        }, false);
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            startFragmentWithoutAnimation(R.id.playbackFrame, LocalPlaybackConvertMP4Fragment.newInstance(args));
        }
    }
}
