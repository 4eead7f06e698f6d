/*
 * Handles the response to a recommendation request whose videos are appended to the end of a list
 * shown in a RecyclerView. The HTTP layer calls success with the result, which getResultType types
 * as VideoRecommendInfo. appendRecommend then updates the shared PlayerInfoData paging fields,
 * grows the list and tells the adapter which rows were added.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.v7.widget.RecyclerView;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.player.bean.PlayerVideoEntity;

import java.util.List;

class PlayerInfoData$32 extends ImgoHttpCallBack {
    final PlayerInfoData infoData;
    final List resultList;
    final RecyclerView recyclerView;

    PlayerInfoData$32(PlayerInfoData playerInfoData, List list, RecyclerView recyclerView) {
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
        appendRecommend((PlayerVideoEntity.VideoRecommendInfo) obj);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        return PlayerVideoEntity.VideoRecommendInfo.class;
    }

    /**
     * Null or empty results change nothing. Otherwise the insert start is computed after addAll:
     * with 20 rows and 10 new, the size becomes 30 and rows 20 to 29 are reported.
     */
    public void appendRecommend(PlayerVideoEntity.VideoRecommendInfo videoRecommendInfo) {
        if (videoRecommendInfo != null && !CollectionUtil.isEmpty(videoRecommendInfo.list)) {
            this.infoData.lastRequestedPage = -1;
            PlayerInfoData playerInfoData = this.infoData;
            playerInfoData.maxPage++;
            this.resultList.addAll(videoRecommendInfo.list);
            this.recyclerView.getAdapter().notifyItemRangeInserted(this.resultList.size() - videoRecommendInfo.list.size(), videoRecommendInfo.list.size());
        }
    }
}
