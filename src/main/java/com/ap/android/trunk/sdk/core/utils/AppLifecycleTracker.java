/*
 * Keeps a process-wide foreground/background flag by counting started activities through lifecycle
 * callbacks registered on the Application. Call track with any Context to install the shared
 * callbacks. After that, onActivityStarted raises the counter and clears the flag,
 * onActivityStopped lowers it and sets the flag once it reaches zero, and getAppInBackGround reads
 * the flag. The set of started activities makes sure that only stops of activities seen starting
 * change the count.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public class AppLifecycleTracker {

    public static void track(Context context) {
        LogUtils.i(TAG, "context  ： " + context);
        if (context instanceof Application) {
            Application application = (Application) context;
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        } else if (context != null && context.getApplicationContext() != null) {
            // The cast assumes the application context is an Application; with a null context
            // nothing is registered and the flag stays at its initial value.
            Application application = (Application) context.getApplicationContext();
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            LogUtils.i(TAG, "lifecycleCallbacks → onActivityStarted → Activity ： " + activity);
            // Any positive count means at least one activity is started, so the app is marked as
            // foreground.
            if (startedActivityCount.incrementAndGet() > 0) {
                isAppBackGround.set(false);
            }
            activities.add(activity);
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            // nothing
        }

        @Override
        public final void onActivityPaused(Activity activity) {
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            LogUtils.i(TAG, "lifecycleCallbacks → onActivityStopped → Activity ： " + activity);
            // Activities that started before track was called were never counted, so their stop is
            // skipped; for example, an activity started before registration and stopped after it
            // leaves the count at 0 rather than making it -1.
            if (!activities.contains(activity))
                return;
            if (startedActivityCount.decrementAndGet() <= 0) {
                isAppBackGround.set(true);
                LogUtils.i(TAG, "lifecycleCallbacks → onActivityStopped → app in background.");
            }
            activities.remove(activity);
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            // nothing
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            // nothing
        }
    };

    public static boolean getAppInBackGround() {
        return isAppBackGround.get();
    }

    private static final String TAG = "AppLifecycleTracker";
    private static AtomicInteger startedActivityCount = new AtomicInteger(0);
    /**
     * Starts as false, so until a stop brings the count to zero the app is reported as being in
     * the foreground.
     */
    private static AtomicBoolean isAppBackGround = new AtomicBoolean(false);
    private static HashSet<Activity> activities = new HashSet<>();
}
