/*
 * Handles a recommendation response for an earlier page, putting its videos at the front of a
 * RecyclerView-backed list. On a non-empty result, prependRecommendPage sets lastRequestedPage to
 * -1 and decrements lastPosition on the shared PlayerInfoData before inserting.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.v7.widget.RecyclerView;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.player.bean.PlayerVideoEntity;

import java.util.List;

class PlayerInfoData$34 extends ImgoHttpCallBack {
    final PlayerInfoData infoData;
    final List resultList;
    final RecyclerView recyclerView;

    PlayerInfoData$34(PlayerInfoData playerInfoData, List list, RecyclerView recyclerView) {
        super();
        this.infoData = playerInfoData;
        this.resultList = list;
        this.recyclerView = recyclerView;
    }

    @Override
    public void previewCache(Object obj) {
        previewRecommend((PlayerVideoEntity.VideoRecommendInfo) obj);
    }

    public void previewRecommend(PlayerVideoEntity.VideoRecommendInfo videoRecommendInfo) {
    }

    @Override
    public void success(Object obj) {
        prependRecommendPage((PlayerVideoEntity.VideoRecommendInfo) obj);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        return PlayerVideoEntity.VideoRecommendInfo.class;
    }

    public void prependRecommendPage(PlayerVideoEntity.VideoRecommendInfo videoRecommendInfo) {
        if (videoRecommendInfo != null && !CollectionUtil.isEmpty(videoRecommendInfo.list)) {
            this.infoData.lastRequestedPage = -1;
            PlayerInfoData playerInfoData = this.infoData;
            playerInfoData.lastPosition--;
            // Videos go in at index 0, and the adapter is told that rows 0 to n-1 are new, so 8
            // videos give notifyItemRangeInserted(0, 8). Null or empty results leave the list and
            // the counters unchanged.
            this.resultList.addAll(0, videoRecommendInfo.list);
            this.recyclerView.getAdapter().notifyItemRangeInserted(0, videoRecommendInfo.list.size());
        }
    }
}
