/*
 * Tracks open GHGameDetailsActivity instances in the order they were added and caps them at five.
 * add finishes and drops the oldest once five are tracked, and remove drops a given one. One
 * shared instance is created lazily by getService with double-checked locking.
 */
package com.talvibex.reconfiguration.activity.details;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.LinkedList;

public final class DetailActivityManager {
    /**
     * volatile so that a thread seeing a non-null value in getService also sees a fully
     * constructed instance.
     */
    private static volatile DetailActivityManager sService;
    private LinkedList<GHGameDetailsActivity> mActivities = new LinkedList<>();
    private static final int MAX_INSTANCE_COUNT = 5;

    private DetailActivityManager() {

    }

    public static DetailActivityManager getService() {
        if (sService == null) {
            synchronized (DetailActivityManager.class) {
                if (sService == null) {
                    sService = new DetailActivityManager();
                }
            }
        }
        return sService;
    }


    @WithTryCatchRuntime
    public void add(GHGameDetailsActivity activity) {
        if (mActivities != null) {
            // 达到上限时关闭最早打开的详情页
            if (mActivities.size() >= MAX_INSTANCE_COUNT) {
                finishFirst();
            }
            mActivities.add(activity);
        }
    }


    @WithTryCatchRuntime
    public void remove(GHGameDetailsActivity activity) {
        if (mActivities != null) {
            // Null or untracked activities, such as one already removed by finishFirst, are
            // skipped.
            if (activity != null && mActivities.contains(activity)) {
                mActivities.remove(activity);
            }
        }
    }


    @WithTryCatchRuntime
    private void finishFirst() {
        if (mActivities != null) {
            // The oldest entry is taken out of the list before it is finished, so a later remove
            // call for it finds nothing.
            GHGameDetailsActivity oneActivity = mActivities.removeFirst();
            // Skips calling finish on an activity that is already closing.
            if (oneActivity != null && !oneActivity.isFinishing()) {
                oneActivity.finish();
            }
        }
    }
}
