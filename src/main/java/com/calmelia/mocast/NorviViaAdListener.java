package com.calmelia.mocast;

/**
 * 广告事件的监听器
 */
public interface NorviViaAdListener {
    /**
     * 广告事件回调方法
     * <p>
     * 此方法一直在主线程被调用，所以不能在方法中做过多的耗时计算，一般做一些简单的广告事件提示即可
     * @param adView 广告视图类
     * @param event  广告事件
     */
    public void onEvent(NorviViaAd adView, NorviViaEventCode event);
}
