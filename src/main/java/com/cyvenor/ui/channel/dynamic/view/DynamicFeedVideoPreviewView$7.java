/*
 * Handles the result of removing a video from the collection. Success clears isCollected and
 * failure sets it back to true; either way updateCollectStatus redraws the collect UI. The failed
 * override casts its entity to JsonVoid and hands everything to onCollectRemoveFailed.
 */
package com.cyvenor.ui.channel.dynamic.view;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.cyvenor.json.JsonVoid;

class DynamicFeedVideoPreviewView$7 extends ImgoHttpCallBackNoResult {
    final DynamicFeedVideoPreviewView this$0;

    DynamicFeedVideoPreviewView$7(DynamicFeedVideoPreviewView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void failed(@Nullable Object entity, int httpStatus, int businessStatus, @Nullable String errorMsg, @Nullable Throwable failThrowable) {
        onCollectRemoveFailed((JsonVoid) entity, httpStatus, businessStatus, errorMsg, failThrowable);
    }

    @Override
    public void success(JsonVoid result) {
        this.this$0.isCollected = false;
        this.this$0.updateCollectStatus();
    }

    public void onCollectRemoveFailed(@Nullable JsonVoid entity, int httpStatus, int businessStatus, @Nullable String errorMsg, @Nullable Throwable failThrowable) {
        this.this$0.isCollected = true;
        this.this$0.updateCollectStatus();
    }
}
