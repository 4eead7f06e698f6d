/*
 * Keeps one shared pair of video views and hands them out in turn, so one can play while the other
 * is reset for reuse. Callers build both views with newPlayers, then call get for each new item
 * and resetLast to reset the view handed out before it; release drops both and restores the
 * starting indices.
 */
package com.cyvenor.ui.channel.immersive;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;
import com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView;

import java.util.ArrayList;

public class PlayerScheduler {
    private ImmersiveVideoView[] players = new ImmersiveVideoView[2];
    private int last;
    private int currentIndex;

    private static class Holder {
        private static final PlayerScheduler INSTANCE = new PlayerScheduler();
    }

    private PlayerScheduler() {
    }

    public static PlayerScheduler getInstance() {
        return Holder.INSTANCE;
    }

    @WithTryCatchRuntime
    void newPlayers(@NonNull Activity activity, @NonNull ArrayList<FeedListEntity.DataBean.RowBean> dataPool, @NonNull ImmersiveVideoView.PlaybackCallback callback) {
        players[0] = new ImmersiveVideoView(activity, dataPool);
        players[0].setCallback(callback);

        players[1] = new ImmersiveVideoView(activity, dataPool);
        players[1].setCallback(callback);
    }

    private int next() {
        return currentIndex == 0 ? 1 : 0;
    }

    // Alternates between the two players, remembering the previous one
    @WithTryCatchRuntime
    ImmersiveVideoView get() {
        // Starting from currentIndex 0, the first call returns players[1] with last 0, and the
        // second returns players[0] with last 1.
        last = currentIndex;
        currentIndex = next();
        return players[currentIndex];
    }

    @WithTryCatchRuntime
    void resetLast() {
        // Throws if players[last] is still null, that is before newPlayers or after release.
        players[last].reset();
    }

    @WithTryCatchRuntime
    void release() {
        if (players[0] != null) {
            players[0].release();
            players[0] = null;
        }

        if (players[1] != null) {
            players[1].release();
            players[1] = null;
        }

        // Back to 0, so the first get after the next newPlayers again returns players[1].
        currentIndex = 0;
        last = 0;
    }
}
