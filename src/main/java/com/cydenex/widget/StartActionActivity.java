package com.cydenex.widget;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.cydenex.Fragments.WidgetLiveVideoFragment;
import com.cydenex.GSSc.GSScNativeManager;

/**
 * Entry of a widget tap: a live video widget's ("cameraId") shows that camera's live view
 * (WidgetLiveVideoFragment, whose back button ends this screen); any other opens the app from its
 * launcher screen.
 */
public class StartActionActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String camId = getIntent().getStringExtra("cameraId");
        if (camId != null) {
            if (savedInstanceState == null) {
                GSScNativeManager.getInstance().setWidgetLiveCamId(camId);
                Bundle args = new Bundle();
                args.putString("cameraId", camId);
                WidgetLiveVideoFragment.newInstance(args).show(getSupportFragmentManager(), WidgetLiveVideoFragment.class.getName());
            }
            return;
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null)
            startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
