/*
 * Handles the reply to a request for recommended videos and adds them to the front of a category's
 * list. The page bean, dataType, mapped bean, render and index are captured when the request is
 * made. A cached preview is ignored. Only a non-empty success changes state: it updates the
 * owner's page tracking, inserts the items, refreshes the adapter and reports the new items to the
 * detail callback.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.bean.PlayerPageBean;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.rallerel.player.info.render.PlayerRender;

class PlayerInfoData$40 extends ImgoHttpCallBack<PlayerVideoEntity.VideoRecommendInfo> {
    final PlayerInfoData this$0;
    final int val$dataType;
    final int val$index;
    final CategoryMappedBean val$mappedBean;
    final PlayerPageBean val$pageBean;
    final PlayerRender val$render;

    PlayerInfoData$40(PlayerInfoData playerInfoData, PlayerPageBean playerPageBean, int dataType, CategoryMappedBean categoryMappedBean, PlayerRender playerRender, int index) {
        this.this$0 = playerInfoData;
        this.val$pageBean = playerPageBean;
        this.val$dataType = dataType;
        this.val$mappedBean = categoryMappedBean;
        this.val$render = playerRender;
        this.val$index = index;
    }

    @Override
    public void previewCache(PlayerVideoEntity.VideoRecommendInfo videoRecommendInfo) {
        // cached data is ignored
    }

    @Override
    public void success(PlayerVideoEntity.VideoRecommendInfo videoRecommendInfo) {
        if (videoRecommendInfo == null || CollectionUtil.isEmpty(videoRecommendInfo.list)) {
            return;
        }
        // A null or empty reply returns before this point, so lastRequestedPage is reset only
        // after real data arrives. pageMinCount goes down by one for each load, e.g. 3 becomes 2,
        // and the bean is stored again under dataType.
        this.this$0.lastRequestedPage = -1;
        this.val$pageBean.pageMinCount--;
        this.this$0.pageBeans.put(this.val$dataType, this.val$pageBean);
        this.val$mappedBean.list.addAll(0, videoRecommendInfo.list);
        // The items were inserted at index 0, so the adapter is told about the same range. Five
        // new items take positions 0 to 4, and the old items move down by five.
        this.val$render.getAdapter().notifyItemRangeInserted(0, videoRecommendInfo.list.size());
        this.this$0.detailCallback.selectionMoreData(videoRecommendInfo.list, this.val$dataType, false, this.val$index);
    }
}
