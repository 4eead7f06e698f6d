/*
 * Handles a request whose reply has no body: success clears the collected flag and failure sets it
 * to true, and each outcome refreshes the collect display.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.cyvenor.json.JsonVoid;

class FeedImageVideoPreviewView$7 extends ImgoHttpCallBackNoResult {
    final FeedImageVideoPreviewView view;

    FeedImageVideoPreviewView$7(FeedImageVideoPreviewView this$0) {
        this.view = this$0;
    }

    @Override
    public void failed(@Nullable JsonVoid jsonVoid, int errorCode, int reason, @Nullable String reasonDesc, @Nullable Throwable throwable) {
        onCollectFailed(jsonVoid, errorCode, reason, reasonDesc, throwable);
    }

    @Override
    public void success(JsonVoid jsonVoid) {
        this.view.collected = false;
        this.view.updateCollectStatus();
    }

    public void onCollectFailed(@Nullable JsonVoid jsonVoid, int errorCode, int reason, @Nullable String reasonDesc, @Nullable Throwable throwable) {
        // A failure leaves the flag true whatever it was before, and the display is redrawn to
        // match.
        this.view.collected = true;
        this.view.updateCollectStatus();
    }
}
