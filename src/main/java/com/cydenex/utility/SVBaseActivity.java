/*
 * Hosts fragment pages, starting each one in a container through the shared SVFragmentManager. It
 * routes the back key to the page that registered last, using two lists that pages fill with
 * registerEvents and leave one at a time. It also owns two loading dialogs, made on first use,
 * that cover the screen. The network observer added in onCreate is removed, and both dialogs
 * dismissed, in onDestroy, so a subclass that overrides either method must call super.
 */
package com.cydenex.utility;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.Fragments.SVFragmentManager;
import com.cydenex.mCamView2.CheckInternet;
import com.cydenex.mCamView2.INetworkAvailableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity that hosts SVFragment pages. The newest page registered for it gets the back key
 * (onKeyDown) and back presses (onBackPressed); with none registered the activity handles them.
 * While alive it observes CheckInternet; pages override onNetworkAvailable/onNetworkUnavailable.
 */
public class SVBaseActivity extends AppCompatActivity implements INetworkAvailableObserver {
    /**
     * Pages registered for back presses, oldest first, so the last entry is the one served. It is
     * kept apart from keyDown so that a page can drop one routing and keep the other.
     */
    private final List<SVFragment> backPressed = new ArrayList<>();
    private final List<SVFragment> keyDown = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private LoadingDialog invisibleLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckInternet.getInstance().addNetworkAvailablesObserver(this);
    }

    @Override
    public void onNetworkAvailable() {
    }

    @Override
    public void onNetworkUnavailable() {
    }

    /**
     * Each list is skipped if it already holds the page, so a repeat call leaves the page where it
     * was rather than moving it to the end as the newest.
     */
    public void registerEvents(SVFragment fragment) {
        if (!backPressed.contains(fragment)) backPressed.add(fragment);
        if (!keyDown.contains(fragment)) keyDown.add(fragment);
    }

    public void unregisterBackPressed(SVFragment fragment) {
        backPressed.remove(fragment);
    }

    public void unregisterKeyDown(SVFragment fragment) {
        keyDown.remove(fragment);
    }

    /**
     * Counts only the pages still registered for back presses; at 0, onBackPressed falls through
     * to the activity's default.
     */
    public int getBackPressRegisterCounts() {
        return backPressed.size();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is taken, and only while a page is registered here; returning true
        // reports the key as handled without calling super for it.
        if (keyCode == KeyEvent.KEYCODE_BACK && !keyDown.isEmpty()) {
            keyDown.get(keyDown.size() - 1).onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (!backPressed.isEmpty()) {
            backPressed.get(backPressed.size() - 1).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Enters with one slide animation and moves the old page out with another;
     * startFragmentWithoutAnimation passes 0 for both.
     */
    public void startFragment(int containerId, SVFragment fragment) {
        SVFragmentManager.getInstance().start(this, containerId, fragment,
                com.cydenex.mCamView2.R.anim.slide_in_right_newpage, com.cydenex.mCamView2.R.anim.slide_in_right_outpage);
    }

    public void startFragmentWithoutAnimation(int containerId, SVFragment fragment) {
        SVFragmentManager.getInstance().start(this, containerId, fragment, 0, 0);
    }

    public void showLoadingDialog() {
        // Reusing one instance keeps repeat calls from stacking dialogs, and the isShowing check
        // makes a second show a no-op.
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this, Gravity.CENTER);
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /** Blocks input while something runs, without a spinner. */
    public void showInvisibleLoadingDialog() {
        if (invisibleLoadingDialog == null) {
            invisibleLoadingDialog = new LoadingDialog(this, Gravity.CENTER);
            // Set once, at creation, so every later show of the reused dialog keeps this start
            // delay.
            invisibleLoadingDialog.setAnimatorStartDelay(Integer.MAX_VALUE);
        }
        if (!invisibleLoadingDialog.isShowing()) invisibleLoadingDialog.show();
    }

    public void dismissInVisibleLoadingDialog() {
        if (invisibleLoadingDialog != null && invisibleLoadingDialog.isShowing()) invisibleLoadingDialog.dismiss();
    }

    public void dismissAllLoadingDialog() {
        dismissLoadingDialog();
        dismissInVisibleLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed before super.onDestroy, so none is left attached to the
        // window of a destroyed activity.
        CheckInternet.getInstance().removeNetworkAvailableObserver(this);
        dismissAllLoadingDialog();
        super.onDestroy();
    }
}
