/*
 * Sets the view's collected flag from the outcome of an untyped request, true on success and false
 * on failure, and refreshes the collect display each time; cached previews change nothing.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;

class FeedImageVideoPreviewView$5 extends ImgoHttpCallBack {
    final FeedImageVideoPreviewView view;

    FeedImageVideoPreviewView$5(FeedImageVideoPreviewView this$0) {
        this.view = this$0;
    }

    @Override
    public void previewCache(Object object) {
    }

    @Override
    public void success(Object object) {
        this.view.collected = true;
        this.view.updateCollectStatus();
    }

    @Override
    public void failed(@Nullable Object object, int errorCode, int reason, @Nullable String reasonDesc, @Nullable Throwable throwable) {
        this.view.collected = false;
        this.view.updateCollectStatus();
    }
}
