package com.cydenex.mCamView2;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.GSScSenderObservable;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.SVBaseActivity;

import java.net.DatagramSocket;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A phone screen that shows one settings page, the same page that the tablet layout opens beside
 * its list; the screen's extras are the page's arguments, and the screen closes with the page.
 */
public abstract class SettingPageActivity extends SVBaseActivity {

    protected abstract SVFragment newPage(Bundle args);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.rightFrameLayout);
        setContentView(root);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (fm.getFragments().isEmpty() && !isFinishing()) finish();
            }
        }, false);
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            startFragmentWithoutAnimation(R.id.rightFrameLayout, newPage(args));
        }
    }

    /**
     * One request frame to the local GSSc port and its reply with its response code, read on an
     * io thread and handed on on the main thread; no reply in 10 s ends it with an error.
     */
    public static Observable<CameraFailReasonParseData> request(byte[] req) {
        return Observable.using(() -> {
                    DatagramSocket sock = new DatagramSocket();
                    sock.setSoTimeout(10000);
                    return sock;
                }, sock -> GSScSenderObservable.create(sock, 6037, req), DatagramSocket::close)
                .map(CameraFailReasonParseData::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
