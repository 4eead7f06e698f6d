/*
 * Handles a recommendation response that replaces, rather than extends, a category's video list in
 * a PlayerInfoItemRecyclerView. It reaches the shared PlayerInfoData through the enclosing
 * PlayerInfoData$4's owner. The list is refilled in place and the adapter is refreshed as a whole.
 * When the category equals currentCategory2, currentVideoList is updated, and detailCallback is
 * asked to play the first new video.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerPageBean;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.rallerel.player.widget.PlayerInfoItemRecyclerView;

import java.util.List;

class PlayerInfoData$4$1 extends ImgoHttpCallBack {
    final PlayerInfoData$4 parent;
    final CategoryBean category;
    final List targetList;
    final PlayerInfoItemRecyclerView itemRecyclerView;

    PlayerInfoData$4$1(PlayerInfoData$4 playerInfoData$4, CategoryBean categoryBean, List list, PlayerInfoItemRecyclerView playerInfoItemRecyclerView) {
        super();
        this.parent = playerInfoData$4;
        this.category = categoryBean;
        this.targetList = list;
        this.itemRecyclerView = playerInfoItemRecyclerView;
    }

    @Override
    public void previewCache(Object obj) {
        previewRecommend((PlayerVideoEntity.VideoRecommendInfo) obj);
    }

    public void previewRecommend(PlayerVideoEntity.VideoRecommendInfo videoRecommendInfo) {
    }

    @Override
    public void success(Object obj) {
        replaceRecommendList((PlayerVideoEntity.VideoRecommendInfo) obj);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        return PlayerVideoEntity.VideoRecommendInfo.class;
    }

    public void replaceRecommendList(PlayerVideoEntity.VideoRecommendInfo videoRecommendInfo) {
        if (videoRecommendInfo != null && !ListUtils.isEmpty(videoRecommendInfo.list)) {
            // pageCount is passed as both of the first two constructor arguments and pageTotal as
            // the third, so a reply with pageCount 3 and pageTotal 7 yields PlayerPageBean(3, 3,
            // 7).
            PlayerPageBean playerPageBean = new PlayerPageBean(videoRecommendInfo.pageCount, videoRecommendInfo.pageCount, videoRecommendInfo.pageTotal);
            this.parent.owner.pageBeans.put(this.category.dataType, playerPageBean);
            // targetList is cleared and refilled in place, so any holder of this same list object,
            // such as currentVideoList, sees the new videos.
            this.targetList.clear();
            this.targetList.addAll(videoRecommendInfo.list);
            if (this.itemRecyclerView.getAdapter() != null) {
                this.itemRecyclerView.getAdapter().notifyDataSetChanged();
            }
            if (this.category.equals(this.parent.owner.currentCategory2)) {
                this.parent.owner.currentVideoList = this.targetList;
                this.parent.owner.detailCallback.currentList(this.parent.owner.currentCategory2, this.targetList);
            }
            if (this.parent.owner.detailCallback != null) {
                // get(0) is reached only inside the non-empty check above, so the list holds at
                // least one element.
                this.parent.owner.detailCallback.doPlayNext(this.category, (PlayerVideoBean) this.targetList.get(0), false);
            }
        }
    }
}
