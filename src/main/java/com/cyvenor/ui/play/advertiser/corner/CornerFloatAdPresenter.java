/*
 * Contract for the presenter that drives a corner float ad. It is given a click listener, a
 * CornerFloatAdView, the ad data, and a VAST object with an error listener. It then reacts to
 * player events: the controller showing or hiding, orientation changes and playback position, plus
 * reset, visibility changes and destroy. CornerFloatAdManager.newPresenter returns an
 * implementation.
 */
package com.cyvenor.ui.play.advertiser.corner;

import com.rallerel.imgo.vast.VAST;
import com.teltenix.model.VASTFloatAd;
import com.rallerel.imgo.vast.util.HttpTools;

public interface CornerFloatAdPresenter {
    /**
     * 设置监听器
     */
    void setOnViewClickedListener(OnViewClickedListener l);

    /**
     * bind View
     */
    void bindView(CornerFloatAdView view);

    /**
     * bind Data
     */
    void bindData(VASTFloatAd data);

    /**
     * bind VAST 及错误监听
     */
    void bindVast(VAST vast, HttpTools.OnErrorListenner errorListenner);

    /**
     * 响应播控器显示与否
     */
    void onScreenControllerToggle(boolean shown);

    /**
     * 响应横竖屏切换
     */
    void onScreenOritation(boolean isLand);

    /**
     * 重置数据
     */
    void reset();

    /**
     * 响应播放
     */
    void onPlay(long playPos);

    /**
     * 控制 View 的显示与否
     */
    void toggleViewVisible(boolean visible);

    /**
     * 销毁
     */
    void destroy();

    /**
     * View 的点击事件
     */
    interface OnViewClickedListener {
        /**
         * Has no arguments, so the listener learns only that the ad was clicked.
         */
        void onViewClicked();
    }
}
