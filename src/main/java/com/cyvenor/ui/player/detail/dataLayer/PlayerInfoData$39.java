/*
 * Handles a response that adds a further page of videos to the end of one category's list, shown
 * by a PlayerRender. On success it raises the page bean's pageMaxCount by one and stores the bean
 * in PlayerInfoData.pageBeans under dataType. It then appends the videos to the mapped bean's list
 * and notifies the render's adapter. Finally it reports the new videos to detailCallback with the
 * loadFlag given at construction.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.bean.PlayerPageBean;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.rallerel.player.info.render.PlayerRender;

class PlayerInfoData$39 extends ImgoHttpCallBack {
    final PlayerInfoData infoData;
    final PlayerPageBean pageBean;
    final int dataType;
    final CategoryMappedBean mappedBean;
    final PlayerRender render;
    final int loadFlag;

    PlayerInfoData$39(PlayerInfoData playerInfoData, PlayerPageBean playerPageBean, int dataType, CategoryMappedBean categoryMappedBean, PlayerRender playerRender, int loadFlag) {
        super();
        this.infoData = playerInfoData;
        this.pageBean = playerPageBean;
        this.dataType = dataType;
        this.mappedBean = categoryMappedBean;
        this.render = playerRender;
        this.loadFlag = loadFlag;
    }

    @Override
    public void previewCache(Object obj) {
        previewRecommend((PlayerVideoEntity.VideoRecommendInfo) obj);
    }

    public void previewRecommend(PlayerVideoEntity.VideoRecommendInfo videoRecommendInfo) {
    }

    @Override
    public void success(Object obj) {
        appendRecommendPage((PlayerVideoEntity.VideoRecommendInfo) obj);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        return PlayerVideoEntity.VideoRecommendInfo.class;
    }

    public void appendRecommendPage(PlayerVideoEntity.VideoRecommendInfo videoRecommendInfo) {
        // Null or empty results leave paging and lists unchanged.
        if (videoRecommendInfo != null && !CollectionUtil.isEmpty(videoRecommendInfo.list)) {
            this.infoData.lastRequestedPage = -1;
            this.pageBean.pageMaxCount++;
            this.infoData.pageBeans.put(this.dataType, this.pageBean);
            // The old size must be read before addAll, because it is where the new rows start: 30
            // existing plus 12 new gives notifyItemRangeInserted(30, 12).
            int size = this.mappedBean.list.size();
            this.mappedBean.list.addAll(videoRecommendInfo.list);
            this.render.getAdapter().notifyItemRangeInserted(size, videoRecommendInfo.list.size());
            this.infoData.detailCallback.selectionMoreData(videoRecommendInfo.list, this.dataType, true, this.loadFlag);
        }
    }
}
