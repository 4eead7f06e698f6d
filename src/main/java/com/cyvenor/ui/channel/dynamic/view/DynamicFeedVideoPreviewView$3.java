/*
 * Decides whether the current video is in the user's collection after a collect-search request,
 * and writes the answer to the outer view's isCollected flag. A success with data uses the
 * server's isCollect value. A missing body or any failure falls back to the cache manager's local
 * record for getVideoCollectData(). The untyped callback methods cast to CollectSearchEntity. Only
 * the flag is set; the collect UI is not refreshed here.
 */
package com.cyvenor.ui.channel.dynamic.view;

import android.support.annotation.Nullable;

import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.entity.CollectSearchEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;

class DynamicFeedVideoPreviewView$3 extends ImgoHttpCallBack {
    final DynamicFeedVideoPreviewView this$0;

    DynamicFeedVideoPreviewView$3(DynamicFeedVideoPreviewView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void failed(@Nullable Object entity, int httpStatus, int businessStatus, @Nullable String errorMsg, @Nullable Throwable failThrowable) {
        onSearchFailed((CollectSearchEntity) entity, httpStatus, businessStatus, errorMsg, failThrowable);
    }

    @Override
    public void previewCache(Object data) {
        onSearchCached((CollectSearchEntity) data);
    }

    @Override
    public void success(Object result) {
        onSearchSuccess((CollectSearchEntity) result);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        return CollectSearchEntity.class;
    }

    /**
     * Cached results are ignored.
     */
    public void onSearchCached(CollectSearchEntity entity) {
    }

    public void onSearchSuccess(CollectSearchEntity entity) {
        if (entity == null || entity.data == null) {
            // Falls back to the locally cached collect state.
            VideoCollect collect = this.this$0.getVideoCollectData();
            this.this$0.isCollected = this.this$0.mCacheManager.isVideoCollectExist(collect);
            return;
        }
        // Only the value 1 counts as collected; every other value means not collected.
        this.this$0.isCollected = entity.data.isCollect == 1;
    }

    public void onSearchFailed(@Nullable CollectSearchEntity entity, int httpStatus, int businessStatus, @Nullable String errorMsg, @Nullable Throwable failThrowable) {
        VideoCollect collect = this.this$0.getVideoCollectData();
        this.this$0.isCollected = this.this$0.mCacheManager.isVideoCollectExist(collect);
    }
}
