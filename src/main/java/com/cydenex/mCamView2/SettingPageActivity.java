package com.cydenex.mCamView2;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.viewmodel.NewCameraMainPageViewModel;

import io.reactivex.Observable;

/**
 * A phone screen that shows one settings page, the same page that the tablet layout opens beside
 * its list; the screen's extras are the page's arguments, and the screen closes with the page.
 */
public abstract class SettingPageActivity extends SVBaseActivity {

    protected abstract SVFragment newPage(Bundle args);

    /** The screen's layout: a bare frame, in which the page lies. */
    protected int layout() {
        return R.layout.setting_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View frame = getLayoutInflater().inflate(layout(), null);
        setContentView(frame);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (fm.getFragments().isEmpty() && !isFinishing()) finish();
            }
        }, false);
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            startFragmentWithoutAnimation(frame.getId(), newPage(args));
        }
    }

    /** One request frame to the local GSSc port and its reply (NewCameraMainPageViewModel.request). */
    public static Observable<CameraFailReasonParseData> request(byte[] req) {
        return NewCameraMainPageViewModel.request(req);
    }

    /** The camera's stored admin account, as its requests carry it: as OtherSettings' login stores it (AESUtils). */
    public static String account(CameraData cd) {
        return cd.save_account;
    }

    /** The camera's stored admin password, as its requests carry it: as OtherSettings' login stores it (AESUtils). */
    public static String password(CameraData cd) {
        return cd.save_password;
    }
}
