package com.cydenex.utility;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are open (MyApplication adds and removes them as they are created and
 * destroyed), so that all of them, or the live video pages, can be closed at once.
 */
public class ActivityController {
    private static final ActivityController instance = new ActivityController();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityController getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The activity opened last, or null when none is open. */
    public synchronized Activity getActivityLast() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized int getActivityListSize() {
        return activities.size();
    }

    public synchronized void deleteAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }

    /** Closes the live video pages (the activities whose class name has "Live" in it). */
    public synchronized void finishLiveActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getSimpleName().contains("Live") && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
