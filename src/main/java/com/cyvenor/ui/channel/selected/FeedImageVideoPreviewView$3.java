/*
 * Sets the view's collected flag from a collect-status query. A reply with data decides the flag
 * from data.isCollect. A null reply, null data or any failure falls back to whether the view's
 * cache manager holds the VideoCollect from getVideoCollectData. Cached previews are ignored, and
 * none of these paths calls updateCollectStatus, so only the flag changes here.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.Nullable;

import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.entity.CollectSearchEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;

class FeedImageVideoPreviewView$3 extends ImgoHttpCallBack<CollectSearchEntity> {
    final FeedImageVideoPreviewView view;

    FeedImageVideoPreviewView$3(FeedImageVideoPreviewView this$0) {
        this.view = this$0;
    }

    @Override
    public void failed(@Nullable CollectSearchEntity collectSearchEntity, int errorCode, int reason, @Nullable String reasonDesc, @Nullable Throwable throwable) {
        handleFailureResult(collectSearchEntity, errorCode, reason, reasonDesc, throwable);
    }

    @Override
    public void previewCache(CollectSearchEntity collectSearchEntity) {
        handleCachedResult(collectSearchEntity);
    }

    @Override
    public void success(CollectSearchEntity collectSearchEntity) {
        handleSuccessResult(collectSearchEntity);
    }

    public void handleCachedResult(CollectSearchEntity collectSearchEntity) {
    }

    public void handleSuccessResult(CollectSearchEntity collectSearchEntity) {
        boolean z = false;
        // With no data in the reply, the local cache decides instead, the same as on failure.
        if (collectSearchEntity == null || collectSearchEntity.data == null) {
            VideoCollect videoCollect = this.view.getVideoCollectData();
            FeedImageVideoPreviewView feedImageVideoPreviewView = this.view;
            if (this.view.mCacheManager.isVideoCollectExist(videoCollect)) {
                z = true;
            }
            feedImageVideoPreviewView.collected = z;
            return;
        }
        FeedImageVideoPreviewView feedImageVideoPreviewView2 = this.view;
        // Example: isCollect 1 gives collected true, while 0 or any other value gives false.
        if (collectSearchEntity.data.isCollect == 1) {
            z = true;
        }
        feedImageVideoPreviewView2.collected = z;
    }

    public void handleFailureResult(@Nullable CollectSearchEntity collectSearchEntity, int errorCode, int reason, @Nullable String reasonDesc, @Nullable Throwable throwable) {
        VideoCollect videoCollect = this.view.getVideoCollectData();
        FeedImageVideoPreviewView feedImageVideoPreviewView = this.view;
        // A failure never sets the flag from the server; only the cache lookup counts.
        feedImageVideoPreviewView.collected = this.view.mCacheManager.isVideoCollectExist(videoCollect);
    }
}
