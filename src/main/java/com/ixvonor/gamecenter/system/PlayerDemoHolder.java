/*
 * Process-wide holder that caps how many video-play screens and game-detail screens stay open at
 * once. It keeps one insertion-ordered list per screen type. hold appends, and when the list is
 * full it first removes and finishes the oldest entry; lift drops an entry without finishing it.
 * The single instance is created lazily with double-checked locking.
 */
package com.ixvonor.gamecenter.system;

import com.ixvonor.gamecenter.ui.detail.activity.GameDetailActivity;
import com.ixvonor.gamecenter.ui.detail.activity.VideoPlayActivity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.LinkedList;

// 每种页面最多保留 MAX_INSTANCE_COUNT 个，超出时关闭最早的
@Deprecated
public final class PlayerDemoHolder {
    private static final int MAX_INSTANCE_COUNT = 5;

    /**
     * volatile lets the double-checked read in getService see a fully constructed instance from
     * another thread.
     */
    private static volatile PlayerDemoHolder sService;
    private LinkedList<VideoPlayActivity> mVideoPlayActivities = new LinkedList<>();
    private LinkedList<GameDetailActivity> mGameDetailActivities = new LinkedList<>();

    private PlayerDemoHolder() {
    }

    public static PlayerDemoHolder getService() {
        if (sService == null) {
            synchronized (PlayerDemoHolder.class) {
                if (sService == null) {
                    sService = new PlayerDemoHolder();
                }
            }
        }

        return sService;
    }

    /**
     * With 5 already held, a sixth call removes and finishes the first one before appending, so
     * the list stays at 5. The same activity held twice takes two slots.
     */
    @WithTryCatchRuntime
    public void hold(VideoPlayActivity activity) {
        if (mVideoPlayActivities != null) {
            if (mVideoPlayActivities.size() >= MAX_INSTANCE_COUNT) {
                finishFirstVideoPlayActivity();
            }
            mVideoPlayActivities.add(activity);
        }
    }

    /**
     * Removes one occurrence only; a null or unheld activity is ignored.
     */
    @WithTryCatchRuntime
    public void lift(VideoPlayActivity activity) {
        if (mVideoPlayActivities != null && activity != null) {
            if (mVideoPlayActivities.contains(activity)) {
                mVideoPlayActivities.remove(activity);
            }
        }
    }

    @WithTryCatchRuntime
    public void hold(GameDetailActivity activity) {
        if (mGameDetailActivities != null) {
            if (mGameDetailActivities.size() >= MAX_INSTANCE_COUNT) {
                finishFirstGameDetailActivity();
            }
            mGameDetailActivities.add(activity);
        }
    }

    @WithTryCatchRuntime
    public void lift(GameDetailActivity activity) {
        if (mGameDetailActivities != null && activity != null) {
            if (mGameDetailActivities.contains(activity)) {
                mGameDetailActivities.remove(activity);
            }
        }
    }

    @WithTryCatchRuntime
    private void finishFirstVideoPlayActivity() {
        if (mVideoPlayActivities != null) {
            VideoPlayActivity activity = mVideoPlayActivities.removeFirst();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @WithTryCatchRuntime
    private void finishFirstGameDetailActivity() {
        if (mGameDetailActivities != null) {
            GameDetailActivity activity = mGameDetailActivities.removeFirst();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

}
