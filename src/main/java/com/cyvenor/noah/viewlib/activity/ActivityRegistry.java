package com.cyvenor.noah.viewlib.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The short-video activities that are open, oldest first: each adds itself when created and
 * removes itself when destroyed.
 */
final class ActivityRegistry {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private ActivityRegistry() {
    }

    static synchronized void add(Activity activity) {
        ACTIVITIES.add(activity);
    }

    static synchronized void remove(Activity activity) {
        ACTIVITIES.remove(activity);
    }
}
