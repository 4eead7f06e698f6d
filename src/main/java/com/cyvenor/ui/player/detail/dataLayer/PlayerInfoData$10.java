/*
 * Handles the recommendation response for one category of the player info list, keyed by the
 * category's dataType. A non-empty list is stored in pageBeans, merged through updateListData and
 * cached in categoryVideoInfo. An empty, null or failed response hides the category instead.
 * onPostExecute, whose code does not look at the outcome, removes the dataType from categoryBySlot
 * and calls doneInAll once no slots remain.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.bean.PlayerPageBean;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.cyvenor.task.http.HttpResponseObject;

class PlayerInfoData$10
extends ImgoHttpCallBack<PlayerVideoEntity.VideoRecommendInfo> {
    final PlayerInfoData infoData;
    final CategoryMappedBean mappedBean;

    @Override
    public void onPostExecute(HttpResponseObject httpResponseObject, Object object, Throwable throwable) {
        super.onPostExecute(httpResponseObject, object, throwable);
        // Example: with slots for dataTypes 1 and 12 pending, the first completion deletes 1 and
        // leaves size 1. The second deletes 12, leaves 0 and calls doneInAll.
        this.infoData.categoryBySlot.delete(this.mappedBean.categoryListBean.dataType);
        if (this.infoData.categoryBySlot.size() == 0) {
            this.infoData.doneInAll();
        }
    }

    @Override
    public void previewCache(PlayerVideoEntity.VideoRecommendInfo videoRecommendInfo) {
        this.handlePreview(videoRecommendInfo);
    }

    @Override
    public void success(PlayerVideoEntity.VideoRecommendInfo videoRecommendInfo) {
        this.handleSuccess(videoRecommendInfo);
    }

    @Override
    public void failed(@Nullable PlayerVideoEntity.VideoRecommendInfo videoRecommendInfo, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        this.handleFailure(videoRecommendInfo, httpStatus, errorCode, errorMsg, throwable);
    }

    /**
     * Cached preview data is ignored here.
     */
    public void handlePreview(PlayerVideoEntity.VideoRecommendInfo videoRecommendInfo) {
    }

    public void handleSuccess(PlayerVideoEntity.VideoRecommendInfo videoRecommendInfo) {
        if (videoRecommendInfo != null && !CollectionUtil.isEmpty(videoRecommendInfo.list)) {
            this.infoData.pageBeans.put(this.mappedBean.categoryListBean.dataType, new PlayerPageBean(videoRecommendInfo.pageCount, videoRecommendInfo.pageCount, videoRecommendInfo.pageTotal));
            this.infoData.updateListData(this.mappedBean, videoRecommendInfo.list);
            this.infoData.categoryVideoInfo.put(this.mappedBean.categoryListBean, videoRecommendInfo);
            // For dataTypes 1, 2 and 12, mappedBean.list is also pushed to
            // detailCallback.selectionList. This runs after updateListData, so it sees whatever
            // that call left in the list.
            if (this.mappedBean.categoryListBean.dataType == 1 || this.mappedBean.categoryListBean.dataType == 2 || this.mappedBean.categoryListBean.dataType == 12) {
                this.infoData.detailCallback.selectionList(this.mappedBean.categoryListBean, this.mappedBean.list);
            }
            return;
        }
        this.infoData.hideListData(this.mappedBean);
    }

    PlayerInfoData$10(PlayerInfoData playerInfoData, CategoryMappedBean categoryMappedBean) {
        this.infoData = playerInfoData;
        this.mappedBean = categoryMappedBean;
    }

    public void handleFailure(@Nullable PlayerVideoEntity.VideoRecommendInfo videoRecommendInfo, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        // super.failed runs first so the base handling still happens before the category is
        // hidden.
        super.failed(videoRecommendInfo, httpStatus, errorCode, errorMsg, throwable);
        this.infoData.hideListData(this.mappedBean);
    }
}
