/*
 * Tracks when an Activity-backed page leaves and returns to the foreground and tells the page when
 * to refresh. The callbacks must come in Activity order: onPause() marks a refresh unless the
 * activity is finishing, onStop() clears it and records the time once the app is no longer the
 * foreground process, onStart() after such a stop re-arms it and asks for a new run sid if more
 * than 30 seconds passed, and onResume() fires onRefreshPage() at most once and resets the flags.
 * A static flag lets the next resume skip the refresh for every instance.
 */
package com.cyvenor.live.tools.statistics.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.util.List;

public class PageBackstageObserver implements IProguard {
    /**
     * Shared by all instances and cleared by the next onResume() of any of them, so it suppresses
     * just one refresh.
     */
    private static volatile boolean sForceNotRefreshPage = false;
    private boolean mIsActive = true;
    private boolean mUpdatePage = false;
    private long mBackstageTick = 0;
    private boolean mBackground = false;

    protected static void setNextForceNotUpdatePage(boolean value) {
        sForceNotRefreshPage = value;
    }

    public void onStop(IPageObserver iObserver) {

        if (iObserver == null) {
            return;
        }
        if (iObserver instanceof Activity) {
            Activity activity = (Activity) iObserver;
            // When the app is still the foreground process, as when moving between its own
            // activities, nothing changes and the pause mark survives.
            boolean active = isAppOnForegroud(activity);
            if (!active) {
                mUpdatePage = false;
                mIsActive = false;
                mBackstageTick = System.currentTimeMillis();
                iObserver.onSwitchBackground();
                mBackground = true;
            }
        } else {
            throw new IllegalArgumentException("The observer must be actvity");
        }

    }

    public void onPause(IPageObserver iObserver) {
        if (iObserver == null) {
            return;
        }
        if (iObserver instanceof Activity) {
            // A finishing activity is never refreshed; for a non-finishing one, pause then resume
            // without a background stop calls onRefreshPage().
            if (((Activity) iObserver).isFinishing()) {
                mUpdatePage = false;
            } else {
                mUpdatePage = true;
            }
        } else {
            throw new IllegalArgumentException("The observer must be actvity");
        }

    }

    public void onStart(IPageObserver iObserver) {
        if (iObserver == null) {
            return;
        }
        if (!mIsActive) {
            // Example: stopped at t=0 and started at t=31000 ms gives 31000 > 30000, so the
            // refresh is armed and the sid updated; at exactly 30000 ms neither happens and
            // onStop() has already cleared the refresh.
            if (System.currentTimeMillis() - mBackstageTick > 30 * 1000) {
                mUpdatePage = true;
                iObserver.onUpdateRunSid();
            }
            iObserver.onSwitchForeground();
            mIsActive = true;
        }

    }

    public void onResume(IPageObserver iObserver) {
        if (iObserver == null) {
            return;
        }
        if (mUpdatePage && !sForceNotRefreshPage) {
            iObserver.onRefreshPage();
        }

        mUpdatePage = false;
        // Reset on every resume so the static suppression covers a single refresh.
        sForceNotRefreshPage = false;
        mBackground = false;
    }

    /**
     * Matches the application's process name with foreground importance; a null list or a
     * NullPointerException from the call both count as background, and differently named processes
     * of the app are not matched.
     */
    public boolean isAppOnForegroud(Context context) {
        Context contextNew = context.getApplicationContext();
        ActivityManager activityManager = (ActivityManager) contextNew.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = contextNew.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
        try {
            appProcesses = activityManager.getRunningAppProcesses();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * True from a background onStop() until the next onResume().
     */
    public boolean isBackground() {
        return mBackground;
    }

    public interface IPageObserver extends IProguard {
        void onRefreshPage();

        void onSwitchBackground();

        void onSwitchForeground();

        void onUpdateRunSid();
    }
}
