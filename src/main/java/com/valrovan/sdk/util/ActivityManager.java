/*
 * Holds one process-wide list of live screens, filled and emptied by BaseActivity's lifecycle.
 * finishActivity asks every listed screen whose runtime class equals the given class to finish.
 */
package com.valrovan.sdk.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the SDK's open screens, so that one screen can close another by its class.
 */
public class ActivityManager {

    private static final ActivityManager instance = new ActivityManager();

    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭指定类的所有界面
     */
    public void finishActivity(Class<?> cls) {
        // The loop walks a copy, so a removeActivity call made while it runs cannot break the
        // iteration.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            // Exact class equality: instances of subclasses of cls are left open.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
