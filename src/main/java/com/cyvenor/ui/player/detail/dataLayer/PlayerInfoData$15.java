/*
 * Fills one category of the player info list with PlayerAccountBean entries. A non-empty list goes
 * to updateListData, while a null or empty list or a failure hides the category. After the
 * request, onPostExecute drops the dataType from categoryBySlot, calls doneInAll if none remain,
 * and then calls popCommentBubble.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.bean.PlayerAccountBean;
import com.cyvenor.task.http.HttpResponseObject;

import java.util.List;

class PlayerInfoData$15
extends ImgoHttpCallBack<List<PlayerAccountBean>> {
    final PlayerInfoData infoData;
    final CategoryMappedBean mappedBean;

    @Override
    public void onPostExecute(HttpResponseObject httpResponseObject, Object object, Throwable throwable) {
        super.onPostExecute(httpResponseObject, object, throwable);
        this.infoData.categoryBySlot.delete(this.mappedBean.categoryListBean.dataType);
        if (this.infoData.categoryBySlot.size() == 0) {
            this.infoData.doneInAll();
        }
        // Called on every onPostExecute, not only when the slots run out, and after any doneInAll
        // call.
        this.infoData.popCommentBubble();
    }

    PlayerInfoData$15(PlayerInfoData playerInfoData, CategoryMappedBean categoryMappedBean) {
        this.infoData = playerInfoData;
        this.mappedBean = categoryMappedBean;
    }

    /**
     * Cached data is ignored.
     */
    @Override
    public void previewCache(List<PlayerAccountBean> list) {
    }

    @Override
    public void failed(@Nullable List<PlayerAccountBean> list, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        super.failed(list, httpStatus, errorCode, errorMsg, throwable);
        this.infoData.hideListData(this.mappedBean);
    }

    @Override
    public void success(List<PlayerAccountBean> list) {
        if (list != null && list.size() > 0) {
            this.infoData.updateListData(this.mappedBean, list);
            return;
        }
        this.infoData.hideListData(this.mappedBean);
    }
}
