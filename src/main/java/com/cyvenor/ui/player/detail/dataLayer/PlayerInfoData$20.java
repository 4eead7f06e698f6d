/*
 * Fills one category of the player info list from a single rank bean. When the bean has rankInfo,
 * it is wrapped as the only element of a new list and passed to updateListData; otherwise, or on
 * failure, the category is hidden. onPostExecute drops the dataType from categoryBySlot, calls
 * doneInAll once none remain, and then calls popCommentBubble.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.bean.MangoRankBean;
import com.cyvenor.task.http.HttpResponseObject;

import java.util.ArrayList;
import java.util.List;

class PlayerInfoData$20
extends ImgoHttpCallBack<MangoRankBean> {
    final PlayerInfoData infoData;
    final CategoryMappedBean mappedBean;

    @Override
    public void onPostExecute(HttpResponseObject httpResponseObject, Object object, Throwable throwable) {
        super.onPostExecute(httpResponseObject, object, throwable);
        this.infoData.categoryBySlot.delete(this.mappedBean.categoryListBean.dataType);
        if (this.infoData.categoryBySlot.size() == 0) {
            this.infoData.doneInAll();
        }
        this.infoData.popCommentBubble();
    }

    PlayerInfoData$20(PlayerInfoData playerInfoData, CategoryMappedBean categoryMappedBean) {
        this.infoData = playerInfoData;
        this.mappedBean = categoryMappedBean;
    }

    @Override
    public void success(MangoRankBean mangoRankBean) {
        this.handleSuccess(mangoRankBean);
    }

    @Override
    public void failed(@Nullable MangoRankBean mangoRankBean, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        this.handleFailure(mangoRankBean, httpStatus, errorCode, errorMsg, throwable);
    }

    public void handleFailure(@Nullable MangoRankBean mangoRankBean, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        // super.failed runs before hiding so the base class still sees the error.
        super.failed(mangoRankBean, httpStatus, errorCode, errorMsg, throwable);
        this.infoData.hideListData(this.mappedBean);
    }

    public void handleSuccess(MangoRankBean mangoRankBean) {
        // A bean without rankInfo counts as empty and hides the category, even if other fields are
        // set.
        if (mangoRankBean != null && mangoRankBean.rankInfo != null) {
            // updateListData takes a list, so the one rank bean becomes a one-element list.
            List<MangoRankBean> arrayList = new ArrayList<>();
            arrayList.add(mangoRankBean);
            this.infoData.updateListData(this.mappedBean, arrayList);
            return;
        }
        this.infoData.hideListData(this.mappedBean);
    }
}
