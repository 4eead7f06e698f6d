/*
 * Watches the loading of an item's share icon and, when loading fails, reports an image load error
 * event naming the icon's URL.
 */
package com.cyvenor.ui.fantuan.recommend;

import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.imagelib.listener.ImageLoadListener2;

/**
 * 贴子分享时图标加载
 */
class ShareIconLoadListener implements ImageLoadListener2 {

    final FantuanRecommendAdapter adapter;
    final FantuanRecommendItem item;

    ShareIconLoadListener(FantuanRecommendAdapter adapter, FantuanRecommendItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * Nothing is done on success; only failures are reported.
     */
    @Override
    public void onSuccess() {
    }

    /**
     * Reads item.feed.share.img without null checks, so the item needs a feed with a share
     * whenever a load fails.
     */
    @Override
    public void onError() {
        //上报图片下载异常情况
        UEECReportEvent.createEvent().reportLoadImageError("share icon ", item.feed.share.img);

    }
}
