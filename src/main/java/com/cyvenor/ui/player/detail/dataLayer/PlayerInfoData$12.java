/*
 * Fills the feed category of the player info list from a VodFeedEntity response. When rows exist,
 * each PlayerVideoBean is tagged before updatefeedData receives them. The shared extra block is
 * copied onto it, its clip id is lifted from clip, and isVodFeed is set. Empty rows or a failure
 * clear infoData.feedRequesting and hide the category. onPostExecute deletes the dataType from
 * categoryBySlot and calls doneInAll when it is empty.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.VodFeedEntity;
import com.cyvenor.task.http.HttpResponseObject;

class PlayerInfoData$12
extends ImgoHttpCallBack<VodFeedEntity> {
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
    public void previewCache(VodFeedEntity vodFeedEntity) {
        this.handlePreview(vodFeedEntity);
    }

    @Override
    public void success(VodFeedEntity vodFeedEntity) {
        this.handleSuccess(vodFeedEntity);
    }

    @Override
    public void failed(@Nullable VodFeedEntity vodFeedEntity, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        this.handleFailure(vodFeedEntity, httpStatus, errorCode, errorMsg, throwable);
    }

    public void handlePreview(VodFeedEntity vodFeedEntity) {
    }

    PlayerInfoData$12(PlayerInfoData playerInfoData, CategoryMappedBean categoryMappedBean) {
        this.infoData = playerInfoData;
        this.mappedBean = categoryMappedBean;
    }

    public void handleFailure(@Nullable VodFeedEntity vodFeedEntity, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        super.failed(vodFeedEntity, httpStatus, errorCode, errorMsg, throwable);
        // feedRequesting is reset only on this path and the empty-rows path; this callback does
        // not touch it on the success path.
        this.infoData.feedRequesting = false;
        this.infoData.hideListData(this.mappedBean);
    }

    public void handleSuccess(VodFeedEntity vodFeedEntity) {
        if (vodFeedEntity.data != null && vodFeedEntity.data.rows != null && vodFeedEntity.data.rows.size() > 0) {
            // extra belongs to the whole page, so every row gets the same InfoBean reference. A
            // null extra leaves each row's extrainfo as it was.
            VodFeedEntity.InfoBean infoBean = vodFeedEntity.data.extra;
            for (PlayerVideoBean playerVideoBean : vodFeedEntity.data.rows) {
                PlayerVideoBean.ClipBean clipBean;
                if (infoBean != null) {
                    playerVideoBean.extrainfo = infoBean;
                }
                // Rows without a clip keep their existing clipId.
                if ((clipBean = playerVideoBean.clip) != null) {
                    playerVideoBean.clipId = clipBean.clipId;
                }
                playerVideoBean.isVodFeed = true;
            }
            this.infoData.updatefeedData(this.mappedBean, vodFeedEntity.data.rows);
            return;
        }
        this.infoData.feedRequesting = false;
        this.infoData.hideListData(this.mappedBean);
    }
}
