package com.cydenex.Fragments;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pages (SVFragments) that are open, in the order they were opened. A page is put over
 * the one below in the given container and stays until it finishes.
 */
public class SVFragmentManager {
    private static final SVFragmentManager instance = new SVFragmentManager();
    private final List<SVFragment> fragments = new ArrayList<>();

    public static SVFragmentManager getInstance() {
        return instance;
    }

    public void start(FragmentActivity activity, int containerId, SVFragment fragment, int enterAnim, int exitAnim) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (enterAnim != 0 || exitAnim != 0) transaction.setCustomAnimations(enterAnim, exitAnim);
        transaction.add(containerId, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
        fragments.add(fragment);
    }

    void remove(SVFragment fragment) {
        fragments.remove(fragment);
        if (fragment.isAdded() && !fragment.getParentFragmentManager().isDestroyed()) {
            fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** A page that is gone with its activity is no longer open. */
    void forget(SVFragment fragment) {
        fragments.remove(fragment);
    }

    public boolean hasTargetFragment(Class<?> cls) {
        for (SVFragment f : fragments) {
            if (f.getClass() == cls) return true;
        }
        return false;
    }

    /** Closes every open page of the class at once, without results or back handling. */
    public void forceRemoveFragment(Class<?> cls) {
        for (SVFragment f : new ArrayList<>(fragments)) {
            if (f.getClass() == cls) remove(f);
        }
    }
}
