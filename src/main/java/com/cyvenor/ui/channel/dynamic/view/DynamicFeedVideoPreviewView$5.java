/*
 * Sets the collect state from the outcome of a collect request. Success marks the video collected
 * and any failure marks it not collected; both then redraw the collect UI through
 * updateCollectStatus. Cached previews are ignored.
 */
package com.cyvenor.ui.channel.dynamic.view;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;

class DynamicFeedVideoPreviewView$5 extends ImgoHttpCallBack {
    final DynamicFeedVideoPreviewView this$0;

    DynamicFeedVideoPreviewView$5(DynamicFeedVideoPreviewView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void previewCache(Object data) {
    }

    @Override
    public void success(Object result) {
        this.this$0.isCollected = true;
        this.this$0.updateCollectStatus();
    }

    @Override
    public void failed(@Nullable Object entity, int httpStatus, int businessStatus, @Nullable String errorMsg, @Nullable Throwable failThrowable) {
        this.this$0.isCollected = false;
        this.this$0.updateCollectStatus();
    }
}
