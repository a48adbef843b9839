package com.u8.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities in the order they were created; the last is the current one.
 */
public class U8ActivityStackManager {

    private static U8ActivityStackManager instance;

    private final List<Activity> activities = new ArrayList<>();

    public static U8ActivityStackManager getAppManager() {
        if (instance == null) {
            instance = new U8ActivityStackManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The activity created last and not yet destroyed, or null.
     */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
