/*
 * Wraps the barrage views in a FrameLayout that owns a BarragePlayerView, a BarrageStarView and a
 * BarragePresenter and wires them to each other. setBarrageStarView has to run before
 * attachPresenter, because attachPresenter reads the star view without a null check to bind the
 * presenter to it. The star view's seek callback forwards seeks to the presenter, and
 * setBarragePlayerView registers this view as the player view's BarrageViewFunc so it can ask for
 * the activity state. A configuration change is sorted into landscape or portrait from the screen
 * dp sizes and passed on to the star view. Portrait also closes the player view's login dialog.
 */
package com.rallerel.player.barrage.mvp;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.rallerel.imgo.util.ObjectUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.R;
import com.rallerel.player.barrage.mvp.player.BarragePlayerView;
import com.rallerel.player.barrage.mvp.player.listener.BarrageSeekCallback;
import com.rallerel.player.barrage.mvp.star.BarrageStarView;
import com.rallerel.player.barrage.mvp.star.callback.BarrageStarPanelCallback;
import com.rallerel.player.barrage.mvp.star.callback.VodPlayBarrageCallback;

/**
 * 弹幕最外层包装View
 *
 */
public class BarrageView extends FrameLayout implements BarrageViewFunc {

    private BarragePlayerView playerView;  // 播放器弹幕交互View
    private BarrageStarView barrageStarView; // 明星弹幕config和界面显示View
    private BarragePresenter presenter;

    public BarrageView(@NonNull Context context) {
        this(context, null);
    }

    public BarrageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs setBarrageStarView to have run first, since barrageStarView is dereferenced here
     * without a null check.
     */
    public void attachPresenter(BarragePresenter presenter) {
        this.presenter = presenter;
        this.presenter.bindStarView(barrageStarView.getStarView());
    }

    /**************************************************************************************/
    /*************************** Public Method for Outside Call to ************************/
    /**************************************************************************************/

    public void setBarragePlayerView(@NonNull BarragePlayerView playerView) {
        this.playerView = playerView;
        this.playerView.setIBarrageViewFunc(this);
    }

    public void setBarrageStarView(@NonNull BarrageStarView starView) {
        this.barrageStarView = starView;
        // The callback reads the presenter field when a seek arrives, not when it is registered,
        // so attachPresenter must have run before the first seek.
        this.barrageStarView.setSeekCallback(new BarrageSeekCallback() {

            @Override
            public void onSeek(int time) {
                presenter.seek(time);
            }
        });
    }

    /**
     * Ignored silently while no star view is set, so call this after setBarrageStarView.
     */
    public void setBarrageStarPanelCallback(BarrageStarPanelCallback callback) {
        if (ObjectUtil.isNotNull(barrageStarView)) {
            barrageStarView.setStarPanelCallback(callback);
        }
    }

    public void setVodPlayBarrageCallback(VodPlayBarrageCallback callback) {
        if (ObjectUtil.isNotNull(barrageStarView)) {
            barrageStarView.setVodPlayBarrageCallback(callback);
        }
    }


    /**************************************************************************************/
    /******************************** Barrage Star Method to ******************************/
    /**************************************************************************************/

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (ObjectUtil.isNull(newConfig)) return;

        int widthDp = newConfig.screenWidthDp;
        int heightDp = newConfig.screenHeightDp;

        // Orientation comes from comparing the dp sizes, not from newConfig.orientation. Equal
        // width and height (a square screen) falls into the portrait branch.
        if (widthDp > heightDp) {
            // landscape
            if (ObjectUtil.isNotNull(barrageStarView)) {
                barrageStarView.onLandscape();
            }
        } else {
            // portrait
            if (ObjectUtil.isNotNull(barrageStarView)) {
                barrageStarView.onPortrait();
            }

            // 设备方向变化，登陆对话框消失
            if (playerView != null) playerView.dismissLoginDialog();
        }
    }

    public void showPlayAdTip() {
        ToastUtil.show(getContext().getString(R.string.barrage_star_play_ad));
    }

    /**
     * Both tip methods resolve their text from this view's context at call time.
     */
    public void showSeekFailTip() {
        ToastUtil.show(getContext().getString(R.string.barrage_star_seek_fail));
    }

    // 返回明星弹幕View
    public BarrageStarView getBarrageStarView() {
        return barrageStarView;
    }

    // 获取播放器弹幕交互View
    public BarragePlayerView getBarragePlayerView() {
        return playerView;
    }

    // 获取明星弹幕Presenter
    public BarragePresenter getBarragePresenter() {
        return presenter;
    }


    /**************************************************************************************/
    /************************** Interface Method for Activity Call to *********************/
    /**************************************************************************************/

    public void hideStarPanel() {
        if (ObjectUtil.isNotNull(barrageStarView)) barrageStarView.hideStarPanel();
    }

    public void showStarPanel() {
        if (ObjectUtil.isNotNull(barrageStarView)) barrageStarView.showStarPanel();
    }

    @Override
    public int getCurrentActivityState() {
        // Reports -1 while no presenter is attached; otherwise the presenter's value is passed
        // through unchanged.
        return ObjectUtil.isNull(presenter) ? -1 : presenter.getCurrentActivityState();
    }
}
