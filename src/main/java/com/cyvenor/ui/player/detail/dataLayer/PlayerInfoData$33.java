/*
 * Handles a recommendation response whose videos go in front of the existing ones. They are added
 * to a main RecyclerView list and, when the renderer stored under key 1 has an adapter, to that
 * renderer's list as well. It also lowers the page bean's pageMinCount by one and stores the bean
 * under key 1 of PlayerInfoData.pageBeans. When the category passed in equals PlayerInfoData's
 * currentCategory2, the prepended list becomes currentVideoList and is reported through
 * detailCallback.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.v7.widget.RecyclerView;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerPageBean;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.rallerel.player.info.render.PlayerRender;

import java.util.List;

class PlayerInfoData$33 extends ImgoHttpCallBack {
    final PlayerInfoData infoData;
    final PlayerPageBean pageBean;
    final List resultList;
    final RecyclerView recyclerView;
    final List currentList;
    final CategoryBean category;

    PlayerInfoData$33(PlayerInfoData playerInfoData, PlayerPageBean playerPageBean, List list, RecyclerView recyclerView, List list2, CategoryBean categoryBean) {
        super();
        this.infoData = playerInfoData;
        this.pageBean = playerPageBean;
        this.resultList = list;
        this.recyclerView = recyclerView;
        this.currentList = list2;
        this.category = categoryBean;
    }

    @Override
    public void previewCache(Object obj) {
        previewRecommend((PlayerVideoEntity.VideoRecommendInfo) obj);
    }

    public void previewRecommend(PlayerVideoEntity.VideoRecommendInfo videoRecommendInfo) {
    }

    @Override
    public void success(Object obj) {
        prependRecommendAndRender((PlayerVideoEntity.VideoRecommendInfo) obj);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        return PlayerVideoEntity.VideoRecommendInfo.class;
    }

    /**
     * Nothing happens on null or empty results. Each list is prepended at index 0, and its adapter
     * is told that rows 0 to n-1 were inserted, so 5 new videos are reported as
     * notifyItemRangeInserted(0, 5).
     */
    public void prependRecommendAndRender(PlayerVideoEntity.VideoRecommendInfo videoRecommendInfo) {
        if (videoRecommendInfo != null && !CollectionUtil.isEmpty(videoRecommendInfo.list)) {
            this.infoData.lastRequestedPage = -1;
            this.pageBean.pageMinCount--;
            this.infoData.pageBeans.put(1, this.pageBean);
            this.resultList.addAll(0, videoRecommendInfo.list);
            this.recyclerView.getAdapter().notifyItemRangeInserted(0, videoRecommendInfo.list.size());
            PlayerRender playerRender = this.infoData.renderers.get(1);
            if (playerRender != null && playerRender.getAdapter() != null) {
                this.currentList.addAll(0, videoRecommendInfo.list);
                playerRender.getAdapter().notifyItemRangeInserted(0, videoRecommendInfo.list.size());
            }
            // category is the receiver of equals, so it must be non-null here.
            if (this.category.equals(this.infoData.currentCategory2)) {
                this.infoData.currentVideoList = this.currentList;
                this.infoData.detailCallback.currentList(this.infoData.currentCategory2, this.currentList);
            }
        }
    }
}
