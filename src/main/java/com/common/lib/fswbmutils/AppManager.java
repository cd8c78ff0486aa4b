/*
 * Tracks open SDK activities in one static stack, so screens can be finished by class or all at
 * once. The stack only reflects activities that were added and not yet removed.
 */
package com.common.lib.fswbmutils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open SDK screens.
 */
public class AppManager {
    /**
     * Static, so every AppManager instance works on the same stack.
     */
    private static final Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every open screen of that class.
     */
    public void finishActivity(Class<?> cls) {
        // Iterating a copy lets matches be removed from the stack inside the loop without a
        // ConcurrentModificationException. Matching is by exact class, so subclasses are left
        // open.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
