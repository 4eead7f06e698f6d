package com.cyvenor.noah.toolslib;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.rallerel.imgo.BaseApplication;

import java.util.List;

/**
 * How the short-video screens run: inside this app (not as the standalone short-video app, whose
 * contest features stay off), on a phone, in the foreground.
 */
public final class AppStateUtil {

    private AppStateUtil() {
    }

    public static boolean isStandaloneApp() {
        return false;
    }

    public static boolean isQzVersion() {
        return isStandaloneApp();
    }

    public static boolean isInAppMode() {
        return !isStandaloneApp();
    }

    /** Contests and auditions belong to the standalone app. */
    public static boolean isActivityEnabled() {
        return isQzVersion();
    }

    public static boolean isOverviewEnabled() {
        return isQzVersion();
    }

    public static boolean isPhoneLayout() {
        Context context = BaseApplication.getContext();
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    public static boolean isAppForeground() {
        Context context = BaseApplication.getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** The activity is there and neither finishing nor destroyed. */
    public static boolean isActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
