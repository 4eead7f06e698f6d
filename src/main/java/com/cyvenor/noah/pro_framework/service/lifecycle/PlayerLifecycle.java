package com.cyvenor.noah.pro_framework.service.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cyvenor.noah.comp_play_list.manager.PlayListManager;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Ties the short-video players to their host activities: a registered activity that pauses pauses
 * both play lists; the bound activity, once destroyed, releases them.
 */
public final class PlayerLifecycle {

    private static Application application;
    private static final Set<Activity> registered = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
    private static WeakReference<Activity> bound = new WeakReference<>(null);

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (registered.contains(activity)) {
                PlayListManager.getInstance().pause("play_list");
                PlayListManager.getInstance().pause("audition_list");
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            registered.remove(activity);
            if (bound.get() == activity) {
                bound = new WeakReference<>(null);
                PlayListManager.getInstance().release();
            }
        }
    };

    private PlayerLifecycle() {
    }

    public static void init(Application app) {
        if (application == null && app != null) {
            application = app;
            app.registerActivityLifecycleCallbacks(CALLBACKS);
        }
    }

    public static void register(Activity activity) {
        if (activity != null) {
            registered.add(activity);
        }
    }

    public static void unregister(Activity activity) {
        registered.remove(activity);
    }

    public static void bind(Activity activity) {
        bound = new WeakReference<>(activity);
    }

    public static void unbind(Activity activity) {
        if (bound.get() == activity) {
            bound = new WeakReference<>(null);
        }
    }
}
