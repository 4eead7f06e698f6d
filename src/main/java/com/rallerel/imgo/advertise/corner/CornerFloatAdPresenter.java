package com.rallerel.imgo.advertise.corner;

import com.rallerel.imgo.vast.VAST;
import com.rallerel.imgo.vast.model.VASTFloatAd;
import com.rallerel.imgo.vast.util.HttpTools;

/**
 * 角标广告控制器，为调用者屏蔽底层数据处理操作
 */
public interface CornerFloatAdPresenter {

    /**
     * Fired when the user clicks a part of the displayed ad. The caller uses it for click
     * statistics.
     */
    public interface OnViewClickedListener {
        /**
         * 用户点击上屏广告子组件回调
         */
        public void onViewClicked();
    }


    /**
     * 绑定角标广告UI层
     * @param view
     */
    void bindView(CornerFloatAdView view);

    /**
     * 绑定角标广告数据
     * @param data
     */
    void bindData(VASTFloatAd data);

    /**
     * 绑定完整角标广告数据
     * @param vast
     * @param errorListener 用户接收底层数据处理关键节点错误状态
     */
    void bindVast(VAST vast, HttpTools.OnErrorListenner errorListener);

    /**
     * 设置组件锁点击事件回调函数
     * @param l 此回调的目的时让调用者完成事件统计动作
     */
    void setOnViewClickedListener(OnViewClickedListener l);


    /**
     * 当调用者播放位置发生改变时，需要调用此接口，
     * 以便让内部逻辑进行解析
     * @param pos
     */
    void onPlay(long pos);


    /**
     * 切换角标广告可见状态
     * @param visible 为true时，表示在当前数据真正允许
     *      显示的条件下，UI层才正常显示该角标广告
     */
    void toggleViewVisible(boolean visible);

    /**
     * 控制栏可见状态改变通知
     * @param displayed         true为显示，false为隐藏
     */
    void onScreenControllerToggle(boolean displayed);

    /**
     * 播放屏幕改变通知
     * @param isLand            true表示横屏，false表示竖屏
     */
    void onScreenOritation(boolean isLand);
    /**
     * 重置状态
     */
    void reset();
    /**
     * 销毁
     */
    void destroy();
}
