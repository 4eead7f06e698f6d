/*
 * Fills one category of the player info list from a PlayerNewFormatEntity response. A non-empty
 * list goes to updateListData. A null entity, a null or empty list, or a failure calls
 * hideListData. onPostExecute deletes the category's dataType from categoryBySlot and calls
 * doneInAll once that leaves it empty, so each request counts toward overall completion.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.bean.PlayerNewFormatEntity;
import com.cyvenor.task.http.HttpResponseObject;

class PlayerInfoData$13
extends ImgoHttpCallBack<PlayerNewFormatEntity> {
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
    public void previewCache(PlayerNewFormatEntity playerNewFormatEntity) {
        this.handlePreview(playerNewFormatEntity);
    }

    @Override
    public void success(PlayerNewFormatEntity playerNewFormatEntity) {
        this.handleSuccess(playerNewFormatEntity);
    }

    @Override
    public void failed(@Nullable PlayerNewFormatEntity playerNewFormatEntity, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        this.handleFailure(playerNewFormatEntity, httpStatus, errorCode, errorMsg, throwable);
    }

    /**
     * Preview data from the cache is not shown.
     */
    public void handlePreview(PlayerNewFormatEntity playerNewFormatEntity) {
    }

    public void handleSuccess(PlayerNewFormatEntity playerNewFormatEntity) {
        // Example: a list of size 0 fails the last check and hides the category, just as a null
        // list would.
        if (playerNewFormatEntity != null && playerNewFormatEntity.list != null && playerNewFormatEntity.list.size() > 0) {
            this.infoData.updateListData(this.mappedBean, playerNewFormatEntity.list);
            return;
        }
        this.infoData.hideListData(this.mappedBean);
    }

    public void handleFailure(@Nullable PlayerNewFormatEntity playerNewFormatEntity, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        // super.failed is still called so the base class sees the failure before the category is
        // hidden.
        super.failed(playerNewFormatEntity, httpStatus, errorCode, errorMsg, throwable);
        this.infoData.hideListData(this.mappedBean);
    }

    PlayerInfoData$13(PlayerInfoData playerInfoData, CategoryMappedBean categoryMappedBean) {
        this.infoData = playerInfoData;
        this.mappedBean = categoryMappedBean;
    }
}
