/*
 * Fills one category of the player info list from a PlayerRecommendEntity response. A non-empty
 * data list goes to updateListData, and the whole entity is remembered in recommendEntities under
 * the category bean. A null entity, empty data or a failure hides the category. onPostExecute
 * clears the category's dataType from categoryBySlot and calls doneInAll when the last slot is
 * gone.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.bean.PlayerRecommendEntity;
import com.cyvenor.task.http.HttpResponseObject;

class PlayerInfoData$11
extends ImgoHttpCallBack<PlayerRecommendEntity> {
    final PlayerInfoData infoData;
    final CategoryMappedBean mappedBean;

    @Override
    public void onPostExecute(HttpResponseObject httpResponseObject, Object object, Throwable throwable) {
        super.onPostExecute(httpResponseObject, object, throwable);
        this.infoData.categoryBySlot.delete(this.mappedBean.categoryListBean.dataType);
        if (this.infoData.categoryBySlot.size() == 0) {
            this.infoData.doneInAll();
        }
    }

    @Override
    public void previewCache(PlayerRecommendEntity playerRecommendEntity) {
        this.handlePreview(playerRecommendEntity);
    }

    @Override
    public void success(PlayerRecommendEntity playerRecommendEntity) {
        this.handleSuccess(playerRecommendEntity);
    }

    @Override
    public void failed(@Nullable PlayerRecommendEntity playerRecommendEntity, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        this.handleFailure(playerRecommendEntity, httpStatus, errorCode, errorMsg, throwable);
    }

    /**
     * Cache previews are ignored; only success or failure changes the list.
     */
    public void handlePreview(PlayerRecommendEntity playerRecommendEntity) {
    }

    public void handleSuccess(PlayerRecommendEntity playerRecommendEntity) {
        // Either a null entity or data that ListUtils reports as empty leads to hideListData.
        if (playerRecommendEntity != null && !ListUtils.isEmpty(playerRecommendEntity.data)) {
            this.infoData.updateListData(this.mappedBean, playerRecommendEntity.data);
            // The entity is stored only after updateListData, so recommendEntities holds entries
            // just for categories that received rows.
            this.infoData.recommendEntities.put(this.mappedBean.categoryListBean, playerRecommendEntity);
            return;
        }
        this.infoData.hideListData(this.mappedBean);
    }

    public void handleFailure(@Nullable PlayerRecommendEntity playerRecommendEntity, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        // super.failed is still called so the base class sees the failure before the category is
        // hidden.
        super.failed(playerRecommendEntity, httpStatus, errorCode, errorMsg, throwable);
        this.infoData.hideListData(this.mappedBean);
    }

    PlayerInfoData$11(PlayerInfoData playerInfoData, CategoryMappedBean categoryMappedBean) {
        this.infoData = playerInfoData;
        this.mappedBean = categoryMappedBean;
    }
}
