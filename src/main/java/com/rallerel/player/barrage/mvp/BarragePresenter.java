/*
 * Checks barrage seek requests against the player-side callback and the view, and holds the player
 * presenter, the star presenter and the model for other code to fetch. The constructor registers
 * this presenter with the view, so the view can reach it right away. The sub-presenters and the
 * model are attached later through setters and stay null until then. A seek must pass a chain of
 * guards; if it does, the barrage switch is turned on and the player is asked to seek.
 */
package com.rallerel.player.barrage.mvp;

import android.support.annotation.NonNull;

import com.rallerel.imgo.util.Utility;
import com.rallerel.player.barrage.mvp.player.BarragePlayerPresenter;
import com.rallerel.player.barrage.mvp.player.BarragePlayerView;
import com.rallerel.player.barrage.mvp.star.BarrageStarPresenter;
import com.rallerel.player.barrage.mvp.star.provider.BarrageStarProviderCallback;

public class BarragePresenter {

    private BarrageView mBarrageView;

    //弹幕播放回调
    @NonNull private BarrageStarProviderCallback mIBarrageViewCallback;
    //弹幕逻辑执行
    private BarragePlayerPresenter mBarragePlayerPresenter;
    //弹幕model层
    private BarrageModel mBarrageModel;
    //弹幕明星看点
    private BarrageStarPresenter mBarrageStarPresenter;


    public BarragePresenter(@NonNull BarrageView barrageView, @NonNull BarrageStarProviderCallback callback) {
        mIBarrageViewCallback = callback;
        mBarrageView = barrageView;
        mBarrageView.attachPresenter(this);
    }

    public void attachBarragePlayerPresenter(BarragePlayerPresenter playerPresenter) {
        mBarragePlayerPresenter = playerPresenter;
    }

    public void attachBarrageStarPresenter(BarrageStarPresenter starPresenter) {
        mBarrageStarPresenter = starPresenter;
    }

    public void destroy() {

    }

    public void seek(int msec) {
        // The ad check runs first, so the ad tip is shown even in cases where a later guard would
        // drop the seek silently.
        if(mIBarrageViewCallback.isAdMgmiPlaying()) {
            mBarrageView.showPlayAdTip();
            return;
        }

        if (Utility.isNull(mBarrageView)) {
            return;
        }

        BarragePlayerView barragePlayerView = mBarrageView.getBarragePlayerView();
        // With no player view, no player presenter, or playback already completed, the seek is
        // dropped without any tip.
        if (Utility.isNull(barragePlayerView) || Utility.isNull(mBarragePlayerPresenter) ||
                mIBarrageViewCallback.isCompletion()) {
            return;
        }

        int duration = mIBarrageViewCallback.getDuration();
        // A duration of zero or less gives no upper bound to check msec against, so the seek is
        // dropped.
        if (duration <= 0) {
            return;
        }

        // Example: with duration 60000, msec 75000 shows the fail tip, while msec 60000 equals the
        // duration and still seeks.
        if (msec > duration) {
            mBarrageView.showSeekFailTip();
        } else {
            barragePreSeek(barragePlayerView, msec);
        }
    }

    /**
     * Turns the barrage switch on before the player is told to seek.
     */
    private void barragePreSeek(BarragePlayerView barragePlayerView, int msec) {
        barragePlayerView.setBarrageSwitchState(true);
        //通知播放器seek
        mIBarrageViewCallback.seekToByBarrage(msec);
    }

    public BarragePlayerPresenter getBarragePlayerPresenter() {
        return mBarragePlayerPresenter;
    }

    public BarrageStarPresenter getBarrageStarPresenter() {
        return mBarrageStarPresenter;
    }

    public int getCurrentActivityState() {
        return mIBarrageViewCallback.getCurrentActivityState();
    }

    public void setBarrageModel(BarrageModel barrageModel) {
        mBarrageModel = barrageModel;
    }

    public BarrageModel getBarrageModel() {
        return mBarrageModel;
    }

    public BarrageView getBarrageView() {
        return mBarrageView;
    }

    public boolean isCtrlPanelShow() {
        return mIBarrageViewCallback.isCtrlPanelShow();
    }


}
