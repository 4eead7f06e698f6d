/*
 * Loads share details for one feed video. On a response with data, the share info is stored on the
 * PlayerVideoBean and showFeedShare is called for that bean and its category. A null entity or
 * null data does nothing, and cached previews are ignored.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.bean.PlayerVideoBean;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.ui.channel.immersive.entity.FeedInfoEntity;

class PlayerInfoData$21
extends HttpCallBack<FeedInfoEntity> {
    final PlayerInfoData infoData;
    final PlayerVideoBean videoBean;
    final CategoryMappedBean categoryMapped;

    @Override
    public void previewCache(FeedInfoEntity feedInfoEntity) {
        this.onFeedInfoCachePreview(feedInfoEntity);
    }

    public void onFeedInfoCachePreview(FeedInfoEntity feedInfoEntity) {
    }

    PlayerInfoData$21(PlayerInfoData playerInfoData, PlayerVideoBean playerVideoBean, CategoryMappedBean categoryMappedBean) {
        this.infoData = playerInfoData;
        this.videoBean = playerVideoBean;
        this.categoryMapped = categoryMappedBean;
    }

    public void success(FeedInfoEntity feedInfoEntity) {
        if (feedInfoEntity != null && feedInfoEntity.getData() != null) {
            // shareInfo is set first because showFeedShare is handed the same bean right after.
            this.videoBean.shareInfo = feedInfoEntity.getData().getShareInfo();
            this.infoData.showFeedShare(this.videoBean, this.categoryMapped);
        }
    }
}
