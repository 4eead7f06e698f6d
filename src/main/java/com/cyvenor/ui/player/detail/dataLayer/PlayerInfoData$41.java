/*
 * Passes the result of a tag request to the owner's onTagsLoaded. A success gives the tags, or
 * null when the body is null, and a failure gives null, so both outcomes reach the owner with null
 * meaning no tags.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.bean.MangoTagEntity;

class PlayerInfoData$41 extends ImgoHttpCallBack<MangoTagEntity.DataInfo> {
    final PlayerInfoData this$0;

    PlayerInfoData$41(PlayerInfoData playerInfoData) {
        this.this$0 = playerInfoData;
    }

    @Override
    public void success(MangoTagEntity.DataInfo dataInfo) {
        if (dataInfo == null) {
            this.this$0.onTagsLoaded(null);
        } else {
            this.this$0.onTagsLoaded(dataInfo.tags);
        }
    }

    @Override
    public void failed(@Nullable MangoTagEntity.DataInfo dataInfo, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        // The base failure handling runs first, and then the owner is told there are no tags.
        super.failed(dataInfo, httpStatus, errorCode, errorMsg, throwable);
        this.this$0.onTagsLoaded(null);
    }
}
