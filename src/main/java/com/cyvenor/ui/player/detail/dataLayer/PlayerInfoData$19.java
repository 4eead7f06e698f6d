/*
 * Fills one category of the player info list with UgcBean entries. A non-empty list goes to
 * updateListData, while a null or empty list or a failure hides the category. onPostExecute
 * removes the dataType from categoryBySlot, calls doneInAll when none remain, and then calls
 * popCommentBubble.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.bean.UgcBean;
import com.cyvenor.task.http.HttpResponseObject;

import java.util.List;

class PlayerInfoData$19
extends ImgoHttpCallBack<List<UgcBean>> {
    final PlayerInfoData infoData;
    final CategoryMappedBean mappedBean;

    PlayerInfoData$19(PlayerInfoData playerInfoData, CategoryMappedBean categoryMappedBean) {
        this.infoData = playerInfoData;
        this.mappedBean = categoryMappedBean;
    }

    /**
     * previewCache is not overridden here, so cached data gets only whatever the base class does
     * with it.
     */
    @Override
    public void success(List<UgcBean> list) {
        if (list != null && list.size() > 0) {
            this.infoData.updateListData(this.mappedBean, list);
            return;
        }
        this.infoData.hideListData(this.mappedBean);
    }

    @Override
    public void failed(@Nullable List<UgcBean> list, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        super.failed(list, httpStatus, errorCode, errorMsg, throwable);
        this.infoData.hideListData(this.mappedBean);
    }

    @Override
    public void onPostExecute(HttpResponseObject httpResponseObject, Object object, Throwable throwable) {
        super.onPostExecute(httpResponseObject, object, throwable);
        this.infoData.categoryBySlot.delete(this.mappedBean.categoryListBean.dataType);
        if (this.infoData.categoryBySlot.size() == 0) {
            this.infoData.doneInAll();
        }
        this.infoData.popCommentBubble();
    }
}
